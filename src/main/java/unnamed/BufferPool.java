/*
 * Keeps released byte arrays in a stack per length and hands them out before allocating new ones.
 * Both methods lock the class, so threads can share the pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Byte arrays kept for reuse, by size: a released array is handed out again by the next
 * allocate of its size.
 */
public class BufferPool {
	/**
	 * Maps an array length to its stack of released arrays; emptied stacks stay in the map.
	 */
	static final HashMap free = new HashMap();

	/** An array of size bytes; clear zeroes one that is reused, a new one is zero already. */
	static synchronized byte[] allocate(int size, boolean clear, int guard) {
		ArrayDeque arrays = (ArrayDeque) free.get(size);
		if (arrays == null || arrays.isEmpty()) {
			return new byte[size];
		}
		// The array released most recently is the first one reused.
		byte[] array = (byte[]) arrays.pop();
		if (clear) {
			Arrays.fill(array, (byte) 0);
		}
		return array;
	}

	static synchronized void release(byte[] array, byte guard) {
		ArrayDeque arrays = (ArrayDeque) free.get(array.length);
		if (arrays == null) {
			arrays = new ArrayDeque();
			free.put(array.length, arrays);
		}
		arrays.push(array);
	}
}
