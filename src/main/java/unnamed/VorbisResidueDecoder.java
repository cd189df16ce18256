/*
 * Holds one Vorbis residue setup parsed from VorbisSetup.reader in the constructor and decodes
 * residue vectors into a float array using VorbisSetup.codebooks. Decoding zeroes the output,
 * reads partition classes on pass 0, then over eight passes adds codebook vectors for each
 * partition whose class has a book for that pass. The two decode methods have identical bodies.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class VorbisResidueDecoder implements RSVorbisResidue {
	int codebookIndex;
	int begin;
	int end;
	int type;
	int classifications;
	int partitionSize;
	int[] bookLookup;

	/**
	 * Output must hold at least length entries and every index below end; skip leaves only the
	 * zeroed prefix.
	 */
	void decodeResidueChecked(float[] output, int length, boolean skip, BitReader reader) {
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int dimensions = VorbisSetup.codebooks[this.codebookIndex].dimensions;
			// Integer division drops a trailing remainder: begin 0, end 100 and partitionSize 32
			// give 3 partitions, leaving samples 96 to 99 at zero.
			int partitionCount = (this.end - this.begin)
					/ this.partitionSize;
			int[] classes = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					int value;
					int j;
					int index;
					if (pass == 0) {
						value = VorbisSetup.codebooks[this.codebookIndex]
								.decodeEntry(reader);

						// One codeword packs dimensions classes in base classifications, with the
						// last partition in the lowest digit: with 3 classes and 2 dimensions, 7
						// gives class 2 then 1; digits past partitionCount are dropped.
						for (j = dimensions - 1; j >= 0; --j) {
							index = partition + j;
							if (index < partitionCount) {
								classes[index] = value % this.classifications;
							}

							value /= this.classifications;
						}
					}

					for (value = 0; value < dimensions; ++value) {
						j = classes[partition];
						// A -1 entry means this class has no book for this pass, so the partition
						// is left as is.
						index = this.bookLookup[j * 8 + pass];
						if (index >= 0) {
							int offset = this.begin + partition * this.partitionSize;
							VorbisCodebook codebook = VorbisSetup.codebooks[index];
							int step;
							int k;
							if (this.type == 0) {
								// Type 0 interleaves: partitionSize 8 and a 2-dimensional book
								// give step 4, so vector element d lands at offset + k + 4d.
								step = this.partitionSize
										/ codebook.dimensions;

								for (k = 0; k < step; ++k) {
									float[] vector = codebook
											.decodeVectorAlt(reader);

									for (int d = 0; d < codebook.dimensions; ++d) {
										// Adding rather than storing lets the eight passes
										// accumulate, which is why the output is zeroed first.
										output[offset + k + d * step] += vector[d];
									}
								}
							} else {
								// Any other type writes each vector's elements to consecutive
								// samples.
								step = 0;

								while (step < this.partitionSize) {
									float[] vector = codebook
											.decodeVectorAlt(reader);

									for (k = 0; k < codebook.dimensions; ++k) {
										output[offset + step] += vector[k];
										++step;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}

		}
	}

	VorbisResidueDecoder() {
		BitReader reader = VorbisSetup.reader;
		this.type = reader.readBitsChecked(16, (byte) 9);
		this.begin = reader.readBitsChecked(24, (byte) 9);
		this.end = reader.readBitsChecked(24, (byte) 9);
		// Stored values are one more than read, so partitionSize and classifications are at least
		// 1, and classifications is at most 64.
		this.partitionSize = reader.readBitsChecked(24, (byte) 9) + 1;
		this.classifications = reader.readBitsChecked(6, (byte) 9) + 1;
		this.codebookIndex = reader.readBitsChecked(8, (byte) 9);
		int[] cascades = new int[this.classifications];

		for (int i = 0; i < this.classifications; ++i) {
			int highBits = 0;
			int lowBits = reader.readBitsChecked(3, (byte) 9);
			boolean hasHighBits = reader.readBit(2076659370) != 0;
			if (hasHighBits) {
				highBits = reader.readBitsChecked(5, (byte) 9);
			}

			// Each class gets an 8-bit cascade mask: 3 low bits plus 5 optional high bits.
			cascades[i] = highBits << 3 | lowBits;
		}

		this.bookLookup = new int[this.classifications * 8];

		for (int i = 0; i < this.classifications * 8; ++i) {
			// bookLookup[class * 8 + pass] holds an 8-bit book index when bit pass of that class's
			// mask is set, else -1; cascade 5 gives books for passes 0 and 2 only.
			this.bookLookup[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? reader
					.readBitsChecked(8, (byte) 9) : -1;
		}

	}

	/**
	 * Same algorithm as decodeResidueChecked.
	 */
	void decodeResidue(float[] output, int length, boolean skip, BitReader reader) {
		for (int i = 0; i < length; ++i) {
			output[i] = 0.0F;
		}

		if (!skip) {
			int dimensions = VorbisSetup.codebooks[this.codebookIndex].dimensions;
			int partitionCount = (this.end - this.begin)
					/ this.partitionSize;
			int[] classes = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					int value;
					int j;
					int index;
					if (pass == 0) {
						value = VorbisSetup.codebooks[this.codebookIndex]
								.decodeEntry(reader);

						for (j = dimensions - 1; j >= 0; --j) {
							index = partition + j;
							if (index < partitionCount) {
								classes[index] = value % this.classifications;
							}

							value /= this.classifications;
						}
					}

					for (value = 0; value < dimensions; ++value) {
						j = classes[partition];
						index = this.bookLookup[j * 8 + pass];
						if (index >= 0) {
							int offset = this.begin + partition * this.partitionSize;
							VorbisCodebook codebook = VorbisSetup.codebooks[index];
							int step;
							int k;
							if (this.type == 0) {
								step = this.partitionSize
										/ codebook.dimensions;

								for (k = 0; k < step; ++k) {
									float[] vector = codebook
											.decodeVectorAlt(reader);

									for (int d = 0; d < codebook.dimensions; ++d) {
										output[offset + k + d * step] += vector[d];
									}
								}
							} else {
								step = 0;

								while (step < this.partitionSize) {
									float[] vector = codebook
											.decodeVectorAlt(reader);

									for (k = 0; k < codebook.dimensions; ++k) {
										output[offset + step] += vector[k];
										++step;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}

		}
	}

}
