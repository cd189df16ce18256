/*
 * Pairs one object with the links of DoublyLinkedNode; the value may be any object, null included.
 */
package unnamed;

/**
 * Hash-table node that holds an object, such as a string parameter of a definition.
 */
public class ValueNode extends DoublyLinkedNode {
	public Object value;

	public ValueNode(Object value) {
		this.value = value;
	}
}
