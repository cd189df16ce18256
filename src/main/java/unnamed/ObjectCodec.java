/*
 * Contract for decoding objects from, and encoding them into, a PacketBuffer.
 */
package unnamed;

public interface ObjectCodec {
	Object decode(PacketBuffer buffer);

	Object decodeTagged(PacketBuffer buffer, byte b);

	void encodeAt(Object object, PacketBuffer buffer, int n);

	void encode(Object object, PacketBuffer buffer);

	void writeHeader(Object object, PacketBuffer buffer);
}
