/*
 * Runs URL downloads on one background thread. The constructor starts a low-priority worker that
 * executes run. The request-style methods each append a new UrlRequest to pendingRequests and
 * notify, under the object's lock. The worker polls the queue under the same lock, waits when it
 * is empty, and passes each request outside the lock to the abstract handleRequest. Callers keep
 * the returned UrlRequest and read its responseBytes and state; the read methods here fill both.
 * stopWorker and shutdown end the loop by setting stopped, notifying and joining the worker.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

import net.runelite.rs.api.RSUrlRequester;

public abstract class UrlLoader implements Runnable, RSUrlRequester
{
	public static final String dateOfBirthMessage = "Updating date of birth...";
	/**
	 * Volatile because the stopping thread writes it and the worker reads it outside any lock.
	 */
	volatile boolean stopped;
	/**
	 * Every add and poll on this queue happens inside synchronized(this).
	 */
	Queue pendingRequests;
	int clientVersion;
	static final int seed = 1076101378;
	final Thread worker;
	public static final int maxAttempts = 105;
	/**
	 * Sets 5-second connect and read timeouts, disables caches, asks the server to close the
	 * connection, and sends clientVersion, through its multiplier, in the User-Agent; mode is not
	 * read.
	 */
	void setRequestHeaders(URLConnection connection, byte mode) {
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1686353651 * this.clientVersion);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ag(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			// stopped is re-checked after every wake-up, so a notify from stopWorker ends the loop
			// even while requests are still queued.
			while(!this.stopped) {
				try {
					UrlRequest request = null;
					synchronized(this) {
						request = (UrlRequest)this.pendingRequests.poll();
						if(null == request) {
							try {
								this.wait();
							} catch (InterruptedException ignored) {
							}
							continue;
						}
					}

					// Handled outside the lock so other threads can queue requests while a
					// download runs.
					this.handleRequest(request, -1132577463);
				} catch (Exception e) {
					// An exception from one request is logged and the loop goes on to the next.
					ErrorLogger.log((String)null, e, 1224497929);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.run(" + ')');
		}
	}

	abstract void handleRequest(UrlRequest request, int guard) throws IOException;

	/**
	 * Reads the whole body into request.responseBytes, or null on an IOException, then sets
	 * request.state from getResponseCode2 and closes the stream. mode must be negative. A
	 * non-negative mode returns before reading when the length is known, and throws before closing
	 * otherwise.
	 */
	void readStream(URLConnection connection, UrlRequest request, byte mode) {
		try {
			DataInputStream stream = null;

			try {
				try {
					int length = connection.getContentLength();
					stream = new DataInputStream(connection.getInputStream());
					byte[] buffer;
					if(length >= 0) {
						if(mode >= 0) {
							return;
						}

						buffer = new byte[length];
						stream.readFully(buffer);
					} else {
						// length unknown: grow the buffer chunk by chunk
						buffer = new byte[0];
						// Example: a 12000-byte body read in chunks of 5000, 5000 and 2000 grows
						// buffer to 5000, 10000 and 12000 before read returns -1. A read can
						// return fewer than 5000 bytes, so each copy uses bytesRead.
						byte[] temp = BufferPool.allocate(5000, false, 1759875106);
						int bytesRead = stream.read(temp);

						while(bytesRead > -1) {
							byte[] expanded = new byte[buffer.length + bytesRead];
							System.arraycopy(buffer, 0, expanded, 0, buffer.length);
							System.arraycopy(temp, 0, expanded, buffer.length, bytesRead);
							buffer = expanded;
							bytesRead = stream.read(temp);
						}

						BufferPool.release(temp, (byte) -15);
					}

					request.responseBytes = buffer;
				} catch (IOException e) {
					request.responseBytes = null;
				}
			} catch (Throwable t) {
				// A non-IO failure still records the status before it is rethrown.
				request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
				throw t;
			}

			// HTTP status for an HttpURLConnection, otherwise UrlRequest.errorState.
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);

			if(null != stream) {
				if(mode >= 0) {
					throw new IllegalStateException();
				}

				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ak(" + ')');
		}
	}

	/**
	 * Runs the same loop as run, but on the calling thread, and blocks until stopped is set.
	 * runWorker and drainQueue repeat it with other guard values.
	 */
	public void runQueue() {
		while(!this.stopped) {
			try {
				UrlRequest request = null;
				synchronized(this) {
					request = (UrlRequest)this.pendingRequests.poll();
					if(null == request) {
						try {
							this.wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				this.handleRequest(request, -946888410);
			} catch (Exception e) {
				ErrorLogger.log((String)null, e, 1561677832);
			}
		}

	}

	/**
	 * Forwards to WorldMapArea.queueMenuAction with the trailing slots fixed to -1, false and -1;
	 * index is not passed on.
	 */
	public static final void launchClient(String scriptName, String tag, int proxyLevel, int worldId, int mouseX, int mouseY, int index) {
		try {
			WorldMapArea.queueMenuAction(scriptName, tag, proxyLevel, worldId, mouseX, mouseY, -1, false, -1, 705655352);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.mm(" + ')');
		}
	}

	/**
	 * Returns while still holding the lock, after the request is queued and the worker woken; mode
	 * is not read.
	 */
	public UrlRequest request(URL url, int mode) {
		try {
			UrlRequest request = new UrlRequest(url);
			synchronized(this) {
				this.pendingRequests.add(request);
				this.notify();
				return request;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ap(" + ')');
		}
	}

	/**
	 * pendingRequests is created before the thread starts because run polls it at once;
	 * clientVersion is stored, through a multiplier, after the start.
	 */
	UrlLoader(int clientVersion) {
		this.pendingRequests = new LinkedList();
		this.worker = new Thread(this);
		this.worker.setPriority(1);
		this.worker.start();
		this.clientVersion = clientVersion * -1886825925;
	}

	public void runWorker() {
		while(!this.stopped) {
			try {
				UrlRequest request = null;
				synchronized(this) {
					request = (UrlRequest)this.pendingRequests.poll();
					if(null == request) {
						try {
							this.wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				this.handleRequest(request, 663035528);
			} catch (Exception e) {
				ErrorLogger.log((String)null, e, 1852122213);
			}
		}

	}

	/**
	 * Starts from UrlRequest.errorState and replaces it with the HTTP status only for an
	 * HttpURLConnection whose getResponseCode does not throw IOException. A null connection keeps
	 * the default. mode must be 8, which every caller in this class passes.
	 */
	int getResponseCode2(URLConnection connection, byte mode) {
		try {
			int responseCode = UrlRequest.errorState * -2111422939;
			if(null != connection) {
				if(mode != 8) {
					throw new IllegalStateException();
				}

				try {
					if(connection instanceof HttpURLConnection) {
						if(mode != 8) {
							throw new IllegalStateException();
						}

						responseCode = ((HttpURLConnection)connection).getResponseCode();
					}
				} catch (IOException ignored) {
				}
			}

			return responseCode;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ad(" + ')');
		}
	}

	/**
	 * stopped is set before the notify so the woken worker sees it on its next check. join then
	 * blocks until the worker leaves run; an interrupt during the join returns early. mode is not
	 * read.
	 */
	public void stopWorker(int mode) {
		try {
			this.stopped = true;

			try {
				synchronized(this) {
					this.notify();
				}

				this.worker.join();
			} catch (InterruptedException ignored) {
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.an(" + ')');
		}
	}

	abstract void handleCache(UrlRequest request) throws IOException;

	abstract void handleRetry(UrlRequest request) throws IOException;

	abstract void handleBatch(UrlRequest request) throws IOException;

	void setDefaultHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1686353651 * this.clientVersion);
	}

	/**
	 * Matches setDefaultHeaders except for the multiplier applied to clientVersion in the
	 * User-Agent.
	 */
	void setLegacyHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -217075152 * this.clientVersion);
	}

	void setStandardHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1686353651 * this.clientVersion);
	}

	/**
	 * Takes no mode, unlike readStream. request.state is set whether the read succeeded or failed,
	 * and the stream is closed afterwards if it was opened.
	 */
	void readResponse(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;
		boolean readFailed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] buffer;
				if(length >= 0) {
					buffer = new byte[length];
					stream.readFully(buffer);
				} else {
					// length unknown: grow the buffer chunk by chunk
					buffer = new byte[0];
					byte[] temp = BufferPool.allocate(5000, false, 778341647);
					int bytesRead = stream.read(temp);

					while(bytesRead > -1) {
						byte[] expanded = new byte[buffer.length + bytesRead];
						System.arraycopy(buffer, 0, expanded, 0, buffer.length);
						System.arraycopy(temp, 0, expanded, buffer.length, bytesRead);
						buffer = expanded;
						bytesRead = stream.read(temp);
					}

					BufferPool.release(temp, (byte) -48);
				}

				request.responseBytes = buffer;
			} catch (IOException e) {
				request.responseBytes = null;
				readFailed = true;
			}
		} catch (Throwable t) {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
			throw t;
		}

		if(readFailed) {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
		} else {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
		}

		if(null != stream) {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * Same body as readResponse except for the byte values passed to BufferPool.
	 */
	void readPartialResponse(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;
		boolean readFailed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] buffer;
				if(length >= 0) {
					buffer = new byte[length];
					stream.readFully(buffer);
				} else {
					// length unknown: grow the buffer chunk by chunk
					buffer = new byte[0];
					byte[] temp = BufferPool.allocate(5000, false, -1767200493);
					int bytesRead = stream.read(temp);

					while(bytesRead > -1) {
						byte[] expanded = new byte[buffer.length + bytesRead];
						System.arraycopy(buffer, 0, expanded, 0, buffer.length);
						System.arraycopy(temp, 0, expanded, buffer.length, bytesRead);
						buffer = expanded;
						bytesRead = stream.read(temp);
					}

					BufferPool.release(temp, (byte) 103);
				}

				request.responseBytes = buffer;
			} catch (IOException e) {
				request.responseBytes = null;
				readFailed = true;
			}
		} catch (Throwable t) {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
			throw t;
		}

		if(readFailed) {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
		} else {
			request.state = 451904781 * this.getResponseCode2(connection, (byte) 8);
		}

		if(null != stream) {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * Queues and wakes the worker like request, but returns after leaving the lock; queueRequest,
	 * scheduleRequest and addRequest repeat this body.
	 */
	public UrlRequest submitRequest(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.pendingRequests.add(request);
			this.notify();
		}

		return request;
	}

	public UrlRequest queueRequest(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.pendingRequests.add(request);
			this.notify();
		}

		return request;
	}

	public UrlRequest scheduleRequest(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.pendingRequests.add(request);
			this.notify();
		}

		return request;
	}

	public UrlRequest addRequest(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.pendingRequests.add(request);
			this.notify();
		}

		return request;
	}

	/**
	 * Same stop sequence as stopWorker, without the exception wrapping.
	 */
	public void shutdown() {
		this.stopped = true;

		try {
			synchronized(this) {
				this.notify();
			}

			this.worker.join();
		} catch (InterruptedException ignored) {
		}

	}

	public void drainQueue() {
		while(!this.stopped) {
			try {
				UrlRequest request = null;
				synchronized(this) {
					request = (UrlRequest)this.pendingRequests.poll();
					if(null == request) {
						try {
							this.wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				this.handleRequest(request, -858379654);
			} catch (Exception e) {
				ErrorLogger.log((String)null, e, 382355979);
			}
		}

	}
}
