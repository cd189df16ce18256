/*
 * Constant holder; its constructor throws Error, which passes the RuntimeException catch untouched
 * because Error is not a RuntimeException.
 */
package unnamed;

public class Layout {
	static final int PADDING = 4;
	static final int BLOCK_SIZE = 13;

	Layout() throws Throwable {
		try {
			throw new Error();
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nq.<init>(").append(')').toString());
		}
	}
}
