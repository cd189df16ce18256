/*
 * Lays out and draws tagged text with a bitmap font. The metrics give advances and the ascent, the
 * glyph arrays give each glyph's box and pixels, and subclasses supply the blits. measureWidth,
 * visibleLength, splitLines and drawLine parse the same tags character by character. Each draw
 * helper works out a starting x and optional per-character offsets, then calls drawLine. The
 * offset arrays are indexed by drawn characters, so visibleLength must count exactly what drawLine
 * draws.
 */
package unnamed;

/**
 * A bitmap font: one glyph of palette indexes per character, drawn into the 2D raster. A font is
 * kept in the definition caches, so it is a DualLinkedNode.
 */
public abstract class BaseFont extends DualLinkedNode {
	/** The font's metrics, as read from its file. */
	byte[] metrics;
	/**
	 * Per-glyph arrays indexed by glyph index. xOffsets are from the pen and yOffsets from the top
	 * of the glyph box; widths and heights give the glyph's size in pixels.
	 */
	int[] xOffsets;
	int[] yOffsets;
	int[] widths;
	int[] heights;
	int[] palette;
	/**
	 * One pixel array per glyph, null where a character has none.
	 */
	byte[][] glyphPixels;

	/** The sprites that <img=n> tags draw, n indexing this array. */
	static ItemSprite[] fontBuffer;

	/** How far each of the 256 characters moves the pen, by its Windows-1252 code. */
	int[] advances = new int[256];
	/** From the top of a glyph box down to the baseline. */
	int ascent;
	/** How far the tallest glyph rises above the baseline, and the lowest reaches below it. */
	int lineAscent;
	int lineDescent;

	BaseFont(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette, byte[][] glyphPixels) {
		this.metrics = metrics;
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.widths = widths;
		this.heights = heights;
		this.palette = palette;
		this.glyphPixels = glyphPixels;
		// Advances from the metrics come first; the loop below fills only those still 0.
		this.readMetrics(metrics);
		int above = 0;
		int below = 0;
		// With ascent 10, a glyph at yOffset 2 with height 9 rises 8 above the baseline and
		// reaches 1 below it.
		for (int c = 0; c < 256 && c < yOffsets.length; ++c) {
			if (heights[c] > 0) {
				above = Math.max(above, this.ascent - yOffsets[c]);
				below = Math.max(below, yOffsets[c] + heights[c] - this.ascent);
			}
			if (this.advances[c] == 0 && widths[c] > 0) {
				// A glyph at xOffset 1 and width 6 gets advance 8, one pixel of gap after it.
				this.advances[c] = xOffsets[c] + widths[c] + 1;
			}
		}
		this.lineAscent = above;
		this.lineDescent = below;
	}

	/**
	 * With no glyph arrays, drawLine draws nothing but still moves the pen by the advances, and
	 * lineDescent stays 0.
	 */
	BaseFont(byte[] metrics) {
		this.metrics = metrics;
		this.readMetrics(metrics);
		this.lineAscent = this.ascent;
	}

	/**
	 * The metrics hold the advance of each of the 256 characters, a byte each, then the ascent
	 * in one byte. What a shorter file lacks stays 0.
	 */
	void readMetrics(byte[] metrics) {
		if (metrics == null) {
			return;
		}
		// A short metrics array stops early, leaving the remaining advances 0.
		for (int c = 0; c < 256 && c < metrics.length; ++c) {
			this.advances[c] = metrics[c] & 0xFF;
		}
		if (metrics.length > 256) {
			this.ascent = metrics[256] & 0xFF;
		}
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
		// The skips let the same walk draw a sub-rectangle of a glyph into any stretch of the
		// raster.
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
		for (int row = 0; row < h; ++row) {
			for (int column = 0; column < w; ++column) {
				if (glyph[glyphIndex++] != 0) {
					raster[rasterIndex] = Rasterizer2.blend(colour, raster[rasterIndex], alpha);
				}
				++rasterIndex;
			}
			rasterIndex += rasterSkip;
			glyphIndex += glyphSkip;
		}
	}

	/** Writes '<' and '>' as the tags <lt> and <gt>, so that text is drawn as it is and not read as tags. */
	static String escapeTags(String text) {
		// The builder is made only at the first '<' or '>', so text without them comes back as the
		// same String. "a<b" becomes "a<lt>b".
		int length = text.length();
		StringBuilder builder = null;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c == '<' || c == '>') {
				if (builder == null) {
					builder = new StringBuilder(length + 8);
					builder.append(text, 0, i);
				}
				builder.append(c == '<' ? "<lt>" : "<gt>");
			} else if (builder != null) {
				builder.append(c);
			}
		}
		return builder == null ? text : builder.toString();
	}

	/** The glyph index of c: its Windows-1252 code. */
	static int glyphIndex(char c) {
		// Masking keeps the index within 0 to 255, the range of advances.
		return Windows1252Codec.encodeCp1252Char(c) & 0xFF;
	}

	int charWidth(char c) {
		return this.advances[glyphIndex(c)];
	}

	/** The width of an <img=n> tag's sprite, 0 when there is none. */
	static int imageWidth(String tag) {
		try {
			// Text after "img="; a non-number or an index without a sprite gives 0.
			int index = Integer.parseInt(tag.substring(4));
			if (fontBuffer != null && index >= 0 && index < fontBuffer.length && fontBuffer[index] != null) {
				return fontBuffer[index].canvasWidth;
			}
		} catch (NumberFormatException ignored) {
		}
		return 0;
	}

	/** The width of text on one line; tags take no room, except <lt>, <gt> and <img=n>. */
	int measureWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			// A '<' with no closing '>' counts as a plain character.
			if (c == '<') {
				int end = text.indexOf('>', i + 1);
				if (end >= 0) {
					String tag = text.substring(i + 1, end);
					// Jumping to the '>' lets the loop's ++i step past the tag.
					i = end;
					if (tag.equals("lt")) {
						width += this.charWidth('<');
					} else if (tag.equals("gt")) {
						width += this.charWidth('>');
					} else if (tag.startsWith("img=")) {
						width += imageWidth(tag);
					}
					continue;
				}
			}
			width += this.charWidth(c);
		}
		return width;
	}

	/**
	 * Draws one line of text with its baseline at y and its left edge at x. The colour changes at
	 * <col=rrggbb> and goes back at </col>; colours[i], when given, colours the i-th character
	 * instead. Each character moves by dx[i], dy[i] when they are given, and the pen by
	 * spacing[i] more. A shadow other than -1 is drawn one pixel down and right first. Returns
	 * the x after the text.
	 */
	int drawLine(String text, int x, int y, int colour, int shadow, int alpha, int[] colours, int[] dx, int[] dy, int[] spacing) {
		int current = colour;
		int index = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i + 1);
				if (end >= 0) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else {
						if (tag.startsWith("col=")) {
							try {
								// Hex digits, so "col=ff0000" gives 0xFF0000; a bad value keeps
								// the current colour.
								current = Integer.parseInt(tag.substring(4), 16);
							} catch (NumberFormatException ignored) {
							}
						} else if (tag.equals("/col")) {
							current = colour;
						} else if (tag.startsWith("img=")) {
							try {
								int image = Integer.parseInt(tag.substring(4));
								if (fontBuffer != null && image >= 0 && image < fontBuffer.length && fontBuffer[image] != null) {
									ItemSprite sprite = fontBuffer[image];
									// The image's bottom sits lineDescent below the baseline.
									// Images do not advance index, matching visibleLength.
									sprite.draw(x, y + this.lineDescent - sprite.canvasHeight);
									x += sprite.canvasWidth;
								}
							} catch (NumberFormatException ignored) {
							}
						}
						continue;
					}
				}
			}
			// <lt> and <gt> reach here as '<' and '>', so they are drawn and counted like plain
			// characters.
			int glyph = glyphIndex(c);
			// Arrays shorter than the text leave later characters with no offset and the current
			// colour.
			int offsetX = dx != null && index < dx.length ? dx[index] : 0;
			int offsetY = dy != null && index < dy.length ? dy[index] : 0;
			int drawn = colours != null && index < colours.length ? colours[index] : current;
			// A character with no pixels or zero width is skipped, but the pen still moves.
			if (this.glyphPixels != null && glyph < this.glyphPixels.length && this.glyphPixels[glyph] != null && this.widths[glyph] > 0) {
				int glyphX = x + this.xOffsets[glyph] + offsetX;
				// With y 20, ascent 12 and yOffset 3, the glyph box starts at row 11.
				int glyphY = y - this.ascent + this.yOffsets[glyph] + offsetY;
				if (shadow != -1) {
					// An alpha of 256 or more draws opaque.
					if (alpha >= 256) {
						this.drawGlyph(this.glyphPixels[glyph], glyphX + 1, glyphY + 1, this.widths[glyph], this.heights[glyph], shadow);
					} else {
						this.drawGlyphAlpha(this.glyphPixels[glyph], glyphX + 1, glyphY + 1, this.widths[glyph], this.heights[glyph], shadow, alpha);
					}
				}
				if (alpha >= 256) {
					this.drawGlyph(this.glyphPixels[glyph], glyphX, glyphY, this.widths[glyph], this.heights[glyph], drawn);
				} else {
					this.drawGlyphAlpha(this.glyphPixels[glyph], glyphX, glyphY, this.widths[glyph], this.heights[glyph], drawn, alpha);
				}
			}
			x += this.advances[glyph] + (spacing != null && index < spacing.length ? spacing[index] : 0);
			++index;
		}
		return x;
	}

	/** Draws text with its left edge at x and its baseline at y. */
	void drawTextLine(String text, int x, int y, int colour, int shadow) {
		if (text != null) {
			this.drawLine(text, x, y, colour, shadow, 256, null, null, null, null);
		}
	}

	/** Draws text centred on x, its baseline at y. */
	void drawString(String text, int x, int y, int colour, int shadow) {
		if (text != null) {
			// Integer halving: an 11-pixel text starts 5 left of x.
			this.drawLine(text, x - this.measureWidth(text) / 2, y, colour, shadow, 256, null, null, null, null);
		}
	}

	/** Draws text with its right edge at x and its baseline at y. */
	void drawRightAligned(String text, int x, int y, int colour, int shadow) {
		if (text != null) {
			this.drawLine(text, x - this.measureWidth(text), y, colour, shadow, 256, null, null, null, null);
		}
	}

	/** Draws text with its left edge at x, colours[i] colouring the i-th character when given. */
	void drawLeftAligned(String text, int x, int y, int colour, int shadow, int[] colours) {
		if (text != null) {
			this.drawLine(text, x, y, colour, shadow, 256, colours, null, null, null);
		}
	}

	/** Draws text centred on x, colours[i] colouring the i-th character when given. */
	void drawCentered(String text, int x, int y, int colour, int shadow, int[] colours) {
		if (text != null) {
			this.drawLine(text, x - this.measureWidth(text) / 2, y, colour, shadow, 256, colours, null, null, null);
		}
	}

	/** The number of characters that drawLine would draw for text. */
	int visibleLength(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); ++i) {
			// The same tag rules as drawLine, so dx and dy line up with the drawn characters.
			if (text.charAt(i) == '<') {
				int end = text.indexOf('>', i + 1);
				if (end >= 0) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (!tag.equals("lt") && !tag.equals("gt")) {
						continue;
					}
				}
			}
			++count;
		}
		return count;
	}

	/** Draws text centred on x, each character raised and lowered along a wave that moves with cycle. */
	void drawCenteredWave(String text, int x, int y, int colour, int shadow, int cycle, int[] colours) {
		if (text == null) {
			return;
		}
		int[] dy = new int[this.visibleLength(text)];
		for (int i = 0; i < dy.length; ++i) {
			// 5 pixels of amplitude, half a radian per character. At cycle 0, character 3 gets
			// sin(1.5) * 5 ≈ 4.99, cut to 4.
			dy[i] = (int) (Math.sin((double) i / 2.0D + (double) cycle / 5.0D) * 5.0D);
		}
		this.drawLine(text, x - this.measureWidth(text) / 2, y, colour, shadow, 256, colours, null, dy, null);
	}

	/** Draws text centred on x, each character moved both ways along waves that move with cycle. */
	void drawCenteredWobble(String text, int x, int y, int colour, int shadow, int cycle, int[] colours) {
		if (text == null) {
			return;
		}
		int[] dx = new int[this.visibleLength(text)];
		int[] dy = new int[dx.length];
		for (int i = 0; i < dx.length; ++i) {
			dx[i] = (int) (Math.sin((double) i / 5.0D + (double) cycle / 5.0D) * 5.0D);
			dy[i] = (int) (Math.sin((double) i / 3.0D + (double) cycle / 5.0D) * 5.0D);
		}
		this.drawLine(text, x - this.measureWidth(text) / 2, y, colour, shadow, 256, colours, dx, dy, null);
	}

	/**
	 * Draws text centred on x, the characters shaking up and down; the shake dies away as
	 * elapsed grows and is gone from 100 on.
	 */
	void drawCenteredShake(String text, int x, int y, int colour, int shadow, int cycle, int elapsed, int[] colours) {
		if (text == null) {
			return;
		}
		// At elapsed 50 the amplitude is 3.5; at 100 or more it is 0.
		double amplitude = Math.max(0.0D, 7.0D - (double) elapsed / 100.0D * 7.0D);
		int[] dy = new int[this.visibleLength(text)];
		for (int i = 0; i < dy.length; ++i) {
			// cycle goes in unscaled, so the shake moves faster than the waves.
			dy[i] = (int) (Math.sin((double) i / 1.5D + (double) cycle) * amplitude);
		}
		this.drawLine(text, x - this.measureWidth(text) / 2, y, colour, shadow, 256, colours, null, dy, null);
	}

	/**
	 * Draws text with its left edge at x, each character spaced 0 or 1 pixel further than usual as
	 * a random sequence seeded with seed picks; the same seed gives the same spacing.
	 */
	void drawTextAnimated(String text, int x, int y, int colour, int shadow, int seed) {
		if (text == null) {
			return;
		}
		// A fresh Random on each call keeps the spacing the same every frame for one seed.
		java.util.Random random = new java.util.Random((long) seed);
		int[] spacing = new int[this.visibleLength(text)];
		for (int i = 0; i < spacing.length; ++i) {
			spacing[i] = random.nextInt(2);
		}
		this.drawLine(text, x, y, colour, shadow, 256, null, null, null, spacing);
	}

	/**
	 * Splits text into lines: at each <br> tag, and, where widths is given, before a word that
	 * would take a line past widths[line] (the last width holding for later lines). Fills lines
	 * as far as it has room and returns the number of lines.
	 */
	int splitLines(String text, int[] widths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		StringBuilder line = new StringBuilder();
		int lineWidth = 0;
		int lastSpace = -1;
		int widthAtSpace = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			int step;
			if (c == '<') {
				int end = text.indexOf('>', i + 1);
				if (end >= 0) {
					String tag = text.substring(i + 1, end);
					if (tag.equals("br")) {
						// With lines null it only counts, so callers count first, then size the
						// array and fill it.
						if (lines != null && count < lines.length) {
							lines[count] = line.toString();
						}
						++count;
						line.setLength(0);
						lineWidth = 0;
						lastSpace = -1;
						i = end;
						continue;
					}
					// Other tags stay in the line text so that drawLine still applies them, and
					// only their drawn width counts.
					line.append(text, i, end + 1);
					i = end;
					step = tag.equals("lt") ? this.charWidth('<') : tag.equals("gt") ? this.charWidth('>') : tag.startsWith("img=") ? imageWidth(tag) : 0;
					lineWidth += step;
					continue;
				}
			}
			if (c == ' ') {
				lastSpace = line.length();
				widthAtSpace = lineWidth;
			}
			line.append(c);
			lineWidth += this.charWidth(c);
			// Only a space can break a line, so a word wider than the limit stays on one line.
			if (widths != null && widths.length > 0 && lastSpace >= 0) {
				// count picks the width, the last one repeating for later lines.
				int limit = widths[Math.min(count, widths.length - 1)];
				if (lineWidth > limit) {
					if (lines != null && count < lines.length) {
						lines[count] = line.substring(0, lastSpace);
					}
					++count;
					String rest = line.substring(lastSpace + 1);
					line.setLength(0);
					line.append(rest);
					// With 6-pixel letters, 4-pixel spaces and a limit of 30, "abc de" passes the
					// limit at 'e' (34). "abc" is kept, and "de" carries on at 34 - 18 - 4 = 12.
					lineWidth = lineWidth - widthAtSpace - this.charWidth(' ');
					lastSpace = -1;
				}
			}
		}
		// Text ending in <br> gets no empty last line, while empty text still gives one empty
		// line.
		if (line.length() > 0 || count == 0) {
			if (lines != null && count < lines.length) {
				lines[count] = line.toString();
			}
			++count;
		}
		return count;
	}

	/** The number of lines text takes when wrapped at width. */
	int lineCount(String text, int width) {
		return this.splitLines(text, new int[] {width}, null);
	}

	/** The width of the widest line of text when wrapped at width. */
	int wrappedWidth(String text, int width) {
		// Two passes: count the lines, then fill an array of that size.
		String[] lines = new String[this.lineCount(text, width)];
		this.splitLines(text, new int[] {width}, lines);
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, this.measureWidth(line));
		}
		return widest;
	}

	/**
	 * Draws text wrapped into the w * h box at (x, y). hAlign places each line left (0), centred
	 * (1) or right (2); vAlign places the block at the top (0), middle (1) or bottom (2).
	 * Baselines are lineHeight apart, or ascent apart when it is 0.
	 */
	void drawLines(String text, int x, int y, int w, int h, int colour, int shadow, int hAlign, int vAlign, int lineHeight) {
		// The arguments are reordered for the other overload, with alpha 256 drawing opaque.
		this.drawLines(text, x, y, w, h, colour, shadow, 256, lineHeight, hAlign, vAlign);
	}

	/**
	 * Draws the characters of a laid-out text, each where its document placed it: its x from x,
	 * its line's baseline below y by the line's top. Tags are not read; a shadow other than -1 is
	 * drawn one pixel down and right first.
	 */
	void drawText(TextView view, int x, int y, int colour, int shadow, int guard) {
		// The view's offset and advance are stored multiplied. Each character is drawn alone and
		// escaped so that '<' and '>' show instead of starting a tag; newlines are skipped.
		for (int i = 0; i < view.getLength((short) 295); ++i) {
			CharEntry entry = view.getCharAt(i, 1509116099);
			if (entry.character != '\n') {
				this.drawLine(escapeTags(String.valueOf(entry.character)), x + entry.offset * -1045908995, y + entry.advance * 1046258857, colour, shadow, 256, null, null, null, null);
			}
		}
	}

	/**
	 * The box of count characters from start of text when the text is drawn centred on x with its
	 * baseline at y, as drawString draws it: from the line's top to its lowest glyph.
	 */
	Area textBounds(int start, int count, String text, int x, int y) {
		// The same left edge drawString computes, plus the width of the text before start.
		int left = x - this.measureWidth(text) / 2 + this.measureWidth(text.substring(0, start));
		int width = this.measureWidth(text.substring(start, start + count));
		return new Area(left, y - this.lineAscent, width, this.lineAscent + this.lineDescent);
	}

	/** As drawLines above, the text mixed over the raster by alpha out of 256. */
	void drawLines(String text, int x, int y, int w, int h, int colour, int shadow, int alpha, int lineHeight, int hAlign, int vAlign) {
		if (text == null) {
			return;
		}
		// A width of 0 or less turns off wrapping, so only <br> breaks lines.
		int[] widths = w > 0 ? new int[] {w} : null;
		String[] lines = new String[this.splitLines(text, widths, null)];
		this.splitLines(text, widths, lines);
		int step = lineHeight == 0 ? this.ascent : lineHeight;
		// Three lines with step 14 and ascent 12 give 40. With vAlign 1 and h 60 the block starts
		// 10 down.
		int blockHeight = step * (lines.length - 1) + this.ascent;
		// Any vAlign other than 1 or 2 keeps the block at the top.
		int top = vAlign == 1 ? (h - blockHeight) / 2 : vAlign == 2 ? h - blockHeight : 0;
		int baseline = y + top + this.ascent;
		for (String line : lines) {
			int lineWidth = this.measureWidth(line);
			// Any hAlign other than 1 or 2 draws at x.
			int left = hAlign == 1 ? x + (w - lineWidth) / 2 : hAlign == 2 ? x + w - lineWidth : x;
			this.drawLine(line, left, baseline, colour, shadow, alpha, null, null, null, null);
			baseline += step;
		}
	}
}
