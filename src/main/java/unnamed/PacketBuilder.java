/*
 * Builds outgoing packets of type PacketType.chatMessage from a message type, the message text and
 * an optional trailing byte. Each builder opens a packet through ChatState.newBuffer, writes a
 * zero placeholder byte, then the type, a style value, an effect value, any parsed digit bytes,
 * the remaining text and, for the extended type, one extra byte. Finally it goes back to the
 * placeholder and fills it in from how far buffer.offset has moved since then. The three public
 * builders share the same body and differ only in the constant arguments they pass to the calls.
 * Each returns the packet without sending it.
 */
package unnamed;

public class PacketBuilder {

	/**
	 * Capacity of the digit buffer used when parsing the pattern prefix, so at most 8 digits are
	 * accepted before the ':'.
	 */
	static final int TYPE_SIZE = 8;

	public static final int NONE = -1;
	public static final int TYPE_COLOR = 12;
	public static final int TYPE_TEXT = 13;
	public static final int TYPE_ICON = 20;

	public static final int[] PALETTE = { 16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472 };

	/**
	 * Throwing here means the class can never be instantiated; it is used only through its static
	 * members.
	 */
	PacketBuilder() throws Throwable {
		throw new Error();
	}

	/**
	 * Produces the packet bytes in this order: length placeholder, type, style t, effect format,
	 * optional digit bytes, command text, and longClickAction only for the extended type. command
	 * must be non-null because it is lower-cased straight away; definition is not read.
	 */
	public static OutgoingPacket createMenuEntry(int type, String command, ReferenceTable definition, int longClickAction) {
		OutgoingPacket packet = ChatState.newBuffer(PacketType.chatMessage, client.packetWriter.isaacCipher, (short) 10580);
		PacketBuffer buffer = packet.buffer;
		int t = 0;
		// placeholder for the length, filled in at the end
		buffer.writeByte(0, -433557487);
		// The offset after the placeholder is kept so that the final length covers only what
		// follows it: type, style, effect, digits, text and the optional trailing byte.
		int length = buffer.offset * -57914867;
		buffer.writeByte(type, 128082420);
		byte[] dynamicFlagBits = null;
		// Prefixes are matched against a lower-cased copy but cut from the original string, so the
		// text that is sent keeps its case.
		String name = command.toLowerCase();
		// Only the first matching prefix is taken, in this order. If none matches, t stays 0 and
		// command is left unchanged.
		if (name.startsWith(Strings.colorPrefix0)) {
			t = 0;
			command = command.substring(Strings.colorPrefix0.length());
		} else if (name.startsWith(Strings.colorPrefix1)) {
			t = 1;
			command = command.substring(Strings.colorPrefix1.length());
		} else if (name.startsWith(Strings.colorPrefix2)) {
			t = 2;
			command = command.substring(Strings.colorPrefix2.length());
		} else if (name.startsWith(Strings.colorPrefix3)) {
			t = 3;
			command = command.substring(Strings.colorPrefix3.length());
		} else if (name.startsWith(Strings.colorPrefix4)) {
			t = 4;
			command = command.substring(Strings.colorPrefix4.length());
		} else if (name.startsWith(Strings.colorPrefix5)) {
			t = 5;
			command = command.substring(Strings.colorPrefix5.length());
		} else if (name.startsWith(Strings.colorPrefix6)) {
			t = 6;
			command = command.substring(Strings.colorPrefix6.length());
		} else if (name.startsWith(Strings.colorPrefix7)) {
			t = 7;
			command = command.substring(Strings.colorPrefix7.length());
		} else if (name.startsWith(Strings.colorPrefix8)) {
			t = 8;
			command = command.substring(Strings.colorPrefix8.length());
		} else if (name.startsWith(Strings.colorPrefix9)) {
			t = 9;
			command = command.substring(Strings.colorPrefix9.length());
		} else if (name.startsWith(Strings.colorPrefix10)) {
			t = 10;
			command = command.substring(Strings.colorPrefix10.length());
		} else if (name.startsWith(Strings.colorPrefix11)) {
			t = 11;
			command = command.substring(Strings.colorPrefix11.length());
		} else if (name.startsWith(Strings.colorPrefix12)) {
			t = 12;
			command = command.substring(Strings.colorPrefix12.length());
		} else if (name.startsWith(Strings.patternPrefix)) {
			final int zero = 0x30;
			final int letterBase = 0x57;
			int startIndex = Strings.patternPrefix.length();
			int x = 0;
			byte[] bytes = new byte[TYPE_SIZE];
			byte[] bs = null;
			// read base-36 digits up to ':'
			while (x + startIndex < name.length()) {
				// Characters are read from the lower-cased copy, so upper-case letters in the
				// digits are accepted as well.
				char ch = name.charAt(x + startIndex);
				if (ch == ':') {
					// A ':' right after the prefix, with no digits before it, counts as a failed
					// parse.
					if (x == 0)
						bs = null;
					else {
						bs = new byte[x];
						System.arraycopy(bytes, 0, bs, 0, x);
					}
					break;
				}
				// A ninth character that is not ':' rejects the whole pattern, because the buffer
				// is already full.
				if (bytes.length == x)
					bs = null;
				else {
					if (ch >= '0' && ch <= '9') {
						bytes[x++] = (byte) (ch - zero);
						continue;
					}

					if (ch >= 'a' && ch <= 'z') {
						// Letters map to 10 through 35; for example 'a' is 0x61 - 0x57 = 10 and
						// 'z' is 35.
						bytes[x++] = (byte) (ch - letterBase);
						continue;
					}

					// Any character that is not a digit, a letter or ':' ends the parse with no
					// result.
					bs = null;
				}
				break;
			}
			// If the text ends before a ':' is found, the loop exits with bs still null.
			dynamicFlagBits = bs;
			if (null != dynamicFlagBits) {
				// The style is 12 plus the digit count, so 1 to 8 digits give 13 to 20. For
				// example, the prefix followed by "a3:" yields bytes {10, 3} and t = 14.
				t = dynamicFlagBits.length + 12;
				// This strips the prefix, the digits and the ':' together; with "a3:" it cuts the
				// prefix length plus 3 characters.
				command = command.substring(Strings.patternPrefix.length() + dynamicFlagBits.length + 1);
			}
		}

		// The effect prefix is looked for only after any style prefix has been removed. A style
		// prefix placed after an effect prefix is therefore left in the text.
		name = command.toLowerCase();
		int format = 0;
		if (name.startsWith(Strings.effectPrefix1)) {
			format = 1;
			command = command.substring(Strings.effectPrefix1.length());
		} else if (name.startsWith(Strings.effectPrefix2)) {
			format = 2;
			command = command.substring(Strings.effectPrefix2.length());
		} else if (name.startsWith(Strings.effectPrefix3)) {
			format = 3;
			command = command.substring(Strings.effectPrefix3.length());
		} else if (name.startsWith(Strings.effectPrefix4)) {
			format = 4;
			command = command.substring(Strings.effectPrefix4.length());
		} else if (name.startsWith(Strings.effectPrefix5)) {
			format = 5;
			command = command.substring(Strings.effectPrefix5.length());
		}
		// The style and effect bytes are always written, as 0 when no prefix matched, so the
		// receiver sees a fixed layout before the optional digits.
		buffer.writeByte(t, -992891269);
		buffer.writeByte(format, -1041637276);
		// Digit bytes appear only after a successful pattern parse; their count can be recovered
		// as t - 12.
		if (dynamicFlagBits != null)
			for (int x = 0; x < dynamicFlagBits.length; x++)
				buffer.writeByte(dynamicFlagBits[x], 2104368702);
		ConfigEntry.writeString(buffer, command, 696085709);
		// The trailing action byte is added only when type equals the extended chat type's id; for
		// every other type longClickAction is ignored.
		if (type == PublicChatType.EXTENDED.getId(1156138751))
			buffer.writeByte(longClickAction, 1831109308);
		// Writes the length into the placeholder, computed from the change in buffer.offset since
		// the value saved in length. This must run last so that everything written before it is
		// counted.
		buffer.writeLengthByte(buffer.offset * -57914867 - length, (byte) 16);
		return packet;
	}

	/**
	 * Same byte layout and prefix parsing as createMenuEntry; only the constant arguments to
	 * newBuffer and the buffer calls differ.
	 */
	public static OutgoingPacket createOverlayEntry(int type, String command, ReferenceTable definition, int longClickAction) {
		OutgoingPacket packet = ChatState.newBuffer(PacketType.chatMessage, client.packetWriter.isaacCipher, (short) 15487);
		PacketBuffer buffer = packet.buffer;
		int t = 0;
		// placeholder for the length, filled in at the end
		buffer.writeByte(0, -1545398932);
		// This offset is saved after the placeholder byte, so the placeholder itself is left out
		// of the written length.
		int length = buffer.offset * -57914867;
		buffer.writeByte(type, 1198108679);
		byte[] dynamicFlagBits = null;
		String name = command.toLowerCase();
		if (name.startsWith(Strings.colorPrefix0)) {
			t = 0;
			command = command.substring(Strings.colorPrefix0.length());
		} else if (name.startsWith(Strings.colorPrefix1)) {
			t = 1;
			command = command.substring(Strings.colorPrefix1.length());
		} else if (name.startsWith(Strings.colorPrefix2)) {
			t = 2;
			command = command.substring(Strings.colorPrefix2.length());
		} else if (name.startsWith(Strings.colorPrefix3)) {
			t = 3;
			command = command.substring(Strings.colorPrefix3.length());
		} else if (name.startsWith(Strings.colorPrefix4)) {
			t = 4;
			command = command.substring(Strings.colorPrefix4.length());
		} else if (name.startsWith(Strings.colorPrefix5)) {
			t = 5;
			command = command.substring(Strings.colorPrefix5.length());
		} else if (name.startsWith(Strings.colorPrefix6)) {
			t = 6;
			command = command.substring(Strings.colorPrefix6.length());
		} else if (name.startsWith(Strings.colorPrefix7)) {
			t = 7;
			command = command.substring(Strings.colorPrefix7.length());
		} else if (name.startsWith(Strings.colorPrefix8)) {
			t = 8;
			command = command.substring(Strings.colorPrefix8.length());
		} else if (name.startsWith(Strings.colorPrefix9)) {
			t = 9;
			command = command.substring(Strings.colorPrefix9.length());
		} else if (name.startsWith(Strings.colorPrefix10)) {
			t = 10;
			command = command.substring(Strings.colorPrefix10.length());
		} else if (name.startsWith(Strings.colorPrefix11)) {
			t = 11;
			command = command.substring(Strings.colorPrefix11.length());
		} else if (name.startsWith(Strings.colorPrefix12)) {
			t = 12;
			command = command.substring(Strings.colorPrefix12.length());
		} else if (name.startsWith(Strings.patternPrefix)) {
			final int zero = 0x30;
			final int letterBase = 0x57;
			int startIndex = Strings.patternPrefix.length();
			int x = 0;
			byte[] bytes = new byte[TYPE_SIZE];
			byte[] bs = null;
			// read base-36 digits up to ':'
			while (x + startIndex < name.length()) {
				char ch = name.charAt(x + startIndex);
				if (ch == ':') {
					if (x == 0)
						bs = null;
					else {
						bs = new byte[x];
						System.arraycopy(bytes, 0, bs, 0, x);
					}
					break;
				}
				// Once 8 digits have been stored, the next non-':' character rejects the pattern.
				if (bytes.length == x)
					bs = null;
				else {
					if (ch >= '0' && ch <= '9') {
						bytes[x++] = (byte) (ch - zero);
						continue;
					}

					if (ch >= 'a' && ch <= 'z') {
						bytes[x++] = (byte) (ch - letterBase);
						continue;
					}

					bs = null;
				}
				break;
			}
			// dynamicFlagBits stays null on every failed parse, which keeps the style at 0 and
			// skips the digit bytes later.
			dynamicFlagBits = bs;
			if (null != dynamicFlagBits) {
				t = dynamicFlagBits.length + 12;
				command = command.substring(Strings.patternPrefix.length() + dynamicFlagBits.length + 1);
			}
		}

		// The effect prefixes are checked against the text left after style stripping.
		name = command.toLowerCase();
		int format = 0;
		if (name.startsWith(Strings.effectPrefix1)) {
			format = 1;
			command = command.substring(Strings.effectPrefix1.length());
		} else if (name.startsWith(Strings.effectPrefix2)) {
			format = 2;
			command = command.substring(Strings.effectPrefix2.length());
		} else if (name.startsWith(Strings.effectPrefix3)) {
			format = 3;
			command = command.substring(Strings.effectPrefix3.length());
		} else if (name.startsWith(Strings.effectPrefix4)) {
			format = 4;
			command = command.substring(Strings.effectPrefix4.length());
		} else if (name.startsWith(Strings.effectPrefix5)) {
			format = 5;
			command = command.substring(Strings.effectPrefix5.length());
		}
		buffer.writeByte(t, 1229327354);
		buffer.writeByte(format, -1633682648);
		if (dynamicFlagBits != null)
			for (int x = 0; x < dynamicFlagBits.length; x++)
				buffer.writeByte(dynamicFlagBits[x], -1728103631);
		ConfigEntry.writeString(buffer, command, 696085709);
		// Only the extended type carries the extra byte.
		if (type == PublicChatType.EXTENDED.getId(1379003016))
			buffer.writeByte(longClickAction, 434014221);
		// Fills in the placeholder once the whole body has been written.
		buffer.writeLengthByte(buffer.offset * -57914867 - length, (byte) -115);
		return packet;
	}

	/**
	 * Same layout and parsing as the other two builders, with its own constant passed to
	 * newBuffer.
	 */
	public static OutgoingPacket createPlayerEntry(int type, String command, ReferenceTable definition, int longClickAction) {
		OutgoingPacket packet = ChatState.newBuffer(PacketType.chatMessage, client.packetWriter.isaacCipher, (short) 30006);
		PacketBuffer buffer = packet.buffer;
		int t = 0;
		// placeholder for the length, filled in at the end
		buffer.writeByte(0, 1948460201);
		int length = buffer.offset * -57914867;
		buffer.writeByte(type, -1280468402);
		byte[] dynamicFlagBits = null;
		String name = command.toLowerCase();
		if (name.startsWith(Strings.colorPrefix0)) {
			t = 0;
			command = command.substring(Strings.colorPrefix0.length());
		} else if (name.startsWith(Strings.colorPrefix1)) {
			t = 1;
			command = command.substring(Strings.colorPrefix1.length());
		} else if (name.startsWith(Strings.colorPrefix2)) {
			t = 2;
			command = command.substring(Strings.colorPrefix2.length());
		} else if (name.startsWith(Strings.colorPrefix3)) {
			t = 3;
			command = command.substring(Strings.colorPrefix3.length());
		} else if (name.startsWith(Strings.colorPrefix4)) {
			t = 4;
			command = command.substring(Strings.colorPrefix4.length());
		} else if (name.startsWith(Strings.colorPrefix5)) {
			t = 5;
			command = command.substring(Strings.colorPrefix5.length());
		} else if (name.startsWith(Strings.colorPrefix6)) {
			t = 6;
			command = command.substring(Strings.colorPrefix6.length());
		} else if (name.startsWith(Strings.colorPrefix7)) {
			t = 7;
			command = command.substring(Strings.colorPrefix7.length());
		} else if (name.startsWith(Strings.colorPrefix8)) {
			t = 8;
			command = command.substring(Strings.colorPrefix8.length());
		} else if (name.startsWith(Strings.colorPrefix9)) {
			t = 9;
			command = command.substring(Strings.colorPrefix9.length());
		} else if (name.startsWith(Strings.colorPrefix10)) {
			t = 10;
			command = command.substring(Strings.colorPrefix10.length());
		} else if (name.startsWith(Strings.colorPrefix11)) {
			t = 11;
			command = command.substring(Strings.colorPrefix11.length());
		} else if (name.startsWith(Strings.colorPrefix12)) {
			t = 12;
			command = command.substring(Strings.colorPrefix12.length());
		} else if (name.startsWith(Strings.patternPrefix)) {
			final int zero = -1271651880;
			final int letterBase = -881735767;
			int startIndex = Strings.patternPrefix.length();
			int x = 0;
			byte[] bytes = new byte[TYPE_SIZE];
			byte[] bs = null;
			// This loop applies the same base-36 rule through literal offsets: ch - '0' for digits
			// and ch - 87 for letters, which is the same as 0x30 and 0x57 above.
			while (x + startIndex < name.length()) {
				char ch = name.charAt(x + startIndex);
				if (ch == ':') {
					if (x == 0)
						bs = null;
					else {
						bs = new byte[x];
						System.arraycopy(bytes, 0, bs, 0, x);
					}
					break;
				}
				if (bytes.length == x)
					bs = null;
				else {
					if (ch >= '0' && ch <= '9') {
						bytes[x++] = (byte) (ch - '0');
						continue;
					}

					if (ch >= 'a' && ch <= 'z') {
						bytes[x++] = (byte) (ch - 87);
						continue;
					}

					bs = null;
				}
				break;
			}
			dynamicFlagBits = bs;
			if (null != dynamicFlagBits) {
				// 0xc is 12, so the style again falls between 13 and 20.
				t = dynamicFlagBits.length + 0xc;
				command = command.substring(Strings.patternPrefix.length() + dynamicFlagBits.length + 1);
			}
		}

		name = command.toLowerCase();
		int format = 0;
		if (name.startsWith(Strings.effectPrefix1)) {
			format = 1;
			command = command.substring(Strings.effectPrefix1.length());
		} else if (name.startsWith(Strings.effectPrefix2)) {
			format = 2;
			command = command.substring(Strings.effectPrefix2.length());
		} else if (name.startsWith(Strings.effectPrefix3)) {
			format = 3;
			command = command.substring(Strings.effectPrefix3.length());
		} else if (name.startsWith(Strings.effectPrefix4)) {
			format = 4;
			command = command.substring(Strings.effectPrefix4.length());
		} else if (name.startsWith(Strings.effectPrefix5)) {
			format = 5;
			command = command.substring(Strings.effectPrefix5.length());
		}
		buffer.writeByte(t, -1612650151);
		buffer.writeByte(format, -931747542);
		if (dynamicFlagBits != null)
			for (int x = 0; x < dynamicFlagBits.length; x++)
				buffer.writeByte(dynamicFlagBits[x], 1413711195);
		ConfigEntry.writeString(buffer, command, 696085709);
		if (type == PublicChatType.EXTENDED.getId(1162273465))
			buffer.writeByte(longClickAction, 1934075174);
		// The length is filled in last, as in the other builders.
		buffer.writeLengthByte(buffer.offset * -57914867 - length, (byte) -37);
		return packet;
	}

}
