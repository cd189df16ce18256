/*
 * Wraps a chat type id in an object, so callers pass a type and read its id through getId.
 */
package unnamed;

/**
 * A type of public chat message, as the chat packet (ArchiveProvider.buildRequest,
 * PacketBuilder) writes it in its type byte. The tree shows only the type whose message carries
 * one extra byte after the text; it is type 1, beside plain chat, type 0.
 */
public class PublicChatType {
	static final PublicChatType EXTENDED = new PublicChatType(1);

	final int id;

	PublicChatType(int id) {
		this.id = id;
	}

	int getId(int guard) {
		return this.id;
	}
}
