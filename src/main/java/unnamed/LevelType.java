/*
 * A fixed table of level kinds, each pairing a range limit with a size limit.
 */
package unnamed;

/**
 * The kinds of level and their limits: how far around the viewer they reach and how large they
 * may be, in tiles. LocalCoords takes the largest of each. The tree names one kind only, with the
 * default limits that LocalCoords declares.
 */
public class LevelType {
	/**
	 * One entry, so its limits are the largest there are.
	 */
	static final LevelType[] types = new LevelType[] {
		new LevelType(LocalCoords.DEFAULT_LIMIT_A, LocalCoords.DEFAULT_LIMIT_B)
	};

	final int rangeLimit;

	final int sizeLimit;

	LevelType(int rangeLimit, int sizeLimit) {
		this.rangeLimit = rangeLimit * 592375381;
		this.sizeLimit = sizeLimit * 779020891;
	}
}
