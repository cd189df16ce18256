// Stand-in for the game's update server: the small cache it serves, built in memory at start-up.
// Every layout here is written from the reader in the client tree that takes it:
// - master index 255/255 and reference tables 255/i: ResourceDownloader.writeGroup,
//   CacheArchive.receiveIndexData and Archive.writeGroupChecked0 (format 6, flags bit 0 = names,
//   names hashed as Archive.hashName does);
// - containers (compression 0 none, 2 gzip): Archive.decompress, GzipDecompressor.decompressInto;
// - sprite files: GroupId.loadIndexData (what SkeletonBone.readBuffer and SpriteLoader2 call);
//   the title, login and world-select sprites are the groups LoginFireAnimation.loadTitleScreen,
//   LoginRenderer.drawLoginScreen and AsyncLoader.drawSlotsPanel load by name (Mode.tryLoadMode,
//   SpriteLoader2.loadSprites, and loadSpritesA for "sl_back"), sized where those draw them;
// - font metrics: BaseFont.readMetrics, read beside the glyph sprites by SpriteLoader2.loadSpriteByName;
// - huffman: HuffmanCodec(byte[]) (one code length per byte value);
// - graphics defaults (archive 17, group 3): GraphicsDefaultsConfig.loadDefaults via Archive.readGroup;
// - world map area (archive 19, group "primary"): WorldMapArea.decode, as ResourceCache.init reads it;
// - title.jpg: ClientUtil.decodeImage (ImageIO).
// What it holds: 8 sprites (the fonts' glyphs, the title and login sprites, the world-select
// sprites, the eleven sets the graphics defaults name), 10 title.jpg and huffman, 13 font
// metrics, 17 graphics defaults, 19 one world map area; every other archive 0..21 has an empty
// reference table, which the loading stages accept.
// Each group holds one file (id 0, named ""), so no group needs the several-file layout.
// Art is blank: plain-colour boxes. Nothing random, so the CRCs are the same at every start.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

final class CacheBuilder {
	/** The archives the client opens, 0..21. */
	static final int ARCHIVES = 22;
	static final int VERSION = 1;

	/** Archive 8 (sprites) and 13 (font metrics) must give a font the same group id. */
	static final String[] FONTS = {"font_small", "font_medium", "font_large"};
	static final int[][] GLYPH_SIZES = {{5, 8}, {6, 11}, {8, 14}};
	/**
	 * Sprite groups of archive 8 the title, login and world-select screens load by name: name,
	 * width, height, then one colour per sprite (the count). Sizes follow where the readers draw
	 * them; the comments say which.
	 */
	static final Object[][] SCREEN_SPRITES = {
		// The next fifteen: LoginFireAnimation.loadTitleScreen; COUNT_TITLE_FILES counts them
		// (ClientSettings.extraEntries and optionalNames). The logo is centred on x 382, y 18.
		{"logo", 200, 60, new int[] {0x7a5a20}},
		// LoginRenderer.drawLoginScreen centres the box on (centerX + 180, 271) from its corner
		// (centerX, 171).
		{"titlebox", 360, 200, new int[] {0x404040}},
		// Drawn at (x - 73, y - 20), its label laid out in a 144x40 box from that corner; lighter
		// than the box it stands on.
		{"titlebutton", 144, 40, new int[] {0x6e6e6e}},
		// Login page 10: the 218x68 area LoginClickHandler takes, drawn from middleX - 109.
		{"titlebutton_large", 218, 68, new int[] {0x6e6e6e}},
		// Drawn from middleX - 48, 18 px into the large button when there is no message.
		{"play_now_text", 96, 32, new int[] {0x9a9a9a}},
		// Loaded and not kept.
		{"titlebutton_wide42,1", 200, 42, new int[] {0x6e6e6e}},
		// The fire seeds its heat map from one of the first 12.
		{"runes", 32, 32, fill(12, 0x404040)},
		// 0 sound on, 1 muted; drawn at (baseX + 725, 463), clicked from x 715, y 453.
		{"title_mute", 32, 32, new int[] {0x4a6a4a, 0x6a3a3a}},
		// ChatMessage.create: 0 off, 2 off under the mouse, 4 on, 6 on under the mouse.
		{"options_radio_buttons,0", 16, 16, new int[] {0x1c1c1c}},
		{"options_radio_buttons,4", 16, 16, new int[] {0xc8c8c8}},
		{"options_radio_buttons,2", 16, 16, new int[] {0x585858}},
		{"options_radio_buttons,6", 16, 16, new int[] {0xf0f0f0}},
		{"logo_deadman_mode", 200, 60, new int[] {0x7a2020}},
		{"logo_seasonal_mode", 200, 60, new int[] {0x20607a}},
		{"logo_speedrunning", 200, 60, new int[] {0x207a40}},
		// LoginRenderer.drawLoginScreen: the world button, a 100x35 box at (baseX + 5, 463).
		{"sl_button", 100, 35, new int[] {0x5a5a6e}},
		// AsyncLoader.drawSlotsPanel. One 88x19 cell background per TileType index 0..15 (even
		// free, odd members; 0/1 are the plain worlds, the others the seven world types). Mid-tones,
		// so that the black world number and the white count on them both show.
		{"sl_back", 88, 19, new int[] {
			0x7a7a7a, 0x8a8a6a, 0x6a7a8a, 0x7a8a9a, 0x9a6a6a, 0xaa7a7a, 0x6a8a8a, 0x7a9a9a,
			0x8a7a9a, 0x9a8aaa, 0x6a8a6a, 0x7a9a7a, 0x9a8a6a, 0xaa9a7a, 0x8a6a8a, 0x9a7a9a}},
		// Flag per location (0..7), then the same eight for members worlds; drawn at cell x + 29.
		{"sl_flags", 16, 15, new int[] {
			0x3a3a3a, 0x4a3a2a, 0x2a3a4a, 0x3a4a2a, 0x4a2a3a, 0x2a4a4a, 0x4a4a2a, 0x3a2a4a,
			0xd0c090, 0xd0b080, 0xb0c0d0, 0xc0d0a0, 0xd0a0b0, 0xa0d0d0, 0xd0d0a0, 0xc0a0d0}},
		// Sort arrows at column x and x + 15 (clicked over 15x15 from y 4): 0 and 1 plain, 2 and 3
		// in their place on the column the list is sorted by, for its direction.
		{"sl_arrows", 14, 15, new int[] {0x606060, 0x606060, 0xd0d0d0, 0xd0d0d0}},
		// Beside the two header lines: 1 at y 1, 0 at y 12.
		{"sl_stars", 10, 10, new int[] {0x808080, 0xd0b040}},
		// Page arrows at the sides, halfway down (clicked over their width, 50 px above and below).
		{"leftarrow", 20, 60, new int[] {0x8a8a8a}},
		{"rightarrow", 20, 60, new int[] {0x8a8a8a}}};
	/** The eleven sprite groups GraphicsDefaultsConfig names, in its field order, start here. */
	static final int DEFAULT_SPRITES = FONTS.length + SCREEN_SPRITES.length;

	/** Per archive: group id -> {name or null, the group's one file}. */
	final List<TreeMap<Integer, Object[]>> archives = new ArrayList<>();
	/** Containers by (archive << 16 | group), as the server sends them. */
	final Map<Integer, byte[]> containers = new HashMap<>();

	private CacheBuilder() {
		for (int i = 0; i < ARCHIVES; i++) {
			archives.add(new TreeMap<>());
		}
	}

	byte[] get(int archive, int group) {
		return containers.get(archive << 16 | group);
	}

	static CacheBuilder build() {
		CacheBuilder c = new CacheBuilder();
		for (int f = 0; f < FONTS.length; f++) {
			int w = GLYPH_SIZES[f][0], h = GLYPH_SIZES[f][1];
			int[] widths = new int[256], heights = new int[256];
			byte[] metrics = new byte[257];
			for (int ch = 32; ch < 256; ch++) {
				if (ch < 127 || ch >= 160) {
					metrics[ch] = (byte) (w + 1);
					if (ch != 32 && ch != 160) {
						widths[ch] = w;
						heights[ch] = h;
					}
				}
			}
			metrics[256] = (byte) h; // ascent: glyph boxes stand on the baseline
			c.put(8, f, FONTS[f], sprites(widths, heights, w, h, fill(256, 0xffffff)));
			c.put(13, f, FONTS[f], metrics);
		}
		for (int i = 0; i < SCREEN_SPRITES.length; i++) {
			Object[] s = SCREEN_SPRITES[i];
			c.put(8, FONTS.length + i, (String) s[0], sprites((Integer) s[1], (Integer) s[2], (int[]) s[3]));
		}
		byte[] defaults = new byte[13];
		defaults[0] = 2;
		for (int i = 0; i < 11; i++) {
			c.put(8, DEFAULT_SPRITES + i, null, sprites(16, 16, fill(8, 0x808080)));
			defaults[1 + i] = (byte) (DEFAULT_SPRITES + i); // ids below 128: one-byte smarts
		}
		c.put(17, 3, null, defaults); // defaults[12] = 0 ends the opcodes
		c.put(10, 0, "title.jpg", jpeg(383, 503, new Color(0x20, 0x20, 0x30)));
		byte[] huffman = new byte[256];
		Arrays.fill(huffman, (byte) 8); // 256 codes of 8 bits: a complete code
		c.put(10, 1, "huffman", huffman);
		c.put(19, 0, "primary", worldMapArea());
		c.pack();
		return c;
	}

	void put(int archive, int group, String name, byte[] file) {
		archives.get(archive).put(group, new Object[] {name, file});
	}

	/** Packs every group, then each archive's reference table, then the master index. */
	private void pack() {
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(master);
		try {
			for (int a = 0; a < ARCHIVES; a++) {
				TreeMap<Integer, Object[]> groups = archives.get(a);
				boolean named = false;
				for (Object[] g : groups.values()) {
					named |= g[0] != null;
				}
				ByteArrayOutputStream table = new ByteArrayOutputStream();
				DataOutputStream t = new DataOutputStream(table);
				t.writeByte(6);
				t.writeInt(VERSION);
				t.writeByte(named ? 1 : 0);
				t.writeShort(groups.size());
				int last = 0;
				for (int id : groups.keySet()) {
					t.writeShort(id - last);
					last = id;
				}
				if (named) {
					for (Object[] g : groups.values()) {
						t.writeInt(g[0] == null ? 0 : ((String) g[0]).toLowerCase().hashCode());
					}
				}
				for (Map.Entry<Integer, Object[]> e : groups.entrySet()) {
					byte[] container = container(2, (byte[]) e.getValue()[1]);
					containers.put(a << 16 | e.getKey(), container);
					t.writeInt(crc(container));
				}
				for (int i = 0; i < groups.size(); i++) {
					t.writeInt(VERSION);
				}
				for (int i = 0; i < groups.size(); i++) {
					t.writeShort(1); // one file per group ...
				}
				for (int i = 0; i < groups.size(); i++) {
					t.writeShort(0); // ... with id 0
				}
				if (named) {
					for (int i = 0; i < groups.size(); i++) {
						t.writeInt(0); // its name is "", the hash of which is 0
					}
				}
				byte[] container = container(0, table.toByteArray());
				containers.put(255 << 16 | a, container);
				m.writeInt(crc(container));
				m.writeInt(VERSION);
			}
			containers.put(255 << 16 | 255, container(0, master.toByteArray()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** compression u8, packed length i32, [unpacked length i32], packed bytes. */
	static byte[] container(int compression, byte[] data) throws IOException {
		byte[] packed = data;
		if (compression == 2) {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(z)) {
				out.write(data);
			}
			packed = z.toByteArray();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(packed.length);
		if (compression != 0) {
			out.writeInt(data.length);
		}
		out.write(packed);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** count times the colour rgb. */
	static int[] fill(int count, int rgb) {
		int[] colours = new int[count];
		Arrays.fill(colours, rgb);
		return colours;
	}

	/** One sprite of width x height per colour, each all of its colour. */
	static byte[] sprites(int width, int height, int[] colours) {
		int[] widths = new int[colours.length], heights = new int[colours.length];
		Arrays.fill(widths, width);
		Arrays.fill(heights, height);
		return sprites(widths, heights, width, height, colours);
	}

	/**
	 * Per sprite: u8 0 (row by row) and width*height palette indexes, all the index of its colour;
	 * then the palette (u24 each, entry 0, which is transparent, not stored); then canvas width u16,
	 * height u16, palette size - 1 u8, x offsets, y offsets, widths, heights (u16 each per sprite)
	 * and the count u16.
	 */
	static byte[] sprites(int[] widths, int[] heights, int canvasWidth, int canvasHeight, int[] colours) {
		int count = widths.length;
		List<Integer> palette = new ArrayList<>();
		for (int rgb : colours) {
			if (!palette.contains(rgb)) {
				palette.add(rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (int i = 0; i < count; i++) {
				out.writeByte(0);
				int index = 1 + palette.indexOf(colours[i]);
				for (int p = 0; p < widths[i] * heights[i]; p++) {
					out.writeByte(index);
				}
			}
			for (int rgb : palette) {
				out.writeByte(rgb >> 16);
				out.writeShort(rgb);
			}
			out.writeShort(canvasWidth);
			out.writeShort(canvasHeight);
			out.writeByte(palette.size());
			for (int i = 0; i < 2 * count; i++) {
				out.writeShort(0);
			}
			for (int w : widths) {
				out.writeShort(w);
			}
			for (int h : heights) {
				out.writeShort(h);
			}
			out.writeShort(count);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	static byte[] jpeg(int width, int height, Color colour) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(image, "jpg", bytes)) {
				throw new IOException("no JPEG writer");
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * One area with no sections: name and description (CP1252, 0-ended), origin (plane << 28 |
	 * x << 14 | y), region size, priority, a skipped byte, members, flags, section count.
	 */
	static byte[] worldMapArea() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBytes("main");
			out.writeByte(0);
			out.writeByte(0);
			out.writeInt(0);
			out.writeInt(-1);
			out.writeInt(-1);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
