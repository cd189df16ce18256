/*
 * Holds a byte array of audio samples together with a start and end position, a sample rate and a
 * looping flag, and lets a Decimator convert it in place. Each sync method replaces the sample
 * array and the rate with the decimator's results, then rescales start and end so the range fits
 * the new data. applyResampler exposes syncState through the RSRawSound interface and returns the
 * same object.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends AbstractSound implements RSRawSound {

    /**
     * The audio sample data.
     */
    public byte[] samples;

    /**
     * The end position of the audio sample.
     */
    int end;

    /**
     * The start position of the audio sample.
     */
    public int start;

    /**
     * The sample rate.
     */
    public int rate;

    /**
     * Whether the sample is played in a loop.
     */
    public boolean looping;

    /**
     * Builds a sound that does not loop, because looping keeps its default of false.
     */
    RawSound(int rate, byte[] samples, int start, int end) {
        this.rate = rate;
        this.samples = samples;
        this.start = start;
        this.end = end;
    }

    /**
     * Same as the constructor above, but sets looping from the caller.
     */
    RawSound(int rate, byte[] samples, int start, int end, boolean looping) {
        this.rate = rate;
        this.samples = samples;
        this.start = start;
        this.end = end;
        this.looping = looping;
    }

    /**
     * Changes this object instead of building a new one, so every holder of the reference sees the
     * resampled data; it returns this for chaining.
     */
    public RawSound syncState(Decimator decimator) {
        this.samples = decimator.resample(this.samples, 803678037);
        this.rate = decimator.scaleRate(this.rate, -305232063);
        // An empty range is scaled once and the result goes to both fields, so the range is still
        // empty after conversion.
        if (this.start == this.end) {
            this.start = this.end = decimator.scaleLengthPadded(this.start, 1808249034);
        } else {
            // Each end is scaled on its own, so rounding can make the two meet.
            this.start = decimator.scaleLengthPadded(this.start, 1796902140);
            this.end = decimator.scaleLengthPadded(this.end, -1171885890);
            // Keeps a range that was not empty from becoming empty: if both ends scale to 5, start
            // drops to 4 and one sample lies between them.
            if (this.start == this.end) {
                --this.start;
            }
        }

        return this;
    }

    /**
     * Does the same conversion as syncState and differs only in the constant arguments passed to
     * the decimator.
     */
    public RawSound syncAlt(Decimator decimator) {
        this.samples = decimator.resample(this.samples, 1590097540);
        this.rate = decimator.scaleRate(this.rate, -305232063);
        if (this.start == this.end) {
            this.start = this.end = decimator.scaleLengthPadded(this.start, -2035028696);
        } else {
            this.start = decimator.scaleLengthPadded(this.start, 1096890724);
            this.end = decimator.scaleLengthPadded(this.end, -103792795);
            if (this.start == this.end) {
                --this.start;
            }
        }

        return this;
    }

    /**
     * Same steps as syncState; it does not read or change the looping flag.
     */
    public RawSound syncLooping(Decimator decimator) {
        this.samples = decimator.resample(this.samples, -1816397797);
        this.rate = decimator.scaleRate(this.rate, -305232063);
        if (this.start == this.end) {
            this.start = this.end = decimator.scaleLengthPadded(this.start, -106358070);
        } else {
            this.start = decimator.scaleLengthPadded(this.start, -376206790);
            this.end = decimator.scaleLengthPadded(this.end, -1561796526);
            if (this.start == this.end) {
                --this.start;
            }
        }

        return this;
    }

    /**
     * Same conversion as syncState, with different constant arguments to resample and
     * scaleLengthPadded.
     */
    public RawSound syncEnds(Decimator decimator) {
        this.samples = decimator.resample(this.samples, 1050769797);
        this.rate = decimator.scaleRate(this.rate, -305232063);
        if (this.start == this.end) {
            this.start = this.end = decimator.scaleLengthPadded(this.start, -1811407780);
        } else {
            this.start = decimator.scaleLengthPadded(this.start, -1268867970);
            this.end = decimator.scaleLengthPadded(this.end, -813711707);
            if (this.start == this.end) {
                --this.start;
            }
        }

        return this;
    }

    /**
     * Same conversion as syncState, with different constant arguments to the decimator.
     */
    public RawSound syncStart(Decimator decimator) {
        this.samples = decimator.resample(this.samples, -1074360511);
        this.rate = decimator.scaleRate(this.rate, -305232063);
        if (this.start == this.end) {
            this.start = this.end = decimator.scaleLengthPadded(this.start, -1283897584);
        } else {
            this.start = decimator.scaleLengthPadded(this.start, -642613150);
            this.end = decimator.scaleLengthPadded(this.end, 43855416);
            if (this.start == this.end) {
                --this.start;
            }
        }

        return this;
    }

    @Override
    public RSRawSound applyResampler(RSDecimator decimator) {
        // Casts the interface-typed decimator to the concrete Decimator, so any other RSDecimator
        // implementation throws ClassCastException here.
        return this.syncState((Decimator) decimator);
    }

}
