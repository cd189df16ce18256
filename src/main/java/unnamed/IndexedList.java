/*
 * Declares an Iterable whose entries are written and queried through an int index; it fixes
 * signatures only.
 */
package unnamed;

public interface IndexedList extends Iterable {

	void set(int index, Object value);

	void insert(int index, Object value);

	int getNext(int index);

	int getLength(int index);

	void put(int index, Object value, int garbage);

	int getFlags(int index, byte garbage);

	void replace(int index, Object value);
}
