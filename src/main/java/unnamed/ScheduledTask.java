/*
 * The constructor stores the position, height and start cycle of a one-shot spot animation and
 * looks up its sequence. advance then steps frames by elapsed cycles until the sequence runs out.
 * drawProjected fetches the graphic's model posed at the current frame on every draw. reset
 * empties the shared spot animation caches.
 */
package unnamed;

/**
 * A graphics object: a spot animation played once on a tile, from its start cycle until its
 * sequence runs out. Ints are stored multiplied, as their readers expect.
 */
public class ScheduledTask extends RenderTarget {
	int graphicId;
	/** Read as plane * 2101976971. */
	int plane;
	/** Fine position: read x * -1785821565 and y * -2075507115. */
	int x;
	int y;
	/** Read as height * -1174215027. */
	int height;
	/** Read as startCycle * 2114524059. */
	int startCycle;
	boolean finished;
	LabelHolder sequence;
	int frame;
	int frameCycle;

	ScheduledTask(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.graphicId = graphicId;
		this.plane = plane * -1783394269;
		this.x = x * -162105301;
		this.y = y * 1386776317;
		this.height = height * -44151739;
		// The delay is added to the current cycle, so the effect starts that many cycles after
		// this one.
		this.startCycle = (cycle + delay) * -1994122605;
		int sequenceId = DefinitionLoader.loadDefinition(graphicId, 0).sequenceId * 1664339371;
		// A graphic whose sequence id is -1 keeps a null sequence.
		if (sequenceId != -1) {
			this.sequence = LazyDefinitionLoader.getSequenceDefinition(sequenceId, 329440870);
		}
		// Without a sequence or frames there is nothing to play, so advance never dereferences a
		// null sequence.
		this.finished = this.sequence == null || this.sequence.frames == null;
	}

	/** Plays on by the given number of cycles; past the last frame it is finished. */
	void advance(int cycles, int guard) {
		if (this.finished) {
			return;
		}
		this.frameCycle += cycles;
		// The test is strictly greater, and several frames may pass in one call: with durations 2,
		// 2 and 3, 5 cycles go to frame 1 (3 left), then frame 2 (1 left), and stop there.
		while (this.frameCycle > this.sequence.durations[this.frame]) {
			this.frameCycle -= this.sequence.durations[this.frame];
			++this.frame;
			// The end check comes before the next durations lookup, which would otherwise read
			// past the last frame.
			if (this.frame >= this.sequence.frames.length) {
				this.finished = true;
				return;
			}
		}
	}

	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		// The model is fetched on each draw and not kept; a null result only skips this draw.
		Model model = DefinitionLoader.loadDefinition(this.graphicId, 0).getTransformedModel(this.frame, -1645317392);
		if (model != null) {
			model.drawProjected(orientation, camera, x, y, z, tag);
		}
	}

	/** Drops the cached spot animation definitions and models. */
	static void reset(byte guard) {
		SpotAnimationDef.definitionCache.clearAll();
		SpotAnimationDef.modelCache.clearAll();
	}
}
