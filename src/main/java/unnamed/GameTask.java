/*
 * Plain task record with a payload, slot, order, volatile state (0 at start; 1 ready, 2 failed),
 * result and a next link.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class GameTask implements RSTask {
   public volatile int state = 0;
   public static final int STATE_FAILED = 2;
   public static final int STATE_READY = 1;
   Object payload;
   int slot;
   public int order;
   GameTask next;
   public volatile Object result;

   GameTask() {
   }
}
