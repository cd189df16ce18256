/*
 * Tween that blends one integer from start to end by the factor its base class returns. Both ends
 * are stored multiplied by one constant and multiplied by another when read.
 */
package unnamed;

public class InterpolatedPair extends Tween {
   int start = 0;

   int end = 0;

   public InterpolatedPair(int start, int end, int duration, int easingType) {
      super(duration, easingType);
      this.start = start * 59170149;
      this.end = 1336885027 * end;
   }

   public int interpolate(int t) {
      try {
         double factor = getValue(2137905698);
         // t is ignored. With read-back values 10 and 20, factor 0.5 gives 15.
         return (int) Math.round(this.start * -1565062035 + factor * (1298917515 * this.end - this.start * -1565062035));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tt.aq(" + ')');
      }
   }

   public int sample() {
      double factor = getValue(656397691);
      return (int) Math.round(this.start * -1565062035 + factor * (1298917515 * this.end - this.start * -1565062035));
   }
}
