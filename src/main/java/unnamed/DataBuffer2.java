/*
 * Moves bytes between plain arrays and an opaque Object. The wrap methods keep small arrays as
 * arrays and move longer ones into a DirectByteBufferHolder through setBytes. The unwrap methods
 * turn either form back into a byte array, using toBytes for holders. Subclasses supply the
 * abstract methods that store and return the bytes.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class DataBuffer2 implements RSAbstractByteArrayCopier {
	/**
	 * Copies the whole array into a new one of equal length; a null source throws
	 * NullPointerException at source.length. cloneBytesAlt is identical.
	 */
	static byte[] cloneBytes(final byte[] source) {
		final int length = source.length;
		final byte[] copy = new byte[length];
		System.arraycopy(source, 0, copy, 0, length);
		return copy;
	}

	abstract void writeBytes(byte[] data);

	abstract void setBytes(byte[] data, int check);

	// Arrays longer than 136 bytes are held in a DirectByteBufferHolder wrapper.
	public static Object wrapBytes(final byte[] data, final boolean copy) {
		// null maps to null. An array of exactly 136 bytes still stays an array, and copy matters
		// only on that path, choosing a copyArray copy over the same array.
		if (data == null) {
			return null;
		} else {
			if (data.length > 136) {
				final DataBuffer2 buffer = new DirectByteBufferHolder();
				buffer.setBytes(data, 1554470299);
				return buffer;
			}

			if (copy) {
				return PlayerColorOverride.copyArray(data, (byte) 87);
			} else {
				return data;
			}
		}
	}

	/**
	 * Follows the same rules as wrapBytes, as does wrapBytesB.
	 */
	public static Object wrapBytesAlt(final byte[] data, final boolean copy) {
		if (data == null) {
			return null;
		} else {
			if (data.length > 136) {
				final DataBuffer2 buffer = new DirectByteBufferHolder();
				buffer.setBytes(data, 1354985655);
				return buffer;
			}

			if (copy) {
				return PlayerColorOverride.copyArray(data, (byte) 55);
			} else {
				return data;
			}
		}
	}

	abstract byte[] toBytes(byte check);

	public static byte[] unwrapBytes(final Object wrapped, final boolean copy) {
		if (wrapped == null) {
			return null;
		} else if (wrapped instanceof byte[]) {
			final byte[] bytes = (byte[]) (byte[]) wrapped;
			if (copy) {
				return PlayerColorOverride.copyArray(bytes, (byte) 39);
			} else {
				return bytes;
			}
		} else if (wrapped instanceof DataBuffer2) {
			return ((DataBuffer2) wrapped).toBytes((byte) -14);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static byte[] unwrapBytesAlt(final Object wrapped, final boolean copy) {
		if (wrapped == null) {
			return null;
		} else if (wrapped instanceof byte[]) {
			final byte[] bytes = (byte[]) (byte[]) wrapped;
			if (copy) {
				return PlayerColorOverride.copyArray(bytes, (byte) 11);
			} else {
				return bytes;
			}
		} else if (wrapped instanceof DataBuffer2) {
			return ((DataBuffer2) wrapped).toBytes((byte) -94);
		} else {
			throw new IllegalArgumentException();
		}
	}

	static byte[] cloneBytesAlt(final byte[] source) {
		final int length = source.length;
		final byte[] copy = new byte[length];
		System.arraycopy(source, 0, copy, 0, length);
		return copy;
	}

	abstract byte[] getBytes();

	abstract void replaceBytes(byte[] data);

	public static Object wrapBytesB(final byte[] data, final boolean copy) {
		if (data == null) {
			return null;
		} else {
			if (data.length > 136) {
				final DataBuffer2 buffer = new DirectByteBufferHolder();
				buffer.setBytes(data, -1423111241);
				return buffer;
			}

			if (copy) {
				return PlayerColorOverride.copyArray(data, (byte) 103);
			} else {
				return data;
			}
		}
	}

	DataBuffer2() {
	}

	/**
	 * QueueDrainer.sequence, scaled, indexes the string stack, and both paths keep its depth
	 * before returning 1. A widget whose scaled type is not 11 gets the top entry overwritten with
	 * the empty string. Type 11 pops the top as a key and puts widget.resolve(key) in its place.
	 */
	static int runStringLookup(final Widget2 widget, final int check) {
		try {
			if (505032615 * widget.type != 11) {
				if (check <= -407252155) {
					throw new IllegalStateException();
				} else {
					ExecutionStack.stringStack[QueueDrainer.sequence * -1132619759 - 1] = "";
					return 1;
				}
			} else {
				final String key = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
				ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = widget.resolve(key, -1352084425);
				return 1;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("np.ay(").append(')').toString());
		}
	}
}
