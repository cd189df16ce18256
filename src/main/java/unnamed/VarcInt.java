/*
 * Holds one client variable definition whose only decoded property is the persistent flag, set by
 * opcode 2. The read loops take opcode bytes until a zero and pass each one to decodeOpcode.
 * varcCache is shared by all instances, and each clear method empties it.
 */
package unnamed;

import net.runelite.rs.api.RSVarcInt;

public class VarcInt extends DualLinkedNode implements RSVarcInt {
	static final int maxValueBits;

	public static final int maxVarcIndex;

	public boolean persistent;

	public static EvictingNodeCache varcCache;

	static {
		maxValueBits = 10;
		maxVarcIndex = 19;
		varcCache = new EvictingNodeCache(64);
	}

	public VarcInt() {
		this.persistent = false;
	}

	void readPersistFlag(PacketBuffer var1, int var2) {
		if (var2 == 2) {
			this.persistent = true;
		}

	}

	/**
	 * Stops at the zero terminator, where an argument of -16711936 or lower throws
	 * IllegalStateException instead of returning. The gate byte -49 is below 1, so opcode 2 sets
	 * the flag.
	 */
	public void readAllOpcodes(PacketBuffer var1, int var2) {
		try {
			while (true) {
				int var3 = var1.readUnsignedByte(49022774);
				if (0 == var3) {
					if (var2 <= -16711936) {
						throw new IllegalStateException();
					}
					break;
				}

				this.decodeOpcode(var1, var3, (byte) -49);
			}

		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "hr.aq(" + ')');
		}
	}

	/**
	 * Opcode 2 has no payload and sets persistent only when var3 is below 1; other opcodes read
	 * nothing.
	 */
	void decodeOpcode(PacketBuffer var1, int var2, byte var3) {
		try {
			if (var2 == 2) {
				if (var3 >= 1) {
					return;
				}

				this.persistent = true;
			}

		} catch (RuntimeException var5) {
			throw ExceptionWrapper.wrap(var5, "hr.ad(" + ')');
		}
	}

	void readPersistFlagB(PacketBuffer var1, int var2) {
		if (var2 == 2) {
			this.persistent = true;
		}

	}

	/**
	 * Gate byte -121 is below 1, so opcode 2 sets the flag.
	 */
	public void readLoop(PacketBuffer var1) {
		while (true) {
            int var2 = var1.readUnsignedByte(1482327887);
			if (0 == var2) {
				return;
			}

			this.decodeOpcode(var1, var2, (byte) -121);
		}
	}

	public static void clearCache() {
		varcCache.clearAll();
	}

	void readPersistFlagC(PacketBuffer var1, int var2) {
		if (var2 == 2) {
			this.persistent = true;
		}

	}

	void readPersistFlagD(PacketBuffer var1, int var2) {
		if (var2 == 2) {
			this.persistent = true;
		}

	}

	public static void clearCacheB() {
		varcCache.clearAll();
	}

	void readPersistFlagE(PacketBuffer var1, int var2) {
		if (var2 == 2) {
			this.persistent = true;
		}

	}

	public static void clearCacheC() {
		varcCache.clearAll();
	}

	public static void clearCacheD() {
		varcCache.clearAll();
	}

	/**
	 * Passes both arrays to quickSortStringsInts over indices 0 to var0.length - 1, so an empty
	 * array gives the range 0 to -1; var2 is not read.
	 */
	public static void sortByKey(String[] var0, int[] var1, int var2) {
		try {
			ParallelSorter.quickSortStringsInts(var0, var1, 0, var0.length - 1);
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "hr.ag(" + ')');
		}
	}
}
