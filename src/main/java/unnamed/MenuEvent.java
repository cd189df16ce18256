package unnamed;

import net.runelite.rs.api.RSScriptEvent;

/**
 * A script to run because something happened to a widget: the handler holds the script id and
 * its arguments, as the widget's handler arrays do.
 */
public class MenuEvent extends DoublyLinkedNode implements RSScriptEvent {
	/** The widget the event happened on. */
	Widget2 widget;
	/** Script id first, then its arguments. */
	Object[] handler;
	/** Script call depth at which to run, read as stackIndex * 487300869. */
	int stackIndex;

	public MenuEvent() {
	}

	void setWidget(Widget2 widget, int guard) {
		this.widget = widget;
	}

	void setArgs(Object[] handler, byte guard) {
		this.handler = handler;
	}

	@Override
	public Object[] getArguments() {
		return this.handler;
	}
}
