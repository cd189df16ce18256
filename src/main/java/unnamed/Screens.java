/*
 * One untyped static slot with no logic, filled and read by other code.
 */
package unnamed;

/** The fonts by name, as the title step's font loader holds them once all are in. */
public class Screens {
	static Object loadedSprites;
}
