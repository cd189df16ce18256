/*
 * Holds one map label: its text, world position and font size level, with the X and Y stored
 * multiplied by constants in the constructor. The class also carries two unrelated static helpers.
 * One evaluates a polynomial from its coefficient array. The other runs the key-state script
 * opcodes against the shared int stack.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabelDefinition implements RSWorldMapLabel {

	int worldY;

	int worldX;

	String text;

	LabelSizeLevel font;

	static float evaluatePolynomial(float[] coefficients, int degree, float x, int region) {
		try {
			// Uses Horner's rule, so coefficients needs degree+1 entries, lowest power first. For
			// coefficients [1,2,3], degree 2 and x 2: the sum starts at 3, then 2+3*2=8, then
			// 1+8*2=17.
			float sum = coefficients[degree];
			for (int i = degree - 1; i >= 0; --i) {
				sum = coefficients[i] + sum * x;
			}

			return sum;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.ad(" + ')');
		}
	}

	WorldMapLabelDefinition(String text, int worldX, int worldY, LabelSizeLevel font) {
		this.text = text;
		this.worldX = worldX * -48695505;
		this.worldY = -1238843139 * worldY;
		this.font = font;
	}

	// Key-state script opcodes 3500-3502; returns 2 for any other opcode.
	static int runKeyStateOp(int opcode, ScriptArgs context, boolean flag, int arg) {
		try {
			if(opcode == 3500) {
				// Pops the key code by lowering the stack counter, then raises it again. The 0/1
				// result overwrites the slot the key code came from, so stack depth ends
				// unchanged.
				int keyCode = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
				boolean down = client.keyQueue.isKeyDown(keyCode, -95509134);
				if(down && arg >= 144230854) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[slot] = down ? 1 : 0;
				return 1;
			} else if(3501 == opcode) {
				if(arg >= 144230854) {
					throw new IllegalStateException();
				}
				int keyCode = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				// Same pop-and-overwrite as opcode 3500, but asks whether the key is held.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.keyQueue.isKeyHeld(keyCode, -2082579801) ? 1 : 0;
				return 1;
			} else if(opcode == 3502) {
				if(arg >= 144230854) {
					throw new IllegalStateException();
				}
				int keyCode = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				// Same pattern, but reports whether the key was released.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.keyQueue.isKeyReleased(keyCode, -1504943769) ? 1 : 0;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "km.be(" + ')');
		}
	}
}
