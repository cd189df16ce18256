/*
 * Defines eight keyed constants, which are indexed by their scaled key into a 32-slot table when
 * the class loads. It also hosts several static helpers. openUrl chooses how to open a link,
 * itemColor turns a cached floor-overlay definition into a palette colour, resetZoomLevels refills
 * LocaleData.zoomLevels, and acquirePacket hands out OutgoingPacket objects from their pool.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class WebLauncher implements Named {
   public static final WebLauncher TOP = new WebLauncher(16, -2);
   public static final WebLauncher LARGE = new WebLauncher(20, 58);
   public static final WebLauncher MEDIUM = new WebLauncher(19, -2);
   public static final WebLauncher MAIN = new WebLauncher(18, -2);
   public static final WebLauncher SMALL = new WebLauncher(15, 20);
   public static final WebLauncher NONE = new WebLauncher(14, 0);
   static final WebLauncher DEFAULT = new WebLauncher(27, 0);
   public static final WebLauncher HUGE = new WebLauncher(21, 37);
   public final int param;
   public final int key;
   /**
    * Each scaled key must fall in 0..31, or the static block throws and the class fails to
    * initialize. If two keys share a slot, the one later in values() order wins.
    */
   static final WebLauncher[] keyedValues = new WebLauncher[32];

   static {
      // index every instance by its key
      WebLauncher[] launchers = WebLauncher.values();
      for (int i = 0; i < launchers.length; i++) {
         keyedValues[1880455773 * launchers[i].key] = launchers[i];
      }
   }

   static WebLauncher[] values() {
      return new WebLauncher[]{TOP, HUGE, MAIN, MEDIUM, NONE, SMALL, DEFAULT, LARGE};
   }

   static WebLauncher[] allValues() {
      return new WebLauncher[]{TOP, HUGE, MAIN, MEDIUM, NONE, SMALL, DEFAULT, LARGE};
   }

   static void resetZoomLevels(byte check) {
      try {
         // The list is cleared first so repeated calls do not pile up duplicates; it ends holding
         // the same four values in ascending order.
         LocaleData.zoomLevels.clear();
         LocaleData.zoomLevels.add(Integer.valueOf(100));
         LocaleData.zoomLevels.add(Integer.valueOf(5000));
         LocaleData.zoomLevels.add(Integer.valueOf(10000));
         LocaleData.zoomLevels.add(Integer.valueOf(30000));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ma.ad(" + ')');
      }
   }

   /**
    * When useLauncher is false, mode 3 is used directly. Otherwise, unless skipDesktop is set,
    * Desktop browse is tried, and any failure falls through. Windows without skipDesktop uses mode
    * 0; a "mac" osName uses mode 1 with macTarget; everything else uses mode 2. So Windows with
    * skipDesktop ends on mode 2. osName is matched against lowercase prefixes.
    */
   static void openUrl(String url, boolean useLauncher, String macTarget, boolean skipDesktop, byte check) {
      try {
         if (useLauncher) {
            if(check >= 7) return;
            if (!skipDesktop) {
               if(check >= 7) throw new IllegalStateException();
               if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                  if(check >= 7) throw new IllegalStateException();
                  try {
                     Desktop.getDesktop().browse(new URI(url));
                     return;
                  } catch (Exception e) {
                     // fall back to the platform-specific launch below
                  }
               }
            }

            if (LeftArrowSprite.osName.startsWith("win")) {
               if(check >= 7) throw new IllegalStateException();
               if(!skipDesktop) {
                  if (check >= 7) return;
                  ScriptRunner.openViaScript(url, 0, "openjs", 1808169005);
                  return;
               }
            }

            if (LeftArrowSprite.osName.startsWith("mac")) {
               if(check >= 7) throw new IllegalStateException();
               ScriptRunner.openViaScript(url, 1, macTarget, 1709570612);
            } else {
               ScriptRunner.openViaScript(url, 2, "openjs", 1810548319);
            }
         } else {
            ScriptRunner.openViaScript(url, 3, "openjs", 1504122559);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ma.ad(" + ')');
      }
   }

   WebLauncher(int key, int param) {
      this.key = key * 1655515637;
      this.param = param * 1989911647;
   }

   /**
    * Returns defaultColor when there is no definition. Otherwise the first matching case wins: a
    * non-negative secondaryRgb uses the blend HSL, then a non-negative texture uses that texture's
    * average HSL, then primaryRgb equal to 16711935 returns defaultColor, and anything else uses
    * the primary HSL. Each palette index goes through clampScaledKey with 96, and the OR with
    * -16777216 sets the top eight bits of the result.
    */
   static int itemColor(int id, int defaultColor, int check) {
      try {
         FloorOverlayDefinition definition = BitReader.loadCachedDefinition(id, (byte) -14);
         if(null == definition) {
            if(check == -226882550) throw new IllegalStateException();
            return defaultColor;
         } else {
            int shade;
            if(definition.secondaryRgb * 398762743 >= 0) {
               if(check == -226882550) throw new IllegalStateException();
               shade = KeyQueue.clampScaledKey(TileSlot.packHsl(definition.blendHue * 641939819, definition.blendSaturation * 893402431, definition.blendLightness * -1211510327, (byte) -118), 96, (byte) 12);
               return CameraMath2.colorPalette[shade] | -16777216;
            } else if(definition.texture * -1868876849 >= 0) {
               if(check == -226882550) throw new IllegalStateException();
               shade = KeyQueue.clampScaledKey(CameraMath2.textureLoader.getAverageHsl(definition.texture * -1868876849, 1009923022), 96, (byte) 69);
               return CameraMath2.colorPalette[shade] | -16777216;
            } else if(16711935 == definition.primaryRgb * 2130195297) {
               if(check == -226882550) throw new IllegalStateException();
               return defaultColor;
            } else {
               shade = KeyQueue.clampScaledKey(TileSlot.packHsl(definition.hue * 899009769, definition.saturation * 940491185, definition.lightness * 992973643, (byte) -94), 96, (byte) 120);
               return CameraMath2.colorPalette[shade] | -16777216;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ma.aq(" + ')');
      }
   }

   /**
    * Pops from OutgoingPacket.pool exactly as obtainPooled does, and when the pool is empty it
    * requires check to be 1. The popped slot keeps its reference.
    */
   static OutgoingPacket acquirePacket(byte check) {
      try {
         if (0 == OutgoingPacket.poolCount * 1616725987) {
            if (check != 1) throw new IllegalStateException();
            return new OutgoingPacket();
         }
         return OutgoingPacket.pool[(OutgoingPacket.poolCount -= 2116171211) * 1616725987];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ma.aq(" + ')');
      }
   }
}
