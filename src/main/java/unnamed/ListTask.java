/*
 * Each of the three completion hooks runs stopEntries, which goes through the songs it holds,
 * resets each player, passes the song's id and width to every listener through setPixel, and
 * removes the song from SelectionManager.activeNodes. It reports done after one pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends the songs it was given once the fades before it are done: each player is stopped,
 * released, muted and its use count cleared, the listeners hear of it, and the song leaves
 * SelectionManager.activeNodes. Songs started since then stay.
 */
public class ListTask extends Task {
	ArrayList entries;

	public ListTask(Task nextTask, ArrayList entries) {
		super(nextTask);
		this.entries = entries;
		this.name = "ListTask";
	}

	boolean stopEntries() {
		// Null entries are skipped; only the list given at construction is walked.
		for (ComponentData entry : (ArrayList<ComponentData>) this.entries) {
			if (entry == null) {
				continue;
			}

			entry.request.resetPose((byte) 126);
			entry.request.resetAnim((byte) 116);
			entry.request.setFrame(0, (byte) -121);
			entry.request.order = 0;
			int id = 1234485003 * entry.id;
			int width = 821498491 * entry.width;
			for (PixelSink listener : (List<PixelSink>) SelectionManager.listeners) {
				listener.setPixel(id, width, (byte) 11);
			}

			SelectionManager.activeNodes.remove(entry);
		}

		// Returns true after every pass, so the task does not wait for anything.
		return true;
	}

	@Override
	public boolean isComplete() {
		return this.stopEntries();
	}

	@Override
	public boolean stepTasks(short guard) {
		return this.stopEntries();
	}

	@Override
	public boolean checkComplete() {
		return this.stopEntries();
	}
}
