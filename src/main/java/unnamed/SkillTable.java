/*
 * Holds skill enable flags and a cumulative experience table, both built once at class load; the
 * class cannot be instantiated.
 */
package unnamed;

import net.runelite.rs.api.RSSkills;

public class SkillTable implements RSSkills {
    public static final int SKILL_COUNT = 25;
    public static final int MAX_SKILL_ID = 69;
    public static final boolean[] SKILL_ENABLED;
    public static int[] xpTable;
    static final int BASE_LEVEL = 2;
    static final int STAT_TYPE = 3;

    static {
        // One flag for each of the 25 skills; only the last two are false.
        SKILL_ENABLED = new boolean[] {true, true, true, true, true, true, true, true, true, true, true, true, true, true,
                true, true, true, true, true, true, true, true, true, false, false,};
        xpTable = new int[99];
        int total = 0;

        for (int index = 0; index < xpTable.length; ++index) {
            int level = 1 + index;
            // For level 1 this is 1 + 300 × 2^(1/7) ≈ 332.2, truncated to 332, so xpTable[0] is
            // 332 / 4 = 83. Level 2 then adds 367, which gives 699 / 4 = 174.
            int delta = (int) ((double) level + 300.0D * Math.pow(2.0D, (double) level / 7.0D));
            total = total + delta;
            // The running total is divided, not each delta, so truncation happens once per entry.
            xpTable[index] = total / 4;
        }

    }

    SkillTable() throws Throwable {
        throw new Error();
    }
}
