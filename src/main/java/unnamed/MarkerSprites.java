package unnamed;

/**
 * Sprites drawn on the minimap.
 */
public class MarkerSprites {
	/**
	 * The dots of the minimap: [0] a ground item, [1] an NPC, [2] a player, [3] the targeted
	 * player, [4] a player of one's own team, [5] a player in combat and [6] a friendly player.
	 */
	static Sprite[] icons;
}
