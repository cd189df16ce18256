/*
 * Decodes the tone list from a PacketBuffer; decode() renders each tone into a shared float mix at
 * its start offset, filters it, then scales and clamps the mix into signed 8-bit samples for a
 * RawSound. Envelope positions run from 0 to 65535 along each tone, so the same envelope fits a
 * tone of any length.
 */
package unnamed;

/**
 * A synthesized sound effect: up to ten tones mixed into 8-bit samples at 22050 Hz. The file
 * holds the tone count (an unsigned byte), each tone, then the effect's delay in client cycles
 * (an unsigned short). A tone is its waveform (an unsigned byte: 0 silence, 1 square, 2 sine,
 * 3 sawtooth, 4 noise), its pitch envelope in Hz and its volume envelope (65535 being full), its
 * length and its start in milliseconds (unsigned shorts), and its filter as IirAudioFilter reads
 * it.
 */
public class SoundEffect {
	static final int SAMPLE_RATE = 22050;
	/** Samples between two updates of a filter's coefficients. */
	static final int FILTER_STEP = 128;

	int[] waveforms;
	FilterInit[] pitchEnvelopes;
	FilterInit[] volumeEnvelopes;
	int[] lengths;
	int[] starts;
	IirAudioFilter[] filters;
	FilterInit[] filterEnvelopes;
	int delay;

	SoundEffect(PacketBuffer buffer) {
		int count = Math.min(buffer.readUnsignedByte(-1094637823), 10);
		this.waveforms = new int[count];
		this.pitchEnvelopes = new FilterInit[count];
		this.volumeEnvelopes = new FilterInit[count];
		this.lengths = new int[count];
		this.starts = new int[count];
		this.filters = new IirAudioFilter[count];
		this.filterEnvelopes = new FilterInit[count];
		for (int tone = 0; tone < count; ++tone) {
			this.waveforms[tone] = buffer.readUnsignedByte(-1094637823);
			this.pitchEnvelopes[tone] = new FilterInit();
			this.pitchEnvelopes[tone].decode(buffer);
			this.volumeEnvelopes[tone] = new FilterInit();
			this.volumeEnvelopes[tone].decode(buffer);
			this.lengths[tone] = buffer.readUnsignedShort(-1094637823);
			this.starts[tone] = buffer.readUnsignedShort(-1094637823);
			this.filters[tone] = new IirAudioFilter();
			this.filterEnvelopes[tone] = new FilterInit();
			this.filters[tone].readFilterA(buffer, this.filterEnvelopes[tone]);
		}

		this.delay = buffer.readUnsignedShort(-1094637823);
	}

	/** Returns the effect, or null while its file cannot be read. */
	public static SoundEffect load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1094637823);
		return data == null ? null : new SoundEffect(new PacketBuffer(data));
	}

	/** How many client cycles the effect waits before it plays. */
	public int getDelay() {
		return this.delay;
	}

	/** Renders the tones and mixes them into one sound. */
	public RawSound decode() {
		int length = 0;
		for (int tone = 0; tone < this.waveforms.length; ++tone) {
			// The effect lasts until its latest tone ends: a tone starting at 100 ms and lasting
			// 200 ms needs 300 * 22050 / 1000 = 6615 samples.
			length = Math.max(length, (this.starts[tone] + this.lengths[tone]) * SAMPLE_RATE / 1000);
		}

		float[] mix = new float[length];
		for (int tone = 0; tone < this.waveforms.length; ++tone) {
			this.renderTone(tone, mix);
		}

		byte[] samples = new byte[length];
		for (int index = 0; index < length; ++index) {
			// Mix values of ±1 map to ±127; overlapping tones that sum past that are clamped to
			// the byte range rather than wrapping.
			int sample = (int) (mix[index] * 127.0F);
			samples[index] = (byte) Math.min(Math.max(sample, -128), 127);
		}

		return new RawSound(SAMPLE_RATE, samples, 0, length);
	}

	/** Adds one tone, run through its filter, to the mix. */
	void renderTone(int tone, float[] mix) {
		int count = this.lengths[tone] * SAMPLE_RATE / 1000;
		int start = this.starts[tone] * SAMPLE_RATE / 1000;
		// A silent waveform, or a tone too short for one sample, adds nothing.
		if (count <= 0 || this.waveforms[tone] == 0) {
			return;
		}

		float[] wave = new float[count];
		double phase = 0.0D;
		// Seeding by the tone index gives the same noise on every decode.
		java.util.Random noise = new java.util.Random(tone);
		for (int index = 0; index < count; ++index) {
			// Position runs from 0 to 65535 across the tone; the long product keeps index * 65536
			// from overflowing an int.
			int position = (int) ((long) index * 65536L / count);
			double frequency = this.pitchEnvelopes[tone].levelAt(position);
			// A volume level of 65535 gives full amplitude 1.0.
			float volume = this.volumeEnvelopes[tone].levelAt(position) / 65535.0F;
			float value;
			switch (this.waveforms[tone]) {
			case 1:
				value = phase < 0.5D ? 1.0F : -1.0F;
				break;
			case 2:
				value = (float) Math.sin(phase * 2.0D * Math.PI);
				break;
			case 3:
				value = (float) (phase * 2.0D - 1.0D);
				break;
			default:
				value = noise.nextFloat() * 2.0F - 1.0F;
				break;
			}

			wave[index] = value * volume;
			// Phase moves by cycles per sample and keeps only its fraction, staying in [0, 1): at
			// 441 Hz it steps 0.02, so a square wave flips every 25 samples.
			phase += frequency / SAMPLE_RATE;
			phase -= Math.floor(phase);
		}

		this.applyFilter(tone, wave);
		for (int index = 0; index < count && start + index < mix.length; ++index) {
			mix[start + index] += wave[index];
		}
	}

	/**
	 * Runs the samples through the tone's filter: the gain and direction 0's coefficients weigh
	 * the input and its past values, and direction 1's coefficients take back past outputs. The
	 * coefficients follow the filter envelope along the tone.
	 */
	void applyFilter(int tone, float[] wave) {
		IirAudioFilter filter = this.filters[tone];
		if (filter.stageCounts[0] == 0 && filter.stageCounts[1] == 0) {
			return;
		}

		int count = wave.length;
		// Input taps must read the unfiltered samples while wave is overwritten with outputs,
		// hence the copy.
		float[] input = wave.clone();
		int inputTaps = 0;
		int outputTaps = 0;
		float[] inputCoefficients = new float[8];
		float[] outputCoefficients = new float[8];
		float gain = 1.0F;
		for (int index = 0; index < count; ++index) {
			// Coefficients are refreshed every 128 samples, index 0 included, so both tap counts
			// are set before first use.
			if (index % FILTER_STEP == 0) {
				float progress = this.filterEnvelopes[tone].levelAt((int) ((long) index * 65536L / count)) / 65536.0F;
				inputTaps = filter.updateFilter(0, progress);
				gain = IirAudioFilter.gain;
				// The copy takes a snapshot of the static coefficients, which the next
				// updateFilter call may change.
				System.arraycopy(IirAudioFilter.coefficients[0], 0, inputCoefficients, 0, 8);
				outputTaps = filter.updateFilter(1, progress);
				System.arraycopy(IirAudioFilter.coefficients[1], 0, outputCoefficients, 0, 8);
			}

			float value = gain * input[index];
			// The check tap < index keeps the first samples from reading before the start of the
			// array.
			for (int tap = 0; tap < inputTaps && tap < index; ++tap) {
				value += inputCoefficients[tap] * input[index - 1 - tap];
			}

			for (int tap = 0; tap < outputTaps && tap < index; ++tap) {
				value -= outputCoefficients[tap] * wave[index - 1 - tap];
			}

			wave[index] = value;
		}
	}
}
