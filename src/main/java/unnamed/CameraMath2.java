/*
 * Global state and thin entry points of the 3D raster. setRaster points the 2D raster at a buffer
 * and then copies its clip into offsetX, offsetY and state. setZoom fills colorPalette once per
 * brightness, and makeTexture builds texel arrays for the loader. The three triangle calls forward
 * everything to the active AbstractRasterizer. All state is static, so every caller shares one
 * raster target.
 */
package unnamed;

/**
 * The 3D raster: where projected triangles land in the 2D pixel buffer, and the calls that fill
 * them. Triangle coordinates are relative to the raster's origin (offsetX, offsetY), the top left
 * of the clip rectangle when the clip was last taken over; the projection centre and zoom live in
 * state. Colours passed to the gouraud calls are 16-bit HSL values, looked up in colorPalette.
 */
public class CameraMath2 {
	/** Clip size, projection centre (clipMidX, clipMidY), zoom, and the per-triangle flags. */
	static final RasterizerClipState state = new RasterizerClipState();

	/** RGB for each 16-bit HSL value: hue in bits 10-15, saturation 7-9, lightness 0-6. */
	static final int[] colorPalette = new int[65536];

	/** Where the textures come from. */
	static TileOverlay textureLoader;

	/** Pixel position of raster point (0, 0) in Rasterizer2.pixels. */
	static int offsetX;
	static int offsetY;

	/** When set, pixels are drawn only where they are nearer than Rasterizer2.depthBuffer. */
	static boolean zBuffer;

	/** When set, textures are mapped exactly at every pixel instead of every eighth. */
	static boolean highQuality;

	/** Seconds of texture animation so far. */
	static double time;

	static int originX() {
		return state.clipMidX;
	}

	static int originY() {
		return state.clipMidY;
	}

	static int scale() {
		return state.zoom;
	}

	/** The largest x a triangle may reach without being clipped. */
	static int limit() {
		return state.clipWidth;
	}

	/**
	 * Casts whatever AbstractRasterizer.rasterizer holds, and each triangle call goes through
	 * here.
	 */
	static AbstractRasterizer raster() {
		return (AbstractRasterizer) AbstractRasterizer.rasterizer;
	}

	static void register(TileOverlay loader) {
		textureLoader = loader;
	}

	/**
	 * Fills colorPalette for a brightness: each channel is raised to that power, so values above 1
	 * darken. Pure black is stored as 1, since 0 means transparent to the sprite code.
	 */
	static void setZoom(double brightness) {
		int index = 0;
		// 512 hue-saturation pairs times 128 lightnesses fill all 65536 entries, so index = hsl *
		// 128 + lightness. For example, hsl 8 with lightness 64 lands at 1088, with hue band 1 and
		// saturation band 0.
		for (int hsl = 0; hsl < 512; ++hsl) {
			// The added 0.0078125 and 0.0625 are half a step of the hue and saturation bands, so
			// each band is sampled at its centre; hue band 1 becomes 0.0234375.
			double hue = (double) (hsl >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hsl & 7) / 8.0D + 0.0625D;
			for (int lightness = 0; lightness < 128; ++lightness) {
				int rgb = adjustBrightness(ColorMath.hslToRgb(hue, saturation, (double) lightness / 128.0D), brightness);
				colorPalette[index++] = rgb == 0 ? 1 : rgb;
			}
		}
	}

	/** Raises each colour channel of rgb to the power brightness; above 1 darkens. */
	static int adjustBrightness(int rgb, double brightness) {
		// Each channel is divided by 256 before the power: with brightness 2, a channel of 128
		// becomes 0.5 squared times 256, which is 64, while brightness 1 leaves every channel
		// unchanged.
		int red = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
		int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
		int blue = (int) (Math.pow((double) (rgb & 255) / 256.0D, brightness) * 256.0D);
		return red << 16 | green << 8 | blue;
	}

	/** Points the 2D and 3D rasters at a new pixel buffer, and clips to all of it. */
	static void setRaster(int[] pixels, int width, int height, float[] depths) {
		// The order matters, because resetRasterClipping reads the clip that Rasterizer2.setTarget
		// has just set.
		Rasterizer2.setTarget(pixels, width, height, depths);
		resetRasterClipping();
	}

	/**
	 * Takes the 2D raster's current clip rectangle as the 3D raster's area, and puts the
	 * projection centre in its middle.
	 */
	static void resetRasterClipping() {
		// With a clip from x 10 to 522, offsetX is 10 and clipWidth is 512, so triangle x 0 lands
		// on pixel column 10.
		offsetX = Rasterizer2.clipLeft;
		offsetY = Rasterizer2.clipTop;
		state.clipWidth = Rasterizer2.clipRight - Rasterizer2.clipLeft;
		state.clipHeight = Rasterizer2.clipBottom - Rasterizer2.clipTop;
		// Runs after the width and height are stored, because the centre is placed in the middle
		// of them.
		state.computeClipMids();
	}

	/** Moves the projection centre to pixel (x, y) of the buffer. */
	static void setCenter(int x, int y) {
		// resetRasterClipping re-centres the projection, so call this after any reset, whose
		// offsets it uses.
		state.setClipBounds(x, offsetX, y, offsetY);
	}

	static void setZBuffer(boolean enabled) {
		zBuffer = enabled;
	}

	static void setHighQuality(boolean enabled) {
		highQuality = enabled;
	}

	/** Advances texture animation by delta seconds. */
	static void update(double delta) {
		time += delta;
	}

	/**
	 * Makes a texture's pixels from its sprite, stretched to the loader's size and with its
	 * brightness, and gives them to the loader; null while the sprite is not ready.
	 */
	static int[] makeTexture(TileOverlay loader, int id) {
		// Nothing is stored when the sprite is not ready or is empty, so a later call tries again.
		int spriteId = loader.getReadySprite(id);
		if (spriteId == -1) {
			return null;
		}
		Sprite sprite = SpriteLoader2.loadFirstSprite(loader.spriteArchive, spriteId, 0);
		if (sprite == null || sprite.width <= 0 || sprite.height <= 0) {
			return null;
		}
		int size = loader.size;
		int[] texels = new int[size * size];
		for (int y = 0; y < size; ++y) {
			// Nearest-neighbour sampling: for a 64 by 64 sprite and a loader size of 128, texel
			// (x, y) reads sprite pixel (x / 2, y / 2) with integer division.
			for (int x = 0; x < size; ++x) {
				texels[y * size + x] = adjustBrightness(sprite.pixels[y * sprite.height / size * sprite.width + x * sprite.width / size], loader.brightness);
			}
		}
		loader.storePixels(id, texels);
		return texels;
	}

	/** A triangle shaded between three HSL colours. */
	static void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int hsl0, int hsl1, int hsl2) {
		raster().drawTriangleGouraud(y0, y1, y2, x0, x1, x2, d0, d1, d2, hsl0, hsl1, hsl2);
	}

	/**
	 * A textured triangle. light0-2 scale the texture at each corner (128 is full). The texture
	 * lies on the plane through the view-space points P (px, py, pz), M and N: P is its corner, M
	 * its far edge along u and N along v.
	 */
	static void drawTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		raster().drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	/** A triangle of one RGB colour. */
	static void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int rgb) {
		raster().drawTriangleFlat(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb);
	}
}
