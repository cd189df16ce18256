/*
 * Every read entry point ends in readFlags, which takes the index, and every write entry point
 * ends in writeBody, which hands that index to the writer. Whichever entry the caller uses, the op
 * therefore reads and applies the same two bytes.
 */
package unnamed;

/**
 * Clan settings delta op 12. Removes the banned name at an index: an unsigned short.
 */
public class ReservedCodec extends ModelBase {
	final ActionSet owner;
	int index;

	ReservedCodec(ActionSet owner) {
		this.owner = owner;
	}

	@Override
	void readFlags(PacketBuffer buffer, byte guard) {
		this.index = buffer.readUnsignedShort(-1997813772);
	}

	@Override
	void readHeader(PacketBuffer buffer) {
		this.readFlags(buffer, (byte) 0);
	}

	@Override
	void readBody(PacketBuffer buffer) {
		this.readFlags(buffer, (byte) 0);
	}

	@Override
	void readValue(PacketBuffer buffer) {
		this.readFlags(buffer, (byte) 0);
	}

	@Override
	void writeBody(PacketWriter2 writer, byte guard) {
		writer.removeBanned(this.index);
	}

	@Override
	void writeHeader(PacketWriter2 writer) {
		this.writeBody(writer, (byte) 0);
	}

	@Override
	void writeValue(PacketWriter2 writer) {
		this.writeBody(writer, (byte) 0);
	}
}
