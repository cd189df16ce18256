/*
 * Builds, once at class load, a 256-entry map from type character to value kind: every id gets 1,
 * then 's' gets 3.
 */
package unnamed;

/**
 * Which kind of value each script type holds, by type id: 1 an int, 2 a long, 3 a string (see
 * AttackOptionType.mapMenuType). Type ids are the type characters that enums and script ops use;
 * the tree marks 's' (115) as the string type and reads every other type from the int stack, so
 * every other id holds an int.
 */
public class TypeTable {
	static final int[] table = new int[256];

	static {
		for (int id = 0; id < table.length; id++) {
			table[id] = 1;
		}

		// This runs after the fill, so 's' ends at 3.
		table['s'] = 3;
	}
}
