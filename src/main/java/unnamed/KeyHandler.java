/*
 * Listener methods run on the AWT event thread and queue records under this object's lock. deliver
 * runs on the game loop, takes the whole queue under the same lock, and hands each record to
 * client.editSession, falling back to client.keyQueue when that one does not take it. held tracks
 * presses not yet released, so focusLost can queue matching releases.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The keyboard. The listener turns AWT's key events into TextUtils records (1 press, 2 release,
 * 3 a typed character, 4 focus) with the client's own key codes; once a cycle the loop hands them
 * to the text field being edited, and those it does not take to the key queue. When the focus
 * goes, the keys held are released: their releases would go to the window that has it.
 */
public class KeyHandler implements KeyListener, FocusListener {
	/** AWT key code, then the client's code, for each key that the client reads. */
	static final int[] KEY_CODES = {
		KeyEvent.VK_ESCAPE, 13, KeyEvent.VK_A, 48, KeyEvent.VK_X, 65, KeyEvent.VK_C, 66, KeyEvent.VK_V, 67,
		KeyEvent.VK_TAB, 80, KeyEvent.VK_SHIFT, 81, KeyEvent.VK_CONTROL, 82, KeyEvent.VK_ENTER, 84,
		KeyEvent.VK_BACK_SPACE, 85, KeyEvent.VK_ALT, 86, KeyEvent.VK_META, 87, KeyEvent.VK_LEFT, 96,
		KeyEvent.VK_RIGHT, 97, KeyEvent.VK_UP, 98, KeyEvent.VK_DOWN, 99, KeyEvent.VK_DELETE, 101,
		KeyEvent.VK_HOME, 102, KeyEvent.VK_END, 103, KeyEvent.VK_PAGE_UP, 104, KeyEvent.VK_PAGE_DOWN, 105,
	};

	/** The records not yet handed on; the listener adds to it, the loop empties it. */
	final ArrayList<TextUtils> pending = new ArrayList<TextUtils>();
	/** The client's codes of the keys pressed and not released. */
	final HashSet<Integer> held = new HashSet<Integer>();

	void attach(Component component) {
		component.addKeyListener(this);
		component.addFocusListener(this);
	}

	/** The client's code for an AWT key code, or -1 for a key the client does not read. */
	static int keyCode(int awtCode) {
		// Linear search over the even slots, with the AWT code at i and the client code at i + 1;
		// a code listed twice uses its first pair.
		for (int i = 0; i < KEY_CODES.length; i += 2) {
			if (KEY_CODES[i] == awtCode) {
				return KEY_CODES[i + 1];
			}
		}
		return -1;
	}

	/**
	 * Synchronized because the AWT thread adds while deliver drains on the loop thread.
	 */
	synchronized void add(int state, int value) {
		this.pending.add(new TextUtils(state, value));
		// Records which keys are down, so focusLost knows which releases to send.
		if (state == 1) {
			this.held.add(value);
		} else if (state == 2) {
			this.held.remove(value);
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = keyCode(event.getKeyCode());
		if (code != -1) {
			this.add(1, code);
		}
		// Consumed even when unmapped, so the component's default handling skips every key event.
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = keyCode(event.getKeyCode());
		if (code != -1) {
			this.add(2, code);
		}
		event.consume();
	}

	/** Control characters are left out: their keys come as presses. */
	@Override
	public void keyTyped(KeyEvent event) {
		char typed = event.getKeyChar();
		// CHAR_UNDEFINED is AWT's value for key events that carry no character.
		if (typed != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(typed)) {
			this.add(3, typed);
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event) {
		this.add(4, 1);
	}

	@Override
	public synchronized void focusLost(FocusEvent event) {
		// Iterates a copy because add removes each code from held; iterating held itself would
		// throw ConcurrentModificationException.
		for (Integer code : this.held.toArray(new Integer[0])) {
			this.add(2, code);
		}
		// The focus record comes after the releases, so the receiver sees the keys go up before
		// focus is lost.
		this.add(4, 0);
	}

	/**
	 * Hands the records on, in the order they came, then makes them visible to the key queue's
	 * readers for this cycle.
	 */
	void deliver() {
		TextUtils[] records;
		synchronized (this) {
			// Copied and cleared under the lock, then handed on outside it, so the listener is not
			// held up while records are processed.
			records = this.pending.toArray(new TextUtils[0]);
			this.pending.clear();
		}
		for (TextUtils record : records) {
			if (!record.applyStateToTarget(client.editSession, 0)) {
				record.applyStateToTarget(client.keyQueue, 0);
			}
		}
		// Runs once per delivery after all records are handed on, even when none came.
		client.keyQueue.resetKeyQueue((byte) 0);
	}
}
