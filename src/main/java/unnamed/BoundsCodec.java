/*
 * Reads four bounds values from a PacketBuffer: an unsigned short, a signed short and two unsigned
 * bytes, in that order. It hands them to PacketWriter2.setBounds in the order startX, width,
 * height, startY. The three read methods share that field order and the three write methods share
 * the argument order, so readers and writers must agree on it. Each field holds the read value
 * times a constant, and every write multiplies it by a second constant before passing it on.
 */
package unnamed;

public class BoundsCodec extends ModelBase {

	int height;

	int width;

	static final int SIZE_A = 8;

	final ActionSet owner;

	/**
	 * startX starts at a nonzero stored constant rather than zero, so a write made before any read
	 * still passes that value through.
	 */
	int startX = -810502645;

	int startY;

	static final int SIZE_B = 24;


	@Override
	void writeBody(PacketWriter2 writer, byte tag) {
		try {
			// The trailing argument differs between the three write methods, but the four bounds
			// arguments are built the same way in each.
			writer.setBounds(220879453 * this.startX, width * 1092215929, height * -1641898427, startY * -234504907, -1838665076);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fk.ad(" + ')');
		}
	}

	@Override
	void readFlags(PacketBuffer buffer, byte tag) {
		try {
			// If a read fails partway, fields already assigned keep their new values, and the
			// RuntimeException is rethrown wrapped with a label.
			this.startX = buffer.readUnsignedShort(-892484212) * 810502645;
			this.width = buffer.readShort(-2146209462) * 1829717449;
			this.height = buffer.readUnsignedByte(10648866) * -1814379379;
			this.startY = buffer.readUnsignedByte(-17329208) * 266497309;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fk.aq(" + ')');
		}
	}

	@Override
	void readValue(PacketBuffer buffer) {
		this.startX = buffer.readUnsignedShort(-1027903800) * 810502645;
		this.width = buffer.readShort(-1877767960) * 1829717449;
		this.height = buffer.readUnsignedByte(542845379) * -1814379379;
		this.startY = buffer.readUnsignedByte(-414515261) * 266497309;
	}

	@Override
	void writeHeader(PacketWriter2 writer) {
		writer.setBounds(220879453 * this.startX, 1092215929 * this.width, -1641898427 * this.height, -234504907 * this.startY, -2081038203);
	}

	@Override
	void readBody(PacketBuffer buffer) {
		this.startX = buffer.readUnsignedShort(-388159749) * 810502645;
		this.width = buffer.readShort(-1988192169) * 1829717449;
		this.height = buffer.readUnsignedByte(34574714) * -1814379379;
		this.startY = buffer.readUnsignedByte(1954307156) * 266497309;
	}

	@Override
	void readHeader(PacketBuffer buffer) {
		this.startX = buffer.readUnsignedShort(-967369260) * 810502645;
		this.width = buffer.readShort(-1897751467) * 1829717449;
		this.height = buffer.readUnsignedByte(1065342897) * -1814379379;
		this.startY = buffer.readUnsignedByte(559047736) * 266497309;
	}

	public static void flushCache(byte tag) {
		try {
			// Clears the whole shared cache in CacheHolder; it is static and touches no codec
			// fields, and the tag argument is not used.
			CacheHolder.cache.clearAll();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fk.ak(" + ')');
		}
	}

	@Override
	void writeValue(PacketWriter2 writer) {
		writer.setBounds(220879453 * this.startX, width * 1092215929, height * -1641898427, startY * -234504907, -1867595893);
	}

	BoundsCodec(ActionSet actions) {
		this.owner = actions;
	}

}
