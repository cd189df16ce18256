/*
 * Holds the game state of the login under way; set replaces it as each login starts.
 */
package unnamed;

/**
 * The login that the client is making: the game state it was started for, 20 a login from the
 * title screen, 40 a reconnection after the connection was lost, 45 and 50 the others. It is set
 * as each login starts (ClanMember.updateGameState).
 */
public class LoginTarget {
	int state;

	void set(int state, int guard) {
		this.state = state;
	}
}
