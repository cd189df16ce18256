package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

/**
 * Holds client variables by id in one map whose values are Integer or String, plus a legacy string
 * array. Only ids flagged in persistent are written to or read from the preferences file, and the
 * dirty flag tracks unsaved changes to those ids.
 */
public class VarcStore implements RSVarcs
{
	static final int MAX_SIZE = 50;

	static final String VARC_ARCHIVE_GROUP = "2";

	/**
	 * The varcs.
	 */
	Map varcs;

	/**
	 * The string varcs.
	 */
	@Deprecated
	String[] stringVarcs;

	/**
	 * Whether varcs has been modified since the varcs were written.
	 */
	boolean dirty = false;

	/**
	 * The time at which the varcs were last written, in milliseconds.
	 */
	long lastSaveTime;

	/**
	 * Whether a varc is persistent, indexed by varc id.
	 */
	boolean[] persistent;

	/**
	 * Sets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @param value The new value.
	 */
	@Deprecated
	void setStringVarcLegacy(int index, String value) {
		stringVarcs[index] = value;
	}

	/**
	 * Sets the value of an int varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 *
	 * @param mode   This parameter is unused.
	 */
	void setIntVarc(int varcId, int value, byte mode) {
		try {
			// The map is updated before the persistent lookup. An id at or past persistent.length
			// is therefore stored, then throws, and the exception is wrapped below.
			varcs.put(varcId, value);
            if (persistent[varcId]) {
                this.dirty = true;
            }
			// Listeners are told of every change, whether or not the varc is persistent.
			onVarCIntChanged(varcId, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.aq(" + ')');
		}
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 */
	@Deprecated
	String getStringVarcLegacy(int index) {
		return stringVarcs[index];
	}

	/**
	 * Sets the value of a string varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new value.
	 *
	 * @param flag   This parameter is unused.
	 */
	void setStringVarc(int varcId, String value, int flag) {
		try {
			// String changes never set dirty. A string-only change reaches disk only through a
			// later int change or a direct write.
			varcs.put(varcId, value);
			onVarCStrChanged(varcId, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ag(" + ')');
		}
	}

	/**
	 * Puts an int varc into the varc map.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putIntVarc(int varcId, int value) {
		this.varcs.put(varcId, value);
		if (persistent[varcId]) {
			this.dirty = true;
		}
	}

	/**
	 * Sets the value of a string varc. Does not update dirty state.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @param value The new value.
	 *
	 * @param flag  This parameter is unused.
	 */
	@Deprecated
	void setStringVarcSilent(int index, String value, int flag) {
		try {
			this.stringVarcs[index] = value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ap(" + ')');
		}
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @param mode  This parameter is unused.
	 */
	@Deprecated
	String getStringVarcChecked(int index, byte mode) {
		try {
			String result = this.stringVarcs[index];
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.an(" + ')');
		}
	}

	/**
	 * Removes all transient varcs from the varc map and clears the string
	 * varc array.
	 */
	void resetTransientVarcs(int guard) {
		try {
			int i;
			for (i = 0; i < this.persistent.length; ++i) {
				// A guard at or below this value throws on the first pass, before any varc is
				// removed. With empty arrays it never throws.
				if (guard <= -337642527) {
					throw new IllegalStateException();
				}
				// Ids at or past persistent.length are never visited, so they stay in the map.
				if (!this.persistent[i]) {
					this.varcs.remove(i);
				}
			}

			for (i = 0; i < this.stringVarcs.length; ++i) {
				if (guard <= -337642527) {
					throw new IllegalStateException();
				}

				this.stringVarcs[i] = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.aj(" + ')');
		}
	}

	/**
	 * Serialises the varc map and writes it to disk.
	 */
	void writeVarcs() {
		AccessFile file = this.openVarcStreamOrThrow(true, -1423377787);
		try {
			// The header is 3 bytes: a version byte and a short count. Each entry adds 3 (a short
			// id and a type byte), plus 4 for an int or the encoded length of a string. Two
			// persistent ints give 3 + 2 * 7 = 17.
			int size = 3;
			int count = 0;

			// This pass and the one below must select the same entries. Otherwise the count and
			// size disagree with what is written.
			for (Iterator iterator = this.varcs.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int varcId = (Integer) entry.getKey();
				if (this.persistent[varcId]) {
					Object value = entry.getValue();
					size += 3;
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof String) {
						size += NumberUtil.encodedLength((String) value, 719259149);
					}
					++count;
				}
			}

			PacketBuffer buffer = new PacketBuffer(size);
			// Version 2 is the only layout written. The readers also accept versions 0 and 1.
			buffer.writeByte(2, -1162165054);
			buffer.writeShort(count, -450845093);

			for (Iterator iterator = this.varcs.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int varcId = (Integer) entry.getKey();
				if (this.persistent[varcId]) {
					buffer.writeShort(varcId, -1560969996);
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					MenuType valueType = null;
					MenuType[] types = MenuType.values(1254542574);

					for (int i = 0; i < types.length; ++i) {
						MenuType type = types[i];
						// A value whose class matches no listed type leaves valueType null. The
						// exception that follows is swallowed below, and nothing is written.
						if (valueClass == type.type) {
							valueType = type;
							break;
						}
					}

					buffer.writeByte(valueType.id * 224872429, -795369032);
					MenuType.write(value, buffer, (byte) 39);
				}
			}

			// Only the bytes actually filled are written.
			file.writeChecked(buffer.data, 0, buffer.offset * -57914867, 428901767);
		} catch (Exception e) {
		} finally {
			try {
				file.closeFile((byte) 6);
			} catch (Exception e) {
			}

		}

		// This runs even when building or writing threw, since those exceptions are swallowed.
		// Only a failure to open the file skips it.
		this.dirty = false;
		this.lastSaveTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -3418236036632797901L;
	}

	/**
	 * Serialises the persistent varcs and writes them to disk.
	 */
	void saveVarcs(int guard) {
		try {
			AccessFile file = this.openVarcStreamOrThrow(true, -1423377787);

			try {
				int size = 3;
				int count = 0;

				for (Iterator iterator = this.varcs.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					int varcId = (Integer) entry.getKey();
					if (this.persistent[varcId]) {
						// The guard is only checked once a persistent entry is found. An empty or
						// all-transient map never throws here.
						if (guard == -836265127) {
							throw new IllegalStateException();
						}

						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							if (guard == -836265127) {
								throw new IllegalStateException();
							}

							size += 4;
						} else if (value instanceof String) {
							size += NumberUtil.encodedLength((String) value, 2079099484);
						}
						++count;
					}
				}

				PacketBuffer buffer = new PacketBuffer(size);
				buffer.writeByte(2, 647509619);
				buffer.writeShort(count, -1066866586);
				Iterator iterator = this.varcs.entrySet().iterator();

				while (iterator.hasNext()) {
					if (guard == -836265127) {
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry) iterator.next();
					int varcId = (Integer) entry.getKey();
					if (this.persistent[varcId]) {
						if (guard == -836265127) {
							throw new IllegalStateException();
						}

						buffer.writeShort(varcId, 316754802);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						MenuType valueType = null;
						MenuType[] types = MenuType.values(-2074696111);

						for (int i = 0; i < types.length; ++i) {
							if (guard == -836265127) {
								throw new IllegalStateException();
							}

							MenuType type = types[i];
							if (valueClass == type.type) {
								valueType = type;
								break;
							}
						}

						buffer.writeByte(valueType.id * 224872429, 1822930347);
						MenuType.write(value, buffer, (byte) 56);
					}
				}

				file.writeChecked(buffer.data, 0, buffer.offset * -57914867, 534177117);
			} catch (Exception e) {
			} finally {
				try {
					file.closeFile((byte) 6);
				} catch (Exception e) {
				}

			}

			this.dirty = false;
			this.lastSaveTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -3418236036632797901L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ab(" + ')');
		}
	}

	/**
	 * Reads the varc file from disk and deserialises the varc map.
	 *
	 * @param mode Expected to be 1.
	 */
	void loadVarcs(byte mode) {
		try {
			AccessFile file = this.openVarcStreamOrThrow(false, -1423377787);
			// A failed mode check returns without closing the file.
			boolean closeFile = true;

			try {
				byte[] data = new byte[(int) file.lengthChecked(1832215019)];

				int read;
				for (int offset = 0; offset < data.length; offset += read) {
					// With a non-empty file, any mode other than 1 leaves before the first read.
					if (mode != 1) {
						closeFile = false;
						return;
					}

					read = file.readChecked(data, offset, data.length - offset, -1735529180);
					if (-1 == read) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						throw new EOFException();
					}
				}

				PacketBuffer buffer = new PacketBuffer(data);
				// An empty file returns here. The finally block still closes the file, but the
				// dirty reset at the end of the method is skipped.
				if (buffer.data.length - -57914867 * buffer.offset < 1) {
					if (mode != 1) {
						throw new IllegalStateException();
					}

					return;
				}

				int version = buffer.readUnsignedByte(661623277);
				if (version < 0) {
					return;
				}

				if (mode != 1) {
					throw new IllegalStateException();
				}

				// Versions above 2 are left unread. The map keeps whatever it already held, and
				// dirty is not reset.
				if (version > 2) {
					if (mode != 1) {
						throw new IllegalStateException();
					}

					return;
				}

				int count;
				if (version >= 2) {
					count = buffer.readUnsignedShort(-1348876846);

					for (int i = 0; i < count; ++i) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						int varcId = buffer.readUnsignedShort(-1728486937);
						int typeId = buffer.readUnsignedByte(-1730897869);
						// Every value is decoded, even when its id is dropped below, so the next
						// entry starts at the right byte.
						Object value = ((MenuType) ShapeType.findByValue(MenuType.values(-847502115), typeId, 1744025281)).read(buffer, (byte) 0);
						if (varcId >= 0 && varcId < this.persistent.length) {
							if (mode != 1) {
								throw new IllegalStateException();
							}

							if (this.persistent[varcId]) {
								if (mode != 1) {
									throw new IllegalStateException();
								}

								// A loaded value overwrites any entry with the same id. Ids absent
								// from the file keep their current values.
								this.varcs.put(varcId, value);
							}
						}
					}
				} else {
					count = buffer.readUnsignedShort(-2011336907);

					for (int i = 0; i < count; ++i) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						int varcId = buffer.readUnsignedShort(-1497476091);
						int value = buffer.readInt(-2084536900);
						if (varcId >= 0 && varcId < this.persistent.length) {
							if (mode != 1) {
								throw new IllegalStateException();
							}

							if (this.persistent[varcId]) {
								if (mode != 1) {
									closeFile = false;
									return;
								}

								this.varcs.put(varcId, value);
							}
						}
					}

					// Versions 0 and 1 carry a second block of id/string pairs. These are read
					// only to advance past them and are never stored.
					count = buffer.readUnsignedShort(-1712609247);

					for (int i = 0; i < count; ++i) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						buffer.readUnsignedShort(-2074364668);
						buffer.readString(-1869981423);
					}
				}
			} catch (Exception e) {
			} finally {
				if (closeFile) {
					try {
						file.closeFile((byte) 6);
					} catch (Exception e) {
					}
				}

			}

			// Any exception above, such as a truncated file, is swallowed. Entries parsed before
			// it stay in the map, and dirty is still cleared. Returns inside the try skip this
			// line.
			this.dirty = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ai(" + ')');
		}
	}

	/**
	 * Checks whether the interval between varc serialisations has elapsed, and
	 * if so, serialises the varc map and writes it to disk.
	 */
	void autoSaveIfDue(int guard) {
		try {
			if (this.dirty) {
				if (guard >= 1313184530) {
					throw new IllegalStateException();
				}

				// Saves only while dirty and when the last save is more than 60000 ms old. A burst
				// of changes therefore costs at most one write per minute.
				if (this.lastSaveTime * 8608497769085740539L < WorldMapRegion2.currentTimeAdjusted(-1119672011) - 60000L) {
					this.saveVarcs(679742076);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ae(" + ')');
		}
	}

	/**
	 * Checks whether the varc map has been modified since the varcs were
	 * written.
	 */
	boolean isDirtyChecked(byte mode) {
		try {
			boolean result = this.dirty;
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.au(" + ')');
		}
	}

	/**
	 * Puts an int varc into the varc map, marking the store dirty if the varc
	 * is persistent.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putIntVarcSilent(int varcId, int value) {
		this.varcs.put(varcId, value);
		if (this.persistent[varcId]) {
			this.dirty = true;
		}
	}

	VarcStore() {
		// persistent is sized by the file count of group 19, so valid varc ids run from 0 to size
		// - 1.
		int size = RouteOptionStrategy.routeCache.getFileCount(19, 1632321751);
		this.varcs = new HashMap();
		this.persistent = new boolean[size];
		// Load each varc definition to find out which varcs are persistent.
		for (int i = 0; i < size; ++i) {
			// A definition missing from the shared cache is read from the archive and then cached.
			// One with no data is cached undecoded, keeping its defaults.
			VarcInt definition = (VarcInt) VarcInt.varcCache.get(i);
			if (null == definition) {
				byte[] data = RouteOptionStrategy.routeCache.getFile(19, i, -696830550);
				definition = new VarcInt();
				if (null != data) {
					definition.readAllOpcodes(new PacketBuffer(data), 1896636736);
				}

				VarcInt.varcCache.put(definition, i);
			}

			this.persistent[i] = definition.persistent;
		}

		int stringCount = 0;
		// Without group 15 the legacy string array is empty.
		if (RouteOptionStrategy.routeCache.hasGroupData(15, 1177366355)) {
			stringCount = RouteOptionStrategy.routeCache.getFileCount(15, 706804675);
		}

		this.stringVarcs = new String[stringCount];
		// Loading must come after persistent is filled, because entries whose id is not persistent
		// are dropped.
		this.loadVarcs((byte) 1);
	}

	/**
	 * Puts a string varc into the varc map.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putStringVarcPlain(int varcId, String value) {
		this.varcs.put(varcId, value);
	}

	/**
	 * Checks whether varcs has been modified since the varcs were written.
	 */
	boolean isDirty() {
		return this.dirty;
	}

	/**
	 * Gets the value of an int varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code -1} if no value has been set.
	 */
	int getIntVarc(int varcId) {
		Object value = this.varcs.get(varcId);

		// -1 is also returned when the id holds a String. A stored -1 cannot be told apart from no
		// value.
		return value instanceof Integer ? (Integer) value : -1;

	}

	/**
	 * Puts a string varc into the varc map.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putStringVarcRaw(int varcId, String value) {
		this.varcs.put(varcId, value);
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 */
	@Deprecated
	String getStringVarcAt(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * Puts a string varc into the varc map.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putStringVarcQuiet(int varcId, String value) {
		this.varcs.put(varcId, value);
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code ""} if no value has been set.
	 */
	String getStringVarc(int varcId) {
		Object value = this.varcs.get(varcId);

		// "" is also returned when the id holds an Integer.
		return value instanceof String ? (String) value : "";

	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code ""} if no value has been set.
	 */
	String getStringVarcOrEmpty(int varcId, int flag) {
		try {
			Object value = this.varcs.get(varcId);

			if (value instanceof String) {
				// A stored string is returned only with this exact flag; any other flag throws.
				// Absent or int-valued ids return "" whatever the flag.
				if (flag != -1141305685) {
					throw new IllegalStateException();
				} else {
					String result = (String) value;
					return result;
				}
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ak(" + ')');
		}
	}

	/**
	 * Reads the varc file from disk and deserialises the varc map.
	 */
	void readVarcs() {
		AccessFile file = this.openVarcStreamOrThrow(false, -1423377787);

		try {
			byte[] packet = new byte[(int) file.lengthChecked(-1544388928)];
			int offset = 0;

			int read;
			// The whole file is read into memory before parsing, looping over short reads. End of
			// file before the full length throws EOFException, which is swallowed below, leaving
			// the map untouched.
			while (offset < packet.length) {
				read = file.readChecked(packet, offset, packet.length - offset, -1367299986);

				if (-1 == read) {
					throw new EOFException();
				}

				offset += read;
			}

			PacketBuffer buffer = new PacketBuffer(packet);
			if (buffer.data.length - -57914867 * buffer.offset < 1) {
				return;
			}
			int version = buffer.readUnsignedByte(-400222574);

			if (version < 0 || version > 2) {
				return;
			}

			int count;
			if (version >= 2) {
				count = buffer.readUnsignedShort(-1365772367);

				for (int i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-628015836);
					int typeId = buffer.readUnsignedByte(930340888);
					Object value = ((MenuType) ShapeType.findByValue(MenuType.values(596960114), typeId, -797862536)).read(buffer, (byte) 0);

					// Out-of-range and transient ids are skipped only after their value is read,
					// so the stream stays aligned.
					if (varcId >= 0 && varcId < this.persistent.length && this.persistent[varcId]) {
						this.varcs.put(varcId, value);
					}
				}
			} else {
				count = buffer.readUnsignedShort(-866243996);

				for (int i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-366355017);
					int value = buffer.readInt(-2047919242);
					if (varcId >= 0 && varcId < this.persistent.length && this.persistent[varcId]) {
						this.varcs.put(varcId, value);
					}
				}

				count = buffer.readUnsignedShort(-636132417);

				for (int i = 0; i < count; ++i) {
					buffer.readUnsignedShort(-449575564);
					buffer.readString(-1497939171);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				file.closeFile((byte) 6);
			} catch (Exception e) {
			}

		}

		// This is reached after swallowed exceptions too. The early returns above skip it.
		this.dirty = false;
	}

	/**
	 * Sets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @param value The new value.
	 */
	@Deprecated
	void setStringVarcDirect(int index, String value) {
		this.stringVarcs[index] = value;
	}

	/**
	 * Checks whether there are varcs to be saved.
	 *
	 * @return {@code true} if dirty, {@code false} otherwise.
	 */
	boolean hasPendingChanges() {
		return this.dirty;
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @return The varc value, or {@code null} if no value has been set.
	 */
	@Deprecated
	String getStringVarcDirect(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @return The varc value, or {@code null} if no value has been set.
	 */
	@Deprecated
	String getStringVarcSnapshot(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * Opens the varc file.
	 */
	AccessFile openVarcStream(boolean forWrite) {
		// Every open variant uses the same name and location, so reads and writes share one file.
		return CountComparator.openPreferencesFile("2", WidgetEventTask.pendingCache.storeName, forWrite, 1511539322);
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param index The varc index in the raw string varc array.
	 *
	 * @return The varc value, or {@code null} if no value has been set.
	 */
	@Deprecated
	String getStringVarcFast(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * Removes transient varcs from the varc map. Additionally updates the
	 * string varc array.
	 */
	void resetVarcsFull() {
		for (int i = 0; i < this.persistent.length; ++i) {

			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}

	}

	/**
	 * Removes transient varcs from the varc map. Additionally updates the
	 * string varc array.
	 */
	void resetVarcsAll() {
		for (int i = 0; i < this.persistent.length; ++i) {

			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}

	}

	/**
	 * Removes transient varcs from the varc map. Additionally updates the
	 * string varc array.
	 */
	void resetVarcs() {
		for (int i = 0; i < this.persistent.length; ++i) {

			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}

	}

	/**
	 * Serialises the varc map and writes it to disk.
	 */
	void writeVarcsChecked() {
		AccessFile file = this.openVarcStreamOrThrow(true, -1423377787);
		try {
			int size = 3;
			int count = 0;

			for (Iterator iterator = this.varcs.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int varcId = (Integer) entry.getKey();

				if (this.persistent[varcId]) {
					Object value = entry.getValue();
					size += 3;
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof String) {
						size += NumberUtil.encodedLength((String) value, 2084567542);
					}
					++count;
				}
			}

			PacketBuffer buffer = new PacketBuffer(size);
			buffer.writeByte(2, 24871121);
			buffer.writeShort(count, -1567245585);

			for (Iterator iterator = this.varcs.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int varcId = (Integer) entry.getKey();

				if (this.persistent[varcId]) {
					buffer.writeShort(varcId, 212869749);
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					MenuType valueType = null;
					MenuType[] types = MenuType.values(1586594075);

					for (int i = 0; i < types.length; ++i) {
						MenuType type = types[i];
						if (valueClass == type.type) {
							valueType = type;
							break;
						}
					}

					buffer.writeByte(valueType.id * 224872429, -398249668);
					MenuType.write(value, buffer, (byte) 66);
				}
			}

			file.writeChecked(buffer.data, 0, buffer.offset * -57914867, -2030751484);
		} catch (Exception e) {
		} finally {
			try {
				file.closeFile((byte) 6);
			} catch (Exception e) {
			}

		}

		this.dirty = false;
		this.lastSaveTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -3418236036632797901L;
	}

	/**
	 * Opens the varc file.
	 */
	AccessFile openVarcStreamRead(boolean forWrite) {
		return CountComparator.openPreferencesFile("2", WidgetEventTask.pendingCache.storeName, forWrite, 1511539322);
	}

	/**
	 * Opens the varc file.
	 */
	AccessFile openVarcStreamWrite(boolean forWrite) {
		return CountComparator.openPreferencesFile("2", WidgetEventTask.pendingCache.storeName, forWrite, 1511539322);
	}

	/**
	 * Opens the varc file.
	 */
	AccessFile openVarcStreamOrThrow(boolean forWrite, int guard) {
		try {
			return CountComparator.openPreferencesFile("2", WidgetEventTask.pendingCache.storeName, forWrite, 1511539322);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.av(" + ')');
		}
	}

	/**
	 * Puts an int varc into the varc map.
	 *
	 * @param varcId The varc id.
	 *
	 * @param value  The new varc value.
	 */
	void putIntVarcFlagged(int varcId, int value) {
		this.varcs.put(varcId, value);
		if (this.persistent[varcId]) {
			this.dirty = true;
		}
	}

	/**
	 * Opens the varc file.
	 */
	AccessFile openVarcStreamAlt(boolean forWrite) {
		return CountComparator.openPreferencesFile("2", WidgetEventTask.pendingCache.storeName, forWrite, 1511539322);
	}

	/**
	 * Reads the varc file from disk and deserialises the varc map.
	 */
	void readVarcsFromStream() {
		AccessFile file = this.openVarcStreamOrThrow(false, -1423377787);

		try {
			byte[] packet = new byte[(int) file.lengthChecked(811928463)];
			int offset = 0;

			int read;
			while(offset < packet.length) {
				read = file.readChecked(packet, offset, packet.length - offset, 109812781);

				if (-1 == read) {
					throw new EOFException();
				}

				offset += read;
			}

			PacketBuffer buffer = new PacketBuffer(packet);
			if (buffer.data.length - -57914867 * buffer.offset < 1) {
				return;
			}

			int version = buffer.readUnsignedByte(1475920965);
			if (version < 0 || version > 2)
			{
				return;
			}

			int count;
			int i;
			if (version >= 2) {
				count = buffer.readUnsignedShort(-1172496963);

				for (i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-1495794486);
					int typeId = buffer.readUnsignedByte(-1801179761);
					Object value = ((MenuType) ShapeType.findByValue(MenuType.values(-1018328809), typeId, -1921300816)).read(buffer, (byte) 0);
					if (varcId >= 0 && varcId < this.persistent.length) {
						if (this.persistent[varcId]) {
							this.varcs.put(varcId, value);
						}
					}
				}
			} else {
				count = buffer.readUnsignedShort(-2083416241);

				for(i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-701911951);
					int value = buffer.readInt(-1970331078);
					if (varcId >= 0 && varcId < this.persistent.length) {
						if (this.persistent[varcId]) {
							this.varcs.put(varcId, value);
						}
					}
				}

				count = buffer.readUnsignedShort(-402676740);

				for(i = 0; i < count; ++i) {
					buffer.readUnsignedShort(-1007622586);
					buffer.readString(-762454479);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				file.closeFile((byte) 6);
			} catch (Exception e) {
			}

		}

		this.dirty = false;
	}

	/**
	 * Checks whether the interval between varc serialisations has elapsed, and
	 * if so, serialises the varc map and writes it to disk.
	 */
	void autoSave() {
		// Same one-minute rule as autoSaveIfDue, without the guard check.
		if (this.dirty && this.lastSaveTime * 8608497769085740539L < WorldMapRegion2.currentTimeAdjusted(-1119672011) - 60000L) {
			this.saveVarcs(642662973);
		}

	}

	/**
	 * Reads the varc file from disk and deserialises the varc map.
	 */
	void readVarcsChecked() {
		AccessFile file = this.openVarcStreamOrThrow(false, -1423377787);

		try {
			byte[] packet = new byte[(int) file.lengthChecked(-1555345106)];
			int offset = 0;

			int read;
			while(offset < packet.length) {
				read = file.readChecked(packet, offset, packet.length - offset, -316191407);

				if (-1 == read) {
					throw new EOFException();
				}

				offset += read;
			}

			PacketBuffer buffer = new PacketBuffer(packet);
			if (buffer.data.length - -57914867 * buffer.offset < 1) {
				return;
			}

			int version = buffer.readUnsignedByte(-1696996817);

			if (version < 0 || version > 2)
			{
				return;
			}

			int count;
			int i;
			if (version >= 2) {
				count = buffer.readUnsignedShort(-1847841270);

				for(i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-1521443478);
					int typeId = buffer.readUnsignedByte(925786888);
					Object value = ((MenuType) ShapeType.findByValue(MenuType.values(396210083), typeId, -823063872)).read(buffer, (byte) 0);

					if (varcId >= 0 && varcId < this.persistent.length) {
						if (this.persistent[varcId]) {
							this.varcs.put(varcId, value);
						}
					}
				}
			} else {
				count = buffer.readUnsignedShort(-1532457701);

				for(i = 0; i < count; ++i) {
					int varcId = buffer.readUnsignedShort(-573978466);
					int value = buffer.readInt(-2042262748);

					if (varcId >= 0 && varcId < this.persistent.length) {
						if (this.persistent[varcId]) {
							this.varcs.put(varcId, value);
						}
					}
				}

				count = buffer.readUnsignedShort(-1357032005);

				for(i = 0; i < count; ++i) {
					buffer.readUnsignedShort(-1948902647);
					buffer.readString(225832066);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				file.closeFile((byte) 6);
			} catch (Exception e) {
			}

		}

		this.dirty = false;
	}

	/**
	 * Checks whether the interval between varc serialisations has elapsed, and
	 * if so, serialises the varc map and writes it to disk.
	 */
	void autoSaveChecked() {
		if (this.dirty && this.lastSaveTime * 8608497769085740539L < WorldMapRegion2.currentTimeAdjusted(-1119672011) - 60000L) {
			this.saveVarcs(663483965);
		}

	}

	/**
	 * Gets the value of an int varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code -1} if no value has been set.
	 */
	int getIntVarcChecked(int varcId, byte mode) {
		try {
			Object value = this.varcs.get(varcId);

			if (value instanceof Integer) {
				// Only a stored int reaches this check. A mode of 100 or less then throws instead
				// of returning the value.
				if (mode <= 100) {
					throw new IllegalStateException();
				} else {
					int result = (Integer) value;
					return result;
				}
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "eb.ad(" + ')');
		}
	}

	/**
	 * Gets the value of an int varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code -1} if no value has been set.
	 */
	int getIntVarcOrMinusOne(int varcId) {
		Object value = this.varcs.get(varcId);

		return value instanceof Integer ? (Integer) value : -1;

	}

	/**
	 * Checks whether varcs has been modified since the varcs were written.
	 */
	boolean isDirtyFlag() {
		return this.dirty;
	}

	/**
	 * Gets the value of a string varc.
	 *
	 * @param varcId The varc id.
	 *
	 * @return The varc value, or {@code ""} if no value has been set.
	 */
	String getStringVarcValue(int varcId) {
		Object value = this.varcs.get(varcId);

		return value instanceof String ? (String) value : "";

	}

	/**
	 * The posted event carries only the id; the value is not passed on.
	 */
	public void onVarCIntChanged(int varcId, int value) {

		((RSClient) ClientHolder.instance).getCallbacks().post(new VarClientIntChanged(varcId));
	}

	public void onVarCStrChanged(int varcId, String value) {

		((RSClient) ClientHolder.instance).getCallbacks().post(new VarClientStrChanged(varcId));
	}

	@Override
	public Map getVarcMap() {
		// The live map is returned. Changes made through it bypass the dirty flag and change
		// events.
		return varcs;
	}



}
