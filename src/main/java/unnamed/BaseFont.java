package unnamed;

/**
 * A bitmap font: one glyph of palette indexes per character, drawn into the 2D raster. A font is
 * kept in the definition caches, so it is a DualLinkedNode.
 */
public abstract class BaseFont extends DualLinkedNode {
	/** The font's metrics, as read from its file. */
	byte[] metrics;
	int[] xOffsets;
	int[] yOffsets;
	int[] widths;
	int[] heights;
	int[] palette;
	byte[][] glyphPixels;

	BaseFont(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette, byte[][] glyphPixels) {
		this.metrics = metrics;
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.widths = widths;
		this.heights = heights;
		this.palette = palette;
		this.glyphPixels = glyphPixels;
	}

	BaseFont(byte[] metrics) {
		this.metrics = metrics;
	}

	abstract void drawGlyph(byte[] glyph, int x, int y, int w, int h, int colour);

	abstract void renderGlyph(byte[] glyph, int x, int y, int w, int h, int colour);

	abstract void drawGlyphAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	abstract void renderGlyphAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	abstract void paintGlyphAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	abstract void blitGlyphAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	abstract void drawCharAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	abstract void renderCharAlpha(byte[] glyph, int x, int y, int w, int h, int colour, int alpha);

	/**
	 * Sets the raster pixel under every non-zero glyph byte to colour, over h rows of w. After each
	 * row the raster index skips rasterSkip and the glyph index glyphSkip.
	 */
	static void plotGlyph(int[] raster, byte[] glyph, int colour, int glyphIndex, int rasterIndex, int w, int h, int rasterSkip, int glyphSkip) {
		for (int row = 0; row < h; ++row) {
			for (int column = 0; column < w; ++column) {
				if (glyph[glyphIndex++] != 0) {
					raster[rasterIndex] = colour;
				}
				++rasterIndex;
			}
			rasterIndex += rasterSkip;
			glyphIndex += glyphSkip;
		}
	}

	/** The same walk as plotGlyph, but blends colour over the pixel by alpha out of 256. */
	static void plotGlyphAlpha(int[] raster, byte[] glyph, int colour, int glyphIndex, int rasterIndex, int w, int h, int rasterSkip, int glyphSkip, int alpha) {
		int keep = 256 - alpha;
		for (int row = 0; row < h; ++row) {
			for (int column = 0; column < w; ++column) {
				if (glyph[glyphIndex++] != 0) {
					int pixel = raster[rasterIndex];
					raster[rasterIndex] = ((colour & 0xFF00FF) * alpha + (pixel & 0xFF00FF) * keep & 0xFF00FF00)
							+ ((colour & 0xFF00) * alpha + (pixel & 0xFF00) * keep & 0xFF0000) >>> 8;
				}
				++rasterIndex;
			}
			rasterIndex += rasterSkip;
			glyphIndex += glyphSkip;
		}
	}
}
