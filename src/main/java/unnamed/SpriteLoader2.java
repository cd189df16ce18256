/*
 * Decodes a packed sprite archive into shared static tables and turns those tables into Sprite,
 * ItemSprite or ClippedFontRenderer objects. A parse step (loadArchive, parseArchive or
 * parseArchiveV2) reads the archive from its end and fills several tables: canvas size, palette,
 * per-sprite offsets, widths, heights and pixel indexes. Some of these tables are static fields of
 * IndexComparator, PackedStringCodec and RegionUtil. A build step reads the tables and then calls
 * clearCaches, which nulls them, so a later build needs them filled again first. The
 * archive-facing loaders return null when SkeletonBone.readBuffer or an archive lookup reports
 * failure.
 */
package unnamed;

public class SpriteLoader2 {
	/**
	 * Palette ints indexed by an unsigned pixel byte; after a parse, slot 0 holds 0 and every
	 * other slot is nonzero.
	 */
	public static int[] palette;

	/**
	 * Canvas width shared by every sprite of one archive; clearCaches leaves it as it is.
	 */
	public static int canvasWidth;

	/**
	 * One byte array of palette indexes per sprite, laid out row by row, width times height bytes
	 * long.
	 */
	public static byte[][] pixelData;

	/**
	 * Per-sprite widths; the heights sit in RegionUtil.regionFlags, the x offsets in
	 * IndexComparator.indexes and the y offsets in PackedStringCodec.indexTable.
	 */
	public static int[] widths;

	final static int SPRITE_LIMIT = 54;

	/**
	 * Not reset by clearCaches, unlike the tables it sizes.
	 */
	public static int count;

	public static int canvasHeight;

	/**
	 * Builds one Sprite per parsed entry and expands each index byte into its palette int, so
	 * every Sprite owns a fresh int array. It then clears the shared tables, so a second call
	 * without a new parse reads null tables and throws NullPointerException whenever there is an
	 * entry to build.
	 */
	static Sprite[] buildSprites() {
		Sprite[] sprites = new Sprite[count * -1853843341];
		for (int index = 0; -1853843341 * count > index; index++) {
			Sprite sprite = sprites[index] = new Sprite();
			sprite.canvasWidth = 432701269 * canvasWidth;
			sprite.canvasHeight = 596356767 * canvasHeight;
			sprite.offsetX = IndexComparator.indexes[index];
			sprite.offsetY = PackedStringCodec.indexTable[index];
			sprite.width = widths[index];
			sprite.height = RegionUtil.regionFlags[index];
			int pixelCount = sprite.height * sprite.width;
			byte[] source = pixelData[index];
			sprite.pixels = new int[pixelCount];
			for (int pixel = 0; pixel < pixelCount; pixel++) {
				// The & 0xff maps the signed byte to 0..255: byte -3 selects palette[253], and an
				// index at or past the palette size throws ArrayIndexOutOfBoundsException.
				int color = source[pixel];
				sprite.pixels[pixel] = palette[color & 0xff];
			}

		}

		// This drops only the static references; the pixels were already copied into
		// sprite.pixels, so the returned sprites are unaffected.
		clearCaches();
		return sprites;
	}

	/**
	 * Unlike buildSprites, this keeps the index bytes and shares the palette by reference instead
	 * of expanding them, so every ItemSprite from one call holds the same palette array.
	 */
	public static ItemSprite[] loadFrames(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		ItemSprite[] items = new ItemSprite[-1853843341 * count];
		for (int index = 0; index < count * -1853843341; index++) {
			ItemSprite item = items[index] = new ItemSprite();
			item.canvasWidth = 432701269 * canvasWidth;
			item.canvasHeight = 596356767 * canvasHeight;
			item.offsetX = IndexComparator.indexes[index];
			item.offsetY = PackedStringCodec.indexTable[index];
			item.width = widths[index];
			item.height = RegionUtil.regionFlags[index];
			item.palette = palette;
			item.pixels = pixelData[index];
		}

		// The ItemSprites keep their palette and pixel arrays after the static fields are nulled.
		clearCaches();
		return items;
	}

	/**
	 * Looks the group and file up by name, then builds them as loadFrames does. Returns null when
	 * the names are unknown or the group can't be read.
	 */
	public static ItemSprite[] loadSprites(Archive archive, String groupName, String fileName, int guard) {
		// hasFile must pass before getGroupId and getChildId are asked for ids.
		if (!archive.hasFile(groupName, fileName, 1218822436)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 4);
		return loadFrames(archive, groupId, archive.getChildId(groupId, fileName, (byte) 124));
	}

	/**
	 * Same steps as loadFrames.
	 */
	public static ItemSprite[] loadFramesAlt(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		ItemSprite[] items = new ItemSprite[count * -1853843341];
		for (int index = 0; index < count * -1853843341; index++) {
			ItemSprite item = items[index] = new ItemSprite();
			item.canvasWidth = 432701269 * canvasWidth;
			item.canvasHeight = 596356767 * canvasHeight;
			item.offsetX = IndexComparator.indexes[index];
			item.offsetY = PackedStringCodec.indexTable[index];
			item.width = widths[index];
			item.height = RegionUtil.regionFlags[index];
			item.palette = palette;
			item.pixels = pixelData[index];
		}

		clearCaches();
		return items;
	}

	/**
	 * Returns null when readBuffer fails; otherwise it returns whatever WorldMapRegion.loadSprites
	 * produces.
	 */
	public static Sprite[] loadSpritesA(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		return WorldMapRegion.loadSprites(-813569246);
	}

	/**
	 * Same as loadSpritesA apart from the argument passed on.
	 */
	public static Sprite[] loadSpritesB(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		return WorldMapRegion.loadSprites(-2030822087);
	}

	/**
	 * Reads the archive backwards from its end. The last two bytes give the count, and the header
	 * block before them gives the canvas size, the palette size and four runs of per-sprite
	 * unsigned shorts. The palette lies just before that header block, and the pixel data starts
	 * at offset 0.
	 */
	static void loadArchive(byte[] dataBuffer) {
		PacketBuffer buffer = new PacketBuffer(dataBuffer);
		// the sprite count sits in the last two bytes
		buffer.offset = -1279556375 * (dataBuffer.length - 2);
		count = buffer.readUnsignedShort(-685147681) * -1624594919;
		// Allocates every per-sprite table before any of them is read, so the header loops fill
		// them in place, replacing any arrays left from an earlier parse.
		IndexComparator.indexes = new int[-2127285411 * count];
		PackedStringCodec.indexTable = new int[-1853843341 * count];
		widths = new int[count * 74721539];
		RegionUtil.regionFlags = new int[-962735803 * count];
		// Only the outer array is allocated here; each sprite's byte array is created in the pixel
		// loop once its size is known.
		pixelData = new byte[2060237948 * count][];
		// Jumps to the header block: canvas width and height as two shorts, palette size minus one
		// as a byte, then x offsets, y offsets, widths and heights, each a run of one unsigned
		// short per sprite.
		buffer.offset = (dataBuffer.length - 7 - -234998705 * count) * -48657604;
		canvasWidth = buffer.readUnsignedShort(-882678294) * -371882499;
		canvasHeight = buffer.readUnsignedShort(-1902109900) * 1591733599;
		// Masking and adding one gives 1 to 256 slots: a stored 0 yields a palette of one slot
		// with no colors read, and 255 yields 256.
		int paletteSize = (buffer.readUnsignedByte(532590331) & 0xff) + 1;
		for (int index = 0; index < -1853843341 * count; ++index) {
			IndexComparator.indexes[index] = buffer.readUnsignedShort(-1536383344);
		}
		for (int index = 0; -1565564767 * count > index; index++) {
			PackedStringCodec.indexTable[index] = buffer.readUnsignedShort(-1896775311);
		}
		for (int index = 0; index < -1853843341 * count; index++) {
			widths[index] = buffer.readUnsignedShort(-1277264264);
		}
		for (int index = 0; index < -1853843341 * count; index++) {
			RegionUtil.regionFlags[index] = buffer.readUnsignedShort(-1431984805);
		}
		// Moves to the palette block, which lies before the header block and starts further back
		// the larger paletteSize is.
		buffer.offset = (1422529733 * (dataBuffer.length - 7 - 1446983396 * count - (paletteSize - 1) * 3));
		palette = new int[paletteSize];
		// Slot 0 is never read and stays 0, and a read 0 is replaced by 1, so only slot 0 ever
		// holds zero.
		for (int index = 1; index < paletteSize; index++) {
			palette[index] = buffer.readInt(-1773525196);
			if (0 == palette[index]) {
				palette[index] = 1;
			}
		}
		// Pixel data runs from the start of the array with one block per sprite, in order, each
		// block led by a format byte.
		buffer.offset = 0;
		for (int index = 0; index < 368051543 * count; ++index) {
			int width = widths[index];
			int height = RegionUtil.regionFlags[index];
			int size = width * height;
			// A zero width or height gives an empty array, so no pixel bytes are read for that
			// sprite.
			byte[] pixels = pixelData[index] = new byte[size];
			int format = buffer.readUnsignedByte(-349125014);
			// Format 0 stores bytes row by row, matching the in-memory layout. Any format other
			// than 0 or 1 reads nothing more and leaves that sprite's bytes all zero, so the next
			// sprite's format byte is read from the very next position.
			if (format == 0) {
				for (int p = 0; p < size; p++) {
					pixels[p] = buffer.readByte(-2129869763);
				}
			} else if (1 == format) {
				// pixels stored column by column
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						pixels[y * width + x] = buffer.readByte(-2137204835);
					}
				}
			}
		}
	}

	/**
	 * Builds only entry 0 as an expanded Sprite and then clears every table, so the other parsed
	 * entries are dropped; with zero entries the reads of index 0 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Sprite loadFirstSprite(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		Sprite sprite = new Sprite();
		sprite.canvasWidth = (432701269 * canvasWidth);
		sprite.canvasHeight = (canvasHeight * 596356767);
		sprite.offsetX = IndexComparator.indexes[0];
		sprite.offsetY = PackedStringCodec.indexTable[0];
		sprite.width = widths[0];
		sprite.height = RegionUtil.regionFlags[0];
		int pixelCount = sprite.height * sprite.width;
		byte[] source = pixelData[0];
		sprite.pixels = new int[pixelCount];
		for (int pixel = 0; pixel < pixelCount; pixel++) {
			int color = source[pixel];
			sprite.pixels[pixel] = palette[color & 0xff];
		}

		clearCaches();
		return sprite;
	}

	/**
	 * The index archive supplies the metrics and the data archive entry goes to the renderer as
	 * is. Returns null if either read fails, and clearCaches runs only after the renderer is
	 * constructed.
	 */
	public static ClippedFontRenderer loadSprite(Archive indexArchive, Archive dataArchive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(indexArchive, groupId, fileId, 145522420)) {
			return null;
		}
		// clearCaches nulls only the static fields, so whatever the renderer kept from its
		// arguments is left as it was.
		byte[] data = dataArchive.getFile(groupId, fileId, 772259974);
		ClippedFontRenderer result;
		if (null == data) {
			result = null;
		} else {
			ClippedFontRenderer it = new ClippedFontRenderer(data, IndexComparator.indexes, PackedStringCodec.indexTable, widths, RegionUtil.regionFlags, palette, pixelData);

			clearCaches();
			result = it;
		}
		return result;
	}

	/**
	 * Same steps as loadSprite.
	 */
	public static ClippedFontRenderer loadSpriteAlt(Archive indexArchive, Archive dataArchive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(indexArchive, groupId, fileId, 145522420)) {
			return null;
		}
		byte[] data = dataArchive.getFile(groupId, fileId, -1732435523);
		ClippedFontRenderer result;
		if (null == data) {
			result = null;
		} else {
			ClippedFontRenderer it = new ClippedFontRenderer(data, IndexComparator.indexes, PackedStringCodec.indexTable, widths, RegionUtil.regionFlags, palette, pixelData);

			clearCaches();
			result = it;
		}
		return result;
	}

	/**
	 * Nulls every shared table but keeps count, canvasWidth and canvasHeight. Objects already
	 * built keep the arrays they were handed, while a later build without a new parse meets null
	 * tables.
	 */
	public static void clearCaches() {
		IndexComparator.indexes = null;
		PackedStringCodec.indexTable = null;
		widths = null;
		RegionUtil.regionFlags = null;
		palette = null;
		pixelData = (null);
	}

	/**
	 * Resolves the names to ids and, when readBuffer succeeds, returns what
	 * ConfigHandler.createVersionInfo yields; unknown names or a failed read give null.
	 */
	public static ItemSprite loadFrameByName(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, 1218822436)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 4);
		ItemSprite result;
		if (!SkeletonBone.readBuffer(archive, groupId, archive.getChildId(groupId, fileName, (byte) 124), 145522420)) {
			result = null;
		} else {
			ItemSprite it = ConfigHandler.createVersionInfo(1522174196);
			result = it;
		}
		return result;
	}

	/**
	 * Reads a whole group rather than a single file; a missing group gives null, otherwise the
	 * bytes go to GroupId.loadIndexData before ConfigHandler.createVersionInfo builds the result.
	 */
	public static ItemSprite loadFrameIndexed(Archive archive, int groupId) {
		byte[] data = archive.readGroup(groupId, (byte) 107);
		// Records only whether the group was found; 1 means loadIndexData has already run.
		int ready;
		if (data == null) {
			ready = 0;
		} else {
			GroupId.loadIndexData(data, -1869162814);
			ready = 1;
		}
		if (ready == 0) {
			return null;
		}
		return ConfigHandler.createVersionInfo(-1633660031);
	}

	/**
	 * Name-based form of loadSprite: unknown names, a failed readBuffer on the index archive or a
	 * missing data file each give null.
	 */
	public static ClippedFontRenderer loadSpriteByName(Archive indexArchive, Archive dataArchive, String groupName, String fileName) {
		if (!indexArchive.hasFile(groupName, fileName, 1027371575)) {
			return null;
		}
		int groupId = indexArchive.getGroupId(groupName, (byte) 4);
		int fileId = indexArchive.getChildId(groupId, fileName, (byte) -101);
		ClippedFontRenderer result;
		if (!SkeletonBone.readBuffer(indexArchive, groupId, fileId, 145522420)) {
			result = null;
		} else {
			byte[] data = dataArchive.getFile(groupId, fileId, 794504606);
			ClippedFontRenderer it;
			if (null == data) {
				it = null;
			} else {
				ClippedFontRenderer created = new ClippedFontRenderer(data, IndexComparator.indexes, PackedStringCodec.indexTable, widths, RegionUtil.regionFlags, palette, pixelData);

				clearCaches();
				it = created;
			}
			result = it;
		}
		return result;
	}

	/**
	 * Same as loadFrameByName.
	 */
	public static ItemSprite loadFrameNamed(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, 1328381221)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 4);
		ItemSprite result;
		if (!SkeletonBone.readBuffer(archive, groupId, archive.getChildId(groupId, fileName, (byte) 11), 145522420)) {
			result = null;
		} else {
			ItemSprite it = ConfigHandler.createVersionInfo(-1035563088);
			result = it;
		}
		return result;
	}

	/**
	 * Same as loadSpriteByName.
	 */
	public static ClippedFontRenderer loadSpriteNamed(Archive indexArchive, Archive dataArchive, String groupName, String fileName) {
		if (!indexArchive.hasFile(groupName, fileName, 2103478813)) {
			return null;
		}
		int groupId = indexArchive.getGroupId(groupName, (byte) 4);
		int fileId = indexArchive.getChildId(groupId, fileName, (byte) -34);
		ClippedFontRenderer result;
		if (!SkeletonBone.readBuffer(indexArchive, groupId, fileId, 145522420)) {
			result = null;
		} else {
			byte[] data = dataArchive.getFile(groupId, fileId, -2055192402);
			ClippedFontRenderer created;
			if (null == data) {
				created = null;
			} else {
				created = new ClippedFontRenderer(data, IndexComparator.indexes, PackedStringCodec.indexTable, widths, RegionUtil.regionFlags, palette, pixelData);

				clearCaches();
			}
			result = created;
		}
		return result;
	}

	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	SpriteLoader2() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as loadFrameIndexed.
	 */
	public static ItemSprite loadFrameById(Archive archive, int groupId) {
		byte[] data = archive.readGroup(groupId, (byte) 75);
		int ready;
		if (data == null) {
			ready = 0;
		} else {
			GroupId.loadIndexData(data, -1704281645);
			ready = 1;
		}
		if (ready == 0) {
			return null;
		}
		return ConfigHandler.createVersionInfo(1426980734);
	}

	/**
	 * Same as loadFrameByName.
	 */
	public static ItemSprite loadFrameByKey(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, 433321229)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 4);
		ItemSprite result;
		if (!SkeletonBone.readBuffer(archive, groupId, archive.getChildId(groupId, fileName, (byte) 59), 145522420)) {
			result = null;
		} else {
			ItemSprite it = ConfigHandler.createVersionInfo(1186437983);
			result = it;
		}
		return result;
	}

	/**
	 * Same as loadSpritesA apart from the argument passed on.
	 */
	public static Sprite[] loadSpritesC(Archive archive, int groupId, int fileId) {
		if (!SkeletonBone.readBuffer(archive, groupId, fileId, 145522420)) {
			return null;
		}
		return WorldMapRegion.loadSprites(-1459576548);
	}

	/**
	 * Returns false without touching any state when the file is missing; otherwise it hands the
	 * bytes to GroupId.loadIndexData and returns true.
	 */
	public static boolean prepareArchive(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, 679413224);
		if (data == null) {
			return false;
		} else {
			GroupId.loadIndexData(data, -1428261282);
			return true;
		}
	}

	/**
	 * Builds an ItemSprite from entry 0 of the shared tables, sharing its palette and pixel bytes,
	 * then clears the tables, so the other entries are dropped.
	 */
	static ItemSprite createEmptySprite() {
		ItemSprite sprite = new ItemSprite();
		sprite.canvasWidth = (432701269 * canvasWidth);
		sprite.canvasHeight = (canvasHeight * 596356767);
		sprite.offsetX = IndexComparator.indexes[0];
		sprite.offsetY = PackedStringCodec.indexTable[0];
		sprite.width = widths[0];
		sprite.height = RegionUtil.regionFlags[0];
		sprite.palette = palette;
		sprite.pixels = pixelData[0];

		clearCaches();
		return sprite;
	}

	/**
	 * Follows the same read order as loadArchive: count from the last two bytes, then the header
	 * block, then the palette, then per-sprite pixel blocks from offset 0.
	 */
	static void parseArchive(byte[] dataBuffer) {
		PacketBuffer buffer = new PacketBuffer(dataBuffer);
		buffer.offset = 1422529733 * (dataBuffer.length - 2);
		count = buffer.readUnsignedShort(-2011984562) * -1210594117;
		IndexComparator.indexes = new int[count * -1853843341];
		PackedStringCodec.indexTable = new int[-1853843341 * count];
		widths = new int[-1853843341 * count];
		RegionUtil.regionFlags = new int[count * -1853843341];
		pixelData = new byte[count * -1853843341][];
		buffer.offset = (dataBuffer.length - 7 - -1945844840 * count) * 1422529733;
		canvasWidth = buffer.readUnsignedShort(-1337404727) * -371882499;
		canvasHeight = buffer.readUnsignedShort(-1565255668) * 1591733599;
		int paletteSize = (buffer.readUnsignedByte(278743204) & 0xff) + 1;
		for (int index = 0; count * -1853843341 > index; index++) {
			IndexComparator.indexes[index] = buffer.readUnsignedShort(-1072713033);
		}
		for (int index = 0; index < -1853843341 * count; index++) {
			PackedStringCodec.indexTable[index] = buffer.readUnsignedShort(-1189867678);
		}
		for (int index = 0; index < count * -1853843341; ++index) {
			widths[index] = buffer.readUnsignedShort(-849201052);
		}
		for (int index = 0; -1853843341 * count > index; index++) {
			RegionUtil.regionFlags[index] = buffer.readUnsignedShort(-401051504);
		}
		buffer.offset = (1422529733 * (dataBuffer.length - 7 - -1945844840 * count - (paletteSize - 1) * 3));
		palette = new int[paletteSize];
		for (int index = 1; index < paletteSize; ++index) {
			palette[index] = buffer.readInt(-1773525196);
			if (0 == palette[index]) {
				palette[index] = 1;
			}
		}
		buffer.offset = 0;
		for (int index = 0; index < count * -1853843341; index++) {
			int width = widths[index];
			int height = RegionUtil.regionFlags[index];
			int size = width * height;
			byte[] pixels = pixelData[index] = new byte[size];
			int format = buffer.readUnsignedByte(564894017);
			if (format == 0) {
				for (int p = 0; p < size; p++) {
					pixels[p] = buffer.readByte(-2129826967);
				}
			} else if (1 == format) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						pixels[y * width + x] = buffer.readByte(-2134699543);
					}
				}
			}
		}
	}

	/**
	 * Same read order as parseArchive and loadArchive.
	 */
	static void parseArchiveV2(byte[] dataBuffer) {
		PacketBuffer buffer = new PacketBuffer(dataBuffer);
		buffer.offset = -185222456 * (dataBuffer.length - 2);
		count = buffer.readUnsignedShort(-878035388) * 927401925;
		IndexComparator.indexes = new int[count * -1853843341];
		PackedStringCodec.indexTable = new int[-1853843341 * count];
		widths = new int[count * -1853843341];
		RegionUtil.regionFlags = new int[1225109139 * count];
		pixelData = new byte[-1853843341 * count][];
		buffer.offset = (dataBuffer.length - 7 - -1945844840 * count) * 1422529733;
		canvasWidth = buffer.readUnsignedShort(-1587154139) * -371882499;
		canvasHeight = buffer.readUnsignedShort(-1630102875) * 1591733599;
		int paletteSize = (buffer.readUnsignedByte(752964835) & 0xff) + 1;
		for (int index = 0; 1325173991 * count > index; index++) {
			IndexComparator.indexes[index] = buffer.readUnsignedShort(-827391818);
		}
		for (int index = 0; index < -1853843341 * count; index++) {
			PackedStringCodec.indexTable[index] = buffer.readUnsignedShort(-590251558);
		}
		for (int index = 0; index < count * -1853843341; ++index) {
			widths[index] = buffer.readUnsignedShort(-1423348272);
		}
		for (int index = 0; index < 1070748052 * count; index++) {
			RegionUtil.regionFlags[index] = buffer.readUnsignedShort(-1229827101);
		}
		buffer.offset = (1422529733 * (dataBuffer.length - 7 - -2115593305 * count - (paletteSize - 1) * 3));
		palette = new int[paletteSize];
		for (int index = 1; index < paletteSize; ++index) {
			palette[index] = buffer.readInt(-1773525196);
			if (0 == palette[index]) {
				palette[index] = 1;
			}
		}
		buffer.offset = 0;
		for (int index = 0; index < count * -803205359; ++index) {
			int width = widths[index];
			int height = RegionUtil.regionFlags[index];
			int size = width * height;
			byte[] pixels = pixelData[index] = new byte[size];
			int format = buffer.readUnsignedByte(-1122391900);
			if (format == 0) {
				for (int p = 0; p < size; p++) {
					pixels[p] = buffer.readByte(-2130925133);
				}
			} else if (1 == format) {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						pixels[y * width + x] = buffer.readByte(-2131370881);
					}
				}
			}
		}
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void releaseCaches() {
		IndexComparator.indexes = null;
		PackedStringCodec.indexTable = null;
		widths = null;
		RegionUtil.regionFlags = null;
		palette = null;
		pixelData = (null);
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void freeBuffers() {
		IndexComparator.indexes = null;
		PackedStringCodec.indexTable = null;
		widths = null;
		RegionUtil.regionFlags = null;
		palette = null;
		pixelData = (null);
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void dropBuffers() {
		IndexComparator.indexes = null;
		PackedStringCodec.indexTable = null;
		widths = null;
		RegionUtil.regionFlags = null;
		palette = null;
		pixelData = (null);
	}

	/**
	 * Same as loadSpriteByName.
	 */
	public static ClippedFontRenderer loadSpriteKeyed(Archive indexArchive, Archive dataArchive, String groupName, String fileName) {
		if (!indexArchive.hasFile(groupName, fileName, 391214881)) {
			return null;
		}
		int groupId = indexArchive.getGroupId(groupName, (byte) 4);
		int fileId = indexArchive.getChildId(groupId, fileName, (byte) -89);
		ClippedFontRenderer result;
		if (!SkeletonBone.readBuffer(indexArchive, groupId, fileId, 145522420)) {
			result = null;
		} else {
			byte[] data = dataArchive.getFile(groupId, fileId, -2104507381);
			ClippedFontRenderer it;
			if (null == data) {
				it = null;
			} else {
				ClippedFontRenderer created = new ClippedFontRenderer(data, IndexComparator.indexes, PackedStringCodec.indexTable, widths, RegionUtil.regionFlags, palette, pixelData);

				clearCaches();
				it = created;
			}
			result = it;
		}
		return result;
	}
}
