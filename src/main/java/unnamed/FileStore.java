/*
 * Holds the state of one clan channel, built from a full snapshot. Deltas then edit it in place.
 * The constructor reads the header fields, then decodes one ConfigHandler record per member and
 * applies each record to this store through encodeTo. Later changes use put to append and putValue
 * to remove by index, so the list order must follow the server's numbering. hasMember answers name
 * lookups for other classes. The two static helpers share nothing with the channel state.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A clan channel: its name, flags and members, patched by the deltas that SceneLayer decodes.
 * hash and counter tell which version of the channel a delta applies to; counter is stored
 * multiplied: read it as counter * -2959055586149088951L. Also holds a few unrelated statics.
 */
public class FileStore {
	/** The directory the old preference files were kept in. */
	static String homeDirectory = System.getProperty("user.home");

	String name;
	byte flagA;
	byte flagB;
	long hash;
	long counter;
	/** The channel's ClanMembers, in the order the server numbers them. */
	ArrayList clanMembers = new ArrayList();

	/**
	 * The whole channel, as the server sends it when the player joins: i64 hash, i64 counter, the
	 * name, two flag bytes, u16 the member count, then each member as a delta adds one
	 * (ConfigHandler's record).
	 */
	FileStore(PacketBuffer buffer) {
		this.hash = buffer.readLong(0);
		// Stored multiplied, following the class's convention for counter.
		this.counter = buffer.readLong(0) * -1216029373252894471L;
		this.name = buffer.readString(0);
		this.flagA = buffer.readByte(0);
		this.flagB = buffer.readByte(0);
		// The count is read once, as an unsigned short, so it is never negative; a count of 0
		// leaves the list empty.
		for (int count = buffer.readUnsignedShort(0); count > 0; --count) {
			// Each member gets a fresh record, and records decode strictly in buffer order, so the
			// members must be read one after another.
			ConfigHandler member = new ConfigHandler(null);
			member.decodeFrom(buffer, 0);
			member.encodeTo(this, 0);
		}
	}

	void put(ClanMember member, int guard) {
		this.clanMembers.add(member);
	}

	/** Removes the member at index. */
	void putValue(int index, byte guard) {
		// Later members shift down, so every index after the removed one drops by one; an
		// out-of-range index makes ArrayList throw.
		this.clanMembers.remove(index);
	}

	int size(int guard) {
		return this.clanMembers.size();
	}

	/** Whether a member of the channel has this name. */
	boolean hasMember(CacheEntry2 name) {
		for (int i = 0; i < this.clanMembers.size(); ++i) {
			// A linear scan that stops at the first match; the comparison uses name's equals.
			if (name.equals(((ClanMember) this.clanMembers.get(i)).username)) {
				return true;
			}
		}
		return false;
	}

	/** Adds the local player of a sub-world to its scene first, as renderFrame does for the main world. */
	static void updateScene(Actor view, int guard) {
		if (client.renderSelf) {
			NodeComparator.moveEntity(view, client.localPlayerIndex * 1043322835, false, 528326967);
		}
	}

	/** Lays out the root widgets of an interface group in a width * height area. */
	static void layoutInterface(int groupId, int width, int height, boolean resized, byte guard) {
		// Nothing is laid out when loadWidgets reports that the group is not available.
		if (Mode.renderer.loadWidgets(groupId, 548444335)) {
			ArchiveLoadState.layoutWidgets(Mode.renderer.widgets[groupId], -1, width, height, resized, -1695472477);
		}
	}
}
