/*
 * Gives each character a sort key.
 */
package unnamed;

/**
 * Sort weights of letters for comparing names.
 */
public class Collation {
	/**
	 * Orders by the plain letter first, then by the character itself, so that upper case comes
	 * before lower case and a plain letter before its accented forms.
	 */
	static int collationWeight(char c, ReferenceTable language, int guard) {
		char plain = Character.toLowerCase(CurveLoadTask.stripAccent(c, language, 0));
		// 'A' gets 'a' << 16 | 'A' and 'a' gets 'a' << 16 | 'a', so 'A' sorts first, and both sort
		// before 'b'.
		return plain << 16 | c;
	}
}
