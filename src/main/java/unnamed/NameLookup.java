/*
 * Keeps a field's characters as a list of entries and recomputes their positions whenever the
 * text, width, font or break mode changes, so every query sees positions that match the current
 * text. Editing methods insert or remove entries and then call layout. Cursor methods such as
 * getIndexAt and offsetByLines map between points, lines and indexes using the stored x and line
 * top. alignX and alignY only place the whole block within a view. Positions are stored in
 * multiplied form and decoded on every read.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The text of an editable text field, laid out in a font: one CharEntry per character, holding
 * the character and its x and line top within the text block. The layout is redone after every
 * change. Alignments are 0 (left or top), 1 (centre) or 2 (right or bottom).
 */
public class NameLookup {
	/**
	 * One CharEntry per character, in text order; index i is the gap before character i.
	 */
	final ArrayList glyphs = new ArrayList();
	BaseFont font;
	/** 0: no wrapping; 2: a line may break before any character; other: before any but the last. */
	int breakMode = 1119148449;
	/** In edit mode 1, the last character may not be edited. */
	boolean trailingLocked;
	/** 2 lets every index be edited, 1 all but the last when trailingLocked, others none. */
	int editMode = 2;
	/** Lines wrap at this width in pixels. */
	int maxWidth = Integer.MAX_VALUE;
	/** The most lines the text may have. */
	int maxLines = Integer.MAX_VALUE;
	/**
	 * These only shift the whole block, so their setters do not lay the text out again.
	 */
	int horizontalAlignment;
	int verticalAlignment;
	/**
	 * Set by layout, and at least 1, even for empty text.
	 */
	int lineCount;
	/**
	 * Width in pixels of the widest line, also set by layout.
	 */
	int contentWidth;

	NameLookup() {
	}

	String getText(byte guard) {
		StringBuilder text = new StringBuilder(this.glyphs.size());
		for (int i = 0; i < this.glyphs.size(); i++) {
			text.append(((CharEntry) this.glyphs.get(i)).character);
		}
		return text.toString();
	}

	void setText(String text, byte guard) {
		// Inserting with no length limit means setText always keeps the whole string.
		this.glyphs.clear();
		this.insert(text, 0, Integer.MAX_VALUE);
		this.layout();
	}

	boolean isEmpty(byte guard) {
		return this.glyphs.isEmpty();
	}

	int getLength(byte guard) {
		return this.glyphs.size();
	}

	CharEntry getGlyph(int index, byte guard) {
		return (CharEntry) this.glyphs.get(index);
	}

	/** The last character, the one a line may not break before in break mode 1; null if empty. */
	CharEntry getBreakChar(short guard) {
		return this.glyphs.isEmpty() ? null : (CharEntry) this.glyphs.get(this.glyphs.size() - 1);
	}

	int getEditMode(int guard) {
		return this.editMode;
	}

	/** The characters between the two indexes, whichever is larger. */
	TextView getRange(int from, int to, byte guard) {
		return new TextView(this, Math.min(from, to), Math.max(from, to));
	}

	/** Inserts the character unless the text already holds maxLength; returns the index after it. */
	ScaledValue insertChar(char character, int index, int maxLength, short guard) {
		// added is 0 or 1; when the text is full, the index comes back unchanged, but layout still
		// runs.
		int added = this.insert(String.valueOf(character), index, maxLength);
		this.layout();
		return new ScaledValue(index + added, false);
	}

	/** Inserts as much of the text as maxLength allows; returns the index after it. */
	ScaledValue insertText(String text, int index, int maxLength, int guard) {
		int added = this.insert(text, index, maxLength);
		this.layout();
		return new ScaledValue(index + added, false);
	}

	private int insert(String text, int index, int maxLength) {
		// Takes only as many characters as there is room for: with 8 held, maxLength 10 and text
		// "abcd", only "ab" goes in. Text already longer than maxLength takes none.
		int count = Math.min(text.length(), Math.max(0, maxLength - this.glyphs.size()));
		for (int i = 0; i < count; i++) {
			CharEntry glyph = new CharEntry();
			glyph.character = text.charAt(i);
			this.glyphs.add(index + i, glyph);
		}
		return count;
	}

	/** Removes the character at index; returns index. */
	int deleteChar(int index, byte guard) {
		// Later characters shift left, so index now names the character that followed.
		this.glyphs.remove(index);
		this.layout();
		return index;
	}

	/** Removes the characters between the two indexes; returns the smaller one. */
	int deleteRange(int from, int to, byte guard) {
		int start = Math.min(from, to);
		int end = Math.max(from, to);
		// subList's end is exclusive: (5, 2) removes characters 2, 3 and 4 and returns 2.
		this.glyphs.subList(start, end).clear();
		this.layout();
		return start;
	}

	/** The index whose gap is nearest to the point (x, y) of the text block. */
	int getIndexAt(int x, int y, int guard) {
		int lineHeight = this.getLineHeight((byte) 0);
		int line = lineHeight > 0 ? y / lineHeight : 0;
		line = Math.max(0, Math.min(this.lineCount - 1, line));
		int index = 0;
		// Skips the characters of earlier lines.
		while (index < this.glyphs.size() && this.lineOf(index) < line) {
			index++;
		}
		while (index < this.glyphs.size() && this.lineOf(index) == line) {
			CharEntry glyph = (CharEntry) this.glyphs.get(index);
			// Stops at a line break or where x is left of the character's midpoint, giving the gap
			// before it. For a character at x 20 that is 8 wide, the midpoint is 24, so x = 23
			// stops before it.
			if (glyph.character == '\n' || x < glyph.offset * -1045908995 + this.advanceOf(glyph.character) / 2) {
				break;
			}
			index++;
		}
		return index;
	}

	/** The index at the same x, lines lines further down (or up, when negative). */
	int offsetByLines(int index, int lines, byte guard) {
		int x = 0;
		int line = 0;
		// Inside the text, start from that character's x and line. At the end, start just after
		// the last character, or at the start of the next line if the text ends in a line break.
		if (index < this.glyphs.size()) {
			x = ((CharEntry) this.glyphs.get(index)).offset * -1045908995;
			line = this.lineOf(index);
		} else if (!this.glyphs.isEmpty()) {
			CharEntry last = (CharEntry) this.glyphs.get(this.glyphs.size() - 1);
			line = this.lineOf(this.glyphs.size() - 1);
			x = last.offset * -1045908995 + this.advanceOf(last.character);
			if (last.character == '\n') {
				line++;
				x = 0;
			}
		}
		int target = line + lines;
		// Moving above the first line gives index 0; moving past the last line gives the end of
		// the text.
		if (target < 0) {
			return 0;
		}
		if (target >= this.lineCount) {
			return this.glyphs.size();
		}
		// Asks getIndexAt for the top of the target line, which maps back to that same line.
		return this.getIndexAt(x, target * this.getLineHeight((byte) 0), 0);
	}

	int getLineCount(byte guard) {
		return this.lineCount;
	}

	int getLineHeight(byte guard) {
		return this.font != null ? this.font.ascent + 1 : 0;
	}

	int getContentWidth(int guard) {
		return this.contentWidth;
	}

	int getContentHeight(int guard) {
		return this.lineCount * this.getLineHeight((byte) 0);
	}

	int getMaxWidth(int guard) {
		return this.maxWidth;
	}

	void setMaxWidth(int width, byte guard) {
		this.maxWidth = width;
		// Width changes where lines break, so the text is laid out again; layout never reads
		// maxLines, so setMaxLines does not.
		this.layout();
	}

	int getMaxLines(byte guard) {
		return this.maxLines;
	}

	void setMaxLines(int lines, byte guard) {
		this.maxLines = lines;
	}

	int getHorizontalAlignment(int guard) {
		return this.horizontalAlignment;
	}

	void setHorizontalAlignment(int alignment, int guard) {
		this.horizontalAlignment = alignment;
	}

	int getVerticalAlignment(short guard) {
		return this.verticalAlignment;
	}

	void setVerticalAlignment(int alignment, byte guard) {
		this.verticalAlignment = alignment;
	}

	/** Sets both alignments; true when either changed. */
	boolean hasAlignment(int horizontal, int vertical, int guard) {
		// Both alignments are stored either way; the result only reports whether anything changed.
		boolean changed = horizontal != this.horizontalAlignment || vertical != this.verticalAlignment;
		this.horizontalAlignment = horizontal;
		this.verticalAlignment = vertical;
		return changed;
	}

	/** Sets the break mode. */
	void setFontStyle(int mode, byte guard) {
		// Stored multiplied and decoded in layout. The field's initial value is what
		// setFontStyle(1) stores, so break mode 1 is the default.
		this.breakMode = mode * 1119148449;
		this.layout();
	}

	void setFont(BaseFont font, byte guard) {
		this.font = font;
		this.layout();
	}

	/** x of the text block in a view width wide, by the horizontal alignment. */
	int alignX(int width, byte guard) {
		if (this.horizontalAlignment == 1) {
			// Centring: a view 100 wide with 60-wide content gives x 20. Content wider than the
			// view gives a negative x.
			return (width - this.contentWidth) / 2;
		}
		return this.horizontalAlignment == 2 ? width - this.contentWidth : 0;
	}

	/** y of the text block in a view height high, by the vertical alignment. */
	int alignY(int height, int guard) {
		int contentHeight = this.getContentHeight(0);
		if (this.verticalAlignment == 1) {
			return (height - contentHeight) / 2;
		}
		return this.verticalAlignment == 2 ? height - contentHeight : 0;
	}

	private int lineOf(int index) {
		int lineHeight = this.getLineHeight((byte) 0);
		// Decodes the stored line top and divides by the line height to get the line number.
		return lineHeight > 0 ? ((CharEntry) this.glyphs.get(index)).advance * 1046258857 / lineHeight : 0;
	}

	/** Width of a character as the font draws it: a tab is three spaces, another blank one a space. */
	private int advanceOf(char character) {
		// A line break takes no width, and neither does anything without a font.
		if (this.font == null || character == '\n') {
			return 0;
		}
		int width = this.font.charWidth(character);
		if (width == 0) {
			return character == '\t' ? this.font.advances[' '] * 3 : this.font.advances[' '];
		}
		return width;
	}

	/** Places every character, starting a line after a line break or where it would pass maxWidth. */
	private void layout() {
		int lineHeight = this.getLineHeight((byte) 0);
		int mode = this.breakMode * 1391544929;
		// Fetched once; break mode 1 then compares entries by identity to find the last one.
		CharEntry last = this.getBreakChar((short) 0);
		int x = 0;
		int line = 0;
		this.contentWidth = 0;
		for (int i = 0; i < this.glyphs.size(); i++) {
			CharEntry glyph = (CharEntry) this.glyphs.get(i);
			int width = this.advanceOf(glyph.character);
			boolean breaks = mode == 2 || mode != 0 && glyph != last;
			// x > 0 means a character wider than maxWidth still goes at the start of a line, so no
			// line is left empty. With maxWidth 50, x 45 and width 8, 53 exceeds 50, so the
			// character starts a new line.
			if (x > 0 && x + width > this.maxWidth && breaks) {
				line++;
				x = 0;
			}
			// x and line top are stored multiplied; getIndexAt, offsetByLines and lineOf decode
			// them.
			glyph.offset = x * 243118933;
			glyph.advance = line * lineHeight * 851197849;
			x += width;
			this.contentWidth = Math.max(this.contentWidth, x);
			// A line break keeps its place at the end of its own line, and the next character
			// starts a new line.
			if (glyph.character == '\n') {
				line++;
				x = 0;
			}
		}
		// Empty text still has one line, and text ending in a line break counts the empty line
		// after it.
		this.lineCount = line + 1;
	}
}
