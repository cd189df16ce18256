/*
 * Describes a scene object by its placement, tile footprint, render target and tag. A static
 * helper selects a world map area and moves the map view to a game point inside it.
 */
package unnamed;

/**
 * A game object in the scene: a loc that stands on one or more tiles, or an entity added for one
 * frame. It covers tiles startX..endX by startY..endY of its plane.
 */
public class CacheLoaderB {
	/** Read as tag * -1569410276734308073L. */
	long tag;
	RenderTarget renderable;
	/** Shape in bits 0-4, rotation in bits 6-7. */
	int flags;
	int plane;
	/** Where it stands, in scene units, and the ground height there. */
	int x;
	int y;
	int height;
	int orientation;
	int startX;
	int startY;
	int endX;
	int endY;
	/** Drawn after the other objects of its tile. */
	boolean drawLast;

	CacheLoaderB(int plane, int x, int y, int height, RenderTarget renderable, int orientation, long tag, int startX, int startY, int endX, int endY, boolean drawLast) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.height = height;
		this.renderable = renderable;
		this.orientation = orientation;
		// The tag is stored multiplied and read back through the factor given on the field.
		this.tag = tag * 2929773091467089575L;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.drawLast = drawLast;
	}

	/**
	 * Shows world map area areaId and moves the view to the game point there (script ops 6619 and
	 * 6620): at once when instant is set, otherwise easing towards it. An unknown area, or a
	 * point the area does not hold, changes nothing more.
	 */
	static void requestLoad(int areaId, Coord point, boolean instant, int guard) {
		ResourceCache map = VertexNormal.cache;
		WorldMapArea area = map.getArea(areaId, guard);
		if (area == null) {
			return;
		}
		map.setArea(area);
		// The point's fields are kept multiplied; these factors give the plain plane, x and y.
		int plane = point.plane * 194034093;
		// The returned array's first two ints are used as the view's x and y.
		int[] tile = area.getTileArrayB(plane, point.x * 1492035379, point.y * 1884235445, 0);
		if (tile == null) {
			return;
		}
		// setArea has already run, so a point outside the area still switches the area but leaves
		// the plane and position as they were.
		map.plane = plane;
		if (instant) {
			map.setPosition(tile[0], tile[1], guard);
		} else {
			map.setTile(tile[0], tile[1], guard);
		}
	}
}
