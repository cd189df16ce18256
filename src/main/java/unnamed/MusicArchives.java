/*
 * Holds one shared archive reference for other code to read.
 */
package unnamed;

/** The music tracks archive (index 6). */
public class MusicArchives {
	static CacheArchive musicTracks;
}
