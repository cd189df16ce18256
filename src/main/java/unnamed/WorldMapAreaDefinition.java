/*
 * Builds a world map area from two buffers and gathers the regions it covers. Each load path first
 * runs decode on the header buffer. It then reads from the area buffer a short count of MapSection
 * headers, a short count of WorldMapRegion2 headers, and a label list, in that order, because all
 * three share one read position. Every path reads the same layout, apart from the guard checks in
 * load and readLabels. The prepare and computeBounds methods run over the filled sets and list
 * afterwards and widen the lowX/highX/lowY/highY bounds through includeRegion, so they need a
 * completed load first.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapAreaDefinition extends WorldMapArea implements RSWorldMapAreaData {

	HashSet regions;

	HashSet overlays;

	List labels;

	/**
	 * Replaces labels with a fresh list and reads a short count of entries. Each entry is an int
	 * type, an int packed into a Coord and a byte hidden flag. All three fields are read even for
	 * entries that get skipped, so the next entry starts at the right offset.
	 */
	void readLabels(PacketBuffer buffer, boolean showHidden, int check) {
		try {
			this.labels = new LinkedList();
			int numEntries = buffer.readShort(-1312912994);

			for(int i = 0; i < numEntries; ++i) {
				if(check <= -1430395362) {
					throw new IllegalStateException();
				}

				int type = buffer.readInt(-1651651070);
				Coord coord = new Coord(buffer.readInt(-1807248214));
				boolean isHidden = buffer.readUnsignedByte(986905696) == 1;
				// A hidden entry (flag byte 1) is kept only when showHidden is set. Any other flag
				// value counts as visible.
				if(showHidden || !isHidden) {
					if(check <= -1430395362) {
						return;
					}

					this.labels.add(new MapIcon(null, coord, type, null));
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kl.ca(" + ')');
		}
	}

	/**
	 * Sections and overlays whose readHeader throws IllegalStateException are skipped, so each set
	 * can hold fewer entries than the count read. The labels are read last because they follow
	 * both header runs in the area buffer.
	 */
	void load(PacketBuffer mapHeaderData, PacketBuffer areaData, int arg, boolean showHidden, int check) {
		try {
			this.decode(mapHeaderData, arg, (short) 192);
			int count = areaData.readShort(-1251650543);
			// The count only sizes the set. Entries are added one by one as they parse.
			this.regions = new HashSet(count);

			for(int i = 0; i < count; ++i) {
				if(check >= 1781400174) {
					return;
				}

				MapSection section = new MapSection();
				try {
					section.readHeader(areaData, (byte) -49);
				}
				catch (IllegalStateException e) {
					continue;
				}

				this.regions.add(section);
			}

			// This second count is read right after the last section header, so the section loop
			// has to finish its reads before this point.
			count = areaData.readShort(-567127993);
			this.overlays = new HashSet(count);

			for(int i = 0; i < count; ++i) {
				if(check >= 1781400174) {
					throw new IllegalStateException();
				}

				WorldMapRegion2 region = new WorldMapRegion2();
				try {
					region.readHeader(areaData, 1951787656);
				}
				catch (IllegalStateException e) {
					continue;
				}

				this.overlays.add(region);
			}

			this.readLabels(areaData, showHidden, -242900480);

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,  "kl.cx(" + ')');
		}
	}

	/**
	 * Reads the same layout as load: header decode, section headers, overlay headers, then labels.
	 * The guard checks in load are not made here. A header that fails with IllegalStateException
	 * is dropped and the loop moves on to the next one.
	 */
	void decodeLegacy(PacketBuffer mapHeaderData, PacketBuffer areaData, int arg, boolean showHidden) {
		this.decode(mapHeaderData, arg, (short) 192);
		int numEntries = areaData.readShort(-1215858612);
		this.regions = new HashSet(numEntries);

		int i;
		for(i = 0; i < numEntries; ++i) {
			MapSection section = new MapSection();
			try {
				section.readHeader(areaData, (byte) -14);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.regions.add(section);
		}

		numEntries = areaData.readShort(-1893605317);
		this.overlays = new HashSet(numEntries);

		for(i = 0; i < numEntries; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();
			try {
				region.readHeader(areaData, 2026896681);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.overlays.add(region);
		}

		this.readLabels(areaData, showHidden, 337053191);
	}


	WorldMapAreaDefinition() {
	}

	/**
	 * Widens the area's region bounds to take in (regionX, regionY). The bounds start empty, at
	 * Integer.MAX_VALUE below and 0 above, so the first region sets them.
	 */
	void includeRegion(int regionX, int regionY) {
		if (regionX < -903805205 * this.lowX) {
			this.lowX = regionX * 534671811;
		}

		if (regionX > 1871336757 * this.highX) {
			this.highX = regionX * -1596254947;
		}

		if (regionY < -1361976443 * this.lowY) {
			this.lowY = regionY * 1641979213;
		}

		if (regionY > 380817895 * this.highY) {
			this.highY = regionY * -911756841;
		}
	}

	/**
	 * Takes the region of every decoded section into the bounds, so that the renderer's grid of
	 * regions has a cell for each of them.
	 */
	void prepareRegions(int guard) {
		for (Object entry : this.regions) {
			MapSection section = (MapSection) entry;
			this.includeRegion(16710153 * section.width, -1713331065 * section.depth);
		}
	}

	/**
	 * Takes the region of every decoded chunk overlay into the bounds.
	 */
	void prepareAreas(int guard) {
		for (Object entry : this.overlays) {
			WorldMapRegion2 region = (WorldMapRegion2) entry;
			this.includeRegion(16710153 * region.width, -1713331065 * region.depth);
		}
	}

	/**
	 * Takes the region of every label into the bounds, so that no label falls outside the grid.
	 */
	void computeBounds(byte guard) {
		for (Object entry : this.labels) {
			WorldMapIcon2 icon = (WorldMapIcon2) entry;
			// Label coordinates are tile positions. Shifting right by 6 divides by 64 and rounds
			// down, which gives the region. For example, x 3200 gives region 50 and x 3263 still
			// gives 50.
			this.includeRegion(icon.extraCoord.x * 1492035379 >> 6, icon.extraCoord.y * 1884235445 >> 6);
		}
	}

	/**
	 * Same read order as decodeLegacy: header, then sections, then overlays, then labels. Any
	 * header that throws IllegalStateException is left out of its set.
	 */
	void decodeV2(PacketBuffer mapHeaderData, PacketBuffer areaData, int arg, boolean showHidden) {
		this.decode(mapHeaderData, arg, (short) 192);
		int regionCount = areaData.readShort(-1078059647);
		this.regions = new HashSet(regionCount);

		for(int i = 0; i < regionCount; ++i) {
			MapSection section = new MapSection();

			try {
				section.readHeader(areaData, (byte) -55);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.regions.add(section);
		}

		int overlayCount = areaData.readShort(-1302911897);
		this.overlays = new HashSet(overlayCount);

		for(int i = 0; i < overlayCount; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(areaData, 2005372972);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.overlays.add(region);
		}

		this.readLabels(areaData, showHidden, 1437798974);
	}

	/**
	 * Same read order as decodeLegacy. Labels are read with readLabels, so their hidden-flag
	 * filtering matches the other paths.
	 */
	void decodeV3(PacketBuffer mapHeaderData, PacketBuffer areaData, int arg, boolean showHidden) {
		this.decode(mapHeaderData, arg, (short) 192);
		int numEntries = areaData.readShort(-2077852398);
		this.regions = new HashSet(numEntries);

		int i;
		for(i = 0; i < numEntries; ++i) {
			MapSection section = new MapSection();

			try {
				section.readHeader(areaData, (byte) -67);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.regions.add(section);
		}

		numEntries = areaData.readShort(-2089820413);
		this.overlays = new HashSet(numEntries);

		for(i = 0; i < numEntries; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(areaData, 1944893480);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.overlays.add(region);
		}

		this.readLabels(areaData, showHidden, 789368863);
	}

	/**
	 * Same read order as decodeLegacy. Each set starts new, so a second call replaces the regions,
	 * overlays and labels read before.
	 */
	void decodeV4(PacketBuffer mapHeaderData, PacketBuffer areaData, int arg, boolean showHidden) {
		this.decode(mapHeaderData, arg, (short) 192);
		int numEntries = areaData.readShort(-1827003425);
		this.regions = new HashSet(numEntries);

		int i;
		for(i = 0; i < numEntries; ++i) {
			MapSection section = new MapSection();

			try {
				section.readHeader(areaData, (byte) -6);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.regions.add(section);
		}

		numEntries = areaData.readShort(-2130622875);
		this.overlays = new HashSet(numEntries);

		for(i = 0; i < numEntries; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(areaData, 1925836570);
			}
			catch (IllegalStateException e) {
				continue;
			}

			this.overlays.add(region);
		}

		this.readLabels(areaData, showHidden, 1366425096);
	}

	/**
	 * Reads the label layout that readLabels reads (int type, int coord, byte hidden flag) but
	 * makes no guard check.
	 */
	void readLabelsFlat(PacketBuffer buffer, boolean showHidden) {
		this.labels = new LinkedList();
		int numEntries = buffer.readShort(-1124592444);

		for(int i = 0; i < numEntries; ++i) {
			int type = buffer.readInt(-778423363);
			Coord coord = new Coord(buffer.readInt(-1789546539));
			boolean isHidden = buffer.readUnsignedByte(-1491060909) == 1;
			if(showHidden || !isHidden) {
				this.labels.add(new MapIcon(null, coord, type, null));
			}
		}

	}

	/**
	 * Same as readLabelsFlat: all three fields are read for every entry, and hidden ones are kept
	 * only when showHidden is set.
	 */
	void readLabelsPlain(PacketBuffer buffer, boolean showHidden) {
		this.labels = new LinkedList();
		int numEntries = buffer.readShort(-952841157);

		for(int i = 0; i < numEntries; ++i) {
			int type = buffer.readInt(-1557546721);
			Coord coord = new Coord(buffer.readInt(-2118658299));
			boolean isHidden = buffer.readUnsignedByte(-1271119938) == 1;
			if(showHidden || !isHidden) {
				this.labels.add(new MapIcon(null, coord, type, null));
			}
		}

	}

	// Handles keyboard and mouse input on the world selection screen.
	static void handleWorldSelectionInput(ScriptRunner runner, int arg) {
		try {
			// Drains the key queue first. Enter (13) closes the screen at once, and keys 96 and 97
			// step scrollOffset. The scroll changes only happen while the offset is above 0 or
			// below scrollMax and the matching arrow sprite exists.
			KeyQueue keyQueue = client.keyQueue;
			while (keyQueue.advanceKeyQueue((byte) 32)) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-243119895 * keyQueue.currentKey == 13) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					ClientSettings.worldSelectOpen = false;
					client.worldSelectionScreenToggled(-1);
					// Closing redraws the title: the background at baseX, the right sprite at
					// baseX+382, and the logo centred on that point at y 18. A logo 100 wide lands
					// at baseX+332.
					ClientSettings.titleBackground.drawAt(ClientSettings.baseX * 48347693, 0);
					CurveExtrapolator.rightTitleSprite.drawAt(382 + ClientSettings.baseX * 48347693, 0);
					EventHandler.logoSprite.draw(382 + ClientSettings.baseX * 48347693 - EventHandler.logoSprite.width / 2, 18);
					return;
				}

				if (-243119895 * keyQueue.currentKey == 96) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (ClientSettings.scrollOffset * -2077730609 > 0) {
						if (arg <= 2025681437) {
							return;
						}

						if (null != LeftArrowSprite.arrow) {
							if (arg <= 2025681437) {
								throw new IllegalStateException();
							}

							ClientSettings.scrollOffset -= -724193745;
						}
					}
				} else if (keyQueue.currentKey * -243119895 == 97) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (ClientSettings.scrollOffset * -2077730609 < -1867410509 * ClientSettings.scrollMax && null != RightArrowSprite.arrow) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						ClientSettings.scrollOffset -= 724193745;
					}
				}
			}

			// Past this check, clicks are handled only for button 1, or for button 4 when
			// alternateButtonMode is off. Any other button returns with nothing changed.
			if (1 != 265354951 * MouseState.lastButton) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (ArrayTable.alternateButtonMode) {
					return;
				}

				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (265354951 * MouseState.lastButton != 4) {
					return;
				}

				if (arg <= 2025681437) {
					return;
				}
			}

			// Four columns of header controls start at baseX+280, +390, +500 and +610. Each has a
			// 15-pixel box (x to x+14) and a wider area (x+15 to x+80), both 4 to 18 in y. These
			// pass the column number and 0 or 1 to removeSource.
			int buttonX = 280 + 48347693 * ClientSettings.baseX;
			
			if (-1073372179 * MouseState.lastPressedX >= buttonX) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-1073372179 * MouseState.lastPressedX <= 14 + buttonX) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (MouseState.lastPressedY * -1849530853 >= 4 && -1849530853 * MouseState.lastPressedY <= 18) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						HealthBar.removeSource(0, 0, 1657967277);
						return;
					}
				}
			}

			if (-1073372179 * MouseState.lastPressedX >= 15 + buttonX) {
				if (arg <= 2025681437) {
					return;
				}

				if (-1073372179 * MouseState.lastPressedX <= buttonX + 80 && -1849530853 * MouseState.lastPressedY >= 4) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (-1849530853 * MouseState.lastPressedY <= 18) {
						HealthBar.removeSource(0, 1, -1000200669);
						return;
					}
				}
			}

			buttonX = 48347693 * ClientSettings.baseX + 390;
			
			if (-1073372179 * MouseState.lastPressedX >= buttonX) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (MouseState.lastPressedX * -1073372179 <= 14 + buttonX) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (-1849530853 * MouseState.lastPressedY >= 4) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						if (MouseState.lastPressedY * -1849530853 <= 18) {
							HealthBar.removeSource(1, 0, 992232908);
							return;
						}
					}
				}
			}

			if (-1073372179 * MouseState.lastPressedX >= 15 + buttonX && -1073372179 * MouseState.lastPressedX <= buttonX + 80) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-1849530853 * MouseState.lastPressedY >= 4) {
					if (arg <= 2025681437) {
						return;
					}

					if (MouseState.lastPressedY * -1849530853 <= 18) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						HealthBar.removeSource(1, 1, 1811963024);
						return;
					}
				}
			}

			buttonX = ClientSettings.baseX * 48347693 + 500;

			if (-1073372179 * MouseState.lastPressedX >= buttonX) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-1073372179 * MouseState.lastPressedX <= buttonX + 14) {
					if (arg <= 2025681437) {
						return;
					}

					if (-1849530853 * MouseState.lastPressedY >= 4) {
						if (arg <= 2025681437) {
							return;
						}

						if (-1849530853 * MouseState.lastPressedY <= 18) {
							if (arg <= 2025681437) {
								throw new IllegalStateException();
							}

							HealthBar.removeSource(2, 0, -373683707);
							return;
						}
					}
				}
			}

			if (-1073372179 * MouseState.lastPressedX >= buttonX + 15) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-1073372179 * MouseState.lastPressedX <= 80 + buttonX) {
					if (arg <= 2025681437) {
						return;
					}

					if (-1849530853 * MouseState.lastPressedY >= 4 && MouseState.lastPressedY * -1849530853 <= 18) {
						HealthBar.removeSource(2, 1, 1413758459);
						return;
					}
				}
			}

			buttonX = 48347693 * ClientSettings.baseX + 610;
			
			if (-1073372179 * MouseState.lastPressedX >= buttonX) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (MouseState.lastPressedX * -1073372179 <= buttonX + 14 && -1849530853 * MouseState.lastPressedY >= 4) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (MouseState.lastPressedY * -1849530853 <= 18) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						HealthBar.removeSource(3, 0, 612656033);
						return;
					}
				}
			}

			if (-1073372179 * MouseState.lastPressedX >= 15 + buttonX) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (MouseState.lastPressedX * -1073372179 <= buttonX + 80 && MouseState.lastPressedY * -1849530853 >= 4) {
					if (arg <= 2025681437) {
						return;
					}

					if (MouseState.lastPressedY * -1849530853 <= 18) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						HealthBar.removeSource(3, 1, -904056990);
						return;
					}
				}
			}

			// The close area is 50 pixels wide from baseX+708 and reaches y 20, two pixels lower
			// than the column controls. It runs the same close-and-redraw steps as Enter.
			if (MouseState.lastPressedX * -1073372179 >= 48347693 * ClientSettings.baseX + 708) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (-1849530853 * MouseState.lastPressedY >= 4) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (MouseState.lastPressedX * -1073372179 <= 708 + 48347693 * ClientSettings.baseX + 50) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						if (MouseState.lastPressedY * -1849530853 <= 20) {
							if (arg <= 2025681437) {
								return;
							}

							ClientSettings.worldSelectOpen = false;
							client.worldSelectionScreenToggled(-1);
							ClientSettings.titleBackground.drawAt(ClientSettings.baseX * 48347693, 0);
							CurveExtrapolator.rightTitleSprite.drawAt(382 + 48347693 * ClientSettings.baseX, 0);
							EventHandler.logoSprite.draw(382 + 48347693 * ClientSettings.baseX - EventHandler.logoSprite.width / 2, 18);
							return;
						}
					}
				}
			}

			// When selectedIndex is not -1, the world at that index is selected. The screen then
			// closes and redraws, and resetClientState runs only when the world's beta state
			// differs from FLAG_65536 in clientFlags.
			if (-1 != ClientSettings.selectedIndex * 1391907999) {
				ArrayTable world = ArrayTable.entries[1391907999 * ClientSettings.selectedIndex];
				boolean flagSet = BitFlags.hasBits(client.clientFlags * -420267913, BitFlag.FLAG_65536);
				boolean beta = world.isBeta((short) 21751);
				WorldState.loaded = beta;
				// A beta world gets the label "beta". Any other world keeps its label.
				world.label = beta ? "beta" : world.label;
				RegionLoader.selectEntry(world, -1041821949);
				ClientSettings.worldSelectOpen = false;
				client.worldSelectionScreenToggled(-1);
				ClientSettings.titleBackground.drawAt(ClientSettings.baseX * 48347693, 0);
				CurveExtrapolator.rightTitleSprite.drawAt(382 + ClientSettings.baseX * 48347693, 0);
				EventHandler.logoSprite.draw(382 + ClientSettings.baseX * 48347693 - EventHandler.logoSprite.width / 2, 18);
				if (beta != flagSet) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					MapElementDefinition.resetClientState(-1845936989);
				}

				return;
			}

			// The arrows are checked only when no control above returned. The left arrow hit box
			// runs from x 0 to the sprite width and covers 50 pixels above and below
			// instanceCount/2. A click there steps scrollOffset the same way key 96 does.
			if (ClientSettings.scrollOffset * -2077730609 > 0 && null != LeftArrowSprite.arrow) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				if (MouseState.lastPressedX * -1073372179 >= 0 && MouseState.lastPressedX * -1073372179 <= LeftArrowSprite.arrow.width) {
					if (arg <= 2025681437) {
						throw new IllegalStateException();
					}

					if (MouseState.lastPressedY * -1849530853 >= QueryCallable.instanceCount * -836714351 / 2 - 50) {
						if (arg <= 2025681437) {
							return;
						}

						if (MouseState.lastPressedY * -1849530853 <= QueryCallable.instanceCount * -836714351 / 2 + 50) {
							ClientSettings.scrollOffset -= -724193745;
						}
					}
				}
			}

			if (-2077730609 * ClientSettings.scrollOffset < ClientSettings.scrollMax * -1867410509 && null != RightArrowSprite.arrow) {
				if (arg <= 2025681437) {
					throw new IllegalStateException();
				}

				// The right arrow hit box starts 5 pixels left of the sprite, measured from
				// screenWidth, and has the same vertical band as the left one. A click there steps
				// scrollOffset the same way key 97 does.
				if (MouseState.lastPressedX * -1073372179 >= CachePaths.screenWidth * 1184752429 - RightArrowSprite.arrow.width - 5) {
					if (arg <= 2025681437) {
						return;
					}

					if (MouseState.lastPressedX * -1073372179 <= 1184752429 * CachePaths.screenWidth && -1849530853 * MouseState.lastPressedY >= -836714351 * QueryCallable.instanceCount / 2 - 50) {
						if (arg <= 2025681437) {
							throw new IllegalStateException();
						}

						if (-1849530853 * MouseState.lastPressedY <= -836714351 * QueryCallable.instanceCount / 2 + 50) {
							if (arg <= 2025681437) {
								throw new IllegalStateException();
							}

							ClientSettings.scrollOffset -= 724193745;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kl.ac(" + ')');
		}
	}

}
