/*
 * Keeps ListNodes in a doubly linked ring anchored by a sentinel, so an empty list is a sentinel
 * pointing at itself. addLast splices a node in just before the sentinel. first and next share the
 * one cursor field, so only one walk can run at a time.
 */
package unnamed;

import net.runelite.api.Deque;

/**
 * Circular list of ListNodes closed by a sentinel, walked with first() and next().
 */
public class DequeList implements Deque {
	final ListNode sentinel = new ListNode();
	ListNode cursor;

	public DequeList() {
		this.sentinel.previous = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	/** Puts the node at the tail, taking it out of any list it was in. */
	public void addLast(ListNode node) {
		node.clear();
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		this.sentinel.previous = node;
	}

	/** Returns the head, or null when the list is empty, and starts the walk that next() goes on. */
	public ListNode first() {
		this.cursor = this.sentinel.next;
		return this.next();
	}

	/**
	 * Returns the node after the one returned last, or null at the end. The node returned may be
	 * taken out of the list before the next call.
	 */
	public ListNode next() {
		ListNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		// The cursor moves on before the node is returned, which lets the caller unlink that node
		// without breaking the walk.
		this.cursor = node.next;
		return node;
	}

	/** Takes every node out of the list. */
	public void clear() {
		// Each pass clears the current head; the loop ends once the sentinel links back to itself.
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.clear();
		}
	}
}
