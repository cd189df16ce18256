/*
 * Boxes one int so it can be stored in the node hash tables.
 */
package unnamed;

/**
 * Hash-table node that holds an int, such as an int parameter of a definition.
 */
public class IntNode extends DoublyLinkedNode {
	public int value;

	public IntNode(int value) {
		this.value = value;
	}
}
