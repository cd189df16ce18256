package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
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
	static final String LOGIN_SCREEN = "event GameStateChanged index=-1 gameState=10";

	File folder;
	File settings;
	Process server;
	final List<String> serverLog = new CopyOnWriteArrayList<String>();

	@BeforeAll
	void startTheUpdateServer() throws Exception {
		folder = Files.createTempDirectory("start").toFile();
		settings = new File(folder, "client.properties");
		Properties values = new Properties();
		values.setProperty("update.host", "localhost");
		values.setProperty("update.port", "0");
		values.setProperty("cache", new File(folder, "cache").getPath());
		values.setProperty("world", "1");
		values.setProperty("events", "true");
		save(values);
		server = start("standin.UpdateServer", serverLog);
		String first = waitFor(serverLog, "update server on");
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
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main, settings.getPath()).redirectErrorStream(true).start();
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
		serverLog.clear();
		List<String> log = new CopyOnWriteArrayList<String>();
		Process game = start("unnamed.client", log);
		try {
			waitFor(log, LOGIN_SCREEN);
		} finally {
			game.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
		}
		return serverLog.stream().filter(line -> line.startsWith("sent")).collect(Collectors.toList());
	}

	@Test
	@Order(1)
	void loadsEveryStageFromTheServerToTheLoginScreen() throws Exception {
		List<String> sent = startTheClient();

		assertTrue(sent.contains("sent 255/255"));
		assertTrue(sent.contains("sent 10/0"), "the title image and huffman table: " + sent);
		assertTrue(sent.size() > 40, "every archive's index and the groups the stages wait for: " + sent);
	}

	@Test
	@Order(2)
	void takesItsGroupsFromTheDiskStoreAtTheNextStart() throws Exception {
		assertEquals(List.of("sent 255/255"), startTheClient());
	}

	@Test
	@Order(3)
	void fetchesAGroupDamagedOnDiskAgain() throws Exception {
		// The first sector of a group of archive 13: u16 group, u16 part, u24 next, u8 archive.
		int damagedGroup = -1;
		try (RandomAccessFile data = new RandomAccessFile(new File(folder, "cache/cache.dat"), "rw")) {
			byte[] header = new byte[8];
			for (long sector = 1; damagedGroup < 0; ++sector) {
				data.seek(sector * 520L);
				data.readFully(header);
				if (header[7] == 13 && header[2] == 0 && header[3] == 0) {
					damagedGroup = (header[0] & 255) << 8 | header[1] & 255;
					data.seek(sector * 520L + 18);
					int value = data.read();
					data.seek(sector * 520L + 18);
					data.write(value ^ 0x55);
				}
			}
		}

		assertEquals(List.of("sent 255/255", "sent 13/" + damagedGroup), startTheClient());
	}
}
