/*
 * Starts standin.UpdateServer and then the client as separate JVMs on this classpath, each given
 * the path of one shared properties file. The output of each is gathered into a list that waitFor
 * polls. The server starts on port 0, and the file is rewritten with the port it reports. The
 * tests must run in their given order: the first fills the cache folder, the second reads it, the
 * third damages it, and the fourth uses a second folder behind a relaying socket.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The client started as a user starts it, in a process and window of its own (CI gives it Xvfb),
 * against the update server's stand-in on this machine; each start shares the one disk store.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {
	/**
	 * startTheClient waits for this line before ending the client.
	 */
	static final String LOGIN_SCREEN = "event GameStateChanged index=-1 gameState=10";

	File folder;
	File settings;
	Properties values = new Properties();
	Process server;
	/**
	 * The reader thread appends to it while the tests iterate over it, hence a copy-on-write list.
	 */
	final List<String> serverLog = new CopyOnWriteArrayList<String>();

	@BeforeAll
	void startTheUpdateServer() throws Exception {
		folder = Files.createTempDirectory("start").toFile();
		settings = new File(folder, "client.properties");
		values.setProperty("update.host", "localhost");
		// Port 0 for now; it is replaced once the server reports the port it bound.
		values.setProperty("update.port", "0");
		values.setProperty("cache", new File(folder, "cache").getPath());
		values.setProperty("world", "1");
		values.setProperty("game.port", "1");
		values.setProperty("events", "true");
		save(values);
		server = start("standin.UpdateServer", serverLog);
		String first = waitFor(serverLog, "update server on");
		// The port is the text after the line's last colon: a line ending in :5000 yields 5000.
		values.setProperty("update.port", first.substring(first.lastIndexOf(':') + 1));
		save(values);
	}

	@AfterAll
	void stopTheUpdateServer() {
		server.destroyForcibly();
	}

	void save(Properties values) throws IOException {
		try (FileWriter out = new FileWriter(settings)) {
			values.store(out, null);
		}
	}

	Process start(String main, List<String> log) throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child JVM gets the test's classpath and the settings path as its only argument;
		// stderr is merged in so one reader sees everything.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main, settings.getPath()).redirectErrorStream(true).start();
		// Draining the output keeps the child from blocking on a full pipe; as a daemon thread,
		// the reader cannot keep the test JVM running.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = in.readLine()) != null; ) {
					log.add(line);
				}
			} catch (IOException e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		return process;
	}

	static String waitFor(List<String> log, String start) throws InterruptedException {
		// Polls every 50 ms for up to 60 s and returns the first line that starts with start.
		for (long end = System.currentTimeMillis() + 60000L; System.currentTimeMillis() < end; Thread.sleep(50L)) {
			for (String line : log) {
				if (line.startsWith(start)) {
					return line;
				}
			}
		}
		throw new AssertionError("no line " + start + " in " + log);
	}

	/** Starts the client, waits for the login screen and ends it; gives the groups the server sent meanwhile. */
	List<String> startTheClient() throws Exception {
		// Cleared so that the returned lines belong to this start alone.
		serverLog.clear();
		List<String> log = new CopyOnWriteArrayList<String>();
		Process game = start("unnamed.client", log);
		try {
			waitFor(log, LOGIN_SCREEN);
		} finally {
			// Killed and waited on for up to 10 s, so the next start does not run alongside it.
			game.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
		}
		return serverLog.stream().filter(line -> line.startsWith("sent")).collect(Collectors.toList());
	}

	@Test
	@Order(1)
	void loadsEveryStageFromTheServerToTheLoginScreen() throws Exception {
		List<String> sent = startTheClient();

		// The log names each group sent as archive/group.
		assertTrue(sent.contains("sent 255/255"));
		assertTrue(sent.contains("sent 10/0"), "the title image and huffman table: " + sent);
		assertTrue(sent.size() > 40, "every archive's index and the groups the stages wait for: " + sent);
	}

	@Test
	@Order(2)
	void takesItsGroupsFromTheDiskStoreAtTheNextStart() throws Exception {
		// With every group already on disk, the second start fetches only 255/255.
		assertEquals(List.of("sent 255/255"), startTheClient());
	}

	@Test
	@Order(3)
	void fetchesAGroupDamagedOnDiskAgain() throws Exception {
		// The first sector of a group of archive 13: u16 group, u16 part, u24 next, u8 archive.
		int damagedGroup = -1;
		try (RandomAccessFile data = new RandomAccessFile(new File(folder, "cache/cache.dat"), "rw")) {
			byte[] header = new byte[8];
			// Sectors are 520 bytes and sector 0 is skipped; the scan ends at the first match, or
			// with an EOFException from readFully if there is none.
			for (long sector = 1; damagedGroup < 0; ++sector) {
				data.seek(sector * 520L);
				data.readFully(header);
				// Part 0 marks a group's first sector, and byte 7 holds its archive.
				if (header[7] == 13 && header[2] == 0 && header[3] == 0) {
					// The group is big-endian: bytes 0x01 and 0x2C give 300.
					damagedGroup = (header[0] & 255) << 8 | header[1] & 255;
					// Offset 18 is 10 bytes into the sector's data, past its 8-byte header, so the
					// contents change while the header still names the group.
					data.seek(sector * 520L + 18);
					int value = data.read();
					data.seek(sector * 520L + 18);
					data.write(value ^ 0x55);
				}
			}
		}

		// Besides 255/255, only the damaged group is fetched again.
		assertEquals(List.of("sent 255/255", "sent 13/" + damagedGroup), startTheClient());
	}

	/** Copies in to out, flipping the byte at offset flip (-1 for none); ends when either side closes. */
	static void copy(Socket from, Socket to, int flip, OutputStream record) {
		Thread thread = new Thread(() -> {
			try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
				byte[] chunk = new byte[1024];
				int at = 0;
				// at is the stream offset of the chunk's first byte, so the flip lands at offset
				// flip of the whole stream: after a 100-byte first read, offset 194 is chunk[94]
				// of the next read.
				for (int count; (count = in.read(chunk)) > 0; at += count) {
					if (flip >= at && flip < at + count) {
						chunk[flip - at] ^= 0x55;
					}
					// Recorded before forwarding, flipped byte included.
					record.write(chunk, 0, count);
					out.write(chunk, 0, count);
				}
			} catch (IOException e) {
			} finally {
				// Closing both sockets also ends the copy running in the other direction.
				try {
					from.close();
					to.close();
				} catch (IOException e) {
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@Test
	@Order(4)
	void asksForTheXorKeyAfterAGroupFailsItsCrcOnTheWay() throws Exception {
		// Between the client and the stand-in: the first connection damages the second file it
		// carries (the master index is 184 bytes, the next file's body starts 8 bytes later).
		List<ByteArrayOutputStream> requests = new CopyOnWriteArrayList<ByteArrayOutputStream>();
		int serverPort = Integer.parseInt(values.getProperty("update.port"));
		// Bound to loopback on a free port; closing it at the end of the try ends the accept loop.
		try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			Thread accept = new Thread(() -> {
				try {
					while (true) {
						Socket client = proxy.accept();
						Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort);
						ByteArrayOutputStream sent = new ByteArrayOutputStream();
						// requests is empty only for the first connection, so only that one gets
						// byte 194 flipped; 184 + 8 = 192, so this is the third byte of the second
						// file's body.
						copy(server, client, requests.isEmpty() ? 194 : -1, OutputStream.nullOutputStream());
						// Added before any client bytes are copied, so requests.get(1) records the
						// second connection.
						requests.add(sent);
						copy(client, server, -1, sent);
					}
				} catch (IOException e) {
				}
			});
			accept.setDaemon(true);
			accept.start();
			Properties throughProxy = (Properties) values.clone();
			throughProxy.setProperty("update.port", String.valueOf(proxy.getLocalPort()));
			// A fresh cache folder, so the client downloads everything again instead of reading
			// the first store.
			throughProxy.setProperty("cache", new File(folder, "cache2").getPath());
			save(throughProxy);

			startTheClient();
		}

		// A second connection shows that the client reconnected after receiving the damaged file.
		assertTrue(requests.size() >= 2, "the client connects again");
		byte[] again = requests.get(1).toByteArray();
		assertEquals(4, again[4], "after the attach bytes, the key");
		assertTrue(again[5] != 0);
	}
}
