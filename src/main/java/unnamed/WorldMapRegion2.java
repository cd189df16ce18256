/*
 * Region section of the world map read from a PacketBuffer. readHeader checks a leading id and
 * fills counts, sizes, width, depth, regionX and regionY. Each decode method then caps the level
 * count at 4 and allocates 64 by 64 arrays per level. It checks a magic short and four shorts
 * against width, depth, regionX and regionY, then reads an 8 by 8 tile block through readTile.
 * Those checks use fields that readHeader sets, so the header must be read first; equals, hashCode
 * and the packed keys depend only on those four fields.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion2 extends WorldMapSectionData implements RSWorldMapData_1 {

    public static final int FORMAT_VERSION = 2;
    int regionX;
    int regionId;
    int regionSize;
    int regionY;

    /**
     * The leading short must equal WorldMapId.ENABLED.mapId after its multiplier, or
     * IllegalStateException is thrown whatever dummy is. The reads follow a fixed order: two
     * shorts, two unsigned bytes, two shorts, two unsigned bytes, two shorts and two ints.
     * Swapping any read shifts every later field.
     */
    void readHeader(PacketBuffer buffer, int dummy) {
        try {
            if(buffer.readShort(1553835435) == WorldMapId.ENABLED.mapId * -1916320005) {
                this.zoneCount = buffer.readShort(308477931) * -1240223435;
                this.tileCount = buffer.readShort(-910430832) * 1333514969;
                this.offsetX = buffer.readUnsignedByte(-484268402) * -1851185563;
                this.groupCount = buffer.readUnsignedByte(-1850227122) * -1080509083;
                this.regionId = buffer.readShort(1642159999) * 1130508905;
                this.regionSize = buffer.readShort(1321785013) * -1740959493;
                this.width = buffer.readUnsignedByte(-1803456207) * 1326232633;
                this.depth = buffer.readUnsignedByte(-1886677469) * 1766777143;
                this.regionX = buffer.readShort(1226166031) * 541487931;
                this.regionY = buffer.readShort(1413117271) * 1656166219;
                this.archiveId = buffer.readInt(-1538412419) * 811640357;
                this.fileVersion = buffer.readInt(-18377844) * -1898629199;
            } else {
                if(dummy <= 1851595353) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalStateException("");
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.aq(" + ')');
        }
    }

    /**
     * Synchronized on the class so that lastTime and timeOffset change together. When the clock
     * reads earlier than the last reading, the gap is added to timeOffset. lastTime is set to the
     * current reading on every call, so a given backward jump is counted only once.
     */
    public static final synchronized long currentTimeAdjusted(int dummy) {
        try {
            long now = System.currentTimeMillis();
            // compensate for the system clock moving backwards
            if(now < ColorMath.lastTime * -2691792936480656095L) {
                ColorMath.timeOffset += (ColorMath.lastTime * -2691792936480656095L - now) * 3899339550020424461L;
            }

            ColorMath.lastTime = now * -5679559631822680351L;
            return now + ColorMath.timeOffset * -5719883573189299259L;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.aq(" + ')');
        }
    }

    /**
     * Ignores index and returns regionId after its multiplier; getRegionXAt, getRegionYAt and
     * getRegionSizeAt below ignore index the same way.
     */
    int getRegionIdAt(int index) {
        try {
            return 1161199065 * this.regionId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.ag(" + ')');
        }
    }

    /**
     * Same layout as the other decode methods, but isMembers steers it. With 0 or more it returns
     * right after the width check, so the arrays are reallocated and five shorts consumed but no
     * tile is read; a mismatch before that point still throws. Only a negative value goes on to
     * the remaining checks and the tiles.
     */
    @Override
    void decodeData(PacketBuffer buffer, byte isMembers) {
        try {
            // Math.min caps the level value at 4 before it goes back into tileCount. The arrays
            // are then sized from tileCount, except overlayIds, which always has one level.
            this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
            this.overlayIds = new short[1][64][64];
            this.underlayIds = new short[-2070049431 * this.tileCount][64][64];
            this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
            this.rotations = new byte[-2070049431 * this.tileCount][64][64];
            // The last dimension is left unallocated, so each [level][x][y] entry of locations
            // starts as null.
            this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
            // The magic short must equal ScriptOpHandler.ONE.value after its multiplier. The four
            // shorts after it must match width, depth, regionX and regionY, or
            // IllegalStateException is thrown before any tile is read.
            int magic = buffer.readShort(7267388);
            if(ScriptOpHandler.ONE.value * 121987833 != magic) {
                if(isMembers >= 0) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalStateException("");
                }
            } else {
                int memberPacketLength = buffer.readShort(2120916167);
                int nonmemberPacketLength = buffer.readShort(1939574769);
                int memberTerrainLength = buffer.readShort(1728649220);
                int nonmemberTerrainLength = buffer.readShort(1033498978);
                if(16710153 * this.width != memberPacketLength) {
                    throw new IllegalStateException("");
                } else {
                    if(isMembers >= 0) {
                        return;
                    }

                    if(nonmemberPacketLength == this.depth * -1713331065 && memberTerrainLength == 271183347 * this.regionX && 1038170723 * this.regionY == nonmemberTerrainLength) {
                        // Reads 64 tiles with i outer and h inner, so the buffer holds all eight h
                        // entries for i = 0 before those for i = 1; each tile position is derived
                        // from regionX and regionY plus the two offsets.
                        for(int i = 0; i < 8; ++i) {
                            for(int h = 0; h < 8; ++h) {
                                if(isMembers >= 0) {
                                    return;
                                }

                                this.readTile(this.regionX * -2125500520 + i, -284568808 * this.regionY + h, buffer, (byte) 1);
                            }
                        }

                    } else {
                        throw new IllegalStateException("");
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.ad(" + ')');
        }
    }

    /**
     * Packs four products into one int: width's in bits 0-7, depth's shifted by 8, regionX's by 16
     * and regionY's by 24. This works because * binds tighter than << and << tighter than |.
     * Products 2, 3, 4 and 5 give 0x05040302, which is 84148994. A product above 255 or below 0
     * spills into higher bytes, because nothing is masked.
     */
    public int getPackedKeyA() {
        return this.width * 16710153 | this.depth * -1713331065 << 8 | 271183347 * this.regionX << 16 | 1038170723 * this.regionY << 24;
    }

    /**
     * Returns the same int as getPackedKeyA, getPackedKeyC and hashCode.
     */
    public int getPackedKeyB() {
        return this.width * 16710153 | this.depth * -1713331065 << 8 | 271183347 * this.regionX << 16 | 1038170723 * this.regionY << 24;
    }

    int getRegionY() {
        return this.regionY * 1038170723;
    }

    int getRegionXAt(int index) {
        try {
            return this.regionX * 271183347;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.ap(" + ')');
        }
    }

    int getRegionYAt(int index) {
        try {
            return this.regionY * 1038170723;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.ai(" + ')');
        }
    }

    /**
     * Same test as equals without the exception wrapping; isSameRegionLoose and isSameRegionStrict
     * below are identical to it.
     */
    public boolean isSameRegion(Object other) {
        if(!(other instanceof WorldMapRegion2)) {
            return false;
        } else {
            WorldMapRegion2 otherRegion = (WorldMapRegion2) other;
            if(this.width * 16710153 == 16710153 * otherRegion.width && this.depth * -1713331065 == -1713331065 * otherRegion.depth) {
                return otherRegion.regionX * 271183347 == this.regionX * 271183347 && 1038170723 * this.regionY == otherRegion.regionY * 1038170723;
            } else {

                return false;
            }
        }
    }

    public boolean isSameRegionLoose(Object other) {
        if(!(other instanceof WorldMapRegion2)) {
            return false;
        } else {
            WorldMapRegion2 otherRegion = (WorldMapRegion2) other;
            if(this.width * 16710153 == 16710153 * otherRegion.width && this.depth * -1713331065 == -1713331065 * otherRegion.depth) {
                return otherRegion.regionX * 271183347 == this.regionX * 271183347 && 1038170723 * this.regionY == otherRegion.regionY * 1038170723;
            } else {

                return false;
            }
        }
    }

    public boolean isSameRegionStrict(Object other) {
        if(!(other instanceof WorldMapRegion2)) {
            return false;
        } else {
            WorldMapRegion2 otherRegion = (WorldMapRegion2) other;
            if(this.width * 16710153 == 16710153 * otherRegion.width && this.depth * -1713331065 == -1713331065 * otherRegion.depth) {
                return otherRegion.regionX * 271183347 == this.regionX * 271183347 && 1038170723 * this.regionY == otherRegion.regionY * 1038170723;
            } else {

                return false;
            }
        }
    }

    /**
     * Same steps as decodeData without the isMembers branch. A mismatch in the magic or any of the
     * four shorts throws before any tile is read; otherwise all 64 tiles are read.
     */
    @Override
    void readRegion(PacketBuffer buffer) {
        this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
        this.overlayIds = new short[1][64][64];
        this.underlayIds = new short[-2070049431 * this.tileCount][64][64];
        this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
        this.rotations = new byte[-2070049431 * this.tileCount][64][64];
        this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
        int magic = buffer.readShort(-110175421);
        if(ScriptOpHandler.ONE.value * 121987833 != magic) {
            throw new IllegalStateException("");
        } else {
            int memberPacketLength = buffer.readShort(-1664726490);
            int nonmemberPacketLength = buffer.readShort(-397885824);
            int memberTerrainLength = buffer.readShort(-1758780598);
            int nonmemberTerrainLength = buffer.readShort(-639020778);
            if(16710153 * this.width != memberPacketLength || nonmemberPacketLength != this.depth * -1713331065 || memberTerrainLength != 271183347 * this.regionX || 1038170723 * this.regionY != nonmemberTerrainLength) {
                throw new IllegalStateException("");
            } else {
                for(int i = 0; i < 8; ++i) {
                    for(int h = 0; h < 8; ++h) {
                        this.readTile(this.regionX * -2125500520 + i, -284568808 * this.regionY + h, buffer, (byte) 1);
                    }
                }

            }
        }
    }

    /**
     * Same body as readRegion, so the same checks and the same 64-tile read.
     */
    @Override
    void decodeObjects(PacketBuffer buffer) {
        this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
        this.overlayIds = new short[1][64][64];
        this.underlayIds = new short[-2070049431 * this.tileCount][64][64];
        this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
        this.rotations = new byte[-2070049431 * this.tileCount][64][64];
        this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
        int magic = buffer.readShort(2093698853);
        if(ScriptOpHandler.ONE.value * 121987833 != magic) {
            throw new IllegalStateException("");
        } else {
            int memberPacketLength = buffer.readShort(-135750785);
            int nonmemberPacketLength = buffer.readShort(-848253431);
            int memberTerrainLength = buffer.readShort(-167888286);
            int nonmemberTerrainLength = buffer.readShort(1778182903);
            if(16710153 * this.width != memberPacketLength || nonmemberPacketLength != this.depth * -1713331065 || memberTerrainLength != 271183347 * this.regionX || 1038170723 * this.regionY != nonmemberTerrainLength) {
                throw new IllegalStateException("");
            } else {
                for(int i = 0; i < 8; ++i) {
                    for(int h = 0; h < 8; ++h) {
                        this.readTile(this.regionX * -2125500520 + i, -284568808 * this.regionY + h, buffer, (byte) 1);
                    }
                }

            }
        }
    }

    /**
     * Same as readRegion with the check written positively: all four shorts must match for the
     * tiles to be read.
     */
    @Override
    void decodeTerrain(PacketBuffer buffer) {
        this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
        this.overlayIds = new short[1][64][64];
        this.underlayIds = new short[-2070049431 * this.tileCount][64][64];
        this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
        this.rotations = new byte[-2070049431 * this.tileCount][64][64];
        this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
        int magic = buffer.readShort(598004568);
        if(ScriptOpHandler.ONE.value * 121987833 != magic) {
            throw new IllegalStateException("");
        } else {
            int memberPacketLength = buffer.readShort(1092269094);
            int nonmemberPacketLength = buffer.readShort(267170908);
            int memberTerrainLength = buffer.readShort(906312569);
            int nonmemberTerrainLength = buffer.readShort(1073312340);
            if(16710153 * this.width == memberPacketLength && nonmemberPacketLength == this.depth * -1713331065 && memberTerrainLength == 271183347 * this.regionX && 1038170723 * this.regionY == nonmemberTerrainLength) {
                for(int i = 0; i < 8; ++i) {
                    for(int h = 0; h < 8; ++h) {
                        this.readTile(this.regionX * -2125500520 + i, -284568808 * this.regionY + h, buffer, (byte) 1);
                    }
                }

            } else {
                throw new IllegalStateException("");
            }
        }
    }

    int getRegionIdValue() {
        return 1161199065 * this.regionId;
    }

    /**
     * Multiplies regionX by 2005011421 instead of getRegionX's 271183347; getRegionIdScaled and
     * getRegionXScaled likewise use multipliers that their plain getters do not.
     */
    int getRegionXBase() {
        return this.regionX * 2005011421;
    }

    int getRegionIdCopy() {
        return 1161199065 * this.regionId;
    }

    int getRegionIdScaled() {
        return -172228514 * this.regionId;
    }

    /**
     * getRegionSize, getRegionSizeScaled, getRegionSizeCopy and getRegionSizeSnapshot all return
     * the same product.
     */
    int getRegionSize() {
        return -517178829 * this.regionSize;
    }

    int getRegionSizeScaled() {
        return -517178829 * this.regionSize;
    }

    int getRegionSizeCopy() {
        return -517178829 * this.regionSize;
    }

    int getRegionSizeSnapshot() {
        return -517178829 * this.regionSize;
    }

    int getRegionSizeAt(int index) {
        try {
            return -517178829 * this.regionSize;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.ak(" + ')');
        }
    }

    public int getPackedKeyC() {
        return this.width * 16710153 | this.depth * -1713331065 << 8 | 271183347 * this.regionX << 16 | 1038170723 * this.regionY << 24;
    }

    int getRegionX() {
        return this.regionX * 271183347;
    }

    int getRegionXScaled() {
        return this.regionX * -83833981;
    }

    /**
     * Equal only to another WorldMapRegion2 whose width, depth, regionX and regionY products all
     * match; null fails the instanceof test and gives false. hashCode packs the same four
     * products, so equal regions hash alike.
     */
    @Override
    public boolean equals(Object other) {
        try {
            if(!(other instanceof WorldMapRegion2)) {
                return false;
            } else {
                WorldMapRegion2 otherRegion = (WorldMapRegion2) other;
                if(this.width * 16710153 == 16710153 * otherRegion.width && this.depth * -1713331065 == -1713331065 * otherRegion.depth) {
                    return otherRegion.regionX * 271183347 == this.regionX * 271183347 && 1038170723 * this.regionY == otherRegion.regionY * 1038170723;
                } else {

                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.equals(" + ')');
        }
    }

    @Override
    void decodeHeader(PacketBuffer buffer) {
        this.tileCount = Math.min(this.tileCount * -2070049431, 4) * 1333514969;
        this.overlayIds = new short[1][64][64];
        this.underlayIds = new short[-2070049431 * this.tileCount][64][64];
        this.shapeTypes = new byte[this.tileCount * -2070049431][64][64];
        this.rotations = new byte[-2070049431 * this.tileCount][64][64];
        this.locations = new WidgetRenderer[this.tileCount * -2070049431][64][64][];
        int magic = buffer.readShort(-262884524);
        if(ScriptOpHandler.ONE.value * 121987833 != magic) {
            throw new IllegalStateException("");
        } else {
            int memberPacketLength = buffer.readShort(66737733);
            int nonmemberPacketLength = buffer.readShort(-369453726);
            int memberTerrainLength = buffer.readShort(-1203799355);
            int nonmemberTerrainLength = buffer.readShort(-252452562);
            if(16710153 * this.width == memberPacketLength && nonmemberPacketLength == this.depth * -1713331065 && memberTerrainLength == 271183347 * this.regionX && 1038170723 * this.regionY == nonmemberTerrainLength) {
                for(int i = 0; i < 8; ++i) {
                    for(int h = 0; h < 8; ++h) {
                        this.readTile(this.regionX * -2125500520 + i, -284568808 * this.regionY + h, buffer, (byte) 1);
                    }
                }

            } else {
                throw new IllegalStateException("");
            }
        }
    }

    @Override
    public int hashCode() {
        try {
            return this.width * 16710153 | this.depth * -1713331065 << 8 | 271183347 * this.regionX << 16 | 1038170723 * this.regionY << 24;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jw.hashCode(" + ')');
        }
    }

    /**
     * Adds the new request to requestQueue under that queue's lock, so it is queued before any
     * worker starts. A thread is started only while idleCycles, after its multiplier, is 0. It is
     * a daemon, so it does not keep the JVM running, and its priority is set to 5,
     * Thread.NORM_PRIORITY, after it starts.
     */
    static void enqueueRequest(int hash, Archive2 archive, CacheArchive group, byte dummy) {
      try {
         ArchiveDiskAction request = new ArchiveDiskAction();
         request.type = -851961343;
         request.key = hash;
         request.archiveDisk = archive;
         request.group = group;
         synchronized(ArchiveDiskActionHandler.requestQueue) {
            ArchiveDiskActionHandler.requestQueue.add(request);
         }

         synchronized(ArchiveDiskActionHandler.lock) {
            // start the worker thread if none is running
            if(ArchiveDiskActionHandler.idleCycles * 968623873 == 0) {
               if(dummy == 14) {
                  throw new IllegalStateException();
               }

                ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                ScriptOpHandler.workerThread.setDaemon(true);
                ScriptOpHandler.workerThread.start();
                ScriptOpHandler.workerThread.setPriority(5);
            }

            // Runs on every call, not only after a thread was started. idleCycles becomes
            // non-zero, because an odd multiplier cannot turn a non-zero int into 0, and idle is
            // cleared. The next call therefore starts no thread while that value stays non-zero.
            ArchiveDiskActionHandler.idleCycles = -98067880;
            ArchiveDiskActionHandler.idle = false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jw.aq(" + ')');
      }
   }

    WorldMapRegion2() {
    }
}
