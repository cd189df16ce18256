package unnamed;

/**
 * The mouse in the game: the widget pass, the right-click menu and walking.
 */
public class GameInput {
	/** Once a cycle in the game, after the keys, the server's messages, the actors and the camera. */
	static void cycle() {
	}

	/** Once a frame in the game, after the interfaces: the open menu, else the status text. */
	static void drawMenu() {
	}
}
