/*
 * Serialises java.lang.Long values through PacketBuffer's long read and write. Every write path,
 * encode, encodeAt and writeHeader as well as the four named writers, ends in buffer.writeLong.
 * Both decode and decodeTagged return buffer.readLong, so the byte format is the same whichever
 * method is used.
 */
package unnamed;

final class LongCodec implements ObjectCodec {

    @Override
    public void encode(Object obj, PacketBuffer buffer) {
        // The cast throws ClassCastException for anything but a Long; of the three interface write
        // methods, only encodeAt catches it and wraps it through ExceptionWrapper.
        this.writeLong((Long)obj, buffer, 37516440);
    }

    @Override
    public Object decode(PacketBuffer buffer) {
        return buffer.readLong(-1235212156);
    }

    @Override
    public Object decodeTagged(PacketBuffer buffer, byte ignored) {
        try {
            return buffer.readLong(1646565528);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ul.ad(" + ')');
        }
    }

    @Override
    public void encodeAt(Object object, PacketBuffer buffer, int ignored) {
        try {
            this.writeLong((Long)object, buffer, -285169958);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ul.aq(" + ')');
        }
    }

    void writeLong(Long long0, PacketBuffer buffer, int ignored) {
        try {
            buffer.writeLong(long0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ul.an(" + ')');
        }
    }

    @Override
    public void writeHeader(Object obj, PacketBuffer buffer) {
        this.writeLong((Long)obj, buffer, -1857377128);
    }

    void writeLongBuffered(Long long0, PacketBuffer buffer) {
        buffer.writeLong(long0);
    }

    void writeLongDeferred(Long long0, PacketBuffer buffer) {
        buffer.writeLong(long0);
    }

    void writeLongStreamed(Long long0, PacketBuffer buffer) {
        buffer.writeLong(long0);
    }

    void writeLongPlain(Long long0, PacketBuffer buffer) {
        buffer.writeLong(long0);
    }

    static final float LOAD_FACTOR = 0.6666667F;
}
