/*
 * Reads a cache index into per-group tables, then serves files. A read checks the index tables,
 * then asks the subclass to fetch or hand over the packed group. The group is then unpacked
 * (deciphered with XTEA when keys are given, then decompressed with bzip2, gzip or nothing) and
 * split into files. writeGroupChecked0 must run before anything is found, because every lookup
 * reads the arrays it builds. The static decoders are shared by all archives and are locked while
 * in use.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * One index of the game cache: its groups, each holding files, found by id or by name. The index
 * tables below are filled when the archive's index is read; until then nothing is found.
 *
 * <p>A group is kept as its packed container (groups) until its files are unpacked (files). How a
 * group is fetched, and how its packed bytes are stored, is up to the subclass.</p>
 */
public abstract class Archive {
	/** The group ids, and a table from the hash of a group's name to its place in groupIds. */
	int[] groupIds;
	IntHashLookup groupNameHashTable;
	/** For each group id, its file ids and a table from a file name's hash to its place there. */
	int[][] fileIds;
	IntHashLookup[] fileNameHashTables;
	/** For each group id: the CRC and version the index gives it, and its number of files. */
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	/** For each group id, its packed container while it is held. */
	Object[] groups;
	/** For each group id, its unpacked files by file id. */
	Object[][] files;
	/** The CRC-32 of the index as it was read; read as cacheId * 318408017. */
	int cacheId;
	/** Whether a group's packed container is dropped once its files are unpacked. */
	boolean releaseGroups;
	/** Whether a file is dropped once it has been read. */
	boolean releaseFiles;

	/**
	 * These are shared by every archive, and decompress locks each while decoding because both
	 * keep state.
	 */
	static GzipDecompressor gzipDecompressor = new GzipDecompressor();
	static Bzip2State bzip2State = new Bzip2State();

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/** Names are found without regard to case. */
	static int hashName(String name) {
		// Lookups with "Logo" and "logo" give the same hash.
		return name.toLowerCase().hashCode();
	}

	/** Returns the id of the group with this name, or -1. */
	public int getGroupId(String name, byte guard) {
		if (this.groupNameHashTable == null) {
			return -1;
		}
		// A negative index means no group has this hash.
		int index = this.groupNameHashTable.lookupChecked(hashName(name), (byte) 32);
		return index < 0 ? -1 : this.groupIds[index];
	}

	/** Returns the id of the file with this name in the group, or -1. */
	public int getChildId(int groupId, String name, byte guard) {
		// An out-of-range or unnamed group gives -1 instead of throwing.
		if (this.fileNameHashTables == null || groupId < 0 || groupId >= this.fileNameHashTables.length
				|| this.fileNameHashTables[groupId] == null) {
			return -1;
		}
		int index = this.fileNameHashTables[groupId].lookupChecked(hashName(name), (byte) 32);
		return index < 0 ? -1 : this.fileIds[groupId][index];
	}

	/** Progress of one group, 0 to 100. */
	abstract int getGroupProgress(int groupId, int guard);

	abstract int getGroupPercent(int groupId);

	/** Fetches a group: from disk when its copy there is valid, otherwise from the file server. */
	abstract void requestGroupWithFlag(int groupId, int guard);

	abstract void requestGroupIfMissing(int groupId);

	abstract void requestGroupIfNotLoaded(int groupId);

	/** Puts a group's download, if it waits unsent, behind the others. */
	abstract void requestGroupByte(int groupId, byte guard);

	abstract void requestGroupLazy(int groupId);

	abstract void requestGroupNow(int groupId);

	/** The packed container of a group while it is held, or null. */
	abstract byte[] readGroupBytes(int groupId, byte guard);

	/**
	 * Reads the archive's index: format (5 or 6), for format 6 a version, a flags byte (bit 0:
	 * names are hashed), then the group ids as deltas, their name hashes, CRCs, versions and file
	 * counts, the file ids of each group as deltas, and their name hashes. Counts and deltas are
	 * two bytes, the rest four.
	 */
	void writeGroupChecked0(byte[] data, int guard) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		// The CRC is taken over the raw, still packed index bytes.
		this.cacheId = (int) crc.getValue() * -1163664463;
		PacketBuffer buffer = new PacketBuffer(decompress(data, (short) 0));
		int format = buffer.readUnsignedByte(0);
		// Any other format stops the read before the tables are touched, so the tables from an
		// earlier read stay in place.
		if (format < 5 || format > 6) {
			throw new RuntimeException("");
		}
		if (format >= 6) {
			// The version is read and dropped.
			buffer.readInt(0);
		}
		int flags = buffer.readUnsignedByte(0);
		int groupCount = buffer.readUnsignedShort(0);
		int[] ids = new int[groupCount];
		int last = 0;
		int maxId = -1;
		for (int i = 0; i < groupCount; ++i) {
			// Ids are running sums of deltas, so deltas 0, 1, 3 give ids 0, 1, 4; ids ascend and
			// gaps are allowed.
			ids[i] = last += buffer.readUnsignedShort(0);
			if (ids[i] > maxId) {
				maxId = ids[i];
			}
		}
		this.groupIds = ids;
		// Per-group arrays are indexed by id and sized for the highest one; ids missing from the
		// index leave null entries in fileIds and files.
		this.groupCrcs = new int[maxId + 1];
		this.groupVersions = new int[maxId + 1];
		this.fileCounts = new int[maxId + 1];
		this.fileIds = new int[maxId + 1][];
		this.groups = new Object[maxId + 1];
		this.files = new Object[maxId + 1][];
		// The name tables are reset so that an index without names does not keep the tables of the
		// index read before it.
		this.groupNameHashTable = null;
		this.fileNameHashTables = null;
		if ((flags & 1) != 0) {
			int[] hashes = new int[groupCount];
			for (int i = 0; i < groupCount; ++i) {
				hashes[i] = buffer.readInt(0);
			}
			this.groupNameHashTable = new IntHashLookup(hashes);
		}
		for (int i = 0; i < groupCount; ++i) {
			this.groupCrcs[ids[i]] = buffer.readInt(0);
		}
		for (int i = 0; i < groupCount; ++i) {
			this.groupVersions[ids[i]] = buffer.readInt(0);
		}
		for (int i = 0; i < groupCount; ++i) {
			this.fileCounts[ids[i]] = buffer.readUnsignedShort(0);
		}
		for (int i = 0; i < groupCount; ++i) {
			int group = ids[i];
			int count = this.fileCounts[group];
			int[] children = new int[count];
			last = 0;
			int maxChild = -1;
			for (int j = 0; j < count; ++j) {
				// File ids decode the same way, restarting from 0 in each group.
				children[j] = last += buffer.readUnsignedShort(0);
				if (children[j] > maxChild) {
					maxChild = children[j];
				}
			}
			this.fileIds[group] = children;
			// A group with no files gets an empty array, since maxChild stays -1.
			this.files[group] = new Object[maxChild + 1];
		}
		if ((flags & 1) != 0) {
			this.fileNameHashTables = new IntHashLookup[maxId + 1];
			for (int i = 0; i < groupCount; ++i) {
				int group = ids[i];
				int[] hashes = new int[this.fileCounts[group]];
				for (int j = 0; j < hashes.length; ++j) {
					hashes[j] = buffer.readInt(0);
				}
				this.fileNameHashTables[group] = new IntHashLookup(hashes);
			}
		}
	}

	/** Whether the index lists the group. */
	boolean hasGroupFiles(int groupId) {
		return this.files != null && groupId >= 0 && groupId < this.files.length && this.files[groupId] != null;
	}

	/** Whether every file of the group is unpacked. */
	boolean hasAllFiles(int groupId) {
		// Callers must check hasGroupFiles first, since an unlisted id has null rows here.
		for (int fileId : this.fileIds[groupId]) {
			if (this.files[groupId][fileId] == null) {
				return false;
			}
		}
		return true;
	}

	/** The number of groups: one more than the highest group id. */
	public int getGroupCount(int guard) {
		return this.groups == null ? 0 : this.groups.length;
	}

	/** The number of files in a group: one more than its highest file id, or 0. */
	public int getFileCount(int groupId, int guard) {
		return this.hasGroupFiles(groupId) ? this.files[groupId].length : 0;
	}

	/** Whether a group can be read now; a group that cannot is fetched. */
	public boolean isGroupReady(int groupId, int guard) {
		if (!this.hasGroupFiles(groupId)) {
			return false;
		}
		// A held container or a full set of unpacked files both count as ready.
		if (this.groups[groupId] != null || this.hasAllFiles(groupId)) {
			return true;
		}
		// The fetch may fill the container at once, so the field is checked again; otherwise false
		// is returned until a later call finds the container.
		this.requestGroupWithFlag(groupId, 1323657806);
		return this.groups[groupId] != null;
	}

	/** Whether one file can be read now; its group is fetched if it cannot. */
	public boolean tryLoadFile(int groupId, int fileId, int guard) {
		if (!this.hasGroupFiles(groupId) || fileId < 0 || fileId >= this.files[groupId].length) {
			return false;
		}
		if (this.files[groupId][fileId] != null) {
			return true;
		}
		return this.isGroupReady(groupId, guard);
	}

	/** Whether every group can be read now; those that cannot are fetched. */
	public boolean isLoadComplete(int guard) {
		if (this.groupIds == null) {
			return false;
		}
		boolean complete = true;
		for (int groupId : this.groupIds) {
			// & rather than &&: every group that is not ready is fetched.
			complete &= this.isGroupReady(groupId, guard);
		}
		return complete;
	}

	/** Whether the named file of the named group exists and can be read now. */
	public boolean hasFile(String groupName, String fileName, int guard) {
		int groupId = this.getGroupId(groupName, (byte) 4);
		if (groupId < 0) {
			return false;
		}
		int fileId = this.getChildId(groupId, fileName, (byte) 4);
		// An unknown file name gives false without fetching anything.
		return fileId >= 0 && this.tryLoadFile(groupId, fileId, guard);
	}

	/** Returns a file's bytes, or null while its group is not there. */
	public byte[] getFile(int groupId, int fileId, int guard) {
		return this.getFileWithKeys(groupId, fileId, null, guard);
	}

	/** As getFile, for a group enciphered with these keys. */
	public byte[] getFileWithKeys(int groupId, int fileId, int[] keys, int guard) {
		if (!this.hasGroupFiles(groupId) || fileId < 0 || fileId >= this.files[groupId].length) {
			return null;
		}
		if (this.files[groupId][fileId] == null) {
			// A fetch is requested only when no container is held; if the fetch has not finished,
			// unpackGroup finds nothing and the read returns null.
			if (this.groups[groupId] == null) {
				this.requestGroupWithFlag(groupId, 1323657806);
			}
			if (!this.unpackGroup(groupId, keys)) {
				return null;
			}
		}
		byte[] data = (byte[]) this.files[groupId][fileId];
		if (data == null) {
			return null;
		}
		// With releaseFiles the caller takes the only copy, and a second read must unpack the
		// group again. Otherwise each caller gets its own clone, so the cached bytes cannot be
		// altered.
		if (this.releaseFiles) {
			this.files[groupId][fileId] = null;
			return data;
		}
		return data.clone();
	}

	/** Reads a file by group and file name; null when either is unknown. */
	public byte[] takeFile(String groupName, String fileName, int guard) {
		int groupId = this.getGroupId(groupName, (byte) 4);
		// An unknown group name gives -1, which getChildId also turns into -1, so no group check
		// is needed here.
		int fileId = this.getChildId(groupId, fileName, (byte) 4);
		return fileId < 0 ? null : this.getFile(groupId, fileId, guard);
	}

	/** Reads a file of a group by the file's name; null when it is unknown. */
	public byte[] getFile(int groupId, String fileName, byte guard) {
		int fileId = this.getChildId(groupId, fileName, (byte) 4);
		return fileId < 0 ? null : this.getFile(groupId, fileId, guard);
	}

	/**
	 * Reads by a single id: a file of group 0 when the archive has one group, otherwise file 0 of
	 * that group when the group holds one file. Any other layout throws.
	 */
	public byte[] readGroup(int id, byte guard) {
		if (this.groups == null) {
			return null;
		}
		// With one group, id names a file; otherwise it names a group, which must hold exactly one
		// file.
		if (this.getGroupCount(guard) == 1) {
			return this.getFile(0, id, guard);
		}
		if (this.getFileCount(id, guard) == 1) {
			return this.getFile(id, 0, guard);
		}
		throw new RuntimeException();
	}

	/** Drops a group's unpacked files. */
	public void unloadGroup(int groupId, int guard) {
		if (this.hasGroupFiles(groupId)) {
			java.util.Arrays.fill(this.files[groupId], null);
		}
	}

	/** Drops every packed container. */
	public void clearGroups(byte guard) {
		if (this.groups != null) {
			java.util.Arrays.fill(this.groups, null);
		}
	}

	/** Drops every unpacked file. */
	public void reset(byte guard) {
		if (this.files != null) {
			for (Object[] groupFiles : this.files) {
				if (groupFiles != null) {
					java.util.Arrays.fill(groupFiles, null);
				}
			}
		}
	}

	/** The named group is not needed soon: its download, if it waits unsent, goes behind the others. */
	public void markMissing(String groupName, byte guard) {
		int groupId = this.getGroupId(groupName, (byte) 4);
		if (groupId >= 0) {
			this.requestGroupByte(groupId, guard);
		}
	}

	/**
	 * Splits a group's container into its files. A group of several files ends with a count of
	 * chunks, before which, for each chunk and each file in id order, the change in that file's
	 * chunk size from the one before (four bytes); the chunks themselves come first.
	 */
	boolean unpackGroup(int groupId, int[] keys) {
		byte[] packed = this.readGroupBytes(groupId, (byte) 0);
		if (packed == null) {
			return false;
		}
		boolean enciphered = keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0);
		byte[] data;
		try {
			if (enciphered) {
				// The copy keeps the held container enciphered, so a retry with other keys starts
				// from the same bytes.
				packed = packed.clone();
				// The enciphered span ends after the 5 bytes of type and length, plus 4 more for
				// the unpacked length unless the type is 0, plus the packed length. For example,
				// type 1 with length 100 ends at 109. Deciphering starts at byte 5, which leaves
				// the type and length readable.
				int end = 9 + ((packed[1] & 255) << 24 | (packed[2] & 255) << 16 | (packed[3] & 255) << 8 | packed[4] & 255);
				if (packed[0] == 0) {
					end -= 4;
				}
				// The end is clamped so a bad length cannot read past the array.
				decipher(packed, 5, Math.min(end, packed.length), keys);
			}
			data = decompress(packed, (short) 0);
		} catch (RuntimeException e) {
			// Wrong keys make the container unreadable; the group stays packed.
			if (enciphered) {
				return false;
			}
			throw e;
		}
		// The container is dropped only after a successful unpack, so a failed unpack can be tried
		// again.
		if (this.releaseGroups) {
			this.groups[groupId] = null;
		}
		int[] children = this.fileIds[groupId];
		Object[] groupFiles = this.files[groupId];
		// A single file is the whole unpacked data, with no size table.
		if (children.length == 1) {
			groupFiles[children[0]] = data;
			return true;
		}
		int count = children.length;
		// The last byte counts chunks, and before it sit one four-byte entry per file per chunk.
		// For example, 3 files in 2 chunks put the table 24 bytes before the last byte.
		int tableEnd = data.length - 1;
		int chunks = data[tableEnd] & 255;
		int tableStart = tableEnd - chunks * count * 4;
		PacketBuffer table = new PacketBuffer(data);
		table.offset = tableStart * 1422529733;
		int[] sizes = new int[count];
		// The first pass totals each file's size. Within a chunk, each entry changes a running
		// size that restarts at 0 for every chunk, so entries 10, -4, 6 give chunk sizes 10, 6,
		// 12.
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < count; ++i) {
				size += table.readInt(0);
				sizes[i] += size;
			}
		}
		byte[][] split = new byte[count][];
		for (int i = 0; i < count; ++i) {
			split[i] = new byte[sizes[i]];
			// sizes is reset to serve as each file's write offset in the second pass.
			sizes[i] = 0;
		}
		// The second pass rereads the table and copies the chunks, which lie in order from byte 0.
		table.offset = tableStart * 1422529733;
		int position = 0;
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < count; ++i) {
				size += table.readInt(0);
				System.arraycopy(data, position, split[i], sizes[i], size);
				sizes[i] += size;
				position += size;
			}
		}
		for (int i = 0; i < count; ++i) {
			groupFiles[children[i]] = split[i];
		}
		return true;
	}

	/** Deciphers data[start, end) in place with XTEA, in whole 8-byte blocks. */
	static void decipher(byte[] data, int start, int end, int[] keys) {
		// Only whole 8-byte blocks are processed; a shorter tail stays as it was.
		for (int position = start; position + 8 <= end; position += 8) {
			int v0 = (data[position] & 255) << 24 | (data[position + 1] & 255) << 16 | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
			int v1 = (data[position + 4] & 255) << 24 | (data[position + 5] & 255) << 16 | (data[position + 6] & 255) << 8 | data[position + 7] & 255;
			// Decryption runs the 32 rounds backwards from the sum that encryption ends with,
			// wrapping in int arithmetic.
			int sum = 0x9E3779B9 * 32;
			for (int round = 0; round < 32; ++round) {
				v1 -= ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + keys[sum >>> 11 & 3]);
				sum -= 0x9E3779B9;
				v0 -= ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + keys[sum & 3]);
			}
			data[position] = (byte) (v0 >> 24);
			data[position + 1] = (byte) (v0 >> 16);
			data[position + 2] = (byte) (v0 >> 8);
			data[position + 3] = (byte) v0;
			data[position + 4] = (byte) (v1 >> 24);
			data[position + 5] = (byte) (v1 >> 16);
			data[position + 6] = (byte) (v1 >> 8);
			data[position + 7] = (byte) v1;
		}
	}

	/**
	 * Unpacks a container: a compression byte (0 none, 1 bzip2, 2 gzip), the packed length, for a
	 * compressed one the unpacked length, then the packed bytes. Anything after them (a group's
	 * version) is ignored.
	 */
	static byte[] decompress(byte[] container, short guard) {
		PacketBuffer buffer = new PacketBuffer(container);
		int compression = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		// The stated length must fit after the 5-byte header, or the container is rejected.
		if (length < 0 || length > container.length - 5) {
			throw new RuntimeException("");
		}
		if (compression == 0) {
			byte[] data = new byte[length];
			buffer.readBytes(data, 0, length, 0);
			return data;
		}
		int unpackedLength = buffer.readInt(0);
		// A compressed payload starts after 9 header bytes.
		if (unpackedLength < 0 || length > container.length - 9) {
			throw new RuntimeException("");
		}
		byte[] data = new byte[unpackedLength];
		if (compression == 1) {
			// The shared decoder state is locked so that two archives cannot decode into it at
			// once.
			synchronized (bzip2State) {
				bunzip(bzip2State, data, container, 9, length);
			}
		} else {
			byte[] packed = new byte[length];
			System.arraycopy(container, 9, packed, 0, length);
			synchronized (gzipDecompressor) {
				gzipDecompressor.decompressInto(new PacketBuffer(packed), data, 1968235501);
			}
		}
		return data;
	}

	/** Reads count bits, most significant first. */
	static int readBits(Bzip2State state, int count) {
		int value = 0;
		for (int i = 0; i < count; ++i) {
			int bit = state.bitPos++;
			// The bit counter runs from inputPos and takes the highest bit of each byte first.
			value = value << 1 | state.blockBuffer[state.inputPos + (bit >> 3)] >> 7 - (bit & 7) & 1;
		}
		return value;
	}

	/**
	 * Decodes a bzip2 stream of length bytes at offset into out, which is sized to the unpacked
	 * length. The stream may start with its "BZh" header or without it. Block CRCs are not checked;
	 * the container is checked as a whole.
	 */
	static void bunzip(Bzip2State state, byte[] out, byte[] in, int offset, int length) {
		state.blockBuffer = in;
		state.inputPos = offset;
		state.bitPos = 0;
		// A leading "BZh" and its level byte take 4 bytes, which are skipped as 32 bits.
		if (length >= 4 && in[offset] == 'B' && in[offset + 1] == 'Z' && in[offset + 2] == 'h') {
			state.bitPos = 32;
		}
		state.outBuffer = out;
		state.outputPos = 0;
		if (Bzip2State.decodedBlock == null) {
			// The block buffer is created once, at the bzip2 maximum of 900,000 entries, and is
			// shared by all decodes.
			Bzip2State.decodedBlock = new int[900000];
		}
		int[] block = Bzip2State.decodedBlock;
		byte[] position = new byte[6];
		// Blocks are decoded until the output is full or the end-of-stream mark appears.
		while (state.outputPos < out.length) {
			int magicHigh = readBits(state, 24);
			int magicLow = readBits(state, 24);
			// The 48-bit end-of-stream mark ends the loop; anything other than it or the block
			// mark is an error.
			if (magicHigh == 0x177245 && magicLow == 0x385090) {
				break;
			}
			if (magicHigh != 0x314159 || magicLow != 0x265359) {
				throw new RuntimeException("");
			}
			state.streamCrc = readBits(state, 32);
			// A set randomised bit is refused.
			if (readBits(state, 1) != 0) {
				throw new RuntimeException("");
			}
			state.origPtr = readBits(state, 24);
			// The symbols in use: a bit per range of 16, then a bit per symbol in each set range.
			int usedRanges = readBits(state, 16);
			state.nInUse = 0;
			for (int range = 0; range < 16; ++range) {
				// Range r is flagged by bit 15 - r, so the first range is the top bit.
				state.inUse16[range] = (usedRanges & 0x8000 >> range) != 0;
			}
			for (int symbol = 0; symbol < 256; ++symbol) {
				state.inUse[symbol] = false;
			}
			for (int range = 0; range < 16; ++range) {
				if (state.inUse16[range]) {
					int used = readBits(state, 16);
					for (int i = 0; i < 16; ++i) {
						if ((used & 0x8000 >> i) != 0) {
							state.inUse[range * 16 + i] = true;
							// seqToUnseq lists the used byte values in order, so move-to-front
							// positions map back to bytes.
							state.seqToUnseq[state.nInUse++] = (byte) (range * 16 + i);
						}
					}
				}
			}
			if (state.nInUse == 0) {
				throw new RuntimeException("");
			}
			// The alphabet is RUNA, RUNB, move-to-front positions 1 to nInUse - 1, and end of
			// block, which makes nInUse + 2 symbols.
			int alphabetSize = state.nInUse + 2;
			int tableCount = readBits(state, 3);
			state.nSelectors = readBits(state, 15);
			// Table and selector counts past the state's limits are refused before any array is
			// indexed.
			if (tableCount < 2 || tableCount > state.tableCount || state.nSelectors < 1 || state.nSelectors > state.maxSelectors) {
				throw new RuntimeException("");
			}
			// Which table each run of 50 symbols uses, move-to-front coded in unary.
			for (int i = 0; i < state.nSelectors; ++i) {
				int index = 0;
				while (readBits(state, 1) == 1) {
					if (++index >= tableCount) {
						throw new RuntimeException("");
					}
				}
				state.selectorMtf[i] = (byte) index;
			}
			for (int i = 0; i < tableCount; ++i) {
				position[i] = (byte) i;
			}
			for (int i = 0; i < state.nSelectors; ++i) {
				int index = state.selectorMtf[i];
				// The unary index picks a table from the front list, and that table then moves to
				// the front.
				byte table = position[index];
				for (; index > 0; --index) {
					position[index] = position[index - 1];
				}
				position[0] = table;
				state.selectors[i] = table;
			}
			// Code lengths, each the one before changed by +1 or -1 steps.
			for (int table = 0; table < tableCount; ++table) {
				int codeLength = readBits(state, 5);
				for (int symbol = 0; symbol < alphabetSize; ++symbol) {
					while (true) {
						if (codeLength < 1 || codeLength > 20) {
							throw new RuntimeException("");
						}
						if (readBits(state, 1) == 0) {
							break;
						}
						// After a 1 bit, a 0 raises the length and a 1 lowers it; a 0 where a step
						// would start ends this symbol's length.
						codeLength += readBits(state, 1) == 0 ? 1 : -1;
					}
					state.lens[table][symbol] = (byte) codeLength;
				}
			}
			// Canonical codes: for each length, codes run from the first code of that length, and
			// symbol = perm[code - base[length]]; limit[length] is the last code of that length.
			for (int table = 0; table < tableCount; ++table) {
				int minLength = 32;
				int maxLength = 0;
				for (int symbol = 0; symbol < alphabetSize; ++symbol) {
					int codeLength = state.lens[table][symbol];
					minLength = Math.min(minLength, codeLength);
					maxLength = Math.max(maxLength, codeLength);
				}
				int index = 0;
				int code = 0;
				for (int codeLength = 0; codeLength <= 20; ++codeLength) {
					state.limit[table][codeLength] = -1;
				}
				for (int codeLength = minLength; codeLength <= maxLength; ++codeLength) {
					int first = index;
					for (int symbol = 0; symbol < alphabetSize; ++symbol) {
						if (state.lens[table][symbol] == codeLength) {
							state.perm[table][index++] = symbol;
						}
					}
					// base makes code - base give the symbol's index in perm. For example, lengths
					// 2, 2, 3, 3 give codes 00, 01, 100, 101.
					state.base[table][codeLength] = code - first;
					code += index - first;
					state.limit[table][codeLength] = code - 1;
					// Shifting by one moves the first free code on to the next length.
					code <<= 1;
				}
				state.minLens[table] = minLength;
			}
			// Symbols: runs of the front symbol (RUNA, RUNB as bijective base-2 digits),
			// move-to-front positions, and the end of the block.
			int endOfBlock = state.nInUse + 1;
			for (int i = 0; i < state.nInUse; ++i) {
				state.mtfBuffer[i] = (byte) i;
			}
			for (int i = 0; i < 256; ++i) {
				state.unzftab[i] = 0;
			}
			int count = 0;
			int selector = -1;
			state.groupRemaining = 0;
			state.runLength = 0;
			int runWeight = 1;
			int table = 0;
			while (true) {
				if (state.groupRemaining == 0) {
					if (++selector >= state.nSelectors) {
						throw new RuntimeException("");
					}
					state.groupRemaining = state.groupSize;
					table = state.selectors[selector];
				}
				--state.groupRemaining;
				int codeLength = state.minLens[table];
				int code = readBits(state, codeLength);
				// A code above the length's limit is too short, so one more bit is read and the
				// next length is tried.
				while (code > state.limit[table][codeLength]) {
					if (++codeLength > 20) {
						throw new RuntimeException("");
					}
					code = code << 1 | readBits(state, 1);
				}
				int symbol = state.perm[table][code - state.base[table][codeLength]];
				if (symbol <= 1) {
					// Each run digit adds its value times a weight that doubles, so RUNA then RUNB
					// gives 1 + 4 = 5 copies.
					state.runLength += (symbol + 1) * runWeight;
					runWeight <<= 1;
					if (state.runLength > block.length) {
						throw new RuntimeException("");
					}
					continue;
				}
				// Any other symbol first flushes a pending run of the front byte.
				if (state.runLength > 0) {
					int value = state.seqToUnseq[state.mtfBuffer[0] & 255] & 255;
					if (count + state.runLength > block.length) {
						throw new RuntimeException("");
					}
					state.unzftab[value] += state.runLength;
					for (; state.runLength > 0; --state.runLength) {
						block[count++] = value;
					}
					runWeight = 1;
				}
				if (symbol == endOfBlock) {
					break;
				}
				// Symbol s takes the byte at move-to-front position s - 1 and moves it to the
				// front; position 0 appears only in runs.
				int index = symbol - 1;
				byte front = state.mtfBuffer[index];
				System.arraycopy(state.mtfBuffer, 0, state.mtfBuffer, 1, index);
				state.mtfBuffer[0] = front;
				int value = state.seqToUnseq[front & 255] & 255;
				if (count >= block.length) {
					throw new RuntimeException("");
				}
				state.unzftab[value]++;
				block[count++] = value;
			}
			// The start pointer must fall inside the decoded block.
			if (state.origPtr < 0 || state.origPtr >= count) {
				throw new RuntimeException("");
			}
			// Undoes the sort: each entry gets, above its byte, the place of the entry after it.
			state.cumulativeCounts[0] = 0;
			for (int i = 1; i <= 256; ++i) {
				// cumulativeCounts[v] becomes the number of entries below byte value v, which is
				// the first slot of v in sorted order.
				state.cumulativeCounts[i] = state.cumulativeCounts[i - 1] + state.unzftab[i - 1];
			}
			for (int i = 0; i < count; ++i) {
				block[state.cumulativeCounts[block[i] & 255]++] |= i << 8;
			}
			// Walks the block, expanding each run of four equal bytes by the count that follows.
			state.tPos = block[state.origPtr] >> 8;
			int previous = -1;
			int repeated = 0;
			for (int i = 0; i < count; ++i) {
				// Each step reads one entry, which gives both the next byte and the next place.
				state.tPos = block[state.tPos];
				int value = state.tPos & 255;
				state.tPos >>= 8;
				// After four equal bytes the next value is an extra count, not a byte, so A A A A
				// followed by 3 writes seven A's.
				if (repeated == 4) {
					for (int j = 0; j < value; ++j) {
						out[state.outputPos++] = (byte) previous;
					}
					repeated = 0;
					// Resetting previous to -1 keeps a following equal byte from continuing the
					// old run.
					previous = -1;
					continue;
				}
				if (value == previous) {
					++repeated;
				} else {
					previous = value;
					repeated = 1;
				}
				out[state.outputPos++] = (byte) value;
			}
		}
	}
}
