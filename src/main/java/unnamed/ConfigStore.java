/*
 * A stored menu row, plus the static method that runs a chosen entry. It strips the 2000 offset
 * and handles Cancel, spell selection, closing and continuing itself. Every other opcode is sent
 * as a MENU_ACTION packet, and a widget op then also runs the widget's op handler.
 */
package unnamed;

/**
 * A right-click menu entry kept to be run later: the values of one row of the client's menu
 * arrays.
 */
public class ConfigStore {
	/** The entry's opcode, read as posX * 2062474031. */
	int posX;
	/** Its id, read as posY * -1267834327. */
	int posY;
	/** Its x argument, read as sizeX * 891244755. */
	int sizeX;
	/** Its y argument, read as sizeY * -214451643. */
	int sizeY;
	/** Its identifier, read as offsetX * -1511342341. */
	int offsetX;
	/** Its item id, read as offsetY * -919022825. */
	int offsetY;
	/** The option text. */
	String content;
	/** The target text. */
	String attributes;

	/**
	 * Runs a menu entry: op (2000 more for an entry that a left click does not take), id, x, y,
	 * identifier and world view as the menu row holds them (WorldMapArea.queueMenuAction), action
	 * and target its texts, chosen with the mouse at (mouseX, mouseY). The opcodes: 1 to 6, 1001
	 * and 1002 a loc's (the selected item or spell on it, options 1 to 4, option 5, examine); 7 to
	 * 13 and 1003 an NPC's (RenderContext.copy$addNpcToMenu); 14, 15 and 44 to 51 a player's
	 * (EntityOptions); 16 to 22 and 1004 a ground item's (as for a loc);
	 * 23 walks; 24, 28 and 29 a widget's button; 25 selects a widget's spell; 26 closes the open
	 * interfaces; 30 continues a widget that waits; 57 and 1007 a widget's ops 1 to 5 and 6 to 10
	 * (id is the op); 58 the selected spell on a widget; 1006 is the menu's Cancel row, which does
	 * nothing.
	 *
	 * The server carries out what happens in the game: a spell selection stays in the client,
	 * closing and continuing send their own packets, every other entry goes to the server as it
	 * stands (PacketType.MENU_ACTION). A widget op also runs the widget's op handler here. Every
	 * entry but a spell selection ends the selection of an item or a spell.
	 */
	static void drawEntity(int op, int id, int x, int y, int identifier, int worldView, String action, String target, int mouseX, int mouseY, byte guard) {
		// An entry offset by 2000 runs like the plain op, so 2023 is handled as 23.
		if (op >= 2000) {
			op -= 2000;
		}
		// Cancel returns here, before the selection is cleared at the end.
		if (op == 1006) {
			return;
		}
		if (op == 25) {
			Widget2 widget = Mode.renderer.getWidget(y, x, (byte) 12);
			if (widget == null) {
				// A spell on a widget that is no longer there is dropped, and the current
				// selection is kept.
				return;
			}
			client.itemSelectionState = 0;
			client.selectedSpellActionName = action;
			// The spell name is shown in 0x00ff00, then the tag for 16777215 (0xffffff) sets the
			// text after it to white.
			client.selectedSpellName = ColorTags.colorTag(65280, 0) + widget.spellName + ColorTags.colorTag(16777215, 0);
			TriangleRasterizer.applyClientSettings(y, x, BitFieldUtil.getSixBitField(NodeLookup.getWidgetFlags(widget, 0)), identifier, (byte) 0);
			return;
		}
		if (op == 26) {
			WidgetEventTask.flushPendingEvents((byte) 1);
		} else if (op == 30) {
			PacketWriter2.sendPosition(y, x, 0);
			client.pendingWidget = Mode.renderer.getWidget(y, x, (byte) 12);
			TriBoolValue.markPlayerVisible(client.pendingWidget, 0);
		} else {
			// Whether a spell is selected decides the packet's last two fields.
			boolean spellSelected = client.isSpellSelected;
			OutgoingPacket packet = ChatState.newBuffer(PacketType.MENU_ACTION, client.packetWriter.isaacCipher, (short) 3054);
			// Field order: short op; ints id, x, y and identifier; short world view; shorts for
			// the scene's base x and y; int pending group; short pending child.
			packet.buffer.writeShort(op, 0);
			packet.buffer.writeInt(id, 0);
			packet.buffer.writeInt(x, 0);
			packet.buffer.writeInt(y, 0);
			packet.buffer.writeInt(identifier, 0);
			packet.buffer.writeShort(worldView, 0);
			packet.buffer.writeShort(SceneHolder.scene.baseX * 998139683, 0);
			packet.buffer.writeShort(SceneHolder.scene.baseY * -1484949025, 0);
			// With no spell selected, both of these fields are -1.
			packet.buffer.writeInt(spellSelected ? ChatMessage.pendingGroup * 756865827 : -1, 0);
			packet.buffer.writeShort(spellSelected ? client.pendingChild * 531417221 : -1, 0);
			client.packetWriter.queueNode(packet, (byte) 0);
			// A widget op also runs the widget's own handler, with the op index taken from id and
			// the mouse position attached.
			if (op == 57 || op == 1007) {
				Widget2 widget = Mode.renderer.getWidget(y, x, (byte) 12);
				if (widget != null && widget.onOp != null) {
					MenuEvent event = new MenuEvent();
					event.widget = widget;
					event.handler = widget.onOp;
					event.opIndex = id;
					event.mouseX = mouseX;
					event.mouseY = mouseY;
					VarpBits.runScript(event, 500000, 50, 0);
				}
			}
		}
		// Every path reaches this except Cancel and spell selection (25), so those two keep the
		// current selection.
		client.itemSelectionState = 0;
		client.isSpellSelected = false;
	}
}
