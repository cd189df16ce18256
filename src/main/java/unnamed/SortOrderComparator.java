/*
 * Orders NameHolder objects by calling compareName on them, with the reversed flag choosing which
 * argument is the receiver. Both compare and compareObjects cast their arguments and pass them to
 * compareWithFlag. Runtime exceptions from these paths are rethrown through ExceptionWrapper.wrap
 * with a context string.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class SortOrderComparator implements Comparator, RSUserComparator1

{

	/**
	 * When true, first.compareName(second) is used; when false, the arguments are swapped, which
	 * inverts the sign of the result.
	 */
	final boolean reversed;

	static final int DEFAULT_MODE = 4;

	/**
	 * Throws IllegalStateException only when reversed is set and flag equals 1. The two callers
	 * shown pass -64 and 49, so they do not reach it.
	 */
	int compareWithFlag(NameHolder first, NameHolder second, byte flag) {
		try {

			int result;

			if (this.reversed) {
				if (flag == 1)
					throw new IllegalStateException();

				result = first.compareName(second, (byte) -52);
			} else {
				result = second.compareName(first, (byte) -66);
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vy.aq(" + ')');
		}
	}

	/**
	 * The superclass is Object, so this is a reference identity check.
	 */
	public boolean identityVerify(Object object) {
		return super.equals(object);
	}

	public int compareObjects(Object object1, Object object2) {
		return this.compareWithFlag((NameHolder) object1, (NameHolder) object2, (byte) -64);
	}

	int compareByRank(NameHolder first, NameHolder second) {
		// Gives the same ordering as compareWithFlag, without the flag check or the exception
		// wrapping.
		return this.reversed ? first.compareName(second, (byte) -122) : second.compareName(first, (byte) -123);
	}

	@Override

	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vy.equals(" + ')');
		}
	}

	@Override

	public int compare(Object object1, Object object2) {
		try {
			// Casting fails with ClassCastException for arguments that are not NameHolder; that
			// exception is then wrapped.
			return this.compareWithFlag((NameHolder) object1, (NameHolder) object2, (byte) 49);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vy.compare(" + ')');
		}
	}

	public SortOrderComparator(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean identityCheck(Object object) {
		return super.equals(object);
	}

	public boolean identityMatches(Object object) {
		return super.equals(object);
	}

	int compareByKey(NameHolder first, NameHolder second) {
		return this.reversed ? first.compareName(second, (byte) -5) : second.compareName(first, (byte) -65);
	}

	int compareByValue(NameHolder first, NameHolder second) {
		return this.reversed ? first.compareName(second, (byte) -20) : second.compareName(first, (byte) -61);
	}

	int compareByIndex(NameHolder first, NameHolder second) {
		return this.reversed ? first.compareName(second, (byte) -67) : second.compareName(first, (byte) -96);
	}

}
