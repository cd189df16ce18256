/*
 * Converts a 0 to 100 script brightness into the double that InvDefinition.onClientTick takes.
 */
package unnamed;

/**
 * Device option 5, the screen brightness as scripts see it: 0 to 100, the reverse of
 * WorldMapArea.randomOffset.
 */
public class DeviceSettings {
	/** Sets the brightness from a script value: 100 gives 0.5 and each step down adds 0.005. */
	static void setLevel(int value, int guard) {
		// Example: a value of 0 gives 0.5 + 100 / 200 = 1.0, and 50 gives 0.75.
		InvDefinition.onClientTick(0.5 + (double) (100 - value) / 200.0);
	}
}
