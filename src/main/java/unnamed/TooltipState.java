/*
 * A single static slot for one widget; it is null until a widget is stored.
 */
package unnamed;

/**
 * The widget under the mouse, whose tooltip is the one drawn.
 */
public class TooltipState {
	static Widget2 hoveredWidget;
}
