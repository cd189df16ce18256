/*
 * Static helpers pull fields out of packed ints by shifting right and masking: values from bit 11
 * upward under several masks, and tests of single bits.
 */
package unnamed;

public class BitFieldUtil {

	public static int extractMaskedField(int value) {
		return value >> 11 & ~0x8b7615;
	}

	public static boolean testBit(int packed, int bitIndex) {
		// Shift binds looser than addition, so this reads bit bitIndex + 1: bitIndex 0 tests bit
		// 1.
		return 0 != (packed >> bitIndex + 1 & 1);
	}

	public static int getSixBitField(int value) {
		return value >> 11 & 63;
	}

	public static int getSixBitFieldAlt(int value) {
		return value >> 11 & 63;
	}

	public static int getMaskedField(int value) {
		return value >> 11 & 0x7fa43e4;
	}

	BitFieldUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ng.<init>(" + ')');
		}
	}

	public static final int FLAG_FOUR = 4;
	public static final int MASK_VALUE = 1009;

	public static boolean isBit20Set(int value) {
		return 0 != (value >> 20 & 1);
	}

	public static boolean isBit20SetAlt(int value) {
		return 0 != (value >> 20 & 1);
	}
}
