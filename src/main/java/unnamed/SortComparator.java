/*
 * Orders NameHolder objects by the CacheEntry2 that each one returns from getNameObject, comparing
 * them through compareKeys on their normalized names. The ascending flag is fixed at construction
 * and sets the direction: when it is false, the operands are swapped, which reverses the result.
 * compare and compareObjects cast both arguments to NameHolder and go through compareWithOrder,
 * and the other compare methods repeat the same logic. equals falls back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

public class SortComparator implements Comparator, RSUserComparator2 {

	final boolean ascending;

	static final int BUFFER_SIZE = 32;

	/**
	 * Swapping the receiver instead of negating the result keeps compareKeys' null rule. A missing
	 * normalized name sorts after a present one when ascending and before it otherwise.
	 */
	int compareReversed(NameHolder first, NameHolder second) {
		return this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1923891979)
				: second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1910289826);
	}

	int compareWithOrder(NameHolder first, NameHolder second, int dummy) {
		try {
			return this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1801274759)
					: second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1712759737);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.aq(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// An argument that is not a NameHolder fails the cast with a ClassCastException, which
			// is wrapped and rethrown.
			return this.compareWithOrder((NameHolder) first, (NameHolder) second, -500903763);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.compare(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareWithOrder((NameHolder) first, (NameHolder) second, -1960618794);
	}

	public boolean isSameReference(Object other) {
		return super.equals(other);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vr.equals(" + ')');
		}
	}

	public boolean refersToSame(Object other) {
		return super.equals(other);
	}

	public boolean isSameInstance(Object other) {
		return super.equals(other);
	}

	/**
	 * When ascending is true, names sort in the natural String order of their normalized form.
	 */
	public SortComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareBySecondary(NameHolder first, NameHolder second) {
		return this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -2115588816)
				: second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1832578110);
	}

	int compareByTertiary(NameHolder first, NameHolder second) {
		return this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -2060811330)
				: second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1750054573);
	}

	int compareByQuaternary(NameHolder first, NameHolder second) {
		return this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1791474723)
				: second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -2076291495);
	}
}
