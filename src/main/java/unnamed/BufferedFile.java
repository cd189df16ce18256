/*
 * Provides random-access reads and writes over an AccessFile through two in-memory buffers: a
 * read-ahead buffer that mirrors the file from bufferStart, and a write buffer that holds one
 * contiguous run of unflushed bytes from writeStart. Reads take bytes from the pending run, the
 * read buffer or the file, and then copy any overlapping pending bytes over the result, so a read
 * sees data not yet written to disk. Writes raise the logical length, gather small writes into the
 * run, and send large writes straight to the file while patching any overlap into the read buffer
 * so it does not go stale. position is the cursor that every read, write and seek method moves.
 * filePointer records where the file was last left so that seeks can be skipped, and the
 * flush-then-close methods push the run out before calling closeFile.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

// Numeric fields are stored multiplied by fixed constants and decoded with their inverses on every access.
public class BufferedFile implements RSBufferedFile {
    /**
     * Highest file offset known to hold data. It starts at the file's length from the constructor
     * and is raised after each direct write or flush that ends past it.
     */
    long maxLength;
    /**
     * Underlying file. Every seek, read, write and close in this class goes through it.
     */
    AccessFile file;
    /**
     * Read-ahead copy of the file starting at bufferStart. Only the first bufferLength bytes are
     * valid, and its capacity decides when reads bypass it.
     */
    byte[] buffer;
    /**
     * Offset the underlying file is believed to sit at. Methods compare it with the target offset
     * and call seekTo only on a mismatch. Each IOException handler overwrites it with a fixed
     * constant before rethrowing.
     */
    long filePointer;
    /**
     * Number of valid bytes in buffer. It is zeroed at the start of each refill and grows by each
     * chunk the fill loop reads, so it is short when the file ends early.
     */
    int bufferLength;
    /**
     * Holds bytes written but not yet sent to the file. Index i corresponds to file offset
     * writeStart + i.
     */
    byte[] writeBuffer;
    /**
     * File offset of writeBuffer[0]. The code treats a decoded value of -1 as meaning that no run
     * is pending, and it tests for that before using the run.
     */
    long writeStart;
    /**
     * End of the pending run measured from writeStart. It only grows while the run lives, so
     * overwriting bytes inside the run never shortens it.
     */
    int writeLength;
    /**
     * Logical cursor for the next read or write. The seek methods check only for a negative value,
     * so the cursor may sit past the end of the file.
     */
    long position;
    /**
     * File offset that buffer[0] mirrors. It is set on each refill to the position the refill
     * started from.
     */
    long bufferStart = -5359888385371574679L;
    /**
     * Upper bound on a single read request. fillBuffer, fillBufferGuarded and reloadBuffer cap
     * each readChecked call at this same number, written as a literal.
     */
    static final int MAX_CHUNK = 200000000;
    /**
     * Logical file length reported by getLength. It counts bytes still sitting in writeBuffer, so
     * it can exceed what the file itself holds.
     */
    long length;

    /**
     * Copies exactly len bytes at position into arr[off..off+len) and advances position, or throws
     * EOFException on a shortfall. The sources are tried in order: the pending run as a whole,
     * then the read buffer, then the file (directly or through a refill), then zero fill up to the
     * run, and finally the run overlaid on top.
     */
    public void readFully(byte[] arr, int off, int len) throws IOException {
        try {
            // Rejects requests that overrun arr. The exception value is the overshoot: off 8, len
            // 10 and arr length 16 gives 2.
            if (len + off > arr.length) {
                throw new ArrayIndexOutOfBoundsException(off + len - arr.length);
            }
            // Fast path for a request that lies entirely inside the pending run. For example,
            // writeStart 100, writeLength 50, position 120 and len 20 ends at 140, which is within
            // 150, so 20 bytes are copied from writeBuffer[20] and nothing else runs.
            if (-1L != -3075363468947746217L * writeStart && 4168692518325958791L * position >= -3075363468947746217L * writeStart && 4168692518325958791L * position + len <= -3075363468947746217L * writeStart + 2105706187 * writeLength) {
                System.arraycopy(writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), arr, off, len);
                position += 1545031508516244791L * len;
                return;
            }
            // The starting offset, arr index and size are saved before the cursor moves, because
            // the overlay step maps file offsets back to arr indices relative to where the request
            // began.
            long startPos = position * 4168692518325958791L;
            int startOff = off;
            int requested = len;
            // Read-buffer hit: takes the smaller of len and the bytes left in the buffer after
            // position. With bufferStart 1000, bufferLength 500 and position 1200, 300 bytes
            // remain; a len of 100 copies 100 bytes from buffer[200].
            if (position * 4168692518325958791L >= bufferStart * 8128475648297205287L && 4168692518325958791L * position < bufferStart * 8128475648297205287L + bufferLength * 723509877) {
                int count = (int)(723509877 * bufferLength - (position * 4168692518325958791L - 8128475648297205287L * bufferStart));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(buffer, (int)(4168692518325958791L * position - 8128475648297205287L * bufferStart), arr, off, count);
                position += count * 1545031508516244791L;
                off += count;
                len -= count;
            }
            // A remainder larger than the whole read buffer skips it and reads directly into arr
            // after an unconditional seek. The loop ends on -1, at end of file, leaving len
            // positive for the EOF check below.
            if (len > buffer.length) {
                file.seekTo(position * 4168692518325958791L);
                filePointer = position * 3592510472081473829L;
                int count;
                while (len > 0) {
                    count = file.readChecked(arr, off, len, 1103509570);
                    if (count == -1) break;
                    filePointer += 5382813393051000819L * count;
                    position += count * 1545031508516244791L;
                    off += count;
                    len -= count;
                }
            } else if (len > 0) {
                fillBufferGuarded(1814758588);
                int count = len;
                if (count > bufferLength * 723509877) {
                    count = bufferLength * 723509877;
                }
                System.arraycopy(buffer, 0, arr, off, count);
                off += count;
                len -= count;
                position += count * 1545031508516244791L;
            }
            // When a pending run starts beyond where the file ran out, the gap up to writeStart is
            // not on disk yet, so it is filled with zeros. Example: position 90, writeStart 100
            // and 30 bytes left gives 10 zeros, leaving position at 100 and len at 20.
            if (-1L != -3075363468947746217L * writeStart) {
                if (-3075363468947746217L * writeStart > 4168692518325958791L * position && len > 0) {
                    int end = off + (int)(-3075363468947746217L * writeStart - position * 4168692518325958791L);
                    if (end > off + len) {
                        end = len + off;
                    }
                    while (off < end) {
                        arr[off++] = 0;
                        --len;
                        position += 1545031508516244791L;
                    }
                }
                // Intersects the requested range [startPos, startPos + requested) with the run
                // [writeStart, writeStart + writeLength). Each bound stays -1 when the ranges do
                // not meet.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-3075363468947746217L * writeStart >= startPos && -3075363468947746217L * writeStart < startPos + requested) {
                    overlapStart = -3075363468947746217L * writeStart;
                } else if (startPos >= writeStart * -3075363468947746217L && startPos < -3075363468947746217L * writeStart + 2105706187 * writeLength) {
                    overlapStart = startPos;
                }
                if (-3075363468947746217L * writeStart + 2105706187 * writeLength > startPos && -3075363468947746217L * writeStart + writeLength * 2105706187 <= requested + startPos) {
                    overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
                } else if (startPos + requested > writeStart * -3075363468947746217L && requested + startPos <= -3075363468947746217L * writeStart + writeLength * 2105706187) {
                    overlapEnd = requested + startPos;
                }
                // Copies the overlap over whatever the file supplied, so unflushed data wins. For
                // startPos 80, requested 40, writeStart 100 and writeLength 50, the overlap is
                // [100, 120), copied from writeBuffer[0] to arr[startOff + 20]. If it reaches past
                // position, len shrinks and position jumps to overlapEnd.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), arr, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                    if (overlapEnd > 4168692518325958791L * position) {
                        len = (int)(len - (overlapEnd - 4168692518325958791L * position));
                        position = overlapEnd * 1545031508516244791L;
                    }
                }
            }
        }
        catch (IOException e) {
            // position keeps whatever advance was made before the failure.
            filePointer = -5382813393051000819L;
            throw e;
        }
        // Any shortfall throws EOFException. Bytes already copied stay in arr and position stays
        // advanced.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Pushes the pending run to the file through flushWriteBuffer, then calls closeFile on the
     * access file. The guard argument is not read, and RuntimeExceptions are rethrown through
     * ExceptionWrapper.wrap with a tag string.
     */
    public void flush(int guard) throws IOException {
        try {
            // The flush must come before closeFile, or the buffered run would never reach the
            // file.
            flushWriteBuffer((byte)91);
            file.closeFile((byte)6);
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.aq(").append(')').toString());
        }
    }

    /**
     * Moves the cursor without any I/O. A negative position throws an IOException with an empty
     * message. Past the end, a read fails with EOFException unless a pending run covers it, and a
     * write raises length.
     */
    public void seek(long pos) throws IOException {
        try {
            if (pos < 0L) {
                throw new IOException("");
            }
            position = pos * 1545031508516244791L;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.ad(").append(')').toString());
        }
    }

    /**
     * Buffered write of len bytes from arr[off] at position. It grows length, keeps the pending
     * run contiguous, and sends large writes straight to the file.
     */
    public void write(byte[] arr, int off, int len) throws IOException {
        try {
            // Raises the logical length when the write ends beyond it. For example, length 500,
            // position 480 and len 40 gives a new length of 520.
            if (len + position * 4168692518325958791L > -499123905742165831L * length) {
                length = (len + 4168692518325958791L * position) * 1094668246569868681L;
            }
            // If position lies outside the run (the end is inclusive, so an append continues the
            // run), the old run is flushed first, because the buffer can only describe one
            // contiguous range.
            if (-3075363468947746217L * writeStart != -1L && (4168692518325958791L * position < writeStart * -3075363468947746217L || position * 4168692518325958791L > -3075363468947746217L * writeStart + 2105706187 * writeLength)) {
                flushWriteBuffer((byte)9);
            }
            // When the write would pass the buffer's capacity, the free tail is filled, marked
            // full and flushed. Capacity 64, writeStart 1000, position 1040 and len 50 gives fit
            // 24 and leaves 26 bytes to handle below.
            if (-3075363468947746217L * writeStart != -1L && len + 4168692518325958791L * position > writeBuffer.length + writeStart * -3075363468947746217L) {
                int fit = (int)(writeBuffer.length - (position * 4168692518325958791L - -3075363468947746217L * writeStart));
                System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), fit);
                position += fit * 1545031508516244791L;
                off += fit;
                len -= fit;
                writeLength = 2011049699 * writeBuffer.length;
                flushWriteBuffer((byte)37);
            }
            // A remainder larger than the write buffer goes straight to the file, seeking only
            // when filePointer is not already at position.
            if (len > writeBuffer.length) {
                long overlapEnd;
                long overlapStart;
                if (-1194310706701037253L * filePointer != position * 4168692518325958791L) {
                    file.seekTo(4168692518325958791L * position);
                    filePointer = position * 3592510472081473829L;
                }
                file.writeChecked(arr, off, len, -1781812580);
                filePointer += len * 5382813393051000819L;
                if (-1194310706701037253L * filePointer > 124927601552937745L * maxLength) {
                    maxLength = filePointer * 8765432587232806795L;
                }
                // Intersects the written range with the read buffer's range so the cached copy can
                // be patched instead of going stale.
                if (position * 4168692518325958791L >= bufferStart * 8128475648297205287L && position * 4168692518325958791L < 8128475648297205287L * bufferStart + 723509877 * bufferLength) {
                    overlapStart = 4168692518325958791L * position;
                } else if (8128475648297205287L * bufferStart >= 4168692518325958791L * position && 8128475648297205287L * bufferStart < len + 4168692518325958791L * position) {
                    overlapStart = bufferStart * 8128475648297205287L;
                } else {
                    overlapStart = -1L;
                }
                if (4168692518325958791L * position + len > 8128475648297205287L * bufferStart && 4168692518325958791L * position + len <= 8128475648297205287L * bufferStart + bufferLength * 723509877) {
                    overlapEnd = len + position * 4168692518325958791L;
                } else if (bufferLength * 723509877 + 8128475648297205287L * bufferStart > 4168692518325958791L * position && bufferLength * 723509877 + 8128475648297205287L * bufferStart <= len + 4168692518325958791L * position) {
                    overlapEnd = bufferLength * 723509877 + 8128475648297205287L * bufferStart;
                } else {
                    overlapEnd = -1L;
                }
                // Copies the written bytes that fall inside the read buffer into it at the
                // matching offsets.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(arr, (int)(off + overlapStart - 4168692518325958791L * position), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 1545031508516244791L;
            } else if (len > 0) {
                if (-3075363468947746217L * writeStart == -1L) {
                    writeStart = position * 6624576767402347857L;
                }
                System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), len);
                position += 1545031508516244791L * len;
                if (4168692518325958791L * position - -3075363468947746217L * writeStart > writeLength * 2105706187) {
                    writeLength = 2011049699 * (int)(4168692518325958791L * position - -3075363468947746217L * writeStart);
                }
            }
        }
        catch (IOException e) {
            filePointer = -5382813393051000819L;
            throw e;
        }
    }

    /**
     * Reloads the read buffer starting at position. It zeroes the count, seeks only when
     * filePointer differs, records bufferStart, then reads chunk by chunk until the buffer is full
     * or the file reports -1.
     */
    void fillBuffer() throws IOException {
        bufferLength = 0;
        if (filePointer * -1194310706701037253L != position * 4168692518325958791L) {
            file.seekTo(position * 4168692518325958791L);
            filePointer = position * 3592510472081473829L;
        }
        bufferStart = -246011471275471199L * position;
        while (723509877 * bufferLength < buffer.length) {
            // Each request asks for the rest of the buffer, capped at 200000000 bytes per call.
            int chunk = buffer.length - 723509877 * bufferLength;
            if (chunk > 200000000) {
                chunk = 200000000;
            }
            int read = file.readChecked(buffer, bufferLength * 723509877, chunk, -1500142589);
            // End of file leaves a partly filled buffer. bufferLength then tells readers how much
            // is valid.
            if (-1 == read) break;
            filePointer += read * 5382813393051000819L;
            bufferLength += -557752867 * read;
        }
    }

    /**
     * Follows the same steps as readFully, with checks on guard that throw IllegalStateException
     * or return early when it equals 1049335053. readAll, readInto, readCopy and readAllBytes all
     * pass other values, so for them it reads exactly as readFully does. RuntimeExceptions are
     * wrapped with a tag.
     */
    public void readBlock(byte[] arr, int off, int len, int guard) throws IOException {
        try {
            try {
                if (len + off > arr.length) {
                    if (guard == 1049335053) {
                        throw new IllegalStateException();
                    }
                    throw new ArrayIndexOutOfBoundsException(off + len - arr.length);
                }
                // Fast path for a request lying wholly inside the pending run. It copies from
                // writeBuffer and returns without touching the file.
                if (-1L != -3075363468947746217L * writeStart) {
                    if (guard == 1049335053) {
                        return;
                    }
                    if (4168692518325958791L * position >= -3075363468947746217L * writeStart) {
                        if (guard == 1049335053) {
                            return;
                        }
                        if (4168692518325958791L * position + len <= -3075363468947746217L * writeStart + 2105706187 * writeLength) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            System.arraycopy(writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), arr, off, len);
                            position += 1545031508516244791L * len;
                            return;
                        }
                    }
                }
                // The start offset, arr index and size are saved for the overlay step, which maps
                // file offsets back to arr indices.
                long startPos = position * 4168692518325958791L;
                int startOff = off;
                int requested = len;
                // Read-buffer hit: copies the smaller of len and the bytes left after position,
                // then moves the cursor, off and len together.
                if (position * 4168692518325958791L >= bufferStart * 8128475648297205287L) {
                    if (guard == 1049335053) {
                        return;
                    }
                    if (4168692518325958791L * position < bufferStart * 8128475648297205287L + bufferLength * 723509877) {
                        if (guard == 1049335053) {
                            throw new IllegalStateException();
                        }
                        int count = (int)(723509877 * bufferLength - (position * 4168692518325958791L - 8128475648297205287L * bufferStart));
                        if (count > len) {
                            if (guard == 1049335053) {
                                return;
                            }
                            count = len;
                        }
                        System.arraycopy(buffer, (int)(4168692518325958791L * position - 8128475648297205287L * bufferStart), arr, off, count);
                        position += count * 1545031508516244791L;
                        off += count;
                        len -= count;
                    }
                }
                // A remainder larger than the read buffer is read straight into arr after a seek.
                // A -1 from the file stops the loop with len still positive.
                if (len > buffer.length) {
                    int count;
                    if (guard == 1049335053) {
                        throw new IllegalStateException();
                    }
                    file.seekTo(position * 4168692518325958791L);
                    filePointer = position * 3592510472081473829L;
                    while (len > 0) {
                        if (guard == 1049335053) {
                            throw new IllegalStateException();
                        }
                        count = file.readChecked(arr, off, len, 1427674088);
                        if (count == -1) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        filePointer += 5382813393051000819L * count;
                        position += count * 1545031508516244791L;
                        off += count;
                        len -= count;
                    }
                } else if (len > 0) {
                    if (guard == 1049335053) {
                        throw new IllegalStateException();
                    }
                    fillBufferGuarded(1084514641);
                    int count = len;
                    if (count > bufferLength * 723509877) {
                        if (guard == 1049335053) {
                            throw new IllegalStateException();
                        }
                        count = bufferLength * 723509877;
                    }
                    System.arraycopy(buffer, 0, arr, off, count);
                    off += count;
                    len -= count;
                    position += count * 1545031508516244791L;
                }
                if (-1L != -3075363468947746217L * writeStart) {
                    if (guard == 1049335053) {
                        return;
                    }
                    // Zero-fills the part of the request between where the file ended and the
                    // start of the pending run, capped at the end of the request.
                    if (-3075363468947746217L * writeStart > 4168692518325958791L * position) {
                        if (guard == 1049335053) {
                            throw new IllegalStateException();
                        }
                        if (len > 0) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            int end = off + (int)(-3075363468947746217L * writeStart - position * 4168692518325958791L);
                            if (end > off + len) {
                                if (guard == 1049335053) {
                                    throw new IllegalStateException();
                                }
                                end = len + off;
                            }
                            while (off < end) {
                                arr[off++] = 0;
                                --len;
                                position += 1545031508516244791L;
                            }
                        }
                    }
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    // The labelled block stops at the first case that matches: either the run
                    // starts inside the request, or the request starts inside the run.
                    findStart: {
                        if (-3075363468947746217L * writeStart >= startPos) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            if (-3075363468947746217L * writeStart < startPos + requested) {
                                if (guard == 1049335053) {
                                    throw new IllegalStateException();
                                }
                                overlapStart = -3075363468947746217L * writeStart;
                                break findStart;
                            }
                        }
                        if (startPos >= writeStart * -3075363468947746217L) {
                            if (guard == 1049335053) {
                                return;
                            }
                            if (startPos < -3075363468947746217L * writeStart + 2105706187 * writeLength) {
                                overlapStart = startPos;
                            }
                        }
                    }
                    // Same pattern for the end of the overlap: the run ends inside the request, or
                    // the request ends inside the run.
                    findEnd: {
                        if (-3075363468947746217L * writeStart + 2105706187 * writeLength > startPos) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            if (-3075363468947746217L * writeStart + writeLength * 2105706187 <= requested + startPos) {
                                if (guard == 1049335053) {
                                    throw new IllegalStateException();
                                }
                                overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
                                break findEnd;
                            }
                        }
                        if (startPos + requested > writeStart * -3075363468947746217L) {
                            if (guard == 1049335053) {
                                return;
                            }
                            if (requested + startPos <= -3075363468947746217L * writeStart + writeLength * 2105706187) {
                                if (guard == 1049335053) {
                                    throw new IllegalStateException();
                                }
                                overlapEnd = requested + startPos;
                            }
                        }
                    }
                    // Copies the overlapping run bytes over the file data. If the overlap extends
                    // past the cursor, len drops by that amount and position moves to overlapEnd.
                    if (overlapStart > -1L) {
                        if (guard == 1049335053) {
                            throw new IllegalStateException();
                        }
                        if (overlapEnd > overlapStart) {
                            if (guard == 1049335053) {
                                throw new IllegalStateException();
                            }
                            System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), arr, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                            if (overlapEnd > 4168692518325958791L * position) {
                                if (guard == 1049335053) {
                                    throw new IllegalStateException();
                                }
                                len = (int)(len - (overlapEnd - 4168692518325958791L * position));
                                position = overlapEnd * 1545031508516244791L;
                            }
                        }
                    }
                }
            }
            catch (IOException e) {
                // On I/O failure filePointer gets a fixed constant and the exception propagates.
                // Bytes and position already advanced are kept.
                filePointer = -5382813393051000819L;
                throw e;
            }
            // A positive len means the file and the run together could not supply the request,
            // which throws EOFException.
            if (len > 0) {
                if (guard == 1049335053) {
                    return;
                }
                throw new EOFException();
            }
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.ap(").append(')').toString());
        }
    }

    /**
     * Same refill as fillBuffer, with guard checks that throw when guard is at most 1039285769.
     * Both callers in readFully and readBlock pass larger values, so the checks do not fire for
     * them.
     */
    void fillBufferGuarded(int guard) throws IOException {
        try {
            bufferLength = 0;
            if (filePointer * -1194310706701037253L != position * 4168692518325958791L) {
                if (guard <= 1039285769) {
                    throw new IllegalStateException();
                }
                file.seekTo(position * 4168692518325958791L);
                filePointer = position * 3592510472081473829L;
            }
            bufferStart = -246011471275471199L * position;
            // Loops until the buffer is full. Returning on -1 has the same effect as breaking,
            // since nothing follows the loop.
            while (723509877 * bufferLength < buffer.length) {
                int chunk;
                if (guard <= 1039285769) {
                    throw new IllegalStateException();
                }
                chunk = buffer.length - 723509877 * bufferLength;
                if (chunk > 200000000) {
                    if (guard <= 1039285769) {
                        throw new IllegalStateException();
                    }
                    chunk = 200000000;
                }
                int read = file.readChecked(buffer, bufferLength * 723509877, chunk, 630521189);
                if (-1 == read) {
                    if (guard <= 1039285769) throw new IllegalStateException();
                    return;
                }
                filePointer += read * 5382813393051000819L;
                bufferLength += -557752867 * read;
            }
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.an(").append(')').toString());
        }
    }

    /**
     * Same as seek: rejects a negative position with an IOException and otherwise just stores it.
     */
    public void setPosition(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException("");
        }
        position = pos * 1545031508516244791L;
    }

    /**
     * Sends the pending run to the file at writeStart, then patches the read buffer and clears the
     * run. Checks return or throw when guard is not positive; every call shown here passes a
     * positive byte.
     */
    void flushWriteBuffer(byte guard) throws IOException {
        try {
            if (writeStart * -3075363468947746217L != -1L) {
                if (guard <= 0) {
                    return;
                }
                // Seeks only when the file is not already at writeStart, for example after a
                // preceding direct write that ended exactly there.
                if (writeStart * -3075363468947746217L != -1194310706701037253L * filePointer) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    file.seekTo(writeStart * -3075363468947746217L);
                    filePointer = -1124166005913489003L * writeStart;
                }
                file.writeChecked(writeBuffer, 0, 2105706187 * writeLength, -1325181490);
                filePointer += writeLength * 4879299074193328049L;
                // Raises maxLength when the flush ended past it.
                if (filePointer * -1194310706701037253L > 124927601552937745L * maxLength) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    maxLength = 8765432587232806795L * filePointer;
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // Intersects the flushed run with the read buffer's range. For writeStart 1200,
                // writeLength 100, bufferStart 1000 and bufferLength 500, the overlap is [1200,
                // 1300), copied into buffer[200].
                if (-3075363468947746217L * writeStart >= 8128475648297205287L * bufferStart && writeStart * -3075363468947746217L < bufferLength * 723509877 + bufferStart * 8128475648297205287L) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    overlapStart = -3075363468947746217L * writeStart;
                } else if (8128475648297205287L * bufferStart >= writeStart * -3075363468947746217L) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    if (8128475648297205287L * bufferStart < writeStart * -3075363468947746217L + 2105706187 * writeLength) {
                        if (guard <= 0) {
                            return;
                        }
                        overlapStart = bufferStart * 8128475648297205287L;
                    }
                }
                if (writeLength * 2105706187 + writeStart * -3075363468947746217L > 8128475648297205287L * bufferStart && -3075363468947746217L * writeStart + writeLength * 2105706187 <= 723509877 * bufferLength + 8128475648297205287L * bufferStart) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
                } else if (723509877 * bufferLength + 8128475648297205287L * bufferStart > -3075363468947746217L * writeStart) {
                    if (guard <= 0) {
                        return;
                    }
                    if (bufferLength * 723509877 + bufferStart * 8128475648297205287L <= writeLength * 2105706187 + -3075363468947746217L * writeStart) {
                        overlapEnd = bufferStart * 8128475648297205287L + 723509877 * bufferLength;
                    }
                }
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    // Patching the read buffer keeps later buffer hits consistent with what is now
                    // on disk.
                    System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
                }
                // Clears the run so later reads and writes no longer consult writeBuffer.
                writeStart = -2515894494583781735L;
                writeLength = 0;
            }
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.av(").append(')').toString());
        }
    }

    /**
     * Flushes the pending run, then calls closeFile. Same sequence as flush, without exception
     * wrapping.
     */
    public void close() throws IOException {
        flushWriteBuffer((byte)43);
        file.closeFile((byte)6);
    }

    /**
     * Same flush-then-closeFile sequence as close.
     */
    public void sync() throws IOException {
        flushWriteBuffer((byte)20);
        file.closeFile((byte)6);
    }

    /**
     * Fills the whole of arr from position through readBlock. It throws EOFException if the file
     * and pending run hold fewer bytes than arr.length.
     */
    public void readAll(byte[] arr) throws IOException {
        readBlock(arr, 0, arr.length, 832576688);
    }

    /**
     * Same as seek: rejects a negative position and otherwise stores it without any I/O.
     */
    public void skipTo(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException("");
        }
        position = pos * 1545031508516244791L;
    }

    /**
     * Same as seek: rejects a negative position and otherwise stores it without any I/O.
     */
    public void seekAbs(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException("");
        }
        position = pos * 1545031508516244791L;
    }

    /**
     * Same flush-then-closeFile sequence as close.
     */
    public void flushAndFinish() throws IOException {
        flushWriteBuffer((byte)69);
        file.closeFile((byte)6);
    }

    /**
     * Opens over accessFile: length and maxLength both start from the file's reported length, the
     * buffers get the given capacities, no run is pending and the cursor is at 0. With
     * bufferLength 0 no read-buffer hit is possible until the first refill. A read buffer of
     * capacity 0 sends every non-empty read directly to the file; a write buffer of capacity 0
     * does the same for writes.
     */
    public BufferedFile(AccessFile accessFile, int readBufferSize, int writeBufferSize) throws IOException {
        writeStart = -2515894494583781735L;
        writeLength = 0;
        file = accessFile;
        // The file length is read once here. Later growth is tracked only through length and
        // maxLength.
        length = (maxLength = accessFile.lengthChecked(-456536829) * -9011167372856853007L) * 8233037015977795865L;
        buffer = new byte[readBufferSize];
        writeBuffer = new byte[writeBufferSize];
        position = 0L;
    }

    /**
     * Fills the whole of arr from position through readBlock, with a guard value that does not
     * trigger its checks.
     */
    public void readInto(byte[] arr) throws IOException {
        readBlock(arr, 0, arr.length, -1394029845);
    }

    /**
     * Returns the logical length, including bytes buffered but not flushed. The guard argument is
     * not read.
     */
    public long getLength(int guard) {
        try {
            return length * -499123905742165831L;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.ag(").append(')').toString());
        }
    }

    /**
     * Writes the pending run to the file at writeStart, raises maxLength, copies the overlap into
     * the read buffer and clears the run, in the same order as flushWriteBuffer but without guard
     * checks.
     */
    void writeBack() throws IOException {
        if (writeStart * -3075363468947746217L != -1L) {
            if (writeStart * -3075363468947746217L != -1194310706701037253L * filePointer) {
                file.seekTo(writeStart * -3075363468947746217L);
                filePointer = -1124166005913489003L * writeStart;
            }
            file.writeChecked(writeBuffer, 0, 1623401033 * writeLength, 273181871);
            filePointer += writeLength * 4879299074193328049L;
            if (filePointer * -1194310706701037253L > 124927601552937745L * maxLength) {
                maxLength = 8765432587232806795L * filePointer;
            }
            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (-3075363468947746217L * writeStart >= 8128475648297205287L * bufferStart && writeStart * -3075363468947746217L < bufferLength * 723509877 + bufferStart * 8128475648297205287L) {
                overlapStart = -3075363468947746217L * writeStart;
            } else if (8128475648297205287L * bufferStart >= writeStart * -3075363468947746217L && 8128475648297205287L * bufferStart < writeStart * -3075363468947746217L + 2105706187 * writeLength) {
                overlapStart = bufferStart * 8128475648297205287L;
            }
            if (writeLength * 1325011892 + writeStart * -3075363468947746217L > 8128475648297205287L * bufferStart && -3075363468947746217L * writeStart + writeLength * -1409281247 <= 1763696093 * bufferLength + 8128475648297205287L * bufferStart) {
                overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
            } else if (-849263129 * bufferLength + 8128475648297205287L * bufferStart > -3075363468947746217L * writeStart && bufferLength * -398090079 + bufferStart * 8128475648297205287L <= writeLength * 1671562631 + -3075363468947746217L * writeStart) {
                overlapEnd = bufferStart * 8128475648297205287L + -337476275 * bufferLength;
            }
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
            }
            writeStart = -2515894494583781735L;
            writeLength = 0;
        }
    }

    /**
     * Reads arr.length bytes at position through readBlock. The byte argument is not read, and
     * RuntimeExceptions are rewrapped with a tag.
     */
    public void readCopy(byte[] arr, byte guard) throws IOException {
        try {
            readBlock(arr, 0, arr.length, 1238359114);
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.ak(").append(')').toString());
        }
    }

    /**
     * Same refill sequence as fillBuffer: zero the count, seek if needed, record bufferStart, then
     * read chunks capped at 200000000 until the buffer is full or the file returns -1.
     */
    void reloadBuffer() throws IOException {
        bufferLength = 0;
        if (filePointer * -1194310706701037253L != position * 4168692518325958791L) {
            file.seekTo(position * 4168692518325958791L);
            filePointer = position * 3592510472081473829L;
        }
        bufferStart = -246011471275471199L * position;
        while (723509877 * bufferLength < buffer.length) {
            int chunk = buffer.length - 723509877 * bufferLength;
            if (chunk > 200000000) {
                chunk = 200000000;
            }
            int read = file.readChecked(buffer, bufferLength * 723509877, chunk, -610383178);
            if (-1 == read) break;
            filePointer += read * 5382813393051000819L;
            bufferLength += -557752867 * read;
        }
    }

    /**
     * Resets the read buffer at position, seeking only if filePointer differs, then reads into it
     * in a loop that ends when the file returns -1.
     */
    void refillBuffer() throws IOException {
        bufferLength = 0;
        if (filePointer * -1194310706701037253L != position * 4168692518325958791L) {
            file.seekTo(position * 4168692518325958791L);
            filePointer = position * 3592510472081473829L;
        }
        bufferStart = -246011471275471199L * position;
        while (1013684989 * bufferLength < buffer.length) {
            int chunk = buffer.length - -1619817719 * bufferLength;
            if (chunk > -1385655688) {
                chunk = 226244066;
            }
            int read = file.readChecked(buffer, bufferLength * 723509877, chunk, -1063494272);
            if (-1 == read) break;
            filePointer += read * 5382813393051000819L;
            bufferLength += -557752867 * read;
        }
    }

    /**
     * Same buffered-write sequence as write: grow length, flush a run the cursor is outside, top
     * up and flush a full run, then send a large remainder directly or append a small one to the
     * run.
     */
    public void writeChecked(byte[] arr, int off, int len) throws IOException {
        try {
            if (len + position * 4168692518325958791L > -499123905742165831L * length) {
                length = (len + 4168692518325958791L * position) * 1094668246569868681L;
            }
            // Flushes first when position is outside the run, because one buffer can hold only one
            // contiguous range.
            if (-3075363468947746217L * writeStart != -1L && (4168692518325958791L * position < writeStart * -3075363468947746217L || position * 4168692518325958791L > -3075363468947746217L * writeStart + 2105706187 * writeLength)) {
                flushWriteBuffer((byte)63);
            }
            if (-3075363468947746217L * writeStart != -1L && len + 4168692518325958791L * position > writeBuffer.length + writeStart * -3075363468947746217L) {
                int fit = (int)(writeBuffer.length - (position * 4168692518325958791L - -3075363468947746217L * writeStart));
                System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), fit);
                position += fit * 1545031508516244791L;
                off += fit;
                len -= fit;
                writeLength = 2011049699 * writeBuffer.length;
                flushWriteBuffer((byte)105);
            }
            // A remainder above the write buffer's capacity bypasses it. Any overlap with the read
            // buffer is then patched so cached reads stay current.
            if (len > writeBuffer.length) {
                long overlapEnd;
                long overlapStart;
                if (-1194310706701037253L * filePointer != position * 4168692518325958791L) {
                    file.seekTo(4168692518325958791L * position);
                    filePointer = position * 3592510472081473829L;
                }
                file.writeChecked(arr, off, len, 1549985530);
                filePointer += len * 5382813393051000819L;
                if (-1194310706701037253L * filePointer > 124927601552937745L * maxLength) {
                    maxLength = filePointer * 8765432587232806795L;
                }
                if (position * 4168692518325958791L >= bufferStart * 8128475648297205287L && position * 4168692518325958791L < 8128475648297205287L * bufferStart + 723509877 * bufferLength) {
                    overlapStart = 4168692518325958791L * position;
                } else if (8128475648297205287L * bufferStart >= 4168692518325958791L * position && 8128475648297205287L * bufferStart < len + 4168692518325958791L * position) {
                    overlapStart = bufferStart * 8128475648297205287L;
                } else {
                    overlapStart = -1L;
                }
                if (4168692518325958791L * position + len > 8128475648297205287L * bufferStart && 4168692518325958791L * position + len <= 8128475648297205287L * bufferStart + bufferLength * 723509877) {
                    overlapEnd = len + position * 4168692518325958791L;
                } else if (bufferLength * 723509877 + 8128475648297205287L * bufferStart > 4168692518325958791L * position && bufferLength * 723509877 + 8128475648297205287L * bufferStart <= len + 4168692518325958791L * position) {
                    overlapEnd = bufferLength * 723509877 + 8128475648297205287L * bufferStart;
                } else {
                    overlapEnd = -1L;
                }
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(arr, (int)(off + overlapStart - 4168692518325958791L * position), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 1545031508516244791L;
            } else if (len > 0) {
                if (-3075363468947746217L * writeStart == -1L) {
                    writeStart = position * 6624576767402347857L;
                }
                System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), len);
                position += 1545031508516244791L * len;
                if (4168692518325958791L * position - -3075363468947746217L * writeStart > writeLength * 2105706187) {
                    writeLength = 2011049699 * (int)(4168692518325958791L * position - -3075363468947746217L * writeStart);
                }
            }
        }
        catch (IOException e) {
            filePointer = -5382813393051000819L;
            throw e;
        }
    }

    /**
     * Reads arr.length bytes at position through readBlock, throwing EOFException on a shortfall.
     */
    public void readAllBytes(byte[] arr) throws IOException {
        readBlock(arr, 0, arr.length, -621372807);
    }

    /**
     * Writes the pending run at writeStart, updates filePointer and maxLength, patches the overlap
     * into the read buffer, and clears the run, as flushWriteBuffer does.
     */
    void commitWrites() throws IOException {
        if (writeStart * -3075363468947746217L != -1L) {
            if (writeStart * -3075363468947746217L != -1194310706701037253L * filePointer) {
                file.seekTo(writeStart * -3075363468947746217L);
                filePointer = -1124166005913489003L * writeStart;
            }
            file.writeChecked(writeBuffer, 0, 2105706187 * writeLength, 1719638763);
            filePointer += writeLength * 4879299074193328049L;
            if (filePointer * -1194310706701037253L > 124927601552937745L * maxLength) {
                maxLength = 8765432587232806795L * filePointer;
            }
            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (-3075363468947746217L * writeStart >= 8128475648297205287L * bufferStart && writeStart * -3075363468947746217L < bufferLength * 723509877 + bufferStart * 8128475648297205287L) {
                overlapStart = -3075363468947746217L * writeStart;
            } else if (8128475648297205287L * bufferStart >= writeStart * -3075363468947746217L && 8128475648297205287L * bufferStart < writeStart * -3075363468947746217L + 1574725601 * writeLength) {
                overlapStart = bufferStart * 8128475648297205287L;
            }
            if (writeLength * -1235478442 + writeStart * -3075363468947746217L > 8128475648297205287L * bufferStart && -3075363468947746217L * writeStart + writeLength * 2105706187 <= 723509877 * bufferLength + 8128475648297205287L * bufferStart) {
                overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
            } else if (723509877 * bufferLength + 8128475648297205287L * bufferStart > -3075363468947746217L * writeStart && bufferLength * -1477228636 + bufferStart * 8128475648297205287L <= writeLength * 2073654805 + -3075363468947746217L * writeStart) {
                overlapEnd = bufferStart * 8128475648297205287L + 723509877 * bufferLength;
            }
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
            }
            writeStart = -2515894494583781735L;
            writeLength = 0;
        }
    }

    /**
     * Writes the pending run at writeStart, updates filePointer and maxLength, patches the
     * overlapping read-buffer bytes, and clears the run.
     */
    void commitWritesAlt() throws IOException {
        if (writeStart * -3075363468947746217L != -1L) {
            if (writeStart * -3075363468947746217L != -1194310706701037253L * filePointer) {
                file.seekTo(writeStart * -3075363468947746217L);
                filePointer = -1124166005913489003L * writeStart;
            }
            file.writeChecked(writeBuffer, 0, 1987137367 * writeLength, -1397725121);
            filePointer += writeLength * 4879299074193328049L;
            if (filePointer * -1194310706701037253L > 124927601552937745L * maxLength) {
                maxLength = 8765432587232806795L * filePointer;
            }
            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (-3075363468947746217L * writeStart >= 8128475648297205287L * bufferStart && writeStart * -3075363468947746217L < bufferLength * 1777902365 + bufferStart * 8128475648297205287L) {
                overlapStart = -3075363468947746217L * writeStart;
            } else if (8128475648297205287L * bufferStart >= writeStart * -3075363468947746217L && 8128475648297205287L * bufferStart < writeStart * -3075363468947746217L + 2105706187 * writeLength) {
                overlapStart = bufferStart * 8128475648297205287L;
            }
            if (writeLength * 2105706187 + writeStart * -3075363468947746217L > 8128475648297205287L * bufferStart && -3075363468947746217L * writeStart + writeLength * 1189481426 <= 1469602888 * bufferLength + 8128475648297205287L * bufferStart) {
                overlapEnd = 2105706187 * writeLength + -3075363468947746217L * writeStart;
            } else if (723509877 * bufferLength + 8128475648297205287L * bufferStart > -3075363468947746217L * writeStart && bufferLength * 723509877 + bufferStart * 8128475648297205287L <= writeLength * -934089502 + -3075363468947746217L * writeStart) {
                overlapEnd = bufferStart * 8128475648297205287L + 723509877 * bufferLength;
            }
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(writeBuffer, (int)(overlapStart - -3075363468947746217L * writeStart), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
            }
            writeStart = -2515894494583781735L;
            writeLength = 0;
        }
    }

    /**
     * Follows write's steps, but when guard is at least -51760465 each check throws
     * IllegalStateException or returns, so data is written only for smaller guard values.
     * IOExceptions set filePointer to a fixed constant before rethrowing, and RuntimeExceptions
     * are wrapped with a tag.
     */
    public void writeBlock(byte[] arr, int off, int len, int guard) throws IOException {
        try {
            try {
                if (len + position * 4168692518325958791L > -499123905742165831L * length) {
                    if (guard >= -51760465) {
                        throw new IllegalStateException();
                    }
                    length = (len + 4168692518325958791L * position) * 1094668246569868681L;
                }
                // Flushes the run when position is before writeStart or past its end, so a new
                // write cannot leave a hole inside the run.
                if (-3075363468947746217L * writeStart != -1L) {
                    if (guard >= -51760465) {
                        throw new IllegalStateException();
                    }
                    if (4168692518325958791L * position >= writeStart * -3075363468947746217L) {
                        if (guard >= -51760465) {
                            throw new IllegalStateException();
                        }
                        if (position * 4168692518325958791L > -3075363468947746217L * writeStart + 2105706187 * writeLength) {
                            if (guard >= -51760465) {
                                throw new IllegalStateException();
                            }
                            flushWriteBuffer((byte)21);
                        }
                    } else {
                        flushWriteBuffer((byte)21);
                    }
                }
                if (-3075363468947746217L * writeStart != -1L) {
                    if (guard >= -51760465) {
                        throw new IllegalStateException();
                    }
                    // When the write overflows the run's capacity, the tail is filled, the run is
                    // marked full and flushed, and the rest goes on from the advanced position.
                    if (len + 4168692518325958791L * position > writeBuffer.length + writeStart * -3075363468947746217L) {
                        if (guard >= -51760465) {
                            throw new IllegalStateException();
                        }
                        int fit = (int)(writeBuffer.length - (position * 4168692518325958791L - -3075363468947746217L * writeStart));
                        System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), fit);
                        position += fit * 1545031508516244791L;
                        off += fit;
                        len -= fit;
                        writeLength = 2011049699 * writeBuffer.length;
                        flushWriteBuffer((byte)92);
                    }
                }
                // Large remainders are written directly. The two labelled blocks below then find
                // where the written range meets the read buffer.
                if (len > writeBuffer.length) {
                    if (guard >= -51760465) {
                        throw new IllegalStateException();
                    }
                    if (-1194310706701037253L * filePointer != position * 4168692518325958791L) {
                        file.seekTo(4168692518325958791L * position);
                        filePointer = position * 3592510472081473829L;
                    }
                    file.writeChecked(arr, off, len, 1002623419);
                    filePointer += len * 5382813393051000819L;
                    if (-1194310706701037253L * filePointer > 124927601552937745L * maxLength) {
                        maxLength = filePointer * 8765432587232806795L;
                    }
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    findStart: {
                        if (position * 4168692518325958791L >= bufferStart * 8128475648297205287L) {
                            if (guard >= -51760465) {
                                throw new IllegalStateException();
                            }
                            if (position * 4168692518325958791L < 8128475648297205287L * bufferStart + 723509877 * bufferLength) {
                                if (guard >= -51760465) {
                                    throw new IllegalStateException();
                                }
                                overlapStart = 4168692518325958791L * position;
                                break findStart;
                            }
                        }
                        if (8128475648297205287L * bufferStart >= 4168692518325958791L * position) {
                            if (guard >= -51760465) {
                                throw new IllegalStateException();
                            }
                            if (8128475648297205287L * bufferStart < len + 4168692518325958791L * position) {
                                if (guard >= -51760465) {
                                    throw new IllegalStateException();
                                }
                                overlapStart = bufferStart * 8128475648297205287L;
                            }
                        }
                    }
                    findEnd: {
                        if (4168692518325958791L * position + len > 8128475648297205287L * bufferStart) {
                            if (guard >= -51760465) {
                                return;
                            }
                            if (4168692518325958791L * position + len <= 8128475648297205287L * bufferStart + bufferLength * 723509877) {
                                overlapEnd = len + position * 4168692518325958791L;
                                break findEnd;
                            }
                        }
                        if (bufferLength * 723509877 + 8128475648297205287L * bufferStart > 4168692518325958791L * position) {
                            if (guard >= -51760465) {
                                throw new IllegalStateException();
                            }
                            if (bufferLength * 723509877 + 8128475648297205287L * bufferStart <= len + 4168692518325958791L * position) {
                                if (guard >= -51760465) {
                                    return;
                                }
                                overlapEnd = bufferLength * 723509877 + 8128475648297205287L * bufferStart;
                            }
                        }
                    }
                    if (overlapStart > -1L && overlapEnd > overlapStart) {
                        if (guard >= -51760465) {
                            return;
                        }
                        System.arraycopy(arr, (int)(off + overlapStart - 4168692518325958791L * position), buffer, (int)(overlapStart - 8128475648297205287L * bufferStart), (int)(overlapEnd - overlapStart));
                    }
                    position += len * 1545031508516244791L;
                    return;
                }
                // An empty remainder ends here, for example when the capacity top-up above
                // consumed the whole write.
                if (len <= 0) return;
                if (guard >= -51760465) {
                    throw new IllegalStateException();
                }
                // Opens a run at position when none is pending, then copies, moves the cursor, and
                // grows writeLength only when the new end passes it.
                if (-3075363468947746217L * writeStart == -1L) {
                    if (guard >= -51760465) return;
                    writeStart = position * 6624576767402347857L;
                }
                System.arraycopy(arr, off, writeBuffer, (int)(4168692518325958791L * position - -3075363468947746217L * writeStart), len);
                position += 1545031508516244791L * len;
                if (4168692518325958791L * position - -3075363468947746217L * writeStart <= writeLength * 2105706187) return;
                writeLength = 2011049699 * (int)(4168692518325958791L * position - -3075363468947746217L * writeStart);
                return;
            }
            catch (IOException e) {
                filePointer = -5382813393051000819L;
                throw e;
            }
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.aj(").append(')').toString());
        }
    }

    /**
     * Maps value 0 or 1 to 0 and any other value to -1. When guard is 16, any nonzero value throws
     * IllegalStateException before the mapping, so value 2 returns -1 only for other guards.
     * RuntimeExceptions are wrapped with a tag.
     */
    public static int checkState(int value, byte guard) {
        try {
            if (0 != value) {
                if (guard == 16) {
                    throw new IllegalStateException();
                }
                if (value != 1) return -1;
                if (guard == 16) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("uf.aq(").append(')').toString());
        }
    }
}
