/*
 * A single static slot for one sprite; it is null until something assigns it.
 */
package unnamed;

/** The title screen's "titlebox" sprite, drawn behind the login box. */
public class TitleAssets {
	static ItemSprite logo;
}
