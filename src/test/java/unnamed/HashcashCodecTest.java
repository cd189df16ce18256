/*
 * Builds a challenge of an int, a difficulty of 12 bits and a seed string, solves it with
 * HashcashCodec, and checks the nonce in the reply both against SHA-256 directly and through
 * HashcashSolver. Checking every smaller nonce shows the codec returns the first one that passes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.MessageDigest;
import org.junit.jupiter.api.Test;

class HashcashCodecTest {
	@Test
	void answersTheChallengeWithTheFirstNonceThatMeetsItsDifficulty() throws Exception {
		PacketBuffer challenge = new PacketBuffer(100);
		challenge.writeInt(0x1234, 0);
		challenge.writeInt(12, 0);
		challenge.writeStringValue("seed", 0);
		// The offset is reset so the codec reads the challenge from its start.
		challenge.offset = 0;

		PacketBuffer reply = new HashcashCodec().transform(challenge);
		long nonce = new PacketBuffer(reply.data).readLong(0);

		// The key is the first int in hex, then "c", then the seed; the nonce is appended in hex
		// before hashing.
		String key = "1234" + "c" + "seed";
		byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + Long.toHexString(nonce)).getBytes("UTF-8"));
		// Twelve zero bits means the whole first byte and the top four bits of the second byte are
		// zero.
		assertTrue(digest[0] == 0 && (digest[1] & 0xF0) == 0, "12 leading zero bits");
		HashcashSolver solver = new HashcashSolver(null);
		assertTrue(solver.checkDifficulty(12, key, nonce));
		for (long smaller = 0; smaller < nonce; smaller++) {
			assertFalse(solver.checkDifficulty(12, key, smaller));
		}
	}
}
