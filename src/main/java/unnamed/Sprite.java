/*
 * Holds a trimmed pixel block set inside a larger canvas and draws it onto Rasterizer2's target,
 * clipping each draw to clipLeft..clipRight and clipTop..clipBottom. The offsets are added at draw
 * time, so callers place the canvas, not the trimmed block. Draws skip pixels of 0; outline and
 * shadow change the pixels in place.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A sprite of RGB pixels. The width * height pixels sit at (offsetX, offsetY) inside a canvas of
 * canvasWidth * canvasHeight; a pixel of 0 is transparent.
 */
public class Sprite extends DualLinkedNode implements RSSpritePixels {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int canvasWidth;
	public int canvasHeight;

	public Sprite() {
	}

	public Sprite(int width, int height) {
		this(new int[width * height], width, height);
	}

	public Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// A new sprite's canvas is its pixel block, with both offsets 0.
		this.width = this.canvasWidth = width;
		this.height = this.canvasHeight = height;
	}

	/** A copy of this sprite flipped left to right within its canvas. */
	public Sprite mirror() {
		Sprite mirrored = new Sprite(new int[this.width * this.height], this.width, this.height);
		mirrored.canvasWidth = this.canvasWidth;
		mirrored.canvasHeight = this.canvasHeight;
		// The right margin becomes the left one: in a 10-wide canvas, a 4-wide block at offsetX 1
		// lands at 10 - 4 - 1 = 5.
		mirrored.offsetX = this.canvasWidth - this.width - this.offsetX;
		mirrored.offsetY = this.offsetY;
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				mirrored.pixels[row * this.width + column] = this.pixels[row * this.width + this.width - 1 - column];
			}
		}
		return mirrored;
	}

	/** Grows the pixels to the whole canvas, the sprite placed at its offsets, so both offsets become 0. */
	public void prepare() {
		int[] grown = new int[this.canvasWidth * this.canvasHeight];
		for (int row = 0; row < this.height; ++row) {
			// Row r of the block goes to canvas row r + offsetY, offsetX in; the rest of grown
			// stays 0, which is transparent.
			System.arraycopy(this.pixels, row * this.width, grown, (row + this.offsetY) * this.canvasWidth + this.offsetX, this.width);
		}
		this.pixels = grown;
		this.width = this.canvasWidth;
		this.height = this.canvasHeight;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/** Makes this sprite's pixels the 2D raster, clipped to all of them. */
	public void setAsRaster() {
		Rasterizer2.setTarget(this.pixels, this.width, this.height, null);
	}

	/** Draws the sprite with its canvas at (x, y). */
	public void drawAt(int x, int y) {
		this.drawAlpha(x, y, 256);
	}

	/** Draws the sprite with its canvas at (x, y), each pixel mixed over the raster by alpha out of 256. */
	public void drawAlpha(int x, int y, int alpha) {
		x += this.offsetX;
		y += this.offsetY;
		// Clipping narrows the loop bounds so no index leaves either array; a sprite wholly
		// outside the clip gives left >= right and draws nothing.
		int left = Math.max(x, Rasterizer2.clipLeft);
		int top = Math.max(y, Rasterizer2.clipTop);
		int right = Math.min(x + this.width, Rasterizer2.clipRight);
		int bottom = Math.min(y + this.height, Rasterizer2.clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				// (row - y, column - x) is the position inside the block.
				int pixel = this.pixels[(row - y) * this.width + column - x];
				if (pixel != 0) {
					int index = row * Rasterizer2.width + column;
					// At full alpha the pixel is copied without blending.
					Rasterizer2.pixels[index] = alpha >= 256 ? pixel : Rasterizer2.blend(pixel, Rasterizer2.pixels[index], alpha);
				}
			}
		}
	}

	/** Draws the sprite with its canvas at (x, y), colour mixed over each of its pixels by alpha out of 256. */
	public void drawAlpha(int x, int y, int alpha, int colour) {
		x += this.offsetX;
		y += this.offsetY;
		int left = Math.max(x, Rasterizer2.clipLeft);
		int top = Math.max(y, Rasterizer2.clipTop);
		int right = Math.min(x + this.width, Rasterizer2.clipRight);
		int bottom = Math.min(y + this.height, Rasterizer2.clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				int pixel = this.pixels[(row - y) * this.width + column - x];
				if (pixel != 0) {
					// Unlike the three-argument form, the raster's old pixel is not used: colour
					// is mixed with the sprite's own pixel, which tints it.
					Rasterizer2.pixels[row * Rasterizer2.width + column] = Rasterizer2.blend(colour, pixel, alpha);
				}
			}
		}
	}

	/** Draws the sprite with its canvas stretched to w * h at (x, y). */
	public void draw(int x, int y, int w, int h) {
		this.drawScaledAlpha(x, y, w, h, 256);
	}

	/** Draws the sprite with its canvas stretched to w * h at (x, y), mixed by alpha out of 256. */
	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		// A canvas size of 0 falls back to the block size, so the divisions below never divide by
		// zero.
		int canvasW = this.canvasWidth > 0 ? this.canvasWidth : this.width;
		int canvasH = this.canvasHeight > 0 ? this.canvasHeight : this.height;
		int startX = x + this.offsetX * w / canvasW;
		int startY = y + this.offsetY * h / canvasH;
		// Both edges are scaled and then subtracted, so the block ends where its scaled right edge
		// falls: a 4-wide block at offsetX 3 in a 10 canvas, with w 25, gives 175 / 10 - 75 / 10 =
		// 17 - 7 = 10 pixels, starting 7 in.
		int drawW = (this.offsetX + this.width) * w / canvasW - this.offsetX * w / canvasW;
		int drawH = (this.offsetY + this.height) * h / canvasH - this.offsetY * h / canvasH;
		if (drawW <= 0 || drawH <= 0) {
			return;
		}
		int left = Math.max(startX, Rasterizer2.clipLeft);
		int top = Math.max(startY, Rasterizer2.clipTop);
		int right = Math.min(startX + drawW, Rasterizer2.clipRight);
		int bottom = Math.min(startY + drawH, Rasterizer2.clipBottom);
		for (int row = top; row < bottom; ++row) {
			// Nearest-neighbour sampling scales each destination offset back by height / drawH and
			// width / drawW.
			int sourceRow = (row - startY) * this.height / drawH * this.width;
			for (int column = left; column < right; ++column) {
				int pixel = this.pixels[sourceRow + (column - startX) * this.width / drawW];
				if (pixel != 0) {
					int index = row * Rasterizer2.width + column;
					Rasterizer2.pixels[index] = alpha >= 256 ? pixel : Rasterizer2.blend(pixel, Rasterizer2.pixels[index], alpha);
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (2048 to a full turn) and scaled by zoom (4096 keeps its
	 * size), with the centre of its canvas at (centreX, centreY).
	 */
	public void drawRotated(int centreX, int centreY, int angle, int zoom) {
		if (zoom <= 0) {
			return;
		}
		int canvasW = this.canvasWidth > 0 ? this.canvasWidth : this.width;
		int canvasH = this.canvasHeight > 0 ? this.canvasHeight : this.height;
		// The scanned square must hold the turned canvas: half its diagonal times zoom / 4096,
		// plus 1 for rounding. A 30 * 40 canvas at zoom 4096 gives 50 * 4096 / 8192 = 25, so a
		// radius of 26.
		int radius = (int) Math.ceil(Math.sqrt((double) (canvasW * canvasW + canvasH * canvasH)) * zoom / 8192.0D) + 1;
		int sin = TrigTables.SIN_TABLE[angle & 2047];
		int cos = TrigTables.COS_TABLE[angle & 2047];
		int left = Math.max(centreX - radius, Rasterizer2.clipLeft);
		int top = Math.max(centreY - radius, Rasterizer2.clipTop);
		int right = Math.min(centreX + radius, Rasterizer2.clipRight);
		int bottom = Math.min(centreY + radius, Rasterizer2.clipBottom);
		for (int row = top; row < bottom; ++row) {
			int dy = row - centreY;
			for (int column = left; column < right; ++column) {
				int dx = column - centreX;
				// Each screen pixel is turned back into canvas space and divided by the zoom, then
				// shifted from canvas to block coordinates by the offsets; going from destination
				// to source leaves no holes.
				int sourceX = (int) (((long) dx * cos + (long) dy * sin) * 4096L / zoom >> 16) + canvasW / 2 - this.offsetX;
				int sourceY = (int) (((long) dy * cos - (long) dx * sin) * 4096L / zoom >> 16) + canvasH / 2 - this.offsetY;
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					int pixel = this.pixels[sourceY * this.width + sourceX];
					if (pixel != 0) {
						Rasterizer2.pixels[row * Rasterizer2.width + column] = pixel;
					}
				}
			}
		}
	}

	/**
	 * Fills the w * h area at (x, y), on row r only the xWidths[r] pixels from column xStarts[r],
	 * with this sprite turned by angle (2048 to a full turn) and scaled by zoom (256 keeps its
	 * size) so that its pixel (centreX, centreY) lands in the middle of the area.
	 */
	public void drawRotatedMasked(int x, int y, int w, int h, int centreX, int centreY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		if (zoom <= 0) {
			return;
		}
		int sin = TrigTables.SIN_TABLE[angle & 2047];
		int cos = TrigTables.COS_TABLE[angle & 2047];
		// Rows past the mask table are skipped, and each row's span is cut to the columns 0 to w.
		int rows = Math.min(h, xStarts.length);
		for (int row = 0; row < rows; ++row) {
			int pixelY = y + row;
			if (pixelY < Rasterizer2.clipTop || pixelY >= Rasterizer2.clipBottom) {
				continue;
			}
			// dx and dy are measured from the centre of the area, so the sprite pixel (centreX,
			// centreY) is the one shown there.
			int dy = row - h / 2;
			int end = Math.min(xStarts[row] + xWidths[row], w);
			for (int column = Math.max(xStarts[row], 0); column < end; ++column) {
				int pixelX = x + column;
				if (pixelX < Rasterizer2.clipLeft || pixelX >= Rasterizer2.clipRight) {
					continue;
				}
				int dx = column - w / 2;
				int sourceX = centreX + (int) (((long) dx * cos + (long) dy * sin) * 256L / zoom >> 16);
				int sourceY = centreY + (int) (((long) dy * cos - (long) dx * sin) * 256L / zoom >> 16);
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					int pixel = this.pixels[sourceY * this.width + sourceX];
					if (pixel != 0) {
						Rasterizer2.pixels[pixelY * Rasterizer2.width + pixelX] = pixel;
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite with its canvas at (x, y) inside a w * h mask whose corner is at (maskX,
	 * maskY): only pixels that land on row r within the xWidths[r] pixels from column xStarts[r].
	 */
	public void drawMasked(int x, int y, int maskX, int maskY, int w, int h, int[] xStarts, int[] xWidths) {
		x += this.offsetX;
		y += this.offsetY;
		for (int row = 0; row < this.height; ++row) {
			int maskRow = y + row;
			// maskRow and maskColumn are relative to the mask's corner; the pixel is moved onto
			// the raster by maskX and maskY only after the span test.
			if (maskRow < 0 || maskRow >= h || maskRow >= xStarts.length) {
				continue;
			}
			int pixelY = maskY + maskRow;
			if (pixelY < Rasterizer2.clipTop || pixelY >= Rasterizer2.clipBottom) {
				continue;
			}
			int start = Math.max(xStarts[maskRow], 0);
			int end = Math.min(xStarts[maskRow] + xWidths[maskRow], w);
			for (int column = 0; column < this.width; ++column) {
				int maskColumn = x + column;
				int pixelX = maskX + maskColumn;
				if (maskColumn < start || maskColumn >= end || pixelX < Rasterizer2.clipLeft || pixelX >= Rasterizer2.clipRight) {
					continue;
				}
				int pixel = this.pixels[row * this.width + column];
				if (pixel != 0) {
					Rasterizer2.pixels[pixelY * Rasterizer2.width + pixelX] = pixel;
				}
			}
		}
	}

	/** Sets every transparent pixel that touches a drawn one, left, right, above or below, to colour. */
	public void outline(int colour) {
		// Reading from a copy keeps newly coloured pixels from counting as drawn, so the outline
		// stays one pixel wide.
		int[] source = this.pixels.clone();
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				int index = row * this.width + column;
				if (source[index] == 0
						&& (column > 0 && source[index - 1] != 0
						|| column < this.width - 1 && source[index + 1] != 0
						|| row > 0 && source[index - this.width] != 0
						|| row < this.height - 1 && source[index + this.width] != 0)) {
					this.pixels[index] = colour;
				}
			}
		}
	}

	/** Sets every transparent pixel whose up-left neighbour is drawn to colour, a shadow down and right. */
	public void shadow(int colour) {
		// Walking from the bottom right, each up-left neighbour is still unchanged when it is
		// read, so the shadow is one pixel deep; row 0 and column 0 are never set.
		for (int row = this.height - 1; row > 0; --row) {
			for (int column = this.width - 1; column > 0; --column) {
				int index = row * this.width + column;
				if (this.pixels[index] == 0 && this.pixels[index - this.width - 1] != 0) {
					this.pixels[index] = colour;
				}
			}
		}
	}
}
