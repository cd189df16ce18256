/*
 * Defines four named build kinds, each a static instance holding a name and an id, and maps an id
 * back to its instance. values() and its four copies each return a new array in the order WIP, RC,
 * BUILDLIVE, LIVE. The four forId methods have identical bodies: each scans that array and returns
 * the first build whose id, multiplied by 43822321, equals the argument, or null if none does.
 */
package unnamed;

import net.runelite.rs.api.RSGameBuild;

public class GameBuild implements RSGameBuild
{
	static final GameBuild WIP;
	static final GameBuild BUILDLIVE;
	static final GameBuild RC;
	static final GameBuild LIVE = new GameBuild("LIVE", 0);
	public final String name;
	final int id;

	static
	{
		BUILDLIVE = new GameBuild("BUILDLIVE", 3);
		RC = new GameBuild("RC", 1);
		WIP = new GameBuild("WIP", 2);
	}

	static GameBuild[] values()
	{
		// A new array is built on each call, so a caller that changes the array does not affect
		// other callers.
		return new GameBuild[]{WIP, RC, BUILDLIVE, LIVE};
	}

	GameBuild(String name, int id)
	{
		this.name = name;
		// The id is stored multiplied by -1842297839, so anything that reads it has to multiply it
		// by 43822321, as the lookups do.
		this.id = id * -1842297839;
	}

	static GameBuild[] allValues()
	{
		return new GameBuild[]{WIP, RC, BUILDLIVE, LIVE};
	}

	static GameBuild[] listValues()
	{
		return new GameBuild[]{WIP, RC, BUILDLIVE, LIVE};
	}

	static GameBuild[] valuesArray()
	{
		return new GameBuild[]{WIP, RC, BUILDLIVE, LIVE};
	}

	static GameBuild[] buildArray()
	{
		return new GameBuild[]{WIP, RC, BUILDLIVE, LIVE};
	}

	public static GameBuild forIdPrimary(int buildId)
	{
		GameBuild[] builds = GameBuild.values();
		int index = 0;

		GameBuild result;
		while (true)
		{
			// An id matching no build ends the scan with null, so callers must handle a null
			// result.
			if (index >= builds.length)
			{
				result = null;
				break;
			}

			GameBuild build = builds[index];
			if (43822321 * build.id == buildId)
			{
				result = build;
				break;
			}

			++index;
		}

		return result;
	}

	public static GameBuild forIdCached(int buildId)
	{
		GameBuild[] builds = GameBuild.values();
		int index = 0;

		GameBuild result;
		while (true)
		{
			if (index >= builds.length)
			{
				result = null;
				break;
			}

			GameBuild build = builds[index];
			if (43822321 * build.id == buildId)
			{
				result = build;
				break;
			}

			++index;
		}

		return result;
	}

	public static GameBuild forIdWide(int buildId)
	{
		GameBuild[] builds = GameBuild.values();
		int index = 0;

		GameBuild result;
		while (true)
		{
			if (index >= builds.length)
			{
				result = null;
				break;
			}

			GameBuild build = builds[index];
			if (43822321 * build.id == buildId)
			{
				result = build;
				break;
			}

			++index;
		}

		return result;
	}

	public static GameBuild forIdSecondary(int buildId)
	{
		GameBuild[] builds = GameBuild.values();
		int index = 0;

		GameBuild result;
		while (true)
		{
			if (index >= builds.length)
			{
				result = null;
				break;
			}

			GameBuild build = builds[index];
			if (43822321 * build.id == buildId)
			{
				result = build;
				break;
			}

			++index;
		}

		return result;
	}
}
