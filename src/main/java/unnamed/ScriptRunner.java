/*
 * An abstract applet that owns a canvas and one game thread. init builds the canvas, start
 * launches run once, and destroy raises a flag the loop polls. run calls setUp and then repeats:
 * it asks the clock how many ticks are due, runs cycle that many times, publishes the count and
 * draws one frame. Subclasses supply the four hooks, and the other methods clamp the viewport,
 * reach the clipboard and open a URL through the page.
 */
package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * The applet base of the game client: what the login screen's input handlers are given. Its
 * statics are the task worker the client's threads run on, the recent frame times, and the
 * fallback for opening a web page. It sizes the canvas and hands out the clipboard, and runs the
 * loop: on its own thread, one cycle for each tick of the clock and one frame for each pass.
 */
public abstract class ScriptRunner extends Applet implements Runnable {
	/** The length of one cycle, in milliseconds. */
	static final int CYCLE_MILLIS = 20;

	/** Runs the client's background tasks (audio, input recording). */
	static TaskWorker taskWorker;
	/** The last 32 frame times, cleared when a map has loaded. */
	static long[] primaryTimes = new long[32];
	/**
	 * Same length as primaryTimes; nothing in this file writes either array.
	 */
	static long[] secondaryTimes = new long[32];

	/** The canvas that frames are drawn on and that the input listeners listen to. */
	Canvas canvas;
	/** The loop's thread, null until the applet starts. */
	Thread loopThread;
	/** Set when the applet is destroyed: the loop ends after its pass. */
	volatile boolean stopping;

	/** What the loop does before its first pass, on its own thread. */
	abstract void setUp() throws Exception;

	/** One cycle of the client: input, the downloads and the game state's work. */
	abstract void cycle();

	/** Draws one frame and shows it. */
	abstract void frame();

	/** What the loop does when it ends. */
	abstract void shutDown();

	/** Puts a canvas of width * height into the applet. */
	@Override
	public void init() {
		this.setLayout(new BorderLayout());
		this.canvas = new Canvas();
		// 765 by 503 is the fixed mode size; in the CENTER of a BorderLayout the canvas still
		// stretches to fill the applet.
		this.canvas.setPreferredSize(new Dimension(765, 503));
		// With the focus traversal keys off, Tab reaches the canvas's key listeners instead of
		// moving the focus away.
		this.canvas.setFocusTraversalKeysEnabled(false);
		// The loop draws the frames itself, so AWT repaint requests are ignored.
		this.canvas.setIgnoreRepaint(true);
		this.add(this.canvas, BorderLayout.CENTER);
	}

	@Override
	public void start() {
		// A second call to start does not launch a second loop.
		if (this.loopThread == null) {
			this.loopThread = new Thread(this, "client");
			this.loopThread.start();
		}
	}

	@Override
	public void destroy() {
		// This only sets the flag. The loop sees it at its next check, after the current frame,
		// and volatile makes the write visible to the loop's thread.
		this.stopping = true;
	}

	/** The loop. An error that leaves a cycle or a frame ends it. */
	@Override
	public void run() {
		try {
			this.setUp();
			GameClock clock = GameClock.create();
			// The map loader resets it once a scene is built, so the loop does not catch up.
			SkeletonBone.sharedBuffer = clock;
			while (!this.stopping) {
				// ticks can be 0, and then the pass only draws a frame. When several ticks are
				// due, cycle runs that many times back to back before the single frame.
				int ticks = clock.remap(CYCLE_MILLIS, 1, -1000000000);
				for (int tick = 0; tick < ticks; ++tick) {
					this.cycle();
				}
				// The tick count of this pass is published before the frame is drawn.
				client.elapsedCycles = ticks * -1373700445;
				this.frame();
			}
		} catch (Throwable e) {
			ClientHolder.instance.getLogger().error("The client stopped", e);
		} finally {
			// shutDown runs on every exit: a normal stop, or a failure in setUp, a cycle or a
			// frame.
			this.shutDown();
		}
	}

	/** The system clipboard, which text fields cut to, copy to and paste from. */
	Clipboard getClipboard(byte guard) {
		// The guard byte is unused.
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Fits the canvas to the applet, but no larger than width * height: 765 * 503 in the fixed
	 * window mode, 7680 * 2160 when the window is resizable (ConfigEntry.updateDisplayMode).
	 */
	void setViewport(int width, int height, int guard) {
		// Each side is clamped to the smaller of the applet size and the limit: an applet 800 wide
		// with a limit of 765 gives 765.
		CachePaths.screenWidth = Math.min(this.getWidth(), width) * 1490773157;
		QueryCallable.instanceCount = Math.min(this.getHeight(), height) * -1873084303;
	}

	/**
	 * Opens url through the page's script function target. mode says why this way is taken: 0 on
	 * Windows, 1 on a Mac, 2 on other systems, 3 when the desktop browser is not to be tried. When
	 * the page has no such function, the applet asks its browser to show the page in a new window.
	 */
	static void openViaScript(String url, int mode, String target, int guard) {
		try {
			// The URL is passed as the only argument of the page function named target; mode is
			// never read.
			JsBridge.callWindowMethod(ClientHolder.instance, target, new Object[] { url });
		} catch (Throwable scriptFailed) {
			try {
				// Any Throwable from the page call falls back to this. A malformed URL or a failed
				// showDocument ends in the empty catch, with nothing opened.
				ClientHolder.instance.getAppletContext().showDocument(new java.net.URL(url), "_blank");
			} catch (Exception e) {
			}
		}
	}
}
