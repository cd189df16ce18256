/*
 * Holds one shared static flag, which is false until some code sets it.
 */
package unnamed;

/**
 * Set while the right-click menu is not to offer options on scenery.
 */
public class PendingUpdate {
	static boolean locOptionsHidden;
}
