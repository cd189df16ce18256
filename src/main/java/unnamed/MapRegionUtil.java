/*
 * Reads a map region header from a ByteBuffer2 and fills shared static tables with one entry per
 * region: four integer keys, a packed region id, and map and landscape group ids looked up by name
 * in the maps archive. It then passes the centre chunk to RegionLoader.requestRegions. A normal
 * area covers the regions around a centre chunk. An instanced area is built from a 4 by 13 by 13
 * grid of chunk templates read bit by bit, listing each distinct source region once. The class
 * also holds a flag test, a cosine interpolation helper and a kit slot lookup, and it cannot be
 * instantiated.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class MapRegionUtil {

    /**
     * Raw map from zone id string to TimeZone; the static initializer locks on it while checking
     * and filling it.
     */
    static final HashMap timeZoneCache = new HashMap();
    /**
     * 24 hours × 60 minutes × 60 seconds × 1000 milliseconds.
     */
    public static final long millisPerDay = 86400000L;
    static final String refreshTokenKey = "JX_REFRESH_TOKEN";
    public static final int clientVersion = 11745;
    /**
     * Chunk distance around the centre used by the non-instanced load; because of integer division
     * by 8, chunkX 400 spans regions 394/8 = 49 to 406/8 = 50.
     */
    static final int edgePadding = 6;

    // Looks up the London time zone through the cache and creates a calendar for it.
    static {
        TimeZone zone;
        synchronized (timeZoneCache) {
            TimeZone cachedZone = (TimeZone) timeZoneCache.get("Europe/London");
            if (null == cachedZone) {
                cachedZone = TimeZone.getTimeZone("Europe/London");
                timeZoneCache.put("Europe/London", cachedZone);
            }

            zone = cachedZone;
        }

        // The returned calendar is not stored.
        Calendar.getInstance(zone);
    }

    /**
     * Reads a normal layout when instanced is false and a template grid otherwise; the byte and
     * bit reads must stay in this order to match the stream. A check other than 1 throws
     * IllegalStateException or returns early, and any RuntimeException is rethrown through
     * ExceptionWrapper.
     */
    static final void loadMapRegions(boolean instanced, ByteBuffer2 buffer, byte check) {
        try {
            client.isInstanced = instanced;
            if (!client.isInstanced) {
                if (check != 1) {
                    throw new IllegalStateException();
                }

                // A leading byte is read and discarded so that the following fields line up.
                buffer.readUnsignedByte(-849088455);
                // In this branch chunkX is read before chunkY, each with its own short encoding.
                int chunkX = buffer.readUnsignedShortAdd(1233219459);
                int chunkY = buffer.readUnsignedShortLE(-1934575573);
                int regionCount = buffer.readUnsignedShort(-1674741855);
                // All per-region arrays are sized by the count sent in the stream, not by the
                // number of regions the loop below visits.
                CountComparator.pixelTables = new int[regionCount][4];

                int index;
                for (index = 0; index < regionCount; ++index) {
                    for (int keyPart = 0; keyPart < 4; ++keyPart) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        // Each region gets four ints, read row by row.
                        CountComparator.pixelTables[index][keyPart] = buffer.readInt(-1837412108);
                    }
                }

                // Five parallel arrays share the region index; the two byte tables get null rows
                // here.
                RsaUtils.keyTable = new int[regionCount];
                MapFileIndex.mapFileIds = new int[regionCount];
                MapFileIndex.landscapeFileIds = new int[regionCount];
                ElementList.lookupTable = new byte[regionCount][];
                Mode.bitmapPixels = new byte[regionCount][];
                index = 0;

                // Every region within edgePadding chunks of the centre chunk.
                for (int regionX = (chunkX - edgePadding) / 8; regionX <= (chunkX + edgePadding) / 8; ++regionX) {
                    for (int regionY = (chunkY - edgePadding) / 8; regionY <= (chunkY + edgePadding) / 8; ++regionY) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        // Packs regionX into the high bits and regionY into the low 8 bits, so
                        // region 50_53 becomes 50 × 256 + 53 = 12853.
                        RsaUtils.keyTable[index] = (regionX << 8) + regionY;
                        // The group names are built as "m50_53" and "l50_53" for that region.
                        MapFileIndex.mapFileIds[index] = ArchiveRegistry.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte) 4);
                        MapFileIndex.landscapeFileIds[index] = ArchiveRegistry.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte) 4);
                        ++index;
                    }
                }

                RegionLoader.requestRegions(chunkX, chunkY, true, 414622425);
            } else {
                boolean flagged;
                // A flag byte of 1 sets flagged, and any other value clears it.
                if (buffer.readUnsignedByte(161477195) == 1) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }

                    flagged = true;
                } else {
                    flagged = false;
                }

                // Unlike the normal branch, chunkY is read before chunkX here.
                int chunkY = buffer.readUnsignedShortAddLE((byte) 0);
                int chunkX = buffer.readUnsignedShort(-1326301429);
                int regionCount = buffer.readUnsignedShort(-585982464);
                // The template grid is bit-packed, so bit access must start before it and end (at
                // endBitAccess) before byte reads resume.
                buffer.startBitAccess((byte) -1);

                int index;
                int level;
                for (index = 0; index < 4; ++index) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }

                    for (level = 0; level < 13; ++level) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        for (int row = 0; row < 13; ++row) {
                            // Each cell has a 1-bit presence marker followed, if set, by a 26-bit
                            // template; -1 marks an empty cell and is skipped when building the
                            // region list.
                            if (1 == buffer.readBits(1, 1252427135)) {
                                client.instanceChunkTemplates[index][level][row] = buffer.readBits(26, 1348714253);
                            } else {
                                client.instanceChunkTemplates[index][level][row] = -1;
                            }
                        }
                    }
                }

                buffer.endBitAccess(-1670682000);
                // The region keys follow the bit grid, again four ints per region.
                CountComparator.pixelTables = new int[regionCount][4];

                int y;
                for (index = 0; index < regionCount; ++index) {
                    if (check != 1) {
                        return;
                    }

                    for (level = 0; level < 4; ++level) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        CountComparator.pixelTables[index][level] = buffer.readInt(-1913543950);
                    }
                }

                RsaUtils.keyTable = new int[regionCount];
                MapFileIndex.mapFileIds = new int[regionCount];
                MapFileIndex.landscapeFileIds = new int[regionCount];
                ElementList.lookupTable = new byte[regionCount][];
                Mode.bitmapPixels = new byte[regionCount][];
                index = 0;

                for (level = 0; level < 4; ++level) {
                    if (check != 1) {
                        return;
                    }

                    for (int x = 0; x < 13; ++x) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        for (y = 0; y < 13; ++y) {
                            if (check != 1) {
                                throw new IllegalStateException();
                            }

                            int template = client.instanceChunkTemplates[level][x][y];
                            if (-1 != template) {
                                // Region id from the chunk coordinates packed into the template.
                                int regionId = (template >> 3 & 2047) / 8 + ((template >> 14 & 1023) / 8 << 8);
                                boolean found = false;

                                // A linear scan over the slots filled so far keeps a region shared
                                // by several chunks to one entry, so index counts distinct
                                // regions.
                                for (int existing = 0; existing < index; ++existing) {
                                    if (check != 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (RsaUtils.keyTable[existing] == regionId) {
                                        if (check != 1) {
                                            return;
                                        }

                                        found = true;
                                        break;
                                    }
                                }

                                if (!found) {
                                    RsaUtils.keyTable[index] = regionId;
                                    // This unpacks the same layout as the normal branch: high byte
                                    // X, low byte Y.
                                    int regionX = regionId >> 8 & 255;
                                    int regionY = regionId & 255;
                                    MapFileIndex.mapFileIds[index] = ArchiveRegistry.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte) 4);
                                    MapFileIndex.landscapeFileIds[index] = ArchiveRegistry.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte) 4);
                                    ++index;
                                }
                            }
                        }
                    }
                }

                boolean unflagged;
                if (!flagged) {
                    if (check != 1) {
                        return;
                    }

                    unflagged = true;
                } else {
                    unflagged = false;
                }

                // The third argument is the inverse of the flag byte read at the start.
                RegionLoader.requestRegions(chunkX, chunkY, unflagged, 414622425);
            }

        } catch (RuntimeException e) {
            // The method tag is added so the failing routine can be identified.
            throw ExceptionWrapper.wrap(e, "mh.kw(" + ')');
        }
    }


    /**
     * Tests bit 0 of client.playerNameFlags multiplied by a fixed constant. When the bit is set,
     * key must equal -1088804478 or IllegalStateException is thrown; when it is clear, the result
     * is false whatever key is.
     */
    static boolean hasFlag(int key) {
        try {
            boolean set;
            if ((-44084715 * client.playerNameFlags & 1) != 0) {
                if (key != -1088804478) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }


            return set;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.jt(" + ')');
        }
    }

    /**
     * Throwing here keeps the holder of static members from being constructed.
     */
    MapRegionUtil() throws Throwable {
        throw new Error();
    }

    // Cosine interpolation between a and b in 16.16 fixed point.
    static final int interpolate(int a, int b, int position, int length, int key) {
        try {
            // position*1024/length maps 0..length onto table indices 0..1024 (position length/2
            // gives index 512); halving (65536 − cos) gives a weight in 16.16 form.
            int phase = (65536 - TrigTables.COS_TABLE[position * 1024 / length]) >> 1;
            return ((65536 - phase) * a >> 16) + (phase * b >> 16);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.ax(" + ')');
        }
    }

    /**
     * Scans kit ids from 0 up to the scaled active count, loading each through
     * PcmPlayer.loadConfig. The first selectable kit whose slot equals slot, plus 7 when mode is
     * 1, is written into slots at CacheTableX.slotIndices[slot] as kitId + 256, and the scan then
     * stops. With mode 1 and slot 2 it looks for slot value 9; a match at kit 33 stores 289. A key
     * of 940712844 returns before any kit is read.
     */
    static void assignSlot(int mode, int[] slots, int slot, int key) {
        try {
            for (int kitId = 0; kitId < -359790385 * WavThreadFactory.activeCount; ++kitId) {
                if (key == 940712844) {
                    return;
                }

                // Null configs are skipped, as are kits marked nonSelectable.
                KitDefinition kit = PcmPlayer.loadConfig(kitId, (byte) 88);
                if (null != kit) {
                    if (key == 940712844) {
                        throw new IllegalStateException();
                    }

                    if (!kit.nonSelectable) {
                        if (key == 940712844) {
                            throw new IllegalStateException();
                        }

                        int offset = kit.kitSlot * 413166461;
                        int shift;
                        if (mode == 1) {
                            if (key == 940712844) {
                                return;
                            }

                            shift = 7;
                        } else {
                            shift = 0;
                        }

                        if (offset == slot + shift) {
                            if (key == 940712844) {
                                return;
                            }

                            // Adding 256 to kitId keeps the stored value at 256 or above.
                            slots[CacheTableX.slotIndices[slot]] = kitId + 256;
                            return;
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.ak(" + ')');
        }
    }
}
