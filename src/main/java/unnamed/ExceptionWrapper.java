/*
 * wrap reuses an existing wrapper by appending the tag after a space, and otherwise wraps the
 * cause. getMessage returns only the tag chain, never the cause's own message.
 */
package unnamed;

/**
 * A runtime failure on its way up the call chain. Each method it leaves adds its tag, so the
 * message ends up naming the path that the failure took, innermost first.
 */
public class ExceptionWrapper extends RuntimeException {
	/** Loads the title step's fonts by name; created by that step the first time it runs. */
	static ResourceLoader resourceLoader;

	String tags;

	ExceptionWrapper(RuntimeException cause, String tag) {
		super(cause);
		this.tags = tag;
	}

	public static ExceptionWrapper wrap(RuntimeException e, String tag) {
		if (e instanceof ExceptionWrapper) {
			ExceptionWrapper wrapper = (ExceptionWrapper) e;
			// Example: tags "a" wrapped again with "b" become "a b".
			wrapper.tags = wrapper.tags + ' ' + tag;
			return wrapper;
		}
		return new ExceptionWrapper(e, tag);
	}

	@Override
	public String getMessage() {
		return tags;
	}
}
