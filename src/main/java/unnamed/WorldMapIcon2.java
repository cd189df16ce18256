/*
 * Base for a world-map element placed at a Coord, which answers whether a point falls on it.
 * Subclasses supply the type id, label definition, sizes and centers through the abstract methods.
 * The concrete hit tests combine these with centerX and centerY, each scaled by a fixed
 * multiplier. containsPoint and isInsideEither first try the icon area, placed by the element
 * definition's alignment, then the label box below the center. The RuneLite-facing getters expose
 * coord as a WorldPoint and fetchType's id.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSAbstractWorldMapIcon;
import net.runelite.rs.api.RSCoord;

public abstract class WorldMapIcon2 implements RSAbstractWorldMapIcon {
   public final Coord extraCoord;
   /**
    * Position reported through getRSCoordinate and getCoordinate.
    */
   public final Coord coord;
   /**
    * Stored scaled: every use multiplies by 1707677087 before comparing with a point, and centerY
    * likewise by 2107546585.
    */
   int centerX;
   int centerY;
   static final int KIND_DEFAULT = 0;
   static final int KIND_ALT = 2;

   abstract int getPriorityLevel();

   public abstract int fetchType(byte guard);

   abstract WorldMapLabelDefinition getBounds(int guard);

   abstract int getWidth(int guard);

   abstract int getHeight(int guard);

   /**
    * Returns a new three-element array in fixed order on each call; the argument is ignored.
    */
   static VerticalAlignment[] getTypes(int unused) {
      try {
         return new VerticalAlignment[]{VerticalAlignment.NONE, VerticalAlignment.CENTER, VerticalAlignment.BOTTOM};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.ag(" + ')');
      }
   }

   abstract WorldMapLabelDefinition getTileBounds();

   abstract WorldMapLabelDefinition getMinimapBounds();

   abstract int getSizeMode();

   abstract int getDepth();

   abstract int getPriority();

   abstract int getSpriteX();

   abstract int getSpriteY();

   abstract int getSpriteWidth();

   abstract int getSpriteHeight();

   abstract int getFlags();

   abstract WorldMapLabelDefinition getPaintBounds();

   // Tests the point against the icon area, placed by the element's horizontal and vertical alignment.
   boolean isWithinAlignment(int x, int y, byte flag) {
      try {
         // A negative type id gives no definition to look up, so the point counts as a miss.
         if(!this.isValid(-1652474517)) {
            return false;
         } else {
            MapElementDefinition def = PointCodec.lookup(this.fetchType((byte)92), -1214906071);
            int width = this.getWidth(-2127260294);
            int height = this.getHeight(-1490832213);
            // Horizontal placement uses the scaled center. Case 0 centers the icon, inclusive on
            // both sides. Case 1 extends right, excluding the right edge. Case 2 extends left,
            // excluding the far left edge. Example: center 100, width 20 accepts 90..110, 100..119
            // or 81..100. Any other index leaves x unconstrained. A flag other than 21 can throw
            // at these checks.
            switch(def.type.index * 1640852387) {
            case 0:
               if(x >= this.centerX * 1707677087 - width / 2) {
                  if(flag != 21) {
                     throw new IllegalStateException();
                  }

                  if(x <= this.centerX * 1707677087 + width / 2) {
                     break;
                  }
               }

               return false;
            case 1:
               if(x >= this.centerX * 1707677087) {
                  if(x < width + this.centerX * 1707677087) {
                     break;
                  }

                  if(flag != 21) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            case 2:
               if(x > this.centerX * 1707677087 - width) {
                  if(flag != 21) {
                     throw new IllegalStateException();
                  }

                  if(x <= this.centerX * 1707677087) {
                     break;
                  }

                  if(flag != 21) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            default:
               break;
            }
            // Vertical placement: case 0 sits above the center (center-height+1..center), case 1
            // below it (center..center+height-1), and case 2 is centered inclusive. Example:
            // center 50, height 10 gives 41..50, 50..59 or 45..55. A true result needs both axes
            // to pass.
            switch(1881852725 * def.layerType.index) {
            case 0:
               if(y > this.centerY * 2107546585 - height) {
                  if(flag != 21) {
                     throw new IllegalStateException();
                  }

                  if(y <= this.centerY * 2107546585) {
                     break;
                  }

                  if(flag != 21) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            case 1:
               if(y >= this.centerY * 2107546585) {
                  if(flag != 21) {
                     throw new IllegalStateException();
                  }

                  if(y < this.centerY * 2107546585 + height) {
                     break;
                  }

                  if(flag != 21) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            case 2:
               if(y >= this.centerY * 2107546585 - height / 2) {
                  if(flag != 21) {
                     throw new IllegalStateException();
                  }

                  if(y <= this.centerY * 2107546585 + height / 2) {
                     break;
                  }
               }

               return false;
            default:
               break;
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.am(" + ')');
      }
   }

   // Tests the point against the label box, centered horizontally and extending down from the icon.
   boolean isWithinRect(int x, int y, int guard) {
      try {
         // Without a label definition there is no box to hit.
         WorldMapLabelDefinition label = this.getBounds(-1023557554);
         if(label == null) {
            // guard must be -502571839; any other value makes a missing label throw
            // IllegalStateException instead of returning false.
            if(guard != -502571839) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         }

         // The box spans half the scaled label width on each side of the center, rounded toward
         // zero, and runs from centerY down by the scaled label height, with all edges inclusive.
         // Example: center (100,50), width 40, height 12 gives x 80..120 and y 50..62.
         if(x >= this.centerX * 1707677087 - label.worldX * 265924559 / 2) {
            if(guard != -502571839) {
               throw new IllegalStateException();
            }

            if(x <= 265924559 * label.worldX / 2 + this.centerX * 1707677087) {
               if(y >= this.centerY * 2107546585) {
                  if(guard != -502571839) {
                     throw new IllegalStateException();
                  }

                  if(y <= this.centerY * 2107546585 + -2136908715 * label.worldY) {
                     return true;
                  }

                  if(guard != -502571839) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            }

            if(guard != -502571839) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.ar(" + ')');
      }
   }

   /**
    * Tries the icon area first, then the label box, passing the flag and guard values that each of
    * those tests accepts.
    */
   boolean containsPoint(int x, int y) {
      return this.isWithinAlignment(x, y, (byte)21)?true:(this.isWithinRect(x, y, -502571839)?true:false);
   }

   /**
    * hasIcon, hasLabel, hasCategory and hasSubtype all return whether the type id is non-negative;
    * they differ only in the byte given to fetchType.
    */
   boolean hasIcon() {
      return this.fetchType((byte)3) >= 0;
   }

   boolean hasLabel() {
      return this.fetchType((byte)91) >= 0;
   }

   boolean hasCategory() {
      return this.fetchType((byte)97) >= 0;
   }

   boolean hasSubtype() {
      return this.fetchType((byte)87) >= 0;
   }

   /**
    * A guard other than -1652474517 throws only on the true path, which is why isWithinAlignment
    * passes exactly that value.
    */
   boolean isValid(int guard) {
      try {
         boolean valid;
         if(this.fetchType((byte)105) >= 0) {
            if(guard != -1652474517) {
               throw new IllegalStateException();
            }

            valid = true;
         } else {
            valid = false;
         }

         return valid;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.af(" + ')');
      }
   }

   /**
    * isInsideRegion, isInsideArea, isInsideBox and isInsideWideBox repeat the isWithinRect box
    * test without guard checks or wrapping; only the argument to getBounds differs.
    */
   boolean isInsideRegion(int x, int y) {
      WorldMapLabelDefinition label = this.getBounds(1138052080);
      if(label == null) {
         return false;
      } else if(x >= this.centerX * 1707677087 - label.worldX * 265924559 / 2 && x <= 265924559 * label.worldX / 2 + this.centerX * 1707677087) {
         return y >= this.centerY * 2107546585 && y <= this.centerY * 2107546585 + -2136908715 * label.worldY;
      } else {
         return false;
      }
   }

   boolean isInsideArea(int x, int y) {
      WorldMapLabelDefinition label = this.getBounds(-1992799220);
      if(label == null) {
         return false;
      } else if(x >= this.centerX * 1707677087 - label.worldX * 265924559 / 2 && x <= 265924559 * label.worldX / 2 + this.centerX * 1707677087) {
         return y >= this.centerY * 2107546585 && y <= this.centerY * 2107546585 + -2136908715 * label.worldY;
      } else {
         return false;
      }
   }

   boolean isInsideBox(int x, int y) {
      WorldMapLabelDefinition label = this.getBounds(-1761283158);
      if(label == null) {
         return false;
      } else if(x >= this.centerX * 1707677087 - label.worldX * 265924559 / 2 && x <= 265924559 * label.worldX / 2 + this.centerX * 1707677087) {
         return y >= this.centerY * 2107546585 && y <= this.centerY * 2107546585 + -2136908715 * label.worldY;
      } else {
         return false;
      }
   }

   boolean isInsideWideBox(int x, int y) {
      WorldMapLabelDefinition label = this.getBounds(-1152772808);
      if(label == null) {
         return false;
      } else if(x >= this.centerX * 1707677087 - label.worldX * 265924559 / 2 && x <= 265924559 * label.worldX / 2 + this.centerX * 1707677087) {
         return y >= this.centerY * 2107546585 && y <= this.centerY * 2107546585 + -2136908715 * label.worldY;
      } else {
         return false;
      }
   }

   /**
    * Same test order as containsPoint, but flag must be 0. A hit with any other flag throws
    * IllegalStateException, while a miss returns false whatever the flag.
    */
   boolean isInsideEither(int x, int y, byte flag) {
      try {
         if(this.isWithinAlignment(x, y, (byte)21)) {
            if(flag != 0) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(this.isWithinRect(x, y, -502571839)) {
            if(flag != 0) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.at(" + ')');
      }
   }

   /**
    * Stores both coordinates as given; centerX and centerY start at 0.
    */
   WorldMapIcon2(Coord coord, Coord extraCoord) {
      this.coord = coord;
      this.extraCoord = extraCoord;
   }

   public WorldPoint getCoordinate() {
      // Reads x, y and plane from coord through three getRSCoordinate calls and builds a new
      // WorldPoint on each call.
      return new WorldPoint(this.getRSCoordinate().getX(), this.getRSCoordinate().getY(), this.getRSCoordinate().getPlane());
   }

   public RSCoord getRSCoordinate() {
      return this.coord;
   }

   public int getType() {
      // A negative id here is what the has methods and isValid treat as absent.
      return this.fetchType((byte)45);
   }

   public abstract int getCenterX();

   public abstract int getCenterY();

   /**
    * Computes the 2D cross product y*dx - x*dy, then arithmetic-shifts right by 16, which divides
    * by 65536 rounding toward negative infinity. Example: x=0, y=2, dx=65536, dy=0 gives 131072 >>
    * 16 = 2. Overflow in the products wraps before the shift.
    */
   static final int crossScaled(int x, int y, int dx, int dy, int unused) {
      try {
         return y * dx - x * dy >> 16;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.ad(" + ')');
      }
   }

   /**
    * Posts the text through ChatHistory under type 30.
    */
   static final void logMessage(String message, int unused) {
      try {
         ChatHistory.addMessage(30, "", message, -1848026380);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kh.ab(" + ')');
      }
   }
}
