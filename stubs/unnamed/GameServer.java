// Stand-in for the game server: the world server the client logs in to (the exchange LoginExchange
// defines) and then plays on (the messages ServerPackets reads, the packets PacketType lists).
// - When it starts it makes an RSA key pair (1024 bits) and prints `rsa.modulus=<hex>`, the public
//   modulus the client seals its login with (run.sh gives it to the client's settings).
// - A login: it sends a proof-of-work challenge (`game.difficulty` leading zero bits, 8 unless
//   set), checks the answer (HashcashSolver.checkDifficulty), opens the sealed part with its
//   private key, logs `login <name> (state N, mode M)` and answers `game.response` (2, success,
//   unless set). Answer 56 (an authenticator code is wanted) goes only to a login without a code:
//   one that carries a code (auth mode 3 or 4) succeeds. On success: staff level 0, members (the
//   `members` setting), a user id, a session seed and the local player's index (1), then both
//   sides cipher their opcodes (its output with the seeds inverted, its input with the seeds).
// - Then PLAYER_LIST (the local player in the middle of the `region` setting's region, tile 32, 32
//   of it) and REBUILD (the regions around it, the `region.key` key for that region, zeros for the
//   rest); after the client's MAP_COMPLETE it plays the scenario (`game.scenario`, a file; default
//   stubs/unnamed/scenario.txt, whose head documents the syntax), one tick each 600 ms, and goes
//   on ticking when it is done. Each tick sends its lines' messages, then PLAYER_INFO and NPC_INFO,
//   even when empty. A reconnection (a login in state 40) goes on with the same player and NPC
//   lists and the scenario where it was; any other login starts afresh.
// - Every client packet is logged by its PacketType name with its fields: `client MAP_CLICK x=…`.
//   Some get an answer with the next tick (reply): public chat comes back in the local player's
//   update; a friend or an ignore added comes onto its list.
// One connection at a time: a new one closes the one before. `main` reads the settings file
// (args[0], else client.properties) and serves on game.host:game.port until killed; the
// constructor serves on the loopback address on daemon threads (port 0: any free port), for tests,
// which may add ticks (perform), change the answer (response) and read the log.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServer implements AutoCloseable {
	/** The local player's index. */
	static final int LOCAL = 1;
	/** A tick, in milliseconds. */
	static final int TICK = 600;

	final ServerSocket server;
	final RSAPrivateKey key;
	final int difficulty;
	final boolean members;
	final int regionX, regionY;
	final int[] regionKey;
	final boolean daemon;
	/** The scenario's ticks, each its lines. */
	final List<List<String>> scenario;
	/** Ticks added by perform, played once the scenario's are done. */
	final ConcurrentLinkedQueue<List<String>> queued = new ConcurrentLinkedQueue<>();
	/** Everything logged, in order. */
	public final List<String> log = new CopyOnWriteArrayList<>();
	/** The code a login gets. */
	public volatile int response;
	volatile Connection current;
	Session session;

	/** Serves on the loopback address on daemon threads; port 0 takes any free port. */
	public GameServer(int port, Properties settings) throws IOException {
		this(InetAddress.getLoopbackAddress(), port, true, settings);
	}

	GameServer(InetAddress host, int port, boolean daemon, Properties settings) throws IOException {
		this.daemon = daemon;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F4));
			key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		difficulty = Integer.parseInt(settings.getProperty("game.difficulty", "8").trim());
		response = Integer.parseInt(settings.getProperty("game.response", "2").trim());
		members = Boolean.parseBoolean(settings.getProperty("members", "false").trim());
		String[] region = settings.getProperty("region", "50,50").split(",");
		regionX = Integer.parseInt(region[0].trim());
		regionY = Integer.parseInt(region[1].trim());
		regionKey = new int[4];
		String keyText = settings.getProperty("region.key", "");
		if (!keyText.isBlank()) {
			String[] parts = keyText.split(",");
			for (int i = 0; i < 4; ++i) {
				regionKey[i] = Integer.parseInt(parts[i].trim());
			}
		}
		String path = settings.getProperty("game.scenario", "stubs/unnamed/scenario.txt").trim();
		scenario = ticks(path.isEmpty() ? List.of() : Files.readAllLines(Paths.get(path)));
		server = new ServerSocket(port, 50, host);
		thread(this::acceptLoop, "game-server").start();
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "client.properties")) {
			settings.load(in);
		}
		InetAddress host = InetAddress.getByName(settings.getProperty("game.host", "localhost").trim());
		GameServer server = new GameServer(host, Integer.parseInt(settings.getProperty("game.port").trim()), false, settings);
		System.out.println("game server on " + host.getHostAddress() + ":" + server.getPort());
		System.out.println("rsa.modulus=" + server.modulus());
		System.out.flush();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The public modulus, in hex (the client's rsa.modulus setting). */
	public String modulus() {
		return key.getModulus().toString(16);
	}

	/** Adds scenario lines (`tick` lines between ticks), played after what is already waiting. */
	public void perform(String lines) {
		queued.addAll(ticks(List.of(lines.split("\n"))));
	}

	@Override
	public void close() throws IOException {
		server.close();
		Connection connection = current;
		if (connection != null) {
			connection.close();
		}
	}

	void log(String line) {
		log.add(line);
		System.out.println(line);
		System.out.flush();
	}

	Thread thread(Runnable body, String name) {
		Thread thread = new Thread(body, name);
		thread.setDaemon(daemon);
		return thread;
	}

	/** Lines split into ticks at each `tick` line; blank lines and `#` comments left out. */
	static List<List<String>> ticks(List<String> lines) {
		List<List<String>> ticks = new ArrayList<>();
		List<String> tick = new ArrayList<>();
		for (String line : lines) {
			line = line.trim();
			if (line.equals("tick")) {
				ticks.add(tick);
				tick = new ArrayList<>();
			} else if (!line.isEmpty() && !line.startsWith("#")) {
				tick.add(line);
			}
		}
		if (!tick.isEmpty()) {
			ticks.add(tick);
		}
		return ticks;
	}

	void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Connection before = current;
				if (before != null) {
					before.close();
				}
				Connection connection = new Connection(socket);
				current = connection;
				thread(() -> serve(connection), "game-connection").start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					log("accept: " + e);
				}
			}
		}
	}

	/** What the client holds of one login and its reconnections: the players, the NPCs, the scenario's place. */
	final class Session {
		final GameActors.Players players;
		final GameActors.Npcs npcs = new GameActors.Npcs(GameServer.this::log);
		int next;
		/** The scene's base tile, from the last rebuild. */
		int baseX, baseY;
		/** The answers to the client's packets (reply), sent with the next tick. */
		final ConcurrentLinkedQueue<GameMessages.Line> replies = new ConcurrentLinkedQueue<>();

		Session(String name) {
			players = new GameActors.Players(LOCAL, name, regionX * 64 + 32, regionY * 64 + 32, GameServer.this::log);
		}
	}

	/** One connection: the socket, its ciphers, and the messages of the tick being written. */
	final class Connection {
		final Socket socket;
		final DataInputStream in;
		final OutputStream out;
		final ByteArrayOutputStream pending = new ByteArrayOutputStream();
		IsaacCipher input, output;
		volatile boolean open = true;
		volatile boolean mapComplete;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			socket.setTcpNoDelay(true);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		/** Adds a message: its opcode, ciphered, its size when the kind's size is not fixed, its payload. */
		void send(String name, byte[] payload) {
			int opcode = ServerPackets.opcodeOf(name);
			int size = ServerPackets.SIZES[opcode];
			if (size >= 0 && payload.length != size) {
				throw new IllegalArgumentException(name + " is " + size + " bytes, not " + payload.length);
			}
			pending.write(opcode + output.nextInt());
			if (size == ServerPackets.SIZE_BYTE) {
				pending.write(payload.length);
			} else if (size == ServerPackets.SIZE_SHORT) {
				pending.write(payload.length >> 8);
				pending.write(payload.length);
			}
			pending.writeBytes(payload);
		}

		void flush() throws IOException {
			out.write(pending.toByteArray());
			out.flush();
			pending.reset();
		}

		void close() {
			open = false;
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	void serve(Connection connection) {
		try {
			Session playing = login(connection);
			if (playing == null) {
				return;
			}
			thread(() -> readPackets(connection, playing), "game-input").start();
			synchronized (playing) {
				connection.send("PLAYER_LIST", playing.players.playerList());
				connection.send("REBUILD", rebuild(playing));
				connection.flush();
			}
			while (connection.open && !connection.mapComplete) {
				Thread.sleep(20L);
			}
			while (connection.open) {
				long start = System.currentTimeMillis();
				synchronized (playing) {
					// A connection that replaced this one may hold the session by now.
					if (connection.open) {
						tick(connection, playing);
					}
				}
				Thread.sleep(Math.max(0L, start + TICK - System.currentTimeMillis()));
			}
		} catch (IOException | InterruptedException | RuntimeException e) {
			if (connection.open) {
				log("connection: " + e);
			}
		} finally {
			connection.close();
		}
	}

	/** The login exchange; the session to play, or null when the login did not succeed. */
	Session login(Connection connection) throws IOException {
		SecureRandom random = new SecureRandom();
		int salt = random.nextInt();
		String seed = Long.toHexString(random.nextLong());
		PacketBuffer challenge = new PacketBuffer(100);
		challenge.writeInt(salt, 0);
		challenge.writeInt(difficulty, 0);
		challenge.writeStringValue(seed, 0);
		int length = challenge.offset * -57914867;
		connection.out.write(new byte[] {(byte) (length >> 8), (byte) length});
		connection.out.write(challenge.data, 0, length);
		connection.out.flush();

		int state = connection.in.readUnsignedByte();
		byte[] body = new byte[connection.in.readUnsignedShort()];
		connection.in.readFully(body);
		PacketBuffer login = new PacketBuffer(body);
		long nonce = login.readLong(0);
		byte[] block = new byte[login.readUnsignedShort(0)];
		login.readBytes(block, 0, block.length, 0);
		String name = login.readString(0);
		String command = Integer.toHexString(salt) + Integer.toHexString(difficulty) + seed;
		if (!new HashcashSolver(null).checkDifficulty(difficulty, command, nonce)) {
			log("login refused: the proof of work does not meet " + difficulty + " bits");
			connection.out.write(5);
			return null;
		}
		PacketBuffer sealed = new PacketBuffer(new BigInteger(block).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray());
		if (sealed.readUnsignedByte(0) != 1) {
			log("login refused: the sealed part does not open");
			connection.out.write(5);
			return null;
		}
		int[] seeds = new int[4];
		for (int i = 0; i < 4; ++i) {
			seeds[i] = sealed.readInt(0);
		}
		int mode = sealed.readUnsignedByte(0);
		int code = sealed.readInt(0);
		sealed.readUnsignedByte(0);
		boolean hasCode = mode == 3 || mode == 4;
		log("login " + name + " (state " + state + ", mode " + mode + (hasCode ? ", code " + code : "") + ")");

		int answer = response == 56 && hasCode ? LoginExchange.SUCCESS : response;
		connection.out.write(answer);
		if (answer != LoginExchange.SUCCESS) {
			connection.out.flush();
			log("answered " + answer);
			return null;
		}
		PacketBuffer reply = new PacketBuffer(20);
		reply.writeByte(0, 0);
		reply.writeBoolean(members, 0);
		reply.writeLong(name.hashCode());
		reply.writeLong(random.nextLong());
		reply.writeShort(LOCAL, 0);
		connection.out.write(reply.data);
		connection.out.flush();
		int[] inverted = new int[4];
		for (int i = 0; i < 4; ++i) {
			inverted[i] = ~seeds[i];
		}
		connection.output = new IsaacCipher(inverted);
		connection.input = new IsaacCipher(seeds.clone());
		synchronized (this) {
			if (state != 40 || session == null) {
				session = new Session(name);
			}
			return session;
		}
	}

	/** REBUILD: u8 0, u16A chunk x, u16LE chunk y, the count, then a key per region in the ±6-chunk square (x by x, y by y). */
	byte[] rebuild(Session playing) {
		int chunkX = playing.players.x[LOCAL] >> 3, chunkY = playing.players.y[LOCAL] >> 3;
		playing.baseX = (chunkX - 6) * 8;
		playing.baseY = (chunkY - 6) * 8;
		GameMessages.Payload out = new GameMessages.Payload();
		out.u8(0);
		out.buffer.writeShortAdd(chunkX, 0);
		out.buffer.writeShortLE(chunkY, 0);
		int count = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		out.buffer.writeShort(count, 0);
		for (int x = (chunkX - 6) / 8; x <= (chunkX + 6) / 8; ++x) {
			for (int y = (chunkY - 6) / 8; y <= (chunkY + 6) / 8; ++y) {
				for (int part = 0; part < 4; ++part) {
					out.buffer.writeInt(x == regionX && y == regionY ? regionKey[part] : 0, 0);
				}
			}
		}
		return out.bytes();
	}

	/** One tick: the lines' messages, then PLAYER_INFO and NPC_INFO. A `drop` line closes the connection first. */
	void tick(Connection connection, Session playing) throws IOException {
		for (GameMessages.Line reply; (reply = playing.replies.poll()) != null; ) {
			try {
				apply(connection, playing, reply);
			} catch (RuntimeException e) {
				log("reply: " + e.getMessage());
			}
		}
		List<String> lines = playing.next < scenario.size() ? scenario.get(playing.next++) : queued.poll();
		for (String line : lines == null ? List.<String>of() : lines) {
			if (line.equals("drop")) {
				log("drop the connection");
				connection.close();
				return;
			}
			try {
				apply(connection, playing, line);
			} catch (RuntimeException e) {
				log("scenario: `" + line + "`: " + e.getMessage());
			}
		}
		connection.send("PLAYER_INFO", playing.players.playerInfo());
		String[] kind = new String[1];
		byte[] npcs = playing.npcs.npcInfo(playing.players.x[LOCAL], playing.players.y[LOCAL], kind);
		connection.send(kind[0], npcs);
		connection.flush();
	}

	/** One scenario line: a player's or an NPC's action, a zone message (after its ZONE_BASE), or a plain message. */
	void apply(Connection connection, Session playing, String text) {
		apply(connection, playing, new GameMessages.Line(text));
	}

	void apply(Connection connection, Session playing, GameMessages.Line line) {
		String head = line.words.get(0);
		if (head.equals("player") || head.equals("npc")) {
			if (line.words.size() != 3) {
				throw new IllegalArgumentException("`" + head + " <index> <action>` and key=value pairs");
			}
			int index = line.words.get(1).equals("local") ? LOCAL : Integer.parseInt(line.words.get(1));
			String action = line.words.get(2);
			if ((action.equals("add") || action.equals("jump")) && !inScene(playing, line.number("x", 0), line.number("y", 0))) {
				throw new IllegalArgumentException("the tile is outside the scene");
			}
			if (head.equals("player")) {
				if (index < 1 || index > 2047 || index == LOCAL && (action.equals("add") || action.equals("remove"))) {
					throw new IllegalArgumentException("no such player to " + action + ": " + index);
				}
				playing.players.queues.add(index, new GameActors.Action(action, line));
			} else {
				if (index < 0 || index >= 65535) {
					throw new IllegalArgumentException("an NPC index is 0 to 65534");
				}
				playing.npcs.queues.add(index, new GameActors.Action(action, line));
			}
		} else if (ServerPackets.opcodeOf(head) < 0) {
			throw new IllegalArgumentException("no message " + head);
		} else if (head.equals("REBUILD") && line.args.isEmpty()) {
			connection.send("REBUILD", rebuild(playing));
		} else {
			byte[] payload = GameMessages.payload(head, line);
			if (head.startsWith("ZONE_") && !head.equals("ZONE_BASE")) {
				int x = line.number("x", 0), y = line.number("y", 0);
				if (!inScene(playing, x, y)) {
					throw new IllegalArgumentException("the tile is outside the scene");
				}
				connection.send("ZONE_BASE", new byte[] {(byte) (x - playing.baseX & ~7), (byte) (y - playing.baseY & ~7)});
			}
			connection.send(head, payload);
		}
	}

	/** Whether the absolute tile lies in the 104 by 104 tiles of the scene. */
	static boolean inScene(Session playing, int x, int y) {
		return x >= playing.baseX && y >= playing.baseY && x < playing.baseX + 104 && y < playing.baseY + 104;
	}

	/**
	 * What the world answers, with the next tick: public chat comes back in the local player's
	 * update, over the player and into the chat (colours 0 to 12: the update's chat block carries
	 * no colour pattern); a friend or an ignore added comes onto its list (a friend offline).
	 */
	void reply(Session playing, String name, byte[] payload) {
		GameMessages.Line line;
		if (name.equals("chatMessage")) {
			String[] chat = GameMessages.chat(payload);
			line = new GameMessages.Line("player local say");
			line.args.put("text", chat[3]);
			line.args.put("colour", Integer.parseInt(chat[1]) > 12 ? "0" : chat[1]);
			line.args.put("effect", chat[2]);
		} else if (name.equals("FRIEND_ADD")) {
			line = new GameMessages.Line("FRIENDS");
			line.args.put("name", GameMessages.name(payload));
		} else if (name.equals("IGNORE_ADD")) {
			line = new GameMessages.Line("IGNORES");
			line.args.put("name", GameMessages.name(payload));
		} else {
			return;
		}
		playing.replies.add(line);
	}

	/** Logs each client packet: its opcode deciphered, its length (fixed, or a u8 or u16 first), its fields. */
	void readPackets(Connection connection, Session playing) {
		try {
			while (true) {
				int opcode = connection.in.readUnsignedByte() - connection.input.nextInt() & 255;
				Object[] type = GameMessages.CLIENT_TYPES[opcode];
				if (type == null) {
					log("client sent opcode " + opcode + ", which no PacketType has");
					break;
				}
				int length = (Integer) type[1];
				if (length == -1) {
					length = connection.in.readUnsignedByte();
				} else if (length == -2) {
					length = connection.in.readUnsignedShort();
				}
				byte[] payload = new byte[length];
				connection.in.readFully(payload);
				log(GameMessages.describe((String) type[0], payload));
				try {
					reply(playing, (String) type[0], payload);
				} catch (RuntimeException e) {
					log("reply: " + e);
				}
				if (type[0].equals("MAP_COMPLETE")) {
					connection.mapComplete = true;
				}
			}
		} catch (IOException e) {
			if (connection.open) {
				log("client closed the connection");
			}
		} finally {
			connection.close();
		}
	}
}
