/*
 * Three unrelated shared statics with no behaviour of their own.
 */
package unnamed;

/**
 * Stray statics: two archives and a cache that the cache reset empties.
 */
public class MapOverlayLoader {
	/** The config archive, set when the definition loaders are wired up. */
	static CacheArchive archive;

	/** An archive that the cache reset resets with the others; null until one is set. */
	static Archive holder;

	/**
	 * Created once when the class loads, with 64 passed to the cache as its size.
	 */
	static EvictingNodeCache cache = new EvictingNodeCache(64);
}
