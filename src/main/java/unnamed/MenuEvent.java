/*
 * Carries one pending widget script call: the handler array plus the event's context values
 * (widget, mouse, menu op, target, keys). It extends a doubly linked node, so it can sit in a
 * linked list. Callers fill the fields and set the handler; when the script starts, each
 * placeholder argument is replaced by the matching field here.
 */
package unnamed;

import net.runelite.rs.api.RSScriptEvent;

/**
 * A script to run because something happened to a widget: the handler holds the script id and
 * its arguments, as the widget's handler arrays do. An int argument equal to one of the
 * placeholders below is replaced by that value of the event when the script starts; the tree
 * shows no such values, so the project defines them at the bottom of the int range, far from the
 * constants scripts use.
 */
public class MenuEvent extends DoublyLinkedNode implements RSScriptEvent {
	/**
	 * Consecutive values just above Integer.MIN_VALUE, all distinct, so each placeholder maps to
	 * exactly one field.
	 */
	static final int WIDGET_ID = Integer.MIN_VALUE + 1;
	static final int WIDGET_INDEX = Integer.MIN_VALUE + 2;
	static final int MOUSE_X = Integer.MIN_VALUE + 3;
	static final int MOUSE_Y = Integer.MIN_VALUE + 4;
	static final int OP_INDEX = Integer.MIN_VALUE + 5;
	static final int TARGET_ID = Integer.MIN_VALUE + 6;
	static final int TARGET_INDEX = Integer.MIN_VALUE + 7;
	static final int KEY_CODE = Integer.MIN_VALUE + 8;
	static final int KEY_CHAR = Integer.MIN_VALUE + 9;

	/** The widget the event happened on. */
	Widget2 widget;
	/** Script id first, then its arguments. */
	Object[] handler;
	/** Script call depth at which to run, read as stackIndex * 487300869. */
	int stackIndex;
	/** The mouse position and the menu op chosen (1 for the first). */
	int mouseX;
	int mouseY;
	int opIndex;
	/** The widget a drag or a targeted op ended on, or null. */
	Widget2 targetWidget;
	/** The key pressed and the character it typed. */
	int keyCode;
	int keyChar;

	public MenuEvent() {
	}

	/**
	 * Stores the reference only; no argument substitution happens here.
	 */
	void setWidget(Widget2 widget, int guard) {
		this.widget = widget;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show through getArguments.
	 */
	void setArgs(Object[] handler, byte guard) {
		this.handler = handler;
	}

	/**
	 * The same array as set, with the script id at index 0 and the arguments after it.
	 */
	@Override
	public Object[] getArguments() {
		return this.handler;
	}
}
