/*
 * Abstract list node. Subclasses fill themselves from a PacketBuffer and write themselves to a
 * FileStore, and a static setter for the login index is included.
 */
package unnamed;

public abstract class PacketHandler extends DoublyLinkedNode {

    static final int RETRY_COUNT = 10;
    static final int STATE_READY = 2;
    public static final int MAX_ENTRIES = 1024;
    public static BufferedFile[] handlers;

    abstract void encodeTo(FileStore store, int guard);

    abstract void decodeFrom(PacketBuffer buffer, int guard);

    static void setLoginIndex(int index, int guard) {
        try {
            // The stored value is compared after applying its multiplier. client.loginIndex(-1)
            // runs only when the index actually changes; an equal index returns early.
            if (index == -59444677 * ClientSettings.loginIndex) {
                return;
            }

            ClientSettings.loginIndex = index * -122218765;
            client.loginIndex(-1);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ga.aa(" + ')');
        }
    }

    abstract void readState(PacketBuffer buffer);

    abstract void readHeader(PacketBuffer buffer);

    PacketHandler() {
    }

    abstract void writeTo(FileStore store);

    abstract void writeToAlt(FileStore store);

}
