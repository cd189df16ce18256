package unnamed;

/**
 * The clip rectangle of the 3D rasterizer.
 */
public class ClipBounds {
}
