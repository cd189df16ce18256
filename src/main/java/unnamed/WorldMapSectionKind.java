/*
 * Four fixed section kinds, each with an id and a byte variant that sample and size both return.
 * Two static loaders fetch a HitSplatDefinition from archive group 32 or a DbRow from group 38 by
 * id, trying the cache first. flushPendingUpdates flushes each listed player once and then clears
 * its flag.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class WorldMapSectionKind implements Sampler, RSWorldMapSectionType {

   static final WorldMapSectionKind KIND_TWO = new WorldMapSectionKind(2, (byte)0);
   static final WorldMapSectionKind KIND_ONE = new WorldMapSectionKind(1, (byte)1);
   static final WorldMapSectionKind KIND_THREE = new WorldMapSectionKind(3, (byte)2);
   static final WorldMapSectionKind KIND_ZERO = new WorldMapSectionKind(0, (byte)3);
   final int kindId;
   final byte variant;
   static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
   static CacheArchive sharedStore;
   static int loadCounter;


   /**
    * Ignores index, so sample and size return the same variant for a kind, 0 to 3 across the four
    * constants.
    */
   @Override
   public int sample(int index) {
      try {
         return this.variant;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jt.aq(" + ')');
      }
   }

   @Override
   public int size() {
      return this.variant;
   }

   WorldMapSectionKind(int id, byte variant) {
      this.kindId = id * -1069569205;
      this.variant = variant;
   }

    /**
     * On a cache miss the file is read, and decoded only when present. A missing file still yields
     * a new default object, which is cached under id, so later calls return it without reading the
     * archive again.
     */
    public static HitSplatDefinition getOrLoadSpriteDef(int id, int dummy) {
        try {
            // Attempt to get from cache
            HitSplatDefinition cached = (HitSplatDefinition) HitSplatDefinition.cache.get(id);
            if (null != cached) {
               if (dummy <= 1600380465) {
                  throw new IllegalStateException();
               }
               return cached;
            }

            byte[] data = HitSplatDefinition.configArchive.getFile(32, id, 1900165449);
            HitSplatDefinition spriteDef = new HitSplatDefinition();
            if (data != null) {
               if (dummy <= 1600380465) {
                  throw new IllegalStateException();
               }
               spriteDef.decode(new PacketBuffer(data), (byte) 48);
            }
            HitSplatDefinition.cache.put(spriteDef, id);
            return spriteDef;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jt.ad(" + ')');
        }
    }

   /**
    * Acts only when SortableEntryList.initialized is set and sessionStop is 2. It flushes each
    * player whose index is among the first activeCount entries of activeIndices, then clears the
    * flag, so a repeat call does nothing until the flag is set again.
    */
   static final void flushPendingUpdates(byte sessionStop) {
      try {
         if (SortableEntryList.initialized) {
            if (sessionStop != 2) {
               return;
            }

            for (int i = 0; i < SceneHolder.scene.playerIndexList.activeCount * 1390831493; ++i) {
               if (sessionStop != 2) {
                  throw new IllegalStateException();
               }

               SceneHolder.scene.players[SceneHolder.scene.playerIndexList.activeIndices[i]].flush((byte) -125);
            }

            SortableEntryList.initialized = false;
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jt.ia(" + ')');
      }
   }

   /**
    * Same cache-then-archive lookup as getOrLoadSpriteDef; a cache hit is returned as it stands,
    * and a wrong dummy throws on either path.
    */
   public static DbRow getOrLoadObjectDef(int id, int dummy) {
      try {
         DbRow ObjectComposition_cached = (DbRow)DbRow.cache.get(id);
         if(ObjectComposition_cached == null) {
            byte[] data = DbRow.archive.getFile(38, id, -643479118);
            ObjectComposition_cached = new DbRow();
            if(null != data) {
               if(dummy != -408274121) {
                  throw new IllegalStateException();
               }

               ObjectComposition_cached.decode(new PacketBuffer(data), -779652439);
            }

            // clearState runs on decoded and empty rows alike before caching, so each row this
            // method puts in the cache has been through it once.
            ObjectComposition_cached.clearState(320165233);
            DbRow.cache.put(ObjectComposition_cached, id);
         } else if(dummy != -408274121) {
            throw new IllegalStateException();
         }

         return ObjectComposition_cached;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jt.aq(" + ')');
      }
   }
}
