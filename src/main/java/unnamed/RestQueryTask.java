/*
 * Waits on a RestQueryHandler from a Callable by polling until it is no longer pending, then
 * returns the handler's result. Polling sleeps 10 ms between checks. An IOException raised while
 * polling is not thrown; it is turned into a returned SceneHolder that carries the message. Also
 * hosts a static handler for script opcodes 2500 to 2505 that read fields of a Widget2. That
 * handler shares the ExecutionStack integer stack and the CurvePoint.instanceCount position
 * counter with the opcode handlers in QueryCallable.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {

	final MarkerDrawer owner;

	final RestQueryHandler handler;

	static byte[][][] levelData;

	static final int DEFAULT_MODE = 1;

	RestQueryTask(MarkerDrawer owner, RestQueryHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	// Returns 1 when the opcode was handled, 2 otherwise.
	static int runComponentOpcode(int opcode, ScriptArgs context, boolean flag, int guard) {
		try {
			// The component id is popped before the opcode is checked, so even an unhandled opcode
			// that returns 2 has already lowered the counter.
			final Widget2 component = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 2054833822);
			if (2500 == opcode) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				// Each branch pushes one stored field of the component multiplied by its own
				// constant; a guard equal to 1114547637 throws first.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = component.relX * -2062618881;
				return 1;
			}
			if (opcode == 2501) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = component.relY * 1102193885;
				return 1;
			}
			if (opcode == 2502) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -616855855 * component.width;
				return 1;
			}
			if (2503 == opcode) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = component.height * -1888969631;
				return 1;
			}
			if (2504 == opcode) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				final int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
				final int value;
				// The hidden flag is pushed as 1 for hidden and 0 otherwise.
				if (component.hidden) {
					if (guard == 1114547637) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				ExecutionStack.intStack[index] = value;
				return 1;
			}
			if (2505 == opcode) {
				if (guard == 1114547637) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = component.parentId * 222435761;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "aa.as(" + ')');
		}
	}
	
	public Object getResult() throws Exception {
		try {
			// Blocks the calling thread with no timeout, so a handler that stays pending keeps
			// this loop running.
			while(handler.isPending(-202873158)) {
				MiscUtils2.sleep(10L);
			}
		} catch (IOException e) {
			return new SceneHolder("Error servicing REST query: " + e.getMessage());
		}
		return handler.getResult((byte)-1);
	}

	public Object awaitResult() throws Exception {
		try {
			while(handler.isPending(-202873158)) {
				MiscUtils2.sleep(10L);
			}
		} catch (IOException e) {
			return new SceneHolder("Error servicing REST query: " + e.getMessage());
		}
		return handler.getResult((byte)-1);
	}

	public Object pollResult() throws Exception {
		try {
			while(handler.isPending(-202873158)) {
				MiscUtils2.sleep(10L);
			}
		} catch (IOException e) {
			return new SceneHolder("Error servicing REST query: " + e.getMessage());
		}
		return handler.getResult((byte)-1);
	}

	public static void releaseResources(final int guard) {
		try {
			// Delegates to the active player's release; any RuntimeException is rethrown wrapped
			// with a method tag.
			EventDispatcher.activePlayer.release();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "aa.av(" + ')');
		}
	}

	@Override
	public Object call() throws Exception {
		try {
			// Performs the same wait as getResult, but RuntimeExceptions are also wrapped with a
			// method tag.
			try {
				while(handler.isPending(-202873158)) {
					MiscUtils2.sleep(10L);
				}
			} catch (IOException e) {
				return new SceneHolder("Error servicing REST query: " + e.getMessage());
			}
			return handler.getResult((byte)-1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "aa.call(" + ')');
		}
	}

	public static final int MAX_RETRIES = 19;

	static int counter = 0;

}
