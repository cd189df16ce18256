/*
 * Lets comparators be linked so that each one settles the ties left by the one before.
 */
package unnamed;

import java.util.Comparator;

/**
 * A comparator of friends-list entries that hands ties on to the next comparator in its chain.
 */
public abstract class ChainedComparator implements Comparator {
	Comparator nextComparator;

	/** Adds comparator at the end of the chain. */
	final void appendComparator(Comparator comparator, int guard) {
		// Recurses down the chain so that the new comparator ends up after the last
		// ChainedComparator.
		if (this.nextComparator == null) {
			this.nextComparator = comparator;
		} else if (this.nextComparator instanceof ChainedComparator) {
			((ChainedComparator) this.nextComparator).appendComparator(comparator, guard);
		}
	}

	/** Decides a tie by the next comparator, or leaves it a tie at the end of the chain. */
	final int compareNext(Object first, Object second, int guard) {
		// A subclass calls this when its own key ties; at the end of the chain the answer is 0, an
		// equal pair.
		return this.nextComparator == null ? 0 : this.nextComparator.compare(first, second);
	}
}
