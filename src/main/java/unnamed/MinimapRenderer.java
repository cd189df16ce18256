/*
 * Seven constant instances act as keys with no state of their own; the only data is the shared
 * minimap sprite.
 */
package unnamed;

/**
 * Draws the minimap. ShapeType names one of these for each of the shapes 4 and 6 to 11.
 */
public class MinimapRenderer {
	/** The 512 * 512 image of the map around the player that the minimap shows, turned by the camera. */
	static Sprite minimap;

	/**
	 * Each constant is a separate object, so they differ only by identity; shapes 0 to 3 and 5
	 * have none.
	 */
	static final MinimapRenderer FOR_TYPE_4 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_6 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_7 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_8 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_9 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_10 = new MinimapRenderer();
	static final MinimapRenderer FOR_TYPE_11 = new MinimapRenderer();
}
