/*
 * Holds two unrelated statics, the arrow sprite and the lower-cased OS name, and looks up item
 * counts by slot.
 */
package unnamed;

/** The world-select screen's "leftarrow" sprite, the operating system's name, and item counts. */
public class LeftArrowSprite {
	static ItemSprite arrow;
	/** os.name in lower case. */
	static String osName = System.getProperty("os.name", "").toLowerCase();

	/** The count of items in a slot of an item container; 0 when there is none. */
	static int getCount(int containerId, int slot, int guard) {
		IndexedIntTable table = (IndexedIntTable) IndexedIntTable.containers.findNode(containerId);
		// A missing container or a slot out of range gives 0 instead of an exception.
		if (table == null || slot < 0 || slot >= table.values.length) {
			return 0;
		}
		return table.values[slot];
	}
}
