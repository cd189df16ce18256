/*
 * Walks every node of a table's buckets in turn. Each bucket is a circular list whose sentinel is
 * the bucket entry itself. The iterator looks one node ahead, so remove can unlink the node just
 * returned without breaking the walk.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks every node of a hash table, bucket by bucket and in insertion order within a bucket,
 * passing over the sentinels. next() gives null at the end, as the table's own cursor does.
 */
public class NodeIterator implements Iterator {
	final DoublyLinkedNode[] buckets;
	int bucketIndex;
	DoublyLinkedNode nextNode;
	DoublyLinkedNode lastNode;

	NodeIterator(NodeHashTable table) {
		this(table.buckets);
	}

	NodeIterator(DoublyLinkedNode[] buckets) {
		this.buckets = buckets;
		// Starts from bucket 0's sentinel with bucketIndex 0, so the first call of after finds the
		// first real node in any bucket.
		this.nextNode = buckets.length == 0 ? null : this.after(buckets[0]);
	}

	/** The node after node in bucketIndex, or the first of a later bucket, or null. */
	DoublyLinkedNode after(DoublyLinkedNode node) {
		while (true) {
			node = node.next;
			// Reaching the bucket's own sentinel means the bucket is used up. The loop then moves
			// on to the next bucket's sentinel, so empty buckets are skipped.
			if (node != this.buckets[this.bucketIndex]) {
				return node;
			}
			if (++this.bucketIndex >= this.buckets.length) {
				return null;
			}
			node = this.buckets[this.bucketIndex];
		}
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != null;
	}

	@Override
	public Object next() {
		this.lastNode = this.nextNode;
		if (this.nextNode != null) {
			// nextNode is found before the caller can remove lastNode, so unlinking it does not
			// lose the walk's place.
			this.nextNode = this.after(this.nextNode);
		}
		return this.lastNode;
	}

	/** Unlinks the node that next() gave last. */
	@Override
	public void remove() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink();
		// Clearing lastNode makes a second remove without a next in between throw.
		this.lastNode = null;
	}
}
