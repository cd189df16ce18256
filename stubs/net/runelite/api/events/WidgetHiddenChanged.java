// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

import net.runelite.api.widgets.Widget;

/** A component was hidden or shown. */
public final class WidgetHiddenChanged {
	private final Widget widget;
	private final boolean hidden;

	public WidgetHiddenChanged(Widget widget, boolean hidden) {
		this.widget = widget;
		this.hidden = hidden;
	}

	public Widget getWidget() {
		return widget;
	}

	public boolean isHidden() {
		return hidden;
	}
}
