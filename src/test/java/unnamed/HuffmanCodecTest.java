package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HuffmanCodecTest {
	@Test
	void compressedChatTextDecodesToTheSameBytes() {
		byte[] lengths = new byte[256];
		lengths['a'] = 1;
		lengths['b'] = 2;
		lengths['c'] = 3;
		lengths['d'] = 3;
		HuffmanCodec codec = new HuffmanCodec(lengths);
		byte[] text = "abacadbadcab".getBytes();
		byte[] packed = new byte[text.length];

		int size = codec.encodeWithCheck(text, 0, text.length, packed, 0, 700000000);
		// 6 a's, 3 b's, 2 c's and 1 d take 6 + 6 + 6 + 3 = 21 bits.
		assertEquals(3, size);
		byte[] decoded = new byte[text.length];
		codec.decode(packed, 0, decoded, 0, text.length, 0);
		assertArrayEquals(text, decoded);
	}
}
