/*
 * Two constant character tables for name checks; nothing here uses them.
 */
package unnamed;

/**
 * The punctuation allowed in player names besides letters and digits: the separators, which a
 * name key folds to '_', and the marks it keeps.
 */
public class SlugChars {
	static final char[] SYMBOLS = {' ', '-', '_', '\u00a0'};
	static final char[] EXTRA_SYMBOLS = {'#', '[', ']'};
}
