/*
 * Node of an intrusive doubly linked list that holds its two neighbours and a long hash key, and
 * exposes them through RSNode. A node counts as linked only when previous is non-null. Each
 * removal method splices the node out by joining its neighbours and then clearing both of its own
 * links. Only removeFromList, and unlink through it, run the onUnlink hook.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class DoublyLinkedNode implements RSNode {
	public DoublyLinkedNode previous;
	public long hash;
	public DoublyLinkedNode next;

	public boolean isLinked() {
		if (this.previous == null) {
			return false;
		}
		return true;
	}

	// Fires the unlink hook first, then detaches from the list if linked
	public void removeFromList() {
		this.rl$unlink();
		if (this.previous == null) {
			return;
		}
		// Assumes next is set whenever previous is; a node with only previous set would throw
		// NullPointerException on the next line.
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean isAttached() {
		if (this.previous == null) {
			return false;
		}
		return true;
	}

	public void detach() {
		if (this.previous == null) {
			return;
		}
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public void unlinkNode() {
		if (this.previous == null) {
			return;
		}
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean isPresent() {
		if (this.previous == null) {
			return false;
		}
		return true;
	}

	public void removeNode() {
		if (this.previous == null) {
			return;
		}
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	/**
	 * Empty here; subclasses can override it to react before the node leaves its list.
	 */
	public void onUnlink() {
	}

	public void rl$unlink() {
		this.onUnlink();
	}

	public long getHash() {
		return this.hash;
	}

	@Override
	public RSNode getNext() {
		return this.next;
	}

	@Override
	public void setNext(RSNode value) {
		// Throws ClassCastException for any RSNode that is not a DoublyLinkedNode.
		this.next = (DoublyLinkedNode) value;
	}

	@Override
	public RSNode getPrevious() {
		return this.previous;
	}

	@Override
	public void setPrevious(RSNode value) {
		this.previous = (DoublyLinkedNode) value;
	}

	@Override
	public void unlink() {
		// Detach, unlinkNode and removeNode skip the onUnlink hook, so switching a caller between
		// them and this changes whether the hook runs.
		this.removeFromList();
	}
}
