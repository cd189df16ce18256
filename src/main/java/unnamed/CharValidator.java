/*
 * Holds one number behind the AudioEffect methods, plus the handle for archive 16.
 */
package unnamed;

/**
 * A behaviour of an overlay message that holds a number; TextComponent is the one that holds
 * text. Also holds archive 16.
 */
public class CharValidator extends AudioEffect {
	static CacheArchive dataStore;

	/**
	 * getPriority, getMinDistance, getMaxDistance and getChannel all return this value; range,
	 * duration and track id are always 0.
	 */
	final int value;

	CharValidator(OverlayMessage owner, String name, int value) {
		super(owner, name);
		this.value = value;
	}

	/** The kind of value: 0 for a number, where TextComponent gives 1 for text. */
	@Override
	public int getVolume(byte guard) {
		return 0;
	}

	@Override
	public int getRange() {
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getTrackId() {
		return 0;
	}

	@Override
	public int getPriority(int guard) {
		return this.value;
	}

	@Override
	public int getMinDistance() {
		return this.value;
	}

	@Override
	public int getMaxDistance() {
		return this.value;
	}

	@Override
	public int getChannel() {
		return this.value;
	}
}
