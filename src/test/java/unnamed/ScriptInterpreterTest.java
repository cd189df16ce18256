/*
 * Builds small scripts byte by byte, decodes them with ScriptArgsDecoder and runs each one through
 * client.copy$runScriptLogic with a MenuEvent. It then reads the results from the static int and
 * string stacks and counters the run leaves behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ScriptInterpreterTest {
	/**
	 * Each instruction is a 16-bit opcode followed by a 32-bit operand.
	 */
	private static void op(PacketBuffer file, int opcode, int operand) {
		file.writeShort(opcode, 0);
		file.writeInt(operand, 0);
	}

	@Test
	void runsCoreOpsAndHandsOtherOpcodesToTheirFamily() {
		PacketBuffer file = new PacketBuffer(256);
		// Two int locals, the first of them the one argument.
		file.writeShort(2, 0);
		file.writeShort(0, 0);
		file.writeShort(1, 0);
		file.writeShort(0, 0);
		// The instruction count: 11, one for each instruction written below it, RETURN included.
		file.writeInt(11, 0);
		op(file, ScriptArgs.LOAD_INT, 0);
		op(file, ScriptArgs.PUSH_INT, 5);
		// Taken when the argument is above 5: on to instruction 5.
		op(file, ScriptArgs.BRANCH_GREATER, 2);
		op(file, ScriptArgs.PUSH_INT, 100);
		op(file, ScriptArgs.JUMP, 1);
		// With argument 7 > 5 the branch lands here, so 100 is never pushed; 200 is stored in
		// local 1 and loaded back as intStack[0].
		op(file, ScriptArgs.PUSH_INT, 200);
		op(file, ScriptArgs.STORE_INT, 1);
		op(file, ScriptArgs.LOAD_INT, 1);
		// PUSH_STRING takes a string operand in place of the usual int.
		file.writeShort(ScriptArgs.PUSH_STRING, 0);
		file.writeStringValue("done", 0);
		// The client cycle, from ClientScript's family.
		op(file, 3300, 0);
		file.writeShort(ScriptArgs.RETURN, 0);
		file.writeInt(0, 0);
		file.writeByte(0, 0);
		ScriptArgs script = ScriptArgsDecoder.decode(file.data, 0);

		// Set before the run so that op 3300 has 42 to push.
		client.cycle = 42 * -154761117;
		MenuEvent event = new MenuEvent();
		// Script 1 with one argument: the event's op index, 7.
		event.opIndex = 7;
		event.handler = new Object[] {1, MenuEvent.OP_INDEX};
		client.copy$runScriptLogic(event, script, 1000, 10, 0);

		// The int stack ends with 200 from the branch and then 42 from op 3300.
		assertEquals(2, CurvePoint.instanceCount * -408274121);
		assertEquals(200, ExecutionStack.intStack[0]);
		assertEquals(42, ExecutionStack.intStack[1]);
		assertEquals(1, QueueDrainer.sequence * -1132619759);
		assertEquals("done", ExecutionStack.stringStack[0]);
	}

	@Test
	void aComponentOpThatPushesAValueLetsTheScriptGoOn() {
		PacketBuffer file = new PacketBuffer(64);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeInt(3, 0);
		// The script's component has no offsets: 1617 pushes 0.
		op(file, 1617, 0);
		op(file, ScriptArgs.PUSH_INT, 7);
		file.writeShort(ScriptArgs.RETURN, 0);
		file.writeInt(0, 0);
		file.writeByte(0, 0);
		ScriptArgs script = ScriptArgsDecoder.decode(file.data, 0);

		MenuEvent event = new MenuEvent();
		event.widget = new Widget2();
		event.handler = new Object[] {1};
		client.copy$runScriptLogic(event, script, 1000, 10, 0);

		// The run went on past op 1617 to PUSH_INT, so 7 sits above the 0 that 1617 pushed.
		assertEquals(2, CurvePoint.instanceCount * -408274121);
		assertEquals(0, ExecutionStack.intStack[0]);
		assertEquals(7, ExecutionStack.intStack[1]);
	}
}
