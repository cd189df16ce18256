/*
 * Static helpers for map loading. areObjectsLoaded walks one region's object data and reports
 * whether the definitions of the objects it checks are ready; loadInstancedRegion reads an
 * instanced-region packet into the chunk template table plus a list of distinct source regions,
 * then starts the map load; requestRegions moves the top-level view's base around a centre chunk.
 * A movement-limit check, an object-pool reset and world selection also live here, and most
 * helpers write shared fields on client and other classes.
 */
package unnamed;

public final class RegionLoader {

    public static final int UPPER_CASE_START = 65;
    static boolean loaded = false;

    public static final int SPACE_WIDTH = 12;
    public static final int UPPER_CASE_END = 91;

    static final int version = 3;
    static final byte MAGIC_BYTE = 126;

    /**
     * Any type other than 4 is allowed; type 4 is allowed only while count is below 8, so 7 passes
     * and 8 fails.
     */
    static boolean isAllowed(int type, int count, int guard) {
        try {
            if (type != 4) {
                return true;
            } else {
                if (guard == -316945896) {
                    throw new IllegalStateException();
                }
                return 8 > count;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ap.aq(").append(')').toString());
        }
    }

    /**
     * The data lists object ids, each as a delta from the previous id starting at -1, each
     * followed by its position entries; a zero id delta ends the data and a zero position delta
     * ends one object's positions.
     */
    static final boolean areObjectsLoaded(byte[] mapBytes, int regionX, int regionY, int guard) {
        try {
            boolean success = true;

            PacketBuffer buffer = new PacketBuffer(mapBytes);
            int objectId = -1;
            while (true) {
                // Example: id deltas 5 then 3 give object ids 4 and 7.
                int objectIdIncrement = buffer.readDeltaSmart(-292983458);
                if (objectIdIncrement == 0) {
                    if (guard >= 1559475480) {
                        throw new IllegalStateException();
                    }
                    return success;
                }

                objectId += objectIdIncrement;
                int tileOffset = 0;
                boolean continueLoop = false;

                while (true) {
                    if (!continueLoop) {
                        int tileDelta = buffer.readSmart(1730023236);
                        if (tileDelta == 0) {
                            break;
                        }

                        // Position deltas are stored one higher, so deltas 1 then 65 from 0 give
                        // offsets 0 and 64; the low six bits are local y and the next six local x,
                        // so offset 64 is x 1, y 0.
                        tileOffset += tileDelta - 1;
                        int localY = tileOffset & 63;
                        int localX = tileOffset >> 6 & 63;
                        // Shifting right by two drops the byte's low two bits; the rest is the
                        // value compared with 22 below.
                        int plane = buffer.readUnsignedByte(1767870098) >> 2;
                        int tileX = regionX + localX;
                        int tileY = regionY + localY;

                        // Only tiles from 1 to 102 on both axes are checked; a position on the
                        // edge or outside is skipped and the next position of the same object is
                        // read.
                        if (tileX > 0 && tileY > 0) {
                            if (guard >= 1559475480) {
                                throw new IllegalStateException();
                            }

                            if (tileX < 103 && tileY < 103) {
                                if (guard >= 1559475480) {
                                    throw new IllegalStateException();
                                }

                                LocDefinition def = LocDefinitionLoader.load(objectId, 1985741437);
                                // Type 22 objects that cannot be interacted with are skipped in this mode
                                if (22 == plane) {
                                    if (guard >= 1559475480) {
                                        throw new IllegalStateException();
                                    }

                                    if (client.lowMemory) {
                                        if (guard >= 1559475480) {
                                            throw new IllegalStateException();
                                        }

                                        if (def.interactType * 1219976399 == 0) {
                                            if (guard >= 1559475480) {
                                                throw new IllegalStateException();
                                            }

                                            if (1 != def.clipType * -1991980265) {
                                                if (guard >= 1559475480) {
                                                    throw new IllegalStateException();
                                                }

                                                if (!def.decorative) {
                                                    if (guard >= 1559475480) {
                                                        throw new IllegalStateException();
                                                    }
                                                    // continue leaves continueLoop false, so the
                                                    // object's next position is examined just as if this
                                                    // one had been out of bounds.
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }

                                // A definition that is not ready sets the result false and steps
                                // client.pendingObjects by a fixed amount; scanning goes on
                                // through the rest of the data rather than stopping at the first
                                // miss.
                                if (!def.isLoaded((byte) -41)) {
                                    if (guard >= 1559475480) {
                                        throw new IllegalStateException();
                                    }

                                    client.pendingObjects -= 95899337;
                                    success = false;
                                }

                                // After one in-bounds position of an object has been checked, its
                                // remaining positions go through the else branch and are only read
                                // past, since they share the same definition.
                                continueLoop = true;
                            }
                        }
                    } else {
                        if (guard >= 1559475480) {
                            throw new IllegalStateException();
                        }

                        int nextOffset = buffer.readSmart(1730023236);
                        if (nextOffset == 0) {
                            if (guard >= 1559475480) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // The attribute byte of each skipped position must still be consumed to
                        // keep the reader aligned with the next delta.
                        buffer.readUnsignedByte(637486997);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ap.av(").append(')').toString());
        }
    }

    /**
     * Allocates an empty pool of the given length and resets the fill count to zero; a negative
     * size makes the allocation throw, which is then wrapped.
     */
    static void initPool(int size, int guard) {
        try {
            Quaternion.capacity = -960049655 * size;
            Quaternion.pool = new Quaternion[size];
            Quaternion.size = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ap.aq(").append(')').toString());
        }
    }

    static void loadInstancedRegion(Actor world, ByteBuffer2 packet, int guard) {
        try {
            int index = packet.readUnsignedShort(-812906792);
            Actor actor = world.subWorlds[index].worldView;
            actor.baseX = packet.readUnsignedShort(-1399004529) * -653655925;
            actor.baseY = packet.readUnsignedShort(-1470431258) * 1400209951;
            actor.playerIndexList.initLocalPlayerChecked(packet, false, -1779387657);
            // Dividing the view size by 8 gives chunks per axis, for example a size of 104 gives
            // 13.
            int chunksX = actor.sizeX * 1019381583 / 8;
            int chunksY = 1628317125 * actor.sizeY / 8;
            // keyCount sizes every per-region table below, and it is read before bit access
            // starts, so in the packet it comes ahead of the chunk flags.
            int keyCount = packet.readUnsignedShort(-1319448765);
            packet.startBitAccess((byte)-1);

            int i;
            int j;
            for(i = 0; i < 4; ++i) {
                for(j = 0; j < chunksX; ++j) {
                    if (guard <= 505511408) {
                        throw new IllegalStateException();
                    }

                    for(int k = 0; k < chunksY; ++k) {
                        if (guard <= 505511408) {
                            throw new IllegalStateException();
                        }

                        // Each chunk of each of the four planes has a one-bit flag; when it is
                        // set, 26 bits of template follow, otherwise the chunk is stored as -1,
                        // which the second pass skips.
                        if (1 == packet.readBits(1, 1307609208)) {
                            if (guard <= 505511408) {
                                return;
                            }

                            client.instanceChunkTemplates[i][j][k] = packet.readBits(26, 159897276);
                        } else {
                            client.instanceChunkTemplates[i][j][k] = -1;
                        }
                    }
                }
            }

            packet.endBitAccess(-671267351);
            // Once bit access ends, keyCount rows of four ints each are read byte-aligned into the
            // route table.
            RouteOptionStrategy.routeTable = new int[keyCount][4];

            for(i = 0; i < keyCount; ++i) {
                if (guard <= 505511408) {
                    throw new IllegalStateException();
                }

                for(j = 0; j < 4; ++j) {
                    if (guard <= 505511408) {
                        throw new IllegalStateException();
                    }

                    RouteOptionStrategy.routeTable[i][j] = packet.readInt(-1864476713);
                }
            }

            // These five tables are sized by keyCount and filled in step at index i, which from
            // here on counts the distinct regions found.
            RsaUtils.keyTable = new int[keyCount];
            ClientUtil.pixelBuffer = new int[keyCount];
            ModelBase.offsets = new int[keyCount];
            ContentType.bufferPool = new byte[keyCount][];
            ConfigLookup.objectData = new byte[keyCount][];
            i = 0;

            for(j = 0; j < 4; ++j) {
                if (guard <= 505511408) {
                    throw new IllegalStateException();
                }

                for(int chunkX = 0; chunkX < chunksX; ++chunkX) {
                    if (guard <= 505511408) {
                        throw new IllegalStateException();
                    }

                    for(int chunkY = 0; chunkY < chunksY; ++chunkY) {
                        if (guard <= 505511408) {
                            throw new IllegalStateException();
                        }

                        int chunk = client.instanceChunkTemplates[j][chunkX][chunkY];
                        if (-1 != chunk) {
                            // A template keeps one field at bits 14 to 23 and another at bits 3 to
                            // 13; each is divided by 8 and joined as high and low byte. Example:
                            // fields 400 and 416 give (50 << 8) + 52 = 12852.
                            int chunkTileX = chunk >> 14 & 1023;
                            int chunkTileY = chunk >> 3 & 2047;
                            int regionId = (chunkTileX / 8 << 8) + chunkTileY / 8;
                            boolean duplicate = false;

                            // A linear search over the regions already recorded keeps each region
                            // once, so several chunks from the same region produce a single entry.
                            for(int n = 0; n < i; ++n) {
                                if (guard <= 505511408) {
                                    throw new IllegalStateException();
                                }

                                if (regionId == RsaUtils.keyTable[n]) {
                                    if (guard <= 505511408) {
                                        throw new IllegalStateException();
                                    }

                                    duplicate = true;
                                    break;
                                }
                            }

                            if (!duplicate) {
                                if (guard <= 505511408) {
                                    throw new IllegalStateException();
                                }

                                RsaUtils.keyTable[i] = regionId;
                                // Splitting the id back gives the two numbers used in the archive
                                // group names, so 12852 looks up "m50_52" and "l50_52".
                                int regionX = regionId >> 8 & 255;
                                int regionY = regionId & 255;
                                ClientUtil.pixelBuffer[i] = ArchiveRegistry.mapsArchive.getGroupId("m" + regionX + "_" + regionY, (byte)4);
                                ModelBase.offsets[i] = ArchiveRegistry.mapsArchive.getGroupId("l" + regionX + "_" + regionY, (byte)4);
                                ++i;
                            }
                        }
                    }
                }
            }

            // The game state changes first, then the instanced flag and the shared view reference
            // are set, and loadMapRegion runs with the view just filled in.
            ClanMember.updateGameState(25, (byte)64);
            client.isInstanced = true;
            ChatState.cache = actor;
            MapRegionLoader.loadMapRegion(actor, 160867368);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ap.lr(").append(')').toString());
        }
    }

    /**
     * Starts loading the map around the centre chunk: the top-level view's base becomes the tile
     * six chunks below it on both axes, and the client goes to the loading state. With
     * keepPositions set, every player and NPC is moved by the change of base, so that each keeps
     * its world tile.
     */
    static void requestRegions(int chunkX, int chunkY, boolean keepPositions, int guard) {
        SkeletonDefinition.counter = chunkX * 585305645;
        PlayerSyncReader.pendingSeq = chunkY * -1350959673;
        Actor world = SceneHolder.scene;
        int baseX = (chunkX - 6) * 8;
        int baseY = (chunkY - 6) * 8;
        // Deltas come from the old base, so they must be taken before the base fields are
        // overwritten below. Example: old base 3200 and centre chunk 410 give a new base of (410 -
        // 6) * 8 = 3232 and a delta of 32.
        int deltaX = baseX - world.baseX * 998139683;
        int deltaY = baseY - world.baseY * -1484949025;
        world.baseX = baseX * -653655925;
        world.baseY = baseY * 1400209951;
        if (keepPositions) {
            for (int index = 0; index < world.players.length; ++index) {
                if (world.players[index] != null) {
                    shiftActor(world.players[index], deltaX, deltaY);
                }
            }
            for (int index = 0; index < world.npcs.length; ++index) {
                if (world.npcs[index] != null) {
                    shiftActor(world.npcs[index], deltaX, deltaY);
                }
            }
        }
        ClanMember.updateGameState(25, (byte) 64);
    }

    /**
     * Path steps move by the tile delta and the position by 128 units per tile, so a delta of 32
     * lowers each step by 32 and the position by 4096 before its field's scaling; pathX and pathY
     * must hold at least ten entries.
     */
    private static void shiftActor(NumberUtil actor, int deltaX, int deltaY) {
        for (int step = 0; step < 10; ++step) {
            actor.pathX[step] -= deltaX;
            actor.pathY[step] -= deltaY;
        }
        actor.x -= deltaX * 128 * -1156806083;
        actor.y -= deltaY * 128 * 384132033;
    }

    /** Makes the chosen world the one the client logs in to. */
    static void selectEntry(ArrayTable world, int guard) {
        client.worldId = world.id * -879175101 * -714909635;
        client.clientFlags = world.flags * -19127993;
        client.worldHost = world.host;
    }

    /**
     * Throwing here keeps the class from being instantiated; all of its members are static.
     */
    RegionLoader() throws Throwable {
        throw new Error();
    }
}
