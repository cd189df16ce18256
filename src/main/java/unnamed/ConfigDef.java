/*
 * Holds three fixed instances. The constructor stores each one's value and mode multiplied by
 * constants, and sample, size and getOrdinal all read mode back through the same multiplier.
 */
package unnamed;

import net.runelite.rs.api.RSFillMode;

public class ConfigDef implements Sampler, RSFillMode {

	public final int value;

	static final ConfigDef ONE;

	public static final ConfigDef ZERO;

	static final ConfigDef TWO;

	final int mode;

    static {
        ZERO = new ConfigDef(0, 0);
    }
    static {
        ONE = new ConfigDef(1, 1);
    }
    static {
        TWO = new ConfigDef(2, 2);
    }

    @Override
    public int sample(int dummy) {
        try {
            return -1671682405 * this.mode;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vq.aq(" + ')');
        }
    }

    /**
     * Returns the instances in the order ZERO, TWO, ONE, not sorted by value; allModes builds the
     * same array.
     */
    public static ConfigDef[] values() {
		return new ConfigDef[] { ZERO, TWO, ONE };
	}

	@Override
	public int size() {
		return this.mode * -1671682405;
	}

	ConfigDef(int value, int mode) {
		this.value = value * 1000546049;
		this.mode = mode * -230404205;
	}

	public static ConfigDef[] allModes() {
		return new ConfigDef[] { ZERO, TWO, ONE };
	}

	@Override
	public int getOrdinal() {
		return this.sample(2071992588);
	}
}
