/*
 * All three hooks run loadSongs. For each song in SelectionManager.activeNodes it first loads the
 * track if there is none, then asks the song's player to load patches and samples through a
 * SoundCache built over the effect and sample archives. A song that is not ready sets the result
 * to false, so the task is stepped again; an exception is logged, recorded with setError and ends
 * the task.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Loads what the active songs need before StartSongTask plays them: each unstarted song's track
 * from its archive into ComponentData.sprite, then the patches the track uses and the samples of
 * the keys it plays into the song's player. It reports done once every such song is loaded, and
 * until then tries again at each step, as the archives' groups arrive.
 */
public class LoadSongTask extends Task {
	Archive patches;
	SoundCache sounds;

	/** The archives are those of SelectionManager: patches, music samples and sound effects. */
	public LoadSongTask(Task nextTask, Archive patches, Archive samples, Archive effects) {
		super(nextTask);
		this.patches = patches;
		this.sounds = new SoundCache(effects, samples);
		this.name = "LoadSongTask";
	}

	boolean loadSongs() {
		boolean loaded = true;
		for (ComponentData node : (ArrayList<ComponentData>) SelectionManager.activeNodes) {
			// Locked songs and songs with no player are not waited on and do not change the
			// result.
			if (node == null || node.locked || node.request == null) {
				continue;
			}

			try {
				if (node.sprite == null) {
					// A song with neither a track nor an archive is skipped and counts as loaded.
					if (node.archive == null) {
						continue;
					}

					node.sprite = MusicTrack.loadTrack(node.archive, 1234485003 * node.id, 821498491 * node.width);
					// No track yet: false keeps the task running, and the song is tried again at
					// the next step.
					if (node.sprite == null) {
						loaded = false;
						continue;
					}
				}

				if (!node.request.loadPatches(node.sprite, this.patches, this.sounds)) {
					loaded = false;
				}
			} catch (Exception ex) {
				ErrorLogger.log(null, ex, 0);
				this.setError(ex.getMessage(), 0);
				// Returning true ends the wait although songs remain unloaded; the failure stays
				// recorded through setError.
				return true;
			}
		}

		return loaded;
	}

	@Override
	public boolean isComplete() {
		return this.loadSongs();
	}

	@Override
	public boolean stepTasks(short guard) {
		return this.loadSongs();
	}

	@Override
	public boolean checkComplete() {
		return this.loadSongs();
	}
}
