// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** The client tells of a change; index is the element that changed, or -1 for the whole value. */
public final class WorldSelectionScreenToggled {
	private final int index;

	public WorldSelectionScreenToggled(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
