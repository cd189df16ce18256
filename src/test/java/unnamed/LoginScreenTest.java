/*
 * Drives the real client's login screen from one shared instance. startTheClient gives the web
 * server 300 worlds, writes properties pointing the client at local servers, starts client.main
 * and waits for state 10. The tests run in @Order and share that instance, so later tests depend
 * on what earlier ones left: the chosen world, the typed name and password, and the remember box.
 * Input goes through the canvas listeners, then cycles waits until the loop has handled it. Checks
 * read static client fields, or pixels of Screen.rasterBuffer that the loop draws into at the same
 * time.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import standin.WebServer;

/**
 * The client started in this JVM as client.main starts it (CI gives it Xvfb), against the update
 * server's stand-in, to its login screen; input goes in through the listeners the start registers.
 * The web's stand-in serves the world list, reached as WebTest reaches it.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginScreenTest {
	UpdateServer server;
	WebServer web;
	client game;

	@BeforeAll
	void startTheClient() throws Exception {
		server = new UpdateServer(0);
		File folder = Files.createTempDirectory("login").toFile();
		Properties settings = new Properties();
		// 300 worlds: more than one page; populations, locations and members vary.
		StringBuilder worlds = new StringBuilder();
		for (int id = 1; id <= 300; ++id) {
			// Each world is id:flag:name:x:y. For example, world 3 gives 3:1:World 3:5:111, and
			// only every third world has a 1 in the second field.
			worlds.append(id == 1 ? "" : ",").append(id).append(':').append(id % 3 == 0 ? 1 : 0).append(":World ").append(id)
					.append(':').append(id * 7 % 8).append(':').append(id * 37 % 1000);
		}
		settings.setProperty("worlds", worlds.toString());
		settings.setProperty("game.host", "localhost");
		web = WebTest.startWeb(settings, folder.toPath());
		settings.setProperty("update.host", "localhost");
		settings.setProperty("update.port", String.valueOf(server.getPort()));
		settings.setProperty("cache", new File(folder, "cache").getPath());
		settings.setProperty("world", "1");
		settings.setProperty("game.port", "1");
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
		web.close();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each 10 ms sleep, so one that is already true returns at
		// once. After 30 seconds the test fails with "timed out".
		for (long end = System.currentTimeMillis() + 30000L; !condition.getAsBoolean(); Thread.sleep(10L)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}
	}

	/** Waits until the loop has run a few more cycles, so that input given before it is handled. */
	static void cycles() throws InterruptedException {
		// The target is taken once, three cycles past the current one, and read through the scaled
		// cycle field.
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

	/**
	 * With release false the key stays held, which the paste below uses for control.
	 */
	void key(int awtCode, boolean release) {
		for (KeyListener listener : game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
			if (release) {
				listener.keyReleased(new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, 0L, 0, awtCode, KeyEvent.CHAR_UNDEFINED));
			}
		}
	}

	/**
	 * Sends the whole text in one go, without the 100-character chunks InGame.type uses. The texts
	 * here are all short.
	 */
	void type(String text) throws InterruptedException {
		for (KeyListener listener : game.canvas.getKeyListeners()) {
			for (char typed : text.toCharArray()) {
				listener.keyTyped(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
			}
		}
		cycles();
	}

	static int pixel(int x, int y) {
		// Rows are 765 pixels apart. The top byte is masked off, so comparisons use the colour
		// only.
		return Screen.rasterBuffer.pixels[y * 765 + x] & 0xffffff;
	}

	/** The leftmost white pixel of the world button's hint line, or -1. */
	static int hintStart() {
		// Scans a 100-pixel strip column by column over rows 484 to 495, so the first white pixel
		// found is the leftmost one.
		for (int x = ClientSettings.baseX * 48347693 + 5; x < ClientSettings.baseX * 48347693 + 105; ++x) {
			for (int y = 484; y < 496; ++y) {
				if (pixel(x, y) == 0xffffff) {
					return x;
				}
			}
		}
		return -1;
	}

	static int centre() {
		return ClientSettings.centerXAlt * 3332333;
	}

	@Test
	@Order(1)
	void theTitleScreenDrawsItsPartsAndTheFireMoves() throws Exception {
		// The raster is read while the loop draws into it: a frame drawn whole shows the logo and
		// the title box on the background, and a button on the box.
		await(() -> pixel(382, 40) != pixel(382, 120) && pixel(centre() - 170, 185) != pixel(382, 120)
				&& pixel(centre() + 80, 301) != pixel(centre() - 170, 185));
		// Copies a 100 by 150 block at the left edge, starting at row 110. Index i is pixel (i %
		// 100, 110 + i / 100), so i = 250 is (50, 112).
		int[] fire = new int[100 * 150];
		for (int i = 0; i < fire.length; ++i) {
			fire[i] = pixel(i % 100, 110 + i / 100);
		}
		boolean moved = false;
		// Up to 20 rounds of three cycles, stopping at the first pixel that differs.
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
			// The click runs while System.out is captured, and finally restores it even if the
			// click fails. The page the button opens is printed there.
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
		// Clicking twice returns the mute to its starting value, so later tests and the
		// preferences see it unchanged.
		click(750, 480);
		assertEquals(!muted, Bounds.volumeControl.isMuted((byte) 0));
		click(750, 480);
		assertEquals(muted, Bounds.volumeControl.isMuted((byte) 0));
	}

	static int sortKey(ArrayTable world, int column) {
		// Columns 0 to 3 sort by id, population, location and flag, the order of the headers
		// clicked below.
		return column == 1 ? world.population * 1966096563 : column == 2 ? world.location * 241496969 : column == 3 ? (world.hasFlag(0) ? 1 : 0) : world.id * -879175101;
	}

	void move(int x, int y) throws InterruptedException {
		for (java.awt.event.MouseMotionListener listener : game.canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new MouseEvent(game.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		}
		cycles();
	}

	@Test
	@Order(4)
	void theWorldListOpensSortsPagesAndKeepsTheChosenWorld() throws Exception {
		// While the list is being fetched, the world button's hint (its second line) is a shorter
		// text: it starts further right. (A frame read half drawn starts where its text does.)
		await(() -> hintStart() >= 0);
		int idle = hintStart();
		boolean loading = false;
		// These events are sent without waiting for cycles, so the loop below can poll every 2 ms
		// and catch the hint while the list is still loading.
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 55, 480, 1, false, MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 55, 480, 1, false, MouseEvent.BUTTON1));
		}
		for (long end = System.currentTimeMillis() + 30000L; !ClientSettings.worldSelectOpen && System.currentTimeMillis() < end; Thread.sleep(2L)) {
			// Loading counts only if the hint starts more than 3 pixels right of where it started
			// before the click.
			loading |= hintStart() > idle + 3;
		}
		assertTrue(loading, "the hint while the list is fetched");
		assertTrue(ClientSettings.worldSelectOpen);
		assertEquals(300, ArrayTable.count * 1254652015);

		for (int column = 0; column < 4; ++column) {
			// Headers are 110 pixels apart from x = 280. A click 5 pixels in sorts descending and
			// one 40 pixels in sorts ascending, as checked below. Equal neighbours pass either
			// way.
			int header = 280 + 110 * column;
			for (int ascending = 0; ascending < 2; ++ascending) {
				click(ascending == 1 ? header + 40 : header + 5, 10);
				for (int i = 1; i < ArrayTable.entries.length; ++i) {
					int order = Integer.compare(sortKey(ArrayTable.entries[i - 1], column), sortKey(ArrayTable.entries[i], column));
					assertTrue(ascending == 1 ? order <= 0 : order >= 0, "column " + column + (ascending == 1 ? " ascending" : " descending"));
				}
			}
		}

		assertTrue(ClientSettings.scrollMax * -1867410509 > 0, "300 worlds take more than one page");
		// Right moves one page on and left moves back, each handled after cycles.
		key(KeyEvent.VK_RIGHT, true);
		cycles();
		assertEquals(1, ClientSettings.scrollOffset * -2077730609);
		key(KeyEvent.VK_LEFT, true);
		cycles();
		assertEquals(0, ClientSettings.scrollOffset * -2077730609);

		int y = 30;
		// Moves down in 6-pixel steps until the hover selects an entry. The step is added after
		// the move, so the entry found lies at y - 6, where the click goes.
		for (; ClientSettings.selectedIndex * 1391907999 == -1 && y < 400; y += 6) {
			move(382, y);
		}
		ArrayTable chosen = ArrayTable.entries[ClientSettings.selectedIndex * 1391907999];
		click(382, y - 6);
		assertFalse(ClientSettings.worldSelectOpen);
		// The chosen world's id becomes the client's world, and its host is the localhost given as
		// game.host.
		assertEquals(chosen.id * -879175101, client.worldId * 1545207573);
		assertEquals("localhost", client.worldHost);
	}

	@Test
	@Order(5)
	void theExistingUserPageTakesANameAndAPasswordWithinItsLimits() throws Exception {
		click(centre() + 80, 291);
		assertEquals(2, ClientSettings.loginIndex * -59444677);

		type("abc");
		// Tab moves to the password field. Backspace then takes "secret" down to "secre".
		key(KeyEvent.VK_TAB, true);
		type("secret");
		key(KeyEvent.VK_BACK_SPACE, true);
		cycles();
		assertEquals("abc", ClientSettings.username);
		assertEquals("secre", ClientSettings.password);

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("xy"), null);
		// Control is pressed without a release, stays held while V is pressed, and is released
		// only after the cycles.
		key(KeyEvent.VK_CONTROL, false);
		key(KeyEvent.VK_V, true);
		cycles();
		key(KeyEvent.VK_CONTROL, true);
		assertEquals("secrexy", ClientSettings.password, "pasted with control held");

		// Typing 20 more characters onto the 7 of "secrexy" would make 27, but the field stops at
		// 20.
		type("0123456789abcdefghij");
		assertEquals(20, ClientSettings.password.length(), "a password is 20 characters at most");
	}

	@Test
	@Order(6)
	void theRememberBoxKeepsTheNameInThePreferencesWhenTheLoginStarts() throws Exception {
		// No game server listens on the settings' port: the login starts and then fails.
		assertFalse(client.rememberUsername);
		// The box lies at centre - 115, 279. It starts unticked, as the assertion above checks.
		click(centre() - 117 + 2, 279);
		assertTrue(client.rememberUsername);

		key(KeyEvent.VK_ENTER, true);
		// Reads the preferences file again on each poll until it holds the name typed in the
		// previous test.
		await(() -> "abc".equals(new ArraySorter(new PacketBuffer(client.readPreferences())).getSavedUsername(0)));
	}

	@Test
	@Order(7)
	void theAuthenticatorPageTakesSixDigitsAndTheTrustBox() throws Exception {
		// The server's answer 56 asks for an authenticator code.
		TaskWorker.handleDialogAction(56, 1403501364);
		await(() -> client.gameState * 383910097 == 11 && ClientSettings.loginIndex * -59444677 == 4);

		boolean trusted = ClientSettings.trustDevice;
		// The trust box lies at centerX + 200, 280, and each click toggles it.
		click(ClientSettings.centerX * 769603281 + 180 + 20, 280);
		assertEquals(!trusted, ClientSettings.trustDevice);

		// The letter does not reach the code, leaving exactly the six digits 123456.
		type("12a3456");
		key(KeyEvent.VK_ENTER, true);
		await(() -> Platform.numericValue * 957914991 == 123456);
	}
}
