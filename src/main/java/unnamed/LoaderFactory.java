/*
 * Each call to create replaces Loader.defaultLoader, so the earlier loader stops being the
 * default.
 */
package unnamed;

/**
 * Makes the loaders of web content.
 */
public class LoaderFactory {
	/** A new loader, which also becomes Loader.defaultLoader. */
	static Loader create(byte guard) {
		Loader loader = new Loader();
		Loader.defaultLoader = loader;
		return loader;
	}
}
