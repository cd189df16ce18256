/*
 * Holds one wall's data as plain fields for the scene to read and set, with no behaviour of its
 * own.
 */
package unnamed;

/**
 * A wall in a scene tile: up to two renderables (the second for a corner's other side), the
 * loc's tag and its shape and rotation.
 */
public class PlayerTileY {
	/** Read as tag * 7437302260060701101L. */
	long tag;
	RenderTarget renderable;
	RenderTarget secondRenderable;
	/** Shape in bits 0-4, rotation in bits 6-7. */
	int flags;
	/** Where the wall stands, in scene units, and the ground height there. */
	int x;
	int y;
	int height;
	int orientation;
	int secondOrientation;
}
