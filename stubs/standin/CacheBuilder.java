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
// - the world map (archives 18 to 20, the element definitions and their sprites): WorldMapContent;
// - sound effects (archive 4), the loc that plays one as its area sound and a script that plays
//   the other: SoundContent;
// - hitsplats (config group 32) and a spot animation (config group 13) with its model and
//   sequence: EffectContent;
// - title.jpg: ClientUtil.decodeImage (ImageIO);
// - map files (archive 5, groups "m<x>_<y>" and "l<x>_<y>", named as MapRegionUtil.loadMapRegions
//   looks them up): the terrain as ClientSettings.loadTileBlock and WorldMapRegion3.loadTerrainTile
//   read it, the locs as RegionLoader.areObjectsLoaded and MapLoader.decodeTileData read them;
// - config archive 2: underlays (group 8) FloorUnderlay.get, kits (group 3) KitDefinition /
//   PcmPlayer.loadConfig, locs (group 6) LocDefinitionLoader.load and LocDefinition.decodeOpcode,
//   NPCs (group 9) RsaUtils.getDefinition and CacheTableC.decodeOpcode, sequences (group 2,
//   LabelHolder.GROUP) LabelHolder.decodeOpcode, items (group 10) SceneLayer.loadDefinition and
//   GameState.readOpcode, spot animations (group 13) DefinitionLoader.loadDefinition and
//   SpotAnimationDef.decodeField, client variables (group 19; their count sizes VarcStore) VarcInt;
// - models (archive 7, one group per model, file 0): ModelData(byte[]); colours are 16-bit HSL
//   as TileSlot.packHsl packs them; faces are wound so that Model.drawFaces draws their outsides;
// - frame sets (archive 0, a group per sequence, a file per frame, packed group << 16 | file in
//   the sequence): TaskRunner(Archive, Archive, int, boolean) as ClientScript.loadModel loads it,
//   CurveTrack.decodeTrack and CurvePoint.readChecked; skeletons (archive 1, file 0 of the group
//   the frame names): SkeletonDefinition(int, byte[]);
// - interfaces (archive 3, a group per interface, a file per component): WidgetCache.loadWidgets,
//   Widget2.decodeExtended and readProperties (the first byte -1, then numbered properties);
// - client scripts (archive 12, group = script id, file 0): DefinitionLoader2.loadDefinition and
//   ScriptArgsDecoder (run by client.copy$runScriptLogic; opcodes 100 and up by their families).
// What it holds: 0 the frame sets of sequences 0 (stand) and 1 (walk), two frames each; 1 their
// skeleton 0 (one bone); 2 config (sequences 0..1, kits 0..13, locs 0..3, underlay 0, NPCs 0..1
// with stand 0, walk and run 1 and an option, items 1 "Apple" and 995 "Coins" (stackable), varcs
// 0..1, 0 persistent; the table's and the tree's locs have an option; EffectContent adds sequence
// 2, spot animation 0, which projectiles show too, the hitsplats and a health bar);
// 3 the root interface, group 1 (below); 5 the scenario's region (terrain and the locs, sealed
// with its key) and flat terrain for the eight regions around it; 7 the models (items' 12, 13,
// the spot animation's 31);
// 8 sprites (the fonts' glyphs, the title and login sprites, the world-select sprites, the eleven
// sets the graphics defaults name, then the minimap's and the compass's shapes); 10 title.jpg
// and huffman; 12 client scripts 1..4 (below); 13 font metrics; 17 graphics defaults; 18-20 the
// world map (WorldMapContent); every other archive 0..21 has an empty reference table, which the loading
// stages accept.
// The root interface (group 1) is laid out for a 765 by 503 canvas; component id = 1 << 16 | child:
//   65536 (0) the layer (kind 0) that holds the rest, onLoad script 1;
//   65537 (1) the background (kind 3, filled);
//   65538 (2) the 3D view (content 1337) at 4,4, 512 by 334;
//   65539 (3) the minimap (content 1338, kind 5) at 564,8, over a 152 by 152 shape sprite;
//   65540 (4) the compass (content 1339, kind 5) at 526,8, over a 33 by 33 shape sprite;
//   65541 (5) the chat box (kind 3, filled); 65542 (6) and 65543 (7) its two lines (kind 4);
//   65544 (8) the inventory tab (kind 3, filled); 65545 (9) its title (kind 4);
//   65546 (10) the inventory layer (kind 0), whose handler 1414 (inventory 93 changed) runs
//         script 2 (93, 65547, 28); 65547..65574 (11..38) its 28 item slots (kind 5, 36 by 32);
//   65575 (39) a button (kind 3, filled) with op 1 "Ping" (flags bit 1), onOp script 3 (the op);
//   65576 (40) its label (kind 4); 65577 (41) its tooltip (kind 8, the text shown on hover);
//   65578 (42) the switch's text (kind 4, right of the first chat line), whose handler 1407
//         (varp 43 changed) runs script 4.
// Scripts: 1 (onLoad) sets varc 1 to 1, writes "Interface loaded." in chat line 65543 (op 2112),
// calls 2 for inventory 93 and calls 4; 2 (inventory, first slot component, slot count) puts each
// slot's item and count (ops 3301, 3302) in its component (op 2200); 3 (op) counts the press in
// varc 0, sends the number in an ID_INPUT packet (op 3115) and writes "Ping sent." in chat line
// 65543; 4 writes "Switch: on" in 65578 while varp 43 is not 0, else "Switch: off".
// Groups hold one file (id 0, named "") except the config, frame-set and interface groups, which
// hold files 0..n-1 (the items group files 1 and 995).
// MusicContent adds the music: its tracks (archive 6), jingle (11), patches (15) and samples (4).
// Art is blank: plain-colour boxes. Nothing random, so the CRCs are the same at every start.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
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
	 * wall four tiles long with a gap, two tables, three trees, SoundContent's fountain; the middle
	 * tile (32, 32), where a player is put, stays free.
	 */
	static final int[][] PLACEMENTS = {
		{WALL, WALL_SHAPE, 1, 24, 38}, {WALL, WALL_SHAPE, 1, 25, 38}, {WALL, WALL_SHAPE, 1, 27, 38}, {WALL, WALL_SHAPE, 1, 28, 38},
		{TABLE, OBJECT_SHAPE, 0, 26, 35}, {TABLE, OBJECT_SHAPE, 0, 28, 35},
		{TREE, OBJECT_SHAPE, 0, 36, 36}, {TREE, OBJECT_SHAPE, 0, 40, 33}, {TREE, OBJECT_SHAPE, 0, 34, 42},
		{SoundContent.FOUNTAIN, OBJECT_SHAPE, 0, SoundContent.FOUNTAIN_X, SoundContent.FOUNTAIN_Y}};
	/** The ground's colour (the one underlay, id 0; terrain opcode 82 names it). */
	static final int GROUND_RGB = 0x4a7a32;

	/** The archives of the frame sets, the skeletons, the interfaces and the client scripts. */
	static final int FRAME_SETS = 0, SKELETONS = 1, INTERFACES = 3, SCRIPTS = 12;
	/** The config groups of the sequences (LabelHolder.GROUP), the items and the client variables. */
	static final int SEQUENCES = 2, ITEMS = 10, VARCS = 19;
	/** Sequence ids (files of config group 2): the stand and the walk of NPCs and players. */
	static final int STAND = 0, WALK = 1;
	/** The frame-set group of each sequence (archive 0), its two frames files 0 and 1, and the skeleton (archive 1). */
	static final int STAND_FRAMES = 0, WALK_FRAMES = 1, SKELETON = 0;
	/** Item ids (files of config group 10) and their models (groups of archive 7, after the body parts). */
	static final int COINS = 995, APPLE = 1, COINS_MODEL = BODY_MODELS + 7, APPLE_MODEL = BODY_MODELS + 8;
	/** The inventory the interface shows, and its slots. */
	static final int INVENTORY = 93, SLOTS = 28;
	/** Sprite groups of archive 8 after the graphics defaults' eleven: the minimap's and the compass's shapes. */
	static final int MINIMAP_SPRITE = DEFAULT_SPRITES + 11, COMPASS_SPRITE = DEFAULT_SPRITES + 12;
	/** Client script ids (groups of archive 12). */
	static final int ON_LOAD_SCRIPT = 1, INVENTORY_SCRIPT = 2, BUTTON_SCRIPT = 3, VARP_SCRIPT = 4;
	/**
	 * The int client variables (config group 19 holds varcs 0 and 1): the one the root's onLoad
	 * sets to 1, and the one the button counts its presses in, which is persistent (VarcInt's
	 * opcode 2): the client keeps it in preferences2.dat.
	 */
	static final int LOADED_VARC = 1, PRESSES_VARC = 0;
	/** The root interface (group of archive 3). */
	static final int ROOT = 1;
	/** Its components (files of the group; a component's id is ROOT << 16 | child). */
	static final int ROOT_LAYER = 0, BACKGROUND = 1, VIEWPORT = 2, MINIMAP = 3, COMPASS = 4, CHAT_BOX = 5,
			CHAT_LINE_1 = 6, CHAT_LINE_2 = 7, TAB = 8, TAB_TITLE = 9, INVENTORY_LAYER = 10, FIRST_SLOT = 11,
			BUTTON = FIRST_SLOT + SLOTS, BUTTON_LABEL = BUTTON + 1, TOOLTIP = BUTTON + 2, VARP_TEXT = BUTTON + 3,
			COMPONENTS = BUTTON + 4;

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
		c.region(regionX, regionY, key);
		c.game();
		WorldMapContent.add(c, regionX, regionY);
		SocialContent.add(c);
		MusicContent.add(c);
		SoundContent.add(c);
		EffectContent.add(c);
		c.pack();
		return c;
	}

	void put(int archive, int group, String name, byte[] file) {
		putFiles(archive, group, name, new byte[][] {file});
	}

	/** A group of several files, ids 0 to files.length - 1. */
	void putFiles(int archive, int group, String name, byte[][] files) {
		int[] ids = new int[files.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = i;
		}
		putFiles(archive, group, name, ids, files);
	}

	/** A group of several files with the given ids, ascending. */
	void putFiles(int archive, int group, String name, int[] ids, byte[][] files) {
		archives.get(archive).put(group, new Object[] {name, files, ids});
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
			loc("Wall", WALL_MODEL, 1, 1, null), loc("Table", TABLE_MODEL, 1, 1, "Search"), loc("Tree", TREE_MODEL, 1, 1, "Chop down")});
		putFiles(CONFIG, NPCS, null, new byte[][] {npc("Guard", GUARD_MODEL, "Attack"), npc("Man", MAN_MODEL, "Talk-to")});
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

	/**
	 * What the game's interface shows and its actors play: the root interface and its scripts,
	 * the items of its inventory with their models, the minimap's and compass's shapes, the client
	 * variables the scripts set, and the stand and walk sequences with their frame sets and
	 * skeleton.
	 */
	void game() {
		putFiles(CONFIG, VARCS, null, new byte[][] {{2, 0}, {0}});
		put(MODELS, COINS_MODEL, null, model(box(-24, 24, -12, 0, -24, 24, hsl(8, 6, 70))));
		put(MODELS, APPLE_MODEL, null, model(box(-20, 20, -40, 0, -20, 20, hsl(0, 6, 45)), box(-2, 2, -52, -40, -2, 2, hsl(10, 4, 25))));
		putFiles(CONFIG, ITEMS, null, new int[] {APPLE, COINS}, new byte[][] {item("Apple", APPLE_MODEL, false), item("Coins", COINS_MODEL, true)});
		put(8, MINIMAP_SPRITE, null, sprites(152, 152, new int[] {0x606060}));
		put(8, COMPASS_SPRITE, null, sprites(33, 33, new int[] {0x808080}));
		put(SKELETONS, SKELETON, null, new byte[] {1, 0, 0});
		// The stand bobs (translation y, column 4), the walk sways (rotation z, column 2).
		putFiles(FRAME_SETS, STAND_FRAMES, null, new byte[][] {frame(4, 0f), frame(4, -4f)});
		putFiles(FRAME_SETS, WALK_FRAMES, null, new byte[][] {frame(2, 0.1f), frame(2, -0.1f)});
		putFiles(CONFIG, SEQUENCES, null, new byte[][] {
			sequence(new int[] {STAND_FRAMES << 16, STAND_FRAMES << 16 | 1}, 30),
			sequence(new int[] {WALK_FRAMES << 16, WALK_FRAMES << 16 | 1}, 15)});
		rootInterface();
		scripts();
	}

	/** The id of component child of the root interface. */
	static int component(int child) {
		return ROOT << 16 | child;
	}

	/**
	 * The root interface for a 765 by 503 canvas: a layer holding a background, the 3D view
	 * (content 1337), the minimap (1338) over a sprite of its shape and the compass (1339); a
	 * chat box with two lines of text; an inventory tab, its title and a layer of SLOTS item
	 * slots; a button with op "Ping" that runs BUTTON_SCRIPT, its label, and a tooltip over it;
	 * the switch's text, which VARP_SCRIPT sets when varp SWITCH_VARP changes.
	 */
	void rootInterface() {
		byte[][] files = new byte[COMPONENTS][];
		int root = component(ROOT_LAYER);
		files[ROOT_LAYER] = new Component(0, -1, 0, 0, 765, 503).handler(24, ON_LOAD_SCRIPT).bytes();
		files[BACKGROUND] = new Component(3, root, 0, 0, 765, 503).filled(0x2a2620).bytes();
		files[VIEWPORT] = new Component(0, root, 4, 4, 512, 334).content(1337).bytes();
		files[MINIMAP] = new Component(5, root, 564, 8, 152, 152).content(1338).sprite(MINIMAP_SPRITE).bytes();
		files[COMPASS] = new Component(5, root, 526, 8, 33, 33).content(1339).sprite(COMPASS_SPRITE).bytes();
		files[CHAT_BOX] = new Component(3, root, 4, 342, 512, 157).filled(0x4a4232).bytes();
		files[CHAT_LINE_1] = new Component(4, root, 10, 348, 500, 16).text("Welcome to the stand-in world.", 1, 0xffff00, 0).bytes();
		files[CHAT_LINE_2] = new Component(4, root, 10, 366, 500, 16).text("", 1, 0xffffff, 0).bytes();
		files[TAB] = new Component(3, root, 520, 168, 241, 331).filled(0x4a4232).bytes();
		files[TAB_TITLE] = new Component(4, root, 520, 172, 241, 16).text("Inventory", 1, 0xff9800, 1).bytes();
		int layer = component(INVENTORY_LAYER);
		files[INVENTORY_LAYER] = new Component(0, root, 556, 194, 4 * 42, SLOTS / 4 * 36)
				.handler(1414, INVENTORY_SCRIPT, INVENTORY, component(FIRST_SLOT), SLOTS).watched(INVENTORY).bytes();
		for (int slot = 0; slot < SLOTS; slot++) {
			// An item slot: the icon of the item op 2200 puts in it, outlined (1116) and shadowed (1117).
			files[FIRST_SLOT + slot] = new Component(5, layer, slot % 4 * 42, slot / 4 * 36, 36, 32)
					.property(1116).i32(1).property(1117).i32(0x302820).bytes();
		}
		files[BUTTON] = new Component(3, root, 580, 456, 120, 30).filled(0x5a5a8a)
				.actions("Ping").name("Ping button").flags(1 << 1).handler(26, BUTTON_SCRIPT, OP_INDEX).bytes();
		files[BUTTON_LABEL] = new Component(4, root, 580, 456, 120, 30).text("Ping", 1, 0xffffff, 1).bytes();
		files[TOOLTIP] = new Component(8, root, 580, 456, 120, 30).text("Sends the server a number", 0, 0, 0).bytes();
		files[VARP_TEXT] = new Component(4, root, 316, 348, 194, 16).text("", 1, 0x80ff80, 2)
				.handler(1407, VARP_SCRIPT).watched(SWITCH_VARP).bytes();
		putFiles(INTERFACES, ROOT, null, files);
	}

	/** MenuEvent.OP_INDEX: a handler value the op's number takes the place of. */
	static final int OP_INDEX = Integer.MIN_VALUE + 5;
	/** Script opcodes of the families the client runs (client.runScriptOpcode). */
	static final int OP_SET_TEXT = 2112, OP_SET_OBJECT = 2200, OP_INV_OBJECT = 3301, OP_INV_COUNT = 3302, OP_ID_INPUT = 3115;
	/** The varp whose state VARP_SCRIPT shows: 0 off, else on. */
	static final int SWITCH_VARP = 43;

	/**
	 * The client scripts. ON_LOAD_SCRIPT: varc LOADED_VARC = 1, the second chat line says that the
	 * interface loaded, INVENTORY_SCRIPT fills the slots and VARP_SCRIPT the switch's text.
	 * INVENTORY_SCRIPT (inventory, first slot component, slot count): puts each slot's item and
	 * count (ops 3301, 3302) in its component (op 2200). BUTTON_SCRIPT (op): counts the press in
	 * varc PRESSES_VARC (from 0 when it has no value, which reads -1), sends the op's number in an
	 * ID_INPUT packet (op 3115) and says so on the second chat line. VARP_SCRIPT: "Switch: on"
	 * in VARP_TEXT while varp SWITCH_VARP is not 0, else "Switch: off".
	 */
	void scripts() {
		int line2 = component(CHAT_LINE_2);
		put(SCRIPTS, ON_LOAD_SCRIPT, null, new Script(0, 0, 0, 0)
				.op(ScriptOp.PUSH_INT, 1).op(ScriptOp.SET_VARC_INT, LOADED_VARC)
				.push("Interface loaded.").op(ScriptOp.PUSH_INT, line2).op(OP_SET_TEXT, 0)
				.op(ScriptOp.PUSH_INT, INVENTORY).op(ScriptOp.PUSH_INT, component(FIRST_SLOT)).op(ScriptOp.PUSH_INT, SLOTS)
				.op(ScriptOp.CALL, INVENTORY_SCRIPT).op(ScriptOp.CALL, VARP_SCRIPT)
				.op(ScriptOp.RETURN, 0).bytes());
		// Locals: 0 the inventory, 1 the first slot's component, 2 the slot count, 3 the slot.
		put(SCRIPTS, INVENTORY_SCRIPT, null, new Script(4, 0, 3, 0)
				.op(ScriptOp.PUSH_INT, 0).op(ScriptOp.STORE_INT, 3)
				.op(ScriptOp.LOAD_INT, 3).op(ScriptOp.LOAD_INT, 2).op(ScriptOp.BRANCH_GREATER_OR_EQUAL, 15) // 4: to 20
				.op(ScriptOp.LOAD_INT, 0).op(ScriptOp.LOAD_INT, 3).op(OP_INV_OBJECT, 0)
				.op(ScriptOp.LOAD_INT, 0).op(ScriptOp.LOAD_INT, 3).op(OP_INV_COUNT, 0)
				.op(ScriptOp.LOAD_INT, 1).op(ScriptOp.LOAD_INT, 3).op(ScriptOp.ADD, 0)
				.op(OP_SET_OBJECT, 0)
				.op(ScriptOp.LOAD_INT, 3).op(ScriptOp.PUSH_INT, 1).op(ScriptOp.ADD, 0).op(ScriptOp.STORE_INT, 3)
				.op(ScriptOp.JUMP, -18) // 19: to 2
				.op(ScriptOp.RETURN, 0).bytes());
		put(SCRIPTS, BUTTON_SCRIPT, null, new Script(1, 0, 1, 0)
				.op(ScriptOp.GET_VARC_INT, PRESSES_VARC).op(ScriptOp.PUSH_INT, 0).op(ScriptOp.BRANCH_GREATER_OR_EQUAL, 2) // 2: to 5
				.op(ScriptOp.PUSH_INT, 0).op(ScriptOp.SET_VARC_INT, PRESSES_VARC)
				.op(ScriptOp.GET_VARC_INT, PRESSES_VARC).op(ScriptOp.PUSH_INT, 1).op(ScriptOp.ADD, 0).op(ScriptOp.SET_VARC_INT, PRESSES_VARC)
				.op(ScriptOp.LOAD_INT, 0).op(OP_ID_INPUT, 0)
				.push("Ping sent.").op(ScriptOp.PUSH_INT, line2).op(OP_SET_TEXT, 0)
				.op(ScriptOp.RETURN, 0).bytes());
		put(SCRIPTS, VARP_SCRIPT, null, new SocialContent.Code(0, 0, 0, 0)
				.push("Switch: on").op(ScriptOp.GET_VARP, SWITCH_VARP).op(ScriptOp.PUSH_INT, 0).branch(SocialContent.BRANCH_NOT_EQUAL, "show")
				.op(SocialContent.POP_STRING, 0).push("Switch: off")
				.label("show").op(ScriptOp.PUSH_INT, component(VARP_TEXT)).op(OP_SET_TEXT, 0)
				.op(ScriptOp.RETURN, 0).bytes());
	}

	/** The core script opcodes (ScriptArgs' constants) the scripts use. */
	static final class ScriptOp {
		static final int PUSH_INT = 0, PUSH_STRING = 1, LOAD_INT = 4, STORE_INT = 5, JUMP = 8,
				BRANCH_GREATER_OR_EQUAL = 14, CALL = 16, RETURN = 17, ADD = 18, GET_VARP = 24, GET_VARC_INT = 28, SET_VARC_INT = 29;
	}

	/**
	 * A client script, ScriptArgsDecoder's layout: int and string local counts and argument counts
	 * (u16 each), the instruction count (i32), then each instruction: its opcode (u16) and a
	 * 0-ended string for PUSH_STRING, else an int; then the switch table count (u8), here 0. A
	 * jump goes on after the instruction at its own index plus its operand.
	 */
	static final class Script {
		final ByteArrayOutputStream code = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(code);
		final int[] counts;
		int instructions;

		Script(int intLocals, int stringLocals, int intArgs, int stringArgs) {
			counts = new int[] {intLocals, stringLocals, intArgs, stringArgs};
		}

		Script op(int opcode, int operand) {
			try {
				out.writeShort(opcode);
				out.writeInt(operand);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			instructions++;
			return this;
		}

		Script push(String text) {
			try {
				out.writeShort(ScriptOp.PUSH_STRING);
				out.write(text.getBytes(StandardCharsets.ISO_8859_1));
				out.writeByte(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			instructions++;
			return this;
		}

		byte[] bytes() {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream file = new DataOutputStream(bytes);
			try {
				for (int count : counts) {
					file.writeShort(count);
				}
				file.writeInt(instructions);
				file.write(code.toByteArray());
				file.writeByte(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return bytes.toByteArray();
		}
	}

	/**
	 * An interface component in the extended layout (Widget2.decodeExtended): the byte -1, then
	 * properties, each its number (u16) and values (Widget2.readProperties), then 0. Every
	 * component here has kind (1), parent (3), position (1000: x, y, modes 0) and size (1001:
	 * width, height, modes 0).
	 */
	static final class Component {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		Component(int type, int parent, int x, int y, int width, int height) {
			u8(-1);
			property(1).u8(type);
			property(3).i32(parent);
			property(1000).i32(x).i32(y).i32(0).i32(0);
			property(1001).i32(width).i32(height).i32(0).i32(0);
		}

		Component property(int number) {
			return u16(number);
		}

		Component u8(int value) {
			bytes.write(value);
			return this;
		}

		Component u16(int value) {
			bytes.write(value >> 8);
			bytes.write(value);
			return this;
		}

		Component i32(int value) {
			try {
				out.writeInt(value);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return this;
		}

		Component string(String text) {
			bytes.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			bytes.write(0);
			return this;
		}

		/** 2: special content (1337 the 3D view, 1338 the minimap, 1339 the compass). */
		Component content(int content) {
			return property(2).u16(content);
		}

		/** 1101 colour, 1102 filled. */
		Component filled(int rgb) {
			return property(1101).i32(rgb).property(1102).u8(1);
		}

		/** 1105 sprite. */
		Component sprite(int id) {
			return property(1105).i32(id);
		}

		/** 1112 text, 1113 font, 1101 colour, 1114 line height 0, horizontal alignment, vertical alignment 1 (middle). */
		Component text(String text, int font, int rgb, int align) {
			return property(1112).string(text).property(1113).i32(font).property(1101).i32(rgb)
					.property(1114).i32(0).i32(align).i32(1);
		}

		/** 5: the ops' texts, op n at n - 1. */
		Component actions(String... actions) {
			property(5).u8(actions.length);
			for (String action : actions) {
				string(action);
			}
			return this;
		}

		/** 6: the target name of its menu rows. */
		Component name(String name) {
			return property(6).string(name);
		}

		/** 14: the op bits (op n is bit n, as VarpBits.isFlagSet reads them). */
		Component flags(int flags) {
			return property(14).i32(flags);
		}

		/** An event handler (24 onLoad, 26 onOp, 1414 inventory change, ...): the script id and its int arguments. */
		Component handler(int property, int... values) {
			property(property).u8(values.length);
			for (int value : values) {
				u8('i').i32(value);
			}
			return this;
		}

		/** The values a 1407, 1414 or 1415 handler watches; follows the handler. */
		Component watched(int... values) {
			u8(values.length);
			for (int value : values) {
				i32(value);
			}
			return this;
		}

		byte[] bytes() {
			return u16(0).bytes.toByteArray();
		}
	}

	/**
	 * An item (GameState.readOpcode): 1 its model (u16), 2 its name, 4 zoom and 5 rotation x
	 * (u16), 10 stack type 1 for a stackable item, 25 its first inventory option, then 0.
	 */
	static byte[] item(String name, int model, boolean stackable) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeShort(model);
			out.writeByte(2);
			out.writeBytes(name);
			out.writeByte(0);
			out.writeByte(4);
			out.writeShort(1500);
			out.writeByte(5);
			out.writeShort(320);
			if (stackable) {
				out.writeByte(10);
				out.writeByte(1);
			}
			out.writeByte(25);
			out.writeBytes("Use");
			out.writeByte(0);
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * A sequence (LabelHolder.decodeOpcode): opcode 1 its frames (a count, then per frame its
	 * duration in cycles, u16, and its packed id, frame-set group << 16 | file, i32), then 0.
	 */
	static byte[] sequence(int[] frames, int duration) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeByte(frames.length);
			for (int frame : frames) {
				out.writeShort(duration);
				out.writeInt(frame);
			}
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * A frame of a frame set (TaskRunner): version 0, the skeleton (u16), one curve: its kind
	 * (EffectType level 1, the bone channels), its channel (Priority2 id channel + 1), bone 0 (u16),
	 * then the curve (CurveTrack.decodeTrack): 2 points (u16), four mode bytes 0, and each point
	 * (CurvePoint.readChecked): time (i32) and value, in and out tangents, weight and slope (floats),
	 * the value held from time 0 to 1.
	 */
	static byte[] frame(int channel, float value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(0);
			out.writeShort(SKELETON);
			out.writeShort(1);
			out.writeByte(1);
			out.writeByte(channel + 1);
			out.writeShort(0);
			out.writeShort(2);
			out.writeInt(0);
			for (int time = 0; time < 2; time++) {
				out.writeInt(time);
				out.writeFloat(value);
				out.writeFloat(0f);
				out.writeFloat(0f);
				out.writeFloat(1f);
				out.writeFloat(0f);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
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
					int[] ids = (int[]) g[2];
					for (int f = 0; f < ids.length; f++) {
						t.writeShort(ids[f] - (f == 0 ? 0 : ids[f - 1])); // the file ids as deltas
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

	/**
	 * A loc: opcode 1 its models (a count, u16 each), 2 its name, 3 and 4 its size, 11 its first
	 * option where it has one, then 0.
	 */
	static byte[] loc(String name, int model, int sizeX, int sizeY, String option) {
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
			if (option != null) {
				out.writeByte(11);
				out.writeBytes(option);
				out.writeByte(0);
			}
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * An NPC: opcode 1 its size (1), 2 its stand sequence, 4 its four walk sequences and 5 its
	 * four run sequences (u16 each: STAND, WALK), 15 its models (a count, u16 each), 16 its
	 * name, 17 its first option, then 0.
	 */
	static byte[] npc(String name, int model, String option) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(2);
			out.writeShort(STAND);
			for (int opcode = 4; opcode <= 5; opcode++) {
				out.writeByte(opcode);
				for (int i = 0; i < 4; i++) {
					out.writeShort(WALK);
				}
			}
			out.writeByte(15);
			out.writeByte(1);
			out.writeShort(model);
			out.writeByte(16);
			out.writeBytes(name);
			out.writeByte(0);
			out.writeByte(17);
			out.writeBytes(option);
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
