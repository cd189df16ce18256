/*
 * Decodes player variable definitions, which carry no fields here, and offers two character tests:
 * isWordChar accepts letters and digits of any script, while isLetter accepts only ASCII letters.
 */
package unnamed;

/**
 * The definition of a player variable. It also holds the test for the letters and digits of names.
 */
public class CameraSettings extends DualLinkedNode {
	/** The config archive that FrameTimer.loadGroupEntry reads definitions from (group 16). */
	static Archive archive;

	/** Decoded definitions by id. */
	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/** How many definitions group 16 holds: the number of varps. */
	static int varpCount;

	/** The archive of graphics defaults (index 17), opened with the other archives. */
	static CacheArchive settings;

	/** The base step of the camera's move towards its target, added to the speed-scaled part. */
	static int baseSpeed;

	/** Letters and digits, of any script. */
	static boolean isWordChar(char c, int guard) {
		return Character.isLetterOrDigit(c);
	}

	/** A to Z in either case. */
	static boolean isLetter(char c, int guard) {
		// No digits and no non-ASCII letters, unlike isWordChar.
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/**
	 * Reads opcodes until a 0 byte. The tree reads no field of a player variable's definition, so
	 * the opcodes carry no payload here.
	 */
	void decode(PacketBuffer buffer, int guard) {
		// Every nonzero byte counts as an opcode with no payload, so the buffer ends just past the
		// first 0.
		while (buffer.readUnsignedByte(-1382602924) != 0) {
		}
	}
}
