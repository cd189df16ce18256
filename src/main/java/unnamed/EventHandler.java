package unnamed;

/**
 * Sprites of the title screen and the interfaces that are loaded once and kept here.
 */
public class EventHandler {
	/** The title logo, drawn centred 382 pixels right of the title background, 18 pixels down. */
	static ItemSprite logoSprite;

	/** The scrollbar sprites: [0] the arrow at the top, [1] the arrow at the bottom. */
	static Sprite[] pendingSet;
}
