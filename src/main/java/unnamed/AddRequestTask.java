/*
 * Hands out request entries to queued component nodes. Each of the three queue-draining methods
 * empties SelectionManager.queue. Each non-null node gets what pickCandidate returns from
 * SelectionManager.pendingSelections and then joins SelectionManager.activeNodes; null slots are
 * just popped. Picking an entry adds a constant to that entry's order field. When the entry
 * reports state 0 and is ready, the pick also resets its pose and animation and sets frame 0, so
 * picking changes the shared entries that later picks compare.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends Task {
   public static final int PRIORITY_FLAG = 1;

   @Override
   public boolean isComplete() {
      // Peek comes before pop so the node stays at the head while its entry is chosen. The loop
      // ends only on an empty queue, so the method returns true every time. Each pick updates the
      // chosen entry's order before the next node is served.
      while (!SelectionManager.queue.isEmpty()) {
         ComponentData node = (ComponentData) SelectionManager.queue.peek();

         if (null == node) {
            SelectionManager.queue.pop();
         } else {
            node.request = this.pickCandidate((byte) -33);
            SelectionManager.activeNodes.add(node);
            SelectionManager.queue.pop();
         }
      }

      return true;
   }

   @Override
   public boolean stepTasks(short guard) {
      try {
         // Drains the queue the same way as isComplete with another mode byte; any
         // RuntimeException, including one from pickCandidate, is rethrown through
         // ExceptionWrapper.wrap with a fixed tag.
         while (!SelectionManager.queue.isEmpty()) {
            ComponentData node = (ComponentData) SelectionManager.queue.peek();

            if (null == node) {
               SelectionManager.queue.pop();
            } else {
               node.request = this.pickCandidate((byte) 2);
               SelectionManager.activeNodes.add(node);
               SelectionManager.queue.pop();
            }
         }

         return true;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qd.aq(" + ')');
      }
   }

   // Takes an entry with a lower order, or a later one that is idle and pending.
   RequestEntry pickCandidate(byte mode) {
      try {
         // best stays null when the set has no non-null entry, and the method then returns null
         // without touching any entry.
         RequestEntry best = null;
         Iterator iterator = SelectionManager.pendingSelections.iterator();

         while (iterator.hasNext()) {
            // A mode of 0 throws IllegalStateException as soon as the set has an element; the
            // callers in this class pass -33, 2 and -91.
            if (mode == 0) {
               throw new IllegalStateException();
            }

            RequestEntry candidate = (RequestEntry) iterator.next();

            if (null != candidate) {
               if (mode == 0) {
                  throw new IllegalStateException();
               }

               if (best != null) {
                  if (mode == 0) {
                     throw new IllegalStateException();
                  }

                  // Both orders are multiplied by the same constant, with int wraparound, before
                  // comparing. If best's product is greater, the candidate replaces it outright;
                  // otherwise it replaces best only when its state is 0 and it is ready, so on a
                  // tie a later ready, idle entry wins.
                  if (best.order * -1411363415 <= -1411363415 * candidate.order) {
                     if (mode == 0) {
                        throw new IllegalStateException();
                     }

                     if (candidate.getState(379610889) != 0
                           || !candidate.isReady((byte) 100)) {
                        continue;
                     }

                     if (mode == 0) {
                        throw new IllegalStateException();
                     }
                  }
               }

               best = candidate;
            }
         }

         if (null != best) {
            // The bump happens before returning, so the next call compares against the new value.
            best.order += 1369876121;
            if (best.getState(-1953760086) == 0) {
               if (mode == 0) {
                  throw new IllegalStateException();
               }

               if (best.isReady((byte) 100)) {
                  if (mode == 0) {
                     throw new IllegalStateException();
                  }

                  best.resetPose((byte) 126);
                  best.resetAnim((byte) 118);
                  best.setFrame(0, (byte) 54);
               }
            }
         }

         return best;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qd.ad(" + ')');
      }
   }

   @Override
   public boolean checkComplete() {
      // Same drain as isComplete, with another mode byte.
      while (!SelectionManager.queue.isEmpty()) {
         ComponentData node = (ComponentData) SelectionManager.queue.peek();

         if (null == node) {
            SelectionManager.queue.pop();
         } else {
            node.request = this.pickCandidate((byte) -91);
            SelectionManager.activeNodes.add(node);
            SelectionManager.queue.pop();
         }
      }

      return true;
   }

   RequestEntry pickLeast() {
      RequestEntry best = null;

      for (RequestEntry candidate : (ArrayList<RequestEntry>) SelectionManager.pendingSelections) {
         // Packs pickCandidate's replacement rule into one condition: first non-null entry, a
         // smaller product than best's, or state 0 and ready. The winner then gets the same order
         // bump and reset.
         if (null != candidate
               && (best == null
                     || best.order * -1411363415 > -1411363415 * candidate.order
                     || candidate.getState(-41634122) == 0
                           && candidate.isReady((byte) 100))) {
            best = candidate;
         }
      }

      if (null != best) {
         best.order += 1369876121;
         if (best.getState(-1178600792) == 0 && best.isReady((byte) 100)) {
            best.resetPose((byte) 125);
            best.resetAnim((byte) 117);
            best.setFrame(0, (byte) 49);
         }
      }

      return best;
   }

   RequestEntry pickGreatest() {
      RequestEntry best = null;

      for (RequestEntry candidate : (ArrayList<RequestEntry>) SelectionManager.pendingSelections) {
         // Condition and follow-up match pickLeast; only the byte arguments to the entry methods
         // differ.
         if (null != candidate
               && (best == null
                     || best.order * -1411363415 > -1411363415 * candidate.order
                           || candidate.getState(-2008283072) == 0
                                 && candidate.isReady((byte) 100))) {
            best = candidate;
         }
      }

      if (null != best) {
         best.order += 1369876121;
         if (best.getState(-537050939) == 0 && best.isReady((byte) 100)) {
            best.resetPose((byte) 127);
            best.resetAnim((byte) 119);
            best.setFrame(0, (byte) 28);
         }
      }

      return best;
   }

   public AddRequestTask(Task parent) {
      // The name is set after the parent has been passed to Task.
      super(parent);
      this.name = "AddRequestTask";
   }
}
