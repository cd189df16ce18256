/*
 * Holds two width-by-height int grids, visited and distances, and two int arrays, queue and
 * queueSteps, of equal capacity. That capacity comes from Mode.nextPowerOfTwo of a quarter of the
 * cell count, and queueMask keeps a value derived from it. Reset methods zero every visited cell
 * and refill distances with a fixed large value, and a cursor pair records x and y. Accessors
 * return the arrays themselves, so callers share that storage. The static methods decode packed
 * names, test the first selected entry, post NPC positions to a registry and refresh cache
 * entries.
 */
package unnamed;

public class SearchGrid {
   /**
    * In this class, cursorX and cursorY are written and read only through fixed multipliers, so
    * the setters and getters are the consistent way to use them.
    */
   int cursorX;
   final int queueMask;
   int cursorY;
   static final int MAX_STEPS = 15;
   final int[] queue;
   final int[] queueSteps;
   final int[][] visited;
   final int[][] distances;

   int[] getStepsRef() {
      return this.queueSteps;
   }

   /**
    * A guard of 0 or less throws at the first cell visited. A grid whose rows are all empty
    * returns without the check.
    */
   void resetGrid(byte guard) {
      try {
         for(int row = 0; row < this.visited.length; ++row) {
            for(int column = 0; column < this.visited[row].length; ++column) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               this.visited[row][column] = 0;
               this.distances[row][column] = 99999999;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.aq(" + ')');
      }
   }

   int[] getStepArray() {
      return this.queueSteps;
   }

   void clearGrid() {
      for(int row = 0; row < this.visited.length; ++row) {
         for(int column = 0; column < this.visited[row].length; ++column) {
            this.visited[row][column] = 0;
            this.distances[row][column] = 99999999;
         }
      }

   }

   int getCursorY(int guard) {
      try {
         return -2089582897 * this.cursorY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ak(" + ')');
      }
   }

   /**
    * Rows are the first array dimension, which the constructor sizes from width, so this returns
    * the width passed in.
    */
   int getRowCount(int guard) {
      try {
         return this.visited.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ap(" + ')');
      }
   }

   /**
    * Reads row 0, so a grid built with width 0 fails here and the ArrayIndexOutOfBoundsException
    * is rethrown through ExceptionWrapper.
    */
   int getColumnCount(int guard) {
      try {
         return this.visited[0].length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.an(" + ')');
      }
   }

   int[][] getVisited(int guard) {
      try {
         return this.visited;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.aj(" + ')');
      }
   }

   int[][] getDistances(int guard) {
      try {
         return this.distances;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.av(" + ')');
      }
   }

   int[] getQueue(byte guard) {
      try {
         return this.queue;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ab(" + ')');
      }
   }

   int[] getSteps(byte guard) {
      try {
         return this.queueSteps;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ai(" + ')');
      }
   }

   int getQueueMask(int guard) {
      try {
         return -1089320565 * this.queueMask;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ae(" + ')');
      }
   }

   /**
    * Returns true only when the selection list is non-empty, its first element is non-null and
    * that element's id matches. Once the list is non-empty, a guard at or below -2046494794
    * throws.
    */
   public static boolean isFirstEntryAt(int id, int guard) {
      try {
         if(!SelectionManager.selected.isEmpty()) {
            if(guard <= -2046494794) {
               throw new IllegalStateException();
            } else {
               ComponentData entry = (ComponentData)SelectionManager.selected.get(0);
               if(entry != null) {
                  if(guard <= -2046494794) {
                     throw new IllegalStateException();
                  }

                  if(entry.id * 1234485003 == id) {
                     if(guard <= -2046494794) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }

               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.av(" + ')');
      }
   }

   /**
    * Resets like clearGrid, but fills distances with 2054303625 instead of 99999999.
    */
   void resetDistancesHigh() {
      for(int row = 0; row < this.visited.length; ++row) {
         for(int column = 0; column < this.visited[row].length; ++column) {
            this.visited[row][column] = 0;
            this.distances[row][column] = 2054303625;
         }
      }

   }

   void resetGridDefault() {
      for(int row = 0; row < this.visited.length; ++row) {
         for(int column = 0; column < this.visited[row].length; ++column) {
            this.visited[row][column] = 0;
            this.distances[row][column] = 99999999;
         }
      }

   }

   int getColumnTotal() {
      return this.visited[0].length;
   }

   /**
    * setCursor, setCursorAlt, setCursorPos and setCursorPosAlt store x and y identically.
    */
   void setCursor(int x, int y) {
      this.cursorX = 1573086623 * x;
      this.cursorY = y * 807847983;
   }

   void setCursorAlt(int x, int y) {
      this.cursorX = 1573086623 * x;
      this.cursorY = y * 807847983;
   }

   int getCursorX() {
      return -1097173409 * this.cursorX;
   }

   int[] getQueueAlias() {
      return this.queueSteps;
   }

   int getColumnTotalAlt() {
      return this.visited[0].length;
   }

   int getRowTotal() {
      return this.visited.length;
   }

   int getRowTotalAlt() {
      return this.visited.length;
   }

   int getRowTotalAlt2() {
      return this.visited.length;
   }

   int getColumnTotalAlt2() {
      return this.visited[0].length;
   }

   /**
    * Does nothing when the registry is null. Otherwise it records the current cycle, clears the
    * registry and adds one point per non-null NPC, so no earlier point survives. The guard must be
    * 1.
    */
   static void sendMapIcons(byte guard) {
      try {
         if(Priority3.registry != null) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            client.mapIconsUpdateCycle = 406913979 * client.cycle;
            Priority3.registry.clear(-1565380495);

            for(int i = 0; i < SceneHolder.scene.npcs.length; ++i) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               if(null != SceneHolder.scene.npcs[i]) {
                  // Local NPC coordinates are shifted right by 7 (floor division by 128) and
                  // offset by the scene base; for example, local x 1280 with base 3200 gives 3210.
                  Priority3.registry.addPoint((SceneHolder.scene.npcs[i].x * 1263197461 >> 7) + SceneHolder.scene.baseX * 998139683, (SceneHolder.scene.npcs[i].y * -1883460543 >> 7) + -1484949025 * SceneHolder.scene.baseY, 1931819752);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ph(" + ')');
      }
   }

   void setCursorPos(int x, int y, int guard) {
      try {
         this.cursorX = 1573086623 * x;
         this.cursorY = y * 807847983;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ad(" + ')');
      }
   }

   int[][] getQueueCopyRows() {
      return this.visited;
   }

   int[][] getVisitedRowsAlt() {
      return this.visited;
   }

   int[][] getVisitedRowsAlt2() {
      return this.visited;
   }

   int[][] getDistancesRows() {
      return this.distances;
   }

   int[][] getDistancesRowsAlt() {
      return this.distances;
   }

   int getCursorYValue() {
      return -2089582897 * this.cursorY;
   }

   int[] getQueueView() {
      return this.queue;
   }

   int[] getQueueViewAlt() {
      return this.queue;
   }

   int[] getStepsView() {
      return this.queueSteps;
   }

   int getCursorXValue() {
      return -1097173409 * this.cursorX;
   }

   int getCursorXIndexed(int guard) {
      try {
         return -1097173409 * this.cursorX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ag(" + ')');
      }
   }

   SearchGrid(int width, int height) {
      this.visited = new int[width][height];
      this.distances = new int[width][height];
      // width * height / 4 truncates, so a 10-by-10 grid asks for a capacity based on 25.
      int capacity = Mode.nextPowerOfTwo(width * height / 4, -1073372179);
      this.queue = new int[capacity];
      this.queueSteps = new int[capacity];
      this.queueMask = (capacity - 1) * -1538648541;
   }

   int[] getQueueCopy() {
      return this.queue;
   }

   /**
    * Walks CacheTableQ.instances from first() through next() until null. Each entry whose
    * definition is set is refreshed; the others are skipped.
    */
   static void flushPending(byte guard) {
      try {
         for(CacheTableQ entry = (CacheTableQ)CacheTableQ.instances.first(); entry != null; entry = (CacheTableQ)CacheTableQ.instances.next()) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            if(entry.definition != null) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               entry.refresh(1109055507);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ad(" + ')');
      }
   }

   /**
    * Accepts only values above 0 and below 6582952005840035281. Anything else, or a value whose
    * lowest base-37 digit is 0, yields null.
    */
   public static String decodeBase37Name(long encoded) {
      try {
         if(encoded > 0L && encoded < 6582952005840035281L) {
            if(0L == encoded % 37L) {
               return null;
            }

            int length = 0;
            // Counts base-37 digits to size the builder; for example, 100 divides to 2 and then 0,
            // giving 2 digits.
            for(long remaining = encoded; remaining != 0L; remaining /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            // Digits come out lowest first, so the text is built backwards and reversed
            // afterwards. The lowest digit ends up as the last character of the name.
            while(0L != encoded) {
               long previous = encoded;
               encoded /= 37L;
               char c = NameCodec.CHAR_TABLE[(int)(previous - 37L * encoded)];
               // an underscore capitalises the following character and becomes a non-breaking space
               if(c == 95) {
                  int last = builder.length() - 1;
                  builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                  c = 160;
               }

               builder.append(c);
            }

            builder.reverse();
            // After reversal the first character is also upper-cased wherever
            // Character.toUpperCase has a mapping.
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            return builder.toString();
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.aq(" + ')');
      }
   }

   static final void runSearch(Actor actor, int x, int y, int guard) {
      try {
         // Draws the actor at the given coordinates on the actor's own plane through
         // DrawHelper.render.
         DrawHelper.render(actor, actor.plane * -1735177445, x, y, 464797774);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.lq(" + ')');
      }
   }

   void setCursorPosAlt(int x, int y) {
      this.cursorX = 1573086623 * x;
      this.cursorY = y * 807847983;
   }
}
