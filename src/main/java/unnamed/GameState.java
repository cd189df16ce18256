/*
 * Decodes an item's fields from a stream of opcodes, links note, bought and placeholder forms to
 * the items they copy, and builds the item's lit model. readDefinition hands each opcode to
 * readOpcode until a 0 byte. After decoding, setChildrenA, setChildrenB or setAlt overwrites the
 * look with a template's and the name, cost and members flag with the linked item's. getModel
 * first swaps in a stack variant through variantFor, then loads the model file, applies recolours
 * and retextures, and keeps the built model in pool under the item id. modelArchive must be set
 * before getModel runs.
 */
package unnamed;

/**
 * An item definition: its model and how it is shown in an icon, its name, examine text, options,
 * value, wear slots, recolours, stack variants and parameters, and its links to a note, a bought
 * and a placeholder form. SceneLayer.loadDefinition reads it from config group 10 and links the
 * three forms. On a free world (DISABLE_RESET clear) members items are stripped there.
 * Definitions are kept in cache, built models in pool (emptied every client tick) and drawn
 * icons in iconCache. The tree shows no opcode layout for items: the opcodes are listed at
 * readOpcode.
 */
public class GameState extends DualLinkedNode {
	/** The config archive (group 10). */
	static Archive archive;

	/** The archive of the items' models. */
	static Archive modelArchive;

	/** Set on members worlds; then members items keep their names and options. */
	static boolean DISABLE_RESET;

	/** How many items config group 10 holds. */
	static int fileCount;

	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/**
	 * Built models keyed by item id (see getModel); a linked form and its item have different ids,
	 * so each builds and keeps its own model.
	 */
	static EvictingNodeCache pool = new EvictingNodeCache(50);

	static EvictingNodeCache iconCache = new EvictingNodeCache(200);

	/**
	 * The key that getModel stores and looks up built models under.
	 */
	int id;

	/**
	 * File id in modelArchive; for a linked form it is the template's, set by copyLink.
	 */
	int modelId;

	String name;

	String description;

	/**
	 * Set by opcode 4 and replaced by the template's in copyLink, like the rotations and offsets
	 * below.
	 */
	int zoom = 1000 * -1091577415;

	int rotationX;

	int rotationY;

	int rotationZ;

	/**
	 * Signed, unlike zoom and the rotations: opcodes 8 and 9 read signed shorts, so an icon can be
	 * shifted either way.
	 */
	int offsetX;

	int offsetY;

	/** 1 for items that stack in one slot. */
	int stackType;

	/**
	 * The item's value; a linked form takes the linked item's, so a note is worth what its item
	 * is.
	 */
	int cost;

	/**
	 * Opcode 12 carries no payload: its presence alone sets this.
	 */
	boolean members;

	/**
	 * Set by opcode 13 alone and not touched by copyLink, so a linked form keeps its own flag.
	 */
	boolean tradable;

	/** The appearance slot the item is worn in, and the slots it hides; -1 for none. */
	int slot = -1 * -1859702051;

	int hiddenSlot = -1 * 887427681;

	int otherHiddenSlot = -1 * 1161564577;

	/**
	 * Opcode 17's unsigned byte, 0 to 255.
	 */
	int team;

	/** The option a shift-click takes; -1 when none is set, -2 when it is removed. */
	int shiftClickIndex = -1 * 529647647;

	/**
	 * Opcode 19's unsigned short.
	 */
	int extraStat;

	/** Options on the ground (menu ops 18 to 22), slots 0 to 4. */
	String[] actions = new String[5];

	/** Options in an inventory, slots 0 to 4. */
	String[] interfaceOptions = new String[5];

	/**
	 * Pairs with recolorTable index by index: opcode 30 fills both with the same count, and
	 * getModel replaces recolorFrom[i] with recolorTable[i].
	 */
	short[] recolorFrom;

	short[] recolorTable;

	/**
	 * Same pairing with retextureTable, filled by opcode 31.
	 */
	short[] retextureFrom;

	short[] retextureTable;

	/**
	 * Each link pair (note, bought, placeholder) is written together by one opcode, 32, 33 or 34,
	 * the linked item first and the template second.
	 */
	int noteId = -1 * 968088509;

	int noteTemplateId = -1 * 1471263689;

	int boughtId = -1 * 1083048939;

	int boughtTemplateId = -1 * 382128219;

	int placeholderId = -1 * 999886759;

	int placeholderTemplateId = -1 * -662599059;

	/** Up to ten stack variants: the item shown from each count on. */
	int[] variantIds;

	/**
	 * Parallel to variantIds; slots past the decoded count stay 0, which variantFor treats as
	 * unused.
	 */
	int[] variantCounts;

	/** Parameters by id: IntNode or ValueNode values. */
	NodeHashTable2 params;

	/** Reads opcodes until a 0 byte. */
	void readDefinition(PacketBuffer buffer, int guard) {
		// Each opcode's payload is read in full by readOpcode before the next byte is taken as an
		// opcode.
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode);
		}
	}

	/**
	 * 1 model (an unsigned short), 2 name, 3 description, 4 zoom and 5 to 7 rotations x, y and z
	 * (unsigned shorts), 8 and 9 offsets x and y (signed shorts), 10 stack type (a byte), 11 cost
	 * (an int), 12 members and 13 tradable (no payload), 14 to 16 the wear slot and the two hidden
	 * slots (a byte each, 255 for -1), 17 team (a byte), 18 shift-click option (a signed byte), 19
	 * extra stat (an unsigned short), 20 to 24 ground options 0 to 4, 25 to 29 inventory options 0
	 * to 4, 30 recolours and 31 retextures (a count byte, then from and to unsigned shorts), 32
	 * note, 33 bought and 34 placeholder links (the linked item, then the template, unsigned
	 * shorts), 35 stack variants (a count byte of at most 10, then an item and a count, unsigned
	 * shorts), 36 parameters (a count byte, then per parameter a string flag byte, a medium key
	 * and a string or an int). Any other opcode reads nothing.
	 */
	void readOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort(-806514880);
		} else if (opcode == 2) {
			this.name = buffer.readString(-1084986432);
		} else if (opcode == 3) {
			this.description = buffer.readString(-1084986432);
		} else if (opcode == 4) {
			this.zoom = buffer.readUnsignedShort(-806514880) * -1091577415;
		} else if (opcode == 5) {
			this.rotationX = buffer.readUnsignedShort(-806514880) * 64230291;
		} else if (opcode == 6) {
			this.rotationY = buffer.readUnsignedShort(-806514880) * -1945385457;
		} else if (opcode == 7) {
			this.rotationZ = buffer.readUnsignedShort(-806514880) * 1067067677;
		} else if (opcode == 8) {
			this.offsetX = buffer.readShort(-1158917113) * 781721709;
		} else if (opcode == 9) {
			this.offsetY = buffer.readShort(-1158917113) * 1295460681;
		} else if (opcode == 10) {
			this.stackType = buffer.readUnsignedByte(-664474894) * 1829455019;
		} else if (opcode == 11) {
			this.cost = buffer.readInt(-2013608978) * -1725122481;
		} else if (opcode == 12) {
			this.members = true;
		} else if (opcode == 13) {
			this.tradable = true;
		} else if (opcode == 14) {
			this.slot = readSlot(buffer) * -1859702051;
		} else if (opcode == 15) {
			this.hiddenSlot = readSlot(buffer) * 887427681;
		} else if (opcode == 16) {
			this.otherHiddenSlot = readSlot(buffer) * 1161564577;
		} else if (opcode == 17) {
			this.team = buffer.readUnsignedByte(-664474894);
		} else if (opcode == 18) {
			this.shiftClickIndex = buffer.readByte(-2136478262) * 529647647;
		} else if (opcode == 19) {
			this.extraStat = buffer.readUnsignedShort(-806514880) * -179488907;
		} else if (opcode >= 20 && opcode < 25) {
			// Opcode 20 fills actions[0] and opcode 24 fills actions[4].
			this.actions[opcode - 20] = buffer.readString(-1084986432);
		} else if (opcode >= 25 && opcode < 30) {
			// Opcode 25 fills interfaceOptions[0] and opcode 29 fills interfaceOptions[4].
			this.interfaceOptions[opcode - 25] = buffer.readString(-1084986432);
		} else if (opcode == 30 || opcode == 31) {
			// Both opcodes share one layout; a count of 0 gives empty arrays, which still make
			// hasRecolor or hasRetexture true.
			int count = buffer.readUnsignedByte(-664474894);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int index = 0; index < count; ++index) {
				// The cast keeps the low 16 bits, so values above 32767 are stored negative (65535
				// becomes -1).
				from[index] = (short) buffer.readUnsignedShort(-806514880);
				to[index] = (short) buffer.readUnsignedShort(-806514880);
			}

			// An opcode met twice replaces the earlier pair outright.
			if (opcode == 30) {
				this.recolorFrom = from;
				this.recolorTable = to;
			} else {
				this.retextureFrom = from;
				this.retextureTable = to;
			}
		} else if (opcode == 32) {
			this.noteId = buffer.readUnsignedShort(-806514880) * 968088509;
			this.noteTemplateId = buffer.readUnsignedShort(-806514880) * 1471263689;
		} else if (opcode == 33) {
			this.boughtId = buffer.readUnsignedShort(-806514880) * 1083048939;
			this.boughtTemplateId = buffer.readUnsignedShort(-806514880) * 382128219;
		} else if (opcode == 34) {
			this.placeholderId = buffer.readUnsignedShort(-806514880) * 999886759;
			this.placeholderTemplateId = buffer.readUnsignedShort(-806514880) * -662599059;
		} else if (opcode == 35) {
			int count = buffer.readUnsignedByte(-664474894);
			// Always ten slots whatever the count, because variantFor scans all ten.
			this.variantIds = new int[10];
			this.variantCounts = new int[10];
			for (int index = 0; index < count; ++index) {
				this.variantIds[index] = buffer.readUnsignedShort(-806514880);
				this.variantCounts[index] = buffer.readUnsignedShort(-806514880);
			}
		} else if (opcode == 36) {
			int count = buffer.readUnsignedByte(-664474894);
			// A second opcode 36 starts a fresh table, dropping the parameters read before.
			this.params = new NodeHashTable2(16);
			for (int index = 0; index < count; ++index) {
				// Only a flag of exactly 1 means a string; any other value reads an int.
				boolean isString = buffer.readUnsignedByte(-664474894) == 1;
				// A three-byte key, 0 to 16777215.
				int key = buffer.readMedium(-1773525196);
				DoublyLinkedNode node;
				if (isString) {
					node = new ValueNode(buffer.readString(-1084986432));
				} else {
					node = new IntNode(buffer.readInt(-2013608978));
				}

				this.params.putNode(node, key);
			}
		}
	}

	/** A slot byte, where 255 stands for -1. */
	static int readSlot(PacketBuffer buffer) {
		int slot = buffer.readUnsignedByte(-664474894);
		// 255 marks no slot; 0 to 254 pass through unchanged.
		return slot == 255 ? -1 : slot;
	}

	/**
	 * Runs after decoding, like CacheTableC.postDecode: an item derives nothing from its decoded
	 * fields before its links are resolved.
	 */
	void postLoad(byte guard) {
	}

	/**
	 * A note takes its look from the note template and its name, value and members flag from the
	 * item it notes.
	 */
	void setChildrenA(GameState template, GameState item, byte guard) {
		this.copyLink(template, item);
	}

	/**
	 * A bought form takes its look from the bought template and its name, value and members flag
	 * from the item bought.
	 */
	void setChildrenB(GameState template, GameState item, byte guard) {
		this.copyLink(template, item);
	}

	/**
	 * A placeholder takes its look from the placeholder template and its name, value and members
	 * flag from the item it stands for.
	 */
	void setAlt(GameState template, GameState item, byte guard) {
		this.copyLink(template, item);
	}

	/**
	 * Look fields come from the template and identity fields from the linked item. Description,
	 * options, wear slots, parameters, tradable and the links keep this item's own values.
	 */
	void copyLink(GameState template, GameState item) {
		this.modelId = template.modelId;
		this.zoom = template.zoom;
		this.rotationX = template.rotationX;
		this.rotationY = template.rotationY;
		this.rotationZ = template.rotationZ;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		// Array references are shared, not copied, so the form and the template point at the same
		// recolour and retexture arrays.
		this.recolorFrom = template.recolorFrom;
		this.recolorTable = template.recolorTable;
		this.retextureFrom = template.retextureFrom;
		this.retextureTable = template.retextureTable;
		this.stackType = template.stackType;
		this.name = item.name;
		this.cost = item.cost;
		this.members = item.members;
	}

	boolean hasRecolor(byte guard) {
		// Opcode 30 and copyLink set the table and its from array together, so a non-null table
		// means recolours exist.
		return this.recolorTable != null;
	}

	boolean hasRetexture(int guard) {
		return this.retextureTable != null;
	}

	/**
	 * The item shown for a stack of count: the last variant whose non-zero count is at most
	 * count, or this item when none is.
	 */
	GameState variantFor(int count, byte guard) {
		// A count of 1 or less, or an item without variants, always shows this item.
		if (this.variantIds != null && count > 1) {
			int bestIndex = -1;
			// Every slot is checked and the last match wins, so variants must be stored in rising
			// count order. Example: counts 2, 5 and 25 with ids A, B and C; count 7 gives B, count
			// 30 gives C.
			for (int k = 0; k < 10; ++k) {
				if (count >= this.variantCounts[k] && this.variantCounts[k] != 0) {
					bestIndex = this.variantIds[k];
				}
			}

			if (bestIndex != -1) {
				// bestIndex holds an item id from variantIds, not a slot index.
				return SceneLayer.loadDefinition(bestIndex, 371239413);
			}
		}

		return this;
	}

	/**
	 * The lit model of a stack of count, built once and kept in pool until the next client tick.
	 * Null while the model file is missing. The lighting is the one SpotAnimationDef builds with.
	 */
	Model getModel(int count, byte guard) {
		GameState variant = this.variantFor(count, guard);
		// The variant is asked with count 1 so it shows its own model instead of looking up
		// variants again.
		if (variant != this) {
			return variant.getModel(1, guard);
		}

		// A hit returns the shared model, so callers get the same object until pool drops it.
		Model model = (Model) pool.lookupNode(this.id * 1944766345);
		if (model != null) {
			return model;
		}

		ModelData builder = ModelData.load(modelArchive, this.modelId, 0);
		// Nothing is stored on a miss, so a later call tries again once the file is there.
		if (builder == null) {
			return null;
		}

		// Recolours go in before retextures, and both before build, since the built model is what
		// gets cached.
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				builder.recolor(this.recolorFrom[index], this.recolorTable[index]);
			}
		}

		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				builder.retexture(this.retextureFrom[index], this.retextureTable[index]);
			}
		}

		model = builder.build(64, 850, -30, -50, -30);
		pool.storeNode(model, this.id * 1944766345);
		return model;
	}

	/** The option a shift-click takes, or -1 when the item names none. */
	int lookupIndex(short guard) {
		int index = this.shiftClickIndex * 273396703;
		return index >= 0 ? index : -1;
	}
}
