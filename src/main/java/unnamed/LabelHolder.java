/*
 * Sequence definitions are fetched by id through copy$SequenceDefinition_get, which checks cacheB
 * first and otherwise decodes the archive file into a new definition and stores it, so later calls
 * share one instance. decode hands each opcode to decodeOpcode, which fills the frame lists, loop
 * rules, item and sounds; readSound and LocDefinition.readId supply the shared field formats. The
 * other methods answer from the decoded fields, and animate hands out a copy of a prepared model
 * so callers can transform it without touching the shared one.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * A sequence (animation) definition. It plays either a list of frames, each with its duration, or
 * a skeletal animation of cachedModelId, and it can play a sound on a frame. When it runs past
 * its last frame it moves back skipCount frames, counting a loop when looping is set, and stops
 * after totalLength loops. Definitions are decoded from the config archive and kept in cacheB;
 * cache holds the loaded frame sets (see ClientScript.loadModel). The tree shows no group id or
 * opcode layout for them: they read group GROUP, with the opcodes listed at decodeOpcode.
 */
public class LabelHolder extends DualLinkedNode implements RSSequenceDefinition {
	/**
	 * Every sequence is the file with its own id inside this one group.
	 */
	static final int GROUP = 2;

	/** The config archive the definitions are read from. */
	static Archive archive;

	/** Frame sets by packed frame id. */
	static EvictingNodeCache cache = new EvictingNodeCache(100);

	/** Decoded definitions by id. */
	static EvictingNodeCache cacheB = new EvictingNodeCache(64);

	/** Posed models of skeletal animations. */
	static EvictingNodeCache cacheC = new EvictingNodeCache(100);

	/**
	 * Set by copy$SequenceDefinition_get or setId.
	 */
	int id;

	/** Packed frame ids, group << 16 | file; null for a skeletal animation. */
	int[] frames;

	/** How many cycles each frame shows. */
	int[] durations;

	/** The skeletal animation's packed id, or -1. */
	int cachedModelId = -1;

	/** How many frames the skeletal animation has. */
	int skeletalFrameCount;

	/**
	 * Opcode 2 replaces this default; a 65535 in the data becomes -1 before it is stored.
	 */
	int skipCount = -1 * -1214090887;

	/**
	 * Stays false unless opcode 3 appears, which carries no payload.
	 */
	boolean looping;

	/**
	 * Opcode 4 replaces the default with one unsigned byte, so the data can give 0 to 255.
	 */
	int totalLength = 1 * 501744973;

	/**
	 * Opcodes 5, 6 and 7 fill this and the next two fields from one unsigned byte each; they stay
	 * 0 when absent.
	 */
	int priority;

	int restartMode;

	int moveMode;

	/** The item the sequence shows, or -1. */
	int itemId = -1 * 895020891;

	/**
	 * Set by opcode 9, which carries no payload.
	 */
	boolean flagResult;

	/** The sound of each frame of the frame list; null entries play nothing. */
	TileSlot[] entries;

	/** The sounds of a skeletal animation, by frame. */
	HashMap labelMap;

	/**
	 * The definition of sequence id, from the cache or decoded from the archive. A missing file
	 * still gives a cached definition with defaults.
	 */
	static LabelHolder copy$SequenceDefinition_get(int id, int guard) {
		// A hit returns the shared instance, so a change to a definition is seen by every later
		// caller.
		LabelHolder definition = (LabelHolder) cacheB.lookupNode(id);
		if (definition != null) {
			return definition;
		}

		// A null result means the file is absent; the definition then keeps its defaults but is
		// still stored below, so this id is not read again while it stays in cacheB.
		byte[] data = archive.getFile(GROUP, id, -1870683326);
		definition = new LabelHolder();
		definition.id = id;
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}

		cacheB.storeNode(definition, id);
		return definition;
	}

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
	 * 1 frames (a count byte, then per frame an unsigned short duration and an int frame id), 2
	 * skipCount (an unsigned short, 65535 for -1), 3 looping (no payload), 4 totalLength, 5
	 * priority, 6 restartMode, 7 moveMode (a byte each), 8 item (an unsigned short, 65535 for -1),
	 * 9 flagResult (no payload), 10 skeletal animation (an int id and an unsigned short frame
	 * count), 11 frame sounds (a count byte, then per frame a sound), 12 skeletal sounds (an
	 * unsigned short count, then per sound its frame as an unsigned short and the sound). A sound
	 * is an unsigned short id (65535 for none) and start, end and step bytes. Any other opcode
	 * reads nothing.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			// The count byte allows at most 255 frames; both arrays share the count, so frames[i]
			// pairs with durations[i].
			int count = buffer.readUnsignedByte(-664474894);
			this.frames = new int[count];
			this.durations = new int[count];
			for (int index = 0; index < count; ++index) {
				// Within each entry the duration comes before the frame id; swapping the reads
				// would misparse every later byte.
				this.durations[index] = buffer.readUnsignedShort(-806514880);
				this.frames[index] = buffer.readInt(-2013608978);
			}
		} else if (opcode == 2) {
			this.skipCount = LocDefinition.readId(buffer) * -1214090887;
		} else if (opcode == 3) {
			this.looping = true;
		} else if (opcode == 4) {
			this.totalLength = buffer.readUnsignedByte(-664474894) * 501744973;
		} else if (opcode == 5) {
			this.priority = buffer.readUnsignedByte(-664474894) * -505139315;
		} else if (opcode == 6) {
			this.restartMode = buffer.readUnsignedByte(-664474894) * 1188849603;
		} else if (opcode == 7) {
			this.moveMode = buffer.readUnsignedByte(-664474894) * 1695424743;
		} else if (opcode == 8) {
			this.itemId = LocDefinition.readId(buffer) * 895020891;
		} else if (opcode == 9) {
			this.flagResult = true;
		} else if (opcode == 10) {
			// A value of 0 or more makes hasFlag and isCachedModelIdSet true; the default -1 marks
			// a frame-list sequence.
			this.cachedModelId = buffer.readInt(-2013608978);
			this.skeletalFrameCount = buffer.readUnsignedShort(-806514880);
		} else if (opcode == 11) {
			int count = buffer.readUnsignedByte(-664474894);
			// Entries are by frame index; a null from readSound stays in the array as a silent
			// frame.
			this.entries = new TileSlot[count];
			for (int index = 0; index < count; ++index) {
				this.entries[index] = readSound(buffer);
			}
		} else if (opcode == 12) {
			int count = buffer.readUnsignedShort(-806514880);
			// Keys are frame numbers; a null sound is not stored, so a frame given 65535 looks the
			// same as a frame with no entry, and a repeated frame keeps its last sound.
			this.labelMap = new HashMap(count);
			for (int index = 0; index < count; ++index) {
				int frame = buffer.readUnsignedShort(-806514880);
				TileSlot sound = readSound(buffer);
				if (sound != null) {
					this.labelMap.put(frame, sound);
				}
			}
		}
	}

	/** One frame sound; null for id 65535. */
	static TileSlot readSound(PacketBuffer buffer) {
		// All four fields are read even for 65535, so the buffer stays in step for the next sound.
		int soundId = buffer.readUnsignedShort(-806514880);
		int start = buffer.readUnsignedByte(-664474894);
		int end = buffer.readUnsignedByte(-664474894);
		int step = buffer.readUnsignedByte(-664474894);
		return soundId == 65535 ? null : new TileSlot(soundId, start, end, step);
	}

	/** Whether the sequence plays a skeletal animation rather than a frame list. */
	boolean hasFlag(int guard) {
		return this.cachedModelId >= 0;
	}

	/** How many frames the skeletal animation plays. */
	int getFrameCount(byte guard) {
		return this.skeletalFrameCount;
	}

	/**
	 * The model posed for frame, as a copy the caller may scale and turn without changing the
	 * shared base model. The tree's models (ModelData, Model) carry no vertex groups for a frame
	 * to move, so the copy keeps the base pose, and the bounds that Model.prepare works out once
	 * on the base (scale and rotate drop them from the copy).
	 */
	Model animate(Model model, int frame, int guard) {
		// prepare runs on the shared model first, so the bounds copied below are already worked
		// out.
		model.prepare();
		Model copy = model.copy(true);
		copy.height = model.height;
		copy.radius = model.radius;
		copy.projectedModels = model.projectedModels;
		return copy;
	}

	/** Whether the sequence shows an item. */
	boolean isActive(int guard) {
		return -1 != this.itemId * -116545325;
	}

	@Override
	public int[] getFrameIDs() {
		// Returns the definition's own array, not a copy; null for a skeletal animation.
		return this.frames;
	}

	@Override
	public boolean isCachedModelIdSet() {
		return this.cachedModelId >= 0;
	}

	@Override
	public void setId(int id) {
		// Changes the field only, not the key the definition is cached under.
		this.id = id;
	}
}
