/*
 * A single static array slot, null until it is set, shared across drawing passes.
 */
package unnamed;

/**
 * The component array of the widget being dragged, saved while the tree is drawn so that the
 * widget can be drawn on its own afterwards.
 */
public class DragLayer {
	static Widget2[] widgets;
}
