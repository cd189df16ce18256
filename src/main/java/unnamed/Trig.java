/*
 * Builds fixed-point sine and cosine tables of 16384 entries and rounds atan2 results into the
 * same 0..16383 range.
 */
package unnamed;

public class Trig
{
	static final int[] COS_TABLE;
	public static final int MASK = 16383;
	public static final int SIZE = 16384;
	static final int[] SIN_TABLE;

	static
	{
		SIN_TABLE = new int[SIZE];
		COS_TABLE = new int[SIZE];

		double step = 2.0D * Math.PI / (double)SIZE;

		for (int index = 0; index < SIZE; ++index)
		{
			// Entry i holds the value at i steps of the circle times 16384, truncated; for
			// example, index 4096 is a quarter turn, so sine gives 16384 and cosine gives 0.
			SIN_TABLE[index] = (int)(Math.sin((double)index * step) * 16384.0D);
			COS_TABLE[index] = (int)(Math.cos((double)index * step) * 16384.0D);
		}

	}

	Trig() throws Throwable
	{
		// Throwing stops any instance from being made.
		throw new Error();
	}

	public static int cosOf(int angle)
	{
		// Masking wraps any int, negatives included, into the table; -1 reads entry 16383.
		return COS_TABLE[angle & 16383];
	}

	public static int angleOf(int y, int x)
	{
		// The mask wraps negative atan2 results into 0..16383.
		return (int)Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
	}

	public static int angleBetween(int y, int x)
	{
		return (int)Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
	}

	public static int sinOf(int angle)
	{
		return SIN_TABLE[angle & 16383];
	}

	public static int sinAt(int angle)
	{
		return SIN_TABLE[angle & 16383];
	}

	public static int cosAt(int angle)
	{
		return COS_TABLE[angle & 16383];
	}

	public static int sinLookup(int angle)
	{
		return SIN_TABLE[angle & 16383];
	}

	public static int sinIndex(int angle)
	{
		return SIN_TABLE[angle & 16383];
	}

	public static int angleFrom(int y, int x)
	{
		return (int)Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
	}
}
