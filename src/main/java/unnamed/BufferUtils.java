/*
 * Holds a player's state and the lookups made from it. readAppearance fills the appearance, name,
 * team and eight movement sequences, then calls flush so the friend and member answers are looked
 * up again. getModel shows the transformed loc model inside its cycle window and otherwise poses
 * the appearance. teleport and move change the path. The three membership checks each store a
 * TriBoolValue that lasts until the next flush.
 */
package unnamed;

/**
 * A player: an actor with a name, an appearance sent in its update block, chat and menu options,
 * a team, and a walk that the sync stream can defer until its info block is read. Whether it is a
 * friend, in the friends chat or in the clan is looked up once and kept until flush. Ints are
 * stored multiplied, as their readers expect.
 */
public class BufferUtils extends NumberUtil {
	/** The player index; read as index * 1676236885. */
	int index;
	/** Read as plane * 661219069. */
	int plane;
	/**
	 * Null until the first appearance block, and while it is null every membership check answers
	 * no.
	 */
	CacheEntry2 username;
	/** Null until the first appearance block. */
	CacheTableX appearance;
	/** The three menu options the server gave this player. */
	String[] actions = new String[3];
	boolean chatMuted;
	boolean chatFiltered;
	/** Read as teamId * 1196811517; 0 for none. */
	int teamId;
	/** The world view the player stands in. */
	Actor entry = SceneHolder.scene;
	/** A step read in the sync stream, made once the info block is read; pendingX read * -277668463, pendingY * -222891375. */
	boolean pendingMove;
	int pendingX;
	int pendingY;
	/** The orientation the player was told to face; read as overrideSequence * -600541897. */
	int overrideSequence;
	/**
	 * A loc model shown in place of the player from startCycle to endCycle (read * -1883916637 and
	 * * -804506783), over the tiles transformMinX..transformMaxX, transformMinY..transformMaxY
	 * (read * 453202295, * 950609833, * -1925049089, * 1321984477).
	 */
	Model transformedModel;
	int startCycle;
	int endCycle;
	int transformMinX;
	int transformMinY;
	int transformMaxX;
	int transformMaxY;
	boolean removed;
	boolean invisible;
	/** The models, colours and textures shown in place of the appearance's. */
	ColorTags modelOverride;
	/**
	 * Each is UNSET until its check first runs, then YES or NO until flush resets it.
	 */
	TriBoolValue friend = TriBoolValue.UNSET;
	TriBoolValue friendsChatMember = TriBoolValue.UNSET;
	TriBoolValue clanMember = TriBoolValue.UNSET;

	BufferUtils() {
	}

	@Override
	boolean isVisible(int guard) {
		// No appearance block yet means the player is not visible.
		return this.appearance != null;
	}

	/**
	 * The loc model shown in place of the player while its window lasts, otherwise the
	 * appearance posed for the played and the movement sequences.
	 */
	@Override
	Model getModel(int guard) {
		if (this.appearance == null) {
			return null;
		}
		// client.cycle is kept multiplied; this factor gives the plain cycle compared with the
		// window bounds.
		int cycle = client.cycle * 271071563;
		// The window is half-open, so with start 100 and end 150 the loc model shows on cycles 100
		// to 149.
		if (this.transformedModel != null && cycle >= this.startCycle * -1883916637 && cycle < this.endCycle * -804506783) {
			return this.transformedModel;
		}
		return this.appearance.getModel(this.getAnimation(), this.frameSlot * 965082429, this.getMovement(), this.frameIndex * 1662201195, guard);
	}

	/** The appearance unposed, as an interface shows the player. */
	Model getAppearanceModel(int guard) {
		return this.appearance == null ? null : this.appearance.getModel(null, -1, null, -1, guard);
	}

	/**
	 * Reads an appearance block: the gender, twelve equipment slots (0 empty, else two bytes: an
	 * item id + 512 or a kit id + 256; 65535 in the first slot is followed by the id of an NPC the
	 * player looks like), five colours, the stand, turn, walk and run sequences (65535 for none),
	 * the name and the team.
	 */
	void readAppearance(PacketBuffer buffer, int guard) {
		// Reading always starts at offset 0, so the buffer must hold this block alone.
		buffer.offset = 0;
		int gender = buffer.readUnsignedByte(-1382602924);
		int[] slots = new int[12];
		int npcId = -1;
		for (int slot = 0; slot < 12; ++slot) {
			int high = buffer.readUnsignedByte(-1382602924);
			// A zero first byte marks an empty slot and uses one byte, not two.
			if (high == 0) {
				slots[slot] = 0;
				continue;
			}
			// For example, bytes 2 and 10 give 522, which is item id 10 plus 512.
			int value = (high << 8) + buffer.readUnsignedByte(-1382602924);
			// The marker counts only in slot 0; break leaves slots 1 to 11 at 0, and reading goes
			// straight on to the colours.
			if (slot == 0 && value == 65535) {
				npcId = buffer.readUnsignedShort(-806514880);
				break;
			}
			slots[slot] = value;
		}
		int[] colors = new int[5];
		for (int part = 0; part < 5; ++part) {
			colors[part] = buffer.readUnsignedByte(-1382602924);
		}
		// Only these eight sequences come in the block; the run-back, run-side and crawl sequences
		// keep whatever they held before.
		this.idleSequence = LocDefinition.readId(buffer) * 1121813349;
		this.turnLeftSequence = LocDefinition.readId(buffer) * -1369418505;
		this.turnRightSequence = LocDefinition.readId(buffer) * -17684663;
		this.walkSequence = LocDefinition.readId(buffer) * -1433310077;
		this.walkBackSequence = LocDefinition.readId(buffer) * 990256271;
		this.walkLeftSequence = LocDefinition.readId(buffer) * -341231581;
		this.walkRightSequence = LocDefinition.readId(buffer) * 1839459633;
		this.runSequence = LocDefinition.readId(buffer) * 107842661;
		this.username = new CacheEntry2(buffer.readString(-584978057), ClientHolder.instance.loginType);
		this.teamId = buffer.readUnsignedByte(-1382602924) * 1578391637;
		// The appearance object is kept across blocks and updated in place.
		if (this.appearance == null) {
			this.appearance = new CacheTableX();
		}
		this.appearance.update(slots, null, colors, gender, npcId, guard);
		// The name may have changed, so the cached friend and member answers must be looked up
		// again.
		this.flush((byte) 0);
	}

	/** Jumps to the tile, dropping the path; x and y are local tiles. */
	void teleport(int tileX, int tileY, byte guard) {
		// Zeroing the path length and movement state drops any queued steps, so the player stands
		// on the new tile at once.
		this.pathLength = 0;
		this.movementState = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		int size = this.getSize(0);
		// A tile is 128 scene units, and size * 64 centres the player; with size 1, tile 10 gives
		// 1344.
		this.x = (tileX * 128 + size * 64) * -1156806083;
		this.y = (tileY * 128 + size * 64) * 384132033;
	}

	/** Walks to a neighbouring tile at the given speed; the path keeps the ten newest tiles. */
	void move(Actor world, int tileX, int tileY, MoveSpeed speed, byte guard) {
		this.pushStep(tileX, tileY, speed);
	}

	/**
	 * Returns the override rather than the appearance's equipment, and may be null.
	 */
	ColorTags getEquipment(byte guard) {
		return this.modelOverride;
	}

	/** Forgets whether the player is a friend or a member, after the lists changed. */
	void flush(byte guard) {
		this.friend = TriBoolValue.UNSET;
		this.friendsChatMember = TriBoolValue.UNSET;
		this.clanMember = TriBoolValue.UNSET;
	}

	/** On the friends list. */
	boolean isTargeted(short guard) {
		if (this.friend == TriBoolValue.UNSET) {
			// The friends list is searched once and the answer kept until flush.
			this.friend = this.username != null && CurveTrack.profile.friends.hasFriendChecked(this.username, false, 0) ? TriBoolValue.YES : TriBoolValue.NO;
		}
		return this.friend == TriBoolValue.YES;
	}

	/** In the friends chat the local player is in. */
	boolean isInCombat(int guard) {
		if (this.friendsChatMember == TriBoolValue.UNSET) {
			boolean member = false;
			// Without a name or a friends chat the answer is no.
			if (this.username != null && Decimator.decimatorState != null) {
				// Linear search by name that stops at the first match.
				for (int i = 0; i < Decimator.decimatorState.countNodes((short) -2514); ++i) {
					if (Decimator.decimatorState.getNodeAt(i, -1479644595).getNameObject(-867367932).equals(this.username)) {
						member = true;
						break;
					}
				}
			}
			this.friendsChatMember = member ? TriBoolValue.YES : TriBoolValue.NO;
		}
		return this.friendsChatMember == TriBoolValue.YES;
	}

	/** In the local player's clan. */
	boolean isFriendly(int guard) {
		if (this.clanMember == TriBoolValue.UNSET) {
			// Only the first clan channel is checked.
			FileStore clan = client.clanChannels[0];
			this.clanMember = this.username != null && clan != null && clan.hasMember(this.username) ? TriBoolValue.YES : TriBoolValue.NO;
		}
		return this.clanMember == TriBoolValue.YES;
	}
}
