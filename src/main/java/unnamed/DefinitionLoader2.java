/*
 * Fetches a ScriptArgs definition by id, returning the copy held in ScriptArgs.cache when there is
 * one and otherwise reading file (id, 0) from ArchiveProvider.cacheGroup, decoding it and caching
 * it; the class is never instantiated, since its constructor always throws.
 */
package unnamed;

public class DefinitionLoader2 extends DualLinkedNode {

	static final int CACHE_LIMIT = 91;
	public static final int MAX_LEVEL = 48;
	public static EvictingNodeCache definitionCache;
	static CacheArchive resourceHandle;
	static final int WHITE_COLOR = 16777215;

	static {
		definitionCache = new EvictingNodeCache(64);
	}

	DefinitionLoader2() throws Throwable {
		throw new Error();
	}

	static ScriptArgs loadDefinition(int id, int guard) {
		try {
			ScriptArgs definition = (ScriptArgs) ScriptArgs.cache.get(id);
			if (null != definition) {
				if (guard == 1876391772)
					throw new IllegalStateException();
				return definition;
			} else {
				// On a cache miss the archive is read; a null file returns null and caches
				// nothing, so a later call tries the read again.
				byte[] data = ArchiveProvider.cacheGroup.getFile(id, 0, -23071525);
				if (data == null) {
					if (guard == 1876391772)
						throw new IllegalStateException();
					return null;
				} else {
					definition = ScriptArgsDecoder.decode(data, -22186846);
					ScriptArgs.cache.put(definition, id);
					return definition;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hn.aq(" + ')');
		}
	}

}
