/*
 * Static state shared by every script run: 1000-entry int and string stacks, five array slots with
 * their lengths, a selected widget, drag bounds and control flags. It also holds a text-casing
 * helper and a log constant. The stacks hold 1000 entries, so their tops must stay below 1000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the client-script machine: its int and string stacks (whose tops are
 * CurvePoint.instanceCount and QueueDrainer.sequence), its arrays and its flags.
 */
public class ExecutionStack {
	static int[] intStack = new int[1000];
	static String[] stringStack = new String[1000];
	/** The arrays scripts create, with the length each is used to. */
	static int[][] arrays = new int[5][];
	static int[] arrayLengths = new int[5];
	/** The widget chosen by the script ops that select a widget. */
	static Widget2 activeWidget;
	/** Bounds that scripts set up for dragged widgets. */
	static List boundsList = new ArrayList();
	/** Depth of nested script calls, read as count * -597753149. */
	static int count;
	/** Script runs in progress: a run started during another one works above its stacks. */
	static int runDepth;
	/** Set while modal interfaces are being closed. */
	static boolean busy;
	/** Set while a script may not ask for the interface to close. */
	static boolean inputBlocked;
	/** A script asked for the open interface to close. */
	static boolean closePending;
	/** ln 2, so that a natural log divided by it is a log to base 2. */
	static final double LOG_BASE = Math.log(2.0);

	/**
	 * A player's chat text as it is shown: in lower case, but for the first letter of the text and
	 * of each sentence after '.', '!' or '?', which are capitals.
	 */
	static String filterText(String text, byte guard) {
		char[] chars = text.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		// Example: "HI. bye!ok" lowers to "hi. bye!ok" and becomes "Hi. Bye!Ok". A digit or other
		// non-space mark clears the sentence start without being capitalised.
		for (int i = 0; i < chars.length; ++i) {
			char c = chars[i];
			if (c == '.' || c == '!' || c == '?') {
				sentenceStart = true;
			} else if (Character.isLetter(c)) {
				if (sentenceStart) {
					chars[i] = Character.toUpperCase(c);
				}
				sentenceStart = false;
			} else if (!Character.isWhitespace(c)) {
				sentenceStart = false;
			}
		}
		return new String(chars);
	}
}
