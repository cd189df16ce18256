/*
 * Static-only holder whose constructor throws Error. objectCache holds up to 64 entries and both
 * clear methods empty it. computeShade turns three interpolated samples into a clamped shade.
 */
package unnamed;

public class ShadeCache extends DualLinkedNode {

    static Decimator spriteSheet;
    static Archive loginState;
    static EvictingNodeCache objectCache = new EvictingNodeCache(64);
    static final int MAX_LEVEL = 11;

    public static void clearCache() {
        objectCache.clearAll();
    }

    ShadeCache() throws Throwable {
        throw new Error();
    }

    public static void clearSpriteCache() {
        objectCache.clearAll();
    }

    // Sums three noise octaves around the midpoint 128 and clamps the resulting shade to 10..60.
    static final int computeShade(int x, int y, byte guard) {
        try {
            // Worked example: samples 228, 128 and 128 give (100 + 0 + 0) * 0.3 = 30, so the shade
            // is 65 before clamping to 60. All three samples at 128 give 35. >> rounds negative
            // deviations down.
            int shade = 35 + (int) ((LazyDefinitionLoader.bilinearInterpolate(x + 45365, y + 91923, 4, (byte) -13) - 128
                    + (LazyDefinitionLoader.bilinearInterpolate(x + 10294, y + '\u93bd', 2, (byte) -65) - 128 >> 1)
                    + (LazyDefinitionLoader.bilinearInterpolate(x, y, 1, (byte) -43) - 128 >> 2)) * 0.3D);
            // The guard is checked only when clamping, so a shade already inside the range never
            // throws.
            if (shade < 10) {
                if (guard != 13) {
                    throw new IllegalStateException();
                }

                shade = 10;
            } else if (shade > 60) {
                if (guard != 13) {
                    throw new IllegalStateException();
                }

                shade = 60;
            }

            return shade;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gb.ah(" + ')');
        }
    }

}
