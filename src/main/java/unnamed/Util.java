package unnamed;

import java.util.HashMap;

/**
 * The login screen's support link, an envelope step, and a cache the logout reset empties.
 */
public class Util {
	/** The area of the link under the login box; null until the title screen is drawn. */
	static Area supportLink;
	static HashMap cache = new HashMap();

	/** The point reached after pos steps of a span, as the envelope counts them. */
	static int interpolate(int pos, int span, int guard) {
		return pos / span;
	}
}
