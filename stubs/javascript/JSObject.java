// Stand-in for the browser's script bridge (a host), which the JDK no longer offers in this form:
// JSObject.getWindow(Applet) is gone. Outside a browser page there is no window, so getWindow
// answers with the JSException that the bridge gives an applet that is not in a page.
package javascript;

import java.applet.Applet;

public abstract class JSObject {
	public abstract Object call(String methodName, Object[] args);

	public abstract Object eval(String script);

	public static JSObject getWindow(Applet applet) {
		throw new JSException("the applet is not shown in a browser page");
	}
}
