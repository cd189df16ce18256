// Stand-in for the outside modding API's logger: the host prints what the client reports.
package net.runelite.api.hooks;

public class Logger {
	public void error(String message, Throwable error) {
		System.err.println(message);
		error.printStackTrace();
	}
}
