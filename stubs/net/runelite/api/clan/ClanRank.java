// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.clan;

/** A clan rank as the host sees it: the rank number the client holds. */
public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
