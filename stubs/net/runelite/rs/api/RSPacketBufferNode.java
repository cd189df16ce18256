// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.packets.PacketBufferNode;

public interface RSPacketBufferNode extends PacketBufferNode {
	void send();
	RSPacketBuffer getPacketBuffer();
	int getIndex();
}
