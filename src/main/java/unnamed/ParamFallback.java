/*
 * Declares three lookups by int key, each returning an untyped value.
 */
package unnamed;

/**
 * Where a parameter store looks up the value of a key that it does not hold itself.
 */
public interface ParamFallback {
	Object getValue(int key);

	Object getValueAt(int key, int guard);

	Object getValueByIndex(int key);
}
