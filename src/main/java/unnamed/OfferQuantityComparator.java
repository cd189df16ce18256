/*
 * Orders GrandExchangeEventRecord objects by their offer's totalQuantity, each multiplied by the
 * same int constant before comparison, and returns -1, 0 or 1. compare and compareOffersDefault
 * both go through compareOffers, which throws IllegalStateException on a tie unless its byte
 * argument is above 1. compareOffersB makes the same comparison without that guard.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

final class OfferQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
	public static final int QUANTITY_LIMIT = 5000;

	int compareOffers(GrandExchangeEventRecord left, GrandExchangeEventRecord right, byte defaultValue) {
		try {
			int result;
			if (left.offer.totalQuantity * 1840881785 < right.offer.totalQuantity * 1840881785) {
				result = -1;
			} else if (1840881785 * left.offer.totalQuantity == 1840881785 * right.offer.totalQuantity) {
				// Both callers pass values above 1 (19 and 46), so ties return 0 through them; a
				// direct call with 1 or less turns a tie into an exception.
				if (defaultValue <= 1) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pj.aq(" + ')');
		}
	}

	public int compare(Object left, Object right) {
		try {
			// Casts both arguments, so objects that are not records throw ClassCastException,
			// which ExceptionWrapper.wrap then wraps.
			return this.compareOffers((GrandExchangeEventRecord) left, (GrandExchangeEventRecord) right, (byte) 19);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pj.compare(" + ')');
		}
	}

	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pj.equals(" + ')');
		}
	}

	public boolean identityEquals(Object o) {
		return super.equals(o);
	}
	public boolean identityEqualsB(Object o) {
		return super.equals(o);
	}
	public boolean identityEqualsC(Object o) {
		return super.equals(o);
	}

	public int compareOffersDefault(Object left, Object right) {
		return this.compareOffers((GrandExchangeEventRecord) left, (GrandExchangeEventRecord) right, (byte) 46);
	}

	int compareOffersB(GrandExchangeEventRecord left, GrandExchangeEventRecord right) {
		int result;
		if (left.offer.totalQuantity * 1840881785 < right.offer.totalQuantity * 1840881785) {
			result = -1;
		} else {
			if (1840881785 * left.offer.totalQuantity == 1840881785 * right.offer.totalQuantity) {
				result = 0;
			} else {
				result = 1;
			}
		}

		return result;
	}
}
