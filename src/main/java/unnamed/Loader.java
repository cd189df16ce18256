/*
 * Keeps a content name and two values given with it through initialize; matches compares a name
 * with the stored one. reset drops the name and clear drops the values, each without touching the
 * other.
 */
package unnamed;

/**
 * Loads the content of the web pages that the client shows.
 */
public class Loader {
	/**
	 * The loader in use: LoaderFactory makes each new loader the default. One exists from the
	 * start, so the logout reset always has a loader to work on.
	 */
	static Loader defaultLoader = new Loader();
	/** The content this loader was set up for. */
	String source;
	/** The two values that were given with the content. */
	String first;
	String second;

	void initialize(String source, String first, String second, int guard) {
		this.source = source;
		this.first = first;
		this.second = second;
	}

	/** True when name is the content this loader was set up for. */
	boolean matches(String name, int guard) {
		// A null name does not match, even after reset has set source to null.
		return null != name && name.equals(this.source);
	}

	/** Forgets the content. */
	void reset(byte guard) {
		this.source = null;
	}

	/** Forgets the two values given with the content. */
	void clear(int guard) {
		this.first = null;
		this.second = null;
	}
}
