/*
 * Checks that a node cache with room for two entries, keyed by long, drops the entry used longest
 * ago when a third is put in.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class EvictingNodeCacheTest {
	@Test
	void evictsTheLeastRecentlyUsedEntry() {
		EvictingNodeCache cache = new EvictingNodeCache(2);
		DualLinkedNode first = new DualLinkedNode();
		DualLinkedNode second = new DualLinkedNode();
		DualLinkedNode third = new DualLinkedNode();
		cache.put(first, 1L);
		cache.put(second, 2L);
		// Using the first entry leaves the second as the least recently used.
		assertSame(first, cache.get(1L));

		// With two entries already held, this put evicts key 2, because the get above made key 1
		// the more recent one.
		cache.put(third, 3L);
		assertNull(cache.get(2L));
		assertSame(first, cache.get(1L));
		assertSame(third, cache.get(3L));
	}
}
