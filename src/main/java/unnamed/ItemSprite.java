package unnamed;

/**
 * A sprite whose pixels index a palette.
 */
public class ItemSprite {
}
