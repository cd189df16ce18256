/*
 * Represents an NPC actor and reads the packet section that brings NPCs into view. readNpcData
 * decodes each entry, looks up its definition, posts the change, lets BaseHandler.refreshNpc and
 * refreshDefinition take sequences and size from it, then sets facing and position and queues
 * flagged NPCs for the mask block. getModel resolves the shown definition, applies the model
 * override and poses the model; addStep moves the NPC along its path. The other override setters
 * only store references for their readers.
 */
package unnamed;

import net.runelite.api.events.NpcChanged;
import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC: an actor whose look and sequences come from its definition, which a packet can swap.
 * Its models, colours, name and head-icon slots can be overridden for a while. Ints are stored
 * multiplied, as their readers expect.
 *
 * The NPC update packet (WorldMapId.readNpcUpdates) ends its bit-packed part with the NPCs that
 * come into view, read by readNpcData. The tree shows no such record, so this is its layout, in
 * bits: the NPC index (16; 65535 ends the list), its tile offset from the local player's tile on
 * x and on y (two's complement, 5 bits each, or 8 bits each in a large view), the direction it
 * faces (3; 0 south-west to 7 north-east, as addStep numbers them), whether a mask block follows
 * for it (1), and its definition id (16). The byte part of the packet starts after the list.
 */
public class SceneActor extends NumberUtil {
	/** Counters that give each override its id. */
	static int modelOverrideCounter;
	static int alternateOverrideCounter;

	/**
	 * Null until readNpcData sets it; isVisible and getModel both treat null as not shown.
	 */
	CacheTableC definition;
	/** The cycle of the last update that named it: stored as -1694220233 * client.cycle and compared so. */
	int lastUpdateCycle;
	/** Read as extraValue * -950858021. */
	int extraValue;
	/** The tile it was told to face: read faceX * 51660803 and faceY * -1955977733. */
	int faceX;
	int faceY;
	boolean faceInstantly;
	/** The models, colours and textures shown in place of the definition's. */
	ColorTags modelOverride;
	ColorTags alternateOverride;
	String nameOverride;
	/** Head-icon slots: an id and a value each, -1 when unset. */
	int[] slotIds;
	short[] slotValues;

	SceneActor() {
	}

	@Override
	boolean isVisible(int guard) {
		return this.definition != null;
	}

	/**
	 * The model of the definition the NPC shows now (its morph, when it has one), with the model
	 * override applied, posed for the played sequence, or else the movement.
	 */
	@Override
	Model getModel(int guard) {
		CacheTableC shown = this.definition;
		// getMorph is called only when a morph exists, and a null result is handled below by
		// returning no model.
		if (shown != null && shown.morph != null) {
			shown = shown.getMorph(guard);
		}
		if (shown == null) {
			return null;
		}
		Model model = shown.getModel(this.modelOverride, guard);
		if (model == null) {
			return null;
		}
		LabelHolder animation = this.getAnimation();
		// The played sequence takes precedence over the movement, and each poses the model with
		// its own frame counter.
		if (animation != null) {
			return animation.animate(model, this.frameSlot * 965082429, guard);
		}
		LabelHolder movement = this.getMovement();
		if (movement != null) {
			return movement.animate(model, this.frameIndex * 1662201195, guard);
		}
		return model;
	}

	/** The orientation each addStep direction faces: 0 faces south, 512 west, 1024 north, 1536 east. */
	static final int[] DIRECTION_ORIENTATIONS = {256, 0, 1792, 512, 1536, 768, 1024, 1280};

	/**
	 * Reads the NPCs that come into view (see the class comment) into the world view: each one is
	 * made or renamed, put on its tile, turned and listed, and a following mask block is queued.
	 * Ends the bit access.
	 */
	static void readNpcData(Actor world, boolean largeView, ByteBuffer2 buffer, int guard) {
		// Offsets range from -16 to 15 in 5 bits, or from -128 to 127 in 8 bits.
		int offsetBits = largeView ? 8 : 5;
		while (true) {
			int index = buffer.readBits(16, guard);
			if (index == 65535) {
				break;
			}
			int dx = buffer.readBits(offsetBits, guard);
			// Sign extension: with 5 bits anything above 15 has 32 subtracted, so 31 becomes -1
			// and 16 becomes -16.
			if (dx > (1 << offsetBits - 1) - 1) {
				dx -= 1 << offsetBits;
			}
			int dy = buffer.readBits(offsetBits, guard);
			if (dy > (1 << offsetBits - 1) - 1) {
				dy -= 1 << offsetBits;
			}
			int direction = buffer.readBits(3, guard);
			boolean masked = buffer.readBits(1, guard) == 1;
			int definitionId = buffer.readBits(16, guard);
			// An existing slot is reused, so an NPC seen again keeps its object.
			SceneActor npc = world.npcs[index];
			if (npc == null) {
				npc = new SceneActor();
				world.npcs[index] = npc;
			}
			npc.lastUpdateCycle = client.cycle * -1694220233;
			// Appends the index to the world's NPC list; the count is stored multiplied, so both
			// the increment and the subscript apply their own constants.
			world.npcIndices[(world.npcCount -= 357701755) * -959579827 - 1] = index;
			CacheTableC definition = RsaUtils.getDefinition(definitionId, (byte) -1);
			// Listeners receive NpcChanged before the definition field is replaced.
			npc.onDefinitionChanged((RSNPCComposition) definition);
			npc.definition = definition;
			// Both refresh calls read the new definition, so it must be assigned first.
			BaseHandler.refreshNpc(npc, -921158618);
			npc.refreshDefinition((byte) 0);
			int orientation = DIRECTION_ORIENTATIONS[direction];
			npc.setFacing(orientation, (byte) 0);
			npc.orientation = orientation * 1602491505;
			BufferUtils local = SoundCache.sharedBuffer;
			// Offsets are taken from the local player's newest path tile.
			int tileX = local.pathX[0] + dx;
			int tileY = local.pathY[0] + dy;
			// Size is read after refreshDefinition, so the centre uses the new definition.
			int size = npc.size * -1333056533;
			// The path and movement are cleared, so the NPC starts at rest on the new tile.
			npc.pathLength = 0;
			npc.movementState = 0;
			npc.pathX[0] = tileX;
			npc.pathY[0] = tileY;
			// The fine position is the tile times 128 plus half the size in tiles times 128, which
			// is the centre of the footprint; tile 10 with size 1 gives 1344.
			npc.x = (tileX * 128 + size * 64) * -1156806083;
			npc.y = (tileY * 128 + size * 64) * 384132033;
			if (masked) {
				// Only NPCs flagged in the bit data are queued for the mask block that follows.
				client.updatedNpcIndices[(client.updatedNpcCount += 1876664863) * -1148233249 - 1] = index;
			}
			world.cachedNPCsChanged(index);
		}
		// Ending bit access lets the caller go on to read the byte part.
		buffer.endBitAccess(guard);
	}

	/** Takes the size of the new definition, whose sequences BaseHandler.refreshNpc copied. */
	void refreshDefinition(byte guard) {
		this.size = this.definition.type * 1973900023 * -909007677;
	}

	void onDefinitionChanged(RSNPCComposition composition) {
		client.post(new NpcChanged(this, composition));
	}

	/** Turns to the given orientation. */
	void setFacing(int orientation, byte guard) {
		this.currentDirection = orientation * -1399433269;
	}

	void setModelOverride(ColorTags override, int guard) {
		this.modelOverride = override;
	}

	void clearModelOverride(int guard) {
		this.modelOverride = null;
	}

	void setAlternateOverride(ColorTags override, int guard) {
		this.alternateOverride = override;
	}

	void clearAlternateOverride(byte guard) {
		this.alternateOverride = null;
	}

	void setNameOverride(String name, int guard) {
		this.nameOverride = name;
	}

	void setSlotOverrides(int[] ids, short[] values, int guard) {
		this.slotIds = ids;
		this.slotValues = values;
	}

	/**
	 * Takes one step towards the neighbouring tile in the given direction (0 south-west, 1 south,
	 * 2 south-east, 3 west, 4 east, 5 north-west, 6 north, 7 north-east). The path keeps the ten
	 * newest tiles.
	 */
	void addStep(int direction, MoveSpeed speed, byte guard) {
		// The step starts from the newest tile, and x and y each change by at most one, so a
		// diagonal changes both.
		int stepX = this.pathX[0];
		int stepY = this.pathY[0];
		// For example, direction 5 (north-west) decrements x here and increments y below.
		if (direction == 0 || direction == 3 || direction == 5) {
			--stepX;
		}
		if (direction == 2 || direction == 4 || direction == 7) {
			++stepX;
		}
		if (direction == 0 || direction == 1 || direction == 2) {
			--stepY;
		}
		if (direction == 5 || direction == 6 || direction == 7) {
			++stepY;
		}
		this.pushStep(stepX, stepY, speed);
	}
}
