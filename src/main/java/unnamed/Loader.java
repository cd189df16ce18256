package unnamed;

/**
 * Loads the content of the web pages that the client shows.
 */
public class Loader {
	/** The loader in use when no other is chosen. */
	static Loader defaultLoader;
}
