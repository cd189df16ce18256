/*
 * Exposes client.tapToDrop through a static getter.
 */
package unnamed;

/**
 * Whether a tap drops the item (script op 3128; op 3127 sets it).
 */
public class GameConstants {
	static boolean isActive(int guard) {
		return client.tapToDrop;
	}
}
