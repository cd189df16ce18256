/*
 * Checks that PathFinder.findRoute finds a route from (10, 5) to (10, 15) around a one-tile-high
 * wall spanning x 5 to 14 on row 10. It walks every tile between the returned turning points and
 * asserts that none of them lies on the wall.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PathFinderTest {
	private static boolean inWall(int x, int y) {
		// These are the tiles the test walls off with addSolidArea(5, 10, 10, 1, ...): columns 5
		// through 14, all on row 10.
		return y == 10 && x >= 5 && x <= 14;
	}

	@Test
	void findsARouteAroundAWall() {
		CollisionMap map = new CollisionMap(104, 104);
		map.addSolidArea(5, 10, 10, 1, false, 1592901653);
		RouteOptionStrategy destination = new RouteOptionStrategy();
		// The destination tile (10, 15), stored as the strategy's readers expect.
		destination.routeFlags = 10 * -428698881;
		destination.routeY = 15 * 1494114459;
		PathFinder finder = new PathFinder();
		finder.initBuffers();
		int[] xs = new int[25];
		int[] ys = new int[25];

		int turns = finder.findRoute(10, 5, 1, destination, map, false, xs, ys);

		// The result counts the turning points written into xs and ys, and the last one must be
		// the destination.
		assertTrue(turns >= 2, "the straight line is blocked, so the route must turn");
		assertEquals(10, xs[turns - 1]);
		assertEquals(15, ys[turns - 1]);
		// Walk the route between its turning points: no step may enter the wall.
		int x = 10;
		int y = 5;
		boolean pastTheEnd = false;
		for (int i = 0; i < turns; ++i) {
			// Moves one tile at a time, diagonally while both axes differ, so every tile entered
			// is checked and not only the turning points.
			while (x != xs[i] || y != ys[i]) {
				x += Integer.signum(xs[i] - x);
				y += Integer.signum(ys[i] - y);
				assertFalse(inWall(x, y), "the route crosses the wall at " + x + "," + y);
				pastTheEnd |= x > 14 || x < 5;
			}
		}
		// This can only be true if the route passed beyond an end of the wall.
		assertTrue(pastTheEnd);
	}
}
