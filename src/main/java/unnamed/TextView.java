/*
 * Represents a half-open run [start, end) of glyphs in a NameLookup model. It reports the run's
 * length and text, the width of its last glyph, the position just past that glyph, and whether an
 * index may be edited. Glyphs are fetched with model.getGlyph by absolute index, so indexes given
 * to a view are offset by start. start and end are stored multiplied by constants and every read
 * multiplies them by a second constant. Several methods repeat the same logic, and the guard
 * argument only decides whether an IllegalStateException is thrown.
 */
package unnamed;

public class TextView {

	public static final int MAX_LENGTH = 512;
	static final int DEFAULT_WIDTH = 2340;
	public static final int LINE_WIDTH = 80;
			NameLookup model;
			/**
			 * Absolute index of the first glyph, stored multiplied by a constant.
			 */
			int start;
			/**
			 * Absolute index one past the last glyph, stored the same way.
			 */
			int end;

			/**
			 * A newline has zero width. A boundary glyph uses the advance at index 42. A glyph
			 * with zero advance falls back to the space advance at index 32, or three spaces for a
			 * tab, so a 4-pixel space gives a 12-pixel tab.
			 */
			int getLastCharWidth() {
				if (this.isEmpty(-393380007)) {
					return 0;
				} else {
					CharEntry entry = this.model.getGlyph(this.end * -808876763 - 1, (byte) 79);

					if ('\n' == entry.character) {
						return 0;
					} else if (this.isAtBoundary(entry, (short) 7565)) {
						return this.model.font.advances[42];
					} else {
						int width = this.model.font.advances[entry.character];

						if (0 == width) {
							return '\t' == entry.character ? this.model.font.advances[32] * 3 : this.model.font.advances[32];
						} else {
							return width;
						}
					}
				}
			}

			public String getSubstring(int guard) {
				try {
					if (this.isEmpty(-2100361268)) {
						return "";
					} else {
						StringBuilder builder = new StringBuilder(this.getLength((short) 295));

						// Walks the absolute indexes from start up to end, exclusive, appending
						// each glyph's character.
						for (int index = 637367841 * this.start; index < -808876763 * this.end; ++index) {
							if (guard >= -420267913) {
								throw new IllegalStateException();
							}

							builder.append(this.model.getGlyph(index, (byte) 98).character);
						}

						return builder.toString();
					}
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.aq(" + ')');
				}
			}

			boolean isWrapPoint(CharEntry entry) {
				// breakMode 2 makes every glyph a break point, 0 makes none, and any other value
				// makes every glyph except the model's break character one.
				if (1391544929 * this.model.breakMode == 2) {
					return true;
				} else if (0 == 1391544929 * this.model.breakMode) {
					return false;
				} else {
					// This is a reference comparison, so only the model's own break entry is
					// excluded, not other entries with the same character.
					return this.model.getBreakChar((short) 12489) != entry;
				}
			}

			public boolean isEmpty(int guard) {
				try {
					boolean empty;

					if (this.start * 637367841 == -808876763 * this.end) {
						if (guard >= 129521342) {
							throw new IllegalStateException();
						}

						empty = true;
					} else {
						empty = false;
					}

					return empty;
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.ag(" + ')');
				}
			}

			public int getLength(short guard) {
				try {
					// The number of glyphs; for example, start 3 and end 8 give 5.
					return -808876763 * this.end - 637367841 * this.start;
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.ak(" + ')');
				}
			}

			boolean isAtBoundary(CharEntry entry, short guard) {
				try {
					if (1391544929 * this.model.breakMode == 2) {
						if (guard <= 130) {
							throw new IllegalStateException();
						} else {
							return true;
						}
					} else if (0 == 1391544929 * this.model.breakMode) {
						if (guard <= 130) {
							throw new IllegalStateException();
						} else {
							return false;
						}
					} else if (this.model.getBreakChar((short) -648) != entry) {
						if (guard <= 130) {
							throw new IllegalStateException();
						} else {
							return true;
						}
					} else {
						return false;
					}
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.ap(" + ')');
				}
			}

			/**
			 * Same result as getLastCharWidth, but throws unless guard matches.
			 */
			int getAdvance(int guard) {
				try {
					if (this.isEmpty(-1433577782)) {
						if (guard != -992528631) {
							throw new IllegalStateException();
						} else {
							return 0;
						}
					} else {
						CharEntry entry = this.model.getGlyph(this.end * -808876763 - 1, (byte) 78);

						if ('\n' == entry.character) {
							if (guard != -992528631) {
								throw new IllegalStateException();
							} else {
								return 0;
							}
						} else if (this.isAtBoundary(entry, (short) 7106)) {
							if (guard != -992528631) {
								throw new IllegalStateException();
							} else {
								return this.model.font.advances[42];
							}
						} else {
							int width = this.model.font.advances[entry.character];

							if (0 == width) {
								if (guard != -992528631) {
									throw new IllegalStateException();
								} else if ('\t' == entry.character) {
									if (guard != -992528631) {
										throw new IllegalStateException();
									} else {
										return this.model.font.advances[32] * 3;
									}
								} else {
									return this.model.font.advances[32];
								}
							} else {
								return width;
							}
						}
					}
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.an(" + ')');
				}
			}

			/**
			 * Returns the last glyph's offset plus its width as the first value, and that glyph's
			 * advance field as the second; an empty view gives (0, 0).
			 */
			public Pair getEndPosition(int guard) {
				try {
					if (this.isEmpty(-1883688643)) {
						if (guard == -281560172) {
							throw new IllegalStateException();
						} else {
							return new Pair(0, 0);
						}
					} else {
						CharEntry entry = this.model.getGlyph(this.end * -808876763 - 1, (byte) 95);

						return new Pair(entry.offset * -1045908995 + this.getAdvance(-992528631), entry.advance * 1046258857);
					}
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.aj(" + ')');
				}
			}

			public boolean isEmptyFlagged() {
				return 637367841 * this.start == -808876763 * this.end;
			}

			public String getFullText() {
				if (this.isEmpty(-1848738924)) {
					return "";
				} else {
					StringBuilder builder = new StringBuilder(this.getLength((short) 295));

					for (int index = 637367841 * this.start; index < -808876763 * this.end; ++index) {
						builder.append(this.model.getGlyph(index, (byte) 99).character);
					}

					return builder.toString();
				}
			}

			public Pair getLastPosition() {
				if (this.isEmpty(-299279451)) {
					return new Pair(0, 0);
				} else {
					CharEntry entry = this.model.getGlyph(-808876763 * this.end - 1, (byte) 120);

					return new Pair(entry.offset * -1045908995 + this.getAdvance(-992528631), entry.advance * 1046258857);
				}
			}

			/**
			 * Edit mode 2 allows any index. Mode 1 allows any index unless trailingLocked is set
			 * and the index is the last glyph: with end 5, index 4 is refused. Any other mode
			 * allows nothing.
			 */
			boolean canMoveNext(int index) {
				return 2 == this.model.getEditMode(-1368829077) || 1 == this.model.getEditMode(-1853052955) && (!this.model.trailingLocked || index != this.end * -808876763 - 1);
			}

			/**
			 * The index is relative to start; a negative index or one at or past the length yields
			 * null.
			 */
			public CharEntry getCharAt(int index, int guard) {
				try {
					if (index >= 0) {
						if (guard <= 1462344717) {
							throw new IllegalStateException();
						}

						if (index < this.getLength((short) 295)) {
							return this.model.getGlyph(this.start * 637367841 + index, (byte) 48);
						}

						if (guard <= 1462344717) {
							throw new IllegalStateException();
						}
					}

					return null;
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.av(" + ')');
				}
			}

			/**
			 * Same permission rule as canMoveNext, with guard checks between the steps.
			 */
			boolean canEdit(int index, int guard) {
				try {
					if (2 != this.model.getEditMode(873450139)) {
						if (guard == -1686655955) {
							throw new IllegalStateException();
						}

						if (1 == this.model.getEditMode(-559718992)) {
							if (guard == -1686655955) {
								throw new IllegalStateException();
							}

							if (!this.model.trailingLocked) {
								return true;
							}

							if (guard == -1686655955) {
								throw new IllegalStateException();
							}

							if (index != this.end * -808876763 - 1) {
								return true;
							}
						}

						return false;
					} else {
						return true;
					}
				} catch (RuntimeException e) {
					throw ExceptionWrapper.wrap(e, "qw.ad(" + ')');
				}
			}

			boolean canScroll(int index) {
				return 2 == this.model.getEditMode(-605471216) || 1 == this.model.getEditMode(-2130722784) && (!this.model.trailingLocked || index != -808876763 * this.end - 1);
			}

			boolean canNavigate(int index) {
				return 2 == this.model.getEditMode(-1990702878) || 1 == this.model.getEditMode(1022294470) && (!this.model.trailingLocked || index != -808876763 * this.end - 1);
			}

			public boolean isBlank() {
				return 637367841 * this.start == -808876763 * this.end;
			}

			boolean canDeleteRange(int index) {
				return 2 == this.model.getEditMode(-634875166) || 1 == this.model.getEditMode(-486324305) && (!this.model.trailingLocked || index != -808876763 * this.end - 1);
			}

			public boolean hasNoSpan() {
				return this.start * 637367841 == -808876763 * this.end;
			}

			boolean canInsert(int index) {
				return 2 == this.model.getEditMode(-1957325092) || 1 == this.model.getEditMode(657291243) && (!this.model.trailingLocked || index != -808876763 * this.end - 1);
			}

			public int getCount() {
				return -808876763 * this.end - 637367841 * this.start;
			}

			public int getTotal() {
				return -808876763 * this.end - 637367841 * this.start;
			}

			boolean isWordBoundary(CharEntry entry) {
				if (1391544929 * this.model.breakMode == 2) {
					return true;
				} else if (0 == 1391544929 * this.model.breakMode) {
					return false;
				} else {
					return this.model.getBreakChar((short) 8141) != entry;
				}
			}

			public String toText() {
				if (this.isEmpty(-1733160516)) {
					return "";
				} else {
					StringBuilder builder = new StringBuilder(this.getLength((short) 295));

					for (int index = 637367841 * this.start; index < -808876763 * this.end; ++index) {
						builder.append(this.model.getGlyph(index, (byte) 42).character);
					}

					return builder.toString();
				}
			}

			public int size() {
				return -808876763 * this.end - 637367841 * this.start;
			}

			public Pair getCursorPosition() {
				if (this.isEmpty(-634301481)) {
					return new Pair(0, 0);
				} else {
					CharEntry entry = this.model.getGlyph(this.end * -808876763 - 1, (byte) 122);

					return new Pair(entry.offset * -1045908995 + this.getAdvance(-992528631), entry.advance * 1046258857);
					}
				}

			/**
			 * Takes plain indexes and stores them multiplied by constants, which the readers above
			 * depend on.
			 */
			TextView(NameLookup model, int start, int end) {
					this.model = model;
					this.start = -1765044767 * start;
					this.end = 2106920621 * end;
				}

			public CharEntry getCharAtIndex(int index) {
					return index >= 0 && index < this.getLength((short) 295) ? this.model.getGlyph(index + start * 637367841, (byte) 65) : null;
				}

			/**
			 * Same as getCharAtIndex: it returns the glyph at a position relative to start, or
			 * null when the position is out of range.
			 */
			public CharEntry getCharOrNull(int index) {
					return index >= 0 && index < this.getLength((short) 295) ? this.model.getGlyph(index + this.start * 637367841, (byte) 8) : null;
				}
			}
