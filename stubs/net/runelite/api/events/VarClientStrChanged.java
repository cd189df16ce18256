// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

public final class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
