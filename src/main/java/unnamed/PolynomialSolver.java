/*
 * Finds the real roots of a polynomial inside an interval, and projects world points onto the
 * viewport. findRoots scales the coefficients and finds the turning points by solving the
 * derivative through DirectByteBufferHolder.solveRoots. It then walks the monotonic pieces between
 * those points, evaluating with WorldMapLabelDefinition.evaluatePolynomial, and passes each sign
 * change to ScriptRunner2.solveBrent with a PolynomialSolver that holds the scaled coefficients.
 * brentSolve runs a bracketed Brent search over such an instance. Coefficients are ordered by
 * ascending power, as the Horner loops show.
 */
package unnamed;

public class PolynomialSolver {

	/**
	 * Projects a point, given relative to the camera, into viewport pixels and writes the result
	 * to client.textDrawX and client.textDrawY instead of returning it. Either coordinate
	 * outside 128..13056 writes the same off-screen pair as a point too close to the camera.
	 */
	static void projectToScreen(Actor actor, int x, int y, int sampleX, int sampleY, int height, int guard) {
		try {
			if (x >= 128) {
				if (guard == 488311102) {
					throw new IllegalStateException();
				}
				if (x <= 13056) {
					if (guard == 488311102) {
						return;
					}
					if (y >= 128) {
						if (guard == 488311102) {
							throw new IllegalStateException();
						}
						if (y <= 13056) {
							// height becomes the ground height sampled at (sampleX, sampleY) on
							// the actor's plane minus the given height, so it is measured from the
							// terrain rather than from zero.
							height = GroundWriter.sampleHeight(actor, sampleX, sampleY, actor.plane * -1735177445, (byte)-100) - height;
							// Subtracting the camera position first makes the yaw and pitch
							// rotation below pivot around the camera.
							x -= CameraXState.cameraX * -1951368845;
							height -= CameraYState.cameraY * 1411387951;
							y -= BitReader.sharedCounter * 1983512085;
							// Each product with a table entry is shifted right by 16, which treats
							// the entries as fixed point with 16 fractional bits.
							int pitchSine = TrigTables.SIN_TABLE[CameraPitch.pitch * -1010949943];
							int pitchCosine = TrigTables.COS_TABLE[CameraPitch.pitch * -1010949943];
							int yawSine = TrigTables.SIN_TABLE[QueueDrainer.counter * 1819061313];
							int yawCosine = TrigTables.COS_TABLE[QueueDrainer.counter * 1819061313];
							// rotate the offset into camera space (yaw first, then pitch)
							int rotated = yawSine * y + x * yawCosine >> 16;
							y = yawCosine * y - x * yawSine >> 16;
							x = rotated;
							rotated = pitchCosine * height - y * pitchSine >> 16;
							y = pitchSine * height + y * pitchCosine >> 16;
							height = rotated;
							// After the rotation, y is the depth in front of the camera. A depth
							// under 50 gets the off-screen pair instead of a divide by a tiny or
							// negative depth.
							if (y >= 50) {
								if (guard == 488311102) {
									throw new IllegalStateException();
								}
								// Perspective divide: the offset is scaled by zoom over depth and
								// moved to the viewport centre. For example, zoom 512, x 100 and
								// depth 200 put the point 256 pixels right of centre.
								client.textDrawX = -1941720567 * (x * (-736483307 * client.viewportZoom) / y + client.viewportWidth * -769669001 / 2);
								client.textDrawY = 1999253817 * (client.viewportHeight * 1941814151 / 2 + -736483307 * client.viewportZoom * height / y);
							} else {
								client.textDrawX = 1941720567;
								client.textDrawY = -1999253817;
							}
							return;
						}
						if (guard == 488311102) {
							return;
						}
					}
				}
			}
			client.textDrawX = 1941720567;
			client.textDrawY = -1999253817;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qu.kg(" + ')');
		}
	}

/**
 * Index i holds the coefficient of x to the power i, the order the Horner loops expect.
 */
float[] coefficients;

/**
 * Stored multiplied by a constant, so readers such as brentSolve multiply it by another constant
 * before use.
 */
int degree;

	static final int MAX_ITERATIONS = 46;

	// Stores the roots of the polynomial within [lower, upper] in roots and returns their count, or -1 if all coefficients vanish.
	public static int findRoots( float[] polynomial, int order, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots )
	{
		// The sum of absolute coefficients is the scale used to normalize, and it is also the test
		// for an all-zero polynomial.
		float magnitude = 0.0F;

		for( int index = 0; index < 1 + order; ++index )
		{
			magnitude += Math.abs( polynomial[ index ] );
		}

		// The tolerance grows with the size of the interval ends and with the degree. For example,
		// lower 0, upper 2 and order 3 give 2 * 4 * epsilon.
		float tolerance = ( Math.abs( lower ) + Math.abs( upper ) ) * ( 1 + order ) * SplineUtil.epsilon;

		if( magnitude <= tolerance )
		{
			// -1 means every x is a root, which callers must tell apart from a count of zero.
			return -1;
		}

		float[] normalized = new float[ 1 + order ];

		for( int index = 0; index < order + 1; ++index )
		{
			// After dividing, the absolute coefficients sum to 1, so tolerance comparisons do not
			// depend on the polynomial's overall scale.
			normalized[ index ] = polynomial[ index ] * ( 1.0F / magnitude );
		}

		// drop leading coefficients that vanish within the tolerance
		while( Math.abs( normalized[ order ] ) < tolerance )
		{
			--order;
		}

		int rootCount = 0;

		// A nonzero constant has no roots.
		if( 0 == order )
		{
			return rootCount;
		}

		if( 1 == order )
		{
			roots[ 0 ] = -normalized[ 0 ] / normalized[ 1 ];
			boolean lowerInside;
			if( includeLower )
			{
				// An inclusive end widens the interval by the tolerance and an exclusive end
				// narrows it by the same amount.
				lowerInside = (lower < roots[0] + tolerance);
			}
			else
			{
				lowerInside = (lower < roots[0] - tolerance);
			}

			boolean upperInside;
			if( includeUpper )
			{
				upperInside = (upper > roots[ 0 ] - tolerance);
			}
			else
			{
				upperInside = (upper > roots[0] + tolerance);
			}

			int linearCount = ( lowerInside ) && ( upperInside ) ? 1 : 0;

			if( 0 < linearCount )
			{
				// A root accepted only through the tolerance is clamped onto the inclusive end.
				// With lower 0 inclusive, a root at -tolerance/2 is stored as 0.
				if( includeLower && roots[ 0 ] < lower )
				{
					roots[ 0 ] = lower;
				}
				else if( includeUpper && roots[ 0 ] > upper )
				{
					roots[ 0 ] = upper;
				}
			}

			return linearCount;
		}

		PolynomialSolver solver = new PolynomialSolver( normalized, order );
		float[] derivative = new float[ order + 1 ];

		for( int power = 1; power <= order; ++power )
		{
			// Differentiates term by term. For example, 2 + 3x + x² gives 3 + 2x, and the last
			// slot stays zero.
			derivative[ power - 1 ] = power * normalized[ power ];
		}

		// the extrema of the polynomial split the range into monotonic intervals
		float[] extrema = new float[ 1 + order ];
		// The derivative is solved over the open interval, because the ends are handled separately
		// below.
		int extremaCount = DirectByteBufferHolder.solveRoots(derivative, order - 1, lower, false, upper, false, extrema, -838979455);

		if( extremaCount == -1 )
		{
			return 0;
		}

		// Set after a root is recorded at a piece's right end, so the next piece's right end is
		// not tested; the last piece clears it so upper is always tested.
		boolean skipNext = false;
		float rightValue = 0.0F;
		float reserved = 0.0F;
		float rightX = 0.0F;

		for( int step = 0; step <= extremaCount; ++step )
		{
			// A polynomial of this degree cannot have more roots, so extra candidates stop the
			// walk.
			if( rootCount > order )
			{
				return rootCount;
			}

			float leftValue;
			float leftX;

			if( step == 0 )
			{
				leftX = lower;
				leftValue = WorldMapLabelDefinition.evaluatePolynomial( normalized, order, leftX, 345253324 );

				if( Math.abs( leftValue ) <= tolerance && includeLower )
				{
					roots[ rootCount++ ] = lower;
				}
			}
			else
			{
				leftX = rightX;
				leftValue = rightValue;
			}

			if( extremaCount == step )
			{
				rightX = upper;
				skipNext = false;
			}
			else
			{
				rightX = extrema[ step ];
			}

			rightValue = WorldMapLabelDefinition.evaluatePolynomial( normalized, order, rightX, -1067588483 );

			if( skipNext )
			{
				skipNext = false;
			}
			else if( Math.abs( rightValue ) < tolerance )
			{
				// Interior turning points that touch zero are always recorded, but the upper end
				// is recorded only when it is inclusive.
				if( extremaCount != step || includeUpper )
				{
					roots[ rootCount++ ] = rightX;
					skipNext = true;
				}
			}
			else if( ( leftValue < 0.0F && rightValue > 0.0F ) || ( leftValue > 0.0F && rightValue < 0.0F ) )
			{
				roots[ rootCount++ ] = ScriptRunner2.solveBrent( solver, leftX, rightX, 0.0F, (byte)1 );

				// merge roots that lie within the tolerance of each other
				if( rootCount > 1 && roots[ rootCount - 2 ] >= roots[ rootCount - 1 ] - tolerance )
				{
					roots[ rootCount - 2 ] = 0.5F * ( roots[ rootCount - 1 ] + roots[ rootCount - 2 ] );
					--rootCount;
				}
			}
		}

		return rootCount;
	}

/**
 * Horner's rule. For {1, 2, 3} at x = 2 it gives 3, then 3*2+2 = 8, then 8*2+1 = 17.
 */
static float evaluatePolynomial(float[] coefficients, int degree, float x) {
		float result = coefficients[degree];

		for (int index = degree - 1; index >= 0; --index) {
			result = result * x + coefficients[index];
		}

		return result;
}

	/**
	 * Same Horner evaluation as evaluatePolynomial.
	 */
	static float evaluatePolynomialCopy(float[] coefficients, int degree, float x) {
		float result = coefficients[degree];

	for (int index = degree - 1; index >= 0; --index) {
		result = result * x + coefficients[index];
	}

	return result;
}

	static float evaluatePolynomialAlt(float[] coefficients, int degree, float x) {
		float result = coefficients[degree];

		for (int index = degree - 1; index >= 0; --index) {
			result = result * x + coefficients[index];
		}

		return result;
	}

	// Brent's method: finds a root of the solver's polynomial between lower and upper.
	static float brentSolve(PolynomialSolver solver, float lower, float upper, float tolerance) {
		float lowerValue = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, 1741438289 * solver.degree, lower, 1821700793);

		// An end that already evaluates to within epsilon of zero is returned without iterating.
		if (Math.abs(lowerValue) < SplineUtil.epsilon) {
			return lower;
		} else {
			float upperValue = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, 1741438289 * solver.degree, upper, 1709866472);

			if (Math.abs(upperValue) < SplineUtil.epsilon) {
				return upper;
			} else {
				float contrapoint = 0.0F;
				float step = 0.0F;
				float previousStep = 0.0F;
				float contrapointValue = 0.0F;
				boolean resetBracket = true;
				int counter = 0;

				boolean again;
				do {
					again = false;
					// The contrapoint starts at the lower end, opposite in sign to upper, so that
					// [upper, contrapoint] brackets the root.
					if (resetBracket) {
						contrapoint = lower;
						contrapointValue = lowerValue;
						step = upper - lower;
						previousStep = step;
						resetBracket = false;
					}

					// Swaps so that upper always holds the point with the smaller residual, which
					// is the current best estimate.
					if (Math.abs(contrapointValue) < Math.abs(upperValue)) {
						lower = upper;
						upper = contrapoint;
						contrapoint = lower;
						lowerValue = upperValue;
						upperValue = contrapointValue;
						contrapointValue = lowerValue;
					}

					// The stopping width combines a relative term, twoUlp times |upper|, with half
					// the absolute tolerance.
					float bound = SplineUtil.twoUlp * Math.abs(upper) + tolerance * 0.5F;
					float midpoint = (contrapoint - upper) * 0.5F;
					if (!(Math.abs(midpoint) > bound) || 0.0F == upperValue) {
						return upper;
					}

					// Interpolation is tried only when the step before was not tiny and the
					// residual is shrinking; otherwise the code bisects.
					if (!(Math.abs(previousStep) < bound) && !(Math.abs(lowerValue) <= Math.abs(upperValue))) {
						float ratio = upperValue / lowerValue;
						float numerator;
						float denominator;
						// With only two distinct points it uses the secant step, and with three it
						// uses inverse quadratic interpolation.
						if (lower == contrapoint) {
							numerator = ratio * (midpoint * 2.0F);
							denominator = 1.0F - ratio;
						} else {
							float lowerRatio = lowerValue / contrapointValue;
							float upperRatio = upperValue / contrapointValue;
							numerator = ratio * ((lowerRatio - upperRatio) * (2.0F * midpoint * lowerRatio) - (upper - lower) * (upperRatio - 1.0F));
							denominator = (ratio - 1.0F) * ((lowerRatio - 1.0F) * (upperRatio - 1.0F));
						}

						if (numerator > 0.0) {
							denominator = -denominator;
						} else {
							numerator = -numerator;
						}

						float oldStep = previousStep;
						previousStep = step;
						// The interpolated step is kept only if it stays within three quarters of
						// the bracket and is under half the step before last; otherwise it falls
						// back to the midpoint.
						if (numerator * 2.0F < 3.0F * midpoint * denominator - Math.abs(bound * denominator) && numerator < Math.abs(denominator * (0.5F * oldStep))) {
							step = numerator / denominator;
						} else {
							step = midpoint;
							previousStep = step;
						}
					} else {
						step = midpoint;
						previousStep = step;
					}

					lower = upper;
					lowerValue = upperValue;
					// Steps smaller than the bound are replaced by a step of the bound toward the
					// contrapoint, so every iteration moves the estimate.
					if (Math.abs(step) > bound) {
						upper += step;
					} else if (midpoint > 0.0) {
						upper += bound;
					} else {
						upper -= bound;
					}

					upperValue = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, solver.degree * 1741438289, upper, -570881382);
					// If the new value has the same sign as the contrapoint, the bracket is
					// rebuilt at the top of the loop. The loop exits only through the convergence
					// return.
					if (upperValue * (contrapointValue / Math.abs(contrapointValue)) > 0.0) {
						resetBracket = true;
						again = true;
					} else {
						again = true;
					}
				} while (again);

				return upper;
			}
		}
	}

PolynomialSolver(float[] coefficients, int degree) {
		this.coefficients = coefficients;
		// The array is kept by reference, and the degree is stored multiplied by a constant.
		this.degree = 846015409 * degree;
	}
}
