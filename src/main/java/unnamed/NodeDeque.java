/*
 * Keeps DoublyLinkedNode objects in a circular list closed by one sentinel whose next is the head
 * and whose previous is the tail, so an empty deque is a sentinel linked to itself and no link
 * step needs a null check. Nodes are spliced in at either end or after a given node, and they are
 * counted and copied by walking next from the head. They can also be handed out one at a time
 * through a cursor that firstNode starts and pollNext advances. It presents itself as a
 * Collection, but contains, remove and the bulk methods throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {
    /**
     * Set only by the advanceCursor and pollNext methods. It is null until firstNode runs, and
     * null again once a walk has passed the tail.
     */
    DoublyLinkedNode cursor;
    /**
     * Holds no data and is never unlinked; every walk stops when it comes back to this node. The
     * constructor closes it on itself.
     */
    DoublyLinkedNode sentinel = new DoublyLinkedNode();

    public boolean unsupportedObjectOp1(Object o) {
        throw new RuntimeException();
    }

    /**
     * Empties the deque one head at a time; the loop ends only once unlinking has brought
     * sentinel.next back to the sentinel.
     */
    public void clearNodes() {
        while (sentinel.next != sentinel) sentinel.next.removeFromList();
    }

    public boolean isEmptyDeque() {
        return sentinel.next == sentinel;
    }

    /**
     * Pushes node at the head. A node whose previous is non-null counts as linked and is detached
     * first, so a node can be moved from anywhere, even another deque. The first two assignments
     * fill in node's own links and the last two make the neighbours point at it; on an empty deque
     * both neighbours are the sentinel, so node becomes head and tail at once.
     */
    public void linkFirst(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedCollectionOp1(Collection c) {
        throw new RuntimeException();

    }

    /**
     * Restarts the cursor walk: returns the head, or null when empty, and leaves cursor on the
     * head's successor for pollNext.
     */
    public DoublyLinkedNode firstNode() {
        return advanceCursor(null);
    }

    /**
     * Sized by one full walk and filled by a second, so nothing may be linked or unlinked between
     * the two.
     */
    DoublyLinkedNode[] toNodeArray() {
        DoublyLinkedNode[] array = new DoublyLinkedNode[countNodes()];
        int i = 0;
        for (DoublyLinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            array[i++] = node;
        }
        return array;
    }

    /**
     * Returns cursor and steps it on. At the sentinel it returns null and sets cursor to null, so
     * firstNode must run before the first call and again after a null, or result.next is read from
     * null. Example: for deque A,B, once firstNode has returned A, pollNext gives B and then null.
     */
    public DoublyLinkedNode pollNext() {
        DoublyLinkedNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }

    /**
     * Unlinks the head and returns it, or returns null when the deque is empty.
     */
    public DoublyLinkedNode removeFirst() {
        DoublyLinkedNode node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }
        node.removeFromList();
        return node;
    }

    public NodeDeque() {
        // Self-links the sentinel, which the field initializer has already created; every empty
        // check and splice relies on this loop.
        sentinel.previous = sentinel.next = sentinel;
    }

    public void clearNodesB() {
        while (sentinel.next != sentinel) sentinel.next.removeFromList();
    }

    /**
     * Same cursor step as pollNext, with the same need for firstNode to run first.
     */
    public DoublyLinkedNode pollNextD() {
        DoublyLinkedNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }

    public Iterator iterator() {
        // The returned iterator walks head to tail along next and keeps its own position instead
        // of using cursor.
        return new NodeDequeDescendingIterator(this);
    }

    public boolean unsupportedObjectOp2(Object o) {
        throw new RuntimeException();
    }

    public boolean isEmpty() {
        return this.isEmptyDeque();
    }

    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    public Object[] toArray() {
        return this.toNodeArray();
    }

    /**
     * Writes nodes in list order from index 0 into the given array and returns that same array. It
     * never allocates, so a must have room for size() entries or the walk throws
     * ArrayIndexOutOfBoundsException. Slots past the last node keep their old contents.
     */
    public Object[] toArray(Object[] a) {
        int i = 0;
        for (DoublyLinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            a[i++] = node;
        }
        return a;
    }

    public void linkFirstB(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    public boolean unsupportedCollectionOp3(Collection c) {
        throw new RuntimeException();

    }

    public boolean containsAll(Collection c) {
        throw new RuntimeException();
    }

    public boolean removeAll(Collection c) {
        throw new RuntimeException();
    }

    public boolean retainAll(Collection c) {
        throw new RuntimeException();
    }

    public void clear() {
        this.clearNodes();
    }

    public boolean add(Object item) {
        // Casts item, so anything but a DoublyLinkedNode throws ClassCastException. The node is
        // appended at the tail, and true is returned even when the node was moved from another
        // position.
        return this.appendLink((DoublyLinkedNode) item);
    }

    /**
     * Identity equality, as in Object; a RuntimeException is rethrown through
     * ExceptionWrapper.wrap with a tag string.
     */
    public boolean equals(Object o) {
        try {
            return super.equals(o);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pi.equals(" + ')');
        }
    }

    boolean appendLinkB(DoublyLinkedNode node) {
        this.linkLast(node);
        return true;
    }

    public boolean identityEquals(Object o) {
        return super.equals(o);
    }
    public boolean identityEqualsB(Object o) {
        return super.equals(o);
    }
    public boolean identityEqualsC(Object o) {
        return super.equals(o);
    }

    public int identityHash() {
        return super.hashCode();
    }
    public int identityHashB() {
        return super.hashCode();
    }

    public boolean addAll(Collection c) {
        throw new RuntimeException();
    }

    /**
     * Same contract as toArray(Object[]): no size check and no allocation.
     */
    public Object[] copyInto(Object[] array) {
        int i = 0;
        for (DoublyLinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            array[i++] = node;
        }
        return array;
    }

    // starts at the given node, or at the head when null is passed
    DoublyLinkedNode advanceCursor(DoublyLinkedNode previousNode) {
        DoublyLinkedNode result;
        if (previousNode == null) {
            result = this.sentinel.next;
        } else {
            result = previousNode;
        }
        // Passing the sentinel itself, or null on an empty deque, ends the walk at once: null is
        // returned and cursor is cleared.
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }

    public void linkLastC(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedObjectOp3(Object o) {
        throw new RuntimeException();
    }
    public void linkFirstC(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedCollectionOp2(Collection c) {
        throw new RuntimeException();

    }
    public void linkFirstD(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }
    /**
     * Splices a in directly after b, detaching a first if it is linked. b must be linked, since
     * b.next is dereferenced. The target list is whichever one b is in, and passing a deque's
     * sentinel as b inserts at that deque's head.
     */
    public static void insertAfter(DoublyLinkedNode a, DoublyLinkedNode b) {
        if (a.previous != null) a.removeFromList();
        a.previous = b;
        a.next = b.next;
        a.previous.next = a;
        a.next.previous = a;
    }
    public static void insertAfterB(DoublyLinkedNode a, DoublyLinkedNode b) {
        if (a.previous != null) a.removeFromList();
        a.previous = b;
        a.next = b.next;
        a.previous.next = a;
        a.next.previous = a;
    }

    /**
     * Walks the whole list on every call, so the cost grows with the node count; no size is
     * cached.
     */
    public int size() {
        return this.countNodes();
    }
    DoublyLinkedNode advanceCursorB(DoublyLinkedNode previousNode) {
        DoublyLinkedNode result;
        if (previousNode == null) {
            result = this.sentinel.next;
        } else {
            result = previousNode;
        }
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }

    public DoublyLinkedNode pollNextA() {
        DoublyLinkedNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }
    public DoublyLinkedNode pollNextB() {
        DoublyLinkedNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }
    public DoublyLinkedNode pollNextC() {
        DoublyLinkedNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.next;
        return result;
    }
    public static void insertAfterC(DoublyLinkedNode a, DoublyLinkedNode b) {
        if (a.previous != null) a.removeFromList();
        a.previous = b;
        a.next = b.next;
        a.previous.next = a;
        a.next.previous = a;
    }
    int countNodesB() {
        int count = 0;
        for (DoublyLinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) ++count;
        return count;
    }
    boolean appendLink(DoublyLinkedNode node) {
        this.linkLast(node);
        return true;
    }

    public boolean isEmptyC() {
        return sentinel.next == sentinel;
    }
    public boolean isEmptyD() {
        return sentinel.next == sentinel;
    }
    public boolean isEmptyE() {
        return sentinel.next == sentinel;
    }
    DoublyLinkedNode[] toNodeArrayB() {
        DoublyLinkedNode[] array = new DoublyLinkedNode[countNodes()];
        int i = 0;
        for (DoublyLinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            array[i++] = node;
        }
        return array;
    }

    /**
     * Identity hash, consistent with equals, so two deques holding the same nodes still hash
     * differently.
     */
    public int hashCode() {
        try {
            return super.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pi.hashCode(" + ')');
        }
    }

    public Iterator descendingIterator() {
        return new NodeDequeDescendingIterator(this);
    }
    public Iterator descendingIteratorB() {
        return new NodeDequeDescendingIterator(this);
    }
    public Iterator descendingIteratorC() {
        return new NodeDequeDescendingIterator(this);
    }
    int countNodesC() {
        int count = 0;
        for (DoublyLinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) ++count;
        return count;
    }
    public boolean isEmptyB() {
        return isEmptyDeque();
    }
    public static void insertAfterD(DoublyLinkedNode a, DoublyLinkedNode b) {
        if (a.previous != null) a.removeFromList();
        a.previous = b;
        a.next = b.next;
        a.previous.next = a;
        a.next.previous = a;
    }
    public Object[] toArrayB() {
        return this.toNodeArray();
    }
    public Object[] toArrayC() {
        return this.toNodeArray();
    }
    /**
     * Counts by walking next from the head to the sentinel; an empty deque gives 0 without
     * entering the loop.
     */
    int countNodes() {
        int count = 0;
        for (DoublyLinkedNode node = this.sentinel.next; node != this.sentinel; node = node.next) ++count;
        return count;
    }
    boolean appendLinkC(DoublyLinkedNode node) {
        this.linkLast(node);
        return true;
    }
    public int identityHashC() {
        return super.hashCode();
    }
    boolean appendLinkD(DoublyLinkedNode node) {
        this.linkLast(node);
        return true;
    }
    public int sizeNodes() {
        return this.countNodes();
    }

    public boolean unsupportedObjectOp4(Object o) {
        throw new RuntimeException();
    }

    /**
     * Appends at the tail, mirroring linkFirst: node goes between sentinel.previous and the
     * sentinel. For a deque A,B, linkLast(C) sets C.previous=B and C.next=sentinel, then B.next=C
     * and sentinel.previous=C.
     */
    public void linkLast(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clearB() {
        this.clearNodes();
    }

    public boolean unsupportedCollectionOp4(Collection c) {
        throw new RuntimeException();
    }

    public boolean unsupportedCollectionOp5(Collection c) {
        throw new RuntimeException();
    }
    public boolean unsupportedCollectionOp6(Collection c) {
        throw new RuntimeException();
    }

    public boolean unsupportedCollectionOp7(Collection c) {
        throw new RuntimeException();
    }

    public void linkFirstE(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedCollectionOp8(Collection c) {
        throw new RuntimeException();
    }

    public Iterator descendingIteratorD() {
        return new NodeDequeDescendingIterator(this);
    }

    public boolean unsupportedCollectionOp9(Collection c) {
        throw new RuntimeException();
    }

    public boolean unsupportedCollectionOp10(Collection c) {
        throw new RuntimeException();
    }

    public void linkLastB(DoublyLinkedNode node) {
        if (node.previous != null) node.removeFromList();
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clearC() {
        this.clearNodes();
    }

    @Override
    public RSNode getCurrent() {
        // Returns the cursor, the node the next pollNext will hand out.
        return cursor;
    }

    /**
     * Goes through firstNode, so besides returning a node it restarts the cursor walk on the
     * head's successor.
     */
    public RSNode getLast() {
        return this.firstNode();
    }

}
