/*
 * Holds one static boolean flag, false until some code sets it.
 */
package unnamed;

/** Whether the world chosen on the world-select screen is a beta world. */
public class WorldState {
	static boolean loaded;
}
