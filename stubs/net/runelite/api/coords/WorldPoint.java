// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.coords;

/**
 * Has no equals here, unlike RuneLite's value-based WorldPoint.
 */
public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}
}
