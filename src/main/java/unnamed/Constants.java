/*
 * Holds shared constants and a static label string; constructing it always throws Error.
 */
package unnamed;

public class Constants {

	static String label;

	public static final int COLOR_RANGE = 256;

	static final int ALPHABET_SIZE = 52;

	Constants() throws Throwable {
		throw new Error();
	}
}
