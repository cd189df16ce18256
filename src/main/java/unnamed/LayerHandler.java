/*
 * Reads an index and a rank from the packet, then writes that rank onto the member at that index
 * in the store's clanMembers list. readState and readHeader both come down to decodeFrom, and
 * writeTo and writeToAlt both come down to encodeTo, so a decode must run before the apply.
 */
package unnamed;

/**
 * Clan channel delta type 5. Sets the rank of the member at an index: an int index, then the rank
 * byte.
 */
public class LayerHandler extends PacketHandler {
	final SceneLayer owner;
	int index;
	byte rank;

	LayerHandler(SceneLayer owner) {
		this.owner = owner;
	}

	@Override
	void decodeFrom(PacketBuffer buffer, int guard) {
		this.index = buffer.readInt(-1782090686);
		this.rank = buffer.readByte(-2136621879);
	}

	@Override
	void readState(PacketBuffer buffer) {
		this.decodeFrom(buffer, 0);
	}

	@Override
	void readHeader(PacketBuffer buffer) {
		this.decodeFrom(buffer, 0);
	}

	@Override
	void encodeTo(FileStore store, int guard) {
		((ClanMember) store.clanMembers.get(this.index)).rsRank = this.rank;
	}

	@Override
	void writeTo(FileStore store) {
		this.encodeTo(store, 0);
	}

	@Override
	void writeToAlt(FileStore store) {
		this.encodeTo(store, 0);
	}
}
