/*
 * A chat line with cached sender flags; update is the one place that gives a line an id and files
 * it, so a reused line becomes the newest.
 */
package unnamed;

import net.runelite.rs.api.RSMessage;

/**
 * One chat line. It sits in its channel's ChatMessageList, in ProtocolUtil.messages under its id,
 * and in ProtocolUtil.sentinel's chain from oldest to newest. The id is stored multiplied: read it
 * as id * 1848380449.
 */
public class ChatMessage extends DualLinkedNode implements RSMessage {
	/** Read as pendingGroup * 756865827. */
	static int pendingGroup;

	int id;
	int type;
	String sender;
	String text;
	/** Put before the sender's name, or null. */
	String prefix;
	/** Whether the sender is a friend, in the friends chat, or in the clan; UNSET until asked. */
	TriBoolValue fromFriend = TriBoolValue.UNSET;
	TriBoolValue fromFriendsChat = TriBoolValue.UNSET;
	TriBoolValue fromClan = TriBoolValue.UNSET;

	ChatMessage(int type, String sender, String text, String prefix) {
		this.update(type, sender, text, prefix, 0);
	}

	/** Refills the line and files it again under a new id, as the newest message. */
	void update(int type, String sender, String text, String prefix, int guard) {
		// nextId rises on every update, so ids are unique and later lines get larger ones; the
		// stored value is multiplied.
		this.id = ProtocolUtil.nextId++ * 1290172385;
		this.type = type;
		this.sender = sender;
		this.text = text;
		this.prefix = prefix;
		// A refilled line may have a different sender, so the cached flags must be forgotten.
		this.process((byte) 0);
		ProtocolUtil.messages.put(this, (long) (this.id * 1848380449));
		// Moving the line to the newest end is what ChatOps op 5000 reads as the sentinel's prev.
		ProtocolUtil.sentinel.moveToFront(this);
	}

	/** Forgets whether the sender is a friend or a member, after the lists changed. */
	void process(byte guard) {
		this.fromFriend = TriBoolValue.UNSET;
		this.fromFriendsChat = TriBoolValue.UNSET;
		this.fromClan = TriBoolValue.UNSET;
	}

	/** The login screen's check box: ticked or not, hovered or not. */
	static ItemSprite create(boolean checked, boolean hovered, byte guard) {
		// Ticked gives sortCache when hovered and optionsRadioButton4 otherwise; unticked gives
		// optionsRadioButton2 when hovered and cachedInfo otherwise.
		if (checked) {
			return hovered ? NodeComparator.sortCache : ClientSettings.optionsRadioButton4;
		}
		return hovered ? ClientSettings.optionsRadioButton2 : CurveLoadTask.cachedInfo;
	}
}
