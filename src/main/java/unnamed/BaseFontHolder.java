/*
 * Starts a login from the login page by passing the three login message lines to
 * VerticalAlignment.setFontNames, setting the normal login style, clearing the client mode flag,
 * then calling updateGameState with 20.
 */
package unnamed;

/** The login page's login button and Enter key. */
public class BaseFontHolder {
	/** Starts a login with what was typed, as the welcome page's play button does. */
	static void attemptLogin(int guard) {
		VerticalAlignment.setFontNames(Strings.loginLine1, Strings.loginLine2, Strings.loginLine3, guard);
		client.loginStyle = Style.NORMAL;
		ConfigLoader.setClientMode(false, (short) 3284);
		ClanMember.updateGameState(20, (byte) 65);
	}
}
