/*
 * Implements ObjectCodec for String values: writes call PacketBuffer.writeStringValue and reads
 * return PacketBuffer.readString. encodeAt, writeHeader and encode cast to String and use
 * writeStringChecked, which wraps any RuntimeException with ExceptionWrapper. writeString and
 * writeStringPlain write without wrapping.
 */
package unnamed;

final class StringCodec implements ObjectCodec {

	void writeString(String value, PacketBuffer buffer) {
		buffer.writeStringValue(value, -1282751022);
	}

	void writeStringChecked(String value, PacketBuffer buffer, byte garbage) {
		try {
			buffer.writeStringValue(value, -2097358355);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ux.an(").append(')').toString());
		}
	}

	void writeStringPlain(String value, PacketBuffer buffer) {
		buffer.writeStringValue(value, 1189198052);
	}

	@Override
	public void encodeAt(Object value, PacketBuffer buffer, int garbage) {
		try {
			// A non-String value fails the cast with ClassCastException, while a null passes the
			// cast and reaches writeStringValue.
			this.writeStringChecked((String) value, buffer, (byte) 5);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ux.aq(").append(')').toString());
		}
	}

	@Override
	public Object decodeTagged(PacketBuffer buffer, byte garbage) {
		try {
			return buffer.readString(-181870306);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ux.ad(").append(')').toString());
		}
	}

	@Override
	public void writeHeader(Object value, PacketBuffer buffer) {
		this.writeStringChecked((String) value, buffer, (byte) 5);
	}

	@Override
	public Object decode(PacketBuffer buffer) {
		// Reads the same way as decodeTagged, but a failure here propagates unwrapped.
		return buffer.readString(11898954);
	}

	@Override
	public void encode(Object value, PacketBuffer buffer) {
		writeStringChecked((String) value, buffer, (byte) 5);
	}

}
