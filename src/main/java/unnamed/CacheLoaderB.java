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
		this.tag = tag * 2929773091467089575L;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.drawLast = drawLast;
	}
}
