/*
 * Implements the patch-node interface with a set of per-instrument fields, and hosts a handler for
 * widget query ops in a script interpreter. The handler picks a widget, matches the opcode and
 * pushes one result, or two for 1627, onto the int or string stack held in ExecutionStack; 1633
 * and 1634 instead overwrite the current int top. Int pushes advance CurvePoint.instanceCount and
 * string pushes advance QueueDrainer.sequence, and each write goes to the slot just under the
 * advanced count. The counter and its array together define where the stack top is.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {

	static final int PERCENT_SCALE = 100;

	public static final int BASE_ID = 1010;

	public static final int FIELD_COUNT = 22;

	static final int ENTRY_SIZE = 12;

	/** Per-sample data of an instrument, filled while its patch is decoded. */
	byte[] buffer;

	// Handles the widget query ops 1600-1634; returns 1 when the op was handled and 2 otherwise.
	static int executeInstruction(
			int opcode,
			ScriptArgs args,
			boolean useActiveWidget,
			int guard) {
		try {
			Widget2 widget;

			// True reads the widget from ExecutionStack.activeWidget, false from
			// ClientUtil.scriptState. A guard at or below -221633475 throws IllegalStateException
			// here and at every later check in this method, so callers must pass a value above
			// that threshold for any branch to succeed.
			if (useActiveWidget) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				widget = ExecutionStack.activeWidget;
			} else {
				widget = ClientUtil.scriptState;
			}

			if (opcode == 1600) {
				// Each int push advances CurvePoint.instanceCount first, then writes to the slot
				// computed from the new count minus one, which is the new top. Stored widget
				// fields are multiplied by a fixed constant before being pushed.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.scrollX * -1141305685;

				return 1;
			} else if (opcode == 1601) {
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.scrollY * 257051461;

				return 1;
			} else if (1602 == opcode) {
				// Type 12 with an editor pushes the text of the editor's document; type 12 without
				// an editor, and every other type, fall through and push widget.text instead.
				if (12 == 505032615 * widget.type) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -126);

					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = editor.getDocument(1641601454).getText((byte) -101);

						return 1;
					}
				}

				ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = widget.text;

				return 1;
			} else if (1603 == opcode) {
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.scrollWidth * -1289302289;

				return 1;
			} else if (opcode == 1604) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -117409281 * widget.scrollHeight;

				return 1;
			} else if (opcode == 1605) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -235408515 * widget.scale;

				return 1;
			} else if (1606 == opcode) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1574425945 * widget.rotationIdx;

				return 1;
			} else if (opcode == 1607) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 797774769 * widget.modelHeight;

				return 1;
			} else if (opcode == 1608) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.modelOffsetY * -1277206625;

				return 1;
			} else if (opcode == 1609) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.transparency * 1049665797;

				return 1;
			} else if (1610 == opcode) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.transparencyB * 1803990569;

				return 1;
			} else if (opcode == 1611) {
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 989679041 * widget.color;

				return 1;
			} else if (opcode == 1612) {
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -2140916845 * widget.secondaryColor;

				return 1;
			} else if (opcode == 1613) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.fillMode.sample(2087220685);

				return 1;
			} else if (opcode == 1614) {
				if (guard <= -221633475) {
					throw new IllegalStateException();
				}

				// The slot is reserved, advancing the counter, before the hidden flag is turned
				// into a value; hidden pushes 1 and visible pushes 0.
				int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
				int value;
				if (widget.hidden) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}
				ExecutionStack.intStack[index] = value;

				return 1;
			} else {
				// 1617 pushes its value and returns; other ops fall through to the checks below
				if (opcode == 1617) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					// Without an offset table the op still pushes, using 0, so the int stack grows
					// by one either way; 1618 and 1620 follow the same pattern for dy and dz.
					IntNodeTable offset = widget.getOffset(1620106553);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != offset) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = 1896478877 * offset.dx;
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				}

				if (opcode == 1618) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					IntNodeTable offset = widget.getOffset(-936004145);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != offset) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = -624927999 * offset.dy;
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (1619 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -88);
					int index = (QueueDrainer.sequence += 396253425) * -1132619759 - 1;
					String value;
					if (editor != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						// History text comes from the editor; without one the empty string is
						// pushed, so exactly one string is pushed either way.
						value = editor.getHistory((byte) 2).getText((byte) -2);
					} else {
						value = "";
					}
					ExecutionStack.stringStack[index] = value;

					return 1;
				} else if (1620 == opcode) {
					IntNodeTable offset = widget.getOffset(302871543);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (offset != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = -309459477 * offset.dz;
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (1621 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -10);
					// The slot index is taken after the editor is fetched but before its value is
					// read, so an exception from the getter below leaves the counter already
					// advanced and the slot unwritten. The same order holds in the other editor
					// queries here.
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getMaxWidth(-971102710);
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1622) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -92);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getLineCountValue(1803581437);
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1623) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -39);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (editor != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getMarkerPosition(1925639631);
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (1624 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -18);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (editor != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						// Booleans are pushed as 1 or 0, and a missing editor also pushes 0, so a
						// 0 from 1624 or 1625 cannot tell a widget without an editor from one that
						// is not focused or not enabled.
						if (editor.isFocused(288581963)) {
							if (guard <= -221633475) {
								throw new IllegalStateException();
							}

							value = 1;
						} else {
							value = 0;
						}
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (1625 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -60);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (editor != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						if (editor.isEnabled(-2063549797)) {
							if (guard <= -221633475) {
								throw new IllegalStateException();
							}

							value = 1;
						} else {
							value = 0;
						}
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1626) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) 8);
					int index = (QueueDrainer.sequence += 396253425) * -1132619759 - 1;
					String value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						// The pushed text is the substring of the editor's checked selection; a
						// widget without an editor pushes the empty string.
						value = editor.getSelectionChecked((byte) 0).getSubstring(-1521054144);
					} else {
						value = "";
					}
					ExecutionStack.stringStack[index] = value;

					return 1;
				} else if (1627 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -36);
					int caretColumn = editor != null ? editor.getCaretColumn() : 0;
					int caretRow;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						caretRow = editor.getCaretRowValue((byte) 108);
					} else {
						caretRow = 0;
					}
					// Column and row are both 0 without an editor. The smaller value is pushed
					// first and the larger lands on top: column 7 and row 3 push 3, then 7.
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Math.min(caretColumn, caretRow);
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Math.max(caretColumn, caretRow);

					return 1;
				} else if (opcode == 1628) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -20);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getCaretRowValue((byte) -83);
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (1629 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -123);
					// Same rule as the other editor queries: the editor's limit, or 0 when there
					// is no editor.
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = null != editor ? editor.getLimit((byte) -99) : 0;

					return 1;
				} else if (1630 == opcode) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -62);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getPendingCountChecked((byte) 116);
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1631) {
					TextEditor editor = widget.getEditor((byte) -94);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (editor != null) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getMode();
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1632) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					TextEditor editor = widget.getEditor((byte) -64);
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (null != editor) {
						if (guard <= -221633475) {
							throw new IllegalStateException();
						}

						value = editor.getLineCountD();
					} else {
						value = 0;
					}
					ExecutionStack.intStack[index] = value;

					return 1;
				} else if (opcode == 1633) {
					// replaces the top of the int stack in place
					KeyBindings bindings = widget.getKeyBindings(-32445093);
					// The argument to getBinding is the current top itself, read before the slot
					// is overwritten; a widget with no key bindings stores 0, and the stack size
					// does not change.
					ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 - 1] = null != bindings ? bindings.getBinding(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 - 1], 1534998510) : 0;

					return 1;
				} else if (opcode == 1634) {
					if (guard <= -221633475) {
						throw new IllegalStateException();
					}

					KeyBindings bindings = widget.getKeyBindings(-32445093);
					// The top int is narrowed to a char before lookupKey, so only its low 16 bits
					// count: 65 becomes 'A', and 65601 also becomes 'A'.
					ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 - 1] = bindings != null
							? bindings.lookupKey((char) ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 - 1], 1201143155) : 0;

					return 1;
				} else {
					// Any opcode without a branch reaches this return, including 1615 and 1616
					// inside the range, and pushes nothing.
					return 2;
				}
			}
		} catch (RuntimeException e) {
			// A RuntimeException from any branch, such as a widget or editor getter failing, is
			// rethrown through ExceptionWrapper.wrap with a fixed tag; counters already advanced
			// by that branch stay advanced.
			throw ExceptionWrapper.wrap(e, "ml.ax("
					+ ')');
		}
	}

	int volume;

	int pitch;

	int delay;

	int tickCount;

	int position;

	byte[] data;

	int length;

	int loopCount;

	byte[] extraData;

	/**
	 * Every field starts at its Java default: null arrays and zero ints.
	 */
	MusicPatchNode() {
	}

}
