/*
 * Closes an open interface in a fixed order. The parent entry is unlinked, the group's loaded
 * components get event kind 1 from WidgetEvents.dispatchEvents, the group is unloaded if asked,
 * and finally the holder component is marked for redraw.
 */
package unnamed;

/**
 * Sprites of the title screen and the interfaces that are loaded once and kept here.
 */
public class EventHandler {
	/** The title logo, drawn centred 382 pixels right of the title background, 18 pixels down. */
	static ItemSprite logoSprite;

	/** The scrollbar sprites: [0] the arrow at the top, [1] the arrow at the bottom. */
	static Sprite[] pendingSet;

	/**
	 * Closes the interface that parent holds open in a component: it leaves client.interfaceParents,
	 * its components run their close handlers, and with unload set its group is unloaded. The
	 * component it was open in is drawn again. Callers close while they walk the table, so the
	 * interfaces open inside this one are left to that walk rather than closed from here.
	 */
	static void closeInterface(InterfaceParent parent, boolean unload, int guard) {
		int group = parent.widgetId * -76246547;
		// The low 32 bits of the parent's hash give the holder component id.
		int holderId = (int) parent.hash;
		parent.removeFromList();
		Widget2[] components = Mode.renderer.widgets[group];
		// A group with no loaded components skips the close handlers but is still unlinked and
		// redrawn.
		if (components != null) {
			WidgetEvents.dispatchEvents(components, 1, (byte) -4);
		}
		if (unload) {
			Mode.renderer.unloadInterface(group, (byte) 0);
		}
		TriBoolValue.markPlayerVisible(Mode.renderer.getWidgetInternal(holderId, 2088916530), 0);
	}
}
