// Stand-in for the game server's player and NPC updating (used by GameServer): it keeps the player
// and NPC lists as the client holds them, as far as this stand-in has told it, and writes
// PLAYER_LIST, PLAYER_INFO and NPC_INFO as PlayerSyncReader (initLocalPlayerChecked,
// decodePlayerInfo), WorldMapId.readNpcUpdates and SceneActor.readNpcData read them,
// so that each update agrees with the client's lists: no removal of the local
// player, no addition into an occupied slot, skip runs inside their pass, the byte counts exact.
// Actions from scenario lines wait in a queue per index until a tick's update can carry them: at
// most one move a tick (an addition only while the index is idle, other moves while it is active),
// with the info blocks that follow it in the queue.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

final class GameActors {
	/** Steps of a walk, by direction (PlayerSyncReader.readPlayerMovement op 1, SceneActor.addStep). */
	static final int[] WALK_X = {-1, 0, 1, -1, 1, -1, 0, 1}, WALK_Y = {-1, -1, -1, 0, 0, 1, 1, 1};
	/** Steps of a run, by direction (op 2): the rim of the 5 by 5 square, row by row from the south. */
	static final int[] RUN_X = {-2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2}, RUN_Y = {-2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2};
	static final List<String> PLAYER_MOVES = List.of("add", "walk", "run", "jump", "remove");
	static final List<String> PLAYER_INFO = List.of("say", "overhead", "anim", "hit", "look", "face", "force", "spot");
	static final List<String> NPC_MOVES = List.of("add", "walk", "run", "remove");
	static final List<String> NPC_INFO = List.of("say", "anim", "hit");

	/** An action from a line: `player|npc <index> <kind> key=value…`. */
	static final class Action {
		final String kind;
		final GameMessages.Line line;

		Action(String kind, GameMessages.Line line) {
			this.kind = kind;
			this.line = line;
		}
	}

	/** What one index's record carries this tick: at most one move, and info blocks. */
	static final class Step {
		Action move;
		final List<Action> info = new ArrayList<>();
	}

	/** The actions waiting for each index. */
	static final class Queues {
		final Map<Integer, ArrayDeque<Action>> waiting = new TreeMap<>();
		final List<String> moves, infos;
		final Consumer<String> log;

		Queues(List<String> moves, List<String> infos, Consumer<String> log) {
			this.moves = moves;
			this.infos = infos;
			this.log = log;
		}

		void add(int index, Action action) {
			if (!moves.contains(action.kind) && !infos.contains(action.kind)) {
				throw new IllegalArgumentException("no action " + action.kind);
			}
			waiting.computeIfAbsent(index, i -> new ArrayDeque<>()).add(action);
		}

		/**
		 * Takes what index's record can carry now: present, whether the client holds it; idlePass,
		 * whether the record comes in an idle pass (an addition) rather than an active one. Actions
		 * that cannot apply (an addition to a held index, a move of one not held) are dropped.
		 */
		Step take(int index, boolean present, boolean idlePass) {
			ArrayDeque<Action> queue = waiting.get(index);
			Step step = new Step();
			boolean held = present;
			while (queue != null && !queue.isEmpty()) {
				Action action = queue.peek();
				boolean move = moves.contains(action.kind);
				boolean add = action.kind.equals("add");
				if (add == held) {
					log.accept("scenario: dropped `" + action.kind + "` of " + index + (held ? ": it is there already" : ": it is not there"));
					queue.poll();
					continue;
				}
				if (idlePass != (add || step.move != null && step.move.kind.equals("add")) || move && step.move != null) {
					break;
				}
				if (action.kind.equals("remove") && !step.info.isEmpty()) {
					break;
				}
				queue.poll();
				if (move) {
					step.move = action;
					held |= add;
					if (action.kind.equals("remove")) {
						break;
					}
				} else {
					step.info.add(action);
				}
			}
			return step.move == null && step.info.isEmpty() ? null : step;
		}
	}

	/** The players: the client's lists and positions as PlayerSyncReader keeps them. */
	static final class Players {
		final int local;
		final boolean[] present = new boolean[2048];
		final int[] x = new int[2048], y = new int[2048];
		final String[] names = new String[2048];
		final byte[] flags = new byte[2048];
		final int[] active = new int[2048], idle = new int[2048];
		int activeCount, idleCount;
		final Queues queues;

		Players(int local, String name, int x, int y, Consumer<String> log) {
			this.local = local;
			this.queues = new Queues(PLAYER_MOVES, PLAYER_INFO, log);
			present[local] = true;
			names[local] = name;
			this.x[local] = x;
			this.y[local] = y;
			// The local player's look and name come with the first update.
			queues.add(local, new Action("look", new GameMessages.Line("")));
		}

		/** PLAYER_LIST: the local player's absolute tile, then every other index in region 0 (tiles under 8192). */
		byte[] playerList() {
			GameMessages.Payload out = new GameMessages.Payload();
			out.startBits();
			out.bits(30, x[local] << 14 | y[local]);
			activeCount = idleCount = 0;
			active[activeCount++] = local;
			flags[local] = 0;
			for (int index = 1; index < 2048; ++index) {
				if (index != local) {
					out.bits(18, 0);
					idle[idleCount++] = index;
					flags[index] = 0;
				}
			}
			out.endBits();
			return out.bytes();
		}

		/** PLAYER_INFO for this tick: the four passes, then the info blocks in the order flagged. */
		byte[] playerInfo() {
			GameMessages.Payload out = new GameMessages.Payload();
			List<Integer> flagged = new ArrayList<>();
			List<Step> blocks = new ArrayList<>();
			for (int pass = 0; pass < 4; ++pass) {
				boolean idlePass = pass >= 2;
				boolean skippedLast = pass == 1 || pass == 2;
				int[] list = idlePass ? idle : active;
				int count = idlePass ? idleCount : activeCount;
				int run = 0;
				out.startBits();
				for (int i = 0; i < count; ++i) {
					int index = list[i];
					if (((flags[index] & 1) != 0) != skippedLast) {
						continue;
					}
					Step step = queues.take(index, present[index], idlePass);
					if (step == null) {
						++run;
						flags[index] |= 2;
						continue;
					}
					skip(out, run);
					run = 0;
					out.bits(1, 1);
					boolean info = step.move != null && step.move.kind.equals("add") || !step.info.isEmpty();
					if (idlePass) {
						add(out, index, step.move);
						flags[index] |= 2;
					} else {
						move(out, index, step.move, info);
					}
					if (info) {
						flagged.add(index);
						blocks.add(step);
					}
				}
				skip(out, run);
				out.endBits();
			}
			activeCount = idleCount = 0;
			for (int index = 1; index < 2048; ++index) {
				flags[index] >>= 1;
				if (present[index]) {
					active[activeCount++] = index;
				} else {
					idle[idleCount++] = index;
				}
			}
			for (int i = 0; i < flagged.size(); ++i) {
				info(out, flagged.get(i), blocks.get(i));
			}
			return out.bytes();
		}

		/** A run of skipped indexes: a 0 bit, then how many more than one (readCheckedSizedValue). */
		static void skip(GameMessages.Payload out, int run) {
			if (run == 0) {
				return;
			}
			int more = run - 1;
			out.bits(1, 0);
			if (more == 0) {
				out.bits(2, 0);
			} else if (more < 32) {
				out.bits(2, 1);
				out.bits(5, more);
			} else if (more < 256) {
				out.bits(2, 2);
				out.bits(8, more);
			} else {
				out.bits(2, 3);
				out.bits(11, more);
			}
		}

		/** An addition (readPlayerAdd op 0): no nested record, x and y inside region 0, an info block. */
		void add(GameMessages.Payload out, int index, Action action) {
			int tileX = action.line.number("x", x[local]);
			int tileY = action.line.number("y", y[local]);
			out.bits(2, 0);
			out.bits(1, 0);
			out.bits(13, tileX);
			out.bits(13, tileY);
			out.bits(1, 1);
			present[index] = true;
			x[index] = tileX;
			y[index] = tileY;
			names[index] = action.line.args.getOrDefault("name", "Player " + index);
		}

		/** A movement record (readPlayerMovement): the info flag, then op 0 (stay or removal), 1 walk, 2 run, 3 jump. */
		void move(GameMessages.Payload out, int index, Action action, boolean info) {
			out.bits(1, info ? 1 : 0);
			String kind = action == null ? "stay" : action.kind;
			if (kind.equals("stay")) {
				out.bits(2, 0);
			} else if (kind.equals("remove")) {
				out.bits(2, 0);
				out.bits(1, 0);
				present[index] = false;
			} else if (kind.equals("walk")) {
				int direction = action.line.number("dir", 0) & 7;
				out.bits(2, 1);
				out.bits(3, direction);
				x[index] += WALK_X[direction];
				y[index] += WALK_Y[direction];
			} else if (kind.equals("run")) {
				int direction = action.line.number("dir", 0) & 15;
				out.bits(2, 2);
				out.bits(4, direction);
				x[index] += RUN_X[direction];
				y[index] += RUN_Y[direction];
			} else {
				int dx = action.line.number("x", x[index]) - x[index];
				int dy = action.line.number("y", y[index]) - y[index];
				out.bits(2, 3);
				if (dx >= -16 && dx < 16 && dy >= -16 && dy < 16) {
					out.bits(1, 0);
					out.bits(12, (dx & 31) << 5 | dy & 31);
				} else {
					out.bits(1, 1);
					out.bits(30, (dx & 0x3fff) << 14 | dy & 0x3fff);
				}
				x[index] += dx;
				y[index] += dy;
			}
		}

		/** The info block (readInfo, applyExtendedInfoChecked): the mask, then the blocks in the reader's order. */
		void info(GameMessages.Payload out, int index, Step step) {
			Action say = null, overhead = null, anim = null, hit = null, face = null, force = null, spot = null;
			boolean look = step.move != null && step.move.kind.equals("add");
			for (Action action : step.info) {
				switch (action.kind) {
				case "say": say = action; break;
				case "overhead": overhead = action; break;
				case "anim": anim = action; break;
				case "hit": hit = action; break;
				case "face": face = action; break;
				case "force": force = action; break;
				case "spot": spot = action; break;
				default: look = true; break;
				}
			}
			int mask = (look ? 0x1 | 0x800 : 0) | (overhead != null ? 0x2 : 0) | (say != null ? 0x4 : 0) | (hit != null ? 0x8 : 0) | (anim != null ? 0x40 : 0)
					| (face != null ? 0x20 : 0) | (force != null ? 0x200 : 0) | (spot != null ? 0x10000 : 0);
			if (mask > 0xffff) {
				mask |= 0x1000;
			}
			if (mask > 0xff) {
				mask |= 0x10;
			}
			out.u8(mask & 0xff);
			if ((mask & 0x10) != 0) {
				out.u8(mask >> 8 & 0xff);
			}
			if ((mask & 0x1000) != 0) {
				out.u8(mask >> 16);
			}
			if (look) {
				// 0x800 the walking speed kept for the index: 1, a walk.
				out.u8n(1);
			}
			if (overhead != null) {
				out.put("str", overhead.line.text("text"));
			}
			if (anim != null) {
				out.put("u16", (long) anim.line.number("id", 65535));
				out.u8n(anim.line.number("delay", 0));
			}
			if (look) {
				byte[] appearance = appearance(names[index]);
				out.u8a(appearance.length);
				out.bytes(appearance);
			}
			if (force != null) {
				// 0x200 a forced move: to x, y by start, then to ex, ey by end (cycles from now), facing
				// dir; the tiles as offsets from the player's tile after this tick's move.
				GameMessages.Line line = force.line;
				out.u8(line.number("x", x[index]) - x[index]);
				out.u8a(line.number("y", y[index]) - y[index]);
				out.u8n(line.number("ex", x[index]) - x[index]);
				out.u8s(line.number("ey", y[index]) - y[index]);
				out.u16ale(line.number("start", 0));
				out.u16ale(line.number("end", 0));
				out.put("u16le", (long) line.number("dir", 0));
			}
			if (spot != null) {
				// 0x10000 one spot animation: its slot, its id, its height << 16 | its delay in cycles.
				out.u8n(1);
				out.u8a(spot.line.number("slot", 0));
				out.u16ale(spot.line.number("id", 65535));
				out.put("i32me", (long) (spot.line.number("height", 0) << 16 | spot.line.number("delay", 0) & 0xffff));
			}
			if (hit != null) {
				// One hit (smart type, smart damage, smart delay), and the health bar of bar=.
				out.u8a(1);
				out.put("smart", (long) hit.line.number("type", 1));
				out.put("smart", (long) hit.line.number("damage", 0));
				out.put("smart", (long) hit.line.number("delay", 0));
				out.u8s(hit.line.args.containsKey("bar") ? 1 : 0);
				bar(out, hit.line);
			}
			if (face != null) {
				// 0x20 the actor faced: an NPC index, or a player index + 32768; none (-1) as 24 bits set.
				int target = face.line.number("target", -1) & 0xffffff;
				out.put("u16a", (long) (target & 0xffff));
				out.u8a(target >> 16);
			}
			if (say != null) {
				// Public chat: colour and effect, rights, auto, then the huffman text, its bytes reversed.
				out.buffer.writeShortLE(say.line.number("colour", 0) << 8 | say.line.number("effect", 0), 0);
				out.u8a(0);
				out.u8n(0);
				GameMessages.Payload text = new GameMessages.Payload();
				text.huffman(say.line.text("text"));
				byte[] bytes = text.bytes();
				out.u8a(bytes.length);
				for (int i = bytes.length - 1; i >= 0; --i) {
					out.u8(bytes[i]);
				}
			}
		}

		/**
		 * The health bar of a hit's bar= (none without it): its id, the cycles before its health
		 * changes (start=) and over how many it changes (duration=), its health health= (of 255),
		 * and, when it changes later, the health it changes to (target=).
		 */
		static void bar(GameMessages.Payload out, GameMessages.Line line) {
			if (!line.args.containsKey("bar")) {
				return;
			}
			int start = line.number("start", 0);
			out.put("smart", (long) line.number("bar", 0));
			out.put("smart", (long) start);
			out.put("smart", (long) line.number("duration", 0));
			out.u8a(line.number("health", 255));
			if (start > 0) {
				out.u8s(line.number("target", line.number("health", 255)));
			}
		}

		/**
		 * An appearance (BufferUtils.readAppearance): male; body kits 0 to 6 in the slots
		 * CacheTableX.slotIndices gives the seven parts, as kit id + 256; colours 0; the update
		 * stand-in's sequences (stand 0; no turns; the walks and the run 1); the name; team 0.
		 */
		static byte[] appearance(String name) {
			GameMessages.Payload out = new GameMessages.Payload();
			out.u8(0);
			int[] kitOfSlot = {-1, -1, -1, -1, 0, -1, 1, 2, 3, 4, 5, 6};
			for (int kit : kitOfSlot) {
				if (kit < 0) {
					out.u8(0);
				} else {
					out.put("u16", (long) (256 + kit));
				}
			}
			for (int part = 0; part < 5; ++part) {
				out.u8(0);
			}
			for (int sequence = 0; sequence < 8; ++sequence) {
				out.put("u16", sequence == 0 ? 0L : sequence >= 3 ? 1L : 65535L); // stand 0, no turns, walks and run 1
			}
			out.put("str", name);
			out.u8(0);
			return out.bytes();
		}
	}

	/** The NPCs: the client's list (WorldMapId.readNpcUpdates keeps its order) and what each is. */
	static final class Npcs {
		final List<Integer> order = new ArrayList<>();
		final Map<Integer, int[]> known = new TreeMap<>();
		final Queues queues;

		Npcs(Consumer<String> log) {
			this.queues = new Queues(NPC_MOVES, NPC_INFO, log);
		}

		/**
		 * NPC_INFO (or NPC_INFO_LARGE, when an addition is more than 15 tiles from the local player,
		 * at localX, localY): the kept NPCs, the additions, then the info blocks. kind[0] gets the
		 * message's name.
		 */
		byte[] npcInfo(int localX, int localY, String[] kind) {
			List<Integer> flagged = new ArrayList<>();
			List<Step> blocks = new ArrayList<>();
			List<Integer> kept = new ArrayList<>();
			List<Step> steps = new ArrayList<>();
			for (int index : order) {
				steps.add(queues.take(index, true, false));
			}
			List<Integer> added = new ArrayList<>();
			List<Step> additions = new ArrayList<>();
			boolean large = false;
			for (int index : new ArrayList<>(queues.waiting.keySet())) {
				if (!known.containsKey(index) && !order.contains(index)) {
					Step step = queues.take(index, false, true);
					if (step != null) {
						added.add(index);
						additions.add(step);
						int dx = step.move.line.number("x", localX) - localX, dy = step.move.line.number("y", localY) - localY;
						large |= dx < -16 || dx > 15 || dy < -16 || dy > 15;
					}
				}
			}
			kind[0] = large ? "NPC_INFO_LARGE" : "NPC_INFO";
			GameMessages.Payload out = new GameMessages.Payload();
			out.startBits();
			out.bits(8, order.size());
			for (int i = 0; i < order.size(); ++i) {
				int index = order.get(i);
				Step step = steps.get(i);
				if (step == null) {
					out.bits(1, 0);
					kept.add(index);
					continue;
				}
				out.bits(1, 1);
				int info = step.info.isEmpty() ? 0 : 1;
				String move = step.move == null ? "stay" : step.move.kind;
				int[] npc = known.get(index);
				if (move.equals("remove")) {
					out.bits(2, 3);
					known.remove(index);
					continue;
				}
				kept.add(index);
				if (move.equals("stay")) {
					out.bits(2, 0);
				} else if (move.equals("walk")) {
					int direction = step.move.line.number("dir", 0) & 7;
					out.bits(2, 1);
					out.bits(3, direction);
					out.bits(1, info);
					npc[1] += WALK_X[direction];
					npc[2] += WALK_Y[direction];
				} else {
					int first = step.move.line.number("dir", 0) & 7, second = step.move.line.number("dir2", first) & 7;
					out.bits(2, 2);
					out.bits(1, 1);
					out.bits(3, first);
					out.bits(3, second);
					out.bits(1, info);
					npc[1] += WALK_X[first] + WALK_X[second];
					npc[2] += WALK_Y[first] + WALK_Y[second];
				}
				if (info == 1) {
					flagged.add(index);
					blocks.add(step);
				}
			}
			int bits = large ? 8 : 5;
			for (int i = 0; i < added.size(); ++i) {
				int index = added.get(i);
				Step step = additions.get(i);
				GameMessages.Line line = step.move.line;
				int tileX = line.number("x", localX), tileY = line.number("y", localY);
				out.bits(16, index);
				out.bits(bits, tileX - localX & (1 << bits) - 1);
				out.bits(bits, tileY - localY & (1 << bits) - 1);
				out.bits(3, line.number("dir", 0) & 7);
				out.bits(1, step.info.isEmpty() ? 0 : 1);
				out.bits(16, line.number("type", 0));
				known.put(index, new int[] {line.number("type", 0), tileX, tileY});
				kept.add(index);
				if (!step.info.isEmpty()) {
					flagged.add(index);
					blocks.add(step);
				}
			}
			out.bits(16, 65535);
			out.endBits();
			order.clear();
			order.addAll(kept);
			for (int i = 0; i < flagged.size(); ++i) {
				info(out, blocks.get(i));
			}
			return out.bytes();
		}

		/** The info block: the mask, then 0x1 a hit, 0x8 an animation, 0x4 overhead text, in the reader's order. */
		static void info(GameMessages.Payload out, Step step) {
			Action say = null, anim = null, hit = null;
			for (Action action : step.info) {
				switch (action.kind) {
				case "say": say = action; break;
				case "anim": anim = action; break;
				default: hit = action; break;
				}
			}
			out.u8((hit != null ? 0x1 : 0) | (say != null ? 0x4 : 0) | (anim != null ? 0x8 : 0));
			if (hit != null) {
				out.u8(1);
				out.put("smart", (long) hit.line.number("type", 1));
				out.put("smart", (long) hit.line.number("damage", 0));
				out.put("smart", (long) hit.line.number("delay", 0));
				out.u8a(hit.line.args.containsKey("bar") ? 1 : 0);
				Players.bar(out, hit.line);
			}
			if (anim != null) {
				out.u16ale(anim.line.number("id", 65535));
				out.u8n(anim.line.number("delay", 0));
			}
			if (say != null) {
				out.put("str", say.line.text("text"));
			}
		}
	}
}
