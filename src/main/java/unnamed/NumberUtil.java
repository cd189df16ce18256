/*
 * Keeps an actor's state as multiplied ints and moves it one cycle at a time. pushStep queues
 * tiles at the head of the path. updateMovement then steps towards the oldest tile, or follows a
 * forced move, faces the walk direction or the target, turns, and picks the movement sequence.
 * drawProjected poses the model through getModel and draws the started spot animations on top of
 * it. addSpotAnimation keeps graphicsCount in step with the spot animation table and posts an
 * event on each change.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GraphicsCountChanged;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.SpotAnimationChanged;

/**
 * What players and NPCs share: where they stand and how they move, the sequences they play, the
 * text, tint, hitsplats, health bars and spot animations shown on them. The scene draws an actor
 * as its model, posed for the sequences it plays, with its spot animations. Ints are stored
 * multiplied, as their readers expect. Also some string-length statics for packet sizes.
 */
public abstract class NumberUtil extends RenderTarget {
	/** Fine position, in 1/128 of a tile: read x * 1263197461 and y * -1883460543. */
	int x;
	int y;
	/** Size in tiles, 1 for a player; read as size * -1333056533. */
	int size = 1 * -909007677;
	/** The rendered orientation, 0 to 2047; read as orientation * 1878862993. */
	int orientation;
	/** The orientation turned towards; read as currentDirection * 669357539. */
	int currentDirection;
	/**
	 * A forced move: to targetTile by moveEndCycle, then to moveEnd by exactMoveEndCycle, facing
	 * movementDirection. Read as targetTileX * -2105255121 (times 128: 1110284160), targetTileY *
	 * 449410347, moveEndX * -1219906741, moveEndY * -1659660813, moveEndCycle * 25524425,
	 * exactMoveEndCycle * -223640757 and movementDirection * -2041449087.
	 */
	int targetTileX;
	int targetTileY;
	int moveEndX;
	int moveEndY;
	int moveEndCycle;
	int exactMoveEndCycle;
	int movementState;
	int movementDirection;
	/** The tiles still to walk, newest first; read as pathLength * -6991657. */
	int pathLength;
	/**
	 * Index 0 holds the newest tile. stepAlongPath walks to index pathLength - 1, the oldest.
	 */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	/** The speed of each step of the path. */
	MoveSpeed[] movementSpeeds = new MoveSpeed[10];
	/**
	 * The sequence chosen for standing or moving, with its frame, frame cycle and loop count:
	 * read as targetId * 449533137, frameIndex * 1662201195, subCounter * 2107627165 and
	 * subCounter2 * -237232541.
	 */
	int targetId = 1275692081 * -1;
	int frameIndex;
	int subCounter;
	int subCounter2;
	/**
	 * The animation played over the movement, with its frame, frame cycle, start delay, loop count
	 * and the path length when it began: read as animationId * -614178723, frameSlot * 965082429,
	 * frameAccumulator * -582427341, animationPause * 1189537915, remainingTicks * -248982931 and
	 * holdTicks * -1473501671.
	 */
	int animationId = -706841611 * -1;
	int frameSlot;
	int frameAccumulator;
	int animationPause;
	int remainingTicks;
	int holdTicks;
	/** The animation's frame asks for the model to be rebuilt. */
	boolean dirty;
	/** The stand, turn, walk, run and crawl sequences; each stored multiplied, as set. */
	int idleSequence = 1121813349 * -1;
	int turnLeftSequence = -1369418505 * -1;
	int turnRightSequence = -17684663 * -1;
	int walkSequence = -1433310077 * -1;
	int walkBackSequence = 990256271 * -1;
	int walkLeftSequence = -341231581 * -1;
	int walkRightSequence = 1839459633 * -1;
	int runSequence = 107842661 * -1;
	int runBackSequence = -1743210263 * -1;
	int runLeftSequence = 482686611 * -1;
	int runRightSequence = 2049394695 * -1;
	int crawlSequence = 812055989 * -1;
	int crawlBackSequence = 1029240711 * -1;
	int crawlLeftSequence = 667107005 * -1;
	int crawlRightSequence = -243958783 * -1;
	/**
	 * The actor interacted with: an NPC index, or a player index plus 32768; -1 for none. Read as
	 * targetIndex * 871522609.
	 */
	int targetIndex = -1681434671 * -1;
	String overheadText;
	/** Cycles the overhead text stays; read as overheadTextCycle * -2071720493. */
	int overheadTextCycle;
	/** Read as textColor * -874874295 and textEffect * 1800912803. */
	int textColor;
	int textEffect;
	boolean isAutoChat;
	int[] chatColors;
	/**
	 * A colour tint from tintStartCycle to tintEndCycle (read * 4956849 and * -381863317), towards
	 * the given hue, saturation and luminance by amount.
	 */
	int tintStartCycle;
	int tintEndCycle;
	byte tintHue;
	byte tintSaturation;
	byte tintLuminance;
	byte tintAmount;
	/** The ground height it was last added to the scene at; read as height * -1427353479. */
	int height;
	/** The cycle it was last added to the scene; read as lastCycle * 1576971995. */
	int lastCycle;
	/** Standing still in a crowd, so its movement is not animated. */
	boolean idle;
	boolean renderFlag;
	/** Spot animations by slot, and how many there are (read * 1325812199). */
	NodeHashTable spotAnimations = new NodeHashTable(4);
	/**
	 * Only addSpotAnimation changes this count. It goes down when a slot is cleared and up when
	 * one is filled.
	 */
	int graphicsCount;
	/**
	 * updateHealthBar keeps at most one bar per definition in this deque.
	 */
	NodeDeque healthBars = new NodeDeque();
	/** Four hitsplat slots: both type/value pairs and the cycle each is shown from. */
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	/** How far the model last drawn reached above the ground, for what is drawn over its head. */
	int modelHeight = 200;

	/** Ready to be shown: a player with its appearance, an NPC with its definition. */
	abstract boolean isVisible(int guard);

	/** The model posed for the sequences the actor plays now; null while its parts are loading. */
	abstract Model getModel(int guard);

	/** The played sequence (the animation over the movement), or null when there is none. */
	LabelHolder getAnimation() {
		int id = this.animationId * -614178723;
		// A nonzero start delay hides the sequence until it begins, just as id -1 does.
		if (id == -1 || this.animationPause * 1189537915 != 0) {
			return null;
		}
		return LazyDefinitionLoader.getSequenceDefinition(id, 0);
	}

	/** The stand or move sequence, or null while the actor stands idle in a crowd. */
	LabelHolder getMovement() {
		int id = this.targetId * 449533137;
		// An idle actor in a crowd gives null, so its model is posed without a movement sequence.
		if (id == -1 || this.idle) {
			return null;
		}
		return LazyDefinitionLoader.getSequenceDefinition(id, 0);
	}

	/** Draws the model, then the spot animations that have started, each at its height above the feet. */
	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		Model model = this.getModel(0);
		// Without a model nothing is drawn, spot animations included, and modelHeight keeps its
		// last value.
		if (model == null) {
			return;
		}
		model.prepare();
		// Updated on every draw, from the model prepared just above.
		this.modelHeight = model.height * 776464435;
		model.drawProjected(orientation, camera, x, y, z, tag);
		// The cycle is read once and compared against every effect's start.
		int cycle = client.cycle * 271071563;
		for (Object node : this.spotAnimations) {
			SpotAnimData spot = (SpotAnimData) node;
			int id = spot.getId();
			// An id of -1 marks an empty slot. An effect whose offset cycle is still ahead is
			// skipped, so a delayed graphic shows up only once client.cycle reaches that offset.
			if (id == -1 || cycle < spot.offset * -1381954875) {
				continue;
			}
			Model effect = DefinitionLoader.loadDefinition(id, 0).getTransformedModel(spot.getFrame(), -1645317392);
			if (effect != null) {
				// Subtracting getHeight from y draws the effect that far above the actor's own
				// point.
				effect.drawProjected(orientation, camera, x, y - spot.getHeight(), z, tag);
			}
		}
	}

	/**
	 * Where the actor stands in the top-level scene, in fine units: its own position in the
	 * top-level view, or, in a sub-world, that position turned and moved with the world entity
	 * that carries the sub-world (as RenderContext.drawProjected draws it).
	 */
	Coord pointOf(Actor view, byte guard) {
		int x = this.x * 1263197461;
		int y = this.y * -1883460543;
		// The top-level view uses the position as it stands. A sub-world position is relative to
		// the sub-world's own grid.
		if (!view.isTopLevel((byte) 0)) {
			ArchiveProvider entity = SceneHolder.scene.subWorlds[view.id * 2142034745];
			if (entity != null) {
				// Masking keeps the table index within 0 to 2047, even when the stored rotation is
				// negative.
				int rotation = entity.rotation * -293479555 & 2047;
				int sin = TrigTables.SIN_TABLE[rotation];
				int cos = TrigTables.COS_TABLE[rotation];
				// The offset is taken from the sub-world's centre. sizeX tiles of 128 fine units,
				// halved, gives sizeX * 64.
				int dx = x - view.sizeX * 1019381583 * 64;
				int dy = y - view.sizeY * 1628317125 * 64;
				// Turns the offset by the entity's rotation and adds the entity's position. The >>
				// 16 takes out the fixed-point scale of the trig table values.
				x = entity.x * -323233339 + (cos * dx + sin * dy >> 16);
				y = entity.y * 1530400209 + (cos * dy - sin * dx >> 16);
			}
		}
		return new Coord(view.plane * -1735177445, x, y);
	}

	/** Adds an update to the health bar of the given id, making the bar on first use. */
	void updateHealthBar(int barId, int cycle, int startDelay, int duration, int health, int targetHealth, byte guard) {
		HealthBarDefinition barDefinition = HealthBarDefinition.get(barId);
		HealthBar bar = null;
		// A bar matches only when it holds the very definition object that get returned. Because
		// of this, repeated calls with one barId feed the same bar.
		for (HealthBar each = (HealthBar) this.healthBars.firstNode(); each != null; each = (HealthBar) this.healthBars.pollNext()) {
			if (each.definition == barDefinition) {
				bar = each;
				break;
			}
		}
		if (bar == null) {
			bar = new HealthBar(barDefinition);
			this.healthBars.add(bar);
		}
		// The update is given cycle + startDelay as its time, so a delayed update queues behind
		// the current one.
		bar.addUpdate(cycle + startDelay, health, targetHealth, duration, (byte) 0);
	}

	/**
	 * Unlinks only the first bar with that definition. When the actor has none, nothing happens.
	 */
	void removeHealthBar(int barId, byte guard) {
		HealthBarDefinition barDefinition = HealthBarDefinition.get(barId);
		for (HealthBar each = (HealthBar) this.healthBars.firstNode(); each != null; each = (HealthBar) this.healthBars.pollNext()) {
			if (each.definition == barDefinition) {
				each.removeFromList();
				return;
			}
		}
	}

	/** Puts a tile to walk at the head of the path, which keeps the ten newest tiles. */
	void pushStep(int tileX, int tileY, MoveSpeed speed) {
		// The count stops growing at 9. From then on the shift below pushes the oldest tile past
		// the counted range.
		if (this.pathLength * -6991657 < 9) {
			this.pathLength += -1505451289;
		}
		// Shifts from the end downwards, so no entry is overwritten before it has been copied up a
		// place.
		for (int i = this.pathLength * -6991657; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.movementSpeeds[i] = this.movementSpeeds[i - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.movementSpeeds[0] = speed;
	}

	/** How far an actor turns in a cycle, in 1/2048 of a full turn. */
	static final int TURN_STEP = 32;

	/**
	 * The actor's movement for one cycle, before ActorUpdater.updateActor: the forced move while it
	 * lasts (to targetTile by moveEndCycle, then to moveEnd by exactMoveEndCycle), else a step
	 * along the path; then it faces the way it walks or its target, turns, and picks the sequence
	 * it stands, turns or moves with. view is the world view the actor is listed in.
	 */
	void updateMovement(Actor view) {
		int cycle = client.cycle * 271071563;
		int fromX = this.x * 1263197461;
		int fromY = this.y * -1883460543;
		// forced stays true through both legs of a forced move, so the actor then faces neither
		// its walk direction nor its target. speed stays NORMAL, so a forced move that shifts the
		// actor still picks the walk sequences.
		boolean forced = true;
		MoveSpeed speed = MoveSpeed.NORMAL;
		// Before moveEndCycle the first leg runs. Up to and including exactMoveEndCycle the second
		// leg runs. After that the actor walks the path.
		if (cycle < this.moveEndCycle * 25524425) {
			WorldMapMaskCache.updateMovementTowardsTarget(this, (byte) 0);
		} else if (cycle <= this.exactMoveEndCycle * -223640757) {
			this.moveToForcedEnd(cycle);
		} else {
			forced = false;
			speed = this.stepAlongPath();
		}
		int dx = this.x * 1263197461 - fromX;
		int dy = this.y * -1883460543 - fromY;
		// A jump to a far tile makes stepAlongPath return null. That jump is then neither animated
		// as a move nor allowed to turn the actor.
		boolean moved = speed != null && (dx != 0 || dy != 0);
		// signum keeps only the direction. For example, dx 6 and dy -6 become (1, -1), which faces
		// 1792, between south (0) and east (1536).
		int travel = moved ? orientationTowards(Integer.signum(dx), Integer.signum(dy)) : 0;
		if (!forced) {
			if (moved) {
				this.currentDirection = travel * -1399433269;
			}
			// Runs after the walk direction is set, so a target in view wins over the way walked.
			this.faceTarget(view);
		}
		// Turning runs every cycle, forced move or not, so the orientation eases towards
		// currentDirection.
		int turned = this.turnTowardsDirection();
		this.pickMovementSequence(moved, speed, travel, turned);
	}

	/**
	 * The forced move's second leg: from where the first leg left the actor to the centre of
	 * moveEnd, closing the gap evenly over the cycles left until exactMoveEndCycle, as
	 * WorldMapMaskCache.updateMovementTowardsTarget does for the first leg.
	 */
	void moveToForcedEnd(int cycle) {
		// Never 0, so the division is defined. On the final cycle, when cycle equals
		// exactMoveEndCycle, the whole remaining gap is closed. For example, a gap of 300 with 3
		// cycles left moves 100 now.
		int remainingCycles = Math.max(1, this.exactMoveEndCycle * -223640757 - cycle);
		// Half the footprint in fine units, so the actor ends on the centre of its size-by-size
		// area.
		int half = this.size * -1333056533 * 64;
		int endX = this.moveEndX * -1219906741 * 128 + half;
		int endY = this.moveEndY * -1659660813 * 128 + half;
		// Integer division drops the remainder, and later cycles, with fewer left, make it up.
		this.x += (endX - this.x * 1263197461) / remainingCycles * -1156806083;
		this.y += (endY - this.y * -1883460543) / remainingCycles * 384132033;
		this.movementState = 0;
		this.currentDirection = this.movementDirection * -486374325;
	}

	/**
	 * A step towards the oldest tile of the path, pathX/pathY[pathLength - 1], which is dropped
	 * once its centre is reached (and counts down holdTicks, the steps an animation waits for).
	 * As ArchiveProvider.stepTowardWaypoint steps a world entity: speedFactor times 4 fine units a
	 * cycle (6 with three tiles waiting, 8 with four or more), each axis stopping at the centre; a
	 * tile more than ceil(speedFactor) tiles away is jumped to. Returns the speed walked at, or
	 * null when there is no path or the actor was put on the tile.
	 */
	MoveSpeed stepAlongPath() {
		int length = this.pathLength * -6991657;
		if (length <= 0) {
			return null;
		}
		// The speed sits at the same index as the tile it was queued with.
		MoveSpeed speed = this.movementSpeeds[length - 1];
		if (speed == null) {
			// A player whose speed the server never sent walks.
			speed = MoveSpeed.NORMAL;
		}
		int half = this.size * -1333056533 * 64;
		int targetX = this.pathX[length - 1] * 128 + half;
		int targetY = this.pathY[length - 1] * 128 + half;
		int x = this.x * 1263197461;
		int y = this.y * -1883460543;
		// For example, speedFactor 1.0 gives a reach of 128 units, one tile, and 1.5 rounds up to
		// 256.
		int reach = (int) Math.ceil(speed.speedFactor) * 128;
		boolean walked = Math.abs(targetX - x) <= reach && Math.abs(targetY - y) <= reach;
		if (walked) {
			// For example, speedFactor 1.0 with 5 tiles queued moves 8 units a cycle, against 4
			// with one or two queued.
			int step = (int) (speed.speedFactor * (length > 3 ? 8 : length > 2 ? 6 : 4));
			// Each axis is clamped at its target, so the actor never overshoots, and a diagonal
			// step moves both axes at once.
			x = x < targetX ? Math.min(x + step, targetX) : Math.max(x - step, targetX);
			y = y < targetY ? Math.min(y + step, targetY) : Math.max(y - step, targetY);
		} else {
			x = targetX;
			y = targetY;
		}
		this.x = x * -1156806083;
		this.y = y * 384132033;
		// A jump always lands on the tile, so that tile is dropped in the same cycle.
		if (x == targetX && y == targetY) {
			this.pathLength -= -1505451289;
			// holdTicks counts down once per tile reached and never goes below 0.
			if (this.holdTicks * -1473501671 > 0) {
				this.holdTicks -= 576575017;
			}
		}
		return walked ? speed : null;
	}

	/**
	 * Faces the actor interacted with while it is in the view: the low 16 bits of targetIndex hold
	 * an NPC index, or a player index + 32768 (the sync readers store the 24-bit value they read,
	 * and -1 for none).
	 */
	void faceTarget(Actor view) {
		int target = this.targetIndex * 871522609;
		if (target == -1) {
			return;
		}
		int index = target & 0xffff;
		NumberUtil other = null;
		// Indices below 32768 are NPC slots. The rest, less 32768, are player slots, checked
		// against the players array length.
		if (index < 32768) {
			other = view.npcs[index];
		} else if (index - 32768 < view.players.length) {
			other = view.players[index - 32768];
		}
		// An actor that is missing, or that is this actor itself, leaves currentDirection
		// unchanged.
		if (other == null || other == this) {
			return;
		}
		int dx = other.x * 1263197461 - this.x * 1263197461;
		int dy = other.y * -1883460543 - this.y * -1883460543;
		// When both stand on the same point there is no direction to face, so currentDirection is
		// left as it was.
		if (dx != 0 || dy != 0) {
			this.currentDirection = orientationTowards(dx, dy) * -1399433269;
		}
	}

	/** The orientation that faces along dx, dy: 0 faces south (-y), 512 west, 1024 north, 1536 east. */
	static int orientationTowards(int dx, int dy) {
		// atan2 of the negated deltas puts 0 at south. Multiplying by 1024 / PI turns radians into
		// 2048ths of a turn, and & 2047 wraps negatives. For example, east (1, 0) gives -512,
		// which becomes 1536.
		return (int) Math.round(Math.atan2(-dx, -dy) * 1024.0 / Math.PI) & 2047;
	}

	/**
	 * Turns the orientation at most TURN_STEP towards currentDirection, the short way round (half
	 * a turn goes clockwise); returns the signed turn made, positive clockwise seen from above.
	 */
	int turnTowardsDirection() {
		int orientation = this.orientation * 1878862993;
		// After masking, delta runs from 0 to 2047, and above 1024 it becomes negative, the
		// shorter way. For example, orientation 2000 and direction 100 give delta 148, a turn of
		// 32, and a new orientation of 2032.
		int delta = this.currentDirection * 669357539 - orientation & 2047;
		if (delta > 1024) {
			delta -= 2048;
		}
		int turn = Math.max(-TURN_STEP, Math.min(TURN_STEP, delta));
		if (turn != 0) {
			// Written only when the actor turns, with the sum wrapped back into 0 to 2047.
			this.orientation = (orientation + turn & 2047) * 1602491505;
		}
		return turn;
	}

	/**
	 * Picks the sequence the actor stands, turns or moves with (targetId), and starts it at its
	 * first frame when it changes. Moving, the speed picks the kind (below 1 crawl, 2 or more run,
	 * else walk; a forced move walks) and the way moved, against the way faced, picks forward,
	 * right, back or left (orientations grow clockwise: +512 is to the right); a missing one falls
	 * back to the kind's forward one, then to the walk, then to the stand. Turning on the spot
	 * plays the turn sequence of its side, else the stand.
	 */
	void pickMovementSequence(boolean moved, MoveSpeed speed, int travel, int turned) {
		int stand = this.idleSequence * -990054803;
		int sequence = stand;
		if (moved) {
			// 0 is walk, 1 is run and 2 is crawl, matching the kinds that moveSequence takes.
			int kind = speed.speedFactor >= 2.0F ? 1 : speed.speedFactor < 1.0F ? 2 : 0;
			// Adding 256 centres each quarter on its side. For example, travelling 1536 while
			// facing 1024 gives (512 + 256) / 512 = 1, the right side. When no target is faced,
			// currentDirection equals travel, so the side is forward.
			sequence = this.moveSequence(kind, (travel - this.currentDirection * 669357539 + 256 & 2047) / 512);
			if (sequence == -1) {
				sequence = this.moveSequence(kind, 0);
			}
			if (sequence == -1) {
				sequence = this.walkSequence * 1421034027;
			}
			if (sequence == -1) {
				sequence = stand;
			}
		} else if (turned != 0) {
			// A positive turn is clockwise and picks the right-turn sequence.
			sequence = turned > 0 ? this.turnRightSequence * 1724349177 : this.turnLeftSequence * -63394617;
			if (sequence == -1) {
				sequence = stand;
			}
		}
		// The frame counters reset only when the sequence changes, so a sequence that goes on
		// keeps its place.
		if (sequence != this.targetId * 449533137) {
			this.targetId = sequence * 1275692081;
			this.frameIndex = 0;
			this.subCounter = 0;
			this.subCounter2 = 0;
		}
	}

	/** The sequence of a kind of move (0 walk, 1 run, 2 crawl) to a side (0 forward, 1 right, 2 back, 3 left). */
	int moveSequence(int kind, int side) {
		// kind * 4 + side picks a case. For example, run back is 1 * 4 + 2 = 6, and crawl left,
		// 11, falls to default.
		switch (kind * 4 + side) {
		case 0:
			return this.walkSequence * 1421034027;
		case 1:
			return this.walkRightSequence * -569488431;
		case 2:
			return this.walkBackSequence * -216563089;
		case 3:
			return this.walkLeftSequence * -786090101;
		case 4:
			return this.runSequence * -667662995;
		case 5:
			return this.runRightSequence * -104225353;
		case 6:
			return this.runBackSequence * 649568089;
		case 7:
			return this.runLeftSequence * -1337698405;
		case 8:
			return this.crawlSequence * -591542115;
		case 9:
			return this.crawlRightSequence * -493190143;
		case 10:
			return this.crawlBackSequence * 173481527;
		default:
			return this.crawlLeftSequence * 35925141;
		}
	}

	int getX(int guard) {
		return this.x * 1263197461;
	}

	int getY(int guard) {
		return this.y * -1883460543;
	}

	int getSize(int guard) {
		return this.size * -1333056533;
	}

	NodeHashTable getLinkedEffects(byte guard) {
		return this.spotAnimations;
	}

	/** Puts a spot animation in the slot, replacing the one there; id -1 only clears the slot. */
	void addSpotAnimation(int slot, int id, int height, int delay, int guard) {
		// The slot number is the table key, so a slot holds one spot animation at most.
		SpotAnimData previous = (SpotAnimData) this.spotAnimations.lookupNode((long) slot);
		if (previous != null) {
			previous.removeFromList();
			this.graphicsCount -= -1926186537;
			this.onGraphicsCountChanged(slot);
		}
		if (id != -1) {
			SpotAnimData spotAnim = new SpotAnimData(id, height, client.cycle * 271071563 + delay, 0);
			this.spotAnimations.insertNode(spotAnim, (long) slot);
			// Replacing an effect in a filled slot leaves the count as it was but posts two
			// GraphicsCountChanged events.
			this.graphicsCount += -1926186537;
			this.onGraphicsCountChanged(slot);
		}
	}

	/** Shows a hitsplat from cycle + delay in the slot whose splat started longest ago. */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		int slot = 0;
		for (int i = 1; i < 4; ++i) {
			// The strict < keeps the lowest slot on ties. For example, cycles 50, 20, 30, 20 give
			// slot 1.
			if (this.hitSplatCycles[i] < this.hitSplatCycles[slot]) {
				slot = i;
			}
		}
		this.hitSplatTypes[slot] = type;
		this.hitSplatValues[slot] = value;
		this.hitSplatTypes2[slot] = type2;
		this.hitSplatValues2[slot] = value2;
		this.hitSplatCycles[slot] = cycle + delay;
	}

	/** Turns at once to the orientation it was told to face. */
	void updateIdleAnimation(short guard) {
		// Snaps the orientation in one go, with no TURN_STEP limit.
		this.orientation = this.currentDirection * 669357539 * 1602491505;
	}

	void animationChanged(int index) {
		client.post(new AnimationChanged(this));
	}

	void interactingChanged(int index) {
		client.post(new InteractingChanged(this));
	}

	void overheadTextChanged(int index) {
		client.post(new OverheadTextChanged(this, this.overheadText));
	}

	void spotAnimationChanged(int index) {
		client.post(new SpotAnimationChanged(this));
	}

	/**
	 * addSpotAnimation posts this with the slot as index.
	 */
	void onGraphicsCountChanged(int index) {
		client.post(new GraphicsCountChanged(this, index));
	}

	/** The bytes a string takes in a packet: one a character, and the closing 0. */
	static int encodedLength(String text, int guard) {
		// For example, "abc" takes 4 bytes.
		return text.length() + 1;
	}

	static int stringLength(String text, int guard) {
		return text.length() + 1;
	}

	/** A name's encoded length, as its packet size counts it. */
	static int mix(int encodedLength, int guard) {
		// Returns its argument unchanged.
		return encodedLength;
	}
}
