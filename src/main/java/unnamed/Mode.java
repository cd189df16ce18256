/*
 * Defines thirteen Mode constants, each holding a numeric id and a set of RecordFactory flags;
 * allModes and values return them in one shared order, and size and sample both report the id. The
 * class also carries unrelated static helpers: loading an entry from an Archive, driving a
 * widget's scrollbar from mouse input through shared client fields, requesting a full redraw, and
 * rounding up to a power of two.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

public class Mode implements Sampler, RSModeWhere {
	final int id;

	static byte[][] bitmapPixels;

	final Set flags = new HashSet();

	static int modeCounter;

	static final Mode TILED = new Mode("", 8,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.BETA});
	static final Mode BORDERLESS = new Mode("", 5,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.BETA});
	static final Mode LARGE = new Mode("", 11, new RecordFactory[]{RecordFactory.GAMMA});

	static final Mode COMPACT = new Mode("", 9,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.ALPHA});
	static WidgetCache renderer;

	static final Mode FULLSCREEN = new Mode("", 2,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.ALPHA, RecordFactory.BETA});

	static final Mode MINIMAL = new Mode("", 6, new RecordFactory[]{RecordFactory.BETA});

	static final Mode CUSTOM = new Mode("", 12,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.BETA});

	static final int MAX_DEPTH = 4;

	static final Mode RESIZABLE = new Mode("", 3, new RecordFactory[]{RecordFactory.GAMMA});

	public static final int DEFAULT_SCALE = 71;

	static final Mode DEFAULT = new Mode("", 10, new RecordFactory[]{RecordFactory.GAMMA});

	static final Mode NONE = new Mode("", 4);

	static final Mode WINDOWED_LEGACY = new Mode("", 1,
			new RecordFactory[]{RecordFactory.GAMMA, RecordFactory.BETA, RecordFactory.DEFAULT});

	static final Mode SMALL = new Mode("", 13, new RecordFactory[]{RecordFactory.GAMMA});

	static final Mode WINDOWED = new Mode("", 0,
			new RecordFactory[]{RecordFactory.BETA, RecordFactory.DEFAULT});

	static {
		allModes((byte) 92);
	}

	/**
	 * Returns null when the archive lacks the entry or SkeletonBone.readBuffer rejects it, but one
	 * specific strict value turns either failure into IllegalStateException; on success the result
	 * comes from ConfigHandler.createVersionInfo.
	 */
	public static ItemSprite tryLoadMode(Archive archive, String fileName, String entryName,
			int strict) {
		try {
			if (!archive.hasFile(fileName, entryName, 892924083)) {
				if (strict == 1458197718) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int groupId = archive.getGroupId(fileName, (byte) 4);
				byte[] fileData = archive.getFile(groupId, entryName, (byte) 9);
				if (!SkeletonBone.readBuffer(archive, groupId, archive.getChildId(groupId, entryName, (byte) 4), 145522420)) {
					if (strict == 1458197718) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					return ConfigHandler.createVersionInfo(-414202999);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.an(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, in the same order as values().
	 */
	static Mode[] allModes(byte guard) {
		try {
			return new Mode[]{DEFAULT, MINIMAL, COMPACT, TILED, LARGE, WINDOWED, WINDOWED_LEGACY,
					RESIZABLE, BORDERLESS, FULLSCREEN, SMALL, NONE, CUSTOM};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.ag(" + ')');
		}
	}

	/**
	 * Duplicate factories collapse to one entry because flags is a HashSet.
	 */
	Mode(String name, int index, RecordFactory[] factories) {
		this.id = index * 1654203901;
		RecordFactory[] factoryList = factories;

		for (int i = 0; i < factoryList.length; ++i) {
			RecordFactory factory = factoryList[i];
			this.flags.add(factory);
		}

	}

	// Handles the scrollbar arrows, thumb dragging and mouse wheel for a scrollable widget.
	final static void clampScrollPosition(Widget2 widget, int x, int y, int height, int scrollHeight,
			int mouseX, int mouseY, byte guard) {
		try {
			// The previous call's scrollbarGrabbed decides the grab margin: a drag still in
			// progress gets a non-zero margin that widens the thumb's hit area sideways, otherwise
			// it is 0; the flag is then cleared and set again only if this call drags the thumb.
			if (client.scrollbarGrabbed) {
				if (guard >= 1) {
					return;
				}

				client.scrollbarGrabMargin = 1600830240;
			} else {
				client.scrollbarGrabMargin = 0;
			}

			client.scrollbarGrabbed = false;
			// Clicks are handled only for mouse button 1, or for button 4 when alternateButtonMode
			// is off; any other state skips straight to the wheel check.
			scroll: {
				if (1 != 896400541 * MouseState.mouseButton) {
					if (guard >= 1) {
						return;
					}

					if (ArrayTable.alternateButtonMode) {
						break scroll;
					}

					if (guard >= 1) {
						return;
					}

					if (4 != 896400541 * MouseState.mouseButton) {
						break scroll;
					}
				}

				// Top arrow: a 16-by-16 square at (x, y) steps scrollY one way.
				if (mouseX >= x) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					if (mouseX < x + 16) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}

						if (mouseY >= y) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}

							if (mouseY < y + 16) {
								widget.scrollY -= -894026188;
								TriBoolValue.markPlayerVisible(widget, -1429160667);
								break scroll;
							}
						}
					}
				}

				// Bottom arrow: the 16-pixel square ending at y + height steps scrollY the
				// opposite way.
				if (mouseX >= x) {
					if (guard >= 1) {
						return;
					}

					if (mouseX < x + 16) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}

						if (mouseY >= y + height - 16) {
							if (guard >= 1) {
								return;
							}

							if (mouseY < y + height) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}

								widget.scrollY -= 894026188;
								TriBoolValue.markPlayerVisible(widget, -251915220);
								break scroll;
							}
						}
					}
				}

				// The track between the arrows, widened by the grab margin, maps the mouse
				// position directly to a scroll position.
				if (mouseX >= x - client.scrollbarGrabMargin * -1310205335) {
					if (guard >= 1) {
						return;
					}

					if (mouseX < x + 16 + client.scrollbarGrabMargin * -1310205335) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}

						if (mouseY >= y + 16) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}

							if (mouseY < y + height - 16) {
								// Thumb height is the visible fraction of the track, which is 32
								// pixels shorter than the widget, and is at least 8; e.g. height
								// 100 and scrollHeight 400 give 68*100/400 = 17, and mouseY = y +
								// 50 gives offset 50-16-8 = 26 over track space 100-32-17 = 51, so
								// the scroll position is 26*300/51 = 152.
								int thumbHeight = (height - 32) * height / scrollHeight;
								if (thumbHeight < 8) {
									if (guard >= 1) {
										return;
									}

									thumbHeight = 8;
								}

								int thumbOffset = mouseY - y - 16 - thumbHeight / 2;
								int trackSpace = height - 32 - thumbHeight;
								widget.scrollY = 1923977101 * (thumbOffset * (scrollHeight - height) / trackSpace);
								TriBoolValue.markPlayerVisible(widget, -1111951081);
								client.scrollbarGrabbed = true;
							}
						}
					}
				}
			}

			// Wheel input is checked after any click handling, so both can apply in one call; its
			// hit area spans from x minus the widget's width to x + 16, and from y to y + height
			// inclusive.
			if (-101179887 * client.mouseWheelRotation != 0) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				if (mouseX >= x - widget.width * -616855855) {
					if (guard >= 1) {
						return;
					}

					if (mouseY >= y) {
						if (guard >= 1) {
							return;
						}

						if (mouseX < x + 16 && mouseY <= y + height) {
							if (guard >= 1) {
								return;
							}

							widget.scrollY += client.mouseWheelRotation * 1600095833;
							TriBoolValue.markPlayerVisible(widget, -725355315);
							return;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.mv(" + ')');
		}
	}

	@Override
	public int size() {
		return -855908523 * this.id;
	}

	static Mode[] values() {
		return new Mode[]{DEFAULT, MINIMAL, COMPACT, TILED, LARGE, WINDOWED, WINDOWED_LEGACY,
				RESIZABLE, BORDERLESS, FULLSCREEN, SMALL, NONE, CUSTOM};
	}

	/**
	 * Stores the current client cycle in pendingRedrawCycle and sets fullRedraw; both are shared
	 * client fields.
	 */
	final static void markRedrawPending(int guard) {
		try {
			client.pendingRedrawCycle = 1084537673 * client.cycle;
			client.fullRedraw = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.om(" + ')');
		}
	}

	/**
	 * Leaves flags empty, as used for NONE.
	 */
	Mode(String name, int index) {
		this.id = index * 1654203901;
	}

	/**
	 * Copies the highest set bit of value - 1 into every lower bit, then adds one: 100 becomes 99
	 * = 0b1100011, then 127, then 128, while an exact power such as 64 returns itself. Zero and
	 * negatives other than Integer.MIN_VALUE give 0, and inputs above 2^30 wrap to
	 * Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int value, int guard) {
		try {
			--value;
			value |= value >>> 1;
			value |= value >>> 2;
			value |= value >>> 4;
			value |= value >>> 8;
			value |= value >>> 16;
			return value + 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.ap(" + ')');
		}
	}

	@Override
	public int sample(int guard) {
		try {
			return -855908523 * this.id;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pl.aq(" + ')');
		}
	}
}
