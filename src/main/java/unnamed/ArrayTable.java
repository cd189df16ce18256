/*
 * Models one world and, through the statics, loads the world list. close is polled: each call
 * starts the fetch, waits, or takes the finished result. It then decodes the result with
 * decodeList, sorts it by modes and subModes, and opens the world-select screen. The flag tests
 * read single bits of flags through BitFlags.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One world of the world list. The statics hold the list itself: the fetch that brings it, the
 * decoded worlds and the order the world-select screen sorts them in.
 */
public class ArrayTable {
	/** Read as id * -879175101: the world number. */
	int id;
	/** World flags, laid out like client.clientFlags. */
	int flags;
	/** Read as population * 1966096563; -1 while the world is offline. */
	int population;
	/** Read as location * 241496969; it also picks the world's flag sprite. */
	int location;
	/** The address of the world's server. */
	String host;
	/** The text shown while the pointer rests on the world. */
	String label;

	/** The decoded world list. */
	static ArrayTable[] entries;
	/** Read as count * 1254652015: how many worlds entries holds. */
	static int count;
	/**
	 * The sort keys, most significant first: 1 population, 2 location, 3 members, any other the
	 * world number.
	 */
	static int[] modes = new int[]{0, 1, 2, 3};
	/** The order of each key in modes: 1 ascending, 0 descending. */
	static int[] subModes = new int[]{1, 1, 1, 1};
	/** The world-list fetch in flight, or null; while it is set, the world button's hint says so. */
	static UrlRequest pending;
	/** When set, mouse button 4 does not count as a primary click. */
	static boolean alternateButtonMode;
	/** The first graphics-default sprite. */
	static Sprite titleSpriteTable;

	/** A members world. */
	boolean hasFlag(int guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_1);
	}

	boolean isBeta(short guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_65536);
	}

	// The seven world types that have their own backgrounds on the world-select screen.
	boolean isTypeA(int guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_2);
	}

	boolean isTypeB(short guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_4);
	}

	boolean isTypeC(int guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_8);
	}

	boolean isTypeD(byte guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_16);
	}

	boolean isTypeE(int guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_32);
	}

	boolean isTypeF(int guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_64);
	}

	boolean isTypeG(byte guard) {
		return BitFlags.hasBits(this.flags, BitFlag.FLAG_128);
	}

	/**
	 * The world-list button. With no fetch pending it starts one; once the fetch is done it
	 * decodes and sorts the list and opens the world-select screen. A fetch that failed leaves
	 * the screen shut, and the next press fetches again.
	 */
	static void close(int guard) {
		// pending is the only state: null means no fetch is under way.
		if (pending == null) {
			try {
				// The URL is the services base plus the world-list path.
				pending = LocaleData.locale.request(new URL(ScriptRunner2.buildUrl("services", true, (byte) -2) + "m=worldlist/worlds.ws"), guard);
			} catch (MalformedURLException e) {
			}
			// A malformed URL leaves pending null, so the next call tries again.
			return;
		}

		if (!pending.isComplete((short) 0)) {
			return;
		}

		// The bytes are taken before pending is cleared, so a failed fetch (null) still leaves the
		// button ready to fetch again.
		byte[] data = pending.getBytesForIndex(0);
		pending = null;
		if (data == null) {
			return;
		}

		ArrayTable[] list;
		try {
			list = decodeList(data);
		} catch (RuntimeException e) {
			// A short or garbled body opens nothing.
			return;
		}

		entries = list;
		// count is kept in its multiplied form; entries.length is the plain number.
		count = list.length * 1841292943;
		// Sorts the whole array in place, entries 0 to length - 1, by the keys in modes and
		// subModes.
		WorldMapSectionData.sortEntries(entries, 0, entries.length - 1, modes, subModes, 17341470);
		ClientSettings.worldSelectOpen = true;
		client.worldSelectionScreenToggled(-1);
	}

	/**
	 * The body of the world list: the number of worlds (2 bytes), then for each world its number
	 * (2 bytes), flags (4 bytes), host and label (strings), location (1 byte) and population (2
	 * bytes, signed).
	 */
	static ArrayTable[] decodeList(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		// The world count is 2 unsigned bytes, up to 65535.
		ArrayTable[] list = new ArrayTable[buffer.readUnsignedShort(-806514880)];
		for (int index = 0; index < list.length; ++index) {
			ArrayTable world = new ArrayTable();
			world.id = buffer.readUnsignedShort(-806514880) * 1393738347;
			world.flags = buffer.readInt(0);
			world.host = buffer.readString(2053261317);
			world.label = buffer.readString(2053261317);
			world.location = buffer.readUnsignedByte(-664474894) * 345076409;
			// Population is read signed, so the offline value -1 comes through.
			world.population = buffer.readShort(-1158917113) * -336826757;
			list[index] = world;
		}
		return list;
	}
}
