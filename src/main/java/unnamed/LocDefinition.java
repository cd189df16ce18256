/*
 * Definitions come from LocDefinitionLoader.load, which runs decode and decodeOpcode over the
 * archive file and caches the result. getDefinition picks the loc this one turns into from a
 * varbit or varp value. isLoaded requests the missing model files, and getModel joins those files,
 * lights them and turns the result, caching it by id and quarter turns. getModel returns null
 * until every part is loaded.
 */
package unnamed;

/**
 * A loc (scenery object) definition: its models, name, size, how it blocks and is interacted with,
 * its map icon and map scene, its ambient sound and the locs it turns into by a varbit or varp.
 * Definitions are decoded from the config archive and kept in a 64-entry cache; built models are
 * kept in modelCache. The tree shows no group id or opcode layout for them: they read group
 * LocDefinitionLoader.GROUP, with the opcodes listed at decodeOpcode.
 */
public class LocDefinition extends DualLinkedNode {
	/**
	 * Holds the definition files that LocDefinitionLoader.load reads.
	 */
	static Archive archive;

	/**
	 * Holds the model files named by modelIds; isLoaded requests them and getModel reads them.
	 */
	static Archive modelArchive;

	static boolean lowMemory;

	/**
	 * Decoded definitions, keyed by loc id.
	 */
	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/**
	 * Keyed by id << 2 | turns, so each of a loc's four turns is its own entry.
	 */
	static EvictingNodeCache modelCache = new EvictingNodeCache(64);

	int id;

	/**
	 * Null when opcode 1 is absent; isLoaded then reports true and getModel returns null.
	 */
	int[] modelIds;

	String name = "";

	/**
	 * Footprint in tiles; opcodes 3 and 4 replace the defaults.
	 */
	int sizeX = -48706775;

	int sizeY = 1896441915;

	/** 0 when nothing can interact with it. */
	int interactType = 2 * 1009003055;

	/** How the loc blocks movement; low memory keeps ground decorations of kind 1. */
	int clipType = 0;

	boolean decorative;

	/**
	 * Set together with animationId by opcode 8.
	 */
	boolean isAnimated;

	/** The sequence the loc plays in the scene, or -1. */
	int animationId = -1;

	int mapIconId = -1 * 272661347;

	int mapSceneId = -1 * 1811392955;

	/**
	 * Made with five slots at the first of opcodes 11 to 15; unset slots stay null.
	 */
	String[] actions;

	int ambientSoundId = -1 * 1153985131;

	int soundDistance;

	int soundFade;

	int soundMinDelay;

	int soundMaxDelay;

	int[] soundEffectIds;

	/**
	 * Opcode 18 sets both; getDefinition reads the varbit when it is set and the varp otherwise.
	 */
	int transformVarbit = -1;

	int transformVarp = -1;

	/** The locs this one turns into, by varbit or varp value; the last entry is the fallback. */
	int[] transforms;

	/** Reads opcodes until a 0 byte. */
	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * 1 models (a count byte, then an unsigned short each), 2 name, 3 and 4 size x and y (a byte
	 * each), 5 interact type, 6 clip type (a byte each), 7 decorative (no payload), 8 animation
	 * (an unsigned short, 65535 for none), 9 map icon and 10 map scene (an unsigned short each,
	 * 65535 for none), 11 to 15 actions 0 to 4, 16 ambient sound (an unsigned short id, then
	 * distance and fade bytes), 17 sound delays (min and max unsigned shorts, then a count byte and
	 * the effect ids), 18 transforms (varbit and varp unsigned shorts, 65535 for none, then a count
	 * byte and count + 1 ids, 65535 for -1). Any other opcode reads nothing.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			// At most 255 models, each an unsigned short id.
			int count = buffer.readUnsignedByte(-664474894);
			this.modelIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-806514880);
			}
		} else if (opcode == 2) {
			this.name = buffer.readString(-1084986432);
		} else if (opcode == 3) {
			this.sizeX = buffer.readUnsignedByte(-664474894) * -48706775;
		} else if (opcode == 4) {
			this.sizeY = buffer.readUnsignedByte(-664474894) * 1896441915;
		} else if (opcode == 5) {
			this.interactType = buffer.readUnsignedByte(-664474894) * 1009003055;
		} else if (opcode == 6) {
			this.clipType = buffer.readUnsignedByte(-664474894) * -1359012697;
		} else if (opcode == 7) {
			this.decorative = true;
		} else if (opcode == 8) {
			this.animationId = readId(buffer);
			// Recomputed from the id, so a later opcode 8 with 65535 turns it back to false.
			this.isAnimated = this.animationId != -1;
		} else if (opcode == 9) {
			this.mapIconId = readId(buffer) * 272661347;
		} else if (opcode == 10) {
			this.mapSceneId = readId(buffer) * 1811392955;
		} else if (opcode >= 11 && opcode <= 15) {
			if (this.actions == null) {
				// Made lazily, so a loc with no actions keeps actions null.
				this.actions = new String[5];
			}

			// opcode - 11 maps 11 to 15 onto slots 0 to 4; opcode 13, for example, fills slot 2.
			this.actions[opcode - 11] = buffer.readString(-1084986432);
		} else if (opcode == 16) {
			this.ambientSoundId = readId(buffer) * 1153985131;
			this.soundDistance = buffer.readUnsignedByte(-664474894) * -1777605891;
			this.soundFade = buffer.readUnsignedByte(-664474894) * -392633163;
		} else if (opcode == 17) {
			this.soundMinDelay = buffer.readUnsignedShort(-806514880) * 1633718967;
			this.soundMaxDelay = buffer.readUnsignedShort(-806514880) * -1411488377;
			int count = buffer.readUnsignedByte(-664474894);
			this.soundEffectIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.soundEffectIds[index] = buffer.readUnsignedShort(-806514880);
			}
		} else if (opcode == 18) {
			this.transformVarbit = readId(buffer);
			this.transformVarp = readId(buffer);
			int count = buffer.readUnsignedByte(-664474894);
			// One more id than the count byte is read, the last being the fallback; a count of 2
			// reads three ids into indices 0, 1 and 2.
			this.transforms = new int[count + 1];
			for (int index = 0; index <= count; ++index) {
				this.transforms[index] = readId(buffer);
			}
		}
	}

	/** An unsigned short where 65535 stands for -1. */
	static int readId(PacketBuffer buffer) {
		int id = buffer.readUnsignedShort(-806514880);
		// 65534 is kept as it is; only 65535 becomes -1.
		return id == 65535 ? -1 : id;
	}

	/**
	 * The loc this one currently is: transforms is indexed by the varbit's value, or else the
	 * varp's, and a value past the end or below 0 takes the last entry. Null when that entry is -1.
	 */
	LocDefinition getDefinition(int guard) {
		int value = -1;
		// The varbit wins when both are set; with neither, value stays -1 and the fallback is
		// taken.
		if (this.transformVarbit != -1) {
			value = SettingEntry.getPackedFlag(this.transformVarbit, (byte) 124);
		} else if (this.transformVarp != -1) {
			value = VarpBits.varpValues[this.transformVarp];
		}

		int transformId;
		// Only values below the last index select directly: with transforms {10, 20, -1}, value 1
		// gives 20, while 2, 5 or -1 give the fallback -1 and so null.
		if (value >= 0 && value < this.transforms.length - 1) {
			transformId = this.transforms[value];
		} else {
			transformId = this.transforms[this.transforms.length - 1];
		}

		// The target loc is loaded through the same cache as any other.
		return transformId == -1 ? null : LocDefinitionLoader.load(transformId, 2072677661);
	}

	/** Whether the loc makes an ambient sound. */
	boolean isActive(int guard) {
		return -1 != this.ambientSoundId * 328856131 || this.soundEffectIds != null;
	}

	/**
	 * Whether every model file of the loc is at hand; each missing one is requested.
	 */
	boolean isLoaded(byte guard) {
		if (this.modelIds == null) {
			return true;
		}

		boolean loaded = true;
		// The loop does not stop at the first miss, so one call requests every missing file.
		for (int index = 0; index < this.modelIds.length; ++index) {
			if (!modelArchive.tryLoadFile(this.modelIds[index], 0, -123737345)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * The loc's lit model turned by the given quarter turns, kept in modelCache (which a map
	 * build empties when it is done); null while a model file is not loaded.
	 */
	Model getModel(int turns) {
		int locId = this.id * 1778792619;
		// The low two bits hold turns & 3: a locId of 5 turned 3 times gives key 23.
		long key = (long) locId << 2 | (long) (turns & 3);
		Model model = (Model) modelCache.lookupNode(key);
		// A hit returns the shared cached model, not a copy.
		if (model != null) {
			return model;
		}
		if (this.modelIds == null) {
			return null;
		}
		ModelData[] parts = new ModelData[this.modelIds.length];
		for (int i = 0; i < parts.length; ++i) {
			parts[i] = ModelData.load(modelArchive, this.modelIds[i], 0);
			// One missing part ends the build before anything is cached, so a later call tries
			// again.
			if (parts[i] == null) {
				return null;
			}
		}
		// Several parts are merged into one ModelData before the build; a single part is used as
		// it is.
		ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
		model = data.build(64, 850, -30, -50, -30);
		// Turns above 3 wrap: 5 turns give one rotate, matching the low bits in the key.
		for (int turn = 0; turn < (turns & 3); ++turn) {
			model.rotate();
		}
		modelCache.storeNode(model, key);
		return model;
	}
}
