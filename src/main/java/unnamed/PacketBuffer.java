/*
 * Turns packet payloads into bytes and back over one byte array. Every write and read moves the
 * same cursor forward, so a writer and a reader of one layout must call matching methods in the
 * same order. Multi-byte numbers are built from single-byte calls, and each smart or var-int
 * reader mirrors one writer. The length-patching methods reach back behind the cursor to fill in a
 * header once its payload is written. The static table is built once, when the class loads.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * A byte array with a read and write cursor. Numbers are big-endian and strings are Windows-1252
 * bytes ended by a 0. The cursor is stored multiplied: read it as offset * -57914867.
 */
public class PacketBuffer implements RSBuffer {
	/** The CRC-32 table: entry i is the checksum step for byte i, polynomial 0xEDB88320. */
	public static int[] crcTable = new int[256];

	public byte[] data;
	public int offset;

	static {
		// Each entry runs its byte through eight steps: shift right, and xor in the polynomial
		// whenever the bit shifted out was 1.
		for (int index = 0; index < 256; ++index) {
			int value = index;
			for (int bit = 0; bit < 8; ++bit) {
				value = (value & 1) != 0 ? value >>> 1 ^ 0xEDB88320 : value >>> 1;
			}
			crcTable[index] = value;
		}
	}

	public PacketBuffer(int size) {
		this.data = new byte[size];
		this.offset = 0;
	}

	/**
	 * Wraps data without copying, so writes land in the caller's array and reads see its later
	 * changes.
	 */
	public PacketBuffer(byte[] data) {
		this.data = data;
		this.offset = 0;
	}

	/**
	 * Returns the cursor's position and moves it one byte on. The field holds position *
	 * 1422529733, which a read by -57914867 turns back, so every direct use of offset must use the
	 * same pair of factors.
	 */
	int next() {
		int position = this.offset * -57914867;
		this.offset = (position + 1) * 1422529733;
		return position;
	}

	public void writeByte(int value, int guard) {
		// The cast keeps only the low 8 bits, so callers may pass wider values shifted into place;
		// an index past the end throws ArrayIndexOutOfBoundsException.
		this.data[this.next()] = (byte) value;
	}

	/**
	 * High byte first: 0x1234 becomes 0x12, then 0x34.
	 */
	public void writeShort(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	/**
	 * Three bytes: 0xABCDEF becomes AB, then CD EF from writeShort.
	 */
	public void writeMedium(int value, int guard) {
		this.writeByte(value >> 16, guard);
		this.writeShort(value, guard);
	}

	public void writeInt(int value, int guard) {
		this.writeShort(value >> 16, guard);
		this.writeShort(value, guard);
	}

	public void writeInteger(Integer value, int guard) {
		this.writeInt(value, guard);
	}

	public void writeLong(long value) {
		this.writeInt((int) (value >> 32), 0);
		this.writeInt((int) value, 0);
	}

	public void writeBoolean(boolean value, int guard) {
		this.writeByte(value ? 1 : 0, guard);
	}

	/**
	 * Copies straight into data and moves the cursor on by length; if either range runs off its
	 * array, System.arraycopy throws before the cursor moves.
	 */
	public void writeBytes(byte[] source, int start, int length, int guard) {
		int position = this.offset * -57914867;
		System.arraycopy(source, start, this.data, position, length);
		this.offset = (position + length) * 1422529733;
	}

	public void writeStringValue(String value, int guard) {
		int position = this.offset * -57914867;
		// The count that encodeCp1252 returns moves position past the encoded text, to where the
		// terminating 0 goes.
		position += Windows1252Codec.encodeCp1252(value, 0, value.length(), this.data, position);
		// The 0 is what ends the string for readString.
		this.data[position++] = 0;
		this.offset = position * 1422529733;
	}

	/** Writes 0 to 127 in one byte, and 128 to 32767 in two with the top bit set. */
	public void writeLength(int value, int guard) {
		// Values of 128 and up are written as value + 32768, so the first byte's top bit marks the
		// two-byte form: 200 becomes 0x80, 0xC8.
		if (value >= 0 && value < 128) {
			this.writeByte(value, guard);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(value + 32768, guard);
		} else {
			// Negative values and values over 32767 have no encoding here.
			throw new IllegalArgumentException();
		}
	}

	/** Writes seven bits a byte, highest first, with the top bit set on all but the last byte. */
	public void writeVarInt(int value, int guard) {
		// Starting at bit 28 lets a full 32-bit value take five bytes. A group is written only
		// when some bit at or above it is set, so leading zero groups are skipped: 300 gives 0x82,
		// then 0x2C.
		for (int shift = 28; shift > 0; shift -= 7) {
			if ((value & -1 << shift) != 0) {
				this.writeByte(value >>> shift | 128, guard);
			}
		}
		// The last byte has its top bit clear, which is what stops readVarInt.
		this.writeByte(value & 127, guard);
	}

	/** Writes length, the count of bytes just written, as an int in the 4 bytes before them. */
	public void writeLengthInt(int length, byte guard) {
		// Steps back over the length payload bytes and the 4 reserved before them: with the cursor
		// at 30 and length 20, the int fills 6 to 9. The cursor does not move.
		int position = this.offset * -57914867 - length - 4;
		this.data[position] = (byte) (length >> 24);
		this.data[position + 1] = (byte) (length >> 16);
		this.data[position + 2] = (byte) (length >> 8);
		this.data[position + 3] = (byte) length;
	}

	/** Writes length, the count of bytes just written, as one byte in the byte before them. */
	public void writeLengthByte(int length, byte guard) {
		// Works like writeLengthInt with one reserved byte; a length above 255 keeps only its low
		// byte.
		this.data[this.offset * -57914867 - length - 1] = (byte) length;
	}

	public int readUnsignedByte(int guard) {
		// & 255 turns the signed Java byte into 0 to 255.
		return this.data[this.next()] & 255;
	}

	public byte readByte(int guard) {
		return this.data[this.next()];
	}

	public int readUnsignedShort(int guard) {
		// Java evaluates the left read first, so the first byte read is the high one.
		return this.readUnsignedByte(guard) << 8 | this.readUnsignedByte(guard);
	}

	public int readShort(int guard) {
		// The cast sign-extends: 0xFFFF reads as -1.
		return (short) this.readUnsignedShort(guard);
	}

	public int readMedium(int guard) {
		return this.readUnsignedByte(guard) << 16 | this.readUnsignedShort(guard);
	}

	public int readInt(int guard) {
		return this.readUnsignedShort(guard) << 16 | this.readUnsignedShort(guard);
	}

	public long readLong(int guard) {
		// The mask stops the low int's sign from filling the top half; without it, a low half of
		// -1 would set all 64 bits.
		return (long) this.readInt(guard) << 32 | this.readInt(guard) & 0xFFFFFFFFL;
	}

	public float readFloat(int guard) {
		return Float.intBitsToFloat(this.readInt(guard));
	}

	public Object readObject(int guard) {
		return this.readInt(guard);
	}

	/** Reads what writeLength wrote. */
	public int readSmart(int guard) {
		// Peeks without moving the cursor, and the chosen read then takes one or two bytes: 0x80,
		// 0xC8 reads as 0x80C8 - 32768 = 200.
		int first = this.data[this.offset * -57914867] & 255;
		return first < 128 ? this.readUnsignedByte(guard) : this.readUnsignedShort(guard) - 32768;
	}

	/**
	 * Reads a smart that may run past 32767: each part of 32767 adds on and one more part follows,
	 * so 32767, 32767, 5 gives 65539.
	 */
	public int readDeltaSmart(int guard) {
		int total = 0;
		int part;
		// Only a part of exactly 32767 goes on to another; any smaller part, 0 included, ends the
		// value.
		while ((part = this.readSmart(guard)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	/** Reads 0 to 32767 in two bytes, or up to 2^31 - 1 in four with the top bit set. */
	public int readLargeSmart(int guard) {
		// A negative signed byte means the top bit is set; masking with Integer.MAX_VALUE drops
		// that flag bit from the four-byte value.
		if (this.data[this.offset * -57914867] < 0) {
			return this.readInt(guard) & Integer.MAX_VALUE;
		}
		return this.readUnsignedShort(guard);
	}

	/** Reads readLargeSmart's layout, where the two-byte value 32767 stands for -1. */
	public int readNullableSmart(int guard) {
		if (this.data[this.offset * -57914867] < 0) {
			return this.readInt(guard) & Integer.MAX_VALUE;
		}
		int value = this.readUnsignedShort(guard);
		return value == 32767 ? -1 : value;
	}

	/** Reads what writeVarInt wrote. */
	public int readVarInt(int guard) {
		int value = 0;
		int b;
		do {
			b = this.readUnsignedByte(guard);
			// Earlier groups shift up seven bits each, so 0x82, 0x2C gives 2 << 7 | 44 = 300.
			value = value << 7 | b & 127;
		} while (b > 127);
		return value;
	}

	public void readBytes(byte[] target, int start, int length, int guard) {
		// Same cursor rule as writeBytes.
		int position = this.offset * -57914867;
		System.arraycopy(this.data, position, target, start, length);
		this.offset = (position + length) * 1422529733;
	}

	public String readString(int guard) {
		int start = this.offset * -57914867;
		int end = start;
		// Scans from the cursor to the next 0; if data holds none there, the scan runs off the
		// array and throws ArrayIndexOutOfBoundsException.
		while (this.data[end] != 0) {
			++end;
		}
		// Moves the cursor past the 0, so the next read starts after the string.
		this.offset = (end + 1) * 1422529733;
		// A lone 0, the empty string, decodes zero bytes.
		return Windows1252Codec.decodeCp1252(this.data, start, end - start);
	}
}
