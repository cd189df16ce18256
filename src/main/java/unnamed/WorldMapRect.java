/*
 * Holds a world map rectangle's x, y, size and plane together with the renderer fixed at
 * construction. The static helpers are unrelated to that state: one readies an outgoing packet,
 * and one reads an int from a hash table with a fallback.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRect implements RSWorldMapRectangle {

    static int rectCount;
    int rectX;
    int rectY;
    int rectSize;
    final WorldMapRenderer renderer;
    int rectPlane;

    /**
     * Clears the type and size of the packet returned by acquirePacket and gives it a new
     * 5000-byte buffer, so the old buffer's contents are not reused.
     */
    public static OutgoingPacket createNetBuffer(byte _garbage) {
        try {
            OutgoingPacket packet = WebLauncher.acquirePacket((byte) 1);
            packet.packet = null;
            packet.bufferSize = 0;
            packet.buffer = new ByteBuffer2(5000);
            return packet;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "js.ag(" + ')');
        }
    }

    /**
     * Returns defaultValue both for a null table and for an id with no IntNode; otherwise it
     * returns the node's value unchanged.
     */
    static int lookupOrDefault(NodeHashTable table, int id, int defaultValue, int dummy) {
        try {
            if (null == table) {
               if (dummy <= -607359030) {
                  throw new IllegalStateException();
               } else {
                  return defaultValue;
               }
            } else {
               IntNode node = (IntNode)table.take(id);
               if (null == node) {
                  if (dummy <= -607359030) {
                     throw new IllegalStateException();
                  } else {
                     return defaultValue;
                  }
               } else {
                  return node.value * 1;
               }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "js.ad(" + ')');
        }
    }

    WorldMapRect(WorldMapRenderer renderer) {
        this.renderer = renderer;
    }
}
