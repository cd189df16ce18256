package unnamed;

public class ValueUtil {
    public static final int INVALID = -3;
    public static final int SHIFT_SHORT = 16;
    public static final int SHIFT_BYTE = 8;

    // Places c above the low eight bits and adds d.
    public static int packShort(int c, int d) {
        // packShort(3, 4) gives 3 * 256 + 4 = 772. d is added, not masked, so a d above 255
        // carries into c's bits.
        return d + (c << SHIFT_BYTE);
    }

    /**
     * Always throws Error, which the RuntimeException handler does not catch.
     */
    ValueUtil() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oo.<init>(" + ')');
        }
    }
}
