/*
 * Holds an offset and a long hash2, read from a PacketBuffer as an unsigned short and a long and
 * written to a PacketWriter2 through writeSortable. Its four readers are identical and so are its
 * three writers; each scales the fields by fixed multipliers. Two static helpers come with it: an
 * in-place quicksort of parallel int arrays, and a call that hands the full index range of
 * ArrayTable.entries to PlatformInfo.flushRange.
 */
package unnamed;

public class SortableEntry extends ModelBase {

    int offset;
    long hash2;
    final ActionSet actionSet;
    static boolean pendingFlush = false;

    /**
     * The unsigned short is 0..65535 before scaling. readBody, readHeader and readValue repeat
     * this read with no guard and no wrapping.
     */
    @Override
    void readFlags(PacketBuffer buffer, byte guard) {
        try {
            this.offset = buffer.readUnsignedShort(-1997813772) * -1013575279;
            this.hash2 = buffer.readLong(-1954702371) * 9157048217530431567L;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gf.aq(" + ')');
        }
    }

    // Quicksorts keys in [low, high] and applies the same swaps to values.
    public static void quickSortPairs(int[] keys, int[] values, int low, int high, byte guard) {
        try {
            // Both bounds are inclusive, and values must cover the same range as keys. When low <
            // high, a guard other than 0 throws; the recursive calls pass 0. Example: keys [5,2,8]
            // with values [a,b,c] end as [2,5,8] with [b,a,c].
            if (low < high) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                // The middle key is the pivot. It waits at high during the scan and is then
                // swapped into store, which is its final place.
                int mid = (low + high) / 2;
                int store = low;
                int pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                boolean belowMax;
                if (pivot == Integer.MAX_VALUE) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }

                    belowMax = false;
                } else {
                    belowMax = true;
                }

                // Alternates ties between both sides; disabled when the pivot is Integer.MAX_VALUE to avoid overflow.
                int tieBreak = belowMax ? 1 : 0;

                int i;
                int swapKey;
                int swapValue;
                for (i = low; i < high; ++i) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }

                    // With tieBreak 1 the bound is pivot + 1 at odd i. So a key equal to the pivot
                    // moves left at odd indices and stays right at even ones: with pivot 4, a key
                    // of 4 at i=3 moves, but at i=2 it doesn't.
                    if (keys[i] < (pivot + (tieBreak & i))) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        swapKey = keys[i];
                        keys[i] = keys[store];
                        keys[store] = swapKey;
                        swapValue = values[i];
                        values[i] = values[store];
                        values[store++] = swapValue;
                    }
                }

                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                int leftEnd = store - 1;
                int rightStart = store + 1;
                quickSortPairs(keys, values, low, leftEnd, (byte) 0);
                quickSortPairs(keys, values, rightStart, high, (byte) 0);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gf.ap(" + ')');
        }
    }

    @Override
    void writeBody(PacketWriter2 writer, byte guard) {
        try {
            writer.writeSortable(1118752625 * this.offset, this.hash2 * 2806569176464727727L);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gf.ad(" + ')');
        }
    }

    @Override
    void readBody(PacketBuffer buffer) {
        this.offset = buffer.readUnsignedShort(-1880536679) * -1013575279;
        this.hash2 = buffer.readLong(-303628271) * 9157048217530431567L;
    }

    SortableEntry(ActionSet owner) {
        this.actionSet = owner;
    }

    @Override
    void readHeader(PacketBuffer buffer) {
        this.offset = buffer.readUnsignedShort(-2074975215) * -1013575279;
        this.hash2 = buffer.readLong(2109742282) * 9157048217530431567L;
    }

    @Override
    void writeHeader(PacketWriter2 writer) {
        writer.writeSortable(1118752625 * this.offset, this.hash2 * 2806569176464727727L);
    }

    @Override
    void writeValue(PacketWriter2 writer) {
        writer.writeSortable(1118752625 * this.offset, this.hash2 * 2806569176464727727L);
    }

    static void flushPending(int valueA, boolean flagA, int valueB, boolean flagB, int guard) {
        try {
            // Nothing happens when ArrayTable.entries is null. Otherwise the whole range
            // 0..length-1 is passed on, and an empty array gives 0..-1.
            if (null != ArrayTable.entries) {
                // The guard is checked only when entries is non-null.
                if (guard <= -1299917864) {
                    throw new IllegalStateException();
                }

                PlatformInfo.flushRange(0, ArrayTable.entries.length - 1, valueA, flagA, valueB, flagB, (short) 9342);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gf.ak(" + ')');
        }
    }

    @Override
    void readValue(PacketBuffer buffer) {
        this.offset = buffer.readUnsignedShort(-1786847990) * -1013575279;
        this.hash2 = buffer.readLong(-635595012) * 9157048217530431567L;
    }

}
