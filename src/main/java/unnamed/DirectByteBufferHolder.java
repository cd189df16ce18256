/*
 * Keeps a byte array in a direct NIO buffer and also offers a static real-root finder for
 * polynomials. Each setter allocates a new buffer sized to its input and copies it in, and each
 * getter copies the full capacity into a fresh array. The root finder recurses on the derivative
 * to get turning points. It then looks for a sign change in each monotone stretch between them and
 * refines it with a Brent solver.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectByteBufferHolder extends DataBuffer2 implements RSDirectByteArrayCopier {

	// Finds the roots of the polynomial between lower and upper; returns -1 when the polynomial is negligible.
	public static int solveRoots(float[] coefficients, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots, int guard) {
		// Every branch throws IllegalStateException when guard is at or below -1045908995, so
		// callers must pass a larger value; the recursive call passes 1026522507.
		try {
			float totalMagnitude = 0.0F;
			for (int i = 0; i < degree + 1; i++) {
				if (guard > -1045908995) {
					totalMagnitude += Math.abs(coefficients[i]);
				} else {
					throw new IllegalStateException();
				}
			}
			float scale = (Math.abs(lower) + Math.abs(upper)) * (degree + 1) * SplineUtil.epsilon;
			if (totalMagnitude <= scale) {
				if (guard > -1045908995) {
					return -1;
				}
				throw new IllegalStateException();
			}
			// Scaling the coefficients so their absolute values sum to one keeps the tolerance
			// comparable: {-2, 1} sums to 3 and becomes {-2/3, 1/3}.
			float[] adjustedCoeffs = new float[degree + 1];
			for (int i = 0; i < degree + 1; i++) {
				if (guard <= -1045908995) {
					throw new IllegalStateException();
				}
				adjustedCoeffs[i] = (1.0F / totalMagnitude) * coefficients[i];
			}
			while (Math.abs(adjustedCoeffs[degree]) < scale) {
				if (guard <= -1045908995) {
					throw new IllegalStateException();
				}
				degree--;
			}
			int rootCount = 0;
			if (degree == 0) {
				if (guard > -1045908995) {
					return rootCount;
				}
				throw new IllegalStateException();
			}
			if (degree == 1) {
				if (guard <= -1045908995) {
					throw new IllegalStateException();
				}
				// The linear case is solved directly: {-2/3, 1/3} on [0, 4] gives root 2, which
				// lies inside both bounds, so the count is 1.
				roots[0] = -adjustedCoeffs[0] / adjustedCoeffs[1];
				boolean includeLower;
				// An inclusive bound widens the accepted range by the tolerance, and an exclusive
				// one narrows it.
				if (lowerInclusive) {
					if (guard > -1045908995) {
						includeLower = lower < roots[0] + scale;
					} else {
						throw new IllegalStateException();
					}
				} else {
					includeLower = lower < roots[0] - scale;
				}
				boolean withinLower = includeLower;
				boolean includeUpper;
				if (upperInclusive) {
					if (guard > -1045908995) {
						includeUpper = upper > roots[0] - scale;
					} else {
						throw new IllegalStateException();
					}
				} else {
					includeUpper = upper > roots[0] + scale;
				}
				boolean withinUpper = includeUpper;
				rootCount = (withinLower && withinUpper) ? 1 : 0;
				if (rootCount > 0) {
					if (guard <= -1045908995) {
						throw new IllegalStateException();
					}
					// A root accepted only through the tolerance may sit just outside an inclusive
					// bound, so it is clamped onto that bound.
					if (lowerInclusive && roots[0] < lower) {
						if (guard <= -1045908995) {
							throw new IllegalStateException();
						}
						roots[0] = lower;
					} else if (upperInclusive && roots[0] > upper) {
						if (guard <= -1045908995) {
							throw new IllegalStateException();
						}
						roots[0] = upper;
					}
				}
				return rootCount;
			}
			PolynomialSolver solver = new PolynomialSolver(adjustedCoeffs, degree);
			// Entry j-1 holds j times coefficient j, so the derivative's degree is one lower.
			float[] derivativeCoeffs = new float[degree + 1];
			for (int j = 1; j <= degree; j++) {
				if (guard > -1045908995) {
					derivativeCoeffs[j - 1] = j * adjustedCoeffs[j];
				} else {
					throw new IllegalStateException();
				}
			}
			float[] derivativeRoots = new float[degree + 1];
			// Turning points come from the derivative with exclusive bounds. Between consecutive
			// turning points the polynomial is monotone, so each stretch holds at most one root.
			int derivativeRootCount = solveRoots(derivativeCoeffs, degree - 1, lower, false, upper, false, derivativeRoots, 1026522507);
			if (derivativeRootCount == -1) {
				if (guard <= -1045908995) {
					throw new IllegalStateException();
				}
				return 0;
			}
			float leftValue;
			float rightValue = 0.0F;
			float leftX;
			float rightX = 0.0F;
			float x = 0.0F;
			boolean skipNext = false;
			// Each pass covers the stretch from leftX to x, where x is the next turning point or,
			// on the last pass, upper; the first pass evaluates lower, which seeds leftValue
			// through the shift below.
			for (int k = 0; k <= derivativeRootCount; k++) {
				if (guard <= -1045908995) {
					throw new IllegalStateException();
				}
				if (rootCount > degree) {
					if (guard > -1045908995) {
						return rootCount;
					}
					throw new IllegalStateException();
				}
				if (k == 0) {
					leftX = lower;
					rightValue = WorldMapLabelDefinition.evaluatePolynomial(adjustedCoeffs, degree, leftX, 784704657);
					if (Math.abs(rightValue) <= scale && lowerInclusive) {
						if (guard <= -1045908995) {
							throw new IllegalStateException();
						}
						roots[rootCount++] = lower;
					}
				} else {
					leftX = x;
				}
				if (derivativeRootCount == k) {
					if (guard <= -1045908995) {
						throw new IllegalStateException();
					}
					// On the last pass skipNext is cleared, so the upper end is always tested even
					// after a root at the previous turning point.
					x = upper;
					skipNext = false;
				} else {
					x = derivativeRoots[k];
				}
				leftValue = rightValue;
				rightValue = WorldMapLabelDefinition.evaluatePolynomial(adjustedCoeffs, degree, x, -1848522431);
				// After a root found exactly at x, the next stretch starts on that root, so its
				// sign test is skipped to avoid recording it twice.
				if (skipNext) {
					if (guard <= -1045908995) {
						throw new IllegalStateException();
					}
					skipNext = false;
				} else {
					if (Math.abs(rightValue) < scale) {
						if (guard <= -1045908995) {
							throw new IllegalStateException();
						}
						if (derivativeRootCount != k || upperInclusive) {
							roots[rootCount++] = x;
							skipNext = true;
							continue;
						}
						continue;
					}
					// Only a strict sign change between the two ends brackets a root; otherwise
					// the stretch is passed over.
					if (!(leftValue < 0.0F) || !(rightValue > 0.0F)) {
						if (leftValue > 0.0F) {
							if (guard <= -1045908995) {
								throw new IllegalStateException();
							}
							if (rightValue < 0.0F) {
								if (guard <= -1045908995) {
									throw new IllegalStateException();
								}
							} else {
								continue;
							}
						} else {
							continue;
						}
					}
					roots[rootCount++] = ScriptRunner2.solveBrent(solver, leftX, x, 0.0F, (byte) 1);
					if (rootCount > 1) {
						if (guard <= -1045908995) {
							throw new IllegalStateException();
						}
						// Two roots within the tolerance of each other are merged into their
						// average, and the count drops by one.
						if (roots[rootCount - 2] >= roots[rootCount - 1] - scale) {
							if (guard <= -1045908995) {
								throw new IllegalStateException();
							}
							roots[rootCount - 2] = 0.5F * (roots[rootCount - 2] + roots[rootCount-- - 1]);
						}
					}
				}
			}
			return rootCount;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nb.aq(" + ')');
		}
	}

	static final int BUFFER_FLAG = 25;
	ByteBuffer buffer;

	DirectByteBufferHolder() {
	}

	@Override
	void replaceBytes(byte[] source) {
		// allocateDirect gives a buffer of exactly the input length, so capacity later equals the
		// stored array's length.
		this.buffer = ByteBuffer.allocateDirect(source.length);
		this.buffer.position(0);
		this.buffer.put(source);
	}

	@Override
	void writeBytes(byte[] source) {
		this.buffer = ByteBuffer.allocateDirect(source.length);
		this.buffer.position(0);
		this.buffer.put(source);
	}

	@Override
	byte[] getBytes() {
		byte[] result = new byte[buffer.capacity()];
		// Rewinds because put leaves the position at the end, where get would underflow.
		buffer.position(0);
		buffer.get(result);
		return result;
	}

	@Override
	byte[] toBytes(byte flag) {
		try {
			byte[] result = new byte[this.buffer.capacity()];
			this.buffer.position(0);
			this.buffer.get(result);
			return result;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nb.ak(" + ')');
		}
	}

	@Override
	void setBytes(byte[] source, int flag) {
		try {
			this.buffer = ByteBuffer.allocateDirect(source.length);
			this.buffer.position(0);
			this.buffer.put(source);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nb.ap(" + ')');
		}
	}
}
