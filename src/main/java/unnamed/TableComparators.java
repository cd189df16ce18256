/*
 * Orders worlds of the world list by one column, with a fixed rule for offline worlds; the result
 * comes from Integer.compare, so it is negative, zero or positive.
 */
package unnamed;

/**
 * Compares worlds of the world list column by column.
 */
public class TableComparators {
	/**
	 * Compares left with right by one column: 1 population, 2 location, 3 members (0 or 1), any
	 * other the world number. In ascending order (descending false) an offline world counts as
	 * population 2001, so it comes last; the caller negates the result for descending order,
	 * where its -1 comes last already.
	 */
	static int compareColumn(ArrayTable left, ArrayTable right, int column, boolean descending, int guard) {
		int leftValue;
		int rightValue;
		if (column == 1) {
			leftValue = left.population * 1966096563;
			rightValue = right.population * 1966096563;
			if (!descending) {
				// Example: in ascending order an offline world (-1) against one with 500 players
				// compares 2001 with 500, so it sorts after it.
				if (leftValue == -1) {
					leftValue = 2001;
				}

				if (rightValue == -1) {
					rightValue = 2001;
				}
			}
		} else if (column == 2) {
			leftValue = left.location * 241496969;
			rightValue = right.location * 241496969;
		} else if (column == 3) {
			// Members is compared as 0 or 1, so worlds without the flag come first in ascending
			// order.
			leftValue = left.hasFlag(guard) ? 1 : 0;
			rightValue = right.hasFlag(guard) ? 1 : 0;
		} else {
			leftValue = left.id * -879175101;
			rightValue = right.id * -879175101;
		}

		return Integer.compare(leftValue, rightValue);
	}
}
