/*
 * Tests whether the box of a projected model meets a segment built from the point (originX,
 * originY) at two depths, and packs 64-bit tags held in cacheEntries. The visibility methods share
 * static state. When projectionReady is false, they compute the segment's midpoint, half-direction
 * and absolute half-direction and store them in midX, midY and in static fields of other classes,
 * then test the box against those values. clipEnabled must be true, or they return false. The
 * range checks reject triangles whose three corners all lie past one side of a square around the
 * same origin.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class SceneClipper implements RSViewportMouse {
    /**
     * While this is false, every visibility method returns false without reading any other state.
     */
    public static boolean clipEnabled = false;
    public static int originX;
    public static int originY;
    /**
     * No method in this class sets it, so while it is false each visibility call rebuilds the
     * segment before testing.
     */
    public static boolean projectionReady;
    static int midX;
    public static int frameCount;
    static int midY;
    static final int ENTRY_SIZE = 32;
    public static final int ENTRY_BYTES = 8;
    /**
     * The static block creates it with 1000 entries. The entry readers index it directly, so an
     * index outside 0..999 throws ArrayIndexOutOfBoundsException.
     */
    public static long[] cacheEntries;

    /**
     * Returns true only when the segment overlaps the box of entry index in model.projectedModels,
     * moved to (x, y, z). The four sin and cos inputs are fixed-point values, since each product
     * with them is shifted right by 16. The entry is cast to ProjectedModel, so any other type in
     * that slot throws ClassCastException.
     */
    static final boolean isVisibleInScene(Model model, int index, int x, int y, int z, int yawSin, int yawCos, int pitchSin, int pitchCos) {
        if (!clipEnabled) {
            return false;
        } else {
            if (!projectionReady) {
                int sinYaw = yawSin;
                int cosYaw = yawCos;
                int sinPitch = pitchSin;
                int cosPitch = pitchCos;
                int nearScale = 50;
                // The near point sits at depth 50 and the far point at the scene scale. Each
                // offset from the CameraMath2 origin is multiplied by the depth and divided by the
                // scale; for example, offset 20, far depth 3500 and scale 512 give 20 * 3500 / 512
                // = 136.
                int farScale = AbstractRasterizer.getSceneScale();
                // CameraMath2.scale() must be nonzero, or these integer divisions throw
                // ArithmeticException.
                int nearViewY = (originX * -1815334145 - CameraMath2.originX()) * nearScale / CameraMath2.scale();
                int nearViewX = (originY * 1893450617 - CameraMath2.originY()) * nearScale / CameraMath2.scale();
                int farViewY = (originX * -1815334145 - CameraMath2.originX()) * farScale / CameraMath2.scale();
                int farViewX = (originY * 1893450617 - CameraMath2.originY()) * farScale / CameraMath2.scale();
                // nearRotated and farRotated are the yaw-rotated values computed here, and their
                // partner values come from WorldMapIcon2.crossScaled.
                int nearRotated = (cosYaw * nearViewX + sinYaw * nearScale) >> 16;
                int nearDepth = WorldMapIcon2.crossScaled(nearViewX, nearScale, cosYaw, sinYaw, 1840294952);
                int farRotated = (cosYaw * farViewX + farScale * sinYaw) >> 16;
                int farDepth = WorldMapIcon2.crossScaled(farViewX, farScale, cosYaw, sinYaw, -453318665);
                // Applies pitch to the yaw results to give the A and B components of each point.
                // Each step shifts right by 16 to drop the fixed-point scale of the sin and cos
                // inputs.
                int nearPitchedA = (nearViewY * cosPitch - sinPitch * nearDepth) >> 16;
                int nearPitchedB = (sinPitch * nearViewY + nearDepth * cosPitch) >> 16;
                int farPitchedA = (farViewY * cosPitch - sinPitch * farDepth) >> 16;
                int farPitchedB = (cosPitch * farDepth + sinPitch * farViewY) >> 16;
                // Stores the segment as a midpoint and a half-direction. Example: near -20 and far
                // 380 on one axis give midpoint (380 + -20) / 2 = 180 and half-direction (380 -
                // -20) / 2 = 200. Each shared field is written through a fixed multiplier and read
                // through another, so a new read must copy the multiplier that the existing reads
                // of that field use.
                midX = -1328546381 * ((nearPitchedA + farPitchedA) / 2);
                LoginRenderer.activeState = -31840251 * ((farRotated + nearRotated) / 2);
                midY = -1058840807 * ((farPitchedB + nearPitchedB) / 2);
                SceneRotation.cachedValue = -936819983 * ((farPitchedA - nearPitchedA) / 2);
                ViewExtentZ.extentY = -1506229221 * ((farRotated - nearRotated) / 2);
                CurveMode.sequence = 40878557 * ((farPitchedB - nearPitchedB) / 2);
                // Caches the absolute half-direction for each axis. The tests below use it as the
                // segment's own extent.
                MusicPatchMixer.loadingFlag = -1119834635 * Math.abs(879717905 * SceneRotation.cachedValue);
                WorldMapRect.rectCount = -1050522503 * Math.abs(41907731 * ViewExtentZ.extentY);
                CacheResetHandler.instanceCount = -2079318629 * Math.abs(CurveMode.sequence * -788619659);
            }

            ProjectedModel projected = (ProjectedModel)model.projectedModels.get(index);
            // The box centre is the entry's offset plus the model position, and extentX to extentZ
            // are its half sizes. deltaX to deltaZ run from the box centre to the segment
            // midpoint.
            int boxX = projected.offsetX * 2047755405 + x;
            int boxY = projected.offsetY * 1256249609 + y;
            int boxZ = z + -738662181 * projected.offsetZ;
            int halfX = projected.extentX * -462676723;
            int halfY = projected.extentY * 942113713;
            int halfZ = projected.extentZ * -1574879219;
            int deltaX = midX * 1299904891 - boxX;
            int deltaY = LoginRenderer.activeState * 796681421 - boxY;
            int deltaZ = midY * 427658537 - boxZ;
            // The first three checks reject the box when the distance along one axis exceeds the
            // box half size plus the segment's absolute half-direction on that axis. Example:
            // |deltaX| 120, halfX 64 and an absolute half-direction of 40 give 120 > 104, so the
            // result is false.
            if (Math.abs(deltaX) > halfX + MusicPatchMixer.loadingFlag * 570349149) {
                return false;
            } else if (Math.abs(deltaY) > halfY + WorldMapRect.rectCount * -1109762615) {
                return false;
            } else if (Math.abs(deltaZ) > halfZ + CacheResetHandler.instanceCount * -1951596397) {
                return false;
            } else if (Math.abs(ViewExtentZ.extentY * 41907731 * deltaZ - CurveMode.sequence * -788619659 * deltaY) > halfY * (-1951596397 * CacheResetHandler.instanceCount) + WorldMapRect.rectCount * -1109762615 * halfZ) {
                return false;
            } else if (Math.abs(deltaX * (CurveMode.sequence * -788619659) - deltaZ * (SceneRotation.cachedValue * 879717905)) > halfX * (CacheResetHandler.instanceCount * -1951596397) + 570349149 * MusicPatchMixer.loadingFlag * halfZ) {
                return false;
            } else {
                return Math.abs(879717905 * SceneRotation.cachedValue * deltaY - ViewExtentZ.extentY * 41907731 * deltaX) > WorldMapRect.rectCount * -1109762615 * halfX + 570349149 * MusicPatchMixer.loadingFlag * halfY ? false : true;
            }
        }
    }

    /**
     * After this call, every visibility method returns false until clipEnabled is set true again.
     */
    public static final void resetClipState() {
        clipEnabled = false;
        frameCount = 0;
    }

    /**
     * Runs the same segment build and six-axis test as isVisibleInScene, with different final
     * arguments to crossScaled. It writes the same shared fields that isVisibleInScene reads.
     */
    static final boolean isVisibleInSceneWide(Model model, int index, int x, int y, int z, int yawSin, int yawCos, int pitchSin, int pitchCos) {
        if (!clipEnabled) {
            return false;
        } else {
            if (!projectionReady) {
                int sinYaw = yawSin;
                int cosYaw = yawCos;
                int sinPitch = pitchSin;
                int cosPitch = pitchCos;
                int nearScale = 50;
                int farScale = AbstractRasterizer.getSceneScale();
                int nearViewY = (originX * -1815334145 - CameraMath2.originX()) * nearScale / CameraMath2.scale();
                int nearViewX = (originY * 1893450617 - CameraMath2.originY()) * nearScale / CameraMath2.scale();
                int farViewY = (originX * -1815334145 - CameraMath2.originX()) * farScale / CameraMath2.scale();
                int farViewX = (originY * 1893450617 - CameraMath2.originY()) * farScale / CameraMath2.scale();
                int nearRotated = (cosYaw * nearViewX + sinYaw * nearScale) >> 16;
                int nearDepth = WorldMapIcon2.crossScaled(nearViewX, nearScale, cosYaw, sinYaw, -1288826158);
                int farRotated = (cosYaw * farViewX + farScale * sinYaw) >> 16;
                int farDepth = WorldMapIcon2.crossScaled(farViewX, farScale, cosYaw, sinYaw, -1526373713);
                int nearPitchedA = (nearViewY * cosPitch - sinPitch * nearDepth) >> 16;
                int nearPitchedB = (sinPitch * nearViewY + nearDepth * cosPitch) >> 16;
                int farPitchedA = (farViewY * cosPitch - sinPitch * farDepth) >> 16;
                int farPitchedB = (cosPitch * farDepth + sinPitch * farViewY) >> 16;
                midX = -1328546381 * ((nearPitchedA + farPitchedA) / 2);
                LoginRenderer.activeState = -31840251 * ((farRotated + nearRotated) / 2);
                midY = -1058840807 * ((farPitchedB + nearPitchedB) / 2);
                SceneRotation.cachedValue = -936819983 * ((farPitchedA - nearPitchedA) / 2);
                ViewExtentZ.extentY = -1506229221 * ((farRotated - nearRotated) / 2);
                CurveMode.sequence = 40878557 * ((farPitchedB - nearPitchedB) / 2);
                MusicPatchMixer.loadingFlag = -1119834635 * Math.abs(879717905 * SceneRotation.cachedValue);
                WorldMapRect.rectCount = -1050522503 * Math.abs(41907731 * ViewExtentZ.extentY);
                CacheResetHandler.instanceCount = -2079318629 * Math.abs(CurveMode.sequence * -788619659);
            }

            ProjectedModel projected = (ProjectedModel)model.projectedModels.get(index);
            int boxX = projected.offsetX * 2047755405 + x;
            int boxY = projected.offsetY * 1256249609 + y;
            int boxZ = z + -738662181 * projected.offsetZ;
            int halfX = projected.extentX * -462676723;
            int halfY = projected.extentY * 942113713;
            int halfZ = projected.extentZ * -1574879219;
            int deltaX = midX * 1299904891 - boxX;
            int deltaY = LoginRenderer.activeState * 796681421 - boxY;
            int deltaZ = midY * 427658537 - boxZ;
            if (Math.abs(deltaX) > halfX + MusicPatchMixer.loadingFlag * 570349149) {
                return false;
            } else if (Math.abs(deltaY) > halfY + WorldMapRect.rectCount * -1109762615) {
                return false;
            } else if (Math.abs(deltaZ) > halfZ + CacheResetHandler.instanceCount * -1951596397) {
                return false;
            } else if (Math.abs(deltaZ * (41907731 * ViewExtentZ.extentY) - deltaY * (CurveMode.sequence * -788619659)) > halfY * (-1951596397 * CacheResetHandler.instanceCount) + WorldMapRect.rectCount * -1109762615 * halfZ) {
                return false;
            } else if (Math.abs(deltaX * (CurveMode.sequence * -788619659) - deltaZ * (SceneRotation.cachedValue * 879717905)) > halfX * (-1951596397 * CacheResetHandler.instanceCount) + 570349149 * MusicPatchMixer.loadingFlag * halfZ) {
                return false;
            } else {
                return Math.abs(879717905 * SceneRotation.cachedValue * deltaY - 41907731 * ViewExtentZ.extentY * deltaX) > WorldMapRect.rectCount * -1109762615 * halfX + 570349149 * MusicPatchMixer.loadingFlag * halfY ? false : true;
            }
        }
    }

    /**
     * Has the same effect as resetClipState.
     */
    public static final void clearClipState() {
        clipEnabled = false;
        frameCount = 0;
    }

    /**
     * Same computation as isVisibleInScene again, differing only in the last crossScaled
     * arguments.
     */
    static final boolean isVisibleInSceneNarrow(Model model, int index, int x, int y, int z, int yawSin, int yawCos, int pitchSin, int pitchCos) {
        if (!clipEnabled) {
            return false;
        } else {
            if (!projectionReady) {
                int sinYaw = yawSin;
                int cosYaw = yawCos;
                int sinPitch = pitchSin;
                int cosPitch = pitchCos;
                int nearScale = 50;
                int farScale = AbstractRasterizer.getSceneScale();
                int nearViewY = (originX * -1815334145 - CameraMath2.originX()) * nearScale / CameraMath2.scale();
                int nearViewX = (originY * 1893450617 - CameraMath2.originY()) * nearScale / CameraMath2.scale();
                int farViewY = (originX * -1815334145 - CameraMath2.originX()) * farScale / CameraMath2.scale();
                int farViewX = (originY * 1893450617 - CameraMath2.originY()) * farScale / CameraMath2.scale();
                int nearRotated = (cosYaw * nearViewX + sinYaw * nearScale) >> 16;
                int nearDepth = WorldMapIcon2.crossScaled(nearViewX, nearScale, cosYaw, sinYaw, -905699718);
                int farRotated = (cosYaw * farViewX + farScale * sinYaw) >> 16;
                int farDepth = WorldMapIcon2.crossScaled(farViewX, farScale, cosYaw, sinYaw, -797297973);
                int nearPitchedA = (nearViewY * cosPitch - sinPitch * nearDepth) >> 16;
                int nearPitchedB = (sinPitch * nearViewY + nearDepth * cosPitch) >> 16;
                int farPitchedA = (farViewY * cosPitch - sinPitch * farDepth) >> 16;
                int farPitchedB = (cosPitch * farDepth + sinPitch * farViewY) >> 16;
                midX = -1328546381 * ((nearPitchedA + farPitchedA) / 2);
                LoginRenderer.activeState = -31840251 * ((farRotated + nearRotated) / 2);
                midY = -1058840807 * ((farPitchedB + nearPitchedB) / 2);
                SceneRotation.cachedValue = -936819983 * ((farPitchedA - nearPitchedA) / 2);
                ViewExtentZ.extentY = -1506229221 * ((farRotated - nearRotated) / 2);
                CurveMode.sequence = 40878557 * ((farPitchedB - nearPitchedB) / 2);
                MusicPatchMixer.loadingFlag = -1119834635 * Math.abs(879717905 * SceneRotation.cachedValue);
                WorldMapRect.rectCount = -1050522503 * Math.abs(41907731 * ViewExtentZ.extentY);
                CacheResetHandler.instanceCount = -2079318629 * Math.abs(CurveMode.sequence * -788619659);
            }

            ProjectedModel projected = (ProjectedModel)model.projectedModels.get(index);
            int boxX = projected.offsetX * 2047755405 + x;
            int boxY = projected.offsetY * 1256249609 + y;
            int boxZ = z + -738662181 * projected.offsetZ;
            int halfX = projected.extentX * -462676723;
            int halfY = projected.extentY * 942113713;
            int halfZ = projected.extentZ * -1574879219;
            int deltaX = midX * 1299904891 - boxX;
            int deltaY = LoginRenderer.activeState * 796681421 - boxY;
            int deltaZ = midY * 427658537 - boxZ;
            if (Math.abs(deltaX) > halfX + MusicPatchMixer.loadingFlag * 570349149) {
                return false;
            } else if (Math.abs(deltaY) > halfY + WorldMapRect.rectCount * -1109762615) {
                return false;
            } else if (Math.abs(deltaZ) > halfZ + CacheResetHandler.instanceCount * -1951596397) {
                return false;
            } else if (Math.abs(deltaZ * (41907731 * ViewExtentZ.extentY) - deltaY * (CurveMode.sequence * -788619659)) > halfY * (-1951596397 * CacheResetHandler.instanceCount) + WorldMapRect.rectCount * -1109762615 * halfZ) {
                return false;
            } else if (Math.abs(deltaX * (CurveMode.sequence * -788619659) - deltaZ * (SceneRotation.cachedValue * 879717905)) > halfX * (-1951596397 * CacheResetHandler.instanceCount) + 570349149 * MusicPatchMixer.loadingFlag * halfZ) {
                return false;
            } else {
                return Math.abs(879717905 * SceneRotation.cachedValue * deltaY - 41907731 * ViewExtentZ.extentY * deltaX) > WorldMapRect.rectCount * -1109762615 * halfX + 570349149 * MusicPatchMixer.loadingFlag * halfY ? false : true;
            }
        }
    }

    // False when all three points lie beyond the same side of the origin widened by the margin
    static final boolean isInsideRange(int x0, int x1, int x2, int y0, int y1, int y2, int margin) {
        // The x values are compared with originY and the y values with originX. Example: a value
        // of 100 read from originY and a margin of 10, with x values 115, 120 and 130, puts all
        // three above 110, so the result is false. A triangle that straddles the square, such as x
        // values 95 and 130, passes this check.
        if (originY * 1893450617 + margin < x0 && originY * 1893450617 + margin < x1 && originY * 1893450617 + margin < x2) {
            return false;
        } else if (originY * 1893450617 - margin > x0 && originY * 1893450617 - margin > x1 && originY * 1893450617 - margin > x2) {
            return false;
        } else if (originX * -1815334145 + margin < y0 && originX * -1815334145 + margin < y1 && originX * -1815334145 + margin < y2) {
            return false;
        } else {
            return -1815334145 * originX - margin > y0 && -1815334145 * originX - margin > y1 && -1815334145 * originX - margin > y2 ? false : true;
        }
    }

    /**
     * Identical to isInsideRange: the result is true unless all three x values or all three y
     * values lie past one side of the square.
     */
    static final boolean isInsideRangeChecked(int x0, int x1, int x2, int y0, int y1, int y2, int margin) {
        if (originY * 1893450617 + margin < x0 && originY * 1893450617 + margin < x1 && originY * 1893450617 + margin < x2) {
            return false;
        } else if (originY * 1893450617 - margin > x0 && originY * 1893450617 - margin > x1 && originY * 1893450617 - margin > x2) {
            return false;
        } else if (originX * -1815334145 + margin < y0 && originX * -1815334145 + margin < y1 && originX * -1815334145 + margin < y2) {
            return false;
        } else {
            return -1815334145 * originX - margin > y0 && -1815334145 * originX - margin > y1 && -1815334145 * originX - margin > y2 ? false : true;
        }
    }

    /**
     * Also identical to isInsideRange.
     */
    static final boolean isInsideRangeScaled(int x0, int x1, int x2, int y0, int y1, int y2, int margin) {
        if (originY * 1893450617 + margin < x0 && originY * 1893450617 + margin < x1 && originY * 1893450617 + margin < x2) {
            return false;
        } else if (originY * 1893450617 - margin > x0 && originY * 1893450617 - margin > x1 && originY * 1893450617 - margin > x2) {
            return false;
        } else if (originX * -1815334145 + margin < y0 && originX * -1815334145 + margin < y1 && originX * -1815334145 + margin < y2) {
            return false;
        } else {
            return -1815334145 * originX - margin > y0 && -1815334145 * originX - margin > y1 && -1815334145 * originX - margin > y2 ? false : true;
        }
    }

    /**
     * Takes the low 7 bits of the tag, range 0..127; the shift by 0 has no effect.
     */
    public static int unpackX(long tag) {
        return (int) (tag >>> 0 & 0x7fL);
    }

    /**
     * Reads the x field of the tag stored at index; an untouched entry is zero and decodes to 0.
     */
    public static int decodeEntry(int index) {
        return unpackX(cacheEntries[index]);
    }

    /**
     * Layout: bits 0-6 hold x, 7-13 y, 14-15 type, 16 the flag, 17-48 the key and 49-59 the extra
     * value. Inputs are masked, so too-large values lose their high bits instead of spilling into
     * the next field. Example: x 5, y 3, type 2 and flagged give 5 + 384 + 32768 + 65536 = 98693,
     * before the key and extra are added.
     */
    public static long packTag(int x, int y, int type, boolean flagged, int key, int extra) {
        long tag = (x & 0x7f) << 0 | (y & 0x7f) << 7 | (type & 3) << 14 | (key & 0xffffffffL) << 17
                | (extra & 0x7ffL) << 49;
        if (flagged) {
            tag |= 0x10000L;
        }
        return tag;
    }

    public static int parseEntry(int index) {
        return unpackY(cacheEntries[index]);
    }

    public static int parseEntryAlt(int index) {
        return unpackY(cacheEntries[index]);
    }

    /**
     * Returns the 32 key bits as an int, so a negative key packed by packTag comes back unchanged.
     * readKey, extractKey, decodeKey and keyOf compute the same value.
     */
    public static int unpackKey(long tag) {
        return (int) (tag >>> 17 & 0xffffffffL);
    }

    public static int readKey(long tag) {
        return (int) (tag >>> 17 & 0xffffffffL);
    }

    /**
     * Reads the top field, 11 bits starting at bit 49, range 0..2047.
     */
    public static int entryExtra(int index) {
        return (int) (cacheEntries[index] >>> 49 & 0x7ffL);
    }

    public static int extractKey(long tag) {
        return (int) (tag >>> 17 & 0xffffffffL);
    }

    public static int decodeKey(long tag) {
        return (int) (tag >>> 17 & 0xffffffffL);
    }

    /**
     * Builds the same layout as packTag.
     */
    public static long packTagAlt(int x, int y, int type, boolean flagged, int key, int extra) {
        long tag = (x & 0x7f) << 0 | (y & 0x7f) << 7 | (type & 3) << 14 | (key & 0xffffffffL) << 17
                | (extra & 0x7ffL) << 49;
        if (flagged) {
            tag |= 0x10000L;
        }
        return tag;
    }

    public static int keyOf(long tag) {
        return (int) (tag >>> 17 & 0xffffffffL);
    }

    // Same as the 31 * h + c string hash
    public static int hashSequence(CharSequence sequence, int dummy) {
        // Example: "ab" gives 97 * 31 + 98 = 3105. An empty sequence gives 0, and long inputs wrap
        // in int arithmetic. A null sequence throws inside the try and is rethrown wrapped by
        // ExceptionWrapper.wrap.
        try {
            int length = sequence.length();
            int hash = 0;
            for (int index = 0; index < length; index++) {
                // (hash << 5) - hash equals hash * 31.
                hash = (hash << 5) - hash + sequence.charAt(index);
            }
            return hash;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lj.aj(").append(')').toString());
        }
    }

    /**
     * Reads bits 7-13 of the tag, range 0..127. parseEntry and parseEntryAlt read this field from
     * cacheEntries.
     */
    static int unpackY(long tag) {
        return (int) (tag >>> 7 & 0x7fL);
    }

    /**
     * Same layout as packTag.
     */
    public static long packTagVariant(int x, int y, int type, boolean flagged, int key, int extra) {
        long tag = (x & 0x7f) << 0 | (y & 0x7f) << 7 | (type & 3) << 14 | (key & 0xffffffffL) << 17
                | (extra & 0x7ffL) << 49;
        if (flagged) {
            tag |= 0x10000L;
        }
        return tag;
    }

    static {
        originX = 0;
        originY = 0;
        projectionReady = false;
        frameCount = 0;
        // All 1000 entries start at zero, which decodes as x 0, y 0, key 0 and extra 0.
        cacheEntries = new long[1000];
    }

    /**
     * Any call to this constructor throws Error, so the class works only through its static
     * members.
     */
    SceneClipper() throws Throwable {
        throw new Error();
    }
}
