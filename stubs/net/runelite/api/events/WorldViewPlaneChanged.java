// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

import net.runelite.api.WorldView;

/** A world view moved to another plane. */
public final class WorldViewPlaneChanged {
	private final WorldView worldView;

	public WorldViewPlaneChanged(WorldView worldView) {
		this.worldView = worldView;
	}

	public WorldView getWorldView() {
		return worldView;
	}
}
