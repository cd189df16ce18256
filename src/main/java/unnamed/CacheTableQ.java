/*
 * Per-loc ambient sound state, kept in one list for the whole scene. refresh re-reads the sound
 * settings from whatever loc a variable-driven definition currently resolves to. It releases any
 * stream whose sound changed and leaves starting the new streams to the updater. Sound fields are
 * stored multiplied and read back through matching multipliers.
 */
package unnamed;

/**
 * The ambient sound of one placed loc: its level, its box in fine coordinates, the looping sound
 * and the random one-shots it plays, and the streams playing them. AudioEffect.updateEffects
 * plays and stops the streams by the listener's distance from the box.
 */
public class CacheTableQ extends ListNode {
	/** Every ambient sound of the loaded scene. */
	static DequeList instances = new DequeList();
	/** An archive slot that loading does not fill under this name; the cache reset skips it. */
	static CacheArchive holder;

	/**
	 * The box in fine coordinates runs from (minX, minY) to (maxX, maxY) on this level.
	 */
	int level;
	int minX;
	int minY;
	int maxX;
	int maxY;
	/** The looping sound, -1 for none. */
	int spriteId;
	/** The distance out to which the sound is heard. */
	int range;
	/** The distance up to which the sound is heard at full volume. */
	int fullRange;
	int minDelay;
	int maxDelay;
	/** The one-shot sounds, one picked at random each time the timer runs out. */
	int[] randomSpriteIds;
	/** Time left until the next one-shot. */
	int timer;
	/** The loc, kept only when it changes with a varbit or varp. */
	LocDefinition definition;
	/** The stream of the looping sound. */
	StreamFactory sprite;
	/** The stream of the one-shot playing now. */
	StreamFactory sprite2;

	CacheTableQ() {
	}

	/**
	 * Takes the sound fields from the loc the definition currently turns into, or clears them
	 * when it turns into none. A stream playing a sound that changed is stopped so that
	 * updateEffects starts the new one.
	 */
	void refresh(int guard) {
		if (this.definition == null) {
			// Without a definition nothing can change, so the fields stay as they are.
			return;
		}

		// These defaults apply when the loc turns into nothing: no looping sound, zero ranges and
		// delays, and no one-shots.
		int soundId = -1;
		int distance = 0;
		int fade = 0;
		int minDelay = 0;
		int maxDelay = 0;
		int[] randomIds = null;
		LocDefinition current = this.definition.getDefinition(1866628811);
		if (current != null) {
			soundId = current.ambientSoundId * 328856131;
			distance = current.soundDistance * 761604736;
			// The loc's fade value less 128, never below 0: 300 gives 172, and anything up to 128
			// gives 0.
			fade = Math.max(current.soundFade * 1408552576 - 128, 0);
			minDelay = current.soundMinDelay * -2017268985;
			maxDelay = current.soundMaxDelay * 269635639;
			randomIds = current.soundEffectIds;
		}

		// The old looping sound is read through its multiplier to compare it with the new id; on a
		// change, its stream goes back to the cache.
		if (soundId != this.spriteId * 591656919 && this.sprite != null) {
			MoveSpeed.typeCache.release(this.sprite);
			this.sprite = null;
		}

		// Compared by reference: the same array keeps its one-shot playing, while a different
		// array stops it even if its ids are equal.
		if (randomIds != this.randomSpriteIds && this.sprite2 != null) {
			MoveSpeed.typeCache.release(this.sprite2);
			this.sprite2 = null;
		}

		// The fields are written only after the stream checks, because those checks compare
		// against the old values.
		this.spriteId = soundId * 654306279;
		this.range = distance * 211335309;
		this.fullRange = fade * 1414210787;
		this.minDelay = minDelay * -1184681151;
		this.maxDelay = maxDelay * 254722357;
		this.randomSpriteIds = randomIds;
	}
}
