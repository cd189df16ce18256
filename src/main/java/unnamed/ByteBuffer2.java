/*
 * Adds three things to the packet buffer: cipher-masked opcodes, bit reads bracketed by
 * startBitAccess and endBitAccess, and byte-order and offset variants. Each variant is built from
 * the base single-byte and short reads and writes. The byte offset is kept multiplied, so bit
 * access converts it on the way in and on the way out.
 */
package unnamed;

import net.runelite.rs.api.RSPacketBuffer;

/**
 * The packet buffer. On top of PacketBuffer it writes opcodes through an ISAAC cipher, reads
 * bit-packed fields, and has the transformed reads and writes of the packet protocol:
 * - Add: a byte is sent plus 128. Neg: a byte is sent negated. Sub: a byte is sent as 128 minus it.
 * - LE: a short or int is sent low byte first.
 * - Middle: an int is sent high half first, each half low byte first.
 * - Mixed: an int is sent low half first, each half high byte first.
 */
public class ByteBuffer2 extends PacketBuffer implements RSPacketBuffer {
	/**
	 * Must be set before writeOpcode, which calls through it.
	 */
	IsaacCipher cipher;
	/** Bit cursor while bit access is on: 8 times the byte offset, plus the bits used of that byte. */
	int bitPosition;
	/** Set by the host on packets that its automation queued. */
	boolean automated;

	public ByteBuffer2(int size) {
		super(size);
	}

	public void setCipher(IsaacCipher cipher, byte guard) {
		this.cipher = cipher;
	}

	/** Writes the opcode plus the cipher's next value, as one byte. */
	public void writeOpcode(int opcode, int guard) {
		// Each call takes one value from the cipher, so skipping or reordering an opcode write
		// shifts the mask of every later opcode.
		this.writeByte(opcode + this.cipher.nextInt(), guard);
	}

	/** Drops the array once its bytes have been copied out; the buffer is not used after this. */
	public void releaseArray(int guard) {
		this.data = null;
	}

	@Override
	public void setAutomated(boolean automated) {
		this.automated = automated;
	}

	public void startBitAccess(int guard) {
		// The factor here and the one in endBitAccess convert between the stored offset and the
		// plain byte index.
		this.bitPosition = this.offset * -57914867 * 8;
	}

	/** Reads count bits, highest bit of each byte first. */
	public int readBits(int count, int guard) {
		int value = 0;
		for (int bit = 0; bit < count; ++bit) {
			// bitPosition >> 3 picks the byte and 7 - (bitPosition & 7) the bit, so bitPosition 10
			// reads bit 5 of byte 1. Reading more than 32 bits keeps only the last 32.
			value = value << 1 | this.data[this.bitPosition >> 3] >> 7 - (this.bitPosition & 7) & 1;
			++this.bitPosition;
		}
		return value;
	}

	/** Moves the byte cursor to the first whole byte after the bits read. */
	public void endBitAccess(int guard) {
		// Rounds up, so bitPosition 10 gives byte 2 and the rest of a part-read byte is skipped.
		this.offset = (this.bitPosition + 7) / 8 * 1422529733;
	}

	public int readUnsignedByteAdd(int guard) {
		// A sent byte of 133 gives 5.
		return this.data[this.next()] - 128 & 255;
	}

	public int readUnsignedByteNeg(int guard) {
		// A sent byte of -5 gives 5.
		return -this.data[this.next()] & 255;
	}

	public int readUnsignedByteSub(int guard) {
		// A sent byte of 123 gives 5.
		return 128 - this.data[this.next()] & 255;
	}

	/**
	 * Signed forms of the three reads above, each from -128 to 127.
	 */
	public byte readByteAdd(int guard) {
		return (byte) (this.data[this.next()] - 128);
	}

	public byte readByteNegated(int guard) {
		return (byte) -this.data[this.next()];
	}

	public byte readByteSubtract(int guard) {
		return (byte) (128 - this.data[this.next()]);
	}

	public int readUnsignedShortLE(int guard) {
		// The left operand is read first, so the first byte is the low one.
		return this.readUnsignedByte(guard) | this.readUnsignedByte(guard) << 8;
	}

	public int readUnsignedShortAdd(int guard) {
		return this.readUnsignedByte(guard) << 8 | this.readUnsignedByteAdd(guard);
	}

	public int readUnsignedShortAddLE(int guard) {
		return this.readUnsignedByteAdd(guard) | this.readUnsignedByte(guard) << 8;
	}

	/**
	 * Bytes 1, 0, 0, 0 give 1.
	 */
	public int readIntLE(int guard) {
		return this.readUnsignedShortLE(guard) | this.readUnsignedShortLE(guard) << 16;
	}

	/**
	 * The first LE short is the high half, so bytes 1, 0, 0, 0 give 65536.
	 */
	public int readIntMiddle(int guard) {
		return this.readUnsignedShortLE(guard) << 16 | this.readUnsignedShortLE(guard);
	}

	public int readIntMixed(int guard) {
		// The first big-endian short is the low half.
		return this.readUnsignedShort(guard) | this.readUnsignedShort(guard) << 16;
	}

	/** Fills target from start + length - 1 down to start. */
	public void readBytesReversed(byte[] target, int start, int length, int guard) {
		// The first byte read lands at start + length - 1, and a length of 0 reads nothing.
		for (int index = start + length - 1; index >= start; --index) {
			target[index] = this.data[this.next()];
		}
	}

	public void writeShortLE(int value, int guard) {
		this.writeByte(value, guard);
		this.writeByte(value >> 8, guard);
	}

	public void writeShortAdd(int value, int guard) {
		this.writeByte(value >> 8, guard);
		// Mirrors readUnsignedShortAdd: the high byte is plain and the low byte has 128 added.
		this.writeByte(value + 128, guard);
	}

	public void writeIntLE(int value, int guard) {
		this.writeShortLE(value, guard);
		this.writeShortLE(value >> 16, guard);
	}

	public void writeIntMiddle(int value, int guard) {
		// Mirrors readIntMiddle.
		this.writeShortLE(value >> 16, guard);
		this.writeShortLE(value, guard);
	}

	public void writeIntMixed(int value, int guard) {
		this.writeShort(value, guard);
		this.writeShort(value >> 16, guard);
	}
}
