/*
 * Holds one world-map element definition read from an opcode stream: sprite ids, name, label, five
 * actions, category, alignments, visibility flags and a polygon of points with a bounding box.
 * Instances come from the static instances table, or are built fresh when an index is missing. The
 * decode loops read opcode bytes until a zero and pass each one to an opcode handler, which fills
 * fields and skips the payloads it does not keep. The bounds methods scan the polygon to widen the
 * min/max fields. Sprites are loaded by id from the static archive through a 256-entry cache
 * shared by every instance. A static resetClientState, which clears client session state and does
 * not touch this class's instance fields, also sits here.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

/**
 * Fields start at the constructor defaults and change only through opcodes present in the decoded
 * stream; a field whose opcode is absent keeps its default.
 */
public class MapElementDefinition extends DualLinkedNode implements RSWorldMapElement {
	/**
	 * Lookup table read by getDefinition and its copies; a slot may be null, and an out-of-range
	 * index or a null slot yields a fresh, undecoded instance.
	 */
	public static MapElementDefinition[] instances;

	public static int instanceCount;

	public final int id;

	public String name;

	public int iconSize;

	public int category;

	public int iconIndex;

	int minX;

	/**
	 * Polygon points stored as x,y pairs, so the length is always even (2 * count from opcode 15);
	 * it stays null until that opcode is read, which makes the bounds methods do nothing.
	 */
	int[] coords;

	public boolean visible;

	int altSpriteId;

	/**
	 * Five menu action slots filled by opcodes 10 to 14 at index opcode - 10; a slot whose opcode
	 * never appears stays null.
	 */
	public String[] actions;

	public String label;

	public boolean interactive;

	int maxY;

	int minY;

	int maxX;

	public static Archive archive;

	public HorizontalAlignment type;

	public VerticalAlignment layerType;

	/**
	 * Ints read by opcode 15 after the points; the length comes from its own count byte and does
	 * not depend on the point count.
	 */
	int[] extras;

	/**
	 * One byte per polygon point from opcode 15, so the length equals coords.length / 2.
	 */
	byte[] flags;

	public int spriteId;

	static final int sentinel = 0;

	static final int dataVersion = 2;

	/**
	 * Shared by all definitions and keyed by sprite id, so definitions naming the same sprite get
	 * the same Sprite object; the static initializer sets its capacity.
	 */
	static EvictingNodeCache spriteCache;

	/**
	 * A sound player that the cache reset releases (RestQueryTask.releaseResources); a stray here.
	 * PcmPlayer is the only type with the release() that reset calls and its sibling calls.
	 */
	static PcmPlayer instance;

	public static final int defaultOrder = 27;
	
	/**
	 * clearCache and clearSpriteCache both empty the shared sprite cache, so later sprite requests
	 * load again from the archive.
	 */
	public static void clearCache() {
		spriteCache.clearAll();
	}

	public static void clearSpriteCache() {
		spriteCache.clearAll();
	}

	/**
	 * Each getter returns the stored field multiplied by a fixed constant, not the raw field;
	 * getIdRaw and getId return the same product as this one.
	 */
	public int getIdValue() {
		return id * -640773699;
	}

	public int getIdRaw() {
		return id * -640773699;
	}

	public int getIdMod() {
		return id * 645968465;
	}

	public int getCategory() {
		return category * -1450163917;
	}

	/**
	 * Accessor for the interface: it passes the one check value that getSpriteFor accepts on the
	 * alternative path, so asking for the alternative sprite does not throw.
	 */
	public RSSpritePixels getMapIcon(boolean useAlternative) {
		return this.getSpriteFor(useAlternative, -1473839283);
	}

	// Applies one opcode's data; a wrong check value aborts or throws depending on the opcode
	void decodeOpcode(PacketBuffer buffer, int opcode, int dummy) {
		// Each caller shown passes 1390831493, so each check below passes. With any other value,
		// opcode 4 and every opcode of 10 or more return without reading, opcodes 1 to 3 and 5 to
		// 8 throw, and the remaining opcodes do nothing.
		try {
			if (1 == opcode) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				// Opcodes 1 and 2 each read a large smart as the main or alternative sprite id
				// that getSpriteFor chooses between; the value is stored multiplied by a constant.
				this.spriteId = buffer.readLargeSmart(-1810991806) * -91986135;
			} else if (2 == opcode) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				this.altSpriteId = buffer.readLargeSmart(-1873055886) * -1811960319;
			} else if (opcode == 3) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				this.name = buffer.readString(-1084986432);
			} else if (opcode == 4) {
				if (dummy != 1390831493) {
					return;
				}
				this.iconSize = buffer.readMedium(-1773525196) * 803938881;
			} else if (5 == opcode) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				// Opcodes 5, 8, 18, 21 to 25 and 28 read their payload and discard it. Each read
				// must stay, or the next opcode byte would be taken from the middle of this
				// payload.
				buffer.readMedium(-1773525196);
			} else if (6 == opcode) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				this.iconIndex = buffer.readUnsignedByte(645159561) * -1335009607;
			} else if (opcode == 7) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				// A clear bit 0 hides the element and a set bit 1 makes it interactive; neither
				// bit can move a field back toward its default. Flags 2 gives visible false and
				// interactive true, while flags 1 leaves both fields as they were.
				int flags = buffer.readUnsignedByte(1247235851);

				if ((flags & 0x1) == 0)
					this.visible = false;

				if ((flags & 0x2) == 2)
					this.interactive = true;
			} else if (opcode == 8) {
				if (dummy != 1390831493) {
					throw new IllegalStateException();
				}
				buffer.readUnsignedByte(-1537275536);
			} else {
				if (opcode >= 10) {
					if (dummy != 1390831493) {
						return;
					}
					if (opcode <= 14) {
						// Opcodes 10 to 14 map to action slots 0 to 4; opcode 12, for example,
						// fills actions[2]. The constructor's array has exactly these five slots.
						this.actions[opcode - 10] = buffer.readString(-1310721910);
						return;
					}
				}
				if (opcode == 15) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					// Layout: a count byte, then 2 * count signed shorts as x,y pairs, one int
					// that is skipped, an extras count byte followed by that many ints, and
					// finally count flag bytes. With count 3 this reads 6 shorts, 4 bytes, 1 byte
					// plus 4 bytes per extra, and 3 bytes.
					int count = buffer.readUnsignedByte(-139237539);
					this.coords = new int[2 * count];
					for (int i = 0; i < 2 * count; i++) {
						if (dummy != 1390831493) {
							throw new IllegalStateException();
						}
						this.coords[i] = buffer.readShort(-1158917113);
					}
					buffer.readInt(-2013608978);
					this.extras = new int[buffer.readUnsignedByte(249856166)];
					for (int i = 0; i < this.extras.length; i++)
						this.extras[i] = buffer.readInt(-1971186642);
					this.flags = new byte[count];
					for (int i = 0; i < count; i++) {
						if (dummy != 1390831493) {
							throw new IllegalStateException();
						}
						this.flags[i] = buffer.readByte(-2136478262);
					}
				} else if (opcode == 16) {
					// Opcode 16 carries no payload and reads nothing.
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
				} else if (17 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					// Opcode 17 reads the label, a separate string from the name set by opcode 3;
					// the opcode 19 branch below reads an unsigned short as the category.
					this.label = buffer.readString(61592652);
				} else if (18 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readLargeSmart(-1606120);
				} else if (opcode == 19)
					this.category = buffer.readUnsignedShort(-482340756) * 1563795963;
				else if (21 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readInt(-1823858309);
				} else if (22 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readInt(-2096748054);
				} else if (opcode == 23) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readUnsignedByte(329131587);
					buffer.readUnsignedByte(-1490260799);
					buffer.readUnsignedByte(1555109858);
				} else if (24 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readShort(-1158917113);
					buffer.readShort(-1158917113);
				} else if (opcode == 25)
					buffer.readLargeSmart(-2125755349);
				else if (28 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					buffer.readUnsignedByte(-349125125);
				} else if (opcode == 29) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					// The byte read is matched against each alignment's value: LEFT 0, CENTER 1,
					// RIGHT 2.
					this.type = ((HorizontalAlignment) ShapeType.findByValue(new HorizontalAlignment[] { HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT, HorizontalAlignment.LEFT },
							buffer.readUnsignedByte(-300193102), 2122581502));
				} else if (30 == opcode) {
					if (dummy != 1390831493) {
						throw new IllegalStateException();
					}
					// Opcode 30 takes the vertical alignment whose value matches the byte from the
					// set that WorldMapIcon2.getTypes returns; without this opcode the
					// constructor's BOTTOM stays.
					this.layerType = ((VerticalAlignment) ShapeType.findByValue(WorldMapIcon2.getTypes(1201282360), buffer.readUnsignedByte(-50183734), -429720622));
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException, including an IllegalStateException from a failed check, is
			// rethrown through ExceptionWrapper.wrap with a fixed tag string.
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.ag(").append(')').toString());
		}
	}

	/**
	 * Uses the same opcode table and byte layout as decodeOpcode but has no check argument and no
	 * exception wrapping, so it never throws an IllegalStateException of its own.
	 */
	void decodeFirst(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readLargeSmart(-655934967) * -91986135;
		} else if (2 == opcode) {
			this.altSpriteId = buffer.readLargeSmart(-1108545769) * -1811960319;
		} else if (opcode == 3) {
			this.name = buffer.readString(-1470028870);
		} else if (opcode == 4) {
			this.iconSize = buffer.readMedium(-1773525196) * 803938881;
		} else if (5 == opcode) {
			buffer.readMedium(-1773525196);
		} else if (6 == opcode) {
			this.iconIndex = buffer.readUnsignedByte(1424170501) * -1335009607;
		} else if (opcode == 7) {
			int flags = buffer.readUnsignedByte(243735998);

			if ((flags & 0x1) == 0)
				this.visible = false;

			if ((flags & 0x2) == 2)
				this.interactive = true;
		} else if (opcode == 8) {
			buffer.readUnsignedByte(-1484922527);
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(-687400813);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(-150165674);
			this.coords = new int[2 * count];
			for (int i = 0; i < 2 * count; i++)
				this.coords[i] = buffer.readShort(-1158917113);
			buffer.readInt(-2106036810);
			this.extras = new int[buffer.readUnsignedByte(-1100479415)];
			for (int i = 0; i < this.extras.length; i++)
				this.extras[i] = buffer.readInt(-1961419023);
			this.flags = new byte[count];
			for (int i = 0; i < count; i++)
				this.flags[i] = buffer.readByte(-2137501147);
		} else if (opcode == 16) {
		} else if (17 == opcode)
			this.label = buffer.readString(-1883254648);
		else if (18 == opcode)
			buffer.readLargeSmart(-870861639);
		else if (opcode == 19)
			this.category = buffer.readUnsignedShort(-611490225) * 1563795963;
		else if (21 == opcode)
			buffer.readInt(-1813923957);
		else if (22 == opcode)
			buffer.readInt(-1840503036);
		else if (opcode == 23) {
			buffer.readUnsignedByte(1122189036);
			buffer.readUnsignedByte(-706530724);
			buffer.readUnsignedByte(-960199533);
		} else if (24 == opcode) {
			buffer.readShort(-1158917113);
			buffer.readShort(-1158917113);
		} else if (opcode == 25)
			buffer.readLargeSmart(-635007937);
		else if (28 == opcode)
			buffer.readUnsignedByte(676906917);
		else if (opcode == 29)
			this.type = ((HorizontalAlignment) ShapeType.findByValue(new HorizontalAlignment[] { HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT, HorizontalAlignment.LEFT },
					buffer.readUnsignedByte(502631788), 1731506031));
		else if (30 == opcode) {
			this.layerType = ((VerticalAlignment) ShapeType.findByValue(WorldMapIcon2.getTypes(1120310516), buffer.readUnsignedByte(-1403531740), 2058597049));
		}
	}

	/**
	 * Identical to decodeFirst. A change to the opcode layout has to be made in decodeOpcode and
	 * in all three copies, or they will read different byte counts from the same stream.
	 */
	void decodeSecond(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readLargeSmart(-1657248794) * -91986135;
		} else if (2 == opcode) {
			this.altSpriteId = buffer.readLargeSmart(-1194431351) * -1811960319;
		} else if (opcode == 3) {
			this.name = buffer.readString(-1500821205);
		} else if (opcode == 4) {
			this.iconSize = buffer.readMedium(-1773525196) * 803938881;
		} else if (5 == opcode) {
			buffer.readMedium(-1773525196);
		} else if (6 == opcode) {
			this.iconIndex = buffer.readUnsignedByte(-488537420) * -1335009607;
		} else if (opcode == 7) {
			int flags = buffer.readUnsignedByte(-2095308419);

			if ((flags & 0x1) == 0)
				this.visible = false;

			if ((flags & 0x2) == 2)
				this.interactive = true;
		} else if (opcode == 8) {
			buffer.readUnsignedByte(-1096308230);
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(-230115780);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(-1131970952);
			this.coords = new int[2 * count];
			for (int i = 0; i < 2 * count; i++)
				this.coords[i] = buffer.readShort(-1158917113);
			buffer.readInt(-2081117399);
			this.extras = new int[buffer.readUnsignedByte(-910060616)];
			for (int i = 0; i < this.extras.length; i++)
				this.extras[i] = buffer.readInt(-2095921896);
			this.flags = new byte[count];
			for (int i = 0; i < count; i++)
				this.flags[i] = buffer.readByte(-2141232223);
		} else if (opcode == 16) {
		} else if (17 == opcode)
			this.label = buffer.readString(-106010778);
		else if (18 == opcode)
			buffer.readLargeSmart(-206076618);
		else if (opcode == 19)
			this.category = buffer.readUnsignedShort(-1181745424) * 1563795963;
		else if (21 == opcode)
			buffer.readInt(-1922599955);
		else if (22 == opcode)
			buffer.readInt(-2084199973);
		else if (opcode == 23) {
			buffer.readUnsignedByte(1013490265);
			buffer.readUnsignedByte(-1859622170);
			buffer.readUnsignedByte(-362412254);
		} else if (24 == opcode) {
			buffer.readShort(-1158917113);
			buffer.readShort(-1158917113);
		} else if (opcode == 25)
			buffer.readLargeSmart(-1771973131);
		else if (28 == opcode)
			buffer.readUnsignedByte(656299062);
		else if (opcode == 29)
			this.type = ((HorizontalAlignment) ShapeType.findByValue(new HorizontalAlignment[] { HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT, HorizontalAlignment.LEFT },
					buffer.readUnsignedByte(1228241519), -799479214));
		else if (30 == opcode) {
			this.layerType = ((VerticalAlignment) ShapeType.findByValue(WorldMapIcon2.getTypes(995089986), buffer.readUnsignedByte(-1110263788), 974888099));
		}
	}

	/**
	 * Third identical copy of the opcode table; see decodeFirst.
	 */
	void decodeThird(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readLargeSmart(-281274729) * -91986135;
		} else if (2 == opcode) {
			this.altSpriteId = buffer.readLargeSmart(-1252602257) * -1811960319;
		} else if (opcode == 3) {
			this.name = buffer.readString(-276566437);
		} else if (opcode == 4) {
			this.iconSize = buffer.readMedium(-1773525196) * 803938881;
		} else if (5 == opcode) {
			buffer.readMedium(-1773525196);
		} else if (6 == opcode) {
			this.iconIndex = buffer.readUnsignedByte(-648313923) * -1335009607;
		} else if (opcode == 7) {
			int flags = buffer.readUnsignedByte(2018198628);

			if ((flags & 0x1) == 0)
				this.visible = false;

			if ((flags & 0x2) == 2)
				this.interactive = true;
		} else if (opcode == 8) {
			buffer.readUnsignedByte(973092858);
		} else if (opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(457947959);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(377765129);
			this.coords = new int[2 * count];
			for (int i = 0; i < 2 * count; i++)
				this.coords[i] = buffer.readShort(-1158917113);
			buffer.readInt(-2033789355);
			this.extras = new int[buffer.readUnsignedByte(611627738)];
			for (int i = 0; i < this.extras.length; i++)
				this.extras[i] = buffer.readInt(-1922852779);
			this.flags = new byte[count];
			for (int i = 0; i < count; i++)
				this.flags[i] = buffer.readByte(-2128576018);
		} else if (opcode == 16) {
		} else if (17 == opcode)
			this.label = buffer.readString(678620792);
		else if (18 == opcode)
			buffer.readLargeSmart(-47782763);
		else if (opcode == 19)
			this.category = buffer.readUnsignedShort(-2053701811) * 1563795963;
		else if (21 == opcode)
			buffer.readInt(-1786560878);
		else if (22 == opcode)
			buffer.readInt(-1963786957);
		else if (opcode == 23) {
			buffer.readUnsignedByte(945579869);
			buffer.readUnsignedByte(1766905956);
			buffer.readUnsignedByte(-722562839);
		} else if (24 == opcode) {
			buffer.readShort(-1158917113);
			buffer.readShort(-1158917113);
		} else if (opcode == 25)
			buffer.readLargeSmart(-1143677342);
		else if (28 == opcode)
			buffer.readUnsignedByte(1777347583);
		else if (opcode == 29)
			this.type = ((HorizontalAlignment) ShapeType.findByValue(new HorizontalAlignment[] { HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT, HorizontalAlignment.LEFT },
					buffer.readUnsignedByte(-534007814), -897542789));
		else if (30 == opcode) {
			this.layerType = ((VerticalAlignment) ShapeType.findByValue(WorldMapIcon2.getTypes(915436965), buffer.readUnsignedByte(947701125), 298711728));
		}
	}

	/**
	 * Walks coords two at a time, taking even indices as x and odd ones as y, and widens minX/maxX
	 * and minY/maxY. The stored bounds are compared through constant multipliers. Because of the
	 * else-if, a value that lowers a minimum is not tested against the matching maximum in the
	 * same step. With null coords all four bounds keep their constructor values.
	 */
	public void computeBounds() {
		if (this.coords != null) {
			for (int i = 0; i < this.coords.length; i += 2) {
				if (this.coords[i] < -1897252869 * this.minX) {
					this.minX = -900711629 * this.coords[i];
				} else if (this.coords[i] > 2063216183 * this.maxX) {
					this.maxX = -846010489 * this.coords[i];
				}

				if (this.coords[i + 1] < -1911514097 * this.minY) {
					this.minY = -404303121 * this.coords[i + 1];
				} else if (this.coords[i + 1] > 367877827 * this.maxY) {
					this.maxY = -769408533 * this.coords[i + 1];
				}
			}
		}

	}

	/**
	 * Returns the stored instance when the index is in range and the slot is filled. Otherwise it
	 * returns a new instance holding only defaults; that instance is not put into instances, so
	 * repeated misses create separate objects. instances must be assigned before any call.
	 */
	public static MapElementDefinition getDefinition(int index) {
		if (index >= 0 && index < MapElementDefinition.instances.length && null != MapElementDefinition.instances[index])
			return MapElementDefinition.instances[index];
		return new MapElementDefinition(index);
	}

	// Reads opcodes until the terminating zero opcode
	public void decodeAll(PacketBuffer buffer, int check) {
		// Opcode 0 ends the stream, and check is tested only there. A check of 876705740 or less
		// therefore throws only after every opcode has been applied to this instance.
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(146268262);

				if (0 == opcode) {
					if (check <= 876705740) {
						throw new IllegalStateException();
					}
					return;
				}

				decodeOpcode(buffer, opcode, 1390831493);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.ad(").append(')').toString());
		}
	}

	/**
	 * Despite the name it never returns null: a miss yields a fresh instance, exactly as in
	 * getDefinition.
	 */
	public static MapElementDefinition getDefinitionOrNull(int index) {
		if (index >= 0 && index < MapElementDefinition.instances.length && null != MapElementDefinition.instances[index])
			return MapElementDefinition.instances[index];
		return new MapElementDefinition(index);
	}

	/**
	 * Same loop as decodeAll but without the check or wrapping. It reads one opcode byte, stops at
	 * 0, and otherwise lets decodeOpcode consume that opcode's whole payload before the next
	 * opcode byte is read.
	 */
	public void decodeBody(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(488907658);

			if (0 == opcode) {
				break;
			}

			decodeOpcode(buffer, opcode, 1390831493);
		}
	}

	/**
	 * Same loop as decodeBody.
	 */
	public void decodeRest(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1496862062);

			if (0 == opcode) {
				break;
			}

			decodeOpcode(buffer, opcode, 1390831493);
		}
	}

	/**
	 * getSpriteFirst, getSpriteSecond, getSpriteThird and getSprite all pick altSpriteId when
	 * useAlt is set and spriteId otherwise, then load it with the check value that loadSprite
	 * expects.
	 */
	public Sprite getSpriteFirst(boolean useAlt) {
		return this.loadSprite(useAlt ? this.altSpriteId * 1313100289 : this.spriteId * -419355367, 457669942);
	}

	public Sprite getSpriteSecond(boolean useAlt) {
		return this.loadSprite(useAlt ? this.altSpriteId * 1313100289 : this.spriteId * -419355367, 457669942);
	}

	/**
	 * Same lookup as getDefinition.
	 */
	public static MapElementDefinition getOrCreate(int index) {
		if (index >= 0 && index < MapElementDefinition.instances.length && null != MapElementDefinition.instances[index])
			return MapElementDefinition.instances[index];
		return new MapElementDefinition(index);
	}

	public Sprite getSpriteThird(boolean useAlt) {
		return this.loadSprite(useAlt ? this.altSpriteId * 1313100289 : this.spriteId * -419355367, 457669942);
	}

	/**
	 * Same lookup as getDefinition.
	 */
	public static MapElementDefinition findDefinition(int index) {
		if (index >= 0 && index < MapElementDefinition.instances.length && null != MapElementDefinition.instances[index])
			return MapElementDefinition.instances[index];
		return new MapElementDefinition(index);
	}

	/**
	 * Same scan as computeBounds. When coords is present, a check other than -1010949943 throws
	 * before any bound changes; with null coords the check is never tested.
	 */
	public void expandBounds(int check) {
		try {
			if (this.coords != null) {
				if (check != -1010949943) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.coords.length; i += 2) {
					if (check != -1010949943) {
						throw new IllegalStateException();
					}

					if (this.coords[i] < -1897252869 * this.minX) {
						if (check != -1010949943) {
							throw new IllegalStateException();
						}

						this.minX = -900711629 * this.coords[i];
					} else if (this.coords[i] > 2063216183 * this.maxX) {
						if (check != -1010949943) {
							return;
						}

						this.maxX = -846010489 * this.coords[i];
					}

					if (this.coords[i + 1] < -1911514097 * this.minY) {
						if (check != -1010949943) {
							throw new IllegalStateException();
						}

						this.minY = -404303121 * this.coords[i + 1];
					} else if (this.coords[i + 1] > 367877827 * this.maxY) {
						if (check != -1010949943) {
							throw new IllegalStateException();
						}

						this.maxY = -769408533 * this.coords[i + 1];
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.ak(").append(')').toString());
		}
	}

	/**
	 * check is tested only on the alternative path, so the main sprite loads whatever check is
	 * passed. For example, getSpriteFor(false, 0) loads spriteId, while getSpriteFor(true, 0)
	 * throws a wrapped IllegalStateException.
	 */
	public Sprite getSpriteFor(boolean useAlt, int check) {
		try {
			int selected;
			if (useAlt) {
				if (check != -1473839283) {
					throw new IllegalStateException();
				}

				selected = this.altSpriteId * 1313100289;
			} else {
				selected = this.spriteId * -419355367;
			}

			int index = selected;
			return this.loadSprite(index, 457669942);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.ap(").append(')').toString());
		}
	}

	/**
	 * Another copy of computeBounds.
	 */
	public void recomputeBounds() {
		if (this.coords != null) {
			for (int i = 0; i < this.coords.length; i += 2) {
				if (this.coords[i] < -1897252869 * this.minX) {
					this.minX = -900711629 * this.coords[i];
				} else if (this.coords[i] > 2063216183 * this.maxX) {
					this.maxX = -846010489 * this.coords[i];
				}

				if (this.coords[i + 1] < -1911514097 * this.minY) {
					this.minY = -404303121 * this.coords[i + 1];
				} else if (this.coords[i + 1] > 367877827 * this.maxY) {
					this.maxY = -769408533 * this.coords[i + 1];
				}
			}
		}

	}

	/**
	 * Another copy of computeBounds.
	 */
	public void refreshBounds() {
		if (this.coords != null) {
			for (int i = 0; i < this.coords.length; i += 2) {
				if (this.coords[i] < -1897252869 * this.minX) {
					this.minX = -900711629 * this.coords[i];
				} else if (this.coords[i] > 2063216183 * this.maxX) {
					this.maxX = -846010489 * this.coords[i];
				}

				if (this.coords[i + 1] < -1911514097 * this.minY) {
					this.minY = -404303121 * this.coords[i + 1];
				} else if (this.coords[i + 1] > 367877827 * this.maxY) {
					this.maxY = -769408533 * this.coords[i + 1];
				}
			}
		}

	}

	// Clears the session state held by the client and notifies the matching hooks
	static void resetClientState(int limit) {
		// Each notification call, such as onMenuOptionsChanged, queuedSoundEffectCountChanged or
		// settingsChanged, comes after the field it reports on is reset, so a hook that reads that
		// field sees the new value.
		try {
			client.lastLoginTime = 7103140729414148647L;
			if (client.mouseRecorder != null) {
				client.mouseRecorder.index = 0;
			}
	
			client.needsRedraw = true;
			client.hasFocus = true;
			client.lastInteractionTime = 6375958474323954517L;
			ReflectionRunner.stateHolder = new NodeDeque();
			// Empties the packet writer: the queue is reset, the buffer offset returns to 0, the
			// current and last three server packets are dropped, and the expected length and
			// pending writes are zeroed. Nothing buffered before the reset is kept.
			client.packetWriter.resetQueueByte((byte) 61);
			client.packetWriter.packetBuffer.offset = 0;
			client.packetWriter.serverPacket = null;
			client.packetWriter.lastServerPacket = null;
			client.packetWriter.secondLastServerPacket = null;
			client.packetWriter.thirdLastServerPacket = null;
			client.packetWriter.serverPacketLength = 0;
			client.packetWriter.pendingWrites = 0;
			client.rebootTimer = 0;
			client.mouseCrossState = 0;
			client.logoutTimer = 0;
			client.menuOptionsCount = 0;
			client.onMenuOptionsChanged(-1);
			client.isMenuOpen = false;
			MouseState.pressedCount = 0;
			HealthBarUpdate.reset(-1040978209);
			client.dragState = 0;
			client.isDraggingWidget = false;
			client.soundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.destinationX = 0;
			client.destinationY = 0;
			Priority3.registry = null;
			client.chatCycle = 0;
			client.chatFilterMode = 1939500699;
			client.tradeChatMode = 0;
			client.publicChatMode = 0;
			client.playerAttackOption = AttackOptionType.USE;
			client.npcAttackOption = AttackOptionType.USE;
			CurveTrack.profile.reset(-843666588);
			CurveTrack.profile.reset(2051313334);
			// limit decides how far the reset runs. Any limit check reached with 49152 or more
			// throws or returns, and the player-option loop below always reaches one, so only a
			// smaller limit completes the reset.
			if (CameraSettings.varpCount * 1552410659 > 5000) {
				if (limit >= 49152) {
					throw new IllegalStateException();
				}
			}
	
			// With resetAllVarps set, both varp arrays are zeroed in full and no per-varp
			// notification is sent. Otherwise only the indices below the CameraSettings.varpCount
			// product for which FrameTimer.loadGroupEntry returns non-null are zeroed, each
			// followed by settingsChanged.
			if (client.resetAllVarps) {
				if (limit >= 49152) {
					throw new IllegalStateException();
				}
	
				Arrays.fill(VarpBits.varpCache, 0);
				Arrays.fill(VarpBits.varpValues, 0);
			} else {
				for (int i = 0; i < 1552410659 * CameraSettings.varpCount; i++) {
					if (limit >= 49152) {
						return;
					}
	
					if (null != FrameTimer.loadGroupEntry(i, (byte) 1)) {
						if (limit >= 49152) {
							return;
						}
	
						VarpBits.varpCache[i] = 0;
						VarpBits.varpValues[i] = 0;
						client.settingsChanged(i);
					}
				}
			}
	
			// Transient varcs are reset only when the shared pool exists.
			if (null != CacheArchive.sharedPool) {
				CacheArchive.sharedPool.resetTransientVarcs(743867945);
			}
	
			client.activeWidgetId = -141543925;
			// The root interface is unloaded before the child interfaces are closed. The parent
			// table is replaced only after the loop, so the loop walks the old table.
			if (client.rootInterfaceId * 17753643 != -1) {
				if (limit >= 49152) {
					throw new IllegalStateException();
				}
	
				Mode.renderer.unloadInterface(17753643 * client.rootInterfaceId, (byte) -70);
			}
	
			for (InterfaceParent parent = (InterfaceParent) client.interfaceParents.firstNode(); parent != null; parent = (InterfaceParent) client.interfaceParents
					.nextNode()) {
				if (limit >= 49152) {
					return;
				}
	
				EventHandler.closeInterface(parent, true, -1980057961);
			}
	
			client.rootInterfaceId = -1425844355;
			client.interfaceParents = new NodeHashTable2(8);
			client.clickedWidget = null;
			client.menuOptionsCount = 0;
			client.onMenuOptionsChanged(-1);
			client.isMenuOpen = false;
			client.appearance.update(null, null, new int[] { 0, 0, 0, 0, 0 }, 0, -1, 1635546182);
	
			// Clears all 8 player menu action slots and their priority flags, sending a
			// notification for each slot.
			for (int i = 0; i < 8; i++) {
				if (limit >= 49152) {
					throw new IllegalStateException();
				}
	
				client.playerMenuActions[i] = null;
				client.playerOptionsChanged(i);
				client.playerOptionsPriorities[i] = false;
			}
	
			IndexedIntTable.containers = new NodeHashTable2(32);
			client.fullRedraw = true;
	
			// Marks 100 root widget slots dirty, together with the full redraw flag set above.
			for (int i = 0; i < 100; i++) {
				if (limit >= 49152) {
					return;
				}
	
				client.rootWidgetDirty[i] = true;
			}
	
			WavThreadFactory.reset(-631501436);
			Decimator.decimatorState = null;
			client.clanMemberManagerChanged(-1);
			TaskRunner.guestClanSettings = null;
			// Clears clan state: the guest settings and guest channel become null, every slot of
			// clanChannels and clanSettings is nulled, and the clan manager and guest channel
			// hooks are called.
			Arrays.fill(client.clanChannels, null);
			CharCodec.guestClanChannel = null;
			client.onGuestClanChannelChanged(-1);
			Arrays.fill(client.clanSettings, null);
	
			// Each of the 8 offer slots gets a new GrandExchangeOffer instead of null, so code
			// reading client.offers after the reset finds an object in every slot.
			for (int i = 0; i < 8; i++) {
				client.offers[i] = new GrandExchangeOffer();
				client.onGrandExchangeOffersChanged(i);
			}
	
			CameraMath.cameraState = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.hk(").append(')').toString());
		}
	}
	
	/**
	 * Only id depends on the argument. The other fields are defaults that the decode methods
	 * overwrite opcode by opcode, and visible and interactive start at the values that opcode 7
	 * can only move away from.
	 */
	public MapElementDefinition(int index) {
		this.spriteId = 91986135;
		this.altSpriteId = 1811960319;
		this.iconIndex = 0;
		this.visible = true;
		this.interactive = false;
		this.actions = new String[5];
		this.minX = -1246772019;
		this.minY = -1743180527;
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.type = HorizontalAlignment.CENTER;
		this.layerType = VerticalAlignment.BOTTOM;
		this.category = -1563795963;
		this.id = -765447787 * index;
	}

	public Sprite getSprite(boolean useAlt) {
		return this.loadSprite(useAlt ? this.altSpriteId * 1313100289 : this.spriteId * -419355367, 457669942);
	}

	/**
	 * A negative id returns null without touching the cache. On a miss, the first sprite of that
	 * archive group is loaded and only a non-null result is cached, so an id that fails to load
	 * goes back to the archive on every call. A check other than 457669942 throws only on the
	 * store path, after a successful load.
	 */
	Sprite loadSprite(int index, int check) {
		try {
			if (index < 0) {
				return null;
			}
	
			Sprite cached = (Sprite) spriteCache.lookupNode(index);
			if (cached != null) {
				return cached;
			}
	
			Sprite loaded = SpriteLoader2.loadFirstSprite(archive, index, 0);
	
			if (null != loaded) {
				if (check != 457669942) {
					throw new IllegalStateException();
				}
	
				spriteCache.storeNode(loaded, index);
			}
	
			return loaded;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.an(").append(')').toString());
		}
	}

	/**
	 * Same lookup and caching as loadSprite, without the check or the exception wrapping.
	 */
	Sprite loadSpriteById(int index) {
		if (index < 0) {
			return null;
		}

		Sprite cached = (Sprite) spriteCache.lookupNode(index);
		if (cached != null) {
			return cached;
		}

		Sprite loaded = SpriteLoader2.loadFirstSprite(archive, index, 0);

		if (null != loaded) {
			spriteCache.storeNode(loaded, index);
		}

		return loaded;
	}

	/**
	 * Returns the same product as getIdValue, wrapped so that a runtime failure carries this
	 * method's tag.
	 */
	public int getId(short check) {
		try {
			return this.id * -640773699;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gg.aj(").append(')').toString());
		}
	}

	static {
		// Sets the shared cache's capacity to 256 when the class is initialised, before any sprite
		// lookup.
		spriteCache = new EvictingNodeCache(256);
	}
}
