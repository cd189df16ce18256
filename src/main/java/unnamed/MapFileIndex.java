/*
 * Two parallel arrays, indexed alike, with one entry per region in key table order.
 */
package unnamed;

/**
 * The group ids of the map files of the regions being loaded, in the order of RsaUtils.keyTable:
 * the terrain ("m") and the locs ("l") of each; -1 where the archive has none.
 */
public class MapFileIndex {
	static int[] mapFileIds;
	static int[] landscapeFileIds;
}
