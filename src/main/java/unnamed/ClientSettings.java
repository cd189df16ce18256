package unnamed;

/**
 * The login screen's state.
 */
public class ClientSettings {
	/** The three lines of the message that the login screen shows. */
	static String line1 = "";
	static String line2 = "";
	static String line3 = "";
}
