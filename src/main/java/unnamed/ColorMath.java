/*
 * Static helpers with two separate jobs. Two synchronized clock readers add an accumulated offset
 * to the system time. An HSL converter returns a packed RGB int. Any attempt to instantiate the
 * class throws Error.
 */
package unnamed;

public final class ColorMath {

	static final int TRIAD_COUNT = 3;

	/**
	 * Amount added to the system time. It grows each time the clock is seen going backwards, and
	 * it is stored and read through constant multipliers.
	 */
	static long timeOffset;

	/**
	 * Last system time read, stored scaled by a constant. It is multiplied back before each
	 * comparison.
	 */
	static long lastTime;

	public static final int HUE_SECTORS = 6;

	ColorMath() throws Throwable {
		// Any instantiation fails, so only the static members are usable.
		throw new Error();
	}

	/**
	 * Synchronized on the class, so this method and nextTimeChecked never interleave their updates
	 * to timeOffset and lastTime.
	 */
	public static final synchronized long nextTime() {
		long now = System.currentTimeMillis();

		// the clock went backwards: keep the returned time monotonic
		if (now < lastTime * -2691792936480656095L) {
			// The size of the backward jump is folded into timeOffset.
			timeOffset += (lastTime * -2691792936480656095L - now) * 3899339550020424461L;
		}

		lastTime = -5679559631822680351L * now;
		return timeOffset * -5719883573189299259L + now;
	}

	public static final synchronized long nextTimeChecked() {
		long now = System.currentTimeMillis();

		if (now < lastTime * -2691792936480656095L) {
			timeOffset += (lastTime * -2691792936480656095L - now) * 3899339550020424461L;
		}

		lastTime = -5679559631822680351L * now;
		return timeOffset * -5719883573189299259L + now;
	}

	/**
	 * Hue, saturation and lightness are expected in 0..1. Red reads hue plus one third and blue
	 * reads hue minus one third, each wrapped back into 0..1.
	 */
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		try {
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			// Zero saturation leaves all three channels at lightness, giving grey. For example,
			// lightness 0.5 gives 128 per channel, or 0x808080.
			if (saturation != 0.0D) {
				double q;
				if (lightness < 0.5D) {
					q = (saturation + 1.0D) * lightness;
				} else {
					q = saturation + lightness - saturation * lightness;
				}

				// q and p are the upper and lower bounds that each channel ramps between.
				// Saturation 1 with lightness 0.25 gives q 0.5 and p 0.
				double p = 2.0D * lightness - q;
				double redHue = hue + 0.3333333333333333D;
				if (redHue > 1.0D) {
					--redHue;
				}

				double greenHue = hue;
				double blueHue = hue - 0.3333333333333333D;
				if (blueHue < 0.0D) {
					++blueHue;
				}

				// Each channel follows a piecewise curve: it rises from p in the first sixth of
				// the hue circle, holds at q, falls back, then holds at p. With hue 0, redHue is
				// one third, so the second branch sets red to q.
				if (6.0D * redHue < 1.0D) {
					red = p + (q - p) * 6.0D * redHue;
				} else if (2.0D * redHue < 1.0D) {
					red = q;
				} else if (3.0D * redHue < 2.0D) {
					red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
				} else {
					red = p;
				}

				if (6.0D * greenHue < 1.0D) {
					green = p + 6.0D * (q - p) * greenHue;
				} else if (2.0D * greenHue < 1.0D) {
					green = q;
				} else if (3.0D * greenHue < 2.0D) {
					green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
				} else {
					green = p;
				}

				if (6.0D * blueHue < 1.0D) {
					blue = p + 6.0D * (q - p) * blueHue;
				} else if (2.0D * blueHue < 1.0D) {
					blue = q;
				} else if (3.0D * blueHue < 2.0D) {
					blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
				} else {
					blue = p;
				}
			}

			// Each channel is scaled by 256 and truncated, with red in bits 16 to 23, green in 8
			// to 15 and blue in 0 to 7. Hue 0, saturation 1 and lightness 0.25 give red 128, so
			// the result is 0x800000.
			return (int) (blue * 256.0D) + ((int) (256.0D * green) << 8) + ((int) (256.0D * red) << 16);
		} catch (RuntimeException e) {
			// A runtime failure is replaced by whatever ExceptionWrapper.wrap returns, tagged with
			// a fixed label.
			throw ExceptionWrapper.wrap(e, "mq.aq(" + ')');
		}
	}
}
