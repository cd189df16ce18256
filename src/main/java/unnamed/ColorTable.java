/*
 * Static helpers that work on animation caches and music owned by other classes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The skeletons archive (index 1), the reset of the animations built from it, and the music op
 * that plays a list of tracks.
 */
public class ColorTable {
	static CacheArchive skeletons;

	/**
	 * Drops the frame sets built from the skeletons and the skeletal poses made from them, once a
	 * new map is built, as the loc model cache is dropped beside it: the old area's animations are
	 * decoded again when they are next played.
	 */
	static void reset(byte guard) {
		// Both caches are emptied together, so no pose outlives the frame set it was made from.
		LabelHolder.cache.clearAll();
		LabelHolder.cacheC.clearAll();
	}

	/**
	 * Plays the tracks with these ids from the music archive, at the volume that
	 * LoginFireAnimation.sendChatEntry plays jingles at, and hands the script's four timing values
	 * on to SelectionManager. Nothing is played at volume 0.
	 */
	static void applyList(ArrayList<Integer> trackIds, int loop, int trackFrom, int trackStart, int trackEnd, int guard) {
		int volume = Bounds.volumeControl.getSetting((short) 21506);
		// With the volume at 0 or no tracks, SelectionManager is not called at all.
		if (volume == 0 || trackIds.isEmpty()) {
			return;
		}
		ArrayList songs = new ArrayList();
		for (Integer trackId : trackIds) {
			// Each track becomes one ComponentData from the music archive, all at the same volume.
			songs.add(new ComponentData(MusicArchives.musicTracks, trackId, 0, volume, false));
		}
		SelectionManager.refreshEntries(songs, loop, trackFrom, trackStart, trackEnd, false);
	}
}
