/*
 * Holds a world view's scene as per-plane, per-tile arrays, filled by the setters and
 * addGameObject while a map is built, plus a per-frame entity list that addEntity fills and
 * clearEntities empties. draw builds a camera matrix from pitch and yaw and sets the shared static
 * trig values and drawPlane. render then sorts the visible tiles far to near, and drawTile draws
 * each tile's layers through a TerrainTileRenderer. drawProjected reuses render for a nested
 * scene, saving and restoring the static drawing field around it. The tag getters and
 * getObjectFlags find locs by tile and tag, and two static helpers build NPC menu entries and an
 * actor's 2D overlay.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The 3D scene of a world view: for each plane and tile its paint, floor decoration, wall, wall
 * decoration and game objects, plus the entities added for the current frame. Tiles are drawn
 * from the farthest to the nearest, each one's contents in that order. A scene can itself be
 * drawn inside another, as a sub-world.
 */
public class RenderContext extends RenderTarget {
	/** Textured faces are drawn flat, in their texture's average colour. */
	static boolean paletteMode;

	/** The scene being drawn now; models drawn in it test tile picking against it. */
	static RenderContext drawing;

	/** The highest plane of the draw in progress. */
	static int drawPlane;

	/** Sine and cosine (of 65536) of the camera pitch and yaw of the draw in progress. */
	static int pitchSine;
	static int pitchCosine;
	static int yawSine;
	static int yawCosine;

	/**
	 * The size of the 3D viewport in pixels, as Util.resizeViewport last gave it; 0 until then.
	 * Tiles whose middle projects well outside it are not drawn.
	 */
	static int viewportWidth;
	static int viewportHeight;

	/** The most game objects one tile holds. */
	static final int OBJECTS_PER_TILE = 5;

	/**
	 * Every per-tile array is allocated to exactly planes by sizeX by sizeY, so inScene is the
	 * bounds check for all of them.
	 */
	final int planes;
	final int sizeX;
	final int sizeY;
	/** Corner heights per plane, one larger than the scene on both axes. */
	int[][][] tileHeights;
	/** How many tiles away from the camera are drawn. */
	final int drawDistance;
	/**
	 * One slot per tile each for paint, wall, wall decoration and floor decoration; a setter
	 * replaces whatever was there.
	 */
	DrawHelper[][][] paints;
	PlayerTileY[][][] walls;
	GameBuildRegistry[][][] wallDecorations;
	TileDecoration[][][] floorDecorations;
	/**
	 * Per tile, a list of up to OBJECTS_PER_TILE game objects, created on first use. A multi-tile
	 * object is listed in every tile it covers, but only its south-west tile draws it.
	 */
	CacheLoaderB[][][][] objects;
	/** The ground-item pile shown on each tile (DrawHelper.render), drawn after its floor decoration. */
	TileDecoration[][][] itemPiles;
	/** Entities added for this frame; clearEntities drops them. */
	ArrayList entities = new ArrayList();
	/** The plane the view's player is on. */
	int activePlane;
	/** The client cycle of the frame being drawn. */
	int cycle;
	/** The lowest plane drawn. */
	int minLevel;
	/**
	 * Tile picking: while pickEnabled, the tile whose paint or model covers raster point
	 * (pickStride, pickBuffer) is kept in pickX, pickY.
	 */
	boolean pickEnabled;
	int pickBuffer;
	int pickStride;
	int pickX;
	int pickY;

	/**
	 * tileHeights is kept by reference as given. The tile arrays start empty, and the object lists
	 * stay null until addGameObject needs one.
	 */
	RenderContext(int planes, int sizeX, int sizeY, int[][][] tileHeights, int drawDistance) {
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileHeights = tileHeights;
		this.drawDistance = drawDistance;
		this.paints = new DrawHelper[planes][sizeX][sizeY];
		this.walls = new PlayerTileY[planes][sizeX][sizeY];
		this.wallDecorations = new GameBuildRegistry[planes][sizeX][sizeY];
		this.floorDecorations = new TileDecoration[planes][sizeX][sizeY];
		this.objects = new CacheLoaderB[planes][sizeX][sizeY][];
		this.itemPiles = new TileDecoration[planes][sizeX][sizeY];
	}

	/**
	 * Adds the entries of the NPC at index, found on scene tile (x, y) of world view parent, for
	 * the definition it shows now; an NPC that is not interactable gets none. While an item is
	 * selected that is the only entry, and while a spell is, the spell when its targets include
	 * NPCs; otherwise its options, the last first, and examine. Their opcodes, which
	 * ConfigStore.drawEntity reads: 7 the item on it, 8 the spell, 9 to 13 options 1 to 5 (the id
	 * the NPC's index), 1003 examine (the id the definition's).
	 */
	static void copy$addNpcToMenu(SceneActor npc, int index, int x, int y, int parent, byte guard) {
		CacheTableC shown = npc.definition;
		// A morphing NPC uses whatever getMorph picks; a null pick means it gets no entries at
		// all.
		if (shown.morph != null) {
			shown = shown.getMorph(0);
		}
		if (shown == null || !shown.interactable) {
			return;
		}
		// The target text is a colour tag followed by the name override when one is set, otherwise
		// by the shown definition's name.
		String target = ColorTags.colorTag(16776960, 0) + (npc.nameOverride != null ? npc.nameOverride : shown.name);
		if (client.itemSelectionState * -583841881 == 1) {
			WorldMapArea.queueMenuAction(Strings.useText, client.selectedPrefix + " " + Delimiter.separator + " " + target, 7, index, x, y, -1, false, parent, 0);
		} else if (client.isSpellSelected) {
			// Bit value 2 of the selected spell's target flags admits NPCs. Without it, a selected
			// spell adds no entry, not even examine.
			if ((ScriptCode.counter * 1157769719 & 2) != 0) {
				WorldMapArea.queueMenuAction(client.selectedSpellActionName, client.selectedSpellName + " " + Delimiter.separator + " " + target, 8, index, x, y, -1, false, parent, 0);
			}
		} else {
			// Options are queued from the last to the first. Null slots are skipped but keep their
			// opcode, so option 3 alone still gives opcode 11.
			for (int option = shown.actions.length - 1; option >= 0; --option) {
				if (shown.actions[option] != null) {
					WorldMapArea.queueMenuAction(shown.actions[option], target, 9 + option, index, x, y, -1, false, parent, 0);
				}
			}
			// Queued whenever neither an item nor a spell is selected, even for an NPC with no
			// options.
			WorldMapArea.queueMenuAction(Strings.TEXT_EXAMINE, target, 1003, shown.id * -2009531171, x, y, -1, false, parent, 0);
		}
	}

	/** True when raster point (x, y) lies inside the triangle given by its y and x coordinates. */
	static boolean testPick(int y, int x, int y0, int y1, int y2, int x0, int x1, int x2) {
		// Quick reject for a point that lies wholly above, below, left or right of all three
		// vertices.
		if (y < y0 && y < y1 && y < y2 || y > y0 && y > y1 && y > y2 || x < x0 && x < x1 && x < x2 || x > x0 && x > x1 && x > x2) {
			return false;
		}
		// Edge cross products: the point is inside when all three signs agree, in either winding,
		// and 0 (on an edge) counts as inside. For vertices (0,0), (10,0), (0,10) and point (2,2),
		// the sides are 20, 60 and 20, so it is inside.
		int side0 = (x1 - x0) * (y - y0) - (y1 - y0) * (x - x0);
		int side1 = (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1);
		int side2 = (x0 - x2) * (y - y2) - (y0 - y2) * (x - x2);
		return side0 >= 0 && side1 >= 0 && side2 >= 0 || side0 <= 0 && side1 <= 0 && side2 <= 0;
	}

	boolean inScene(int plane, int x, int y) {
		return plane >= 0 && plane < this.planes && x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY;
	}

	PlayerTileY getPlayerTileY(int plane, int x, int y) {
		return this.inScene(plane, x, y) ? this.walls[plane][x][y] : null;
	}

	GameBuildRegistry getGameBuildRegistry(int plane, int x, int y) {
		return this.inScene(plane, x, y) ? this.wallDecorations[plane][x][y] : null;
	}

	/** The first loc among the tile's game objects: one whose tag has type 2 and that starts here. */
	CacheLoaderB getCacheLoaderB(int plane, int x, int y) {
		if (!this.inScene(plane, x, y) || this.objects[plane][x][y] == null) {
			return null;
		}
		for (CacheLoaderB object : this.objects[plane][x][y]) {
			// Only an object that starts on this tile matches, so a multi-tile object is found at
			// its south-west tile alone. The type is the two bits at position 14 of the tag.
			if (object != null && object.startX == x && object.startY == y && (object.tag * -1569410276734308073L >>> 14 & 3L) == 2L) {
				return object;
			}
		}
		return null;
	}

	TileDecoration getTileDecoration(int plane, int x, int y) {
		return this.inScene(plane, x, y) ? this.floorDecorations[plane][x][y] : null;
	}

	/** Tags of the tile's wall, wall decoration, first game object and floor decoration; 0 when there is none. */
	long getWallTag(int plane, int x, int y) {
		PlayerTileY wall = this.getPlayerTileY(plane, x, y);
		return wall == null ? 0L : wall.tag * 7437302260060701101L;
	}

	long getDecorationTag(int plane, int x, int y) {
		GameBuildRegistry decoration = this.getGameBuildRegistry(plane, x, y);
		return decoration == null ? 0L : decoration.tag * -6295974171581436599L;
	}

	long getGameObjectTag(int plane, int x, int y) {
		CacheLoaderB object = this.getCacheLoaderB(plane, x, y);
		return object == null ? 0L : object.tag * -1569410276734308073L;
	}

	long getGroundTag(int plane, int x, int y) {
		TileDecoration decoration = this.getTileDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.tag * -7989712840084584009L;
	}

	/** Shape and rotation flags of the tile's loc with this tag, or -1 when there is none. */
	int getObjectFlags(int plane, int x, int y, long tag) {
		// Checked in the order wall, wall decoration, game objects, floor decoration, and the
		// first match wins. Unlike getCacheLoaderB, any listed game object may match, including
		// one that only extends onto this tile.
		PlayerTileY wall = this.getPlayerTileY(plane, x, y);
		if (wall != null && wall.tag * 7437302260060701101L == tag) {
			return wall.flags & 255;
		}
		GameBuildRegistry decoration = this.getGameBuildRegistry(plane, x, y);
		if (decoration != null && decoration.tag * -6295974171581436599L == tag) {
			return decoration.flags & 255;
		}
		if (this.inScene(plane, x, y) && this.objects[plane][x][y] != null) {
			for (CacheLoaderB object : this.objects[plane][x][y]) {
				if (object != null && object.tag * -1569410276734308073L == tag) {
					return object.flags & 255;
				}
			}
		}
		TileDecoration ground = this.getTileDecoration(plane, x, y);
		if (ground != null && ground.tag * -7989712840084584009L == tag) {
			return ground.flags & 255;
		}
		return -1;
	}

	/** Empties every tile and drops the frame's entities. */
	void clear() {
		// Only the slots are nulled, so the arrays and tileHeights are reused for the next map;
		// object lists are dropped whole.
		for (int plane = 0; plane < this.planes; ++plane) {
			for (int x = 0; x < this.sizeX; ++x) {
				Arrays.fill(this.paints[plane][x], null);
				Arrays.fill(this.walls[plane][x], null);
				Arrays.fill(this.wallDecorations[plane][x], null);
				Arrays.fill(this.floorDecorations[plane][x], null);
				Arrays.fill(this.objects[plane][x], null);
				Arrays.fill(this.itemPiles[plane][x], null);
			}
		}
		this.entities.clear();
		// Back to 0, so the next map draws from the lowest plane until setLevel says otherwise.
		this.minLevel = 0;
	}

	/**
	 * Puts a wall in the middle of the tile at the given ground height: its renderable, and for a
	 * corner the renderable of its other side. flags hold the shape and rotation.
	 */
	void setWall(int plane, int x, int y, int height, RenderTarget renderable, int orientation, RenderTarget second, int secondOrientation, long tag, int flags) {
		PlayerTileY wall = new PlayerTileY();
		wall.tag = tag * 4266542355645483557L;
		wall.renderable = renderable;
		wall.orientation = orientation;
		wall.secondRenderable = second;
		wall.secondOrientation = secondOrientation;
		wall.flags = flags;
		// Scene units are 128 per tile, and + 64 is the tile middle, so tile 3 gives 448.
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.height = height;
		this.walls[plane][x][y] = wall;
	}

	/** Puts a wall decoration in the middle of the tile, as setWall puts a wall. */
	void setWallDecoration(int plane, int x, int y, int height, RenderTarget renderable, int orientation, long tag, int flags) {
		GameBuildRegistry decoration = new GameBuildRegistry();
		decoration.tag = tag * 6671105189969515769L;
		decoration.renderable = renderable;
		decoration.orientation = orientation;
		decoration.flags = flags;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		this.wallDecorations[plane][x][y] = decoration;
	}

	/** Puts a floor decoration in the middle of the tile. */
	void setFloorDecoration(int plane, int x, int y, int height, RenderTarget renderable, long tag, int flags) {
		TileDecoration decoration = new TileDecoration();
		decoration.tag = tag * -8950933466472209401L;
		decoration.renderable = renderable;
		decoration.flags = flags;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		this.floorDecorations[plane][x][y] = decoration;
	}

	/**
	 * Puts a game object of sizeX by sizeY tiles with its south-west tile at (x, y), standing in
	 * the middle of the tiles it covers; it goes into each covered tile's list that has room.
	 */
	void addGameObject(int plane, int x, int y, int sizeX, int sizeY, int height, RenderTarget renderable, int orientation, long tag, int flags) {
		// Only the far end is clipped to the scene; (x, y) is indexed as given, so it must already
		// lie inside.
		int endX = Math.min(this.sizeX - 1, x + sizeX - 1);
		int endY = Math.min(this.sizeY - 1, y + sizeY - 1);
		// The object stands at the middle of its full footprint even when clipped. For example, a
		// 2 by 3 object at (10, 4) stands at (1408, 704).
		CacheLoaderB object = new CacheLoaderB(plane, x * 128 + sizeX * 64, y * 128 + sizeY * 64, height, renderable, orientation, tag, x, y, endX, endY, false);
		object.flags = flags;
		for (int tileX = x; tileX <= endX; ++tileX) {
			for (int tileY = y; tileY <= endY; ++tileY) {
				CacheLoaderB[] list = this.objects[plane][tileX][tileY];
				if (list == null) {
					list = new CacheLoaderB[OBJECTS_PER_TILE];
					this.objects[plane][tileX][tileY] = list;
				}
				// Takes the first free slot. When all OBJECTS_PER_TILE slots are taken, the object
				// is left out of that tile's list.
				for (int index = 0; index < list.length; ++index) {
					if (list[index] == null) {
						list[index] = object;
						break;
					}
				}
			}
		}
	}

	void setLevel(int level) {
		this.minLevel = level;
	}

	/**
	 * Adds an entity for this frame at scene point (x, y) with the given ground height. It covers
	 * the tiles within size of that point; drawLast draws it after the rest of its tile.
	 */
	void addEntity(int plane, int x, int y, int height, int size, RenderTarget renderable, int orientation, long tag, boolean drawLast) {
		// (x - size) >> 7 turns scene units into tiles. For example, x = 1000 with size = 64
		// covers tiles 7 to 8.
		this.addTransformedEntity(plane, x, y, height, size, renderable, orientation, tag, x - size >> 7, y - size >> 7, x + size >> 7, y + size >> 7, drawLast);
	}

	/** As addEntity, covering the given tile rectangle. */
	void addTransformedEntity(int plane, int x, int y, int height, int size, RenderTarget renderable, int orientation, long tag, int startX, int startY, int endX, int endY) {
		this.addTransformedEntity(plane, x, y, height, size, renderable, orientation, tag, startX, startY, endX, endY, false);
	}

	void addTransformedEntity(int plane, int x, int y, int height, int size, RenderTarget renderable, int orientation, long tag, int startX, int startY, int endX, int endY, boolean drawLast) {
		if (renderable == null) {
			return;
		}
		// A null renderable is dropped. The rectangle is clipped to the scene, but render files
		// the entity under its start tile only, so only that tile draws it.
		this.entities.add(new CacheLoaderB(plane, x, y, height, renderable, orientation, tag, Math.max(0, startX), Math.max(0, startY), Math.min(this.sizeX - 1, endX), Math.min(this.sizeY - 1, endY), drawLast));
	}

	void clearEntities() {
		this.entities.clear();
	}

	/**
	 * Draws the scene from camera point (x, y, z) (y the height) looking with pitch and yaw (of
	 * 2048), planes minLevel to plane.
	 */
	void draw(int x, int y, int z, int pitch, int yaw, int plane) {
		// & 2047 wraps any angle into the 2048-entry tables.
		pitchSine = TrigTables.SIN_TABLE[pitch & 2047];
		pitchCosine = TrigTables.COS_TABLE[pitch & 2047];
		yawSine = TrigTables.SIN_TABLE[yaw & 2047];
		yawCosine = TrigTables.COS_TABLE[yaw & 2047];
		// Table values are fixed point with 65536 as 1, converted to floats for the matrix.
		float ps = (float) pitchSine / 65536.0F;
		float pc = (float) pitchCosine / 65536.0F;
		float ys = (float) yawSine / 65536.0F;
		float yc = (float) yawCosine / 65536.0F;
		// Turn by yaw about the vertical, then by pitch about the horizontal: the same view as
		// the overhead positions use.
		Matrix4 camera = new Matrix4();
		camera.elements[0] = yc;
		camera.elements[1] = ps * ys;
		camera.elements[2] = -pc * ys;
		camera.elements[4] = 0.0F;
		camera.elements[5] = pc;
		camera.elements[6] = ps;
		camera.elements[8] = ys;
		camera.elements[9] = -ps * yc;
		camera.elements[10] = pc * yc;
		// The translation is minus the rotated camera position, so the camera point maps to the
		// origin.
		camera.elements[12] = -(camera.elements[0] * (float) x + camera.elements[4] * (float) y + camera.elements[8] * (float) z);
		camera.elements[13] = -(camera.elements[1] * (float) x + camera.elements[5] * (float) y + camera.elements[9] * (float) z);
		camera.elements[14] = -(camera.elements[2] * (float) x + camera.elements[6] * (float) y + camera.elements[10] * (float) z);
		// Reset to -1 so that a draw which hits no tile leaves nothing from the previous frame.
		if (this.pickEnabled) {
			this.pickX = -1;
			this.pickY = -1;
		}
		// Kept static so that drawProjected, called from inside this draw, draws nested scenes up
		// to the same plane.
		drawPlane = plane;
		// The far end of the mouse ray and of the tiles drawn: the draw distance of the preferences.
		AbstractRasterizer.setScaleFromTiles(Bounds.volumeControl.getDrawDistance(-973938080));
		this.render(camera, plane);
	}

	/** Draws this scene as a sub-world: its middle at (x, y, z), turned by orientation. */
	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		int sin = TrigTables.SIN_TABLE[orientation & 2047];
		int cos = TrigTables.COS_TABLE[orientation & 2047];
		float s = (float) sin / 65536.0F;
		float c = (float) cos / 65536.0F;
		// The sub-world's middle in its own units, 64 per tile, so a 10 by 10 scene has its middle
		// at (640, 640). The translation below puts that point at (x, z) after the turn.
		float middleX = (float) (this.sizeX * 64);
		float middleZ = (float) (this.sizeY * 64);
		Matrix4 place = new Matrix4();
		place.elements[0] = c;
		place.elements[2] = -s;
		place.elements[8] = s;
		place.elements[10] = c;
		place.elements[12] = (float) x - (c * middleX + s * middleZ);
		place.elements[13] = (float) y;
		place.elements[14] = (float) z - (c * middleZ - s * middleX);
		place.multiply(camera, -1829704264);
		// render sets drawing to this scene; restoring it afterwards lets the outer scene's
		// remaining models test picking against the outer scene again.
		RenderContext outer = drawing;
		this.render(place, drawPlane);
		drawing = outer;
	}

	/** Draws planes minLevel to maxPlane through the view transform, far tiles first. */
	void render(Matrix4 view, int maxPlane) {
		drawing = this;
		TerrainTileRenderer projection = new TerrainTileRenderer(view);
		// A scene scale of 0 or less falls back to this scene's drawDistance, at 128 units per
		// tile.
		int far = AbstractRasterizer.getSceneScale();
		if (far <= 0) {
			far = this.drawDistance * 128;
		}
		ArrayList tiles = new ArrayList();
		float[] point = new float[3];
		for (int x = 0; x < this.sizeX; ++x) {
			for (int y = 0; y < this.sizeY; ++y) {
				// Depth of the tile middle at its plane-0 height. It is used for both culling and
				// sorting, so all planes share one far-to-near order.
				float depth = view.transformZ((float) (x * 128 + 64), (float) this.tileHeights[0][x][y], (float) (y * 128 + 64), (byte) 0);
				// Keeps tiles from one tile's width behind the near limit of 50 to one tile beyond
				// the far limit. For example, far = 3200 keeps depths from -78 to 3328.
				if (depth >= 50.0F - 128.0F && depth <= (float) far + 128.0F && this.inViewport(view, x, y, depth, point)) {
					tiles.add(new float[] {depth, (float) x, (float) y});
				}
			}
		}
		// Descending depth, so the farthest tiles are drawn first and nearer ones paint over them.
		tiles.sort(new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return Float.compare(((float[]) b)[0], ((float[]) a)[0]);
			}
		});
		// The entities of each tile, in the order they were added, so a tile need not walk them all.
		HashMap entityTiles = new HashMap();
		for (int i = 0; i < this.entities.size(); ++i) {
			CacheLoaderB entity = (CacheLoaderB) this.entities.get(i);
			// Entities are filed by plane and start tile only; one whose plane or start lies
			// outside the scene is never drawn.
			if (entity.plane >= 0 && entity.plane < this.planes && entity.startX >= 0 && entity.startX < this.sizeX && entity.startY >= 0 && entity.startY < this.sizeY) {
				((ArrayList) entityTiles.computeIfAbsent(this.tileKey(entity.plane, entity.startX, entity.startY), key -> new ArrayList())).add(entity);
			}
		}
		// Planes are drawn bottom up, each one in full over every sorted tile, so an upper plane
		// always covers the one below whatever the depths.
		for (int plane = Math.max(0, this.minLevel); plane <= maxPlane && plane < this.planes; ++plane) {
			for (Object entry : tiles) {
				int x = (int) ((float[]) entry)[1];
				int y = (int) ((float[]) entry)[2];
				this.drawTile(projection, view, plane, x, y, (ArrayList) entityTiles.get(this.tileKey(plane, x, y)));
			}
		}
	}

	int tileKey(int plane, int x, int y) {
		// Unique for every tile in the scene. For example, in a 104 by 104 scene, tile (2, 3) of
		// plane 1 gets (104 + 2) * 104 + 3 = 11027.
		return (plane * this.sizeX + x) * this.sizeY + y;
	}

	/**
	 * Whether the middle of tile (x, y) projects inside the viewport, with a margin of two tiles
	 * across and eight tiles up and down for what stands on it. True while the viewport size is
	 * unknown or the tile is too near the camera to project.
	 */
	boolean inViewport(Matrix4 view, int x, int y, float depth, float[] point) {
		// Before the viewport size is known, or for a tile nearer than the near depth where the
		// division below would misbehave, the tile is kept rather than dropped.
		if (viewportWidth <= 0 || viewportHeight <= 0 || depth < 50.0F) {
			return true;
		}
		view.transformPoint((float) (x * 128 + 64), (float) this.tileHeights[0][x][y], (float) (y * 128 + 64), point, (byte) 17);
		// CameraMath2.scale() over depth turns view units into pixels. The margins of 256 and 1024
		// view units, two and eight tiles of 128, are scaled the same way.
		float scale = (float) CameraMath2.scale() / depth;
		return Math.abs(point[0] * scale) <= (float) (viewportWidth / 2) + 256.0F * scale && Math.abs(point[1] * scale) <= (float) (viewportHeight / 2) + 1024.0F * scale;
	}

	/**
	 * Draws one tile: paint, floor decoration, wall, wall decoration, game objects, then the
	 * entities standing on it (null for none), those drawn last after the others.
	 */
	void drawTile(TerrainTileRenderer projection, Matrix4 view, int plane, int x, int y, ArrayList onTile) {
		DrawHelper paint = this.paints[plane][x][y];
		// The paint is skipped when any corner is nearer than the near depth, but the models on
		// the tile are still drawn.
		if (paint != null && this.inFront(view, plane, x, y)) {
			projection.renderQuads(this, paint, plane, x, y, 0);
		}
		TileDecoration ground = this.floorDecorations[plane][x][y];
		if (ground != null && ground.renderable != null) {
			// Floor decorations and item piles are drawn unturned, with orientation 0.
			projection.draw(ground.renderable, 0, ground.x, ground.height, ground.y, ground.tag * -7989712840084584009L);
		}
		TileDecoration pile = this.itemPiles[plane][x][y];
		if (pile != null && pile.renderable != null) {
			projection.draw(pile.renderable, 0, pile.x, pile.height, pile.y, pile.tag * -7989712840084584009L);
		}
		PlayerTileY wall = this.walls[plane][x][y];
		if (wall != null) {
			long tag = wall.tag * 7437302260060701101L;
			if (wall.renderable != null) {
				projection.draw(wall.renderable, wall.orientation, wall.x, wall.height, wall.y, tag);
			}
			if (wall.secondRenderable != null) {
				projection.draw(wall.secondRenderable, wall.secondOrientation, wall.x, wall.height, wall.y, tag);
			}
		}
		GameBuildRegistry decoration = this.wallDecorations[plane][x][y];
		if (decoration != null) {
			long tag = decoration.tag * -6295974171581436599L;
			if (decoration.renderable != null) {
				projection.draw(decoration.renderable, decoration.orientation, decoration.x, decoration.height, decoration.y, tag);
			}
			if (decoration.secondRenderable != null) {
				projection.draw(decoration.secondRenderable, decoration.secondOrientation, decoration.x, decoration.height, decoration.y, tag);
			}
		}
		if (this.objects[plane][x][y] != null) {
			for (CacheLoaderB object : this.objects[plane][x][y]) {
				// Only the south-west tile draws a multi-tile object, so it is drawn once even
				// though every covered tile lists it.
				if (object != null && object.renderable != null && object.startX == x && object.startY == y) {
					projection.draw(object.renderable, object.orientation, object.x, object.height, object.y, object.tag * -1569410276734308073L);
				}
			}
		}
		// Two passes, each in insertion order: first the entities with drawLast false, then those
		// with it true.
		for (int pass = 0; onTile != null && pass < 2; ++pass) {
			for (int i = 0; i < onTile.size(); ++i) {
				CacheLoaderB entity = (CacheLoaderB) onTile.get(i);
				if (entity.drawLast == (pass == 1)) {
					projection.draw(entity.renderable, entity.orientation, entity.x, entity.height, entity.y, entity.tag * -1569410276734308073L);
				}
			}
		}
	}

	/** True when all four corners of the tile are at least depth 50 in front of the camera. */
	boolean inFront(Matrix4 view, int plane, int x, int y) {
		int[][] heights = this.tileHeights[plane];
		for (int corner = 0; corner < 4; ++corner) {
			// Corner 0 is (x, y), 1 is (x + 1, y), 2 is (x + 1, y + 1) and 3 is (x, y + 1).
			// Because the heights are one larger per axis, x + 1 stays in range for the last tile.
			int cornerX = x + (corner == 1 || corner == 2 ? 1 : 0);
			int cornerY = y + (corner >= 2 ? 1 : 0);
			if (view.transformZ((float) (cornerX * 128), (float) heights[cornerX][cornerY], (float) (cornerY * 128), (byte) 0) < 50.0F) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The client's own 2D overlay of an actor over the viewport at (x, y), as the host's hook takes
	 * it over: its health bars (the newest on top, 30 pixels wide, green for the health left) and
	 * its hitsplats above its head, and its overhead text entered in the client's list for
	 * NameHolder.drawEntityNames to lay out and draw. Nothing is drawn for an actor off the
	 * screen.
	 */
	static void copy$drawActor2d(Actor world, NumberUtil actor, int index, int x, int y, int width, int height, byte guard) {
		if (actor == null || !actor.isVisible(0)) {
			return;
		}
		int cycle = client.cycle * 271071563;
		// The head position is read from client.textDrawX and textDrawY after applyModelPlacement,
		// which is given a point 15 above the model height; a negative x counts as off screen.
		OfferNameComparator.applyModelPlacement(world, actor, actor.modelHeight + 15, (byte) 0);
		int headX = client.textDrawX * -1922466759;
		int headY = client.textDrawY * -2146996983;
		if (headX < 0) {
			return;
		}
		// Bars stack upward from 5 above the head point, 7 pixels apart, each 5 pixels tall.
		int barY = headY - 5;
		for (HealthBar bar = (HealthBar) actor.healthBars.firstNode(); bar != null; bar = (HealthBar) actor.healthBars.pollNext()) {
			HealthBarUpdate update = bar.findUpdate(cycle, 0);
			if (update == null) {
				continue;
			}
			int start = update.start * -2015000729;
			int duration = update.end * -1704684721;
			int from = update.ratio * -1494090523;
			int to = update.health * -71484607;
			int health = from;
			// Health moves linearly over the update's span and holds its start value before that
			// or with a duration of 0. For example, 255 to 0 over 50 cycles, 20 cycles in, gives
			// 255 - 5100 / 50 = 153.
			if (duration > 0 && cycle >= start) {
				health = cycle >= start + duration ? to : from + (to - from) * (cycle - start) / duration;
			}
			// Health 0 to 255 is scaled onto 30 pixels, so 153 fills 18; the remaining 12 get the
			// second colour.
			int filled = Math.max(0, Math.min(30, health * 30 / 255));
			Rasterizer2.fillRectangle(x + headX - 15, y + barY, filled, 5, 65280);
			Rasterizer2.fillRectangle(x + headX - 15 + filled, y + barY, 30 - filled, 5, 16711680);
			barY -= 7;
		}
		// Slot cycle 0 marks an empty slot, and a splat whose display time has run out is skipped.
		for (int slot = 0; slot < 4; ++slot) {
			int start = actor.hitSplatCycles[slot];
			if (start == 0 || cycle < start) {
				continue;
			}
			HitSplatDefinition splat = WorldMapSectionKind.getOrLoadSpriteDef(actor.hitSplatTypes[slot], 1947857975);
			if (splat == null || cycle >= start + splat.displayDuration * -1750332237) {
				continue;
			}
			String text = splat.formatText(actor.hitSplatValues[slot], (byte) 0);
			// Splats sit a quarter of the model height below the head point, 12 pixels apart by
			// slot: slot 1 at that point, slot 0 above it.
			int splatY = headY + actor.modelHeight / 4 + (slot - 1) * 12;
			Fonts.overheadFont.drawCentered(text, x + headX, y + splatY, splat.textColor * -886926797, 0, null);
		}
		String text = actor.overheadText;
		int left = actor.overheadTextCycle * -2071720493;
		int slot = client.overheadTextCount * -804657147;
		// The text is only entered at the next free slot of the client's arrays, and dropped once
		// they are full; the count then goes up by one.
		if (text != null && left > 0 && client.overheadTexts != null && slot < client.overheadTexts.length) {
			client.overheadTexts[slot] = text;
			client.overheadTextXs[slot] = headX;
			// The y is the top of the bar stack after the loop, so the text sits above all the
			// health bars.
			client.overheadTextYs[slot] = barY;
			client.overheadTextHalfWidths[slot] = Fonts.overheadFont.measureWidth(text) / 2;
			client.overheadTextHeights[slot] = Fonts.overheadFont.ascent;
			client.overheadTextColors[slot] = actor.textColor * -874874295;
			client.overheadTextEffects[slot] = actor.textEffect * 1800912803;
			client.overheadTextCyclesLeft[slot] = left;
			client.overheadTextCharColors[slot] = actor.chatColors;
			client.overheadTextCount = (slot + 1) * -753490739;
		}
	}
}
