/*
 * Carries a text value with an optional long key, read from a PacketBuffer and written through
 * PacketWriter2.writeEntry. Every read method follows one format: a marker byte, then the long key
 * unless the marker is 255, then the string. Every write method passes the key, the text and 0 to
 * writeEntry.
 */
package unnamed;

public class PackedStringCodec extends ModelBase {

	String text;
	final ActionSet owner;

	@Override
	void writeHeader(PacketWriter2 writer) {
		writer.writeEntry(sessionKey * 3441742155483086295L, text, 0, 58212842);
	}

	@Override
	void readFlags(PacketBuffer buffer, byte flags) {
		try {
			if (buffer.readUnsignedByte(-1577058051) != 255) {
				if (flags <= 14) {
					throw new IllegalStateException();
				}
				// A marker of 255 skips this block, so sessionKey keeps its previous value, which
				// on a fresh object is the one the constructor sets.
				buffer.offset -= 1422529733;
				sessionKey = (long) buffer.readLong(1590882756) * 2510420996077045223L;
			}
			text = buffer.readString(2053261317);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fc.aq(").append(')').toString());
		}
	}

	@Override
	void writeBody(PacketWriter2 writer, byte flags) {
		try {
			writer.writeEntry(sessionKey * 3441742155483086295L, text, 0, -1425776835);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fc.ad(").append(')').toString());
		}
	}

	/**
	 * text starts as null, so a write before any read passes null to writeEntry.
	 */
	PackedStringCodec(ActionSet handler) {
		super();
		sessionKey = -2510420996077045223L;
		owner = handler;
		text = null;
	}

	@Override
	void readBody(PacketBuffer buffer) {
		if (buffer.readUnsignedByte(-1102037844) != 255) {
			buffer.offset -= 1422529733;
			sessionKey = (long) buffer.readLong(1216581790) * 2510420996077045223L;
		}
		text = buffer.readString(2053261317);
	}

	@Override
	void readHeader(PacketBuffer buffer) {
		if (buffer.readUnsignedByte(-1094979562) != 255) {
			buffer.offset -= 1422529733;
			sessionKey = (long) buffer.readLong(-1158580255) * 2510420996077045223L;
		}
		text = buffer.readString(2053261317);
	}

	@Override
	void readValue(PacketBuffer buffer) {
		if (buffer.readUnsignedByte(-161036802) != 255) {
			buffer.offset -= 1422529733;
			sessionKey = (long) buffer.readLong(1406967834) * 2510420996077045223L;
		}
		text = buffer.readString(2053261317);
	}

	@Override
	void writeValue(PacketWriter2 writer) {
		writer.writeEntry(sessionKey * 3441742155483086295L, text, 0, 179616475);
	}

	static int unusedCounter;
	/**
	 * Stored in multiplied form: reads multiply the long by one constant, and writes multiply by
	 * another before passing it on.
	 */
	long sessionKey;
	static final int VERSION_TAG = 5;
	public static int[] indexTable;
	static CacheArchive cacheFrame;

}
