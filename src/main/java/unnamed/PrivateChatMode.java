/*
 * Defines three chat mode constants whose ids 0, 1 and 2 are stored multiplied by -1800893409.
 * Four static lookups scan PUBLIC, FRIENDS and OFF in that order, multiply each stored id by a
 * second constant, and return the first mode whose product equals the argument, or null.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class PrivateChatMode implements RSPrivateChatMode {

	static final PrivateChatMode OFF = new PrivateChatMode(0);

	public static final PrivateChatMode PUBLIC = new PrivateChatMode(1);

	static final PrivateChatMode FRIENDS = new PrivateChatMode(2);

	public final int id;

	PrivateChatMode(int id) {
		this.id = -1800893409 * id;
	}

	public static PrivateChatMode fromId(int id) {
		PrivateChatMode[] modes = new PrivateChatMode[] { PUBLIC, FRIENDS, OFF };

		for (int index = 0; index < modes.length; ++index) {
			PrivateChatMode mode = modes[index];
			// fromId, lookup and forId use this same test and multiplier, so they return the same
			// mode for any argument.
			if (mode.id * 1040445407 == id) {
				return mode;
			}
		}

		return null;
	}

	public static PrivateChatMode lookup(int id) {
		PrivateChatMode[] modes = new PrivateChatMode[] { PUBLIC, FRIENDS, OFF };

		for (int index = 0; index < modes.length; ++index) {
			PrivateChatMode mode = modes[index];
			if (mode.id * 1040445407 == id) {
				return mode;
			}
		}

		return null;
	}

	public static PrivateChatMode forId(int id) {
		PrivateChatMode[] modes = new PrivateChatMode[] { PUBLIC, FRIENDS, OFF };

		for (int index = 0; index < modes.length; ++index) {
			PrivateChatMode mode = modes[index];
			if (mode.id * 1040445407 == id) {
				return mode;
			}
		}

		return null;
	}

	public static PrivateChatMode forAltId(int altId) {
		PrivateChatMode[] modes = new PrivateChatMode[] { PUBLIC, FRIENDS, OFF };

		for (int index = 0; index < modes.length; ++index) {
			PrivateChatMode mode = modes[index];
			// forAltId differs only in this multiplier. OFF's stored id is 0, so in every lookup 0
			// finds OFF unless PUBLIC or FRIENDS, checked first, also give 0.
			if (mode.id * 754538258 == altId) {
				return mode;
			}
		}

		return null;
	}

}
