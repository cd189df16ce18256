/*
 * Adds location and ordering fields to a named list entry; getStateIndexed multiplies the world
 * back out of its stored form.
 */
package unnamed;

/**
 * A friends-list or friends-chat entry: a name, with where the player is. Ints are stored
 * multiplied, as their readers expect.
 */
public class FriendBase extends NameHolder {
	/** The world the player is on, read as packedState * -608742771: 0 while the player is offline. */
	int packedState;
	/** The order the list sorts by when worlds tie, read as world * 1329967099. */
	int world;
	/** Read as rank * -430063719. */
	int rank;

	/** The world the player is on; 0 while offline. */
	int getStateIndexed(int guard) {
		// A stored 0 stays 0 after the multiply, so offline still reads as 0.
		return this.packedState * -608742771;
	}
}
