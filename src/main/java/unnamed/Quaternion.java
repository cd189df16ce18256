/*
 * Holds four public float components and a shared static pool. Also carries a standalone static
 * integer parser that checks every digit for overflow as it goes.
 */
package unnamed;

/**
 * A rotation as a quaternion whose scalar part is x; y, z and w are the vector part.
 */
public class Quaternion {
	public float x;
	public float y;
	public float z;
	public float w;

	/** The shared pool of spare quaternions: its capacity (stored * -960049655), slots and fill. */
	static int capacity;
	static Quaternion[] pool;
	static int size;

	/** The rotation that turns nothing. */
	public Quaternion() {
		// Only x, the scalar part, is 1; the vector part stays 0.
		this.x = 1.0F;
	}

	@Override
	public String toString() {
		return this.x + ", " + this.y + ", " + this.z + ", " + this.w;
	}

	/**
	 * Parses text as a whole number in the given radix, with a leading '-' or '+' when signed.
	 * Digits past 9 are letters of either case. Anything else, an empty number or a value that
	 * does not fit an int throws NumberFormatException.
	 */
	public static int parseInt(CharSequence text, int radix, boolean signed, int guard) {
		boolean negative = false;
		boolean found = false;
		int value = 0;
		for (int pos = 0; pos < text.length(); ++pos) {
			char c = text.charAt(pos);
			// A sign is taken only at position 0; anywhere else Character.digit returns -1, and
			// the parse throws.
			if (pos == 0 && signed && (c == '-' || c == '+')) {
				negative = c == '-';
				continue;
			}
			int digit = Character.digit(c, radix);
			if (digit < 0) {
				throw new NumberFormatException();
			}
			// Negative numbers build downward, so Integer.MIN_VALUE still fits.
			int next = value * radix + (negative ? -digit : digit);
			// Dividing back catches wraparound. In radix 10, 214748364 followed by 8 gives
			// -2147483648, whose tenth is not 214748364, so it throws. Negative, the same digits
			// give -2147483648 exactly, and it passes.
			if (next / radix != value) {
				throw new NumberFormatException();
			}
			value = next;
			found = true;
		}
		// Empty text or a lone sign leaves found false.
		if (!found) {
			throw new NumberFormatException();
		}
		return value;
	}
}
