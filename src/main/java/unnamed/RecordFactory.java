package unnamed;

public class RecordFactory {
	static final RecordFactory DEFAULT = new RecordFactory();

	static final RecordFactory ALPHA, BETA, GAMMA;

	static {
		ALPHA = new RecordFactory();
		GAMMA = new RecordFactory();
		BETA = new RecordFactory();
	}

	static final int HASH_MULTIPLIER = 31;

	RecordFactory() {
	}

	/**
	 * Returns a HighResolutionClock. Any Throwable from creating it, errors included, yields a
	 * FrameTimer instead.
	 */
	public static GameClock createRecord(short id) {
		try {
			try {
				return new HighResolutionClock();
			} catch (Throwable t) {
				// fall back when the preferred clock cannot be created
				return new FrameTimer();
			}
		} catch (RuntimeException rx) {
			// Only a RuntimeException from creating the fallback reaches here.
			throw ExceptionWrapper.wrap(rx, "ph.aj(" + ')');
		}
	}
}
