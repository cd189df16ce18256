/*
 * Turns the terrain of a loaded map into one paint per tile of a scene, plane by plane, in two
 * passes. The first pass writes a light value for every tile corner into the shared
 * ObjectModelRenderer.tileShades grid. The second pass builds each tile's paint from those four
 * corners: paintTile chooses between overlay and underlay, blendUnderlays averages the
 * neighbourhood colour, and light clamps the corners of textured paints. The shade grid is shared
 * static state, so a plane's corner pass must finish before its tiles are painted, and the next
 * plane overwrites it.
 */
package unnamed;

/**
 * A deque that the session reset starts afresh, and the paint of the scene's tiles once a map
 * is loaded.
 */
public class ReflectionRunner {
	static NodeDeque stateHolder = new NodeDeque();

	/** How many tiles either way an underlay's colour is blended over. */
	static final int BLEND_RADIUS = 5;

	/**
	 * Paints every tile of the world view's scene from the map just loaded (the underlay and
	 * overlay ids, heights and settings that the terrain decoding left in ObjectModelRenderer and
	 * the view): the light of each tile corner comes from the slope of the ground there
	 * (ObjectModelRenderer.tileShades); an underlay's colour is blended with the underlays within
	 * BLEND_RADIUS tiles (hue weighted by chroma); an overlay shows its texture or its colour
	 * instead (the magenta colour 0xff00ff marks an overlay that is not drawn). A tile paint is
	 * one quad, so an overlay that covers only part of its tile (shape other than 0) leaves the
	 * tile to its underlay when it has one. Tiles with neither stay unpainted.
	 */
	static void applyTileShading(Actor world, byte guard) {
		RenderContext scene = world.scene;
		// Clamped to the underlay grid so neither pass indexes past it. The corner pass runs to
		// sizeX inclusive because n tiles have n + 1 corners, and paintTile reads shades[x + 1]
		// and shades[y + 1].
		int sizeX = Math.min(world.sizeX * 1019381583, ObjectModelRenderer.underlayIds[0].length);
		int sizeY = Math.min(world.sizeY * 1628317125, ObjectModelRenderer.underlayIds[0][0].length);
		// Always planes 0 to 3. The one shade grid is refilled for each plane before that plane's
		// tiles are painted, since paintTile reads it.
		for (int plane = 0; plane < 4; ++plane) {
			int[][] heights = world.tileHeights[plane];
			int[][] shades = ObjectModelRenderer.tileShades;
			for (int x = 0; x <= sizeX; ++x) {
				for (int y = 0; y <= sizeY; ++y) {
					shades[x][y] = cornerLight(heights, x, y, sizeX, sizeY);
				}
			}
			for (int x = 0; x < sizeX; ++x) {
				for (int y = 0; y < sizeY; ++y) {
					scene.paints[plane][x][y] = paintTile(plane, x, y, sizeX, sizeY, shades);
				}
			}
		}
	}

	/**
	 * The light of a tile corner, 96 on flat ground: the ground's normal there (from the heights
	 * of the neighbouring corners) against a light from above, the south-west and the camera's
	 * usual side.
	 */
	static int cornerLight(int[][] heights, int x, int y, int sizeX, int sizeY) {
		// Edge corners lack a neighbour on some side, so they get the flat-ground value instead of
		// reading heights outside the grid.
		if (x <= 0 || y <= 0 || x >= sizeX || y >= sizeY) {
			return 96;
		}
		int slopeX = heights[x + 1][y] - heights[x - 1][y];
		int slopeY = heights[x][y + 1] - heights[x][y - 1];
		// Length of the vector (slopeX, 256, slopeY), where 65536 is 256 squared, the vertical
		// part. On flat ground both slopes are 0, the length is 256 and the normal is (0, 256, 0),
		// so the formula below gives 96 + 0 / 148 = 96.
		int length = (int) Math.sqrt((double) (slopeX * slopeX + 65536 + slopeY * slopeY));
		// The normal in fixed point with 256 as unit length; normalY is 256 on flat ground and
		// shrinks as the slope steepens.
		int normalX = (slopeX << 8) / length;
		int normalY = 65536 / length;
		int normalZ = (slopeY << 8) / length;
		// For example slopeX = 256 and slopeY = 0 give length 362 and normal (181, 181, 0), so the
		// result is 96 + (-9050 - 750) / 148 = 96 - 66 = 30.
		return 96 + (-50 * normalX - 50 * normalZ + 10 * (normalY - 256)) / 148;
	}

	/** The paint of one tile, or null when it has neither an underlay nor an overlay to show. */
	static DrawHelper paintTile(int plane, int x, int y, int sizeX, int sizeY, int[][] shades) {
		// Only the low 16 bits are read, unsigned. Id 0 means no underlay or no overlay, which is
		// why definitions are looked up at id - 1.
		int underlayId = ObjectModelRenderer.underlayIds[plane][x][y] & 0xffff;
		int overlayId = ObjectModelRenderer.overlayIds[plane][x][y] & 0xffff;
		int shadeSW = shades[x][y];
		int shadeSE = shades[x + 1][y];
		int shadeNE = shades[x + 1][y + 1];
		int shadeNW = shades[x][y + 1];
		// An overlay takes the whole quad when its shape is 0 or there is no underlay to fall back
		// on. For example shape 3 over underlay 5 paints the underlay, and shape 3 over underlay 0
		// paints the overlay.
		boolean overlayShown = overlayId != 0 && (ObjectModelRenderer.overlayShapes[plane][x][y] == 0 || underlayId == 0);
		if (overlayShown) {
			FloorOverlayDefinition overlay = BitReader.loadCachedDefinition(overlayId - 1, (byte) 0);
			int texture = overlay.texture * -1868876849;
			// A texture index of 0 or more draws the texture with the four corner lights clamped;
			// a negative index falls through to the plain colour.
			if (texture >= 0) {
				return new DrawHelper(texture, light(shadeSW), light(shadeSE), light(shadeNE), light(shadeNW), false);
			}
			if (overlay.primaryRgb * 2130195297 == 16711935) {
				return null;
			}
			// The overlay's own HSL is packed once, and clampScaledKey then applies each corner's
			// light to it.
			int hsl = TileSlot.packHsl(overlay.hue * 899009769, overlay.saturation * 940491185, overlay.lightness * 992973643, (byte) -1);
			return new DrawHelper(-1, KeyQueue.clampScaledKey(hsl, shadeSW, 0), KeyQueue.clampScaledKey(hsl, shadeSE, 0), KeyQueue.clampScaledKey(hsl, shadeNE, 0), KeyQueue.clampScaledKey(hsl, shadeNW, 0), false);
		}
		if (underlayId == 0) {
			return null;
		}
		int hsl = blendUnderlays(plane, x, y, sizeX, sizeY);
		return new DrawHelper(-1, KeyQueue.clampScaledKey(hsl, shadeSW, 0), KeyQueue.clampScaledKey(hsl, shadeSE, 0), KeyQueue.clampScaledKey(hsl, shadeNE, 0), KeyQueue.clampScaledKey(hsl, shadeNW, 0), false);
	}

	/** A corner light as the light level of a textured face, 0 to 127. */
	static int light(int shade) {
		// For example a corner light of 140 becomes 127, and -4 becomes 0.
		return Math.max(0, Math.min(127, shade));
	}

	/**
	 * The HSL colour of the underlays within BLEND_RADIUS tiles of (x, y) on the plane: the mean
	 * saturation and lightness, and the hue weighted by each underlay's chroma.
	 */
	static int blendUnderlays(int plane, int x, int y, int sizeX, int sizeY) {
		int hue = 0;
		int saturation = 0;
		int lightness = 0;
		int chroma = 0;
		int count = 0;
		// The window is clipped to the scene, so a tile near the edge blends over fewer tiles: at
		// x = 2 it spans 0 to 7, not -3 to 7.
		for (int blendX = Math.max(0, x - BLEND_RADIUS); blendX <= Math.min(sizeX - 1, x + BLEND_RADIUS); ++blendX) {
			for (int blendY = Math.max(0, y - BLEND_RADIUS); blendY <= Math.min(sizeY - 1, y + BLEND_RADIUS); ++blendY) {
				int id = ObjectModelRenderer.underlayIds[plane][blendX][blendY] & 0xffff;
				if (id == 0) {
					continue;
				}
				FloorUnderlay underlay = FloorUnderlay.get(id - 1);
				// Plain sums over the window. The hue total is divided below by the chroma total
				// rather than by count, and that division is what weights it.
				hue += underlay.hue * 1420791091;
				saturation += underlay.saturation * -1869653971;
				lightness += underlay.lightness * -668914137;
				chroma += underlay.chroma * 80434597;
				++count;
			}
		}
		// With no underlay in reach, or with a chroma total of 0, hue and saturation are 0.
		// Lightness is still averaged when there was any underlay, and neither division by zero
		// can happen.
		if (count == 0 || chroma == 0) {
			return TileSlot.packHsl(0, 0, count == 0 ? 0 : lightness / count, (byte) -1);
		}
		// For example, a hue total of 300 over a chroma total of 400 gives 300 * 256 / 400 = 192.
		// The & 255 wraps any larger result back into 0 to 255.
		return TileSlot.packHsl(hue * 256 / chroma & 255, saturation / count, lightness / count, (byte) -1);
	}
}
