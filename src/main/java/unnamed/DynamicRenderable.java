/*
 * Wraps a loc's renderable. Each drawProjected call first advances the animation from the scene
 * cycle, then fetches the loc's base model, animates it at the current frame and draws it. When no
 * model results, it falls back to the wrapped renderable. Only frame and frameCycle track timing,
 * so the frame stays correct however many cycles pass between draws.
 */
package unnamed;

/**
 * A loc that plays an animation in the scene. It takes the place of the loc's renderable and
 * keeps that one to draw while its own model is not available. Frames advance by the scene's
 * cycle, looping at the end.
 */
public class DynamicRenderable extends RenderTarget {
	final Actor view;
	final int id;
	final int type;
	/** Quarter turns in bits 0-1; 4 and up are the diagonal variants, an eighth turn further. */
	final int orientation;
	final int plane;
	final int x;
	final int y;
	LabelHolder sequence;
	int frame;
	/** The scene cycle at which the current frame began. */
	int frameCycle;
	final RenderTarget previous;

	DynamicRenderable(Actor view, int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomFrame, RenderTarget previous) {
		this.view = view;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.previous = previous;
		// Starting at the scene cycle gives the first frame its full length from creation.
		this.frameCycle = view.scene.cycle;
		if (animationId != -1) {
			this.sequence = LazyDefinitionLoader.getSequenceDefinition(animationId, 1395559037);
			if (randomFrame && this.sequence != null && this.sequence.frames != null && this.sequence.frames.length > 0) {
				// Math.random() is below 1, so the start frame falls between 0 and length - 1.
				this.frame = (int) (Math.random() * (double) this.sequence.frames.length);
			}
		}
	}

	/** Moves frame on by the cycles that passed since it began. */
	void advance() {
		int now = this.view.scene.cycle;
		if (this.sequence == null || this.sequence.frames == null || this.sequence.durations == null) {
			this.frameCycle = now;
			return;
		}
		int elapsed = now - this.frameCycle;
		int count = this.sequence.frames.length;
		// Example: durations 3, 4 and 5 with 10 cycles elapsed from frame 0. 10 > 3 leaves 7 at
		// frame 1; 7 > 4 leaves 3 at frame 2; 3 is not above 5, so it stops and frameCycle becomes
		// now - 3.
		while (count > 0 && elapsed > this.sequence.durations[this.frame]) {
			// Taking at least one cycle per frame keeps zero-length frames from stalling the loop.
			elapsed -= Math.max(1, this.sequence.durations[this.frame]);
			if (++this.frame >= count) {
				this.frame = 0;
			}
		}
		this.frameCycle = now - elapsed;
	}

	/** The loc's lit model turned to this orientation, kept in the loc model cache; null while loading. */
	Model getBaseModel() {
		return LocDefinitionLoader.load(this.id, 2072677661).getModel(this.orientation & 3);
	}

	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		this.advance();
		Model model = this.getBaseModel();
		if (model != null && this.sequence != null) {
			model = this.sequence.animate(model, this.frame, 1281742568);
		}
		if (model == null) {
			if (this.previous != null) {
				this.previous.drawProjected(orientation, camera, x, y, z, tag);
			}
			return;
		}
		// 256 is an eighth of the 2048-unit circle used for orientations.
		int turn = this.orientation >= 4 ? 256 : 0;
		model.drawProjected(orientation + turn, camera, x, y, z, tag);
	}
}
