/*
 * Decodes one config definition into a typed value. load reads opcodes from a buffer: opcode 1
 * fixes the codec and opcode 2 uses it. hasValue and currentValue then report that value through
 * BaseHandler's overrides. resetAllCaches is a separate static helper that empties the loc
 * definition caches.
 */
package unnamed;

/**
 * A definition held by IndexedCache, read from one file of the store's config group. The tree
 * shows no opcode layout for it: opcode 1 carries the value type id (an unsigned short, mapped
 * through AttackOptionType.mapMenuType) and opcode 2 the definition's own value, read with that
 * type's codec.
 */
public class CacheResetHandler extends BaseHandler {
	/** Half the depth of the picking box in SceneClipper, kept here as a stray. */
	static int instanceCount;

	final int id;

	Object value;

	CacheResetHandler(int id) {
		this.id = id;
	}

	/** Reads opcodes until a 0 byte. */
	void load(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.type = AttackOptionType.mapMenuType(buffer.readUnsignedShort(-806514880), 0);
			} else if (opcode == 2) {
				// Reads with the type set by opcode 1, so in the stream opcode 1 must come before
				// opcode 2.
				this.value = this.type.read(buffer, (byte) 0);
			}
		}
	}

	@Override
	boolean hasValue(int guard) {
		return this.value != null;
	}

	@Override
	Object currentValue(byte guard) {
		return this.value;
	}

	/**
	 * Empties every cache of the loc definitions, which the other cache resets leave alone.
	 */
	static void resetAllCaches(int guard) {
		LocDefinition.cache.clearAll();
		LocDefinition.modelCache.clearAll();
	}
}
