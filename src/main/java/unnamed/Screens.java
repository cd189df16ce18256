package unnamed;

/** What the sprite source loaded once the fonts were in. */
public class Screens {
	static Object loadedSprites;
}
