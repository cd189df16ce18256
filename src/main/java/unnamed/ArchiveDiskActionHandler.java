/*
 * Request and response queues each have their own monitor. run peeks at the head of requestQueue
 * and removes the action only after the disk work. Idle checks take lock first, then requestQueue,
 * so the queue test and the idle count change under both.
 */
package unnamed;

/**
 * The disk worker. It runs the queued ArchiveDiskActions in order on a daemon thread: it writes
 * the writes, and puts each read, with the bytes it found, on responseQueue, which
 * ClientScript.processQueue hands to the archives on the client's thread. It ends once it has
 * found requestQueue empty idleCycles times in a row, 100 ms apart, and then wakes whoever waits
 * on lock. Whoever queues work sets idleCycles back to 600, and starts a new worker when it reads 0.
 */
public class ArchiveDiskActionHandler implements Runnable {
	static NodeDeque requestQueue = new NodeDeque();
	/** Reads done, guarded by lock. */
	static NodeDeque responseQueue = new NodeDeque();
	static Object lock = new Object();
	/** Read as idleCycles * 968623873. */
	static int idleCycles = 0;
	/** Set by ScriptOpcodeSet.waitForSignal while it waits for the worker to end; queueing work clears it. */
	static boolean idle;

	public void run() {
		try {
			while (true) {
				ArchiveDiskAction action;
				synchronized (requestQueue) {
					// A peek only; the action stays queued while its disk work runs.
					action = (ArchiveDiskAction) requestQueue.firstNode();
				}
				if (action != null) {
					if (action.type * -311695871 == 0) {
						// The whole data array is written.
						action.archiveDisk.write(action.key, action.data, action.data.length);
						// A write leaves the queue only once it is on disk, so a read of the same
						// entry finds the bytes either here or there.
						synchronized (requestQueue) {
							action.removeFromList();
						}
					} else {
						// data now holds the entry's bytes, or null when loadGroup found it
						// missing or damaged.
						action.data = action.archiveDisk.loadGroup(action.key, -2132228952);
						synchronized (requestQueue) {
							action.removeFromList();
						}
						synchronized (lock) {
							responseQueue.linkLast(action);
						}
					}
				} else {
					// Sleeps without holding any lock.
					MiscUtils2.sleep(100L);
					synchronized (lock) {
						synchronized (requestQueue) {
							// Work queued during the sleep resumes the loop without using up an
							// idle cycle.
							if (requestQueue.firstNode() != null) {
								continue;
							}
						}
						if (idleCycles * 968623873 <= 1) {
							// Leaving 0 behind tells the next producer that no worker is running.
							idleCycles = 0;
							lock.notifyAll();
							return;
						}
						idleCycles -= -1217070847;
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(null, e, 0);
			// The next queued action starts a new worker.
			synchronized (lock) {
				idleCycles = 0;
				lock.notifyAll();
			}
		}
	}
}
