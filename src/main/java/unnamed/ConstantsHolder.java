/*
 * Holds int constants only; the class can never be instantiated, because its constructor always
 * throws an Error.
 */
package unnamed;

public class ConstantsHolder
{
	public static final int FLAG_6 = 6;

	public static final int FLAG_0 = 0;

	public static final int FLAG_4 = 4;

	public static final int FLAG_1 = 1;

	public static final int FLAG_44 = 44;

	public static final int FLAG_17 = 17;

	static final int FLAG_HIDDEN = 0;

	ConstantsHolder() throws Throwable
	{
		try {
			// Error is not a RuntimeException, so the catch below never wraps it and it reaches
			// the caller unchanged.
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "om.<init>(" + ')');
		}
	}
}
