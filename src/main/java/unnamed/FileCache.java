/*
 * Maps relative path strings to File objects under one shared base directory, probing each file
 * for read and write access before remembering it. One of the four directory setters must succeed
 * before either lookup method runs, because both throw while initialized is false. A lookup hit
 * returns the remembered File; a miss opens the file in "rw" mode, rewrites its first byte in
 * place, closes it and only then stores it in the map. The clear methods empty the map but keep
 * the directory. Two helpers are unrelated to files: one packs tile coordinates and attributes
 * into a long, and one copies a rotated 8x8 chunk of terrain data into an actor's collision maps.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class FileCache implements RSFileSystem {
    /**
     * Static map from the path string passed to a lookup to its File. It is shared by every
     * caller, and an entry is added only after the open-write-close probe completed without an
     * exception.
     */
    static Hashtable cache;
    static File directory;
    /**
     * Starts false and becomes true only when a directory setter finds an existing directory. The
     * lookups check it first.
     */
    static boolean initialized;
    static final int sentinelValue = 2;

    static {
        FileCache.initialized = false;
        // Hashtable synchronizes each get, put and clear, but a lookup's get-then-put pair is not
        // atomic, so two threads can both probe the same path.
        FileCache.cache = new Hashtable(16);
    }

    public static void clearCache() {
        FileCache.cache.clear();
    }

    /**
     * Always throws, so no instance is ever made and all state is static.
     */
    FileCache() throws Throwable {
        throw new Error();
    }

    /**
     * The directory is assigned before the existence check, so a failing call still replaces it
     * while leaving initialized at its previous value.
     */
    static void initDirectory(final File dir) {
        FileCache.directory = dir;
        if (!FileCache.directory.exists()) {
            throw new RuntimeException("");
        }
        FileCache.initialized = true;
    }

    /**
     * Behaves exactly like initDirectory: it assigns first, then throws if the directory is
     * missing, otherwise sets initialized.
     */
    static void setBaseDirectory(final File file) {
        FileCache.directory = file;
        if (!FileCache.directory.exists()) {
            throw new RuntimeException("");
        }
        FileCache.initialized = true;
    }

    /**
     * Behaves exactly like initDirectory, including replacing the directory even when the check
     * then fails.
     */
    static void assignDirectory(final File dir) {
        FileCache.directory = dir;
        if (!FileCache.directory.exists()) {
            throw new RuntimeException("");
        }
        FileCache.initialized = true;
    }

    /**
     * Resolves path against the base directory and returns the cached File if present. Otherwise
     * the parent directory must already exist, because "rw" mode creates only the file itself.
     */
    static File getCachedFile(final String path) {
        if (!FileCache.initialized) {
            throw new RuntimeException("");
        }
        final File cachedFile = (File) FileCache.cache.get(path);
        if (null != cachedFile) {
            return cachedFile;
        }
        final File file = new File(FileCache.directory, path);
        RandomAccessFile raf = null;
        try {
            if (!new File(file.getParent()).exists()) {
                throw new RuntimeException("");
            }
            raf = new RandomAccessFile(file, "rw");
            // The read-then-write probe proves the file can be both read and written. For an empty
            // file read returns -1 and write(-1) stores its low byte 0xFF, so an empty file grows
            // to one byte.
            final int value = raf.read();
            raf.seek(0L);
            raf.write(value);
            raf.seek(0L);
            raf.close();
            // The entry is stored only after close succeeds, so a failed probe leaves nothing
            // cached and the next call tries again.
            FileCache.cache.put(path, file);
            return file;
        } catch (Exception ex) {
            try {
                if (null != raf) {
                    raf.close();
                    final RandomAccessFile randomAccessFile = null;
                }
            } catch (Exception ex2) {
            }
            throw new RuntimeException();
        }
    }

    /**
     * Same lookup and probe as getCachedFile, sharing the same map, so a path probed by either
     * method is returned by both.
     */
    static File openFileInDirectory(final String path) {
        if (!FileCache.initialized) {
            throw new RuntimeException("");
        }
        final File cachedFile = (File) FileCache.cache.get(path);
        if (null != cachedFile) {
            return cachedFile;
        }
        final File dir = new File(FileCache.directory, path);
        RandomAccessFile raf = null;
        try {
            if (!new File(dir.getParent()).exists()) {
                throw new RuntimeException("");
            }
            raf = new RandomAccessFile(dir, "rw");
            final int value = raf.read();
            raf.seek(0L);
            raf.write(value);
            raf.seek(0L);
            raf.close();
            FileCache.cache.put(path, dir);
            return dir;
        } catch (Exception ex) {
            try {
                if (null != raf) {
                    raf.close();
                    final RandomAccessFile randomAccessFile = null;
                }
            } catch (Exception ex2) {
            }
            throw new RuntimeException();
        }
    }

    /**
     * Empties the path map; directory and initialized are kept, so the next lookup of each path
     * probes its file again.
     */
    public static void clearFileCache() {
        FileCache.cache.clear();
    }

    /**
     * Same as initDirectory: assign, check existence, then mark initialized.
     */
    static void useDirectory(final File dir) {
        FileCache.directory = dir;
        if (!FileCache.directory.exists()) {
            throw new RuntimeException("");
        }
        FileCache.initialized = true;
    }

    /**
     * Same effect as clearCache and clearFileCache.
     */
    public static void resetCache() {
        FileCache.cache.clear();
    }

    /**
     * Same effect as the other clear methods.
     */
    public static void flushCache() {
        FileCache.cache.clear();
    }

    // Packs the values into one long: 7+7+2 low bits, bit 16 for the flag, 32 bits at 17 and 11 bits at 49.
    public static long packLocation(final int x, final int y, int plane, final boolean flag, final int type, final int objectConfig, final int dummy) {
        // Example: x=3, y=5, plane=1 give 3 + (5<<7) + (1<<14) = 3 + 640 + 16384 = 17027. Masking
        // type with 0xffffffffL zero-extends it, so a negative type fills only bits 17-48 and
        // never the bits of objectConfig.
        try {
            long xy = (long) (((long) (x & 0x7F)) << 0 | ((long) (y & 0x7F)) << 7
                    | ((long) (plane & 0x3)) << 14 | ((long) (type & 0xffffffffL)) << 17
                    | ((long) (objectConfig & 0x7FFL)) << 49);
            if (flag) {
                if (dummy <= -2074590159) {
                    throw new IllegalStateException();
                }
                // 65536 is 1<<16, the flag bit that sits between plane and type.
                xy |= 65536L;
            }
            return xy;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ih.aj(").append(')').toString());
        }
    }

    // Clears bit 30 of the flags in the 8x8 target area, then decodes every tile of the data,
    // placing the tiles of the selected source chunk rotated into the target area.
    static final void applyTileOverlay(final Actor actor, final byte[] data, final int plane, final int baseX, final int baseY,
            final int sourcePlane, final int sourceX, final int sourceY, final int rotation, final int offsetX, final int offsetY, final byte dummy) {
        try {
            // First pass: clears bit 30 of the collision flags in the 8x8 cells starting at baseX,
            // baseY on the given plane. Each cell is bounds-checked against that plane's array,
            // and cells with coordinate 0 are skipped because the tests are strictly greater than
            // zero.
            CollisionMap maps[] = actor.collisionMaps;
            if (maps != null) {
                if (dummy == 2) {
                    throw new IllegalStateException();
                }
                for (int dx = 0; dx < 8; dx++) {
                    if (dummy == 2) {
                        throw new IllegalStateException();
                    }
                    for (int dy = 0; dy < 8; dy++) {
                        if (dummy == 2) {
                            throw new IllegalStateException();
                        }
                        if (dx + baseX > 0) {
                            if (dummy == 2) {
                                return;
                            }
                            if (baseX + dx < maps[plane].flags.length) {
                                if (dummy == 2) {
                                    throw new IllegalStateException();
                                }
                                if (baseY + dy > 0) {
                                    if (dummy == 2) {
                                        return;
                                    }
                                    if (baseY + dy < maps[plane].flags[baseX + dx].length) {
                                        maps[plane].flags[baseX + dx][baseY + dy] &= 0xbfffffff;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Second pass: walks all 4*64*64 = 16384 tiles in z, x, y order and hands each one to
            // loadTerrainTile with the same buffer, so the buffer is consumed in that order.
            final PacketBuffer buffer = new PacketBuffer(data);
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 64; x++) {
                    if (dummy == 2) {
                        return;
                    }
                    for (int y = 0; y < 64; y++) {
                        if (dummy == 2) {
                            return;
                        }
                        // A tile is placed only if it lies on sourcePlane inside the 8x8 block at
                        // sourceX, sourceY. Every other tile goes to the fallback call at the end
                        // of the loop.
                        if (z == sourcePlane) {
                            if (dummy == 2) {
                                return;
                            }
                            if (x >= sourceX) {
                                if (dummy == 2) {
                                    throw new IllegalStateException();
                                }
                                if (x < sourceX + 8) {
                                    if (dummy == 2) {
                                        throw new IllegalStateException();
                                    }
                                    if (y >= sourceY) {
                                        if (dummy == 2) {
                                            throw new IllegalStateException();
                                        }
                                        if (y < sourceY + 8) {
                                            if (dummy == 2) {
                                                throw new IllegalStateException();
                                            }
                                            final int tileX = baseX + MusicPatchMixer.rotateTileIndex(x & 0x7, y & 0x7,
                                                    rotation, -215069565);
                                            final int tileBaseY = baseY;
                                            final int localX = x & 0x7;
                                            final int localY = y & 0x7;
                                            // Only the low two bits of rotation matter, so
                                            // rotation 5 behaves as 1. Example: with rot=1 and
                                            // localX=2, rotatedY = 7 - 2 = 5.
                                            final int rot = rotation & 0x3;
                                            int rotatedY;
                                            if (rot == 0) {
                                                if (dummy == 2) {
                                                    throw new IllegalStateException();
                                                }
                                                rotatedY = localY;
                                            } else if (1 == rot) {
                                                if (dummy == 2) {
                                                    throw new IllegalStateException();
                                                }
                                                rotatedY = 7 - localX;
                                            } else if (rot == 2) {
                                                if (dummy == 2) {
                                                    throw new IllegalStateException();
                                                }
                                                rotatedY = 7 - localY;
                                            } else {
                                                rotatedY = localX;
                                            }
                                            // The rotated position goes into the target chunk at
                                            // baseX, baseY. The last two coordinates stay
                                            // unrotated, at offsetX + baseX + localX and offsetY +
                                            // baseY + localY.
                                            WorldMapRegion3.loadTerrainTile(actor, buffer, plane, tileX, rotatedY + tileBaseY,
                                                    (x & 0x7) + (offsetX + baseX), offsetY + baseY + (y & 0x7), rotation, -1814801785);
                                            // Skips the fallback call, so each tile in the loop
                                            // reaches loadTerrainTile exactly once.
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        // Tiles outside the source block are still passed on, with plane 0,
                        // coordinates -1 and rotation 0.
                        WorldMapRegion3.loadTerrainTile(actor, buffer, 0, -1, -1, 0, 0, 0, -493641458);
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ih.ap(").append(')').toString());
        }
    }

}
