/*
 * Adapts a NodeHashTable2 to NodeIterator by passing its bucket array to the superclass.
 */
package unnamed;

/**
 * The host's iterator over a NodeHashTable2, which walks it as NodeIterator does a NodeHashTable.
 */
public class RuneLiteIterableNodeHashTable extends NodeIterator {
	RuneLiteIterableNodeHashTable(NodeHashTable2 table) {
		super(table.buckets);
	}
}
