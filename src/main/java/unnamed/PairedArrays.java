/*
 * Holds two parallel arrays, one of ints and one of shorts, where slot i of each forms one entry;
 * both start with eight slots. The constructor copies entries from a CacheTableC and marks the
 * remaining slots with -1. The setters write one slot in both arrays. The getters and the
 * array-replacing methods hand out or take the arrays themselves rather than copies, so callers
 * share this object's storage.
 */
package unnamed;

public class PairedArrays {
	short[] shortValues;

	int[] intValues;

	public short[] getShorts() {
		return shortValues;
	}

	public int[] getIntsChecked(byte flags) {
		try {
			return intValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vi.aq(").append(')').toString());
		}
	}

	/**
	 * Writes the int slot first, so if the short array is too short for index, the int is already
	 * stored when ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setEntry(int index, int value, short shortValue) {
		intValues[index] = value;
		shortValues[index] = shortValue;
	}

	public void setEntryChecked(int index, int value, short shortValue, byte flags) {
		try {
			intValues[index] = value;
			shortValues[index] = shortValue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vi.ag(").append(')').toString());
		}
	}

	/**
	 * Stores the given references without copying them or checking that their lengths match.
	 */
	public void setArraysChecked(int[] ints, short[] shorts, byte flags) {
		try {
			intValues = ints;
			shortValues = shorts;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vi.ak(").append(')').toString());
		}
	}

	public int[] getIntsRaw() {
		return intValues;
	}

	public int[] getIntsView() {
		return intValues;
	}

	public short[] getShortsRaw() {
		return shortValues;
	}

	public short[] getShortsView() {
		return shortValues;
	}

	/**
	 * Returns the stored array itself, so writes through it change this object.
	 */
	public short[] getShortsCopy() {
		return shortValues;
	}

	public short[] getShortsChecked(int flags) {
		try {
			return shortValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vi.ad(").append(')').toString());
		}
	}

	/**
	 * Relies on the instance initializer having already allocated eight int slots; the table must
	 * supply at most eight ints and at least as many shorts, or arraycopy throws.
	 */
	public PairedArrays(CacheTableC table) {
		shortValues = new short[8];
		int samples = 0;
		if (table.hasEntries(-1793189942)) {
			samples = table.getInts(-481979218).length;
			System.arraycopy(table.getInts(-1286762787), 0, intValues, 0, samples);
			System.arraycopy(table.getShorts((byte) 30), 0, shortValues, 0, samples);
		}
		// unused slots are marked with -1
		for (int i = samples; i < 8; i++) {
			intValues[i] = -1;
			shortValues[i] = -1;
		}
	}

	public void putEntry(int index, int value, short shortValue) {
		intValues[index] = value;
		shortValues[index] = shortValue;
	}

	public void storeEntry(int index, int value, short shortValue) {
		intValues[index] = value;
		shortValues[index] = shortValue;
	}

	public short[] getShortsAlt() {
		return shortValues;
	}

	public void writeEntry(int index, int value, short shortValue) {
		intValues[index] = value;
		shortValues[index] = shortValue;
	}

	/**
	 * Like setArraysChecked, this takes the references as given, so later writes through either
	 * array are seen by both sides.
	 */
	public void replaceArrays(int[] ints, short[] shorts) {
		intValues = ints;
		shortValues = shorts;
	}

	public void swapArrays(int[] ints, short[] shorts) {
		intValues = ints;
		shortValues = shorts;
	}

	public void assignArrays(int[] ints, short[] shorts) {
		intValues = ints;
		shortValues = shorts;
	}

	{
		// Runs before the constructor body, so intValues exists when the constructor copies into
		// it.
		intValues = new int[8];
	}
}
