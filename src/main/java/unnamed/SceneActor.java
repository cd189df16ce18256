package unnamed;

import net.runelite.api.events.NpcChanged;
import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC: an actor whose look and sequences come from its definition, which a packet can swap.
 * Its models, colours, name and head-icon slots can be overridden for a while. Ints are stored
 * multiplied, as their readers expect.
 */
public class SceneActor extends NumberUtil {
	/** Counters that give each override its id. */
	static int modelOverrideCounter;
	static int alternateOverrideCounter;

	CacheTableC definition;
	/** The cycle of the last update that named it; read as lastUpdateCycle * -580946553. */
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
	/** The speed of each step of the path. */
	MoveSpeed[] movementSpeeds = new MoveSpeed[10];

	SceneActor() {
	}

	@Override
	boolean isVisible(int guard) {
		return this.definition != null;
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
		int stepX = this.pathX[0];
		int stepY = this.pathY[0];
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
		if (this.pathLength * -6991657 < 9) {
			this.pathLength += -1505451289;
		}
		for (int i = this.pathLength * -6991657; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.movementSpeeds[i] = this.movementSpeeds[i - 1];
		}
		this.pathX[0] = stepX;
		this.pathY[0] = stepY;
		this.movementSpeeds[0] = speed;
	}

	/** Adds an update to the health bar of the given id, making the bar on first use. */
	void updateHealthBar(int barId, int cycle, int startDelay, int duration, int health, int targetHealth, byte guard) {
		HealthBarDefinition barDefinition = HealthBarDefinition.get(barId);
		HealthBar bar = null;
		for (HealthBar each = (HealthBar) this.healthBars.firstNode(); each != null; each = (HealthBar) this.healthBars.pollNext()) {
			if (each.definition == barDefinition) {
				bar = each;
				break;
			}
		}
		if (bar == null) {
			bar = new HealthBar(barDefinition);
			this.healthBars.add(bar);
		}
		bar.addUpdate(cycle + startDelay, health, targetHealth, duration, (byte) 0);
	}

	void removeHealthBar(int barId, byte guard) {
		HealthBarDefinition barDefinition = HealthBarDefinition.get(barId);
		for (HealthBar each = (HealthBar) this.healthBars.firstNode(); each != null; each = (HealthBar) this.healthBars.pollNext()) {
			if (each.definition == barDefinition) {
				each.removeFromList();
				return;
			}
		}
	}
}
