package unnamed;

/**
 * A client script as read from the cache. Loaded scripts are cached by id.
 */
public class ScriptArgs extends DualLinkedNode {
	static EvictingNodeCache cache = new EvictingNodeCache(128);

	/** The script's encoded body, read by the script machine as it runs. */
	final byte[] code;

	ScriptArgs(byte[] code) {
		this.code = code;
	}
}
