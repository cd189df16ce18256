// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.Logger;
import net.runelite.api.worldmap.WorldMap;

public interface RSClient {
	RSWidget[][] getWidgets();
	Callbacks getCallbacks();
	ClanRank getClanRankFromRs(byte rank);
	Logger getLogger();
	RSLoginType getLoginType();
	RSUsername createName(String name, RSLoginType loginType);
	RSPacketWriter getPacketWriter();
	boolean isClientThread();
	WorldMap getWorldMap();
	boolean isLowCpu();
	boolean shouldRenderLoginScreenFire();
	RSIterableNodeHashTable createIterableNodeHashTable(int size);
}
