/*
 * Checks the collision grid in CollisionMap. Placing a wall or a solid area ORs bits into
 * particular tiles, and each of three reset methods returns an edited grid to the flags of a newly
 * built map.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CollisionMapTest {
	@Test
	void aWallBlocksBothSidesAndASolidObjectBlocksItsTiles() {
		CollisionMap map = new CollisionMap(104, 104);
		// An untouched tile far from the edges gives the baseline, so each assertion checks only
		// the bits an add call ORs in.
		int interior = map.flags[50][50];

		map.addWall(10, 10, 0, 0, false, -1514398241);
		assertEquals(interior | 128, map.flags[10][10]);
		// The wall sets 128 on its own tile and 8 on the tile one step west.
		assertEquals(interior | 8, map.flags[9][10]);

		map.addSolidArea(20, 30, 2, 1, true, 1592901653);
		assertEquals(interior | 256 | 131072, map.flags[20][30]);
		assertEquals(interior | 256 | 131072, map.flags[21][30]);
		// These two checks show the 2-by-1 area stops at x 21 and row 30.
		assertEquals(interior, map.flags[22][30]);
		assertEquals(interior, map.flags[20][31]);
	}

	@Test
	void aResetMapIsAsFreeAsANewOne() {
		int[][] fresh = new CollisionMap(20, 20).flags;
		CollisionMap map = new CollisionMap(20, 20);
		map.addSolidArea(5, 5, 2, 2, false, 1592901653);
		map.resetFlags();
		assertArrayEquals(fresh, map.flags);
		map.addSolidArea(5, 5, 2, 2, false, 1592901653);
		map.resetBorders();
		assertArrayEquals(fresh, map.flags);
		map.addSolidArea(5, 5, 2, 2, false, 1592901653);
		map.resetFlagsAlt();
		assertArrayEquals(fresh, map.flags);
	}
}
