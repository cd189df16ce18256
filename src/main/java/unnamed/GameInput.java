/*
 * Runs the mouse side of one game cycle. cycle copies the mouse state into statics and finishes
 * any walk whose tile pick a frame has completed. It then either serves the open menu or rebuilds
 * the menu rows. In the rebuild, widgetPass collects hits, and hover, pressAndDrag and scroll
 * queue widget events. Widget and scene rows are added, examine rows are lowered, and a left click
 * runs the top row while a right click opens the menu. A walk spans a frame: runRow arms the
 * scene's pick, the render fills pickX and pickY, and finishWalk routes and sends the walk.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The mouse in the game: the widget pass, the right-click menu and walking.
 *
 * Each cycle with the menu closed, the widgets of the root interface and of the sub-interfaces
 * opened in it are walked in the order drawWidgetTree draws them, with the rectangles it draws
 * them in. The widget event handlers that the interface file or script ops 1400 to 1435 give are
 * taken to mean, here:
 * 1400 the left button is pressed on the widget; 1401 it stays held after such a press (each
 * cycle); 1402 it is released after such a press; 1403 the mouse comes onto the widget; 1404 it
 * leaves it; 1405 the widget is dragged (each cycle, once it has moved); 1410 a drag ends, with
 * the widget it ended on as the event's target; 1417 the wheel turns over the widget, the notches
 * in the event's op index. The others are not input events. A widget with a 1405 or 1410 handler
 * is picked up by a press and dragged within its parent (the canvas for a top-level widget).
 */
public class GameInput {
	/** Cycles the mouse stays on a tooltip widget before its tooltip shows. */
	static final int TOOLTIP_DELAY = 50;
	/** Pixels the mouse moves from the press before a picked-up widget is dragged. */
	static final int DRAG_DEAD_ZONE = 5;
	/** The menu's cancel row: ConfigStore.drawEntity does nothing for it. */
	static final int CANCEL_OP = 1006;
	/**
	 * Rows with this op, even after 2000 is taken off, wait in runRow until a frame finds their
	 * tile.
	 */
	static final int WALK_OP = 23;
	/** A pick armed and not yet tried by a frame. */
	static final int PICK_WAITING = -2;

	/** A widget the pass found under the mouse or the click: where it is and what it is dragged within. */
	static final class Hit {
		final Widget2 widget;
		final int x;
		final int y;
		final Widget2 bounds;
		final int boundsX;
		final int boundsY;

		Hit(Widget2 widget, int x, int y, Widget2 bounds, int boundsX, int boundsY) {
			this.widget = widget;
			this.x = x;
			this.y = y;
			this.bounds = bounds;
			this.boundsX = boundsX;
			this.boundsY = boundsY;
		}
	}

	/**
	 * Created on the first walk and reused after that.
	 */
	static PathFinder pathFinder;
	/**
	 * findRoute fills these with route points, and the walk takes the last one as its destination.
	 */
	static final int[] routeXs = new int[100];
	static final int[] routeYs = new int[100];
	/** The walk row waiting for the frame to find the tile it was chosen on, and that scene. */
	static ConfigStore pendingWalk;
	/**
	 * The scene whose pick is armed; null when no walk waits.
	 */
	static RenderContext pickScene;
	/**
	 * The mouse position when the walk row was chosen; it is passed on when the walk is sent.
	 */
	static int walkMouseX;
	static int walkMouseY;

	/** The drag bounds of a top-level widget: the canvas. */
	static final Widget2 canvas = new Widget2();

	// This cycle's mouse, and the pass's findings.
	static int mouseX;
	static int mouseY;
	static int button;
	static int click;
	static int clickX;
	static int clickY;
	/**
	 * Hits in visit order, so a later entry lies over an earlier one.
	 */
	static final ArrayList<Hit> underMouse = new ArrayList<>();
	static final ArrayList<Hit> underClick = new ArrayList<>();
	static final ArrayList<Hit> scrollbars = new ArrayList<>();
	/**
	 * Set by the widget with content 1337, and cleared by the widgets visited after it that take
	 * the mouse.
	 */
	static boolean overViewport;
	/**
	 * The hit that a click value of 1 or 4 landed on, on the widget with content 1338.
	 */
	static Hit minimap;
	/**
	 * The widget being dragged as the pass found it, with its parent, so drag can pick up its
	 * bounds.
	 */
	static Hit dragged;

	/** The widgets under the mouse last cycle, and those a left press was on while it is held. */
	static ArrayList<Widget2> lastUnderMouse = new ArrayList<>();
	static final ArrayList<Widget2> pressed = new ArrayList<>();
	/** The widget being dragged as this class last saw it, and where the mouse was then. */
	static Widget2 dragWidget;
	static int dragStartX;
	static int dragStartY;

	/** Once a cycle in the game, after the keys, the server's messages, the actors and the camera. */
	static void cycle() {
		// Each field is multiplied back to the plain value its other readers use, so the rest of
		// this class works in plain pixels and button codes.
		mouseX = MouseState.mouseX * 480166059;
		mouseY = MouseState.mouseY * -167698723;
		button = MouseState.mouseButton * 896400541;
		click = MouseState.lastButton * 265354951;
		clickX = MouseState.lastPressedX * -1073372179;
		clickY = MouseState.lastPressedY * -1849530853;
		// A delay of 0 counts as unset and is replaced by TOOLTIP_DELAY, stored in the form the
		// field is read back with.
		if (client.tooltipDelay == 0) {
			client.tooltipDelay = TOOLTIP_DELAY * 2019795401;
		}
		// Runs before the menu check, so a walk picked by the last frame is finished even if the
		// menu has opened since.
		finishWalk();
		if (client.isMenuOpen) {
			menuInput();
			// With the menu open no widget pass runs, so no hover, press, drag or scroll events
			// are queued this cycle.
			return;
		}
		// The rows are rebuilt from nothing every cycle the menu is closed.
		client.menuOptionsCount = 0;
		// This is the first row added, so the cancel row sits at index 0, the bottom of the menu;
		// the top row is the one added last.
		UrlLoader.launchClient(Strings.returnLabel, "", CANCEL_OP, 0, 0, 0, 0);
		widgetPass();
		hover();
		// The press is handled before the rows are added, so taken can stop a left click from also
		// running the top row.
		boolean taken = pressAndDrag();
		scroll();
		// The widget being dragged gets no menu rows.
		for (Hit hit : underMouse) {
			if (hit.widget != client.clickedWidget) {
				UsernameNodeList.addWidgetMenuOptions(hit.widget, -1178642139);
			}
		}
		// A minimap click sets the target marker and, like a widget press, stops the left click
		// from running a row.
		if (minimap != null) {
			EntityRenderer.updateTargetMarker(minimap.widget, minimap.x, minimap.y, (byte) 0);
			taken = true;
		}
		// Scene rows are added after the widget rows, so they appear above them in the menu.
		if (overViewport && SceneHolder.scene != null) {
			// The walk row carries the mouse in the 3D view's own pixels, where its picking works.
			NameComparator.addSceneMenuOptions(mouseX, mouseY, client.viewportOffsetX * -1428310161, client.viewportOffsetY * 1351329335, (byte) 0);
		}
		// Read after all rows are added, so the count includes the cancel row.
		int count = client.menuOptionsCount * -1361024685;
		lowerExamineRows(count);
		// A left click runs the top row, index count - 1, unless a widget or the minimap took it;
		// click value 2 opens the menu even when something took the press.
		if (click == 1 && count > 0 && !taken) {
			runRow(count - 1, clickX, clickY);
		} else if (click == 2 && count > 0) {
			openMenu(count);
		}
	}

	/** With the menu open: a click on a row runs it, any click or the mouse leaving the box closes it. */
	static void menuInput() {
		// The box as openMenu stored it, multiplied back.
		int x = Bounds.countX * 336627821;
		int y = ReverseAwareComparator.menuY * -1236472029;
		int width = MenuLayout.counter * -311136091;
		int height = MenuBounds.menuHeight * 1244909991;
		int count = client.menuOptionsCount * -1361024685;
		if (click != 0) {
			client.isMenuOpen = false;
			for (int row = 0; row < count; ++row) {
				// The band drawDropdownMenu highlights the row in.
				int rowY = y + 31 + (count - 1 - row) * 15;
				// Rows are 15 pixels apart, with row count - 1 at the top. With 3 rows, row 2 has
				// rowY = y + 31 and takes clicks from rowY - 12 to rowY + 2.
				if (clickX > x && clickX < x + width && clickY > rowY - 13 && clickY < rowY + 3) {
					runRow(row, clickX, clickY);
					break;
				}
			}
		} else if (mouseX < x - 10 || mouseX > x + width + 10 || mouseY < y - 10 || mouseY > y + height + 10) {
			client.isMenuOpen = false;
		}
	}

	/**
	 * Moves the rows whose op (less 2000) is 1000 or more, examine and cancel among them, below
	 * the others, each group keeping its order: the scene's rows queue an entity's options and
	 * then its examine, so that its first option, not examine, is the top row.
	 */
	static void lowerExamineRows(int count) {
		// A bubble pass repeated until no swap happens. Only a low-op row followed by a high-op
		// row swaps, so each group keeps its order. Ops are compared modulo 2000, so 2003 counts
		// as 3. Example: ops [1006, 3, 1002] become [1006, 1002, 3], putting option 3 on top.
		for (boolean moved = true; moved; ) {
			moved = false;
			for (int row = 0; row + 1 < count; ++row) {
				if (client.menuOpcodes[row] % 2000 < 1000 && client.menuOpcodes[row + 1] % 2000 >= 1000) {
					// Every parallel menu array must be swapped together, or a row's text and its
					// op come apart; any new per-row array needs a swap here too.
					swap(client.menuActions, row);
					swap(client.menuTargets, row);
					swap(client.menuOpcodes, row);
					swap(client.menuIds, row);
					swap(client.menuXs, row);
					swap(client.menuYs, row);
					swap(client.menuIdentifiers, row);
					swap(client.menuItemIds, row);
					// The boolean array is swapped inline, because the swap overloads cover only
					// int and String arrays.
					boolean force = client.menuForceLeftClick[row];
					client.menuForceLeftClick[row] = client.menuForceLeftClick[row + 1];
					client.menuForceLeftClick[row + 1] = force;
					moved = true;
				}
			}
		}
	}

	/**
	 * Swaps entry row with entry row + 1; the caller keeps row + 1 in range.
	 */
	static void swap(int[] values, int row) {
		int value = values[row];
		values[row] = values[row + 1];
		values[row + 1] = value;
	}

	static void swap(String[] values, int row) {
		String value = values[row];
		values[row] = values[row + 1];
		values[row + 1] = value;
	}

	/** Runs menu row index, chosen at (x, y). A walk first waits for a frame to find its tile. */
	static void runRow(int index, int x, int y) {
		// runRow relies on this call leaving the chosen row in MiscUtils2.configStore, which is
		// read next.
		TextUtils2.copyPlayerSlot(index, 0);
		ConfigStore row = MiscUtils2.configStore;
		// Ops from 2000 up are reduced by 2000 before the test, so 2023 also counts as a walk.
		int op = row.posX * 2062474031;
		if (op >= 2000) {
			op -= 2000;
		}
		if (op == WALK_OP) {
			// Without a scene there is nothing to pick, and the walk row is not sent.
			if (SceneHolder.scene == null || SceneHolder.scene.scene == null) {
				return;
			}
			pendingWalk = row;
			walkMouseX = x;
			walkMouseY = y;
			pickScene = SceneHolder.scene.scene;
			// The row's sizeX and sizeY go into the scene's pick fields, so the next frame picks
			// at the point the row was added with.
			pickScene.pickStride = row.sizeX * 891244755;
			pickScene.pickBuffer = row.sizeY * -214451643;
			// Both coordinates set to PICK_WAITING mark the pick as not yet tried; finishWalk
			// waits until a frame overwrites pickX.
			pickScene.pickX = PICK_WAITING;
			pickScene.pickY = PICK_WAITING;
			pickScene.pickEnabled = true;
			return;
		}
		// Every other row is sent at once with the click position.
		SceneUtil.renderEntity(row, x, y, 1850523621);
	}

	/**
	 * Once a frame has drawn the scene with the walk's pick armed: routes from the local player to
	 * the tile it found, sets the destination to the route's end and sends the walk row with the
	 * clicked tile in place of the mouse.
	 */
	static void finishWalk() {
		RenderContext scene = pickScene;
		// No pick is armed, or no frame has run it yet, so the check is repeated next cycle.
		if (scene == null || scene.pickX == PICK_WAITING) {
			return;
		}
		ConfigStore row = pendingWalk;
		int tileX = scene.pickX;
		int tileY = scene.pickY;
		// The pick is disarmed and the walk cleared before any check, so a failed pick drops the
		// walk rather than retrying it.
		scene.pickEnabled = false;
		pickScene = null;
		pendingWalk = null;
		BufferUtils player = SoundCache.sharedBuffer;
		// A negative tile means the pick found none. The walk is also not sent when the local
		// player is gone or the scene changed after the pick was armed.
		if (tileX < 0 || tileY < 0 || player == null || SceneHolder.scene == null || SceneHolder.scene.scene != scene) {
			return;
		}
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initBuffers();
		}
		RouteOptionStrategy target = new RouteOptionStrategy();
		target.routeFlags = tileX * -428698881;
		target.routeY = tileY * 1494114459;
		// A 1 by 1 target, for the nearest reachable tile when it cannot be reached.
		target.routePlane = 1885899639;
		target.routeX = 2144303605;
		// The collision map of the player's plane; & 3 keeps the index within 0 to 3.
		CollisionMap map = SceneHolder.scene.collisionMaps[player.plane * 661219069 & 3];
		// The size is at least 1, so a size of 0 still routes as one tile.
		int size = Math.max(1, player.getSize(0));
		// The player's position is shifted right by 7, so one tile here spans 128 units.
		int turns = pathFinder.findRoute(player.getX(0) >> 7, player.getY(0) >> 7, size, target, map, true, routeXs, routeYs);
		// A negative result means no route was found, and nothing is sent.
		if (turns < 0) {
			return;
		}
		// max keeps the index at 0 when findRoute returns 0 turns.
		int end = Math.max(0, turns - 1);
		client.destinationX = routeXs[end] * -630714187;
		client.destinationY = routeYs[end] * -1857990005;
		// The found tile replaces the row's point, while the original mouse position still goes to
		// renderEntity.
		row.sizeX = tileX * 224757595;
		row.sizeY = tileY * -764458867;
		SceneUtil.renderEntity(row, walkMouseX, walkMouseY, 1850523621);
	}

	/** Opens the menu at the right click, as wide as its widest row, inside the canvas. */
	static void openMenu(int count) {
		// The width starts at the title's width, grows to the widest row text, and then gets 8
		// pixels of padding.
		ClippedFontRenderer font = FriendLoginUpdate.font;
		int width = font.measureWidth(Strings.menuTitle);
		for (int row = 0; row < count; ++row) {
			width = Math.max(width, font.measureWidth(WorldMapIcon.formatChatName(row, 0)));
		}
		width += 8;
		// 15 pixels a row plus 22; for example, 4 rows give 82.
		int height = count * 15 + 22;
		// Centred on the click, then clamped inside the canvas; a box wider than the canvas is
		// pinned to 0.
		int x = clickX - width / 2;
		int y = clickY;
		x = Math.max(0, Math.min(x, CachePaths.screenWidth * 1184752429 - width));
		y = Math.max(0, Math.min(y, QueryCallable.instanceCount * -836714351 - height));
		// Stored in the multiplied forms that menuInput and the drawing read back.
		Bounds.countX = x * 891339109;
		ReverseAwareComparator.menuY = y * 273922187;
		MenuLayout.counter = width * 2049308461;
		MenuBounds.menuHeight = height * -1050163689;
		client.isMenuOpen = true;
	}

	/** Finds the widgets under the mouse and the click, the viewport, the minimap and the scrollbars. */
	static void widgetPass() {
		// Findings are cleared every cycle; only lastUnderMouse, pressed and the drag fields carry
		// over between cycles.
		underMouse.clear();
		underClick.clear();
		scrollbars.clear();
		overViewport = false;
		minimap = null;
		dragged = null;
		int root = client.rootInterfaceId * 17753643;
		int width = CachePaths.screenWidth * 1184752429;
		int height = QueryCallable.instanceCount * -836714351;
		// The canvas widget takes the current screen size, so top-level drags stay within the
		// canvas as it is now.
		canvas.width = width * 1228444209;
		canvas.height = height * 1364133793;
		// With no root interface, or its widgets not loaded, every hit list stays empty, so this
		// cycle has no widget events or widget rows.
		if (root == -1 || !Mode.renderer.loadWidgets(root, 1468124361) || Mode.renderer.widgets[root] == null) {
			return;
		}
		// Top-level widgets have parentId -1 and lie in the canvas at (0, 0).
		visit(Mode.renderer.widgets[root], -1, 0, 0, width, height, 0, 0, canvas, 0, 0);
	}

	/**
	 * One level of the tree, as drawWidgetTree draws it: the widgets of widgets whose parent is
	 * parentId, clipped to (l, t, r, b), placed from (xoff, yoff); bounds is the widget the level
	 * lies in, drawn at (boundsX, boundsY).
	 */
	static void visit(Widget2[] widgets, int parentId, int l, int t, int r, int b, int xoff, int yoff, Widget2 bounds, int boundsX, int boundsY) {
		// Order matters: later hits lie on top, so code that takes the last hit, such as the hover
		// handler or the drag target, gets the topmost widget.
		for (Widget2 widget : widgets) {
			if (widget == null || widget.parentId * 222435761 != parentId) {
				continue;
			}
			// A scrollable widget that isFlagged marks is skipped along with its whole subtree.
			if (widget.scrollable && TextUtils2.isFlagged(widget, 0)) {
				continue;
			}
			int x = xoff + widget.relX * -2062618881;
			int y = yoff + widget.relY * 1102193885;
			int width = widget.width * -616855855;
			int height = widget.height * -1888969631;
			if (widget == client.clickedWidget) {
				// It follows the mouse and is drawn on its own; its children go with it.
				dragged = new Hit(widget, x, y, bounds, boundsX, boundsY);
				continue;
			}
			int x1 = x;
			int y1 = y;
			int x2 = x + width;
			int y2 = y + height;
			// Type 9 widgets may have a negative width or height, so the box is normalised and
			// grown by one pixel to cover both ends. For example, x 10 with width -4 gives 6 to
			// 11.
			if (widget.type * 505032615 == 9) {
				x1 = Math.min(x, x + width);
				x2 = Math.max(x, x + width) + 1;
				y1 = Math.min(y, y + height);
				y2 = Math.max(y, y + height) + 1;
			}
			// The widget's box clipped to its parent's clip; children are clipped again to this
			// box.
			int left = Math.max(x1, l);
			int top = Math.max(y1, t);
			int right = Math.min(x2, r);
			int bottom = Math.min(y2, b);
			// A fully clipped scrollable widget is skipped with its children. Other widgets still
			// recurse with an empty clip, in which nothing can be hit.
			if (widget.scrollable && (left >= right || top >= bottom)) {
				continue;
			}
			int type = widget.type * 505032615;
			// Type 0 and type 11 widgets that isFlagged marks are skipped, unless one is the
			// current PlayerStateUtil.handler.
			if ((type == 0 && !widget.scrollable || type == 11) && TextUtils2.isFlagged(widget, 0) && PlayerStateUtil.handler != widget) {
				continue;
			}
			Hit hit = new Hit(widget, x, y, bounds, boundsX, boundsY);
			// Half-open tests: the right and bottom edges lie outside the widget.
			boolean over = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
			// A click value of 0 means no click this cycle.
			boolean clicked = click != 0 && clickX >= left && clickX < right && clickY >= top && clickY < bottom;
			if (over) {
				underMouse.add(hit);
			}
			if (clicked) {
				underClick.add(hit);
			}
			int content = widget.opcode * 650299475;
			// Content 1337 sets overViewport to whether the mouse is over it, and its subtree is
			// not visited.
			if (content == 1337) {
				overViewport = over;
				continue;
			}
			// Content 1338 records a click of value 1 or 4 as the minimap hit, and also stops
			// scene rows under the mouse.
			if (content == 1338) {
				if (clicked && (click == 1 || click == 4)) {
					minimap = hit;
				}
				if (over) {
					overViewport = false;
				}
				continue;
			}
			// Contents 1336 and 1339 are listed as hits but not recursed into.
			if (content == 1336 || content == 1339) {
				continue;
			}
			// overViewport is set when the 1337 widget is visited, so only widgets visited after
			// it can clear it.
			if (over && overViewport && (content == 1400 || widget.clickHandler != null || widget.listenerArgs1400 != null || widget.buttonType * -845014677 != 0 || widget.actions != null)) {
				// A widget that takes the mouse (the world map among them), drawn over the viewport.
				overViewport = false;
			}
			if (type == 0) {
				// A scrollbar is recorded only when the content is taller than the widget.
				if (!widget.scrollable && widget.scrollHeight * -117409281 > height) {
					scrollbars.add(hit);
				}
				// Children are placed from the scrolled origin but clipped to this widget's
				// visible box.
				int childX = x - widget.scrollX * -1141305685;
				int childY = y - widget.scrollY * 257051461;
				// Children come from the same array, then from the widget's own children array,
				// then from any sub-interface, in the order they are drawn.
				visit(widgets, widget.id * 765201367, left, top, right, bottom, childX, childY, widget, x, y);
				if (widget.children != null) {
					visit(widget.children, widget.id * 765201367, left, top, right, bottom, childX, childY, widget, x, y);
				}
				InterfaceParent sub = (InterfaceParent) client.interfaceParents.get(widget.id * 765201367);
				if (sub != null && !client.lowCpu) {
					int group = sub.widgetId * -76246547;
					if (Mode.renderer.loadWidgets(group, 1468124361) && Mode.renderer.widgets[group] != null) {
						// A sub-interface's roots, with parentId -1, lie at this widget's origin
						// without its scroll offset.
						visit(Mode.renderer.widgets[group], -1, left, top, right, bottom, x, y, widget, x, y);
					}
				}
			} else if (type == 11 && widget.children != null) {
				visit(widget.children, widget.id * 765201367, left, top, right, bottom, x - widget.scrollX * -1141305685, y - widget.scrollY * 257051461, widget, x, y);
			}
		}
	}

	/** The tooltip, the hover colour, and the events of the mouse coming onto and leaving widgets. */
	static void hover() {
		// tooltip and handler end up as the last matching hits, which are the topmost drawn.
		Widget2 tooltip = null;
		Widget2 handler = null;
		ArrayList<Widget2> now = new ArrayList<>();
		for (Hit hit : underMouse) {
			Widget2 widget = hit.widget;
			now.add(widget);
			if (widget.type * 505032615 == 8) {
				tooltip = widget;
			}
			if (!widget.scrollable) {
				handler = widget;
			}
			// 1403 fires only for widgets that were not under the mouse last cycle.
			if (!lastUnderMouse.contains(widget)) {
				queue(widget, widget.listenerArgs1403, mouseX, mouseY);
			}
		}
		// The dragged widget counts as still under the mouse, so dragging it off does not fire its
		// 1404.
		if (dragged != null) {
			now.add(dragged.widget);
		}
		for (Widget2 widget : lastUnderMouse) {
			if (!now.contains(widget)) {
				queue(widget, widget.listenerArgs1404, mouseX, mouseY);
			}
		}
		// Replaced rather than cleared, because now is a new list every cycle.
		lastUnderMouse = now;
		PlayerStateUtil.handler = handler;
		// Ticks grow by one each cycle on the same tooltip widget, capped at tooltipDelay; a new
		// widget, or none, starts again at 0.
		if (tooltip != null && tooltip == TooltipState.hoveredWidget) {
			client.hoverTicks = Math.min(client.hoverTicks * -690678063 + 1, client.tooltipDelay * 1814579321) * -1699151311;
		} else {
			TooltipState.hoveredWidget = tooltip;
			client.hoverTicks = 0;
		}
	}

	/**
	 * A left press: the click handlers and 1400 handlers of the widgets under it, and the topmost
	 * draggable one picked up; then the hold, release and drag events. True when a widget took the
	 * press.
	 */
	static boolean pressAndDrag() {
		boolean taken = false;
		if (click == 1) {
			// A new left press forgets the widgets of the previous one.
			pressed.clear();
			Hit pick = null;
			// Every widget under the press gets its handlers, not only the topmost one; pick ends
			// as the topmost draggable widget.
			for (Hit hit : underClick) {
				Widget2 widget = hit.widget;
				pressed.add(widget);
				if (widget.clickHandler != null) {
					MenuEvent event = event(widget, widget.clickHandler, clickX, clickY);
					// Click handlers go on client.pendingActions, a separate queue from
					// scriptEvents.
					client.pendingActions.linkLast(event);
					taken = true;
				}
				if (widget.listenerArgs1400 != null) {
					queue(widget, widget.listenerArgs1400, clickX, clickY);
					taken = true;
				}
				if (widget.listenerArgs1405 != null || widget.listenerArgs1410 != null) {
					pick = hit;
				}
			}
			// Nothing is picked up while another widget is already being dragged.
			if (pick != null && client.clickedWidget == null) {
				MouseState.applyToWidget(pick.widget, clickX - pick.x, clickY - pick.y, 0);
				setDragBounds(pick);
				dragWidget = pick.widget;
				dragStartX = clickX;
				dragStartY = clickY;
				taken = true;
			}
		}
		// The value 1 means the left button is held. Any other value fires 1402 once, because
		// pressed is emptied right after.
		if (button == 1) {
			for (Widget2 widget : pressed) {
				queue(widget, widget.listenerArgs1401, mouseX, mouseY);
			}
		} else {
			for (Widget2 widget : pressed) {
				queue(widget, widget.listenerArgs1402, mouseX, mouseY);
			}
			pressed.clear();
		}
		// Runs after the press, so a widget picked up this cycle starts its drag at once.
		drag();
		return taken;
	}

	/** The widget picked up (here or by a script) follows the mouse while the button is held. */
	static void drag() {
		Widget2 widget = client.clickedWidget;
		if (widget == null) {
			dragWidget = null;
			return;
		}
		if (widget != dragWidget) {
			// Picked up by a script: dragged from where the mouse is now.
			dragWidget = widget;
			dragStartX = mouseX;
			dragStartY = mouseY;
		}
		// A widget picked up by a script gets the bounds of the place where the pass found it.
		if (client.dragBoundsWidget == null && dragged != null) {
			setDragBounds(dragged);
		}
		// With no bounds, the drag ends at once even while the button is held. Otherwise the drag
		// counts as moved once the mouse goes past the dead zone, and fires 1405 every cycle after
		// that. A 6-pixel move counts; a 5-pixel one does not.
		if (button != 0 && client.dragBoundsWidget != null) {
			if (!client.widgetDragMoved && (Math.abs(mouseX - dragStartX) > DRAG_DEAD_ZONE || Math.abs(mouseY - dragStartY) > DRAG_DEAD_ZONE)) {
				client.widgetDragMoved = true;
			}
			if (client.widgetDragMoved) {
				queue(widget, widget.listenerArgs1405, mouseX, mouseY);
			}
			return;
		}
		// On release, 1410 fires only if the widget moved; its target is the topmost widget under
		// the mouse, or null.
		if (client.widgetDragMoved && widget.listenerArgs1410 != null) {
			MenuEvent event = event(widget, widget.listenerArgs1410, mouseX, mouseY);
			event.targetWidget = underMouse.isEmpty() ? null : underMouse.get(underMouse.size() - 1).widget;
			client.scriptEvents.add(event);
		}
		// All drag state is reset together, so the next press starts fresh.
		client.clickedWidget = null;
		client.isDraggingWidget = false;
		client.widgetDragMoved = false;
		client.dragBoundsWidget = null;
		DragLayer.widgets = null;
		dragWidget = null;
	}

	static void setDragBounds(Hit hit) {
		// The hit's parent and the place it was drawn, stored in the forms the client fields are
		// read with.
		client.dragBoundsWidget = hit.bounds;
		client.dragBoundsX = hit.boundsX * -691591753;
		client.dragBoundsY = hit.boundsY * 78937125;
	}

	/** The scrollbar under the mouse (its arrows, thumb and the wheel), and the 1417 handlers. */
	static void scroll() {
		// A grabbed scrollbar keeps its hold 32 pixels to each side.
		int margin = client.scrollbarGrabbed ? 32 : 0;
		// Walked from the topmost bar down, and only the first bar under the mouse is handled.
		for (int i = scrollbars.size() - 1; i >= 0; --i) {
			Hit hit = scrollbars.get(i);
			Widget2 widget = hit.widget;
			int width = widget.width * -616855855;
			int height = widget.height * -1888969631;
			// The bar is taken as 16 pixels wide, to the right of the widget.
			if (mouseX >= hit.x - margin && mouseX < hit.x + width + 16 + margin && mouseY >= hit.y && mouseY <= hit.y + height) {
				Mode.clampScrollPosition(widget, hit.x + width, hit.y, height, widget.scrollHeight * -117409281, mouseX, mouseY, (byte) 0);
				break;
			}
		}
		int notches = client.mouseWheelRotation * -101179887;
		if (notches != 0) {
			for (Hit hit : underMouse) {
				// Widgets without a 1417 handler get no event, because queue returns null for
				// them.
				MenuEvent event = queue(hit.widget, hit.widget.listenerArgs1417, mouseX, mouseY);
				if (event != null) {
					event.opIndex = notches;
				}
			}
		}
	}

	/**
	 * Builds an event without queueing it; each caller chooses the queue.
	 */
	static MenuEvent event(Widget2 widget, Object[] handler, int x, int y) {
		MenuEvent event = new MenuEvent();
		event.widget = widget;
		event.handler = handler;
		event.mouseX = x;
		event.mouseY = y;
		return event;
	}

	/** Queues handler for the widget on client.scriptEvents; nothing for a null handler. */
	static MenuEvent queue(Widget2 widget, Object[] handler, int x, int y) {
		if (handler == null) {
			return null;
		}
		MenuEvent event = event(widget, handler, x, y);
		client.scriptEvents.add(event);
		return event;
	}

	/**
	 * Once a frame in the game, after the interfaces: the widget being dragged (which the tree
	 * leaves out of its place), then the open menu, else the status text.
	 */
	static void drawMenu() {
		Widget2 widget = client.clickedWidget;
		// The dragged widgets are drawn after the interfaces, over the whole canvas, from the drag
		// origin.
		if (widget != null && !widget.isStatic && DragLayer.widgets != null) {
			WidgetRenderer.drawWidgetTree(DragLayer.widgets, -1412584499, 0, 0, CachePaths.screenWidth * 1184752429, QueryCallable.instanceCount * -836714351, DragOriginX.value * 2105549815, DragOriginY.value * 1820594211, widget.rootIndex * 188073995, (byte) 1);
		}
		// The menu and the status text are never both drawn in the same frame.
		if (client.isMenuOpen) {
			IndexComparator.drawDropdownMenu(0);
		} else {
			WorldMapSectionData.drawStatusText(0, 0, 0);
		}
	}
}
