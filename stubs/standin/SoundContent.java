// Stand-in content for the sound effects (used by CacheBuilder.build): two sound effects (groups of
// archive 4, file 0 each), a loc that plays one of them as its area sound, placed by CacheBuilder
// near the player's tile, and a client script (archive 12) that plays the other (op 3200).
// A sound-effect file has the layout SoundEffect's decoder reads (its class comment): the tone
// count (u8); per tone its waveform (u8), its pitch envelope in Hz and its volume envelope (each a
// point count, u8, then per point its position 0..65535 and its level, u16 each), its length and
// its start in milliseconds (u16 each) and its filter (a header byte of 0: none); then the
// effect's delay in client cycles (u16). The loc is CacheBuilder's loc with opcode 16
// (LocDefinition.decodeOpcode): its area sound (u16), the distance it is heard to and the one it is
// heard at full volume to, in tiles (u8 each).
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class SoundContent {
	/** The sound effects: a short high tone the script plays, a low one the loc loops. */
	public static final int BEEP = 100, HUM = 101;
	/** The loc (a file of config group 6) and its model (a group of archive 7). */
	public static final int FOUNTAIN = 3, FOUNTAIN_MODEL = 30;
	/** Where CacheBuilder places the loc in the region: two tiles west of the player's (32, 32). */
	public static final int FOUNTAIN_X = 30, FOUNTAIN_Y = 32;
	/** The distance the hum is heard to, and the one it is heard at full volume to, in tiles. */
	public static final int DISTANCE = 3, FADE = 1;
	/** The client script that plays BEEP once. */
	public static final int SOUND_SCRIPT = 400;
	static final int OP_SOUND = 3200;

	static void add(CacheBuilder c) {
		c.put(4, BEEP, null, soundEffect(880, 400));
		c.put(4, HUM, null, soundEffect(220, 1000));
		c.put(CacheBuilder.MODELS, FOUNTAIN_MODEL, null, CacheBuilder.model(CacheBuilder.box(-56, 56, -48, 0, -56, 56, CacheBuilder.hsl(36, 4, 55))));
		Object[] locs = c.archives.get(CacheBuilder.CONFIG).get(CacheBuilder.LOCS);
		byte[][] files = Arrays.copyOf((byte[][]) locs[1], FOUNTAIN + 1);
		byte[] loc = CacheBuilder.loc("Fountain", FOUNTAIN_MODEL, 1, 1, null);
		files[FOUNTAIN] = Arrays.copyOf(loc, loc.length + 5);
		System.arraycopy(new byte[] {16, (byte) (HUM >> 8), (byte) HUM, DISTANCE, FADE, 0}, 0, files[FOUNTAIN], loc.length - 1, 6);
		c.putFiles(CacheBuilder.CONFIG, CacheBuilder.LOCS, null, files);
		c.put(CacheBuilder.SCRIPTS, SOUND_SCRIPT, null, new CacheBuilder.Script(0, 0, 0, 0)
				.op(CacheBuilder.ScriptOp.PUSH_INT, BEEP).op(CacheBuilder.ScriptOp.PUSH_INT, 1).op(CacheBuilder.ScriptOp.PUSH_INT, 0)
				.op(OP_SOUND, 0).op(CacheBuilder.ScriptOp.RETURN, 0).bytes());
	}

	/** A sine tone of pitch Hz lasting millis milliseconds, at full volume, with no delay. */
	public static byte[] soundEffect(int pitch, int millis) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(1); // one tone
		bytes.write(2); // sine
		envelope(bytes, pitch);
		envelope(bytes, 65535);
		u16(bytes, millis);
		u16(bytes, 0); // start
		bytes.write(0); // no filter
		u16(bytes, 0); // delay
		return bytes.toByteArray();
	}

	/** An envelope of one point, level at every position. */
	static void envelope(ByteArrayOutputStream bytes, int level) {
		bytes.write(1);
		u16(bytes, 0);
		u16(bytes, level);
	}

	static void u16(ByteArrayOutputStream bytes, int value) {
		bytes.write(value >> 8);
		bytes.write(value);
	}

	private SoundContent() {
	}
}
