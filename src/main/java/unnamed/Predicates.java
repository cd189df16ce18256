/*
 * Declares boolean tests over single chars, ints and booleans, and over pairs such as char with
 * int, boolean with short, two ints, and int with byte; implementers supply the logic.
 */
package unnamed;

public interface Predicates {
	public boolean testChar(char c);
	public boolean testInt(int value);
	public boolean testCharInt(char c, int value);
	public boolean testBoolShort(boolean flag, short value);
	public boolean testIntAlt(int value);
	public boolean testBool(boolean flag);
	public boolean testIntThird(int value);
	public boolean testIntFourth(int value);
	public boolean testIntPair(int first, int second);
	public boolean testCharAlt(char c);
	public boolean testIntByte(int value, byte b);

}
