package unnamed;

import net.runelite.rs.api.RSRenderable;

/**
 * Something the scene can draw: a model, a loc, an actor or a whole sub-world. It can be kept in
 * the caches as a node.
 */
public abstract class RenderTarget extends DualLinkedNode implements RSRenderable {
	/**
	 * Draws this turned by orientation (0-2047, a full turn about the vertical) with its base at
	 * scene point (x, y, z) (x and z across, y the height), through the camera transform; tag is
	 * what a mouse pick of it reports.
	 */
	abstract void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag);
}
