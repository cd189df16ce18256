/*
 * Runs a PacketTransformer over a PacketBuffer fixed at construction, either as a Callable or
 * through three plain accessor methods, and also hosts two static script-opcode handlers. The
 * handlers share the integer stack in ExecutionStack, whose top position is derived from the
 * counter CurvePoint.instanceCount. Reads lower that counter before indexing. Writes raise it and
 * store into the slot just below the new position. Each handler tests the opcode against its own
 * set and returns 2 when none match.
 */
package unnamed;

import java.util.concurrent.Callable;

public class QueryCallable implements Callable {

	final PacketTransformer handler;

	final AsyncLoader owner;

	final PacketBuffer source;

	QueryCallable(AsyncLoader owner, PacketBuffer source, PacketTransformer handler) {
		this.owner = owner;
		this.source = source;
		this.handler = handler;
	}

	@Override
	public Object call() {
		// Any RuntimeException from the transform is rethrown through ExceptionWrapper with a
		// method tag attached; the three accessors below skip that wrapping and let it propagate
		// as is.
		try {
			return handler.transform(source);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ad.call(" + ')');
		}
	}

	public Object loadResult() {
		return handler.transform(source);
	}

	public Object fetchResult() {
		return handler.transform(source);
	}

	public Object computeResult() {
		return handler.transform(source);
	}

	// Returns 1 when the opcode was handled, 2 otherwise.
	static int runVmOpcodeA(int opcode, ScriptArgs context, boolean flag, byte guard) {
		try {
			// Stores OfferOwnWorldComparator's slot count into the newly claimed top slot; a guard
			// of zero or below throws instead.
			if (opcode == 5306) {
				if (guard > 0) {
					ExecutionStack.intStack[-408274121 * (CurvePoint.instanceCount += 603613831) - 1] = OfferOwnWorldComparator.getSlotCount((byte) 1);
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (5307 == opcode) {
				if (guard > 0) {
					// Consumes the top value as a mode; 1 or 2 goes to
					// ConfigEntry.updateDisplayMode, and any other value is dropped yet still
					// counts as handled.
					final int mode = ExecutionStack.intStack[-408274121 * (CurvePoint.instanceCount -= 603613831)];
					if (1 == mode) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						ConfigEntry.updateDisplayMode(1, -1685252528);
						return 1;
					} else {
						if (guard > 0) {
							if (2 == mode) {
								if (guard > 0) {
									ConfigEntry.updateDisplayMode(2, -1685252528);
								} else {
									throw new IllegalStateException();
								}
							}
							return 1;
						}
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 5308) {
				// Unlike the neighbouring branches, this one does not check guard before writing
				// the volume control's mode.
				ExecutionStack.intStack[-408274121 * (CurvePoint.instanceCount += 603613831) - 1] = Bounds.volumeControl.getMode(-1557414059);
				return 1;
			} else if (opcode == 5309) {
				if (guard > 0) {
					// Same pattern as 5307 but aimed at the shared volume control: a popped 2
					// calls setMode(2, ...), while a popped 3 changes nothing and still returns 1.
					final int mode = ExecutionStack.intStack[-408274121 * (CurvePoint.instanceCount -= 603613831)];
					if (1 == mode) {
						if (guard > 0) {
							Bounds.volumeControl.setMode(1, 152492609);
						} else {
							throw new IllegalStateException();
						}
					} else {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (mode == 2) {
							if (guard > 0) {
								Bounds.volumeControl.setMode(2, 152492609);
								return 1;
							}

							throw new IllegalStateException();
						}
					}

					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 5310) {
				if (guard > 0) {
					// Discards the top value without reading it.
					CurvePoint.instanceCount -= 603613831;
					return 1;
				}

				throw new IllegalStateException();
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ad.bu(" + ')');
		}
	}

	// Returns 1 when the opcode was handled, 2 otherwise.
	static int runVmOpcodeB(int opcode, ScriptArgs context, boolean flag, int guard) {
		try {
			if (opcode == 8000) {
				// Pops an array id and sorts that script array in place over indices 0 to
				// length-1, passing a fresh zero-filled int array of the same length alongside it.
				CurvePoint.instanceCount -= 603613831;
				final int arrayId = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
				final int length = ExecutionStack.arrayLengths[arrayId];
				SortableEntry.quickSortPairs(ExecutionStack.arrays[arrayId], new int[length], 0, length - 1, (byte) 0);
				return 1;
			} else {
				if (8001 == opcode) {
					// A guard equal to this constant throws before the stack is touched.
					if (guard == 2116845329) {
						throw new IllegalStateException();
					}
					// Lowers the counter by a different constant than the single-value reads, then
					// takes three consecutive slots from the derived index: the array id, then two
					// arguments for ArrayUtils.rearrange.
					CurvePoint.instanceCount -= 1810841493;
					final int arrayId = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
					final int first = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
					final int second = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
					final int length = ExecutionStack.arrayLengths[arrayId];
					// An array with zero or one element is left untouched.
					if (length <= 1) {
						if (guard == 2116845329) {
							throw new IllegalStateException();
						}
						return 1;
					} else {
						ArrayUtils.rearrange(ExecutionStack.arrays[arrayId], length, first, second);
						return 1;
					}
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ad.cv(" + ')');
		}
	}

	public static int instanceCount = 0;

	static final byte FLAG_NONE = 0;

	static final int LIMIT_SMALL = 16;

	static final int LIMIT_LARGE = 17;

	static final int BUFFER_SIZE = 334;

	static final int SEED_VALUE = 1076101390;

}
