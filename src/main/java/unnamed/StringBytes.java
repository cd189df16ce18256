/*
 * Converts a CharSequence to a byte array with one byte per char. toBytes keeps chars up to 127
 * and replaces higher ones with the low byte of a fixed int. toLatin1Bytes keeps chars up to 255
 * and writes 63 ('?') otherwise.
 */
package unnamed;

public final class StringBytes {
    public static byte[] toBytes(CharSequence seq) {
        int length = seq.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            char c = seq.charAt(i);
            // Example: 'é' (233) exceeds 127 and gets the replacement byte here. In toLatin1Bytes
            // it is kept as (byte) 233, which is -23.
            if (c > 127) {
                bytes[i] = (byte) 237060238;
            } else {
                bytes[i] = (byte) c;
            }
        }

        return bytes;
    }

    StringBytes() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pq.<init>(" + ')');
        }
    }

    public static byte[] toLatin1Bytes(CharSequence seq) {
        int length = seq.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            char c = seq.charAt(i);
            if (c > 255) {
                bytes[i] = 63;
            } else {
                bytes[i] = (byte) c;
            }
        }

        return bytes;
    }
}
