/*
 * Keeps the state of an editable text field: the text in the NameLookup `document`, a selection
 * with a fixed end (caretColumn) and a moving end (caretRow), a scroll offset, a viewport size
 * (padX, padY) and an input filter (mode). Most edits, caret moves and clicks end in
 * setCaretRowColumn, which clamps both ends to the text length, scrolls the moving end into view
 * through scrollToCaretAlt and notifies selectionListener. Text edits also run
 * ensureCursorVisible, which cuts the text to its character and line limits, and then fireChange.
 * Nothing is clamped until applyFont sets active, so a font must be applied before caret and
 * scroll values are kept inside the text. Most int fields are stored multiplied by one constant
 * and read back through another, and many methods take a check argument that only feeds guard
 * branches that throw or return early for particular values; the internal callers pass values that
 * skip those guards.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor {

	/**
	 * Holds the edited text. Every read, edit, range and layout query here goes through it, and
	 * setCaretRowColumn clamps both selection ends to its getLength.
	 */
	NameLookup document;
	/**
	 * A second NameLookup that receives recordUndo text and shares the width limit and font given
	 * to document. This class only configures it and writes to it; callers reach it through
	 * getHistory.
	 */
	NameLookup history;

	/**
	 * Passed to insertChar and insertText as seed * 1593022913. It is set once in the constructor
	 * and nothing here changes it.
	 */
	int seed;

	/**
	 * Index where the last plain click or shift-click landed, written as index * 834984979 and
	 * read as value * 502615579. Repeat-click detection, ctrl-clicks and word or line drags
	 * measure from it.
	 */
	int anchorColumn;
	public static final int DEFAULT_STATE = 0;
	/**
	 * False until applyFont runs. While it is false the caret and scroll setters store values
	 * without clamping, and clicks map to index 0 instead of asking getIndexAt.
	 */
	boolean active;
	/**
	 * Told through fireChange after the text changes. It may be null, in which case notifications
	 * are skipped.
	 */
	EditListener changeListener;
	/**
	 * Told by setCaretRowColumn whenever either selection end changes value. It may be null.
	 */
	EditListener selectionListener;
	/**
	 * Gate for focus: setFocus, setFocusChecked and the setEnabled methods never leave focused
	 * true while this is false.
	 */
	boolean enabled;
	/**
	 * Required by dragSelect and by the isBlinking checks. Losing it through setFocus collapses
	 * the selection.
	 */
	boolean focused;

	/**
	 * Moving end of the selection and the insertion point: typing, deleting, caret moves and
	 * scrolling work at this index. setCaretRowColumn writes it as index * 938535943, and the main
	 * readers multiply by -1896169033.
	 */
	int caretRow;
	/**
	 * Fixed end of the selection; a selection exists exactly when it differs from caretRow, in
	 * either order. It is written as index * -1362691069 and read as value * -1513845077.
	 */
	int caretColumn;

	/**
	 * Chooses how dragSelect extends the selection and is read as dragMode * 854950137. Value 0
	 * moves only caretRow; handleClick otherwise stores the value paired with word bounds or the
	 * one paired with line bounds, and -2047966574 is exactly twice -1023983287.
	 */
	int dragMode;
	int pendingCount;
	/**
	 * Repeat-click window: each plain click in handleClick sets it, the tick methods count it
	 * down, and a plain click counts as a repeat only while it still reads above zero.
	 */
	int blinkDelay;
	/**
	 * Blink counter advanced by the tick methods and wrapped at REDRAW_LIMIT. setCaretRowColumn
	 * resets it to 0 when caretRow moves, which puts the counter back at the start of the visible
	 * half of the cycle.
	 */
	int blinkTimer;
	/**
	 * Character limit: ensureCursorVisible deletes everything from this index to the end of the
	 * text. It is written as position * -939635475 and read as value * 1092874469.
	 */
	int markerPosition;

	/**
	 * Horizontal scroll offset, added to pointer x before getIndexAt. It is written as value *
	 * -1255824705 and read as value * -1273574081.
	 */
	int scrollX;
	/**
	 * Vertical scroll offset, added to pointer y before getIndexAt and used as the top edge of the
	 * view. It is written as value * -33900503 and read as value * 1349805081.
	 */
	int scrollY;

	/**
	 * Input filter index read by isIdentifierChar: 1, 2 and 3 ask the three character-class
	 * helpers, 4 allows digits plus the k, m and b suffix letters, and any other value accepts
	 * every character. It is written as value * -1644011311 and read as value * 535951409.
	 */
	int mode;

	/**
	 * Viewport width, written as value * 1163731301 and read as value * -670226323. Scroll
	 * clamping, scrollToCaret and getOrigin use it.
	 */
	int padX;
	/**
	 * Viewport height, written as value * -1287641451 and read as value * 1971877053. Scroll
	 * clamping, scrollToCaret, getOrigin, the view-bottom moves and computeScrollStep use it.
	 */
	int padY;

	/**
	 * Length of the blink cycle in ticks. The timer wraps at 60, and isBlinkingB treats the caret
	 * as shown while the timer is below 30, which is the first half of the cycle.
	 */
	static final int REDRAW_LIMIT = 60;

	static final int MODE_NONE = 0;
	static final int MODE_LINE = 1;
	static final int MODE_SELECT = 2;

	/**
	 * Line feed code. findLineRange and findLineBoundsB, C and D treat it as the boundary between
	 * lines.
	 */
	static final int LINE_BREAK = 10;

	static byte[][][] glyphTable;

	/**
	 * Starts inactive, enabled and unfocused, with both selection ends at 0, scroll at 0 and mode
	 * 0, which accepts every character. Clicks and drags have no effect on positions until
	 * applyFont activates the field.
	 */
	TextEditor() {
		document = new NameLookup();
		history = new NameLookup();
		enabled = true;
		focused = false;
		blinkTimer = 0;
		active = false;
		pendingCount = 0;
		dragMode = 0;
		mode = 0;
		caretRow = 0;
		caretColumn = 0;
		anchorColumn = 0;
		blinkDelay = 0;
		seed = 1492683199;
		markerPosition = -1207848173;
		padX = 0;
		padY = 0;
		scrollX = 0;
		scrollY = 0;
		// Both NameLookups begin with setMaxLines(1). ensureCursorVisible later compares
		// document.getLineCount against getMaxLines and cuts any lines past that limit.
		document.setMaxLines(1, (byte) 25);
		history.setMaxLines(1, (byte) 85);
	}

	/**
	 * Deletes forward to the end of the word at the caret, unless handlePending removed a
	 * selection instead. The end comes from findLineBounds, which stops at the next space, tab or
	 * line feed; if the caret already sits on one, the range is empty. Example: with "ab cd" and
	 * the caret at 3, the range 3..5 is deleted and "ab " is left. The index deleteRange returns
	 * becomes both selection ends.
	 */
	public void deleteWordForward(byte check) {
		try {
			// handlePending returns true when it deleted a selection; that deletion then stands in
			// for this one, so the deletion never removes a selection and a word together.
			if (!handlePending((short) 128)) {
				if (check >= 7) {
					return;
				}
				if (caretRow * -1896169033 < document.getLength((byte) 66)) {
					if (check >= 7) {
						throw new IllegalStateException();
					}
					Pair wordBounds = findLineBounds(caretRow * -1896169033, (byte) 8);
					int tabStop = document.deleteRange(-1896169033 * caretRow, (Integer) wordBounds.second, (byte) 62);
					fireChange((byte) -90);
					setCaretRowColumn(tabStop, tabStop, -2077535593);
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with the tag
			// "ny.at()". Every guarded method here follows this pattern with its own tag.
			throw ExceptionWrapper.wrap(exception, "ny.at(" + ')');
		}
	}

	/**
	 * Writes the action text into history with setText and always returns true. recordUndo and
	 * recordUndoB, C and D do exactly the same.
	 */
	boolean recordUndoAlt(String action) {
		history.setText(action, (byte) 3);
		return true;
	}

	/**
	 * Inserts one character at the caret if the current input mode accepts it. Any selection is
	 * deleted first, so the character replaces it. insertChar returns a ScaledValue whose two
	 * indexed values become the new selection ends; then the limits are applied and changeListener
	 * is told. The method returns true even when the character is rejected.
	 */
	public boolean typeCharC(int ch) {
		if (isIdentifierChar(ch, (byte) 0)) {
			handlePending((short) 128);
			ScaledValue scaledValue = document.insertChar((char) ch, 844082425 * caretRow, seed * 1593022913, (short) 27568);
			setCaretRowColumn(scaledValue.getIndexedValue(-1885218800), scaledValue.getIndexedValue(-1497712987), 1703613094);
			ensureCursorVisible((byte) 28);
			fireChange((byte) 53);
		}
		return true;
	}

	/**
	 * Stores the enabled flag. Focus survives only while enabled stays true, so disabling also
	 * drops focus. This method leaves the selection as it is, unlike setFocus.
	 */
	public void setEnabledState(boolean enabledState, int check) {
		try {
			this.enabled = enabledState;
			boolean newFocus;
			if (enabledState) {
				if (check == 73575239) {
					throw new IllegalStateException();
				}
				if (focused) {
					if (check == 73575239) {
						throw new IllegalStateException();
					}
					newFocus = true;
				} else {
					newFocus = false;
				}
			} else {
				newFocus = false;
			}
			this.focused = newFocus;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ag(" + ')');
		}
	}

	/**
	 * Extends the selection while the pointer drags, and only when the field is active and
	 * focused. The view point is shifted by the scroll offset and the text origin to get a text
	 * index. Mode 0 keeps caretColumn and moves caretRow there; the word mode spans from the
	 * anchor's word to the target's word; the line mode spans whole lines.
	 */
	public void dragSelect(int x, int y) {
		if (this.active && this.isFocused(152514876)) {
			// Adding the scroll offset turns view coordinates into content coordinates, and
			// subtracting the origin afterwards makes them relative to where the text starts.
			x += -1273574081 * this.scrollX;
			y += scrollY * 1349805081;
			Pair origin = this.getOriginTuple((byte) -80);
			int targetIndex = this.document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, -299135030);
			switch (dragMode * 854950137) {
				case 0:
					this.setCaretRowColumn(this.caretColumn * -1513845077, targetIndex, 1298429490);
					break;
				case 1:
					this.orderRange(this.findLineBounds(502615579 * this.anchorColumn, (byte) 8), this.findLineBounds(targetIndex, (byte) 8), -1547225964);
					break;
				case 2:
					this.orderRange(this.findLineRange(anchorColumn * 502615579, (byte) 60), this.findLineRange(targetIndex, (byte) 118), -1651148370);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Same as recordUndoAlt, but a runtime failure from history.setText is rethrown wrapped.
	 */
	boolean recordUndo(String action, int check) {
		try {
			history.setText(action, (byte) 3);
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ap(" + ')');
		}
	}

	/**
	 * Rejects any x or y outside 0..2 before calling document.hasAlignment, so hasAlignment only
	 * ever sees a 3 by 3 range. Example: (1, 3) returns false without calling it.
	 */
	public boolean isValidCell(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return document.hasAlignment(x, y, 1099939946);
		} else {
			return false;
		}
	}

	/**
	 * Returns the TextView between the two selection ends, passed as caretColumn then caretRow;
	 * the ends are not sorted first, so the first index may be the larger one.
	 */
	public TextView getSelection() {
		return document.getRange(-1513845077 * caretColumn, -1896169033 * caretRow, (byte) -22);
	}

	/**
	 * Changes only document's setMaxLines. This method does not call ensureCursorVisible, so
	 * existing text is not cut here.
	 */
	public void setDocumentLimit(int limit) {
		document.setMaxLines(limit, (byte) -45);
	}

	/**
	 * Passes charIndex to document.setFontStyle, then applies the limits. It returns true and
	 * fires changeListener only when that trim removed text.
	 */
	public boolean deleteChar(int charIndex, short check) {
		try {
			document.setFontStyle(charIndex, (byte) -51);
			if (ensureCursorVisible((byte) 48)) {
				if (check <= 255) {
					throw new IllegalStateException();
				}
				fireChange((byte) -11);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ab(" + ')');
		}
	}

	/**
	 * Sets the character limit and applies it at once, with the same steps as setMarker. Example:
	 * a limit of 5 on "abcdefg" cuts the text to "abcde", pulls any selection end above 5 back to
	 * 5, and returns true.
	 */
	public boolean setCaretPosition(int position, int check) {
		try {
			markerPosition = position * -939635475;
			if (ensureCursorVisible((byte) 70)) {
				if (check != 1478386211) {
					throw new IllegalStateException();
				}
				fireChange((byte) 66);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ai(" + ')');
		}
	}

	/**
	 * Writes the action text into history and returns true, as recordUndoAlt does.
	 */
	boolean recordUndoB(String action) {
		history.setText(action, (byte) 3);
		return true;
	}

	/**
	 * Forwards the value to document.setHorizontalAlignment. setHistoryLimit, setHistoryLimitB to
	 * E and setLimitAlt3 do the same.
	 */
	public void setHistoryLimitA(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, -1769692144);
	}

	/**
	 * Returns document.getHorizontalAlignment. getLineCount, getLineCountB and getLineCountD
	 * return the same value.
	 */
	public int getLineCountA() {
		return document.getHorizontalAlignment(700459653);
	}

	/**
	 * Same filter, replace, insert, trim and notify flow as typeChar; it also returns true whether
	 * or not the character was accepted.
	 */
	public boolean typeCharAlt(int ch) {
		if (isIdentifierChar(ch, (byte) -29)) {
			handlePending((short) 128);
			ScaledValue scaledValue = document.insertChar((char) ch, -1896169033 * caretRow, seed * -953122972, (short) 11824);
			setCaretRowColumn(scaledValue.getIndexedValue(-1380856229), scaledValue.getIndexedValue(-1080933504), 582732460);
			ensureCursorVisible((byte) 51);
			fireChange((byte) 72);
		}
		return true;
	}

	/**
	 * Sets document's line limit with setMaxLines, wrapping any runtime failure. Existing text is
	 * not cut here.
	 */
	public void setDocumentLimitChecked(int limit, byte check) {
		try {
			document.setMaxLines(limit, (byte) 15);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ax(" + ')');
		}
	}

	/**
	 * Clamps and stores a scroll offset, then reports whether the clamped value differs from the
	 * old one. Before activation x and y are stored as given and false is returned. The x range is
	 * 0..contentWidth - padX + 2 and the y range 0..contentHeight - padY + 1, each floored at 0,
	 * so a view larger than the content pins scroll at 0. Example: content height 300 and padY 100
	 * give maxY 201, so y 250 is stored as 201.
	 */
	public boolean updateScroll(int x, int y) {
		if (!isActive((byte) 126)) {
			scrollX = x * -1255824705;
			scrollY = y * -33900503;
			return false;
		}
		// The old values are read before anything is overwritten, so the result can report a real
		// change.
		int oldScrollX = -1273574081 * scrollX;
		int oldScrollY = 1349805081 * scrollY;
		int maxX = document.getContentWidth(87875726) - padX * -670226323 + 2;
		maxX = Math.max(0, maxX);
		int maxY = document.getContentHeight(-1852894656) - padY * 1971877053 + 1;
		maxY = Math.max(0, maxY);
		x = Math.max(0, Math.min(maxX, x));
		y = Math.max(0, Math.min(maxY, y));
		scrollX = x * -1255824705;
		scrollY = y * -33900503;
		return -1273574081 * scrollX != oldScrollX || (1349805081 * scrollY != oldScrollY);
	}

	/**
	 * Switches the input filter and removes every character of the current text that the new mode
	 * rejects. Only when something was removed does it rewrite the text, re-clamp scroll, apply
	 * the limits and notify; it returns whether that happened. Example: switching to a mode
	 * outside 1..4 accepts every character, so nothing is rewritten and it returns false.
	 */
	public boolean setInputMode(int inputMode, int check) {
		try {
			mode = inputMode * -1644011311;
			String text = document.getText((byte) -92);
			int length = text.length();
			// A length comparison is enough because stripInvalid can only drop characters; an
			// equal length means the text is unchanged.
			String filtered = stripInvalid(text, -2133225568);
			if (filtered.length() != length) {
				if (check != 1009932172) {
					throw new IllegalStateException();
				}
				document.setText(filtered, (byte) 3);
				setScrollChecked(scrollX * -1273574081, 1349805081 * scrollY, (byte) 46);
				ensureCursorVisible((byte) 21);
				fireChange((byte) 20);
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.al(" + ')');
		}
	}

	/**
	 * Clears active. Later caret and scroll setters store values unclamped, and clicks map to
	 * index 0, until applyFont sets active again.
	 */
	public void deactivate(int check) {
		try {
			this.active = false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ay(" + ')');
		}
	}

	/**
	 * Same flow as typeChar, with a runtime failure rethrown wrapped. It returns true even for a
	 * rejected character.
	 */
	public boolean typeCharB(int ch, int check) {
		try {
			if (isIdentifierChar(ch, (byte) -5)) {
				handlePending((short) 128);
				ScaledValue scaledValue = document.insertChar((char) ch, caretRow * -1896169033, seed * 1593022913, (short) 2731);
				setCaretRowColumn(scaledValue.getIndexedValue(-1425775257), scaledValue.getIndexedValue(-1945935510), -516726004);
				ensureCursorVisible((byte) 75);
				fireChange((byte) -53);
			}
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ao(" + ')');
		}
	}

	/**
	 * Moves to the end of the word after the caret: findLineBounds(caret + 1).second stops at the
	 * next space, tab or line feed. Nothing happens at the end of the text. Example: with "ab cd
	 * ef" and the caret at 2, the caret moves to 5. With selectMode the fixed end stays, so the
	 * selection grows.
	 */
	public void moveCaretUp(boolean selectMode, byte check) {
		try {
			if (caretRow * -1896169033 < document.getLength((byte) 61)) {
				if (check <= 0) {
					return;
				}
				moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 + 1, (byte) 8).second, selectMode, -1189318359);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bg(" + ')');
		}
	}

	/**
	 * Deletes one position forward at the caret through document.deleteChar, unless handlePending
	 * removed a selection instead. Both selection ends collapse to the index deleteChar returns.
	 * Nothing happens at the end of the text.
	 */
	public void deleteLineAboveChecked(int check) {
		try {
			if (!handlePending((short) 128)) {
				if (check != 675803200) {
					throw new IllegalStateException();
				}
				if (caretRow * -1896169033 < document.getLength((byte) 85)) {
					int tabStop = document.deleteChar(caretRow * -1896169033, (byte) -79);
					fireChange((byte) -39);
					setCaretRowColumn(tabStop, tabStop, 547732741);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.as(" + ')');
		}
	}

	/**
	 * Deletes from the start of the word before the caret up to the caret, unless a selection was
	 * removed instead. findLineBounds(caret - 1).first scans back to just after the previous
	 * space, tab or line feed. Example: with "ab cd" and the caret at 5, the range 3..5 is deleted
	 * and "ab " is left. With the caret at 0 nothing happens.
	 */
	public void deleteWordBackward(int check) {
		try {
			if (!handlePending((short) 128) && -1896169033 * caretRow > 0) {
				if (check != 1470814709) {
					throw new IllegalStateException();
				}
				Pair wordBounds = findLineBounds(-1896169033 * caretRow - 1, (byte) 8);
				int tabStop = document.deleteRange((Integer) wordBounds.first, -1896169033 * caretRow, (byte) 26);
				fireChange((byte) -37);
				setCaretRowColumn(tabStop, tabStop, -2066565668);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.aw(" + ')');
		}
	}

	public int getCaretColumn() {
		return -1513845077 * caretColumn;
	}

	// Deletes the selected text; returns whether there was a selection.
	boolean handlePending(short check) {
		try {
			if (!hasSelection(1292739119)) {
				if (check != 128) {
					throw new IllegalStateException();
				}
				return false;
			}
			// deleteRange receives the ends in selection order, caretColumn first, which may be
			// the larger index. The index it returns becomes both ends, so the selection collapses
			// where the text was removed.
			int tabStop = document.deleteRange(caretColumn * -1513845077, caretRow * -1896169033, (byte) -3);
			// The change is announced before the caret moves, so the change listener still sees
			// the old selection ends.
			fireChange((byte) -25);
			setCaretRowColumn(tabStop, tabStop, 896152463);
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.af(" + ')');
		}
	}

	/**
	 * Moves to the index at the caret's horizontal position on the top row of the view. The
	 * getEndPosition of the text before the caret gives the caret's point, and getIndexAt looks up
	 * that x at y = scrollY.
	 */
	public void moveToEnd(boolean selectMode, byte check) {
		try {
			Pair lineBounds = document.getRange(0, -1896169033 * caretRow, (byte) 2).getEndPosition(-1279427665);
			moveCaretTo(document.getIndexAt((Integer) lineBounds.first, 1349805081 * scrollY, -772022120), selectMode, -2075941918);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.by(" + ')');
		}
	}

	/**
	 * Sets both selection ends, column into caretColumn and row into caretRow, and is the main
	 * path for caret changes here. Before activation the values are stored as given and false is
	 * returned. Afterwards each value is capped at document.getLength; if caretRow moves, the
	 * blink restarts and the view scrolls to the caret. selectionListener hears any change, and
	 * the result says whether either end changed. Example: with length 4, a call with (2, 9)
	 * stores 2 and 4.
	 */
	public boolean setCaretRowColumn(int column, int row, int check) {
		try {
			if (!isActive((byte) 125)) {
				if (check == 1160990118) {
					throw new IllegalStateException();
				}
				caretColumn = -1362691069 * column;
				caretRow = row * 938535943;
				return false;
			}
			// There is only an upper cap; negative values pass through unchanged.
			if (column > document.getLength((byte) 113)) {
				if (check == 1160990118) {
					throw new IllegalStateException();
				}
				column = document.getLength((byte) 16);
			}
			if (row > document.getLength((byte) 80)) {
				if (check == 1160990118) {
					throw new IllegalStateException();
				}
				row = document.getLength((byte) 8);
			}
			boolean modified;
			if (caretColumn * -1513845077 == column) {
				if (check == 1160990118) {
					throw new IllegalStateException();
				}
				if (caretRow * -1896169033 == row) {
					modified = false;
				} else {
					if (check == 1160990118) {
						throw new IllegalStateException();
					}
					modified = true;
				}
			} else {
				modified = true;
			}
			caretColumn = -1362691069 * column;
			// Scrolling and the blink reset follow the moving end only, so changing caretColumn
			// alone neither scrolls nor restarts the blink.
			if (row != -1896169033 * caretRow) {
				caretRow = row * 938535943;
				blinkTimer = 0;
				scrollToCaretAlt(110733004);
			}
			if (modified) {
				if (check == 1160990118) {
					throw new IllegalStateException();
				}
				if (selectionListener != null) {
					selectionListener.onIndex(2099855571);
				}
			}
			return modified;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ar(" + ')');
		}
	}

	/**
	 * Moves to the start of the caret's line, which findLineRange finds by scanning back to the
	 * previous line feed. With selectMode the selection grows to that point.
	 */
	public void moveCaretToLineStart(boolean selectMode, int check) {
		try {
			moveCaretTo((Integer) findLineRange(caretRow * -1896169033, (byte) 94).first, selectMode, -1498980254);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bt(" + ')');
		}
	}

	/**
	 * Moves to the end of the caret's line, which is the next line feed at or after the caret, or
	 * the end of the text.
	 */
	public void moveCaretToLineEnd(boolean selectMode, byte check) {
		try {
			moveCaretTo((Integer) findLineRange(-1896169033 * caretRow, (byte) 126).second, selectMode, -2114140724);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bj(" + ')');
		}
	}

	/**
	 * Replaces the listener that fireChange notifies; passing null turns off change notifications.
	 */
	public void setChangeListener(EditListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Moves the caret to document.getLength, the end of the text.
	 */
	public void moveToStart(boolean selectMode, byte check) {
		try {
			moveCaretTo(document.getLength((byte) 24), selectMode, -947698875);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bm(" + ')');
		}
	}

	/**
	 * Forwards the value to document.setHorizontalAlignment, wrapping any runtime failure.
	 */
	public void setHistoryLimit(int historyLimit, byte check) {
		try {
			document.setHorizontalAlignment(historyLimit, -23776401);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ac(" + ')');
		}
	}

	/**
	 * Moves right one position. With a selection and no selectMode it collapses to the later end
	 * instead of moving. Example: a selection 2..6 without selectMode leaves both ends at 6. At
	 * the end of the text nothing moves.
	 */
	public void moveDown(boolean selectMode, int check) {
		try {
			if (hasSelection(620471879)) {
				if (check == -2139775873) {
					throw new IllegalStateException();
				}
				if (!selectMode) {
					if (check == -2139775873) {
						throw new IllegalStateException();
					}
					moveCaretTo(Math.max(caretColumn * -1513845077, caretRow * -1896169033), selectMode, -756362337);
					return;
				}
			}
			if (-1896169033 * caretRow < document.getLength((byte) 101)) {
				if (check == -2139775873) {
					throw new IllegalStateException();
				}
				moveCaretTo(1 + caretRow * -1896169033, selectMode, -1500321319);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bi(" + ')');
		}
	}

	/**
	 * Moves to the start of the word before the caret, using findLineBounds(caret - 1).first.
	 * Nothing happens at index 0.
	 */
	public void moveUp(boolean selectMode, byte check) {
		try {
			if (-1896169033 * caretRow > 0) {
				if (check <= 75) {
					throw new IllegalStateException();
				}
				moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 - 1, (byte) 8).first, selectMode, -739799736);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ba(" + ')');
		}
	}

	/**
	 * Sets the character limit and cuts the text to it at once. It returns true and fires
	 * changeListener only when text was removed.
	 */
	public boolean setMarker(int position) {
		markerPosition = position * -939635475;
		if (ensureCursorVisible((byte) 23)) {
			fireChange((byte) 34);
			return true;
		} else {
			return false;
		}
	}

	public int getScrollYValue() {
		return scrollY * 1349805081;
	}

	/**
	 * Moves one line down through offsetByLines(caret, 1). Nothing happens when the caret is
	 * already at the end of the text.
	 */
	public void pageUp(boolean selectMode, int check) {
		try {
			if (caretRow * -1896169033 < document.getLength((byte) 31)) {
				if (check >= 314150758) {
					throw new IllegalStateException();
				}
				moveCaretTo(document.offsetByLines(caretRow * -1896169033, 1, (byte) 47), selectMode, -1733118794);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bp(" + ')');
		}
	}

	/**
	 * Moves up by a page: computeScrollStep gives the number of lines that fit in padY, and
	 * offsetByLines moves back by that many. Nothing happens at index 0.
	 */
	public void scrollPageUp(boolean selectMode, short check) {
		try {
			if (caretRow * -1896169033 > 0) {
				if (check >= 179) {
					throw new IllegalStateException();
				}
				int step = computeScrollStep(1099233004);
				moveCaretTo(document.offsetByLines(-1896169033 * caretRow, -step, (byte) 18), selectMode, -1963128886);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bx(" + ')');
		}
	}

	/**
	 * Forwards the value to document.setVerticalAlignment, wrapping any runtime failure.
	 */
	public void setSelectionAnchor(int value, int check) {
		try {
			document.setVerticalAlignment(value, (byte) 110);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ah(" + ')');
		}
	}

	/**
	 * Returns document.getMaxLines, the line limit that ensureCursorVisible applies.
	 */
	public int getLengthC() {
		return document.getMaxLines((byte) 103);
	}

	/**
	 * Moves to the index at the caret's x on the bottom edge of the view, y = scrollY + padY.
	 * Together with moveToEnd this gives top-of-view and bottom-of-view jumps.
	 */
	public void moveToViewBottom(boolean selectMode, byte check) {
		try {
			Pair lineBounds = document.getRange(0, -1896169033 * caretRow, (byte) 99).getEndPosition(-458084856);
			moveCaretTo(document.getIndexAt((Integer) lineBounds.first, 1349805081 * scrollY + 1971877053 * padY, 369939236), selectMode, -2132327326);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bw(" + ')');
		}
	}

	/**
	 * Handles a press at view point (x, y), which becomes a text index (0 when inactive). Shift
	 * with ctrl widens the selection word by word from the anchor's word. Shift alone selects the
	 * clicked word and anchors at its start. Ctrl alone selects from the anchor to the click. A
	 * plain click is a repeat while blinkDelay runs and it lands on the anchor: a repeat on a
	 * collapsed caret selects the word, a repeat on a selection selects the line. Any other click
	 * collapses at the point and re-anchors.
	 */
	public void handleClick(int x, int y, boolean shiftHeld, boolean ctrlHeld, byte check) {
		try {
			int clickIndex;
			if (!active) {
				if (check <= 53) {
					throw new IllegalStateException();
				}
				clickIndex = 0;
			} else {
				x += scrollX * -1273574081;
				y += 1349805081 * scrollY;
				Pair origin = getOriginTuple((byte) 55);
				clickIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, 1082082870);
			}
			Pair targetLine;
			if (shiftHeld && ctrlHeld) {
				dragMode = -1023983287;
				targetLine = findLineBounds(clickIndex, (byte) 8);
				orderRange(findLineBounds(anchorColumn * 502615579, (byte) 8), targetLine, 200764013);
			} else if (shiftHeld) {
				if (check <= 53) {
					throw new IllegalStateException();
				}
				dragMode = -1023983287;
				targetLine = findLineBounds(clickIndex, (byte) 8);
				setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, -654888445);
				anchorColumn = (Integer) targetLine.first * 834984979;
			} else if (ctrlHeld) {
				if (check <= 53) {
					throw new IllegalStateException();
				}
				setCaretRowColumn(anchorColumn * 502615579, clickIndex, -268504031);
			} else {
				// Example: a click at 7 collapses the caret there and sets the anchor to 7. A
				// second click at 7 inside the window selects the word around 7, and a third click
				// while that word is selected selects its line.
				if (blinkDelay * 2065933361 > 0) {
					if (check <= 53) {
						throw new IllegalStateException();
					}
					if ((anchorColumn * 502615579) == clickIndex) {
						if (caretRow * -1896169033 == caretColumn * -1513845077) {
							if (check <= 53) {
								return;
							}
							dragMode = -1023983287;
							targetLine = findLineBounds(clickIndex, (byte) 8);
							setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 814474497);
						} else {
							dragMode = -2047966574;
							targetLine = findLineRange(clickIndex, (byte) 23);
							setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 2043309296);
						}
					} else {
						dragMode = 0;
						setCaretRowColumn(clickIndex, clickIndex, -594273838);
						anchorColumn = clickIndex * 834984979;
					}
				} else {
					dragMode = 0;
					setCaretRowColumn(clickIndex, clickIndex, -594273838);
					anchorColumn = clickIndex * 834984979;
				}
				// The window restarts after every plain click, so it always counts from the latest
				// one; modified clicks leave it alone.
				blinkDelay = 198846569;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bl(" + ')');
		}
	}

	/**
	 * Same drag extension as dragSelect. It needs active and focus, and it returns early for any
	 * check other than 0.
	 */
	public void dragSelectChecked(int x, int y, byte check) {
		try {
			if (active) {
				if (check != 0) {
					return;
				}
				if (isFocused(-369751956)) {
					if (check != 0) {
						return;
					}
					x += -1273574081 * scrollX;
					y += scrollY * 1349805081;
					Pair origin = getOriginTuple((byte) -45);
					int targetIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, 16555090);
					switch (dragMode * 854950137) {
						case 0:
							setCaretRowColumn(caretColumn * -1513845077, targetIndex, -584791261);
							break;
						case 1:
							orderRange(findLineBounds(502615579 * anchorColumn, (byte) 8), findLineBounds(targetIndex, (byte) 8), 510948110);
							break;
						case 2:
							orderRange(findLineRange(anchorColumn * 502615579, (byte) 24), findLineRange(targetIndex, (byte) 75), -43271886);
							break;
						default:
							break;
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bc(" + ')');
		}
	}

	/**
	 * Puts the selected text on the clipboard as a StringSelection with a null owner. An empty
	 * selection or empty text leaves the clipboard unchanged.
	 */
	public void copyToClipboard(Clipboard clipboard, int check) {
		try {
			TextView textView = document.getRange(-1513845077 * caretColumn, caretRow * -1896169033, (byte) 84);
			if (!textView.isEmpty(-1143145334)) {
				String text = textView.getSubstring(-494307176);
				if (!text.isEmpty()) {
					if (check != 1500532859) {
						throw new IllegalStateException();
					}
					clipboard.setContents(new StringSelection(text), null);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bv(" + ')');
		}
	}

	/**
	 * Copies the selection, then deletes it. Without a selection nothing happens. The order
	 * matters, because deleting first would leave nothing to copy.
	 */
	public void cutToClipboard(Clipboard clipboard, int check) {
		try {
			if (hasSelection(-444458900)) {
				if (check == -1740959493) {
					throw new IllegalStateException();
				}
				// The literal 1500532859 is the value copyToClipboard's guard requires before it
				// writes to the clipboard.
				copyToClipboard(clipboard, 1500532859);
				handlePending((short) 128);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bb(" + ')');
		}
	}

	/**
	 * Same as setMarker: it sets the character limit, trims, and notifies if text was cut.
	 */
	public boolean setMarkerAlt(int position) {
		markerPosition = position * -939635475;
		if (ensureCursorVisible((byte) 87)) {
			fireChange((byte) -9);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With selectMode it keeps caretColumn and moves caretRow to position, which grows or shrinks
	 * the selection; otherwise it collapses both ends at position. All the caret-move methods here
	 * route through it.
	 */
	void moveCaretTo(int position, boolean selectMode, int check) {
		try {
			if (selectMode) {
				if (check >= -291773690) {
					throw new IllegalStateException();
				}
				setCaretRowColumn(-1513845077 * caretColumn, position, -1011924479);
			} else {
				setCaretRowColumn(position, position, -2061113200);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cz(" + ')');
		}
	}

	/**
	 * Scrolls down one line height, capped at contentHeight - padY and floored at 0. Unlike
	 * setScrollChecked there is no +1 margin, and it runs even before activation.
	 */
	public void scrollDown(int check) {
		try {
			scrollY = Math.min(Math.max(0, document.getContentHeight(-1547056161) - padY * 1971877053), 1349805081 * scrollY + document.getLineHeight((byte) -104))
					* -33900503;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bq(" + ')');
		}
	}

	/**
	 * Replaces the listener that fireChange notifies, wrapping any runtime failure.
	 */
	public void setChangeListenerChecked(EditListener listener, int check) {
		try {
			this.changeListener = listener;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bd(" + ')');
		}
	}

	/**
	 * Stores the listener in selectionListener, the one setCaretRowColumn notifies when a
	 * selection end changes.
	 */
	public void setUndoListener(EditListener listener, int check) {
		try {
			this.selectionListener = listener;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bz(" + ')');
		}
	}

	/**
	 * Returns the live document object, not a copy made here, so edits made through it bypass the
	 * caret clamping and the limits.
	 */
	public NameLookup getDocument(int check) {
		try {
			return document;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bk(" + ')');
		}
	}

	/**
	 * Same decisions as handleClick without the check guards. The repeat test joins the window and
	 * the anchor match in one condition, and a failed test falls to the plain collapse-and-anchor
	 * branch.
	 */
	public void handleClickAlt(int x, int y, boolean shiftHeld, boolean ctrlHeld) {
		int clickIndex;
		if (!active) {
			clickIndex = 0;
		} else {
			x += scrollX * -1273574081;
			y += 1349805081 * scrollY;
			Pair origin = getOriginTuple((byte) 5);
			clickIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, 920773344);
		}
		Pair targetLine;
		if (shiftHeld && ctrlHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			orderRange(findLineBounds(anchorColumn * 502615579, (byte) 8), targetLine, -554102588);
		} else if (shiftHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 956865861);
			anchorColumn = (Integer) targetLine.first * 834984979;
		} else if (ctrlHeld) {
			setCaretRowColumn(anchorColumn * 502615579, clickIndex, 1105112433);
		} else {
			if (blinkDelay * 2065933361 > 0 && (anchorColumn * 502615579) == clickIndex) {
				if (caretRow * -1896169033 == caretColumn * -1513845077) {
					dragMode = -1023983287;
					targetLine = findLineBounds(clickIndex, (byte) 8);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1550367364);
				} else {
					dragMode = -2047966574;
					targetLine = findLineRange(clickIndex, (byte) 78);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, -1302186750);
				}
			} else {
				dragMode = 0;
				setCaretRowColumn(clickIndex, clickIndex, -734590059);
				anchorColumn = clickIndex * 834984979;
			}
			blinkDelay = 198846569;
		}
	}

	/**
	 * Scrolls up one line height and stops at 0. It does not go through setScrollChecked, so it
	 * also runs before activation.
	 */
	public void scrollUp(int check) {
		try {
			scrollY = Math.max(0, scrollY * 1349805081 - document.getLineHeight((byte) 61)) * -33900503;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bh(" + ')');
		}
	}

	public boolean isFocused(int check) {
		try {
			return focused;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cf(" + ')');
		}
	}

	public boolean isEnabled(int check) {
		try {
			return enabled;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cv(" + ')');
		}
	}

	/**
	 * Sets the viewport size (padX, padY) and re-clamps scroll to the new bounds. It returns true
	 * if the size changed or the clamped scroll moved.
	 */
	public boolean setSize(int padXValue, int padYValue, int check) {
		try {
			boolean changed;
			if (padXValue == -670226323 * padX) {
				if (check != -382329429) {
					throw new IllegalStateException();
				}
				if (padYValue == 1971877053 * padY) {
					changed = false;
				} else {
					if (check != -382329429) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			// The size is stored before re-clamping because setScrollChecked reads padX and padY
			// for its upper bounds.
			padX = padXValue * 1163731301;
			padY = padYValue * -1287641451;
			changed |= setScrollChecked(scrollX * -1273574081, scrollY * 1349805081, (byte) 46);
			return changed;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.aj(" + ')');
		}
	}

	/**
	 * Same rule as orderRange: both pairs end up inside the selection, with caretRow on the side
	 * of the second pair.
	 */
	void ensureOrderC(Pair first, Pair second) {
		if (((Integer) second.first).intValue() < ((Integer) first.first).intValue()) {
			setCaretRowColumn((Integer) first.second, (Integer) second.first, 118115514);
		} else {
			setCaretRowColumn((Integer) first.first, (Integer) second.second, -2117121283);
		}
	}

	public int getCaretColumnChecked(int check) {
		try {
			return -1513845077 * caretColumn;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cg(" + ')');
		}
	}

	/**
	 * Reports the activation flag that applyFont sets and the deactivate methods clear; the
	 * clamping methods test it first.
	 */
	public boolean isActive(byte check) {
		try {
			return active;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cu(" + ')');
		}
	}

	public int getScrollX(int check) {
		try {
			return -1273574081 * scrollX;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cn(" + ')');
		}
	}

	public int getScrollY(int check) {
		try {
			return scrollY * 1349805081;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ce(" + ')');
		}
	}

	/**
	 * Returns document.getMaxWidth, the width limit that setLimit sets on both NameLookups.
	 */
	public int getMaxWidth(int check) {
		try {
			return document.getMaxWidth(-448656674);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.co(" + ')');
		}
	}

	/**
	 * Returns document.getMaxLines. ensureCursorVisible uses it as the number of lines to keep,
	 * and hasMultipleLines compares it with 1.
	 */
	public int getLineCountValue(int check) {
		try {
			return document.getMaxLines((byte) 89);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ch(" + ')');
		}
	}

	/**
	 * Reads back the character limit that setMarker and setCaretPosition store.
	 */
	public int getMarkerPosition(int check) {
		try {
			return 1092874469 * markerPosition;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ct(" + ')');
		}
	}

	/**
	 * Copies the selection to the clipboard and deletes it, the same steps as cutToClipboard; it
	 * never reads from the clipboard.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		if (hasSelection(-1429321845)) {
			copyToClipboard(clipboard, 1500532859);
			handlePending((short) 128);
		}
	}

	/**
	 * Returns document.getVerticalAlignment, the value setSelectionAnchor and setIndent set.
	 */
	public int getLimit(byte check) {
		try {
			return document.getVerticalAlignment((short) 25354);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ck(" + ')');
		}
	}

	/**
	 * Returns the current input mode that isIdentifierChar switches on.
	 */
	public int getModeChecked(int check) {
		try {
			return mode * 535951409;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cq(" + ')');
		}
	}

	/**
	 * Same 0..2 range test as isValidCell before asking document.hasAlignment, split into guarded
	 * steps.
	 */
	public boolean isValidCellChecked(int x, int y, int check) {
		try {
			boolean valid = true;
			if (x >= 0) {
				if (check == -167698723) {
					throw new IllegalStateException();
				}
				if (x > 2) {
					if (check == -167698723) {
						throw new IllegalStateException();
					}
					valid = false;
				}
			} else {
				valid = false;
			}
			if (y >= 0) {
				if (check == -167698723) {
					throw new IllegalStateException();
				}
				if (y > 2) {
					if (check == -167698723) {
						throw new IllegalStateException();
					}
					valid = false;
				}
			} else {
				valid = false;
			}
			if (valid) {
				if (check == -167698723) {
					throw new IllegalStateException();
				}
				return document.hasAlignment(x, y, 1099939946);
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.au(" + ')');
		}
	}

	/**
	 * Returns true when the line limit from getLineCountValue is above 1.
	 */
	public boolean hasMultipleLines(int check) {
		try {
			return getLineCountValue(525578185) > 1;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cp(" + ')');
		}
	}

	/**
	 * A selection exists when the two ends differ; which end is larger doesn't matter.
	 */
	boolean hasSelection(int check) {
		try {
			boolean selected;
			if ((-1513845077 * caretColumn) != caretRow * -1896169033) {
				if (check == -1787595802) {
					throw new IllegalStateException();
				}
				selected = true;
			} else {
				selected = false;
			}
			return selected;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cy(" + ')');
		}
	}

	/**
	 * Builds a copy that keeps only the characters isIdentifierChar accepts under the current
	 * mode, in their original order. An empty input gives an empty string; a null input fails on
	 * text.length() inside the try and is rethrown wrapped.
	 */
	String stripInvalid(String text, int check) {
		try {
			StringBuilder builder = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); i++) {
				if (check >= -2132000748) {
					throw new IllegalStateException();
				}
				char c = text.charAt(i);
				if (isIdentifierChar(c, (byte) -23)) {
					if (check >= -2132000748) {
						throw new IllegalStateException();
					}
					builder.append(c);
				}
			}
			return builder.toString();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cw(" + ')');
		}
	}

	/**
	 * Sets a selection that covers both ranges completely. If target starts before source,
	 * caretColumn goes to source's end and caretRow to target's start; otherwise caretColumn goes
	 * to source's start and caretRow to target's end. Example: source (10, 15) and target (3, 6)
	 * give ends 15 and 3, so 3..15 is selected with the caret at 3.
	 */
	void orderRange(Pair source, Pair target, int check) {
		try {
			if (((Integer) target.first).intValue() < ((Integer) source.first).intValue()) {
				setCaretRowColumn((Integer) source.second, (Integer) target.first, 1499634739);
			} else {
				setCaretRowColumn((Integer) source.first, (Integer) target.second, 730818813);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ci(" + ')');
		}
	}

	/**
	 * Selects all text: caretColumn is 0 and caretRow is document.getLength, so the caret sits at
	 * the end.
	 */
	public void moveToLineEnd(int check) {
		try {
			setCaretRowColumn(0, document.getLength((byte) 72), 780159158);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.am(" + ')');
		}
	}

	/**
	 * Returns the bounds of the line holding position. Start is just after the previous line feed,
	 * or 0; end is the next line feed at or after position, or the text length. Example: with
	 * "ab\ncd", position 4 gives (3, 5), and position 2, on the line feed, gives (0, 2).
	 */
	Pair findLineRange(int position, byte check) {
		try {
			int lineCount = document.getLength((byte) 84);
			int start = 0;
			int end = lineCount;
			int i = position;
			while (i > 0) {
				if (check <= 8) {
					throw new IllegalStateException();
				}
				// The glyph before i is checked, so a line feed that ends the previous line makes
				// i the first index of this line.
				if (document.getGlyph(i - 1, (byte) 70).character != LINE_BREAK) {
					i--;
					continue;
				}
				if (check <= 8) {
					throw new IllegalStateException();
				}
				start = i;
				break;
			}
			int j = position;
			while (j < lineCount) {
				if (check <= 8) {
					throw new IllegalStateException();
				}
				if (document.getGlyph(j, (byte) 60).character != LINE_BREAK) {
					j++;
					continue;
				}
				if (check <= 8) {
					throw new IllegalStateException();
				}
				end = j;
				break;
			}
			return new Pair(start, end);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cr(" + ')');
		}
	}

	/**
	 * Applies the length and line limits after an edit: it cuts text from markerPosition onward,
	 * then cuts everything after the allowed number of lines, then pulls both selection ends back
	 * inside the new length. It returns whether anything was removed, and does nothing before
	 * activation.
	 */
	boolean ensureCursorVisible(byte check) {
		try {
			if (!isActive((byte) 94)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean modified = false;
			// Example: a limit of 5 on 8 characters deletes positions 5..8.
			if (document.getLength((byte) 116) > 1092874469 * markerPosition) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				document.deleteRange(markerPosition * 1092874469, document.getLength((byte) 118), (byte) 6);
				modified = true;
			}
			int totalLines = getLineCountValue(349173308);
			if (document.getLineCount((byte) -8) > totalLines) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				// The cut starts one position before the index offsetByLines(0, totalLines)
				// returns and runs to the end of the text.
				int lastLine = document.offsetByLines(0, totalLines, (byte) 27) - 1;
				document.deleteRange(lastLine, document.getLength((byte) 90), (byte) 82);
				modified = true;
			}
			if (modified) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				// Ends beyond the new length are lowered to it before the call; ends already
				// inside keep their values. setCaretRowColumn then stores them and notifies
				// selectionListener.
				int row = caretRow * -1896169033;
				int col = caretColumn * -1513845077;
				int length = document.getLength((byte) 93);
				if (caretRow * -1896169033 > length) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					row = length;
				}
				if (caretColumn * -1513845077 > length) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					col = length;
				}
				setCaretRowColumn(col, row, -2039078492);
			}
			return modified;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cb(" + ')');
		}
	}

	public void moveUpB(boolean selectMode) {
		if (caretRow * -1896169033 < document.getLength((byte) 20)) {
			moveCaretTo((Integer) findLineBounds(caretRow * -1080007186 + 1, (byte) 8).second, selectMode, -1415491130);
		}
	}

	/**
	 * Replaces the whole text when it differs from newText. The comparison uses newText before
	 * filtering, while the filtered text is what gets stored. After that the selection ends are
	 * clamped to the new length, scroll is re-clamped, the limits are applied and changeListener
	 * is told. It returns whether a replacement happened.
	 */
	public boolean replaceTextIfChanged(String newText, int check) {
		try {
			if (!document.getText((byte) -98).equals(newText)) {
				if (check != 1134998565) {
					throw new IllegalStateException();
				}
				newText = stripInvalid(newText, -2141667583);
				document.setText(newText, (byte) 3);
				// Passing the current ends back through setCaretRowColumn caps them at the new
				// text length.
				setCaretRowColumn(-1513845077 * caretColumn, caretRow * -1896169033, -1136732947);
				setScrollChecked(scrollX * -1273574081, scrollY * 1349805081, (byte) 46);
				ensureCursorVisible((byte) 50);
				fireChange((byte) -31);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ak(" + ')');
		}
	}

	/**
	 * Returns the text origin inside the view, document.alignX(padX) and alignY(padY). Click and
	 * drag handling subtract it from the pointer position.
	 */
	Pair getOrigin() {
		int originX = document.alignX(padX * -670226323, (byte) -42);
		int originY = document.alignY(padY * 1971877053, -1880344989);
		return new Pair(originX, originY);
	}

	/**
	 * Returns true only for space (32), line feed (10) and tab (9). findLineBounds and
	 * findWordBounds use it as the word separator test.
	 */
	boolean isWordChar(int ch, int check) {
		try {
			if (32 != ch) {
				if (check != -1787897975) {
					throw new IllegalStateException();
				}
				if (10 != ch) {
					if (check != -1787897975) {
						throw new IllegalStateException();
					}
					if (9 != ch) {
						return false;
					}
					if (check != -1787897975) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ca(" + ')');
		}
	}

	/**
	 * Notifies changeListener when one is set; with no listener nothing happens.
	 */
	void fireChange(byte check) {
		try {
			if (changeListener != null) {
				if (check == 64) {
					throw new IllegalStateException();
				}
				changeListener.onIndex(2098452854);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.df(" + ')');
		}
	}

	/**
	 * Input filter for typing, pasting and setInputMode. Mode 1 asks CameraSettings.isLetter, mode
	 * 2 WavThreadFactory.isAlphanumeric and mode 3 WorldMapId.isDigit. Mode 4 allows digits and
	 * the six suffix letters. Any other mode, including the constructor's 0, accepts every
	 * character.
	 */
	boolean isIdentifierChar(int ch, byte check) {
		try {
			switch (mode * 535951409) {
				case 1:
					return CameraSettings.isLetter((char) ch, -1433185723);
				case 2:
					return WavThreadFactory.isAlphanumeric((char) ch, 1598204448);
				case 3:
					return WorldMapId.isDigit((char) ch, 1065298007);
				case 4: {
					char c = (char) ch;
					if (WorldMapId.isDigit(c, 1853829494)) {
						if (check == 8) {
							throw new IllegalStateException();
						}
						return true;
					}
					// digits may carry a k/m/b suffix
					if (c != 'k') {
						if (check == 8) {
							throw new IllegalStateException();
						}
						if ('K' != c) {
							if (check == 8) {
								throw new IllegalStateException();
							}
							if (c != 'm') {
								if (check == 8) {
									throw new IllegalStateException();
								}
								if ('M' != c) {
									if (check == 8) {
										throw new IllegalStateException();
									}
									if ('b' != c) {
										if (check == 8) {
											throw new IllegalStateException();
										}
										if ('B' != c) {
											return false;
										}
										if (check == 8) {
											throw new IllegalStateException();
										}
									}
								}
							}
						}
					}
					return true;
				}
				default:
					return true;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.dd(" + ')');
		}
	}

	/**
	 * Same origin as getOrigin, with a runtime failure rethrown wrapped; click and drag handling
	 * call this one.
	 */
	Pair getOriginTuple(byte check) {
		try {
			int originX = document.alignX(padX * -670226323, (byte) -73);
			int originY = document.alignY(padY * 1971877053, -2086051673);
			return new Pair(originX, originY);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.dg(" + ')');
		}
	}

	/**
	 * Advances the blink timer by one, wrapping at REDRAW_LIMIT, and steps blinkDelay down while
	 * it reads above zero. The tick methods are the only code here that counts the repeat-click
	 * window down, so one of them must run each tick.
	 */
	void tickBlink() {
		blinkTimer = (blinkTimer * -750548211 + 1) % REDRAW_LIMIT * -446547003;
		if (blinkDelay * 2065933361 > 0) {
			blinkDelay -= 1897739473;
		}
	}

	/**
	 * Same tick as tickBlink.
	 */
	void tickBlinkAlt() {
		blinkTimer = (blinkTimer * -750548211 + 1) % REDRAW_LIMIT * -446547003;
		if (blinkDelay * 2065933361 > 0) {
			blinkDelay -= 1897739473;
		}
	}

	/**
	 * Focus is set only when both requested and enabled. Losing focus collapses the selection onto
	 * caretRow, so an unfocused field shows no selection. It returns whether focus changed.
	 */
	public boolean setFocus(boolean focusValue) {
		boolean effectiveFocus = focusValue && enabled;
		boolean isChange = focused != effectiveFocus;
		focused = effectiveFocus;
		if (!focused) {
			setCaretRowColumn(caretRow * -1896169033, caretRow * -1896169033, 846867785);
		}
		return isChange;
	}

	/**
	 * Same line scan as findLineRange without guards: it returns the bounds of the line around
	 * position.
	 */
	Pair findLineBoundsB(int position) {
		int lineCount = document.getLength((byte) 63);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (document.getGlyph(i - 1, (byte) 75).character == LINE_BREAK) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (document.getGlyph(i, (byte) 87).character == LINE_BREAK) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Stores the enabled flag and drops focus when disabled, like setEnabledState, leaving the
	 * selection as it is.
	 */
	public void setEnabledValue(boolean enabledValue) {
		this.enabled = enabledValue;
		this.focused = enabledValue ? focused : false;
	}

	/**
	 * Same replace-if-different flow as replaceTextIfChanged, without guards.
	 */
	public boolean setTextA(String newText) {
		if (!document.getText((byte) -71).equals(newText)) {
			newText = stripInvalid(newText, -2133014224);
			document.setText(newText, (byte) 3);
			setCaretRowColumn(-1513845077 * caretColumn, caretRow * -1896169033, 1907051069);
			setScrollChecked(-1273574081 * scrollX, 1349805081 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 70);
			fireChange((byte) -8);
			return true;
		} else {
			return false;
		}
	}

	public boolean setTextB(String newText) {
		if (!document.getText((byte) -28).equals(newText)) {
			newText = stripInvalid(newText, -2143291174);
			document.setText(newText, (byte) 3);
			setCaretRowColumn(-1513845077 * caretColumn, caretRow * -1439549717, -135760488);
			setScrollChecked(-1273574081 * scrollX, 275143993 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 57);
			fireChange((byte) -3);
			return true;
		} else {
			return false;
		}
	}

	public boolean setTextC(String newText) {
		if (!document.getText((byte) -17).equals(newText)) {
			newText = stripInvalid(newText, -2141359326);
			document.setText(newText, (byte) 3);
			setCaretRowColumn(1100743317 * caretColumn, caretRow * -1896169033, -626104920);
			setScrollChecked(-919178819 * scrollX, -1296625291 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 92);
			fireChange((byte) -47);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same replace-if-different flow as replaceTextIfChanged.
	 */
	public boolean setTextD(String newText) {
		if (!document.getText((byte) -63).equals(newText)) {
			newText = stripInvalid(newText, -2135525281);
			document.setText(newText, (byte) 3);
			setCaretRowColumn(-1513845077 * caretColumn, caretRow * -1896169033, 276478092);
			setScrollChecked(-1273574081 * scrollX, 1349805081 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 122);
			fireChange((byte) 78);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the action text into history and returns true.
	 */
	boolean recordUndoC(String action) {
		history.setText(action, (byte) 3);
		return true;
	}

	/**
	 * Writes the action text into history and returns true.
	 */
	boolean recordUndoD(String action) {
		history.setText(action, (byte) 3);
		return true;
	}

	/**
	 * Returns the history NameLookup that recordUndo writes to.
	 */
	public NameLookup getHistory(byte check) {
		try {
			return this.history;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.br(" + ')');
		}
	}

	public boolean isActiveFlag() {
		return active;
	}

	/**
	 * Same clamp-and-report logic as updateScroll.
	 */
	public boolean setScrollPosition(int x, int y) {
		if (!isActive((byte) 109)) {
			scrollX = x * -1255824705;
			scrollY = y * -33900503;
			return false;
		}
		int oldScrollX = -1273574081 * scrollX;
		int oldScrollY = 1349805081 * scrollY;
		int maxX = document.getContentWidth(-1222355646) - padX * -670226323 + 2;
		maxX = Math.max(0, maxX);
		int maxY = document.getContentHeight(-2037430186) - padY * 1971877053 + 1;
		maxY = Math.max(0, maxY);
		x = Math.max(0, Math.min(maxX, x));
		y = Math.max(0, Math.min(maxY, y));
		scrollX = x * -1255824705;
		scrollY = y * -33900503;
		return -1273574081 * scrollX != oldScrollX || (1349805081 * scrollY != oldScrollY);
	}

	/**
	 * Moves left one position, or collapses a selection to its earlier end when not extending it.
	 * Nothing happens at index 0.
	 */
	public void moveUpWrap(boolean selectMode) {
		if (hasSelection(-1763749952) && !selectMode) {
			moveCaretTo(Math.min(caretColumn * -1513845077, caretRow * -1896169033), selectMode, -404926273);
		} else if (-1896169033 * caretRow > 0) {
			moveCaretTo(caretRow * -1896169033 - 1, selectMode, -2131836759);
		}
	}

	/**
	 * Same as setSize without guards: it stores the viewport size, then re-clamps scroll.
	 */
	public boolean setSizeChecked(int padXValue, int padYValue) {
		boolean changed = padXValue != -670226323 * padX || padYValue != 1971877053 * padY;
		padX = padXValue * 1163731301;
		padY = padYValue * -1287641451;
		changed |= setScrollChecked(scrollX * -1273574081, scrollY * 1349805081, (byte) 46);
		return changed;
	}

	/**
	 * Same as setSizeChecked: the values become padX and padY, and scroll is re-clamped against
	 * them.
	 */
	public boolean setOriginAlt(int originX, int originY) {
		boolean changed = originX != (-670226323 * padX) || originY != (1971877053 * padY);
		padX = originX * 1163731301;
		padY = originY * -1287641451;
		changed |= setScrollChecked(-1273574081 * scrollX, 1349805081 * scrollY, (byte) 46);
		return changed;
	}

	/**
	 * Sets the maximum width on both document and history, treating a negative limit as
	 * Integer.MAX_VALUE, so -1 means no width limit. It then applies the limits, and if that
	 * removed text it fires changeListener and sets the result to true.
	 */
	public boolean setLimit(int limit) {
		if (limit < 0) {
			limit = Integer.MAX_VALUE;
		}
		boolean changed = limit == document.getMaxWidth(-448656674);
		document.setMaxWidth(limit, (byte) 1);
		history.setMaxWidth(limit, (byte) 1);
		if (ensureCursorVisible((byte) 85)) {
			fireChange((byte) -47);
			changed = true;
		}
		return changed;
	}

	/**
	 * Same steps as setLimit.
	 */
	public boolean setLimitB(int limit) {
		if (limit < 0) {
			limit = Integer.MAX_VALUE;
		}
		boolean changed = limit == document.getMaxWidth(-448656674);
		document.setMaxWidth(limit, (byte) 1);
		history.setMaxWidth(limit, (byte) 1);
		if (ensureCursorVisible((byte) 112)) {
			fireChange((byte) 121);
			changed = true;
		}
		return changed;
	}

	/**
	 * Returns document.getMaxLines, the line limit.
	 */
	public int getLengthAlt() {
		return document.getMaxLines((byte) 112);
	}

	/**
	 * Same as deleteChar without guards: setFontStyle, then the limits, notifying only if text was
	 * cut.
	 */
	public boolean setCaretPositionAlt(int position) {
		document.setFontStyle(position, (byte) -70);
		if (ensureCursorVisible((byte) 95)) {
			fireChange((byte) -50);
			return true;
		}
		return false;
	}

	/**
	 * Moves right one position, or collapses a selection to its later end when not extending it.
	 * Nothing happens at the end of the text.
	 */
	public void moveRightWrap(boolean selectMode) {
		if (hasSelection(1037640596) && !selectMode) {
			moveCaretTo(Math.max(caretColumn * -1513845077, caretRow * -1896169033), selectMode, -2005910701);
		} else if (-1896169033 * caretRow < document.getLength((byte) 103)) {
			moveCaretTo(1 + caretRow * -1896169033, selectMode, -773133470);
		}
	}

	public void moveRightWrapB(boolean selectMode) {
		if (hasSelection(-550222846) && !selectMode) {
			moveCaretTo(Math.max(caretColumn * -1835665040, caretRow * -1896169033), selectMode, -1949228046);
		} else if (-1896169033 * caretRow < document.getLength((byte) 87)) {
			moveCaretTo(1 + caretRow * -935275174, selectMode, -1282448248);
		}
	}

	/**
	 * Same as setMarker: it sets the character limit and trims at once.
	 */
	public boolean setMarkerB(int position) {
		markerPosition = position * -939635475;
		if (ensureCursorVisible((byte) 77)) {
			fireChange((byte) -44);
			return true;
		}
		return false;
	}

	/**
	 * Same as setMarker: it sets the character limit and trims at once.
	 */
	public boolean setMarkerC(int position) {
		markerPosition = position * -939635475;
		if (ensureCursorVisible((byte) 116)) {
			fireChange((byte) -5);
			return true;
		}
		return false;
	}

	/**
	 * Same clamp-and-report logic as updateScroll.
	 */
	public boolean setScroll(int x, int y) {
		if (!isActive((byte) 40)) {
			scrollX = x * -1255824705;
			scrollY = y * -33900503;
			return false;
		}
		int oldScrollX = -1273574081 * scrollX;
		int oldScrollY = 1349805081 * scrollY;
		int maxX = document.getContentWidth(-933728451) - padX * -670226323 + 2;
		maxX = Math.max(0, maxX);
		int maxY = document.getContentHeight(-1525209782) - padY * 1971877053 + 1;
		maxY = Math.max(0, maxY);
		x = Math.max(0, Math.min(maxX, x));
		y = Math.max(0, Math.min(maxY, y));
		scrollX = x * -1255824705;
		scrollY = y * -33900503;
		return -1273574081 * scrollX != oldScrollX || (1349805081 * scrollY != oldScrollY);
	}

	/**
	 * Moves the caret to the end of the text.
	 */
	public void moveToStartAlt(boolean selectMode) {
		moveCaretTo(document.getLength((byte) 89), selectMode, -318095972);
	}

	/**
	 * Moves one line up through offsetByLines(caret, -1); nothing happens at index 0.
	 */
	public void lineUpAlt(boolean selectMode) {
		if (caretRow * -1896169033 > 0) {
			moveCaretTo(document.offsetByLines(-1896169033 * caretRow, -1, (byte) -99), selectMode, -1210346545);
		}
	}

	/**
	 * Same 0..2 range test before hasAlignment as isValidCell.
	 */
	public boolean isValidCellB(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return document.hasAlignment(x, y, 1099939946);
		}
		return false;
	}

	/**
	 * Same 0..2 range test before hasAlignment as isValidCell.
	 */
	public boolean isValidCellC(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return document.hasAlignment(x, y, 1099939946);
		}
		return false;
	}

	/**
	 * Same 0..2 range test before hasAlignment as isValidCell.
	 */
	public boolean isValidCellD(int x, int y) {
		boolean valid = true;
		if (x < 0 || x > 2) {
			valid = false;
		}
		if (y < 0 || y > 2) {
			valid = false;
		}
		if (valid) {
			return document.hasAlignment(x, y, 1099939946);
		}
		return false;
	}

	public int getScrollXValue() {
		return -1273574081 * scrollX;
	}

	/**
	 * Forwards the value to document.setVerticalAlignment.
	 */
	public void setIndent(int indent) {
		document.setVerticalAlignment(indent, (byte) 98);
	}

	/**
	 * Same as moveCaretUp: it moves to the end of the word after the caret.
	 */
	public void moveUpAlt(boolean selectMode) {
		if (caretRow * -1896169033 < document.getLength((byte) 33)) {
			moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 + 1, (byte) 8).second, selectMode, -513919275);
		}
	}

	/**
	 * Returns document.getMaxLines, the line limit, not markerPosition.
	 */
	public int getMarkerValue() {
		return document.getMaxLines((byte) 106);
	}

	/**
	 * Stores the count in pendingCount; getPendingCount reads it back through the multiplier
	 * 980897855.
	 */
	public void setRowMarker(int markers) {
		this.pendingCount = 1165403271 * markers;
	}

	/**
	 * Sets document's line limit through setMaxLines; no scroll value is touched.
	 */
	public void setScrollAlt(int scrollY) {
		document.setMaxLines(scrollY, (byte) -24);
	}

	/**
	 * Same filter as isIdentifierChar without guards.
	 */
	boolean isIdentifierCharAlt(int ch) {
		switch (mode * 535951409) {
			case 1:
				return CameraSettings.isLetter((char) ch, -662759380);
			case 2:
				return WavThreadFactory.isAlphanumeric((char) ch, 763280169);
			case 3:
				return WorldMapId.isDigit((char) ch, 1807927438);
			case 4: {
				char c = (char) ch;
				if (WorldMapId.isDigit(c, 1430571401)) {
					return true;
				}
				if (c != 'k' && 'K' != c && c != 'm' && 'M' != c && 'b' != c && 'B' != c) {
					return false;
				}
				return true;
			}
			default:
				return true;
		}
	}

	/**
	 * Sets document's line limit through setMaxLines.
	 */
	public void setLimitAlt(int historyLimit) {
		document.setMaxLines(historyLimit, (byte) -60);
	}

	/**
	 * Sets document's line limit through setMaxLines.
	 */
	public void setLimitAlt2(int historyLimit) {
		document.setMaxLines(historyLimit, (byte) 78);
	}

	/**
	 * Same line scan as findLineRange without guards.
	 */
	Pair findLineBoundsC(int position) {
		int lineCount = document.getLength((byte) 83);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (document.getGlyph(i - 1, (byte) 8).character == LINE_BREAK) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (document.getGlyph(i, (byte) 85).character == LINE_BREAK) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Same line scan as findLineRange without guards.
	 */
	Pair findLineBoundsD(int position) {
		int lineCount = document.getLength((byte) 61);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (document.getGlyph(i - 1, (byte) 24).character == LINE_BREAK) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (document.getGlyph(i, (byte) 47).character == LINE_BREAK) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Forwards the value to document.setHorizontalAlignment.
	 */
	public void setLimitAlt3(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, -775768090);
	}

	public void setHistoryLimitB(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, -1218618484);
	}

	/**
	 * Scrolls up one line height, stopping at 0.
	 */
	public void scrollUpAlt() {
		scrollY = Math.max(0, scrollY * 1349805081 - document.getLineHeight((byte) -15)) * -33900503;
	}

	public void setHistoryLimitC(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, 93556140);
	}

	/**
	 * Same as setInputMode without guards: it switches the mode, strips the text and refreshes
	 * only if characters were removed.
	 */
	public boolean setInputModeAlt(int inputMode) {
		mode = inputMode * -1644011311;
		String text = document.getText((byte) -7);
		int length = text.length();
		String filtered = stripInvalid(text, -2133809501);
		if (filtered.length() != length) {
			document.setText(filtered, (byte) 3);
			setScrollChecked(scrollX * -1273574081, 1349805081 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 82);
			fireChange((byte) 12);
			return true;
		}
		return false;
	}

	/**
	 * Moves to the start of the caret's line.
	 */
	public void moveCaretLeft(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(caretRow * -1896169033, (byte) 66).first, selectMode, -1835361688);
	}

	/**
	 * Returns the TextView between the selection ends in caretColumn, caretRow order.
	 */
	public TextView getSelectionAlt() {
		return document.getRange(-1513845077 * caretColumn, -1896169033 * caretRow, (byte) 27);
	}

	public boolean setInputModeB(int inputMode) {
		mode = inputMode * -1644011311;
		String text = document.getText((byte) -10);
		int length = text.length();
		String filtered = stripInvalid(text, -2142979086);
		if (filtered.length() != length) {
			document.setText(filtered, (byte) 3);
			setScrollChecked(scrollX * 1138921469, 596756648 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 72);
			fireChange((byte) 61);
			return true;
		}
		return false;
	}

	/**
	 * Clears active, so the clamping methods treat the field as inactive again.
	 */
	public void deactivateAlt() {
		active = false;
	}

	/**
	 * Same as deleteChar without guards.
	 */
	public boolean setCaretPositionB(int position) {
		document.setFontStyle(position, (byte) -59);
		if (ensureCursorVisible((byte) 41)) {
			fireChange((byte) 74);
			return true;
		}
		return false;
	}

	/**
	 * Same as setLimit with guards: a negative limit becomes Integer.MAX_VALUE, both NameLookups
	 * get the width, and the limits are applied.
	 */
	public boolean setLimitChecked(int limit, byte check) {
		try {
			if (limit < 0) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				limit = Integer.MAX_VALUE;
			}
			boolean changed;
			if (limit == document.getMaxWidth(-448656674)) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			document.setMaxWidth(limit, (byte) 1);
			history.setMaxWidth(limit, (byte) 1);
			if (ensureCursorVisible((byte) 83)) {
				fireChange((byte) -76);
				changed = true;
			}
			return changed;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.av(" + ')');
		}
	}

	/**
	 * Types one character: if the current mode accepts it, any selection is deleted, insertChar
	 * places it at caretRow, the returned ScaledValue supplies the new selection ends, the limits
	 * are applied and changeListener is told. It always returns true, so callers can't tell a
	 * rejected key from an accepted one by the result.
	 */
	public boolean typeChar(int ch) {
		if (isIdentifierChar(ch, (byte) 26)) {
			handlePending((short) 128);
			ScaledValue scaledValue = document.insertChar((char) ch, -1896169033 * caretRow, seed * 1593022913, (short) -28481);
			setCaretRowColumn(scaledValue.getIndexedValue(-753635064), scaledValue.getIndexedValue(-1188487770), 773509867);
			ensureCursorVisible((byte) 125);
			fireChange((byte) 12);
		}
		return true;
	}

	public void moveCaretRight2Alt() {
		if (!handlePending((short) 128) && -1286249279 * caretRow > 0) {
			int tabStop = document.deleteChar(-1277008706 * caretRow - 1, (byte) -118);
			fireChange((byte) -64);
			setCaretRowColumn(tabStop, tabStop, -708186621);
		}
	}

	public void deleteWordBackwardAlt() {
		if (!handlePending((short) 128) && -1896169033 * caretRow > 0) {
			Pair wordBounds = findLineBounds(-1896169033 * caretRow - 1, (byte) 8);
			int tabStop = document.deleteRange((Integer) wordBounds.first, -2021017154 * caretRow, (byte) -68);
			fireChange((byte) 44);
			setCaretRowColumn(tabStop, tabStop, -363965350);
		}
	}

	/**
	 * Same as deleteWordBackward without guards.
	 */
	public void deleteWordBackwardB() {
		if (!handlePending((short) 128) && -1896169033 * caretRow > 0) {
			Pair wordBounds = findLineBounds(-1896169033 * caretRow - 1, (byte) 8);
			int tabStop = document.deleteRange((Integer) wordBounds.first, -1896169033 * caretRow, (byte) -116);
			fireChange((byte) 75);
			setCaretRowColumn(tabStop, tabStop, 726903696);
		}
	}

	/**
	 * Same as deleteWordForward without guards; the range is empty when the caret sits on a
	 * separator.
	 */
	public void deleteWordForwardAlt() {
		if (!handlePending((short) 128) && caretRow * -1896169033 < document.getLength((byte) 38)) {
			Pair wordBounds = findLineBounds(caretRow * -1896169033, (byte) 8);
			int tabStop = document.deleteRange(-1896169033 * caretRow, (Integer) wordBounds.second, (byte) 9);
			fireChange((byte) -22);
			setCaretRowColumn(tabStop, tabStop, -519645950);
		}
	}

	public void deleteWordForwardB() {
		if (!handlePending((short) 128) && caretRow * 346747842 < document.getLength((byte) 100)) {
			Pair wordBounds = findLineBounds(caretRow * -1596047430, (byte) 8);
			int tabStop = document.deleteRange(1780523659 * caretRow, (Integer) wordBounds.second, (byte) -58);
			fireChange((byte) -25);
			setCaretRowColumn(tabStop, tabStop, 1979821889);
		}
	}

	boolean handlePendingAlt() {
		if (!hasSelection(351928999)) {
			return false;
		}
		int tabStop = document.deleteRange(caretColumn * -965887684, caretRow * -1641817233, (byte) 15);
		fireChange((byte) -56);
		setCaretRowColumn(tabStop, tabStop, -612636923);
		return true;
	}

	/**
	 * Same as handlePending without guards: it deletes the selection, notifies, collapses the
	 * ends, and returns whether there was a selection.
	 */
	boolean handlePendingB() {
		if (!hasSelection(784263298)) {
			return false;
		}
		int tabStop = document.deleteRange(caretColumn * -1513845077, caretRow * -1896169033, (byte) -1);
		fireChange((byte) 98);
		setCaretRowColumn(tabStop, tabStop, 938102092);
		return true;
	}

	/**
	 * Same as handlePending without guards.
	 */
	boolean handlePendingC() {
		if (!hasSelection(-601042669)) {
			return false;
		}
		int tabStop = document.deleteRange(caretColumn * -1513845077, caretRow * -1896169033, (byte) -44);
		fireChange((byte) 75);
		setCaretRowColumn(tabStop, tabStop, -1415171790);
		return true;
	}

	/**
	 * Selects all text, as moveToLineEnd does.
	 */
	public void clearLine() {
		setCaretRowColumn(0, document.getLength((byte) 35), -1467749063);
	}

	/**
	 * Same as setCaretRowColumn without guards: the first argument becomes caretColumn and the
	 * second caretRow, both capped at the text length after activation.
	 */
	public boolean setCaretChecked(int committedText, int compositionStart) {
		if (!isActive((byte) 100)) {
			caretColumn = -1362691069 * committedText;
			caretRow = compositionStart * 938535943;
			return false;
		}
		if (committedText > document.getLength((byte) 36)) {
			committedText = document.getLength((byte) 10);
		}
		if (compositionStart > document.getLength((byte) 53)) {
			compositionStart = document.getLength((byte) 60);
		}
		boolean modified = -1513845077 * caretColumn != committedText || (-1896169033 * caretRow != compositionStart);
		caretColumn = -1362691069 * committedText;
		if (compositionStart != -1896169033 * caretRow) {
			caretRow = compositionStart * 938535943;
			blinkTimer = 0;
			scrollToCaretAlt(193542762);
		}
		if (modified && selectionListener != null) {
			selectionListener.onIndex(2075270950);
		}
		return modified;
	}

	public boolean isBlinking() {
		return isFocused(1919291364) && 537871476 * blinkTimer % 884755441 < 30;
	}

	/**
	 * Moves to the start of the caret's line.
	 */
	public void moveCaretLeftAlt(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(caretRow * -1896169033, (byte) 47).first, selectMode, -371622037);
	}

	/**
	 * The clamp used by the internal callers, which all pass 46 for check: before activation it
	 * stores x and y as given; afterwards it clamps x to 0..contentWidth - padX + 2 and y to
	 * 0..contentHeight - padY + 1. It returns whether either stored value changed.
	 */
	public boolean setScrollChecked(int x, int y, byte check) {
		try {
			if (!isActive((byte) 35)) {
				if (check != 46) {
					throw new IllegalStateException();
				}
				scrollX = x * -1255824705;
				scrollY = -33900503 * y;
				return false;
			}
			int oldScrollX = -1273574081 * scrollX;
			int oldScrollY = 1349805081 * scrollY;
			int maxX = Math.max(0, document.getContentWidth(-266636187) - padX * -670226323 + 2);
			int maxY = Math.max(0, document.getContentHeight(-1720822945) - padY * 1971877053 + 1);
			scrollX = Math.max(0, Math.min(maxX, x)) * -1255824705;
			scrollY = Math.max(0, Math.min(maxY, y)) * -33900503;
			if (-1273574081 * scrollX == oldScrollX) {
				if (check != 46) {
					throw new IllegalStateException();
				}
				if (1349805081 * scrollY == oldScrollY) {
					return false;
				}
				if (check != 46) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ae(" + ')');
		}
	}

	/**
	 * Same click handling as handleClickAlt.
	 */
	public void handleClickB(int x, int y, boolean shiftHeld, boolean ctrlHeld) {
		int clickIndex;
		if (!active) {
			clickIndex = 0;
		} else {
			x += scrollX * -1273574081;
			y += 1349805081 * scrollY;
			Pair origin = getOriginTuple((byte) 30);
			clickIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, -1782724772);
		}
		Pair targetLine;
		if (shiftHeld && ctrlHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			orderRange(findLineBounds(anchorColumn * 502615579, (byte) 8), targetLine, -1445647097);
		} else if (shiftHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, -562394222);
			anchorColumn = (Integer) targetLine.first * 834984979;
		} else if (ctrlHeld) {
			setCaretRowColumn(anchorColumn * 502615579, clickIndex, 1868468100);
		} else {
			if (blinkDelay * 2065933361 > 0 && (anchorColumn * 502615579) == clickIndex) {
				if (caretRow * -1896169033 == caretColumn * -1513845077) {
					dragMode = -1023983287;
					targetLine = findLineBounds(clickIndex, (byte) 8);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 14079312);
				} else {
					dragMode = -2047966574;
					targetLine = findLineRange(clickIndex, (byte) 47);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1952775848);
				}
			} else {
				dragMode = 0;
				setCaretRowColumn(clickIndex, clickIndex, 1027149661);
				anchorColumn = clickIndex * 834984979;
			}
			blinkDelay = 198846569;
		}
	}

	public void copy(Clipboard clipboard) {
		TextView textView = document.getRange(-1513845077 * caretColumn, caretRow * -1934389339, (byte) 98);
		if (!textView.isEmpty(-797334184)) {
			String text = textView.getSubstring(-1160023373);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	/**
	 * Moves to the end of the caret's line.
	 */
	public void moveCaretRight(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(-1896169033 * caretRow, (byte) 117).second, selectMode, -788409620);
	}

	/**
	 * Moves to the end of the caret's line.
	 */
	public void moveCaretRightB(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(-1896169033 * caretRow, (byte) 115).second, selectMode, -1697361711);
	}

	/**
	 * Scrolls up one line height, stopping at 0; it does not clamp against the content size.
	 */
	public void clampScrollAlt() {
		this.scrollY = Math.max(0, 1349805081 * this.scrollY - this.document.getLineHeight((byte) -30)) * -33900503;
	}

	public boolean isFocus() {
		return focused;
	}

	/**
	 * Moves left one position, or collapses a selection to its earlier end when not extending it.
	 */
	public void moveCaretLeftWrap(boolean selectMode) {
		if (hasSelection(-464286883) && !selectMode) {
			moveCaretTo(Math.min(caretColumn * -1513845077, caretRow * -1896169033), selectMode, -1615404546);
		} else if (-1896169033 * caretRow > 0) {
			moveCaretTo(caretRow * -1896169033 - 1, selectMode, -442303294);
		}
	}

	public void moveCaretDownWrap(boolean selectMode) {
		if (hasSelection(244614231) && !selectMode) {
			moveCaretTo(Math.min(caretColumn * -1513845077, caretRow * -1896169033), selectMode, -2024867467);
		} else if (-1896169033 * caretRow > 0) {
			moveCaretTo(caretRow * -729725100 - 1, selectMode, -1281636568);
		}
	}

	/**
	 * Clears active.
	 */
	public void deactivateB() {
		active = false;
	}

	/**
	 * Moves to the start of the word before the caret; nothing happens at index 0.
	 */
	public void moveLeftAlt(boolean selectMode) {
		if (-1896169033 * caretRow > 0) {
			moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 - 1, (byte) 8).first, selectMode, -462625500);
		}
	}

	/**
	 * Moves right one position, or collapses a selection to its later end when not extending it.
	 */
	public void moveRightWrapC(boolean selectMode) {
		if (hasSelection(-365929330) && !selectMode) {
			moveCaretTo(Math.max(-1513845077 * caretColumn, -1896169033 * caretRow), selectMode, -2091797968);
		} else if (-1896169033 * caretRow < document.getLength((byte) 88)) {
			moveCaretTo(1 + caretRow * -1896169033, selectMode, -1330595720);
		}
	}

	/**
	 * Moves down by a page: computeScrollStep lines through offsetByLines. Nothing happens at the
	 * end of the text, and any check at or above -1661868992 returns early.
	 */
	public void moveByCell(boolean selectMode, int check) {
		try {
			if (-1896169033 * caretRow < document.getLength((byte) 106)) {
				if (check >= -1661868992) {
					return;
				}
				int step = computeScrollStep(-1554022806);
				moveCaretTo(document.offsetByLines(caretRow * -1896169033, step, (byte) -38), selectMode, -1213022307);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bu(" + ')');
		}
	}

	/**
	 * Moves right one position, or collapses a selection to its later end when not extending it.
	 */
	public void moveRightWrapD(boolean selectMode) {
		if (hasSelection(184409343) && !selectMode) {
			moveCaretTo(Math.max(-1513845077 * caretColumn, -1896169033 * caretRow), selectMode, -301140991);
		} else if (-1896169033 * caretRow < document.getLength((byte) 75)) {
			moveCaretTo(1 + caretRow * -1896169033, selectMode, -1377466190);
		}
	}

	/**
	 * Moves to the start of the word before the caret.
	 */
	public void moveLeftC(boolean selectMode) {
		if (-1896169033 * caretRow > 0) {
			moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 - 1, (byte) 8).first, selectMode, -806437687);
		}
	}

	/**
	 * Moves to the start of the word before the caret.
	 */
	public void moveLeftD(boolean selectMode) {
		if (-1896169033 * caretRow > 0) {
			moveCaretTo((Integer) findLineBounds(caretRow * -1896169033 - 1, (byte) 8).first, selectMode, -1108090646);
		}
	}

	/**
	 * Returns the bounds of the word around position, with words split by isWordChar (space, tab,
	 * line feed). Start is just after the previous separator, or 0; end is the next separator at
	 * or after position, or the text length. Example: with "ab cd", position 4 gives (3, 5), and
	 * position 2, on the space, gives (0, 2).
	 */
	Pair findLineBounds(int position, byte check) {
		try {
			int lineCount = document.getLength((byte) 63);
			int start = 0;
			int end = lineCount;
			for (int i = position; i > 0; --i) {
				if (isWordChar(document.getGlyph(i - 1, (byte) 28).character, -1787897975)) {
					start = i;
					break;
				}
			}
			int i = position;
			while (i < lineCount) {
				if (check != 8) {
					throw new IllegalStateException();
				}
				if (!isWordChar(document.getGlyph(i, (byte) 88).character, -1787897975)) {
					i++;
					continue;
				}
				if (check != 8) {
					throw new IllegalStateException();
				}
				end = i;
				break;
			}
			return new Pair(start, end);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cc(" + ')');
		}
	}

	public void moveUpC(boolean selectMode) {
		if (caretRow * -2085401465 < document.getLength((byte) 106)) {
			moveCaretTo((Integer) findLineBounds(caretRow * 397476066 + 1, (byte) 8).second, selectMode, -878524150);
		}
	}

	/**
	 * Pastes: if the clipboard offers a string, characters the current mode rejects are removed,
	 * any selection is deleted, the text is inserted at the caret and the selection ends move to
	 * the values insertText returns. Then the limits are applied and changeListener is told. A
	 * null clipboard content or a non-string content does nothing.
	 */
	public void pasteFromClipboardAlt(Clipboard clipboard, int check) {
		try {
			Transferable clipboardContent = clipboard.getContents(null);
			if (null != clipboardContent) {
				if (check <= -623242344) {
					throw new IllegalStateException();
				}
				if (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					try {
						String clip = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
						clip = stripInvalid(clip, -2144438361);
						handlePending((short) 128);
						// Inserting after handlePending makes the pasted text replace the
						// selection; the insertText ScaledValue supplies the new ends, as
						// insertChar does in typeChar.
						ScaledValue scaledValue = document.insertText(clip, -1896169033 * caretRow, seed * 1593022913, -2128379129);
						setCaretRowColumn(scaledValue.getIndexedValue(-1795688424), scaledValue.getIndexedValue(-2103257034), -342774190);
						ensureCursorVisible((byte) 5);
						fireChange((byte) 1);
					} catch (Exception exception) {
						// unreadable clipboard content is ignored
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bn(" + ')');
		}
	}

	public void setPendingCountChecked(int count, byte check) {
		try {
			pendingCount = -1327718465 * count;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.az(" + ')');
		}
	}

	/**
	 * Moves one line up; nothing happens at index 0.
	 */
	public void lineUpB(boolean selectMode) {
		if (caretRow * -1896169033 > 0) {
			moveCaretTo(document.offsetByLines(-1896169033 * caretRow, -1, (byte) 87), selectMode, -1137857881);
		}
	}

	public void lineUpC(boolean selectMode) {
		if (caretRow * -2031061879 > 0) {
			moveCaretTo(document.offsetByLines(364738113 * caretRow, -1, (byte) 11), selectMode, -807769546);
		}
	}

	/**
	 * Reads pendingCount back through the multiplier 980897855.
	 */
	public int getPendingCount() {
		return pendingCount * 980897855;
	}

	/**
	 * Moves one line down; nothing happens at the end of the text.
	 */
	public void pageUpAlt(boolean selectMode) {
		if (caretRow * -1896169033 < document.getLength((byte) 65)) {
			moveCaretTo(document.offsetByLines(-1896169033 * caretRow, 1, (byte) -19), selectMode, -794444738);
		}
	}

	public void scrollPageUpAlt(boolean selectMode) {
		if (caretRow * -1896169033 > 0) {
			int step = computeScrollStep(1627644285);
			moveCaretTo(document.offsetByLines(2050650596 * caretRow, -step, (byte) -18), selectMode, -1619787836);
		}
	}

	/**
	 * Moves down by a page of computeScrollStep lines; nothing happens at the end of the text.
	 */
	public void moveDownD(boolean selectMode) {
		if (-1896169033 * caretRow < document.getLength((byte) 77)) {
			int step = computeScrollStep(-1469073154);
			moveCaretTo(document.offsetByLines(-1896169033 * caretRow, step, (byte) -66), selectMode, -2097199608);
		}
	}

	/**
	 * Moves down by a page of computeScrollStep lines.
	 */
	public void moveDownE(boolean selectMode) {
		if (-1896169033 * caretRow < document.getLength((byte) 7)) {
			int step = computeScrollStep(-418580610);
			moveCaretTo(document.offsetByLines(-1896169033 * caretRow, step, (byte) -7), selectMode, -1413354158);
		}
	}

	public void moveToRowStart(boolean selectMode) {
		Pair lineBounds = document.getRange(0, -1896169033 * caretRow, (byte) -47).getEndPosition(-1077263555);
		moveCaretTo(document.getIndexAt((Integer) lineBounds.first, 1472516571 * scrollY + 2025917848 * padY, -54250493), selectMode, -345639907);
	}

	/**
	 * Returns true when the line limit is above 1.
	 */
	public boolean hasMultipleLinesAlt() {
		return getLineCountValue(1407464466) > 1;
	}

	/**
	 * Moves to the index at the caret's x on the bottom edge of the view, as moveToViewBottom
	 * does.
	 */
	public void moveToEndAlt(boolean selectMode) {
		Pair lineBounds = document.getRange(0, -1896169033 * caretRow, (byte) 14).getEndPosition(743034448);
		moveCaretTo(document.getIndexAt((Integer) lineBounds.first, 1349805081 * scrollY + 1971877053 * padY, 1361876853), selectMode, -836395745);
	}

	/**
	 * Same click handling as handleClickAlt.
	 */
	public void handleClickC(int x, int y, boolean shiftHeld, boolean ctrlHeld) {
		int clickIndex;
		if (!active) {
			clickIndex = 0;
		} else {
			x += scrollX * -1273574081;
			y += 1349805081 * scrollY;
			Pair origin = getOriginTuple((byte) -8);
			clickIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, -1860837134);
		}
		Pair targetLine;
		if (shiftHeld && ctrlHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			orderRange(findLineBounds(anchorColumn * 502615579, (byte) 8), targetLine, -1725563958);
		} else if (shiftHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 2064085133);
			anchorColumn = (Integer) targetLine.first * 834984979;
		} else if (ctrlHeld) {
			setCaretRowColumn(anchorColumn * 502615579, clickIndex, -1430434321);
		} else {
			if (blinkDelay * 2065933361 > 0 && (anchorColumn * 502615579) == clickIndex) {
				if (caretRow * -1896169033 == caretColumn * -1513845077) {
					dragMode = -1023983287;
					targetLine = findLineBounds(clickIndex, (byte) 8);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1934033636);
				} else {
					dragMode = -2047966574;
					targetLine = findLineRange(clickIndex, (byte) 103);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1218181833);
				}
			} else {
				dragMode = 0;
				setCaretRowColumn(clickIndex, clickIndex, -926774687);
				anchorColumn = clickIndex * 834984979;
			}
			blinkDelay = 198846569;
		}
	}

	/**
	 * Same click handling as handleClickAlt.
	 */
	public void handleClickD(int x, int y, boolean shiftHeld, boolean ctrlHeld) {
		int clickIndex;
		if (!active) {
			clickIndex = 0;
		} else {
			x += scrollX * -1273574081;
			y += 1349805081 * scrollY;
			Pair origin = getOriginTuple((byte) -39);
			clickIndex = document.getIndexAt(x - (Integer) origin.first, y - (Integer) origin.second, -140481614);
		}
		Pair targetLine;
		if (shiftHeld && ctrlHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			orderRange(findLineBounds(anchorColumn * 502615579, (byte) 8), targetLine, 1711266208);
		} else if (shiftHeld) {
			dragMode = -1023983287;
			targetLine = findLineBounds(clickIndex, (byte) 8);
			setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1156776350);
			anchorColumn = (Integer) targetLine.first * 834984979;
		} else if (ctrlHeld) {
			setCaretRowColumn(anchorColumn * 502615579, clickIndex, 664484371);
		} else {
			if (blinkDelay * 2065933361 > 0 && (anchorColumn * 502615579) == clickIndex) {
				if (caretRow * -1896169033 == caretColumn * -1513845077) {
					dragMode = -1023983287;
					targetLine = findLineBounds(clickIndex, (byte) 8);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, 1356134877);
				} else {
					dragMode = -2047966574;
					targetLine = findLineRange(clickIndex, (byte) 127);
					setCaretRowColumn((Integer) targetLine.first, (Integer) targetLine.second, -104768636);
				}
			} else {
				dragMode = 0;
				setCaretRowColumn(clickIndex, clickIndex, -1887081330);
				anchorColumn = clickIndex * 834984979;
			}
			blinkDelay = 198846569;
		}
	}

	/**
	 * Forwards the value to document.setHorizontalAlignment.
	 */
	public void setHistoryLimitD(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, -574284027);
	}

	/**
	 * Same as setFocus with guards: focus only when both requested and enabled, and the selection
	 * collapses onto caretRow when focus is lost. It returns whether focus changed.
	 */
	public boolean setFocusChecked(boolean focusValue, byte check) {
		try {
			boolean effectiveFocus;
			if (focusValue) {
				if (check >= 6) {
					throw new IllegalStateException();
				}
				if (enabled) {
					if (check >= 6) {
						throw new IllegalStateException();
					}
					effectiveFocus = true;
				} else {
					effectiveFocus = false;
				}
			} else {
				effectiveFocus = false;
			}
			boolean isChange;
			if (focused != effectiveFocus) {
				if (check >= 6) {
					throw new IllegalStateException();
				}
				isChange = true;
			} else {
				isChange = false;
			}
			focused = effectiveFocus;
			if (!focused) {
				setCaretRowColumn(-1896169033 * caretRow, caretRow * -1896169033, 614125994);
			}
			return isChange;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.ad(" + ')');
		}
	}

	/**
	 * Same limit pass as ensureCursorVisible without guards: it cuts past markerPosition, cuts
	 * extra lines, then lowers the selection ends to the new length.
	 */
	boolean updateWithChecks() {
		if (!isActive((byte) 52)) {
			return false;
		}
		boolean modified = false;
		if (document.getLength((byte) 104) > 1092874469 * markerPosition) {
			document.deleteRange(markerPosition * 1092874469, document.getLength((byte) 74), (byte) 83);
			modified = true;
		}
		int totalLines = getLineCountValue(1162102210);
		if (document.getLineCount((byte) -128) > totalLines) {
			int lastLine = document.offsetByLines(0, totalLines, (byte) -56) - 1;
			document.deleteRange(lastLine, document.getLength((byte) 46), (byte) 53);
			modified = true;
		}
		if (modified) {
			int row = -1896169033 * caretRow;
			int col = caretColumn * -1513845077;
			int length = document.getLength((byte) 108);
			row = -1896169033 * caretRow > length ? length : row;
			col = -1513845077 * caretColumn > length ? length : col;
			setCaretRowColumn(col, row, -923964026);
		}
		return modified;
	}

	/**
	 * Moves left one position, or collapses a selection to its earlier end when shift is not held.
	 * Any check of 0 or more throws on those paths, so only negative values move the caret.
	 */
	public void leftClick(boolean shiftHeld, byte check) {
		try {
			if (hasSelection(-799884731)) {
				if (check >= 0) {
					throw new IllegalStateException();
				} else if (!shiftHeld) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					moveCaretTo(Math.min(caretColumn * -1513845077, caretRow * -1896169033), shiftHeld, -649193526);
					return;
				}
			}
			if (caretRow * -1896169033 > 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				moveCaretTo(caretRow * -1896169033 - 1, shiftHeld, -2121014367);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bo(" + ')');
		}
	}

	/**
	 * Copies the selection to the clipboard if it yields non-empty text, as copyToClipboard does.
	 */
	public void copyAlt(Clipboard clipboard) {
		TextView textView = document.getRange(-1513845077 * caretColumn, caretRow * -1896169033, (byte) -53);
		if (!textView.isEmpty(-1548182070)) {
			String text = textView.getSubstring(-1175363928);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	public void moveToRowStartAlt(boolean selectMode) {
		Pair lineBounds = document.getRange(0, -825032071 * caretRow, (byte) -79).getEndPosition(-1278612836);
		moveCaretTo(document.getIndexAt((Integer) lineBounds.first, 2037464116 * scrollY + 1971877053 * padY, -1625297024), selectMode, -1441694141);
	}

	/**
	 * Pastes from the clipboard with the same steps as pasteFromClipboardAlt; an unreadable string
	 * is ignored.
	 */
	public void copyB(Clipboard clipboard) {
		Transferable clipboardContent = clipboard.getContents(null);
		if (null != clipboardContent && (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
			try {
				String clip = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
				clip = stripInvalid(clip, -2133899347);
				handlePending((short) 128);
				ScaledValue scaledValue = document.insertText(clip, -1896169033 * caretRow, seed * 1593022913, -1955273602);
				setCaretRowColumn(scaledValue.getIndexedValue(-1563640358), scaledValue.getIndexedValue(-967932780), -2137977381);
				ensureCursorVisible((byte) 6);
				fireChange((byte) -13);
			} catch (Exception exception) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Scrolls up one line height, stopping at 0.
	 */
	public void scrollUpB() {
		scrollY = Math.max(0, scrollY * 1349805081 - document.getLineHeight((byte) -26)) * -33900503;
	}

	/**
	 * Returns the number of lines per page: padY divided by the line height, rounded toward zero.
	 * Example: padY 100 and line height 12 give 8. A line height of 0 throws ArithmeticException,
	 * which is rethrown wrapped.
	 */
	int computeScrollStep(int check) {
		try {
			return padY * 1971877053 / document.getLineHeight((byte) -2);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cj(" + ')');
		}
	}

	/**
	 * Same covering rule as orderRange with targetLine as the source and anchorLine as the target.
	 */
	void ensureOrderAlt(Pair targetLine, Pair anchorLine) {
		if (((Integer) anchorLine.first).intValue() < ((Integer) targetLine.first).intValue()) {
			setCaretRowColumn((Integer) targetLine.second, (Integer) anchorLine.first, -920346672);
		} else {
			setCaretRowColumn((Integer) targetLine.first, (Integer) anchorLine.second, 293312281);
		}
	}

	/**
	 * Scrolls down one line height, capped at contentHeight - padY and floored at 0.
	 */
	public void scrollDownAlt() {
		scrollY = Math.min(Math.max(0, document.getContentHeight(-1787217158) - padY * 1971877053), 1349805081 * scrollY + document.getLineHeight((byte) 20)) * -33900503;
	}

	void moveCaretToRow(int row, boolean modeToggle) {
		if (modeToggle) {
			setCaretRowColumn(caretColumn * -365543286, row, 1513046477);
		} else {
			setCaretRowColumn(row, row, 114953602);
		}
	}

	/**
	 * Stores the listener in changeListener, the one fireChange notifies, not in
	 * selectionListener.
	 */
	public void setSelectionListenerAlt(EditListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Stores the listener in changeListener, as setSelectionListenerAlt does.
	 */
	public void setSelectionListenerB(EditListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Stores the listener that setCaretRowColumn notifies on selection changes.
	 */
	public void setSelectionListener(EditListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Stores the listener that setCaretRowColumn notifies on selection changes.
	 */
	public void setSelectionListenerC(EditListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Returns the live document object.
	 */
	public NameLookup getDocumentAlt() {
		return this.document;
	}

	/**
	 * Returns the caret index, the moving end of the selection.
	 */
	public int getCaretRowValue(byte check) {
		try {
			return -1896169033 * caretRow;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cm(" + ')');
		}
	}

	public TextView getSelectionB() {
		return document.getRange(392657607 * caretColumn, -1896169033 * caretRow, (byte) 1);
	}

	/**
	 * Returns document.getMaxLines.
	 */
	public int getLengthB() {
		return document.getMaxLines((byte) 119);
	}

	/**
	 * Forwards the value to document.setVerticalAlignment.
	 */
	public void setIndentAlt(int indent) {
		document.setVerticalAlignment(indent, (byte) 110);
	}

	public boolean isFocusAlt() {
		return focused;
	}

	/**
	 * Reads pendingCount back through the same multiplier as getPendingCount.
	 */
	public int getPendingCountChecked(byte check) {
		try {
			return pendingCount * 980897855;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cd(" + ')');
		}
	}

	public boolean isEnabledContains() {
		return this.enabled;
	}

	/**
	 * Backspace: unless a selection was deleted instead, removes the position before the caret
	 * through document.deleteChar and collapses the ends to the returned index. Nothing happens at
	 * index 0.
	 */
	public void moveCaretRight2(byte check) {
		try {
			if (!handlePending((short) 128) && -1896169033 * caretRow > 0) {
				int tabStop = document.deleteChar(-1896169033 * caretRow - 1, (byte) -110);
				fireChange((byte) 114);
				setCaretRowColumn(tabStop, tabStop, -1455556463);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.aa(" + ')');
		}
	}

	public boolean isBlinkingC() {
		return isFocused(69189421) && -1756736281 * blinkTimer % REDRAW_LIMIT < 30;
	}

	/**
	 * True while focused and in the first half of the blink cycle, that is, the timer below 30 of
	 * REDRAW_LIMIT's 60 ticks.
	 */
	public boolean isBlinkingB() {
		return isFocused(10960789) && (-750548211 * blinkTimer) % REDRAW_LIMIT < 30;
	}

	public int getCaretRowAlt() {
		return -1896169033 * caretRow;
	}

	public int getCaretRowB() {
		return 2050822397 * caretRow;
	}

	public int getCaretColumnAlt() {
		return -1513845077 * caretColumn;
	}

	public int getScrollYB() {
		return scrollY * 1349805081;
	}

	/**
	 * Moves the caret to index 0, extending the selection when selectMode is set.
	 */
	public void moveToHome(boolean selectMode, byte check) {
		try {
			moveCaretTo(0, selectMode, -1463913702);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.be(" + ')');
		}
	}

	/**
	 * Moves one line up through offsetByLines(caret, -1); nothing happens at index 0.
	 */
	public void lineUp(boolean selectMode, byte check) {
		try {
			if (caretRow * -1896169033 > 0) {
				moveCaretTo(document.offsetByLines(-1896169033 * caretRow, -1, (byte) 42), selectMode, -1997128888);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bs(" + ')');
		}
	}

	/**
	 * Gives both NameLookups the font and activates the field, then re-runs the scroll and caret
	 * clamps that were skipped while inactive and applies the limits. It returns true if the field
	 * was inactive before, if either clamp changed a value, or if the trim cut text.
	 */
	boolean applyFont(BaseFont font, byte check) {
		try {
			boolean changed = !active;
			document.setFont(font, (byte) -51);
			history.setFont(font, (byte) -41);
			active = true;
			// The non-short-circuit | makes both the scroll and the caret re-clamp run even when
			// the first already reports a change.
			changed = changed | setScrollChecked(-1273574081 * scrollX, 1349805081 * scrollY, (byte) 46)
					| setCaretRowColumn(caretColumn * -1513845077, -1896169033 * caretRow, 1645070775);
			if (ensureCursorVisible((byte) 21)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				fireChange((byte) -23);
				changed = true;
			}
			return changed;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.an(" + ')');
		}
	}

	/**
	 * Same as setInputMode without guards.
	 */
	public boolean setInputModeC(int inputMode) {
		mode = inputMode * -1644011311;
		String text = document.getText((byte) -68);
		int length = text.length();
		String filtered = stripInvalid(text, -2141677676);
		if (filtered.length() != length) {
			document.setText(filtered, (byte) 3);
			setScrollChecked(scrollX * -1273574081, 1349805081 * scrollY, (byte) 46);
			ensureCursorVisible((byte) 19);
			fireChange((byte) 78);
			return true;
		}
		return false;
	}

	/**
	 * Returns the TextView between the selection ends in caretColumn, caretRow order, wrapping any
	 * runtime failure.
	 */
	public TextView getSelectionChecked(byte check) {
		try {
			return document.getRange(-1513845077 * caretColumn, -1896169033 * caretRow, (byte) -31);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.bf(" + ')');
		}
	}

	public int getScrollYC() {
		return scrollY * 1349805081;
	}

	/**
	 * Returns document.getMaxWidth.
	 */
	public int getMaxWidthAlt() {
		return document.getMaxWidth(-448656674);
	}

	/**
	 * Stores the enabled flag and drops focus when disabled.
	 */
	public void setEnabledValueAlt(boolean enabledValue) {
		this.enabled = enabledValue;
		this.focused = enabledValue ? focused : false;
	}

	/**
	 * Forwards the value to document.setHorizontalAlignment.
	 */
	public void setHistoryLimitE(int historyLimit) {
		document.setHorizontalAlignment(historyLimit, 54719258);
	}

	/**
	 * Reads back the character limit.
	 */
	public int getMarkerPositionAlt() {
		return 1092874469 * markerPosition;
	}

	public int getScrollYAlt() {
		return scrollY * 1349805081;
	}

	/**
	 * Returns document.getMaxLines.
	 */
	public int getLengthD() {
		return document.getMaxLines((byte) 89);
	}

	/**
	 * Returns document.getMaxLines.
	 */
	public int getLengthE() {
		return document.getMaxLines((byte) 54);
	}

	/**
	 * Moves to the start of the caret's line.
	 */
	public void moveCaretLeftB(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(caretRow * -1896169033, (byte) 81).first, selectMode, -2012500476);
	}

	public int getPendingCountAlt() {
		return pendingCount * 980897855;
	}

	/**
	 * True when the two selection ends differ.
	 */
	boolean hasSelectionAlt() {
		return -1513845077 * caretColumn != caretRow * -1896169033;
	}

	public int getPendingCountB() {
		return pendingCount * 980897855;
	}

	/**
	 * Returns document.getVerticalAlignment.
	 */
	public int getLimitAlt() {
		return document.getVerticalAlignment((short) 18483);
	}

	/**
	 * Returns the current input mode.
	 */
	public int getModeAlt() {
		return mode * 535951409;
	}

	public int getModeB() {
		return mode * 535951409;
	}

	public int getModeC() {
		return mode * 535951409;
	}

	public int getMode() {
		return mode * 2143761682;
	}

	public int getLineCountB() {
		return document.getHorizontalAlignment(-1162026785);
	}

	public int getLineCountD() {
		return document.getHorizontalAlignment(-1754392667);
	}

	/**
	 * Same activation as applyFont without guards.
	 */
	boolean applyFontAlt(BaseFont font) {
		boolean changed = !active;
		document.setFont(font, (byte) -16);
		history.setFont(font, (byte) -89);
		active = true;
		changed = changed | setScrollChecked(-1273574081 * scrollX, 1349805081 * scrollY, (byte) 46)
				| setCaretRowColumn(caretColumn * -1513845077, -1896169033 * caretRow, 707564469);
		if (ensureCursorVisible((byte) 109)) {
			fireChange((byte) -29);
			changed = true;
		}
		return changed;
	}

	boolean updateWithChecksB() {
		if (!isActive((byte) 70)) {
			return false;
		}
		boolean modified = false;
		if (document.getLength((byte) 5) > 1092874469 * markerPosition) {
			document.deleteRange(markerPosition * 1092874469, document.getLength((byte) 65), (byte) -9);
			modified = true;
		}
		int totalLines = getLineCountValue(1671085336);
		if (document.getLineCount((byte) -66) > totalLines) {
			int lastLine = document.offsetByLines(0, totalLines, (byte) -10) - 1;
			document.deleteRange(lastLine, document.getLength((byte) 29), (byte) 74);
			modified = true;
		}
		if (modified) {
			int row = -1896169033 * caretRow;
			int col = caretColumn * 1981365095;
			int length = document.getLength((byte) 115);
			row = 2092956504 * caretRow > length ? length : row;
			col = -1513845077 * caretColumn > length ? length : col;
			setCaretRowColumn(col, row, 561598916);
		}
		return modified;
	}

	/**
	 * True when the two selection ends differ.
	 */
	boolean hasSelectionB() {
		return -1513845077 * caretColumn != caretRow * -1896169033;
	}

	/**
	 * Moves to the start of the caret's line.
	 */
	public void moveCaretLeftC(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(caretRow * -1896169033, (byte) 44).first, selectMode, -1005395935);
	}

	/**
	 * True when the two selection ends differ.
	 */
	boolean hasSelectionC() {
		return -1513845077 * caretColumn != caretRow * -1896169033;
	}

	/**
	 * Same filter copy as stripInvalid without guards; a null text throws NullPointerException
	 * unwrapped.
	 */
	String stripInvalidAlt(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isIdentifierChar(c, (byte) 32)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Same filter copy as stripInvalid without guards.
	 */
	String stripInvalidB(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isIdentifierChar(c, (byte) 72)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	boolean applyFontB(BaseFont font) {
		boolean changed = !active;
		document.setFont(font, (byte) -36);
		history.setFont(font, (byte) 0);
		active = true;
		changed = changed | setScrollChecked(-2023737508 * scrollX, 1820576876 * scrollY, (byte) 46)
				| setCaretRowColumn(caretColumn * -1513845077, 1771869725 * caretRow, -27385320);
		if (ensureCursorVisible((byte) 49)) {
			fireChange((byte) 19);
			changed = true;
		}
		return changed;
	}

	/**
	 * Same covering rule as orderRange.
	 */
	void ensureOrderB(Pair first, Pair second) {
		if (((Integer) second.first).intValue() < ((Integer) first.first).intValue()) {
			setCaretRowColumn((Integer) first.second, (Integer) second.first, -1538184560);
		} else {
			setCaretRowColumn((Integer) first.first, (Integer) second.second, 13416881);
		}
	}

	/**
	 * Same word scan as findLineBounds without guards, returning (start, end) around position.
	 */
	Pair findWordBounds(int position) {
		int lineCount = document.getLength((byte) 54);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (isWordChar(document.getGlyph(i - 1, (byte) 68).character, -1787897975)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (isWordChar(document.getGlyph(i, (byte) 98).character, -1787897975)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Same word scan as findLineBounds without guards.
	 */
	Pair findWordBoundsB(int position) {
		int lineCount = document.getLength((byte) 49);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (isWordChar(document.getGlyph(i - 1, (byte) 62).character, -1787897975)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (isWordChar(document.getGlyph(i, (byte) 95).character, -1787897975)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Same word scan as findLineBounds without guards.
	 */
	Pair findWordBoundsC(int position) {
		int lineCount = document.getLength((byte) 102);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (isWordChar(document.getGlyph(i - 1, (byte) 3).character, -1787897975)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (isWordChar(document.getGlyph(i, (byte) 62).character, -1787897975)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Same word scan as findLineBounds without guards.
	 */
	Pair findWordBoundsD(int position) {
		int lineCount = document.getLength((byte) 94);
		int start = 0;
		int end = lineCount;
		for (int i = position; i > 0; --i) {
			if (isWordChar(document.getGlyph(i - 1, (byte) 120).character, -1787897975)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < lineCount; ++i) {
			if (isWordChar(document.getGlyph(i, (byte) 67).character, -1787897975)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/**
	 * Returns document.getHorizontalAlignment, wrapping any runtime failure.
	 */
	public int getLineCount(byte check) {
		try {
			return document.getHorizontalAlignment(-456032265);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cs(" + ')');
		}
	}

	public NameLookup getHistoryAlt() {
		return history;
	}

	/**
	 * Same tick as tickBlink, except that any check other than 1 returns before the repeat-click
	 * window is stepped down, leaving only the blink timer advanced.
	 */
	void clockTick(byte check) {
		try {
			blinkTimer = (blinkTimer * -750548211 + 1) % REDRAW_LIMIT * -446547003;
			if (blinkDelay * 2065933361 > 0) {
				if (check != 1) {
					return;
				}
				blinkDelay -= 1897739473;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.aq(" + ')');
		}
	}

	boolean updateWithChecksC() {
		if (!isActive((byte) 51)) {
			return false;
		}
		boolean modified = false;
		if (document.getLength((byte) 32) > 1092874469 * markerPosition) {
			document.deleteRange(markerPosition * 778903999, document.getLength((byte) 84), (byte) -100);
			modified = true;
		}
		int totalLines = getLineCountValue(583476505);
		if (document.getLineCount((byte) -24) > totalLines) {
			int lastLine = document.offsetByLines(0, totalLines, (byte) -23) - 1;
			document.deleteRange(lastLine, document.getLength((byte) 92), (byte) 70);
			modified = true;
		}
		if (modified) {
			int row = -1896169033 * caretRow;
			int col = caretColumn * -1513845077;
			int length = document.getLength((byte) 63);
			row = 1186160975 * caretRow > length ? length : row;
			col = -1513845077 * caretColumn > length ? length : col;
			setCaretRowColumn(col, row, -319228626);
		}
		return modified;
	}

	/**
	 * Same limit pass as ensureCursorVisible without guards.
	 */
	boolean updateWithChecksD() {
		if (!isActive((byte) 72)) {
			return false;
		}
		boolean modified = false;
		if (document.getLength((byte) 60) > 1092874469 * markerPosition) {
			document.deleteRange(markerPosition * 1092874469, document.getLength((byte) 89), (byte) 23);
			modified = true;
		}
		int totalLines = getLineCountValue(1659929026);
		if (document.getLineCount((byte) -8) > totalLines) {
			int lastLine = document.offsetByLines(0, totalLines, (byte) -84) - 1;
			document.deleteRange(lastLine, document.getLength((byte) 27), (byte) 65);
			modified = true;
		}
		if (modified) {
			int row = -1896169033 * caretRow;
			int col = caretColumn * -1513845077;
			int length = document.getLength((byte) 6);
			row = -1896169033 * caretRow > length ? length : row;
			col = -1513845077 * caretColumn > length ? length : col;
			setCaretRowColumn(col, row, 1572803469);
		}
		return modified;
	}

	public void setPendingCountAlt(int count) {
		pendingCount = 2024150487 * count;
	}

	/**
	 * Moves to the end of the caret's line.
	 */
	public void moveCaretRightC(boolean selectMode) {
		moveCaretTo((Integer) findLineRange(-1896169033 * caretRow, (byte) 44).second, selectMode, -1677909740);
	}

	/**
	 * Same limit pass as ensureCursorVisible without guards.
	 */
	boolean updateWithChecksE() {
		if (!isActive((byte) 66)) {
			return false;
		}
		boolean modified = false;
		if (document.getLength((byte) 39) > 1092874469 * markerPosition) {
			document.deleteRange(markerPosition * 1092874469, document.getLength((byte) 68), (byte) -54);
			modified = true;
		}
		int totalLines = getLineCountValue(1570514858);
		if (document.getLineCount((byte) -83) > totalLines) {
			int lastLine = document.offsetByLines(0, totalLines, (byte) 92) - 1;
			document.deleteRange(lastLine, document.getLength((byte) 23), (byte) -8);
			modified = true;
		}
		if (modified) {
			int row = -1896169033 * caretRow;
			int col = caretColumn * -1513845077;
			int length = document.getLength((byte) 100);
			row = -1896169033 * caretRow > length ? length : row;
			col = -1513845077 * caretColumn > length ? length : col;
			setCaretRowColumn(col, row, 196376749);
		}
		return modified;
	}

	/**
	 * Same visibility test as isBlinkingB with guards: focused, and the blink timer below 30 of
	 * its 60-tick cycle.
	 */
	public boolean isBlinkingChecked(byte check) {
		try {
			if (isFocused(193047100)) {
				if (check >= 40) {
					throw new IllegalStateException();
				}
				if (-750548211 * blinkTimer % REDRAW_LIMIT < 30) {
					if (check >= 40) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cl(" + ')');
		}
	}

	void moveCaretToRowB(int row, boolean modeToggle) {
		if (modeToggle) {
			setCaretRowColumn(caretColumn * 1946265056, row, 44291729);
		} else {
			setCaretRowColumn(row, row, 678881341);
		}
	}

	void moveCaretToRowC(int row, boolean modeToggle) {
		if (modeToggle) {
			setCaretRowColumn(caretColumn * 1637358657, row, -529764741);
		} else {
			setCaretRowColumn(row, row, 1267001085);
		}
	}

	/**
	 * Lines per page: padY divided by the line height, rounded toward zero.
	 */
	int computeScrollStepB() {
		return padY * 1971877053 / document.getLineHeight((byte) -99);
	}

	/**
	 * Lines per page: padY divided by the line height, rounded toward zero.
	 */
	int computeScrollStepC() {
		return padY * 1971877053 / document.getLineHeight((byte) -41);
	}

	/**
	 * Scrolls just enough to keep a box around the caret in view. getEndPosition of the text
	 * before caretRow gives the caret point; the box reaches 10 left and right of it, 3 above, and
	 * 3 below plus one line height. If the box sticks out on the left or top, the view starts at
	 * its edge; if it sticks out on the right or bottom, the view ends at its edge. Example: caret
	 * x 250, scrollX 0 and padX 200 put the box right at 260, so scroll x becomes 60.
	 */
	void scrollToCaret() {
		Pair lineBounds = document.getRange(0, caretRow * -1896169033, (byte) 36).getEndPosition(1945386293);
		int scrollHeight = document.getLineHeight((byte) -7);
		int caretLeft = (Integer) lineBounds.first - 10;
		int caretRight = caretLeft + 20;
		int caretTop = (Integer) lineBounds.second - 3;
		int caretBottom = caretTop + 6 + scrollHeight;
		int viewLeft = -1273574081 * scrollX;
		int viewRight = viewLeft + -670226323 * padX;
		int viewTop = scrollY * 1349805081;
		int viewBottom = viewTop + padY * 1971877053;
		int newX = scrollX * -1273574081;
		int newY = scrollY * 1349805081;
		if (caretLeft < viewLeft) {
			newX = caretLeft;
		} else if (caretRight > viewRight) {
			newX = caretRight - padX * -670226323;
		}
		if (caretTop < viewTop) {
			newY = caretTop;
		} else if (caretBottom > viewBottom) {
			newY = caretBottom - padY * 1971877053;
		}
		// The clamp in setScrollChecked still applies, so near the content edges the view may stop
		// short of the computed offset.
		setScrollChecked(newX, newY, (byte) 46);
	}

	void scrollToCaretD() {
		Pair lineBounds = document.getRange(0, caretRow * -2076362695, (byte) -23).getEndPosition(680060161);
		int scrollHeight = document.getLineHeight((byte) 24);
		int caretLeft = (Integer) lineBounds.first - 10;
		int caretRight = caretLeft + 20;
		int caretTop = (Integer) lineBounds.second - 3;
		int caretBottom = caretTop + 6 + scrollHeight;
		int viewLeft = -1292446154 * scrollX;
		int viewRight = viewLeft + -2030871474 * padX;
		int viewTop = scrollY * -113648528;
		int viewBottom = viewTop + padY * 1971877053;
		int newX = scrollX * -1273574081;
		int newY = scrollY * 1349805081;
		if (caretLeft < viewLeft) {
			newX = caretLeft;
		} else if (caretRight > viewRight) {
			newX = caretRight - padX * -670226323;
		}
		if (caretTop < viewTop) {
			newY = caretTop;
		} else if (caretBottom > viewBottom) {
			newY = caretBottom - padY * 1141505643;
		}
		setScrollChecked(newX, newY, (byte) 46);
	}

	/**
	 * Same caret-box scroll as scrollToCaret.
	 */
	void scrollToCaretF() {
		Pair lineBounds = document.getRange(0, caretRow * -1896169033, (byte) -28).getEndPosition(1032709963);
		int scrollHeight = document.getLineHeight((byte) 80);
		int caretLeft = (Integer) lineBounds.first - 10;
		int caretRight = caretLeft + 20;
		int caretTop = (Integer) lineBounds.second - 3;
		int caretBottom = caretTop + 6 + scrollHeight;
		int viewLeft = -1273574081 * scrollX;
		int viewRight = viewLeft + -670226323 * padX;
		int viewTop = scrollY * 1349805081;
		int viewBottom = viewTop + padY * 1971877053;
		int newX = scrollX * -1273574081;
		int newY = scrollY * 1349805081;
		if (caretLeft < viewLeft) {
			newX = caretLeft;
		} else if (caretRight > viewRight) {
			newX = caretRight - padX * -670226323;
		}
		if (caretTop < viewTop) {
			newY = caretTop;
		} else if (caretBottom > viewBottom) {
			newY = caretBottom - padY * 1971877053;
		}
		setScrollChecked(newX, newY, (byte) 46);
	}

	/**
	 * Same caret-box scroll as scrollToCaret.
	 */
	void scrollToCaretB() {
		Pair lineBounds = document.getRange(0, -1896169033 * caretRow, (byte) -2).getEndPosition(225682784);
		int scrollHeight = document.getLineHeight((byte) 49);
		int caretLeft = (Integer) lineBounds.first - 10;
		int caretRight = caretLeft + 20;
		int caretTop = (Integer) lineBounds.second - 3;
		int caretBottom = caretTop + 6 + scrollHeight;
		int viewLeft = -1273574081 * scrollX;
		int viewRight = viewLeft + -670226323 * padX;
		int viewTop = scrollY * 1349805081;
		int viewBottom = viewTop + padY * 1971877053;
		int newX = scrollX * -1273574081;
		int newY = scrollY * 1349805081;
		if (caretLeft < viewLeft) {
			newX = caretLeft;
		} else if (caretRight > viewRight) {
			newX = caretRight - padX * -670226323;
		}
		if (caretTop < viewTop) {
			newY = caretTop;
		} else if (caretBottom > viewBottom) {
			newY = caretBottom - padY * 1971877053;
		}
		setScrollChecked(newX, newY, (byte) 46);
	}

	/**
	 * Same caret-box scroll as scrollToCaret.
	 */
	void scrollToCaretE() {
		Pair lineBounds = document.getRange(0, caretRow * -1896169033, (byte) 52).getEndPosition(1919537427);
		int scrollHeight = document.getLineHeight((byte) -14);
		int caretLeft = (Integer) lineBounds.first - 10;
		int caretRight = caretLeft + 20;
		int caretTop = (Integer) lineBounds.second - 3;
		int caretBottom = caretTop + 6 + scrollHeight;
		int viewLeft = -1273574081 * scrollX;
		int viewRight = viewLeft + -670226323 * padX;
		int viewTop = scrollY * 1349805081;
		int viewBottom = viewTop + padY * 1971877053;
		int newX = scrollX * -1273574081;
		int newY = scrollY * 1349805081;
		if (caretLeft < viewLeft) {
			newX = caretLeft;
		} else if (caretRight > viewRight) {
			newX = caretRight - padX * -670226323;
		}
		if (caretTop < viewTop) {
			newY = caretTop;
		} else if (caretBottom > viewBottom) {
			newY = caretBottom - padY * 1971877053;
		}
		setScrollChecked(newX, newY, (byte) 46);
	}

	/**
	 * Notifies changeListener if one is set, as fireChange does without guards.
	 */
	void notifyChange() {
		if (changeListener != null) {
			changeListener.onIndex(2068976754);
		}
	}

	/**
	 * Notifies changeListener if one is set.
	 */
	void fireChangeAlt() {
		if (changeListener != null) {
			changeListener.onIndex(2112007142);
		}
	}

	/**
	 * Moves right one position, or collapses a selection to its later end when not extending it.
	 */
	public void moveCaretDownAlt(boolean selectMode) {
		if (hasSelection(-32416902) && !selectMode) {
			moveCaretTo(Math.max(-1513845077 * caretColumn, -1896169033 * caretRow), selectMode, -2061459293);
		} else if (-1896169033 * caretRow < document.getLength((byte) 31)) {
			moveCaretTo(1 + caretRow * -1896169033, selectMode, -1259346894);
		}
	}

	/**
	 * Same filter as isIdentifierChar without guards.
	 */
	boolean isIdentifierCharB(int ch) {
		switch (mode * 535951409) {
			case 1:
				return CameraSettings.isLetter((char) ch, -81136549);
			case 2:
				return WavThreadFactory.isAlphanumeric((char) ch, -2017618902);
			case 3:
				return WorldMapId.isDigit((char) ch, 1747708418);
			case 4: {
				char c = (char) ch;
				if (WorldMapId.isDigit(c, 1995455444)) {
					return true;
				}
				if (c != 'k' && 'K' != c && c != 'm' && 'M' != c && 'b' != c && 'B' != c) {
					return false;
				}
				return true;
			}
			default:
				return true;
		}
	}

	/**
	 * The caret-box scroll that setCaretRowColumn runs whenever caretRow moves; its callers pass
	 * check values that skip the early return and the throw. It has the same box and edge rules as
	 * scrollToCaret, and the result is clamped by setScrollChecked.
	 */
	void scrollToCaretAlt(int check) {
		try {
			Pair lineBounds = document.getRange(0, caretRow * -1896169033, (byte) -39).getEndPosition(-886673182);
			int scrollHeight = document.getLineHeight((byte) 22);
			int caretLeft = (Integer) lineBounds.first - 10;
			int caretRight = caretLeft + 20;
			int caretTop = (Integer) lineBounds.second - 3;
			int caretBottom = caretTop + 6 + scrollHeight;
			int viewLeft = -1273574081 * scrollX;
			int viewRight = viewLeft + -670226323 * padX;
			int viewTop = scrollY * 1349805081;
			int viewBottom = viewTop + padY * 1971877053;
			int newX = scrollX * -1273574081;
			int newY = scrollY * 1349805081;
			if (caretLeft < viewLeft) {
				if (check == -1504726760) {
					return;
				}
				newX = caretLeft;
			} else if (caretRight > viewRight) {
				if (check == -1504726760) {
					throw new IllegalStateException();
				}
				newX = caretRight - padX * -670226323;
			}
			if (caretTop < viewTop) {
				if (check == -1504726760) {
					return;
				}
				newY = caretTop;
			} else if (caretBottom > viewBottom) {
				if (check == -1504726760) {
					throw new IllegalStateException();
				}
				newY = caretBottom - padY * 1971877053;
			}
			setScrollChecked(newX, newY, (byte) 46);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ny.cx(" + ')');
		}
	}

	/**
	 * Same origin as getOrigin: document.alignX(padX) and alignY(padY).
	 */
	Pair getOriginAlt() {
		int originX = document.alignX(padX * -670226323, (byte) 33);
		int originY = document.alignY(padY * 1971877053, -1661550021);
		return new Pair(originX, originY);
	}
}
