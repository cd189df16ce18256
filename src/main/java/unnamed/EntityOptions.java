/*
 * Builds a player's menu entries by passing each one to WorldMapArea.queueMenuAction with an
 * opcode, the player index as id, and the tile. The target text is the display name with a colour
 * tag in front. Only one of the three branches runs: item selection is checked first, then spell
 * selection, and otherwise the player options are added.
 */
package unnamed;

/**
 * The right-click entries of a player in the scene. Their opcodes, which the menu executor
 * (ConfigStore.drawEntity) reads: 14 uses the selected item on the player, 15 casts the selected
 * spell on it, 44 to 51 are the player options 1 to 8. The menu id is the player's index.
 */
public class EntityOptions {
	static final int USE_ON_PLAYER = 14;
	static final int SPELL_ON_PLAYER = 15;
	static final int FIRST_PLAYER_OP = 44;
	/** The spell target bit that lets the selected spell be cast on a player. */
	static final int SPELL_TARGET_PLAYER = 8;

	/**
	 * Adds the entries of the player at index, found on scene tile (x, y) of world view parent.
	 * While an item is selected that is the only entry, and while a spell is, the spell when its
	 * targets include players. Otherwise each option the server gave players
	 * (client.playerMenuActions) is added, the last first; an option whose priority flag is set
	 * may be taken by a left click.
	 */
	static void addEntityOption(BufferUtils player, int index, int x, int y, int parent, int guard) {
		String target = ColorTags.colorTag(16777215, 0) + player.username.getDisplayName(0);
		if (client.itemSelectionState * -583841881 == 1) {
			WorldMapArea.queueMenuAction(Strings.useText, client.selectedPrefix + " " + Delimiter.separator + " " + target, USE_ON_PLAYER, index, x, y, -1, false, parent, 0);
		} else if (client.isSpellSelected) {
			// The spell's target flags come from ScriptCode.counter after unscaling; without bit 8
			// set, no entry is added at all.
			if ((ScriptCode.counter * 1157769719 & SPELL_TARGET_PLAYER) != 0) {
				WorldMapArea.queueMenuAction(client.selectedSpellActionName, client.selectedSpellName + " " + Delimiter.separator + " " + target, SPELL_ON_PLAYER, index, x, y, -1, false, parent, 0);
			}
		} else {
			for (int option = client.playerMenuActions.length - 1; option >= 0; --option) {
				if (client.playerMenuActions[option] != null) {
					// The opcode is 44 plus the option index, so index 2 gives 46; null slots are
					// skipped.
					WorldMapArea.queueMenuAction(client.playerMenuActions[option], target, FIRST_PLAYER_OP + option, index, x, y, -1, client.playerOptionsPriorities[option], parent, 0);
				}
			}
		}
	}
}
