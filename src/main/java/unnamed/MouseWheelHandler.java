/*
 * Collects mouse-wheel movement: the handler registers itself as a listener on an AWT component,
 * and mouseWheelMoved first hands each event to the client's callbacks, adding its rotation to a
 * stored total only if no callback consumed it. valueAt, capacity and count each read that total
 * and reset it to zero, so each read returns the movement since the previous one. Every method
 * touching the total is synchronized so wheel events arriving on the AWT event thread and reads
 * from other threads cannot interleave.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMouseWheelHandler;

public final class MouseWheelHandler implements SampleSource, MouseWheelListener, RSMouseWheelHandler {

    int rotation = 0;

    /**
     * The flags argument is unused; attachMouseWheel, attachListener and attachListenerTo do the
     * same registration without the exception wrapping.
     */
    void attach(Component component, byte flags) {
        try {
            component.addMouseWheelListener(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("aw.aq(").append(')').toString());
        }
    }

    void attachMouseWheel(Component component) {
        component.addMouseWheelListener(this);
    }

    void attachListener(Component component) {
        component.addMouseWheelListener(this);
    }

    /**
     * Removal only takes effect on the component the listener was added to.
     */
    void detachListener(Component component) {
        component.removeMouseWheelListener(this);
    }

    void attachListenerTo(Component component) {
        component.addMouseWheelListener(this);
    }

    @Override
    public synchronized int valueAt(int guard) {
        try {
            // The total is kept scaled by one constant and multiplied by another on read; reading
            // and clearing under one lock means no wheel step can arrive between them and be lost.
            int value = rotation * 747311249;
            rotation = 0;
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("aw.ag(").append(')').toString());
        }
    }

    void detach(Component component, int flags) {
        try {
            component.removeMouseWheelListener(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("aw.ad(").append(')').toString());
        }
    }

    @Override
    public synchronized int capacity() {
        int count = rotation * 747311249;
        rotation = 0;
        return count;
    }

    public synchronized void copy$mouseWheelMoved(MouseWheelEvent event) {
        try {
            // Rotation from the event is scaled before being added, matching the multiplier the
            // readers apply.
            rotation += event.getWheelRotation() * -2070237071;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("aw.mouseWheelMoved(").append(')').toString());
        }
    }

    @Override
    public synchronized int count() {
        // Uses the same multiplier as valueAt and capacity, so for the same rotation it
        // returns the same value.
        int value = rotation * 747311249;
        rotation = 0;
        return value;
    }

    @Override
    public synchronized void mouseWheelMoved(MouseWheelEvent wheelEvent) {
        // ClientHolder.instance must already be set and be an RSClient or this cast fails; from
        // here on the code uses the event the callbacks return.
        MouseWheelEvent event = ((RSClient)ClientHolder.instance).getCallbacks().mouseWheelMoved(wheelEvent);

        if (!event.isConsumed()) {
            copy$mouseWheelMoved(event);
        }
    }
}
