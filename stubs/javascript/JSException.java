// Stand-in for the browser's script bridge (a host): the failure it reports.
package javascript;

public class JSException extends RuntimeException {
	public JSException(String message) {
		super(message);
	}
}
