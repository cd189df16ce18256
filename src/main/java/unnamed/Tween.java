/*
 * Holds one eased progress value that moves forward one tick per call and caches the eased result
 * in a field. The constructor stores a duration and an easing type, then fills the value through
 * Interpolation.ease. After that, step and advance each bump the elapsed counter while it is below
 * the duration and recompute the value; the getters only read the cached value. Four static
 * helpers turn an elapsed/duration pair into a curve position by the same switch over 28 easing
 * formulas. A separate static helper walks client.keyedNodes and unlinks nodes whose hash carries
 * a given 16-bit id.
 */
package unnamed;

public abstract class Tween {
   /**
    * Tick count of the whole run, set once by the constructor and never changed by the code here;
    * step and advance stop incrementing once elapsed reaches it.
    */
   int duration = 0;

   /**
    * Cached result of the last Interpolation.ease call, returned unchanged by every getter until
    * the next step or advance.
    */
   double value;
   /**
    * Highest easing type the switch handles; the constructor maps any type outside 0..27 to 0.
    */
   static final int MAX_EASING_TYPE = 27;
   /**
    * Tick counter that starts at 0 and is only raised by step or advance, and never past the point
    * where it is no longer below duration.
    */
   int elapsed = 0;
   /**
    * Chooses the switch case (curve) used for every recomputation of value; fixed after
    * construction.
    */
   int easingType;

   /**
    * Maps elapsed i out of total i1 to a curve position selected by i2. Plain curves (sine, power,
    * circ, expo) stay in 0..1, while the back and elastic curves can overshoot below 0 or above 1
    * between the endpoints.
    */
   static double applyEasing(int i, int i1, int i2) {
      double PI = Math.PI;
      // Progress is divided and clamped in float, so it is always within 0..1 with about seven
      // significant digits; a total of zero or less counts as finished (1.0) instead of dividing
      // by zero. Example: i=3, i1=4 gives 0.75, and i=9, i1=4 clamps to 1.0.
      double d1 = i1 > 0 ? (double) Math.max(0.0f, Math.min(1.0f, (float) i / (float) i1)) : 1.0D;

      // Pinning the endpoints makes every curve start at exactly 0 and end at exactly 1, which the
      // formulas alone do not do: expo in at a tiny progress gives about 2^-10, not 0, and the
      // elastic curves only approach their ends.
      if (d1 <= 0.0D || d1 >= 1.0D) {
         return d1 <= 0.0D ? 0.0D : 1.0D;
      }

      switch (i2) {
         case 0: // EASE_LINEAR
            return d1;
         case 1: // EASE_SINE_IN
            // Example: progress 0.5 gives 1 - cos(pi/4) ≈ 0.2929.
            return 1.0D - Math.cos((d1 * PI) / 2.0D);
         case 2: // EASE_SINE_OUT
            return Math.sin((d1 * PI) / 2.0D);
         case 3: // EASE_SINE_IN_OUT
            return -(Math.cos(PI * d1) - 1.0D) / 2.0D;
         case 4: // EASE_QUAD_IN
            return d1 * d1;
         case 5: // EASE_QUAD_OUT
            return 1.0D - ((1.0D - d1) * (1.0D - d1));
         case 6: // EASE_QUAD_IN_OUT
            // Two quadratic halves joined at 0.5; at 0.75 this gives 1 - 0.5²/2 = 0.875.
            return d1 < 0.5D ? 2.0D * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D) / 2.0D;
         case 7: // EASE_CUBIC_IN
            return d1 * d1 * d1;
         case 8: // EASE_CUBIC_OUT
            return 1.0D - Math.pow(1.0D - d1, 3.0D);
         case 9: // EASE_CUBIC_IN_OUT
            return (d1 < 0.5D ? 4.0D * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 3.0D) / 2.0D);
         case 10: // EASE_QUART_IN
            return d1 * d1 * d1 * d1;
         case 11: // EASE_QUART_OUT
            return 1.0D - Math.pow(1.0D - d1, 4.0D);
         case 12: // EASE_QUART_IN_OUT
            return d1 < 0.5D ? 8.0D * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 4.0D) / 2.0D;
         case 13: // EASE_QUINT_IN
            return d1 * d1 * d1 * d1 * d1;
         case 14: // EASE_QUINT_OUT
            return 1.0D - Math.pow(1.0D - d1, 5.0D);
         case 15: // EASE_QUINT_IN_OUT
            return (d1 < 0.5D ? 16.0D * d1 * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 5.0D) / 2.0D);
         case 16: // EASE_EXPO_IN
            // At 0.5 this gives 2^-5 = 0.03125.
            return Math.pow(2.0D, 10.0D * d1 - 10.0D);
         case 17: // EASE_EXPO_OUT
            return 1.0D - Math.pow(2.0D, -10.0D * d1);
         case 18: // EASE_EXPO_IN_OUT
            return (d1 < 0.5D ? Math.pow(2.0D, 20.0D * d1 - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, -20.0D * d1 + 10.0D)) / 2.0D);
         case 19: // EASE_CIRC_IN
            return 1.0D - Math.sqrt(1.0D - Math.pow(d1, 2.0D));
         case 20: // EASE_CIRC_OUT
            return Math.sqrt(1.0D - Math.pow(d1 - 1.0D, 2.0D));
         case 21: // EASE_CIRC_IN_OUT
            return (d1 < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * d1, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D)) + 1.0D) / 2.0D);
         case 22: // EASE_BACK_IN
            // 2.70158 is 1.70158 + 1; at 0.5 the result is 0.3377 - 0.4254 ≈ -0.0877, so the curve
            // first dips below zero before rising.
            return ((2.70158D * d1) * d1 * d1 - 1.70158D * d1 * d1);
         case 23: // EASE_BACK_OUT
            return (1.0D + 2.70158D * Math.pow(d1 - 1.0D, 3.0D) + 1.70158D * Math.pow(d1 - 1.0D, 2.0D));
         case 24: // EASE_BACK_IN_OUT
            return (d1 < 0.5D ? (Math.pow(2.0D * d1, 2.0D) * ((7.189819D * d1) - 2.5949095D)) / 2.0D : (Math.pow(2.0D * d1 - 2.0D, 2.0D) * (3.5949095D * (d1 * 2.0D - 2.0D) + 2.5949095D) + 2.0D) / 2.0D);
         case 25: // EASE_ELASTIC_IN
            // The 2^(10p-10) factor grows the swing toward the end while the sine makes it
            // oscillate, so values move below zero before reaching 1.
            return -Math.pow(2.0D, 10.0D * d1 - 10.0D) * Math.sin((10.0D * d1 - 10.75D) * (2.0D * PI / 3.0D));
         case 26: // EASE_ELASTIC_OUT
            // Example: at 0.5, 1 + 2^-5 · sin(4.25 · 2pi/3) = 1 + 0.03125 · 0.5 = 1.015625,
            // overshooting past 1.
            return 1.0D + Math.pow(2.0D, -10.0D * d1) * Math.sin((10.0D * d1 - 0.75D) * (2.0D * PI / 3.0D));
         case 27: // EASE_ELASTIC_IN_OUT
            // Wider oscillation period shared by both halves of the in-out elastic curve.
            double d2 = 2.0D * PI / 4.5D;
            return (d1 < 0.5D ? -(Math.pow(2.0D, 20.0D * d1 - 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D : (Math.pow(2.0D, -20.0D * d1 + 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D + 1.0D);
         // Any type outside 0..27 falls back to linear progress.
         default:
            return d1;
      }
   }

   /**
    * Takes a duration in ticks and an easing type, then computes the starting value at elapsed 0,
    * which the endpoint rule in the easing helpers makes 0 when the duration is positive.
    */
   Tween(int i, int i1) {
      this.value = 0.0d;
      this.easingType = 0;
      // fields are stored scaled by multiplier constants
      this.duration = i * 1754872151;
      this.elapsed = 0;
      // Out-of-range types, negative ones included, become 0 and so select the linear curve.
      this.easingType = i1 >= 0 && i1 <= MAX_EASING_TYPE ? i1 * -565321239 : 0;
      // The byte argument differs from call to call; what it does is decided inside
      // Interpolation.ease, not here.
      this.value = Interpolation.ease(this.elapsed * -932997329, this.duration * -1131756953, easingType * -386333095, (byte) -86);
   }

   /**
    * Returns the cached value with no recomputation; any RuntimeException is passed through
    * ExceptionWrapper.wrap with a fixed label.
    */
   double getValue(int i) {
      try {
         return this.value;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "tq.ae(" + ')');
      }
   }

   /**
    * Moves one tick forward and refreshes value; once elapsed is no longer below duration, calls
    * do nothing, so value stays at its last result.
    */
   public void step() {
      // Both fields are multiplied back before comparing, so the comparison uses tick counts; a
      // duration of zero or less means no tick is ever taken.
      if (this.elapsed * -932997329 < this.duration * -1131756953) {
         this.elapsed += 1626542031;
         // Recomputed after the increment, so after the first call value reflects elapsed 1, not
         // 0.
         this.value = Interpolation.ease(this.elapsed * -932997329, this.duration * -1131756953, easingType * -386333095, (byte) -101);
      }
   }

   /**
    * Returns the cached value; the same field is returned by the other getters.
    */
   double getCurrentValue() {
      return this.value;
   }

   /**
    * Same tick as step, but while ticks remain it throws IllegalStateException, wrapped by
    * ExceptionWrapper, unless the argument is above 2140407548; once finished it returns without
    * checking the argument.
    */
   public void advance(int i) {
      try {
         if (this.elapsed * -932997329 < this.duration * -1131756953) {
            if (i <= 2140407548) {
               throw new IllegalStateException();
            }

            // Same increment and recomputation as step, keeping both methods on the same counter.
            this.elapsed += 1626542031;
            this.value = Interpolation.ease(this.elapsed * -932997329, this.duration * -1131756953, easingType * -386333095, (byte) -92);
         }

      } catch (RuntimeException re) {
         // Rethrows through ExceptionWrapper.wrap, labelled with a fixed string, so callers get
         // the wrapped exception rather than the raw one.
         throw ExceptionWrapper.wrap(re, "tq.ai(" + ')');
      }
   }

   /**
    * Same computation as applyEasing, including the float clamp, the pinned endpoints and the
    * linear fallback.
    */
   static double computeEasing(int i, int i1, int i2) {
      double PI = Math.PI;
      double d1 = i1 > 0 ? (double) Math.max(0.0f, Math.min(1.0f, (float) i / (float) i1)) : 1.0D;

      if (d1 <= 0.0D || d1 >= 1.0D) {
         return d1 <= 0.0D ? 0.0D : 1.0D;
      }

      switch (i2) {
         case 0: // EASE_LINEAR
            return d1;
         case 1: // EASE_SINE_IN
            return 1.0D - Math.cos((d1 * PI) / 2.0D);
         case 2: // EASE_SINE_OUT
            return Math.sin((d1 * PI) / 2.0D);
         case 3: // EASE_SINE_IN_OUT
            return -(Math.cos(PI * d1) - 1.0D) / 2.0D;
         case 4: // EASE_QUAD_IN
            return d1 * d1;
         case 5: // EASE_QUAD_OUT
            return 1.0D - ((1.0D - d1) * (1.0D - d1));
         case 6: // EASE_QUAD_IN_OUT
            return d1 < 0.5D ? 2.0D * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D) / 2.0D;
         case 7: // EASE_CUBIC_IN
            return d1 * d1 * d1;
         case 8: // EASE_CUBIC_OUT
            return 1.0D - Math.pow(1.0D - d1, 3.0D);
         case 9: // EASE_CUBIC_IN_OUT
            return (d1 < 0.5D ? 4.0D * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 3.0D) / 2.0D);
         case 10: // EASE_QUART_IN
            return d1 * d1 * d1 * d1;
         case 11: // EASE_QUART_OUT
            return 1.0D - Math.pow(1.0D - d1, 4.0D);
         case 12: // EASE_QUART_IN_OUT
            return d1 < 0.5D ? 8.0D * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 4.0D) / 2.0D;
         case 13: // EASE_QUINT_IN
            return d1 * d1 * d1 * d1 * d1;
         case 14: // EASE_QUINT_OUT
            return 1.0D - Math.pow(1.0D - d1, 5.0D);
         case 15: // EASE_QUINT_IN_OUT
            return (d1 < 0.5D ? 16.0D * d1 * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 5.0D) / 2.0D);
         case 16: // EASE_EXPO_IN
            return Math.pow(2.0D, 10.0D * d1 - 10.0D);
         case 17: // EASE_EXPO_OUT
            return 1.0D - Math.pow(2.0D, -10.0D * d1);
         case 18: // EASE_EXPO_IN_OUT
            return (d1 < 0.5D ? Math.pow(2.0D, 20.0D * d1 - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, -20.0D * d1 + 10.0D)) / 2.0D);
         case 19: // EASE_CIRC_IN
            return 1.0D - Math.sqrt(1.0D - Math.pow(d1, 2.0D));
         case 20: // EASE_CIRC_OUT
            return Math.sqrt(1.0D - Math.pow(d1 - 1.0D, 2.0D));
         case 21: // EASE_CIRC_IN_OUT
            return (d1 < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * d1, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D)) + 1.0D) / 2.0D);
         case 22: // EASE_BACK_IN
            return ((2.70158D * d1) * d1 * d1 - 1.70158D * d1 * d1);
         case 23: // EASE_BACK_OUT
            return (1.0D + 2.70158D * Math.pow(d1 - 1.0D, 3.0D) + 1.70158D * Math.pow(d1 - 1.0D, 2.0D));
         case 24: // EASE_BACK_IN_OUT
            return (d1 < 0.5D ? (Math.pow(2.0D * d1, 2.0D) * ((7.189819D * d1) - 2.5949095D)) / 2.0D : (Math.pow(2.0D * d1 - 2.0D, 2.0D) * (3.5949095D * (d1 * 2.0D - 2.0D) + 2.5949095D) + 2.0D) / 2.0D);
         case 25: // EASE_ELASTIC_IN
            return -Math.pow(2.0D, 10.0D * d1 - 10.0D) * Math.sin((10.0D * d1 - 10.75D) * (2.0D * PI / 3.0D));
         case 26: // EASE_ELASTIC_OUT
            return 1.0D + Math.pow(2.0D, -10.0D * d1) * Math.sin((10.0D * d1 - 0.75D) * (2.0D * PI / 3.0D));
         case 27: // EASE_ELASTIC_IN_OUT
            double d2 = 2.0D * PI / 4.5D;
            return (d1 < 0.5D ? -(Math.pow(2.0D, 20.0D * d1 - 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D : (Math.pow(2.0D, -20.0D * d1 + 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D + 1.0D);
         default:
            return d1;
      }
   }

   /**
    * Returns the cached value without changing state.
    */
   double getRawValue() {
      return this.value;
   }

   /**
    * Returns the cached value without changing state.
    */
   double getDoubleValue() {
      return this.value;
   }

   /**
    * Same computation as applyEasing; changing one formula means changing it in all four copies to
    * keep their results equal.
    */
   static double evaluateEasing(int i, int i1, int i2) {
      double PI = Math.PI;
      double d1 = i1 > 0 ? (double) Math.max(0.0f, Math.min(1.0f, (float) i / (float) i1)) : 1.0D;

      if (d1 <= 0.0D || d1 >= 1.0D) {
         return d1 <= 0.0D ? 0.0D : 1.0D;
      }

      switch (i2) {
         case 0: // EASE_LINEAR
            return d1;
         case 1: // EASE_SINE_IN
            return 1.0D - Math.cos((d1 * PI) / 2.0D);
         case 2: // EASE_SINE_OUT
            return Math.sin((d1 * PI) / 2.0D);
         case 3: // EASE_SINE_IN_OUT
            return -(Math.cos(PI * d1) - 1.0D) / 2.0D;
         case 4: // EASE_QUAD_IN
            return d1 * d1;
         case 5: // EASE_QUAD_OUT
            return 1.0D - ((1.0D - d1) * (1.0D - d1));
         case 6: // EASE_QUAD_IN_OUT
            return d1 < 0.5D ? 2.0D * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D) / 2.0D;
         case 7: // EASE_CUBIC_IN
            return d1 * d1 * d1;
         case 8: // EASE_CUBIC_OUT
            return 1.0D - Math.pow(1.0D - d1, 3.0D);
         case 9: // EASE_CUBIC_IN_OUT
            return (d1 < 0.5D ? 4.0D * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 3.0D) / 2.0D);
         case 10: // EASE_QUART_IN
            return d1 * d1 * d1 * d1;
         case 11: // EASE_QUART_OUT
            return 1.0D - Math.pow(1.0D - d1, 4.0D);
         case 12: // EASE_QUART_IN_OUT
            return d1 < 0.5D ? 8.0D * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 4.0D) / 2.0D;
         case 13: // EASE_QUINT_IN
            return d1 * d1 * d1 * d1 * d1;
         case 14: // EASE_QUINT_OUT
            return 1.0D - Math.pow(1.0D - d1, 5.0D);
         case 15: // EASE_QUINT_IN_OUT
            return (d1 < 0.5D ? 16.0D * d1 * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 5.0D) / 2.0D);
         case 16: // EASE_EXPO_IN
            return Math.pow(2.0D, 10.0D * d1 - 10.0D);
         case 17: // EASE_EXPO_OUT
            return 1.0D - Math.pow(2.0D, -10.0D * d1);
         case 18: // EASE_EXPO_IN_OUT
            return (d1 < 0.5D ? Math.pow(2.0D, 20.0D * d1 - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, -20.0D * d1 + 10.0D)) / 2.0D);
         case 19: // EASE_CIRC_IN
            return 1.0D - Math.sqrt(1.0D - Math.pow(d1, 2.0D));
         case 20: // EASE_CIRC_OUT
            return Math.sqrt(1.0D - Math.pow(d1 - 1.0D, 2.0D));
         case 21: // EASE_CIRC_IN_OUT
            return (d1 < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * d1, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D)) + 1.0D) / 2.0D);
         case 22: // EASE_BACK_IN
            return ((2.70158D * d1) * d1 * d1 - 1.70158D * d1 * d1);
         case 23: // EASE_BACK_OUT
            return (1.0D + 2.70158D * Math.pow(d1 - 1.0D, 3.0D) + 1.70158D * Math.pow(d1 - 1.0D, 2.0D));
         case 24: // EASE_BACK_IN_OUT
            return (d1 < 0.5D ? (Math.pow(2.0D * d1, 2.0D) * ((7.189819D * d1) - 2.5949095D)) / 2.0D : (Math.pow(2.0D * d1 - 2.0D, 2.0D) * (3.5949095D * (d1 * 2.0D - 2.0D) + 2.5949095D) + 2.0D) / 2.0D);
         case 25: // EASE_ELASTIC_IN
            return -Math.pow(2.0D, 10.0D * d1 - 10.0D) * Math.sin((10.0D * d1 - 10.75D) * (2.0D * PI / 3.0D));
         case 26: // EASE_ELASTIC_OUT
            return 1.0D + Math.pow(2.0D, -10.0D * d1) * Math.sin((10.0D * d1 - 0.75D) * (2.0D * PI / 3.0D));
         case 27: // EASE_ELASTIC_IN_OUT
            double d2 = 2.0D * PI / 4.5D;
            return (d1 < 0.5D ? -(Math.pow(2.0D, 20.0D * d1 - 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D : (Math.pow(2.0D, -20.0D * d1 + 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D + 1.0D);
         default:
            return d1;
      }
   }

   /**
    * Same computation as applyEasing; for example, i=1, i1=2, i2=4 gives 0.25.
    */
   static double interpolateEasing(int i, int i1, int i2) {
      double PI = Math.PI;
      double d1 = i1 > 0 ? (double) Math.max(0.0f, Math.min(1.0f, (float) i / (float) i1)) : 1.0D;

      if (d1 <= 0.0D || d1 >= 1.0D) {
         return d1 <= 0.0D ? 0.0D : 1.0D;
      }

      switch (i2) {
         case 0: // EASE_LINEAR
            return d1;
         case 1: // EASE_SINE_IN
            return 1.0D - Math.cos((d1 * PI) / 2.0D);
         case 2: // EASE_SINE_OUT
            return Math.sin((d1 * PI) / 2.0D);
         case 3: // EASE_SINE_IN_OUT
            return -(Math.cos(PI * d1) - 1.0D) / 2.0D;
         case 4: // EASE_QUAD_IN
            return d1 * d1;
         case 5: // EASE_QUAD_OUT
            return 1.0D - ((1.0D - d1) * (1.0D - d1));
         case 6: // EASE_QUAD_IN_OUT
            return d1 < 0.5D ? 2.0D * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D) / 2.0D;
         case 7: // EASE_CUBIC_IN
            return d1 * d1 * d1;
         case 8: // EASE_CUBIC_OUT
            return 1.0D - Math.pow(1.0D - d1, 3.0D);
         case 9: // EASE_CUBIC_IN_OUT
            return (d1 < 0.5D ? 4.0D * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 3.0D) / 2.0D);
         case 10: // EASE_QUART_IN
            return d1 * d1 * d1 * d1;
         case 11: // EASE_QUART_OUT
            return 1.0D - Math.pow(1.0D - d1, 4.0D);
         case 12: // EASE_QUART_IN_OUT
            return d1 < 0.5D ? 8.0D * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 4.0D) / 2.0D;
         case 13: // EASE_QUINT_IN
            return d1 * d1 * d1 * d1 * d1;
         case 14: // EASE_QUINT_OUT
            return 1.0D - Math.pow(1.0D - d1, 5.0D);
         case 15: // EASE_QUINT_IN_OUT
            return (d1 < 0.5D ? 16.0D * d1 * d1 * d1 * d1 * d1 : 1.0D - Math.pow(-2.0D * d1 + 2.0D, 5.0D) / 2.0D);
         case 16: // EASE_EXPO_IN
            return Math.pow(2.0D, 10.0D * d1 - 10.0D);
         case 17: // EASE_EXPO_OUT
            return 1.0D - Math.pow(2.0D, -10.0D * d1);
         case 18: // EASE_EXPO_IN_OUT
            return (d1 < 0.5D ? Math.pow(2.0D, 20.0D * d1 - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, -20.0D * d1 + 10.0D)) / 2.0D);
         case 19: // EASE_CIRC_IN
            return 1.0D - Math.sqrt(1.0D - Math.pow(d1, 2.0D));
         case 20: // EASE_CIRC_OUT
            return Math.sqrt(1.0D - Math.pow(d1 - 1.0D, 2.0D));
         case 21: // EASE_CIRC_IN_OUT
            return (d1 < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * d1, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * d1 + 2.0D, 2.0D)) + 1.0D) / 2.0D);
         case 22: // EASE_BACK_IN
            return ((2.70158D * d1) * d1 * d1 - 1.70158D * d1 * d1);
         case 23: // EASE_BACK_OUT
            return (1.0D + 2.70158D * Math.pow(d1 - 1.0D, 3.0D) + 1.70158D * Math.pow(d1 - 1.0D, 2.0D));
         case 24: // EASE_BACK_IN_OUT
            return (d1 < 0.5D ? (Math.pow(2.0D * d1, 2.0D) * ((7.189819D * d1) - 2.5949095D)) / 2.0D : (Math.pow(2.0D * d1 - 2.0D, 2.0D) * (3.5949095D * (d1 * 2.0D - 2.0D) + 2.5949095D) + 2.0D) / 2.0D);
         case 25: // EASE_ELASTIC_IN
            return -Math.pow(2.0D, 10.0D * d1 - 10.0D) * Math.sin((10.0D * d1 - 10.75D) * (2.0D * PI / 3.0D));
         case 26: // EASE_ELASTIC_OUT
            return 1.0D + Math.pow(2.0D, -10.0D * d1) * Math.sin((10.0D * d1 - 0.75D) * (2.0D * PI / 3.0D));
         case 27: // EASE_ELASTIC_IN_OUT
            double d2 = 2.0D * PI / 4.5D;
            return (d1 < 0.5D ? -(Math.pow(2.0D, 20.0D * d1 - 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D : (Math.pow(2.0D, -20.0D * d1 + 10.0D) * Math.sin((20.0D * d1 - 11.125D) * d2)) / 2.0D + 1.0D);
         default:
            return d1;
      }
   }

   /**
    * Returns the cached value as of the last constructor, step or advance call.
    */
   double getValueSnapshot() {
      return this.value;
   }

   // unlinks every node whose key carries the given id in its top 16 bits
   static void removeMatching(int i, byte b) {
      // Wraps any RuntimeException thrown during the walk or an unlink through
      // ExceptionWrapper.wrap.
      try {
         IntNode node;

         // Walks client.keyedNodes from firstNode, moving to the next node through advance, until
         // null is returned.
         for (node = (IntNode) client.keyedNodes.firstNode(); null != node; node = (IntNode) client.keyedNodes.advance()) {
            // Unless b is 1, the method returns on the first node without unlinking anything.
            if (b != 1) {
               return;
            }

            // The mask keeps only 16 bits, so a negative hash, whose shift fills with sign bits,
            // still gives 0..65535. Example: hash 0x0005000000001234 gives 5 and matches i=5; an i
            // outside 0..65535 never matches.
            if ((node.hash >> 48 & 65535L) == (long) i) {
               if (b != 1) {
                  throw new IllegalStateException();
               }

               // Only matching nodes are unlinked; others stay in place.
               node.unlink();
            }
         }

      } catch (RuntimeException re) {
         // Rethrows through ExceptionWrapper.wrap with a fixed label, as the other wrapped methods
         // here do.
         throw ExceptionWrapper.wrap(re, "tq.ow(" + ')');
      }
   }
}
