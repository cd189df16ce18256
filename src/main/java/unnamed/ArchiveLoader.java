/*
 * Helper that lets the active audio player run a step when one is set, and does nothing otherwise.
 */
package unnamed;

/** Calls that keep sound playing while the client is busy loading or drawing. */
public class ArchiveLoader {
	/** Feeds the audio device from the client's player, if there is one. */
	static void resetProgress(int guard) {
		if (EventDispatcher.activePlayer != null) {
			EventDispatcher.activePlayer.runWithFlag(1613233697);
		}
	}
}
