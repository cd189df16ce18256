/*
 * orders QueuedTask objects by their priority field, and also holds two unrelated static routines.
 * One is a script opcode handler that pushes a readiness flag onto the integer stack. The other
 * places a visible player entity into the scene for one frame. compare and compareUntyped both go
 * through compareByIndex, which subtracts the second task's scaled priority from the first.
 * moveEntity reads shared client state such as the cycle counters and the low-memory flag, and
 * writes per-tile render stamps into actor.tileCycles
 */
package unnamed;

import java.util.Comparator;

public class NodeComparator implements Comparator {

    public static final int LIMIT = 10000;
    public static final int ZERO = 0;

    static ItemSprite sortCache;

    final static int SCALE = 360 * 6;
    final static int OFFSET = 43;
    final static int SHIFT = 23;

    /**
     * handles only opcode 7108, for which it pushes 1 or 0 onto ExecutionStack.intStack according
     * to AttackOptionType.isClientReady and returns 1. Any other opcode returns 2 and leaves the
     * stack untouched. For 7108, guard must be below -707607350 or IllegalStateException is thrown
     */
    static int updateState(int opcode, ScriptArgs ctx, boolean unusedFlag, int guard) {
        try {
            if (opcode == 7108) {
                if (guard >= -707607350) {
                    throw new IllegalStateException();
                } else {
                    // the slot index comes from advancing the shared counter
                    // CurvePoint.instanceCount first, so the value lands at the new top
                    ExecutionStack.intStack[(CurvePoint.instanceCount = CurvePoint.instanceCount + 603613831) * -408274121 - 1] = AttackOptionType.isClientReady((byte) 73) ? 1 : 0;
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            // any runtime failure is rethrown wrapped with a tag for this method
            throw ExceptionWrapper.wrap(e, "nv.bk(" + ')');
        }
    }

    /**
     * identity comparison inherited from Object, the same as the other identityEquals methods and
     * equals
     */
    public boolean identityEqualsA(Object obj)
    {
        return super.equals(obj);
    }

    public boolean identityEqualsB(Object obj)
    {
        return super.equals(obj);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nv.equals(" + ')');
        }
    }

    public int compareUntyped(Object first, Object second) {
        // the casts are unchecked, so an argument that is not a QueuedTask raises
        // ClassCastException
        return this.compareByIndex((QueuedTask) first, (QueuedTask) second, -435925951);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // a ClassCastException from the casts is a RuntimeException, so it is wrapped too
            return this.compareByIndex((QueuedTask) first, (QueuedTask) second, -62561141);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nv.compare(" + ')');
        }
    }

    int compareByIndexA(QueuedTask task1, QueuedTask task2) {
        return -322822689 * task1.priority - -322822689 * task2.priority;
    }

    int compareByIndexB(QueuedTask task1, QueuedTask task2) {
        return -322822689 * task1.priority - -322822689 * task2.priority;
    }

    NodeComparator() {
    }

    int compareByIndexC(QueuedTask task1, QueuedTask task2) {
        return 1591120939 * task1.priority - 680304128 * task2.priority;
    }

    int compareByIndexD(QueuedTask task1, QueuedTask task2) {
        return -322822689 * task1.priority - 636964028 * task2.priority;
    }

    /**
     * the guard argument is not used. The result is the difference of the two scaled priority
     * values, positive when the first is larger
     */
    int compareByIndex(QueuedTask task1, QueuedTask task2, int guard) {
        try {
            return -322822689 * task1.priority - -322822689 * task2.priority;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nv.aq(" + ')');
        }
    }

    public boolean identityEqualsC(Object obj)
    {
        return super.equals(obj);
    }

    /**
     * adds the entity at index to the scene for this frame when it exists, is visible, is not
     * removed and stands on a tile inside the 104 by 104 area. An entity whose transformed model
     * is active in the current cycle goes in with its transform bounds. Any other entity goes in
     * as a plain entity, except that an entity centred on a tile is dropped if another was already
     * placed on that tile in this render cycle
     */
    static void moveEntity(Actor actor, int index, boolean checkIdle, int guard) {
        try {
            BufferUtils entity = actor.players[index];
            if (entity != null && entity.isVisible(1756478951)) {
                if (guard != 528326967) {
                    throw new IllegalStateException();
                } else if (!entity.removed) {
                    if (guard != 528326967) {
                        throw new IllegalStateException();
                    } else {
                        // idle is cleared first and only the check below can set it again
                        entity.idle = false;
                        // the idle check only runs past a crowd threshold, which is lower in low-detail mode
                        idleCheck:
                        {
                            overThreshold:
                            {
                                // for example, 60 active players run the check in low-memory mode
                                // but not in normal mode, and above 200 it runs in both
                                if (client.lowMemory) {
                                    if (guard != 528326967) {
                                        throw new IllegalStateException();
                                    }

                                    if (1390831493 * actor.playerIndexList.activeCount > 50) {
                                        break overThreshold;
                                    }

                                    if (guard != 528326967) {
                                        throw new IllegalStateException();
                                    }
                                }

                                if (1390831493 * actor.playerIndexList.activeCount <= 200) {
                                    break idleCheck;
                                }
                            }

                            if (checkIdle) {
                                if (guard != 528326967) {
                                    throw new IllegalStateException();
                                }

                                // an entity counts as idle when its idle sequence matches its
                                // target id
                                if (entity.idleSequence * -990054803 == 449533137 * entity.targetId) {
                                    if (guard != 528326967) {
                                        throw new IllegalStateException();
                                    }

                                    entity.idle = true;
                                }
                            }
                        }

                        // position >> 7 gives the tile at 128 units per tile, so an x of 6464 is
                        // tile 50 with remainder 64, the tile centre
                        int tileX = entity.x * 1263197461 >> 7;
                        int tileY = entity.y * -1883460543 >> 7;
                        if (0 <= tileX) {
                            if (guard != 528326967) {
                                throw new IllegalStateException();
                            }

                            if (tileX < 104) {
                                if (guard != 528326967) {
                                    throw new IllegalStateException();
                                }

                                if (0 <= tileY) {
                                    if (guard != 528326967) {
                                        throw new IllegalStateException();
                                    }

                                    if (tileY < 104) {
                                        if (guard != 528326967) {
                                            throw new IllegalStateException();
                                        }

                                        // the tag packs the entity index and the actor id
                                        long tag = FileCache.packLocation(0, 0, 0, false, 1676236885 * entity.index, 2142034745 * actor.id, 1279338126);
                                        if (entity.transformedModel != null) {
                                            if (guard != 528326967) {
                                                throw new IllegalStateException();
                                            }

                                            // the transformed model is used only while startCycle
                                            // <= cycle < endCycle, and outside that window the
                                            // plain path below runs
                                            if (client.cycle * 271071563 >= entity.startCycle * -1883916637) {
                                                if (guard != 528326967) {
                                                    return;
                                                }

                                                if (client.cycle * 271071563 < -804506783 * entity.endCycle) {
                                                    if (guard != 528326967) {
                                                        throw new IllegalStateException();
                                                    }

                                                    entity.idle = false;
                                                    // height is sampled from the ground at the entity's
                                                    // position on the actor's plane
                                                    entity.height = GroundWriter.sampleHeight(actor, entity.x * 1263197461, -1883460543 * entity.y, actor.plane * -1735177445, (byte) -101) * -517924407;
                                                    entity.lastCycle = -1411146413 * client.cycle;
                                                    actor.scene.addTransformedEntity(actor.plane * -1735177445, 1263197461 * entity.x, -1883460543 * entity.y, entity.height * -1427353479, 60, entity, 1878862993 * entity.orientation, tag, 453202295 * entity.transformMinX, entity.transformMinY * 950609833, entity.transformMaxX * -1925049089, entity.transformMaxY * 1321984477);
                                                    return;
                                                }
                                            }
                                        }

                                        // only entities exactly at a tile centre take part in the
                                        // once-per-tile stamp
                                        if (64 == (entity.x * 1263197461 & 127)) {
                                            if (guard != 528326967) {
                                                throw new IllegalStateException();
                                            }

                                            if ((entity.y * -1883460543 & 127) == 64) {
                                                if (guard != 528326967) {
                                                    throw new IllegalStateException();
                                                }

                                                // another centred entity already took this tile in
                                                // the current render cycle, so this one is not added
                                                if (client.renderCycle * 2005252973 == actor.tileCycles[tileX][tileY]) {
                                                    if (guard != 528326967) {
                                                        throw new IllegalStateException();
                                                    }

                                                    return;
                                                }

                                                actor.tileCycles[tileX][tileY] = 2005252973 * client.renderCycle;
                                            }
                                        }

                                        entity.height = GroundWriter.sampleHeight(actor, entity.x * 1263197461, entity.y * -1883460543, actor.plane * -1735177445, (byte) -70) * -517924407;
                                        entity.lastCycle = -1411146413 * client.cycle;
                                        actor.scene.addEntity(actor.plane * -1735177445, 1263197461 * entity.x, entity.y * -1883460543, entity.height * -1427353479, 60, entity, 1878862993 * entity.orientation, tag, entity.renderFlag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nv.jq(" + ')');
        }
    }
}
