/*
 * Holds fixed-point and perspective helpers plus one script command handler. executeScriptOp
 * lowers the stack pointer kept in CurvePoint.instanceCount and reads its arguments from
 * ExecutionStack.intStack. It then either queues a MenuEvent for a widget's click handler on
 * client.pendingActions or appends a Bounds to ExecutionStack.boundsList. It returns 1 when it
 * handled the opcode, 0 when the widget has no click handler, and 2 for any opcode other than
 * 1927, 1928, 2927 and 2928.
 */
package unnamed;

public class ScriptOpcodes {
    static Archive ops;

    /**
     * Equals PERSPECTIVE_SCALE - CLIP_SCALE / distance. Example: depth 75 gives distance 10000 and
     * a result of about 1.0075567 - 0.0075567 = 1.0. Depth 10075 divides by zero and gives
     * negative infinity.
     */
    static final float perspectiveScale(int depth) {
        float distance = 10075.0F - depth;
        return (distance * RasterizerClipState.PERSPECTIVE_SCALE - RasterizerClipState.CLIP_SCALE) / distance;
    }

    /**
     * Computes b*c - a*d and shifts it right by 16 to return to the fixed-point scale. The
     * products are int, so they wrap before the shift if they leave the int range. The Alt, B and
     * C variants compute the same value.
     */
    static final int crossProductFixed(int a, int b, int c, int d) {
        return (b * c - a * d) >> 16;
    }

    static final int crossProductFixedAlt(int a, int b, int c, int d) {
        return (c * b - a * d) >> 16;
    }

    static final int crossProductFixedB(int a, int b, int c, int d) {
        return (c * b - a * d) >> 16;
    }

    static final int crossProductFixedC(int a, int b, int c, int d) {
        return (c * b - a * d) >> 16;
    }

    static final float perspectiveScaleAlt(int depth) {
        float distance = 10075.0F - depth;
        return (distance * RasterizerClipState.PERSPECTIVE_SCALE - RasterizerClipState.CLIP_SCALE) / distance;
    }

    static int executeScriptOp(int scriptOpId, ScriptArgs args, boolean useActiveWidget, byte check) {
        try {
            // Opcodes 1927 and 2927 skip this block and go to the click-handler path below. On
            // each branch that tests it, a nonzero check throws IllegalStateException.
            if (1927 != scriptOpId) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                if (scriptOpId != 2927) {
                    if (1928 == scriptOpId) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        Widget2 scriptContext;
                        if (useActiveWidget) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            // useActiveWidget selects ExecutionStack.activeWidget; otherwise
                            // ClientUtil.scriptState is used.
                            scriptContext = ExecutionStack.activeWidget;
                        } else {
                            scriptContext = ClientUtil.scriptState;
                        }

                        // Lowers the stack pointer and reads the size from the new top. Only sizes
                        // 1 to 10 build a Bounds; any other size throws RuntimeException.
                        int size = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                        if (size >= 1) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            if (size <= 10) {
                                // The Bounds takes the size plus the context widget's id, child
                                // index and item id.
                                Bounds scriptBounds = new Bounds(size,
                                        scriptContext.id * 765201367,
                                        scriptContext.childIndex * 1114547637,
                                        scriptContext.itemId * -1740363595);
                                ExecutionStack.boundsList.add(scriptBounds);
                                return 1;
                            }

                            if (check != 0) {
                                throw new IllegalStateException();
                            }
                        }

                        throw new RuntimeException();
                    }

                    if (2928 == scriptOpId) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // Lowers the pointer once, then reads x, y and size from three consecutive
                        // entries starting at it. The item id comes from the widget that the
                        // renderer returns for x.
                        CurvePoint.instanceCount -= 1810841493;
                        int x = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
                        int y = ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount];
                        int size = ExecutionStack.intStack[2 + -408274121 * CurvePoint.instanceCount];
                        if (size >= 1) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }

                            if (size <= 10) {
                                Bounds scriptBounds = new Bounds(size, x, y,
                                        Mode.renderer.getWidgetInternal(x, 2069999844).itemId * -1740363595);
                                ExecutionStack.boundsList.add(scriptBounds);
                                return 1;
                            }
                        }

                        throw new RuntimeException();
                    }

                    return 2;
                }
            }

            // Opcodes 1927 and 2927
            if (ExecutionStack.count * -597753149 >= 10) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            Widget2 widget;
            // Of the two opcodes that reach this point, only 2927 is 2000 or above. It pops a
            // widget id from the int stack, while 1927 uses the active widget or the script state.
            if (scriptOpId >= 2000) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                CurvePoint.instanceCount -= 603613831;
                widget = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], 1886182496);
            } else if (useActiveWidget) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                widget = ExecutionStack.activeWidget;
            } else {
                widget = ClientUtil.scriptState;
            }

            // A widget without a click handler queues nothing.
            if (widget.clickHandler == null) {
                return 0;
            } else {
                MenuEvent event = new MenuEvent();
                event.widget = widget;
                event.handler = widget.clickHandler;
                // The event records a stack index derived from ExecutionStack.count and is linked
                // to the end of client.pendingActions.
                event.stackIndex = ExecutionStack.count * -1763511001 - 312388147;
                client.pendingActions.linkLast(event);
                return 1;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException leaves this method wrapped by ExceptionWrapper.wrap, including
            // the ones thrown above.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lr.aa(").append(')').toString());
        }
    }

    ScriptOpcodes() throws Throwable {
        throw new Error();
    }
}
