/*
 * Checks the Windows-1252 conversion. Characters from the 0x80 range and ASCII must encode and
 * decode both ways, and the two other encoders must give the same bytes as encodeCp1252.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Windows1252CodecTest {
	@Test
	void convertsTheExtraRangeAndAsciiBothWays() {
		byte[] out = new byte[2];
		// The return value is the count of bytes written, here one per character.
		assertEquals(2, Windows1252Codec.encodeCp1252("\u20acA", 0, 2, out, 0));
		assertArrayEquals(new byte[] {(byte) 0x80, 'A'}, out);
		assertEquals('\u20ac', Windows1252Codec.decodeCp1252Byte((byte) 0x80));
		assertEquals('\u0178', Windows1252Codec.decodeCp1252Byte(Windows1252Codec.encodeCp1252Char('\u0178')));
		assertEquals('A', Windows1252Codec.decodeCp1252Byte((byte) 'A'));
	}

	@Test
	void theOtherEncodersAgreeWithTheMainOne() {
		// Euro sign, é, bullet, single low quote and A, expected below as 0x80, 0xE9, 0x95, 0x82
		// and 0x41.
		String text = "\u20ac\u00e9\u2022\u201aA";
		byte[] expected = new byte[5];
		Windows1252Codec.encodeCp1252(text, 0, 5, expected, 0);
		assertArrayEquals(new byte[] {(byte) 0x80, (byte) 0xe9, (byte) 0x95, (byte) 0x82, 'A'}, expected);
		byte[] out = new byte[5];
		Windows1252Codec.encodeCp1252Mixed(text, 0, 5, out, 0);
		assertArrayEquals(expected, out);
		for (int i = 0; i < 5; ++i) {
			assertEquals(expected[i], Windows1252Codec.encodeCharUnchecked(text.charAt(i)));
		}
	}
}
