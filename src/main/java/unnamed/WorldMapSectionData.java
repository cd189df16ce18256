/*
 * Holds a world-map section's decoded tile data and loads it once from an archive file. Each load
 * method stops early when hasData reports both the ready and loaded flags set. Otherwise it
 * fetches the file, hands a PacketBuffer to the subclass's decodeData, and only then sets both
 * flags. Subclasses fill the per-tile arrays through the readTile* helpers, while the clear
 * methods drop those arrays and reset both flags so the next load decodes again. The class also
 * carries static helpers: an optional-int reader, widget size and position recomputation, hover
 * status text drawing, and a multi-key quicksort.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class WorldMapSectionData implements RSAbstractWorldMapData {

    /**
     * Per plane, x and y, an array of location entries, each built from a smart-encoded id plus a
     * packed shape/rotation byte. A plane whose count byte is zero keeps whatever array it already
     * held.
     */
    WidgetRenderer[][][][] locations;
    /**
     * Set together with ready, and only after decodeData returns normally, so a decode that throws
     * leaves the section unloaded and open to a retry.
     */
    boolean loaded;
    int width;
    int depth;
    int zoneCount;
    /**
     * Multiplied by a constant before use, together with fileVersion, to form the two lookup
     * arguments passed to Archive.getFile.
     */
    int archiveId = -811640357;
    /**
     * Every tile reader in this class writes only level 0 of this array.
     */
    short[][][] overlayIds;
    int groupCount;
    int fileVersion;
    static CacheArchive cacheLoader;
    /**
     * Level 0 can be written by the overlay-style readers, and levels 0 and up by readTileUnderlay
     * when the underlay bit is set.
     */
    short[][][] underlayIds;
    /**
     * Upper six bits of a packed byte (value >> 2), stored per level alongside rotations, which
     * keep the low two bits.
     */
    byte[][][] shapeTypes;
    byte[][][] rotations;
    int tileCount;
    boolean ready;
    int offsetX;

    abstract void readRegion(PacketBuffer buffer);

    /**
     * When the archive returns null, no flag changes, so a later call tries the fetch again.
     */
    void loadMapData(Archive archive) {
        if (this.hasData((byte) 47)) {
            return;
        }
        byte[] data = archive.getFile(-799210067 * this.archiveId, fileVersion * -578244271, -1696072952);
        if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeData(buffer, (byte) -100);
            this.ready = true;
            this.loaded = true;
        }
    }

    /**
     * Decodes only when check equals 211106613; any other value returns after the fetch without
     * touching the flags. Runtime failures are rethrown through ExceptionWrapper.wrap with a short
     * tag.
     */
    void loadMapDataChecked(Archive archive, int check) {
        try {
            if (this.hasData((byte) 47)) {
                return;
            }

            byte[] data = archive.getFile(-799210067 * this.archiveId, fileVersion * -578244271, -88455154);
            if (data != null) {
                if (check != 211106613) {
                    return;
                }
                PacketBuffer buffer = new PacketBuffer(data);
                this.decodeData(buffer, (byte) -32);
                this.ready = true;
                this.loaded = true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.at(" + ')');
        }
    }

    /**
     * Both flags start false, so the first load call always fetches and decodes.
     */
    WorldMapSectionData() {
        fileVersion = 1898629199;
        new LinkedList<>();
        ready = false;
        loaded = false;
    }

    /**
     * Dispatches on the tile's flag byte. Bit 1 selects readTileOverlay and its absence selects
     * readTileUnderlay. A zero flag byte throws IllegalStateException unless check is 1, unlike
     * readTileSimple and readTileLegacy, which return quietly on zero.
     */
    void readTile(int x, int y, PacketBuffer buffer, byte check) {
        try {
            int flags = buffer.readUnsignedByte(-1353130870);
            if (flags == 0) {
                if (check == 1) {
                    return;
                }
                throw new IllegalStateException();
            }

            if (0 != (flags & 1)) {
                this.readTileOverlay(x, y, buffer, flags, -1428709278);
            } else {
                this.readTileUnderlay(x, y, buffer, flags, (byte) -3);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.am(" + ')');
        }
    }

    /**
     * With flag bit 2 set, reads a short into level-0 underlayIds first, then always reads the
     * level-0 overlay short. The order matters because both come from the same stream. A check of
     * 854663400 or more throws when bit 2 is set.
     */
    void readTileOverlay(int x, int y, PacketBuffer buffer, int flags, int check) {
        try {
            if (((flags & 2) != 0 ? 1 : 0) != 0) {
                if (check >= 854663400) {
                    throw new IllegalStateException();
                }
                this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1695122920);
            }

            this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(-678499096);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.ar(" + ')');
        }
    }

    /**
     * Flag layout: bit 2 means per-level underlays follow, bit 4 means per-plane locations follow,
     * and bits 3–4 (mask 24) give the plane count minus one. Flags 28, for example, give (28 & 24)
     * >> 3 = 3, so 4 planes with locations but no underlays.
     */
    void readTileUnderlay(int x, int y, PacketBuffer buffer, int flags, byte flag) {
        try {
            // Always 1 to 4, since the masked value shifted right by 3 is at most 3.
            int planeCount = 1 + ((flags & 24) >> 3);
            boolean hasUnderlays;
            if (0 != (flags & 2)) {
                // With flag 1 and the underlay bit set, the method returns before reading
                // anything, leaving the stream positioned at the overlay short.
                if (flag == 1) {
                    return;
                }
                hasUnderlays = true;
            } else {
                hasUnderlays = false;
            }

            boolean hasLocations;
            if ((flags & 4) != 0) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                hasLocations = true;
            } else {
                hasLocations = false;
            }

            // The level-0 overlay short is read before either optional block, matching the order
            // the stream is written in.
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1429605315);
            int i;
            if (hasUnderlays) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                // The level count comes from the data, so the arrays must have at least that many
                // levels. A larger count throws ArrayIndexOutOfBoundsException, which the catch
                // wraps.
                i = buffer.readUnsignedByte(1299001862);

                for (int level = 0; level < i; ++level) {
                    int underlayId = buffer.readUnsignedShort(-1031496788);
                    // A zero underlay id means no shape/rotation byte follows for that level, and
                    // the arrays keep their previous values.
                    if (underlayId != 0) {
                        if (flag == 1) {
                            throw new IllegalStateException();
                        }
                        this.underlayIds[level][x][y] = (short) underlayId;
                        // Packed byte: shape in the upper bits, rotation in the low two bits. For
                        // example, 14 gives shape 3 and rotation 2.
                        int shapeAndRotation = buffer.readUnsignedByte(1714547322);
                        this.shapeTypes[level][x][y] = (byte) (shapeAndRotation >> 2);
                        this.rotations[level][x][y] = (byte) (shapeAndRotation & 3);
                    }
                }
            }

            if (hasLocations) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                // Reuses i as the plane index. The loop runs planeCount times even when
                // hasUnderlays consumed a different number of levels.
                for (i = 0; i < planeCount; ++i) {
                    int locationCount = buffer.readUnsignedByte(-1702429408);
                    if (locationCount == 0) {
                        if (flag == 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The freshly sized array is stored in the grid and filled through the
                        // local alias in the same step.
                        WidgetRenderer[] planeLocations = this.locations[i][x][y] = new WidgetRenderer[locationCount];

                        for (int index = 0; index < locationCount; ++index) {
                            if (flag == 1) {
                                throw new IllegalStateException();
                            }
                            // Each entry is a smart-encoded object id followed by one
                            // shape/rotation byte, split the same way as for underlays.
                            int objectId = buffer.readSmart(-2123968371);
                            int shapeAndRotation = buffer.readUnsignedByte(1467671253);
                            planeLocations[index] = new WidgetRenderer(objectId, shapeAndRotation >> 2, shapeAndRotation & 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.bt(" + ')');
        }
    }

    /**
     * Implemented by subclasses to parse a whole file. The load methods set ready and loaded only
     * after it returns.
     */
    abstract void decodeData(PacketBuffer buffer, byte check);

    /**
     * Same test as isComplete, isAvailable and hasData, minus hasData's check argument.
     */
    boolean isLoaded() {
        return this.ready && this.loaded;
    }

    /**
     * Returns the stored depth multiplied by a constant, like getDepthRaw, but wraps runtime
     * failures.
     */
    int getDepth(int check) {
        try {
            return depth * -1713331065;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.be(" + ')');
        }
    }

    /**
     * Drops every tile array and clears both flags, so hasData turns false and the next load
     * re-fetches and re-decodes. Any later tile read before a reload throws NullPointerException.
     */
    void resetAll(int check) {
        try {
            this.overlayIds = (short[][][]) null;
            this.underlayIds = (short[][][]) null;
            this.shapeTypes = (byte[][][]) null;
            this.rotations = (byte[][][]) null;
            this.locations = (WidgetRenderer[][][][]) null;
            this.ready = false;
            this.loaded = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.af(" + ')');
        }
    }

    abstract void decodeHeader(PacketBuffer buffer);

    abstract void decodeTerrain(PacketBuffer buffer);

    abstract void decodeObjects(PacketBuffer buffer);

    /**
     * Identical in effect to resetAll, clearCache and clearState.
     */
    void clearData() {
        this.overlayIds = (short[][][]) null;
        this.underlayIds = (short[][][]) null;
        this.shapeTypes = (byte[][][]) null;
        this.rotations = (byte[][][]) null;
        this.locations = (WidgetRenderer[][][][]) null;
        this.ready = false;
        this.loaded = false;
    }

    boolean isComplete() {
        return this.ready && this.loaded;
    }

    boolean isAvailable() {
        return this.ready && this.loaded;
    }

    /**
     * Same fetch-then-decode sequence as loadMapData, differing only in the constants passed
     * through.
     */
    void loadMapFile(Archive archive) {
        if (this.hasData((byte) 47)) {
            return;
        }
        byte[] data = archive.getFile(-799210067 * this.archiveId, fileVersion * -578244271, 1208422071);
        if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeData(buffer, (byte) -58);
            this.ready = true;
            this.loaded = true;
        }
    }

    void loadMapFileAlt(Archive archive) {
        if (this.hasData((byte) 47)) {
            return;
        }
        byte[] data = archive.getFile(-799210067 * this.archiveId, fileVersion * -578244271, 77576933);
        if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeData(buffer, (byte) -73);
            this.ready = true;
            this.loaded = true;
        }
    }

    /**
     * True only when both ready and loaded are set. If ready is set, any check other than 47
     * throws IllegalStateException, which the catch wraps. Every load method passes 47.
     */
    boolean hasData(byte check) {
        try {
            if (this.ready) {
                if (check != 47) {
                    throw new IllegalStateException();
                }
                if (this.loaded) {
                    if (check != 47) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.aw(" + ')');
        }
    }

    /**
     * Identical in effect to resetAll, clearData and clearState.
     */
    void clearCache() {
        this.overlayIds = (short[][][]) null;
        this.underlayIds = (short[][][]) null;
        this.shapeTypes = (byte[][][]) null;
        this.rotations = (byte[][][]) null;
        this.locations = (WidgetRenderer[][][][]) null;
        this.ready = false;
        this.loaded = false;
    }

    /**
     * Reads a block of records and returns the single int it holds, or null when it holds none.
     * The stream is a run of sections, each opened by a 0 marker and closed by 255, with a final
     * 255 ending the whole block. Inside a section, each record is a short that must be 0 followed
     * by an int. For example, the bytes 0, 0 0, a b c d, 255, 255 return the int abcd.
     */
    static Integer readOptionalInt(PacketBuffer buffer, int check) {
        try {
            int value = 0;
            boolean found = false;

            int marker;
            while (true) {
                // Any marker other than 0 or 255 leaves the loop and ends in the
                // IllegalStateException after it.
                marker = buffer.readUnsignedByte(-1312241969);
                if (marker == 255) {
                    Integer result;
                    if (found) {
                        if (check != 2086259071) {
                            throw new IllegalStateException();
                        }
                        result = value;
                    } else {
                        result = null;
                    }
                    return result;
                }

                if (marker != 0) {
                    break;
                }

                while (true) {
                    if (255 == buffer.readUnsignedByte(-961574135)) {
                        if (check != 2086259071) {
                            throw new IllegalStateException();
                        }
                        break;
                    }

                    // Step back over the byte just peeked
                    buffer.offset -= 1422529733;
                    // The short spans the byte just read plus the next one, so a non-zero first
                    // byte or a non-zero second byte both throw.
                    if (buffer.readUnsignedShort(-647236475) != 0) {
                        if (check != 2086259071) {
                            throw new IllegalStateException();
                        }
                        throw new IllegalStateException("");
                    }

                    // A second int anywhere in the block is rejected, so at most one value can be
                    // returned.
                    if (found) {
                        if (check != 2086259071) {
                            throw new IllegalStateException();
                        }
                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt(-2037091976);
                    found = true;
                }
            }
            throw new IllegalStateException("");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.aq(" + ')');
        }
    }

    /**
     * Recomputes a widget's width and height fields from its raw values and the target dimensions
     * according to each axis's alignment mode, then queues the widget's move listener when
     * anything changed. Many branches return or throw when check is -684547651 or lower. With x
     * mode 0, such a check returns before anything is recomputed.
     */
    static void updateMovement(Widget2 widget, int targetX, int targetY, boolean redraw, int check) {
        try {
            // Captured before recomputation so the listener step at the end can tell whether
            // either value changed.
            int oldX = widget.width * -616855855;
            int oldY = widget.height * -1888969631;
            // Mode 0 copies the raw value, mode 1 subtracts it from the target, and mode 2 treats
            // it as a fraction of 16384. For example, a raw value of 8192 with a target of 500
            // gives 8192 × 500 >> 14 = 250.
            if (-817282947 * widget.xAlignment == 0) {
                if (check <= -684547651) {
                    return;
                }
                widget.width = widget.rawX * 224649465;
            } else if (1 == widget.xAlignment * -817282947) {
                if (check <= -684547651) {
                    throw new IllegalStateException();
                }
                widget.width = (targetX - widget.rawX * 313524553) * 1228444209;
            } else if (2 == widget.xAlignment * -817282947) {
                if (check <= -684547651) {
                    throw new IllegalStateException();
                }
                widget.width = (widget.rawX * 313524553 * targetX >> 14) * 1228444209;
            }

            if (widget.yAlignment * -74447201 == 0) {
                widget.height = widget.rawY * 343918025;
            } else if (-74447201 * widget.yAlignment == 1) {
                if (check <= -684547651) {
                    throw new IllegalStateException();
                }
                widget.height = (targetY - widget.rawY * 1100508457) * 1364133793;
            } else if (2 == widget.yAlignment * -74447201) {
                if (check <= -684547651) {
                    return;
                }
                widget.height = (targetY * (widget.rawY * 1100508457) >> 14) * 1364133793;
            }

            // Mode 4 derives one coordinate from the other through the aspect ratio
            if (widget.xAlignment * -817282947 == 4) {
                if (check <= -684547651) {
                    return;
                }
                // Runs after the height has been recomputed, so it scales the new height by
                // aspectWidth / aspectHeight. A zero aspectHeight throws ArithmeticException,
                // which the catch wraps.
                widget.width = widget.aspectWidth * -1306856855 * (-1888969631 * widget.height) / (widget.aspectHeight * -331675015) * 1228444209;
            }

            if (4 == -74447201 * widget.yAlignment) {
                if (check <= -684547651) {
                    throw new IllegalStateException();
                }
                // Uses the width just settled above, which in turn may have used the height when x
                // is also in mode 4.
                widget.height = -616855855 * widget.width * (widget.aspectHeight * -331675015) / (widget.aspectWidth * -1306856855) * 1364133793;
            }

            // A widget whose opcode works out to 1337 is recorded as the client's viewport widget
            // each time it is recomputed.
            if (650299475 * widget.opcode == 1337) {
                client.viewportWidget = widget;
            }

            if (12 == widget.type * 505032615) {
                if (check <= -684547651) {
                    return;
                }
                // For widgets of type 12, the new size is passed on to the widget's editor so it
                // matches the recomputed width and height.
                widget.getEditor((byte) -64).setSize(widget.width * -616855855, -1888969631 * widget.height, -382329429);
            }

            if (redraw) {
                if (check <= -684547651) {
                    return;
                }
                if (widget.onMoveListener != null) {
                    if (check <= -684547651) {
                        return;
                    }
                    // The listener is skipped only when both width and height match their old
                    // values. A change in either one queues the event.
                    if (oldX == widget.width * -616855855) {
                        if (widget.height * -1888969631 == oldY) {
                            return;
                        }

                        if (check <= -684547651) {
                            throw new IllegalStateException();
                        }
                    }

                    // The event is queued on client.scriptEvents rather than run here, so the
                    // listener fires later in the client's script processing.
                    MenuEvent event = new MenuEvent();
                    event.widget = widget;
                    event.handler = widget.onMoveListener;
                    client.scriptEvents.add(event);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.mw(" + ')');
        }
    }

    /**
     * Same dispatch as readTile, except a zero flag byte simply returns, leaving the tile's arrays
     * untouched.
     */
    void readTileSimple(int regionX, int regionY, PacketBuffer worldMapData) {
        int flags = worldMapData.readUnsignedByte(464880880);
        if (flags == 0) {
            return;
        }

        if (0 != (flags & 1)) {
            readTileOverlay(regionX, regionY, worldMapData, flags, -1522868424);
        } else {
            readTileUnderlay(regionX, regionY, worldMapData, flags, (byte) -3);
        }
    }

    /**
     * Same as readTileSimple but passes different constants through to the two readers.
     */
    void readTileLegacy(int regionX, int regionY, PacketBuffer worldMapData) {
        int flags = worldMapData.readUnsignedByte(1368964577);
        if (flags == 0) {
            return;
        }

        if (0 != (flags & 1)) {
            readTileOverlay(regionX, regionY, worldMapData, flags, -1233832327);
        } else {
            readTileUnderlay(regionX, regionY, worldMapData, flags, (byte) -28);
        }
    }

    /**
     * Same reads as readTileOverlay without the check argument or the exception wrapping: an
     * optional level-0 underlay short when bit 2 is set, then the level-0 overlay short.
     */
    void readTileFlat(int regionX, int regionY, PacketBuffer worldMapData, int tileForDefault2) {
        if (((tileForDefault2 & 2) != 0 ? 1 : 0) != 0) {
            underlayIds[0][regionX][regionY] = (short) worldMapData.readUnsignedShort(-1724083292);
        }

        overlayIds[0][regionX][regionY] = (short) worldMapData.readUnsignedShort(-1145300381);
    }

    /**
     * Same reads, in the same order, as readTileFlat.
     */
    void readTileBasic(int regionX, int regionY, PacketBuffer worldMapData, int tileForDefault) {
        if (((tileForDefault & 2) != 0 ? 1 : 0) != 0) {
            underlayIds[0][regionX][regionY] = (short) worldMapData.readUnsignedShort(-1275365076);
        }

        overlayIds[0][regionX][regionY] = (short) worldMapData.readUnsignedShort(-1748412778);
    }

    /**
     * Returns the stored width multiplied by a constant. getWidthChecked returns the same value
     * with exception wrapping.
     */
    int getWidth() {
        return 16710153 * width;
    }

    int getDepthRaw() {
        return depth * -1713331065;
    }

    void clearState() {
        overlayIds = (short[][][]) null;
        underlayIds = (short[][][]) null;
        shapeTypes = (byte[][][]) null;
        rotations = (byte[][][]) null;
        locations = (WidgetRenderer[][][][]) null;
        ready = false;
        loaded = false;
    }

    int getWidthChecked(byte ignored) {
        try {
            return 16710153 * width;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.bj(" + ')');
        }
    }

    /**
     * Draws the hover status line near the given point. Nothing is drawn when there are fewer than
     * 2 menu options while neither an item nor a spell is selected, or when showMouseOverText is
     * off.
     */
    static final void drawStatusText(int x, int y, int check) {
        try {
            if (client.menuOptionsCount * -1361024685 < 2) {
                if (check == -79094763) {
                    throw new IllegalStateException();
                }

                if (0 == -583841881 * client.itemSelectionState && !client.isSpellSelected) {
                    if (check == -79094763) {
                        return;
                    }
                    return;
                }
            }

            if (!client.showMouseOverText) {
                if (check == -79094763) {
                    return;
                }
                return;
            }

            // Index of the last menu option, whose formatted name becomes the text when no item or
            // spell selection text applies.
            int optionIndex = -1 + client.menuOptionsCount * -1361024685;
            String text;
            // Item-use and spell text apply only while there are fewer than 2 options. With more
            // options, the last option's name is shown instead.
            if (-583841881 * client.itemSelectionState == 1 && -1361024685 * client.menuOptionsCount < 2) {
                if (check == -79094763) {
                    throw new IllegalStateException();
                }
                text = Strings.useText + Strings.targetSeparator + client.selectedPrefix + " " + GameConstants2.menuTargetSuffix;
            } else if (client.isSpellSelected && client.menuOptionsCount * -1361024685 < 2) {
                if (check == -79094763) {
                    throw new IllegalStateException();
                }
                text = client.selectedSpellActionName + Strings.targetSeparator + client.selectedSpellName + " " + GameConstants2.menuTargetSuffix;
            } else {
                text = WorldMapIcon.formatChatName(optionIndex, 1183965945);
            }

            if (client.menuOptionsCount * -1361024685 > 2) {
                if (check == -79094763) {
                    throw new IllegalStateException();
                }
                // Adds a white " / N" suffix, where N is the option count minus 2. With 5 options,
                // for example, the suffix reads " / 3" followed by moreOptionsText.
                text = text + ColorTags.colorTag(16777215, 1356836092) + " " + '/' + " " + (-1361024685 * client.menuOptionsCount - 2) + Strings.moreOptionsText;
            }

            // Drawn in white (RGB 16777215) at an offset of 4 right and 15 down, with the client
            // cycle divided by 1000 as the animation argument.
            Fonts.overheadFont.drawTextAnimated(text, x + 4, y + 15, 16777215, 0, 271071563 * client.cycle / 1000);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.lo(" + ')');
        }
    }

    // Quicksort over up to four sort keys, each with its own order
    static void sortEntries(ArrayTable[] entries, int low, int high, int[] sortKeys, int[] sortOrders, int check) {
        // sortKeys and sortOrders are read at indices 0 to 3, so both need at least 4 elements.
        // Key 2 compares location, key 1 population, key 3 the hasFlag result as 0 or 1, and any
        // other key compares id. Order 1 sorts ascending and order 0 descending.
        try {
            if (low < high) {
                if (check <= -799642231) {
                    return;
                }

                // Hoare-style partition. The two cursors start one step outside the range and move
                // inward before each comparison.
                int left = low - 1;
                int right = 1 + high;
                int middle = (low + high) / 2;
                // The middle entry becomes the pivot and is swapped to low. The left scan
                // therefore stops at low on its first pass, and the right scan can never run below
                // low.
                ArrayTable pivot = entries[middle];
                entries[middle] = entries[low];
                entries[low] = pivot;

                while (left < right) {
                    boolean scanning = true;

                    // Moves right leftward while the entry belongs after the pivot: larger under
                    // order 1, smaller under order 0. Equal values fall through to the next key,
                    // and equality on all four keys stops the scan.
                    do {
                        --right;
                        int key = 0;

                        while (true) {
                            if (key >= 4) {
                                scanning = false;
                                break;
                            }

                            if (check <= -799642231) {
                                return;
                            }

                            int entryValue;
                            int pivotValue;
                            if (sortKeys[key] == 2) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }
                                entryValue = entries[right].location * 241496969;
                                pivotValue = 241496969 * pivot.location;
                            } else if (1 == sortKeys[key]) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }
                                entryValue = 1966096563 * entries[right].population;
                                pivotValue = 1966096563 * pivot.population;
                                // Under ascending order, a population of -1 becomes 2001 on both
                                // sides, so those entries sort after every population below 2001.
                                // Under descending order, -1 is left as is and lands last anyway.
                                if (entryValue == -1) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    if (sortOrders[key] == 1) {
                                        if (check <= -799642231) {
                                            return;
                                        }
                                        entryValue = 2001;
                                    }
                                }

                                if (pivotValue == -1 && sortOrders[key] == 1) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    pivotValue = 2001;
                                }
                            } else if (sortKeys[key] == 3) {
                                int entryFlag;
                                if (entries[right].hasFlag(1767412524)) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    entryFlag = 1;
                                } else {
                                    entryFlag = 0;
                                }

                                entryValue = entryFlag;
                                pivotValue = pivot.hasFlag(-523276950) ? 1 : 0;
                            } else {
                                entryValue = entries[right].id * -879175101;
                                pivotValue = pivot.id * -879175101;
                            }

                            if (pivotValue == entryValue) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }

                                // Equality on the final key ends the scan. The following ++key
                                // also reaches 4, which stops the loop either way.
                                if (3 == key) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    scanning = false;
                                }

                                ++key;
                            } else {
                                if (1 == sortOrders[key]) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }

                                    // Breaking here leaves scanning true, so the do-while steps
                                    // right again. Falling through to the assignment below stops
                                    // it.
                                    if (entryValue > pivotValue) {
                                        if (check <= -799642231) {
                                            return;
                                        }
                                        break;
                                    }
                                }

                                if (sortOrders[key] == 0) {

                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }

                                    if (entryValue < pivotValue) {
                                        if (check <= -799642231) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                }

                                scanning = false;
                                break;
                            }
                        }
                    } while (scanning);

                    if (check <= -799642231) {
                        throw new IllegalStateException();
                    }

                    scanning = true;

                    // Mirror of the right scan: left advances while the entry belongs before the
                    // pivot, smaller under order 1 and larger under order 0.
                    do {
                        ++left;
                        scanning = true;
                        int key = 0;

                        while (true) {
                            if (key >= 4) {
                                scanning = false;
                                break;
                            }

                            if (check <= -799642231) {
                                return;
                            }

                            int pivotValue;
                            int entryValue;
                            if (2 == sortKeys[key]) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }
                                entryValue = entries[left].location * 241496969;
                                pivotValue = 241496969 * pivot.location;
                            } else if (sortKeys[key] == 1) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }
                                entryValue = 1966096563 * entries[left].population;
                                pivotValue = pivot.population * 1966096563;
                                if (-1 == entryValue) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == sortOrders[key]) {
                                        if (check <= -799642231) {
                                            throw new IllegalStateException();
                                        }
                                        entryValue = 2001;
                                    }
                                }

                                if (pivotValue == -1) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == sortOrders[key]) {
                                        if (check <= -799642231) {
                                            return;
                                        }
                                        pivotValue = 2001;
                                    }
                                }
                            } else if (3 == sortKeys[key]) {
                                int entryFlag;
                                if (entries[left].hasFlag(446088228)) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    entryFlag = 1;
                                } else {
                                    entryFlag = 0;
                                }

                                entryValue = entryFlag;
                                int pivotFlag;
                                if (pivot.hasFlag(1822866083)) {
                                    if (check <= -799642231) {
                                        return;
                                    }
                                    pivotFlag = 1;
                                } else {
                                    pivotFlag = 0;
                                }

                                pivotValue = pivotFlag;
                            } else {
                                entryValue = entries[left].id * -879175101;
                                pivotValue = -879175101 * pivot.id;
                            }

                            if (pivotValue == entryValue) {
                                if (check <= -799642231) {
                                    throw new IllegalStateException();
                                }

                                if (3 == key) {
                                    scanning = false;
                                }

                                ++key;
                            } else {
                                if (1 == sortOrders[key]) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }

                                    if (entryValue < pivotValue) {
                                        if (check <= -799642231) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                }

                                if (sortOrders[key] == 0) {
                                    if (check <= -799642231) {
                                        throw new IllegalStateException();
                                    }
                                    if (entryValue > pivotValue) {
                                        if (check <= -799642231) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                }

                                scanning = false;
                                break;
                            }
                        }
                    } while (scanning);

                    // Swaps only while the cursors have not crossed. Once they cross, right marks
                    // the end of the lower part.
                    if (left < right) {
                        if (check <= -799642231) {
                            return;
                        }

                        ArrayTable swap = entries[left];
                        entries[left] = entries[right];
                        entries[right] = swap;
                    }
                }

                // Recurses on [low, right] and [right + 1, high]. Both passed check values are
                // above -799642231, so the recursive calls never take the early-return branches.
                sortEntries(entries, low, right, sortKeys, sortOrders, 244010420);
                sortEntries(entries, right + 1, high, sortKeys, sortOrders, -363537013);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.ag(" + ')');
        }
    }
}
