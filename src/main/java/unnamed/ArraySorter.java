package unnamed;

/**
 * The player's client preferences.
 */
public class ArraySorter {
	/** Volume, 0 to 127. */
	int volume;

	void storeVolume(int volume, int guard) {
		this.volume = volume;
	}
}
