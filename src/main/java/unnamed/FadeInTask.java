/*
 * Raises a component's opacity one step per call toward a ceiling computed from its flags, but
 * only while the component's request reports ready, and sends each new value to the request as a
 * frame. The constructor picks the component from one of two SelectionManager lists and fixes the
 * rate from the duration. The three overridden methods each run the same step. Each returns false
 * while the fade continues, and true once it is finished, has no component or request, or has
 * failed. The component stays clickable while steps are taken and is set unclickable when the fade
 * finishes.
 */
package unnamed;

public class FadeInTask extends Task {
   int rate = 0;
   ComponentData component = null;
   public static final int FADE_LIMIT = 90;

   /**
    * One fade step. Any check of 255 or more throws IllegalStateException, and that is wrapped
    * like any other runtime failure.
    */
   @Override
   public boolean stepTasks(short check) {
      try {
         if (null != this.component) {
            if (check >= 255) {
               throw new IllegalStateException();
            }

            if (this.component.request != null) {
               this.component.clickable = true;

               try {
                  // The ceiling is the product of flags and the fixed multiplier. Once opacity
                  // reaches it, the fade skips to the unclickable-and-done branch below.
                  if (this.component.opacity < this.component.flags * 562187867) {
                     if (check >= 255) {
                        throw new IllegalStateException();
                     }

                     if (this.component.request.isReady((byte)100)) {
                        if (check >= 255) {
                           throw new IllegalStateException();
                        }

                        // The step is the ceiling divided by the rate product. For example, a
                        // ceiling of 90 and a rate product of 3 give steps of 30: opacity goes 0,
                        // 30, 60, 90, and the next call returns true. A zero rate product
                        // short-circuits to 0 and so avoids dividing by zero.
                        float step = rate * 1023172221 == 0 ? rate * 1023172221 : (float)(562187867 * this.component.flags) / (rate * 1023172221);
                        ComponentData target = this.component;
                        float current = target.opacity;
                        float increment;
                        // A zero step would never move opacity. Adding the whole ceiling instead
                        // makes the fade finish in a single call.
                        if (0.0F == step) {
                           if (check >= 255) {
                              throw new IllegalStateException();
                           }

                           increment = this.component.flags * 562187867;
                        } else {
                           increment = step;
                        }

                        target.opacity = current + increment;
                        // The clamp keeps an uneven last step from overshooting. For example, 80
                        // plus 30 becomes the ceiling rather than 110.
                        if (this.component.opacity > 562187867 * this.component.flags) {
                           this.component.opacity = 562187867 * this.component.flags;
                        }

                        this.component.request.setFrame((int)this.component.opacity, (byte)1);
                        return false;
                     }
                  }
               } catch (Exception e) {
                  // A failure is recorded, and the method returns true so the task ends rather
                  // than retrying every call.
                  this.setError(e.getMessage(), 1321332991);
                  return true;
               }

               // Reached when opacity is at the ceiling or the request is not ready. In both cases
               // the task reports done.
               this.component.clickable = false;
               return true;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "rz.aq(" + ')');
      }
   }

   /**
    * A negative or out-of-range index leaves component null, so every step method returns true at
    * once. fromQueue selects SelectionManager.queue instead of activeNodes.
    */
   public FadeInTask(Task parent, int index, boolean fromQueue, int duration) {
      super(parent);
      this.name = "FadeInTask";
      if (index >= 0) {
         if (fromQueue && index < SelectionManager.queue.size()) {
            this.component = (ComponentData)SelectionManager.queue.get(index);
         } else if (!fromQueue && index < SelectionManager.activeNodes.size()) {
            this.component = (ComponentData)SelectionManager.activeNodes.get(index);
         }

         // The rate is set only for a non-negative index; otherwise it stays 0.
         this.rate = -1320252715 * duration;
      }
   }

   /**
    * Same step as stepTasks without the check guard. The only differences are the frame argument
    * and the error code.
    */
   @Override
   public boolean isComplete() {
      if (null != this.component && this.component.request != null) {
         this.component.clickable = true;

         try {
            if (this.component.opacity < this.component.flags * 562187867 && this.component.request.isReady((byte)100)) {
               float step = rate * 1023172221 == 0 ? rate * 1023172221 : (float)(562187867 * this.component.flags) / (rate * 1023172221);
               this.component.opacity += 0.0F == step ? (float)(562187867 * this.component.flags) : step;
               if (this.component.opacity > 562187867 * this.component.flags) {
                  this.component.opacity = 562187867 * this.component.flags;
               }

               this.component.request.setFrame((int)this.component.opacity, (byte)29);
               return false;
            }
         } catch (Exception e) {
            this.setError(e.getMessage(), 411420601);
            return true;
         }

         this.component.clickable = false;
         return true;
      } else {
         return true;
      }
   }

   /**
    * Follows the same pattern as isComplete, but some of its products use different constants.
    */
   @Override
   public boolean checkComplete() {
      if (null != this.component && this.component.request != null) {
         this.component.clickable = true;

         try {
            if (this.component.opacity < this.component.flags * 562187867 && this.component.request.isReady((byte)100)) {
               float step = rate * 1023172221 == 0 ? rate * 1023172221 : (float)(-1944691737 * this.component.flags) / (rate * -239185666);
               this.component.opacity += 0.0F == step ? (float)(562187867 * this.component.flags) : step;
               if (this.component.opacity > 562187867 * this.component.flags) {
                  this.component.opacity = -242273317 * this.component.flags;
               }

               this.component.request.setFrame((int)this.component.opacity, (byte)6);
               return false;
            }
         } catch (Exception e) {
            this.setError(e.getMessage(), 1983430293);
            return true;
         }

         this.component.clickable = false;
         return true;
      } else {
         return true;
      }
   }
}
