/*
 * Checks the round trip of two files the client keeps in its cache folder. The preferences are
 * written from the ArraySorter in Bounds.volumeControl and read back with client.readPreferences.
 * random.dat is written by RandomDat.write and loaded by client.openDiskStore. Each test points
 * WidgetEvents.cacheDir at a JUnit temporary folder, so nothing carries over between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalFilesTest {
	@TempDir
	Path folder;

	@Test
	void preferencesWrittenByTheClientAreReadAtTheNextStart() {
		WidgetEvents.cacheDir = folder.toFile();
		WidgetEventTask.pendingCache = EventQueue.PRIMARY;
		Bounds.volumeControl = new ArraySorter();
		Bounds.volumeControl.setMuted(true, (byte) 0);
		Bounds.volumeControl.setSavedUsername("someone", (byte) 0);
		Bounds.volumeControl.setTermsVersion(7, 0);
		Bounds.volumeControl.setDrawDistance(40, 0);
		Bounds.volumeControl.enabledKeys.add(12345);
		// The preferences are read back straight after this call, so the test relies on it writing
		// them.
		Category.playTrack(0);

		ArraySorter read = new ArraySorter(new PacketBuffer(client.readPreferences()));

		assertTrue(read.isMuted((byte) 0));
		assertEquals("someone", read.getSavedUsername(0));
		assertEquals(7, read.getVersion(0));
		assertEquals(40, read.getDrawDistance(0));
		assertTrue(read.isEnabled(12345, 0));
		// The volume was never set above, so 0.8 is the level the read gives by default.
		assertEquals(0.8, read.getVolumeLevel(0));
	}

	@Test
	void noPreferencesFileGivesTheDefaults() {
		WidgetEvents.cacheDir = folder.toFile();
		WidgetEventTask.pendingCache = EventQueue.PRIMARY;

		ArraySorter read = new ArraySorter(new PacketBuffer(client.readPreferences()));

		assertNull(read.getSavedUsername(0));
		// Without a file, the read gives no saved name and a draw distance of 25.
		assertEquals(25, read.getDrawDistance(0));
	}

	@Test
	void randomDatWrittenInOneRunIsReadInTheNext() throws Exception {
		File store = folder.toFile();
		client.openDiskStore(store);
		assertNull(client.randomDat, "a new store has no random.dat yet");
		PacketBuffer packet = new PacketBuffer(30);
		for (int i = 0; i < 30; ++i) {
			packet.writeByte(i * 7, 0);
		}
		// Writes from offset 3, so the expected 24 bytes are packet bytes 3 to 26, starting 21,
		// 28, 35.
		RandomDat.write(packet, 3, 0);

		client.randomDat = null;
		// The store is opened again with randomDat cleared, so the value can only come from the
		// file.
		client.openDiskStore(store);

		byte[] expected = new byte[24];
		System.arraycopy(packet.data, 3, expected, 0, 24);
		assertArrayEquals(expected, client.randomDat);
	}
}
