/*
 * Holds the world map's state between client ticks. init decodes the area definitions; setArea and
 * jumpTo choose the shown area and aim the view; reset eases the centre and zoom each tick. draw
 * and drawOverview build the renderer on demand through prepare and record the hovered tile and
 * icon that the script getters read. A target of -1 means no move is pending. The hiding, flashing
 * and marker sets are only read at draw time, so a change shows at the next draw.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.worldmap.WorldMap;

/**
 * The world map: every map area of the world-map archive, the one shown, and the view of it.
 * init reads the area definitions; draw (widget op 1400) loads the shown area into a
 * WorldMapRenderer on first need and draws the part of it around the view centre, and
 * drawOverview (op 1401) draws the whole area small with its marked icons. The view is in map
 * tiles: game tiles become map tiles through the area's sections (WorldMapArea.getTileArrayB) and
 * back (getCoordAt). Zoom is in pixels per map tile, from 1 to 8 as WorldMapRenderer.computeZoom
 * bounds it; reset, run every client tick, eases the view and the zoom towards their targets.
 * Script ops 6600-6640 (PathFinder.runClientScript) read and steer it; their names were given
 * from the stack shapes, and so is the behaviour written here: elements can be hidden by id, by
 * category or all at once, made to flash by id or category, and marked on the overview.
 */
public class ResourceCache implements WorldMap {
	/** The period of a flash, in client ticks: markers show in its first half. */
	static final int FLASH_PERIOD = 30;

	Archive mapArchive;

	Archive geographyArchive;

	Archive groundArchive;

	ClippedFontRenderer font;

	/** The label fonts by LabelSizeLevel. */
	HashMap fonts;

	/**
	 * Handed to the renderer when prepare builds it.
	 */
	ItemSprite[] mapSceneSprites;

	/** Every area definition, by id. */
	HashMap areas = new HashMap();

	/** The first area of the archive, shown until another is asked for. */
	WorldMapArea mainArea;

	/**
	 * Only setArea changes it, and doing so also drops the renderer.
	 */
	WorldMapArea currentArea;

	/** The renderer of currentArea, null until drawing first needs it. */
	WorldMapRenderer renderer;

	/**
	 * The plane of hoveredTile, set from the area's origin or by jumpTo.
	 */
	int plane;

	/** The view centre in map tiles, -1 until a position is set. */
	int centerX = -1;

	int centerY = -1;

	/** Where the view centre moves to, -1 when it stays. */
	int targetX = -1;

	int targetY = -1;

	/**
	 * Current pixels per map tile; draw divides the box size by it.
	 */
	float zoom = 4.0F;

	float zoomTarget = 4.0F;

	/** Whether the coordinates of the tile under the mouse are shown (::showcoord). */
	boolean visible;

	/**
	 * When false, draw skips every icon whatever the sets hold.
	 */
	boolean elementsVisible = true;

	/** Element ids and categories whose icons are held back. */
	HashSet hiddenElements = new HashSet();

	HashSet hiddenCategories = new HashSet();

	/** Element ids and categories whose icons flash, while flashEnabled is set. */
	HashSet flashing = new HashSet();

	/**
	 * When false, draw passes a flash tick of 0.
	 */
	boolean flashEnabled = true;

	/** Element ids marked on the overview. */
	HashSet overviewMarkers = new HashSet();

	/** Client ticks since init. */
	int cycle;

	/** The view's size in map tiles at the last draw. */
	int viewWidth;

	int viewHeight;

	/** The map tile under the mouse at the last draw, null when the mouse was outside. */
	Coord hoveredTile;

	/** The icon under the mouse at the last draw, and the last icon clicked. */
	WorldMapIcon2 hoveredIcon;

	WorldMapIcon2 selectedIcon;

	/**
	 * Keeps the archives (world map, geography and ground), the font for the coordinate text,
	 * the label fonts and the map-scene sprites, and reads every area definition.
	 */
	void init(Archive mapArchive, Archive geographyArchive, Archive groundArchive, ClippedFontRenderer font, HashMap loadedFonts, ItemSprite[] mapSceneSprites, int guard) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.mapSceneSprites = mapSceneSprites;
		// The renderer looks label fonts up by size level.
		this.fonts = new HashMap();
		this.fonts.put(LabelSizeLevel.SMALL, loadedFonts.get(TextUtil.INDEX_A));
		this.fonts.put(LabelSizeLevel.MEDIUM, loadedFonts.get(TextUtil.INDEX_B));
		this.fonts.put(LabelSizeLevel.LARGE, loadedFonts.get(TextUtil.INDEX_C));
		// Only this group is read; each file id in it becomes an area id.
		int group = mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4);
		int count = mapArchive.getFileCount(group, 1588512181);
		for (int id = 0; id < count; ++id) {
			byte[] data = mapArchive.getFile(group, id, -1870683326);
			// Ids whose file is missing are skipped.
			if (data != null) {
				WorldMapArea area = new WorldMapArea();
				area.decode(new PacketBuffer(data), id, (short) 192);
				this.areas.put(id, area);
				if (this.mainArea == null) {
					this.mainArea = area;
				}
			}
		}
	}

	@Override
	public float getWorldMapZoom() {
		// The current zoom, not the target it eases to.
		return this.zoom;
	}

	/** The area of id, or null. */
	WorldMapArea getArea(int id, int guard) {
		return (WorldMapArea) this.areas.get(id);
	}

	/** The area shown. */
	WorldMapArea getActiveArea(int guard) {
		return this.currentArea;
	}

	/**
	 * The area that holds game tile (plane, x, y): the shown one when it does, else the first that
	 * does; null when none does.
	 */
	WorldMapArea findArea(int plane, int x, int y, int guard) {
		// The shown area wins, so a tile in several areas does not switch the view.
		if (this.currentArea != null && this.currentArea.containsLocation(plane, x, y, (byte) 13)) {
			return this.currentArea;
		}

		// Otherwise the first match in the map's iteration order, which HashMap does not define.
		for (Iterator iterator = this.areas.values().iterator(); iterator.hasNext(); ) {
			WorldMapArea area = (WorldMapArea) iterator.next();
			if (area.containsLocation(plane, x, y, (byte) 13)) {
				return area;
			}
		}

		return null;
	}

	/**
	 * Shows area: its renderer is loaded on the next draw, and the view starts at the area's
	 * origin.
	 */
	void setArea(WorldMapArea area) {
		// The same area again keeps the current view.
		if (area == this.currentArea) {
			return;
		}

		this.currentArea = area;
		// Forces prepare to load the new area at the next draw.
		this.renderer = null;
		// Icons and tile belong to the old area.
		this.hoveredIcon = null;
		this.selectedIcon = null;
		this.hoveredTile = null;
		this.plane = area.getOriginPlane(0);
		int[] origin = area.getTileArrayB(this.plane, area.getOriginX((byte) 0), area.getOriginY(0), 0);
		if (origin != null) {
			this.centerX = origin[0];
			this.centerY = origin[1];
		} else {
			// Without a mapped origin the view centres on the area's low 64-tile square, e.g. low
			// x 50 gives 3232.
			this.centerX = area.getLowX(0) * 64 + 32;
			this.centerY = area.getLowY(0) * 64 + 32;
		}

		// Cancels any move still aimed at the old area.
		this.targetX = -1;
		this.targetY = -1;
	}

	/** Shows the area of id; an unknown id changes nothing. */
	void removeArea(int id, int guard) {
		WorldMapArea area = this.getArea(id, guard);
		if (area != null) {
			this.setArea(area);
		}
	}

	/** The id of the area shown, or -1. */
	int getState(int guard) {
		return this.currentArea == null ? -1 : this.currentArea.getRevision(0);
	}

	/** Whether an area is loaded and ready to draw. */
	boolean isOpen(int guard) {
		return this.renderer != null && this.renderer.isLoaded();
	}

	/**
	 * Moves the view towards game tile (plane, x, y). When the shown area does not hold the tile,
	 * the area that does is shown if switchArea is set; otherwise nothing changes.
	 */
	void jumpTo(int plane, int x, int y, boolean switchArea, int guard) {
		WorldMapArea area = this.findArea(plane, x, y, guard);
		if (area == null) {
			return;
		}

		if (area != this.currentArea) {
			// With no area shown the tile's area is shown even without switchArea.
			if (!switchArea && this.currentArea != null) {
				return;
			}

			this.setArea(area);
		}

		// If the tile does not map, an area switch still stands and the view stays at the new
		// area's origin.
		int[] mapTile = area.getTileArrayB(plane, x, y, 0);
		if (mapTile != null) {
			this.plane = plane;
			this.targetX = mapTile[0];
			this.targetY = mapTile[1];
		}
	}

	/** Puts the view at its target at once. */
	void refresh(byte guard) {
		if (this.targetX != -1) {
			this.centerX = this.targetX;
			this.centerY = this.targetY;
			this.targetX = -1;
			this.targetY = -1;
		}

		// The zoom snaps to its target too.
		this.zoom = this.zoomTarget;
	}

	/** Centres the view on map tile (x, y) at once. */
	void setPosition(int x, int y, int guard) {
		this.centerX = x;
		this.centerY = y;
		this.targetX = -1;
		this.targetY = -1;
	}

	/** Moves the view towards map tile (x, y). */
	void setTile(int x, int y, int guard) {
		this.targetX = x;
		this.targetY = y;
	}

	/** Shows the area of game tile (plane, x, y) and centres the view on it at once. */
	void setBounds(int plane, int x, int y, int guard) {
		this.jumpTo(plane, x, y, true, guard);
		// refresh right after makes the move instant.
		this.refresh((byte) 0);
	}

	/** Shows the area of game tile (plane, x, y) and moves the view towards it. */
	void setRect(int plane, int x, int y, int guard) {
		this.jumpTo(plane, x, y, true, guard);
	}

	/** The view centre, in map tiles. */
	int getCurrentX(int guard) {
		return this.centerX;
	}

	int getCurrentY(int guard) {
		return this.centerY;
	}

	/** The view's width and height in map tiles, as last drawn. */
	int getCount(byte guard) {
		return this.viewWidth;
	}

	int getTotal(int guard) {
		return this.viewHeight;
	}

	/** The map tile under the mouse, or null. */
	Coord getPosition(int guard) {
		return this.hoveredTile;
	}

	/** The zoom the view moves to, in hundredths of a pixel per tile. */
	int getLimit(int guard) {
		// E.g. a target of 4 gives 400.
		return (int) (this.zoomTarget * 100.0F);
	}

	/** Sets the zoom to move to, in hundredths of a pixel per tile, kept within 1 to 8 pixels. */
	void selectItem(int zoom, int guard) {
		// E.g. 250 gives 2.5, 50 gives 1 and 1200 gives 8.
		this.zoomTarget = Math.max(1.0F, Math.min(8.0F, zoom / 100.0F));
	}

	/** Shows or hides the icons of every element. */
	void setVisible(boolean visible, byte guard) {
		this.elementsVisible = visible;
	}

	boolean isLoaded(int guard) {
		return this.elementsVisible;
	}

	/** Shows or hides the icons of element id. */
	void setFlagAt(int id, boolean visible, int guard) {
		if (visible) {
			this.hiddenElements.remove(id);
		} else {
			this.hiddenElements.add(id);
		}
	}

	boolean isVisible(int id, int guard) {
		return !this.hiddenElements.contains(id);
	}

	/** Shows or hides the icons of the elements of category. */
	void setFlagAlt(int category, boolean visible, byte guard) {
		if (visible) {
			this.hiddenCategories.remove(category);
		} else {
			this.hiddenCategories.add(category);
		}
	}

	boolean isLoadedAt(int category, byte guard) {
		return !this.hiddenCategories.contains(category);
	}

	/** Lets the flashing run (true) or holds it (false). */
	void setEnabled(boolean enabled, int guard) {
		this.flashEnabled = enabled;
	}

	/** Makes the icons of element id flash. */
	void setMode(int id, byte guard) {
		// Ids and categories share one set, so an id and a category with the same number are one
		// entry.
		this.flashing.add(id);
	}

	/** Makes the icons of the elements of category flash. */
	void setName(int category, byte guard) {
		this.flashing.add(category);
	}

	/** Stops all flashing. */
	void reload(int guard) {
		this.flashing.clear();
	}

	/** Marks the icons of element id on the overview. */
	void clearLayer(int id, byte guard) {
		this.overviewMarkers.add(id);
	}

	/** Removes every overview mark. */
	void clear(byte guard) {
		this.overviewMarkers.clear();
	}

	/** Removes the overview mark of element id. */
	void cancelSelection(int id, int guard) {
		this.overviewMarkers.remove(id);
	}

	/** The icon under the mouse at the last draw, or null. */
	WorldMapIcon2 getIconAt(int guard) {
		return this.hoveredIcon;
	}

	/** The last icon clicked, or null. */
	WorldMapIcon2 getIcon(int guard) {
		return this.selectedIcon;
	}

	/**
	 * The map position of the icon of element id nearest to map tile point, or null when the
	 * shown area has none.
	 */
	Coord findPoint(int id, Coord point, byte guard) {
		// Needs a loaded renderer; its marker map is keyed by element id.
		if (!this.isOpen(0)) {
			return null;
		}

		List icons = (List) this.renderer.getMarkersMap().get(id);
		if (icons == null) {
			return null;
		}

		Coord nearest = null;
		long nearestDistance = Long.MAX_VALUE;
		for (Iterator iterator = icons.iterator(); iterator.hasNext(); ) {
			WorldMapIcon2 icon = (WorldMapIcon2) iterator.next();
			long dx = icon.extraCoord.x * 1492035379 - point.x * 1492035379;
			long dy = icon.extraCoord.y * 1884235445 - point.y * 1884235445;
			// Squared distance in longs; on a tie the first icon found is kept.
			long distance = dx * dx + dy * dy;
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = icon.extraCoord;
			}
		}

		return nearest;
	}

	/**
	 * One client tick: the view centre and the zoom ease a quarter of the way to their targets,
	 * and reach them once the rest is small.
	 */
	void reset(int guard) {
		++this.cycle;
		if (this.targetX != -1) {
			int dx = this.targetX - this.centerX;
			int dy = this.targetY - this.centerY;
			// Integer quarters round toward zero, so without this snap a gap under 4 would never
			// close. E.g. from 100 to 140: 110, 117, 123, 127, then within 4 and snapped.
			if (Math.abs(dx) <= 4 && Math.abs(dy) <= 4) {
				this.centerX = this.targetX;
				this.centerY = this.targetY;
				this.targetX = -1;
				this.targetY = -1;
			} else {
				this.centerX += dx / 4;
				this.centerY += dy / 4;
			}
		}

		// The zoom snaps when within 0.05 for the same reason.
		if (Math.abs(this.zoomTarget - this.zoom) < 0.05F) {
			this.zoom = this.zoomTarget;
		} else {
			this.zoom += (this.zoomTarget - this.zoom) / 4.0F;
		}
	}

	/**
	 * Loads the renderer of the shown area when it has none; the main area is shown when none
	 * is. Returns whether the renderer is ready.
	 */
	boolean prepare() {
		if (this.currentArea == null) {
			if (this.mainArea == null) {
				return false;
			}

			// Falls back to the main area; with no areas nothing can be drawn.
			this.setArea(this.mainArea);
		}

		if (this.renderer == null) {
			this.renderer = new WorldMapRenderer(this.mapSceneSprites, this.fonts, this.geographyArchive, this.groundArchive);
			// Loaded by the area's name.
			this.renderer.loadWorldMap(this.mapArchive, this.currentArea.getName((byte) 0), false, -1320871917);
		}

		return this.renderer.isLoaded();
	}

	/**
	 * Draws the map in the box at (x, y) of width by height pixels, centred on the view centre.
	 * The tile and icon under the mouse are kept for the script ops, and a press on an icon
	 * selects it. With showcoord on, the game coordinate of the tile under the mouse is written
	 * in the top left corner.
	 */
	void draw(int x, int y, int width, int height, int cycle, int flags) {
		if (!this.prepare()) {
			// Filled with colour 0 while nothing is ready.
			Rasterizer2.fillRectangle(x, y, width, height, 0);
			return;
		}

		// E.g. 512 pixels at zoom 4 is 128 tiles.
		this.viewWidth = (int) (width / this.zoom);
		this.viewHeight = (int) (height / this.zoom);
		// The start is taken relative to the renderer's surface offset, so the view centre lands
		// mid-box.
		int startX = this.centerX - this.viewWidth / 2 - this.renderer.getSurfaceOffsetX();
		int startY = this.centerY - this.viewHeight / 2 - this.renderer.getSurfaceOffsetY();
		int endX = startX + this.viewWidth;
		int endY = startY + this.viewHeight;
		this.renderer.drawMap(startX, startY, endX, endY, x, y, x + width, y + height);
		if (this.elementsVisible) {
			// A copy, so merging the categories leaves the caller-facing sets unchanged; the
			// renderer gets one set for both.
			HashSet hidden = new HashSet(this.hiddenElements);
			hidden.addAll(this.hiddenCategories);
			// 0 when flashing is held or nothing flashes.
			int flashTick = this.flashEnabled && !this.flashing.isEmpty() ? this.cycle : 0;
			this.renderer.drawMapWithSets(startX, startY, endX, endY, x, y, x + width, y + height, hidden, this.flashing, flashTick, FLASH_PERIOD, true, 0);
		}

		int mouseX = MouseState.mouseX * 480166059;
		int mouseY = MouseState.mouseY * -167698723;
		// Cleared each draw, so the getters report nothing once the mouse leaves.
		this.hoveredTile = null;
		this.hoveredIcon = null;
		if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
			int tileX = this.centerX - this.viewWidth / 2 + (int) ((mouseX - x) / this.zoom);
			// Screen y grows down while map y grows up, so the top edge of the box is centreY +
			// viewHeight/2.
			int tileY = this.centerY + this.viewHeight / 2 - (int) ((mouseY - y) / this.zoom);
			this.hoveredTile = new Coord(this.plane, tileX, tileY);
			List found = this.renderer.findObjectsChecked(startX, startY, endX, endY, x, y, width, height, mouseX, mouseY, (byte) 0);
			if (!found.isEmpty()) {
				// The first icon found counts as the hovered one.
				this.hoveredIcon = (WorldMapIcon2) found.get(0);
			}

			// Pressing outside any icon keeps the previous selection.
			if (MouseState.lastButton * 265354951 != 0 && this.hoveredIcon != null) {
				this.selectedIcon = this.hoveredIcon;
			}

			if (this.visible) {
				// Maps back to a game coordinate; null outside the area's sections, and then
				// nothing is written.
				Coord gameTile = this.currentArea.getCoordAt(tileX, tileY, 0);
				if (gameTile != null) {
					this.font.drawTextLine(gameTile.toString(), x + 3, y + 15, 16776960, 0);
				}
			}
		}
	}

	/**
	 * Draws the whole shown area small in the box at (x, y), with its overview image and the
	 * blinking marks of the marked elements.
	 */
	void drawOverview(int x, int y, int width, int height, int guard) {
		// Draws nothing while the renderer is not ready, where draw would blank the box.
		if (this.prepare()) {
			this.renderer.drawMarkers(x, y, width, height, this.overviewMarkers, this.cycle, FLASH_PERIOD, (byte) 15);
		}
	}
}
