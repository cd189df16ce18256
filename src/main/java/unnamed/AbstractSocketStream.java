/*
 * Defines the socket contract the client reads and writes network bytes through, leaving every
 * transfer and close operation abstract for subclasses. The four public methods isAvailable, read,
 * write and close adapt it to the RSAbstractSocket interface. Each delegates to a guarded abstract
 * method with a fixed guard argument. Checked IOExceptions from the subclass pass out unchanged
 * through sneakyThrow, so the interface methods need no throws clause.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSAbstractSocket;

public abstract class AbstractSocketStream implements RSAbstractSocket {

	static ClientComponent component;

	public abstract int available() throws IOException;

	public abstract boolean isReady(int amount, int guard) throws IOException;

	public abstract int readInt() throws IOException;

	public abstract int readIntArg(int guard) throws IOException;

	public abstract void flushStream();

	public abstract void writeBytesFlagged(byte[] buffer, int offset, int length, int guard) throws IOException;

	public abstract void closeStream(short guard);

	public abstract int readPending() throws IOException;

	public abstract int readBytesFlagged(byte[] buffer, int offset, int length, byte guard) throws IOException;

	public abstract boolean hasData(int guard) throws IOException;

	public abstract int readUnsigned(int guard) throws IOException;

	public abstract int readByte() throws IOException;

	public abstract int readShort() throws IOException;

	public abstract boolean canWrite(int guard) throws IOException;

	public abstract int readBlock(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readBlockAlt(byte[] buffer, int offset, int length) throws IOException;

	AbstractSocketStream() {
	}

	public abstract void writeBlock(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeBlockAlt(byte[] buffer, int offset, int length) throws IOException;

	public abstract void closeSocket();

	/**
	 * Calls reset on the shared TextUtils2.cache. A RuntimeException is rethrown through
	 * ExceptionWrapper.wrap, tagged with this method's label.
	 */
	public static void ensureOpen(int guard) {
		try {
			TextUtils2.cache.reset();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sp.aq(" + ')');
		}
	}

	public boolean isAvailable(int amount) {
		try {
			// The constant is the guard value the implementation expects; passing another value
			// may change how isReady behaves.
			return isReady(amount, 1133781406);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public int read(byte[] buffer, int offset, int length) {
		try {
			return readBytesFlagged(buffer, offset, length, (byte) 48);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void write(byte[] buffer, int offset, int length) {
		try {
			writeBytesFlagged(buffer, offset, length, -1963257300);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void close() {
		closeStream((short) -9382);
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked because of erasure, so any Throwable, checked or not, is
		// thrown as is. The declared RuntimeException return type is never produced; it only lets
		// callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
