/*
 * Fronts the friends and ignore lists. Queries go to FriendSystem and NodeCache, and add requests
 * only send a packet. Removals change the local list first and send a packet only if the name was
 * there. Every packet goes through send, which writes a length byte and then the name.
 */
package unnamed;

/**
 * The local player's friends and ignore lists, and the changes the player asks for. mode tells
 * how far the lists have loaded: 0 not asked for, 1 loading, 2 loaded; read it as
 * mode * -1850775767.
 */
public class ProfileSettings {
	final LoginType loginType;
	final FriendSystem friends;
	final NodeCache ignores;
	int mode;

	ProfileSettings(LoginType loginType) {
		this.loginType = loginType;
		this.friends = new FriendSystem(loginType);
		this.ignores = new NodeCache(loginType);
	}

	/** Whether both lists have loaded. */
	boolean isReady(int guard) {
		// Only mode 2 counts; mode 1, still loading, returns false.
		return this.mode * -1850775767 == 2;
	}

	/** Forgets both lists, as a new session starts. */
	void reset(int guard) {
		// mode is set to plain 0, which reads back as 0 under any factor.
		this.mode = 0;
		this.friends.reset(0);
		this.ignores.reset(0);
	}

	/** Whether the name is on the friends list; with onlineOnly, only while that friend is online. */
	boolean hasEntry(CacheEntry2 name, boolean onlineOnly, int guard) {
		return this.friends.hasFriendChecked(name, onlineOnly, 0);
	}

	/** Whether the name is on the ignore list, by its current or previous name. */
	boolean isIgnored(CacheEntry2 name, int guard) {
		// A null name is never ignored and never reaches the list.
		return name != null && this.ignores.containsEntry(name, (byte) 1);
	}

	/** Asks the server to add a friend. */
	void setName(String name, byte guard) {
		// Only sends a packet; the local friends list is not changed here.
		send(PacketType.FRIEND_ADD, name);
	}

	/** Asks the server to add a name to the ignore list. */
	void setLabel(String name, int guard) {
		send(PacketType.IGNORE_ADD, name);
	}

	/** Takes a name off the friends list and tells the server. */
	void setNote(String name, byte guard) {
		if (name == null) {
			return;
		}
		// The packet goes out only when removeByName returns true, so removing a name that is not
		// there sends nothing.
		if (this.friends.removeByName(new CacheEntry2(name, this.loginType), 0)) {
			send(PacketType.FRIEND_DELETE, name);
		}
	}

	/** Takes a name off the ignore list; with tell, the server is told too. */
	void showName(String name, boolean tell, byte guard) {
		if (name == null) {
			return;
		}
		// && runs the removal first, so the local entry is removed even when tell is false.
		if (this.ignores.removeByName(new CacheEntry2(name, this.loginType), 0) && tell) {
			send(PacketType.IGNORE_DELETE, name);
		}
	}

	static void send(PacketType type, String name) {
		// A null or empty name sends nothing, so no packet with an empty name is queued.
		if (name == null || name.length() == 0) {
			return;
		}
		OutgoingPacket packet = ChatState.newBuffer(type, client.packetWriter.isaacCipher, (short) 25000);
		// The length byte, from NumberUtil.stringLength, fills the one-byte length prefix of these
		// packet types; the name then follows with its terminating 0.
		packet.buffer.writeByte(NumberUtil.stringLength(name, 0), 0);
		packet.buffer.writeStringValue(name, 0);
		client.packetWriter.queueNode(packet, (byte) 0);
	}
}
