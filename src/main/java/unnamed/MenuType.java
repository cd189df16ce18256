/*
 * Three constant types map a boxed Java class to a codec: read decodes with this type's codec, and
 * write picks a codec by the value's runtime class. sample and size both return the type's id,
 * decoded from its stored form.
 */
package unnamed;

/**
 * The types of the values that DB rows and saved client variables hold, with the codec that
 * reads and writes each. The id is stored multiplied: read it as id * 224872429.
 */
public class MenuType implements Sampler {
	static final MenuType ONE = new MenuType(0, Integer.class, new IntegerCodec());
	static final MenuType TWO = new MenuType(1, Long.class, new LongCodec());
	static final MenuType STRING = new MenuType(2, String.class, new StringCodec());
	final int id;
	final Class type;
	final ObjectCodec codec;

	MenuType(int id, Class type, ObjectCodec codec) {
		// Stored in multiplied form; sample and size undo it when they read it back.
		this.id = id * 2010656229;
		this.type = type;
		this.codec = codec;
	}

	/**
	 * Builds a new array on every call, so callers may change it freely.
	 */
	static MenuType[] values(int guard) {
		return new MenuType[]{ONE, TWO, STRING};
	}

	@Override
	public int sample(int guard) {
		return this.id * 224872429;
	}

	@Override
	public int size() {
		return this.id * 224872429;
	}

	Object read(PacketBuffer buffer, byte guard) {
		return this.codec.decode(buffer);
	}

	/** Writes value with the codec of its class; a value of no listed class throws. */
	static void write(Object value, PacketBuffer buffer, byte guard) {
		for (MenuType type : values(0)) {
			// Exact class match: a subclass, or a boxed type that is not listed such as Short,
			// finds no type and reaches the throw. A null value throws NullPointerException at
			// getClass.
			if (type.type == value.getClass()) {
				type.codec.encode(value, buffer);
				return;
			}
		}
		throw new IllegalArgumentException();
	}
}
