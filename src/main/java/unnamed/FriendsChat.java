/*
 * Keeps the friends chat member list on top of UsernameNodeList, created with the argument 100.
 * Every factory override returns FriendsChatMember objects or arrays, so any node fetched from the
 * list can be cast to FriendsChatMember, as reset does. The channel name, owner, kick rank and
 * local rank sit beside the list for the code that reads them.
 */
package unnamed;

/**
 * The friends chat channel the local player is in: its name, its owner, the ranks that matter, and
 * its members. Ints are stored multiplied, as their readers expect.
 */
public class FriendsChat extends UsernameNodeList {
	final LoginType loginType;
	/** The channel's name. */
	String label;
	/** The channel owner's name, or null. */
	String text;
	/** The rank a member needs to kick. */
	byte length;
	/** The local player's rank, read as index * -2048302067. */
	int index;

	FriendsChat(LoginType loginType) {
		super(100);
		this.loginType = loginType;
	}

	/** Makes every member look its friend and clan state up again. */
	void reset(byte guard) {
		// The node count is read again on each pass. forget only clears cached answers, so the
		// count stays the same during the loop.
		for (int i = 0; i < this.countNodes((short) 0); ++i) {
			((FriendsChatMember) this.getNodeAt(i, -539140935)).forget();
		}
	}

	@Override
	NameHolder newNode() {
		return new FriendsChatMember();
	}

	@Override
	NameHolder newPooledNode() {
		return new FriendsChatMember();
	}

	@Override
	NameHolder newTemplateNode() {
		return new FriendsChatMember();
	}

	@Override
	NameHolder allocateNode(byte guard) {
		return new FriendsChatMember();
	}

	@Override
	NameHolder[] newNodeArray(int size) {
		return new FriendsChatMember[size];
	}

	@Override
	NameHolder[] newNodeBuffer(int size) {
		return new FriendsChatMember[size];
	}

	@Override
	NameHolder[] createNodeStore(int size, int guard) {
		return new FriendsChatMember[size];
	}
}
