/*
 * Holds one pending spawn record as a DoublyLinkedNode, with a five-bit flag word kept in encoded
 * form, and also hosts two static client helpers. Each flag setter stores its argument multiplied
 * by -902241727, and each bit test multiplies the stored word by -2057818687 before masking, so
 * flags should be written only through these setters if the tests are to read them back.
 * drawWidgetsIfEnabled draws widgets only when client.lowCpu is off. clearCaches empties or resets
 * a long run of definition caches and archive stores, and magicWord can stop it partway.
 */
package unnamed;

import java.awt.Font;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawnState extends DoublyLinkedNode implements RSPendingSpawn {

	int spawnX;

	int spawnLevel = 1256078957;

	int spawnY;

	int spawnRotation2;

	int spawnTypeA;

	int spawnTypeB;

	int spawnGroup;

	int spawnHeight;

	int spawnWidth;

	int spawnDepth;

	/**
	 * Covers bits 0 to 4, the same indices the bit tests accept.
	 */
	static final int FLAG_MASK = 31;

	// Stored encoded; reads and writes go through the multipliers below.
	int flags = 2095277535;

	int flagsExtra = 0;

	int spawnOffsetX;

	int spawnOffsetY;

	/** The animation the loc plays once it is put back; stored multiplied by 8431551. */
	int tag;

	static ItemSprite spawnSprite;

	static Font spawnFont;

	static int spawnCounter;

	static final int MAX_SPAWN_TYPE = 3;

	PendingSpawnState() {
	}

	/**
	 * Passes the first eight arguments to client.copy$drawWidgets with a fixed final argument;
	 * dummy is not passed on, and nothing is drawn while client.lowCpu is set.
	 */
	final static void drawWidgetsIfEnabled(int x, int y, int width, int height, int scrollX, int scrollY, int x2, int y2, int dummy) {
		if (!client.lowCpu) {
			client.copy$drawWidgets(x, y, width, height, scrollX, scrollY, x2, y2, 2068160193);
		}
	}

	/**
	 * An index outside 0 to 4 returns true without reading the word. For an index in range, a
	 * dummy of 1 or more throws IllegalStateException, which the catch then wraps. Example: if the
	 * stored word reads back as 5 (binary 101), index 2 gives true and index 1 gives false.
	 */
	boolean isFlagSet(int flagShift, byte dummy) {
		try {
			if (flagShift >= 0) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				if (flagShift <= 4) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					return 0 != (this.flags * -2057818687 & 1 << flagShift);
				}
			}
			return true;
		} catch (RuntimeException e) {
			// Any RuntimeException, including the IllegalStateException above, goes to
			// ExceptionWrapper.wrap with a label, and the result is thrown.
			throw ExceptionWrapper.wrap(e, "dy.ad(" + ')');
		}
	}

	/**
	 * Uses the same encoding as setFlagsPadded and setFlagsRaw; the three setters differ only in
	 * signature and in setFlagsPadded's exception wrapping.
	 */
	void setFlags(int flags) {
		this.flags = -902241727 * flags;
	}

	/**
	 * Runs the same test as isFlagSet without the dummy check or the exception wrapping; a
	 * negative index or one above 4 returns true.
	 */
	boolean isBitSet(int flagIndex) {
		if (flagIndex < 0 || flagIndex > 4) {
			return true;
		}
		return 0 != (this.flags * -2057818687 & 1 << flagIndex);
	}

	/**
	 * Behaves the same as isBitSet.
	 */
	boolean isBitSetAlt(int flagIndex) {
		if (flagIndex < 0 || flagIndex > 4) {
			return true;
		}
		return 0 != (this.flags * -2057818687 & 1 << flagIndex);
	}

	/**
	 * The second argument is not read; only flags is stored.
	 */
	void setFlagsPadded(int flags, int flag2) {
		try {
			this.flags = flags * -902241727;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dy.aq(" + ')');
		}
	}

	void setFlagsRaw(int flags) {
		this.flags = flags * -902241727;
	}

	/**
	 * Runs top to bottom, clearing caches and resetting stores as it goes, so anything already
	 * cleared stays cleared if a later guard throws or returns. magicWord matters only at the
	 * guarded steps, and each of those is reached only when its store is non-null. With magicWord
	 * at or above 1398426167, the first such step either throws IllegalStateException or returns,
	 * depending on the step.
	 */
	static final void clearCaches(int magicWord) {
		try {
			CharUtils.cache.clearAll();
			EnumDefinition.flush((byte) -78);
			ProtocolUtil.flush((byte) 0);
			InvDefinition.clearCache();
			DbTableDefinition.cache.clearAll();
			EnumDefinition.cache.clearAll();
			FloorOverlayDefinition.cache.clearAll();
			FloorUnderlay.cache.clearAll();
			HealthBarDefinition.cache.clearAll();
			HealthBarDefinition.cacheB.clearAll();
			HitSplatDefinition.cache.clearAll();
			HitSplatDefinition.spriteCache.clearAll();
			HitSplatDefinition.fontCache.clearAll();
			ScriptRunner3.cache.clearAll();
			KitDefinition.kitCache.clearAll();
			ObjectStore.flushCaches(-855787089);
			CacheResetHandler.resetAllCaches(-1370649268);
			RestQueryTask.releaseResources(1336305230);
			TileType.requestReload(-1146245297);
			CacheTableC.cache.clearAll();
			CacheTableC.cacheB.clearAll();
			GameState.cache.clearAll();
			GameState.pool.clearAll();
			GameState.iconCache.clearAll();
			ParamDefinition.cache.clearAll();
			LabelHolder.cache.clearAll();
			LabelHolder.cacheB.clearAll();
			LabelHolder.cacheC.clearAll();
			WorldMapRenderer.flushStaticCaches(164445459);
			DbTableDefinition.cache.clearAll();
			BoundsCodec.flushCache((byte) -33);
			// Every call before this point runs whatever magicWord is; from here on, each null
			// store is skipped.
			if (ScriptRunner3.runtimeState != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				ScriptRunner3.runtimeState.clearCache((short) 156);
			}
			if (PlayerType.typeCache != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				PlayerType.typeCache.clearCache((short) 6932);
			}
			Util.cache.clear();
			DefinitionLoader2.definitionCache.clearAll();
			DefinitionLoader.clearCache((byte) 4);
			PlayerStateUtil.cache.clearAll();
			AbstractSocketStream.ensureOpen(-1904461334);
			DefinitionLoader.cache.clearAll();
			MapRegionLoader.regionCache.clearAll();
			Priority.refresh((byte) 121);
			MapOverlayLoader.cache.clearAll();
			client.groupCache.clearAll();
			DbRow.cache.clearAll();
			ScheduledTask.reset((byte) 93);
			if (null != Mode.renderer) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				Mode.renderer.clearCaches((short) -8377);
			}
			if (CameraMath2.textureLoader != null) {
				if (magicWord >= 1398426167) {
					// This guard returns instead of throwing, so the remaining resets are skipped
					// and no error reaches the caller.
					return;
				}
				CameraMath2.textureLoader.reset((byte) 48);
			}
			ScriptArgs.cache.clearAll();
			ExtraArchives.archive.reset((byte) -44);
			if (ScriptRunner2.scriptState != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				ScriptRunner2.scriptState.reset((byte) -68);
			}
			if (ColorTable.skeletons != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				ColorTable.skeletons.reset((byte) -16);
			}
			if (null != WorldMapRegion3.worldMapCache) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				WorldMapRegion3.worldMapCache.reset((byte) -100);
			}
			if (ArchiveProvider.cacheGroup != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				ArchiveProvider.cacheGroup.reset((byte) -44);
			}
			// This reset, and those for CharValidator, CacheTableX, VolumeSync and PackedStringCodec,
			// run whatever magicWord is.
			if (RouteOptionStrategy.routeCache != null) {
				RouteOptionStrategy.routeCache.reset((byte) -36);
			}
			if (null != WorldMapSectionData.cacheLoader) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				WorldMapSectionData.cacheLoader.reset((byte) -28);
			}
			if (null != CameraSettings.settings) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				CameraSettings.settings.reset((byte) -5);
			}
			if (ChatMessageList.archive != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				ChatMessageList.archive.reset((byte) -59);
			}
			if (LoginFireAnimation.sharedHolder != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				LoginFireAnimation.sharedHolder.reset((byte) -79);
			}
			if (CacheTableQ.holder != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				CacheTableQ.holder.reset((byte) -34);
			}
			if (null != Matrix4.helper) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				Matrix4.helper.reset((byte) -108);
			}
			if (null != ResourceDownloader.lastGroup) {
				if (magicWord >= 1398426167) {
					return;
				}
				ResourceDownloader.lastGroup.reset((byte) -78);
			}
			if (null != ArchiveRegistry.mapsArchive) {
				if (magicWord >= 1398426167) {
					return;
				}
				ArchiveRegistry.mapsArchive.reset((byte) -126);
			}
			if (MapOverlayLoader.holder != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				MapOverlayLoader.holder.reset((byte) -55);
			}
			if (null != WorldMapSectionKind.sharedStore) {
				if (magicWord >= 1398426167) {
					return;
				}
				WorldMapSectionKind.sharedStore.reset((byte) -45);
			}
			if (CharValidator.dataStore != null) {
				CharValidator.dataStore.reset((byte) -45);
			}
			if (AsyncLoader.archive != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				AsyncLoader.archive.reset((byte) -95);
			}
			if (null != DefinitionLoader2.resourceHandle) {
				if (magicWord >= 1398426167) {
					return;
				}
				DefinitionLoader2.resourceHandle.reset((byte) -39);
			}
			if (SignedDirection.ownerStore != null) {
				if (magicWord >= 1398426167) {
					throw new IllegalStateException();
				}
				SignedDirection.ownerStore.reset((byte) -45);
			}
			if (CacheTableX.worldMapGround != null) {
				CacheTableX.worldMapGround.reset((byte) -29);
			}
			if (VolumeSync.cache != null) {
				VolumeSync.cache.reset((byte) -118);
			}
			if (PackedStringCodec.cacheFrame != null) {
				PackedStringCodec.cacheFrame.reset((byte) -68);
			}
		} catch (RuntimeException e) {
			// Exceptions from any clear or reset, and the guards' IllegalStateException, leave
			// through ExceptionWrapper.wrap.
			throw ExceptionWrapper.wrap(e, "dy.ii(" + ')');
		}
	}

}
