/*
 * A plain data record for one wall decoration, filled and read by other code; tag is kept in
 * multiplied form.
 */
package unnamed;

/**
 * A wall decoration in a scene tile: up to two renderables, the loc's tag and its shape and
 * rotation.
 */
public class GameBuildRegistry {
	/** Read as tag * -6295974171581436599L. */
	long tag;
	RenderTarget renderable;
	RenderTarget secondRenderable;
	/** Shape in bits 0-4, rotation in bits 6-7. */
	int flags;
	/** Where the decoration hangs, in scene units, and the ground height there. */
	int x;
	int y;
	int height;
	int orientation;
	int secondOrientation;
}
