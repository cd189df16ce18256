/*
 * Holds several object arrays and node tables built in the constructor, plus static helpers that
 * clear the InvDefinition cache and test whether a character is printable.
 */
package unnamed;

public class ObjectStore {

	public Object[] objects;
	IntNodeTable treeNodes;
	KeyBindings linkTable;
	public TextEditor nodeSet = new TextEditor();
	public Object[] values;
	public Object[] entries;
	public Object[] items;
	public static final int SLOT_COUNT = 21;

	ObjectStore() {
		this.treeNodes = new IntNodeTable();
		this.linkTable = new KeyBindings();
	}

	public static void flushCaches(int i) {
		try {
			InvDefinition.cache.clearAll();
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nd.ap(" + ')');
		}
	}

	public static boolean isPrintableChar(char character, int i) {
		try {
			// Accepts 1 to 127, 160 to 255, and any other nonzero character found in
			// Windows1252Codec.extraCharTable, while zero is rejected. For example, 200 passes the
			// second range and 130 goes to the table. Each branch that is entered throws
			// IllegalStateException unless i is -2146996983.
			if (character > 0) {
				if (i != -2146996983) {
					throw new IllegalStateException();
				}
				if (character < 128) {
					return true;
				}
			}
			if (character >= 160) {
				if (i != -2146996983) {
					throw new IllegalStateException();
				}
				if (character <= 255) {
					return true;
				}
			}
			if (0 != character) {
				if (i != -2146996983) {
					throw new IllegalStateException();
				}
				char[] extraChars = Windows1252Codec.extraCharTable;
				for (int index = 0; index < extraChars.length; index++) {
					if (i != -2146996983) {
						throw new IllegalStateException();
					}
					if (character == extraChars[index]) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nd.ad(" + ')');
		}
	}
}
