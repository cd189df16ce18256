/*
 * Checks packing of plane, x and y into one int and its round trip through Coord, plus UTF-8
 * encoding of strings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CoordTest {
	@Test
	void packsPlaneXAndYAndUnpacksThem() {
		int packed = Coord.pack(1, 3200, 3201, 0);
		// The plane sits above bit 28, x at bit 14 and y in the low 14 bits.
		assertEquals(1 << 28 | 3200 << 14 | 3201, packed);
		Coord coord = new Coord(packed);
		assertEquals(new Coord(1, 3200, 3201), coord);
		assertEquals(packed, coord.packed((byte) 0));
		assertEquals(3200, coord.getX());
	}

	@Test
	void encodesUtf8InOneTwoOrThreeBytes() {
		byte[] out = new byte[6];
		// The three characters take one, two and three bytes: 1 + 2 + 3 = 6.
		assertEquals(6, Utf8Encoder.encodeUtf8(out, 0, "a\u00e9\u20ac"));
		assertArrayEquals(new byte[] {'a', (byte) 0xC3, (byte) 0xA9, (byte) 0xE2, (byte) 0x82, (byte) 0xAC}, out);
	}
}
