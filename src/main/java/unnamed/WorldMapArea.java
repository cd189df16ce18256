/*
 * Holds one world map area decoded from a packet buffer: a name, a description, an origin
 * coordinate, a size, a priority, a members flag, flags and a list of section elements, each
 * chosen by a type byte. After decoding, every element is handed this area through notifyElements.
 * Position queries first test a chunk box, where each coordinate is divided by 64 and compared
 * with the low and high bounds, and then ask each element in list order, so the first match wins.
 * Numeric fields are stored multiplied by fixed constants, and the getters multiply again on read,
 * so several getters return identical values. The class also holds static helpers for volume, a
 * gaussian ratio and queueing a client menu entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapArea implements RSWorldMapArea {

   /**
    * Stored in scaled form: the decoders write the revision argument times 1503199833, and every
    * revision getter reads it back times 1624647145.
    */
   int revision = -1503199833;
   int regionSize;
   int priority;
   int flags;

   /**
    * Chunk bounds compared against x / 64 and y / 64 in the position tests. In the shown code only
    * the constructor assigns them, and each is read through its own multiplier.
    */
   int lowX;
   int highX;
   int lowY;
   int highY;

   String name;
   String description;
   boolean membersOnly;
   Coord origin;
   /**
    * Raw LinkedList of WorldMapSectionSource, null until a decode method runs. Any query before
    * then dereferences null, and the methods wrapped in try pass the resulting exception to
    * ExceptionWrapper.wrap.
    */
   LinkedList elements;

   public static final int RESERVED_VALUE = 57;
   static final int SENTINEL = -2;

   public int getHighYValue() {
      return this.highY * 380817895;
   }

   /**
    * Returns the tile flags from the first element whose containsTileFlags accepts (x, y, layer),
    * or null if none does; when elements overlap, list order decides which one answers.
    */
   public int[] getTileData(int x, int y, int layer) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.containsTileFlags(x, y, layer, (byte) 23)) {
            return element.getTileFlags(x, y, layer, (byte) -57);
         }
      }
      return null;
   }

   // Reads the section type and decodes the matching section from the buffer.
   WorldMapSectionSource createElement(PacketBuffer buffer, int unused) {
      try {
         // Reads one unsigned byte, 0 to 255, and resolves it against the four kinds through
         // ShapeType.findByValue; the array order here is not the order of the kind names.
         int typeId = buffer.readUnsignedByte(-924334657);
         WorldMapSectionKind[] sectionKinds = new WorldMapSectionKind[]{WorldMapSectionKind.KIND_ONE, WorldMapSectionKind.KIND_THREE, WorldMapSectionKind.KIND_TWO, WorldMapSectionKind.KIND_ZERO};
         WorldMapSectionKind type = (WorldMapSectionKind) ShapeType.findByValue(sectionKinds, typeId, 2040997162);
         Object placeholder = null;
         WorldMapSectionSource element;
         // The concrete class follows from the kind's scaled id, not from the raw byte. If the
         // lookup yields null, the dereference throws and the catch below wraps it.
         switch (type.kindId * 754386531) {
         case 0:
            element = new MapZone();
            break;
         case 1:
            element = new WorldMapRegion3();
            break;
         case 2:
            element = new MapBounds();
            break;
         case 3:
            element = new WorldMapSection();
            break;
         default:
            // Any other id aborts the decode with an empty message, so the buffer is left part way
            // through this area.
            throw new IllegalStateException("");
         }
         // The new element reads its own data from the same buffer, so its bytes must follow the
         // type byte directly, and the buffer position moves on to the next element.
         element.setSprite(buffer, 301668137);
         return element;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ad(" + ')');
      }
   }

   int getRegionSizeX() {
      return this.regionSize * 1572976237;
   }

   /**
    * Decides whether a tile lies in this area in two stages: the cheap chunk-box test, then the
    * exact test of each element. Example: x = 3200 gives chunk 3200 / 64 = 50. Integer division
    * truncates toward zero, so x from -63 to -1 also falls in chunk 0.
    */
   public boolean containsPosition(int x, int y, int guard) {
      try {
         int chunkX = x / 64;
         int chunkY = y / 64;
         if (chunkX >= -903805205 * this.lowX) {
            // Any guard at or above 320105261 throws once chunkX passes the low bound;
            // surfaceContainsPosition passes a value below it.
            if (guard >= 320105261) {
               throw new IllegalStateException();
            }

            if (chunkX <= this.highX * 1871336757) {
               if (chunkY >= this.lowY * -1361976443) {
                  if (guard >= 320105261) {
                     throw new IllegalStateException();
                  }

                  if (chunkY <= 380817895 * this.highY) {
                     // The chunk box only narrows the search; the result is true only if some
                     // element also reports the point as inside.
                     for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
                        if (element.isInside(x, y, -1276792758)) {
                           if (guard >= 320105261) {
                              throw new IllegalStateException();
                           }

                           return true;
                        }
                     }

                     return false;
                  }

                  if (guard >= 320105261) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            }

            if (guard >= 320105261) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ak(" + ')');
      }
   }

   /**
    * Same lookup as getTileData. A guard at or below -949782623 throws on the first element, while
    * an empty list still returns null.
    */
   public int[] getTileArrayB(int x, int y, int layer, int guard) {
      try {
         Iterator iterator = this.elements.iterator();
         while (iterator.hasNext()) {
            if (guard <= -949782623) {
               throw new IllegalStateException();
            }

            WorldMapSectionSource element = (WorldMapSectionSource) iterator.next();
            if (element.containsTileFlags(x, y, layer, (byte) 115)) {
               if (guard <= -949782623) {
                  throw new IllegalStateException();
               }

               return element.getTileFlags(x, y, layer, (byte) -35);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ap(" + ')');
      }
   }

   /**
    * Skips the chunk box and asks the elements directly, returning the first containing element's
    * getSectionForTile result or null. Guard -28747924 throws as soon as the list is non-empty.
    */
   public Coord getCoordAt(int x, int y, int guard) {
      try {
         Iterator iterator = this.elements.iterator();
         while (iterator.hasNext()) {
            if (guard == -28747924) {
               throw new IllegalStateException();
            }

            WorldMapSectionSource element = (WorldMapSectionSource) iterator.next();
            if (element.isInside(x, y, -898385408)) {
               if (guard == -28747924) {
                  throw new IllegalStateException();
               }

               return element.getSectionForTile(x, y, -55064754);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.an(" + ')');
      }
   }

   public int getOriginX(byte unused) {
      try {
         return this.origin.x * 1492035379;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.as(" + ')');
      }
   }

   /**
    * Guard must be exactly 13 or the first loop pass throws; an empty list returns false whatever
    * the guard.
    */
   public boolean containsLocation(int x, int y, int layer, byte guard) {
      try {
         Iterator iterator = this.elements.iterator();
         while (iterator.hasNext()) {
            if (guard != 13) {
               throw new IllegalStateException();
            }

            if (((WorldMapSectionSource) iterator.next()).containsTileFlags(x, y, layer, (byte) -5)) {
               if (guard != 13) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ag(" + ')');
      }
   }

   public boolean isMembersOnly(int unused) {
      try {
         return this.membersOnly;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ab(" + ')');
      }
   }

   public String getName(byte unused) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ai(" + ')');
      }
   }

   public String getDescription(byte unused) {
      try {
         return this.description;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ae(" + ')');
      }
   }

   public boolean hasElementAt(int x, int y, int layer) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.containsTileFlags(x, y, layer, (byte) 61)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same search as getCoordAt without a guard and without exception wrapping.
    */
   public Coord findCoordAt(int x, int y) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.isInside(x, y, -1426791170)) {
            return element.getSectionForTile(x, y, -1246286293);
         }
      }

      return null;
   }

   /**
    * Decoded from a single unsigned byte, then scaled on store and again on read.
    */
   public int getFlags(byte unused) {
      try {
         return this.flags * -426935707;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.az(" + ')');
      }
   }

   /**
    * Decodes an element exactly as createElement does, except that runtime exceptions propagate
    * unwrapped.
    */
   WorldMapSectionSource readElement(PacketBuffer buffer) {
      int typeId = buffer.readUnsignedByte(1215551211);
      WorldMapSectionKind[] sectionKinds = new WorldMapSectionKind[]{WorldMapSectionKind.KIND_ONE, WorldMapSectionKind.KIND_THREE, WorldMapSectionKind.KIND_TWO, WorldMapSectionKind.KIND_ZERO};
      WorldMapSectionKind type = (WorldMapSectionKind) ShapeType.findByValue(sectionKinds, typeId, 475518886);
      Object placeholder = null;
      WorldMapSectionSource element;
      switch (type.kindId * 754386531) {
      case 0:
         element = new MapZone();
         break;
      case 1:
         element = new WorldMapRegion3();
         break;
      case 2:
         element = new MapBounds();
         break;
      case 3:
         element = new WorldMapSection();
         break;
      default:
         throw new IllegalStateException("");
      }
      element.setSprite(buffer, -123620666);
      return element;
   }

   public int getRegionHighX(int unused) {
      try {
         return this.highX * 1871336757;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ac(" + ')');
      }
   }

   public int getLowY(int unused) {
      try {
         return this.lowY * -1361976443;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.al(" + ')');
      }
   }

   public String getDescriptionText() {
      return this.description;
   }

   public int getOriginPlane(int unused) {
      try {
         return 194034093 * this.origin.plane;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ao(" + ')');
      }
   }

   public int getLowX(int unused) {
      try {
         return -903805205 * this.lowX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ax(" + ')');
      }
   }

   public int getRevision(int unused) {
      try {
         return 1624647145 * this.revision;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.av(" + ')');
      }
   }

   /**
    * Throws, wrapped, if origin is still null, as it is right after construction.
    */
   public Coord copyOrigin(byte unused) {
      try {
         return new Coord(this.origin);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.aw(" + ')');
      }
   }

   /**
    * Fields are read in fixed stream order: two strings, a packed int for the origin, ints for
    * size and priority, one byte read and discarded, then the members, flags and element-count
    * bytes. Skipping or reordering any read, including the discarded byte, shifts every later
    * field. Only a members byte of exactly 1 gives true, so 2 reads as false. The count byte caps
    * an area at 255 elements, and a fresh list replaces any earlier one, so decoding again drops
    * the old elements.
    */
   public void loadFromBuffer(PacketBuffer buffer, int revision) {
      this.revision = 1503199833 * revision;
      this.name = buffer.readString(-1666830830);
      this.description = buffer.readString(-1727805366);
      this.origin = new Coord(buffer.readInt(-1975559914));
      this.regionSize = buffer.readInt(-1926511449) * 1549189989;
      this.priority = buffer.readInt(-1972042825) * 645319343;
      buffer.readUnsignedByte(150421751);
      this.membersOnly = buffer.readUnsignedByte(696912015) == 1;
      this.flags = buffer.readUnsignedByte(-40866377) * 1930405741;
      int elementCount = buffer.readUnsignedByte(884826643);
      this.elements = new LinkedList();

      for (int index = 0; index < elementCount; ++index) {
         this.elements.add(this.createElement(buffer, -194688966));
      }

      // Runs only after every element is read, so each one receives a fully populated area.
      this.notifyElements(-1995806334);
   }

   public int getMaxChunkX() {
      return this.highX * 1871336757;
   }

   /**
    * Same layout and order as loadFromBuffer; only the guard passed to notifyElements differs.
    */
   public void loadFromBufferAlt(PacketBuffer buffer, int revision) {
      this.revision = 1503199833 * revision;
      this.name = buffer.readString(-579690762);
      this.description = buffer.readString(-902565303);
      this.origin = new Coord(buffer.readInt(-1791484793));
      this.regionSize = buffer.readInt(-1874870002) * 1549189989;
      this.priority = buffer.readInt(-1848623538) * 645319343;
      buffer.readUnsignedByte(-1128816349);
      this.membersOnly = buffer.readUnsignedByte(2109441031) == 1;
      this.flags = buffer.readUnsignedByte(101374866) * 1930405741;
      int elementCount = buffer.readUnsignedByte(-1359685890);
      this.elements = new LinkedList();

      for (int index = 0; index < elementCount; ++index) {
         this.elements.add(this.createElement(buffer, -194688966));
      }

      this.notifyElements(-865115739);
   }

   public String getDescriptionLabel() {
      return this.description;
   }

   /**
    * Same layout and order as loadFromBuffer; only the guard passed to notifyElements differs.
    */
   public void loadFromBufferB(PacketBuffer buffer, int revision) {
      this.revision = 1503199833 * revision;
      this.name = buffer.readString(-1363329593);
      this.description = buffer.readString(-905382880);
      this.origin = new Coord(buffer.readInt(-2070860474));
      this.regionSize = buffer.readInt(-2018721346) * 1549189989;
      this.priority = buffer.readInt(-1965979148) * 645319343;
      buffer.readUnsignedByte(1691293666);
      this.membersOnly = buffer.readUnsignedByte(55380698) == 1;
      this.flags = buffer.readUnsignedByte(-24020174) * 1930405741;
      int elementCount = buffer.readUnsignedByte(1363437660);
      this.elements = new LinkedList();

      for (int index = 0; index < elementCount; ++index) {
         this.elements.add(this.createElement(buffer, -194688966));
      }

      this.notifyElements(135397695);
   }

   /**
    * Same layout as loadFromBuffer, checked by a guard that must equal 192.
    */
   public void decode(PacketBuffer buffer, int revision, short guard) {
      try {
         this.revision = 1503199833 * revision;
         this.name = buffer.readString(-435041904);
         this.description = buffer.readString(-1441520257);
         this.origin = new Coord(buffer.readInt(-2048929122));
         this.regionSize = buffer.readInt(-2143939416) * 1549189989;
         this.priority = buffer.readInt(-1860249395) * 645319343;
         buffer.readUnsignedByte(-286945640);
         this.membersOnly = buffer.readUnsignedByte(1836719396) == 1;
         this.flags = buffer.readUnsignedByte(-425842498) * 1930405741;
         int elementCount = buffer.readUnsignedByte(190949162);
         this.elements = new LinkedList();

         for (int index = 0; index < elementCount; ++index) {
            // The check runs only when the count is above zero. A wrong guard throws after the
            // header fields and an empty list are already assigned, which leaves the area half
            // updated.
            if (guard != 192) {
               throw new IllegalStateException();
            }

            this.elements.add(this.createElement(buffer, -194688966));
         }

         this.notifyElements(-1283844709);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.aq(" + ')');
      }
   }

   public boolean isMembers() {
      return this.membersOnly;
   }

   /**
    * Seeds the scaled fields with fixed values. Origin and elements stay null until a decode, so
    * origin and element queries fail before then.
    */
   public WorldMapArea() {
      this.regionSize = -1549189989;
      this.priority = 1358954496;
      this.flags = -1930405741;
      this.origin = null;
      this.lowX = 1612811837;
      this.highX = 0;
      this.lowY = 505504435;
      this.highY = 0;
      this.membersOnly = false;
   }

   public boolean containsElementAt(int x, int y, int layer) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.containsTileFlags(x, y, layer, (byte) -3)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same two-stage test as containsPosition without the guard checks or exception wrapping.
    */
   public boolean isInside(int x, int y) {
      int chunkX = x / 64;
      int chunkY = y / 64;
      if (chunkX >= -903805205 * this.lowX && chunkX <= 1871336757 * this.highX) {
         if (chunkY >= -1361976443 * this.lowY && chunkY <= 380817895 * this.highY) {
            for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
               if (element.isInside(x, y, -1269467808)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Maps the volume level linearly and in reverse: 100 - round(200 * (v - 0.5)). Traced: v = 0
    * gives 100 + 100 = 200, v = 0.5 gives 100 and v = 1 gives 0.
    */
   static final int randomOffset(int unused) {
      try {
         float volumeLevel = (float) Bounds.volumeControl.getVolumeLevel((short) 30633);
         float variance = 0.5F;
         return 100 - Math.round(200.0F * (volumeLevel - variance));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ny(" + ')');
      }
   }

   /**
    * Another copy of the first-match tile flag lookup; null when no element claims the tile.
    */
   public int[] getTileArrayAt(int x, int y, int layer) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.containsTileFlags(x, y, layer, (byte) -13)) {
            return element.getTileFlags(x, y, layer, (byte) -23);
         }
      }

      return null;
   }

   public int getLowXChunk() {
      return -903805205 * this.lowX;
   }

   /**
    * Same first-match coordinate search as findCoordAt.
    */
   public Coord findCoord(int x, int y) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.isInside(x, y, -1459791586)) {
            return element.getSectionForTile(x, y, 558359007);
         }
      }

      return null;
   }

   public int getRevisionId() {
      return 1624647145 * this.revision;
   }

   public int getHighYShort(short unused) {
      try {
         return this.highY * 380817895;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ay(" + ')');
      }
   }

   /**
    * Gives each element this area through setRegion, like notifyElements but with no guard and no
    * wrapping.
    */
   void notifyElementsLoaded() {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         element.setRegion(this, 1568670940);
      }

   }

   public int getRevisionNumber() {
      return 1624647145 * this.revision;
   }

   public int getRevisionTag() {
      return 1624647145 * this.revision;
   }

   public int getLowYChunk() {
      return this.lowY * -1361976443;
   }

   public int getOriginY(int unused) {
      try {
         return this.origin.y * 1884235445;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.aa(" + ')');
      }
   }

   public void loadFromBufferC(PacketBuffer buffer, int revision) {
      this.revision = 1503199833 * revision;
      this.name = buffer.readString(10434192);
      this.description = buffer.readString(-1502534409);
      this.origin = new Coord(buffer.readInt(-1858825590));
      this.regionSize = buffer.readInt(-1855868546) * 1549189989;
      this.priority = buffer.readInt(-1834673982) * 645319343;
      buffer.readUnsignedByte(-1182272636);
      this.membersOnly = buffer.readUnsignedByte(1729856351) == 1;
      this.flags = buffer.readUnsignedByte(-1653714823) * 1930405741;
      int elementCount = buffer.readUnsignedByte(1266810196);
      this.elements = new LinkedList();

      for (int index = 0; index < elementCount; ++index) {
         this.elements.add(this.createElement(buffer, -194688966));
      }

      this.notifyElements(-450823217);
   }

   public boolean isMembersFlag() {
      return this.membersOnly;
   }

   public boolean isMembersFlagAlt() {
      return this.membersOnly;
   }

   public boolean isMembersFlagRaw() {
      return this.membersOnly;
   }

   public String getNameText() {
      return this.name;
   }

   public String getTitle() {
      return this.name;
   }

   public String getDescriptionAlt() {
      return this.description;
   }

   public int getRevisionNum() {
      return 1624647145 * this.revision;
   }

   // Hands this area to every loaded section.
   void notifyElements(int guard) {
      try {
         Iterator iterator = this.elements.iterator();
         while (iterator.hasNext()) {
            // A guard at or below -2129286388 returns before any element is told. Every loader in
            // this class passes a larger value.
            if (guard <= -2129286388) {
               return;
            }

            ((WorldMapSectionSource) iterator.next()).setRegion(this, 1568670940);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.aj(" + ')');
      }
   }

   public String getDescriptionRaw() {
      return this.description;
   }

   /**
    * Same scaled read of regionSize as getRegionSizeX, getSizeAlt and getSizeValue.
    */
   int getSize() {
      return this.regionSize * 1572976237;
   }

   /**
    * Same layout and order as loadFromBuffer; only the guard passed to notifyElements differs.
    */
   public void decodeAlt(PacketBuffer buffer, int revision) {
      this.revision = 1503199833 * revision;
      this.name = buffer.readString(366700295);
      this.description = buffer.readString(-1021523261);
      this.origin = new Coord(buffer.readInt(-2018500378));
      this.regionSize = buffer.readInt(-2033035803) * 1549189989;
      this.priority = buffer.readInt(-2002508163) * 645319343;
      buffer.readUnsignedByte(2050113315);
      this.membersOnly = buffer.readUnsignedByte(-978491741) == 1;
      this.flags = buffer.readUnsignedByte(-1302458985) * 1930405741;
      int elementCount = buffer.readUnsignedByte(-408884063);
      this.elements = new LinkedList();

      for (int index = 0; index < elementCount; ++index) {
         this.elements.add(this.createElement(buffer, -194688966));
      }

      this.notifyElements(1917720574);
   }

   int getSizeAlt() {
      return this.regionSize * 1572976237;
   }

   public int getFlagsAlt() {
      return this.flags * -426935707;
   }

   public int getFlagsRaw() {
      return this.flags * -426935707;
   }

   int getSizeValue(int unused) {
      try {
         return this.regionSize * 1572976237;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.au(" + ')');
      }
   }

   public int getLowXAlt() {
      return -903805205 * this.lowX;
   }

   /**
    * Identical to isInside: chunk box first, then the first element that reports the point inside.
    */
   public boolean isInsideChunk(int x, int y) {
      int chunkX = x / 64;
      int chunkY = y / 64;
      if (chunkX >= -903805205 * this.lowX && chunkX <= 1871336757 * this.highX) {
         if (chunkY >= -1361976443 * this.lowY && chunkY <= 380817895 * this.highY) {
            for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
               if (element.isInside(x, y, -1024289613)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public int getMaxX() {
      return highX * 1871336757;
   }

   public int getLowYAlt() {
      return lowY * -1361976443;
   }

   public int getLowYAlt2() {
      return lowY * -1361976443;
   }

   /**
    * Does the same as notifyElementsLoaded, giving each element this area, and touches no origin.
    */
   void copyOriginAlt() {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         element.setRegion(this, 1568670940);
      }

   }

   public int getLowY3() {
      return lowY * -1361976443;
   }

   public int getHighYAlt() {
      return this.highY * 380817895;
   }

   public boolean containsElementAlt(int x, int y, int layer) {
      for (WorldMapSectionSource element : (LinkedList<WorldMapSectionSource>) this.elements) {
         if (element.containsTileFlags(x, y, layer, (byte) 5)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Reads origin.y with 194034093, the multiplier getOriginPlane applies to plane, so it does not
    * match getOriginY.
    */
   public int getOriginRevision() {
      return this.origin.y * 194034093;
   }

   /**
    * Reads origin.x with 189125753, which differs from getOriginX's 1492035379, so the two results
    * differ.
    */
   public int getOriginFlags() {
      return this.origin.x * 189125753;
   }

   /**
    * Reads origin.x with 1884235445, the multiplier getOriginY applies to y; getOriginFlagsRaw and
    * getOriginFlagsB do the same.
    */
   public int getOriginFlagsAlt() {
      return this.origin.x * 1884235445;
   }

   public int getOriginFlagsRaw() {
      return this.origin.x * 1884235445;
   }

   /**
    * Priority is decoded from an int and stored times 645319343; this getter multiplies by
    * -361968561.
    */
   int getPriorityValue(int unused) {
      try {
         return -361968561 * this.priority;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ah(" + ')');
      }
   }

   /**
    * Each of these builds a new Coord from origin, so each throws if origin is null.
    */
   public Coord copyOriginAltB() {
      return new Coord(this.origin);
   }

   public Coord copyOriginRaw() {
      return new Coord(this.origin);
   }

   public Coord copyOriginB() {
      return new Coord(this.origin);
   }

   public int getOriginFlagsB() {
      return this.origin.x * 1884235445;
   }

   /**
    * Standardises value as (value - mean) / scale, passes it to AudioPlayerProvider.gaussian, then
    * divides by scale again. Example: value 3, mean 1, scale 2 gives gaussian(1) / 2. A scale of
    * zero yields infinity or NaN under double arithmetic rather than an exception.
    */
   static double smoothStep(double value, double mean, double scale) {
      try {
         return AudioPlayerProvider.gaussian((value - mean) / scale) / scale;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ad(" + ')');
      }
   }

   /**
    * Appends one entry to the client's parallel menu arrays, unless the menu is open, the entry is
    * filtered out or 500 entries are already stored. An entry dropped for any of these reasons is
    * dropped with no signal.
    */
   static final void queueMenuAction(String option, String target, int op, int id, int x, int y, int identifier, boolean forceLeftClick, int itemId, int guard) {
      try {
         if (client.isMenuOpen) {
            return;
         }

         int opcode = op;
         // Opcodes of 2000 and above are reduced by 2000 only for the acceptance checks; the
         // unreduced op is what gets stored. Example: op 2017 tests as 17, is accepted, and is
         // stored as 2017.
         if (opcode >= 2000) {
            if (guard == 565334861) {
               return;
            }

            opcode -= 2000;
         }

         // Opcodes 16, 17 and 18..22 are always accepted
         boolean accepted;
         if (opcode == 16) {
            accepted = true;
         } else {
            if (guard == 565334861) {
               return;
            }

            if (17 == opcode) {
               accepted = true;
            } else {
               if (guard == 565334861) {
                  throw new IllegalStateException();
               }

               if (opcode >= 18) {
                  if (guard == 565334861) {
                     throw new IllegalStateException();
                  }

                  if (opcode <= 22) {
                     if (guard == 565334861) {
                        throw new IllegalStateException();
                     }

                     accepted = true;
                  } else {
                     accepted = false;
                  }
               } else {
                  accepted = false;
               }
            }
         }

         if (!accepted) {
            if (guard == 565334861) {
               throw new IllegalStateException();
            }

            // Beyond the fixed set, IdentifierUtils.matches can also accept the opcode; 1002, 1003
            // and 1004 are checked after it.
            if (IdentifierUtils.matches(opcode, 1705352891)) {
               if (guard == 565334861) {
                  throw new IllegalStateException();
               }

               accepted = true;
            }
         }

         if (!accepted) {
            if (guard == 565334861) {
               throw new IllegalStateException();
            }

            if (opcode == 1002) {
               accepted = true;
            } else {
               if (guard == 565334861) {
                  throw new IllegalStateException();
               }

               if (1003 == opcode) {
                  accepted = true;
               } else {
                  if (guard == 565334861) {
                     throw new IllegalStateException();
                  }

                  if (1004 == opcode) {
                     if (guard == 565334861) {
                        return;
                     }

                     accepted = true;
                  }
               }
            }
         }

         // Other entries are only kept when they carry no item or the current one
         if (!accepted && -1 != itemId) {
            // A non-accepted entry carrying an item survives only if itemId equals the scaled id
            // of SoundCache.sharedBuffer's current entry.
            if (itemId != SoundCache.sharedBuffer.entry.id * 2142034745) {
               return;
            }

            if (guard == 565334861) {
               throw new IllegalStateException();
            }
         }

         // The stored count is scaled, so it is multiplied before each comparison and index; all
         // nine arrays are written at the same index so one slot describes one entry.
         if (-1361024685 * client.menuOptionsCount < 500) {
            if (guard == 565334861) {
               throw new IllegalStateException();
            }

            client.menuActions[client.menuOptionsCount * -1361024685] = option;
            client.menuTargets[client.menuOptionsCount * -1361024685] = target;
            client.menuOpcodes[client.menuOptionsCount * -1361024685] = op;
            client.menuIds[client.menuOptionsCount * -1361024685] = id;
            client.menuXs[client.menuOptionsCount * -1361024685] = x;
            client.menuYs[client.menuOptionsCount * -1361024685] = y;
            client.menuIdentifiers[client.menuOptionsCount * -1361024685] = identifier;
            client.menuItemIds[client.menuOptionsCount * -1361024685] = itemId;
            client.menuForceLeftClick[client.menuOptionsCount * -1361024685] = forceLeftClick;
            // Moves the scaled count to the next slot by a fixed step, then calls
            // onMenuOptionsChanged after the new slot is complete.
            client.menuOptionsCount -= 380124453;
            client.onMenuOptionsChanged(-1);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.mj(" + ')');
      }
   }

   /**
    * Only updates volume: when an animation is current, its output takes the volume control's
    * setting; otherwise nothing happens.
    */
   static void resetPlayerState(byte unused) {
      try {
         if (null != AnimationManager.current) {
            AnimationManager.current.output.setVolume(Bounds.volumeControl.getSetting(-973938080));
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.hf(" + ')');
      }
   }

   /**
    * Converts the origin to a RuneLite WorldPoint and returns null while no origin has been
    * decoded.
    */
   public WorldPoint getOrigin() {
      RSCoord origin = getRSOrigin();
      if (origin == null) {
         return null;
      }
      return new WorldPoint(origin.getX(), origin.getY(), origin.getPlane());
   }

   public RSCoord getRSOrigin() {
      return this.origin;
   }

   /**
    * Passes a guard below 320105261, so containsPosition never throws IllegalStateException for
    * it.
    */
   public boolean surfaceContainsPosition(int x, int y) {
      return this.containsPosition(x, y, -1869476820);
   }

   /**
    * Passes a guard other than -28747924, so getCoordAt never throws IllegalStateException for it.
    */
   @Override
   public RSCoord coord(int x, int y) {
      return this.getCoordAt(x, y, -1586067659);
   }

   @Override
   public int getRegionLowX() {
      return getLowX(1949011067);
   }

   @Override
   public int getRegionLowY() {
      return getLowY(-201388180);
   }

}
