/*
 * Holds definitions whose only decoded property is count, which is read from opcode 2. They are
 * loaded by id from group 5 of the archive in ScriptOpcodes.ops, and each result is kept in a
 * shared EvictingNodeCache. setArchive or setArchiveSource must run before any lookup misses the
 * cache, because loading reads that static field. The three static lookups follow the same
 * cache-then-load path, and decodeAll drives readOpcodeChecked over a byte stream that ends in
 * opcode 0. Two unrelated static helpers also live here: a per-tick update of several shared
 * client systems and a DbTable lookup.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class InvDefinition extends DualLinkedNode implements RSInvDefinition {

    public int count = 0;
    public static final int VERSION = 4;
    static EvictingNodeCache cache = new EvictingNodeCache(64);

    public static void setArchive(Archive archive) {
        ScriptOpcodes.ops = archive;
    }

    void readOpcode(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            this.count = -419123241 * buffer.readUnsignedShort(-1041719620);
        }

    }

    void readOpcodeChecked(PacketBuffer buffer, int opcode, short guard) {

        try {
            if (opcode == 2) {
                // decodeAll passes -28230, so this guard never fires on that path.
                if (guard == 147) {
                    throw new IllegalStateException();
                }

                this.count = -419123241 * buffer.readUnsignedShort(-2142928889);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.ak(" + ')');
        }

    }

    public static void setArchiveSource(Archive archive) {
        ScriptOpcodes.ops = archive;
    }

    public static InvDefinition getDefinition(int id) {
        InvDefinition definition = (InvDefinition) cache.lookupNode(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = ScriptOpcodes.ops.getFile(5, id, -41190844);
            definition = new InvDefinition();
            if (null != data) {
                definition.decodeAll(new PacketBuffer(data), (byte) 0);
            }

            // Stored even when the archive has no file. A missing id therefore yields a definition
            // with count 0, and the archive is not asked for that id again.
            cache.storeNode(definition, id);
            return definition;
        }
    }

    public static InvDefinition fetchDefinition(int id) {
        InvDefinition definition = (InvDefinition) cache.lookupNode(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = ScriptOpcodes.ops.getFile(5, id, -1299739139);
            definition = new InvDefinition();
            if (null != data) {
                definition.decodeAll(new PacketBuffer(data), (byte) 0);
            }

            cache.storeNode(definition, id);
            return definition;
        }
    }

    public static InvDefinition lookupDefinition(int id) {
        InvDefinition definition = (InvDefinition) cache.lookupNode(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = ScriptOpcodes.ops.getFile(5, id, -1320027553);
            definition = new InvDefinition();
            if (null != data) {
                definition.decodeAll(new PacketBuffer(data), (byte) 0);
            }
            cache.storeNode(definition, id);
            return definition;
        }
    }

    void decodeAll(PacketBuffer buffer, byte guard) {
        try {
            // Reads one opcode byte per pass until a 0 terminator. Opcodes other than 2 consume no
            // further bytes, so the byte after them is read as the next opcode.
            while (true) {
                int opcode = buffer.readUnsignedByte(1774570874);
                if (opcode == 0) {
                    return;
                }

                this.readOpcodeChecked(buffer, opcode, (short) -28230);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.ag(" + ')');
        }
    }

    void readOpcodeAlt(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            // Unlike the other opcode readers, this one scales the short by a different constant.
            // The count it writes differs from theirs for the same input.
            this.count = 1859428368 * buffer.readUnsignedShort(-1010950504);
        }

    }

    InvDefinition() {
    }

    void readOpcodeLegacy(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            this.count = -419123241 * buffer.readUnsignedShort(-1466852437);
        }

    }

    public static void clearCache() {
        cache.clearAll();
    }

    public static void clearAll() {
        cache.clearAll();
    }

    /**
     * Advances CameraMath2 and its textureLoader by delta, resets VertexNormal.cache only when it
     * exists, empties GameState.pool, then updates volume control. A RuntimeException from any
     * step skips the remaining steps and is rethrown wrapped.
     */
    static final void onClientTick(double delta) {
        try {
            CameraMath2.update(delta);
            TileOverlay target = CameraMath2.textureLoader;
            target.tick(delta);
            if (VertexNormal.cache != null) {
                VertexNormal.cache.reset(-2053924176);
            }

            GameState.pool.clearAll();
            Bounds.volumeControl.update(delta);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.ns(" + ')');
        }
    }

    static DbTable getOrCreateGroup(int id, byte guard) {
        try {
            DbTable table = (DbTable) client.groupCache
                    .get(id);
            // On a miss a new DbTable is built from WorldMapSectionData.cacheLoader. A guard of 0
            // or more throws first, so only negative guards reach construction.
            if (null == table) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                table = new DbTable(WorldMapSectionData.cacheLoader,
                        id);
            }
            return table;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.pl(" + ')');
        }
    }

}
