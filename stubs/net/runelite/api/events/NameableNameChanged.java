// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public final class NameableNameChanged {
	private final Nameable nameable;

	public NameableNameChanged(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
