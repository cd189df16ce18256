/*
 * Holds a fixed-size array of Skeleton elements read from a PacketBuffer, with index lookups and
 * loops that hand each element to a TaskRunner. The constructor reads one short, builds one
 * Skeleton per slot from that value and the same buffer, then calls resolveLinks to set parents.
 * Each apply loop reads the runner's state once and passes it, with the element and its position,
 * to TaskRunner.apply, optionally skipping elements by a boolean filter. Two static helpers sit
 * beside these: one removes a ground-item entry from the scene and one lists the EventQueue modes.
 */
package unnamed;

public class ElementList {
   Skeleton[] elements;
   static byte[][] lookupTable;
   static final boolean DEBUG = false;
   int entryCount;

   /**
    * Returns null for an index at or past the array length instead of throwing; a negative index
    * still reaches the array and throws ArrayIndexOutOfBoundsException.
    */
   Skeleton getElement(int index) {
      return index >= this.getCount(-199126887)?null:this.elements[index];
   }

   /**
    * Visits elements in array order, so position always equals the array index. A null filter
    * applies every element; otherwise only positions where filter[position] equals expected.
    * Example: filter {true,false,true} with expected true applies positions 0 and 2. A filter
    * shorter than the array throws once position passes its end.
    */
   void applyFilteredFirst(TaskRunner taskRunner, int index, boolean[] filter, boolean expected) {
      int state = taskRunner.getState(-1590804157);
      int position = 0;
      Skeleton[] all = this.getElements((byte)50);
      Skeleton[] array = all;
      int i = 0;

      while(true) {
         if(i < array.length) {
            Skeleton element = array[i];
            if(filter == null || expected == filter[position]) {
               taskRunner.apply(index, element, position, state, 2146080937);
            }

            ++position;
            ++i;
            continue;
         }

         return;
      }
   }

   /**
    * Same walk and filtering as applyFilteredFirst; only the final constant passed to apply
    * differs.
    */
   void applyFilteredSecond(TaskRunner taskRunner, int index, boolean[] filter, boolean expected) {
      int state = taskRunner.getState(-1590804157);
      int position = 0;
      Skeleton[] all = this.getElements((byte)-39);
      Skeleton[] array = all;
      int i = 0;

      while(true) {
         if(i < array.length) {
            Skeleton element = array[i];
            if(filter == null || expected == filter[position]) {
               taskRunner.apply(index, element, position, state, 1996419327);
            }

            ++position;
            ++i;
            continue;
         }

         return;
      }
   }

   /**
    * Same walk and filtering as applyFilteredFirst; only the final constant passed to apply
    * differs.
    */
   void applyFilteredThird(TaskRunner taskRunner, int index, boolean[] filter, boolean expected) {
      int state = taskRunner.getState(-1590804157);
      int position = 0;
      Skeleton[] all = this.getElements((byte)67);
      Skeleton[] array = all;
      int i = 0;

      while(true) {
         if(i < array.length) {
            Skeleton element = array[i];
            if(filter == null || expected == filter[position]) {
               taskRunner.apply(index, element, position, state, 2077461196);
            }

            ++position;
            ++i;
            continue;
         }

         return;
      }
   }

   /**
    * Returns the live backing array rather than a copy, so writes through it change this list; the
    * byte argument is ignored.
    */
   Skeleton[] getElements(byte unused) {
      try {
         return this.elements;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.ak(" + ')');
      }
   }

   public int getLength() {
      return this.elements.length;
   }

   Skeleton getElementSafe(int index) {
      return index >= this.getCount(-1073297438)?null:this.elements[index];
   }

   Skeleton[] getElementArray() {
      return this.elements;
   }

   /**
    * For an out-of-range index, returns null only when guard is below -61724154 and throws
    * IllegalStateException otherwise. Any exception is rethrown through ExceptionWrapper.wrap.
    */
   Skeleton getElementChecked(int index, int guard) {
      try {
         if(index >= this.getCount(1210851695)) {
            if(guard >= -61724154) {
               throw new IllegalStateException();
            }

            return null;
         }

         return this.elements[index];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.ag(" + ')');
      }
   }

   Skeleton[] getElementsRaw() {
      return this.elements;
   }

   // Links each element to the parent at its stored index.
   void resolveLinks(int limit) {
      try {
         Skeleton[] all = this.elements;
         Skeleton[] array = all;
         int i = 0;

         while(i < array.length) {
            Skeleton element = array[i];
            // Only elements whose count times the constant is non-negative get a parent; a
            // negative product leaves parent untouched. A product at or past the array length
            // throws. With limit at or above 558827106, the first such element ends the whole
            // pass. The constructor's value is below that, so it links all of them.
            if(-1437500881 * element.count >= 0) {
               if(limit >= 558827106) {
                  return;
               }

               element.parent = this.elements[-1437500881 * element.count];
            }

            ++i;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.aq(" + ')');
      }
   }

   /**
    * Applies every element with no filter by delegating with the one guard value that
    * applyFilteredLoop accepts.
    */
   void applyToEach(TaskRunner taskRunner, int index, byte unused) {
      try {
         this.applyFilteredLoop(taskRunner, index, (boolean[])null, false, -297669474);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.ap(" + ')');
      }
   }

   void applyToEachSimple(TaskRunner taskRunner, int index) {
      this.applyFilteredLoop(taskRunner, index, (boolean[])null, false, -297669474);
   }

   /**
    * Selects elements the same way as applyFilteredFirst, but each step first checks guard. Any
    * value other than -297669474 makes the loop return before anything is applied, so both
    * wrappers above pass exactly that value.
    */
   void applyFilteredLoop(TaskRunner taskRunner, int index, boolean[] filter, boolean expected, int guard) {
      try {
         int state = taskRunner.getState(-1590804157);
         int position = 0;
         Skeleton[] all = this.getElements((byte)-68);
         Skeleton[] array = all;
         int i = 0;

         while(i < array.length) {
            if(guard != -297669474) {
               return;
            }

            Skeleton element = array[i];
            if(filter != null) {
               if(guard != -297669474) {
                  throw new IllegalStateException();
               }

               if(expected == filter[position]) {
                  if(guard != -297669474) {
                     throw new IllegalStateException();
                  }

                  taskRunner.apply(index, element, position, state, 776450665);
               }
            } else {
               taskRunner.apply(index, element, position, state, 776450665);
            }

            ++position;
            ++i;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.an(" + ')');
      }
   }

   /**
    * Same linking as resolveLinks, without the early-exit limit or exception wrapping.
    */
   void resolveAllLinks() {
      Skeleton[] all = this.elements;
      Skeleton[] array = all;
      int i = 0;

      while(i < array.length) {
         Skeleton element = array[i];
         if(-1437500881 * element.count >= 0) {
            element.parent = this.elements[-1437500881 * element.count];
         }

         ++i;
      }

   }

   public int getSize() {
      return this.elements.length;
   }

   /**
    * Returns the array length and ignores its argument; each index lookup above bounds-checks
    * against it.
    */
   public int getCount(int unused) {
      try {
         return this.elements.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.ad(" + ')');
      }
   }

   /**
    * size fixes the slot count. The scaled short is shared by every Skeleton, and each one reads
    * its own data from the buffer in array order. Linking runs only after all slots exist, because
    * a parent may sit at a later index than its child.
    */
   ElementList(PacketBuffer buffer, int size) {
      this.elements = new Skeleton[size];
      this.entryCount = buffer.readShort(-626776612) * -165184625;

      for(int i = 0; i < this.elements.length; ++i) {
         Skeleton element = new Skeleton(1044726639 * this.entryCount, buffer, false);
         this.elements[i] = element;
      }

      this.resolveLinks(-1610691806);
   }

   /**
    * On a tile with entries, a check of 63 or less throws IllegalStateException at once.
    * Otherwise, the first ObjectStack whose scaled id equals the low 15 bits of key and whose
    * scaled quantity equals value is unlinked. Example: key 0x8005 compares as 5. A tile whose
    * slot is null is left as is, with no redraw.
    */
   static void removeLocEntry(int plane, int x, int y, int key, int value, byte check) {
      try {
         NodeDeque loc = SceneHolder.scene.groundItems[plane][x][y];
         if(loc != null) {
            if(check <= 63) {
               throw new IllegalStateException();
            }

            for(ObjectStack entry = (ObjectStack)loc.firstNode(); entry != null; entry = (ObjectStack)loc.pollNext()) {
               if(check <= 63) {
                  throw new IllegalStateException();
               }

               if(-2050678185 * entry.id == (key & 32767)) {
                  if(check <= 63) {
                     throw new IllegalStateException();
                  }

                  if(value == entry.quantity * 203441303) {
                     if(check <= 63) {
                        return;
                     }

                     entry.removeFromList();
                     // Stopping after one removal leaves any later duplicate entries in place.
                     break;
                  }
               }
            }

            // Runs whether or not a match was removed, so a deque that is already empty is also
            // dropped from the grid before the tile is redrawn.
            if(loc.firstNode() == null) {
               if(check <= 63) {
                  throw new IllegalStateException();
               }

               SceneHolder.scene.groundItems[plane][x][y] = null;
            }

            WorldMapRenderer.renderLine(plane, x, y, -214734187);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.kc(" + ')');
      }
   }

   /**
    * Builds a fresh six-element array in fixed order on each call, so callers may index it by
    * position and modify it without affecting later calls.
    */
   public static EventQueue[] getModes(short unused) {
      try {
         return new EventQueue[]{EventQueue.PRIMARY, EventQueue.SECONDARY, EventQueue.TERTIARY, EventQueue.QUATERNARY, EventQueue.QUINARY, EventQueue.SENARY};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kj.ag(" + ')');
      }
   }
}
