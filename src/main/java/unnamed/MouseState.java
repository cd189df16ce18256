/*
 * Bridges AWT's event thread and the client loop: listener methods write only the pending fields,
 * always under lock, and a per-frame step copies them into the current fields that game code
 * reads. Presses set both the held button and a separate click record. Releases clear only the
 * held button, so a press and release within one frame still leave the click to be seen. Values
 * are stored multiplied and decoded with the factors given on each field.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse. The listener writes the pending values under lock; once a frame they are copied to
 * the current ones (mouseX onwards), which the rest of the client reads. Buttons are 1 for the
 * left, 2 for the right and 4 for the middle one, 0 for none.
 */
public class MouseState implements MouseListener, MouseMotionListener, FocusListener {
	static MouseState instance = new MouseState();
	static Object lock = new Object();

	/** Written by the listener, read as pendingX * -1730967671. */
	static int pendingX = -704192185;
	/** Read as pendingY * 178001933. */
	static int pendingY = 1818626363;
	/** Button held, read as pendingButton * 1495601907. */
	static int pendingButton;
	/** Time of the last event, read as pendingTime * 3306884089864589761L. */
	static long pendingTime;
	/** Button of the last press not yet handed on, read as pendingClickButton * -787839099. */
	static int pendingClickButton;
	/** Read as pendingClickX * 1568545757. */
	static int pendingClickX;
	/** Read as pendingClickY * 318864607. */
	static int pendingClickY;
	/** Time of the last press, stored plain. */
	static long pendingClickTime;

	/** Mouse x, -1 outside the canvas, read as mouseX * 480166059. */
	static int mouseX = -1769421315;
	/** Read as mouseY * -167698723. */
	static int mouseY = -373401973;
	/** Button held, read as mouseButton * 896400541. */
	static int mouseButton;
	/** Time of the last event, read as mouseMillis * -8141281389356617939L. */
	static long mouseMillis;
	/** Button of the press in this frame, 0 for none, read as lastButton * 265354951. */
	static int lastButton;
	/** Read as lastPressedX * -1073372179. */
	static int lastPressedX;
	/** Read as lastPressedY * -1849530853. */
	static int lastPressedY;
	/** Read as currentClickTime * -3745457257664310945L. */
	static long currentClickTime;

	/** Presses seen since the count was last cleared. */
	static volatile int pressedCount;
	/** The cache's master index file, set where the cache is opened. */
	static Archive2 indexFile;

	MouseState() {
	}

	/**
	 * Picks the widget up as a press at (x, y) within it would: it becomes the clicked widget,
	 * held by that point and being dragged, not yet moved.
	 */
	static void applyToWidget(Widget2 widget, int x, int y, int guard) {
		// The drag offsets are stored in multiplied form; widgetDragMoved false means the drag has
		// not yet moved.
		client.clickedWidget = widget;
		client.dragOffsetX = x * 473589475;
		client.dragOffsetY = y * 163937193;
		client.isDraggingWidget = true;
		client.widgetDragMoved = false;
	}

	static int buttonOf(MouseEvent event) {
		// A press with Meta held also counts as the right button.
		if (event.getButton() == MouseEvent.BUTTON3 || event.isMetaDown()) {
			return 2;
		}
		if (event.getButton() == MouseEvent.BUTTON2) {
			return 4;
		}
		// Any other button, including extra side buttons, counts as the left one.
		return 1;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		synchronized (lock) {
			int button = buttonOf(event);
			// Press position, time and button are written together under the lock, so the copy
			// step never sees half an update.
			pendingClickX = event.getX() * -1125116811;
			pendingClickY = event.getY() * -154583265;
			pendingClickTime = System.currentTimeMillis();
			pendingClickButton = button * -1386718899;
			pendingButton = button * -1085450693;
			// Counted inside the lock along with the click fields.
			pressedCount++;
		}
		// Consumes the popup trigger so the platform does not also handle it as a popup.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		synchronized (lock) {
			// Only the held button clears; the click record stays until it is handed on.
			pendingButton = 0;
			pendingTime = System.currentTimeMillis() * 3070403398447267393L;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		this.mouseMoved(event);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		synchronized (lock) {
			// The same values that mouseMoved would store for x = -1 and y = -1, so the pending
			// position reads as (-1, -1) once the mouse leaves.
			pendingX = -704192185;
			pendingY = 1818626363;
			pendingTime = System.currentTimeMillis() * 3070403398447267393L;
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		this.mouseMoved(event);
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		synchronized (lock) {
			// Stored multiplied; the factors for x and y differ from each other and from the click
			// fields.
			pendingX = event.getX() * 704192185;
			pendingY = event.getY() * -1818626363;
			pendingTime = System.currentTimeMillis() * 3070403398447267393L;
		}
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	/** A button released while the canvas had no focus would otherwise stay held. */
	@Override
	public void focusLost(FocusEvent event) {
		synchronized (lock) {
			pendingButton = 0;
		}
	}
}
