/*
 * List node pairing a name entry with a world number and a login time taken when the object is
 * built. getName and getRsName expose the name, and getName turns non-breaking spaces into
 * ordinary ones. resetLoginBuffers is separate and works only on shared state: it zeroes two
 * 32-slot timing arrays on ScriptRunner and the pending count on InputState.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class FriendEntry2 extends ListNode implements RSFriendLoginUpdate {
    public static final int BUFFER_SIZE = 512;
    static final String SESSION_TOKENS_PATH = "game-session/v1/tokens";

    public short world;
    public CacheEntry2 rsName;

    /**
     * Computed once per object at creation, from the adjusted current time divided down to whole
     * seconds and then scaled by a constant.
     */
    public int loginTime = 989633939 * (int) (WorldMapRegion2.currentTimeAdjusted(-1119672011) / 1000L);

    FriendEntry2(CacheEntry2 rsName, int world) {
        this.rsName = rsName;
        // Narrowed to short, so a world above 32767 wraps to a negative value.
        this.world = (short) world;
    }

    protected static final void resetLoginBuffers(int mode) {
        try {
            SkeletonBone.sharedBuffer.setRate(-246153511);

            for (int i = 0; i < 32; ++i) {
                // A mode at or below 109380095 throws on the first pass, before any slot is
                // cleared.
                if (mode <= 109380095) {
                    throw new IllegalStateException();
                }

                ScriptRunner.primaryTimes[i] = 0L;
            }

            for (int i = 0; i < 32; ++i) {
                if (mode <= 109380095) {
                    return;
                }

                ScriptRunner.secondaryTimes[i] = 0L;
            }

            InputState.pendingCount = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sx.bu(" + ')');
        }
    }

    public String getName() {
        RSUsername rsName = this.getRsName();
        if (rsName == null) {
            return null;
        }

        String str = rsName.getName();
        return str == null ? null : str.replace('\u00a0', ' ');
    }

    public RSUsername getRsName() {
        return rsName;
    }

    public short getWorld() {
        return this.world;
    }

}
