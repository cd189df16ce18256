package unnamed;

/**
 * The x of the parent origin of the widget being dragged.
 */
public class DragOriginX {
	/** Read as value * 2105549815. */
	static int value;
}
