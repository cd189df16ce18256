/*
 * Holds one shared static, null until something assigns it.
 */
package unnamed;

/**
 * The heat map of where the NPCs of the top-level view stand, plotted again each time map icons
 * are sent; null until one is made.
 */
public class Priority3 {
	static HeatMap registry;
}
