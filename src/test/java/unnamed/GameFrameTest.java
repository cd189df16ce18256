/*
 * Drives the running game through the InGame harness. Setup starts the client, enters the game,
 * fills inventory 93 and opens group 1 as the root. Each test then sends server messages or calls
 * the canvas listeners directly, and polls client fields or the raster until the expected change
 * shows. Two callback subscriptions record the groups reported as loaded and copy the view's
 * pixels after each root layer is drawn; inView counts colours in that copy. One instance and one
 * client serve every test, so a camera turn carries into later tests, and faceNorth resets it
 * where a test draws over the player.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntPredicate;

import net.runelite.api.events.AfterRenderWidgetLayer;
import net.runelite.api.events.WidgetLoaded;
import standin.EffectContent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * The game's cycle and frame as the loop runs them, logged in against the stand-ins with the
 * update stand-in's root interface (group 1: the view at 4,4 512×334, the minimap at 564,8
 * 152×152, the inventory's first slot 65547, the chat line 65543, the switch's text 65578).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GameFrameTest {
	/** The groups the host was told of as loaded. */
	final List<Integer> loaded = new CopyOnWriteArrayList<>();
	/** The 3D view of the last frame drawn whole (512×334 from 4,4), copied once the root's layer is drawn. */
	volatile int[] view;

	@BeforeAll
	void start() throws Exception {
		InGame.start();
		// The list is copy-on-write, so assertions can read it while the subscription keeps adding
		// to it.
		InGame.game.callbacks.subscribe(WidgetLoaded.class, event -> loaded.add(event.getGroupId()));
		InGame.game.callbacks.subscribe(AfterRenderWidgetLayer.class, event -> {
			// A parent id of -1 marks the root layer, so view is refreshed once per frame, after
			// the whole interface is drawn.
			if (event.getParentId() == -1) {
				view = pixels(4, 4, 512, 334);
			}
		});
		InGame.enterTheGame();
		// Both slots are set before the root opens, so its load script finds item 995 (25 of it)
		// in slot 0 and item 1 in slot 3; the inventory test later relies on slot 3 holding item
		// 1.
		server.perform("INV_SLOT inv=93 slot=0 item=995 count=25\nINV_SLOT inv=93 slot=3 item=1 count=1\nIF_OPEN_TOP group=1");
		// Blocks until the client reports group 1 as its root, so no test starts before the
		// interface exists.
		await(() -> client.rootInterfaceId * 17753643 == 1);
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	/**
	 * Ids are packed as (group << 16) + child, so 65547 is child 11 of group 1.
	 */
	static Widget2 widget(int id) {
		return Mode.renderer.getWidgetInternal(id, 1939229777);
	}

	/** Where a component's top left is on the screen: its and its parents' positions added up. */
	static int[] screenPosition(Widget2 widget) {
		// Climbs from the component through each parent id until -1, summing relative positions;
		// e.g. a slot at 10,20 inside a parent at 4,4 lands at 14,24.
		int x = 0;
		int y = 0;
		for (Widget2 at = widget; at != null; at = at.parentId * 222435761 == -1 ? null : widget(at.parentId * 222435761)) {
			x += at.relX * -2062618881;
			y += at.relY * 1102193885;
		}
		return new int[] {x, y};
	}

	static int[] pixels(int x, int y, int width, int height) {
		// Copies the rectangle row by row; each source row starts at (y + row) * raster width + x,
		// so the rectangle must lie inside the raster or arraycopy throws.
		int[] area = new int[width * height];
		for (int row = 0; row < height; ++row) {
			System.arraycopy(Screen.rasterBuffer.pixels, (y + row) * Screen.rasterBuffer.width + x, area, row * width, width);
		}
		return area;
	}

	@Test
	void theRootInterfaceOpensRunsItsLoadScriptAndDrawsTheInventorysIcons() throws Exception {
		assertEquals(1, client.rootGroupId * -800310153);
		assertTrue(loaded.contains(1), "the host heard of the root: " + loaded);
		// The load script sets this chat line's text, so once it shows, the script has also had
		// its chance to fill the slots checked next.
		await(() -> "Interface loaded.".equals(widget(65543).text));
		assertEquals(995, widget(65547).itemId * -1740363595, "the load script filled the first slot from inventory 93");
		// The icon is looked for in a 36×32 area from the slot's screen top left.
		int[] at = screenPosition(widget(65547));
		// An item icon in the slot: more colours than its background and shadow.
		await(() -> Arrays.stream(pixels(at[0], at[1], 36, 32)).distinct().count() > 2);
	}

	@Test
	void inventoryAndVarpChangesReachTheOpenInterfaceThroughItsHandlers() throws Exception {
		// 65550 is child 14, the fourth slot, which setup filled with item 1; its screen position
		// does not change, so it is read once before the slots change.
		int[] third = screenPosition(widget(65550));
		await(() -> widget(65550).itemId * -1740363595 == 1);
		// Moves item 1 to slot 1, puts 7 of item 995 in slot 2, and clears slot 3 with item 65535
		// and count 0, which the component then shows as item -1.
		server.perform("INV_SLOT inv=93 slot=1 item=1 count=1\nINV_SLOT inv=93 slot=2 item=995 count=7\nINV_SLOT inv=93 slot=3 item=65535 count=0");
		await(() -> widget(65548).itemId * -1740363595 == 1 && widget(65549).itemId * -1740363595 == 995 && widget(65550).itemId * -1740363595 == -1);
		// The emptied slot's icon is gone from the screen: only the tab's colour is left.
		await(() -> Arrays.stream(pixels(third[0], third[1], 36, 32)).distinct().count() == 1);

		// Both values are sent, so the switch's text is seen to follow varp 43 each way, not just
		// settle once.
		server.perform("VARP id=43 value=0");
		await(() -> "Switch: off".equals(widget(65578).text));
		server.perform("VARP id=43 value=1");
		await(() -> "Switch: on".equals(widget(65578).text));
	}

	@Test
	void theServersRunScriptMessageRunsAScriptThatSendsAPacketAndCountsInAPersistentVarc() throws Exception {
		// Runs script 3 with argument 7; the logged ID_INPUT packet carries that 7 as its id.
		server.perform("RUN_SCRIPT script=3 args=7");
		InGame.awaitLog("client ID_INPUT id=7");
		// The script counts its run in varc 0, which is persistent: the cycle saves it to
		// preferences2.dat, and the next start's VarcStore reads it back.
		assertEquals(1, CacheArchive.sharedPool.getIntVarc(0));
		// Waits until the pending varc changes are written, so the fresh VarcStore below reads the
		// saved file and not stale data.
		await(() -> !CacheArchive.sharedPool.hasPendingChanges());
		assertEquals(1, new VarcStore().getIntVarc(0));
	}

	@Test
	void theArrowKeysTurnTheCameraAndTheMinimapAndTheWheelZooms() throws Exception {
		BufferUtils player = SoundCache.sharedBuffer;
		assertEquals(player.getX(0), ScriptCommands.commandCounter * -45085545, "the camera looks at the local player");
		int yaw = client.cameraYawTarget * -781326059;
		// Lets the loop run so the minimap snapshot below is taken from a settled frame.
		LoginScreenTest.cycles();
		int[] minimap = pixels(564, 8, 152, 152);
		for (KeyListener listener : InGame.game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(InGame.game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		}
		// The difference is masked with 2047, so it holds across the wrap; e.g. a yaw from 100 to
		// 1900 gives (100 - 1900) & 2047 = 248.
		await(() -> (yaw - client.cameraYawTarget * -781326059 & 2047) >= 200);
		for (KeyListener listener : InGame.game.canvas.getKeyListeners()) {
			listener.keyReleased(new KeyEvent(InGame.game.canvas, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		}
		// The minimap turns with the camera.
		await(() -> !Arrays.equals(minimap, pixels(564, 8, 152, 152)));
		// The camera still looks at the player: the ground under it is drawn in the view's middle.
		int[] at = InGame.inView(player.getX(0), player.getY(0), 0);
		// The player's ground point must fall within 2 pixels of the viewport's centre on each
		// axis.
		assertEquals(client.viewportWidth * -769669001 / 2, at[0], 2);
		assertEquals(client.viewportHeight * 1941814151 / 2, at[1], 2);

		short zoom = client.zoomHeight;
		// The mouse is first moved to 200,150, which lies inside the 4,4 512×334 view, so the
		// wheel event below happens over the view.
		for (MouseMotionListener listener : InGame.game.canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new MouseEvent(InGame.game.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 200, 150, 0, false));
		}
		LoginScreenTest.cycles();
		for (MouseWheelListener listener : InGame.game.canvas.getMouseWheelListeners()) {
			// A wheel rotation of -2 must raise zoomHeight above its earlier value.
			listener.mouseWheelMoved(new MouseWheelEvent(InGame.game.canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 200, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -2));
		}
		await(() -> client.zoomHeight > zoom);
	}

	@Test
	void anArrowKeyHeldAcrossAFocusLossStopsTurningTheCamera() throws Exception {
		int yaw = client.cameraYawTarget * -781326059;
		for (KeyListener listener : InGame.game.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(InGame.game.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		}
		// Waits for the held key to turn the camera before focus is lost.
		await(() -> client.cameraYawTarget * -781326059 != yaw);
		for (FocusListener listener : InGame.game.canvas.getFocusListeners()) {
			listener.focusLost(new FocusEvent(InGame.game.canvas, FocusEvent.FOCUS_LOST));
		}
		LoginScreenTest.cycles();
		// The yaw after the loss and some cycles is the value that must no longer move.
		int stopped = client.cameraYawTarget * -781326059;
		for (FocusListener listener : InGame.game.canvas.getFocusListeners()) {
			// Regaining focus alone must not resume the turn, because the loss released the held
			// key.
			listener.focusGained(new FocusEvent(InGame.game.canvas, FocusEvent.FOCUS_GAINED));
		}
		LoginScreenTest.cycles();
		assertEquals(stopped, client.cameraYawTarget * -781326059, "the key was let go of");
	}

	@Test
	void aProjectileFliesFromItsSourceToItsTargetOverItsCycles() throws Exception {
		// A tile's centre in scene units is (tile - base) * 128 + 64; e.g. tile 3236 with base
		// 3200 gives 4672. The wait below accepts 16 units short of that.
		int base = SceneHolder.scene.baseX * 998139683;
		server.perform("ZONE_PROJECTILE x=3230 y=3232 tx=3236 ty=3232 gfx=0 start=0 end=60");
		NodeDeque projectiles = SceneHolder.scene.projectiles;
		await(() -> !projectiles.isEmptyDeque());
		// The first node after the sentinel is the projectile just added, held so it can still be
		// read after it leaves the deque.
		EventDispatcher projectile = (EventDispatcher) projectiles.sentinel.next;
		// Each frame moves it on by the cycles run since the last, until it is at the target.
		await(() -> projectile.x >= (3236 - base) * 128 + 64 - 16);
		// The projectile is removed from the deque once it has reached the end of its flight.
		await(projectiles::isEmptyDeque);
	}

	@Test
	void overheadChatIsDrawnInTheColourOfItsCode() throws Exception {
		// Colour code 1 must draw pure red and no code yellow; each is matched as an exact RGB
		// value anywhere in the view.
		server.perform("player local say text=Hello colour=1");
		await(() -> Arrays.stream(pixels(4, 4, 512, 334)).anyMatch(pixel -> pixel == 0xff0000));
		server.perform("player local say text=Hello");
		await(() -> Arrays.stream(pixels(4, 4, 512, 334)).anyMatch(pixel -> pixel == 0xffff00));
	}

	@Test
	void aHintArrowOnATileShowsInTheView() throws Exception {
		server.perform("HINT_ARROW kind=2 x=3230 y=3234 height=60");
		// Kind 2 sets the target type to 2; textDrawX leaving -1 is taken as the arrow having been
		// placed in the view.
		await(() -> client.targetType * 1949011067 == 2);
		await(() -> client.textDrawX * -1922466759 > -1);
	}

	/** How many pixels of the last whole frame's view are of colour. */
	long inView(IntPredicate colour) {
		// view is null until the first root layer has been drawn, so this may only be called once
		// a frame has been copied.
		return Arrays.stream(view).filter(colour).count();
	}

	static int cycle() {
		return client.cycle * 271071563;
	}

	/** Turns the camera back to face north, as it starts (the arrow keys' test turns it). */
	static void faceNorth() throws InterruptedException {
		// Only the target is set; the cycles let the camera reach it before the test looks at the
		// view.
		client.cameraYawTarget = 0;
		LoginScreenTest.cycles();
	}

	@Test
	void aHitShowsItsNumberAndItsHealthBarOverThePlayerForTheirDurations() throws Exception {
		// Hitsplat 1 writes the number in 0xff3030; the bar's part left is 0x00ff00 (65280).
		faceNorth();
		server.perform("player local hit damage=7 bar=0 health=128");
		BufferUtils player = SoundCache.sharedBuffer;
		// The wait needs the number's colour and the bar's colour in the same frame.
		await(() -> inView(rgb -> (rgb & 0xffffff) == 0xff3030) > 0 && inView(rgb -> (rgb & 0xffffff) == 0x00ff00) > 0);
		// The latest hitsplat cycle is when this hit began; the number must be gone no sooner than
		// HIT_CYCLES after it, and the bar no sooner than BAR_CYCLES.
		int start = Arrays.stream(player.hitSplatCycles).max().getAsInt();
		assertTrue(cycle() < start + EffectContent.HIT_CYCLES);
		await(() -> inView(rgb -> (rgb & 0xffffff) == 0xff3030) == 0);
		assertTrue(cycle() >= start + EffectContent.HIT_CYCLES, "the number shows for its " + EffectContent.HIT_CYCLES + " cycles");
		await(() -> inView(rgb -> (rgb & 0xffffff) == 0x00ff00) == 0);
		assertTrue(cycle() >= start + EffectContent.BAR_CYCLES, "the bar stays its " + EffectContent.BAR_CYCLES + " cycles");
	}

	@Test
	void aSpotAnimationPlaysOnThePlayerAndOnATileAndEnds() throws Exception {
		// The spot animation's box is magenta; its sequence runs four frames of 25 cycles.
		IntPredicate magenta = rgb -> (rgb >> 16 & 0xff) > 120 && (rgb & 0xff) > 120 && (rgb >> 8 & 0xff) < 80;
		BufferUtils player = SoundCache.sharedBuffer;
		faceNorth();
		server.perform("player local spot id=0 height=0");
		// graphicsCount of 1 shows the spot is on the player; reaching the last frame and then a
		// count of 0 shows it ran through and was removed.
		await(() -> player.graphicsCount * 1325812199 == 1 && inView(magenta) > 0);
		await(() -> {
			// Looked up under key 0; it is null before it is added and after it is removed.
			SpotAnimData spot = (SpotAnimData) player.spotAnimations.lookupNode(0L);
			return spot != null && spot.getFrame() == EffectContent.SPOT_FRAMES - 1;
		});
		await(() -> player.graphicsCount * 1325812199 == 0);
		await(() -> inView(magenta) == 0);

		// The same spot as a tile graphic goes into the scene's graphics list and is taken out
		// once finished.
		server.perform("ZONE_GRAPHIC x=3230 y=3230 id=0");
		await(() -> SceneHolder.scene.graphicsObjects.firstNode() != null && inView(magenta) > 0);
		// The node is held so its frame and finished flag can still be polled after it leaves the
		// list.
		ScheduledTask graphic = (ScheduledTask) SceneHolder.scene.graphicsObjects.firstNode();
		await(() -> graphic.frame == EffectContent.SPOT_FRAMES - 1);
		await(() -> graphic.finished && SceneHolder.scene.graphicsObjects.firstNode() == null);
		await(() -> inView(magenta) == 0);
	}

	@Test
	void aResizedWindowGetsAFrameBufferAndAViewportOfItsSize() throws Exception {
		// Switched on before the resize so the client follows the window's new size.
		client.resizable = true;
		Frame frame = (Frame) InGame.game.getParent();
		// invokeAndWait returns only after the resize and validate have run on the event thread,
		// so the wait below starts after them.
		EventQueue.invokeAndWait(() -> {
			frame.setSize(frame.getWidth() + 100, frame.getHeight() + 60);
			frame.validate();
		});
		await(() -> Screen.rasterBuffer.width == InGame.game.canvas.getWidth() && Screen.rasterBuffer.height == InGame.game.canvas.getHeight());
		// The screen width must move away from 765 and equal the canvas width.
		assertNotEquals(765, CachePaths.screenWidth * 1184752429);
		assertEquals(InGame.game.canvas.getWidth(), CachePaths.screenWidth * 1184752429);
	}
}
