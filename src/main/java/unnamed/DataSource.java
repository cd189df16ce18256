package unnamed;

/**
 * Marks a type that cache data can be read from.
 */
public interface DataSource {
}
