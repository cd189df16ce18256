/*
 * Hands an archive group's bytes to a CacheArchive, using data already held by a matching queued
 * disk action before falling back to a fresh read from the archive.
 */
package unnamed;

import java.util.BitSet;

public class CachedArchiveLoader extends DoublyLinkedNode {
	int index;
	static final int FLAG_CACHED = 1;
	BitSet loadedFlags;
	public static final int MAX_TYPE = 3;

	/**
	 * Scans the shared request queue while holding its lock and stops at the first entry whose key
	 * is groupId, whose archiveDisk is this same archive object and whose scaled type is zero.
	 * With no match, archive.loadGroup supplies the bytes instead.
	 */
	static void loadFromCache(final int groupId, final Archive2 archive, final CacheArchive loader, final short check) {
		try {
			byte[] dataBuffer = null;
			synchronized (ArchiveDiskActionHandler.requestQueue) {
				for (ArchiveDiskAction entry = (ArchiveDiskAction) ArchiveDiskActionHandler.requestQueue.firstNode(); entry != null; entry = (ArchiveDiskAction) ArchiveDiskActionHandler.requestQueue.pollNext()) {
					if (check >= 3805) {
						throw new IllegalStateException();
					}
					if (groupId == entry.key) {
						if (check >= 3805) {
							throw new IllegalStateException();
						}
						if (archive == entry.archiveDisk) {
							if (check >= 3805) {
								throw new IllegalStateException();
							}
							if (0 == -311695871 * entry.type) {
								if (check >= 3805) {
									return;
								}
								dataBuffer = entry.data;
								break;
							}
						}
					}
				}
			}

			if (dataBuffer != null) {
				if (check >= 3805) {
					throw new IllegalStateException();
				}
				loader.receiveData(archive, groupId, dataBuffer, true, (short) -11706);
				return;
			}

			loader.receiveData(archive, groupId, archive.loadGroup(groupId, -2132228952), true, (short) -5520);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ni.ad(").append(')').toString());
		}
	}

	CachedArchiveLoader(final int index) {
		// index is kept scaled by a multiplier; the BitSet starts sized for 128 flags.
		this.index = -1263253987 * index;
		this.loadedFlags = new BitSet(128);
	}
}
