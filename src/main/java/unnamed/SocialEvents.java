/*
 * Runs once a game cycle: it shows the friend notices that are due, then walks the root interface
 * and every interface parent's group, queueing each widget's handlers down through its child
 * arrays, and last empties the three change sets.
 */
package unnamed;

import java.util.HashSet;

/**
 * What the game cycle does for the chat and the social lists, once a cycle after the server's
 * messages and before the widget pass:
 * - the friend login and logout notices FriendSystem queues (pendingLogins) go to the chat once
 *   they have waited NOTICE_DELAY seconds, so that a friend who comes and goes at once gives none
 *   (the reader cancels a queued notice that the next change undoes);
 * - the handler 1408 of each widget of the open interfaces (the root, its sub-interfaces and
 *   the children scripts made in them) is queued, each cycle: the scripts that show the chat,
 *   the lists, the clan and the exchange refill their components from it;
 * - their handlers 1407, 1414 and 1415 are queued in the cycle that has changed a varp, an
 *   inventory or a skill they watch (any one, for a handler that watches none): the server's
 *   messages note the changes in client.changedVarps, changedInventories and changedStats.
 */
public class SocialEvents {
	/** Seconds a friend's notice waits before it shows. */
	static final int NOTICE_DELAY = 5;
	/** The chat type of the notices. */
	static final int NOTICE_TYPE = 5;

	static void cycle() {
		showNotices();
		queueTimers();
		// Clearing only after queueTimers lets handlers see this cycle's changes and fire once for
		// them; clearing before it would let no change handler fire.
		client.changedVarps.clear();
		client.changedInventories.clear();
		client.changedStats.clear();
	}

	static void showNotices() {
		DequeList notices = CurveTrack.profile.friends.pendingLogins;
		// Whole seconds, the same unit as the notice's time plus NOTICE_DELAY.
		long now = WorldMapRegion2.currentTimeAdjusted(0) / 1000L;
		for (FriendEntry2 notice; (notice = (FriendEntry2) notices.first()) != null; ) {
			// Notices are read from the front; the first one not yet due stops the loop and waits,
			// with everything behind it, for a later cycle. A notice stamped 100 shows once now
			// reaches 105.
			if (now < notice.loginTime * -1621096293 + NOTICE_DELAY) {
				break;
			}
			notice.clear();
			String name = notice.rsName.getDisplayName(0);
			// A non-zero world marks a login and zero a logout.
			ChatHistory.addMessage(NOTICE_TYPE, "", name + (notice.world != 0 ? " has logged in." : " has logged out."), 0);
		}
	}

	static void queueTimers() {
		// A value of -1 means no root interface is open.
		int root = client.rootInterfaceId * 17753643;
		if (root != -1) {
			queueTimers(root);
		}
		// Each bucket heads a circular list, so the walk ends when it comes back to the bucket.
		for (DoublyLinkedNode bucket : client.interfaceParents.buckets) {
			for (DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				queueTimers(((InterfaceParent) node).widgetId * -76246547);
			}
		}
	}

	static void queueTimers(int group) {
		if (Mode.renderer.loadWidgets(group, 1468124361) && Mode.renderer.widgets[group] != null) {
			queueHandlers(Mode.renderer.widgets[group]);
		}
	}

	static void queueHandlers(Widget2[] widgets) {
		for (Widget2 widget : widgets) {
			if (widget != null) {
				GameInput.queue(widget, widget.listenerArgs1408, 0, 0);
				queueOnChange(widget, widget.listenerArgs1407, widget.listenerIntArgs1407, client.changedVarps);
				queueOnChange(widget, widget.listenerArgs1414, widget.listenerIntArgs1414, client.changedInventories);
				queueOnChange(widget, widget.listenerArgs1415, widget.listenerIntArgs1415, client.changedStats);
				if (widget.children != null) {
					queueHandlers(widget.children);
				}
			}
		}
	}

	static void queueOnChange(Widget2 widget, Object[] handler, int[] watched, HashSet<Integer> changed) {
		// With no watch list, any change of the kind fires the handler, and an empty change set
		// fires nothing; with watched {3, 7} and changed {7}, hit becomes true.
		boolean hit = watched == null && !changed.isEmpty();
		for (int i = 0; watched != null && i < watched.length; ++i) {
			hit |= changed.contains(watched[i]);
		}
		if (hit) {
			GameInput.queue(widget, handler, 0, 0);
		}
	}
}
