/*
 * A static holder for one CacheArchive that other classes read.
 */
package unnamed;

/** Archive 21, which loading waits on before the definition loaders are wired. */
public class ExtraArchives {
	static CacheArchive archive;
}
