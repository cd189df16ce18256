/*
 * Runs on a single Widget2 and posts a MenuEvent carrying the widget and its store's values to the
 * queue from VarpBits.getEventQueue. Each of the four listener callbacks does this when the widget
 * and its store values are non-null. onIndex also requires env above 2053770824.
 * getStringOrDefault reads a string from a NodeHashTable with a fallback. flushPendingEvents
 * queues a DISPATCH packet and closes interface parents while ExecutionStack.busy is set.
 */
package unnamed;

final class WidgetEventTask implements EditListener {

    final Widget2 widget;
    static EventQueue pendingCache;
    public static final int DEFAULT_PRIORITY = 1;

    WidgetEventTask(Widget2 widget) {
        this.widget = widget;
    }

    @Override
    public void onTick() {
        // The store is looked up again for setArgs rather than reused, so the values posted are
        // those returned by the second getStore call.
        if (this.widget != null && this.widget.getStore(-178804361).values != null) {
            MenuEvent event = new MenuEvent();
            event.setWidget(this.widget, -453095743);
            event.setArgs(this.widget.getStore(1331564172).values, (byte) 18);
            VarpBits.getEventQueue(115971243).add(event);
        }

    }

    @Override
    public void onStop() {
        if (this.widget != null && this.widget.getStore(1827082540).values != null) {
            MenuEvent event = new MenuEvent();
            event.setWidget(this.widget, 354866659);
            event.setArgs(this.widget.getStore(498309409).values, (byte) 18);
            VarpBits.getEventQueue(115971243).add(event);
        }

    }

    @Override
    public void onIndex(int env) {
        try {
            if (this.widget != null) {
                // Unlike the other callbacks, a non-null widget with env at or below 2053770824
                // throws IllegalStateException, even when the store values are null.
                if (env <= 2053770824) {
                    throw new IllegalStateException();
                }

                if (this.widget.getStore(1911988562).values != null) {
                    if (env <= 2053770824) {
                        throw new IllegalStateException();
                    }

                    MenuEvent event = new MenuEvent();
                    event.setWidget(this.widget, 243598935);
                    event.setArgs(this.widget.getStore(2142032787).values, (byte) 18);
                    VarpBits.getEventQueue(115971243).add(event);
                }
            }

        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrap(var3, "ej.aq(" + ')');
        }
    }

    @Override
    public void onStart() {
        if (this.widget != null && this.widget.getStore(61547433).values != null) {
            MenuEvent event = new MenuEvent();
            event.setWidget(this.widget, -839607030);
            event.setArgs(this.widget.getStore(1202009640).values, (byte) 18);
            VarpBits.getEventQueue(115971243).add(event);
        }

    }

    /**
     * Returns fallback for a null table or a key with no node. weight must exceed 769603281 on
     * those fallback paths. A node under the key that is not a ValueNode, or whose value is not a
     * String, raises ClassCastException, which the catch wraps.
     */
    static String getStringOrDefault(NodeHashTable table, int key, String fallback, int weight) {
        try {
            if (null == table) {
                if (weight <= 769603281) {
                    throw new IllegalStateException();
                }

                return fallback;
            }

            ValueNode node = (ValueNode) table.take(key);
            if (node == null) {
                if (weight <= 769603281) {
                    throw new IllegalStateException();
                }

                return fallback;
            }

            return (String) node.value;
        } catch (RuntimeException var5) {
            throw ExceptionWrapper.wrap(var5, "ej.ag(" + ')');
        }
    }

    static final void flushPendingEvents(byte arg) {
        try {
            // The packet is queued before any interface is closed, so it is sent ahead of whatever
            // the closing produces.
            OutgoingPacket out = ChatState.newBuffer(PacketType.DISPATCH, client.packetWriter.isaacCipher, (short) 24712);
            client.packetWriter.queueNode(out, (byte) 70);
            // busy stays true while the interface parents are walked and closed, and is reset only
            // after the pending widget is handled.
            ExecutionStack.busy = true;

            for (InterfaceParent widgets = (InterfaceParent) client.interfaceParents.firstNode(); null != widgets; widgets = (InterfaceParent) client.interfaceParents.nextNode()) {
                if (arg == 0) {
                    throw new IllegalStateException();
                }

                // Only parents whose scaled modalMode is 0 or 3 are closed. All other modes are
                // skipped.
                if (0 != widgets.modalMode * -546537661) {
                    if (-546537661 * widgets.modalMode != 3) {
                        continue;
                    }

                    if (arg == 0) {
                        throw new IllegalStateException();
                    }
                }

                EventHandler.closeInterface(widgets, true, -1980057961);
            }

            // The pending widget is marked visible once and then cleared, so a second call finds
            // it null and does nothing here.
            if (null != client.pendingWidget) {
                if (arg == 0) {
                    throw new IllegalStateException();
                }

                TriBoolValue.markPlayerVisible(client.pendingWidget, -1709068625);
                client.pendingWidget = null;
            }

            ExecutionStack.busy = false;
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrap(var3, "ej.nk(" + ')');
        }
    }
}
