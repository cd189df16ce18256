// Stand-in content for the music (used by CacheBuilder.build): the title track (archive 6, the
// group named "title" that CameraXState.refresh plays), a song the game server's stand-in can send
// (SONGS tracks=SONG), a jingle (archive 11, JINGLE id=JINGLE), the two patches they play
// (archive 15) and the two raw samples the patches use (archive 4, sound effects).
// Layouts, written from their readers:
// - a track: MusicTrack(PacketBuffer): the status bytes of every event (low four bits the kind:
//   0 note on, 1 note off, 6 program change, 7 end of track; the high four bits toggle the
//   channel, left 0 here: channel 0), then one varint delta time per event, then the value
//   streams in MusicTrack's order, of which these use the key deltas (note on and off, in event
//   order), the note-on velocity deltas, the note-off velocity deltas and the programs; then the
//   track count (u8) and the division (u16, ticks per quarter note at the default 120 a minute);
// - a patch: MusicPatch(byte[]), with every one of the 128 keys in one run: the same sample, the
//   same instrument (no curves, no tremolo or vibrato), centre pan, full key volume (128) and
//   patch volume (128), and the sample's own pitch (key SAMPLE_KEY) as each key's pitch entry;
//   the sample id byte is the sample's group << 2, plus one (bit 0 clear: a raw sample, which
//   MusicPatch.loadSamples takes from archive 4; bit 1 clear: it plays once, not looped), so
//   the group is at most 63;
// - a sample: a sound effect (SoundContent.soundEffect: a sine tone of one pitch), played at
//   its pitch by key SAMPLE_KEY and scaled by 2^(1/12) a key from there (RequestEntry.noteRate);
//   each patch has its own, so that archive 4 never holds one group alone (SoundCache would then
//   take the id as a file of group 0).
// The title plays a low tone (key 64, 330 Hz) from patch 0 and the song a higher one (key 79,
// 784 Hz) from patch 1, one second a note for a minute; the jingle 880 Hz for two seconds. None
// loops: the client plays tracks once (ComponentData's dirty flag, false for all).
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class MusicContent {
	/** The archives of the tracks, the jingles, the patches and the samples. */
	static final int TRACKS = 6, JINGLES = 11, PATCHES = 15, SAMPLES = 4;
	/** Track groups (archive 6): the title ("title"), the song; the jingle (archive 11). */
	public static final int TITLE = 0, SONG = 1, JINGLE = 0;
	/** The patches (groups of archive 15) and their samples (groups of archive 4). */
	static final int TITLE_PATCH = 0, SONG_PATCH = 1, TITLE_SAMPLE = 62, SONG_SAMPLE = 63;
	/** The key at which a sample sounds at its own pitch, and that pitch (A4). */
	static final int SAMPLE_KEY = 69, SAMPLE_HZ = 440;
	/** A sample's length in milliseconds. */
	static final int SAMPLE_MILLIS = 2500;
	/** The keys the title, the song and the jingle play: 330 Hz, 784 Hz and 880 Hz. */
	static final int TITLE_KEY = 64, SONG_KEY = 79, JINGLE_KEY = 81;
	/** Ticks per quarter note: a quarter is half a second at the default tempo. */
	static final int DIVISION = 480, SECOND = 2 * DIVISION;

	static void add(CacheBuilder c) {
		c.put(TRACKS, TITLE, "title", track(TITLE_PATCH, TITLE_KEY, 60));
		c.put(TRACKS, SONG, null, track(SONG_PATCH, SONG_KEY, 60));
		c.put(JINGLES, JINGLE, null, track(SONG_PATCH, JINGLE_KEY, 2));
		c.put(PATCHES, TITLE_PATCH, null, patch(TITLE_SAMPLE));
		c.put(PATCHES, SONG_PATCH, null, patch(SONG_SAMPLE));
		// Long enough for a second even at the highest key played, so that a note ends with its note off.
		c.put(SAMPLES, TITLE_SAMPLE, null, SoundContent.soundEffect(SAMPLE_HZ, SAMPLE_MILLIS));
		c.put(SAMPLES, SONG_SAMPLE, null, SoundContent.soundEffect(SAMPLE_HZ, SAMPLE_MILLIS));
	}

	/**
	 * A track of one channel playing key on patch program (a program change first unless it is
	 * 0, the channel's first patch), a note a second for seconds seconds.
	 */
	static byte[] track(int program, int key, int seconds) {
		List<int[]> events = new ArrayList<>(); // {kind, time, value}
		if (program != 0) {
			events.add(new int[] {6, 0, program});
		}
		for (int i = 0; i < seconds; i++) {
			events.add(new int[] {0, i * SECOND, key});
			events.add(new int[] {1, (i + 1) * SECOND, key});
		}
		events.add(new int[] {7, seconds * SECOND, 0});
		ByteArrayOutputStream status = new ByteArrayOutputStream(), deltas = new ByteArrayOutputStream(),
				keys = new ByteArrayOutputStream(), onVelocities = new ByteArrayOutputStream(),
				offVelocities = new ByteArrayOutputStream(), programs = new ByteArrayOutputStream();
		int time = 0, lastKey = 0, lastOn = 0, lastOff = 0;
		for (int[] e : events) {
			status.write(e[0]);
			varInt(deltas, e[1] - time);
			time = e[1];
			if (e[0] == 0 || e[0] == 1) {
				keys.write(e[2] - lastKey);
				lastKey = e[2];
			}
			if (e[0] == 0) {
				onVelocities.write(100 - lastOn);
				lastOn = 100;
			} else if (e[0] == 1) {
				offVelocities.write(64 - lastOff);
				lastOff = 64;
			} else if (e[0] == 6) {
				programs.write(e[2]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ByteArrayOutputStream part : List.of(status, deltas, keys, onVelocities, offVelocities, programs)) {
			out.writeBytes(part.toByteArray());
		}
		out.write(1);
		out.write(DIVISION >> 8);
		out.write(DIVISION);
		return out.toByteArray();
	}

	/** MIDI's variable-length number: 7 bits a byte, the high bit set on all but the last. */
	static void varInt(ByteArrayOutputStream out, int value) {
		for (int shift = 28; shift > 0; shift -= 7) {
			if (value >>> shift != 0) {
				out.write(value >>> shift & 127 | 128);
			}
		}
		out.write(value & 127);
	}

	/** A patch whose 128 keys all play sample (a group of archive 4) at full volume. */
	static byte[] patch(int sample) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0); // no effect runs: one run
		out.write(1); // its effect, plus one
		out.write(0); // no pan runs
		out.write(0); // its pan: (0 + 16) << 2 = 64, the centre
		out.write(0); // no instrument runs: one instrument
		CacheBuilder.smart(out, 0); // the instrument's held curve: none
		CacheBuilder.smart(out, 0); // its release curve: none
		CacheBuilder.smart(out, 0); // no volume curve
		CacheBuilder.smart(out, 0); // no pan curve
		out.write(0); // no sample runs: one run
		for (int i = 0; i < 128; i++) {
			CacheBuilder.smart(out, 0); // the pitch entries' low bytes
		}
		for (int i = 0; i < 128; i++) {
			CacheBuilder.smart(out, i == 0 ? SAMPLE_KEY : 0); // their high bytes, as steps
		}
		out.write((sample << 2) + 1);
		CacheBuilder.smart(out, 127); // the keys' volume, less one
		CacheBuilder.smart(out, 127); // the patch's volume, less one
		CacheBuilder.smart(out, 0); // the instrument's tremolo depth
		CacheBuilder.smart(out, 0); // its vibrato depth
		return out.toByteArray();
	}
}
