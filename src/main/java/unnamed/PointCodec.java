package unnamed;

/**
 * Stores an X and Y offset, each kept as the read short times a constant. Writers multiply again
 * before passing the values to writePoint.
 */
public class PointCodec extends ModelBase {
    static final int MAX_SIZE = 256;
    int offsetY;
    final ActionSet outer;
    int offsetX;

    @Override
    void readValue(PacketBuffer buffer) {
        this.offsetX = buffer.readShort(-1985898204) * 738315471;
        this.offsetY = buffer.readShort(-1960913659) * 1786286755;
    }

    /**
     * Reads and updates the locally stored X and Y offsets.
     *
     * @param buffer Input buffer containing packed data.
     * @param unused Not used.
     */
    @Override
    void readFlags(PacketBuffer buffer, byte unused) {
        try {
            this.offsetX = buffer.readShort(-2124756950) * 738315471;
            this.offsetY = buffer.readShort(-1921970714) * 1786286755;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gn.aq()");
        }
    }

    /**
     * Writes point coordinates to the provided PacketWriter2.
     *
     * @param writer PacketWriter2 instance to write the data into.
     * @param unused Not used.
     */
    @Override
    void writeBody(PacketWriter2 writer, byte unused) {
        try {
            writer.writePoint(this.offsetX * 1586739759, this.offsetY * 1757786379, (byte) 6);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gn.ad()");
        }
    }

    @Override
    void readBody(PacketBuffer buffer) {
        this.offsetX = buffer.readShort(-1853144018) * 738315471;
        this.offsetY = buffer.readShort(-2000658704) * 1786286755;
    }

    @Override
    void writeValue(PacketWriter2 writer) {
        writer.writePoint(this.offsetX * 1586739759, this.offsetY * 1757786379, (byte) 6);
    }

    @Override
    void readHeader(PacketBuffer buffer) {
        this.offsetX = buffer.readShort(-2029900205) * 738315471;
        this.offsetY = buffer.readShort(-1863626181) * 1786286755;
    }

    /**
     * Encodes a character sequence into a byte array using ASCII encoding.
     * Replaces non-ASCII characters with a question mark.
     *
     * @param input The input character sequence to encode
     * @param guard Check value; 1 makes the call fail for non-empty input
     * @return Byte array with ASCII-encoded values from the input
     */
    public static byte[] encodeAscii(CharSequence input, byte guard) {
        try {
            // Empty input returns an empty array without checking the guard, because the guard is
            // only tested inside the loop.
            int length = input.length();
            byte[] output = new byte[length];
            for (int i = 0; i < length; i++) {
				if (guard != 1) {
					char c = input.charAt(i);
					// One output byte per char. Any char above 127 becomes '?', so "é" gives {63}
					// and a surrogate pair gives two '?' bytes.
					if (c > 127) {
						output[i] = (byte) 63;
					} else {
						output[i] = (byte) c;
					}
				} else {
					throw new IllegalStateException();
				}
            }
            return output;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gn.aq()");
        }
    }

    PointCodec(ActionSet outer) {
        this.outer = outer;
    }

    /**
     * Retrieves a MapElementDefinition by the specified key.
     * Returns a cached instance if available; otherwise, creates a new one.
     *
     * @param key Unique identifier for the desired MapElementDefinition.
     * @param guard Check value; must be below -810303385 for non-negative keys.
     * @return The retrieved or newly created MapElementDefinition.
     */
    public static MapElementDefinition lookup(int key, int guard) {
        try {
            // Negative keys and keys past the array length skip the cache and always get a fresh
            // instance.
            if (key >= 0) {
                if (guard >= -810303385) {
                    throw new IllegalStateException();
                }
                if (key < MapElementDefinition.instances.length) {
                    if (guard >= -810303385) {
                        throw new IllegalStateException();
                    }
                    // An empty slot also yields a new instance, and this method does not put it
                    // into instances.
                    if (null != MapElementDefinition.instances[key]) {
                        return MapElementDefinition.instances[key];
                    }
                }
            }
            return new MapElementDefinition(key);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gn.aq()");
        }
    }

    /**
     * Retrieves the sum of values associated with a specific key in a table.
     *
     * @param tableId Identifier for the table to look up.
     * @param keyToMatch Key within the table whose associated values are summed.
     * @param guard Check value; anything but -1609232635 makes the call fail.
     * @return Total of the values found for the given key.
     */
    static int sumByKey(int tableId, int keyToMatch, int guard) {
        try {
            IndexedIntTable table = (IndexedIntTable) IndexedIntTable.containers.findNode(tableId);
            // A missing table sums to 0 instead of failing.
            if (table == null) {
				if (guard == -1609232635) {
					return 0;
				} else {
					throw new IllegalStateException();
				}
            }
            // A key of -1 always returns 0, so entries stored under -1 are never summed.
            if (-1 == keyToMatch) {
				if (guard == -1609232635) {
					return 0;
				} else {
					throw new IllegalStateException();
				}
            }
            int sum = 0;
            // The loop is bounded by values.length and indexes keys too, so keys must be at least
            // as long. For keys {3,5,3} and values {10,20,7}, key 3 gives 17. The sum wraps on int
            // overflow.
            for (int i = 0; i < table.values.length; i++) {
                if (guard != -1609232635) {
                    throw new IllegalStateException();
                }
                if (keyToMatch == table.ids[i]) {
					if (guard == -1609232635) {
						sum += table.values[i];
					} else {
						throw new IllegalStateException();
					}
                }
            }
            return sum;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gn.ag()");
        }
    }

    /**
     * Writes the current point coordinates using the provided writer.
     *
     * @param writer The output handler for this object's header
     */
    @Override
    void writeHeader(PacketWriter2 writer) {
        writer.writePoint(this.offsetX * 1586739759, this.offsetY * 1757786379, (byte) 6);
    }
}
