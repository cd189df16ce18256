/*
 * Caches two yes/no answers per member in three-state fields, where UNSET means not yet asked.
 * Each query works out its answer on first use, from the friends list or from the first clan
 * channel, and reuses it until forget resets both. A list change that forget is not told about
 * leaves stale answers.
 */
package unnamed;

/**
 * A member of the friends chat channel. Whether the member is on the local player's friends list
 * or in the local player's clan is looked up once and kept until the channel forgets it.
 */
public class FriendsChatMember extends FriendBase {
	TriBoolValue friend = TriBoolValue.UNSET;
	TriBoolValue clanMember = TriBoolValue.UNSET;

	/** On the local player's friends list. */
	boolean isOnline(byte guard) {
		if (this.friend == TriBoolValue.UNSET) {
			this.friend = CurveTrack.profile.friends.hasFriendChecked(this.getNameObject(-867367932), false, 0) ? TriBoolValue.YES : TriBoolValue.NO;
		}
		return this.friend == TriBoolValue.YES;
	}

	/** In the local player's clan. */
	boolean isClanActive(short guard) {
		if (this.clanMember == TriBoolValue.UNSET) {
			// Only the first clan channel is checked. With no channel loaded, the answer is cached
			// as NO until forget runs.
			FileStore clan = client.clanChannels[0];
			this.clanMember = clan != null && clan.hasMember(this.getNameObject(-867367932)) ? TriBoolValue.YES : TriBoolValue.NO;
		}
		return this.clanMember == TriBoolValue.YES;
	}

	/** Forgets both answers, after the lists changed. */
	void forget() {
		this.friend = TriBoolValue.UNSET;
		this.clanMember = TriBoolValue.UNSET;
	}
}
