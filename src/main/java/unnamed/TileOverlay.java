package unnamed;

/**
 * Loads and keeps the textures of the scene.
 */
public class TileOverlay {
}
