/*
 * Describes one eight-by-eight block of map tiles placed in two coordinate spaces and translates
 * points between them. The three buffer readers fill all ten fields in one fixed order. isInside
 * and hasRegionAt test a point against the block built from maxX/minX and maxY/minY.
 * containsTileFlags and hasIcon test a plane range from baseIndex and size plus the block built
 * from originX/offsetX and originY/offsetY. The Coord-returning methods translate from the first
 * block to the second, the int-pair methods apply the exact opposite shift, and the area methods
 * widen a WorldMapArea's bounds to take in the zone.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class MapZone implements WorldMapSectionSource {
	/**
	 * All ten fields are assigned only by the buffer readers below.
	 */
	int offsetX;
	int size;
	int originX;
	int minX;
	int baseIndex;
	int maxY;
	int originY;
	int offsetY;
	int maxX;
	int minY;

	MapZone() {
	}

	/**
	 * True when x lies in the eight values starting at the value from maxX shifted left six plus
	 * the one from minX shifted left three, and the second argument in the same span built from
	 * maxY and minY. With 50 and 3 for the x pair, x must be 3224 to 3231. The third argument
	 * plays no part in the bounds.
	 */
	@Override
	public boolean isInside(int mapMinX, int mapMaxX, int mapMinY) {
		try {
			if (mapMinX >= (this.minX * 566969525 << 3) + (this.maxX * 1224971547 << 6)) {
				if (mapMinY >= -889269985) {
					throw new IllegalStateException();
				}

				if (mapMinX <= (this.maxX * 1224971547 << 6) + (this.minX * 566969525 << 3) + 7) {
					if (mapMinY >= -889269985) {
						throw new IllegalStateException();
					}

					if (mapMaxX >= (this.minY * 1756336939 << 3) + (this.maxY * 1113536653 << 6)) {
						if (mapMinY >= -889269985) {
							throw new IllegalStateException();
						}

						if (mapMaxX <= (this.maxY * 1113536653 << 6) + (this.minY * 1756336939 << 3) + 7) {
							if (mapMinY >= -889269985) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.ag(" + ')');
		}
	}

	/**
	 * Returns null outside the isInside block. Otherwise it adds to each coordinate a fixed offset
	 * built only from the origin, offset, max and min fields, so every point in the block moves by
	 * the same amount, and it uses the value from baseIndex as the plane.
	 */
	@Override
	public Coord getSectionAt(int localX, int localY) {
		if (!this.isInside(localX, localY, -1927200241)) {
			return null;
		} else {
			int sectionX = this.originX * 255204160 - this.maxX * 1088767680 + localX + (1373547784 * this.offsetX - 240788904 * this.minX);
			int sectionY = -940248768 * this.originY - this.maxY * -1748098240 + localY + (843321000 * this.offsetY - 1165793624 * this.minY);
			return new Coord(1210346411 * this.baseIndex, sectionX, sectionY);
		}
	}

	/**
	 * Same bounds test, translation and null result as getSectionAt.
	 */
	@Override
	public Coord getSectionOrNull(int localX, int localY) {
		if (!this.isInside(localX, localY, -1496056997)) {
			return null;
		} else {
			int sectionX = this.originX * 255204160 - this.maxX * 1088767680 + localX + (1373547784 * this.offsetX - 240788904 * this.minX);
			int sectionY = -940248768 * this.originY - this.maxY * -1748098240 + localY + (843321000 * this.offsetY - 1165793624 * this.minY);
			return new Coord(1210346411 * this.baseIndex, sectionX, sectionY);
		}
	}

	/**
	 * Same result as getSectionAt; only the operand order inside the products differs, which
	 * leaves the sums unchanged.
	 */
	@Override
	public Coord getSectionByIndex(int localX, int localY) {
		if (!this.isInside(localX, localY, -1648945772)) {
			return null;
		} else {
			int sectionX = this.originX * 255204160 - this.maxX * 1088767680 + localX + (this.offsetX * 1373547784 - this.minX * 240788904);
			int sectionY = -940248768 * this.originY - this.maxY * -1748098240 + localY + (843321000 * this.offsetY - this.minY * 1165793624);
			return new Coord(this.baseIndex * 1210346411, sectionX, sectionY);
		}
	}

	/**
	 * Same translation as getSectionAt; runtime failures are rethrown through ExceptionWrapper
	 * with a tag.
	 */
	@Override
	public Coord getSectionForTile(int localX, int localY, int check) {
		try {
			if (!this.isInside(localX, localY, -1709399411)) {
				if (check >= 796740286) {
					throw new IllegalStateException();
				}

				return null;
			}

			int sectionX = this.originX * 255204160 - this.maxX * 1088767680 + localX + (1373547784 * this.offsetX - 240788904 * this.minX);
			int sectionY = -940248768 * this.originY - this.maxY * -1748098240 + localY + (843321000 * this.offsetY - 1165793624 * this.minY);
			return new Coord(1210346411 * this.baseIndex, sectionX, sectionY);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.ap(" + ')');
		}
	}

	/**
	 * Returns null unless containsTileFlags accepts the plane and point. Otherwise it returns the
	 * point minus exactly the x and y offsets getSectionAt adds, so the two translations undo each
	 * other, int wrap-around included.
	 */
	@Override
	public int[] getTileFlags(int plane, int x, int y, byte check) {
		try {
			if (!this.containsTileFlags(plane, x, y, (byte) 17)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int[] result = new int[]{this.minX * 240788904 - this.offsetX * 1373547784 + (x + (this.maxX * 1088767680 - this.originX * 255204160)), this.minY * 1165793624 - this.offsetY * 843321000 + (y + (this.maxY * -1748098240 - this.originY * -940248768))};
				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.ak(" + ')');
		}
	}

	/**
	 * Same bounds test and returned pair as getTileFlags.
	 */
	@Override
	public int[] getIconIds(int plane, int x, int y) {

		if (!this.containsTileFlags(plane, x, y, (byte) -28)) {
			return null;
		} else {
			int[] result = new int[]{this.minX * 240788904 - this.offsetX * 1373547784 + (x + (this.maxX * 1088767680 - this.originX * 255204160)),
					this.minY * 1165793624 - this.offsetY * 843321000 + (y + (this.maxY * -1748098240 - this.originY * -940248768))};
			return result;
		}
	}

	/**
	 * Same bounds test and returned pair as getTileFlags.
	 */
	@Override
	public int[] getTileIds(int plane, int x, int y) {

		if (!this.containsTileFlags(plane, x, y, (byte) 81)) {
			return null;
		} else {
			int[] result = new int[]{this.minX * 240788904 - this.offsetX * 1373547784 + (x + (this.maxX * 1088767680 - this.originX * 255204160)),
					this.minY * 1165793624 - this.offsetY * 843321000 + (y + (this.maxY * -1748098240 - this.originY * -940248768))};
			return result;
		}
	}

	/**
	 * Same bounds test and returned pair as getTileFlags.
	 */
	@Override
	public int[] getRegionIds(int plane, int x, int y) {

		if (!this.containsTileFlags(plane, x, y, (byte) -12)) {
			return null;
		} else {
			int[] result = new int[]{this.minX * 240788904 - this.offsetX * 1373547784 + (x + (this.maxX * 1088767680 - this.originX * 255204160)),
					this.minY * 1165793624 - this.offsetY * 843321000 + (y + (this.maxY * -1748098240 - this.originY * -940248768))};
			return result;
		}
	}

	/**
	 * Same bounds test and translation as getSectionAt.
	 */
	@Override
	public Coord getIconAt(int localX, int localY) {

		if (!this.isInside(localX, localY, -912144153)) {
			return null;
		} else {
			int sectionX = this.originX * 255204160 - this.maxX * 1088767680 + localX + (1373547784 * this.offsetX - 240788904 * this.minX);
			int sectionY = -940248768 * this.originY - this.maxY * -1748098240 + localY + (843321000 * this.offsetY - 1165793624 * this.minY);
			return new Coord(1210346411 * this.baseIndex, sectionX, sectionY);
		}
	}

	/**
	 * Reads fourteen bytes in a fixed order: unsigned bytes for baseIndex and size, then short and
	 * byte pairs for originX/offsetX, originY/offsetY, maxX/minX and maxY/minY. The buffer must
	 * hold them in exactly this sequence, or every later field shifts.
	 */
	@Override
	public void setIcon(PacketBuffer packetBuffer) {
		this.baseIndex = packetBuffer.readUnsignedByte(-1404478927) * 1146304259;
		this.size = packetBuffer.readUnsignedByte(-308349188) * 1409000129;
		this.originX = packetBuffer.readUnsignedShort(-1805943699) * 1296101733;
		this.offsetX = packetBuffer.readUnsignedByte(1698123635) * 1897746017;
		this.originY = packetBuffer.readUnsignedShort(-1023615630) * 2089431821;
		this.offsetY = packetBuffer.readUnsignedByte(-977405916) * 980987773;
		this.maxX = packetBuffer.readUnsignedShort(-321642237) * 342211859;
		this.minX = packetBuffer.readUnsignedByte(1293820736) * -1047885411;
		this.maxY = packetBuffer.readUnsignedShort(-1032741305) * -1892595131;
		this.minY = packetBuffer.readUnsignedByte(-250016083) * 2062717827;
		// onInit has an empty body here, so this final call leaves the fields as read.
		this.onInit(1400214918);
	}

	/**
	 * Reads the same fourteen bytes into the same fields, in the same order, as setIcon.
	 */
	@Override
	public void removeIcon(PacketBuffer packetBuffer) {
		this.baseIndex = packetBuffer.readUnsignedByte(-768220513) * 1146304259;
		this.size = packetBuffer.readUnsignedByte(155573841) * 1409000129;
		this.originX = packetBuffer.readUnsignedShort(-2048496486) * 1296101733;
		this.offsetX = packetBuffer.readUnsignedByte(71956866) * 1897746017;
		this.originY = packetBuffer.readUnsignedShort(-1529604516) * 2089431821;
		this.offsetY = packetBuffer.readUnsignedByte(442569307) * 980987773;
		this.maxX = packetBuffer.readUnsignedShort(-1051490711) * 342211859;
		this.minX = packetBuffer.readUnsignedByte(-46950318) * -1047885411;
		this.maxY = packetBuffer.readUnsignedShort(-1284824375) * -1892595131;
		this.minY = packetBuffer.readUnsignedByte(-1690720842) * 2062717827;
		this.onInit(1150842481);
	}

	/**
	 * Reads the same fields in the same order as setIcon; runtime failures are rethrown through
	 * ExceptionWrapper.
	 */
	@Override
	public void setSprite(PacketBuffer packetBuffer, int check) {
		try {
			this.baseIndex = packetBuffer.readUnsignedByte(1887381049) * 1146304259;
			this.size = packetBuffer.readUnsignedByte(593867441) * 1409000129;
			this.originX = packetBuffer.readUnsignedShort(-2039210305) * 1296101733;
			this.offsetX = packetBuffer.readUnsignedByte(927879005) * 1897746017;
			this.originY = packetBuffer.readUnsignedShort(-595684230) * 2089431821;
			this.offsetY = packetBuffer.readUnsignedByte(-1505250727) * 980987773;
			this.maxX = packetBuffer.readUnsignedShort(-1054048701) * 342211859;
			this.minX = packetBuffer.readUnsignedByte(224487628) * -1047885411;
			this.maxY = packetBuffer.readUnsignedShort(-1930763594) * -1892595131;
			this.minY = packetBuffer.readUnsignedByte(-1780512773) * 2062717827;
			this.onInit(1191601603);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.an(" + ')');
		}
	}

	void onStart() {
	}

	void onUpdate() {
	}

	void onReset() {
	}

	/**
	 * Widens the area's low and high x bounds to take in the value from maxX, and its y bounds to
	 * take in the one from maxY. A bound already past the value stays put, so with bounds 40..45
	 * and a value of 48 only the high bound moves.
	 */
	@Override
	public void clearArea(WorldMapArea worldMapRegion) {
		if (worldMapRegion.lowX * -903805205 > this.maxX * 1224971547) {
			worldMapRegion.lowX = this.maxX * -990544239;
		}

		if (worldMapRegion.highX * 1871336757 < this.maxX * 1224971547) {
			worldMapRegion.highX = this.maxX * -21226737;
		}

		if (worldMapRegion.lowY * -1361976443 > this.maxY * 1113536653) {
			worldMapRegion.lowY = this.maxY * -744981655;
		}

		if (worldMapRegion.highY * 380817895 < this.maxY * 1113536653) {
			worldMapRegion.highY = this.maxY * 755825515;
		}

	}

	/**
	 * Same widening as clearArea; no bound is ever narrowed.
	 */
	@Override
	public void removeRegion(WorldMapArea worldMapRegion) {
		if (worldMapRegion.lowX * -903805205 > this.maxX * 1224971547) {
			worldMapRegion.lowX = this.maxX * -990544239;
		}

		if (worldMapRegion.highX * 1871336757 < this.maxX * 1224971547) {
			worldMapRegion.highX = this.maxX * -21226737;
		}

		if (worldMapRegion.lowY * -1361976443 > this.maxY * 1113536653) {
			worldMapRegion.lowY = this.maxY * -744981655;
		}

		if (worldMapRegion.highY * 380817895 < this.maxY * 1113536653) {
			worldMapRegion.highY = this.maxY * 755825515;
		}

	}

	/**
	 * Plane must fall in the half-open range starting at the value from baseIndex and spanning
	 * size planes, so a size of zero accepts no plane. x and y must each lie in an eight-value
	 * span from the origin value shifted left six plus the offset value shifted left three.
	 */
	@Override
	public boolean hasIcon(int plane, int x, int y) {
		if (plane >= this.baseIndex * 1210346411 && plane < this.size * 1445981505 + this.baseIndex * 1210346411) {
			if (x >= (this.originX * 205314157 << 6) + (this.offsetX * -1438919263 << 3) && x <= (this.originX * 205314157 << 6) + (this.offsetX * -1438919263 << 3) + 7) {
				return y >= (this.originY * -1625304123 << 6) + (this.offsetY * 1179156949 << 3) && y <= (this.originY * -1625304123 << 6) + (this.offsetY * 1179156949 << 3) + 7;
			}
		}

		return false;
	}

	void onInit(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.aj(" + ')');
		}
	}

	/**
	 * Returns the File for a name under FileCache.directory and caches it in FileCache.cache. It
	 * throws when FileCache.initialized is false or the parent directory does not exist. A name
	 * already cached is returned without touching the disk.
	 */
	static File openCacheFile(String name, byte check) {
		try {
			if (!FileCache.initialized) {
				if (check == 20) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			File file = (File) FileCache.cache.get(name);
			if (null != file) {
				if (check == 20) {
					throw new IllegalStateException();
				}

				return file;
			}

			file = new File(FileCache.directory, name);

			RandomAccessFile raf = null;
			try {
				File parent = new File(file.getParent());
				if (!parent.exists()) {
					if (check == 20) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				// Opening in rw mode creates the file if it is absent. Reading the first byte and
				// writing it back at offset 0 performs both a read and a write before the file is
				// cached.
				raf = new RandomAccessFile(file, "rw");
				int firstByte = raf.read();
				raf.seek(0L);
				raf.write(firstByte);
				raf.seek(0L);
				raf.close();
				// Only files that passed the read and write are cached, so a name that failed is
				// attempted again on the next call.
				FileCache.cache.put(name, file);
				return file;
			} catch (Exception e) {
				// Any failure closes the handle, ignoring errors from the close, and then throws a
				// new RuntimeException.
				try {
					if (null != raf) {
						raf.close();
						raf = null;
					}
				} catch (Exception closeError) {
					;
				}

				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.ad(" + ')');
		}
	}

	/**
	 * Same bounds test as isInside, without its third argument.
	 */
	@Override
	public boolean hasRegionAt(int x, int y) {
		return x >= (this.minX * 566969525 << 3) + (this.maxX * 1224971547 << 6) && x <= (this.minX * 566969525 << 3) + (this.maxX * 1224971547 << 6) + 7 && y >= (this.minY * 1756336939 << 3) + (this.maxY * 1113536653 << 6) && y <= (this.minY * 1756336939 << 3) + (this.maxY * 1113536653 << 6) + 7;
	}

	/**
	 * Applies the clearArea comparisons and assignments to the area; runtime failures are rethrown
	 * through ExceptionWrapper.
	 */
	@Override
	public void setRegion(WorldMapArea worldMapRegion, int check) {
		try {
			if (worldMapRegion.lowX * -903805205 > this.maxX * 1224971547) {
				worldMapRegion.lowX = this.maxX * -990544239;
			}
			if (worldMapRegion.highX * 1871336757 < this.maxX * 1224971547) {
				worldMapRegion.highX = this.maxX * -21226737;
			}
			if (worldMapRegion.lowY * -1361976443 > this.maxY * 1113536653) {
				if (check != 1568670940) {
					return;
				}

				worldMapRegion.lowY = this.maxY * -744981655;
			}
			if (worldMapRegion.highY * 380817895 < this.maxY * 1113536653) {
				worldMapRegion.highY = this.maxY * 755825515;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.aq(" + ')');
		}
	}

	/**
	 * Same plane and tile bounds as hasIcon. The int-pair translators rely on this test, and
	 * runtime failures are rethrown through ExceptionWrapper.
	 */
	@Override
	public boolean containsTileFlags(int plane, int x, int y, byte check) {
		try {
			if (plane >= this.baseIndex * 1210346411) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				if (plane < this.size * 1445981505 + this.baseIndex * 1210346411) {
					if (x >= (this.originX * 205314157 << 6) + (this.offsetX * -1438919263 << 3)) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (x <= (this.originX * 205314157 << 6) + (this.offsetX * -1438919263 << 3) + 7) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (y >= (this.originY * -1625304123 << 6) + (this.offsetY * 1179156949 << 3)) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								if (y <= (this.originY * -1625304123 << 6) + (this.offsetY * 1179156949 << 3) + 7) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									return true;
								}
							}
						}
					}

					return false;
				}

				if (check == 0) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ja.ad(" + ')');
		}
	}

	/**
	 * Same widening as clearArea.
	 */
	@Override
	public void addRegion(WorldMapArea worldMapRegion) {
		if (worldMapRegion.lowX * -903805205 > this.maxX * 1224971547) {
			worldMapRegion.lowX = this.maxX * -990544239;
		}

		if (worldMapRegion.highX * 1871336757 < this.maxX * 1224971547) {
			worldMapRegion.highX = this.maxX * -21226737;
		}

		if (worldMapRegion.lowY * -1361976443 > this.maxY * 1113536653) {
			worldMapRegion.lowY = this.maxY * -744981655;
		}

		if (worldMapRegion.highY * 380817895 < this.maxY * 1113536653) {
			worldMapRegion.highY = this.maxY * 755825515;
		}

	}
}
