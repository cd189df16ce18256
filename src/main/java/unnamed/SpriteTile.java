/*
 * Holds a 64-by-64 tile of int pixels, 4096 in all, either blank or decoded from image bytes, and
 * reads single pixels by x and y.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class SpriteTile implements RSWorldMapSprite {
   static final int SIZE = 4096;
   final int[] pixels;
   static final int STATE_FLAG = 2;
   static final int STATE_ALT = 3;
   protected static String label;
   public static final int TYPE_SHAPE = 12;
   public static final int TYPE_NONE = 0;

   SpriteTile(int[] pixels) {
      this.pixels = pixels;
   }

   final int getPixel(int x, int y) {
      // The index is 64*y + x with no column check, so x of 64 reads column 0 of the next row.
      return this.pixels[64 * y + x];
   }

   SpriteTile() {
      this.pixels = new int[4096];
   }

   static SpriteTile fromBytes(byte[] data) {
      return null == data?new SpriteTile():new SpriteTile(ClientUtil.decodeImage(data).pixels);
   }

   final int getPixelAt(int x, int y, int guard) {
      try {
         return this.pixels[y * 64 + x];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jg.ad(" + ')');
      }
   }

   final int getPixelFast(int x, int y) {
      return this.pixels[y * 64 + x];
   }
}
