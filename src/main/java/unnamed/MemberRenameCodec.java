/*
 * Decodes and re-encodes one rename entry of a clan settings delta. All three read entry points
 * delegate to readFlags, so the op has the same wire form in every context that reads it. Likewise
 * all three write entry points go through writeBody, which hands both fields to the writer in one
 * call.
 */
package unnamed;

/**
 * Clan settings delta op 10. Gives the member at an index a new name, keeping its key and rank:
 * the index (an unsigned short), then the name.
 */
public class MemberRenameCodec extends ModelBase {
	final ActionSet owner;
	int index;
	String name;

	MemberRenameCodec(ActionSet owner) {
		this.owner = owner;
	}

	@Override
	void readFlags(PacketBuffer buffer, byte guard) {
		// Index first, then name: this order must match the op's layout, or the name would be read
		// from the index bytes.
		this.index = buffer.readUnsignedShort(-1997813772);
		this.name = buffer.readString(2053261317);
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
		writer.renameMember(this.index, this.name);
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
