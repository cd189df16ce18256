// Stand-in content for the world map (used by CacheBuilder.build): one map area over the
// settings' region, its terrain and colours, its icons and labels, and the interface that shows
// it. Every layout is written from the reader in the client tree that takes it:
// - the area (archive 19, group "primary", file 0): WorldMapArea.decode, as ResourceCache.init
//   reads it: name, description (CP1252, 0-ended), origin (plane << 28 | x << 14 | y), region
//   size, background colour (WorldMapRegion.ambientColor), a skipped byte, members, flags, the
//   section count, and each section: its type (1, WorldMapRegion3: a 64 by 64 block) and u16
//   first plane, u16 plane count, u8 game region x, y, u8 map region x, y. The map here is the
//   game's region itself. Its name is the name of its files in the groups below, and every file
//   of this cache is named "" (CacheBuilder.pack), so the area's name is "";
// - the area's data (archive 19, group "secondary", file 0): WorldMapAreaDefinition.load: u16 the
//   section count, each MapSection.readHeader's (i32 0, i32 first plane, i32 plane count, u16 game
//   region x, y, u16 map region x, y, u8 group and u8 file of its tiles), u16 the chunk overlays
//   (none), u16 the elements, each i32 its element, i32 its map tile (packed as the origin) and
//   u8 hidden;
// - the section's tiles (archive 18, group and file 0): MapSection.decodeData: i32 0, i32 map
//   region x, i32 y, then each tile (x by x, y by y) as readTile reads it: flags 1 and an overlay
//   (u16, 1: the colour of the tile's pixel in the image below);
// - the colours (archive 20, group and file 0): a 64 by 64 PNG (Skeleton.loadTile), row y for
//   map tile y: grass with a road;
// - the elements (config archive 2, group 35, file = element id): MapElementDefinition.decodeOpcode:
//   1 sprite (u16), 3 name, 4 label colour (u24), 6 label size (0 small, 1 medium, 2 large),
//   17 label, then 0; their sprites (archive 8, one group each): blank boxes.
// The interface MAP_GROUP (component id = MAP_GROUP << 16 | child), opened by the scenario in
// HOLDER, a layer over the whole canvas added to the root interface:
//   OPEN, a text "Map" left of the minimap, op "Open" (OPEN_SCRIPT: shows LAYER and moves the map
//   to the local player, op 6600); LAYER over the 3D view, hidden at first, whose handler 1408
//   (each cycle) runs HOVER_SCRIPT: the name of the element under the mouse, else of the one
//   clicked last (ops 6640, 6639, 6693) in NAME; in it the sea (BACK), the map (MAP, content 1400), its TITLE, NAME, and the texts
//   ZOOM_IN "+" and ZOOM_OUT "-" (ZOOM_SCRIPT: the zoom aimed at moves by 100, ops 6616, 6604)
//   and CLOSE (CLOSE_SCRIPT hides LAYER).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Writes world-map content for one 64-by-64 region into a CacheBuilder, and add() is the only
 * entry point. It places the area, its section data, the tile overlays, the colour image, the five
 * element definitions with a sprite for each icon, and the map interface group with its four
 * scripts. add() must run after the root interface group is already in the cache, because it
 * copies that group's files and appends a full-canvas holder layer at index COMPONENTS. The
 * element order in NAMES, LABELS, SIZES, COLOURS and PLACES is shared, so the five arrays must
 * stay the same length and in step.
 */
public final class WorldMapContent {
	/** The interface group and its components. */
	public static final int MAP_GROUP = 30;
	public static final int OPEN = 0, LAYER = 1, BACK = 2, MAP = 3, TITLE = 4, NAME = 5, ZOOM_IN = 6, ZOOM_OUT = 7, CLOSE = 8,
			COMPONENTS = 9;
	/** Client scripts. */
	public static final int OPEN_SCRIPT = 300, HOVER_SCRIPT = 301, ZOOM_SCRIPT = 302, CLOSE_SCRIPT = 303;
	/** The element definitions (config group 35): three icons, then two labels. */
	public static final String[] NAMES = {"Bank", "General store", "Altar", "Stand-in Town", "Old Road"};
	static final String[] LABELS = {null, null, null, "Stand-in Town", "Old Road"};
	/** Label sizes (0 small, 1 medium, 2 large), icons' colours, labels' colours. */
	static final int[] SIZES = {0, 0, 0, 2, 1};
	public static final int[] COLOURS = {0xffd700, 0x4080ff, 0xe0e0ff, 0xf0e0c0, 0xffb000};
	/** Each element's place in the region, as an offset from its south-west corner. */
	public static final int[][] PLACES = {{40, 36}, {22, 26}, {48, 18}, {32, 46}, {12, 32}};
	static final int ELEMENTS = 35, FIRST_SPRITE = 120, ICON_SIZE = 11;
	static final int GEOGRAPHY = 18, WORLD_MAP = 19, GROUND = 20;
	static final int SEA = 0x1a3a5a, GRASS = 0x3f6f2a, ROAD = 0x9a8a60;
	/** Where the area's view starts: south-west of the region's middle, where the player stands. */
	public static final int ORIGIN_X = 12, ORIGIN_Y = 50;

	static final int PUSH_INT = 0, LOAD_INT = 4, STORE_INT = 5, BRANCH_EQUAL = 9, RETURN = 17, ADD = 18,
			SET_TEXT_OF = 2112, SET_HIDDEN_OF = 2003, MAP_TO_PLAYER = 6600, ZOOM_TO = 6604, ZOOM_AIMED = 6616,
			CLICKED = 6639, HOVERED = 6640, ELEMENT_NAME = 6693;

	private WorldMapContent() {
	}

	static int component(int child) {
		return MAP_GROUP << 16 | child;
	}

	/** The id of the layer added to the root interface, which the map interface opens in. */
	public static int holder() {
		return CacheBuilder.component(CacheBuilder.COMPONENTS);
	}

	/** Adds the map of region (regionX, regionY), its elements and its interface to the cache being built. */
	static void add(CacheBuilder c, int regionX, int regionY) {
		int x0 = regionX * 64, y0 = regionY * 64;
		c.put(WORLD_MAP, 0, "primary", area(regionX, regionY, x0 + ORIGIN_X, y0 + ORIGIN_Y));
		c.put(WORLD_MAP, 1, "secondary", data(regionX, regionY, x0, y0));
		c.put(GEOGRAPHY, 0, null, tiles(regionX, regionY));
		c.put(GROUND, 0, null, colours());
		byte[][] elements = new byte[NAMES.length][];
		for (int i = 0; i < NAMES.length; i++) {
			elements[i] = element(i);
			if (LABELS[i] == null) {
				c.put(8, FIRST_SPRITE + i, null, CacheBuilder.sprites(ICON_SIZE, ICON_SIZE, new int[] {COLOURS[i]}));
			}
		}
		c.putFiles(CacheBuilder.CONFIG, ELEMENTS, null, elements);
		Object[] root = c.archives.get(CacheBuilder.INTERFACES).get(CacheBuilder.ROOT);
		byte[][] rootFiles = Arrays.copyOf((byte[][]) root[1], CacheBuilder.COMPONENTS + 1);
		rootFiles[CacheBuilder.COMPONENTS] = new CacheBuilder.Component(0, CacheBuilder.component(CacheBuilder.ROOT_LAYER), 0, 0, 765, 503).bytes();
		c.putFiles(CacheBuilder.INTERFACES, CacheBuilder.ROOT, null, rootFiles);
		c.putFiles(CacheBuilder.INTERFACES, MAP_GROUP, null, components());
		scripts(c);
	}

	static byte[] area(int regionX, int regionY, int originX, int originY) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(0);
			out.writeBytes("The stand-in world");
			out.writeByte(0);
			out.writeInt(originX << 14 | originY);
			out.writeInt(-1);
			out.writeInt(SEA);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(1);
			out.writeShort(0);
			out.writeShort(4);
			out.writeByte(regionX);
			out.writeByte(regionY);
			out.writeByte(regionX);
			out.writeByte(regionY);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	static byte[] data(int regionX, int regionY, int x0, int y0) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(1);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(1);
			out.writeShort(regionX);
			out.writeShort(regionY);
			out.writeShort(regionX);
			out.writeShort(regionY);
			out.writeByte(0);
			out.writeByte(0);
			out.writeShort(0);
			out.writeShort(NAMES.length);
			for (int i = 0; i < NAMES.length; i++) {
				out.writeInt(i);
				out.writeInt(x0 + PLACES[i][0] << 14 | y0 + PLACES[i][1]);
				out.writeByte(0);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	static byte[] tiles(int regionX, int regionY) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(0);
			out.writeInt(regionX);
			out.writeInt(regionY);
			for (int tile = 0; tile < 64 * 64; tile++) {
				out.writeByte(1);
				out.writeShort(1);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** Grass, with a road along row 32 and column 32 (the tiles' pixels, row y for tile y). */
	static byte[] colours() {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, x == 32 || y == 32 ? ROAD : GRASS);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	static byte[] element(int i) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			if (LABELS[i] == null) {
				out.writeByte(1);
				out.writeShort(FIRST_SPRITE + i);
			}
			out.writeByte(3);
			out.writeBytes(NAMES[i]);
			out.writeByte(0);
			out.writeByte(4);
			out.writeByte(COLOURS[i] >> 16);
			out.writeShort(COLOURS[i]);
			out.writeByte(6);
			out.writeByte(SIZES[i]);
			if (LABELS[i] != null) {
				out.writeByte(17);
				out.writeBytes(LABELS[i]);
				out.writeByte(0);
			}
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	static byte[][] components() {
		byte[][] files = new byte[COMPONENTS][];
		int layer = component(LAYER);
		files[OPEN] = new CacheBuilder.Component(4, -1, 520, 140, 40, 20).text("Map", 1, 0xff9800, 1)
				.actions("Open").name("World map").flags(1 << 1).handler(26, OPEN_SCRIPT).bytes();
		files[LAYER] = new CacheBuilder.Component(0, -1, 4, 4, 512, 334).property(1003).u8(1).handler(1408, HOVER_SCRIPT).bytes();
		files[BACK] = new CacheBuilder.Component(3, layer, 0, 0, 512, 334).filled(SEA).bytes();
		files[MAP] = new CacheBuilder.Component(0, layer, 0, 0, 512, 334).content(1400).bytes();
		files[TITLE] = new CacheBuilder.Component(4, layer, 0, 2, 512, 16).text("World map", 1, 0xff9800, 1).bytes();
		files[NAME] = new CacheBuilder.Component(4, layer, 8, 314, 300, 16).text("", 1, 0xffffff, 0).bytes();
		files[ZOOM_IN] = button(layer, 400, "+", "Zoom in", 100);
		files[ZOOM_OUT] = button(layer, 424, "-", "Zoom out", -100);
		files[CLOSE] = new CacheBuilder.Component(4, layer, 452, 314, 56, 16).text("Close", 1, 0xff9800, 1)
				.actions("Close").name("").flags(1 << 1).handler(26, CLOSE_SCRIPT).bytes();
		return files;
	}

	static byte[] button(int layer, int x, String text, String action, int step) {
		return new CacheBuilder.Component(4, layer, x, 314, 20, 16).text(text, 1, 0xff9800, 1)
				.actions(action).name("").flags(1 << 1).handler(26, ZOOM_SCRIPT, step).bytes();
	}

	static void scripts(CacheBuilder c) {
		c.put(CacheBuilder.SCRIPTS, OPEN_SCRIPT, null, new SocialContent.Code(0, 0, 0, 0)
				.op(PUSH_INT, 0).op(PUSH_INT, component(LAYER)).op(SET_HIDDEN_OF, 0)
				.op(MAP_TO_PLAYER, 0)
				.op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, CLOSE_SCRIPT, null, new SocialContent.Code(0, 0, 0, 0)
				.op(PUSH_INT, 1).op(PUSH_INT, component(LAYER)).op(SET_HIDDEN_OF, 0)
				.op(RETURN, 0).bytes());
		// ZOOM_SCRIPT (step): the zoom aimed at, in hundredths of a pixel a tile, moves by step.
		c.put(CacheBuilder.SCRIPTS, ZOOM_SCRIPT, null, new SocialContent.Code(1, 0, 1, 0)
				.op(ZOOM_AIMED, 0).op(LOAD_INT, 0).op(ADD, 0).op(ZOOM_TO, 0)
				.op(RETURN, 0).bytes());
		// HOVER_SCRIPT: local 0 the element under the mouse, else the one clicked last (-1 for
		// none), 1 its place.
		c.put(CacheBuilder.SCRIPTS, HOVER_SCRIPT, null, new SocialContent.Code(2, 0, 0, 0)
				.op(HOVERED, 0).op(STORE_INT, 1).op(STORE_INT, 0)
				.op(LOAD_INT, 0).op(PUSH_INT, -1).branch(SocialContent.BRANCH_NOT_EQUAL, "name")
				.op(CLICKED, 0).op(STORE_INT, 1).op(STORE_INT, 0)
				.label("name").push("").op(LOAD_INT, 0).op(PUSH_INT, -1).branch(BRANCH_EQUAL, "show")
				.op(SocialContent.POP_STRING, 0).op(LOAD_INT, 0).op(ELEMENT_NAME, 0)
				.label("show").op(PUSH_INT, component(NAME)).op(SET_TEXT_OF, 0)
				.op(RETURN, 0).bytes());
	}
}
