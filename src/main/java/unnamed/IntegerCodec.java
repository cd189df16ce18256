/*
 * Implements ObjectCodec for Integer values: writes end in PacketBuffer.writeInteger, and reads
 * return PacketBuffer.readObject. encodeAt, writeHeader and encode cast to Integer and go through
 * writeIntValue, which wraps any RuntimeException with ExceptionWrapper. writeIntPlain and
 * writeIntDirect write without wrapping.
 */
package unnamed;

final class IntegerCodec implements ObjectCodec {

	void writeIntValue(Integer value, PacketBuffer buffer, int garbage) {
		try {
			buffer.writeInteger(value, 460573810);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("uv.an(").append(')').toString());
		}
	}

	void writeIntPlain(Integer value, PacketBuffer buffer) {
		buffer.writeInteger(value, 650671086);
	}

	void writeIntDirect(Integer value, PacketBuffer buffer) {
		buffer.writeInteger(value, 1715236179);
	}

	@Override
	public void encodeAt(Object value, PacketBuffer buffer, int garbage) {
		try {
			// A value that is not an Integer fails this cast with ClassCastException, which is
			// wrapped here.
			this.writeIntValue((Integer) value, buffer, -347601509);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("uv.aq(").append(')').toString());
		}
	}

	@Override
	public Object decode(PacketBuffer buffer) {
		// Reads through readObject rather than an int read, so the result type is whatever
		// readObject returns.
		return buffer.readObject(-2073619927);
	}

	@Override
	public Object decodeTagged(PacketBuffer buffer, byte garbage) {
		try {
			return buffer.readObject(-2098034102);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("uv.ad(").append(')').toString());
		}
	}

	@Override
	public void writeHeader(Object value, PacketBuffer buffer) {
		this.writeIntValue((Integer) value, buffer, -1164737738);
	}

	@Override
	public void encode(Object value, PacketBuffer buffer) {
		writeIntValue((Integer) value, buffer, -558967739);
	}

}
