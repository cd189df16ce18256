/*
 * Holds one static EvictingNodeCache, created with the argument 64.
 */
package unnamed;

/**
 * A definition cache that the cache reset empties together with all the others.
 */
public class CacheHolder {
	static EvictingNodeCache cache = new EvictingNodeCache(64);
}
