/*
 * Nine fixed Orientation constants with codes 0 through 8, each storing its code and index
 * multiplied by constants. fromCode picks one of them by code and falls back to EIGHT.
 */
package unnamed;

public class Orientation implements Sampler
{

	static final Orientation TWO = new Orientation(2, 2);
	static final Orientation ZERO = new Orientation(0, 0);
	static final Orientation SEVEN = new Orientation(7, 7);
	final int code;
	static final Orientation ONE = new Orientation(1, 1);
	static final Orientation THREE = new Orientation(3, 3);
	static final Orientation SIX = new Orientation(6, 6);
	static final Orientation EIGHT = new Orientation(8, 8);
	static final Orientation FIVE = new Orientation(5, 5);
	static final Orientation FOUR = new Orientation(4, 4);
	final int index;

	static int counter = 0;
	public static final int MAX_COUNT = 20;
	static final int LIMIT = 100;

	@Override
	public int sample(int a) {
		try {
			return this.index * -1831211699;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fr.aq(" + ')');
		}
	}

	Orientation(int code, int index) {
		this.code = code * 1539806061;
		this.index = index * -279506043;
	}

	@Override
	public int size() {
		return (this.index * -1831211699);
	}

	static Orientation fromCode(int code) {
		Orientation result = (Orientation) ShapeType.findByValue(new Orientation[] {ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT}, code, -586584699);
		// Callers never receive null, because a null lookup result becomes EIGHT.
		if (result == null) {
			return EIGHT;
		}
		return result;
	}
}
