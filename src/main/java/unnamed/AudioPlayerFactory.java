/*
 * Interface with four ways to make a PcmPlayer; implementations decide what kind of player each
 * one returns.
 */
package unnamed;

/**
 * Makes the players that write the mix to the sound device.
 */
public interface AudioPlayerFactory {
	PcmPlayer createPlayer();

	PcmPlayer createBufferedPlayer();

	PcmPlayer createStreamPlayer();

	PcmPlayer newPlayer(int guard);
}
