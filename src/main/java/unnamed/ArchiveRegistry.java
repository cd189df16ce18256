/*
 * Static holder that other code reads the maps archive from.
 */
package unnamed;

/** The maps archive (index 5): terrain files "m x_y" and enciphered object files "l x_y". */
public class ArchiveRegistry {
	static CacheArchive mapsArchive;
}
