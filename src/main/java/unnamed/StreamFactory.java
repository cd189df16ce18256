/*
 * Mixes one sampled sound into the player's buffer. It reads the sound at a fractional position
 * that moves by step for each output sample, and interpolates between neighbouring samples. Volume
 * and pan become one gain per side: setVolume sets the gains at once, while fadeTo spreads the
 * change over a number of samples that stepFade walks one at a time. fillSamples and skip both
 * call stepFade and then advance for each sample, so gains and position move the same way whether
 * or not output is written. Reaching the end with no loops left, or completing a fade-out, calls
 * finish.
 */
package unnamed;

/**
 * Plays one RawSound. The rate is how many of the sound's samples are read per second, so a
 * sound plays at its own pitch when the rate is its own rate; the three-argument create takes a
 * percentage of that instead, and a sound already resampled to the player's rate plays at 100.
 * The MIDI synthesizer gives note pitches through the rate in Hz, which getRate hands back in the
 * same unit. Volume 256 is the sound's full level; pan runs from 0 (left) through 8192 (centre)
 * to 16384 (right). The loop part is start to end of the sound, or the whole sound when those are
 * equal, and a loop count of -1 loops for ever. A stream that ends or fades out takes itself out
 * of the group that holds it.
 */
public class StreamFactory extends AbstractPcmStream {
	/**
	 * CENTRE is both the centre pan and the divisor that makes a side full at the centre: pan 8192
	 * gives min(8192, 8192) / 8192 = 1 on both sides.
	 */
	static final int CENTRE = 8192;

	RawSound sound;
	int rate;
	int volume;
	int pan;
	int loopCount;
	/** Read position in sound samples, with 16 fraction bits. */
	long cursor;
	/** Position step per output sample, with 16 fraction bits. */
	long step;
	/** Current gain of each side, 65536 being the full level, and its change per sample. */
	int leftGain;
	int rightGain;
	int leftDelta;
	int rightDelta;
	int fadeRemaining;
	boolean stopAfterFade;
	boolean finished;

	StreamFactory(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.mixer = sound;
		this.volume = volume;
		this.pan = pan;
		// The gains start at their targets, so a new stream sounds at full level at once instead
		// of fading in.
		this.setRate(rate);
		this.leftGain = this.targetLeft();
		this.rightGain = this.targetRight();
		// An empty sound is finished from the start, so fillSamples never indexes into its empty
		// array.
		this.finished = sound.samples.length == 0;
	}

	/** Plays the sound at rate percent of its own rate. */
	public static StreamFactory create(RawSound sound, int rate, int volume) {
		// Example: a 22050 Hz sound with rate 50 gives 22050 * 50 / 100 = 11025; the long product
		// keeps large rates from overflowing before the division.
		return new StreamFactory(sound, (int) ((long) sound.rate * rate / 100L), volume, CENTRE);
	}

	public static StreamFactory create(RawSound sound, int rate, int volume, int pan) {
		return new StreamFactory(sound, rate, volume, pan);
	}

	public int getRate() {
		return this.rate;
	}

	public int getVolume() {
		return this.volume;
	}

	public int getPan() {
		return this.pan;
	}

	/** Sets how many of the sound's samples are read per second. */
	public void setRate(int rate) {
		this.rate = rate;
		int outputRate = PcmPlayer.sampleRate * 228258009;
		// The step is the rate in 16.16 fixed point divided by outputRate; it stays 0, so the
		// cursor never moves, when outputRate is not positive.
		this.step = outputRate <= 0 ? 0L : ((long) rate << 16) / outputRate;
	}

	/** Sets the pan; it takes effect with the next volume change or fade. */
	public void setPan(int pan) {
		this.pan = pan;
	}

	/** Moves the read position to a sample of the sound. */
	public void seek(int sample) {
		// Shifting by 16 puts the sample index in the cursor's integer part with a zero fraction;
		// loop count and gains are left as they are.
		this.cursor = (long) sample << 16;
	}

	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public boolean isPlaying() {
		return !this.finished;
	}

	int targetLeft() {
		if (!PcmPlayer.stereo) {
			// In mono both sides get volume << 8, so volume 256 gives gain 65536, the full level.
			return this.volume << 8;
		}

		// The left side is full from pan 0 to the centre and falls linearly to 0 at 16384: volume
		// 256 at pan 12288 gives 65536 * min(4096, 8192) / 8192 = 32768.
		return (this.volume << 8) * Math.min(16384 - this.pan, CENTRE) / CENTRE;
	}

	int targetRight() {
		if (!PcmPlayer.stereo) {
			return this.volume << 8;
		}

		// The mirror of targetLeft: right rises from 0 at pan 0 to full at the centre and stays
		// full to 16384.
		return (this.volume << 8) * Math.min(this.pan, CENTRE) / CENTRE;
	}

	@Override
	protected void setVolume(int volume) {
		this.volume = volume;
		// Cancelling the fade, including a stop pending from fadeOut, keeps stepFade from later
		// overwriting the gains set here.
		this.fadeRemaining = 0;
		this.stopAfterFade = false;
		this.leftGain = this.targetLeft();
		this.rightGain = this.targetRight();
	}

	/** Moves the volume to the given level over count samples. */
	public void fadeTo(int count, int volume) {
		// A count of zero or less would divide by zero below, so the change is applied at once.
		if (count <= 0) {
			this.setVolume(volume);
			return;
		}

		this.volume = volume;
		this.fadeRemaining = count;
		// The deltas are integer quotients and lose their remainder: going from 65536 to 0 over
		// 1000 samples gives -65 per sample, and stepFade snaps to the target on the last one.
		this.leftDelta = (this.targetLeft() - this.leftGain) / count;
		this.rightDelta = (this.targetRight() - this.rightGain) / count;
	}

	/** Fades to silence over count samples, then stops. */
	public void fadeOut(int count) {
		this.fadeTo(count, 0);
		// The flag is set after fadeTo because, for count 0, fadeTo's setVolume clears it; in that
		// case the stream finishes right here.
		this.stopAfterFade = true;
		if (count <= 0) {
			this.finish();
		}
	}

	void finish() {
		this.finished = true;
		this.removeFromList();
	}

	@Override
	protected AbstractPcmStream getClone() {
		return null;
	}

	@Override
	protected AbstractPcmStream getPrevious2() {
		return null;
	}

	@Override
	protected int getChannelCount() {
		return 1;
	}

	@Override
	protected int getMaxVolume() {
		// Reports the louder side on the 0-255 volume scale: gain 65536 >> 8 is 256, which is
		// clamped to 255.
		return Math.min(Math.max(this.leftGain, this.rightGain) >> 8, 255);
	}

	/**
	 * Moves the read position one step. Returns false once the sound has ended with no loops
	 * left.
	 */
	boolean advance() {
		this.cursor += this.step;
		int length = this.sound.samples.length;
		int loopStart = this.sound.start;
		int loopEnd = this.sound.end;
		// When start is not below end, no loop part was set, so the whole sound is looped.
		if (loopStart >= loopEnd) {
			loopStart = 0;
			loopEnd = length;
		}

		// While loops remain, the cursor only runs to loopEnd; on the last pass it runs to the
		// real end of the sound.
		int end = this.loopCount != 0 ? loopEnd : length;
		if ((this.cursor >> 16) < end) {
			return true;
		}

		// The stream ends when no loops are left, or when the loop part is empty and could not
		// move the cursor back.
		if (this.loopCount == 0 || loopEnd <= loopStart) {
			return false;
		}

		// A negative count such as -1 is never decremented, so the loop never runs out.
		if (this.loopCount > 0) {
			--this.loopCount;
		}

		// Subtracting the loop length, instead of jumping to loopStart, keeps the overshoot: with
		// a loop of 100-200, a cursor at 200.5 goes to 100.5.
		this.cursor -= (long) (loopEnd - loopStart) << 16;
		return true;
	}

	/** Steps an unfinished fade by one sample. */
	void stepFade() {
		if (this.fadeRemaining > 0) {
			this.leftGain += this.leftDelta;
			this.rightGain += this.rightDelta;
			// On the last step the gains are set to the exact targets, making up for the truncated
			// deltas.
			if (--this.fadeRemaining == 0) {
				this.leftGain = this.targetLeft();
				this.rightGain = this.targetRight();
				if (this.stopAfterFade) {
					this.finish();
				}
			}
		}
	}

	@Override
	protected void fillSamples(int[] samples, int offset, int count) {
		byte[] data = this.sound.samples;
		for (int i = 0; i < count && !this.finished; ++i) {
			int index = (int) (this.cursor >> 16);
			int fraction = (int) (this.cursor & 65535L);
			// The sample after the last one counts as 0, so reading at the final index stays
			// inside the array.
			int next = index + 1 < data.length ? data[index + 1] : 0;
			// Linear interpolation between the two samples around the read position, 16-bit scale.
			int sample = (data[index] << 8) + ((next - data[index]) * fraction >> 8);
			if (PcmPlayer.stereo) {
				// Stereo output is interleaved, left at 2 * i and right at 2 * i + 1. The result
				// is added to what other streams wrote, and gain 65536 scales the sample by 256.
				samples[(offset + i) << 1] += (int) ((long) sample * this.leftGain >> 8);
				samples[((offset + i) << 1) + 1] += (int) ((long) sample * this.rightGain >> 8);
			} else {
				// Mono output uses only the left gain, which equals the right gain when stereo is
				// off.
				samples[offset + i] += (int) ((long) sample * this.leftGain >> 8);
			}

			// The fade is stepped before the position; if that completes a fade-out and finishes
			// the stream, the !finished test keeps advance from running afterwards.
			this.stepFade();
			if (!this.finished && !this.advance()) {
				this.finish();
			}
		}
	}

	@Override
	protected void skip(int count) {
		// Skipping does everything fillSamples does except write, so fades and position end where
		// playing would have left them.
		for (int i = 0; i < count && !this.finished; ++i) {
			this.stepFade();
			if (!this.finished && !this.advance()) {
				this.finish();
			}
		}
	}
}
