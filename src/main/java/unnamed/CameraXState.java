/*
 * A lock-guarded holder of a sound or its undecoded source, plus static helpers. performAction
 * triggers a player menu option by name, and refresh and reset apply the title screen's music
 * switch through the music queues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What a LockedReference holds behind its lock: a sound, or the source it is decoded from on
 * first use. Also holds the camera's x position, and starts and stops the title screen's music.
 */
public class CameraXState {
	/** Read as cameraX * -1951368845; written * -1532144709. */
	static int cameraX;

	final ReentrantLock lock;
	RawSound sound;
	VorbisSetup source;

	CameraXState(VorbisSetup source, RawSound sound) {
		// Each holder has its own lock, so different holders are guarded separately.
		this.lock = new ReentrantLock();
		this.source = source;
		this.sound = sound;
	}

	/**
	 * Runs player option option (1 to 8) on the player of the scene named name, as choosing it in
	 * the menu would (script op 3107); nothing when no such player is there or the option is not
	 * offered.
	 */
	static void performAction(int option, String name, int guard) {
		// Option 1 maps to playerMenuActions[0]; an option outside the array, or one with no text,
		// does nothing.
		if (option < 1 || option > client.playerMenuActions.length || client.playerMenuActions[option - 1] == null) {
			return;
		}
		BufferUtils[] players = SceneHolder.scene.players;
		for (int index = 0; index < players.length; ++index) {
			BufferUtils player = players[index];
			// Matched exactly against the display name, case included, and the first matching slot
			// wins.
			if (player != null && player.username != null && name.equals(player.username.getDisplayName(0))) {
				// Passes the player's slot index and its position shifted right by 7; for example,
				// 6464 gives 50.
				ConfigStore.drawEntity(EntityOptions.FIRST_PLAYER_OP + option - 1, index, player.x * 1263197461 >> 7, player.y * -1883460543 >> 7, -1, -1, client.playerMenuActions[option - 1], name, 0, 0, (byte) 0);
				return;
			}
		}
	}

	/** The music archive's group the title screen plays; the tree names no track, so this is its name. */
	static final String TITLE_TRACK = "title";

	/**
	 * Applies the title screen's music switch, as the mute button changed it: all music stops
	 * when it is off; otherwise the title track starts at the music volume, unless music is
	 * playing already, the volume is 0 or the archive has no such track.
	 */
	static void refresh(int guard) {
		// Mute is checked first, so muting stops every queue even when the title music is not
		// playing.
		if (Bounds.volumeControl.isMuted((byte) 0)) {
			Priority2.resetQueues(0, 0, 0);
			return;
		}
		int volume = Bounds.volumeControl.getSetting(0);
		// Anything already playing is left alone rather than having the title track added to it.
		if (!SelectionManager.activeNodes.isEmpty() || MusicArchives.musicTracks == null || volume == 0) {
			return;
		}
		int group = MusicArchives.musicTracks.getGroupId(TITLE_TRACK, (byte) 0);
		if (group == -1) {
			return;
		}
		ArrayList songs = new ArrayList();
		songs.add(new ComponentData(MusicArchives.musicTracks, group, 0, volume, false));
		SelectionManager.refreshEntries(songs, 0, 0, 0, 0, false);
	}

	/** Starts the title screen's music afresh as the title screen loads: what plays stops first. */
	static void reset(int guard) {
		// Stops what is playing, then runs refresh's checks.
		Priority2.resetQueues(0, 0, 0);
		refresh(guard);
	}
}
