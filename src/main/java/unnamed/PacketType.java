/*
 * Names the outgoing packet kinds as fixed instances, each carrying an opcode and a payload
 * length. ChatState.newBuffer takes one to start a packet, and the caller then writes exactly the
 * fields that the fixed length or the length prefix allows. A static check also tells whether an
 * item's model can be read from the cache now.
 */
package unnamed;

import net.runelite.rs.api.RSClientPacket;

/**
 * A client-to-server packet type: its opcode and its length. A length of -1 means the payload starts
 * with a length byte, -2 with a length short. Both are stored multiplied: read opcode * 109366263
 * and length * -1258603577.
 */
public class PacketType implements RSClientPacket {
	/** Keeps an idle connection open. */
	static final PacketType KEEPALIVE = new PacketType(0, 0);
	/** One zero byte. */
	static final PacketType heartbeat = new PacketType(1, 1);
	/**
	 * No payload.
	 */
	static final PacketType LOGOUT = new PacketType(2, 0);
	/** Sent when the map has finished loading. */
	static final PacketType MAP_COMPLETE = new PacketType(3, 0);
	/**
	 * Four payload bytes.
	 */
	static final PacketType REGION_REQUEST = new PacketType(4, 4);
	/** A minimap walk: the length byte, then 18 bytes. */
	static final PacketType MAP_CLICK = new PacketType(5, -1);
	/** A public chat line. */
	static final PacketType chatMessage = new PacketType(6, -1);
	/** A friends chat line. */
	static final PacketType chatText = new PacketType(7, -1);
	/** A string, then a byte. */
	static final PacketType stringIntMessage = new PacketType(8, -1);
	/** A :: command typed into the chat box. */
	static final PacketType COMMAND = new PacketType(9, -1);
	static final PacketType SEND_COMMAND = new PacketType(10, -1);
	/** The answer to a number dialog. */
	static final PacketType NUMBER_INPUT = new PacketType(11, 4);
	/** The answer to a name dialog. */
	static final PacketType NAME_INPUT = new PacketType(12, -1);
	/** The answer to a text dialog. */
	static final PacketType TEXT_INPUT = new PacketType(13, -1);
	/**
	 * Two payload bytes.
	 */
	static final PacketType ID_INPUT = new PacketType(14, 2);
	/** Two strings with a byte between them. */
	static final PacketType REPORT = new PacketType(15, -2);
	/** The player's gender, seven kits and five colours. */
	static final PacketType SUBMIT_APPEARANCE = new PacketType(16, 13);
	/**
	 * These three clan packets all start with a length byte.
	 */
	static final PacketType clanMemberAction = new PacketType(17, -1);
	static final PacketType CLAN_RANK = new PacketType(18, -1);
	static final PacketType CLAN_MEMBER = new PacketType(19, -1);
	/** The window mode and the canvas size. */
	static final PacketType worldInfo = new PacketType(20, 10);
	/**
	 * No payload.
	 */
	static final PacketType DISPATCH = new PacketType(21, 0);
	/** The widget and child a script op answered: an int and a short. */
	static final PacketType WIDGET_POSITION = new PacketType(22, 6);
	/** Friends and ignore list changes: each a length byte, then the name. */
	static final PacketType FRIEND_ADD = new PacketType(23, -1);
	/**
	 * ProfileSettings.setNote sends this once the friend has come off the local list.
	 */
	static final PacketType FRIEND_DELETE = new PacketType(24, -1);
	/**
	 * ProfileSettings.setLabel sends this without changing the local ignore list.
	 */
	static final PacketType IGNORE_ADD = new PacketType(25, -1);
	/**
	 * ProfileSettings.showName sends this only when told to.
	 */
	static final PacketType IGNORE_DELETE = new PacketType(26, -1);
	/**
	 * A menu entry the player chose (ConfigStore.drawEntity): its opcode (a short, less any 2000),
	 * id, x, y and identifier (ints) and world view (a short), as the menu row holds them; the
	 * world tile of the scene's local tile 0,0 (two shorts), for the entries on scene tiles; the
	 * widget id (an int) and child (a short) of the spell selected when it was chosen, -1 and -1
	 * without one.
	 */
	static final PacketType MENU_ACTION = new PacketType(27, 30);

	final int opcode;
	final int length;

	PacketType(int opcode, int length) {
		// Multiplied on the way in, so that the read factors in the class comment give the plain
		// values back.
		this.opcode = opcode * -488938041;
		this.length = length * 1488852471;
	}

	/**
	 * How an item's model stands in the cache: 0 when the models archive lists no such model, 1
	 * when it can be read now, 2 when it must still be fetched (the fetch is asked for here).
	 */
	static int typeOf(int itemId, int guard) {
		GameState item = SceneLayer.loadDefinition(itemId, 371239413);
		// A model group with no files cannot be loaded at all, so 0 returns here before any fetch
		// is asked for.
		if (!GameState.modelArchive.hasGroupFiles(item.modelId)) {
			return 0;
		}
		// True from tryLoadFile means the model is readable now.
		return GameState.modelArchive.tryLoadFile(item.modelId, 0, guard) ? 1 : 2;
	}
}
