/*
 * Holds and edits a player's appearance. update sets every field, and commit folds them into a
 * hash that getModel uses as the modelCache key. Every edit must end with commit, or getModel
 * keeps returning the model cached under the old hash. The character designer edits in place
 * through setVariant, cycleStyle and cycleColor, and writeTo sends the result. buildModel merges
 * the item and kit meshes when the cache misses.
 */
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
	/** Built appearance models, by appearance hash. */
	static EvictingNodeCache modelCache = new EvictingNodeCache(260);

	/**
	 * Indexed by equipment slot; update builds 12 slots when it is given none.
	 */
	int[] slotValues;
	/** The slots as they were set, which ConfigEntry puts back. */
	int[] defaultValues;
	/**
	 * One palette index per body part, each pointing into that part's palette in
	 * Bounds.shortTable.
	 */
	int[] colors;
	/** The gender; read as currentIndex * -1570243249. */
	int currentIndex;
	/**
	 * -1 when the player shows its own body.
	 */
	int npcId = -1;
	/** Changes whenever anything shown changes. */
	long hash;

	CacheTableX() {
	}

	/** A copy that shares the source's arrays until they are replaced. */
	CacheTableX(CacheTableX source) {
		// cycleStyle and cycleColor write into these shared arrays in place, so on a copy they
		// also change what the source shows, though not the source's hash.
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
			// Each of the seven body parts gets the gender's default kit in its slot; the other
			// five slots stay 0, meaning nothing.
			slots = new int[12];
			for (int part = 0; part < 7; ++part) {
				MapRegionUtil.assignSlot(gender, slots, part, 1967563830);
			}
		}
		this.slotValues = slots;
		// The copy keeps later in-place edits of slotValues from changing the defaults that
		// ConfigEntry restores.
		this.defaultValues = defaults == null ? Arrays.copyOf(slots, slots.length) : defaults;
		this.colors = colors;
		this.currentIndex = gender * 1073281455;
		this.npcId = npcId;
		this.commit(guard);
	}

	/** Works out the hash again from what is shown. */
	void commit(int guard) {
		// A base-31 fold in a fixed order: gender, npcId, every slot, then every colour, in a long
		// that wraps silently on overflow. Gender 0 and npcId -1 followed only by zeros give -1
		// multiplied by 31 once for each further entry.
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
		// Choosing the gender already shown keeps the current kits; any other choice drops them
		// and the NPC look.
		if (this.currentIndex * -1570243249 == gender) {
			return;
		}
		// Colours are kept, while slots and defaults are rebuilt for the new gender.
		this.update(null, null, this.colors, gender, -1, guard);
	}

	/**
	 * Wears the next (or previous) selectable kit of the body part, among the kits of the player's
	 * gender.
	 */
	void cycleStyle(int part, boolean forward, int guard) {
		int slot = slotIndices[part];
		int current = this.slotValues[slot];
		// A slot that shows nothing has no kit to step from.
		if (current == 0) {
			return;
		}
		int kitCount = WavThreadFactory.activeCount * -359790385;
		// Treats the slot as holding a kit (kit id + 256); kit ids run from 0 to kitCount - 1.
		int kitId = current - 256;
		// Kit slots 0 to 6 belong to gender 0 and 7 to 13 to gender 1, so part 2 for gender 1
		// looks for kitSlot 9.
		int bodyPart = part + (this.currentIndex * -1570243249 == 1 ? 7 : 0);
		while (true) {
			kitId = forward ? kitId + 1 : kitId - 1;
			// Wraps around, so stepping forward from kitCount - 1 tries 0 next; if no other kit
			// qualifies, the loop comes back to the current one.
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
		// The part's palette length bounds the index: with 4 colours, forward from 3 gives 0 and
		// back from 0 gives 3.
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
		// Thirteen bytes: the gender, seven kits and five colours. A slot value of 256 + 18 is
		// written as 18, and an empty slot as -1.
		buffer.writeByte(this.currentIndex * -1570243249, guard);
		for (int part = 0; part < 7; ++part) {
			int value = this.slotValues[slotIndices[part]];
			buffer.writeByte(value == 0 ? -1 : value - 256, guard);
		}
		for (int part = 0; part < 5; ++part) {
			buffer.writeByte(this.colors[part], guard);
		}
	}

	/**
	 * The lit model of the appearance, posed for the played sequence at its frame, or else for
	 * the movement sequence; kept in modelCache by hash. A player who looks like an NPC shows that
	 * NPC's model. Otherwise the worn items' meshes (each item's own model, recoloured as the
	 * item) and the kits' meshes are merged, and each body part's kit colour (entry 0 of the
	 * part's palette in Bounds.shortTable) takes the chosen palette colour. Null while a mesh is
	 * not loaded or nothing has been set.
	 */
	Model getModel(LabelHolder animation, int animationFrame, LabelHolder movement, int movementFrame, int guard) {
		Model model;
		// The NPC look skips modelCache and uses the NPC definition's own cached model, without an
		// override.
		if (this.npcId != -1) {
			model = RsaUtils.getDefinition(this.npcId, (byte) -1).getModel(null, guard);
		} else if (this.slotValues == null) {
			return null;
		} else {
			model = (Model) modelCache.lookupNode(this.hash);
			if (model == null) {
				model = this.buildModel();
				// A failed build is not cached, so the next call tries again once the meshes have
				// loaded.
				if (model == null) {
					return null;
				}
				modelCache.storeNode(model, this.hash);
			}
		}
		if (model == null) {
			return null;
		}
		// A played sequence takes precedence; the movement sequence applies only when none is
		// played.
		if (animation != null) {
			return animation.animate(model, animationFrame, guard);
		}
		if (movement != null) {
			return movement.animate(model, movementFrame, guard);
		}
		return model;
	}

	Model buildModel() {
		// Sized for every slot, with count packing the meshes that were found at the front.
		ModelData[] parts = new ModelData[this.slotValues.length];
		int count = 0;
		for (int slot = 0; slot < this.slotValues.length; ++slot) {
			int value = this.slotValues[slot];
			if (value >= 512) {
				GameState item = SceneLayer.loadDefinition(value - 512, 371239413);
				// A worn item uses its own model from GameState.modelArchive, with every recolour
				// and retexture of the item applied.
				ModelData part = ModelData.load(GameState.modelArchive, item.modelId, 0);
				if (part == null) {
					return null;
				}
				if (item.recolorFrom != null) {
					for (int index = 0; index < item.recolorFrom.length; ++index) {
						part.recolor(item.recolorFrom[index], item.recolorTable[index]);
					}
				}
				if (item.retextureFrom != null) {
					for (int index = 0; index < item.retextureFrom.length; ++index) {
						part.retexture(item.retextureFrom[index], item.retextureTable[index]);
					}
				}
				parts[count++] = part;
			} else if (value >= 256) {
				KitDefinition kit = PcmPlayer.loadConfig(value - 256, (byte) 88);
				if (kit == null) {
					// An unknown kit is skipped rather than failing the whole model.
					continue;
				}
				if (!kit.areModelsLoaded(1360031690)) {
					// An unloaded kit ends the build so that no partial model gets cached.
					return null;
				}
				ModelData part = kit.getModelDataWithCheck(-599136550);
				if (part != null) {
					parts[count++] = part;
				}
			}
		}
		ModelData data = new ModelData(parts, count);
		if (Bounds.shortTable != null) {
			for (int part = 0; part < this.colors.length && part < Bounds.shortTable.length; ++part) {
				short[] palette = Bounds.shortTable[part];
				// Colour 0 keeps the kit's own colour, since entry 0 is the colour being replaced;
				// indexes outside the palette are ignored.
				if (palette != null && this.colors[part] > 0 && this.colors[part] < palette.length) {
					data.recolor(palette[0], palette[this.colors[part]]);
				}
			}
		}
		return data.build(64, 850, -30, -50, -30);
	}
}
