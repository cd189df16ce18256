/*
 * A compiled script is a set of parallel arrays indexed by instruction: an opcode, an int operand
 * slot and a string operand slot, where only PUSH_STRING fills the string slot. The local and
 * argument counts size the frame a run needs, and switches holds one map for each table a SWITCH
 * operand names. The opcode constants cover stack moves, locals, relative jumps and compare
 * branches, calls, arithmetic and variable access, all below 35. Decoded scripts are shared
 * through the static cache, and setVolume is an unrelated static helper kept here.
 */
package unnamed;

import java.util.HashMap;

/**
 * A client script as read from the cache (ScriptArgsDecoder gives the file layout). Loaded
 * scripts are cached by id. Each instruction is an opcode with one operand: an int for most
 * opcodes, a string for PUSH_STRING. Opcodes below 100 are the core of the script machine and
 * are run by client.copy$runScriptLogic itself; every other opcode goes to the handler of its
 * opcode family, with an int operand of 1 choosing ExecutionStack.activeWidget over
 * ClientUtil.scriptState.
 */
public class ScriptArgs extends DualLinkedNode {
	/**
	 * One cache for all loaded scripts, created with a capacity of 128 entries.
	 */
	static EvictingNodeCache cache = new EvictingNodeCache(128);

	/** Sets the music volume preference (0 to 255) and applies it to the music playing now. */
	static void setVolume(int volume, byte guard) {
		// The value is stored in the shared volume control before WorldMapArea.resetPlayerState
		// runs, and the guard byte is not read.
		Bounds.volumeControl.setSetting(volume, 0);
		WorldMapArea.resetPlayerState((byte) 0);
	}

	/** Pushes the int operand. */
	static final int PUSH_INT = 0;
	/** Pushes the string operand. */
	static final int PUSH_STRING = 1;
	/** Drops the top int. */
	static final int POP_INT = 2;
	/** Drops the top string. */
	static final int POP_STRING = 3;
	/** Pushes the int local the operand names. */
	static final int LOAD_INT = 4;
	/** Pops the top int into the int local the operand names. */
	static final int STORE_INT = 5;
	/** Pushes the string local the operand names. */
	static final int LOAD_STRING = 6;
	/** Pops the top string into the string local the operand names. */
	static final int STORE_STRING = 7;
	/** Adds the operand to the instruction index: 0 goes on with the next instruction. */
	static final int JUMP = 8;
	/** Pops b, then a, and jumps by the operand when a == b. */
	static final int BRANCH_EQUAL = 9;
	/** As BRANCH_EQUAL, when a != b. */
	static final int BRANCH_NOT_EQUAL = 10;
	/** As BRANCH_EQUAL, when a < b. */
	static final int BRANCH_LESS = 11;
	/** As BRANCH_EQUAL, when a > b. */
	static final int BRANCH_GREATER = 12;
	/** As BRANCH_EQUAL, when a <= b. */
	static final int BRANCH_LESS_OR_EQUAL = 13;
	/** As BRANCH_EQUAL, when a >= b. */
	static final int BRANCH_GREATER_OR_EQUAL = 14;
	/** Pops a value and jumps by its case in the switch table the operand names, if it has one. */
	static final int SWITCH = 15;
	/** Calls the script whose id is the operand; its arguments are popped into its locals. */
	static final int CALL = 16;
	/** Ends the script and goes back to its caller; results stay on the stacks. */
	static final int RETURN = 17;
	/** Pops b, then a, and pushes a + b. */
	static final int ADD = 18;
	/** Pops b, then a, and pushes a - b. */
	static final int SUBTRACT = 19;
	/** Pops b, then a, and pushes a * b. */
	static final int MULTIPLY = 20;
	/** Pops b, then a, and pushes a / b. */
	static final int DIVIDE = 21;
	/** Pops b, then a, and pushes a % b. */
	static final int MODULO = 22;
	/** Pops as many strings as the operand says and pushes them joined, in push order. */
	static final int JOIN_STRINGS = 23;
	/** Pushes the varp the operand names. */
	static final int GET_VARP = 24;
	/** Pops the top int into the varp the operand names. */
	static final int SET_VARP = 25;
	/** Pushes the varbit the operand names. */
	static final int GET_VARBIT = 26;
	/** Pops the top int into the varbit the operand names. */
	static final int SET_VARBIT = 27;
	/** Pushes the int client variable the operand names. */
	static final int GET_VARC_INT = 28;
	/** Pops the top int into the client variable the operand names. */
	static final int SET_VARC_INT = 29;
	/** Pushes the string client variable the operand names. */
	static final int GET_VARC_STRING = 30;
	/** Pops the top string into the client variable the operand names. */
	static final int SET_VARC_STRING = 31;
	/** Pops a length and makes ExecutionStack.arrays[operand] that long, filled with 0. */
	static final int NEW_ARRAY = 32;
	/** Pops an index and pushes that entry of array operand. */
	static final int GET_ARRAY = 33;
	/** Pops a value, then an index, and stores the value at that entry of array operand. */
	static final int SET_ARRAY = 34;

	/** The opcode of each instruction. */
	int[] opcodes;
	/** The int operand of each instruction. */
	int[] intOperands;
	/** The string operand of each instruction, null where it has none. */
	String[] stringOperands;
	/** How many int and string locals a run of the script has. */
	int intLocalCount;
	int stringLocalCount;
	/** How many of those locals are arguments, filled by the caller: the first ones. */
	int intArgCount;
	/**
	 * With intLocalCount 5 and intArgCount 2, int locals 0 and 1 come from the caller and locals 2
	 * to 4 belong to the script.
	 */
	int stringArgCount;
	/** The switch tables: case value to jump offset, both Integers. */
	HashMap[] switches;

	/**
	 * Empty: ScriptArgsDecoder.decode sets every field afterwards, so until then the arrays of a
	 * script made here are null.
	 */
	ScriptArgs() {
	}
}
