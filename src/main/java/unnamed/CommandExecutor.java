/*
 * Runs one widget-model script instruction against a widget chosen by the opcode and flag, popping
 * its arguments from ExecutionStack.intStack by lowering CurvePoint.instanceCount. Opcodes of 2000
 * and above are moved down by 1000 and take their widget id from the stack. Smaller opcodes use
 * ExecutionStack.activeWidget when flag is set and ClientUtil.scriptState otherwise. Opcodes 1200,
 * 1205 and 1212 share one path that loads a definition and copies its model values into the
 * widget, while 1201, 1202 and 1207 to 1210 each have their own branch. The method returns 1 once
 * an opcode is handled and 2 for any other opcode.
 */
package unnamed;

public class CommandExecutor {

	public static final int VERSION = 2;

	public static final int MAX_COUNT = 1_000_000;
	public static final int BIT_MASK = 63;

	static final int SPLIT_INDEX = 33;
	static final long SEED = -3932672073523589310L;
	static final int BUFFER_SIZE = 256;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	CommandExecutor() throws Throwable {
		throw new Error();
	}

	/**
	 * Each guard on state throws IllegalStateException when state is at or below -385380657, so
	 * callers pass a larger value. Any RuntimeException, including those thrown for a missing
	 * appearance, leaves wrapped by ExceptionWrapper.
	 */
	static int executeCommand(int opcode, ScriptArgs args, boolean flag, int state) {
		try {
			Widget2 widget;
			// Example: opcode 2200 pops a widget id, looks it up through Mode.renderer, and then
			// runs as 1200.
			if (opcode >= 2000) {
				if (state <= -385380657) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				widget = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 1948890750);
			} else {
				Widget2 target;
				if (flag) {
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
					target = ExecutionStack.activeWidget;
				} else {
					target = (ClientUtil.scriptState);
				}
				widget = target;
			}
			// Every path marks the chosen widget here, before any opcode test, so even an opcode
			// that ends up returning 2 has already marked it.
			TriBoolValue.markPlayerVisible(widget, -1595378743);
			if (1200 != opcode) {
				if (state <= -385380657) {
					throw new IllegalStateException();
				}
				if (1205 != opcode) {
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
					if (1212 != opcode) {
						// 1201 takes contentId from a popped stack value, while 1202 takes it from
						// the shared appearance and pops nothing.
						if (opcode == 1201) {
							widget.contentType = -54641190;
							widget.contentId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 1270038177;
							return 1;
						}
						if (opcode == 1202) {
							if (state <= -385380657) {
								throw new IllegalStateException();
							}
							widget.contentType = -81961785;
							widget.contentId = SoundCache.sharedBuffer.appearance.resolveId((byte) -71) * 1270038177;
							return 1;
						}
						if (1207 == opcode) {
							if (state <= -385380657) {
								throw new IllegalStateException();
							}
							// Only a popped value of exactly 1 counts as enabled.
							boolean enabled = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
							MusicPatchMixer.copyStreamState(widget, SoundCache.sharedBuffer.appearance, enabled, 1708565494);
							return 1;
						}
						if (1208 == opcode) {
							if (state <= -385380657) {
								throw new IllegalStateException();
							}
							int slot = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
							// The slot is popped before the appearance check, so a missing
							// appearance fails after the stack has already shrunk; 1209 and 1210
							// behave the same way.
							if (null == widget.appearance) {
								if (state <= -385380657) {
									throw new IllegalStateException();
								}
								throw new RuntimeException("");
							}
							BufferSize.applyTransform(widget, slot, (short) -11603);
							return 1;
						}
						if (1209 == opcode) {
							if (state <= -385380657) {
								throw new IllegalStateException();
							}
							// The counter drops by twice the single-pop amount, taking two values:
							// slot at the lowered index and slot2 one position above it, which
							// makes slot2 the value pushed last.
							CurvePoint.instanceCount -= 1207227662;
							int slot = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
							int slot2 = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
							if (widget.appearance == null) {
								if (state <= -385380657) {
									throw new IllegalStateException();
								}
								throw new RuntimeException("");
							}
							WidgetBinder.bind(widget, slot, slot2, -1141178074);
							return 1;
						}
						if (1210 == opcode) {
							if (state <= -385380657) {
								throw new IllegalStateException();
							}
							int slot = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
							if (widget.appearance == null) {
								if (state <= -385380657) {
									throw new IllegalStateException();
								}
								throw new RuntimeException("");
							}
							ConfigEntry.applyVarbitChanges(widget, SoundCache.sharedBuffer.appearance.currentIndex * -1570243249, slot, (byte) 11);
							return 1;
						}
						return 2;
					}
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
				}
			}
			// Same two-value pop as 1209: the first-pushed value is the definition id passed to
			// SceneLayer.loadDefinition, and the second goes to animId.
			CurvePoint.instanceCount -= 1207227662;
			int slot = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
			int slot2 = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
			widget.itemId = slot * 1241089437;
			widget.animId = -19590475 * slot2;
			// The definition's values are copied into the widget first; the scale step below then
			// reads the scale copied here.
			GameState gameState = SceneLayer.loadDefinition(slot, 371239413);
			widget.modelDepth = 1258752749 * gameState.rotationX;
			widget.offsetZ = 650720433 * gameState.rotationY;
			widget.rotationIdx = -26486075 * gameState.rotationZ;
			widget.modelOffsetY = 86256681 * gameState.offsetX;
			widget.modelHeight = -846167213 * gameState.offsetY;
			widget.scale = gameState.zoom * 1677640445;
			// 1205 always clears zoom. 1212, or a definition of kind 1, gets one flag value,
			// and everything else gets the other.
			if (opcode == 1205) {
				widget.zoom = 0;
			} else {
				int fromSetOp;
				if (1212 == opcode) {
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
					fromSetOp = 1;
				} else {
					fromSetOp = 0;
				}
				int isKindOne;
				if (1 == gameState.stackType * 1206294019) {
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
					isKindOne = 1;
				} else {
					isKindOne = 0;
				}
				if ((fromSetOp | isKindOne) != 0) {
					if (state <= -385380657) {
						throw new IllegalStateException();
					}
					widget.zoom = -912789681;
				} else {
					widget.zoom = -1825579362;
				}
			}
			// The scale is rescaled by maxRows when that is positive, otherwise by rawX. When
			// neither is positive it is left as copied.
			if (widget.maxRows * 1016527051 > 0) {
				if (state <= -385380657) {
					throw new IllegalStateException();
				}
				widget.scale = 1056862112 * widget.scale / (widget.maxRows * 1016527051) * 110517717;
			} else if (313524553 * widget.rawX > 0) {
				widget.scale = 110517717 * (1056862112 * widget.scale / (widget.rawX * 313524553));
			}
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("mj.av(").append(')').toString());
		}
	}

}
