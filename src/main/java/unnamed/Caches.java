/*
 * Static handles to the open disk cache files and the directory record, shared by every part of
 * the program that reads the cache.
 */
package unnamed;

import java.io.File;

/**
 * The disk cache's open files. They are set when the cache is opened at start-up and flushed,
 * with the index files in PacketHandler.handlers, by MouseRecorder.flushAll.
 */
public class Caches {
	/** The data file that holds the groups of every archive, in sectors. */
	static BufferedFile dataFile;
	static BufferedFile secondaryFile;
	static BufferedFile auxiliaryFile;
	/** The record of where the cache files are, which InputHandler.writeFilePair writes. */
	static File cacheDirectory;
}
