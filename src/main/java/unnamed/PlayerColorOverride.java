package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerColorOverride implements RSPlayerCompositionColorTextureOverride {
    static final int RECOLOR_FLAG = 1;

    public short[] recolorTo;

    public short[] retextureTo;

    static final int TEXTURE_FLAG = 2;

    static final int COUNT = 2;

    /**
     * Any value not matched by the nine listed constants falls back to Orientation.EIGHT instead
     * of returning null.
     */
    static Orientation resolveEnum(int val, int mask) {

        try {
            Orientation orientation = (Orientation) ShapeType.findByValue(new Orientation[]{Orientation.ZERO, Orientation.ONE, Orientation.TWO, Orientation.THREE, Orientation.FOUR, Orientation.FIVE, Orientation.SIX, Orientation.SEVEN, Orientation.EIGHT}, val, 1177115512);
            if (orientation == null) {
                if (mask >= 1381974395) {
                    throw new IllegalStateException();
                }

                orientation = Orientation.EIGHT;
            }

            return orientation;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gz.ag(" + ')');
        }
    }

    /**
     * The tables are copied, so edits made through this override never change the definition's own
     * arrays. A table stays null when the definition reports no recolor or no retexture.
     */
    PlayerColorOverride(int id) {
        GameState definition = SceneLayer.loadDefinition(id, 371239413);
        if (definition.hasRecolor((byte) -51)) {
            this.recolorTo = new short[definition.recolorTable.length];
            System.arraycopy(definition.recolorTable, 0, this.recolorTo, 0, this.recolorTo.length);
        }

        if (definition.hasRetexture(-1708808107)) {
            this.retextureTo = new short[definition.retextureTable.length];
            System.arraycopy(definition.retextureTable, 0, this.retextureTo, 0, this.retextureTo.length);
        }

    }

    /**
     * Bit 0 of the flag byte announces a recolor block and bit 1 a retexture block. Each block is
     * one byte of packed slots followed by one unsigned short per used slot.
     */
    public static PlayerColorOverride decode(int id, PacketBuffer buffer) {
        int flags = buffer.readUnsignedByte(-388673365);
        boolean hasRecolor = 0 != (flags & 1);
        boolean hasRetexture = 0 != (flags & 2);
        PlayerColorOverride override = new PlayerColorOverride(id);
        int i;
        if (hasRecolor) {
            int packedSlots = buffer.readUnsignedByte(-373110823);
            int[] slots = new int[2];
            // The low nibble is the first slot and the high nibble is the second. A nibble of 15
            // means no entry and no short follows. For example, 0xF1 targets slot 1 only, so one
            // short is read.
            slots[0] = packedSlots & 15;
            slots[1] = packedSlots >> 4 & 15;
            boolean applyRecolor;
            // Values are stored only when the copied table has exactly two entries. Otherwise the
            // shorts are still read, so the buffer stays aligned for whatever follows.
            if (null != override.recolorTo && override.recolorTo.length == slots.length) {
                applyRecolor = true;
            } else {
                applyRecolor = false;
            }

            for (i = 0; i < 2; ++i) {
                if (slots[i] != 15) {
                    short color = (short) buffer.readUnsignedShort(-1371336872);
                    if (applyRecolor) {
                        override.recolorTo[slots[i]] = color;
                    }
                }
            }
        }

        if (hasRetexture) {
            int packedSlots = buffer.readUnsignedByte(-167484538);
            int[] slots = new int[2];
            slots[0] = packedSlots & 15;
            slots[1] = packedSlots >> 4 & 15;
            boolean applyRetexture;
            if (null != override.retextureTo && override.retextureTo.length == slots.length) {
                applyRetexture = true;
            } else {
                applyRetexture = false;
            }

            for (i = 0; i < 2; ++i) {
                if (15 != slots[i]) {
                    // The short is consumed even when it is not applied, for the same alignment
                    // reason as the recolor block.
                    short texture = (short) buffer.readUnsignedShort(-1349701941);
                    if (applyRetexture) {
                        override.retextureTo[slots[i]] = texture;
                    }
                }
            }
        }
        return override;
    }

    /**
     * Returns a new array of the same length. A null source throws and is wrapped like any other
     * runtime failure.
     */
    static byte[] copyArray(byte[] source, byte guard) {
        try {
            int length = source.length;
            byte[] copy = new byte[length];
            System.arraycopy(source, 0, copy, 0, length);
            return copy;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gz.ag(" + ')');
        }
    }

    @Override
    public short[] getPlayerCompositionRecolorTo() {
        // Both getters return the internal arrays themselves, which may be null, so callers'
        // changes are visible here.
        return this.recolorTo;
    }

    @Override
    public short[] getPlayerCompositionRetextureTo() {
        return this.retextureTo;
    }

}
