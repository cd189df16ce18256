/*
 * Holds two static helpers. One queues an item id on client.pendingItems when its definition is
 * active and classified as type 2; the other turns scene clipping off and zeroes its frame
 * counter. Construction always throws.
 */
package unnamed;

public class PlayerStateUtil extends DualLinkedNode {

    public static EvictingNodeCache cache = new EvictingNodeCache(64);
    static Widget2 handler;
    static final int ACTIVE_STATE = 1;

    static void queueItemIfOwned(int itemId, int guard) {
        try {
            LabelHolder label = LazyDefinitionLoader
                    .getSequenceDefinition(itemId, 1129681457);
            if (!label.isActive(-1463024115)) {
                return;
            }

            // Both the type test and the queued value use label.itemId through the same
            // multiplier.
            if (PacketType.typeOf(label.itemId * -116545325, -1268230275) == 2) {
                client.pendingItems.add(-116545325 * label.itemId);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gy.po(" + ')');
        }
    }

    public static final void resetTradeState(byte guard) {

        try {
            SceneClipper.clipEnabled = false;
            SceneClipper.frameCount = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gy.av(" + ')');
        }
    }

    PlayerStateUtil() throws Throwable {
        throw new Error();
    }
}
