/*
 * Computes walking routes for a square mover of a given size over the flags in a CollisionMap. It
 * floods breadth-first over a SearchGrid window whose centre cell stands for the start tile. A
 * route call resets that grid and runs the flood that matches the size: 1, 2, or anything larger.
 * It then walks the stored back-step marks from the end tile to the start and writes the turning
 * points into caller buffers. The end tile is the accepted tile, or, when approximate routing is
 * allowed, the reached tile nearest the strategy's target rectangle. The grid in searchStates[0]
 * is shared by every public route call, so a buffer setup method must run first and those calls
 * must not run at the same time. The class also holds a client script opcode handler that works on
 * ExecutionStack and VertexNormal.cache, a table-driven CRC helper, and a script value lookup.
 */
package unnamed;

public class PathFinder {
   static final char TILE_LIMIT = 'À';
   static ItemSprite[] sharedBuffers;
   static final int DEFAULT_RADIUS = 14;
   /**
    * Holds the one SearchGrid that every public route method reuses through index 0. It stays null
    * until one of the buffer setup methods replaces it with a one-element array. Until then each
    * route call fails with a NullPointerException.
    */
   SearchGrid[] searchStates;

   /**
    * Runs calculateRoute on the shared grid with guard byte -92. That value is negative, so none
    * of calculateRoute's guard checks can throw. The result follows calculateRoute's convention:
    * -1, 0, or a waypoint count. Any RuntimeException, including one that calculateRoute has
    * already wrapped, is passed through ExceptionWrapper.wrap again at this level.
    */
   public int findRouteGuarded(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY, int check) {
      try {
         return this.calculateRoute(startX, startY, size, strategy, collisionMap, approximate, bufferX, bufferY, this.searchStates[0], (byte)-92);
      } catch (RuntimeException e) {
         // The fixed label lets a wrapped failure be traced back to this entry point rather than
         // to calculateRoute's own label.
         throw ExceptionWrapper.wrap(e, "jz.ad(" + ')');
      }
   }

   /**
    * Plain entry point to calculateRoute on searchStates[0] with a negative guard byte. Failures
    * still go through calculateRoute's own wrapping, but there is no second layer here.
    */
   public int findRoute(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY) {
      return this.calculateRoute(startX, startY, size, strategy, collisionMap, approximate, bufferX, bufferY, this.searchStates[0], (byte)-10);
   }

   /**
    * Floods outward from (startX, startY) for a one-tile mover until strategy.tryMoveWithCost
    * accepts a dequeued tile. It returns true with the grid cursor on that tile, or false with the
    * cursor on the last tile dequeued. It fills the distance and direction arrays the way
    * searchSize1 does but has no guard checks. It does not reset the grid, and any nonzero
    * direction mark counts as visited, so stale marks would stop tiles from being queued.
    */
   final boolean scanSize1(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-804382599);
      int[][] distances = grid.getDistances(-1932819640);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-110);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(223371888);
      int currentX = startX;
      int currentY = startY;
      // The window is centred on the start: the start tile maps to cell (gridWidth >> 1,
      // gridHeight >> 1). For a width of 128 and startX 3200, centerX is 64 and originX is 3136,
      // so tile 3201 lands in column 65. Tiles more than about half the window away have no cell
      // and are never reached.
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      // Marks the start as visited with a code that is nonzero and equal to none of the back-step
      // codes 1, 2, 3, 4, 6, 8, 9 and 12. The path walk stops on reaching the start before it
      // would step by this code.
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      // writeIndex and readIndex are positions in a circular queue whose x and y halves live in
      // queueX and queueY. The queue is empty when the two are equal.
      int writeIndex = 0;
      int readIndex = 0;
      // Seeds the queue with the start tile. The post-increment leaves writeIndex at 1, so the
      // loop runs at least once.
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      // Ends when every queued tile has been examined without arrival. That is the failure path,
      // which falls through to the cursor update after the loop.
      while(readIndex != writeIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         // Operator precedence makes this (1 + readIndex) & queueMask, so the read position wraps
         // back to 0 after reaching queueMask.
         readIndex = 1 + readIndex & queueMask;
         // Two coordinate systems are in play. localX and localY index the grid window. flagX and
         // flagY index collisionMap.flags, whose origin is a value derived from collisionMap.baseX
         // and baseY. Mixing them up would read the wrong flags or the wrong cells.
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - 580906755 * collisionMap.baseX;
         int flagY = currentY - collisionMap.baseY * 1153910073;
         // Arrival is decided on dequeue, not on enqueue. Tiles leave the queue in order of step
         // count, so the first tile the strategy accepts is one with the fewest steps from the
         // start under the moves allowed here.
         if (strategy.tryMoveWithCost(1, currentX, currentY, collisionMap, 482901946)) {
            grid.setCursorPos(currentX, currentY, -113075461);
            return true;
         }

         // Each tile queued from here gets one step more than the current tile. Diagonal moves
         // also count as a single step, so the distances are step counts, not path lengths.
         int nextDistance = 1 + distances[localX][localY];
         // Move to x - 1. It needs a cell inside the window, an unvisited target, and target flags
         // that share no bit with the mask. The mark 2 tells the path walk to step +1 in x, which
         // leads back to the current tile.
         if (localX > 0 && (0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x310be4da) == 0)) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY] = 2;
            distances[localX - 1][localY] = nextDistance;
         }

         // Move to x + 1. The bound gridWidth - 1 keeps localX + 1 inside the window. Mark 8 makes
         // the walk step -1 in x to return.
         if (localX < gridWidth - 1 && 0 == directions[1 + localX][localY] && 0 == (flags[1 + flagX][flagY] & 0x55317dae)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY] = 8;
            distances[1 + localX][localY] = nextDistance;
         }

         // Move to y - 1 stores mark 1, a back step of +1 in y. The move to y + 1 below stores
         // mark 4, a back step of -1 in y.
         if (localY > 0 && (directions[localX][localY - 1] == 0 && 0 == (flags[flagX][flagY - 1] & 0x40240102))) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY - 1] = 1;
            distances[localX][localY - 1] = nextDistance;
         }

         // Each direction tests the target with its own mask, so one tile can refuse entry from
         // one side and accept it from another.
         if (localY < gridHeight - 1 && directions[localX][1 + localY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x40240120)) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY + 1] = 4;
            distances[localX][1 + localY] = nextDistance;
         }

         // A diagonal to (x - 1, y - 1) also needs the two side tiles (x - 1, y) and (x, y - 1) to
         // pass their masks, so the flood cannot cut a blocked corner. Its mark 3 is 2 | 1,
         // combining the x and y back steps.
         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && ((flags[flagX - 1][flagY - 1] & 0x297d28dd) == 0 && (flags[flagX - 1][flagY] & 0xdf405c73) == 0 && 0 == (flags[flagX][flagY - 1] & 0x40240102))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY - 1] = 3;
            distances[localX - 1][localY - 1] = nextDistance;
         }

         // Mark 9 is 8 | 1, meaning back one in x and forward one in y. That returns from (x + 1,
         // y - 1) to (x, y).
         if (localX < gridWidth - 1 && localY > 0 && (directions[localX + 1][localY - 1] == 0 && (0 == (flags[flagX + 1][flagY - 1] & 0x40240183) && (flags[1 + flagX][flagY] & 0x672d0c7) == 0) && 0 == (flags[flagX][flagY - 1] & 0x40240102))) {
            queueX[writeIndex] = 1 + currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY - 1] = 9;
            distances[1 + localX][localY - 1] = nextDistance;
         }

         // Mark 6 is 2 | 4 for the tile at (x - 1, y + 1). The walk adds 1 to x and subtracts 1
         // from y.
         if (localX > 0 && localY < gridHeight - 1 && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][1 + flagY] & 0x40240138) && ((flags[flagX - 1][flagY] & 0x40240108) == 0 && 0 == (flags[flagX][flagY + 1] & 0x40240120))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY + 1] = 6;
            distances[localX - 1][1 + localY] = nextDistance;
         }

         // Mark 12 is 8 | 4 for (x + 1, y + 1), the last of the eight moves. Its side tiles are (x
         // + 1, y) and (x, y + 1).
         if (localX < gridWidth - 1 && localY < gridHeight - 1 && 0 == directions[localX + 1][1 + localY] && (0 == (flags[1 + flagX][1 + flagY] & 0x402401e0) && (0 == (flags[1 + flagX][flagY] & 0x29d99a0a) && 0 == (flags[flagX][flagY + 1] & 0x6499c354)))) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][1 + localY] = 12;
            distances[localX + 1][localY + 1] = nextDistance;
         }
      }

      // Queue exhausted without arrival. The cursor keeps the last tile dequeued, which a caller
      // reads as the end tile before deciding on approximate routing.
      grid.setCursorPos(currentX, currentY, 571760084);
      return false;
   }

   /**
    * Resets the grid, floods from the start with the search that matches size, and turns the
    * result into waypoints in bufferX and bufferY. It returns -1 when there is no arrival and
    * approximate is false, or when approximate is true but no reached cell lies in the 21 by 21
    * window around the target. It returns 0 when the end tile is the start, and otherwise the
    * number of waypoints written. The guard byte only feeds IllegalStateException checks that
    * throw when it is 1 or more; every caller passes a negative byte.
    */
   int calculateRoute(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY, SearchGrid grid, byte guard) {
      try {
         // The reset must come before the flood. The flood treats every nonzero mark as visited
         // and the walk follows the marks, so leftovers from an earlier call would break this one.
         grid.resetGrid((byte)48);
         int gridWidth = grid.getRowCount(-811041119);
         int gridHeight = grid.getColumnCount(8791890);
         int[][] distances = grid.getDistances(-825886672);
         int[][] directions = grid.getVisited(1979278840);
         int[] queueX = grid.getQueue((byte)-85);
         int[] queueY = grid.getSteps((byte)0);
         boolean found;
         // Sizes 1 and 2 have their own floods. Every other value, including 0 and negatives, goes
         // to searchSizeN.
         if (1 == size) {
            if(guard >= 1) throw new IllegalStateException();

            found = this.searchSize1(startX, startY, strategy, collisionMap, grid, 417425771);
         } else if (size == 2) {
            if(guard >= 1) throw new IllegalStateException();

            found = this.searchSize2(startX, startY, strategy, collisionMap, grid, -2008444200);
         } else {
            found = this.searchSizeN(startX, startY, size, strategy, collisionMap, grid, -1600755395);
         }

         // Recomputes the window origin exactly as the floods did, so that endX - originX indexes
         // the same cells they filled.
         int originX = startX - (gridWidth >> 1);
         int originY = startY - (gridHeight >> 1);
         // The cursor holds the accepted tile after arrival, or the last dequeued tile after
         // failure. The fallback below may replace it.
         int endX = grid.getCursorXIndexed(1995967385);
         int endY = grid.getCursorY(-1237974561);
         if (!found) {
            if(guard >= 1) throw new IllegalStateException();

            // A failed flood without approximate routing ends here, with -1 and the buffers
            // untouched.
            if (!approximate) {
               return -1;
            }

            if(guard >= 1) throw new IllegalStateException();

            // No exact route: pick the reachable tile closest to the target area
            int bestDistance = Integer.MAX_VALUE;
            // bestCost breaks ties between candidates with the same squared gap. The smaller flood
            // step count wins, which prefers tiles that are quicker to reach.
            int bestCost = Integer.MAX_VALUE;
            // Candidates are x and y from the target corner minus 10 to plus 10, inclusive on both
            // ends: a window of 21 by 21 tiles.
            int radius = 10;
            // The target rectangle is built from four strategy fields, each scaled by its own
            // constant. destX comes from routeFlags, destY from routeY, the width from routePlane
            // and the height from routeX.
            int destX = -1910215425 * strategy.routeFlags;
            int destY = -2088073837 * strategy.routeY;
            int destWidth = strategy.routePlane * -1036403129;
            int destHeight = strategy.routeX * -2053854627;

            for(int x = destX - radius; x <= radius + destX; ++x) {
               if(guard >= 1) throw new IllegalStateException();

               for(int y = destY - radius; y <= radius + destY; ++y) {
                  if(guard >= 1) throw new IllegalStateException();

                  // Turns a candidate into window cells. The four nested checks drop anything
                  // outside the grid before distances is indexed.
                  int localX = x - originX;
                  int localY = y - originY;
                  if (localX >= 0) {
                     if(guard >= 1) throw new IllegalStateException();

                     if (localY >= 0) {
                        if(guard >= 1) throw new IllegalStateException();

                        if (localX < gridWidth) {
                           if(guard >= 1) throw new IllegalStateException();

                           if (localY < gridHeight) {
                              if(guard >= 1) throw new IllegalStateException();

                              // Only cells whose stored step count is below 100 are candidates. A
                              // cell the flood reached holds its step count here.
                              if (distances[localX][localY] < 100) {
                                 if(guard >= 1) throw new IllegalStateException();

                                 // dx is the gap between x and the rectangle's columns destX to
                                 // destX + destWidth - 1, and 0 inside that span. With destX 50
                                 // and destWidth 2, x = 47 gives dx = 3 and x = 53 gives 53 - 51 =
                                 // 2.
                                 int dx = 0;
                                 if (x < destX) {
                                    if(guard >= 1) throw new IllegalStateException();

                                    dx = destX - x;
                                 } else if (x > destWidth + destX - 1) {
                                    if(guard >= 1) throw new IllegalStateException();

                                    dx = x - (destWidth + destX - 1);
                                 }

                                 // dy measures the same gap against the rows destY to destY +
                                 // destHeight - 1.
                                 int dy = 0;
                                 if (y < destY) {
                                    if(guard >= 1) throw new IllegalStateException();

                                    dy = destY - y;
                                 } else if (y > destHeight + destY - 1) {
                                    if(guard >= 1) throw new IllegalStateException();

                                    dy = y - (destY + destHeight - 1);
                                 }

                                 // Squared Euclidean gap, which keeps the comparison in integers.
                                 // For dx = 3 and dy = 4 it is 25, and any tile inside the
                                 // rectangle scores 0.
                                 int distance = dy * dy + dx * dx;
                                 // A candidate replaces the best when its gap is smaller, or equal
                                 // with a lower step count; otherwise continue skips it.
                                 // Candidates are visited by rising x, then rising y, so a full
                                 // tie keeps the first one found.
                                 if (distance >= bestDistance) {
                                    if(guard >= 1) throw new IllegalStateException();

                                    if (distance != bestDistance) {
                                       continue;
                                    }

                                    if(guard >= 1) throw new IllegalStateException();

                                    if (distances[localX][localY] >= bestCost) {
                                       continue;
                                    }

                                    if(guard >= 1) throw new IllegalStateException();
                                 }

                                 bestDistance = distance;
                                 bestCost = distances[localX][localY];
                                 endX = x;
                                 endY = y;
                              }
                           }
                        }
                     }
                  }
               }
            }

            // The best gap still at its starting value means no reached cell lay in the window.
            // There is then no fallback end tile and the call fails.
            if (bestDistance == Integer.MAX_VALUE) {
               if(guard >= 1) throw new IllegalStateException();

               return -1;
            }
         }

         // End equals start, so the start tile is written into slot 0 and 0 is returned. Callers
         // get zero moves but a defined first slot, so both buffers need at least one element.
         if (startX == endX) {
            if(guard >= 1) throw new IllegalStateException();

            if (startY == endY) {
               if(guard >= 1) throw new IllegalStateException();

               bufferX[0] = endX;
               bufferY[0] = endY;
               return 0;
            }
         }

         // Walk back from the end tile to the start, recording each turn
         int count = 0;
         // The queue arrays are free once the flood is over, so they are reused as a waypoint
         // stack, starting with the end tile.
         queueX[count] = endX;
         queueY[count++] = endY;
         int lastDirection;
         // direction holds the back-step mark of the tile being walked. lastDirection holds the
         // mark of the segment last recorded, so the two differ exactly where the route bends.
         int direction = lastDirection = directions[endX - originX][endY - originY];

         while(true) {
            // Reaching the start ends the walk. The start itself is never pushed, so the output
            // begins at the first bend after the start and ends at the end tile.
            if (endX == startX) {
               if(guard >= 1) throw new IllegalStateException();

               if (endY == startY) {
                  // Example: start (0, 0) and a straight flood to (3, 0) leave mark 8 on (3, 0),
                  // (2, 0) and (1, 0). Only (3, 0) is stacked, so one waypoint is written and 1 is
                  // returned.
                  int length = 0;

                  // Pops the stack so the output runs from the start side to the end tile. With
                  // more waypoints than bufferX.length, copying stops when the buffer is full.
                  // That keeps the points nearest the start and drops the end tile. bufferY must
                  // be at least as long as bufferX.
                  while(count-- > 0) {
                     if(guard >= 1) throw new IllegalStateException();

                     bufferX[length] = queueX[count];
                     bufferY[length++] = queueY[count];
                     if (length < bufferX.length) {
                        continue;
                     }

                     if(guard >= 1) throw new IllegalStateException();

                     break;
                  }

                  return length;
               }

               if(guard >= 1) throw new IllegalStateException();
            }

            // The mark changed, so the route bends at this tile and it is pushed before moving on.
            // Straight runs add nothing.
            if (lastDirection != direction) {
               if(guard >= 1) throw new IllegalStateException();

               lastDirection = direction;
               queueX[count] = endX;
               queueY[count++] = endY;
            }

            // Bits 2 and 8 move x by +1 and -1, and bits 1 and 4 move y by +1 and -1. Each
            // diagonal mark carries one bit from each pair, so one pass can change both
            // coordinates.
            if (0 != (direction & 2)) {
               if(guard >= 1) throw new IllegalStateException();

               ++endX;
            } else if ((direction & 8) != 0) {
               if(guard >= 1) throw new IllegalStateException();

               --endX;
            }

            if ((direction & 1) != 0) {
               if(guard >= 1) throw new IllegalStateException();

               ++endY;
            } else if ((direction & 4) != 0) {
               if(guard >= 1) throw new IllegalStateException();

               --endY;
            }

            // Loads the mark of the tile just stepped onto. On the start tile this is the start
            // marker, which goes unused because the next pass exits first.
            direction = directions[endX - originX][endY - originY];
         }
      } catch (RuntimeException e) {
         // Any RuntimeException from the flood, the fallback or the walk is replaced by what
         // ExceptionWrapper.wrap returns for it, tagged with this method's label.
         throw ExceptionWrapper.wrap(e, "jz.ag(" + ')');
      }
   }

   /**
    * Flood for one-tile movers, used by calculateRoute, calculateRouteUnchecked and
    * calculateRouteLegacy. It has the same window, marks and step counts as scanSize1. It adds
    * IllegalStateException checks that throw unless guard equals 417425771, the value all three
    * callers pass. It returns true with the cursor on the accepted tile, or false with the cursor
    * on the last tile dequeued.
    */
   final boolean searchSize1(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid, int guard) {
      try {
         int gridWidth = grid.getRowCount(-811041119);
         int gridHeight = grid.getColumnCount(842674239);
         int[][] distances = grid.getDistances(-1657260609);
         int[][] directions = grid.getVisited(1979278840);
         int[] queueX = grid.getQueue((byte)-77);
         int[] queueY = grid.getSteps((byte)0);
         int queueMask = grid.getQueueMask(3147131);
         int currentX = startX;
         int currentY = startY;
         int centerX = gridWidth >> 1;
         int centerY = gridHeight >> 1;
         int originX = startX - centerX;
         int originY = startY - centerY;
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         int writeIndex = 0;
         int readIndex = 0;
         queueX[writeIndex] = currentX;
         queueY[writeIndex++] = currentY;
         int[][] flags = collisionMap.flags;

         // Breadth-first search; directions records the step that reached each tile
         while(readIndex != writeIndex) {
            // This check repeats before every branch. Any other guard value fails on the first
            // loop pass, after the start cell has already been marked.
            if(guard != 417425771) throw new IllegalStateException();

            currentX = queueX[readIndex];
            currentY = queueY[readIndex];
            readIndex = 1 + readIndex & queueMask;
            int localX = currentX - originX;
            int localY = currentY - originY;
            // The flag coordinates come from the absolute tile minus scaled collisionMap.baseX and
            // baseY. The same flagX and flagY serve all eight neighbour tests below.
            int flagX = currentX - -270571109 * collisionMap.baseX;
            int flagY = currentY - collisionMap.baseY * -883837443;
            if (strategy.tryMoveWithCost(1, currentX, currentY, collisionMap, 950007468)) {
               if(guard != 417425771) throw new IllegalStateException();

               grid.setCursorPos(currentX, currentY, -236310622);
               return true;
            }

            // nextDistance is also what calculateRoute later uses as bestCost when equally close
            // fallback tiles tie.
            int nextDistance = 1 + distances[localX][localY];
            if (localX > 0) {
               if(guard != 417425771) throw new IllegalStateException();

               // A tile is marked when it is queued, not when it is dequeued, so it can never
               // enter the queue twice. Each cell is queued at most once, so a queue with at least
               // gridWidth * gridHeight slots never wraps onto unread entries.
               if (0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x40240108) == 0) {
                  if(guard != 417425771) throw new IllegalStateException();

                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
               }
            }

            // The window bound and the visited test run before the flag read, so a cell already
            // queued costs no flag lookup.
            if (localX < gridWidth - 1 && 0 == directions[1 + localX][localY]) {
               if(guard != 417425771) throw new IllegalStateException();

               if (0 == (flags[1 + flagX][flagY] & 0x40240180)) {
                  if(guard != 417425771) throw new IllegalStateException();

                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY] = 8;
                  distances[1 + localX][localY] = nextDistance;
               }
            }

            if (localY > 0) {
               if(guard != 417425771) throw new IllegalStateException();

               if (directions[localX][localY - 1] == 0) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == (flags[flagX][flagY - 1] & 0x40240102)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     queueX[writeIndex] = currentX;
                     queueY[writeIndex] = currentY - 1;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[localX][localY - 1] = 1;
                     distances[localX][localY - 1] = nextDistance;
                  }
               }
            }

            if (localY < gridHeight - 1) {
               if(guard != 417425771) throw new IllegalStateException();

               if (directions[localX][1 + localY] == 0) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == (flags[flagX][1 + flagY] & 0x40240120)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     queueX[writeIndex] = currentX;
                     queueY[writeIndex] = currentY + 1;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[localX][localY + 1] = 4;
                     distances[localX][1 + localY] = nextDistance;
                  }
               }
            }

            // Diagonal to (x - 1, y - 1). The target and the two side tiles are tested one at a
            // time, and a single blocked tile refuses the move.
            if (localX > 0 && localY > 0 && (directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0)) {
               if(guard != 417425771) throw new IllegalStateException();

               if ((flags[flagX - 1][flagY] & 0x40240108) == 0) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == (flags[flagX][flagY - 1] & 0x40240102)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     queueX[writeIndex] = currentX - 1;
                     queueY[writeIndex] = currentY - 1;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[localX - 1][localY - 1] = 3;
                     distances[localX - 1][localY - 1] = nextDistance;
                  }
               }
            }

            // Diagonal to (x + 1, y - 1). It needs the target, the side tile (x + 1, y) and the
            // side tile (x, y - 1) all clear.
            if (localX < gridWidth - 1) {
               if(guard != 417425771) throw new IllegalStateException();

               if (localY > 0 && directions[localX + 1][localY - 1] == 0) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == (flags[flagX + 1][flagY - 1] & 0x40240183)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     if ((flags[1 + flagX][flagY] & 0x40240180) == 0 && 0 == (flags[flagX][flagY - 1] & 0x40240102)) {
                        if(guard != 417425771) throw new IllegalStateException();

                        queueX[writeIndex] = 1 + currentX;
                        queueY[writeIndex] = currentY - 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[1 + localX][localY - 1] = 9;
                        distances[1 + localX][localY - 1] = nextDistance;
                     }
                  }
               }
            }

            // Diagonal to (x - 1, y + 1). The target, (x - 1, y) and (x, y + 1) must all pass
            // their masks.
            if (localX > 0) {
               if(guard != 417425771) throw new IllegalStateException();

               if (localY < gridHeight - 1) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == directions[localX - 1][1 + localY] && (0 == (flags[flagX - 1][1 + flagY] & 0x40240138) && (flags[flagX - 1][flagY] & 0x40240108) == 0)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     if (0 == (flags[flagX][flagY + 1] & 0x40240120)) {
                        if(guard != 417425771) throw new IllegalStateException();

                        queueX[writeIndex] = currentX - 1;
                        queueY[writeIndex] = 1 + currentY;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX - 1][localY + 1] = 6;
                        distances[localX - 1][1 + localY] = nextDistance;
                     }
                  }
               }
            }

            // Diagonal to (x + 1, y + 1). Both window bounds are checked together, then the target
            // and its two side tiles.
            if (localX < gridWidth - 1 && localY < gridHeight - 1) {
               if(guard != 417425771) throw new IllegalStateException();

               if (0 == directions[localX + 1][1 + localY]) {
                  if(guard != 417425771) throw new IllegalStateException();

                  if (0 == (flags[1 + flagX][1 + flagY] & 0x402401e0) && 0 == (flags[1 + flagX][flagY] & 0x40240180)) {
                     if(guard != 417425771) throw new IllegalStateException();

                     if (0 == (flags[flagX][flagY + 1] & 0x40240120)) {
                        if(guard != 417425771) throw new IllegalStateException();

                        queueX[writeIndex] = currentX + 1;
                        queueY[writeIndex] = currentY + 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX + 1][1 + localY] = 12;
                        distances[localX + 1][localY + 1] = nextDistance;
                     }
                  }
               }
            }
         }

         // No tile was accepted. The cursor gets the last dequeued tile, which calculateRoute uses
         // as its default end.
         grid.setCursorPos(currentX, currentY, 506654604);
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.ak(" + ')');
      }
   }

   /**
    * Flood for a two-by-two mover whose tile (x, y) is its corner with the lowest coordinates, so
    * it covers x to x + 1 and y to y + 1. Each move tests only the tiles the square would newly
    * cover. The IllegalStateException checks throw when guard is -1895890142 or higher, and every
    * caller passes a lower value.
    */
   final boolean searchSize2(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid, int guard) {
      try {
         int gridWidth = grid.getRowCount(-811041119);
         int gridHeight = grid.getColumnCount(454212031);
         int[][] distances = grid.getDistances(-1218775496);
         int[][] directions = grid.getVisited(1979278840);
         int[] queueX = grid.getQueue((byte)-77);
         int[] queueY = grid.getSteps((byte)0);
         int queueMask = grid.getQueueMask(-426294005);
         int currentX = startX;
         int currentY = startY;
         int centerX = gridWidth >> 1;
         int centerY = gridHeight >> 1;
         int originX = startX - centerX;
         int originY = startY - centerY;
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         int writeIndex = 0;
         int readIndex = 0;
         queueX[writeIndex] = currentX;
         queueY[writeIndex++] = currentY;
         int[][] flags = collisionMap.flags;

         while(readIndex != writeIndex) {
            if(guard >= -1895890142) throw new IllegalStateException();

            currentX = queueX[readIndex];
            currentY = queueY[readIndex];
            readIndex = 1 + readIndex & queueMask;
            int localX = currentX - originX;
            int localY = currentY - originY;
            int flagX = currentX - -270571109 * collisionMap.baseX;
            int flagY = currentY - -883837443 * collisionMap.baseY;
            // Size 2 makes the strategy judge arrival for the whole two-by-two square at the
            // dequeued corner.
            if (strategy.tryMoveWithCost(2, currentX, currentY, collisionMap, 96994654)) {
               if(guard >= -1895890142) throw new IllegalStateException();

               grid.setCursorPos(currentX, currentY, -2145299177);
               return true;
            }

            int nextDistance = distances[localX][localY] + 1;
            // Moving to x - 1 newly covers column x - 1 at rows y and y + 1. Both tiles are
            // tested, each with its own mask.
            if (localX > 0) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (directions[localX - 1][localY] != 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if (0 != (flags[flagX - 1][flagY] & 0x4024010e)) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if (0 != (flags[flagX - 1][flagY + 1] & 0x40240138)) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
               }
            }

            // localX < gridWidth - 2 keeps localX + 2 inside the window. The new column is x + 2,
            // at rows y and y + 1.
            if (localX < gridWidth - 2) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (0 != directions[localX + 1][localY]) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if (0 == (flags[flagX + 2][flagY] & 0x40240183)) {
                  if (0 != (flags[flagX + 2][1 + flagY] & 0x402401e0)) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else {
                     queueX[writeIndex] = currentX + 1;
                     queueY[writeIndex] = currentY;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[1 + localX][localY] = 8;
                     distances[localX + 1][localY] = nextDistance;
                  }
               }
            }

            // Moving to y - 1 tests the new row y - 1 at columns x and x + 1. There is no guard
            // check before the visited test in this branch.
            if (localY > 0) {
               if (directions[localX][localY - 1] != 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if ((flags[flagX][flagY - 1] & 0x4024010e) != 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if ((flags[flagX + 1][flagY - 1] & 0x40240183) != 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = nextDistance;
               }
            }

            // Moving to y + 1 tests row y + 2, the row just past the square's top, at columns x
            // and x + 1.
            if (localY < gridHeight - 2) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (0 != directions[localX][1 + localY]) {
                  if(guard >= -1895890142) throw new IllegalStateException();
               } else if (0 == (flags[flagX][2 + flagY] & 0x40240138)) {
                  if (0 != (flags[1 + flagX][flagY + 2] & 0x402401e0)) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else {
                     queueX[writeIndex] = currentX;
                     queueY[writeIndex] = currentY + 1;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[localX][localY + 1] = 4;
                     distances[localX][localY + 1] = nextDistance;
                  }
               }
            }

            // The diagonal to (x - 1, y - 1) tests the three tiles the shifted square gains: (x -
            // 1, y), (x - 1, y - 1) and (x, y - 1).
            if (localX > 0) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (localY > 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();

                  if (directions[localX - 1][localY - 1] != 0) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else if (0 != (flags[flagX - 1][flagY] & 0x4024013e)) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else if ((flags[flagX - 1][flagY - 1] & 0x4024010e) != 0) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else if (0 != (flags[flagX][flagY - 1] & 0x4024018f)) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else {
                     queueX[writeIndex] = currentX - 1;
                     queueY[writeIndex] = currentY - 1;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[localX - 1][localY - 1] = 3;
                     distances[localX - 1][localY - 1] = nextDistance;
                  }
               }
            }

            // The diagonal to (x + 1, y - 1) gains (x + 1, y - 1), (x + 2, y - 1) and (x + 2, y).
            // All three must pass their masks.
            if (localX < gridWidth - 2) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (localY > 0) {
                  if(guard >= -1895890142) throw new IllegalStateException();

                  if (directions[1 + localX][localY - 1] == 0) {
                     if ((flags[flagX + 1][flagY - 1] & 0x4024018f) != 0) {
                        if(guard >= -1895890142) throw new IllegalStateException();
                     } else if (0 != (flags[flagX + 2][flagY - 1] & 0x40240183)) {
                        if(guard >= -1895890142) throw new IllegalStateException();
                     } else if (0 == (flags[flagX + 2][flagY] & 0x402401e3)) {
                        queueX[writeIndex] = currentX + 1;
                        queueY[writeIndex] = currentY - 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX + 1][localY - 1] = 9;
                        distances[1 + localX][localY - 1] = nextDistance;
                     }
                  }
               }
            }

            // The diagonal to (x - 1, y + 1) gains (x - 1, y + 1), (x - 1, y + 2) and (x, y + 2).
            if (localX > 0) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (localY < gridHeight - 2) {
                  if(guard >= -1895890142) throw new IllegalStateException();

                  if (0 != directions[localX - 1][1 + localY]) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else if (0 != (flags[flagX - 1][flagY + 1] & 0x4024013e)) {
                     if(guard >= -1895890142) throw new IllegalStateException();
                  } else if (0 == (flags[flagX - 1][flagY + 2] & 0x40240138)) {
                     if (0 != (flags[flagX][2 + flagY] & 0x402401f8)) {
                        if(guard >= -1895890142) throw new IllegalStateException();
                     } else {
                        queueX[writeIndex] = currentX - 1;
                        queueY[writeIndex] = currentY + 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX - 1][localY + 1] = 6;
                        distances[localX - 1][1 + localY] = nextDistance;
                     }
                  }
               }
            }

            // The diagonal to (x + 1, y + 1) gains (x + 1, y + 2), (x + 2, y + 2) and (x + 2, y +
            // 1). It is the last move, so each refusal uses continue to go straight to the next
            // dequeue.
            if (localX < gridWidth - 2) {
               if(guard >= -1895890142) throw new IllegalStateException();

               if (localY < gridHeight - 2) {
                  if(guard >= -1895890142) throw new IllegalStateException();

                  if (0 != directions[localX + 1][localY + 1]) {
                     if(guard >= -1895890142) throw new IllegalStateException();

                     continue;
                  }

                  if ((flags[1 + flagX][2 + flagY] & 0x402401f8) != 0) {
                     if(guard >= -1895890142) throw new IllegalStateException();

                     continue;
                  }

                  if (0 != (flags[2 + flagX][2 + flagY] & 0x402401e0)) {
                     if(guard >= -1895890142) throw new IllegalStateException();

                     continue;
                  }

                  if (0 != (flags[flagX + 2][flagY + 1] & 0x402401e3)) {
                     continue;
                  }

                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY + 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX + 1][localY + 1] = 12;
                  distances[1 + localX][1 + localY] = nextDistance;
               }
            }
         }

         // Exhausted queue. The cursor keeps the last dequeued corner for the caller's end-tile
         // logic.
         grid.setCursorPos(currentX, currentY, -821245492);
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.ap(" + ')');
      }
   }

   /**
    * One-tile flood with the same window, circular queue and back-step marks as scanSize1, and no
    * guard checks. Its masks and the multiplier on collisionMap.baseY are its own, so which tiles
    * block follows those values.
    */
   final boolean probeSize1(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(959267963);
      int[][] distances = grid.getDistances(-1018571218);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-101);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(251489571);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      // On an open map the start's eight neighbours all leave the queue at step 1 before any tile
      // at step 2. tryMoveWithCost therefore sees tiles in rising step order.
      while(readIndex != writeIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - -270571109 * collisionMap.baseX;
         int flagY = currentY - collisionMap.baseY * -287507600;
         if (strategy.tryMoveWithCost(1, currentX, currentY, collisionMap, 1163196542)) {
            grid.setCursorPos(currentX, currentY, 330931893);
            return true;
         }

         // Step counts grow by one per ring, so after a ring at step 3 every newly queued tile
         // stores 4.
         int nextDistance = 1 + distances[localX][localY];
         if (localX > 0 && 0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x40240108) == 0) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY] = 2;
            distances[localX - 1][localY] = nextDistance;
         }

         if (localX < gridWidth - 1 && 0 == directions[1 + localX][localY] && 0 == (flags[1 + flagX][flagY] & 0x40240180)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY] = 8;
            distances[1 + localX][localY] = nextDistance;
         }

         if (localY > 0 && (directions[localX][localY - 1] == 0 && 0 == (flags[flagX][flagY - 1] & 0x40240102))) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY - 1] = 1;
            distances[localX][localY - 1] = nextDistance;
         }

         if (localY < gridHeight - 1 && directions[localX][1 + localY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x40240120)) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY + 1] = 4;
            distances[localX][1 + localY] = nextDistance;
         }

         // A diagonal needs the target and both side tiles clear. One blocked side tile is enough
         // to refuse it, even when the target itself is open.
         if (localX > 0 && localY > 0 && (directions[localX - 1][localY - 1] == 0 && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0 && (flags[flagX - 1][flagY] & 0x40240108) == 0 && 0 == (flags[flagX][flagY - 1] & 0x89552a57))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY - 1] = 3;
            distances[localX - 1][localY - 1] = nextDistance;
         }

         if (localX < gridWidth - 1 && (localY > 0 && directions[localX + 1][localY - 1] == 0 && 0 == (flags[flagX + 1][flagY - 1] & 0x3e946b7d) && (flags[1 + flagX][flagY] & 0x40240180) == 0) && 0 == (flags[flagX][flagY - 1] & 0x40240102)) {
            queueX[writeIndex] = 1 + currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY - 1] = 9;
            distances[1 + localX][localY - 1] = nextDistance;
         }

         if (localX > 0 && localY < gridHeight - 1 && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][1 + flagY] & 0x40240138) && ((flags[flagX - 1][flagY] & 0xdb3de970) == 0 && 0 == (flags[flagX][flagY + 1] & 0x40240120))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY + 1] = 6;
            distances[localX - 1][1 + localY] = nextDistance;
         }

         if (localX < gridWidth - 1 && localY < gridHeight - 1 && 0 == directions[localX + 1][1 + localY] && 0 == (flags[1 + flagX][1 + flagY] & 0x402401e0) && (0 == (flags[1 + flagX][flagY] & 0xc5ca1e5f) && 0 == (flags[flagX][flagY + 1] & 0x9e5d6c5e))) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][1 + localY] = 12;
            distances[localX + 1][localY + 1] = nextDistance;
         }
      }

      // Failure leaves the cursor on the last dequeued tile. The distance and direction arrays
      // keep everything the flood reached.
      grid.setCursorPos(currentX, currentY, -900216127);
      return false;
   }

   /**
    * Flood for a square mover of side size anchored at its lowest corner, used for every size
    * except 1 and 2. For each move it tests the new edge the square would cover: the two end tiles
    * with their own masks, then the inner tiles in a loop. The checks throw IllegalStateException
    * unless guard equals -1600755395, which every caller passes.
    */
   final boolean searchSizeN(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid, int guard) {
      try {
         int gridWidth = grid.getRowCount(-811041119);
         int gridHeight = grid.getColumnCount(-952608021);
         int[][] distances = grid.getDistances(-2115040039);
         int[][] directions = grid.getVisited(1979278840);
         int[] queueX = grid.getQueue((byte)-41);
         int[] queueY = grid.getSteps((byte)0);
         int queueMask = grid.getQueueMask(609619485);
         int currentX = startX;
         int currentY = startY;
         int centerX = gridWidth >> 1;
         int centerY = gridHeight >> 1;
         int originX = startX - centerX;
         int originY = startY - centerY;
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         int writeIndex = 0;
         int readIndex = 0;
         queueX[writeIndex] = currentX;
         queueY[writeIndex++] = currentY;
         int[][] flags = collisionMap.flags;

         // The search label lets the last diagonal move jump straight to the next dequeue from
         // inside its inner loop.
         search:
         while(writeIndex != readIndex) {
            if(guard != -1600755395) throw new IllegalStateException();

            currentX = queueX[readIndex];
            currentY = queueY[readIndex];
            readIndex = 1 + readIndex & queueMask;
            int localX = currentX - originX;
            int localY = currentY - originY;
            int flagX = currentX - -270571109 * collisionMap.baseX;
            int flagY = currentY - -883837443 * collisionMap.baseY;
            // Arrival is tested for the whole size-by-size square whose corner is the dequeued
            // tile.
            if (strategy.tryMoveWithCost(size, currentX, currentY, collisionMap, 1652442942)) {
               if(guard != -1600755395) throw new IllegalStateException();

               grid.setCursorPos(currentX, currentY, -976227272);
               return true;
            }

            int nextDistance = distances[localX][localY] + 1;
            // Move to x - 1. The new column is x - 1 for rows y to y + size - 1. The bottom and
            // top tiles are tested first, then rows y + 1 to y + size - 2 in the loop. For size 3
            // the loop checks only row y + 1.
            if (localX > 0) {
               if(guard != -1600755395) throw new IllegalStateException();

               if (0 != directions[localX - 1][localY]) {
                  if(guard != -1600755395) throw new IllegalStateException();
               } else if ((flags[flagX - 1][flagY] & 0x4024010e) != 0) {
                  if(guard != -1600755395) throw new IllegalStateException();
               } else if (0 == (flags[flagX - 1][size + flagY - 1] & 0x40240138)) {
                  int step = 1;

                  while(true) {
                     // The move is accepted once every inner row has passed. When size - 1 is 1 or
                     // less the loop body never runs, and the two end tests decide alone.
                     if (step >= size - 1) {
                        queueX[writeIndex] = currentX - 1;
                        queueY[writeIndex] = currentY;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX - 1][localY] = 2;
                        distances[localX - 1][localY] = nextDistance;
                        break;
                     }

                     if(guard != -1600755395) throw new IllegalStateException();

                     if ((flags[flagX - 1][flagY + step] & 0x4024013e) != 0) {
                        if(guard != -1600755395) throw new IllegalStateException();

                        break;
                     }

                     ++step;
                  }
               } else {
                  if(guard != -1600755395) throw new IllegalStateException();
               }
            }

            // Move to x + 1. The new column is x + size, and localX < gridWidth - size keeps the
            // square inside the window. For size 3 the tests run on rows y and y + 2, then y + 1.
            if (localX < gridWidth - size) {
               if(guard != -1600755395) throw new IllegalStateException();

               if (0 != directions[localX + 1][localY]) {
                  if(guard != -1600755395) throw new IllegalStateException();
               } else if (0 == (flags[size + flagX][flagY] & 0x40240183)) {
                  if ((flags[flagX + size][flagY + size - 1] & 0x402401e0) == 0) {
                     int step = 1;

                     while(true) {
                        if (step >= size - 1) {
                           queueX[writeIndex] = currentX + 1;
                           queueY[writeIndex] = currentY;
                           writeIndex = writeIndex + 1 & queueMask;
                           directions[localX + 1][localY] = 8;
                           distances[localX + 1][localY] = nextDistance;
                           break;
                        }

                        if ((flags[flagX + size][step + flagY] & 0x402401e3) != 0) {
                           if(guard != -1600755395) throw new IllegalStateException();

                           break;
                        }

                        ++step;
                     }
                  } else {
                     if(guard != -1600755395) throw new IllegalStateException();
                  }
               }
            }

            // Move to y - 1. The new row is y - 1 across columns x to x + size - 1: first the
            // ends, then the inner columns x + 1 to x + size - 2.
            if (localY > 0) {
               if(guard != -1600755395) throw new IllegalStateException();

               if (0 != directions[localX][localY - 1]) {
                  if(guard != -1600755395) throw new IllegalStateException();
               } else if (0 == (flags[flagX][flagY - 1] & 0x4024010e)) {
                  if (0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183)) {
                     int step = 1;

                     while(true) {
                        if (step >= size - 1) {
                           queueX[writeIndex] = currentX;
                           queueY[writeIndex] = currentY - 1;
                           writeIndex = writeIndex + 1 & queueMask;
                           directions[localX][localY - 1] = 1;
                           distances[localX][localY - 1] = nextDistance;
                           break;
                        }

                        if(guard != -1600755395) throw new IllegalStateException();

                        if (0 != (flags[flagX + step][flagY - 1] & 0x4024018f)) {
                           break;
                        }

                        ++step;
                     }
                  } else {
                     if(guard != -1600755395) throw new IllegalStateException();
                  }
               }
            }

            // The north label lets a blocked inner tile abandon the y + 1 move with a break while
            // the other moves are still tried. The new row tested is y + size.
            north: {
               if (localY < gridHeight - size) {
                  if(guard != -1600755395) throw new IllegalStateException();

                  if (0 == directions[localX][localY + 1]) {
                     if (0 != (flags[flagX][size + flagY] & 0x40240138)) {
                        if(guard != -1600755395) throw new IllegalStateException();
                     } else if ((flags[flagX + size - 1][size + flagY] & 0x402401e0) == 0) {
                        for(int step = 1; step < size - 1; ++step) {
                           if (0 != (flags[flagX + step][flagY + size] & 0x402401f8)) {
                              break north;
                           }
                        }

                        queueX[writeIndex] = currentX;
                        queueY[writeIndex] = currentY + 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX][1 + localY] = 4;
                        distances[localX][localY + 1] = nextDistance;
                     } else {
                        if(guard != -1600755395) throw new IllegalStateException();
                     }
                  }
               }
            }

            // Diagonal to (x - 1, y - 1). After the corner tile, step k checks (x - 1, y - 1 + k)
            // on the new column and (x - 1 + k, y - 1) on the new row, for k = 1 to size - 1.
            southWest: {
               if (localX > 0) {
                  if(guard != -1600755395) throw new IllegalStateException();

                  if (localY > 0) {
                     if(guard != -1600755395) throw new IllegalStateException();

                     if (0 != directions[localX - 1][localY - 1]) {
                        if(guard != -1600755395) throw new IllegalStateException();
                     } else if (0 == (flags[flagX - 1][flagY - 1] & 0x4024010e)) {
                        for(int step = 1; step < size; ++step) {
                           if(guard != -1600755395) throw new IllegalStateException();

                           if (0 != (flags[flagX - 1][flagY - 1 + step] & 0x4024013e)) {
                              if(guard != -1600755395) throw new IllegalStateException();

                              break southWest;
                           }

                           if (0 != (flags[flagX - 1 + step][flagY - 1] & 0x4024018f)) {
                              if(guard != -1600755395) throw new IllegalStateException();

                              break southWest;
                           }
                        }

                        queueX[writeIndex] = currentX - 1;
                        queueY[writeIndex] = currentY - 1;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX - 1][localY - 1] = 3;
                        distances[localX - 1][localY - 1] = nextDistance;
                     } else {
                        if(guard != -1600755395) throw new IllegalStateException();
                     }
                  }
               }
            }

            // Diagonal to (x + 1, y - 1). It checks the corner (x + size, y - 1), then column x +
            // size at rows y to y + size - 2 and row y - 1 at columns x + 1 to x + size - 1. This
            // loop runs to size, not size - 1, because a diagonal adds a full edge on each side.
            if (localX < gridWidth - size) {
               if(guard != -1600755395) throw new IllegalStateException();

               if (localY > 0) {
                  if (directions[1 + localX][localY - 1] != 0) {
                     if(guard != -1600755395) throw new IllegalStateException();
                  } else if ((flags[size + flagX][flagY - 1] & 0x40240183) == 0) {
                     int step = 1;

                     while(true) {
                        if (step >= size) {
                           queueX[writeIndex] = currentX + 1;
                           queueY[writeIndex] = currentY - 1;
                           writeIndex = writeIndex + 1 & queueMask;
                           directions[1 + localX][localY - 1] = 9;
                           distances[1 + localX][localY - 1] = nextDistance;
                           break;
                        }

                        if(guard != -1600755395) throw new IllegalStateException();

                        if (0 != (flags[size + flagX][step + (flagY - 1)] & 0x402401e3)) {
                           if(guard != -1600755395) throw new IllegalStateException();

                           break;
                        }

                        if ((flags[flagX + step][flagY - 1] & 0x4024018f) != 0) {
                           if(guard != -1600755395) throw new IllegalStateException();

                           break;
                        }

                        ++step;
                     }
                  } else {
                     if(guard != -1600755395) throw new IllegalStateException();
                  }
               }
            }

            // Diagonal to (x - 1, y + 1). It checks the corner (x - 1, y + size), then column x -
            // 1 at rows y + 1 to y + size - 1 and row y + size at columns x to x + size - 2.
            northWest: {
               if (localX > 0) {
                  if(guard != -1600755395) throw new IllegalStateException();

                  if (localY < gridHeight - size) {
                     if(guard != -1600755395) throw new IllegalStateException();

                     if (directions[localX - 1][1 + localY] != 0) {
                        if(guard != -1600755395) throw new IllegalStateException();
                     } else if ((flags[flagX - 1][size + flagY] & 0x40240138) == 0) {
                        for(int step = 1; step < size; ++step) {
                           if (0 != (flags[flagX - 1][flagY + step] & 0x4024013e)) {
                              if(guard != -1600755395) throw new IllegalStateException();

                              break northWest;
                           }

                           if (0 != (flags[step + (flagX - 1)][flagY + size] & 0x402401f8)) {
                              if(guard != -1600755395) throw new IllegalStateException();

                              break northWest;
                           }
                        }

                        queueX[writeIndex] = currentX - 1;
                        queueY[writeIndex] = 1 + currentY;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[localX - 1][1 + localY] = 6;
                        distances[localX - 1][localY + 1] = nextDistance;
                     } else {
                        if(guard != -1600755395) throw new IllegalStateException();
                     }
                  }
               }
            }

            // Diagonal to (x + 1, y + 1). It checks the corner (x + size, y + size) first, then
            // row y + size and column x + size for k = 1 to size - 1. A blocked tile jumps to the
            // next dequeue with continue search, since no move follows.
            if (localX < gridWidth - size) {
               if(guard != -1600755395) throw new IllegalStateException();

               if (localY < gridHeight - size) {
                  if(guard != -1600755395) throw new IllegalStateException();

                  if (0 != directions[1 + localX][1 + localY]) {
                     if(guard != -1600755395) throw new IllegalStateException();

                     continue;
                  }

                  if ((flags[flagX + size][flagY + size] & 0x402401e0) != 0) {
                     if(guard != -1600755395) throw new IllegalStateException();

                     continue;
                  }

                  for(int step = 1; step < size; ++step) {
                     if (0 != (flags[step + flagX][size + flagY] & 0x402401f8)) {
                        if(guard != -1600755395) throw new IllegalStateException();

                        continue search;
                     }

                     if (0 != (flags[flagX + size][flagY + step] & 0x402401e3)) {
                        if(guard != -1600755395) throw new IllegalStateException();

                        continue search;
                     }
                  }

                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = 1 + currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY + 1] = 12;
                  distances[1 + localX][localY + 1] = nextDistance;
               }
            }
         }

         // Failure. The cursor holds the last corner dequeued and the grid keeps every cell the
         // square reached.
         grid.setCursorPos(currentX, currentY, -155001366);
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.an(" + ')');
      }
   }

   /**
    * Flood for a size-by-size mover with the edge tests of searchSizeN written as single
    * conditions and no guard checks. Its masks and the multipliers on collisionMap.baseX and baseY
    * are its own, so blocking and flag lookup follow those values.
    */
   final boolean probeSizeN(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(152048630);
      int[][] distances = grid.getDistances(-1076466464);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-104);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(1182527010);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      search:
      while(writeIndex != readIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - 299664346 * collisionMap.baseX;
         int flagY = currentY - -52890272 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(size, currentX, currentY, collisionMap, -938982632)) {
            grid.setCursorPos(currentX, currentY, -323077809);
            return true;
         }

         int nextDistance = distances[localX][localY] + 1;
         // && short-circuits, so the inner-row loop for the x - 1 move runs only after the visited
         // test and both end tiles have passed.
         if (localX > 0 && (0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x778e3c57) == 0 && 0 == (flags[flagX - 1][size + flagY - 1] & 0x40240138))) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX - 1][flagY + step] & 0x4024013e) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && (0 == (flags[size + flagX][flagY] & 0x647f8976) && (flags[flagX + size][flagY + size - 1] & 0x402401e0) == 0)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX + 1][localY] = 8;
                  distances[localX + 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX + size][step + flagY] & 0x8f7a724c) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localY > 0 && 0 == directions[localX][localY - 1] && (0 == (flags[flagX][flagY - 1] & 0x4024010e) && 0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183))) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localY < gridHeight - size && 0 == directions[localX][localY + 1] && 0 == (flags[flagX][size + flagY] & 0x4575eeb0) && (flags[flagX + size - 1][size + flagY] & 0x6817266f) == 0) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY + 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][1 + localY] = 4;
                  distances[localX][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         // The diagonal loop tests both new edges in one condition with ||. The first blocked tile
         // ends the loop with no enqueue, and only running past size - 1 queues the move.
         if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x4024010e)) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY - 1] = 3;
                  distances[localX - 1][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY - 1 + step] & 0xb479c8fa) || 0 != (flags[flagX - 1 + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[size + flagX][flagY - 1] & 0x40240183) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY - 1] = 9;
                  distances[1 + localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[size + flagX][step + (flagY - 1)] & 0x5af7ef25) || (flags[flagX + step][flagY - 1] & 0x2f5fd9ec) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && localY < gridHeight - size && directions[localX - 1][1 + localY] == 0 && (flags[flagX - 1][size + flagY] & 0x40240138) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = 1 + currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][1 + localY] = 6;
                  distances[localX - 1][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY + step] & 0x4024013e) || 0 != (flags[step + (flagX - 1)][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         // The last move's inner loop uses continue search on a blocked tile. The enqueue below is
         // reached only when every edge tile is clear.
         if (localX < gridWidth - size && localY < gridHeight - size && 0 == directions[1 + localX][1 + localY] && (flags[flagX + size][flagY + size] & 0x402401e0) == 0) {
            for(int step = 1; step < size; ++step) {
               if (0 != (flags[step + flagX][size + flagY] & 0x402401f8) || 0 != (flags[flagX + size][flagY + step] & 0x402401e3)) {
                  continue search;
               }
            }

            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY + 1] = 12;
            distances[1 + localX][localY + 1] = nextDistance;
         }
      }

      // The queue emptied without arrival, so the cursor records the last dequeued corner.
      grid.setCursorPos(currentX, currentY, -529509261);
      return false;
   }

   /**
    * Flood for a size-by-size mover with the same edge layout as searchSizeN: two end tiles, then
    * inner tiles for straight moves, and both new edges for diagonals. It has no guard checks and
    * no exception wrapping.
    */
   final boolean scanSizeN(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-1409864983);
      int[][] distances = grid.getDistances(-2024484277);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-22);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(951235075);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      // Because the origin centres the start, edge moves hit the window limit. For size 3, a
      // corner at column gridWidth - 3 cannot move to x + 1 even on an open map, since localX <
      // gridWidth - size fails.
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      search:
      while(writeIndex != readIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - -270571109 * collisionMap.baseX;
         int flagY = currentY - -883837443 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(size, currentX, currentY, collisionMap, 127572863)) {
            grid.setCursorPos(currentX, currentY, -224329405);
            return true;
         }

         // Every move below stores nextDistance. A tile is never revisited, so its first step
         // count stays final.
         int nextDistance = distances[localX][localY] + 1;
         if (localX > 0 && 0 == directions[localX - 1][localY] && ((flags[flagX - 1][flagY] & 0x4024010e) == 0 && 0 == (flags[flagX - 1][size + flagY - 1] & 0x40240138))) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX - 1][flagY + step] & 0x4024013e) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && 0 == (flags[size + flagX][flagY] & 0x40240183) && (flags[flagX + size][flagY + size - 1] & 0x402401e0) == 0) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX + 1][localY] = 8;
                  distances[localX + 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX + size][step + flagY] & 0x402401e3) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localY > 0 && 0 == directions[localX][localY - 1] && (0 == (flags[flagX][flagY - 1] & 0x4024010e) && 0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183))) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localY < gridHeight - size && (0 == directions[localX][localY + 1] && 0 == (flags[flagX][size + flagY] & 0x40240138) && (flags[flagX + size - 1][size + flagY] & 0x402401e0) == 0)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY + 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][1 + localY] = 4;
                  distances[localX][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && (localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x4024010e))) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY - 1] = 3;
                  distances[localX - 1][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY - 1 + step] & 0x4024013e) || 0 != (flags[flagX - 1 + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[size + flagX][flagY - 1] & 0x40240183) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY - 1] = 9;
                  distances[1 + localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[size + flagX][step + (flagY - 1)] & 0x402401e3) || (flags[flagX + step][flagY - 1] & 0x4024018f) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && localY < gridHeight - size && directions[localX - 1][1 + localY] == 0 && (flags[flagX - 1][size + flagY] & 0x40240138) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = 1 + currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][1 + localY] = 6;
                  distances[localX - 1][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY + step] & 0x4024013e) || 0 != (flags[step + (flagX - 1)][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         // Diagonal to (x + 1, y + 1). It needs the far corner clear, then row y + size and column
         // x + size for k = 1 to size - 1.
         if (localX < gridWidth - size && localY < gridHeight - size && 0 == directions[1 + localX][1 + localY] && (flags[flagX + size][flagY + size] & 0x402401e0) == 0) {
            for(int step = 1; step < size; ++step) {
               if (0 != (flags[step + flagX][size + flagY] & 0x402401f8) || 0 != (flags[flagX + size][flagY + step] & 0x402401e3)) {
                  continue search;
               }
            }

            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY + 1] = 12;
            distances[1 + localX][localY + 1] = nextDistance;
         }
      }

      // No arrival. The cursor is left on the last dequeued corner.
      grid.setCursorPos(currentX, currentY, 601271844);
      return false;
   }

   /**
    * Replaces searchStates with a new one-element array holding a fresh SearchGrid. Its width and
    * height come from BufferSize.SIZE_32's fields, each scaled by a constant. Any previous grid
    * and its marks are dropped, and the public route methods work only after a setup like this.
    */
   public void initBuffers() {
      byte index = 0;
      // index is 0, so the array has exactly one slot, the slot every public route method reads.
      this.searchStates = new SearchGrid[1 + index];
      BufferSize size = BufferSize.SIZE_32;
      this.searchStates[index] = new SearchGrid(-1921123689 * size.width, size.height * -120925093);
   }

   /**
    * Builds the same single-slot array and SearchGrid as initBuffers. Calling it between routes
    * discards the old grid.
    */
   public void rebuildBuffers() {
      byte index = 0;
      this.searchStates = new SearchGrid[1 + index];
      BufferSize size = BufferSize.SIZE_32;
      this.searchStates[index] = new SearchGrid(-1921123689 * size.width, size.height * -120925093);
   }

   /**
    * Single-slot setup like initBuffers, but the width is scaled by a constant of its own. The
    * resulting grid size follows that product.
    */
   public void resetBuffers() {
      byte index = 0;
      this.searchStates = new SearchGrid[1 + index];
      BufferSize size = BufferSize.SIZE_32;
      this.searchStates[index] = new SearchGrid(-1258399996 * size.width, size.height * -120925093);
   }

   /**
    * Flood for a two-by-two mover anchored at its lowest corner, with the same edge tests as
    * searchSize2 written as single conditions and no guard checks.
    */
   final boolean scanSize2(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-471394220);
      int[][] distances = grid.getDistances(-1165952532);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-108);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(1039351008);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      while(readIndex != writeIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - -270571109 * collisionMap.baseX;
         int flagY = currentY - -883837443 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(2, currentX, currentY, collisionMap, 180222974)) {
            grid.setCursorPos(currentX, currentY, -1202671665);
            return true;
         }

         int nextDistance = distances[localX][localY] + 1;
         // Move to x - 1. Both tiles of the new column x - 1 (rows y and y + 1) must be clear. The
         // bound localX > 0 keeps the target inside the window.
         if (localX > 0 && directions[localX - 1][localY] == 0 && (0 == (flags[flagX - 1][flagY] & 0x4024010e) && 0 == (flags[flagX - 1][flagY + 1] & 0x40240138))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY] = 2;
            distances[localX - 1][localY] = nextDistance;
         }

         if (localX < gridWidth - 2 && 0 == directions[localX + 1][localY] && 0 == (flags[flagX + 2][flagY] & 0x40240183) && 0 == (flags[flagX + 2][1 + flagY] & 0x402401e0)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY] = 8;
            distances[localX + 1][localY] = nextDistance;
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (flags[flagX][flagY - 1] & 0x4024010e) == 0 && (flags[flagX + 1][flagY - 1] & 0x40240183) == 0) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY - 1] = 1;
            distances[localX][localY - 1] = nextDistance;
         }

         if (localY < gridHeight - 2 && 0 == directions[localX][1 + localY] && 0 == (flags[flagX][2 + flagY] & 0x40240138) && 0 == (flags[1 + flagX][flagY + 2] & 0x402401e0)) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY + 1] = 4;
            distances[localX][localY + 1] = nextDistance;
         }

         // Diagonal to (x - 1, y - 1). Three tiles must pass, (x - 1, y), (x - 1, y - 1) and (x, y
         // - 1), each with its own mask.
         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0x4024013e) && (flags[flagX - 1][flagY - 1] & 0x4024010e) == 0 && 0 == (flags[flagX][flagY - 1] & 0x4024018f)) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY - 1] = 3;
            distances[localX - 1][localY - 1] = nextDistance;
         }

         if (localX < gridWidth - 2 && localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[flagX + 1][flagY - 1] & 0x4024018f) == 0 && 0 == (flags[flagX + 2][flagY - 1] & 0x40240183) && 0 == (flags[flagX + 2][flagY] & 0x402401e3)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][localY - 1] = 9;
            distances[1 + localX][localY - 1] = nextDistance;
         }

         if (localX > 0 && localY < gridHeight - 2 && (0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + 1] & 0x4024013e) && 0 == (flags[flagX - 1][flagY + 2] & 0x40240138) && 0 == (flags[flagX][2 + flagY] & 0x402401f8))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY + 1] = 6;
            distances[localX - 1][1 + localY] = nextDistance;
         }

         if (localX < gridWidth - 2 && localY < gridHeight - 2 && 0 == directions[localX + 1][localY + 1] && (flags[1 + flagX][2 + flagY] & 0x402401f8) == 0 && 0 == (flags[2 + flagX][2 + flagY] & 0x402401e0) && 0 == (flags[flagX + 2][flagY + 1] & 0x402401e3)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][localY + 1] = 12;
            distances[1 + localX][1 + localY] = nextDistance;
         }
      }

      // No arrival. The cursor holds the last two-by-two corner dequeued.
      grid.setCursorPos(currentX, currentY, -1358247726);
      return false;
   }

   /**
    * Two-by-two flood with the same tile layout as scanSize2 and no guard checks. Its masks and
    * the multiplier on collisionMap.baseX are its own, so blocking follows those values.
    */
   final boolean probeSize2(int startX, int startY, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-1795959250);
      int[][] distances = grid.getDistances(-863763041);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-114);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(-379527532);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      while(readIndex != writeIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         // flagX is derived with this method's own multiplier on collisionMap.baseX. It must land
         // inside collisionMap.flags for every neighbour read below.
         int flagX = currentX - 1762794261 * collisionMap.baseX;
         int flagY = currentY - -883837443 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(2, currentX, currentY, collisionMap, -475178326)) {
            grid.setCursorPos(currentX, currentY, -1390992556);
            return true;
         }

         int nextDistance = distances[localX][localY] + 1;
         // Move to x - 1. It tests column x - 1 at rows y and y + 1 with this method's masks
         // before queueing.
         if (localX > 0 && directions[localX - 1][localY] == 0 && (0 == (flags[flagX - 1][flagY] & 0x79dbdf84) && 0 == (flags[flagX - 1][flagY + 1] & 0xc192e1bc))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY] = 2;
            distances[localX - 1][localY] = nextDistance;
         }

         if (localX < gridWidth - 2 && 0 == directions[localX + 1][localY] && (0 == (flags[flagX + 2][flagY] & 0x40240183) && 0 == (flags[flagX + 2][1 + flagY] & 0x402401e0))) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY] = 8;
            distances[localX + 1][localY] = nextDistance;
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (flags[flagX][flagY - 1] & 0x4024010e) == 0 && (flags[flagX + 1][flagY - 1] & 0xe72c9b19) == 0) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY - 1] = 1;
            distances[localX][localY - 1] = nextDistance;
         }

         if (localY < gridHeight - 2 && 0 == directions[localX][1 + localY] && 0 == (flags[flagX][2 + flagY] & 0x40240138) && 0 == (flags[1 + flagX][flagY + 2] & 0x402401e0)) {
            queueX[writeIndex] = currentX;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX][localY + 1] = 4;
            distances[localX][localY + 1] = nextDistance;
         }

         if (localX > 0 && localY > 0 && (directions[localX - 1][localY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0xef6a4f56)) && (flags[flagX - 1][flagY - 1] & 0xd266cd) == 0 && 0 == (flags[flagX][flagY - 1] & 0x7d316554)) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY - 1] = 3;
            distances[localX - 1][localY - 1] = nextDistance;
         }

         if (localX < gridWidth - 2 && localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[flagX + 1][flagY - 1] & 0x9090a714) == 0 && 0 == (flags[flagX + 2][flagY - 1] & 0x7a9f44d) && 0 == (flags[flagX + 2][flagY] & 0xa1435086)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY - 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][localY - 1] = 9;
            distances[1 + localX][localY - 1] = nextDistance;
         }

         if (localX > 0 && localY < gridHeight - 2 && 0 == directions[localX - 1][1 + localY] && 0 == (flags[flagX - 1][flagY + 1] & 0x4024013e) && (0 == (flags[flagX - 1][flagY + 2] & 0x40240138) && 0 == (flags[flagX][2 + flagY] & 0x45d68813))) {
            queueX[writeIndex] = currentX - 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX - 1][localY + 1] = 6;
            distances[localX - 1][1 + localY] = nextDistance;
         }

         if (localX < gridWidth - 2 && localY < gridHeight - 2 && 0 == directions[localX + 1][localY + 1] && (flags[1 + flagX][2 + flagY] & 0x402401f8) == 0 && 0 == (flags[2 + flagX][2 + flagY] & 0x402401e0) && 0 == (flags[flagX + 2][flagY + 1] & 0xf161287d)) {
            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = currentY + 1;
            writeIndex = writeIndex + 1 & queueMask;
            directions[localX + 1][localY + 1] = 12;
            distances[1 + localX][1 + localY] = nextDistance;
         }
      }

      // Failure. The cursor records the last corner dequeued.
      grid.setCursorPos(currentX, currentY, -1104819684);
      return false;
   }

   /**
    * Flood for a size-by-size mover with the same edge checks and masks as scanSizeN and no guard
    * checks. It returns true with the cursor on the first corner the strategy accepts.
    */
   final boolean traceSizeN(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-324690254);
      int[][] distances = grid.getDistances(-1241379396);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-39);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(1713277673);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      search:
      while(writeIndex != readIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - -270571109 * collisionMap.baseX;
         int flagY = currentY - -883837443 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(size, currentX, currentY, collisionMap, 694700784)) {
            grid.setCursorPos(currentX, currentY, -1298420638);
            return true;
         }

         // Step counts here feed calculateRoute's tie-break when a caller uses this grid for the
         // fallback scan. A straight run of four moves leaves 4 at its last cell.
         int nextDistance = distances[localX][localY] + 1;
         if (localX > 0 && (0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0x4024010e) == 0) && 0 == (flags[flagX - 1][size + flagY - 1] & 0x40240138)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX - 1][flagY + step] & 0x4024013e) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && 0 == (flags[size + flagX][flagY] & 0x40240183) && (flags[flagX + size][flagY + size - 1] & 0x402401e0) == 0) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX + 1][localY] = 8;
                  distances[localX + 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX + size][step + flagY] & 0x402401e3) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localY > 0 && 0 == directions[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x4024010e) && 0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localY < gridHeight - size && 0 == directions[localX][localY + 1] && 0 == (flags[flagX][size + flagY] & 0x40240138) && (flags[flagX + size - 1][size + flagY] & 0x402401e0) == 0) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY + 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][1 + localY] = 4;
                  distances[localX][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         // Diagonal to (x - 1, y - 1). After the corner, the loop walks both new edges together,
         // and step reaching size means all 2 * (size - 1) edge tiles were clear.
         if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x4024010e)) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY - 1] = 3;
                  distances[localX - 1][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY - 1 + step] & 0x4024013e) || 0 != (flags[flagX - 1 + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[size + flagX][flagY - 1] & 0x40240183) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY - 1] = 9;
                  distances[1 + localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[size + flagX][step + (flagY - 1)] & 0x402401e3) || (flags[flagX + step][flagY - 1] & 0x4024018f) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && localY < gridHeight - size && directions[localX - 1][1 + localY] == 0 && (flags[flagX - 1][size + flagY] & 0x40240138) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = 1 + currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][1 + localY] = 6;
                  distances[localX - 1][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY + step] & 0x4024013e) || 0 != (flags[step + (flagX - 1)][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && localY < gridHeight - size && 0 == directions[1 + localX][1 + localY] && (flags[flagX + size][flagY + size] & 0x402401e0) == 0) {
            for(int step = 1; step < size; ++step) {
               if (0 != (flags[step + flagX][size + flagY] & 0x402401f8) || 0 != (flags[flagX + size][flagY + step] & 0x402401e3)) {
                  continue search;
               }
            }

            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY + 1] = 12;
            distances[1 + localX][localY + 1] = nextDistance;
         }
      }

      // Exhausted queue. The cursor keeps the last corner dequeued.
      grid.setCursorPos(currentX, currentY, 128145451);
      return false;
   }

   /**
    * Flood for a size-by-size mover with the edge layout of scanSizeN. Its start marker, several
    * masks and the multiplier on collisionMap.baseX are its own, so visiting and blocking follow
    * those values.
    */
   final boolean walkSizeN(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, SearchGrid grid) {
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(374022207);
      int[][] distances = grid.getDistances(-1284161611);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-78);
      int[] queueY = grid.getSteps((byte)0);
      int queueMask = grid.getQueueMask(135036172);
      int currentX = startX;
      int currentY = startY;
      int centerX = gridWidth >> 1;
      int centerY = gridHeight >> 1;
      int originX = startX - centerX;
      int originY = startY - centerY;
      // Marks the start with a large nonzero value. Any nonzero mark stops the start from being
      // queued again.
      directions[centerX][centerY] = 2033873874;
      distances[centerX][centerY] = 0;
      int writeIndex = 0;
      int readIndex = 0;
      queueX[writeIndex] = currentX;
      queueY[writeIndex++] = currentY;
      int[][] flags = collisionMap.flags;

      search:
      while(writeIndex != readIndex) {
         currentX = queueX[readIndex];
         currentY = queueY[readIndex];
         readIndex = 1 + readIndex & queueMask;
         int localX = currentX - originX;
         int localY = currentY - originY;
         int flagX = currentX - 616277396 * collisionMap.baseX;
         int flagY = currentY - -883837443 * collisionMap.baseY;
         if (strategy.tryMoveWithCost(size, currentX, currentY, collisionMap, -1992852839)) {
            grid.setCursorPos(currentX, currentY, -1600064161);
            return true;
         }

         int nextDistance = distances[localX][localY] + 1;
         if (localX > 0 && 0 == directions[localX - 1][localY] && (flags[flagX - 1][flagY] & 0xae9ae88e) == 0 && 0 == (flags[flagX - 1][size + flagY - 1] & 0xe693b176)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY] = 2;
                  distances[localX - 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX - 1][flagY + step] & 0x4024013e) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && 0 == directions[localX + 1][localY] && 0 == (flags[size + flagX][flagY] & 0x40240183) && (flags[flagX + size][flagY + size - 1] & 0x402401e0) == 0) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX + 1][localY] = 8;
                  distances[localX + 1][localY] = nextDistance;
                  break;
               }

               if ((flags[flagX + size][step + flagY] & 0x402401e3) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localY > 0 && 0 == directions[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x4024010e) && 0 == (flags[size + flagX - 1][flagY - 1] & 0x40240183)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localY < gridHeight - size && 0 == directions[localX][localY + 1] && (0 == (flags[flagX][size + flagY] & 0x4d6c1e65) && (flags[flagX + size - 1][size + flagY] & 0x78b5fd97) == 0)) {
            int step = 1;

            while(true) {
               if (step >= size - 1) {
                  queueX[writeIndex] = currentX;
                  queueY[writeIndex] = currentY + 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX][1 + localY] = 4;
                  distances[localX][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX + step][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x4024010e)) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][localY - 1] = 3;
                  distances[localX - 1][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY - 1 + step] & 0xe579be93) || 0 != (flags[flagX - 1 + step][flagY - 1] & 0x4024018f)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && (localY > 0 && directions[1 + localX][localY - 1] == 0 && (flags[size + flagX][flagY - 1] & 0x40240183) == 0)) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX + 1;
                  queueY[writeIndex] = currentY - 1;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[1 + localX][localY - 1] = 9;
                  distances[1 + localX][localY - 1] = nextDistance;
                  break;
               }

               if (0 != (flags[size + flagX][step + (flagY - 1)] & 0x7e94c517) || (flags[flagX + step][flagY - 1] & 0x4024018f) != 0) {
                  break;
               }

               ++step;
            }
         }

         if (localX > 0 && localY < gridHeight - size && directions[localX - 1][1 + localY] == 0 && (flags[flagX - 1][size + flagY] & 0x40240138) == 0) {
            int step = 1;

            while(true) {
               if (step >= size) {
                  queueX[writeIndex] = currentX - 1;
                  queueY[writeIndex] = 1 + currentY;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[localX - 1][1 + localY] = 6;
                  distances[localX - 1][localY + 1] = nextDistance;
                  break;
               }

               if (0 != (flags[flagX - 1][flagY + step] & 0xe847f4d1) || 0 != (flags[step + (flagX - 1)][flagY + size] & 0x402401f8)) {
                  break;
               }

               ++step;
            }
         }

         if (localX < gridWidth - size && localY < gridHeight - size && 0 == directions[1 + localX][1 + localY] && (flags[flagX + size][flagY + size] & 0x3681be95) == 0) {
            for(int step = 1; step < size; ++step) {
               if (0 != (flags[step + flagX][size + flagY] & 0x402401f8) || 0 != (flags[flagX + size][flagY + step] & 0x82942e13)) {
                  continue search;
               }
            }

            queueX[writeIndex] = currentX + 1;
            queueY[writeIndex] = 1 + currentY;
            writeIndex = writeIndex + 1 & queueMask;
            directions[1 + localX][localY + 1] = 12;
            distances[1 + localX][localY + 1] = nextDistance;
         }
      }

      grid.setCursorPos(currentX, currentY, -1481885381);
      return false;
   }

   /**
    * Same single-slot SearchGrid setup as initBuffers. It must run before the public route
    * methods, which read searchStates[0].
    */
   public void setupBuffers() {
      byte index = 0;
      this.searchStates = new SearchGrid[1 + index];
      BufferSize size = BufferSize.SIZE_32;
      this.searchStates[index] = new SearchGrid(-1921123689 * size.width, size.height * -120925093);
   }

   /**
    * Entry point to calculateRoute on the shared grid with guard byte -71. That value is negative,
    * so its guard checks stay silent.
    */
   public int computeRoute(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY) {
      return this.calculateRoute(startX, startY, size, strategy, collisionMap, approximate, bufferX, bufferY, this.searchStates[0], (byte)-71);
   }

   /**
    * Same as computeRoute with guard byte -43. The result follows calculateRoute's -1 / 0 / count
    * convention.
    */
   public int resolveRoute(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY) {
      return this.calculateRoute(startX, startY, size, strategy, collisionMap, approximate, bufferX, bufferY, this.searchStates[0], (byte)-43);
   }

   /**
    * Same as computeRoute with guard byte -54. It uses the shared grid, so it must not overlap
    * with another route call.
    */
   public int planRoute(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY) {
      return this.calculateRoute(startX, startY, size, strategy, collisionMap, approximate, bufferX, bufferY, this.searchStates[0], (byte)-54);
   }

   /**
    * Same steps as calculateRoute, but on a grid the caller supplies and without guard checks or
    * exception wrapping, so a RuntimeException escapes unchanged. The steps are: reset, flood by
    * size, optional fallback scan, path walk. The fallback's starting best values and the
    * multipliers on the strategy fields are its own, and the end tile it picks follows those
    * values.
    */
   int calculateRouteUnchecked(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY, SearchGrid grid) {
      grid.resetGrid((byte)35);
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(-1156202761);
      int[][] distances = grid.getDistances(-1177108296);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-65);
      int[] queueY = grid.getSteps((byte)0);
      boolean found;
      if (1 == size) {
         found = this.searchSize1(startX, startY, strategy, collisionMap, grid, 417425771);
      } else if (size == 2) {
         // The guard passed here is below -1895890142, so searchSize2's checks do not throw.
         found = this.searchSize2(startX, startY, strategy, collisionMap, grid, -2083727568);
      } else {
         found = this.searchSizeN(startX, startY, size, strategy, collisionMap, grid, -1600755395);
      }

      int originX = startX - (gridWidth >> 1);
      int originY = startY - (gridHeight >> 1);
      int endX = grid.getCursorXIndexed(934302203);
      int endY = grid.getCursorY(433816875);
      if (!found) {
         if (!approximate) {
            return -1;
         }

         int bestDistance = -800118219;
         int bestCost = -789951794;
         int radius = 10;
         int destX = -2113631593 * strategy.routeFlags;
         int destY = -2088073837 * strategy.routeY;
         int destWidth = strategy.routePlane * -1036403129;
         int destHeight = strategy.routeX * -931945605;

         for(int x = destX - radius; x <= radius + destX; ++x) {
            for(int y = destY - radius; y <= radius + destY; ++y) {
               int localX = x - originX;
               int localY = y - originY;
               // One condition joins the window bounds and the step-count limit. &&
               // short-circuits, so distances is never indexed for a cell outside the window.
               if (localX >= 0 && (localY >= 0 && localX < gridWidth && localY < gridHeight && distances[localX][localY] < 100)) {
                  int dx = 0;
                  if (x < destX) {
                     dx = destX - x;
                  } else if (x > destWidth + destX - 1) {
                     dx = x - (destWidth + destX - 1);
                  }

                  int dy = 0;
                  if (y < destY) {
                     dy = destY - y;
                  } else if (y > destHeight + destY - 1) {
                     dy = y - (destY + destHeight - 1);
                  }

                  int distance = dy * dy + dx * dx;
                  // Replacement rule: a smaller squared gap wins, and on an equal gap a lower step
                  // count wins.
                  if (distance < bestDistance || distance == bestDistance && distances[localX][localY] < bestCost) {
                     bestDistance = distance;
                     bestCost = distances[localX][localY];
                     endX = x;
                     endY = y;
                  }
               }
            }
         }

         if (bestDistance == Integer.MAX_VALUE) {
            return -1;
         }
      }

      if (startX == endX && startY == endY) {
         bufferX[0] = endX;
         bufferY[0] = endY;
         return 0;
      }

      int count = 0;
      queueX[count] = endX;
      queueY[count++] = endY;
      int lastDirection;
      int direction = lastDirection = directions[endX - originX][endY - originY];

      while(true) {
         if (endX == startX && endY == startY) {
            int length = 0;

            // Copies the waypoint stack into the buffers from the start side, stopping once
            // bufferX is full.
            while(count-- > 0) {
               bufferX[length] = queueX[count];
               bufferY[length++] = queueY[count];
               if (length >= bufferX.length) {
                  break;
               }
            }

            return length;
         }

         // A changed mark means a bend, so the current tile is pushed. The worked example at
         // calculateRoute's walk applies here unchanged.
         if (lastDirection != direction) {
            lastDirection = direction;
            queueX[count] = endX;
            queueY[count++] = endY;
         }

         if (0 != (direction & 2)) {
            ++endX;
         } else if ((direction & 8) != 0) {
            --endX;
         }

         if ((direction & 1) != 0) {
            ++endY;
         } else if ((direction & 4) != 0) {
            --endY;
         }

         direction = directions[endX - originX][endY - originY];
      }
   }

   /**
    * Another copy of the routing steps on a caller-supplied grid, without guard checks or
    * wrapping. Its fallback's starting values, step-count limit, target multipliers and final test
    * are its own constants, so whether and where it falls back follows those values.
    */
   int calculateRouteLegacy(int startX, int startY, int size, RouteStrategyBase strategy, CollisionMap collisionMap, boolean approximate, int[] bufferX, int[] bufferY, SearchGrid grid) {
      grid.resetGrid((byte)22);
      int gridWidth = grid.getRowCount(-811041119);
      int gridHeight = grid.getColumnCount(1317987333);
      int[][] distances = grid.getDistances(-1764968382);
      int[][] directions = grid.getVisited(1979278840);
      int[] queueX = grid.getQueue((byte)-91);
      int[] queueY = grid.getSteps((byte)0);
      boolean found;
      // Dispatch by size exactly as in calculateRoute. Sizes other than 1 and 2 go to searchSizeN
      // with the guard value it accepts.
      if (1 == size) {
         found = this.searchSize1(startX, startY, strategy, collisionMap, grid, 417425771);
      } else if (size == 2) {
         found = this.searchSize2(startX, startY, strategy, collisionMap, grid, -2104209997);
      } else {
         found = this.searchSizeN(startX, startY, size, strategy, collisionMap, grid, -1600755395);
      }

      int originX = startX - (gridWidth >> 1);
      int originY = startY - (gridHeight >> 1);
      int endX = grid.getCursorXIndexed(-196889695);
      int endY = grid.getCursorY(146542136);
      if (!found) {
         if (!approximate) {
            return -1;
         }

         int bestDistance = -38653864;
         int bestCost = Integer.MAX_VALUE;
         int radius = 10;
         int destX = 467061006 * strategy.routeFlags;
         int destY = 1884202039 * strategy.routeY;
         int destWidth = strategy.routePlane * 581638827;
         int destHeight = strategy.routeX * -2053854627;

         for(int x = destX - radius; x <= radius + destX; ++x) {
            for(int y = destY - radius; y <= radius + destY; ++y) {
               int localX = x - originX;
               int localY = y - originY;
               // The candidate test uses this method's own limit on the stored step count in place
               // of 100.
               if (localX >= 0 && localY >= 0 && localX < gridWidth && localY < gridHeight && distances[localX][localY] < -704163595) {
                  int dx = 0;
                  if (x < destX) {
                     dx = destX - x;
                  } else if (x > destWidth + destX - 1) {
                     dx = x - (destWidth + destX - 1);
                  }

                  int dy = 0;
                  if (y < destY) {
                     dy = destY - y;
                  } else if (y > destHeight + destY - 1) {
                     dy = y - (destY + destHeight - 1);
                  }

                  int distance = dy * dy + dx * dx;
                  if (distance < bestDistance || distance == bestDistance && distances[localX][localY] < bestCost) {
                     bestDistance = distance;
                     bestCost = distances[localX][localY];
                     endX = x;
                     endY = y;
                  }
               }
            }
         }

         if (bestDistance == -1724536505) {
            return -1;
         }
      }

      // Start and end coincide, so one slot is written and 0 is returned.
      if (startX == endX && startY == endY) {
         bufferX[0] = endX;
         bufferY[0] = endY;
         return 0;
      }

      int count = 0;
      queueX[count] = endX;
      queueY[count++] = endY;
      int lastDirection;
      int direction = lastDirection = directions[endX - originX][endY - originY];

      while(true) {
         if (endX == startX && endY == startY) {
            int length = 0;

            while(count-- > 0) {
               bufferX[length] = queueX[count];
               bufferY[length++] = queueY[count];
               if (length >= bufferX.length) {
                  break;
               }
            }

            return length;
         }

         // Pushes each tile where the back-step mark changes, then steps by the mark's bits toward
         // the start.
         if (lastDirection != direction) {
            lastDirection = direction;
            queueX[count] = endX;
            queueY[count++] = endY;
         }

         if (0 != (direction & 2)) {
            ++endX;
         } else if ((direction & 8) != 0) {
            --endX;
         }

         if ((direction & 1) != 0) {
            ++endY;
         } else if ((direction & 4) != 0) {
            --endY;
         }

         direction = directions[endX - originX][endY - originY];
      }
   }

   /**
    * Finds a ScriptVarType for id by passing ScriptVarType.getAll's result to
    * ShapeType.findByValue, then converts it with ScriptValues.toValue. The cast needs the lookup
    * to return a ScriptVarType. A ClassCastException, or any other RuntimeException, goes through
    * ExceptionWrapper.wrap.
    */
   static Object getTypedValue(int id, byte check) {
      try {
         return ScriptValues.toValue((ScriptVarType)ShapeType.findByValue(ScriptVarType.getAll(189451023), id, 1726130013), (byte)-13);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.cu(" + ')');
      }
   }

   /**
    * Runs one opcode in the ranges 6600 to 6640 and 6693 to 6699 and returns 1; any other opcode
    * returns 2. An int argument is read from ExecutionStack.intStack at the index formed after
    * subtracting 603613831 from CurvePoint.instanceCount. A result is written one below the index
    * formed after adding it. Strings use ExecutionStack.stringStack and QueueDrainer.sequence the
    * same way. Most branches throw IllegalStateException unless check equals 656489867.
    */
   static int runClientScript(int opcode, ScriptArgs script, boolean primary, int check) {
      try {
         Coord target;
         int value;
         Coord point;
         if (6600 == opcode) {
            // 6600 reads no argument. It passes VertexNormal.cache.jumpTo a value scaled from
            // SceneHolder.scene.plane and two coordinates. Each coordinate is
            // SoundCache.sharedBuffer's x or y, scaled, shifted right by 7 (dividing by 128 and
            // rounding toward negative infinity), plus a scaled scene base.
            int localX = -1735177445 * SceneHolder.scene.plane;
            int localY = (SoundCache.sharedBuffer.x * 1263197461 >> 7) + 998139683 * SceneHolder.scene.baseX;
            int localPlane = (SoundCache.sharedBuffer.y * -1883460543 >> 7) + -1484949025 * SceneHolder.scene.baseY;
            VertexNormal.cache.jumpTo(localX, localY, localPlane, true, 1771720093);
            return 1;
         } else if (opcode == 6601) {
            if(check != 656489867) throw new IllegalStateException();

            // 6601 takes an area id and stores that area's description as a string. A missing area
            // stores the empty string instead.
            int areaId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            String description = "";
            WorldMapArea area = VertexNormal.cache.getArea(areaId, -983074910);
            if (null != area) {
               if(check != 656489867) throw new IllegalStateException();

               description = area.getDescription((byte)22);
            }

            ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = description;
            return 1;
         } else if (6602 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            VertexNormal.cache.removeArea(value, 2006513716);
            return 1;
         } else if (6603 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // 6603 reads nothing and stores getState's value as one int result.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getState(711194994);
            return 1;
         } else if (6604 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            VertexNormal.cache.selectItem(value, -1783409593);
            return 1;
         } else if (6605 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            int[] stack = ExecutionStack.intStack;
            // 6605 works out the result slot, moving the counter, before isOpen is called. The 1
            // or 0 is stored into that slot afterwards.
            value = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
            int result;
            if (VertexNormal.cache.isOpen(-1744584606)) {
               if(check != 656489867) throw new IllegalStateException();

               result = 1;
            } else {
               result = 0;
            }

            stack[value] = result;
            return 1;
         } else if (opcode == 6606) {
            // 6606 builds a Coord from one packed int argument. Its x and y, each scaled by a
            // constant, become the cache's position.
            point = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            VertexNormal.cache.setPosition(point.x * 1492035379, point.y * 1884235445, 1948790576);
            return 1;
         } else if (opcode == 6607) {
            if(check != 656489867) throw new IllegalStateException();

            point = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            VertexNormal.cache.setTile(1492035379 * point.x, point.y * 1884235445, 274550039);
            return 1;
         } else if (opcode == 6608) {
            if(check != 656489867) throw new IllegalStateException();

            point = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            // 6608 passes plane, x and y from one packed Coord, each scaled. 6609 below does the
            // same for setRect.
            VertexNormal.cache.setBounds(194034093 * point.plane, 1492035379 * point.x, 1884235445 * point.y, -959147283);
            return 1;
         } else if (6609 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            point = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            VertexNormal.cache.setRect(point.plane * 194034093, point.x * 1492035379, 1884235445 * point.y, 1886433491);
            return 1;
         } else if (opcode == 6610) {
            if(check != 656489867) throw new IllegalStateException();

            // 6610 stores two results: getCount first, then getTotal, each in a fresh slot.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getCount((byte)-108);
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getTotal(-2112996718);
            return 1;
         } else if (6611 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            WorldMapArea area = VertexNormal.cache.getArea(value, -1961469871);
            // 6611 stores 0 for a missing area, otherwise the packed form of the area's origin.
            if (null == area) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.copyOrigin((byte)32).packed((byte)4);
            }

            return 1;
         } else if (6612 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            WorldMapArea area = VertexNormal.cache.getArea(value, -1618012661);
            if (area == null) {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
            } else {
               // 6612 multiplies each inclusive span by 64. A low of 50 and a high of 52 give (52
               // - 50 + 1) * 64 = 192. A missing area stores two zeros.
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (area.getRegionHighX(-1964085027) - area.getLowX(1949011067) + 1) * 64;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (area.getHighYShort((short)27075) - area.getLowY(-1170465971) + 1) * 64;
            }

            return 1;
         } else if (6613 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            WorldMapArea area = VertexNormal.cache.getArea(value, -1763809903);
            if (area == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
            } else {
               // 6613 stores four bounds: the low ends times 64, and the high ends times 64 plus
               // 63. So low 50 gives 3200 and high 52 gives 3391. A missing area stores four
               // zeros.
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getLowX(1949011067) * 64;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getLowY(-603492183) * 64;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getRegionHighX(-1905041557) * 64 + 64 - 1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getHighYShort((short)3622) * 64 + 64 - 1;
            }

            return 1;
         } else if (opcode == 6614) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            WorldMapArea area = VertexNormal.cache.getArea(value, -1284779236);
            if (null == area) {
               if(check != 656489867) throw new IllegalStateException();

               // 6614 stores -1 for a missing area, otherwise the area's getFlags value.
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getFlags((byte)38);
            }

            return 1;
         } else if (opcode == 6615) {
            // 6615 reads no argument. It stores the position's scaled x and y, or -1 twice when
            // there is no position.
            target = VertexNormal.cache.getPosition(-1713768897);
            if (target == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = target.x * 1492035379;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = target.y * 1884235445;
            }

            return 1;
         } else if (6616 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getLimit(1961719461);
            return 1;
         } else if (opcode == 6617) {
            if(check != 656489867) throw new IllegalStateException();

            target = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            // 6617 stores two -1 results when there is no active area, or when getTileArrayB
            // returns null. Otherwise it stores the array's first two entries.
            WorldMapArea area = VertexNormal.cache.getActiveArea(-471501961);
            if (area == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               return 1;
            } else {
               int[] coords = area.getTileArrayB(194034093 * target.plane, 1492035379 * target.x, target.y * 1884235445, 864171128);
               if (coords == null) {
                  if(check != 656489867) throw new IllegalStateException();

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = coords[0];
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = coords[1];
               }

               return 1;
            }
         } else if (6618 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            target = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            WorldMapArea area = VertexNormal.cache.getActiveArea(-1834006504);
            if (null == area) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               return 1;
            } else {
               // 6618 stores two -1 results without an active area. When the area has no
               // coordinate at that x and y it stores one -1; otherwise it stores the packed
               // coordinate.
               Coord coord = area.getCoordAt(1492035379 * target.x, target.y * 1884235445, 1245160245);
               if (coord == null) {
                  if(check != 656489867) throw new IllegalStateException();

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = coord.packed((byte)4);
               }

               return 1;
            }
         } else if (opcode == 6619) {
            if(check != 656489867) throw new IllegalStateException();

            // 6619 subtracts twice 603613831 at once and reads the two arguments at index and
            // index + 1: an id and a packed Coord. 6620 differs only by passing true to
            // requestLoad.
            CurvePoint.instanceCount -= 1207227662;
            CacheLoaderB.requestLoad(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], new Coord(ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount]), false, 615784753);
            return 1;
         } else if (6620 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            CurvePoint.instanceCount -= 1207227662;
            CacheLoaderB.requestLoad(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], new Coord(ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121]), true, 372230);
            return 1;
         } else if (6621 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            CurvePoint.instanceCount -= 1207227662;
            // 6621 reads an area id and a packed Coord. It stores containsLocation's answer as 1
            // or 0, and 0 when the area is missing.
            int areaId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
            point = new Coord(ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121]);
            WorldMapArea area = VertexNormal.cache.getArea(areaId, -1435725549);
            if (null == area) {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               return 1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.containsLocation(194034093 * point.plane, 1492035379 * point.x, 1884235445 * point.y, (byte)13) ? 1 : 0;
               return 1;
            }
         } else if (6622 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // 6622 stores two results: the cache's current x, then its current y.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getCurrentX(1301306069);
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.getCurrentY(2019151805);
            return 1;
         } else if (6623 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            target = new Coord(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
            // 6623 decodes the argument as a Coord and finds the area at that plane, x and y. It
            // stores the area's revision, or -1 when there is none.
            WorldMapArea area = VertexNormal.cache.findArea(194034093 * target.plane, target.x * 1492035379, target.y * 1884235445, 802672685);
            if (area == null) {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = area.getRevision(-337614921);
            }

            return 1;
         } else if (opcode == 6624) {
            if(check != 656489867) throw new IllegalStateException();

            // 6624 takes one argument and clears that layer. 6625 clears everything, 6626 cancels
            // the given selection and 6627 resets, storing nothing.
            VertexNormal.cache.clearLayer(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], (byte)14);
            return 1;
         } else if (6625 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            VertexNormal.cache.clear((byte)-69);
            return 1;
         } else if (6626 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            VertexNormal.cache.cancelSelection(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], -2146996983);
            return 1;
         } else if (opcode == 6627) {
            VertexNormal.cache.reset(434939029);
            return 1;
         } else if (opcode == 6628) {
            if(check != 656489867) throw new IllegalStateException();

            boolean flag;
            // Only an argument of exactly 1 enables. Any other value, such as 0, 2 or -1,
            // disables.
            if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
               if(check != 656489867) throw new IllegalStateException();

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            VertexNormal.cache.setEnabled(enabled, -1196389082);
            return 1;
         } else if (6629 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            VertexNormal.cache.setMode(value, (byte)120);
            return 1;
         } else if (opcode == 6630) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            VertexNormal.cache.setName(value, (byte)-17);
            return 1;
         } else if (opcode == 6631) {
            VertexNormal.cache.reload(1073593463);
            return 1;
         } else if (6632 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // 6632 applies the same rule: only 1 means visible.
            boolean visible = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
            VertexNormal.cache.setVisible(visible, (byte)67);
            return 1;
         } else if (6633 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // 6633 reads two arguments at index and index + 1: a value, then a flag that is true
            // only for 1. 6634 below does the same for setFlagAlt.
            CurvePoint.instanceCount -= 1207227662;
            value = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
            boolean flag;
            if (ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121] == 1) {
               if(check != 656489867) throw new IllegalStateException();

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            VertexNormal.cache.setFlagAt(value, enabled, 227181200);
            return 1;
         } else if (opcode == 6634) {
            CurvePoint.instanceCount -= 1207227662;
            value = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            boolean flag;
            if (1 == ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1]) {
               if(check != 656489867) throw new IllegalStateException();

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            VertexNormal.cache.setFlagAlt(value, enabled, (byte)59);
            return 1;
         } else if (6635 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // 6635 stores isLoaded as 1 or 0. 6636 and 6637 do the same for one argument via
            // isVisible and isLoadedAt.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.isLoaded(-850052283) ? 1 : 0;
            return 1;
         } else if (opcode == 6636) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.isVisible(value, -1410298200) ? 1 : 0;
            return 1;
         } else if (opcode == 6637) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VertexNormal.cache.isLoadedAt(value, (byte)0) ? 1 : 0;
            return 1;
         } else if (opcode == 6638) {
            if(check != 656489867) throw new IllegalStateException();

            CurvePoint.instanceCount -= 1207227662;
            value = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            point = new Coord(ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121]);
            // 6638 reads a value and a packed Coord. It stores the packed point from findPoint, or
            // -1 when none is found.
            Coord found = VertexNormal.cache.findPoint(value, point, (byte)82);
            if (found == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = found.packed((byte)4);
            }

            return 1;
         } else if (opcode == 6639) {
            if(check != 656489867) throw new IllegalStateException();

            // 6639 stores the icon's type and its packed extra coordinate, or -1 twice when there
            // is no icon. 6640 does the same via getIconAt.
            WorldMapIcon2 icon = VertexNormal.cache.getIcon(504963130);
            if (null == icon) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = icon.fetchType((byte)95);
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = icon.extraCoord.packed((byte)4);
            }

            return 1;
         } else if (6640 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            WorldMapIcon2 icon = VertexNormal.cache.getIconAt(-2125905855);
            if (icon == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = icon.fetchType((byte)95);
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = icon.extraCoord.packed((byte)4);
            }

            return 1;
         } else if (opcode == 6693) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            // 6693 stores the element's name, or the empty string when the name is null.
            MapElementDefinition element = PointCodec.lookup(value, -1401505502);
            if (null == element.name) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
            } else {
               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = element.name;
            }

            return 1;
         } else if (opcode == 6694) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            MapElementDefinition element = PointCodec.lookup(value, -2130207788);
            // 6694 stores the element's iconIndex, scaled by a constant. 6695 and 6696 store
            // category or spriteId the same way, or -1 for a missing element.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -2142550135 * element.iconIndex;
            return 1;
         } else if (6695 == opcode) {
            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            MapElementDefinition element = PointCodec.lookup(value, -1584689689);
            if (element == null) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1450163917 * element.category;
            }

            return 1;
         } else if (opcode == 6696) {
            if(check != 656489867) throw new IllegalStateException();

            value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            MapElementDefinition element = PointCodec.lookup(value, -1954261652);
            if (null == element) {
               if(check != 656489867) throw new IllegalStateException();

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = element.spriteId * -419355367;
            }

            return 1;
         } else if (6697 == opcode) {
            if(check != 656489867) throw new IllegalStateException();

            // Opcodes 6697 to 6699 read no argument. They store a scaled count or a packed
            // coordinate from TerrainTileRenderer.sharedBuffer.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = TerrainTileRenderer.sharedBuffer.count * 713612875;
            return 1;
         } else if (opcode == 6698) {
            if(check != 656489867) throw new IllegalStateException();

            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = TerrainTileRenderer.sharedBuffer.projected.packed((byte)4);
            return 1;
         } else if (6699 == opcode) {
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = TerrainTileRenderer.sharedBuffer.overlay.packed((byte)4);
            return 1;
         } else {
            // Any other opcode returns 2 and leaves both stacks untouched.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.bn(" + ')');
      }
   }

   /**
    * Table-driven CRC over data[start] to data[end - 1], with each byte taking one lookup in
    * PacketBuffer.crcTable. The register starts as all ones and is inverted at the end. An empty
    * range (start >= end) returns ~(-1) = 0. When check is 1279444701 it throws
    * IllegalStateException on the first byte.
    */
   public static int computeCrc32(byte[] data, int start, int end, int check) {
      try {
         int crc = -1;

         for(int index = start; index < end; ++index) {
            if(check == 1279444701) throw new IllegalStateException();

            // The byte is sign-extended before the XOR, but & 255 keeps only the low eight bits
            // for the index, so negative bytes index correctly. The >>> shift fills with zeros,
            // clearing the top byte before the table value is mixed in.
            crc = crc >>> 8 ^ PacketBuffer.crcTable[(crc ^ data[index]) & 255];
         }

         // The final inversion undoes the all-ones start, which is why an empty range comes out as
         // 0.
         return ~crc;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.bl(" + ')');
      }
   }

   /**
    * Same single-slot SearchGrid setup as initBuffers, but inside a try block. A RuntimeException
    * from the BufferSize read or the SearchGrid constructor is passed through
    * ExceptionWrapper.wrap.
    */
   public void initBuffersChecked(byte check) {
      try {
         byte index = 0;
         this.searchStates = new SearchGrid[1 + index];
         BufferSize size = BufferSize.SIZE_32;
         this.searchStates[index] = new SearchGrid(-1921123689 * size.width, size.height * -120925093);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jz.aq(" + ')');
      }
   }
}
