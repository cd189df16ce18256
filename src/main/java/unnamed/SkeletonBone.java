/*
 * ModelBase subclass holding one int, value, which every read step fills from a single readInt and
 * the write steps emit with writeInt. A static helper loads index data from an archive file.
 */
package unnamed;

public class SkeletonBone extends ModelBase
{

	static String label;
	final ActionSet actionSet;
	static final int HEADER_SIZE = 12;
	/**
	 * Read steps store the raw int multiplied by 207322639, and write steps multiply value by a
	 * constant before writing it.
	 */
	int value = -207322639;
	static final int FLAG_SIZE = 4;
	static final int TAG = 171;

	static GameClock sharedBuffer;

	@Override
	void readValue(PacketBuffer buffer) {
		this.value = (buffer.readInt(-509199084) * 207322639);
	}

	@Override
	void readFlags(PacketBuffer buffer, byte mode) {
		try {
			this.value = (buffer.readInt(-1652416607) * 207322639);
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fu.aq(" + ')');
		}
	}

	@Override
	void readHeader(PacketBuffer a) {
		this.value = (a.readInt(-1537690120) * 207322639);
	}

	SkeletonBone(ActionSet a) {
		this.actionSet = a;
	}

	@Override
	void readBody(PacketBuffer a) {
		this.value = (a.readInt(-1050117141) * 207322639);
	}

	@Override
	void writeBody(PacketWriter2 writer, byte mode) {
		try {
			writer.writeInt(this.value * -328879889, 1767433643);
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fu.ad(" + ')');
		}
	}

	@Override
	void writeHeader(PacketWriter2 a) {
		a.writeInt(this.value * -328879889, 1713444457);
	}

	@Override
	void writeValue(PacketWriter2 a) {
		a.writeInt(this.value * -1051850699, 1940534074);
	}

	/**
	 * Returns false when the archive yields no data for group and index, throwing instead unless
	 * dummy is 145522420. Otherwise it hands the bytes to GroupId.loadIndexData and returns true.
	 */
	public static boolean readBuffer(Archive archive, int group, int index, int dummy) {
		try {
			byte[] data = archive.getFile(group, index, -1922327384);
			if (data == null) {
				if (dummy != 145522420) {
					throw new IllegalStateException();
				}
				return false;
			}
			GroupId.loadIndexData(data, -1696739276);
			return true;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fu.ae(" + ')');
		}
	}

}
