/*
 * Declares twelve reader methods that all return int, even those named for long, float, double and
 * boolean values, and three of them take a count argument.
 */
package unnamed;

public interface IntSource {
    int readByte();

    int readShort();

    int readBytes(int count);

    int readChar();

    int readBitsCount(int count);

    int readLong();

    int readBoolean();

    int readFloat();

    int readDouble();

    int readVarInt();

    int readVarLong();

    int skipBytes(int count);
}
