/*
 * Holds one ground item stack, its id and quantity stored multiplied. setCount posts
 * ItemQuantityChanged with the old and new counts before storing. applyUpdate finds a stack in a
 * tile's pile to change its option flags.
 */
package unnamed;

import net.runelite.api.events.ItemQuantityChanged;

/**
 * A ground item: one stack of an item lying in a tile's pile (Actor.groundItems). Ints are stored
 * multiplied, as their readers expect.
 */
public class ObjectStack extends DoublyLinkedNode {
	/** The item id; read as id * -2050678185. */
	int id;
	/** The stack size; read as quantity * 203441303. */
	int quantity;
	int level;
	/** The two cycles the item was sent with, counted from client.baseX. */
	int x1;
	int y1;
	/** Which menu options the item offers, one bit each; read as flags * 587627049. */
	int flags;
	boolean enabled;

	ObjectStack() {
	}

	/** The hook runs before the field changes, so it still sees the old quantity. */
	void setCount(int count, int guard) {
		this.quantityChanged(count);
		this.quantity = count * 705133351;
	}

	void setLevel(int level, int guard) {
		this.level = level;
	}

	boolean isFlagSet(int option, byte guard) {
		// For example, option 2 tests bit value 4.
		return (this.flags * 587627049 & 1 << option) != 0;
	}

	void quantityChanged(int quantity) {
		client.post(new ItemQuantityChanged(this.id * -2050678185, this.quantity * 203441303, quantity));
	}

	/**
	 * Gives new option flags to the first stack on the tile whose id (low 15 bits) and quantity
	 * match.
	 */
	static void applyUpdate(int plane, int x, int y, int id, int quantity, int flags, int guard) {
		NodeDeque pile = SceneHolder.scene.groundItems[plane][x][y];
		// A tile with no pile has no stack to update.
		if (pile == null) {
			return;
		}
		for (ObjectStack stack = (ObjectStack) pile.firstNode(); stack != null; stack = (ObjectStack) pile.pollNext()) {
			// Only the low 15 bits of the sent id are compared. Only the first stack that matches
			// gets the flags, even if equal stacks follow.
			if (stack.id * -2050678185 == (id & 0x7fff) && stack.quantity * 203441303 == quantity) {
				stack.flags = flags * -1663843815;
				break;
			}
		}
	}
}
