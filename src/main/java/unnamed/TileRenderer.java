/*
 * Sets to 0 the collision flags of the 8 by 8 tiles that start at (x, y) on one plane.
 */
package unnamed;

/**
 * Clears the collision of an 8 by 8 chunk of an instanced map that has no source chunk.
 */
public class TileRenderer {
	static void clearChunkCollision(CollisionMap[] collisionMaps, int plane, int x, int y, int guard) {
		int[][] flags = collisionMaps[plane].flags;
		for (int dx = 0; dx < 8; ++dx) {
			for (int dy = 0; dy < 8; ++dy) {
				// Tiles past the grid's edge are skipped, so a block near the border clears only
				// its inside part.
				if (x + dx < flags.length && y + dy < flags[x + dx].length) {
					flags[x + dx][y + dy] = 0;
				}
			}
		}
	}
}
