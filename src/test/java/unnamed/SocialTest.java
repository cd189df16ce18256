/*
 * Drives a logged-in client through InGame, scripting the server with server.perform and checking
 * what the client sent with awaitLog. The client's side is read straight from the social
 * interface's widgets. start opens that interface once for every test. The tests run in their
 * given order and build on each other: the chat lines pile up, and the friends test leaves the
 * ignore panel showing. A child is addressed as its group shifted left 16 bits, ORed with the
 * child index.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.awaitLog;
import static unnamed.InGame.server;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import standin.SocialContent;
import standin.WebServer;

/**
 * The chat and the social lists as a player meets them, logged in against the stand-ins with the
 * update stand-in's root interface and its social interface (SocialContent) opened over it: the
 * chat box's line sent and echoed, the friends and ignore lists, a clan channel, the exchange.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SocialTest {
	/**
	 * Kept so that stop can close it after the client has stopped.
	 */
	WebServer web;

	@BeforeAll
	void start() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("web.message", "News from the web");
		// Also sets the JVM's trust store and proxy properties (see WebTest.startWeb), so the last
		// test's web component reaches this server and gets this message.
		web = WebTest.startWeb(settings, Files.createTempDirectory("web"));
		InGame.start();
		InGame.enterTheGame();
		// Component 65536 is 1 << 16 | 0, child 0 of group 1, so the social group opens inside the
		// top-level group just opened.
		server.perform("IF_OPEN_TOP group=1\nIF_OPEN_SUB component=65536 group=" + SocialContent.SOCIAL + " modal=0");
		// Waits until the sub-interface is attached and its input's editor is active, so the first
		// say types into it.
		await(() -> client.interfaceParents.findNode(65536) != null && input().getEditor((byte) 0) != null && input().getEditor((byte) 0).isActive((byte) 0));
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
		web.close();
	}

	static Widget2 widget(int child) {
		// With group 1, for example, child 5 becomes id 1 << 16 | 5 = 65541.
		return Mode.renderer.getWidgetInternal(SocialContent.SOCIAL << 16 | child, 1939229777);
	}

	static Widget2 input() {
		return widget(SocialContent.INPUT);
	}

	static String text(int child) {
		return widget(child).text;
	}

	/** The chat box's lines, oldest first. */
	static List<String> chat() {
		// Index CHAT_LINES - 1 holds the newest line.
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < SocialContent.CHAT_LINES; i++) {
			lines.add(text(SocialContent.CHAT_LINE + i));
		}
		return lines;
	}

	static void say(String line) throws InterruptedException {
		InGame.type(line);
		InGame.key(KeyEvent.VK_ENTER);
		// The line goes, the input is emptied and takes the keys again.
		LoginScreenTest.cycles();
		// Waiting for both conditions keeps the next line from being typed into an input that
		// still holds this one or no longer has the keys.
		await(() -> input().getEditor((byte) 0).getDocument(0).getText((byte) 0).isEmpty() && client.editSession.currentSession == input());
	}

	@Test
	@Order(1)
	void aLineTypedInTheChatBoxIsSentShownOverThePlayerAndInTheChat() throws Exception {
		// Read once here; its overhead text, colour and effect show the echo of each line said
		// below.
		BufferUtils local = SoundCache.sharedBuffer;
		say("hello");
		// The server receives the text exactly as typed, and the echo comes back with a capital
		// first letter, both overhead and in the chat.
		awaitLog("client chatMessage type=0 colour=0 effect=0 text=\"hello\"");
		await(() -> "Hello".equals(local.overheadText));
		await(() -> chat().get(SocialContent.CHAT_LINES - 1).equals("abc: Hello"));

		// A colour and an effect, as buildRequest reads their prefixes; they come back with the echo.
		say("colour2:wave:see you");
		// The two prefixes are stripped from the text and sent as colour 1 and effect 1.
		awaitLog("client chatMessage type=0 colour=1 effect=1 text=\"see you\"");
		await(() -> "See you".equals(local.overheadText) && local.textColor * -874874295 == 1 && local.textEffect * 1800912803 == 1);

		// An empty line sends nothing; a command goes to the server as one, and its local answer to the chat.
		long sent = server.log.stream().filter(line -> line.startsWith("client chatMessage")).count();
		// The chatMessage count was taken just before this empty line, so the later comparison
		// shows that neither it nor the command produced one.
		say("");
		say("::getdrawdistance");
		// The command reaches the server without its :: prefix.
		awaitLog("client COMMAND text=\"getdrawdistance\"");
		assertEquals(sent, server.log.stream().filter(line -> line.startsWith("client chatMessage")).count());
		// The command's local answer is a number on its own line.
		await(() -> chat().get(SocialContent.CHAT_LINES - 1).matches("\\d+"));

		// Game messages show without a sender; the history moves up a line a message.
		server.perform("MESSAGE type=0 text=\"Welcome back.\"");
		await(() -> chat().get(SocialContent.CHAT_LINES - 1).equals("Welcome back."));
		// The two echoes have moved up to indices 1 and 2, with the number and the game message
		// below them.
		assertEquals(List.of("abc: Hello", "abc: See you"), chat().subList(1, 3));

		// While the input has the keys, the arrows still turn the camera.
		int yaw = client.cameraYawTarget * -781326059;
		// The press goes to each key listener of the canvas directly.
		for (KeyListener listener : InGame.game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(InGame.game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		}
		// Yaw wraps at 2048, and masking the difference with 2047 handles the wrap: a yaw going
		// from 10 to 1950 gives (10 - 1950) & 2047 = 108.
		await(() -> (yaw - client.cameraYawTarget * -781326059 & 2047) >= 100);
		// Released so the camera stops turning before the next steps.
		for (KeyListener listener : InGame.game.canvas.getKeyListeners()) {
			listener.keyReleased(new KeyEvent(InGame.game.canvas, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		}
		// Turning the camera must not take the key focus away from the input.
		assertTrue(client.editSession.currentSession == input());
	}

	/** Clicks a component: the middle of its box on the screen. */
	static void click(int child) throws InterruptedException {
		int[] at = GameFrameTest.screenPosition(widget(child));
		// The box's top-left corner plus half its width and height: a box at (100, 40) sized 60 by
		// 20 is clicked at (130, 50).
		GameInputTest.click(at[0] + widget(child).width * -616855855 / 2, at[1] + widget(child).height * -1888969631 / 2, MouseEvent.BUTTON1);
	}

	/** Shows a panel by its tab (1 friends, 2 ignores, 3 clan, 4 trade). */
	static void tab(int tab) throws InterruptedException {
		click(SocialContent.TAB + tab);
		// Tab n shows PANELS[n - 1]; waiting for it keeps later reads from catching the panel
		// before it is shown.
		await(() -> !widget(SocialContent.PANELS[tab - 1]).hidden);
	}

	/** The texts of count rows from first, down to the first empty one. */
	static List<String> rows(int first, int count) {
		List<String> rows = new ArrayList<>();
		// Stops at the first empty text, so an emptied row hides any rows after it; count caps how
		// many are read.
		for (int i = 0; i < count && !text(first + i).isEmpty(); i++) {
			rows.add(text(first + i));
		}
		return rows;
	}

	@Test
	@Order(2)
	void friendsAndIgnoresComeSortedWithWorldsAreAddedAndRemovedAndAFriendsLoginIsNoticed() throws Exception {
		tab(1);
		// The title says the list is loading until FRIENDS_LOADED arrives.
		await(() -> text(SocialContent.FRIENDS + SocialContent.TITLE).equals("Loading friends"));
		// World 0 marks an offline friend, and the ignore list comes in the same batch.
		server.perform("FRIENDS name=Alice world=2 rank=3\nFRIENDS name=Dave world=0\nFRIENDS name=Bob world=1\nIGNORES name=Mallory\nFRIENDS_LOADED");
		// The own world first, then the others online, then those offline.
		await(() -> rows(SocialContent.FRIEND_NAME, 8).equals(List.of("Bob", "Alice", "Dave")));
		// Worlds show as World n, and world 0 as Offline, row for row with the names.
		assertEquals(List.of("World 1", "World 2", "Offline"), rows(SocialContent.FRIEND_WORLD, 8));
		assertEquals("Friends", text(SocialContent.FRIENDS + SocialContent.TITLE));
		// Node 1 of the sorted list is the friend on world 2, whose rank 3 came in the FRIENDS
		// line.
		assertEquals(3, ((FriendBase) CurveTrack.profile.friends.getNodeAt(1, -539140935)).rank * -430063719, "Alice's rank");

		// The add button sends FRIEND_ADD for the name SocialContent.NEW_FRIEND, and a row with
		// that name appears.
		click(SocialContent.ADD_FRIEND);
		awaitLog("client FRIEND_ADD name=\"" + SocialContent.NEW_FRIEND + "\"");
		await(() -> rows(SocialContent.FRIEND_NAME, 8).contains(SocialContent.NEW_FRIEND));
		// A click on a name row deletes that friend; the row is found by the name's position in
		// the shown list.
		click(SocialContent.FRIEND_NAME + rows(SocialContent.FRIEND_NAME, 8).indexOf("Dave"));
		awaitLog("client FRIEND_DELETE name=\"Dave\"");
		await(() -> !rows(SocialContent.FRIEND_NAME, 8).contains("Dave"));

		// A friend coming online: the world shows at once, the notice after its wait.
		server.perform("FRIENDS name=" + SocialContent.NEW_FRIEND + " world=3");
		await(() -> rows(SocialContent.FRIEND_WORLD, 8).contains("World 3"));
		// The login notice appears as the newest chat line.
		await(() -> chat().get(SocialContent.CHAT_LINES - 1).equals(SocialContent.NEW_FRIEND + " has logged in."));

		tab(2);
		await(() -> rows(SocialContent.IGNORE_NAME, 8).equals(List.of("Mallory")));
		// The added name follows the one already on the list.
		click(SocialContent.ADD_IGNORE);
		awaitLog("client IGNORE_ADD name=\"" + SocialContent.NEW_IGNORE + "\"");
		await(() -> rows(SocialContent.IGNORE_NAME, 8).equals(List.of("Mallory", SocialContent.NEW_IGNORE)));
		// A click on the first ignore row removes that name.
		click(SocialContent.IGNORE_NAME);
		awaitLog("client IGNORE_DELETE name=\"Mallory\"");
		await(() -> rows(SocialContent.IGNORE_NAME, 8).equals(List.of(SocialContent.NEW_IGNORE)));
		// Showing the ignore panel has hidden the friends panel.
		assertTrue(widget(SocialContent.FRIENDS).hidden);
	}

	/** Chooses the op named action on a component from its menu (a right click, then the row). */
	static void op(int child, String action) throws InterruptedException {
		int[] at = GameFrameTest.screenPosition(widget(child));
		// A right click 10 and 8 pixels into the component opens its menu.
		GameInputTest.click(at[0] + 10, at[1] + 8, MouseEvent.BUTTON3);
		int row = -1;
		// There is no break, so if two rows carry the action, the last one is chosen.
		for (int i = 0; i < GameInputTest.rows(); i++) {
			if (action.equals(client.menuActions[i])) {
				row = i;
			}
		}
		assertTrue(row >= 0, action + " in the menu");
		GameInputTest.choose(row);
	}

	@Test
	@Order(3)
	void aClanChannelAndItsSettingsShowTheirMembersTakeDeltasAndTheMembersActionsAreSent() throws Exception {
		tab(3);
		// Until a CLAN_CHANNEL arrives, the title reads No clan channel.
		await(() -> text(SocialContent.CLAN + SocialContent.TITLE).equals("No clan channel"));
		// Channel members are name:world:rank, with rank -1 shown as Guest, 0 as Member and 1 as
		// Rank 1; settings members are name:rank.
		server.perform("CLAN_CHANNEL slot=0 name=Stand members=Alice:1:0,Bob:2:-1,Carol:1:1\n"
				+ "CLAN_SETTINGS slot=0 name=Stand members=Alice:0,Bob:1 banned=Eve");
		await(() -> rows(SocialContent.CLAN_NAME, 8).equals(List.of("Alice", "Bob", "Carol")));
		assertEquals("Stand", text(SocialContent.CLAN + SocialContent.TITLE));
		assertEquals(List.of("Member", "Guest", "Rank 1"), rows(SocialContent.CLAN_RANK, 8));
		assertEquals(List.of("World 1", "World 2", "World 1"), rows(SocialContent.CLAN_WORLD, 8));
		// The settings' members with their ranks, and the banned names.
		await(() -> rows(SocialContent.SETTINGS_NAME, 4).equals(List.of("Alice", "Bob")));
		assertEquals(List.of("Member", "Rank 1"), rows(SocialContent.SETTINGS_RANK, 4));
		assertEquals(List.of("Eve"), rows(SocialContent.BANNED_NAME, 4));

		// Deltas, each on the version the one before left.
		server.perform("CLAN_CHANNEL_DELTA slot=0 rank=0:2\nCLAN_SETTINGS_DELTA slot=0 rank=1:3\ntick\n"
				+ "CLAN_CHANNEL_DELTA slot=0 add=Dave:3:0\nCLAN_SETTINGS_DELTA slot=0 add=Dave");
		await(() -> rows(SocialContent.CLAN_NAME, 8).equals(List.of("Alice", "Bob", "Carol", "Dave")));
		// rank=0:2 raised the first member to Rank 2, and add appended a member on world 3 with
		// rank 0, shown as Member.
		assertEquals(List.of("Rank 2", "Guest", "Rank 1", "Member"), rows(SocialContent.CLAN_RANK, 8));
		await(() -> rows(SocialContent.SETTINGS_NAME, 4).equals(List.of("Alice", "Bob", "Dave")));
		// The settings delta rank=1:3 gave the second settings member Rank 3, and its add appended
		// a third member.
		assertEquals(List.of("Member", "Rank 3", "Member"), rows(SocialContent.SETTINGS_RANK, 4));

		// The member's three actions (the first two only for a member without a rank, as Bob is).
		op(SocialContent.CLAN_NAME + 1, "Action");
		// The row index, 1, and the member's name go along with the action.
		awaitLog("client clanMemberAction channel=0 index=1 name=\"Bob\"");
		op(SocialContent.CLAN_NAME + 1, "Rank");
		awaitLog("client CLAN_RANK channel=0 slot=1 name=\"Bob\"");
		// Flag on the third row sends flag 1 for that member.
		op(SocialContent.CLAN_NAME + 2, "Flag");
		awaitLog("client CLAN_MEMBER channel=0 index=2 flag=1 name=\"Carol\"");
	}

	@Test
	@Order(4)
	void exchangeOffersShowWithTheirStateAndTheHistorySortsByEachComparator() throws Exception {
		tab(4);
		// Two offers fill slots 0 and 1 and slot 2 stays Empty; the history has three rows of six
		// colon-separated fields.
		server.perform("EXCHANGE_OFFER slot=0 status=2 type=0 item=995 price=5 quantity=100 done=100 spent=500\n"
				+ "EXCHANGE_OFFER slot=1 status=1 type=1 item=1 price=20 quantity=3\n"
				+ "TRADE_HISTORY own=1 item=995 rows=Carol:Bob:2:90:5:50,Alice:Dave:1:30:9:200,Bob:Eve:3:10:7:20");
		await(() -> rows(SocialContent.OFFER_NAME, 8).equals(List.of("Coins", "Apple")));
		// Type 0 with status 2 shows as Buy: Complete, and type 1 with status 1 as Sell: Pending.
		assertEquals(List.of("Buy: Complete", "Sell: Pending", "Empty"), rows(SocialContent.OFFER_STATE, 3));
		// Before any sort, the history keeps the order in which the rows were sent.
		await(() -> history().equals(List.of("Carol", "Alice", "Bob")));
		assertEquals("Carol - Bob", text(SocialContent.HISTORY_TEXT));
		// The first row's fourth field, 90, shows as 0:01:30 and has counted on a few seconds
		// since, hence the 3\d.
		assertTrue(text(SocialContent.HISTORY_INFO).matches("World 2 0:01:3\\d"), text(SocialContent.HISTORY_INFO));

		// By the last field, 50, 200 and 20, ascending gives the third row, then the first, then
		// the second; descending reverses that.
		sort(0, "Ascending", "Bob", "Carol", "Alice"); // quantity
		sort(0, "Descending", "Alice", "Carol", "Bob");
		// By the fifth field, 5, 9 and 7: the first row, the third, then the second.
		sort(1, "Ascending", "Carol", "Bob", "Alice"); // price
		// By the third field, 2, 1 and 3: the second row, the first, then the third.
		sort(2, "Ascending", "Alice", "Carol", "Bob"); // world, the own world (1) first
		// By the fourth field, 90, 30 and 10, largest first: the rows keep their sent order.
		sort(3, "Ascending", "Carol", "Alice", "Bob"); // time, the oldest first
		// By the first field, alphabetically: the second row, the third, then the first.
		sort(4, "Ascending", "Alice", "Bob", "Carol"); // name
	}

	/** The history's rows, by their first text. */
	static List<String> history() {
		List<String> names = new ArrayList<>();
		for (String row : rows(SocialContent.HISTORY_TEXT, SocialContent.HISTORY_ROWS)) {
			// Keeps the text before " - "; a row without that separator makes indexOf return -1,
			// and substring then throws.
			names.add(row.substring(0, row.indexOf(" - ")));
		}
		return names;
	}

	static void sort(int sort, String action, String... order) throws InterruptedException {
		// The component at SORT + sort carries the Ascending and Descending ops; the wait ends
		// once the rows show the given order.
		op(SocialContent.SORT + sort, action);
		await(() -> history().equals(List.of(order)));
	}

	@Test
	@Order(5)
	void theWebComponentShowsTheWebMessageAndItsImage() throws Exception {
		// Its onLoad loads the web stand-in's message; the image fills it (red rising to the right,
		// blue downwards) and the text is drawn white over its middle.
		Widget2 message = widget(SocialContent.MESSAGE);
		// The label is read only after the item reaches STATE_DONE, meaning the message and image
		// are loaded.
		await(() -> message.getItem(0) != null && message.getItem(0).getState((byte) 0) == ConfigLoader.STATE_DONE);
		assertEquals("News from the web", ((ConfigEntry) message.getItem(0).getGroups(0).get(0)).label);
		int[] at = GameFrameTest.screenPosition(message);
		int width = message.width * -616855855, height = message.height * -1888969631;
		// The top-right pixel must be red, the bottom-left blue, and some pixel on the middle row
		// white from the text; masking with 0xffffff drops the top byte before each comparison.
		await(() -> (GameFrameTest.pixels(at[0] + width - 1, at[1], 1, 1)[0] & 0xffffff) == 0xff0000
				&& (GameFrameTest.pixels(at[0], at[1] + height - 1, 1, 1)[0] & 0xffffff) == 0x0000ff
				&& Arrays.stream(GameFrameTest.pixels(at[0], at[1] + height / 2, width, 1)).anyMatch(pixel -> (pixel & 0xffffff) == 0xffffff));
	}
}
