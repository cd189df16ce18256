/*
 * Holds shared statics and a helper that joins every MoveSpeed speedId with ", ". The constructor
 * throws Error, so instances are not made.
 */
package unnamed;

public class Constants3 {

	/**
	 * 3 × 365 × 86400 = 94,608,000 seconds, computed in long and without leap days.
	 */
	public static final long THREE_YEARS_IN_SECONDS = 3L * 365L * 24L * 60L * 60L;

	static PacketWriter2 resourcePool;

	static Sprite[] sectionTypes;

	Constants3() throws Throwable {
		throw new Error();
	}

	static String joinSpeedIds(int garbage) {
		try {
			StringBuilder builder = new StringBuilder();
			MoveSpeed[] speeds = MoveSpeed.VALUES;

			for (int index = 0; index < speeds.length; ++index) {
				if (garbage <= -101179887) {
					throw new IllegalStateException();
				}

				builder.append(speeds[index].speedId);
				builder.append(", ");
			}

			String joined = builder.toString();
			int length = joined.length();
			// Dropping two chars removes the trailing ", ", so ids 1 and 2 build "1, 2, " and
			// return "1, 2". An empty VALUES gives end -2, and substring then throws.
			int end = length - 2;
			int start = 0;
			return joined.substring(start, end);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("va.ap(").append(')').toString());
		}
	}

}
