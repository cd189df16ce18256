/*
 * Holds one tile's paint; the constructor stores the corner colours in scaled fields. Two static
 * helpers also work on a world view's tile arrays. clearChunkTiles clips a rectangle to each
 * plane's arrays and zeroes it. render walks a tile's ground-item deque, picks the stack to show,
 * and writes or clears that tile's entry in the scene's itemPiles.
 */
package unnamed;

/**
 * The paint of one scene tile, drawn as a quad: a texture (-1 for none) and a colour for each
 * corner. Without a texture the colours are HSL; with one they are light levels. Also puts a
 * tile's ground-item pile into the scene.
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
	 * A paint with the given texture (-1 for none) and the colours of its south-west, south-east,
	 * north-east and north-west corners.
	 */
	DrawHelper(int textureId, int southWest, int southEast, int northEast, int northWest, boolean mirrored) {
		this.textureId = textureId * -711098403;
		// Corners are not stored in field order: south-west goes to colorD, south-east to colorC,
		// north-east to colorA and north-west to colorB.
		this.colorD = southWest * 346319861;
		this.colorC = southEast * -1189909879;
		this.colorA = northEast * -1597305043;
		this.colorB = northWest * -1816510153;
		this.mirrored = mirrored;
	}

	/**
	 * Clears the tiles of a rectangle that the map has no data for: every plane's settings are
	 * zeroed there and its ground is made flat at height 0.
	 */
	static void clearChunkTiles(Actor view, int x, int y, int width, int height, int guard) {
		for (int plane = 0; plane < view.tileSettings.length; ++plane) {
			// Starting at max(0, x) and stopping at the array length clips a rectangle that hangs
			// off the map. For example, x = -2 with width 5 touches only tiles 0 to 2.
			for (int tileX = Math.max(0, x); tileX < x + width && tileX < view.tileSettings[plane].length; ++tileX) {
				for (int tileY = Math.max(0, y); tileY < y + height && tileY < view.tileSettings[plane][tileX].length; ++tileY) {
					view.tileSettings[plane][tileX][tileY] = 0;
					view.tileHeights[plane][tileX][tileY] = 0;
				}
			}
		}
	}

	/**
	 * Puts the tile's ground-item pile into the scene afresh, as its items changed or the map was
	 * built: the most valuable stack is shown (its item's cost, times the quantity for an item
	 * that stacks; the first of equal ones), lying on the ground in the tile's middle and tagged
	 * as the tile's item pile (kind 3), which the menu lists whole. A tile without items loses its
	 * pile.
	 */
	static void render(Actor world, int plane, int x, int y, int guard) {
		RenderContext scene = world.scene;
		NodeDeque pile = world.groundItems[plane][x][y];
		ObjectStack top = null;
		// Starting below zero lets a stack whose value is 0 still be chosen.
		long best = -1L;
		if (pile != null) {
			for (ObjectStack stack = (ObjectStack) pile.firstNode(); stack != null; stack = (ObjectStack) pile.pollNext()) {
				GameState item = SceneLayer.loadDefinition(stack.id * -2050678185, 371239413);
				// Working in long keeps cost times quantity from overflowing; a cost of 1,000,000
				// times 5,000 items gives 5,000,000,000.
				long value = (long) (item.cost * 602889903);
				if (item.stackType * 1206294019 == 1) {
					value *= (long) (stack.quantity * 203441303);
				}
				if (value > best) {
					best = value;
					top = stack;
				}
			}
		}
		if (top == null) {
			scene.itemPiles[plane][x][y] = null;
			return;
		}
		GameState item = SceneLayer.loadDefinition(top.id * -2050678185, 371239413);
		TileDecoration shown = new TileDecoration();
		shown.renderable = item.getModel(top.quantity * 203441303, (byte) 0);
		// Tiles are 128 units wide, so adding 64 centres the pile; tile 10 gives 1344.
		shown.x = x * 128 + 64;
		shown.y = y * 128 + 64;
		shown.height = GroundWriter.sampleHeight(world, shown.x, shown.y, plane, (byte) -1);
		// The tag packs the tile, kind 3 and the world view id, then is scaled the way the tag
		// field is stored.
		shown.tag = FileCache.packLocation(x, y, 3, false, 0, world.id * 2142034745, 1279338126) * -8950933466472209401L;
		scene.itemPiles[plane][x][y] = shown;
	}
}
