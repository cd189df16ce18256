/*
 * A static slot for the root Actor that the packet handlers read, beside a small immutable carrier
 * for the error text.
 */
package unnamed;

/**
 * Holds the top-level world view. An instance is what a REST query returns when polling its
 * handler failed: the error text, in place of the result.
 */
public class SceneHolder {
	static Actor scene;

	final String message;

	SceneHolder(String message) {
		// The text is fixed at construction and never changes afterwards.
		this.message = message;
	}
}
