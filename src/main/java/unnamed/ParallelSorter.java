/*
 * In-place quicksorts that order one array ascending and apply every swap to a second, parallel
 * array, so pairs stay matched by index. Each method takes the middle element as pivot, parks it
 * at hi, partitions lo..hi-1 around a store index, drops the pivot at store and sorts both sides.
 * Values equal to the pivot go left at odd indices and right at even ones, spreading duplicates
 * across both halves. String variants put nulls after every non-null string. Int variants pass
 * their sub-ranges to SortableEntry.quickSortPairs, and the string Alt variants pass theirs to
 * quickSortStringsShorts.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public class ParallelSorter {
	public static final int SORT_SHIFT = 2;
	static final int INSERTION_THRESHOLD = 9;
	static GarbageCollectorMXBean gcBean;

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	ParallelSorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Sorts keys[lo..hi] inclusive, moving values in step; both arrays must reach index hi. For
	 * keys {3,1,2} with lo=0 and hi=2: mid=1, and pivot 1 moves to the end, giving {3,2,1};
	 * neither 3 nor 2 is below 1+(j&1), so store stays 0 and the pivot swap gives {1,2,3}, leaving
	 * ranges 0..-1 and 1..2.
	 */
	public static void quickSortIntsKeyed(int[] keys, int[] values, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			int pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			// Adding one to Integer.MAX_VALUE would wrap to Integer.MIN_VALUE and send no key
			// left, so the odd-index tiebreak is turned off for that pivot and equal keys all go
			// right.
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int j = lo; j < hi; j++) {
				// At odd j the test is keys[j] <= pivot and at even j it is keys[j] < pivot, so a
				// run of equal keys is split across both sides instead of piling onto one.
				if (keys[j] < pivot + (j & mask)) {
					int k = keys[j];
					keys[j] = keys[store];
					keys[store] = k;
					int v = values[j];
					values[j] = values[store];
					values[store++] = v;
				}
			}
			// With the pivot at store, nothing to its left is greater and nothing to its right is
			// smaller, so store is final and both recursive ranges exclude it.
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			SortableEntry.quickSortPairs(keys, values, lo, store - 1, (byte) 0);
			SortableEntry.quickSortPairs(keys, values, store + 1, hi, (byte) 0);
		}
	}

	/**
	 * Sorts strings[lo..hi] by String.compareTo, moving shorts in step; shorts must reach index
	 * hi.
	 */
	static void quickSortStringsShorts(String[] strings, short[] shorts, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			short pivotValue = shorts[mid];
			shorts[mid] = shorts[hi];
			shorts[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				// A null pivot sends every element left, so it lands at hi, and a null element
				// never goes left of a non-null pivot; either way nulls end after all non-null
				// strings, so {"b", null, "a"} becomes {"a", "b", null}. The (j & 1) bound counts
				// equal strings as smaller only at odd j.
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					short t = shorts[j];
					shorts[j] = shorts[store];
					shorts[store++] = t;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			shorts[hi] = shorts[store];
			shorts[store] = pivotValue;
			// A one-element or empty range (store - 1 < lo) stops at the lo < hi check.
			ParallelSorter.quickSortStringsShorts(strings, shorts, lo, store - 1);
			ParallelSorter.quickSortStringsShorts(strings, shorts, 1 + store, hi);
		}
	}

	/**
	 * Partitions the top range exactly as quickSortStringsShorts does, then has
	 * quickSortStringsShorts sort both sub-ranges.
	 */
	static void quickSortStringsShortsAlt(String[] strings, short[] shorts, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			short pivotValue = shorts[mid];
			shorts[mid] = shorts[hi];
			shorts[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					short t = shorts[j];
					shorts[j] = shorts[store];
					shorts[store++] = t;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			shorts[hi] = shorts[store];
			shorts[store] = pivotValue;
			ParallelSorter.quickSortStringsShorts(strings, shorts, lo, store - 1);
			ParallelSorter.quickSortStringsShorts(strings, shorts, 1 + store, hi);
		}
	}

	/**
	 * Same as quickSortStringsShortsAlt: one partition here, and quickSortStringsShorts finishes
	 * the sub-ranges.
	 */
	static void quickSortStringsShortsAlt2(String[] strings, short[] shorts, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			short pivotValue = shorts[mid];
			shorts[mid] = shorts[hi];
			shorts[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					short t = shorts[j];
					shorts[j] = shorts[store];
					shorts[store++] = t;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			shorts[hi] = shorts[store];
			shorts[store] = pivotValue;
			ParallelSorter.quickSortStringsShorts(strings, shorts, lo, store - 1);
			ParallelSorter.quickSortStringsShorts(strings, shorts, 1 + store, hi);
		}
	}

	/**
	 * Same again: partitions once and passes both sides to quickSortStringsShorts.
	 */
	static void quickSortStringsShortsAlt3(String[] strings, short[] shorts, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			short pivotValue = shorts[mid];
			shorts[mid] = shorts[hi];
			shorts[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					short t = shorts[j];
					shorts[j] = shorts[store];
					shorts[store++] = t;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			shorts[hi] = shorts[store];
			shorts[store] = pivotValue;
			ParallelSorter.quickSortStringsShorts(strings, shorts, lo, store - 1);
			ParallelSorter.quickSortStringsShorts(strings, shorts, 1 + store, hi);
		}
	}

	/**
	 * Orders the whole strings array and carries ints along, so ints must be at least as long; an
	 * empty array gives hi=-1 and nothing changes.
	 */
	public static void sortStringsByInts(String[] strings, int[] ints) {
		ParallelSorter.quickSortStringsInts(strings, ints, 0, strings.length - 1);
	}

	/**
	 * Same scheme as quickSortStringsShorts with an int payload, recursing into itself for both
	 * sides.
	 */
	static void quickSortStringsInts(String[] strings, int[] ints, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			int pivotValue = ints[mid];
			ints[mid] = ints[hi];
			ints[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					int v = ints[j];
					ints[j] = ints[store];
					ints[store++] = v;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			ints[hi] = ints[store];
			ints[store] = pivotValue;
			ParallelSorter.quickSortStringsInts(strings, ints, lo, store - 1);
			ParallelSorter.quickSortStringsInts(strings, ints, store + 1, hi);
		}
	}

	/**
	 * Partitions once like quickSortStringsInts, then lets quickSortStringsInts sort both
	 * resulting ranges.
	 */
	static void quickSortStringsIntsAlt(String[] strings, int[] ints, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = strings[mid];
			strings[mid] = strings[hi];
			strings[hi] = pivot;
			int pivotValue = ints[mid];
			ints[mid] = ints[hi];
			ints[hi] = pivotValue;
			for (int j = lo; j < hi; j++) {
				if (null == pivot || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
					String s = strings[j];
					strings[j] = strings[store];
					strings[store] = s;
					int v = ints[j];
					ints[j] = ints[store];
					ints[store++] = v;
				}
			}
			strings[hi] = strings[store];
			strings[store] = pivot;
			ints[hi] = ints[store];
			ints[store] = pivotValue;
			ParallelSorter.quickSortStringsInts(strings, ints, lo, store - 1);
			ParallelSorter.quickSortStringsInts(strings, ints, store + 1, hi);
		}
	}

	/**
	 * Same partition as quickSortIntsKeyed, including the Integer.MAX_VALUE guard, with sub-ranges
	 * passed to SortableEntry.quickSortPairs.
	 */
	public static void quickSortIntsPairs(int[] keys, int[] values, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			int pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int j = lo; j < hi; j++) {
				if (keys[j] < pivot + (j & mask)) {
					int k = keys[j];
					keys[j] = keys[store];
					keys[store] = k;
					int v = values[j];
					values[j] = values[store];
					values[store++] = v;
				}
			}
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			SortableEntry.quickSortPairs(keys, values, lo, store - 1, (byte) 0);
			SortableEntry.quickSortPairs(keys, values, store + 1, hi, (byte) 0);
		}
	}

	/**
	 * Another copy of the quickSortIntsKeyed partition that passes its sub-ranges to
	 * SortableEntry.quickSortPairs.
	 */
	public static void quickSortIntsPairsAlt(int[] keys, int[] values, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			int pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int j = lo; j < hi; j++) {
				if (keys[j] < pivot + (j & mask)) {
					int k = keys[j];
					keys[j] = keys[store];
					keys[store] = k;
					int v = values[j];
					values[j] = values[store];
					values[store++] = v;
				}
			}
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			SortableEntry.quickSortPairs(keys, values, lo, store - 1, (byte) 0);
			SortableEntry.quickSortPairs(keys, values, store + 1, hi, (byte) 0);
		}
	}

	/**
	 * Same again: only the top-level partition is done here.
	 */
	public static void quickSortIntsPairsAlt2(int[] keys, int[] values, int lo, int hi) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			int pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int j = lo; j < hi; j++) {
				if (keys[j] < pivot + (j & mask)) {
					int k = keys[j];
					keys[j] = keys[store];
					keys[store] = k;
					int v = values[j];
					values[j] = values[store];
					values[store++] = v;
				}
			}
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			SortableEntry.quickSortPairs(keys, values, lo, store - 1, (byte) 0);
			SortableEntry.quickSortPairs(keys, values, store + 1, hi, (byte) 0);
		}
	}

	/**
	 * Sorts all of strings with quickSortStringsShorts and moves shorts in step, so shorts must be
	 * at least as long; an empty array is left untouched.
	 */
	public static void sortStringsWithShorts(String[] strings, short[] shorts) {
		ParallelSorter.quickSortStringsShorts(strings, shorts, 0, strings.length - 1);
	}
}
