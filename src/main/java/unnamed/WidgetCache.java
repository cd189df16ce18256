/*
 * Loads interface widgets on demand from archive groups and keeps them in a two-level array
 * indexed by group and child, with loadedFlags marking groups already decoded. Lookups split a
 * packed id into group and child and return the cached widget if present. Otherwise they call
 * loadWidgets, which decodes each child file from the main archive. When archiveSource is set, it
 * also decodes extra data and records the widget's key in widgetIdsByKey. Unloading drops the
 * archive group, nulls the group's widgets and clears its flag so a later lookup reloads it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWidgetDefinition;

public class WidgetCache implements RSWidgetDefinition {

	// Angle of the vector in 14-bit units (16384 per full turn).
	public static int toAngle(int acc, int vel, int noop) {
		try {
			double angle = Math.atan2(acc, vel) * 2607.5945876176133;
			long lng = Math.round(angle);
			int i = (int) lng;
			return i & 16383;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.aq(" + ')');
		}
	}

	public void unloadInterface(int interfaceId, byte forceClean) {
		try {
			// Returns without change for -1 or a group not loaded. With forceClean equal to -1,
			// these paths and any non-null child throw IllegalStateException instead.
			if (-1 == interfaceId) {
				if (forceClean != -1) {
					return;
				}
				throw new IllegalStateException();
			}
			if (!this.loadedFlags[interfaceId]) {
				if (forceClean != -1) {
					return;
				}
				throw new IllegalStateException();
			}
			this.archive.unloadGroup(interfaceId, -1415407539);
			if (null != this.widgets[interfaceId]) {
				for (int i = 0; i < this.widgets[interfaceId].length; i++) {
					if (null != this.widgets[interfaceId][i]) {
						if (forceClean != -1) {
							this.widgets[interfaceId][i] = null;
							continue;
						}
						throw new IllegalStateException();
					}
				}
				this.widgets[interfaceId] = null;
			} else {
				return;
			}
			this.loadedFlags[interfaceId] = false;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.ak(" + ')');
		}
	}

	Archive maskSource;
	Map widgetIdsByKey = new HashMap<>();
	EvictingNodeCache fontsCache = new EvictingNodeCache(20);
	Archive indexSource;
	EvictingNodeCache spriteMasksCache = new EvictingNodeCache(8);
	/**
	 * Static, so it is shared by every instance and replaced whenever a WidgetCache is
	 * constructed; its length equals the group count.
	 */
	static boolean[] loadedFlags;
	Archive spriteSource;
	Archive archive;
	public Widget2[][] widgets;
	Archive archiveSource;
	EvictingNodeCache widgetSpriteCache = new EvictingNodeCache(200);
	EvictingNodeCache spriteMaskTable;
	EvictingNodeCache fontTable;
	EvictingNodeCache modelsCache;

	public Widget2 getWidget(int id, int index, byte abnormal) {
		try {
			Widget2 widget = getWidgetInternal(id, 2140011740);
			// Index -1 asks for the widget itself, and any other index selects from its children;
			// an out-of-range index or missing children yield null. abnormal must be 12 on the
			// checked paths.
			if (index == -1) {
				if (abnormal != 12) {
					throw new IllegalStateException();
				}
				return widget;
			}
			if (widget != null && null != widget.children) {
				if (abnormal != 12) {
					throw new IllegalStateException();
				}
				if (index < widget.children.length) {
					return widget.children[index];
				}
				if (abnormal != 12) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.ad(" + ')');
		}
	}

	public boolean loadWidgets(int id, int oldMask) {
		try {
			// Every path throws IllegalStateException unless oldMask is above 65533.
			if (!this.loadedFlags[id]) {
				// A group the archive has not made ready returns false so the caller can retry
				// later, and nothing is marked loaded.
				if (!this.archive.isGroupReady(id, 2057913179)) {
					if (oldMask <= 65533) {
						throw new IllegalStateException();
					}
					return false;
				}
			} else {
				if (oldMask <= 65533) {
					throw new IllegalStateException();
				}
				return true;
			}
			int childCount = this.archive.getFileCount(id, 1588512181);
			// A group with no files counts as loaded and gets no child array here.
			if (childCount == 0) {
				if (oldMask <= 65533) {
					throw new IllegalStateException();
				}
				loadedFlags[id] = true;
				return true;
			}
			if (this.widgets[id] == null) {
				if (oldMask <= 65533) {
					throw new IllegalStateException();
				}
				this.widgets[id] = new Widget2[childCount];
			}
			for (int y = 0; y < childCount; ) {
				if (oldMask <= 65533) {
					throw new IllegalStateException();
				}
				// Children already present are kept; only null slots are read from the archive.
				if (this.widgets[id][y] == null) {
					if (oldMask <= 65533) {
						throw new IllegalStateException();
					}
					byte[] data = this.archive.getFile(id, y, 124259585);
					if (data != null) {
						if (oldMask <= 65533) {
							throw new IllegalStateException();
						}
						this.widgets[id][y] = new Widget2();
						// (id << 16) + y packs group and child as the lookups expect; for example,
						// group 3 and child 2 give 0x30002.
						this.widgets[id][y].id = 2043090919 * ((id << 16) + y);
						// A first byte of -1 selects the extended format decoded by
						// decodeExtended; anything else goes through decode.
						if (-1 == data[0]) {
							this.widgets[id][y].decodeExtended(new PacketBuffer(data), -1148470664);
						} else {
							this.widgets[id][y].decode(new PacketBuffer(data), -1473192041);
						}
						// The do-while(false) lets break skip the extra step when archiveSource or
						// its file is missing; an empty file is skipped too.
						do {
							if (null == this.archiveSource) {
								break;
							}
							if (oldMask <= 65533) {
								throw new IllegalStateException();
							}
							byte[] maskData = this.archiveSource.getFile(id, y, -1903828146);
							if (null == maskData) {
								break;
							}
							if (oldMask <= 65533) {
								throw new IllegalStateException();
							}
							if (maskData.length > 0) {
								if (oldMask <= 65533) {
									throw new IllegalStateException();
								}
								this.widgets[id][y].decodeExtra(new PacketBuffer(maskData), 1311162477);
								// Maps the widget's key to its group so the group can be found
								// from the key.
								this.widgetIdsByKey.put(this.widgets[id][y].key, id);
							}
						}
						while (false);
					}
				}
				y++;
			}
			// Marked loaded even if some child files were null, so those slots stay empty until
			// the group is unloaded.
			loadedFlags[id] = true;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.ag(" + ')');
		}
		return true;
	}

	/**
	 * Same loading steps as loadWidgets without the oldMask check.
	 */
	public boolean ensureLoaded(int id) {
		if (!this.loadedFlags[id]) {
			if (!this.archive.isGroupReady(id, -1522650859)) {
				return false;
			}
		} else {
			return true;
		}
		int childCount = this.archive.getFileCount(id, 223834327);
		if (childCount == 0) {
			loadedFlags[id] = true;
			return true;
		}
		if (this.widgets[id] == null) {
			this.widgets[id] = new Widget2[childCount];
		}
		for (int y = 0; y < childCount; ) {
			if (this.widgets[id][y] == null) {
				byte[] data = this.archive.getFile(id, y, 1043412583);
				if (data != null) {
					this.widgets[id][y] = new Widget2();
					this.widgets[id][y].id = 2043090919 * ((id << 16) + y);
					if (-1 == data[0]) {
						this.widgets[id][y].decodeExtended(new PacketBuffer(data), -522277073);
					} else {
						this.widgets[id][y].decode(new PacketBuffer(data), -1473192041);
					}
					do {
						if (null == this.archiveSource) {
							break;
						}
						byte[] maskData = this.archiveSource.getFile(id, y, 1523508390);
						if (null == maskData) {
							break;
						}
						if (maskData.length > 0) {
							this.widgets[id][y].decodeExtra(new PacketBuffer(maskData), -1797153131);
							this.widgetIdsByKey.put(this.widgets[id][y].key, id);
						}
					}
					while (false);
				}
			}
			y++;
		}
		loadedFlags[id] = true;
		return true;
	}

	/**
	 * Clears the four caches exposed by the getters below; fontTable and spriteMaskTable are left
	 * as they are.
	 */
	public void clearCaches(short d) {
		try {
			this.widgetSpriteCache.clearAll();
			this.modelsCache.clearAll();
			this.fontsCache.clearAll();
			this.spriteMasksCache.clearAll();
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.ap(" + ')');
		}
	}

	static final int MAX_WIDGETS = 1024;

	public WidgetCache(Archive archive1, Archive archive3, Archive archive4, Archive archive5, Archive archive6) {
		// Without a main archive both arrays have length zero, so any later lookup by group index
		// throws.
		int i = 0;
		this.modelsCache = new EvictingNodeCache(50);
		this.fontTable = new EvictingNodeCache(10);
		this.spriteMaskTable = new EvictingNodeCache(10);
		if (null != archive1) {
			this.archive = archive1;
			this.maskSource = archive3;
			this.indexSource = archive4;
			this.spriteSource = archive5;
			this.archiveSource = archive6;
			i = this.archive.getGroupCount(-1108714290);
		}
		this.widgets = new Widget2[i][];
		loadedFlags = new boolean[i];
	}

	// The high 16 bits select the interface, the low 16 bits the child.
	public Widget2 getWidgetById(int fullId) {
		// For example, 0x00030002 gives group 3, child 2; the child is returned directly when
		// cached, otherwise after loadWidgets succeeds.
		int widgetId = fullId >> 16;
		int childId = fullId & 0xFFFF;
		return (null != this.widgets[widgetId] && null != this.widgets[widgetId][childId]) || loadWidgets(widgetId, 801634755) ? this.widgets[widgetId][childId] : null;
	}

	public Widget2 getChildWidget(int id, int index) {
		Widget2 widget = this.getWidgetInternal(id, 1939229777);
		return index == -1 ? widget : ((widget != null && null != widget.children && index < widget.children.length) ? widget.children[index] : null);
	}

	public Widget2 getWidgetInternal(int id, int guard) {
		try {
			int widgetId = id >> 16;
			int childId = id & 0xFFFF;
			// guard must exceed 1792194919 on these paths or IllegalStateException is thrown; a
			// cache hit returns before any loading.
			if (null != this.widgets[widgetId]) {
				if (guard <= 1792194919) {
					throw new IllegalStateException();
				}
				if (null != this.widgets[widgetId][childId]) {
					return this.widgets[widgetId][childId];
				}
				if (guard <= 1792194919) {
					throw new IllegalStateException();
				}
			}
			// A group not ready in the archive yields null rather than a widget.
			if (!loadWidgets(widgetId, 1468124361)) {
				if (guard <= 1792194919) {
					throw new IllegalStateException();
				}
				return null;
			}
			return this.widgets[widgetId][childId];
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nc.aq(" + ')');
		}
	}

	public void unloadWidgets(int widgetId) {
		if (-1 == widgetId) {
			return;
		}
		if (!loadedFlags[widgetId]) {
			return;
		}
		// Releases the archive's copy before nulling each decoded child and the group row, and the
		// flag is cleared last.
		this.archive.unloadGroup(widgetId, 1963211791);
		if (null != this.widgets[widgetId]) {
			for (int i = 0; i < this.widgets[widgetId].length; i++) {
				if (null == this.widgets[widgetId][i]) {
					continue;
				}
				this.widgets[widgetId][i] = null;
			}
			this.widgets[widgetId] = null;
		} else {
			return;
		}
		loadedFlags[widgetId] = false;
	}

	public Widget2 getWidgetByCombinedId(int combinedId) {
		int widgetId = combinedId >> 16;
		// Same lookup as getWidgetById.
		int childId = combinedId & 0xFFFF;
		return (null != this.widgets[widgetId] && null != this.widgets[widgetId][childId]) || loadWidgets(widgetId, 632664507) ? this.widgets[widgetId][childId] : null;
	}

	public void clearAllCaches() {
		widgetSpriteCache.clearAll();
		modelsCache.clearAll();
		fontsCache.clearAll();
		spriteMasksCache.clearAll();
	}

	public void resetCaches() {
		widgetSpriteCache.clearAll();
		modelsCache.clearAll();
		fontsCache.clearAll();
		spriteMasksCache.clearAll();
	}

	public void unloadInterfaceUnchecked(int interfaceId) {
		if (-1 == interfaceId) {
			return;
		}
		if (!loadedFlags[interfaceId]) {
			return;
		}
		archive.unloadGroup(interfaceId, -1729482228);
		if (null != widgets[interfaceId]) {
			for (int i = 0; i < this.widgets[interfaceId].length; i++) {
				if (null == this.widgets[interfaceId][i]) {
					continue;
				}
				this.widgets[interfaceId][i] = null;
			}
			this.widgets[interfaceId] = null;
		} else {
			return;
		}
		loadedFlags[interfaceId] = false;
	}

	@Override
	public RSWidget[][] getWidgets() {
		return widgets;
	}

	public RSEvictingDualNodeHashTable getWidgetSpriteCache() {
		return widgetSpriteCache;
	}

	public RSEvictingDualNodeHashTable getModelsCache() {
		return modelsCache;
	}

	public RSEvictingDualNodeHashTable getFontsCache() {
		return fontsCache;
	}

	public RSEvictingDualNodeHashTable getSpriteMasksCache() {
		return spriteMasksCache;
	}

	public RSWidget getWidgetChild(int rootWindow, int childId) {
		// Passes 12, the value getWidget requires on its checked paths.
		return getWidget(rootWindow, childId, (byte) 12);
	}

	public boolean loadInterface(int rootWindow) {
		// 548444335 is above 65533, so the oldMask check in loadWidgets passes.
		return loadWidgets(rootWindow, 548444335);
	}
}
