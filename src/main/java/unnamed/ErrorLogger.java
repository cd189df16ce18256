/*
 * Writes an optional message line, then the stack trace, to standard error; error must not be
 * null.
 */
package unnamed;

/**
 * Reports an error that the client carries on after: the message, when there is one, and the
 * stack trace go to standard error.
 */
public class ErrorLogger {
	static void log(String message, Throwable error, int guard) {
		if (message != null) {
			System.err.println(message);
		}
		error.printStackTrace();
	}
}
