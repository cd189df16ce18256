// Stand-in content for what shows over and on the actors in a fight (used by CacheBuilder.build):
// two hitsplat definitions (config group 32, read by WorldMapSectionKind.getOrLoadSpriteDef and
// HitSplatDefinition.decodeOpcode: 2 the text colour, u24; 8 the text format, a string in which
// %1 stands for the number; 9 how many cycles it shows, u16; then 0), a health bar definition
// (config group HealthBarDefinition.GROUP, 1: 1 how many cycles the bar stays after its last
// change, u16; then 0) and a spot animation (config
// group 13, read by DefinitionLoader.loadDefinition and SpotAnimationDef.decodeField: 1 its model,
// 2 its sequence, u16 each; then 0), with its model (archive 7) and its sequence (a file of config
// group 2), which plays the stand's two frames twice.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class EffectContent {
	/** The config groups of the health bars, the spot animations and the hitsplats. */
	static final int HEALTH_BARS = 1, SPOT_ANIMATIONS = 13, HITSPLATS = 32;
	/** Hitsplat 0 (white) and 1 (red, the type a hit takes unless it names one), each showing the number. */
	public static final int PLAIN_HIT = 0, DAMAGE = 1;
	/** How many client cycles a hitsplat shows. */
	public static final int HIT_CYCLES = 60;
	/** The health bar 0 stays this many cycles after its last change. */
	public static final int BAR_CYCLES = 100;
	/** The spot animation, its model and its sequence (the file after the stand's and the walk's). */
	public static final int SPOT = 0, SPOT_MODEL = 31, SPOT_SEQUENCE = 2;
	/** Its sequence: four frames of so many cycles each. */
	public static final int SPOT_FRAMES = 4, SPOT_FRAME_CYCLES = 25;

	static void add(CacheBuilder c) {
		c.putFiles(CacheBuilder.CONFIG, HITSPLATS, null, new byte[][] {hitsplat(0xffffff), hitsplat(0xff3030)});
		c.put(CacheBuilder.CONFIG, HEALTH_BARS, null, new byte[] {1, BAR_CYCLES >> 8, BAR_CYCLES, 0});
		c.put(CacheBuilder.MODELS, SPOT_MODEL, null, CacheBuilder.model(CacheBuilder.box(-40, 40, -40, 0, -40, 40, CacheBuilder.hsl(53, 7, 64))));
		Object[] sequences = c.archives.get(CacheBuilder.CONFIG).get(CacheBuilder.SEQUENCES);
		byte[][] files = Arrays.copyOf((byte[][]) sequences[1], SPOT_SEQUENCE + 1);
		int[] frames = new int[SPOT_FRAMES];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = CacheBuilder.STAND_FRAMES << 16 | i & 1;
		}
		files[SPOT_SEQUENCE] = CacheBuilder.sequence(frames, SPOT_FRAME_CYCLES);
		c.putFiles(CacheBuilder.CONFIG, CacheBuilder.SEQUENCES, null, files);
		ByteArrayOutputStream spot = new ByteArrayOutputStream();
		spot.write(1);
		SoundContent.u16(spot, SPOT_MODEL);
		spot.write(2);
		SoundContent.u16(spot, SPOT_SEQUENCE);
		spot.write(0);
		c.putFiles(CacheBuilder.CONFIG, SPOT_ANIMATIONS, null, new byte[][] {spot.toByteArray()});
	}

	/** A hitsplat that shows the number in colour rgb for HIT_CYCLES. */
	static byte[] hitsplat(int rgb) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(2);
		bytes.write(rgb >> 16);
		SoundContent.u16(bytes, rgb & 0xffff);
		bytes.write(8);
		bytes.writeBytes("%1".getBytes());
		bytes.write(0);
		bytes.write(9);
		SoundContent.u16(bytes, HIT_CYCLES);
		bytes.write(0);
		return bytes.toByteArray();
	}

	private EffectContent() {
	}
}
