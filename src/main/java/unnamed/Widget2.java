package unnamed;

/**
 * One interface component. Ints are stored multiplied, as their readers expect.
 */
public class Widget2 {
	/** The interface group this component belongs to, read as groupId * -1645523529. */
	int groupId;
	/** The root slot it is drawn in, read as rootIndex * 188073995. */
	int rootIndex;
	/** The items of an inventory component, with their counts. */
	int[] itemIds;
	int[] itemQuantities;
}
