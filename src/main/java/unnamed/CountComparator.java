/*
 * Holds a FriendBase comparator plus four static helpers that share no state with it: opening a
 * preferences file, testing one bit, registering an archive load, and gating actor drawing on the
 * client callbacks. compare and compareObjects both cast to FriendBase and delegate to
 * compareCounts. A pair it does not order goes to compareNext from ChainedComparator. The
 * direction is fixed at construction.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUserComparator10;

/**
 * Entries on client.worldId are ordered by world, ascending or descending by the flag. The
 * world order applies only when both entries are on the current world; any other pair goes to
 * compareNext.
 */
public class CountComparator extends ChainedComparator implements RSUserComparator10
{
	static int[][] pixelTables;

	/**
	 * Both entries' packedState, read through its multiplier, must equal the current world id
	 * before world order is used; one mismatch sends the pair to compareNext. guard must stay
	 * below 1; this file's callers pass -107 and -53. Example, ascending with worlds 301 and 305:
	 * 301 - 305 = -4, so left sorts first; descending returns 4.
	 */
	int compareCounts(FriendBase left, FriendBase right, byte guard)
	{
		try
		{
			if (((client.worldId * 1545207573) == ((-608742771 * left.packedState))))
			{
				if (((1545207573 * client.worldId) == ((-608742771 * right.packedState))))
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}
					else
					{
						if (ascending)
						{
							if (guard >= 1)
							{
								throw new IllegalStateException();
							}

							return ((1329967099 * left.world) - (right.world * 1329967099));
						}

						return (((right.world * 1329967099)) - (1329967099 * left.world));
					}
				}
			}

			return compareNext(left, right, 209851529);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ed.aq(" + ')');
		}
	}

	public CountComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	public int compareObjects(Object left, Object right)
	{
		return compareCounts((FriendBase) left, (FriendBase) right, (byte) -107);
	}

	@Override
	public int compare(Object left, Object right)
	{
		try
		{
			return compareCounts((FriendBase) left, (FriendBase) right, (byte) -53);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ed.compare(" + ')');
		}
	}

	/**
	 * Wraps the archive under name in a load state, queues it on client.archiveLoadStates and adds
	 * its entry count to client.archiveLoadTotal; guard is not read.
	 */
	static void addChatMessage(CacheArchive archive, String name, int guard)
	{
		try
		{
			final ArchiveLoadState loadState = new ArchiveLoadState(archive, name);
			client.archiveLoadStates.add(loadState);
			client.archiveLoadTotal += 1844599609 * loadState.entryCount;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ed.hb(" + ')');
		}
	}

	/**
	 * Tests bit 20: 1048576 gives true, 1048575 gives false. With guard 1 or more, a set bit
	 * throws.
	 */
	public static boolean isFlagSet(int value, byte guard)
	{
		try
		{
			final boolean flagSet;
			if (((value >> 20) & 1) != 0)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				flagSet = true;
			}
			else
			{
				flagSet = false;
			}

			return flagSet;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ed.ag(" + ')');
		}
	}

	/**
	 * Tries three opens in order: preferences<suffix>.dat in the cache directory if it exists,
	 * then the legacy file in the home directory unless skipLegacy is set, then the
	 * cache-directory path again. An IOException at either of the first two opens moves on to the
	 * next; at the last it becomes a RuntimeException. Example: suffix "2" looks first for
	 * preferences2.dat.
	 */
	public static AccessFile openPreferencesFile(String suffix, String gameName, boolean skipLegacy, int guard)
	{
		try
		{
			final File preferencesFile = new File(WidgetEvents.cacheDir, "preferences" + suffix + ".dat");
			if (preferencesFile.exists())
			{
				try
				{
					final AccessFile accessFile = new AccessFile(preferencesFile, "rw", 10000L);
					return accessFile;
				}
				catch (IOException ignored)
				{
					;
				}
			}

			// the legacy file name carries a suffix for the build type
			String buildSuffix = "";
			if ((BuildInfo.buildType * -191524709) == 33)
			{
				buildSuffix = "_rc";
			}
			else if ((-191524709 * BuildInfo.buildType) == 34)
			{
				if (guard != 1511539322)
				{
					throw new IllegalStateException();
				}

				buildSuffix = "_wip";
			}

			final File legacyFile = new File(FileStore.homeDirectory, "jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
			if (!skipLegacy)
			{
				if (guard != 1511539322)
				{
					throw new IllegalStateException();
				}

				if (legacyFile.exists())
				{
					if (guard != 1511539322)
					{
						throw new IllegalStateException();
					}

					try
					{
						final AccessFile accessFile = new AccessFile(legacyFile, "rw", 10000L);
						return accessFile;
					}
					catch (IOException ignored)
					{
						;
					}
				}
			}

			try
			{
				final AccessFile accessFile = new AccessFile(preferencesFile, "rw", 10000L);
				return accessFile;
			}
			catch (IOException e)
			{
				throw new RuntimeException();
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ed.ap(" + ')');
		}
	}

	/**
	 * Draws only when the client callbacks' draw(renderable, true) returns true; the other
	 * arguments pass through unchanged and guard is not read.
	 */
	static final void drawActor(Actor actor, NumberUtil renderable, int x, int y, int width, int height, int extra, byte guard)
	{
		if(((RSClient) ClientHolder.instance).getCallbacks().draw(renderable, true))
		{
			RenderContext.copy$drawActor2d(actor, renderable, x, y, width, height, extra, (byte) 2);
		}
	}

	/**
	 * Set once in the constructor; true puts the lower world first.
	 */
	final boolean ascending;

	static final int maxSlot = 24;
}
