/*
 * Keeps a rectangle's x, y, width and height, each multiplied by a constant when the constructor
 * stores it, and returns them through getters that multiply the stored field by another constant.
 * Getters that take a check argument give the same value as their no-argument twins, but they
 * rethrow runtime errors through ExceptionWrapper.wrap with a tag. A static helper clamps a volume
 * before passing it to the shared volumeControl.
 */
package unnamed;

public class Bounds {

   public static short[][] shortTable;
   int width;
   int x;
   public static final int SIZE_62 = 62;
   int height;
   int y;
   static final int SIZE_23 = 23;
   public static final int SIZE_8 = 8;
   public static final int FLAG_1073741824 = 1073741824;
   static final int SIZE_28 = 28;
   /**
    * Read, times a constant, as the menu's left edge in IndexComparator.drawDropdownMenu.
    */
   static int countX;
   static ArraySorter volumeControl;
   static TileOverlay spriteLoader;
   static ItemSprite[] itemSprites;

   int getX(int check) {
      try {
         return 480813799 * this.x;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "es.aq(" + ')');
      }
   }

   int getX() {
      return 480813799 * this.x;
   }

   int scaledY() {
      return this.y * 712505425;
   }

   int scaledX() {
      return this.x * 480813799;
   }

   int getHeight(byte check) {
      try {
         return this.height * -1154260291;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "es.ak(" + ')');
      }
   }

   /**
    * The fields never hold the raw arguments, so reads go through the getters, which apply their
    * own multipliers.
    */
   Bounds(int x, int y, int width, int height) {
      this.x = x * 552685783;
      this.y = y * 624185521;
      this.width = width * 613190647;
      this.height = height * -1309529963;
   }

   int getY(int check) {
      try {
         return this.y * 712505425;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "es.ad(" + ')');
      }
   }

   int readX() {
      return this.x * 480813799;
   }

   int getWidth(short check) {
      try {
         return this.width * -1216371257;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "es.ag(" + ')');
      }
   }

   int getY() {
      return this.y * 712505425;
   }

   int getWidth() {
      return this.width * -1216371257;
   }

   int readWidth() {
      return this.width * -1216371257;
   }

   int getHeight() {
      return -1154260291 * this.height;
   }

   int readHeight() {
      return -1154260291 * this.height;
   }

   static final void setVolume(int volume, byte check) {
      try {
         // Clamps into 0..127 before storing: -5 becomes 0, 200 becomes 127, and 64 stays 64.
         int clamped = Math.min(Math.max(volume, 0), 127);
         volumeControl.storeVolume(clamped, 1392527593);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "es.ng(" + ')');
      }
   }
}
