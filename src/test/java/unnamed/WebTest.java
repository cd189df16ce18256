/*
 * Runs standin.WebServer behind an HTTP proxy setting and a CONNECT tunnel built here, then checks
 * the client's appeal ids and a web component's loaded message and image. startWeb is also called
 * from SocialTest. The trust store and proxy properties it sets are JVM-wide and stay set after it
 * returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.WebServer;

/**
 * The client's web requests against the web's stand-in, started here on free ports. The client's
 * URLs hold no port, so the JVM's proxy settings take them there: http straight to the stand-in,
 * https through a CONNECT tunnel made here. The stand-in's certificate is made with keytool and
 * trusted through javax.net.ssl.trustStore. (LoginScreenTest opens the world list this way.)
 */
class WebTest {
	/**
	 * The test reads web.message back from here after start has set it.
	 */
	static final Properties settings = new Properties();
	static WebServer web;

	@BeforeAll
	static void start() throws Exception {
		settings.setProperty("web.message", "A message from the web");
		web = startWeb(settings, Files.createTempDirectory("web"));
		// as client.setUp makes it
		LocaleData.locale = new HttpFetcher(false, 0);
	}

	@AfterAll
	static void stop() {
		web.close();
	}

	/**
	 * Makes the stand-in's key and trust stores in folder, trusts them, starts the stand-in with
	 * settings and points the JVM's proxy settings at it.
	 */
	static WebServer startWeb(Properties settings, Path folder) throws Exception {
		// Three files in folder: the key store, the trust store and the certificate exported from
		// one to the other.
		String keys = folder.resolve("web.p12").toString(), trust = folder.resolve("trust.p12").toString(), cert = folder.resolve("web.cer").toString();
		// Makes an RSA key pair with a self-signed certificate whose wildcard SAN lets one
		// certificate match every host directly under that domain.
		keytool("-genkeypair", "-keystore", keys, "-storepass", "standin", "-alias", "web", "-keyalg", "RSA", "-dname", "CN=gamehost.example", "-ext", "SAN=dns:*.gamehost.example");
		keytool("-exportcert", "-keystore", keys, "-storepass", "standin", "-alias", "web", "-file", cert);
		keytool("-importcert", "-noprompt", "-keystore", trust, "-storepass", "standin", "-alias", "web", "-file", cert);
		// Set before any TLS connection in this JVM, since the default SSL context reads these
		// properties once, when it is first created.
		System.setProperty("javax.net.ssl.trustStore", trust);
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		settings.setProperty("web.keystore", keys);
		settings.setProperty("web.password", "standin");
		WebServer server = new WebServer(settings, 0, 0);
		String loopback = InetAddress.getLoopbackAddress().getHostAddress();
		// Plain http requests go straight to the server's http port, and https ones to the tunnel
		// in front of getPort.
		System.setProperty("http.proxyHost", loopback);
		System.setProperty("http.proxyPort", Integer.toString(server.getHttpPort()));
		System.setProperty("https.proxyHost", loopback);
		System.setProperty("https.proxyPort", Integer.toString(tunnel(server.getPort()).getLocalPort()));
		return server;
	}

	@Test
	void eachAppealRequestGetsTheNextId() {
		long first = OfferOwnWorldComparator.requestAppealId(-1668891893);
		assertTrue(first > 0);
		assertEquals(first + 1, OfferOwnWorldComparator.requestAppealId(-1668891893));
	}

	@Test
	void aWebComponentLoadsTheMessageAndItsImage() throws InterruptedException {
		Widget2 widget = new Widget2();
		widget.type = 11 * -39614441;
		widget.setTextWithLocale("https://services.gamehost.example/message.json", "", LocaleData.locale, -1L);
		// Each onCycle moves the load forward; the loop stops once the state reaches 2 or after 10
		// s, and the assertion below tells which.
		for (long end = System.currentTimeMillis() + 10000; widget.getItem(0).getState((byte) 0) < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			widget.onCycle(0);
		}
		ConfigLoader content = widget.getItem(0);
		assertEquals(ConfigLoader.STATE_DONE, content.getState((byte) 0), "the message and its image are in");
		assertEquals(settings.getProperty("web.message"), ((ConfigEntry) content.getGroups(0).get(0)).label);
		// The first primary entry's target is decoded into a sprite through LazyDefinitionLoader.
		Sprite image = new LazyDefinitionLoader(((WidgetEvents) content.getPrimaryEntries((byte) 0).get(0)).target).getDefinitionChecked(0);
		assertEquals(WebServer.IMAGE_WIDTH, image.width);
		assertEquals(WebServer.IMAGE_HEIGHT, image.height);
		// Index width - 1 is the last pixel of the top row.
		assertEquals(0xff0000, image.pixels[image.width - 1] & 0xffffff, "red rises to the right");
	}

	static void keytool(String... args) throws IOException, InterruptedException {
		String[] command = new String[args.length + 1];
		command[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot stall keytool; on
		// failure it becomes the assertion's message.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor(), output);
	}

	/** An HTTP proxy that answers each CONNECT by joining the connection to the stand-in's port. */
	static ServerSocket tunnel(int port) throws IOException {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			// Loops until the socket is closed; a failed connection ends only itself.
			while (!server.isClosed()) {
				try {
					Socket from = server.accept();
					InputStream in = from.getInputStream();
					// Reads up to the blank line that ends the CONNECT headers; the request's
					// target is never parsed, so every tunnel goes to port.
					for (int matched = 0; matched < 4; ) {
						int b = in.read();
						if (b < 0) {
							throw new IOException("no CONNECT request");
						}
						// On a mismatch it restarts at 1 if the byte is '\r', else at 0: after
						// "\r\n\r", another '\r' sets matched to 1, and "\n\r\n" then completes
						// the match.
						matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
					}
					Socket to = new Socket(InetAddress.getLoopbackAddress(), port);
					// The 200 reply goes out before any relayed bytes, so the client reads it
					// first.
					from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					// One thread in each direction.
					pump(from, to);
					pump(to, from);
				} catch (IOException e) {
					// closed, or a connection that went away
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	static void pump(Socket from, Socket to) {
		Thread copy = new Thread(() -> {
			// from is closed once its input ends, and shutdownOutput passes that end on to the
			// other side while the opposite direction keeps running.
			try (Socket done = from) {
				from.getInputStream().transferTo(to.getOutputStream());
				to.shutdownOutput();
			} catch (IOException e) {
				// the other end closed
			}
		});
		copy.setDaemon(true);
		copy.start();
	}
}
