/*
 * Keeps a static attempt counter and a submit action that hands straight off to
 * BaseFontHolder.attemptLogin.
 */
package unnamed;

/** The authenticator code's state, and the account help page's submit. */
public class WorldSettings {
	/** Cleared with the code whenever the login form is cleared. */
	static int authAttempts;

	/** The account help page's submit: it starts a login for the name typed, as the login page does. */
	static void confirm(byte guard) {
		BaseFontHolder.attemptLogin(0);
	}
}
