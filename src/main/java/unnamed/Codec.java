/*
 * Declares decoding from and encoding to a PacketBuffer, with flags.
 */
package unnamed;

public interface Codec {
	public abstract void decode(PacketBuffer buf);

	public abstract void encode(PacketBuffer buf);

	public abstract void encodeWithLevel(PacketBuffer buf, int flags);
}
