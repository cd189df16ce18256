/*
 * Compares GrandExchangeEventRecord objects by scaled timestamps and builds the menu for whatever
 * lies under the cursor. compare and compareOffers route into the guarded compareAge. The five
 * compareAge* copies repeat the same test without the guard or wrapping. addSceneMenuOptions reads
 * the tags cached in SceneClipper.cacheEntries one index at a time. It resolves each tag to a loc,
 * SceneActor, player or ground-item stack in the main scene or a sub-world, then queues entries
 * through WorldMapArea.queueMenuAction, ScriptOpHandler.drawNpcMenu and
 * EntityOptions.addEntityOption. What is queued depends on shared static state in client,
 * PendingUpdate, TimeSync and ScriptCode.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

/**
 * Orders GrandExchangeEventRecord objects by comparing each offer's timestamp multiplied by the same
 * constant. Any other argument type fails with a ClassCastException, which is wrapped by
 * ExceptionWrapper. The class also builds the scene menu and holds a few static values.
 */
final class NameComparator implements Comparator, RSGrandExchangeOfferAgeComparator {
    /**
     * Identity comparison inherited from Object; the try only exists so that any RuntimeException
     * leaves tagged by ExceptionWrapper with the "pn.equals(" label.
     */
    public boolean equals(final Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pn.equals(" + ')');
        }
    }

    /**
     * Both arguments must be GrandExchangeEventRecord. Passing 4 as the guard is what keeps compareAge
     * from throwing on its less-than and equal branches.
     */
    public int compare(final Object first, final Object second) {
        try {
            return this.compareAge(
                    (GrandExchangeEventRecord) first, (GrandExchangeEventRecord) second, (byte) 4);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pn.compare(" + ')');
        }
    }

    /**
     * Returns -1, 0 or 1 by comparing each record's timestamp multiplied by the same long
     * constant. Example: timestamps 1 and 2 give products 1501500222647193011 and
     * 3003000445294386022, which still fit in a long, so the first branch returns -1. Equal
     * timestamps give equal products and 0. A guard other than 4 throws on those two branches
     * only.
     */
    final int compareAge(final GrandExchangeEventRecord offer, final GrandExchangeEventRecord otherOffer, final byte guard) {
        try {
            int result;
            // The products are formed in 64-bit arithmetic and may wrap, so the order returned
            // follows the wrapped products, not the raw timestamp values.
            if (1501500222647193011L * offer.timestamp < otherOffer.timestamp * 1501500222647193011L) {
                // The IllegalStateException is raised inside the try block, so callers receive it
                // wrapped by ExceptionWrapper rather than bare.
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                result = -1;
            } else if (1501500222647193011L * otherOffer.timestamp == offer.timestamp * 1501500222647193011L) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                result = 0;
            } else {
                // The greater-than branch never looks at the guard, so any guard value returns 1
                // here without throwing.
                result = 1;
            }

            return result;
        } catch (RuntimeException e) {
            // Wraps both guard failures and any null-pointer failure from reading a null record's
            // timestamp with the "pn.aq(" label.
            throw ExceptionWrapper.wrap(e, "pn.aq(" + ')');
        }
    }

    /**
     * Same result as compare, but the casts sit outside any try block, so a wrong argument type
     * escapes as a plain ClassCastException instead of being wrapped.
     */
    public int compareOffers(final Object first, final Object second) {
        return compareAge(
                (GrandExchangeEventRecord) first,
                (GrandExchangeEventRecord) second,
                (byte) 4);
    }

    /**
     * Plain identity test through Object.equals, with no exception wrapping.
     */
    public boolean equalsIdentity(final Object other) {
        return super.equals(other);
    }


    /**
     * Same three-way test as compareAge without the guard or the try block. Example: equal
     * timestamps of 500 make both products equal, so the nested ternary yields 0. A null record
     * throws NullPointerException unwrapped.
     */
    int compareOfferAges(final GrandExchangeEventRecord first, final GrandExchangeEventRecord second) {
        return 1501500222647193011L * first.timestamp < second.timestamp * 1501500222647193011L
                ? -1
                : 1501500222647193011L
                * second.timestamp == first.timestamp * 1501500222647193011L ? 0 : 1;
    }

    /**
     * Identity test through Object.equals; matches equalsIdentity and equalsObject.
     */
    public boolean equalsRef(final Object other) {
        return super.equals(other);
    }

    /**
     * Duplicate of compareOfferAges: -1 when the first scaled timestamp is smaller, 0 when the
     * products are equal, otherwise 1.
     */
    int compareAges(final GrandExchangeEventRecord first, final GrandExchangeEventRecord second) {
        return 1501500222647193011L * first.timestamp < second.timestamp * 1501500222647193011L
                ? -1
                : 1501500222647193011L
                * second.timestamp == first.timestamp * 1501500222647193011L ? 0 : 1;
    }

    /**
     * Same scaled-timestamp comparison as compareOfferAges; there is no guard byte, so it cannot
     * throw IllegalStateException.
     */
    int compareAgeValues(final GrandExchangeEventRecord first, final GrandExchangeEventRecord second) {
        return 1501500222647193011L * first.timestamp < second.timestamp * 1501500222647193011L
                ? -1
                : 1501500222647193011L
                * second.timestamp == first.timestamp * 1501500222647193011L ? 0 : 1;
    }

    /**
     * Another copy of the unguarded comparison; changing the scaling here alone would make it
     * disagree with compareAge.
     */
    int compareAgeOrder(final GrandExchangeEventRecord first, final GrandExchangeEventRecord second) {
        return 1501500222647193011L * first.timestamp < second.timestamp * 1501500222647193011L
                ? -1
                : 1501500222647193011L
                * second.timestamp == first.timestamp * 1501500222647193011L ? 0 : 1;
    }

    /**
     * Last unguarded copy; the products are compared after wrapping in 64-bit arithmetic, exactly
     * as in compareAge.
     */
    int compareAgeRank(final GrandExchangeEventRecord first, final GrandExchangeEventRecord second) {
        return 1501500222647193011L * first.timestamp < second.timestamp * 1501500222647193011L
                ? -1
                : 1501500222647193011L
                * second.timestamp == first.timestamp * 1501500222647193011L ? 0 : 1;
    }

    /**
     * Identity test through Object.equals, identical to equalsRef.
     */
    public boolean equalsObject(final Object other) {
        return super.equals(other);
    }

    // Adds the menu entries for every entity found under the cursor.
    static final void addSceneMenuOptions(final int x,
                                          final int y, final int offsetX, final int offsetY, final byte guard) {
        // Every failure inside, including the guard's IllegalStateException, is rethrown wrapped
        // with the "pn.mi(" label. With guard 1 the method stops at whichever guard check it
        // reaches first, either by throwing or by a bare return. With any other value it runs
        // through. x and y are the cursor position; offsetX and offsetY are subtracted only for
        // the walk entry.
        try {
            // The walk entry is offered only when no item is selected (scaled state 0) and no
            // spell is selected. It is queued before any scene tag is examined.
            if (0 == -583841881 * client.itemSelectionState) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                if (!client.isSpellSelected) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }

                    // Passes the walk text, opcode 23 and the cursor position relative to the
                    // offsets. Example: x 300 with offsetX 4 and y 200 with offsetY 10 give 296
                    // and 190.
                    UrlLoader
                            .launchClient(
                                    Strings.TEXT_WALK, "", 23, 0, x - offsetX, y - offsetY, 1129295286);
                }
            }

            // selfTag stays -1 until the followed player's tag is met, and selfParent remembers
            // that tag's parent index. lastTag starts at -1 so the first real tag always differs
            // from it.
            long selfTag = -1L;
            int selfParent = 0;
            long lastTag = -1L;
            int entryIndex = 0;

            // Leaves only through the return below once every cached entry has been visited, or
            // through an early return on guard 1.
            while (true) {
                // The entry count is SceneClipper.frameCount multiplied by a constant. A scaled
                // count of zero or less ends the loop at once, so only the walk entry, if any, is
                // queued.
                if (entryIndex >= SceneClipper.frameCount * -82596875) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }

                    // The followed player's entry is added only here, after every other tag, so it
                    // comes after all other queued entries. The player is read from
                    // SceneHolder.scene even when selfParent names a sub-world.
                    if (selfTag != -1L) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }

                        // The second coordinate is taken straight from the tag as bits 7 to 13.
                        // Example: a tag of 33157 gives (33157 >>> 7) = 259 and 259 & 127 = 3.
                        int selfX = PacketWriter.maskSevenBits(selfTag);
                        EntityOptions.addEntityOption(
                                SceneHolder.scene.players[1913368221 * client.followedEntityIndex],
                                client.followedEntityIndex * 1913368221,
                                selfX,
                                (int) (selfTag >>> 7 & 127L),
                                selfParent,
                                2048531961);
                    }

                    return;
                }

                // Each cached tag is processed at most once per run of identical neighbours. The
                // same tag can still be processed again if another tag lies between the two
                // copies.
                long tag = SceneClipper.cacheEntries[entryIndex];

                entry:
                {
                    // lastTag only changes when a new tag is met, so only adjacent duplicates are
                    // skipped. For such a duplicate nothing is added and control drops to the
                    // index increment, unless guard is 1.
                    if (lastTag == tag) {
                        if (guard == 1) {
                            return;
                        }
                    } else {
                        lastTag = tag;
                        int sceneX = PacketWriter.maskSevenBits(SceneClipper.cacheEntries[entryIndex]);
                        int sceneY = SceneClipper.unpackY(SceneClipper.cacheEntries[entryIndex]);
                        // Bits 14 and 15 choose the entity kind: 2 is a loc, 1 an SceneActor, 0 an
                        // BufferUtils, 3 an object stack. For a tag of 32768 + 384 + 5 = 33157,
                        // (33157 >>> 14) & 3 is 2.
                        int entityType = (int) (SceneClipper.cacheEntries[entryIndex] >>> 14 & 3L);
                        // The entity id and parent index come from separate lookups keyed by
                        // entryIndex, not by the tag. They must stay in step with cacheEntries.
                        int entityId = ModelBase.lookupName(entryIndex, 612733654);
                        int parentIndex = Skeleton.getParentIndex(entryIndex, -2065475327);
                        // A parent index of 2047 is turned into -1, which selects the main scene
                        // below. Example: 2047 leads to SceneHolder.scene, while 5 leads to
                        // subWorlds[5].
                        if (2047 == parentIndex) {
                            if (guard == 1) {
                                throw new IllegalStateException();
                            }

                            parentIndex = -1;
                        }

                        Actor entityList = null;
                        // A non-negative parent whose sub-world slot is null leaves entityList
                        // null. Any other value below -1 does the same. In both cases the whole
                        // entry is skipped.
                        if (parentIndex >= 0 && SceneHolder.scene.subWorlds[parentIndex] != null) {
                            if (guard == 1) {
                                return;
                            }

                            entityList = SceneHolder.scene.subWorlds[parentIndex].worldView;
                        } else if (parentIndex == -1) {
                            if (guard == 1) {
                                throw new IllegalStateException();
                            }

                            entityList = SceneHolder.scene;
                        }

                        if (entityList != null) {
                            // level is the scaled plane of the chosen scene. It indexes
                            // groundItems and is matched against pending spawns.
                            int level = entityList.plane * -1735177445;
                            // Tag kinds are tested by independent ifs, not else-ifs. Because
                            // entityType has exactly one value from 0 to 3, only one branch runs
                            // for a given tag.
                            if (2 == entityType) {
                                if (guard == 1) {
                                    throw new IllegalStateException();
                                }

                                RenderContext collision = entityList.scene;
                                // A negative result from getObjectFlags means no object matches
                                // this tag at the position, so no loc entries are added for it.
                                if (collision.getObjectFlags(level, sceneX, sceneY, tag) >= 0) {
                                    if (guard == 1) {
                                        throw new IllegalStateException();
                                    }

                                    LocDefinition loc = LocDefinitionLoader.load(entityId, 2072677661);
                                    // When the definition has transforms, it is replaced by the
                                    // one getDefinition selects. That result may be null, which
                                    // the next check handles.
                                    if (null != loc.transforms) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        loc = loc.getDefinition(1939553132);
                                    }

                                    // With no resolved definition the rest of this tag is
                                    // abandoned through the labelled break, which jumps straight
                                    // to the index increment.
                                    if (null == loc) {
                                        break entry;
                                    }

                                    PendingSpawnState spawn = null;

                                    // Walks the scene's pending spawns in order and keeps the
                                    // first node whose scaled spawnY equals level, spawnGroup
                                    // equals sceneX, spawnTypeB equals sceneY and spawnRotation2
                                    // equals entityId. If none match, spawn stays null and every
                                    // option remains eligible.
                                    for (PendingSpawnState node = (PendingSpawnState) entityList.pendingSpawns
                                            .firstNode(); node != null; node = (PendingSpawnState) entityList.pendingSpawns
                                            .pollNext()) {
                                        if (level != 1826390675 * node.spawnY) {
                                            continue;
                                        }

                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        if (-1220919723 * node.spawnGroup != sceneX) {
                                            continue;
                                        }

                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        if (sceneY != 868871769 * node.spawnTypeB) {
                                            continue;
                                        }

                                        if (guard == 1) {
                                            return;
                                        }

                                        if (entityId != 2086259071 * node.spawnRotation2) {
                                            continue;
                                        }

                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        spawn = node;
                                        break;
                                    }

                                    // With an item selected (scaled state 1) and loc options not
                                    // hidden, the only loc entry is "use" with opcode 1. The label
                                    // is built as prefix, separator and coloured name. No examine
                                    // entry is added in this case.
                                    if (!PendingUpdate.locOptionsHidden
                                            && -583841881 * client.itemSelectionState == 1) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        WorldMapArea.queueMenuAction(
                                                Strings.useText,
                                                client.selectedPrefix
                                                        + " "
                                                        + Delimiter.separator
                                                        + " "
                                                        + ColorTags
                                                        .colorTag(65535, 1984681578)
                                                        + loc.name,
                                                1,
                                                entityId,
                                                sceneX,
                                                sceneY,
                                                -1,
                                                false,
                                                parentIndex,
                                                -480638389);
                                    } else if (client.isSpellSelected) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        // While a spell is selected, the loc is offered only if
                                        // loc options are not hidden and bit 4 of the scaled
                                        // counter is set. Example: a scaled counter of 6 gives 6 &
                                        // 4 = 4 and adds the entry; 3 gives 0 and adds nothing.
                                        if (!PendingUpdate.locOptionsHidden) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            if (4 == (ScriptCode.counter
                                                    * 1157769719 & 4)) {
                                                if (guard == 1) {
                                                    return;
                                                }

                                                WorldMapArea.queueMenuAction(
                                                        client.selectedSpellActionName,
                                                        client.selectedSpellName
                                                                + " "
                                                                + Delimiter.separator
                                                                + " "
                                                                + ColorTags
                                                                .colorTag(
                                                                        65535,
                                                                        -44541289)
                                                                + loc.name,
                                                        2,
                                                        entityId,
                                                        sceneX,
                                                        sceneY,
                                                        -1,
                                                        false,
                                                        parentIndex,
                                                        -1096469653);
                                            }
                                        }
                                    } else {
                                        // Neither an item nor a spell is selected. The loc's own
                                        // actions are offered, followed by an examine entry that
                                        // is added even when actions is null or the options are
                                        // hidden.
                                        String[] actions = loc.actions;
                                        if (actions != null) {
                                            if (guard == 1) {
                                                return;
                                            }

                                            // Options are queued from index 4 down to 0, so the
                                            // order passed to queueMenuAction is the reverse of
                                            // the action array.
                                            for (int option = 4; option >= 0; option--) {
                                                if (guard == 1) {
                                                    throw new IllegalStateException();
                                                }

                                                if (!PendingUpdate.locOptionsHidden) {
                                                    if (guard == 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // A matching pending spawn whose flag for this
                                                    // option is clear suppresses that option. Without a
                                                    // matching spawn, every non-null action is offered.
                                                    if (spawn != null
                                                            && !spawn
                                                            .isFlagSet(option, (byte) -60)) {
                                                        if (guard == 1) {
                                                            throw new IllegalStateException();
                                                        }
                                                    } else if (actions[option] != null) {
                                                        // Maps action slots 0 to 4 onto opcodes 3, 4, 5, 6
                                                        // and 1001. Example: option 2 keeps opcode 5, since
                                                        // only the if for 2 assigns it.
                                                        int opcode = 0;
                                                        if (0 == option) {
                                                            if (guard == 1) {
                                                                return;
                                                            }

                                                            opcode = 3;
                                                        }

                                                        if (option == 1) {
                                                            if (guard == 1) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 4;
                                                        }

                                                        if (2 == option) {
                                                            opcode = 5;
                                                        }

                                                        if (option == 3) {
                                                            opcode = 6;
                                                        }

                                                        if (4 == option) {
                                                            if (guard == 1) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 1001;
                                                        }

                                                        WorldMapArea.queueMenuAction(
                                                                actions[option],
                                                                ColorTags
                                                                        .colorTag(
                                                                                65535,
                                                                                420442624)
                                                                        + loc.name,
                                                                opcode,
                                                                entityId,
                                                                sceneX,
                                                                sceneY,
                                                                -1,
                                                                false,
                                                                parentIndex,
                                                                1156624324);
                                                    }
                                                }
                                            }
                                        }

                                        // Examine uses opcode 1002 and passes the definition's
                                        // scaled id, which may differ from entityId when a
                                        // transform replaced the definition.
                                        WorldMapArea.queueMenuAction(
                                                Strings.TEXT_EXAMINE,
                                                ColorTags.colorTag(65535, -485605250)
                                                        + loc.name,
                                                1002,
                                                loc.id * 1778792619,
                                                sceneX,
                                                sceneY,
                                                -1,
                                                false,
                                                parentIndex,
                                                -1498316619);
                                    }
                                }
                            }

                            SceneActor npc;
                            // For an SceneActor tag the id indexes the chosen scene's npcs array.
                            // An empty slot skips the tag.
                            if (entityType == 1) {
                                if (guard == 1) {
                                    throw new IllegalStateException();
                                }

                                npc = entityList.npcs[entityId];
                                if (null == npc) {
                                    break entry;
                                }

                                // Extra entries are added only for definition type 1 standing
                                // exactly at the centre of a 128-unit cell on both axes. Example:
                                // x 6464 gives 6464 & 127 = 64 and passes, while 6400 gives 0 and
                                // fails.
                                if (npc.definition.type * 1973900023 == 1) {
                                    if (guard == 1) {
                                        throw new IllegalStateException();
                                    }

                                    if ((1263197461 * npc.x & 127) == 64) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        if ((npc.y * -1883460543 & 127) == 64) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            int n;
                                            // First adds every other type-1 SceneActor at exactly
                                            // the same x and y, looked up through npcIndices for
                                            // the first npcCount slots. Null slots and the actor
                                            // itself are skipped.
                                            for (n = 0; n < -959579827 * entityList.npcCount; n++) {
                                                SceneActor otherNpc = entityList.npcs[entityList.npcIndices[n]];
                                                if (null != otherNpc) {
                                                    if (guard == 1) {
                                                        return;
                                                    }

                                                    if (otherNpc != npc
                                                            && 1 == otherNpc.definition.type * 1973900023
                                                            && 1263197461 * otherNpc.x == npc.x
                                                            * 1263197461
                                                            && -1883460543 * otherNpc.y == npc.y
                                                            * -1883460543) {
                                                        if (guard == 1) {
                                                            throw new IllegalStateException();
                                                        }

                                                        ScriptOpHandler
                                                                .drawNpcMenu(
                                                                        otherNpc,
                                                                        entityList.npcIndices[n],
                                                                        sceneX,
                                                                        sceneY,
                                                                        parentIndex,
                                                                        (byte) 10);
                                                    }
                                                }
                                            }

                                            // n is reused as the active player count, so the
                                            // previous NPC loop must finish before this
                                            // assignment.
                                            n = 1390831493 * entityList.playerIndexList.activeCount;
                                            int[] indices = entityList.playerIndexList.activeIndices;

                                            // Every BufferUtils on the same position is listed too,
                                            // ahead of npc.
                                            for (int j = 0; j < n; j++) {
                                                if (guard == 1) {
                                                    throw new IllegalStateException();
                                                }

                                                BufferUtils entity = entityList.players[indices[j]];
                                                if (null != entity) {
                                                    if (guard == 1) {
                                                        return;
                                                    }

                                                    if (npc.x * 1263197461 == 1263197461
                                                            * entity.x) {
                                                        if (guard == 1) {
                                                            return;
                                                        }

                                                        if (-1883460543 * npc.y == -1883460543
                                                                * entity.y) {
                                                            if (guard == 1) {
                                                                throw new IllegalStateException();
                                                            }

                                                            EntityOptions.addEntityOption(
                                                                    entity,
                                                                    indices[j],
                                                                    sceneX,
                                                                    sceneY,
                                                                    parentIndex,
                                                                    598676799);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The tagged SceneActor itself is always added last for its tag,
                                // after any co-located actors and players.
                                ScriptOpHandler
                                        .drawNpcMenu(npc, entityId, sceneX, sceneY, parentIndex, (byte) 22);
                            }

                            if (0 == entityType) {
                                if (guard == 1) {
                                    throw new IllegalStateException();
                                }

                                // A player tag indexes the chosen scene's players array. A null
                                // slot skips the tag entirely, including the followed-player
                                // bookkeeping.
                                BufferUtils entity = entityList.players[entityId];
                                if (entity == null) {
                                    if (guard == 1) {
                                        throw new IllegalStateException();
                                    }

                                    break entry;
                                }

                                // Co-located entities are listed only when the player stands at
                                // the centre of a 128-unit cell on both axes, using the same & 127
                                // == 64 test as for SceneActor tags.
                                if (64 == (1263197461 * entity.x & 127)
                                        && 64 == (entity.y * -1883460543 & 127)) {
                                    if (guard == 1) {
                                        throw new IllegalStateException();
                                    }

                                    // Adds each type-1 SceneActor that shares the player's exact x
                                    // and y, walking npcIndices up to the scaled npcCount.
                                    for (int i = 0; i < -959579827 * entityList.npcCount; i++) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        npc = entityList.npcs[entityList.npcIndices[i]];
                                        if (null != npc) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            if (npc.definition.type
                                                    * 1973900023 == 1
                                                    && 1263197461 * entity.x == 1263197461
                                                    * npc.x
                                                    && entity.y * -1883460543 == npc.y
                                                    * -1883460543) {
                                                if (guard == 1) {
                                                    return;
                                                }

                                                ScriptOpHandler
                                                        .drawNpcMenu(
                                                                npc,
                                                                entityList.npcIndices[i],
                                                                sceneX,
                                                                sceneY,
                                                                parentIndex,
                                                                (byte) -29);
                                            }
                                        }
                                    }

                                    int count = 1390831493 * entityList.playerIndexList.activeCount;
                                    int[] indices = entityList.playerIndexList.activeIndices;

                                    // Adds every other active player at the same exact position.
                                    // Unlike the NPC loop, this one excludes the tagged player by
                                    // reference.
                                    for (int j = 0; j < count; j++) {
                                        if (guard == 1) {
                                            throw new IllegalStateException();
                                        }

                                        BufferUtils other = entityList.players[indices[j]];
                                        if (other != null) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            if (other != entity) {
                                                if (guard == 1) {
                                                    return;
                                                }

                                                if (other.x * 1263197461 == 1263197461 * entity.x) {
                                                    if (guard == 1) {
                                                        return;
                                                    }

                                                    if (-1883460543 * other.y == entity.y
                                                            * -1883460543) {
                                                        if (guard == 1) {
                                                            throw new IllegalStateException();
                                                        }

                                                        EntityOptions.addEntityOption(
                                                                other,
                                                                indices[j],
                                                                sceneX,
                                                                sceneY,
                                                                parentIndex,
                                                                -194043044);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // A player that is not the followed entity is added right away.
                                // The followed one is deferred so that its entry is queued after
                                // everything else.
                                if (client.followedEntityIndex
                                        * 1913368221 != entityId) {
                                    if (guard == 1) {
                                        throw new IllegalStateException();
                                    }

                                    EntityOptions.addEntityOption(
                                            entity, entityId, sceneX, sceneY, parentIndex, -142090234);
                                } else {
                                    // Records the tag and parent index so the loop-exit code can
                                    // rebuild the coordinates and add the followed player last. A
                                    // later tag for the same index overwrites these values.
                                    selfTag = lastTag;
                                    selfParent = parentIndex;
                                }
                            }

                            if (entityType == 3) {
                                if (guard == 1) {
                                    throw new IllegalStateException();
                                }

                                // Ground items are stored per level and scene cell. A null deque
                                // means nothing lies there, and the stack adds no entries.
                                NodeDeque objects = entityList.groundItems[level][sceneX][sceneY];
                                if (objects != null) {
                                    for (ObjectStack obj = (ObjectStack) objects
                                            .firstNode(); obj != null; obj = (ObjectStack) objects
                                            .pollNext()) {
                                        if (guard == 1) {
                                            return;
                                        }

                                        // Each object's definition is loaded from its scaled id
                                        // and provides the name and action list used below.
                                        GameState definition = SceneLayer.loadDefinition(
                                                obj.id * -2050678185, 371239413);
                                        // When TimeSync.enabled is set, the item-use entry, the
                                        // spell entry and every action entry are skipped, leaving
                                        // only examine for each object.
                                        if (!TimeSync.enabled) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            if (1 == -583841881 * client.itemSelectionState) {
                                                if (guard == 1) {
                                                    return;
                                                }

                                                WorldMapArea
                                                        .queueMenuAction(
                                                                Strings.useText,
                                                                client.selectedPrefix
                                                                        + " "
                                                                        + Delimiter.separator
                                                                        + " "
                                                                        + ColorTags
                                                                        .colorTag(
                                                                                16748608,
                                                                                -188505952)
                                                                        + definition.name,
                                                                16,
                                                                -2050678185 * obj.id,
                                                                sceneX,
                                                                sceneY,
                                                                -1,
                                                                false,
                                                                parentIndex,
                                                                -1554536350);
                                                // Moves on to the next object in the stack, so a
                                                // selected item yields only the "use" entry with
                                                // opcode 16 and no examine.
                                                continue;
                                            }
                                        }

                                        if (client.isSpellSelected) {
                                            if (guard == 1) {
                                                throw new IllegalStateException();
                                            }

                                            if (!TimeSync.enabled) {
                                                if (guard == 1) {
                                                    throw new IllegalStateException();
                                                }

                                                // A spell entry with opcode 17 is added only when
                                                // bit 1 of the scaled counter is set. Example: a
                                                // scaled counter of 5 gives 5 & 1 = 1 and adds it; 4
                                                // gives 0.
                                                if ((ScriptCode.counter
                                                        * 1157769719 & 1) == 1) {
                                                    if (guard == 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    WorldMapArea
                                                            .queueMenuAction(
                                                                    client.selectedSpellActionName,
                                                                    client.selectedSpellName
                                                                            + " "
                                                                            + Delimiter.separator
                                                                            + " "
                                                                            + ColorTags
                                                                            .colorTag(
                                                                                    16748608,
                                                                                    -1313627828)
                                                                            + definition.name,
                                                                    17,
                                                                    obj.id * -2050678185,
                                                                    sceneX,
                                                                    sceneY,
                                                                    -1,
                                                                    false,
                                                                    parentIndex,
                                                                    -843303886);
                                                }
                                            }
                                        } else {
                                            // objActions may be null. In that case only the take
                                            // fallback for slot 2 and the examine entry can be
                                            // produced.
                                            String[] objActions = definition.actions;

                                            for (int option = 4; option >= 0; option--) {
                                                if (guard == 1) {
                                                    return;
                                                }

                                                if (!TimeSync.enabled) {
                                                    if (guard == 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // An option is offered only when the object's own
                                                    // flag for that slot is set. A clear flag adds
                                                    // nothing for the slot, not even the take fallback.
                                                    if (obj.isFlagSet(option, (byte) -94)) {
                                                        if (objActions != null) {
                                                            if (guard == 1) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (null != objActions[option]) {
                                                                if (guard == 1) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                // Maps action slots 0 to 4 onto opcodes 18 to 22;
                                                                // the opcode is only used when the slot's action
                                                                // text is non-null.
                                                                int opcode = 0;
                                                                if (0 == option) {
                                                                    if (guard == 1) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    opcode = 18;
                                                                }

                                                                if (1 == option) {
                                                                    if (guard == 1) {
                                                                        return;
                                                                    }

                                                                    opcode = 19;
                                                                }

                                                                if (2 == option) {
                                                                    opcode = 20;
                                                                }

                                                                if (3 == option) {
                                                                    if (guard == 1) {
                                                                        return;
                                                                    }

                                                                    opcode = 21;
                                                                }

                                                                if (option == 4) {
                                                                    opcode = 22;
                                                                }

                                                                WorldMapArea
                                                                        .queueMenuAction(
                                                                                objActions[option],
                                                                                ColorTags
                                                                                        .colorTag(
                                                                                                16748608,
                                                                                                -2067912717)
                                                                                        + definition.name,
                                                                                opcode,
                                                                                -2050678185 * obj.id,
                                                                                sceneX,
                                                                                sceneY,
                                                                                -1,
                                                                                false,
                                                                                parentIndex,
                                                                                1650222814);
                                                                // Skips the take fallback below, so slot 2 never
                                                                // produces both its own action and the default take
                                                                // entry.
                                                                continue;
                                                            }
                                                        }

                                                        // Slot 2 falls back to the take text with opcode 20
                                                        // when its flag is set but no action text exists.
                                                        // The opcode matches the one a real slot-2 action
                                                        // gets.
                                                        if (2 == option) {
                                                            WorldMapArea
                                                                    .queueMenuAction(
                                                                            Strings.TEXT_TAKE,
                                                                            ColorTags
                                                                                    .colorTag(
                                                                                            16748608,
                                                                                            -1331864722)
                                                                                    + definition.name,
                                                                            20,
                                                                            obj.id * -2050678185,
                                                                            sceneX,
                                                                            sceneY,
                                                                            -1,
                                                                            false,
                                                                            parentIndex,
                                                                            -713908680);
                                                        }
                                                    } else if (guard == 1) {
                                                        throw new IllegalStateException();
                                                    }
                                                }
                                            }

                                            // Each object in the stack gets its own examine entry
                                            // with opcode 1004 and the object's scaled id, unless
                                            // the item-use branch skipped it.
                                            WorldMapArea
                                                    .queueMenuAction(
                                                            Strings.TEXT_EXAMINE,
                                                            ColorTags
                                                                    .colorTag(
                                                                            16748608,
                                                                            -2086901576)
                                                                    + definition.name,
                                                            1004,
                                                            -2050678185 * obj.id,
                                                            sceneX,
                                                            sceneY,
                                                            -1,
                                                            false,
                                                            parentIndex,
                                                            1742093759);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached both after a full entry and after any labelled break, so every skip
                // still moves on to the next cached tag.
                entryIndex++;
            }
        } catch (RuntimeException e) {
            // Rethrows guard failures and failures from the helper calls wrapped with the "pn.mi("
            // label.
            throw ExceptionWrapper.wrap(e, "pn.mi(" + ')');
        }
    }



    static int pendingCount;


    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant and other classes read it from this class at run time.
     */
    static final int HASH_SEED;


    static final int KEY_SHIFT;

    static final String LOGIN_PATH;

    static {
        HASH_SEED = 286331153;
        KEY_SHIFT = 24624;
        LOGIN_PATH = "m=accountappeal/login.ws";
    }
}
