/*
 * One forward pass over a fresh PacketBuffer reads the header counts, then the instructions into
 * three arrays of the same length, then the switch tables. Each read advances the buffer, so the
 * order of the statements is the order of the file.
 */
package unnamed;

import java.util.HashMap;

/**
 * Turns a script file read from the cache into a ScriptArgs. The tree shows no layout for it, so
 * the project defines one, big-endian as PacketBuffer reads:
 * <pre>
 * u16 int local count, u16 string local count, u16 int argument count, u16 string argument count
 * int instruction count, then for each instruction:
 *     u16 opcode, then a 0-ended string if the opcode is ScriptArgs.PUSH_STRING, else an int
 * u8 switch table count, then for each table:
 *     u16 case count, then for each case: int value, int jump offset
 * </pre>
 * The arguments are the first int and string locals. A jump offset is added to the index of the
 * instruction that jumps, and the run goes on with the instruction after the result.
 */
public class ScriptArgsDecoder {
	static ScriptArgs decode(byte[] data, int guard) {
		PacketBuffer buffer = new PacketBuffer(data);
		ScriptArgs script = new ScriptArgs();
		script.intLocalCount = buffer.readUnsignedShort(0);
		script.stringLocalCount = buffer.readUnsignedShort(0);
		script.intArgCount = buffer.readUnsignedShort(0);
		script.stringArgCount = buffer.readUnsignedShort(0);

		// This is a signed int, so a negative count makes the allocations below throw
		// NegativeArraySizeException.
		int count = buffer.readInt(0);
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int index = 0; index < count; ++index) {
			int opcode = buffer.readUnsignedShort(0);
			script.opcodes[index] = opcode;
			// Only PUSH_STRING reads a string, so its int slot stays 0, and the string slot of
			// every other instruction stays null.
			if (opcode == ScriptArgs.PUSH_STRING) {
				script.stringOperands[index] = buffer.readString(0);
			} else {
				script.intOperands[index] = buffer.readInt(0);
			}
		}

		// A single unsigned byte, so there are at most 255 switch tables.
		int switchCount = buffer.readUnsignedByte(0);
		script.switches = new HashMap[switchCount];
		for (int table = 0; table < switchCount; ++table) {
			int caseCount = buffer.readUnsignedShort(0);
			// The case count is only the initial capacity. A case value that appears twice keeps
			// the last jump offset read.
			HashMap cases = new HashMap(caseCount);
			for (int entry = 0; entry < caseCount; ++entry) {
				int value = buffer.readInt(0);
				// The value is read into a local first, so the key comes before the offset, as in
				// the file; both are boxed to Integer.
				cases.put(value, buffer.readInt(0));
			}
			script.switches[table] = cases;
		}

		return script;
	}
}
