/*
 * Keeps a clan's settings as parallel lists: index i in the four member lists is one member, and
 * index i in the two banned lists is one banned name. Every add and remove touches all the lists
 * of its group, so the indexes stay aligned. The constructor builds the full state from a packet,
 * and the setters then apply single changes by index or parameter id. sendPosition is a separate
 * static sender for WIDGET_POSITION.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A clan's settings, patched by the deltas that ActionSet decodes: the members with their ranks
 * and extra bits, the banned names, and parameters by id. key and checksum tell which version a
 * delta applies to; both are stored multiplied: read key * -3246048372211759241L and
 * checksum * -484263669. Also holds a script op's packet.
 */
public class PacketWriter2 {
	long key;
	int checksum;
	String name;
	final ArrayList<Long> memberKeys = new ArrayList<Long>();
	final ArrayList<String> memberNames = new ArrayList<String>();
	final ArrayList<Byte> memberRanks = new ArrayList<Byte>();
	/** Bits each member carries, set a range at a time. */
	final ArrayList<Integer> memberBits = new ArrayList<Integer>();
	final ArrayList<Long> bannedKeys = new ArrayList<Long>();
	final ArrayList<String> bannedNames = new ArrayList<String>();
	/** Parameters by id: Integer, Long, Boolean or String values. */
	final HashMap<Integer, Object> params = new HashMap<Integer, Object>();
	int value;

	/**
	 * The whole settings, as the server sends them: i64 key, i32 checksum, the clan's name, u16
	 * the member count and each member's i64 key, name and rank byte, then u16 the banned count and
	 * each banned i64 key and name.
	 */
	PacketWriter2(PacketBuffer buffer) {
		// Stored multiplied, so reading key * -3246048372211759241L and checksum * -484263669
		// gives back the values read here.
		this.key = buffer.readLong(0) * -9041535395730832825L;
		this.checksum = buffer.readInt(0) * 1821723299;
		this.name = buffer.readString(0);
		// An unsigned short count, so at most 65535 entries; a count of 0 skips the loop.
		for (int count = buffer.readUnsignedShort(0); count > 0; --count) {
			// Arguments are read left to right (key, then name, then rank) in the packet's order;
			// the rank byte is signed.
			this.writeEntry(buffer.readLong(0), buffer.readString(0), buffer.readByte(0), 0);
		}
		for (int count = buffer.readUnsignedShort(0); count > 0; --count) {
			// The three-argument writeEntry is the banned-list overload, so these entries get no
			// rank.
			this.writeEntry(buffer.readLong(0), buffer.readString(0), 0);
		}
	}

	/** Adds a member with a rank. */
	void writeEntry(long key, String name, int rank, int guard) {
		this.memberKeys.add(key);
		this.memberNames.add(name);
		this.memberRanks.add((byte) rank);
		// Each new member starts with no bits set.
		this.memberBits.add(0);
	}

	/** Adds a banned name. */
	void writeEntry(long key, String name, int guard) {
		this.bannedKeys.add(key);
		this.bannedNames.add(name);
	}

	void removeMember(int index) {
		// remove(int) removes by position even on the Long and Byte lists, since an int argument
		// picks that overload over remove(Object).
		this.memberKeys.remove(index);
		this.memberNames.remove(index);
		this.memberRanks.remove(index);
		this.memberBits.remove(index);
	}

	void removeBanned(int index) {
		this.bannedKeys.remove(index);
		this.bannedNames.remove(index);
	}

	/** Sets the rank of the member at index. */
	void setValue(int index, byte rank, byte guard) {
		this.memberRanks.set(index, rank);
	}

	/** Puts value into bits startBit to endBit of the member at index. */
	void setBounds(int index, int value, int startBit, int endBit, int guard) {
		this.memberBits.set(index, withBits(this.memberBits.get(index), value, startBit, endBit));
	}

	/** Puts value into bits startBit to endBit of the int parameter id. */
	void setTiming(int id, int value, int startBit, int endBit, int guard) {
		Object current = this.params.get(id);
		// A missing id, or a value of another type, counts as 0, and the put then replaces it with
		// an Integer.
		int bits = current instanceof Integer ? (Integer) current : 0;
		this.params.put(id, withBits(bits, value, startBit, endBit));
	}

	/**
	 * Each of these puts replaces whatever type of value the id held before.
	 */
	void writePoint(int id, int value, byte guard) {
		this.params.put(id, value);
	}

	void writeSortable(int id, long value) {
		this.params.put(id, value);
	}

	void setFlag(int id, boolean value, int guard) {
		this.params.put(id, value);
	}

	void writeString(int id, String value) {
		this.params.put(id, value);
	}

	/** Gives the member at index a new name; its key, rank and bits stay. */
	void renameMember(int index, String name) {
		this.memberNames.set(index, name);
	}

	void writeInt(int value, int guard) {
		this.value = value;
	}

	static int withBits(int bits, int value, int startBit, int endBit) {
		// endBit 31 needs its own case because Java takes shift counts mod 32, so 1 << 32 is 1 and
		// the mask would come out 0.
		int mask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		mask &= -1 << startBit;
		// Bits outside startBit to endBit keep their old value, and bits of value beyond the range
		// are dropped: startBit 4 and endBit 7 give mask 0xF0, and value 0x1F lands as 0xF0.
		return bits & ~mask | value << startBit & mask;
	}

	/** Tells the server which widget (and child) the player answered, as script op 1121 does. */
	static void sendPosition(int widgetId, int childIndex, int guard) {
		// WIDGET_POSITION has a fixed length of 6, which the int and the short written next fill
		// exactly.
		OutgoingPacket packet = ChatState.newBuffer(PacketType.WIDGET_POSITION, client.packetWriter.isaacCipher, (short) 25000);
		packet.buffer.writeInt(widgetId, guard);
		packet.buffer.writeShort(childIndex, guard);
		// Hands the finished packet to client.packetWriter.
		client.packetWriter.queueNode(packet, (byte) 0);
	}
}
