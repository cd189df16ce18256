/*
 * Holds the three font names in one fixed array and hands that array out unchanged.
 */
package unnamed;

/**
 * The names of the fonts that the title step loads from the font archives (ResourceLoader). The
 * three are the small, medium and large text of the game: the loading step hands them out by
 * these names, and the world map takes them as its small, medium and large label fonts. The
 * tree gives no names, so these are the project's own: each is a group name in both the glyph
 * sprite archive and the font metrics archive.
 */
public class TextUtil {
	static final String INDEX_A = "font_small";
	static final String INDEX_B = "font_medium";
	static final String INDEX_C = "font_large";

	/**
	 * getFileNames returns this same array on every call, so a write to it would change the list
	 * every later caller sees.
	 */
	static final String[] FILE_NAMES = { INDEX_A, INDEX_B, INDEX_C };

	/** The font names to load; the array is shared, so callers only read it. */
	static String[] getFileNames(byte guard) {
		return FILE_NAMES;
	}
}
