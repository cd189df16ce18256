/*
 * One static slot holding the compass overlay sprite; it starts null.
 */
package unnamed;

/**
 * The sprite drawn, turned by the camera yaw, inside the mask of the compass widget.
 */
public class SpriteCache {
	static Sprite overlaySprite;
}
