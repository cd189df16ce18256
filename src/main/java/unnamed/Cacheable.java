package unnamed;

/**
 * A cache of decoded entries that can be walked entry by entry.
 */
public interface Cacheable extends Iterable {
}
