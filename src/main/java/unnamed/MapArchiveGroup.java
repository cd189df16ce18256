/*
 * Three constant instances form a closed set of group keys, and each carries only the name string
 * used to find its group in a map's file.
 */
package unnamed;

/**
 * The named groups of the world-map archive that WorldMapRenderer reads for one map: PRIMARY holds
 * the area definition, SECONDARY the area's sections, chunk overlays and labels, and OVERLAY the
 * optional overlay image. Each map is a file of these groups, named by the map's id.
 */
public class MapArchiveGroup {
	static final MapArchiveGroup PRIMARY = new MapArchiveGroup("primary");

	static final MapArchiveGroup SECONDARY = new MapArchiveGroup("secondary");

	static final MapArchiveGroup OVERLAY = new MapArchiveGroup("overlay");

	/**
	 * Set once in the constructor; no code here changes it.
	 */
	final String groupName;

	MapArchiveGroup(String groupName) {
		this.groupName = groupName;
	}
}
