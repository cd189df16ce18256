/*
 * Calls a named JavaScript function on the browser window hosting the given applet, via
 * JSObject.getWindow then call, and returns its result; the three methods differ only in error
 * handling.
 */
package unnamed;

import java.applet.Applet;

import javascript.JSObject;

public class JsBridge {
	public static Object callWindowMethod(Applet bridge, String func, Object[] args) throws
			Throwable {
		JSObject jsWindow = JSObject.getWindow(bridge);
		return jsWindow.call(func, args);
	}

	/**
	 * Only this variant wraps RuntimeExceptions with ExceptionWrapper; the byte argument is never
	 * read.
	 */
	public static Object callWindowMethodWrapped(Applet bridge, String func, Object[] args, byte ignored) throws
			Throwable {
		try {
			JSObject jsWindow = JSObject.getWindow(bridge);
			return jsWindow.call(func, args);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bt.aq(" + ')');
		}
	}

	public static Object callWindowMethodSafe(Applet bridge, String func, Object[] args) throws
			Throwable {
		JSObject jsWindow = JSObject.getWindow(bridge);
		return jsWindow.call(func, args);
	}

	JsBridge() throws Throwable {
		throw new Error();
	}
}
