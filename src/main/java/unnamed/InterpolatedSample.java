/*
 * Animation that blends a 3D point from a start position to an end position, one axis per method,
 * using the progress factor from AnimationManager.getValue. The constructor stores the six
 * coordinates with per-field constants, and each axis method reads its start and end back through
 * its own constants before blending. Methods taking t ignore it. The sample variants give the same
 * result as the interpolate variants, without the exception wrapping.
 */
package unnamed;

public class InterpolatedSample extends AnimationManager {
   // Fields are stored encoded; multiplying by the paired constant decodes them.
   int startX = 0;

   int startY = 0;

   int endZ = 0;

   int startZ = 0;

   int endY = 0;

   int endX = 0;

   @Override
   public int interpolateX(int t) {
      try {
         double factor = getValue(1728787245);
         // Computes start + factor * (end - start): factor 0 gives start and 1 gives end. With
         // start 100, end 300 and factor 0.25 the result is 150; Math.round rounds halves up.
         return (int) Math.round((this.endX * 1343005253 - this.startX * 161810591) * factor + this.startX * 161810591);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ts.ag(" + ')');
      }
   }

   @Override
   public int interpolateZ(int t) {
      try {
         return (int) Math.round(this.getValue(372729294) * (this.endZ * 176892205 - this.startZ * 1074800777) + this.startZ * 1074800777);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ts.aq(" + ')');
      }
   }

   @Override
   public int sampleX() {
      double factor = getValue(1907193642);
      return (int) Math.round((this.endX * 1343005253 - this.startX * 161810591) * factor + this.startX * 161810591);
   }

   @Override
   public int interpolateY(int t) {
      try {
         double factor = getValue(-2125680772);
         return (int) Math.round(this.startY * 1493674541 + factor * (this.endY * -1385835369 - this.startY * 1493674541));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ts.ad(" + ')');
      }
   }

   @Override
   public int sampleZ() {
      return (int) Math.round(this.getValue(-951677550) * (this.endZ * 176892205 - this.startZ * 1074800777) + this.startZ * 1074800777);
   }

   @Override
   public int sampleY() {
      double factor = getValue(-132790764);
      return (int) Math.round(this.startY * 1493674541 + factor * (this.endY * -1385835369 - this.startY * 1493674541));
   }

   @Override
   public int sampleYAlt() {
      double factor = getValue(-988828165);
      return (int) Math.round(this.startY * 1493674541 + factor * (this.endY * -1385835369 - this.startY * 1493674541));
   }

   /**
    * Returns the same blended X as interpolateX and sampleX, as sampleXOffset below also does.
    */
   @Override
   public int sampleXAlt() {
      double factor = getValue(-1787451730);
      return (int) Math.round((this.endX * 1343005253 - this.startX * 161810591) * factor + this.startX * 161810591);
   }

   /**
    * Arguments come Z, Y, X for the start, then Z, Y, X for the end. Each is multiplied by a
    * constant unique to its field.
    */
   public InterpolatedSample(int startZ, int startY, int startX, int endZ, int endY, int endX, int duration, int easingType) {
      super(duration, easingType);
      this.startY = 0;
      this.startX = 0;
      this.endZ = 0;
      this.endY = 0;
      this.endX = 0;
      this.startZ = -2085237319 * startZ;
      this.startY = startY * -274451035;
      this.startX = -1725820065 * startX;
      this.endZ = endZ * -989458779;
      this.endY = endY * 471526183;
      this.endX = endX * -287694707;
   }

   @Override
   public int sampleXOffset() {
      double factor = getValue(-96442931);
      return (int) Math.round((this.endX * 1343005253 - this.startX * 161810591) * factor + this.startX * 161810591);
   }
}
