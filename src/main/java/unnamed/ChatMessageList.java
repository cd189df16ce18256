/*
 * Keeps the last 100 chat messages in a fixed array, newest at index 0, with the count held scaled
 * in lineCount. Each push shifts entries up one slot, reuses the message evicted from slot 99 when
 * there is one, and writes it at slot 0; the count stops growing at 100. Reads index from the
 * newest and return null outside the filled range. removeMessageNode edits the same array through
 * getLines and getLength.
 */
package unnamed;

import net.runelite.api.MessageNode;
import net.runelite.rs.api.RSChatChannel;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSMessage;

public class ChatMessageList
	implements RSChatChannel
{
	static final int CHANNEL_ID = 9;
	static final int MAX_LINES = 74;
	static CacheArchive archive;
	static boolean isDirty;
	static SampleSource configCache;
	// Stored scaled by a multiplier; every read multiplies it back out.
	int lineCount;
	ChatMessage[] lines;

	ChatMessage addMessage(int type, String sender, String name, String body) {
		// Slot 99 is read before the shift because a full list overwrites it. Example: with 3
		// lines, lines[3..1] take lines[2..0], slot 99 is null, a new ChatMessage is made and the
		// count becomes 4. With 100 lines, index 100 is skipped, slots 99 to 1 move up, and the
		// old slot-99 message is reused.
		ChatMessage existingLine = lines[99];
		for (int i = -89644527 * lineCount; i > 0; i--) {
			// Index 100 lies outside the 100-slot array and is reached only when the count is
			// already 100.
			if (i != 100)
				lines[i] = lines[i - 1];
		}
		// The ChatMessage constructor takes the body before the name, the reverse of this method's
		// parameter order.
		if (null == existingLine)
			existingLine = new ChatMessage(type, sender, body, name);
		else {
			// A reused message goes through removeFromList and unlink2 before update overwrites
			// its fields.
			existingLine.removeFromList();
			existingLine.unlink2();
			existingLine.update(type, sender, body, name, 940439467);
		}
		lines[0] = existingLine;
		// Once 100 is reached the count stays there, and each push drops the oldest line.
		if (-89644527 * lineCount < 100)
			lineCount += 1294667505;
		return existingLine;
	}

	/**
	 * Index 0 is the newest message; negative indices and those at or past the count give null.
	 */
	ChatMessage getLine(int index) {
		if (index < 0 || index >= -89644527 * lineCount)
			return null;
		return lines[index];
	}

	/**
	 * A non-negative index past the count throws IllegalStateException unless stackCheck is
	 * 650895180, which yields null; negative indices always give null.
	 */
	ChatMessage getLineChecked(int index, int stackCheck) {
		try {
			if (index >= 0) {
				if (index < -89644527 * lineCount)
					return lines[index];
				if (stackCheck != 650895180)
					throw new IllegalStateException();
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dn.ad(").append(')').toString());
		}
	}

	int countLines(byte stackCheck) {
		try {
			return -89644527 * lineCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dn.ag(").append(')').toString());
		}
	}

	/**
	 * Same recycling push as addMessage.
	 */
	ChatMessage pushMessage(int type, String sender, String name, String text) {
		ChatMessage existingLine = lines[99];
		for (int i = -89644527 * lineCount; i > 0; i--) {
			if (i != 100)
				lines[i] = lines[i - 1];
		}
		if (null == existingLine)
			existingLine = new ChatMessage(type, sender, text, name);
		else {
			existingLine.removeFromList();
			existingLine.unlink2();
			existingLine.update(type, sender, text, name, 1284675800);
		}
		lines[0] = existingLine;
		if (-89644527 * lineCount < 100)
			lineCount += 1294667505;
		return existingLine;
	}

	/**
	 * Same recycling push as addMessage.
	 */
	ChatMessage pushMessageLimited(int type, String sender, String name, String body) {
		ChatMessage existingLine = lines[99];
		for (int i = -89644527 * lineCount; i > 0; i--) {
			if (i != 100)
				lines[i] = lines[i - 1];
		}
		if (null == existingLine)
			existingLine = new ChatMessage(type, sender, body, name);
		else {
			existingLine.removeFromList();
			existingLine.unlink2();
			existingLine.update(type, sender, body, name, 601381297);
		}
		lines[0] = existingLine;
		if (-89644527 * lineCount < 100)
			lineCount += 1294667505;
		return existingLine;
	}

	/**
	 * Same push as addMessage, except that a full list with stackCheck at or below -16257 throws
	 * at index 100, before any slot moves.
	 */
	ChatMessage pushMessageChecked(int type, String sender, String name, String body, short stackCheck) {
		try {
			ChatMessage existingLine = lines[99];
			for (int i = -89644527 * lineCount; i > 0; i--) {
				if (i == 100) {
					if (stackCheck <= -16257)
						throw new IllegalStateException();
				} else
					lines[i] = lines[i - 1];
			}
			if (null == existingLine)
				existingLine = new ChatMessage(type, sender, body, name);
			else {
				existingLine.removeFromList();
				existingLine.unlink2();
				existingLine.update(type, sender, body, name, 918914157);
			}
			lines[0] = existingLine;
			if (-89644527 * lineCount < 100)
				lineCount += 1294667505;
			return existingLine;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dn.aq(").append(')').toString());
		}
	}

	/**
	 * Same recycling push as addMessage.
	 */
	ChatMessage insertMessage(int type, String sender, String name, String text) {
		ChatMessage existingLine = lines[99];
		for (int i = -89644527 * lineCount; i > 0; i--) {
			if (i != 100)
				lines[i] = lines[i - 1];
		}
		if (null == existingLine)
			existingLine = new ChatMessage(type, sender, text, name);
		else {
			existingLine.removeFromList();
			existingLine.unlink2();
			existingLine.update(type, sender, text, name, -700263136);
		}
		lines[0] = existingLine;
		if (-89644527 * lineCount < 100)
			lineCount += 1294667505;
		return existingLine;
	}

	/**
	 * Same recycling push as addMessage.
	 */
	ChatMessage prependMessage(int type, String sender, String name, String body) {
		ChatMessage existingLine = lines[99];
		for (int i = -89644527 * lineCount; i > 0; i--) {
			if (i != 100)
				lines[i] = lines[i - 1];
		}
		if (null == existingLine)
			existingLine = new ChatMessage(type, sender, body, name);
		else {
			existingLine.removeFromList();
			existingLine.unlink2();
			existingLine.update(type, sender, body, name, -1000817710);
		}
		lines[0] = existingLine;
		if (-89644527 * lineCount < 100)
			lineCount += 1294667505;
		return existingLine;
	}

	ChatMessageList() {
		lines = new ChatMessage[100];
	}

	/**
	 * Same bounds rule as getLine.
	 */
	ChatMessage getLineIfValid(int index) {
		if (index < 0 || index >= -89644527 * lineCount)
			return null;
		return lines[index];
	}

	ChatMessage getLineSafe(int index) {
		if (index < 0 || index >= -89644527 * lineCount)
			return null;
		return lines[index];
	}

	ChatMessage getLineBounded(int index) {
		if (index < 0 || index >= -89644527 * lineCount)
			return null;
		return lines[index];
	}

	int getMessageCount() {
		return -89644527 * lineCount;
	}

	int getLineTotal() {
		return -89644527 * lineCount;
	}

	/**
	 * Finds node by reference and closes the gap. Example: with length 4 and the node at index 1,
	 * slots 2 and 3 move to 1 and 2, slot 3 becomes null and the length drops to 3. A node not in
	 * the list leaves everything unchanged. The node is then unlinked through both RSDualNode
	 * links.
	 */
	public void removeMessageNode(MessageNode node) {
		// getLines returns the backing array itself, so the shifts below edit the list in place.
		RSMessage[] messages = getLines();
		int length = getLength();
		int index = -1;
		for (int i = 0; i < length; i++) {
			if (messages[i] == node) {
				index = i;
				break;
			}
		}
		if (index == -1)
			return;
		for (int i = index; i < length - 1; i++) {
			messages[i] = messages[i + 1];
		}
		messages[length - 1] = null;
		setLength(length - 1);
		RSDualNode node1 = (RSDualNode) node;
		node1.unlink();
		node1.unlinkDual();
	}

	@Override
	public RSMessage[] getLines() {
		return lines;
	}

	public int getLength() {
		return lineCount * -89644527;
	}

	public void setLength(int length) {
		// Uses the same multiplier that pushes add, so getLength and the push-count check read it
		// back as a plain length.
		lineCount = length * 1294667505;
	}
}
