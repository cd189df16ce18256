package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimLoadThreadFactory implements ThreadFactory {
    public static final int ANIM_PRIORITY = 11;
    public static final int FLAG_BIT = 32768;
    static final int ZERO = 0;
    public static final int BUFFER_SIZE = 16;
    static final int THREAD_COUNT = 2;
    static final int TIMEOUT = 50;

    /**
     * Retrieves a value from a widget property based on the provided opcode.
     * If active is true, uses the active widget, otherwise uses the scripted state widget.
     * Places the retrieved integer value at the next stack position.
     * Returns 1 if a known opcode is handled, otherwise 2.
     *
     * @param opcode Determines which widget property to retrieve.
     * @param stack Not used in this operation.
     * @param active Selects between scripted widget and active widget context.
     * @param guard Check value; must be below -54379498 for the active widget and for known opcodes.
     * @return 1 if handled, 2 if opcode unknown.
     */
    static int pushWidgetField(int opcode, ScriptArgs stack, boolean active, int guard) {
        try {
            Widget2 widget;
            // Chooses the active widget or the scripted state widget. The guard is only checked
            // for the active one.
            if (active) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                widget = ExecutionStack.activeWidget;
            } else {
                widget = ClientUtil.scriptState;
            }
            // The stack pointer is kept in encoded form; each push advances and decodes it.
            if (1500 == opcode) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                // The counter is advanced before the slot index is computed. There is no bound
                // check, so an out-of-range index throws and is wrapped by the catch below.
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -2062618881 * widget.relX;
                return 1;
            } else if (1501 == opcode) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1102193885 * widget.relY;
                return 1;
            } else if (1502 == opcode) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -616855855 * widget.width;
                return 1;
            } else if (1503 == opcode) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.height * -1888969631;
                return 1;
            } else if (1504 == opcode) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                // Booleans are pushed as 1 or 0.
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.hidden ? 1 : 0;
                return 1;
            } else if (opcode == 1505) {
                if (guard >= -54379498) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.parentId * 222435761;
                return 1;
            } else {
                // Unknown opcodes push nothing and leave the counter unchanged.
                return 2;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "go.az()");
        }
    }

    /**
     * Creates and returns a new Thread for the given Runnable.
     * Sets the thread's name to "OSRS Maya Anim Load".
     *
     * @param runnable The Runnable to be executed by the new thread
     * @return A new Thread instance configured with the specified Runnable
     */
    @Override
    public Thread newThread(Runnable runnable) {
        try {
			// The thread is returned unstarted. It inherits daemon status and priority from the
			// calling thread, and every thread from this factory gets the same name.
			Thread thread = new Thread(runnable, "OSRS Maya Anim Load");
			return thread;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "go.newThread()");
        }
    }
	
    /**
     * Same thread as newThread, but runtime exceptions are not wrapped.
     */
    public Thread newAnimThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "OSRS Maya Anim Load");
			return thread;
    }
	
	/**
	 * Same thread as newThread, but runtime exceptions are not wrapped.
	 */
	public Thread newAnimThreadAlt(Runnable runnable) {
			Thread thread = new Thread(runnable, "OSRS Maya Anim Load");
			return thread;
    }
}
