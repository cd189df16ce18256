/*
 * Keeps nodes in a chained hash table whose buckets are circular doubly linked lists headed by
 * sentinels. Inserts append at a bucket's tail without checking for an existing key, so a lookup
 * finds the earliest node inserted for a key. Lookups leave their position in cursor; table walks
 * keep bucketIndex and current between calls, so only one walk per table can run at a time. get
 * and put bridge the RuneLite table interface to take and insert.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable
{
	public NodeHashTable(int capacity)
	{
		super();
		// The key mask reaches every bucket only when capacity is a power of two; for example, 8
		// masks with 7, so key 13 lands in bucket 5 and key -1 in bucket 7.
		this.capacity = capacity;
		this.buckets = new DoublyLinkedNode[this.capacity];

		// every bucket starts as a sentinel that links to itself
		for (int index = 0; index < this.capacity; ++index) {
			DoublyLinkedNode sentinel = this.buckets[index] = new DoublyLinkedNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

	}

	/**
	 * Each call returns a new NodeIterator over this table, as iterate, newCursor, enumerate and
	 * iterator also do.
	 */
	public Iterator cursorView() {
		return new NodeIterator(this);
	}

	public DoublyLinkedNode findNode(final long key) {
		// Scans only the key's bucket, stopping when the walk wraps back to the sentinel; a hit
		// leaves cursor on the following node and a miss sets it to null.
		final DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
		this.cursor = bucket.next;

		while (this.cursor != bucket) {
			if (this.cursor.hash == key) {
				final DoublyLinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * Same bucket scan as findNode.
	 */
	public DoublyLinkedNode lookupNode(final long key) {
		final DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
		this.cursor = bucket.next;

		while (this.cursor != bucket) {
			if (this.cursor.hash == key) {
				final DoublyLinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * Same bucket scan as findNode.
	 */
	public DoublyLinkedNode peekNode(final long key) {
		final DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
		this.cursor = bucket.next;

		while (this.cursor != bucket) {
			if (this.cursor.hash == key) {
				final DoublyLinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	public Iterator iterate() {
		return new NodeIterator(this);
	}

	public void insertNode(final DoublyLinkedNode node, final long key) {
		// A node whose previous link is set is first passed to removeFromList, then relinked here.
		if (node.previous != null) {
			node.removeFromList();
		}

		final NodeHashTable table = this;
		final DoublyLinkedNode bucket = table.buckets[(int)(key & (long)(table.capacity - 1))];
		// The node's own links are set first, so the next two writes reach the old tail and the
		// sentinel, making the node the new tail.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void clearEntries() {
		for (int index = 0; index < this.capacity; ++index) {
			final DoublyLinkedNode bucket = this.buckets[index];

			// Re-reads bucket.next after each removal and stops once the sentinel's next link
			// points back at itself.
			for (DoublyLinkedNode node = bucket.next; node != bucket; node = bucket.next) {
				node.removeFromList();
			}
		}

		this.cursor = null;
		this.current = null;
	}

	public void clearAll() {
		for (int index = 0; index < this.capacity; ++index) {
			final DoublyLinkedNode bucket = this.buckets[index];

			for (DoublyLinkedNode node = bucket.next; node != bucket; node = bucket.next) {
				node.removeFromList();
			}
		}

		this.cursor = null;
		this.current = null;
	}

	public void emptyTable() {
		for (int index = 0; index < this.capacity; ++index) {
			NodeHashTable table = this;
			DoublyLinkedNode bucket = table.buckets[index];

			for (DoublyLinkedNode node = bucket.next; node != bucket; node = bucket.next) {
				node.removeFromList();
			}
		}

		this.cursor = null;
		this.current = null;
	}

	public void flushTable() {
		for (int index = 0; index < this.capacity; ++index) {
			final DoublyLinkedNode bucket = this.buckets[index];

			for (DoublyLinkedNode node = bucket.next; node != bucket; node = bucket.next) {
				node.removeFromList();
			}
		}

		this.cursor = null;
		this.current = null;
	}

	public DoublyLinkedNode rewind() {
		// Restarts the walk at bucket 0; the next-style methods continue it.
		this.bucketIndex = 0;
		return this.advance();
	}

	public Iterator newCursor() {
		return new NodeIterator(this);
	}

	public void addNode(final DoublyLinkedNode node, final long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		final NodeHashTable table = this;
		final DoublyLinkedNode bucket = table.buckets[(int)(key & (long)(table.capacity - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Same walk as advance.
	 */
	public DoublyLinkedNode step() {
		if (this.bucketIndex > 0 && this.current != this.buckets[this.bucketIndex - 1]) {
			final DoublyLinkedNode node = this.current;
			this.current = this.current.next;
			return node;
		}
		else {
			while (this.bucketIndex < this.capacity) {
				final DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.current = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Same walk as advance.
	 */
	public DoublyLinkedNode nextNode() {
		if (this.bucketIndex > 0 && this.current != this.buckets[this.bucketIndex - 1]) {
			final DoublyLinkedNode node = this.current;
			this.current = this.current.next;
			return node;
		}
		else {
			while (this.bucketIndex < this.capacity) {
				final DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.current = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public Iterator enumerate() {
		return new NodeIterator(this);
	}

	@Override
	public Iterator iterator() {
		return new NodeIterator(this);
	}

	@Override
	public RSNode get(final long key) {
		return this.take(key);
	}

	@Override
	public void put(final Node node, final long key) {
		// The cast throws ClassCastException for a Node that is not a DoublyLinkedNode.
		this.insert((DoublyLinkedNode) node, key);
	}

	/**
	 * Same bucket scan as findNode; get delegates here.
	 */
	public DoublyLinkedNode take(final long key) {
		final DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.capacity - 1))];
		this.cursor = bucket.next;

		while (this.cursor != bucket) {
			if (this.cursor.hash == key) {
				final DoublyLinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	public void insert(final DoublyLinkedNode node, final long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		final NodeHashTable table = this;
		final DoublyLinkedNode bucket = table.buckets[(int)(key & (long)(table.capacity - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void clear() {
		for (int index = 0; index < this.capacity; ++index) {
			final DoublyLinkedNode bucket = this.buckets[index];

			for (DoublyLinkedNode node = bucket.next; node != bucket; node = bucket.next) {
				node.removeFromList();
			}
		}

		this.cursor = null;
		this.current = null;
	}

	public DoublyLinkedNode firstNode() {
		this.bucketIndex = 0;
		return this.advance();
	}

	/**
	 * For example, with capacity 4, A in bucket 1 and B, C in bucket 3: firstNode returns A,
	 * leaving bucketIndex 2 and current on that sentinel. The next call sees the sentinel and
	 * scans on to B, leaving bucketIndex 4 and current C. Then it returns C, and then null.
	 */
	public DoublyLinkedNode advance() {
		if (this.bucketIndex > 0 && this.current != this.buckets[this.bucketIndex - 1]) {
			final DoublyLinkedNode node = this.current;
			this.current = this.current.next;
			return node;
		}
		else {
			while (this.bucketIndex < this.capacity) {
				final DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.current = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Same walk as advance.
	 */
	public DoublyLinkedNode scan() {
		if (this.bucketIndex > 0 && this.current != this.buckets[this.bucketIndex - 1]) {
			final DoublyLinkedNode node = this.current;
			this.current = this.current.next;
			return node;
		}
		else {
			while (this.bucketIndex < this.capacity) {
				final DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.current = node.next;
					return node;
				}
			}

			return null;
		}
	}

	DoublyLinkedNode[] buckets;

	/**
	 * Next node the walk returns; it is the bucket's sentinel once that bucket is used up.
	 */
	DoublyLinkedNode current;

	int capacity;

	/**
	 * Node after the last lookup hit, or null after a miss.
	 */
	DoublyLinkedNode cursor;

	/**
	 * One past the bucket being walked; 0 before a walk starts.
	 */
	int bucketIndex = 0;
}
