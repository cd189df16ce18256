/*
 * Draws into the shared pixel array that setTarget sets. Every primitive first cuts its area down
 * to the clip rectangle, then writes pixels at index row * width + column. The clip is shared
 * state: callers save it with getClip, change it with narrowClip or setClip, and put it back
 * afterwards. Alpha drawing goes through blend, where alpha runs from 0 to 256 and 256 replaces
 * the pixel. flush clears the depth buffer, and drawOverlay shows it as greys.
 */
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
	/** Depth of each pixel drawn by the 3D raster, nearer being smaller; null when none is kept. */
	public static float[] depthBuffer;

	/** Sets the clip rectangle, kept within the raster. */
	public static void setClip(int left, int top, int right, int bottom) {
		// Clamps each edge to the raster; if left reaches right, nothing can be drawn.
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, width);
		clipBottom = Math.min(bottom, height);
	}

	public static void fillRectangle(int x, int y, int w, int h, int colour) {
		// Cuts the rectangle to the clip: x -5, w 20 and clipLeft 0 fill columns 0 to 14. A w or h
		// of zero or less fills nothing.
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
		// Corner pixels are written twice with the same colour.
		drawHorizontalLine(x, y, w, colour);
		drawHorizontalLine(x, y + h - 1, w, colour);
		drawVerticalLine(x, y, h, colour);
		drawVerticalLine(x + w - 1, y, h, colour);
	}

	/** Draws the line from (x0, y0) to (x1, y1), both ends included. */
	public static void drawLine(int x0, int y0, int x1, int y1, int colour) {
		// dy is kept negative so that one error term tracks both axes.
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int stepX = x0 < x1 ? 1 : -1;
		int stepY = y0 < y1 ? 1 : -1;
		// Trace of (0,0) to (3,1): dx 3, dy -1, error 2, and the pixels come out as (0,0), (1,0),
		// (2,1), (3,1).
		int error = dx + dy;
		while (true) {
			// Each point is clipped on its own, so a line partly outside the clip is still walked
			// whole.
			if (x0 >= clipLeft && x0 < clipRight && y0 >= clipTop && y0 < clipBottom) {
				pixels[y0 * width + x0] = colour;
			}
			if (x0 == x1 && y0 == y1) {
				return;
			}
			int twice = error * 2;
			// Both tests can pass in one step, which makes a diagonal move.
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
			// Maps the tile row to a mask row and multiplies by scale to get that row's start:
			// scale 4, h 16 and row offset 9 give mask row 2, which starts at 8.
			int maskRow = (row - y) * scale / h * scale;
			for (int column = Math.max(x, clipLeft); column < Math.min(x + w, clipRight); ++column) {
				// The column offset maps the same way; mask must hold at least scale * scale
				// entries.
				int colour = mask[maskRow + (column - x) * scale / w] != 0 ? colour1 : colour2;
				// Without skipZero, a colour of 0 is drawn like any other.
				if (colour != 0 || !skipZero) {
					pixels[row * width + column] = colour;
				}
			}
		}
	}

	/** Points the raster at another pixel buffer and clips to all of it. */
	public static void setTarget(int[] target, int w, int h, float[] depths) {
		pixels = target;
		width = w;
		height = h;
		depthBuffer = depths;
		// The old clip could be larger than the new target, so it is reset to the whole target.
		resetClip();
	}

	/** Clears every pixel of the raster to 0. */
	public static void reset() {
		if (pixels != null) {
			// Clears only width * height entries, so a larger array keeps the rest.
			java.util.Arrays.fill(pixels, 0, width * height, 0);
		}
	}

	/** Clears the depth buffer inside the clip rectangle, so the next scene is drawn over nothing. */
	public static void flush() {
		if (depthBuffer == null) {
			return;
		}
		// Rows outside the clip keep their depths.
		for (int row = clipTop; row < clipBottom; ++row) {
			java.util.Arrays.fill(depthBuffer, row * width + clipLeft, row * width + clipRight, 0.0F);
		}
	}

	/**
	 * Shades every pixel inside the clip that the 3D raster has drawn by its depth, nearer pixels
	 * lighter, so the depth buffer can be seen over the scene. A depth is larger the nearer the
	 * pixel (ActorUpdater.computeScale); 0 is a pixel that nothing has been drawn at.
	 */
	public static void drawOverlay() {
		if (depthBuffer == null) {
			return;
		}
		// The first pass finds the largest depth inside the clip, which becomes white.
		float near = 0.0F;
		for (int row = clipTop; row < clipBottom; ++row) {
			for (int column = clipLeft; column < clipRight; ++column) {
				float depth = depthBuffer[row * width + column];
				if (depth > near) {
					near = depth;
				}
			}
		}
		// With no positive depth the pixels stay untouched, and no division by 0 happens.
		if (near <= 0.0F) {
			return;
		}
		for (int row = clipTop; row < clipBottom; ++row) {
			for (int column = clipLeft; column < clipRight; ++column) {
				float depth = depthBuffer[row * width + column];
				if (depth != 0.0F) {
					// Scales linearly: near 4.0 and depth 1.0 give 63, so grey 0x3F3F3F; a
					// negative depth becomes black but is still drawn.
					int shade = (int) (Math.max(depth, 0.0F) * 255.0F / near);
					pixels[row * width + column] = shade << 16 | shade << 8 | shade;
				}
			}
		}
	}

	/** Clips to the whole raster. */
	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/** Copies the clip rectangle into clip as left, top, right, bottom. */
	public static void getClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	/** Sets the clip rectangle from left, top, right, bottom, as getClip stores it. */
	public static void setClip(int[] clip) {
		// Takes the values as given, without clamping, so they must lie inside the raster; values
		// from getClip do.
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/** Shrinks the clip rectangle to its overlap with the one given. */
	public static void narrowClip(int left, int top, int right, int bottom) {
		// Edges only move inward. Rectangles that do not overlap leave an empty clip, where left
		// passes right or top passes bottom, and drawing then does nothing.
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/** Mixes colour over pixel by alpha out of 256. */
	static int blend(int colour, int pixel, int alpha) {
		// keep plus alpha is always 256, so each channel's sum stays within 255 * 256 and cannot
		// spill into its neighbour.
		int keep = 256 - alpha;
		// Red and blue are mixed together under 0xFF00FF and green on its own, and the sum shifted
		// down 8 is the result: 0xFF0000 over 0x0000FF at 128 gives 0x7F007F, and alpha 256
		// returns colour unchanged.
		return ((colour & 0xFF00FF) * alpha + (pixel & 0xFF00FF) * keep & 0xFF00FF00)
				+ ((colour & 0xFF00) * alpha + (pixel & 0xFF00) * keep & 0xFF0000) >>> 8;
	}

	/** Fills the w * h rectangle at (x, y) with colour at alpha out of 256. */
	public static void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				int index = row * width + column;
				pixels[index] = blend(colour, pixels[index], alpha);
			}
		}
	}

	/** Draws the outline of the w * h rectangle at (x, y) with colour at alpha out of 256. */
	public static void drawRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
		// The edges are split so that no pixel is blended twice, which would tint corners twice;
		// the sides skip the top and bottom rows.
		fillRectAlpha(x, y, w, 1, colour, alpha);
		if (h > 1) {
			fillRectAlpha(x, y + h - 1, w, 1, colour, alpha);
		}
		if (h > 2) {
			fillRectAlpha(x, y + 1, 1, h - 2, colour, alpha);
			if (w > 1) {
				fillRectAlpha(x + w - 1, y + 1, 1, h - 2, colour, alpha);
			}
		}
	}

	/** Fills the w * h rectangle at (x, y) with colours running from top at the top row to bottom below the last. */
	public static void fillGradientRect(int x, int y, int w, int h, int top, int bottom) {
		// Full alpha at both ends means drawBoxAlpha writes every row's colour directly.
		drawBoxAlpha(x, y, w, h, top, bottom, 256, 256);
	}

	/**
	 * Fills the w * h rectangle at (x, y) with a vertical gradient: colour and alpha (out of 256)
	 * run from topColour, topAlpha at the top row towards bottomColour, bottomAlpha.
	 */
	public static void drawBoxAlpha(int x, int y, int w, int h, int topColour, int bottomColour, int topAlpha, int bottomAlpha) {
		// Returning on an h of 0 also keeps the divisions by h below from dividing by 0.
		if (w <= 0 || h <= 0) {
			return;
		}
		int left = Math.max(x, clipLeft);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = Math.max(y, clipTop); row < bottom; ++row) {
			// step counts from y, not from the clipped top, so clipping does not shift the
			// gradient.
			int step = row - y;
			// Each channel is mixed in integers: h 4, step 1, red 255 to 0 gives 255 * 3 / 4 =
			// 191.
			int red = ((topColour >> 16 & 0xFF) * (h - step) + (bottomColour >> 16 & 0xFF) * step) / h;
			int green = ((topColour >> 8 & 0xFF) * (h - step) + (bottomColour >> 8 & 0xFF) * step) / h;
			int blue = ((topColour & 0xFF) * (h - step) + (bottomColour & 0xFF) * step) / h;
			int alpha = (topAlpha * (h - step) + bottomAlpha * step) / h;
			int colour = red << 16 | green << 8 | blue;
			for (int column = left; column < right; ++column) {
				int index = row * width + column;
				// An alpha of 256 or more writes the colour without blending.
				pixels[index] = alpha >= 256 ? colour : blend(colour, pixels[index], alpha);
			}
		}
	}

	/** Fills the circle of the given radius about (x, y) with colour at alpha out of 256. */
	public static void fillCircleAlpha(int x, int y, int radius, int colour, int alpha) {
		// Alpha 0 or less draws nothing, and alpha over 256 is capped at 256.
		if (alpha <= 0) {
			return;
		}
		if (alpha > 256) {
			alpha = 256;
		}
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		for (int row = top; row < bottom; ++row) {
			int dy = row - y;
			// Half the row's width, rounded down: radius 3 and dy 2 give sqrt(5), so 2, which
			// covers columns x - 2 to x + 2.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			int left = Math.max(x - half, clipLeft);
			int right = Math.min(x + half + 1, clipRight);
			for (int column = left; column < right; ++column) {
				int index = row * width + column;
				pixels[index] = blend(colour, pixels[index], alpha);
			}
		}
	}

	/**
	 * Fills a masked shape at (x, y) with colour: on row r, the xWidths[r] pixels from column
	 * xStarts[r].
	 */
	public static void fillMaskedRectangle(int x, int y, int colour, int[] xStarts, int[] xWidths) {
		// xStarts sets the row count, and xWidths must be at least as long.
		for (int row = 0; row < xStarts.length; ++row) {
			int pixelY = y + row;
			// Rows outside the clip are skipped, but xStarts is still walked in full.
			if (pixelY < clipTop || pixelY >= clipBottom) {
				continue;
			}
			int left = Math.max(x + xStarts[row], clipLeft);
			int right = Math.min(x + xStarts[row] + xWidths[row], clipRight);
			for (int column = left; column < right; ++column) {
				pixels[pixelY * width + column] = colour;
			}
		}
	}
}
