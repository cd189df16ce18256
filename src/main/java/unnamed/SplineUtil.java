/*
 * Evaluates keyframed curve tracks. For a time t, evaluateAt and evaluateSpline return a held end
 * value, send times outside the keyed range to extrapolateLinear, or evaluate the cubic segment
 * starting at the point that pointAt returns. Segment coefficients are cached on the CurveTrack
 * and rebuilt only while its dirty flag is set. Non-looping tracks get one cubic in local time.
 * Looping tracks read a pair of Bézier cubics x(s) and y(s), of the kind initSegment fills in;
 * their parameter s is recovered through the root solver using the shared solverCoeffs and
 * solverRoots buffers. Several methods come in copies with identical bodies, and two unrelated
 * static helpers tear down the client connection and rebuild selection queues.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class SplineUtil {
    /**
     * Float 4/3. clampControlPoint uses the same bound as a literal; at that point the allowed
     * handle region closes to a single point.
     */
    static final float fourThirds = 1.3333334f;
    static final int segmentLimit = 131072;
    static final float oneThird = 0.33333334f;
    /**
     * Set in the static initializer after epsilon, because it is derived from it.
     */
    public static final float twoUlp;
    static final byte flagByte = 125;
    static int[] scratchIndices;
    /**
     * Shared scratch output for the cubic root solve. Each looping evaluation zeroes all five
     * slots before solving, so stale roots from an earlier call cannot leak into the result.
     */
    static float[] solverRoots;
    public static final float epsilon;
    /**
     * Shared scratch input for the root solve. Index k holds the s^k coefficient of x(s) − q, and
     * it is overwritten on every looping evaluation.
     */
    static float[] solverCoeffs;

    static {
        // The gap between 1.0f and the next float (2^-23). It is used as the margin that keeps
        // clamped handles strictly inside their bounds.
        epsilon = Math.ulp(1.0f);
        twoUlp = 2.0f * epsilon;
        solverCoeffs = new float[4];
        solverRoots = new float[5];
    }

    /**
     * Converts the four Bézier control values into power-basis coefficients, so the curve is
     * minSlope + gainB·s + scaleX·s² + scaleY·s³. For example, 0, 1/3, 2/3, 1 gives d0=d1=d2=1/3
     * and d3=0, so the coefficients are 0, 1, 0, 0 and the curve is simply s.
     */
    static void setCubicCoefficients(float p0, float p1, float p2, float p3, CurveTrack out) {
        float d0 = p1 - p0;
        float d1 = p2 - p1;
        float d2 = p3 - p2;
        float d3 = d1 - d0;

        // The cubic term p3 − 3p2 + 3p1 − p0, written in terms of the three forward differences.
        out.scaleY = d2 - d1 - d3;
        out.scaleX = d3 + (d3 + d3);
        out.gainB = d0 + (d0 + d0);
        out.minSlope = p0;
    }

    /**
     * Maps a time outside the keyed range back into it according to leftMode or rightMode,
     * evaluates the track there, and for mode THREE shifts the result by whole-range value steps.
     * Mode ONE instead continues the end point along its handle slope. Any other mode evaluates at
     * the mapped time without an offset.
     */
    static float extrapolateLinear(CurveTrack ct, float t, boolean left) {
        if (ct == null || ct.getPointCount((byte)59) == 0) return 0.0f;
        // Every key time in this class is read through the same multiplication, so t is compared
        // against times in that converted scale.
        float t0 = ct.points[0].time * -345198087;
        float t1 = ct.points[ct.getPointCount((byte)42) - 1].time * -345198087;
        float dt = t1 - t0;

        // A zero span (one key, or all keys at the same time) would divide by zero below, so the
        // first value is returned instead.
        if (0.0 == dt) return ct.points[0].value;

        // The distance past the nearer end, measured in whole spans. It is negative left of t0.
        float plen = (t > t1) ? (t - t1) / dt : (t - t0) / dt;

        // The cast truncates toward zero. plen then becomes the leftover distance into one span.
        // Example: t0=0, t1=10, t=33 gives 2.3, so iplen=2, plen≈3, cycles=3.
        int iplen = (int) plen;
        plen = Math.abs((float) (plen - (double) iplen));
        plen *= dt;
        double cycles = Math.abs(1.0 + iplen);

        // frac is 0.5 when cycles is odd and 0 when it is even, which drives the direction flip
        // for mode FOUR.
        float frac = (float) (cycles / 2.0 - (int) (cycles / 2.0));

        if (left) {
            // Mode FOUR alternates the direction by cycle parity. Example: left with t0=0, t1=10,
            // t=−23 gives plen=3 and cycles=1, which is odd, so the mapped time is 3. At t=−13,
            // cycles=0, which is even, so the mapped time is 7.
            if (Category.FOUR == ct.leftMode) {
                if (frac != 0.0) {
                    plen = t0 + plen;
                } else {
                    plen = t1 - plen;
                }

            } else if ((ct.leftMode == Category.TWO) || (ct.leftMode == Category.THREE)) {
                // Modes TWO and THREE repeat the range. Left of it, the leftover is measured back
                // from the last key.
                plen = t1 - plen;
            } else if (Category.ONE == ct.leftMode) {
                // Mode ONE extends the first key linearly, using outTangent/inTangent of its
                // incoming handle as the slope.
                float dx = t0 - t;
                float mx = ct.points[0].inTangent;
                float my = ct.points[0].outTangent;
                float v = ct.points[0].value;
                // A zero handle width would divide by zero, so the value is held flat instead.
                if (mx != 0.0) v -= dx * my / mx;
                return v;
            }

        } else {
            if (ct.rightMode == Category.FOUR) {
                if (0.0 != frac) {
                    plen = t1 - plen;
                } else {
                    plen = t0 + plen;
                }
            } else if ((Category.TWO == ct.rightMode) || (ct.rightMode == Category.THREE)) {
                plen = t0 + plen;
            } else if (Category.ONE == ct.rightMode) {
                // Right of the range, mode ONE continues the last key along slope/weight of its
                // outgoing handle. A zero weight holds the value.
                float dx = t - t1;
                float weight = ct.points[ct.getPointCount((byte)106) - 1].weight;
                float slope = ct.points[ct.getPointCount((byte)7) - 1].slope;
                float value = ct.points[ct.getPointCount((byte)34) - 1].value;
                if (weight != 0.0) value += dx * slope / weight;
                return value;
            }
        }

        // Evaluates the track at the time folded back into [t0, t1].
        float result = CurveMode.evaluateCurve(ct, plen, (byte)14);

        if (left) {
            // Mode THREE stacks copies: each cycle adds (last − first value). Example: t=33 over
            // 0..10 gives cycles=3, so the result is value(3) + 3·(last − first).
            if (Category.THREE == ct.leftMode) {
                result =
                        (float) ((double) result - cycles * (ct.points[ct.getPointCount((byte)123) - 1].value - ct.points[0].value));
            }
        } else {
            if (ct.rightMode == Category.THREE) {
                result =
                        (float) ((double) result + cycles * (ct.points[ct.getPointCount((byte)83) - 1].value - ct.points[0].value));
            }
        }
        return result;
    }

    /**
     * Same computation as extrapolateLinear. Example: right of 0..10 at t=33 with mode FOUR,
     * cycles=3 is odd, so the curve is evaluated at t1 − 3 = 7. Mode TWO evaluates at 3.
     */
    static float extrapolateCurve(CurveTrack ct, float t, boolean left) {
        if (ct == null || ct.getPointCount((byte)106) == 0) return 0.0f;
        float t0 = ct.points[0].time * -345198087;
        float t1 = ct.points[ct.getPointCount((byte)60) - 1].time * -345198087;
        float dt = t1 - t0;

        if (0.0 == dt) return ct.points[0].value;

        float plen = (t > t1) ? (t - t1) / dt : (t - t0) / dt;
        
        int iplen = (int) plen;
        plen = Math.abs((float) (plen - (double) iplen));
        plen *= dt;
        double cycles = Math.abs(1.0 + iplen);
        float frac;
        
        frac = (float) (cycles / 2.0 - (int) (cycles / 2.0));

        if (left) {
            if (Category.FOUR == ct.leftMode) {
                if (frac != 0.0F) {
                    plen = t0 + plen;
                } else {
                    plen = t1 - plen;
                }
            } else if ((ct.leftMode == Category.TWO) || (ct.leftMode == Category.THREE)) {
                plen = t1 - plen;
            } else if (Category.ONE == ct.leftMode) {
                float dx = t0 - t;
                float mx = ct.points[0].inTangent;
                float my = ct.points[0].outTangent;
                float v = ct.points[0].value;
                if (mx != 0.0F) v -= dx * my / mx;
                return v;
            }

        } else {
            if (ct.rightMode == Category.FOUR) {
                if (0.0F != frac) {
                    plen = t1 - plen;
                } else {
                    plen = t0 + plen;
                }
            } else if ((Category.TWO == ct.rightMode) || (ct.rightMode == Category.THREE)) {
                plen = t0 + plen;
            } else if (Category.ONE == ct.rightMode) {
                float dx = t - t1;
                float weight = ct.points[ct.getPointCount((byte)54) - 1].weight;
                float slope = ct.points[ct.getPointCount((byte)110) - 1].slope;
                float value = ct.points[ct.getPointCount((byte)103) - 1].value;
                if (weight != 0.0F) value += dx * slope / weight;
                return value;
            }
        }

        float result = CurveMode.evaluateCurve(ct, plen, (byte)14);

        if (left) {
            if (Category.THREE == ct.leftMode) {
                result =
                        (float) (result - cycles * (ct.points[ct.getPointCount((byte)44) - 1].value - ct.points[0].value));
            }
        } else {
            if (ct.rightMode == Category.THREE) {
                result =
                        (float) (result + cycles * (ct.points[ct.getPointCount((byte)79) - 1].value - ct.points[0].value));
            }
        }
        return result;
    }

    /**
     * Evaluates the track at t. Before the first key or after the last, it holds the end value
     * when the side's mode is NONE and otherwise extrapolates. Inside the range, it uses the
     * segment beginning at pointAt's key. An empty or null track yields 0.
     */
    static float evaluateAt(CurveTrack ct, float t) {
        if (ct == null || ct.getPointCount((byte)55) == 0) return 0.0f;
        if (t < ct.points[0].time * -345198087) {
            return (Category.NONE == ct.leftMode)
                    ? ct.points[0].value
                    : SplineUtil.extrapolateLinear(ct, t, true);
        }
        if (t > ct.points[ct.getPointCount((byte)84) - 1].time * -345198087) {
            return (ct.rightMode == Category.NONE)
                    ? ct.points[ct.getPointCount((byte)17) - 1].value
                    : SplineUtil.extrapolateLinear(ct, t, false);
        }
        // A clamped track always yields the first key's value for in-range times.
        if (ct.clamped) return ct.points[0].value;

        boolean flag1 = false;
        boolean flag2 = false;

        CurvePoint cp = ct.pointAt(t, -1259816473);
        if (cp == null) return 0.0f;

        // Both handle components zero marks a constant segment. Both at Float.MAX_VALUE marks a
        // step segment. A key with no successor also holds its value.
        if ((0.0 == cp.weight) && (0.0 == cp.slope)) {
            flag1 = true;
        } else if ((Float.MAX_VALUE == cp.weight) && (Float.MAX_VALUE == cp.slope)) {
            flag2 = true;
        } else if (cp.nextPoint != null) {
            // Coefficients are rebuilt only while dirty is set, then reused. They therefore
            // describe whichever segment was last rebuilt, and anything that changes the active
            // segment has to set dirty again.
            if (ct.dirty) {
                float x0 = -345198087 * cp.time;
                float y0 = cp.value;
                // Handle ends sit one third of the stored weight/slope (outgoing) or
                // inTangent/outTangent (incoming) away from their keys.
                float x1 = x0 + cp.weight * oneThird;
                float y1 = y0 + cp.slope * oneThird;
                float x2 = -345198087 * cp.nextPoint.time;
                float y2 = cp.nextPoint.value;
                float x3 = x2 - oneThird * cp.nextPoint.inTangent;
                float y3 = y2 - cp.nextPoint.outTangent * oneThird;

                if (ct.looping) {
                    // The arguments are passed in the order start, outgoing handle, incoming
                    // handle, end for both x and y.
                    TextUtils.computeCurveSegment(ct, x0, x1, x3, x2, y0, y1, y3, y2, (byte)-60);
                } else if (null != ct) {
                    // Builds a cubic in local time q = t − x0 from the end values and end slopes.
                    // Example: x0=0, x2=1, y0=0, y2=1 with flat handles gives minSlope=−2 and
                    // gainB=3, that is 3q² − 2q³.
                    ct.biasB = x0;
                    float w = x2 - x0;
                    float h = y2 - y0;
                    float wq = x1 - x0;
                    float hq = (float) 0.0;

                    if (0.0 != wq) {
                        // The start slope equals slope/weight. A zero-width handle leaves it at 0.
                        hq = (y1 - y0) / wq;
                    }

                    float wn = x2 - x3;
                    float hn = (float) 0.0;

                    if (wn != 0.0) {
                        hn = (y2 - y3) / wn;
                    }

                    // The 1/w² and 1/w factors turn the slope and rise terms into cubic and
                    // quadratic coefficients for a span of width w.
                    float inv = 1.0f / (w * w);
                    float hqw = hq * w;
                    float hnw = w * hn;
                    ct.minSlope = inv * (hnw + hqw - h - h) / w;
                    ct.gainB = (h + h + h - hqw - hqw - hnw) * inv;
                    ct.scaleX = hq;
                    ct.scaleY = y0;
                }
                ct.dirty = false;
            }
        } else {
            flag1 = true;
        }

        if (flag1) return cp.value;

        if (flag2) {
            // A step segment holds cp.value only at cp's exact time, and jumps to the next key's
            // value anywhere later in the segment.
            if ((t != -345198087 * cp.time) && (cp.nextPoint != null)) {
                return cp.nextPoint.value;
            }
            return cp.value;
        }

        if (ct.looping) {
            if (null == ct) {
                return 0.0F;
            }
            // Normalizes t over [biasB, biasA]. The exact ends map to 0 and 1 without rounding.
            // Example: biasB=2, biasA=6, t=3 gives 0.25.
            float q = ct.biasB == t
                    ? 0.0F
                    : (t == ct.biasA ? 1.0F : (t - ct.biasB) / (ct.biasA - ct.biasB));
            // When hasTail is set the x handles sit at 1/3 and 2/3, so x(s)=s and q already is the
            // parameter. Otherwise x(s) − q is solved for a root in [0, 1].
            if (!ct.hasTail) {
                solverCoeffs[3] = ct.scaleY;
                solverCoeffs[2] = ct.scaleX;
                solverCoeffs[1] = ct.gainB;
                solverCoeffs[0] = ct.minSlope - q;
                solverRoots[4] = solverRoots[3] = solverRoots[2] = solverRoots[1] = solverRoots[0] = 0.0F;
                int result = DirectByteBufferHolder.solveRoots(solverCoeffs, 3, 0.0F, true, 1.0F, true, solverRoots, 321647640);
                // Only a single root is taken as the parameter. Any other root count falls back to
                // the segment start.
                if (1 == result) {
                    q = solverRoots[0];
                } else {
                    q = 0.0F;
                }
            }
            // The y cubic from initSegment, evaluated at the recovered parameter: offsetX +
            // offsetY·q + gainA·q² + maxSlope·q³.
            return ct.offsetX + (q * (ct.maxSlope * q + ct.gainA) + ct.offsetY) * q;
        }

        if (null == ct) {
            return 0.0F;
        }
        float q = t - ct.biasB;
        // Horner form of scaleY + scaleX·q + gainB·q² + minSlope·q³.
        return ct.scaleY + q * (ct.scaleX + (ct.minSlope * q + ct.gainB) * q);
    }

    /**
     * Keeps a normalized handle pair (xy[0], xy[1]) inside the region bounded by x² + xy + y² − 2x
     * − 2y + 1 = 0, which is the same expression initSegment tests. It works by clamping y between
     * the two roots of that quadratic in y for the given x.
     */
    static void clampControlPoint(float[] xy) {
        if (epsilon + xy[0] < 1.3333334f) { // (4/3)
            float t0 = xy[0] - 2;
            float t1 = xy[0] - 1;
            // The discriminant simplifies to x(4 − 3x), which is non-negative for x in [0, 4/3).
            float f = (float) Math.sqrt(t0 * t0 - t1 * (4 * t1));

            // The upper root. Example: x=1 gives roots 1 and 0, so y ends within [ε, 1 − ε].
            float x = 0.5f * (f - t0);
            if (xy[1] + epsilon > x) {
                xy[1] = x - epsilon;
            } else {
                x = -0.5f * (t0 + f);
                if (xy[1] < epsilon + x) {
                    xy[1] = epsilon + x;
                }
            }
        } else {
            // At x = 4/3 the two roots meet at y = 1/3. Past that no y fits, so both coordinates
            // are pinned just inside that tip.
            xy[0] = 4.0f / 3.0f - epsilon;
            xy[1] = 1.0f / 3.0f - epsilon;
        }
    }

    static float extrapolateTangent(CurveTrack curveTrack, float t, boolean left) {
        if (curveTrack == null || curveTrack.getPointCount((byte)43) == 0) return 0.0f;
        float t0 = curveTrack.points[0].time * -345198087;
        float t1 = curveTrack.points[curveTrack.getPointCount((byte)1) - 1].time * -345198087;
        float dt = t1 - t0;

        if (0.0 == dt) return curveTrack.points[0].value;

        float plen = (t > t1) ? (t - t1) / dt : (t - t0) / dt;
        
        int iplen = (int) plen;
        plen = Math.abs((float) (plen - (double) iplen));
        plen *= dt;
        double cycles = Math.abs(1.0 + iplen);
        float frac;
        
        frac = (float) (cycles / 2.0 - (int) (cycles / 2.0));

        if (left) {
            if (Category.FOUR == curveTrack.leftMode) {
                if (frac != 0.0) {
                    plen = t0 + plen;
                } else {
                    plen = t1 - plen;
                }
            } else if ((curveTrack.leftMode == Category.TWO) || (curveTrack.leftMode == Category.THREE)) {
                plen = t1 - plen;
            } else if (Category.ONE == curveTrack.leftMode) {
                float dx = t0 - t;
                float mx = curveTrack.points[0].inTangent;
                float my = curveTrack.points[0].outTangent;
                float v = curveTrack.points[0].value;
                if (mx != 0.0f) v -= dx * my / mx;
                return v;
            }

        } else {
            if (curveTrack.rightMode == Category.FOUR) {
                if (0.0 != frac) {
                    plen = t1 - plen;
                } else {
                    plen = t0 + plen;
                }
            } else if ((Category.TWO == curveTrack.rightMode) || (curveTrack.rightMode == Category.THREE)) {
                plen = t0 + plen;
            } else if (Category.ONE == curveTrack.rightMode) {
                float dx = t - t1;
                float weight = curveTrack.points[curveTrack.getPointCount((byte)113) - 1].weight;
                float slope = curveTrack.points[curveTrack.getPointCount((byte)19) - 1].slope;
                float value = curveTrack.points[curveTrack.getPointCount((byte)116) - 1].value;
                if (weight != 0.0f) value += dx * slope / weight;
                return value;
            }
        }

        float result = CurveMode.evaluateCurve(curveTrack, plen, (byte)14);

        if (left) {
            if (Category.THREE == curveTrack.leftMode) {
                result =
                        (float) (result - cycles * (curveTrack.points[curveTrack.getPointCount((byte)1) - 1].value - curveTrack.points[0].value));
            }
        } else {
            if (curveTrack.rightMode == Category.THREE) {
                result =
                        (float) (result + cycles * (curveTrack.points[curveTrack.getPointCount((byte)98) - 1].value - curveTrack.points[0].value));
            }
        }
        return result;
    }

    /**
     * Every construction throws, so the class is used only through its static members.
     */
    SplineUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Fits a looping segment. The x control points are normalized to [0, 1] over px0..px3 and kept
     * in range, the y handles are scaled to match, and the x and y cubics are stored as
     * power-basis coefficients. A zero span or null track leaves the track untouched.
     */
    static void initSegment(CurveTrack ct,
                            float px0,
                            float px1,
                            float px2,
                            float px3,
                            float py0,
                            float py1,
                            float py2,
                            float py3) {
        if (ct == null) return;
        float deltaX = px3 - px0;
        float deltaY;
        if (deltaX == 0.0f) return;
        deltaY = deltaX;
        px2 -= px0;
        px1 -= px0;
        float[] q = new float[2];
        q[0] = px1 / deltaY;
        q[1] = px2 / deltaY;

        // Records whether the handles sit exactly at thirds, in which case evaluation can skip the
        // root solve.
        ct.hasTail = (q[0] == oneThird) && (0.6666667F == q[1]);
        float ra = q[0];
        float rb = q[1];

        // First pass: the start handle may not go before the start and the end handle may not go
        // past the end.
        if (q[0] < 0.0F) {
            q[0] = 0.0F;
        }

        if (q[1] > 1.0F) {
            q[1] = 1.0F;
        }

        // With the end handle mirrored as 1 − q[1], both handles are clamped to be non-negative.
        // If either then exceeds 1 while outside the handle region with an ε margin, the pair goes
        // to ScoreComparator.clampBarycentric before being mirrored back.
        if (q[0] > 1.0F || q[1] < -1.0F) {
            q[1] = 1.0F - q[1];
            if (q[0] < 0.0F) {
                q[0] = 0.0F;
            }

            if (q[1] < 0.0F) {
                q[1] = 0.0F;
            }

            if ((q[0] > 1.0F || q[1] > 1.0F)
                    && epsilon + (float) (q[0] * (q[0] - 2.0F + q[1]) + (q[1] - 2.0) * q[1] + 1.0) > 0.0F) {
                ScoreComparator.clampBarycentric(q, -443491666);
            }

            q[1] = 1.0F - q[1];
        }

        px2 = deltaX * q[0] + px0;
        if (ra != q[0]) {
            if (ra != 0.0F) {
                // Scales the start y-handle by the same factor as its x-handle, which keeps its
                // slope. Example: px0=0, px3=10, px1=−5 gives ra=−0.5 and q[0]=0, so py1 collapses
                // onto py0.
                py1 = (py1 - py0) * q[0] / ra + py0;
            }
        }
        px1 = px0 + deltaX * q[1];
        if (rb != q[1]) {
            if (1.0 != rb) {
                // Scales the end y-handle toward py3 by the same factor. Example: px2=12 gives
                // rb=1.2 and q[1]=1, so py2 becomes py3.
                py2 = (float) (py3 - (1.0 - q[1]) * (py3 - py2) / (1.0 - (double) rb));
            }
        }

        // The segment's time range is stored for the normalization that the looping evaluation
        // performs.
        ct.biasB = px0;
        px2 = px3;
        ct.biasA = px2;
        SplineUtil.setCubicCoefficients(0.0F, q[0], q[1], 1.0F, ct);
        // The y cubic is built with the same difference scheme as setCubicCoefficients, but into
        // maxSlope, gainA, offsetY and offsetX.
        deltaY = py1 - py0;
        float wx = py2 - py1;
        deltaX = py3 - py2;
        float best = wx - deltaY;
        ct.maxSlope = deltaX - wx - best;
        ct.gainA = best + (best + best);
        ct.offsetY = deltaY + (deltaY + deltaY);
        ct.offsetX = py0;
    }

    /**
     * Identical body to initSegment.
     */
    static void initSegmentB(CurveTrack ct,
                             float px0,
                             float px1,
                             float px2,
                             float px3,
                             float py0,
                             float py1,
                             float py2,
                             float py3) {
        if (ct == null) return;
        float deltaX = px3 - px0;
        float deltaY;
        if (deltaX == 0.0f) return;
        deltaY = deltaX;
        px2 -= px0;
        px1 -= px0;
        float[] q = new float[2];
        q[0] = px1 / deltaY;
        q[1] = px2 / deltaY;

        ct.hasTail = (q[0] == oneThird) && (0.6666667F == q[1]);
        float ra = q[0];
        float rb = q[1];

        if (q[0] < 0.0F) {
            q[0] = 0.0F;
        }

        if (q[1] > 1.0F) {
            q[1] = 1.0F;
        }

        if (q[0] > 1.0F || q[1] < -1.0F) {
            q[1] = 1.0F - q[1];
            if (q[0] < 0.0F) {
                q[0] = 0.0F;
            }

            if (q[1] < 0.0F) {
                q[1] = 0.0F;
            }

            if ((q[0] > 1.0F || q[1] > 1.0F)
                    && epsilon + (float) (q[0] * (q[0] - 2.0F + q[1]) + (q[1] - 2.0) * q[1] + 1.0) > 0.0F) {
                ScoreComparator.clampBarycentric(q, -443491666);
            }

            q[1] = 1.0F - q[1];
        }

        px2 = deltaX * q[0] + px0;
        if (ra != q[0]) {
            if (ra != 0.0F) {
                py1 = (py1 - py0) * q[0] / ra + py0;
            }
        }
        px1 = px0 + deltaX * q[1];
        if (rb != q[1]) {
            if (1.0 != rb) {
                py2 = (float) (py3 - (1.0 - q[1]) * (py3 - py2) / (1.0 - (double) rb));
            }
        }

        ct.biasB = px0;
        px2 = px3;
        ct.biasA = px2;
        SplineUtil.setCubicCoefficients(0.0F, q[0], q[1], 1.0F, ct);
        deltaY = py1 - py0;
        float wx = py2 - py1;
        deltaX = py3 - py2;
        float best = wx - deltaY;
        ct.maxSlope = deltaX - wx - best;
        ct.gainA = best + (best + best);
        ct.offsetY = deltaY + (deltaY + deltaY);
        ct.offsetX = py0;
    }

    /**
     * Identical body to initSegment.
     */
    static void initSegmentC(CurveTrack ct,
                             float px0,
                             float px1,
                             float px2,
                             float px3,
                             float py0,
                             float py1,
                             float py2,
                             float py3) {
        if (ct == null) return;
        float deltaX = px3 - px0;
        float deltaY;
        if (deltaX == 0.0f) return;
        deltaY = deltaX;
        px2 -= px0;
        px1 -= px0;
        float[] q = new float[2];
        q[0] = px1 / deltaY;
        q[1] = px2 / deltaY;

        ct.hasTail = (q[0] == oneThird) && (0.6666667F == q[1]);
        float ra = q[0];
        float rb = q[1];

        if (q[0] < 0.0F) {
            q[0] = 0.0F;
        }

        if (q[1] > 1.0F) {
            q[1] = 1.0F;
        }

        if (q[0] > 1.0F || q[1] < -1.0F) {
            q[1] = 1.0F - q[1];
            if (q[0] < 0.0F) {
                q[0] = 0.0F;
            }

            if (q[1] < 0.0F) {
                q[1] = 0.0F;
            }

            if ((q[0] > 1.0F || q[1] > 1.0F)
                    && epsilon + (float) (q[0] * (q[0] - 2.0F + q[1]) + (q[1] - 2.0) * q[1] + 1.0) > 0.0F) {
                ScoreComparator.clampBarycentric(q, -443491666);
            }

            q[1] = 1.0F - q[1];
        }

        px2 = deltaX * q[0] + px0;
        if (ra != q[0]) {
            if (ra != 0.0F) {
                py1 = (py1 - py0) * q[0] / ra + py0;
            }
        }
        px1 = px0 + deltaX * q[1];
        if (rb != q[1]) {
            if (1.0 != rb) {
                py2 = (float) (py3 - (1.0 - q[1]) * (py3 - py2) / (1.0 - (double) rb));
            }
        }

        ct.biasB = px0;
        px2 = px3;
        ct.biasA = px2;
        SplineUtil.setCubicCoefficients(0.0F, q[0], q[1], 1.0F, ct);
        deltaY = py1 - py0;
        float wx = py2 - py1;
        deltaX = py3 - py2;
        float best = wx - deltaY;
        ct.maxSlope = deltaX - wx - best;
        ct.gainA = best + (best + best);
        ct.offsetY = deltaY + (deltaY + deltaY);
        ct.offsetX = py0;
    }

    /**
     * Identical body to clampControlPoint.
     */
    static void clampControlPointB(float[] xy) {
        if (epsilon + xy[0] < 1.3333334f) { // (4/3)
            float t0 = xy[0] - 2;
            float t1 = xy[0] - 1;
            float f = (float) Math.sqrt(t0 * t0 - t1 * (4 * t1));

            float x = 0.5f * (f - t0);
            if (xy[1] + epsilon > x) {
                xy[1] = x - epsilon;
            } else {
                x = -0.5f * (t0 + f);
                if (xy[1] < epsilon + x) {
                    xy[1] = epsilon + x;
                }
            }
        } else {
            xy[0] = 4.0f / 3.0f - epsilon;
            xy[1] = 1.0f / 3.0f - epsilon;
        }
    }

    /**
     * Identical body to clampControlPoint.
     */
    static void clampControlPointC(float[] xy) {
        if (epsilon + xy[0] < 1.3333334f) { // (4/3)
            float t0 = xy[0] - 2;
            float t1 = xy[0] - 1;
            float f = (float) Math.sqrt(t0 * t0 - t1 * (4 * t1));

            float x = 0.5f * (f - t0);
            if (xy[1] + epsilon > x) {
                xy[1] = x - epsilon;
            } else {
                x = -0.5f * (t0 + f);
                if (xy[1] < epsilon + x) {
                    xy[1] = epsilon + x;
                }
            }
        } else {
            xy[0] = 4.0f / 3.0f - epsilon;
            xy[1] = 1.0f / 3.0f - epsilon;
        }
    }

    /**
     * While the scaled client.actionTimer is positive, it only resets client state, and then x
     * must stay below 1587651119 or IllegalStateException is thrown. Otherwise it tears the
     * connection down: it flushes pending output, moves the game state to 40, keeps the old socket
     * in ActorUpdater.sharedBuffer, then drops it from the writer.
     */
    static final void processClientUpdate(int x) {
        try {
            if (1498709847 * client.actionTimer > 0) {
                if (x >= 1587651119) {
                    throw new IllegalStateException();
                } else {
                    CurveTrack.resetClientState((byte)54);
                }
            } else {
                try {
                    // Flushing comes before the socket is read and dropped, so queued output gets
                    // a last chance to leave.
                    client.packetWriter.flushQueue(-489815838);
                } catch (IOException e) {
                    // The connection is being dropped anyway; what could not be sent is lost.
                }
                ClanMember.updateGameState(40, (byte)122);
                ActorUpdater.sharedBuffer = client.packetWriter.getSocketOrNull(1302914773);
                client.packetWriter.dropSocket(505606497);
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag
            // string.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fw.io(").append(')').toString());
        }
    }

    /**
     * Identical body to setCubicCoefficients.
     */
    static void setCubicCoefficientsB(float p0, float p1, float p2, float p3, CurveTrack out) {
        float d0 = p1 - p0;
        float d1 = p2 - p1;
        float d2 = p3 - p2;
        float d3 = d1 - d0;

        out.scaleY = d2 - d1 - d3;
        out.scaleX = d3 + (d3 + d3);
        out.gainB = d0 + (d0 + d0);
        out.minSlope = p0;
    }

    /**
     * Same computation as evaluateAt. It differs only in the constants passed to pointAt and
     * computeCurveSegment, and it shares the same scratch buffers and cached coefficients.
     */
    static float evaluateSpline(CurveTrack ct, float t) {
        if (ct == null || ct.getPointCount((byte)75) == 0) return 0.0f;
        if (t < ct.points[0].time * -345198087) {
            return (Category.NONE == ct.leftMode)
                    ? ct.points[0].value
                    : SplineUtil.extrapolateLinear(ct, t, true);
        }
        if (t > ct.points[ct.getPointCount((byte)89) - 1].time * -345198087) {
            return (ct.rightMode == Category.NONE)
                    ? ct.points[ct.getPointCount((byte)86) - 1].value
                    : SplineUtil.extrapolateLinear(ct, t, false);
        }
        if (ct.clamped) return ct.points[0].value;

        boolean flag1 = false;
        boolean flag2 = false;

        CurvePoint cp = ct.pointAt(t, 431538912);
        if (cp == null) return 0.0f;

        if ((0.0 == cp.weight) && (0.0 == cp.slope)) {
            flag1 = true;
        } else if ((Float.MAX_VALUE == cp.weight) && (Float.MAX_VALUE == cp.slope)) {
            flag2 = true;
        } else if (cp.nextPoint != null) {
            if (ct.dirty) {
                float x0 = -345198087 * cp.time;
                float y0 = cp.value;
                float x1 = x0 + cp.weight * oneThird;
                float y1 = y0 + cp.slope * oneThird;
                float x2 = -345198087 * cp.nextPoint.time;
                float y2 = cp.nextPoint.value;
                float x3 = x2 - oneThird * cp.nextPoint.inTangent;
                float y3 = y2 - cp.nextPoint.outTangent * oneThird;

                if (ct.looping) {
                    TextUtils.computeCurveSegment(ct, x0, x1, x3, x2, y0, y1, y3, y2, (byte)-79);
                } else if (null != ct) {
                    ct.biasB = x0;
                    float w = x2 - x0;
                    float h = y2 - y0;
                    float wq = x1 - x0;
                    float hq = (float) 0.0;

                    if (0.0 != wq) {
                        hq = (y1 - y0) / wq;
                    }

                    float wn = x2 - x3;
                    float hn = (float) 0.0;

                    if (wn != 0.0) {
                        hn = (y2 - y3) / wn;
                    }

                    float inv = 1.0f / (w * w);
                    float hqw = hq * w;
                    float hnw = w * hn;
                    ct.minSlope = inv * (hnw + hqw - h - h) / w;
                    ct.gainB = (h + h + h - hqw - hqw - hnw) * inv;
                    ct.scaleX = hq;
                    ct.scaleY = y0;
                }
                ct.dirty = false;
            }
        } else {
            flag1 = true;
        }

        if (flag1) return cp.value;

        if (flag2) {
            if ((t != -345198087 * cp.time) && (cp.nextPoint != null)) {
                return cp.nextPoint.value;
            }
            return cp.value;
        }

        if (ct.looping) {
            if (null == ct) {
                return 0.0F;
            }
            float q = ct.biasB == t
                    ? 0.0F
                    : (t == ct.biasA ? 1.0F : (t - ct.biasB) / (ct.biasA - ct.biasB));
            if (!ct.hasTail) {
                solverCoeffs[3] = ct.scaleY;
                solverCoeffs[2] = ct.scaleX;
                solverCoeffs[1] = ct.gainB;
                solverCoeffs[0] = ct.minSlope - q;
                solverRoots[4] = solverRoots[3] = solverRoots[2] = solverRoots[1] = solverRoots[0] = 0.0F;
                int result = DirectByteBufferHolder.solveRoots(solverCoeffs, 3, 0.0F, true, 1.0F, true, solverRoots, 1796278892);
                if (1 == result) {
                    q = solverRoots[0];
                } else {
                    q = 0.0F;
                }
            }
            return ct.offsetX + (q * (ct.maxSlope * q + ct.gainA) + ct.offsetY) * q;
        }

        if (null == ct) {
            return 0.0F;
        }
        float q = t - ct.biasB;
        return ct.scaleY + q * (ct.scaleX + (ct.minSlope * q + ct.gainB) * q);
    }

    /**
     * Queues every ComponentData in list whose scaled id is not −1 and whose scaled width is not
     * −1. When clearAll is false, SelectionManager.selected is first emptied and then refilled
     * with the same entries. seed must be below −397558819, since every branch throws
     * IllegalStateException otherwise.
     */
    static void filterPendingEntries(ArrayList list, boolean clearAll, int seed) {
        try {
            if (!clearAll) {
                if (seed >= -397558819) {
                    throw new IllegalStateException();
                }
                SelectionManager.selected.clear();
            }
            // The list is raw, so an element that is not a ComponentData fails at next() with a
            // ClassCastException, which the catch below wraps.
            Iterator<ComponentData> it = list.iterator();
            while (it.hasNext()) {
                if (seed >= -397558819) {
                    throw new IllegalStateException();
                }
                ComponentData cp = it.next();
                if (-1 != 1234485003 * cp.id) {
                    if (seed >= -397558819) {
                        throw new IllegalStateException();
                    } else if (-1 == 821498491 * cp.width) {
                        if (seed >= -397558819) {
                            throw new IllegalStateException();
                        }
                        continue;
                    } else {
                        if (!clearAll) {
                            if (seed >= -397558819) {
                                throw new IllegalStateException();
                            }
                            SelectionManager.selected.add(cp);
                        }
                        // Queued regardless of clearAll, so only selected depends on that flag.
                        SelectionManager.queue.add(cp);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Wraps any runtime failure, including the seed checks above, with a fixed tag string.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fw.ae(").append(')').toString());
        }
    }

    /**
     * Same computation as extrapolateLinear. Example: mode ONE on the right with a last key of
     * value 5, weight 2, slope 4 gives 5 + 2·(t − t1), so t = t1 + 3 yields 11.
     */
    static float extrapolateSlope(CurveTrack ct, float t, boolean left) {
        if (ct == null || ct.getPointCount((byte)31) == 0) return 0.0f;
        float t0 = ct.points[0].time * -345198087;
        float t1 = ct.points[ct.getPointCount((byte)24) - 1].time * -345198087;
        float dt = t1 - t0;

        if (0.0 == dt) return ct.points[0].value;

        float plen = (t > t1) ? (t - t1) / dt : (t - t0) / dt;
        
        int iplen = (int) plen;
        plen = Math.abs((float) (plen - (double) iplen));
        plen *= dt;
        double cycles = Math.abs(1.0 + iplen);
        float frac;
        
        frac = (float) (cycles / 2.0 - (int) (cycles / 2.0));

        if (left) {
            if (Category.FOUR == ct.leftMode) {
                if (frac != 0.0) {
                    plen = t0 + plen;
                } else {
                    plen = t1 - plen;
                }
            } else if ((ct.leftMode == Category.TWO) || (ct.leftMode == Category.THREE)) {
                plen = t1 - plen;
            } else if (Category.ONE == ct.leftMode) {
                float dx = t0 - t;
                float mx = ct.points[0].inTangent;
                float my = ct.points[0].outTangent;
                float v = ct.points[0].value;
                if (mx != 0.0f) v -= dx * my / mx;
                return v;
            }

        } else {
            if (ct.rightMode == Category.FOUR) {
                if (0.0 != frac) {
                    plen = t1 - plen;
                } else {
                    plen = t0 + plen;
                }
            } else if ((Category.TWO == ct.rightMode) || (ct.rightMode == Category.THREE)) {
                plen = t0 + plen;
            } else if (Category.ONE == ct.rightMode) {
                float dx = t - t1;
                float weight = ct.points[ct.getPointCount((byte)90) - 1].weight;
                float slope = ct.points[ct.getPointCount((byte)127) - 1].slope;
                float value = ct.points[ct.getPointCount((byte)80) - 1].value;
                if (weight != 0.0f) value += dx * slope / weight;
                return value;
            }
        }

        float result = CurveMode.evaluateCurve(ct, plen, (byte)14);

        if (left) {
            if (Category.THREE == ct.leftMode) {
                result =
                        (float) (result - cycles * (ct.points[ct.getPointCount((byte)43) - 1].value - ct.points[0].value));
            }
        } else {
            if (ct.rightMode == Category.THREE) {
                result =
                        (float) (result + cycles * (ct.points[ct.getPointCount((byte)74) - 1].value - ct.points[0].value));
            }
        }
        return result;
    }
}
