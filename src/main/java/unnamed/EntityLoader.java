/*
 * Opens an interface: spawnEntity builds an InterfaceParent, stores it in client.interfaceParents
 * under parentId, and runs the parent widget and its group through a fixed chain of calls. It then
 * signals the load and, when a root interface is set, calls showWidget on it. The class has only
 * static members, and its constructor always throws Error.
 */
package unnamed;

public class EntityLoader {
	public static final int MODE_PRIMARY = 8;
	public static final int MODE_NONE = 0;
	public static final int MODE_SECONDARY = 1;
	public static final int MODE_TERTIARY = 5;
	static final byte DEFAULT_FLAG = 0;

	static final InterfaceParent spawnEntity(int parentId, int widgetId, int modalMode, int checkValue) {
		try {
			InterfaceParent parent = new InterfaceParent();
			parent.widgetId = widgetId * 173831141;
			parent.modalMode = modalMode * -1153202837;
			client.interfaceParents.putNode(parent, parentId);
			Priority2.resetScroll(widgetId, -1523040125);
			Widget2 widget = Mode.renderer.getWidgetInternal(parentId, 2088916530);
			TriBoolValue.markPlayerVisible(widget, -1535008054);
			if(client.pendingWidget != null) {
				TriBoolValue.markPlayerVisible(client.pendingWidget, -1737912391);
				client.pendingWidget = null;
			}

			// The group array is picked by the high 16 bits of parentId; for 0x00A50003 that is
			// 0xA5, or 165.
			MoveSpeed.addLocToScene(Mode.renderer.widgets[parentId >> 16], widget, false, -1837592284);
			AsyncLoader.postWidgetLoaded(widgetId, 1769154953);
			if(-1 != 17753643 * client.rootInterfaceId) {
				if(checkValue == 1426009215) {
					throw new IllegalStateException();
				}

				ScoreComparator.showWidget(17753643 * client.rootInterfaceId, 1, 136586133);
			}

			return parent;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pk.on(" + ')');
		}
	}

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
