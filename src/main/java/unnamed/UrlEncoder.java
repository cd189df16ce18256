/*
 * Encodes text in the form-URL style with three static methods whose bodies are the same, so each
 * returns the same string for any input. The class has no instances because its constructor throws
 * Error.
 */
package unnamed;

public class UrlEncoder {

	static final int NIBBLE_BITS = 4;

	UrlEncoder() throws Throwable {
		throw new Error();
	}

	/**
	 * ASCII letters, digits and '.', '-', '*', '_' pass through, and space becomes '+'. Any other
	 * char becomes '%' plus two upper-case hex digits of the byte from Windows1252Codec.encodeCp1252Char.
	 */
	public static String encodeUrl(CharSequence url) {
		// A null url throws NullPointerException here, and an empty one returns an empty string.
		int length = url.length();
		// The capacity is the input length; each escaped char adds three chars, so the builder may
		// grow.
		StringBuilder builder = new StringBuilder(length);

		for (int index = 0; index < length; ++index) {
			char c = url.charAt(index);
			// In ASCII, 97–122 are a–z, 65–90 are A–Z and 48–57 are 0–9, while 46, 45, 42 and 95
			// are '.', '-', '*' and '_'; 32 is the space.
			if ((c < 97 || c > 122) && (c < 65 || c > 90) && (c < 48 || c > 57) && 46 != c && 45 != c && 42 != c && 95 != c) {
				if (c == 32) {
					builder.append('+');
				} else {
					byte encoded = Windows1252Codec.encodeCp1252Char(c);
					builder.append('%');
					// upper-case hex digit: 55 + 10 = 'A', 48 = '0'
					int nibble = encoded >> 4 & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}

					// A byte of 47 gives high digit 2 and low nibble 15, which becomes 15 + 55 =
					// 70, 'F', for "%2F".
					nibble = encoded & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}
				}
			} else {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	public static String encodeUrlAlt(CharSequence url) {
		int length = url.length();
		StringBuilder builder = new StringBuilder(length);

		for (int index = 0; index < length; ++index) {
			char c = url.charAt(index);
			if ((c < 97 || c > 122) && (c < 65 || c > 90) && (c < 48 || c > 57) && 46 != c && 45 != c && 42 != c && 95 != c) {
				if (c == 32) {
					builder.append('+');
				} else {
					byte encoded = Windows1252Codec.encodeCp1252Char(c);
					builder.append('%');
					int nibble = encoded >> 4 & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}

					nibble = encoded & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}
				}
			} else {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	public static String encodeUrlSafe(CharSequence url) {
		int length = url.length();
		StringBuilder builder = new StringBuilder(length);

		for (int index = 0; index < length; ++index) {
			char c = url.charAt(index);
			if ((c < 97 || c > 122) && (c < 65 || c > 90) && (c < 48 || c > 57) && 46 != c && 45 != c && 42 != c && 95 != c) {
				if (c == 32) {
					builder.append('+');
				} else {
					byte encoded = Windows1252Codec.encodeCp1252Char(c);
					builder.append('%');
					int nibble = encoded >> 4 & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}

					nibble = encoded & 15;
					if (nibble >= 10) {
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (nibble + 48));
					}
				}
			} else {
				builder.append(c);
			}
		}

		return builder.toString();
	}

}
