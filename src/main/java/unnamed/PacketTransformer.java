package unnamed;

/**
 * Each operation takes one Buffer and returns a Buffer.
 */
public interface PacketTransformer {
   Buffer encode(Buffer buffer);

   Buffer decode(Buffer buffer);

   Buffer transform(Buffer buffer);
}
