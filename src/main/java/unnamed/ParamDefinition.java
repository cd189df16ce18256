/*
 * Decodes a param definition from its opcode stream, then turns its type byte into a character in
 * a second step, so finish must run after load before type is read. Definitions are kept in a
 * 64-entry evicting cache.
 */
package unnamed;

/**
 * The definition of one param (config group 11), as RouteOptionStrategy.loadDefinition loads
 * and caches it. The tree shows no layout for it; load reads opcodes until a 0 byte: 1 the value
 * type (a byte, a CP-1252 character such as 'i' or 's'), 2 the default int (an int), 4 members
 * only (no payload), 5 the default string (a string). Any other opcode reads nothing.
 */
public class ParamDefinition extends DualLinkedNode {
	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/** The type byte as decoded, and its character once finish has run. */
	byte typeCode;
	char type;
	int defaultInt;
	String defaultString;

	/** Set for a param that a members-only item loses on a free world. */
	boolean hidden;

	void load(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1382602924);
			// 0 ends the stream, so a definition with no fields is a single 0 byte.
			if (opcode == 0) {
				return;
			}

			// An unknown opcode takes no payload, so the byte after it is read as the next opcode.
			if (opcode == 1) {
				this.typeCode = (byte) buffer.readUnsignedByte(-1382602924);
			} else if (opcode == 2) {
				this.defaultInt = buffer.readInt(-2013608978);
			} else if (opcode == 4) {
				this.hidden = true;
			} else if (opcode == 5) {
				this.defaultString = buffer.readString(-1084986432);
			}
		}
	}

	/** Turns the decoded type byte into its character. */
	void finish(int guard) {
		if (this.typeCode != 0) {
			// Goes through the same codec as strings, so the character follows CP-1252.
			this.type = Windows1252Codec.decodeCp1252(new byte[] {this.typeCode}, 0, 1).charAt(0);
		}
	}
}
