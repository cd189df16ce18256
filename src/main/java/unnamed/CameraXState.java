package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * What a LockedReference holds behind its lock: a sound, or the source it is decoded from on
 * first use. Also holds the camera's x position.
 */
public class CameraXState {
	/** Read as cameraX * -1951368845; written * -1532144709. */
	static int cameraX;

	final ReentrantLock lock;
	RawSound sound;
	VorbisSetup source;

	CameraXState(VorbisSetup source, RawSound sound) {
		this.lock = new ReentrantLock();
		this.source = source;
		this.sound = sound;
	}
}
