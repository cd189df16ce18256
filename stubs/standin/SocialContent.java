// Stand-in content for the chat and the social lists (used by CacheBuilder.build): the interface
// SOCIAL (a group of archive 3), which the scenario opens over the root interface (IF_OPEN_SUB in
// component 65536), its client scripts (archive 12) and two enums (config group 0, read by
// EnumDefinition). It is written with CacheBuilder's component and script writers; the scripts
// use the client's script ops: the chat ops 5000-5003 (ChatOps), the social ops 3600-3622
// (ScriptOpcodeSet), the clan ops 3700-3712 (ClanOps), the exchange ops 3903-3923 (ScriptRunner3),
// the enum op 3400, the item name op 4200, and the component ops 1112/2112 (text), 2003 (hidden),
// 1139-1148 (text input), 1602 (its text), 2439 (its submit handler), 1130 (web content).
// The interface (component id = SOCIAL << 16 | child), for the 765 by 503 root:
//   in the chat box, under the root's two lines: CHAT_LAYER, whose handler 1408 (each cycle) runs
//   CHAT_SCRIPT: the five newest messages, newest last, in CHAT_LINE..+4; the text input INPUT
//   (kind 12) on a dark strip: its onLoad (INPUT_SCRIPT) makes Enter submit a line of at most 80
//   characters, leaves the arrow keys to the camera, sets SUBMIT_SCRIPT as its submit handler
//   and focuses it; a press on it (1400) focuses it again (FOCUS_SCRIPT). SUBMIT_SCRIPT sends the
//   line (op 5003), empties the input and focuses it again.
//   over the inventory tab's title: the tab bar, five tabs (Items, Friends, Ignores, Clan,
//   Trade; op 1 runs TAB_SCRIPT) and the four panels they show (hidden at first), each with its
//   handler 1408:
//   - friends (FRIENDS_SCRIPT): "Friends" ("Loading" until the list has come), eight rows of name
//     (op "Remove", op 3606) and world (enum WORLDS: "Offline", "World n"); "Add Carol" (op 3605);
//   - ignores (IGNORES_SCRIPT): eight names (op "Remove", op 3608); "Ignore Eve" (op 3607);
//   - clan (CLAN_SCRIPT): the name of channel 0, eight rows of name (ops "Action", "Rank", "Flag":
//     ops 3705, 3706, 3707), rank (enum RANKS) and world; under them the settings of clan 0: four
//     rows of member and rank (ops 3708-3710), and four banned names (ops 3711, 3712);
//   - trade (TRADE_SCRIPT): the eight offer slots (item name, and Buy or Sell with the state),
//     five sort texts (Quantity, Price, World, Time, Name; ops "Ascending" and "Descending" run
//     SORT_SCRIPT: ops 3914-3918), and the first five rows of the history (its two texts; world
//     and time).
//   over the 3D view's top left: MESSAGE, a web component (kind 11), whose onLoad (MESSAGE_SCRIPT)
//   loads the web stand-in's message document into it (op 1130): its image and its text.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SocialContent {
	/** The interface group. */
	public static final int SOCIAL = 20;
	/** Its components (files of the group). */
	public static final int CHAT_LAYER = 0, CHAT_LINE = 1, CHAT_LINES = 5, INPUT_BACK = 6, INPUT = 7,
			TAB_BAR = 8, TAB = 9, TABS = 5, PANEL = 14,
			FRIENDS = 14, FRIEND_NAME = 17, FRIEND_WORLD = 25, ADD_FRIEND = 33,
			IGNORES = 34, IGNORE_NAME = 37, ADD_IGNORE = 45,
			CLAN = 46, CLAN_NAME = 49, CLAN_RANK = 57, CLAN_WORLD = 65,
			TRADE = 73, OFFER_NAME = 76, OFFER_STATE = 84, SORT = 93, HISTORY_TEXT = 98, HISTORY_INFO = 103,
			SETTINGS = 108, SETTINGS_NAME = 110, SETTINGS_RANK = 114, BANNED_NAME = 118, MESSAGE = 122,
			COMPONENTS = 123;
	/** The panels' rows, the offer slots, the history rows and the clan settings' rows shown. */
	public static final int ROWS = 8, OFFERS = 8, HISTORY_ROWS = 5, SETTINGS_ROWS = 4;
	/** The second child of each panel is its title. */
	public static final int TITLE = 2;
	/** The panels, in the order of the tabs after the first (Items, which shows none). */
	public static final int[] PANELS = {FRIENDS, IGNORES, CLAN, TRADE};
	/** The names the buttons add. */
	public static final String NEW_FRIEND = "Carol", NEW_IGNORE = "Eve";

	/** Client scripts (groups of archive 12). */
	public static final int CHAT_SCRIPT = 200, INPUT_SCRIPT = 201, SUBMIT_SCRIPT = 202, FOCUS_SCRIPT = 203, TAB_SCRIPT = 204,
			FRIENDS_SCRIPT = 205, REMOVE_FRIEND_SCRIPT = 206, ADD_FRIEND_SCRIPT = 207,
			IGNORES_SCRIPT = 208, REMOVE_IGNORE_SCRIPT = 209, ADD_IGNORE_SCRIPT = 210,
			CLAN_SCRIPT = 211, CLAN_OP_SCRIPT = 212, TRADE_SCRIPT = 213, SORT_SCRIPT = 214, MESSAGE_SCRIPT = 215;
	/** The web stand-in's message document, at a host name of the client's own URLs. */
	public static final String MESSAGE_URL = "https://services.gamehost.example/message.json";
	/** Enums (files of config group 0): world numbers and clan ranks as text. */
	public static final int WORLDS = 1, RANKS = 2;
	static final int ENUMS = 0;

	/** Handler values the client fills in (MenuEvent): the component's id, the op chosen. */
	static final int WIDGET_ID = Integer.MIN_VALUE + 1, OP_INDEX = Integer.MIN_VALUE + 5;

	/** Script ops. */
	static final int PUSH_INT = 0, PUSH_STRING = 1, POP_STRING = 3, LOAD_INT = 4, STORE_INT = 5, LOAD_STRING = 6, STORE_STRING = 7,
			JUMP = 8, BRANCH_EQUAL = 9, BRANCH_NOT_EQUAL = 10, BRANCH_LESS = 11, BRANCH_GREATER_OR_EQUAL = 14,
			RETURN = 17, ADD = 18, SUBTRACT = 19, JOIN_STRINGS = 23,
			SET_TEXT = 1112, SET_TEXT_OF = 2112, SET_HIDDEN_OF = 2003, INPUT_LIMIT = 1139, FOCUS = 1140, SUBMIT_LINES = 1145,
			KEY_BINDING = 1148, TEXT = 1602, SUBMIT_HANDLER = 1439, WEB_CONTENT = 1130,
			ENUM = 3400, ITEM_NAME = 4200,
			CHAT_NEWEST = 5000, CHAT_OLDER = 5001, CHAT_MESSAGE = 5002, CHAT_SEND = 5003,
			FRIEND_COUNT = 3600, FRIEND_NAME_OP = 3601, FRIEND_WORLD_OP = 3602, FRIEND_ADD = 3605, FRIEND_DELETE = 3606,
			IGNORE_ADD = 3607, IGNORE_DELETE = 3608, IGNORE_COUNT = 3621, IGNORE_NAME_OP = 3622,
			CLAN_CHANNEL_NAME = 3700, CLAN_COUNT = 3701, CLAN_MEMBER_NAME = 3702, CLAN_MEMBER_RANK = 3703, CLAN_MEMBER_WORLD = 3704,
			CLAN_ACTION = 3705, CLAN_RANK_OP = 3706, CLAN_MEMBER_OP = 3707,
			SETTINGS_COUNT = 3708, SETTINGS_MEMBER_NAME = 3709, SETTINGS_MEMBER_RANK = 3710, BANNED_COUNT = 3711, BANNED_NAME_OP = 3712,
			OFFER_TYPE = 3903, OFFER_ITEM = 3904, OFFER_EMPTY = 3910, OFFER_STATE_2 = 3911, OFFER_STATE_5 = 3912, OFFER_STATE_1 = 3913,
			HISTORY_COUNT = 3919, HISTORY_WORLD = 3920, HISTORY_FIRST_TEXT = 3921, HISTORY_SECOND_TEXT = 3922, HISTORY_TIME = 3923;
	/** The sort ops of the history, in the order of the sort texts. */
	static final int[] SORTS = {3914, 3915, 3916, 3917, 3918};
	/** The chat types shown without their sender: game messages, friend notices, the console. */
	static final int[] PLAIN_TYPES = {0, 5, 99};

	private SocialContent() {
	}

	static int component(int child) {
		return SOCIAL << 16 | child;
	}

	/** Adds the interface, its scripts and its enums to the cache being built. */
	static void add(CacheBuilder c) {
		c.putFiles(CacheBuilder.INTERFACES, SOCIAL, null, components());
		scripts(c);
		enums(c);
	}

	static byte[][] components() {
		byte[][] files = new byte[COMPONENTS][];
		int chat = component(CHAT_LAYER);
		files[CHAT_LAYER] = new CacheBuilder.Component(0, -1, 10, 384, 500, CHAT_LINES * 16)
				.handler(1408, CHAT_SCRIPT, component(CHAT_LINE), CHAT_LINES).bytes();
		for (int i = 0; i < CHAT_LINES; i++) {
			files[CHAT_LINE + i] = new CacheBuilder.Component(4, chat, 0, i * 16, 500, 16).text("", 1, 0xffffff, 0).bytes();
		}
		files[INPUT_BACK] = new CacheBuilder.Component(3, -1, 10, 468, 500, 22).filled(0x2e2a22).bytes();
		files[INPUT] = new CacheBuilder.Component(12, -1, 14, 470, 492, 18).text("", 1, 0x9090ff, 0)
				.handler(24, INPUT_SCRIPT).handler(1400, FOCUS_SCRIPT).bytes();
		files[TAB_BAR] = new CacheBuilder.Component(3, -1, 520, 168, 241, 20).filled(0x3a3428).bytes();
		String[] tabs = {"Items", "Friends", "Ignores", "Clan", "Trade"};
		for (int i = 0; i < TABS; i++) {
			files[TAB + i] = new CacheBuilder.Component(4, -1, 520 + i * 48, 168, 48, 20).text(tabs[i], 0, 0xff9800, 1)
					.actions("Show").name(tabs[i]).flags(1 << 1).handler(26, TAB_SCRIPT, i).bytes();
		}
		panel(files, FRIENDS, FRIENDS_SCRIPT);
		for (int i = 0; i < ROWS; i++) {
			files[FRIEND_NAME + i] = row(FRIENDS, 8, i, 130).actions("Remove").flags(1 << 1).handler(26, REMOVE_FRIEND_SCRIPT).bytes();
			files[FRIEND_WORLD + i] = row(FRIENDS, 140, i, 95).bytes();
		}
		files[ADD_FRIEND] = button(FRIENDS, "Add " + NEW_FRIEND, ADD_FRIEND_SCRIPT);
		panel(files, IGNORES, IGNORES_SCRIPT);
		for (int i = 0; i < ROWS; i++) {
			files[IGNORE_NAME + i] = row(IGNORES, 8, i, 225).actions("Remove").flags(1 << 1).handler(26, REMOVE_IGNORE_SCRIPT).bytes();
		}
		files[ADD_IGNORE] = button(IGNORES, "Ignore " + NEW_IGNORE, ADD_IGNORE_SCRIPT);
		panel(files, CLAN, CLAN_SCRIPT);
		for (int i = 0; i < ROWS; i++) {
			files[CLAN_NAME + i] = row(CLAN, 8, i, 100).actions("Action", "Rank", "Flag").flags(1 << 1 | 1 << 2 | 1 << 3)
					.handler(26, CLAN_OP_SCRIPT, OP_INDEX, i).bytes();
			files[CLAN_RANK + i] = row(CLAN, 110, i, 60).bytes();
			files[CLAN_WORLD + i] = row(CLAN, 175, i, 60).bytes();
		}
		// The settings under the channel's rows: two headings, then members with ranks, and banned names.
		files[SETTINGS] = new CacheBuilder.Component(4, component(CLAN), 8, 22 + ROWS * 18, 160, 16).text("Settings", 1, 0xff9800, 0).bytes();
		files[SETTINGS + 1] = new CacheBuilder.Component(4, component(CLAN), 175, 22 + ROWS * 18, 60, 16).text("Banned", 1, 0xff9800, 0).bytes();
		for (int i = 0; i < SETTINGS_ROWS; i++) {
			files[SETTINGS_NAME + i] = row(CLAN, 8, ROWS + 1 + i, 100).bytes();
			files[SETTINGS_RANK + i] = row(CLAN, 110, ROWS + 1 + i, 60).bytes();
			files[BANNED_NAME + i] = row(CLAN, 175, ROWS + 1 + i, 60).bytes();
		}
		panel(files, TRADE, TRADE_SCRIPT);
		int trade = component(TRADE);
		for (int i = 0; i < OFFERS; i++) {
			files[OFFER_NAME + i] = new CacheBuilder.Component(4, trade, 8, 20 + i * 14, 110, 14).text("", 0, 0xffffff, 0).bytes();
			files[OFFER_STATE + i] = new CacheBuilder.Component(4, trade, 120, 20 + i * 14, 115, 14).text("", 0, 0xffffff, 0).bytes();
		}
		files[OFFER_STATE + OFFERS] = new CacheBuilder.Component(4, trade, 0, 136, 241, 14).text("History", 1, 0xff9800, 1).bytes();
		String[] sorts = {"Quantity", "Price", "World", "Time", "Name"};
		for (int i = 0; i < SORTS.length; i++) {
			files[SORT + i] = new CacheBuilder.Component(4, trade, 2 + i * 48, 152, 46, 14).text(sorts[i], 0, 0xc0c0ff, 1)
					.actions("Ascending", "Descending").name(sorts[i]).flags(1 << 1 | 1 << 2).handler(26, SORT_SCRIPT, OP_INDEX, i).bytes();
		}
		for (int i = 0; i < HISTORY_ROWS; i++) {
			files[HISTORY_TEXT + i] = new CacheBuilder.Component(4, trade, 8, 170 + i * 18, 130, 16).text("", 0, 0xffffff, 0).bytes();
			files[HISTORY_INFO + i] = new CacheBuilder.Component(4, trade, 140, 170 + i * 18, 100, 16).text("", 0, 0xffffff, 0).bytes();
		}
		files[MESSAGE] = new CacheBuilder.Component(11, -1, 8, 8, 256, 32).handler(24, MESSAGE_SCRIPT).bytes();
		return files;
	}

	/** A panel over the inventory: a hidden layer whose handler 1408 runs script, its background and its title. */
	static void panel(byte[][] files, int child, int script) {
		files[child] = new CacheBuilder.Component(0, -1, 520, 188, 241, 262).property(1003).u8(1).handler(1408, script).bytes();
		files[child + 1] = new CacheBuilder.Component(3, component(child), 0, 0, 241, 262).filled(0x4a4232).bytes();
		files[child + TITLE] = new CacheBuilder.Component(4, component(child), 0, 2, 241, 16).text("", 1, 0xff9800, 1).bytes();
	}

	/** Row i of a panel: a text at x, width wide. */
	static CacheBuilder.Component row(int panel, int x, int i, int width) {
		return new CacheBuilder.Component(4, component(panel), x, 22 + i * 18, width, 16).text("", 1, 0xffffff, 0);
	}

	/** A text at the foot of a panel whose op 1 runs script. */
	static byte[] button(int panel, String label, int script) {
		return new CacheBuilder.Component(4, component(panel), 8, 238, 120, 18).text(label, 1, 0x80ff80, 0)
				.actions(label).name("").flags(1 << 1).handler(26, script).bytes();
	}

	static void scripts(CacheBuilder c) {
		// CHAT_SCRIPT (first line, line count): local 2 the message id, 3 the line, 4 the type.
		Code chat = new Code(5, 2, 2, 0)
				.op(CHAT_NEWEST, 0).op(STORE_INT, 2)
				.op(LOAD_INT, 1).op(PUSH_INT, 1).op(SUBTRACT, 0).op(STORE_INT, 3)
				.label("line").op(LOAD_INT, 3).op(PUSH_INT, 0).branch(BRANCH_LESS, "end")
				.push("").op(STORE_STRING, 0)
				.op(LOAD_INT, 2).op(PUSH_INT, -1).branch(BRANCH_EQUAL, "show")
				.op(LOAD_INT, 2).op(CHAT_MESSAGE, 0).op(STORE_STRING, 0).op(STORE_STRING, 1).op(STORE_INT, 4);
		for (int type : PLAIN_TYPES) {
			chat.op(LOAD_INT, 4).op(PUSH_INT, type).branch(BRANCH_EQUAL, "show");
		}
		chat.op(LOAD_STRING, 1).push(": ").op(LOAD_STRING, 0).op(JOIN_STRINGS, 3).op(STORE_STRING, 0)
				.label("show").op(LOAD_STRING, 0).op(LOAD_INT, 0).op(LOAD_INT, 3).op(ADD, 0).op(SET_TEXT_OF, 0)
				.op(LOAD_INT, 2).op(CHAT_OLDER, 0).op(STORE_INT, 2)
				.op(LOAD_INT, 3).op(PUSH_INT, 1).op(SUBTRACT, 0).op(STORE_INT, 3)
				.jump("line")
				.label("end").op(RETURN, 0);
		c.put(CacheBuilder.SCRIPTS, CHAT_SCRIPT, null, chat.bytes());

		// INPUT_SCRIPT (onLoad of the input): Enter submits (one line), 80 characters, arrows to the camera.
		Code input = new Code(0, 0, 0, 0)
				.op(PUSH_INT, 1).op(SUBMIT_LINES, 0)
				.op(PUSH_INT, 80).op(INPUT_LIMIT, 0);
		for (int key = 96; key <= 99; key++) {
			input.op(PUSH_INT, key).op(PUSH_INT, 0).op(KEY_BINDING, 0);
		}
		input.op(PUSH_INT, SUBMIT_SCRIPT).push("").op(SUBMIT_HANDLER, 0)
				.op(PUSH_INT, 1).op(FOCUS, 0)
				.op(RETURN, 0);
		c.put(CacheBuilder.SCRIPTS, INPUT_SCRIPT, null, input.bytes());
		c.put(CacheBuilder.SCRIPTS, SUBMIT_SCRIPT, null, new Code(0, 0, 0, 0)
				.op(TEXT, 0).op(CHAT_SEND, 0)
				.push("").op(SET_TEXT, 0)
				.op(PUSH_INT, 1).op(FOCUS, 0)
				.op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, MESSAGE_SCRIPT, null, new Code(0, 0, 0, 0).push(MESSAGE_URL).op(WEB_CONTENT, 0).op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, FOCUS_SCRIPT, null, new Code(0, 0, 0, 0).op(PUSH_INT, 1).op(FOCUS, 0).op(RETURN, 0).bytes());

		// TAB_SCRIPT (tab): each panel hidden but the tab's.
		Code tab = new Code(1, 0, 1, 0);
		for (int p = 0; p < PANELS.length; p++) {
			tab.op(LOAD_INT, 0).op(PUSH_INT, p + 1).branch(BRANCH_EQUAL, "show" + p)
					.op(PUSH_INT, 1).jump("set" + p)
					.label("show" + p).op(PUSH_INT, 0)
					.label("set" + p).op(PUSH_INT, component(PANELS[p])).op(SET_HIDDEN_OF, 0);
		}
		c.put(CacheBuilder.SCRIPTS, TAB_SCRIPT, null, tab.op(RETURN, 0).bytes());

		// FRIENDS_SCRIPT: local 0 the count, 1 the row.
		Code friends = new Code(2, 0, 0, 0)
				.op(FRIEND_COUNT, 0).op(STORE_INT, 0)
				.push("Friends").op(LOAD_INT, 0).op(PUSH_INT, 0).branch(BRANCH_GREATER_OR_EQUAL, "title")
				.op(POP_STRING, 0).push("Loading friends").op(PUSH_INT, 0).op(STORE_INT, 0)
				.label("title").op(PUSH_INT, component(FRIENDS + TITLE)).op(SET_TEXT_OF, 0);
		rows(friends, 0, 1, ROWS, new Row() {
			public void full(Code code) {
				code.op(LOAD_INT, 1).op(FRIEND_NAME_OP, 0).op(POP_STRING, 0).text(FRIEND_NAME, 1)
						.op(PUSH_INT, WORLDS).op(LOAD_INT, 1).op(FRIEND_WORLD_OP, 0).op(ENUM, 0).text(FRIEND_WORLD, 1);
			}

			public void empty(Code code) {
				code.push("").text(FRIEND_NAME, 1).push("").text(FRIEND_WORLD, 1);
			}
		});
		c.put(CacheBuilder.SCRIPTS, FRIENDS_SCRIPT, null, friends.op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, REMOVE_FRIEND_SCRIPT, null, new Code(0, 0, 0, 0).op(TEXT, 0).op(FRIEND_DELETE, 0).op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, ADD_FRIEND_SCRIPT, null, new Code(0, 0, 0, 0).push(NEW_FRIEND).op(FRIEND_ADD, 0).op(RETURN, 0).bytes());

		// IGNORES_SCRIPT: local 0 the count, 1 the row.
		Code ignores = new Code(2, 0, 0, 0)
				.push("Ignore list").op(PUSH_INT, component(IGNORES + TITLE)).op(SET_TEXT_OF, 0)
				.op(IGNORE_COUNT, 0).op(STORE_INT, 0);
		rows(ignores, 0, 1, ROWS, new Row() {
			public void full(Code code) {
				code.op(LOAD_INT, 1).op(IGNORE_NAME_OP, 0).op(POP_STRING, 0).text(IGNORE_NAME, 1);
			}

			public void empty(Code code) {
				code.push("").text(IGNORE_NAME, 1);
			}
		});
		c.put(CacheBuilder.SCRIPTS, IGNORES_SCRIPT, null, ignores.op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, REMOVE_IGNORE_SCRIPT, null, new Code(0, 0, 0, 0).op(TEXT, 0).op(IGNORE_DELETE, 0).op(RETURN, 0).bytes());
		c.put(CacheBuilder.SCRIPTS, ADD_IGNORE_SCRIPT, null, new Code(0, 0, 0, 0).push(NEW_IGNORE).op(IGNORE_ADD, 0).op(RETURN, 0).bytes());

		// CLAN_SCRIPT: channel 0; local 0 the count, 1 the row.
		Code clan = new Code(2, 0, 0, 0)
				.op(PUSH_INT, 0).op(CLAN_COUNT, 0).op(STORE_INT, 0)
				.op(PUSH_INT, 0).op(CLAN_CHANNEL_NAME, 0)
				.op(LOAD_INT, 0).op(PUSH_INT, 0).branch(BRANCH_GREATER_OR_EQUAL, "title")
				.op(POP_STRING, 0).push("No clan channel")
				.label("title").op(PUSH_INT, component(CLAN + TITLE)).op(SET_TEXT_OF, 0);
		rows(clan, 0, 1, ROWS, new Row() {
			public void full(Code code) {
				code.op(PUSH_INT, 0).op(LOAD_INT, 1).op(CLAN_MEMBER_NAME, 0).text(CLAN_NAME, 1)
						.op(PUSH_INT, RANKS).op(PUSH_INT, 0).op(LOAD_INT, 1).op(CLAN_MEMBER_RANK, 0).op(ENUM, 0).text(CLAN_RANK, 1)
						.op(PUSH_INT, WORLDS).op(PUSH_INT, 0).op(LOAD_INT, 1).op(CLAN_MEMBER_WORLD, 0).op(ENUM, 0).text(CLAN_WORLD, 1);
			}

			public void empty(Code code) {
				code.push("").text(CLAN_NAME, 1).push("").text(CLAN_RANK, 1).push("").text(CLAN_WORLD, 1);
			}
		});
		// The settings of clan 0: local 0 the count, 1 the row.
		clan.op(PUSH_INT, 0).op(SETTINGS_COUNT, 0).op(STORE_INT, 0);
		rows(clan, 0, 1, SETTINGS_ROWS, new Row() {
			public void full(Code code) {
				code.op(PUSH_INT, 0).op(LOAD_INT, 1).op(SETTINGS_MEMBER_NAME, 0).text(SETTINGS_NAME, 1)
						.op(PUSH_INT, RANKS).op(PUSH_INT, 0).op(LOAD_INT, 1).op(SETTINGS_MEMBER_RANK, 0).op(ENUM, 0).text(SETTINGS_RANK, 1);
			}

			public void empty(Code code) {
				code.push("").text(SETTINGS_NAME, 1).push("").text(SETTINGS_RANK, 1);
			}
		});
		clan.op(PUSH_INT, 0).op(BANNED_COUNT, 0).op(STORE_INT, 0);
		rows(clan, 0, 1, SETTINGS_ROWS, new Row() {
			public void full(Code code) {
				code.op(PUSH_INT, 0).op(LOAD_INT, 1).op(BANNED_NAME_OP, 0).text(BANNED_NAME, 1);
			}

			public void empty(Code code) {
				code.push("").text(BANNED_NAME, 1);
			}
		});
		c.put(CacheBuilder.SCRIPTS, CLAN_SCRIPT, null, clan.op(RETURN, 0).bytes());
		// CLAN_OP_SCRIPT (op, row) on channel 0: 1 clanMemberAction, 2 CLAN_RANK, 3 CLAN_MEMBER with the flag set.
		c.put(CacheBuilder.SCRIPTS, CLAN_OP_SCRIPT, null, new Code(2, 0, 2, 0)
				.op(PUSH_INT, 0).op(LOAD_INT, 1)
				.op(LOAD_INT, 0).op(PUSH_INT, 1).branch(BRANCH_NOT_EQUAL, "rank").op(CLAN_ACTION, 0).op(RETURN, 0)
				.label("rank").op(LOAD_INT, 0).op(PUSH_INT, 2).branch(BRANCH_NOT_EQUAL, "flag").op(CLAN_RANK_OP, 0).op(RETURN, 0)
				.label("flag").op(PUSH_INT, 1).op(CLAN_MEMBER_OP, 0).op(RETURN, 0).bytes());

		// TRADE_SCRIPT: local 0 the count, 1 the row.
		Code trade = new Code(2, 0, 0, 0)
				.push("Offers").op(PUSH_INT, component(TRADE + TITLE)).op(SET_TEXT_OF, 0)
				.op(PUSH_INT, OFFERS).op(STORE_INT, 0);
		rows(trade, 0, 1, OFFERS, new Row() {
			public void full(Code code) {
				code.push("").text(OFFER_NAME, 1).push("Empty")
						.op(LOAD_INT, 1).op(OFFER_EMPTY, 0).op(PUSH_INT, 1).branch(BRANCH_EQUAL, "state")
						.op(POP_STRING, 0).op(LOAD_INT, 1).op(OFFER_ITEM, 0).op(ITEM_NAME, 0).text(OFFER_NAME, 1)
						.push("Buy").op(LOAD_INT, 1).op(OFFER_TYPE, 0).op(PUSH_INT, 0).branch(BRANCH_EQUAL, "type")
						.op(POP_STRING, 0).push("Sell")
						.label("type").push(": ")
						.push("Pending").op(LOAD_INT, 1).op(OFFER_STATE_1, 0).op(PUSH_INT, 1).branch(BRANCH_EQUAL, "join")
						.op(POP_STRING, 0).push("Complete").op(LOAD_INT, 1).op(OFFER_STATE_2, 0).op(PUSH_INT, 1).branch(BRANCH_EQUAL, "join")
						.op(POP_STRING, 0).push("Cancelled").op(LOAD_INT, 1).op(OFFER_STATE_5, 0).op(PUSH_INT, 1).branch(BRANCH_EQUAL, "join")
						.op(POP_STRING, 0).push("Open")
						.label("join").op(JOIN_STRINGS, 3)
						.label("state").text(OFFER_STATE, 1);
			}

			public void empty(Code code) {
			}
		});
		trade.op(HISTORY_COUNT, 0).op(STORE_INT, 0);
		rows(trade, 0, 1, HISTORY_ROWS, new Row() {
			public void full(Code code) {
				code.op(LOAD_INT, 1).op(HISTORY_FIRST_TEXT, 0).push(" - ").op(LOAD_INT, 1).op(HISTORY_SECOND_TEXT, 0).op(JOIN_STRINGS, 3)
						.text(HISTORY_TEXT, 1)
						.op(PUSH_INT, WORLDS).op(LOAD_INT, 1).op(HISTORY_WORLD, 0).op(ENUM, 0).push(" ").op(LOAD_INT, 1).op(HISTORY_TIME, 0)
						.op(JOIN_STRINGS, 3).text(HISTORY_INFO, 1);
			}

			public void empty(Code code) {
				code.push("").text(HISTORY_TEXT, 1).push("").text(HISTORY_INFO, 1);
			}
		});
		c.put(CacheBuilder.SCRIPTS, TRADE_SCRIPT, null, trade.op(RETURN, 0).bytes());
		// SORT_SCRIPT (op, sort): op 1 ascending (1), op 2 descending (0); the world sort puts the own world first.
		Code sort = new Code(3, 0, 2, 0)
				.op(PUSH_INT, 1).op(LOAD_INT, 0).op(PUSH_INT, 1).branch(BRANCH_EQUAL, "direction")
				.op(PUSH_INT, -1).op(ADD, 0)
				.label("direction").op(STORE_INT, 2);
		for (int i = 0; i < SORTS.length; i++) {
			sort.op(LOAD_INT, 1).op(PUSH_INT, i).branch(BRANCH_NOT_EQUAL, "not" + i).op(LOAD_INT, 2);
			if (SORTS[i] == 3916) {
				sort.op(PUSH_INT, 1);
			}
			sort.op(SORTS[i], 0).op(RETURN, 0).label("not" + i);
		}
		c.put(CacheBuilder.SCRIPTS, SORT_SCRIPT, null, sort.op(RETURN, 0).bytes());
	}

	/** What a list script does for a row below the count (full) and for one at or past it (empty). */
	interface Row {
		void full(Code code);

		void empty(Code code);
	}

	/** For rows 0 to rows - 1 (in the int local row): full below the count (the int local count), else empty. */
	static void rows(Code code, int count, int row, int rows, Row body) {
		String loop = "row" + code.size(), empty = "empty" + code.size(), next = "next" + code.size(), end = "end" + code.size();
		code.op(PUSH_INT, 0).op(STORE_INT, row)
				.label(loop).op(LOAD_INT, row).op(PUSH_INT, rows).branch(BRANCH_GREATER_OR_EQUAL, end)
				.op(LOAD_INT, row).op(LOAD_INT, count).branch(BRANCH_GREATER_OR_EQUAL, empty);
		body.full(code);
		code.jump(next).label(empty);
		body.empty(code);
		code.label(next).op(LOAD_INT, row).op(PUSH_INT, 1).op(ADD, 0).op(STORE_INT, row).jump(loop)
				.label(end);
	}

	/**
	 * A script being written with labels: branches and jumps name the label they go to, and get
	 * their operand (the distance from the instruction after them) when the script is written.
	 */
	static final class Code {
		final int[] counts;
		final List<Object[]> instructions = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();

		Code(int intLocals, int stringLocals, int intArgs, int stringArgs) {
			counts = new int[] {intLocals, stringLocals, intArgs, stringArgs};
		}

		int size() {
			return instructions.size();
		}

		Code op(int opcode, int operand) {
			instructions.add(new Object[] {opcode, operand});
			return this;
		}

		Code push(String text) {
			instructions.add(new Object[] {PUSH_STRING, text});
			return this;
		}

		Code branch(int opcode, String label) {
			instructions.add(new Object[] {opcode, null, label});
			return this;
		}

		Code jump(String label) {
			return branch(JUMP, label);
		}

		Code label(String label) {
			labels.put(label, instructions.size());
			return this;
		}

		/** Sets the text of component first + the int local row to the string on top. */
		Code text(int first, int row) {
			return op(PUSH_INT, component(first)).op(LOAD_INT, row).op(ADD, 0).op(SET_TEXT_OF, 0);
		}

		byte[] bytes() {
			CacheBuilder.Script script = new CacheBuilder.Script(counts[0], counts[1], counts[2], counts[3]);
			for (int i = 0; i < instructions.size(); i++) {
				Object[] instruction = instructions.get(i);
				int opcode = (Integer) instruction[0];
				if (instruction.length == 3) {
					script.op(opcode, labels.get((String) instruction[2]) - i - 1);
				} else if (instruction[1] instanceof String) {
					script.push((String) instruction[1]);
				} else {
					script.op(opcode, (Integer) instruction[1]);
				}
			}
			return script.bytes();
		}
	}

	/** The enums: WORLDS (0 "Offline", n "World n") and RANKS (-1 "Guest", 0 "Member", n "Rank n"). */
	static void enums(CacheBuilder c) {
		Map<Integer, String> worlds = new TreeMap<>();
		worlds.put(0, "Offline");
		for (int world = 1; world <= 30; world++) {
			worlds.put(world, "World " + world);
		}
		Map<Integer, String> ranks = new TreeMap<>();
		ranks.put(-1, "Guest");
		ranks.put(0, "Member");
		for (int rank = 1; rank <= 10; rank++) {
			ranks.put(rank, "Rank " + rank);
		}
		TreeMap<Integer, byte[]> files = new TreeMap<>();
		Object[] group = c.archives.get(CacheBuilder.CONFIG).get(ENUMS);
		if (group != null) {
			// Enums another part of the cache put there already stay.
			byte[][] existing = (byte[][]) group[1];
			int[] ids = (int[]) group[2];
			for (int i = 0; i < ids.length; i++) {
				files.put(ids[i], existing[i]);
			}
		}
		files.put(WORLDS, stringEnum(worlds, "World"));
		files.put(RANKS, stringEnum(ranks, ""));
		c.putFiles(CacheBuilder.CONFIG, ENUMS, null, files.keySet().stream().mapToInt(Integer::intValue).toArray(),
				files.values().toArray(new byte[0][]));
	}

	/** An enum of int keys and string values (EnumDefinition.decodeOpcode): 1 'i', 2 's', 3 the default, 5 the pairs, then 0. */
	static byte[] stringEnum(Map<Integer, String> values, String otherwise) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(1);
			out.writeByte('i');
			out.writeByte(2);
			out.writeByte('s');
			out.writeByte(3);
			out.writeBytes(otherwise);
			out.writeByte(0);
			out.writeByte(5);
			out.writeShort(values.size());
			for (Map.Entry<Integer, String> entry : values.entrySet()) {
				out.writeInt(entry.getKey());
				out.writeBytes(entry.getValue());
				out.writeByte(0);
			}
			out.writeByte(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
