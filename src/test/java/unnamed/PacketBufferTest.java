/*
 * Checks two parts of the buffer classes. Opcodes written after setCipher are shifted by
 * successive ISAAC outputs, which subtracting the outputs of a second cipher with the same seed
 * undoes, while the plain short between them is not shifted. Bit access reads the most significant
 * bit first, and byte reads resume at the next whole byte.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class PacketBufferTest {
	@Test
	void opcodesWrittenThroughOneCipherReadBackThroughAnotherWithTheSameSeed() {
		int[] seed = {7, 1066, -3, 42};
		ByteBuffer2 out = new ByteBuffer2(8);
		out.setCipher(new IsaacCipher(seed), (byte) 0);
		out.writeOpcode(35, 0);
		out.writeShort(1234, 0);
		out.writeOpcode(200, 0);
		out.writeOpcode(35, 0);

		IsaacCipher in = new IsaacCipher(seed);
		PacketBuffer read = new PacketBuffer(out.data);
		int first = read.readUnsignedByte(0);
		// Subtraction binds tighter than &, so this is (byte - output) & 255, the opcode back in 0
		// to 255.
		assertEquals(35, first - in.nextInt() & 255);
		assertEquals(1234, read.readUnsignedShort(0));
		assertEquals(200, read.readUnsignedByte(0) - in.nextInt() & 255);
		int third = read.readUnsignedByte(0);
		assertEquals(35, third - in.nextInt() & 255);
		// The same opcode goes out as a different byte each time.
		assertNotEquals(first, third);
	}

	@Test
	void bitAccessReadsHighestBitFirstAndResumesAtTheNextWholeByte() {
		ByteBuffer2 buffer = new ByteBuffer2(4);
		buffer.data = new byte[] {(byte) 0b10110011, (byte) 0b01010101, 99, 0};
		buffer.startBitAccess(0);
		assertEquals(1, buffer.readBits(1, 0));
		assertEquals(0b011, buffer.readBits(3, 0));
		// Bits 1, 011 and 0011 use up the first byte, and the 6-bit read then takes 01 from the
		// second, giving 001101. After 10 bits, endBitAccess moves to byte 2, which holds 99.
		assertEquals(0b001101, buffer.readBits(6, 0));
		buffer.endBitAccess(0);
		assertEquals(99, buffer.readUnsignedByte(0));
	}
}
