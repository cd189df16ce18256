// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

public final class RandomDatReceived {
	private final byte[] data;

	public RandomDatReceived(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
