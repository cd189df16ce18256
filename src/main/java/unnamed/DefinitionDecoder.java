/*
 * Reads and writes the clan settings delta that sets a string parameter. Every read override
 * delegates to readFlags, which reads the id and then the string. Every write override delegates
 * to writeBody, which passes both values to writeString.
 */
package unnamed;

/**
 * Clan settings delta op 4. Sets a string parameter: the parameter id (an unsigned short), then
 * the string.
 */
public class DefinitionDecoder extends ModelBase {
	final ActionSet owner;
	int id;
	String value;

	DefinitionDecoder(ActionSet owner) {
		this.owner = owner;
	}

	@Override
	void readFlags(PacketBuffer buffer, byte guard) {
		this.id = buffer.readUnsignedShort(-1997813772);
		// This read must follow the id; swapping the two reads would misparse the delta.
		this.value = buffer.readString(2053261317);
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
		writer.writeString(this.id, this.value);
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
