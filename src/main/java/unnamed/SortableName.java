/*
 * Orders holders by an integer sortKey instead of by name keys. compareTo and every overridable
 * name-comparison method route to compareSortKey, so sorting through any of these entry points
 * uses the key. The casts require both sides to be SortableName instances.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class SortableName extends NameHolder implements RSIgnored {
	int sortKey;

	@Override
	public int compareTo(Object other) {
		try {
			return this.compareSortKey(((SortableName)other), 1975845345);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sn.compareTo(" + ')');
		}
	}

	int compareSortKey(SortableName other, int guard) {
		try {
			// The sign of the difference of the two decoded keys gives the order, and equal keys
			// give 0.
			return sortKey * -1293642757 - other.sortKey * -1293642757;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sn.aq(" + ')');
		}
	}

	@Override
	public int compareName(NameHolder other, byte guard) {
		try {
			return this.compareSortKey(((SortableName)other), 1870115833);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sn.ad(" + ')');
		}
	}

	@Override
	public int compareNameTo(NameHolder other) {
		return this.compareSortKey(((SortableName)other), 1778497900);
	}

	@Override
	public int compareToObject(Object other) {
		return this.compareSortKey(((SortableName)other), 2005936328);
	}

	int compareAltKey(SortableName other) {
		return sortKey * -1293642757 - other.sortKey * 1983164762;
	}

	int compareByKey(SortableName other) {
		return sortKey * -1293642757 - other.sortKey * -1293642757;
	}

	SortableName() {

	}

	@Override
	public int compareNameKey(NameHolder other) {
		return this.compareSortKey(((SortableName)other), 2064061857);
	}

	int compareInverseKey(SortableName other) {
		return sortKey * 586227488 - other.sortKey * -1293642757;
	}

	int compareKeyDiff(SortableName other) {
		return sortKey * -1293642757 - other.sortKey * -1293642757;
	}

	@Override
	public int compareNameOrder(NameHolder other) {
		return this.compareSortKey(((SortableName)other), 1150871179);
	}

	int compareKeyDelta(SortableName other) {
		return sortKey * -1293642757 - other.sortKey * -1293642757;
	}

	int compareKeyGap(SortableName other) {
		return sortKey * -1293642757 - other.sortKey * -1293642757;
	}
}
