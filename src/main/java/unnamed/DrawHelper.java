package unnamed;

/**
 * The paint of one scene tile, drawn as a quad: a texture (-1 for none) and a colour for each
 * corner. Without a texture the colours are HSL; with one they are light levels.
 */
public class DrawHelper {
	/** Read as textureId * -233451403. */
	int textureId;
	/** Corner colours, read as colorA * -1168172891, colorB * 716391559, colorC * -860148807 and colorD * -1673746339. */
	int colorA;
	int colorB;
	int colorC;
	int colorD;
	/** Maps the texture from corners 0, 1 and 3 on both halves of the quad. */
	boolean mirrored;

	/**
	 * Clears the tiles of a rectangle that the map has no data for: every plane's settings are
	 * zeroed there and its ground is made flat at height 0.
	 */
	static void clearChunkTiles(Actor view, int x, int y, int width, int height, int guard) {
		for (int plane = 0; plane < view.tileSettings.length; ++plane) {
			for (int tileX = x; tileX < x + width && tileX < view.tileSettings[plane].length; ++tileX) {
				for (int tileY = y; tileY < y + height && tileY < view.tileSettings[plane][tileX].length; ++tileY) {
					view.tileSettings[plane][tileX][tileY] = 0;
					view.tileHeights[plane][tileX][tileY] = 0;
				}
			}
		}
	}
}
