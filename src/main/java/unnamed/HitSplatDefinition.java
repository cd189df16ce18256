/*
 * Holds one decoded splat definition and renders the pieces it refers to. A definition is filled
 * by reading an opcode stream until a zero opcode, and each opcode sets one field. The getters
 * later load the font and the four kinds of sprite on demand from the shared static archives, and
 * keep them in static caches that every instance shares. formatText-style methods put a number
 * into the format string, and the variant resolvers pick another definition from the transforms
 * table using the current varbit or varp value. A static helper draws a 36x32 model icon into a
 * temporary raster and restores the previous raster afterwards.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

/**
 * Several methods come in pairs that differ only by a trailing guard argument; the guarded forms
 * throw IllegalStateException for the guard values named on them, and their RuntimeExceptions are
 * rewrapped by ExceptionWrapper.wrap with a short tag.
 */
public class HitSplatDefinition extends DualLinkedNode implements RSHitSplatDefinition {
   /**
    * Set by opcode 5; when the decoded value is negative, getIcon and loadIcon return null without
    * touching the cache.
    */
   int iconId;
   /**
    * Shared by every instance and read by all sprite and font getters, so one of the archive
    * setters must run before the first getter call.
    */
   static Archive spriteArchive;
   static Archive fontArchive;
   public static EvictingNodeCache cache;
   /**
    * One cache serves the left, second-left, right and icon sprites, keyed only by sprite id, so
    * two fields naming the same id share one entry.
    */
   public static EvictingNodeCache spriteCache;
   /**
    * Holds at most 20 fonts, fewer than the sprite cache, and the ids are taken from fontId.
    */
   public static EvictingNodeCache fontCache;
   public int textOffsetX;
   /**
    * Set by opcode 1; the font getters treat a decoded -1 as "no font" and return null.
    */
   int fontId = -1123083713;
   public int textColor = -1860352251;
   public int displayDuration = 415870370;
   int leftSpriteId = -1557751415;
   // Last entry is the fallback used when the varbit/varp value is out of range
   public int[] transforms;
   int leftSprite2Id;
   int rightSpriteId;
   public static final int DEFAULT_MODE = 0;
   public int scrollOffset;
   public int fadeStartCycle;
   /**
    * Text template whose "%1" markers are replaced by a number; it starts empty, so the text
    * methods return "" until opcode 8 supplies a string.
    */
   String format;
   public int fadeType;
   public int textOffsetY;
   /**
    * Consulted by the variant resolvers only when no varbit is set; the decoded value indexes
    * VarpBits.varpValues directly.
    */
   int varpId;
   static Archive configArchive;
   /**
    * Takes priority over varpId in the variant resolvers; opcodes 17 and 18 reset it to the
    * constructor default when the stream holds 65535.
    */
   int varbitId;
   public static final String MODE_GOLD_DROP = "";

   /**
    * Looks up the font in fontCache first and reads the archives only on a miss.
    */
   public ClippedFontRenderer getFont() {
      if(-1 == 740567617 * this.fontId) {
         return null;
      } else {
         ClippedFontRenderer font = (ClippedFontRenderer)fontCache.get(740567617 * this.fontId);
         if(null != font) {
            return font;
         } else {
            // Needs both the sprite archive and the font archive. A failed load returns null and
            // is not cached, so each later call tries again.
            font = FlagCodec.loadArchiveSprite(spriteArchive, fontArchive, 740567617 * this.fontId, 0, 335211379);
            if(font != null) {
               fontCache.put(font, 740567617 * this.fontId);
            }

            return font;
         }
      }
   }

   /**
    * Same lookup as getLeftSprite: a negative id gives null, a cache hit is returned as is, and
    * only a successful archive load is stored.
    */
   public Sprite getLeftSprite2() {
      if(123092095 * this.leftSprite2Id < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-510782169 * this.leftSprite2Id);
         if(null != sprite) {
            return sprite;
         } else {
            // Takes frame 0 of the sprite group with this id.
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -510782169 * this.leftSprite2Id, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.leftSprite2Id * -510782169);
            }

            return sprite;
         }
      }
   }

   /**
    * Same result as getFont(), including the null for a missing font and the retry after a failed
    * load.
    */
   public ClippedFontRenderer loadFont() {
      if(-1 == 740567617 * this.fontId) {
         return null;
      } else {
         ClippedFontRenderer font = (ClippedFontRenderer)fontCache.get(740567617 * this.fontId);
         if(null != font) {
            return font;
         } else {
            font = FlagCodec.loadArchiveSprite(spriteArchive, fontArchive, 740567617 * this.fontId, 0, 2009373706);
            if(font != null) {
               fontCache.put(font, 740567617 * this.fontId);
            }

            return font;
         }
      }
   }

   /**
    * Chooses which definition should show for the current game state: read a variable, use it as
    * an index into transforms, then load the definition id found there.
    */
   public final HitSplatDefinition resolveVariant() {
      int value = -1;
      // A varbit wins over a varp. If neither is set, value stays -1 and the negative index
      // selects the last entry.
      if(-1 != this.varbitId * 273681427) {
         value = SettingEntry.getPackedFlag(this.varbitId * 1141721607, (byte)71);
      } else if(this.varpId * -464593348 != -1) {
         value = VarpBits.varpValues[-1111852629 * this.varpId];
      }

      int transformId;
      // Valid indices run from 0 to length-2. For example, with four entries, values 0 to 2 pick
      // their own slot, and 3, 7 or -1 pick transforms[3].
      if(value >= 0 && value < this.transforms.length - 1) {
         transformId = this.transforms[value];
      } else {
         transformId = this.transforms[this.transforms.length - 1];
      }

      // A chosen id of -1 means "no variant" and returns null without any loading.
      return -1 != transformId?WorldMapSectionKind.getOrLoadSpriteDef(transformId, 1947857975):null;
   }

   /**
    * Same text as formatText(int), but a guard of 15 or more throws once substitution is done, so
    * callers must pass a smaller guard.
    */
   public String formatText(int value, byte guard) {
      try {
         String text = this.format;

         while(true) {
            // The search restarts at the beginning of the already-substituted string on each pass,
            // and the loop ends when no "%1" is left.
            int index = text.indexOf("%1");
            if(index < 0) {
               if(guard >= 15) {
                  throw new IllegalStateException();
               }

               return text;
            }

            // Splices the signed text of value in place of the two-character marker. For "%1 / %1"
            // both markers are replaced, one per pass.
            text = text.substring(0, index) + MapRegionLoader.formatSigned(value, false, (short)25883) + text.substring(2 + index);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.an(" + ')');
      }
   }

   /**
    * Guarded getLeftSprite: a guard of exactly 564184402 throws on every path except a failed
    * load, which still returns null.
    */
   public Sprite getLeftSprite(int guard) {
      try {
         if(1801737031 * this.leftSpriteId < 0) {
            if(guard == 564184402) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Sprite sprite = (Sprite)spriteCache.get(1801737031 * this.leftSpriteId);
            if(null != sprite) {
               if(guard == 564184402) {
                  throw new IllegalStateException();
               }

               return sprite;
            } else {
               sprite = SpriteLoader2.loadFirstSprite(spriteArchive, this.leftSpriteId * 1801737031, 0);
               if(sprite != null) {
                  if(guard == 564184402) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, 1801737031 * this.leftSpriteId);
               }

               return sprite;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.aj(" + ')');
      }
   }

   /**
    * The guard must be above 1064007666. A smaller guard throws for a missing id, for a cache hit
    * and for a successful load.
    */
   public Sprite getIcon(int guard) {
      try {
         if(this.iconId * -290743515 < 0) {
            if(guard <= 1064007666) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Sprite sprite = (Sprite)spriteCache.get(-290743515 * this.iconId);
            if(null != sprite) {
               if(guard <= 1064007666) {
                  throw new IllegalStateException();
               }

               return sprite;
            } else {
               sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -290743515 * this.iconId, 0);
               if(sprite != null) {
                  if(guard <= 1064007666) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, this.iconId * -290743515);
               }

               return sprite;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.av(" + ')');
      }
   }

   /**
    * A guard of 1183128768 or more throws when the id is negative or when a fresh load succeeds,
    * but a cache hit still returns normally.
    */
   public Sprite getLeftSprite2(int guard) {
      try {
         if(-510782169 * this.leftSprite2Id < 0) {
            if(guard >= 1183128768) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Sprite sprite = (Sprite)spriteCache.get(-510782169 * this.leftSprite2Id);
            if(null != sprite) {
               return sprite;
            } else {
               sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -510782169 * this.leftSprite2Id, 0);
               if(sprite != null) {
                  if(guard >= 1183128768) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, this.leftSprite2Id * -510782169);
               }

               return sprite;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ab(" + ')');
      }
   }

   /**
    * A guard of 1 throws for a missing id or a fresh successful load, but not for a cache hit.
    */
   public Sprite getRightSprite(byte guard) {
      try {
         if(2141591761 * this.rightSpriteId < 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Sprite sprite = (Sprite)spriteCache.get(this.rightSpriteId * 2141591761);
            if(sprite != null) {
               return sprite;
            } else {
               sprite = SpriteLoader2.loadFirstSprite(spriteArchive, 2141591761 * this.rightSpriteId, 0);
               if(sprite != null) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, this.rightSpriteId * 2141591761);
               }

               return sprite;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ai(" + ')');
      }
   }

   /**
    * The guard must be exactly 1; any other value throws on every path except a failed font load.
    */
   public ClippedFontRenderer getFont(byte guard) {
      try {
         if(-1 == 740567617 * this.fontId) {
            if(guard != 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            ClippedFontRenderer font = (ClippedFontRenderer)fontCache.get(740567617 * this.fontId);
            if(null != font) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               return font;
            } else {
               font = FlagCodec.loadArchiveSprite(spriteArchive, fontArchive, 740567617 * this.fontId, 0, -1508798881);
               if(null != font) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  fontCache.put(font, 740567617 * this.fontId);
               }

               return font;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ae(" + ')');
      }
   }

   /**
    * Stores the three archives that the static getters read later. initArchives and useArchives do
    * the same, and whichever runs last wins.
    */
   public static void setArchives(Archive configArchive, Archive spriteArchive, Archive fontArchive) {
      HitSplatDefinition.configArchive = configArchive;
      HitSplatDefinition.spriteArchive = spriteArchive;
      HitSplatDefinition.fontArchive = fontArchive;
   }

   public static void initArchives(Archive configArchive, Archive spriteArchive, Archive fontArchive) {
      HitSplatDefinition.configArchive = configArchive;
      HitSplatDefinition.spriteArchive = spriteArchive;
      HitSplatDefinition.fontArchive = fontArchive;
   }

   /**
    * Same loading and caching as getRightSprite(byte) without the guard checks.
    */
   public Sprite getRightSprite() {
      if(2141591761 * this.rightSpriteId < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(this.rightSpriteId * 2141591761);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, 2141591761 * this.rightSpriteId, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.rightSpriteId * 2141591761);
            }

            return sprite;
         }
      }
   }

   /**
    * Reads one opcode byte at a time until a 0, which ends the definition. Each other opcode is
    * handed to decodeOpcode with guard 113, the one value under which that method stores every
    * field.
    */
   void decode(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(853297727);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)113);
      }
   }

   /**
    * Maps each opcode to one field. An opcode not listed here reads no further bytes and changes
    * nothing.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.fontId = buffer.readNullableSmart(-167965663) * 1123083713;
      } else if(2 == opcode) {
         this.textColor = buffer.readMedium(-1773525196) * 1776466171;
      } else if(3 == opcode) {
         this.leftSpriteId = buffer.readNullableSmart(-1517478696) * 1557751415;
      } else if(opcode == 4) {
         this.leftSprite2Id = buffer.readNullableSmart(-486635880) * 997329559;
      } else if(opcode == 5) {
         this.iconId = buffer.readNullableSmart(-1976148089) * -1128068947;
      } else if(opcode == 6) {
         this.rightSpriteId = buffer.readNullableSmart(-1585581512) * 1529954353;
      } else if(7 == opcode) {
         this.textOffsetX = buffer.readShort(-1158917113) * 1949278199;
      } else if(opcode == 8) {
         this.format = buffer.readString((byte)7);
      } else if(9 == opcode) {
         this.displayDuration = buffer.readUnsignedShort(-2099203308) * 1846641275;
      } else if(10 == opcode) {
         this.scrollOffset = buffer.readShort(-1158917113) * -1368738771;
      } else if(11 == opcode) {
         // Opcode 11 has no payload; it only zeroes fadeStartCycle, while opcode 14 reads an
         // explicit value.
         this.fadeStartCycle = 0;
      } else if(12 == opcode) {
         this.fadeType = buffer.readUnsignedByte(1519388474) * 1717311069;
      } else if(13 == opcode) {
         this.textOffsetY = buffer.readShort(-1158917113) * -785819095;
      } else if(14 == opcode) {
         this.fadeStartCycle = buffer.readUnsignedShort(-2136981014) * 1655707331;
      } else if(17 == opcode || opcode == 18) {
         this.varbitId = buffer.readUnsignedShort(-2012584412) * 399377335;
         // 65535 is the "none" marker on the wire and maps back to the value the constructor uses.
         if(this.varbitId * 1141721607 == 65535) {
            this.varbitId = -399377335;
         }

         this.varpId = buffer.readUnsignedShort(-1060141131) * -760432381;
         if(65535 == -1111852629 * this.varpId) {
            this.varpId = 760432381;
         }

         int defaultTransform = -1;
         // Only opcode 18 sends its own fallback. Under opcode 17 the last entry stays -1, so an
         // out-of-range value resolves to null.
         if(opcode == 18) {
            defaultTransform = buffer.readUnsignedShort(-605630786);
            if(65535 == defaultTransform) {
               defaultTransform = -1;
            }
         }

         // The array is two longer than count: count+1 slots are read from the stream and one more
         // holds the fallback. For count 2 the length is 4, slots 0 to 2 are read and slot 3 gets
         // defaultTransform.
         int count = buffer.readUnsignedByte(466250403);
         this.transforms = new int[2 + count];

         // The bound is inclusive, so count+1 shorts are read, and 65535 becomes -1 for "no
         // definition".
         for(int index = 0; index <= count; ++index) {
            this.transforms[index] = buffer.readUnsignedShort(-729887993);
            if(65535 == this.transforms[index]) {
               this.transforms[index] = -1;
            }
         }

         // Written after the loop so the fallback always sits in the final slot that the resolvers
         // use for out-of-range values.
         this.transforms[1 + count] = defaultTransform;
      }

   }

   /**
    * Reads the same bytes in the same order as decodeOpcode for every opcode, so a stream passes
    * through it with the same layout.
    */
   void readOpcode(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.fontId = buffer.readNullableSmart(-1211313926) * 450592242;
      } else if(2 == opcode) {
         this.textColor = buffer.readMedium(-1773525196) * 1776466171;
      } else if(3 == opcode) {
         this.leftSpriteId = buffer.readNullableSmart(124879292) * 1557751415;
      } else if(opcode == 4) {
         this.leftSprite2Id = buffer.readNullableSmart(-1912160775) * 997329559;
      } else if(opcode == 5) {
         this.iconId = buffer.readNullableSmart(-1548634734) * 483740556;
      } else if(opcode == 6) {
         this.rightSpriteId = buffer.readNullableSmart(-1217613044) * 1529954353;
      } else if(7 == opcode) {
         this.textOffsetX = buffer.readShort(-1158917113) * -258421593;
      } else if(opcode == 8) {
         this.format = buffer.readString((byte)7);
      } else if(9 == opcode) {
         this.displayDuration = buffer.readUnsignedShort(-1656401657) * 2004007222;
      } else if(10 == opcode) {
         this.scrollOffset = buffer.readShort(-1158917113) * -1512298893;
      } else if(11 == opcode) {
         this.fadeStartCycle = 0;
      } else if(12 == opcode) {
         this.fadeType = buffer.readUnsignedByte(-1118079282) * 1717311069;
      } else if(13 == opcode) {
         this.textOffsetY = buffer.readShort(-1158917113) * -785819095;
      } else if(14 == opcode) {
         this.fadeStartCycle = buffer.readUnsignedShort(-1868131307) * 1655707331;
      } else if(17 == opcode || opcode == 18) {
         this.varbitId = buffer.readUnsignedShort(-1951490852) * 1946427305;
         if(this.varbitId * 393626936 == 65535) {
            this.varbitId = -399377335;
         }

         this.varpId = buffer.readUnsignedShort(-345678461) * -760432381;
         if(2086612694 == -1462438227 * this.varpId) {
            this.varpId = 760432381;
         }

         int defaultTransform = -1;
         if(opcode == 18) {
            defaultTransform = buffer.readUnsignedShort(-398923164);
            if(-2013198718 == defaultTransform) {
               defaultTransform = -1;
            }
         }

         int count = buffer.readUnsignedByte(-888857544);
         this.transforms = new int[2 + count];

         for(int index = 0; index <= count; ++index) {
            this.transforms[index] = buffer.readUnsignedShort(-2103709454);
            if(1353130278 == this.transforms[index]) {
               this.transforms[index] = -1;
            }
         }

         this.transforms[1 + count] = defaultTransform;
      }

   }

   /**
    * Another reader with the same opcode table and byte layout as decodeOpcode; only the constants
    * combined with the values it reads differ.
    */
   void parseOpcode(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.fontId = buffer.readNullableSmart(-1249604975) * 1123083713;
      } else if(2 == opcode) {
         this.textColor = buffer.readMedium(-1773525196) * 1776466171;
      } else if(3 == opcode) {
         this.leftSpriteId = buffer.readNullableSmart(-1073110528) * 1557751415;
      } else if(opcode == 4) {
         this.leftSprite2Id = buffer.readNullableSmart(-357703772) * 997329559;
      } else if(opcode == 5) {
         this.iconId = buffer.readNullableSmart(-823740704) * -1184242073;
      } else if(opcode == 6) {
         this.rightSpriteId = buffer.readNullableSmart(-1457948706) * 763152003;
      } else if(7 == opcode) {
         this.textOffsetX = buffer.readShort(-1158917113) * 1949278199;
      } else if(opcode == 8) {
         this.format = buffer.readString((byte)7);
      } else if(9 == opcode) {
         this.displayDuration = buffer.readUnsignedShort(-575752861) * 1846641275;
      } else if(10 == opcode) {
         this.scrollOffset = buffer.readShort(-1158917113) * 1830505523;
      } else if(11 == opcode) {
         this.fadeStartCycle = 0;
      } else if(12 == opcode) {
         this.fadeType = buffer.readUnsignedByte(822589770) * 1717311069;
      } else if(13 == opcode) {
         this.textOffsetY = buffer.readShort(-1158917113) * -785819095;
      } else if(14 == opcode) {
         this.fadeStartCycle = buffer.readUnsignedShort(-1099749059) * 1214981702;
      } else if(17 == opcode || opcode == 18) {
         this.varbitId = buffer.readUnsignedShort(-1935078119) * 2069820410;
         if(this.varbitId * 1141721607 == 507357269) {
            this.varbitId = -399377335;
         }

         this.varpId = buffer.readUnsignedShort(-815948108) * -760432381;
         if(680055372 == 1723998508 * this.varpId) {
            this.varpId = -1704597095;
         }

         int defaultTransform = -1;
         if(opcode == 18) {
            defaultTransform = buffer.readUnsignedShort(-762699805);
            if(65535 == defaultTransform) {
               defaultTransform = -1;
            }
         }

         int count = buffer.readUnsignedByte(229623503);
         this.transforms = new int[2 + count];

         for(int index = 0; index <= count; ++index) {
            this.transforms[index] = buffer.readUnsignedShort(-1840064031);
            if(65535 == this.transforms[index]) {
               this.transforms[index] = -1;
            }
         }

         this.transforms[1 + count] = defaultTransform;
      }

   }

   /**
    * Same cache-then-archive lookup for the second left sprite, with a null result never stored.
    */
   public Sprite loadLeftSprite2() {
      if(-886105168 * this.leftSprite2Id < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-510782169 * this.leftSprite2Id);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, 100934461 * this.leftSprite2Id, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.leftSprite2Id * 167648999);
            }

            return sprite;
         }
      }
   }

   public static void useArchives(Archive configArchive, Archive spriteArchive, Archive fontArchive) {
      HitSplatDefinition.configArchive = configArchive;
      HitSplatDefinition.spriteArchive = spriteArchive;
      HitSplatDefinition.fontArchive = fontArchive;
   }

   /**
    * Replaces every "%1" in format with the signed text of value and returns the result. An empty
    * or marker-free format is returned unchanged.
    */
   public String formatText(int value) {
      String text = this.format;

      while(true) {
         int index = text.indexOf("%1");
         if(index < 0) {
            return text;
         }

         text = text.substring(0, index) + MapRegionLoader.formatSigned(value, false, (short)15123) + text.substring(2 + index);
      }
   }

   /**
    * Same substitution as formatText(int) and buildText.
    */
   public String getText(int value) {
      String text = this.format;

      while(true) {
         int index = text.indexOf("%1");
         if(index < 0) {
            return text;
         }

         text = text.substring(0, index) + MapRegionLoader.formatSigned(value, false, (short)29420) + text.substring(2 + index);
      }
   }

   /**
    * Same substitution loop; only the last argument passed to formatSigned differs.
    */
   public String buildText(int value) {
      String text = this.format;

      while(true) {
         int index = text.indexOf("%1");
         if(index < 0) {
            return text;
         }

         text = text.substring(0, index) + MapRegionLoader.formatSigned(value, false, (short)23519) + text.substring(2 + index);
      }
   }

   /**
    * Same loop as decode(buffer), but the guard must be above 1, otherwise reaching the
    * terminating 0 throws after all fields were read.
    */
   void decode(PacketBuffer buffer, byte guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(-1792475931);
            if(opcode == 0) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buffer, opcode, (byte)113);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ag(" + ')');
      }
   }

   /**
    * Same lookup as the other second-left-sprite getters, with a negative id giving null.
    */
   public Sprite fetchLeftSprite2() {
      if(1061793959 * this.leftSprite2Id < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-510782169 * this.leftSprite2Id);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -1466443835 * this.leftSprite2Id, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.leftSprite2Id * -510782169);
            }

            return sprite;
         }
      }
   }

   /**
    * Loads the icon sprite by iconId through the shared sprite cache and stores only a successful
    * load.
    */
   public Sprite getIcon() {
      if(this.iconId * -290743515 < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-290743515 * this.iconId);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -290743515 * this.iconId, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.iconId * -290743515);
            }

            return sprite;
         }
      }
   }

   /**
    * Sets the defaults a definition has when the stream leaves an opcode out: no varbit, no varp,
    * zero offsets and an empty format.
    */
   HitSplatDefinition() {
      this.iconId = 1128068947;
      this.leftSprite2Id = -997329559;
      this.rightSpriteId = -1529954353;
      this.textOffsetX = 0;
      this.scrollOffset = 0;
      this.fadeStartCycle = -1655707331;
      this.format = "";
      this.fadeType = -1717311069;
      this.textOffsetY = 0;
      this.varbitId = -399377335;
      this.varpId = 760432381;
   }

   /**
    * Unguarded form of getLeftSprite(int). It gives null for a negative id and caches only a
    * non-null load.
    */
   public Sprite getLeftSprite() {
      if(1801737031 * this.leftSpriteId < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(1801737031 * this.leftSpriteId);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, this.leftSpriteId * 1801737031, 0);
            if(sprite != null) {
               spriteCache.put(sprite, 1801737031 * this.leftSpriteId);
            }

            return sprite;
         }
      }
   }

   /**
    * With a guard of 1 or less, this throws whenever a varbit is set, whenever a non-negative
    * value falls out of range, or whenever the chosen id is not -1, so the only normal result is
    * null. A larger guard behaves like resolveVariant().
    */
   public final HitSplatDefinition resolveVariant(byte guard) {
      try {
         int value = -1;
         if(-1 != this.varbitId * 1141721607) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            value = SettingEntry.getPackedFlag(1141721607 * this.varbitId, (byte)124);
         } else if(this.varpId * -1111852629 != -1) {
            value = VarpBits.varpValues[-1111852629 * this.varpId];
         }

         int transformId;
         // A negative value, such as the -1 left when no variable is set, goes straight to the
         // fallback slot.
         if(value >= 0) {
            if(value < this.transforms.length - 1) {
               transformId = this.transforms[value];
            } else {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               transformId = this.transforms[this.transforms.length - 1];
            }
         } else {
            transformId = this.transforms[this.transforms.length - 1];
         }

         if(-1 != transformId) {
            if(guard <= 1) {
               throw new IllegalStateException();
            } else {
               return WorldMapSectionKind.getOrLoadSpriteDef(transformId, 1667893627);
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ha.ap(" + ')');
      }
   }

   public Sprite resolveLeftSprite2() {
      if(-510782169 * this.leftSprite2Id < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-510782169 * this.leftSprite2Id);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -510782169 * this.leftSprite2Id, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.leftSprite2Id * -510782169);
            }

            return sprite;
         }
      }
   }

   /**
    * Same selection as resolveVariant(): varbit first, then varp, then an index into transforms
    * with the last slot as fallback.
    */
   public final HitSplatDefinition loadVariant() {
      int value = -1;
      if(-1 != this.varbitId * 1141721607) {
         value = SettingEntry.getPackedFlag(1141721607 * this.varbitId, (byte)22);
      } else if(this.varpId * -1111852629 != -1) {
         value = VarpBits.varpValues[-1111852629 * this.varpId];
      }

      int transformId;
      if(value >= 0 && value < this.transforms.length - 1) {
         transformId = this.transforms[value];
      } else {
         transformId = this.transforms[this.transforms.length - 1];
      }

      return -1 != transformId?WorldMapSectionKind.getOrLoadSpriteDef(transformId, 2065148222):null;
   }

   /**
    * Same right-sprite lookup as getRightSprite().
    */
   public Sprite loadRightSprite() {
      if(2141591761 * this.rightSpriteId < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(this.rightSpriteId * 2141591761);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, 2141591761 * this.rightSpriteId, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.rightSpriteId * 2141591761);
            }

            return sprite;
         }
      }
   }

   /**
    * Loads through the same archive path as the other right-sprite getters and stores a non-null
    * result in spriteCache.
    */
   public Sprite fetchRightSprite() {
      if(1637099378 * this.rightSpriteId < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(this.rightSpriteId * -1367028265);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, 2141591761 * this.rightSpriteId, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.rightSpriteId * 443094628);
            }

            return sprite;
         }
      }
   }

   /**
    * Every field store in this method happens only when guard is 113. Under any other guard,
    * opcodes 3 and 5 return early, the early returns inside 17 and 18 stop partway through, and
    * the rest throw.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, byte guard) {
      try {
         if(opcode == 1) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.fontId = buffer.readNullableSmart(-1995658089) * 1123083713;
         } else if(2 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.textColor = buffer.readMedium(-1773525196) * 1776466171;
         } else if(3 == opcode) {
            // Returning here leaves the opcode's payload unread in the buffer.
            if(guard != 113) {
               return;
            }

            this.leftSpriteId = buffer.readNullableSmart(-622697586) * 1557751415;
         } else if(opcode == 4) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.leftSprite2Id = buffer.readNullableSmart(-313198377) * 997329559;
         } else if(opcode == 5) {
            if(guard != 113) {
               return;
            }

            this.iconId = buffer.readNullableSmart(-1276092921) * -1128068947;
         } else if(opcode == 6) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.rightSpriteId = buffer.readNullableSmart(-239281783) * 1529954353;
         } else if(7 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.textOffsetX = buffer.readShort(-1158917113) * 1949278199;
         } else if(opcode == 8) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.format = buffer.readString((byte)7);
         } else if(9 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.displayDuration = buffer.readUnsignedShort(-487929187) * 1846641275;
         } else if(10 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.scrollOffset = buffer.readShort(-1158917113) * -1368738771;
         } else if(11 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.fadeStartCycle = 0;
         } else if(12 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.fadeType = buffer.readUnsignedByte(1015066659) * 1717311069;
         } else if(13 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.textOffsetY = buffer.readShort(-1158917113) * -785819095;
         } else if(14 == opcode) {
            if(guard != 113) {
               throw new IllegalStateException();
            }

            this.fadeStartCycle = buffer.readUnsignedShort(-590289306) * 1655707331;
         } else if(17 == opcode || opcode == 18) {
            // The varbit is read before the varp, matching the order of the payload.
            this.varbitId = buffer.readUnsignedShort(-1512300666) * 399377335;
            if(this.varbitId * 1141721607 == 65535) {
               this.varbitId = -399377335;
            }

            this.varpId = buffer.readUnsignedShort(-1472878537) * -760432381;
            if(65535 == -1111852629 * this.varpId) {
               if(guard != 113) {
                  throw new IllegalStateException();
               }

               this.varpId = 760432381;
            }

            int defaultTransform = -1;
            if(opcode == 18) {
               if(guard != 113) {
                  return;
               }

               defaultTransform = buffer.readUnsignedShort(-1063900528);
               if(65535 == defaultTransform) {
                  if(guard != 113) {
                     throw new IllegalStateException();
                  }

                  defaultTransform = -1;
               }
            }

            // The array has count+2 slots, and the extra one receives defaultTransform after the
            // loop.
            int count = buffer.readUnsignedByte(80995829);
            this.transforms = new int[2 + count];

            // Reads count+1 ids, from index 0 to count inclusive.
            for(int index = 0; index <= count; ++index) {
               if(guard != 113) {
                  throw new IllegalStateException();
               }

               this.transforms[index] = buffer.readUnsignedShort(-1650656925);
               if(65535 == this.transforms[index]) {
                  if(guard != 113) {
                     return;
                  }

                  this.transforms[index] = -1;
               }
            }

            // The fallback goes in the last slot, which the variant resolvers use whenever the
            // variable value is out of range.
            this.transforms[1 + count] = defaultTransform;
         }

      } catch (RuntimeException e) {
         // Any read failure, such as running off the end of the buffer, comes back wrapped with
         // this method's tag.
         throw ExceptionWrapper.wrap(e, "ha.ak(" + ')');
      }
   }

   /**
    * Same behaviour as getIcon(): a negative id gives null, and only a successful load is cached.
    */
   public Sprite loadIcon() {
      if(this.iconId * -290743515 < 0) {
         return null;
      } else {
         Sprite sprite = (Sprite)spriteCache.get(-290743515 * this.iconId);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader2.loadFirstSprite(spriteArchive, -290743515 * this.iconId, 0);
            if(sprite != null) {
               spriteCache.put(sprite, this.iconId * -290743515);
            }

            return sprite;
         }
      }
   }

   static {
      // The three caches are created once for the class; this one is not read by the shown
      // methods, and spriteCache and fontCache back the getters.
      cache = new EvictingNodeCache(64);
      spriteCache = new EvictingNodeCache(64);
      fontCache = new EvictingNodeCache(20);
   }

   // Renders a 36x32 icon for the definition; results are cached unless large is set
   public static final Sprite createHitSplatIcon(int id, int count, int outline, int tint, int mode, boolean large, int guard) {
      // The guard must be below 78323718, otherwise nearly every branch throws; the recursive
      // calls below pass negative guards.
      try {
         // A count of -1 always draws with mode 0, so no number is printed.
         if(-1 == count) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            mode = 0;
         } else if(mode == 2 && 1 != count) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            mode = 1;
         }

         // Packs the arguments into one key: id in the low bits, count from bit 16, outline from
         // bit 38, mode from bit 40 and tint from bit 42. For id 5, count 1 and zero elsewhere the
         // key is 65536+5 = 65541.
         long cacheKey = ((long)tint << 42) + (((long)mode << 40) + (((long)outline << 38) + (((long)count << 16) + id)));
         // Large icons skip the cache lookup here and the store at the end, so they are drawn
         // fresh on every call.
         if(!large) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            Sprite cachedIcon = (Sprite)GameState.iconCache.get(cacheKey);
            if(null != cachedIcon) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               return cachedIcon;
            }
         }

         GameState def = SceneLayer.loadDefinition(id, 371239413);
         // For a count above 1 with variants, this may switch to a different definition before
         // anything is drawn.
         if(count > 1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            if(null != def.variantIds) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               int bestIndex = -1;

               // Checks all ten slots and keeps the last one whose non-zero threshold is at most
               // count. With thresholds 2, 5, 10 and count 7, the id in the slot with threshold 5
               // wins.
               for(int k = 0; k < 10; ++k) {
                  if(guard >= 78323718) {
                     throw new IllegalStateException();
                  }

                  if(count >= def.variantCounts[k]) {
                     if(guard >= 78323718) {
                        throw new IllegalStateException();
                     }

                     if(def.variantCounts[k] != 0) {
                        if(guard >= 78323718) {
                           throw new IllegalStateException();
                        }

                        bestIndex = def.variantIds[k];
                     }
                  }
               }

               if(-1 != bestIndex) {
                  if(guard >= 78323718) {
                     throw new IllegalStateException();
                  }

                  def = SceneLayer.loadDefinition(bestIndex, 371239413);
               }
            }
         }

         // A missing model ends the call before the raster is touched, so there is no state to
         // restore.
         Model model = def.getModel(1, (byte)0);
         if(model == null) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            return null;
         }

         // At most one overlay is prepared, chosen in the order note, bought, placeholder, and
         // each is drawn by a recursive call.
         Sprite baseSprite = null;
         if(-1 != 653842041 * def.noteTemplateId) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            // The note overlay is always drawn large with count 10 and outline 1, so it is never
            // cached, whatever the arguments of this call.
            baseSprite = createHitSplatIcon(1988212629 * def.noteId, 10, 1, 0, 0, true, -1442480974);
            if(null == baseSprite) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               return null;
            }
         } else if(-1051074605 * def.boughtTemplateId != -1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            // The bought overlay takes this call's count, outline and tint, with mode 0 so it
            // prints no number.
            baseSprite = createHitSplatIcon(def.boughtId * -303297341, count, outline, tint, 0, false, -1316336559);
            if(null == baseSprite) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               return null;
            }
         } else if(def.placeholderTemplateId * -672657563 != -1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            // The placeholder overlay drops outline and tint and shows no number.
            baseSprite = createHitSplatIcon(-1535727593 * def.placeholderId, count, 0, 0, 0, false, -2018532740);
            if(null == baseSprite) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               return null;
            }
         }

         // Saves the current raster, depth buffer and clip so they can be put back after drawing
         // into the icon's own pixels.
         int[] savedPixels = Rasterizer2.pixels;
         int savedWidth = Rasterizer2.width;
         int savedHeight = Rasterizer2.height;
         float[] savedDepths = Rasterizer2.depthBuffer;
         int[] savedViewport = new int[4];
         Rasterizer2.getClip(savedViewport);
         // From here on, drawing goes into the new 36x32 sprite, with the projection centre at
         // (16,16).
         Sprite icon = new Sprite(36, 32);
         CameraMath2.setRaster(icon.pixels, 36, 32, null);
         Rasterizer2.resetClip();
         CameraMath2.resetRasterClipping();
         CameraMath2.setCenter(16, 16);
         CameraMath2.state.enabled = false;
         // The placeholder overlay is drawn first so the model appears on top of it.
         if(-672657563 * def.placeholderTemplateId != -1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            baseSprite.drawAt(0, 0);
         }

         // Large icons scale the zoom by 1.5 and outline 2 by 1.04. For zoom 1000 that gives 1500
         // or 1040 respectively.
         int scale = -174695287 * def.zoom;
         if(large) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            scale = (int)(1.5D * scale);
         } else if(2 == outline) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            scale = (int)(scale * 1.04D);
         }

         // The sine and cosine of rotationX, scaled by zoom and shifted down 16 bits, give the
         // vertical and depth offsets for the model.
         int offX = TrigTables.SIN_TABLE[-932511077 * def.rotationX] * scale >> 16;
         int offY = TrigTables.COS_TABLE[-932511077 * def.rotationX] * scale >> 16;
         model.prepare();
         // The vertical offset adds half the model height so the model is roughly centred in the
         // icon.
         model.drawSimple(0, def.rotationY * 1790208239, -1823481547 * def.rotationZ, def.rotationX * -932511077, 794356069 * def.offsetX, 776464435 * model.height / 2 + offX + -676718343 * def.offsetY, -676718343 * def.offsetY + offY);
         // The bought overlay is drawn after the model, so it sits above the model but under the
         // outline and shadow.
         if(-1051074605 * def.boughtTemplateId != -1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            baseSprite.drawAt(0, 0);
         }

         // Outline 1 adds one border pass, and outline 2 adds a second pass in 16777215 (0xFFFFFF,
         // white).
         if(outline >= 1) {
            icon.outline(1);
         }

         if(outline >= 2) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            icon.outline(16777215);
         }

         // A non-zero tint adds a shadow in that colour, drawn after the outline.
         if(0 != tint) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            icon.shadow(tint);
         }

         // Binds the icon pixels again before the note overlay and the count text are drawn.
         CameraMath2.setRaster(icon.pixels, 36, 32, null);
         // The note overlay goes last among the sprites, so the outline and shadow of this call do
         // not apply to it.
         if(653842041 * def.noteTemplateId != -1) {
            baseSprite.drawAt(0, 0);
         }

         // Mode 1 always prints the count, mode 2 prints it only for definitions whose stackType
         // is 1, and mode 0 prints nothing.
         if(mode != 1) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            if(mode == 2) {
               if(guard >= 78323718) {
                  throw new IllegalStateException();
               }

               if(def.stackType * 1206294019 == 1) {
                  if(guard >= 78323718) {
                     throw new IllegalStateException();
                  }

                  EffectType.tagSource.drawTextLine(InteractionHandler.formatCoins(count, 2090608479), 0, 9, 16776960, 1);
               }
            }
         } else {
            EffectType.tagSource.drawTextLine(InteractionHandler.formatCoins(count, 2090608479), 0, 9, 16776960, 1);
         }

         // Only non-large icons are stored under the packed key, matching the lookup above.
         if(!large) {
            if(guard >= 78323718) {
               throw new IllegalStateException();
            }

            GameState.iconCache.put(icon, cacheKey);
         }

         // Puts back the saved raster and clip and turns the camera state back on, so later
         // drawing is not sent into the icon.
         CameraMath2.setRaster(savedPixels, savedWidth, savedHeight, savedDepths);
         Rasterizer2.setClip(savedViewport);
         CameraMath2.resetRasterClipping();
         CameraMath2.state.enabled = true;
         return icon;
      } catch (RuntimeException e) {
         // A failure during drawing is rethrown wrapped from here, without the raster restore
         // above.
         throw ExceptionWrapper.wrap(e, "ha.au(" + ')');
      }
   }
}
