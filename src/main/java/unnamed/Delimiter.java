/*
 * Holds shared static text fragments and one speed value; the strings are set when the class loads
 * but are not final.
 */
package unnamed;

/**
 * Text pieces: the loading box's percentage line and the arrow between an item and its target in
 * menus. Also the camera's easing speed.
 */
public class Delimiter {
	static String start = "<br>";
	static String middle = "(";
	static String end = ")";
	static String separator = "->";
	/** How much of the remaining gap, in thousandths, the camera closes each step; read as speed * 1988012483. */
	static int speed;
}
