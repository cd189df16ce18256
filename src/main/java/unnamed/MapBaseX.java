/*
 * Two shared statics hold the current base tile in its stored, multiplied form.
 */
package unnamed;

/**
 * The base tile that zone updates place things from: each update adds its 0 to 7 offsets to it.
 * Read as baseX * 1778310617 and baseY * -982531667.
 */
public class MapBaseX {
	static int baseX;
	static int baseY;
}
