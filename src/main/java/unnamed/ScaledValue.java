/*
 * Holds an int that the constructor stores multiplied by a constant. Each getter returns it
 * multiplied by another constant; getValue, getRawValue and getIndexedValue share one multiplier.
 */
package unnamed;

public class ScaledValue {
   static final int VALUE_SHIFT = 12;
   int value;
   static final int MAX_SCALE = 45;
   static final int DEFAULT_SCALE = 4;
   static Widget2[] modes;

   public int getValue() {
      return this.value * -986469315;
   }

   public int getRawValue() {
      return this.value * -986469315;
   }

   public int getScaledValue() {
      return this.value * -1035516411;
   }

   public int getIndexedValue(int index) {
      try {
         return this.value * -986469315;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qk.aq(" + ')');
      }
   }

   public int getOffsetValue() {
      return this.value * -743761193;
   }

   ScaledValue(int value, boolean padding) {
      this.value = -263107819 * value;
   }

   /**
    * Returns Loader.defaultLoader whatever byte is passed.
    */
   public static Loader resolveMode(byte mode) {
      try {
         return Loader.defaultLoader;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qk.aq(" + ')');
      }
   }

}
