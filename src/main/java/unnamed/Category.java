/*
 * Defines five fixed Category instances, NONE through FOUR, each built from a key and a value that
 * are stored multiplied by constants. sample and size both return the value times a second
 * constant. Lookups by id, index or tag all pass the array from FloorUnderlay.buildTypeArray to
 * ShapeType.findByValue and fall back to NONE on null. playTrack writes the volume control's
 * buffer to a preferences file and then closes it, ignoring any exception from either step.
 */
package unnamed;

public class Category implements Sampler {

	static int counter;

	final static Category ONE;

	final static Category TWO;

	final static Category THREE;

	final static Category FOUR;

	static final Category NONE = new Category(0, 0);

	final int value;

	final static int LIMIT = 49;

	final int key;
	
	
	static void playTrack(int guard) {
		try {
			AccessFile accessFile = null;
			try {
				// If opening or writing throws, the exception is swallowed and accessFile may
				// still be null, which the close step checks before using it.
				accessFile = CountComparator.openPreferencesFile("", WidgetEventTask.pendingCache.storeName, true, 1511539322);
				final PacketBuffer buffer = Bounds.volumeControl.toBuffer(-1490151941);
				accessFile.writeChecked(buffer.data, 0, buffer.offset * -57914867, -1149948029);
			} catch (Exception e) {
			}
			try {
				if (accessFile != null) {
					// The close runs only when the open succeeded.
					if (guard == 1979820769) {
						throw new IllegalStateException();
					}
					accessFile.closeFileChecked(true, (byte) -100);
				}
			} catch (Exception e) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fh.ag(" + ')');
		}
	}

	@Override
	public int sample(int seed) {
		try {
			return this.value * 1133507491;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fh.aq(" + ')');
		}
	}

	@Override
	public int size() {
		return 1133507491 * this.value;
	}

	/**
	 * values and allValues each build a new five-element array in the same order on every call, so
	 * a caller may change it without affecting the other.
	 */
	static Category[] values() {
		return new Category[] { Category.NONE, Category.ONE, Category.TWO, Category.THREE, Category.FOUR };
	}

	static Category[] allValues() {
		return new Category[] { Category.NONE, Category.ONE, Category.TWO, Category.THREE, Category.FOUR };
	}

	static Category byId(int id) {
		// A null from findByValue means no match and yields NONE, so byId never returns null.
		Category category = (Category) ShapeType.findByValue(FloorUnderlay.buildTypeArray(-2096101671), id, -1233434223);
		if (null == category) {
			category = Category.NONE;
		}
		return category;
	}

	static Category byIndex(int index) {
		// Same lookup and NONE fallback as byId, differing only in the guard passed to each call.
		Category category = (Category) ShapeType.findByValue(FloorUnderlay.buildTypeArray(-2115133224), index, 1781508454);
		if (null == category) {
			category = Category.NONE;
		}
		return category;
	}

	static Category byTag(int tag) {
		Category category = (Category) ShapeType.findByValue(FloorUnderlay.buildTypeArray(-2112345927), tag, 1886551462);
		if (null == category) {
			category = Category.NONE;
		}
		return category;
	}

	Category(int keyIn, int valueIn) {
		this.key = keyIn * -1710722671;
		this.value = 733337611 * valueIn;
	}

	static {
		ONE = new Category(1, 1);
		TWO = new Category(2, 2);
		THREE = new Category(3, 3);
		FOUR = new Category(4, 4);
	}
}
