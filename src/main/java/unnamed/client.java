package unnamed;

/**
 * The game client. Its loop, login and server-packet handling come with the rest of the client;
 * so far it holds the state that the files in the build read. Ints are stored multiplied, as the
 * readers expect.
 */
public class client {
	/** The game cycle, read as cycle * 271071563. */
	static int cycle;
	/** The interface group open at the root, read as rootGroupId * -800310153. */
	static int rootGroupId;
	/** The root interface slots that must be redrawn, one for each of the 100 slots. */
	static boolean[] rootWidgetDirty = new boolean[100];
}
