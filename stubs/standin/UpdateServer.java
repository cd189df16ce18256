// Stand-in for the game's update server: serves the small cache CacheBuilder makes over the
// protocol the client's ResourceDownloader speaks (processPending, attachStream, sendPriorityFlag).
// Requests are 4 bytes, with no handshake: [0|1][archive u8][group u16] asks for a file
// (prefetch | urgent), [2|3][0 0 0] tells the client's state at attach, [4][key][0 0] asks that
// every byte sent from then on be XOR-ed with key. Each file goes out whole, in request order:
// archive u8, group u16, then its container (compression u8, length i32, [unpacked length i32],
// bytes), cut into 512-byte blocks, every block after the first starting with a 0xFF byte.
// From the settings it takes the region the scenario stands in (`region`, region x and y) and the
// XTEA key its loc file is sealed with (`region.key`, four ints), for CacheBuilder.
package standin;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateServer implements AutoCloseable {
	private final CacheBuilder cache;
	private final ServerSocket server;
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();

	/** Serves on the loopback address on a daemon thread; port 0 takes any free port. */
	public UpdateServer(int port) throws IOException {
		this(port, new Properties());
	}

	/** As UpdateServer(port), with the region and key the settings give (the defaults where they give none). */
	public UpdateServer(int port, Properties settings) throws IOException {
		this(InetAddress.getLoopbackAddress(), port, true, settings);
	}

	UpdateServer(InetAddress host, int port, boolean daemon, Properties settings) throws IOException {
		cache = cacheFor(settings);
		server = new ServerSocket(port, 50, host);
		Thread accept = new Thread(this::acceptLoop, "update-server");
		accept.setDaemon(daemon);
		accept.start();
	}

	/** Reads update.host and update.port from the properties file (args[0], else client.properties) and serves until killed. */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		String path = args.length > 0 ? args[0] : "client.properties";
		try (InputStream in = new FileInputStream(path)) {
			settings.load(in);
		}
		String port = settings.getProperty("update.port");
		if (port == null) {
			System.err.println(path + ": update.port is not set");
			System.exit(2);
		}
		InetAddress host = InetAddress.getByName(settings.getProperty("update.host").trim());
		UpdateServer s = new UpdateServer(host, Integer.parseInt(port.trim()), false, settings);
		System.out.println("update server on " + host.getHostAddress() + ":" + s.getPort());
	}

	/** The cache for the settings' `region` (x,y) and `region.key` (four ints); without them region 50,50, its loc file plain. */
	static CacheBuilder cacheFor(Properties settings) {
		int[] region = ints(settings, "region", 2, new int[] {CacheBuilder.DEFAULT_REGION_X, CacheBuilder.DEFAULT_REGION_Y});
		int[] key = ints(settings, "region.key", 4, CacheBuilder.NO_KEY);
		return CacheBuilder.build(region[0], region[1], key);
	}

	/** A setting of count comma-separated ints, or the default when it is not set. */
	static int[] ints(Properties settings, String name, int count, int[] otherwise) {
		String value = settings.getProperty(name);
		if (value == null || value.isBlank()) {
			return otherwise.clone();
		}
		String[] parts = value.split(",");
		if (parts.length != count) {
			throw new IllegalArgumentException(name + "=" + value + ": " + count + " comma-separated ints");
		}
		int[] ints = new int[count];
		for (int i = 0; i < count; i++) {
			ints[i] = Integer.parseInt(parts[i].trim());
		}
		return ints;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Stops accepting and drops every open connection. */
	@Override
	public void close() throws IOException {
		server.close();
		for (Socket s : open) {
			s.close();
		}
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "update-client " + client.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					System.out.println("accept failed: " + e);
				}
			}
		}
	}

	private void serve(Socket client) {
		open.add(client);
		try (Socket s = client) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream(), 8192);
			byte[] request = new byte[4];
			int xorKey = 0;
			while (true) {
				in.readFully(request);
				int opcode = request[0] & 255;
				if (opcode == 0 || opcode == 1) {
					int archive = request[1] & 255;
					int group = (request[2] & 255) << 8 | request[3] & 255;
					byte[] container = cache.get(archive, group);
					if (container == null) {
						System.out.println("no file " + archive + "/" + group);
						continue;
					}
					send(out, archive, group, container, xorKey);
					System.out.println("sent " + archive + "/" + group);
				} else if (opcode == 4) {
					xorKey = request[1] & 255;
				} else if (opcode != 2 && opcode != 3) {
					System.out.println("unknown request " + opcode + ", closing");
					return;
				}
			}
		} catch (EOFException | SocketException e) {
			// the client went away
		} catch (IOException e) {
			System.out.println("connection failed: " + e);
		} finally {
			open.remove(client);
		}
	}

	private static void send(OutputStream out, int archive, int group, byte[] container, int xorKey) throws IOException {
		byte[] file = new byte[3 + container.length];
		file[0] = (byte) archive;
		file[1] = (byte) (group >> 8);
		file[2] = (byte) group;
		System.arraycopy(container, 0, file, 3, container.length);
		byte[] block = new byte[512];
		for (int offset = 0; offset < file.length; ) {
			int at = 0;
			if (offset > 0) {
				block[at++] = (byte) 0xff;
			}
			int n = Math.min(block.length - at, file.length - offset);
			System.arraycopy(file, offset, block, at, n);
			offset += n;
			for (int i = 0; i < at + n; i++) {
				block[i] ^= xorKey;
			}
			out.write(block, 0, at + n);
		}
		out.flush();
	}
}
