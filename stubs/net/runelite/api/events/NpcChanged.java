// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

import net.runelite.rs.api.RSNPCComposition;

/** An NPC is about to take another definition; null when it leaves the view. */
public final class NpcChanged {
	private final Object npc;
	private final RSNPCComposition composition;

	public NpcChanged(Object npc, RSNPCComposition composition) {
		this.npc = npc;
		this.composition = composition;
	}

	public Object getNpc() {
		return npc;
	}

	public RSNPCComposition getComposition() {
		return composition;
	}
}
