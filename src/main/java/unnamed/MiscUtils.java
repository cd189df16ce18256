/*
 * Static helpers for chat-type tests, a logarithmic level value and installing the
 * DbTableDefinition archive; the constructor throws Error, so the class is never instantiated.
 */
package unnamed;

public class MiscUtils {
	public static final int MAX_LEVEL = 1400;
	public static final int MODE_TWENTY_NINE = 29;
	static final int MODE_PRIVATE = 3;
	static final int THRESHOLD_585 = 585;
	static final int MODE_THIRTEEN = 13;
	static final int THRESHOLD_1170 = 1170;
	static final int MODE_TRADE = 2;
	static final int MODE_SIX = 6;
	static String[] labels;

	MiscUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * True for types 14, 15 and 44 through 51; isPrivateType applies the identical test. Example:
	 * 44 gives true, 52 gives false.
	 */
	static final boolean isTradeType(int type) {
		return type == 14 || type == 15 || type >= 44 && type <= 51;
	}

	static final boolean isPrivateType(int type) {
		return type == 14 || type == 15 || type >= 44 && type <= 51;
	}

	static int computeLogLevel(int xp, short stackCheck) {
		try {
			// The cast truncates toward zero, and a negative xp makes Math.log return NaN, which
			// casts to 0. Example: if log(xp)/LOG_BASE is 8.5, the result is (8.5 - 7) * 256 =
			// 384.
			return (int) ((Math.log(xp) / ExecutionStack.LOG_BASE - 7.0) * 256.0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dp.bc(").append(')').toString());
		}
	}

	public static void installDbTableArchive(Archive archive, byte stackCheck) {
		try {
			DbTableDefinition.archive = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dp.aq(").append(')').toString());
		}
	}
}
