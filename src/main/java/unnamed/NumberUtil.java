package unnamed;

/**
 * What players and NPCs share: where they stand and how they move. Ints are stored multiplied,
 * as their readers expect.
 */
public class NumberUtil {
	/** Fine position, in 1/128 of a tile: read x * 1263197461 and y * -1883460543. */
	int x;
	int y;
	/** Size in tiles. */
	int size;
	/** The tile of a forced move and the cycle at which it ends. */
	int targetTileX;
	int targetTileY;
	int moveEndCycle;
	int movementState;
	int movementDirection;
	int currentDirection;
}
