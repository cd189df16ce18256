package unnamed;

/**
 * Holds the offset between the server's clock and this one, subtracted when the age of a Grand
 * Exchange record is shown.
 */
public class BufferedSocketStream {
	/** Milliseconds, read as lastUsedTime * 5766865719620340809L. */
	static long lastUsedTime;
}
