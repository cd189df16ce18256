// Stand-in for the game server's message encoding (used by GameServer): the payload of each server
// message kind from a scenario line, written as the client's readers read it (ServerPackets, and
// the zone kinds' readers), and the fields of each client packet read back for the log (as its
// builder wrote them). Payloads are written with the client's own PacketBuffer/ByteBuffer2
// writers; the byte variants it has no writer for (+128, negated, 128-) and bit writing are the
// inverses of the ByteBuffer2 readers, written here.
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GameMessages {
	static final Charset CP1252 = Charset.forName("windows-1252");

	/**
	 * The payload layouts of the server message kinds, as "name:type" fields in order ("name:type=d"
	 * gives a default; a missing number is 0, a missing string or list empty; "_" fields are padding).
	 * Types: u8 (s8), u8a (+128), u8n (negated), u8s (128-), u16, u16a (low byte +128), u16le,
	 * u16ale, s16, u24, i32, i32le, i32me (ByteBuffer2 Middle), i32mx (Mixed), smart, str, and
	 * list16 (a u8 count, then a u16 each: "1,2,3"), args (a type string, then the values: ints or
	 * strings). Zone kinds take x= y= (absolute tiles) for p, shape= rot= for shaperot, and the
	 * projectile tx= ty= for dx and dy. Kinds not listed take hex= (the raw payload), as every kind may.
	 */
	static final Map<String, String> LAYOUTS = new HashMap<>();

	static {
		String[] table = {
			"ZONE_BASE", "x:u8 y:u8",
			"ZONE_AREA_SOUND", "loops:u8 radius:u8a delay:u8a p:u8 volume:u8 id:i32le",
			"ZONE_OBJ_COUNT", "count:u16 p:u16 item:u16a",
			"ZONE_OBJ_DEL", "p:u16 count:u8n item:u16le",
			"ZONE_OBJ_ADD", "time:i32le visible:u8a=1 item:i32me level:u8 ops:u8 cycle:u16a count:i32mx p:u8a",
			"ZONE_OBJ_OPS", "ops:i32mx item:u16a count:u24 p:u16",
			"ZONE_LOC_DEL", "p:u8a shaperot:u16",
			"ZONE_LOC_ADD", "shaperot:u16 mask:u8a=31 p:u8a id:i32me",
			"ZONE_LOC_ANIM", "shaperot:u16 p:u16 tag:i32le",
			"ZONE_LOC_PLAYER", "start:u16a maxX:u8n end:u16a minX:u8a maxY:u8s minY:u8a p:u8a shaperot:u8a id:u16le player:i32me",
			"ZONE_GRAPHIC", "p:u8 height:u16 delay:i32me id:i32le",
			"ZONE_PROJECTILE", "dx:u8 end:i32le dy:u8a target:s16 slope:u8a p:u8a h0:u8a gfx:u16le start:i32me source:u16a h1:u16 arc:u8s",
			"IF_OPEN_TOP", "group:u16",
			"IF_OPEN_SUB", "component:i32 group:u16 modal:u8",
			"IF_CLOSE_SUB", "component:i32",
			"FRIENDS", "renamed:u8 name:str previous:str world:u16 rank:u8 flags:u8",
			"IGNORES", "op:u8 name:str previous:str _:str",
			"FRIENDS_LOADED", "",
			"EXCHANGE_OFFER", "slot:u8 status:u8 type:u8 item:u16 price:i32 quantity:i32 done:i32 spent:i32 _:u8",
			"MESSAGE", "type:smart sender:str text:str",
			"INV_SLOT", "inv:u16 slot:u16 item:u16 count:i32",
			"IF_ITEM", "component:i32 slot:u16 item:u16 count:i32",
			"VARP", "id:u16 value:i32",
			"VARBIT", "id:u16 value:i32",
			"RUN_SCRIPT", "script:i32 args:args",
			"SONGS", "tracks:list16 outDelay:u8 out:u16 inDelay:u16 in:u16", // the fades, in cycles
			"JINGLE", "id:u16",
			"SOUND", "id:u16 loops:u8 delay:u16",
			"LOGOUT", "",
			"STAT", "skill:u8 xp:i32 level:u8 base:u8",
			"RUN_ENERGY", "energy:u8",
			"WEIGHT", "weight:s16",
			"REBOOT_TIMER", "ticks:u16",
			"HINT_ARROW", "kind:u8 x:u16 y:u16 height:u8", // kinds 1 and 10 take index= for x
			"CAMERA_ANGLE", "pitch:u16 yaw:u16",
			"CAMERA_SHAKE", "axis:u8 jitter:u8 amplitude:u8 speed:u8",
			"CAMERA_RESET", "",
			"MINIMAP_STATE", "state:u8",
			"PLAYER_OPTION", "slot:u8 first:u8 option:str",
			"CHAT_MODES", "public:u8 trade:u8",
			"MAP_FLAG", "x:u8 y:u8",
			"SERVER_TICK", "",
		};
		for (int i = 0; i < table.length; i += 2) {
			LAYOUTS.put(table[i], table[i + 1]);
		}
	}

	/** The fields of each client packet (by PacketType name), as its builder writes them after any length prefix. */
	static final Map<String, String> CLIENT_LAYOUTS = new HashMap<>();

	static {
		String[] table = {
			"heartbeat", "value:u8",
			"REGION_REQUEST", "value:i32",
			"MAP_CLICK", "y:u16le mod:u8 x:u16a _:u8 _:u8 yaw:u16 _:u8 _:u8 _:u8 _:u8 fineX:u16 fineY:u16 _:u8",
			"chatText", "text:str",
			"stringIntMessage", "text:str value:u8",
			"COMMAND", "text:str",
			"SEND_COMMAND", "text:str",
			"NUMBER_INPUT", "value:i32",
			"NAME_INPUT", "text:str",
			"TEXT_INPUT", "text:str",
			"ID_INPUT", "id:u16",
			"REPORT", "name:str rule:u8 text:str",
			"SUBMIT_APPEARANCE", "gender:u8 kit1:u8 kit2:u8 kit3:u8 kit4:u8 kit5:u8 kit6:u8 kit7:u8 colour1:u8 colour2:u8 colour3:u8 colour4:u8 colour5:u8",
			"clanMemberAction", "channel:u8 index:u16 name:str",
			"CLAN_RANK", "channel:u8 slot:u16 name:str",
			"CLAN_MEMBER", "channel:u8 index:u16 flag:u8 name:str",
			"worldInfo", "mode:u16 width:i32 height:i32",
			"WIDGET_POSITION", "widget:i32 child:u16",
			"FRIEND_ADD", "name:str",
			"FRIEND_DELETE", "name:str",
			"IGNORE_ADD", "name:str",
			"IGNORE_DELETE", "name:str",
			"MENU_ACTION", "op:u16 id:i32 x:i32 y:i32 ident:i32 view:u16 baseX:u16 baseY:u16 spell:i32 child:u16",
		};
		for (int i = 0; i < table.length; i += 2) {
			CLIENT_LAYOUTS.put(table[i], table[i + 1]);
		}
	}

	/** The client's packet types by opcode: {name, length}. */
	static final Object[][] CLIENT_TYPES = new Object[256][];

	static {
		for (Field field : PacketType.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == PacketType.class) {
				try {
					PacketType type = (PacketType) field.get(null);
					CLIENT_TYPES[type.opcode * 109366263] = new Object[] {field.getName(), type.length * -1258603577};
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** The chat text code: the one the stand-in cache's huffman file gives (256 codes of 8 bits). */
	static final HuffmanCodec HUFFMAN = huffman();

	static HuffmanCodec huffman() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		return new HuffmanCodec(lengths);
	}

	/** A payload being written: the client's ByteBuffer2 writers, the byte variants it lacks, and bits. */
	static final class Payload {
		final ByteBuffer2 buffer = new ByteBuffer2(40000);
		int bitPosition;

		int size() {
			return buffer.offset * -57914867;
		}

		byte[] bytes() {
			return Arrays.copyOf(buffer.data, size());
		}

		void u8(int value) {
			buffer.writeByte(value, 0);
		}

		/** The inverse of readUnsignedByteAdd. */
		void u8a(int value) {
			buffer.writeByte(value + 128, 0);
		}

		/** The inverse of readUnsignedByteNeg. */
		void u8n(int value) {
			buffer.writeByte(-value, 0);
		}

		/** The inverse of readUnsignedByteSub. */
		void u8s(int value) {
			buffer.writeByte(128 - value, 0);
		}

		/** The inverse of readUnsignedShortAddLE. */
		void u16ale(int value) {
			buffer.writeByte(value + 128, 0);
			buffer.writeByte(value >> 8, 0);
		}

		void bytes(byte[] data) {
			buffer.writeBytes(data, 0, data.length, 0);
		}

		/** Bits from here, highest first, as ByteBuffer2.readBits reads them. */
		void startBits() {
			bitPosition = size() * 8;
		}

		void bits(int count, int value) {
			for (int bit = count - 1; bit >= 0; --bit, ++bitPosition) {
				if ((value >> bit & 1) != 0) {
					buffer.data[bitPosition >> 3] |= (byte) (0x80 >> (bitPosition & 7));
				}
			}
		}

		/** Back to bytes at the next whole byte, as endBitAccess moves. */
		void endBits() {
			buffer.offset = (bitPosition + 7) / 8 * 1422529733;
		}

		/** One field of type with value (a Long, or a String for str). */
		void put(String type, Object value) {
			long v = value instanceof Long ? (Long) value : 0L;
			int i = (int) v;
			switch (type) {
			case "u8": u8(i); break;
			case "u8a": u8a(i); break;
			case "u8n": u8n(i); break;
			case "u8s": u8s(i); break;
			case "u16": case "s16": buffer.writeShort(i, 0); break;
			case "u16a": buffer.writeShortAdd(i, 0); break;
			case "u16le": buffer.writeShortLE(i, 0); break;
			case "u16ale": u16ale(i); break;
			case "u24": buffer.writeMedium(i, 0); break;
			case "i32": buffer.writeInt(i, 0); break;
			case "i32le": buffer.writeIntLE(i, 0); break;
			case "i32me": buffer.writeIntMiddle(i, 0); break;
			case "i32mx": buffer.writeIntMixed(i, 0); break;
			case "i64": buffer.writeLong(v); break;
			case "smart": buffer.writeLength(i, 0); break;
			case "str": buffer.writeStringValue(String.valueOf(value), 0); break;
			default: throw new IllegalArgumentException("type " + type);
			}
		}

		/** A chat text as the client's huffman reader takes it: a smart length, then the codes. */
		void huffman(String text) {
			byte[] raw = text.getBytes(CP1252);
			buffer.writeLength(raw.length, 0);
			byte[] codes = new byte[raw.length * 4 + 4];
			int length = HUFFMAN.encode(raw, 0, raw.length, codes, 0);
			buffer.writeBytes(codes, 0, length, 0);
		}
	}

	/** A scenario line's words: the first ones plain, then key=value pairs (a value may be "quoted"). */
	static final class Line {
		final List<String> words = new ArrayList<>();
		final Map<String, String> args = new LinkedHashMap<>();

		Line(String text) {
			int i = 0;
			while (i < text.length()) {
				if (Character.isWhitespace(text.charAt(i))) {
					++i;
					continue;
				}
				int start = i;
				StringBuilder word = new StringBuilder();
				while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
					if (text.charAt(i) == '"') {
						int end = text.indexOf('"', i + 1);
						if (end < 0) {
							throw new IllegalArgumentException("unclosed quote");
						}
						word.append(text, i + 1, end);
						i = end + 1;
					} else {
						word.append(text.charAt(i++));
					}
				}
				int equals = text.indexOf('=', start);
				if (equals >= 0 && equals < i && text.charAt(start) != '"') {
					args.put(word.substring(0, equals - start), word.substring(equals - start + 1));
				} else {
					words.add(word.toString());
				}
			}
		}

		int number(String key, int otherwise) {
			String value = args.get(key);
			return value == null ? otherwise : Integer.decode(value);
		}

		String text(String key) {
			String value = args.get(key);
			return value == null ? "" : value;
		}
	}

	/**
	 * The payload of a plain message kind from the line's values, following LAYOUTS (hex= gives it
	 * raw); a fixed size is filled up with zeros. Zone kinds take absolute x and y, of which p keeps
	 * the tile's place in its zone (GameServer sends the zone's base first).
	 */
	static byte[] payload(String name, Line line) {
		Payload out = new Payload();
		if (line.args.containsKey("hex")) {
			String hex = line.args.get("hex");
			for (int i = 0; i + 1 < hex.length(); i += 2) {
				out.u8(Integer.parseInt(hex.substring(i, i + 2), 16));
			}
		} else if (LISTS.contains(name)) {
			lists(name, line, out);
		} else {
			String layout = LAYOUTS.get(name);
			if (layout == null) {
				throw new IllegalArgumentException("no layout for " + name + ": give hex=");
			}
			Map<String, String> values = new HashMap<>(line.args);
			List<String> known = new ArrayList<>(List.of("x", "y"));
			if (name.equals("HINT_ARROW") && line.args.containsKey("index")) {
				// An NPC's or a player's arrow (kinds 1 and 10) names its index where a tile's has x.
				values.put("x", line.args.get("index"));
				known.add("index");
			}
			if (name.startsWith("ZONE_") && !name.equals("ZONE_BASE")) {
				int x = line.number("x", 0);
				int y = line.number("y", 0);
				values.put("p", String.valueOf((x & 7) << 4 | y & 7));
				values.put("shaperot", String.valueOf(line.number("shape", 10) << 2 | line.number("rot", 0) & 3));
				values.put("dx", String.valueOf(line.number("tx", x) - x));
				values.put("dy", String.valueOf(line.number("ty", y) - y));
				known.addAll(List.of("shape", "rot", "tx", "ty"));
			}
			for (String field : layout.split(" ")) {
				if (field.isEmpty()) {
					continue;
				}
				String[] parts = field.split("[:=]");
				known.add(parts[0]);
				String value = values.get(parts[0]);
				if (value == null) {
					value = parts.length > 2 ? parts[2] : parts[1].matches("str|list16|args") ? "" : "0";
				}
				if (parts[1].equals("str")) {
					out.put("str", value);
				} else if (parts[1].equals("list16")) {
					String[] items = value.isEmpty() ? new String[0] : value.split(",");
					out.u8(items.length);
					for (String item : items) {
						out.put("u16", (long) Integer.decode(item.trim()));
					}
				} else if (parts[1].equals("args")) {
					String[] items = value.isEmpty() ? new String[0] : value.split(",");
					StringBuilder types = new StringBuilder();
					for (String item : items) {
						types.append(item.matches("-?\\d+") ? 'i' : 's');
					}
					out.put("str", types.toString());
					for (String item : items) {
						out.put(item.matches("-?\\d+") ? "i32" : "str", item.matches("-?\\d+") ? (Object) Long.decode(item) : item);
					}
				} else {
					out.put(parts[1], Long.decode(value));
				}
			}
			if (name.equals("FRIENDS")) {
				// A friend on a world: a world name, a byte and an int follow; then the note.
				if (line.number("world", 0) > 0) {
					out.put("str", "World " + line.number("world", 0));
					out.u8(0);
					out.put("i32", 0L);
				}
				out.put("str", "");
			}
			for (String key : line.args.keySet()) {
				if (!known.contains(key)) {
					throw new IllegalArgumentException(name + " has no field " + key);
				}
			}
		}
		int size = ServerPackets.SIZES[ServerPackets.opcodeOf(name)];
		if (size >= 0) {
			if (out.size() > size) {
				throw new IllegalArgumentException(name + " holds " + size + " bytes, not " + out.size());
			}
			while (out.size() < size) {
				out.u8(0);
			}
		}
		return out.bytes();
	}

	/**
	 * The kinds whose payloads hold lists (lists writes them): the clan channel and settings, whole
	 * and as deltas, and the exchange's trade history. Values: a list is items split by ",", an
	 * item's fields by ":".
	 * CLAN_CHANNEL slot= name= members=name:world:rank,… [hash= counter=]: u8 slot, i64 hash, i64
	 *   counter, the name, two flag bytes 0, u16 the count, each member as an added member (below).
	 * CLAN_CHANNEL_DELTA slot= and, in the line's order, add=name:world:rank (1: u8 255, the name,
	 *   i32 world, byte rank, i64 0), update=index:name:world:rank (2: i32 index, byte rank, i32
	 *   world, i64 0, the name), remove=index (3: u16 index, u8 0, u8 255), rank=index:rank (5: i32
	 *   index, byte rank): u8 slot, i64 hash, i64 counter, the changes, 0.
	 * CLAN_SETTINGS slot= name= members=name:rank,… banned=name,… [key= checksum=]: u8 slot, i64 key,
	 *   i32 checksum, the name, u16 the count and each member's i64 key 0, name and rank byte, u16
	 *   the count and each banned i64 key 0 and name.
	 * CLAN_SETTINGS_DELTA slot= and, in the line's order, add=name (1: u8 255, the name),
	 *   rank=index:rank (2: u16 index, byte rank), remove=index (6: u16 index), name= (15: the
	 *   name): u8 slot, i64 key, i32 checksum, the changes, 0.
	 * TRADE_HISTORY own=0|1 item= type= rows=name:text:world:age:price:quantity,…: u8 own, s16 the
	 *   item, u8 type, s16 the count, each row's two texts, s16 world, i64 its time (age seconds
	 *   before now), i32 price, i32 quantity.
	 * A delta's header is the version the stand-in last sent for the slot (a whole message sets it,
	 * each delta moves it on), unless hash= counter= (key= checksum=) give it.
	 */
	static final List<String> LISTS = List.of("CLAN_CHANNEL", "CLAN_CHANNEL_DELTA", "CLAN_SETTINGS", "CLAN_SETTINGS_DELTA", "TRADE_HISTORY");
	/** The version of each slot's clan channel and settings as last sent: {hash, counter} and {key, checksum}. */
	static final Map<Integer, long[]> CHANNELS = new HashMap<>(), SETTINGS = new HashMap<>();

	static void lists(String name, Line line, Payload out) {
		int slot = line.number("slot", 0);
		List<String> known = new ArrayList<>(List.of("slot"));
		switch (name) {
		case "CLAN_CHANNEL": {
			long[] version = {line.number("hash", 1), line.number("counter", 0)};
			CHANNELS.put(slot, version);
			out.u8(slot);
			out.put("i64", version[0]);
			out.put("i64", version[1]);
			out.put("str", line.text("name"));
			out.u8(0);
			out.u8(0);
			List<String[]> members = items(line.text("members"));
			out.put("u16", (long) members.size());
			for (String[] member : members) {
				addedMember(out, member[0], Integer.parseInt(member[1]), Integer.parseInt(member[2]));
			}
			known.addAll(List.of("hash", "counter", "name", "members"));
			break;
		}
		case "CLAN_CHANNEL_DELTA": {
			long[] version = header(CHANNELS, slot, line, "hash", "counter");
			out.u8(slot);
			out.put("i64", version[0]);
			out.put("i64", version[1]);
			version[1]++;
			for (Map.Entry<String, String> change : line.args.entrySet()) {
				String[] f = change.getValue().split(":");
				switch (change.getKey()) {
				case "add":
					out.u8(1);
					addedMember(out, f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]));
					break;
				case "update":
					out.u8(2);
					out.put("i32", Long.decode(f[0]));
					out.u8(Integer.parseInt(f[3]));
					out.put("i32", Long.decode(f[2]));
					out.put("i64", 0L);
					out.put("str", f[1]);
					break;
				case "remove":
					out.u8(3);
					out.put("u16", Long.decode(f[0]));
					out.u8(0);
					out.u8(255);
					break;
				case "rank":
					out.u8(5);
					out.put("i32", Long.decode(f[0]));
					out.u8(Integer.parseInt(f[1]));
					break;
				}
			}
			out.u8(0);
			known.addAll(List.of("hash", "counter", "add", "update", "remove", "rank"));
			break;
		}
		case "CLAN_SETTINGS": {
			long[] version = {line.number("key", 1), line.number("checksum", 0)};
			SETTINGS.put(slot, version);
			out.u8(slot);
			out.put("i64", version[0]);
			out.put("i32", version[1]);
			out.put("str", line.text("name"));
			List<String[]> members = items(line.text("members"));
			out.put("u16", (long) members.size());
			for (String[] member : members) {
				out.put("i64", 0L);
				out.put("str", member[0]);
				out.u8(Integer.parseInt(member[1]));
			}
			List<String[]> banned = items(line.text("banned"));
			out.put("u16", (long) banned.size());
			for (String[] ban : banned) {
				out.put("i64", 0L);
				out.put("str", ban[0]);
			}
			known.addAll(List.of("key", "checksum", "name", "members", "banned"));
			break;
		}
		case "CLAN_SETTINGS_DELTA": {
			long[] version = header(SETTINGS, slot, line, "key", "checksum");
			out.u8(slot);
			out.put("i64", version[0]);
			out.put("i32", version[1]);
			version[1]++;
			for (Map.Entry<String, String> change : line.args.entrySet()) {
				String[] f = change.getValue().split(":");
				switch (change.getKey()) {
				case "add":
					out.u8(1);
					out.u8(255);
					out.put("str", f[0]);
					break;
				case "rank":
					out.u8(2);
					out.put("u16", Long.decode(f[0]));
					out.u8(Integer.parseInt(f[1]));
					break;
				case "remove":
					out.u8(6);
					out.put("u16", Long.decode(f[0]));
					break;
				case "name":
					out.u8(15);
					out.put("str", change.getValue());
					break;
				}
			}
			out.u8(0);
			known.addAll(List.of("key", "checksum", "add", "rank", "remove", "name"));
			break;
		}
		default: {
			out.u8(line.number("own", 1));
			out.put("s16", (long) line.number("item", 0));
			out.u8(line.number("type", 0));
			List<String[]> rows = items(line.text("rows"));
			out.put("s16", (long) rows.size());
			long now = System.currentTimeMillis();
			for (String[] row : rows) {
				out.put("str", row[0]);
				out.put("str", row[1]);
				out.put("s16", Long.decode(row[2]));
				out.put("i64", now - Long.parseLong(row[3]) * 1000L);
				out.put("i32", Long.decode(row[4]));
				out.put("i32", Long.decode(row[5]));
			}
			known.addAll(List.of("own", "item", "type", "rows"));
		}
		}
		for (String key : line.args.keySet()) {
			if (!known.contains(key)) {
				throw new IllegalArgumentException(name + " has no field " + key);
			}
		}
	}

	/** A member as a clan channel's added member: u8 255 (no key), the name, i32 world, byte rank, i64 0. */
	static void addedMember(Payload out, String name, int world, int rank) {
		out.u8(255);
		out.put("str", name);
		out.put("i32", (long) world);
		out.u8(rank);
		out.put("i64", 0L);
	}

	/** The version a delta of the slot applies to: the one last sent, or the line's. */
	static long[] header(Map<Integer, long[]> versions, int slot, Line line, String first, String second) {
		long[] version = versions.computeIfAbsent(slot, s -> new long[] {1, 0});
		if (line.args.containsKey(first)) {
			version[0] = line.number(first, 0);
		}
		if (line.args.containsKey(second)) {
			version[1] = line.number(second, 0);
		}
		return version;
	}

	/** A list value's items, each split into its fields; an empty value has none. */
	static List<String[]> items(String value) {
		List<String[]> items = new ArrayList<>();
		for (String item : value.split(",")) {
			if (!item.isEmpty()) {
				items.add(item.split(":"));
			}
		}
		return items;
	}

	/**
	 * A public chat packet's fields (ArchiveProvider.buildRequest): its type, colour and effect, the
	 * colour pattern skipped (a colour above 12 counts its bytes), then the huffman text; last, the
	 * bytes read.
	 */
	static String[] chat(byte[] payload) {
		ByteBuffer2 in = new ByteBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		int type = in.readUnsignedByte(0);
		int colour = in.readUnsignedByte(0);
		int effect = in.readUnsignedByte(0);
		in.offset = (in.offset * -57914867 + (colour > 12 ? colour - 12 : 0)) * 1422529733;
		int length = in.readSmart(0);
		byte[] text = new byte[length];
		int end = in.offset * -57914867 + HUFFMAN.decode(in.data, in.offset * -57914867, text, 0, length, 0);
		return new String[] {String.valueOf(type), String.valueOf(colour), String.valueOf(effect), new String(text, CP1252), String.valueOf(end)};
	}

	/** The name a FRIEND_ADD or IGNORE_ADD packet carries. */
	static String name(byte[] payload) {
		ByteBuffer2 in = new ByteBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		return in.readString(0);
	}

	/** The log line of a client packet: its type's name and the fields its builder wrote. */
	static String describe(String name, byte[] payload) {
		ByteBuffer2 in = new ByteBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		StringBuilder line = new StringBuilder("client ").append(name);
		String layout = CLIENT_LAYOUTS.get(name);
		try {
			if (name.equals("chatMessage")) {
				String[] chat = chat(payload);
				in.offset = Integer.parseInt(chat[4]) * 1422529733;
				line.append(" type=").append(chat[0]).append(" colour=").append(chat[1]).append(" effect=").append(chat[2])
						.append(" text=\"").append(chat[3]).append('"');
			} else if (layout != null) {
				for (String field : layout.split(" ")) {
					if (in.offset * -57914867 >= payload.length) {
						break;
					}
					String[] parts = field.split(":");
					Object value;
					switch (parts[1]) {
					case "u8": value = in.readUnsignedByte(0); break;
					case "u16": value = in.readUnsignedShort(0); break;
					case "u16le": value = in.readUnsignedShortLE(0); break;
					case "u16a": value = in.readUnsignedShortAdd(0); break;
					case "i32": value = in.readInt(0); break;
					case "str": value = "\"" + in.readString(0) + "\""; break;
					default: throw new IllegalArgumentException(parts[1]);
					}
					if (!parts[0].equals("_")) {
						line.append(' ').append(parts[0]).append('=').append(value);
					}
				}
			}
		} catch (RuntimeException e) {
			line.append(" (unreadable: ").append(e).append(')');
		}
		int left = payload.length - in.offset * -57914867;
		if (left > 0) {
			line.append(" +").append(left).append(" bytes");
		}
		return line.toString();
	}
}
