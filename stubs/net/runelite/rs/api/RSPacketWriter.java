// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.packets.PacketBufferNode;

public interface RSPacketWriter {
	void queuePacket(PacketBufferNode node);
	RSIsaacCipher getIsaacCipher();
	RSPacketBuffer getPacketBuffer();
	RSServerPacket getServerPacket();
	int getServerPacketLength();
}
