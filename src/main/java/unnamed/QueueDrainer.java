/*
 * Drains the PriorityQueue taskQueue of its owning RequestEntry. Each pass locks the queue only
 * long enough to test for emptiness or cancellation and remove the head, then runs that task's
 * tryGetValue outside the lock. call() and three other identical loops return null once the queue
 * is empty or the shared flag is set. The class also holds executeScriptOp, which serves script
 * opcodes 6200–6223. It reads arguments from and pushes results onto ExecutionStack.intStack,
 * using CurvePoint.instanceCount as the stack pointer, and sets field-of-view and zoom fields on
 * client.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainer implements Callable {
   /**
    * The owner's taskQueue is both the work list and the lock object shared with whoever enqueues
    * tasks.
    */
   final RequestEntry owner;

   /**
    * The flag is checked only between tasks, so setting it does not interrupt a tryGetValue that
    * is already running.
    */
   final AtomicBoolean cancelled;
   static int sequence;
   static final int ARGS_LIMIT = 26;
   public static final int MAX_DRAIN = 2;
   static Sprite[] keyTable;
   public static final String DOB_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";
   static int counter;


   /**
    * The only normal return is null, and each task's tryGetValue result is discarded. Tasks leave
    * in the PriorityQueue's own ordering, not insertion order.
    */
   public Object drainQueue() {
      PriorityQueue queue = this.owner.taskQueue;

      while(true) {
         Object result = null;

         QueuedTask next;
         synchronized(queue) {
            // The test and the removal share one lock, so another drainer cannot empty the queue
            // in between. Without this, remove() would throw NoSuchElementException.
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }
            next = (QueuedTask)queue.remove();
         }
         // Running the task outside the lock lets other threads keep adding work while a slow task
         // runs.
         next.task.tryGetValue(-1742774434);
      }
   }

   @Override
   public Object call() {
      try {
         PriorityQueue queue = this.owner.taskQueue;

         while(true) {
            Object result = null;

            QueuedTask next;
            synchronized(queue) {
               if(queue.isEmpty() || this.cancelled.get()) {
                  return null;
               }

               next = (QueuedTask)queue.remove();
            }
            next.task.tryGetValue(-1684307212);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mf.call(" + ')');
      }
   }

   /**
    * Returns 1 for a handled opcode and 2 for any other. To pop, the pointer is lowered first and
    * arguments are read upward from the new scaled top. To push, the pointer is raised first and
    * the value is written at the scaled pointer minus one.
    */
   static int executeScriptOp(int opcode, ScriptArgs args, boolean flag, int check) {
      try {
         if(opcode == 6200) {
            if(check <= 587211555) throw new IllegalStateException();
            CurvePoint.instanceCount -= 1207227662;
            // Both field-of-view values pass through SettingsCodec.powerOfTwo, and a result of
            // zero or below falls back to 256.
            client.fovHorizontal = (short)SettingsCodec.powerOfTwo(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], (byte) -45);
            if(client.fovHorizontal <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.fovHorizontal = 256;
            }

            client.fovVertical = (short)SettingsCodec.powerOfTwo(ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount], (byte) -78);
            if(client.fovVertical <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.fovVertical = 256;
            }

            return 1;
         } else if(opcode == 6201) {
            if(check <= 587211555) throw new IllegalStateException();
            CurvePoint.instanceCount -= 1207227662;
            // The short cast keeps only the low 16 bits. For example, 40000 becomes -25536, which
            // is not positive, so zoomHeight falls back to 256; zoomWidth falls back to 320
            // instead.
            client.zoomHeight = (short)ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            if(client.zoomHeight <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.zoomHeight = 256;
            }

            client.zoomWidth = (short)ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
            if(client.zoomWidth <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.zoomWidth = 320;
            }

            return 1;
         } else if(6202 == opcode) {
            // Four slots are read here: minimum then maximum height, followed by minimum then
            // maximum width.
            CurvePoint.instanceCount -= -1880511972;
            client.zoomHeightMin = (short)ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            if(client.zoomHeightMin <= 0) {
               client.zoomHeightMin = 1;
            }

            // Each minimum is fixed before its maximum is checked, so the comparison uses the
            // clamped minimum. A non-positive maximum becomes 32767, and one below the minimum is
            // raised to it; for example, min 500 and max 200 gives max 500.
            client.zoomHeightMax = (short)ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
            if(client.zoomHeightMax <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.zoomHeightMax = 32767;
            } else if(client.zoomHeightMax < client.zoomHeightMin) {
               if(check <= 587211555) throw new IllegalStateException();
               client.zoomHeightMax = client.zoomHeightMin;
            }

            client.zoomWidthMin = (short)ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
            if(client.zoomWidthMin <= 0) {
               client.zoomWidthMin = 1;
            }

            client.zoomWidthMax = (short)ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 3];
            if(client.zoomWidthMax <= 0) {
               if(check <= 587211555) throw new IllegalStateException();
               client.zoomWidthMax = 32767;
            } else if(client.zoomWidthMax < client.zoomWidthMin) {
               client.zoomWidthMax = client.zoomWidthMin;
            }

            return 1;
         } else if(opcode == 6203) {
            if(check <= 587211555) throw new IllegalStateException();
            if(null != client.viewportWidget) {
               if(check <= 587211555) throw new IllegalStateException();
               // When a viewport widget exists, setViewportBounds is called with its size before
               // client.viewportWidth and viewportHeight are pushed. Without a widget, -1 is
               // pushed twice, so callers always receive two values.
               PacketWriter.setViewportBounds(0, 0, client.viewportWidget.width * -616855855, client.viewportWidget.height * -1888969631, false, 540833457);
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.viewportWidth * -769669001;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1941814151 * client.viewportHeight;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            }

            return 1;
         } else if(opcode == 6204) {
            if(check <= 587211555) throw new IllegalStateException();
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.zoomHeight;
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.zoomWidth;
            return 1;
         } else if(opcode == 6205) {
            if(check <= 587211555) throw new IllegalStateException();
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = MiscUtils.computeLogLevel(client.fovHorizontal, (short) -17000);
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = MiscUtils.computeLogLevel(client.fovVertical, (short) -20535);
            return 1;
         } else if(6220 == opcode) {
            if(check <= 587211555) throw new IllegalStateException();
            // Opcodes 6220 and 6221 each push a constant 0.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
            return 1;
         } else if(6221 == opcode) {
            if(check <= 587211555) throw new IllegalStateException();
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
            return 1;
         } else if(6222 == opcode) {
            if(check <= 587211555) throw new IllegalStateException();
            // Opcode 6222 pushes a scaled screen width, and 6223 pushes a scaled
            // QueryCallable.instanceCount.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = CachePaths.screenWidth * 1184752429;
            return 1;
         } else if(opcode == 6223) {
            if(check <= 587211555) throw new IllegalStateException();
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = QueryCallable.instanceCount * -836714351;
            return 1;
         } else {
            // Unhandled opcodes leave the stack pointer and client fields untouched.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mf.bv(" + ')');
      }
   }

   QueueDrainer(RequestEntry owner, AtomicBoolean cancelled) {
      this.owner = owner;
      this.cancelled = cancelled;
   }

   /**
    * Runs the same lock-then-run loop as drainQueue; drainQueueLoop below is the same again.
    */
   public Object drainQueueCopy() {
      PriorityQueue queue = this.owner.taskQueue;

      while(true) {
         Object result = null;

        QueuedTask next;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            next = (QueuedTask)queue.remove();
         }

         next.task.tryGetValue(959888182);
      }
   }

   public Object drainQueueLoop() {
      PriorityQueue queue = this.owner.taskQueue;

      while(true) {
         Object result = null;

         QueuedTask next;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            next = (QueuedTask)queue.remove();
         }

         next.task.tryGetValue(-118439503);
      }
   }
}
