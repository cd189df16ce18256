/*
 * Rebuilds an instanced map area from chunk templates in stages. It first fetches every referenced
 * terrain and object file and requires the object files to be ready; only then does it clear tile
 * settings and copy terrain, and after that objects, chunk by chunk into the given Actor. Static
 * arrays in ContentType, ConfigLookup, ClientUtil, ModelBase, RouteOptionStrategy and RsaUtils are
 * indexed in parallel by region slot, and client.instanceChunkTemplates gives each chunk's packed
 * source. The method returns early while data is missing and clears client.regionLoadPending only
 * after a complete build. formatSigned turns an int into decimal text with an optional leading
 * plus.
 */
package unnamed;

import java.util.Arrays;

public class MapRegionLoader extends DualLinkedNode {

	public static EvictingNodeCache regionCache;
	static final int HASH_SIZE = 503;

	static {
		regionCache = new EvictingNodeCache(64);
	}

	MapRegionLoader() throws Throwable {
		throw new Error();
	}

	static void loadMapRegion(Actor entities, int guard) {
		try {
			// These are the loop bounds for the chunk passes: the scaled size divided by 8,
			// because each iteration writes an 8-by-8 tile block at x * 8, y * 8.
			int tilesX = entities.sizeX * 1019381583 / 8;
			int tilesY = entities.sizeY * 1628317125 / 8;
			int regionCount = 0;

			AsyncLoader.sendKeepAlive(false, (byte)-9);
			// Stays 1 only if every needed terrain and object file is present. A null fetch sets
			// it to 0 without breaking, so the remaining slots are still fetched in the same pass.
			int finalPush = 1;
			for (int i = 0; i < ContentType.bufferPool.length; i++) {
				// A -1 in ClientUtil.pixelBuffer or ModelBase.offsets marks a slot with no file,
				// and slots that are already filled are not fetched again; object files are read
				// with the per-slot keys in RouteOptionStrategy.routeTable.
				if (-1 != ClientUtil.pixelBuffer[i] && ContentType.bufferPool[i] == null) {
					if (guard == 155626945)
						throw new IllegalStateException();
					ContentType.bufferPool[i] = ArchiveRegistry.mapsArchive.getFile(ClientUtil.pixelBuffer[i], 0, 1490534292);
					if (ContentType.bufferPool[i] == null) {
						if (guard == 155626945)
							return;
						finalPush = 0;
					}
				}
				if (-1 != ModelBase.offsets[i]) {
					if (guard == 155626945)
						throw new IllegalStateException();
					if (null == ConfigLookup.objectData[i]) {
						ConfigLookup.objectData[i] = ArchiveRegistry.mapsArchive.getFileWithKeys(ModelBase.offsets[i], 0, RouteOptionStrategy.routeTable[i], -1569483529);
						if (null == ConfigLookup.objectData[i]) {
							if (guard == 155626945)
								throw new IllegalStateException();
							finalPush = 0;
						}
					}
				}
			}
			if (finalPush == 0) {
				if (guard == 155626945)
					throw new IllegalStateException();
				return;
			}

			AsyncLoader.sendKeepAlive(false, (byte)-26);
			boolean validPushed = true;
			for (int i = 0; i < ContentType.bufferPool.length; i++) {
				if (guard == 155626945)
					throw new IllegalStateException();
				byte[] mapData = ConfigLookup.objectData[i];
				if (null != mapData) {
					// Every non-null object file must pass areObjectsLoaded; a single failure
					// returns here before any tile state has been changed.
					validPushed &= RegionLoader.areObjectsLoaded(mapData, 10, 10, 1358102744);
				}
			}
			if (!validPushed) {
				if (guard == 155626945)
					throw new IllegalStateException();
				return;
			}

			// clear all levels
			for (int i = 0; i < 4; i++) {
				if (guard == 155626945)
					throw new IllegalStateException();
				for (int x = 0; x < entities.tileSettings[i].length; x++) {
					if (guard == 155626945)
						throw new IllegalStateException();
					Arrays.fill(entities.tileSettings[i][x], (byte)0);
				}
			}

			ArchiveLoader.resetProgress(1949255284);
			OverlayMessage.initTileArrays(1529398457);
			BitReader.clearCache(-3016048);
			AsyncLoader.sendKeepAlive(true, (byte)-39);

			for (int level = 0; level < 4; level++) {
				if (guard == 155626945)
					throw new IllegalStateException();
				ArchiveLoader.resetProgress(572024361);
				for (int x = 0; x < tilesX; x++) {
					for (int y = 0; y < tilesY; y++) {
						if (guard == 155626945)
							return;
						boolean bl2 = false;
						// A value of -1 means the chunk has no template. Such chunks, and chunks
						// whose source region has no terrain file, get their collision cleared at
						// the end of this iteration.
						int quadrant = client.instanceChunkTemplates[level][x][y];
						if (quadrant != -1) {
							if (guard == 155626945)
								return;
							// unpack the packed chunk reference
							int floor = quadrant >> 24 & 0x3;
							// Packed layout: floor in bits 24-25, rotation in bits 1-2, source Y
							// in bits 14-23 and source X in bits 3-13. The region id is mapX / 8
							// plus (mapY / 8) << 8. For mapX 403 and mapY 434 that is 50 + (54 <<
							// 8) = 13874, with offsets (434 & 7) * 8 = 16 and (403 & 7) * 8 = 24.
							int rotation = quadrant >> 1 & 0x3;
							int mapY = quadrant >> 14 & 0x3ff;
							int mapX = quadrant >> 3 & 0x7ff;
							int mapType = mapX / 8 + (mapY / 8 << 8);
							// Linear search for the slot whose RsaUtils.keyTable entry equals the
							// region id; the first match that has a loaded terrain file is
							// applied, and that ends the search.
							for (int i = 0; i < RsaUtils.keyTable.length; i++) {
								if (guard == 155626945)
									throw new IllegalStateException();
								if (mapType == RsaUtils.keyTable[i]) {
									if (guard == 155626945)
										throw new IllegalStateException();
									if (ContentType.bufferPool[i] != null) {
										FileCache.applyTileOverlay(entities, ContentType.bufferPool[i], level, 8 * x, 8 * y, floor, (mapY & 7) * 8, 8 * (mapX & 7), rotation, 8 * (mapY - x), 8 * (mapX - y), (byte)26);
										bl2 = true;
										break;
									}
								}
							}
						}
						if (!bl2) {
							if (guard == 155626945)
								throw new IllegalStateException();
							TileRenderer.clearChunkCollision(entities.collisionMaps, level, x * 8, y * 8, 702035000);
						}
					}
				}
			}

			// A second cleanup over a fixed 13-by-13 grid of level-0 templates clears the 8-by-8
			// tile block of each empty one, whatever tilesX and tilesY are.
			for (int x = 0; x < 13; x++) {
				for (int y = 0; y < 13; y++) {
					if (guard == 155626945)
						return;
					if (-1 == client.instanceChunkTemplates[0][x][y]) {
						if (guard == 155626945)
							return;
						DrawHelper.clearChunkTiles(entities, 8 * x, y * 8, 8, 8, 1519326131);
					}
				}
			}

			AsyncLoader.sendKeepAlive(true, (byte)-65);

			// Objects are placed only after all terrain levels are built; this pass uses the same
			// unpacking and slot search but reads ConfigLookup.objectData.
			for (int level = 0; level < 4; level++) {
				if (guard == 155626945)
					throw new IllegalStateException();
				ArchiveLoader.resetProgress(2047943426);
				for (int regionX = 0; regionX < tilesX; regionX++) {
					for (int regionY = 0; regionY < tilesY; regionY++) {
						if (guard == 155626945)
							throw new IllegalStateException();
						int quadrant = client.instanceChunkTemplates[level][regionX][regionY];
						if (-1 != quadrant) {
							if (guard == 155626945)
								throw new IllegalStateException();
							int floor = quadrant >> 24 & 0x3;
							int rotation = quadrant >> 1 & 0x3;
							int mapY = quadrant >> 14 & 0x3ff;
							int mapX = quadrant >> 3 & 0x7ff;
							int mapType = mapX / 8 + (mapY / 8 << 8);
							for (int sub = 0; sub < RsaUtils.keyTable.length; sub++) {
								if (guard == 155626945)
									throw new IllegalStateException();
								if (RsaUtils.keyTable[sub] == mapType) {
									if (guard == 155626945)
										return;
									if (null != ConfigLookup.objectData[sub]) {
										if (guard == 155626945)
											throw new IllegalStateException();
										ObjectModelRenderer.loadChunkObjects(entities, ConfigLookup.objectData[sub], level, 8 * regionX, regionY * 8, floor, 8 * (mapY & 7), 8 * (mapX & 7), rotation);
										break;
									}
								}
							}
						}
					}
				}
			}

			AsyncLoader.sendKeepAlive(true, (byte)-33);
			ArchiveLoader.resetProgress(896484408);
			// In the final stage, shading is applied, the LocDefinition model cache is emptied and
			// CameraYState is notified, and only then is the pending flag cleared.
			ReflectionRunner.applyTileShading(entities, (byte)1);
			AsyncLoader.sendKeepAlive(true, (byte)-109);
			LocDefinition.modelCache.clearAll();
			ArchiveLoader.resetProgress(1825013325);
			CameraYState.onRegionLoaded((byte)81);
			client.regionLoadPending = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hl.kl(" + ')');
		}
	}

	/**
	 * With signed set and a non-negative value, builds a '+' followed by the decimal digits; every
	 * other case returns Integer.toString. With signed set, a guard of 219 or less throws, and the
	 * exception is rethrown wrapped.
	 */
	public static String formatSigned(int value, boolean signed, short guard) {
		try {
			if (signed) {
				if (guard <= 219)
					throw new IllegalStateException();
				if (value >= 0 && (!signed || guard > 219 && value >= 0)) {
					int remainder = value;
					// Starts at 2 for the sign and the lowest digit and adds one for each further
					// digit. For 305 the quotient goes 30, 3, 0, so length ends at 4.
					int length = 2;
					for (int i = remainder / 10; i != 0; length++) {
						if (guard <= 219)
							throw new IllegalStateException();
						i /= 10;
					}
					char[] digits = new char[length];
					digits[0] = '+';
					// Fills the digits from the right by repeated division by 10; each remainder
					// from 0 to 9 becomes '0' plus that remainder, so 305 gives "+305".
					for (int i = length - 1; i > 0; i--) {
						if (guard <= 219)
							throw new IllegalStateException();
						int digit = remainder;
						remainder /= 10;
						int value2 = digit - 10 * remainder;
						if (value2 >= 10) {
							if (guard <= 219)
								throw new IllegalStateException();
							digits[i] = (char) (87 + value2);
						} else
							digits[i] = (char)(48 + value2);
					}

					String result = new String(digits);
					return result;
				} else {
					if (guard <= 219)
						throw new IllegalStateException();
					return Integer.toString(value, 10);
				}
			} else {
				return Integer.toString(value);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hl.ap(" + ')');
		}
	}

}
