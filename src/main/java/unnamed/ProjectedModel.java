/*
 * Computed once from a model's bounds: the centre is the midpoint of each min and max, and the
 * half size counts both ends, rounding down.
 */
package unnamed;

/**
 * The box around a model turned to one orientation, as a centre offset from the model's base and
 * half sizes along x, y and z.
 */
public class ProjectedModel {
	/** Read as offsetX * 2047755405, offsetY * 1256249609 and offsetZ * -738662181. */
	int offsetX;
	int offsetY;
	int offsetZ;
	/** Read as extentX * -462676723, extentY * 942113713 and extentZ * -1574879219. */
	int extentX;
	int extentY;
	int extentZ;

	ProjectedModel(int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		// Example: minX -10 and maxX 21 give offset 11 / 2 = 5, and extent (21 + 10 + 1) / 2 = 16.
		this.offsetX = (minX + maxX) / 2 * 1348148805;
		this.offsetY = (minY + maxY) / 2 * 457082169;
		this.offsetZ = (minZ + maxZ) / 2 * -115289261;
		this.extentX = (maxX - minX + 1) / 2 * -407045691;
		this.extentY = (maxY - minY + 1) / 2 * -195893935;
		this.extentZ = (maxZ - minZ + 1) / 2 * 55381701;
	}
}
