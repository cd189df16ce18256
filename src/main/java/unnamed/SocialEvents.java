package unnamed;

/**
 * What the game cycle does for the chat and the social lists, once a cycle after the server's
 * messages and before the widget pass:
 * - the friend login and logout notices FriendSystem queues (pendingLogins) go to the chat once
 *   they have waited NOTICE_DELAY seconds, so that a friend who comes and goes at once gives none
 *   (the reader cancels a queued notice that the next change undoes);
 * - the handler 1408 of each widget of the open interfaces is queued, each cycle: the scripts
 *   that show the chat, the lists, the clan and the exchange refill their components from it.
 */
public class SocialEvents {
	/** Seconds a friend's notice waits before it shows. */
	static final int NOTICE_DELAY = 5;
	/** The chat type of the notices. */
	static final int NOTICE_TYPE = 5;

	static void cycle() {
		showNotices();
		queueTimers();
	}

	static void showNotices() {
		DequeList notices = CurveTrack.profile.friends.pendingLogins;
		long now = WorldMapRegion2.currentTimeAdjusted(0) / 1000L;
		for (FriendEntry2 notice; (notice = (FriendEntry2) notices.first()) != null; ) {
			if (now < notice.loginTime * -1621096293 + NOTICE_DELAY) {
				break;
			}
			notice.clear();
			String name = notice.rsName.getDisplayName(0);
			ChatHistory.addMessage(NOTICE_TYPE, "", name + (notice.world != 0 ? " has logged in." : " has logged out."), 0);
		}
	}

	static void queueTimers() {
		int root = client.rootInterfaceId * 17753643;
		if (root != -1) {
			queueTimers(root);
		}
		for (DoublyLinkedNode bucket : client.interfaceParents.buckets) {
			for (DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				queueTimers(((InterfaceParent) node).widgetId * -76246547);
			}
		}
	}

	static void queueTimers(int group) {
		if (!Mode.renderer.loadWidgets(group, 1468124361) || Mode.renderer.widgets[group] == null) {
			return;
		}
		for (Widget2 widget : Mode.renderer.widgets[group]) {
			if (widget != null) {
				GameInput.queue(widget, widget.listenerArgs1408, 0, 0);
			}
		}
	}
}
