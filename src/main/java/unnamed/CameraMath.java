/*
 * Eases the camera toward requested values on each call and converts HSL colours to packed RGB
 * ints. adjustCamera clamps a target pitch to 128..383 and moves CameraPitch.pitch part of the way
 * toward it. It then turns the angle held in QueueDrainer.counter toward a requested angle on a
 * 2048-step circle, taking the shorter way round. Each step is the remaining distance times
 * Delimiter.speed per thousand, plus Category.counter, and a step that passes its target is
 * snapped back onto it. The three hslToRgb methods share one body.
 */
package unnamed;

public class CameraMath {
    static final int DEFAULT_SIZE = 16;
    static final float DEFAULT_SCALE = 3.0F;
    static SortableEntryList cameraState;

    /**
     * Callers pass guard 10; any other value makes the first guarded branch reached throw
     * IllegalStateException or return early, possibly after fields have already been written.
     */
    static final void adjustCamera(int target, int wantedLookPitch, byte guard) {
        try {
            // Clamping comes first, so the pitch steps below use the bounded target; for example,
            // 500 becomes 383 and 0 becomes 128.
            if (target < 128) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                target = 128;
            } else if (target > 383) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                target = 383;
            }

            // The step is distance * speed / 1000 in integer division, plus the counter term. For
            // example, pitch 128, target 383, speed 20 and counter 1 give 255*20/1000 = 5, plus 1,
            // so the pitch becomes 134.
            if (CameraPitch.pitch * -1010949943 < target) {
                if (guard != 10) {
                    return;
                }

                CameraPitch.pitch += 164100473 * (Delimiter.speed * 1988012483 * (target - -1010949943 * CameraPitch.pitch) / 1000 + Category.counter * -1524882693);
                client.onCameraPitchChanged(-1);
                // The added counter term can carry the pitch past a nearby target, so it is pinned
                // to the target and the listener is told a second time.
                if (-1010949943 * CameraPitch.pitch > target) {
                    if (guard != 10) {
                        throw new IllegalStateException();
                    }

                    CameraPitch.pitch = target * 164100473;
                    client.onCameraPitchChanged(-1);
                }
            } else if (-1010949943 * CameraPitch.pitch > target) {
                // Mirrors the upward case: the step is subtracted, then clamped so one call never
                // leaves the pitch below the target.
                CameraPitch.pitch -= (-1524882693 * Category.counter + (-1010949943 * CameraPitch.pitch - target) * (1988012483 * Delimiter.speed) / 1000) * 164100473;
                client.onCameraPitchChanged(-1);
                if (-1010949943 * CameraPitch.pitch < target) {
                    if (guard != 10) {
                        throw new IllegalStateException();
                    }

                    CameraPitch.pitch = target * 164100473;
                    client.onCameraPitchChanged(-1);
                }
            }

            // Masking wraps any requested angle into 0..2047, so -1 becomes 2047.
            wantedLookPitch &= 2047;
            int lookDelta = wantedLookPitch - 1819061313 * QueueDrainer.counter;
            // Wrapping the delta into -1024..1024 picks the shorter direction. Wanted 10 with
            // current 2000 gives -1990, which becomes +58, so the angle moves forward through 2047
            // to 0.
            if (lookDelta > 1024) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                lookDelta -= 2048;
            } else if (lookDelta < -1024) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                lookDelta += 2048;
            }

            if (lookDelta > 0) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                QueueDrainer.counter += (lookDelta * (1988012483 * Delimiter.speed) / 1000 + Category.counter * -1524882693) * 305488833;
                // Re-masking keeps the angle inside 0..2047 after a step crosses the seam; 2040
                // plus 20 becomes 12.
                QueueDrainer.counter = (1819061313 * QueueDrainer.counter & 2047) * 305488833;
            } else if (lookDelta < 0) {
                if (guard != 10) {
                    return;
                }

                QueueDrainer.counter -= 305488833 * (Category.counter * -1524882693 + Delimiter.speed * 1988012483 * -lookDelta / 1000);
                QueueDrainer.counter = 305488833 * (QueueDrainer.counter * 1819061313 & 2047);
            }

            // The distance is measured again after the step and wrapped the same way. A sign
            // matching lookDelta means the step fell short; the opposite sign means it went past.
            int remainingDelta = wantedLookPitch - 1819061313 * QueueDrainer.counter;
            if (remainingDelta > 1024) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                remainingDelta -= 2048;
            } else if (remainingDelta < -1024) {
                if (guard != 10) {
                    return;
                }

                remainingDelta += 2048;
            }

            // snap to the target when the step overshot it
            if (remainingDelta < 0) {
                if (guard != 10) {
                    throw new IllegalStateException();
                }

                // A negative remainder after a negative step only means the angle is still short,
                // so it is left for later calls.
                if (lookDelta > 0) {
                    QueueDrainer.counter = wantedLookPitch * 305488833;
                    return;
                }

                if (guard != 10) {
                    throw new IllegalStateException();
                }
            }

            // A backward step that ended past the target is snapped the same way. When both deltas
            // are zero nothing changes.
            if (remainingDelta > 0 && lookDelta < 0) {
                QueueDrainer.counter = wantedLookPitch * 305488833;
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown as whatever ExceptionWrapper.wrap builds from it and
            // a fixed tag.
            throw ExceptionWrapper.wrap(e, "je.ip(" + ')');
        }
    }

    /**
     * Inputs are fractions in 0..1, and the red and blue hues are shifted by a third and wrapped
     * only once. For example, hue 0.5, saturation 0.5 and lightness 0.5 give q 0.75 and p 0.25, so
     * channels 0.25, 0.75, 0.75 become 64, 192, 192 and the result is 0x40C0C0.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        // Zero saturation skips the hue math and leaves every channel at lightness, so lightness
        // 0.5 gives 0x808080.
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (saturation + 1.0D);
            } else {
                q = lightness + saturation - lightness * saturation;
            }

            // p mirrors q about lightness, so the two bound each channel from below and above.
            double p = 2.0D * lightness - q;
            double redHue = hue + 0.3333333333333333D;
            if (redHue > 1.0D) {
                --redHue;
            }

            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333D;
            if (blueHue < 0.0D) {
                ++blueHue;
            }

            // Every channel uses the same curve over its own hue t: it rises from p to q below
            // 1/6, holds q until 1/2, falls back to p until 2/3, then holds p.
            if (redHue * 6.0D < 1.0D) {
                red = p + (q - p) * 6.0D * redHue;
            } else if (2.0D * redHue < 1.0D) {
                red = q;
            } else if (3.0D * redHue < 2.0D) {
                red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
            } else {
                red = p;
            }

            if (greenHue * 6.0D < 1.0D) {
                green = p + (q - p) * 6.0D * greenHue;
            } else if (2.0D * greenHue < 1.0D) {
                green = q;
            } else if (3.0D * greenHue < 2.0D) {
                green = p + 6.0D * ((q - p) * (0.6666666666666666D - greenHue));
            } else {
                green = p;
            }

            if (blueHue * 6.0D < 1.0D) {
                blue = p + 6.0D * (q - p) * blueHue;
            } else if (2.0D * blueHue < 1.0D) {
                blue = q;
            } else if (blueHue * 3.0D < 2.0D) {
                blue = p + 6.0D * ((q - p) * (0.6666666666666666D - blueHue));
            } else {
                blue = p;
            }
        }

        // Each channel is scaled by 256 and truncated, then packed with red in bits 16..23, green
        // in 8..15 and blue in 0..7.
        int redByte = (int)(red * 256.0D);
        int greenByte = (int)(green * 256.0D);
        int blueByte = (int)(blue * 256.0D);
        int rgb = blueByte + (greenByte << 8) + (redByte << 16);
        return rgb;
    }

    /**
     * Same steps and result as hslToRgb.
     */
    public static final int hslToRgbFast(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (saturation + 1.0D);
            } else {
                q = lightness + saturation - lightness * saturation;
            }

            double p = 2.0D * lightness - q;
            double redHue = hue + 0.3333333333333333D;
            if (redHue > 1.0D) {
                --redHue;
            }

            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333D;
            if (blueHue < 0.0D) {
                ++blueHue;
            }

            if (redHue * 6.0D < 1.0D) {
                red = p + (q - p) * 6.0D * redHue;
            } else if (2.0D * redHue < 1.0D) {
                red = q;
            } else if (3.0D * redHue < 2.0D) {
                red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
            } else {
                red = p;
            }

            if (greenHue * 6.0D < 1.0D) {
                green = p + (q - p) * 6.0D * greenHue;
            } else if (2.0D * greenHue < 1.0D) {
                green = q;
            } else if (3.0D * greenHue < 2.0D) {
                green = p + 6.0D * ((q - p) * (0.6666666666666666D - greenHue));
            } else {
                green = p;
            }

            if (blueHue * 6.0D < 1.0D) {
                blue = p + 6.0D * (q - p) * blueHue;
            } else if (2.0D * blueHue < 1.0D) {
                blue = q;
            } else if (blueHue * 3.0D < 2.0D) {
                blue = p + 6.0D * ((q - p) * (0.6666666666666666D - blueHue));
            } else {
                blue = p;
            }
        }

        int redByte = (int)(red * 256.0D);
        int greenByte = (int)(green * 256.0D);
        int blueByte = (int)(blue * 256.0D);
        int rgb = blueByte + (greenByte << 8) + (redByte << 16);
        return rgb;
    }

    /**
     * Same steps and result as hslToRgb.
     */
    public static final int hslToRgbSafe(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (saturation + 1.0D);
            } else {
                q = lightness + saturation - lightness * saturation;
            }

            double p = 2.0D * lightness - q;
            double redHue = hue + 0.3333333333333333D;
            if (redHue > 1.0D) {
                --redHue;
            }

            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333D;
            if (blueHue < 0.0D) {
                ++blueHue;
            }

            if (redHue * 6.0D < 1.0D) {
                red = p + (q - p) * 6.0D * redHue;
            } else if (2.0D * redHue < 1.0D) {
                red = q;
            } else if (3.0D * redHue < 2.0D) {
                red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
            } else {
                red = p;
            }

            if (greenHue * 6.0D < 1.0D) {
                green = p + (q - p) * 6.0D * greenHue;
            } else if (2.0D * greenHue < 1.0D) {
                green = q;
            } else if (3.0D * greenHue < 2.0D) {
                green = p + 6.0D * ((q - p) * (0.6666666666666666D - greenHue));
            } else {
                green = p;
            }

            if (blueHue * 6.0D < 1.0D) {
                blue = p + 6.0D * (q - p) * blueHue;
            } else if (2.0D * blueHue < 1.0D) {
                blue = q;
            } else if (blueHue * 3.0D < 2.0D) {
                blue = p + 6.0D * ((q - p) * (0.6666666666666666D - blueHue));
            } else {
                blue = p;
            }
        }

        int redByte = (int)(red * 256.0D);
        int greenByte = (int)(green * 256.0D);
        int blueByte = (int)(blue * 256.0D);
        int rgb = blueByte + (greenByte << 8) + (redByte << 16);
        return rgb;
    }

    /**
     * Any attempt to instantiate fails with an Error.
     */
    CameraMath() throws Throwable {
        throw new Error();
    }
}
