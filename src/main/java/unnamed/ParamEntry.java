/*
 * Pairs a fixed parameter id with a value that can be replaced; the value is null when built from
 * the id alone.
 */
package unnamed;

/**
 * One parameter: its id and its value, an Integer, Long, String or Codec.
 */
public class ParamEntry {
	final int id;
	Object value;

	ParamEntry(int id) {
		this.id = id;
	}

	ParamEntry(int id, Object value) {
		this.id = id;
		this.value = value;
	}
}
