package unnamed;

/**
 * Holds the local player.
 */
public class Camera {
}
