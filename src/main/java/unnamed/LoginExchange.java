/*
 * step moves a state machine over stage, one move a call: connect (0 to 1), wait for the socket (1
 * to 2), read the challenge and start the proof of work (2 to 3), send the login once the nonce is
 * found (3 to 4), read the answer code (4 to 5), then read the success values and return to 0. All
 * state is static, so one login runs at a time, and close or loggedIn resets stage for the next.
 * sendLogin fills seeds before loggedIn uses them inverted for the incoming cipher.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The login step: the exchange with the game server in game states 20 (a login from the title
 * screen), 40 (a reconnection), 45 and 50 (with the date of birth), one step a cycle. The tree
 * shows the pieces but not the exchange; this project defines it:
 * <ol>
 * <li>The client connects to the chosen world's host on the game port. The server sends a u16
 * length and a proof-of-work challenge (the layout HashcashCodec reads).</li>
 * <li>The client answers with: u8 the game state the login is for, u16 the length of the rest,
 * i64 the proof-of-work nonce, u16 the length of the sealed part and the part sealed with RSA
 * (u8 1, four i32 ISAAC seeds, u8 the auth mode (client.curveMode's code), i32 the authenticator
 * code or 0, u8 trust this computer, then the password or the launcher's token as a string),
 * then the name as a string (up to 320 characters: too long for the sealed part, which must stay
 * below the 1024-bit modulus), u8 low memory, u16 width, u16 height, u8 client type, the 24
 * bytes of random.dat (zeros when there is none), the 14 archive CRCs
 * (VertexNormal.writeConfigPacket) and, in state 50, i32 the date of birth.</li>
 * <li>The server answers one u8 code. On 2, success, it adds u8 staff level, u8 members, i64 user
 * id, i64 session seed and u16 the local player's index; from then on both sides cipher their
 * opcodes, the client's outgoing ones with the seeds and its incoming ones with the seeds
 * inverted. Any other code goes to TaskWorker.handleDialogAction, as the connection codes do:
 * -3 the connection failed, -2 it broke, -1 no answer came in time.</li>
 * </ol>
 */
public class LoginExchange {
	/** The code of a login that succeeded. */
	static final int SUCCESS = 2;
	/** Cycles to wait for the server's answer before giving up (30 s). */
	static final int TIMEOUT_CYCLES = 1500;

	/** The game server's port, from the settings. */
	static int port;
	/** The public key the sealed part is sealed with: the settings', else RsaUtils.modulus. */
	static BigInteger modulus = RsaUtils.modulus;

	/**
	 * The step that step runs next; 0 means no exchange is under way.
	 */
	static int stage;
	static GameTask connection;
	/**
	 * Held here until loggedIn hands it to packetWriter; close shuts it on failure.
	 */
	static BufferedNetSocket socket;
	/**
	 * Searches for the nonce on its executor; stage 3 polls it.
	 */
	static AsyncLoader proofOfWork;
	static int[] seeds;
	/**
	 * Cycles waited; reset at stage 0 and after the login is sent, so each timed wait starts at
	 * zero.
	 */
	static int waited;

	/** One step of the login; called each cycle in the login states. */
	static void step() {
		try {
			if (stage == 0) {
				// Only a login from the title screen touches the saved name and the track; a
				// reconnection skips this.
				if (client.gameState * 383910097 == 20) {
					// As a login from the title screen starts, the preferences keep the name if the
					// remember box is ticked, and forget it if not.
					Bounds.volumeControl.setSavedUsername(client.rememberUsername ? ClientSettings.username : null, (byte) 0);
					Category.playTrack(0);
				}
				connection = ScriptRunner.taskWorker.openSocket(client.worldHost, port);
				waited = 0;
				stage = 1;
			} else if (stage == 1) {
				// Failure gives -3; a pending socket just waits, and this stage counts no timeout.
				if (connection.state == GameTask.STATE_FAILED) {
					fail(-3);
				} else if (connection.state == GameTask.STATE_READY) {
					socket = new BufferedNetSocket((Socket) connection.result, 5000);
					stage = 2;
				}
			} else if (stage == 2) {
				// Bytes 00 20, for example, announce a 32-byte challenge.
				if (socket.available() >= 2) {
					byte[] length = new byte[2];
					socket.readBytesFlagged(length, 0, 2, (byte) 0);
					PacketBuffer challenge = new PacketBuffer(new PacketBuffer(length).readUnsignedShort(0));
					socket.readBytesFlagged(challenge.data, 0, challenge.data.length, (byte) 0);
					proofOfWork = new AsyncLoader(challenge, new HashcashCodec());
					stage = 3;
				} else {
					timeout();
				}
			} else if (stage == 3) {
				if (proofOfWork.isLoadFinished(0)) {
					PacketBuffer answer = proofOfWork.awaitResult((byte) 0);
					// The executor is stopped once its one result is taken, so close has nothing
					// left to stop.
					proofOfWork.stopExecutor(0);
					proofOfWork = null;
					// The codec leaves its buffer's cursor after the nonce it wrote at 0.
					answer.offset = 0;
					sendLogin(answer.readLong(0));
					waited = 0;
					stage = 4;
				}
			} else if (stage == 4) {
				if (socket.available() >= 1) {
					int code = socket.readByte();
					if (code == SUCCESS) {
						stage = 5;
					} else {
						// The socket is closed before the code is handled, so the handler sees no
						// open connection.
						close();
						TaskWorker.handleDialogAction(code, 1403501364);
					}
				} else {
					timeout();
				}
			} else if (stage == 5) {
				// 20 bytes: 1 staff level, 1 members, 8 user id, 8 session seed, 2 player index.
				if (socket.available() >= 20) {
					byte[] reply = new byte[20];
					socket.readBytesFlagged(reply, 0, reply.length, (byte) 0);
					loggedIn(new PacketBuffer(reply));
				} else {
					timeout();
				}
			}
		} catch (IOException e) {
			// An I/O error in any stage ends as -2, the broken-connection code.
			fail(-2);
		}
	}

	/** Seals the credentials and sends the login, seeding the outgoing cipher. */
	static void sendLogin(long nonce) throws IOException {
		SecureRandom random = new SecureRandom();
		// Four new random seeds for each login; both ciphers are built from them.
		seeds = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
		int mode = client.curveMode == null ? 0 : client.curveMode.code * 1225591323;
		PacketBuffer sealed = new PacketBuffer(500);
		sealed.writeByte(1, 0);
		for (int seed : seeds) {
			sealed.writeInt(seed, 0);
		}
		sealed.writeByte(mode, 0);
		// Modes 3 and 4 carry Platform.numericValue as the authenticator code; other modes send 0.
		sealed.writeInt(mode == 3 || mode == 4 ? Platform.numericValue * 957914991 : 0, 0);
		sealed.writeBoolean(ClientSettings.trustDevice, 0);
		String token = ClientHolder.instance.launcherAccessToken;
		sealed.writeStringValue(token != null ? token : ClientSettings.password, 0);
		// Only the bytes written go into the number, so the sealed length follows the fields.
		byte[] plain = new byte[sealed.offset * -57914867];
		System.arraycopy(sealed.data, 0, plain, 0, plain.length);
		// BigInteger reads the bytes as a signed big-endian number; the leading 1 byte keeps it
		// positive and keeps the bytes after it from being dropped as leading zeros. toByteArray
		// can be a byte longer or shorter than the modulus, so its length is sent first.
		byte[] block = new BigInteger(plain).modPow(RsaUtils.publicExponent, modulus).toByteArray();

		OutgoingPacket login = new OutgoingPacket();
		login.buffer = new ByteBuffer2(1000);
		ByteBuffer2 out = login.buffer;
		int state = client.gameState * 383910097;
		out.writeByte(state, 0);
		// Placeholder for the length of the rest, patched once the end is known.
		out.writeShort(0, 0);
		int start = out.offset * -57914867;
		out.writeLong(nonce);
		out.writeShort(block.length, 0);
		out.writeBytes(block, 0, block.length, 0);
		out.writeStringValue(ClientSettings.username, 0);
		out.writeBoolean(client.lowMemory, 0);
		// Fixed width and height, not read from the window.
		out.writeShort(765, 0);
		out.writeShort(503, 0);
		out.writeByte(client.clientType * 1934712737, 0);
		// Exactly 24 bytes are written; a null randomDat sends zeros.
		out.writeBytes(client.randomDat != null ? client.randomDat : new byte[24], 0, 24, 0);
		VertexNormal.writeConfigPacket(login, 0);
		if (state == 50) {
			out.writeInt(GridFillTask.dobValue * -592304533, 0);
		}
		int end = out.offset * -57914867;
		// Patches the placeholder big-endian: 300 bytes after start give 0x01 then 0x2C.
		out.data[start - 2] = (byte) (end - start >> 8);
		out.data[start - 1] = (byte) (end - start);
		socket.writeBytesFlagged(out.data, 0, end, 0);
		// The outgoing cipher starts only after the login bytes are written, so the login itself
		// is not ISAAC-ciphered.
		client.packetWriter.isaacCipher = new IsaacCipher(seeds);
	}

	/** The login succeeded: the client takes the server's values and its connection, and is in the game. */
	static void loggedIn(PacketBuffer reply) {
		client.staffLevel = reply.readUnsignedByte(0) * -1753337589;
		// Only a 1 counts as members.
		client.isMembers = reply.readUnsignedByte(0) == 1;
		client.userId = reply.readLong(0) * -2572332247549834537L;
		client.seed = reply.readLong(0) * 8541870903271267337L;
		client.localPlayerIndex = reply.readUnsignedShort(0) * 958634075;
		int[] inverted = new int[4];
		for (int i = 0; i < 4; ++i) {
			// The incoming cipher uses each seed's bitwise complement; seed 0, for example,
			// becomes -1.
			inverted[i] = ~seeds[i];
		}
		client.packetWriter.serverCipher = new IsaacCipher(inverted);
		// Nulling the field after the handover keeps close from shutting the socket that
		// packetWriter now owns.
		client.packetWriter.setSocket(socket);
		socket = null;
		stage = 0;
		// State 30 is entered only after both ciphers and the socket are in place.
		ClanMember.updateGameState(30, (byte) 100);
	}

	static void timeout() {
		// Counts one per call; the 1501st waiting call fails with -1.
		if (++waited > TIMEOUT_CYCLES) {
			fail(-1);
		}
	}

	/** The exchange ended without a login: the code goes where the server's codes go. */
	static void fail(int code) {
		close();
		TaskWorker.handleDialogAction(code, 1403501364);
	}

	static void close() {
		// Each resource is released only if it is held, so close works from any stage.
		if (socket != null) {
			socket.closeStream((short) 0);
			socket = null;
		}
		if (proofOfWork != null) {
			proofOfWork.stopExecutor(0);
			proofOfWork = null;
		}
		// Stage 0 makes the next step start a new connection.
		stage = 0;
	}
}
