/*
 * Static helpers that split a packed int into a low field minus one, a middle field starting at
 * bit 4, and the bits from 12 upward. The class cannot be instantiated because its constructor
 * throws Error.
 */
package unnamed;

public class PackedBits {

   static final int SHIFT_NIBBLE = 4;

   static final int SHIFT_BYTE = 8;

   static final int MASK_NIBBLE = (int) (Math.pow(2.0, 4.0) - 1.0) * 791629437;

   static final int MASK_BYTE = (int) (Math.pow(2.0, 8.0) - 1.0) * -1983733305;

   PackedBits() throws Throwable {
      throw new Error();
   }

   public static int extractIndex(int bits) {
      return (bits & MASK_NIBBLE * -951641387) - 1;
   }

   public static int getHighBits(int packed) {
      // Addition binds tighter than the shift, so this shifts by SHIFT_NIBBLE + 8, the same 12
      // bits as getHighBitsAlt and getHighBitsCopy.
      return packed >>> SHIFT_NIBBLE + 8;
   }

   public static int getMiddleBits(int packed) {
      // The unsigned shift binds tighter than &, so the value is shifted first and then masked;
      // the two copies below compute the same result.
      return packed >>> SHIFT_NIBBLE & MASK_BYTE * -2006265865;
   }

   public static int getHighBitsAlt(int packed) {
      return packed >>> 12;
   }

   public static int getHighBitsCopy(int packed) {
      return packed >>> 12;
   }

   public static int getMiddleBitsCopy(int packed) {
      return packed >>> 4 & MASK_BYTE * -2006265865;
   }

   public static int getMiddleBitsAlt(int packed) {
      return packed >>> 4 & MASK_BYTE * -2006265865;
   }
}
