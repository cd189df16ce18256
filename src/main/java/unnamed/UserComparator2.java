/*
 * Sorts FriendBase entries by name for entries whose packedState reads as nonzero. If either entry
 * reads as zero, the chained comparator decides. compare and compareObjects both delegate to
 * compareUsers. The other compare methods repeat its logic, some through other packedState
 * factors. Two unrelated static helpers map type names to Class objects and run one script opcode.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

/**
 * Orders FriendBase entries by name key only when both entries have a nonzero packedState;
 * otherwise the next comparator decides.
 */
public class UserComparator2 extends ChainedComparator implements RSUserComparator6 {
    static final int TYPE_ID = 34;
    /**
     * When false, the operands to compareKeys are swapped, which reverses the name order.
     */
    final boolean ascending;

    public UserComparator2(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Arguments that are not FriendBase raise ClassCastException, which is wrapped below.
            return this.compareUsers((FriendBase)first, (FriendBase)second, 1402807579);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ey.compare(").append(')').toString());
        }
    }

    public int compareObjects(Object first, Object second) {
        return this.compareUsers((FriendBase)first, (FriendBase)second, -1506867968);
    }

    int compareUsers(FriendBase first, FriendBase second, int marker) {
        try {
            // Name ordering needs both packedState checks to be nonzero; if either is zero,
            // the next comparator decides, so mixed pairs never reach compareKeys.
            return -608742771 * first.packedState != 0 && -608742771 * second.packedState != 0 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -2028641489) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -2103908075)) : this.compareNext(first, second, 209851529);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ey.aq(").append(')').toString());
        }
    }

    int compareEntries(FriendBase first, FriendBase second) {
        // compareEntries, compareFriends and compareMembers read packedState through factors
        // unlike compareUsers, so their nonzero test may sort entries differently. compare does
        // not call them.
        return 959413277 * first.packedState != 0 && 2142335816 * second.packedState != 0 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -2014161729) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1784965734)) : this.compareNext(first, second, 209851529);
    }

    int compareFriends(FriendBase first, FriendBase second) {
        return 889824936 * first.packedState != 0 && -608742771 * second.packedState != 0 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1812773027) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -2007031367)) : this.compareNext(first, second, 209851529);
    }

    int compareNames(FriendBase first, FriendBase second) {
        // Same factors and logic as compareUsers.
        return -608742771 * first.packedState != 0 && -608742771 * second.packedState != 0 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -2054949774) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1672919407)) : this.compareNext(first, second, 209851529);
    }

    int compareMembers(FriendBase first, FriendBase second) {
        return -920420953 * first.packedState != 0 && second.packedState * 625076291 != 0 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1965073941) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -2141077049)) : this.compareNext(first, second, 209851529);
    }

    // Resolves primitive type names to their classes, anything else through Class.forName.
    static Class loadClass(String name, int marker) throws ClassNotFoundException {
        try {
            // Single-letter names B, I, S, J, Z, F, D and C and the word void map to primitive
            // classes. Any other string, such as a full class name, goes to Class.forName.
            if (name.equals("B")) {
                return byte.class;
            }
            if (name.equals("I")) {
                // For I, Z, F, C and void, the marker must be below 1988418219, or this throws.
                if (marker >= 1988418219) {
                    throw new IllegalStateException();
                }
                return int.class;
            }
            if (name.equals("S")) {
                return short.class;
            }
            if (name.equals("J")) {
                return long.class;
            }
            if (name.equals("Z")) {
                if (marker >= 1988418219) {
                    throw new IllegalStateException();
                }
                return boolean.class;
            }
            if (name.equals("F")) {
                if (marker >= 1988418219) {
                    throw new IllegalStateException();
                }
                return float.class;
            }
            if (name.equals("D")) {
                return double.class;
            }
            if (name.equals("C")) {
                if (marker >= 1988418219) {
                    throw new IllegalStateException();
                }
                return char.class;
            }
            if (name.equals("void")) {
                if (marker >= 1988418219) {
                    throw new IllegalStateException();
                }
                return void.class;
            }
            // Class.forName's checked ClassNotFoundException passes straight through, because only
            // RuntimeException is caught.
            return Class.forName(name);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ey.ag(").append(')').toString());
        }
    }

    static int runOpcode(int opcode, ScriptArgs args, boolean flag, byte marker) {
        try {
            // Only opcode 5630 is handled: it needs marker 10, sets client.opcodeState and returns
            // 1. Every other opcode returns 2 with no effect.
            if (5630 == opcode) {
                if (marker != 10) {
                    throw new IllegalStateException();
                }

                client.opcodeState = -1000129386;
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ey.bw(").append(')').toString());
        }
    }
}
