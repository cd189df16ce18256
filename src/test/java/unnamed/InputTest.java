/*
 * Builds a client without running its loop. A bare client gets fresh Callbacks and an AppletHost
 * over minimal settings, then init and attachInput register the canvas listeners. Events sent
 * straight to those listeners are held by keyHandler until deliver passes them on. After that the
 * test reads the key queue and mouse state the game uses.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Properties;

import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.Test;

/** Needs a display: CI runs the tests under Xvfb. */
class InputTest {
	@Test
	void keysReachTheKeyQueueAndClicksTheMouseState() {
		Properties settings = new Properties();
		settings.setProperty("world", "1");
		settings.setProperty("update.host", "localhost");
		// Nothing in this test listens on port 1, and no connection is made.
		settings.setProperty("update.port", "1");
		settings.setProperty("game.port", "1");
		client game = new client();
		game.callbacks = new Callbacks();
		ClientHolder.instance = game;
		game.setStub(new AppletHost(settings, game));
		game.init();
		game.attachInput();

		for (KeyListener listener : game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
			listener.keyTyped(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'q'));
		}
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 30, 40, 1, false, MouseEvent.BUTTON1));
		}
		// The key queue and MouseState are checked only after deliver has handed on what the
		// listeners collected.
		game.keyHandler.deliver();
		ClanMember.resetSettings((byte) 0);

		// Each advance gives one entry in arrival order: first the pressed enter, with no
		// character, then the typed q with key -1, and then false once the queue is empty.
		assertTrue(client.keyQueue.advanceKeyQueue((byte) 32));
		assertEquals(84, client.keyQueue.currentKey * -243119895, "enter is the client's key 84");
		assertTrue(client.keyQueue.advanceKeyQueue((byte) 32));
		assertEquals(-1, client.keyQueue.currentKey * -243119895);
		assertEquals('q', client.keyQueue.currentChar);
		assertFalse(client.keyQueue.advanceKeyQueue((byte) 32));
		// The press at 30, 40 with button 1 is recorded as the last press.
		assertEquals(1, MouseState.lastButton * 265354951);
		assertEquals(30, MouseState.lastPressedX * -1073372179);
		assertEquals(40, MouseState.lastPressedY * -1849530853);
	}
}
