/*
 * Looks a health bar definition up by id, reading and decoding its file only on a cache miss and
 * keeping the result. Each id is therefore decoded at most once while it stays cached.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar's definition. extraDuration is how many cycles a bar stays shown after its last
 * update has run out. Definitions are decoded from the config archive (primary) and kept in a
 * 64-entry cache; the sprite archive (secondary) and the sprite cache (cacheB) are set and
 * emptied with the other definition stores. The tree shows no group id or opcode layout for
 * them: they read group GROUP, and opcode 1 carries extraDuration as an unsigned short.
 */
public class HealthBarDefinition extends DualLinkedNode implements RSHealthBarDefinition {
	static final int GROUP = 1;

	static Archive primary;

	static Archive secondary;

	static EvictingNodeCache cache = new EvictingNodeCache(64);

	static EvictingNodeCache cacheB = new EvictingNodeCache(64);

	int extraDuration;

	/**
	 * The definition of bar id, the one a health-bar update names. A missing file still gives a
	 * cached definition with no extra duration.
	 */
	static HealthBarDefinition get(int id) {
		HealthBarDefinition definition = (HealthBarDefinition) cache.lookupNode(id);
		if (definition != null) {
			return definition;
		}

		// primary must be set before the first miss; a null result leaves the new definition at
		// its defaults.
		byte[] data = primary.getFile(GROUP, id, -1870683326);
		definition = new HealthBarDefinition();
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}

		// Stored even when the file was missing, so the file is not looked up again while the
		// entry stays cached.
		cache.storeNode(definition, id);
		return definition;
	}

	/** Reads opcodes until a 0 byte. */
	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			// Any other opcode carries no payload here, so the loop simply reads the next byte.
			if (opcode == 1) {
				this.extraDuration = buffer.readUnsignedShort(-806514880) * -2073663053;
			}
		}
	}
}
