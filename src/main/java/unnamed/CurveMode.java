/*
 * Defines five weighted CurveMode constants, each read through the Sampler methods as the stored
 * weight times 961190565. It also holds two static helpers that share no state with them.
 * applyWidgetOp runs one script opcode against a widget, reading its operands from
 * ExecutionStack.intStack. The stack index there lives in CurvePoint.instanceCount and is always
 * multiplied by -408274121 before use. evaluateCurve samples a CurveTrack at time x, caching the
 * cubic coefficients for the current segment on the track itself.
 */
package unnamed;

public class CurveMode implements Sampler {

    static int counter;
    /** Half the z extent of the mouse-pick ray segment; read as sequence * -788619659. */
    static int sequence;
    public static final int DEFAULT_DURATION = 46;
    public static final CurveMode NONE;
    /**
     * code and weight are stored already multiplied by constants. Only weight is read back,
     * through sample and size.
     */
    public final int code;
    final int weight;
    public static final CurveMode STEP;
    public static final CurveMode LINEAR;
    public static final CurveMode SMOOTH;
    public static final CurveMode HOLD;

    static {
        // The weight order does not follow the code order. For example, STEP has code 4 and weight
        // 1, and HOLD has code 1 and weight 4.
        NONE = new CurveMode(0, 0);
        STEP = new CurveMode(4, 1);
        LINEAR = new CurveMode(2, 2);
        SMOOTH = new CurveMode(3, 3);
        HOLD = new CurveMode(1, 4);
    }

    CurveMode(int code, int weight) {
        this.code = code * 748470291;
        this.weight = weight * 1613479213;
    }

    @Override
    public int sample(int ignored) {
        try {
            return this.weight * 961190565;
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrap(var3, "ef.aq(" + ')');
        }
    }

    @Override
    public int size() {
        return this.weight * 961190565;
    }

    /**
     * Returns 1 when the opcode is handled and 2 otherwise. Handled opcodes are 1000, 1001, 1003,
     * 1005 and 1006, after 2000-series opcodes are reduced by 1000. For example, 1002 and 1004
     * return 2. Every handled branch throws IllegalStateException when check is 1052343397 or
     * more.
     */
    static int applyWidgetOp(int op, ScriptArgs ctx, boolean useTarget, int check) {
        try {
            int slot = -1;
            Widget2 widget;
            // Opcodes of 2000 and up take their widget from an id on the stack rather than from
            // the script context. That id is kept in slot so the scene re-add below can use it.
            // For example, op 2001 becomes 1001 acting on Mode.renderer.getWidgetInternal(slot).
            if (op >= 2000) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                op -= 1000;
                slot = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                widget = Mode.renderer.getWidgetInternal(slot, 2060542317);
            } else if (useTarget) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                widget = ExecutionStack.activeWidget;
            } else {
                widget = ClientUtil.scriptState;
            }

            if (1000 == op) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                // Moves the scaled stack index back and reads four consecutive entries from the
                // new index. Each entry is multiplied by its own constant before being stored.
                CurvePoint.instanceCount -= -1880511972;
                widget.originalX = 295923855 * ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
                widget.originalY = -544698913 * ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
                widget.xPositionMode = 134113711 * ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 2];
                widget.yPositionMode = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 3] * -1959865467;
                // After the widget's position fields change, markPlayerVisible and onWidgetChanged
                // run before the optional scene re-add, so listeners see the new values.
                TriBoolValue.markPlayerVisible(widget, 241918316);
                ClientHolder.instance.onWidgetChanged(widget, -1336411799);
                // A re-add to the scene happens only when the widget came from a slot id and its
                // subCount is zero. slot >> 16 takes the upper half of the id as the index into
                // Mode.renderer.widgets.
                if (-1 != slot) {
                    if (check >= 1052343397) {
                        throw new IllegalStateException();
                    }

                    if (0 == 505032615 * widget.type) {
                        if (check >= 1052343397) {
                            throw new IllegalStateException();
                        }

                        MoveSpeed.addLocToScene(Mode.renderer.widgets[slot >> 0x10], widget, false, -1701733132);
                    }
                }

                return 1;
            } else if (op == 1001) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                // Same four-entry read as op 1000, but it fills rawX, rawY, xAlignment and
                // yAlignment.
                CurvePoint.instanceCount -= -1880511972;
                widget.rawX = 454607097 * ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
                widget.rawY = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1] * 1929805593;
                widget.xAlignment = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 2] * 240793813;
                widget.yAlignment = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 3] * 7181663;
                TriBoolValue.markPlayerVisible(widget, -1267105207);
                ClientHolder.instance.onWidgetChanged(widget, -2040788217);
                // The same slot and type check as op 1000 decides whether the widget is added back
                // to the scene.
                if (slot != -1) {
                    if (check >= 1052343397) {
                        throw new IllegalStateException();
                    }

                    if (0 == 505032615 * widget.type) {
                        if (check >= 1052343397) {
                            throw new IllegalStateException();
                        }

                        MoveSpeed.addLocToScene(Mode.renderer.widgets[slot >> 0x10], widget, false, -1518331500);
                    }
                }

                return 1;
            } else if (1003 == op) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                boolean hidden;
                // Only a stack value of exactly 1 means hidden. Any other value, 0 or otherwise,
                // means shown.
                if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                    if (check >= 1052343397) {
                        throw new IllegalStateException();
                    }

                    hidden = true;
                } else {
                    hidden = false;
                }

                // Callbacks run only on a real change, so setting the same hidden value twice
                // triggers onHiddenChanged and markPlayerVisible once.
                if (widget.hidden != hidden) {
                    if (check >= 1052343397) {
                        throw new IllegalStateException();
                    }

                    widget.hidden = hidden;
                    widget.onHiddenChanged(-1);
                    TriBoolValue.markPlayerVisible(widget, -2055347611);
                }

                return 1;
            } else if (op == 1005) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                Widget2 widget2 = widget;
                boolean enabled;
                // enabled is stored with no callback or visibility update. This differs from op
                // 1003, so a change here is not pushed to listeners.
                if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                    if (check >= 1052343397) {
                        throw new IllegalStateException();
                    }

                    enabled = true;
                } else {
                    enabled = false;
                }

                widget2.enabled = enabled;
                return 1;
            } else if (1006 == op) {
                if (check >= 1052343397) {
                    throw new IllegalStateException();
                }

                // locked is true only for a stack value of 1, and like enabled no callback
                // follows.
                widget.locked = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException var8) {
            throw ExceptionWrapper.wrap(var8, "ef.an(" + ')');
        }
    }

    /**
     * Returns 0 for a null track, an empty track, or an x for which pointAt finds no point. Any
     * non-null track requires tag 14, or IllegalStateException is thrown. Point times are stored
     * scaled and always read as time times -345198087.
     */
    static float evaluateCurve(CurveTrack track, float x, byte tag) {
        try {
            if (track != null) {
                if (tag != 14) {
                    throw new IllegalStateException();
                }

                if (track.getPointCount((byte) 42) != 0) {
                    // Before the first point, a leftMode of NONE holds the first value flat. Any
                    // other mode extrapolates linearly through SplineUtil.extrapolateLinear. The
                    // right end mirrors this with rightMode and the last point.
                    if (x < track.points[0].time * -345198087) {
                        if (tag != 14) {
                            throw new IllegalStateException();
                        }

                        return Category.NONE == track.leftMode
                                ? track.points[0].value
                                : SplineUtil.extrapolateLinear(track, x, true);
                    }

                    if (x > track.points[track.getPointCount((byte) 56) - 1].time * -345198087) {
                        if (tag != 14) {
                            throw new IllegalStateException();
                        }

                        return track.rightMode == Category.NONE
                                ? track.points[track.getPointCount((byte) 102) - 1].value
                                : SplineUtil.extrapolateLinear(track, x, false);
                    }

                    // A clamped track returns the first point's value for every x inside the point
                    // range.
                    if (track.clamped) {
                        if (tag != 14) {
                            throw new IllegalStateException();
                        }

                        return track.points[0].value;
                    }

                    CurvePoint point = track.pointAt(x, -721484232);
                    if (point != null) {
                        if (tag != 14) {
                            throw new IllegalStateException();
                        }

                        boolean constant = false;
                        boolean degenerate = false;
                        // A point with weight and slope both 0 is treated as flat and returns its
                        // own value.
                        if (0.0F == point.weight && 0.0F == point.slope) {
                            if (tag != 14) {
                                throw new IllegalStateException();
                            }

                            constant = true;
                        } else {
                            // Weight and slope both Float.MAX_VALUE mark a step. Such a point
                            // skips coefficient work and is handled by the degenerate branch
                            // below.
                            if (Float.MAX_VALUE == point.weight) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                if (Float.MAX_VALUE == point.slope) {
                                    if (tag != 14) {
                                        throw new IllegalStateException();
                                    }

                                    degenerate = true;
                                }
                            }

                            if (!degenerate) {
                                // A point with no following point is flat, since there is no
                                // segment to interpolate toward.
                                if (point.nextPoint != null) {
                                    if (tag != 14) {
                                        throw new IllegalStateException();
                                    }

                                    // Recompute the segment's cubic coefficients when they are stale.
                                    if (track.dirty) {
                                        if (tag != 14) {
                                            throw new IllegalStateException();
                                        }

                                        float startTime = -345198087 * point.time;
                                        float startValue = point.value;
                                        // The two inner control points sit one third of each
                                        // tangent away from the ends. The start uses weight and
                                        // slope, and the end uses nextPoint's inTangent and
                                        // outTangent.
                                        float control1Time = startTime + point.weight * 0.33333334F;
                                        float control1Value = point.slope * 0.33333334F + startValue;
                                        float endTime = point.nextPoint.time * -345198087;
                                        float endValue = point.nextPoint.value;
                                        float control2Time = endTime - 0.33333334F * point.nextPoint.inTangent;
                                        float control2Value = endValue - point.nextPoint.outTangent * 0.33333334F;
                                        // Looping tracks hand all eight control values to
                                        // TextUtils.computeCurveSegment. Others get the polynomial
                                        // coefficients computed inline below.
                                        if (track.looping) {
                                            if (tag != 14) {
                                                throw new IllegalStateException();
                                            }

                                            TextUtils.computeCurveSegment(track, startTime, control1Time, control2Time, endTime,
                                                    startValue, control1Value, control2Value, endValue, (byte) 35);
                                        } else if (null != track) {
                                            track.biasB = startTime;
                                            float span = endTime - startTime;
                                            float rise = endValue - startValue;
                                            float control1Span = control1Time - startTime;
                                            float startSlope = 0.0F;
                                            float endSlope = 0.0F;
                                            // A zero horizontal control span leaves the end slope
                                            // at 0 rather than dividing by zero. The end slope is
                                            // handled the same way.
                                            if (0.0 != control1Span) {
                                                if (tag != 14) {
                                                    throw new IllegalStateException();
                                                }

                                                startSlope = (control1Value - startValue) / control1Span;
                                            }

                                            float control2Span = endTime - control2Time;
                                            if (control2Span != 0.0) {
                                                if (tag != 14) {
                                                    throw new IllegalStateException();
                                                }

                                                endSlope = (endValue - control2Value) / control2Span;
                                            }

                                            // These coefficients form a cubic Hermite polynomial
                                            // in delta = x - biasB. Example: start (0,0), end
                                            // (2,4), control1 (1,1) and control2 (1,3) give both
                                            // slopes 1, minSlope -0.5 and gainB 1.5. At delta 2
                                            // this yields 4, the end value, and at delta 1 it
                                            // yields 2.
                                            float inverseSpanSquared = 1.0F / (span * span);
                                            float startRise = startSlope * span;
                                            float endRise = span * endSlope;
                                            track.minSlope = inverseSpanSquared * (endRise + startRise - rise - rise) / span;
                                            track.gainB = (rise + rise + rise - startRise - startRise - endRise) * inverseSpanSquared;
                                            track.scaleX = startSlope;
                                            track.scaleY = startValue;
                                        }

                                        // Cleared only after the coefficients are written, so an
                                        // exception above leaves the track dirty for the next
                                        // call.
                                        track.dirty = false;
                                    }
                                } else {
                                    constant = true;
                                }
                            }
                        }

                        if (constant) {
                            if (tag != 14) {
                                throw new IllegalStateException();
                            }

                            return point.value;
                        }

                        if (degenerate) {
                            if (tag != 14) {
                                throw new IllegalStateException();
                            }

                            // In a step, x exactly at the point's time gives the point's value.
                            // Any later x gives the next point's value, or the point's own value
                            // when there is none.
                            if (x != -345198087 * point.time) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                if (point.nextPoint != null) {
                                    if (tag != 14) {
                                        throw new IllegalStateException();
                                    }

                                    return point.nextPoint.value;
                                }

                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }
                            }

                            return point.value;
                        }

                        if (track.looping) {
                            if (tag != 14) {
                                throw new IllegalStateException();
                            }

                            if (track == null) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                return 0.0F;
                            }

                            float t;
                            // t is x normalised between biasB and biasA. The exact endpoints are
                            // set to 0 and 1 directly instead of being divided.
                            if (track.biasB == x) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                t = 0.0F;
                            } else if (x == track.biasA) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                t = 1.0F;
                            } else {
                                t = (x - track.biasB) / (track.biasA - track.biasB);
                            }

                            float eval;
                            if (track.hasTail) {
                                if (tag != 14) {
                                    throw new IllegalStateException();
                                }

                                eval = t;
                            } else {
                                // Loads the cubic with the constant term shifted by t into shared
                                // static scratch arrays, which every call overwrites. The roots
                                // are cleared first so stale results from an earlier call cannot
                                // be read.
                                SplineUtil.solverCoeffs[3] = track.scaleY;
                                SplineUtil.solverCoeffs[2] = track.scaleX;
                                SplineUtil.solverCoeffs[1] = track.gainB;
                                SplineUtil.solverCoeffs[0] = track.minSlope - t;
                                SplineUtil.solverRoots[0] = 0.0F;
                                SplineUtil.solverRoots[1] = 0.0F;
                                SplineUtil.solverRoots[2] = 0.0F;
                                SplineUtil.solverRoots[3] = 0.0F;
                                SplineUtil.solverRoots[4] = 0.0F;
                                // The solved parameter is used only when solveRoots returns
                                // exactly 1. Any other result falls back to 0, the segment start.
                                if (1 == DirectByteBufferHolder.solveRoots(
                                        SplineUtil.solverCoeffs, 3, 0.0F, true, 1.0F, true, SplineUtil.solverRoots, 1211882338
                                )) {
                                    if (tag != 14) {
                                        throw new IllegalStateException();
                                    }

                                    eval = SplineUtil.solverRoots[0];
                                } else {
                                    eval = 0.0F;
                                }
                            }

                            // Evaluates a second cubic in the solved parameter by Horner's rule:
                            // offsetX + eval·(offsetY + eval·(gainA + eval·maxSlope)).
                            return track.offsetX + (eval * (track.maxSlope * eval + track.gainA) + track.offsetY) * eval;
                        } else {
                            float delta;
                            if (null == track) {
                                delta = 0.0F;
                            } else {
                                delta = x - track.biasB;
                                // Horner form of scaleY + scaleX·d + gainB·d² + minSlope·d³, using
                                // the coefficients cached above.
                                delta = track.scaleY + delta * (track.scaleX + (track.minSlope * delta + track.gainB) * delta);
                            }

                            return delta;
                        }
                    }
                } else if (tag != 14) {
                    throw new IllegalStateException();
                }

                return 0.0F;
            } else {
                return 0.0F;
            }
        } catch (RuntimeException var8) {
            throw ExceptionWrapper.wrap(var8, "ef.aq(" + ')');
        }
    }
}
