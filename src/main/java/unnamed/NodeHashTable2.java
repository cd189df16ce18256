/*
 * Hash table of nodes chained into circular doubly linked lists, one per bucket, each headed by a
 * sentinel that links to itself when the bucket is empty. A key picks its bucket by masking with
 * size - 1. Inserts append at the tail of that list, and lookups walk it from the head. The find
 * methods leave their scan position in current. The first/next methods walk every bucket in order
 * using bucketIndex and nextNode, so only one such walk per table can be in progress at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable2 implements RSNodeHashTable
{

	/**
	 * Sentinel nodes: buckets[i].next is the first node of the chain and buckets[i].previous the
	 * last.
	 */
	DoublyLinkedNode[] buckets;
	/**
	 * Set by the find methods to the node after a match, or to null after a miss.
	 */
	DoublyLinkedNode current;
	int size;
	/**
	 * The node the next walk call returns. It equals the current bucket's sentinel once that
	 * bucket is used up.
	 */
	DoublyLinkedNode nextNode;
	/**
	 * One past the index of the bucket being walked; 0 means no walk has started.
	 */
	int bucketIndex = 0;

	/**
	 * Unlinks the node from any list it is already in, then links it just before the sentinel, at
	 * the tail. An existing node with the same key is not replaced: both stay, and lookups return
	 * the one inserted first because they scan from the head.
	 */
	public void insertNode(DoublyLinkedNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		// The mask spreads keys over every bucket only when size is a power of two. With 64, the
		// low six bits give 0 to 63; with 6, the mask 5 reaches only buckets 0, 1, 4 and 5.
		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Compares the full key rather than the bucket alone, so different keys that share a bucket
	 * are told apart. Returns null when none match.
	 */
	public DoublyLinkedNode findNode(long key) {
		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];

		for(this.current = bucket.next; this.current != bucket; this.current = this.current.next) {
			if (this.current.hash == key) {
				DoublyLinkedNode found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	/**
	 * Counts by walking every chain, so the cost grows with both size and the number of nodes.
	 */
	public int countNodes() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public void addNode(DoublyLinkedNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Resetting to bucket 0 makes the following nextNode calls visit every node once, bucket by
	 * bucket, in insertion order within each bucket.
	 */
	public DoublyLinkedNode firstNode() {
		this.bucketIndex = 0;
		return this.nextNode();
	}

	/**
	 * Each bucket starts as a sentinel linked to itself, the empty state on which every scan
	 * stops.
	 */
	public NodeHashTable2(int size) {
		this.size = size;
		this.buckets = new DoublyLinkedNode[size];

		for(int i = 0; i < size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i] = new DoublyLinkedNode();
			bucket.next = bucket;
			bucket.previous = bucket;
		}

	}

	public DoublyLinkedNode lookupNode(long key) {
		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];

		for(this.current = bucket.next; this.current != bucket; this.current = this.current.next) {
			if (this.current.hash == key) {
				DoublyLinkedNode found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	public DoublyLinkedNode searchNode(long key) {
		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];

		for(this.current = bucket.next; this.current != bucket; this.current = this.current.next) {
			if (this.current.hash == key) {
				DoublyLinkedNode found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	public void putNode(DoublyLinkedNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public DoublyLinkedNode nextNode() {
		// Moves to a new bucket on the first call, or when the saved node is the current bucket's
		// sentinel, skipping empty buckets. Once all size buckets are used up, every call returns
		// null until a first method sets bucketIndex back to 0.
		if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1]) {
			while(this.bucketIndex < this.size) {
				DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					// The successor is saved here, so the next call continues from it.
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		} else {
			DoublyLinkedNode result = this.nextNode;
			this.nextNode = result.next;
			return result;
		}
	}

	public int countEntries() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public int countAll() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public int nodeCount() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public int totalCount() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public void storeNode(DoublyLinkedNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public DoublyLinkedNode firstElement() {
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public DoublyLinkedNode fetchNode(long key) {
		DoublyLinkedNode bucket = this.buckets[(int)(key & (long)(this.size - 1))];

		for(this.current = bucket.next; this.current != bucket; this.current = this.current.next) {
			if (this.current.hash == key) {
				DoublyLinkedNode found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	public DoublyLinkedNode resetFirst() {
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public DoublyLinkedNode firstEntry() {
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public DoublyLinkedNode firstItem() {
		this.bucketIndex = 0;
		return this.nextNode();
	}

	public int sizeOf() {
		int count = 0;

		for(int i = 0; i < this.size; ++i) {
			DoublyLinkedNode bucket = this.buckets[i];

			for(DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public DoublyLinkedNode advance() {
		if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1]) {
			while(this.bucketIndex < this.size) {
				DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		} else {
			DoublyLinkedNode result = this.nextNode;
			this.nextNode = result.next;
			return result;
		}
	}

	public DoublyLinkedNode nextElement() {
		if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1]) {
			while(this.bucketIndex < this.size) {
				DoublyLinkedNode node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		} else {
			DoublyLinkedNode result = this.nextNode;
			this.nextNode = result.next;
			return result;
		}
	}

	@Override
	public Iterator iterator() {
		// Iteration goes through RuneLiteIterableNodeHashTable rather than the
		// bucketIndex/nextNode walk fields.
		return new RuneLiteIterableNodeHashTable(this);
	}

	public Collection getNodes()
	{
		List<Node> nodes = new ArrayList<>();

		// Walks each sentinel's chain through the RSNode interface and gathers every node into a
		// new list, leaving the table unchanged.
		for (RSNode rsNode : getBuckets())
		{
			Node curr = rsNode;

			for (Node next = curr.getNext(); next != curr; next = next.getNext())
			{
				nodes.add(next);
			}
		}

		return nodes;
	}

	public int getSize()
	{
		return size;
	}

	@Override
	public RSNode[] getBuckets()
	{
		// Returns the table's own bucket array, so changes made through it change the table.
		return buckets;
	}

	@Override
	public RSNode get(long key)
	{
		// Delegates to findNode, so it also updates current.
		return findNode(key);
	}

}
