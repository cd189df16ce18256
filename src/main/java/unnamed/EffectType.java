/*
 * Defines six fixed EffectType instances, each holding a level id, level and weight stored as
 * their arguments times constants. Codes resolve to them through ShapeType.findByValue over
 * buildEffectTypeArray, falling back to NONE. sample and size return the level times a fixed
 * constant, and getWeight returns the weight times another. tickCounters counts down the
 * overhead-text timer of every active player and npc of an Actor and clears the text when the
 * timer reaches zero. values returns a PlayerType array and does not involve EffectType.
 */
package unnamed;

public class EffectType implements Sampler {

	static final EffectType MAX_TAG;

	static final EffectType SMALL;

	static final EffectType MEDIUM;

	static final EffectType LARGE;

	public final static int CAP_A = 64;

	static ClippedFontRenderer tagSource;

	final int levelId;

	final int level;

	final int weight;

	final static int FLAG_BIT21 = 2097152;

	/**
	 * NONE is built with all-zero arguments and is the fallback for each lookup.
	 */
	static final EffectType NONE = new EffectType(0, 0, null, 0);

	public final static int LIMIT_B = 84;

	static final EffectType HUGE;

	int getWeight(int seed) {
		try {
			return 426669381 * this.weight;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fi.ap(" + ')');
		}
	}

	/**
	 * A new array of all six instances on each call, for the findByValue lookups.
	 */
	static EffectType[] buildEffectTypeArray(int guard) {
		return new EffectType[]{NONE, MEDIUM, MAX_TAG, LARGE, SMALL, HUGE};
	}

	static EffectType byLevelId(int code) {
		EffectType found = (EffectType) ShapeType.findByValue(EffectType.buildEffectTypeArray(1274302064), code, 721341091);
		if (null == found) {
			found = NONE;
		}
		return found;
	}

	@Override
	public int sample(int seed) {
		try {
			return this.level * 1253664005;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fi.aq(" + ')');
		}
	}

	@Override
	public int size() {
		return 1253664005 * this.level;
	}

	/**
	 * The label argument is accepted but never stored.
	 */
	EffectType(int levelIdIn, int levelIn, String label, int weightIn) {
		this.levelId = 221193297 * levelIdIn;
		this.level = levelIn * -1101226035;
		this.weight = weightIn * 338417037;
	}

	static
	{
		// In every instance the level id equals the level and only the weights differ, for example
		// MEDIUM has weight 9 and SMALL weight 1.
		MAX_TAG = new EffectType(2, 2, (String) null, 3);
		SMALL = new EffectType(4, 4, (String) null, 1);
		MEDIUM = new EffectType(1, 1, (String) null, 9);
		HUGE = new EffectType(5, 5, (String) null, 3);
		LARGE = new EffectType(3, 3, (String) null, 6);
	}

	static EffectType byLevel(int levelKey) {
		EffectType found = (EffectType) ShapeType.findByValue(EffectType.buildEffectTypeArray(1037200274), levelKey, 894610767);
		if (null == found) {
			found = EffectType.NONE;
		}
		return found;
	}

	/**
	 * byLevelId, byLevel and byCode perform the same search over the same array, each returning
	 * NONE when nothing matches.
	 */
	static EffectType byCode(int code) {
		EffectType found = (EffectType) ShapeType.findByValue(EffectType.buildEffectTypeArray(1760080990), code, 1987945653);
		if (null == found) {
			found = EffectType.NONE;
		}
		return found;
	}

	static final void tickCounters(Actor actor, byte tag) {
		try {
			int[] slots = actor.playerIndexList.activeIndices;
			// The tag must be 12: any other value throws or returns at the first check reached.
			// The loop bound is re-read from activeCount on each pass, and slots holds indices
			// into actor.players.
			for (int i = 0; i < actor.playerIndexList.activeCount * 1390831493; ++i) {
				if (tag != 12) {
					throw new IllegalStateException();
				}
				BufferUtils entity = actor.players[slots[i]];
				if (null != entity) {
					if (tag != 12) {
						throw new IllegalStateException();
					}
					// Each call subtracts a fixed step from the stored counter. When the derived
					// count reaches exactly zero, the text is nulled and overheadTextChanged is
					// notified, and a counter already at zero is left alone.
					if (entity.overheadTextCycle * -2071720493 > 0) {
						if (tag != 12) {
							return;
						}

						entity.overheadTextCycle -= -1133981093;
						if (-2071720493 * entity.overheadTextCycle == 0) {
							if (tag != 12) {
								throw new IllegalStateException();
							}
							entity.overheadText = null;
							entity.overheadTextChanged(-1);
						}
					}
				}
			}
			// The npc pass mirrors the player pass, walking npcIndices up to npcCount and skipping
			// null slots.
			for (int i = 0; i < -959579827 * actor.npcCount; ++i) {
				if (tag != 12) {
					throw new IllegalStateException();
				}
				int index = actor.npcIndices[i];
				final SceneActor sceneActor = actor.npcs[index];
				if (sceneActor != null) {
					if (tag != 12) {
						return;
					}
					if (sceneActor.overheadTextCycle * -2071720493 > 0) {
						if (tag != 12) {
							throw new IllegalStateException();
						}
						sceneActor.overheadTextCycle -= -1133981093;
						if (0 == -2071720493 * sceneActor.overheadTextCycle) {
							if (tag != 12) {
								return;
							}
							sceneActor.overheadText = null;
							sceneActor.overheadTextChanged(-1);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fi.im(" + ')');
		}
	}

	/**
	 * Returns a new array of the 17 PlayerType constants, TYPE_0 to TYPE_16, in this fixed order,
	 * which is not numeric.
	 */
	public static PlayerType[] values(int seed) {
		try {
			return new PlayerType[] { PlayerType.TYPE_11, PlayerType.TYPE_8, PlayerType.TYPE_12, PlayerType.TYPE_4, PlayerType.TYPE_0, PlayerType.TYPE_2, PlayerType.TYPE_3, PlayerType.TYPE_10, PlayerType.TYPE_16, PlayerType.TYPE_6, PlayerType.TYPE_1, PlayerType.TYPE_15, PlayerType.TYPE_9, PlayerType.TYPE_14, PlayerType.TYPE_13, PlayerType.TYPE_5, PlayerType.TYPE_7 };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fi.ag(" + ')');
		}
	}

}
