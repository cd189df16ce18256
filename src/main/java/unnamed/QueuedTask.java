/*
 * Pairs a LockedReference with a priority for the queue that QueueDrainer drains. It also holds
 * isInRange, which tests an id against MapDecorationType icon type ids.
 */
package unnamed;

public class QueuedTask {
   int priority;
   LockedReference task;
   static final int MAX_RETRIES = 4;
   static final int MAX_QUEUE = 500;

   QueuedTask(int priority, LockedReference task) {
      // The priority is stored multiplied by -968237537, not as it was passed in.
      this.priority = -968237537 * priority;
      this.task = task;
   }

   /**
    * Returns true when id lies between the scaled typeIds of ICON_TYPE_0 and ICON_TYPE_3
    * inclusive, or equals that of ICON_TYPE_9. Callers pass check as -1, since any other value
    * throws, wrapped, on those paths.
    */
   public static boolean isInRange(int id, byte check) {
      try {
         if(id >= MapDecorationType.ICON_TYPE_0.typeId * 857911705) {
            if(check != -1) throw new IllegalStateException();
            if(id <= MapDecorationType.ICON_TYPE_3.typeId * 857911705) {
               return true;
            }

            if(check != -1) throw new IllegalStateException();
         }

         if(id != MapDecorationType.ICON_TYPE_9.typeId * 857911705) {
            return false;
         } else {
            if(check != -1) throw new IllegalStateException();
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "me.ag(" + ')');
      }
   }
}
