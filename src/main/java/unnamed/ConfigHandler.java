/*
 * Holds one record made of a name, a revision value and a flags byte; it fills the record from a
 * PacketBuffer and turns it into a ClanMember that goes into a FileStore. readHeader, decodeFrom
 * and readState parse the same layout, and encodeTo, writeTo and writeToAlt emit the same
 * ClanMember, so the record should be read before it is written. Until a read has run, name is
 * still null when a writer passes it to CacheEntry2. Two unrelated statics sit alongside: a probe
 * for write access to a file, and a builder that copies shared sprite state into an ItemSprite.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class ConfigHandler extends PacketHandler {

    byte flags;
    String name = null;
    int revision;
    final SceneLayer sceneLayer;
    static int sequenceId;

    /**
     * Layout: one unsigned byte. If it isn't 255, the offset is moved back by a fixed amount and a
     * long is read and dropped. Then a string goes into name, an int into revision and a byte into
     * flags, and a trailing long is read only to move past it.
     */
    @Override
    void readHeader(PacketBuffer buffer) {
        int marker = buffer.readUnsignedByte(-404798301);
        if (marker != 255) {
            buffer.offset -= 1422529733;
            buffer.readLong(-2110625600);
        }

        this.name = buffer.readString(2053261317);
        this.revision = buffer.readInt(-1528025175) * 679866357;
        this.flags = buffer.readByte(-2140357718);
        buffer.readLong(156228590);
    }

    /**
     * Same layout as readHeader. On the non-255 path, a guard of 36173478 or more throws
     * IllegalStateException.
     */
    @Override
    void decodeFrom(PacketBuffer buffer, int guard) {
        try {
            int marker = buffer.readUnsignedByte(928494965);
            if (marker != 255) {
                if (guard >= 36173478) {
                    throw new IllegalStateException();
                }

                // Not a 255 marker: step back and skip the long that starts here.
                buffer.offset -= 1422529733;
                buffer.readLong(1593292516);
            }

            this.name = buffer.readString(2053261317);
            this.revision = buffer.readInt(-378447602) * 679866357;
            this.flags = buffer.readByte(-2135470863);
            buffer.readLong(1394462479);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ge.aq(" + ')');
        }
    }

    /**
     * Unlike writeTo and writeToAlt, this rethrows any RuntimeException through
     * ExceptionWrapper.wrap.
     */
    @Override
    void encodeTo(FileStore store, int guard) {
        try {
            // Each write builds a new ClanMember: the name as a CacheEntry2, a world value taken from
            // revision, and a rank taken from flags. encodeTo, writeTo and writeToAlt differ only
            // in the argument passed to store.put.
            ClanMember member = new ClanMember();
            member.username = new CacheEntry2(this.name);
            member.world = -145795125 * this.revision;
            member.rsRank = this.flags;
            store.put(member, 780541394);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ge.ad(" + ')');
        }
    }

    @Override
    void readState(PacketBuffer buffer) {
        int marker = buffer.readUnsignedByte(-52646385);
        if (marker != 255) {
            buffer.offset -= 1422529733;
            buffer.readLong(-1295707697);
        }

        this.name = buffer.readString(2053261317);
        this.revision = buffer.readInt(-1328591345) * 679866357;
        this.flags = buffer.readByte(-2146916649);
        buffer.readLong(-812903150);
    }

    ConfigHandler(SceneLayer owner) {
        this.sceneLayer = owner;
    }

    @Override
    void writeToAlt(FileStore store) {
        ClanMember member = new ClanMember();
        member.username = new CacheEntry2(this.name);
        member.world = -145795125 * this.revision;
        member.rsRank = this.flags;
        store.put(member, 1636745439);
    }

    @Override
    void writeTo(FileStore store) {
        ClanMember member = new ClanMember();
        member.username = new CacheEntry2(this.name);
        member.world = -145795125 * this.revision;
        member.rsRank = this.flags;
        store.put(member, 825498927);
    }

    // Rewrites the first byte in place to test write access; optionally deletes the file afterwards.
    static boolean checkWritable(File file, boolean deleteAfter, int guard) {
        // Returns true once the first byte has been written back and the file closed. Any
        // Exception from opening, reading, writing or closing returns false. On an empty file
        // read() gives -1, and write keeps only its low eight bits, so the probe adds one 0xFF
        // byte.
        try {
            RandomAccessFile raf;
            try {
                raf = new RandomAccessFile(file, "rw");
                int firstByte = raf.read();
                raf.seek(0L);
                raf.write(firstByte);
                raf.seek(0L);
                raf.close();
                // This guard check is inside the inner try, so a guard of -1409257066 or less
                // returns false with the file kept. The result of delete() is ignored.
                if (deleteAfter) {
                    if (guard <= -1409257066) {
                        throw new IllegalStateException();
                    }

                    file.delete();
                }

                return true;
            } catch (Exception ex) {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ge.ak(" + ')');
        }
    }

    /**
     * Reads index 0 of each shared array, so an empty one throws ArrayIndexOutOfBoundsException,
     * which is wrapped. The two canvas sizes are scaled by constants; the other fields are taken
     * as they are.
     */
    static ItemSprite createVersionInfo(int guard) {
        try {
            // The slot keeps references to the current canvas size, palette and the first entry of
            // each array. These are captured before SpriteLoader2.clearCaches runs.
            ItemSprite info = new ItemSprite();
            info.canvasWidth = 432701269 * SpriteLoader2.canvasWidth;
            info.canvasHeight = SpriteLoader2.canvasHeight * 596356767;
            info.offsetX = IndexComparator.indexes[0];
            info.offsetY = PackedStringCodec.indexTable[0];
            info.width = SpriteLoader2.widths[0];
            info.height = RegionUtil.regionFlags[0];
            info.palette = SpriteLoader2.palette;
            info.pixels = SpriteLoader2.pixelData[0];
            SpriteLoader2.clearCaches();
            return info;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ge.ab(" + ')');
        }
    }

}
