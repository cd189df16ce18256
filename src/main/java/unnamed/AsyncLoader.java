/*
 * Runs one background load at a time on a single-thread executor and exposes its Future, and also
 * holds static client routines that share the class. The constructor submits a QueryCallable built
 * from the stored source and loader. Callers then check the task without blocking through
 * isFinished or isLoadFinished, or block on one of the result getters, which all return null when
 * the task fails or is interrupted. Shutting the executor down sets it to null, so no load can be
 * submitted afterwards. The static members send a keep-alive packet driven by a write counter,
 * post a widget-loaded event, draw a paged grid of selectable entries from archive sprites, and
 * copy script stack arguments into widget listener fields.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.api.events.WidgetLoaded;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWidget;

/**
 * Each submit method replaces loadTask, so only the most recent Future can be reached through an
 * instance.
 */
public class AsyncLoader {

	public static final int PRIORITY_LEVEL = 4;
	/**
	 * drawSlotsPanel reads every sprite group from this archive, so it must be set before that
	 * method runs while any of its sprites is still unloaded.
	 */
	static CacheArchive archive;
	static final int MIN_LEVEL = 0;
	public static final int DEFAULT_MODE = 0;
	static final int ROW_HEIGHT = 24;
	/**
	 * A single worker thread runs submitted loads one after another in submission order; the
	 * shutdown methods set this field to null.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The constructor always submits a task, so this is set on every constructed instance.
	 */
	Future loadTask;
	/**
	 * source and loader are passed unchanged, together with this instance, to every QueryCallable
	 * the class submits.
	 */
	final PacketBuffer source;
	final PacketTransformer loader;

	/**
	 * Submits the first load at once, so a new instance already has a pending task.
	 */
	public AsyncLoader(PacketBuffer source, PacketTransformer loader) {
		this.source = source;
		this.loader = loader;
		startLoad((byte) -49);
	}

	/**
	 * Does not block; it returns true once the task has completed, failed or been cancelled, so
	 * true does not mean a buffer is available.
	 */
	public boolean isLoadFinished(int guard) {
		try {
			return this.loadTask.isDone();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.aq(" + ')');
		}
	}

	/**
	 * Stops new submissions while a running task may still finish; afterwards executor is null, so
	 * this and every submit method must not be called again.
	 */
	public void stopExecutor(int guard) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.ad(" + ')');
		}
	}

	/**
	 * Blocks until the task ends; any failure, including interruption, cancellation or a result
	 * that is not a PacketBuffer, becomes a null return, so callers must treat null as a failed
	 * load.
	 */
	public PacketBuffer awaitResult(byte guard) {
		try {
			try {
				PacketBuffer result = (PacketBuffer) this.loadTask.get();
				return result;
			} catch (Exception e) {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.ag(" + ')');
		}
	}

	/**
	 * The new task waits on the single worker behind any task still running.
	 */
	void startLoad(byte guard) {
		try {
			this.loadTask = this.executor.submit(new QueryCallable(this, this.source, this.loader));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.ak(" + ')');
		}
	}

	/**
	 * Same submission as startLoad, but without wrapping the exception.
	 */
	void relaunchLoad() {
		this.loadTask = this.executor.submit(new QueryCallable(this, this.source, this.loader));
	}

	/**
	 * Same effect as stopExecutor, without wrapping a failure; it also requires a non-null
	 * executor.
	 */
	public void shutdownExecutor() {
		this.executor.shutdown();
		this.executor = null;
	}

	public void releaseExecutor() {
		this.executor.shutdown();
		this.executor = null;
	}

	/**
	 * Blocking get with the same null-on-failure rule as awaitResult.
	 */
	public PacketBuffer getResult() {
		try {
			PacketBuffer result = (PacketBuffer) this.loadTask.get();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public PacketBuffer getResultCopy() {
		try {
			PacketBuffer result = (PacketBuffer) this.loadTask.get();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public PacketBuffer getResultOrNull() {
		try {
			PacketBuffer result = (PacketBuffer) this.loadTask.get();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Blocks like the other getters; it does not return early while the task is still running.
	 */
	public PacketBuffer peekResult() {
		try {
			PacketBuffer result = (PacketBuffer) this.loadTask.get();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	void retryLoad() {
		this.loadTask = this.executor.submit(new QueryCallable(this, this.source, this.loader));
	}

	void scheduleLoad() {
		this.loadTask = this.executor.submit(new QueryCallable(this, this.source, this.loader));
	}

	/**
	 * Updates the write counter on every call; once the derived count reaches 50, or force is set,
	 * it resets the counter and tries to send one KEEPALIVE packet.
	 */
	final static void sendKeepAlive(boolean force, byte guard) {
		try {
			ArchiveLoader.resetProgress(685893895);
			client.packetWriter.pendingWrites -= 464871641;
			if (1102504087 * client.packetWriter.pendingWrites >= 50 || force) {
				client.packetWriter.pendingWrites = 0;
				// Sending is skipped when the socket is flagged closed, when guard is 14 or more,
				// or when the writer has no socket; the counter has already been reset in those
				// cases.
				if (!client.socketClosed && guard < 14 && client.packetWriter.getSocketOrNull(1302914773) != null) {
					// The packet is built with the writer's isaacCipher and queued before the
					// flush.
					OutgoingPacket packet = ChatState.newBuffer(PacketType.KEEPALIVE, client.packetWriter.isaacCipher, (short) 16970);
					client.packetWriter.queueNode(packet, (byte) 105);

					try {
						client.packetWriter.flushQueue(-506690092);
					} catch (IOException e) {
						client.socketClosed = true;
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.kf(" + ')');
		}
	}

	/**
	 * Runs the client's onload listener first, then posts a WidgetLoaded event to the callbacks
	 * only if the widget table exists and holds this group; widgetId must lie within the table's
	 * bounds.
	 */
	static void postWidgetLoaded(int widgetId, int guard) {
		client.copy$runWidgetOnLoadListener(widgetId, 1485745339);

		RSWidget[][] widgets =((RSClient) ClientHolder.instance).getWidgets();
		boolean b = widgets != null && widgets[widgetId] != null;
		if (b) {
			WidgetLoaded widgetLoaded = new WidgetLoaded();
			widgetLoaded.setGroupId(widgetId);
			((RSClient) ClientHolder.instance).getCallbacks().post(widgetLoaded);
		}
	}

	/**
	 * Same non-blocking check as isLoadFinished.
	 */
	public boolean isFinished() {
		return this.loadTask.isDone();
	}

	/**
	 * Draws a full-screen selection panel. It loads its sprites lazily, draws a header with legend
	 * and arrow pairs, then lays the entries out column by column in a grid that scrolls by whole
	 * columns, with a tooltip for the hovered selectable entry. Every x coordinate is offset by
	 * the same base value from ClientSettings.
	 */
	static void drawSlotsPanel(ClippedFontRenderer primaryFont, ClippedFontRenderer secondaryFont, byte guard) {
		try {
			// Each sprite set is loaded only while its holder is null. If sl_back is absent this
			// holder stays null, so the lookup repeats on every call and the grid below is
			// skipped.
			if (null == Constants3.sectionTypes) {
				Sprite[] backSprites = null;
				if (AsyncLoader.archive.hasFile("sl_back", "", 1332769548)) {
					int groupId = AsyncLoader.archive.getGroupId("sl_back", (byte) 4);
					int fileId = AsyncLoader.archive.getChildId(groupId, "", (byte) 56);
					backSprites = SpriteLoader2.loadSpritesA(AsyncLoader.archive, groupId, fileId);
				}

				Constants3.sectionTypes = backSprites;
			}

			if (Bounds.itemSprites == null) {
				Bounds.itemSprites = SpriteLoader2.loadSprites(AsyncLoader.archive, "sl_flags", "", 1214364450);
			}

			if (RsaUtils.entryCache == null) {
				RsaUtils.entryCache = SpriteLoader2.loadSprites(AsyncLoader.archive, "sl_arrows", "", 1930303360);
			}

			if (StarSprites.stars == null) {
				StarSprites.stars = SpriteLoader2.loadSprites(AsyncLoader.archive, "sl_stars", "", 1436032214);
			}

			if (null == LeftArrowSprite.arrow) {
				LeftArrowSprite.arrow = Mode.tryLoadMode(AsyncLoader.archive, "leftarrow", "", -2032688669);
			}

			if (null == RightArrowSprite.arrow) {
				RightArrowSprite.arrow = Mode.tryLoadMode(AsyncLoader.archive, "rightarrow", "", 1547150449);
			}

			// Fills a black 765 by 480 area starting just below the 23-pixel header, then fills
			// the header with two gradients split at x offset 125.
			Rasterizer2.fillRectangle(48347693 * ClientSettings.baseX, 23, 765, 480, 0);
			Rasterizer2.fillGradientRect(ClientSettings.baseX * 48347693, 0, 125, 23, 12425273, 9135624);
			Rasterizer2.fillGradientRect(ClientSettings.baseX * 48347693 + 125, 0, 640, 23, 5197647, 2697513);
			primaryFont.drawString(Strings.SELECT_TITLE, ClientSettings.baseX * 48347693 + 62, 15, 0, -1);
			// The legend appears only when the star sprites loaded, and it uses indices 1 and 0 of
			// that set.
			if (null != StarSprites.stars) {
				StarSprites.stars[1].draw(ClientSettings.baseX * 48347693 + 140, 1);
				secondaryFont.drawTextLine(Strings.OPTION_TOP, ClientSettings.baseX * 48347693 + 152, 10, 16777215, -1);
				StarSprites.stars[0].draw(ClientSettings.baseX * 48347693 + 140, 12);
				secondaryFont.drawTextLine(Strings.OPTION_BOTTOM, ClientSettings.baseX * 48347693 + 152, 21, 16777215, -1);
			}

			// Four headers sit at x offsets 280, 390, 500 and 610, each with arrows at +0 and +15
			// and a label at +32. Header n draws sprite 2 instead of 0 when modes[0] is n and
			// subModes[0] is 0, and sprite 3 instead of 1 when subModes[0] is 1. For example,
			// modes[0]=1 and subModes[0]=1 give sprites 0 and 3 at the second header and 0 and 1
			// at the others.
			if (null != RsaUtils.entryCache) {
				int arrowX = ClientSettings.baseX * 48347693 + 280;
				if (0 == ArrayTable.modes[0]) {
					if (ArrayTable.subModes[0] == 0) {
						RsaUtils.entryCache[2].draw(arrowX, 4);
					} else {
						RsaUtils.entryCache[0].draw(arrowX, 4);
					}
				} else {
					RsaUtils.entryCache[0].draw(arrowX, 4);
				}

				if (0 == ArrayTable.modes[0]) {
					if (ArrayTable.subModes[0] == 1) {
						RsaUtils.entryCache[3].draw(15 + arrowX, 4);
					} else {
						RsaUtils.entryCache[1].draw(arrowX + 15, 4);
					}
				} else {
					RsaUtils.entryCache[1].draw(arrowX + 15, 4);
				}

				primaryFont.drawTextLine(Strings.LABEL_A, arrowX + 32, 17, 16777215, -1);
				arrowX = ClientSettings.baseX * 48347693 + 390;
				if (1 == ArrayTable.modes[0] && ArrayTable.subModes[0] == 0) {
					RsaUtils.entryCache[2].draw(arrowX, 4);
				} else {
					RsaUtils.entryCache[0].draw(arrowX, 4);
				}

				if (ArrayTable.modes[0] == 1) {
					if (ArrayTable.subModes[0] == 1) {
						RsaUtils.entryCache[3].draw(15 + arrowX, 4);
					} else {
						RsaUtils.entryCache[1].draw(15 + arrowX, 4);
					}
				} else {
					RsaUtils.entryCache[1].draw(15 + arrowX, 4);
				}

				primaryFont.drawTextLine(Strings.LABEL_B, arrowX + 32, 17, 16777215, -1);
				arrowX = 48347693 * ClientSettings.baseX + 500;
				if (2 == ArrayTable.modes[0]) {
					if (ArrayTable.subModes[0] == 0) {
						RsaUtils.entryCache[2].draw(arrowX, 4);
					} else {
						RsaUtils.entryCache[0].draw(arrowX, 4);
					}
				} else {
					RsaUtils.entryCache[0].draw(arrowX, 4);
				}

				if (2 == ArrayTable.modes[0]) {
					if (ArrayTable.subModes[0] == 1) {
						RsaUtils.entryCache[3].draw(arrowX + 15, 4);
					} else {
						RsaUtils.entryCache[1].draw(15 + arrowX, 4);
					}
				} else {
					RsaUtils.entryCache[1].draw(15 + arrowX, 4);
				}

				primaryFont.drawTextLine(Strings.LABEL_C, arrowX + 32, 17, 16777215, -1);
				arrowX = 610 + 48347693 * ClientSettings.baseX;
				if (3 == ArrayTable.modes[0] && 0 == ArrayTable.subModes[0]) {
					RsaUtils.entryCache[2].draw(arrowX, 4);
				} else {
					RsaUtils.entryCache[0].draw(arrowX, 4);
				}

				if (3 == ArrayTable.modes[0]) {
					if (1 == ArrayTable.subModes[0]) {
						RsaUtils.entryCache[3].draw(arrowX + 15, 4);
					} else {
						RsaUtils.entryCache[1].draw(15 + arrowX, 4);
					}
				} else {
					RsaUtils.entryCache[1].draw(15 + arrowX, 4);
				}

				primaryFont.drawTextLine(Strings.LABEL_D, 32 + arrowX, 17, 16777215, -1);
			}

			// Footer box at x offset 708, with its text drawn 25 pixels into it.
			Rasterizer2.fillRectangle(708 + ClientSettings.baseX * 48347693, 4, 50, 16, 0);
			secondaryFont.drawString(Strings.FOOTER, 25 + (48347693 * ClientSettings.baseX + 708), 16, 16777215, -1);
			// Resets the selection before the grid; only a hovered selectable cell sets it again
			// below.
			ClientSettings.selectedIndex = 1859041441;
			if (null != Constants3.sectionTypes) {
				int cellWidth = 88;
				int cellHeight = 19;
				// Starts from the most cells that fit with one-pixel spacing: 765/89-1 gives 7
				// columns and 480/20 gives 24 rows.
				int columns = 765 / (1 + cellWidth) - 1;
				int rows = 480 / (1 + cellHeight);

				// shrink the grid until it no longer has more cells than needed
				int previousRows;
				int previousColumns;
				// With 100 entries (as ArrayTable.count * 1254652015 yields), the first pass
				// reaches 6 columns and 22 rows, the second 5 and 20, and the third changes
				// nothing, leaving exactly 100 cells. The loop ends only after a whole pass
				// removes nothing.
				do {
					previousRows = rows;
					previousColumns = columns;
					if (rows * (columns - 1) >= ArrayTable.count * 1254652015) {
						--columns;
					}

					if (columns * (rows - 1) >= ArrayTable.count * 1254652015) {
						--rows;
					}

					if (columns * (rows - 1) >= ArrayTable.count * 1254652015) {
						--rows;
					}
				} while (previousRows != rows || columns != previousColumns);

				// Gaps are spread evenly and capped at 5; 5 columns and 20 rows give a horizontal
				// gap of 5 (down from 54) and a vertical gap of 4.
				int horizontalGap = (765 - columns * cellWidth) / (1 + columns);
				if (horizontalGap > 5) {
					horizontalGap = 5;
				}

				int verticalGap = (480 - cellHeight * rows) / (rows + 1);
				if (verticalGap > 5) {
					verticalGap = 5;
				}

				// Margins centre the grid; with the numbers above marginX is 152 and marginY is
				// 12.
				int marginX = (765 - cellWidth * columns - horizontalGap * (columns - 1)) / 2;
				int marginY = (480 - cellHeight * rows - verticalGap * (rows - 1)) / 2;
				// The scroll limit is the number of columns the entries need, rounded up, minus
				// the visible columns; 100 entries in 20 rows need 5 columns, so with 5 visible
				// the limit is 0.
				ClientSettings.scrollMax = 797528955 * ((1254652015 * ArrayTable.count + rows - 1) / rows - columns);
				// The left arrow shows only while the view is scrolled, and the right arrow only
				// while the offset is below the limit; both are centred vertically on half of the
				// value derived from QueryCallable.instanceCount.
				if (null != LeftArrowSprite.arrow && ClientSettings.scrollOffset * -2077730609 > 0) {
					LeftArrowSprite.arrow.draw(8, -836714351 * QueryCallable.instanceCount / 2 - LeftArrowSprite.arrow.height / 2);
				}

				if (RightArrowSprite.arrow != null && -2077730609 * ClientSettings.scrollOffset < ClientSettings.scrollMax * -1867410509) {
					RightArrowSprite.arrow.draw(CachePaths.screenWidth * 1184752429 - RightArrowSprite.arrow.width - 8, -836714351 * QueryCallable.instanceCount / 2 - RightArrowSprite.arrow.height / 2);
				}

				int cellY = 23 + marginY;
				int cellX = marginX + 48347693 * ClientSettings.baseX;
				int rowInColumn = 0;
				boolean hovered = false;
				// The first entry drawn is the scroll column times rows, and the loop stops after
				// the visible number of columns or at the last entry.
				int column = -2077730609 * ClientSettings.scrollOffset;

				int entryIndex;
				for (entryIndex = column * rows; entryIndex < 1254652015 * ArrayTable.count && column - ClientSettings.scrollOffset * -2077730609 < columns; ++entryIndex) {
					ArrayTable entry = ArrayTable.entries[entryIndex];
					boolean selectable = true;
					// Entries whose value is -1 or above 1980 show a fixed string and cannot be
					// selected, but they are still drawn and hit-tested.
					String levelText = Integer.toString(1966096563 * entry.population);
					if (-1 == 1966096563 * entry.population) {
						levelText = Strings.NO_LEVEL;
						selectable = false;
					} else if (1966096563 * entry.population > 1980) {
						levelText = Strings.HIGH_LEVEL;
						selectable = false;
					}

					TileType tileType = null;
					int numberColor = 0;
					// The first type check that matches picks a pair of tile sprites, and hasFlag
					// picks one of the pair; for example, a type C entry without the flag uses
					// TYPE_4 and also gets a different number colour.
					if (entry.isTypeA(1939931417)) {
						tileType = entry.hasFlag(106316183) ? TileType.TYPE_7 : TileType.TYPE_6;
					} else if (entry.isTypeB((short) 6932)) {
						tileType = entry.hasFlag(734818203) ? TileType.TYPE_15 : TileType.TYPE_14;
					} else if (entry.isTypeC(420397604)) {
						numberColor = 16711680;
						tileType = entry.hasFlag(533739604) ? TileType.TYPE_5 : TileType.TYPE_4;
					} else if (entry.isTypeD((byte) 65)) {
						tileType = entry.hasFlag(2112216627) ? TileType.TYPE_9 : TileType.TYPE_8;
					} else if (entry.isTypeE(-2075315413)) {
						tileType = entry.hasFlag(-505342552) ? TileType.TYPE_3 : TileType.TYPE_2;
					} else if (entry.isTypeF(2056464434)) {
						tileType = entry.hasFlag(90445000) ? TileType.TYPE_11 : TileType.TYPE_10;
					} else if (entry.isTypeG((byte) -24)) {
						tileType = entry.hasFlag(-4348383) ? TileType.TYPE_13 : TileType.TYPE_12;
					}

					// Falls back to TYPE_0 or TYPE_1 when no type matched or the chosen index is
					// not below the back sprite count, which keeps the array index within its
					// length.
					if (null != tileType) {
						if (tileType.index * -262339015 >= Constants3.sectionTypes.length) {
							tileType = entry.hasFlag(1744820108) ? TileType.TYPE_1 : TileType.TYPE_0;
						}
					} else {
						tileType = entry.hasFlag(1744820108) ? TileType.TYPE_1 : TileType.TYPE_0;
					}

					// Hit test uses half-open bounds: x counts from cellX up to, but not
					// including, cellX + 88.
					if (MouseState.mouseX * 480166059 >= cellX && MouseState.mouseY * -167698723 >= cellY && MouseState.mouseX * 480166059 < cellX + cellWidth && MouseState.mouseY * -167698723 < cellY + cellHeight) {
						if (selectable) {
							// Records the index for the tooltip; only a selectable cell gets the
							// translucent highlight.
							ClientSettings.selectedIndex = entryIndex * -1859041441;
							Constants3.sectionTypes[tileType.index * -262339015].drawAlpha(cellX, cellY, 128, 16777215);
							hovered = true;
						} else {
							Constants3.sectionTypes[tileType.index * -262339015].drawAt(cellX, cellY);
						}
					} else {
						Constants3.sectionTypes[tileType.index * -262339015].drawAt(cellX, cellY);
					}

					// The flag sprite index is the entry's location, plus 8 when the flag is set,
					// and it is drawn 29 pixels into the cell.
					if (Bounds.itemSprites != null) {
						byte flagOffset = 0;
						if (entry.hasFlag(271690244)) {
							flagOffset = 8;
						}

						Bounds.itemSprites[flagOffset + 241496969 * entry.location].draw(29 + cellX, cellY);
					}

					primaryFont.drawString(Integer.toString(-879175101 * entry.id), 15 + cellX, 5 + (cellY + cellHeight / 2), numberColor, -1);
					secondaryFont.drawString(levelText, 60 + cellX, cellY + cellHeight / 2 + 5, 268435455, -1);
					// Moves down one row; after rows entries it returns to the top and moves right
					// by one cell width plus gap, advancing column for the loop bound.
					cellY += cellHeight + verticalGap;
					++rowInColumn;
					if (rowInColumn >= rows) {
						cellY = 23 + marginY;
						cellX += cellWidth + horizontalGap;
						rowInColumn = 0;
						++column;
					}
				}

				// Tooltip shows the hovered entry's label; it is 6 pixels wider than the text and
				// ascent + 8 tall, centred on the mouse x and placed 25 pixels below the mouse, or
				// 25 pixels above it when it would pass y 480.
				if (hovered) {
					int tooltipWidth = secondaryFont.measureWidth(ArrayTable.entries[ClientSettings.selectedIndex * 1391907999].label) + 6;
					int tooltipHeight = secondaryFont.ascent + 8;
					int tooltipY = 25 + -167698723 * MouseState.mouseY;
					if (tooltipY + tooltipHeight > 480) {
						tooltipY = MouseState.mouseY * -167698723 - 25 - tooltipHeight;
					}

					Rasterizer2.fillRectangle(MouseState.mouseX * 480166059 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
					Rasterizer2.drawRect(480166059 * MouseState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
					secondaryFont.drawString(ArrayTable.entries[1391907999 * ClientSettings.selectedIndex].label, MouseState.mouseX * 480166059, 4 + (secondaryFont.ascent + tooltipY), 0, -1);
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.ax(" + ')');
		}
	}

	/**
	 * Reads a listener argument list from the script stacks and stores it in the widget field
	 * chosen by command. It returns 1 when handled and 2 for commands with no branch, such as
	 * 1413, 1432, 1433 or anything above 1439; the stack values have already been taken by then.
	 */
	static int runScriptCommand(int command, ScriptArgs args, boolean active, byte guard) {
		try {
			Widget2 widget;
			// Commands of 2000 or more take their widget id from the int stack and are reduced by
			// 1000, so 2400 acts like 1400 on that widget.
			if (command >= 2000) {
				command -= 1000;
				int widgetId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				widget = Mode.renderer.getWidgetById(widgetId);
			} else if (active) {
				widget = ExecutionStack.activeWidget;
			} else {
				widget = ClientUtil.scriptState;
			}

			// A trailing Y in the type string means an int array sits on the int stack as a length
			// followed by its values.
			String typeString = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
			int[] intVariables = null;
			if (typeString.length() > 0 && typeString.charAt(typeString.length() - 1) == 'Y') {
				int size = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				if (size > 0) {
					intVariables = new int[size];

					// Fills from the last index down, so the value taken first lands at the end of
					// the array.
					while (size-- > 0) {
						intVariables[size] = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					}
				}

				typeString = typeString.substring(0, typeString.length() - 1);
			}

			// Slot 0 is kept for the leading int taken after the typed values.
			Object[] gatheredVariables = new Object[typeString.length() + 1];

			int position;
			// Walks the types from last to first to match the order in which values come off the
			// stacks; for type string "is", position 2 takes a string and position 1 an int.
			for (position = gatheredVariables.length - 1; position >= 1; --position) {
				if (typeString.charAt(position - 1) == 's') {
					gatheredVariables[position] = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
				} else {
					gatheredVariables[position] = new Integer(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
				}
			}

			// A leading value of -1 stores null instead of an array, which clears the chosen
			// listener field.
			position = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
			if (position != -1) {
				gatheredVariables[0] = new Integer(position);
			} else {
				gatheredVariables = null;
			}

			if (1400 == command) {
				widget.listenerArgs1400 = gatheredVariables;
			} else if (1401 == command) {
				widget.listenerArgs1401 = gatheredVariables;
			} else if (1402 == command) {
				widget.listenerArgs1402 = gatheredVariables;
			} else if (1403 == command) {
				widget.listenerArgs1403 = gatheredVariables;
			} else if (1404 == command) {
				widget.listenerArgs1404 = gatheredVariables;
			} else if (1405 == command) {
				widget.listenerArgs1405 = gatheredVariables;
			} else if (1406 == command) {
				widget.listenerArgs1406 = gatheredVariables;
			} else if (command == 1407) {
				// Commands 1407, 1414 and 1415 also store the int array, which is null when there
				// was no Y or the length was 0 or less.
				widget.listenerArgs1407 = gatheredVariables;
				widget.listenerIntArgs1407 = intVariables;
			} else if (command == 1408) {
				widget.listenerArgs1408 = gatheredVariables;
			} else if (1409 == command) {
				widget.listenerArgs1409 = gatheredVariables;
			} else if (1410 == command) {
				widget.listenerArgs1410 = gatheredVariables;
			} else if (1411 == command) {
				widget.listenerArgs1411 = gatheredVariables;
			} else if (1412 == command) {
				widget.listenerArgs1412 = gatheredVariables;
			} else if (1414 == command) {
				widget.listenerArgs1414 = gatheredVariables;
				widget.listenerIntArgs1414 = intVariables;
			} else if (1415 == command) {
				widget.listenerArgs1415 = gatheredVariables;
				widget.listenerIntArgs1415 = intVariables;
			} else if (command == 1416) {
				widget.listenerArgs1416 = gatheredVariables;
			} else if (command == 1417) {
				widget.listenerArgs1417 = gatheredVariables;
			} else if (command == 1418) {
				widget.listenerArgs1418 = gatheredVariables;
			} else if (command == 1419) {
				widget.listenerArgs1419 = gatheredVariables;
			} else if (1420 == command) {
				widget.listenerArgs1420 = gatheredVariables;
			} else if (command == 1421) {
				widget.listenerArgs1421 = gatheredVariables;
			} else if (command == 1422) {
				widget.listenerArgs1422 = gatheredVariables;
			} else if (1423 == command) {
				widget.listenerArgs1423 = gatheredVariables;
			} else if (command == 1424) {
				widget.listenerArgs1424 = gatheredVariables;
			} else if (command == 1425) {
				widget.listenerArgs1425 = gatheredVariables;
			} else if (command == 1426) {
				widget.listenerArgs1426 = gatheredVariables;
			} else if (1427 == command) {
				widget.listenerArgs1427 = gatheredVariables;
			} else if (1428 == command) {
				widget.listenerArgs1428 = gatheredVariables;
			} else if (1429 == command) {
				widget.listenerArgs1429 = gatheredVariables;
			} else if (1430 == command) {
				widget.listenerArgs1430 = gatheredVariables;
			} else if (1431 == command) {
				widget.listenerArgs1431 = gatheredVariables;
			} else if (command == 1434) {
				widget.listenerArgs1434 = gatheredVariables;
			} else if (command == 1435) {
				widget.listenerArgs1435 = gatheredVariables;
			} else {
				if (command < 1436) {
					return 2;
				}

				if (command > 1439) {
					return 2;
				}

				// Commands 1436 to 1439 write into the widget's store; when getStore returns null
				// the arguments are dropped, but the command still counts as handled.
				ObjectStore store = widget.getStore(717986978);
				if (null != store) {
					if (command == 1436) {
						store.objects = gatheredVariables;
					} else if (command == 1437) {
						store.values = gatheredVariables;
					} else if (command == 1438) {
						store.entries = gatheredVariables;
					} else if (1439 == command) {
						store.items = gatheredVariables;
					}
				}
			}

			// Every handled command marks its widget for redraw.
			widget.needsRedraw = true;
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "av.ah(" + ')');
		}
	}
}
