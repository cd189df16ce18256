/*
 * Holds the state of one synthesizer voice as a plain record with no behaviour of its own. The
 * fields stored multiplied must be read and written through the same factors that the class
 * comment and MusicPatchMixer use; a plain read of them gives a meaningless number. The counters
 * after output are ordinary ints that the synthesizer changes directly.
 */
package unnamed;

/**
 * One sounding note of the MIDI synthesizer, kept in MusicPatchMixer.streams: its channel, the
 * patch and key it plays, the sample and the stream that renders it, and its counters. index,
 * phase, position, remaining and envelopeSlot are stored multiplied, as MusicPatchMixer reads
 * them; the fields after output are plain.
 */
public class StreamState extends DoublyLinkedNode {
	/** The MIDI channel; read as index * -729100137. */
	int index;
	/**
	 * Negative while the key is held (or kept by the sustain pedal); from the release on, the
	 * position on the release curve, with 8 fraction bits. Read as phase * -156080559.
	 */
	int phase;
	/** Position within the channel's retrigger period, 20 fraction bits; read as position * 1037298513. */
	int position;
	/** Samples left until the synthesizer next looks at the note; read as remaining * -1146890015. */
	int remaining;
	/** The sample the note plays. */
	RawSound config;
	/** The patch, whose pitch entry for the key is negative when the sample loops. */
	MusicPatch envelope;
	/** The key within the patch; read as envelopeSlot * -868790673. */
	int envelopeSlot;
	StreamFactory output;
	/** The key's envelope and modulation settings. */
	MusicPatchNode instrument;
	int velocity;
	/** Position on the held-note curve, with 8 fraction bits. */
	int heldPosition;
	/** Set when the key was let go while the sustain pedal was down. */
	boolean sustained;
	/** Note updates since the key was struck. */
	int age;
	int vibratoPhase;
	int tremoloPhase;

	StreamState() {
	}
}
