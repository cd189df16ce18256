/*
 * Constant strings reused by interface, menu and login text code. Tags, separators and brackets
 * are written once here, so the code that builds text and the code that draws it, including the
 * tooltip drawing that relies on the break tag's length, agree on the same spelling.
 */
package unnamed;

/**
 * Short text pieces that interface and menu text is built from.
 */
public class GameConstants2 {
	/** The caret drawn after the text of a focused login field. */
	static final String CURSOR = "|";
	/** Put between groups of three digits. */
	static final String thousandsSeparator = ",";
	/** Around the exact amount shown after a shortened one. */
	static final String amountOpen = "(";
	static final String amountClose = ")";
	/** Ends text begun with ColorTags.colorTag. */
	static final String colorEnd = "</col>";
	/** Follows the selected item or spell in a menu entry that waits for a target. */
	static final String menuTargetSuffix = "->";
	/** Breaks a tooltip into lines; four characters long, as the tooltip drawing assumes. */
	static final String BREAK_TAG = "<br>";
	/** Between two numbers in an error text. */
	static final String separator = ",";
}
