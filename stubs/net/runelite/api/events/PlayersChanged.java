// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

import net.runelite.api.WorldView;

/** A world view tells of a change to its player slots; index is the slot, or -1 for all. */
public final class PlayersChanged {
	private final WorldView worldView;
	private final int index;

	public PlayersChanged(WorldView worldView, int index) {
		this.worldView = worldView;
		this.index = index;
	}

	public WorldView getWorldView() {
		return worldView;
	}

	public int getIndex() {
		return index;
	}
}
