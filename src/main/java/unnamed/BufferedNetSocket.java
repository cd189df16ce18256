/*
 * Wraps a connected socket. Reads block on the socket's input stream and build big-endian shorts
 * and ints from single bytes. Every write variant ends in the AsyncBufferedSink. All the
 * availability methods report the input stream's available count. closeSocket goes through
 * closeStream.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * The socket stream of a connection to the update server or the game server: reads come straight
 * from the socket, writes go through an AsyncBufferedSink, so a write never waits on the network.
 */
public class BufferedNetSocket extends AbstractSocketStream {
	final Socket socket;
	final InputStream input;
	final AsyncBufferedSink sink;

	BufferedNetSocket(Socket socket, int writeCapacity) throws IOException {
		this.socket = socket;
		// A read that waits 30 seconds with no data throws SocketTimeoutException instead of
		// hanging.
		this.socket.setSoTimeout(30000);
		// Small writes go out at once instead of being held back to be combined.
		this.socket.setTcpNoDelay(true);
		this.input = socket.getInputStream();
		this.sink = new AsyncBufferedSink(socket.getOutputStream(), writeCapacity);
	}

	/** The bytes that can be read now without waiting. */
	@Override
	public int available() throws IOException {
		return this.input.available();
	}

	@Override
	public int readUnsigned(int guard) throws IOException {
		// Returns the available count, not a byte read from the stream.
		return this.available();
	}

	@Override
	public int readPending() throws IOException {
		return this.available();
	}

	@Override
	public boolean isReady(int amount, int guard) throws IOException {
		// With 5 bytes available, isReady(6) is false.
		return this.available() >= amount;
	}

	@Override
	public boolean hasData(int guard) throws IOException {
		return this.available() > 0;
	}

	/** Writes go to the sink's buffer, which has room unless the writer thread has failed. */
	@Override
	public boolean canWrite(int guard) throws IOException {
		return this.sink.error == null;
	}

	/** One byte, 0 to 255; waits for it. */
	@Override
	public int readByte() throws IOException {
		// read gives -1 only at the end of the stream, and that end becomes an EOFException.
		int value = this.input.read();
		if (value < 0) {
			throw new EOFException();
		}
		return value;
	}

	@Override
	public int readIntArg(int guard) throws IOException {
		return this.readByte();
	}

	@Override
	public int readShort() throws IOException {
		// Java evaluates the left read first, so the first byte is the high one; bytes 1 and 2
		// give 258.
		return (this.readByte() << 8) + this.readByte();
	}

	@Override
	public int readInt() throws IOException {
		// Bytes 0, 0, 1, 0 give 256, and a first byte of 128 or more gives a negative int.
		return (this.readShort() << 16) + this.readShort();
	}

	/** Reads exactly length bytes, waiting for them; the end of the stream is an error. */
	@Override
	public int readBytesFlagged(byte[] buffer, int offset, int length, byte guard) throws IOException {
		for (int done = 0; done < length; ) {
			// read may return fewer bytes than asked, so the loop resumes at offset + done until
			// length bytes are in.
			int count = this.input.read(buffer, offset + done, length - done);
			if (count < 0) {
				throw new EOFException();
			}
			done += count;
		}
		return length;
	}

	@Override
	public int readBlock(byte[] buffer, int offset, int length) throws IOException {
		return this.readBytesFlagged(buffer, offset, length, (byte) 0);
	}

	@Override
	public int readBlockAlt(byte[] buffer, int offset, int length) throws IOException {
		return this.readBytesFlagged(buffer, offset, length, (byte) 0);
	}

	@Override
	public void writeBytesFlagged(byte[] buffer, int offset, int length, int guard) throws IOException {
		this.sink.write(buffer, offset, length, -1922659046);
	}

	@Override
	public void writeBlock(byte[] buffer, int offset, int length) throws IOException {
		this.writeBytesFlagged(buffer, offset, length, 0);
	}

	@Override
	public void writeBlockAlt(byte[] buffer, int offset, int length) throws IOException {
		this.writeBytesFlagged(buffer, offset, length, 0);
	}

	/** The sink's thread flushes whenever it has written all it holds. */
	@Override
	public void flushStream() {
	}

	/** Sends what the sink still holds, then closes the socket. */
	@Override
	public void closeStream(short guard) {
		this.sink.close0(0);
		// A failure to close the socket is swallowed, so closeStream never throws.
		try {
			this.socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void closeSocket() {
		this.closeStream((short) 0);
	}
}
