/*
 * Static-only helpers; the constructor throws Error. It holds a 64-entry cache cleared by
 * clearCache, sorts names and ids together, copies one client menu slot into a fresh
 * MiscUtils2.configStore, hands out Matrix4 instances from a shared pool, reads a widget's hidden
 * flag and blanks some names.
 */
package unnamed;

public class TextUtils2 extends DualLinkedNode {

    public static final int FLAG_MASK = 85;
    static final int BUFFER_SIZE = 16;
    static final int LEVEL_COUNT = 2;
    static final byte MODE_DEFAULT = 1;
    static EvictingNodeCache cache = new EvictingNodeCache(64);


    public static void clearCache() {
        TextUtils2.cache.clearAll();
    }

    public static void sortStrings(String[] names, short[] ids, int guard) {
        try {
            // The end bound is inclusive, so an empty array passes 0..-1. names and ids are
            // reordered together.
            ParallelSorter.quickSortStringsShorts(names, ids, 0, names.length - 1);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gd.aq(" + ')');
        }
    }

    static void copyPlayerSlot(int slot, int guard) {
        try {
            // The new store is installed before client.onTempMenuActionChanged runs, so that call
            // sees an empty store. The slot's values are copied in afterwards. A slot outside the
            // arrays throws only after the store has already been replaced.
            MiscUtils2.configStore = new ConfigStore();
            client.onTempMenuActionChanged(-1);
            MiscUtils2.configStore.posX = -365278257 * client.menuOpcodes[slot];
            MiscUtils2.configStore.posY = client.menuIds[slot] * 1338399257;
            MiscUtils2.configStore.sizeX = 224757595 * client.menuXs[slot];
            MiscUtils2.configStore.sizeY = -764458867 * client.menuYs[slot];
            MiscUtils2.configStore.offsetX = client.menuIdentifiers[slot] * 1050778675;
            MiscUtils2.configStore.content = client.menuActions[slot];
            MiscUtils2.configStore.attributes = client.menuTargets[slot];
            MiscUtils2.configStore.offsetY = -1067215705 * client.menuItemIds[slot];
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gd.nc(" + ')');
        }
    }

    // Takes a matrix from the shared pool, or creates a new one when the pool is empty.
    public static Matrix4 acquireBuffer(int guard) {
        try {
            // Holding the lock on the pool array keeps the count check, the decrement and the
            // index in step across threads.
            synchronized (Matrix4.pool) {
                if (0 == Matrix4.poolSize * -1620544593) {
                    if (guard >= 603613831) {
                        throw new IllegalStateException();
                    }

                    return new Matrix4();
                } else {
                    // The stored count is lowered in place and then used as the index. The matrix
                    // at that slot is reset with setIdentity and returned, while the pool array
                    // still refers to it.
                    Matrix4.pool[-1620544593 * (Matrix4.poolSize -= -952450225)].setIdentity(1635261567);
                    return Matrix4.pool[Matrix4.poolSize * -1620544593];
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gd.ad(" + ')');
        }
    }

    // Whether the component is hidden: the flag ops 1003/2003 and property 1003 set.
    static boolean isFlagged(Widget2 widget, int guard) {
        try {
            return widget.hidden;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gd.ol(" + ')');
        }
    }

    // Returns the name unchanged unless it is null, empty or starts with '#'.
    public static String sanitizeName(String name, int guard) {
        try {
            if (name != null) {
                if (guard == -1247354167) {
                    throw new IllegalStateException();
                }

                if (!name.isEmpty()) {
                    if (guard == -1247354167) {
                        throw new IllegalStateException();
                    }

                    // For example, "#abc" and "" give "", while "abc" gives "abc". The guard
                    // throws only for a non-null name.
                    if (name.charAt(0) != 35) {
                        return name;
                    }

                    if (guard == -1247354167) {
                        throw new IllegalStateException();
                    }
                }
            }

            return "";
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "gd.ad(" + ')');
        }
    }

    TextUtils2() throws Throwable {
        throw new Error();
    }

}
