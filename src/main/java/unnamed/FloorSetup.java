/*
 * Parses a Vorbis floor-1 setup once, then decodes each audio packet's floor against it. The
 * constructor reads from the shared VorbisSetup.reader, so it must run while that reader sits at
 * this floor's header. readFloor instead takes the packet's own reader and needs
 * VorbisSetup.codebooks to be loaded already. The neighbour, prediction and line helpers work on
 * the x list and y values that readFloor hands to VorbisFloor1, and renderLine scales the spectrum
 * through the amplitudes table.
 */
package unnamed;

/**
 * The setup of a Vorbis type 1 floor: its partitions and classes, the x positions of its points
 * and the multiplier of its y values. It reads a packet's floor into a VorbisFloor1, which draws
 * the curve with the helpers here.
 */
public class FloorSetup {
	/** The y range for each multiplier 1 to 4. */
	static final int[] ranges = {256, 128, 86, 64};
	/** The inverse dB table: 256 steps of 140/256 dB each, ending at 1.0. */
	static final float[] amplitudes = new float[256];

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xList;

	static {
		for (int index = 0; index < 256; ++index) {
			// Index 255 gives 10^0 = 1.0. Index 0 gives 10^(-255 * 140 / 256 / 20), about
			// 10^-6.97, or roughly 1.07e-7.
			amplitudes[index] = (float) Math.pow(10.0D, (double) (index - 255) * 140.0D / 256.0D / 20.0D);
		}
	}

	/** Reads the floor's setup from VorbisSetup.reader, starting with its 16-bit type. */
	FloorSetup() {
		BitReader reader = VorbisSetup.reader;
		// The type is read only to advance past it; its value is not checked.
		reader.readBitsChecked(16, (byte) 9);
		int partitions = reader.readBitsChecked(5, (byte) 9);
		// Starts at -1, so zero partitions leave every class array empty.
		int maxClass = -1;
		this.partitionClasses = new int[partitions];
		for (int index = 0; index < partitions; ++index) {
			this.partitionClasses[index] = reader.readBitsChecked(4, (byte) 9);
			maxClass = Math.max(maxClass, this.partitionClasses[index]);
		}

		// Classes are numbered 0 to maxClass, the highest class any partition uses.
		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		for (int cls = 0; cls <= maxClass; ++cls) {
			// Stored plus one, so the 3-bit field gives 1 to 8 dimensions.
			this.classDimensions[cls] = reader.readBitsChecked(3, (byte) 9) + 1;
			this.classSubclasses[cls] = reader.readBitsChecked(2, (byte) 9);
			if (this.classSubclasses[cls] != 0) {
				this.classMasterbooks[cls] = reader.readBitsChecked(8, (byte) 9);
			}

			// A class has 2^subclasses books: 0 subclass bits give one book, and 3 give eight.
			this.subclassBooks[cls] = new int[1 << this.classSubclasses[cls]];
			for (int book = 0; book < this.subclassBooks[cls].length; ++book) {
				// Stored minus one, so a raw 0 becomes -1, meaning no book; readFloor then writes
				// 0 for that y.
				this.subclassBooks[cls][book] = reader.readBitsChecked(8, (byte) 9) - 1;
			}
		}

		// Plus one gives 1 to 4, which readFloor turns into an index into ranges by subtracting
		// one.
		this.multiplier = reader.readBitsChecked(2, (byte) 9) + 1;
		int rangeBits = reader.readBitsChecked(4, (byte) 9);
		// The count is two fixed endpoints plus each partition's class dimensions. For example,
		// two partitions of a 3-dimension class give 2 + 3 + 3 = 8 points.
		int count = 2;
		for (int index = 0; index < partitions; ++index) {
			count += this.classDimensions[this.partitionClasses[index]];
		}

		this.xList = new int[count];
		this.xList[0] = 0;
		// The right endpoint is 2^rangeBits; with rangeBits 7 it is 128.
		this.xList[1] = 1 << rangeBits;
		int next = 2;
		for (int index = 0; index < partitions; ++index) {
			for (int dimension = 0; dimension < this.classDimensions[this.partitionClasses[index]]; ++dimension) {
				// The remaining x values follow in partition order, each rangeBits wide; readFloor
				// fills its y values in the same order.
				this.xList[next++] = reader.readBitsChecked(rangeBits, (byte) 9);
			}
		}
	}

	/**
	 * Reads one packet's floor. A floor the packet leaves unused is not flagged, and the channel is
	 * then silent.
	 */
	VorbisFloor1 readFloor(BitReader reader) {
		// Sized to the x list even for an unused floor, whose y values then all stay 0.
		int[] yValues = new int[this.xList.length];
		boolean used = reader.readBit(1868767286) != 0;
		if (used) {
			// Both endpoint y values are read with the width BitMath.bitLength gives for the
			// largest y in the range, range - 1.
			int yBits = BitMath.bitLength(ranges[this.multiplier - 1] - 1, 692637456);
			yValues[0] = reader.readBitsChecked(yBits, (byte) 9);
			yValues[1] = reader.readBitsChecked(yBits, (byte) 9);
			// Starts after the two endpoints, matching the layout of xList.
			int offset = 2;
			for (int index = 0; index < this.partitionClasses.length; ++index) {
				int cls = this.partitionClasses[index];
				int bits = this.classSubclasses[cls];
				int mask = (1 << bits) - 1;
				int value = 0;
				// A class with no subclass bits reads no master entry, so value stays 0 and every
				// dimension uses book slot 0.
				if (bits > 0) {
					value = VorbisSetup.codebooks[this.classMasterbooks[cls]].decodeEntry(reader);
				}

				for (int dimension = 0; dimension < this.classDimensions[cls]; ++dimension) {
					int book = this.subclassBooks[cls][value & mask];
					// The unsigned shift consumes this dimension's bits. For example, 2 subclass
					// bits and value 0b1101 choose book slot 1, then slot 3.
					value >>>= bits;
					yValues[offset++] = book >= 0 ? VorbisSetup.codebooks[book].decodeEntry(reader) : 0;
				}
			}
		}

		// The curve sorts the points in place, so each packet gets its own copy of the x list.
		return new VorbisFloor1(this, used, (int[]) this.xList.clone(), yValues, new boolean[this.xList.length]);
	}

	/** The index of the nearest lower x among the points before the given one. */
	int lowNeighbor(int[] xValues, int index) {
		// Returns 0 when no earlier x is lower. Because the test is strict, equal x values keep
		// the first index found.
		int found = 0;
		int best = -1;
		for (int other = 0; other < index; ++other) {
			if (xValues[other] < xValues[index] && xValues[other] > best) {
				best = xValues[other];
				found = other;
			}
		}

		return found;
	}

	/** The index of the nearest higher x among the points before the given one. */
	int highNeighbor(int[] xValues, int index) {
		int found = 0;
		// Starts at MAX_VALUE so any smaller x wins; returns 0 when no earlier x is higher.
		int best = Integer.MAX_VALUE;
		for (int other = 0; other < index; ++other) {
			if (xValues[other] > xValues[index] && xValues[other] < best) {
				best = xValues[other];
				found = other;
			}
		}

		return found;
	}

	/** The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0. */
	int predictY(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// x1 must differ from x0, since the division would throw otherwise. |dy| is used so that
		// the truncation shortens the offset, and then the sign is applied. Example: from (0, 10)
		// to (4, 0) at x = 1, the offset is 10 * 1 / 4 = 2, giving 8.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales the spectrum from x0 up to x1, but not past limit, by the amplitude of a line drawn
	 * from (x0, y0) to (x1, y1) in whole steps.
	 */
	void renderLine(int x0, int y0, int x1, int y1, float[] spectrum, int limit) {
		int dy = y1 - y0;
		// x1 must differ from x0, because adx is a divisor.
		int adx = x1 - x0;
		// Java division truncates toward zero, so -7 / 3 gives -2.
		int base = dy / adx;
		// The step taken when the error overflows: one further in the direction of dy.
		int sy = dy < 0 ? base - 1 : base + 1;
		// The part of the rise that base steps do not cover, added to error each step. Example: dy
		// 7 and adx 3 give base 2, sy 3 and ady 1, so y rises 2, then 2, then 3 once error reaches
		// 3.
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int y = y0;
		int error = 0;
		// Drawing stops before x1, which the next segment draws, and stays below limit.
		int end = Math.min(x1, limit);
		if (x0 < end) {
			// y indexes amplitudes, so every y on the line must stay within 0 to 255.
			spectrum[x0] *= amplitudes[y];
		}

		for (int x = x0 + 1; x < end; ++x) {
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += sy;
			} else {
				y += base;
			}

			spectrum[x] *= amplitudes[y];
		}
	}
}
