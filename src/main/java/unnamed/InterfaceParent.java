/*
 * Linked-list node that holds a widget id and a modal mode; each getter returns its stored field
 * multiplied by a fixed constant.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class InterfaceParent extends DoublyLinkedNode implements RSInterfaceParent {

	int widgetId;

	int modalMode;

	static int counter;

	static final int hashSeed = 1076101384;

	boolean visible = false;

	protected static final boolean debugMode = false;

	InterfaceParent() {
	}

	@Override
	public int getId() {
		return widgetId * -76246547;
	}

	@Override
	public int getModalMode() {
		return modalMode * -546537661;
	}
}
