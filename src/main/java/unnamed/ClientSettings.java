/*
 * Static state of the login and title screens, shared by the code that draws and handles them,
 * with most numbers stored multiplied so each reader decodes them with its own constant.
 * setLoadingProgress sets the loading bar. loadTileBlock first clears a collision bit over a
 * region's block, then feeds the region's terrain file tile by tile to
 * WorldMapRegion3.loadTerrainTile. gridValue smooths the hash noise that missing heights come
 * from.
 */
package unnamed;

/**
 * The login screen's state. Ints and longs are stored multiplied, as their readers expect. Also
 * the reading of a region's terrain into a world view, and the noise its missing heights come
 * from.
 */
public class ClientSettings {
	/** The three lines of the message that the login screen shows. */
	static String line1 = "";
	static String line2 = "";
	static String line3 = "";
	/** The heading above the message on the warning page (login index 1). */
	static String title = "";
	static String username = "";
	static String password = "";
	/** The login screen page, read as loginIndex * -59444677. */
	static int loginIndex;
	/** The left edge of the 765-pixel title panel, read as baseX * 48347693. */
	static int baseX;
	/** The left edge of the login box, read as centerX * 769603281. */
	static int centerX;
	/** The centre of the login box, read as centerXAlt * 3332333. */
	static int centerXAlt;
	/** The input that has the cursor, 0 username and 1 password; read as currentField * 1276208829. */
	static int currentField;
	/** The eight date-of-birth boxes (DD, MM, YYYY), one character each. */
	static String[] dateDigits = new String[8];
	/** The date box that has the cursor, read as dateCursor * 1139372411. */
	static int dateCursor;
	/** When the title screen may first leave state 5, read as deadline * 5231889937501240551L; -1 until set. */
	static long deadline = 3863846151650568489L;
	/** When the loader was first seen ready, read as firstReadyTime * 7259940804597753815L; -1 until set. */
	static long firstReadyTime = 3555205280478446617L;
	/** Which account notice page 14 shows, read as noticeType * -782608359. */
	static int noticeType;
	/** Which help text and link the login page footer has, read as promptMode * 920051483. */
	static int promptMode;
	/** The world list's last scroll position, read as scrollMax * -1867410509. */
	static int scrollMax;
	/** The world list's scroll position, read as scrollOffset * -2077730609. */
	static int scrollOffset;
	/** The hovered world, read as selectedIndex * 1391907999; -1 for none. */
	static int selectedIndex = 1859041441;
	/** The loading bar's filled width out of 300 pixels, read as loadingPercent * 965123131. */
	static int loadingPercent;
	/** The text under the loading bar. */
	static String statusText = "";
	/** The text under the play button on the welcome page (login index 10). */
	static String messageText = "";
	static Sprite titleBackground;
	static ItemSprite playNowText;
	/**
	 * ChatMessage.create shows optionsRadioButton2 for an unticked, hovered box and
	 * optionsRadioButton4 for a ticked, unhovered one.
	 */
	static ItemSprite optionsRadioButton2;
	static ItemSprite optionsRadioButton4;
	static ItemSprite titleOptions;
	static boolean titleLoaded;
	static boolean shouldRedraw;
	static boolean worldSelectOpen;
	/** Whether the authenticator page's trust box is ticked; clearing the form ticks it. */
	static boolean trustDevice = true;
	static boolean rememberHovered;
	static boolean storeUsernameHovered;
	/** The characters that may be typed into a username. */
	static String usernameCharset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@._- ";
	/** The characters of an authenticator code. */
	static String otpCharset = "0123456789";
	/** Files the title archive must hold before the title screen loads. */
	static String[] defaultEntries = {"title.jpg"};
	/** Sprites the title screen loads from the sprite archive. */
	static String[] extraEntries = {"logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,4", "options_radio_buttons,2", "options_radio_buttons,6"};
	/** Logos that only some worlds use; each counts when the archive has it. */
	static String[] optionalNames = {"logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning"};
	/** The key that ConfigLoader.setClientMode looks up in the preferences. */
	static int modeId;
	static boolean modern;
	/** Read as configValue * -1109948055. */
	static int configValue;

	/** Shows the loading bar at percent with text under it. */
	static void setLoadingProgress(int percent, String text, int guard) {
		// The percent times 3 is the filled width in pixels, so 40 gives 120 of the 300; the
		// result is then stored multiplied.
		loadingPercent = percent * 3 * -260711181;
		statusText = text;
	}

	/**
	 * Reads a region's terrain file into the world view with its south-west tile at local (x, y):
	 * four planes of 64 by 64 tiles, each tile's opcodes as WorldMapRegion3.loadTerrainTile reads
	 * them (tiles outside the view are read and dropped). baseX and baseY are the world tile of
	 * the view's local tile 0,0, from which the heights of tiles without one are worked out. As
	 * for an instanced chunk, bit 30 of the collision flags is first cleared on the block.
	 */
	static void loadTileBlock(Actor world, byte[] data, int x, int y, int baseX, int baseY, int guard) {
		CollisionMap[] maps = world.collisionMaps;
		// A world view with no collision maps has nothing to clear, but its terrain is still read.
		if (maps != null) {
			for (int plane = 0; plane < 4; ++plane) {
				for (int dx = 0; dx < 64; ++dx) {
					for (int dy = 0; dy < 64; ++dy) {
						int tileX = x + dx;
						int tileY = y + dy;
						// Only tiles above 0 and inside the flags arrays are touched, since the
						// block can overhang the view.
						if (tileX > 0 && tileX < maps[plane].flags.length && tileY > 0 && tileY < maps[plane].flags[tileX].length) {
							// 0xbfffffff keeps every bit except bit 30.
							maps[plane].flags[tileX][tileY] &= 0xbfffffff;
						}
					}
				}
			}
		}
		// One buffer is read straight through, so the plane, x, y loop order must match the file's
		// order, and every tile must be read to keep the buffer in step.
		PacketBuffer buffer = new PacketBuffer(data);
		for (int plane = 0; plane < 4; ++plane) {
			for (int dx = 0; dx < 64; ++dx) {
				for (int dy = 0; dy < 64; ++dy) {
					WorldMapRegion3.loadTerrainTile(world, buffer, plane, x + dx, y + dy, baseX + x + dx, baseY + y + dy, 0, -1814801785);
				}
			}
		}
	}

	/**
	 * The hash (ScriptRunner3.hash) of grid point (x, y) smoothed with its neighbours: a quarter of its own, an eighth
	 * of each side's and a sixteenth of each corner's, so 0 to 255. Interpolated between grid
	 * points, it gives the heights of tiles the map stores none for.
	 */
	static int gridValue(int x, int y, int guard) {
		int corners = ScriptRunner3.hash(x - 1, y - 1, 0) + ScriptRunner3.hash(x + 1, y - 1, 0) + ScriptRunner3.hash(x - 1, y + 1, 0) + ScriptRunner3.hash(x + 1, y + 1, 0);
		int sides = ScriptRunner3.hash(x - 1, y, 0) + ScriptRunner3.hash(x + 1, y, 0) + ScriptRunner3.hash(x, y - 1, 0) + ScriptRunner3.hash(x, y + 1, 0);
		int centre = ScriptRunner3.hash(x, y, 0);
		// Each group is divided on its own, rounding down. If all nine hashes are 100, the result
		// is 400/16 + 400/8 + 100/4 = 25 + 50 + 25 = 100, so flat noise stays flat.
		return corners / 16 + sides / 8 + centre / 4;
	}
}
