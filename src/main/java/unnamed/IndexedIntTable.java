/*
 * Keeps parallel id and count arrays for one container, held in a shared table keyed by container
 * id.
 */
package unnamed;

/**
 * An item container (an inventory, the equipment, a bank): the item id and count in each slot,
 * id -1 for an empty slot. All containers the server sent are kept by container id.
 */
public class IndexedIntTable extends DoublyLinkedNode {
	static NodeHashTable2 containers = new NodeHashTable2(32);

	/**
	 * A new container has one empty slot: id -1 and count 0.
	 */
	int[] ids = { -1 };
	int[] values = { 0 };

	IndexedIntTable() {
	}
}
