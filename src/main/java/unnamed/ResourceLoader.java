/*
 * Keeps a name-to-font map that fills lazily: load with names asks SpriteLoader2 for each name not
 * yet present, reading from both archives, and stores only non-null fonts, so a name that fails
 * stays absent and is retried on a later call. Both overloads hand back the same map.
 */
package unnamed;

import java.util.HashMap;

/**
 * Loads fonts by name: the glyph sprites from one archive and the metrics from the other, each
 * under the same group name. A font that can't be read yet is tried again on the next load.
 */
public class ResourceLoader {
	final Archive spriteArchive;
	final Archive metricsArchive;
	/** The fonts loaded so far, by name. */
	final HashMap fonts = new HashMap();

	ResourceLoader(Archive spriteArchive, Archive metricsArchive) {
		this.spriteArchive = spriteArchive;
		this.metricsArchive = metricsArchive;
	}

	/** Loads every named font that is not loaded yet, and returns all fonts loaded so far by name. */
	HashMap load(String[] names, int guard) {
		for (String name : names) {
			if (!this.fonts.containsKey(name)) {
				ClippedFontRenderer font = SpriteLoader2.loadSpriteByName(this.spriteArchive, this.metricsArchive, name, "");
				if (font != null) {
					this.fonts.put(name, font);
				}
			}
		}
		// The live map itself is returned, so callers see fonts that later loads add.
		return this.fonts;
	}

	/** Every font loaded so far, by name, without loading any more. */
	HashMap load(int guard) {
		return this.fonts;
	}
}
