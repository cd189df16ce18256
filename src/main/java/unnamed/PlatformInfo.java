/*
 * Sorts the shared world-list array in place with a recursive quicksort that compares rows through
 * RsaUtils.compareSigned.
 */
package unnamed;

/**
 * What the client reports about the machine it runs on; also holds a sort of the world list.
 */
public class PlatformInfo {
	/**
	 * Sorts ArrayTable.entries from low to high (both inclusive) by column keyA, then, on a tie,
	 * by column keyB unless it is -1 (columns as RsaUtils.compareSigned takes them, each with its
	 * descending flag).
	 */
	static void flushRange(int low, int high, int keyA, boolean descendingA, int keyB, boolean descendingB, short guard) {
		if (low >= high) {
			return;
		}
		ArrayTable[] entries = ArrayTable.entries;
		int middle = (low + high) / 2;
		ArrayTable pivot = entries[middle];
		// The middle entry is the pivot and is parked at high, so the partition loop runs over low
		// to high - 1.
		entries[middle] = entries[high];
		entries[high] = pivot;
		int store = low;
		for (int i = low; i < high; ++i) {
			// Entries that compare at or below the pivot are swapped down to store, which ends up
			// counting such entries past low.
			if (RsaUtils.compareSigned(entries[i], pivot, keyA, descendingA, keyB, descendingB, 1427386577) <= 0) {
				ArrayTable swap = entries[i];
				entries[i] = entries[store];
				entries[store++] = swap;
			}
		}
		entries[high] = entries[store];
		// The pivot then takes slot store, its final place, and the two sides are sorted without
		// it; the sort is not stable, so tied rows can change order.
		entries[store] = pivot;
		flushRange(low, store - 1, keyA, descendingA, keyB, descendingB, guard);
		flushRange(store + 1, high, keyA, descendingA, keyB, descendingB, guard);
	}
}
