package unnamed;

/**
 * Holds a name and two flag bytes. A null name means the flags are neither read nor copied, so
 * they keep whatever values they had before.
 */
public class ChatState extends PacketHandler {
    static final int TYPE_LIMIT = 58;
    String name;
    byte flagB;
    final SceneLayer outer;
    public static final int MODE_SHIFT = 4;
    byte flagA;
    static Actor cache;

    /**
     * Copies the name and, when it is set, both flags into the given store.
     * 
     * @param store Target object to write into.
     */
    @Override
    void writeToAlt(FileStore store) {
        store.name = name;
        // Flags are copied only with a name, so a null name leaves the store's flags untouched.
        if (null != name) {
            store.flagA = flagA;
            store.flagB = flagB;
        }
    }

    /**
     * Reads the name and, when it is set, both flags from the given buffer.
     * 
     * @param buffer Data source buffer.
     */
    @Override
    void readState(PacketBuffer buffer) {
        name = buffer.readString(2053261317);
        if (name != null) {
            // Wire order is name, one skipped value, flagA, flagB. Reading the flags without the
            // skip would shift both by one position.
            buffer.readLong(-1641486462);
            flagA = buffer.readByte(-2145152117);
            flagB = buffer.readByte(-2139954415);
        }
    }

    /**
     * Copies the name and, when it is set, both flags into the given store.
     * 
     * @param store Target file store object.
     * @param guard Check value; -82813140 makes the call fail when the name is set.
     */
    @Override
    void encodeTo(FileStore store, int guard) {
        try {
            store.name = name;
            if (null != name) {
                // The name is already written to the store when this throws, so a failing call
                // leaves the store partly updated.
                if (guard == -82813140) {
                    throw new IllegalStateException();
                }
                store.flagA = flagA;
                store.flagB = flagB;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gl.ad()");
        }
    }

    /**
     * Decodes data from the given buffer.
     * 
     * @param buffer Input buffer to read data from.
     * @param guard Check value; the flags are only read when it is below 36173478.
     */
    @Override
    void decodeFrom(PacketBuffer buffer, int guard) {
        try {
            name = buffer.readString(2053261317);
            if (name != null) {
                // At 36173478 or above, the name is kept but the skipped value and both flags stay
                // unread, so the buffer stops just after the name.
                if (guard < 36173478) {
                    buffer.readLong(-461339730);
                    flagA = buffer.readByte(-2129964232);
                    flagB = buffer.readByte(-2132586346);
                }
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gl.aq()");
        }
    }

    ChatState(SceneLayer outer) {
        this.outer = outer;
    }

    /**
     * Reads the name from the given buffer.
     * If the name is not null, it skips one value and then reads flagA and flagB.
     * 
     * @param buffer Input buffer containing the data.
     */
    @Override
    void readHeader(PacketBuffer buffer) {
        name = buffer.readString(2053261317);
        if (name != null) {
            buffer.readLong(679118668);
            flagA = buffer.readByte(-2140179898);
            flagB = buffer.readByte(-2140777455);
        }
    }

    /**
     * Copies internal state to the provided FileStore instance.
     * Skips copying further properties if the name is null.
     *
     * @param store FileStore instance to receive the data.
     */
    @Override
    void writeTo(FileStore store) {
        store.name = name;
        if (null != name) {
            store.flagA = flagA;
            store.flagB = flagB;
        }
    }

    /**
     * Allocates and configures a packet buffer for a new outgoing packet.
     *
     * @param packetType Type describing the buffer size and contents.
     * @param handler Cipher handed to the buffer for its opcode.
     * @param guard Check value; must be above 3053 for the 20, 100 and 260 byte sizes.
     * @return An initialized OutgoingPacket.
     */
    public static OutgoingPacket newBuffer(PacketType packetType, IsaacCipher handler, short guard) {
        try {
            OutgoingPacket outgoingPacket = WebLauncher.acquirePacket((byte) 1);
            outgoingPacket.packet = packetType;
            // The size is kept multiplied. Each check below compares the stored size times
            // -1846608577.
            outgoingPacket.bufferSize = 2099459961 * packetType.length;
            // -1 and -2 are tested before the "18 or less" branch, which would otherwise catch
            // them. The sizes are: -1 gives 260 bytes, -2 gives 10000, 18 or less gives 20, 98 or
            // less gives 100, larger gives 260. For example, 50 gets a 100-byte buffer.
            if ((outgoingPacket.bufferSize * -1846608577) == -1) {
                if (guard <= 3053) {
                    throw new IllegalStateException();
                }
                outgoingPacket.buffer = new ByteBuffer2(260);
            } else if (-1846608577 * outgoingPacket.bufferSize == -2) {
                outgoingPacket.buffer = new ByteBuffer2(10000);
            } else if (-1846608577 * outgoingPacket.bufferSize <= 18) {
                if (guard <= 3053) {
                    throw new IllegalStateException();
                }
                outgoingPacket.buffer = new ByteBuffer2(20);
            } else {
                if (outgoingPacket.bufferSize * -1846608577 <= 98) {
                    if (guard <= 3053) {
                        throw new IllegalStateException();
                    }
                    outgoingPacket.buffer = new ByteBuffer2(100);
                } else {
                        outgoingPacket.buffer = new ByteBuffer2(260);
                }
            }
            // The cipher is attached before the opcode is written, so writeOpcode sees it.
            outgoingPacket.buffer.setCipher(handler, (byte) -7);
            outgoingPacket.buffer.writeOpcode(109366263 * outgoingPacket.packet.opcode, 1817743008);
            // Every packet handed out here starts with index 0.
            outgoingPacket.index = 0;
            return outgoingPacket;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gl.ad()");
        }
    }

    /** The number of set bits in value. */
    static int countBits(int value, int guard) {
        return Integer.bitCount(value);
    }
}
