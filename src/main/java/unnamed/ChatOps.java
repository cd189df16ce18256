/*
 * Runs the chat script ops against the script engine's int and string stacks, whose sizes are kept
 * multiplied in other classes; popInt, pushInt and pushString are shared with ClanOps.
 */
package unnamed;

/**
 * Script ops 5000 to 5003: the chat history and the line the player types. The tree has the
 * history (ProtocolUtil's messages by id, ChatHistory's lists by type) and the builders of what a
 * typed line sends (ArchiveProvider.buildRequest for public chat, SceneLayer.handleCommand for a
 * "::" command), but no ops that reach them; this project numbers them:
 * 5000 pushes the id of the newest message, -1 for none;
 * 5001 pops an id and pushes the id of the message before it, -1 for none;
 * 5002 pops an id and pushes the message's type, then its sender and text (-1, "", "" for none);
 * 5003 pops a typed line and sends it: "::" and a command goes to handleCommand, any other text
 * as public chat (type 0), its colour and effect prefixes read by buildRequest; an empty line
 * sends nothing.
 * Answers 1 when the op was run, 2 when it is not one of these.
 */
public class ChatOps {
	static int execute(int opcode, ScriptArgs script, boolean active) {
		if (opcode == 5000) {
			DualLinkedNode newest = ProtocolUtil.sentinel.sentinel.prev;
			// The sentinel linking back to itself means there are no messages.
			pushInt(newest == ProtocolUtil.sentinel.sentinel ? -1 : ((ChatMessage) newest).id * 1848380449);
			return 1;
		}
		if (opcode == 5001) {
			pushInt(ProtocolUtil.getParentSlot(popInt()));
			return 1;
		}
		if (opcode == 5002) {
			ChatMessage message = ProtocolUtil.getMessage(popInt());
			pushInt(message == null ? -1 : message.type);
			// The type goes on the int stack; the sender and then the text go on the string stack,
			// so the text ends up on top.
			pushString(message == null ? "" : message.sender);
			pushString(message == null ? "" : message.text);
			return 1;
		}
		if (opcode == 5003) {
			// The string pop is done inline: the size drops by one, and the entry at the new size
			// is the top.
			send(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759]);
			return 1;
		}
		return 2;
	}

	/** Sends a line typed in the chat box. */
	static void send(String line) {
		if (line.isEmpty()) {
			return;
		}
		// The two colons are cut off before the command is handled.
		if (line.startsWith("::")) {
			SceneLayer.handleCommand(line.substring(2), -693831415);
			return;
		}
		OutgoingPacket packet = ArchiveProvider.buildRequest(0, line, ScoreComparator.worldMap, 0, (short) 0);
		client.packetWriter.queueNode(packet, (byte) 0);
	}

	static int popInt() {
		// Lowers the size first, then reads at the new size: with 4 entries, index 3 is read and 3
		// entries remain.
		return ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
	}

	static void pushInt(int value) {
		// Raises the size first, then writes at size - 1: with 3 entries, index 3 is written and 4
		// entries remain.
		ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = value;
	}

	static void pushString(String value) {
		// A null string is stored as an empty one.
		ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = value == null ? "" : value;
	}
}
