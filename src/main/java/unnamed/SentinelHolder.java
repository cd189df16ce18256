/*
 * A ring linked both ways in which the sentinel's prev is the newest node and its next3 the
 * oldest. Each add unlinks the node first, so a node sits in one place only.
 */
package unnamed;

import net.runelite.rs.api.RSIterableDualNodeQueue;

/**
 * A circular list of DualLinkedNodes through their prev and next3 links, closed by a sentinel.
 * moveToFront puts a node at the most recent end, and first() gives the least recent one, so a
 * cache that moves every node it uses evicts first().
 */
public class SentinelHolder implements RSIterableDualNodeQueue {
	public DualLinkedNode sentinel = new DualLinkedNode();

	public SentinelHolder() {
		// An empty ring points the sentinel at itself both ways, which is what first and clear
		// test for.
		this.sentinel.prev = this.sentinel;
		this.sentinel.next3 = this.sentinel;
	}

	public void moveToFront(DualLinkedNode node) {
		// Unlinking first means a node already in the ring is only moved.
		node.unlink2();
		node.prev = this.sentinel.prev;
		node.next3 = this.sentinel;
		// The node is spliced between the old newest node and the sentinel.
		node.prev.next3 = node;
		this.sentinel.prev = node;
	}

	/** Puts a node at the least recent end, so that first() returns it next. */
	public void addFirst(DualLinkedNode node) {
		node.unlink2();
		node.next3 = this.sentinel.next3;
		node.prev = this.sentinel;
		node.next3.prev = node;
		this.sentinel.next3 = node;
	}

	/** Returns the least recent node, or null when the list is empty. */
	public DualLinkedNode first() {
		DualLinkedNode node = this.sentinel.next3;
		return node == this.sentinel ? null : node;
	}

	public void clear() {
		while (this.sentinel.next3 != this.sentinel) {
			// The loop relies on unlink2 taking the oldest node out of the ring, and it ends once
			// the sentinel links to itself.
			this.sentinel.next3.unlink2();
		}
	}
}
