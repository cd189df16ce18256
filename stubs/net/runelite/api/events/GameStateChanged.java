// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/**
 * The client tells of a change; index is the element that changed, or -1 for the whole value, and
 * gameState the state the client is in now.
 */
public final class GameStateChanged {
	private final int index;
	/**
	 * Holds an int here, while RuneLite's event holds a GameState.
	 */
	private final int gameState;

	public GameStateChanged(int index, int gameState) {
		this.index = index;
		this.gameState = gameState;
	}

	public int getGameState() {
		return gameState;
	}

	public int getIndex() {
		return index;
	}
}
