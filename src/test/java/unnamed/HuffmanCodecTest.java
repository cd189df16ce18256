/*
 * Checks that strings written through BufferStrings with a small Huffman codec read back
 * unchanged, and that the reported size counts a one-byte or two-byte length prefix. Each test
 * first installs the codec in the static BufferStrings.huffman, because both the write and the
 * read go through it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HuffmanCodecTest {
	/**
	 * Gives a, b, c and d code lengths of 1, 2, 3 and 3 bits. Their sum 1/2+1/4+1/8+1/8 is exactly
	 * 1, so every bit pattern decodes. All other byte values stay at 0.
	 */
	static HuffmanCodec codec() {
		byte[] lengths = new byte[256];
		lengths['a'] = 1;
		lengths['b'] = 2;
		lengths['c'] = 3;
		lengths['d'] = 3;
		return new HuffmanCodec(lengths);
	}

	@Test
	void compressedChatTextReadsBackTheSame() {
		BufferStrings.huffman = codec();
		PacketBuffer buffer = new PacketBuffer(64);
		// 12 symbols: a length byte, then 6 a's, 3 b's, 2 c's and 1 d in 21 bits, 3 bytes.
		assertEquals(4, BufferStrings.writeStringTerminated(buffer, "abacadbadcab"));
		buffer.offset = 0;
		assertEquals("abacadbadcab", BufferStrings.readString(buffer));
		// The read must have used up exactly the four bytes the write reported, measured through
		// the scaled offset field.
		assertEquals(4, buffer.offset * -57914867);
	}

	@Test
	void aLengthOver127TakesTwoBytes() {
		BufferStrings.huffman = codec();
		PacketBuffer buffer = new PacketBuffer(64);
		String text = "a".repeat(200);
		// 200 one-bit codes fill 25 bytes after the two length bytes.
		assertEquals(27, BufferStrings.writeStringTerminated(buffer, text));
		buffer.offset = 0;
		assertEquals(text, BufferStrings.readString(buffer));
	}
}
