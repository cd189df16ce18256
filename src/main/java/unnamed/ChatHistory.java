/*
 * Files a new chat line under the list for its type.
 */
package unnamed;

/**
 * Adds lines to the chat: each message type has its own ChatMessageList in
 * ProtocolUtil.varContainers.
 */
public class ChatHistory {
	static void addMessage(int type, String sender, String text, int guard) {
		ChatMessageList list = (ChatMessageList) ProtocolUtil.varContainers.get(type);
		// The list for a type is made on its first message; the line is pushed with no prefix.
		if (list == null) {
			list = new ChatMessageList();
			ProtocolUtil.varContainers.put(type, list);
		}
		list.pushMessageChecked(type, sender, null, text, (short) 0);
	}
}
