/*
 * Dispatches the clan script ops. Channels and settings are reached through channel and settings,
 * which send any negative slot to the guest clan, and the stack is worked through ChatOps's
 * helpers. Reads check the member index and answer a default for a missing channel; the three
 * action ops only pop their arguments and hand them on.
 */
package unnamed;

import java.util.List;

/**
 * Script ops 3700 to 3712: the clan channels (client.clanChannels, a negative slot the guest
 * channel), the actions on their members, and the clans' settings. The tree has the channels and
 * the three member packets (InteractionHandler.sendWidgetAction, TriangleRasterizer.sendSlotAction,
 * UrlRequest.sendClanMemberPacket) but no ops that reach them; this project numbers them:
 * 3700 pops a slot and pushes the channel's name, "" for none;
 * 3701 pops a slot and pushes its member count, -1 for none;
 * 3702, 3703, 3704 pop a slot and a member index and push the member's name ("" for none), rank
 * and world (0 for none);
 * 3705, 3706 pop a slot and a member index and send clanMemberAction and CLAN_RANK for the
 * member; 3707 pops a slot, a member index and a flag (1 true) and sends CLAN_MEMBER.
 * Ops 3708 to 3712 read the clan settings of a slot (client.clanSettings, a negative slot the
 * guest clan's, TaskRunner.guestClanSettings), numbered here too, after the channel's:
 * 3708 and 3711 pop a slot and push its member count and its banned count, -1 for none;
 * 3709, 3710 pop a slot and a member index and push the member's name ("" for none) and rank (0
 * for none); 3712 pops a slot and an index and pushes the banned name ("" for none).
 * Answers 1 when the op was run, 2 when it is not one of these.
 */
public class ClanOps {
	static int execute(int opcode, ScriptArgs script, boolean active) {
		if (opcode == 3700) {
			FileStore channel = channel(ChatOps.popInt());
			ChatOps.pushString(channel == null ? "" : channel.name);
			return 1;
		}
		if (opcode == 3701) {
			FileStore channel = channel(ChatOps.popInt());
			ChatOps.pushInt(channel == null ? -1 : channel.size(0));
			return 1;
		}
		if (opcode >= 3702 && opcode <= 3704) {
			// The index is popped before the slot because the script pushed it last.
			int index = ChatOps.popInt();
			FileStore channel = channel(ChatOps.popInt());
			// A missing channel, or an index outside 0 to size - 1, gives no member and so the
			// default.
			ClanMember member = channel != null && index >= 0 && index < channel.size(0) ? (ClanMember) channel.clanMembers.get(index) : null;
			if (opcode == 3702) {
				ChatOps.pushString(member == null ? "" : member.username.getDisplayName(0));
			} else if (opcode == 3703) {
				ChatOps.pushInt(member == null ? 0 : member.rsRank);
			} else {
				ChatOps.pushInt(member == null ? 0 : member.getWorld());
			}
			return 1;
		}
		if (opcode == 3705 || opcode == 3706) {
			int index = ChatOps.popInt();
			int slot = ChatOps.popInt();
			if (opcode == 3705) {
				// The slot and index are passed on exactly as popped.
				InteractionHandler.sendWidgetAction(slot, index, 0);
			} else {
				TriangleRasterizer.sendSlotAction(slot, index, 219899573);
			}
			return 1;
		}
		if (opcode == 3707) {
			// Pops run in reverse of the pushes: the flag was pushed last, then the index, so the
			// slot comes off third.
			boolean flag = ChatOps.popInt() == 1;
			int index = ChatOps.popInt();
			UrlRequest.sendClanMemberPacket(ChatOps.popInt(), index, flag, 0);
			return 1;
		}
		if (opcode == 3708 || opcode == 3711) {
			PacketWriter2 settings = settings(ChatOps.popInt());
			ChatOps.pushInt(settings == null ? -1 : (opcode == 3708 ? settings.memberNames : settings.bannedNames).size());
			return 1;
		}
		// 3711 never reaches this branch because the branch above takes it; this one serves 3709,
		// 3710 and 3712.
		if (opcode >= 3709 && opcode <= 3712) {
			int index = ChatOps.popInt();
			PacketWriter2 settings = settings(ChatOps.popInt());
			// 3712 looks in the banned names; 3709 and 3710 look in the member names.
			List<String> names = settings == null ? null : opcode == 3712 ? settings.bannedNames : settings.memberNames;
			boolean found = names != null && index >= 0 && index < names.size();
			if (opcode == 3710) {
				// The rank is read at the same index as the member name, and that index was
				// bounds-checked against memberNames.
				ChatOps.pushInt(found ? settings.memberRanks.get(index) : 0);
			} else {
				ChatOps.pushString(found ? names.get(index) : "");
			}
			return 1;
		}
		return 2;
	}

	static PacketWriter2 settings(int slot) {
		// Any negative slot, such as -1, selects the guest clan's settings.
		return slot >= 0 ? client.clanSettings[slot] : TaskRunner.guestClanSettings;
	}

	static FileStore channel(int slot) {
		return slot >= 0 ? client.clanChannels[slot] : CharCodec.guestClanChannel;
	}
}
