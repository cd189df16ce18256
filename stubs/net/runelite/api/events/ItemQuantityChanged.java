// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** A ground item's stack size is about to change. */
public final class ItemQuantityChanged {
	private final int itemId;
	private final int oldQuantity;
	private final int newQuantity;

	public ItemQuantityChanged(int itemId, int oldQuantity, int newQuantity) {
		this.itemId = itemId;
		this.oldQuantity = oldQuantity;
		this.newQuantity = newQuantity;
	}

	public int getItemId() {
		return itemId;
	}

	public int getOldQuantity() {
		return oldQuantity;
	}

	public int getNewQuantity() {
		return newQuantity;
	}
}
