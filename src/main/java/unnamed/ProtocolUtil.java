/*
 * Static-only helper over shared chat state, plus two outgoing packet senders. A NodeHashTable of
 * ChatMessage nodes is read by index, and its prev and next3 links are compared against a shared
 * sentinel to find neighbouring ids. A map from integer keys to ChatMessageList supplies line
 * counts and lines. The clearing methods empty both containers and the sentinel and reset nextId
 * together, so the shared state stays consistent. Packet senders build an OutgoingPacket with the
 * writer's ISAAC cipher and queue it on client.packetWriter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class ProtocolUtil
implements RSMessages {
    /**
     * Keyed by boxed Integer, because the int arguments of the lookups are autoboxed; a key of
     * another type would never match.
     */
    static final Map varContainers = new HashMap();
    /**
     * Constructed with 1024 as its argument.
     */
    static final NodeHashTable messages = new NodeHashTable(1024);
    static final int DEFAULT_ID = 0;
    /**
     * The sentinel node marks the end of the message links; a prev or next3 pointing at it means
     * there is no neighbour.
     */
    static final SentinelHolder sentinel = new SentinelHolder();
    static int nextId = 0;
    static ItemSprite pendingSettings;

    public static void flush(byte unused) {
        try {
            ShadeCache.objectCache.clearAll();
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.aq(" + ')');
        }
    }

    /**
     * The heartbeat carries a single zero byte as its body.
     */
    static final void sendHeartbeat(int unused) {
        try {
            OutgoingPacket packet = ChatState.newBuffer(PacketType.heartbeat, client.packetWriter.isaacCipher, (short)32542);
            packet.buffer.writeByte(0, -1203784871);
            client.packetWriter.queueNode(packet, (byte)127);
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.oc(" + ')');
        }
    }

    /**
     * With no decimator state nothing is sent: a guard of 3 throws IllegalStateException, and any
     * other value returns quietly.
     */
    static final void sendChatPacket(String message, byte guard) {
        try {
            if (Decimator.decimatorState == null) {
                if (guard != 3) return;
                throw new IllegalStateException();
            }
            OutgoingPacket packet = ChatState.newBuffer(PacketType.chatText, client.packetWriter.isaacCipher, (short)18553);
            // The encoded length goes out as one byte ahead of the string.
            packet.buffer.writeByte(NumberUtil.encodedLength(message, 561945314), -944315843);
            packet.buffer.writeStringValue(message, 532051739);
            client.packetWriter.queueNode(packet, (byte)25);
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.og(" + ')');
        }
    }

    static {
        nextId = 0;
    }

    /**
     * Throws Error, so the class cannot be instantiated, even through reflection.
     */
    ProtocolUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Returns -1 when no message is found for the index or when its prev link is the sentinel.
     * Otherwise it returns the previous node's id multiplied by the constant.
     */
    static int getParentOffset(int index) {
        ChatMessage chatMessage = (ChatMessage)messages.take(index);
        if (chatMessage == null) {
            return -1;
        }
        if (sentinel.sentinel == chatMessage.prev) {
            return -1;
        }
        return ((ChatMessage)chatMessage.prev).id * -201431076;
    }

    /**
     * Like getParentSlot, but follows next3 instead of prev. The result is -1 for a missing
     * message or a sentinel neighbour.
     */
    static int getChildSlot(int index) {
        ChatMessage chatMessage = (ChatMessage)messages.take(index);
        if (chatMessage == null) {
            return -1;
        }
        if (chatMessage.next3 == sentinel.sentinel) {
            return -1;
        }
        return 1848380449 * ((ChatMessage)chatMessage.next3).id;
    }

    static int getChildIndex(int index) {
        ChatMessage chatMessage = (ChatMessage)messages.take(index);
        if (chatMessage == null) {
            return -1;
        }
        if (chatMessage.next3 == sentinel.sentinel) {
            return -1;
        }
        return 641650238 * ((ChatMessage)chatMessage.next3).id;
    }

    static int getParentSlot(int index) {
        ChatMessage chatMessage = (ChatMessage)messages.take(index);
        if (chatMessage == null) {
            return -1;
        }
        if (sentinel.sentinel == chatMessage.prev) {
            return -1;
        }
        return ((ChatMessage)chatMessage.prev).id * 1848380449;
    }

    static ChatMessage getMessage(int index) {
        return (ChatMessage)messages.take(index);
    }

    /**
     * For each message, writes "sender:" followed by the text and a newline; a null or empty
     * sender leaves just the text. For example, sender "x" with text "hi" gives "x:hi\n". Lines
     * follow the table's iteration order.
     */
    static String describeMessages() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMessage msg = (ChatMessage)iterator.next();
            if (msg.sender != null && !msg.sender.isEmpty()) {
                sb.append(msg.sender).append(':');
            }
            sb.append(msg.text).append('\n');
        }
        return sb.toString();
    }

    static ChatMessage getMessageAt(int index) {
        return (ChatMessage)messages.take(index);
    }

    static int getParentIndex(int index) {
        ChatMessage chatMessage = (ChatMessage)messages.take(index);
        if (chatMessage == null) {
            return -1;
        }
        if (sentinel.sentinel == chatMessage.prev) {
            return -1;
        }
        return ((ChatMessage)chatMessage.prev).id * 1848380449;
    }

    /**
     * clearAll, clearState and reset perform identical steps. Clearing the sentinel alongside the
     * table keeps the emptied links consistent with it.
     */
    static void clearAll() {
        varContainers.clear();
        messages.clear();
        sentinel.clear();
        nextId = 0;
    }

    static void sendServerMessage(int type, String sender, String content) {
        ChatHistory.addMessage(type, sender, content, -300525813);
    }

    /**
     * Returns 0 when no list is stored under the key, so a missing entry is indistinguishable from
     * a list with no lines.
     */
    static int getVarcValue(int varc) {
        ChatMessageList chatMessageList = (ChatMessageList)varContainers.get(varc);
        if (chatMessageList == null) {
            return 0;
        }
        return chatMessageList.countLines((byte)38);
    }

    static String formatMessages() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMessage msg = (ChatMessage)iterator.next();
            if (msg.sender != null && !msg.sender.isEmpty()) {
                sb.append(msg.sender).append(':');
            }
            sb.append(msg.text).append('\n');
        }
        return sb.toString();
    }

    /**
     * Builds the same text as describeMessages. A guard of 127 or more throws
     * IllegalStateException, but only on reaching a message whose sender is non-null.
     */
    static String getChatLog(byte guard) {
        try {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = messages.iterator();
            while (iterator.hasNext()) {
                ChatMessage msg = (ChatMessage)((Object)iterator.next());
                if (msg.sender != null) {
                    if (guard >= 127) {
                        throw new IllegalStateException();
                    }
                    if (!msg.sender.isEmpty()) {
                        if (guard >= 127) {
                            throw new IllegalStateException();
                        }
                        sb.append(msg.sender).append(':');
                    }
                }
                sb.append(msg.text).append('\n');
            }
            return sb.toString();
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ek.ab(" + ')');
        }
    }

    static void clearState() {
        varContainers.clear();
        messages.clear();
        sentinel.clear();
        nextId = 0;
    }

    static String dumpMessages() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMessage msg = (ChatMessage)iterator.next();
            if (msg.sender != null && !msg.sender.isEmpty()) {
                sb.append(msg.sender).append(':');
            }
            sb.append(msg.text).append('\n');
        }
        return sb.toString();
    }

    static void reset() {
        varContainers.clear();
        messages.clear();
        sentinel.clear();
        nextId = 0;
    }

    static void sendGameMessage(int type, String sender, String content) {
        ChatHistory.addMessage(type, sender, content, 1784688875);
    }

    /**
     * There is no null check: an unknown category makes get return null, and the next call throws
     * NullPointerException.
     */
    static ChatMessage lookupEntry(int category, int index) {
        ChatMessageList chatMessageList = (ChatMessageList)varContainers.get(category);
        return chatMessageList.getLineChecked(index, 650895180);
    }

    static int getVarpValue(int varp) {
        ChatMessageList chatMessageList = (ChatMessageList)varContainers.get(varp);
        if (chatMessageList == null) {
            return 0;
        }
        return chatMessageList.countLines((byte)22);
    }

    /**
     * Uses the same map and zero fallback as getVarcValue and getVarpValue. Only the argument
     * passed to countLines differs.
     */
    static int getVarbitValue(int varbit) {
        ChatMessageList chatMessageList = (ChatMessageList)varContainers.get(varbit);
        if (chatMessageList == null) {
            return 0;
        }
        return chatMessageList.countLines((byte)81);
    }
}
