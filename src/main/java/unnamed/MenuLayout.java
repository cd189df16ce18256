package unnamed;

/**
 * The width of the open right-click menu.
 */
public class MenuLayout {
	/** Read as counter * -311136091. */
	static int counter;
}
