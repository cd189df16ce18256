/*
 * Builds the fallback script key for a trigger type by handing -1 as the group part, the type and
 * a zero byte to ShapeType.combine.
 */
package unnamed;

/**
 * Keys of the scripts that a trigger type runs.
 */
public class KeyUtil {
	/**
	 * The key of the script that runs for a trigger type when neither the id nor the group has
	 * one of its own. Group keys take -3 - group in the high bits, so -1 is free for it.
	 */
	static int defaultKey(int type, int guard) {
		return ShapeType.combine(-1, type, (byte) 0);
	}
}
