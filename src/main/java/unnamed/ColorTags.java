package unnamed;

/**
 * Builds the colour tags of chat and menu text.
 */
public class ColorTags {
	/** The tag that starts text in colour rgb, for example "<col=ff0000>" for 0xff0000. */
	static String colorTag(int rgb, int guard) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}
}
