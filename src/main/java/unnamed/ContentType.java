/*
 * Holds a MIME type string, with shared instances for JSON and plain text.
 */
package unnamed;

public class ContentType {
	ContentType(final String mime) {
		this.mimeType = mime;
	}

	public static final ContentType JSON = new ContentType("application/json");
	public static final int LEVEL_THREE = 3;
	static final ContentType PLAIN_TEXT = new ContentType("text/plain");
	String mimeType;
	static byte[][] bufferPool;
	static final int PRIORITY = 7;
	static final int TIMEOUT_SECONDS = 24;

	/**
	 * Returns the stored MIME type; the check argument is not used and a RuntimeException is
	 * wrapped.
	 */
	public String readMimeType(int check) {
		try {
			return this.mimeType;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "sb.aq(" + ')');
		}
	}

	public String getMimeType() {
		return this.mimeType;
	}
}
