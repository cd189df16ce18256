/*
 * Maps positions inside an 8-cell-wide block under quarter turns taken from the low two bits of
 * rotation. It also runs widget text script opcodes against the shared int and string stacks.
 */
package unnamed;

public class SceneRotation {
	static int cachedValue;
	/** y of the midpoint of the view segment, read as midY * 796681421. */
	static int midY;
	public static final int SIZE = 12;
	static final int ROTATIONS = 4;

	/**
	 * The widget id is popped before the opcode is tested, so an unhandled opcode returns 2 with
	 * that id already consumed. 2800 pushes a six-bit field of the widget flags. 2801 pops a
	 * 1-based index and pushes that action, or the empty string when actions is null, too short or
	 * holds null there. 2802 pushes dataText or the empty string.
	 */
	static int runStringOp(int opcode, final ScriptArgs script, final boolean flag, final int check) {
		try {
			final Widget2 widget = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 1933681223);
			if (opcode == 2800) {
				if (check != -1875344852) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = BitFieldUtil.getSixBitField(NodeLookup.getWidgetFlags(widget, -1815013130));
				return 1;
			} else if (2801 == opcode) {
				int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				index -= 1;
				if (null != widget.actions && index < widget.actions.length) {
					if (check != -1875344852) {
						throw new IllegalStateException();
					}
					if (null != widget.actions[index]) {
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = widget.actions[index];
						return 1;
					} else {
						if (check != -1875344852) {
							throw new IllegalStateException();
						}
					}
				}

				ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
				return 1;
			} else if (2802 == opcode) {
				if (check != -1875344852) {
					throw new IllegalStateException();
				} else {
					if (null == widget.dataText) {
						if (check != -1875344852) {
							throw new IllegalStateException();
						}

						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
					} else {
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = widget.dataText;
					}

					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nh.af(").append(')').toString());
		}
	}

	/**
	 * An odd orientation swaps sizeX and sizeY first. Two turns mirror the footprint: sizeX 2 at x
	 * 1 covers cells 1-2 and maps to 7 - 1 - 1 = 5, covering 5-6.
	 */
	public static int rotateTileX(final int x, final int y, final int rotation, int sizeX, int sizeY, final int orientation) {
		if ((orientation & 1) == 1) {
			final int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		final int turns = rotation & 3;
		if (0 == turns) {
			return x;
		} else if (1 == turns) {
			return y;
		} else if (2 == turns) {
			return 7 - x - (sizeX - 1);
		} else {
			return 7 - y - (sizeY - 1);
		}
	}

	SceneRotation() throws Throwable {
		throw new Error();
	}

	/**
	 * Together with rotateTileX, this maps a one-cell position (x, y) to (y, 7 - x) for one turn,
	 * (7 - x, 7 - y) for two and (7 - y, x) for three.
	 */
	public static int rotateTileY(final int x, final int y, final int rotation, int sizeX, int sizeY, final int orientation) {
		if ((orientation & 1) == 1) {
			final int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		final int turns = rotation & 3;
		if (0 == turns) {
			return y;
		} else if (1 == turns) {
			return 7 - x - (sizeX - 1);
		} else if (2 == turns) {
			return 7 - y - (sizeY - 1);
		} else {
			return x;
		}
	}

	/**
	 * Handles single points with no size correction, so two turns send x 3 to 4.
	 */
	public static int rotateCorner(final int x, final int y, final int rotation) {
		final int turns = rotation & 3;
		if (0 == turns) {
			return x;
		} else if (1 == turns) {
			return y;
		} else if (turns == 2) {
			return 7 - x;
		} else {
			return 7 - y;
		}
	}
}
