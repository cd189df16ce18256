/*
 * Decodes database table definitions and serves them through a shared cache. Each definition
 * holds, per column, a list of value type ids and optional rows of default values. Each loader
 * checks the cache first. On a miss it fetches raw bytes from the archive set by setArchive or
 * setArchiveAlt, then runs decode, which passes each nonzero opcode to decodeOpcode until a 0 byte
 * ends the stream. It then calls postDecode and stores the result, so the archive must be set
 * before any loader misses the cache. The class also holds a script opcode handler for dynamic
 * child widgets and a form-style URL encoder, neither of which touches the table fields.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTableDefinition extends DualLinkedNode implements RSDbTableType {

    /**
     * Source of raw definition bytes for all three loaders; it stays null until one of the two
     * setters runs, and both setters write this same field.
     */
    static Archive archive;

    /**
     * Keyed by table id and shared by all three loaders, so a table decoded by any one of them is
     * returned by the others without reading the archive again.
     */
    public static EvictingNodeCache cache = new EvictingNodeCache(64);

    /**
     * Indexed by column number, each entry holds that column's value type ids as read with
     * readSmart. It is null when the table had no data or no opcode 1, and entries for columns
     * never listed stay null.
     */
    public int[][] types;

    /**
     * Parallel to types by column, each entry is a flat row-major array in which the value for row
     * r and type t sits at t + r * typeCount. The whole array is null until a column with defaults
     * is read, and entries for columns without defaults stay null.
     */
    public Object[][] defaultValues;

    DbTableDefinition() {
    }

    /**
     * Reads one opcode byte at a time and hands each nonzero opcode to decodeOpcode; 0 ends the
     * definition. The int argument is only compared against a constant, and the values the loaders
     * pass never meet that condition. Any RuntimeException, such as an out-of-range column index,
     * is rethrown through ExceptionWrapper.wrap.
     */
    void decode(PacketBuffer buffer, int ignored) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-1507201876);
                if (0 == opcode) {
                    if (ignored <= -917332239) throw new IllegalStateException();
                    return;
                }
                this.decodeOpcode(buffer, opcode, 2081586782);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "um.ag(" + ')');
        }
    }

    // Opcode 1 holds the column types; a set high bit on the column byte means default rows follow.
    void decodeOpcode(PacketBuffer buffer, int opcode, int ignored) {
        try {
            // Any opcode other than 1 reads no bytes here and leaves the definition unchanged.
            if (1 == opcode) {
                // The column count is read on every opcode 1 but only sizes types when the array
                // does not exist yet; otherwise the existing array is reused and the count is
                // dropped.
                int types_length = buffer.readUnsignedByte(-1469723491);
                if (this.types == null) {
                    if (ignored <= 2034609690) throw new IllegalStateException();
                    this.types = new int[types_length][];
                }
                int columnFlags = buffer.readUnsignedByte(-354266715);
                // Each pass reads one column record, and 255 ends the list. Because 255 is also
                // column 127 with the default bit set, that column can never be declared with
                // defaults.
                while (columnFlags != 255) {
                    if (ignored <= 2034609690) throw new IllegalStateException();
                    // Example: a flag byte of 0x83 selects column 3 with default rows, while 0x03
                    // selects column 3 with types only.
                    int column = columnFlags & 127;
                    boolean hasDefaults = (columnFlags & 128) != 0;
                    int typeCount = buffer.readUnsignedByte(-141228941);
                    int[] columnTypes = new int[typeCount];
                    for (int i = 0; i < columnTypes.length; ++i) {
                        if (ignored <= 2034609690) return;
                        columnTypes[i] = buffer.readSmart(1730023236);
                    }
                    // A column number at or above the count used to size types throws
                    // ArrayIndexOutOfBoundsException, which the catch below wraps.
                    this.types[column] = columnTypes;
                    if (hasDefaults) {
                        if (ignored <= 2034609690) throw new IllegalStateException();
                        if (this.defaultValues == null) {
                            if (ignored <= 2034609690) throw new IllegalStateException();
                            // Sized from types.length, so it covers exactly the same column
                            // numbers as types.
                            this.defaultValues = new Object[this.types.length][];
                        }

                        // Example: with 2 type ids and 3 rows the array holds 6 values, and the
                        // second value of row 1 lands at 1 + 1 * 2 = 3.
                        int rowCount = buffer.readSmart(1730023236);
                        Object[] values = new Object[rowCount * columnTypes.length];
                        for (int row = 0; row < rowCount; ++row) {
                            if (ignored <= 2034609690) throw new IllegalStateException();
                            for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                                if (ignored <= 2034609690) return;
                                int typeId = columnTypes[typeIndex];
                                // Each value is read by the reader that
                                // AttackOptionType.mapMenuType returns for the type id at that
                                // position. The bytes of a row therefore follow the column's type
                                // list in order, repeated once per row.
                                MenuType valueType = AttackOptionType.mapMenuType(typeId, -632011795);
                                values[typeIndex + row * columnTypes.length] = valueType.read(buffer, (byte) 0);
                            }
                        }

                        this.defaultValues[column] = values;
                    }

                    columnFlags = buffer.readUnsignedByte(961516793);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "um.ak(" + ')');
        }
    }

    /**
     * Called by every loader after decoding, even when no data was found, but it changes nothing
     * in the definition.
     */
    void postDecode(byte ignored) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "um.ap(" + ')');
        }
    }

    /**
     * On a cache miss this reads file id from group 39 of the archive. When the archive returns
     * null, an empty definition with both arrays null is still stored and returned, so later calls
     * for that id get it without asking the archive again.
     */
    public static DbTableDefinition loadTable(int id) {
        DbTableDefinition def = (DbTableDefinition) cache.lookupNode(id);
        if (null != def) return def;
        byte[] data = archive.getFile(39, id, 1194971332);
        def = new DbTableDefinition();
        if (data != null) {
            def.decode(new PacketBuffer(data), 1048403990);
        }
        def.postDecode((byte) 0);
        cache.storeNode(def, id);
        return def;
    }

    public static void setArchive(Archive db) {
        archive = db;
    }

    public static void setArchiveAlt(Archive archive) {
        DbTableDefinition.archive = archive;
    }

    /**
     * Follows the same steps as loadTable: cache lookup, group 39, decode, postDecode, store.
     */
    public static DbTableDefinition loadTableById(int id) {
        DbTableDefinition def = (DbTableDefinition)cache.lookupNode(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.getFile(39, id, -780308892);
            def = new DbTableDefinition();
            if (data != null) {
                def.decode(new PacketBuffer(data), 1266004036);
            }

            def.postDecode((byte)0);
            cache.storeNode(def, id);
            return def;
        }
    }

    /**
     * Follows the same steps as loadTable but reads from a different archive group. It stores into
     * the same cache by id, so whichever loader misses first decides what every later call for
     * that id receives.
     */
    public static DbTableDefinition loadTableAt(int id) {
        DbTableDefinition def = (DbTableDefinition)cache.lookupNode(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.getFile(538170905, id, -1504780317);
            def = new DbTableDefinition();
            if (data != null) {
                def.decode(new PacketBuffer(data), 890049871);
            }

            def.postDecode((byte)0);
            cache.storeNode(def, id);
            return def;
        }
    }

    /**
     * Has an empty body and resets neither types nor defaultValues.
     */
    void reset() {
    }

    /**
     * Parses opcode 1 exactly as decodeOpcode does, but without its guard checks or exception
     * wrapping, so failures propagate unwrapped; decodeColumns and decodeTypesAlt below are
     * identical.
     */
    void decodeTypes(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            int types_length = buffer.readUnsignedByte(-1770210735);
            if (this.types == null) {
                this.types = new int[types_length][];
            }
            int columnFlags = buffer.readUnsignedByte(-816119280);
            while (columnFlags != 255) {
                int column = columnFlags & 127;
                boolean hasDefaults = (columnFlags & 128) != 0;
                int typeCount = buffer.readUnsignedByte(-150335271);
                int[] columnTypes = new int[typeCount];
                for (int i = 0; i < columnTypes.length; ++i) {
                    columnTypes[i] = buffer.readSmart(1730023236);
                }
                this.types[column] = columnTypes;
                if (hasDefaults) {
                    if (this.defaultValues == null) {
                        this.defaultValues = new Object[this.types.length][];
                    }
                    int rowCount = buffer.readSmart(1730023236);
                    Object[] values = new Object[rowCount * columnTypes.length];
                    for (int row = 0; row < rowCount; ++row) {
                        for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                            int typeId = columnTypes[typeIndex];
                            MenuType valueType = AttackOptionType.mapMenuType(typeId, -944547395);
                            values[typeIndex + row * columnTypes.length] = valueType.read(buffer, (byte) 0);
                        }
                    }
                    this.defaultValues[column] = values;
                }
                columnFlags = buffer.readUnsignedByte(1235682314);
            }
        }
    }

    void decodeColumns(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            int types_length = buffer.readUnsignedByte(454572098);
            if (this.types == null) {
                this.types = new int[types_length][];
            }
            int columnFlags = buffer.readUnsignedByte(254657771);
            while (columnFlags != 255) {
                int column = columnFlags & 127;
                boolean hasDefaults = (columnFlags & 128) != 0;
                int typeCount = buffer.readUnsignedByte(-1523117036);
                int[] columnTypes = new int[typeCount];
                for (int i = 0; i < columnTypes.length; ++i) {
                    columnTypes[i] = buffer.readSmart(1730023236);
                }
                this.types[column] = columnTypes;
                if (hasDefaults) {
                    if (this.defaultValues == null) {
                        this.defaultValues = new Object[this.types.length][];
                    }
                    int rowCount = buffer.readSmart(1730023236);
                    Object[] values = new Object[rowCount * columnTypes.length];
                    for (int row = 0; row < rowCount; ++row) {
                        for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                            int typeId = columnTypes[typeIndex];
                            MenuType valueType = AttackOptionType.mapMenuType(typeId, -1692860383);
                            values[typeIndex + row * columnTypes.length] = valueType.read(buffer, (byte) 0);
                        }
                    }
                    this.defaultValues[column] = values;
                }
                columnFlags = buffer.readUnsignedByte(-2026043555);
            }
        }
    }

    void decodeTypesAlt(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            int types_length = buffer.readUnsignedByte(918297468);
            if (this.types == null) {
                this.types = new int[types_length][];
            }
            int columnFlags = buffer.readUnsignedByte(-531602159);
            while (columnFlags != 255) {
                int column = columnFlags & 127;
                boolean hasDefaults = (columnFlags & 128) != 0;
                int typeCount = buffer.readUnsignedByte(-460303786);
                int[] columnTypes = new int[typeCount];
                for (int i = 0; i < columnTypes.length; ++i) {
                    columnTypes[i] = buffer.readSmart(1730023236);
                }
                this.types[column] = columnTypes;
                if (hasDefaults) {
                    if (this.defaultValues == null) {
                        this.defaultValues = new Object[this.types.length][];
                    }
                    int rowCount = buffer.readSmart(1730023236);
                    Object[] values = new Object[rowCount * columnTypes.length];
                    for (int row = 0; row < rowCount; ++row) {
                        for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                            int typeId = columnTypes[typeIndex];
                            MenuType valueType = AttackOptionType.mapMenuType(typeId, -769650092);
                            values[typeIndex + row * columnTypes.length] = valueType.read(buffer, (byte) 0);
                        }
                    }
                    this.defaultValues[column] = values;
                }
                columnFlags = buffer.readUnsignedByte(-1438181803);
            }
        }
    }

    /**
     * Runs the same loop as decode without its guard or wrapping; decodeLoop below is identical.
     * Both hand opcodes to decodeOpcode, so its wrapping still applies.
     */
    void decodeAll(PacketBuffer buffer) {
        while (true) {
            int op = buffer.readUnsignedByte(-1064411989);
            if (0 == op) return;
            this.decodeOpcode(buffer, op, 2121174960);
        }
    }

    void decodeLoop(PacketBuffer buffer) {
        while (true) {
            int op = buffer.readUnsignedByte(-1473092404);
            if (0 == op) return;
            this.decodeOpcode(buffer, op, 2130282594);
        }
    }

    // Creates, deletes and selects dynamic child widgets; returns 2 for opcodes it does not handle.
    static int executeOpcode(int opcode, ScriptArgs args, boolean execute, int ignored) {
        try {
            // Opcode 100 creates a child widget from three consecutive int-stack slots read at the
            // adjusted stack position: parent id, type and child index.
            if (100 == opcode) {
                if (ignored != -387580854) throw new IllegalStateException();
                CurvePoint.instanceCount -= 1810841493;
                int parentId = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
                int type = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
                int childIndex = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
                // A type of 0 is rejected before the parent is looked up.
                if (type == 0) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    throw new RuntimeException();
                }
                Widget2 parent = Mode.renderer.getWidgetInternal(parentId, 2062939322);
                // The children array is created or grown to exactly childIndex + 1 slots, copying
                // the existing children. Example: with length 2 and index 4, a new array of 5 is
                // built with slots 0 and 1 copied.
                if (null == parent.children) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    parent.children = new Widget2[1 + childIndex];
                }
                if (parent.children.length <= childIndex) {
                    Widget2[] grown = new Widget2[childIndex + 1];
                    for (int i = 0; i < parent.children.length; ++i) {
                        if (ignored != -387580854) throw new IllegalStateException();
                        grown[i] = parent.children[i];
                    }
                    parent.children = grown;
                }
                // Children must be created in order: index 3 requires slot 2 to be filled, and the
                // exception message is the missing index, here "2".
                if (childIndex > 0) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    if (parent.children[childIndex - 1] == null) {
                        if (ignored != -387580854) throw new IllegalStateException();
                        throw new RuntimeException("" + (childIndex - 1));
                    }
                }
                Widget2 child = new Widget2();
                child.type = type * -39614441;
                // The child's id and parentId are both derived from the parent's id; opcode 101
                // later finds the parent through this id field.
                child.parentId = (child.id = parent.id * 1) * 1696651271;
                child.childIndex = -1538334563 * childIndex;
                child.isDynamic = true;
                // Only type 12 children get an editor, with a change listener and an undo listener
                // bound to the new child.
                if (type == 12) {
                    child.initialize(-1624337550);
                    child.getEditor((byte) -70).setChangeListenerChecked(new InteractionHandler(child), -347826455);
                    child.getEditor((byte) -9).setUndoListener(new WidgetEventTask(child), 757007438);
                }
                parent.children[childIndex] = child;
                // The execute flag picks which of the two selected-widget slots receives the
                // child; opcodes 101, 200 and 201 use the same choice.
                if (execute) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    ExecutionStack.activeWidget = child;
                } else {
                    ClientUtil.scriptState = child;
                }

                // Each branch that changes a parent's children passes that widget to
                // TriBoolValue.markPlayerVisible before returning.
                TriBoolValue.markPlayerVisible(parent, -1208565294);
                return 1;
            } else if (opcode == 101) {
                if (ignored != -387580854) throw new IllegalStateException();
                Widget2 selected;
                if (execute) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    selected = ExecutionStack.activeWidget;
                } else {
                    selected = ClientUtil.scriptState;
                }

                Widget2 child = selected;
                Widget2 parent = Mode.renderer.getWidgetInternal(child.id * 765201367, 1968790888);
                parent.children[child.childIndex * 1114547637] = null;
                TriBoolValue.markPlayerVisible(parent, -390598606);
                return 1;
            } else if (102 == opcode) {
                if (ignored != -387580854) throw new IllegalStateException();
                Widget2 widget = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 2114451496);
                widget.children = null;
                TriBoolValue.markPlayerVisible(widget, -556295995);
                return 1;
            } else if (opcode == 200) {
                if (ignored != -387580854) throw new IllegalStateException();
                CurvePoint.instanceCount -= 1207227662;
                int widgetId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
                int childIndex = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1];
                Widget2 child = Mode.renderer.getWidget(widgetId, childIndex, (byte) 12);
                if (null != child) {
                    if (ignored != -387580854) throw new IllegalStateException();
                    if (-1 != childIndex) {
                        ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1;
                        if (execute) {
                            if (ignored != -387580854) throw new IllegalStateException();
                            ExecutionStack.activeWidget = child;
                        } else {
                            ClientUtil.scriptState = child;
                        }

                        return 1;
                    }
                }

                ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                return 1;
            } else if (201 == opcode) {
                if (ignored != -387580854) throw new IllegalStateException();
                Widget2 widget = Mode.renderer.getWidgetInternal(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 2080851503);
                if (null != widget) {
                    ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1;
                    if (execute) {
                        if (ignored != -387580854) throw new IllegalStateException();
                        ExecutionStack.activeWidget = widget;
                    } else {
                        ClientUtil.scriptState = widget;
                    }
                } else {
                    ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                }

                return 1;
            } else {
                // Every handled branch returns 1; 2 marks the opcode as not handled here.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "um.ap(" + ')');
        }
    }

    // Letters, digits and ".-*_" pass through, a space becomes '+', anything else is percent-encoded.
    public static String urlEncode(CharSequence sequence, int ignored) {
        try {
            int length = sequence.length();
            StringBuilder builder = new StringBuilder(length);
            // The builder starts with room for the input length, and each encoded character adds
            // three output characters in place of one.
            for (int i = 0; i < length; ++i) {
                char c = sequence.charAt(i);
                // Leaving this labelled block with break means the character is kept unchanged and
                // appended after the block.
                unreserved:
                {
                    // Ranges are tested from the top down. A character above 'z', such as '~',
                    // fails every range and every punctuation test, so it is encoded.
                    if (c >= 'a') {
                        if (ignored == -1829478005) throw new IllegalStateException();
                        if (c <= 'z') break unreserved;
                    }
                    if (c >= 'A') {
                        if (ignored == -1829478005) throw new IllegalStateException();
                        if (c <= 'Z') break unreserved;
                        if (ignored == -1829478005) throw new IllegalStateException();
                    }
                    if (c >= '0') {
                        if (ignored == -1829478005) throw new IllegalStateException();
                        if (c <= '9') break unreserved;
                        if (ignored == -1829478005) throw new IllegalStateException();
                    }
                    if ('.' != c) {
                        if (ignored == -1829478005) throw new IllegalStateException();
                        if (c != '-') {
                            if (ignored == -1829478005) throw new IllegalStateException();
                            if (c != '*') {
                                if (ignored == -1829478005) throw new IllegalStateException();
                                if (c != '_') {
                                    if (c == ' ') {
                                        if (ignored == -1829478005) throw new IllegalStateException();
                                        builder.append('+');
                                        continue;
                                    }
                                    // A character outside the kept set is mapped to one
                                    // Windows-1252 byte and written as '%' followed by two
                                    // uppercase hex digits.
                                    byte encoded = Windows1252Codec.encodeCp1252Char(c);
                                    builder.append('%');
                                    // Adding 0x37 maps 10 to 15 onto 'A' to 'F'. Example: the byte
                                    // 0xE9 gives nibbles 14 and 9, written as %E9. The 0xF mask
                                    // after the shift removes the sign bits of a negative byte.
                                    int nibble = encoded >> 4 & 0xF;
                                    if (nibble >= 10) builder.append((char) (nibble + 0x37));
                                    else builder.append((char) ('0' + nibble));
                                    nibble = encoded & 0xF;
                                    if (nibble >= 10) builder.append((char) (nibble + 0x37));
                                    else builder.append((char) ('0' + nibble));
                                    continue;
                                }
                                if (ignored == -1829478005) throw new IllegalStateException();
                            }
                        }
                    }
                }
                builder.append(c);
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "um.aq(" + ')');
        }
    }

    /**
     * Returns the field itself, so a caller sees, and can alter, the cached definition's column
     * types.
     */
    @Override
    public int[][] getTypes() {
        return this.types;
    }

    /**
     * Returns the field itself, which is null for a table with no default rows.
     */
    @Override
    public Object[][] getDefaultValues() {
        return this.defaultValues;
    }

}
