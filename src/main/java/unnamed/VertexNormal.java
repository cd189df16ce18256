/*
 * Stores a vertex position and one extra int, and returns each coordinate through a fixed
 * multiplier. The static writeConfigPacket appends fourteen ints to a packet buffer: the cacheId
 * of thirteen shared cache objects plus one literal zero.
 */
package unnamed;

import net.runelite.rs.api.RSVertexNormal;

public class VertexNormal implements RSVertexNormal {
    public static final int MAX_DEPTH = 50;
    static final int DEPTH_OFFSET = 53;
    int extra;
    int posX;
    int posY;
    int posZ;
    static ResourceCache cache;

    @Override
    public int getX() {
        // The stored field differs from the value returned, so read the coordinate through this
        // getter rather than from the field directly.
        return posX * -34813589;
    }

    @Override
    public int getY() {
        return posY * 1220267967;
    }

    @Override
    public int getZ() {
        return posZ * 143019549;
    }

    /**
     * Copies all four fields; multiplying by 1 leaves each value unchanged.
     */
    VertexNormal(VertexNormal other) {
        posX = 1 * other.posX;
        posY = 1 * other.posY;
        posZ = 1 * other.posZ;
        extra = 1 * other.extra;
    }

    VertexNormal() {
    }

    static void writeConfigPacket(OutgoingPacket packet, int dummy) {
        try {
            // The order of the writes and the write method used for each value fix the packet
            // layout, so swapping two lines changes the bytes sent. Every cacheId is multiplied by
            // the same constant before it is written.
            packet.buffer.writeIntMiddle(318408017 * WorldMapSectionKind.sharedStore.cacheId, (short) 303);
            packet.buffer.writeIntMiddle(ResourceDownloader.lastGroup.cacheId * 318408017, (short) 303);
            packet.buffer.writeInt(318408017 * DefinitionLoader2.resourceHandle.cacheId, 433766154);
            packet.buffer.writeIntLE(318408017 * RouteOptionStrategy.routeCache.cacheId, 1114798513);
            packet.buffer.writeIntMixed(318408017 * PackedStringCodec.cacheFrame.cacheId, (byte) 87);
            packet.buffer.writeIntMiddle(318408017 * CameraSettings.settings.cacheId, (short) 303);
            packet.buffer.writeInt(318408017 * CacheTableX.worldMapGround.cacheId, 433766154);
            packet.buffer.writeInt(318408017 * ArchiveRegistry.mapsArchive.cacheId, 433766154);
            packet.buffer.writeInt(318408017 * ArchiveProvider.cacheGroup.cacheId, 433766154);
            // A constant zero sits tenth in the sequence.
            packet.buffer.writeIntLE(0, 651206779);
            packet.buffer.writeIntMixed(318408017 * VolumeSync.cache.cacheId, (byte) 27);
            packet.buffer.writeIntLE(318408017 * ColorTable.skeletons.cacheId, 365182144);
            packet.buffer.writeIntMixed(318408017 * LoginFireAnimation.sharedHolder.cacheId, (byte) -51);
            packet.buffer.writeInt(318408017 * ScriptRunner2.scriptState.cacheId, 433766154);
        } catch (RuntimeException e) {
            // A null cache object, or a fault in the buffer, surfaces as a RuntimeException
            // wrapped by ExceptionWrapper.wrap.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lm.hd(").append(')').toString());
        }
    }
}
