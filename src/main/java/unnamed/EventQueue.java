/*
 * Six fixed instances, each carrying a name for its preference files, plus a static helper.
 * queueEvent resolves the loc through its transforms and takes its rotated model. It finds the
 * offset and height difference from the player to the loc's footprint centre, bakes them with the
 * inverse of the player's facing into a model copy, and stores that copy on the player with its
 * cycle window and tile bounds.
 */
package unnamed;

/**
 * The game a client build is for. storeName is the name its preference files carry. Also shows a
 * loc in place of a player, as a zone update asks.
 */
public class EventQueue {
	static final EventQueue PRIMARY = new EventQueue("primary");
	static final EventQueue SECONDARY = new EventQueue("secondary");
	static final EventQueue TERTIARY = new EventQueue("tertiary");
	static final EventQueue QUATERNARY = new EventQueue("quaternary");
	static final EventQueue QUINARY = new EventQueue("quinary");
	static final EventQueue SENARY = new EventQueue("senary");

	final String storeName;

	EventQueue(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Shows loc objectId, turned by rotation quarter turns, in place of the player from startCycle
	 * to endCycle cycles from now, standing where the loc would stand on tile (x, y) of the plane
	 * and covering tiles x + minX to x + maxX by y + minY to y + maxY. The model is moved and
	 * turned back against the player's position and orientation now, so that drawn at the player
	 * it stands on the loc's tiles. A loc that turns into none, or whose model is not loaded,
	 * shows nothing.
	 */
	static void queueEvent(int plane, int x, int y, int shape, int rotation, int layer, int startCycle, int objectId, int endCycle, byte minX, byte minY, byte maxX, byte maxY, BufferUtils player, int guard) {
		LocDefinition definition = LocDefinitionLoader.load(objectId, 2072677661);
		if (definition.transforms != null) {
			definition = definition.getDefinition(guard);
			if (definition == null) {
				return;
			}
		}
		Model model = definition.getModel(rotation);
		if (model == null) {
			return;
		}
		int sizeX = definition.sizeX * 1939931417;
		int sizeY = definition.sizeY * -1608175373;
		// Odd rotations are quarter or three-quarter turns, so width and length swap; a 1 by 3 loc
		// at rotation 1 covers 3 by 1.
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		Actor world = SceneHolder.scene;
		int[][] heights = world.tileHeights[plane];
		// Clamping makes a loc at the map edge sample its last row of heights instead of indexing
		// past it.
		int endX = Math.min(x + sizeX, heights.length - 1);
		int endY = Math.min(y + sizeY, heights[x].length - 1);
		// This averages the four footprint corner heights; >> 2 divides the sum by 4.
		int height = heights[x][y] + heights[endX][y] + heights[x][endY] + heights[endX][endY] >> 2;
		int playerX = player.x * 1263197461;
		int playerY = player.y * -1883460543;
		// 128 units per tile plus 64 per tile of size reaches the footprint centre; a 2 by 2 loc
		// at tile 10 centres at 1408.
		int dx = x * 128 + sizeX * 64 - playerX;
		int dz = y * 128 + sizeY * 64 - playerY;
		int dy = height - GroundWriter.sampleHeight(world, playerX, playerY, plane, (byte) -1);
		int orientation = player.orientation * 1878862993 & 2047;
		int sin = TrigTables.SIN_TABLE[orientation];
		int cos = TrigTables.COS_TABLE[orientation];
		Model shown = model.copy(true);
		for (int i = 0; i < shown.verticesX.length; ++i) {
			int vx = shown.verticesX[i] + dx;
			int vz = shown.verticesZ[i] + dz;
			// The >> 16 removes the fixed-point scale from the sine and cosine products.
			shown.verticesX[i] = cos * vx - sin * vz >> 16;
			shown.verticesZ[i] = sin * vx + cos * vz >> 16;
			shown.verticesY[i] += dy;
		}
		int cycle = client.cycle * 271071563;
		player.transformedModel = shown;
		player.startCycle = (cycle + startCycle) * 1803005195;
		player.endCycle = (cycle + endCycle) * -1784565599;
		player.transformMinX = (x + minX) * -1956063161;
		player.transformMinY = (y + minY) * 5008537;
		player.transformMaxX = (x + maxX) * 1879370495;
		player.transformMaxY = (y + maxY) * -44859787;
	}
}
