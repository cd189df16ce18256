// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

public final class WidgetLoaded {
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
