/*
 * Walks the nodes of a SentinelHolder queue from sentinel.next3 along next3 links until it comes
 * back to the sentinel, handing out each node once. next, takeNext and takeNextNode share one
 * body, and each records the returned node in lastNode so that remove or removeLastReturned can
 * unlink it through unlink2.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class DualNodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator {
	SentinelHolder queue;

	DualLinkedNode nextNode;

	/**
	 * The node most recently handed out. It is null before the first step and after a removal, so
	 * a second remove in a row throws.
	 */
	DualLinkedNode lastNode = null;

	@Override
	public Object next() {
		DualLinkedNode node = this.nextNode;
		if (node == queue.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next3;
		}

		this.lastNode = node;
		return node;
	}

	public boolean hasRemaining() {
		return this.nextNode != queue.sentinel;
	}

	public boolean hasNext() {
		return this.nextNode != queue.sentinel;
	}

	public void remove() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlink2();
			this.lastNode = null;
		}
	}

	public Object takeNext() {
		DualLinkedNode node = this.nextNode;
		if (node == queue.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next3;
		}

		this.lastNode = node;
		return node;
	}

	DualNodeQueueIterator(SentinelHolder queue) {
		this.queue = queue;
		// Starts at the sentinel's successor, so an empty queue begins with nextNode already equal
		// to the sentinel.
		this.nextNode = this.queue.sentinel.next3;
		this.lastNode = null;
	}

	public Object takeNextNode() {
		DualLinkedNode node = this.nextNode;
		if (node == queue.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next3;
		}

		this.lastNode = node;
		return node;
	}

	public boolean hasMoreElements() {
		return this.nextNode != queue.sentinel;
	}

	public void removeLastReturned() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlink2();
			this.lastNode = null;
		}
	}
}
