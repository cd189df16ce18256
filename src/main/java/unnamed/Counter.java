/*
 * One static int shared by the code that reads or updates it; it starts at zero.
 */
package unnamed;

/**
 * How many cache index files are open, the first PacketHandler.handlers entries, which
 * MouseRecorder.flushAll flushes. Read as count * 37968869.
 */
public class Counter {
	static int count;
}
