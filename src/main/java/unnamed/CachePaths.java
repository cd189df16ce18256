/*
 * Three static slots shared by the loading code; init, the only method, stores just the archive,
 * and nothing here assigns the width or the sprite.
 */
package unnamed;

/** The canvas width, and a sprite and an archive that the loading steps keep. */
public class CachePaths {
	/** The canvas width, read as screenWidth * 1184752429; the height is QueryCallable.instanceCount. */
	static int screenWidth;
	/** A graphics-default sprite, loaded with the title font's id. */
	static Sprite footerSprites;
	/** The config archive, as the definition loaders are given it. */
	static Archive archive;

	static void init(Archive archive, int guard) {
		CachePaths.archive = archive;
	}
}
