// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** An actor turned to interact with another, or stopped. */
public final class InteractingChanged {
	private final Object actor;

	public InteractingChanged(Object actor) {
		this.actor = actor;
	}

	public Object getActor() {
		return actor;
	}
}
