package unnamed;

/**
 * The height of the open right-click menu.
 */
public class MenuBounds {
	/** Read as menuHeight * 1244909991. */
	static int menuHeight;
}
