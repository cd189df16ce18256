/*
 * One static slot for the archive handle named in the class comment.
 */
package unnamed;

/** The music patches archive (index 15). */
public class CacheTableU {
	static CacheArchive musicPatches;
}
