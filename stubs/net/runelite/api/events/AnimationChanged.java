// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** An actor's animation changed. */
public final class AnimationChanged {
	private final Object actor;

	public AnimationChanged(Object actor) {
		this.actor = actor;
	}

	public Object getActor() {
		return actor;
	}
}
