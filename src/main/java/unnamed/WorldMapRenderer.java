/*
 * Loads a world map definition from an archive into a grid of WorldMapRegion objects, draws that
 * grid and its marker overlay, and answers hit-tests against it. Each load method reads the
 * definition streams, prepares and bounds the definition, gives every grid cell a region, decodes
 * an optional overlay image and only then sets ready. The drawing and find methods turn a caller's
 * coordinate span into a clamped block of grid indexes through buildVisibleRectChecked, take the
 * zoom from the client, and place each region at a screen box derived from its origin. Marker
 * drawing reads markersByKey, an index of valid icons grouped by type, which is rebuilt from every
 * region when it is null or when a getter asks for it. A load must finish before drawing, because
 * the draw loops index the grid without null checks.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

/**
 * Renders the world map as a grid of regions, 64 tiles each.
 * Integer fields are stored multiplied by a fixed key and read back by multiplying with its inverse.
 * Trailing "filler" arguments are guard values that callers must pass unchanged.
 */
public final class WorldMapRenderer implements RSWorldMapRenderer {

	/**
	 * Set by each load from the map's low X bound; read back and added to a caller's X coordinate
	 * before dividing by 64, so that coordinate becomes a region number comparable with getLowX.
	 */
	int surfaceOffsetX;
	/**
	 * Y counterpart of surfaceOffsetX, set from getLowY at load.
	 */
	int surfaceOffsetY;
	/**
	 * Replaced at the start of every load that passes the loading check and null before that, so
	 * getMapLevel and the drawing methods throw NullPointerException if called first.
	 */
	WorldMapAreaDefinition mapData;
	/**
	 * Grid indexed [regionX - lowX][regionY - lowY]; a completed load leaves no cell null, which
	 * the draw and find loops rely on.
	 */
	WorldMapRegion[][] mapRegions;
	/**
	 * Shared cache handed to every WorldMapRegion this renderer creates.
	 */
	final HashMap definitionCache;
	/**
	 * Decoded from the overlay group when the map has one; every drawMarkers variant returns
	 * without drawing while it is null.
	 */
	Sprite mapOverlay;
	/**
	 * Set true only as the last step of a load; the find methods return an empty list while it is
	 * false.
	 */
	boolean ready = false;
	/**
	 * Set when a load starts and never cleared in this class, so only the first load call on an
	 * instance does any work.
	 */
	boolean loading;
	/**
	 * Passed, together with secondaryStore, to each region's buildMapImage call in the map-drawing
	 * methods.
	 */
	final Archive primaryStore;
	final Archive secondaryStore;
	/**
	 * Sprites supplied by the constructor and passed through unchanged to buildMapImage.
	 */
	ItemSprite[] tileTypes;
	/**
	 * Maps an icon type to a LinkedList of valid WorldMapIcon2 elements; null means it must be
	 * rebuilt, which the drawMarkers methods do lazily and the getMarker methods do on every call.
	 */
	HashMap markersByKey;
	/**
	 * Maps a whole zoom step (Integer) to its WorldMapMaskCache; entries are added on first use by
	 * a map-drawing method and never removed here.
	 */
	HashMap scaleCache;
	/**
	 * Map X extent, set at load from the inclusive region span; read back as the divisor that
	 * scales marker X into the overlay width.
	 */
	int regionWidth;
	/**
	 * Map Y extent, the divisor that scales marker Y into the overlay height.
	 */
	int regionHeight;
	/**
	 * Last whole zoom step used by a map-drawing method, stored through its key like the other int
	 * fields; 0 until the first draw.
	 */
	public int currentZoom;

	/**
	 * Lays out the elements of each visible region at the current zoom, first advancing animations
	 * when animate is set, then, if highlightSet is non-null and highlightTick is positive, runs a
	 * second pass calling drawStaticMatchingElements on the same block. The guards act only when
	 * filler equals 854022480.
	 */
	public final void drawMapWithSets(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom,
	                                  HashSet elementSet, HashSet highlightSet, int highlightTick, int highlightPeriod, boolean animate, int filler) {
		try {
			// Every caller in this class passes 95, the value the guards inside
			// buildVisibleRectChecked accept.
			WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
			// Pixels per region: the client's zoom times 64, truncated; e.g. zoom 1.5 gives 96 and
			// zoom 2.3 gives 147.
			int tileSize = (int) (64.0F * getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496));
			// Caller start coordinates shifted by the stored surface offsets, the same shift
			// buildVisibleRectChecked applies, so region origins can be measured from them.
			int baseX = startX + surfaceOffsetX * -1445696337;
			int baseY = -533881187 * surfaceOffsetY + startY;
			// x runs from rectX for rectPlane columns (both read back through their keys), the
			// clamped visible columns.
			for (int x = rect.rectX * -316828137; x < -1561084375 * rect.rectPlane + -316828137 * rect.rectX; x++) {
				if (filler == 854022480) {
					throw new IllegalStateException();
				}
				// y runs from rectSize for rectY rows, the clamped visible rows.
				for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
					if (filler == 854022480) {
						throw new IllegalStateException();
					}
					if (animate) {
						if (filler == 854022480) {
							return;
						}
						// Runs just before this region's layoutElements call, region by region
						// rather than in a separate pass.
						this.mapRegions[x][y].updateAnimatedElements((byte) 23);
					}

					// Screen X is the region origin minus baseX, scaled by tileSize/64, plus
					// screenLeft; Y is measured up from screenBottom and shifted by a further 64
					// before scaling so it lands on the region's top edge. Example: tileSize 96
					// and a Y difference of 0 give screenBottom - 96.
					this.mapRegions[x][y].layoutElements((this.mapRegions[x][y].regionX * -1101089472 - baseX) * tileSize / 64 + screenLeft,
							screenBottom - (64 + (-1252855872 * this.mapRegions[x][y].regionY - baseY)) * tileSize / 64, tileSize, elementSet, -265612327);
				}
			}
			// A separate pass, so every visible region is laid out before any highlight is drawn;
			// a highlightTick of 0 or less skips it.
			if (null != highlightSet && highlightTick > 0) {
				if (filler == 854022480) {
					throw new IllegalStateException();
				}
				for (int x = -316828137 * rect.rectX; x < -316828137 * rect.rectX + -1561084375 * rect.rectPlane; x++) {
					for (int y = -1082891503 * rect.rectSize; y < -1517997945 * rect.rectY + rect.rectSize * -1082891503; y++) {
						this.mapRegions[x][y].drawStaticMatchingElements(highlightSet, highlightTick, highlightPeriod, (byte) 0);
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with a short tag.
			throw ExceptionWrapper.wrap(e, "jq.ak(" + ')');
		}
	}

	/**
	 * Turns a coordinate span into a clamped block of grid indexes: offset coordinates divided by
	 * 64 give region numbers, rectX and rectSize take the start column and row relative to the low
	 * bounds, and rectPlane and rectY take the inclusive counts. Example: offset X 2600 to 2700
	 * gives regions 40 to 42, a count of 3; with getLowX 38, rectX is 2.
	 */
	WorldMapRect buildVisibleRect(int startX, int startY, int endX, int endY) {
		WorldMapRect rect = new WorldMapRect(this);
		int offsetStartX = surfaceOffsetX * -1445696337 + startX;
		int offsetStartY = startY + -533881187 * surfaceOffsetY;
		int offsetEndX = endX + -1445696337 * surfaceOffsetX;
		int offsetEndY = endY + -533881187 * surfaceOffsetY;
		int regionStartX = offsetStartX / 64;
		int regionStartY = offsetStartY / 64;
		int regionEndX = offsetEndX / 64;
		int regionEndY = offsetEndY / 64;
		// Inclusive count, so a span inside one region still yields 1.
		rect.rectPlane = 2022751769 * (regionEndX - regionStartX + 1);
		rect.rectY = (1 + (regionEndY - regionStartY)) * 2025624887;
		rect.rectX = (regionStartX - this.mapData.getLowX(1949011067)) * 468386215;
		rect.rectSize = (regionStartY - this.mapData.getLowY(-439318756)) * -667357711;
		// Start left of the grid: the count is shortened by the overhang and the start moved to 0,
		// e.g. start -2 with count 5 becomes start 0, count 3.
		if (rect.rectX * -316828137 < 0) {
			rect.rectPlane += 1379449407 * rect.rectX;
			rect.rectX = 0;
		}
		// Block running past the right edge: the count is cut to the columns left, e.g. 10
		// columns, start 8 and count 5 give count 2.
		if (rect.rectX * -316828137 > this.mapRegions.length - rect.rectPlane * -1561084375) {
			rect.rectPlane = 2022751769 * (this.mapRegions.length - rect.rectX * -316828137);
		}
		// Same left-edge trim applied to rows.
		if (rect.rectSize * -1082891503 < 0) {
			rect.rectY += -1742328409 * rect.rectSize;
			rect.rectSize = 0;
		}
		// Same right-edge trim applied to rows, against the length of column 0.
		if (rect.rectSize * -1082891503 > this.mapRegions[0].length - rect.rectY * -1517997945) {
			rect.rectY = 2025624887 * (this.mapRegions[0].length - rect.rectSize * -1082891503);
		}
		// Final cap so neither count exceeds the grid size after the trims above.
		rect.rectPlane = 2022751769 * Math.min(rect.rectPlane * -1561084375, this.mapRegions.length);
		rect.rectY = 2025624887 * Math.min(rect.rectY * -1517997945, this.mapRegions[0].length);
		return rect;
	}

	/**
	 * Loads mapId from configStore's primary, secondary and overlay groups and rebuilds the region
	 * grid; the same steps as loadWorldMap without the filler guard.
	 */
	public void loadWorldMapVariant(Archive configStore, String mapId, boolean adjustForTiles) {
		// Returns at once once loading is set, and nothing here resets it.
		if (this.loading) {
			return;
		}
		// ready is cleared before any work, so the find methods return nothing during the load or
		// after one that fails.
		this.ready = false;
		this.loading = true;
		System.nanoTime();
		// Child id of mapId inside the primary group, passed to load alongside the two data
		// streams.
		int definitionId = configStore.getChildId(configStore.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), mapId, (byte) -119);
		PacketBuffer primaryStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.PRIMARY.groupName, mapId, 1124914209));
		PacketBuffer extraStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.SECONDARY.groupName, mapId, 677151927));
		System.nanoTime();
		System.nanoTime();
		// The new definition is stored before parsing, so a failed parse leaves mapData pointing
		// at the partly loaded object.
		this.mapData = new WorldMapAreaDefinition();

		try {
			// An IllegalStateException from parsing ends the load with ready false and loading
			// still set.
			this.mapData.load(primaryStream, extraStream, definitionId, adjustForTiles, -603514324);
		} catch (IllegalStateException e) {
			return;
		}

		// These three preparation calls run before any of the bound getters below are read.
		this.mapData.prepareRegions(-1992293375);
		this.mapData.prepareAreas(-2083894596);
		this.mapData.computeBounds((byte) -48);
		this.surfaceOffsetX = mapData.getLowX(1949011067) * 1268421568;
		this.surfaceOffsetY = mapData.getLowY(-386665739) * -1217008320;
		// Extents stored through their keys; width and height below are the same spans kept plain
		// for sizing the array.
		this.regionWidth = (this.mapData.getRegionHighX(-2008196709) - this.mapData.getLowX(1949011067) + 1) * 1037340608;
		this.regionHeight = (this.mapData.getHighYShort((short) 22015) - this.mapData.getLowY(595818912) + 1) * 1755838272;
		// Inclusive span of region columns, e.g. lowX 38 and highX 50 give 13.
		int width = this.mapData.getRegionHighX(-2087403059) - this.mapData.getLowX(1949011067) + 1;
		int height = this.mapData.getHighYShort((short) 2505) - this.mapData.getLowY(-1369240961) + 1;
		System.nanoTime();
		System.nanoTime();
		// The static render cache shared by all WorldMapRegion instances is emptied before the new
		// regions are built.
		WorldMapRegion.renderCache.clear();
		this.mapRegions = new WorldMapRegion[width][height];
		// Each section gets a region at its own origin, read back from width and depth through
		// their keys and offset by the low bounds into grid indexes.
		for (MapSection section : (HashSet<MapSection>) this.mapData.regions) {
			int originRegionX = section.width * 16710153;
			int originRegionY = section.depth * -1713331065;
			int index = originRegionX - this.mapData.getLowX(1949011067);
			int index2 = originRegionY - this.mapData.getLowY(-1015527929);
			this.mapRegions[index][index2] = new WorldMapRegion(originRegionX, originRegionY, this.mapData.getPriorityValue(243377166), definitionCache);
			this.mapRegions[index][index2].setMapArea(section, this.mapData.labels, (short) 17386);
		}

		// Any cell no section claimed gets a plain region at lowX + x, lowY + y that takes its
		// areas from the overlay and label sets, so every cell ends up non-null.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == this.mapRegions[x][y]) {
					this.mapRegions[x][y] = new WorldMapRegion(this.mapData.getLowX(1949011067) + x, this.mapData.getLowY(-372466078) + y,
							this.mapData.getPriorityValue(678011561), definitionCache);
					this.mapRegions[x][y].refreshAreasFromSet(this.mapData.overlays, this.mapData.labels, (byte) -46);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		// The overlay image is optional; without it mapOverlay keeps its earlier value.
		if (configStore.hasFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1505473627)) {
			this.mapOverlay = ClientUtil.decodeImage(configStore.takeFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1194096254));
		}

		System.nanoTime();
		// Archive groups are released only after all three files have been taken.
		configStore.clearGroups((byte) -2);
		configStore.reset((byte) -105);
		// Set only after the grid and overlay are in place.
		this.ready = true;
	}


	/**
	 * Returns the world map zoom held by the client singleton; width, height and filler do not
	 * affect the result.
	 */
	float getZoomLevel(int width, int height, short filler) {
		return ((RSClient) ClientHolder.instance).getWorldMap().getWorldMapZoom();
	}

	/**
	 * Rebuilds the whole index on each call, walking every region, then returns the live map.
	 */
	public HashMap getMarkerIndexAlt() {
		rebuildMarkerIndex(-963801199);
		return markersByKey;
	}

	/**
	 * Gives the same clamped block as buildVisibleRect for the same inputs: start indexes relative
	 * to the low bounds, inclusive counts, both trimmed to the grid.
	 */
	WorldMapRect buildVisibleRectAlt(int startX, int startY, int endX, int endY) {
		WorldMapRect rect = new WorldMapRect(this);
		int offsetStartX = surfaceOffsetX * -1445696337 + startX;
		int offsetStartY = startY + -533881187 * this.surfaceOffsetY;
		int offsetEndX = endX + -1445696337 * this.surfaceOffsetX;
		int offsetEndY = endY + -533881187 * this.surfaceOffsetY;
		int regionStartX = offsetStartX / 64;
		int regionStartY = offsetStartY / 64;
		int regionEndX = offsetEndX / 64;
		int regionEndY = offsetEndY / 64;
		// Counts include both end regions.
		rect.rectPlane = 2022751769 * (regionEndX - regionStartX + 1);
		rect.rectY = (1 + (regionEndY - regionStartY)) * 2025624887;
		rect.rectX = (regionStartX - this.mapData.getLowX(1949011067)) * 468386215;
		rect.rectSize = (regionStartY - this.mapData.getLowY(664224788)) * -667357711;
		// Negative start: the count shrinks by the overhang and the start is pinned to 0.
		if (-316828137 * rect.rectX < 0) {
			rect.rectPlane += rect.rectX * 1379449407;
			rect.rectX = 0;
		}

		// Start + count past the grid width: the count becomes width - start.
		if (rect.rectX * -316828137 > this.mapRegions.length - rect.rectPlane * -1561084375) {
			rect.rectPlane = 2022751769 * (this.mapRegions.length - rect.rectX * -316828137);
		}

		// Row start below 0 is trimmed the same way.
		if (rect.rectSize * -1082891503 < 0) {
			rect.rectY += rect.rectSize * -1742328409;
			rect.rectSize = 0;
		}

		// Rows running past the height of column 0 are cut to fit.
		if (rect.rectSize * -1082891503 > this.mapRegions[0].length - rect.rectY * -1517997945) {
			rect.rectY = 2025624887 * (this.mapRegions[0].length - rect.rectSize * -1082891503);
		}

		// Both counts are capped at the grid dimensions.
		rect.rectPlane = Math.min(rect.rectPlane * -1561084375, this.mapRegions.length) * 2022751769;
		rect.rectY = Math.min(rect.rectY * -1517997945, this.mapRegions[0].length) * 2025624887;
		return rect;
	}

	/**
	 * Collects what each visible region reports at the point (pointX, pointY), in column-then-row
	 * order; returns an empty list while not ready. A region's screen box is computed as in the
	 * draw methods, with screenY + screenHeight as the bottom edge.
	 */
	public List findObjectsAt(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int pointX,
	                          int pointY) {
		LinkedList results = new LinkedList();
		if (!this.ready) {
			return results;
		}
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		// tileSize comes from the client zoom alone; the span arguments do not change it.
		int tileSize = (int) (getZoomLevel(screenWidth, endX - startX, (short) 496) * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = startY + -533881187 * surfaceOffsetY;
		for (int x = -316828137 * rect.rectX; x < -1561084375 * rect.rectPlane + rect.rectX * -316828137; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				// Example: tileSize 128 and an X origin difference of 64 put the region's left
				// edge at screenX + 128.
				List regionResults = this.mapRegions[x][y].getElementsAt(
						tileSize * (this.mapRegions[x][y].regionX * -1101089472 - baseX) / 64 + screenX,
						screenHeight + screenY - (this.mapRegions[x][y].regionY * -1252855872 - baseY + 64) * tileSize / 64, tileSize, pointX, pointY,
						(byte) -52);
				// Empty per-region lists are skipped rather than appended.
				if (!regionResults.isEmpty()) {
					results.addAll(regionResults);
				}
			}
		}

		return results;
	}

	/**
	 * Drops the index so the next marker draw in the lit blink phase rebuilds it.
	 */
	public final void clearMarkerIndex() {
		markersByKey = null;
	}

	/**
	 * Reuses or creates the map, empties it, then walks every region of the grid, not only a
	 * visible block, grouping each valid WorldMapIcon2 under its fetchType key in walk order. A
	 * key's first mark creates its LinkedList and later marks append. Every caller passes
	 * -963801199, the value the guards accept.
	 */
	void rebuildMarkerIndex(int filler) {
		try {
			if (this.markersByKey == null) {
				if (filler != -963801199) {
					throw new IllegalStateException();
				}
				this.markersByKey = new HashMap();
			}
			// Clearing first means marks no longer present in any region drop out of the index.
			this.markersByKey.clear();

			for (int x = 0; x < this.mapRegions.length; x++) {
				if (filler != -963801199) {
					return;
				}
				for (int y = 0; y < this.mapRegions[x].length; y++) {
					if (filler != -963801199) {
						throw new IllegalStateException();
					}

					Iterator marker = this.mapRegions[x][y].getAllElements((byte) -4).iterator();
					while (marker.hasNext()) {
						if (filler != -963801199) {
							throw new IllegalStateException();
						}
						WorldMapIcon2 mark = (WorldMapIcon2) marker.next();
						// Invalid marks are left out of every list.
						if (!mark.isValid(-1652474517)) {
							if (filler != -963801199) {
								throw new IllegalStateException();
							}
							continue;
						}
						// The int key is boxed for the map, so lookups by the Integer ids from
						// mapIcons match it.
						int key = mark.fetchType((byte) 55);
						if (!this.markersByKey.containsKey(key)) {
							if (filler != -963801199) {
								return;
							}
							LinkedList ls = new LinkedList();
							ls.add(mark);
							this.markersByKey.put(key, ls);
							continue;
						}
						((List) this.markersByKey.get(key)).add(mark);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ae(" + ')');
		}
	}

	/**
	 * Loads mapId into this renderer: reads the definition streams, prepares and bounds the
	 * definition, builds a region for every grid cell, decodes the optional overlay, releases the
	 * archive groups and sets ready. Callers pass -1320871917; any other filler ends or aborts the
	 * region loops.
	 */
	public void loadWorldMap(Archive configStore, String mapId, boolean adjustForTiles, int filler) {
		try {
			// Only the first call does work, since loading stays set.
			if (this.loading) {
				return;
			}
			this.ready = false;
			this.loading = true;
			System.nanoTime();
			int definitionId = configStore.getChildId(configStore.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), mapId, (byte) 100);
			PacketBuffer primaryStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.PRIMARY.groupName, mapId, 667794901));
			PacketBuffer extraStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.SECONDARY.groupName, mapId, 841601287));
			System.nanoTime();
			System.nanoTime();
			this.mapData = new WorldMapAreaDefinition();

			try {
				// A parse failure returns quietly, leaving ready false.
				this.mapData.load(primaryStream, extraStream, definitionId, adjustForTiles, -580518776);
			} catch (IllegalStateException e) {
				return;
			}

			this.mapData.prepareRegions(-1639063672);
			this.mapData.prepareAreas(-2083894596);
			this.mapData.computeBounds((byte) -58);
			// Offsets and extents are stored through their keys; their getters read them back.
			this.surfaceOffsetX = mapData.getLowX(1949011067) * 1268421568;
			this.surfaceOffsetY = mapData.getLowY(-191166190) * -1217008320;
			this.regionWidth = (this.mapData.getRegionHighX(-1968118485) - this.mapData.getLowX(1949011067) + 1) * 1037340608;
			this.regionHeight = (this.mapData.getHighYShort((short) 23683) - this.mapData.getLowY(-1035852607) + 1) * 1755838272;
			int width = this.mapData.getRegionHighX(-1893034092) - this.mapData.getLowX(1949011067) + 1;
			int height = this.mapData.getHighYShort((short) 14448) - this.mapData.getLowY(238782143) + 1;
			System.nanoTime();
			System.nanoTime();
			WorldMapRegion.renderCache.clear();
			// A fresh grid on each load; an array obtained earlier from getMapRegions keeps the
			// old regions.
			this.mapRegions = new WorldMapRegion[width][height];
			Iterator sections = this.mapData.regions.iterator();

			while (sections.hasNext()) {
				if (filler != -1320871917) {
					return;
				}

				// The section origin is read back through its keys and offset by the low bounds to
				// index the grid.
				MapSection section = (MapSection) sections.next();
				int originRegionX = section.width * 16710153;
				int originRegionY = section.depth * -1713331065;
				int index = originRegionX - this.mapData.getLowX(1949011067);
				int index2 = originRegionY - this.mapData.getLowY(508845109);
				this.mapRegions[index][index2] = new WorldMapRegion(originRegionX, originRegionY, this.mapData.getPriorityValue(174385123), definitionCache);
				this.mapRegions[index][index2].setMapArea(section, this.mapData.labels, (short) -9826);
			}

			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					if (filler != -1320871917) {
						throw new IllegalStateException();
					}

					// Gap cells get a region at their grid position that takes its areas from the
					// overlay and label sets.
					if (null == this.mapRegions[x][y]) {
						if (filler != -1320871917) {
							throw new IllegalStateException();
						}

						this.mapRegions[x][y] = new WorldMapRegion(this.mapData.getLowX(1949011067) + x, this.mapData.getLowY(-1860026069) + y,
								this.mapData.getPriorityValue(-752420167), definitionCache);
						this.mapRegions[x][y].refreshAreasFromSet(this.mapData.overlays, this.mapData.labels, (byte) -13);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			// Checked first so takeFile is called only when the group holds a file for mapId.
			if (configStore.hasFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1635686473)) {
				this.mapOverlay = ClientUtil.decodeImage(configStore.takeFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1357786264));
			}

			System.nanoTime();
			// Groups are cleared and the archive reset once all three files have been read.
			configStore.clearGroups((byte) 12);
			configStore.reset((byte) -109);
			this.ready = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.aq(" + ')');
		}
	}

	/**
	 * Plane reported by the loaded definition; throws NullPointerException before any load has
	 * created mapData.
	 */
	public int getMapLevel() {
		return this.mapData.getOriginPlane(94428377);
	}

	/**
	 * Same flag as isReady and isFinished: true only after a load completed.
	 */
	public boolean isLoaded() {
		return this.isReadyInternal(651848214);
	}

	/**
	 * Full rebuild on every call; the returned map is the live index, changed in place by later
	 * rebuilds.
	 */
	public HashMap getMarkersMap() {
		this.rebuildMarkerIndex(-963801199);
		return this.markersByKey;
	}

	/**
	 * Forces a rebuild on the next marker draw in the lit phase.
	 */
	public final void clearMarkerIndexAlt() {
		markersByKey = null;
	}

	/**
	 * Clamping routine used by every drawing and find method: start indexes relative to the low
	 * bounds go in rectX and rectSize, inclusive counts in rectPlane and rectY, then both axes are
	 * trimmed to the grid. The guards throw only when filler is not 95 and an X trim is needed.
	 */
	WorldMapRect buildVisibleRectChecked(int startX, int startY, int endX, int endY, byte filler) {
		try {
			WorldMapRect rect = new WorldMapRect(this);
			int offsetStartX = surfaceOffsetX * -1445696337 + startX;
			int offsetStartY = startY + -533881187 * this.surfaceOffsetY;
			int offsetEndX = endX + -1445696337 * this.surfaceOffsetX;
			int offsetEndY = endY + -533881187 * this.surfaceOffsetY;
			// Division by 64 turns offset coordinates into region numbers, e.g. 130 gives 2.
			int regionStartX = offsetStartX / 64;
			int regionStartY = offsetStartY / 64;
			int regionEndX = offsetEndX / 64;
			int regionEndY = offsetEndY / 64;
			rect.rectPlane = 2022751769 * (regionEndX - regionStartX + 1);
			rect.rectY = (1 + (regionEndY - regionStartY)) * 2025624887;
			rect.rectX = (regionStartX - mapData.getLowX(1949011067)) * 468386215;
			rect.rectSize = (regionStartY - mapData.getLowY(-1071248370)) * -667357711;
			// Start below 0: e.g. start -3 with count 6 becomes start 0, count 3.
			if (-316828137 * rect.rectX < 0) {
				if (filler != 95) {
					throw new IllegalStateException();
				}

				rect.rectPlane += rect.rectX * 1379449407;
				rect.rectX = 0;
			}

			// Start + count past the grid width: the count becomes width - start.
			if (rect.rectX * -316828137 > mapRegions.length - -1561084375 * rect.rectPlane) {
				if (filler != 95) {
					throw new IllegalStateException();
				}

				rect.rectPlane = 2022751769 * (mapRegions.length - rect.rectX * -316828137);
			}

			// Row start below 0 gets the same trim.
			if (rect.rectSize * -1082891503 < 0) {
				rect.rectY += rect.rectSize * -1742328409;
				rect.rectSize = 0;
			}

			// Rows past the height of column 0 are cut to the rows that remain.
			if (rect.rectSize * -1082891503 > mapRegions[0].length - -1517997945 * rect.rectY) {
				rect.rectY = 2025624887 * (mapRegions[0].length - rect.rectSize * -1082891503);
			}

			// Caps the counts at the grid sizes, e.g. a count of 15 on a 12-column grid becomes
			// 12.
			rect.rectPlane = Math.min(-1561084375 * rect.rectPlane, mapRegions.length) * 2022751769;
			rect.rectY = Math.min(rect.rectY * -1517997945, mapRegions[0].length) * 2025624887;
			return rect;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.aj(" + ')');
		}
	}

	/**
	 * Same load sequence as loadWorldMap without the filler guard: definition, bounds, full region
	 * grid, optional overlay, then ready.
	 */
	public void loadWorldMapFromArchive(Archive configStore, String mapId, boolean adjustForTiles) {
		if (loading) {
			return;
		}
		ready = false;
		loading = true;
		System.nanoTime();
		// Identifies mapId within the primary group for the load call.
		int definitionId = configStore.getChildId(configStore.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), mapId, (byte) -25);
		PacketBuffer primaryStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.PRIMARY.groupName, mapId, 704090525));
		PacketBuffer extraStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.SECONDARY.groupName, mapId, 1563066781));
		System.nanoTime();
		System.nanoTime();
		mapData = new WorldMapAreaDefinition();

		try {
			// Returns with ready false if parsing throws IllegalStateException.
			mapData.load(primaryStream, extraStream, definitionId, adjustForTiles, 817946606);
		} catch (IllegalStateException e) {
			return;
		}

		mapData.prepareRegions(-1483951622);
		mapData.prepareAreas(-2083894596);
		mapData.computeBounds((byte) -40);
		surfaceOffsetX = mapData.getLowX(1949011067) * 1268421568;
		surfaceOffsetY = mapData.getLowY(-1445093275) * -1217008320;
		regionWidth = (mapData.getRegionHighX(-2103595637) - mapData.getLowX(1949011067) + 1) * 1037340608;
		regionHeight = (mapData.getHighYShort((short) 7960) - mapData.getLowY(-1363120064) + 1) * 1755838272;
		// The array size is the inclusive region span on each axis.
		int width = mapData.getRegionHighX(-2047811324) - mapData.getLowX(1949011067) + 1;
		int height = mapData.getHighYShort((short) 1086) - mapData.getLowY(-1459517831) + 1;
		System.nanoTime();
		System.nanoTime();
		WorldMapRegion.renderCache.clear();
		mapRegions = new WorldMapRegion[width][height];
		// Section regions are placed first; the next loop fills only cells still null.
		for (MapSection section : (HashSet<MapSection>) mapData.regions) {
			int originRegionX = section.width * 16710153;
			int originRegionY = section.depth * -1713331065;
			int index = originRegionX - mapData.getLowX(1949011067);
			int index2 = originRegionY - mapData.getLowY(-1495017768);
			mapRegions[index][index2] = new WorldMapRegion(originRegionX, originRegionY, mapData.getPriorityValue(-636511724), definitionCache);
			mapRegions[index][index2].setMapArea(section, mapData.labels, (short) 4489);
		}

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == mapRegions[x][y]) {
					mapRegions[x][y] = new WorldMapRegion(mapData.getLowX(1949011067) + x, mapData.getLowY(431917369) + y,
							mapData.getPriorityValue(163811344), definitionCache);
					mapRegions[x][y].refreshAreasFromSet(mapData.overlays, mapData.labels, (byte) -111);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		// The overlay is decoded only when the group holds a file for mapId.
		if (configStore.hasFile(MapArchiveGroup.OVERLAY.groupName, mapId, 103372230)) {
			mapOverlay = ClientUtil.decodeImage(configStore.takeFile(MapArchiveGroup.OVERLAY.groupName, mapId, 894640473));
		}

		System.nanoTime();
		configStore.clearGroups((byte) 30);
		configStore.reset((byte) -30);
		// Marks the load complete for the find and isReady methods.
		ready = true;
	}

	/**
	 * Draws the overlay image into the given box, then, while tick is in the first half of each
	 * period, a small filled circle for every indexed mark whose type is in mapIcons. Example:
	 * period 20 lights ticks 1 to 9, 20 to 29 and 40 to 49. A period of 0 makes % throw
	 * ArithmeticException, which is wrapped. filler must be 15.
	 */
	public void drawMarkers(int left, int top, int width, int height, HashSet mapIcons, int tick, int period, byte filler) {
		try {
			// With no overlay nothing is drawn, markers included.
			if (null == mapOverlay) {
				return;
			}
			mapOverlay.draw(left, top, width, height);
			if (tick > 0) {
				if (filler != 15) {
					return;
				}
				// tick % period < period / 2 selects the lit half of the blink cycle.
				if (tick % period < period / 2) {
					// The index is built only when absent; any of the reset methods forces a fresh
					// walk here.
					if (markersByKey == null) {
						if (filler != 15) {
							throw new IllegalStateException();
						}

						rebuildMarkerIndex(-963801199);
					}

					Iterator iconIt = mapIcons.iterator();
					while (iconIt.hasNext()) {
						if (filler != 15) {
							throw new IllegalStateException();
						}

						int iconId = (Integer) iconIt.next();
						// Types with no valid marks have no entry and are skipped.
						List indexedMarks = (List) markersByKey.get(iconId);
						if (indexedMarks == null) {
							if (filler != 15) {
								return;
							}
							continue;
						}

						Iterator markIt = indexedMarks.iterator();
						while (markIt.hasNext()) {
							if (filler != 15) {
								throw new IllegalStateException();
							}

							WorldMapIcon2 icon = (WorldMapIcon2) markIt.next();
							// Marker X is its offset from the map's low edge scaled by width over
							// the X extent; Y is scaled the same way and measured up from the
							// bottom of the box. Example: width 256, extent 1024 and a mark 512
							// past the edge give left + 128. The circle has radius 2 and fixed
							// colour and alpha arguments.
							Rasterizer2.fillCircleAlpha(left + (1492035379 * icon.extraCoord.x - -1445696337 * surfaceOffsetX) * width / (regionWidth * 364355007),
									top + (height - (icon.extraCoord.y * 1884235445 - -533881187 * surfaceOffsetY) * height / (-1677086603 * regionHeight)), 2,
									16776960, 256);
						}
					}
					return;
				}
				if (filler != 15) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ap(" + ')');
		}
	}

	/**
	 * Two passes over the visible block: each region first builds its image for the whole zoom
	 * step, then each cached image is placed on screen. The rasterizer target and clip are saved
	 * first and reinstated between the passes.
	 */
	public final void drawMapAlt(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom) {
		// Caller's raster target captured so it can be reinstated after the build pass.
		int[] pixels = Rasterizer2.pixels;
		int rasterWidth = Rasterizer2.width;
		int rasterHeight = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] clip = new int[4];
		Rasterizer2.getClip(clip);
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		float zoom = getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496);
		// Rounded up to a whole zoom step for the mask lookup, e.g. 1.2 becomes 2.
		int zoomInt = (int) Math.ceil(zoom);
		currentZoom = -566513783 * zoomInt;
		// One mask cache per whole zoom step, created and loaded on first use, then reused.
		if (!this.scaleCache.containsKey(zoomInt)) {
			WorldMapMaskCache maskCache = new WorldMapMaskCache(zoomInt);
			maskCache.loadMasks((byte) 8);
			this.scaleCache.put(zoomInt, maskCache);
		}

		// Inclusive last column and row; the build loop uses <= and the placement loop < over the
		// same range.
		int rectRight = rect.rectPlane * -1561084375 + -316828137 * rect.rectX - 1;
		int rectBottom = -1517997945 * rect.rectY + rect.rectSize * -1082891503 - 1;
		for (int x = -316828137 * rect.rectX; x <= rectRight; x++) {
			for (int y = -1082891503 * rect.rectSize; y <= rectBottom; y++) {
				this.mapRegions[x][y].buildMapImage(zoomInt, (WorldMapMaskCache) this.scaleCache.get(Integer.valueOf(zoomInt)), tileTypes, primaryStore,
						secondaryStore, -730468685);
			}
		}

		// Reinstates the saved target and clip so placement draws into the caller's buffer
		// whatever the build pass left set.
		Rasterizer2.setTarget(pixels, rasterWidth, rasterHeight, depth);
		Rasterizer2.setClip(clip);
		// Placement uses the exact zoom rather than the rounded step, e.g. 1.2 gives 76 pixels per
		// region.
		int tileSize = (int) (zoom * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = surfaceOffsetY * -533881187 + startY;
		for (int x = rect.rectX * -316828137; x < rect.rectX * -316828137 + rect.rectPlane * -1561084375; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectY * -1517997945 + -1082891503 * rect.rectSize; y++) {
				this.mapRegions[x][y]
						.adjustCachedTile((-1101089472 * this.mapRegions[x][y].regionX - baseX) * tileSize / 64 + screenLeft,
								screenBottom - tileSize * (64 + (-1252855872 * this.mapRegions[x][y].regionY - baseY)) / 64, tileSize, -160271810);
			}
		}

	}

	/**
	 * Same load steps as loadWorldMapQuick and the other unguarded loaders.
	 */
	public void loadWorldMapFast(Archive configStore, String mapId, boolean adjustForTiles) {
		if (this.loading) {
			return;
		}
		this.ready = false;
		this.loading = true;
		System.nanoTime();
		int definitionId = configStore.getChildId(configStore.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), mapId, (byte) 99);
		PacketBuffer primaryStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.PRIMARY.groupName, mapId, 1960502790));
		PacketBuffer extraStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.SECONDARY.groupName, mapId, 1104016582));
		System.nanoTime();
		System.nanoTime();
		this.mapData = new WorldMapAreaDefinition();

		try {
			// Parse failure returns with ready false and the grid from any earlier state
			// untouched.
			this.mapData.load(primaryStream, extraStream, definitionId, adjustForTiles, 305380273);
		} catch (IllegalStateException e) {
			return;
		}

		this.mapData.prepareRegions(-1765350423);
		this.mapData.prepareAreas(-2083894596);
		this.mapData.computeBounds((byte) -33);
		this.surfaceOffsetX = mapData.getLowX(1949011067) * 1268421568;
		this.surfaceOffsetY = mapData.getLowY(323482411) * -1217008320;
		this.regionWidth = (this.mapData.getRegionHighX(-1875096895) - this.mapData.getLowX(1949011067) + 1) * 1037340608;
		this.regionHeight = (this.mapData.getHighYShort((short) 10499) - this.mapData.getLowY(168332228) + 1) * 1755838272;
		int width = this.mapData.getRegionHighX(-1907314254) - this.mapData.getLowX(1949011067) + 1;
		int height = this.mapData.getHighYShort((short) 5250) - this.mapData.getLowY(266582812) + 1;
		System.nanoTime();
		System.nanoTime();
		// Shared static cache emptied before new regions are created.
		WorldMapRegion.renderCache.clear();
		this.mapRegions = new WorldMapRegion[width][height];
		for (MapSection section : (HashSet<MapSection>) this.mapData.regions) {
			int originRegionX = section.width * 16710153;
			int originRegionY = section.depth * -1713331065;
			int index = originRegionX - this.mapData.getLowX(1949011067);
			int index2 = originRegionY - this.mapData.getLowY(-1786187807);
			this.mapRegions[index][index2] = new WorldMapRegion(originRegionX, originRegionY, this.mapData.getPriorityValue(-1763569599), definitionCache);
			this.mapRegions[index][index2].setMapArea(section, this.mapData.labels, (short) 18613);
		}

		// Fills every cell no section claimed, so the draw loops never meet null.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == this.mapRegions[x][y]) {
					this.mapRegions[x][y] = new WorldMapRegion(this.mapData.getLowX(1949011067) + x, this.mapData.getLowY(-546525771) + y,
							this.mapData.getPriorityValue(1522260778), definitionCache);
					this.mapRegions[x][y].refreshAreasFromSet(this.mapData.overlays, this.mapData.labels, (byte) 55);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (configStore.hasFile(MapArchiveGroup.OVERLAY.groupName, mapId, 556291672)) {
			this.mapOverlay = ClientUtil.decodeImage(configStore.takeFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1997906655));
		}

		System.nanoTime();
		configStore.clearGroups((byte) -53);
		configStore.reset((byte) -19);
		// Set only after the grid and optional overlay are done.
		this.ready = true;
	}

	/**
	 * Same two-pass draw as drawMap; the guards act only when mode equals 112, which ends or
	 * aborts the draw.
	 */
	public final void drawMapWithFlag(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom,
	                                  byte mode) {
		try {
			int[] pixels = Rasterizer2.pixels;
			int rasterWidth = Rasterizer2.width;
			int rasterHeight = Rasterizer2.height;
			float[] depth = Rasterizer2.depthBuffer;
			int[] clip = new int[4];
			Rasterizer2.getClip(clip);
			WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
			float zoom = getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496);
			// Whole zoom step used to select the mask cache, rounded up.
			int zoomInt = (int) Math.ceil(zoom);
			this.currentZoom = -566513783 * zoomInt;
			// The mask cache for this step is created only on first use.
			if (!this.scaleCache.containsKey(zoomInt)) {
				if (mode == 112) {
					throw new IllegalStateException();
				}

				WorldMapMaskCache maskCache = new WorldMapMaskCache(zoomInt);
				maskCache.loadMasks((byte) 35);
				this.scaleCache.put(zoomInt, maskCache);
			}

			int rectRight = rect.rectPlane * -1561084375 + -316828137 * rect.rectX - 1;
			int rectBottom = -1517997945 * rect.rectY + rect.rectSize * -1082891503 - 1;
			for (int x = -316828137 * rect.rectX; x <= rectRight; x++) {
				if (mode == 112) {
					return;
				}
				for (int y = -1082891503 * rect.rectSize; y <= rectBottom; y++) {
					this.mapRegions[x][y].buildMapImage(zoomInt, (WorldMapMaskCache) this.scaleCache.get(Integer.valueOf(zoomInt)), tileTypes,
							primaryStore, secondaryStore, -1888482257);
				}
			}

			// Reinstates the caller's target and clip before placing images.
			Rasterizer2.setTarget(pixels, rasterWidth, rasterHeight, depth);
			Rasterizer2.setClip(clip);
			int tileSize = (int) (zoom * 64.0F);
			int baseX = startX + surfaceOffsetX * -1445696337;
			int baseY = surfaceOffsetY * -533881187 + startY;
			for (int x = rect.rectX * -316828137; x < rect.rectX * -316828137 + rect.rectPlane * -1561084375; x++) {
				if (mode == 112) {
					throw new IllegalStateException();
				}

				for (int y = -1082891503 * rect.rectSize; y < rect.rectY * -1517997945 + -1082891503 * rect.rectSize; y++) {
					if (mode == 112) {
						throw new IllegalStateException();
					}

					// Left edge: (origin - baseX) * tileSize / 64 + screenLeft; top edge:
					// screenBottom minus (origin - baseY + 64) scaled the same way.
					this.mapRegions[x][y].adjustCachedTile(
							(-1101089472 * this.mapRegions[x][y].regionX - baseX) * tileSize / 64 + screenLeft,
							screenBottom - tileSize * (64 + (-1252855872 * this.mapRegions[x][y].regionY - baseY)) / 64, tileSize, 2110616313);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ag(" + ')');
		}
	}

	/**
	 * Builds, for each visible region, an image at the rounded-up zoom step from that step's mask
	 * cache, tileTypes and both stores, then places the cached images at their screen boxes. Needs
	 * a completed load, since every visible cell must hold a region.
	 */
	public final void drawMap(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom) {
		int[] pixels = Rasterizer2.pixels;
		int rasterWidth = Rasterizer2.width;
		int rasterHeight = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] clip = new int[4];
		Rasterizer2.getClip(clip);
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		float zoom = getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496);
		// currentZoom records the step, through its key, for readers of the public field.
		int zoomInt = (int) Math.ceil(zoom);
		currentZoom = -566513783 * zoomInt;
		// Created and loaded once per step, then kept in scaleCache.
		if (!this.scaleCache.containsKey(zoomInt)) {
			WorldMapMaskCache maskCache = new WorldMapMaskCache(zoomInt);
			maskCache.loadMasks((byte) -73);
			this.scaleCache.put(zoomInt, maskCache);
		}

		// Last column and row of the block, inclusive.
		int rectRight = rect.rectPlane * -1561084375 + -316828137 * rect.rectX - 1;
		int rectBottom = -1517997945 * rect.rectY + rect.rectSize * -1082891503 - 1;
		for (int x = -316828137 * rect.rectX; x <= rectRight; x++) {
			for (int y = -1082891503 * rect.rectSize; y <= rectBottom; y++) {
				this.mapRegions[x][y].buildMapImage(zoomInt, (WorldMapMaskCache) this.scaleCache.get(Integer.valueOf(zoomInt)), tileTypes, primaryStore,
						secondaryStore, -678152635);
			}
		}

		// Target and clip captured at the start are put back here.
		Rasterizer2.setTarget(pixels, rasterWidth, rasterHeight, depth);
		Rasterizer2.setClip(clip);
		// Pixel size of one region at the exact, unrounded zoom.
		int tileSize = (int) (zoom * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = surfaceOffsetY * -533881187 + startY;
		for (int x = rect.rectX * -316828137; x < rect.rectX * -316828137 + rect.rectPlane * -1561084375; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectY * -1517997945 + -1082891503 * rect.rectSize; y++) {
				// Example: tileSize 64 and a Y difference of 64 give screenBottom - 128 for the
				// top edge.
				this.mapRegions[x][y]
						.adjustCachedTile((-1101089472 * this.mapRegions[x][y].regionX - baseX) * tileSize / 64 + screenLeft,
								screenBottom - tileSize * (64 + (-1252855872 * this.mapRegions[x][y].regionY - baseY)) / 64, tileSize, 234926094);
			}
		}

	}

	/**
	 * Unguarded form of drawMarkers: overlay first, then blinking markers for the requested icon
	 * types.
	 */
	public void drawMarkersBasic(int left, int top, int width, int height, HashSet mapIcons, int tick, int period) {
		if (null == mapOverlay) {
			return;
		}
		mapOverlay.draw(left, top, width, height);
		// Both checks together; a tick of 0 or less never draws markers.
		if (tick > 0 && tick % period < period / 2) {
			if (markersByKey == null) {
				rebuildMarkerIndex(-963801199);
			}

			// Each element of mapIcons is unboxed as an Integer; a null element throws
			// NullPointerException on unboxing.
			for (Integer iconId : (HashSet<Integer>) mapIcons) {
				int id = iconId;
				List indexedMarks = (List) markersByKey.get(id);
				if (indexedMarks == null) {
					continue;
				}
				for (WorldMapIcon2 icon : (List<WorldMapIcon2>) indexedMarks) {
					// Same placement as drawMarkers: offset from the low edge scaled by box size
					// over map extent, Y measured up from the bottom.
					Rasterizer2.fillCircleAlpha(left + (1492035379 * icon.extraCoord.x - -1445696337 * surfaceOffsetX) * width / (regionWidth * 364355007),
							top + (height - (icon.extraCoord.y * 1884235445 - -533881187 * surfaceOffsetY) * height / (-1677086603 * regionHeight)), 2,
							16776960, 256);
				}
			}
		}
	}

	/**
	 * Same load steps as the other unguarded loaders.
	 */
	public void loadWorldMapQuick(Archive configStore, String mapId, boolean adjustForTiles) {
		if (this.loading) {
			return;
		}
		this.ready = false;
		this.loading = true;
		System.nanoTime();
		int definitionId = configStore.getChildId(configStore.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), mapId, (byte) -75);
		PacketBuffer primaryStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.PRIMARY.groupName, mapId, 1853762960));
		PacketBuffer extraStream = new PacketBuffer(configStore.takeFile(MapArchiveGroup.SECONDARY.groupName, mapId, 817474302));
		System.nanoTime();
		System.nanoTime();
		this.mapData = new WorldMapAreaDefinition();

		try {
			// A parse failure ends the load with ready false.
			this.mapData.load(primaryStream, extraStream, definitionId, adjustForTiles, -1738411895);
		} catch (IllegalStateException e) {
			return;
		}

		this.mapData.prepareRegions(-1464769231);
		this.mapData.prepareAreas(-2083894596);
		this.mapData.computeBounds((byte) -70);
		this.surfaceOffsetX = mapData.getLowX(1949011067) * 1268421568;
		this.surfaceOffsetY = this.mapData.getLowY(-114980113) * -1217008320;
		this.regionWidth = (this.mapData.getRegionHighX(-2119456804) - this.mapData.getLowX(1949011067) + 1) * 1037340608;
		this.regionHeight = (this.mapData.getHighYShort((short) 24153) - this.mapData.getLowY(146187765) + 1) * 1755838272;
		int width = this.mapData.getRegionHighX(-1866251762) - this.mapData.getLowX(1949011067) + 1;
		int height = this.mapData.getHighYShort((short) 28367) - this.mapData.getLowY(206046257) + 1;
		System.nanoTime();
		System.nanoTime();
		// Static cache cleared before the new grid is built.
		WorldMapRegion.renderCache.clear();
		this.mapRegions = new WorldMapRegion[width][height];
		for (MapSection section : (HashSet<MapSection>) this.mapData.regions) {
			int originRegionX = section.width * 16710153;
			int originRegionY = section.depth * -1713331065;
			int index = originRegionX - this.mapData.getLowX(1949011067);
			int index2 = originRegionY - this.mapData.getLowY(-591285274);
			this.mapRegions[index][index2] = new WorldMapRegion(originRegionX, originRegionY, this.mapData.getPriorityValue(584234013), definitionCache);
			this.mapRegions[index][index2].setMapArea(section, this.mapData.labels, (short) -9048);
		}

		// Gap cells filled so the grid has no null entries.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (null == this.mapRegions[x][y]) {
					this.mapRegions[x][y] = new WorldMapRegion(this.mapData.getLowX(1949011067) + x, this.mapData.getLowY(-1645242472) + y,
							this.mapData.getPriorityValue(684788505), definitionCache);
					this.mapRegions[x][y].refreshAreasFromSet(this.mapData.overlays, this.mapData.labels, (byte) -27);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (configStore.hasFile(MapArchiveGroup.OVERLAY.groupName, mapId, 927856468)) {
			this.mapOverlay = ClientUtil.decodeImage(configStore.takeFile(MapArchiveGroup.OVERLAY.groupName, mapId, 1123345429));
		}

		System.nanoTime();
		configStore.clearGroups((byte) -51);
		configStore.reset((byte) -66);
		// ready is set only at the end of a full load.
		this.ready = true;
	}

	/**
	 * Drops the marker index; filler has no effect.
	 */
	public final void resetMarkerIndex(int filler) {
		try {
			markersByKey = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ad(" + ')');
		}
	}

	/**
	 * Reads ready; filler has no effect.
	 */
	public boolean isReadyInternal(int filler) {
		try {
			return this.ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.av(" + ')');
		}
	}

	/**
	 * Forces a full rebuild and returns the live index.
	 */
	public HashMap getMarkerIndex(int filler) {
		try {
			this.rebuildMarkerIndex(-963801199);
			return this.markersByKey;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ai(" + ')');
		}
	}

	/**
	 * Empties both static caches held by SpotAnimationDef; no renderer state is touched.
	 */
	public static void flushStaticCaches(int filler) {
		try {
			SpotAnimationDef.definitionCache.clearAll();
			SpotAnimationDef.modelCache.clearAll();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.aj(" + ')');
		}
	}

	/**
	 * Same result as getMapLevel, and the same NullPointerException before a load.
	 */
	public int getMapPlane() {
		return mapData.getOriginPlane(-1574112630);
	}

	/**
	 * Same two passes as drawMapWithSets without the filler guard: layout for each visible region,
	 * then the optional highlight pass.
	 */
	public final void drawMapWithSetsAlt(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom,
	                                     HashSet elementSet, HashSet highlightSet, int highlightTick, int highlightPeriod, boolean animate) {
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		int tileSize = (int) (64.0F * getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496));
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = -533881187 * surfaceOffsetY + startY;
		for (int x = rect.rectX * -316828137; x < -1561084375 * rect.rectPlane + -316828137 * rect.rectX; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				// Animation step, when requested, runs per region just before its layout.
				if (animate) {
					mapRegions[x][y].updateAnimatedElements((byte) 115);
				}

				mapRegions[x][y]
						.layoutElements((mapRegions[x][y].regionX * -1101089472 - baseX) * tileSize / 64 + screenLeft,
								screenBottom - (64 + (-1252855872 * mapRegions[x][y].regionY - baseY)) * tileSize / 64, tileSize, elementSet, -2139948108);
			}
		}

		// Highlight pass runs only with a non-null set and a positive tick.
		if (null != highlightSet && highlightTick > 0) {
			for (int x = -316828137 * rect.rectX; x < -316828137 * rect.rectX + -1561084375 * rect.rectPlane; x++) {
				for (int y = -1082891503 * rect.rectSize; y < -1517997945 * rect.rectY + rect.rectSize * -1082891503; y++) {
					mapRegions[x][y].drawStaticMatchingElements(highlightSet, highlightTick, highlightPeriod, (byte) 0);
				}
			}
		}

	}

	/**
	 * Drops the index; the next lit marker draw rebuilds it.
	 */
	public final void resetMarkerIndexSimple() {
		markersByKey = null;
	}

	/**
	 * Same two passes as drawMapWithSetsAlt: per-region layout, then optional highlights.
	 */
	public final void drawMapWithSetsBeta(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom,
	                                      HashSet elementSet, HashSet highlightSet, int highlightTick, int highlightPeriod, boolean animate) {
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		int tileSize = (int) (64.0F * getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496));
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = -533881187 * surfaceOffsetY + startY;
		for (int x = rect.rectX * -316828137; x < -1561084375 * rect.rectPlane + -316828137 * rect.rectX; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				if (animate) {
					mapRegions[x][y].updateAnimatedElements((byte) 77);
				}

				mapRegions[x][y]
						.layoutElements((mapRegions[x][y].regionX * -1101089472 - baseX) * tileSize / 64 + screenLeft,
								screenBottom - (64 + (-1252855872 * mapRegions[x][y].regionY - baseY)) * tileSize / 64, tileSize, elementSet, -12099600);
			}
		}

		if (null != highlightSet && highlightTick > 0) {
			for (int x = -316828137 * rect.rectX; x < -316828137 * rect.rectX + -1561084375 * rect.rectPlane; x++) {
				for (int y = -1082891503 * rect.rectSize; y < -1517997945 * rect.rectY + rect.rectSize * -1082891503; y++) {
					mapRegions[x][y].drawStaticMatchingElements(highlightSet, highlightTick, highlightPeriod, (byte) 0);
				}
			}
		}

	}

	/**
	 * Same as drawMarkersBasic; radius, colour and alpha are fixed arguments, not chosen per mark.
	 */
	public void drawMarkersColored(int left, int top, int width, int height, HashSet mapIcons, int tick, int period) {
		if (null == mapOverlay) {
			return;
		}
		mapOverlay.draw(left, top, width, height);
		if (tick > 0 && tick % period < period / 2) {
			if (markersByKey == null) {
				rebuildMarkerIndex(-963801199);
			}

			for (Integer iconId : (HashSet<Integer>) mapIcons) {
				int id = iconId;
				List indexedMarks = (List) markersByKey.get(id);
				if (indexedMarks == null) {
					continue;
				}
				for (WorldMapIcon2 icon : (List<WorldMapIcon2>) indexedMarks) {
					Rasterizer2.fillCircleAlpha(left + (1492035379 * icon.extraCoord.x - -1445696337 * surfaceOffsetX) * width / (regionWidth * 364355007),
							top + (height - (icon.extraCoord.y * 1884235445 - -533881187 * surfaceOffsetY) * height / (-1677086603 * regionHeight)), 2,
							16776960, 256);
				}
			}
		}
	}

	/**
	 * True only once a load has run to completion.
	 */
	public boolean isReady() {
		return this.ready;
	}

	/**
	 * Plane from the loaded definition; filler has no effect.
	 */
	public int getPlaneInternal(byte filler) {
		try {
			return mapData.getOriginPlane(611772049);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.ab(" + ')');
		}
	}

	/**
	 * Same overlay and blinking marker draw as drawMarkersBasic.
	 */
	public void drawMarkersAt(int left, int top, int width, int height, HashSet mapIcons, int tick, int period) {
		if (null == mapOverlay) {
			return;
		}
		mapOverlay.draw(left, top, width, height);
		if (tick > 0 && tick % period < period / 2) {
			if (markersByKey == null) {
				rebuildMarkerIndex(-963801199);
			}

			for (Integer iconId : (HashSet<Integer>) mapIcons) {
				int id = iconId;
				List indexedMarks = (List) markersByKey.get(id);
				if (indexedMarks == null) {
					continue;
				}
				for (WorldMapIcon2 icon : (List<WorldMapIcon2>) indexedMarks) {
					Rasterizer2.fillCircleAlpha(left + (1492035379 * icon.extraCoord.x - -1445696337 * surfaceOffsetX) * width / (regionWidth * 364355007),
							top + (height - (icon.extraCoord.y * 1884235445 - -533881187 * surfaceOffsetY) * height / (-1677086603 * regionHeight)), 2,
							16776960, 256);
				}
			}
		}
	}

	/**
	 * Same overlay and blinking marker draw as drawMarkersBasic.
	 */
	public void drawMarkersSimple(int left, int top, int width, int height, HashSet mapIcons, int tick, int period) {
		if (null == mapOverlay) {
			return;
		}
		mapOverlay.draw(left, top, width, height);
		if (tick > 0 && tick % period < period / 2) {
			if (markersByKey == null) {
				rebuildMarkerIndex(-963801199);
			}

			for (Integer iconId : (HashSet<Integer>) mapIcons) {
				int id = iconId;
				List indexedMarks = (List) markersByKey.get(id);
				if (indexedMarks == null) {
					continue;
				}
				for (WorldMapIcon2 icon : (List<WorldMapIcon2>) indexedMarks) {
					Rasterizer2.fillCircleAlpha(left + (1492035379 * icon.extraCoord.x - -1445696337 * surfaceOffsetX) * width / (regionWidth * 364355007),
							top + (height - (icon.extraCoord.y * 1884235445 - -533881187 * surfaceOffsetY) * height / (-1677086603 * regionHeight)), 2,
							16776960, 256);
				}
			}
		}
	}

	/**
	 * Same build-then-place draw as drawMap, with the rasterizer target and clip reinstated
	 * between the passes.
	 */
	public final void drawMapFast(int startX, int startY, int endX, int endY, int screenLeft, int screenTop, int screenRight, int screenBottom) {
		int[] pixels = Rasterizer2.pixels;
		int rasterWidth = Rasterizer2.width;
		int rasterHeight = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] clip = new int[4];
		Rasterizer2.getClip(clip);
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		float zoom = getZoomLevel(screenRight - screenLeft, endX - startX, (short) 496);
		int zoomInt = (int) Math.ceil(zoom);
		currentZoom = -566513783 * zoomInt;
		if (!this.scaleCache.containsKey(zoomInt)) {
			WorldMapMaskCache maskCache = new WorldMapMaskCache(zoomInt);
			maskCache.loadMasks((byte) -18);
			this.scaleCache.put(zoomInt, maskCache);
		}

		int rectRight = rect.rectPlane * -1561084375 + -316828137 * rect.rectX - 1;
		int rectBottom = -1517997945 * rect.rectY + rect.rectSize * -1082891503 - 1;
		for (int x = -316828137 * rect.rectX; x <= rectRight; x++) {
			for (int y = -1082891503 * rect.rectSize; y <= rectBottom; y++) {
				this.mapRegions[x][y].buildMapImage(zoomInt, (WorldMapMaskCache) this.scaleCache.get(Integer.valueOf(zoomInt)), tileTypes, primaryStore,
						secondaryStore, -1047305263);
			}
		}

		Rasterizer2.setTarget(pixels, rasterWidth, rasterHeight, depth);
		Rasterizer2.setClip(clip);
		int tileSize = (int) (zoom * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = surfaceOffsetY * -533881187 + startY;
		for (int x = rect.rectX * -316828137; x < rect.rectX * -316828137 + rect.rectPlane * -1561084375; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectY * -1517997945 + -1082891503 * rect.rectSize; y++) {
				this.mapRegions[x][y]
						.adjustCachedTile((-1101089472 * this.mapRegions[x][y].regionX - baseX) * tileSize / 64 + screenLeft,
								screenBottom - tileSize * (64 + (-1252855872 * this.mapRegions[x][y].regionY - baseY)) / 64, tileSize, -549053180);
			}
		}

	}

	/**
	 * Same hit-test as findObjectsAt: empty when not ready, otherwise each visible region's hits
	 * in column-then-row order.
	 */
	public List findObjects(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int pointX,
	                        int pointY) {
		LinkedList resultList = new LinkedList();
		if (!ready) {
			return resultList;
		}
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		int tileSize = (int) (getZoomLevel(screenWidth, endX - startX, (short) 496) * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = startY + -533881187 * surfaceOffsetY;
		for (int x = -316828137 * rect.rectX; x < -1561084375 * rect.rectPlane + rect.rectX * -316828137; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				List regionResults = mapRegions[x][y].getElementsAt(tileSize * (mapRegions[x][y].regionX * -1101089472 - baseX) / 64 + screenX,
						screenHeight + screenY - (mapRegions[x][y].regionY * -1252855872 - baseY + 64) * tileSize / 64, tileSize, pointX, pointY,
						(byte) -57);
				if (!regionResults.isEmpty()) {
					resultList.addAll(regionResults);
				}
			}
		}

		return resultList;
	}

	/**
	 * Same hit-test as findObjectsAt; the point is tested against each visible region's screen
	 * box.
	 */
	public List findObjectsNear(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int pointX,
	                            int pointY) {
		LinkedList out = new LinkedList();
		if (!ready) {
			return out;
		}
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		int tileSize = (int) (getZoomLevel(screenWidth, endX - startX, (short) 496) * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = startY + -533881187 * surfaceOffsetY;
		for (int x = -316828137 * rect.rectX; x < -1561084375 * rect.rectPlane + rect.rectX * -316828137; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				List hits = mapRegions[x][y].getElementsAt(
						tileSize * (mapRegions[x][y].regionX * -1101089472 - baseX) / 64 + screenX,
						screenHeight + screenY - (mapRegions[x][y].regionY * -1252855872 - baseY + 64) * tileSize / 64, tileSize, pointX, pointY,
						(byte) 4);
				if (!hits.isEmpty()) {
					out.addAll(hits);
				}
			}
		}

		return out;
	}

	/**
	 * Stores the shared sprites, definition cache and two archives; the map stays empty until a
	 * load runs, so ready is false and markersByKey is null.
	 */
	public WorldMapRenderer(ItemSprite[] tileTypes, HashMap definitionCache, Archive primaryStore, Archive secondaryStore) {
		this.loading = false;
		this.scaleCache = new HashMap();
		this.currentZoom = 0;
		this.tileTypes = tileTypes;
		this.definitionCache = definitionCache;
		this.primaryStore = primaryStore;
		this.secondaryStore = secondaryStore;
	}

	/**
	 * Forwards x, y and z to DrawHelper.render with the shared scene.
	 */
	static final void renderLine(int x, int y, int z, int unused) {
		try {
			DrawHelper.render(SceneHolder.scene, x, y, z, -78920512);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.li(" + ')');
		}
	}

	/**
	 * Full rebuild on every call, then returns the live index.
	 */
	public HashMap getMarkersIndex() {
		this.rebuildMarkerIndex(-963801199);
		return this.markersByKey;
	}

	/**
	 * Stored X offset read back through its key.
	 */
	@Override
	public int getSurfaceOffsetX() {
		return -1445696337 * this.surfaceOffsetX;
	}

	/**
	 * Returns the live grid, not a copy; a later load assigns a new array, so a held reference
	 * keeps the old regions.
	 */
	public RSWorldMapRegion[][] getMapRegions() {
		return this.mapRegions;
	}

	/**
	 * Stored Y offset read back through its key.
	 */
	@Override
	public int getSurfaceOffsetY() {
		return -533881187 * this.surfaceOffsetY;
	}

	/**
	 * Full rebuild on every call, then returns the live index.
	 */
	public HashMap getMarkerMap() {
		this.rebuildMarkerIndex(-963801199);
		return this.markersByKey;
	}

	/**
	 * Same flag as isReady.
	 */
	public boolean isFinished() {
		return this.ready;
	}

	/**
	 * Builds the same index as rebuildMarkerIndex, without guards or wrapping: each region's valid
	 * WorldMapIcon2 elements grouped by fetchType into LinkedLists.
	 */
	void rebuildMarkers() {
		if (this.markersByKey == null) {
			this.markersByKey = new HashMap();
		}

		this.markersByKey.clear();

		for (int x = 0; x < this.mapRegions.length; ++x) {
			for (int y = 0; y < this.mapRegions[x].length; ++y) {

				Iterator marker = this.mapRegions[x][y].getAllElements((byte) -36).iterator();
				while (marker.hasNext()) {
					WorldMapIcon2 mark = (WorldMapIcon2) marker.next();
					if (!mark.isValid(-1652474517)) {
						continue;
					}
					int key = mark.fetchType((byte) 11);
					if (!this.markersByKey.containsKey(key)) {
						LinkedList ls = new LinkedList();
						ls.add(mark);
						this.markersByKey.put(key, ls);
					} else {
						((List) this.markersByKey.get(key)).add(mark);
					}
				}
			}
		}
	}

	/**
	 * Clamps numerator/denominator to the range 1 to 8 and snaps it to the nearest whole number
	 * when within 0.05. Examples: 302/100 gives 3.0, 310/100 gives 3.1, 900/100 gives 8.0, 50/100
	 * gives 1.0.
	 */
	float computeZoom(int numerator, int denominator) {
		// Float division: a zero denominator gives an infinity, clamped to 8 or 1 by sign, or NaN
		// for 0/0.
		float ratio = (float) numerator / (float) denominator;
		if (ratio > 8.0F) {
			return 8.0F;
		} else if (ratio < 1.0F) {
			return 1.0F;
		} else {
			int rounded = Math.round(ratio);
			// NaN fails every comparison, so 0/0 is returned as NaN.
			return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
		}
	}

	/**
	 * Same clamp and snap as computeZoom, e.g. 190/100 gives 1.9 and 197/100 gives 2.0.
	 */
	float computeZoomAlt(int numerator, int denominator) {
		float ratio = (float) numerator / (float) denominator;
		if (ratio > 8.0F) {
			return 8.0F;
		} else if (ratio < 1.0F) {
			return 1.0F;
		} else {
			int rounded = Math.round(ratio);
			return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
		}
	}

	/**
	 * Same hit-test as findObjectsAt, returning an empty list while not ready.
	 */
	public List findObjectsInArea(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int pointX,
	                              int pointY) {
		LinkedList results = new LinkedList();
		if (!ready) {
			return results;
		}
		WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
		int tileSize = (int) (getZoomLevel(screenWidth, endX - startX, (short) 496) * 64.0F);
		int baseX = startX + surfaceOffsetX * -1445696337;
		int baseY = startY + -533881187 * surfaceOffsetY;
		for (int x = -316828137 * rect.rectX; x < -1561084375 * rect.rectPlane + rect.rectX * -316828137; x++) {
			for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
				List regionResults = mapRegions[x][y].getElementsAt(tileSize * (mapRegions[x][y].regionX * -1101089472 - baseX) / 64 + screenX,
						screenHeight + screenY - (mapRegions[x][y].regionY * -1252855872 - baseY + 64) * tileSize / 64, tileSize, pointX, pointY,
						(byte) -46);
				if (!regionResults.isEmpty()) {
					results.addAll(regionResults);
				}
			}
		}

		return results;
	}

	/**
	 * Guarded hit-test; filler 15 makes it throw, any other value behaves like findObjects.
	 */
	public List findObjectsChecked(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int pointX,
	                               int pointY, byte filler) {
		try {
			LinkedList results = new LinkedList();
			if (!ready) {
				if (filler == 15) {
					throw new IllegalStateException();
				}
				return results;
			}
			WorldMapRect rect = buildVisibleRectChecked(startX, startY, endX, endY, (byte) 95);
			int tileSize = (int) (getZoomLevel(screenWidth, endX - startX, (short) 496) * 64.0F);
			int baseX = startX + surfaceOffsetX * -1445696337;
			int baseY = startY + -533881187 * surfaceOffsetY;
			for (int x = -316828137 * rect.rectX; x < -1561084375 * rect.rectPlane + rect.rectX * -316828137; x++) {
				if (filler == 15) {
					throw new IllegalStateException();
				}
				for (int y = -1082891503 * rect.rectSize; y < rect.rectSize * -1082891503 + -1517997945 * rect.rectY; y++) {
					if (filler == 15) {
						throw new IllegalStateException();
					}
					List regionResults = mapRegions[x][y].getElementsAt(tileSize * (mapRegions[x][y].regionX * -1101089472 - baseX) / 64 + screenX,
							screenHeight + screenY - (mapRegions[x][y].regionY * -1252855872 - baseY + 64) * tileSize / 64, tileSize, pointX, pointY,
							(byte) -120);
					if (!regionResults.isEmpty()) {
						if (filler == 15) {
							throw new IllegalStateException();
						}
						results.addAll(regionResults);
					}
				}
			}
			return results;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jq.an(" + ')');
		}
	}

	/**
	 * Returns the client's zoom rather than a pixel count; the draw methods multiply this value by
	 * 64 for a region's pixel size. width and height do not affect it.
	 */
	public float getPixelsPerTile(int width, int height) {
		return this.getZoomLevel(width, height, (short) 496);
	}
}
