/*
 * Loads SpotAnimationDef entries by id through a shared definition cache, reading and decoding
 * archive data only on a miss. It also clears FileCache.cache.
 */
package unnamed;

public class DefinitionLoader extends DualLinkedNode {

   public static EvictingNodeCache cache = new EvictingNodeCache(64);
   static final int LOADER_CONSTANT = 1002;

   DefinitionLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Clears FileCache.cache, not the cache field declared in this class. The guard argument is not
    * read.
    */
   public static void clearCache(byte guard) {
      try {
         FileCache.cache.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gw.ag(" + ')');
      }
   }

   public static SpotAnimationDef loadDefinition(int id, int guard) {
      try {
         SpotAnimationDef definition = (SpotAnimationDef) SpotAnimationDef.definitionCache
             .lookupNode(id);
         if (null != definition) {
            if (guard >= 614695337) {
               throw new IllegalStateException();
            }
            return definition;
         } else {
            // On a miss the bytes come from group 13 of the definition archive. The definition is
            // built and stored even when no file exists, so a missing id caches an undecoded
            // default and later calls skip the archive.
            byte[] data = SpotAnimationDef.definitionArchive.getFile(
                13, id, -821787000);
            definition = new SpotAnimationDef();
            definition.id = -731045307 * id;
            if (null != data) {
               if (guard >= 614695337) {
                  throw new IllegalStateException();
               }
               definition.decodeFully(new PacketBuffer(data), (byte) -11);
            }

            SpotAnimationDef.definitionCache.storeNode(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gw.ad(" + ')');
      }
   }
}
