/*
 * Maps int keys to their positions in the constructor's array, using a power-of-two table that is
 * built once. Insertion and the lookups share one probe path: start at key & mask, step by one
 * with wrap-around, and stop at the key or at an index half of -1.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashLookup implements RSIntHashTable
{
	int[] table;

	public static final int DEFAULT_SEED = 41;

	// Open-addressing table with linear probing: even slots hold keys, odd slots hold the key's index.
	public IntHashLookup(int[] keys) {
		int capacity;
		// Capacity is the smallest power of two above length + length/2. For example, 4 keys give
		// 6, so capacity is 8 and the table holds 16 ints. With 0 keys capacity stays 1, so a free
		// slot always ends a probe.
		for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
		}

		this.table = new int[(capacity + capacity)];

		for (int index = 0; index < capacity + capacity; ++index) {
			this.table[index] = -1;
		}

		for (int keyIndex = 0; keyIndex < keys.length; ++keyIndex) {
			int slot;
			// Duplicate keys take separate slots, and lookups reach the earlier index first.
			for (slot = keys[keyIndex] & capacity - 1; this.table[slot + slot + 1] != -1; slot = 1 + slot & capacity - 1) {
			}

			this.table[slot + slot] = keys[keyIndex];
			this.table[slot + slot + 1] = keyIndex;
		}

	}

	/**
	 * Returns the index or -1 only when the byte is 32; any other value throws
	 * IllegalStateException, which is rethrown through ExceptionWrapper.
	 */
	public int lookupChecked(int lookupKey, byte dummy) {
		try {
			int mask = (this.table.length >> 1) - 1;
			int slot = lookupKey & mask;

			while (true) {
				int value = this.table[1 + (slot + slot)];
				if (value == -1) {
					if (dummy != 32) {
						throw new IllegalStateException();
					}

					return -1;
				}

				if (lookupKey == this.table[slot + slot]) {
					if (dummy != 32) {
						throw new IllegalStateException();
					}

					return value;
				}

				slot = 1 + slot & mask;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vm.aq(" + ')');
		}
	}

	public int lookup(int key) {
		int mask = (this.table.length >> 1) - 1;

		for (int slot = key & mask; this.table[1 + (slot + slot)] != -1; slot = 1 + slot & mask) {
			if (key == this.table[slot + slot]) {
				return this.table[slot + slot + 1];
			}
		}

		return -1;
	}

	public int lookupAlt(int key) {
		int mask = (this.table.length >> 1) - 1;

		for (int slot = key & mask; this.table[1 + (slot + slot)] != -1; slot = 1 + slot & mask) {
			if (key == this.table[slot + slot]) {
				return this.table[slot + slot + 1];
			}
		}

		return -1;
	}
}
