/*
 * Holds numeric constants and a shared int array; the constructor throws, blocking instantiation.
 */
package unnamed;

public class Constants2 {

	public static final int BUFFER_SIZE = 256;

	static int[] cache;

	public static final int MARKER = 223;

	public static final int RETRY_COUNT = 5;

	static final float TIMEOUT_SECONDS = 30.0F;

	Constants2() throws Throwable {
		throw new Error();
	}
}
