/*
 * A singleton whose reload empties two definition caches, along with a title sprite slot and a
 * text encoder. encodeString allocates exactly one byte per input char and fills the array from
 * offset 0 with the shared cp1252 encoder.
 */
package unnamed;

/**
 * Holds the encoding of chat text before it is compressed, and the reload of the variable
 * definitions that PendingSpawnState.clearCaches runs through instance.
 */
public class CurveExtrapolator {
	static final CurveExtrapolator instance = new CurveExtrapolator();

	/** The right half of the title screen: the title background mirrored, drawn 382 pixels right of it. */
	static Sprite rightTitleSprite;

	/**
	 * Empties the caches of the varp and varbit definitions, which clearCaches has no step of its
	 * own for, so they are read from the config archive again.
	 */
	void reload() {
		CameraSettings.cache.clearAll();
		VarpBitDefinition.cache.clearAll();
	}

	/** The text as Windows-1252 bytes, one a character; what cannot be encoded becomes '?'. */
	static byte[] encodeString(String text, int guard) {
		// Sizing the array by the string length works because Windows-1252 uses one byte per
		// character; an empty string gives an empty array.
		byte[] bytes = new byte[text.length()];
		Windows1252Codec.encodeCp1252(text, 0, text.length(), bytes, 0);
		return bytes;
	}
}
