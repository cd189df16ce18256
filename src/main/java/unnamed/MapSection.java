/*
 * Decodes one world-map section in two stages. A settings reader first checks a leading int, then
 * loads the counts, offset, width, depth, archive id and version. A data decoder then caps the
 * plane count, allocates 64 by 64 tile arrays per plane, and fills them with readTile. The
 * decoders check a marker and the width and depth in the data against the stored header values, so
 * a settings reader must run first. equals, hashCode, the four same-region tests and the packed
 * keys all depend only on width and depth.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_0;

public class MapSection extends WorldMapSectionData implements RSWorldMapData_0 {
   public static final int BORDER_SIZE = 16;

	/**
	 * True only for another MapSection with equal read-back width and depth. null fails the
	 * instanceof test and gives false. isSameAs, isSameRegionAs and equals return the same answer.
	 */
	public boolean isSameRegion(Object other) {
		boolean result = false;
		if(false == other instanceof MapSection) {
			result = false;
		} else {
			MapSection section = (MapSection)other;
			if(16710153 * this.width != 16710153 * section.width) {
				result = false;
			} else {
				result = section.depth * -1713331065 == this.depth * -1713331065;
			}
		}

		return result;
	}

   /**
    * Rejects the buffer unless its first int equals the read-back WorldMapId.DISABLED.mapId. It
    * then reads two ints, four unsigned shorts and two unsigned bytes into the header fields in
    * this order. A mismatch always throws. A guard of 6 or more only picks the exception without a
    * message over the one with an empty message, and both go through ExceptionWrapper.wrap.
    */
   void readHeader(PacketBuffer buffer, byte guard) {
      try {
         if(buffer.readInt(-1921657037) != -1916320005 * WorldMapId.DISABLED.mapId) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            throw new IllegalStateException("");
         } else {
            this.zoneCount = buffer.readInt(192405030) * -1240223435;
            this.tileCount = buffer.readInt(-2147444134) * 1333514969;
            this.offsetX = buffer.readUnsignedShort(-520400867) * -1851185563;
            this.groupCount = buffer.readUnsignedShort(-938811378) * -1080509083;
            this.width = buffer.readUnsignedShort(-1828684033) * 1326232633;
            this.depth = buffer.readUnsignedShort(-395047612) * 1766777143;
            this.archiveId = buffer.readUnsignedByte(-600777402) * 811640357;
            this.fileVersion = buffer.readUnsignedByte(-335342485) * -1898629199;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.aq(" + ')');
      }
   }

   /**
    * Caps tileCount at 4 and replaces every tile array: overlayIds always gets one plane and the
    * others get tileCount planes. It then checks the marker against ScriptOpHandler.ZERO.value,
    * and the width and depth against the header, before reading tiles. Example: tileCount 6
    * becomes 4, giving 4 by 64 by 64 arrays. With guard of 0 or more, every path after the
    * allocation throws. Only a negative guard reaches the tile loop.
    */
   @Override
   void decodeData(PacketBuffer buffer, byte guard) {
      try {
         // Math.min caps only from above, so a negative count stays negative and the allocation
         // below throws NegativeArraySizeException.
         this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
         this.overlayIds = new short[1][64][64];
         this.underlayIds = new short[this.tileCount * -2070049431][64][64];
         this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
         this.rotations = new byte[this.tileCount * -2070049431][64][64];
         this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
         // The arrays are already replaced at this point, so a failed check leaves the section
         // holding fresh, unfilled arrays.
         int marker = buffer.readInt(1505629405);
         if(121987833 * ScriptOpHandler.ZERO.value != marker) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }
            throw new IllegalStateException("");
         }
         int readWidth = buffer.readInt(-2083764962);
         int readDepth = buffer.readInt(1242810318);
         if(readWidth == 16710153 * this.width) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }
            if(this.depth * -1713331065 == readDepth) {
               // x is the outer loop, so the buffer must hold all 64 y tiles for x = 0 first, for
               // 4096 readTile calls in all.
               for(int x = 0; x < 64; ++x) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }
                  for(int y = 0; y < 64; ++y) {
                     if(guard >= 0) {
                        return;
                     }
                     this.readTile(x, y, buffer, (byte)1);
                  }
               }
               return;
            }
            if(guard >= 0) {
               throw new IllegalStateException();
            }
         }
         throw new IllegalStateException("");
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.ad(" + ')');
      }
   }

	/**
	 * Uses only width and depth, the same inputs as hashCode, so equal sections always hash alike.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			boolean result = false;
			if(false == other instanceof MapSection) {
				result = false;
			} else {
				MapSection section = (MapSection)other;
				if(this.width * 16710153 != section.width * 16710153) {
					result = false;
				} else {
					result = section.depth * -1713331065 == this.depth * -1713331065;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jn.equals(" + ')');
		}
	}

   /**
    * Performs the same decode as decodeData, without the guard or wrapper. A marker, width or
    * depth mismatch throws IllegalStateException with an empty message. readRegion, decodeTerrain
    * and decodeObjects repeat this body exactly.
    */
   @Override
   void decodeHeader(PacketBuffer buffer) {
      this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.tileCount * -2070049431][64][64];
      this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
      this.rotations = new byte[this.tileCount * -2070049431][64][64];
      this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
      int marker = buffer.readInt(1648369667);
      if(121987833 * ScriptOpHandler.ZERO.value != marker) {
         throw new IllegalStateException("");
      } else {
         int readWidth = buffer.readInt(-1010879747);
         int readDepth = buffer.readInt(-1830743331);
         if(readWidth != this.width * 16710153) {
            throw new IllegalStateException("");
         } else if(this.depth * -1713331065 != readDepth) {
            throw new IllegalStateException("");
         } else {
            // Reads all 64 y tiles for one x before moving to the next x. The stored data must
            // follow that order.
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.readTile(x, y, buffer, (byte)1);
               }
            }

         }
      }
   }

   /**
    * Uses the same layout and leading-int check as readHeader, with no guard and no wrapper.
    * Header fields stay untouched when the check fails.
    */
   void readSettings(PacketBuffer buffer) {
      if(buffer.readInt(54642113) != -1916320005 * WorldMapId.DISABLED.mapId) {
         throw new IllegalStateException("");
      } else {
         this.zoneCount = buffer.readInt(-1198962802) * -1240223435;
         this.tileCount = buffer.readInt(1347126521) * 1333514969;
         this.offsetX = buffer.readUnsignedShort(-883723186) * -1851185563;
         this.groupCount = buffer.readUnsignedShort(-1933294732) * -1080509083;
         this.width = buffer.readUnsignedShort(-672929149) * 1326232633;
         this.depth = buffer.readUnsignedShort(-2031794128) * 1766777143;
         this.archiveId = buffer.readUnsignedByte(-97372035) * 811640357;
         this.fileVersion = buffer.readUnsignedByte(-764905222) * -1898629199;
      }
   }

	public boolean isSameAs(Object other) {
		boolean result = false;
		if(false == other instanceof MapSection) {
			result = false;
		} else {
			MapSection section = (MapSection)other;
			if(16710153 * this.width != 16710153 * section.width) {
				result = false;
			} else {
				result = section.depth * -1713331065 == this.depth * -1713331065;
			}
		}

		return result;
	}

   @Override
   void readRegion(PacketBuffer buffer) {
      this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.tileCount * -2070049431][64][64];
      this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
      this.rotations = new byte[this.tileCount * -2070049431][64][64];
      this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
      int marker = buffer.readInt(760349288);
      if(121987833 * ScriptOpHandler.ZERO.value != marker) {
         throw new IllegalStateException("");
      } else {
         int readWidth = buffer.readInt(-1525052901);
         int readDepth = buffer.readInt(-66520837);
         if(readWidth != 16710153 * this.width) {
            throw new IllegalStateException("");
         } else if(-1713331065 * this.depth != readDepth) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.readTile(x, y, buffer, (byte)1);
               }
            }

         }
      }
   }

   /**
    * Has the same effect as readSettings, written with an early throw in place of the else branch.
    */
   void readSettingsV2(PacketBuffer buffer) {
       if (buffer.readInt(-1128820444) != -1916320005 * WorldMapId.DISABLED.mapId) {
           throw new IllegalStateException("");
       }
       this.zoneCount = buffer.readInt(1543086881) * -1240223435;
       this.tileCount = buffer.readInt(1956155767) * 1333514969;
       this.offsetX = buffer.readUnsignedShort(-1067780178) * -1851185563;
       this.groupCount = buffer.readUnsignedShort(-823254917) * -1080509083;
       this.width = buffer.readUnsignedShort(-2098093962) * 1326232633;
       this.depth = buffer.readUnsignedShort(-326922681) * 1766777143;
       this.archiveId = buffer.readUnsignedByte(-1624159920) * 811640357;
       this.fileVersion = buffer.readUnsignedByte(-323645628) * -1898629199;
   }

	/**
	 * Packs width into the low bits and depth shifted left by 8, joined by OR. Example: width 50
	 * and depth 12 give 50 | 3072 = 3122. Widths of 256 or more overlap the depth bits, so width
	 * 256 with depth 0 and width 0 with depth 1 both give 256, though equals still tells them
	 * apart.
	 */
	@Override
	public int hashCode() {
		try {
			return this.width * 16710153 | (this.depth * -1713331065 << 8);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jn.hashCode(" + ')');
		}
	}

	/**
	 * Returns the same value as hashCode, so the collision noted there applies to this key too.
	 */
	public int getPackedKey() {
		int key = this.width * 16710153 | (this.depth * -1713331065 << 8);
		return key;
	}

   /**
    * Uses the same layout and check as readSettings.
    */
   void readLegacySettings(PacketBuffer buffer) {
      if(buffer.readInt(1158576484) != -1916320005 * WorldMapId.DISABLED.mapId) {
         throw new IllegalStateException("");
      } else {
         this.zoneCount = buffer.readInt(-699541256) * -1240223435;
         this.tileCount = buffer.readInt(-656680827) * 1333514969;
         this.offsetX = buffer.readUnsignedShort(-1080701822) * -1851185563;
         this.groupCount = buffer.readUnsignedShort(-1515470072) * -1080509083;
         this.width = buffer.readUnsignedShort(-1916289071) * 1326232633;
         this.depth = buffer.readUnsignedShort(-332071176) * 1766777143;
         this.archiveId = buffer.readUnsignedByte(-1052010985) * 811640357;
         this.fileVersion = buffer.readUnsignedByte(-1260385494) * -1898629199;
      }
   }

	public boolean isSameRegionAs(Object other) {
		boolean result = false;
		if(false == other instanceof MapSection) {
			result = false;
		} else {
			MapSection section = (MapSection)other;
			if(16710153 * this.width != 16710153 * section.width) {
				result = false;
			} else {
				result = section.depth * -1713331065 == this.depth * -1713331065;
			}
		}

		return result;
	}

   /**
    * Has the same body as decodeHeader. The header's width and depth must already be loaded or the
    * checks fail.
    */
   @Override
   void decodeTerrain(PacketBuffer buffer) {
      this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.tileCount * -2070049431][64][64];
      this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
      this.rotations = new byte[this.tileCount * -2070049431][64][64];
      this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
      int marker = buffer.readInt(526079458);
      if(121987833 * ScriptOpHandler.ZERO.value != marker) {
         throw new IllegalStateException("");
      } else {
         int readWidth = buffer.readInt(-1023226602);
         int readDepth = buffer.readInt(-1098031144);
         if(readWidth != 16710153 * this.width) {
            throw new IllegalStateException("");
         } else if(-1713331065 * this.depth != readDepth) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.readTile(x, y, buffer, (byte)1);
               }
            }

         }
      }
   }

   @Override
   void decodeObjects(PacketBuffer buffer) {
      this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.tileCount * -2070049431][64][64];
      this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
      this.rotations = new byte[this.tileCount * -2070049431][64][64];
      this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
      int marker = buffer.readInt(1008228097);
      if(121987833 * ScriptOpHandler.ZERO.value != marker) {
         throw new IllegalStateException("");
      } else {
         int readWidth = buffer.readInt(-1457726890);
         int readDepth = buffer.readInt(-468864036);
         if(readWidth != this.width * 16710153) {
            throw new IllegalStateException("");
         } else if(this.depth * -1713331065 != readDepth) {
            throw new IllegalStateException("");
         } else {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.readTile(x, y, buffer, (byte)1);
               }
            }

         }
      }
   }

	/**
	 * getPackedKeyShift and getPackedKeyAlt both return exactly the hashCode value.
	 */
	public int getPackedKeyShift() {
		return this.width * 16710153 | (this.depth * -1713331065 << 8);
	}

	public int getPackedKeyAlt() {
		return this.width * 16710153 | (this.depth * -1713331065 << 8);
	}

   MapSection() {
   }
}
