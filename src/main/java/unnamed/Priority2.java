/*
 * Defines a fixed set of seventeen Priority2 constants, NONE and PRIORITY_1 to PRIORITY_16, each
 * holding an id, a level and an index. Four lookup methods turn an id into a constant through
 * ShapeType.findByValue and fall back to NONE. As a Sampler, sample and size both report the
 * level. The file also holds static helpers: one resets scrolling for a widget group, one stops or
 * requeues songs in SelectionManager, one marks root widgets that overlap a rectangle as dirty,
 * and one refreshes a pending spawn's object id, shape and rotation from the scene.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class Priority2 implements Sampler {
    static int updateCount;
    final int index;
    final int level;
    public static final int CAPACITY = 64;
    static final int SLOT_COUNT = 4;
    /**
     * Fallback for unknown ids: id 0, level 0, index -1.
     */
    static final Priority2 NONE = new Priority2(0, 0, null, -1, -1);
    static final Priority2 PRIORITY_1;
    static final Priority2 PRIORITY_2;
    static final Priority2 PRIORITY_3;
    static final Priority2 PRIORITY_4;
    static final Priority2 PRIORITY_5;
    static final Priority2 PRIORITY_6;
    static final Priority2 PRIORITY_7;
    static final Priority2 PRIORITY_8;
    static final Priority2 PRIORITY_9;
    static final Priority2 PRIORITY_10;
    static final Priority2 PRIORITY_11;
    static final Priority2 PRIORITY_12;
    static final Priority2 PRIORITY_13;
    static final Priority2 PRIORITY_14;
    static final Priority2 PRIORITY_15;
    static final Priority2 PRIORITY_16;
    final int id;

    static {
        // Arguments are id, level, name, index and group. The index repeats across groups
        // (PRIORITY_1 and PRIORITY_10 both use 0), so only the id tells the constants apart.
        PRIORITY_1 = new Priority2(1, 1, (String)null, 0, 2);
        PRIORITY_2 = new Priority2(2, 2, (String)null, 1, 2);
        PRIORITY_3 = new Priority2(3, 3, (String)null, 2, 2);
        PRIORITY_4 = new Priority2(4, 4, (String)null, 3, 1);
        PRIORITY_5 = new Priority2(5, 5, (String)null, 4, 1);
        PRIORITY_6 = new Priority2(6, 6, (String)null, 5, 1);
        PRIORITY_7 = new Priority2(7, 7, (String)null, 6, 3);
        PRIORITY_8 = new Priority2(8, 8, (String)null, 7, 3);
        PRIORITY_9 = new Priority2(9, 9, (String)null, 8, 3);
        PRIORITY_10 = new Priority2(10, 10, (String)null, 0, 7);
        PRIORITY_11 = new Priority2(11, 11, (String)null, 1, 7);
        PRIORITY_12 = new Priority2(12, 12, (String)null, 2, 7);
        PRIORITY_13 = new Priority2(13, 13, (String)null, 3, 7);
        PRIORITY_14 = new Priority2(14, 14, (String)null, 4, 7);
        PRIORITY_15 = new Priority2(15, 15, (String)null, 5, 7);
        PRIORITY_16 = new Priority2(16, 16, (String)null, 0, 5);
    }

    /**
     * Only id, level and index are kept, each in scaled form. The name and group arguments are
     * dropped.
     */
    Priority2(int id, int level, String name, int index, int group) {
        this.id = id * 864877893;
        this.level = -887388971 * level;
        this.index = 600404483 * index;
    }

    static final void resetScroll(int groupId, int marker) {
        try {
            // If the group cannot be loaded, nothing is reset. The marker must be below
            // -568500904, or the guarded steps throw.
            if (!Mode.renderer.loadWidgets(groupId, 385918266)) {
                if (marker >= -568500904) {
                    throw new IllegalStateException();
                }
                return;
            }
            Widget2[] widgets = Mode.renderer.widgets[groupId];
            for (int i = 0; i < widgets.length; i++) {
                if (marker >= -568500904) {
                    throw new IllegalStateException();
                }
                Widget2 widget = widgets[i];
                // Null slots are skipped. Every other widget in the group gets scroll position 0,
                // 0.
                if (widget == null) {
                    if (marker >= -568500904) {
                        throw new IllegalStateException();
                    }
                } else {
                    widget.scrollX = 0;
                    widget.scrollY = 0;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.nq(").append(')').toString());
        }
    }

    static Priority2 forId(int id) {
        // Builds a new candidate array on each call. An unmatched id yields NONE, so the result is
        // never null. byId, fromId and valueOf do the same and differ only in the constant they
        // pass.
        Priority2 priority = (Priority2) ShapeType.findByValue(new Priority2[]{NONE, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7, PRIORITY_8, PRIORITY_9, PRIORITY_10, PRIORITY_11, PRIORITY_12, PRIORITY_13, PRIORITY_14, PRIORITY_15, PRIORITY_16}, id, -114754654);
        if (null == priority) {
            priority = NONE;
        }
        return priority;
    }

    int getIndex(int marker) {
        try {
            // getIndex, indexValue and currentIndex return the same read of index.
            return 270551211 * this.index;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.ag(").append(')').toString());
        }
    }

    @Override
    public int sample(int marker) {
        try {
            // sample and size both return the stored level.
            return -2043571075 * this.level;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.aq(").append(')').toString());
        }
    }

    @Override
    public int size() {
        return -2043571075 * this.level;
    }

    int indexValue() {
        return 270551211 * this.index;
    }

    static Priority2 byId(int id) {
        Priority2 priority = (Priority2) ShapeType.findByValue(new Priority2[]{NONE, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7, PRIORITY_8, PRIORITY_9, PRIORITY_10, PRIORITY_11, PRIORITY_12, PRIORITY_13, PRIORITY_14, PRIORITY_15, PRIORITY_16}, id, 2006807553);
        if (null == priority) {
            priority = NONE;
        }
        return priority;
    }

    int scaledIndex() {
        // Uses a different factor from getIndex, indexValue and currentIndex.
        return -904571600 * this.index;
    }

    static Priority2 fromId(int id) {
        Priority2 priority = (Priority2) ShapeType.findByValue(new Priority2[]{NONE, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7, PRIORITY_8, PRIORITY_9, PRIORITY_10, PRIORITY_11, PRIORITY_12, PRIORITY_13, PRIORITY_14, PRIORITY_15, PRIORITY_16}, id, -570550696);
        if (null == priority) {
            priority = NONE;
        }
        return priority;
    }

    static Priority2 valueOf(int id) {
        Priority2 priority = (Priority2) ShapeType.findByValue(new Priority2[]{NONE, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7, PRIORITY_8, PRIORITY_9, PRIORITY_10, PRIORITY_11, PRIORITY_12, PRIORITY_13, PRIORITY_14, PRIORITY_15, PRIORITY_16}, id, 2007206043);
        if (null == priority) {
            priority = NONE;
        }
        return priority;
    }

    int currentIndex() {
        return 270551211 * this.index;
    }

    /**
     * With active songs and not both arguments zero, a delay, a fade to 0 and a list of the songs
     * are queued in that order, and activeNodes is kept. Otherwise every song stops at once.
     */
    public static void resetQueues(int first, int second, int marker) {
        try {
            // Selected items and queued actions are cleared before the branch, so earlier queued
            // actions are dropped on both paths.
            SelectionManager.setMode(first, second, 0, 0);
            SelectionManager.selected.clear();
            SelectionManager.actions.clear();
            queueSongs: {
                if (!SelectionManager.activeNodes.isEmpty()) {
                    if (marker == 1264179894) {
                        throw new IllegalStateException();
                    }
                    // Only first and second both 0 takes the stop-all path. Example:
                    // updateGameState calls this with (0, 100), so with active songs it queues the
                    // fade sequence.
                    if (0 == first) {
                        if (marker == 1264179894) {
                            return;
                        }
                        if (0 == second) {
                            break queueSongs;
                        }
                        if (marker == 1264179894) {
                            throw new IllegalStateException();
                        }
                    }
                    SelectionManager.actions.add(new DelayFadeTask(null, SelectionManager.selectedCount * 554380341));
                    SelectionManager.actions.add(new FadeOutTask(null, 0, false, SelectionManager.pendingX * 664447525));
                    // A copy, so later changes to activeNodes do not change the queued list.
                    ArrayList list = new ArrayList<>();
                    Iterator iterator = SelectionManager.activeNodes.iterator();
                    while (iterator.hasNext()) {
                        if (marker == 1264179894) {
                            return;
                        }
                        // Each element is cast to ComponentData, so any other element type raises
                        // ClassCastException, which is wrapped below.
                        list.add((ComponentData) iterator.next());
                    }
                    SelectionManager.actions.add(new ListTask(null, list));
                    return;
                }
            }
            // Stops every active song and notifies the listeners.
            Iterator iterator = SelectionManager.activeNodes.iterator();
            while (iterator.hasNext()) {
                if (marker == 1264179894) {
                    throw new IllegalStateException();
                }
                ComponentData song = (ComponentData) iterator.next();
                // Null entries are skipped and get no listener call.
                if (song == null) {
                    if (marker == 1264179894) {
                        throw new IllegalStateException();
                    }
                    continue;
                }
                // The request's pose, animation, frame and order are reset before listeners are
                // told.
                song.request.resetPose((byte) 124);
                song.request.resetAnim((byte) 120);
                song.request.setFrame(0, (byte) -57);
                song.request.order = 0;
                // The song's id and width are passed to every listener's setPixel, once per song.
                int archiveId = song.id * 1234485003;
                int fileId = 821498491 * song.width;
                Iterator listenerIterator = SelectionManager.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    if (marker == 1264179894) {
                        throw new IllegalStateException();
                    }
                    ((PixelSink) listenerIterator.next()).setPixel(archiveId, fileId, (byte) -113);
                }
            }
            // Only the stop path empties activeNodes. The queue path above returns with the songs
            // still listed.
            SelectionManager.activeNodes.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.ap(").append(')').toString());
        }
    }

    static final void invalidateRootWidgets(int x, int y, int width, int height, int marker) {
        try {
            // Overlap tests are strict on every edge, so widgets that only touch the rectangle
            // stay clean. Example: a widget at x 10, width 20 spans 10 to 30, and a rectangle at x
            // 30 fails 30 > 30.
            for (int i = 0; i < client.rootWidgetCount * -1895328209; i++) {
                if (client.rootWidgetXs[i] + client.rootWidgetWidths[i] > x) {
                    // Whenever a horizontal test passes, the marker must be below -974049479, or
                    // the method throws.
                    if (marker >= -974049479) {
                        throw new IllegalStateException();
                    }
                    if (client.rootWidgetXs[i] < x + width) {
                        if (marker >= -974049479) {
                            throw new IllegalStateException();
                        }
                        if (client.rootWidgetYs[i] + client.rootWidgetHeights[i] > y && client.rootWidgetYs[i] < y + height) {
                            client.rootWidgetDirty[i] = true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.la(").append(')').toString());
        }
    }

    static final void refreshSpawnTag(Actor actor, PendingSpawnState spawn, int marker) {
        try {
            RenderContext collisionData = actor.scene;
            long tag = 0L;
            int objectId = -1;
            int shape = 0;
            int rotation = 0;
            // spawnX picks the lookup: 0 wall, 1 decoration, 2 game object, 3 ground. Any other
            // value leaves tag 0. All four pass spawnY, spawnGroup and spawnTypeB as arguments.
            if (0 == spawn.spawnX * 1583811915) {
                if (marker == -2090450699) {
                    throw new IllegalStateException();
                }
                tag = collisionData.getWallTag(spawn.spawnY * 1826390675, -1220919723 * spawn.spawnGroup, 868871769 * spawn.spawnTypeB);
            }

            if (spawn.spawnX * 1583811915 == 1) {
                if (marker == -2090450699) {
                    throw new IllegalStateException();
                }
                tag = collisionData.getDecorationTag(1826390675 * spawn.spawnY, spawn.spawnGroup * -1220919723, 868871769 * spawn.spawnTypeB);
            }

            if (spawn.spawnX * 1583811915 == 2) {
                tag = collisionData.getGameObjectTag(1826390675 * spawn.spawnY, -1220919723 * spawn.spawnGroup, 868871769 * spawn.spawnTypeB);
            }

            if (spawn.spawnX * 1583811915 == 3) {
                if (marker == -2090450699) {
                    return;
                }
                tag = collisionData.getGroundTag(spawn.spawnY * 1826390675, -1220919723 * spawn.spawnGroup, 868871769 * spawn.spawnTypeB);
            }

            // A zero tag means nothing was found, and the defaults are written back: object id -1,
            // shape 0, rotation 0.
            if (0L != tag) {
                if (marker == -2090450699) {
                    throw new IllegalStateException();
                }
                int flags = collisionData.getObjectFlags(1826390675 * spawn.spawnY, spawn.spawnGroup * -1220919723, spawn.spawnTypeB * 868871769, tag);
                objectId = InputHandler.shiftIntFromLong(tag);
                // Shape is the low five bits and rotation is bits 6 and 7. Example: flags 138
                // gives 138 & 31 = 10 and (138 >> 6) & 3 = 2.
                shape = flags & 31;
                rotation = flags >> 6 & 3;
            }

            spawn.spawnWidth = 1592482377 * objectId;
            spawn.spawnOffsetX = 207650109 * shape;
            spawn.spawnTypeA = rotation * 1959550559;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fb.kt(").append(')').toString());
        }
    }
}
