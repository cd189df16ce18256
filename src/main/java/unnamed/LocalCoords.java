/*
 * Holds fixed sizes for the local tile grid, plus static helpers that turn a tile index into the
 * coordinate of its center: 128 units per tile plus an offset of 64. The class cannot be
 * constructed, so its members are used statically. The static block runs Coord conversions and a
 * scan of LevelType.types once, when the class loads.
 */
package unnamed;

public class LocalCoords {

	public static final int REGION_SIZE = 104;

	static final int HALF_TILE_A = Coord.tileToLocalPair(256, 725245968) * -443045167;

	static final int HALF_TILE_B = Coord.tileToLocalPair(256, 1763192433) * 1790198343;

	public static final int PLANE_COUNT = 6;

	public static final int CHUNK_SIZE = 13;

	public static final int ZONE_SIZE = 13;

	public static final int MAP_SIZE = 104;

	static final int DEFAULT_LIMIT_A = 100;

	public static final int TILE_PIXELS = 128;

	public static final int SCALE_FACTOR = 4;

	static final int DEFAULT_LIMIT_B = 100;

	public static final int TILE_CENTER_OFFSET = 64;

	static final int MARGIN_A = 8;

	static final int MARGIN_B = 8;

	static final int UNIT_A = 1;

	static final int UNIT_B = 1;

	static final int MAX_SIZE = 200;

	static final int MAX_VALUE;

	static final int MAX_LIMIT;

	static {
		Coord.tileToLocal(-1861554639 * HALF_TILE_A, (byte) -24);
		Coord.tileToLocal(-1412380809 * HALF_TILE_B, (byte) 81);
		Coord.tileToLocalPair(100, 2111657807);
		Coord.tileToLocalPair(200, -1840370264);
		Coord.tileToLocalPair(1, 2128178918);
		Coord.tileToLocalPair(1, -505824766);
		MAX_VALUE = -1512988969 * 6400;
		MAX_LIMIT = Coord.localToTile(MAX_VALUE * 744109287, (byte) 38) * 1591883955;
		Coord.tileToLocalPair(1, 1430696148);
		Coord.tileToLocalPair(1, 1230565568);
		// Largest limits over all level types; the results are not used further.
		int maxRange = 0;
		int maxSize = 0;
		LevelType[] types = LevelType.types;

		// Because both maxima start at 0, an empty LevelType.types, or limits whose products are
		// zero or negative, leave them at 0.
		for (int index = 0; index < types.length; ++index) {
			LevelType type = types[index];
			if (type.rangeLimit * -1370579203 > maxRange) {
				maxRange = -1370579203 * type.rangeLimit;
			}

			if (type.sizeLimit * -382716461 > maxSize) {
				maxSize = type.sizeLimit * -382716461;
			}
		}
	}

	/**
	 * Shifting left by 7 leaves the low seven bits zero, so OR-ing in 64 is the same as adding it.
	 * Value 3 gives 384 | 64 = 448, the same as tileCenter(3). The guard argument is not read.
	 */
	public static int tileCenterWithSeed(int value, int guard) {
		try {
			return value << 7 | 64;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.aq(").append(')').toString());
		}
	}

	/**
	 * Throwing here keeps the class from ever being instantiated.
	 */
	LocalCoords() throws Throwable {
		throw new Error();
	}

	/**
	 * Tile 5 maps to 5 * 128 + 64 = 704, the middle of that tile's span from 640 to 767.
	 */
	public static int tileCenter(int value) {
		return value * 128 + 64;
	}

	public static int tileCenterScaled(int value) {
		return -551607028 * value + 64;
	}

	public static int tileCenterAlt(int value) {
		return value * 128 + 64;
	}

	public static int tileCenterAltB(int value) {
		return value * 128 + 64;
	}

}
