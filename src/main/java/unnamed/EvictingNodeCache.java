/*
 * Bounded cache of DualLinkedNode entries keyed by long. A NodeHashTable finds nodes by key, while
 * the SentinelHolder deque keeps their usage order. Each store method either evicts the node that
 * deque.first() returns (when no slot is free) or spends a slot, then inserts into the table and
 * moves the node to the deque front. Lookups move a hit to the front, and the removal methods
 * unlink the node and give its slot back. The RSEvictingDualNodeHashTable methods route into
 * these, and increaseCapacity installs a larger table and drops all entries.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class EvictingNodeCache implements RSEvictingDualNodeHashTable
{
	/**
	 * Placeholder node, replaced on every clear. An eviction that lands on it evicts a second
	 * node, and isTrashing checks its previousDual link.
	 */
	DualLinkedNode dualNode;
	/**
	 * Total slots. Set by the constructor or by increaseCapacity, and copied into
	 * remainingCapacity on every clear.
	 */
	int capacity;
	/**
	 * Free slots. Each store that does not evict decrements it, and each removal that finds its
	 * key increments it.
	 */
	int remainingCapacity;
	NodeHashTable hashTable;
	SentinelHolder deque;
	public float threshold;
	/**
	 * Equals capacity after construction and after resize.
	 */
	public int tmpCapacity;

	/**
	 * When the cache is full, a node is evicted before inserting, so the count of stored nodes
	 * stays within capacity.
	 */
	public void insertNode(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			// If the evicted node was the placeholder, a further node is evicted as well.
			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		// The table insert and deque move run in both branches, after remainingCapacity has been
		// settled.
		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	/**
	 * A hit also moves the node to the deque front, which affects eviction order.
	 */
	public DualLinkedNode lookupNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			this.deque.moveToFront(node);
		}

		return node;
	}

	public void insertEntry(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	/**
	 * Removes the entry for key by unlinking it and returning its slot. A missing key changes
	 * nothing.
	 */
	public void touchNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void storeNode(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	public DualLinkedNode fetchNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			this.deque.moveToFront(node);
		}

		return node;
	}

	/**
	 * Drops every entry from the deque and table, installs a fresh placeholder and restores the
	 * full slot count.
	 */
	public void clearAll()
	{
		this.deque.clear();
		this.hashTable.clear();
		this.dualNode = new DualLinkedNode();
		this.remainingCapacity = this.capacity;
	}

	public void markUsed(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void promoteNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void bumpNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void refreshNode(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void storeEntry(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	public EvictingNodeCache(int capacity)
	{
		this.dualNode = new DualLinkedNode();
		this.deque = new SentinelHolder();
		this.capacity = capacity;
		this.remainingCapacity = capacity;
		int bucketCount;

		// smallest power of two that is at least half the capacity
		for (bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount) {
		}

		// Capacity 100 gives 64 buckets; capacity 0 or 1 skips the loop and gives 1.
		this.hashTable = new NodeHashTable(bucketCount);
		// Runs after capacity is set, so tmpCapacity starts equal to it.
		this.init();
	}

	public void touchEntry(long key)
	{
		DualLinkedNode node = (DualLinkedNode) this.hashTable.take(key);

		if (node != null) {
			node.removeFromList();
			node.unlink2();
			this.remainingCapacity++;
		}
	}

	public void storeValue(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	public void replaceNode(DualLinkedNode node, long key)
	{
		if (this.remainingCapacity == 0) {
			DualLinkedNode node2 = this.deque.first();

			node2.removeFromList();
			node2.unlink2();

			if (node2 == this.dualNode) {
				DualLinkedNode node3 = this.deque.first();

				node3.removeFromList();
				node3.unlink2();
			}
		} else {
			this.remainingCapacity--;
		}

		this.hashTable.insert(node, key);
		this.deque.moveToFront(node);
	}

	public void clearCache()
	{
		this.deque.clear();
		this.hashTable.clear();
		this.dualNode = new DualLinkedNode();
		this.remainingCapacity = this.capacity;
	}

	public void resetCache()
	{
		this.deque.clear();
		this.hashTable.clear();
		this.dualNode = new DualLinkedNode();
		this.remainingCapacity = this.capacity;
	}

	private void init()
	{
		this.setTmpCapacity(this.getCapacity());
	}

	@Override
	public float getThreshold() {
		return this.threshold;
	}

	@Override
	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	@Override
	public int getTmpCapacity() {
		return this.tmpCapacity;
	}

	public void setTmpCapacity(int tmpCapacity) {
		this.tmpCapacity = tmpCapacity;
	}

	@Override
	public boolean isTrashing() {
		// True only when no slot is free and the placeholder has no previous link.
		return this.getRemainingCapacity() <= 0 && this.getDualNode().previousDual() == null;
	}

	@Override
	public void resize(int newCapacity) {
		this.increaseCapacity(newCapacity);
		// tmpCapacity is refreshed even when increaseCapacity changed nothing.
		this.tmpCapacity = this.getCapacity();
	}

	@Override
	public void increaseCapacity(int newCapacity) {
		// Capacity only grows, and a smaller or equal request is ignored. A request of 100 is
		// rounded to 128.
		if (newCapacity > this.getCapacity()) {
			int size;
			// round up to a power of two
			for (size = 1; size < newCapacity; size += size) {
			}

			this.setCapacity(size);
			// Reset runs after setCapacity so that remainingCapacity takes the new size; all
			// cached entries are lost.
			this.reset();
			// The new table comes from the client instance with one bucket per slot. It must be a
			// NodeHashTable for the cast in setHashTable to succeed.
			this.setHashTable(((RSClient)ClientHolder.instance).createIterableNodeHashTable(size));
		}
	}

	@Override
	public RSDualNode getDualNode() {
		return this.dualNode;
	}

	@Override
	public int getCapacity() {
		return this.capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getRemainingCapacity() {
		return this.remainingCapacity;
	}

	public void setRemainingCapacity(int remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}

	public void setHashTable(RSIterableNodeHashTable table) {
		this.hashTable = (NodeHashTable) table;
	}

	@Override
	public RSIterableDualNodeQueue getDeque() {
		return this.deque;
	}

	@Override
	public RSDualNode get(long key) {
		// Routes to lookupNode, so a hit is also moved to the deque front.
		return this.lookupNode(key);
	}

	@Override
	public void put(RSDualNode node, long key) {
		// Routes to storeNode, which may evict a node first.
		this.storeNode((DualLinkedNode) node, key);
	}

	@Override
	public void reset() {
		this.clearAll();
	}
}
