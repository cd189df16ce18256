package unnamed;

/**
 * The definition of a player variable. It also holds the test for the letters and digits of names.
 */
public class CameraSettings {
	/** Letters and digits, of any script. */
	static boolean isWordChar(char c, int guard) {
		return Character.isLetterOrDigit(c);
	}
}
