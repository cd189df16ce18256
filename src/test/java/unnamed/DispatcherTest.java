/*
 * Logs one client in, waits for the first scene build to finish, and then runs ordered tests that
 * each send scenario lines through server.perform. Each test awaits the client state that the
 * handlers for those messages set. The tests share the same session, so a later test relies on
 * what an earlier one left behind. The fourth test expects the local player from the first, and
 * the last test logs out, which must stay last. Waits poll with await rather than sleeping a fixed
 * time, because messages are handled on the client's own cycle.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;
import static unnamed.InGame.state;
import static unnamed.InGame.states;

import java.util.Collections;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Server messages of each family through the client's dispatcher (ServerPackets), sent by the game
 * server's stand-in as scenario lines, and the client state their handlers set.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DispatcherTest {
	/** The scene's base tile: the local player stands at 3232, 3232, in chunk 404; the scene starts 6 chunks before. */
	static final int BASE = (3232 / 8 - 6) * 8;

	@BeforeAll
	void start() throws Exception {
		InGame.start();
		InGame.logIn("abc", "secret");
		InGame.awaitLog("client MAP_COMPLETE");
		// The tests treat 30 as the in-game state; logout expects 10.
		await(() -> state() == 30);
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	static Actor scene() {
		return SceneHolder.scene;
	}

	@Test
	@Order(1)
	void theRebuildBuildsTheSceneAroundTheLocalPlayer() throws Exception {
		// The history must show 25 for the rebuild after the login's 30, and 30 again after it.
		assertTrue(states.lastIndexOf(30) > states.indexOf(25), "the login's state 30, the rebuild's 25, then 30: " + states);
		assertTrue(server.log.contains("client MAP_COMPLETE"));
		assertEquals(BASE, scene().baseX * 998139683);
		assertEquals(BASE, scene().baseY * -1484949025);
		BufferUtils local = scene().players[GameServer.LOCAL];
		// Scene coordinates are absolute minus BASE: 3232 - 3184 = 48.
		assertEquals(3232 - BASE, local.pathX[0]);
		assertEquals(3232 - BASE, local.pathY[0]);
		// The name is awaited separately, because it may arrive after the position.
		await(() -> local.username != null && "abc".equals(local.username.getDisplayName(0)));
		// The loading box drawn while the scene was built stays, as no interface is drawn over it:
		// its white border's corner at 6,6.
		assertEquals(0xffffff, Screen.rasterBuffer.pixels[6 * Screen.rasterBuffer.width + 6] & 0xffffff);
	}

	@Test
	@Order(2)
	void playerInfoAddsMovesAndShowsAPlayer() throws Exception {
		server.perform("player 2 add name=Bob x=3229 y=3230\ntick\nplayer 2 walk dir=4\nplayer 2 say text=\"Hello there\"\ntick\n"
				+ "player 2 anim id=1\nplayer 2 hit damage=3\ntick\nplayer 2 overhead text=Bye\ntick\nplayer 2 remove");
		await(() -> scene().players[2] != null && scene().players[2].username != null);
		BufferUtils bob = scene().players[2];
		assertEquals("Bob", bob.username.getDisplayName(0));
		assertEquals(3230 - BASE, bob.pathY[0]);
		// dir=4 moves Bob one tile east, from 3229 to 3230.
		await(() -> bob.pathX[0] == 3230 - BASE && "Hello there".equals(bob.overheadText));
		// The damage value may sit in any hit-splat slot, so any match is enough.
		await(() -> bob.animationId * -614178723 == 1 && IntStream.of(bob.hitSplatValues).anyMatch(value -> value == 3));
		await(() -> "Bye".equals(bob.overheadText));
		await(() -> scene().players[2] == null);
	}

	@Test
	@Order(3)
	void npcInfoAddsMovesAndRemovesNpcs() throws Exception {
		server.perform("npc 5 add type=0 x=3235 y=3230\nnpc 6 add type=1 x=3228 y=3234\ntick\nnpc 5 walk dir=6\nnpc 6 say text=Halt\ntick\nnpc 5 remove");
		await(() -> scene().npcs[5] != null && scene().npcs[6] != null);
		assertEquals("Guard", scene().npcs[5].definition.name);
		assertEquals("Man", scene().npcs[6].definition.name);
		assertEquals(3235 - BASE, scene().npcs[5].pathX[0]);
		assertEquals(3234 - BASE, scene().npcs[6].pathY[0]);
		// dir=6 moves NPC 5 one tile north, from 3230 to 3231.
		await(() -> scene().npcs[5] != null && scene().npcs[5].pathY[0] == 3231 - BASE && "Halt".equals(scene().npcs[6].overheadText));
		await(() -> scene().npcs[5] == null && scene().npcs[6] != null);
		// One update removes npc 6 and adds it again beside the local player (the stand-in leaves a
		// tick between the two, so the bits are given): it stays, and so does the game.
		server.perform("NPC_INFO hex=01e000c0000000ffff80");
		// NPC 6 must reappear at the local player's column, 3232 - BASE = 48.
		await(() -> scene().npcs[6] != null && scene().npcs[6].pathX[0] == 3232 - BASE);
		// The game must still be in state 30, so the remove-and-add update has not ended it.
		assertEquals(30, state());
	}

	@Test
	@Order(4)
	void zoneUpdatesAddAndRemoveItemsAndLocsAndLaunchAProjectile() throws Exception {
		// Every coordinate is in scene terms, so it is the absolute tile minus BASE.
		int x = 3233 - BASE, y = 3231 - BASE, locX = 3230 - BASE, locY = 3227 - BASE;
		server.perform("ZONE_OBJ_ADD x=3233 y=3231 item=995 count=10\nZONE_PROJECTILE x=3230 y=3230 tx=3235 ty=3232 gfx=1 end=100\n"
				+ "ZONE_LOC_ADD x=3230 y=3227 id=2 shape=10\ntick\nZONE_OBJ_DEL x=3233 y=3231 item=995 count=10\nZONE_LOC_DEL x=3230 y=3227 shape=10");
		await(() -> scene().groundItems[0][x][y] != null);
		await(() -> InputHandler.shiftIntFromLong(scene().scene.getGameObjectTag(0, locX, locY)) == 2);
		// The zone base is the last update's tile rounded down to a multiple of 8: locX 46 and
		// locY 43 both give 40.
		assertEquals(locX & ~7, MapBaseX.baseX * 1778310617, "the zone base of the last update");
		assertEquals(locY & ~7, MapBaseX.baseY * -982531667);
		assertTrue(scene().projectiles.firstNode() != null);
		// After the tick, the two delete lines must clear both the item and the loc.
		await(() -> scene().groundItems[0][x][y] == null && scene().scene.getGameObjectTag(0, locX, locY) == 0L);
	}

	@Test
	@Order(5)
	void plainKindsSetTheirState() throws Exception {
		server.perform("VARP id=43 value=7\nSTAT skill=3 xp=1154 level=9 base=10\nRUN_ENERGY energy=75\nMESSAGE type=0 text=Welcome\n"
				+ "INV_SLOT inv=93 slot=2 item=995 count=25\nFRIENDS name=Alice world=1\nCAMERA_ANGLE pitch=300 yaw=1024\nMINIMAP_STATE state=2\n"
				+ "WEIGHT weight=-3\nMAP_FLAG x=50 y=51");
		// The tick's last message is handled last.
		await(() -> client.destinationY * -1879112413 == 51);
		assertEquals(75, client.runEnergy * 964069107);
		assertEquals(7, VarpBits.varpValues[43]);
		assertEquals(1154, client.statExperience[3]);
		assertEquals(9, client.currentStats[3]);
		assertEquals(10, client.baseStats[3]);
		assertEquals("Welcome", ((ChatMessageList) ProtocolUtil.varContainers.get(0)).lines[0].text);
		IndexedIntTable inventory = (IndexedIntTable) IndexedIntTable.containers.findNode(93);
		assertEquals(995, inventory.ids[2]);
		assertEquals(25, inventory.values[2]);
		// Alice must be on the friends list that the FRIENDS line built.
		assertTrue(CurveTrack.profile.friends.hasFriendChecked(new CacheEntry2("Alice", game().loginType), false, 0));
		assertEquals(300, client.cameraPitchTarget * 575410377);
		assertEquals(2, client.minimapState * 419900219);
		assertEquals(-3, client.weight * 1047853455);
		assertEquals(50, client.destinationX * 2100059549);
	}

	@Test
	@Order(6)
	void theChatModesLeaveTheAreaFlagSoPublicChatComesInTheSameTick() throws Exception {
		// client.publicChatMode is the flag RegionUtil sets in two areas, which hides public chat.
		server.perform("player 3 add name=Dan x=3230 y=3230\ntick\nCHAT_MODES public=1 trade=2\nplayer 3 say text=Hi");
		await(() -> scene().players[3] != null && "Hi".equals(scene().players[3].overheadText));
		// CHAT_MODES sent public=1, yet this field must stay 0.
		assertEquals(0, client.publicChatMode * 1760374075);
		assertEquals(2, client.tradeChatMode);
	}

	@Test
	@Order(7)
	void aRebuildBesideARegionTheCacheLacksLoads() throws Exception {
		// Centred on chunk 410, 404, the scene reaches region 52, 49 to 51, which the cache lacks.
		int built = Collections.frequency(server.log, "client MAP_COMPLETE");
		server.perform("player local jump x=3280 y=3232\ntick\nREBUILD");
		await(() -> Collections.frequency(server.log, "client MAP_COMPLETE") > built && state() == 30);
		// The new base follows the jump: (3280 / 8 - 6) * 8 = 3232.
		assertEquals((3280 / 8 - 6) * 8, scene().baseX * 998139683);
	}

	@Test
	@Order(8)
	void logoutTakesTheClientBackToTheLoginScreen() throws Exception {
		server.perform("LOGOUT");
		// State 10 is the login screen.
		await(() -> state() == 10);
	}

	static client game() {
		return InGame.game;
	}
}
