/*
 * Unpacks a gzip member held in a PacketBuffer into a byte array the caller has already sized. It
 * checks the two-byte gzip signature at the buffer's offset, then passes the deflate body to a
 * java.util.zip.Inflater in raw (nowrap) mode. One lazily created inflater is shared by the three
 * decompress methods. Each call resets it after every attempt, whether that attempt succeeds or
 * fails, so the next call starts from a clean stream. A bad signature and an inflate failure both
 * surface as a RuntimeException.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

public class GzipDecompressor implements RSGZipDecompressor {
	/**
	 * Created on first use and reused by every later call; it is reset after each one.
	 */
	Inflater inflater;

	/**
	 * Adds a flags guard to decompress: once the first signature byte matches, flags at or below
	 * 1659372411 throw IllegalStateException, and every RuntimeException leaves wrapped by
	 * ExceptionWrapper.wrap with a fixed label.
	 */
	public void decompressInto(PacketBuffer buffer, byte[] output, int flags) {
		try {
			// gzip magic bytes 0x1f 0x8b
			if (31 == buffer.data[buffer.offset * -57914867]) {
				if (flags <= 1659372411) {
					throw new IllegalStateException();
				}
				// -117 is 0x8b read as a signed byte.
				if (-117 == buffer.data[-57914867 * buffer.offset + 1]) {
					if (null == inflater) {
						if (flags <= 1659372411) {
							throw new IllegalStateException();
						}
						inflater = new Inflater(true);
					}
					try {
						// skip the 10-byte header and the 8-byte trailer
						inflater.setInput(buffer.data, 10 + buffer.offset * -57914867, buffer.data.length - (8 + (10 + buffer.offset * -57914867)));
						// Output must be sized to the uncompressed length, because inflate fills
						// at most output.length bytes.
						inflater.inflate(output);
					} catch (Exception exception) {
						// Reset before rethrowing so a failed stream leaves no partial state for
						// the next call.
						inflater.reset();
						throw new RuntimeException("");
					}
					inflater.reset();
					return;
				}
				if (flags <= 1659372411) {
					return;
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vl.aq(").append(')').toString());
		}
	}

	/**
	 * Delegates to the three-int constructor, whose body stores nothing.
	 */
	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}

	public void decompress(PacketBuffer buffer, byte[] output) {
		if (31 == buffer.data[buffer.offset * -57914867] && -117 == buffer.data[-57914867 * buffer.offset + 1]) {
			if (null == inflater) {
				inflater = new Inflater(true);
			}
			try {
				inflater.setInput(buffer.data, 10 + buffer.offset * -57914867, buffer.data.length - (8 + (10 + buffer.offset * -57914867)));
				inflater.inflate(output);
			} catch (Exception exception) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Performs the same gzip signature check and raw inflate as decompress.
	 */
	public void decompressZlib(PacketBuffer buffer, byte[] output) {
		if (31 == buffer.data[buffer.offset * -57914867] && -117 == buffer.data[-57914867 * buffer.offset + 1]) {
			if (null == inflater) {
				inflater = new Inflater(true);
			}
			try {
				inflater.setInput(buffer.data, 10 + buffer.offset * -57914867, buffer.data.length - (8 + (10 + buffer.offset * -57914867)));
				inflater.inflate(output);
			} catch (Exception e) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	GzipDecompressor(int seed, int width, int state) {
	}
}
