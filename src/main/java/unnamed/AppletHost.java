/*
 * Lets an applet run outside a browser by acting as both its stub and its context. Parameters come
 * from a Properties object, the code and document base are the working directory, and streams live
 * in an in-memory map.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * The host's part of the applet, as the start gives it outside a browser: the applet's parameters
 * are the start's settings, and a page the applet asks to show is printed.
 */
public class AppletHost implements AppletStub, AppletContext {
	final Properties settings;
	final Applet applet;
	final HashMap<String, InputStream> streams = new HashMap<String, InputStream>();

	AppletHost(Properties settings, Applet applet) {
		this.settings = settings;
		this.applet = applet;
	}

	@Override
	public String getParameter(String name) {
		// A missing setting gives null, as Properties.getProperty does.
		return this.settings.getProperty(name);
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return this.getCodeBase();
	}

	@Override
	public URL getCodeBase() {
		try {
			// Gives the working directory as a file URL; if the conversion fails, the applet gets
			// null.
			return new File(".").toURI().toURL();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	@Override
	public Image getImage(URL url) {
		return this.applet.getToolkit().getImage(url);
	}

	@Override
	public Applet getApplet(String name) {
		// No applet is found by name, although getApplets still lists this one.
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(this.applet));
	}

	@Override
	public void showDocument(URL url) {
		// A page without a target opens as _blank.
		this.showDocument(url, "_blank");
	}

	/**
	 * There is no browser page around the applet: the page it asks to show is printed. (WebLauncher
	 * tries the desktop's browser before it comes here.)
	 */
	@Override
	public void showDocument(URL url, String target) {
		System.out.println("page: " + url + " " + target);
	}

	@Override
	public void showStatus(String status) {
	}

	@Override
	public void setStream(String key, InputStream stream) {
		// A second stream under the same key replaces the first; the map is not synchronized.
		this.streams.put(key, stream);
	}

	@Override
	public InputStream getStream(String key) {
		return this.streams.get(key);
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return this.streams.keySet().iterator();
	}
}
