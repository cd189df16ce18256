/*
 * Builds a root interface by hand and drives the mouse through the canvas listeners to check
 * menus, clicks, hovering, scrolling and dragging. Setup decodes a one-instruction script into the
 * script cache and stores a square mask for the minimap. It encodes seven components as interface
 * bytes and appends them as a new group past the cached ones, marked loaded, then has the server
 * open that group as the root. The tests run in a fixed order on one client: the walk test uses
 * the menu the first test opened. move, press, release, click and drag each run cycles after
 * sending their events, so the client has acted on them before anything is checked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.game;
import static unnamed.InGame.server;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.runelite.api.widgets.JavaScriptCallback;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The mouse in the game (GameInput), through the canvas listeners, on a root interface the test
 * adds to the interface cache: a viewport, a minimap, a button with a tooltip and a click script
 * that sends a packet, a scrolled box and a widget that can be dragged.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameInputTest {
	/**
	 * The script and the sprite both use 30000, each in its own cache.
	 */
	static final int BUTTON_SCRIPT = 30000;
	static final int MINIMAP_SPRITE = 30000;
	/**
	 * The added group's id, equal to the group count before it was added.
	 */
	static int group;
	static Widget2 viewport;
	static Widget2 button;
	static Widget2 tooltip;
	static Widget2 box;
	static Widget2 handle;
	/** The events the test's handlers saw: "enter", "leave", "drag", "drop". */
	static final List<String> events = new CopyOnWriteArrayList<>();

	@BeforeAll
	void start() throws Exception {
		InGame.start();
		InGame.enterTheGame();
		// The button's script: sends the word "pressed" (op 3106, TEXT_INPUT).
		PacketBuffer file = new PacketBuffer(64);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeInt(3, 0);
		file.writeShort(ScriptArgs.PUSH_STRING, 0);
		file.writeStringValue("pressed", 0);
		file.writeShort(3106, 0);
		file.writeInt(0, 0);
		file.writeShort(ScriptArgs.RETURN, 0);
		file.writeInt(0, 0);
		file.writeByte(0, 0);
		// Stored under BUTTON_SCRIPT, the id the button's property 22 names, so the click finds
		// this script.
		ScriptArgs.cache.put(ScriptArgsDecoder.decode(file.data, 0), BUTTON_SCRIPT);
		// The minimap's shape: a full square.
		int[] starts = new int[152];
		int[] widths = new int[152];
		Arrays.fill(widths, 151);
		Mode.renderer.spriteMasksCache.storeNode(new SpriteMask(152, 152, widths, starts, 0), MINIMAP_SPRITE);
		// Taking the current count as the new id leaves every existing group at its index when the
		// arrays grow below.
		group = Mode.renderer.widgets.length;
		// Component 0 covers 4,4 512×334, the area GameFrameTest reads as the 3D view.
		viewport = widget(0, false, 4, 4, 512, 334, props -> property(props, 2, 1337, 2));
		Widget2 minimap = widget(1, false, 550, 4, 152, 152, props -> {
			property(props, 1, 5, 1);
			property(props, 2, 1338, 2);
			property(props, 1105, MINIMAP_SPRITE, 4);
		});
		// Property 22 is written by hand: a byte of 1, the character 'i', then the script id as an
		// int, tying the button to BUTTON_SCRIPT.
		button = widget(2, false, 560, 200, 80, 30, props -> {
			property(props, 1, 3, 1);
			property(props, 1101, 0x804000, 4);
			props.writeShort(22, 0);
			props.writeByte(1, 0);
			props.writeByte('i', 0);
			props.writeInt(BUTTON_SCRIPT, 0);
		});
		// The tooltip has the button's exact bounds, so hovering the button reports this component
		// as hovered, as test 5 checks.
		tooltip = widget(3, false, 560, 200, 80, 30, props -> {
			property(props, 1, 8, 1);
			props.writeShort(1112, 0);
			props.writeStringValue("Sends a word", 0);
		});
		// Property 1120 carries two ints, 0 and 400; 400 equals the height of the lines component
		// set inside the 100-high box.
		box = widget(4, false, 560, 250, 150, 100, props -> {
			props.writeShort(1120, 0);
			props.writeInt(0, 0);
			props.writeInt(400, 0);
		});
		// Property 3 holds the box's packed id, (group << 16) + 4; e.g. group 1200 gives 78643204.
		Widget2 lines = widget(5, false, 0, 0, 150, 400, props -> {
			property(props, 1, 4, 1);
			property(props, 3, (group << 16) + 4, 4);
			props.writeShort(1112, 0);
			props.writeStringValue("Lines", 0);
		});
		// Only the handle uses the extended format, marked by the leading -1 byte and read by
		// decodeExtended.
		handle = widget(6, true, 600, 420, 40, 40, props -> {
			property(props, 1, 3, 1);
			property(props, 1101, 0xffff00, 4);
			property(props, 1102, 1, 1);
		});
		// Each handler only records its name, so tests check that events contains an entry rather
		// than the order of entries.
		button.listenerArgs1403 = new Object[] {(JavaScriptCallback) event -> events.add("enter")};
		button.listenerArgs1404 = new Object[] {(JavaScriptCallback) event -> events.add("leave")};
		handle.listenerArgs1405 = new Object[] {(JavaScriptCallback) event -> events.add("drag")};
		handle.listenerArgs1410 = new Object[] {(JavaScriptCallback) event -> events.add("drop")};
		// Both arrays are copied one longer and replaced, flags first, so the new group is already
		// marked loaded when it appears in widgets.
		Widget2[][] groups = Arrays.copyOf(Mode.renderer.widgets, group + 1);
		boolean[] loaded = Arrays.copyOf(WidgetCache.loadedFlags, group + 1);
		groups[group] = new Widget2[] {viewport, minimap, button, tooltip, box, lines, handle};
		loaded[group] = true;
		WidgetCache.loadedFlags = loaded;
		Mode.renderer.widgets = groups;

		server.perform("IF_OPEN_TOP group=" + group + "\ntick");
		await(() -> client.rootInterfaceId * 17753643 == group);
		// The scene has been drawn in the viewport.
		await(() -> client.viewportWidth * -769669001 > 0);
		LoginScreenTest.cycles();
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	/** A component of the test's group, read from its interface file bytes as the cache gives them. */
	static Widget2 widget(int child, boolean extended, int x, int y, int width, int height, Consumer<PacketBuffer> more) {
		// Properties are written as a short id followed by its value: 1000 for x, y and two zero
		// ints, 1001 for width, height and two zero ints, then the caller's extras, and a 0 short
		// to end the list.
		PacketBuffer props = new PacketBuffer(256);
		if (extended) {
			props.writeByte(-1, 0);
		}
		props.writeShort(1000, 0);
		props.writeInt(x, 0);
		props.writeInt(y, 0);
		props.writeInt(0, 0);
		props.writeInt(0, 0);
		props.writeShort(1001, 0);
		props.writeInt(width, 0);
		props.writeInt(height, 0);
		props.writeInt(0, 0);
		props.writeInt(0, 0);
		more.accept(props);
		props.writeShort(0, 0);
		Widget2 widget = new Widget2();
		// The packed id is (group << 16) + child; e.g. child 4 of group 3 is 196612.
		widget.id = 2043090919 * ((group << 16) + child);
		byte[] data = props.data;
		if (extended) {
			widget.decodeExtended(new PacketBuffer(data), 0);
		} else {
			widget.decode(new PacketBuffer(data), 0);
		}
		return widget;
	}

	/**
	 * A width of 1 writes a byte and 2 a short; any other width writes an int.
	 */
	static void property(PacketBuffer props, int property, int value, int bytes) {
		props.writeShort(property, 0);
		if (bytes == 1) {
			props.writeByte(value, 0);
		} else if (bytes == 2) {
			props.writeShort(value, 0);
		} else {
			props.writeInt(value, 0);
		}
	}

	static MouseEvent mouse(int id, int x, int y, int button) {
		// Click count 1, time and modifiers 0, and the given button.
		return new MouseEvent(game.canvas, id, 0L, 0, x, y, 1, false, button);
	}

	static void move(int x, int y) throws InterruptedException {
		for (MouseMotionListener listener : game.canvas.getMouseMotionListeners()) {
			listener.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON));
		}
		LoginScreenTest.cycles();
	}

	static void press(int x, int y, int button) throws InterruptedException {
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, button));
		}
		LoginScreenTest.cycles();
	}

	static void release(int x, int y, int button) throws InterruptedException {
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, button));
		}
		LoginScreenTest.cycles();
	}

	/**
	 * Moves first so hover state is at the point, then sends press and release to each listener
	 * back to back, with no cycle between them.
	 */
	static void click(int x, int y, int button) throws InterruptedException {
		move(x, y);
		for (MouseListener listener : game.canvas.getMouseListeners()) {
			listener.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, button));
			listener.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, button));
		}
		LoginScreenTest.cycles();
	}

	static void drag(int x, int y) throws InterruptedException {
		for (MouseMotionListener listener : game.canvas.getMouseMotionListeners()) {
			listener.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x, y, MouseEvent.BUTTON1));
		}
		LoginScreenTest.cycles();
	}

	static int rows() {
		return client.menuOptionsCount * -1361024685;
	}

	static int row(int opcode) {
		// The first row with the opcode, or -1 if none; rows are indexed from the bottom, which is
		// why Cancel sits at 0.
		return IntStream.range(0, rows()).filter(i -> client.menuOpcodes[i] == opcode).findFirst().orElse(-1);
	}

	/**
	 * Counts log lines with the prefix; tests compare against a count taken before acting, because
	 * the log keeps lines from earlier tests.
	 */
	static long logged(String start) {
		return server.log.stream().filter(line -> line.startsWith(start)).count();
	}

	/** Clicks row index of the open menu, in the band drawDropdownMenu highlights it in. */
	static void choose(int index) throws InterruptedException {
		// x is the middle of the menu. y starts 31 below the menu top; rows run down from the
		// highest index, 15 pixels each, and 5 is taken off to land inside the row. E.g. 3 rows,
		// index 0, menu top 260: 260 + 31 + 2 * 15 - 5 = 316.
		int x = Bounds.countX * 336627821 + MenuLayout.counter * -311136091 / 2;
		int y = ReverseAwareComparator.menuY * -1236472029 + 31 + (rows() - 1 - index) * 15 - 5;
		click(x, y, MouseEvent.BUTTON1);
	}

	@Test
	@Order(1)
	void aRightClickOnTheGroundOpensTheMenuWithWalkAndCancel() throws Exception {
		click(260, 260, MouseEvent.BUTTON3);
		assertTrue(client.isMenuOpen);
		assertNotEquals(-1, row(GameInput.WALK_OP), "a walk row");
		assertEquals(Strings.TEXT_WALK, client.menuActions[row(GameInput.WALK_OP)]);
		// Cancel has index 0, so choose places it in the lowest band.
		assertEquals(0, row(GameInput.CANCEL_OP), "Cancel at the bottom");
		assertEquals(Strings.returnLabel, client.menuActions[0]);
		int x = Bounds.countX * 336627821;
		int width = MenuLayout.counter * -311136091;
		// The menu's top sits at the click's y, and its span covers the click's x.
		assertTrue(x < 260 && x + width > 260 && ReverseAwareComparator.menuY * -1236472029 == 260);
		// At least 15 pixels for each row, plus 20.
		assertTrue(MenuBounds.menuHeight * 1244909991 >= 15 * rows() + 20);
	}

	@Test
	@Order(2)
	void choosingWalkSendsTheRowAndSetsTheDestination() throws Exception {
		// Counted before choosing, so the wait sees only the line this choice sends.
		long before = logged("client MENU_ACTION op=23 ");
		choose(row(GameInput.WALK_OP));
		assertFalse(client.isMenuOpen);
		await(() -> logged("client MENU_ACTION op=23 ") > before);
		BufferUtils player = SoundCache.sharedBuffer;
		int destinationX = client.destinationX * 2100059549;
		int destinationY = client.destinationY * -1879112413;
		assertTrue(destinationX != 0 || destinationY != 0, "a destination");
		// Positions are in scene units; >> 7 turns them into tiles, e.g. 4672 >> 7 = 36.
		assertTrue(destinationX != player.getX(0) >> 7 || destinationY != player.getY(0) >> 7, "not where the player stands");
		String line = server.log.stream().filter(l -> l.startsWith("client MENU_ACTION op=23 ")).reduce((a, b) -> b).get();
		// The line must carry view=65535, the top-level view.
		assertTrue(line.contains(" view=65535 "), "the top-level view: " + line);
	}

	@Test
	@Order(3)
	void cancelClosesTheMenuAndSendsNothing() throws Exception {
		// The log size before the clicks, so only lines added in this test are searched.
		long before = server.log.size();
		click(300, 200, MouseEvent.BUTTON3);
		assertTrue(client.isMenuOpen);
		choose(0);
		assertFalse(client.isMenuOpen);
		LoginScreenTest.cycles();
		assertFalse(server.log.subList((int) before, server.log.size()).stream().anyMatch(line -> line.startsWith("client MENU_ACTION")));
		// A click beside the menu closes it too.
		click(300, 200, MouseEvent.BUTTON3);
		assertTrue(client.isMenuOpen);
		// 700,480 lies outside the menu opened at 300,200, so this left click closes it without
		// choosing a row.
		click(700, 480, MouseEvent.BUTTON1);
		assertFalse(client.isMenuOpen);
	}

	@Test
	@Order(4)
	void aClickOnTheMinimapSendsMapClick() throws Exception {
		long before = logged("client MAP_CLICK");
		// 76 is half of the minimap's 152, so the click is 20 right of its centre and inside the
		// square mask.
		click(550 + 76 + 20, 4 + 76, MouseEvent.BUTTON1);
		await(() -> logged("client MAP_CLICK") > before);
		assertNotEquals(0, client.destinationX * 2100059549);
	}

	@Test
	@Order(5)
	void hoveringTheButtonShowsItsTooltipAndClickingItRunsItsScript() throws Exception {
		move(600, 215);
		assertSame(tooltip, TooltipState.hoveredWidget);
		assertTrue(events.contains("enter"));
		// The hover counter must reach the tooltip delay.
		await(() -> client.hoverTicks * -690678063 == client.tooltipDelay * 1814579321);
		long menuActions = logged("client MENU_ACTION");
		click(600, 215, MouseEvent.BUTTON1);
		await(() -> logged("client TEXT_INPUT") > 0);
		// The MENU_ACTION count is unchanged: the button's script sent TEXT_INPUT instead.
		assertEquals(menuActions, logged("client MENU_ACTION"), "the button took the click");
		// 300,480 is outside the button, so leaving clears the hovered widget and fires the leave
		// handler.
		move(300, 480);
		assertNull(TooltipState.hoveredWidget);
		assertTrue(events.contains("leave"));
	}

	@Test
	@Order(6)
	void theWheelAndTheArrowsScrollTheBox() throws Exception {
		move(600, 300);
		for (MouseWheelListener listener : game.canvas.getMouseWheelListeners()) {
			// One unit of scrolling moves the box from 0 to 45.
			listener.mouseWheelMoved(new MouseWheelEvent(game.canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 600, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		}
		LoginScreenTest.cycles();
		assertEquals(45, box.scrollY * 257051461);
		// The scrollbar is drawn right of the box: its top arrow scrolls up, its bottom one down.
		move(718, 255);
		press(718, 255, MouseEvent.BUTTON1);
		release(718, 255, MouseEvent.BUTTON1);
		int up = box.scrollY * 257051461;
		assertTrue(up < 45, "up: " + up);
		move(718, 345);
		press(718, 345, MouseEvent.BUTTON1);
		release(718, 345, MouseEvent.BUTTON1);
		assertTrue(box.scrollY * 257051461 > up);
	}

	@Test
	@Order(7)
	void aDraggedWidgetFollowsTheMouseUntilReleased() throws Exception {
		// Before the drag, yellow shows at 620,440 inside the handle (600,420 40×40) but not at
		// 660,470.
		assertEquals(0xffff00, LoginScreenTest.pixel(620, 440));
		assertNotEquals(0xffff00, LoginScreenTest.pixel(660, 470));
		move(610, 430);
		press(610, 430, MouseEvent.BUTTON1);
		assertSame(handle, client.clickedWidget);
		assertTrue(client.isDraggingWidget);
		drag(650, 460);
		assertTrue(client.widgetDragMoved);
		assertTrue(events.contains("drag"));
		// Drawn at the mouse less where it was held, (640, 450), half see-through over what is there.
		await(() -> (LoginScreenTest.pixel(660, 470) >> 16 & 0xff) >= 0x7f && (LoginScreenTest.pixel(660, 470) >> 8 & 0xff) >= 0x7f);
		release(650, 460, MouseEvent.BUTTON1);
		// Releasing clears the clicked widget and the drag flag and fires the drop handler.
		assertNull(client.clickedWidget);
		assertFalse(client.isDraggingWidget);
		assertTrue(events.contains("drop"));
	}

	/** Where scene point (x, y), height above the ground, is drawn on the screen. */
	static int[] onScreen(int x, int y, int height) throws Exception {
		int[] at = InGame.inView(x, y, height);
		// Adds the viewport's screen offset to the view-relative point from InGame.inView.
		return new int[] {client.viewportOffsetX * -1428310161 + at[0], client.viewportOffsetY * 1351329335 + at[1]};
	}

	@Test
	@Order(8)
	void aRightClickOnAnNpcListsItsOptionAboveWalkAndExamineAndALeftClickSendsIt() throws Exception {
		server.perform("npc 7 add type=1 x=3233 y=3235");
		await(() -> SceneHolder.scene.npcs[7] != null);
		SceneActor npc = SceneHolder.scene.npcs[7];
		// The click is aimed 100 units above the NPC's position.
		int[] at = onScreen(npc.x * 1263197461, npc.y * -1883460543, 100);
		click(at[0], at[1], MouseEvent.BUTTON3);
		assertTrue(client.isMenuOpen);
		// The row with opcode 9 has the highest index, so it is the top row, and its text is
		// Talk-to.
		assertEquals(rows() - 1, row(9), "Talk-to on top");
		assertEquals("Talk-to", client.menuActions[row(9)]);
		assertTrue(row(1003) > 0 && row(1003) < row(GameInput.WALK_OP), "Examine below Walk here");
		// Index 0 is Cancel; it closes the menu before the left click.
		choose(0);
		long before = logged("client MENU_ACTION op=9 id=7 ");
		// A left click runs the top row, so op 9 is sent with the NPC's index 7.
		click(at[0], at[1], MouseEvent.BUTTON1);
		await(() -> logged("client MENU_ACTION op=9 id=7 ") > before);
	}

	@Test
	@Order(9)
	void aGroundItemOffersTakeAndExamineAndTakeSendsItsPacket() throws Exception {
		int base = SceneHolder.scene.baseX * 998139683;
		server.perform("ZONE_OBJ_ADD x=3231 y=3234 item=995 count=10 ops=4");
		await(() -> SceneHolder.scene.groundItems[0][3231 - base][3234 - base] != null);
		// The tile's centre is (tile - base) * 128 + 64 on each axis, e.g. base 3200 gives 4032,
		// 4416; the click is aimed 6 units above it.
		int[] at = onScreen((3231 - base) * 128 + 64, (3234 - base) * 128 + 64, 6);
		click(at[0], at[1], MouseEvent.BUTTON3);
		// Opcode 20 must be the Take row, and an opcode 1004 row must be present for Examine.
		assertEquals(Strings.TEXT_TAKE, client.menuActions[row(20)]);
		assertNotEquals(-1, row(1004), "Examine");
		choose(row(20));
		InGame.awaitLog("client MENU_ACTION op=20 id=995 ");
	}
}
