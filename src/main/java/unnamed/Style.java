package unnamed;

/**
 * Defines six fixed Style instances, each holding an ordinal and a flag stored scaled by
 * constants, and answers Sampler queries from the flag. Its three boolean checks each compare
 * identity with NORMAL.
 */
public class Style implements Sampler {
	final int flag;

	public final static Style NORMAL;

	final static Style GLOW;

	/**
	 * Created before the static block runs, because static initializers execute in textual order.
	 */
	public final static Style HIDDEN = new Style(5, 0);

	final static Style SHADOW;

	final static Style OUTLINE;

	final static Style SOLID;

	final int ordinal;

	static {
		NORMAL = new Style(4, 2);
		SOLID = new Style(0, 5);
		OUTLINE = new Style(1, 6);
		SHADOW = new Style(2, 7);
		GLOW = new Style(3, 8);
	}

	public boolean isDefault() {
		return NORMAL == this;
	}

	@Override
	public int sample(int value) {
		try {
			return flag * -1804310925;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vj.aq(").append(')').toString());
		}
	}

	Style(int ordinal, int flag) {
		this.ordinal = ordinal * -1116713607;
		this.flag = flag * -326259013;
	}

	@Override
	public int size() {
		return flag * -1804310925;
	}

	public boolean isNormal() {
		return NORMAL == this;
	}

	/**
	 * Ignores its argument and answers exactly like isNormal.
	 */
	public boolean matchesShort(short value) {
		try {
			return NORMAL == this;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("vj.ag(").append(')').toString());
		}
	}
}
