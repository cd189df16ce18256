/*
 * Static helpers that zero a range of an int array, or move one entry within it by shifting the
 * entries between.
 */
package unnamed;

/**
 * Small helpers on int arrays.
 */
public class ArrayUtils {
	/** Sets length entries from offset to 0. */
	static void clear(int[] array, int offset, int length) {
		for (int i = offset; i < offset + length; ++i) {
			array[i] = 0;
		}
	}

	/**
	 * Moves the entry at index from to index to among the first length entries; the entries
	 * between shift one place to close the gap.
	 */
	static void rearrange(int[] array, int length, int from, int to) {
		// From 0 to 2 on [a,b,c,d]: b and c shift left, then a lands at 2, giving [b,c,a,d].
		int value = array[from];
		if (from < to) {
			System.arraycopy(array, from + 1, array, from, to - from);
		} else {
			System.arraycopy(array, to, array, to + 1, from - to);
		}
		array[to] = value;
	}
}
