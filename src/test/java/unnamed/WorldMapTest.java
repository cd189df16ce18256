/*
 * Drives the logged-in client through the world map using only mouse input: a shared InGame
 * session is started once and stopped afterwards, and a server command opens the map interface.
 * Results are checked by polling the map's state and sampling screen pixels, and eased() gathers
 * every value a view coordinate passes through, so a smooth move shows up as more than two values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import standin.WorldMapContent;

/**
 * The world map as a player meets it, logged in against the stand-ins with the update stand-in's
 * map interface (WorldMapContent) opened over the root: its button shows the map, which moves to
 * the player and zooms by easing over the cycles, draws its icons and labels, and names the icon
 * under the mouse, or else the one clicked last; a click on it does not walk.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WorldMapTest {
	/**
	 * After login, asks the server to open group 1 at the top and mount the map group non-modally
	 * on the holder, then waits until the client lists it there, so no click comes before the
	 * interface exists.
	 */
	@BeforeAll
	void start() throws Exception {
		InGame.start();
		InGame.enterTheGame();
		server.perform("IF_OPEN_TOP group=1\nIF_OPEN_SUB component=" + WorldMapContent.holder() + " group=" + WorldMapContent.MAP_GROUP + " modal=0");
		await(() -> client.interfaceParents.findNode(WorldMapContent.holder()) != null);
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	/**
	 * Packs the group into the high 16 bits and the child into the low 16, so child 3 gives
	 * MAP_GROUP << 16 | 3.
	 */
	static Widget2 widget(int child) {
		return Mode.renderer.getWidgetInternal(WorldMapContent.MAP_GROUP << 16 | child, 1939229777);
	}

	/**
	 * Clicks the component's middle, which is its screen origin plus half its width and half its
	 * height.
	 */
	static void click(int child) throws InterruptedException {
		int[] at = GameFrameTest.screenPosition(widget(child));
		GameInputTest.click(at[0] + widget(child).width * -616855855 / 2, at[1] + widget(child).height * -1888969631 / 2, MouseEvent.BUTTON1);
	}

	/** The values a view coordinate takes, each cycle, until it stays at its target. */
	static Set<Integer> eased(IntSupplier value, int target) throws InterruptedException {
		Set<Integer> seen = new LinkedHashSet<>();
		// Polls every 2 ms for up to 10 s and keeps going while targetX is not -1, so reaching the
		// target in the middle of a move does not end the loop.
		for (long end = System.currentTimeMillis() + 10000L; value.getAsInt() != target || VertexNormal.cache.targetX != -1; Thread.sleep(2L)) {
			seen.add(value.getAsInt());
			assertTrue(System.currentTimeMillis() < end, "timed out at " + seen);
		}
		// The loop exits before it records the settled value, so that value is added here.
		seen.add(target);
		return seen;
	}

	@Test
	void theMapOpensOnThePlayerZoomsSmoothlyShowsItsIconsAndLabelsAndNamesTheIconHoveredOrClicked() throws Exception {
		ResourceCache map = VertexNormal.cache;
		int[] layer = GameFrameTest.screenPosition(widget(WorldMapContent.LAYER));
		click(WorldMapContent.OPEN);
		await(() -> !widget(WorldMapContent.LAYER).hidden);
		// From the area's origin to the player's tile (the map is the game's region itself), a part of the way a cycle.
		Set<Integer> xs = eased(() -> map.centerX, 3232);
		assertTrue(xs.size() > 2 && xs.stream().allMatch(x -> x >= 3200 + WorldMapContent.ORIGIN_X), "eased through " + xs);
		assertEquals(3232, map.centerY);

		click(WorldMapContent.ZOOM_IN);
		// Zoom is compared in hundredths, so a settled 5.0 reads as 500.
		Set<Integer> zooms = eased(() -> (int) (map.zoom * 100), 500);
		// A value strictly between 400 and 500, such as 450 for a zoom of 4.5, shows that an
		// in-between zoom was drawn.
		assertTrue(zooms.stream().anyMatch(z -> z > 400 && z < 500), "eased through " + zooms);

		// Each icon and label in its colour, in the map's box.
		await(() -> {
			Set<Integer> colours = new LinkedHashSet<>();
			Arrays.stream(GameFrameTest.pixels(layer[0], layer[1], 512, 334)).forEach(rgb -> colours.add(rgb & 0xffffff));
			return Arrays.stream(WorldMapContent.COLOURS).allMatch(colours::contains);
		});

		// Each icon is drawn centred on its anchor, and its middle names it, hovered and clicked;
		// a click on the map walks nowhere.
		long walks = GameInputTest.logged("client MENU_ACTION op=23 ");
		for (int i = 0; i < 3; ++i) {
			String name = WorldMapContent.NAMES[i];
			WorldMapIcon2 icon = (WorldMapIcon2) ((List) map.renderer.getMarkersMap().get(i)).get(0);
			int x = icon.centerX * 1707677087;
			int y = icon.centerY * 2107546585;
			// The centre and two diagonal corners must all show the icon's colour; a 16-pixel icon
			// at (100, 80) is checked at (100, 80), (92, 72) and (108, 88).
			int half = icon.getWidth(0) / 2;
			int colour = WorldMapContent.COLOURS[i];
			int[][] points = {{x, y}, {x - half, y - half}, {x + half, y + half}};
			await(() -> Arrays.stream(points).allMatch(at -> LoginScreenTest.pixel(at[0], at[1]) == colour));
			GameInputTest.move(x, y);
			await(() -> name.equals(widget(WorldMapContent.NAME).text));
			GameInputTest.click(x, y, MouseEvent.BUTTON1);
			await(() -> map.getIcon(0) == icon);
		}
		// Clicked, the altar stays named once the mouse has left it for the sea beside the map's title.
		GameInputTest.move(layer[0] + 4, layer[1] + 4);
		// Waits until nothing is under the mouse, so any name still shown can only come from the
		// click.
		await(() -> map.getIconAt(0) == null);
		// More than ten client cycles must pass before the name is read, so it cannot be a value
		// left over from the hover.
		int cycle = client.cycle * 271071563;
		await(() -> client.cycle * 271071563 > cycle + 10);
		assertEquals(WorldMapContent.NAMES[2], widget(WorldMapContent.NAME).text);
		assertEquals(walks, GameInputTest.logged("client MENU_ACTION op=23 "), "a click on the map walks nowhere");
	}
}
