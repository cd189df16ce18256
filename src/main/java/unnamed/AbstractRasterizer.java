/*
 * Provides the shared base for software triangle rasterizers. Subclasses supply the abstract
 * primitives, which take three screen vertices with depths and colours and, for the polygon forms,
 * texture coordinates and image sizes. This class supplies HSL helpers that recolour packed 16-bit
 * HSL values before delegating to those primitives. A packed colour holds hue in bits 10–15,
 * saturation in bits 7–9 and lightness in bits 0–6. Single-colour helpers blend one value, map it
 * through lookupTable and call drawTriangleFlat, while three-colour helpers blend each vertex and
 * call drawTriangleTextured. Every fillSpan variant routes to drawSpan, and one static sceneScale
 * is shared by all instances.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class AbstractRasterizer extends Rasterizer2 {

   /**
    * Starts false in the constructor, and setEnabled is the only method here that changes it.
    */
   boolean enabled;

   static final int SHADE_LEVELS = 3;

   static final int TRIANGLE_LIMIT = 50;

   boolean dirty = false;

   /**
    * Indexed directly by a blended colour, which can be any value from 0 to 0xffff, so the array
    * needs that many entries or the flat helpers throw ArrayIndexOutOfBoundsException.
    */
   int[] lookupTable;

   static final int SPAN_LIMIT = 14;

   static final int MAX_DEPTH = 3500;

   static final int SCALE_STEP = 140;

   RasterizerClipState host;

   /**
    * Static, so a single value is shared by every rasterizer instance, and all the get and set
    * accessors below read or write this same field.
    */
   static int sceneScale;

   /**
    * Created once when the class initializes and exposed through the RuneLite Rasterizer
    * interface.
    */
   public static final Rasterizer rasterizer = new RuneLiteRasterizer();

   abstract void drawTriangle(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2);

   /**
    * Like fillSpanTextured, fillSpanAlpha and fillSpanSmooth, this only forwards to drawSpan, so
    * overriding drawSpan changes all four.
    */
   void fillSpan(int[] pixels, int start, int end, float[] depths) {
      this.drawSpan(pixels, start, end, depths);
   }

   // Moves each HSL component toward its target by weight/128; a target of -1 leaves that component as is
   static int blendHsl(int src, byte hueShift, byte satShift, byte lightShift, byte t) {
      // Shifts and masks unpack the 6-bit hue, the 3-bit saturation and the 7-bit lightness.
      int hue = src >> 10 & 0x3f;
      int sat = src >> 7 & 7;
      int light = src & 0x7f;
      // The mask treats the byte as unsigned, giving 0 to 255; 128 reaches the target exactly, 0
      // changes nothing and larger weights move past the target.
      int weight = t & 0xff;

      if (hueShift != -1) {
         // Example: src = 20928 (hue 20, sat 3, light 64), hueShift 40, satShift -1, lightShift 0,
         // t 64 gives hue 20+(20*64>>7)=30, sat stays 3, light 64+(-64*64>>7)=32, so the result is
         // 31136.
         hue += (hueShift - hue) * weight >> 7;
      }
      if (satShift != -1) {
         sat += (satShift - sat) * weight >> 7;
      }
      if (lightShift != -1) {
         light += (lightShift - light) * weight >> 7;
      }

      // The final mask keeps only the low 16 bits, so a component pushed past its field width
      // loses its high bits.
      return (hue << 10 | sat << 7 | light) & 0xffff;
   }

   /**
    * The span fill the fillSpan variants share: clears pixels start (inclusive) to end (exclusive)
    * to 0 and, when depths is given, their depths to 0, so the span holds nothing
    * drawn.
    */
   void drawSpan(int[] pixels, int start, int end, float[] depths) {
      java.util.Arrays.fill(pixels, start, end, 0);
      if (depths != null) {
         java.util.Arrays.fill(depths, start, end, 0.0F);
      }
   }

   /** Turns the scene rasterizer on (in game) or off (while the title screen shows). */
   void setEnabled(boolean enabled, byte guard) {
      this.enabled = enabled;
   }

   void fillSpanTextured(int[] pixels, int start, int end, float[] depths) {
      this.drawSpan(pixels, start, end, depths);
   }

   /**
    * Blends each of the three vertex colours with the same shifts and weight, then draws them
    * through drawTriangleTextured; drawTriangleBlendedHsl, drawTriangleHsl and drawTriangleAlt do
    * exactly the same.
    */
   void drawTriangleBlended(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2, byte hueShift, byte satShift, byte lightShift, byte t) {
      int b0 = blendHsl(hsl0, hueShift, satShift, lightShift, t);
      int b1 = blendHsl(hsl1, hueShift, satShift, lightShift, t);
      int b2 = blendHsl(hsl2, hueShift, satShift, lightShift, t);
      this.drawTriangleTextured(x0, y0, x1, y1, x2, y2, d0, d1, d2, b0, b1, b2);
   }

   /**
    * Performs the same arithmetic as blendHsl and gives the same result for every input;
    * blendHslMasked below does too.
    */
   static int blendHslAlt(int src, byte hueShift, byte satShift, byte lightShift, byte t) {
      int hue = src >> 10 & 0x3f;
      int sat = src >> 7 & 7;
      int light = src & 0x7f;
      int weight = t & 0xff;

      if (hueShift != -1) {
         hue += (hueShift - hue) * weight >> 7;
      }
      if (satShift != -1) {
         sat += (satShift - sat) * weight >> 7;
      }
      if (lightShift != -1) {
         light += (lightShift - light) * weight >> 7;
      }

      return (hue << 10 | sat << 7 | light) & 0xffff;
   }

   abstract void drawTriangleTextured(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2);

   abstract void drawTriangleFlat(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl);

   void drawTriangleBlendedHsl(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2, byte hueShift, byte satShift, byte lightShift, byte t) {
      int b0 = blendHsl(hsl0, hueShift, satShift, lightShift, t);
      int b1 = blendHsl(hsl1, hueShift, satShift, lightShift, t);
      int b2 = blendHsl(hsl2, hueShift, satShift, lightShift, t);
      this.drawTriangleTextured(x0, y0, x1, y1, x2, y2, d0, d1, d2, b0, b1, b2);
   }

   abstract void drawTexturedPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   static final int getSceneScale() {
      return sceneScale;
   }

   static void setSceneScale(int scale) {
      sceneScale = scale;
   }

   /**
    * Multiplies a tile count by 140, so 10 tiles set sceneScale to 1400; int overflow begins
    * beyond about 15.3 million tiles.
    */
   static void setScaleFromTiles(int tiles) {
      setSceneScale(tiles * 140);
   }

   void fillSpanAlpha(int[] pixels, int start, int end, float[] depths) {
      this.drawSpan(pixels, start, end, depths);
   }

   abstract void drawLine(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl);

   void fillSpanSmooth(int[] pixels, int start, int end, float[] depths) {
      this.drawSpan(pixels, start, end, depths);
   }

   abstract void drawPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   static int blendHslMasked(int src, byte hueShift, byte satShift, byte lightShift, byte t) {
      int hue = src >> 10 & 0x3f;
      int sat = src >> 7 & 7;
      int light = src & 0x7f;
      int weight = t & 0xff;

      if (hueShift != -1) {
         hue += (hueShift - hue) * weight >> 7;
      }
      if (satShift != -1) {
         sat += (satShift - sat) * weight >> 7;
      }
      if (lightShift != -1) {
         light += (lightShift - light) * weight >> 7;
      }

      return (hue << 10 | sat << 7 | light) & 0xffff;
   }

   /**
    * Multiplies lightness by t/128 and keeps it within 2..126 without touching hue or saturation.
    * Example: lightness 100 with t 64 gives 50, and with t 256 gives 200, which clamps to 126.
    */
   static final int scaleLightness(int hsl, int t) {
      int v = t * (hsl & 0x7f) >> 7;
      if (v < 2) {
         v = 2;
      } else if (v > 126) {
         v = 126;
      }
      // Masking with 0xff80 keeps hue and saturation and clears the old lightness before the
      // scaled value is added back.
      return (hsl & 0xff80) + v;
   }

   /**
    * Computes exactly what scaleLightness computes.
    */
   static final int scaleLightnessAlt(int hsl, int t) {
      int v = t * (hsl & 0x7f) >> 7;
      if (v < 2) {
         v = 2;
      } else if (v > 126) {
         v = 126;
      }
      return (hsl & 0xff80) + v;
   }

   void drawTriangleHsl(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2, byte hueShift, byte satShift, byte lightShift, byte t) {
      int b0 = blendHsl(hsl0, hueShift, satShift, lightShift, t);
      int b1 = blendHsl(hsl1, hueShift, satShift, lightShift, t);
      int b2 = blendHsl(hsl2, hueShift, satShift, lightShift, t);
      this.drawTriangleTextured(x0, y0, x1, y1, x2, y2, d0, d1, d2, b0, b1, b2);
   }

   void drawTriangleAlt(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2, byte hueShift, byte satShift, byte lightShift, byte t) {
      int b0 = blendHsl(hsl0, hueShift, satShift, lightShift, t);
      int b1 = blendHsl(hsl1, hueShift, satShift, lightShift, t);
      int b2 = blendHsl(hsl2, hueShift, satShift, lightShift, t);
      this.drawTriangleTextured(x0, y0, x1, y1, x2, y2, d0, d1, d2, b0, b1, b2);
   }

   /**
    * Blends a single colour, converts it through lookupTable and draws the triangle in that one
    * colour; the LookupBlend, FlatBlended, FlatShaded and FlatTinted variants below repeat these
    * same steps.
    */
   void drawTriangleByTable(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl,
         byte hueShift, byte satShift, byte lightShift, byte t) {
      int blended = blendHsl(hsl, hueShift, satShift, lightShift, t);
      this.drawTriangleFlat(x0, y0, x1, y1, x2, y2, d0, d1, d2, this.lookupTable[blended]);
   }

   abstract void drawTriangleGouraud(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2);

   abstract void drawShadedPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   void drawTriangleLookupBlend(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl,
         byte hueShift, byte satShift, byte lightShift, byte t) {
      int blended = blendHsl(hsl, hueShift, satShift, lightShift, t);
      this.drawTriangleFlat(x0, y0, x1, y1, x2, y2, d0, d1, d2, this.lookupTable[blended]);
   }

   void drawTriangleFlatBlended(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl,
         byte hueShift, byte satShift, byte lightShift, byte t) {
      int blended = blendHsl(hsl, hueShift, satShift, lightShift, t);
      this.drawTriangleFlat(x0, y0, x1, y1, x2, y2, d0, d1, d2, this.lookupTable[blended]);
   }

   void drawTriangleFlatShaded(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl,
         byte hueShift, byte satShift, byte lightShift, byte t) {
      int blended = blendHsl(hsl, hueShift, satShift, lightShift, t);
      this.drawTriangleFlat(x0, y0, x1, y1, x2, y2, d0, d1, d2, this.lookupTable[blended]);
   }

   void drawTriangleFlatTinted(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl,
         byte hueShift, byte satShift, byte lightShift, byte t) {
      int blended = blendHsl(hsl, hueShift, satShift, lightShift, t);
      this.drawTriangleFlat(x0, y0, x1, y1, x2, y2, d0, d1, d2, this.lookupTable[blended]);
   }

   abstract void drawFlatPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2, int hsl0,
         int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawGouraudPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawBlendedPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawAlphaPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawMaskedPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawTiledPolygon(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2, int u0, int v0, int u1, int v1, int u2, int v2, int imgW,
         int imgH, int origX, int origY);

   abstract void drawTriangleWire(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl0, int hsl1, int hsl2);

   abstract void drawTriangleSolid(int x0, int y0, int x1, int y1, int x2, int y2, float d0, float d1, float d2,
         int hsl);

   /**
    * This getter and the setters and getters that follow all read or write the one static
    * sceneScale directly, with no checks or clamping.
    */
   static final int getSceneScaleRaw() {
      return sceneScale;
   }

   static void setSceneScaleDirect(int value) {
      sceneScale = value;
   }

   static void setSceneScaleOverride(int value) {
      sceneScale = value;
   }

   static final int getSceneScaleCopy() {
      return sceneScale;
   }

   static void setSceneScaleLocked(int value) {
      sceneScale = value;
   }

   static final int getSceneScaleCurrent() {
      return sceneScale;
   }

   static void setSceneScaleCurrent(int value) {
      sceneScale = value;
   }

   /**
    * Leaves the rasterizer disabled until setEnabled is called.
    */
   AbstractRasterizer(RasterizerClipState clipState) {
      this.enabled = false;
      // Stores a reference to the palette array, so the rasterizer sees any later writes made to
      // CameraMath2.colorPalette.
      this.lookupTable = CameraMath2.colorPalette;
      this.host = clipState;
   }

   // Scales the lightness part of an HSL value, clamped to 2..126
   static final int scaleLightnessClamped(int hsl, int t) {
      int v = t * (hsl & 0x7f) >> 7;
      if (v < 2) {
         v = 2;
      } else if (v > 126) {
         v = 126;
      }
      return (hsl & 0xff80) + v;
   }

   /**
    * Sets sceneScale in exactly the same way as setScaleFromTiles.
    */
   static void setScaleFromTilesAlt(int tiles) {
      setSceneScale(tiles * 140);
   }

}
