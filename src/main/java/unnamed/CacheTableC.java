package unnamed;

/**
 * An NPC's definition.
 */
public class CacheTableC {
	/** The archive and sprite of each head icon, in up to 8 slots; null without icons. */
	int[] headIconArchiveIds;
	short[] headIconSpriteIndexes;

	boolean hasEntries(int guard) {
		return this.headIconArchiveIds != null;
	}

	int[] getInts(int guard) {
		return this.headIconArchiveIds;
	}

	short[] getShorts(byte guard) {
		return this.headIconSpriteIndexes;
	}
}
