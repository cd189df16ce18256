/*
 * Gathers unrelated statics: a login-screen area, a shared map, an integer division and a setter
 * of the viewport size.
 */
package unnamed;

import java.util.HashMap;

/**
 * The login screen's support link, an envelope step, a cache the logout reset empties, and the
 * resize of the 3D viewport.
 */
public class Util {
	/** The area of the link under the login box; null until the title screen is drawn. */
	static Area supportLink;
	static HashMap cache = new HashMap();

	/** The point reached after pos steps of a span, as the envelope counts them. */
	static int interpolate(int pos, int span, int guard) {
		// Integer division truncates toward zero, so 7 steps over a span of 2 give 3; a span of 0
		// throws ArithmeticException.
		return pos / span;
	}

	/** Gives the 3D scene the viewport's new size, which bounds the tiles it draws. */
	static void resizeViewport(int width, int height, int guard) {
		RenderContext.viewportWidth = width;
		RenderContext.viewportHeight = height;
	}
}
