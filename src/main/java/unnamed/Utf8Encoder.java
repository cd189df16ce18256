/*
 * Encodes a CharSequence into a byte array as UTF-8, one char at a time, and returns how many
 * bytes were written. All four static methods have the same body. The constructor always throws,
 * so the class is used only through its static methods.
 */
package unnamed;

public final class Utf8Encoder {

	/**
	 * Error is not a RuntimeException, so the catch never wraps it and construction always fails.
	 */
	Utf8Encoder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uq.<init>(" + ')');
		}
	}

	/**
	 * Each char takes 1, 2 or 3 bytes, so dest needs up to three times text.length() bytes after
	 * offset. If it is too small, ArrayIndexOutOfBoundsException is thrown with the earlier bytes
	 * already written.
	 */
	public static int encodeUtf8(byte[] dest, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for(int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				dest[pos++] = (byte)c;
			} else if (c <= 2047) {
				// For 'é' (233), 192 | 3 gives 0xC3 and 128 | 41 gives 0xA9.
				dest[pos++] = (byte)(192 | c >> 6);
				dest[pos++] = (byte)(128 | c & 63);
			} else {
				// The euro sign (0x20AC) becomes 0xE2, 0x82, 0xAC. Each surrogate char is encoded
				// on its own, so a character outside the 16-bit range takes 6 bytes.
				dest[pos++] = (byte)(224 | c >> 12);
				dest[pos++] = (byte)(128 | c >> 6 & 63);
				dest[pos++] = (byte)(128 | c & 63);
			}
		}

		return pos - offset;
	}

	public static int encodeUtf8Mixed(byte[] dest, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for(int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				dest[pos++] = (byte)c;
			} else if (c <= 2047) {
				dest[pos++] = (byte)(192 | c >> 6);
				dest[pos++] = (byte)(128 | c & 63);
			} else {
				dest[pos++] = (byte)(224 | c >> 12);
				dest[pos++] = (byte)(128 | c >> 6 & 63);
				dest[pos++] = (byte)(128 | c & 63);
			}
		}

		return pos - offset;
	}

	public static int encodeUtf8Variant(byte[] dest, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for(int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				dest[pos++] = (byte)c;
			} else if (c <= 2047) {
				dest[pos++] = (byte)(192 | c >> 6);
				dest[pos++] = (byte)(128 | c & 63);
			} else {
				dest[pos++] = (byte)(224 | c >> 12);
				dest[pos++] = (byte)(128 | c >> 6 & 63);
				dest[pos++] = (byte)(128 | c & 63);
			}
		}

		return pos - offset;
	}

	public static int encodeUtf8Copy(byte[] dest, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for(int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				dest[pos++] = (byte)c;
			} else if (c <= 2047) {
				dest[pos++] = (byte)(192 | c >> 6);
				dest[pos++] = (byte)(128 | c & 63);
			} else {
				dest[pos++] = (byte)(224 | c >> 12);
				dest[pos++] = (byte)(128 | c >> 6 & 63);
				dest[pos++] = (byte)(128 | c & 63);
			}
		}

		return pos - offset;
	}
}
