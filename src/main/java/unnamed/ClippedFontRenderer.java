/*
 * Clips a glyph rectangle against Rasterizer2's clip bounds and passes the visible part to
 * BaseFont's plotting routines. All eight draw overrides run the same steps. They compute the
 * start offset into Rasterizer2.pixels and the per-row strides, then trim top, bottom, left and
 * right in that order. They plot only if width and height both stay positive. Six of them pass an
 * alpha value to plotGlyphAlpha and two call plotGlyph without one.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class ClippedFontRenderer extends BaseFont implements RSFont {

   /**
    * Hands the per-glyph offsets, sizes, palette and pixel arrays straight to BaseFont; this class
    * keeps no state of its own.
    */
   public ClippedFontRenderer(byte[] table, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette,
         byte[][] glyphPixels) {
      super(table, xOffsets, yOffsets, widths, heights, palette, glyphPixels);
   }

   /**
    * Builds from one byte array, which BaseFont parses.
    */
   public ClippedFontRenderer(byte[] data) {
      super(data);
   }

   // Clips the glyph rectangle to the raster clip bounds before plotting it.
   @Override
   final void drawGlyphAlpha(byte[] dst, int x, int y, int w, int h, int rgb565, int alpha) {
      // srcIndex is the row-major offset of the glyph's top-left pixel in Rasterizer2.pixels.
      // srcStride is what is left of a raster row after w pixels, so adding it after each row
      // lands on the next row's start.
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      // glyphSkip counts glyph bytes to pass over at the end of each row. glyphIndex is the offset
      // of the first visible byte in dst, which is laid out w bytes per row.
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      // Top clipping runs before the horizontal steps because it skips whole glyph rows of the
      // full width w. Example: y=-2, h=8, w=5, clipTop=0 gives clip 2, h 6, y 0, glyphIndex 10,
      // and srcIndex moves down two raster rows.
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      // clipBottom is an exclusive edge and y has already been moved to clipTop, so h shrinks to
      // clipBottom - y.
      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      // Example: x=-3, w=10, clipLeft=0 gives clip 3, w 7 and x 0. glyphIndex and srcIndex advance
      // by 3, glyphSkip becomes 3 and srcStride becomes width - 7, so each row still uses 10 glyph
      // bytes and one full raster row.
      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      // Uses x as already moved to clipLeft; the cut columns are skipped at the end of each row in
      // both buffers.
      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      // A glyph wholly outside the clip leaves w or h at zero or below, for example x=-20 with
      // w=10 gives w=-10, and nothing is plotted.
      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, rgb565, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }

   /**
    * Same clipping as drawGlyphAlpha, passing colour and alpha to plotGlyphAlpha.
    */
   @Override
   final void renderGlyphAlpha(byte[] dst, int x, int y, int w, int h, int argb, int alpha) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, argb, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }

   /**
    * Same clipping, then plotGlyph with no alpha argument.
    */
   @Override
   final void drawGlyph(byte[] dst, int x, int y, int w, int h, int rgb565) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyph(Rasterizer2.pixels, dst, rgb565, glyphIndex, srcIndex, w, h, srcStride, glyphSkip);
      }
   }

   /**
    * Same steps as drawGlyph, plotting through plotGlyph without alpha.
    */
   @Override
   final void renderGlyph(byte[] dst, int x, int y, int w, int h, int argb) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyph(Rasterizer2.pixels, dst, argb, glyphIndex, srcIndex, w, h, srcStride, glyphSkip);
      }
   }

   /**
    * Same clipping and plotGlyphAlpha call as drawGlyphAlpha.
    */
   @Override
   final void paintGlyphAlpha(byte[] dst, int x, int y, int w, int h, int rgba, int alpha) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, rgba, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }

   /**
    * Same clipping and plotGlyphAlpha call as drawGlyphAlpha.
    */
   @Override
   final void blitGlyphAlpha(byte[] dst, int x, int y, int w, int h, int rgba, int alpha) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, rgba, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }

   /**
    * Same clipping and plotGlyphAlpha call as drawGlyphAlpha.
    */
   @Override
   final void drawCharAlpha(byte[] dst, int x, int y, int w, int h, int rgba, int alpha) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, rgba, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }

   /**
    * Last of the six alpha variants; its steps match drawGlyphAlpha exactly.
    */
   @Override
   final void renderCharAlpha(byte[] dst, int x, int y, int w, int h, int rgba, int alpha) {
      int srcIndex = x + y * Rasterizer2.width;
      int srcStride = Rasterizer2.width - w;
      int glyphSkip = 0;
      int glyphIndex = 0;
      int clip;
      if (y < Rasterizer2.clipTop) {
         clip = Rasterizer2.clipTop - y;
         h -= clip;
         y = Rasterizer2.clipTop;
         glyphIndex += clip * w;
         srcIndex += clip * Rasterizer2.width;
      }

      if (y + h > Rasterizer2.clipBottom) {
         h -= y + h - Rasterizer2.clipBottom;
      }

      if (x < Rasterizer2.clipLeft) {
         clip = Rasterizer2.clipLeft - x;
         w -= clip;
         x = Rasterizer2.clipLeft;
         glyphIndex += clip;
         srcIndex += clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (x + w > Rasterizer2.clipRight) {
         clip = x + w - Rasterizer2.clipRight;
         w -= clip;
         glyphSkip += clip;
         srcStride += clip;
      }

      if (w > 0 && h > 0) {
         plotGlyphAlpha(Rasterizer2.pixels, dst, rgba, glyphIndex, srcIndex, w, h, srcStride, glyphSkip, alpha);
      }
   }
}
