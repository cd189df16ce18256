/*
 * Supplies a rank comparator for FriendBase entries plus static helpers. The helpers clamp a pair
 * of floats, store two archives and a flag in GameState and a renderer in EffectType, open a
 * widget group and test the staff level. compare and compareObjects both go through
 * compareIndices. The four unguarded rank methods repeat its ordering, and equal ranks go to
 * compareNext. None of the static helpers reads the ascending flag.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

/**
 * Orders FriendBase entries by rank, ascending or descending by the flag. Equal ranks go to
 * compareNext.
 */
public class ScoreComparator extends ChainedComparator implements RSBuddyRankComparator
{
	/** The client's language; LOGGED_IN, the default one, until something sets another. */
	static ReferenceTable worldMap = ReferenceTable.LOGGED_IN;

	/**
	 * Same ordering as compareIndices without a guard; compareByRank, compareByPriority and
	 * compareIds repeat this body.
	 */
	int compareByWeight(FriendBase left, FriendBase right)
	{
		if (((left.rank * -430063719) != ((-430063719 * right.rank))))
		{
			return ascending ? (((left.rank * -430063719)) - (right.rank * -430063719)) : (((-430063719 * right.rank) - (-430063719 * left.rank)));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	int compareByRank(FriendBase left, FriendBase right)
	{
		if (((left.rank * -430063719) != ((-430063719 * right.rank))))
		{
			return ascending ? (((left.rank * -430063719)) - (right.rank * -430063719)) : (((-430063719 * right.rank) - (-430063719 * left.rank)));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	/**
	 * Clamps values[1] inside the band allowed for values[0], keeping an epsilon margin from each
	 * edge. values[0] changes only when it comes within epsilon of 4/3 or above. guard must be
	 * -443491666 or the first branch throws.
	 */
	static void clampBarycentric(float[] values, int guard)
	{
		try
		{
			if (((SplineUtil.epsilon + (values[0])) < 1.3333334F))
			{
				if (guard != -443491666)
				{
					throw new IllegalStateException();
				}
				else
				{
					// keep values[1] between the two roots of the quadratic set by values[0]
					final float minusTwo = (values[0]) - 2.0F;
					final float minusOne = (values[0]) - 1.0F;
					// The discriminant simplifies to values[0] * (4 - 3 * values[0]), zero at 0
					// and at 4/3. Example: values[0] = 1 gives root 1, upper 1 and lower 0, so
					// values[1] = 1.5 becomes 1 - epsilon.
					final float root = (float) Math.sqrt(minusTwo * minusTwo - minusOne * (minusOne * 4.0F));
					final float upper = 0.5F * (root + -minusTwo);
					if (((values[1]) + SplineUtil.epsilon) > upper)
					{
						if (guard != -443491666)
						{
							return;
						}

						values[1] = upper - SplineUtil.epsilon;
					}
					else
					{
						final float lower = (-minusTwo - root) * 0.5F;
						if ((values[1]) < (SplineUtil.epsilon + lower))
						{
							if (guard != -443491666)
							{
								return;
							}

							values[1] = SplineUtil.epsilon + lower;
						}
					}
				}
			}
			else
			{
				// At 4/3 both roots meet at 1/3, so the pair is pinned just below that point.
				values[0] = 1.3333334F - SplineUtil.epsilon;
				values[1] = 0.33333334F - SplineUtil.epsilon;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.ak(" + ')');
		}
	}

	int compareByPriority(FriendBase left, FriendBase right)
	{
		if (((left.rank * -430063719) != ((-430063719 * right.rank))))
		{
			return ascending ? (((left.rank * -430063719)) - (right.rank * -430063719)) : (((-430063719 * right.rank) - (-430063719 * left.rank)));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	public int compareObjects(Object left, Object right)
	{
		return compareIndices((FriendBase) left, (FriendBase) right, 1990593907);
	}

	public ScoreComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	@Override
	public int compare(Object left, Object right)
	{
		try
		{
			return compareIndices((FriendBase) left, (FriendBase) right, 2133335692);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.compare(" + ')');
		}
	}

	public static void setupContext(Archive primary, Archive secondary, boolean enabled, ClippedFontRenderer model, int guard)
	{
		try
		{
			GameState.archive = primary;
			GameState.modelArchive = secondary;
			GameState.DISABLE_RESET = enabled;
			// GameState.archive must be assigned above before this line, because the count is read
			// from it; guard is not read.
			GameState.fileCount = GameState.archive.getFileCount(10, 753276681) * -1269691527;
			EffectType.tagSource = model;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.aq(" + ')');
		}
	}

	/**
	 * guard must exceed 1822911599 or an unequal pair throws; compare passes 2133335692 and
	 * compareObjects 1990593907. Example, ascending with ranks 3 and 5: returns -2, so left sorts
	 * first; descending returns 2.
	 */
	int compareIndices(FriendBase left, FriendBase right, int guard)
	{
		try
		{
			if (((left.rank * -430063719) != ((-430063719 * right.rank))))
			{
				if (guard <= 1822911599)
				{
					throw new IllegalStateException();
				}
				else
				{
					if (ascending)
					{
						if (guard <= 1822911599)
						{
							throw new IllegalStateException();
						}

						return ((left.rank * -430063719) - (right.rank * -430063719));
					}

					return (((-430063719 * right.rank) - (-430063719 * left.rank)));
				}
			}
			else
			{
				return compareNext(left, right, 209851529);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.aq(" + ')');
		}
	}

	int compareIds(FriendBase left, FriendBase right)
	{
		if (((left.rank * -430063719) != ((-430063719 * right.rank))))
		{
			return ascending ? (((left.rank * -430063719)) - (right.rank * -430063719)) : (((-430063719 * right.rank) - (-430063719 * left.rank)));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	/**
	 * widgets[id] is read only after loadWidgets returns true. On failure the method returns
	 * without dispatching, unless guard is -408274121, which throws.
	 */
	static final void showWidget(int id, int value, int guard)
	{
		try
		{
			if (!Mode.renderer.loadWidgets(id, 1094552769))
			{
				if (guard == -408274121)
				{
					throw new IllegalStateException();
				}
				else
				{
					return;
				}
			}
			else
			{
				WidgetEvents.dispatchEvents(Mode.renderer.widgets[id], value, (byte) -4);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.nw(" + ')');
		}
	}

	/**
	 * True when the staff level, through its multiplier, is 2 or more: 1 gives false, 2 gives
	 * true. guard must exceed 266307719 when the result is true.
	 */
	public static boolean isHighDetail(int guard)
	{
		try
		{
			final boolean highDetail;
			if ((-1441000797 * client.staffLevel) >= 2)
			{
				if (guard <= 266307719)
				{
					throw new IllegalStateException();
				}

				highDetail = true;
			}
			else
			{
				highDetail = false;
			}

			return highDetail;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ee.py(" + ')');
		}
	}

	final boolean ascending;

	static final int maxSlot = 23;

	static SharedResource sharedResource;
}
