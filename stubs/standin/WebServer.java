// Stand-in for the game's web services: the world list, the account-appeal id, and a message
// document with its image for the web components of interfaces. It
// serves over HTTPS (a certificate from the keystore in the settings) and over plain HTTP (the
// appeal request is sent over http). Paths are read after the /l=…/a=…[/p=…] prefix the client's
// URLs carry:
//   GET  /m=worldlist/worlds.ws    u16 count; per world u16 id, i32 flags, CP1252 host\0, label\0,
//                                  u8 location, i16 population (the worlds setting, host game.host)
//   POST /m=accountappeal/login.ws body data1=req; answer an i64 id, counted up from 1
//   GET  /message.json             {"version":1,"message":{"images":[{"src":…}],"labels":[…]}}
//   GET  /message.png              the message's image, made here
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the client's web requests from one handler that both an HTTPS server and a plain HTTP
 * server share. Each request has its path stripped of any l=, a= and p= segments and is dispatched
 * on path and method. Anything unknown gets 404, and a RuntimeException while building an answer
 * gets 500 with an empty body. The worlds, game.host and web.message settings are read again on
 * every request. Appeal ids come from one counter that both servers share. The constructor starts
 * each server from a new thread that carries the given daemon flag and waits for it. close() stops
 * both servers.
 */
public final class WebServer implements AutoCloseable {
	public static final int IMAGE_WIDTH = 64;
	public static final int IMAGE_HEIGHT = 32;
	private static final Charset CP1252 = Charset.forName("windows-1252");

	private final Properties settings;
	private final AtomicLong appealIds = new AtomicLong();
	private final HttpsServer https;
	private final HttpServer http;

	/** Serves on the loopback address on daemon threads; port 0 takes any free port. */
	public WebServer(Properties settings, int port, int httpPort) throws IOException, GeneralSecurityException {
		this(settings, InetAddress.getLoopbackAddress(), port, httpPort, true);
	}

	WebServer(Properties settings, InetAddress host, int port, int httpPort, boolean daemon) throws IOException, GeneralSecurityException {
		this.settings = settings;
		https = HttpsServer.create(new InetSocketAddress(host, port), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(settings)));
		http = HttpServer.create(new InetSocketAddress(host, httpPort), 50);
		for (HttpServer s : new HttpServer[] {https, http}) {
			s.createContext("/", this::serve);
			// The server's threads are made by the thread that starts it, and take its daemon flag.
			Thread start = new Thread(s::start, "web-server");
			start.setDaemon(daemon);
			start.start();
			try {
				start.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Reads the web.* settings from the properties file (args[0], else client.properties) and serves until killed. */
	public static void main(String[] args) throws IOException, GeneralSecurityException {
		Properties settings = new Properties();
		String path = args.length > 0 ? args[0] : "client.properties";
		try (InputStream in = new FileInputStream(path)) {
			settings.load(in);
		}
		InetAddress host = InetAddress.getByName(setting(settings, "web.host"));
		WebServer s = new WebServer(settings, host, Integer.parseInt(setting(settings, "web.port")),
				Integer.parseInt(setting(settings, "web.http.port")), false);
		System.out.println("web server on " + host.getHostAddress() + ": https " + s.getPort() + ", http " + s.getHttpPort());
	}

	public int getPort() {
		return https.getAddress().getPort();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	@Override
	public void close() {
		https.stop(0);
		http.stop(0);
	}

	private static String setting(Properties settings, String key) {
		String value = settings.getProperty(key);
		if (value == null) {
			throw new IllegalArgumentException(key + " is not set");
		}
		return value.trim();
	}

	private static SSLContext tls(Properties settings) throws IOException, GeneralSecurityException {
		char[] password = setting(settings, "web.password").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(setting(settings, "web.keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		return context;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath().replaceFirst("^(/[lap]=[^/]*)*", "");
		byte[] body = exchange.getRequestBody().readAllBytes();
		int status = 200;
		byte[] answer = new byte[0];
		String type = "application/octet-stream";
		try {
			if (path.equals("/m=worldlist/worlds.ws") && method.equals("GET")) {
				answer = worldList();
			} else if (path.equals("/m=accountappeal/login.ws") && method.equals("POST")
					&& new String(body, StandardCharsets.UTF_8).equals("data1=req")) {
				answer = new byte[8];
				long id = appealIds.incrementAndGet();
				for (int i = 0; i < 8; i++) {
					answer[i] = (byte) (id >>> 56 - 8 * i);
				}
			} else if (path.equals("/message.json") && method.equals("GET")) {
				answer = message(exchange).getBytes(StandardCharsets.UTF_8);
				type = "application/json";
			} else if (path.equals("/message.png") && method.equals("GET")) {
				answer = image();
				type = "image/png";
			} else {
				status = 404;
			}
		} catch (RuntimeException e) {
			// a settings value or a request body that does not parse
			System.out.println(e);
			status = 500;
			answer = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
		System.out.println(method + " " + exchange.getRequestURI().getPath() + " " + status);
	}

	/** The worlds setting: number:flags:label:location:population, comma-separated; every host is game.host. */
	private byte[] worldList() throws IOException {
		String[] worlds = setting(settings, "worlds").split(",");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(worlds.length);
		for (String world : worlds) {
			String[] field = world.trim().split(":");
			out.writeShort(Integer.parseInt(field[0]));
			out.writeInt(Integer.parseInt(field[1]));
			out.write(setting(settings, "game.host").getBytes(CP1252));
			out.write(0);
			out.write(field[2].getBytes(CP1252));
			out.write(0);
			out.writeByte(Integer.parseInt(field[3]));
			out.writeShort(Integer.parseInt(field[4]));
		}
		return bytes.toByteArray();
	}

	/** A version 1 document: one image, fetched from this server, and one label with the web.message setting. */
	private String message(HttpExchange exchange) {
		String scheme = exchange instanceof HttpsExchange ? "https://" : "http://";
		JSONObject image = new JSONObject()
				.put("src", scheme + exchange.getRequestHeaders().getFirst("Host") + "/message.png")
				.put("placement", new JSONArray(new double[] {0, 0, 1, 1}));
		JSONObject label = new JSONObject()
				.put("text", setting(settings, "web.message"))
				.put("align_x", "centre")
				.put("align_y", "centre")
				.put("font", 0)
				.put("placement", new JSONArray(new double[] {0, 0, 1, 1}));
		JSONObject message = new JSONObject()
				.put("images", new JSONArray().put(image))
				.put("labels", new JSONArray().put(label));
		return new JSONObject().put("version", 1).put("message", message).toString();
	}

	/** A PNG of IMAGE_WIDTH × IMAGE_HEIGHT: red rising left to right, blue top to bottom. */
	private static byte[] image() throws IOException {
		BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < IMAGE_HEIGHT; y++) {
			for (int x = 0; x < IMAGE_WIDTH; x++) {
				image.setRGB(x, y, (x * 255 / (IMAGE_WIDTH - 1)) << 16 | (y * 255 / (IMAGE_HEIGHT - 1)));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
