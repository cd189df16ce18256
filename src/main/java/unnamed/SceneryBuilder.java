package unnamed;

/**
 * Placing a decoded loc on a tile, and a few strays: the login name character test, the
 * checkbox sprites and a per-corner scratch grid of the map load.
 */
public class SceneryBuilder {
	/** The checkbox sprites; null until the loading step reads them. */
	static Sprite[] sceneryCache;
	/** A value per tile corner and plane, allocated for each map load. */
	static int[][][] tileHeights;

	/**
	 * Puts the loc's collision on the tile: a wall (types 0 to 3) blocks its side, a game object
	 * (types 9 to 21) blocks all the tiles it covers, and a solid floor decoration (type 22)
	 * blocks its tile. A loc with interact type 0 blocks nothing.
	 */
	static void addObject(Actor world, int plane, int x, int y, int id, int orientation, int type, CollisionMap collisionMap, int guard) {
		LocDefinition definition = LocDefinitionLoader.load(id, 2072677661);
		int sizeX = definition.sizeX * 1939931417;
		int sizeY = definition.sizeY * -1608175373;
		if ((orientation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		int interactType = definition.interactType * 1219976399;
		if (collisionMap == null || interactType == 0) {
			return;
		}
		if (type >= 0 && type <= 3) {
			collisionMap.addWall(x, y, type, orientation, true, -1514398241);
		} else if (type >= 9 && type <= 21) {
			collisionMap.addSolidArea(x, y, sizeX, sizeY, true, 1592901653);
		} else if (type == 22 && interactType == 1) {
			collisionMap.setBlockedTile(x, y, plane);
		}
	}

	/** A character a name may hold: 1 to 127, 160 to 255, or one of the extra CP-1252 characters. */
	static boolean isPrintable(char character, byte guard) {
		return ObjectStore.isPrintableChar(character, -2146996983);
	}
}
