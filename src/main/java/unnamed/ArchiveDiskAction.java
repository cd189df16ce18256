/*
 * Carries one queued disk request; which fields matter depends on type, and for reads the worker
 * fills data.
 */
package unnamed;

/**
 * A disk request waiting in ArchiveDiskActionHandler.requestQueue: a write of data as entry key of
 * archiveDisk, or a read of that entry for group. A read done goes, with its bytes in data, to
 * ArchiveDiskActionHandler.responseQueue.
 */
public class ArchiveDiskAction extends DoublyLinkedNode {
	/** Read as type * -311695871: 0 writes, 1 reads. */
	int type;
	int key;
	byte[] data;
	Archive2 archiveDisk;
	/**
	 * The archive that a finished read is handed back to.
	 */
	CacheArchive group;
}
