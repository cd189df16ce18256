/*
 * Supplies sound-output players: each of its four factory methods builds a fresh PcmAudioPlayer,
 * and one shared provider is kept in defaultPlayer for the sound system to draw from. A Gaussian
 * density helper and a few fixed constants sit alongside them.
 */
package unnamed;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class AudioPlayerProvider implements AudioPlayerFactory, RSDevicePcmPlayerProvider {

    /** The provider the sound system takes its players from. */
    static AudioPlayerProvider defaultPlayer = new AudioPlayerProvider();
    static final int CHANNEL_COUNT = 3;
    static final int MIN_VOLUME = 0;
    public static final int BUFFER_SIZE = 128;
    static final int DEFAULT_RATE = 100;
    public static final int ZERO_OFFSET = 0;

    @Override
    public PcmPlayer createPlayer() {
        return new PcmAudioPlayer();
    }

    @Override
    public PcmPlayer createBufferedPlayer() {
        return new PcmAudioPlayer();
    }

    AudioPlayerProvider() {
    }

    /**
     * Returns the standard normal density exp(-x²/2)/sqrt(2π), where the divisor is the square
     * root of 2π; gaussian(0) is about 0.3989, and since x only appears squared, gaussian(-1)
     * equals gaussian(1), about 0.2420.
     */
    static double gaussian(double x) {
        try {
            return Math.exp(-x * x / 2.0D) / Math.sqrt(6.283185307179586D);
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ExceptionWrapper with a fixed label
            // attached, so the caller sees the wrapped form.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("at.aq(").append(')').toString());
        }
    }

    @Override
    public PcmPlayer createStreamPlayer() {
        return new PcmAudioPlayer();
    }

    @Override
    public PcmPlayer newPlayer(int guard) {
        // The guard argument is never read; every call returns a new player, exactly as the three
        // parameterless factories do.
        try {
            return new PcmAudioPlayer();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("at.aq(").append(')').toString());
        }
    }
}
