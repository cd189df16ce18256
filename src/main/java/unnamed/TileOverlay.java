/*
 * Reads every texture's header from group 0 once, in the constructor, into parallel arrays indexed
 * by texture id, and then serves those values and any pixels that were made. storePixels keeps at
 * most capacity pixel arrays and evicts by the lastUsed stamps, which update's clock and
 * getTexturePixels keep current. Through isDefined, undefined or out-of-range ids report 0 or null
 * instead of failing.
 */
package unnamed;

/**
 * Loads and keeps the textures of the scene.
 *
 * Each texture is file id of group 0 in the texture archive: its sprite's group in the sprite
 * archive and its average colour (unsigned shorts, HSL), then how many texels per second it
 * scrolls (a signed byte). At most capacity textures are kept as pixels, the ones drawn longest
 * ago dropped first; CameraMath2 turns a texture's sprite into size by size pixels.
 */
public class TileOverlay {
	final Archive textureArchive;
	final Archive spriteArchive;
	/** How many textures are kept as pixels at once. */
	final int capacity;
	/** The power the pixels' colour channels are raised to; above 1 darkens. */
	final double brightness;
	/** Width and height of a texture's pixels, a power of two. */
	final int size;
	/** Per texture: sprite group (-1 when undefined), average HSL colour and scroll speed. */
	int[] spriteIds;
	int[] averageHsl;
	int[] scrollSpeeds;
	int[][] pixels;
	/** The draw clock when each texture was last used. */
	int[] lastUsed;
	int clock;
	int pixelCount;

	TileOverlay(Archive textureArchive, Archive spriteArchive, int capacity, double brightness, int size) {
		this.textureArchive = textureArchive;
		this.spriteArchive = spriteArchive;
		this.capacity = capacity;
		this.brightness = brightness;
		this.size = size;
		// The file count of group 0 sizes every per-texture array, so ids run from 0 to count - 1.
		int count = textureArchive.getFileCount(0, -1870683326);
		this.spriteIds = new int[count];
		this.averageHsl = new int[count];
		this.scrollSpeeds = new int[count];
		this.pixels = new int[count][];
		this.lastUsed = new int[count];
		for (int id = 0; id < count; ++id) {
			byte[] data = textureArchive.getFile(0, id, -1870683326);
			if (data == null) {
				// A missing file marks the id as undefined; its other slots stay 0.
				this.spriteIds[id] = -1;
				continue;
			}
			PacketBuffer buffer = new PacketBuffer(data);
			this.spriteIds[id] = buffer.readUnsignedShort(-1158917113);
			this.averageHsl[id] = buffer.readUnsignedShort(-1158917113);
			// The cast makes the byte signed, so 255 is read back as -1.
			this.scrollSpeeds[id] = (byte) buffer.readUnsignedByte(273300395);
		}
	}

	boolean isDefined(int id) {
		// The range is checked first, so negative or too large ids count as undefined instead of
		// throwing.
		return id >= 0 && id < this.spriteIds.length && this.spriteIds[id] != -1;
	}

	/** How many of the defined textures have their sprite ready, in percent; 100 when none is defined. */
	int getLoadPercent(int guard) {
		int defined = 0;
		int ready = 0;
		for (int id = 0; id < this.spriteIds.length; ++id) {
			if (this.isDefined(id)) {
				++defined;
				if (this.spriteArchive.isGroupReady(this.spriteIds[id], -1870683326)) {
					++ready;
				}
			}
		}
		// Example: 8 defined and 6 ready gives 600 / 8 = 75. Integer division rounds down, so 100
		// means every defined texture is ready.
		return defined == 0 ? 100 : ready * 100 / defined;
	}

	/** Fetches the textures' sprites in turn, stopping at the first that is not ready yet. */
	void tick(double delta) {
		for (int id = 0; id < this.spriteIds.length; ++id) {
			if (this.isDefined(id) && !this.spriteArchive.isGroupReady(this.spriteIds[id], -1870683326)) {
				return;
			}
		}
	}

	int getAverageHsl(int id, int guard) {
		return this.isDefined(id) ? this.averageHsl[id] : 0;
	}

	int getScrollSpeed(int id) {
		return this.isDefined(id) ? this.scrollSpeeds[id] : 0;
	}

	/** The texture's pixels, marked as just used; null until they are made. */
	int[] getTexturePixels(int id) {
		if (!this.isDefined(id) || this.pixels[id] == null) {
			return null;
		}
		// Stamping the use here keeps textures that are being drawn from being evicted.
		this.lastUsed[id] = this.clock;
		return this.pixels[id];
	}

	/** The texture's sprite group, when that group is ready to read; otherwise -1. */
	int getReadySprite(int id) {
		return this.isDefined(id) && this.spriteArchive.isGroupReady(this.spriteIds[id], -1870683326) ? this.spriteIds[id] : -1;
	}

	/** Keeps made pixels for a texture, dropping the least recently used ones beyond capacity. */
	void storePixels(int id, int[] texels) {
		// Only a newly filled slot is counted; replacing pixels that are already kept leaves the
		// count as it is.
		if (this.pixels[id] == null) {
			++this.pixelCount;
		}
		this.pixels[id] = texels;
		this.lastUsed[id] = this.clock;
		// Each pass evicts the kept texture with the smallest stamp, other than the one just
		// stored. With capacity 0 the loop ends with that one kept alone.
		while (this.pixelCount > this.capacity) {
			int oldest = -1;
			for (int other = 0; other < this.pixels.length; ++other) {
				// Ties keep the lowest id, because only a strictly older stamp replaces oldest.
				if (other != id && this.pixels[other] != null && (oldest == -1 || this.lastUsed[other] < this.lastUsed[oldest])) {
					oldest = other;
				}
			}
			if (oldest == -1) {
				return;
			}
			this.pixels[oldest] = null;
			--this.pixelCount;
		}
	}

	/** Moves the use clock on by the cycles drawn since the last call. */
	void update(int cycles, int guard) {
		this.clock += cycles;
	}

	/** Drops every texture's pixels; they are made again when next drawn. */
	void reset(byte guard) {
		for (int id = 0; id < this.pixels.length; ++id) {
			this.pixels[id] = null;
		}
		// The count is reset along with the arrays, so eviction starts again from empty.
		this.pixelCount = 0;
	}
}
