/*
 * load looks in LocDefinition.cache, otherwise reads file id of group GROUP from the archive,
 * decodes it into a new definition and stores that under id.
 */
package unnamed;

/**
 * Loads loc definitions from the config archive by id. Stray: the height of the login screen's
 * check boxes.
 */
public class LocDefinitionLoader {
	/** The config group of loc definitions; the tree does not show it. */
	static final int GROUP = 6;

	/** Height of a check box sprite on the login screen. */
	static int checkboxHeight;

	/**
	 * The definition of loc id, from the cache or decoded from the archive. A missing file still
	 * gives a cached definition with defaults.
	 */
	static LocDefinition load(int id, int guard) {
		LocDefinition definition = (LocDefinition) LocDefinition.cache.lookupNode(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = LocDefinition.archive.getFile(GROUP, id, -1870683326);
		definition = new LocDefinition();
		// definition.id feeds getModel's model key, while the cache here is keyed by the plain id.
		definition.id = id * 410255875;
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}

		// A definition with defaults is stored for a missing file too, so a repeated id is not
		// read again.
		LocDefinition.cache.storeNode(definition, id);
		return definition;
	}
}
