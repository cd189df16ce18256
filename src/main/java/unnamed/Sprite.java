package unnamed;

/**
 * A sprite of RGB pixels.
 */
public class Sprite {
}
