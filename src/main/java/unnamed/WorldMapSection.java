/*
 * Holds bounds and offsets read from a packet buffer, and uses them to test whether a point lies
 * in a box and to shift points into another frame. The three decoders (setSprite, setIcon,
 * removeIcon) fill the same fourteen int fields in one fixed stream order, storing each read value
 * times a constant, and every other method multiplies those fields by further constants before
 * use. One box, made of the chunk and tile fields plus a plane range, gates the int[]-returning
 * translators. Another box, made of the region fields plus the extents, gates the Coord-returning
 * ones. The WorldMapArea methods stretch an area's four bounds toward this section's origin, and a
 * static helper encodes text as single bytes.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

/**
 * All interface methods of both types read and write the same fields, so decoding through any one
 * decoder sets up every query method.
 */
public class WorldMapSection implements WorldMapSectionSource, RSWorldMapSection0 {
	static Area cache;
	/** The login page's help link text; Util.supportLink is as wide as it. */
	static String rootName;

	/**
	 * Together with extentY, gives the upper edge of the isInside box, as 8 steps per unit past
	 * the region origin plus 7.
	 */
	int extentX;

	/**
	 * Scaled and shifted left by 6, this is the y base of the containsTileFlags box, and it also
	 * feeds every y translation.
	 */
	int chunkOriginY;

	int regionOriginZ;

	int extentY;

	int tileOriginX;

	int regionOriginY;

	int basePlane;

	/**
	 * Number of planes accepted above basePlane; the accepted range is half-open, so a count of 0
	 * admits no plane.
	 */
	int planeCount;

	int chunkOriginX;

	int regionOriginX;

	int tileOriginY;

	/**
	 * With chunkSpanX, gives the inclusive upper edge of the containsTileFlags box: the chunk
	 * origin times 64, plus span times 8, plus 7.
	 */
	int chunkSpanY;

	int tileOffsetX;

	int chunkSpanX;

	static final int DEFAULT_VALUE = 20;

	static String cachedText;

	WorldMapSection() {
	}

	/**
	 * Empty body, like clearState, clearArea() and flush; calling any of them changes nothing.
	 */
	void releaseState() {
	}

	/**
	 * Returns at once for any check; each decoder calls it after its last read, so it adds no step
	 * to decoding.
	 */
	void reset(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.aj(" + ')');
		}
	}

	@Override
	public void setSprite(PacketBuffer buffer, int check) {
		try {
			// Reads follow the stream layout of byte, byte, short repeated four times and then two
			// bytes, so moving one line would shift every later field onto the wrong bytes.
			this.basePlane = buffer.readUnsignedByte(-1586830719) * 493814117;
			this.planeCount = buffer.readUnsignedByte(-894526463) * 1343072593;
			this.chunkOriginX = buffer.readUnsignedShort(-775294454) * 1892386355;
			this.tileOriginX = buffer.readUnsignedByte(984774170) * -933829517;
			this.chunkSpanX = buffer.readUnsignedByte(-380290152) * -1120345609;
			this.chunkOriginY = buffer.readUnsignedShort(-447747122) * -720645685;
			this.tileOriginY = buffer.readUnsignedByte(-1584800685) * -713314131;
			this.chunkSpanY = buffer.readUnsignedByte(667867308) * 909571353;
			this.regionOriginX = buffer.readUnsignedShort(-871979267) * 1329699641;
			this.regionOriginY = buffer.readUnsignedByte(-1102286056) * 1940950163;
			this.extentX = buffer.readUnsignedByte(-1483325108) * 1960486803;
			this.regionOriginZ = buffer.readUnsignedShort(-785764832) * -1576317271;
			this.tileOffsetX = buffer.readUnsignedByte(-1448386654) * -989165979;
			this.extentY = buffer.readUnsignedByte(-964830599) * 151196715;
			this.reset(-628373235);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.an(" + ')');
		}
	}

	@Override
	public int[] getTileFlags(int plane, int x, int y, byte check) {
		try {
			// A point outside the plane range or box yields null, but a check of 8 or more turns
			// that miss into an IllegalStateException; the -13 passed on is nonzero, so
			// containsTileFlags itself never throws here.
			if (!this.containsTileFlags(plane, x, y, (byte) -13)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				// Each element is the input plus a fixed sum of scaled fields, so every accepted
				// point moves by the same offset; the first element depends only on x and the
				// second only on y.
				int[] result = new int[]{x + (532202048 * this.regionOriginX - 1454980800 * this.chunkOriginX) + (this.regionOriginY * -1009546024 - 899876312 * this.tileOriginX), 1462623080 * this.tileOffsetX - this.tileOriginY * -905340632 + (-1689426368 * this.regionOriginZ - 385022144 * this.chunkOriginY + y)};
				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.ak(" + ')');
		}
	}

	@Override
	public Coord getSectionAt(int x, int y) {
		// The check passed is below -889269985, so isInside never throws here and only its bounds
		// decide; the same holds in the other Coord-returning methods.
		if (!this.isInside(x, y, -1262349488)) {
			return null;
		} else {
			int localX = this.tileOriginX * 487160668 - -2058523670 * this.regionOriginY + (x + (-77647277 * this.chunkOriginX - this.regionOriginX * 532202048));
			int localY = y + (this.chunkOriginY * 852732680 - -111348562 * this.regionOriginZ) + (-905340632 * this.tileOriginY - this.tileOffsetX * 751548590);
			// The plane comes from basePlane and not from the caller, since these methods take no
			// plane argument.
			return new Coord(this.basePlane * -1200076691, localX, localY);
		}
	}

	@Override
	public void setRegion(WorldMapArea area, int check) {
		try {
			// Each bound is replaced only when the scaled comparison puts this section's origin
			// beyond it: lowX and highX against regionOriginX, lowY and highY against
			// regionOriginZ; calling this for several sections leaves the area stretched toward
			// all of their origins.
			if (area.lowX * -903805205 > this.regionOriginX * -998317303) {
				area.lowX = this.regionOriginX * -1481905957;
			}

			if (area.highX * 1871336757 < this.regionOriginX * -998317303) {
				// Once a bound needs moving, any check but 1568670940 throws; the lowX branch has
				// no such test, so it moves regardless of check.
				if (check != 1568670940) {
					throw new IllegalStateException();
				}
				area.highX = this.regionOriginX * -2085456635;
			}

			if (area.lowY * -1361976443 > this.regionOriginZ * 40711577) {
				if (check != 1568670940) {
					throw new IllegalStateException();
				}
				area.lowY = 677770245 * this.regionOriginZ;
			}

			if (380817895 * area.highY < this.regionOriginZ * 40711577) {
				if (check != 1568670940) {
					throw new IllegalStateException();
				}
				area.highY = this.regionOriginZ * -1550463873;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.aq(" + ')');
		}
	}

	@Override
	public Coord getSectionForTile(int x, int y, int check) {
		try {
			if (!this.isInside(x, y, -1275501484)) {
				// A check of 796740286 or more turns a miss into an exception instead of null.
				if (check >= 796740286) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int localX = this.tileOriginX * 899876312 - -1009546024 * this.regionOriginY + (x + (1454980800 * this.chunkOriginX - this.regionOriginX * 532202048));
				int localY = y + (this.chunkOriginY * 385022144 - -1689426368 * this.regionOriginZ) + (-905340632 * this.tileOriginY - this.tileOffsetX * 1462623080);
				return new Coord(this.basePlane * -1200076691, localX, localY);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.ap(" + ')');
		}
	}

	@Override
	public Coord getSectionByIndex(int x, int y) {
		if (!this.isInside(x, y, -1246406863)) {
			return null;
		} else {
			int localX = 899876312 * this.tileOriginX - -1009546024 * this.regionOriginY + (1454980800 * this.chunkOriginX - this.regionOriginX * 532202048 + x);
			int localY = 385022144 * this.chunkOriginY - -1689426368 * this.regionOriginZ + (y + (-905340632 * this.tileOriginY - this.tileOffsetX * 1462623080));
			return new Coord(-1200076691 * this.basePlane, localX, localY);
		}
	}

	@Override
	public Coord getSectionOrNull(int x, int y) {
		if (!this.isInside(x, y, -2008137958)) {
			return null;
		} else {
			int localX = this.tileOriginX * 899876312 - -301368652 * this.regionOriginY + (x + (1454980800 * this.chunkOriginX - this.regionOriginX * 532202048));
			int localY = y + (this.chunkOriginY * 1418725168 - -826539680 * this.regionOriginZ) + (881137367 * this.tileOriginY - this.tileOffsetX * 1462623080);
			return new Coord(this.basePlane * -1200076691, localX, localY);
		}
	}

	void clearState() {
	}

	@Override
	public void setIcon(PacketBuffer buffer) {
		// Same fourteen reads, order and factors as setSprite and removeIcon, so all three
		// decoders accept one record layout.
		this.basePlane = buffer.readUnsignedByte(1974579587) * 493814117;
		this.planeCount = buffer.readUnsignedByte(41310644) * 1343072593;
		this.chunkOriginX = buffer.readUnsignedShort(-745100414) * 1892386355;
		this.tileOriginX = buffer.readUnsignedByte(1656972401) * -933829517;
		this.chunkSpanX = buffer.readUnsignedByte(-1100161264) * -1120345609;
		this.chunkOriginY = buffer.readUnsignedShort(-778359330) * -720645685;
		this.tileOriginY = buffer.readUnsignedByte(1232038555) * -713314131;
		this.chunkSpanY = buffer.readUnsignedByte(1858551908) * 909571353;
		this.regionOriginX = buffer.readUnsignedShort(-575658719) * 1329699641;
		this.regionOriginY = buffer.readUnsignedByte(-2118202600) * 1940950163;
		this.extentX = buffer.readUnsignedByte(-1013558787) * 1960486803;
		this.regionOriginZ = buffer.readUnsignedShort(-532671633) * -1576317271;
		this.tileOffsetX = buffer.readUnsignedByte(-1712751382) * -989165979;
		this.extentY = buffer.readUnsignedByte(1189767347) * 151196715;
		this.reset(-2004287783);
	}

	@Override
	public void removeRegion(WorldMapArea area) {
		// Runs the same four compare-and-replace steps as addRegion, with its own factors on each
		// side.
		if (-1812446081 * area.lowX > this.regionOriginX * -998317303) {
			area.lowX = this.regionOriginX * 955747877;
		}

		if (area.highX * -1273897301 < this.regionOriginX * -1218145118) {
			area.highX = this.regionOriginX * 2138367524;
		}

		if (area.lowY * -1361976443 > this.regionOriginZ * 40711577) {
			area.lowY = this.regionOriginZ * 1653440808;
		}

		if (-1959224504 * area.highY < this.regionOriginZ * 40711577) {
			area.highY = this.regionOriginZ * -1550463873;
		}

	}

	void clearArea() {
	}

	@Override
	public void addRegion(WorldMapArea area) {
		// Each comparison is false when the area already spans this origin, so calling this again
		// for the same section leaves the area unchanged.
		if (area.lowX * -903805205 > this.regionOriginX * -998317303) {
			area.lowX = this.regionOriginX * -1481905957;
		}

		if (area.highX * 1871336757 < this.regionOriginX * -998317303) {
			area.highX = this.regionOriginX * -2085456635;
		}

		if (area.lowY * -1361976443 > this.regionOriginZ * 40711577) {
			area.lowY = 1846264104 * this.regionOriginZ;
		}

		if (380817895 * area.highY < this.regionOriginZ * 40711577) {
			area.highY = this.regionOriginZ * 470010607;
		}

	}

	@Override
	public void clearArea(WorldMapArea area) {
		if (523720580 * area.lowX > this.regionOriginX * -998317303) {
			area.lowX = this.regionOriginX * -1219166252;
		}

		if (area.highX * -700395911 < this.regionOriginX * -998317303) {
			area.highX = this.regionOriginX * -386598250;
		}

		if (area.lowY * -1361976443 > this.regionOriginZ * 40711577) {
			area.lowY = 677770245 * this.regionOriginZ;
		}

		if (380817895 * area.highY < this.regionOriginZ * 40711577) {
			area.highY = this.regionOriginZ * 53486312;
		}

	}

	// Encodes characters as Windows-1252 bytes; characters without a mapping become '?'.
	public static int encodeCp1252(CharSequence sequence, int start, int end, byte[] dest, int offset, int check) {
		try {
			// length is end minus start, so an empty range writes nothing, returns 0 and never
			// reaches the check test; dest needs room for length bytes from offset, and an index
			// out of range ends up wrapped by ExceptionWrapper.
			int length = end - start;

			for (int index = 0; index < length; ++index) {
				// Any check other than -1039324313 throws on the first character, before anything
				// is written.
				if (check != -1039324313) {
					throw new IllegalStateException();
				}
				char ch = sequence.charAt(index + start);
				// Codes 1 to 127 and 160 to 255 are copied as they are; character 0 fails the
				// first test and falls through to '?'.
				if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
					dest[index + offset] = (byte)ch;
				} else if (ch == 8364) {
					dest[offset + index] = -128;
				} else if (ch == 8218) {
					dest[offset + index] = -126;
				} else if (ch == 402) {
					dest[offset + index] = -125;
				} else if (ch == 8222) {
					dest[index + offset] = -124;
				} else if (ch == 8230) {
					dest[index + offset] = -123;
				} else if (ch == 8224) {
					dest[index + offset] = -122;
				} else if (ch == 8225) {
					dest[index + offset] = -121;
				} else if (ch == 710) {
					dest[offset + index] = -120;
				} else if (ch == 8240) {
					dest[index + offset] = -119;
				} else if (ch == 352) {
					dest[offset + index] = -118;
				} else if (ch == 8249) {
					dest[index + offset] = -117;
				} else if (ch == 338) {
					dest[index + offset] = -116;
				} else if (ch == 381) {
					dest[index + offset] = -114;
				} else if (ch == 8216) {
					dest[index + offset] = -111;
				} else if (ch == 8217) {
					dest[index + offset] = -110;
				} else if (ch == 8220) {
					dest[index + offset] = -109;
				} else if (ch == 8221) {
					dest[offset + index] = -108;
				} else if (ch == 8226) {
					dest[index + offset] = -107;
				} else if (ch == 8211) {
					dest[offset + index] = -106;
				} else if (ch == 8212) {
					dest[index + offset] = -105;
				} else if (ch == 732) {
					dest[index + offset] = -104;
				} else if (ch == 8482) {
					dest[index + offset] = -103;
				} else if (ch == 353) {
					dest[index + offset] = -102;
				} else if (ch == 8250) {
					dest[offset + index] = -101;
				} else if (ch == 339) {
					dest[index + offset] = -100;
				} else if (ch == 382) {
					dest[offset + index] = -98;
				} else if (ch == 376) {
					dest[index + offset] = -97;
				} else {
					// 63 is '?', written for every character not matched above, so output length
					// always equals input length.
					dest[index + offset] = 63;
				}
			}

			// The return is the count of bytes written, one per character.
			return length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.aj(" + ')');
		}
	}

	@Override
	public Coord getIconAt(int x, int y) {
		if (!this.isInside(x, y, -1423910446)) {
			return null;
		} else {
			int localX = this.tileOriginX * 899876312 - -1009546024 * this.regionOriginY + (x + (1454980800 * this.chunkOriginX - this.regionOriginX * 532202048));
			int localY = y + (this.chunkOriginY * 385022144 - -1689426368 * this.regionOriginZ) + (-905340632 * this.tileOriginY - this.tileOffsetX * 1462623080);
			return new Coord(this.basePlane * -1200076691, localX, localY);
		}
	}

	@Override
	public boolean hasRegionAt(int x, int y) {
		// Same shape of test as isInside, but with no check argument: the lower edge is origin
		// times 64 plus offset times 8, and the upper edge is origin times 64 plus extent times 8
		// plus 7, both inclusive. For example, with scaled origin 3, offset 1 and extent 2, x must
		// lie in 200 to 215.
		return x < (-1678636082 * this.regionOriginX << 6) + (this.regionOriginY * -663064165 << 3) ? false : (x > (this.extentX * 374574747 << 3) + (this.regionOriginX * -998317303 << 6) + 7 ? false : (y < (this.tileOffsetX * 1256569709 << 3) + (this.regionOriginZ * -1776301995 << 6) ? false : y <= 7 + (this.regionOriginZ * -1052054150 << 6) + (this.extentY * -1681505085 << 3)));
	}

	@Override
	public boolean isInside(int x, int y, int check) {
		try {
			// All four nested bounds must pass; once x clears the lower bound, a check of
			// -889269985 or more throws before the remaining tests run.
			if (x >= (-998317303 * this.regionOriginX << 6) + (-663064165 * this.regionOriginY << 3)) {
				if (check >= -889269985) {
					throw new IllegalStateException();
				}
				if (x <= 7 + ((374574747 * this.extentX << 3) + (-998317303 * this.regionOriginX << 6))) {
					if (check >= -889269985) {
						throw new IllegalStateException();
					}
					if (y >= (this.tileOffsetX * 1256569709 << 3) + (this.regionOriginZ * 40711577 << 6)) {
						if (check >= -889269985) {
							throw new IllegalStateException();
						}
						if (y <= 7 + ((2104035971 * this.extentY << 3) + (this.regionOriginZ * 40711577 << 6))) {
							if (check >= -889269985) {
								throw new IllegalStateException();
							}
							// Reached only when x and y both lie inside their inclusive ranges.
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.ag(" + ')');
		}
	}

	@Override
	public int[] getRegionIds(int plane, int x, int y) {
		// The byte 64 is nonzero, so containsTileFlags never throws here, and the offsets match
		// those of getTileIds and getTileFlags.
		if (!this.containsTileFlags(plane, x, y, (byte) 64)) {
			return null;
		} else {
			int[] result = new int[]{x + (532202048 * this.regionOriginX - 1454980800 * this.chunkOriginX) + (this.regionOriginY * -1009546024 - this.tileOriginX * 899876312), y + (1462623080 * this.tileOffsetX - -905340632 * this.tileOriginY) + (this.regionOriginZ * -1689426368 - 385022144 * this.chunkOriginY)};
			return result;
		}
	}

	@Override
	public int[] getTileIds(int plane, int x, int y) {
		if (!this.containsTileFlags(plane, x, y, (byte) 47)) {
			return null;
		} else {
			int[] result = new int[]{x + (532202048 * this.regionOriginX - 1454980800 * this.chunkOriginX) + (this.regionOriginY * -1009546024 - this.tileOriginX * 899876312), y + (1462623080 * this.tileOffsetX - -905340632 * this.tileOriginY) + (this.regionOriginZ * -1689426368 - 385022144 * this.chunkOriginY)};
			return result;
		}
	}

	@Override
	public int[] getIconIds(int plane, int x, int y) {
		// Same gate as getRegionIds, but both offsets use some different factors, so the results
		// can differ from getTileIds for the same point.
		if (!this.containsTileFlags(plane, x, y, (byte) 61)) {
			return null;
		} else {
			int[] result = new int[]{x + (532202048 * this.regionOriginX - 1454980800 * this.chunkOriginX) + (this.regionOriginY * -591906024 - 329874843 * this.tileOriginX), 1462623080 * this.tileOffsetX - this.tileOriginY * -1054181011 + (-1689426368 * this.regionOriginZ - 385022144 * this.chunkOriginY + y)};
			return result;
		}
	}

	@Override
	public void removeIcon(PacketBuffer buffer) {
		// Overwrites every decoded field from the buffer, replacing any earlier decode in full.
		this.basePlane = buffer.readUnsignedByte(-1232463361) * 493814117;
		this.planeCount = buffer.readUnsignedByte(1570274869) * 1343072593;
		this.chunkOriginX = buffer.readUnsignedShort(-1299257598) * 1892386355;
		this.tileOriginX = buffer.readUnsignedByte(-567402073) * -933829517;
		this.chunkSpanX = buffer.readUnsignedByte(-203937133) * -1120345609;
		this.chunkOriginY = buffer.readUnsignedShort(-991699763) * -720645685;
		this.tileOriginY = buffer.readUnsignedByte(-1674876148) * -713314131;
		this.chunkSpanY = buffer.readUnsignedByte(-2075225656) * 909571353;
		this.regionOriginX = buffer.readUnsignedShort(-1626605378) * 1329699641;
		this.regionOriginY = buffer.readUnsignedByte(176166442) * 1940950163;
		this.extentX = buffer.readUnsignedByte(-793994439) * 1960486803;
		this.regionOriginZ = buffer.readUnsignedShort(-1659657603) * -1576317271;
		this.tileOffsetX = buffer.readUnsignedByte(1491795475) * -989165979;
		this.extentY = buffer.readUnsignedByte(-882973302) * 151196715;
		this.reset(697448369);
	}

	@Override
	public boolean containsTileFlags(int plane, int x, int y, byte check) {
		try {
			// plane must lie in the half-open range from basePlane to basePlane plus planeCount; a
			// check of 0 throws as soon as the plane passes its lower bound.
			if (plane >= -1200076691 * this.basePlane) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				if (plane < this.planeCount * -218939471 + -1200076691 * this.basePlane) {
					// The x range is chunk origin times 64 plus tile offset times 8, up to chunk
					// origin times 64 plus span times 8 plus 7. For example, with chunk origin 2,
					// offset 0 and span 1, x runs from 128 to 143.
					if (x >= (1186226363 * this.tileOriginX << 3) + (760931579 * this.chunkOriginX << 6)) {
						if (check == 0) {
							throw new IllegalStateException();
						}
						if (x <= 7 + ((this.chunkSpanX * -1340854329 << 3) + (this.chunkOriginX * 760931579 << 6))) {
							if (check == 0) {
								throw new IllegalStateException();
							}
							if (y >= (this.tileOriginY * -650038491 << 3) + (-329528349 * this.chunkOriginY << 6)) {
								if (check == 0) {
									throw new IllegalStateException();
								}
								if (y <= (this.chunkOriginY * -329528349 << 6) + (this.chunkSpanY * -422996183 << 3) + 7) {
									if (check == 0) {
										throw new IllegalStateException();
									}
									return true;
								}
							}
						}
					}
					// A plane in range with x or y outside the box gives false.
					return false;
				}
				if (check == 0) {
					throw new IllegalStateException();
				}
			}
			// Reached when plane is below the base or at or beyond base plus count.
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jl.ad(" + ')');
		}
	}

	@Override
	public boolean hasIcon(int plane, int x, int y) {
		// Same plane range and box as containsTileFlags with identical factors, written as one
		// expression with no check argument, so it never throws.
		if (plane >= -1200076691 * this.basePlane && plane < this.planeCount * -218939471 + -1200076691 * this.basePlane) {
			return x >= (1186226363 * this.tileOriginX << 3) + (760931579 * this.chunkOriginX << 6)
					&& x <= 7 + ((this.chunkSpanX * -1340854329 << 3) + (this.chunkOriginX * 760931579 << 6))
					&& y >= (this.tileOriginY * -650038491 << 3) + (-329528349 * this.chunkOriginY << 6)
					&& y <= (this.chunkOriginY * -329528349 << 6) + (this.chunkSpanY * -422996183 << 3) + 7;
		}
		return false;
	}

	void flush() {
	}
}
