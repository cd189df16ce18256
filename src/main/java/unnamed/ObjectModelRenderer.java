/*
 * Holds static tile tables for the map being loaded and copies one chunk's locs into an instanced
 * map. loadChunkObjects reads delta-coded loc ids, each followed by delta-coded packed positions.
 * It keeps the locs on the wanted plane and chunk, turns them with SceneRotation and hands each to
 * SceneryBuilder.addObject with the collision map of its tile.
 */
package unnamed;

/**
 * The tile data of the map being loaded (underlays, overlays with their shapes, the shading and
 * the blend scratch rows), and copying the locs of one 8 by 8 chunk of a region into an
 * instanced map.
 */
public class ObjectModelRenderer {
	/** Set for each map load. */
	static int generation;
	/** The lowest plane the scene is built and drawn from; read as pitchOffset * -1409837805. */
	static int pitchOffset;
	static short[][][] underlayIds;
	static short[][][] overlayIds;
	static byte[][][] overlayShapes;
	static int[][] tileShades;
	static int[] scratchA;
	static int[] scratchB;
	static int[] scratchC;
	static int[] scratchD;
	static int[] scratchE;

	/**
	 * Places the locs that lie on sourcePlane in the source chunk (local tiles sourceX to
	 * sourceX + 7, sourceY to sourceY + 7 of the region's loc file) on the chunk at x, y of the
	 * world view, turned by rotation quarter turns.
	 */
	static void loadChunkObjects(Actor world, byte[] data, int plane, int x, int y, int sourcePlane, int sourceX, int sourceY, int rotation) {
		PacketBuffer buffer = new PacketBuffer(data);
		// Ids start at -1, so the first delta gives the id itself. An id delta of 0 ends the data.
		int id = -1;
		while (true) {
			int idDelta = buffer.readDeltaSmart(1317767971);
			if (idDelta == 0) {
				return;
			}
			id += idDelta;
			int position = 0;
			while (true) {
				int positionDelta = buffer.readSmart(1730023236);
				if (positionDelta == 0) {
					break;
				}
				// Offset by one, so that 0 can end an id's list. A first delta of 1 gives position
				// 0.
				position += positionDelta - 1;
				int localY = position & 63;
				// Packs level above bit 12, then x in bits 6 to 11 and y in bits 0 to 5. For
				// example, 4161 is level 1, x 1, y 1.
				int localX = position >> 6 & 63;
				int level = position >> 12;
				// Read before the filter below, so the stream stays aligned for the next position
				// even when this loc is skipped.
				int attributes = buffer.readUnsignedByte(-1222959261);
				int type = attributes >> 2;
				int orientation = attributes & 3;
				if (level != sourcePlane || localX < sourceX || localX >= sourceX + 8 || localY < sourceY || localY >= sourceY + 8) {
					continue;
				}
				LocDefinition definition = LocDefinitionLoader.load(id, 2072677661);
				int sizeX = definition.sizeX * 1939931417;
				int sizeY = definition.sizeY * -1608175373;
				int tileX = x + SceneRotation.rotateTileX(localX & 7, localY & 7, rotation, sizeX, sizeY, orientation);
				int tileY = y + SceneRotation.rotateTileY(localX & 7, localY & 7, rotation, sizeX, sizeY, orientation);
				// Tiles on the world view's outer edge, or outside it, are skipped.
				if (tileX <= 0 || tileY <= 0 || tileX >= world.sizeX * 1019381583 - 1 || tileY >= world.sizeY * 1628317125 - 1) {
					continue;
				}
				// The loc's own orientation is turned by the chunk's rotation and wrapped to 0 to
				// 3.
				SceneryBuilder.addObject(world, plane, tileX, tileY, id, orientation + rotation & 3, type, TileLoader.collisionMapAt(world, plane, tileX, tileY), 1271298547);
			}
		}
	}
}
