/*
 * Each run gives both non-null player slots one runWithFlag call, slot 0 first.
 */
package unnamed;

/**
 * The two player slots that the sound executor feeds every 10 ms.
 */
public class PlayerPool implements Runnable {
	PcmPlayer[] players = new PcmPlayer[2];

	PlayerPool() {
	}

	@Override
	public void run() {
		for (int slot = 0; slot < 2; ++slot) {
			PcmPlayer player = this.players[slot];
			if (player != null) {
				player.runWithFlag(1613233697);
			}
		}
	}
}
