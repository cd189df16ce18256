// Stand-in for the outside modding host's callbacks: events go to whoever subscribed to their
// class, every draw gate answers "draw it", and mouse-wheel events pass through unchanged. When
// asked to, it prints each event it is given, with the values the event holds.
package net.runelite.api.hooks;

import java.awt.event.MouseWheelEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Callbacks {
	private final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();
	private volatile boolean printEvents;

	public void setPrintEvents(boolean printEvents) {
		this.printEvents = printEvents;
	}

	public <T> void subscribe(Class<T> eventType, Consumer<? super T> handler) {
		subscriptions.add(new Subscription<>(eventType, handler));
	}

	public void post(Object event) {
		if (printEvents) {
			print(event);
		}
		for (Subscription<?> subscription : subscriptions) {
			subscription.deliver(event);
		}
	}

	/**
	 * The RuneLite client's hooks ask their registered draw listeners at this point and may
	 * refuse; this stub asks none.
	 */
	public boolean draw(Object renderable, boolean drawingUI) {
		return true;
	}

	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event) {
		return event;
	}

	private static void print(Object event) {
		StringBuilder line = new StringBuilder("event ").append(event.getClass().getSimpleName());
		for (Field field : event.getClass().getDeclaredFields()) {
			try {
				field.setAccessible(true);
				line.append(' ').append(field.getName()).append('=').append(field.get(event));
			} catch (ReflectiveOperationException | RuntimeException e) {
				line.append(' ').append(field.getName()).append("=?");
			}
		}
		System.out.println(line);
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
