/*
 * An immutable triple of two ints and a string, built directly or read from a PacketBuffer, that
 * renders itself as a compact hex text key.
 */
package unnamed;

public class ResourceKey {

	int getMinor() {
		return minor;
	}

	int getMinorVersion() {
		return minor;
	}

	int getMinorRevision() {
		return minor;
	}

	int getMinorLevel() {
		return minor;
	}

	final int major;

	final int minor;

	final String suffix;

	ResourceKey(final int maj, final int min, final String suff) {
		this.major = maj;
		this.minor = min;
		this.suffix = suff;
	}

	ResourceKey(PacketBuffer buffer) {
		// Reads the major int, the minor int and then the suffix, so the buffer must hold them in
		// that order.
		this(buffer.readInt(-1263674321), buffer.readInt(718626986), buffer.readString(-1004932699));
	}

	String toKey() {
		// Uses hex with no padding or separator: major 255, minor 16 and suffix "a" give "ff10a",
		// and a negative major such as -1 gives "ffffffff".
		return Integer.toHexString(major) + Integer.toHexString(minor) + suffix;
	}

	String toTagString() {
		return Integer.toHexString(major) + Integer.toHexString(minor) + suffix;
	}

}
