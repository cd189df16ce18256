/*
 * read drains the socket one message at a time. A half-read message is kept across calls in
 * writer.serverPacket and serverPacketLength, so a message split over several cycles resumes where
 * it stopped. Each whole payload lands at offset 0 of the shared packet buffer, and handle routes
 * it by name: the zone kinds go to the zone dispatcher, the rest to their readers or to fields of
 * client. NAMES, SIZES and ActionSet.allOpcodes are indexed by the same opcode and must keep the
 * same order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The messages the game server sends once the login is done, and the dispatcher that reads them
 * each cycle. The tree has the handlers but no framing and no table of kinds; this project defines
 * them: a message is its opcode, ciphered with the incoming ISAAC cipher (plus nextInt, mod 256),
 * then its payload, whose size is fixed, or given first as a u8 (SIZE_BYTE) or a u16
 * (SIZE_SHORT). The opcode of each kind is its index in NAMES (Opcode.OPCODE_n). Payloads are read
 * from offset 0 of client.packetWriter.packetBuffer with serverPacketLength set, by the handler
 * the tree has for the kind; kinds the tree has no reader for are read here, each layout in the
 * comment of its case.
 */
public class ServerPackets {
	/**
	 * The negative sizes mark variable lengths; every fixed size is 0 or more.
	 */
	static final int SIZE_BYTE = -1;
	static final int SIZE_SHORT = -2;

	static final String[] NAMES = {
		"PLAYER_INFO", "NPC_INFO", "NPC_INFO_LARGE", "PLAYER_LIST", "REBUILD", "REBUILD_INSTANCED", "REBUILD_WORLD_VIEW", "ZONE_BASE",
		"ZONE_AREA_SOUND", "ZONE_OBJ_COUNT", "ZONE_OBJ_DEL", "ZONE_OBJ_ADD", "ZONE_OBJ_OPS", "ZONE_LOC_DEL", "ZONE_LOC_ADD", "ZONE_LOC_ANIM",
		"ZONE_LOC_PLAYER", "ZONE_GRAPHIC", "ZONE_PROJECTILE", "IF_OPEN_TOP", "IF_OPEN_SUB", "IF_CLOSE_SUB", "FRIENDS", "IGNORES",
		"FRIENDS_LOADED", "CLAN_CHANNEL_DELTA", "CLAN_SETTINGS_DELTA", "TRADE_HISTORY", "EXCHANGE_OFFER", "MESSAGE", "INV_SLOT", "IF_ITEM",
		"VARP", "VARBIT", "RUN_SCRIPT", "SONGS", "JINGLE", "SOUND", "RANDOM_DAT", "LOGOUT",
		"STAT", "RUN_ENERGY", "WEIGHT", "REBOOT_TIMER", "HINT_ARROW", "CAMERA_ANGLE", "CAMERA_SHAKE", "CAMERA_RESET",
		"MINIMAP_STATE", "PLAYER_OPTION", "CHAT_MODES", "MAP_FLAG", "SERVER_TICK", "CLAN_CHANNEL", "CLAN_SETTINGS",
	};

	/**
	 * Parallel to NAMES: SIZES[i] is the payload size of NAMES[i], so ZONE_BASE at 7 has 2 bytes.
	 */
	static final int[] SIZES = {
		SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, 2,
		9, 6, 5, 18, 11, 3, 8, 8,
		16, 11, 22, 2, 7, 4, SIZE_SHORT, SIZE_SHORT,
		0, SIZE_SHORT, SIZE_SHORT, SIZE_SHORT, 22, SIZE_BYTE, 10, 12,
		6, 6, SIZE_SHORT, SIZE_BYTE, 2, 5, 24, 0,
		7, 1, 2, 2, 8, 4, 4, 0,
		1, SIZE_BYTE, 2, 2, 0, SIZE_SHORT, SIZE_SHORT,
	};

	/** The zone kinds, in the order of their opcodes from ZONE_AREA_SOUND on. */
	static final DateFieldType[] ZONE_KINDS = {
		DateFieldType.MONTH, DateFieldType.SHORT, DateFieldType.ALTERNATE, DateFieldType.YEAR, DateFieldType.LONG, DateFieldType.DAY,
		DateFieldType.START, DateFieldType.PARTIAL, DateFieldType.WIDE, DateFieldType.FULL, DateFieldType.EXTENDED,
	};

	/** The opcode of the kind named name, -1 for none. */
	static int opcodeOf(String name) {
		// equals is called on the table's entry, so a null name matches nothing and gives -1.
		for (int opcode = 0; opcode < NAMES.length; ++opcode) {
			if (NAMES[opcode].equals(name)) {
				return opcode;
			}
		}
		return -1;
	}

	/**
	 * Reads and handles every whole message that has arrived. A broken connection, or a message the
	 * table does not know, loses the link (SplineUtil.processClientUpdate).
	 */
	static void read() {
		PacketWriter writer = client.packetWriter;
		AbstractSocketStream socket = writer.getSocketOrNull(0);
		// With no connection there is nothing to read this cycle.
		if (socket == null) {
			return;
		}
		try {
			while (true) {
				if (writer.serverPacket == null) {
					// This returns without blocking when the opcode byte has not arrived, and the
					// next call starts over here.
					if (!socket.isReady(1, 0)) {
						return;
					}
					socket.readBytesFlagged(writer.packetBuffer.data, 0, 1, (byte) 0);
					// The cipher steps once per opcode, so every opcode byte must pass through
					// here in order. A byte of 5 with a cipher value of 7 gives (5 - 7) & 255 =
					// 254.
					int opcode = (writer.packetBuffer.data[0] - writer.serverCipher.nextInt()) & 255;
					// An opcode past the table, such as that 254, ends the link through the
					// IOException catch.
					if (opcode >= NAMES.length) {
						throw new IOException("unknown message " + opcode);
					}
					writer.serverPacket = ActionSet.allOpcodes(0)[opcode];
					// The declared size is stored at once, so a later call can still wait for the
					// prefix of a variable size.
					writer.serverPacketLength = SIZES[opcode] * 220404449;
				}
				int length = writer.serverPacketLength * -870602463;
				// A negative length is SIZE_BYTE or SIZE_SHORT, and the real size is in the next
				// one or two bytes.
				if (length < 0) {
					int prefix = length == SIZE_BYTE ? 1 : 2;
					if (!socket.isReady(prefix, 0)) {
						return;
					}
					socket.readBytesFlagged(writer.packetBuffer.data, 0, prefix, (byte) 0);
					writer.packetBuffer.offset = 0;
					length = prefix == 1 ? writer.packetBuffer.readUnsignedByte(0) : writer.packetBuffer.readUnsignedShort(0);
					// Once the real length is stored it is no longer negative, so if the payload
					// is not all here yet, the next call goes straight to waiting for it.
					writer.serverPacketLength = length * 220404449;
				}
				// The whole payload must arrive before any of it is read, so handlers never see a
				// short message.
				if (!socket.isReady(length, 0)) {
					return;
				}
				socket.readBytesFlagged(writer.packetBuffer.data, 0, length, (byte) 0);
				// The offset goes back to 0 so the handler starts at the first payload byte; the
				// prefix read had moved it past the prefix.
				writer.packetBuffer.offset = 0;
				Opcode kind = writer.serverPacket;
				// The last three kinds handled are kept, the newest in lastServerPacket.
				writer.thirdLastServerPacket = writer.secondLastServerPacket;
				writer.secondLastServerPacket = writer.lastServerPacket;
				writer.lastServerPacket = kind;
				// Clearing before handle means that a handler throwing IOException still leaves
				// the reader at a message boundary.
				writer.serverPacket = null;
				handle(kind.id, writer.packetBuffer, length);
				// Only game states 25 and 30 keep the batch going; after a handler moves the state
				// elsewhere, the remaining messages wait for a later call.
				if (client.gameState * 383910097 != 30 && client.gameState * 383910097 != 25) {
					return;
				}
			}
		} catch (IOException e) {
			// Dropping the pending kind keeps a half-read message from being carried into the next
			// read.
			writer.serverPacket = null;
			SplineUtil.processClientUpdate(0);
		}
	}

	/** Hands the payload of one message, length bytes at offset 0 of buffer, to its reader. */
	static void handle(int opcode, ByteBuffer2 buffer, int length) {
		String name = NAMES[opcode];
		// Opcodes 8 to 18 are the eleven zone kinds, and opcode - 8 indexes ZONE_KINDS:
		// ZONE_LOC_ADD at 14 maps to entry 6, DateFieldType.START.
		if (opcode >= 8 && opcode <= 18) {
			// Only the kind is passed; buffer and length are not used on this path.
			VarUpdateEntry.dispatchInputAction(ZONE_KINDS[opcode - 8], (short) 0);
			return;
		}
		// Every name outside the zone range has a case. read has already taken the whole payload,
		// so a handler that reads less leaves nothing on the socket.
		switch (name) {
		case "PLAYER_INFO":
			SceneHolder.scene.playerIndexList.decodePlayerInfo(buffer, length, 1008044848);
			break;
		case "NPC_INFO":
		case "NPC_INFO_LARGE":
			// Both kinds share one reader, and the flag tells it which form it has.
			WorldMapId.readNpcUpdates(SceneHolder.scene, name.equals("NPC_INFO_LARGE"), buffer, 0);
			break;
		case "PLAYER_LIST":
			// The positions of the local player and of every other index, before the first rebuild.
			SceneHolder.scene.playerIndexList.initLocalPlayerChecked(buffer, true, -275908458);
			break;
		case "REBUILD":
			MapRegionUtil.loadMapRegions(false, buffer, (byte) 1);
			break;
		case "REBUILD_INSTANCED":
			MapRegionUtil.loadMapRegions(true, buffer, (byte) 1);
			break;
		case "REBUILD_WORLD_VIEW":
			// The loop goes on loading the sub-world until a full pass clears the flag.
			client.regionLoadPending = true;
			RegionLoader.loadInstancedRegion(SceneHolder.scene, buffer, 505511409);
			break;
		case "ZONE_BASE":
			// u8 x, u8 y: the scene tile the zone updates that follow are relative to (S5).
			MapBaseX.baseX = buffer.readUnsignedByte(0) * -1401695639;
			MapBaseX.baseY = buffer.readUnsignedByte(0) * -906933723;
			break;
		case "IF_OPEN_TOP":
			// u16 the interface group at the root.
			client.openRoot(buffer.readUnsignedShort(0));
			break;
		case "IF_OPEN_SUB":
			// i32 the component it opens in, u16 the group, u8 modal.
			EntityLoader.spawnEntity(buffer.readInt(0), buffer.readUnsignedShort(0), buffer.readUnsignedByte(0), 0);
			break;
		case "IF_CLOSE_SUB": {
			// i32 the component whose sub-interface closes.
			InterfaceParent parent = (InterfaceParent) client.interfaceParents.findNode(buffer.readInt(0));
			if (parent != null) {
				EventHandler.closeInterface(parent, true, 0);
			}
			break;
		}
		case "FRIENDS":
			CurveTrack.profile.friends.readFriendUpdatesFlagged(buffer, length, 0);
			break;
		case "IGNORES":
			CurveTrack.profile.ignores.readRecords(buffer, length, -1925258720);
			break;
		case "FRIENDS_LOADED":
			// Both lists have come (S6).
			CurveTrack.profile.mode = 2 * 419833113;
			break;
		case "CLAN_CHANNEL_DELTA": {
			// u8 the channel's slot, then the delta SceneLayer reads.
			int slot = buffer.readUnsignedByte(0);
			// The delta patches the channel already in the slot, which a CLAN_CHANNEL message
			// stored.
			new SceneLayer(buffer).applyUpdate(client.clanChannels[slot], 1710439935);
			client.clanMemberManagerChanged(slot);
			break;
		}
		case "CLAN_CHANNEL": {
			// u8 the channel's slot, then the whole channel (FileStore's layout) that later deltas patch.
			int slot = buffer.readUnsignedByte(0);
			// This replaces the slot outright, and in both channel cases clanMemberManagerChanged
			// reports the slot.
			client.clanChannels[slot] = new FileStore(buffer);
			client.clanMemberManagerChanged(slot);
			break;
		}
		case "CLAN_SETTINGS": {
			// u8 the settings' slot, then the whole settings (PacketWriter2's layout).
			int slot = buffer.readUnsignedByte(0);
			client.clanSettings[slot] = new PacketWriter2(buffer);
			break;
		}
		case "CLAN_SETTINGS_DELTA": {
			// u8 the settings' slot, then the delta ActionSet reads.
			int slot = buffer.readUnsignedByte(0);
			// sync writes the delta into the settings that a CLAN_SETTINGS message stored in the
			// slot.
			new ActionSet(buffer).sync(client.clanSettings[slot], (byte) 0);
			break;
		}
		case "TRADE_HISTORY":
			// u8 1 for the player's own history, then the list SortableEntryList reads.
			CameraMath.cameraState = new SortableEntryList(buffer, buffer.readUnsignedByte(0) == 1);
			break;
		case "EXCHANGE_OFFER": {
			// u8 slot, u8 status, u8 type, u16 item, i32 price, i32 quantity, i32 done, i32 spent, u8 0.
			int slot = buffer.readUnsignedByte(0);
			GrandExchangeOffer offer = new GrandExchangeOffer();
			// The statements read the fields in layout order; the trailing zero byte is never
			// read, and read has already taken it off the socket.
			offer.setStatus(buffer.readUnsignedByte(0), (byte) 0);
			offer.setType((byte) buffer.readUnsignedByte(0), 0);
			offer.itemId = buffer.readUnsignedShort(0) * 932510433;
			offer.unitPrice = buffer.readInt(0) * -596777687;
			offer.totalQuantity = buffer.readInt(0) * 1876085193;
			offer.currentQuantity = buffer.readInt(0) * -84577147;
			offer.currentPrice = buffer.readInt(0) * 1820608595;
			// The new offer replaces the slot's old one before the change is reported.
			client.offers[slot] = offer;
			client.onGrandExchangeOffersChanged(slot);
			break;
		}
		case "MESSAGE":
			// smart type, str sender, str text.
			ChatHistory.addMessage(buffer.readSmart(0), buffer.readString(0), buffer.readString(0), 0);
			break;
		case "INV_SLOT": {
			// u16 inventory, u16 slot, u16 item (65535 none), i32 count.
			int inventory = buffer.readUnsignedShort(0);
			// inventory goes into a local because changedInventories needs it again; the slot, the
			// item through LocDefinition.readId and the count follow in argument order.
			TaskWorker.setContainerSlot(inventory, buffer.readUnsignedShort(0), LocDefinition.readId(buffer), buffer.readInt(0), 271071564);
			client.changedInventories.add(inventory);
			break;
		}
		case "IF_ITEM": {
			// i32 component, u16 slot, u16 item, i32 quantity.
			Widget2 widget = Mode.renderer.getWidgetInternal(buffer.readInt(0), 1939229777);
			DateFieldType.setSlot(widget, buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), buffer.readInt(0), 10000537);
			break;
		}
		case "VARP": {
			// u16 id, i32 value.
			int id = buffer.readUnsignedShort(0);
			// The value goes into both the current and the cached varp arrays, and then
			// settingsChanged reports the id.
			VarpBits.varpValues[id] = VarpBits.varpCache[id] = buffer.readInt(0);
			client.settingsChanged(id);
			break;
		}
		case "VARBIT":
			// u16 id, i32 value.
			ConfigEntry.setVarbitValue(buffer.readUnsignedShort(0), buffer.readInt(0), -1838935502);
			break;
		case "RUN_SCRIPT": {
			// i32 script, str the argument types (s a string, else an int), then the arguments.
			int script = buffer.readInt(0);
			String types = buffer.readString(0);
			// handler[0] is the script id, boxed as an Integer, and the arguments follow from 1
			// on: the types "is" give {script, int, string}.
			Object[] handler = new Object[types.length() + 1];
			handler[0] = script;
			for (int i = 0; i < types.length(); ++i) {
				// Any character other than 's' reads an int.
				handler[i + 1] = types.charAt(i) == 's' ? (Object) buffer.readString(0) : (Object) buffer.readInt(0);
			}
			MenuEvent event = new MenuEvent();
			event.handler = handler;
			VarpBits.runScript(event, 500000, 50, 0);
			break;
		}
		case "SONGS": {
			// u8 n, n × u16 track; then, in cycles, u8 the delay and u16 the length of the playing
			// songs' fade-out, u16 the delay and u16 the length of the new songs' fade-in.
			ArrayList<Integer> tracks = new ArrayList<Integer>();
			// The count is read once, as the loop's start value; n = 0 gives an empty list, and
			// the four timing fields follow directly.
			for (int n = buffer.readUnsignedByte(0); n > 0; --n) {
				tracks.add(buffer.readUnsignedShort(0));
			}
			// These reads are arguments too, so they run left to right: the fade-out delay and
			// length, then the fade-in delay and length.
			ColorTable.applyList(tracks, buffer.readUnsignedByte(0), buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), 0);
			break;
		}
		case "JINGLE":
			// u16 the jingle (65535 none).
			LoginFireAnimation.sendChatEntry(LocDefinition.readId(buffer), 0, 1058476450);
			break;
		case "SOUND":
			// u16 the sound, u8 loops, u16 delay.
			SoundCache.queueSoundEffect(buffer.readUnsignedShort(0), buffer.readUnsignedByte(0), buffer.readUnsignedShort(0), 0);
			break;
		case "RANDOM_DAT":
			FloorUnderlay.loadRandomDat(buffer, 0, (byte) 8);
			break;
		case "LOGOUT":
			CurveTrack.resetClientState((byte) 0);
			break;
		case "STAT": {
			// u8 skill, i32 experience, u8 level (boosted), u8 base level.
			int skill = buffer.readUnsignedByte(0);
			// The skill byte indexes all three arrays, and changedStats reports it afterwards.
			client.statExperience[skill] = buffer.readInt(0);
			client.currentStats[skill] = buffer.readUnsignedByte(0);
			client.baseStats[skill] = buffer.readUnsignedByte(0);
			client.changedStats.add(skill);
			break;
		}
		case "RUN_ENERGY":
			client.runEnergy = buffer.readUnsignedByte(0) * 1125843515;
			break;
		case "WEIGHT":
			// readShort is signed, so the weight can be negative.
			client.weight = buffer.readShort(0) * 1930954095;
			break;
		case "REBOOT_TIMER":
			client.rebootTimer = buffer.readUnsignedShort(0) * -363152105;
			break;
		case "HINT_ARROW": {
			// u8 kind (0 none, 1 an NPC, 2 a tile, 10 a player), then u16 index, or u16 x, u16 y
			// and u8 height for a tile; padded to 8 bytes.
			int kind = buffer.readUnsignedByte(0);
			client.targetType = kind * -308645197;
			if (kind == 1) {
				client.targetIndex = buffer.readUnsignedShort(0) * 137485477;
			} else if (kind == 10) {
				client.targetPlayer = buffer.readUnsignedShort(0) * -79986239;
			} else if (kind == 2) {
				client.hintArrowX = buffer.readUnsignedShort(0) * 2077340301;
				client.hintArrowY = buffer.readUnsignedShort(0) * -1692344637;
				client.hintArrowHeight = buffer.readUnsignedByte(0) * -1521495611;
				// Only the tile kind sets the offsets, both to 64.
				client.hintArrowOffsetX = 64 * -704059329;
				client.hintArrowOffsetY = 64 * 765824649;
			}
			break;
		}
		case "CAMERA_ANGLE":
			// u16 pitch, u16 yaw the camera turns to; it stays there.
			client.cameraPitchTarget = buffer.readUnsignedShort(0) * 156043641;
			client.cameraYawTarget = buffer.readUnsignedShort(0) * 457383485;
			// The lock keeps the camera at the target until CAMERA_RESET clears it.
			client.cameraLocked = true;
			client.onCameraPitchTargetChanged(-1);
			break;
		case "CAMERA_SHAKE": {
			// u8 axis 0 to 4, u8 jitter, u8 amplitude, u8 speed.
			int axis = buffer.readUnsignedByte(0);
			// axis must be 0 to 4, the range that CAMERA_RESET clears.
			client.shakeJitter[axis] = buffer.readUnsignedByte(0);
			client.shakeAmplitude[axis] = buffer.readUnsignedByte(0);
			client.shakeSpeed[axis] = buffer.readUnsignedByte(0);
			// The shake's cycle count restarts at 0, so a new shake on an axis starts from its
			// beginning.
			client.shakeCycle[axis] = 0;
			client.shaking[axis] = true;
			break;
		}
		case "CAMERA_RESET":
			client.cameraLocked = false;
			// Only the shaking flags are cleared; the jitter, amplitude and speed stay until the
			// next shake overwrites them.
			for (int axis = 0; axis < 5; ++axis) {
				client.shaking[axis] = false;
			}
			break;
		case "MINIMAP_STATE":
			client.minimapState = buffer.readUnsignedByte(0) * 256931315;
			break;
		case "PLAYER_OPTION": {
			// u8 slot, u8 1 when it comes first, str the option (empty for none).
			int slot = buffer.readUnsignedByte(0);
			// The priority byte is read before the option string, as in the layout.
			client.playerOptionsPriorities[slot] = buffer.readUnsignedByte(0) == 1;
			String option = buffer.readString(0);
			// An empty string is stored as null, so the slot has no option.
			client.playerMenuActions[slot] = option.isEmpty() ? null : option;
			client.playerOptionsChanged(slot);
			break;
		}
		case "CHAT_MODES":
			// u8 the public mode, u8 the trade mode. Nothing in the tree reads the public mode:
			// client.publicChatMode is the area flag RegionUtil.updateInstanceFlag sets.
			buffer.readUnsignedByte(0);
			client.tradeChatMode = buffer.readUnsignedByte(0);
			break;
		case "MAP_FLAG":
			// u8 x, u8 y in the scene, 0 0 for none.
			client.destinationX = buffer.readUnsignedByte(0) * -630714187;
			client.destinationY = buffer.readUnsignedByte(0) * -1857990005;
			break;
		case "SERVER_TICK":
			// This message has no payload; each one counts one more server tick.
			++client.stateCounter;
			client.onServerTicksChanged(-1);
			break;
		}
	}
}
