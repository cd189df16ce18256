package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import standin.UpdateServer;

/**
 * The client started in this JVM as client.main starts it (CI gives it Xvfb), against the update
 * server's stand-in, to its login screen; input goes in through the listeners the start registers.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginScreenTest {
	UpdateServer server;
	client game;

	@BeforeAll
	void startTheClient() throws Exception {
		server = new UpdateServer(0);
		File folder = Files.createTempDirectory("login").toFile();
		Properties settings = new Properties();
		settings.setProperty("update.host", "localhost");
		settings.setProperty("update.port", String.valueOf(server.getPort()));
		settings.setProperty("game.host", "localhost");
		settings.setProperty("cache", new File(folder, "cache").getPath());
		settings.setProperty("world", "1");
		File file = new File(folder, "client.properties");
		try (FileWriter out = new FileWriter(file)) {
			settings.store(out, null);
		}
		client.main(new String[] {file.getPath()});
		game = ClientHolder.instance;
		await(() -> client.gameState * 383910097 == 10);
	}

	@AfterAll
	void stop() throws Exception {
		game.destroy();
		server.close();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000L; !condition.getAsBoolean(); Thread.sleep(10L)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}
	}

	/** Waits until the loop has run a few more cycles, so that input given before it is handled. */
	static void cycles() throws InterruptedException {
		int target = client.cycle * 271071563 + 3;
		await(() -> client.cycle * 271071563 >= target);
	}

	void click(int x, int y) throws InterruptedException {
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
		cycles();
	}

	void key(int awtCode, boolean release) {
		for (KeyListener listener : game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
			if (release) {
				listener.keyReleased(new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
			}
		}
	}

	void type(String text) throws InterruptedException {
		for (KeyListener listener : game.canvas.getKeyListeners()) {
			for (char typed : text.toCharArray()) {
				listener.keyTyped(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
			}
		}
		cycles();
	}

	static int pixel(int x, int y) {
		return Screen.rasterBuffer.pixels[y * 765 + x] & 0xffffff;
	}

	static int centre() {
		return ClientSettings.centerXAlt * 3332333;
	}

	@Test
	@Order(1)
	void theTitleScreenDrawsItsPartsAndTheFireMoves() throws Exception {
		cycles();
		int background = pixel(382, 120);
		assertNotEquals(background, pixel(382, 40), "the logo");
		assertNotEquals(background, pixel(centre() - 170, 185), "the title box");
		assertNotEquals(pixel(centre() - 170, 185), pixel(centre() + 80, 301), "a button on the box");
		int[] fire = new int[100 * 150];
		for (int i = 0; i < fire.length; ++i) {
			fire[i] = pixel(i % 100, 110 + i / 100);
		}
		boolean moved = false;
		for (int tries = 0; tries < 20 && !moved; ++tries) {
			cycles();
			for (int i = 0; i < fire.length && !moved; ++i) {
				moved = fire[i] != pixel(i % 100, 110 + i / 100);
			}
		}
		assertTrue(moved, "the fire beside the box changes from frame to frame");
	}

	@Test
	@Order(2)
	void theNewUserButtonOpensItsPageThroughTheAppletContext() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			click(centre() - 80, 291);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("page: https://secure.gamehost.example/"), printed.toString());
	}

	@Test
	@Order(3)
	void muteToggles() throws Exception {
		boolean muted = Bounds.volumeControl.isMuted((byte) 0);
		click(750, 480);
		assertEquals(!muted, Bounds.volumeControl.isMuted((byte) 0));
		click(750, 480);
		assertEquals(muted, Bounds.volumeControl.isMuted((byte) 0));
	}

	@Test
	@Order(4)
	void theExistingUserPageTakesANameAndAPasswordWithinItsLimits() throws Exception {
		click(centre() + 80, 291);
		assertEquals(2, ClientSettings.loginIndex * -59444677);

		type("abc");
		key(KeyEvent.VK_TAB, true);
		type("secret");
		key(KeyEvent.VK_BACK_SPACE, true);
		cycles();
		assertEquals("abc", ClientSettings.username);
		assertEquals("secre", ClientSettings.password);

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("xy"), null);
		key(KeyEvent.VK_CONTROL, false);
		key(KeyEvent.VK_V, true);
		cycles();
		key(KeyEvent.VK_CONTROL, true);
		assertEquals("secrexy", ClientSettings.password, "pasted with control held");

		type("0123456789abcdefghij");
		assertEquals(20, ClientSettings.password.length(), "a password is 20 characters at most");
	}

	@Test
	@Order(5)
	void theRememberBoxKeepsTheNameInThePreferencesWhenTheLoginStarts() throws Exception {
		assertFalse(client.rememberUsername);
		click(centre() - 117 + 2, 279);
		assertTrue(client.rememberUsername);

		key(KeyEvent.VK_ENTER, true);
		await(() -> client.gameState * 383910097 == 20);
		cycles();

		ArraySorter saved = new ArraySorter(new PacketBuffer(client.readPreferences()));
		assertEquals("abc", saved.getSavedUsername(0));
	}
}
