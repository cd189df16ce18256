// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** An actor gained or lost a spot animation; slot is the one that changed, or -1. */
public final class GraphicsCountChanged {
	private final Object actor;
	private final int slot;

	public GraphicsCountChanged(Object actor, int slot) {
		this.actor = actor;
		this.slot = slot;
	}

	public Object getActor() {
		return actor;
	}

	public int getSlot() {
		return slot;
	}
}
