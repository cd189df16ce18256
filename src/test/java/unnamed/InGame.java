/*
 * Shared harness for tests that need a running client. start writes a properties file that points
 * client.main at local update and game servers, hooks two callbacks and blocks until state 10. The
 * static fields hold one client and one pair of servers, so start must run before any other helper
 * and stop once at the end. The input helpers pass AWT events straight to the canvas listeners,
 * then wait for loop cycles so the events are handled. inFrame and inView let a test run code on
 * the loop thread and read the result back.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.runelite.api.events.BeforeRenderWidgetLayer;
import net.runelite.api.events.GameStateChanged;
import standin.UpdateServer;

/**
 * The client started in this JVM as client.main starts it, against the update server's stand-in
 * and the game server's (GameServer, with no scenario: tests give it lines through perform), each
 * on a free port; input goes in through the canvas listeners, as in LoginScreenTest.
 */
final class InGame {
	static UpdateServer update;
	static GameServer server;
	static client game;
	/** Every game state the client has gone to, in order. */
	static final List<Integer> states = new CopyOnWriteArrayList<>();
	/** Work for the client's loop thread, run as it draws the next interface layer. */
	static final Queue<Runnable> inFrame = new ConcurrentLinkedQueue<>();

	/** Starts the stand-ins and the client, and waits for the login screen. */
	static void start() throws Exception {
		// An empty game.scenario is set before the servers are built, so GameServer starts without
		// a scenario. Port 0 leaves the choice to each server, and the real ports are read back
		// with getPort below.
		Properties settings = new Properties();
		settings.setProperty("game.scenario", "");
		update = new UpdateServer(0, settings);
		server = new GameServer(0, settings);
		File folder = Files.createTempDirectory("game").toFile();
		settings.setProperty("update.host", "localhost");
		settings.setProperty("update.port", String.valueOf(update.getPort()));
		settings.setProperty("game.host", "localhost");
		settings.setProperty("game.port", String.valueOf(server.getPort()));
		// The client takes the server's modulus, so its sealed login data matches the server's
		// key.
		settings.setProperty("rsa.modulus", server.modulus());
		// The cache goes in a new temporary folder, so each run starts without cached files.
		settings.setProperty("cache", new File(folder, "cache").getPath());
		settings.setProperty("world", "1");
		File file = new File(folder, "client.properties");
		try (FileWriter out = new FileWriter(file)) {
			// This file is the only argument client.main gets.
			settings.store(out, null);
		}
		client.main(new String[] {file.getPath()});
		game = ClientHolder.instance;
		// The subscriptions are made after main returns, so states the client reached before that
		// are not recorded in states.
		game.callbacks.subscribe(GameStateChanged.class, event -> states.add(event.getGameState()));
		game.callbacks.subscribe(BeforeRenderWidgetLayer.class, event -> {
			// Drains every queued task each time a layer is drawn, so tasks run on the loop
			// thread, where they can read that frame's scene and camera.
			for (Runnable task; (task = inFrame.poll()) != null; ) {
				task.run();
			}
		});
		await(() -> state() == 10);
	}

	static void stop() throws Exception {
		// The client is destroyed before the servers are closed.
		game.destroy();
		server.close();
		update.close();
	}

	static int state() {
		return client.gameState * 383910097;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms and fails with "timed out" after 30 seconds.
		LoginScreenTest.await(condition);
	}

	/** Waits for a line of the stand-in's log that starts with start. */
	static void awaitLog(String start) throws InterruptedException {
		// Matches any line logged so far, including lines from before the call. That is why tests
		// clear server.log when they need a fresh line.
		await(() -> server.log.stream().anyMatch(line -> line.startsWith(start)));
	}

	/** On the login page for existing users, types the name and the password where empty, and presses enter. */
	static void logIn(String name, String password) throws InterruptedException {
		// Page 2 is the existing-user page, the one the button at centre + 80, 291 opens in
		// LoginScreenTest.
		if (ClientSettings.loginIndex * -59444677 != 2) {
			click(ClientSettings.centerXAlt * 3332333 + 80, 291);
		}
		// A name left over from an earlier call is kept rather than appended to, so repeated logIn
		// calls send the same name.
		if (ClientSettings.username.isEmpty()) {
			type(name);
		}
		// Field 0 is the name field.
		if (ClientSettings.currentField * 1276208829 == 0) {
			// Enter in the name field moves to the password field.
			key(KeyEvent.VK_ENTER);
			LoginScreenTest.cycles();
		}
		if (ClientSettings.password.isEmpty()) {
			type(password);
		}
		// Enter in the password field starts the login.
		key(KeyEvent.VK_ENTER);
	}

	static void click(int x, int y) throws InterruptedException {
		// Each listener gets a press and a release. The wait for cycles afterwards lets the loop
		// handle the click before this returns.
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
		LoginScreenTest.cycles();
	}

	/**
	 * Unlike click, this does not wait for cycles, so callers wait themselves when they need the
	 * key handled.
	 */
	static void key(int awtCode) {
		for (KeyListener listener : game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
			listener.keyReleased(new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	/** Types text, 100 characters a few cycles, as the key queue holds 128 keys between cycles. */
	static void type(String text) throws InterruptedException {
		// For the 150-character name, the first pass sends characters 0 to 99 and the second sends
		// 100 to 149, with cycles in between.
		for (int from = 0; from < text.length(); from += 100) {
			for (KeyListener listener : game.canvas.getKeyListeners()) {
				for (char typed : text.substring(from, Math.min(from + 100, text.length())).toCharArray()) {
					listener.keyTyped(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
				}
			}
			LoginScreenTest.cycles();
		}
	}

	/**
	 * Where the client's projection puts scene point (x, y) (128 a tile), height above the ground,
	 * in the 3D view, from the camera of the last frame: x and y in the view, -1 when not in front.
	 */
	static int[] inView(int x, int y, int height) throws Exception {
		// The loop thread completes the future. get waits up to 10 seconds and throws
		// TimeoutException if no layer is drawn in that time.
		CompletableFuture<int[]> at = new CompletableFuture<>();
		inFrame.add(() -> {
			// The projection leaves its result in client.textDrawX and textDrawY, which are read
			// right after on the same thread.
			PolynomialSolver.projectToScreen(SceneHolder.scene, x, y, x, y, height, 0);
			at.complete(new int[] {client.textDrawX * -1922466759, client.textDrawY * -2146996983});
		});
		return at.get(10, TimeUnit.SECONDS);
	}

	/** Logs in and waits until the scene is built and the first tick has come. */
	static void enterTheGame() throws InterruptedException {
		logIn("abc", "secret");
		// The server logs this line when the client reports that its map is complete.
		awaitLog("client MAP_COMPLETE");
		// State 30 with the local player's slot filled means the first player update has arrived.
		await(() -> state() == 30 && SceneHolder.scene.players[GameServer.LOCAL] != null);
	}
}
