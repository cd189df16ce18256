/*
 * Keeps the two constructor references fixed and the entry count in the multiplied form the
 * project's ints use.
 */
package unnamed;

/**
 * Base of the stores of typed values, such as the client-variable and parameter definitions read
 * by group from the config archive. It keeps the game and language the store was made for and
 * how many entries it has.
 */
public abstract class ValueStoreBase {
	final EventQueue game;

	final ReferenceTable language;

	int entryCount;

	ValueStoreBase(EventQueue game, ReferenceTable language, int count) {
		this.game = game;
		this.language = language;
		// The product wraps in int arithmetic, so any count is stored without an overflow error.
		this.entryCount = count * 1641237317;
	}
}
