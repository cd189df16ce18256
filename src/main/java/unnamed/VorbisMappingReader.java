/*
 * Parses one Vorbis mapping header from the shared VorbisSetup.reader bit stream on construction,
 * keeping the channel count, submap count and per-channel coupling values.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisMapping;

public class VorbisMappingReader implements RSVorbisMapping {
	int[] couplingAngles;
	int submapCount;
	int[] couplingMagnitudes;
	int channelCount;

	VorbisMappingReader() {
		BitReader reader = VorbisSetup.reader;
		// Fields are read strictly in stream order, so discarded reads such as this 16-bit one
		// must still happen to keep later fields aligned.
		reader.readBitsChecked(16, (byte) 9);
		this.channelCount = reader.readBit(1839439094) != 0 ? reader.readBitsChecked(
				4, (byte) 9) + 1 : 1;
		if (reader.readBit(2122688469) != 0) {
			reader.readBitsChecked(8, (byte) 9);
		}

		reader.readBitsChecked(2, (byte) 9);
		if (this.channelCount > 1) {
			this.submapCount = reader.readBitsChecked(4, (byte) 9);
		}

		this.couplingMagnitudes = new int[this.channelCount];
		this.couplingAngles = new int[this.channelCount];

		for (int i = 0; i < this.channelCount; ++i) {
			reader.readBitsChecked(8, (byte) 9);
			this.couplingMagnitudes[i] = reader
					.readBitsChecked(8, (byte) 9);
			this.couplingAngles[i] = reader.readBitsChecked(8, (byte) 9);
		}

	}
}
