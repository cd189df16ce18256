package unnamed;

/**
 * Turns a script file read from the cache into a ScriptArgs.
 */
public class ScriptArgsDecoder {
	static ScriptArgs decode(byte[] data, int guard) {
		return new ScriptArgs(data);
	}
}
