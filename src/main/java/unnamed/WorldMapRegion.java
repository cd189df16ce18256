package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * Several int fields are written through one constant multiplier and read through another; for
 * example the constructor stores regionX times 1888087677 and readers use this.regionX times
 * 1928952533. New code should read and write these fields with the same multipliers that the
 * existing code uses. getMapIcons, which RSWorldMapRegion requires, returns the combined icon list
 * built by getAllElements.
 */
public class WorldMapRegion implements RSWorldMapRegion {

	/**
	 * Stored region y. It is read as regionY times -1160426561 in render-cache keys and section
	 * matching, and as regionY times -1252855872 where a tile position is built. In 32-bit
	 * arithmetic the second product is 64 times the first, so that value is the region's first
	 * tile y.
	 */
	int regionY;
	/**
	 * Stored region x. It is read as regionX times 1928952533 for cache keys and matching, and as
	 * regionX times -1101089472 when building positions. In 32-bit arithmetic that second product
	 * is 64 times the first, which gives the region's first tile x.
	 */
	int regionX;
	/**
	 * Shared by every region. Keys pack the plane value from bit 16 up, region x in bits 8 to 15
	 * and region y in the low 8 bits; for plane value 4, x 50 and y 40 the key is 262144 + 12800 +
	 * 40 = 274984. The fields only stay apart while x and y are below 256. buildMapImage passes
	 * world.pixels.length * 4 as each entry's size, and the constructor arguments equal cacheSize
	 * and cacheSlots.
	 */
	public static SizedCache renderCache = new SizedCache(37748736, 256);
	/**
	 * When non-null, the region renders and scans this one section over all 64 by 64 tiles and
	 * ignores areas.
	 */
	MapSection singleArea;
	/**
	 * WorldMapRegion2 sections, each drawn and scanned over an 8 by 8 tile block starting at
	 * getRegionXAt * 8, getRegionYAt * 8. loadAreasFromSet and refreshAreasFromSet append to it.
	 * buildMapImage takes the first entry's archiveId as the id of the colour group to read.
	 */
	LinkedList areas;
	/**
	 * MapIcon copies built by addElementsInChunk from a caller's icon list. They are positioned
	 * from their extraCoord by layoutAreaElements rather than by tile key.
	 */
	List staticElements;
	/**
	 * Icons found on tiles, keyed by Coord(0, gridX, gridZ), so a second icon put at the same tile
	 * replaces the first. Each scan (prepareArea and its variants) clears it before filling it
	 * again.
	 */
	HashMap elements;
	/**
	 * Stored scaled; readers multiply by -1507079313. The constructor forces the top byte to 0xff
	 * before storing. The result fills tiles that have neither overlay nor underlay and is passed
	 * to WebLauncher.itemColor.
	 */
	int ambientColor;
	/**
	 * Looked up by LabelSizeLevel. No label metrics are built unless this map holds a LARGE font.
	 */
	final HashMap fonts;
	/**
	 * Set from the elevation in buildMapImage. Its product with -1369509233 is the pixel width of
	 * one tile cell in the drawing code, and the same product forms the top bits of the
	 * render-cache key when an image is stored.
	 */
	int plane;
	/**
	 * The same literal is drawn for walls whose loc has interactType 0, and for the first half of
	 * ICON_TYPE_2 corners.
	 */
	static final int colorGray = -3355444;
	/**
	 * The same literal is drawn for walls whose loc has a non-zero interactType.
	 */
	static final int colorRed = -3407872;
	/**
	 * Equal to the first argument given to the renderCache constructor.
	 */
	static final int cacheSize = 37748736;
	/**
	 * Equal to the second argument given to the renderCache constructor.
	 */
	static final int cacheSlots = 256;

	/**
	 * Draws wall lines before map-scene sprites, so the sprites of this tile land on top of its
	 * walls.
	 */
	void renderTile(int x, int y, WorldMapSectionData area, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites) {
		this.drawWalls(x, y, area, 571617227);
		this.renderObjectTextures(x, y, area, modeloverlaysprites, (byte)22);
	}

	void adjustCachedTile(int x, int y, int color, int dummy1) {
		try {
			// These three values form the key buildMapImage stores under, so the lookup finds the
			// image built for this region and plane.
			int regionx = this.regionX * 1928952533;
			int regiony = -1160426561 * this.regionY;
			int regionl = this.plane * -1369509233;
			int key = regionl << 16 | regionx << 8 | regiony;
			// Nothing is drawn until buildMapImage has cached an image, and nothing is drawn again
			// if the cache has since dropped it.
			Sprite world = (Sprite)WorldMapRegion.renderCache.get(key);
			if(null == world) {
				if(dummy1 <= -1182568221) {
					return;
				}
				return;
			}
			// plane * -1749244992 is 64 times the per-cell width, which is the cached image's
			// side. When the requested size equals that side, the image is blitted 1:1; otherwise
			// it is scaled into a color by color square. dummy1 must stay above -1182568221 on the
			// unscaled path, or IllegalStateException is thrown.
			if(this.plane * -1749244992 == color) {
				if(dummy1 <= -1182568221) {
					throw new IllegalStateException();
				}
				world.drawAt(x, y);
			} else {
				world.draw(x, y, color, color);
			}
		} catch(RuntimeException exception) {
			// RuntimeExceptions leave through ExceptionWrapper.wrap, tagged with a short method
			// label. Many methods below close the same way.
			throw ExceptionWrapper.wrap(exception, "jc.aq(" + ')');
		}
	}

	/**
	 * Switches the region to one whole section and rebuilds the static icons from the list. The
	 * image is not rebuilt here.
	 */
	void setMapArea(MapSection area, List staticElements, short dummy1) {
		try {
			// Tile icons from the earlier source are dropped. staticElements is not cleared, so a
			// second call appends a second set of copies.
			this.elements.clear();
			this.singleArea = area;
			// Keeps only the visible icons from staticElements whose coordinates fall in this
			// region.
			this.addElementsInChunk(staticElements, 1677518550);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ad(" + ')');
		}
	}

	/**
	 * Adds the sections from the set that belong to this region to areas, then copies the matching
	 * icons from the list into staticElements. Neither list is cleared first.
	 */
	void loadAreasFromSet(HashSet areas, List staticElements) {
		this.elements.clear();
		for(Iterator iterator = areas.iterator(); iterator.hasNext(); ) {
			WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
			// A section is kept when its getWidthChecked value equals region x and its getDepth
			// value equals region y. Sections for other regions in the same set are skipped.
			if(area.getWidthChecked((byte)32) == this.regionX * 1928952533 && area.getDepth(-408274121) == this.regionY * -1160426561) {
				this.areas.add(area);
			}
		}
		this.addElementsInChunk(staticElements, 1832410547);
	}

	/**
	 * Scans the tile block from (startX, startY) of width x and height y in the section's
	 * locations arrays and adds an icon for each tile that has a loc with a map icon. dummy1 must
	 * stay below 1656575898: otherwise the method throws IllegalStateException, or returns early
	 * inside the level loop.
	 */
	void addObjectsInRegion(int startX, int startY, int x, int y, WorldMapSectionData area, int dummy1) {
		try {
			// Bounds are half-open; startX 24 with x 8 visits columns 24 through 31.
			for(int xpos = startX; xpos < x + startX; ++xpos) {
				if(dummy1 >= 1656575898) {
					throw new IllegalStateException();
				}

				for(int ypos = startY; ypos < y + startY; ++ypos) {
					if(dummy1 >= 1656575898) {
						throw new IllegalStateException();
					}

					// Set once this tile gets an icon, which stops the search of higher levels.
					boolean found = false;

					// Levels are searched from 0 upward, so a tile gets at most one icon, taken
					// from the lowest level that has an icon-bearing loc.
					for(int level = 0; level < area.tileCount * -2070049431 && !found; ++level) {
						if(dummy1 >= 1656575898) {
							return;
						}

						// locations must hold every tile in the block. A block outside the
						// section's arrays throws ArrayIndexOutOfBoundsException, which is
						// rethrown through ExceptionWrapper.wrap.
						WidgetRenderer[] layers = area.locations[level][xpos][ypos];
						if(layers != null && 0 != layers.length) {
							for(int index = 0; index < layers.length; ++index) {
								if(dummy1 >= 1656575898) {
									throw new IllegalStateException();
								}

								WidgetRenderer layer = layers[index];
								// The layer index names the loc definition. Its mapIconId or
								// transforms decide whether this loc gets an icon.
								LocDefinition location = LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2084044105);
								boolean showThis = false;
								// A loc with transforms is shown when at least one transform
								// target has a mapIconId other than -1. In that case the loc's own
								// mapIconId is not checked.
								if(location.transforms != null) {
									if(dummy1 >= 1656575898) {
										throw new IllegalStateException();
									}

									int[] transforms = location.transforms;

									for(int t = 0; t < transforms.length; ++t) {
										if(-1 != 1446305355 * LocDefinitionLoader.load(transforms[t], 2118049452).mapIconId) {
											showThis = true;
											break;
										}
									}
								} else if(location.mapIconId * 1446305355 != -1) {
									showThis = true;
								}

								// The first qualifying loc in the layer wins. The break leaves the
								// layer loop, and found ends the level loop.
								if(showThis) {
									this.addObjectElement(location, level, xpos, ypos, area, -199507930);
									found = true;
									break;
								}

								if(dummy1 >= 1656575898) {
									throw new IllegalStateException();
								}
							}
						} else if(layers != null && dummy1 >= 1656575898) {
							throw new IllegalStateException();
						}
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ak(" + ')');
		}
	}

	/**
	 * Builds one icon for a loc at grid cell (gridX, gridZ) on the given level and stores it in
	 * elements if its type is visible. dummy1 must not equal 738307026.
	 */
	void addObjectElement(LocDefinition location, int elevation, int gridX, int gridZ, WorldMapSectionData source, int dummy1) {
		try {
			// Game position is the region's first tile plus the grid offset. For region x 50 and
			// gridX 5 this gives 64 * 50 + 5 = 3205.
			Coord gamePos = new Coord(elevation, this.regionX * -1101089472 + gridX, gridZ + -1252855872 * this.regionY);
			Coord sourcePos;
			// The source position is built from the section's zoneCount, offsetX and groupCount.
			// For 8 by 8 sections it also adds getRegionIdAt * 8 and getRegionSizeAt * 8.
			if(null != this.singleArea) {
				if(dummy1 == 738307026) {
					throw new IllegalStateException();
				}
				sourcePos = new Coord(elevation + this.singleArea.zoneCount * -46933731, gridX + -1786324160 * this.singleArea.offsetX, 143334208 * this.singleArea.groupCount + gridZ);
			} else {
				WorldMapRegion2 def = (WorldMapRegion2)source;
				sourcePos = new Coord(-46933731 * def.zoneCount + elevation, gridX + def.offsetX * -1786324160 + def.getRegionIdAt(1728465445) * 8, gridZ + def.groupCount * 143334208 + def.getRegionSizeAt(576301002) * 8);
			}

			WorldMapIcon2 element;
			// Locs with transforms become WorldMapIcon, which holds this region and the loc id and
			// can reload its sprite later. Other locs become MapIcon, with a fixed definition id
			// and label metrics worked out now.
			if(null != location.transforms) {
				if(dummy1 == 738307026) {
					throw new IllegalStateException();
				}
				element = new WorldMapIcon(sourcePos, gamePos, location.id * 1778792619, this);
			} else {
				MapElementDefinition definition = PointCodec.lookup(1446305355 * location.mapIconId, -1046838013);
				element = new MapIcon(sourcePos, gamePos, -640773699 * definition.id, this.buildLabelMetrics(definition, -831793730));
			}

			// The icon is stored only when its type's definition is visible. The key uses level 0,
			// so icons from different levels of one tile share a key.
			if(PointCodec.lookup(element.fetchType((byte)17), -1393328494).visible) {
				if(dummy1 == 738307026) {
					throw new IllegalStateException();
				}
				this.elements.put(new Coord(0, gridX, gridZ), element);
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ap(" + ')');
		}
	}

	/**
	 * Calls loadSprite on the tile icons that are WorldMapIcon, that is, those built from locs
	 * with transforms. dummy must be above 7.
	 */
	void updateAnimatedElements(byte dummy) {
		try {
			Iterator iterator = this.elements.values().iterator();

			while(iterator.hasNext()) {
				if(dummy <= 7) {
					throw new IllegalStateException();
				}
				WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
				if(element instanceof WorldMapIcon) {
					if(dummy <= 7) {
						throw new IllegalStateException();
					}
					((WorldMapIcon)element).loadSprite(-232242674);
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.an(" + ')');
		}
	}

	/**
	 * Draws a marker for each valid tile icon whose type id is in the set, then hands the static
	 * icons to drawAreaElements, which tests the definition's category instead of the type id.
	 * regionScreenX and regionScreenZ are passed on as drawElementMarker's currentRun and maxRuns.
	 */
	void drawMatchingElements(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 28);
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -1191595531);
				this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 1159729304, regionScreenX, regionScreenZ, (byte) -52);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte) -63);
	}

	/**
	 * Calls resetAll on the single section, or on each listed section. dummy must be 505032615.
	 */
	void refreshAreas(int dummy) {
		try {
			if(null != this.singleArea) {
				if(dummy != 505032615) {
					throw new IllegalStateException();
				}
				this.singleArea.resetAll(937977994);
			} else {
				Iterator iterator = this.areas.iterator();
				while(iterator.hasNext()) {
					if(dummy != 505032615) {
						throw new IllegalStateException();
					}
					((WorldMapRegion2)iterator.next()).resetAll(602512608);
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.av(" + ')');
		}
	}

	/**
	 * Loads section data and scans it for tile icons. Returns true once the data is present and
	 * the scan has run; a false result leaves elements empty. dummy must be 1 on the multi-section
	 * paths.
	 */
	boolean prepareArea(Archive archive, byte dummy) {
		try {
			// Cleared first, so an unready result leaves no icons from an earlier scan.
			this.elements.clear();
			if(this.singleArea != null) {
				this.singleArea.loadMapDataChecked(archive, 211106613);
				if(this.singleArea.hasData((byte)47)) {
					if(dummy != 1) {
						throw new IllegalStateException();
					}
					// A single section covers the whole region, so the scan spans all 64 by 64
					// tiles from 0, 0.
					this.addObjectsInRegion(0, 0, 64, 64, this.singleArea, -964396700);
					return true;
				} else {
					return false;
				}
			} else {
				boolean ready = true;
				Iterator iterator = this.areas.iterator();

				while(iterator.hasNext()) {
					if(dummy != 1) {
						throw new IllegalStateException();
					}
					WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
					// A load is requested for each section even after one has reported no data,
					// because the &= operator evaluates its right side every time.
					area.loadMapDataChecked(archive, 211106613);
					ready &= area.hasData((byte)47);
				}

				// Icons are added only when every section has data, so a partly loaded set yields
				// no icons at all.
				if(ready) {
					if(dummy != 1) {
						throw new IllegalStateException();
					}
					iterator = this.areas.iterator();

					while(iterator.hasNext()) {
						WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
						// Each section is scanned over its own 8 by 8 block; getRegionXAt
						// returning 3 gives columns 24 through 31.
						this.addObjectsInRegion(area.getRegionXAt(-2123061810) * 8, area.getRegionYAt(-1851018903) * 8, 8, 8, area, 1197028285);
					}
				}

				return ready;
			}
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ab(" + ')');
		}
	}

	/**
	 * Renders the region's image for one elevation and caches it, unless it is already cached or
	 * its data is not ready yet. The parameter named exception must be below -602376536.
	 */
	void buildMapImage(int elevation, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, Archive archive, Archive mapIndex, int exception) {
		try {
			// Set before anything else, because the cell size and the cache key both come from
			// plane.
			this.plane = elevation * 2008542319;
			if(null == this.singleArea) {
				if(exception >= -602376536) {
					throw new IllegalStateException();
				}
				// A region with no section of either kind has nothing to draw.
				if(this.areas.isEmpty()) {
					if(exception >= -602376536) {
						throw new IllegalStateException();
					}
					return;
				}
			}

			int regionx = this.regionX * 1928952533;
			int regiony = this.regionY * -1160426561;
			// An image already in the cache ends the call, so later calls are cheap until the
			// cache drops the entry.
			if(null != (Sprite)WorldMapRegion.renderCache.get(elevation << 16 | regionx << 8 | regiony)) {
				if(exception >= -602376536) {
					return;
				}
				return;
			}

			// prepareArea also fills elements with tile icons, so icons are rebuilt whenever the
			// image is built.
			boolean ready = true & this.prepareArea(archive, (byte)1);
			int mapID;
			// The colour group is read from the single section, or from the first listed section.
			if(null != this.singleArea) {
				mapID = this.singleArea.archiveId * -799210067;
			} else {
				mapID = ((WorldMapSectionData)this.areas.getFirst()).archiveId * -799210067;
			}

			// The single & evaluates isGroupReady even when ready is false. Returning here caches
			// nothing, so a later call tries again.
			if(!(ready & mapIndex.isGroupReady(mapID, -1803097029))) {
				return;
			}

			byte[] data = mapIndex.readGroup(mapID, (byte)103);
			// The colour table read from the group supplies the overlay colours that getTileColor
			// returns.
			SpriteTile colours = Skeleton.loadTile(data, 382186703);
			// In 32-bit arithmetic -1749244992 equals 64 times -1369509233, so the sprite is 64
			// tile cells square.
			Sprite world = new Sprite(this.plane * -1749244992, -1749244992 * this.plane);
			// Made the raster target before rendering. The render calls below draw through
			// Rasterizer2 and the mask cache and take no target of their own.
			world.setAsRaster();
			if(null != this.singleArea) {
				if(exception >= -602376536) {
					throw new IllegalStateException();
				}
				this.renderFullArea(worldMapMaskCache, modeloverlaysprites, colours, -1381075989);
			} else {
				this.renderAreas(worldMapMaskCache, modeloverlaysprites, colours, 396253425);
			}

			// Recomputed from the fields, so the stored key uses the plane bits from this.plane.
			regionx = 1928952533 * this.regionX;
			regiony = this.regionY * -1160426561;
			int regionl = this.plane * -1369509233;
			// The size given to the cache is the pixel count times 4.
			WorldMapRegion.renderCache.put(world, regionl << 16 | regionx << 8 | regiony, world.pixels.length * 4);
			// resetAll runs on the sections only after the image is in the cache.
			this.refreshAreas(505032615);
		} catch(RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jc.ai(" + ')');
		}
	}

	/**
	 * Positions and draws tile icons, then static icons, inside a square of side size at (x, y).
	 * Icons whose category or type is in the set are left undrawn; a null set becomes empty, so
	 * every valid icon is drawn. dummy1 must be below 396253425 when the set is null.
	 */
	void layoutElements(int x, int y, int size, HashSet visibleElements, int dummy1) {
		try {
			if(null == visibleElements) {
				if(dummy1 >= 396253425) {
					throw new IllegalStateException();
				}
				visibleElements = new HashSet();
			}

			this.repositionElements(x, y, visibleElements, size, (byte) -37);
			this.layoutAreaElements(x, y, visibleElements, size, (byte)-1);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ae(" + ')');
		}
	}

	/**
	 * Draws markers for valid tile icons whose type id is in the set, then for the static icons
	 * through drawAreaElements. dummy1 must be 0.
	 */
	void drawStaticMatchingElements(HashSet visibleElements, int regionScreenX, int regionScreenZ, byte dummy1) {
		try {
			Iterator iterator = this.elements.values().iterator();
			while(iterator.hasNext()) {
				if(dummy1 != 0) {
					throw new IllegalStateException();
				}
				WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
				if(!element.isValid(-1652474517)) {
					if(dummy1 != 0) {
						throw new IllegalStateException();
					}
					continue;
				}

				int elementType = element.fetchType((byte)88);
				if(visibleElements.contains(elementType)) {
					if(dummy1 != 0) {
						throw new IllegalStateException();
					}
					MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -867288022);
					this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)78);
				}
			}

			this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-30);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.au(" + ')');
		}
	}

	/**
	 * Renders a single section in two full passes over 64 by 64 tiles: ground and upper underlays
	 * first, then walls and scene sprites. dummy1 must be below -880843731.
	 */
	void renderFullArea(WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, SpriteTile colourtable, int dummy1) {
		try {
			int x;
			int y;
			for(x = 0; x < 64; ++x) {
				if(dummy1 >= -880843731) {
					throw new IllegalStateException();
				}

				for(y = 0; y < 64; ++y) {
					if(dummy1 >= -880843731) {
						throw new IllegalStateException();
					}

					// renderGroundTile draws level 0; renderOverlayLayers then draws levels from 1
					// up over it.
					this.renderGroundTile(x, y, this.singleArea, worldMapMaskCache, colourtable, (byte)-98);
					this.renderOverlayLayers(x, y, this.singleArea, worldMapMaskCache, (byte)-23);
				}
			}

			// The second pass starts only after every ground cell is drawn. Scene sprites span two
			// cells, so drawing them earlier would let a later neighbour's ground fill cover them.
			for(x = 0; x < 64; ++x) {
				if(dummy1 >= -880843731) {
					throw new IllegalStateException();
				}

				for(y = 0; y < 64; ++y) {
					if(dummy1 >= -880843731) {
						throw new IllegalStateException();
					}

					this.renderTileLayers(x, y, this.singleArea, worldMapMaskCache, modeloverlaysprites, 1285169443);
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ah(" + ')');
		}
	}

	/**
	 * Renders the listed sections over their 8 by 8 blocks: the first loop draws ground for every
	 * section, the second draws walls and sprites. dummy1 must be 396253425.
	 */
	void renderAreas(WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, SpriteTile colourtable, int dummy1) {
		try {
			Iterator iterator = this.areas.iterator();

			WorldMapRegion2 area;
			while(iterator.hasNext()) {
				if(dummy1 != 396253425) {
					throw new IllegalStateException();
				}

				area = (WorldMapRegion2)iterator.next();

				// The block for a section runs from getRegionXAt * 8 up to but not including
				// getRegionXAt * 8 + 8.
				for(int x = area.getRegionXAt(1470573075) * 8; x < area.getRegionXAt(-1527738155) * 8 + 8; ++x) {
					if(dummy1 != 396253425) {
						return;
					}

					for(int y = area.getRegionYAt(-1223464160) * 8; y < area.getRegionYAt(-1926468583) * 8 + 8; ++y) {
						if(dummy1 != 396253425) {
							return;
						}

						this.renderGroundTile(x, y, area, worldMapMaskCache, colourtable, (byte)-47);
						this.renderOverlayLayers(x, y, area, worldMapMaskCache, (byte)-9);
					}
				}
			}

			// The second pass waits for every section's ground, so a section drawn later cannot
			// cover the walls or sprites of an earlier one.
			iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				if(dummy1 != 396253425) {
					throw new IllegalStateException();
				}

				area = (WorldMapRegion2)iterator.next();

				for(int x = area.getRegionXAt(-1586967268) * 8; x < area.getRegionXAt(135440551) * 8 + 8; ++x) {
					if(dummy1 != 396253425) {
						throw new IllegalStateException();
					}

					for(int y = area.getRegionYAt(-1520863288) * 8; y < area.getRegionYAt(-1335472088) * 8 + 8; ++y) {
						if(dummy1 != 396253425) {
							throw new IllegalStateException();
						}

						this.renderTileLayers(x, y, area, worldMapMaskCache, modeloverlaysprites, 1285169443);
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.az(" + ')');
		}
	}

	/**
	 * Draws the wall lines, then the scene sprites, for one tile.
	 */
	void renderTileLayers(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, int dummy1) {
		try {
			this.drawWalls(x, y, data, 571617227);
			this.renderObjectTextures(x, y, data, modeloverlaysprites, (byte)25);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ax(" + ')');
		}
	}

	/**
	 * Same steps and result as prepareArea, without the dummy argument.
	 */
	boolean prepareAreasFor(Archive archive) {
		this.elements.clear();
		if(this.singleArea != null) {
			this.singleArea.loadMapDataChecked(archive, 211106613);
			if(this.singleArea.hasData((byte)47)) {
				this.addObjectsInRegion(0, 0, 64, 64, this.singleArea, -167309779);
				return true;
			} else {
				return false;
			}
		} else {
			boolean ready = true;
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.loadMapDataChecked(archive, 211106613);
				ready &= area.hasData((byte)47);
			}

			if(ready) {
				iterator = this.areas.iterator();

				while(iterator.hasNext()) {
					WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
					this.addObjectsInRegion(area.getRegionXAt(-850792417) * 8, area.getRegionYAt(-1990278501) * 8, 8, 8, area, -727046955);
				}
			}

			return ready;
		}
	}

	/**
	 * Draws the underlays of levels 1 and up for one tile over the ground that renderGroundTile
	 * drew. dummy must be below 1; otherwise the loop exits at once.
	 */
	void renderOverlayLayers(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, byte dummy) {
		try {
			for(int l = 1; l < -2070049431 * data.tileCount; ++l) {
				if(dummy >= 1) {
					break;
				}

				// Ids are stored plus one, so a stored 0 becomes -1 and means no underlay; a
				// stored 5 is id 4.
				int underlayId = data.underlayIds[l][x][y] - 1;
				if(underlayId > -1) {
					if(dummy >= 1) {
						throw new IllegalStateException();
					}

					// The underlay id and the ambient colour go to WebLauncher.itemColor to get
					// the fill colour.
					int colour = WebLauncher.itemColor(underlayId, this.ambientColor * -1507079313, -1743737629);
					// Shape 0 fills the whole cell. Other shapes go through the mask cache with
					// the level's rotation, and 0 is passed as the first colour.
					if(data.shapeTypes[l][x][y] == 0) {
						// Tile y is flipped: with a cell width of 4, tile (2, 0) draws at pixel
						// (8, 252) and tile (2, 63) at (8, 0).
						Rasterizer2.fillRectangle(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), this.plane * -1369509233, this.plane * -1369509233, colour);
					} else {
						worldMapMaskCache.drawMaskedChecked(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), 0, colour, this.plane * -1369509233, -1369509233 * this.plane, data.shapeTypes[l][x][y], data.rotations[l][x][y], 1545074373);
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.al(" + ')');
		}
	}

	/**
	 * Returns the ambient colour when the raw overlay id is 0, otherwise the colour table's pixel
	 * at (x, y). dummy1 is not checked.
	 */
	int getTileColor(int x, int y, WorldMapSectionData data, SpriteTile sprites, int dummy1) {
		try {
			return data.overlayIds[0][x][y] == 0?this.ambientColor * -1507079313:sprites.getPixelAt(x, y, 28322722);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ay(" + ')');
		}
	}

	/**
	 * Runs in the same order as buildMapImage: cache check, load and scan, group check, render,
	 * store, then resetAll.
	 */
	void rebuildMapImage(int elevation, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, Archive archive, Archive mapIndex) {
		this.plane = elevation * 2106387848;
		if(null == this.singleArea && this.areas.isEmpty()) {
			return;
		}

		int regionx = this.regionX * -2087906805;
		int regiony = this.regionY * -1019120145;
		if(null != (Sprite)WorldMapRegion.renderCache.get(elevation << 16 | regionx << 8 | regiony)) {
			return;
		}

		boolean ready = true & this.prepareArea(archive, (byte)1);
		int mapID;
		if(null != this.singleArea) {
			mapID = this.singleArea.archiveId * -799210067;
		} else {
			mapID = ((WorldMapSectionData)this.areas.getFirst()).archiveId * -799210067;
		}

		if(!(ready & mapIndex.isGroupReady(mapID, 1552215753))) {
			return;
		}

		byte[] data = mapIndex.readGroup(mapID, (byte)62);
		SpriteTile colours = Skeleton.loadTile(data, -1691137103);
		Sprite world = new Sprite(this.plane * 830362402, 503795772 * this.plane);
		world.setAsRaster();
		if(null != this.singleArea) {
			this.renderFullArea(worldMapMaskCache, modeloverlaysprites, colours, -1189611652);
		} else {
			this.renderAreas(worldMapMaskCache, modeloverlaysprites, colours, 396253425);
		}

		regionx = -559190253 * this.regionX;
		regiony = this.regionY * 1561217675;
		int regionl = this.plane * 1255150231;
		WorldMapRegion.renderCache.put(world, regionl << 16 | regionx << 8 | regiony, world.pixels.length * 4);
		this.refreshAreas(505032615);
	}

	/**
	 * Same tile scan as addObjectsInRegion without the dummy checks: the lowest-level icon-bearing
	 * loc on each tile becomes its icon.
	 */
	void placeObjectsInArea(int startX, int startY, int x, int y, WorldMapSectionData area) {
		for(int xpos = startX; xpos < x + startX; ++xpos) {
			for(int ypos = startY; ypos < y + startY; ++ypos) {
				boolean found = false;

				for(int level = 0; level < area.tileCount * -2070049431 && !found; ++level) {
					WidgetRenderer[] layers = area.locations[level][xpos][ypos];
					if(layers != null && 0 != layers.length) {
						for(int index = 0; index < layers.length; ++index) {
							WidgetRenderer layer = layers[index];
							LocDefinition location = LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2022672498);
							boolean showThis = false;
							if(location.transforms != null) {
								int[] transforms = location.transforms;

								for(int t = 0; t < transforms.length; ++t) {
									if(-1 != 1446305355 * LocDefinitionLoader.load(transforms[t], 2107397069).mapIconId) {
										showThis = true;
										break;
									}
								}
							} else if(location.mapIconId * 1446305355 != -1) {
								showThis = true;
							}

							if(showThis) {
								this.addObjectElement(location, level, xpos, ypos, area, 1538924360);
								found = true;
								break;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Positions each tile icon inside a square of side size at (x, y) and draws those whose
	 * category is not in the set. dummy must be negative.
	 */
	void repositionElements(int x, int y, HashSet visibleElements, int size, byte dummy) {
		try {
			// One tile spans size / 64 pixels; size 256 gives a scale of 4 and a halfScale of 2.
			float scale = (float)size / 64.0F;
			float halfScale = scale / 2.0F;
			Iterator iterator = this.elements.entrySet().iterator();

			while(iterator.hasNext()) {
				if(dummy >= 0) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				Coord pos = (Coord)entry.getKey();
				// The key's x is the grid column; with x 100, scale 4 and column 10 the icon
				// centre is 100 + 40 - 2 = 138.
				int p = (int)((float)x + (float)(pos.x * 1492035379) * scale - halfScale);
				// Rows are flipped: with y 50, size 256 and row 10 the centre is 306 - 40 - 2 =
				// 264.
				int p1 = (int)((float)(y + size) - (float)(pos.y * 1884235445) * scale - halfScale);
				WorldMapIcon2 element = (WorldMapIcon2)entry.getValue();
				if(element != null) {
					if(dummy >= 0) {
						throw new IllegalStateException();
					}

					if(element.isValid(-1652474517)) {
						if(dummy >= 0) {
							return;
						}

						// The centres are stored on the icon, and the marker and hit-test methods
						// use them later.
						element.centerX = p * -1688680865;
						element.centerY = p1 * 945435753;
						// The test uses the definition's category. Icons in the set are not drawn
						// here, but the marker methods can still draw them.
						if(!visibleElements.contains(PointCodec.lookup(element.fetchType((byte) 80), -1822378248).getCategory())) {
							if(dummy >= 0) {
								throw new IllegalStateException();
							}

							this.drawElement(element, p, p1, scale, 1471422076);
						}
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.as(" + ')');
		}
	}

	/**
	 * Draws markers for static icons whose definition's category is in the set. Invalid icons and
	 * types without a definition are skipped. dummy must be below 1.
	 */
	void drawAreaElements(HashSet visibleElements, int regionScreenX, int regionScreenZ, byte dummy) {
		try {
			Iterator iterator = this.staticElements.iterator();

			while(iterator.hasNext()) {
				if(dummy >= 1) {
					return;
				}

				WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
				if(!element.isValid(-1652474517)) {
					if(dummy >= 1) {
						throw new IllegalStateException();
					}
					continue;
				}

				MapElementDefinition mapElementDefinition = PointCodec.lookup(element.fetchType((byte) 7), -1889375536);
				if(mapElementDefinition != null) {
					if(dummy >= 1) {
						throw new IllegalStateException();
					}

					if(visibleElements.contains(mapElementDefinition.getCategory())) {
						if(dummy >= 1) {
							return;
						}

						this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)7);
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.aw(" + ')');
		}
	}

	void drawDecorations(int x, int y, WorldMapSectionData data) {
		for(int l = 0; l < data.tileCount * -2070049431; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					// Only locs whose type passes QueuedTask.isInRange are treated as walls.
					if(QueuedTask.isInRange(layer.offsetX * -606265631, (byte)-1)) {
						int wallColor = 0 != -1459287389 * LocDefinitionLoader.load(-1515651692 * layer.layerIndex, 1969944734).interactType?-1026102055:-1619536062;
						if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_0.typeId) {
							this.drawWallSegment(x, y, -1489624828 * layer.offsetY, wallColor, (short)-22119);
						}

						if(layer.offsetX * -606265631 == 857911705 * MapDecorationType.ICON_TYPE_2.typeId) {
							this.drawWallSegment(x, y, 334735629 * layer.offsetY, -416956315, (short)-7624);
							this.drawWallSegment(x, y, 1 + layer.offsetY * -1446545829, wallColor, (short)-12080);
						}

						if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_3.typeId) {
							if(0 == layer.offsetY * 334735629) {
								Rasterizer2.drawHorizontalLine(x * (-1323182047 * this.plane), -275908474 * this.plane * (1438491005 - y), 1, wallColor);
							}

							if(1 == layer.offsetY * 1241145468) {
								Rasterizer2.drawHorizontalLine(x * (this.plane * -1369509233) + 1711901232 * this.plane - 1, (1081071092 - y) * (-103646711 * this.plane), 1, wallColor);
							}

							if(2 == 456185440 * layer.offsetY) {
								Rasterizer2.drawHorizontalLine(this.plane * -1369509233 * x + this.plane * 2021407304 - 1, (787862284 - y) * (-944663240 * this.plane) + -1222259225 * this.plane - 1, 1, wallColor);
							}

							if(334735629 * layer.offsetY == 3) {
								Rasterizer2.drawHorizontalLine(x * (1792760844 * this.plane), (2081118478 - y) * (this.plane * -1369509233) + this.plane * -1369509233 - 1, 1, wallColor);
							}
						}

						if(layer.offsetX * -606265631 == 857911705 * MapDecorationType.ICON_TYPE_9.typeId) {
							if(0 == 334735629 * layer.offsetY % 2) {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (341646528 * this.plane), this.plane * -1369509233 * (64 - y) - 1 - step, 1, wallColor);
								}
							} else {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (-207198852 * this.plane), step + (63 - y) * (169358236 * this.plane), 1, wallColor);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Draws the definition's sprite with its anchor set by the definition's horizontal and
	 * vertical alignments. A missing sprite draws nothing.
	 */
	void drawMapIcon(MapElementDefinition mapElementDefinition, int screenX, int screenY) {
		Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
		if(cachedGraphicsDefinition != null) {
			cachedGraphicsDefinition.drawAt(this.horizontalOffset(cachedGraphicsDefinition, mapElementDefinition.type, (byte)-93) + screenX, screenY + this.verticalOffset(cachedGraphicsDefinition, mapElementDefinition.layerType, 2096552171));
		}
	}

	/**
	 * Draws the icon's sprite at the point, then its label if the scale allows one.
	 */
	void drawElement(WorldMapIcon2 element, int regionScreenX, int regionScreenZ, float scale, int dummy) {
		try {
			MapElementDefinition mapElementDefinition = PointCodec.lookup(element.fetchType((byte) 106), -1299704809);
			this.drawIconAt(mapElementDefinition, regionScreenX, regionScreenZ, (byte)8);
			this.drawElementLabel(element, mapElementDefinition, regionScreenX, regionScreenZ, scale, 1930598695);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.af(" + ')');
		}
	}

	/**
	 * Draws the icon's label centred under the given point in the font its metrics name. dummy
	 * must be above 369726836 when the icon has no metrics.
	 */
	void drawElementLabel(WorldMapIcon2 icon, MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, float scale, int dummy) {
		try {
			WorldMapLabelDefinition labelmetrics = icon.getBounds(-1588176905);
			if(null == labelmetrics) {
				if(dummy <= 369726836) {
					throw new IllegalStateException();
				}
				return;
			}

			// A label is shown only when its font level accepts the current scale, so small zooms
			// drop labels.
			if(!labelmetrics.font.isAboveThreshold(scale, -848100068)) {
				return;
			}

			// The font is looked up in fonts by the metrics' LabelSizeLevel.
			BaseFont font = (BaseFont)this.fonts.get(labelmetrics.font);
			// The box starts half its width left of the point; width 40 at x 300 starts at 280.
			// OR-ing with -16777216 sets the alpha byte, so the text colour is opaque.
			font.drawLines(labelmetrics.text, regionScreenX - labelmetrics.worldX * 265924559 / 2, regionScreenZ, labelmetrics.worldX * 265924559, labelmetrics.worldY * -2136908715, -16777216 | mapElementDefinition.iconSize * -1782190655, 0, 1, 0, font.ascent / 2);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ar(" + ')');
		}
	}

	/**
	 * Positions static icons from their own coordinates inside the square of side size at (x, y)
	 * and draws those whose type is not in the set. dummy must be -1.
	 */
	void layoutAreaElements(int x, int y, HashSet visibleElements, int size, byte dummy) {
		try {
			float scale = (float)size / 64.0F;
			Iterator iterator = this.staticElements.iterator();

			while(iterator.hasNext()) {
				if(dummy != -1) {
					throw new IllegalStateException();
				}

				WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
				if(!element.isValid(-1652474517)) {
					if(dummy != -1) {
						throw new IllegalStateException();
					}
					continue;
				}

				// The remainder is the tile within the region; coordinate 3205 gives 5.
				int offsetX = element.extraCoord.x * 1492035379 % 64;
				int offsetZ = element.extraCoord.y * 1884235445 % 64;
				element.centerX = -1688680865 * (int)((float)x + (float)offsetX * scale);
				// Uses 63 - offset with no half-tile shift; size 256, y 50 and offset 10 give 53 *
				// 4 + 50 = 262.
				element.centerY = (int)((float)(63 - offsetZ) * scale + (float)y) * 945435753;
				// The test uses the raw type id, not the category that repositionElements uses.
				if(visibleElements.contains(element.fetchType((byte)86))) {
					continue;
				}

				this.drawElement(element, element.centerX * 1707677087, element.centerY * 2107546585, scale, 1916546236);
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bt(" + ')');
		}
	}

	/**
	 * Alignment index 0 centres the sprite (width 15 gives -7, since the division truncates), 2
	 * keeps its left edge at the point, and 1 or any other index puts its right edge at the point.
	 */
	int horizontalOffset(Sprite world, HorizontalAlignment alignment, byte dummy) {
		try {
			switch(1640852387 * alignment.index) {
				case 0:
					return -world.width / 2;
				case 1:
				default:
					return -world.width;
				case 2:
					return 0;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bj(" + ')');
		}
	}

	/**
	 * Alignment index 0 keeps the top at the point, 2 centres it, and 1 or any other index puts
	 * the bottom edge at the point.
	 */
	int verticalOffset(Sprite world, VerticalAlignment alignment, int dummy1) {
		try {
			switch(1881852725 * alignment.index) {
				case 0:
					return 0;
				case 1:
				default:
					return -world.height;
				case 2:
					return -world.height / 2;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.be(" + ')');
		}
	}

	/**
	 * Looks up the type's definition and builds label metrics for it with buildLabelMetrics.
	 */
	WorldMapLabelDefinition getLabelMetrics(int elementType, byte dummy) {
		try {
			MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -1819115698);
			return this.buildLabelMetrics(mapElementDefinition, -831793730);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bm(" + ')');
		}
	}

	/**
	 * Returns null unless the definition has a label, fonts is non-null and fonts holds a LARGE
	 * font. dummy must be -831793730.
	 */
	WorldMapLabelDefinition buildLabelMetrics(MapElementDefinition element, int dummy) {
		try {
			if(element.label != null && this.fonts != null) {
				if(dummy != -831793730) {
					throw new IllegalStateException();
				}

				if(this.fonts.get(LabelSizeLevel.LARGE) != null) {
					// This value picks the label size by matching against each level's padding
					// value.
					int size = -2142550135 * element.iconIndex;
					LabelSizeLevel chosenSize = null;
					LabelSizeLevel[] sizes = new LabelSizeLevel[] {LabelSizeLevel.SMALL, LabelSizeLevel.MEDIUM, LabelSizeLevel.LARGE};

					for(int i = 0; i < sizes.length; ++i) {
						if(dummy != -831793730) {
							throw new IllegalStateException();
						}

						LabelSizeLevel s = sizes[i];
						// Levels are tried in the order SMALL, MEDIUM, LARGE and the first match
						// wins. With no match the label gets no metrics.
						if(size == -1296221673 * s.padding) {
							if(dummy != -831793730) {
								throw new IllegalStateException();
							}

							chosenSize = s;
							break;
						}
					}

					if(null == chosenSize) {
						if(dummy != -831793730) {
							throw new IllegalStateException();
						}

						return null;
					}

					// A level can match and still have no font in the map, which also gives null.
					BaseFont font = (BaseFont)this.fonts.get(chosenSize);
					if(null == font) {
						if(dummy != -831793730) {
							throw new IllegalStateException();
						}

						return null;
					}

					// lineCount sizes the array for the label's text, and splitLines fills it line
					// by line.
					String[] chunked = new String[font.lineCount(element.label, 1000000)];
					font.splitLines(element.label, null, chunked);
					// Height is half of ascent times the line count; ascent 12 with 3 lines gives
					// 18.
					int totalTextHeight = font.ascent * chunked.length / 2;
					int totalTextWidth = 0;

					// Width is that of the widest line, so the box fits the longest line.
					for(int index = 0; index < chunked.length; ++index) {
						int chunkWidth = font.measureWidth(chunked[index]);
						if(chunkWidth > totalTextWidth) {
							if(dummy != -831793730) {
								throw new IllegalStateException();
							}

							totalTextWidth = chunkWidth;
						}
					}

					return new WorldMapLabelDefinition(element.label, totalTextWidth, totalTextHeight, chosenSize);
				}
			}

			return null;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bo(" + ')');
		}
	}

	/**
	 * Lists the valid tile icons, then the valid static icons, for which isInsideEither(maxX,
	 * maxZ) holds. The result is empty unless the point lies in [minX, minX + size) by [minZ, minZ
	 * + size). dummy must be below 8.
	 */
	List getElementsAt(int minX, int minZ, int size, int maxX, int maxZ, byte dummy) {
		try {
			LinkedList elements = new LinkedList();
			if(maxX >= minX) {
				if(dummy >= 8) {
					throw new IllegalStateException();
				}

				if(maxZ >= minZ) {
					// With minX 3200 and size 64, maxX 3263 passes and 3264 returns the empty
					// list.
					if(maxX < minX + size) {
						if(dummy >= 8) {
							throw new IllegalStateException();
						}

						if(maxZ < size + minZ) {
							Iterator iterator = this.elements.values().iterator();

							while(iterator.hasNext()) {
								if(dummy >= 8) {
									throw new IllegalStateException();
								}

								WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
								if(element.isValid(-1652474517)) {
									if(dummy >= 8) {
										throw new IllegalStateException();
									}

									// The point is tested against the icon's own bounds through
									// isInsideEither.
									if(element.isInsideEither(maxX, maxZ, (byte)0)) {
										if(dummy >= 8) {
											throw new IllegalStateException();
										}

										elements.add(element);
									}
								}
							}

							iterator = this.staticElements.iterator();

							while(iterator.hasNext()) {
								if(dummy >= 8) {
									throw new IllegalStateException();
								}

								WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
								if(element.isValid(-1652474517) && element.isInsideEither(maxX, maxZ, (byte)0)) {
									if(dummy >= 8) {
										throw new IllegalStateException();
									}

									elements.add(element);
								}
							}

							return elements;
						}

						if(dummy >= 8) {
							throw new IllegalStateException();
						}
					}

					return elements;
				}

				if(dummy >= 8) {
					throw new IllegalStateException();
				}
			}

			return elements;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bi(" + ')');
		}
	}

	/**
	 * Returns a new list with the static icons first and the tile icons after them. Changing the
	 * list leaves the region's collections as they are, though the icons themselves are shared.
	 */
	List getAllElements(byte dummy) {
		try {
			List elements = new LinkedList();
			elements.addAll(this.staticElements);
			elements.addAll(this.elements.values());
			return elements;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ba(" + ')');
		}
	}

	/**
	 * Draws one cell edge by rot % 4: 0 left, 1 top, 2 right, 3 bottom. A negative rot leaves a
	 * negative remainder, so nothing is drawn. dummy must be below -256, otherwise the top and
	 * bottom cases throw and the right case returns.
	 */
	void drawWallSegment(int x, int y, int rot, int color, short dummy) {
		try {
			int rot2 = rot % 4;
			if(0 == rot2) {
				// A vertical line of one cell's height on the cell's left column.
				Rasterizer2.drawVerticalLine(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), this.plane * -1369509233, color);
			}

			if(rot2 == 1) {
				if(dummy >= -256) {
					throw new IllegalStateException();
				}

				Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, color);
			}

			if(2 == rot2) {
				if(dummy >= -256) {
					return;
				}

				// The right column is the cell's last pixel: with cell width 4 and x 2 it is 8 + 4
				// - 1 = 11.
				Rasterizer2.drawVerticalLine(this.plane * -1369509233 * x + -1369509233 * this.plane - 1, this.plane * -1369509233 * (63 - y), -1369509233 * this.plane, color);
			}

			if(3 == rot2) {
				if(dummy >= -256) {
					throw new IllegalStateException();
				}

				// The bottom row is the cell's last row, one cell width down from its top, minus
				// 1.
				Rasterizer2.drawHorizontalLine(-1369509233 * this.plane * x, this.plane * -1369509233 + this.plane * -1369509233 * (63 - y) - 1, -1369509233 * this.plane, color);
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.bg(" + ')');
		}
	}

	boolean updateAreasVisible(Archive archive) {
		this.elements.clear();
		if(this.singleArea != null) {
			this.singleArea.loadMapDataChecked(archive, 211106613);
			if(this.singleArea.hasData((byte)47)) {
				this.addObjectsInRegion(0, 0, 64, 1428886524, this.singleArea, -1202585758);
				return true;
			} else {
				return false;
			}
		} else {
			// For sections in a list the steps and result are the same as prepareArea's.
			boolean ready = true;
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.loadMapDataChecked(archive, 211106613);
				ready &= area.hasData((byte)47);
			}

			if(ready) {
				iterator = this.areas.iterator();

				while(iterator.hasNext()) {
					WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
					this.addObjectsInRegion(area.getRegionXAt(-1232768207) * 8, area.getRegionYAt(-1692315649) * 8, 8, 8, area, 624336172);
				}
			}

			return ready;
		}
	}

	void drawCachedTileAt(int tileX, int tileY, int tileSize) {
		int regionx = this.regionX * 1164510378;
		int regiony = -1160426561 * this.regionY;
		int regionl = this.plane * -1369509233;
		int key = regionl << 16 | regionx << 8 | regiony;
		Sprite worldRenderCache = (Sprite)WorldMapRegion.renderCache.get(key);
		if(null == worldRenderCache) {
			return;
		}
		// The image is blitted 1:1 when tileSize equals the image side, otherwise scaled into a
		// tileSize square.
		if(this.plane * -1749244992 == tileSize) {
			worldRenderCache.drawAt(tileX, tileY);
		} else {
			worldRenderCache.draw(tileX, tileY, tileSize, tileSize);
		}
	}

	void drawPulsingIcon(MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, int currentRun, int maxRuns) {
		Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
		if(null == cachedGraphicsDefinition) {
			return;
		}
		// The sprite is centred on the point.
		cachedGraphicsDefinition.drawAt(regionScreenX - cachedGraphicsDefinition.width / 2, regionScreenZ - cachedGraphicsDefinition.height / 2);
		// Circles show during the first half of each cycle of maxRuns.
		if(currentRun % maxRuns < maxRuns / 2) {
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 15, 16776960, 128);
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 7, 16777215, -1305310226);
		}
	}

	/**
	 * Same tile scan as addObjectsInRegion without the dummy checks.
	 */
	void scanObjectsInArea(int startX, int startY, int x, int y, WorldMapSectionData area) {
		for(int xpos = startX; xpos < x + startX; ++xpos) {
			for(int ypos = startY; ypos < y + startY; ++ypos) {
				boolean found = false;

				for(int level = 0; level < area.tileCount * -2070049431 && !found; ++level) {
					WidgetRenderer[] layers = area.locations[level][xpos][ypos];
					if(layers != null && 0 != layers.length) {
						for(int index = 0; index < layers.length; ++index) {
							WidgetRenderer layer = layers[index];
							LocDefinition location = LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2144998566);
							boolean showThis = false;
							if(location.transforms != null) {
								int[] transforms = location.transforms;

								for(int t = 0; t < transforms.length; ++t) {
									if(-1 != 1446305355 * LocDefinitionLoader.load(transforms[t], 1978928404).mapIconId) {
										showThis = true;
										break;
									}
								}
							} else if(location.mapIconId * 1446305355 != -1) {
								showThis = true;
							}

							if(showThis) {
								this.addObjectElement(location, level, xpos, ypos, area, -750730139);
								found = true;
								break;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Same filtering and appending as loadAreasFromSet. dummy must not be 1.
	 */
	void refreshAreasFromSet(HashSet areas, List staticElements, byte dummy) {
		try {
			this.elements.clear();
			Iterator iterator = areas.iterator();

			while(iterator.hasNext()) {
				if(dummy == 1) {
					throw new IllegalStateException();
				}

				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				if(area.getWidthChecked((byte)32) == this.regionX * 1928952533 && area.getDepth(-408274121) == this.regionY * -1160426561) {
					this.areas.add(area);
				}
			}

			this.addElementsInChunk(staticElements, -385532001);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ag(" + ')');
		}
	}

	/**
	 * Same icon building as addObjectElement without the dummy check: a WorldMapIcon for locs with
	 * transforms, a MapIcon otherwise, stored only if its type is visible.
	 */
	void createObjectElement(LocDefinition location, int elevation, int gridX, int gridZ, WorldMapSectionData source) {
		Coord gamePos = new Coord(elevation, this.regionX * -1101089472 + gridX, gridZ + -1252855872 * this.regionY);
		Coord sourcePos;
		if(null != this.singleArea) {
			sourcePos = new Coord(elevation + -46933731 * this.singleArea.zoneCount, gridX + -1786324160 * this.singleArea.offsetX, 143334208 * this.singleArea.groupCount + gridZ);
		} else {
			WorldMapRegion2 def = (WorldMapRegion2)source;
			sourcePos = new Coord(-46933731 * def.zoneCount + elevation, gridX + def.offsetX * -1786324160 + def.getRegionIdAt(2089552195) * 8, gridZ + def.groupCount * 143334208 + def.getRegionSizeAt(576301002) * 8);
		}

		WorldMapIcon2 element;
		if(null != location.transforms) {
			element = new WorldMapIcon(sourcePos, gamePos, location.id * 1778792619, this);
		} else {
			MapElementDefinition definition = PointCodec.lookup(location.mapIconId * 1446305355, -1817456692);
			element = new MapIcon(sourcePos, gamePos, definition.id * -640773699, this.buildLabelMetrics(definition, -831793730));
		}

		if(PointCodec.lookup(element.fetchType((byte)107), -2036548753).visible) {
			this.elements.put(new Coord(0, gridX, gridZ), element);
		}

	}

	/**
	 * Appends to staticElements a copy of each visible icon whose extraCoord lies in this region,
	 * as addElementsInChunk does.
	 */
	void copyStaticElements(List staticElements) {
		for(Iterator iterator = staticElements.iterator(); iterator.hasNext(); ) {
			MapIcon icon = (MapIcon)iterator.next();
			// Skips icons of invisible types and icons whose coordinate divided by 64 (by shifting
			// right 6) differs from the region.
			if(!PointCodec.lookup(icon.layer * -946439351, -1025832314).visible || (1928952533 * this.regionX != icon.extraCoord.x * 1492035379 >> 6 || this.regionY * -1160426561 != 1884235445 * icon.extraCoord.y >> 6)) {
				continue;
			}
			MapIcon iconCopy = new MapIcon(icon.extraCoord, icon.extraCoord, icon.layer * -946439351, this.getLabelMetrics(-946439351 * icon.layer, (byte)-42));
			this.staticElements.add(iconCopy);
		}

	}

	/**
	 * Calls loadSprite on the tile icons that are WorldMapIcon.
	 */
	void resetAnimatedElements() {
		Iterator iterator = this.elements.values().iterator();

		while(iterator.hasNext()) {
			WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
			if(element instanceof WorldMapIcon) {
				((WorldMapIcon)element).loadSprite(-1130544980);
			}
		}

	}

	void drawStaticElements(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (List<WorldMapIcon2>)this.staticElements) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			MapElementDefinition mapElementDefinition = PointCodec.lookup(element.fetchType((byte) 78), -1282928133);
			// Skips types with no definition and categories outside the set.
			if (mapElementDefinition != null && visibleElements.contains(mapElementDefinition.getCategory())) {
				this.drawElementMarker(mapElementDefinition, element.centerX * 1458593678, element.centerY * -240085066, regionScreenX, regionScreenZ, (byte)28);
			}
		}

	}

	/**
	 * Same filter and copy as copyStaticElements.
	 */
	void copyStaticElementsFrom(List staticElements) {
		for(Iterator iterator = staticElements.iterator(); iterator.hasNext(); ) {
			MapIcon icon = (MapIcon)iterator.next();
			if(!PointCodec.lookup(icon.layer * -946439351, -1277794865).visible || (1928952533 * this.regionX != icon.extraCoord.x * 1492035379 >> 6 || this.regionY * -1160426561 != 1884235445 * icon.extraCoord.y >> 6)) {
				continue;
			}
			MapIcon iconCopy = new MapIcon(icon.extraCoord, icon.extraCoord, icon.layer * -946439351, this.getLabelMetrics(-946439351 * icon.layer, (byte)-91));
			this.staticElements.add(iconCopy);
		}

	}

	/**
	 * Draws scene sprites for one tile by the same rules as renderObjectTextures, without the
	 * dummy argument.
	 */
	void drawObjectSprites(int x, int y, WorldMapSectionData data, ItemSprite[] modeloverlaysprites) {
		for(int l = 0; l < -2070049431 * data.tileCount; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					if(DataUtil.isInRange(layer.offsetX * -606265631, (byte)-105) || Priority.matches(-606265631 * layer.offsetX, (byte)65)) {
						LocDefinition location = LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 1970370328);
						// -1 means the loc has no scene sprite.
						if(-1499221133 * location.mapSceneId != -1) {
							if(46 != -1499221133 * location.mapSceneId && -1499221133 * location.mapSceneId != 52) {
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), this.plane * 1555948830, 1555948830 * this.plane);
							} else {
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane), 1555948830 * this.plane + 1, 1555948830 * this.plane + 1);
							}
						}
					}
				}
			}
		}

	}

	void drawPulsingIconAt(MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, int currentRun, int maxRuns) {
		Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
		if(null == cachedGraphicsDefinition) {
			return;
		}
		cachedGraphicsDefinition.drawAt(regionScreenX - cachedGraphicsDefinition.width / 2, regionScreenZ - cachedGraphicsDefinition.height / 2);
		if(currentRun % maxRuns < maxRuns / 2) {
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 15, 1826661272, -805072435);
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 7, -1669424408, 256);
		}

	}

	/**
	 * Calls resetAll on the single section or on each listed section, as refreshAreas does,
	 * without its check.
	 */
	void markAreasDirty() {
		if(null != this.singleArea) {
			this.singleArea.resetAll(619524078);
		} else {
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.resetAll(198961028);
			}
		}

	}

	/**
	 * Appends to staticElements a copy of each icon in the list whose type is visible and whose
	 * coordinates fall in this region. dummy1 must be above -1548636817.
	 */
	void addElementsInChunk(List mapIconsList, int dummy1) {
		try {
			Iterator iterator = mapIconsList.iterator();

			while(iterator.hasNext()) {
				if(dummy1 <= -1548636817) {
					throw new IllegalStateException();
				}

				MapIcon icon = (MapIcon)iterator.next();
				// Icons of invisible types are skipped before the position is checked.
				if(!PointCodec.lookup(icon.layer * -946439351, -1077907235).visible) {
					if(dummy1 <= -1548636817) {
						return;
					}
					continue;
				}

				// Shifting right 6 divides by 64; x 3205 gives 50, so the icon belongs to region x
				// 50.
				if(1928952533 * this.regionX == icon.extraCoord.x * 1492035379 >> 6) {
					if(dummy1 <= -1548636817) {
						throw new IllegalStateException();
					}

					if(this.regionY * -1160426561 == 1884235445 * icon.extraCoord.y >> 6) {
						if(dummy1 <= -1548636817) {
							throw new IllegalStateException();
						}

						// The copy uses extraCoord for both positions and gets new label metrics
						// for its type. The source list is left unchanged.
						MapIcon iconCopy = new MapIcon(icon.extraCoord, icon.extraCoord, icon.layer * -946439351, this.getLabelMetrics(-946439351 * icon.layer, (byte)-105));
						this.staticElements.add(iconCopy);
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.aj(" + ')');
		}
	}

	/**
	 * Same resets as markAreasDirty.
	 */
	void markAreasChanged() {
		if(null != this.singleArea) {
			this.singleArea.resetAll(-1513419094);
		} else {
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.resetAll(-1638126778);
			}
		}

	}

	/**
	 * Same steps and result as prepareArea, without the dummy argument.
	 */
	boolean checkAreasReady(Archive archive) {
		this.elements.clear();
		if(this.singleArea != null) {
			this.singleArea.loadMapDataChecked(archive, 211106613);
			if(this.singleArea.hasData((byte)47)) {
				this.addObjectsInRegion(0, 0, 64, 64, this.singleArea, -418986507);
				return true;
			} else {
				return false;
			}
		} else {
			boolean ready = true;
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.loadMapDataChecked(archive, 211106613);
				ready &= area.hasData((byte)47);
			}

			if(ready) {
				iterator = this.areas.iterator();

				while(iterator.hasNext()) {
					WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
					this.addObjectsInRegion(area.getRegionXAt(1415323576) * 8, area.getRegionYAt(-1168976466) * 8, 8, 8, area, -1437025990);
				}
			}

			return ready;
		}
	}

	/**
	 * Colours one ground cell by the same steps as renderGroundTile, without the dummy checks.
	 */
	void renderTileWalls(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, SpriteTile sprites) {
		int overlayId = data.overlayIds[0][x][y] - 1;
		int underlayId = data.underlayIds[0][x][y] - 1;
		// A cell with neither overlay nor underlay is filled with the ambient colour.
		if(-1 == overlayId && underlayId == -1) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, -1369509233 * this.plane, -1507079313 * this.ambientColor);
		}

		int underlayColor = 16711935;
		if(underlayId != -1) {
			underlayColor = WebLauncher.itemColor(underlayId, -1507079313 * this.ambientColor, 1960420308);
		}

		if(underlayId > -1 && 0 == data.shapeTypes[0][x][y]) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), -1369509233 * this.plane, this.plane * -1369509233, underlayColor);
		} else {
			int colour = this.getTileColor(x, y, data, sprites, -1322482908);
			if(-1 == underlayId) {
				Rasterizer2.fillRectangle(-1369509233 * this.plane * x, -1369509233 * this.plane * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
			} else {
				worldMapMaskCache.drawMaskedChecked(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), colour, underlayColor, this.plane * -1369509233, this.plane * -1369509233, data.shapeTypes[0][x][y], data.rotations[0][x][y], 1993681572);
			}

		}
	}

	/**
	 * Same steps and result as prepareArea, without the dummy argument.
	 */
	boolean checkAreasReadyAlt(Archive archive) {
		this.elements.clear();
		if(this.singleArea != null) {
			this.singleArea.loadMapDataChecked(archive, 211106613);
			if(this.singleArea.hasData((byte)47)) {
				this.addObjectsInRegion(0, 0, 64, 64, this.singleArea, 1171336275);
				return true;
			} else {
				return false;
			}
		} else {
			boolean ready = true;
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.loadMapDataChecked(archive, 211106613);
				ready &= area.hasData((byte)47);
			}

			if(ready) {
				iterator = this.areas.iterator();

				while(iterator.hasNext()) {
					WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
					this.addObjectsInRegion(area.getRegionXAt(-1520707794) * 8, area.getRegionYAt(-1519971311) * 8, 8, 8, area, -1087709423);
				}
			}

			return ready;
		}
	}

	/**
	 * Positions tile icons as repositionElements does and draws those whose category is not in
	 * hiddenElements.
	 */
	void repositionMapElements(int x, int y, HashSet hiddenElements, int size) {
		float scale = (float)size / 64.0F;
		float halfScale = scale / 2.0F;

		for(Iterator iterator = this.elements.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Coord coord = (Coord)entry.getKey();
			int offsetX = (int)((float)x + (float)(coord.x * 1492035379) * scale - halfScale);
			int offsetZ = (int)((float)(y + size) - (float)(coord.y * 1884235445) * scale - halfScale);
			WorldMapIcon2 icon = (WorldMapIcon2)entry.getValue();
			if(icon != null && icon.isValid(-1652474517)) {
				icon.centerX = offsetX * -1688680865;
				icon.centerY = offsetZ * 945435753;
				if(!hiddenElements.contains(PointCodec.lookup(icon.fetchType((byte) 34), -1598148017).getCategory())) {
					this.drawElement(icon, offsetX, offsetZ, scale, 1474848550);
				}
			}
		}

	}

	/**
	 * Same steps as buildMapImage without the dummy checks: cache check, load and scan, group
	 * check, render, store, resetAll.
	 */
	void buildMapImageNext(int elevation, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, Archive archive, Archive mapIndex) {
		this.plane = elevation * 2008542319;
		if(null == this.singleArea && this.areas.isEmpty()) {
			return;
		}

		int regionx = this.regionX * 1928952533;
		int regiony = this.regionY * -1160426561;
		if(null != (Sprite)WorldMapRegion.renderCache.get(elevation << 16 | regionx << 8 | regiony)) {
			return;
		}

		boolean ready = true & this.prepareArea(archive, (byte)1);
		int mapID;
		if(null != this.singleArea) {
			mapID = -799210067 * this.singleArea.archiveId;
		} else {
			mapID = -799210067 * ((WorldMapSectionData)this.areas.getFirst()).archiveId;
		}

		if(!(ready & mapIndex.isGroupReady(mapID, -53030952))) {
			return;
		}

		byte[] data = mapIndex.readGroup(mapID, (byte)97);
		SpriteTile colours = Skeleton.loadTile(data, -1686716848);
		Sprite world = new Sprite(this.plane * -1749244992, -1749244992 * this.plane);
		world.setAsRaster();
		if(null != this.singleArea) {
			this.renderFullArea(worldMapMaskCache, modeloverlaysprites, colours, -2009176939);
		} else {
			this.renderAreas(worldMapMaskCache, modeloverlaysprites, colours, 396253425);
		}

		regionx = 1928952533 * this.regionX;
		regiony = this.regionY * -1160426561;
		int regionl = this.plane * -1369509233;
		WorldMapRegion.renderCache.put(world, regionl << 16 | regionx << 8 | regiony, world.pixels.length * 4);
		this.refreshAreas(505032615);
	}

	/**
	 * Same icon building as addObjectElement, without the dummy check.
	 */
	void addObjectElementAt(LocDefinition location, int elevation, int gridX, int gridZ, WorldMapSectionData source) {
		Coord gamePos = new Coord(elevation, this.regionX * -1101089472 + gridX, gridZ + -1252855872 * this.regionY);
		Coord sourcePos;
		if(null != this.singleArea) {
			sourcePos = new Coord(elevation + -46933731 * this.singleArea.zoneCount, gridX + -1786324160 * this.singleArea.offsetX, 143334208 * this.singleArea.groupCount + gridZ);
		} else {
			WorldMapRegion2 def = (WorldMapRegion2)source;
			sourcePos = new Coord(-46933731 * def.zoneCount + elevation, gridX + def.offsetX * -1786324160 + def.getRegionIdAt(1792000187) * 8, gridZ + def.groupCount * 143334208 + def.getRegionSizeAt(576301002) * 8);
		}

		WorldMapIcon2 element;
		if(null != location.transforms) {
			element = new WorldMapIcon(sourcePos, gamePos, location.id * 1778792619, this);
		} else {
			MapElementDefinition definition = PointCodec.lookup(location.mapIconId * 1446305355, -1499509300);
			element = new MapIcon(sourcePos, gamePos, definition.id * -640773699, this.buildLabelMetrics(definition, -831793730));
		}

		if(PointCodec.lookup(element.fetchType((byte)105), -2026278133).visible) {
			this.elements.put(new Coord(0, gridX, gridZ), element);
		}

	}

	/**
	 * Draws markers for valid tile icons whose type id is in the set, then for static icons
	 * through drawAreaElements.
	 */
	void drawMatchingElementsA(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 30);
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -2133496855);
				this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)23);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-36);
	}

	/**
	 * Same steps as drawMatchingElementsA with different fixed arguments.
	 */
	void drawMatchingElementsB(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 10);
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -1577318514);
				this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)-16);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-33);
	}

	/**
	 * Same steps as drawMatchingElementsA with different fixed arguments.
	 */
	void drawMatchingElementsC(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 117);
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -2059390466);
				this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)-74);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-99);
	}

	/**
	 * Same steps as drawMatchingElementsA with different fixed arguments.
	 */
	void drawMatchingElementsD(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 96);
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -1078612673);
				this.drawElementMarker(mapElementDefinition, element.centerX * 1707677087, element.centerY * 2107546585, regionScreenX, regionScreenZ, (byte)19);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-76);
	}

	/**
	 * Colours one ground cell by the same steps as renderGroundTile, without the dummy checks.
	 */
	void drawGroundTileVariant(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, SpriteTile sprites) {
		int overlayId = data.overlayIds[0][x][y] - 1;
		int underlayId = data.underlayIds[0][x][y] - 1;
		if(-1 == overlayId && underlayId == -1) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, -1369509233 * this.plane, -1507079313 * this.ambientColor);
		}

		int underlayColor = 16711935;
		if(underlayId != -1) {
			underlayColor = WebLauncher.itemColor(underlayId, -1507079313 * this.ambientColor, -1059635060);
		}

		if(underlayId > -1 && 0 == data.shapeTypes[0][x][y]) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), -1369509233 * this.plane, this.plane * -1369509233, underlayColor);
		} else {
			int colour = this.getTileColor(x, y, data, sprites, -328295501);
			if(-1 == underlayId) {
				Rasterizer2.fillRectangle(-1369509233 * this.plane * x, -1369509233 * this.plane * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
			} else {
				worldMapMaskCache.drawMaskedChecked(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), colour, underlayColor, this.plane * -1369509233, this.plane * -1369509233, data.shapeTypes[0][x][y], data.rotations[0][x][y], 1955108040);
			}

		}
	}

	void drawMatchingElementsE(HashSet visibleElements, int regionScreenX, int regionScreenZ) {
		for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
			if (!element.isValid(-1652474517)) {
				continue;
			}

			int elementType = element.fetchType((byte) 100);
			// A marker is drawn only for types in the set; static icons follow through
			// drawAreaElements.
			if (visibleElements.contains(elementType)) {
				MapElementDefinition mapElementDefinition = PointCodec.lookup(elementType, -1945740794);
				this.drawElementMarker(mapElementDefinition, element.centerX * -1870595169, element.centerY * -737524251, regionScreenX, regionScreenZ, (byte)-55);
			}
		}

		this.drawAreaElements(visibleElements, regionScreenX, regionScreenZ, (byte)-59);
	}

	void renderWholeArea(WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, SpriteTile spriteBounds) {
		int x;
		int y;
		for(x = 0; x < -1095883799; ++x) {
			for(y = 0; y < 64; ++y) {
				this.renderGroundTile(x, y, this.singleArea, worldMapMaskCache, spriteBounds, (byte)-72);
				this.renderOverlayLayers(x, y, this.singleArea, worldMapMaskCache, (byte)-126);
			}
		}

		for(x = 0; x < -176173643; ++x) {
			for(y = 0; y < 64; ++y) {
				this.renderTileLayers(x, y, this.singleArea, worldMapMaskCache, modeloverlaysprites, 1285169443);
			}
		}

	}

	void renderWholeAreaAlt(WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, SpriteTile spriteBounds) {
		int x;
		int y;
		for(x = 0; x < 1009247015; ++x) {
			for(y = 0; y < -1324915873; ++y) {
				this.renderGroundTile(x, y, this.singleArea, worldMapMaskCache, spriteBounds, (byte)-125);
				this.renderOverlayLayers(x, y, this.singleArea, worldMapMaskCache, (byte)-52);
			}
		}

		for(x = 0; x < -814255938; ++x) {
			for(y = 0; y < 522309057; ++y) {
				this.renderTileLayers(x, y, this.singleArea, worldMapMaskCache, modeloverlaysprites, 1285169443);
			}
		}

	}

	/**
	 * Renders the listed sections in the same two passes as renderAreas, without its check.
	 */
	void renderAreaList(WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites, SpriteTile spriteBounds) {
		Iterator iterator = this.areas.iterator();

		WorldMapRegion2 area;
		int x;
		int y;
		while(iterator.hasNext()) {
			area = (WorldMapRegion2)iterator.next();

			for(x = area.getRegionXAt(847339012) * 8; x < area.getRegionXAt(-807329928) * 8 + 8; ++x) {
				for(y = area.getRegionYAt(-1131014046) * 8; y < area.getRegionYAt(-1824787877) * 8 + 8; ++y) {
					this.renderGroundTile(x, y, area, worldMapMaskCache, spriteBounds, (byte)-111);
					this.renderOverlayLayers(x, y, area, worldMapMaskCache, (byte)-24);
				}
			}
		}

		iterator = this.areas.iterator();

		while(iterator.hasNext()) {
			area = (WorldMapRegion2)iterator.next();

			for(x = area.getRegionXAt(981419792) * 8; x < area.getRegionXAt(306025931) * 8 + 8; ++x) {
				for(y = area.getRegionYAt(-1642036262) * 8; y < area.getRegionYAt(-1420225889) * 8 + 8; ++y) {
					this.renderTileLayers(x, y, area, worldMapMaskCache, modeloverlaysprites, 1285169443);
				}
			}
		}

	}

	/**
	 * Walls first, then scene sprites, for one tile.
	 */
	void renderTileFrame(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites) {
		this.drawWalls(x, y, data, 571617227);
		this.renderObjectTextures(x, y, data, modeloverlaysprites, (byte)11);
	}

	/**
	 * Walls first, then scene sprites, for one tile.
	 */
	void renderTileDecor(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites) {
		this.drawWalls(x, y, data, 571617227);
		this.renderObjectTextures(x, y, data, modeloverlaysprites, (byte)38);
	}

	/**
	 * Draws a tile's walls by the same rules as drawWalls, without the dummy checks.
	 */
	void renderTileDecorOuter(int x, int y, WorldMapSectionData data) {
		for(int l = 0; l < data.tileCount * -2070049431; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					if(QueuedTask.isInRange(layer.offsetX * -606265631, (byte)-1)) {
						int wallColor = 0 != 1219976399 * LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 1994041988).interactType?-3407872:-3355444;
						if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_0.typeId) {
							this.drawWallSegment(x, y, 334735629 * layer.offsetY, wallColor, (short)-20379);
						}

						if(layer.offsetX * -606265631 == 857911705 * MapDecorationType.ICON_TYPE_2.typeId) {
							this.drawWallSegment(x, y, 334735629 * layer.offsetY, -3355444, (short)-5493);
							this.drawWallSegment(x, y, 1 + layer.offsetY * 334735629, wallColor, (short)-3076);
						}

						if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_3.typeId) {
							if(0 == layer.offsetY * 334735629) {
								Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), 1, wallColor);
							}

							if(1 == layer.offsetY * 334735629) {
								Rasterizer2.drawHorizontalLine(x * (this.plane * -1369509233) + -1369509233 * this.plane - 1, (63 - y) * (-1369509233 * this.plane), 1, wallColor);
							}

							if(2 == 334735629 * layer.offsetY) {
								Rasterizer2.drawHorizontalLine(this.plane * -1369509233 * x + this.plane * -1369509233 - 1, (63 - y) * (-1369509233 * this.plane) + -1369509233 * this.plane - 1, 1, wallColor);
							}

							if(334735629 * layer.offsetY == 3) {
								Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane) + this.plane * -1369509233 - 1, 1, wallColor);
							}
						}

						if(layer.offsetX * -606265631 == 857911705 * MapDecorationType.ICON_TYPE_9.typeId) {
							if(0 == 334735629 * layer.offsetY % 2) {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (-1369509233 * this.plane), -1369509233 * this.plane * (64 - y) - 1 - step, 1, wallColor);
								}
							} else {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (-1369509233 * this.plane), step + (63 - y) * (-1369509233 * this.plane), 1, wallColor);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Walls first, then scene sprites, for one tile.
	 */
	void renderTileExtras(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites) {
		this.drawWalls(x, y, data, 571617227);
		this.renderObjectTextures(x, y, data, modeloverlaysprites, (byte)79);
	}

	void drawWallEdge(int x, int y, int rot, int color) {
		int rot2 = rot % 4;
		if(0 == rot2) {
			Rasterizer2.drawVerticalLine(x * (-1369509233 * this.plane), 2003492359 * this.plane * (63 - y), this.plane * -1693080098, color);
		}

		if(rot2 == 1) {
			Rasterizer2.drawHorizontalLine(x * (-1196148232 * this.plane), (-1899762503 - y) * (-932670087 * this.plane), this.plane * -463563183, color);
		}

		if(2 == rot2) {
			Rasterizer2.drawVerticalLine(this.plane * -1369509233 * x + 2014696644 * this.plane - 1, this.plane * -1369509233 * (-902827210 - y), -1369509233 * this.plane, color);
		}

		if(3 == rot2) {
			Rasterizer2.drawHorizontalLine(-1369509233 * this.plane * x, this.plane * -1950384148 + this.plane * -1369509233 * (63 - y) - 1, -1369509233 * this.plane, color);
		}

	}

	/**
	 * Same resets as markAreasDirty.
	 */
	void markAreasDirtyC() {
		if(null != this.singleArea) {
			this.singleArea.resetAll(1444820706);
		} else {
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.resetAll(1144370101);
			}
		}

	}

	/**
	 * Colours one ground cell by the same steps as renderGroundTile, without the dummy checks.
	 */
	void drawGroundTile(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, SpriteTile sprites) {
		int overlayId = data.overlayIds[0][x][y] - 1;
		int underlayId = data.underlayIds[0][x][y] - 1;
		if(-1 == overlayId && underlayId == -1) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, -1369509233 * this.plane, -1507079313 * this.ambientColor);
		}

		int underlayColor = 16711935;
		if(underlayId != -1) {
			underlayColor = WebLauncher.itemColor(underlayId, -1507079313 * this.ambientColor, -595154884);
		}

		if(underlayId > -1 && 0 == data.shapeTypes[0][x][y]) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), -1369509233 * this.plane, this.plane * -1369509233, underlayColor);
		} else {
			int colour = this.getTileColor(x, y, data, sprites, 558336120);
			if(-1 == underlayId) {
				Rasterizer2.fillRectangle(-1369509233 * this.plane * x, -1369509233 * this.plane * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
			} else {
				worldMapMaskCache.drawMaskedChecked(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), colour, underlayColor, this.plane * -1369509233, this.plane * -1369509233, data.shapeTypes[0][x][y], data.rotations[0][x][y], 1611588328);
			}

		}
	}

	/**
	 * Draws the definition's sprite centred on the point and, during the first half of each
	 * maxRuns cycle, two circles over it. A missing sprite draws nothing. A maxRuns of 0 makes the
	 * remainder throw ArithmeticException, which is wrapped.
	 */
	void drawElementMarker(MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, int currentRun, int maxRuns, byte dummy) {
		try {
			Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
			if(null == cachedGraphicsDefinition) {
				return;
			}
			cachedGraphicsDefinition.drawAt(regionScreenX - cachedGraphicsDefinition.width / 2, regionScreenZ - cachedGraphicsDefinition.height / 2);
			// With maxRuns 20, runs 0 to 9 show the circles and runs 10 to 19 do not; run 25 gives
			// 5, so it shows them.
			if(currentRun % maxRuns < maxRuns / 2) {
				// A dummy of 1 suppresses the circles.
				if(dummy == 1) {
					return;
				}

				// An outer circle of radius 15 in 0xFFFF00 at alpha 128, then an inner one of
				// radius 7 in 0xFFFFFF at alpha 256.
				Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 15, 16776960, 128);
				Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 7, 16777215, 256);
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.at(" + ')');
		}
	}

	void renderOverlayLayersAlt(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache) {
		for(int l = 1; l < -2070049431 * data.tileCount; ++l) {
			int underlayId = data.underlayIds[l][x][y] - 1;
			if(underlayId > -1) {
				int colour = WebLauncher.itemColor(underlayId, this.ambientColor * -1516591512, 1478822582);
				if(data.shapeTypes[l][x][y] == 0) {
					Rasterizer2.fillRectangle(-1369509233 * this.plane * x, this.plane * -1369509233 * (63 - y), 1851453827 * this.plane, this.plane * -1369509233, colour);
				} else {
					worldMapMaskCache.drawMaskedChecked(x * (1159375132 * this.plane), -1369509233 * this.plane * (63 - y), 0, colour, -62617880 * this.plane, -1369509233 * this.plane, data.shapeTypes[l][x][y], data.rotations[l][x][y], 1907798046);
				}
			}
		}

	}

	/**
	 * Same upper-level underlay drawing as renderOverlayLayers, without the dummy check.
	 */
	void renderOverlayLayersB(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache) {
		for(int l = 1; l < -2070049431 * data.tileCount; ++l) {
			int underlayId = data.underlayIds[l][x][y] - 1;
			if(underlayId > -1) {
				int colour = WebLauncher.itemColor(underlayId, this.ambientColor * -1507079313, -1019093929);
				if(data.shapeTypes[l][x][y] == 0) {
					Rasterizer2.fillRectangle(-1369509233 * this.plane * x, this.plane * -1369509233 * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
				} else {
					worldMapMaskCache.drawMaskedChecked(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), 0, colour, -1369509233 * this.plane, -1369509233 * this.plane, data.shapeTypes[l][x][y], data.rotations[l][x][y], 1611340208);
				}
			}
		}

	}

	/**
	 * Same colour choice as getTileColor.
	 */
	int getTileColorC(int x, int y, WorldMapSectionData data, SpriteTile sprites) {
		return data.overlayIds[0][x][y] == 0?this.ambientColor * -1507079313:sprites.getPixelAt(x, y, 28322722);
	}

	int getTileColorB(int x, int y, WorldMapSectionData data, SpriteTile sprites) {
		return data.overlayIds[0][x][y] == 0?this.ambientColor * -617091014:sprites.getPixelAt(x, y, 28322722);
	}

	/**
	 * fonts is kept as passed and may be null; buildLabelMetrics then returns null, so icons get
	 * no labels.
	 */
	WorldMapRegion(int regionX, int regionY, int ambientColor, HashMap fonts) {
		this.regionX = regionX * 1888087677;
		this.regionY = regionY * 1308927039;
		// The collections start empty; areas is later filled by loadAreasFromSet and
		// staticElements by addElementsInChunk.
		this.areas = new LinkedList();
		this.staticElements = new LinkedList();
		this.elements = new HashMap();
		// OR-ing with 0xff000000 makes the colour opaque; 0x336699 becomes 0xff336699 before it is
		// stored scaled.
		this.ambientColor = 805434255 * (ambientColor | 0xff000000);
		this.fonts = fonts;
	}

	void drawObjectSpritesB(int x, int y, WorldMapSectionData data, ItemSprite[] modeloverlaysprites) {
		for(int l = 0; l < -2070049431 * data.tileCount; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					if(DataUtil.isInRange(layer.offsetX * 1275172244, (byte)-54) || Priority.matches(-606265631 * layer.offsetX, (byte)32)) {
						LocDefinition location = LocDefinitionLoader.load(-1408409128 * layer.layerIndex, 2073794142);
						if(613517980 * location.mapSceneId != -1) {
							if(46 != -1499221133 * location.mapSceneId && -1499221133 * location.mapSceneId != -77782250) {
								modeloverlaysprites[1905563130 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), -733715242 * this.plane * (977982263 - y), this.plane * 1555948830, -1441460974 * this.plane);
							} else {
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), (-458540861 - y) * (-1369509233 * this.plane), 928295447 * this.plane + 1, 1555948830 * this.plane + 1);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Draws the icon's sprite, then its label, as drawElement does.
	 */
	void drawElementAt(WorldMapIcon2 element, int regionScreenX, int regionScreenZ, float scale) {
		MapElementDefinition mapElementDefinition = PointCodec.lookup(element.fetchType((byte) 33), -1586562347);
		this.drawIconAt(mapElementDefinition, regionScreenX, regionScreenZ, (byte)8);
		this.drawElementLabel(element, mapElementDefinition, regionScreenX, regionScreenZ, scale, 1625796700);
	}

	void drawObjectSpritesC(int x, int y, WorldMapSectionData data, ItemSprite[] modeloverlaysprites) {
		for(int l = 0; l < -2070049431 * data.tileCount; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					if(DataUtil.isInRange(layer.offsetX * -1513390973, (byte)-83) || Priority.matches(-606265631 * layer.offsetX, (byte)62)) {
						LocDefinition location = LocDefinitionLoader.load(-1858946512 * layer.layerIndex, 2097903094);
						if(-253001217 * location.mapSceneId != -1) {
							if(2076550023 != -525665991 * location.mapSceneId && -1499221133 * location.mapSceneId != 52) {
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), -1369509233 * this.plane * (102527061 - y), this.plane * 1555948830, 1555948830 * this.plane);
							} else {
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), (-1098930540 - y) * (446703720 * this.plane), -1109738581 * this.plane + 1, 901331960 * this.plane + 1);
							}
						}
					}
				}
			}
		}

	}

	void drawGroundTileAlt2(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, SpriteTile sprites) {
		int overlayId = data.overlayIds[0][x][y] - 1;
		int underlayId = data.underlayIds[0][x][y] - 1;
		if(-1 == overlayId && underlayId == -1) {
			Rasterizer2.fillRectangle(x * (382624095 * this.plane), (1119926943 - y) * (-228674699 * this.plane), this.plane * -1369509233, -1369509233 * this.plane, 2104231058 * this.ambientColor);
		}

		int underlayColor = -31742200;
		if(underlayId != -1) {
			underlayColor = WebLauncher.itemColor(underlayId, -1507079313 * this.ambientColor, 2145286930);
		}

		if(underlayId > -1 && 0 == data.shapeTypes[0][x][y]) {
			Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (-955795651 - y) * (-1369509233 * this.plane), -1369509233 * this.plane, this.plane * 1136215242, underlayColor);
		} else {
			int colour = this.getTileColor(x, y, data, sprites, -1897804575);
			if(-1 == underlayId) {
				Rasterizer2.fillRectangle(-2006107392 * this.plane * x, 590180647 * this.plane * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
			} else {
				worldMapMaskCache.drawMaskedChecked(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), colour, underlayColor, -425371622 * this.plane, this.plane * 2130819827, data.shapeTypes[0][x][y], data.rotations[0][x][y], 1453058663);
			}

		}
	}

	void drawWallDecorB(int x, int y, WorldMapSectionData data) {
		for(int l = 0; l < data.tileCount * 196728509; ++l) {
			WidgetRenderer[] layers = data.locations[l][x][y];
			if(layers != null && 0 != layers.length) {
				for(int index = 0; index < layers.length; ++index) {
					WidgetRenderer layer = layers[index];
					if(QueuedTask.isInRange(layer.offsetX * 892435873, (byte)-1)) {
						int wallColor = 0 != 1219976399 * LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2005718675).interactType?-3407872:-868813937;
						if(-198855001 * layer.offsetX == 1363117468 * MapDecorationType.ICON_TYPE_0.typeId) {
							this.drawWallSegment(x, y, 1406662233 * layer.offsetY, wallColor, (short)-3298);
						}

						if(layer.offsetX * 530461288 == -92467782 * MapDecorationType.ICON_TYPE_2.typeId) {
							this.drawWallSegment(x, y, -1063377987 * layer.offsetY, -3355444, (short)-4611);
							this.drawWallSegment(x, y, 1 + layer.offsetY * 334735629, wallColor, (short)-4941);
						}

						if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_3.typeId) {
							if(0 == layer.offsetY * 334735629) {
								Rasterizer2.drawHorizontalLine(x * (1511471931 * this.plane), -959894576 * this.plane * (63 - y), 1, wallColor);
							}

							if(1 == layer.offsetY * -523207910) {
								Rasterizer2.drawHorizontalLine(x * (this.plane * -1369509233) + 1402569713 * this.plane - 1, (63 - y) * (-1369509233 * this.plane), 1, wallColor);
							}

							if(2 == 1376152734 * layer.offsetY) {
								Rasterizer2.drawHorizontalLine(this.plane * -1369509233 * x + -1650915706 * this.plane - 1, (63 - y) * (364486421 * this.plane) + -1369509233 * this.plane - 1, 1, wallColor);
							}

							if(-2095311415 * layer.offsetY == 3) {
								Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane) + -333342873 * this.plane - 1, 1, wallColor);
							}
						}

						if(layer.offsetX * -606265631 == 141162473 * MapDecorationType.ICON_TYPE_9.typeId) {
							if(0 == -2139775873 * layer.offsetY % 2) {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (-1369509233 * this.plane), -1500302528 * this.plane * (64 - y) - 1 - step, 1, wallColor);
								}
							} else {
								for(int step = 0; step < this.plane * -1369509233; ++step) {
									Rasterizer2.drawHorizontalLine(step + x * (-652954391 * this.plane), step + (63 - y) * (-1369509233 * this.plane), 1, wallColor);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Same result as getElementsAt without the dummy check: valid tile icons, then valid static
	 * icons, whose bounds contain the point.
	 */
	List getElementsInRect(int minX, int minZ, int size, int maxX, int maxZ) {
		LinkedList elements = new LinkedList();
		if(maxX >= minX && maxZ >= minZ) {
			// The point must lie within size of (minX, minZ) on both axes, or the empty list is
			// returned.
			if(maxX < minX + size && maxZ < size + minZ) {
				Iterator iterator = this.elements.values().iterator();

				while(iterator.hasNext()) {
					WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
					if(element.isValid(-1652474517) && element.isInsideEither(maxX, maxZ, (byte)0)) {
						elements.add(element);
					}
				}

				iterator = this.staticElements.iterator();

				while(iterator.hasNext()) {
					WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
					if(element.isValid(-1652474517) && element.isInsideEither(maxX, maxZ, (byte)0)) {
						elements.add(element);
					}
				}

				return elements;
			} else {
				return elements;
			}
		} else {
			return elements;
		}
	}

	void repositionElementsScaled(int x, int y, HashSet visibleElements, int size) {
		float scale = (float) size / 64.0F;
		float halfScale = scale / 2.0F;

		for(Iterator iterator = this.elements.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Coord pos = (Coord)entry.getKey();
			int p = (int)((float)x + (float)(pos.x * 1532220907) * scale - halfScale);
			int p1 = (int)((float)(y + size) - (float)(pos.y * 1271878683) * scale - halfScale);
			WorldMapIcon2 element = (WorldMapIcon2)entry.getValue();
			if(element != null && element.isValid(-1652474517)) {
				element.centerX = p * -1688680865;
				element.centerY = p1 * 945435753;
				// Icons whose category is in the set are not drawn here.
				if(!visibleElements.contains(PointCodec.lookup(element.fetchType((byte) 41), -1100450215).getCategory())) {
					this.drawElement(element, p, p1, scale, 1461868895);
				}
			}
		}

	}

	/**
	 * Tests whether a model's bounding box can meet the segment along the ray through the screen
	 * point SceneClipper.originX, originY (mouse x, y), from depth 50 out to AbstractRasterizer.getSceneScale(). Returns false at
	 * once while SceneClipper is disabled. The box test is a separating-axis test: three checks on
	 * the x, y and z axes, then three on the cross products of the segment direction with those
	 * axes. Any axis that separates the two returns false. clipCheck must not be 1884826882.
	 */
	static final boolean isInView(Model model, int yaw, int pitch, int roll, int modelX, int modelY, int modelZ, int distance, int loadedRegionCheck, int clipCheck) {
		try {
			if(!SceneClipper.clipEnabled) {
				if(clipCheck == 1884826882) {
					throw new IllegalStateException();
				}
				return false;
			}

			// The segment is rebuilt only while SceneClipper.projectionReady is false. The parameters
			// named modelY, modelZ, distance and loadedRegionCheck are used as pitch sine, pitch
			// cosine, yaw sine and yaw cosine.
			if(!SceneClipper.projectionReady) {
				int pitchSine = modelY;
				int pitchCosine = modelZ;
				int yawSine = distance;
				int yawCosine = loadedRegionCheck;
				// The segment runs from depth 50 to the scene scale, which bounds the range of the
				// pick.
				int nearZ = 50;
				int farZ = AbstractRasterizer.getSceneScale();
				// Offsets from the projection origin are scaled by depth over the projection
				// scale; an offset of 100 at depth 50 with scale 512 gives 100 * 50 / 512 = 9.
				int nearX = (-1815334145 * SceneClipper.originX - CameraMath2.originX()) * nearZ / CameraMath2.scale();
				int nearY = (1893450617 * SceneClipper.originY - CameraMath2.originY()) * nearZ / CameraMath2.scale();
				int farX = (-1815334145 * SceneClipper.originX - CameraMath2.originX()) * farZ / CameraMath2.scale();
				int farY = (SceneClipper.originY * 1893450617 - CameraMath2.originY()) * farZ / CameraMath2.scale();
				// Rotates the near point by pitch in 16.16 fixed point; the shift by 16 drops the
				// fraction of the products.
				int nearRotatedY = (pitchCosine * nearY + pitchSine * nearZ) >> 16;
				int nearRotatedZ = WorldMapIcon2.crossScaled(nearY, nearZ, pitchCosine, pitchSine, -1088550385);
				int farRotatedY = (pitchCosine * farY + farZ * pitchSine) >> 16;
				int farRotatedZ = WorldMapIcon2.crossScaled(farY, farZ, pitchCosine, pitchSine, 1902885021);
				// Then rotates by yaw, giving the near and far points in the space of the box
				// offsets.
				int nearRotatedX = (nearX * yawCosine - yawSine * nearRotatedZ) >> 16;
				int nearFinalZ = (yawSine * nearX + nearRotatedZ * yawCosine) >> 16;
				int farRotatedX = (farX * yawCosine - yawSine * farRotatedZ) >> 16;
				int farFinalZ = (yawCosine * farRotatedZ + yawSine * farX) >> 16;
				// Stores the segment's midpoint in shared statics, so later calls reuse it while
				// the projection is unchanged.
				SceneClipper.midX = -1328546381 * ((nearRotatedX + farRotatedX) / 2);
				SceneRotation.midY = (farRotatedY + nearRotatedY) / 2 * -31840251;
				SceneClipper.midY = (farFinalZ + nearFinalZ) / 2 * -1058840807;
				// Half the difference between far and near gives the segment's half-extent on each
				// axis.
				SceneRotation.cachedValue = -936819983 * ((farRotatedX - nearRotatedX) / 2);
				ViewExtentZ.extentY = (farRotatedY - nearRotatedY) / 2 * -1506229221;
				CurveMode.sequence = 40878557 * ((farFinalZ - nearFinalZ) / 2);
				// The absolute half-extents are what the axis tests below compare against.
				MusicPatchMixer.loadingFlag = Math.abs(SceneRotation.cachedValue * 879717905) * -1119834635;
				WorldMapRect.rectCount = Math.abs(41907731 * ViewExtentZ.extentY) * -1050522503;
				CacheResetHandler.instanceCount = Math.abs(-788619659 * CurveMode.sequence) * -2079318629;
			}

			// The model's projected bounds are picked by the yaw argument.
			ProjectedModel projected = (ProjectedModel)model.projectedModels.get(yaw);
			int boundsX = 2047755405 * projected.offsetX + pitch;
			int boundsY = roll + projected.offsetY * 1256249609;
			int boundsZ = -738662181 * projected.offsetZ + modelX;
			int extentX = -462676723 * projected.extentX;
			int extentY = projected.extentY * 942113713;
			int extentZ = -1574879219 * projected.extentZ;
			// The separating-axis tests use the distance from the segment's midpoint to the box
			// centre.
			int deltaX = SceneClipper.midX * 1299904891 - boundsX;
			int deltaY = 796681421 * SceneRotation.midY - boundsY;
			int deltaZ = SceneClipper.midY * 427658537 - boundsZ;
			// On the x axis the segment misses when the distance exceeds the segment's half-extent
			// plus the box's; with distance 120, box extent 40 and segment extent 60, 120 > 100
			// returns false.
			if(Math.abs(deltaX) > MusicPatchMixer.loadingFlag * 570349149 + extentX) {
				return false;
			} else if(Math.abs(deltaY) > extentY + WorldMapRect.rectCount * -1109762615) {
				if(clipCheck == 1884826882) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(Math.abs(deltaZ) > extentZ + CacheResetHandler.instanceCount * -1951596397) {
				if(clipCheck == 1884826882) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(Math.abs(deltaZ * (ViewExtentZ.extentY * 41907731) - deltaY * (-788619659 * CurveMode.sequence)) > extentY * (-1951596397 * CacheResetHandler.instanceCount) + -1109762615 * WorldMapRect.rectCount * extentZ) {
				if(clipCheck == 1884826882) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(Math.abs(CurveMode.sequence * -788619659 * deltaX - deltaZ * (SceneRotation.cachedValue * 879717905)) > extentX * (-1951596397 * CacheResetHandler.instanceCount) + 570349149 * MusicPatchMixer.loadingFlag * extentZ) {
				if(clipCheck == 1884826882) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(Math.abs(deltaY * (SceneRotation.cachedValue * 879717905) - deltaX * (ViewExtentZ.extentY * 41907731)) > WorldMapRect.rectCount * -1109762615 * extentX + 570349149 * MusicPatchMixer.loadingFlag * extentY) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ai(" + ')');
		}
	}

	/**
	 * Positions tile icons as repositionElements does and draws those whose category is not in
	 * hiddenElements.
	 */
	void repositionElementsB(int x, int y, HashSet hiddenElements, int size) {
		float scale = (float)size / 64.0F;
		float halfScale = scale / 2.0F;

		for(Iterator iterator = this.elements.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Coord coord = (Coord)entry.getKey();
			int offsetX = (int)((float)x + (float)(coord.x * 1492035379) * scale - halfScale);
			int offsetZ = (int)((float)(y + size) - (float)(coord.y * 1884235445) * scale - halfScale);
			WorldMapIcon2 icon = (WorldMapIcon2)entry.getValue();
			if(icon != null && icon.isValid(-1652474517)) {
				icon.centerX = offsetX * -1688680865;
				icon.centerY = offsetZ * 945435753;
				if(!hiddenElements.contains(PointCodec.lookup(icon.fetchType((byte) 38), -1474664903).getCategory())) {
					this.drawElement(icon, offsetX, offsetZ, scale, 1373005310);
				}
			}
		}

	}

	/**
	 * Calls loadSprite on the tile icons that are WorldMapIcon.
	 */
	void resetAnimatedElementsB() {
		Iterator iterator = this.elements.values().iterator();

		while(iterator.hasNext()) {
			WorldMapIcon2 element = (WorldMapIcon2)iterator.next();
			if(element instanceof WorldMapIcon) {
				((WorldMapIcon)element).loadSprite(-1562808527);
			}
		}

	}

	void drawPulsingIconB(MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, int currentRun, int maxRuns) {
		Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
		if(null == cachedGraphicsDefinition) {
			return;
		}
		// The sprite is centred on the point.
		cachedGraphicsDefinition.drawAt(regionScreenX - cachedGraphicsDefinition.width / 2, regionScreenZ - cachedGraphicsDefinition.height / 2);
		if(currentRun % maxRuns < maxRuns / 2) {
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 15, 16776960, 1292528331);
			Rasterizer2.fillCircleAlpha(regionScreenX, regionScreenZ, 7, 16777215, -1449513417);
		}
	}

	/**
	 * Walls first, then scene sprites, for one tile.
	 */
	void renderTileCell(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, ItemSprite[] modeloverlaysprites) {
		this.drawWalls(x, y, data, 571617227);
		this.renderObjectTextures(x, y, data, modeloverlaysprites, (byte)23);
	}

	/**
	 * Looks up the type's definition and builds label metrics for it.
	 */
	WorldMapLabelDefinition getLabelMetricsFor(int elementType) {
		return this.buildLabelMetrics(PointCodec.lookup(elementType, -839568866), -831793730);
	}

	/**
	 * Map-scene sprites for one tile. Only layers accepted by DataUtil.isInRange or
	 * Priority.matches count, and a mapSceneId of -1 means no sprite. The id indexes
	 * modeloverlaysprites directly, so an id at or past the array's length throws. dummy must not
	 * be 1.
	 */
	void renderObjectTextures(int x, int y, WorldMapSectionData data, ItemSprite[] modeloverlaysprites, byte dummy) {
		try {
			for(int l = 0; l < -2070049431 * data.tileCount; ++l) {
				if(dummy == 1) {
					throw new IllegalStateException();
				}

				WidgetRenderer[] layers = data.locations[l][x][y];
				if(layers != null) {
					if(dummy == 1) {
						throw new IllegalStateException();
					}

					if(0 == layers.length) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
					} else {
						for(int index = 0; index < layers.length; ++index) {
							WidgetRenderer layer = layers[index];
							// A layer that fails DataUtil.isInRange still counts when
							// Priority.matches accepts its type.
							if(!DataUtil.isInRange(layer.offsetX * -606265631, (byte)-41)) {
								if(dummy == 1) {
									throw new IllegalStateException();
								}

								if(!Priority.matches(-606265631 * layer.offsetX, (byte)32)) {
									continue;
								}
							}

							// The loc definition is loaded from the layer index.
							LocDefinition location = LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2110787285);
							if(-1499221133 * location.mapSceneId != -1) {
								if(dummy == 1) {
									throw new IllegalStateException();
								}

								if(46 != -1499221133 * location.mapSceneId) {
									if(dummy == 1) {
										throw new IllegalStateException();
									}

									// In 32-bit arithmetic 1555948830 is twice -1369509233, so the
									// sprite is scaled to two cells square from the cell's
									// top-left corner.
									if(-1499221133 * location.mapSceneId != 52) {
										modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), this.plane * 1555948830, 1555948830 * this.plane);
										continue;
									}

									if(dummy == 1) {
										throw new IllegalStateException();
									}
								}

								// mapscene ids 46 and 52 are drawn one pixel larger
								modeloverlaysprites[-1499221133 * location.mapSceneId].drawScaled(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane), 1555948830 * this.plane + 1, 1555948830 * this.plane + 1);
							}
						}
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ao(" + ')');
		}
	}

	/**
	 * Looks up the type's definition and builds label metrics for it.
	 */
	WorldMapLabelDefinition findLabelMetrics(int elementType) {
		return this.buildLabelMetrics(PointCodec.lookup(elementType, -1065007232), -831793730);
	}

	/**
	 * Draws the sprite anchored by the definition's alignments, as drawMapIcon does.
	 */
	void drawMapIconAt(MapElementDefinition mapElementDefinition, int screenX, int screenY) {
		Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
		if(cachedGraphicsDefinition != null) {
			cachedGraphicsDefinition.drawAt(this.horizontalOffset(cachedGraphicsDefinition, mapElementDefinition.type, (byte)-18) + screenX, screenY + this.verticalOffset(cachedGraphicsDefinition, mapElementDefinition.layerType, 2097559770));
		}
	}

	/**
	 * Same label drawing as drawElementLabel without the dummy check: centred box, opaque text,
	 * skipped below the font's scale threshold.
	 */
	void drawLabel(WorldMapIcon2 icon, MapElementDefinition mapElementDefinition, int regionScreenX, int regionScreenZ, float scale) {
		WorldMapLabelDefinition labelmetrics = icon.getBounds(-843293646);
		if(null == labelmetrics) {
			return;
		}

		if(!labelmetrics.font.isAboveThreshold(scale, 1752991834)) {
			return;
		}

		BaseFont font = (BaseFont)this.fonts.get(labelmetrics.font);
		font.drawLines(labelmetrics.text, regionScreenX - labelmetrics.worldX * 265924559 / 2, regionScreenZ, labelmetrics.worldX * 265924559, labelmetrics.worldY * -2136908715, -16777216 | mapElementDefinition.iconSize * -1782190655, 0, 1, 0, font.ascent / 2);
	}

	/**
	 * Positions static icons as layoutAreaElements does and draws those whose type is not in the
	 * set.
	 */
	void layoutStaticElements(int x, int y, HashSet visibleElements, int size) {
		float scale = (float)size / 64.0F;

		for(WorldMapIcon2 element : (List<WorldMapIcon2>)this.staticElements) {
			if(!element.isValid(-1652474517)) {
				continue;
			}

			int offsetX = element.extraCoord.x * 1492035379 % 64;
			int offsetZ = element.extraCoord.y * 1884235445 % 64;
			element.centerX = -1688680865 * (int)((float)x + (float)offsetX * scale);
			element.centerY = (int)((float)(63 - offsetZ) * scale + (float)y) * 945435753;
			if(visibleElements.contains(element.fetchType((byte)65))) {
				continue;
			}

			this.drawElement(element, element.centerX * 1707677087, element.centerY * 2107546585, scale, 2071177411);
		}
	}

	/**
	 * Same mapping as horizontalOffset: 0 centres, 2 keeps the left edge, others use the right
	 * edge.
	 */
	int horizontalOffsetOf(Sprite world, HorizontalAlignment alignment) {
		switch(1640852387 * alignment.index) {
			case 0:
				return -world.width / 2;
			case 2:
				return 0;
			default:
				return -world.width;
		}
	}

	/**
	 * Same mapping as verticalOffset: 0 keeps the top, 2 centres, others use the bottom.
	 */
	int verticalOffsetOf(Sprite world, VerticalAlignment alignment) {
		switch(1881852725 * alignment.index) {
			case 0:
				return 0;
			case 2:
				return -world.height / 2;
			default:
				return -world.height;
		}
	}

	int verticalOffsetAlt(Sprite world, VerticalAlignment alignment) {
		switch(1364326780 * alignment.value) {
			case 0:
				return 0;
			case 2:
				return -world.height / 2;
			default:
				return -world.height;
		}
	}

	/**
	 * Colours level 0 of one tile. No underlay and no overlay gives the ambient fill; an underlay
	 * with shape 0 gives a flat underlay fill; otherwise the overlay colour is filled, or masked
	 * over the underlay colour by shape and rotation. dummy must be negative.
	 */
	void renderGroundTile(int x, int y, WorldMapSectionData data, WorldMapMaskCache worldMapMaskCache, SpriteTile sprites, byte dummy) {
		try {
			// Both ids are stored plus one, so a stored 0 becomes -1 and means none.
			int overlayId = data.overlayIds[0][x][y] - 1;
			int underlayId = data.underlayIds[0][x][y] - 1;
			if(-1 == overlayId) {
				if(dummy >= 0) {
					throw new IllegalStateException();
				}

				if(underlayId == -1) {
					if(dummy >= 0) {
						return;
					}

					Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, -1369509233 * this.plane, -1507079313 * this.ambientColor);
				}
			}

			int underlayColor = 16711935;
			if(underlayId != -1) {
				if(dummy >= 0) {
					throw new IllegalStateException();
				}

				underlayColor = WebLauncher.itemColor(underlayId, -1507079313 * this.ambientColor, 1181492300);
			}

			if(underlayId > -1) {
				if(dummy >= 0) {
					throw new IllegalStateException();
				}

				// Shape 0 is a full-cell underlay, so the overlay colour is not needed and the
				// method returns.
				if(0 == data.shapeTypes[0][x][y]) {
					if(dummy >= 0) {
						throw new IllegalStateException();
					}

					Rasterizer2.fillRectangle(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), -1369509233 * this.plane, this.plane * -1369509233, underlayColor);
					return;
				}
			}

			// Overlay colour comes from the colour table, or is the ambient colour when the raw
			// overlay id is 0.
			int colour = this.getTileColor(x, y, data, sprites, -12664889);
			if(-1 == underlayId) {
				if(dummy >= 0) {
					return;
				}

				Rasterizer2.fillRectangle(-1369509233 * this.plane * x, -1369509233 * this.plane * (63 - y), -1369509233 * this.plane, this.plane * -1369509233, colour);
				return;
			}

			// Other shapes mask the overlay colour over the underlay colour using the tile's shape
			// and rotation.
			worldMapMaskCache.drawMaskedChecked(x * (this.plane * -1369509233), (63 - y) * (-1369509233 * this.plane), colour, underlayColor, this.plane * -1369509233, this.plane * -1369509233, data.shapeTypes[0][x][y], data.rotations[0][x][y], 1489701215);
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ac(" + ')');
		}
	}

	/**
	 * Same colour choice as getTileColor.
	 */
	int getTileColorD(int x, int y, WorldMapSectionData data, SpriteTile sprites) {
		return data.overlayIds[0][x][y] == 0?this.ambientColor * -1507079313:sprites.getPixelAt(x, y, 28322722);
	}

	/**
	 * Looks up the type's definition and builds label metrics for it.
	 */
	WorldMapLabelDefinition labelMetricsFor(int elementType) {
		return this.buildLabelMetrics(PointCodec.lookup(elementType, -827406354), -831793730);
	}

	/**
	 * Same metrics as buildLabelMetrics without the dummy check: a size level chosen by padding,
	 * width of the widest line and height of half the ascent times the line count.
	 */
	WorldMapLabelDefinition createLabelMetrics(MapElementDefinition element) {
		if(element.label != null && this.fonts != null && this.fonts.get(LabelSizeLevel.LARGE) != null) {
			int size = -2142550135 * element.iconIndex;
			LabelSizeLevel chosenSize = null;
			LabelSizeLevel[] sizes = new LabelSizeLevel[] {LabelSizeLevel.SMALL, LabelSizeLevel.MEDIUM, LabelSizeLevel.LARGE};

			for(int i = 0; i < sizes.length; ++i) {
				LabelSizeLevel s = sizes[i];
				if(size == -1296221673 * s.padding) {
					chosenSize = s;
					break;
				}
			}

			if(null == chosenSize) {
				return null;
			}

			BaseFont font = (BaseFont)this.fonts.get(chosenSize);
			if(null == font) {
				return null;
			}

			String[] chunked = new String[font.lineCount(element.label, 1000000)];
			font.splitLines(element.label, null, chunked);
			int totalTextHeight = font.ascent * chunked.length / 2;
			int totalTextWidth = 0;

			for(int index = 0; index < chunked.length; ++index) {
				int chunkWidth = font.measureWidth(chunked[index]);
				if(chunkWidth > totalTextWidth) {
					totalTextWidth = chunkWidth;
				}
			}

			return new WorldMapLabelDefinition(element.label, totalTextWidth, totalTextHeight, chosenSize);
		}
		return null;
	}

	/**
	 * Same metrics as createLabelMetrics.
	 */
	WorldMapLabelDefinition createLabelMetricsB(MapElementDefinition element) {
		if(element.label != null && this.fonts != null && this.fonts.get(LabelSizeLevel.LARGE) != null) {
			int size = -2142550135 * element.iconIndex;
			LabelSizeLevel chosenSize = null;
			LabelSizeLevel[] sizes = new LabelSizeLevel[] {LabelSizeLevel.SMALL, LabelSizeLevel.MEDIUM, LabelSizeLevel.LARGE};

			for(int i = 0; i < sizes.length; ++i) {
				LabelSizeLevel s = sizes[i];
				if(size == -1296221673 * s.padding) {
					chosenSize = s;
					break;
				}
			}

			if(null == chosenSize) {
				return null;
			}

			BaseFont font = (BaseFont)this.fonts.get(chosenSize);
			if(null == font) {
				return null;
			}

			String[] chunked = new String[font.lineCount(element.label, 1000000)];
			font.splitLines(element.label, null, chunked);
			int totalTextHeight = font.ascent * chunked.length / 2;
			int totalTextWidth = 0;

			for(int index = 0; index < chunked.length; ++index) {
				int chunkWidth = font.measureWidth(chunked[index]);
				if(chunkWidth > totalTextWidth) {
					totalTextWidth = chunkWidth;
				}
			}

			return new WorldMapLabelDefinition(element.label, totalTextWidth, totalTextHeight, chosenSize);
		}
		return null;
	}

	/**
	 * Same result as getElementsInRect: valid tile icons, then valid static icons, containing the
	 * point.
	 */
	List getElementsInRectB(int minX, int minZ, int size, int maxX, int maxZ) {
		LinkedList elements = new LinkedList();
		if(maxX >= minX && maxZ >= minZ) {
			if(maxX < minX + size && maxZ < size + minZ) {
				for(WorldMapIcon2 element : (Collection<WorldMapIcon2>)this.elements.values()) {
					if(element.isValid(-1652474517) && element.isInsideEither(maxX, maxZ, (byte)0)) {
						elements.add(element);
					}
				}

				for(WorldMapIcon2 element : (List<WorldMapIcon2>)this.staticElements) {
					if(element.isValid(-1652474517) && element.isInsideEither(maxX, maxZ, (byte)0)) {
						elements.add(element);
					}
				}

				return elements;
			}
			return elements;
		}
		return elements;
	}

	/**
	 * Draws the sprite anchored by the definition's horizontal and vertical alignments. A missing
	 * sprite draws nothing.
	 */
	void drawIconAt(MapElementDefinition mapElementDefinition, int screenX, int screenY, byte dummy) {
		try {
			Sprite cachedGraphicsDefinition = mapElementDefinition.getSpriteFor(false, -1473839283);
			if(cachedGraphicsDefinition != null) {
				cachedGraphicsDefinition.drawAt(this.horizontalOffset(cachedGraphicsDefinition, mapElementDefinition.type, (byte)-3) + screenX, screenY + this.verticalOffset(cachedGraphicsDefinition, mapElementDefinition.layerType, 2089915000));
			}
		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.am(" + ')');
		}
	}

	/**
	 * Draws wall lines for one tile on every level. Walls on interactive locs use the red colour
	 * and others the gray. dummy must be 571617227.
	 */
	void drawWalls(int x, int y, WorldMapSectionData data, int dummy) {
		try {
			for(int l = 0; l < data.tileCount * -2070049431; ++l) {
				if(dummy != 571617227) {
					throw new IllegalStateException();
				}

				WidgetRenderer[] layers = data.locations[l][x][y];
				if(layers != null) {
					if(dummy != 571617227) {
						throw new IllegalStateException();
					}

					if(0 == layers.length) {
						if(dummy != 571617227) {
							throw new IllegalStateException();
						}
					} else {
						for(int index = 0; index < layers.length; ++index) {
							if(dummy != 571617227) {
								throw new IllegalStateException();
							}

							WidgetRenderer layer = layers[index];
							// Only loc types accepted by QueuedTask.isInRange are drawn as walls;
							// others are left to renderObjectTextures.
							if(QueuedTask.isInRange(layer.offsetX * -606265631, (byte)-1)) {
								if(dummy != 571617227) {
									throw new IllegalStateException();
								}

								int wallColor;
								// A non-zero interactType selects the colorRed value, otherwise
								// colorGray.
								if(0 != 1219976399 * LocDefinitionLoader.load(-1849692139 * layer.layerIndex, 2037529103).interactType) {
									if(dummy != 571617227) {
										throw new IllegalStateException();
									}
									wallColor = -3407872;
								} else {
									wallColor = -3355444;
								}

								// A straight wall: one edge chosen by the layer's rotation.
								if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_0.typeId) {
									if(dummy != 571617227) {
										return;
									}
									this.drawWallSegment(x, y, 334735629 * layer.offsetY, wallColor, (short)-17308);
								}

								// A corner: the gray edge at the rotation plus the coloured edge
								// at the next rotation; rotation 3 pairs the bottom edge with the
								// left edge, since 4 % 4 is 0.
								if(layer.offsetX * -606265631 == MapDecorationType.ICON_TYPE_2.typeId * 857911705) {
									if(dummy != 571617227) {
										return;
									}
									this.drawWallSegment(x, y, 334735629 * layer.offsetY, -3355444, (short)-6215);
									this.drawWallSegment(x, y, 1 + layer.offsetY * 334735629, wallColor, (short)-3719);
								}

								// A single pixel in one corner of the cell: 0 top-left, 1
								// top-right, 2 bottom-right, 3 bottom-left.
								if(-606265631 * layer.offsetX == 857911705 * MapDecorationType.ICON_TYPE_3.typeId) {
									if(dummy != 571617227) {
										throw new IllegalStateException();
									}

									if(0 == layer.offsetY * 334735629) {
										Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), 1, wallColor);
									}

									if(1 == layer.offsetY * 334735629) {
										if(dummy != 571617227) {
											throw new IllegalStateException();
										}
										Rasterizer2.drawHorizontalLine(x * (this.plane * -1369509233) + -1369509233 * this.plane - 1, (63 - y) * (this.plane * -1369509233), 1, wallColor);
									}

									if(2 == 334735629 * layer.offsetY) {
										if(dummy != 571617227) {
											throw new IllegalStateException();
										}
										Rasterizer2.drawHorizontalLine(this.plane * -1369509233 * x + this.plane * -1369509233 - 1, (63 - y) * (this.plane * -1369509233) + -1369509233 * this.plane - 1, 1, wallColor);
									}

									if(334735629 * layer.offsetY == 3) {
										Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), (63 - y) * (this.plane * -1369509233) + this.plane * -1369509233 - 1, 1, wallColor);
									}
								}

								// A diagonal of one-pixel steps across the cell. Even rotations
								// run from bottom-left to top-right; with cell width 4 at tile (0,
								// 63) the pixels are (0,3), (1,2), (2,1), (3,0). Odd rotations run
								// from top-left to bottom-right.
								if(layer.offsetX * -606265631 == MapDecorationType.ICON_TYPE_9.typeId * 857911705) {
									if(dummy != 571617227) {
										throw new IllegalStateException();
									}

									if(0 == 334735629 * layer.offsetY % 2) {
										if(dummy != 571617227) {
											throw new IllegalStateException();
										}

										for(int step = 0; step < -1369509233 * this.plane; ++step) {
											if(dummy != 571617227) {
												return;
											}
											Rasterizer2.drawHorizontalLine(step + x * (this.plane * -1369509233), this.plane * -1369509233 * (64 - y) - 1 - step, 1, wallColor);
										}
									} else {
										for(int step = 0; step < -1369509233 * this.plane; ++step) {
											if(dummy != 571617227) {
												throw new IllegalStateException();
											}
											Rasterizer2.drawHorizontalLine(step + x * (this.plane * -1369509233), step + (63 - y) * (this.plane * -1369509233), 1, wallColor);
										}
									}
								}
							}
						}
					}
				}
			}

		} catch(RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.aa(" + ')');
		}
	}

	/**
	 * Same edges as drawWallSegment without the dummy check: 0 left, 1 top, 2 right, 3 bottom; a
	 * negative rot draws nothing.
	 */
	void drawWallEdgeB(int x, int y, int rot, int color) {
		int rot2 = rot % 4;
		if(0 == rot2) {
			Rasterizer2.drawVerticalLine(x * (-1369509233 * this.plane), -1369509233 * this.plane * (63 - y), this.plane * -1369509233, color);
		}

		if(rot2 == 1) {
			Rasterizer2.drawHorizontalLine(x * (-1369509233 * this.plane), (63 - y) * (-1369509233 * this.plane), this.plane * -1369509233, color);
		}

		if(2 == rot2) {
			Rasterizer2.drawVerticalLine(this.plane * -1369509233 * x + -1369509233 * this.plane - 1, this.plane * -1369509233 * (63 - y), -1369509233 * this.plane, color);
		}

		if(3 == rot2) {
			Rasterizer2.drawHorizontalLine(-1369509233 * this.plane * x, this.plane * -1369509233 + this.plane * -1369509233 * (63 - y) - 1, -1369509233 * this.plane, color);
		}

	}

	/**
	 * Same resets as markAreasDirty.
	 */
	void markAreasStale() {
		if(null != this.singleArea) {
			this.singleArea.resetAll(-1544017976);
		} else {
			Iterator iterator = this.areas.iterator();

			while(iterator.hasNext()) {
				WorldMapRegion2 area = (WorldMapRegion2)iterator.next();
				area.resetAll(-1193533582);
			}
		}

	}

	/**
	 * Builds one sprite per entry from the shared SpriteLoader2 arrays, looking every pixel up in
	 * the palette. SpriteLoader2.clearCaches runs only after every sprite has been built from those
	 * arrays. dummy must be below -575082193.
	 */
	static Sprite[] loadSprites(int dummy) {
		try {
			Sprite[] sprites = new Sprite[SpriteLoader2.count * -1853843341];

			for(int i = 0; i < -1853843341 * SpriteLoader2.count; ++i) {
				if(dummy >= -575082193) {
					throw new IllegalStateException();
				}

				Sprite s = sprites[i] = new Sprite();
				s.canvasWidth = 432701269 * SpriteLoader2.canvasWidth;
				s.canvasHeight = 596356767 * SpriteLoader2.canvasHeight;
				s.offsetX = IndexComparator.indexes[i];
				s.offsetY = PackedStringCodec.indexTable[i];
				s.width = SpriteLoader2.widths[i];
				s.height = RegionUtil.regionFlags[i];
				// The palette-index array holds width times height entries, read row by row.
				int len = s.height * s.width;
				byte[] indices = SpriteLoader2.pixelData[i];
				s.pixels = new int[len];

				for(int o = 0; o < len; ++o) {
					if(dummy >= -575082193) {
						throw new IllegalStateException();
					}

					// Masking with 255 makes the signed byte an index from 0 to 255; the byte -1
					// reads palette entry 255.
					s.pixels[o] = SpriteLoader2.palette[indices[o] & 255];
				}
			}

			SpriteLoader2.clearCaches();
			return sprites;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "jc.ai(" + ')');
		}
	}

	/**
	 * Returns the list from icons(), a new list holding static icons followed by tile icons.
	 */
	public Collection getMapIcons() {
		return this.icons();
	}

    /**
     * Delegates to getAllElements, so the region's own collections stay unchanged.
     */
    public List icons() {
		return this.getAllElements((byte)-4);
    }
}
