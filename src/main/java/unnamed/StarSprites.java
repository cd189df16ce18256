/*
 * A static array slot for the star sprites, null until set.
 */
package unnamed;

/** The world-select screen's "sl_stars" sprites. */
public class StarSprites {
	static ItemSprite[] stars;
}
