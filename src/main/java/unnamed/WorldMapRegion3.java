/*
 * Describes one world-map section read from a packet buffer: two unsigned shorts and four unsigned
 * bytes fill six int fields, and every check and coordinate mapping works from those fields. One
 * group of methods tests whether (x, y) falls in the 64-tile block named by baseX and maxX, and if
 * so shifts it by offsets built from the fields into a Coord. Another group tests x against the
 * range that starts at plane with length planeCount, and tests two further 64-tile block indices,
 * then returns the opposite shift as a two-element array. The area methods widen a WorldMapArea so
 * its bounds take in baseX and maxX. Two static helpers walk a scene's projectile list and decode
 * one terrain tile's opcodes into the scene's height, setting, overlay and underlay arrays.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapRegion3 implements WorldMapSectionSource, RSWorldMapSection1 {

	/**
	 * Compared with x >> 6 in isInside and used as the x bound the area methods widen to. Like
	 * every field here, it is held as a product with a constant and multiplied by another constant
	 * wherever it is read, so code that touches a field directly must apply the same constants.
	 */
	int baseX;

	/**
	 * Start of the x range accepted by containsTileFlags, and the first value of each Coord built
	 * here.
	 */
	int plane;

	/**
	 * Block index that containsTileFlags compares with y >> 6; it also feeds the x offset in the
	 * Coord methods.
	 */
	int baseY;

	/**
	 * Block index compared with level >> 6 in containsTileFlags; it also feeds the y offset in the
	 * Coord methods.
	 */
	int maxY;

	/**
	 * Length of the x range that starts at plane; an x equal to plane plus planeCount is already
	 * outside.
	 */
	int planeCount;

	/**
	 * Block index compared with y >> 6 in isInside, and the y bound the area methods widen to.
	 */
	int maxX;

	static CacheArchive worldMapCache;

	static final int DEGREES_IN_CIRCLE = 360;

	static final int PLANE_COUNT = 5;

	@Override
	public void setRegion(WorldMapArea worldMapArea, int guard) {
		try {
			// Each test widens one bound so the area reaches baseX or maxX; for example lowX 10
			// with baseX 8 becomes 8, while lowX 5 stays. The guard is checked only when a bound
			// is about to change, so a wrong guard throws only then.
			if (worldMapArea.lowX * -903805205 > this.baseX * 407425227) {
				if (guard != 1568670940) {
					throw new IllegalStateException();
				}

				worldMapArea.lowX = 1219143073 * this.baseX;
			}

			if (worldMapArea.highX * 1871336757 < 407425227 * this.baseX) {
				if (guard != 1568670940) {
					throw new IllegalStateException();
				}

				worldMapArea.highX = this.baseX * 923356671;
			}

			if (worldMapArea.lowY * -1361976443 > -1317582751 * this.maxX) {
				if (guard != 1568670940) {
					throw new IllegalStateException();
				}

				worldMapArea.lowY = 224543277 * this.maxX;
			}

			if (worldMapArea.highY * 380817895 < -1317582751 * this.maxX) {
				if (guard != 1568670940) {
					throw new IllegalStateException();
				}

				worldMapArea.highY = this.maxX * -461383049;
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard's IllegalStateException, is rethrown
			// through ExceptionWrapper.wrap with a short tag for this method.
			throw ExceptionWrapper.wrap(e, "kw.aq(" + ')');
		}
	}

	@Override
	public void setIcon(PacketBuffer buffer) {
		// The read order follows the packet layout of two unsigned shorts and then four unsigned
		// bytes; reordering these lines would shift every field.
		this.plane = buffer.readUnsignedShort(-2026924913) * 523603789;
		this.planeCount = buffer.readUnsignedShort(1603177546) * -1005906397;
		this.baseY = buffer.readUnsignedByte(-416384601) * 677390511;
		this.maxY = buffer.readUnsignedByte(-1533485563) * 1372153213;
		this.baseX = buffer.readUnsignedByte(-2044440220) * -58911517;
		this.maxX = buffer.readUnsignedByte(-1465571400) * 1625381793;
		// Called once all six fields are set; its body is empty, so it changes nothing.
		this.onLoaded((short) 5366);
	}

	@Override
	public boolean containsTileFlags(int x, int y, int level, byte guard) {
		try {
			// Accepts x in the half-open range from plane to plane plus planeCount, then requires
			// y >> 6 and level >> 6 to match baseY and maxY. For example, plane 3200 with
			// planeCount 64 accepts x 3200 through 3263. A guard of 0 throws as soon as x reaches
			// the lower bound, so the callers in this class pass nonzero bytes.
			if (x >= this.plane * 502415749) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				if (x < 502415749 * this.plane + this.planeCount * 1809402251) {
					if (y >> 6 == this.baseY * 1715220047) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						if (1345453013 * this.maxY == level >> 6) {
							if (guard == 0) {
								throw new IllegalStateException();
							}

							return true;
						}
					}

					return false;
				}

				if (guard == 0) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.ad(" + ')');
		}
	}

	@Override
	public void addRegion(WorldMapArea area) {
		// The same widening as setRegion, without the guard check.
		if (area.lowX * -903805205 > this.baseX * 407425227) {
			area.lowX = 1219143073 * this.baseX;
		}

		if (area.highX * 1871336757 < 407425227 * this.baseX) {
			area.highX = this.baseX * 923356671;
		}

		if (area.lowY * -1361976443 > -1317582751 * this.maxX) {
			area.lowY = 224543277 * this.maxX;
		}

		if (area.highY * 380817895 < -1317582751 * this.maxX) {
			area.highY = this.maxX * -461383049;
		}

	}

	WorldMapRegion3() {
	}

	@Override
	public Coord getSectionForTile(int x, int y, int guard) {
		try {
			// Returns null when (x, y) is outside the block; a guard of 796740286 or more throws
			// instead.
			if (!this.isInside(x, y, -1290359108)) {
				if (guard >= 796740286) {
					throw new IllegalStateException();
				}

				return null;
			}
			// Adds an offset formed from baseY minus one formed from baseX to x, and one from maxY
			// minus maxX to y; getTileFlags applies the same terms with opposite signs.
			int tileX = this.baseY * -1895066688 - (this.baseX * 305410752) + x;
			int tileY = y + (this.maxY * 209646912 - this.maxX * 1574049856);
			return new Coord(502415749 * this.plane, tileX, tileY);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.ap(" + ')');
		}
	}

	@Override
	public void setSprite(PacketBuffer buffer, int guard) {
		try {
			// Same six-field layout as setIcon, read in the same order.
			this.plane = buffer.readUnsignedShort(-1190442187) * 523603789;
			this.planeCount = buffer.readUnsignedShort(1008347547) * -1005906397;
			this.baseY = buffer.readUnsignedByte(-686669601) * 677390511;
			this.maxY = buffer.readUnsignedByte(-1648063494) * 1372153213;
			this.baseX = buffer.readUnsignedByte(-1059157310) * -58911517;
			this.maxX = buffer.readUnsignedByte(-1618535573) * 1625381793;
			this.onLoaded((short) 26437);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.an(" + ')');
		}
	}

	/**
	 * Post-decode hook called by all three readers; its body is empty.
	 */
	void onLoaded(short guard) {
		try {
			;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.aj(" + ')');
		}
	}

	@Override
	public void removeRegion(WorldMapArea area) {
		// Widens the area exactly as addRegion does; no bound is ever moved inward.
		if (area.lowX * -903805205 > this.baseX * 407425227) {
			area.lowX = 1219143073 * this.baseX;
		}

		if (area.highX * 1871336757 < 407425227 * this.baseX) {
			area.highX = this.baseX * 923356671;
		}

		if (area.lowY * -1361976443 > -1317582751 * this.maxX) {
			area.lowY = 224543277 * this.maxX;
		}

		if (area.highY * 380817895 < -1317582751 * this.maxX) {
			area.highY = this.maxX * -461383049;
		}

	}

	@Override
	public void clearArea(WorldMapArea area) {
		// Widens the area's bounds like addRegion, but each comparison and assignment here uses
		// its own multipliers on the fields.
		if (area.lowX * -903805205 > this.baseX * 799852661) {
			area.lowX = -1204185847 * this.baseX;
		}

		if (area.highX * -746254355 < 407425227 * this.baseX) {
			area.highX = this.baseX * 923356671;
		}

		if (area.lowY * -1361976443 > -1517220789 * this.maxX) {
			area.lowY = -797303961 * this.maxX;
		}

		if (area.highY * -1514031580 < -1317582751 * this.maxX) {
			area.highY = this.maxX * 675808902;
		}

	}

	@Override
	public boolean hasRegionAt(int x, int y) {
		// Unguarded form of isInside. The >> 6 floors, so x = -1 falls in block -1, not block 0.
		return x >> 6 == this.baseX * 407425227 && y >> 6 == this.maxX * -1317582751;
	}

	@Override
	public boolean isInside(int x, int y, int guard) {
		try {
			// A guard of -889269985 or more throws once x's block matches; every caller in this
			// class passes a value below it.
			if (x >> 6 == this.baseX * 407425227) {
				if (guard >= -889269985) {
					throw new IllegalStateException();
				}

				if (y >> 6 == this.maxX * -1317582751) {
					if (guard >= -889269985) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.ag(" + ')');
		}
	}

	@Override
	public Coord getSectionByIndex(int x, int y) {
		// Same test as getSectionAt, but the baseY offset and the plane value are built with other
		// multipliers, so its Coord can differ from getSectionAt's for the same input.
		if (!this.isInside(x, y, -1816463990)) {
			return null;
		} else {
			int tileX = this.baseY * 366307278 - this.baseX * 305410752 + x;
			int tileY = y + (this.maxY * 209646912 - 1574049856 * this.maxX);
			return new Coord(-1810556002 * this.plane, tileX, tileY);
		}
	}

	@Override
	public Coord getSectionAt(int x, int y) {
		// Same computation as getSectionForTile, without a guard.
		if (!this.isInside(x, y, -1327636226)) {
			return null;
		} else {
			int tileX = this.baseY * -1895066688 - (this.baseX * 305410752) + x;
			int tileY = y + (this.maxY * 209646912 - 1574049856 * this.maxX);
			return new Coord(502415749 * this.plane, tileX, tileY);
		}
	}

	@Override
	public Coord getSectionOrNull(int x, int y) {
		// Same computation as getSectionAt.
		if (!this.isInside(x, y, -1318237607)) {
			return null;
		} else {
			int tileX = this.baseY * -1895066688 - (this.baseX * 305410752) + x;
			int tileY = y + (this.maxY * 209646912 - 1574049856 * this.maxX);
			return new Coord(502415749 * this.plane, tileX, tileY);
		}
	}

	@Override
	public boolean hasIcon(int x, int y, int level) {
		// Unguarded form of containsTileFlags, with the same range and block checks.
		return x < 502415749 * this.plane ? false
				: (x >= 502415749 * this.plane + this.planeCount * 1809402251 ? false : (y >> 6 != 1715220047 * this.baseY ? false : level >> 6 == 1345453013 * this.maxY));
	}

	@Override
	public Coord getIconAt(int x, int y) {
		// Same computation as getSectionAt.
		if (!this.isInside(x, y, -1251969765)) {
			return null;
		} else {
			int tileX = this.baseY * -1895066688 - (this.baseX * 305410752) + x;
			int tileY = y + (this.maxY * 209646912 - 1574049856 * this.maxX);
			return new Coord(502415749 * this.plane, tileX, tileY);
		}
	}

	@Override
	public int[] getTileFlags(int x, int y, int level, byte guard) {
		try {
			if (!this.containsTileFlags(x, y, level, (byte) -54)) {
				// A guard of 8 or more throws here instead of returning null.
				if (guard >= 8) {
					throw new IllegalStateException();
				}

				return null;
			}
			// x only decides the range test. The two entries are y moved from the baseY block
			// toward the baseX block, and level moved from the maxY block toward the maxX block.
			int[] offsets = new int[2];
			offsets[0] = y + (this.baseX * 305410752 - this.baseY * -1895066688);
			offsets[1] = level + (1574049856 * this.maxX - 209646912 * this.maxY);
			return offsets;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.ak(" + ')');
		}
	}

	void onCreate() {
	}

	void onDestroy() {
	}

	void onTick() {
	}

	void onFlush() {
	}

	@Override
	public int[] getIconIds(int x, int y, int level) {
		if (!this.containsTileFlags(x, y, level, (byte) 59)) {
			return null;
		} else {
			int[] offsets = new int[2];
			// Same shape as getTileFlags, but the baseX and maxX terms use different multipliers.
			offsets[0] = y + (this.baseX * -2021227978 - this.baseY * -1895066688);
			offsets[1] = level + (-676289714 * this.maxX - 209646912 * this.maxY);
			return offsets;
		}
	}

	@Override
	public int[] getTileIds(int x, int y, int level) {
		if (!this.containsTileFlags(x, y, level, (byte) 2)) {
			return null;
		} else {
			int[] offsets = new int[2];
			// Same shape as getTileFlags, but the baseY and maxY terms use different multipliers.
			offsets[0] = y + (this.baseX * 305410752 - this.baseY * -1130661671);
			offsets[1] = level + (1685902067 * this.maxX - -1176669289 * this.maxY);
			return offsets;
		}
	}

	@Override
	public void removeIcon(PacketBuffer buffer) {
		this.plane = buffer.readUnsignedShort(-626518640) * 523603789;
		this.planeCount = buffer.readUnsignedShort(1434492940) * -1005906397;
		this.baseY = buffer.readUnsignedByte(-1146154239) * 677390511;
		// Reads the setIcon layout, but stores maxY and baseX with multipliers that differ from
		// those the other two readers use.
		this.maxY = buffer.readUnsignedByte(-885254853) * -861758331;
		this.baseX = buffer.readUnsignedByte(-1441770522) * 1943131021;
		this.maxX = buffer.readUnsignedByte(-1618867281) * 1625381793;
		this.onLoaded((short) 23047);
	}

	@Override
	public int[] getRegionIds(int x, int y, int level) {
		if (!this.containsTileFlags(x, y, level, (byte) -1)) {
			return null;
		} else {
			int[] offsets = new int[2];
			// Same offsets as getTileFlags, with no guard.
			offsets[0] = y + (this.baseX * 305410752 - this.baseY * -1895066688);
			offsets[1] = level + (1574049856 * this.maxX - 209646912 * this.maxY);
			return offsets;
		}
	}

	/**
	 * Walks entityList's projectile list. Entries on another plane, or whose startTick is below
	 * client.cycle, are unlinked; the rest stay, and those with the cycle at or past endTick are
	 * retargeted, given a cycle and added to the scene. A guard of 4 makes the first same-plane
	 * entry return or throw.
	 */
	static final void processAnimatedObjects(Actor entityList, byte guard) {
		try {
			for (EventDispatcher event = (EventDispatcher) entityList.projectiles.firstNode();
				 null != event;
				 event = (EventDispatcher) entityList.projectiles.pollNext()) {
				// entityId is compared here with the list's current plane, and is passed later as
				// the plane argument to sampleHeight.
				if (event.entityId * -1766816905 == entityList.plane * -1735177445) {
					if (guard == 4) {
						return;
					}

					if (271071563 * client.cycle <= event.startTick * -1039953437) {
						// Entries whose cycle is still below endTick are kept by the continue
						// below, but are not processed on this pass.
						if (client.cycle * 271071563 >= -135221413 * event.endTick) {
							if (guard == 4) {
								throw new IllegalStateException();
							}

							// Only an inactive entry follows its target, and the target's position
							// is copied only when it lies within 0 to 13312 on both axes.
							if (!event.active) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								// A positive target index is a 1-based SceneActor slot, and a negative
								// one encodes -(index) - 1. For example, -1 selects index 0, which
								// is replaced by the camera's local entity when it matches the
								// local player.
								if (event.targetIndex * 1613876837 != 0) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									if (1613876837 * event.targetIndex > 0) {
										if (guard == 4) {
											throw new IllegalStateException();
										}

										// Positive targets are looked up in SceneHolder.scene, not
										// in entityList; a null slot leaves the entry unchanged.
										SceneActor targetNpc = SceneHolder.scene.npcs[(event.targetIndex * 1613876837) - 1];
										if (targetNpc != null) {
											if (guard == 4) {
												throw new IllegalStateException();
											}

											if (0 <= targetNpc.x * 1263197461) {
												if (guard == 4) {
													return;
												}

												if (1263197461 * targetNpc.x < 13312 && 0 <= targetNpc.y * -1883460543
														&& targetNpc.y * -1883460543 < 13312) {
													event.targetX = targetNpc.x * -1772434529;
													event.targetY = targetNpc.y * 842300941;
													event.setDestination(
															-935780375 * event.plane,
															event.sourceY * 1926569083,
															event.sourceHeight * 429044921,
															271071563 * client.cycle,
															-1354303074
													);
												}
											}
										}
									} else {
										// For example, targetIndex -4 gives index 3.
										int index = (-(event.targetIndex * 1613876837)) - 1;
										BufferUtils entity;
										// The local player's slot is served by
										// SoundCache.sharedBuffer instead of the players array.
										if (index == client.localPlayerIndex * 1043322835) {
											if (guard == 4) {
												throw new IllegalStateException();
											}

											entity = SoundCache.sharedBuffer;
										} else {
											entity = SceneHolder.scene.players[index];
										}

										if (null != entity) {
											if (guard == 4) {
												return;
											}

											if (0 <= entity.x * 1263197461) {
												if (guard == 4) {
													return;
												}

												if (entity.x * 1263197461 < 13312 && 0 <= -1883460543 * entity.y) {
													if (guard == 4) {
														throw new IllegalStateException();
													}

													if (entity.y * -1883460543 < 13312) {
														event.targetX = -1772434529 * entity.x;
														event.targetY = entity.y * 842300941;
														event.setDestination(
																-935780375 * event.plane,
																1926569083 * event.sourceY,
																event.sourceHeight * 429044921,
																271071563 * client.cycle,
																-1354303074
														);
													}
												}
											}
										}
									}
								}
							}

							// A linked entry moves its destination to the linked actor's tile,
							// with height taken from sampleHeight there minus heightOffset; these
							// lookups use entityList rather than SceneHolder.scene.
							if (1863287717 * event.linkedIndex > 0) {
								if (guard == 4) {
									throw new IllegalStateException();
								}

								SceneActor linkedNpc = entityList.npcs[(event.linkedIndex * 1863287717) - 1];
								if (linkedNpc != null) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									if (0 <= 1263197461 * linkedNpc.x) {
										if (guard == 4) {
											throw new IllegalStateException();
										}

										if (1263197461 * linkedNpc.x < 13312) {
											if (guard == 4) {
												throw new IllegalStateException();
											}

											if (0 <= -1883460543 * linkedNpc.y) {
												if (guard == 4) {
													throw new IllegalStateException();
												}

												if (linkedNpc.y * -1883460543 < 13312) {
													event.setDestination(
															linkedNpc.x * 1263197461,
															linkedNpc.y * -1883460543,
															GroundWriter.sampleHeight(
																	entityList,
																	linkedNpc.x * 1263197461,
																	-1883460543 * linkedNpc.y,
																	-1766816905 * event.entityId,
																	(byte) -64
															) - -1690959867 * event.heightOffset,
															271071563 * client.cycle,
															-1354303074
													);
												}
											}
										}
									}
								}
							}

							if (1863287717 * event.linkedIndex < 0) {
								// Same -(index) - 1 decoding as the target: linkedIndex -1 selects
								// players slot 0, or the shared local entity when 0 is the local
								// player index.
								int index = -(event.linkedIndex * 1863287717) - 1;
								BufferUtils entity;
								if (1043322835 * client.localPlayerIndex == index) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									entity = SoundCache.sharedBuffer;
								} else {
									entity = entityList.players[index];
								}

								if (entity != null) {
									if (guard == 4) {
										throw new IllegalStateException();
									}

									if (0 <= entity.x * 1263197461) {
										if (guard == 4) {
											throw new IllegalStateException();
										}

										if (entity.x * 1263197461 < 13312) {
											if (guard == 4) {
												throw new IllegalStateException();
											}

											if (0 <= -1883460543 * entity.y && -1883460543 * entity.y < 13312) {
												event.setDestination(
														1263197461 * entity.x,
														-1883460543 * entity.y,
														GroundWriter.sampleHeight(
																entityList,
																entity.x * 1263197461,
																entity.y * -1883460543,
																event.entityId * -1766816905,
																(byte) -38
														) - -1690959867 * event.heightOffset,
														client.cycle * 271071563,
														-1354303074
												);
											}
										}
									}
								}
							}

							// Runs after every destination update; the entry is then added at its
							// position cast to int, which truncates toward zero, with the fixed
							// value 60.
							event.setCycle(805610763 * client.elapsedCycles, -2141951542);
							entityList.scene.addEntity(
									entityList.plane * -1735177445,
									(int) event.x,
									(int) event.y,
									(int) event.level,
									60,
									event,
									-418607101 * event.offset,
									-1L,
									false
							);
						}
						// Kept entries skip the unlink below.
						continue;
					}

					if (guard == 4) {
						throw new IllegalStateException();
					}
				}

				// Reached for entries on another plane, or whose startTick is below the current
				// cycle.
				event.removeFromList();
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.ja(" + ')');
		}
	}

	/**
	 * Decodes one tile's opcode stream. A tile on planes 0 to 3 and inside the scene's x and y
	 * bounds, excluding the last row and column, has its data stored; any other tile has its
	 * stream read and dropped so the buffer stays aligned for the next tile. Callers must pass a
	 * guard below 1618953961, or the bound checks throw or return early.
	 */
	static final void loadTerrainTile(Actor scene, PacketBuffer buffer, int plane, int x, int y, int originX, int originY, int rotation, int guard) {
		try {
			int[][][] heights = scene.tileHeights;
			byte[][][] settings = scene.tileSettings;
			if (plane >= 0) {
				if (guard >= 1618953961) {
					throw new IllegalStateException();
				}

				if (plane < 4) {
					if (guard >= 1618953961) {
						return;
					}

					if (x >= 0) {
						if (guard >= 1618953961) {
							throw new IllegalStateException();
						}

						if (x < heights[0].length - 1) {
							if (guard >= 1618953961) {
								throw new IllegalStateException();
							}

							if (y >= 0) {
								if (guard >= 1618953961) {
									throw new IllegalStateException();
								}

								if (y < heights[0][0].length - 1) {
									// Cleared first because only opcodes 50 to 81 set it, so a
									// tile without one keeps 0.
									settings[plane][x][y] = 0;

									// Opcodes 2 and above only store data and loop; opcode 0 or 1
									// sets the height and ends the tile.
									while (true) {
										int opcode = buffer.readUnsignedByte(-1605638812);
										if (0 == opcode) {
											if (guard >= 1618953961) {
												throw new IllegalStateException();
											}

											if (0 == plane) {
												if (guard >= 1618953961) {
													return;
												}

												// On plane 0, the height comes from computeShade at
												// the tile's origin plus fixed offsets, scaled by
												// -8; an upper plane sits 240 below the plane
												// beneath it.
												heights[0][x][y] = -ShadeCache.computeShade(932731 + originX, originY + 556238, (byte) 13) * 8;
											} else {
												heights[plane][x][y] = heights[plane - 1][x][y] - 240;
											}

											return;
										}

										if (1 == opcode) {
											int height = buffer.readUnsignedShort(-312363948);
											// An explicit height of 1 counts as 0. For example,
											// height 30 on plane 1 over a plane-0 height of -240
											// gives -240 - 240 = -480.
											if (1 == height) {
												if (guard >= 1618953961) {
													throw new IllegalStateException();
												}

												height = 0;
											}

											if (plane == 0) {
												if (guard >= 1618953961) {
													throw new IllegalStateException();
												}

												heights[0][x][y] = -height * 8;
											} else {
												heights[plane][x][y] = heights[plane - 1][x][y] - height * 8;
											}

											return;
										}

										if (opcode <= 49) {
											if (guard >= 1618953961) {
												throw new IllegalStateException();
											}

											// Opcodes 2 to 49 carry a short overlay id and also
											// pack shape and rotation. For example, opcode 11 with
											// rotation 1 gives shape (11 - 2) / 4 = 2 and rotation
											// (1 + 9) & 3 = 2.
											ObjectModelRenderer.overlayIds[plane][x][y] = (short) buffer.readShort(-1158917113);
											ObjectModelRenderer.overlayShapes[plane][x][y] = (byte) ((opcode - 2) / 4);
											TextEditor.glyphTable[plane][x][y] = (byte) ((rotation + opcode - 2) & 3);
										} else if (opcode <= 81) {
											if (guard >= 1618953961) {
												throw new IllegalStateException();
											}

											// For example, opcode 60 stores setting 11.
											settings[plane][x][y] = (byte) (opcode - 49);
										} else {
											// For example, opcode 90 stores underlay id 9.
											ObjectModelRenderer.underlayIds[plane][x][y] = (short) (opcode - 81);
										}
									}
								}
							}
						}
					}
				}
			}

			// Tile lies outside the scene: consume its data without storing it.
			while (true) {
				// Mirrors the stored path's reads: only opcode 1 and opcodes 2 to 49 carry extra
				// bytes.
				int opcode = buffer.readUnsignedByte(-1148026263);
				if (0 == opcode) {
					return;
				}

				if (opcode == 1) {
					buffer.readUnsignedShort(822112664);
					return;
				}

				if (opcode <= 49) {
					if (guard >= 1618953961) {
						throw new IllegalStateException();
					}

					buffer.readShort(-1158917113);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kw.aj(" + ')');
		}
	}
}
