/*
 * Defines six fixed ScriptCode instances, each built from a code and a value that the constructor
 * stores multiplied by constant factors. Through Sampler, sample and size both return the same
 * product of the stored value. The four static array methods each build a new array of all six
 * instances in one fixed order, so changing a returned array affects no other caller.
 */
package unnamed;

public class ScriptCode implements Sampler {

   final int code;
   static final ScriptCode ONE;
   static final ScriptCode TWO;
   static final int LIMIT = 5;
   static final ScriptCode FOUR;
   static final ScriptCode FIVE;
   static int counter;
   final int value;
   /**
    * NONE is created in its own field initializer, before the static block builds the other five,
    * and is the only instance with code 0 and value -1.
    */
   static final ScriptCode NONE = new ScriptCode(0, -1);
   static final ScriptCode THREE;
   static {
      ONE = new ScriptCode(1, 2);
      TWO = new ScriptCode(2, 3);
      THREE = new ScriptCode(3, 4);
      FOUR = new ScriptCode(4, 5);
      FIVE = new ScriptCode(5, 6);
   }

   @Override
   public int sample(int callerId) {
      try {
         return value * -2123916961;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, new StringBuilder().append("da.aq(").append(')').toString());
      }
   }

   @Override
   public int size() {
      return value * -2123916961;
   }

   /**
    * The order is THREE, ONE, NONE, TWO, FIVE, FOUR, not the order of the codes, and the other
    * three array methods return the same order.
    */
   static ScriptCode[] cloneValues() {
      return new ScriptCode[]{THREE, ONE, NONE, TWO, FIVE, FOUR};
   }

   static ScriptCode[] copyValues() {
      return new ScriptCode[]{THREE, ONE, NONE, TWO, FIVE, FOUR};
   }

   static ScriptCode[] values() {
      return new ScriptCode[]{THREE, ONE, NONE, TWO, FIVE, FOUR};
   }

   static ScriptCode[] allValues() {
      return new ScriptCode[]{THREE, ONE, NONE, TWO, FIVE, FOUR};
   }

   ScriptCode(int code, int value) {
      this.code = 1690578819 * code;
      this.value = value * 27984543;
   }
}
