/*
 * load checks the shared cache first; on a miss it reads the file from the archive, decodes it and
 * caches the result, so each id is decoded once until flush clears the cache. decode calls
 * decodeOpcode until it reads a zero byte. Pairs go into the parallel arrays keys and either
 * stringValues or intValues, chosen by the opcode. entryCount is stored scaled, and getSize
 * unscales it.
 */
package unnamed;

/**
 * An enum: a key type, a value type and a list of key-value pairs, with a default value returned
 * for a missing key. Type codes are the script type characters, 's' for strings. Definitions are
 * decoded from the config archive and kept in a 64-entry cache. The tree shows no group id or
 * opcode layout for them: they read group GROUP, and the opcodes are 1 key type, 2 value type
 * (a byte each), 3 default string, 4 default int, 5 string pairs and 6 int pairs (an unsigned
 * short count, then an int key and the value for each pair).
 */
public class EnumDefinition extends DualLinkedNode {
	static final int GROUP = 0;

	/**
	 * This must be set before the first load, because load reads from it on every cache miss.
	 */
	static Archive archive;

	static EvictingNodeCache cache = new EvictingNodeCache(64);

	char keyType;

	char valueType;

	String defaultString = "";

	int defaultInt;

	int entryCount = 0;

	int[] keys;

	int[] intValues;

	String[] stringValues;

	/**
	 * A missing file still gives a cached, empty enum.
	 */
	static EnumDefinition load(int id, int guard) {
		EnumDefinition definition = (EnumDefinition) cache.lookupNode(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = archive.getFile(GROUP, id, -1870683326);
		definition = new EnumDefinition();
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}

		// Every miss is stored, so later loads of the same id skip the archive until flush.
		cache.storeNode(definition, id);
		return definition;
	}

	/** Drops every cached enum. */
	static void flush(byte guard) {
		cache.clearAll();
	}

	/** Reads opcodes until a 0 byte. */
	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.keyType = (char) buffer.readUnsignedByte(-664474894);
		} else if (opcode == 2) {
			this.valueType = (char) buffer.readUnsignedByte(-664474894);
		} else if (opcode == 3) {
			this.defaultString = buffer.readString(-1084986432);
		} else if (opcode == 4) {
			this.defaultInt = buffer.readInt(-2013608978) * -1447151199;
		} else if (opcode == 5 || opcode == 6) {
			int count = buffer.readUnsignedShort(-806514880);
			this.entryCount = count * 50502109;
			// A second pair opcode replaces keys and the count; the value array of the other kind
			// is left as it was.
			this.keys = new int[count];
			if (opcode == 5) {
				this.stringValues = new String[count];
			} else {
				this.intValues = new int[count];
			}

			// Example: count 2 with opcode 6 reads key, value, key, value as four ints.
			for (int index = 0; index < count; ++index) {
				this.keys[index] = buffer.readInt(-2013608978);
				if (opcode == 5) {
					this.stringValues[index] = buffer.readString(-1084986432);
				} else {
					this.intValues[index] = buffer.readInt(-2013608978);
				}
			}
		}
	}

	/** The number of pairs. */
	int getSize(int guard) {
		return this.entryCount * 1660847733;
	}
}
