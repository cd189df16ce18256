/*
 * Orders FriendBase entries by packedState through compareRanks, which both compare and
 * compareObjects call. Four unguarded copies of the same comparison sit beside it. Equal states go
 * to compareNext.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator3;

/**
 * Orders FriendBase entries by packedState, ascending or descending by the flag. Equal states fall
 * through to compareNext.
 */
public class WorldComparator extends ChainedComparator implements RSUserComparator3
{
	/**
	 * Fixed at construction; true puts the smaller packedState first.
	 */
	final boolean ascending;
	/** Whether the login screen may ask for a date of birth (login index 7). */
	static boolean dobEntryEnabled;

	/**
	 * Same comparison as compareRanks without the guard; compareIds, compareTimes and
	 * compareScores repeat it.
	 */
	int compareWorlds(FriendBase left, FriendBase right)
	{
		if (((right.packedState * -608742771) != ((-608742771 * left.packedState))))
		{
			return ascending ? (((left.packedState * -608742771)) - (right.packedState * -608742771)) : (((right.packedState * -608742771)) - (left.packedState * -608742771));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	public WorldComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	@Override
	public int compare(Object left, Object right)
	{
		try
		{
			return compareRanks((FriendBase) left, (FriendBase) right, -1804105350);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ec.compare(" + ')');
		}
	}

	/**
	 * Same path as compare, without wrapping a RuntimeException.
	 */
	public int compareObjects(Object left, Object right)
	{
		return compareRanks((FriendBase) left, (FriendBase) right, -1080249560);
	}

	int compareIds(FriendBase left, FriendBase right)
	{
		if (((right.packedState * -608742771) != ((-608742771 * left.packedState))))
		{
			return ascending ? (((left.packedState * -608742771)) - (right.packedState * -608742771)) : (((right.packedState * -608742771)) - (left.packedState * -608742771));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	int compareTimes(FriendBase left, FriendBase right)
	{
		if (((right.packedState * -608742771) != ((-608742771 * left.packedState))))
		{
			return ascending ? (((left.packedState * -608742771)) - (right.packedState * -608742771)) : (((right.packedState * -608742771)) - (left.packedState * -608742771));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	int compareScores(FriendBase left, FriendBase right)
	{
		if (((right.packedState * -608742771) != ((-608742771 * left.packedState))))
		{
			return ascending ? (((left.packedState * -608742771)) - (right.packedState * -608742771)) : (((right.packedState * -608742771)) - (left.packedState * -608742771));
		}
		else
		{
			return compareNext(left, right, 209851529);
		}
	}

	/**
	 * guard must be below -671317755 or an unequal pair throws; compare passes -1804105350 and
	 * compareObjects -1080249560. Example, ascending with packedState 7 and 4: returns 3, so right
	 * sorts first; descending returns -3. Equal states return whatever compareNext decides.
	 */
	int compareRanks(FriendBase left, FriendBase right, int guard)
	{
		try
		{
			if (((right.packedState * -608742771) != ((-608742771 * left.packedState))))
			{
				if (guard >= -671317755)
				{
					throw new IllegalStateException();
				}
				else
				{
					if (ascending)
					{
						if (guard >= -671317755)
						{
							throw new IllegalStateException();
						}

						return ((left.packedState * -608742771) - (right.packedState * -608742771));
					}

					return (((right.packedState * -608742771)) - (left.packedState * -608742771));
				}
			}
			else
			{
				return compareNext(left, right, 209851529);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ec.aq(" + ')');
		}
	}

	static final int sortThreshold = 40;
	static boolean sortDescending;
	static final String gamePlayPath = "public/v1/games/GAME_ID/play";
}
