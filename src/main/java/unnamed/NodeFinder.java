/*
 * Searches an actor's pending-spawn list for the first entry whose scaled y, group, type and x
 * fields all equal the arguments; the class pairs this static helper with a counter field and
 * constants, and its constructor throws.
 */
package unnamed;

public class NodeFinder {

	public static int nextId;

	public static final int MAX_ENTRIES = 40000;

	public static final int MAX_LENGTH = 28;

	public static final int TIMEOUT_MS = 5000;

	// Returns the pending spawn with the given coordinates, group and type, or null. The guard must be negative.
	static final PendingSpawnState findNode(Actor list, int y, int group, int typeB, int x, byte guard) {
		try {
			PendingSpawnState pendingSpawn;
			// Walks from firstNode through pollNext until null; the first entry matching all four
			// fields wins, so later duplicates are never returned.
			for (pendingSpawn = (PendingSpawnState)list.pendingSpawns.firstNode(); null != pendingSpawn; pendingSpawn = (PendingSpawnState)list.pendingSpawns.pollNext()) {
				// The guard is tested only inside the loop, so an empty list returns null for any
				// guard.
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (y == 1826390675 * pendingSpawn.spawnY) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					if (-1220919723 * pendingSpawn.spawnGroup == group) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						if (typeB == pendingSpawn.spawnTypeB * 868871769) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}

							if (1583811915 * pendingSpawn.spawnX == x) {
								if (guard >= 0) {
									throw new IllegalStateException();
								}

								return pendingSpawn;
							}
						}
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.kx(" + ')');
		}
	}

	NodeFinder() throws Throwable {
		throw new Error();
	}
}
