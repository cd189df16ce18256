/*
 * Keeps a nanosecond deadline for the next tick; remap sleeps toward it, counts the ticks that
 * have come due and moves the deadline on. setRate, reset and advance all restart the deadline at
 * now, and scale and offset both just call remap.
 */
package unnamed;

/**
 * Paces the game loop on System.nanoTime. Each pacing call sleeps until the next tick is due, or
 * for minDelta ms if that is longer, and returns how many ticks of cycle ms have come due.
 */
public class HighResolutionClock extends GameClock {
	/** The nanoTime at which the next tick is due. */
	long nextTick;

	HighResolutionClock() {
		this.nextTick = System.nanoTime();
	}

	/** Forgets the ticks missed so far, so the next pacing call does not catch up on them. */
	@Override
	public void setRate(int guard) {
		this.nextTick = System.nanoTime();
	}

	@Override
	public void reset() {
		this.setRate(0);
	}

	@Override
	public void advance() {
		this.setRate(0);
	}

	/** At most 10 ticks are returned; a clock further behind drops the rest. */
	@Override
	public int remap(int cycle, int minDelta, int guard) {
		// Waits at least minDelta ms even when a tick is already due, so the loop always yields;
		// the sleep rounds up to whole ms, so 4.2 ms becomes 5.
		long wait = Math.max(minDelta * 1000000L, this.nextTick - System.nanoTime());
		MiscUtils2.sleep((wait + 999999L) / 1000000L);
		long now = System.nanoTime();
		int ticks = 0;
		// Example with cycle 20: being 75 ms past the deadline gives 4 ticks and leaves the
		// deadline 5 ms ahead.
		while (this.nextTick <= now && ticks < 10) {
			++ticks;
			this.nextTick += cycle * 1000000L;
		}
		// Still behind after 10 ticks: restart one cycle from now instead of catching up. Example:
		// 300 ms behind gives 10 ticks and the next tick 20 ms from now.
		if (this.nextTick <= now) {
			this.nextTick = now + cycle * 1000000L;
		}
		return ticks;
	}

	@Override
	public int scale(int cycle, int minDelta) {
		return this.remap(cycle, minDelta, 0);
	}

	@Override
	public int offset(int cycle, int minDelta) {
		return this.remap(cycle, minDelta, 0);
	}
}
