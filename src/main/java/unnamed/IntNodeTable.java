/*
 * Mutable holder for three public int fields, dx, dy and dz, all starting at zero.
 */
package unnamed;

public class IntNodeTable {
	public int dz;
	public int dy;
	public int dx;

	IntNodeTable() {
	}
}
