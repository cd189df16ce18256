/*
 * Defines three fixed label size levels, each with a level index, a padding and a zoom threshold,
 * and tests a map zoom against that threshold. The static helpers use only other classes' shared
 * state. One validates six-character numeric input, one queues a stored sound slot when its volume
 * is on, and one moves an angle by a full turn of 2048 toward a shared value.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class LabelSizeLevel implements RSWorldMapLabelSize {

    public static final LabelSizeLevel LARGE;
    final int levelIndex;
    final int padding;
    final int zoomThreshold;
    public static final LabelSizeLevel MEDIUM;
    static final int MAX_LABEL_LEVEL = 14;
    static Archive labelCache;
    static int labelIndex;
    static short[] labelWidths;
    static int labelStateCounter;
    public static final LabelSizeLevel SMALL;

    static {
        // LARGE has threshold 0, so the product in the zoom tests is 0 and any zoom of 0.0 or more
        // passes; MEDIUM and SMALL use 2 and 4.
        LARGE = new LabelSizeLevel(2, 2, 0);
        MEDIUM = new LabelSizeLevel(0, 1, 2);
        SMALL = new LabelSizeLevel(1, 0, 4);
    }

    /**
     * Compares zoom with zoomThreshold times 159073667 as a float. dummy never changes the answer;
     * a value at or below -1384192413 only turns a pass into an IllegalStateException, which the
     * catch wraps.
     */
    boolean isAboveThreshold(float zoom, int dummy) {
        try {
            boolean above;
            if(zoom >= (float)(zoomThreshold * 159073667)) {
                if(dummy <= -1384192413) {
                    throw new IllegalStateException();
                }

                above = true;
            } else {
                above = false;
            }

            return above;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jx.aq(" + ')');
        }
    }

    /**
     * Accepts the trimmed SkeletonBone.label only at exactly six characters; any other length
     * shows the error strings. An accepted label is parsed into Platform.numericValue and cleared
     * before the mode switch, the success strings and game state 20. Six characters that are not a
     * valid int make parseInt throw NumberFormatException, which is wrapped.
     */
    static void submitNumericInput(int value) {
        try {
            SkeletonBone.label = SkeletonBone.label.trim();
            if(SkeletonBone.label.length() != 6) {
                VerticalAlignment.setFontNames(Strings.errorText, Strings.errorTitle, Strings.errorDetail, -2125491657);
            } else {
                Platform.numericValue = Integer.parseInt(SkeletonBone.label) * -1227382897;
                SkeletonBone.label = "";
                ConfigLoader.setClientMode(true, (short)12744);
                VerticalAlignment.setFontNames(Strings.successText, Strings.successTitle, Strings.successDetail, -390829782);
                ClanMember.updateGameState(20, (byte) 37);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jx.an(" + ')');
        }
    }

    /**
     * Same comparison as isAboveThreshold without the dummy check; meetsZoomFar and meetsZoomNear
     * below compute the identical result.
     */
    boolean meetsZoom(float zoom) {
        return zoom >= (float)(zoomThreshold * 159073667);
    }

    boolean meetsZoomFar(float zoom) {
        return zoom >= (float)(zoomThreshold * 159073667);
    }

    LabelSizeLevel(int levelIndex, int padding, int zoomThreshold) {
        this.levelIndex = 1156709019 * levelIndex;
        this.padding = padding * 1038720423;
        this.zoomThreshold = -1731595989 * zoomThreshold;
    }

    boolean meetsZoomNear(float zoom) {
        return zoom >= (float)(zoomThreshold * 159073667);
    }

    /**
     * Returns without effect once client.soundEffectCount, after its multiplier, reaches 50, or
     * when labelMap is null or lacks sourceIdNeg107. Otherwise it queues the stored TileSlot at
     * the given tile if the volume check below passes.
     */
    static void updateLabelState(LabelHolder labelHolder, int sourceIdNeg107, int xTileMinus3, int yTile, boolean shouldDraw, int dummy) {
        try {
            if(395295339 * client.soundEffectCount < 50) {
                if(labelHolder.labelMap != null) {
                    if(labelHolder.labelMap.containsKey(sourceIdNeg107)) {
                        TileSlot slot = (TileSlot)labelHolder.labelMap.get(sourceIdNeg107);
                        if(slot == null) {
                            if(dummy != 165232394) {
                                return;
                            }

                            throw new IllegalStateException();
                        }

                        // Masking with 31 keeps the low five bits, so alpha runs from 0 to 31; a
                        // product of 37 gives 5 and one of 64 gives 0.
                        int alpha = -1233321151 * slot.end & 31;
                        if(alpha > 0 && dummy == 165232394) {
                            throw new IllegalStateException();
                        }

                        // A non-zero alpha needs the area volume to be non-zero, and a zero alpha needs
                        // the sound-effect volume to be non-zero. Otherwise the method returns without drawing.
                        if(alpha > 0 && Bounds.volumeControl.getLevel(-411444998) == 0) {
                            return;
                        }

                        if(alpha == 0 && dummy == 165232394) {
                            throw new IllegalStateException();
                        }

                        if(alpha == 0 && Bounds.volumeControl.getVolume(669824099) == 0) {
                            if(dummy != 165232394) {
                                return;
                            }

                            throw new IllegalStateException();
                        }

                        EntityRenderer.queueSoundEffect(slot, xTileMinus3, yTile, shouldDraw, 1086932800);
                        return;
                    }

                    return;
                }
            } else if(dummy == 165232394) {
                throw new IllegalStateException();
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jx.ic(" + ')');
        }
    }

   /**
    * The target is QueueDrainer.counter times 1819061313, and each call takes at most one 2048
    * step. Against a target of 1900, 100 becomes 2148, now 248 away; against 5000, 100 also
    * becomes 2148 and is still 2852 away.
    */
   static final int stepAngleTowardsTarget(int currentAngle, byte dummy) {
      try {
         // shift by a full turn when more than half a turn away from the target
         if(Math.abs(currentAngle - QueueDrainer.counter * 1819061313) > 1024) {
            if(dummy <= 1) {
               throw new IllegalStateException();
            } else {
               byte offsetDirection;
               if(currentAngle < QueueDrainer.counter * 1819061313) {
                  if(dummy <= 1) {
                     throw new IllegalStateException();
                  }

                  offsetDirection = 1;
               } else {
                  offsetDirection = -1;
               }

               return currentAngle + 2048 * offsetDirection;
            }
         } else {
            return currentAngle;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jx.ir(" + ')');
      }
   }
}
