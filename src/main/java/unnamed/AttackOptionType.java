/*
 * Defines five fixed option constants, codes 0 through 4, each read through the Sampler methods as
 * the stored code times 1126248633. It also holds static helpers that share no state with each
 * other or with the constants. readMenuEntries fills a NodeHashTable with int or string nodes read
 * from a PacketBuffer. mapMenuType maps a menu id to a MenuType through TypeTable.table.
 * isClientReady reads client.ready.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOptionType implements Sampler, RSAttackOption {

    static final AttackOptionType NONE = new AttackOptionType(0);
    static final AttackOptionType WALK = new AttackOptionType(1);
    static final AttackOptionType EXAMINE = new AttackOptionType(2);
    static final AttackOptionType CANCEL = new AttackOptionType(4);
    /**
     * Holds the constructor argument times -338963063, not the raw code, so other code should read
     * it through sample or size.
     */
    final int code;
    static final int DEFAULT_LEVEL = 1;
    static final AttackOptionType USE = new AttackOptionType(3);

    /**
     * The byte argument is never read. Any RuntimeException is rethrown through
     * ExceptionWrapper.wrap with the tag string.
     */
    static final boolean isClientReady(byte arg) {
        try {
            return client.ready;
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrap(var2, "ei.lb(" + ')');
        }
    }

    /**
     * Builds a new array on each call in the order WALK, CANCEL, EXAMINE, NONE, USE, so a caller
     * can change it without touching other callers. allOptionsCopy returns an identical array.
     */
    static AttackOptionType[] allOptions() {
        return new AttackOptionType[]{WALK, CANCEL, EXAMINE, NONE, USE};
    }

    @Override
    public int size() {
        return this.code * 1126248633;
    }

    static AttackOptionType[] allOptionsCopy() {
        return new AttackOptionType[]{WALK, CANCEL, EXAMINE, NONE, USE};
    }

    /**
     * The stream holds one count byte, then per entry a flag byte, a three-byte key and either a
     * string or a four-byte int. A count of zero returns the table with nothing inserted.
     */
    static final NodeHashTable readMenuEntries(PacketBuffer buffer, NodeHashTable table, int garbageSeed) {
        try {
            int count = buffer.readByte(1297202079);
            // A new table is sized from count only when the caller passes null. Otherwise entries
            // go into the caller's table, whatever its size.
            if (table == null) {
                int cap = Mode.nextPowerOfTwo(count, -1073372179);
                table = new NodeHashTable(cap);
            }

            for (int i = 0; i < count; ++i) {
                boolean string;
                // Only a flag of 1 makes the entry a string. A string entry needs garbageSeed
                // above 846909063, or IllegalStateException is thrown partway through the loop.
                if (buffer.readByte(-1079563300) == 1) {
                    if (garbageSeed <= 846909063) {
                        throw new IllegalStateException();
                    }

                    string = true;
                } else {
                    string = false;
                }

                int key = buffer.readMedium(-1773525196);
                DoublyLinkedNode node;
                if (string) {
                    if (garbageSeed <= 846909063) {
                        throw new IllegalStateException();
                    }

                    node = new ValueNode(buffer.readString(250157547));
                } else {
                    node = new IntNode(buffer.readInt(-1804914191));
                }

                table.insert(node, key);
            }

            return table;
        } catch (RuntimeException var8) {
            throw ExceptionWrapper.wrap(var8, "ei.aq(" + ')');
        }
    }

    AttackOptionType(int code) {
        this.code = code * -338963063;
    }

    @Override
    public int sample(int ignored) {
        try {
            return this.code * 1126248633;
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrap(var3, "ei.aq(" + ')');
        }
    }

    /**
     * Table values 1, 2 and 3 map to ONE, TWO and STRING, and any other value gives null. When the
     * type is 2, garbageValue must be below 383910097.
     */
    public static MenuType mapMenuType(int menuId, int garbageValue) {
        try {
            // A menuId outside TypeTable.table raises ArrayIndexOutOfBoundsException, which the
            // catch wraps like any other RuntimeException.
            int type = TypeTable.table[menuId];
            if (type == 1) {
                return MenuType.ONE;
            } else if (type == 2) {
                if (garbageValue >= 383910097) {
                    throw new IllegalStateException();
                }

                return MenuType.TWO;
            } else {
                return 3 == type ? MenuType.STRING : null;
            }
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrap(var3, "ei.ad(" + ')');
        }
    }
}
