/*
 * Keeps a column count passed to the constructor, stored scaled and read back through one constant
 * by both getters; the direction argument is ignored.
 */
package unnamed;

public class MapCounter {
	int count;

	MapCounter(SignedDirection dir, int visibleColumns) {
		this.count = 440185705 * visibleColumns;
	}

	public int getCountChecked(int i) {
		try {
			return this.count * 464194777;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jp.aq(" + ')');
		}
	}

	public int getCount() {
		return this.count * 464194777;
	}
}
