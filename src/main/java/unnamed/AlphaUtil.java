/*
 * Converts a transparency byte to alpha: 0 gives 255 and 255 gives 0, and higher bits are ignored.
 */
package unnamed;

public class AlphaUtil {
	/** The alpha, out of 255, of a widget whose transparency is given in its low byte. */
	static int fromTransparency(int transparency, int guard) {
		return 255 - (transparency & 0xFF);
	}
}
