package unnamed;

/**
 * A friends-list or friends-chat entry: a name, with where the player is.
 */
public class FriendBase extends NameHolder {
	/** Read as packedState * -608742771: 0 while the player is offline. */
	int packedState;
}
