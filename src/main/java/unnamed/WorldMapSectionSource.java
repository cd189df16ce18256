/*
 * Declares the world map section contract layered on RSWorldMapSection. Implementations register
 * and remove WorldMapArea regions, read icon and sprite data from a PacketBuffer, and answer
 * position queries by plane and x/y, or by x/y alone, returning a boolean, a Coord or an int
 * array.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapSectionSource extends RSWorldMapSection {
	void clearArea(WorldMapArea area);

	boolean containsTileFlags(int plane, int x, int y, byte guard);

	boolean isInside(int plane, int x, int y);

	void setIcon(PacketBuffer buffer);

	void setRegion(WorldMapArea area, int guard);

	void setSprite(PacketBuffer buffer, int guard);

	void removeRegion(WorldMapArea area);

	Coord getIconAt(int x, int y);

	void addRegion(WorldMapArea area);

	boolean hasIcon(int plane, int x, int y);

	boolean hasRegionAt(int x, int y);

	Coord getSectionAt(int x, int y);

	Coord getSectionOrNull(int x, int y);

	Coord getSectionByIndex(int x, int y);

	Coord getSectionForTile(int plane, int x, int y);

	int[] getTileIds(int plane, int x, int y);

	void removeIcon(PacketBuffer buffer);

	int[] getTileFlags(int plane, int x, int y, byte guard);

	int[] getIconIds(int plane, int x, int y);

	int[] getRegionIds(int plane, int x, int y);
}
