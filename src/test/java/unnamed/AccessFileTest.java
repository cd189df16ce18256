/*
 * Checks that a capped file read and written through the buffered wrapper returns the same bytes,
 * and that writes past the cap fail.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccessFileTest {
	@TempDir
	Path dir;

	@Test
	void readsBackWhatWasWrittenThroughTheBuffers() throws Exception {
		AccessFile file = new AccessFile(new File(dir.toFile(), "cache.dat"), "rw", 1000L);
		BufferedFile buffered = new BufferedFile(file, 16, 16);
		byte[] data = new byte[40];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		// The 10-byte and 30-byte writes land one after the other, so the whole 40-byte array must
		// come back from position 0 in one read.
		buffered.writeBlock(data, 0, 10, -60000000);
		buffered.writeBlock(data, 10, 30, -60000000);
		buffered.seek(0L);
		byte[] read = new byte[40];
		buffered.readBlock(read, 0, 40, 0);
		assertArrayEquals(data, read);
	}

	@Test
	void refusesToWritePastItsCap() throws Exception {
		// With a cap of 8, eight bytes fill the file exactly, so the ninth byte must be refused
		// with EOFException.
		AccessFile file = new AccessFile(new File(dir.toFile(), "small.dat"), "rw", 8L);
		file.writeChecked(new byte[8], 0, 8, 0);
		assertThrows(EOFException.class, () -> file.writeChecked(new byte[1], 0, 1, 0));
	}
}
