/*
 * Runs the login exchange end to end, with InGame's client against GameServer, in order: rejected
 * answers, a successful login with a 150-character name, a reconnection after the server drops the
 * connection, and an authenticator prompt on reconnection. server.response sets the answer code
 * for the next login. awaitLog matches the server's account of each attempt, which carries the
 * client's game state, the mode and any code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.awaitLog;
import static unnamed.InGame.server;
import static unnamed.InGame.state;
import static unnamed.InGame.states;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/** The login step (LoginExchange) through the loop, against the game server's stand-in. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
	@BeforeAll
	void start() throws Exception {
		InGame.start();
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	/** A name of 150 characters: too long for the sealed part, it goes in the plain part. */
	static final String NAME = "a".repeat(150);

	static int loginIndex() {
		return ClientSettings.loginIndex * -59444677;
	}

	@Test
	@Order(1)
	void wrongCredentialsShowTheirPageAndAnotherCodeItsLines() throws Exception {
		// Answer 3 leads to loginIndex 3 back in state 10. The recorded 20 shows the client did
		// pass through the login state.
		server.response = 3;
		InGame.logIn(NAME, "secret");
		awaitLog("login " + NAME + " (state 20, mode 2)");
		await(() -> state() == 10 && loginIndex() == 3);
		assertTrue(states.contains(20));

		// Its button goes back to the login page; the server's answer 5 shows its three lines.
		InGame.click(ClientSettings.centerX * 769603281 + 180, 276);
		server.response = 5;
		// line2 is cleared first, so the wait below sees the answer's new text and not a leftover.
		ClientSettings.line2 = "";
		InGame.logIn(NAME, "secret");
		await(() -> Messages.response5Line2.equals(ClientSettings.line2) && state() == 10);
		assertEquals(Messages.response5Line3, ClientSettings.line3);
	}

	@Test
	@Order(2)
	void aLongNameAndAPasswordLogIn() throws Exception {
		server.response = 2;
		// The earlier attempts logged the same line, so the log is cleared for awaitLog to match
		// only this one.
		server.log.clear();
		InGame.logIn(NAME, "secret");
		awaitLog("login " + NAME + " (state 20, mode 2)");
		await(() -> state() == 30);
		assertEquals(GameServer.LOCAL, client.localPlayerIndex * 1043322835);
		// Both ciphers are in place only after a successful login.
		assertTrue(client.packetWriter.serverCipher != null && client.packetWriter.isaacCipher != null);
	}

	@Test
	@Order(3)
	void aLostConnectionReconnects() throws Exception {
		awaitLog("client MAP_COMPLETE");
		// states is cleared so that only the 30 reached after this drop counts. lastIndexOf(30) >
		// indexOf(40) below requires the return to 30 to come after the reconnect state 40.
		states.clear();
		server.perform("drop");
		await(() -> states.contains(40));
		awaitLog("login " + NAME + " (state 40, mode 2)");
		await(() -> state() == 30 && states.lastIndexOf(30) > states.indexOf(40));
	}

	@Test
	@Order(4)
	void theAuthenticatorPageTakesACode() throws Exception {
		// The server's answer 56 to the next reconnection asks for a code; one with a code succeeds.
		server.response = 56;
		server.perform("drop");
		// The reconnection's answer 56 moves the client to state 11, page 4.
		await(() -> state() == 11 && loginIndex() == 4);

		InGame.type("654321");
		InGame.key(KeyEvent.VK_ENTER);
		// A login with a code is logged as mode 3, with the code typed.
		awaitLog("login " + NAME + " (state 20, mode 3, code 654321)");
		await(() -> state() == 30);
	}
}
