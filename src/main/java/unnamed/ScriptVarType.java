/*
 * Wraps a type id. getAll builds one instance per TypeTable entry on first use, and valueKind
 * defers to AttackOptionType.mapMenuType.
 */
package unnamed;

/**
 * A type of script variable, by id. What kind of value a type holds is looked up in
 * TypeTable.table, as AttackOptionType.mapMenuType does.
 */
public class ScriptVarType implements Sampler {
	static ScriptVarType[] all;

	final int id;

	ScriptVarType(int id) {
		this.id = id;
	}

	/** One type for every id in TypeTable.table, made on first use. */
	static ScriptVarType[] getAll(int guard) {
		// The array is built once, sized by TypeTable.table at that moment, and later calls return
		// the same array.
		if (all == null) {
			ScriptVarType[] types = new ScriptVarType[TypeTable.table.length];
			for (int id = 0; id < types.length; id++) {
				types[id] = new ScriptVarType(id);
			}
			all = types;
		}
		return all;
	}

	/** The kind of value the type holds: MenuType.ONE, TWO or STRING, or null. */
	MenuType valueKind() {
		return AttackOptionType.mapMenuType(this.id, 0);
	}

	@Override
	public int sample(int guard) {
		// Both sample and size return the id itself.
		return this.id;
	}

	@Override
	public int size() {
		return this.id;
	}
}
