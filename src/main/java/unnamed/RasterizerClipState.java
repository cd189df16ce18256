/*
 * Keeps the rasterizer's clip rectangle, zoom, alpha and a clipped flag. The clip width and height
 * feed the centre values. The recompute methods put the centre at half the size, and setClipBounds
 * puts it at a given point; both then derive the distances from the centre to each edge. The
 * updateClipFlag methods mark a triangle as clipped when any of its three x values falls outside
 * the clip width.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerFields;

public class RasterizerClipState implements RSRasterizerFields {
    public int zoom;
    public static final float FAR_DISTANCE = 9925.0F;
    public static final float PERSPECTIVE_DISTANCE = 10000.0F;
    public static final float MIN_SCALE = 75.0F;
    /**
     * Equals 10000 / 9925, the ratio of PERSPECTIVE_DISTANCE to FAR_DISTANCE, and CLIP_SCALE is
     * MIN_SCALE times this value.
     */
    static final float PERSPECTIVE_SCALE = 1.0075567F;
    static final float CLIP_SCALE = 75.56675F;
    static final int DEFAULT_SIZE = 128;
    static final int DEFAULT_ZOOM = 512;
    public ClipBounds clipBounds;
    boolean clipped = false;
    public boolean enabled;
    int alpha;
    int clipMidX;
    int clipMidY;
    int clipWidth;
    int clipHeight;
    int clipNegativeMidX;
    int clipMidX2;
    int clipNegativeMidY;
    int clipMidY2;
    int[] scratchBuffer;

    /**
     * Sets clipped when any of x0, x1 or x2 is below 0 or above clipWidth. The bounds are
     * inclusive, so an x equal to clipWidth does not count as clipped. The other updateClipFlag
     * variants group the same six tests differently and give the same result.
     */
    void updateClipFlag(int x0, int x1, int x2) {
        clipped = x0 < 0 || x0 > clipWidth || (x1 < 0 || x1 > clipWidth) || (x2 < 0 || x2 > clipWidth);
    }

    /**
     * Example: a clipWidth of 765 gives clipMidX 382, clipNegativeMidX -382 and clipMidX2 383. The
     * two sides therefore add up to the full width even for odd sizes.
     */
    void computeClipMids() {
        clipMidX = clipWidth / 2;
        clipMidY = clipHeight / 2;
        clipNegativeMidX = -clipMidX;
        clipMidX2 = clipWidth - clipMidX;
        clipNegativeMidY = -clipMidY;
        clipMidY2 = clipHeight - clipMidY;
    }

    /**
     * Moves the centre to x - offsetX and y - offsetY instead of the middle. clipMidX2 and
     * clipMidY2 become the distances from that centre to the right and bottom edges, and they go
     * negative if the centre lies past those edges.
     */
    void setClipBounds(int x, int offsetX, int y, int offsetY) {
        clipMidX = x - offsetX;
        clipMidY = y - offsetY;
        clipNegativeMidX = -clipMidX;
        clipMidX2 = clipWidth - clipMidX;
        clipNegativeMidY = -clipMidY;
        clipMidY2 = clipHeight - clipMidY;
    }

    void updateClipFlagStrict(int x0, int x1, int x2) {
        clipped = x0 < 0 || x0 > clipWidth || (x1 < 0 || x1 > clipWidth || x2 < 0 || x2 > clipWidth);
    }

    void recalculateClipMids() {
        clipMidX = clipWidth / 2;
        clipMidY = clipHeight / 2;
        clipNegativeMidX = -clipMidX;
        clipMidX2 = clipWidth - clipMidX;
        clipNegativeMidY = -clipMidY;
        clipMidY2 = clipHeight - clipMidY;
    }

    /**
     * zoom starts at DEFAULT_ZOOM. clipWidth and clipHeight start at zero, so every mid value
     * stays zero until a size is set and a recompute runs.
     */
    RasterizerClipState() {
        enabled = true;
        alpha = 0;
        zoom = 512;
        scratchBuffer = new int[1024];
    }

    void updateClipFlagAlt(int x0, int x1, int x2) {
        clipped = x0 < 0 || x0 > clipWidth || (x1 < 0 || x1 > clipWidth || x2 < 0) || x2 > clipWidth;
    }

    void updateClipFlagWide(int x0, int x1, int x2) {
        clipped = x0 < 0 || x0 > clipWidth || (x1 < 0 || x1 > clipWidth || (x2 < 0 || x2 > clipWidth));
    }

    void updateClipFlagSimple(int x0, int x1, int x2) {
        clipped = x0 < 0 || x0 > clipWidth || x1 < 0 || x1 > clipWidth || (x2 < 0 || x2 > clipWidth);
    }

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getClipMidX() {
        return clipMidX;
    }

    public int getClipMidY() {
        return clipMidY;
    }

    public int getClipNegativeMidX() {
        return this.clipNegativeMidX;
    }

    /**
     * Setting one derived value here leaves clipMidX and the other derived values as they were, so
     * they can disagree until the next recompute.
     */
    public void setClipNegativeMidX(int clipNegativeMidX) {
        this.clipNegativeMidX = clipNegativeMidX;
    }

    public int getClipMidX2() {
        return this.clipMidX2;
    }

    public void setClipMidX2(int clipMidX2) {
        this.clipMidX2 = clipMidX2;
    }

    public int getClipNegativeMidY() {
        return this.clipNegativeMidY;
    }

    public int getClipMidY2() {
        return this.clipMidY2;
    }

    public void setClipMidY2(int clipMidY2) {
        this.clipMidY2 = clipMidY2;
    }
}
