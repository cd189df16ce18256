/*
 * Three fixed alignments, each built from an index and a value; sample and size compute the same
 * result from value. CENTER is built from (1, 2) and BOTTOM from (2, 1), so index and value differ
 * for both. values and allValues each return a new array in the order NONE, CENTER, BOTTOM, so a
 * caller changing its array does not affect other callers.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements Sampler, RSVerticalAlignment {
   static final VerticalAlignment NONE = new VerticalAlignment(0, 0);
   public static final int MIN_SIZE = 3;
   static final VerticalAlignment CENTER;
   static final VerticalAlignment BOTTOM;
   public static final int TOP_CODE = 3;
   static final int DEFAULT_SIZE = 32;
   public static final int MAX_WIDTH = 35;
   public static final int BASE_ID = 61;
   public static final int MAX_HEIGHT = 18;
   public final int index;
   final int value;

   static {
      BOTTOM = new VerticalAlignment(2, 1);
      CENTER = new VerticalAlignment(1, 2);
   }

   /**
    * Stores the three strings in ClientSettings line1 to line3 in argument order; the int argument
    * is not read.
    */
   static void setFontNames(String first, String second, String third, int unused) {
      try {
         ClientSettings.line1 = first;
         ClientSettings.line2 = second;
         ClientSettings.line3 = third;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hx.az(" + ')');
      }
   }

   @Override
   public int sample(int unused) {
      try {
         return 1807067017 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hx.aq(" + ')');
      }
   }

   VerticalAlignment(int index, int value) {
      this.index = index * 792686365;
      this.value = value * -1585381703;
   }

   @Override
   public int size() {
      return 1807067017 * this.value;
   }

   static VerticalAlignment[] values() {
      return new VerticalAlignment[]{NONE, CENTER, BOTTOM};
   }

   static VerticalAlignment[] allValues() {
      return new VerticalAlignment[]{NONE, CENTER, BOTTOM};
   }
}
