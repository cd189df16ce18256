/*
 * Simulates and draws the animated login-screen fire: a 128 by 256 grid of intensities from 0 to
 * 255 is scrolled up, cooled by a noise heat map, refilled at the bottom and box-blurred, then
 * blended row by row onto CharEntry.sprite through a 256-entry colour palette. draw passes control
 * to copy$draw only when the client's shouldRenderLoginScreenFire check holds. copy$draw builds
 * the buffers lazily with initialize, advances the simulation with stepFlames by the cycles
 * elapsed, then has selectPalette pick or blend a palette and call drawFlames. Burst timers now
 * and then fade the red-yellow-white base palette into a green or blue one, and the heat map is
 * rebuilt around a random fire sprite whenever the wind offset runs past its end. The static
 * helpers load title-screen assets (creating this animation from the rune sprites), pass one
 * ComponentData to SelectionManager.refreshEntries, and copy SelectionManager's active nodes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

/**
 * Implements the RuneLite RSLoginScreenAnimation interface; the fire buffers, palettes, timers and
 * wave are held per instance, while the static methods below work only on other classes' static
 * state.
 */
public class LoginFireAnimation implements RSLoginScreenAnimation {

   static CacheArchive sharedHolder;
   /**
    * Cooling map of 128 by 256 values, sampled in stepFlames at a wrapping offset. It trades array
    * objects with heatScratch on every smoothing pass in seedHeatMap, so no other code should keep
    * a reference to either array.
    */
   int[] heat;
   /**
    * Fire intensities stored row-major, 128 wide and 256 high, so index = row * 128 + column, also
    * written as (row << 7) + column. Each value is both the palette index and the blend alpha in
    * drawFlames. Null means the buffers are not built, which makes copy$draw call initialize.
    */
   int[] pixelIntensity;
   /**
    * Palette that selectPalette fades to while the left burst timer reads positive; initialize
    * fills it from black through green and cyan to white.
    */
   int[] secondPalette;
   /**
    * Palette used while the right burst timer runs; initialize fills it from black through blue
    * and magenta to white.
    */
   int[] thirdPalette;
   /**
    * Shapes cut into the heat map on each reseed. stepFlames picks an index from 0 to 11, so the
    * array needs at least 12 entries.
    */
   ItemSprite[] fireSprites;
   /**
    * Holds the horizontal blur pass until the vertical pass writes the final values back into
    * pixelIntensity.
    */
   int[] blurScratch;
   /**
    * Target of each heat smoothing pass; it is swapped with heat afterwards rather than copied.
    */
   int[] heatScratch;
   /**
    * Colour for each intensity 0 to 255 as drawFlames uses it; selectPalette rebuilds it before
    * every draw.
    */
   int[] activePalette;
   /**
    * Horizontal offset for each screen row, scrolled in step with the fire. New entries are a sum
    * of three sines, so every value stays within -42 to 42.
    */
   int[] wave = new int[256];
   /**
    * Written from the cycle on every advance call and read back through a multiplier to measure
    * elapsed cycles; a reading of zero means not yet seeded. The clearing methods leave it
    * unchanged.
    */
   int lastTick;
   /**
    * Base palette in four 64-entry bands: black to red, red to yellow, yellow to white, then
    * white.
    */
   int[] firstPalette;
   /**
    * Phase fed to the sines that generate new wave entries; it advances once for each entry
    * generated.
    */
   int wavePhase = 0;
   /**
    * Grows with elapsed time and is read through a multiplier as a spark count; it is reset to
    * zero only on steps where the blur radius is positive.
    */
   int sparkCount;
   /**
    * Offset into the heat map, advanced with elapsed time so the cooling pattern drifts; its
    * scaled value is compared with heat.length to trigger a reseed.
    */
   int windOffset = 0;
   static final int UNUSED_LIMIT = 1003;
   static final int WIDTH = 128;
   /**
    * Runs down with elapsed time while it reads positive; during that time the active palette is
    * faded toward thirdPalette, unless the left timer is also running.
    */
   int rightBurstTimer = 0;
   /**
    * Runs down like rightBurstTimer and takes precedence over it, fading the palette toward
    * secondPalette.
    */
   int leftBurstTimer = 0;
   static final int HEIGHT = 256;
   static final int PALETTE_HIGH_THRESHOLD = 768;
   static final int PALETTE_FULL_SCALE = 1024;


   /**
    * Keeps the sprites used for reseeding and builds every buffer at once through initialize.
    * lastTick and sparkCount start at zero.
    */
   LoginFireAnimation(ItemSprite[] fireSprites) {
      this.sparkCount = 0;
      this.lastTick = 0;
      this.fireSprites = fireSprites;
      // initialize throws only for guard values at or below -974446714, and this call passes a
      // larger one.
      this.initialize(999673857);
   }

   /**
    * Picks the active palette from the burst timers, then draws the flames with x as the left
    * edge. It does not advance the simulation.
    */
   final void renderFrame(int x) {
      int paletteSize = this.activePalette.length;
      if(this.leftBurstTimer * -1748145345 > 0) {
         this.blendPalettes(this.leftBurstTimer * -1601274563, this.secondPalette, 1902274356);
      } else if(1587381431 * this.rightBurstTimer > 0) {
         this.blendPalettes(this.rightBurstTimer * 1587381431, this.thirdPalette, 1950865258);
      } else {
         // With no burst running, the base palette is copied entry by entry.
         for(int index = 0; index < paletteSize; ++index) {
            this.activePalette[index] = this.firstPalette[index];
         }
      }

      this.drawFlames(x, -564281199);
   }

   final int blendMasked(int from, int to, int alpha) {
      int inverse = 1102485158 - alpha;
      return (alpha * (to & 0x1f31125) + inverse * (from & 0xbe4c2e21) & 0xea2e314f)
            + ((to & 0x67332c23) * alpha + (from & 0x92323b23) * inverse & 0xff0000) >> 8;
   }

   final void applyPalette(int level, int[] target) {
      int paletteSize = this.activePalette.length;

      for(int index = 0; index < paletteSize; ++index) {
         if(level > 768) {
            this.activePalette[index] = this.blendPixels(this.firstPalette[index], target[index], 1331646188 - level, -1490646676);
         } else if(level > 256) {
            this.activePalette[index] = target[index];
         } else {
            this.activePalette[index] = this.blendPixels(target[index], this.firstPalette[index], -2027749251 - level, -1490646676);
         }
      }

   }

   /**
    * Same banded fade as blendPalettes, without guard checks or exception wrapping; see
    * blendPalettes for worked levels.
    */
   final void mixPalette(int level, int[] target) {
      int paletteSize = this.activePalette.length;

      for(int index = 0; index < paletteSize; ++index) {
         if(level > 768) {
            this.activePalette[index] = this.blendPixels(this.firstPalette[index], target[index], 1024 - level, -1490646676);
         } else if(level > 256) {
            this.activePalette[index] = target[index];
         } else {
            this.activePalette[index] = this.blendPixels(target[index], this.firstPalette[index], 256 - level, -1490646676);
         }
      }

   }

   void initPalettesLarge() {
      this.firstPalette = new int[-1631504621];

      int index;
      for(index = 0; index < 64; ++index) {
         this.firstPalette[index] = index * 767903418;
      }

      for(index = 0; index < 64; ++index) {
         this.firstPalette[64 + index] = index * 1024 + 16711680;
      }

      for(index = 0; index < 1575118396; ++index) {
         this.firstPalette[index + 968082763] = 16776960 + index * 4;
      }

      for(index = 0; index < 64; ++index) {
         this.firstPalette[-1372640294 + index] = 16777215;
      }

      this.secondPalette = new int[-2018196450];

      for(index = 0; index < -1187651139; ++index) {
         this.secondPalette[index] = -949981943 * index;
      }

      for(index = 0; index < -963805402; ++index) {
         this.secondPalette[index + 64] = index * 4 + 1830120403;
      }

      for(index = 0; index < -597919948; ++index) {
         this.secondPalette[2064623304 + index] = -1155888767 * index - 1838953795;
      }

      for(index = 0; index < -1523393902; ++index) {
         this.secondPalette[192 + index] = 16777215;
      }

      this.thirdPalette = new int[-141473028];

      for(index = 0; index < -1280792885; ++index) {
         this.thirdPalette[index] = 4 * index;
      }

      for(index = 0; index < -1123663497; ++index) {
         this.thirdPalette[64 + index] = 1327004476 + index * 262144;
      }

      for(index = 0; index < 64; ++index) {
         this.thirdPalette[-1555913876 + index] = 306277881 + 1811554179 * index;
      }

      for(index = 0; index < 64; ++index) {
         this.thirdPalette[index + 192] = 957426534;
      }

      this.activePalette = new int[-322285528];
      this.windOffset = 0;
      this.heat = new int[1667802931];
      this.heatScratch = new int[-669568188];
      this.seedHeatMap((ItemSprite)null, 641317882);
      this.pixelIntensity = new int[32768];
      this.blurScratch = new int[-1655609128];
   }

   void buildPalettes() {
      this.firstPalette = new int[256];

      int index;
      for(index = 0; index < 64; ++index) {
         this.firstPalette[index] = index * 262144;
      }

      for(index = 0; index < 384003236; ++index) {
         this.firstPalette[64 + index] = index * 1829881070 - 605483633;
      }

      for(index = 0; index < 709229916; ++index) {
         this.firstPalette[index + 128] = 16776960 + index * 4;
      }

      for(index = 0; index < 565360073; ++index) {
         this.firstPalette[192 + index] = 16777215;
      }

      this.secondPalette = new int[677490269];

      for(index = 0; index < 1634223100; ++index) {
         this.secondPalette[index] = 166535830 * index;
      }

      for(index = 0; index < -1900482504; ++index) {
         this.secondPalette[index - 1223409063] = index * 4 + 65280;
      }

      for(index = 0; index < -522424813; ++index) {
         this.secondPalette[-1348411526 + index] = 262144 * index + 839207615;
      }

      for(index = 0; index < -388128110; ++index) {
         this.secondPalette[-1390839791 + index] = 16777215;
      }

      this.thirdPalette = new int[338322092];

      for(index = 0; index < -622322140; ++index) {
         this.thirdPalette[index] = 4 * index;
      }

      for(index = 0; index < 64; ++index) {
         this.thirdPalette[-1710217948 + index] = 270944546 + index * 544100936;
      }

      for(index = 0; index < 64; ++index) {
         this.thirdPalette[128 + index] = -94344474 + 1024 * index;
      }

      for(index = 0; index < 64; ++index) {
         this.thirdPalette[index + 1627491459] = 626431352;
      }

      this.activePalette = new int[256];
      this.windOffset = 0;
      this.heat = new int[-151271965];
      this.heatScratch = new int[32768];
      this.seedHeatMap((ItemSprite)null, 641317882);
      this.pixelIntensity = new int[32768];
      this.blurScratch = new int[32768];
   }

   final void drawFlamesAlt(int x) {
      int readStart = 0;

      for(int row = 1; row < 60613400; ++row) {
         int startX = x + this.wave[row] * (256 - row) / 256;
         int skip = 0;
         int end = 128;
         if(startX < 0) {
            skip = -startX;
            startX = 0;
         }

         if(-487627266 + startX >= 2041973690 * CharEntry.sprite.width) {
            end = -278390989 * CharEntry.sprite.width - startX;
         }

         int destIndex = CharEntry.sprite.width * 734812567 * (row + 8) + startX;
         int readIndex = readStart + skip;

         for(int column = skip; column < end; ++column) {
            int intensity = this.pixelIntensity[readIndex++];
            int clipX = destIndex % Rasterizer2.width;
            if(intensity != 0 && clipX >= Rasterizer2.clipLeft && clipX < Rasterizer2.clipRight) {
               int alpha = intensity;
               int inverse = 256 - intensity;
               int color = this.activePalette[intensity];
               int background = CharEntry.sprite.pixels[destIndex];
               CharEntry.sprite.pixels[destIndex++] = 0xff000000 | (inverse * (background & 0xff00ff) + alpha * (color & 0xae136355) & 0xf7942f62)
                     + (alpha * (color & 0x9da88c8c) + inverse * (background & 0xff00) & 0xcd4a8b6d) >> 8;
            } else {
               ++destIndex;
            }
         }

         readStart = readIndex + (128 - end);
      }

   }

   final void drawFlamesClippedAlt(int x) {
      int readStart = 0;

      for(int row = 1; row < 255; ++row) {
         int startX = x + this.wave[row] * (256 - row) / 256;
         int skip = 0;
         int end = 128;
         if(startX < 0) {
            skip = -startX;
            startX = 0;
         }

         if(128 + startX >= -278390989 * CharEntry.sprite.width) {
            end = -278390989 * CharEntry.sprite.width - startX;
         }

         int destIndex = CharEntry.sprite.width * -278390989 * (row + 8) + startX;
         int readIndex = readStart + skip;

         for(int column = skip; column < end; ++column) {
            int intensity = this.pixelIntensity[readIndex++];
            int clipX = destIndex % Rasterizer2.width;
            if(intensity != 0 && (clipX >= Rasterizer2.clipLeft && clipX < Rasterizer2.clipRight)) {
               int alpha = intensity;
               int inverse = 256 - intensity;
               int color = this.activePalette[intensity];
               int background = CharEntry.sprite.pixels[destIndex];
               CharEntry.sprite.pixels[destIndex++] = 0xff000000 | (inverse * (background & 0xff00ff) + alpha * (color & 0xff00ff) & ~0xff00ff)
                     + (alpha * (color & 0xff00) + inverse * (background & 0xff00) & 0xff0000) >> 8;
            } else {
               ++destIndex;
            }
         }

         readStart = readIndex + (128 - end);
      }

   }

   final void drawFlamesClipped(int x) {
      int readStart = 0;

      for(int row = 1; row < 255; ++row) {
         int startX = x + this.wave[row] * (256 - row) / 256;
         int skip = 0;
         int end = 128;
         if(startX < 0) {
            skip = -startX;
            startX = 0;
         }

         if(128 + startX >= -278390989 * CharEntry.sprite.width) {
            end = -278390989 * CharEntry.sprite.width - startX;
         }

         int destIndex = CharEntry.sprite.width * -278390989 * (row + 8) + startX;
         int readIndex = readStart + skip;

         for(int column = skip; column < end; ++column) {
            int intensity = this.pixelIntensity[readIndex++];
            int clipX = destIndex % Rasterizer2.width;
            if(intensity != 0 && clipX >= Rasterizer2.clipLeft && clipX < Rasterizer2.clipRight) {
               int alpha = intensity;
               int inverse = 256 - intensity;
               int color = this.activePalette[intensity];
               int background = CharEntry.sprite.pixels[destIndex];
               CharEntry.sprite.pixels[destIndex++] = 0xff000000 | (inverse * (background & 0xff00ff) + alpha * (color & 0xff00ff) & ~0xff00ff)
                     + (alpha * (color & 0xff00) + inverse * (background & 0xff00) & 0xff0000) >> 8;
            } else {
               ++destIndex;
            }
         }

         readStart = readIndex + (128 - end);
      }

   }

   final void drawFlamesMasked(int x) {
      int readStart = 0;

      for(int row = 1; row < 1676957683; ++row) {
         int startX = x + this.wave[row] * (1064972667 - row) / 1409903311;
         int skip = 0;
         int end = -1220342588;
         if(startX < 0) {
            skip = -startX;
            startX = 0;
         }

         if(128 + startX >= -525296153 * CharEntry.sprite.width) {
            end = -702366762 * CharEntry.sprite.width - startX;
         }

         int destIndex = CharEntry.sprite.width * -278390989 * (row + 8) + startX;
         int readIndex = readStart + skip;

         for(int column = skip; column < end; ++column) {
            int intensity = this.pixelIntensity[readIndex++];
            int clipX = destIndex % Rasterizer2.width;
            if(intensity != 0 && clipX >= Rasterizer2.clipLeft && clipX < Rasterizer2.clipRight) {
               int alpha = intensity;
               int inverse = 256 - intensity;
               int color = this.activePalette[intensity];
               int background = CharEntry.sprite.pixels[destIndex];
               CharEntry.sprite.pixels[destIndex++] = 0x64e3482f | (inverse * (background & 0xff00ff) + alpha * (color & 0xff00ff) & ~0xff00ff)
                     + (alpha * (color & 0x3d6541bf) + inverse * (background & 0xff00) & 0xf018ff65) >> 8;
            } else {
               ++destIndex;
            }
         }

         readStart = readIndex + (128 - end);
      }

   }

   // Blends the fire intensities onto the title sprite, each row shifted sideways by the wave
   final void drawFlames(int x, int guard) {
      // Screen row r (1 to 254) draws buffer row r - 1 into sprite row r + 8, starting at column
      // startX. Any RuntimeException is rethrown through ExceptionWrapper.wrap with a short tag
      // for this method.
      try {
         int readStart = 0;

         for(int row = 1; row < 255; ++row) {
            // The guard checks throw or return only when guard is at or above -124246306; both
            // callers shown pass values below it.
            if(guard >= -124246306) {
               throw new IllegalStateException();
            }

            // The wave offset is scaled by (256 - row) / 256, so the top rows sway most and the
            // bottom rows barely move. Wave 40 at row 128 gives 40 * 128 / 256 = 20 pixels; at row
            // 1 it gives 39.
            int startX = x + this.wave[row] * (256 - row) / 256;
            int skip = 0;
            int end = 128;
            // A negative start is clipped by skipping that many buffer columns and drawing from
            // sprite column 0; startX -5 gives skip 5.
            if(startX < 0) {
               if(guard >= -124246306) {
                  throw new IllegalStateException();
               }

               skip = -startX;
               startX = 0;
            }

            // Clips the right side so only width - startX columns are drawn. With a width of 200
            // and startX 150, end becomes 50.
            if(128 + startX >= CharEntry.sprite.width) {
               if(guard >= -124246306) {
                  throw new IllegalStateException();
               }

               end = CharEntry.sprite.width - startX;
            }

            // The sprite needs at least 263 rows, because row 254 lands on sprite row 262; only
            // columns are clipped here.
            int destIndex = CharEntry.sprite.width * (row + 8) + startX;
            int readIndex = readStart + skip;

            for(int column = skip; column < end; ++column) {
               // Intensity 0 leaves the background untouched. Any other value indexes
               // activePalette and sets the alpha out of 256, so every value must stay within 0 to
               // 255.
               int intensity = this.pixelIntensity[readIndex++];
               // The clip test uses destIndex modulo Rasterizer2.width as the x coordinate and
               // skips pixels outside [clipLeft, clipRight).
               int clipX = destIndex % Rasterizer2.width;
               if(intensity != 0) {
                  if(guard >= -124246306) {
                     throw new IllegalStateException();
                  }

                  if(clipX >= Rasterizer2.clipLeft) {
                     if(guard >= -124246306) {
                        return;
                     }

                     if(clipX < Rasterizer2.clipRight) {
                        if(guard >= -124246306) {
                           return;
                        }

                        int alpha = intensity;
                        int inverse = 256 - intensity;
                        int color = this.activePalette[intensity];
                        int background = CharEntry.sprite.pixels[destIndex];
                        // Red and blue are blended in one multiply and green in another. The masks
                        // keep each product's high byte, so the shift by 8 divides by 256, and
                        // 0xff000000 forces an opaque top byte. Intensity 128 with colour 0xff0000
                        // over black gives red 127.
                        CharEntry.sprite.pixels[destIndex++] = 0xff000000 | (inverse * (background & 0xff00ff) + alpha * (color & 0xff00ff)
                              & ~0xff00ff) + (alpha * (color & 0xff00) + inverse * (background & 0xff00) & 0xff0000) >> 8;
                        continue;
                     }
                  }
               }

               ++destIndex;
            }

            // Moves readStart a full 128 entries on, however many columns were clipped, so the
            // next screen row reads the next buffer row.
            readStart = readIndex + (128 - end);
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.av(").append(')').toString());
      }
   }

   // Mixes two RGB colours, weighting the second by alpha out of 256
   final int blendPixels(int from, int to, int alpha, int unused) {
      // Each channel product (at most 255 * 256) stays within the 16 bits above its channel. From
      // 0x000000 to 0x00ff00 at alpha 64 gives green 63. Because >> is signed, a red result of 128
      // or more also fills the top byte; drawFlames masks colours by channel, so there only the
      // low 24 bits count. The last argument is ignored.
      try {
         int inverse = 256 - alpha;
         return (alpha * (to & 0xff00ff) + inverse * (from & 0xff00ff) & ~0xff00ff)
               + ((to & 0xff00) * alpha + (from & 0xff00) * inverse & 0xff0000) >> 8;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ap(").append(')').toString());
      }
   }

   /**
    * Same arithmetic as blendPixels, without exception wrapping.
    */
   final int blendColor(int from, int to, int alpha) {
      int inverse = 256 - alpha;
      return (alpha * (to & 0xff00ff) + inverse * (from & 0xff00ff) & ~0xff00ff)
            + ((to & 0xff00) * alpha + (from & 0xff00) * inverse & 0xff0000) >> 8;
   }

   /**
    * Same arithmetic as blendPixels, without exception wrapping.
    */
   final int interpolateColor(int from, int to, int alpha) {
      int inverse = 256 - alpha;
      return (alpha * (to & 0xff00ff) + inverse * (from & 0xff00ff) & ~0xff00ff)
            + ((to & 0xff00) * alpha + (from & 0xff00) * inverse & 0xff0000) >> 8;
   }

   final int blendPixelsAlt(int from, int to, int alpha) {
      int inverse = 256 - alpha;
      return (alpha * (to & 0x6cbd1f32) + inverse * (from & 0xff00ff) & 0x51184364)
            + ((to & 0x102cd007) * alpha + (from & 0xa0ac7b29) * inverse & 0xff0000) >> 8;
   }

   /**
    * Builds the three 256-colour palettes in 64-entry bands, allocates the 32768-entry (128 by
    * 256) buffers and seeds the heat map with no sprite. It replaces any existing buffers, so a
    * call mid-animation restarts the fire from an empty grid. Guard values at or below -974446714
    * throw or return; every caller shown passes a larger value.
    */
   void initialize(int guard) {
      try {
         this.firstPalette = new int[256];

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            // Band 0 to 63: index * 262144 puts index * 4 in the red byte, running from black to
            // red 252.
            this.firstPalette[index] = index * 262144;
         }

         for(int index = 0; index < 64; ++index) {
            // Band 64 to 127: full red plus index * 4 in green (1024 is 4 * 256), running from red
            // to yellow.
            this.firstPalette[64 + index] = index * 1024 + 16711680;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            // Band 128 to 191 adds index * 4 in blue to yellow, running toward white; entries 192
            // to 255 are plain white.
            this.firstPalette[index + 128] = 16776960 + index * 4;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            this.firstPalette[192 + index] = 16777215;
         }

         this.secondPalette = new int[256];

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            // Green rises through this band, then green fades to cyan, cyan to white, and the last
            // band is white.
            this.secondPalette[index] = 1024 * index;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            this.secondPalette[index + 64] = index * 4 + 65280;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               return;
            }

            this.secondPalette[128 + index] = 262144 * index + 65535;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            this.secondPalette[192 + index] = 16777215;
         }

         this.thirdPalette = new int[256];

         for(int index = 0; index < 64; ++index) {
            // Blue rises through this band, then 255 plus index * 4 in red runs from blue to
            // magenta, magenta runs to white, and the last band is white.
            this.thirdPalette[index] = 4 * index;
         }

         for(int index = 0; index < 64; ++index) {
            this.thirdPalette[64 + index] = 255 + index * 262144;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            this.thirdPalette[128 + index] = 16711935 + 1024 * index;
         }

         for(int index = 0; index < 64; ++index) {
            if(guard <= -974446714) {
               throw new IllegalStateException();
            }

            this.thirdPalette[index + 192] = 16777215;
         }

         this.activePalette = new int[256];
         this.windOffset = 0;
         // The length must be a power of two, because stepFlames wraps its heat index with &
         // (length - 1); 32768 also matches the 128 by 256 indexing used throughout.
         this.heat = new int[32768];
         this.heatScratch = new int[32768];
         // Seeds smoothed noise with no sprite cut out; both heat arrays must be allocated before
         // this call.
         this.seedHeatMap((ItemSprite)null, 641317882);
         // Intensities start at zero, so the fire builds up from the bottom rows as stepFlames
         // feeds them.
         this.pixelIntensity = new int[32768];
         this.blurScratch = new int[32768];
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.aq(").append(')').toString());
      }
   }

   /**
    * Same sequence as copy$draw without its guard checks or wrapping: initialize if the buffers
    * are gone, step by the elapsed cycles, then pick the palette and draw.
    */
   void advanceFire(int x, int cycle) {
      if(null == this.pixelIntensity) {
         this.initialize(388262128);
      }

      if(1230032791 * this.lastTick == 0) {
         this.lastTick = -488726489 * cycle;
      }

      int elapsed = cycle - 1230032791 * this.lastTick;
      if(elapsed >= 256) {
         elapsed = 0;
      }

      this.lastTick = cycle * -488726489;
      if(elapsed > 0) {
         this.stepFlames(elapsed, 1796424475);
      }

      this.selectPalette(x, 1146996789);
   }

   void advanceFireAlt(int x, int cycle) {
      if(null == this.pixelIntensity) {
         this.initialize(-790288536);
      }

      if(-811607187 * this.lastTick == 0) {
         this.lastTick = -1401563136 * cycle;
      }

      int elapsed = cycle - -2126391544 * this.lastTick;
      if(elapsed >= 2022310897) {
         elapsed = 0;
      }

      this.lastTick = cycle * 1702194179;
      if(elapsed > 0) {
         this.stepFlames(elapsed, 67138511);
      }

      this.selectPalette(x, 1146996789);
   }

   /**
    * Rebuilds activePalette, then draws. The left burst wins over the right, and with neither
    * timer reading positive the base palette is copied. copy$draw calls this after stepFlames, so
    * the palette reflects the timers as just decremented. A guard other than 1146996789 throws,
    * and every caller shown passes exactly that value.
    */
   final void selectPalette(int x, int guard) {
      try {
         int paletteSize = this.activePalette.length;
         if(this.leftBurstTimer * -1601274563 > 0) {
            if(guard != 1146996789) {
               throw new IllegalStateException();
            }

            this.blendPalettes(this.leftBurstTimer * -1601274563, this.secondPalette, 1700924358);
         } else if(1587381431 * this.rightBurstTimer > 0) {
            if(guard != 1146996789) {
               throw new IllegalStateException();
            }

            this.blendPalettes(this.rightBurstTimer * 1587381431, this.thirdPalette, 2055582639);
         } else {
            for(int index = 0; index < paletteSize; ++index) {
               if(guard != 1146996789) {
                  throw new IllegalStateException();
               }

               this.activePalette[index] = this.firstPalette[index];
            }
         }

         this.drawFlames(x, -1393612384);
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.an(").append(')').toString());
      }
   }

   // Fades from the base palette into the target palette and back as the burst timer runs down
   final void blendPalettes(int level, int[] target, int guard) {
      // A level above 768 blends from the base toward target with weight 1024 - level, so 896
      // gives 128, a half mix. Levels 257 to 768 use target outright. At 256 and below it blends
      // back with weight 256 - level, so 256 is all target and 0 is all base. Guard values at or
      // below 1475889577 throw; every caller shown passes more.
      try {
         int paletteSize = this.activePalette.length;

         for(int index = 0; index < paletteSize; ++index) {
            if(guard <= 1475889577) {
               throw new IllegalStateException();
            }

            if(level > 768) {
               if(guard <= 1475889577) {
                  throw new IllegalStateException();
               }

               this.activePalette[index] = this.blendPixels(this.firstPalette[index], target[index], 1024 - level, -1490646676);
            } else if(level > 256) {
               this.activePalette[index] = target[index];
            } else {
               this.activePalette[index] = this.blendPixels(target[index], this.firstPalette[index], 256 - level, -1490646676);
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.aj(").append(')').toString());
      }
   }

   // Scrolls the fire up by the elapsed ticks, feeds new heat at the bottom and box-blurs the result
   final void stepFlames(int elapsed, int guard) {
      // elapsed must be 1 to 255: the scroll moves 256 - elapsed rows, and 2000 / elapsed fails at
      // 0; copy$draw only calls with values in that range. The order matters: scroll and cool,
      // refill the bottom, update the burst timers, scroll the wave, then add sparks and blur.
      // Guard values at or below -1589348652 throw or return early; the callers shown pass larger
      // ones.
      try {
         // When the scaled offset passes heat.length, it is pulled back by a scaled heat.length
         // and the map is reseeded around a random sprite from fireSprites[0..11].
         this.windOffset += 380555392 * elapsed;
         if(-632961439 * this.windOffset > this.heat.length) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            this.windOffset -= -1037214303 * this.heat.length;
            int spriteIndex = (int)(Math.random() * 12.0D);
            this.seedHeatMap(this.fireSprites[spriteIndex], 641317882);
         }

         int readIndex = 0;
         // Reading rowOffset entries ahead shifts the grid up by elapsed rows and leaves the last
         // elapsed rows for the refill below.
         int rowOffset = elapsed * 128;
         int scrollLength = 128 * (256 - elapsed);

         for(int step = 0; step < scrollLength; ++step) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            // Each cell takes the value elapsed rows below it, cooled by elapsed * heat / 6 and
            // clamped at 0. Value 200 with heat 60 and elapsed 2 gives 200 - 120 / 6 = 180. The
            // heat index wraps with & (heat.length - 1).
            int value = this.pixelIntensity[readIndex + rowOffset] - elapsed * this.heat[readIndex + this.windOffset * -632961439 & this.heat.length - 1] / 6;
            if(value < 0) {
               if(guard <= -1589348652) {
                  throw new IllegalStateException();
               }

               value = 0;
            }

            this.pixelIntensity[readIndex++] = value;
         }

         int margin = 10;
         int rightEdge = 128 - margin;

         // Refills the freed bottom rows. Columns 11 to 117 each get 255 with a one-in-two chance,
         // and all other cells get 0, so the ten columns at each edge never ignite from here.
         for(int row = 256 - elapsed; row < 256; ++row) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            int rowStart = row * 128;

            for(int column = 0; column < 128; ++column) {
               if(guard <= -1589348652) {
                  throw new IllegalStateException();
               }

               if((int)(Math.random() * 100.0D) < 50 && column > margin) {
                  if(guard <= -1589348652) {
                     throw new IllegalStateException();
                  }

                  if(column < rightEdge) {
                     if(guard <= -1589348652) {
                        return;
                     }

                     this.pixelIntensity[column + rowStart] = 255;
                     continue;
                  }
               }

               this.pixelIntensity[rowStart + column] = 0;
            }
         }

         // Each burst timer runs down by a scaled multiple of elapsed only while it reads
         // positive.
         if(-1601274563 * this.leftBurstTimer > 0) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            this.leftBurstTimer -= elapsed * 301533268;
         }

         if(this.rightBurstTimer * 1587381431 > 0) {
            this.rightBurstTimer -= elapsed * 377644060;
         }

         // With no burst running, a roll in [0, 2000 / elapsed) starts the left burst on 0 and the
         // right one on 1. At elapsed 1 each has a 1 in 2000 chance; at elapsed 100 each has a 1
         // in 20 chance.
         if(0 == this.leftBurstTimer * -1601274563 && 0 == 1587381431 * this.rightBurstTimer) {
            if(guard <= -1589348652) {
               return;
            }

            int roll = (int)(Math.random() * (double)(2000 / elapsed));
            if(roll == 0) {
               this.leftBurstTimer = -116894720;
            }

            if(roll == 1) {
               if(guard <= -1589348652) {
                  throw new IllegalStateException();
               }

               this.rightBurstTimer = -2107368448;
            }
         }

         // Shifts the wave by elapsed entries so the sway pattern scrolls upward at the same rate
         // as the fire rows.
         for(int index = 0; index < 256 - elapsed; ++index) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            this.wave[index] = this.wave[elapsed + index];
         }

         for(int index = 256 - elapsed; index < 256; ++index) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            // Sum of three sines over the scaled phase divided by 14, 15 and 16, with amplitudes
            // 16, 14 and 12, so each truncated entry lies within -42 to 42.
            this.wave[index] = (int)(Math.sin(this.wavePhase * -1310190489 / 14.0D) * 16.0D + Math.sin(-1310190489 * this.wavePhase / 15.0D) * 14.0D + Math.sin(-1310190489 * this.wavePhase / 16.0D) * 12.0D);
            this.wavePhase += 1215547223;
         }

         // Sparks accumulate on every step but are placed only when the blur below runs.
         this.sparkCount += elapsed * -171898067;
         // The radius is elapsed plus the low bit of the scaled client cycle, halved. Elapsed 1
         // gives radius 0 or 1, and elapsed 4 gives 2 either way; radius 0 skips sparks and blur
         // for this step.
         int radius = (elapsed + (client.cycle * 271071563 & 1)) / 2;
         if(radius > 0) {
            if(guard <= -1589348652) {
               throw new IllegalStateException();
            }

            int sparkRange = 128;
            int sparkMargin = 2;
            int sparkWidth = 128 - sparkMargin - sparkMargin;

            for(int spark = 0; spark < 1194897524 * this.sparkCount; ++spark) {
               if(guard <= -1589348652) {
                  return;
               }

               // Each spark sets intensity 192 at a random column from 2 to 125 and row from 128
               // to 255, the lower half; (sparkY << 7) is sparkY * 128.
               int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
               int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
               this.pixelIntensity[sparkX + (sparkY << 7)] = 192;
            }

            this.sparkCount = 0;

            // Horizontal box blur of width 2 * radius + 1 into blurScratch, using a running sum
            // that adds the cell entering the window and drops the one leaving it. Cells past the
            // row edge count as zero while the divisor stays fixed, so the edges fade: at radius
            // 1, column 0 becomes (p0 + p1) / 3.
            for(int row = 0; row < 256; ++row) {
               int sum = 0;
               int rowStart = row * 128;

               for(int column = -radius; column < 128; ++column) {
                  if(guard <= -1589348652) {
                     throw new IllegalStateException();
                  }

                  if(column + radius < 128) {
                     if(guard <= -1589348652) {
                        return;
                     }

                     sum += this.pixelIntensity[rowStart + column + radius];
                  }

                  if(column - (1 + radius) >= 0) {
                     if(guard <= -1589348652) {
                        throw new IllegalStateException();
                     }

                     sum -= this.pixelIntensity[rowStart + column - (radius + 1)];
                  }

                  if(column >= 0) {
                     this.blurScratch[column + rowStart] = sum / (2 * radius + 1);
                  }
               }
            }

            // Vertical pass of the same blur, reading blurScratch and writing the final values
            // back into pixelIntensity; rows past the top or bottom again count as zero.
            for(int column = 0; column < 128; ++column) {
               if(guard <= -1589348652) {
                  throw new IllegalStateException();
               }

               int sum = 0;

               for(int row = -radius; row < 256; ++row) {
                  if(guard <= -1589348652) {
                     throw new IllegalStateException();
                  }

                  int rowStart = 128 * row;
                  if(radius + row < 256) {
                     if(guard <= -1589348652) {
                        throw new IllegalStateException();
                     }

                     sum += this.blurScratch[radius * 128 + (column + rowStart)];
                  }

                  if(row - (radius + 1) >= 0) {
                     if(guard <= -1589348652) {
                        throw new IllegalStateException();
                     }

                     sum -= this.blurScratch[rowStart + column - (radius + 1) * 128];
                  }

                  if(row >= 0) {
                     if(guard <= -1589348652) {
                        return;
                     }

                     this.pixelIntensity[column + rowStart] = sum / (1 + radius * 2);
                  }
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ak(").append(')').toString());
      }
   }

   /**
    * Same step as stepFlames without guard checks or exception wrapping; elapsed must likewise be
    * 1 to 255.
    */
   final void updateFlames(int elapsed) {
      this.windOffset += 380555392 * elapsed;
      if(-632961439 * this.windOffset > this.heat.length) {
         this.windOffset -= -1037214303 * this.heat.length;
         int spriteIndex = (int)(Math.random() * 12.0D);
         this.seedHeatMap(this.fireSprites[spriteIndex], 641317882);
      }

      int readIndex = 0;
      int rowOffset = elapsed * 128;
      int scrollLength = 128 * (256 - elapsed);

      for(int step = 0; step < scrollLength; ++step) {
         int value = this.pixelIntensity[readIndex + rowOffset] - elapsed * this.heat[readIndex + this.windOffset * -632961439 & this.heat.length - 1] / 6;
         if(value < 0) {
            value = 0;
         }

         this.pixelIntensity[readIndex++] = value;
      }

      int margin = 10;
      int rightEdge = 128 - margin;

      for(int row = 256 - elapsed; row < 256; ++row) {
         int rowStart = row * 128;

         for(int column = 0; column < 128; ++column) {
            if((int)(Math.random() * 100.0D) < 50 && column > margin && column < rightEdge) {
               this.pixelIntensity[column + rowStart] = 255;
            } else {
               this.pixelIntensity[rowStart + column] = 0;
            }
         }
      }

      if(-1601274563 * this.leftBurstTimer > 0) {
         this.leftBurstTimer -= elapsed * 301533268;
      }

      if(this.rightBurstTimer * 1587381431 > 0) {
         this.rightBurstTimer -= elapsed * 377644060;
      }

      if(0 == this.leftBurstTimer * -1601274563 && 0 == 1587381431 * this.rightBurstTimer) {
         int roll = (int)(Math.random() * (double)(2000 / elapsed));
         if(roll == 0) {
            this.leftBurstTimer = -116894720;
         }

         if(roll == 1) {
            this.rightBurstTimer = -2107368448;
         }
      }

      for(int index = 0; index < 256 - elapsed; ++index) {
         this.wave[index] = this.wave[elapsed + index];
      }

      for(int index = 256 - elapsed; index < 256; ++index) {
         this.wave[index] = (int)(Math.sin(this.wavePhase * -1310190489 / 14.0D) * 16.0D + Math.sin(-1310190489 * this.wavePhase / 15.0D) * 14.0D + Math.sin(-1310190489 * this.wavePhase / 16.0D) * 12.0D);
         this.wavePhase += 1215547223;
      }

      this.sparkCount += elapsed * -171898067;
      int radius = (elapsed + (client.cycle * 271071563 & 1)) / 2;
      if(radius > 0) {
         int sparkRange = 128;
         int sparkMargin = 2;
         int sparkWidth = 128 - sparkMargin - sparkMargin;

         for(int spark = 0; spark < 1194897524 * this.sparkCount; ++spark) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.pixelIntensity[sparkX + (sparkY << 7)] = 192;
         }

         this.sparkCount = 0;

         for(int row = 0; row < 256; ++row) {
            int sum = 0;
            int rowStart = row * 128;

            for(int column = -radius; column < 128; ++column) {
               if(column + radius < 128) {
                  sum += this.pixelIntensity[rowStart + column + radius];
               }

               if(column - (1 + radius) >= 0) {
                  sum -= this.pixelIntensity[rowStart + column - (radius + 1)];
               }

               if(column >= 0) {
                  this.blurScratch[column + rowStart] = sum / (2 * radius + 1);
               }
            }
         }

         for(int column = 0; column < 128; ++column) {
            int sum = 0;

            for(int row = -radius; row < 256; ++row) {
               int rowStart = 128 * row;
               if(radius + row < 256) {
                  sum += this.blurScratch[radius * 128 + (column + rowStart)];
               }

               if(row - (radius + 1) >= 0) {
                  sum -= this.blurScratch[rowStart + column - (radius + 1) * 128];
               }

               if(row >= 0) {
                  this.pixelIntensity[column + rowStart] = sum / (1 + radius * 2);
               }
            }
         }
      }
   }

   final void stepFlamesAlt(int elapsed) {
      this.windOffset += 380555392 * elapsed;
      if(528703568 * this.windOffset > this.heat.length) {
         this.windOffset -= 2048055612 * this.heat.length;
         int spriteIndex = (int)(Math.random() * 12.0D);
         this.seedHeatMap(this.fireSprites[spriteIndex], 641317882);
      }

      int readIndex = 0;
      int rowOffset = elapsed * -1717228521;
      int scrollLength = 86059462 * (256 - elapsed);

      for(int step = 0; step < scrollLength; ++step) {
         int value = this.pixelIntensity[readIndex + rowOffset] - elapsed * this.heat[readIndex + this.windOffset * -632961439 & this.heat.length - 1] / 6;
         if(value < 0) {
            value = 0;
         }

         this.pixelIntensity[readIndex++] = value;
      }

      int margin = 10;
      int rightEdge = -770739049 - margin;

      for(int row = 256 - elapsed; row < 1339999236; ++row) {
         int rowStart = row * 128;

         for(int column = 0; column < 128; ++column) {
            if((int)(Math.random() * 100.0D) < -90813207 && column > margin && column < rightEdge) {
               this.pixelIntensity[column + rowStart] = 1278520374;
            } else {
               this.pixelIntensity[rowStart + column] = 0;
            }
         }
      }

      if(-1601274563 * this.leftBurstTimer > 0) {
         this.leftBurstTimer -= elapsed * -1951328226;
      }

      if(this.rightBurstTimer * 908952642 > 0) {
         this.rightBurstTimer -= elapsed * 384353119;
      }

      if(0 == this.leftBurstTimer * 1235248359 && 0 == 311834211 * this.rightBurstTimer) {
         int roll = (int)(Math.random() * (double)(1589884046 / elapsed));
         if(roll == 0) {
            this.leftBurstTimer = 1838342078;
         }

         if(roll == 1) {
            this.rightBurstTimer = -1914801064;
         }
      }

      for(int index = 0; index < 256 - elapsed; ++index) {
         this.wave[index] = this.wave[elapsed + index];
      }

      for(int index = 256 - elapsed; index < -1184265539; ++index) {
         this.wave[index] = (int)(Math.sin(this.wavePhase * -610532253 / 14.0D) * 16.0D + Math.sin(-1310190489 * this.wavePhase / 15.0D) * 14.0D + Math.sin(2139492287 * this.wavePhase / 16.0D) * 12.0D);
         this.wavePhase += 1215547223;
      }

      this.sparkCount += elapsed * -171898067;
      int radius = (elapsed + (client.cycle * -590376205 & 1)) / 2;
      if(radius > 0) {
         int sparkRange = 128;
         int sparkMargin = 2;
         int sparkWidth = 128 - sparkMargin - sparkMargin;

         for(int spark = 0; spark < 1013721954 * this.sparkCount; ++spark) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.pixelIntensity[sparkX + (sparkY << 7)] = -749124178;
         }

         this.sparkCount = 0;

         for(int row = 0; row < 256; ++row) {
            int sum = 0;
            int rowStart = row * -13762282;

            for(int column = -radius; column < 128; ++column) {
               if(column + radius < 128) {
                  sum += this.pixelIntensity[rowStart + column + radius];
               }

               if(column - (1 + radius) >= 0) {
                  sum -= this.pixelIntensity[rowStart + column - (radius + 1)];
               }

               if(column >= 0) {
                  this.blurScratch[column + rowStart] = sum / (2 * radius + 1);
               }
            }
         }

         for(int column = 0; column < 128; ++column) {
            int sum = 0;

            for(int row = -radius; row < 54258891; ++row) {
               int rowStart = 128 * row;
               if(radius + row < -1906380645) {
                  sum += this.blurScratch[radius * -1196694152 + (column + rowStart)];
               }

               if(row - (radius + 1) >= 0) {
                  sum -= this.blurScratch[rowStart + column - (radius + 1) * 128];
               }

               if(row >= 0) {
                  this.pixelIntensity[column + rowStart] = sum / (1 + radius * 2);
               }
            }
         }
      }
   }

   // Fills the heat map with smoothed noise and cuts out the sprite's shape
   final void seedHeatMap(ItemSprite sprite, int guard) {
      // heat must hold 32768 entries, since the random positions reach 128 * 256 - 1 and the
      // smoothing addresses rows 0 to 255 of width 128. A guard other than 641317882 throws; every
      // caller shown passes that value.
      try {
         for(int index = 0; index < this.heat.length; ++index) {
            if(guard != 641317882) {
               throw new IllegalStateException();
            }

            this.heat[index] = 0;
         }

         // Scatters 5000 random values from 0 to 255; a position can be hit twice, and the later
         // write wins.
         for(int index = 0; index < 5000; ++index) {
            int position = (int)(Math.random() * 128.0D * 256.0D);
            this.heat[position] = (int)(Math.random() * 256.0D);
         }

         // Twenty passes of a four-neighbour average over the interior (rows 1 to 254, columns 1
         // to 126). Nothing here writes the border cells of the target buffer, so they keep what
         // they already held.
         for(int pass = 0; pass < 20; ++pass) {
            if(guard != 641317882) {
               throw new IllegalStateException();
            }

            for(int row = 1; row < 255; ++row) {
               if(guard != 641317882) {
                  throw new IllegalStateException();
               }

               for(int column = 1; column < 127; ++column) {
                  int position = (row << 7) + column;
                  this.heatScratch[position] = (this.heat[position + 128] + (this.heat[position - 1] + this.heat[position + 1] + this.heat[position - 128])) / 4;
               }
            }

            // Swaps rather than copies, so after each pass heat is the freshly smoothed grid and
            // the old array becomes the next target.
            int[] previous = this.heat;
            this.heat = this.heatScratch;
            this.heatScratch = previous;
         }

         // Each non-zero sprite pixel becomes zero heat at a 16-cell inset plus the sprite's
         // offsets, so the fire is not cooled there in stepFlames. The sprite, inset and offsets
         // must fit within 128 columns and 256 rows.
         if(null != sprite) {
            if(guard != 641317882) {
               throw new IllegalStateException();
            }

            int pixelIndex = 0;

            for(int row = 0; row < sprite.height; ++row) {
               if(guard != 641317882) {
                  throw new IllegalStateException();
               }

               for(int column = 0; column < sprite.width; ++column) {
                  if(guard != 641317882) {
                     throw new IllegalStateException();
                  }

                  if(sprite.pixels[pixelIndex++] != 0) {
                     if(guard != 641317882) {
                        throw new IllegalStateException();
                     }

                     int x = 16 + column + sprite.offsetX;
                     int position = (sprite.offsetY + (row + 16) << 7) + x;
                     this.heat[position] = 0;
                  }
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ab(").append(')').toString());
      }
   }

   /**
    * Same seeding as seedHeatMap without the guard or exception wrapping.
    */
   final void seedHeatMapSparse(ItemSprite sprite) {
      for(int index = 0; index < this.heat.length; ++index) {
         this.heat[index] = 0;
      }

      for(int index = 0; index < 5000; ++index) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.heat[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int position = (row << 7) + column;
               this.heatScratch[position] = (this.heat[position + 128] + (this.heat[position - 1] + this.heat[position + 1] + this.heat[position - 128])) / 4;
            }
         }

         int[] previous = this.heat;
         this.heat = this.heatScratch;
         this.heatScratch = previous;
      }

      if(null != sprite) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int x = 16 + column + sprite.offsetX;
                  int position = (sprite.offsetY + (row + 16) << 7) + x;
                  this.heat[position] = 0;
               }
            }
         }

      }
   }

   /**
    * Same seeding as seedHeatMap without the guard or exception wrapping.
    */
   final void regenerateHeatMap(ItemSprite sprite) {
      for(int index = 0; index < this.heat.length; ++index) {
         this.heat[index] = 0;
      }

      for(int index = 0; index < 5000; ++index) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.heat[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int position = (row << 7) + column;
               this.heatScratch[position] = (this.heat[position + 128] + (this.heat[position - 1] + this.heat[position + 1] + this.heat[position - 128])) / 4;
            }
         }

         int[] previous = this.heat;
         this.heat = this.heatScratch;
         this.heatScratch = previous;
      }

      if(null != sprite) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int x = 16 + column + sprite.offsetX;
                  int position = (sprite.offsetY + (row + 16) << 7) + x;
                  this.heat[position] = 0;
               }
            }
         }

      }
   }

   final void seedHeatMapWide(ItemSprite sprite) {
      for(int index = 0; index < this.heat.length; ++index) {
         this.heat[index] = 0;
      }

      for(int index = 0; index < -1117426341; ++index) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.heat[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < -630615644; ++row) {
            for(int column = 1; column < -1299283243; ++column) {
               int position = (row << 7) + column;
               this.heatScratch[position] = (this.heat[position - 1863870551] + (this.heat[position - 1] + this.heat[position + 1] + this.heat[position - -48163687])) / 4;
            }
         }

         int[] previous = this.heat;
         this.heat = this.heatScratch;
         this.heatScratch = previous;
      }

      if(null != sprite) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int x = 16 + column + sprite.offsetX;
                  int position = (sprite.offsetY + (row + 16) << 7) + x;
                  this.heat[position] = 0;
               }
            }
         }

      }
   }

   final void seedHeatMapFull(ItemSprite sprite) {
      for(int index = 0; index < this.heat.length; ++index) {
         this.heat[index] = 0;
      }

      for(int index = 0; index < 349287200; ++index) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.heat[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int position = (row << 7) + column;
               this.heatScratch[position] = (this.heat[position + 128] + (this.heat[position - 1] + this.heat[position + 1] + this.heat[position - -1426039708])) / 4;
            }
         }

         int[] previous = this.heat;
         this.heat = this.heatScratch;
         this.heatScratch = previous;
      }

      if(null != sprite) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int x = 16 + column + sprite.offsetX;
                  int position = (sprite.offsetY + (row + 16) << 7) + x;
                  this.heat[position] = 0;
               }
            }
         }

      }
   }

   /**
    * Drops all palettes and buffers and zeroes windOffset and sparkCount. lastTick, the burst
    * timers, wave and wavePhase are kept. The next copy$draw rebuilds everything through
    * initialize because pixelIntensity is null.
    */
   void clear() {
      this.firstPalette = null;
      this.secondPalette = null;
      this.thirdPalette = null;
      this.activePalette = null;
      this.heat = null;
      this.heatScratch = null;
      this.pixelIntensity = null;
      this.blurScratch = null;
      this.windOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Same clearing as clear.
    */
   void reset() {
      this.firstPalette = null;
      this.secondPalette = null;
      this.thirdPalette = null;
      this.activePalette = null;
      this.heat = null;
      this.heatScratch = null;
      this.pixelIntensity = null;
      this.blurScratch = null;
      this.windOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Same clearing as clear; a RuntimeException is rethrown through ExceptionWrapper.wrap.
    */
   void dispose(int unused) {
      try {
         this.firstPalette = null;
         this.secondPalette = null;
         this.thirdPalette = null;
         this.activePalette = null;
         this.heat = null;
         this.heatScratch = null;
         this.pixelIntensity = null;
         this.blurScratch = null;
         this.windOffset = 0;
         this.sparkCount = 0;
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ad(").append(')').toString());
      }
   }

   /**
    * Runs a frame only when the client, cast to RuneLite's RSClient, reports
    * shouldRenderLoginScreenFire. Otherwise nothing is stepped or drawn and lastTick is left as it
    * was.
    */
   void draw(int x, int cycle, int unused) {
      if(((RSClient) ClientHolder.instance).shouldRenderLoginScreenFire()) {
         // Passes a guard other than -1667416751, the only value copy$draw rejects.
         this.copy$draw(x, cycle, 1588657219);
      }
   }

   /**
    * One frame: build the buffers if needed, measure the elapsed cycles, advance the simulation,
    * then select the palette and draw at x.
    */
   public void copy$draw(int x, int cycle, int guard) {
      try {
         // The buffers are rebuilt here after clear, reset or dispose, since those leave
         // pixelIntensity null.
         if(null == this.pixelIntensity) {
            if(guard == -1667416751) {
               throw new IllegalStateException();
            }

            this.initialize(410645251);
         }

         // A lastTick that reads zero is seeded from the current cycle before elapsed is computed.
         if(1230032791 * this.lastTick == 0) {
            if(guard == -1667416751) {
               throw new IllegalStateException();
            }

            this.lastTick = -488726489 * cycle;
         }

         int elapsed = cycle - 1230032791 * this.lastTick;
         // Differences of 256 or more become zero, since stepFlames handles at most 255 rows of
         // the 256-row grid and divides by elapsed; zero or negative differences skip the step.
         if(elapsed >= 256) {
            elapsed = 0;
         }

         // lastTick is refreshed on every frame, even when no step runs.
         this.lastTick = cycle * -488726489;
         if(elapsed > 0) {
            this.stepFlames(elapsed, 13162537);
         }

         this.selectPalette(x, 1146996789);
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ag(").append(')').toString());
      }
   }

   /**
    * Does nothing when setting 1075 reads zero or id is -1. Otherwise it passes
    * SelectionManager.refreshEntries a one-element list built from ResourceDownloader.lastGroup,
    * id and setting 21506, then sets client.pendingMusicRefresh. Guard values at or below
    * 1058476449 throw or return early.
    */
   static void sendChatEntry(int id, int unused, int guard) {
      try {
         if(Bounds.volumeControl.getSetting((short)1075) != 0) {
            if(guard <= 1058476449) {
               throw new IllegalStateException();
            }

            if(id != -1) {
               if(guard <= 1058476449) {
                  return;
               }

               ArrayList list = new ArrayList<>();
               list.add(new ComponentData(ResourceDownloader.lastGroup, id, 0, Bounds.volumeControl.getSetting((short)21506), false));
               SelectionManager.refreshEntries(list, 0, 0, 0, 0, true);
               client.pendingMusicRefresh = true;
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.in(").append(')').toString());
      }
   }

   /**
    * Loads the title screen once. While ClientSettings.titleLoaded is set, it only re-applies
    * login index 4 and returns. Otherwise it sets the login state, decodes and mirrors the
    * background, loads the logo and widget sprites, creates a new fire animation and draws the
    * background. Guard values at or below -1507932070 throw or return early.
    */
   static void loadTitleScreen(Archive titleArchive, Archive spriteArchive, boolean clearLogin, int loginIndex, int guard) {
      try {
         if(ClientSettings.titleLoaded) {
            if(guard <= -1507932070) {
               throw new IllegalStateException();
            }

            if(4 == loginIndex) {
               if(guard <= -1507932070) {
                  return;
               }

               PacketHandler.setLoginIndex(4, -1202060921);
            }

            return;
         }

         // Login index 0 resets the login screen with clearLogin passed through; any other index
         // is applied directly.
         if(0 == loginIndex) {
            if(guard <= -1507932070) {
               throw new IllegalStateException();
            }

            PriorityComparator.resetLoginScreen(clearLogin, (byte)24);
         } else {
            PacketHandler.setLoginIndex(loginIndex, -1202060921);
         }

         Rasterizer2.reset();
         ClientSettings.titleBackground = ClientUtil.decodeImage(titleArchive.takeFile("title.jpg", "", 718280682));
         client.setLeftTitleSprite(-1);
         // The right half of the background is the left image mirrored.
         CurveExtrapolator.rightTitleSprite = ClientSettings.titleBackground.mirror();
         client.setRightTitleSprite(-1);
         int worldFlags = client.clientFlags * -420267913;
         // The logo is chosen by world flags in a fixed order: deadman, then seasonal, then
         // speedrunning, else the plain logo, so a world with several flags gets the first match.
         if((worldFlags & BitFlag.DEADMAN.sample(931935067)) != 0) {
            if(guard <= -1507932070) {
               return;
            }

            EventHandler.logoSprite = Mode.tryLoadMode(spriteArchive, "logo_deadman_mode", "", 1596739698);
         } else if((worldFlags & BitFlag.SEASONAL.sample(1425490961)) != 0) {
            if(guard <= -1507932070) {
               return;
            }

            EventHandler.logoSprite = Mode.tryLoadMode(spriteArchive, "logo_seasonal_mode", "", -2080504828);
         } else if((worldFlags & BitFlag.SPEEDRUNNING.sample(937194512)) != 0) {
            if(guard <= -1507932070) {
               return;
            }

            EventHandler.logoSprite = Mode.tryLoadMode(spriteArchive, "logo_speedrunning", "", 508920169);
         } else {
            EventHandler.logoSprite = Mode.tryLoadMode(spriteArchive, "logo", "", -1430044407);
         }

         TitleAssets.logo = Mode.tryLoadMode(spriteArchive, "titlebox", "", -240947591);
         ButtonPainter.button = Mode.tryLoadMode(spriteArchive, "titlebutton", "", -736331774);
         ReverseAwareComparator.itemSprite = Mode.tryLoadMode(spriteArchive, "titlebutton_large", "", 525550243);
         ClientSettings.playNowText = Mode.tryLoadMode(spriteArchive, "play_now_text", "", 1066162585);
         Mode.tryLoadMode(spriteArchive, "titlebutton_wide42,1", "", 1960056236);
         ScriptOpHandler.tupleTypes = SpriteLoader2.loadSprites(spriteArchive, "runes", "", 1107623391);
         TaggedObject.cache = SpriteLoader2.loadSprites(spriteArchive, "title_mute", "", -170529713);
         CurveLoadTask.cachedInfo = Mode.tryLoadMode(spriteArchive, "options_radio_buttons,0", "", -516987581);
         ClientSettings.optionsRadioButton4 = Mode.tryLoadMode(spriteArchive, "options_radio_buttons,4", "", -2053188751);
         ClientSettings.optionsRadioButton2 = Mode.tryLoadMode(spriteArchive, "options_radio_buttons,2", "", -1789728491);
         NodeComparator.sortCache = Mode.tryLoadMode(spriteArchive, "options_radio_buttons,6", "", -400340943);
         // Stores the width and height of the radio-button sprite loaded just above; that sprite
         // must not be null here.
         ParamMap.count = CurveLoadTask.cachedInfo.width * -1142974443;
         LocDefinitionLoader.checkboxHeight = -1060437565 * CurveLoadTask.cachedInfo.height;
         // Replaces Priority.listener with an animation built on the rune sprites, which therefore
         // need at least 12 entries for the reseeding in stepFlames.
         Priority.listener = new LoginFireAnimation(ScriptOpHandler.tupleTypes);
         // Only a clearing load wipes the typed username, password and date digits; both paths
         // reset the auth attempt count and close world select.
         if(clearLogin) {
            if(guard <= -1507932070) {
               throw new IllegalStateException();
            }

            ClientSettings.username = "";
            client.onUsernameChanged(-1);
            ClientSettings.password = "";
            ClientSettings.dateDigits = new String[8];
            ClientSettings.dateCursor = 0;
         }

         WorldSettings.authAttempts = 0;
         SkeletonBone.label = "";
         ClientSettings.shouldRedraw = true;
         ClientSettings.worldSelectOpen = false;
         client.worldSelectionScreenToggled(-1);
         CameraXState.reset(-1038608144);
         WorldMapIcon.clearRegistry(828309912);
         CameraMath2.raster().setEnabled(false, (byte)104);
         // Set before drawing, so later calls take the early return at the top.
         ClientSettings.titleLoaded = true;
         // baseX is computed from the scaled screen width minus 765, halved. The background is
         // drawn at the value read back from it, its mirror 382 pixels further right, and the logo
         // centred on that seam at y 18.
         ClientSettings.baseX = 202679717 * ((1184752429 * CachePaths.screenWidth - 765) / 2);
         ClientSettings.centerX = -1154851683 * ClientSettings.baseX - 2067367254;
         ClientSettings.centerXAlt = 1489268996 + -94073611 * ClientSettings.centerX;
         ClientSettings.titleBackground.drawAt(ClientSettings.baseX * 48347693, 0);
         CurveExtrapolator.rightTitleSprite.drawAt(48347693 * ClientSettings.baseX + 382, 0);
         EventHandler.logoSprite.draw(ClientSettings.baseX * 48347693 + 382 - EventHandler.logoSprite.width / 2, 18);
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ad(").append(')').toString());
      }
   }

   /**
    * Returns a new list holding SelectionManager.activeNodes in iteration order, each cast to
    * ComponentData. An element of another type throws ClassCastException, which is rethrown
    * through ExceptionWrapper. A guard of -2034965453 throws as soon as any element exists.
    */
   static ArrayList copyNewsEntries(int guard) {
      try {
         ArrayList list = new ArrayList<>();
         Iterator iterator = SelectionManager.activeNodes.iterator();

         while(iterator.hasNext()) {
            if(guard == -2034965453) {
               throw new IllegalStateException();
            }

            list.add((ComponentData)iterator.next());
         }

         return list;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("dj.ah(").append(')').toString());
      }
   }
}
