/*
 * Serves the entries of one archive group by id. Each entry is loaded on its first request and
 * kept in a 64-bucket table, so later requests return the same object. On a miss, a lookup reads
 * the file from the archive and decodes it into a CacheResetHandler, all while holding the table's
 * lock. The clear methods empty the table under that same lock, so entries are read again from the
 * archive afterwards.
 */
package unnamed;

import java.util.Iterator;

public class IndexedCache extends TypedValueReader implements Cacheable
{

	final NodeHashTable cache = new NodeHashTable(64);
	final Archive archive;
	final int groupId;



	@Override
	protected BaseHandler getDefinitionById(int id) {
		CacheResetHandler entry;
		// The miss check, the load and the put share one synchronized block. Splitting them would
		// let two threads each load and insert the same id.
		synchronized(cache) {
			entry = (CacheResetHandler)cache.get(id);
			if (null == entry) {
				// An id with no data in the archive still yields a handler carrying only its id,
				// and that handler is cached like any other.
				entry = loadEntry(id, (byte)0);
				cache.put(entry, (long)id);
			}
		}

		return entry;
	}

	@Override
	protected BaseHandler getDefinitionFor(int id, int check) {
		try {
			CacheResetHandler entry;
			synchronized(cache) {
				entry = (CacheResetHandler)cache.get(id);
				if (null == entry) {
					if (check >= 243889009) {
						throw new IllegalStateException();
					}

					entry = loadEntry(id, (byte)0);
					cache.put(entry, (long)id);
				}
			}

			return entry;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ur.aq(" + ')');
		}
	}

	CacheResetHandler loadEntry(int id, byte flag) {
		try {
			// groupId is stored scaled by the constructor's multiplier and read back through this
			// one, so the two constants must change together.
			byte[] data = archive.getFile(groupId * -575168409, id, 605243768);
			CacheResetHandler handler = new CacheResetHandler(id);
			if (data != null) {
				// Every caller in this class passes 0, so this check never throws for them.
				if (flag != 0) {
					throw new IllegalStateException();
				}

				handler.load(new PacketBuffer(data), 799861739);
			}

			return handler;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ur.az(" + ')');
		}
	}

	public void clearCache(short flags) {
		try {
			synchronized (cache) {
				cache.clear();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ur.ax(" + ')');
		}
	}

	public void clearAll() {
		synchronized(cache) {
			cache.clear();
		}
	}

	public IndexedCache(EventQueue eventQueue, int groupId, ReferenceTable table, Archive archive) {
		// A null archive passes a file count of 0 to the superclass.
		super(eventQueue, table, null != archive ? archive.getFileCount(groupId, 1407676071) : 0);
		this.archive = archive;
		this.groupId = -1092519081 * groupId;
	}

	/**
	 * Each call builds a new ReverseRowIterator over this cache, so separate iterators do not
	 * share position.
	 */
	public Iterator newIterator() {
		return new ReverseRowIterator(this);
	}

	public Iterator newIterator2() {
		return new ReverseRowIterator(this);
	}

	public Iterator newIterator3() {
		return new ReverseRowIterator(this);
	}

	@Override
	protected BaseHandler getDefinition(int id) {
		CacheResetHandler entry;
		synchronized(cache) {
			entry = (CacheResetHandler)cache.get(id);
			if (null == entry) {
				entry = loadEntry(id, (byte)0);
				cache.put(entry, (long)id);
			}
		}

		return entry;
	}

	CacheResetHandler readEntry(int id) {
		byte[] data = archive.getFile(groupId * -575168409, id, 1535429677);
		CacheResetHandler entry = new CacheResetHandler(id);
		if (data != null) {
			entry.load(new PacketBuffer(data), 1425640020);
		}

		return entry;
	}

	CacheResetHandler readEntryCopy(int id) {
		byte[] data = archive.getFile(groupId * -575168409, id, 362629165);
		CacheResetHandler entry = new CacheResetHandler(id);
		if (data != null) {
			entry.load(new PacketBuffer(data), 1647440324);
		}

		return entry;
	}

	@Override
	public Iterator iterator() {
		try {
			return new ReverseRowIterator(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ur.iterator(" + ')');
		}
	}

	public void clearEntries() {
		synchronized(cache) {
			cache.clear();
		}
	}

	public Iterator newIterator4() {
		return new ReverseRowIterator(this);
	}

	public void clearAllEntries() {
		synchronized(cache) {
			cache.clear();
		}
	}
}
