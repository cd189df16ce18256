/*
 * Holds the guest clan channel, which ClanOps reads for any negative slot.
 */
package unnamed;

/**
 * The guest clan channel: the clan chat that the player is in without being a member.
 */
public class CharCodec {
	static FileStore guestClanChannel;
}
