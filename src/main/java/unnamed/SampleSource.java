/*
 * Exposes integer samples by index, with separate count and capacity values.
 */
package unnamed;

public interface SampleSource {
	int count();

	int valueAt(int index);

	int capacity();
}
