/*
 * Holds a fixed RSA public key made of a modulus and an exponent. It also has two static helpers:
 * a two-column comparison of table rows with optional sign flips, and a cached loader for
 * CacheTableC definitions.
 */
package unnamed;

import java.math.BigInteger;

public class RsaUtils {
	static final BigInteger modulus;
	static final int KEY_SIZE = 70;
	/**
	 * 0x10001 is 65537, the usual RSA public exponent.
	 */
	static final BigInteger publicExponent = new BigInteger("10001", 16);
	static final int BLOCK_SIZE = 49;
	static int[] keyTable;
	public static int loginCount;
	static ItemSprite[] entryCache;
	public static final int MAX_LENGTH = 86;

	static {
		modulus = new BigInteger("90e0c0abb9cf2e1b90eb2b513fda79227a748db8db248d3870e090f51444087e037fe20a8594ab814a245e880415de0ee45fb4614eeed6f8dfd15b66b1e0a7a699b86524b50183e7f2ff789cdd0c05aca8b25d6cb395d02b11b5e613b7405d26b63b56e5149871dafb73278f21f440d021aa9a85f333de26f329d52d9d565cdf", 16);
	}

	static int compareSigned(ArrayTable left, ArrayTable right, int leftIndex, boolean leftNegate, int rightIndex, boolean rightNegate, int guard) {
		try {
			int leftCmp = TableComparators.compareColumn(left, right, leftIndex, leftNegate, -254289583);
			// A nonzero result on the first column decides the order, and leftNegate flips its
			// sign.
			if (leftCmp != 0) {
				if (leftNegate) {
					if (guard <= 140226046) {
						throw new IllegalStateException();
					}

					return -leftCmp;
				} else {
					return leftCmp;
				}
			} else if (-1 == rightIndex) {
				if (guard <= 140226046) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int rightCmp = TableComparators.compareColumn(left, right, rightIndex, rightNegate, -254289583);
				if (rightNegate) {
					if (guard <= 140226046) {
						throw new IllegalStateException();
					}

					return -rightCmp;
				} else {
					return rightCmp;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cx.an(" + ')');
		}
	}

	public static CacheTableC getDefinition(int id, byte guard) {
		try {
			CacheTableC cached = (CacheTableC) CacheTableC.cache.get(id);
			if (cached != null) {
				return cached;
			} else {
				// A cache miss loads file id from group 9 of RouteOptionStrategy.routeCache.
				byte[] data = RouteOptionStrategy.routeCache.getFile(9, id, 436766522);
				CacheTableC definition = new CacheTableC();
				definition.id = id * 1657518965;
				// Missing data still yields a definition. It is left undecoded but still
				// post-processed and cached, so later lookups return it straight from the cache.
				if (null != data) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					definition.decode(new PacketBuffer(data), -1048876932);
				}

				definition.postDecode(-1954284404);
				// The result is cached under id before it is returned, so later calls skip the
				// file read.
				CacheTableC.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cx.aq(" + ')');
		}
	}

	RsaUtils() throws Throwable {
		// Throwing from the constructor stops the class from being instantiated, which leaves only
		// its static members in use.
		throw new Error();
	}
}
