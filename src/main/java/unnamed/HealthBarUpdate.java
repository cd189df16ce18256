/*
 * Holds one timed health change (start, end, ratio, health) as a node that HealthBar keeps in its
 * queue, plus unrelated static helpers that clear shared protocol state, test whether text is a
 * decimal int and pack a colour into one int. Every write of start, ratio, health or end goes
 * through one fixed multiplier per field and every read through another, and new code must use the
 * same pair as the existing code for that field.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBarUpdate extends DoublyLinkedNode implements RSHealthBarUpdate
{
	static final int MAX_HEALTH = 128;
	int ratio;
	int end;
	public static String text;
	int health;
	public static final int BAR_HEIGHT = 32;
	static final int BAR_WIDTH = 25;
	int start;

	/**
	 * setFields, resetFields, setFieldsAlt, setFieldsWithFlag and the constructor all perform the
	 * same four writes.
	 */
	void setFields(int start, int ratio, int health, int end)
	{
		this.start = 68658263 * start;
		this.ratio = -144219923 * ratio;
		this.health = health * 1856328897;
		this.end = 1347199919 * end;
	}

	static void reset(int unused)
	{
		try
		{
			// Empties the three shared protocol collections and restarts the id counter at zero;
			// the try only wraps failures with a location tag.
			ProtocolUtil.varContainers.clear();
			ProtocolUtil.messages.clearAll();
			ProtocolUtil.sentinel.clear();
			ProtocolUtil.nextId = 0;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dh.an(" + ')');
		}
	}

	void resetFields(int start, int ratio, int health, int end)
	{
		this.start = 68658263 * start;
		this.ratio = -144219923 * ratio;
		this.health = health * 1856328897;
		this.end = 1347199919 * end;
	}

	HealthBarUpdate(int start, int ratio, int health, int end)
	{
		this.start = start * 68658263;
		this.ratio = ratio * -144219923;
		this.health = 1856328897 * health;
		this.end = 1347199919 * end;
	}

	void setFieldsAlt(int start, int ratio, int health, int end)
	{
		this.start = 68658263 * start;
		this.ratio = -144219923 * ratio;
		this.health = health * 1856328897;
		this.end = 1347199919 * end;
	}

	void setFieldsWithFlag(int start, int ratio, int health, int end, byte flag)
	{
		try
		{
			this.start = 68658263 * start;
			this.ratio = -144219923 * ratio;
			this.health = health * 1856328897;
			this.end = 1347199919 * end;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dh.aq(" + ')');
		}
	}

	/**
	 * Checks whether the sequence is a decimal integer with an optional sign that does not overflow an int.
	 */
	public static boolean isInteger(CharSequence sequence, int check)
	{
		try
		{
			boolean negative = false;
			boolean found = false;
			int value = 0;
			int length = sequence.length();

			for (int pos = 0; pos < length; ++pos)
			{
				int digit = sequence.charAt(pos);
				// A single leading minus or plus is consumed only at position 0; a sign anywhere
				// else falls through to the character checks and fails.
				if (0 == pos)
				{
					if (check == 1697170325)
					{
						throw new IllegalStateException();
					}

					if (45 == digit)
					{
						if (check == 1697170325)
						{
							throw new IllegalStateException();
						}

						negative = true;
						continue;
					}

					if (digit == 43)
					{
						if (check == 1697170325)
						{
							throw new IllegalStateException();
						}
						continue;
					}
				}

				parse:
				{
					// Letters are mapped to 10 through 35, upper or lower case alike, and then
					// fail the digit test below, so only 0 to 9 are accepted.
					if (digit >= 48)
					{
						if (check == 1697170325)
						{
							throw new IllegalStateException();
						}

						if (digit <= 57)
						{
							digit -= 48;
							break parse;
						}
					}

					if (digit >= 65)
					{
						if (check == 1697170325)
						{
							throw new IllegalStateException();
						}

						if (digit <= 90)
						{
							if (check == 1697170325)
							{
								throw new IllegalStateException();
							}

							digit -= 55;
							break parse;
						}
					}

					if (digit < 97)
					{
						return false;
					}

					if (check == 1697170325)
					{
						throw new IllegalStateException();
					}

					if (digit > 122)
					{
						return false;
					}

					if (check == 1697170325)
					{
						throw new IllegalStateException();
					}

					digit -= 87;
				}

				if (digit >= 10)
				{
					return false;
				}

				if (negative)
				{
					// Negative input is built from negated digits, so "-12" steps through -1 and
					// -12 and the most negative int can be reached.
					digit = -digit;
				}

				int next = digit + value * 10;
				// Overflow shows as next over ten differing from the old value; "2147483648" wraps
				// negative at the last digit and is rejected.
				if (next / 10 != value)
				{
					if (check == 1697170325)
					{
						throw new IllegalStateException();
					}

					return false;
				}

				value = next;
				found = true;
			}

			// Empty input and a lone sign never set found, so they return false.
			return found;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dh.ad(" + ')');
		}
	}

	/**
	 * Packs hue, saturation and lightness into one value, halving the saturation as the lightness grows.
	 */
	static final int computeOffset(int hue, int saturation, int lightness, int check)
	{
		try
		{
			// Saturation halves once for each threshold passed; lightness 200 passes 179 and 192,
			// so saturation 200 becomes 50.
			if (lightness > 179)
			{
				if (check >= 1460736970)
				{
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if (lightness > 192)
			{
				if (check >= 1460736970)
				{
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if (lightness > 217)
			{
				if (check >= 1460736970)
				{
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if (lightness > 243)
			{
				saturation /= 2;
			}

			// Hue over 4 goes in from bit 10, saturation over 32 in bits 7 up, lightness over 2 in
			// the low bits; hue 100, saturation 50, lightness 200 gives 25600 plus 128 plus 100,
			// which is 25828.
			int packed = lightness / 2 + (hue / 4 << 10) + (saturation / 32 << 7);
			return packed;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dh.aa(" + ')');
		}
	}

	@Override
	public int getHealthRatio() {
		return ratio * -1494090523;
	}

	public int getHealth() {
		return this.health * -71484607;
	}
}
