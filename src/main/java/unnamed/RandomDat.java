/*
 * Saves 24 bytes from a packet buffer into the random.dat store, always at its start.
 */
package unnamed;

/** The random.dat file: 24 bytes the server asks the client to keep. */
public class RandomDat {
	/** Writes the 24 bytes at offset in the buffer to the start of random.dat; a failed write is ignored. */
	static void write(PacketBuffer buffer, int offset, int guard) {
		// Without an open store the call does nothing.
		if (HorizontalAlignment.randomFileStore == null) {
			return;
		}
		try {
			HorizontalAlignment.randomFileStore.seek(0L);
			// Any exception is dropped, so the caller cannot tell whether the write happened.
			HorizontalAlignment.randomFileStore.write(buffer.data, offset, 24);
		} catch (Exception e) {
		}
	}
}
