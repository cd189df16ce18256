/*
 * Wraps a numeric language id: the three shared constants are the only instances made here, and
 * toString gives that id as decimal text.
 */
package unnamed;

/**
 * The language of the client's texts. It picks the localised definitions, goes into the web
 * services' URLs, and steers name sorting: accent folding and the reading direction.
 */
public class ReferenceTable {
	/** The default language; only with it does the login screen offer the world list. */
	static final ReferenceTable LOGGED_IN = new ReferenceTable(0);
	/** A language that keeps Ñ and ñ apart from N and n. */
	static final ReferenceTable NONE = new ReferenceTable(1);
	/** A language whose names are compared from their last letter. */
	static final ReferenceTable REVERSED = new ReferenceTable(2);
	final int id;

	ReferenceTable(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Plain decimal digits of the id, for example "2" for REVERSED.
		return Integer.toString(this.id);
	}
}
