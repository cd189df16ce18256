/*
 * Pulls PCM audio from a tree of AbstractPcmStream objects and feeds it to an output device whose
 * open, seek, pause, resume, position and frame hooks have empty bodies here. The update family
 * (update, updateFast, updateSlow, updateLazy, runWithFlag) reads the device position, picks a
 * fill target, calls mixSamples in 256-frame blocks into buffer and calls onFrame after each
 * block. mixSamples mixes the output stream and, when its budget runs out, walks the stream tree
 * through eight bucket lists (heads/tails) filled by enqueue. The static mixer, executor,
 * sampleRate and stereo are shared by all instances; the close methods take this player out of the
 * mixer's two slots and shut the executor down once both are empty. queueLocation, setHandler and
 * loadConfig are static helpers that use none of the audio state.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * Every read and write of the int and long state fields below goes through a fixed constant
 * factor, so a change that drops or alters one of those factors changes the stored value. The
 * update and close methods and the output setters synchronize on the instance, so the output
 * stream and buffer cannot change in the middle of an update pass.
 */
public class PcmPlayer implements RSPcmPlayer
{
	/**
	 * Pool whose players array has two slots; the close methods null this player's slot and tear
	 * down the shared executor once neither slot is filled.
	 */
	public static PlayerPool mixer;
	public static final int maxChannels = 10;
	/**
	 * Written only by setSampleRate and setRateChecked, for rates from 8000 to 48000 inclusive;
	 * mixSamples and the catch-up loops in the update methods read it back through their own
	 * factors.
	 */
	public static int sampleRate;
	/** Whether the output is interleaved stereo; set together with sampleRate. */
	public static boolean stereo;
	/**
	 * Time at which the update methods next rebalance readOffset and pending from the measured
	 * lag; each time it passes, it is set 2000 past the current time.
	 */
	long nextDeadline;
	/**
	 * Frame buffer handed to mixSamples. The close methods set it to null, and every update method
	 * then returns at once.
	 */
	public int[] buffer;
	/**
	 * Root stream. mixSamples enqueues it first and then asks it to fill the buffer; the drain
	 * methods skip it forward so it keeps pace without rendering.
	 */
	AbstractPcmStream output;
	/**
	 * Cap on the running total of channel counts in one mixSamples priority pass; once the total
	 * reaches it, the pass ends.
	 */
	int limit = -778697568;
	public static ScheduledExecutorService executor;
	/**
	 * Returned by readPosition and the other position getters. The update methods grow it whenever
	 * the fill target plus one 256-frame block no longer fits, and they pass the new value to
	 * onSeek.
	 */
	public int position;
	public int writeOffset;
	int readOffset;
	/**
	 * Eight singly linked lists chained through next2; enqueue places a stream in list position >>
	 * 5, and tails holds each list's last node so that appending takes constant time.
	 */
	AbstractPcmStream[] heads;
	/**
	 * Largest drop from lastPosition to the current position seen in the current 2000-unit window;
	 * it is reset to zero when the window closes.
	 */
	int lag;
	int pending;
	int lastPosition;
	static final int PRIORITY = 71;
	AbstractPcmStream[] tails;
	static final int SHIFT = 4;
	/**
	 * Counts down by the frames mixed or skipped; the priority pass in mixSamples runs only when
	 * it is zero or below, and each run adds a block of budget derived from sampleRate.
	 */
	int budget;
	/**
	 * Time of the last mixSamples call; the update methods compare it with the current time to
	 * skip the output forward when mixing has fallen behind.
	 */
	long lastTick = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 3463861658857564491L;
	/**
	 * Zero means no pending reopen. A nonzero value, set 2000 past a failure, makes the update
	 * methods return until that time passes, then call onSeek and clear it.
	 */
	long retryDeadline = 0L;
	/**
	 * Set by the constructor, by the resume paths and whenever position grows. While set, the next
	 * window only clears it and skips the lag-based readOffset change, so a fresh or reopened
	 * device is not judged by stale lag.
	 */
	boolean dirty;

	/**
	 * Builds an ObjectStack from the arguments as given and appends it to the ground-item deque at
	 * [level][x][y], then calls renderLine for that tile.
	 */
	static void queueLocation(int level, int x, int y, int locType, int plane, int ctrlX, int ctrlY,
                                    int time, int type, boolean mirror, int commandId) {
		try {
			ObjectStack setter = new ObjectStack();
			setter.id = locType * -247273113;
			setter.quantityChanged(plane * 203441303 * 705133351);
			setter.quantity = plane * 705133351;
			setter.setLevel(ctrlX, 2140835291);
			setter.x1 = -427038289 * (ctrlY + client.baseX * -2144931763);
			setter.y1 = (-2144931763 * client.baseX + time) * 939540421;
			setter.flags = type * -1663843815;
			setter.enabled = mirror;
			// The deque for a tile is created on first use, so tiles with nothing queued hold
			// null.
			if(SceneHolder.scene.groundItems[level][x][y] == null) {
				SceneHolder.scene.groundItems[level][x][y] = new NodeDeque();
			}

			SceneHolder.scene.groundItems[level][x][y].add(setter);
			WorldMapRenderer.renderLine(level, x, y, -586238785);
		} catch (RuntimeException e) {
			// Each method here wraps a RuntimeException with a short tag string before rethrowing;
			// the other catch blocks below do the same.
			throw ExceptionWrapper.wrap(e, "bv.kj(" + ')');
		}
	}
	
	public void startup(int plane) throws Exception {
	}

	/**
	 * The flag 1613233697 never equals 2002958201, so none of the guard branches in runWithFlag
	 * fire on this path; when the client is in low-CPU mode, no audio is pumped at all.
	 */
	public final synchronized void updateIfActive(int step) {
		if (!((RSClient) ClientHolder.instance).isLowCpu()) {
			runWithFlag(1613233697);
		}
	}
	
	protected void onOpen() throws Exception {
	}

	/**
	 * Lets the output advance by sampleCount frames without rendering them: the budget drops by
	 * the same amount and is clamped at zero, so the next mixSamples call does not see a large
	 * negative balance.
	 */
	final void drain(int sampleCount) {
		this.budget -= sampleCount * -630904667;
		if (this.budget * 494305069 < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.skip(sampleCount);
		}

	}

	/**
	 * A spriteId of 934513648 or more throws before the slot is detached; the exception is then
	 * wrapped. The executor is shut down before the static fields are cleared, and onPause runs
	 * even when the mixer is already null.
	 */
	public final synchronized void close(int spriteId) {
		try {
			if (null != mixer) {
				boolean empty = true;

				for (int slot = 0; slot < 2; ++slot) {
					if (spriteId >= 934513648) {
						throw new IllegalStateException();
					}

					// Detaching comes first, so a player sitting in both slots leaves both empty
					// before the emptiness check reads the slot.
					if (this == mixer.players[slot]) {
						if (spriteId >= 934513648) {
							throw new IllegalStateException();
						}

						mixer.players[slot] = null;
					}

					if (null != mixer.players[slot]) {
						if (spriteId >= 934513648) {
							throw new IllegalStateException();
						}

						empty = false;
					}
				}

				if (empty) {
					if (spriteId >= 934513648) {
						throw new IllegalStateException();
					}

					executor.shutdownNow();
					executor = null;
					mixer = null;
				}
			}

			onPause(-761877080);
			// A null buffer makes every later update call return immediately, so the player goes
			// silent even if something still calls it.
			this.buffer = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.bi(" + ')');
		}
	}

	/**
	 * Same as drain, but the output is skipped only when newBudget is 138550330, and a negative
	 * budget with any other value throws. Every caller in this file passes 138550330.
	 */
	final void drainBudget(int delta, int newBudget) {
		try {
			this.budget -= delta * -630904667;
			if (this.budget * 494305069 < 0) {
				if (newBudget != 138550330) {
					throw new IllegalStateException();
				}

				this.budget = 0;
			}

			if (null != this.output) {
				if (newBudget != 138550330) {
					return;
				}

				this.output.skip(delta);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.ba(" + ')');
		}
	}
	
	/**
	 * Clears n frames (2n ints when stereo), charges n against the budget, and when the budget is
	 * used up runs a priority pass over the stream tree before the output fills buf. Bits 0 to 7
	 * of levelBits mark lists still to visit; level counts down from 7. For level 3, list 3 is
	 * read with cap 0. For level -1, level & 3 gives list 3 and -(-1 >> 2) gives cap 1. For level
	 * -5 it is list 3 with cap 2. The inner loop's mask keeps bits listIndex and listIndex + 4, so
	 * each step visits a list and then the one four above it with the cap raised by one.
	 */
	final void mixSamples(int[] buf, int n) {
		int numSamples = n;
		if (PcmPlayer.stereo) {
			numSamples = n << 1;
		}

		ArrayUtils.clear(buf, 0, numSamples);
		this.budget -= -630904667 * n;
		if (this.output != null && 494305069 * this.budget <= 0) {
			this.budget += (228258009 * sampleRate >> 4) * -630904667;
			ClientUtil.resetChildren(this.output, 1908706038);
			this.enqueue(this.output, this.output.getMaxVolume(), -1031606940);
			int totalEnqueued = 0;
			int levelBits = 255;

			label237:
			for (int level = 7; 0 != levelBits; --level) {
				int listIndex;
				int priorityCap;
				if (level < 0) {
					listIndex = level & 3;
					priorityCap = -(level >> 2);
				} else {
					listIndex = level;
					priorityCap = 0;
				}

				for (int bitPtr = levelBits >>> listIndex & 286331153; 0 != bitPtr; bitPtr >>>= 4) {
					if ((bitPtr & 1) != 0) {
						levelBits &= ~(1 << listIndex);
						AbstractPcmStream prev = null;

						for (AbstractPcmStream cur = this.heads[listIndex]; null != cur; ) {
							AbstractSound handlerRef = cur.mixer;
							// A stream whose sound has already been charged more than the current
							// cap is left in place, and its list bit is set again so a later level
							// with a higher cap comes back to it.
							if (handlerRef != null && handlerRef.soundId > priorityCap) {
								levelBits |= 1 << listIndex;
								prev = cur;
								cur = cur.next2;
								continue;
							}

							// Each mixed stream adds its channel count both to the pass total and
							// to its sound's soundId. The soundId is what the cap test compares,
							// so a sound that has already used many channels waits for higher
							// caps.
							cur.active = true;
							int drainSamples = cur.getChannelCount();
							totalEnqueued += drainSamples;
							if (handlerRef != null) {
								handlerRef.soundId += drainSamples;
							}

							// Hitting the channel limit ends the whole pass; streams still in the
							// lists are unlinked by the cleanup loop that follows.
							if (totalEnqueued >= -1310725203 * this.limit) {
								break label237;
							}

							AbstractPcmStream child = cur.getClone();
							if (child != null) {
								int positionRef = cur.position;

								while (null != child) {
									// Children are queued at the parent position scaled by their
									// own maximum volume over 256. For example, a parent at 200
									// and a child maximum of 128 give 100, which goes to list 100
									// >> 5 = 3. Positions must stay below 256, or position >> 5
									// leaves the eight lists.
									this.enqueue(child, positionRef * child.getMaxVolume() >> 8, -1041196741);
									child = cur.getPrevious2();
								}
							}

							AbstractPcmStream nextInList = cur.next2;
							cur.next2 = null;
							// Unlinks the mixed stream; when it was the last node, the list tail
							// falls back to prev, or to null when the list is now empty.
							if (null == prev) {
								this.heads[listIndex] = nextInList;
							} else {
								prev.next2 = nextInList;
							}

							if (nextInList == null) {
								this.tails[listIndex] = prev;
							}

							cur = nextInList;
						}
					}

					listIndex += 4;
					++priorityCap;
				}
			}

			// Clears next2 on every leftover node and empties all eight lists, so the next pass
			// starts from empty lists and no stream keeps a stale link.
			for (int i = 0; i < 8; ++i) {
				AbstractPcmStream head;
				AbstractPcmStream next2;
				for (head = this.heads[i]; null != head; head = next2) {
					next2 = head.next2;
					head.next2 = null;
				}

				this.tails[i] = null;
				this.heads[i] = null;
			}
		}

		if (494305069 * this.budget < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.fillSamples(buf, 0, n);
		}

		// Stamping the time here keeps the update catch-up loop from also skipping frames that
		// were just mixed.
		this.lastTick = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 3463861658857564491L;
	}

	/**
	 * When the list is empty and step is -996576287 or more, the method returns without queuing
	 * anything. All callers in this file pass values below that, so they always append. The
	 * position is stored on the stream so its children can be scaled from it.
	 */
	final void enqueue(AbstractPcmStream stream, int position, int step) {
		try {
			// Append the stream to the list of its position bucket.
			int rounded = position >> 5;
			AbstractPcmStream target = this.tails[rounded];
			if (target == null) {
				if (step >= -996576287) {
					return;
				}

				this.heads[rounded] = stream;
			} else {
				target.next2 = stream;
			}

			this.tails[rounded] = stream;
			stream.position = position;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.bp(" + ')');
		}
	}

	public void onFlush(int value) throws Exception {
		try {
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.aq(" + ')');
		}
	}

	/**
	 * Runs the same steps as mixSamples; the mask in the list-selection loop and the factor on
	 * limit are the only differing constants.
	 */
	final void mixSamplesSafe(int[] buf, int n) {
		int numSamples = n;
		if (PcmPlayer.stereo) {
			numSamples = n << 1;
		}

		ArrayUtils.clear(buf, 0, numSamples);
		this.budget -= -630904667 * n;
		if (this.output != null && 494305069 * this.budget <= 0) {
			this.budget += (228258009 * sampleRate >> 4) * -630904667;
			ClientUtil.resetChildren(this.output, 1628044251);
			this.enqueue(this.output, this.output.getMaxVolume(), -1741527406);
			int totalEnqueued = 0;
			int levelBits = 255;

			label237:
			for (int level = 7; 0 != levelBits; --level) {
				int listIndex;
				int priorityCap;
				if (level < 0) {
					listIndex = level & 3;
					priorityCap = -(level >> 2);
				} else {
					listIndex = level;
					priorityCap = 0;
				}

				for (int bitPtr = levelBits >>> listIndex & 0x239a7a5d; 0 != bitPtr; bitPtr >>>= 4) {
					if ((bitPtr & 1) != 0) {
						levelBits &= ~(1 << listIndex);
						AbstractPcmStream prev = null;

						for (AbstractPcmStream cur = this.heads[listIndex]; null != cur; ) {
							AbstractSound handlerRef = cur.mixer;
							if (handlerRef != null && handlerRef.soundId > priorityCap) {
								levelBits |= 1 << listIndex;
								prev = cur;
								cur = cur.next2;
								continue;
							}

							cur.active = true;
							int drainSamples = cur.getChannelCount();
							totalEnqueued += drainSamples;
							if (handlerRef != null) {
								handlerRef.soundId += drainSamples;
							}

							if (totalEnqueued >= -1740390942 * this.limit) {
								break label237;
							}

							AbstractPcmStream child = cur.getClone();
							if (child != null) {
								int positionRef = cur.position;

								while (null != child) {
									this.enqueue(child, positionRef * child.getMaxVolume() >> 8, -1553647895);
									child = cur.getPrevious2();
								}
							}

							AbstractPcmStream nextInList = cur.next2;
							cur.next2 = null;
							if (null == prev) {
								this.heads[listIndex] = nextInList;
							} else {
								prev.next2 = nextInList;
							}

							if (nextInList == null) {
								this.tails[listIndex] = prev;
							}

							cur = nextInList;
						}
					}

					listIndex += 4;
					++priorityCap;
				}
			}

			for (int i = 0; i < 8; ++i) {
				AbstractPcmStream head;
				AbstractPcmStream next2;
				for (head = this.heads[i]; null != head; head = next2) {
					next2 = head.next2;
					head.next2 = null;
				}

				this.tails[i] = null;
				this.heads[i] = null;
			}
		}

		if (494305069 * this.budget < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.fillSamples(buf, 0, n);
		}

		this.lastTick = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 3463861658857564491L;
	}
	
	/**
	 * The base version returns the position field; the update methods treat the result as the
	 * device's current play position and compare it with lastPosition to measure lag.
	 */
	protected int readPosition(byte value) throws Exception {
		try {
			return position * -1554328633;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.ag(" + ')');
		}
	}

	/**
	 * Same detach-and-teardown as close, without the argument guard.
	 */
	public final synchronized void onDestroy() {
		if (null != mixer) {
			boolean empty = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == mixer.players[slot]) {
					mixer.players[slot] = null;
				}

				if (null != mixer.players[slot]) {
					empty = false;
				}
			}

			if (empty) {
				executor.shutdownNow();
				executor = null;
				mixer = null;
			}
		}

		onPause(-761877080);
		this.buffer = null;
	}
	
	/**
	 * Called by every close method and every failure path in the update methods, before
	 * retryDeadline is set.
	 */
	protected void onPause(int step) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.ap(" + ')');
		}
	}

	protected void onResume(byte step) throws Exception {
		try {
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.an(" + ')');
		}
	}

	public void onEnd() throws Exception {
	}

	/**
	 * Called with the new position value when position grows, and with the current one when a
	 * retry deadline passes.
	 */
	public void onSeek(int position, byte step) throws Exception {
		try {
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.ad(" + ')');
		}
	}

	public void onStop() throws Exception {
	}

	protected void onInit() throws Exception {
	}

	protected void onReset() {
	}

	public void onTick(int mode) throws Exception {
	}

	public void onDrain(int delta) throws Exception {
	}

	protected int getPosition() throws Exception {
		return position * -1554328633;
	}
	
	/**
	 * Follows the same sequence as updateSlow (retry wait, lag tracking, fill target, growing
	 * position, block rendering, window rebalance, output catch-up) with different constants in
	 * several expressions.
	 */
	public final synchronized void update() {
		if (this.buffer == null) {
			return;
		}

		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);

		try {
			if (0L != retryDeadline * 4914575348622821863L) {
				if (now < retryDeadline * 4914575348622821863L) {
					return;
				}

				// The device is reopened only after the retry deadline has passed, and dirty is
				// set so the first window after the reopen does not rebalance.
				onSeek(position * -1554328633, (byte) -91);
				retryDeadline = 0L;
				dirty = true;
			}

			int pos = readPosition((byte) 1);
			if (-613062825 * lastPosition - pos > 1128975809 * lag) {
				lag = 1249264193 * (lastPosition * -613062825 - pos);
			}

			int target = writeOffset * -2135986196 + readOffset * -1534760330;
			if (target + 256 > 1805936504) {
				target = 16128;
			}

			if (target + 256 > position * 1982095471) {
				position += 2079841280;
				if (-1554328633 * position > 1841727530) {
					position = -1244195694;
				}

				onPause(-761877080);
				onSeek(-1554328633 * position, (byte) 0);
				pos = 0;
				dirty = true;
				if (target + 1814548695 > position * -1554328633) {
					target = position * 1301841078 - 256;
					readOffset = 1977740093 * (target - writeOffset * 1832230557);
				}
			}

			while (pos < target) {
				mixSamples(buffer, -620499453);
				onFrame();
				pos += 256;
			}

			if (now > -4744642679061521139L * nextDeadline) {
				if (!dirty) {
					if (0 == lag * 693524227 && pending * 389141163 == 0) {
						onPause(-761877080);
						retryDeadline = -5951111263641863721L * (2000L + now);
						return;
					}

					readOffset = Math.min(pending * 522080122, 1128975809 * lag) * 1711277939;
					pending = lag * -1899039226;
				} else {
					dirty = false;
				}

				lag = 0;
				nextDeadline = (now + 2000L) * -8026047347179275835L;
			}

			lastPosition = 196498892 * pos;
		} catch (Exception e) {
			onPause(-761877080);
			retryDeadline = -5951111263641863721L * (2000L + now);
		}

		try {
			// After a gap of more than 500000, now is set to lastTick so the catch-up loop below
			// does not run and the backlog is dropped.
			if (now > this.lastTick * -6736315824041076637L + 500000L) {
				now = this.lastTick * -6736315824041076637L;
			}

			while (now > 5000L + this.lastTick * -6736315824041076637L) {
				drainBudget(-1865004371, 138550330);
				this.lastTick += 657478989 / (sampleRate * -191527932) * 3463861658857564491L;
			}

		} catch (Exception e) {
			this.lastTick = 3463861658857564491L * now;
		}
	}

	protected int onInitCount() throws Exception {
		return position * -1554328633;
	}

	protected int getLatency() throws Exception {
		return position * -1554328633;
	}
	
	protected void onConfigure() throws Exception {
	}

	/**
	 * Invoked once after each 256-frame block is mixed into buffer.
	 */
	protected void onFrame() throws Exception {
		try {
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.ak(" + ')');
		}
	}

	public void onEvent() throws Exception {
	}

	protected void onCleanup() {
	}

	protected void onDestroyAlt() {
	}

	protected void onTeardown() {
	}

	/**
	 * Marks dirty and resumes the device. If resume throws, the device is paused and a retry is
	 * scheduled 2000 ahead, which the update methods wait out before reopening through onSeek.
	 */
	public final synchronized void onSetupAlt(int bits) {
		try {
			this.dirty = true;

			try {
				onResume((byte) 56);
			} catch (Exception e) {
				onPause(-761877080);
				this.retryDeadline = (WorldMapRegion2.currentTimeAdjusted(-1119672011) + 2000L) * -5951111263641863721L;
			}
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.bo(" + ')');
		}
	}

	protected void onPrepare() throws Exception {
	}

	/**
	 * Rates outside 8000 to 48000 inclusive throw IllegalArgumentException and leave sampleRate,
	 * stereo and Level.instanceCount unchanged.
	 */
	public static final void setSampleRate(int rate, boolean stereo, int instanceCount) {
		if (rate >= 8000 && rate <= 48000) {
			sampleRate = 603623273 * rate;
			PcmPlayer.stereo = stereo;
			Level.instanceCount = instanceCount * -962071679;
		} else {
			throw new IllegalArgumentException();
		}
	}

	protected void onAttach() throws Exception {
	}

	/**
	 * Same check and assignments as setSampleRate.
	 */
	public static final void setRateChecked(int rate, boolean stereo, int instanceCount) {
		if (rate >= 8000 && rate <= 48000) {
			sampleRate = 603623273 * rate;
			PcmPlayer.stereo = stereo;
			Level.instanceCount = instanceCount * -962071679;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Synchronized so the root stream cannot change while an update method is mixing with it;
	 * setSink, setTarget and setOutputAt do the same.
	 */
	public final synchronized void setOutput(AbstractPcmStream value) {
		this.output = value;
	}

	public final synchronized void setSink(AbstractPcmStream value) {
		this.output = value;
	}

	public final synchronized void setTarget(AbstractPcmStream value) {
		this.output = value;
	}

	/**
	 * Same bucket append as enqueue, without the step guard.
	 */
	final void enqueueAt(AbstractPcmStream stream, int position) {
		int rounded = position >> 5;
		AbstractPcmStream target = this.tails[rounded];
		if (target == null) {
			this.heads[rounded] = stream;
		} else {
			target.next2 = stream;
		}

		this.tails[rounded] = stream;
		stream.position = position;
	}

	
	/**
	 * Same sequence as updateSlow with different constants in several expressions.
	 */
	public final synchronized void updateFast() {
		if (this.buffer == null) {
			return;
		}

		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);

		try {
			if (0L != retryDeadline * 4914575348622821863L) {
				if (now < retryDeadline * 4914575348622821863L) {
					return;
				}

				onSeek(position * -1218132330, (byte) -57);
				retryDeadline = 0L;
				dirty = true;
			}

			int pos = readPosition((byte) 1);
			if (-613062825 * lastPosition - pos > 1128975809 * lag) {
				lag = -88451837 * (lastPosition * -1899395234 - pos);
			}

			int target = writeOffset * 1832230557 + readOffset * -562933110;
			if (target + 256 > 16384) {
				target = 16128;
			}

			if (target + 256 > position * -1554328633) {
				position += 2079841280;
				if (-1554328633 * position > 378529976) {
					position = -1082277888;
				}

				onPause(-761877080);
				onSeek(-1554328633 * position, (byte) 55);
				pos = 0;
				dirty = true;
				if (target + 782926476 > position * -1554328633) {
					target = position * 589820105 - 1763212855;
					readOffset = 1977740093 * (target - writeOffset * -493238080);
				}
			}

			while (pos < target) {
				mixSamples(buffer, -693991614);
				onFrame();
				pos += 256;
			}

			if (now > -4744642679061521139L * nextDeadline) {
				if (!dirty) {
					if (0 == lag * 1128975809 && pending * -13035844 == 0) {
						onPause(-761877080);
						retryDeadline = -5951111263641863721L * (2000L + now);
						return;
					}

					readOffset = Math.min(pending * -31211881, 1128975809 * lag) * 1977740093;
					pending = lag * 2058201982;
				} else {
					dirty = false;
				}

				lag = 0;
				nextDeadline = (now + 2000L) * -8026047347179275835L;
			}

			lastPosition = 1213999025 * pos;
		} catch (Exception e) {
			onPause(-761877080);
			retryDeadline = -5951111263641863721L * (2000L + now);
		}

		try {
			if (now > this.lastTick * -6736315824041076637L + 500000L) {
				now = this.lastTick * -6736315824041076637L;
			}

			while (now > 5000L + this.lastTick * -6736315824041076637L) {
				drainBudget(1162091514, 138550330);
				this.lastTick += 256000 / (sampleRate * 228258009) * 3463861658857564491L;
			}

		} catch (Exception e) {
			this.lastTick = 3463861658857564491L * now;
		}
	}
	
	/**
	 * Full pump cycle: waits out a retry deadline, measures lag, mixes until the device holds the
	 * target, rebalances once per window, then skips the output forward if mixing has stalled.
	 */
	public final synchronized void updateSlow() {
		if (this.buffer == null) {
			return;
		}

		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);

		try {
			if (0L != retryDeadline * 4914575348622821863L) {
				if (now < retryDeadline * 4914575348622821863L) {
					return;
				}

				onSeek(position * -1554328633, (byte) -96);
				retryDeadline = 0L;
				dirty = true;
			}

			int pos = readPosition((byte) 1);
			// The drop from lastPosition to pos is the amount played since the last call; lag
			// keeps the largest such drop in the window.
			if (-613062825 * lastPosition - pos > 1128975809 * lag) {
				lag = 1249264193 * (lastPosition * -613062825 - pos);
			}

			// The target is writeOffset plus readOffset, capped at 16128 so that the target plus
			// one 256-frame block never exceeds 16384.
			int target = writeOffset * 1832230557 + readOffset * -945699819;
			if (target + 256 > 16384) {
				target = 16128;
			}

			// When the target plus one block no longer fits in position, position is increased,
			// capped at 16384, and the device is reopened through onSeek. If it still does not
			// fit, the target becomes position minus 256 and readOffset is recomputed so that
			// writeOffset plus readOffset still equals the target.
			if (target + 256 > position * -1554328633) {
				position += 2079841280;
				if (-1554328633 * position > 16384) {
					position = -1082277888;
				}

				onPause(-761877080);
				onSeek(-1554328633 * position, (byte) -1);
				pos = 0;
				dirty = true;
				if (target + 256 > position * -1554328633) {
					target = position * -1554328633 - 256;
					readOffset = 1977740093 * (target - writeOffset * 1832230557);
				}
			}

			// Mixes whole blocks until pos reaches the target. With pos 300 and target 1024, three
			// blocks are mixed and pos ends at 1068, so the target can be overshot by up to 255
			// frames.
			while (pos < target) {
				mixSamples(buffer, 256);
				onFrame();
				pos += 256;
			}

			// Once per window: if there was no lag and no pending amount, the device is paused and
			// a retry is scheduled; otherwise readOffset becomes the smaller of pending and lag,
			// and pending takes the lag. A dirty flag only clears itself and skips this step.
			if (now > -4744642679061521139L * nextDeadline) {
				if (!dirty) {
					if (0 == lag * 1128975809 && pending * -31211881 == 0) {
						onPause(-761877080);
						retryDeadline = -5951111263641863721L * (2000L + now);
						return;
					}

					readOffset = Math.min(pending * -31211881, 1128975809 * lag) * 1977740093;
					pending = lag * -150816409;
				} else {
					dirty = false;
				}

				lag = 0;
				nextDeadline = (now + 2000L) * -8026047347179275835L;
			}

			// Saved so the next call can measure how far the device played in between.
			lastPosition = -1601145753 * pos;
		} catch (Exception e) {
			onPause(-761877080);
			retryDeadline = -5951111263641863721L * (2000L + now);
		}

		try {
			if (now > this.lastTick * -6736315824041076637L + 500000L) {
				now = this.lastTick * -6736315824041076637L;
			}

			// While mixing is more than 5000 behind, the output is skipped 256 frames at a time
			// and lastTick advances by a step computed from sampleRate, so the streams keep time
			// even when nothing is rendered.
			while (now > 5000L + this.lastTick * -6736315824041076637L) {
				drainBudget(256, 138550330);
				this.lastTick += 256000 / (sampleRate * 228258009) * 3463861658857564491L;
			}

		} catch (Exception e) {
			this.lastTick = 3463861658857564491L * now;
		}
	}

	/**
	 * Same sequence as updateSlow with different constants in several expressions.
	 */
	public final synchronized void updateLazy() {
		if (this.buffer == null) {
			return;
		}

		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);

		try {
			if (0L != retryDeadline * 4914575348622821863L) {
				if (now < retryDeadline * 4914575348622821863L) {
					return;
				}

				onSeek(position * -1554328633, (byte) -57);
				retryDeadline = 0L;
				dirty = true;
			}

			int pos = readPosition((byte) 1);
			if (1315363295 * lastPosition - pos > -731411013 * lag) {
				lag = 1320461886 * (lastPosition * -613062825 - pos);
			}

			int target = writeOffset * -1905189033 + readOffset * 1599376000;
			if (target - 331381762 > 1730891678) {
				target = 639163817;
			}

			if (target - 1783959613 > position * -1554328633) {
				position += 1474921446;
				if (-2082960465 * position > 16384) {
					position = -1563383577;
				}

				onPause(-761877080);
				onSeek(422755003 * position, (byte) -59);
				pos = 0;
				dirty = true;
				if (target - 1258469481 > position * 1800676008) {
					target = position * -1554328633 - 256;
					readOffset = 2146439603 * (target - writeOffset * -729626847);
				}
			}

			while (pos < target) {
				mixSamples(buffer, 256);
				onFrame();
				pos += 256;
			}

			if (now > -4744642679061521139L * nextDeadline) {
				if (!dirty) {
					if (0 == lag * 967448268 && pending * -31211881 == 0) {
						onPause(-761877080);
						retryDeadline = -5951111263641863721L * (2000L + now);
						return;
					}

					readOffset = Math.min(pending * -31211881, 192461948 * lag) * 1977740093;
					pending = lag * -613453503;
				} else {
					dirty = false;
				}

				lag = 0;
				nextDeadline = (now + 2000L) * -8026047347179275835L;
			}

			lastPosition = 1486386367 * pos;
		} catch (Exception e) {
			onPause(-761877080);
			retryDeadline = -5951111263641863721L * (2000L + now);
		}

		try {
			if (now > this.lastTick * -6736315824041076637L + 500000L) {
				now = this.lastTick * -6736315824041076637L;
			}

			while (now > 5000L + this.lastTick * -6736315824041076637L) {
				drainBudget(256, 138550330);
				this.lastTick += -624325033 / (sampleRate * 228258009) * 3463861658857564491L;
			}

		} catch (Exception e) {
			this.lastTick = 3463861658857564491L * now;
		}
	}

	/**
	 * Setting dirty makes the next window skip its lag-based readOffset change; requestRedraw and
	 * markDirtyAt do the same.
	 */
	public final void requestRefresh() {
		this.dirty = true;
	}

	public final void requestRedraw() {
		this.dirty = true;
	}

	/**
	 * Same resume-or-schedule-retry sequence as onSetupAlt.
	 */
	public final synchronized void release() {
		this.dirty = true;

		try {
			onResume((byte) 35);
		} catch (Exception e) {
			onPause(-761877080);
			this.retryDeadline = (WorldMapRegion2.currentTimeAdjusted(-1119672011) + 2000L) * -5951111263641863721L;
		}
	}

	public final void markDirtyAt(int flag) {
		try {
			this.dirty = true;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.bm(" + ')');
		}
	}
	
	/**
	 * Same detach-and-teardown as onDestroy; closeNow, closeQuiet and closeSilent repeat it.
	 */
	public final synchronized void closeAll() {
		if (null != mixer) {
			boolean empty = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == mixer.players[slot]) {
					mixer.players[slot] = null;
				}

				if (null != mixer.players[slot]) {
					empty = false;
				}
			}

			if (empty) {
				executor.shutdownNow();
				executor = null;
				mixer = null;
			}
		}

		onPause(-761877080);
		this.buffer = null;
	}
	
	public final synchronized void closeNow() {
		if (null != mixer) {
			boolean empty = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == mixer.players[slot]) {
					mixer.players[slot] = null;
				}

				if (null != mixer.players[slot]) {
					empty = false;
				}
			}

			if (empty) {
				executor.shutdownNow();
				executor = null;
				mixer = null;
			}
		}

		onPause(-761877080);
		this.buffer = null;
	}

	protected int onSetupCount() throws Exception {
		return position * -1554328633;
	}

	public final synchronized void closeQuiet() {
		if (null != mixer) {
			boolean empty = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == mixer.players[slot]) {
					mixer.players[slot] = null;
				}

				if (null != mixer.players[slot]) {
					empty = false;
				}
			}

			if (empty) {
				executor.shutdownNow();
				executor = null;
				mixer = null;
			}
		}

		onPause(-761877080);
		this.buffer = null;
	}
	
	public final synchronized void closeSilent() {
		if (null != mixer) {
			boolean empty = true;

			for (int slot = 0; slot < 2; ++slot) {
				if (this == mixer.players[slot]) {
					mixer.players[slot] = null;
				}

				if (null != mixer.players[slot]) {
					empty = false;
				}
			}

			if (empty) {
				executor.shutdownNow();
				executor = null;
				mixer = null;
			}
		}

		onPause(-761877080);
		this.buffer = null;
	}

	public final synchronized void setOutputAt(AbstractPcmStream stream, int support) {
		try {
			this.output = stream;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.bj(" + ')');
		}
	}

	/**
	 * Same as drain: the budget drops, is clamped at zero, and the output skips the frames;
	 * drainFast does the same.
	 */
	final void drainAlt(int delta) {
		this.budget -= delta * -630904667;
		if (this.budget * 494305069 < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.skip(delta);
		}

	}

	final void drainFast(int n) {
		this.budget -= n * -630904667;
		if (this.budget * 494305069 < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.skip(n);
		}
	}

	/**
	 * Same steps as mixSamples, with the frame count named numSamplesIn.
	 */
	final void mixSamplesFast(int[] buf, int numSamplesIn) {
		int numSamples = numSamplesIn;
		if (PcmPlayer.stereo) {
			numSamples = numSamplesIn << 1;
		}

		ArrayUtils.clear(buf, 0, numSamples);
		this.budget -= -630904667 * numSamplesIn;
		if (this.output != null && 494305069 * this.budget <= 0) {
			this.budget += (228258009 * sampleRate >> 4) * -630904667;
			ClientUtil.resetChildren(this.output, 2141540954);
			this.enqueue(this.output, this.output.getMaxVolume(), -1848329644);
			int totalEnqueued = 0;
			int levelBits = 255;

			label237:
			for (int level = 7; 0 != levelBits; --level) {
				int listIndex;
				int priorityCap;
				if (level < 0) {
					listIndex = level & 3;
					priorityCap = -(level >> 2);
				} else {
					listIndex = level;
					priorityCap = 0;
				}

				for (int bitPtr = levelBits >>> listIndex & 286331153; 0 != bitPtr; bitPtr >>>= 4) {
					if ((bitPtr & 1) != 0) {
						levelBits &= ~(1 << listIndex);
						AbstractPcmStream prev = null;

						for (AbstractPcmStream cur = this.heads[listIndex]; null != cur; ) {
							AbstractSound handlerRef = cur.mixer;
							if (handlerRef != null && handlerRef.soundId > priorityCap) {
								levelBits |= 1 << listIndex;
								prev = cur;
								cur = cur.next2;
								continue;
							}

							cur.active = true;
							int drainSamples = cur.getChannelCount();
							totalEnqueued += drainSamples;
							if (handlerRef != null) {
								handlerRef.soundId += drainSamples;
							}

							if (totalEnqueued >= -1310725203 * this.limit) {
								break label237;
							}

							AbstractPcmStream child = cur.getClone();
							if (child != null) {
								int positionRef = cur.position;

								while (null != child) {
									this.enqueue(child, positionRef * child.getMaxVolume() >> 8, -1698912732);
									child = cur.getPrevious2();
								}
							}

							AbstractPcmStream nextInList = cur.next2;
							cur.next2 = null;
							if (null == prev) {
								this.heads[listIndex] = nextInList;
							} else {
								prev.next2 = nextInList;
							}

							if (nextInList == null) {
								this.tails[listIndex] = prev;
							}

							cur = nextInList;
						}
					}

					listIndex += 4;
					++priorityCap;
				}
			}

			for (int i = 0; i < 8; ++i) {
				AbstractPcmStream head;
				AbstractPcmStream next2;
				for (head = this.heads[i]; null != head; head = next2) {
					next2 = head.next2;
					head.next2 = null;
				}

				this.tails[i] = null;
				this.heads[i] = null;
			}
		}

		if (494305069 * this.budget < 0) {
			this.budget = 0;
		}

		if (null != this.output) {
			this.output.fillSamples(buf, 0, numSamplesIn);
		}

		this.lastTick = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 3463861658857564491L;
	}

	/**
	 * Eight lists match the eight bits of levelBits and the 0 to 255 position range that position
	 * >> 5 maps into them; dirty starts true so the first window does not rebalance from lag that
	 * was never measured.
	 */
	public PcmPlayer() {
		this.lag = 0;
		this.pending = 0;
		this.lastPosition = 0;
		this.nextDeadline = 0L;
		this.dirty = true;
		this.budget = 0;
		this.heads = new AbstractPcmStream[8];
		this.tails = new AbstractPcmStream[8];
	}

	/**
	 * Clears the active flag and the soundId count that the mixSamples pass set, then calls
	 * resetChildren on each child from getClone and getPrevious2.
	 */
	static final void clearQueue(AbstractPcmStream stream) {
		stream.active = false;
		if (stream.mixer != null) {
			stream.mixer.soundId = 0;
		}

		for (AbstractPcmStream child = stream.getClone(); child != null; child = stream.getPrevious2()) {
			ClientUtil.resetChildren(child, 1542518423);
		}

	}
	
	public void onSetup() throws Exception {
	}

	/**
	 * Same bucket append as enqueueAt.
	 */
	final void enqueueAlt(AbstractPcmStream stream, int pos) {
		int index = pos >> 5;
		AbstractPcmStream head = this.tails[index];
		if (head == null) {
			this.heads[index] = stream;
		} else {
			head.next2 = stream;
		}

		this.tails[index] = stream;
		stream.position = pos;
	}

	/**
	 * Same resume-or-schedule-retry sequence as onSetupAlt.
	 */
	public final synchronized void requestStop() {
		this.dirty = true;

		try {
			onResume((byte) 124);
		} catch (Exception e) {
			onPause(-761877080);
			this.retryDeadline = (WorldMapRegion2.currentTimeAdjusted(-1119672011) + 2000L) * -5951111263641863721L;
		}
	}
	
	public static void setHandler(Archive archive, byte step)
	{
		try {
			HandlerHolder.handler = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.aq(" + ')');
		}
	}

	/**
	 * Returns a cached definition if there is one; on a miss it reads file widgetId of group 3
	 * from the archive. When the data is null, it caches and returns a definition with nothing
	 * decoded, so later lookups skip the archive. It returns null when no archive is set. A step
	 * of 32 or less throws on the cached and no-archive paths.
	 */
	public static KitDefinition loadConfig(int widgetId, byte step) {
		try {
			KitDefinition widget = (KitDefinition)KitDefinition.kitCache.get(widgetId);
			if(widget != null) {
				if(step <= 32) {
					throw new IllegalStateException();
				}

				return widget;
			} else if(KitDefinition.definitionArchive == null) {
				if(step <= 32) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				byte[] data = KitDefinition.definitionArchive.getFile(3, widgetId, 1268443432);
				KitDefinition definition = new KitDefinition();
				if(null != data) {
					definition.readOpcodesTry(new PacketBuffer(data), 463832260);
				}

				KitDefinition.kitCache.put(definition, widgetId);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.aq(" + ')');
		}
	}

	/**
	 * Same pump as updateSlow, with checkpoints that throw or return when flag equals 2002958201.
	 * A throw inside the inner try is caught there and becomes a pause plus a retry, while the
	 * check at the top escapes and is wrapped. The only caller here, updateIfActive, passes
	 * another value.
	 */
	public final synchronized void runWithFlag(int flag) {
		try {
			if (this.buffer == null) {
				if (flag == 2002958201) {
					throw new IllegalStateException();
				}

				return;
			}

			long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);

			try {
				if (0L != retryDeadline * 4914575348622821863L) {
					if (flag == 2002958201) {
						throw new IllegalStateException();
					}

					if (now < retryDeadline * 4914575348622821863L) {
						if (flag == 2002958201) {
							throw new IllegalStateException();
						}

						return;
					}

					onSeek(position * -1554328633, (byte) -89);
					retryDeadline = 0L;
					dirty = true;
				}

				int pos = readPosition((byte) 1);
				if (-613062825 * lastPosition - pos > 1128975809 * lag) {
					if (flag == 2002958201) {
						throw new IllegalStateException();
					}

					lag = 1249264193 * (lastPosition * -613062825 - pos);
				}

				int target = writeOffset * 1832230557 + readOffset * -945699819;
				if (target + 256 > 16384) {
					if (flag == 2002958201) {
						throw new IllegalStateException();
					}

					target = 16128;
				}

				if (target + 256 > position * -1554328633) {
					if (flag == 2002958201) {
						throw new IllegalStateException();
					}

					position += 2079841280;
					if (-1554328633 * position > 16384) {
						position = -1082277888;
					}

					onPause(-761877080);
					onSeek(-1554328633 * position, (byte) -44);
					pos = 0;
					dirty = true;
					if (target + 256 > position * -1554328633) {
						if (flag == 2002958201) {
							throw new IllegalStateException();
						}

						target = position * -1554328633 - 256;
						readOffset = 1977740093 * (target - writeOffset * 1832230557);
					}
				}

				while (pos < target) {
					if (flag == 2002958201) {
						return;
					}

					mixSamples(buffer, 256);
					onFrame();
					pos += 256;
				}

				if (now > -4744642679061521139L * nextDeadline) {
					if (flag == 2002958201) {
						throw new IllegalStateException();
					}

					if (!dirty) {
						if (0 == lag * 1128975809) {
							if (flag == 2002958201) {
								throw new IllegalStateException();
							}

							if (pending * -31211881 == 0) {
								onPause(-761877080);
								retryDeadline = -5951111263641863721L * (2000L + now);
								return;
							}
						}

						readOffset = Math.min(pending * -31211881, 1128975809 * lag) * 1977740093;
						pending = lag * -150816409;
					} else {
						dirty = false;
					}

					lag = 0;
					nextDeadline = (now + 2000L) * -8026047347179275835L;
				}

				lastPosition = -1601145753 * pos;
			} catch (Exception e) {
				onPause(-761877080);
				retryDeadline = -5951111263641863721L * (2000L + now);
			}

			try {
				if (now > this.lastTick * -6736315824041076637L + 500000L) {
					if (flag == 2002958201) {
						return;
					}

					now = this.lastTick * -6736315824041076637L;
				}

				while (now > 5000L + this.lastTick * -6736315824041076637L) {
					if (flag == 2002958201) {
						return;
					}

					// The block size passed here must match the 256 used in the lastTick step, so
					// the skipped frames and the advanced time stay in step.
					drainBudget(256, 138550330);
					this.lastTick += 256000 / (sampleRate * 228258009) * 3463861658857564491L;
				}

			} catch (Exception e) {
				this.lastTick = 3463861658857564491L * now;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bv.be(" + ')');
		}
	}

}
