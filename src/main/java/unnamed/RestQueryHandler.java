package unnamed;

import java.io.IOException;

/**
 * The service behind a RestQueryTask: it is polled until it stops reporting pending, then asked
 * for its result.
 */
public interface RestQueryHandler {
	/** True while the query has not finished. A failure of the transfer is thrown. */
	boolean isPending(int guard) throws IOException;

	/** The finished query's result. */
	Object getResult(byte guard);
}
