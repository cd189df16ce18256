/*
 * Reads from one client flag bit whether player names show for everyone.
 */
package unnamed;

/** Player-name visibility: a bit of client.playerNameFlags. */
public class AccessCheck {
	/** Bit 2 (value 4): names show for every player. */
	static boolean hasAccess(int guard) {
		return (client.playerNameFlags * -44084715 & 4) != 0;
	}
}
