/*
 * Pops one typed value off the shared script stacks by moving the matching stack pointer down
 * first.
 */
package unnamed;

/**
 * Takes a value of a given script variable type off the script stacks.
 */
public class ScriptValues {
	/** A string type pops the string stack; any other type pops an int. */
	static Object toValue(ScriptVarType type, byte guard) {
		if (type.valueKind() == MenuType.STRING) {
			// The index is lowered before the read, so the top entry is returned and counted as
			// popped.
			return ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
		}
		return ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
	}
}
