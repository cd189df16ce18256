/*
 * Abstract sound that sits in a doubly linked list and carries a sound id.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractSound;

public abstract class AbstractSound extends DoublyLinkedNode implements RSAbstractSound {
	int soundId;

	AbstractSound() {
	}
}
