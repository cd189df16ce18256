// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.unethicalite.api.events;

import net.runelite.api.packets.PacketBufferNode;

public final class PacketSent {
	private final PacketBufferNode packetBufferNode;

	public PacketSent(PacketBufferNode packetBufferNode) {
		this.packetBufferNode = packetBufferNode;
	}

	public PacketBufferNode getPacketBufferNode() {
		return packetBufferNode;
	}
}
