/*
 * Tells whether a menu opcode is one of the player ops.
 */
package unnamed;

/**
 * Menu opcodes that stand apart from the world view they were added in.
 */
public class IdentifierUtils {
	/** True for the ops on a player (EntityOptions): they are kept whichever world view the player was found in. */
	static boolean matches(int opcode, int guard) {
		// With FIRST_PLAYER_OP as F, opcodes F to F + 7 match (eight ops) and F + 8 does not.
		return opcode == EntityOptions.USE_ON_PLAYER || opcode == EntityOptions.SPELL_ON_PLAYER
				|| opcode >= EntityOptions.FIRST_PLAYER_OP && opcode < EntityOptions.FIRST_PLAYER_OP + 8;
	}
}
