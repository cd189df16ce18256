/*
 * defines seventeen fixed player types, each with an id, a priority and two visibility flags, all
 * created once in the static block. The three value methods list all seventeen in one fixed order
 * that is not by id. Each call returns a new array, so a caller that changes it affects no other
 * caller
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerType implements Sampler, RSPlayerType {

	static final PlayerType TYPE_0;
	static final PlayerType TYPE_1;
	static final PlayerType TYPE_2;
	static final PlayerType TYPE_3;
	static final PlayerType TYPE_4;
	static final PlayerType TYPE_5;
	static final PlayerType TYPE_6;
	static final PlayerType TYPE_7;
	static final PlayerType TYPE_8;
	static final PlayerType TYPE_9;
	static final PlayerType TYPE_10;
	static final PlayerType TYPE_11;
	static final PlayerType TYPE_12;
	static final PlayerType TYPE_13;
	static final PlayerType TYPE_14;
	static final PlayerType TYPE_15;
	static final PlayerType TYPE_16;

	static IndexedCache typeCache;

	final int id;
	public final int priority;
	public final boolean chatVisible;
	public final boolean worldVisible;

	final static int MAX_PRIORITY = 10;

	/**
	 * the third argument is ignored
	 */
	PlayerType(int id, int priority, boolean unusedFlag, boolean chatVisible, boolean worldVisible) {
		this.id = id * -1619376219;
		this.priority = priority * -1985684173;
		this.chatVisible = chatVisible;
		this.worldVisible = worldVisible;
	}

	@Override
	public int sample(int guard) {
		try {
			// sample and size both return the stored id
			return this.id * 2130659373;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oa.aq(" + ')');
		}
	}

	/**
	 * the order begins 11, 8, 12, 4, 0, and valuesCopy and valuesAlt return the same sequence
	 */
	public static PlayerType[] valuesOrdered() {
		return new PlayerType[] { TYPE_11, TYPE_8, TYPE_12, TYPE_4, TYPE_0, TYPE_2, TYPE_3, TYPE_10, TYPE_16, TYPE_6,
				TYPE_1, TYPE_15, TYPE_9, TYPE_14, TYPE_13, TYPE_5, TYPE_7 };
	}

	@Override
	public int size() {
		return 2130659373 * this.id;
	}

	public static PlayerType[] valuesCopy() {
		return new PlayerType[] { TYPE_11, TYPE_8, TYPE_12, TYPE_4, TYPE_0, TYPE_2, TYPE_3, TYPE_10, TYPE_16, TYPE_6,
				TYPE_1, TYPE_15, TYPE_9, TYPE_14, TYPE_13, TYPE_5, TYPE_7 };
	}

	public static PlayerType[] valuesAlt() {
		return new PlayerType[] { TYPE_11, TYPE_8, TYPE_12, TYPE_4, TYPE_0, TYPE_2, TYPE_3, TYPE_10, TYPE_16, TYPE_6,
				TYPE_1, TYPE_15, TYPE_9, TYPE_14, TYPE_13, TYPE_5, TYPE_7 };
	}

	static {
		// only TYPE_0 has priority -1, and the rest rise with id from 0 to 52. chatVisible is true
		// only for TYPE_1 and TYPE_2, and worldVisible is false only for TYPE_2
		TYPE_0 = new PlayerType(0, -1, true, false, true);
		TYPE_1 = new PlayerType(1, 0, true, true, true);
		TYPE_2 = new PlayerType(2, 1, true, true, false);
		TYPE_3 = new PlayerType(3, 2, false, false, true);
		TYPE_4 = new PlayerType(4, 3, false, false, true);
		TYPE_5 = new PlayerType(5, 10, false, false, true);
		TYPE_6 = new PlayerType(6, 22, false, false, true);
		TYPE_7 = new PlayerType(7, 41, false, false, true);
		TYPE_8 = new PlayerType(8, 42, false, false, true);
		TYPE_9 = new PlayerType(9, 43, false, false, true);
		TYPE_10 = new PlayerType(10, 44, false, false, true);
		TYPE_11 = new PlayerType(11, 45, false, false, true);
		TYPE_12 = new PlayerType(12, 46, false, false, true);
		TYPE_13 = new PlayerType(13, 47, false, false, true);
		TYPE_14 = new PlayerType(14, 48, false, false, true);
		TYPE_15 = new PlayerType(15, 49, false, false, true);
		TYPE_16 = new PlayerType(16, 52, false, false, true);
	}
}
