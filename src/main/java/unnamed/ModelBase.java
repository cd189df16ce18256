/*
 * Base list node for objects that load their state from a PacketBuffer and emit it to a
 * PacketWriter2 through abstract steps. Two static helpers read shared static state.
 */
package unnamed;

/**
 * Subclasses supply paired read and write steps that fill their state from a PacketBuffer or emit it to
 * a PacketWriter2.
 */
public abstract class ModelBase extends DoublyLinkedNode
{
	static final int SIZE = 28;
	static String[] names;
	static int[] offsets;

	abstract void writeHeader(PacketWriter2 param0);

	ModelBase() {
	}

	abstract void writeBody(PacketWriter2 param0, byte param1);

	abstract void readHeader(PacketBuffer param0);

	abstract void readBody(PacketBuffer param0);

	abstract void readValue(PacketBuffer param0);

	abstract void readFlags(PacketBuffer param0, byte param1);

	abstract void writeValue(PacketWriter2 param0);

	/**
	 * Converts the long at SceneClipper.cacheEntries[nameHash] with InputHandler.shiftIntFromLong
	 * and ignores cacheKey. An index outside that table surfaces as a wrapped runtime exception.
	 */
	public static int lookupName(int nameHash, int cacheKey) {
		try {
			return InputHandler.shiftIntFromLong(SceneClipper.cacheEntries[nameHash]);
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fs.ak(" + ')');
		}
	}

	static ResourceDownloader getRenderDownloader(int a) {
		try {
			return BufferSize.renderBuffer;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fs.pz(" + ')');
		}
	}

}
