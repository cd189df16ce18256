package unnamed;

import java.applet.Applet;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * The applet base of the game client: what the login screen's input handlers are given. Its
 * statics are the task worker the client's threads run on, the recent frame times, and the
 * fallback for opening a web page. It sizes the canvas and hands out the clipboard.
 */
public abstract class ScriptRunner extends Applet {
	/** Runs the client's background tasks (audio, input recording). */
	static TaskWorker taskWorker;
	/** The last 32 frame times, cleared when a map has loaded. */
	static long[] primaryTimes = new long[32];
	static long[] secondaryTimes = new long[32];

	/** The system clipboard, which text fields cut to, copy to and paste from. */
	Clipboard getClipboard(byte guard) {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Fits the canvas to the applet, but no larger than width * height: 765 * 503 in the fixed
	 * window mode, 7680 * 2160 when the window is resizable (ConfigEntry.updateDisplayMode).
	 */
	void setViewport(int width, int height, int guard) {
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
			JsBridge.callWindowMethod(ClientHolder.instance, target, new Object[] { url });
		} catch (Throwable scriptFailed) {
			try {
				ClientHolder.instance.getAppletContext().showDocument(new java.net.URL(url), "_blank");
			} catch (Exception e) {
			}
		}
	}
}
