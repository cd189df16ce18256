// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** A loc with an ambient sound was added at (x, y) on plane; soundId is -1 for a loc that only plays random sounds. */
public final class AmbientSoundEffectCreated {
	private final int x;
	private final int y;
	private final int plane;
	private final int soundId;

	public AmbientSoundEffectCreated(int x, int y, int plane, int soundId) {
		this.x = x;
		this.y = y;
		this.plane = plane;
		this.soundId = soundId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}

	public int getSoundId() {
		return soundId;
	}
}
