/*
 * Small client helpers: several clear methods that all empty the one objectCache, a gate that
 * decides whether an indexed sound entry is queued, a lookup into IndexedIntTable containers, and
 * a sleep wrapper.
 */
package unnamed;

public class MiscUtils2 extends DualLinkedNode {

	static BufferCursor cursor;
	/** The menu action kept to be run later. */
	static ConfigStore configStore;
	static final int PRIORITY_LOW = 1;
	static final int PRIORITY_HIGH = 25;
	static EvictingNodeCache objectCache = new EvictingNodeCache(64);

	public static void clearSpriteCache() {
		objectCache.clearAll();
	}

	public static void clearModelCache() {
		objectCache.clearAll();
	}

	public static void clearMapCache() {
		objectCache.clearAll();
	}

	/**
	 * Queues the sound at holder.entries[index] unless 50 or more sound effects are already
	 * counted, the index is out of range or the slot is empty. The low 5 bits of the entry's
	 * scaled end choose the control that gates it: a nonzero value needs volumeControl.getLevel to
	 * be nonzero, and zero needs getVolume to be nonzero.
	 */
	static void renderTile(LabelHolder holder, int index, int x, int y, boolean shouldSmoothTemporal, int guard) {
		try {
			if (395295339 * client.soundEffectCount >= 50) {
				if (guard <= -1439392814)
					throw new IllegalStateException();
			} else {
				if (null != holder.entries) {
					if (guard <= -1439392814)
						throw new IllegalStateException();
					if (index < holder.entries.length) {
						if (guard <= -1439392814)
							return;
						if (holder.entries[index] != null) {
							int ageStyle = -1233321151 * holder.entries[index].end & 0x1f;
							if (ageStyle > 0) {
								if (guard <= -1439392814)
									throw new IllegalStateException();
								if (Bounds.volumeControl.getLevel(-2112938266) == 0)
									return;

								if (guard <= -1439392814)
									throw new IllegalStateException();
							}

							if (0 != ageStyle || Bounds.volumeControl.getVolume(1590307111) != 0)
								EntityRenderer.queueSoundEffect(holder.entries[index], x, y, shouldSmoothTemporal, 18397557);
							else {
								if (guard <= -1439392814)
									throw new IllegalStateException();
								return;
							}
							return;
						}
						if (guard <= -1439392814)
							throw new IllegalStateException();
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hm.iw(" + ')');
		}
	}

	public static void clearTextureCache() {
		objectCache.clearAll();
	}

	public static void clearObjectCache() {
		objectCache.clearAll();
	}

	MiscUtils2() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the id at index from the table found under key, or -1 when there is no table or
	 * index is negative or past the end. Once the table is found and index is non-negative, a
	 * guard of 1 throws.
	 */
	static int getDefinitionValue(int key, int index, byte guard) {
		try {
			IndexedIntTable table = (IndexedIntTable)IndexedIntTable.containers.findNode(key);
			if (null == table)
				return -1;
			if (index >= 0) {
				if (guard == 1)
					throw new IllegalStateException();
				if (index < table.ids.length)
					return table.ids[index];
				if (guard == 1)
					throw new IllegalStateException();
			}
			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hm.aq(" + ')');
		}
	}

	/**
	 * Durations of zero or less return at once. A multiple of 10 is split into millis - 1 and then
	 * 1 ms, so 20 sleeps 19 then 1, while 15 sleeps 15 in one call. Interruptions are caught and
	 * ignored, so a sleep can end early.
	 */
	public static final void sleep(long millis) {
		try {
			if (millis > 0L) {
				if (millis % 10L == 0L) {
					long shortened = millis - 1L;

					try {
						Thread.sleep(shortened);
					} catch (InterruptedException e) {
					}

					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
					}
				} else {
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hm.aq(" + ')');
		}
	}

}
