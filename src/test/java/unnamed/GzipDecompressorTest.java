/*
 * Gzips a short repeated string with the JDK's GZIPOutputStream, then checks that
 * GzipDecompressor, reading it from a PacketBuffer, inflates it byte for byte into an array the
 * original's size.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;

class GzipDecompressorTest {
	@Test
	void inflatesGzippedCacheData() throws Exception {
		byte[] original = "cache group data, cache group data, cache group data".getBytes();
		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
			out.write(original);
		}

		byte[] inflated = new byte[original.length];
		new GzipDecompressor().decompressInto(new PacketBuffer(gzipped.toByteArray()), inflated, 2000000000);
		assertArrayEquals(original, inflated);
	}
}
