/*
 * Keeps values by long key in an access-ordered LinkedHashMap, with each entry's weight in a
 * parallel HashMap and the running sum in weight; put first takes out any old entry's weight, then
 * adds the new one, then evicts from the oldest end.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Cache bounded by the total weight of its entries, such as the bytes of rendered images. A put
 * that goes past the bound drops the least recently used entries until the rest fits.
 */
public class SizedCache {
	final int capacity;
	int weight;
	/** Key to value, least recently used first. */
	final LinkedHashMap values;
	final HashMap weights;

	public SizedCache(int capacity, int tableSize) {
		this.capacity = capacity;
		this.values = new LinkedHashMap(tableSize, 0.75F, true);
		this.weights = new HashMap(tableSize);
	}

	public Object get(long key) {
		return this.values.get(key);
	}

	public void put(Object value, long key, int weight) {
		if (this.values.remove(key) != null) {
			this.weight -= (Integer) this.weights.remove(key);
		}
		this.values.put(key, value);
		this.weights.put(key, weight);
		this.weight += weight;
		// Iteration runs oldest first because the map is access ordered, so a get refreshes an
		// entry; a single entry heavier than capacity evicts everything, itself included, leaving
		// weight 0.
		for (Iterator keys = this.values.keySet().iterator(); this.weight > this.capacity && keys.hasNext(); ) {
			this.weight -= (Integer) this.weights.remove(keys.next());
			keys.remove();
		}
	}

	public void clear() {
		this.values.clear();
		this.weights.clear();
		this.weight = 0;
	}
}
