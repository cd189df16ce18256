/*
 * Decodes and serves NPC definitions. decode pulls opcode bytes and hands each to decodeOpcode,
 * which fills fields in stream order, so a later opcode overwrites an earlier one. getMorph
 * resolves the NPC chosen by a varbit or varp, and isVisible and resolveId build on it. getModel
 * merges the NPC's meshes, applies its colour and texture swaps, and caches the lit result in
 * cacheB under a key that mixes the id with any override. Ids and sequences are kept multiplied
 * and are read back through their multipliers.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC's definition. Definitions are decoded from config group 9 (RsaUtils.getDefinition) and
 * kept in cache; cacheB keeps the NPCs' built models, whose meshes come from the model archive
 * (CacheTableB.secondary). The tree shows no opcode layout for them: the opcodes are listed at
 * decodeOpcode.
 */
public class CacheTableC extends DualLinkedNode implements RSNPCComposition {
	/** The config archive NPC definitions are read from, set with the other loaders. */
	static Archive archive;

	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/**
	 * Keyed by getModel's key, so one NPC gets a separate entry for each override id as well as
	 * one without an override.
	 */
	static EvictingNodeCache cacheB = new EvictingNodeCache(50);

	/** Read as id * -2009531171. */
	int id;

	/** The meshes merged into the NPC's model; null for none. */
	int[] models;

	/** The name shown in menus. */
	String name = "";

	/** The five menu options, null where there is none. */
	String[] actions = new String[5];

	/** The NPC's size in tiles. */
	int type = 1 * -1870459193;

	/**
	 * Each sequence defaults to -1, meaning none, and is stored times its own multiplier, the same
	 * one decodeOpcode uses when it sets the sequence.
	 */
	int idleSequence = -1 * 282920641;

	int turnLeftSequence = -1 * -841560711;

	int turnRightSequence = -1 * -315089717;

	int walkSequence = -1 * -1163538969;

	int walkBackSequence = -1 * -279588411;

	int walkLeftSequence = -1 * -542473623;

	int walkRightSequence = -1 * 2017401273;

	int runSequence = -1 * -575337719;

	int runBackSequence = -1 * -78047335;

	int runLeftSequence = -1 * -713972851;

	int runRightSequence = -1 * -883072979;

	int crawlSequence = -1 * -681991813;

	int crawlBackSequence = -1 * -979437495;

	int crawlLeftSequence = -1 * -1200767105;

	int crawlRightSequence = -1 * -1175226383;

	/**
	 * recolorFrom and recolorTo are parallel arrays of equal length from opcode 7, and getModel
	 * pairs them index by index.
	 */
	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * Parallel arrays from opcode 8, paired the same way for textures.
	 */
	short[] retextureFrom;

	short[] retextureTo;

	/** Both flags must hold for the NPC to get a minimap dot. */
	boolean minimapVisible = true;

	boolean minimapInteract = true;

	/** Drawn below the other NPCs of its tile. */
	boolean lowPriority;

	/** Whether the NPC can be clicked in the scene. */
	boolean interactable = true;

	/**
	 * Set by opcode 11 and stored without a multiplier; -1 means the variable is not used, and
	 * getMorph checks the varbit before the varp.
	 */
	int transformVarbit = -1;

	int transformVarp = -1;

	/** The NPCs this one turns into, by varbit or varp value; the last entry is the fallback. */
	int[] morph;

	/** The archive and sprite of each head icon, in up to 8 slots; null without icons. */
	int[] headIconArchiveIds;
	/**
	 * Always the same length as headIconArchiveIds, because opcode 12 sets both together.
	 */
	short[] headIconSpriteIndexes;

	/**
	 * True once opcode 12 has been decoded, even with a count of 0, which leaves an empty array
	 * rather than null.
	 */
	boolean hasEntries(int guard) {
		return this.headIconArchiveIds != null;
	}

	int[] getInts(int guard) {
		return this.headIconArchiveIds;
	}

	short[] getShorts(byte guard) {
		return this.headIconSpriteIndexes;
	}

	/** Reads opcodes until a 0 byte. */
	void decode(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			// An unknown opcode consumes no bytes, so the next byte is read as the following
			// opcode.
			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * 1 size (a byte), 2 stand sequence, 3 the two turn sequences, 4 the four walk sequences, 5 the
	 * four run sequences, 6 the four crawl sequences (unsigned shorts, 65535 for -1), 7 recolours
	 * and 8 retextures (a count byte, then from and to unsigned shorts), 9 no minimap dot, 10 not
	 * interactive on the minimap (no payload), 11 transforms (varbit and varp unsigned shorts,
	 * 65535 for none, then a count byte and count + 1 ids, 65535 for -1), 12 head icons (a count
	 * byte, then an int archive id and an unsigned short sprite index each), 13 low priority and
	 * 14 not interactable (no payload), 15 models (a count byte, then an unsigned short each), 16
	 * name (a string), 17 to 21 menu options 0 to 4 (a string each). Any other opcode reads
	 * nothing.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.type = buffer.readUnsignedByte(-664474894) * -1870459193;
		} else if (opcode == 2) {
			this.idleSequence = LocDefinition.readId(buffer) * 282920641;
		} else if (opcode == 3) {
			this.turnLeftSequence = LocDefinition.readId(buffer) * -841560711;
			this.turnRightSequence = LocDefinition.readId(buffer) * -315089717;
		} else if (opcode == 4) {
			this.walkSequence = LocDefinition.readId(buffer) * -1163538969;
			this.walkBackSequence = LocDefinition.readId(buffer) * -279588411;
			this.walkLeftSequence = LocDefinition.readId(buffer) * -542473623;
			this.walkRightSequence = LocDefinition.readId(buffer) * 2017401273;
		} else if (opcode == 5) {
			this.runSequence = LocDefinition.readId(buffer) * -575337719;
			this.runBackSequence = LocDefinition.readId(buffer) * -78047335;
			this.runLeftSequence = LocDefinition.readId(buffer) * -713972851;
			this.runRightSequence = LocDefinition.readId(buffer) * -883072979;
		} else if (opcode == 6) {
			this.crawlSequence = LocDefinition.readId(buffer) * -681991813;
			this.crawlBackSequence = LocDefinition.readId(buffer) * -979437495;
			this.crawlLeftSequence = LocDefinition.readId(buffer) * -1200767105;
			this.crawlRightSequence = LocDefinition.readId(buffer) * -1175226383;
		} else if (opcode == 7 || opcode == 8) {
			// Opcodes 7 and 8 share one layout: count pairs, each a from value followed by its to
			// value, read interleaved.
			int count = buffer.readUnsignedByte(-664474894);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int index = 0; index < count; ++index) {
				// An unsigned short above 32767 wraps to a negative value when cast to short; for
				// example, 65535 becomes -1.
				from[index] = (short) buffer.readUnsignedShort(-806514880);
				to[index] = (short) buffer.readUnsignedShort(-806514880);
			}

			if (opcode == 7) {
				this.recolorFrom = from;
				this.recolorTo = to;
			} else {
				this.retextureFrom = from;
				this.retextureTo = to;
			}
		} else if (opcode == 9) {
			this.minimapVisible = false;
		} else if (opcode == 10) {
			this.minimapInteract = false;
		} else if (opcode == 11) {
			this.transformVarbit = LocDefinition.readId(buffer);
			this.transformVarp = LocDefinition.readId(buffer);
			int count = buffer.readUnsignedByte(-664474894);
			// Holds count + 1 entries: a count byte of 2 reads three ids, and the last of them is
			// getMorph's fallback.
			this.morph = new int[count + 1];
			for (int index = 0; index <= count; ++index) {
				this.morph[index] = LocDefinition.readId(buffer);
			}
		} else if (opcode == 12) {
			int count = buffer.readUnsignedByte(-664474894);
			// A later opcode 12 replaces both arrays, so they never get out of step.
			this.headIconArchiveIds = new int[count];
			this.headIconSpriteIndexes = new short[count];
			for (int index = 0; index < count; ++index) {
				// Archive ids are read as full ints, unlike the short ids elsewhere in this
				// decoder.
				this.headIconArchiveIds[index] = buffer.readInt(-2013608978);
				this.headIconSpriteIndexes[index] = (short) buffer.readUnsignedShort(-806514880);
			}
		} else if (opcode == 13) {
			this.lowPriority = true;
		} else if (opcode == 14) {
			this.interactable = false;
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(-664474894);
			this.models = new int[count];
			for (int index = 0; index < count; ++index) {
				this.models[index] = buffer.readUnsignedShort(-806514880);
			}
		} else if (opcode == 16) {
			this.name = buffer.readString(-1084986432);
		} else if (opcode >= 17 && opcode <= 21) {
			// Opcodes 17 to 21 map to slots 0 to 4; for example, opcode 19 sets actions[2].
			this.actions[opcode - 17] = buffer.readString(-1084986432);
		}
	}

	/**
	 * Runs after decoding, like DbTableDefinition.postDecode and DbRow.clearState: an NPC
	 * definition derives nothing from its decoded fields.
	 */
	void postDecode(int guard) {
	}

	/**
	 * The NPC this one currently is: morph is indexed by the varbit's value, or else the varp's,
	 * and a value past the end or below 0 takes the last entry. Null when that entry is -1.
	 */
	CacheTableC getMorph(int guard) {
		// Stays -1 when neither variable is set, and -1 falls through to the last entry below.
		int value = -1;
		if (this.transformVarbit != -1) {
			value = SettingEntry.getPackedFlag(this.transformVarbit, (byte) 124);
		} else if (this.transformVarp != -1) {
			value = VarpBits.varpValues[this.transformVarp];
		}

		int morphId;
		// With a morph array of length 3, a value of 0 or 1 picks that entry, while 2, 5 or -1 all
		// pick morph[2], the fallback.
		if (value >= 0 && value < this.morph.length - 1) {
			morphId = this.morph[value];
		} else {
			morphId = this.morph[this.morph.length - 1];
		}

		// An entry of -1 means the NPC turns into nothing, so isVisible reports it as hidden and
		// resolveId returns -1.
		return morphId == -1 ? null : RsaUtils.getDefinition(morphId, (byte) -1);
	}

	/** Whether the NPC shows at all: one that morphs shows only while it turns into an NPC. */
	boolean isVisible(int guard) {
		return this.morph == null || this.getMorph(guard) != null;
	}

	/** The id of the NPC this one turns into now, or -1 when it does not morph or turns into none. */
	int resolveId(int guard) {
		if (this.morph == null) {
			return -1;
		}

		CacheTableC shown = this.getMorph(guard);
		return shown == null ? -1 : shown.id * -2009531171;
	}

	/**
	 * The lit model, kept in cacheB: the definition's meshes merged, recoloured and retextured.
	 * An override's models, recolour targets and retexture targets take the place of the
	 * definition's where it has them. Null while a mesh is not loaded.
	 */
	Model getModel(ColorTags override, int guard) {
		// The low 32 bits hold the NPC's id, read back through its multiplier.
		long key = (long) (this.id * -2009531171);
		if (override != null) {
			// Shift binds looser than +, so this is (override.id + 1) << 32. Override id 0 flips
			// bit 32 and id 3 gives 4 << 32, which keeps override keys apart from the plain key
			// and from each other.
			key ^= override.id + 1L << 32;
		}

		Model model = (Model) cacheB.lookupNode(key);
		if (model != null) {
			return model;
		}

		// An override without models falls back to the definition's models; with neither, there is
		// nothing to build.
		int[] modelIds = override != null && override.models != null ? override.models : this.models;
		if (modelIds == null) {
			return null;
		}

		ModelData[] parts = new ModelData[modelIds.length];
		for (int index = 0; index < parts.length; ++index) {
			parts[index] = ModelData.load(CacheTableB.secondary, modelIds[index], 0);
			// A mesh that is still loading ends the build before anything is cached, so a later
			// call tries again.
			if (parts[index] == null) {
				return null;
			}
		}

		// A single mesh is used as it is, and several meshes are merged into one.
		ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
		if (this.recolorFrom != null) {
			short[] to = override != null && override.recolors != null ? override.recolors : this.recolorTo;
			// The sources always come from the definition, and pairing stops at the shorter array:
			// 4 sources with an override of 3 targets recolour only the first 3.
			for (int index = 0; index < this.recolorFrom.length && index < to.length; ++index) {
				data.recolor(this.recolorFrom[index], to[index]);
			}
		}

		if (this.retextureFrom != null) {
			short[] to = override != null && override.retextures != null ? override.retextures : this.retextureTo;
			for (int index = 0; index < this.retextureFrom.length && index < to.length; ++index) {
				data.retexture(this.retextureFrom[index], to[index]);
			}
		}

		// Lit with the same values that CacheTableX.buildModel uses, then cached so the work runs
		// once per key.
		model = data.build(64, 850, -30, -50, -30);
		cacheB.storeNode(model, key);
		return model;
	}
}
