/*
 * addObject loads the loc's definition and swaps its footprint for odd orientations. It hands the
 * placement to placeInScene, registers any ambient sound, then marks collision. placeInScene
 * averages the corner heights, builds the tag and the flags, and routes the renderable made by
 * locRenderable into the scene slot for the type. The two static arrays are holders for other
 * code; nothing in this file reads them.
 */
package unnamed;

/**
 * Placing a decoded loc on a tile, in the scene and in the collision map, and a few strays: the login name character test, the
 * checkbox sprites and a per-corner scratch grid of the map load.
 */
public class SceneryBuilder {
	/** The checkbox sprites; null until the loading step reads them. */
	static Sprite[] sceneryCache;
	/** A value per tile corner and plane, allocated for each map load. */
	static int[][][] tileHeights;

	/**
	 * Places a loc on the tile: into the world view's scene (see placeInScene) and its ambient
	 * sound, if it has one, among the area sounds; then its collision:
	 * a wall (types 0 to 3) blocks its side, a game object (types 9 to 21) blocks all the tiles it
	 * covers, and a solid floor decoration (type 22) blocks its tile. A loc with interact type 0
	 * blocks nothing.
	 */
	static void addObject(Actor world, int plane, int x, int y, int id, int orientation, int type, CollisionMap collisionMap, int guard) {
		LocDefinition definition = LocDefinitionLoader.load(id, 2072677661);
		int sizeX = definition.sizeX * 1939931417;
		int sizeY = definition.sizeY * -1608175373;
		// An odd orientation is a quarter or three-quarter turn, so the width and depth of the
		// footprint trade places: a 2 by 1 loc at orientation 1 covers 1 by 2 tiles.
		if ((orientation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// Drawing comes before the collision checks, so a loc with interact type 0, or with no
		// collision map, still appears.
		placeInScene(world, plane, x, y, id, orientation, type, definition, sizeX, sizeY);
		if (definition.isActive(0)) {
			GridFillTask.addAmbientSound(plane, x, y, definition, orientation, (byte) 0);
		}
		int interactType = definition.interactType * 1219976399;
		// A null map or interact type 0 returns here, after the scene and the sound are already
		// done.
		if (collisionMap == null || interactType == 0) {
			return;
		}
		if (type >= 0 && type <= 3) {
			collisionMap.addWall(x, y, type, orientation, true, -1514398241);
		} else if (type >= 9 && type <= 21) {
			// The swapped sizeX and sizeY from above matter here too: every tile of the turned
			// footprint is blocked.
			collisionMap.addSolidArea(x, y, sizeX, sizeY, true, 1592901653);
		} else if (type == 22 && interactType == 1) {
			// Only interact type exactly 1 blocks a floor decoration; any other nonzero interact
			// type leaves the tile open.
			collisionMap.setBlockedTile(x, y, plane);
		}
	}

	/**
	 * Puts the loc's renderable into the slot of the scene its type belongs to, at the ground
	 * height of the middle of what it covers, tagged as a loc (kind 2) of the tile, and with its
	 * shape and rotation as flags. Types 0 to 3 are walls (a corner, type 2, shows the next
	 * quarter turn as its other side), 4 to 8 wall decorations, 9 to 21 game objects and 22
	 * floor decorations; the diagonal types (6 to 8, 9 and 11) are turned an eighth further. In
	 * low memory only floor decorations of clip type 1 are kept. The renderable is the loc's
	 * model turned by its rotation, or, for a loc that plays a sequence or whose model is not
	 * loaded yet, a DynamicRenderable that animates it and builds it when it can.
	 */
	static void placeInScene(Actor world, int plane, int x, int y, int id, int orientation, int type, LocDefinition definition, int sizeX, int sizeY) {
		RenderContext scene = world.scene;
		// A null scene, or a tile outside it, places nothing, but addObject still goes on to
		// collision.
		if (scene == null || !scene.inScene(plane, x, y)) {
			return;
		}
		if (type == 22 && LocDefinition.lowMemory && definition.clipType * -1991980265 != 1) {
			return;
		}
		int[][] heights = world.tileHeights[plane];
		// The end corners are clamped to the last index of the height grid, so a loc on the far
		// edge reads its edge heights instead of running off the array.
		int endX = Math.min(x + sizeX, heights.length - 1);
		int endY = Math.min(y + sizeY, heights[x].length - 1);
		// The four corner heights are averaged with a shift by 2, after the sum because + binds
		// tighter than >>: corners 0, 8, 4 and 12 give 24 >> 2 = 6.
		int height = heights[x][y] + heights[endX][y] + heights[x][endY] + heights[endX][endY] >> 2;
		// Kind 2 marks a loc. The boolean is true when the loc has no interaction, and the world
		// view's id goes into the tag as well.
		long tag = FileCache.packLocation(x, y, 2, definition.interactType * 1219976399 == 0, id, world.id * 2142034745, 1279338126);
		int turns = orientation & 3;
		// The type fills the low six bits and the turns the two above: type 10 at 3 turns gives 10
		// | 192 = 202.
		int flags = type | turns << 6;
		boolean diagonal = type == 9 || type == 11 || type >= 6 && type <= 8;
		// Only wall decorations and game objects take drawOrientation; walls and floor decorations
		// are placed without it.
		int drawOrientation = diagonal ? 256 : 0;
		RenderTarget renderable = locRenderable(world, definition, id, type, turns, plane, x, y);
		if (type == 22) {
			scene.setFloorDecoration(plane, x, y, height, renderable, tag, flags);
		} else if (type >= 0 && type <= 3) {
			// A corner's second half is the same loc turned one more quarter, wrapped by & 3:
			// turns 3 gives 0.
			RenderTarget second = type == 2 ? locRenderable(world, definition, id, type, turns + 1 & 3, plane, x, y) : null;
			scene.setWall(plane, x, y, height, renderable, 0, second, 0, tag, flags);
		} else if (type >= 4 && type <= 8) {
			scene.setWallDecoration(plane, x, y, height, renderable, drawOrientation, tag, flags);
		} else if (type >= 9 && type <= 21) {
			scene.addGameObject(plane, x, y, sizeX, sizeY, height, renderable, drawOrientation, tag, flags);
		}
	}

	/** The loc's model turned by turns quarter turns, or a DynamicRenderable where that will not do. */
	static RenderTarget locRenderable(Actor world, LocDefinition definition, int id, int type, int turns, int plane, int x, int y) {
		// A loc with a sequence always gets a DynamicRenderable, even when its model is loaded.
		// The static model is used only for animationId -1.
		if (definition.animationId == -1) {
			Model model = definition.getModel(turns);
			if (model != null) {
				return model;
			}
		}
		// When the model is still null, the animation id passed on is -1.
		return new DynamicRenderable(world, id, type, turns, plane, x, y, definition.animationId, true, null);
	}

	/** A character a name may hold: 1 to 127, 160 to 255, or one of the extra CP-1252 characters. */
	static boolean isPrintable(char character, byte guard) {
		// The guard byte is ignored; the whole test lives in ObjectStore.isPrintableChar.
		return ObjectStore.isPrintableChar(character, -2146996983);
	}
}
