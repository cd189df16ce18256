/*
 * Reads and samples a piecewise-linear envelope. decode replaces both arrays with parallel arrays
 * of equal length. levelAt then finds the first point at or past the position and interpolates
 * from the point before it.
 */
package unnamed;

/**
 * An envelope of the sound synthesizer: a line through points placed along the sound, each an
 * unsigned short position (0 to 65535 of the length) and an unsigned short level. A level ahead
 * of the first point or past the last one is that point's. An envelope with no points is 0.
 */
public class FilterInit {
	int[] positions = new int[0];
	int[] levels = new int[0];

	FilterInit() {
	}

	/** Reads the point count (an unsigned byte) and the points. */
	final void decode(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1094637823);
		this.positions = new int[count];
		this.levels = new int[count];
		for (int index = 0; index < count; ++index) {
			this.positions[index] = buffer.readUnsignedShort(-1094637823);
			this.levels[index] = buffer.readUnsignedShort(-1094637823);
		}
	}

	/** The level at a point of the sound, from 0 at its start to 65536 at its end. */
	int levelAt(int position) {
		int count = this.positions.length;
		if (count == 0) {
			return 0;
		}

		if (position <= this.positions[0]) {
			return this.levels[0];
		}

		for (int index = 1; index < count; ++index) {
			if (position <= this.positions[index]) {
				int from = this.positions[index - 1];
				int span = this.positions[index] - from;
				// The difference is widened to long so that it times the offset cannot overflow an
				// int, and max(span, 1) keeps the divisor from being zero. Example: points (0,
				// 100) and (100, 300) at position 50 give 100 + 200 * 50 / 100 = 200.
				return this.levels[index - 1] + (int) ((long) (this.levels[index] - this.levels[index - 1]) * (position - from) / Math.max(span, 1));
			}
		}

		return this.levels[count - 1];
	}
}
