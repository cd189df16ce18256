/*
 * Decodes the bit-packed player synchronization stream for a world of 2048 player slots and keeps
 * per-slot state between cycles: skip flags, the last known coarse positions of empty slots,
 * cached appearance buffers and movement speeds. A cycle runs through one of the PlayerInfo entry
 * points. It clears the added queue and walks the active and idle index lists in four bit passes
 * that read movement, removals and additions. It then reads update masks and extended info for
 * every slot queued as added, and checks the bytes consumed against the expected length. An
 * initLocalPlayer method must run first, since it seeds the index lists and the stored positions.
 */
package unnamed;

import net.runelite.rs.api.RSPlayers;

public class PlayerSyncReader implements RSPlayers {
    /**
     * Coarse position per slot, used while the slot has no live player. The plane sits from bit 28
     * up, X in bits 14 to 21 and Y in the low byte. It is written when a player is removed or when
     * an empty slot gets a position update, and read back when the slot is added again.
     */
    int[] positions;
    /**
     * Bit value in flags meaning the slot was skipped in the previous cycle; the pass loops test
     * the literal 1 for the same bit.
     */
    static final int FLAG_SKIPPED_LAST = 1;
    /**
     * Number of valid entries in activeIndices. It is never read directly: every use multiplies it
     * by a constant, and each append first adjusts it by another fixed constant and then reads it
     * back through that product.
     */
    int activeCount;
    // Bit 1: skipped in the previous cycle, bit 2: skipped in the current cycle.
    byte[] flags = new byte[2048];
    /**
     * Lasting movement speed per slot, set by update mask 0x800. It is the default speed for every
     * move call and is copied into movementSpeeds[0] when the slot is added again.
     */
    MoveSpeed[] appearances = new MoveSpeed[2048];
    /**
     * Copy per slot of the last appearance block read under mask 1. It outlives the player object,
     * so a re-added slot or a freshly seeded local player gets its appearance from here before any
     * new mask-1 block arrives.
     */
    PacketBuffer[] appearanceBuffers = new PacketBuffer[2048];
    static Sprite[] cachedSprites;
    /**
     * Slots that hold a live player object, in ascending order after each rebuild; only the first
     * getCount() entries are meaningful.
     */
    int[] activeIndices;
    /**
     * Number of valid entries in idleIndices, kept in the same multiplied form as activeCount but
     * with its own pair of constants.
     */
    int idleCount;
    /**
     * Slots from 1 to 2047 with no live player, in ascending order after each rebuild. The two
     * idle passes walk these to read additions and coarse position updates.
     */
    int[] idleIndices;
    /**
     * Bit value in flags meaning the slot was skipped in the current cycle; the passes set it with
     * the literal 2.
     */
    static final int FLAG_SKIPPED = 2;
    /**
     * Value saved per slot when a player is removed: its override sequence when that is not -1,
     * else its current direction. It is written back into currentDirection when the slot is added
     * again, and initLocalPlayer seeds it with 0.
     */
    int[] animSeqs;
    /**
     * targetIndex saved per slot at removal and restored on re-add; initLocalPlayer seeds it with
     * -1.
     */
    int[] heights;
    /**
     * Number of queued entries in addedIndices, in the same multiplied form as the other counts;
     * every packet entry point resets it to 0 before the bit passes.
     */
    int addedCount;
    /**
     * Slots queued during the bit passes whose extended info follows in the byte section, in the
     * order their flag bits were read. readInfo consumes them in exactly this order, because the
     * byte blocks carry no slot number.
     */
    int[] addedIndices;
    /**
     * Scratch buffer for chat bodies. Each message is copied into its data array from offset 0 and
     * decoded from offset 0, so one buffer serves every message. The length is read from a single
     * unsigned byte, at most 255, which fits well inside 5000.
     */
    PacketBuffer textBuffer;
    static int sharedCounter;
    /** The chunk y at the centre of the map being loaded; read as pendingSeq * -1135168521. */
    static int pendingSeq;
    /**
     * Supplies the player array, the base coordinates, the plane and the isTopLevel test for every
     * decode step. Only the init methods may put the local player into SceneHolder.scene instead
     * of this world's array.
     */
    Actor world;

    /**
     * Reads a count of variable width: a 2-bit selector gives 0, or reads a 5-bit, 8-bit or 11-bit
     * value, so counts up to 2047 fit. Selector 1 followed by 00110 gives 6 in 7 bits. It matches
     * readCheckedSizedValue but has no check argument and no exception wrapping.
     */
    int readSkipRun(ByteBuffer2 buf) {
        int opcode = buf.readBits(2, 2134563176);
        int value;
        if (opcode == 0) {
            value = 0;
        } else if (opcode == 1) {
            value = buf.readBits(5, -735794034);
        } else if (2 == opcode) {
            value = buf.readBits(8, 99321700);
        } else {
            value = buf.readBits(11, -2024388689);
        }
        return value;
    }

    /**
     * Allocates every per-slot array with 2048 entries, one per player slot, and binds this state
     * to one world. Both lists start empty until an initLocalPlayer call fills them.
     */
    PlayerSyncReader(Actor world) {
        activeCount = 0;
        activeIndices = new int[2048];
        idleCount = 0;
        idleIndices = new int[2048];
        positions = new int[2048];
        animSeqs = new int[2048];
        heights = new int[2048];
        addedCount = 0;
        addedIndices = new int[2048];
        textBuffer = new PacketBuffer(new byte[5000]);
        this.world = world;
    }

    /**
     * Seeds a fresh state from the opening bit block. It creates the local player, places it from
     * a 30-bit absolute coordinate, then reads an 18-bit coarse position for each of the other
     * 2046 slots. On return the active list holds only the local slot, and the idle list holds
     * every other slot from 1 to 2047, all with cleared flags. Each check guard throws when check
     * is -275908457 or more.
     */
    final void initLocalPlayerChecked(ByteBuffer2 buf, boolean isLocal, int check) {
        try {
            // Everything up to endBitAccess is read as bits: one 30-bit local coordinate followed
            // by 2046 fields of 18 bits, 30 + 2046 × 18 = 36858 bits in all.
            buf.startBitAccess((byte) -1);
            BufferUtils player = new BufferUtils();
            // The local slot comes from the client, read through its multiplier; every later
            // reference to index in this method means that slot.
            int index = client.localPlayerIndex * 1043322835;
            // For the local view, the new object also becomes SoundCache.sharedBuffer and is stored in
            // the top-level view; its position is still made relative to this.world's base.
            if (isLocal) {
                if (check >= -275908457) {
                    throw new IllegalStateException();
                }
                SoundCache.sharedBuffer = player;
                SceneHolder.scene.players[index] = player;
                SceneHolder.scene.cachedPlayersChanged(index);
            } else {
                world.players[index] = player;
                world.cachedPlayersChanged(index);
            }
            // The player records its own slot, stored through the index field's multiplier.
            player.index = index * 1222173949;
            // Absolute tile and plane of the local player packed into 30 bits; the Coord helpers
            // split out the plane, X and Y.
            int packed = buf.readBits(30, -1642935136);
            byte plane = (byte) Coord.unpackLevelAlt(packed, -701103374);
            int diffX = Coord.unpackRegionX(packed, (byte) 91);
            int diffY = Coord.unpackYCoord(packed, -665658663);
            // Turns absolute X into a tile offset from the world base. pathX[0] is the head of the
            // path, the position every later movement delta starts from.
            player.pathX[0] = diffX - world.baseX * 998139683;
            // Fine X is the tile times 128 plus 64 per size unit, which centres the player on its
            // footprint: tile 20 with size 1 gives 2560 + 64 = 2624 before it is stored.
            player.x = ((player.pathX[0] << 7) + (player.getSize(1621403048) << 6)) * -1156806083;
            player.pathY[0] = diffY - world.baseY * -1484949025;
            player.y = ((player.pathY[0] << 7) + (player.getSize(699380162) << 6)) * 384132033;
            // Only the local view takes its plane from the packet. It writes the plane to both the
            // player and the world, then fires worldViewPlaneChanged.
            if (isLocal) {
                if (check >= -275908457) {
                    throw new IllegalStateException();
                }
                world.plane = (player.plane = plane * -732404139) * -372154425;
                world.worldViewPlaneChanged(-1);
            }
            // A cached appearance for this slot is applied at once instead of waiting for a new
            // mask-1 block.
            if (appearanceBuffers[index] != null) {
                player.readAppearance(appearanceBuffers[index], 572565498);
            }
            // The active list is reset to the local slot alone: the count is zeroed, then one
            // append writes index into entry 0.
            activeCount = 0;
            activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = index;
            flags[index] = 0;
            // The idle list is rebuilt from empty in ascending slot order while the coarse
            // positions are read.
            idleCount = 0;
            // Slot 0 is never used, and the local slot is skipped because its position was just
            // read in full. Every other slot consumes exactly 18 bits.
            for (int i1 = 1; i1 < 2048; i1++) {
                if (check >= -275908457) {
                    throw new IllegalStateException();
                }
                if (i1 == index) {
                    if (check >= -275908457) {
                        throw new IllegalStateException();
                    }
                } else {
                    // The 18 bits hold the plane in bits 16–17, X in bits 8–15 and Y in bits 0–7.
                    // The value 0x13240 gives plane 1, X 0x32 (50) and Y 0x40 (64).
                    int packedPosition = buf.readBits(18, -1801547129);
                    positions[i1] = Coord.pack(packedPosition >> 16, packedPosition >> 8 & 0xff, packedPosition & 0xff, -1734891811);
                    // Defaults for a slot with no history: 0 for the value later restored into
                    // currentDirection and -1 for the saved targetIndex.
                    animSeqs[i1] = 0;
                    heights[i1] = -1;
                    idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
                    flags[i1] = 0;
                }
            }
            // Leaves bit mode so that the next byte reads start after this block.
            buf.endBitAccess(1191137591);
            return;
        } catch (RuntimeException e) {
            // Any RuntimeException, including the pass-length errors, is wrapped with a fixed
            // label by ExceptionWrapper.wrap and rethrown.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.aq(").append(')').toString());
        }
    }

    // Reads the four player groups (active/idle, skipped last cycle or not) and rebuilds the index lists.
    final void updateSeenPlayers(ByteBuffer2 buf, byte check) {
        // Every check guard in this method fires only when check is 1 or less. The six entry
        // points in this class pass values from 12 to 59, so the guards stay silent for them.
        try {
            // Entries still to skip in the current run. It carries from one entry to the next
            // inside a pass and must be back to 0 when each pass ends.
            int pending = 0;
            // First pass: active slots that were not skipped last cycle.
            buf.startBitAccess((byte) -1);
            for (int i1 = 0; i1 < activeCount * 1390831493; i1++) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                int idx = activeIndices[i1];
                // Bit 1 clear means the slot was updated last cycle, so it belongs to this pass;
                // slots with bit 1 set wait for the second pass.
                if ((flags[idx] & 1) == 0) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    // A running skip covers this slot without reading any bits, and bit 2 records
                    // the slot as skipped in this cycle.
                    if (pending > 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending--;
                        flags[idx] |= 2;
                    } else if (buf.readBits(1, -1535178576) == 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending = readCheckedSizedValue(buf, 1114269);
                        flags[idx] |= 2;
                    } else {
                        // A 1 bit means this slot has an update; readPlayerMovement reads its
                        // movement bits and may queue the slot for extended info.
                        readPlayerMovement(buf, idx, 715158123);
                    }
                }
            }
            // The pass ends here, and the stream must have closed every run inside it.
            buf.endBitAccess(-298299678);
            // A run left over means the stream and the local lists disagree on how many slots are
            // in this group. It is rejected rather than carried into the next pass, so every pass
            // starts with pending at 0.
            if (pending != 0) {
                if (check <= 1) {
                    return;
                }
                throw new RuntimeException();
            }
            // Second pass: active slots that were skipped last cycle, with the same rules and the
            // flag test inverted.
            buf.startBitAccess((byte) -1);
            for (int i1 = 0; i1 < 1390831493 * activeCount; i1++) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                int idx = activeIndices[i1];
                if (0 != (flags[idx] & 1)) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    if (pending > 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending--;
                        flags[idx] |= 2;
                    } else if (buf.readBits(1, 415840329) == 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending = readCheckedSizedValue(buf, 1114269);
                        flags[idx] |= 2;
                    } else {
                        readPlayerMovement(buf, idx, -1347362306);
                    }
                }
            }
            buf.endBitAccess(454197370);
            if (pending != 0) {
                if (check <= 1) {
                    return;
                }
                throw new RuntimeException();
            }
            // Third pass: idle slots skipped last cycle. Here a 1 bit reads an addition or a
            // coarse position update through readPlayerAdd instead of movement.
            buf.startBitAccess((byte) -1);
            for (int i1 = 0; i1 < idleCount * -1634733587; i1++) {
                if (check <= 1) {
                    return;
                }
                int idx = idleIndices[i1];
                if (0 != (flags[idx] & 1)) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    if (pending > 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending--;
                        flags[idx] |= 2;
                    } else if (buf.readBits(1, -1236176154) == 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending = readCheckedSizedValue(buf, 1114269);
                        flags[idx] |= 2;
                    } else if (readPlayerAdd(buf, idx, -455914517)) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        flags[idx] |= 2;
                    }
                }
            }
            buf.endBitAccess(-42454204);
            if (pending != 0) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Fourth pass: idle slots that were not skipped last cycle.
            buf.startBitAccess((byte) -1);
            for (int i1 = 0; i1 < -1634733587 * idleCount; i1++) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                int idx = idleIndices[i1];
                if (0 == (flags[idx] & 1)) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    if (pending > 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        pending--;
                        flags[idx] |= 2;
                    } else if (0 == buf.readBits(1, -547705299)) {
                        if (check <= 1) {
                            return;
                        }
                        pending = readCheckedSizedValue(buf, 1114269);
                        flags[idx] |= 2;
                    } else if (readPlayerAdd(buf, idx, -1612682833)) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        flags[idx] |= 2;
                    }
                }
            }
            buf.endBitAccess(983752377);
            if (pending != 0) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Both lists are rebuilt from the live player array now that additions and removals
            // are applied, in ascending slot order, the order the next cycle's passes walk them.
            activeCount = 0;
            idleCount = 0;
            for (int i1 = 1; i1 < 2048; i1++) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                // The shift promotes this cycle's skip bit into the last-cycle bit and drops the
                // old one: a flag of 2 or 3 becomes 1, and a flag of 1 becomes 0.
                flags[i1] >>= 1;
                if (world.players[i1] != null) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    // Appends through the multiplied count: the field is adjusted first, then read
                    // back and lowered by one to give the entry to write.
                    activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = i1;
                } else {
                    idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.ag(").append(')').toString());
        }
    }

    /**
     * Reads the length of a skip run with a 2-bit width selector: 0 gives 0, 1 reads 5 bits, 2
     * reads 8 bits and 3 reads 11 bits. Selector 2 followed by 00001100 gives 12 for 10 bits.
     * Every caller passes 1114269, the only value that gets past the guards on the 5-bit and 8-bit
     * branches.
     */
    int readCheckedSizedValue(ByteBuffer2 buf, int check) {
        try {
            int opcode = buf.readBits(2, 596111212);
            int value;
            if (opcode == 0) {
                value = 0;
            } else if (opcode == 1) {
                if (check != 1114269) {
                    throw new IllegalStateException();
                }
                value = buf.readBits(5, 285549484);
            } else if (2 == opcode) {
                if (check != 1114269) {
                    throw new IllegalStateException();
                }
                value = buf.readBits(8, 1898488300);
            } else {
                // 11 bits allow runs up to 2047, enough to cover every slot in one run.
                value = buf.readBits(11, 1840766500);
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.ak(").append(')').toString());
        }
    }

    /**
     * Decodes one active slot: a flag bit that queues it for extended info, then a 2-bit opcode
     * for stay or removal, a one-tile step, a two-tile step, or a jump. A queued slot's move is
     * held in pendingX and pendingY until its extended info fixes the speed; other slots move at
     * once at their stored speed. The guards throw or return when check is -1663991967 or less.
     */
    void readPlayerMovement(ByteBuffer2 buf, int idx, int check) {
        try {
            int isSeen;
            // The leading bit says that extended info for this slot follows in the byte section.
            if (buf.readBits(1, -1702706016) == 1) {
                if (check <= -1663991967) {
                    throw new IllegalStateException();
                }
                isSeen = 1;
            } else {
                isSeen = 0;
            }
            int unseen = isSeen;
            if (unseen != 0) {
                if (check <= -1663991967) {
                    throw new IllegalStateException();
                }
                // Queues idx at the end of addedIndices, where readInfo will find it after the bit
                // passes.
                addedIndices[(addedCount += 2046430059) * -1077360317 - 1] = idx;
            }
            int opcode = buf.readBits(2, 2124287599);
            // The slot is taken to hold a live player, since the active passes only visit slots
            // that the last rebuild found non-null.
            BufferUtils player = this.world.players[idx];
            if (0 == opcode) {
                if (check <= -1663991967) {
                    return;
                }
                // With extended info queued, opcode 0 means the player stays put. Clearing
                // pendingMove keeps the end of extended info from moving it.
                if (unseen != 0) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    player.pendingMove = false;
                    return;
                }
                // The local player cannot be removed; this aborts the decode.
                if (client.localPlayerIndex * 1043322835 == idx) {
                    throw new RuntimeException();
                }
                // Saves the absolute tile, base plus path head, shifted right by 13, so the stored
                // X and Y count blocks of 8192 tiles; tile 10000 becomes 1. readPlayerAdd later
                // adds 13-bit offsets inside that block.
                positions[idx] = Coord.pack(661219069 * player.plane, this.world.baseX * 998139683 + player.pathX[0] >> 13,
                        player.pathY[0] + -1484949025 * this.world.baseY >> 13, -567992653);
                // Saves whichever value should be restored at re-add: the override sequence when
                // it is not -1, else the current direction.
                if (player.overrideSequence * -600541897 != -1) {
                    if (check <= -1663991967) {
                        return;
                    }
                    animSeqs[idx] = -600541897 * player.overrideSequence;
                } else {
                    animSeqs[idx] = 669357539 * player.currentDirection;
                }
                heights[idx] = 871522609 * player.targetIndex;
                // Clearing the slot is what moves it to the idle list in the rebuild at the end of
                // the cycle; cachedPlayersChanged reports the removal.
                this.world.players[idx] = null;
                this.world.cachedPlayersChanged(idx);
                // A set bit means a coarse position update for the now-empty slot follows at once,
                // read by readPlayerAdd; its result is not used here.
                if (buf.readBits(1, -586424218) != 0) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    readPlayerAdd(buf, idx, -814110539);
                }
                return;
            }
            // Opcode 1: a one-tile step, 3 bits choosing one of eight directions.
            if (1 == opcode) {
                if (check <= -1663991967) {
                    return;
                }
                // Directions: 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6
                // (0,+1), 7 (+1,+1). From (50,60), direction 2 lands on (51,59).
                int direction = buf.readBits(3, 504065905);
                int diffX = player.pathX[0];
                int diffY = player.pathY[0];
                if (0 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX--;
                    diffY--;
                } else if (direction == 1) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffY--;
                } else if (2 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX++;
                    diffY--;
                } else if (3 == direction) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffX--;
                } else if (4 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX++;
                } else if (5 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX--;
                    diffY++;
                } else if (direction == 6) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffY++;
                } else if (direction == 7) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX++;
                    diffY++;
                }
                // The local player in a top-level world teleports when its current x or y, as read
                // here, is below 1536 or at least 11776; inside that range it walks normally.
                if (idx == 1043322835 * client.localPlayerIndex) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    if (this.world.isTopLevel((byte) 74)) {
                        if (player.x * 1263197461 < 1536) {
                            // Teleport to the target and clear pendingMove, so the end of extended
                            // info makes no second move.
                            player.teleport(diffX, diffY, (byte) -17);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (-1883460543 * player.y < 1536) {
                            player.teleport(diffX, diffY, (byte) -17);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (1263197461 * player.x >= 11776) {
                            player.teleport(diffX, diffY, (byte) -17);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (player.y * -1883460543 >= 11776) {
                            if (check <= -1663991967) {
                                throw new IllegalStateException();
                            }
                            player.teleport(diffX, diffY, (byte) -17);
                            player.pendingMove = false;
                            return;
                        }
                    }
                }
                // A queued slot defers its move: the target goes into pendingX and pendingY and is
                // applied only after the speed blocks of its extended info are read.
                if (unseen != 0) {
                    player.pendingMove = true;
                    player.pendingX = diffX * 683885425;
                    player.pendingY = diffY * -741667215;
                } else {
                    player.pendingMove = false;
                    // An unqueued slot moves now at the lasting speed stored for it in
                    // appearances.
                    player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 119);
                }
                return;
            }
            // Opcode 2: a two-tile step, 4 bits choosing one of the 16 tiles on the ring at
            // distance 2.
            if (opcode == 2) {
                if (check <= -1663991967) {
                    throw new IllegalStateException();
                }
                // Directions by row: 0–4 give dx -2..+2 at dy -2; 5 and 6 give dx -2 and +2 at dy
                // -1; 7 and 8 the same at dy 0; 9 and 10 the same at dy +1; 11–15 give dx -2..+2
                // at dy +2. From (50,60), direction 12 lands on (49,62).
                int direction = buf.readBits(4, 1822324169);
                int diffX = player.pathX[0];
                int diffY = player.pathY[0];
                if (direction == 0) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX -= 2;
                    diffY -= 2;
                } else if (direction == 1) {
                    diffX--;
                    diffY -= 2;
                } else if (2 == direction) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffY -= 2;
                } else if (direction == 3) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX++;
                    diffY -= 2;
                } else if (4 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX += 2;
                    diffY -= 2;
                } else if (direction == 5) {
                    diffX -= 2;
                    diffY--;
                } else if (direction == 6) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffX += 2;
                    diffY--;
                } else if (7 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX -= 2;
                } else if (8 == direction) {
                    diffX += 2;
                } else if (9 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX -= 2;
                    diffY++;
                } else if (direction == 10) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffX += 2;
                    diffY++;
                } else if (11 == direction) {
                    diffX -= 2;
                    diffY += 2;
                } else if (12 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffX--;
                    diffY += 2;
                } else if (13 == direction) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    diffY += 2;
                } else if (direction == 14) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffX++;
                    diffY += 2;
                } else if (15 == direction) {
                    if (check <= -1663991967) {
                        return;
                    }
                    diffX += 2;
                    diffY += 2;
                }
                // Same bounds test as the one-tile step: the local player in a top-level world
                // teleports near the edges.
                if (idx == 1043322835 * client.localPlayerIndex) {
                    if (check <= -1663991967) {
                        return;
                    }
                    if (this.world.isTopLevel((byte) 74)) {
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (player.x * 1263197461 < 1536) {
                            player.teleport(diffX, diffY, (byte) -128);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (player.y * -1883460543 < 1536) {
                            player.teleport(diffX, diffY, (byte) -128);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (1263197461 * player.x >= 11776) {
                            player.teleport(diffX, diffY, (byte) -128);
                            player.pendingMove = false;
                            return;
                        }
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (-1883460543 * player.y >= 11776) {
                            if (check <= -1663991967) {
                                throw new IllegalStateException();
                            }
                            player.teleport(diffX, diffY, (byte) -128);
                            player.pendingMove = false;
                            return;
                        }
                    }
                }
                // A queued slot stores the two-tile target for the end of its extended info,
                // exactly as in the one-tile case.
                if (unseen != 0) {
                    if (check <= -1663991967) {
                        return;
                    }
                    player.pendingMove = true;
                    player.pendingX = 683885425 * diffX;
                    player.pendingY = -741667215 * diffY;
                } else {
                    player.pendingMove = false;
                    player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 14);
                }
                return;
            }
            // Opcode 3: a jump. One bit picks a compact 12-bit delta (0) or a 30-bit delta that
            // can span the whole map (1).
            if (0 == buf.readBits(1, 2110406053)) {
                if (check <= -1663991967) {
                    throw new IllegalStateException();
                }
                // The 12 bits hold a plane delta in bits 10–11, an X delta in bits 5–9 and a Y
                // delta in bits 0–4. Each 5-bit field is signed by subtracting 32 above 15. The
                // value 1986 gives plane delta 1, an X field of 30 and so -2, and Y delta 2.
                int packedDelta = buf.readBits(12, 723527448);
                int planeDelta = packedDelta >> 10;
                int deltaX = packedDelta >> 5 & 0x1f;
                if (deltaX > 15) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    deltaX -= 32;
                }
                int deltaY = packedDelta & 0x1f;
                if (deltaY > 15) {
                    deltaY -= 32;
                }
                int targetX = deltaX + player.pathX[0];
                int targetY = player.pathY[0] + deltaY;
                // Breaking inBounds skips the teleport and takes the normal path; breaking
                // positioned skips the normal path after a teleport. Other players, and any player
                // when the world is not top-level, fall straight through to the normal path.
                positioned: {
                    inBounds: {
                        if (client.localPlayerIndex * 1043322835 == idx && this.world.isTopLevel((byte) 74)) {
                            if (check <= -1663991967) {
                                throw new IllegalStateException();
                            }
                            if (1263197461 * player.x >= 1536) {
                                if (check <= -1663991967) {
                                    return;
                                }
                                if (player.y * -1883460543 >= 1536) {
                                    if (check <= -1663991967) {
                                        throw new IllegalStateException();
                                    }
                                    if (player.x * 1263197461 < 11776) {
                                        if (check <= -1663991967) {
                                            throw new IllegalStateException();
                                        }
                                        if (-1883460543 * player.y < 11776) {
                                            break inBounds;
                                        }
                                        if (check <= -1663991967) {
                                            throw new IllegalStateException();
                                        }
                                    }
                                }
                            }
                            // Reached when the local player is outside the range on any axis; it
                            // teleports to the jump target.
                            player.teleport(targetX, targetY, (byte) -80);
                            player.pendingMove = false;
                            break positioned;
                        }
                    }
                    // Normal path: a queued slot defers the jump target, any other slot moves now
                    // at its stored speed.
                    if (unseen != 0) {
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        player.pendingMove = true;
                        player.pendingX = 683885425 * targetX;
                        player.pendingY = -741667215 * targetY;
                    } else {
                        player.pendingMove = false;
                        player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 9);
                    }
                }
                // The plane changes after the move on both paths and wraps with & 3, so plane 3
                // with a delta of 2 becomes 1.
                player.plane = -732404139 * (byte) (661219069 * player.plane + planeDelta & 3);
                // Only the local player in a top-level world carries its new plane to the world
                // and fires worldViewPlaneChanged.
                if (idx == client.localPlayerIndex * 1043322835) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    if (this.world.isTopLevel((byte) 74)) {
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        this.world.plane = -372154425 * player.plane;
                        this.world.worldViewPlaneChanged(-1);
                    }
                }
                return;
            }
            // The 30-bit delta is split by the Coord helpers into plane, X and Y parts.
            int packedDelta = buf.readBits(30, -35186768);
            int planeDelta = Coord.unpackLevelAlt(packedDelta, -2094357099);
            int deltaX = Coord.unpackRegionX(packedDelta, (byte) -54);
            int deltaY = Coord.unpackYCoord(packedDelta, -474758967);
            // The target is made absolute, masked to 14 bits (0–16383), then made relative to the
            // base again, so a large delta wraps into a move the other way. Base 3200, path head
            // 40 and delta 16380 give 19620 & 16383 = 3236, which is tile 36, four tiles lower in
            // X.
            int targetX = (deltaX + (998139683 * this.world.baseX + player.pathX[0]) & 0x3fff) - this.world.baseX * 998139683;
            int targetY = (this.world.baseY * -1484949025 + player.pathY[0] + deltaY & 0x3fff) - -1484949025 * this.world.baseY;
            // Same labelled structure as the 12-bit case: in range breaks to the normal path, out
            // of range teleports.
            positioned: {
                inBounds: {
                    if (idx == 1043322835 * client.localPlayerIndex) {
                        if (check <= -1663991967) {
                            throw new IllegalStateException();
                        }
                        if (this.world.isTopLevel((byte) 74)) {
                            if (check <= -1663991967) {
                                throw new IllegalStateException();
                            }
                            if (player.x * 1263197461 >= 1536 && player.y * -1883460543 >= 1536) {
                                if (check <= -1663991967) {
                                    throw new IllegalStateException();
                                }
                                if (1263197461 * player.x < 11776) {
                                    if (check <= -1663991967) {
                                        throw new IllegalStateException();
                                    }
                                    if (player.y * -1883460543 < 11776) {
                                        break inBounds;
                                    }
                                    if (check <= -1663991967) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                            player.teleport(targetX, targetY, (byte) -125);
                            player.pendingMove = false;
                            break positioned;
                        }
                    }
                }
                if (unseen != 0) {
                    player.pendingMove = true;
                    player.pendingX = targetX * 683885425;
                    player.pendingY = -741667215 * targetY;
                } else {
                    player.pendingMove = false;
                    player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 72);
                }
            }
            // The plane wraps with & 3 as in the compact jump.
            player.plane = (byte) (planeDelta + 661219069 * player.plane & 3) * -732404139;
            if (idx == 1043322835 * client.localPlayerIndex) {
                if (check <= -1663991967) {
                    throw new IllegalStateException();
                }
                if (this.world.isTopLevel((byte) 74)) {
                    if (check <= -1663991967) {
                        throw new IllegalStateException();
                    }
                    this.world.plane = -372154425 * player.plane;
                    this.world.worldViewPlaneChanged(-1);
                }
            }
            return;
        } catch (RuntimeException e) {
            // Failures are wrapped with a fixed label and rethrown.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.ap(").append(')').toString());
        }
    }

    /**
     * Runs the same four bit passes and the same list rebuild as updateSeenPlayers, but with no
     * check guards and no exception wrapping; a run left over at the end of any pass throws at
     * once.
     */
    final void removeDormant(ByteBuffer2 buf) {
        int pending = 0;
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < activeCount * 1390831493; i1++) {
            int idx = activeIndices[i1];
            // First pass again: active slots whose last-cycle bit is clear.
            if ((flags[idx] & 1) == 0) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, 612527395) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, 2099954689);
                }
            }
        }
        buf.endBitAccess(-801991096);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        // Second pass: active slots skipped last cycle.
        for (int i1 = 0; i1 < 1390831493 * activeCount; i1++) {
            int idx = activeIndices[i1];
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -473809806) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, -489595477);
                }
            }
        }
        buf.endBitAccess(297470056);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        // Third pass: idle slots skipped last cycle, where a 1 bit calls readPlayerAdd.
        for (int i1 = 0; i1 < idleCount * -1634733587; i1++) {
            int idx = idleIndices[i1];
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -944651036) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, 1434791315)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(980398373);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        // Fourth pass: idle slots not skipped last cycle.
        for (int i1 = 0; i1 < -1634733587 * idleCount; i1++) {
            int idx = idleIndices[i1];
            if (0 == (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (0 == buf.readBits(1, 1110404333)) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, -1065838511)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(-927625771);
        if (pending != 0) {
            throw new RuntimeException();
        }
        // The lists are rebuilt and the flags shifted exactly as in updateSeenPlayers, so the next
        // cycle sees the same grouping.
        activeCount = 0;
        idleCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            flags[i1] >>= 1;
            if (world.players[i1] != null) {
                activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = i1;
            } else {
                idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
            }
        }
    }

    /**
     * Second half of a cycle: for each slot queued during the bit passes, in queue order, it reads
     * an update mask of one to three bytes and passes it to applyExtendedInfoChecked. Every caller
     * in this class passes a negative check, so the guards, which throw for 2 and above, stay
     * silent.
     */
    final void readInfo(ByteBuffer2 buf, byte check) {
        try {
            for (int i = 0; i < -1077360317 * addedCount; i++) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                int idx = addedIndices[i];
                // The slot was queued while it held a player or was just filled by an addition, so
                // the entry is expected to be non-null.
                BufferUtils player = world.players[idx];
                // Mask bytes chain: bit 0x10 of the first byte means a second byte follows for
                // bits 8–15, and bit 0x1000, which only that second byte can set, means a third
                // byte follows for bits 16–23. First bytes 0x11 then 0x10 give 0x1011, so a third
                // byte is read.
                int mask = buf.readUnsignedByte(-1289085617);
                if ((mask & 0x10) != 0) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }
                    mask += buf.readUnsignedByte(-165843017) << 8;
                }
                if ((mask & 0x1000) != 0) {
                    mask += buf.readUnsignedByte(277000180) << 16;
                }
                // The check passed here is above the bound that the guards in
                // applyExtendedInfoChecked test against, so those guards stay silent.
                applyExtendedInfoChecked(buf, idx, player, mask, -311624259);
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.aj(").append(')').toString());
        }
    }

    /**
     * Decodes one whole player info packet: the bit passes, then extended info, then a check that
     * exactly expected bytes were used. The offset is read through the same multiplier before and
     * after, so the difference is the number of bytes consumed.
     */
    final void decodePlayerInfo(ByteBuffer2 buf, int expected, int check) {
        try {
            int start = -57914867 * buf.offset;
            // The queue must be empty before the bit passes fill it, or slots from the previous
            // packet would be read again.
            addedCount = 0;
            // The bit passes must come first: they build the addedIndices queue that readInfo
            // walks.
            updateSeenPlayers(buf, (byte) 38);
            readInfo(buf, (byte) -32);
            // A mismatch means the decoder and the packet disagree on layout. The message gives
            // consumed then expected, for example "212 215".
            if (expected != buf.offset * -57914867 - start) {
                if (check <= 1008044847) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.ad(").append(')').toString());
        }
    }

    /**
     * Same seeding as initLocalPlayerChecked, without the guards, the cachedPlayersChanged calls,
     * worldViewPlaneChanged or exception wrapping.
     */
    final void initLocalPlayer(ByteBuffer2 buf, boolean isLocal) {
        buf.startBitAccess((byte) -1);
        BufferUtils player = new BufferUtils();
        int index = client.localPlayerIndex * 1043322835;
        // For the local view the new player becomes SoundCache.sharedBuffer and is stored in the
        // scene's array; otherwise it goes into this world's array.
        if (isLocal) {
            SoundCache.sharedBuffer = player;
            SceneHolder.scene.players[index] = player;
        } else {
            world.players[index] = player;
        }
        player.index = index * 1222173949;
        int packed = buf.readBits(30, -1376005683);
        byte plane = (byte) Coord.unpackLevelAlt(packed, -1491184952);
        int diffX = Coord.unpackRegionX(packed, (byte) -37);
        int diffY = Coord.unpackYCoord(packed, -408233654);
        // Both path heads are relative to this world's base, whichever array received the player.
        player.pathX[0] = diffX - world.baseX * 998139683;
        player.x = ((player.pathX[0] << 7) + (player.getSize(678219292) << 6)) * -1156806083;
        player.pathY[0] = diffY - world.baseY * -1484949025;
        player.y = ((player.pathY[0] << 7) + (player.getSize(-137693385) << 6)) * 384132033;
        // The plane is taken from the packet only for the local view.
        if (isLocal) {
            world.plane = (player.plane = plane * -732404139) * -372154425;
        }
        // A cached appearance is reapplied straight away if this slot had one.
        if (appearanceBuffers[index] != null) {
            player.readAppearance(appearanceBuffers[index], 572565498);
        }
        activeCount = 0;
        activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = index;
        flags[index] = 0;
        idleCount = 0;
        // Each slot other than slot 0 and the local slot reads 18 bits of coarse position and
        // joins the idle list with cleared history.
        for (int i1 = 1; i1 < 2048; i1++) {
            if (i1 != index) {
                int packedPosition = buf.readBits(18, 222616586);
                positions[i1] = Coord.pack(packedPosition >> 16, packedPosition >> 8 & 0xff, packedPosition & 0xff, 430202254);
                animSeqs[i1] = 0;
                heights[i1] = -1;
                idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
                flags[i1] = 0;
            }
        }
        buf.endBitAccess(547262137);
    }

    /**
     * Same flow as decodePlayerInfo without the check argument or exception wrapping: reset the
     * queue, run the bit passes, read extended info, verify the length.
     */
    final void readPlayerInfo(ByteBuffer2 buf, int expected) {
        int start = -57914867 * buf.offset;
        addedCount = 0;
        updateSeenPlayers(buf, (byte) 31);
        readInfo(buf, (byte) -38);
        if (expected != buf.offset * -57914867 - start) {
            throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
        }
    }

    /**
     * Another entry point with the same body as readPlayerInfo; only the constant check values
     * passed to the two helpers differ.
     */
    final void parsePlayerInfo(ByteBuffer2 buf, int expected) {
        int start = -57914867 * buf.offset;
        addedCount = 0;
        updateSeenPlayers(buf, (byte) 12);
        readInfo(buf, (byte) -70);
        if (expected != buf.offset * -57914867 - start) {
            throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
        }
    }

    /**
     * Same body again: it resets the queue, runs the passes, reads the masks and throws with
     * "consumed expected" on a length mismatch.
     */
    final void handlePlayerInfo(ByteBuffer2 buf, int expected) {
        int start = -57914867 * buf.offset;
        addedCount = 0;
        updateSeenPlayers(buf, (byte) 14);
        readInfo(buf, (byte) -46);
        if (expected != buf.offset * -57914867 - start) {
            throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
        }
    }

    /**
     * Applies one queued slot's extended info blocks in a fixed order. Each block is present when
     * its mask bit is set and must be read in exactly this order, since most blocks carry no
     * length and one read out of turn shifts every later field. It differs from
     * applyExtendedInfoChecked in several mask bits and constants, and it makes none of the change
     * notifications.
     */
    final void applyExtendedInfo(ByteBuffer2 buf, int idx, BufferUtils player, int mask) {
        // Starts at MoveSpeed.NONE's id, meaning no one-cycle speed; only mask 0x100 replaces it.
        byte speed = MoveSpeed.NONE.speedId;
        // Mask 0x800 sets the lasting speed of the slot, used for any move without a one-cycle
        // override.
        if ((mask & 0x800) != 0) {
            appearances[idx] = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), buf.readByteNegated((byte) 0), 734975441);
        }
        // Mask 0x100 reads a speed for this cycle only, used by the pending-move step at the end.
        if (0 != (mask & 0x100)) {
            speed = buf.readByteSubtract(-2128774573);
        }
        // Mask 2: forced overhead text, which resets the chat style fields to plain and clears the
        // auto-chat flag.
        if ((mask & 2) != 0) {
            player.overheadText = buf.readString(-753830789);
            if (player.overheadText.charAt(0) == -917783317) {
                player.overheadText = player.overheadText.substring(1);
                ChatHistory.addMessage(2, player.username.getDisplayName(-1042290212), player.overheadText, -1361469779);
            } else if (SoundCache.sharedBuffer == player) {
                ChatHistory.addMessage(2, player.username.getDisplayName(1038200469), player.overheadText, -210085183);
            }
            player.isAutoChat = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.overheadTextCycle = 1701527890;
        }
        // Mask 0x8000: three strings replace actions[0] to actions[2], always all three.
        if ((mask & 0x8000) != 0) {
            for (int i2 = 0; i2 < 3; i2++) {
                player.actions[i2] = buf.readString(109237491);
            }
        }
        // Mask 0x2000: a tint window, with start and end given as offsets from the current cycle,
        // then hue, saturation, luminance and amount.
        if (0 != (mask & 0x2000)) {
            player.tintStartCycle = (271071563 * client.cycle + buf.readUnsignedShortLE(-1568302787)) * -1977399531;
            player.tintEndCycle = (client.cycle * 1635808994 + buf.readUnsignedShortAdd((byte) 0)) * -260241361;
            player.tintHue = buf.readByteAdd((byte) 9);
            player.tintSaturation = buf.readByteNegated((byte) -20);
            player.tintLuminance = buf.readByteAdd((byte) 9);
            player.tintAmount = (byte) buf.readUnsignedByteNeg(-2077517383);
        }
        if ((mask & 0xcb187cbe) != 0) {
            int sequenceId = buf.readUnsignedShort(-1579813180);
            if (sequenceId == -1284164043) {
                sequenceId = -1;
            }
            AccessChecks.playAnimation(player, sequenceId, buf.readUnsignedByteNeg(-303466126), (byte) 0);
        }
        // Mask 1: appearance, a length byte then that many bytes copied into a new buffer that is
        // kept per slot for later re-adds.
        if (0 != (mask & 1)) {
            int length = buf.readUnsignedByteAdd(1115759208);
            byte[] bytes = new byte[length];
            PacketBuffer appearanceBuffer = new PacketBuffer(bytes);
            buf.readBytes(bytes, 0, length, 1583839226);
            appearanceBuffers[idx] = appearanceBuffer;
            player.readAppearance(appearanceBuffer, 572565498);
        }
        if ((mask & 0x6501c3db) != 0) {
            player.targetTileX = buf.readByte(769603281) * 219466703;
            player.targetTileY = buf.readByteAdd((byte) 9) * -1104436861;
            player.moveEndX = buf.readByteNegated((byte) -55) * -1365775960;
            player.moveEndY = buf.readByteSubtract(-2135802284) * 1743947058;
            player.moveEndCycle = (buf.readUnsignedShortAddLE(1301071048) + 271071563 * client.cycle) * 1885548970;
            player.exactMoveEndCycle = (buf.readUnsignedShortAddLE(1637145494) + 271071563 * client.cycle) * -1266258333;
            player.movementDirection = buf.readUnsignedShortLE(-1847705328) * -709080447;
            if (player.pendingMove) {
                player.targetTileX += -1831148737 * player.pendingX;
                player.targetTileY += player.pendingY * -1819036366;
                player.moveEndX += -1594086780 * player.pendingX;
                player.moveEndY += -754938452 * player.pendingY;
                player.pathLength = 0;
            } else {
                player.targetTileX += 680661522 * player.pathX[0];
                player.targetTileY += player.pathY[0] * 1355818542;
                player.moveEndX += player.pathX[0] * 1980759671;
                player.moveEndY += 820848689 * player.pathY[0];
                player.pathLength = 1899076820;
            }
            player.movementState = 0;
        }
        if (0 != (mask & 0x56f9ee16)) {
            int count = buf.readUnsignedByteNeg(-463144744);
            for (int i2 = 0; i2 < count; i2++) {
                int slot = buf.readUnsignedByteAdd(2008227640);
                int spotId = buf.readUnsignedShortAddLE(949906271);
                // One 32-bit field carries two values, passed as its high and low 16 bits:
                // 0x00640005 gives 100 and 5.
                int heightDelay = buf.readIntMiddle((byte) 124);
                player.addSpotAnimation(slot, spotId, heightDelay >> 16, heightDelay & 0xffff, 581274313);
            }
        }
        // Mask 8: a count of hitsplats, then a count of health bars; the second count is read even
        // when the first is 0.
        if (0 != (mask & 8)) {
            int hitsplatCount = buf.readUnsignedByteAdd(1564425225);
            if (hitsplatCount > 0) {
                for (int i2 = 0; i2 < hitsplatCount; i2++) {
                    int secondaryType = -1;
                    int value = -1;
                    int secondaryValue = -1;
                    // Type 32767 selects the extended form with four values, 32766 is a splat
                    // without a value recorded as type -1, and any other type is followed by its
                    // value; a delay follows in every case.
                    int type = buf.readSmart(1730023236);
                    if (32767 == type) {
                        type = buf.readSmart(1730023236);
                        value = buf.readSmart(1730023236);
                        secondaryType = buf.readSmart(1730023236);
                        secondaryValue = buf.readSmart(1730023236);
                    } else if (type != 32766) {
                        value = buf.readSmart(1730023236);
                    } else {
                        type = -1;
                    }
                    int delay = buf.readSmart(1730023236);
                    player.addHitSplat(type, value, secondaryType, secondaryValue, 139292745 * client.cycle, delay, 2097054266);
                }
            }
            // Health bars: each has an id and a start delay, and a start delay of 32767 removes
            // the bar instead.
            int healthBarCount = buf.readUnsignedByteSub(192238196);
            if (healthBarCount > 0) {
                for (int i2 = 0; i2 < healthBarCount; i2++) {
                    int barId = buf.readSmart(1730023236);
                    int startDelay = buf.readSmart(1730023236);
                    if (startDelay != 32767) {
                        int duration = buf.readSmart(1730023236);
                        int health = buf.readUnsignedByteAdd(733142444);
                        // The target health byte is present only when the start delay is above 0;
                        // otherwise the bar holds the current health.
                        int targetHealth = startDelay > 0 ? buf.readUnsignedByteSub(-123576607) : health;
                        player.updateHealthBar(barId, -220949306 * client.cycle, startDelay, duration, health, targetHealth, (byte) -1);
                    } else {
                        player.removeHealthBar(barId, (byte) 102);
                    }
                }
            }
        }
        // Mask 0x20: interacting target, a 16-bit low part followed by a byte for bits 16–23.
        if (0 != (mask & 0x20)) {
            player.targetIndex = buf.readUnsignedShortAdd((byte) 0) * -1681434671;
            player.targetIndex += (buf.readUnsignedByteAdd(266987068) << 16) * -1681434671;
            if (16777215 == player.targetIndex * 647353707) {
                player.targetIndex = 474181003;
            }
        }
        // Mask 4: public chat. textInfo carries the colour in its high byte and the effect in its
        // low byte, and the player type decides the icon, the filtering and the chat type.
        if ((mask & 4) != 0) {
            int textInfo = buf.readUnsignedShortLE(-2086837942);
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1186954088), buf.readUnsignedByteAdd(1257855838), 1802929292);
            boolean autoChat = buf.readUnsignedByteNeg(-1761988568) == 1;
            int length = buf.readUnsignedByteAdd(571182934);
            int start = buf.offset * -2025994006;
            // Text is decoded only for a player with both a username and an appearance; otherwise
            // the body is skipped by the offset reset at the end of the block.
            if (player.username != null && player.appearance != null) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 679454588)) {
                    ignored = 1;
                }
                if (ignored == 0 && (client.publicChatMode * -1258575598 == 0 && !player.chatMuted)) {
                    textBuffer.offset = 0;
                    // The body bytes arrive reversed; they are copied forward into textBuffer and
                    // read from its offset 0.
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1594713268), (byte) 3));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * 429928812;
                    player.textEffect = 1714842635 * (textInfo & 0xff);
                    player.overheadTextCycle = 1701527890;
                    player.chatColors = null;
                    player.isAutoChat = autoChat;
                    // Filtering applies only to other players' worldVisible messages when a filter
                    // string is set and the lower-cased message does not contain it.
                    player.chatFiltered = SoundCache.sharedBuffer != player && (playerType.worldVisible && !client.chatFilterText.isEmpty())
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 1114847602 : 2;
                    }
                    // A priority other than -1 puts that icon's image tag before the name in chat
                    // history.
                    if (-1 != -1013815813 * playerType.priority) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1686183545) + player.username.getDisplayName(397870979), message, -571775882);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(-1308733926), message, 373021963);
                    }
                }
            }
            buf.offset = (length + start) * -1925471894;
        }
        // Mask 0x4000: chat with colours per message, where extra colour bytes may follow the
        // text.
        if ((mask & 0x4000) != 0) {
            int textInfo = buf.readUnsignedShortAdd((byte) 0);
            int colorCode = textInfo >> 8;
            // Colour codes 13 to 20 mean 1 to 8 colour bytes; any other code means none. textInfo
            // 0x0F00 gives code 15 and so 3 bytes.
            int colorCount = colorCode >= 13 && colorCode <= 20 ? colorCode - 12 : 0;
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1945109543), buf.readUnsignedByteSub(-394764481), 1861259933);
            boolean autoChat = buf.readUnsignedByteNeg(222709840) == 1;
            int length = buf.readUnsignedByteAdd(1617816933);
            int start = buf.offset * -1459077406;
            if (player.username != null && null != player.appearance) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 2052859273)) {
                    ignored = 1;
                }
                if (ignored == 0 && (0 == 1760374075 * client.publicChatMode && !player.chatMuted)) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, -1314335094), (byte) 27));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = (textInfo & 0xff) * 539514631;
                    player.overheadTextCycle = 1831070378;
                    byte[] colorBytes = null;
                    // Colour bytes are read only when the message itself was decoded.
                    if (colorCount > 0 && colorCount <= 8) {
                        colorBytes = new byte[colorCount];
                        for (int i6 = 0; i6 < colorCount; i6++) {
                            colorBytes[i6] = buf.readByte(769603281);
                        }
                    }
                    BufferUtils target = player;
                    byte[] codes = colorBytes;
                    int[] colors;
                    resolve: {
                        // Each colour byte indexes PacketBuilder.PALETTE. A single negative or
                        // out-of-range code drops colours for the whole message, leaving
                        // chatColors null.
                        if (null != codes && (0 != codes.length && codes.length <= 8)) {
                            int[] resolved = new int[codes.length];
                            for (int i6 = 0; i6 < codes.length; i6++) {
                                if (codes[i6] < 0 || codes[i6] >= PacketBuilder.PALETTE.length) {
                                    colors = null;
                                    break resolve;
                                }
                                resolved[i6] = PacketBuilder.PALETTE[codes[i6]];
                            }
                            colors = resolved;
                        } else {
                            colors = null;
                        }
                    }
                    target.chatColors = colors;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && playerType.worldVisible && !client.chatFilterText.isEmpty()
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 1319458255 : 2;
                    }
                    if (-1013815813 * playerType.priority != -1) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 595533880) + player.username.getDisplayName(-908768550), message, -1789349229);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(-895280248), message, 1114502421);
                    }
                }
            }
            buf.offset = 116628533 * (start + length + colorCount);
        }
        // Mask 0x80: override sequence, read as an unsigned little-endian short.
        if ((mask & 0x80) != 0) {
            player.overrideSequence = buf.readUnsignedShortLE(-1945047595) * -864857977;
            if (0 == player.pathLength * -6991657) {
                player.currentDirection = 730426627 * player.overrideSequence;
                player.updateIdleAnimation((short) 21226);
            }
        }
        if (player.pendingMove) {
            if (speed == 585835451) {
                player.teleport(-1882426199 * player.pendingX, player.pendingY * 40251133, (byte) -33);
            } else {
                // A speed other than NONE is looked up among MoveSpeed.allSpeeds(); otherwise the
                // slot's lasting speed is used.
                MoveSpeed moveSpeed;
                if (MoveSpeed.NONE.speedId != speed) {
                    moveSpeed = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), speed, 1197242117);
                } else {
                    moveSpeed = appearances[idx];
                }
                player.move(world, -1758184967 * player.pendingX, player.pendingY * -1576556557, moveSpeed, (byte) 15);
            }
        }
    }

    /**
     * Identical flow to the other unchecked entry points: queue reset, passes, extended info,
     * length check.
     */
    final void processPlayerInfo(ByteBuffer2 buf, int expected) {
        int start = -57914867 * buf.offset;
        addedCount = 0;
        updateSeenPlayers(buf, (byte) 59);
        readInfo(buf, (byte) -108);
        if (expected != buf.offset * -57914867 - start) {
            throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
        }
    }

    /**
     * Applies one queued slot's extended info in a fixed order; this is the variant readInfo and
     * readUpdateMasks call. Each block is read only when its mask bit is set, and the order must
     * match the stream, since most blocks are not length-prefixed. Field changes are reported
     * through the NumberUtil hooks. Guards return or throw when check is -1132619759 or less.
     */
    final void applyExtendedInfoChecked(ByteBuffer2 buf, int idx, BufferUtils player, int mask, int check) {
        try {
            // The default means no speed for this cycle; only mask 0x100 replaces it, and the
            // final pending-move step reads it.
            byte speed = MoveSpeed.NONE.speedId;
            // Mask 0x800 sets the lasting speed of the slot. It is kept in appearances across
            // cycles and used whenever no one-cycle speed is given.
            if ((mask & 0x800) != 0) {
                if (check <= -1132619759) {
                    return;
                }
                appearances[idx] = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), buf.readByteNegated((byte) -114), 1553837943);
            }
            // Mask 0x100 gives a speed for this cycle only; it is stored in a local and never kept
            // for the slot.
            if (0 != (mask & 0x100)) {
                speed = buf.readByteSubtract(-2135079792);
            }
            // Mask 2: forced overhead text. A leading '~' is stripped and the rest also goes to
            // chat history as type 2; without the '~' only the local player's text is logged. The
            // style fields are reset afterwards.
            if ((mask & 2) != 0) {
                player.overheadText = buf.readString(-584978057);
                ((NumberUtil) player).overheadTextChanged(-1);
                if (player.overheadText.charAt(0) == '~') {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.overheadText = player.overheadText.substring(1);
                    ((NumberUtil) player).overheadTextChanged(-1);
                    ChatHistory.addMessage(2, player.username.getDisplayName(-1267663932), player.overheadText, -2142984532);
                } else if (SoundCache.sharedBuffer == player) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    ChatHistory.addMessage(2, player.username.getDisplayName(1223045799), player.overheadText, 784307984);
                }
                player.isAutoChat = false;
                player.textColor = 0;
                player.textEffect = 0;
                player.overheadTextCycle = 1701527890;
            }
            // Mask 0x8000: three action strings, always all three, replacing actions[0] to
            // actions[2].
            if ((mask & 0x8000) != 0) {
                if (check <= -1132619759) {
                    throw new IllegalStateException();
                }
                for (int i3 = 0; i3 < 3; i3++) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.actions[i3] = buf.readString(546462170);
                }
            }
            // Mask 0x2000: tint start and end as offsets from the current client cycle, then hue,
            // saturation, luminance and amount, each read with its own byte transform.
            if (0 != (mask & 0x2000)) {
                player.tintStartCycle = (271071563 * client.cycle + buf.readUnsignedShortLE(-1814896807)) * -2098239919;
                player.tintEndCycle = (client.cycle * 271071563 + buf.readUnsignedShortAdd((byte) 0)) * 1720099395;
                player.tintHue = buf.readByteAdd((byte) 9);
                player.tintSaturation = buf.readByteNegated((byte) -117);
                player.tintLuminance = buf.readByteAdd((byte) 9);
                player.tintAmount = (byte) buf.readUnsignedByteNeg(-5745406);
            }
            // Mask 0x40: animation. 65535 is the wire value for none and becomes -1 before
            // playAnimation, which also receives the byte that follows.
            if ((mask & 0x40) != 0) {
                if (check <= -1132619759) {
                    return;
                }
                int sequenceId = buf.readUnsignedShort(-676220574);
                if (sequenceId == 65535) {
                    sequenceId = -1;
                }
                AccessChecks.playAnimation(player, sequenceId, buf.readUnsignedByteNeg(-499647300), (byte) 0);
            }
            // Mask 1: appearance, an unsigned length byte then that many raw bytes copied into a
            // new buffer. Keeping the buffer per slot lets readPlayerAdd and the init methods
            // reapply it later. A length of 0 still stores an empty buffer and parses it.
            if (0 != (mask & 1)) {
                if (check <= -1132619759) {
                    throw new IllegalStateException();
                }
                int length = buf.readUnsignedByteAdd(2047855657);
                byte[] bytes = new byte[length];
                PacketBuffer appearanceBuffer = new PacketBuffer(bytes);
                buf.readBytes(bytes, 0, length, -296985120);
                appearanceBuffers[idx] = appearanceBuffer;
                player.readAppearance(appearanceBuffer, 572565498);
            }
            // Mask 0x200: exact movement. Two byte pairs are tile offsets and two shorts are cycle
            // offsets from now, followed by a direction short.
            if ((mask & 0x200) != 0) {
                player.targetTileX = buf.readByte(769603281) * 219466703;
                player.targetTileY = buf.readByteAdd((byte) 9) * -1104436861;
                player.moveEndX = buf.readByteNegated((byte) -14) * 797621859;
                player.moveEndY = buf.readByteSubtract(-2144350275) * -225899717;
                player.moveEndCycle = (buf.readUnsignedShortAddLE(1580066163) + 271071563 * client.cycle) * 2090344825;
                ((NumberUtil) player).spotAnimationChanged(-1);
                player.exactMoveEndCycle = (buf.readUnsignedShortAddLE(1296711148) + 271071563 * client.cycle) * -1266258333;
                player.movementDirection = buf.readUnsignedShortLE(-1675809754) * -709080447;
                // The tile offsets are made absolute against the tile the player will stand on:
                // the pending target when a move is deferred, else the current path head. The
                // deferred case also zeroes pathLength.
                if (player.pendingMove) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.targetTileX += -1831148737 * player.pendingX;
                    player.targetTileY += player.pendingY * -1635364557;
                    player.moveEndX += -1734341357 * player.pendingX;
                    player.moveEndY += -1372642709 * player.pendingY;
                    player.pathLength = 0;
                } else {
                    player.targetTileX += 219466703 * player.pathX[0];
                    player.targetTileY += player.pathY[0] * -1104436861;
                    player.moveEndX += player.pathX[0] * 797621859;
                    player.moveEndY += -225899717 * player.pathY[0];
                    player.pathLength = -1505451289;
                }
                player.movementState = 0;
            }
            // Mask 0x10000: a count byte, then for each entry a slot byte, an id short and a
            // 32-bit field split into its high and low 16 bits; 0x00640005 passes 100 and 5.
            if (0 != (mask & 0x10000)) {
                if (check <= -1132619759) {
                    return;
                }
                int count = buf.readUnsignedByteNeg(-1369160719);
                for (int i3 = 0; i3 < count; i3++) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    int slot = buf.readUnsignedByteAdd(1264528527);
                    int spotId = buf.readUnsignedShortAddLE(2004103109);
                    int heightDelay = buf.readIntMiddle((byte) 73);
                    player.addSpotAnimation(slot, spotId, heightDelay >> 16, heightDelay & 0xffff, -461196958);
                }
            }
            // Mask 8: hitsplats first, then health bars, each with its own count byte. The health
            // bar count is read even when there are no hitsplats.
            if (0 != (mask & 8)) {
                int hitsplatCount = buf.readUnsignedByteAdd(393637197);
                if (hitsplatCount > 0) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    for (int i3 = 0; i3 < hitsplatCount; i3++) {
                        if (check <= -1132619759) {
                            return;
                        }
                        int secondaryType = -1;
                        int value = -1;
                        int secondaryValue = -1;
                        // Smart type 32767 selects the extended form with type, value, secondary
                        // type and secondary value; 32766 is a splat with no value, recorded as
                        // type -1; any other number is the type, followed by its value. A delay
                        // smart follows every splat.
                        int type = buf.readSmart(1730023236);
                        if (32767 == type) {
                            type = buf.readSmart(1730023236);
                            value = buf.readSmart(1730023236);
                            secondaryType = buf.readSmart(1730023236);
                            secondaryValue = buf.readSmart(1730023236);
                        } else if (type != 32766) {
                            if (check <= -1132619759) {
                                throw new IllegalStateException();
                            }
                            value = buf.readSmart(1730023236);
                        } else {
                            type = -1;
                        }
                        int delay = buf.readSmart(1730023236);
                        player.addHitSplat(type, value, secondaryType, secondaryValue, 271071563 * client.cycle, delay, 684285919);
                    }
                }
                // Health bars follow in every mask-8 block, after the hitsplats.
                int healthBarCount = buf.readUnsignedByteSub(-1037464260);
                if (healthBarCount > 0) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    for (int i3 = 0; i3 < healthBarCount; i3++) {
                        int barId = buf.readSmart(1730023236);
                        // A start delay of 32767 removes the bar. Otherwise a duration smart and a
                        // health byte follow, and a target health byte comes only when the start
                        // delay is above 0; if it is 0 the target equals the health.
                        int startDelay = buf.readSmart(1730023236);
                        if (startDelay != 32767) {
                            if (check <= -1132619759) {
                                throw new IllegalStateException();
                            }
                            int duration = buf.readSmart(1730023236);
                            int health = buf.readUnsignedByteAdd(195934784);
                            int readHealth;
                            if (startDelay > 0) {
                                if (check <= -1132619759) {
                                    throw new IllegalStateException();
                                }
                                readHealth = buf.readUnsignedByteSub(-584126859);
                            } else {
                                readHealth = health;
                            }
                            int targetHealth = readHealth;
                            player.updateHealthBar(barId, 271071563 * client.cycle, startDelay, duration, health, targetHealth, (byte) -32);
                        } else {
                            player.removeHealthBar(barId, (byte) 62);
                        }
                    }
                }
            }
            // Mask 0x20: interacting target, 16 bits first, then a byte added in as bits 16–23.
            // The full value 0xFFFFFF (16777215) is the wire form for none and is replaced below.
            if (0 != (mask & 0x20)) {
                player.targetIndex = buf.readUnsignedShortAdd((byte) 0) * -1681434671;
                ((NumberUtil) player).interactingChanged(-1);
                player.targetIndex += (buf.readUnsignedByteAdd(465786443) << 16) * -1681434671;
                ((NumberUtil) player).interactingChanged(-1);
                if (16777215 == player.targetIndex * 871522609) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.targetIndex = 1681434671;
                    ((NumberUtil) player).interactingChanged(-1);
                }
            }
            // Mask 4: public chat. The colour and effect come from textInfo's two bytes, the
            // player type from a lookup, then the auto flag and the body length. The length is
            // read before any decision, so the block can always be skipped exactly.
            if ((mask & 4) != 0) {
                int textInfo = buf.readUnsignedShortLE(-1585002561);
                PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1004073946), buf.readUnsignedByteAdd(294571400), -279472199);
                boolean autoChatRead;
                if (buf.readUnsignedByteNeg(-1984362723) == 1) {
                    if (check <= -1132619759) {
                        return;
                    }
                    autoChatRead = true;
                } else {
                    autoChatRead = false;
                }
                boolean autoChat = autoChatRead;
                int length = buf.readUnsignedByteAdd(1783701063);
                // The block always ends by setting the offset to start plus length, so messages
                // that are not decoded are still skipped byte for byte.
                int start = buf.offset * -57914867;
                // Text is decoded only for a player with a username and an appearance, not on the
                // profile ignore list when the type is worldVisible, while publicChatMode is 0 and
                // the player is not muted.
                if (player.username != null) {
                    if (check <= -1132619759) {
                        return;
                    }
                    if (player.appearance != null) {
                        if (check <= -1132619759) {
                            throw new IllegalStateException();
                        }
                        int ignored = 0;
                        if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, -177908627)) {
                            if (check <= -1132619759) {
                                throw new IllegalStateException();
                            }
                            ignored = 1;
                        }
                        if (ignored == 0) {
                            if (check <= -1132619759) {
                                throw new IllegalStateException();
                            }
                            if (client.publicChatMode * 1760374075 == 0) {
                                if (check <= -1132619759) {
                                    throw new IllegalStateException();
                                }
                                if (!player.chatMuted) {
                                    if (check <= -1132619759) {
                                        return;
                                    }
                                    // The body arrives reversed. It is copied forward into
                                    // textBuffer, decoded from offset 0, passed through filterText
                                    // and tag-escaped before it is shown or logged.
                                    textBuffer.offset = 0;
                                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                                    textBuffer.offset = 0;
                                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 2051298490), (byte) -47));
                                    player.overheadText = message.trim();
                                    ((NumberUtil) player).overheadTextChanged(-1);
                                    player.textColor = (textInfo >> 8) * -680617991;
                                    player.textEffect = 1714842635 * (textInfo & 0xff);
                                    player.overheadTextCycle = 1701527890;
                                    player.chatColors = null;
                                    player.isAutoChat = autoChat;
                                    boolean filtered;
                                    // chatFiltered is true only for another player's worldVisible
                                    // message when a filter string is set and the lower-cased
                                    // message does not contain it.
                                    if (SoundCache.sharedBuffer != player) {
                                        if (check <= -1132619759) {
                                            throw new IllegalStateException();
                                        }
                                        if (playerType.worldVisible && !client.chatFilterText.isEmpty()) {
                                            if (check <= -1132619759) {
                                                throw new IllegalStateException();
                                            }
                                            if (message.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                                filtered = true;
                                            } else {
                                                filtered = false;
                                            }
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }
                                    player.chatFiltered = filtered;
                                    // Chat type is 1 or 2 for normal messages and 91 or 90 for
                                    // automatic ones, taking the first of each pair when the type
                                    // is chatVisible.
                                    int chatType;
                                    if (playerType.chatVisible) {
                                        if (check <= -1132619759) {
                                            throw new IllegalStateException();
                                        }
                                        int altType;
                                        if (autoChat) {
                                            if (check <= -1132619759) {
                                                throw new IllegalStateException();
                                            }
                                            altType = 91;
                                        } else {
                                            altType = 1;
                                        }
                                        chatType = altType;
                                    } else {
                                        chatType = autoChat ? 90 : 2;
                                    }
                                    // A priority other than -1 puts that icon's image tag in front
                                    // of the display name.
                                    if (-1 != -1013815813 * playerType.priority) {
                                        if (check <= -1132619759) {
                                            return;
                                        }
                                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1287627258) + player.username.getDisplayName(-59982167), message,
                                                -444599869);
                                    } else {
                                        ChatHistory.addMessage(chatType, player.username.getDisplayName(1635287593), message, -692762432);
                                    }
                                }
                            }
                        }
                    }
                }
                buf.offset = (length + start) * 1422529733;
            }
            // Mask 0x4000: chat with colours. A colour code of 13 to 20 in textInfo's high byte
            // means 1 to 8 colour bytes follow the text; 0x0F00 gives code 15 and three bytes.
            // These bytes count in the final offset reset, so they are skipped too when the
            // message is not decoded.
            if ((mask & 0x4000) != 0) {
                if (check <= -1132619759) {
                    throw new IllegalStateException();
                }
                int textInfo = buf.readUnsignedShortAdd((byte) 0);
                int colorCode = textInfo >> 8;
                int colorCountRead;
                if (colorCode >= 13) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    if (colorCode <= 20) {
                        colorCountRead = colorCode - 12;
                    } else {
                        colorCountRead = 0;
                    }
                } else {
                    colorCountRead = 0;
                }
                int colorCount = colorCountRead;
                PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1050879000), buf.readUnsignedByteSub(-1724792612), 1618152899);
                boolean autoChatRead;
                if (buf.readUnsignedByteNeg(-1071147532) == 1) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    autoChatRead = true;
                } else {
                    autoChatRead = false;
                }
                boolean autoChat = autoChatRead;
                int length = buf.readUnsignedByteAdd(891759326);
                // Marks where the body starts; the offset is set to start plus length plus
                // colorCount at the end of the block.
                int start = buf.offset * -57914867;
                if (player.username != null) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    if (null != player.appearance) {
                        if (check <= -1132619759) {
                            throw new IllegalStateException();
                        }
                        int ignored = 0;
                        if (playerType.worldVisible) {
                            if (check <= -1132619759) {
                                throw new IllegalStateException();
                            }
                            if (CurveTrack.profile.isIgnored(player.username, -345805002)) {
                                ignored = 1;
                            }
                        }
                        if (ignored == 0) {
                            if (check <= -1132619759) {
                                return;
                            }
                            if (0 == 1760374075 * client.publicChatMode && !player.chatMuted) {
                                if (check <= -1132619759) {
                                    throw new IllegalStateException();
                                }
                                textBuffer.offset = 0;
                                buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                                textBuffer.offset = 0;
                                String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1298255242), (byte) 12));
                                player.overheadText = message.trim();
                                ((NumberUtil) player).overheadTextChanged(-1);
                                player.textColor = (textInfo >> 8) * -680617991;
                                player.textEffect = (textInfo & 0xff) * 1714842635;
                                player.overheadTextCycle = 1701527890;
                                // Colour bytes are read here only for a decoded message; otherwise
                                // the offset reset steps over them.
                                byte[] colorBytes = null;
                                if (colorCount > 0) {
                                    if (check <= -1132619759) {
                                        throw new IllegalStateException();
                                    }
                                    if (colorCount <= 8) {
                                        colorBytes = new byte[colorCount];
                                        for (int i8 = 0; i8 < colorCount; i8++) {
                                            if (check <= -1132619759) {
                                                throw new IllegalStateException();
                                            }
                                            colorBytes[i8] = buf.readByte(769603281);
                                        }
                                    }
                                }
                                BufferUtils target = player;
                                byte[] codes = colorBytes;
                                int[] colors;
                                // Each colour code indexes PacketBuilder.PALETTE. One negative or
                                // out-of-range code drops colours for the whole message and
                                // chatColors becomes null.
                                resolve: {
                                    if (null != codes && 0 != codes.length) {
                                        if (check <= -1132619759) {
                                            return;
                                        }
                                        if (codes.length <= 8) {
                                            int[] resolved = new int[codes.length];
                                            int i8 = 0;
                                            while (i8 < codes.length) {
                                                if (check <= -1132619759) {
                                                    throw new IllegalStateException();
                                                }
                                                if (codes[i8] >= 0) {
                                                    if (codes[i8] < PacketBuilder.PALETTE.length) {
                                                        resolved[i8] = PacketBuilder.PALETTE[codes[i8]];
                                                        i8++;
                                                        continue;
                                                    }
                                                    if (check <= -1132619759) {
                                                        return;
                                                    }
                                                }
                                                colors = null;
                                                break resolve;
                                            }
                                            colors = resolved;
                                        } else {
                                            if (check <= -1132619759) {
                                                return;
                                            }
                                            colors = null;
                                        }
                                    } else {
                                        colors = null;
                                    }
                                }
                                target.chatColors = colors;
                                player.isAutoChat = autoChat;
                                boolean filtered;
                                if (SoundCache.sharedBuffer != player) {
                                    if (check <= -1132619759) {
                                        throw new IllegalStateException();
                                    }
                                    if (playerType.worldVisible) {
                                        if (check <= -1132619759) {
                                            throw new IllegalStateException();
                                        }
                                        if (!client.chatFilterText.isEmpty()) {
                                            if (check <= -1132619759) {
                                                throw new IllegalStateException();
                                            }
                                            if (message.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                                if (check <= -1132619759) {
                                                    throw new IllegalStateException();
                                                }
                                                filtered = true;
                                            } else {
                                                filtered = false;
                                            }
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }
                                } else {
                                    filtered = false;
                                }
                                player.chatFiltered = filtered;
                                int chatType;
                                if (playerType.chatVisible) {
                                    int altType;
                                    if (autoChat) {
                                        if (check <= -1132619759) {
                                            throw new IllegalStateException();
                                        }
                                        altType = 91;
                                    } else {
                                        altType = 1;
                                    }
                                    chatType = altType;
                                } else {
                                    int altType;
                                    if (autoChat) {
                                        if (check <= -1132619759) {
                                            throw new IllegalStateException();
                                        }
                                        altType = 90;
                                    } else {
                                        altType = 2;
                                    }
                                    chatType = altType;
                                }
                                if (-1013815813 * playerType.priority != -1) {
                                    if (check <= -1132619759) {
                                        return;
                                    }
                                    ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 482048342) + player.username.getDisplayName(1694865111), message,
                                            -1213062037);
                                } else {
                                    ChatHistory.addMessage(chatType, player.username.getDisplayName(-414828665), message, 629540046);
                                }
                            }
                        }
                    }
                }
                buf.offset = 1422529733 * (start + length + colorCount);
            }
            // Mask 0x80: override sequence. While pathLength is 0 it also becomes currentDirection
            // and the idle animation is refreshed.
            if ((mask & 0x80) != 0) {
                if (check <= -1132619759) {
                    throw new IllegalStateException();
                }
                player.overrideSequence = buf.readUnsignedShortLE(-2023091594) * -864857977;
                if (0 == player.pathLength * -6991657) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.currentDirection = 329819037 * player.overrideSequence;
                    player.updateIdleAnimation((short) 10953);
                }
            }
            // Deferred moves resolve last, after every speed block. A one-cycle speed of 127
            // teleports, any other explicit speed is looked up, and otherwise the slot's lasting
            // speed from appearances is used.
            if (player.pendingMove) {
                if (speed == 127) {
                    if (check <= -1132619759) {
                        throw new IllegalStateException();
                    }
                    player.teleport(-277668463 * player.pendingX, player.pendingY * -222891375, (byte) -111);
                } else {
                    MoveSpeed moveSpeed;
                    if (MoveSpeed.NONE.speedId != speed) {
                        if (check <= -1132619759) {
                            return;
                        }
                        // The speed byte is matched against MoveSpeed.allSpeeds() by
                        // ShapeType.findByValue.
                        moveSpeed = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), speed, 914277574);
                    } else {
                        moveSpeed = appearances[idx];
                    }
                    player.move(world, -277668463 * player.pendingX, player.pendingY * -222891375, moveSpeed, (byte) 125);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.av(").append(')').toString());
        }
    }

    /**
     * Same flow as the other unchecked entry points, with its own constant check values passed to
     * the helpers.
     */
    final void loadPlayerInfo(ByteBuffer2 buf, int expected) {
        int start = -57914867 * buf.offset;
        addedCount = 0;
        updateSeenPlayers(buf, (byte) 33);
        readInfo(buf, (byte) -59);
        if (expected != buf.offset * -57914867 - start) {
            throw new RuntimeException(buf.offset * -57914867 - start + " " + expected);
        }
    }

    /**
     * Another copy of the four-pass walk with the list rebuild; it reads the same bits in the same
     * order as updateSeenPlayers and removeDormant.
     */
    final void syncPlayers(ByteBuffer2 buf) {
        int pending = 0;
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < activeCount * 1390831493; i1++) {
            int idx = activeIndices[i1];
            // Active slots updated last cycle come first; their runs must close before the second
            // pass starts.
            if ((flags[idx] & 1) == 0) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -1775643864) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, 730704399);
                }
            }
        }
        buf.endBitAccess(-95172178);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < 1390831493 * activeCount; i1++) {
            int idx = activeIndices[i1];
            // Active slots skipped last cycle, decoded with readPlayerMovement when their bit is
            // 1.
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -150200264) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, -782868988);
                }
            }
        }
        buf.endBitAccess(1055034674);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < idleCount * -1634733587; i1++) {
            int idx = idleIndices[i1];
            // Idle slots skipped last cycle; an addition here sets bit 2 for the next cycle's
            // grouping.
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -1426949910) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, -569144053)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(-82101129);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < -1634733587 * idleCount; i1++) {
            int idx = idleIndices[i1];
            // Idle slots not skipped last cycle, the last group read in the block.
            if (0 == (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (0 == buf.readBits(1, -254029117)) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, 320860289)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(-1525521282);
        if (pending != 0) {
            throw new RuntimeException();
        }
        activeCount = 0;
        idleCount = 0;
        // Rebuild from slot 1 upward; slot 0 never joins either list.
        for (int i1 = 1; i1 < 2048; i1++) {
            flags[i1] >>= 1;
            if (world.players[i1] != null) {
                activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = i1;
            } else {
                idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
            }
        }
    }

    /**
     * Another reader of the 2-bit-selected count, identical to readSkipRun: 0, then 5, 8 or 11
     * bits. Selector 3 with all ones gives 2047.
     */
    int readSkipLength(ByteBuffer2 buf) {
        int opcode = buf.readBits(2, 1287766734);
        int value;
        if (opcode == 0) {
            value = 0;
        } else if (opcode == 1) {
            value = buf.readBits(5, 562729754);
        } else if (2 == opcode) {
            value = buf.readBits(8, 1268450464);
        } else {
            value = buf.readBits(11, 790736422);
        }
        return value;
    }

    /**
     * Same variable-width count once more; selector 0 costs only the 2 selector bits and yields 0.
     */
    int readSkipValue(ByteBuffer2 buf) {
        int opcode = buf.readBits(2, 791013837);
        int value;
        if (opcode == 0) {
            value = 0;
        } else if (opcode == 1) {
            value = buf.readBits(5, -1914786855);
        } else if (2 == opcode) {
            value = buf.readBits(8, -1809535377);
        } else {
            value = buf.readBits(11, 434853568);
        }
        return value;
    }

    /**
     * The four-pass walk once more; any run left over after a pass throws a bare RuntimeException.
     */
    final void refreshPlayers(ByteBuffer2 buf) {
        int pending = 0;
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < activeCount * 1390831493; i1++) {
            int idx = activeIndices[i1];
            // First group: active, not skipped last cycle.
            if ((flags[idx] & 1) == 0) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -1747743834) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, 1137155141);
                }
            }
        }
        buf.endBitAccess(1005846200);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < 1390831493 * activeCount; i1++) {
            int idx = activeIndices[i1];
            // Second group: active, skipped last cycle.
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, -1555658328) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else {
                    readPlayerMovement(buf, idx, -1282954842);
                }
            }
        }
        buf.endBitAccess(-1547888275);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < idleCount * -1634733587; i1++) {
            int idx = idleIndices[i1];
            // Third group: idle, skipped last cycle.
            if (0 != (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (buf.readBits(1, 374148431) == 0) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, 1045822845)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(-1695312052);
        if (pending != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess((byte) -1);
        for (int i1 = 0; i1 < -1634733587 * idleCount; i1++) {
            int idx = idleIndices[i1];
            // Fourth group: idle, not skipped last cycle.
            if (0 == (flags[idx] & 1)) {
                if (pending > 0) {
                    pending--;
                    flags[idx] |= 2;
                } else if (0 == buf.readBits(1, -59720955)) {
                    pending = readCheckedSizedValue(buf, 1114269);
                    flags[idx] |= 2;
                } else if (readPlayerAdd(buf, idx, -210040491)) {
                    flags[idx] |= 2;
                }
            }
        }
        buf.endBitAccess(-209914097);
        if (pending != 0) {
            throw new RuntimeException();
        }
        // Counts are zeroed, then refilled by the appends below.
        activeCount = 0;
        idleCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            flags[i1] >>= 1;
            if (world.players[i1] != null) {
                activeIndices[(activeCount -= 1388218035) * 1390831493 - 1] = i1;
            } else {
                idleIndices[(idleCount -= 1167584283) * -1634733587 - 1] = i1;
            }
        }
    }

    /**
     * Movement decode without the check argument. Unlike readPlayerMovement, it makes no
     * cachedPlayersChanged call on removal and no worldViewPlaneChanged call on a plane change.
     */
    void updatePlayerMovement(ByteBuffer2 buf, int idx) {
        // Same leading bit: 1 queues the slot for extended info.
        int unseen = buf.readBits(1, 1008162547) == 1 ? 1 : 0;
        if (unseen != 0) {
            addedIndices[(addedCount += 2046430059) * -1242379341 - 1] = idx;
        }
        int opcode = buf.readBits(2, -501689890);
        BufferUtils player = this.world.players[idx];
        // Opcode 0: stay when queued, otherwise removal with the coarse position saved.
        if (0 == opcode) {
            if (unseen != 0) {
                player.pendingMove = false;
                return;
            }
            if (client.localPlayerIndex * 1043322835 == idx) {
                throw new RuntimeException();
            }
            positions[idx] = Coord.pack(-64785215 * player.plane, this.world.baseX * -878481670 + player.pathX[0] >> 13,
                    player.pathY[0] + -1484949025 * this.world.baseY >> 13, -1453506610);
            if (player.overrideSequence * -1433504510 != -1) {
                animSeqs[idx] = -1658568586 * player.overrideSequence;
            } else {
                animSeqs[idx] = 669357539 * player.currentDirection;
            }
            heights[idx] = 871522609 * player.targetIndex;
            // The slot empties here and joins the idle list at the next rebuild.
            this.world.players[idx] = null;
            // An optional coarse position update for the emptied slot follows at once.
            if (buf.readBits(1, -1229781607) != 0) {
                readPlayerAdd(buf, idx, 1903916052);
            }
            return;
        }
        if (1 == opcode) {
            // One-tile step with the same eight-direction table as readPlayerMovement.
            int direction = buf.readBits(3, 1541083047);
            int diffX = player.pathX[0];
            int diffY = player.pathY[0];
            if (0 == direction) {
                diffX--;
                diffY--;
            } else if (direction == 1) {
                diffY--;
            } else if (2 == direction) {
                diffX++;
                diffY--;
            } else if (3 == direction) {
                diffX--;
            } else if (4 == direction) {
                diffX++;
            } else if (5 == direction) {
                diffX--;
                diffY++;
            } else if (direction == 6) {
                diffY++;
            } else if (direction == 7) {
                diffX++;
                diffY++;
            }
            if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74) && (player.x * 480774775 < -1295520704
                    || -1512305460 * player.y < -1591300519
                    || (-353368205 * player.x >= 11776 || player.y * -1883460543 >= -182871263))) {
                player.teleport(diffX, diffY, (byte) -16);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = diffX * 683885425;
                player.pendingY = diffY * -741667215;
            } else {
                player.pendingMove = false;
                player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 5);
            }
            return;
        }
        if (opcode == 2) {
            // Two-tile step with the same 16-entry ring table.
            int direction = buf.readBits(4, 1827720662);
            int diffX = player.pathX[0];
            int diffY = player.pathY[0];
            if (direction == 0) {
                diffX -= 2;
                diffY -= 2;
            } else if (direction == 1) {
                diffX--;
                diffY -= 2;
            } else if (2 == direction) {
                diffY -= 2;
            } else if (direction == 3) {
                diffX++;
                diffY -= 2;
            } else if (4 == direction) {
                diffX += 2;
                diffY -= 2;
            } else if (direction == 5) {
                diffX -= 2;
                diffY--;
            } else if (direction == 6) {
                diffX += 2;
                diffY--;
            } else if (7 == direction) {
                diffX -= 2;
            } else if (8 == direction) {
                diffX += 2;
            } else if (9 == direction) {
                diffX -= 2;
                diffY++;
            } else if (direction == 10) {
                diffX += 2;
                diffY++;
            } else if (11 == direction) {
                diffX -= 2;
                diffY += 2;
            } else if (12 == direction) {
                diffX--;
                diffY += 2;
            } else if (13 == direction) {
                diffY += 2;
            } else if (direction == 14) {
                diffX++;
                diffY += 2;
            } else if (15 == direction) {
                diffX += 2;
                diffY += 2;
            }
            if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74) && (player.x * -2144861282 < 1536 || (player.y
                    * -896806109 < 972463652 || 1162190525 * player.x >= 2083709627 || -1252893400 * player.y >= 1739591286))) {
                player.teleport(diffX, diffY, (byte) -8);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = 683885425 * diffX;
                player.pendingY = -741667215 * diffY;
            } else {
                player.pendingMove = false;
                player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 9);
            }
            return;
        }
        // Jump: a 0 bit selects the compact 12-bit form.
        if (0 == buf.readBits(1, -1299835645)) {
            int packedDelta = buf.readBits(12, -1599629763);
            int planeDelta = packedDelta >> 10;
            // The X delta is the 5-bit field at bits 5–9, signed by subtracting 32 above 15.
            int deltaX = packedDelta >> 5 & 0x1f;
            if (deltaX > 15) {
                deltaX -= 32;
            }
            int deltaY = packedDelta & 0x52c73200;
            if (deltaY > 15) {
                deltaY -= 32;
            }
            // The compact jump is relative to the current path head.
            int targetX = deltaX + player.pathX[0];
            int targetY = player.pathY[0] + deltaY;
            if (client.localPlayerIndex * 1043322835 == idx && this.world.isTopLevel((byte) 74) && (1263197461 * player.x < 1536
                    || player.y * -1883460543 < 1536 || player.x * -2073805836 >= 11776 || -1883460543 * player.y >= 11776)) {
                player.teleport(targetX, targetY, (byte) -42);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = 683885425 * targetX;
                player.pendingY = -1501940429 * targetY;
            } else {
                player.pendingMove = false;
                player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 39);
            }
            player.plane = -732404139 * (byte) (1812278500 * player.plane + planeDelta & 3);
            if (idx == client.localPlayerIndex * 1043322835 && this.world.isTopLevel((byte) 74)) {
                this.world.plane = -372154425 * player.plane;
            }
            return;
        }
        // A 1 bit selects the 30-bit form, split by the Coord helpers.
        int packedDelta = buf.readBits(30, 715535078);
        int planeDelta = Coord.unpackLevelAlt(packedDelta, -105763475);
        int deltaX = Coord.unpackRegionX(packedDelta, (byte) -9);
        int deltaY = Coord.unpackYCoord(packedDelta, 1585544946);
        int targetX = (deltaX + (-52026637 * this.world.baseX + player.pathX[0]) & 0x3fff) - this.world.baseX * -1450458758;
        int targetY = (this.world.baseY * -1484949025 + player.pathY[0] + deltaY & 0x877c2fb) - -391044746 * this.world.baseY;
        if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74) && (player.x * 1263197461 < 860816696
                || player.y * 711832979 < 1536 || 1991016361 * player.x >= 2126567683 || player.y * -1883460543 >= -471194911)) {
            player.teleport(targetX, targetY, (byte) -68);
            player.pendingMove = false;
        } else if (unseen != 0) {
            player.pendingMove = true;
            player.pendingX = targetX * 683885425;
            player.pendingY = -741667215 * targetY;
        } else {
            player.pendingMove = false;
            player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 89);
        }
        player.plane = (byte) (planeDelta + 661219069 * player.plane & 3) * -2091506436;
        if (idx == -2032359731 * client.localPlayerIndex && this.world.isTopLevel((byte) 74)) {
            this.world.plane = -1794600396 * player.plane;
        }
    }

    /**
     * Movement decode without the check argument and with the same constants as
     * readPlayerMovement. It makes no cachedPlayersChanged or worldViewPlaneChanged calls.
     */
    void applyPlayerMovement(ByteBuffer2 buf, int idx) {
        // The leading bit queues the slot for extended info.
        int unseen = buf.readBits(1, 509870466) == 1 ? 1 : 0;
        if (unseen != 0) {
            addedIndices[(addedCount += 2046430059) * -1077360317 - 1] = idx;
        }
        int opcode = buf.readBits(2, -955568697);
        BufferUtils player = this.world.players[idx];
        if (0 == opcode) {
            // Opcode 0 with a queued slot: stay in place and cancel any pending move.
            if (unseen != 0) {
                player.pendingMove = false;
                return;
            }
            if (client.localPlayerIndex * 1043322835 == idx) {
                throw new RuntimeException();
            }
            // Saves the coarse position, absolute tile shifted right by 13, for a later re-add.
            positions[idx] = Coord.pack(661219069 * player.plane, this.world.baseX * 998139683 + player.pathX[0] >> 13,
                    player.pathY[0] + -1484949025 * this.world.baseY >> 13, 276568942);
            if (player.overrideSequence * -600541897 != -1) {
                animSeqs[idx] = -600541897 * player.overrideSequence;
            } else {
                animSeqs[idx] = 669357539 * player.currentDirection;
            }
            heights[idx] = 871522609 * player.targetIndex;
            // Clearing the slot moves it to the idle list at the end-of-cycle rebuild.
            this.world.players[idx] = null;
            if (buf.readBits(1, 104886155) != 0) {
                readPlayerAdd(buf, idx, -1972442102);
            }
            return;
        }
        if (1 == opcode) {
            // One-tile step; direction 0 goes to (-1,-1) and direction 7 to (+1,+1).
            int direction = buf.readBits(3, -1083486916);
            int diffX = player.pathX[0];
            int diffY = player.pathY[0];
            if (0 == direction) {
                diffX--;
                diffY--;
            } else if (direction == 1) {
                diffY--;
            } else if (2 == direction) {
                diffX++;
                diffY--;
            } else if (3 == direction) {
                diffX--;
            } else if (4 == direction) {
                diffX++;
            } else if (5 == direction) {
                diffX--;
                diffY++;
            } else if (direction == 6) {
                diffY++;
            } else if (direction == 7) {
                diffX++;
                diffY++;
            }
            // The local player in a top-level world teleports when x or y, as read here, is
            // outside the range from 1536 up to but not including 11776.
            if (idx == 1043322835 * client.localPlayerIndex && (this.world.isTopLevel((byte) 74) && (player.x * 1263197461 < 1536
                    || -1883460543 * player.y < 1536 || 1263197461 * player.x >= 11776 || player.y * -1883460543 >= 11776))) {
                player.teleport(diffX, diffY, (byte) -72);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = diffX * 683885425;
                player.pendingY = diffY * -741667215;
            } else {
                player.pendingMove = false;
                player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 4);
            }
            return;
        }
        if (opcode == 2) {
            // Two-tile step; direction 0 goes to (-2,-2) and 15 to (+2,+2).
            int direction = buf.readBits(4, -379453570);
            int diffX = player.pathX[0];
            int diffY = player.pathY[0];
            if (direction == 0) {
                diffX -= 2;
                diffY -= 2;
            } else if (direction == 1) {
                diffX--;
                diffY -= 2;
            } else if (2 == direction) {
                diffY -= 2;
            } else if (direction == 3) {
                diffX++;
                diffY -= 2;
            } else if (4 == direction) {
                diffX += 2;
                diffY -= 2;
            } else if (direction == 5) {
                diffX -= 2;
                diffY--;
            } else if (direction == 6) {
                diffX += 2;
                diffY--;
            } else if (7 == direction) {
                diffX -= 2;
            } else if (8 == direction) {
                diffX += 2;
            } else if (9 == direction) {
                diffX -= 2;
                diffY++;
            } else if (direction == 10) {
                diffX += 2;
                diffY++;
            } else if (11 == direction) {
                diffX -= 2;
                diffY += 2;
            } else if (12 == direction) {
                diffX--;
                diffY += 2;
            } else if (13 == direction) {
                diffY += 2;
            } else if (direction == 14) {
                diffX++;
                diffY += 2;
            } else if (15 == direction) {
                diffX += 2;
                diffY += 2;
            }
            // Same edge test as the one-tile step, with the teleport taking priority over a
            // deferred move.
            if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74) && (player.x * 1263197461 < 1536
                    || player.y * -1883460543 < 1536 || 1263197461 * player.x >= 11776 || -1883460543 * player.y >= 11776)) {
                player.teleport(diffX, diffY, (byte) -34);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = 683885425 * diffX;
                player.pendingY = -741667215 * diffY;
            } else {
                player.pendingMove = false;
                player.move(this.world, diffX, diffY, this.appearances[idx], (byte) 95);
            }
            return;
        }
        if (0 == buf.readBits(1, -2135042943)) {
            // Compact jump: plane delta in bits 10–11, then two 5-bit signed deltas for X and Y.
            int packedDelta = buf.readBits(12, -305552688);
            int planeDelta = packedDelta >> 10;
            int deltaX = packedDelta >> 5 & 0x1f;
            if (deltaX > 15) {
                deltaX -= 32;
            }
            // The Y delta is the low 5 bits: field 17 becomes 17 - 32 = -15.
            int deltaY = packedDelta & 0x1f;
            if (deltaY > 15) {
                deltaY -= 32;
            }
            int targetX = deltaX + player.pathX[0];
            int targetY = player.pathY[0] + deltaY;
            if (client.localPlayerIndex * 1043322835 == idx && this.world.isTopLevel((byte) 74) && (1263197461 * player.x < 1536
                    || player.y * -1883460543 < 1536 || player.x * 1263197461 >= 11776 || -1883460543 * player.y >= 11776)) {
                player.teleport(targetX, targetY, (byte) -55);
                player.pendingMove = false;
            } else if (unseen != 0) {
                player.pendingMove = true;
                player.pendingX = 683885425 * targetX;
                player.pendingY = -741667215 * targetY;
            } else {
                player.pendingMove = false;
                player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 108);
            }
            // The plane wraps with & 3 after the move.
            player.plane = -732404139 * (byte) (661219069 * player.plane + planeDelta & 3);
            if (idx == client.localPlayerIndex * 1043322835 && this.world.isTopLevel((byte) 74)) {
                this.world.plane = -372154425 * player.plane;
            }
            return;
        }
        // Long jump: 30 bits split into plane, X and Y deltas.
        int packedDelta = buf.readBits(30, -289770485);
        int planeDelta = Coord.unpackLevelAlt(packedDelta, -765389679);
        int deltaX = Coord.unpackRegionX(packedDelta, (byte) -38);
        int deltaY = Coord.unpackYCoord(packedDelta, -213297384);
        // Absolute X is masked to 14 bits before being made relative to the base again, so a delta
        // near 16384 moves the player backwards.
        int targetX = (deltaX + (998139683 * this.world.baseX + player.pathX[0]) & 0x3fff) - this.world.baseX * 998139683;
        int targetY = (this.world.baseY * -1484949025 + player.pathY[0] + deltaY & 0x3fff) - -1484949025 * this.world.baseY;
        if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74) && (player.x * 1263197461 < 1536
                || (player.y * -1883460543 < 1536 || 1263197461 * player.x >= 11776 || player.y * -1883460543 >= 11776))) {
            player.teleport(targetX, targetY, (byte) -78);
            player.pendingMove = false;
        } else if (unseen != 0) {
            player.pendingMove = true;
            player.pendingX = targetX * 683885425;
            player.pendingY = -741667215 * targetY;
        } else {
            player.pendingMove = false;
            player.move(this.world, targetX, targetY, this.appearances[idx], (byte) 119);
        }
        // The plane wraps with & 3; the world follows it only for the local player in a top-level
        // world.
        player.plane = (byte) (planeDelta + 661219069 * player.plane & 3) * -732404139;
        if (idx == 1043322835 * client.localPlayerIndex && this.world.isTopLevel((byte) 74)) {
            this.world.plane = -372154425 * player.plane;
        }
    }

    /**
     * Decodes an update for an empty slot, with the same layout and results as readPlayerAdd but
     * without the check argument, exception wrapping or change notifications. It returns true only
     * when a player is added.
     */
    boolean readPlayerSpawn(ByteBuffer2 buf, int idx) {
        int opcode = buf.readBits(2, 2080985435);
        if (0 == opcode) {
            // A set bit means a nested coarse update comes before the fine position.
            if (buf.readBits(1, 2100577306) != 0) {
                readPlayerAdd(buf, idx, -350107592);
            }
            // 13-bit X and Y inside the 8192-tile block stored in positions.
            int posX = buf.readBits(13, 1767796329);
            int posY = buf.readBits(13, -1562388412);
            if ((buf.readBits(1, 1572040386) == 1 ? 1 : 0) != 0) {
                addedIndices[(addedCount += 2046430059) * -1077360317 - 1] = idx;
            }
            // Adding into an occupied slot aborts the decode.
            if (null != world.players[idx]) {
                throw new RuntimeException();
            }
            BufferUtils player = world.players[idx] = new BufferUtils();
            player.index = 1222173949 * idx;
            if (null != this.appearanceBuffers[idx]) {
                player.readAppearance(this.appearanceBuffers[idx], 572565498);
            }
            player.currentDirection = animSeqs[idx] * -1399433269;
            player.targetIndex = heights[idx] * -1681434671;
            int packedPosition = positions[idx];
            int regionPlane = packedPosition >> 28;
            int regionX = packedPosition >> 14 & 0xff;
            int regionY = packedPosition & 0xff;
            player.movementSpeeds[0] = appearances[idx];
            player.plane = (byte) regionPlane * -732404139;
            // Absolute tile is the block origin (coarse value << 13) plus the offset, made
            // relative to the base.
            player.teleport(posX + (regionX << 13) - 998139683 * world.baseX, (regionY << 13) + posY - world.baseY * -1484949025, (byte) -116);
            player.pendingMove = false;
            return true;
        }
        // Opcode 1: plane delta only, wrapped with & 3, with X and Y left untouched.
        if (opcode == 1) {
            int planeDelta = buf.readBits(2, 1182596107);
            int packedPosition = positions[idx];
            positions[idx] = (((packedPosition >> 28) + planeDelta & 3) << 28) + (packedPosition & 0xfffffff);
            return false;
        }
        if (2 == opcode) {
            // Opcode 2: a 2-bit plane delta over a 3-bit direction that steps the block coordinate
            // by one.
            int packedDelta = buf.readBits(5, 823906241);
            int planeDelta = packedDelta >> 3;
            int direction = packedDelta & 7;
            int packedPosition = positions[idx];
            int regionPlane = (packedPosition >> 28) + planeDelta & 3;
            int regionX = packedPosition >> 14 & 0xff;
            int regionY = packedPosition & 0xff;
            if (direction == 0) {
                regionX--;
                regionY--;
            }
            if (1 == direction) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (direction == 3) {
                regionX--;
            }
            if (direction == 4) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (6 == direction) {
                regionY++;
            }
            if (7 == direction) {
                regionX++;
                regionY++;
            }
            positions[idx] = Coord.pack(regionPlane, regionX, regionY, 380899316);
            return false;
        }
        // Opcode 3: an 18-bit delta with the plane wrapped with & 3 and each coordinate wrapped
        // within 0 to 255.
        int packedDelta = buf.readBits(18, -732583834);
        int planeDelta = packedDelta >> 16;
        int deltaX = packedDelta >> 8 & 0xff;
        int deltaY = packedDelta & 0xff;
        int packedPosition = positions[idx];
        positions[idx] = Coord.pack((packedPosition >> 28) + planeDelta & 3, (packedPosition >> 14) + deltaX & 0xff, deltaY + packedPosition & 0xff, 1005722270);
        return false;
    }

    /**
     * Another decoder for empty slots with the same layout as readPlayerSpawn; it too makes no
     * change notifications.
     */
    boolean decodePlayerAdd(ByteBuffer2 buf, int idx) {
        int opcode = buf.readBits(2, 142503780);
        if (0 == opcode) {
            // The nested coarse update, when present, is applied before the block offsets are
            // read.
            if (buf.readBits(1, -309542309) != 0) {
                readPlayerAdd(buf, idx, 968035228);
            }
            int posX = buf.readBits(13, 106124630);
            int posY = buf.readBits(13, -170904957);
            // The fourth field is the queue bit for extended info.
            if ((buf.readBits(1, 1939537159) == 1 ? 1 : 0) != 0) {
                addedIndices[(addedCount += 2046430059) * -1077360317 - 1] = idx;
            }
            if (null != world.players[idx]) {
                throw new RuntimeException();
            }
            BufferUtils player = world.players[idx] = new BufferUtils();
            player.index = 1222173949 * idx;
            if (null != this.appearanceBuffers[idx]) {
                player.readAppearance(this.appearanceBuffers[idx], 572565498);
            }
            // Restores the values saved at removal, or the init defaults 0 and -1.
            player.currentDirection = animSeqs[idx] * -1399433269;
            player.targetIndex = heights[idx] * -1681434671;
            int packedPosition = positions[idx];
            int regionPlane = packedPosition >> 28;
            int regionX = packedPosition >> 14 & 0xff;
            int regionY = packedPosition & 0xff;
            player.movementSpeeds[0] = appearances[idx];
            player.plane = (byte) regionPlane * -732404139;
            // Places the new player directly at its tile; pendingMove stays false.
            player.teleport(posX + (regionX << 13) - 998139683 * world.baseX, (regionY << 13) + posY - world.baseY * -1484949025, (byte) -107);
            player.pendingMove = false;
            return true;
        }
        if (opcode == 1) {
            int planeDelta = buf.readBits(2, -1884625501);
            int packedPosition = positions[idx];
            // Plane-only update: the top bits are replaced and the low 28 bits kept.
            positions[idx] = (((packedPosition >> 28) + planeDelta & 3) << 28) + (packedPosition & 0xfffffff);
            return false;
        }
        if (2 == opcode) {
            // 5-bit value: 0b01110 (14) gives plane delta 1 and direction 6, so Y goes up by one
            // block.
            int packedDelta = buf.readBits(5, 1736847541);
            int planeDelta = packedDelta >> 3;
            int direction = packedDelta & 7;
            int packedPosition = positions[idx];
            int regionPlane = (packedPosition >> 28) + planeDelta & 3;
            int regionX = packedPosition >> 14 & 0xff;
            int regionY = packedPosition & 0xff;
            if (direction == 0) {
                regionX--;
                regionY--;
            }
            if (1 == direction) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (direction == 3) {
                regionX--;
            }
            if (direction == 4) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (6 == direction) {
                regionY++;
            }
            if (7 == direction) {
                regionX++;
                regionY++;
            }
            positions[idx] = Coord.pack(regionPlane, regionX, regionY, -344050345);
            return false;
        }
        int packedDelta = buf.readBits(18, 1424770618);
        int planeDelta = packedDelta >> 16;
        int deltaX = packedDelta >> 8 & 0xff;
        int deltaY = packedDelta & 0xff;
        int packedPosition = positions[idx];
        // Each field of the 18-bit delta is added to the stored one; block X 255 plus 2 wraps to
        // 1.
        positions[idx] = Coord.pack((packedPosition >> 28) + planeDelta & 3, (packedPosition >> 14) + deltaX & 0xff, deltaY + packedPosition & 0xff, 2142688376);
        return false;
    }

    /**
     * Reads the mask for each queued slot as readInfo does, without the check argument or
     * wrapping, and passes it on to applyExtendedInfoChecked.
     */
    final void readUpdateMasks(ByteBuffer2 buf) {
        for (int i = 0; i < -1077360317 * addedCount; i++) {
            int idx = addedIndices[i];
            BufferUtils player = world.players[idx];
            // The first mask byte; bit 0x10 says a second byte follows for bits 8–15.
            int mask = buf.readUnsignedByte(-1094099054);
            if ((mask & 0x10) != 0) {
                mask += buf.readUnsignedByte(1833623693) << 8;
            }
            if ((mask & 0xa8c04fde) != 0) {
                mask += buf.readUnsignedByte(1831337540) << 16;
            }
            // Every queued slot gets exactly one call, in queue order.
            applyExtendedInfoChecked(buf, idx, player, mask, 446033023);
        }
    }

    /**
     * Extended info decode with the same mask bits and constants as applyExtendedInfoChecked, but
     * with no guards and none of the NumberUtil change notifications.
     */
    final void readExtendedInfo(ByteBuffer2 buf, int idx, BufferUtils player, int mask) {
        byte speed = MoveSpeed.NONE.speedId;
        // Mask 0x800 stores the lasting speed of the slot.
        if ((mask & 0x800) != 0) {
            appearances[idx] = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), buf.readByteNegated((byte) -22), -691146582);
        }
        if (0 != (mask & 0x100)) {
            speed = buf.readByteSubtract(-2135780070);
        }
        // Mask 2: a '~' prefix is stripped and the text logged; otherwise only the local player's
        // text reaches chat history.
        if ((mask & 2) != 0) {
            player.overheadText = buf.readString(-398478153);
            if (player.overheadText.charAt(0) == '~') {
                player.overheadText = player.overheadText.substring(1);
                ChatHistory.addMessage(2, player.username.getDisplayName(-1664507370), player.overheadText, -123426676);
            } else if (SoundCache.sharedBuffer == player) {
                ChatHistory.addMessage(2, player.username.getDisplayName(2054259064), player.overheadText, -1757983734);
            }
            player.isAutoChat = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.overheadTextCycle = 1701527890;
        }
        if ((mask & 0x8000) != 0) {
            for (int i2 = 0; i2 < 3; i2++) {
                player.actions[i2] = buf.readString(-1972197222);
            }
        }
        if (0 != (mask & 0x2000)) {
            player.tintStartCycle = (271071563 * client.cycle + buf.readUnsignedShortLE(-1634966623)) * -2098239919;
            player.tintEndCycle = (client.cycle * 271071563 + buf.readUnsignedShortAdd((byte) 0)) * 1720099395;
            player.tintHue = buf.readByteAdd((byte) 9);
            player.tintSaturation = buf.readByteNegated((byte) -58);
            player.tintLuminance = buf.readByteAdd((byte) 9);
            player.tintAmount = (byte) buf.readUnsignedByteNeg(913845198);
        }
        // 65535 is the wire value for no animation and is turned into -1.
        if ((mask & 0x40) != 0) {
            int sequenceId = buf.readUnsignedShort(-1869671750);
            if (sequenceId == 65535) {
                sequenceId = -1;
            }
            AccessChecks.playAnimation(player, sequenceId, buf.readUnsignedByteNeg(1143844541), (byte) 0);
        }
        // The appearance bytes are kept per slot so a later re-add can reapply them.
        if (0 != (mask & 1)) {
            int length = buf.readUnsignedByteAdd(698287492);
            byte[] bytes = new byte[length];
            PacketBuffer appearanceBuffer = new PacketBuffer(bytes);
            buf.readBytes(bytes, 0, length, -446503540);
            appearanceBuffers[idx] = appearanceBuffer;
            player.readAppearance(appearanceBuffer, 572565498);
        }
        // Exact movement offsets are made absolute against the pending target when a move is
        // deferred, else against the path head.
        if ((mask & 0x200) != 0) {
            player.targetTileX = buf.readByte(769603281) * 219466703;
            player.targetTileY = buf.readByteAdd((byte) 9) * -1104436861;
            player.moveEndX = buf.readByteNegated((byte) -96) * 797621859;
            player.moveEndY = buf.readByteSubtract(-2134317557) * -225899717;
            player.moveEndCycle = (buf.readUnsignedShortAddLE(1805637872) + 271071563 * client.cycle) * 2090344825;
            player.exactMoveEndCycle = (buf.readUnsignedShortAddLE(1319359772) + 271071563 * client.cycle) * -1266258333;
            player.movementDirection = buf.readUnsignedShortLE(-2113877447) * -709080447;
            if (player.pendingMove) {
                player.targetTileX += -1831148737 * player.pendingX;
                player.targetTileY += player.pendingY * -1635364557;
                player.moveEndX += -1734341357 * player.pendingX;
                player.moveEndY += -1372642709 * player.pendingY;
                player.pathLength = 0;
            } else {
                player.targetTileX += 219466703 * player.pathX[0];
                player.targetTileY += player.pathY[0] * -1104436861;
                player.moveEndX += player.pathX[0] * 797621859;
                player.moveEndY += -225899717 * player.pathY[0];
                player.pathLength = -1505451289;
            }
            player.movementState = 0;
        }
        // Count-prefixed list; each entry passes the high and low halves of its 32-bit field
        // separately.
        if (0 != (mask & 0x10000)) {
            int count = buf.readUnsignedByteNeg(-1923387351);
            for (int i2 = 0; i2 < count; i2++) {
                int slot = buf.readUnsignedByteAdd(144639496);
                int spotId = buf.readUnsignedShortAddLE(1665208630);
                int heightDelay = buf.readIntMiddle((byte) 6);
                player.addSpotAnimation(slot, spotId, heightDelay >> 16, heightDelay & 0xffff, -570869773);
            }
        }
        // Hitsplats and then health bars, each list with its own count.
        if (0 != (mask & 8)) {
            int hitsplatCount = buf.readUnsignedByteAdd(548350430);
            if (hitsplatCount > 0) {
                for (int i2 = 0; i2 < hitsplatCount; i2++) {
                    int secondaryType = -1;
                    int value = -1;
                    int secondaryValue = -1;
                    int type = buf.readSmart(1730023236);
                    if (32767 == type) {
                        type = buf.readSmart(1730023236);
                        value = buf.readSmart(1730023236);
                        secondaryType = buf.readSmart(1730023236);
                        secondaryValue = buf.readSmart(1730023236);
                    } else if (type != 32766) {
                        value = buf.readSmart(1730023236);
                    } else {
                        type = -1;
                    }
                    int delay = buf.readSmart(1730023236);
                    player.addHitSplat(type, value, secondaryType, secondaryValue, 271071563 * client.cycle, delay, 1308304433);
                }
            }
            int healthBarCount = buf.readUnsignedByteSub(-118733899);
            if (healthBarCount > 0) {
                for (int i2 = 0; i2 < healthBarCount; i2++) {
                    int barId = buf.readSmart(1730023236);
                    int startDelay = buf.readSmart(1730023236);
                    // 32767 as the start delay means remove this bar.
                    if (startDelay != 32767) {
                        int duration = buf.readSmart(1730023236);
                        int health = buf.readUnsignedByteAdd(1982027633);
                        int targetHealth = startDelay > 0 ? buf.readUnsignedByteSub(-214995170) : health;
                        player.updateHealthBar(barId, 271071563 * client.cycle, startDelay, duration, health, targetHealth, (byte) 1);
                    } else {
                        player.removeHealthBar(barId, (byte) 55);
                    }
                }
            }
        }
        // 0xFFFFFF as the combined target value means none.
        if (0 != (mask & 0x20)) {
            player.targetIndex = buf.readUnsignedShortAdd((byte) 0) * -1681434671;
            player.targetIndex += (buf.readUnsignedByteAdd(2068193479) << 16) * -1681434671;
            if (16777215 == player.targetIndex * 871522609) {
                player.targetIndex = 1681434671;
            }
        }
        // Public chat: the body is decoded only when every visibility test passes, but the offset
        // always moves past it.
        if ((mask & 4) != 0) {
            int textInfo = buf.readUnsignedShortLE(-2065436854);
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1381828087), buf.readUnsignedByteAdd(1710614065), 1654243706);
            boolean autoChat = buf.readUnsignedByteNeg(509026368) == 1;
            int length = buf.readUnsignedByteAdd(1237452946);
            int start = buf.offset * -57914867;
            if (player.username != null && player.appearance != null) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 570921204)) {
                    ignored = 1;
                }
                if (ignored == 0 && client.publicChatMode * 1760374075 == 0 && !player.chatMuted) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1313236138), (byte) 22));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = 1714842635 * (textInfo & 0xff);
                    player.overheadTextCycle = 1701527890;
                    player.chatColors = null;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player
                            && (playerType.worldVisible && (!client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1));
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 90 : 2;
                    }
                    if (-1 != -1013815813 * playerType.priority) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 509226084) + player.username.getDisplayName(-990954206), message, 1213686912);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(-1854693399), message, -882633831);
                    }
                }
            }
            // Resets the offset to just past the body whether or not it was decoded.
            buf.offset = (length + start) * 1422529733;
        }
        // Coloured chat: 13 to 20 in the high byte of textInfo gives 1 to 8 colour bytes.
        if ((mask & 0x4000) != 0) {
            int textInfo = buf.readUnsignedShortAdd((byte) 0);
            int colorCode = textInfo >> 8;
            int colorCount = colorCode >= 13 && colorCode <= 20 ? colorCode - 12 : 0;
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1589207463), buf.readUnsignedByteSub(-2110525646), 285147496);
            boolean autoChat = buf.readUnsignedByteNeg(-465560892) == 1;
            int length = buf.readUnsignedByteAdd(1342519112);
            int start = buf.offset * -57914867;
            if (player.username != null && null != player.appearance) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 1740927266)) {
                    ignored = 1;
                }
                if (ignored == 0 && (0 == 1760374075 * client.publicChatMode && !player.chatMuted)) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1626187072), (byte) 56));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = (textInfo & 0xff) * 1714842635;
                    player.overheadTextCycle = 1701527890;
                    byte[] colorBytes = null;
                    if (colorCount > 0 && colorCount <= 8) {
                        colorBytes = new byte[colorCount];
                        for (int i6 = 0; i6 < colorCount; i6++) {
                            colorBytes[i6] = buf.readByte(769603281);
                        }
                    }
                    BufferUtils target = player;
                    byte[] codes = colorBytes;
                    int[] colors;
                    resolve: {
                        // Any colour code outside PacketBuilder.PALETTE makes the whole colour
                        // list null.
                        if (null != codes && 0 != codes.length && codes.length <= 8) {
                            int[] resolved = new int[codes.length];
                            for (int i6 = 0; i6 < codes.length; i6++) {
                                if (codes[i6] < 0 || codes[i6] >= PacketBuilder.PALETTE.length) {
                                    colors = null;
                                    break resolve;
                                }
                                resolved[i6] = PacketBuilder.PALETTE[codes[i6]];
                            }
                            colors = resolved;
                        } else {
                            colors = null;
                        }
                    }
                    target.chatColors = colors;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && (playerType.worldVisible && !client.chatFilterText.isEmpty())
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 90 : 2;
                    }
                    if (-1013815813 * playerType.priority != -1) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1578336219) + player.username.getDisplayName(116319600), message, -352161502);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(-972250547), message, -1827860082);
                    }
                }
            }
            // The skip covers the body and the colour bytes together.
            buf.offset = 1422529733 * (start + length + colorCount);
        }
        if ((mask & 0x80) != 0) {
            player.overrideSequence = buf.readUnsignedShortLE(-2105561251) * -864857977;
            if (0 == player.pathLength * -6991657) {
                player.currentDirection = 329819037 * player.overrideSequence;
                player.updateIdleAnimation((short) 15240);
            }
        }
        // A pending move resolves with the one-cycle speed if one was given, else with the lasting
        // speed.
        if (player.pendingMove) {
            if (speed == 127) {
                player.teleport(-277668463 * player.pendingX, player.pendingY * -222891375, (byte) -51);
            } else {
                MoveSpeed moveSpeed;
                if (MoveSpeed.NONE.speedId != speed) {
                    moveSpeed = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), speed, -1507831780);
                } else {
                    moveSpeed = appearances[idx];
                }
                player.move(world, -277668463 * player.pendingX, player.pendingY * -222891375, moveSpeed, (byte) 5);
            }
        }
    }

    /**
     * Extended info decode with the same blocks, order and constants as readExtendedInfo; it too
     * makes no change notifications.
     */
    final void decodeExtendedInfo(ByteBuffer2 buf, int idx, BufferUtils player, int mask) {
        byte speed = MoveSpeed.NONE.speedId;
        // Lasting speed block, stored in appearances for this slot.
        if ((mask & 0x800) != 0) {
            appearances[idx] = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), buf.readByteNegated((byte) -65), 368150250);
        }
        if (0 != (mask & 0x100)) {
            speed = buf.readByteSubtract(-2138110113);
        }
        // Forced text block; style fields end plain and auto-chat off.
        if ((mask & 2) != 0) {
            player.overheadText = buf.readString(-1173668158);
            if (player.overheadText.charAt(0) == '~') {
                player.overheadText = player.overheadText.substring(1);
                ChatHistory.addMessage(2, player.username.getDisplayName(507996163), player.overheadText, -1937563430);
            } else if (SoundCache.sharedBuffer == player) {
                ChatHistory.addMessage(2, player.username.getDisplayName(-829506836), player.overheadText, 1083654769);
            }
            player.isAutoChat = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.overheadTextCycle = 1701527890;
        }
        if ((mask & 0x8000) != 0) {
            for (int i2 = 0; i2 < 3; i2++) {
                player.actions[i2] = buf.readString(-1172925050);
            }
        }
        if (0 != (mask & 0x2000)) {
            player.tintStartCycle = (271071563 * client.cycle + buf.readUnsignedShortLE(-1912864067)) * -2098239919;
            player.tintEndCycle = (client.cycle * 271071563 + buf.readUnsignedShortAdd((byte) 0)) * 1720099395;
            player.tintHue = buf.readByteAdd((byte) 9);
            player.tintSaturation = buf.readByteNegated((byte) -77);
            player.tintLuminance = buf.readByteAdd((byte) 9);
            player.tintAmount = (byte) buf.readUnsignedByteNeg(1026511305);
        }
        // Animation block; the short is read first, then the byte that goes with it.
        if ((mask & 0x40) != 0) {
            int sequenceId = buf.readUnsignedShort(-1063993978);
            if (sequenceId == 65535) {
                sequenceId = -1;
            }
            AccessChecks.playAnimation(player, sequenceId, buf.readUnsignedByteNeg(-625499210), (byte) 0);
        }
        // Appearance block: a length byte, the raw bytes, then a cached copy for the slot.
        if (0 != (mask & 1)) {
            int length = buf.readUnsignedByteAdd(1003811113);
            byte[] bytes = new byte[length];
            PacketBuffer appearanceBuffer = new PacketBuffer(bytes);
            buf.readBytes(bytes, 0, length, -989618563);
            appearanceBuffers[idx] = appearanceBuffer;
            player.readAppearance(appearanceBuffer, 572565498);
        }
        // Exact movement block: four tile offsets, two cycle offsets and a direction.
        if ((mask & 0x200) != 0) {
            player.targetTileX = buf.readByte(769603281) * 219466703;
            player.targetTileY = buf.readByteAdd((byte) 9) * -1104436861;
            player.moveEndX = buf.readByteNegated((byte) -67) * 797621859;
            player.moveEndY = buf.readByteSubtract(-2136612401) * -225899717;
            player.moveEndCycle = (buf.readUnsignedShortAddLE(2111381077) + 271071563 * client.cycle) * 2090344825;
            player.exactMoveEndCycle = (buf.readUnsignedShortAddLE(1357711676) + 271071563 * client.cycle) * -1266258333;
            player.movementDirection = buf.readUnsignedShortLE(-1800099942) * -709080447;
            if (player.pendingMove) {
                player.targetTileX += -1831148737 * player.pendingX;
                player.targetTileY += player.pendingY * -1635364557;
                player.moveEndX += -1734341357 * player.pendingX;
                player.moveEndY += -1372642709 * player.pendingY;
                player.pathLength = 0;
            } else {
                player.targetTileX += 219466703 * player.pathX[0];
                player.targetTileY += player.pathY[0] * -1104436861;
                player.moveEndX += player.pathX[0] * 797621859;
                player.moveEndY += -225899717 * player.pathY[0];
                player.pathLength = -1505451289;
            }
            player.movementState = 0;
        }
        // Per-entry slot byte, id short and a split 32-bit field.
        if (0 != (mask & 0x10000)) {
            int count = buf.readUnsignedByteNeg(-1407465564);
            for (int i2 = 0; i2 < count; i2++) {
                int slot = buf.readUnsignedByteAdd(1617438850);
                int spotId = buf.readUnsignedShortAddLE(2112268204);
                int heightDelay = buf.readIntMiddle((byte) 35);
                player.addSpotAnimation(slot, spotId, heightDelay >> 16, heightDelay & 0xffff, 278143483);
            }
        }
        // Damage block: hitsplats, then health bars.
        if (0 != (mask & 8)) {
            int hitsplatCount = buf.readUnsignedByteAdd(807803181);
            if (hitsplatCount > 0) {
                for (int i2 = 0; i2 < hitsplatCount; i2++) {
                    int secondaryType = -1;
                    int value = -1;
                    int secondaryValue = -1;
                    int type = buf.readSmart(1730023236);
                    if (32767 == type) {
                        type = buf.readSmart(1730023236);
                        value = buf.readSmart(1730023236);
                        secondaryType = buf.readSmart(1730023236);
                        secondaryValue = buf.readSmart(1730023236);
                    } else if (type != 32766) {
                        value = buf.readSmart(1730023236);
                    } else {
                        type = -1;
                    }
                    int delay = buf.readSmart(1730023236);
                    player.addHitSplat(type, value, secondaryType, secondaryValue, 271071563 * client.cycle, delay, 1770803197);
                }
            }
            int healthBarCount = buf.readUnsignedByteSub(-773371273);
            if (healthBarCount > 0) {
                for (int i2 = 0; i2 < healthBarCount; i2++) {
                    int barId = buf.readSmart(1730023236);
                    int startDelay = buf.readSmart(1730023236);
                    if (startDelay != 32767) {
                        int duration = buf.readSmart(1730023236);
                        int health = buf.readUnsignedByteAdd(303588735);
                        int targetHealth = startDelay > 0 ? buf.readUnsignedByteSub(-1979028554) : health;
                        player.updateHealthBar(barId, 271071563 * client.cycle, startDelay, duration, health, targetHealth, (byte) 59);
                    } else {
                        player.removeHealthBar(barId, (byte) 117);
                    }
                }
            }
        }
        if (0 != (mask & 0x20)) {
            player.targetIndex = buf.readUnsignedShortAdd((byte) 0) * -1681434671;
            player.targetIndex += (buf.readUnsignedByteAdd(650722089) << 16) * -1681434671;
            if (16777215 == player.targetIndex * 871522609) {
                player.targetIndex = 1681434671;
            }
        }
        // Public chat; the offset reset after the block is the only guarantee that the body is
        // consumed.
        if ((mask & 4) != 0) {
            int textInfo = buf.readUnsignedShortLE(-1928696669);
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-2058554718), buf.readUnsignedByteAdd(307828613), 1350421126);
            boolean autoChat = buf.readUnsignedByteNeg(-1332543547) == 1;
            int length = buf.readUnsignedByteAdd(1169187289);
            int start = buf.offset * -57914867;
            if (player.username != null && player.appearance != null) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 385536379)) {
                    ignored = 1;
                }
                if (ignored == 0 && client.publicChatMode * 1760374075 == 0 && !player.chatMuted) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, -1316051827), (byte) -92));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = 1714842635 * (textInfo & 0xff);
                    player.overheadTextCycle = 1701527890;
                    player.chatColors = null;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && (playerType.worldVisible && !client.chatFilterText.isEmpty())
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 90 : 2;
                    }
                    if (-1 != -1013815813 * playerType.priority) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1877837246) + player.username.getDisplayName(128199994), message, 1459120054);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(-2121697487), message, 1342388182);
                    }
                }
            }
            buf.offset = (length + start) * 1422529733;
        }
        // Coloured chat; colorCount is worked out before the visibility tests so the skip is right
        // either way.
        if ((mask & 0x4000) != 0) {
            int textInfo = buf.readUnsignedShortAdd((byte) 0);
            int colorCode = textInfo >> 8;
            int colorCount = colorCode >= 13 && colorCode <= 20 ? colorCode - 12 : 0;
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1441634062), buf.readUnsignedByteSub(-7295639), -1111101474);
            boolean autoChat = buf.readUnsignedByteNeg(-1894131476) == 1;
            int length = buf.readUnsignedByteAdd(2007600746);
            int start = buf.offset * -57914867;
            if (player.username != null && null != player.appearance) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, -45345877)) {
                    ignored = 1;
                }
                if (ignored == 0 && 0 == 1760374075 * client.publicChatMode && !player.chatMuted) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1930402941), (byte) -26));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = (textInfo & 0xff) * 1714842635;
                    player.overheadTextCycle = 1701527890;
                    byte[] colorBytes = null;
                    if (colorCount > 0 && colorCount <= 8) {
                        colorBytes = new byte[colorCount];
                        for (int i6 = 0; i6 < colorCount; i6++) {
                            colorBytes[i6] = buf.readByte(769603281);
                        }
                    }
                    BufferUtils target = player;
                    byte[] codes = colorBytes;
                    int[] colors;
                    resolve: {
                        if (null != codes && 0 != codes.length && codes.length <= 8) {
                            int[] resolved = new int[codes.length];
                            for (int i6 = 0; i6 < codes.length; i6++) {
                                if (codes[i6] < 0 || codes[i6] >= PacketBuilder.PALETTE.length) {
                                    colors = null;
                                    break resolve;
                                }
                                resolved[i6] = PacketBuilder.PALETTE[codes[i6]];
                            }
                            colors = resolved;
                        } else {
                            colors = null;
                        }
                    }
                    target.chatColors = colors;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && playerType.worldVisible && !client.chatFilterText.isEmpty()
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? 90 : 2;
                    }
                    if (-1013815813 * playerType.priority != -1) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1017890464) + player.username.getDisplayName(-1874169437), message, -796674956);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(2077109501), message, -1988050968);
                    }
                }
            }
            buf.offset = 1422529733 * (start + length + colorCount);
        }
        // Override sequence; it becomes currentDirection only while pathLength is 0.
        if ((mask & 0x80) != 0) {
            player.overrideSequence = buf.readUnsignedShortLE(-2107719929) * -864857977;
            if (0 == player.pathLength * -6991657) {
                player.currentDirection = 329819037 * player.overrideSequence;
                player.updateIdleAnimation((short) 9969);
            }
        }
        // A deferred move from the bit passes is applied here at the end of the slot's blocks.
        if (player.pendingMove) {
            if (speed == 127) {
                player.teleport(-277668463 * player.pendingX, player.pendingY * -222891375, (byte) -56);
            } else {
                MoveSpeed moveSpeed;
                if (MoveSpeed.NONE.speedId != speed) {
                    moveSpeed = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), speed, 802710204);
                } else {
                    moveSpeed = appearances[idx];
                }
                player.move(world, -277668463 * player.pendingX, player.pendingY * -222891375, moveSpeed, (byte) 32);
            }
        }
    }

    /**
     * Another extended info decoder in the same block order as the others, with different mask
     * bits and constants in several blocks. Readers must consume the fields in the order shown or
     * every later field is misread.
     */
    final void parseExtendedInfo(ByteBuffer2 buf, int idx, BufferUtils player, int mask) {
        byte speed = MoveSpeed.NONE.speedId;
        if ((mask & 0x32bb6a63) != 0) {
            appearances[idx] = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), buf.readByteNegated((byte) -125), 185658818);
        }
        // Mask 0x100 holds the speed for this cycle only.
        if (0 != (mask & 0x100)) {
            speed = buf.readByteSubtract(-2132985293);
        }
        // Forced text with the '~' convention for chat history.
        if ((mask & 2) != 0) {
            player.overheadText = buf.readString(40212103);
            if (player.overheadText.charAt(0) == '~') {
                player.overheadText = player.overheadText.substring(1);
                ChatHistory.addMessage(2, player.username.getDisplayName(-667993145), player.overheadText, -463189359);
            } else if (SoundCache.sharedBuffer == player) {
                ChatHistory.addMessage(2, player.username.getDisplayName(-989074185), player.overheadText, -718572037);
            }
            player.isAutoChat = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.overheadTextCycle = 1701527890;
        }
        // Three action strings when bit 0x8000 is set.
        if ((mask & 0x8000) != 0) {
            for (int i2 = 0; i2 < 3; i2++) {
                player.actions[i2] = buf.readString(-1241732202);
            }
        }
        if (0 != (mask & 0x2000)) {
            player.tintStartCycle = (-1248697939 * client.cycle + buf.readUnsignedShortLE(-1990618637)) * -2098239919;
            player.tintEndCycle = (client.cycle * -1846260458 + buf.readUnsignedShortAdd((byte) 0)) * 1720099395;
            player.tintHue = buf.readByteAdd((byte) 9);
            player.tintSaturation = buf.readByteNegated((byte) -123);
            player.tintLuminance = buf.readByteAdd((byte) 9);
            player.tintAmount = (byte) buf.readUnsignedByteNeg(1106023384);
        }
        // Animation with 65535 mapped to -1.
        if ((mask & 0x40) != 0) {
            int sequenceId = buf.readUnsignedShort(-1429613702);
            if (sequenceId == 65535) {
                sequenceId = -1;
            }
            AccessChecks.playAnimation(player, sequenceId, buf.readUnsignedByteNeg(978155780), (byte) 0);
        }
        // Appearance bytes, copied and cached for this slot.
        if (0 != (mask & 1)) {
            int length = buf.readUnsignedByteAdd(1074048657);
            byte[] bytes = new byte[length];
            PacketBuffer appearanceBuffer = new PacketBuffer(bytes);
            buf.readBytes(bytes, 0, length, 2035138869);
            appearanceBuffers[idx] = appearanceBuffer;
            player.readAppearance(appearanceBuffer, 572565498);
        }
        if ((mask & 0x200) != 0) {
            player.targetTileX = buf.readByte(769603281) * 219466703;
            player.targetTileY = buf.readByteAdd((byte) 9) * -766532935;
            player.moveEndX = buf.readByteNegated((byte) -44) * -374774153;
            player.moveEndY = buf.readByteSubtract(-2128173833) * -225899717;
            player.moveEndCycle = (buf.readUnsignedShortAddLE(1991612783) + 497485270 * client.cycle) * 2090344825;
            player.exactMoveEndCycle = (buf.readUnsignedShortAddLE(1414011244) + 497288792 * client.cycle) * -1266258333;
            player.movementDirection = buf.readUnsignedShortLE(-1578524776) * -709080447;
            if (player.pendingMove) {
                player.targetTileX += -1831148737 * player.pendingX;
                player.targetTileY += player.pendingY * -1933110511;
                player.moveEndX += -975436309 * player.pendingX;
                player.moveEndY += -1372642709 * player.pendingY;
                player.pathLength = 0;
            } else {
                player.targetTileX += 47224840 * player.pathX[0];
                player.targetTileY += player.pathY[0] * 1935694517;
                player.moveEndX += player.pathX[0] * 797621859;
                player.moveEndY += -225899717 * player.pathY[0];
                player.pathLength = 956181742;
            }
            player.movementState = 0;
        }
        if (0 != (mask & 0x10000)) {
            int count = buf.readUnsignedByteNeg(1205669276);
            for (int i2 = 0; i2 < count; i2++) {
                int slot = buf.readUnsignedByteAdd(-2764266);
                int spotId = buf.readUnsignedShortAddLE(1525352149);
                int heightDelay = buf.readIntMiddle((byte) 115);
                player.addSpotAnimation(slot, spotId, heightDelay >> 16, heightDelay & 0x1dbd9e63, -67463307);
            }
        }
        if (0 != (mask & 8)) {
            int hitsplatCount = buf.readUnsignedByteAdd(875532876);
            if (hitsplatCount > 0) {
                for (int i2 = 0; i2 < hitsplatCount; i2++) {
                    int secondaryType = -1;
                    int value = -1;
                    int secondaryValue = -1;
                    int type = buf.readSmart(1730023236);
                    if (1355194617 == type) {
                        type = buf.readSmart(1730023236);
                        value = buf.readSmart(1730023236);
                        secondaryType = buf.readSmart(1730023236);
                        secondaryValue = buf.readSmart(1730023236);
                    } else if (type != 1341811798) {
                        value = buf.readSmart(1730023236);
                    } else {
                        type = -1;
                    }
                    int delay = buf.readSmart(1730023236);
                    player.addHitSplat(type, value, secondaryType, secondaryValue, 271071563 * client.cycle, delay, 2063663023);
                }
            }
            // The health bar count follows the hitsplats in every damage block.
            int healthBarCount = buf.readUnsignedByteSub(-994341192);
            if (healthBarCount > 0) {
                for (int i2 = 0; i2 < healthBarCount; i2++) {
                    int barId = buf.readSmart(1730023236);
                    int startDelay = buf.readSmart(1730023236);
                    if (startDelay != 32767) {
                        int duration = buf.readSmart(1730023236);
                        int health = buf.readUnsignedByteAdd(1161223795);
                        int targetHealth = startDelay > 0 ? buf.readUnsignedByteSub(-789124366) : health;
                        player.updateHealthBar(barId, -1916759505 * client.cycle, startDelay, duration, health, targetHealth, (byte) 41);
                    } else {
                        player.removeHealthBar(barId, (byte) 61);
                    }
                }
            }
        }
        if (0 != (mask & 0x4855800d)) {
            player.targetIndex = buf.readUnsignedShortAdd((byte) 0) * -2068434378;
            player.targetIndex += (buf.readUnsignedByteAdd(403932182) << 16) * -1681434671;
            if (16777215 == player.targetIndex * 871522609) {
                player.targetIndex = -290028497;
            }
        }
        if ((mask & 4) != 0) {
            int textInfo = buf.readUnsignedShortLE(-1843176953);
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-2093764493), buf.readUnsignedByteAdd(806158712), 151116923);
            boolean autoChat = buf.readUnsignedByteNeg(1359822351) == 1;
            int length = buf.readUnsignedByteAdd(186806229);
            int start = buf.offset * 1245395748;
            if (player.username != null && player.appearance != null) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 271679829)) {
                    ignored = 1;
                }
                if (ignored == 0 && (client.publicChatMode * -389053045 == 0 && !player.chatMuted)) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 1729326383), (byte) -13));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * 1119225070;
                    player.textEffect = 1786497260 * (textInfo & 0xff);
                    player.overheadTextCycle = 2083674427;
                    player.chatColors = null;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && playerType.worldVisible && !client.chatFilterText.isEmpty()
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? -1199726788 : 1;
                    } else {
                        chatType = autoChat ? 90 : 2;
                    }
                    if (-1 != 1734622199 * playerType.priority) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1621298807) + player.username.getDisplayName(191160062), message, -1896600228);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(1926646235), message, 217435165);
                    }
                }
            }
            buf.offset = (length + start) * -1933782771;
        }
        if ((mask & 0x4000) != 0) {
            int textInfo = buf.readUnsignedShortAdd((byte) 0);
            int colorCode = textInfo >> 8;
            // Colour codes 13 to 20 give 1 to 8 colour bytes after the text.
            int colorCount = colorCode >= 13 && colorCode <= 20 ? colorCode - 12 : 0;
            PlayerType playerType = (PlayerType) ShapeType.findByValue(EffectType.values(-1444403553), buf.readUnsignedByteSub(-250377932), -1713950471);
            boolean autoChat = buf.readUnsignedByteNeg(798775100) == 1;
            int length = buf.readUnsignedByteAdd(1502150357);
            int start = buf.offset * -57914867;
            if (player.username != null && null != player.appearance) {
                int ignored = 0;
                if (playerType.worldVisible && CurveTrack.profile.isIgnored(player.username, 810499084)) {
                    ignored = 1;
                }
                if (ignored == 0 && 0 == 1760374075 * client.publicChatMode && !player.chatMuted) {
                    textBuffer.offset = 0;
                    buf.readBytesReversed(textBuffer.data, 0, length, -1351488164);
                    textBuffer.offset = 0;
                    String message = BaseFont.escapeTags(ExecutionStack.filterText(SpotAnimationDef.readString(textBuffer, 632223418), (byte) -76));
                    player.overheadText = message.trim();
                    player.textColor = (textInfo >> 8) * -680617991;
                    player.textEffect = (textInfo & 0x2fac0e20) * 1714842635;
                    player.overheadTextCycle = 1701527890;
                    byte[] colorBytes = null;
                    if (colorCount > 0 && colorCount <= 8) {
                        colorBytes = new byte[colorCount];
                        for (int i6 = 0; i6 < colorCount; i6++) {
                            colorBytes[i6] = buf.readByte(769603281);
                        }
                    }
                    BufferUtils target = player;
                    byte[] codes = colorBytes;
                    int[] colors;
                    resolve: {
                        // Only 1 to 8 codes are resolved; any code outside the palette clears the
                        // whole colour list.
                        if (null != codes && 0 != codes.length && codes.length <= 8) {
                            int[] resolved = new int[codes.length];
                            for (int i6 = 0; i6 < codes.length; i6++) {
                                if (codes[i6] < 0 || codes[i6] >= PacketBuilder.PALETTE.length) {
                                    colors = null;
                                    break resolve;
                                }
                                resolved[i6] = PacketBuilder.PALETTE[codes[i6]];
                            }
                            colors = resolved;
                        } else {
                            colors = null;
                        }
                    }
                    target.chatColors = colors;
                    player.isAutoChat = autoChat;
                    player.chatFiltered = SoundCache.sharedBuffer != player && playerType.worldVisible && !client.chatFilterText.isEmpty()
                            && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                    int chatType;
                    if (playerType.chatVisible) {
                        chatType = autoChat ? 91 : 1;
                    } else {
                        chatType = autoChat ? -1300258012 : 2;
                    }
                    if (-1013815813 * playerType.priority != -1) {
                        ChatHistory.addMessage(chatType, IconType.imageTag(-1013815813 * playerType.priority, 1145604447) + player.username.getDisplayName(-2119443654), message, -76633084);
                    } else {
                        ChatHistory.addMessage(chatType, player.username.getDisplayName(1909408968), message, -1164894812);
                    }
                }
            }
            buf.offset = -1161869373 * (start + length + colorCount);
        }
        if ((mask & 0x525b7dd0) != 0) {
            player.overrideSequence = buf.readUnsignedShortLE(-1840045007) * -864857977;
            if (0 == player.pathLength * -1189658706) {
                player.currentDirection = 329819037 * player.overrideSequence;
                player.updateIdleAnimation((short) 29165);
            }
        }
        if (player.pendingMove) {
            if (speed == 2076196398) {
                player.teleport(-1639245211 * player.pendingX, player.pendingY * -222891375, (byte) -97);
            } else {
                MoveSpeed moveSpeed;
                if (MoveSpeed.NONE.speedId != speed) {
                    moveSpeed = (MoveSpeed) ShapeType.findByValue(MoveSpeed.allSpeeds(), speed, -1206890548);
                } else {
                    moveSpeed = appearances[idx];
                }
                player.move(world, 922247534 * player.pendingX, player.pendingY * 1419932486, moveSpeed, (byte) 44);
            }
        }
    }

    /**
     * Decodes an update for an empty slot: opcode 0 adds a player, and opcodes 1 to 3 only change
     * the stored coarse position in positions. It returns true only for an addition. The guards
     * throw when check is exactly 396253425, which no call in this class passes.
     */
    boolean readPlayerAdd(ByteBuffer2 buf, int idx, int check) {
        try {
            int opcode = buf.readBits(2, 786854771);
            if (0 == opcode) {
                if (check == 396253425) {
                    throw new IllegalStateException();
                }
                // A set bit means a coarse position update comes first, read by a nested call, so
                // the block origin is current before the 13-bit offsets are applied.
                if (buf.readBits(1, -1588570130) != 0) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    readPlayerAdd(buf, idx, -1687835749);
                }
                // 13-bit X and Y inside the 8192-tile block that positions holds for this slot.
                int posX = buf.readBits(13, -1483599143);
                int posY = buf.readBits(13, 1130854152);
                int newSeen;
                // The queue bit: 1 means extended info for the new player follows in the byte
                // section.
                if (buf.readBits(1, -1165360326) == 1) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    newSeen = 1;
                } else {
                    newSeen = 0;
                }
                int unseen = newSeen;
                if (unseen != 0) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    addedIndices[(addedCount += 2046430059) * -1077360317 - 1] = idx;
                }
                // An addition into an occupied slot means the stream and the local lists disagree,
                // and decoding aborts.
                if (null != world.players[idx]) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                BufferUtils player = world.players[idx] = new BufferUtils();
                // Reports the new slot content to the world.
                world.cachedPlayersChanged(idx);
                BufferUtils added = player;
                added.index = 1222173949 * idx;
                if (null != this.appearanceBuffers[idx]) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    added.readAppearance(this.appearanceBuffers[idx], 572565498);
                }
                // Restores the values saved when the slot was last emptied, or the init defaults
                // of 0 and -1.
                added.currentDirection = animSeqs[idx] * -1399433269;
                added.targetIndex = heights[idx] * -1681434671;
                ((NumberUtil) added).interactingChanged(-1);
                // Unpacks the stored coarse position: plane from bit 28, X from bits 14 to 21, Y
                // from the low byte.
                int packedPosition = positions[idx];
                int regionPlane = packedPosition >> 28;
                int regionX = packedPosition >> 14 & 0xff;
                int regionY = packedPosition & 0xff;
                // The lasting speed of the slot survives removal and becomes the first movement
                // speed of the new object.
                added.movementSpeeds[0] = appearances[idx];
                added.plane = (byte) regionPlane * -732404139;
                // Absolute tile is the block origin (coarse << 13) plus the offset, made relative
                // to the base: block 0, offset 3222 and base 3200 give 22.
                added.teleport(posX + (regionX << 13) - 998139683 * world.baseX, (regionY << 13) + posY - world.baseY * -1484949025, (byte) -35);
                // Teleport places the player directly; pendingMove stays false so extended info
                // does not move it again.
                added.pendingMove = false;
                return true;
            }
            // Opcode 1: plane change only. The plane wraps modulo 4 and the low 28 bits, which
            // hold X and Y, are kept as they are.
            if (opcode == 1) {
                if (check == 396253425) {
                    throw new IllegalStateException();
                }
                int planeDelta = buf.readBits(2, -84146310);
                int packedPosition = positions[idx];
                positions[idx] = (((packedPosition >> 28) + planeDelta & 3) << 28) + (packedPosition & 0xfffffff);
                return false;
            }
            // Opcode 2: 5 bits, a plane delta in the top 2 and a direction 0 to 7 in the low 3,
            // using the eight-way table of a one-tile step but moving the block coordinate by one.
            if (2 == opcode) {
                if (check == 396253425) {
                    throw new IllegalStateException();
                }
                int packedDelta = buf.readBits(5, 2143311499);
                int planeDelta = packedDelta >> 3;
                int direction = packedDelta & 7;
                int packedPosition = positions[idx];
                int regionPlane = (packedPosition >> 28) + planeDelta & 3;
                int regionX = packedPosition >> 14 & 0xff;
                int regionY = packedPosition & 0xff;
                // These tests are separate ifs, but the direction is a single value, so exactly
                // one step applies.
                if (direction == 0) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    regionX--;
                    regionY--;
                }
                if (1 == direction) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    regionY--;
                }
                if (direction == 2) {
                    regionX++;
                    regionY--;
                }
                if (direction == 3) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    regionX--;
                }
                if (direction == 4) {
                    regionX++;
                }
                if (direction == 5) {
                    regionX--;
                    regionY++;
                }
                if (6 == direction) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    regionY++;
                }
                if (7 == direction) {
                    if (check == 396253425) {
                        throw new IllegalStateException();
                    }
                    regionX++;
                    regionY++;
                }
                // Repacks the stepped block position with the wrapped plane.
                positions[idx] = Coord.pack(regionPlane, regionX, regionY, -704230128);
                return false;
            }
            // Opcode 3: 18 bits holding plane, X and Y deltas. Each coordinate wraps within 0 to
            // 255, so block X 255 plus 2 gives 1.
            int packedDelta = buf.readBits(18, -49227216);
            int planeDelta = packedDelta >> 16;
            int deltaX = packedDelta >> 8 & 0xff;
            int deltaY = packedDelta & 0xff;
            int packedPosition = positions[idx];
            positions[idx] = Coord.pack((packedPosition >> 28) + planeDelta & 3, (packedPosition >> 14) + deltaX & 0xff, deltaY + packedPosition & 0xff, -1201947645);
            return false;
        } catch (RuntimeException e) {
            // Failures are wrapped with a fixed label and rethrown.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("eh.an(").append(')').toString());
        }
    }

    /**
     * For the RSPlayers interface: the number of valid entries in getIndices(), read through the
     * count's multiplier.
     */
    @Override
    public int getCount() {
        return activeCount * 1390831493;
    }

    /**
     * Returns the live activeIndices array itself, not a copy. Entries past getCount() are left
     * over from earlier rebuilds, and the contents change at the next cycle's rebuild.
     */
    @Override
    public int[] getIndices() {
        return activeIndices;
    }
}
