/*
 * A single shared static counter, zero until something sets it.
 */
package unnamed;

/** Cleared with the frame times once the map has loaded. */
public class InputState {
	static int pendingCount;
}
