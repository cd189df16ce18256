/*
 * A plain data holder for one floor decoration, with no behaviour of its own.
 */
package unnamed;

/**
 * A floor decoration in a scene tile: its renderable, the loc's tag and its shape and rotation.
 */
public class TileDecoration {
	/** Read as tag * -7989712840084584009L. */
	long tag;
	RenderTarget renderable;
	/** Shape in bits 0-4, rotation in bits 6-7. */
	int flags;
	/** Where it lies, in scene units, and the ground height there. */
	int x;
	int y;
	int height;
}
