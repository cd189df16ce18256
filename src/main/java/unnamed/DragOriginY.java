package unnamed;

/**
 * The y of the parent origin of the widget being dragged.
 */
public class DragOriginY {
	/** Read as value * 1820594211. */
	static int value;
}
