/*
 * Checks hashcash-style proofs with SHA-256: computeHash appends the nonce in hex to the command
 * string, hashes its UTF-8 bytes with the single MessageDigest made at construction, and the array
 * counter sums zero bits from the first byte until it reaches a byte that is not all zero.
 * checkDifficulty and its same-bodied twins hasDifficulty, meetsDifficulty and isValidNonce
 * compare that sum with the required count. Because the one digest is reset and reused on every
 * call, an instance must not hash from two threads at once.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashcashSolver implements ChallengeSolver {

    static final String algorithm = "SHA-256";
    final MessageDigest digest;

    /**
     * The ResourceKey argument is not kept; only the digest is created, and if SHA-256 were
     * unavailable it would be null and every later hash call would throw.
     */
    HashcashSolver(ResourceKey command) {
        digest = createDigestInstance();
    }

    /**
     * Example: a hash beginning 0x00, 0x1F gives 8 + 3 = 11 zero bits, so it meets a requirement
     * of 11 but not 12.
     */
    boolean checkDifficulty(int requiredZeros, String command, long nonce) {
        byte[] hash = computeHash(command, nonce);
        int leadingZeros = countLeadingZeroBitsOfArray(hash);
        return leadingZeros >= requiredZeros;
    }

    /**
     * Sums leading zero bits, not bytes, across the array, stopping after the first byte that is
     * not zero; an empty array gives 0.
     */
    static int countLeadingZeroBytes(byte[] bytes) {
        int total = 0;
        for (byte b : bytes) {
            int zeros = countLeadingZeroBits(b);
            total += zeros;
            if (zeros != 8) break;
        }
        return total;
    }

    byte[] computeHash(String command, long nonce) {
        StringBuilder input = new StringBuilder();
        // Long.toHexString gives lower-case unsigned hex without padding, so nonce 255 appends
        // "ff" and nonce 0 appends "0".
        input.append(command).append(Long.toHexString(nonce));
        // Clears any input left in the shared digest so each hash covers only this command and
        // nonce.
        digest.reset();
        try {
            digest.update(input.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    /**
     * Zero is handled first because shifting 0 never sets bit 0x80 and the loop would not end; b &
     * 0xFF turns negative bytes into 128 to 255, which stop the loop at once with 0. Example: 0x10
     * shifts to 0x20, 0x40, 0x80, giving 3.
     */
    static int countLeadingZeroBits(byte b) {
        int zeros = 0;
        if (b == 0) {
            zeros = 8;
        } else {
            int value = (b & 0xFF);
            while ((value & 0x80) == 0) {
                zeros++;
                value <<= 1;
            }
        }
        return zeros;
    }

    static int countLeadingZeroBitsOfArray(byte[] bytes) {
        int total = 0;
        for (byte b : bytes) {
            int zeros = countLeadingZeroBits(b);
            total += zeros;
            if (zeros != 8) break;
        }
        return total;
    }

    static int leadingZeroBitsMasked(byte b) {
        int zeros = 0;
        if (b == 0) {
            zeros = 8;
        } else {
            int value = (b & 0x99b9bbe5);
            while ((value & 0x80) == 0) {
                zeros++;
                value <<= 1;
            }
        }
        return zeros;
    }

    static int leadingZeroBitsOf(byte b) {
        int zeros = 0;
        if (b == 0) {
            zeros = 8;
        } else {
            int value = (b & 0xFF);
            while ((value & 0x80) == 0) {
                zeros++;
                value <<= 1;
            }
        }
        return zeros;
    }

    /**
     * Each of the create methods returns a new SHA-256 instance, or prints the error and returns
     * null.
     */
    MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    boolean hasDifficulty(int requiredZeros, String command, long nonce) {
        byte[] hash = computeHash(command, nonce);
        int zeros = countLeadingZeroBitsOfArray(hash);
        return zeros >= requiredZeros;
    }

    MessageDigest createDigestCopy() {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    boolean meetsDifficulty(int requiredZeros, String command, long nonce) {
        byte[] hash = computeHash(command, nonce);
        int zeros = countLeadingZeroBitsOfArray(hash);
        return zeros >= requiredZeros;
    }

    /**
     * Gives the same bytes as computeHash for the same arguments and also reuses the shared
     * digest.
     */
    byte[] hashWithNonce(String command, long nonce) {
        StringBuilder sb = new StringBuilder();
        sb.append(command).append(Long.toHexString(nonce));
        digest.reset();
        try {
            digest.update(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    MessageDigest createDigestHelper() {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    MessageDigest createDigestInstance() {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    boolean isValidNonce(int requiredZeros, String command, long nonce) {
        byte[] hash = computeHash(command, nonce);
        int leadingZeros = countLeadingZeroBitsOfArray(hash);
        return leadingZeros >= requiredZeros;
    }
}
