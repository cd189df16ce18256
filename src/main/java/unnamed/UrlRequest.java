/*
 * Wraps one URL with a volatile response body and a volatile state. A request counts as finished
 * once its state no longer equals the initial waiting value. isLoading, isReady, isComplete and
 * isPending all return that same comparison: true once the state has moved on. The getters hand
 * back either the URL text or the raw response bytes. A static helper builds and queues a
 * CLAN_MEMBER packet for one member of a clan channel.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {
    final URL url;
    /**
     * Both fields are volatile, so a write made on another thread is seen by later reads without
     * locking.
     */
    volatile byte[] responseBytes;
    /**
     * Starts in the waiting value, so a new request reports not complete.
     */
    volatile int state = initialState * 968286249;
    static ItemSprite[] slots;
    static int requestCount = 378840230;
    static final int BUFFER_SIZE = 256;
    static int initialState = -926386757;
    /**
     * Read as errorState * -2111422939: the state a request gets when no HTTP status can be had
     * (a failed connection, another protocol). 0 differs from the waiting state -1, so such a
     * request counts as complete.
     */
    static int errorState = 0;
    static final int BLOCK_COUNT = 17;
    static int[] offsetTable;

    public String urlToString() {
        return this.url.toString();
    }

    public boolean isLoading() {
        return 1821102533 * this.state != initialState * -1191249779;
    }

    public boolean isReady() {
        return this.state * 1821102533 != initialState * -1191249779;
    }

    public String getUrlText() {
        return this.url.toString();
    }

    public byte[] getBody() {
        // Null until a body has been stored. The state check does not ensure the body is non-null.
        return this.responseBytes;
    }

    public String getUrlString(int marker) {
        try {
            return this.url.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ez.ag(").append(')').toString());
        }
    }

    public byte[] getBytesForIndex(int marker) {
        try {
            return this.responseBytes;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ez.ad(").append(')').toString());
        }
    }

    public boolean isComplete(short marker) {
        try {
            boolean complete;
            if (1821102533 * this.state != initialState * -1191249779) {
                // A finished request needs a marker below 1339, or this throws.
                if (marker >= 1339) {
                    throw new IllegalStateException();
                }

                complete = true;
            } else {
                complete = false;
            }

            return complete;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ez.aq(").append(')').toString());
        }
    }

    public byte[] getResponseBytes() {
        return this.responseBytes;
    }

    public boolean isPending() {
        return this.state * 1821102533 != initialState * -1191249779;
    }

    public byte[] getBytes() {
        return this.responseBytes;
    }

    UrlRequest(URL url) {
        this.url = url;
    }

    static final void sendClanMemberPacket(int channel, int memberIndex, boolean value, int marker) {
        try {
            // Nothing is sent for an empty channel slot or for a member index outside 0 to size -
            // 1.
            if (null == client.clanChannels[channel]) {
                if (marker == 1960568989) {
                    return;
                }
                return;
            }
            if (memberIndex >= 0) {
                if (marker == 1960568989) {
                    return;
                }
                if (memberIndex < client.clanChannels[channel].size(-2081848505)) {
                    ClanMember member = (ClanMember)client.clanChannels[channel].clanMembers.get(memberIndex);
                    OutgoingPacket packet = ChatState.newBuffer(PacketType.CLAN_MEMBER, client.packetWriter.isaacCipher, (short) 22536);
                    // The leading byte counts the payload that follows: channel (1), index (2) and
                    // flag (1), plus the name's stringLength. Example: a stringLength of 6 gives
                    // 10.
                    packet.buffer.writeByte(4 + NumberUtil.stringLength(member.username.getDisplayName(340638876), 1254891642), 1871005325);
                    packet.buffer.writeByte(channel, 64523433);
                    packet.buffer.writeShort(memberIndex, 108147289);
                    packet.buffer.writeBoolean(value, 1601086592);
                    packet.buffer.writeStringValue(member.username.getDisplayName(543891080), -280630080);
                    // The packet is only queued on the writer here, not sent.
                    client.packetWriter.queueNode(packet, (byte) 96);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ez.oa(").append(')').toString());
        }
    }
}
