/*
 * Axis-aligned rectangle used for overlap and hit tests. Each setter stores a field multiplied and
 * each reader multiplies it back, so fields are written through setMin and setSize.
 */
package unnamed;

/**
 * A rectangle of whole pixels: width * height from (minX, minY). Fields are stored multiplied;
 * read minX * 2063081713, minY * 762836177, width * 2146983277, height * -999030493.
 */
public class Area {
	int minX;
	int minY;
	int width;
	int height;

	Area(int minX, int minY) {
		this(minX, minY, 0, 0);
	}

	Area(int minX, int minY, int width, int height) {
		this.setMin(minX, minY, 0);
		this.setSize(width, height, 0);
	}

	void setMin(int x, int y, int guard) {
		this.minX = x * -2031955951;
		this.minY = y * -1778326479;
	}

	void setSize(int w, int h, int guard) {
		this.width = w * 663565413;
		this.height = h * -1551747445;
	}

	/** Sets into to the overlap of this rectangle and bounds; an empty overlap gets size 0. */
	void clipInto(Area bounds, Area into, byte guard) {
		// Overlap of (0,0,10,10) and (5,5,10,10): left 5, top 5, right 10, bottom 10, giving
		// (5,5,5,5).
		int left = Math.max(this.minX * 2063081713, bounds.minX * 2063081713);
		int top = Math.max(this.minY * 762836177, bounds.minY * 762836177);
		int right = Math.min(this.minX * 2063081713 + this.width * 2146983277, bounds.minX * 2063081713 + bounds.width * 2146983277);
		int bottom = Math.min(this.minY * 762836177 + this.height * -999030493, bounds.minY * 762836177 + bounds.height * -999030493);
		into.setMin(left, top, 0);
		// Rectangles that do not meet give a negative span, which is clamped to 0.
		into.setSize(Math.max(right - left, 0), Math.max(bottom - top, 0), 0);
	}

	boolean contains(int x, int y, int guard) {
		int left = this.minX * 2063081713;
		int top = this.minY * 762836177;
		// Right and bottom edges are exclusive, so a width of 10 from 0 covers x 0 to 9.
		return x >= left && y >= top && x < left + this.width * 2146983277 && y < top + this.height * -999030493;
	}
}
