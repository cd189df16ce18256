/*
 * holds integer status constants only. The constructor always throws an Error, which its
 * RuntimeException handler does not catch, so no instance can be made
 */
package unnamed;

public class StatusCodes {

	StatusCodes() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ob.<init>(" + ')');
		}
	}

	public static final int CODE_31 = 31;
	public static final int CODE_NEG2 = -2;
	public static final int CODE_55 = 55;
	public static final int CODE_4 = 4;
	public static final int CODE_10 = 10;
	public static final int CODE_12 = 12;
	public static final int CODE_NEG1 = -1;
	public static final int CODE_16 = 16;
	public static final int CODE_74 = 74;
	public static final int CODE_14 = 14;
	public static final int CODE_3 = 3;
	public static final int CODE_99 = 99;
	final static int CODE_21 = 21;
}
