/*
 * Marker interface: a DataSource subtype that adds no members of its own.
 */
package unnamed;

public interface CacheSource extends DataSource {
}
