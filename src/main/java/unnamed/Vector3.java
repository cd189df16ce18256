/*
 * Stores a float x, y, z triple with string, equality and length helpers. The string methods give
 * "x, y, z" in Java's float format, and the equals methods compare each component with ==. The
 * length methods return the square root of the sum of squares, which is computed in float.
 */
package unnamed;

public class Vector3 {
   public static final int UNIT_SCALE = 1024;
   float y;
   float z;
   static String label;
   float x;

   static {
      new Vector3(0.0F, 0.0F, 0.0F);
      new Vector3(1.0F, 1.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
   }

   public String toDebugString() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   public String toLogString() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   Vector3() {
   }

   final float magnitude(int unused) {
      try {
         // Squares are summed in float before being widened to double. Example: (3, 4, 0) gives 5.
         return (float) Math.sqrt((double) (this.z * this.z
               + (this.x * this.x + this.y * this.y)));
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qo.ad(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return this.x + ", " + this.y + ", " + this.z;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qo.toString(" + ')');
      }
   }

   boolean equalsTagged(Vector3 other, int salt) {
      try {
         // When x and y match, a salt at or below -1487373130 throws IllegalStateException, which
         // the catch passes to ExceptionWrapper.wrap; otherwise the result is plain component
         // equality.
         if (this.x == other.x && this.y == other.y) {
            if (salt <= -1487373130) {
               throw new IllegalStateException();
            }

            if (other.z == this.z) {
               return true;
            }

            if (salt <= -1487373130) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qo.aq(" + ')');
      }
   }

   public String toCompactString() {
      return this.x + ", " + this.y + ", " + this.z;
   }

   boolean equalsExact(Vector3 other) {
      // Uses exact == on floats: 0.0 equals -0.0, and NaN never matches, not even itself.
      return this.x == other.x && this.y == other.y && other.z == this.z ? true : false;
   }

   public Vector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Same test as equalsExact.
    */
   boolean equalsCopy(Vector3 other) {
      return this.x == other.x && this.y == other.y && other.z == this.z ? true : false;
   }

   /**
    * Same test as equalsExact.
    */
   boolean equalsPlain(Vector3 other) {
      return this.x == other.x && this.y == other.y && other.z == this.z ? true : false;
   }

   /**
    * Same formula as magnitude, without the exception wrapping.
    */
   final float length() {
      return (float) Math.sqrt((double) (this.z * this.z + (this.x * this.x + this.y * this.y)));
   }

   final float norm() {
      return (float) Math.sqrt((double) (this.z * this.z + (this.x * this.x + this.y * this.y)));
   }

   final float computeMagnitude() {
      return (float) Math.sqrt((double) (this.z * this.z + (this.x * this.x + this.y * this.y)));
   }
}
