// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** The text over an actor's head changed; it is null once the text is gone. */
public final class OverheadTextChanged {
	private final Object actor;
	private final String overheadText;

	public OverheadTextChanged(Object actor, String overheadText) {
		this.actor = actor;
		this.overheadText = overheadText;
	}

	public Object getActor() {
		return actor;
	}

	public String getOverheadText() {
		return overheadText;
	}
}
