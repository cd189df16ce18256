/*
 * Wraps a numeric group id, stored multiplied by a constant, and parses a packed sprite index
 * block. Callers such as GraphicsDefaultsConfig multiply value by another constant before passing
 * it to readGroup. loadIndexData reads a footer at the end of the data first: count, canvas size,
 * palette size, the per-sprite tables and the palette. Only then does it return to offset 0 for
 * pixel bytes, filling static arrays on SpriteLoader2 and other classes.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class GroupId implements RSDefaultsGroup {
    static final GroupId GROUP_ONE = new GroupId(1);
    static final GroupId GROUP_THREE = new GroupId(3);

    final int value;

    GroupId(int id) {
        this.value = id * 43257661;
    }

    static void loadIndexData(byte[] data, int mode) {
        try {
            PacketBuffer buffer = new PacketBuffer(data);
            // The header sits at the end of the data
            buffer.offset = (data.length - 2) * 1422529733;
            // The last two bytes give the number of sprites, which sizes all five per-sprite
            // arrays below.
            SpriteLoader2.count = buffer.readUnsignedShort(-621780011) * -1210594117;
            IndexComparator.indexes = new int[SpriteLoader2.count * -1853843341];
            PackedStringCodec.indexTable = new int[SpriteLoader2.count * -1853843341];
            SpriteLoader2.widths = new int[SpriteLoader2.count * -1853843341];
            RegionUtil.regionFlags = new int[SpriteLoader2.count * -1853843341];
            SpriteLoader2.pixelData = new byte[SpriteLoader2.count * -1853843341][];
            // Moves back to the footer start. Its offset is computed from the data length and the
            // sprite count, so the count must be read first.
            buffer.offset =
                    (data.length - 7 - (-1945844840 * SpriteLoader2.count))
                            * 1422529733;
            SpriteLoader2.canvasWidth = buffer.readUnsignedShort(-875560406) * -371882499;
            SpriteLoader2.canvasHeight = buffer.readUnsignedShort(-1252570567) * 1591733599;
            // The stored byte is one less than the palette size, so 0 gives a palette of one entry
            // and 255 gives 256.
            int paletteSize = (buffer.readUnsignedByte(-965568087) & 255) + 1;

            int index;
            for (index = 0; index < -1853843341 * SpriteLoader2.count; ++index) {
                if (mode >= -1395904713) {
                    throw new IllegalStateException();
                }

                // Four tables of unsigned shorts follow in this order, one entry per sprite.
                // Widths feed the pixel loop below, and regionFlags serves there as each sprite's
                // height.
                IndexComparator.indexes[index] = buffer.readUnsignedShort(-894133969);
            }

            for (index = 0; index < -1853843341 * SpriteLoader2.count; ++index) {
                PackedStringCodec.indexTable[index] = buffer.readUnsignedShort(-2056484052);
            }

            for (index = 0; index < -1853843341 * SpriteLoader2.count; ++index) {
                if (mode >= -1395904713) {
                    return;
                }

                SpriteLoader2.widths[index] = buffer.readUnsignedShort(-1810525610);
            }

            for (index = 0; index < -1853843341 * SpriteLoader2.count; ++index) {
                if (mode >= -1395904713) {
                    throw new IllegalStateException();
                }

                RegionUtil.regionFlags[index] = buffer.readUnsignedShort(-1582860383);
            }

            // Palette entries sit right before the footer, three bytes each for entries 1 onward.
            buffer.offset =
                    (data.length
                            - 7
                            - (-1945844840 * SpriteLoader2.count)
                            - (paletteSize - 1) * 3)
                            * 1422529733;
            // Entry 0 is never read and stays 0. Any stored colour of 0 is turned into 1 below, so
            // 0 appears only at index 0.
            SpriteLoader2.palette = new int[paletteSize];

            for (index = 1; index < paletteSize; ++index) {
                if (mode >= -1395904713) {
                    throw new IllegalStateException();
                }

                SpriteLoader2.palette[index] = buffer.readMedium(-1773525196);
                if (0 == SpriteLoader2.palette[index]) {
                    if (mode >= -1395904713) {
                        throw new IllegalStateException();
                    }

                    SpriteLoader2.palette[index] = 1;
                }
            }

            // Pixel data starts at the front of the buffer: one encoding byte, then width*height
            // palette indices per sprite.
            buffer.offset = 0;

            for (index = 0;
                 index < -1853843341 * SpriteLoader2.count;
                 ++index) {
                if (mode >= -1395904713) {
                    throw new IllegalStateException();
                }

                int width = SpriteLoader2.widths[index];
                int height = RegionUtil.regionFlags[index];
                int size = width * height;
                byte[] pixels = new byte[size];
                SpriteLoader2.pixelData[index] = pixels;
                int encoding = buffer.readUnsignedByte(834731115);
                // Encoding 0 stores pixels row by row and encoding 1 column by column. For a
                // sprite 2 wide and 3 tall, the third byte read under encoding 1 goes to index 4
                // (x=0, y=2). Other encodings leave the array zeroed and read no pixels.
                if (encoding == 0) {
                    for (int pixel = 0; pixel < size; ++pixel) {
                        if (mode >= -1395904713) {
                            return;
                        }

                        pixels[pixel] = buffer.readByte(-2145261181);
                    }
                } else if (1 == encoding) {
                    if (mode >= -1395904713) {
                        return;
                    }

                    for (int x = 0; x < width; ++x) {
                        for (int y = 0; y < height; ++y) {
                            if (mode >= -1395904713) {
                                throw new IllegalStateException();
                            }

                            pixels[y * width + x] = buffer.readByte(-2128524144);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sw.au(" + ')');
        }
    }
}
