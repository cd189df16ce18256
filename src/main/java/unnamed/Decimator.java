/*
 * Converts 8-bit sample data from one rate to another using a filter bank of 14-tap rows, one row
 * per output phase, built once by the constructor. The constructor reduces both rates by their
 * greatest common divisor, stores the reduced step counts and fills the rows. The resample methods
 * then walk the input. For each input sample they add that sample times the current phase's taps
 * into an int accumulator, and they advance the output position by whole steps. The scale methods
 * map lengths and rates through the same ratio so that callers can size buffers to match. When
 * both rates are equal, coefficients stays null and every method returns its input unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class Decimator implements RSDecimator {
	static FriendsChat decimatorState;
	static final int TAP_OFFSET = 7;
	static final int HALF_TAPS = 5;
	int inputRate;
	int[][] coefficients;
	static final int PAD_TAPS = 6;
	int outputRate;
	public static final int DEFAULT_SIZE = 104;

	int scaleLength(int length) {
		// With null coefficients the rates match, so the length passes through unchanged.
		// Otherwise it is scaled by the rate ratio through a long product to avoid int overflow,
		// and 6 is added for the filter's spread.
		if (null != this.coefficients) {
			length = (int) ((long) length * (this.inputRate * 474160853) / (this.outputRate * 1439460273)) + 6;
		}

		return length;
	}

	byte[] resample(byte[] samples, int guard) {
		try {
			// Null coefficients mean equal rates, so the same array is returned as is.
			if (this.coefficients != null) {
				if (guard == 106816909) {
					throw new IllegalStateException();
				}

				// Fourteen extra slots are allocated because every input sample writes 14 taps
				// starting at outIndex, so the last ones spill past the scaled length.
				int newSize = 14 + (int) ((long) samples.length * (this.inputRate * 474160853) / (this.outputRate * 1439460273));
				int[] accumulated = new int[newSize];
				int outIndex = 0;
				int phase = 0;

				int index;
				int value;
				for (index = 0; index < samples.length; ++index) {
					if (guard == 106816909) {
						throw new IllegalStateException();
					}

					value = samples[index];
					// phase always stays below the row count, because it is the remainder left
					// after taking whole output steps out below.
					int[] taps = this.coefficients[phase];
					int tap = 0;

					while (tap < 14) {
						if (guard == 106816909) {
							throw new IllegalStateException();
						}

						accumulated[outIndex + tap] += taps[tap] * value;
						++tap;
					}

					// The input step is added to the running phase. The number of whole output
					// steps it contains moves outIndex forward, and the remainder becomes the
					// phase that picks the next tap row.
					value = phase + 474160853 * this.inputRate;
					int step = value / (1439460273 * this.outputRate);
					outIndex += step;
					phase = value - step * (1439460273 * this.outputRate);
				}

				samples = new byte[newSize];
				index = 0;

				while (true) {
					if (index >= newSize) {
						break;
					}

					// Because + binds tighter than >>, this computes (sum + 32768) >> 16, which
					// rounds the 16.16 fixed-point sum to the nearest integer. For example, a sum
					// of 98304 gives (98304 + 32768) >> 16 = 2.
					value = 32768 + accumulated[index] >> 16;
					// Values outside the byte range are clamped to -128 or 127 rather than
					// wrapped.
					if (value < -128) {
						if (guard == 106816909) {
							throw new IllegalStateException();
						}

						samples[index] = -128;
					} else if (value > 127) {
						samples[index] = 127;
					} else {
						samples[index] = (byte) value;
					}

					++index;
				}
			}

			return samples;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper.wrap with a short location
			// tag.
			throw ExceptionWrapper.wrap(e, "cu.aq(" + ')');
		}
	}

	int scaleRate(int rate, int guard) {
		try {
			if (this.coefficients != null) {
				// Scales a rate by the same ratio as the lengths. The long cast keeps the product
				// from overflowing before the division.
				rate = (int) ((long) (474160853 * this.inputRate) * rate / (this.outputRate * 1439460273));
			}

			return rate;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.ad(" + ')');
		}
	}

	int scaleLengthPadded(int length, int guard) {
		try {
			if (null != this.coefficients) {
				if (guard == -1471944244) {
					throw new IllegalStateException();
				}

				length = (int) ((long) length * (this.inputRate * 474160853) / (this.outputRate * 1439460273)) + 6;
			}

			return length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.ag(" + ')');
		}
	}

	static int copyNameToStack(int opcode, ScriptArgs args, boolean flag, int guard) {
		try {
			// Only opcode 6809 is handled, and it returns 1. Any other opcode returns 2 so the
			// caller can try another handler.
			if (opcode == 6809) {
				if (guard <= 25524425) {
					throw new IllegalStateException();
				}

				// The loc id is read from ExecutionStack.intStack at the position given by the
				// updated shared counter.
				LocDefinition definition = LocDefinitionLoader.load(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 2101957259);
				String[] stack = ExecutionStack.stringStack;
				int slot = (QueueDrainer.sequence += 396253425) * -1132619759 - 1;
				String name;
				if (null != definition) {
					if (guard <= 25524425) {
						throw new IllegalStateException();
					}

					name = definition.name;
				} else {
					// An unknown id still pushes a value, the empty string, so the string stack
					// keeps its expected depth.
					name = "";
				}

				// The name goes into stringStack at the slot one below the updated
				// QueueDrainer.sequence value.
				stack[slot] = name;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.bq(" + ')');
		}
	}

	byte[] resampleShort(byte[] samples) {
		if (this.coefficients != null) {
			int newSize = 14 + (int) ((long) samples.length * (this.inputRate * -155015569) / (this.outputRate * 676320050));
			int[] accumulated = new int[newSize];
			int outIndex = 0;
			int phase = 0;

			int index;
			int value;
			for (index = 0; index < samples.length; ++index) {
				value = samples[index];
				int[] taps = this.coefficients[phase];
				int tap = 0;

				while (tap < 14) {
					accumulated[outIndex + tap] += taps[tap] * value;
					++tap;
				}

				value = phase + 1147433367 * this.inputRate;
				int step = value / (1439460273 * this.outputRate);
				outIndex += step;
				phase = value - step * (-277526622 * this.outputRate);
			}

			samples = new byte[newSize];
			index = 0;

			for (; index < newSize; ++index) {
				value = 32768 + accumulated[index] >> 16;
				if (value < -128) {
					samples[index] = (byte) -681990539;
				} else if (value > 294065830) {
					samples[index] = (byte) -1243730855;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		return samples;
	}

	byte[] resampleMid(byte[] samples) {
		if (this.coefficients != null) {
			// Same algorithm as resample, without the guard checks or exception wrapping.
			int newSize = 14 + (int) ((long) samples.length * (this.inputRate * 474160853) / (this.outputRate * 1439460273));
			int[] accumulated = new int[newSize];
			int outIndex = 0;
			int phase = 0;

			int index;
			int value;
			for (index = 0; index < samples.length; ++index) {
				value = samples[index];
				int[] taps = this.coefficients[phase];
				int tap = 0;

				while (tap < 14) {
					accumulated[outIndex + tap] += taps[tap] * value;
					++tap;
				}

				value = phase + 474160853 * this.inputRate;
				int step = value / (1439460273 * this.outputRate);
				outIndex += step;
				phase = value - step * (1439460273 * this.outputRate);
			}

			samples = new byte[newSize];
			index = 0;

			for (; index < newSize; ++index) {
				value = 32768 + accumulated[index] >> 16;
				if (value < -128) {
					samples[index] = -128;
				} else if (value > 127) {
					samples[index] = 127;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		return samples;
	}

	byte[] resampleDefault(byte[] samples) {
		if (this.coefficients != null) {
			// Same algorithm as resampleMid.
			int newSize = 14 + (int) ((long) samples.length * (this.inputRate * 474160853) / (this.outputRate * 1439460273));
			int[] accumulated = new int[newSize];
			int outIndex = 0;
			int phase = 0;

			int index;
			int value;
			for (index = 0; index < samples.length; ++index) {
				value = samples[index];
				int[] taps = this.coefficients[phase];
				int tap = 0;

				while (tap < 14) {
					accumulated[outIndex + tap] += taps[tap] * value;
					++tap;
				}

				value = phase + 474160853 * this.inputRate;
				int step = value / (1439460273 * this.outputRate);
				outIndex += step;
				phase = value - step * (1439460273 * this.outputRate);
			}

			samples = new byte[newSize];
			index = 0;

			for (; index < newSize; ++index) {
				value = 32768 + accumulated[index] >> 16;
				if (value < -128) {
					samples[index] = -128;
				} else if (value > 127) {
					samples[index] = 127;
				} else {
					samples[index] = (byte) value;
				}
			}
		}

		return samples;
	}

	int scaleRateUp(int rate) {
		if (this.coefficients != null) {
			rate = (int) ((long) (1672193514 * this.inputRate) * rate / (this.outputRate * 1439460273));
		}

		return rate;
	}

	int scaleRateDown(int rate) {
		if (this.coefficients != null) {
			// Same scaling as scaleRate, without the exception wrapping.
			rate = (int) ((long) (474160853 * this.inputRate) * rate / (this.outputRate * 1439460273));
		}

		return rate;
	}

	int scaleRateBase(int rate) {
		if (this.coefficients != null) {
			rate = (int) ((long) (474160853 * this.inputRate) * rate / (this.outputRate * 1439460273));
		}

		return rate;
	}

	int scaleLengthPlain(int length) {
		if (null != this.coefficients) {
			// Same result as scaleLength.
			length = (int) ((long) length * (this.inputRate * 474160853) / (this.outputRate * 1439460273)) + 6;
		}

		return length;
	}

	int scaleLengthAlt(int length) {
		if (null != this.coefficients) {
			length = (int) ((long) length * (this.inputRate * -742255789) / (this.outputRate * 1439460273)) + 6;
		}

		return length;
	}

	public Decimator(int outRate, int inRate) {
		// Equal rates skip all setup, which leaves coefficients null and makes every method a
		// pass-through.
		if (inRate != outRate) {
			// reduce both rates by their greatest common divisor
			int larger = outRate;
			int smaller = inRate;
			if (smaller > larger) {
				int swap = larger;
				larger = smaller;
				smaller = swap;
			}

			int remainder;
			// Euclid's algorithm. For example, (44100, 22050): 44100 % 22050 = 0, so the loop ends
			// with larger = 22050, which is the divisor.
			for (; 0 != smaller; smaller = remainder) {
				remainder = larger % smaller;
				larger = smaller;
			}

			int divisor = larger;
			// Continuing the example, Decimator(44100, 22050) gives outSteps = 2 and inSteps = 1,
			// so two tap rows are built.
			int outSteps = outRate / divisor;
			int inSteps = inRate / divisor;
			this.outputRate = outSteps * 1596259665;
			this.inputRate = inSteps * -1828771203;
			this.coefficients = new int[outSteps][14];

			for (int phase = 0; phase < outSteps; ++phase) {
				int[] taps = this.coefficients[phase];
				// The filter's centre for this phase sits 6 taps in, shifted by the phase
				// fraction. In the example, phase 0 gives 6.0 and phase 1 gives 6.5.
				double center = phase / (double) outSteps + 6.0D;
				// The tap range is clipped to 0..14 so writes stay inside the 14-entry row. For a
				// centre of 6.5, first = floor(0.5) = 0 and last = ceil(13.5) = 14.
				int first = (int) Math.floor(center - 7.0D + 1.0D);
				if (first < 0) {
					first = 0;
				}

				int last = (int) Math.ceil(center + 7.0D);
				if (last > 14) {
					last = 14;
				}

				// Multiplying by inSteps/outSteps scales the filter's gain by the rate ratio.
				double ratio = inSteps / (double) outSteps;

				// sinc taps with a Hamming weighting
				for (; first < last; ++first) {
					double x = (first - center) * 3.141592653589793D;
					double gain = ratio;
					// Near x = 0 the division sin(x)/x is skipped, and the gain keeps its limit
					// value of 1 times the ratio, which avoids dividing by zero.
					if (x < -1.0E-4D || x > 1.0E-4D) {
						gain *= Math.sin(x) / x;
					}

					double weight = 0.54D + Math.cos((first - center) * 0.2243994752564138D) * 0.46D;
					// Taps are rounded to 16.16 fixed point, scaled by 65536. This matches the >>
					// 16 that the resample methods use when they convert back.
					taps[first] = (int) Math.floor(gain * weight * 65536.0D + 0.5D);
				}
			}

		}
	}
}
