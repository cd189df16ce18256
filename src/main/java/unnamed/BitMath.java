/*
 * Counts the bits an int needs.
 */
package unnamed;

/**
 * Bit counting for the Vorbis setup.
 */
public class BitMath {
	/** The number of bits that n needs: 0 for 0, 1 for 1, 2 for 2 and 3, 3 for 4 to 7. */
	static int bitLength(int n, int guard) {
		// A negative n has no leading zeros, so it gives 32.
		return 32 - Integer.numberOfLeadingZeros(n);
	}
}
