/*
 * Builds a cache group and its index by hand, byte by byte in the container layouts the archive
 * reads, and feeds both to a CacheArchive. The group's files must then be readable only from a
 * copy whose CRC matches the index. A second check unpacks a bzip2 container directly through
 * Archive.decompress.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;

class ArchiveTest {
	/**
	 * Only the first length bytes are hashed, and the 32-bit value is narrowed to the int the
	 * index stores.
	 */
	private static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		return (int) crc.getValue();
	}

	private static byte[] written(PacketBuffer buffer) {
		// Copies only the bytes written so far, not the whole backing array.
		return Arrays.copyOf(buffer.data, buffer.offset * -57914867);
	}

	@Test
	void aGroupIsReadThroughItsIndexOnlyWhenItsCrcMatches() throws Exception {
		// The group's two files in one chunk, then the chunk table: the sizes as changes, 1 chunk.
		PacketBuffer group = new PacketBuffer(32);
		group.writeBytes("hello".getBytes(), 0, 5, 0);
		group.writeBytes("world!".getBytes(), 0, 6, 0);
		// The first file's size is 5, and the change of 1 makes the second file 5 + 1 = 6 bytes.
		group.writeInt(5, 0);
		group.writeInt(1, 0);
		group.writeByte(1, 0);
		byte[] unpacked = written(group);
		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
			out.write(unpacked);
		}
		// A gzip container, then the group's version, 7, as the two-byte trailer.
		PacketBuffer stored = new PacketBuffer(100);
		stored.writeByte(2, 0);
		// The gzip data's packed length, then its unpacked length, ahead of the data itself.
		stored.writeInt(gzipped.size(), 0);
		stored.writeInt(unpacked.length, 0);
		stored.writeBytes(gzipped.toByteArray(), 0, gzipped.size(), 0);
		stored.writeShort(7, 0);
		byte[] groupData = written(stored);

		// The index, format 6 with names: group 3 "greetings" holding files 0 "a" and 1 "b".
		PacketBuffer index = new PacketBuffer(64);
		index.writeByte(6, 0);
		index.writeInt(0, 0);
		index.writeByte(1, 0);
		index.writeShort(1, 0);
		index.writeShort(3, 0);
		index.writeInt(Archive.hashName("greetings"), 0);
		// The CRC covers the container without its two-byte version trailer, so the checksum
		// excludes the version.
		index.writeInt(crc(groupData, groupData.length - 2), 0);
		// This matches the version 7 written as the group's trailer.
		index.writeInt(7, 0);
		index.writeShort(2, 0);
		// Two files, with ids written as 0 and then 1.
		index.writeShort(0, 0);
		index.writeShort(1, 0);
		index.writeInt(Archive.hashName("a"), 0);
		index.writeInt(Archive.hashName("b"), 0);
		byte[] table = written(index);
		// Five extra bytes hold the type byte 0, for no compression, and the 4-byte length.
		PacketBuffer indexContainer = new PacketBuffer(table.length + 5);
		indexContainer.writeByte(0, 0);
		indexContainer.writeInt(table.length, 0);
		indexContainer.writeBytes(table, 0, table.length, 0);
		byte[] indexData = indexContainer.data;

		Archive2 indexDisk = new Archive2(255, null, null, 0);
		CacheArchive archive = new CacheArchive(null, indexDisk, new ResourceDownloader(), 5, false, false, false, false, false);
		// The index container's own CRC, so the index just below is accepted.
		archive.expectedChecksum = crc(indexData, indexData.length) * -1099924779;
		archive.receiveData(indexDisk, 5, indexData, false, (short) 0);

		byte[] damaged = groupData.clone();
		// Flipping one bit inside the stored group changes its CRC, so the archive must not yield
		// its files.
		damaged[12] ^= 1;
		archive.receiveData(null, 3, damaged, true, (short) 0);
		assertNull(archive.takeFile("greetings", "b", 0));

		archive.receiveData(null, 3, groupData, true, (short) 0);
		// Once the intact copy arrives, file b can be found by the hashed names and file a by
		// group and file ids 3 and 0.
		assertArrayEquals("world!".getBytes(), archive.takeFile("greetings", "b", 0));
		assertArrayEquals("hello".getBytes(), archive.getFile(3, 0, 0));
	}

	@Test
	void aBzip2ContainerWhoseBlockUsesMoreThan128ByteValuesUnpacks() {
		// The bytes 0 to 128, packed by a bzip2 compressor.
		byte[] packed = Base64.getDecoder().decode("QlpoOTFBWSZTWS4vV0wAAAB/wH/////////////////////AACAAakGAAAAAAAAAAAAAAACMIwAAABBgAAAAAAAAAAEwAAAAEYAAmAD2AAggYQKGDiBIoWMGjh5AiSJlCpYuYMmjZw6ePoEKJGkSpk6hSqVrFq5ewYsmbRq2buHLp28evn8CDCh/kSLGjyJMqXMmzp9CjSp1KtavYs2rdy7ev4MOHF/f+PJlzZ9GnVr2bd2/hx5c+nXt38efXv4LuSKcKEgXF6umAA==");
		// Nine header bytes: the type byte 1, the packed length and the unpacked length of 129.
		PacketBuffer container = new PacketBuffer(packed.length + 9);
		container.writeByte(1, 0);
		container.writeInt(packed.length, 0);
		container.writeInt(129, 0);
		container.writeBytes(packed, 0, packed.length, 0);
		byte[] expected = new byte[129];
		for (int index = 0; index < expected.length; ++index) {
			expected[index] = (byte) index;
		}
		assertArrayEquals(expected, Archive.decompress(container.data, (short) 0));
	}
}
