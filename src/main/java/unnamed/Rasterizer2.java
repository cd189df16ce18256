package unnamed;

/**
 * The 2D raster that everything is drawn into: width * height pixels, row by row, as 0xRRGGBB.
 * Drawing is kept inside the clip rectangle, clipLeft to clipRight and clipTop to clipBottom,
 * right and bottom excluded.
 */
public class Rasterizer2 {
	public static int[] pixels;
	public static int width;
	public static int height;
	public static int clipLeft;
	public static int clipTop;
	public static int clipRight;
	public static int clipBottom;

	/** Sets the clip rectangle, kept within the raster. */
	public static void setClip(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, width);
		clipBottom = Math.min(bottom, height);
	}

	public static void fillRectangle(int x, int y, int w, int h, int colour) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				pixels[row * width + column] = colour;
			}
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int colour) {
		fillRectangle(x, y, length, 1, colour);
	}

	public static void drawVerticalLine(int x, int y, int length, int colour) {
		fillRectangle(x, y, 1, length, colour);
	}

	/** Draws the outline of the w * h rectangle at (x, y). */
	public static void drawRect(int x, int y, int w, int h, int colour) {
		drawHorizontalLine(x, y, w, colour);
		drawHorizontalLine(x, y + h - 1, w, colour);
		drawVerticalLine(x, y, h, colour);
		drawVerticalLine(x + w - 1, y, h, colour);
	}

	/** Draws the line from (x0, y0) to (x1, y1), both ends included. */
	public static void drawLine(int x0, int y0, int x1, int y1, int colour) {
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int stepX = x0 < x1 ? 1 : -1;
		int stepY = y0 < y1 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			if (x0 >= clipLeft && x0 < clipRight && y0 >= clipTop && y0 < clipBottom) {
				pixels[y0 * width + x0] = colour;
			}
			if (x0 == x1 && y0 == y1) {
				return;
			}
			int twice = error * 2;
			if (twice >= dy) {
				error += dy;
				x0 += stepX;
			}
			if (twice <= dx) {
				error += dx;
				y0 += stepY;
			}
		}
	}

	/**
	 * Fills the w * h tile at (x, y) through a mask of scale * scale cells, row by row: pixels on
	 * a set cell take colour1 and the others colour2. With skipZero, a colour of 0 leaves its
	 * pixels as they are.
	 */
	public static void fillMaskedTile(int x, int y, int w, int h, int colour1, int colour2, byte[] mask, int scale, boolean skipZero) {
		for (int row = Math.max(y, clipTop); row < Math.min(y + h, clipBottom); ++row) {
			int maskRow = (row - y) * scale / h * scale;
			for (int column = Math.max(x, clipLeft); column < Math.min(x + w, clipRight); ++column) {
				int colour = mask[maskRow + (column - x) * scale / w] != 0 ? colour1 : colour2;
				if (colour != 0 || !skipZero) {
					pixels[row * width + column] = colour;
				}
			}
		}
	}
}
