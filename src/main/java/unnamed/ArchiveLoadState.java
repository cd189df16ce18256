/*
 * Tracks whether every group of one CacheArchive is present, and also holds two static steps that
 * pick login-screen text and lay out widget children. The constructor captures the archive and its
 * group count. Each readiness check then resets loadedCount, walks every group index, counts the
 * groups that have no data or report ready, and compares that count with the group total. Counts
 * are held scaled, so loop bounds and comparisons multiply them back out with fixed constants.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveLoader;

public class ArchiveLoadState
	implements RSArchiveLoader
{
	public static final int STATE_LOADING = 17;
	public static final int STATE_READY = 2;
	static final int PROBE_STEP = 37;
	static final int LOAD_LIMIT = 10000;
	// Stored scaled by a multiplier; every read multiplies it back out.
	int loadedCount;
	final int entryCount;
	final CacheArchive archive;
	static final int STATE_FAILED = 16;

	/**
	 * Returns true once the count of groups lacking data or ready reaches the group total.
	 * Example: with 5 groups, 3 ready and 2 without data, the count is 5 and the result is true;
	 * if one group has data but is not ready, the count is 4 and the result is false. An archive
	 * with no groups gives 0 >= 0, so true.
	 */
	boolean isAllLoaded() {
		// Reset before counting, so loadedCount holds only the result of the most recent check.
		loadedCount = 0;
		for (int i = 0; i < entryCount * 942374317; i++)
			if (!archive.hasGroupData(i, 123916519) || archive.isGroupReadyChecked(i, -1679169172))
				loadedCount += 852158521;
		return -338655735 * loadedCount >= 942374317 * entryCount;
	}

	/**
	 * Same count and comparison as isAllLoaded; only the extra int passed to the archive calls
	 * differs.
	 */
	boolean isAllReady() {
		loadedCount = 0;
		for (int i = 0; i < entryCount * 942374317; i++)
			if (!archive.hasGroupData(i, -505230584) || archive.isGroupReadyChecked(i, 777864822))
				loadedCount += 852158521;
		return -338655735 * loadedCount >= 942374317 * entryCount;
	}

	ArchiveLoadState(CacheArchive archive, String name) {
		loadedCount = 0;
		this.archive = archive;
		entryCount = archive.getGroupCount(-1772140901) * -631181787;
	}

	/**
	 * Same count and comparison as isAllLoaded.
	 */
	boolean isAllValid() {
		loadedCount = 0;
		for (int i = 0; i < entryCount * 942374317; i++)
			if (!archive.hasGroupData(i, -1660998875) || archive.isGroupReadyChecked(i, -104623615))
				loadedCount += 852158521;
		return -338655735 * loadedCount >= 942374317 * entryCount;
	}

	/**
	 * Same counting as isAllLoaded with the test unrolled: a group that has data but is not ready
	 * is skipped by continue, and every other group is counted. When stackCheck equals -1506639673
	 * it throws IllegalStateException instead, on the first group or, with no groups, at the final
	 * comparison.
	 */
	boolean isAllLoadedStrict(int stackCheck) {
		try {
			loadedCount = 0;
			for (int i = 0; i < entryCount * 942374317; i++) {
				if (stackCheck == -1506639673)
					throw new IllegalStateException();
				if (archive.hasGroupData(i, -1348608155)) {
					if (stackCheck == -1506639673)
						throw new IllegalStateException();
					if (!archive.isGroupReadyChecked(i, -1252560989))
						continue;
					if (stackCheck == -1506639673)
						throw new IllegalStateException();
				}
				loadedCount += 852158521;
			}
			if (-338655735 * loadedCount >= 942374317 * entryCount) {
				if (stackCheck == -1506639673)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			// Any RuntimeException from the body is rethrown through ExceptionWrapper.wrap, tagged
			// with a fixed label naming the method.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dm.aq(").append(')').toString());
		}
	}

	/**
	 * Publishes the three archives through static fields of LabelHolder, ShadeCache and
	 * LabelSizeLevel; stackCheck is not read.
	 */
	public static void installGlobals(Archive socketArchive, Archive loginArchive, Archive labelArchive, int stackCheck) {
		try {
			LabelHolder.archive = socketArchive;
			ShadeCache.loginState = loginArchive;
			LabelSizeLevel.labelCache = labelArchive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dm.aq(").append(')').toString());
		}
	}

	/**
	 * Lays out each child in widgets whose stored parent id matches parentId. For each match, the
	 * movement update runs first, then positionWidget sets relative X and Y from the viewport
	 * size, and then the scroll offsets are clamped. The loop proceeds only while stackCheck is
	 * below -277668463; at or above that, a non-empty array throws on the first iteration.
	 */
	static void layoutWidgets(Widget2[] widgets, int parentId, int viewportWidth, int viewportHeight, boolean force, int stackCheck) {
		try {
			for (int i = 0; i < widgets.length; i++) {
				if (stackCheck >= -277668463)
					throw new IllegalStateException();
				Widget2 widget = widgets[i];
				// Null slots take no branch, so the loop moves on to the next index.
				if (widget == null) {
					if (stackCheck >= -277668463)
						break;
				} else if (222435761 * widget.parentId != parentId) {
					if (stackCheck >= -277668463)
						throw new IllegalStateException();
				} else {
					WorldMapSectionData.updateMovement(widget, viewportWidth, viewportHeight, force, 1894068330);
					SecureRandomTask.positionWidget(widget, viewportWidth, viewportHeight, -1864161567);
					// The upper bound is applied before the lower bound. If scrollWidth is smaller than
					// width, the upper clamp goes negative and the zero clamp that follows
					// wins, leaving scrollX at 0.
					if (-1141305685 * widget.scrollX > widget.scrollWidth * -1289302289 - widget.width * -616855855) {
						if (stackCheck >= -277668463)
							throw new IllegalStateException();
						widget.scrollX = -1780338483 * widget.scrollWidth - widget.width * -280113037;
					}
					if (widget.scrollX * -1141305685 < 0) {
						if (stackCheck >= -277668463)
							throw new IllegalStateException();
						widget.scrollX = 0;
					}
					// Vertical clamp, ordered the same way as the horizontal one, so a negative
					// span also ends at 0.
					if (widget.scrollY * 257051461 > -117409281 * widget.scrollHeight - widget.height * -1888969631) {
						if (stackCheck >= -277668463)
							throw new IllegalStateException();
						widget.scrollY = widget.scrollHeight * 1757127283 - widget.height * 1267028077;
					}
					if (widget.scrollY * 257051461 < 0) {
						if (stackCheck >= -277668463)
							throw new IllegalStateException();
						widget.scrollY = 0;
					}
					// Only widgets whose type reads 0 go on to MoveSpeed.addLocToScene, after
					// their own position and scroll are settled.
					if (505032615 * widget.type == 0) {
						if (stackCheck >= -277668463)
							break;
						MoveSpeed.addLocToScene(widgets, widget, force, -1506159060);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dm.mg(").append(')').toString());
		}
	}

	/**
	 * Chooses the three login lines and the title from client.clientFlags in a fixed priority:
	 * FLAG_33554432 first, then FLAG_4, then FLAG_1024 alone. Each matching branch sets login
	 * index 1 and refreshes the login field; with none set, SettingsCodec.updateLoginState(false)
	 * runs instead. Example: flags holding both 4 and 1024 select the B lines, and 1024 alone
	 * selects the D lines.
	 */
	static void selectLoginScreen(int stackCheck) {
		try {
			if ((-420267913 * client.clientFlags & BitFlag.FLAG_33554432.sample(1388043500)) != 0) {
				// In this first branch, a stackCheck at or below 387820819 returns before any text
				// is set.
				if (stackCheck <= 387820819)
					return;
				ClientSettings.title = "";
				ClientSettings.line1 = Strings.LINE_1A;
				ClientSettings.line2 = Strings.LINE_2A;
				ClientSettings.line3 = Strings.LINE_3A;
				PacketHandler.setLoginIndex(1, -1202060921);
				IndexComparator.updateLoginField((byte) -52);
			} else if ((client.clientFlags * -420267913 & BitFlag.FLAG_4.sample(1800498352)) != 0) {
				if (stackCheck <= 387820819)
					throw new IllegalStateException();
				if ((-420267913 * client.clientFlags & BitFlag.FLAG_1024.sample(1571273607)) != 0) {
					if (stackCheck <= 387820819)
						throw new IllegalStateException();
					ClientSettings.line1 = Strings.LINE_1B;
					ClientSettings.line2 = Strings.LINE_2B;
					ClientSettings.line3 = Strings.LINE_3B;
				} else {
					ClientSettings.line1 = Strings.LINE_1C;
					ClientSettings.line2 = Strings.LINE_2C;
					ClientSettings.line3 = Strings.LINE_3C;
				}
				ClientSettings.title = Strings.TITLE;
				PacketHandler.setLoginIndex(1, -1202060921);
				IndexComparator.updateLoginField((byte) -78);
			} else if ((client.clientFlags * -420267913 & BitFlag.FLAG_1024.sample(874322695)) != 0) {
				ClientSettings.line1 = Strings.LINE_1D;
				ClientSettings.line2 = Strings.LINE_2D;
				ClientSettings.line3 = Strings.LINE_3D;
				ClientSettings.title = Strings.TITLE;
				PacketHandler.setLoginIndex(1, -1202060921);
				IndexComparator.updateLoginField((byte) -116);
			} else
				SettingsCodec.updateLoginState(false, 1749388721);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("dm.av(").append(')').toString());
		}
	}
}
