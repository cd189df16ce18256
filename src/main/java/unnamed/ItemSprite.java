/*
 * Draws a palette-indexed sprite into Rasterizer2's pixel buffer, at its own size or scaled,
 * skipping index 0 and clipping to Rasterizer2's clip rectangle. setOffset tints the palette in
 * place, so every later draw shows the tint.
 */
package unnamed;

/**
 * A sprite whose pixels index a palette. The width * height indexes sit at (offsetX, offsetY)
 * inside a canvas of canvasWidth * canvasHeight; index 0 is transparent.
 */
public class ItemSprite {
	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int canvasWidth;
	public int canvasHeight;

	/** Draws the sprite with its canvas at (x, y). */
	public void draw(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		// Clipped to the clip rectangle; when the sprite lies wholly outside it, right <= left or
		// bottom <= top and nothing is drawn.
		int left = Math.max(x, Rasterizer2.clipLeft);
		int top = Math.max(y, Rasterizer2.clipTop);
		int right = Math.min(x + this.width, Rasterizer2.clipRight);
		int bottom = Math.min(y + this.height, Rasterizer2.clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				// The source index is the screen position less the sprite's top-left. With x
				// shifted to 12 and y to 5, screen (15, 6) reads pixels[width + 3].
				int index = this.pixels[(row - y) * this.width + column - x] & 0xFF;
				if (index != 0) {
					Rasterizer2.pixels[row * Rasterizer2.width + column] = this.palette[index];
				}
			}
		}
	}

	/** Draws the sprite with its canvas stretched to w * h at (x, y). */
	public void drawScaled(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		// A canvas size of 0 or less falls back to the sprite's own size.
		int canvasW = this.canvasWidth > 0 ? this.canvasWidth : this.width;
		int canvasH = this.canvasHeight > 0 ? this.canvasHeight : this.height;
		int startX = x + this.offsetX * w / canvasW;
		int startY = y + this.offsetY * h / canvasH;
		// The width is the difference of the two scaled edges, so the sprite ends where its scaled
		// right edge falls. Example: canvas 32 wide, offsetX 6, width 20 and w 64: it starts 12 in
		// and draws 52 - 12 = 40 wide.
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
			// Nearest-neighbour sampling: each screen pixel reads the source pixel its share falls
			// in, so at double size every source pixel fills two.
			int sourceRow = (row - startY) * this.height / drawH * this.width;
			for (int column = left; column < right; ++column) {
				int index = this.pixels[sourceRow + (column - startX) * this.width / drawW] & 0xFF;
				if (index != 0) {
					Rasterizer2.pixels[row * Rasterizer2.width + column] = this.palette[index];
				}
			}
		}
	}

	/**
	 * Shifts every palette colour by the given amounts per channel, each result kept within 0 to
	 * 255. Colours that would become 0 are stored as 1, so they stay drawn.
	 */
	public void setOffset(int red, int green, int blue) {
		for (int i = 0; i < this.palette.length; ++i) {
			int colour = this.palette[i];
			// Transparent 0 entries stay 0 and are left untouched.
			if (colour == 0) {
				continue;
			}
			int r = Math.max(0, Math.min(255, (colour >> 16 & 0xFF) + red));
			int g = Math.max(0, Math.min(255, (colour >> 8 & 0xFF) + green));
			int b = Math.max(0, Math.min(255, (colour & 0xFF) + blue));
			colour = r << 16 | g << 8 | b;
			// Example: 0x102030 with red -32, green -64 and blue -64 gives 0, which is stored as
			// 1.
			this.palette[i] = colour == 0 ? 1 : colour;
		}
	}
}
