/*
 * Pairs a fixed payload with an int tag, stored as the given index times a constant.
 */
package unnamed;

public final class TaggedObject {
   public static final int TAG_LIMIT = 14;
   int tag;
   static final int DEFAULT_TAG = 4;
   static ItemSprite[] cache;
   final Object payload;

    TaggedObject(Object valueObj, int tagIndex) {
       this.payload = valueObj;
      this.tag = 1046539553 * tagIndex;
   }
}
