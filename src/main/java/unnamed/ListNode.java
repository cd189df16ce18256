/*
 * A doubly linked list entry; clear joins its two neighbours to each other and nulls its own
 * links.
 */
package unnamed;

/**
 * Entry of a DequeList. An entry that is in no list has null links.
 */
public class ListNode {
	ListNode previous;
	ListNode next;

	/** Takes the entry out of its list; an entry in no list is left as it is. */
	public void clear() {
		// A null previous marks an entry in no list.
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.previous = null;
			this.next = null;
		}
	}
}
