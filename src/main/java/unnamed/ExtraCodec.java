/*
 * Handles a clan-settings delta that carries a single string. All three read entry points funnel
 * into readFlags, which takes the string from the buffer. Both write entry points funnel into
 * writeBody, which copies the string onto the writer's name. A delta is read first and then
 * written onto a PacketWriter2.
 */
package unnamed;

/**
 * Clan settings delta op 15. Sets the clan's name: a string.
 */
public class ExtraCodec extends ModelBase {
	final ActionSet owner;
	String name;

	ExtraCodec(ActionSet owner) {
		this.owner = owner;
	}

	@Override
	void readFlags(PacketBuffer buffer, byte guard) {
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
		writer.name = this.name;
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
