package unnamed;

import java.util.Arrays;

/**
 * A player's appearance: the gender, what each equipment slot shows (0 nothing, an item id + 512
 * or a kit id + 256), the five body colours and, for a player who looks like an NPC, that NPC's
 * id. The character designer cycles its kits and colours and sends it. Also holds the world map
 * ground archive.
 */
public class CacheTableX {
	/** The archive of world map ground data (index 20). */
	static CacheArchive worldMapGround;
	/**
	 * The equipment slot each of the seven body parts is shown in: the slot types that have a body
	 * part, in ShapeType's order.
	 */
	static int[] slotIndices = { 4, 6, 7, 8, 9, 10, 11 };

	int[] slotValues;
	/** The slots as they were set, which ConfigEntry puts back. */
	int[] defaultValues;
	int[] colors;
	/** The gender; read as currentIndex * -1570243249. */
	int currentIndex;
	int npcId = -1;
	/** Changes whenever anything shown changes. */
	long hash;

	CacheTableX() {
	}

	/** A copy that shares the source's arrays until they are replaced. */
	CacheTableX(CacheTableX source) {
		this.slotValues = source.slotValues;
		this.defaultValues = source.defaultValues;
		this.colors = source.colors;
		this.currentIndex = source.currentIndex;
		this.npcId = source.npcId;
		this.hash = source.hash;
	}

	/**
	 * Sets everything shown. Without slots the gender's default kits are worn; without defaults
	 * the slots are their own defaults.
	 */
	void update(int[] slots, int[] defaults, int[] colors, int gender, int npcId, int guard) {
		if (slots == null) {
			slots = new int[12];
			for (int part = 0; part < 7; ++part) {
				MapRegionUtil.assignSlot(gender, slots, part, 1967563830);
			}
		}
		this.slotValues = slots;
		this.defaultValues = defaults == null ? Arrays.copyOf(slots, slots.length) : defaults;
		this.colors = colors;
		this.currentIndex = gender * 1073281455;
		this.npcId = npcId;
		this.commit(guard);
	}

	/** Works out the hash again from what is shown. */
	void commit(int guard) {
		long value = this.currentIndex * -1570243249;
		value = value * 31 + this.npcId;
		for (int slot = 0; slot < this.slotValues.length; ++slot) {
			value = value * 31 + this.slotValues[slot];
		}
		for (int part = 0; part < this.colors.length; ++part) {
			value = value * 31 + this.colors[part];
		}
		this.hash = value;
	}

	/** The id of the NPC the player looks like, or -1. */
	int resolveId(int guard) {
		return this.npcId;
	}

	/** Switches the gender and puts on that gender's default kits. */
	void setVariant(int gender, int guard) {
		if (this.currentIndex * -1570243249 == gender) {
			return;
		}
		this.update(null, null, this.colors, gender, -1, guard);
	}

	/**
	 * Wears the next (or previous) selectable kit of the body part, among the kits of the player's
	 * gender.
	 */
	void cycleStyle(int part, boolean forward, int guard) {
		int slot = slotIndices[part];
		int current = this.slotValues[slot];
		if (current == 0) {
			return;
		}
		int kitCount = WavThreadFactory.activeCount * -359790385;
		int kitId = current - 256;
		int bodyPart = part + (this.currentIndex * -1570243249 == 1 ? 7 : 0);
		while (true) {
			kitId = forward ? kitId + 1 : kitId - 1;
			if (kitId >= kitCount) {
				kitId = 0;
			} else if (kitId < 0) {
				kitId = kitCount - 1;
			}
			KitDefinition kit = PcmPlayer.loadConfig(kitId, (byte) 88);
			if (kit != null && !kit.nonSelectable && kit.kitSlot * 413166461 == bodyPart) {
				break;
			}
		}
		this.slotValues[slot] = kitId + 256;
		this.commit(guard);
	}

	/** Takes the next (or previous) colour of the part's palette. */
	void cycleColor(int part, boolean forward, int guard) {
		int count = Bounds.shortTable[part].length;
		int color = this.colors[part];
		color = forward ? color + 1 : color - 1;
		if (color >= count) {
			color = 0;
		} else if (color < 0) {
			color = count - 1;
		}
		this.colors[part] = color;
		this.commit(guard);
	}

	/** Writes the gender, each body part's kit (-1 for none) and the colours, a byte each. */
	void writeTo(PacketBuffer buffer, int guard) {
		buffer.writeByte(this.currentIndex * -1570243249, guard);
		for (int part = 0; part < 7; ++part) {
			int value = this.slotValues[slotIndices[part]];
			buffer.writeByte(value == 0 ? -1 : value - 256, guard);
		}
		for (int part = 0; part < 5; ++part) {
			buffer.writeByte(this.colors[part], guard);
		}
	}
}
