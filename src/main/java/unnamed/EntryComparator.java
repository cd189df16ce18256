/*
 * Orders BufferSize entries by the difference of their getArea values, so that a sort puts smaller
 * areas first. It also holds a helper that draws a thick line as two filled triangles, shifted by
 * the CameraMath2 offset. Each method that takes a gate argument throws IllegalStateException when
 * the gate fails its check, and wraps any RuntimeException through ExceptionWrapper with a tag.
 */
package unnamed;

import java.util.Comparator;

public class EntryComparator implements Comparator {
	public static final int ORDER_A = 4;
	public static final int ORDER_B = 32;
	static final int ORDER_C = 1;
	
	EntryComparator() {
	}
	
	int keyDifference(BufferSize a, BufferSize b) {
		return ((a.getArea((byte) -121))
				- (b.getArea((byte) -48)));
	}
	
	/**
	 * Returns a minus b by area: negative when a is smaller, zero when equal. The Comparator entry
	 * points cast both objects to BufferSize, so any other type fails with ClassCastException,
	 * which compare wraps.
	 */
	int compareEntries(BufferSize a, BufferSize b, int gate) {
		try {
			return ((a.getArea((byte) 124))
					- (b.getArea((byte) -37)));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ji.aq(").append(')').toString());
		}
	}
	
	public int compareObjects(Object o1, Object o2) {
		return this.compareEntries
				((BufferSize) o1, (BufferSize) o2, -1956458683);
	}
	
	// Draws a line of the given thickness as two filled triangles.
	static final void drawThickLine
			(int startX, int startY, int endX, int endY, int color
					, int thickness, int gate) {
		try {
			// Signed deltas are kept for the far corners, and their absolute values pick the
			// longer axis as the step count.
			int dx = endX - startX;
			int dy = endY - startY;
			int absDx = dx >= 0 ? dx : -dx;
			int absDy;
			if (dy >= 0) {
				if (gate <= 1419590176)
					throw new IllegalStateException();
				absDy = dy;
			} else
				absDy = -dy;
			int length = absDx;
			if (length < absDy) {
				if (gate <= 1419590176)
					throw new IllegalStateException();
				length = absDy;
			}
			// A zero-length line has no direction to widen along, so nothing is drawn.
			if (length == 0) {
				if (gate <= 1419590176)
					throw new IllegalStateException();
				return;
			}
			// The direction is made a 16.16 fixed-point unit step along the longer axis. For (0,0)
			// to (10,0) this gives stepX 65536 and stepY 0.
			int stepX = (dx << 16) / length;
			int stepY = (dy << 16) / length;
			// Negating one component turns the direction by ninety degrees, giving the
			// perpendicular along which the line is widened.
			if (stepY <= stepX) {
				if (gate <= 1419590176)
					throw new IllegalStateException();
				stepX = -stepX;
			} else
				stepY = -stepY;
			// Shifting by 17 undoes the 16.16 scale and halves the result, so each side gets half
			// the thickness. With thickness 4, stepX becomes -65536 and both Y offsets are -2,
			// giving a band from y-2 to y+2.
			int offsetXLow = thickness * stepY >> 17;
			int offsetXHigh = (thickness * stepY + 1) >> 17;
			int offsetYLow = stepX * thickness >> 17;
			int offsetYHigh = (stepX * thickness + 1) >> 17;
			// The camera offset is subtracted so the corners are in screen space.
			int originX = startX - CameraMath2.offsetX;
			int originY = startY - CameraMath2.offsetY;
			int x1 = originX + offsetXLow;
			int x2 = originX - offsetXHigh;
			int x3 = originX + dx - offsetXHigh;
			int x4 = originX + dx + offsetXLow;
			int y1 = originY + offsetYLow;
			int y2 = originY - offsetYHigh;
			int y3 = originY + dy - offsetYHigh;
			int y4 = originY + dy + offsetYLow;
			// The clip flag is updated from each triangle's x coordinates before that triangle is
			// filled. fillTriangle takes the y coordinates first.
			CameraMath2.state.updateClipFlag(x1, x2, x3);
			CameraMath2.fillTriangle
					(y1, y2, y3, x1, x2, x3, 0.0F, 0.0F
							, 0.0F, color);
			CameraMath2.state.updateClipFlag(x1, x3, x4);
			CameraMath2.fillTriangle
					(y1, y3, y4, x1, x3, x4, 0.0F, 0.0F
							, 0.0F, color);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ji.mh(").append(')').toString());
		}
	}
	
	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ji.equals(").append(')').toString());
		}
	}
	
	public boolean sameAs(Object o) {
		return super.equals(o);
	}
	
	int orderDifference(BufferSize a, BufferSize b) {
		return ((a.getArea((byte) 49))
				- (b.getArea((byte) 112)));
	}
	
	int sortDifference(BufferSize a, BufferSize b) {
		return ((a.getArea((byte) -58))
				- (b.getArea((byte) -27)));
	}
	
	public boolean isIdentical(Object object) {
		return super.equals(object);
	}
	
	public boolean isSameObject(Object o) {
		return super.equals(o);
	}
	
	/**
	 * Delegates to compareEntries; the cast and the subtraction share one wrapped error path.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		try {
			return this.compareEntries
					((BufferSize) o1, (BufferSize) o2, -1784501046);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ji.compare(").append(')').toString());
		}
	}
}
