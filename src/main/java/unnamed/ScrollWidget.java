/*
 * Paints a clipped box of text from a NameLookup, with one selected range and an optional vertical
 * marker line, through ClippedFontRenderer and Rasterizer2. The setters store layout, selection
 * and a marker flag, or four colours, each multiplied by a fixed constant, and the draw methods
 * multiply by other constants when reading, so a field written without its write constant is
 * misread. Every draw method runs the same steps: align and offset the text, clip to the box,
 * split the text at the selection, fill behind selected characters, draw the three pieces, then
 * the marker. Only draw adds a guard argument.
 */
package unnamed;

public class ScrollWidget
{
	/**
	 * Vertical scroll offset, subtracted from the text's y, so a larger value moves the text up
	 * inside the clip box.
	 */
	int offsetY;

	/**
	 * Box width: it sets the clip's right edge at x + width and is the space handed to
	 * document.alignX.
	 */
	int width;

	/**
	 * Top edge of the box and of the clip rectangle.
	 */
	int y;

	/**
	 * When true, the draw methods finish with a vertical line at the end of the text up to
	 * selectionEnd.
	 */
	boolean drawScrollbar;

	/**
	 * Box height: it is the bottom of the clip, the height handed to document.alignY, and the
	 * upper bound on the marker line's length.
	 */
	int scrollSpan;

	/**
	 * Horizontal scroll offset, subtracted from the text's x.
	 */
	int offsetX;

	/**
	 * One end of the selection as a character index; it may be larger than selectionEnd, because
	 * the draw methods order the pair.
	 */
	int selectionStart;

	/**
	 * Left edge of the box and of the clip rectangle.
	 */
	int x;

	/**
	 * Other end of the selection; it alone also places the marker line, whichever end is smaller.
	 */
	int selectionEnd;

	/**
	 * Passed to every drawText call; unless it reads back as -1, it also colours a second marker
	 * line shifted one pixel right and down.
	 */
	int highlightColor;

	/**
	 * Colour of the text outside the selection and of the main marker line.
	 */
	int textColor;

	/**
	 * Colour of the selected characters.
	 */
	int hoverColor;

	/**
	 * Marker height as a fraction of font ascent; drawContent reads it, while the other draw
	 * methods repeat 0.9F literally.
	 */
	static final float SCROLL_RATIO = 0.9F;

	/**
	 * Fill colour for the rectangle behind each selected character.
	 */
	int backgroundColor;

    /**
     * Stores every layout and selection value multiplied by its write constant, the same one
     * setGeometry and setLayout use; the draw methods rely on these exact constants. Any
     * RuntimeException is rethrown through ExceptionWrapper.
     */
    public void configure(int newX, int newY, int newWidth, int newScrollSpan, int newOffsetX, int newOffsetY, int newSelectionEnd, int newSelectionStart, boolean newDrawScrollbar, int unused) {
        try {
            x = newX * 311886067;
            y = 1591748027 * newY;
            width = 461208851 * newWidth;
            scrollSpan = newScrollSpan * 771193551;
            offsetX = 574252373 * newOffsetX;
            offsetY = newOffsetY * 2033543433;
            selectionEnd = newSelectionEnd * -110670859;
            selectionStart = newSelectionStart * 1392829199;
            drawScrollbar = newDrawScrollbar;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vn.aq(" + ')');
        }
    }

    /**
     * Both selection ends start at 0, an empty selection, so nothing is filled behind the text
     * until a setter changes them.
     */
    public ScrollWidget() {
		this.selectionEnd = 0;
		this.selectionStart = 0;
	}

	/**
	 * Stores the four colours, each multiplied by its write constant; updateColors, assignColors,
	 * setPalette and setColors store the same products.
	 */
	public void applyColors(int newTextColor, int newHighlightColor, int newHoverColor, int newBackgroundColor) {
		this.textColor = 1805631379 * newTextColor;
		this.highlightColor = -831192503 * newHighlightColor;
		this.hoverColor = -250696773 * newHoverColor;
		this.backgroundColor = 1132161937 * newBackgroundColor;
	}

    /**
     * Paints the same way as render, but only while guard is below -1273897301. At or above it,
     * the first guarded branch entered throws IllegalStateException or returns; the return in the
     * fill step leaves only the clip set. Exceptions leave wrapped by ExceptionWrapper.
     */
    public void draw(NameLookup document, ClippedFontRenderer model, int guard) {
        try {
            if (null == model) {
                // A null renderer returns quietly only when guard is below the threshold.
                if (guard >= -1273897301) {
                    throw new IllegalStateException();
                }
                return;
            }

            int yBaseline = model.ascent;
            // Marker height is 90% of ascent, capped by the box height: ascent 12 gives (int) 10.8
            // = 10, and a box height of 8 lowers it to 8.
            int clampedScrollSpan = (int) (yBaseline * 0.9F);
            clampedScrollSpan = Math.min(1106594863 * this.scrollSpan, clampedScrollSpan);
            // The document places the text within the box's width and height.
            int alignX = document.alignX(this.width * -1847470821, (byte) -91);
            int alignY = document.alignY(1106594863 * this.scrollSpan, -1779439842);
            // The box origin minus the scroll offset is added: alignX 3, x 10 and offsetX 4 give
            // textX 9.
            int textX = alignX + (-1686890437 * this.x - -789417987 * this.offsetX);
            int textY = alignY + (this.y * -1553082509 - -1402538695 * this.offsetY);
            // Adding the ascent turns the top of the text into a baseline position; the fill
            // rectangles subtract it again to reach the line's top.
            textY += yBaseline;
            // The clip covers exactly the box, from x to x + width and from y to y + height, so
            // text scrolled past it is cut off.
            Rasterizer2.setClip(-1686890437 * this.x, y * -1553082509, this.x * -1686890437 + this.width * -1847470821, y * -1553082509 + scrollSpan * 1106594863);
            int start = 1961602031 * this.selectionStart;
            int end = this.selectionEnd * 1180354653;
            // A reversed selection is ordered, so start 5 and end 2 become 2 and 5; with a guard
            // at or above the threshold this throws instead.
            if (start > end) {
                if (guard >= -1273897301) {
                    throw new IllegalStateException();
                }
                int temp = start;
                start = end;
                end = temp;
            }

            // Three views split the text at the ordered ends: before runs from 0 to start,
            // selected from start to end, and after from end to the document length. full runs to
            // the stored selectionEnd, so after the swap above (start 5, end 2) the marker still
            // sits at 2.
            TextView before = document.getRange(0, start, (byte) -103);
            TextView selected = document.getRange(start, end, (byte) 92);
            TextView selectionView3 = document.getRange(end, document.getLength((byte) 107), (byte) 17);
            TextView full = document.getRange(0, 1180354653 * this.selectionEnd, (byte) -19);
            // Backgrounds go first, so the selected glyphs drawn later sit on top of them.
            if (!selected.isEmpty(-2045005258)) {
                if (guard >= -1273897301) {
                    return;
                }
                // Fill height covers a full line, the font's ascent plus descent.
                int lineHeight = model.lineAscent + model.lineDescent;

                for (int i = 0; i < selected.getLength((short) 295); ++i) {
                    if (guard >= -1273897301) {
                        return;
                    }
                    CharEntry charEntry = selected.getCharAt(i, 1509116099);
                    // Each fill sits at the character's stored x offset and y offset from the text
                    // origin, one glyph wide and one line tall.
                    int charX = -1045908995 * charEntry.offset + textX;
                    int charWidth = model.charWidth(charEntry.character);
                    Rasterizer2.fillRectangle(charX, textY + charEntry.advance * 1046258857 - yBaseline, charWidth, lineHeight, 1341699441 * this.backgroundColor);
                }
            }

            if (!before.isEmpty(-532427079)) {
                if (guard >= -1273897301) {
                    throw new IllegalStateException();
                }
                // Unselected text before the selection uses textColor; all three pieces are drawn
                // from the same origin and carry the final -1.
                model.drawText(before, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
            }

            if (!selected.isEmpty(-1279113710)) {
                if (guard >= -1273897301) {
                    throw new IllegalStateException();
                }
                // Selected text is drawn in hoverColor over the background fills.
                model.drawText(selected, textX, textY, this.hoverColor * -1558879885, this.highlightColor * -728068103, -1);
            }

            if (!selectionView3.isEmpty(-23336587)) {
                if (guard >= -1273897301) {
                    return;
                }
                model.drawText(selectionView3, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
            }

            if (this.drawScrollbar) {
                if (guard >= -1273897301) {
                    throw new IllegalStateException();
                }
                // The marker's foot is the end position of the text up to selectionEnd, relative
                // to the origin.
                Pair endPos = full.getEndPosition(1595624856);
                int cursorX = textX + (Integer) endPos.first;
                int cursorY = textY + (Integer) endPos.second;
                // The marker runs upward from there by the capped height computed at the start.
                int cursorTop = cursorY - clampedScrollSpan;
                Rasterizer2.drawLine(cursorX, cursorY, cursorX, cursorTop, this.textColor * -1955973477);
                if (-728068103 * this.highlightColor != -1) {
                    if (guard >= -1273897301) {
                        throw new IllegalStateException();
                    }
                    // A second line, one pixel right and down, is drawn in highlightColor and
                    // skipped when that colour reads back as -1.
                    Rasterizer2.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -728068103);
                }
            }
        } catch (RuntimeException e) {
            // Wraps any RuntimeException with this method's tag.
            throw ExceptionWrapper.wrap(e, "vn.ag(" + ')');
        }
    }

	/**
	 * Stores the same products as configure, without the exception wrapping.
	 */
	public void setGeometry(int newX, int newY, int newWidth, int newScrollSpan, int newOffsetX, int newOffsetY, int newSelectionEnd, int newSelectionStart, boolean newDrawScrollbar) {
		this.x = 311886067 * newX;
		this.y = 1591748027 * newY;
		this.width = 461208851 * newWidth;
		this.scrollSpan = 771193551 * newScrollSpan;
		this.offsetX = 574252373 * newOffsetX;
		this.offsetY = 2033543433 * newOffsetY;
		this.selectionEnd = -110670859 * newSelectionEnd;
		this.selectionStart = 1392829199 * newSelectionStart;
		this.drawScrollbar = newDrawScrollbar;
	}

    /**
     * Identical to setGeometry.
     */
    public void setLayout(int newX, int newY, int newWidth, int newScrollSpan, int newOffsetX, int newOffsetY, int newSelectionEnd, int newSelectionStart, boolean newDrawScrollbar) {
        x = newX * 311886067;
        y = 1591748027 * newY;
        width = 461208851 * newWidth;
        scrollSpan = newScrollSpan * 771193551;
        offsetX = 574252373 * newOffsetX;
        offsetY = newOffsetY * 2033543433;
        selectionEnd = newSelectionEnd * -110670859;
        selectionStart = newSelectionStart * 1392829199;
        drawScrollbar = newDrawScrollbar;
    }

    /**
     * Paints nothing when model is null; otherwise it draws the text, the selection fills and the
     * optional marker, all after the clip is set to the box.
     */
    public void render(NameLookup document, ClippedFontRenderer model) {
        if (null == model) {
            return;
        }

        int yBaseline = model.ascent;
        int clampedScrollSpan = (int) (yBaseline * 0.9F);
        clampedScrollSpan = Math.min(1106594863 * this.scrollSpan, clampedScrollSpan);
        int alignX = document.alignX(this.width * -1847470821, (byte) 29);
        int alignY = document.alignY(1106594863 * this.scrollSpan, -1738412287);
        int textX = alignX + (-1686890437 * this.x - -789417987 * this.offsetX);
        int textY = alignY + (this.y * -1553082509 - -1402538695 * this.offsetY);
        textY += yBaseline;
        Rasterizer2.setClip(-1686890437 * this.x, y * -1553082509, this.x * -1686890437 + this.width * -1847470821, y * -1553082509 + scrollSpan * 1106594863);
        int start = 1961602031 * this.selectionStart;
        int end = this.selectionEnd * 1180354653;
        // Orders the two ends so the ranges below are never reversed; the marker still uses the
        // stored selectionEnd.
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        TextView before = document.getRange(0, start, (byte) -51);
        TextView selected = document.getRange(start, end, (byte) -2);
        TextView selectionView3 = document.getRange(end, document.getLength((byte) 124), (byte) 39);
        TextView full = document.getRange(0, 1180354653 * this.selectionEnd, (byte) 69);
        // The fill pass comes before the three drawText passes so the glyphs stay visible above
        // the background.
        if (!selected.isEmpty(-495843720)) {
            int lineHeight = model.lineAscent + model.lineDescent;

            for (int i = 0; i < selected.getLength((short) 295); ++i) {
                CharEntry charEntry = selected.getCharAt(i, 1819286881);
                int charX = -1045908995 * charEntry.offset + textX;
                int charWidth = model.charWidth(charEntry.character);
                Rasterizer2.fillRectangle(charX, textY + charEntry.advance * 1046258857 - yBaseline, charWidth, lineHeight, 1341699441 * this.backgroundColor);
            }
        }

        if (!before.isEmpty(-1376327798)) {
            model.drawText(before, textX, textY, this.textColor * -1955973477, -728068103 * this.highlightColor, -1);
        }

        if (!selected.isEmpty(-1277131845)) {
            model.drawText(selected, textX, textY, this.hoverColor * -1558879885, -728068103 * this.highlightColor, -1);
        }

        if (!selectionView3.isEmpty(-1609351684)) {
            model.drawText(selectionView3, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        // Marker: a textColor line of the capped height at the end of the text up to selectionEnd.
        if (this.drawScrollbar) {
            Pair endPos = full.getEndPosition(-1997184183);
            int cursorX = textX + (Integer) endPos.first;
            int cursorY = textY + (Integer) endPos.second;
            int cursorTop = cursorY - clampedScrollSpan;
            Rasterizer2.drawLine(cursorX, cursorY, cursorX, cursorTop, this.textColor * -1955973477);
            if (this.highlightColor * -728068103 != -1) {
                Rasterizer2.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -728068103);
            }
        }

    }

	/**
	 * Stores the same products as applyColors.
	 */
	public void updateColors(int newTextColor, int newHighlightColor, int newHoverColor, int newBackgroundColor) {
		this.textColor = newTextColor * 1805631379;
		this.highlightColor = -831192503 * newHighlightColor;
		this.hoverColor = -250696773 * newHoverColor;
		this.backgroundColor = 1132161937 * newBackgroundColor;
	}

	/**
	 * Stores the colours exactly as updateColors does.
	 */
	public void assignColors(int newTextColor, int newHighlightColor, int newHoverColor, int newBackgroundColor) {
		this.textColor = newTextColor * 1805631379;
		this.highlightColor = -831192503 * newHighlightColor;
		this.hoverColor = -250696773 * newHoverColor;
		this.backgroundColor = 1132161937 * newBackgroundColor;
	}

	/**
	 * A further copy of the colour setter; any change to the write constants must be made in all
	 * five.
	 */
	public void setPalette(int newTextColor, int newHighlightColor, int newHoverColor, int newBackgroundColor) {
		this.textColor = newTextColor * 1805631379;
		this.highlightColor = -831192503 * newHighlightColor;
		this.hoverColor = -250696773 * newHoverColor;
		this.backgroundColor = 1132161937 * newBackgroundColor;
	}

    /**
     * Same steps as render; a change to one draw method's constants or order must be mirrored
     * here.
     */
    public void paint(NameLookup document, ClippedFontRenderer model) {
        if (null == model) {
            return;
        }

        int yBaseline = model.ascent;
        // Ascent 20 gives a marker of (int) 18.0 = 18 unless the box is shorter.
        int clampedScrollSpan = (int) (yBaseline * 0.9F);
        clampedScrollSpan = Math.min(1106594863 * this.scrollSpan, clampedScrollSpan);
        int alignX = document.alignX(this.width * -1847470821, (byte) -25);
        int alignY = document.alignY(1106594863 * this.scrollSpan, -1851620379);
        int textX = alignX + (-1686890437 * this.x - -789417987 * this.offsetX);
        int textY = alignY + (this.y * -1553082509 - -1402538695 * this.offsetY);
        textY += yBaseline;
        // The clip is taken from the fields, not from textX and textY, so scrolling moves the text
        // but not the box.
        Rasterizer2.setClip(-1686890437 * this.x, y * -1553082509, this.x * -1686890437 + this.width * -1847470821, y * -1553082509 + scrollSpan * 1106594863);
        int start = 1961602031 * this.selectionStart;
        int end = this.selectionEnd * 1180354653;
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        TextView before = document.getRange(0, start, (byte) -30);
        TextView selected = document.getRange(start, end, (byte) 47);
        TextView selectionView3 = document.getRange(end, document.getLength((byte) 67), (byte) 23);
        // Uses the stored, unswapped selectionEnd.
        TextView full = document.getRange(0, 1180354653 * this.selectionEnd, (byte) 40);
        if (!selected.isEmpty(-429588688)) {
            int lineHeight = model.lineAscent + model.lineDescent;

            for (int i = 0; i < selected.getLength((short) 295); ++i) {
                CharEntry charEntry = selected.getCharAt(i, 1567622273);
                int charX = -1045908995 * charEntry.offset + textX;
                int charWidth = model.charWidth(charEntry.character);
                Rasterizer2.fillRectangle(charX, textY + charEntry.advance * 1046258857 - yBaseline, charWidth, lineHeight, 1341699441 * this.backgroundColor);
            }
        }

        if (!before.isEmpty(-1988938568)) {
            model.drawText(before, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        if (!selected.isEmpty(-1013785340)) {
            model.drawText(selected, textX, textY, this.hoverColor * -1558879885, this.highlightColor * -728068103, -1);
        }

        if (!selectionView3.isEmpty(-707686792)) {
            model.drawText(selectionView3, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        if (this.drawScrollbar) {
            Pair endPos = full.getEndPosition(146157731);
            int cursorX = textX + (Integer) endPos.first;
            int cursorY = textY + (Integer) endPos.second;
            int cursorTop = cursorY - clampedScrollSpan;
            Rasterizer2.drawLine(cursorX, cursorY, cursorX, cursorTop, this.textColor * -1955973477);
            if (this.highlightColor * -728068103 != -1) {
                Rasterizer2.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -728068103);
            }
        }

    }

    /**
     * Same steps as render, written with locals x, y, selectionStart and selectionEnd that shadow
     * the fields.
     */
    public void drawContent(NameLookup document, ClippedFontRenderer model) {
        if (null == model) {
            return;
        }

        int yBaseline = model.ascent;
        int clampedScrollSpan = (int) (yBaseline * SCROLL_RATIO);
        clampedScrollSpan = Math.min(1106594863 * scrollSpan, clampedScrollSpan);
        int x = document.alignX(this.width * -1847470821, (byte) 56);
        int y = document.alignY(1106594863 * scrollSpan, -2023083166);
        // Here x and y are the text position; the box origin must be read as this.x and this.y.
        x += -1686890437 * this.x - -789417987 * offsetX;
        y += this.y * -1553082509 - -1402538695 * offsetY;
        y += yBaseline;

        // The this. prefix is required; without it the clip would start at the shifted text
        // position instead of the box corner.
        Rasterizer2.setClip(-1686890437 * this.x, this.y * -1553082509, this.x * -1686890437 + this.width * -1847470821, this.y * -1553082509 + this.scrollSpan * 1106594863);

        int selectionStart = this.selectionStart * 1961602031;
        int selectionEnd = this.selectionEnd * 1180354653;

        if (selectionStart > selectionEnd) {
            int temp = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = temp;
        }

        TextView before = document.getRange(0, selectionStart, (byte) -3);
        TextView selected = document.getRange(selectionStart, selectionEnd, (byte) 89);
        TextView after = document.getRange(selectionEnd, document.getLength((byte) 102), (byte) 65);
        // this.selectionEnd is the field read back, not the possibly swapped local, so the marker
        // follows the stored end.
        TextView full = document.getRange(0, 1180354653 * this.selectionEnd, (byte) -86);

        if (!selected.isEmpty(-772315342)) {
            int highlightYOffset = model.lineAscent + model.lineDescent;
            for (int i = 0; i < selected.getLength((short) 295); ++i) {
                CharEntry charEntry = selected.getCharAt(i, 1929503290);
                int charX = -1045908995 * charEntry.offset + x;
                // charColor holds model.charWidth, the fill rectangle's width.
                int charColor = model.charWidth(charEntry.character);
                Rasterizer2.fillRectangle(charX, y + charEntry.advance * 1046258857 - yBaseline, charColor, highlightYOffset, backgroundColor * 1341699441);
            }
        }

        if (!before.isEmpty(-469987376)) {
            model.drawText(before, x, y, this.textColor * -1955973477, -728068103 * this.highlightColor, -1);
        }

        if (!selected.isEmpty(-1703752388)) {
            model.drawText(selected, x, y, this.hoverColor * -1558879885, -728068103 * this.highlightColor, -1);
        }

        if (!after.isEmpty(-1918957939)) {
            model.drawText(after, x, y, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        if (this.drawScrollbar) {
            Pair scrollbarEndPos = full.getEndPosition(1173291203);
            int scrollbarX = x + (Integer) scrollbarEndPos.first;
            int scrollbarY = y + (Integer) scrollbarEndPos.second;
            int scrollbarY2 = scrollbarY - clampedScrollSpan;
            Rasterizer2.drawLine(scrollbarX, scrollbarY, scrollbarX, scrollbarY2, textColor * -1955973477);
            if (-728068103 * this.highlightColor != -1) {
                Rasterizer2.drawLine(scrollbarX + 1, scrollbarY + 1, scrollbarX + 1, scrollbarY2 + 1, -728068103 * this.highlightColor);
            }
        }
    }

	/**
	 * Colour setter that also wraps any RuntimeException with its own tag.
	 */
	public void setColors(int newTextColor, int newHighlightColor, int newHoverColor, int newBackgroundColor, int unused) {
		try {
			this.textColor = newTextColor * 1805631379;
			this.highlightColor = -831192503 * newHighlightColor;
			this.hoverColor = -250696773 * newHoverColor;
			this.backgroundColor = newBackgroundColor * 1132161937;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vn.ad(" + ')');
		}
	}

    /**
     * Another copy of render's painting steps.
     */
    public void renderText(NameLookup document, ClippedFontRenderer model) {
        if (null == model) {
            return;
        }

        int yBaseline = model.ascent;
        int clampedScrollSpan = (int) (yBaseline * 0.9F);
        clampedScrollSpan = Math.min(1106594863 * this.scrollSpan, clampedScrollSpan);
        int alignX = document.alignX(this.width * -1847470821, (byte) 97);
        int alignY = document.alignY(1106594863 * this.scrollSpan, -2058235285);
        int textX = alignX + (-1686890437 * this.x - -789417987 * this.offsetX);
        int textY = alignY + (this.y * -1553082509 - -1402538695 * this.offsetY);
        textY += yBaseline;
        Rasterizer2.setClip(-1686890437 * this.x, y * -1553082509, this.x * -1686890437 + this.width * -1847470821, y * -1553082509 + scrollSpan * 1106594863);
        int start = 1961602031 * this.selectionStart;
        int end = this.selectionEnd * 1180354653;
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        // Split points use the ordered start and end; getLength bounds the last piece.
        TextView before = document.getRange(0, start, (byte) 41);
        TextView selected = document.getRange(start, end, (byte) -55);
        TextView selectionView3 = document.getRange(end, document.getLength((byte) 39), (byte) 19);
        TextView full = document.getRange(0, 1180354653 * this.selectionEnd, (byte) 13);
        if (!selected.isEmpty(-1180294682)) {
            int lineHeight = model.lineAscent + model.lineDescent;

            for (int i = 0; i < selected.getLength((short) 295); ++i) {
                CharEntry charEntry = selected.getCharAt(i, 1505130386);
                int charX = -1045908995 * charEntry.offset + textX;
                int charWidth = model.charWidth(charEntry.character);
                Rasterizer2.fillRectangle(charX, textY + charEntry.advance * 1046258857 - yBaseline, charWidth, lineHeight, 1341699441 * this.backgroundColor);
            }
        }

        if (!before.isEmpty(-1411862042)) {
            model.drawText(before, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        if (!selected.isEmpty(-1320482185)) {
            model.drawText(selected, textX, textY, this.hoverColor * -1558879885, this.highlightColor * -728068103, -1);
        }

        if (!selectionView3.isEmpty(-939882975)) {
            model.drawText(selectionView3, textX, textY, this.textColor * -1955973477, this.highlightColor * -728068103, -1);
        }

        if (this.drawScrollbar) {
            Pair endPos = full.getEndPosition(810158261);
            int cursorX = textX + (Integer) endPos.first;
            int cursorY = textY + (Integer) endPos.second;
            int cursorTop = cursorY - clampedScrollSpan;
            Rasterizer2.drawLine(cursorX, cursorY, cursorX, cursorTop, this.textColor * -1955973477);
            // The offset second line needs highlightColor not to read back as -1; with -1 only the
            // textColor line is drawn.
            if (this.highlightColor * -728068103 != -1) {
                Rasterizer2.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -728068103);
            }
        }

    }
}
