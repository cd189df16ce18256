/*
 * Abstract tween point: subclasses supply the path and Tween supplies duration and easing. Readers
 * take coordinates through either the guarded interpolate methods or the sample ones.
 */
package unnamed;

/**
 * A point that moves over time along some path, eased by the tween's progress. interpolateX, Y
 * and Z give its coordinates; the sample methods give the same values without a guard.
 */
public abstract class AnimationManager extends Tween {
	/** The note the music synthesizer sounds now, whose stream takes the music volume; null when none. */
	static StreamState current;

	/**
	 * Duration and easing go unchanged to Tween.
	 */
	AnimationManager(int duration, int easingType) {
		super(duration, easingType);
	}

	public abstract int interpolateX(int guard);

	public abstract int interpolateY(int guard);

	public abstract int interpolateZ(int guard);

	public abstract int sampleX();

	public abstract int sampleY();

	public abstract int sampleZ();

	public abstract int sampleXAlt();

	public abstract int sampleYAlt();

	public abstract int sampleXOffset();
}
