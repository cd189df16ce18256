/*
 * Tests whether an int bit set shares any bit with a BitFlag's sample mask, in two variants that
 * differ only in the argument passed to sample; the constructor always throws.
 */
package unnamed;

public abstract class BitFlags {
	static final int FLAG_LOW = 202;
	static final int FLAG_HIGH = 1048576;
	public static final int LAYER_COUNT = 3;

	public static boolean hasBitsAlt(int flags, BitFlag flag) {
		return (flags & flag.sample(1386671974)) != 0;
	}

	BitFlags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException error) {
			throw ExceptionWrapper.wrap(error, new StringBuilder().append("ud.<init>(").append(')').toString());
		}
	}

	public static boolean hasBits(int flags, BitFlag flag) {
		return (flags & flag.sample(1785660294)) != 0;
	}
}
