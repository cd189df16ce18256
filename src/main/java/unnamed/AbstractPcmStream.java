/*
 * Declares the contract every mixer stream fulfils: the player walks a stream and its children
 * through getClone and getPrevious2, and asks getChannelCount and getMaxVolume which streams fit.
 * It then fills samples from active streams and skips the rest by the same count. Each alias
 * method forwards to one of the five base methods, so a subclass can implement either name.
 */
package unnamed;

/**
 * A node of the mixer's stream graph. A stream adds its samples into an int buffer of 24-bit
 * values (interleaved pairs when PcmPlayer.stereo is set) and may have child streams: getClone
 * gives the first and getPrevious2 the next. PcmPlayer schedules the graph through next2,
 * position and active; mixer is the sound whose soundId counts the channels its streams take.
 */
public abstract class AbstractPcmStream extends DoublyLinkedNode {
	/** Set by PcmPlayer for streams that fit in the channel limit; the others are only skipped. */
	boolean active = true;
	AbstractPcmStream next2;
	int position;
	AbstractSound mixer;

	protected abstract AbstractPcmStream getClone();

	protected abstract AbstractPcmStream getPrevious2();

	/** How many channels the stream takes from the player's limit. */
	protected abstract int getChannelCount();

	protected abstract void fillSamples(int[] samples, int offset, int count);

	/**
	 * Advances the stream by count samples without writing any; this is how the player handles
	 * streams it does not let sound.
	 */
	protected abstract void skip(int count);

	/** The loudness PcmPlayer schedules by, 0 to 255. */
	protected int getMaxVolume() {
		return 255;
	}

	// The names below are the other names MusicPatchMixer overrides for the methods above.

	protected int getBitDepth() {
		// Each alias only forwards, so overriding the base method changes every alias. Overriding
		// an alias leaves the base method and the other aliases as they were.
		return this.getChannelCount();
	}

	protected int getLength() {
		return this.getChannelCount();
	}

	protected int getSampleRate() {
		return this.getChannelCount();
	}

	protected AbstractPcmStream getParent() {
		return this.getClone();
	}

	protected AbstractPcmStream getHead() {
		return this.getClone();
	}

	protected AbstractPcmStream getTail() {
		return this.getClone();
	}

	protected AbstractPcmStream duplicate() {
		return this.getPrevious2();
	}

	protected AbstractPcmStream getNextStream() {
		return this.getPrevious2();
	}

	protected AbstractPcmStream getNextOutput() {
		return this.getPrevious2();
	}

	protected void readSamples(int[] samples, int offset, int count) {
		this.fillSamples(samples, offset, count);
	}

	protected void mixSamples(int[] samples, int offset, int count) {
		this.fillSamples(samples, offset, count);
	}

	protected void writeSamples(int[] samples, int offset, int count) {
		this.fillSamples(samples, offset, count);
	}

	protected void setVolume(int count) {
		this.skip(count);
	}

	protected void setPosition(int count) {
		this.skip(count);
	}
}
