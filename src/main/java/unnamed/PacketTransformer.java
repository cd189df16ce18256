package unnamed;

/**
 * Each operation takes one PacketBuffer and returns a PacketBuffer.
 */
public interface PacketTransformer {
   PacketBuffer encode(PacketBuffer buffer);

   PacketBuffer decode(PacketBuffer buffer);

   PacketBuffer transform(PacketBuffer buffer);
}
