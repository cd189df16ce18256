/*
 * Constant holder whose constructor always throws Error, so it cannot be instantiated.
 */
package unnamed;

public class Flags {
	static final int ZERO = 0;
	public static final int SIZE_BITS = 32;
	static final int MAX_ENTRIES = 19;

	Flags() throws Throwable {
		throw new Error();
	}
}
