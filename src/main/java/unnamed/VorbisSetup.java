/*
 * Turns a stored Vorbis sample into 8-bit PCM. load reads the shared setup once and then parses
 * the sample's header and packets. toRawSound sends each packet through decodeBlock (mode, floor,
 * residue, inverse MDCT, window) and overlap-adds it with the block before. All decoding uses the
 * one static reader and the static setup arrays, so it runs under the class lock, and readSetup
 * must have run before decodeBlock.
 */
package unnamed;

/**
 * A Vorbis-coded mono sample. Every sample shares one Vorbis setup (block sizes, codebooks,
 * floors, residues, mappings and modes), read once from file 0 of group 0 of the archive the
 * first sample comes from. A sample's own file holds, as big-endian ints, its sample rate, its
 * sample count, the start and end of its loop part, a 0 or 1 for whether it loops, and its
 * packet count, then each packet as an int length followed by its bytes. toRawSound decodes the
 * packets to 8-bit samples.
 */
public class VorbisSetup {
	/**
	 * Shared by readSetup and decodeBlock, which both reset its source; only calls under the class
	 * lock keep one decode from moving another's position.
	 */
	static BitReader reader = new BitReader();
	static VorbisCodebook[] codebooks;
	static FloorSetup[] floors;
	static VorbisResidueDecoder[] residues;
	static VorbisMappingReader[] mappings;
	static boolean[] modeBlockFlags;
	static int[] modeMappings;
	static int shortBlockSize;
	static int longBlockSize;
	/**
	 * Set only as readSetup's last step, so a setup that throws partway stays unread and is parsed
	 * again by the next load.
	 */
	static boolean setupRead;

	int sampleRate;
	int sampleCount;
	int start;
	int end;
	boolean looping;
	byte[][] packets;

	VorbisSetup(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		this.sampleRate = buffer.readInt(-1094637823);
		this.sampleCount = buffer.readInt(-1094637823);
		this.start = buffer.readInt(-1094637823);
		this.end = buffer.readInt(-1094637823);
		this.looping = buffer.readUnsignedByte(-1094637823) == 1;
		// The packet count and each length are taken as read; a negative one makes the array
		// creation throw NegativeArraySizeException.
		this.packets = new byte[buffer.readInt(-1094637823)][];
		for (int index = 0; index < this.packets.length; ++index) {
			this.packets[index] = new byte[buffer.readInt(-1094637823)];
			buffer.readBytes(this.packets[index], 0, this.packets[index].length, -1094637823);
		}
	}

	/**
	 * Returns the sample, or null while its file, or the shared setup on first use, cannot be
	 * read yet.
	 */
	static VorbisSetup load(Archive archive, int group, int file) {
		// The check and the read share one lock, so two first loads cannot both parse the setup
		// into the shared arrays.
		synchronized (VorbisSetup.class) {
			if (!setupRead) {
				byte[] setup = archive.getFile(0, 0, -1094637823);
				if (setup == null) {
					// setupRead stays false, so a later call tries again once the setup file can
					// be read.
					return null;
				}

				readSetup(setup);
			}
		}

		byte[] data = archive.getFile(group, file, -1094637823);
		return data == null ? null : new VorbisSetup(data);
	}

	/** Reads the shared setup: the two block sizes, then the Vorbis setup header's lists. */
	static void readSetup(byte[] data) {
		reader.setSource(data, 0, -1094637823);
		// A block size is 2 to the power of a 4-bit field, so a field of 8 gives 256 samples.
		shortBlockSize = 1 << reader.readBitsChecked(4, (byte) 9);
		longBlockSize = 1 << reader.readBitsChecked(4, (byte) 9);
		// Each list count is stored minus one, so a field of 0 still means one entry.
		codebooks = new VorbisCodebook[reader.readBitsChecked(8, (byte) 9) + 1];
		for (int index = 0; index < codebooks.length; ++index) {
			codebooks[index] = new VorbisCodebook();
		}

		// The time-domain transforms are placeholders that Vorbis I leaves at zero.
		int transforms = reader.readBitsChecked(6, (byte) 9) + 1;
		for (int index = 0; index < transforms; ++index) {
			reader.readBitsChecked(16, (byte) 9);
		}

		floors = new FloorSetup[reader.readBitsChecked(6, (byte) 9) + 1];
		for (int index = 0; index < floors.length; ++index) {
			floors[index] = new FloorSetup();
		}

		residues = new VorbisResidueDecoder[reader.readBitsChecked(6, (byte) 9) + 1];
		for (int index = 0; index < residues.length; ++index) {
			residues[index] = new VorbisResidueDecoder();
		}

		mappings = new VorbisMappingReader[reader.readBitsChecked(6, (byte) 9) + 1];
		for (int index = 0; index < mappings.length; ++index) {
			mappings[index] = new VorbisMappingReader();
		}

		int modes = reader.readBitsChecked(6, (byte) 9) + 1;
		modeBlockFlags = new boolean[modes];
		modeMappings = new int[modes];
		for (int index = 0; index < modes; ++index) {
			// For each mode: a block-size flag, two 16-bit fields that are skipped, then the 8-bit
			// mapping number.
			modeBlockFlags[index] = reader.readBit(1868767286) != 0;
			reader.readBitsChecked(16, (byte) 9);
			reader.readBitsChecked(16, (byte) 9);
			modeMappings[index] = reader.readBitsChecked(8, (byte) 9);
		}

		setupRead = true;
	}

	/** A Vorbis float32: 21-bit mantissa, sign bit, 10-bit exponent biased by 788. */
	static float unpackFloat(int value) {
		int mantissa = value & 2097151;
		// The mask keeps bits 21 to 30, so the shift yields the exponent without the sign bit.
		// Example: an exponent field of 789 and a mantissa of 3 give 3 * 2^1 = 6.0, or -6.0 with
		// the sign bit set.
		int exponent = (value & 2145386496) >> 21;
		if (value < 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
	}

	/**
	 * Decodes the sample. A non-null budget holds samples still allowed: when it is spent this
	 * returns null, and otherwise the sample's length is taken from it.
	 */
	RawSound toRawSound(int[] budget) {
		// A spent budget returns null before any decoding and leaves the budget as it is.
		if (budget != null && budget[0] <= 0) {
			return null;
		}

		// The output has exactly sampleCount bytes; decoded samples past it are dropped and any
		// never reached stay 0.
		byte[] samples = new byte[this.sampleCount];
		synchronized (VorbisSetup.class) {
			float[] previous = null;
			int written = 0;
			// The first packet only primes previous; with nothing to overlap, it yields no
			// samples.
			for (int index = 0; index < this.packets.length && written < this.sampleCount; ++index) {
				float[] block = decodeBlock(this.packets[index]);
				if (previous != null) {
					// Each packet gives the part between the previous block's centre and its own.
					int previousSize = previous.length;
					int size = block.length;
					// Example: a 256 block after a 256 block gives 128 samples, previous[128..255]
					// plus block[0..127]. A 2048 block after a 256 block gives 576, where only the
					// first 128 have a previous part and the block is read from 448, where its
					// window starts.
					int count = previousSize / 4 + size / 4;
					for (int offset = 0; offset < count && written < this.sampleCount; ++offset) {
						int previousIndex = previousSize / 2 + offset;
						int currentIndex = size / 4 - previousSize / 4 + offset;
						float value = 0.0F;
						if (previousIndex < previousSize) {
							value += previous[previousIndex];
						}

						if (currentIndex >= 0) {
							value += block[currentIndex];
						}

						// The value is scaled by 128, rounded by adding 0.5 and truncating toward
						// zero, then clamped to a signed byte: 1.0 gives 128.5, then 128, then
						// 127.
						int sample = (int) (value * 128.0F + 0.5F);
						samples[written++] = (byte) Math.min(Math.max(sample, -128), 127);
					}
				}

				previous = block;
			}
		}

		if (budget != null) {
			// The whole sample count is charged even when fewer samples were written; the budget
			// may go below zero, which the next call treats as spent.
			budget[0] -= this.sampleCount;
		}

		return new RawSound(this.sampleRate, samples, this.start, this.end, this.looping);
	}

	/** Decodes one audio packet into its windowed block of time samples. */
	static float[] decodeBlock(byte[] packet) {
		reader.setSource(packet, 0, -1094637823);
		reader.readBit(1868767286);
		int mode = reader.readBitsChecked(BitMath.bitLength(modeMappings.length - 1, 692637456), (byte) 9);
		boolean longBlock = modeBlockFlags[mode];
		int size = longBlock ? longBlockSize : shortBlockSize;
		boolean previousLong = false;
		boolean nextLong = false;
		if (longBlock) {
			// Only long blocks carry the neighbour flags; a short block keeps the full-width
			// window in applyWindow.
			previousLong = reader.readBit(1868767286) != 0;
			nextLong = reader.readBit(1868767286) != 0;
		}

		VorbisMappingReader mapping = mappings[modeMappings[mode]];
		// A mono mapping: channelCount is the submap count, submapCount the channel's submap,
		// couplingMagnitudes the submaps' floors and couplingAngles their residues.
		int submap = mapping.submapCount;
		VorbisFloor1 floor = floors[mapping.couplingMagnitudes[submap]].readFloor(reader);
		boolean silent = !floor.checkFlagged((short) 0);
		float[] spectrum = new float[size];
		// Only the lower size/2 coefficients are filled, which is the spectrum length of a
		// size-sample MDCT.
		residues[mapping.couplingAngles[submap]].decodeResidue(spectrum, size / 2, silent, reader);
		if (!silent) {
			floor.computeCurve(spectrum, size / 2, 0);
		}

		float[] block = inverseMdct(spectrum, size);
		applyWindow(block, longBlock, previousLong, nextLong);
		return block;
	}

	/** Multiplies the block by its Vorbis window, whose slopes follow the neighbouring blocks' sizes. */
	static void applyWindow(float[] block, boolean longBlock, boolean previousLong, boolean nextLong) {
		int size = block.length;
		int leftStart = 0;
		int leftEnd = size / 2;
		int rightStart = size / 2;
		int rightEnd = size;
		// A long block next to a short one slopes only over the short block's overlap. For 2048
		// after 256, the weight is 0 below 448, slopes from 448 to 575 and is 1 from 576 up to the
		// middle.
		if (longBlock && !previousLong) {
			leftStart = size / 4 - shortBlockSize / 4;
			leftEnd = size / 4 + shortBlockSize / 4;
		}

		if (longBlock && !nextLong) {
			rightStart = size * 3 / 4 - shortBlockSize / 4;
			rightEnd = size * 3 / 4 + shortBlockSize / 4;
		}

		for (int index = 0; index < size; ++index) {
			double weight;
			if (index < leftStart || index >= rightEnd) {
				weight = 0.0D;
			} else if (index < leftEnd) {
				weight = slope((index - leftStart + 0.5D) / (leftEnd - leftStart));
			} else if (index < rightStart) {
				weight = 1.0D;
			} else {
				weight = slope((rightEnd - index - 0.5D) / (rightEnd - rightStart));
			}

			block[index] *= (float) weight;
		}
	}

	/** The Vorbis window's rising slope at a point from 0 to 1 of its length. */
	static double slope(double position) {
		// slope(p) squared plus slope(1 - p) squared is 1, so a falling half and the next rising
		// half overlap-add back to unit gain; slope(0.5) is about 0.707.
		double sine = Math.sin(position * Math.PI / 2.0D);
		return Math.sin(Math.PI / 2.0D * sine * sine);
	}

	/**
	 * The inverse MDCT of the first size/2 coefficients, size outputs. It is worked through a
	 * type IV DCT of size/2 points, which in turn runs on a complex FFT of size/4 points.
	 */
	static float[] inverseMdct(float[] spectrum, int size) {
		int half = size / 2;
		int quarter = size / 4;
		// quarter is a power of two because both block sizes are, which fft needs.
		double[] real = new double[quarter];
		double[] imaginary = new double[quarter];
		// The pre-twiddle pairs each even coefficient with its mirror from the top end and turns
		// the pair by angle, so the size/4-point FFT can carry the size/2-point DCT.
		for (int index = 0; index < quarter; ++index) {
			double a = spectrum[2 * index];
			double b = spectrum[half - 1 - 2 * index];
			double angle = -Math.PI * (4 * index + 1) / (4.0D * half);
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			real[index] = a * cos - b * sin;
			imaginary[index] = a * sin + b * cos;
		}

		fft(real, imaginary);
		double[] dct = new double[half];
		// The post-twiddle turns each FFT output by -pi*index/half. The real part fills even slots
		// from the front and the negated imaginary part fills odd slots from the back.
		for (int index = 0; index < quarter; ++index) {
			double angle = -Math.PI * index / half;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			dct[2 * index] = real[index] * cos - imaginary[index] * sin;
			dct[half - 1 - 2 * index] = -(real[index] * sin + imaginary[index] * cos);
		}

		// The output is the DCT's odd extension read from a quarter of the way in.
		float[] output = new float[size];
		for (int index = 0; index < size; ++index) {
			// Example for size 256: outputs 0..63 take dct[64..127], outputs 64..191 take
			// -dct[127..0] mirrored, and outputs 192..255 take -dct[0..63].
			int point = index + half / 2;
			if (point < half) {
				output[index] = (float) dct[point];
			} else if (point < 2 * half) {
				output[index] = (float) -dct[2 * half - 1 - point];
			} else {
				output[index] = (float) -dct[point - 2 * half];
			}
		}

		return output;
	}

	/** An in-place radix-2 complex FFT; the length is a power of two. */
	static void fft(double[] real, double[] imaginary) {
		int length = real.length;
		// Bit-reversal reorder: swap counts in reversed bit order, clearing set top bits and then
		// setting the next one down. For length 8, index 1 pairs with 4 and index 3 with 6.
		for (int index = 1, swap = 0; index < length; ++index) {
			int bit = length >> 1;
			for (; (swap & bit) != 0; bit >>= 1) {
				swap ^= bit;
			}

			swap ^= bit;
			// Swapping only when index < swap exchanges each pair once instead of twice.
			if (index < swap) {
				double value = real[index];
				real[index] = real[swap];
				real[swap] = value;
				value = imaginary[index];
				imaginary[index] = imaginary[swap];
				imaginary[swap] = value;
			}
		}

		// Each pass merges pairs of half-span transforms, from span 2 up to the full length, using
		// the twiddle e^(-2*pi*i*offset/span).
		for (int span = 2; span <= length; span <<= 1) {
			double angle = -2.0D * Math.PI / span;
			// Each twiddle factor is worked out once and serves every block of this span.
			for (int offset = 0; offset < span / 2; ++offset) {
				double cos = Math.cos(angle * offset);
				double sin = Math.sin(angle * offset);
				for (int startIndex = 0; startIndex < length; startIndex += span) {
					int low = startIndex + offset;
					int high = low + span / 2;
					double highReal = real[high] * cos - imaginary[high] * sin;
					double highImaginary = real[high] * sin + imaginary[high] * cos;
					// high is written from the old low before low is updated, since both results
					// need the old low.
					real[high] = real[low] - highReal;
					imaginary[high] = imaginary[low] - highImaginary;
					real[low] += highReal;
					imaginary[low] += highImaginary;
				}
			}
		}
	}
}
