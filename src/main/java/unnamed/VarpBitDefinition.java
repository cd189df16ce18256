/*
 * Looks up a varbit definition by id, first in the cache and otherwise by decoding its archive
 * file. The result is cached either way, so an id is decoded again only after it has been evicted
 * from the 64 slots.
 */
package unnamed;

/**
 * A varbit: bits shift..endBit of the varp index. Definitions are decoded from the config archive
 * and kept in a 64-entry cache. The tree shows no group id or opcode layout for them: they read
 * group GROUP, and opcode 1 carries the varp (unsigned short), shift and end bit (one byte each).
 */
public class VarpBitDefinition extends DualLinkedNode {
	static final int GROUP = 7;

	static Archive archive;

	static EvictingNodeCache cache = new EvictingNodeCache(64);

	int index;

	int shift;

	int endBit;

	/**
	 * A missing file still gives a cached definition, of varp 0 bits 0..0.
	 */
	static VarpBitDefinition varbitComposition(int id, int guard) {
		// A hit returns the shared instance, so a caller that changes it changes it for every
		// later lookup.
		VarpBitDefinition definition = (VarpBitDefinition) cache.lookupNode(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = archive.getFile(GROUP, id, -1870683326);
		definition = new VarpBitDefinition();
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}

		cache.storeNode(definition, id);
		return definition;
	}

	/** Reads opcodes until a 0 byte. */
	void decode(PacketBuffer buffer) {
		// Opcodes other than 0 and 1 carry no data here, so the loop goes straight on to the next
		// byte.
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.index = buffer.readUnsignedShort(-806514880) * -1834816481;
				this.shift = buffer.readUnsignedByte(-664474894) * 2783987;
				this.endBit = buffer.readUnsignedByte(-664474894) * -1386807015;
			}
		}
	}
}
