/*
 * Reads one interface component from its property stream and then serves the code that draws and
 * scripts it. That covers text with values filled in; fonts, sprites, sprite masks and models
 * looked up through the interface cache; per-frame animation and text-input upkeep; and web
 * content loading. A base read, decode or decodeExtended, comes first, and decodeExtra may then
 * lay more properties over it. Every int field is written with one factor and read with another,
 * so new code must copy both from an existing write and read of that field rather than use plain
 * values.
 */
package unnamed;

import net.runelite.api.events.WidgetHiddenChanged;
import net.runelite.rs.api.RSWidget;

/**
 * One interface component. Ints are stored multiplied, as their readers expect.
 */
public class Widget2 implements RSWidget {
	/** Set while missing fonts, sprites and models are to be reported. */
	static boolean debugFlag;

	/** The interface group this component belongs to, read as groupId * -1645523529. */
	int groupId;
	/** The root slot it is drawn in, read as rootIndex * 188073995. */
	int rootIndex;
	/** The items of an inventory component, with their counts. */
	int[] itemIds;
	int[] itemQuantities;

	/** The packed interface and child id, read as id * 765201367. */
	int id;
	/** Index in the parent's children array, -1 for a component of the cache, read as childIndex * 1114547637. */
	int childIndex = 1538334563;
	/** Item shown, -1 for none, read as itemId * -1740363595. */
	int itemId = -1241089437;
	/** The item's quantity, read as animId * -1807299683. */
	int animId;
	/** Packed id of the parent, -1 for a root, read as parentId * 222435761. */
	int parentId = -1887211345;
	/** Component kind, read as type * 505032615. */
	int type;
	/** X relative to the parent, read as relX * -2062618881. */
	int relX;
	/** Y relative to the parent, read as relY * 1102193885. */
	int relY;
	/** Width in pixels, read as width * -616855855. */
	int width;
	/** Height in pixels, read as height * -1888969631. */
	int height;
	/** Horizontal scroll offset, read as scrollX * -1141305685. */
	int scrollX;
	/** Vertical scroll offset, read as scrollY * 257051461. */
	int scrollY;
	/** Scrolled content width, 0 for none, read as scrollWidth * -1289302289. */
	int scrollWidth;
	/** Scrolled content height, 0 for none, read as scrollHeight * -117409281. */
	int scrollHeight;
	/** Width as given, before xAlignment, read as rawX * 313524553. */
	int rawX;
	/** Height as given, before yAlignment, read as rawY * 1100508457. */
	int rawY;
	/** Width mode, read as xAlignment * -817282947. */
	int xAlignment;
	/** Height mode, read as yAlignment * -74447201. */
	int yAlignment;
	/** Aspect-ratio numerator, read as aspectWidth * -1306856855. */
	int aspectWidth;
	/** Aspect-ratio denominator, read as aspectHeight * -331675015. */
	int aspectHeight;
	/** X as given, before xPositionMode, read as originalX * -1060131217. */
	int originalX;
	/** Y as given, before yPositionMode, read as originalY * 1553952287. */
	int originalY;
	/** Horizontal position mode, read as xPositionMode * -700936881. */
	int xPositionMode;
	/** Vertical position mode, read as yPositionMode * -1081332403. */
	int yPositionMode;
	/** Client cycle of the last draw, read as lastCycle * 147998149. */
	int lastCycle;
	/** Main colour, read as color * 989679041. */
	int color;
	/** Colour used while flagged, read as secondaryColor * -2140916845. */
	int secondaryColor;
	/** Flagged colour of the handler widget, 0 for unset, read as hoverColor * 374155529. */
	int hoverColor;
	/** Colour of the handler widget, 0 for unset, read as pressedColor * 331773959. */
	int pressedColor;
	/** Transparency, read as transparency * 1049665797. */
	int transparency;
	/** Second transparency of a two-colour box, read as transparencyB * 1803990569. */
	int transparencyB;
	/** Line width, read as lineWidth * 1594570601. */
	int lineWidth;
	/** Sprite, -1 at first, read as spriteId * -969610781. */
	int spriteId = 1768578101;
	/** Alternate sprite, -1 at first, read as alternateSpriteId * 2039865883. */
	int alternateSpriteId = -1952720915;
	/** Sprite angle, read as rotation * 428367569. */
	int rotation;
	/** Model source, read as contentType * -1599213851. */
	int contentType;
	/** Model id, -1 at first, read as contentId * -200792735. */
	int contentId = -1270038177;
	/** Special content, such as 1337 for the viewport, read as opcode * 650299475. */
	int opcode;
	/** Model angle, read as modelOffsetY * -1277206625. */
	int modelOffsetY;
	/** Model angle, also indexing the sine table, read as rotationIdx * -1574425945. */
	int rotationIdx;
	/** Model angle, read as modelHeight * 797774769. */
	int modelHeight;
	/** Model x offset, read as modelDepth * 1340193501. */
	int modelDepth;
	/** Model y offset, read as offsetZ * 1097487619. */
	int offsetZ;
	/** Model zoom, read as scale * -235408515. */
	int scale;
	/** Item outline, read as sizeX * 1483878917. */
	int sizeX;
	/** Item shadow colour, read as sizeY * -1600044683. */
	int sizeY;
	/** Item quantity mode, read as zoom * -1462515793. */
	int zoom;
	/** Text line height, read as lineHeight * -1161106127. */
	int lineHeight;
	/** Horizontal text alignment, read as textAlign * 1734965623. */
	int textAlign;
	/** Vertical text alignment, read as textVAlign * -831075649. */
	int textVAlign;
	/** Font, -1 at first, read as fontId * -700546895. */
	int fontId = 1604335535;
	/** Kind of fixed menu option, read as buttonType * -845014677. */
	int buttonType;
	/** Model animation, -1 at first, read as frame * -102888283. */
	int frame = 1733625043;
	/** Model animation while flagged, -1 at first, read as modelAltId * 46722313. */
	int modelAltId = 2107592391;
	/** Animation frame, read as subId * 936512001. */
	int subId;
	/** Scale divisor for an object's zoom, read as maxRows * 1016527051. */
	int maxRows;

	/** Animation cycle within the current frame. */
	int dragY;
	/** Op and spell-target bits, unless the server sets others for this component. */
	int flags;

	/**
	 * Set from property 1003; onHiddenChanged posts its value as it stands at the time of the
	 * call.
	 */
	boolean hidden;
	/** Set for components of the extended format. */
	boolean scrollable;
	/** Drawn in place, rather than with the mouse, while dragged. */
	boolean isStatic;
	/** Created by a script rather than loaded. */
	boolean isDynamic;
	/** A rectangle is filled in its fill mode rather than outlined. */
	boolean useStyle;
	boolean tiled;
	boolean modelAdvanced;
	boolean shadowed;
	/** A line runs from bottom-left to top-right. */
	boolean flipVertical;
	boolean hasTooltip;
	boolean disabled;
	boolean enabled;
	boolean locked;
	boolean needsRedraw;
	/**
	 * While this is set, onCycle plays modelAltId instead of frame.
	 */
	boolean flagged;
	boolean hasAction;
	boolean hasText;
	/** Its op entries are left-click options. */
	boolean opPriority;

	/**
	 * Starts empty rather than null, so onCycle can test its length before property 1112 gives a
	 * value.
	 */
	String text = "";
	/** Text shown instead while flagged, when not empty. */
	String textOverride = "";
	/** Target name of its menu entries. */
	String dataText = "";
	String spellName = "";
	String spellActionName;
	String buttonText = "";
	String label;
	String editorText;
	/** Key given by the extra data, mapped to the interface id by WidgetCache. */
	String key;
	/** Texts of its menu ops, op n at n - 1. */
	String[] actions;
	/** Values put in place of %1 to %5 in its text. */
	int[] textValues;

	Widget2[] children;
	ConfigDef fillMode = ConfigDef.ZERO;

	/** Event handlers: the script arguments queued when the event happens, or null. */
	Object[] actionHandler;
	Object[] clickHandler;
	Object[] closeHandler;
	Object[] openHandler;
	Object[] onMoveListener;
	Object[] onOp;
	/**
	 * Each listenerArgsN holds the handler of property N. Properties 1407, 1414 and 1415 are read
	 * with their watched values in readProperties; the rest go through readListener, and a number
	 * with no field here, such as 1413, 1432 or 1433, makes it throw.
	 */
	Object[] listenerArgs1400;
	Object[] listenerArgs1401;
	Object[] listenerArgs1402;
	Object[] listenerArgs1403;
	Object[] listenerArgs1404;
	Object[] listenerArgs1405;
	Object[] listenerArgs1406;
	Object[] listenerArgs1407;
	Object[] listenerArgs1408;
	Object[] listenerArgs1409;
	Object[] listenerArgs1410;
	Object[] listenerArgs1411;
	Object[] listenerArgs1412;
	Object[] listenerArgs1414;
	Object[] listenerArgs1415;
	Object[] listenerArgs1416;
	Object[] listenerArgs1417;
	Object[] listenerArgs1418;
	Object[] listenerArgs1419;
	Object[] listenerArgs1420;
	Object[] listenerArgs1421;
	Object[] listenerArgs1422;
	Object[] listenerArgs1423;
	Object[] listenerArgs1424;
	Object[] listenerArgs1425;
	Object[] listenerArgs1426;
	Object[] listenerArgs1427;
	Object[] listenerArgs1428;
	Object[] listenerArgs1429;
	Object[] listenerArgs1430;
	Object[] listenerArgs1431;
	Object[] listenerArgs1434;
	Object[] listenerArgs1435;
	/** The values a handler watches, for the handlers that take them. */
	int[] listenerIntArgs1407;
	int[] listenerIntArgs1414;
	int[] listenerIntArgs1415;

	/** The text input of a type-12 component: its editor, key bindings and colours; null for others. */
	ObjectStore store;
	/** The player appearance a model component of content type 7 shows. */
	CacheTableX appearance;
	/** The web content of a type-11 component, made when a script first gives it some. */
	ConfigLoader content;
	/** The model animation whose frame subId and dragY count, -1 for none. */
	int playingAnimation = -1;

	/** Reads a component of the first format. */
	void decode(PacketBuffer buffer, int guard) {
		this.scrollable = false;
		this.readProperties(buffer);
		// Only the base reads create the text-input store; properties from decodeExtra never do,
		// even one that sets type 12.
		if (this.type * 505032615 == 12) {
			this.initialize(guard);
		}
	}

	/** Reads a component of the extended format, which starts with the byte -1. */
	void decodeExtended(PacketBuffer buffer, int guard) {
		// The leading marker byte is skipped, not checked.
		buffer.readByte(0);
		this.scrollable = true;
		this.readProperties(buffer);
		if (this.type * 505032615 == 12) {
			this.initialize(guard);
		}
	}

	/** Reads the optional extra record: the component's key, then more properties. */
	void decodeExtra(PacketBuffer buffer, int guard) {
		// The key comes first; the properties that follow overwrite what the base record set.
		this.key = buffer.readString(0);
		this.readProperties(buffer);
	}

	/**
	 * Reads properties until property 0. A property that a script op also sets has that op's
	 * number and its values in the op's order; the others have numbers below 100.
	 */
	private void readProperties(PacketBuffer buffer) {
		// Properties come in any order and end at number 0. Each value's length is fixed by its
		// number, so a misread length shifts everything after it.
		for (int property = buffer.readUnsignedShort(0); property != 0; property = buffer.readUnsignedShort(0)) {
			switch (property) {
				case 1:
					this.type = buffer.readUnsignedByte(0) * -39614441;
					break;
				case 2:
					this.opcode = buffer.readUnsignedShort(0) * -1416709157;
					break;
				case 3:
					this.parentId = buffer.readInt(0) * 1887211345;
					break;
				case 4:
					this.buttonType = buffer.readUnsignedByte(0) * 111364931;
					break;
				case 5:
					// A count of 0 gives an empty array, not null; a handler with a count of 0
					// gives null instead.
					this.actions = new String[buffer.readUnsignedByte(0)];
					for (int i = 0; i < this.actions.length; i++) {
						this.actions[i] = buffer.readString(0);
					}
					break;
				case 6:
					this.dataText = buffer.readString(0);
					break;
				case 7:
					this.spellName = buffer.readString(0);
					break;
				case 8:
					this.spellActionName = buffer.readString(0);
					break;
				case 9:
					this.buttonText = buffer.readString(0);
					break;
				case 10:
					this.textOverride = buffer.readString(0);
					break;
				case 11:
					this.hoverColor = buffer.readInt(0) * -1736755911;
					break;
				case 12:
					this.pressedColor = buffer.readInt(0) * 1381201335;
					break;
				case 13:
					this.aspectWidth = buffer.readInt(0) * 680115673;
					this.aspectHeight = buffer.readInt(0) * -1436991543;
					break;
				case 14:
					// Stored as read, with no factor, unlike the other ints.
					this.flags = buffer.readInt(0);
					break;
				case 15:
					// Only the byte 1 reads as true, here and for every other flag property.
					this.isStatic = buffer.readUnsignedByte(0) == 1;
					break;
				case 16:
					this.flipVertical = buffer.readUnsignedByte(0) == 1;
					break;
				case 17:
					this.zoom = buffer.readUnsignedByte(0) * -912789681;
					break;
				case 18:
					this.modelAltId = buffer.readInt(0) * -2107592391;
					break;
				case 19:
					this.opPriority = buffer.readUnsignedByte(0) == 1;
					break;
				case 20:
					// Up to 255 values can be read; resolveText uses only the first five.
					this.textValues = new int[buffer.readUnsignedByte(0)];
					for (int i = 0; i < this.textValues.length; i++) {
						this.textValues[i] = buffer.readInt(0);
					}
					break;
				case 21:
					this.actionHandler = readHandler(buffer);
					break;
				case 22:
					this.clickHandler = readHandler(buffer);
					break;
				case 23:
					this.closeHandler = readHandler(buffer);
					break;
				case 24:
					this.openHandler = readHandler(buffer);
					break;
				case 25:
					this.onMoveListener = readHandler(buffer);
					break;
				case 26:
					this.onOp = readHandler(buffer);
					break;
				case 1000:
					this.originalX = buffer.readInt(0) * 295923855;
					this.originalY = buffer.readInt(0) * -544698913;
					this.xPositionMode = buffer.readInt(0) * 134113711;
					this.yPositionMode = buffer.readInt(0) * -1959865467;
					break;
				case 1001:
					this.rawX = buffer.readInt(0) * 454607097;
					this.rawY = buffer.readInt(0) * 1929805593;
					this.xAlignment = buffer.readInt(0) * 240793813;
					this.yAlignment = buffer.readInt(0) * 7181663;
					break;
				case 1003:
					this.hidden = buffer.readUnsignedByte(0) == 1;
					break;
				case 1005:
					this.enabled = buffer.readUnsignedByte(0) == 1;
					break;
				case 1006:
					this.locked = buffer.readUnsignedByte(0) == 1;
					break;
				case 1100:
					this.scrollX = buffer.readInt(0) * -1829864445;
					this.scrollY = buffer.readInt(0) * 1923977101;
					break;
				case 1101:
					this.color = buffer.readInt(0) * 126075457;
					break;
				case 1102:
					this.useStyle = buffer.readUnsignedByte(0) == 1;
					break;
				case 1103:
					this.transparency = buffer.readInt(0) * -992214067;
					break;
				case 1104:
					this.lineWidth = buffer.readInt(0) * -1743468327;
					break;
				case 1105:
					this.spriteId = buffer.readInt(0) * -1768578101;
					break;
				case 1106:
					this.rotation = buffer.readInt(0) * -60638671;
					break;
				case 1107:
					this.tiled = buffer.readUnsignedByte(0) == 1;
					break;
				case 1108:
					this.contentType = buffer.readUnsignedByte(0) * -27320595;
					this.contentId = buffer.readInt(0) * 1270038177;
					break;
				case 1109:
					this.modelDepth = buffer.readInt(0) * 1279520117;
					this.offsetZ = buffer.readInt(0) * -250430037;
					this.rotationIdx = buffer.readInt(0) * 1847516439;
					this.modelOffsetY = buffer.readInt(0) * -198837153;
					this.modelHeight = buffer.readInt(0) * 767776081;
					this.scale = buffer.readInt(0) * 110517717;
					break;
				case 1110:
					this.frame = buffer.readInt(0) * -1733625043;
					break;
				case 1111:
					this.modelAdvanced = buffer.readUnsignedByte(0) == 1;
					break;
				case 1112:
					this.text = buffer.readString(0);
					break;
				case 1113:
					this.fontId = buffer.readInt(0) * -1604335535;
					break;
				case 1114:
					this.lineHeight = buffer.readInt(0) * 2022132689;
					this.textAlign = buffer.readInt(0) * 990851143;
					this.textVAlign = buffer.readInt(0) * 950641983;
					break;
				case 1115:
					this.shadowed = buffer.readUnsignedByte(0) == 1;
					break;
				case 1116:
					this.sizeX = buffer.readInt(0) * 178178765;
					break;
				case 1117:
					this.sizeY = buffer.readInt(0) * 1279444701;
					break;
				case 1118:
					this.hasTooltip = buffer.readUnsignedByte(0) == 1;
					break;
				case 1119:
					this.disabled = buffer.readUnsignedByte(0) == 1;
					break;
				case 1120:
					this.scrollWidth = buffer.readInt(0) * 1189355535;
					this.scrollHeight = buffer.readInt(0) * -1529117185;
					break;
				case 1122:
					this.alternateSpriteId = buffer.readInt(0) * 1952720915;
					break;
				case 1123:
					this.secondaryColor = buffer.readInt(0) * -1793072485;
					break;
				case 1124:
					this.transparencyB = buffer.readInt(0) * 283199001;
					break;
				case 1125:
					// A byte that no mode matches leaves fillMode at its earlier value, which is
					// ZERO by default.
					ConfigDef mode = (ConfigDef) ShapeType.findByValue(ConfigDef.values(), buffer.readUnsignedByte(0), 0);
					if (mode != null) {
						this.fillMode = mode;
					}
					break;
				case 1126:
					this.hasAction = buffer.readUnsignedByte(0) == 1;
					break;
				case 1127:
					this.hasText = buffer.readUnsignedByte(0) == 1;
					break;
				case 1129:
					this.label = buffer.readString(0);
					break;
				case 1200:
					this.itemId = buffer.readInt(0) * 1241089437;
					this.animId = buffer.readInt(0) * -19590475;
					break;
				// These three events carry the values they watch right after the handler.
				case 1407:
					this.listenerArgs1407 = readHandler(buffer);
					this.listenerIntArgs1407 = readWatched(buffer);
					break;
				case 1414:
					this.listenerArgs1414 = readHandler(buffer);
					this.listenerIntArgs1414 = readWatched(buffer);
					break;
				case 1415:
					this.listenerArgs1415 = readHandler(buffer);
					this.listenerIntArgs1415 = readWatched(buffer);
					break;
				// Any other number goes to readListener, which reads a handler before checking the
				// number, so an unknown number consumes bytes and then throws.
				default:
					this.readListener(property, buffer);
			}
		}
	}

	/** Reads the handler of event property 1400 to 1435; any other number is not a property. */
	private void readListener(int property, PacketBuffer buffer) {
		Object[] handler = readHandler(buffer);
		switch (property) {
			case 1400: this.listenerArgs1400 = handler; break;
			case 1401: this.listenerArgs1401 = handler; break;
			case 1402: this.listenerArgs1402 = handler; break;
			case 1403: this.listenerArgs1403 = handler; break;
			case 1404: this.listenerArgs1404 = handler; break;
			case 1405: this.listenerArgs1405 = handler; break;
			case 1406: this.listenerArgs1406 = handler; break;
			case 1408: this.listenerArgs1408 = handler; break;
			case 1409: this.listenerArgs1409 = handler; break;
			case 1410: this.listenerArgs1410 = handler; break;
			case 1411: this.listenerArgs1411 = handler; break;
			case 1412: this.listenerArgs1412 = handler; break;
			case 1416: this.listenerArgs1416 = handler; break;
			case 1417: this.listenerArgs1417 = handler; break;
			case 1418: this.listenerArgs1418 = handler; break;
			case 1419: this.listenerArgs1419 = handler; break;
			case 1420: this.listenerArgs1420 = handler; break;
			case 1421: this.listenerArgs1421 = handler; break;
			case 1422: this.listenerArgs1422 = handler; break;
			case 1423: this.listenerArgs1423 = handler; break;
			case 1424: this.listenerArgs1424 = handler; break;
			case 1425: this.listenerArgs1425 = handler; break;
			case 1426: this.listenerArgs1426 = handler; break;
			case 1427: this.listenerArgs1427 = handler; break;
			case 1428: this.listenerArgs1428 = handler; break;
			case 1429: this.listenerArgs1429 = handler; break;
			case 1430: this.listenerArgs1430 = handler; break;
			case 1431: this.listenerArgs1431 = handler; break;
			case 1434: this.listenerArgs1434 = handler; break;
			case 1435: this.listenerArgs1435 = handler; break;
			default:
				// An unknown number ends the whole property read with this exception.
				throw new IllegalStateException("property " + property);
		}
	}

	/**
	 * A handler as script ops 1400 to 1439 build it: a count, 0 for none, then that many values,
	 * each a type byte ('s' for a string, anything else for an int) and the value. The first value
	 * is the script id.
	 */
	private static Object[] readHandler(PacketBuffer buffer) {
		// A count of 0 gives null, so callers must test the array for null, not for its length.
		// Example: count 2, then a non-'s' type with 500, then 's' with a string, gives {500, that
		// string}.
		int count = buffer.readUnsignedByte(0);
		if (count == 0) {
			return null;
		}
		Object[] handler = new Object[count];
		for (int i = 0; i < count; i++) {
			// Every type other than 's' reads an int, the same split TypeTable makes.
			if (buffer.readUnsignedByte(0) == 's') {
				handler[i] = buffer.readString(0);
			} else {
				handler[i] = buffer.readInt(0);
			}
		}
		return handler;
	}

	/** A count, 0 for none, then that many ints. */
	private static int[] readWatched(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(0);
		// Null for a count of 0, as with handlers.
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = buffer.readInt(0);
		}
		return values;
	}

	/** Puts the widget's text values in place of %1 to %5; a missing value leaves the marker. */
	static String resolveText(String text, Widget2 widget, byte guard) {
		// A null list, or a text with no % at all, returns the text unchanged without building new
		// strings.
		if (widget.textValues == null || text.indexOf('%') == -1) {
			return text;
		}
		// Only markers up to 5 and up to the list's length are replaced: with values {7, 9}, "%1
		// of %3" becomes "7 of %3".
		for (int n = 1; n <= 5 && n <= widget.textValues.length; n++) {
			String marker = "%" + n;
			for (int index = text.indexOf(marker); index != -1; index = text.indexOf(marker)) {
				// The marker is two characters long, so the rest of the text resumes at index + 2;
				// each search starts again at the front of the new text.
				text = text.substring(0, index) + widget.textValues[n - 1] + text.substring(index + 2);
			}
		}
		return text;
	}

	/** Gives a text-input component its editor, key bindings and colours. */
	void initialize(int guard) {
		// Replaces any earlier store, so a second call drops the editor's state.
		this.store = new ObjectStore();
	}

	ObjectStore getStore(int guard) {
		return this.store;
	}

	/** The editor of a text-input component, or null. */
	TextEditor getEditor(byte guard) {
		// This, like the two getters below, is null until initialize has made the store.
		return this.store != null ? this.store.nodeSet : null;
	}

	/** What the keys do in a text-input component, or null. */
	KeyBindings getKeyBindings(int guard) {
		return this.store != null ? this.store.linkTable : null;
	}

	/**
	 * The colours of a text-input component, or null: dx of the selected text, dy of the
	 * selection behind it and dz of the placeholder text.
	 */
	IntNodeTable getOffset(int guard) {
		return this.store != null ? this.store.treeNodes : null;
	}

	/** The sprite id shown: the alternate sprite while flagged, when there is one. */
	private int spriteFor(boolean flagged) {
		// Example: flagged with alternateSpriteId -1 still gives spriteId; when not flagged,
		// spriteId is given whatever the alternate is.
		int alternate = this.alternateSpriteId * 2039865883;
		return flagged && alternate != -1 ? alternate : this.spriteId * -969610781;
	}

	/** The font of this component, kept in the interface cache; null without one or while it is missing. */
	ClippedFontRenderer getModel(WidgetCache cache, byte guard) {
		return font(cache, this.fontId * -700546895);
	}

	/** The font of the given id, kept in the interface cache; null for -1 or while it is missing. */
	static ClippedFontRenderer font(WidgetCache cache, int id) {
		// -1 returns null without touching the cache.
		if (id == -1) {
			return null;
		}
		ClippedFontRenderer font = (ClippedFontRenderer) cache.fontsCache.lookupNode(id);
		if (font != null) {
			return font;
		}
		font = FlagCodec.loadArchiveSprite(cache.indexSource, cache.spriteSource, id, 0, 0);
		// Only fonts that were found are cached, so a missing one is asked for again on each call
		// until it loads.
		if (font != null) {
			cache.fontsCache.storeNode(font, id);
		}
		return font;
	}

	/**
	 * The sprite of this component, kept in the interface cache; null without one or while it is
	 * missing. Sprites come from the sprite archive; worker, the requester of web content, is
	 * passed along by the draw but no sprite here is fetched through it.
	 */
	Sprite getCachedDefinition(WidgetCache cache, boolean flagged, UrlLoader worker, int guard) {
		int id = this.spriteFor(flagged);
		if (id == -1) {
			return null;
		}
		Sprite sprite = (Sprite) cache.widgetSpriteCache.lookupNode(id);
		if (sprite != null) {
			return sprite;
		}
		sprite = SpriteLoader2.loadFirstSprite(cache.indexSource, id, 0);
		// As with fonts, a missing sprite is not cached and is looked up again next time.
		if (sprite != null) {
			cache.widgetSpriteCache.storeNode(sprite, id);
		}
		return sprite;
	}

	/**
	 * The shape of this component's sprite: on each row of its canvas, the span from the first to
	 * the last drawn pixel. Kept in the interface cache; null without a sprite.
	 */
	SpriteMask getSpriteMask(WidgetCache cache, boolean flagged, int guard) {
		int id = this.spriteFor(flagged);
		if (id == -1) {
			return null;
		}
		// Masks use the sprite id as their key but live in their own cache, apart from the
		// sprites.
		SpriteMask mask = (SpriteMask) cache.spriteMasksCache.lookupNode(id);
		if (mask != null) {
			return mask;
		}
		// Because this goes through getCachedDefinition, building a mask also caches its sprite.
		Sprite sprite = this.getCachedDefinition(cache, flagged, null, guard);
		if (sprite == null) {
			return null;
		}
		// The arrays cover the canvas, so canvas rows outside the sprite, and rows with no drawn
		// pixel, stay at start 0 and width 0.
		int[] starts = new int[sprite.canvasHeight];
		int[] widths = new int[sprite.canvasHeight];
		for (int row = 0; row < sprite.canvasHeight; ++row) {
			// offsetY moves canvas rows onto sprite rows: with offsetY 3, canvas row 3 reads
			// sprite row 0.
			int y = row - sprite.offsetY;
			if (y < 0 || y >= sprite.height) {
				continue;
			}
			int first = -1;
			int last = -1;
			for (int x = 0; x < sprite.width; ++x) {
				// A pixel value of 0 is treated as not drawn.
				if (sprite.pixels[y * sprite.width + x] != 0) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			if (first != -1) {
				starts[row] = sprite.offsetX + first;
				// Example: first 2, last 5 and offsetX 4 give start 6 and width 4, a span in
				// canvas coordinates.
				widths[row] = last - first + 1;
			}
		}
		mask = new SpriteMask(sprite.canvasWidth, sprite.canvasHeight, widths, starts, 0);
		cache.spriteMasksCache.storeNode(mask, id);
		return mask;
	}

	/**
	 * The model of a model component, posed at frame of sequence when one is given; null while it
	 * is missing. Content type 1 is a model file (kept in the interface cache), 2 an NPC, 3 the
	 * local player: the NPC it looks like, or appearance when it looks like none, 6 the NPC a
	 * player looks like, in that player's equipment. Nothing here gives the flagged state a model
	 * of its own.
	 */
	Model buildModel(WidgetCache cache, LabelHolder sequence, int frame, boolean flagged, CacheTableX appearance, ColorTags equipment, int guard) {
		int contentType = this.contentType * -1599213851;
		int contentId = this.contentId * -200792735;
		Model model = null;
		if (contentType == 1) {
			// The content type sits above bit 16, so for ids below 65536 different sources cannot
			// share a key: type 1 with id 5 gives 65541.
			long key = ((long) contentType << 16) + contentId;
			model = (Model) cache.modelsCache.lookupNode(key);
			if (model == null) {
				ModelData data = ModelData.load(cache.maskSource, contentId, 0);
				// A missing model file returns null before anything is cached, so it is tried
				// again on the next call.
				if (data == null) {
					return null;
				}
				model = data.build(64, 850, -30, -50, -30);
				cache.modelsCache.storeNode(model, key);
			}
		} else if (contentType == 3 && contentId == -1) {
			// The appearance model is given sequence and frame itself, so this path returns before
			// the animate step below.
			return appearance != null ? appearance.getModel(null, -1, sequence, frame, guard) : null;
		} else if ((contentType == 2 || contentType == 3 || contentType == 6) && contentId != -1) {
			// Only type 6 passes equipment; types 2 and 3 pass null.
			model = RsaUtils.getDefinition(contentId, (byte) -8).getModel(contentType == 6 ? equipment : null, guard);
		}
		// Any other content type, or id -1 outside type 3, leaves model null, and null is
		// returned.
		if (model != null && sequence != null) {
			model = sequence.animate(model, frame, guard);
		}
		return model;
	}

	/**
	 * Runs once a frame for each component drawn. A model component's animation moves on by the
	 * cycles that passed; a text input whose editor is not active takes its component's font, text
	 * and placeholder; the web content of a type-11 component is polled.
	 */
	void onCycle(int guard) {
		int type = this.type * 505032615;
		if (type == 6) {
			int animation = this.flagged ? this.modelAltId * 46722313 : this.frame * -102888283;
			// A change of animation, flagged or not, restarts at frame 0 with no cycles carried
			// over.
			if (animation != this.playingAnimation) {
				this.playingAnimation = animation;
				this.subId = 0;
				this.dragY = 0;
			}
			if (animation != -1) {
				LabelHolder sequence = LazyDefinitionLoader.getSequenceDefinition(animation, 0);
				// elapsedCycles is read through its own factor; markPlayerVisible is called only
				// when advanceAnimation reports a new frame.
				if (sequence != null && this.advanceAnimation(sequence, client.elapsedCycles * 805610763)) {
					TriBoolValue.markPlayerVisible(this, 0);
				}
			}
		} else if (type == 12) {
			TextEditor editor = this.getEditor((byte) 0);
			// A type-12 component that never got a store has no editor and is skipped.
			if (editor == null) {
				return;
			}
			// Font, text and placeholder are pushed only while the editor is inactive, so they
			// never replace what an active editor holds.
			if (!editor.isActive((byte) 0)) {
				ClippedFontRenderer font = this.getModel(Mode.renderer, (byte) 0);
				if (font == null) {
					return;
				}
				editor.applyFont(font, (byte) 0);
				// The component's text goes in only when the document is empty, so text already
				// there stays.
				if (editor.getDocument(0).isEmpty((byte) 0) && this.text.length() > 0) {
					editor.replaceTextIfChanged(this.text, 1134998565);
				}
				TriBoolValue.markPlayerVisible(this, 0);
			}
			// A set editorText that differs from the history's text is recorded as an undo step.
			if (this.editorText != null && !this.editorText.equals(editor.getHistory((byte) 0).getText((byte) 0))) {
				editor.recordUndo(this.editorText, 0);
				TriBoolValue.markPlayerVisible(this, 0);
			}
		} else if (type == 11 && this.content != null) {
			this.content.step(LocaleData.locale, 0);
		}
	}

	/**
	 * Moves the animation on by elapsed cycles: a frame list by each frame's duration, a skeletal
	 * animation a frame a cycle. Past the last frame it goes back the sequence's skipCount frames,
	 * or to the start. True when the frame changed.
	 */
	private boolean advanceAnimation(LabelHolder sequence, int elapsed) {
		int frameIndex = this.subId * 936512001;
		int start = frameIndex;
		int count;
		if (sequence.frames != null) {
			count = sequence.frames.length;
			if (count == 0) {
				return false;
			}
			this.dragY += elapsed;
			// Example: durations {4, 6}, dragY 3 and elapsed 5 give dragY 8, which is past 4, so
			// dragY becomes 4 on frame 1, and 6 is not exceeded. A duration of 0 is stepped as 1,
			// so the loop cannot stall on it.
			while (this.dragY > sequence.durations[frameIndex]) {
				this.dragY -= Math.max(1, sequence.durations[frameIndex]);
				if (++frameIndex >= count) {
					// With 10 frames and skipCount 3, stepping past frame 9 lands on frame 7; a
					// skip that leaves the range restarts at 0.
					frameIndex -= sequence.skipCount * -922081079;
					if (frameIndex < 0 || frameIndex >= count) {
						frameIndex = 0;
					}
				}
			}
		} else {
			count = sequence.getFrameCount((byte) 0);
			if (count == 0) {
				return false;
			}
			// Skeletal frames move by elapsed at once and wrap only once; a jump far past the end
			// still ends in range through the reset to 0.
			frameIndex += elapsed;
			if (frameIndex >= count) {
				frameIndex -= sequence.skipCount * -922081079;
				if (frameIndex < 0 || frameIndex >= count) {
					frameIndex = 0;
				}
			}
		}
		this.subId = frameIndex * 1217525249;
		// The result compares with the frame at entry, so a full loop back to the same frame
		// reports no change.
		return frameIndex != start;
	}

	/** The web content of this component, made on first use. */
	private ConfigLoader contentLoader() {
		// The loader is made on first use only, so later loads reuse it and its state.
		if (this.content == null) {
			this.content = new ConfigLoader();
		}
		return this.content;
	}

	/** The web content of a type-11 component, or null before a script gave it some. */
	ConfigLoader getItem(int guard) {
		return this.content;
	}

	/** The string property key of this component's web content, or "" when it has none. */
	String resolve(String key, int guard) {
		// A null from getStringParam also becomes "", so a caller cannot tell a missing key from
		// missing content.
		String value = this.content != null ? this.content.getStringParam(key, 0) : null;
		return value != null ? value : "";
	}

	/** The int property key of this component's web content, or -1 when it has none. */
	int indexOfText(String key, int guard) {
		return this.content != null ? this.content.getIntParam(key, 0) : -1;
	}

	/**
	 * Starts loading this component's web content from url, with %userid% in it replaced by the
	 * user id when that is known (-1 when not). An empty label keeps the one given before.
	 */
	void setTextWithLocale(String url, String label, UrlLoader worker, long userId) {
		// A user id of -1 leaves %userid% in the url; otherwise, for example, id 42 turns
		// "a?u=%userid%" into "a?u=42". replaceAll reads the pattern as a regex and the id as a
		// replacement string, and neither holds a special character here.
		if (userId != -1L) {
			url = url.replaceAll("%userid%", Long.toString(userId));
		}
		this.contentLoader().beginUrlLoad(url, label, worker, 1277915291);
	}

	/** Gives this component web content from text instead of a download. */
	void setExtraText(String text, UrlLoader worker, byte guard) {
		this.contentLoader().parseVersioned(text, worker, (short) 0);
	}

	/**
	 * Starts loading this component's web content from url under label, for a loader set up for
	 * the content name with the device id and user hash, which the logout reset forgets.
	 */
	void setPlayerInfo(String url, String name, String label, String deviceId, String userHash, UrlLoader worker, int guard) {
		ConfigLoader loader = this.contentLoader();
		// initLoader runs before beginUrlLoad, so the load is made with the new name and ids.
		loader.initLoader(name, deviceId, userHash, (byte) 0);
		loader.beginUrlLoad(url, label, worker, 1277915291);
	}

	/** Scrolls a text input's view to (x, y), within its text. */
	void setOffsetXY(int x, int y, int guard) {
		TextEditor editor = this.getEditor((byte) 0);
		// markPlayerVisible is called only when setScrollChecked reports a change.
		if (editor != null && editor.setScrollChecked(x, y, (byte) 46)) {
			TriBoolValue.markPlayerVisible(this, 0);
		}
	}

	/** Puts text in a text input and its caret at position. */
	void setCallback(String text, int position, int guard) {
		TextEditor editor = this.getEditor((byte) 0);
		if (editor == null) {
			return;
		}
		boolean changed = editor.replaceTextIfChanged(text, 1134998565);
		// setCaretPosition comes first in the ||, so it always runs, even when the text changed.
		if (editor.setCaretPosition(position, 1478386211) || changed) {
			TriBoolValue.markPlayerVisible(this, 0);
		}
	}

	/** Tells the host that the hidden flag changed. */
	void onHiddenChanged(int index) {
		// Posts hidden as it is now, so call this after changing the flag.
		client.post(new WidgetHiddenChanged(this, this.hidden));
	}

	/**
	 * Each getter returns a plain value by applying the field's read factor.
	 */
	@Override
	public int getXPositionMode() {
		return this.xPositionMode * -700936881;
	}

	@Override
	public int getYPositionMode() {
		return this.yPositionMode * -1081332403;
	}

	@Override
	public int getOriginalX() {
		return this.originalX * -1060131217;
	}

	@Override
	public int getOriginalY() {
		return this.originalY * 1553952287;
	}

	@Override
	public int getWidth() {
		return this.width * -616855855;
	}

	@Override
	public int getHeight() {
		return this.height * -1888969631;
	}

	/**
	 * The setters store plain x and y with their write factors, so relX and relY must be read back
	 * with their own read factors.
	 */
	@Override
	public void setRelativeX(int x) {
		this.relX = x * -1462759169;
	}

	@Override
	public void setRelativeY(int y) {
		this.relY = y * 156226421;
	}

	/** The host may pin a component's x; without one, the computed x stands. */
	@Override
	public void setForcedX() {
	}

	/** The host may pin a component's y; without one, the computed y stands. */
	@Override
	public void setForcedY() {
	}
}
