// Stand-in for the outside modding host's callbacks: events go to whoever subscribed to their
// class, every draw gate answers "draw it", and mouse-wheel events pass through unchanged.
package net.runelite.api.hooks;

import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Callbacks {
	private final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();

	public <T> void subscribe(Class<T> eventType, Consumer<? super T> handler) {
		subscriptions.add(new Subscription<>(eventType, handler));
	}

	public void post(Object event) {
		for (Subscription<?> subscription : subscriptions) {
			subscription.deliver(event);
		}
	}

	public boolean draw(Object renderable, boolean drawingUI) {
		return true;
	}

	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event) {
		return event;
	}

	private static final class Subscription<T> {
		private final Class<T> eventType;
		private final Consumer<? super T> handler;

		Subscription(Class<T> eventType, Consumer<? super T> handler) {
			this.eventType = eventType;
			this.handler = handler;
		}

		void deliver(Object event) {
			if (eventType.isInstance(event)) {
				handler.accept(eventType.cast(event));
			}
		}
	}
}
