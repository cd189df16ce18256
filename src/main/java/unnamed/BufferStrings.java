/*
 * Writes strings into a PacketBuffer and reads them back, packing the bytes with the shared static
 * HuffmanCodec. A writer turns the text into bytes with CurveExtrapolator.encodeString and writes
 * the byte count with writeLength. It then packs the bytes into buffer.data at the current offset
 * and moves the offset past them. A reader reverses this with readSmart, decode and a Windows-1252
 * conversion. The four writers share one body, as do the four readers, and they differ only in the
 * constants they pass through.
 */
package unnamed;

public class BufferStrings {
    /**
     * Starts as null; until it is assigned, every writer throws NullPointerException and every
     * reader returns the fallback string.
     */
    public static HuffmanCodec huffman;
    static final int HEADER_LENGTH = 6;

    public static int writeString(PacketBuffer buffer, String text) {
        // The start is taken before the length prefix is written, so the returned difference
        // counts the prefix as well as the packed bytes.
        int start = -57914867 * buffer.offset;
        byte[] bytes = CurveExtrapolator.encodeString(text, -634811289);
        // The prefix holds the unpacked byte count, which the decoder needs because the packed
        // bits carry no end marker.
        buffer.writeLength(bytes.length, -2009406070);
        // encodeWithCheck returns the dest bytes it touched, with a partial last byte rounded up.
        // The check value here is above its 688256437 threshold, so that guard does not fire.
        buffer.offset += 1422529733 * huffman.encodeWithCheck(bytes, 0, bytes.length, buffer.data, -57914867 * buffer.offset, 862460923);
        return -57914867 * buffer.offset - start;
    }

    /**
     * this method reads a string from the buffer
     * with a huffman decoder
     *
     * @param buf the buffer to read from
     * @return the decoded string, or "Cabbage" if decoding fails
     */
    public static String readString(PacketBuffer buf) {
        String result;
        try {

            // This is the count of decoded bytes, not packed bytes. Above 32767 it is clipped, and
            // decode then consumes only the packed bits of the first 32767 symbols.
            int length = buf.readSmart(1730023236);
            if (length > 32767) {
                length = 32767;
            }
            byte[] bytes = new byte[length];
            // decode returns the source bytes consumed, including the byte where the last symbol
            // ends. A count of 0 consumes nothing and leaves the offset unchanged.
            buf.offset += 1422529733 * huffman.decode(buf.data, buf.offset * -57914867, bytes, 0, length, -98574025);
            result = Windows1252Codec.decodeCp1252(bytes, 0, length);
        } catch (Exception e) {
            result = "Cabbage";
        }
        return result;
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    BufferStrings() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps and return value as writeString.
     */
    public static int writeStringTerminated(PacketBuffer buffer, String text) {
        int start = -57914867 * buffer.offset;
        byte[] bytes = CurveExtrapolator.encodeString(text, -1823306939);
        buffer.writeLength(bytes.length, -1013910032);
        buffer.offset += 1422529733 * huffman.encodeWithCheck(bytes, 0, bytes.length, buffer.data, buffer.offset * -57914867, 1446895798);
        return -57914867 * buffer.offset - start;
    }

    public static int writeStringLength(PacketBuffer buffer, String text) {
        int start = buffer.offset * -57914867;
        byte[] bytes = CurveExtrapolator.encodeString(text, -64253376);
        buffer.writeLength(bytes.length, -1820805434);
        buffer.offset += 1422529733 * huffman.encodeWithCheck(bytes, 0, bytes.length, buffer.data, -57914867 * buffer.offset, 1591163886);
        return buffer.offset * -57914867 - start;
    }

    public static String readStringUnchecked(PacketBuffer buf) {
        String result;
        try {
            int length = buf.readSmart(1730023236);
            if (length > 32767) {
                length = 32767;
            }

            byte[] bytes = new byte[length];
            buf.offset += 1422529733 * huffman.decode(buf.data, -57914867 * buf.offset, bytes, 0, length, -903913777);
            result = Windows1252Codec.decodeCp1252(bytes, 0, length);
        } catch (Exception e) {
            result = "Cabbage";
        }

        return result;
    }

    public static String readStringCapped(PacketBuffer buf) {
        String result;
        try {
            int length = buf.readSmart(1730023236);
            if (length > 32767) {
                length = 32767;
            }

            byte[] bytes = new byte[length];
            buf.offset += 1422529733 * huffman.decode(buf.data, buf.offset * -57914867, bytes, 0, length, -1878021993);
            result = Windows1252Codec.decodeCp1252(bytes, 0, length);
        } catch (Exception e) {
            result = "Cabbage";
        }

        return result;
    }

    public static int writeStringCompressed(PacketBuffer buffer, String text) {
        int start = buffer.offset * -57914867;
        byte[] bytes = CurveExtrapolator.encodeString(text, -588783806);
        buffer.writeLength(bytes.length, -532469229);
        buffer.offset += 1422529733 * huffman.encodeWithCheck(bytes, 0, bytes.length, buffer.data, -57914867 * buffer.offset, 1440167781);
        return buffer.offset * -57914867 - start;
    }

    /**
     * Same steps and fallback as readString.
     */
    public static String readStringDefault(PacketBuffer buf) {
        String result;
        try {
            int length = buf.readSmart(1730023236);
            if (length > 32767) {
                length = 32767;
            }

            byte[] bytes = new byte[length];
            buf.offset += 1422529733 * huffman.decode(buf.data, buf.offset * -57914867, bytes, 0, length, 1865635973);
            result = Windows1252Codec.decodeCp1252(bytes, 0, length);
        } catch (Exception e) {
            result = "Cabbage";
        }

        return result;
    }
}
