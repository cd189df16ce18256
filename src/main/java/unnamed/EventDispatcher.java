/*
 * Moves a projectile under simple kinematics. setDestination solves for the constant horizontal
 * velocity and the vertical acceleration that land it on the target in the cycles left. setCycle
 * then advances position, velocity and animation frame by the elapsed cycles. Only the first
 * setDestination sets the launch vertical speed from the slope, so later calls bend the path
 * through acceleration alone. drawProjected draws the spot animation at the current frame.
 */
package unnamed;

/**
 * A projectile: a spot animation that flies from its source to a point or an actor. It waits
 * until endTick, then moves each cycle towards its destination so that it arrives at startTick,
 * climbing at its slope and falling under a constant acceleration. Ints are stored multiplied, as
 * their readers expect. Also holds the audio player that plays the client's sound.
 */
public class EventDispatcher extends RenderTarget {
	static PcmPlayer activePlayer;

	/** The spot animation shown. */
	int graphicId;
	/** The plane it flies on; read as entityId * -1766816905. */
	int entityId;
	/** The cycle it arrives (read * -1039953437) and the cycle it sets off (read * -135221413). */
	int startTick;
	int endTick;
	/** The slope it sets off at, in 1/256 of a turn, and its curve. */
	int slope;
	int arc;
	/** The actor it flies to and the actor it flies from, encoded as NPC index + 1 or -(player index) - 1; read * 1613876837 and * 1863287717. */
	int targetIndex;
	int linkedIndex;
	/** The point it flies to: read plane * -935780375, sourceY * 1926569083, sourceHeight * 429044921. */
	int plane;
	int sourceY;
	int sourceHeight;
	/** The last position of the tracked actor; stored * -1772434529 and * 842300941. */
	int targetX;
	int targetY;
	/** The height above the ground it starts at; read as heightOffset * -1690959867. */
	int heightOffset;
	/** The orientation it is drawn at, 0 to 2047; read as offset * -418607101. */
	int offset;
	/** Moving: set once its first destination is known. */
	boolean active;
	double x;
	double y;
	double level;
	double velocityX;
	double velocityY;
	double velocityZ;
	double speed;
	double acceleration;
	LabelHolder sequence;
	int frame;
	int frameCycle;

	EventDispatcher(int graphicId, int plane, int x, int y, int height, int startCycle, int endCycle, int slope, int arc, int linkedIndex, int targetIndex) {
		this.graphicId = graphicId;
		this.entityId = plane * -1276164537;
		this.x = (double) x;
		this.y = (double) y;
		this.level = (double) height;
		// The start cycle is stored in endTick and the arrival cycle in startTick, each scaled for
		// its readers.
		this.endTick = startCycle * 1009772755;
		this.startTick = endCycle * 1325677515;
		this.slope = slope;
		this.arc = arc;
		this.linkedIndex = linkedIndex * 840412205;
		this.targetIndex = targetIndex * -2035731603;
		this.heightOffset = height * -1993945907;
		this.active = false;
		int sequenceId = DefinitionLoader.loadDefinition(graphicId, 0).sequenceId * 1664339371;
		if (sequenceId != -1) {
			this.sequence = LazyDefinitionLoader.getSequenceDefinition(sequenceId, 329440870);
		}
	}

	/** Aims at the point so as to arrive there by its arrival cycle. */
	void setDestination(int x, int y, int height, int cycle, int guard) {
		// The target x, y and height are stored in plane, sourceY and sourceHeight.
		this.plane = x * -658790311;
		this.sourceY = y * -614309197;
		this.sourceHeight = height * -1310387831;
		// The + 1 counts the arrival cycle itself, so a call made on the arrival cycle divides by
		// 1, not 0.
		double cyclesLeft = (double) (this.startTick * -1039953437 - cycle + 1);
		this.velocityX = ((double) x - this.x) / cyclesLeft;
		this.velocityY = ((double) y - this.y) / cyclesLeft;
		this.speed = Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
		if (!this.active) {
			// 0.02454369 is 2π / 256, which turns slope units into radians.
			this.velocityZ = -this.speed * Math.tan((double) this.slope * 0.02454369D);
		}
		// This is h = h0 + v·t + a·t²/2 solved for a. With level 0, height 100, velocityZ -10 and
		// 10 cycles: a = 2 · (100 + 100) / 100 = 4.
		this.acceleration = 2.0D * ((double) height - this.level - this.velocityZ * cyclesLeft) / (cyclesLeft * cyclesLeft);
		this.active = true;
	}

	/** Moves on by the given number of cycles, turns to face where it flies and plays on. */
	void setCycle(int cycles, int guard) {
		this.x += this.velocityX * (double) cycles;
		this.y += this.velocityY * (double) cycles;
		// This is exact for constant acceleration, so one step of 2 cycles lands where two 1-cycle
		// steps would.
		this.level += this.velocityZ * (double) cycles + 0.5D * this.acceleration * (double) cycles * (double) cycles;
		this.velocityZ += this.acceleration * (double) cycles;
		// 325.949 is 2048 / 2π, which maps radians onto 2048 units. Adding 1024 turns it half
		// round and & 2047 wraps, so atan2 of 0 gives 1024.
		int orientation = (int) (Math.atan2(this.velocityX, this.velocityY) * 325.949D) + 1024 & 2047;
		this.offset = orientation * 335452843;
		if (this.sequence != null && this.sequence.frames != null) {
			this.frameCycle += cycles;
			// Leftover cycles carry into the next frame, and the frame wraps to 0 at the end.
			while (this.frameCycle > this.sequence.durations[this.frame]) {
				this.frameCycle -= Math.max(1, this.sequence.durations[this.frame]);
				++this.frame;
				if (this.frame >= this.sequence.frames.length) {
					this.frame = 0;
				}
			}
		}
	}

	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		Model model = DefinitionLoader.loadDefinition(this.graphicId, 0).getTransformedModel(this.frame, -1645317392);
		if (model != null) {
			model.drawProjected(orientation, camera, x, y, z, tag);
		}
	}
}
