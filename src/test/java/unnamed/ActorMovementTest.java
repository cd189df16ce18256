/*
 * Drives one logged-in client through server scenario lines, samples an actor's state once per
 * client cycle with stepUntil, and then checks the series of samples. One client session is
 * started for the whole class, and the tests run in their stated order on shared scene state. The
 * second test faces NPC 5, which the first test left standing one tile east of where it was added.
 * The third test moves Bob, the player the second test added. centre converts the absolute tiles
 * in the scenario lines into the scene positions that the actors report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The actors' step of each cycle (ActorUpdater.updateActors: NumberUtil.updateMovement, then
 * updateActor) with the client in the game against the stand-ins: an NPC walks a tile smoothly
 * with its walk sequence and then stands, a player turns towards the NPC it faces, and a forced
 * move ends where it said.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ActorMovementTest {
	/**
	 * Shared with DispatcherTest so both classes map absolute tiles onto the same scene origin,
	 * 3184.
	 */
	static final int BASE = DispatcherTest.BASE;
	/** Stand and walk sequences with frames, for an NPC whose definition has none. */
	static final int STAND = 9001, WALK = 9002;

	@BeforeAll
	void start() throws Exception {
		InGame.start();
		InGame.enterTheGame();
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	static Actor scene() {
		return SceneHolder.scene;
	}

	/** The centre of an absolute tile, in the scene's fine units. */
	static int centre(int tile) {
		// Each tile spans 128 fine units, so with BASE 3184 tile 3236 is centred at 52 * 128 + 64
		// = 6720, and one tile east adds 128.
		return (tile - BASE) * 128 + 64;
	}

	/**
	 * Until done holds: seen, once for each cycle the loop has run (the cycle steps the actors). A
	 * sample may fall between a cycle's count and its step, so a sample may hold one step more than
	 * the cycles counted since the last.
	 */
	static void stepUntil(BooleanSupplier done, Runnable seen) throws InterruptedException {
		// A 30-second limit makes a stalled client fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 30000L;
		int last = client.cycle * 271071563;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			int now = client.cycle * 271071563;
			// Polls every millisecond while the cycle count is unchanged, so seen runs only when
			// the count has moved, and a slow poll may skip cycles.
			if (now == last) {
				Thread.sleep(1L);
				continue;
			}
			last = now;
			seen.run();
		}
	}

	/**
	 * Until the stand-in's definitions have sequences, gives the NPC a stand and a walk sequence with
	 * frames, as the server's sequence block would, so that updateActor keeps them.
	 */
	static void giveSequences(SceneActor npc) {
		// An NPC that already has either sequence keeps what it has, and nothing is stored.
		if (npc.idleSequence * -990054803 != -1 || npc.walkSequence * 1421034027 != -1) {
			return;
		}
		for (int id : new int[] {STAND, WALK}) {
			LabelHolder sequence = new LabelHolder();
			sequence.id = id;
			sequence.frames = new int[] {0, 1, 2, 3};
			sequence.durations = new int[] {4, 4, 4, 4};
			// Both sequences have four frames of four ticks each and are cached under their own
			// ids.
			LabelHolder.cacheB.storeNode(sequence, id);
		}
		npc.idleSequence = STAND * 1121813349;
		npc.walkSequence = WALK * -1433310077;
	}

	@Test
	@Order(1)
	void anNpcWalksATileSmoothlyWithItsWalkSequenceThenStands() throws Exception {
		server.perform("npc 5 add type=0 x=3235 y=3230");
		await(() -> scene().npcs[5] != null);
		SceneActor npc = scene().npcs[5];
		giveSequences(npc);
		int stand = npc.idleSequence * -990054803;
		int walk = npc.walkSequence * 1421034027;
		// Waits for the stand sequence first, so the walk's samples start from an NPC at rest.
		stepUntil(() -> npc.targetId * 449533137 == stand, () -> { });

		server.perform("npc 5 walk dir=4");
		List<int[]> seen = new ArrayList<>();
		int from = centre(3235);
		int to = centre(3236);
		// Records x, the sequence shown and the cycle until the NPC is centred on the next tile
		// with an empty path.
		stepUntil(() -> npc.x * 1263197461 == to && npc.pathLength * -6991657 == 0, () -> seen.add(new int[] {npc.x * 1263197461, npc.targetId * 449533137, client.cycle * 271071563}));
		int moving = 0;
		for (int i = 1; i < seen.size(); ++i) {
			int step = seen.get(i)[0] - seen.get(i - 1)[0];
			int cycles = seen.get(i)[2] - seen.get(i - 1)[2];
			// At most 8 units per cycle, plus the one extra step a sample may hold, and never
			// westward.
			assertTrue(step >= 0 && step <= 8 * (cycles + 1), "a smooth step east: " + step + " in " + cycles + " cycles");
			if (seen.get(i)[0] > from) {
				assertEquals(walk, seen.get(i)[1], "the walk sequence while it moves");
				++moving;
			}
		}
		// 128 units at no more than 8 a cycle take at least 16 cycles, so at least 16 samples
		// should show the NPC moving.
		assertTrue(moving >= 16, "moved over " + moving + " cycles");
		// The walk is due east, so y stays on the centre of row 3230.
		assertEquals(centre(3230), npc.y * -1883460543);
		// Until the stand sequence returns, every sampled cycle must still show the NPC centred on
		// its new tile.
		stepUntil(() -> npc.targetId * 449533137 == stand, () -> assertEquals(to, npc.x * 1263197461));
	}

	@Test
	@Order(2)
	void aPlayerTurnsTowardsTheNpcItFaces() throws Exception {
		// Bob is added at 3233, three tiles west of NPC 5 at 3236, and is then told to face it.
		server.perform("player 2 add name=Bob x=3233 y=3230\ntick\nplayer 2 face target=5");
		await(() -> scene().players[2] != null);
		BufferUtils bob = scene().players[2];
		// NPC 5 stands three tiles east, and east is 1536.
		List<int[]> seen = new ArrayList<>();
		stepUntil(() -> bob.targetIndex * 871522609 == 5 && bob.orientation * 1878862993 == 1536, () -> seen.add(new int[] {bob.orientation * 1878862993, client.cycle * 271071563}));
		// The target direction is already east while orientation turns towards it.
		assertEquals(1536, bob.currentDirection * 669357539);
		int turns = 0;
		for (int i = 1; i < seen.size(); ++i) {
			// Angular distance to east on a 2048-unit circle; for orientation 0, (0 - 1536 + 1024)
			// & 2047 is 1536, minus 1024 is 512.
			int before = Math.abs((seen.get(i - 1)[0] - 1536 + 1024 & 2047) - 1024);
			int after = Math.abs((seen.get(i)[0] - 1536 + 1024 & 2047) - 1024);
			int cycles = seen.get(i)[1] - seen.get(i - 1)[1];
			// Each sample may close the gap by at most TURN_STEP per cycle, plus the one extra
			// step, and must never widen it.
			assertTrue(after <= before && before - after <= NumberUtil.TURN_STEP * (cycles + 1), "a turn step towards the NPC: " + seen.get(i - 1)[0] + " to " + seen.get(i)[0] + " in " + cycles + " cycles");
			turns += after < before ? 1 : 0;
		}
		// More than one narrowing sample shows a gradual turn, not a single jump to 1536.
		assertTrue(turns > 1, "turned over " + turns + " cycles");
	}

	@Test
	@Order(3)
	void aForcedMoveEndsAtItsEnd() throws Exception {
		// Bob was added by the previous test, which must have run first.
		BufferUtils bob = scene().players[2];
		// Bob jumps two tiles north, shown moving a tile by cycle 20 and the second by cycle 50.
		server.perform("player 2 jump x=3233 y=3232\nplayer 2 force x=3233 y=3231 ex=3233 ey=3232 start=20 end=50 dir=1024");
		// Waits until the forced move's end cycle lies ahead of the current cycle, which shows the
		// move has arrived.
		await(() -> bob.exactMoveEndCycle * -223640757 > client.cycle * 271071563);
		// The cycle at which the first leg ends; the second leg runs from it to end.
		int secondLeg = bob.moveEndCycle * 25524425;
		int end = bob.exactMoveEndCycle * -223640757;
		List<int[]> seen = new ArrayList<>();
		// Sampling goes five cycles past the end so that the final position has settled before the
		// last checks.
		stepUntil(() -> client.cycle * 271071563 > end + 5, () -> seen.add(new int[] {client.cycle * 271071563, bob.y * -1883460543, bob.currentDirection * 669357539}));
		boolean between = false;
		for (int i = 0; i < seen.size(); ++i) {
			int[] at = seen.get(i);
			// y must never decrease, since both legs run north.
			assertTrue(i == 0 || at[1] >= seen.get(i - 1)[1], "north only");
			if (at[0] <= end) {
				// Up to the end of the move Bob faces 1024, the direction given in the force line.
				assertEquals(1024, at[2], "facing the forced move's direction");
			}
			if (at[0] > secondLeg && at[0] < end) {
				// Some sample must fall strictly between the two tile centres, which shows that
				// the second leg is interpolated.
				between |= at[1] > centre(3231) && at[1] < centre(3232);
			}
		}
		assertTrue(between, "the second leg passes between its tiles");
		assertEquals(centre(3232), bob.y * -1883460543);
		assertEquals(centre(3233), bob.x * 1263197461);
	}
}
