/*
 * Decodes and re-encodes the clan settings delta that drops a member. Every read entry point goes
 * through readFlags, which reads the single unsigned short. Every write entry point goes through
 * writeBody, which passes that index to the writer's removeMember.
 */
package unnamed;

/**
 * Clan settings delta op 6. Removes the member at an index: an unsigned short.
 */
public class CounterCodec extends ModelBase {
	final ActionSet owner;
	int index;

	CounterCodec(ActionSet owner) {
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
		writer.removeMember(this.index);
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
