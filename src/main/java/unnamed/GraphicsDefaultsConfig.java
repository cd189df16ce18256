/*
 * Holds the sprite and font ids the interface draws with, filled from group three of an archive.
 * Both decode methods read an opcode stream where 0 ends it, 1 skips a three-byte value, and 2
 * reads eleven smart-encoded ids in a fixed order, each scaled by a constant before it is stored.
 * The constructor sets starting values that stand until an opcode 2 is seen. loadDefaults differs
 * from decodeDefaults only in its flag check and its exception wrapping.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaultsConfig implements RSGraphicsDefaults {
    /** The defaults read at start-up; the loading steps take their sprite ids from it. */
    static GraphicsDefaultsConfig instance;
    public int titleSprite = 181825835;

    public int titleFont;

    public int buttonSprite;

    public int buttonHoverSprite;

    public int scrollbarSprite;

    public int scrollbarThumb;

    public int checkboxSprite;

    public int sliderSprite;

    public int dropdownSprite;

    public int tooltipSprite;

    public int iconSprite;

    /**
     * Loops until opcode 0. An archive with no opcode 2 leaves every field at its constructor
     * value, and a repeated opcode 2 overwrites the earlier ids.
     */
    public void decodeDefaults(Archive archive) {
        byte[] data = archive.readGroup(GroupId.GROUP_THREE.value * 1592901653, (byte) 69);
        PacketBuffer buffer = new PacketBuffer(data);

        do {
            int opcode = buffer.readUnsignedByte(1463472825);
            if (0 == opcode) {
                return;
            }

            // Unknown opcodes match no case and read nothing more, so the byte after them is taken
            // as the next opcode.
            switch (opcode) {
                case 1:
                    // The value is read and thrown away only to move the offset past it.
                    buffer.readMedium(-1773525196);
                    break;
                case 2:
                    // Field order here must match the data layout, because swapping two lines
                    // would give ids to the wrong fields.
                    this.titleSprite = buffer.readSmart(-383222011) * -181825835;
                    this.titleFont = buffer.readSmart(-1022611668) * -119797933;
                    this.buttonSprite = buffer.readSmart(-867338339) * 270008739;
                    this.buttonHoverSprite = buffer.readSmart(-1233882339) * 1217018503;
                    this.scrollbarSprite = buffer.readSmart(-119371945) * 591799525;
                    this.scrollbarThumb = buffer.readSmart(-301113494) * 1700086723;
                    this.checkboxSprite = buffer.readSmart(-340535227) * 697441199;
                    this.sliderSprite = buffer.readSmart(-832274929) * -1487941875;
                    this.dropdownSprite = buffer.readSmart(-1470512601) * -209707583;
                    this.tooltipSprite = buffer.readSmart(-1349479997) * 376555511;
                    this.iconSprite = buffer.readSmart(-1555938812) * -103871203;
            }
        } while (true);

    }

    public void loadDefaults(Archive archive, byte flag) {
        try {
            byte[] data = archive.readGroup(GroupId.GROUP_THREE.value * 1592901653, (byte) 93);
            PacketBuffer buffer = new PacketBuffer(data);

            do {
                int opcode = buffer.readUnsignedByte(-1959453368);
                if (0 == opcode) {
                    // Reaching the terminator with any flag other than 1 throws instead of
                    // returning, after the fields have already been updated.
                    if (flag != 1) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                switch (opcode) {
                    case 1:
                        buffer.readMedium(-1773525196);
                        break;
                    case 2:
                        this.titleSprite = buffer.readSmart(-956172161) * -181825835;
                        this.titleFont = buffer.readSmart(-215315545) * -119797933;
                        this.buttonSprite = buffer.readSmart(-759597431) * 270008739;
                        this.buttonHoverSprite = buffer.readSmart(-975805244) * 1217018503;
                        this.scrollbarSprite = buffer.readSmart(-1707221816) * 591799525;
                        this.scrollbarThumb = buffer.readSmart(-1179461533) * 1700086723;
                        this.checkboxSprite = buffer.readSmart(-1627589763) * 697441199;
                        this.sliderSprite = buffer.readSmart(-1806414637) * -1487941875;
                        this.dropdownSprite = buffer.readSmart(-1144439520) * -209707583;
                        this.tooltipSprite = buffer.readSmart(-280315915) * 376555511;
                        this.iconSprite = buffer.readSmart(-84430134) * -103871203;
                }
            } while (true);

        } catch (RuntimeException e) {
            // Runtime failures from reading are rethrown wrapped together with a fixed tag string.
            throw ExceptionWrapper.wrap(e, "sy.aq(" + ')');
        }
    }

    /**
     * Starting values for every field except titleSprite, which has its own initializer. These
     * remain if the archive never supplies opcode 2.
     */
    public GraphicsDefaultsConfig() {
        this.titleFont = 119797933;
        this.buttonSprite = -270008739;
        this.buttonHoverSprite = -1217018503;
        this.scrollbarSprite = -591799525;
        this.scrollbarThumb = -1700086723;
        this.checkboxSprite = -697441199;
        this.sliderSprite = 1487941875;
        this.dropdownSprite = 209707583;
        this.tooltipSprite = -376555511;
        this.iconSprite = 103871203;
    }
}
