/*
 * Callbacks for start, stop and tick events, plus one taking an int index.
 */
package unnamed;

public interface EditListener {
	void onStart();

	void onStop();

	void onTick();

	void onIndex(int index);
}
