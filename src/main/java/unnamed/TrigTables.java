/*
 * Sine and cosine tables in 16.16 fixed point, 2048 steps per full circle. Masking an index with
 * INDEX_MASK wraps it into range.
 */
package unnamed;

public class TrigTables {
   static final int[] COS_TABLE;

   public static final int INDEX_MASK = 2047;

   public static final int TABLE_SIZE = 2048;

   public static final int FULL_CIRCLE = 2048;

   public static final int UNIT = 65536;

   public static final double INDEX_PER_RADIAN = 325.94932345220167;

   static final int[] SIN_TABLE;

   public static final int THREE_QUARTER_TURN = 1536;

   static {
      SIN_TABLE = new int[2048];
      COS_TABLE = new int[2048];
      double step = 0.0030679615757712823;

      for (int i = 0; i < 2048; ++i) {
         // The step is 2π/2048 and the cast truncates, so index 512 gives sine 65536 and cosine 0.
         SIN_TABLE[i] = (int) (Math.sin((double) i * step) * 65536.0D);
         COS_TABLE[i] = (int) (Math.cos(step * (double) i) * 65536.0D);
      }

   }

   TrigTables() throws Throwable {
      throw new Error();
   }
}
