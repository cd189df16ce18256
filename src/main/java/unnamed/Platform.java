/*
 * Runs the item-name search as one pass over every item id, writing its results into statics of
 * other classes instead of returning them.
 */
package unnamed;

/**
 * Holds the authenticator code typed at login, and the item-name search of script op 4210.
 */
public class Platform {
	/** The six-digit code, read as numericValue * 957914991. */
	static int numericValue;

	/**
	 * Collects the ids of the items whose name contains text, ignoring case, into
	 * LabelSizeLevel.labelWidths, their count into InterfaceParent.counter, and starts the result
	 * cursor over. A search that is not enabled finds nothing.
	 */
	static void findMatches(String text, boolean enabled, int guard) {
		short[] found = new short[16];
		int count = 0;
		if (enabled) {
			String wanted = text.toLowerCase();
			// Takes the file count of archive group 10 as the number of item ids.
			int items = GameState.archive.getFileCount(10, 1588512181);
			for (int id = 0; id < items; id++) {
				GameState item = SceneLayer.loadDefinition(id, 371239413);
				if (item.name != null && item.name.toLowerCase().indexOf(wanted) != -1) {
					// The array doubles when full: 16, 32, 64 and so on.
					if (count == found.length) {
						short[] grown = new short[count * 2];
						System.arraycopy(found, 0, grown, 0, count);
						found = grown;
					}
					// Ids are kept as shorts, so an id above 32767 reads back negative.
					found[count++] = (short) id;
				}
			}
		}
		LabelSizeLevel.labelWidths = found;
		InterfaceParent.counter = count * 1165243273;
		// Putting the cursor back to 0 lets the results be read again from the first.
		BufferCursor.position = 0;
	}
}
