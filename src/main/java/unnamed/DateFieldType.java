/*
 * Holds eleven shared constants, each built from an int that the constructor discards, plus a
 * length limit and a format hint. values() and allValues() both build a fresh array of the same
 * eleven constants in the same order. setSlot writes an item id and a quantity into one slot of a
 * widget's two parallel arrays.
 */
package unnamed;

public class DateFieldType {

	public static final DateFieldType DAY = new DateFieldType(2);

	public static final DateFieldType MONTH = new DateFieldType(7);

	public static final DateFieldType YEAR = new DateFieldType(14);

	public static final DateFieldType WIDE = new DateFieldType(14);

	public static final DateFieldType SHORT = new DateFieldType(4);

	public static final DateFieldType PARTIAL = new DateFieldType(4);

	public static final DateFieldType START = new DateFieldType(5);

	public static final DateFieldType FULL = new DateFieldType(6);

	public static final DateFieldType LONG = new DateFieldType(11);

	public static final DateFieldType EXTENDED = new DateFieldType(20);

	public static final DateFieldType ALTERNATE = new DateFieldType(7);

	public static final int MAX_LENGTH = 96;

	/**
	 * Hint explaining the format
	 */
	public static final String FORMAT_HINT = "DD/MM/YYYY and is after 01/01/1900";

	/**
	 * Writes itemId and quantity at the same index of widget.itemIds and widget.itemQuantities,
	 * with itemIds written first. A null itemIds throws before anything is written. Any
	 * RuntimeException, including one from an out-of-range slot, is rethrown through
	 * ExceptionWrapper.wrap.
	 */
	static final void setSlot(Widget2 widget, int slot, int itemId, int quantity, int check) {
		try {
			if(widget.itemIds == null) {
				if(check <= 10000536) throw new IllegalStateException();
				throw new RuntimeException();
			}

			widget.itemIds[slot] = itemId;
			widget.itemQuantities[slot] = quantity;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "md.ae(" + ')');
		}
	}

    /**
     * The id is not stored, so constants built from the same number, such as YEAR and WIDE, SHORT
     * and PARTIAL, or MONTH and ALTERNATE, are still distinct objects that compare unequal with
     * ==.
     */
    DateFieldType(int id){}


	/**
	 * Each call returns a new array, so a caller can change it without touching the constants.
	 */
	public static DateFieldType[] values() {
		return new DateFieldType[]{DAY, MONTH, YEAR, WIDE, SHORT, PARTIAL, START, FULL, LONG, EXTENDED, ALTERNATE};
	}

	public static DateFieldType[] allValues() {
		return new DateFieldType[]{DAY, MONTH, YEAR, WIDE, SHORT, PARTIAL, START, FULL, LONG, EXTENDED, ALTERNATE};
	}
}
