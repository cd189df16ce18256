// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** An actor's spot animation or forced move changed. */
public final class SpotAnimationChanged {
	private final Object actor;

	public SpotAnimationChanged(Object actor) {
		this.actor = actor;
	}

	public Object getActor() {
		return actor;
	}
}
