package unnamed;

/**
 * Holds the encoding of chat text before it is compressed.
 */
public class CurveExtrapolator {
	/** The right half of the title screen: the title background mirrored, drawn 382 pixels right of it. */
	static Sprite rightTitleSprite;

	/** The text as Windows-1252 bytes, one a character; what cannot be encoded becomes '?'. */
	static byte[] encodeString(String text, int guard) {
		byte[] bytes = new byte[text.length()];
		Windows1252Codec.encodeCp1252(text, 0, text.length(), bytes, 0);
		return bytes;
	}
}
