/*
 * An abstract cache entry with a fixed weight given at construction; subclasses report its value,
 * what it wraps, and whether it is detached or buffered.
 */
package unnamed;

/**
 * A cache entry that holds its value, and counts for size slots of the cache's capacity.
 */
public abstract class WrapperBase {
	final int size;

	WrapperBase(int size) {
		this.size = size;
	}

	abstract boolean isDetached();

	abstract Object getWrapped();

	abstract Object getValue();

	abstract boolean isBuffered();
}
