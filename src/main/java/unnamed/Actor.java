/*
 * Builds and resets a world view's containers. The constructor sizes every per-tile array from
 * sizeX and sizeY and allocates fixed entity slots. clear empties what the server filled but keeps
 * the map arrays and scene. The three post methods send RuneLite change events through the client.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.WorldView;
import net.runelite.api.events.NpcsChanged;
import net.runelite.api.events.PlayersChanged;
import net.runelite.api.events.WorldViewPlaneChanged;

/**
 * A world view: one map of sizeX by sizeY tiles at a base tile, with its players, NPCs, ground
 * items, graphics objects, projectiles, pending loc changes, collision maps, tile heights and
 * settings, the 3D scene they are drawn in, and the world entities (sub-worlds) that move on it.
 * The top-level view has id -1; a sub-world's view has the id of its world entity. Ints are
 * stored multiplied, as their readers expect.
 */
public class Actor implements WorldView {
	/** Read as id * 2142034745; -1 for the top-level view. */
	int id;
	/** The plane the local player stands on; read as plane * -1735177445. */
	int plane;
	/** The world tile of local tile 0,0: read as baseX * 998139683 and baseY * -1484949025. */
	int baseX;
	int baseY;
	/** Size in tiles: read as sizeX * 1019381583 and sizeY * 1628317125. */
	int sizeX;
	int sizeY;
	/** The 3D scene the view's tiles, locs and entities are drawn in. */
	RenderContext scene;
	/** One collision map per plane. */
	CollisionMap[] collisionMaps;
	/** Corner heights per plane, one larger than the map on both axes. */
	int[][][] tileHeights;
	/** Tile settings per plane; bit 2 on plane 1 marks a bridge. */
	byte[][][] tileSettings;
	/** The render cycle at which a tile-centred actor last claimed each tile. */
	int[][] tileCycles;
	BufferUtils[] players;
	/** The player sync state of this view; its active list is the players in view. */
	PlayerSyncReader playerIndexList;
	SceneActor[] npcs;
	int[] npcIndices;
	/** Read as npcCount * -959579827. */
	int npcCount;
	ArchiveProvider[] subWorlds;
	int[] subWorldIndices;
	/** Read as subWorldCount * 1124408595. */
	int subWorldCount;
	/** Ground-item piles per tile, [plane][x][y]; a pile is made on first use. */
	NodeDeque[][][] groundItems;
	NodeDeque graphicsObjects;
	NodeDeque projectiles;
	/** Loc spawns and changes that wait for their start cycle, or to be undone. */
	NodeDeque pendingSpawns;

	/**
	 * Base tile and plane start at 0; drawDistance is passed only to the scene.
	 */
	Actor(int id, int sizeX, int sizeY, int drawDistance) {
		this.id = id * 1930404617;
		this.sizeX = sizeX * -781045841;
		this.sizeY = sizeY * -586280691;
		this.plane = 0;
		this.baseX = 0;
		this.baseY = 0;
		// Heights are kept per tile corner, so a map of 104 tiles needs 105 per axis; settings and
		// cycles are kept per tile.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.tileCycles = new int[sizeX][sizeY];
		this.collisionMaps = new CollisionMap[4];
		for (int level = 0; level < 4; ++level) {
			// Each of the four planes gets its own collision map of the view's size.
			this.collisionMaps[level] = new CollisionMap(sizeX, sizeY);
		}
		this.scene = new RenderContext(4, sizeX, sizeY, this.tileHeights, drawDistance);
		// Slot tables are indexed by entity index and sized for 2048 players and world entities
		// and 65536 NPCs, so the highest index each can hold is its size minus one.
		this.players = new BufferUtils[2048];
		this.playerIndexList = new PlayerSyncReader(this);
		this.npcs = new SceneActor[65536];
		this.npcIndices = new int[65536];
		this.npcCount = 0;
		this.subWorlds = new ArchiveProvider[2048];
		this.subWorldIndices = new int[2048];
		this.subWorldCount = 0;
		this.groundItems = new NodeDeque[4][sizeX][sizeY];
		this.graphicsObjects = new NodeDeque();
		this.projectiles = new NodeDeque();
		this.pendingSpawns = new NodeDeque();
	}

	boolean isTopLevel(byte guard) {
		return this.id * 2142034745 == -1;
	}

	/** Drops everything the server sent into this view: players, NPCs, items and effects. */
	void clear(int guard) {
		Arrays.fill(this.players, null);
		// The player sync state is replaced rather than emptied, so all of its state starts fresh
		// for this view.
		this.playerIndexList = new PlayerSyncReader(this);
		Arrays.fill(this.npcs, null);
		this.npcCount = 0;
		Arrays.fill(this.subWorlds, null);
		this.subWorldCount = 0;
		// Ground items are dropped by nulling each tile's pile; the plane and column arrays stay,
		// so they keep the view's size.
		for (int level = 0; level < 4; ++level) {
			for (int x = 0; x < this.groundItems[level].length; ++x) {
				Arrays.fill(this.groundItems[level][x], null);
			}
		}
		this.graphicsObjects.clear();
		this.projectiles.clear();
		this.pendingSpawns.clear();
		// Listeners hear of both lists after they are emptied, with -1 as the index.
		this.cachedPlayersChanged(-1);
		this.cachedNPCsChanged(-1);
	}

	void cachedPlayersChanged(int index) {
		client.post(new PlayersChanged(this, index));
	}

	void cachedNPCsChanged(int index) {
		client.post(new NpcsChanged(this, index));
	}

	void worldViewPlaneChanged(int index) {
		client.post(new WorldViewPlaneChanged(this));
	}
}
