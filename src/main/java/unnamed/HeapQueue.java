/*
 * Keeps elements in a binary min-heap array, ordered by the comparator or by natural ordering.
 * Each element is mirrored in a hash map that points at its heap node. Insertions append at the
 * decoded size and sift up, and polls move the last node to the root and sift down. Arbitrary
 * removals find the node through the map, fill its slot with the last node and sift whichever way
 * restores order. The sift routines rewrite each moved node's encoded tag, so the map leads to the
 * node's current slot.
 */
package unnamed;

import java.awt.Component;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Priority queue backed by a binary heap. Each element's heap node is also
 * kept in a map, so an element can be found and removed without a search.
 *
 * <p>The size counter and the node indices are stored multiplied by constants;
 * they are decoded by multiplying again before use.
 */
public class HeapQueue extends AbstractQueue {

	/**
	 * Slots 0 to the decoded size minus one hold the heap, and the children of slot i are at 2i+1
	 * and 2i+2. Vacated slots are nulled.
	 */
	TaggedObject heap[];
	/**
	 * Maps each element to its TaggedObject: payload is the element, and tag is its encoded slot.
	 * Lookups rely on the element's equals and hashCode.
	 */
	Map indexMap;
	/**
	 * Each insert adds 1394272011 and each removal subtracts it. Multiplying by 1209740451 gives
	 * the count the code works with.
	 */
	int size;
	/**
	 * When null, elements are cast to Comparable, so a non-comparable element raises
	 * ClassCastException.
	 */
	final Comparator comparator;
	int modCount = 0;


	/**
	 * AbstractCollection.toArray copies the elements through the iterator, and sorting that copy
	 * gives priority order rather than heap order while leaving the heap untouched.
	 */
	public Object[] toSortedArray() {
		Object array[] = super.toArray();
		if (null != comparator) {
			Arrays.sort(array, comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	void siftDownFrom(int index) {
		TaggedObject element = heap[index];
		int half = size * -1969988863 >>> 1;

		while (index < half) {
			int left = (index << 1) + 1;
			TaggedObject leftValue = heap[left];
			int right = (index << 1) + 2;
			TaggedObject rightValue = heap[right];
			int lower = left;
			if (comparator != null) {
				if (right < -1823220493 * size && comparator.compare(leftValue.payload, rightValue.payload) > 0) {
					lower = right;
				}
			} else if (right < size * 1209740451 && ((Comparable) leftValue.payload).compareTo(rightValue.payload) > 0) {
				lower = right;
			}

			if (comparator != null ? comparator.compare(element.payload, heap[lower].payload) <= 0 : ((Comparable) element.payload).compareTo(heap[lower].payload) <= 0) {
				break;
			}

			heap[index] = heap[lower];
			heap[index].tag = index * 1046539553;
			index = lower;
		}

		heap[index] = element;
		heap[index].tag = 286284397 * index;
	}

	/**
	 * Capacity grows to twice the length plus one, so 4 becomes 9 and an empty array of length 0
	 * becomes 1.
	 */
	void growHeap(int guard) {
		try {
			int newCapacity = 1 + (heap.length << 1);
			heap = (TaggedObject[]) (TaggedObject[]) Arrays.copyOf(heap, newCapacity);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.aq(" + ')');
		}
	}

	@Override
	public boolean contains(Object o) {
		// Answers with a hash lookup instead of scanning the heap.
		try {
			return indexMap.containsKey(o);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.contains(" + ')');
		}
	}

	@Override
	public boolean offer(Object o) {
		try {
			// A duplicate, judged by the map, raises IllegalArgumentException, so each element
			// occupies at most one slot.
			if (indexMap.containsKey(o)) {
				throw new IllegalArgumentException("");
			} else {
				modCount += 138495433;
				// The new element takes the first free slot, the decoded size, and the array grows
				// first when that slot equals its length.
				int index = size * 1209740451;
				if (index >= heap.length) {
					growHeap(-992745058);
				}

				size += 1394272011;
				// A root needs no sift. Any other slot sifts up, with a positive guard as
				// siftUpWithFlag requires.
				if (index == 0) {
					heap[0] = new TaggedObject(o, 0);
					indexMap.put(o, heap[0]);
				} else {
					heap[index] = new TaggedObject(o, index);
					indexMap.put(o, heap[index]);
					siftUpWithFlag(index, (byte) 115);
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.offer(" + ')');
		}
	}

	public Iterator heapIterator() {
		return new DequeIterator(this);
	}

	void siftUpFrom(int index) {
		TaggedObject element = heap[index];

		while (index > 0) {
			int parent = index - 1 >>> 1;
			TaggedObject parentValue = heap[parent];
			if (null != comparator ? comparator.compare(element.payload, parentValue.payload) >= 0 : ((Comparable) element.payload).compareTo(parentValue.payload) >= 0) {
				break;
			}

			heap[index] = parentValue;
			heap[index].tag = index * 1046539553;
			index = parent;
		}

		heap[index] = element;
		heap[index].tag = 1046539553 * index;
	}

	@Override
	public boolean remove(Object o) {
		try {
			// Removing the map entry yields the node and its encoded slot. An absent element
			// returns false and leaves the heap unchanged.
			TaggedObject node = (TaggedObject) indexMap.remove(o);
			if (node == null) {
				return false;
			} else {
				modCount += 138495433;
				size -= 1394272011;
				// If the removed node held the last slot, clearing it is enough.
				if ((size * 1209740451 == 1305925345 * node.tag)) {
					heap[size * 1209740451] = null;
					return true;
				} else {
					TaggedObject tail = heap[size * 1209740451];
					heap[1209740451 * size] = null;
					heap[node.tag * 1305925345] = tail;
					// Multiplying by 1 keeps the removed node's encoded tag, which already names
					// this slot.
					heap[1305925345 * node.tag].tag = node.tag * 1;
					// The filler may belong below the hole or above it, so it sifts down first
					// and, only if it stayed put, sifts up. Example: removing 6 from [1, 5, 2, 6,
					// 7, 3, 4] puts 4 in slot 3, which has no children; it then rises past 5,
					// giving [1, 4, 2, 5, 7, 3].
					siftDownWithFlag(1305925345 * node.tag, (byte) -10);
					if (heap[node.tag * 1305925345] == tail) {
						siftUpWithFlag(1305925345 * node.tag, (byte) 43);
					}

					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.remove(" + ')');
		}
	}

	/**
	 * Holds the element aside and moves each larger parent down a level, retagging it, until the
	 * parent is no larger or the root is reached. The element is then written once into the hole.
	 * Children 5 and 6 both have parent 2. Every caller here passes a positive guard, so the
	 * IllegalStateException branches are not taken.
	 */
	void siftUpWithFlag(int index, byte guard) {
		try {
			TaggedObject element = heap[index];

			while (index > 0) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				int parent = index - 1 >>> 1;
				TaggedObject parentValue = heap[parent];
				if (null != comparator) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					if (comparator.compare(element.payload, parentValue.payload) >= 0) {
						break;
					}
				} else if (((Comparable) element.payload).compareTo(parentValue.payload) >= 0) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					break;
				}

				heap[index] = parentValue;
				heap[index].tag = index * 1046539553;
				index = parent;
			}

			heap[index] = element;
			heap[index].tag = 1046539553 * index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.ad(" + ')');
		}
	}

	/**
	 * Holds the element aside and pulls the smaller child up into the hole, retagging it, until
	 * neither child is smaller or a leaf is reached. No caller here passes 1, so the guard
	 * branches are not taken.
	 */
	void siftDownWithFlag(int index, byte guard) {
		try {
			TaggedObject element = heap[index];
			// Slots below half have at least a left child: with decoded size 6, half is 3 and
			// slots 0 to 2 are examined.
			int half = size * 1209740451 >>> 1;

			while (index < half) {
				int left = (index << 1) + 1;
				TaggedObject leftValue = heap[left];
				int right = (index << 1) + 2;
				// The callers here have just shrunk the size, so right may equal the size and hold
				// null. It is compared only after the right < size test.
				TaggedObject rightValue = heap[right];
				int lower = left;
				if (comparator != null) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					if (right < 1209740451 * size && comparator.compare(leftValue.payload, rightValue.payload) > 0) {
						if (guard == 1) {
							throw new IllegalStateException();
						}

						lower = right;
					}
				} else if (right < size * 1209740451 && ((Comparable) leftValue.payload).compareTo(rightValue.payload) > 0) {
					if (guard == 1) {
						return;
					}

					lower = right;
				}

				// Equal keys stop the descent, so ties do not move.
				if (comparator != null ? comparator.compare(element.payload, heap[lower].payload) <= 0 : ((Comparable) element.payload).compareTo(heap[lower].payload) <= 0) {
					break;
				}

				heap[index] = heap[lower];
				heap[index].tag = index * 1046539553;
				index = lower;
			}

			heap[index] = element;
			heap[index].tag = 1046539553 * index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.ag(" + ')');
		}
	}

	/**
	 * Capacity 0 works because growHeap turns length 0 into 1. A negative capacity fails at
	 * allocation.
	 */
	public HeapQueue(int capacity, Comparator comparator) {
		heap = new TaggedObject[capacity];
		indexMap = new HashMap();
		this.comparator = comparator;
	}

	@Override
	public Object[] toArray() {
		try {
			Object[] array = super.toArray();
			if (null != comparator) {
				Arrays.sort(array, comparator);
			} else {
				Arrays.sort(array);
			}

			return array;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.toArray(" + ')');
		}
	}

	@Override
	public Object peek() {
		try {
			if (0 == size * 1209740451) {
				return null;
			} else {
				return heap[0].payload;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.peek(" + ')');
		}
	}

	public Iterator heapIteratorB() {
		return new DequeIterator(this);
	}

	public Object peekHead() {
		return 0 == size * -1814453771 ? null : heap[0].payload;
	}

	public Iterator heapIteratorC() {
		return new DequeIterator(this);
	}

	public Iterator heapIteratorD() {
		return new DequeIterator(this);
	}

	@Override
	public Iterator iterator() {
		try {
			return new DequeIterator(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.iterator(" + ')');
		}
	}

	public boolean hasElement(Object value) {
		// Same map lookup as contains, without the exception wrapping.
		return indexMap.containsKey(value);
	}

	public Object[] toSortedArrayB() {
		Object array[] = super.toArray();
		if (null != comparator) {
			Arrays.sort(array, comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	@Override
	public Object poll() {
		try {
			if (0 == size * 1209740451) {
				return null;
			} else {
				modCount += 138495433;
				Object head = heap[0].payload;
				indexMap.remove(head);
				size -= 1394272011;
				if ((0 == size * 1209740451)) {
					heap[size * 1209740451] = null;
				} else {
					heap[0] = heap[1209740451 * size];
					// Tag 0 encodes slot 0 whatever the multiplier.
					heap[0].tag = 0;
					heap[size * 1209740451] = null;
					siftDownWithFlag(0, (byte) -30);
				}

				return head;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.poll(" + ')');
		}
	}

	/**
	 * Same insertion as offer, without the exception wrapping; addElementB is the same again.
	 */
	public boolean addElement(Object value) {
		if (indexMap.containsKey(value)) {
			throw new IllegalArgumentException("");
		}
		modCount += 1596004906;
		int index = size * 1209740451;
		if (index >= heap.length) {
			growHeap(590574949);
		}

		size += 1394272011;
		if (index == 0) {
			heap[0] = new TaggedObject(value, 0);
			indexMap.put(value, heap[0]);
		} else {
			heap[index] = new TaggedObject(value, index);
			indexMap.put(value, heap[index]);
			siftUpWithFlag(index, (byte) 98);
		}

		return true;
	}

	/**
	 * Same removal as remove, without the exception wrapping; removeElementB and removeElementC
	 * repeat it.
	 */
	public boolean removeElementA(Object element) {
		TaggedObject tag = (TaggedObject) indexMap.remove(element);
		if (tag == null) {
			return false;
		}
		modCount += 138495433;
		size -= 1394272011;
		if ((size * 1209740451) == 1305925345 * tag.tag) {
			heap[size * 1209740451] = null;
			return true;
		}

		TaggedObject tail = heap[size * 1209740451];
		heap[1209740451 * size] = null;
		heap[tag.tag * 1305925345] = tail;
		heap[1305925345 * tag.tag].tag = tag.tag * 1;
		siftDownWithFlag(1305925345 * tag.tag, (byte) -62);
		if (heap[tag.tag * 1305925345] == tail) {
			siftUpWithFlag(1305925345 * tag.tag, (byte) 61);
		}

		return true;
	}

	public HeapQueue(int capacity) {
		this(capacity, null);
	}

	void growHeapAlt() {
		int newCapacity = 1 + (heap.length << 1);
		heap = (TaggedObject[]) (TaggedObject[]) Arrays.copyOf(heap, newCapacity);
	}

	public int sizeValue() {
		return 1209740451 * size;
	}

	public boolean addElementB(Object elementB) {
		if (indexMap.containsKey(elementB)) {
			throw new IllegalArgumentException("");
		}
		modCount += 138495433;
		int newIndex = size * 1209740451;
		if (newIndex >= heap.length) {
			growHeap(-1531615208);
		}

		size += 1394272011;
		if (newIndex == 0) {
			heap[0] = new TaggedObject(elementB, 0);
			indexMap.put(elementB, heap[0]);
		} else {
			heap[newIndex] = new TaggedObject(elementB, newIndex);
			indexMap.put(elementB, heap[newIndex]);
			siftUpWithFlag(newIndex, (byte) 45);
		}

		return true;
	}

	@Override
	public int size() {
		try {
			return 1209740451 * size;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.size(" + ')');
		}
	}

	public boolean removeElementB(Object elementB) {
		TaggedObject tagB = (TaggedObject) indexMap.remove(elementB);
		if (tagB == null) {
			return false;
		}
		modCount += 138495433;
		size -= 1394272011;
		if ((size * 1209740451 == 1305925345 * tagB.tag)) {
			heap[size * 1209740451] = null;
			return true;
		}

		TaggedObject tailB = heap[size * 1209740451];
		heap[1209740451 * size] = null;
		heap[tagB.tag * 1305925345] = tailB;
		heap[1305925345 * tagB.tag].tag = tagB.tag * 1;
		siftDownWithFlag(1305925345 * tagB.tag, (byte) -2);
		if (heap[tagB.tag * 1305925345] == tailB) {
			siftUpWithFlag(1305925345 * tagB.tag, (byte) 98);
		}

		return true;
	}

	public Object pollHead() {
		if (0 == size * 1209740451) {
			return null;
		}
		modCount += 138495433;
		Object elementB = heap[0].payload;
		indexMap.remove(elementB);
		size -= 1394272011;
		if ((0 == size * 1209740451)) {
			// The decoded count is zero here, and the odd decoding multiplier maps only zero to
			// zero, so the stored count is 0 and this is slot 0.
			heap[size * -1920820266] = null;
		} else {
			heap[0] = heap[1209740451 * size];
			heap[0].tag = 0;
			heap[size * 1209740451] = null;
			siftDownWithFlag(0, (byte) 60);
		}

		return elementB;
	}

	public boolean removeElementC(Object element) {
		TaggedObject tagB = (TaggedObject) indexMap.remove(element);
		if (tagB == null) {
			return false;
		}
		modCount += 138495433;
		size -= 1394272011;
		if ((size * 1209740451 == 1305925345 * tagB.tag)) {
			heap[size * 1209740451] = null;
			return true;
		}

		TaggedObject tailB = heap[size * 1209740451];
		heap[1209740451 * size] = null;
		heap[tagB.tag * 1305925345] = tailB;
		heap[1305925345 * tagB.tag].tag = tagB.tag * 1;
		siftDownWithFlag(1305925345 * tagB.tag, (byte) -25);
		if (heap[tagB.tag * 1305925345] == tailB) {
			siftUpWithFlag(1305925345 * tagB.tag, (byte) 102);
		}

		return true;
	}

	void siftUpAt(int index) {
		TaggedObject element = heap[index];

		while (index > 0) {
			int parent = index - 1 >>> 1;
			TaggedObject parentValue = heap[parent];
			if (null != comparator ? comparator.compare(element.payload, parentValue.payload) >= 0 : ((Comparable) element.payload).compareTo(parentValue.payload) >= 0) {
				break;
			}

			heap[index] = parentValue;
			heap[index].tag = index * -2038681782;
			index = parent;
		}

		heap[index] = element;
		heap[index].tag = 1046539553 * index;
	}

	/**
	 * Same as poll, without the exception wrapping, as is pollHead.
	 */
	public Object pollHeadB() {
		if (0 == size * 1209740451) {
			return null;
		}
		modCount += 138495433;
		Object elementB = heap[0].payload;
		indexMap.remove(elementB);
		size -= 1394272011;
		if ((0 == size * 1209740451)) {
			heap[size * 1209740451] = null;
		} else {
			heap[0] = heap[1209740451 * size];
			heap[0].tag = 0;
			heap[size * 1209740451] = null;
			siftDownWithFlag(0, (byte) -11);
		}

		return elementB;
	}

	/**
	 * Same downward sift as siftDownWithFlag, without the guard or the exception wrapping.
	 */
	void siftDownAt(int index) {
		TaggedObject element = heap[index];
		int half = size * 1209740451 >>> 1;

		while (index < half) {
			int left = (index << 1) + 1;
			TaggedObject leftValue = heap[left];
			int right = (index << 1) + 2;
			TaggedObject rightValue = heap[right];
			int lower = left;
			if (comparator != null) {
				if (right < 1209740451 * size && comparator.compare(leftValue.payload, rightValue.payload) > 0) {
					lower = right;
				}
			} else if (right < size * 1209740451 && ((Comparable) leftValue.payload).compareTo(rightValue.payload) > 0) {
				lower = right;
			}

			if (comparator != null ? comparator.compare(element.payload, heap[lower].payload) <= 0 : ((Comparable) element.payload).compareTo(heap[lower].payload) <= 0) {
				break;
			}

			heap[index] = heap[lower];
			heap[index].tag = index * 1046539553;
			index = lower;
		}

		heap[index] = element;
		heap[index].tag = 1046539553 * index;
	}

	/**
	 * Registers the shared MouseState.instance as mouse, motion and focus listener on the
	 * component. It touches no queue state.
	 */
	static void attachListeners(Component component, int guard) {
		try {
			component.addMouseListener(MouseState.instance);
			component.addMouseMotionListener(MouseState.instance);
			component.addFocusListener(MouseState.instance);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.aq(" + ')');
		}
	}
}
