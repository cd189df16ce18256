/*
 * Holds one world-map section's bounds, loads them from a buffer, and answers containment and
 * coordinate-translation queries against them. setIcon, removeIcon and setSprite each fill every
 * field from the buffer in the same order. Every other method only reads those fields, so one of
 * the three loaders must run first. Coordinates are compared at chunk granularity by shifting
 * right 6 bits, which divides by 64. isInside and hasRegionAt test one box, and the
 * getSection-style methods shift a passing point by fixed offsets. containsTileFlags and hasIcon
 * test a second box, and the getIconIds-style methods shift a passing point back by the negated
 * offsets.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

public class MapBounds implements WorldMapSectionSource, RSWorldMapSection2 {

	/**
	 * Every int field stores a scaled value and is multiplied by a constant each time it is read.
	 * A new use must copy the expression already used for that field, for example minChunkX *
	 * 2121716295 in isInside, setRegion and hasRegionAt.
	 */
	int baseChunkX;
	int sizeChunks;
	int maxChunkY;
	public static final int SHIFT_DEFAULT = 2;
	int maxChunkX;
	int maxBoundX;
	int minChunkX;
	int minChunkY;
	int offsetY;
	int boundsMaxY;
	static final int REGION_SIZE_BITS = 18;
	int plane;
	public static final int MAX_TILES = 4096;

	/**
	 * Returns null unless containsTileFlags accepts the point. Otherwise it returns {y, z}, each
	 * shifted by exactly the negation of the offset that getSectionForTile adds to its x and y, so
	 * the two translations undo each other. x takes part only in the range check.
	 */
	@Override
	public int[] getIconIds(int x, int y, int z) {
		int[] ids = null;
		// (byte)79 is nonzero, so the guard checks inside containsTileFlags never fire from this
		// call.
		if(!this.containsTileFlags(x, y, z, (byte)79)) {
			ids = null;
		} else {
			ids = new int[2];
			ids[0] = y + (-1649110592 * this.minChunkX - this.baseChunkX * 1984368064);
			ids[1] = this.minChunkY * -1075450944 - 1400130240 * this.offsetY + z;
		}

		return ids;
	}

	/**
	 * Widens area so its box also covers this section's isInside box. A low edge moves down, or a
	 * high edge moves up, only when this section reaches past it, so calling this for several
	 * sections yields their union. Example: an area x range of 10..20 and a section range of 5..15
	 * give 5..20. A guard other than 1568670940 throws IllegalStateException, but only on the lowX
	 * and highY paths and only when that edge would change.
	 */
	@Override
	public void setRegion(WorldMapArea area, int guard) {
		try {
			int expected = 1568670940;
			if(area.lowX * -903805205 > this.minChunkX * 2121716295) {
				if(guard != expected) {
					throw new IllegalStateException();
				}

				area.lowX = -1176141035 * this.minChunkX;
			}

			if(1871336757 * area.highX < -763316353 * this.maxBoundX) {
				area.highX = this.maxBoundX * -1052298141;
			}

			if(area.lowY * -1361976443 > this.minChunkY * -1895852113) {
				area.lowY = -1683426653 * this.minChunkY;
			}

			if(380817895 * area.highY < this.boundsMaxY * 1912317275) {
				if(guard != expected) {
					throw new IllegalStateException();
				}

				area.highY = this.boundsMaxY * 151571053;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.aq(" + ')');
		}
	}

   /**
    * Accepts a point when x lies in a half-open range that starts at the read-back plane field and
    * spans the read-back sizeChunks. y>>6 must fall in the closed range baseChunkX..maxChunkX, and
    * plane>>6 in offsetY..maxChunkY. Example: start 3200 and size 64 accept x from 3200 to 3263
    * but reject 3264. A guard of 0 throws whenever x reaches the range start. A point below the
    * start returns false before any guard check.
    */
   @Override
   public boolean containsTileFlags(int tileX, int tileY, int plane, byte guard) {
      try {
         if(tileX >= this.plane * 706012301) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else if(tileX < this.sizeChunks * 304812967 + 706012301 * this.plane) {
               if(tileY >> 6 >= this.baseChunkX * 634985527) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  } else if(tileY >> 6 <= this.maxChunkX * -1488767803) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     } else if(plane >> 6 >= 1095618859 * this.offsetY) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        } else {
                           return plane >> 6 <= 807455785 * this.maxChunkY;
                        }
                     } else {
                        return false;
                     }
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jo.ad(" + ')');
      }
   }

   /**
    * Shifts x and y right by 6 and tests them against the closed chunk box minChunkX..maxBoundX by
    * minChunkY..boundsMaxY. Example: x = 3200 lands in chunk 50 and passes when 50 lies between
    * the read-back minChunkX and maxBoundX. A guard at or above -889269985 throws once x clears
    * the low bound. Every caller in this class passes a value below it.
    */
   @Override
   public boolean isInside(int x, int y, int guard) {
      try {
         if(x >> 6 >= this.minChunkX * 2121716295) {
            if(guard >= -889269985) {
               throw new IllegalStateException();
            } else if(x >> 6 <= this.maxBoundX * -763316353 && y >> 6 >= -1895852113 * this.minChunkY) {
               if(guard >= -889269985) {
                  throw new IllegalStateException();
               } else {
                  return y >> 6 <= this.boundsMaxY * 1912317275;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jo.ag(" + ')');
      }
   }

	/**
	 * Gives the same result as getIconIds, but a guard of 8 or more throws when the point is
	 * rejected. The (byte)74 passed on keeps containsTileFlags from throwing.
	 */
	@Override
	public int[] getTileFlags(int x, int y, int z, byte guard) {
		try {
			int[] ids = null;
			if(!this.containsTileFlags(x, y, z, (byte)74)) {
				if(guard >= 8) {
					throw new IllegalStateException();
				}

				ids = null;
			} else {
				ids = new int[2];
				ids[0] = y + (-1649110592 * this.minChunkX - this.baseChunkX * 1984368064);
				ids[1] = this.minChunkY * -1075450944 - 1400130240 * this.offsetY + z;
			}

			return ids;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.ak(" + ')');
		}
	}

	/**
	 * Reads two ints and then eight unsigned shorts, assigning them in this fixed order.
	 * removeIcon and setSprite read the identical layout. Reordering any line would assign every
	 * later value to the wrong field. Each value is scaled as it is stored, and the trailing
	 * onLoaded call has an empty body.
	 */
	@Override
	public void setIcon(PacketBuffer buffer) {
		this.plane = buffer.readInt(-798238167) * -1784316347;
		this.sizeChunks = buffer.readInt(788216636) * -1066638313;
		this.baseChunkX = buffer.readUnsignedShort(-340258103) * 40196487;
		this.offsetY = buffer.readUnsignedShort(-1854415655) * -1057462909;
		this.maxChunkX = buffer.readUnsignedShort(-806208213) * 1242966541;
		this.maxChunkY = buffer.readUnsignedShort(-735047746) * 418222105;
		this.minChunkX = buffer.readUnsignedShort(-1253572658) * 271660919;
		this.minChunkY = buffer.readUnsignedShort(-1228983723) * 1054744399;
		this.maxBoundX = buffer.readUnsignedShort(-2082492897) * -266925953;
		this.boundsMaxY = buffer.readUnsignedShort(-937708503) * -123469101;
		this.onLoaded(-154338983);
	}

	/**
	 * Returns null for points rejected by isInside. Otherwise it uses the read-back plane as the
	 * Coord's first value and adds an offset built from baseChunkX and minChunkX to x, and one
	 * built from offsetY and minChunkY to y. z does not affect the result. getSectionOrNull,
	 * getSectionByIndex, getIconAt and getSectionAt have the same body, differing only in the
	 * guard passed and in having no exception wrapper.
	 */
	@Override
	public Coord getSectionForTile(int x, int y, int z) {
		try {
			if(!this.isInside(x, y, -1587210567)) {
				return null;
			} else {
				int sectionX = x + (this.baseChunkX * 1984368064 - this.minChunkX * -1649110592);
				int sectionY = 1400130240 * this.offsetY - -1075450944 * this.minChunkY + y;
				Coord point = new Coord(this.plane * 706012301, sectionX, sectionY);
				return point;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.ap(" + ')');
		}
	}

	/**
	 * Called after every buffer load. The body returns at once, so the int argument has no effect.
	 */
	void onLoaded(int i) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.aj(" + ')');
		}
	}

	/**
	 * Widens area exactly as setRegion does, with no guard and no wrapper. clearArea and addRegion
	 * repeat the same four edge updates, so all of them enlarge the area and none shrink or clear
	 * it.
	 */
	@Override
	public void removeRegion(WorldMapArea area) {
		if(area.lowX * -903805205 > this.minChunkX * 2121716295) {
			area.lowX = -1176141035 * this.minChunkX;
		}

		if(1871336757 * area.highX < -763316353 * this.maxBoundX) {
			area.highX = this.maxBoundX * -1052298141;
		}

		if(area.lowY * -1361976443 > this.minChunkY * -1895852113) {
			area.lowY = -1683426653 * this.minChunkY;
		}

		if(380817895 * area.highY < this.boundsMaxY * 1912317275) {
			area.highY = this.boundsMaxY * 151571053;
		}

	}

	@Override
	public void clearArea(WorldMapArea area) {
		if(area.lowX * -903805205 > this.minChunkX * 2121716295) {
			area.lowX = -1176141035 * this.minChunkX;
		}

		if(1871336757 * area.highX < -763316353 * this.maxBoundX) {
			area.highX = this.maxBoundX * -1052298141;
		}

		if(area.lowY * -1361976443 > this.minChunkY * -1895852113) {
			area.lowY = -1683426653 * this.minChunkY;
		}

		if(380817895 * area.highY < this.boundsMaxY * 1912317275) {
			area.highY = this.boundsMaxY * 151571053;
		}

	}

	@Override
	public void addRegion(WorldMapArea area) {
		if(area.lowX * -903805205 > this.minChunkX * 2121716295) {
			area.lowX = -1176141035 * this.minChunkX;
		}

		if(1871336757 * area.highX < -763316353 * this.maxBoundX) {
			area.highX = this.maxBoundX * -1052298141;
		}

		if(area.lowY * -1361976443 > this.minChunkY * -1895852113) {
			area.lowY = -1683426653 * this.minChunkY;
		}

		if(380817895 * area.highY < this.boundsMaxY * 1912317275) {
			area.highY = this.boundsMaxY * 151571053;
		}

	}

	/**
	 * Gives the same answer as containsTileFlags, written as one nested conditional with no guard
	 * and no exception path.
	 */
	@Override
	public boolean hasIcon(int x, int y, int z) {
		return x < this.plane * 706012301 ? false : (x >= this.sizeChunks * 304812967 + 706012301 * this.plane ? false : (y >> 6 < this.baseChunkX * 634985527 ? false : (y >> 6 > this.maxChunkX * -1488767803 ? false : (z >> 6 < 1095618859 * this.offsetY ? false : z >> 6 <= 807455785 * this.maxChunkY))));
	}

	/**
	 * Leaves every field 0 until a loader runs, so every read-back value is 0. Until then isInside
	 * accepts only x and y in 0..63. hasIcon rejects every point because its x range starts at 0
	 * with size 0.
	 */
	MapBounds() {
	}

	@Override
	public Coord getSectionOrNull(int x, int y) {
		if(!this.isInside(x, y, -2121787308)) {
			return null;
		} else {
			int sectionX = x + (this.baseChunkX * 1984368064 - this.minChunkX * -1649110592);
			int sectionY = 1400130240 * this.offsetY - -1075450944 * this.minChunkY + y;
			Coord point = new Coord(this.plane * 706012301, sectionX, sectionY);
			return point;
		}
	}

	void clear() {
	}

	@Override
	public Coord getSectionByIndex(int x, int y) {
		if(!this.isInside(x, y, -2059154813)) {
			return null;
		} else {
			int sectionX = x + (this.baseChunkX * 1984368064 - this.minChunkX * -1649110592);
			int sectionY = 1400130240 * this.offsetY - -1075450944 * this.minChunkY + y;
			Coord point = new Coord(this.plane * 706012301, sectionX, sectionY);
			return point;
		}
	}

	@Override
	public Coord getIconAt(int x, int y) {
		if(!this.isInside(x, y, -1553066090)) {
			return null;
		} else {
			int sectionX = x + (this.baseChunkX * 1984368064 - this.minChunkX * -1649110592);
			int sectionY = 1400130240 * this.offsetY - -1075450944 * this.minChunkY + y;
			Coord point = new Coord(this.plane * 706012301, sectionX, sectionY);
			return point;
		}
	}

	/**
	 * Performs the same box test as isInside, written as one expression with no guard.
	 */
	@Override
	public boolean hasRegionAt(int x, int y) {
		return x >> 6 < this.minChunkX * 2121716295?false:(x >> 6 > this.maxBoundX * -763316353?false:(y >> 6 < -1895852113 * this.minChunkY?false:y >> 6 <= this.boundsMaxY * 1912317275));
	}

	/**
	 * Reads the same ten values as setIcon and overwrites every field. Nothing is removed.
	 */
	@Override
	public void removeIcon(PacketBuffer buffer) {
		this.plane = buffer.readInt(-2018507346) * -1784316347;
		this.sizeChunks = buffer.readInt(-1688053956) * -1066638313;
		this.baseChunkX = buffer.readUnsignedShort(-531642725) * 40196487;
		this.offsetY = buffer.readUnsignedShort(-2037170453) * -1057462909;
		this.maxChunkX = buffer.readUnsignedShort(-866169406) * 1242966541;
		this.maxChunkY = buffer.readUnsignedShort(-937735463) * 418222105;
		this.minChunkX = buffer.readUnsignedShort(-1506508073) * 271660919;
		this.minChunkY = buffer.readUnsignedShort(-1394955721) * 1054744399;
		this.maxBoundX = buffer.readUnsignedShort(-1390204273) * -266925953;
		this.boundsMaxY = buffer.readUnsignedShort(-687756231) * -123469101;
		// onLoaded has an empty body, so the argument value is irrelevant.
		this.onLoaded(-1107327026);
	}

	void init() {
	}

	/**
	 * Has the same body as getIconIds. The nonzero (byte)77 keeps containsTileFlags from throwing.
	 */
	@Override
	public int[] getRegionIds(int x, int y, int z) {
		int[] ids = null;
		if(!this.containsTileFlags(x, y, z, (byte)77)) {
			ids = null;
		} else {
			ids = new int[2];
			ids[0] = y + (-1649110592 * this.minChunkX - this.baseChunkX * 1984368064);
			ids[1] = this.minChunkY * -1075450944 - 1400130240 * this.offsetY + z;
		}

		return ids;
	}

	void reset() {
	}

	@Override
	public Coord getSectionAt(int x, int y) {
		if(!this.isInside(x, y, -979903686)) {
			return null;
		} else {
			int sectionX = x + (this.baseChunkX * 1984368064 - this.minChunkX * -1649110592);
			int sectionY = 1400130240 * this.offsetY - -1075450944 * this.minChunkY + y;
			Coord point = new Coord(this.plane * 706012301, sectionX, sectionY);
			return point;
		}
	}

	/**
	 * Performs the same read as setIcon, with the int argument unused and any RuntimeException
	 * wrapped.
	 */
	@Override
	public void setSprite(PacketBuffer buffer, int i) {
		try {
			this.plane = buffer.readInt(703019886) * -1784316347;
			this.sizeChunks = buffer.readInt(-1699079349) * -1066638313;
			this.baseChunkX = buffer.readUnsignedShort(-629453964) * 40196487;
			this.offsetY = buffer.readUnsignedShort(-1986511260) * -1057462909;
			this.maxChunkX = buffer.readUnsignedShort(-1468804733) * 1242966541;
			this.maxChunkY = buffer.readUnsignedShort(-1383200118) * 418222105;
			this.minChunkX = buffer.readUnsignedShort(-1003515869) * 271660919;
			this.minChunkY = buffer.readUnsignedShort(-499483903) * 1054744399;
			this.maxBoundX = buffer.readUnsignedShort(-1437779543) * -266925953;
			this.boundsMaxY = buffer.readUnsignedShort(-1156601182) * -123469101;
			this.onLoaded(-993463164);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jo.an(" + ')');
		}
	}

	/**
	 * Has the same body as getIconIds. (byte)-115 is nonzero, so containsTileFlags never throws
	 * from here.
	 */
	@Override
	public int[] getTileIds(int x, int y, int z) {
		int[] ids = null;
		if(!this.containsTileFlags(x, y, z, (byte)-115)) {
			ids = null;
		} else {
			ids = new int[2];
			ids[0] = y + (-1649110592 * this.minChunkX - this.baseChunkX * 1984368064);
			ids[1] = this.minChunkY * -1075450944 - 1400130240 * this.offsetY + z;
		}

		return ids;
	}
}
