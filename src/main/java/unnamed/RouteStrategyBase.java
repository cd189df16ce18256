/*
 * Abstract base for route strategies that keeps a target as flags, x, y and plane, and leaves four
 * move tests against a CollisionMap to subclasses. It also holds a static script handler for
 * widget string opcodes 1800 to 1802. The handler pushes its results onto the shared
 * ExecutionStack int and string stacks and returns 1 when it handled the opcode, 2 otherwise.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class RouteStrategyBase implements RSRouteStrategy {

    public static final String ERROR_MESSAGE_PREFIX = "Please try again later. If the problem ";
    public int routeFlags;
    public int routeX;
    public int routeY;
    public int routePlane;
    static GraphicsDefaultsConfig sharedScratch;

    protected RouteStrategyBase() {}

    protected abstract boolean tryMoveWithCost(int x, int y, int size,
                                                    CollisionMap collisionMap, int dummy);

    protected abstract boolean tryMoveStraight(int x, int y, int size,
                                                    CollisionMap collisionMap);

    protected abstract boolean tryMoveDiagonal(int x, int y, int size,
                                                    CollisionMap collisionMap);

    protected abstract boolean tryMoveBlocked(int x, int y, int size,
                                                   CollisionMap collisionMap);

    /**
     * Reads from ExecutionStack.activeWidget when isSecondClick is set and from
     * ClientUtil.scriptState otherwise. Each push first increments its stack counter and then
     * writes at the new count minus 1, so the value lands on the new top slot. The pop in opcode
     * 1801 first decrements and then reads at the new count.
     */
    static int executeComponentStringOp(int opcode, ScriptArgs context, boolean isSecondClick,
                                       int dummy) {
        try {
            Widget2 widget;
            if (isSecondClick) {
                if (dummy == -1393024656) {
                    widget = ExecutionStack.activeWidget;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                widget = ClientUtil.scriptState;
            }

            if (1800 == opcode) {
                if (dummy == -1393024656) {
                    // Opcode 1800 pushes one int: the six-bit field taken from the widget's flags.
                    ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * (-408274121) - 1] = BitFieldUtil.getSixBitField(NodeLookup.getWidgetFlags(widget, -1815013130));
                    return 1;
                } else {
                    throw new IllegalStateException();
                }
            } else if (opcode == 1801) {
                if (dummy == -1393024656) {
                    // The popped index is one-based, so 1 selects actions[0].
                    int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * (-408274121)];
                    --index;
                    if (null != widget.actions) {
                        if (dummy == -1393024656) {
                            if (index < widget.actions.length) {
                                if (dummy == -1393024656) {
                                    if (null != widget.actions[index]) {
                                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * (-1132619759) - 1] = widget.actions[index];
                                        return 1;
                                    }
                                    if (dummy != -1393024656) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    // Fallback for a null actions array, an index at or past its length, or a null
                    // entry, so opcode 1801 still pushes exactly one string.
                    ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * (-1132619759) - 1] = "";
                    return 1;
                } else {
                    throw new IllegalStateException();
                }
            } else if (1802 == opcode) {
                if (dummy == -1393024656) {
                    // Opcode 1802 pushes dataText, or an empty string when it is null, so it also
                    // pushes exactly one string.
                    if (widget.dataText == null) {
                        if (dummy == -1393024656) {
                            ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * (-1132619759) - 1] = "";
                        } else {
                            throw new IllegalStateException();
                        }
                    } else {
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * (-1132619759) - 1] = widget.dataText;
                    }

                    return 1;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                // Any other opcode leaves both stacks untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jv.ao(" + ')');
        }
    }
}
