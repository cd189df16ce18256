/*
 * Repaints the minimap from the scene just loaded, then rebuilds the client's map-icon arrays,
 * both in one call of onRegionLoaded. Both passes read the same plane: the paint pass reads
 * scene.paints, and the icon pass reads each tile's game-object tag and its loc definition.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the camera's height, and draws the minimap image and finds its map icons once a map is
 * loaded.
 */
public class CameraYState {
	/** Read as cameraY * 1411387951; written * 443315407. */
	static int cameraY;

	/**
	 * Draws the minimap image (MinimapRenderer.minimap, which the minimap widget shows turned
	 * about the local player) of the top-level view's plane, as the map just loaded painted it:
	 * tile (x, y) is the 4 by 4 pixel square from (48 + 4x, 460 - 4y), in the colour of its
	 * south-west corner (a textured paint in its texture's average colour); an unpainted tile is
	 * left black, which the sprite code does not draw.
	 */
	static void onRegionLoaded(byte guard) {
		Sprite minimap = MinimapRenderer.minimap;
		if (minimap == null) {
			// With no minimap sprite there is nothing to paint, and the marker arrays are left as
			// they were.
			return;
		}
		Actor world = SceneHolder.scene;
		RenderContext scene = world.scene;
		int plane = world.plane * -1735177445;
		// Blanking first means tiles with no paint, and anything left from the previous map, end
		// up black.
		Arrays.fill(minimap.pixels, 0);
		for (int x = 0; x < scene.sizeX; ++x) {
			for (int y = 0; y < scene.sizeY; ++y) {
				DrawHelper paint = scene.paints[plane][x][y];
				if (paint == null) {
					continue;
				}
				int hsl;
				int texture = paint.textureId * -233451403;
				if (texture != -1) {
					// A textured paint takes its texture's average colour, rescaled by colorD's
					// lightness; an untextured one (texture -1) uses colorD as it is.
					hsl = AbstractRasterizer.scaleLightnessClamped(CameraMath2.textureLoader.getAverageHsl(texture, 0), paint.colorD * -1673746339);
				} else {
					hsl = paint.colorD * -1673746339;
				}
				// A paint whose colour is 12345678 is not drawn, so its square stays black from
				// the fill above.
				if (hsl == 12345678) {
					continue;
				}
				int rgb = CameraMath2.colorPalette[hsl & 0xffff];
				// For tile (2, 3), left is 56 and top is 448, so rows 448 to 451 and columns 56 to
				// 59 are filled; map y grows upward but image rows grow downward.
				int left = 48 + x * 4;
				int top = 460 - y * 4;
				for (int row = top; row < top + 4; ++row) {
					// A row off the image is skipped, and a square that would cross either side
					// edge is skipped whole; y = 116 gives top -4 and draws nothing.
					if (row < 0 || row >= minimap.height || left < 0 || left + 4 > minimap.width) {
						continue;
					}
					Arrays.fill(minimap.pixels, row * minimap.width + left, row * minimap.width + left + 4, rgb);
				}
			}
		}
		// The map icons: a marker on each tile whose loc names one.
		ArrayList<int[]> markers = new ArrayList<int[]>();
		for (int x = 0; x < scene.sizeX; ++x) {
			for (int y = 0; y < scene.sizeY; ++y) {
				long tag = scene.getGameObjectTag(plane, x, y);
				if (tag != 0L) {
					int icon = LocDefinitionLoader.load(InputHandler.shiftIntFromLong(tag), 0).mapIconId * 1446305355;
					if (icon != -1) {
						markers.add(new int[] {x, y, icon});
					}
				}
			}
		}
		// Collecting into a list first lets the three parallel arrays be sized exactly, with index
		// i of each belonging to the same icon; the count is stored multiplied.
		client.markerCount = markers.size() * 122117807;
		client.markerOffsetX = new int[markers.size()];
		client.markerOffsetY = new int[markers.size()];
		client.markerColors = new Sprite[markers.size()];
		for (int i = 0; i < markers.size(); ++i) {
			client.markerOffsetX[i] = markers.get(i)[0];
			client.markerOffsetY[i] = markers.get(i)[1];
			client.markerColors[i] = (Sprite) MapElementDefinition.getDefinition(markers.get(i)[2]).getMapIcon(false);
		}
	}
}
