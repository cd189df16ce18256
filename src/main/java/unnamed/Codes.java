/*
 * Groups integer constants for states and slots; the class cannot be instantiated.
 */
package unnamed;

public final class Codes {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 5;
	public static final int MAX_SLOTS = 34;
	public static final int SLOT_ONE = 3;
	public static final int SLOT_TWO = 8;
	public static final int SLOT_THREE = 10;
	public static final int SLOT_FOUR = 11;
	public static final int SLOT_FIVE = 6;

	/**
	 * Error is not a RuntimeException, so this catch never runs and every construction throws the
	 * Error.
	 */
	Codes() throws Throwable {
		try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "or.<init>(" + ')');
        }
    }
}
