// Stand-in for the game's update server: the small cache it serves, built in memory at start-up.
// Every layout here is written from the reader in the client tree that takes it:
// - master index 255/255 and reference tables 255/i: ResourceDownloader.writeGroup,
//   CacheArchive.receiveIndexData and Archive.writeGroupChecked0 (format 6, flags bit 0 = names,
//   names hashed as Archive.hashName does);
// - containers (compression 0 none, 2 gzip): Archive.decompress, GzipDecompressor.decompressInto;
//   a group of several files: Archive.unpackGroup (the files, then one chunk's size deltas, then
//   the chunk count 1); a sealed group: Archive.decipher undone (XTEA over the whole 8-byte
//   blocks from byte 5 of the container), as Archive.unpackGroup deciphers it with the keys
//   MusicPatchMixer.loadMapRegions passes;
// - sprite files: GroupId.loadIndexData (what SkeletonBone.readBuffer and SpriteLoader2 call);
//   the title, login and world-select sprites are the groups LoginFireAnimation.loadTitleScreen,
//   LoginRenderer.drawLoginScreen and AsyncLoader.drawSlotsPanel load by name (Mode.tryLoadMode,
//   SpriteLoader2.loadSprites, and loadSpritesA for "sl_back"), sized where those draw them;
// - font metrics: BaseFont.readMetrics, read beside the glyph sprites by SpriteLoader2.loadSpriteByName;
// - huffman: HuffmanCodec(byte[]) (one code length per byte value);
// - graphics defaults (archive 17, group 3): GraphicsDefaultsConfig.loadDefaults via Archive.readGroup;
// - world map area (archive 19, group "primary"): WorldMapArea.decode, as ResourceCache.init reads it;
// - title.jpg: ClientUtil.decodeImage (ImageIO);
// - map files (archive 5, groups "m<x>_<y>" and "l<x>_<y>", named as MapRegionUtil.loadMapRegions
//   looks them up): the terrain as ClientSettings.loadTileBlock and WorldMapRegion3.loadTerrainTile
//   read it, the locs as RegionLoader.areObjectsLoaded and MapLoader.decodeTileData read them;
// - config archive 2: underlays (group 8) FloorUnderlay.get, kits (group 3) KitDefinition /
//   PcmPlayer.loadConfig, locs (group 6) LocDefinitionLoader.load and LocDefinition.decodeOpcode,
//   NPCs (group 9) RsaUtils.getDefinition and CacheTableC.decodeOpcode;
// - models (archive 7, one group per model, file 0): ModelData(byte[]); colours are 16-bit HSL
//   as TileSlot.packHsl packs them; faces are wound so that Model.drawFaces draws their outsides.
// What it holds: 2 config (underlay 0, kits 0..13, locs 0..2, NPCs 0..1), 5 the scenario's region
// (terrain and the locs, sealed with its key) and flat terrain for the eight regions around it,
// 7 the models, 8 sprites (the fonts' glyphs, the title and login sprites, the world-select
// sprites, the eleven sets the graphics defaults name), 10 title.jpg and huffman, 13 font
// metrics, 17 graphics defaults, 19 one world map area; every other archive 0..21 has an empty
// reference table, which the loading stages accept.
// Groups hold one file (id 0, named "") except the config groups, which hold files 0..n-1.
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

	/** The archives of the map files, the models and the config groups. */
	static final int CONFIG = 2, MAPS = 5, MODELS = 7;
	/** The config groups: kits, locs, underlays, NPCs. */
	static final int KITS = 3, LOCS = 6, UNDERLAYS = 8, NPCS = 9;
	/** The region stood in for when the settings name none, and its key (none: the loc file plain). */
	static final int DEFAULT_REGION_X = 50, DEFAULT_REGION_Y = 50;
	static final int[] NO_KEY = {0, 0, 0, 0};

	/** Model ids (groups of archive 7): the locs', the NPCs', then the seven body parts'. */
	static final int WALL_MODEL = 0, TABLE_MODEL = 1, TREE_MODEL = 2, GUARD_MODEL = 3, MAN_MODEL = 4, BODY_MODELS = 5;
	/** Loc ids (files of config group 6). */
	static final int WALL = 0, TABLE = 1, TREE = 2;
	/** Loc shapes (MapLoader.decodeTileData, SceneryBuilder.placeInScene): a straight wall, a game object. */
	static final int WALL_SHAPE = 0, OBJECT_SHAPE = 10;
	/**
	 * The locs of the region: id, shape, rotation, x, y (tiles inside the region, plane 0). A
	 * wall four tiles long with a gap, two tables, three trees; the middle tile (32, 32), where a
	 * player is put, stays free.
	 */
	static final int[][] PLACEMENTS = {
		{WALL, WALL_SHAPE, 1, 24, 38}, {WALL, WALL_SHAPE, 1, 25, 38}, {WALL, WALL_SHAPE, 1, 27, 38}, {WALL, WALL_SHAPE, 1, 28, 38},
		{TABLE, OBJECT_SHAPE, 0, 26, 35}, {TABLE, OBJECT_SHAPE, 0, 28, 35},
		{TREE, OBJECT_SHAPE, 0, 36, 36}, {TREE, OBJECT_SHAPE, 0, 40, 33}, {TREE, OBJECT_SHAPE, 0, 34, 42}};
	/** The ground's colour (the one underlay, id 0; terrain opcode 82 names it). */
	static final int GROUND_RGB = 0x4a7a32;

	/** Per archive: group id -> {name or null, the group's files by id 0..n-1}. */
	final List<TreeMap<Integer, Object[]>> archives = new ArrayList<>();
	/** The XTEA keys of the sealed groups, by (archive << 16 | group). */
	final Map<Integer, int[]> keys = new HashMap<>();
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

	/**
	 * The cache, with the map files of region (regionX, regionY) (regions of 64 by 64 tiles) and
	 * its loc file sealed with key (four ints; all 0 leaves it plain, as the client then reads it).
	 */
	static CacheBuilder build(int regionX, int regionY, int[] key) {
		if (regionX < 1 || regionX > 254 || regionY < 1 || regionY > 254) {
			throw new IllegalArgumentException("region " + regionX + "," + regionY + ": each must be 1 to 254, so that the regions around it exist");
		}
		if (key.length != 4) {
			throw new IllegalArgumentException("a region key is four ints");
		}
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
		c.region(regionX, regionY, key);
		c.pack();
		return c;
	}

	void put(int archive, int group, String name, byte[] file) {
		putFiles(archive, group, name, new byte[][] {file});
	}

	/** A group of several files, ids 0 to files.length - 1. */
	void putFiles(int archive, int group, String name, byte[][] files) {
		archives.get(archive).put(group, new Object[] {name, files});
	}

	/**
	 * The scenario's region and what its scene shows: the config groups (the ground's underlay,
	 * the kits the default appearance wears, the loc and NPC definitions), their models, the
	 * region's terrain and locs, and flat terrain for the eight regions around it, which a map
	 * rebuild in the region also asks for (a region absent from archive 5 would be left unpainted).
	 */
	void region(int regionX, int regionY, int[] key) {
		put(CONFIG, UNDERLAYS, null, underlay(GROUND_RGB));
		put(MODELS, WALL_MODEL, null, model(box(-64, -52, -240, 0, -64, 64, hsl(8, 1, 70))));
		put(MODELS, TABLE_MODEL, null, model(box(-48, 48, -72, -60, -40, 40, hsl(6, 4, 40)), box(-40, -32, -60, 0, -32, -24, hsl(6, 4, 34)),
				box(32, 40, -60, 0, -32, -24, hsl(6, 4, 34)), box(-40, -32, -60, 0, 24, 32, hsl(6, 4, 34)), box(32, 40, -60, 0, 24, 32, hsl(6, 4, 34))));
		put(MODELS, TREE_MODEL, null, model(box(-16, 16, -200, 0, -16, 16, hsl(6, 4, 30)), box(-56, 56, -360, -200, -56, 56, hsl(20, 5, 36))));
		put(MODELS, GUARD_MODEL, null, model(box(-24, 24, -200, 0, -16, 16, hsl(40, 5, 40))));
		put(MODELS, MAN_MODEL, null, model(box(-24, 24, -190, 0, -16, 16, hsl(30, 3, 50))));
		// The body parts in KitDefinition's slot order: head, jaw, torso, arms, hands, legs, feet.
		int skin = hsl(5, 3, 80), shirt = hsl(40, 4, 50), trousers = hsl(42, 2, 30), shoes = hsl(6, 2, 20);
		int[][] parts = {
			box(-16, 16, -196, -164, -16, 16, skin), box(-8, 8, -164, -152, -8, 8, skin),
			box(-24, 24, -152, -92, -12, 12, shirt), box(-36, 36, -148, -108, -8, 8, shirt),
			box(-36, 36, -108, -96, -6, 6, skin), box(-18, 18, -92, -10, -10, 10, trousers),
			box(-20, 20, -10, 0, -10, 16, shoes)};
		byte[][] kits = new byte[14][];
		for (int part = 0; part < parts.length; ++part) {
			put(MODELS, BODY_MODELS + part, null, model(parts[part]));
			// Kits 0 to 6 are body parts 0 to 6, the first gender's; 7 to 13 the same for the
			// other (MapRegionUtil.assignSlot looks 7 further on for it).
			kits[part] = kit(part, BODY_MODELS + part);
			kits[7 + part] = kit(7 + part, BODY_MODELS + part);
		}
		putFiles(CONFIG, KITS, null, kits);
		putFiles(CONFIG, LOCS, null, new byte[][] {
			loc("Wall", WALL_MODEL, 1, 1), loc("Table", TABLE_MODEL, 1, 1), loc("Tree", TREE_MODEL, 1, 1)});
		putFiles(CONFIG, NPCS, null, new byte[][] {npc("Guard", GUARD_MODEL), npc("Man", MAN_MODEL)});
		byte[] flat = terrain();
		for (int x = regionX - 1; x <= regionX + 1; ++x) {
			for (int y = regionY - 1; y <= regionY + 1; ++y) {
				put(MAPS, (x - regionX + 1) * 3 + y - regionY + 1, "m" + x + "_" + y, flat);
			}
		}
		int locGroup = 9;
		put(MAPS, locGroup, "l" + regionX + "_" + regionY, locs(PLACEMENTS));
		if (key[0] != 0 || key[1] != 0 || key[2] != 0 || key[3] != 0) {
			keys.put(MAPS << 16 | locGroup, key.clone());
		}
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
					byte[] container = container(2, group((byte[][]) e.getValue()[1]));
					int[] key = keys.get(a << 16 | e.getKey());
					if (key != null) {
						encipher(container, key);
					}
					containers.put(a << 16 | e.getKey(), container);
					t.writeInt(crc(container));
				}
				for (int i = 0; i < groups.size(); i++) {
					t.writeInt(VERSION);
				}
				for (Object[] g : groups.values()) {
					t.writeShort(((byte[][]) g[1]).length);
				}
				for (Object[] g : groups.values()) {
					for (int f = 0; f < ((byte[][]) g[1]).length; f++) {
						t.writeShort(f == 0 ? 0 : 1); // ids 0, 1, ... as deltas
					}
				}
				if (named) {
					for (Object[] g : groups.values()) {
						for (int f = 0; f < ((byte[][]) g[1]).length; f++) {
							t.writeInt(0); // each file's name is "", the hash of which is 0
						}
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

	/**
	 * A group's bytes: its one file, or its files one after another, then, for the one chunk
	 * they make, each file's size less the one before's (i32), then the chunk count (u8).
	 */
	static byte[] group(byte[][] files) throws IOException {
		if (files.length == 1) {
			return files[0];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : files) {
			out.write(file);
		}
		int last = 0;
		for (byte[] file : files) {
			out.writeInt(file.length - last);
			last = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/**
	 * Seals a container in place with XTEA: the whole 8-byte blocks from byte 5 to the end of
	 * its packed bytes, which Archive.decipher opens again with the same four keys.
	 */
	static void encipher(byte[] container, int[] key) {
		int end = 9 + ((container[1] & 255) << 24 | (container[2] & 255) << 16 | (container[3] & 255) << 8 | container[4] & 255);
		if (container[0] == 0) {
			end -= 4;
		}
		end = Math.min(end, container.length);
		for (int at = 5; at + 8 <= end; at += 8) {
			int v0 = (container[at] & 255) << 24 | (container[at + 1] & 255) << 16 | (container[at + 2] & 255) << 8 | container[at + 3] & 255;
			int v1 = (container[at + 4] & 255) << 24 | (container[at + 5] & 255) << 16 | (container[at + 6] & 255) << 8 | container[at + 7] & 255;
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + key[sum & 3]);
				sum += 0x9E3779B9;
				v1 += ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + key[sum >>> 11 & 3]);
			}
			for (int i = 0; i < 4; i++) {
				container[at + i] = (byte) (v0 >> 24 - 8 * i);
				container[at + 4 + i] = (byte) (v1 >> 24 - 8 * i);
			}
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

	/**
	 * A region's terrain, flat: each of the 64 by 64 tiles of plane 0 (x by x, y by y) has
	 * underlay 1 (opcode 81 + 1; FloorUnderlay id 0) and height 0 (opcode 1, u16), which ends the
	 * tile; the tiles of planes 1 to 3 end at once (opcode 0) and so sit 240 above the plane below.
	 */
	static byte[] terrain() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int tile = 0; tile < 64 * 64; tile++) {
				if (plane == 0) {
					bytes.write(82);
					bytes.write(1);
					bytes.write(0);
				}
				bytes.write(0);
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * A region's locs, by id: the id's step from the one before (a smart run, from -1), then its
	 * tiles, each the step (plus 1, a smart) of plane << 12 | x << 6 | y from the one before
	 * (from 0) and a byte shape << 2 | rotation, then a smart 0; a 0 step of id ends the file.
	 */
	static byte[] locs(int[][] placements) {
		TreeMap<Integer, TreeMap<Integer, Integer>> byId = new TreeMap<>();
		for (int[] p : placements) {
			byId.computeIfAbsent(p[0], id -> new TreeMap<>()).put(p[3] << 6 | p[4], p[1] << 2 | p[2]);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int lastId = -1;
		for (Map.Entry<Integer, TreeMap<Integer, Integer>> e : byId.entrySet()) {
			smart(bytes, e.getKey() - lastId);
			lastId = e.getKey();
			int lastTile = 0;
			for (Map.Entry<Integer, Integer> t : e.getValue().entrySet()) {
				smart(bytes, t.getKey() - lastTile + 1);
				lastTile = t.getKey();
				bytes.write(t.getValue());
			}
			smart(bytes, 0);
		}
		smart(bytes, 0);
		return bytes.toByteArray();
	}

	/** PacketBuffer.readSmart's layout: below 128 a byte, else a u16 with the top bit set. */
	static void smart(ByteArrayOutputStream bytes, int value) {
		if (value < 0 || value >= 32768) {
			throw new IllegalArgumentException("smart " + value);
		}
		if (value >= 128) {
			bytes.write(value + 32768 >> 8);
		}
		bytes.write(value);
	}

	/** An underlay: opcode 1 and its colour (u24), then 0. */
	static byte[] underlay(int rgb) {
		return new byte[] {1, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0};
	}

	/** A kit: opcode 1 its body part (u8), 2 its models (a count, u16 each), then 0. */
	static byte[] kit(int bodyPart, int model) {
		return new byte[] {1, (byte) bodyPart, 2, 1, (byte) (model >> 8), (byte) model, 0};
	}

	/** A loc: opcode 1 its models (a count, u16 each), 2 its name, 3 and 4 its size, then 0. */
	static byte[] loc(String name, int model, int sizeX, int sizeY) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeByte(1);
			out.writeShort(model);
			out.writeByte(2);
			out.writeBytes(name);
			out.writeByte(0);
			out.writeByte(3);
			out.writeByte(sizeX);
			out.writeByte(4);
			out.writeByte(sizeY);
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** An NPC: opcode 1 its size (1), 15 its models (a count, u16 each), 16 its name, then 0. */
	static byte[] npc(String name, int model) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(15);
			out.writeByte(1);
			out.writeShort(model);
			out.writeByte(16);
			out.writeBytes(name);
			out.writeByte(0);
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** A 16-bit HSL colour: hue 0..63, saturation 0..7, lightness 0..127. */
	static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	/**
	 * A box from (x0, y0, z0) to (x1, y1, z1) in one colour, y negative upward: x, y and z of its
	 * 8 corners (corner i has bit 0 for x1, bit 1 for y1, bit 2 for z1), then its 12 triangles
	 * (three corners each and the colour), each turned so that (b - a) x (c - a) points out of
	 * the box, which is the side Model.drawFaces draws.
	 */
	static int[] box(int x0, int x1, int y0, int y1, int z0, int z1, int colour) {
		int[] b = new int[24 + 12 * 4];
		for (int i = 0; i < 8; i++) {
			b[3 * i] = (i & 1) == 0 ? x0 : x1;
			b[3 * i + 1] = (i & 2) == 0 ? y0 : y1;
			b[3 * i + 2] = (i & 4) == 0 ? z0 : z1;
		}
		// Each side: its four corners in order round it.
		int[][] sides = {{0, 2, 6, 4}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 1, 3, 2}, {4, 5, 7, 6}};
		int at = 24;
		for (int[] q : sides) {
			for (int[] t : new int[][] {{q[0], q[1], q[2]}, {q[0], q[2], q[3]}}) {
				long[] u = new long[3], v = new long[3], out = new long[3];
				for (int k = 0; k < 3; k++) {
					u[k] = b[3 * t[1] + k] - b[3 * t[0] + k];
					v[k] = b[3 * t[2] + k] - b[3 * t[0] + k];
					// From the box's middle to the side's middle.
					out[k] = (b[3 * q[0] + k] + b[3 * q[2] + k]) - (b[k] + b[21 + k]);
				}
				long dot = (u[1] * v[2] - u[2] * v[1]) * out[0] + (u[2] * v[0] - u[0] * v[2]) * out[1] + (u[0] * v[1] - u[1] * v[0]) * out[2];
				b[at++] = t[0];
				b[at++] = dot > 0 ? t[1] : t[2];
				b[at++] = dot > 0 ? t[2] : t[1];
				b[at++] = colour;
			}
		}
		return b;
	}

	/**
	 * A model of boxes (as box gives them), ModelData's layout: vertex and face counts (u16), flags
	 * 0 (no textures), x, y, z of each vertex (s16), then each face's three vertices and colour (u16).
	 */
	static byte[] model(int[]... boxes) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(8 * boxes.length);
			out.writeShort(12 * boxes.length);
			out.writeByte(0);
			for (int[] b : boxes) {
				for (int i = 0; i < 24; i++) {
					out.writeShort(b[i]);
				}
			}
			for (int n = 0; n < boxes.length; n++) {
				for (int f = 0; f < 12; f++) {
					for (int k = 0; k < 3; k++) {
						out.writeShort(8 * n + boxes[n][24 + 4 * f + k]);
					}
					out.writeShort(boxes[n][24 + 4 * f + 3]);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
