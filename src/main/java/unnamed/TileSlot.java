/*
 * Holds a record of id, start, end and step, set once by the constructor. Two static helpers sit
 * alongside it: colorForDelta picks a color tag from the sign and size of value minus base, and
 * packHsl folds hue, saturation and lightness into one int.
 */
package unnamed;

public class TileSlot
{
	static final int DELTA_LIMIT = 5;
	public int start = 0;
	public int end = 0;
	public int step = 0;
	public int id = 0;

	/**
	 * Places delta in one of nine bands: below -9, -9 to -7, -6 to -4, -3 to -1, exactly 0, 1 to
	 * 3, 4 to 6, 7 to 9, and above 9. For example, base 10 and value 15 give delta 5, which falls
	 * in the 4 to 6 band. The guards throw when check equals -750381169.
	 */
	static final String colorForDelta(int base, int value, int check) {
		try {
			int delta = value - base;
			if(delta < -9) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(16711680, 1389630571);
			} else if(delta < -6) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(16723968, -1959704691);
			} else if(delta < -3) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(16740352, 1787974833);
			} else if(delta < 0) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(16756736, 1993415607);
			} else if(delta > 9) {
				return ColorTags.colorTag(65280, 626517456);
			} else if(delta > 6) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(4259584, -446205829);
			} else if(delta > 3) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(8453888, -361815442);
			} else if(delta > 0) {
				if(check == -750381169) {
					throw new IllegalStateException();
				}

				return ColorTags.colorTag(12648192, -1090781799);
			} else {
				return ColorTags.colorTag(16776960, -128063911);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hg.mp(" + ')');
		}
	}

	/**
	 * Halves saturation once for each lightness threshold passed (179, 192, 217, 243), then packs
	 * the three values. For example, hue 100, saturation 200 and lightness 200 halve saturation
	 * twice to 50, giving 25600 + 128 + 100 = 25828. The guards throw when check is 0 or more.
	 */
	static int packHsl(int hue, int saturation, int lightness, byte check) {
		try {
			if(lightness > 179) {
				if(check >= 0) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 192) {
				if(check >= 0) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 217) {
				if(check >= 0) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 243) {
				if(check >= 0) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			// For inputs from 0 to 255, the parts are at most 7, 63 and 127. That keeps them in
			// separate bit ranges, so the addition never carries from one into another.
			return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hg.ag(" + ')');
		}
	}

	TileSlot(int id, int start, int end, int step) {
		this.id = id * 222824567;
		this.start = 2130623279 * start;
		this.end = end * -1262908223;
		this.step = step * 1777470667;
	}
}
