package unnamed;

/**
 * One sounding note of the MIDI synthesizer, kept in MusicPatchMixer.streams: its channel, the
 * patch and key it plays, the sample and the stream that renders it, and its counters.
 */
public class StreamState extends DoublyLinkedNode {
	/** The MIDI channel. */
	int index;
	int phase;
	/** Position within the channel's period, 20 fraction bits. */
	int position;
	/** Samples left until the synthesizer next looks at the note. */
	int remaining;
	/** The sample the note plays. */
	RawSound config;
	/** The patch, whose pitch entry for the key is negative when the sample loops. */
	MusicPatch envelope;
	/** The key within the patch. */
	int envelopeSlot;
	StreamFactory output;

	StreamState() {
	}
}
