/*
 * Plain data holder for one occluder: its minimum and maximum corners, its size and centre, a
 * type, flags, a radius and a tile position, with no behaviour in this class.
 */
package unnamed;

import net.runelite.rs.api.RSOccluder;

public final class Occluder implements RSOccluder {
    int minX;
    int minY;
    int minZ;
    int maxX;
    int maxY;
    int maxZ;
    int width;
    int height;
    int depth;
    int centerX;
    int centerY;
    int centerZ;
    int type;
    int flags;
    int radius;
    int tileX;
    int tileY;
    int tileZ;
    static final int SIZE = 14;

    Occluder() {
    }
}
