/*
 * Sorts exchange history records in ascending order of unit price.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders exchange history records by their offer's unit price, read as unitPrice * -74676455.
 */
final class LevelComparator implements Comparator {
	public int compare(Object left, Object right) {
		int leftPrice = ((GrandExchangeEventRecord) left).offer.unitPrice * -74676455;
		int rightPrice = ((GrandExchangeEventRecord) right).offer.unitPrice * -74676455;
		// Compares instead of subtracting, so prices far apart cannot overflow into the wrong
		// sign.
		return leftPrice < rightPrice ? -1 : (leftPrice == rightPrice ? 0 : 1);
	}
}
