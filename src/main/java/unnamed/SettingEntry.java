/*
 * Holds a tag string, a count and a long sequence, read from a PacketBuffer and written to a
 * PacketWriter2 through writeEntry. The four readers share one layout, and the three writers make
 * the same call except for its last argument, each scaling the fields by fixed multipliers. Two
 * unrelated statics sit alongside: an unsigned shift of a packed value and a varbit read from the
 * shared varp values.
 */
package unnamed;

public class SettingEntry extends ModelBase {

    String tag;
    /**
     * This is replaced only when a read finds a first byte other than 255. A 255 byte leaves the
     * previous value, or this initial one, in place.
     */
    long sequence = 5165581118591418379L;
    int count;
    final ActionSet actionSet;
    static final int MAX_SLOTS = 5;

    public static int getRegionX(int packed, int guard) {
        try {
            // >>> fills with zeros, so a negative packed value gives a large positive result. For
            // example, 0x12345 gives 0x12 (18).
            return packed >>> 12;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gc.aq(" + ')');
        }
    }

    /**
     * Layout: one unsigned byte. If it isn't 255, the offset is moved back by a fixed amount and a
     * long is read into sequence. Then come tag and count. A guard of 14 or less throws only on
     * the non-255 path.
     */
    @Override
    void readFlags(PacketBuffer buffer, byte guard) {
        try {
            int marker = buffer.readUnsignedByte(-2078371872);
            if (marker != 255) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }

                // Not a 255 marker: step back and read the sequence that starts here.
                buffer.offset -= 1422529733;
                this.sequence = buffer.readLong(-1528579092) * -5165581118591418379L;
            }

            this.tag = buffer.readString(2053261317);
            this.count = buffer.readInt(-2105423263) * -214243371;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gc.aq(" + ')');
        }
    }

    SettingEntry(ActionSet owner) {
        this.actionSet = owner;
        this.tag = null;
        this.count = 0;
    }

    @Override
    void readValue(PacketBuffer buffer) {
        int marker = buffer.readUnsignedByte(372146968);
        if (marker != 255) {
            buffer.offset -= 1422529733;
            this.sequence = buffer.readLong(-1467461667) * -5165581118591418379L;
        }

        this.tag = buffer.readString(2053261317);
        this.count = buffer.readInt(-370553584) * -214243371;
    }

    @Override
    void readBody(PacketBuffer buffer) {
        int marker = buffer.readUnsignedByte(1204448068);
        if (marker != 255) {
            buffer.offset -= 1422529733;
            this.sequence = buffer.readLong(2086134811) * -5165581118591418379L;
        }

        this.tag = buffer.readString(2053261317);
        this.count = buffer.readInt(-906081848) * -214243371;
    }

    @Override
    void readHeader(PacketBuffer buffer) {
        int marker = buffer.readUnsignedByte(-1908608379);
        if (marker != 255) {
            buffer.offset -= 1422529733;
            this.sequence = buffer.readLong(-643461322) * -5165581118591418379L;
        }

        this.tag = buffer.readString(2053261317);
        this.count = buffer.readInt(-1771596060) * -214243371;
    }

    @Override
    void writeValue(PacketWriter2 writer) {
        writer.writeEntry(90337108135687261L * this.sequence, this.tag, 1253382525 * this.count, -1821581059);
    }

    @Override
    void writeHeader(PacketWriter2 writer) {
        writer.writeEntry(90337108135687261L * this.sequence, this.tag, 1253382525 * this.count, -1434965672);
    }

    // Extracts the bit range described by the entry from its varp value.
    public static int getPackedFlag(int id, byte guard) {
        try {
            VarpBitDefinition entry = VarpBitDefinition.varbitComposition(id, -2087182582);
            int varpIndex = -403599393 * entry.index;
            int lowBit = -957731269 * entry.shift;
            int highBit = entry.endBit * -989672663;
            int mask = VarpBits.bitMasks[highBit - lowBit];
            // >> binds tighter than &, so the value is shifted before it is masked. For example,
            // with lowBit 4, highBit 7 and a varp value of 0xF5, the shift gives 0xF, which is
            // then masked with bitMasks[3]. If highBit is below lowBit, the index is negative and
            // throws.
            int value = VarpBits.varpValues[varpIndex] >> lowBit & mask;
            return value;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gc.aq(" + ')');
        }
    }

    @Override
    void writeBody(PacketWriter2 writer, byte guard) {
        try {
            writer.writeEntry(90337108135687261L * this.sequence, this.tag, 1253382525 * this.count, -2013558800);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gc.ad(" + ')');
        }
    }

}
