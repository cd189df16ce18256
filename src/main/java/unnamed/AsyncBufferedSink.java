/*
 * Lets callers hand bytes to a circular byte array while a background thread writes them to an
 * OutputStream. The write methods copy into the free region under the object's lock and call
 * notifyAll. The daemon thread started by the constructor runs run(): it waits until bytes are
 * pending, writes them outside the lock, then advances the read index. The first recorded error
 * makes later writes throw and ends the loop. The close methods set closed, wake the thread and
 * join it; the thread then closes the stream and records an error.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.rs.api.RSBufferedSink;

/**
 * Buffers written bytes in a ring buffer and writes them to the output stream on a daemon thread.
 * Integer fields are stored scaled by fixed multipliers.
 */
public class AsyncBufferedSink implements Runnable, RSBufferedSink
{

	/**
	 * First failure seen; once set, writes throw an IOException carrying its text and the drain
	 * loops return.
	 */
	IOException error;

	/**
	 * Set under the lock by the close methods and read by the writer loops, which then close the
	 * output.
	 */
	boolean closed;

	byte[] buffer;

	int capacity;

	/**
	 * Next buffer index to fill; moved only under the lock, by the write methods.
	 */
	int writePos;

	/**
	 * Next buffer index to send to the output; advanced by the drain loops after each chunk is
	 * written.
	 */
	int readPos;

	OutputStream output;

	/**
	 * A daemon thread, so it does not keep the JVM running on its own.
	 */
	Thread writer;

	AsyncBufferedSink(OutputStream output, int capacity) {
		this.readPos = 0;
		this.writePos = 0;
		this.output = output;
		// Adds one to the requested size, so that many bytes fit while one slot stays unused to
		// tell a full buffer from an empty one.
		this.capacity = -52575425 * ((capacity + 1));
		this.buffer = new byte[this.capacity * -1436308289];
		// Starts at once; run() blocks in wait() until bytes arrive or the sink closes.
		this.writer = new Thread(this);
		this.writer.setDaemon(true);
		this.writer.start();
	}

	// The check argument must equal -1922659046.
	void write(byte[] bytes, int off, int len, int check) throws IOException {
		// Throws IOException for a negative len or off, or when off + len passes the end of bytes;
		// a RuntimeException is wrapped by ExceptionWrapper.
		try {
			if (len >= 0) {
				if (check != -1922659046) {
					throw new IllegalStateException();
				}

				if (off >= 0) {
					if (check != -1922659046) {
						return;
					}

					if (off + len <= bytes.length) {
						synchronized(this) {
							if (null != this.error) {
								throw new IOException(this.error.toString());
							}

							int free;
							// Free space keeps one slot empty: with capacity 8, write index 6 and
							// read index 2, free = 8 - 6 + 2 - 1 = 3.
							if (-1018166095 * this.readPos <= this.writePos * 454352641) {
								free = -1436308289 * this.capacity - 454352641 * this.writePos + -1018166095 * this.readPos - 1;
							} else {
								free = -1018166095 * this.readPos - 454352641 * this.writePos - 1;
							}

							// Nothing is copied when the data does not fit, so a write is all or
							// nothing.
							if (free < len) {
								if (check != -1922659046) {
									throw new IllegalStateException();
								}

								throw new IOException("");
							}

							if (len + 454352641 * this.writePos <= -1436308289 * this.capacity) {
								if (check != -1922659046) {
									throw new IllegalStateException();
								}

								System.arraycopy(bytes, off, this.buffer, this.writePos * 454352641, len);
							} else {
								// Wrapping copy, e.g. capacity 8, write index 6, len 3: tail = 2
								// bytes go to 6..7 and 1 byte goes to index 0.
								int tail = this.capacity * -1436308289 - 454352641 * this.writePos;
								System.arraycopy(bytes, off, this.buffer, 454352641 * this.writePos, tail);
								System.arraycopy(bytes, off + tail, this.buffer, 0, len - tail);
							}

							// The new index is taken modulo the capacity: (6 + 3) % 8 = 1.
							this.writePos = (len + writePos * 454352641) % (capacity * -1436308289) * -533978879;
							// Wakes the writer thread if it is waiting for data.
							this.notifyAll();
						}

						return;
					}

					if (check != -1922659046) {
						throw new IllegalStateException();
					}
				}
			}

			throw new IOException();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "sa.ad(" + ')');
		}
	}

	/**
	 * Same checks and copy as write, without the check argument or the exception wrapping.
	 */
	void writeBytes(byte[] bytes, int off, int len) throws IOException {
		if (len >= 0 && off >= 0 && off + len <= bytes.length) {
			synchronized(this) {
				if (null != this.error) {
					throw new IOException(this.error.toString());
				}

				int free;
				if (-1018166095 * this.readPos <= this.writePos * 454352641) {
					free = -1436308289 * this.capacity - 454352641 * this.writePos + -1018166095 * this.readPos - 1;
				} else {
					free = -1018166095 * this.readPos - 454352641 * this.writePos - 1;
				}

				if (free < len) {
					throw new IOException("");
				}

				if (len + 454352641 * this.writePos <= -1436308289 * this.capacity) {
					System.arraycopy(bytes, off, this.buffer, this.writePos * 454352641, len);
				} else {
					int tail = this.capacity * -1436308289 - 454352641 * this.writePos;
					System.arraycopy(bytes, off, this.buffer, 454352641 * this.writePos, tail);
					System.arraycopy(bytes, off + tail, this.buffer, 0, len - tail);
				}

				this.writePos = (len + writePos * 454352641) % (capacity * -1436308289) * -533978879;
				this.notifyAll();
			}

			return;
		}

		throw new IOException();
	}

	/**
	 * When closed, closes the output and makes sure error is set, keeping any earlier one, so
	 * writes fail and loops stop; returns whether the sink was closed.
	 */
	boolean finishIfClosed() {
		if (this.closed) {
			try {
				this.output.close();
				if (this.error == null) {
					this.error = new IOException("");
				}
			} catch (IOException exception) {
				if (null == this.error) {
					this.error = new IOException(exception);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	boolean shutdownIfClosed() {
		if (this.closed) {
			try {
				this.output.close();
				if (this.error == null) {
					this.error = new IOException("");
				}
			} catch (IOException exception) {
				if (null == this.error) {
					this.error = new IOException(exception);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * notifyAll wakes the writer from wait() so it sees closed; an interrupt during join is
	 * swallowed, so this can return before the thread ends.
	 */
	void close0(int check) {
		try {
			synchronized(this) {
				this.closed = true;
				this.notifyAll();
			}

			try {
				this.writer.join();
			} catch (InterruptedException exception) {
				;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "sa.ag(" + ')');
		}
	}

	public void drainBuffered() {
		while(true) {
			int pending;
			synchronized(this) {
				while(true) {
					// Checks the error first, so a failure ends the loop even with bytes pending.
					if (this.error != null) {
						return;
					}

					if (this.readPos * -612824385 <= 454352641 * this.writePos) {
						pending = this.writePos * -997921734 - this.readPos * -812417009;
					} else {
						pending = this.writePos * -2096259328 + (this.capacity * -1592656273 - this.readPos * -1831826506);
					}

					if (pending > 0) {
						break;
					}

					// Flushes only once nothing is pending, so queued bytes go out in batches.
					try {
						this.output.flush();
					} catch (IOException exception) {
						this.error = exception;
						return;
					}

					if (this.closeIfStopped(-1315275037)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException exception) {
						;
					}
				}
			}

			// Writes outside the lock so callers can keep appending while the output blocks.
			try {
				if (this.readPos * -1018166095 + pending <= this.capacity * -182233149) {
					this.output.write(this.buffer, 729994453 * this.readPos, pending);
				} else {
					int tail = -807285024 * this.capacity - -1018166095 * this.readPos;
					this.output.write(this.buffer, this.readPos * -1481819185, tail);
					this.output.write(this.buffer, 0, pending - tail);
				}
			} catch (IOException exception) {
				synchronized(this) {
					this.error = exception;
				}

				return;
			}

			synchronized(this) {
				this.readPos = (pending + -1018166095 * this.readPos) % (-569042107 * this.capacity) * -819363368;
			}

			if (this.closeIfStopped(-1167623480)) {
				return;
			}
		}
	}

	/**
	 * Runs the same loop as run() on the calling thread, without the RuntimeException wrapping.
	 */
	public void drainAll() {
		while(true) {
			int pending;
			synchronized(this) {
				while(true) {
					if (this.error != null) {
						return;
					}

					if (this.readPos * -1018166095 <= 454352641 * this.writePos) {
						pending = 454352641 * this.writePos - -1018166095 * this.readPos;
					} else {
						pending = 454352641 * this.writePos + (this.capacity * -1436308289 - this.readPos * -1018166095);
					}

					if (pending > 0) {
						break;
					}

					try {
						this.output.flush();
					} catch (IOException exception) {
						this.error = exception;
						return;
					}

					if (this.closeIfStopped(-867010580)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException exception) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1018166095 + pending <= this.capacity * -1436308289) {
					this.output.write(this.buffer, -1018166095 * this.readPos, pending);
				} else {
					int tail = -1436308289 * this.capacity - -1018166095 * this.readPos;
					this.output.write(this.buffer, -1018166095 * this.readPos, tail);
					this.output.write(this.buffer, 0, pending - tail);
				}
			} catch (IOException exception) {
				synchronized(this) {
					this.error = exception;
				}

				return;
			}

			synchronized(this) {
				this.readPos = (pending + -1018166095 * this.readPos) % (-1436308289 * this.capacity) * -1824013231;
			}

			if (this.closeIfStopped(-1911566703)) {
				return;
			}
		}
	}

	boolean releaseIfClosed() {
		if (this.closed) {
			try {
				this.output.close();
				if (this.error == null) {
					this.error = new IOException("");
				}
			} catch (IOException exception) {
				if (null == this.error) {
					this.error = new IOException(exception);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	public void drainChunked() {
		while(true) {
			int pending;
			synchronized(this) {
				while(true) {
					if (this.error != null) {
						return;
					}

					if (-1657796852 * this.readPos <= 454352641 * this.writePos) {
						pending = 454352641 * this.writePos - -1018166095 * this.readPos;
					} else {
						pending = 1574287865 * this.writePos + (this.capacity * -1436308289 - this.readPos * -1018166095);
					}

					if (pending > 0) {
						break;
					}

					try {
						this.output.flush();
					} catch (IOException exception) {
						this.error = exception;
						return;
					}

					if (this.closeIfStopped(-1074707250)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException exception) {
						;
					}
				}
			}

			try {
				if (this.readPos * -1018166095 + pending <= this.capacity * -1579968696) {
					this.output.write(this.buffer, -1018166095 * this.readPos, pending);
				} else {
					int tail = -1436308289 * this.capacity - -1018166095 * this.readPos;
					this.output.write(this.buffer, -1018166095 * this.readPos, tail);
					this.output.write(this.buffer, 0, pending - tail);
				}
			} catch (IOException exception) {
				synchronized(this) {
					this.error = exception;
				}

				return;
			}

			synchronized(this) {
				this.readPos = (pending + -1018166095 * this.readPos) % (-1436308289 * this.capacity) * -1824013231;
			}

			if (this.closeIfStopped(-192138140)) {
				return;
			}
		}
	}

	/**
	 * Runs on the writer thread until an error is recorded or the sink is closed.
	 */
	public void run() {
		try {
			while(true) {
				int pending;
				synchronized(this) {
					while(true) {
						if (this.error != null) {
							return;
						}

						// When the read index is not past the write index, pending is the gap
						// between them; otherwise it wraps, e.g. capacity 8, read 6, write 1 gives
						// 1 + (8 - 6) = 3.
						if (this.readPos * -1018166095 <= 454352641 * this.writePos) {
							pending = 454352641 * this.writePos - -1018166095 * this.readPos;
						} else {
							pending = 454352641 * this.writePos + (this.capacity * -1436308289 - this.readPos * -1018166095);
						}

						if (pending > 0) {
							break;
						}

						// Flushing here pushes out everything written so far whenever the buffer
						// becomes empty.
						try {
							this.output.flush();
						} catch (IOException exception) {
							this.error = exception;
							return;
						}

						// Closure is checked here only once nothing is pending.
						if (this.closeIfStopped(-597844496)) {
							return;
						}

						// Wakes on notifyAll from a write or a close; the loop re-checks every
						// condition, so a spurious wakeup is harmless.
						try {
							this.wait();
						} catch (InterruptedException exception) {
							;
						}
					}
				}

				// Callers fill only the free region, so the pending bytes stay unchanged while
				// they are written outside the lock.
				try {
					if (this.readPos * -1018166095 + pending <= this.capacity * -1436308289) {
						this.output.write(this.buffer, -1018166095 * this.readPos, pending);
					} else {
						// A wrapped chunk goes out in two writes: read 6, pending 3, capacity 8
						// writes bytes 6..7, then 1 byte from index 0.
						int tail = -1436308289 * this.capacity - -1018166095 * this.readPos;
						this.output.write(this.buffer, -1018166095 * this.readPos, tail);
						this.output.write(this.buffer, 0, pending - tail);
					}
				} catch (IOException exception) {
					// Recorded under the lock so a waiting or later write sees it and throws.
					synchronized(this) {
						this.error = exception;
					}

					return;
				}

				// Advanced only after the output accepted the bytes, which frees their slots for
				// callers: (6 + 3) % 8 = 1.
				synchronized(this) {
					this.readPos = (pending + -1018166095 * this.readPos) % (-1436308289 * this.capacity) * -1824013231;
				}

				// Once closed, the loop stops after the current chunk, so bytes appended after
				// pending was taken are not written.
				if (this.closeIfStopped(-1561049768)) {
					return;
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "sa.run(" + ')');
		}
	}

	void stop() {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.writer.join();
		} catch (InterruptedException exception) {
			;
		}
	}

	// Closes the output once the sink is closed; the check argument must be below -43263079.
	boolean closeIfStopped(int check) {
		// When closed, closes the output and records an error if none exists, wrapping a failed
		// close as its cause, so later writes throw; returns whether the sink was closed.
		try {
			if (this.closed) {
				if (check >= -43263079) {
					throw new IllegalStateException();
				}

				try {
					this.output.close();
					if (error == null) {
						if (check >= -43263079) {
							throw new IllegalStateException();
						}

						this.error = new IOException("");
					}
				} catch (IOException exception) {
					if (null == this.error) {
						if (check >= -43263079) {
							throw new IllegalStateException();
						}

						this.error = new IOException(exception);
					}
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "sa.aq(" + ')');
		}
	}

	void stopWriter() {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.writer.join();
		} catch (InterruptedException exception) {
			;
		}
	}

	boolean endIfClosed() {
		if (this.closed) {
			try {
				this.output.close();
				if (this.error == null) {
					this.error = new IOException("");
				}
			} catch (IOException exception) {
				if (null == this.error) {
					this.error = new IOException(exception);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	void terminate() {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.writer.join();
		} catch (InterruptedException exception) {
			;
		}
	}
}
