// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

public final class BeforeRenderWidgetLayer {
	private final Object[] widgets;
	private final int parentId;

	public BeforeRenderWidgetLayer(Object[] widgets, int parentId) {
		this.widgets = widgets;
		this.parentId = parentId;
	}

	public Object[] getWidgets() {
		return widgets;
	}

	public int getParentId() {
		return parentId;
	}
}
