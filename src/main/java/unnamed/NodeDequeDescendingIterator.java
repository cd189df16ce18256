/*
 * Walks a NodeDeque from sentinel.next along next to the sentinel, returning each node once and
 * remembering it in lastNode so that remove or removeLastReturned can unlink it with
 * removeFromList. attach, setDeque, reset, resetCursor, rewindCursor and restart each put the
 * position back at the head and clear lastNode. next, takeNext and takeNextNode share one step
 * body.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class NodeDequeDescendingIterator implements Iterator, RSIterableNodeDequeDescendingIterator {
	DoublyLinkedNode lastNode = null;

	NodeDeque deque;

	DoublyLinkedNode nextNode;

	void resetCursor() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastNode = null;
	}

	void attach(NodeDeque dq) {
		this.deque = dq;
		reset();
	}

	void reset() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastNode = null;
	}

	public void remove() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			// nextNode already points past lastNode, so unlinking lastNode does not change which
			// node comes next.
			this.lastNode.removeFromList();
			this.lastNode = null;
		}
	}

	public Object takeNext() {
		DoublyLinkedNode node = this.nextNode;
		if (node == deque.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}

		this.lastNode = node;
		return node;
	}

	NodeDequeDescendingIterator(NodeDeque nodedeque) {
		this.attach(nodedeque);
	}

	void setDeque(NodeDeque dq) {
		this.deque = dq;
		reset();
	}

	void rewindCursor() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastNode = null;
	}

	void restart() {
		this.nextNode = deque != null ? deque.sentinel.next : null;
		this.lastNode = null;
	}

	/**
	 * Returns false both at the sentinel and after a step has cleared nextNode, so call it before
	 * next; calling next once nextNode is null reads node.next from null.
	 */
	public boolean hasNext() {
		return this.nextNode != deque.sentinel && this.nextNode != null;
	}

	public Object takeNextNode() {
		DoublyLinkedNode node = this.nextNode;
		if (node == deque.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}

		this.lastNode = node;
		return node;
	}

	public boolean hasRemainingNodes() {
		return this.nextNode != deque.sentinel && this.nextNode != null;
	}

	public boolean hasRemaining() {
		return this.nextNode != deque.sentinel && this.nextNode != null;
	}

	public Object next() {
		DoublyLinkedNode node = this.nextNode;
		if (node == deque.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}

		this.lastNode = node;
		return node;
	}

	public void removeLastReturned() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.removeFromList();
			this.lastNode = null;
		}
	}
}
