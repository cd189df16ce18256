/*
 * Holds two unrelated things: a static colour-tag builder and the final record of a model
 * override.
 */
package unnamed;

/**
 * Builds the colour tags of chat and menu text. An instance is a model override an NPC or a
 * player is sent: models, recolours and retextures that take the place of its definition's.
 */
public class ColorTags {
	/** Tells overrides apart; each new one gets the next id. */
	final long id;
	/** The replacements; null keeps the definition's. */
	final int[] models;
	final short[] recolors;
	final short[] retextures;
	/** The flag sent with the override. */
	final boolean flagged;

	/**
	 * How fast the camera closes on its target, in thousandths of the distance left per step;
	 * read as speedFactor * -724193621.
	 */
	static int speedFactor;

	/**
	 * The arrays are kept as given, not copied.
	 */
	ColorTags(long id, int[] models, short[] recolors, short[] retextures, boolean flagged) {
		this.id = id;
		this.models = models;
		this.recolors = recolors;
		this.retextures = retextures;
		this.flagged = flagged;
	}

	/** The tag that starts text in colour rgb, for example "<col=ff0000>" for 0xff0000. */
	static String colorTag(int rgb, int guard) {
		// The hex has no leading zeros, so 65280 (0x00ff00) gives "<col=ff00>".
		return "<col=" + Integer.toHexString(rgb) + ">";
	}
}
