/*
 * Provides one shared Sampler constant per bit of an int. Each keeps its bit value multiplied by a
 * fixed constant, and sample and size return that stored value multiplied by a second constant.
 */
package unnamed;

/**
 * One constant per bit of an int, named by the bit's decimal value. FLAG_SIGN is bit 31, so its
 * value is negative. The three world-mode flags that pick the title logo are named by their mode:
 * DEADMAN is bit 8, SEASONAL bit 29 and SPEEDRUNNING bit 30.
 */
public class BitFlag implements Sampler {

	public static final BitFlag FLAG_1 = new BitFlag(1);

	public static final BitFlag FLAG_2 = new BitFlag(1 << 1);

	public static final BitFlag FLAG_4 = new BitFlag(1 << 2);

	public static final BitFlag FLAG_8 = new BitFlag(1 << 3);

	static final BitFlag FLAG_16 = new BitFlag(1 << 4);

	static final BitFlag FLAG_32 = new BitFlag(1 << 5);

	static final BitFlag FLAG_64 = new BitFlag(1 << 6, true);

	static final BitFlag FLAG_128 = new BitFlag(1 << 7);

	public static final BitFlag DEADMAN = new BitFlag(1 << 8, true);

	static final BitFlag FLAG_512 = new BitFlag(1 << 9);

	public static final BitFlag FLAG_1024 = new BitFlag(1 << 10);

	static final BitFlag FLAG_2048 = new BitFlag(1 << 11);

	static final BitFlag FLAG_4096 = new BitFlag(1 << 12);

	static final BitFlag FLAG_8192 = new BitFlag(1 << 13);

	static final BitFlag FLAG_16384 = new BitFlag(1 << 14);

	static final BitFlag FLAG_32768 = new BitFlag(1 << 15);

	public static final BitFlag FLAG_65536 = new BitFlag(1 << 16);

	static final BitFlag FLAG_131072 = new BitFlag(1 << 17);

	static final BitFlag FLAG_262144 = new BitFlag(1 << 18);

	static final BitFlag FLAG_524288 = new BitFlag(1 << 19);

	static final BitFlag FLAG_1048576 = new BitFlag(1 << 20);

	static final BitFlag FLAG_2097152 = new BitFlag(1 << 21);

	static final BitFlag FLAG_4194304 = new BitFlag(1 << 22);

	static final BitFlag FLAG_8388608 = new BitFlag(1 << 23);

	static final BitFlag FLAG_16777216 = new BitFlag(1 << 24);

	public static final BitFlag FLAG_33554432 = new BitFlag(1 << 25);

	static final BitFlag FLAG_67108864 = new BitFlag(1 << 26, true);

	public static final BitFlag FLAG_134217728 = new BitFlag(1 << 27);

	static final BitFlag FLAG_268435456 = new BitFlag(1 << 28);

	public static final BitFlag SEASONAL = new BitFlag(1 << 29, true);

	public static final BitFlag SPEEDRUNNING = new BitFlag(1 << 30, true);

	/**
	 * In int arithmetic 1 << 31 is -2147483648, so this is the only constant built from a negative
	 * argument.
	 */
	static final BitFlag FLAG_SIGN = new BitFlag(1 << 31);

	/**
	 * Set once in the constructor and read in sample; it holds the scaled value, not the plain
	 * bit.
	 */
	final int flagBits;

	/**
	 * For equal bits both constructors store the same flagBits, since the boolean does not enter
	 * the product.
	 */
	BitFlag(int bits, boolean flag) {
		// The product wraps modulo 2^32; for example bits 1 stores -465526725 and bits 2 stores
		// -931053450.
		this.flagBits = -465526725 * bits;
	}

	BitFlag(int bits) {
		this(bits, false);
	}

	@Override
	public int sample(int garbage) {
		try {
			return -467584781 * flagBits;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("uy.aq(").append(')').toString());
		}
	}

	@Override
	public int size() {
		return this.sample(-1456180973);
	}

}
