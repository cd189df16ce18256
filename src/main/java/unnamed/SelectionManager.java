/*
 * Drives component entries through static lists that every method shares. activeNodes holds
 * entries whose requests are driven, selected holds the chosen entries, queue holds entries to
 * start, and actions holds an ordered list of Task objects that stepActions advances from its
 * head. refreshEntries and swapFirstTwo build task chains from the archives given to setSources or
 * assignSources and from the timing values set by the setMode methods, so those setters have to
 * run first. The reset and clear methods either stop every active entry at once and tell each
 * registered PixelSink, or queue a delayed fade-out over a snapshot of activeNodes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionManager {

	static Archive sourceA;
	static Archive sourceB;
	static Archive sourceC;
	public static int selectedCount;

	/**
	 * May hold null entries, which the stop and flag loops skip and refreshEntries removes.
	 */
	public static ArrayList activeNodes = (new ArrayList(3)); //List<ComponentData>
	public static ArrayList selected = new ArrayList(3); //List<ComponentData>
	public static LinkedList queue = new LinkedList(); //Queue<ComponentData>
	public static int pendingX;
	public static int pendingY;
	public static int modeValue;

	public static ArrayList actions = new ArrayList();
	public static ArrayList pendingSelections = null;
	static int counter;
	public static final List listeners = new ArrayList();
	public static final int PAGE_SIZE = 25;
	public static final int ROW_LIMIT = 25;

	public static boolean hasSelection() {
		return !selected.isEmpty();
	}

	public static boolean isSelectionNonEmpty() {
		return !selected.isEmpty();
	}

	public static boolean setSources(Archive first, Archive second, Archive third, ArrayList entries) {
		// The first archive goes to sourceB and the second to sourceA, and refreshEntries hands
		// them to LoadSongTask as sourceB, sourceA, sourceC, so the caller's argument order comes
		// through unchanged.
		SelectionManager.sourceB = first;
		SelectionManager.sourceA = second;
		SelectionManager.sourceC = third;
		SelectionManager.pendingSelections = entries;
		return true;
	}

	public static void registerListener(PixelSink listener) {
		// Membership is tested by equals, so adding a listener that is already present does
		// nothing.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void addListenerOnce(PixelSink listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static boolean assignSources(Archive first, Archive second, Archive third, ArrayList entries) {
		// Same assignments as setSources.
		SelectionManager.sourceB = first;
		SelectionManager.sourceA = second;
		SelectionManager.sourceC = third;
		SelectionManager.pendingSelections = entries;
		return true;
	}

	public static void refreshEntries(ArrayList entries, int x, int y, int width, int height,
									  boolean fromActive) {
		// An empty list returns before anything is cleared, so queue, actions and activeNodes keep
		// their earlier contents.
		if (entries.isEmpty()) {
			return;
		}
		queue.clear();
		actions.clear();
		// With fromActive, every non-null active entry is stopped: its request is reset, frame and
		// order are zeroed, and each listener gets setPixel with the entry's id and width.
		if (fromActive) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (entry == null) {
					continue;
				}
				entry.request.resetPose((byte) 126);
				entry.request.resetAnim((byte) 116);
				entry.request.setFrame(0, (byte) -121);
				entry.request.order = (0);
				int entryId = 1234485003 * entry.id;
				int entryWidth = 821498491 * entry.width;
				for (PixelSink listener : (List<PixelSink>) listeners) {
					listener.setPixel(entryId, entryWidth, (byte) 11);
				}
			}
			activeNodes.clear();
		} else {
			// Otherwise entries leave over two calls: one not yet visible is only marked visible,
			// and a visible one is reset and removed. Example: [A visible, B not visible] becomes
			// [B] with B now visible, and the next call removes B. The index steps back after each
			// removal so the element that slides into the gap is not skipped.
			for (int index = 0; index < activeNodes.size(); index++) {
				ComponentData entry = (ComponentData) activeNodes.get(index);
				if (entry == null) {
					activeNodes.remove(index);
					index--;
				} else if (entry.visible) {
					if (entry.request.order * -1411363415 > 0) {
						entry.request.order -= (1369876121);
					}
					entry.request.resetPose((byte) 127);
					entry.request.resetAnim((byte) 124);
					entry.request.setFrame(0, (byte) 29);
					activeNodes.remove(index);
					index--;
				} else {
					entry.visible = (true);
				}
			}
		}
		SplineUtil.filterPendingEntries(entries, fromActive, -1777188497);
		// actions was cleared above, so when queue is still empty after filtering, nothing is
		// scheduled.
		if (queue.isEmpty()) {
			return;
		}
		TextUtils.setScreenBounds(x, y, width, height, (byte) -128);
		// These run in list order: the add request, then loading from the three archives, then the
		// start group.
		actions.add(new AddRequestTask(null));
		actions.add(new LoadSongTask(null, sourceB, sourceA, sourceC));
		ArrayList startTasks = new ArrayList();
		startTasks.add((new StartSongTask(new FadeInTask(null, 0, true, -950072303
				* modeValue))));
		// With active entries left, the start group and a fade-out of the list from
		// LoginFireAnimation.copyNewsEntries run concurrently, delayed by pendingY and
		// selectedCount. Otherwise a single pendingY delay comes before the start.
		if (!activeNodes.isEmpty()) {
			ArrayList fadeTasks = new ArrayList();
			fadeTasks.add(((new DelayFadeTask(new ConcurrentTaskGroup(null, startTasks),
					pendingY * 1265911605))));
			ArrayList listNodes = LoginFireAnimation.copyNewsEntries(-72710091);
			fadeTasks.add(((new DelayFadeTask(
					new FadeOutTask(new ListTask(null, listNodes), 0, false,
							664447525 * pendingX), 554380341 * selectedCount))));
			actions.add((new ConcurrentTaskGroup(null, fadeTasks)));
		} else {
			actions.add(new DelayFadeTask(null, 1265911605 * pendingY));
			actions.add((new ConcurrentTaskGroup(null, startTasks)));
		}
	}

	/**
	 * Steps the music task at the head of the queue, once a cycle: a done task gives its place to
	 * the task it names next; one that failed ends the queue.
	 */
	static void stepActions() {
		if (actions.isEmpty()) {
			return;
		}
		Task task = (Task) actions.get(0);
		// A null head is dropped, and the next task waits for the following call. A head whose
		// stepTasks returns false stays in place, so later tasks wait behind it.
		if (task == null) {
			actions.remove(0);
		} else if (task.stepTasks((short) 0)) {
			if (task.hasError(0)) {
				actions.clear();
			} else {
				actions.remove(0);
				if (task.getNextTask(0) != null) {
					actions.add(0, task.getNextTask(0));
				}
			}
		}
	}

	public static void applyTargetValue(int value) {
		if (!activeNodes.isEmpty()) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (null == entry) {
					continue;
				}
				entry.flags = value * -636541093;
			}
			// Only the first active entry, when its request is ready and it is not clickable, also
			// takes value as its frame and opacity.
			ComponentData first = (ComponentData) activeNodes.get(0);
			if (null != first && first.request != null && first.request.isReady((byte) 100)) {
				if (!first.clickable) {
					first.request.setFrame(value, (byte) -47);
					first.opacity = (value);
				}
			}
		}
	}

	public static void clearSelection() {
		selected.clear();
	}

	public static void addListenerSafe(PixelSink listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void resetSelection(int x, int y) {
		TextUtils.setScreenBounds(x, y, 0, 0, (byte) -38);
		selected.clear();
		actions.clear();
		// && binds tighter than ||, so the immediate stop runs when activeNodes is empty or when x
		// and y are both 0. For example, x 0 and y 5 with active entries takes the fade-out path.
		if (activeNodes.isEmpty() || 0 == x && 0 == y) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (entry == null) {
					continue;
				}
				entry.request.resetPose((byte) 122);
				entry.request.resetAnim((byte) 117);
				entry.request.setFrame(0, (byte) -45);
				entry.request.order = (0);
				int entryId = entry.id * 1234485003;
				int entryWidth = 821498491 * entry.width;
				for (PixelSink listener : (List<PixelSink>) listeners) {
					listener.setPixel(entryId, entryWidth, (byte) -98);
				}
			}
			activeNodes.clear();
		} else {
			// This path leaves activeNodes as it is and gives ListTask a separate copy, so later
			// changes to activeNodes do not alter the task's list.
			actions.add(new DelayFadeTask(null, selectedCount * 554380341));
			actions.add(new FadeOutTask(null, 0, false, pendingX * 664447525));
			ArrayList list = new ArrayList();
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				list.add(entry);
			}
			actions.add((new ListTask(null, list)));
		}
	}

	public static void resetSelectionAlt(int x, int y) {
		// Same flow as resetSelection.
		TextUtils.setScreenBounds(x, y, 0, 0, (byte) -27);
		selected.clear();
		actions.clear();
		if (activeNodes.isEmpty() || 0 == x && 0 == y) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (entry == null) {
					continue;
				}
				entry.request.resetPose((byte) 126);
				entry.request.resetAnim((byte) 125);
				entry.request.setFrame(0, (byte) -20);
				entry.request.order = (0);
				int entryId = entry.id * 836246541;
				int entryWidth = 821498491 * entry.width;
				for (PixelSink listener : (List<PixelSink>) listeners) {
					listener.setPixel(entryId, entryWidth, (byte) -24);
				}
			}
			activeNodes.clear();
		} else {
			actions.add(new DelayFadeTask(null, selectedCount * 554380341));
			actions.add((new FadeOutTask(null, 0, false, pendingX * 664447525)));
			ArrayList list = new ArrayList();
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				list.add(entry);
			}
			actions.add((new ListTask(null, list)));
		}
	}

	public static boolean hasPendingOrActive() {
		// Queued tasks count as activity on their own. Otherwise the result is the readiness of
		// the first active entry's request, and false when there is no entry or it or its request
		// is null.
		if (!actions.isEmpty()) {
			return true;
		}
		if (!activeNodes.isEmpty())
			if (activeNodes.get(0) != null
					&& ((ComponentData) activeNodes.get(0)).request != null) {
				return ((ComponentData) activeNodes.get(0)).request.isReady((byte) 100);
			}
		return false;
	}

	public static boolean hasPendingOrActiveCheck() {
		// Same checks as hasPendingOrActive.
		if (!actions.isEmpty()) {
			return true;
		}
		if (!activeNodes.isEmpty()) {
			ComponentData first = (ComponentData) activeNodes.get(0);
			if (first != null && first.request != null) {
				return first.request.isReady((byte) 100);
			}
		}
		return false;
	}

	public static void swapFirstTwo(int x, int y, int width, int height) {
		// Both of the first two active entries must be non-null with ready requests, or nothing
		// happens.
		if (activeNodes.size() > 1 && activeNodes.get(0) != null
				&& (((ComponentData) activeNodes.get(0)).request.isReady((byte) 100)
				&& activeNodes.get(1) != null
				&& ((ComponentData) activeNodes.get(1)).request
				.isReady((byte) 100))) {
			TextUtils.setScreenBounds(x, y, width, height, (byte) -97);
			// actions is appended to rather than cleared, so the swap runs after any tasks already
			// queued.
			actions.add(new SwapSongTask(null));
			ArrayList list = new ArrayList();
			list.add(new DelayFadeTask(
					new FadeInTask(null, 1, false, -950072303 * modeValue),
					pendingY * 1265911605));
			list.add(new DelayFadeTask(
					new FadeOutTask(null, 0, false, pendingX * 664447525),
					554380341 * selectedCount));
			actions.add(new ConcurrentTaskGroup(null, list));
			// selected must hold at least two entries, since get(1) is read without a size check.
			// The swap puts the second active entry first and moves the old first selection to
			// index 1.
			if (selected.get(0) != null && selected.get(1) != null) {
				ComponentData entry = (ComponentData) selected.get(0);
				selected.set(0, activeNodes.get(1));
				selected.set(1, entry);
			}
		}
	}

	public static void swapFirstTwoAlt(int x, int y, int width, int height) {
		// Same checks and swap as swapFirstTwo.
		if (activeNodes.size() > 1
				&& activeNodes.get(0) != null
				&& ((ComponentData) activeNodes.get(0)).request.isReady((byte) 100)
				&& (activeNodes.get(1) != null && ((ComponentData) activeNodes.get(1)).request.isReady((byte) 100))) {
			TextUtils.setScreenBounds(x, y, width, height, (byte) -98);
			actions.add(new SwapSongTask(null));
			ArrayList list = new ArrayList();
			list.add(new DelayFadeTask(
					new FadeInTask(null, 1, false, -70498353 * modeValue),
					pendingY * 1265911605));
			list.add(new DelayFadeTask(new FadeOutTask(null, 0, false,
					pendingX * -499742732), 2007877374 * selectedCount));
			actions.add(new ConcurrentTaskGroup(null, list));
			if (selected.get(0) != null && selected.get(1) != null) {
				ComponentData entry = (ComponentData) selected.get(0);
				selected.set(0, activeNodes.get(1));
				selected.set(1, entry);
			}
		}
	}

	SelectionManager() throws Throwable {
		throw new Error();
	}

	static void addSelected(ArrayList entries, boolean fromActive) { //List<ComponentData> entries
		// Without fromActive, selected is replaced by the accepted entries. With it, selected
		// stays unchanged and only queue grows.
		if (!fromActive) {
			selected.clear();
		}
		for (ComponentData entry : (ArrayList<ComponentData>) entries) {
			// Entries whose id or width reads as -1 are left out of both lists.
			if (-1 != 1234485003 * entry.id
					&& -1 != 821498491 * entry.width) {
				if (!fromActive) {
					selected.add(entry);
				}
				queue.add(entry);
			}
		}
	}

	public static void clearAll(int x, int y) {
		TextUtils.setScreenBounds(x, y, 0, 0, (byte) -82);
		selected.clear();
		actions.clear();
		if (activeNodes.isEmpty() || 0 == x && 0 == y) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (entry == null) {
					continue;
				}
				entry.request.resetPose((byte) 123);
				entry.request.resetAnim((byte) 119);
				entry.request.setFrame(0, (byte) -77);
				entry.request.order = (0);
				int entryId = entry.id * -1705460429;
				int entryWidth = -341140427 * entry.width;
				for (PixelSink listener : (List<PixelSink>) listeners) {
					listener.setPixel(entryId, entryWidth, (byte) 18);
				}
			}
			activeNodes.clear();
		} else {
			actions.add(new DelayFadeTask(null, selectedCount * -1641234091));
			actions.add((new FadeOutTask(null, 0, false,
					pendingX * 704215997)));
			ArrayList list = new ArrayList();
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				list.add(entry);
			}
			actions.add(new ListTask(null, list));
		}
	}

	public static void clearSelectedList() {
		selected.clear();
	}

	public static boolean isFirstSelected(int id) {
		if (!selected.isEmpty()) {
			// An empty selection or a null first entry gives false.
			ComponentData entry = (ComponentData) selected.get(0);
			return entry != null && entry.id * 1234485003 == id;
		}
		return (false);
	}

	public static ItemSprite[] buildArray(Archive archive, int x, int y, byte flag) {
		try {
			// When SkeletonBone.readBuffer returns false, the method returns null and builds no
			// array.
			if (!SkeletonBone.readBuffer(archive, x, y, 145522420)) {
				return null;
			}
			// Each sprite reads its size, offsets and pixels from per-index static arrays and
			// shares the single palette array, so the loop must finish before clearCaches runs.
			// With a count of 0 the flag is never checked and an empty array is returned.
			ItemSprite[] sprites = new ItemSprite[SpriteLoader2.count * -1853843341];
			for (int index = 0; index < -1853843341 * SpriteLoader2.count; index++) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				ItemSprite sprite = sprites[index] = (new ItemSprite());
				sprite.canvasWidth = 432701269 * SpriteLoader2.canvasWidth;
				sprite.canvasHeight = 596356767 * SpriteLoader2.canvasHeight;
				sprite.offsetX = IndexComparator.indexes[index];
				sprite.offsetY = PackedStringCodec.indexTable[index];
				sprite.width = SpriteLoader2.widths[index];
				sprite.height = RegionUtil.regionFlags[index];
				sprite.palette = SpriteLoader2.palette;
				sprite.pixels = SpriteLoader2.pixelData[index];
			}
			SpriteLoader2.clearCaches();
			return sprites;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mk.aq(").append(')').toString());
		}
	}

	static void setMode(int count, int x, int y, int mode) {
		// The four fields set here become the delays and fade lengths of the tasks built by
		// refreshEntries, swapFirstTwo and the reset methods.
		selectedCount = 1522517533 * count;
		pendingX = -1626906195 * x;
		pendingY = y * 717165341;
		modeValue = -320903951 * mode;
	}

	static void setModeAlt(int count, int x, int y, int mode) {
		selectedCount = -1101695027 * count;
		pendingX = 1766166055 * x;
		pendingY = y * 717165341;
		modeValue = 1376106704 * mode;
	}

	static void setModeOther(int count, int x, int y, int mode) {
		selectedCount = 1522517533 * count;
		pendingX = 1060129289 * x;
		pendingY = y * 1872366580;
		modeValue = 613631701 * mode;
	}

	static void setModeThird(int count, int x, int y, int mode) {
		selectedCount = 1522517533 * count;
		pendingX = -1626906195 * x;
		pendingY = y * 717165341;
		modeValue = -1264296509 * mode;
	}

	static ArrayList copyEntries() { //List<ComponentData>
		// Shallow snapshot: the entries themselves, nulls included, are shared with activeNodes.
		ArrayList list = (new ArrayList()); //List<ComponentData>
		for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
			list.add(entry);
		}
		return list;
	}

	public static void setAllKeys(int value) {
		if (!activeNodes.isEmpty()) {
			for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
				if (null == entry) {
					continue;
				}
				entry.flags = value * 1223569875;
			}
			ComponentData first = (ComponentData) activeNodes.get(0);
			if (null != first && first.request != null && first.request.isReady((byte) 100)) {
				if (!first.clickable) {
					first.request.setFrame(value, (byte) -24);
					first.opacity = (value);
				}
			}
		}
	}

	public static void selectList(ArrayList list, int x, int y, int width, int height) {
		// The selection is replaced by the list's elements in order, and then the screen bounds
		// are set.
		selected.clear();
		selected.addAll(list);
		TextUtils.setScreenBounds(x, y, width, height, (byte) -75);
	}

	public static void selectListAlt(ArrayList list, int x, int y, int width, int height) {
		selected.clear();
		selected.addAll(list);
		TextUtils.setScreenBounds(x, y, width, height, (byte) -12);
	}

	public static void selectListOther(ArrayList list, int x, int y, int width, int height) {
		selected.clear();
		selected.addAll(list);
		TextUtils.setScreenBounds(x, y, width, height, (byte) -104);
	}

	/**
	 * Wherever a guard is reached, any state other than -1234876312 throws IllegalStateException.
	 */
	static final boolean isSpecialOp(int index, int state) {
		try {
			if (index < 0) {
				// A negative index returns false without reading client.menuOpcodes.
				if (state != -1234876312) {
					throw new IllegalStateException();
				}
				return (false);
			}
			// opcodes of 2000 and above are shifted variants of the base opcode
			int op = client.menuOpcodes[index];
			if (op >= 2000) {
				if (state != -1234876312) {
					throw new IllegalStateException();
				}
				op -= 2000;
			}
			// Example: 3007 becomes 1007 and returns true, 1007 itself also returns true, and 2008
			// becomes 8 and returns false.
			if (1007 == op) {
				if (state != -1234876312) {
					throw new IllegalStateException();
				}
				return (true);
			}
			return (false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mk.le(").append(')').toString());
		}
	}

	static ArrayList copyEntriesAlt() { //List<ComponentData>
		ArrayList list = new ArrayList(); //List<ComponentData>
		for (ComponentData entry : (ArrayList<ComponentData>) activeNodes) {
			list.add(entry);
		}
		return list;
	}

}
