/*
 * Reads and writes one archive's entries in a disk cache made of a per-archive index file and a
 * data file of fixed sectors. loadGroup takes an entry's length and first sector from the index,
 * then follows the chain of sectors and copies up to 512 bytes from each one. write first writes
 * over the entry's old chain. If that fails, it writes a fresh chain at the end of the data file.
 * Both paths use the single header buffer for index records, sector headers and whole sectors, so
 * all access is serialized on the data file.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

/**
 * One archive's entries in the disk cache. Its index file holds 6 bytes per entry id: the entry's
 * length and its first sector, 3 bytes each; a length or sector of 0 means no entry. The data
 * file, which all archives share, is made of 520-byte sectors: an 8-byte header (the entry id and
 * the part number, 2 bytes each, the next sector, 3 bytes, and the archive id) and up to 512 bytes
 * of the entry. Every header on the chain is checked, so a damaged entry reads as missing.
 */
public class Archive2 implements RSArchiveDisk {
	/**
	 * Eight header bytes plus SECTOR_DATA; sector n starts at byte n * 520 of the data file.
	 */
	static final int SECTOR_SIZE = 520;
	static final int SECTOR_DATA = 512;

	final int archive;
	final BufferedFile dataFile;
	final BufferedFile indexFile;
	/** Longer entries are neither written nor read. */
	final int maxEntrySize;
	/**
	 * Shared scratch space sized for one whole sector, which is why loadGroup and write hold the
	 * data file's lock while using it.
	 */
	final byte[] header = new byte[SECTOR_SIZE];

	Archive2(int archive, BufferedFile dataFile, BufferedFile indexFile, int maxEntrySize) {
		this.archive = archive;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxEntrySize = maxEntrySize;
	}

	/** Returns the entry's bytes, or null when it is missing or damaged. */
	byte[] loadGroup(int id, int guard) {
		synchronized (this.dataFile) {
			try {
				// The index must reach the end of this id's record, e.g. id 10 needs at least 66
				// bytes; a shorter index means the id was never stored.
				if (this.indexFile.getLength(0) < (long) (id * 6 + 6)) {
					return null;
				}
				this.indexFile.seek((long) (id * 6));
				this.indexFile.readBlock(this.header, 0, 6, 0);
				int length = this.readMedium(0);
				int sector = this.readMedium(3);
				// Checking the first sector against the file's end keeps the seek below inside the
				// data file.
				if (length <= 0 || length > this.maxEntrySize || sector <= 0 || sector > this.sectorCount()) {
					return null;
				}
				byte[] data = new byte[length];
				int done = 0;
				// part must equal each header's part number; the loop ends once length bytes are
				// copied, so the last sector's next pointer is only range-checked.
				for (int part = 0; done < length; ++part) {
					// A chain that ends before length bytes are read is damaged.
					if (sector == 0) {
						return null;
					}
					// For a 1200-byte entry the chunks are 512, 512 and 176.
					int chunk = Math.min(length - done, SECTOR_DATA);
					this.dataFile.seek((long) sector * SECTOR_SIZE);
					// Header and data come in one read, which fits because header holds a whole
					// sector.
					this.dataFile.readBlock(this.header, 0, 8 + chunk, 0);
					int next = this.readMedium(4);
					if (this.readShort(0) != id || this.readShort(2) != part || (this.header[7] & 255) != this.archive
							|| next > this.sectorCount()) {
						return null;
					}
					System.arraycopy(this.header, 8, data, done, chunk);
					done += chunk;
					sector = next;
				}
				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Stores an entry over its old sectors as far as they go, then at the end of the data file.
	 * Returns false when the disk refused it.
	 */
	boolean write(int id, byte[] data, int length) {
		if (length > this.maxEntrySize) {
			return false;
		}
		synchronized (this.dataFile) {
			// The first try stops with false at a missing record or a header that no longer
			// matches. The second then writes the whole entry from the end of the file, and its
			// new index record points away from the old chain.
			return this.write(id, data, length, true) || this.write(id, data, length, false);
		}
	}

	/**
	 * Callers must hold the data file's lock, as write above does. With overwrite it follows and
	 * reuses the existing chain until it runs out, then appends; without it, every sector is
	 * appended.
	 */
	boolean write(int id, byte[] data, int length, boolean overwrite) {
		try {
			int sector;
			if (overwrite) {
				if (this.indexFile.getLength(0) < (long) (id * 6 + 6)) {
					return false;
				}
				this.indexFile.seek((long) (id * 6));
				this.indexFile.readBlock(this.header, 0, 6, 0);
				sector = this.readMedium(3);
				if (sector <= 0 || sector > this.sectorCount()) {
					return false;
				}
			} else {
				// Sector 0 is never used: an empty data file gives sectorCount -1, so the first
				// sector is 1.
				sector = Math.max(1, this.sectorCount() + 1);
			}
			// The index record is written before any sector, reusing the header buffer.
			this.writeMedium(0, length);
			this.writeMedium(3, sector);
			this.indexFile.seek((long) (id * 6));
			this.indexFile.writeBlock(this.header, 0, 6, -2012385877);
			int done = 0;
			for (int part = 0; done < length; ++part) {
				int next = 0;
				if (overwrite) {
					this.dataFile.seek((long) sector * SECTOR_SIZE);
					this.dataFile.readBlock(this.header, 0, 8, 0);
					next = this.readMedium(4);
					if (this.readShort(0) != id || this.readShort(2) != part || (this.header[7] & 255) != this.archive
							|| next > this.sectorCount()) {
						return false;
					}
				}
				// With no sector left to reuse, the chain continues past the end of the file from
				// here on.
				if (next == 0) {
					overwrite = false;
					next = Math.max(1, this.sectorCount() + 1);
					// The current sector may not be written yet, so the end of the file can still
					// be it. For example, appending to an empty file gives sector 1 and next 1,
					// and next is moved to 2.
					if (next == sector) {
						++next;
					}
				}
				int chunk = Math.min(length - done, SECTOR_DATA);
				// The last chunk ends the chain with next 0.
				if (chunk == length - done) {
					next = 0;
				}
				this.writeShort(0, id);
				this.writeShort(2, part);
				this.writeMedium(4, next);
				this.header[7] = (byte) this.archive;
				this.dataFile.seek((long) sector * SECTOR_SIZE);
				// The 8 header bytes, then the chunk, written in turn from the sector's start.
				this.dataFile.writeBlock(this.header, 0, 8, -2012385877);
				this.dataFile.writeBlock(data, done, chunk, -2012385877);
				done += chunk;
				sector = next;
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The number of the last sector the data file reaches; sector 0 is never used. */
	int sectorCount() {
		// A partly written last sector still counts: a 1048-byte file gives (1048 + 519) / 520 - 1
		// = 2.
		return (int) ((this.dataFile.getLength(0) + SECTOR_SIZE - 1) / SECTOR_SIZE) - 1;
	}

	/**
	 * Big-endian, unsigned, from the header buffer; readMedium below reads 3 bytes the same way.
	 */
	int readShort(int position) {
		return (this.header[position] & 255) << 8 | this.header[position + 1] & 255;
	}

	int readMedium(int position) {
		return (this.header[position] & 255) << 16 | (this.header[position + 1] & 255) << 8 | this.header[position + 2] & 255;
	}

	/**
	 * Writes the low 16 bits big-endian into header; writeMedium writes the low 24 bits.
	 */
	void writeShort(int position, int value) {
		this.header[position] = (byte) (value >> 8);
		this.header[position + 1] = (byte) value;
	}

	void writeMedium(int position, int value) {
		this.header[position] = (byte) (value >> 16);
		this.header[position + 1] = (byte) (value >> 8);
		this.header[position + 2] = (byte) value;
	}
}
