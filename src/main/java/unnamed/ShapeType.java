/*
 * Defines fourteen fixed ShapeType constants, TYPE_0 through TYPE_13, each holding its number in
 * value through a multiplier. The constants for 4 and 6 through 11 are built with the matching
 * MinimapRenderer field. Two static helpers sit alongside them: one packs two ints into a
 * byte-shifted pair and one searches a Sampler array.
 */
package unnamed;

public class ShapeType {

    static final ShapeType TYPE_0 = new ShapeType(0);

    static final ShapeType TYPE_1;

    static final ShapeType TYPE_2;

    static final ShapeType TYPE_3;

    public static final ShapeType TYPE_4;

    static final ShapeType TYPE_5;

    public static final ShapeType TYPE_6;

    public static final ShapeType TYPE_7;

    public static final ShapeType TYPE_8;

    public static final ShapeType TYPE_9;
    public static final ShapeType TYPE_10;
    public static final ShapeType TYPE_11;
    static final ShapeType TYPE_12;
    static final ShapeType TYPE_13;
    public final int value;

    /**
     * ANDing a long with this constant keeps only its low 32 bits, which reads an int's bit
     * pattern as an unsigned value.
     */
    static final long UNSIGNED_INT_MASK = 4294967295L;

    static {
        // These assignments run in textual order within the static block, after TYPE_0's field
        // initialiser, so the MinimapRenderer fields must already be initialised when they are
        // read.
        TYPE_1 = new ShapeType(1);
        TYPE_2 = new ShapeType(2);
        TYPE_3 = new ShapeType(3);
        TYPE_4 = new ShapeType(4, MinimapRenderer.FOR_TYPE_4);
        TYPE_5 = new ShapeType(5);
        TYPE_6 = new ShapeType(6, MinimapRenderer.FOR_TYPE_6);
        TYPE_7 = new ShapeType(7, MinimapRenderer.FOR_TYPE_7);
        TYPE_8 = new ShapeType(8, MinimapRenderer.FOR_TYPE_8);
        TYPE_9 = new ShapeType(9, MinimapRenderer.FOR_TYPE_9);
        TYPE_10 = new ShapeType(10, MinimapRenderer.FOR_TYPE_10);
        TYPE_11 = new ShapeType(11, MinimapRenderer.FOR_TYPE_11);
        TYPE_12 = new ShapeType(12);
        TYPE_13 = new ShapeType(13);
    }

    ShapeType(final int value)
    {
        this(value, null);
    }

    ShapeType(final int value, final MinimapRenderer renderer)
    {
        this.value = -1105588839 * value;
    }

    /**
     * Packs two values as high * 256 + low; for example high 3 and low 5 give 773. A low value
     * above 255 carries into the high byte.
     */
    public static int combine(int high, int low,  byte offsetFirst) {
        try {
            return low + (high << 8);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "id.aq(" + ')');
        }
    }

    /**
     * Scans the array in order and returns the first Sampler whose sample result equals value.
     */
    public static Sampler findByValue(final Sampler[] array, final int value, final int guard) {
        try {
            for (final Sampler indexed : array) {
                if (guard == -1635336264) {
                    throw new IllegalStateException();
                }
                // A null array or a null element raises NullPointerException, which the catch
                // block rethrows through ExceptionWrapper.wrap.
                if (value == indexed.sample(1057270945)) {
                    if (guard == -1635336264) {
                        throw new IllegalStateException();
                    }
                    return indexed;
                }
            }
            // Reached when no element matches, including for an empty array, so callers must
            // handle a null result.
            return null;
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "id.aq(" + ')');
        }
    }
}
