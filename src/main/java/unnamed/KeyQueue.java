/*
 * Tracks keyboard input. A 128-slot ring of paired key code and character holds events, and three
 * 112-entry flag arrays plus two logs record which keys went down or up. The press handlers
 * (testIntAlt, testIntPair) queue the code, set the down and held flags and log it in keyCodes.
 * The release handlers clear those flags, set released and log the code in releaseBuffer; the char
 * handlers queue a character with key code -1. The advance methods pop events between readIndex
 * and markIndex into currentKey and currentChar. resetKeyQueue derives readIndex from markIndex
 * and markIndex from writeIndex, zeroes both logs and clears the held and released flags.
 */
package unnamed;

import java.util.Arrays;

public class KeyQueue implements Predicates {
    public static final int MAX_KEYS = 15;
    /**
     * Key code for each ring slot; slots queued by the char handlers hold -1.
     */
    int[] keyBuffer;
    /**
     * Set on press and cleared on release, and not touched by resetKeyQueue, so it follows the key
     * across resets.
     */
    boolean[] downFlags;
    /**
     * Stored scaled; every read multiplies by -625491541 to get the number of entries in keyCodes.
     */
    public int keyCount;
    /**
     * Codes released since the last reset, in arrival order. It has 128 slots and is indexed by
     * the scaled releaseCount without a bound check.
     */
    int[] releaseBuffer;
    int releaseCount;
    /**
     * Next ring slot to consume, stored scaled and read through -413767025.
     */
    int readIndex;
    boolean[] heldFlags;
    /**
     * Bound of the readable window. Reading stops when readIndex reaches it, so events queued
     * after it wait until resetKeyQueue moves it.
     */
    int markIndex;
    /**
     * Next free ring slot, stored scaled and read through -1980467025.
     */
    int writeIndex;
    /**
     * Codes pressed since the last reset, filled by the press handlers.
     */
    public int[] keyCodes;
    boolean[] releasedFlags;
    public char currentChar;
    /**
     * Set by the advance methods from the consumed slot.
     */
    public int currentKey;
    char[] charBuffer;

    /**
     * The flag arrays have 112 entries, so the handlers accept only codes 0 to 111. Any other code
     * throws ArrayIndexOutOfBoundsException before the logs change.
     */
    public KeyQueue() {
        this.charBuffer = new char[128];
        this.keyBuffer = new int[128];
        this.keyCodes = new int[128];
        this.keyCount = 0;
        this.releaseBuffer = new int[128];
        this.releaseCount = 0;
        this.readIndex = 0;
        this.writeIndex = 0;
        this.markIndex = 0;
        this.downFlags = new boolean[112];
        this.heldFlags = new boolean[112];
        this.releasedFlags = new boolean[112];
    }

    /**
     * Returns a new array holding the first keyCount entries, so later presses do not change it;
     * with no presses since a reset it is empty.
     */
    public int[] copyKeyCodes() {
        final int[] c = new int[this.keyCount * -625491541];
        for (int i = 0; i < -625491541 * this.keyCount; ++i) {
            c[i] = this.keyCodes[i];
        }
        return c;
    }

    /**
     * The & 0x7F wraps 127 to 0. The ring counts as full when the next slot equals readIndex, so
     * at most 127 events wait and further ones are dropped. Example: writing at 127 gives next 0,
     * and with readIndex at 0 the event is discarded.
     */
    void queueKeyEvent(final int keyCode, final int dummy) {
        try {
            final int next = this.writeIndex * -1980467025 + 1 & 0x7F;
            if (next != this.readIndex * -413767025) {
                if (dummy != -1195175196) {
                    return;
                }
                this.keyBuffer[-1980467025 * this.writeIndex] = keyCode;
                this.charBuffer[this.writeIndex * -1980467025] = '\0';
                this.writeIndex = -313926065 * next;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.au(").append(')').toString());
        }
    }

    /**
     * Returns false when readIndex equals markIndex. Otherwise it copies the slot into currentKey
     * and currentChar and moves readIndex one slot, wrapping with & 0x7F.
     */
    public final boolean advanceKeyQueue(final byte dummy) {
        try {
            if (-413767025 * this.readIndex == this.markIndex * 1889891679) {
                if (dummy != 32) {
                    throw new IllegalStateException();
                }
                return false;
            }
            this.currentKey = 1989611353 * this.keyBuffer[this.readIndex * -413767025];
            this.currentChar = this.charBuffer[this.readIndex * -413767025];
            this.readIndex = (-413767025 * this.readIndex + 1 & 0x7F) * 240219247;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.az(").append(')').toString());
        }
    }

    /**
     * Codes outside 0 to 111 return false instead of indexing the array.
     */
    public boolean isKeyHeld(final int keyCode, final int dummy) {
        try {
            if (keyCode >= 0) {
                if (dummy == -1609263616) {
                    throw new IllegalStateException();
                }
                if (keyCode < 112) {
                    return this.heldFlags[keyCode];
                }
                if (dummy == -1609263616) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ax(").append(')').toString());
        }
    }

    public boolean isKeyDown(final int keyCode, final int dummy) {
        try {
            if (keyCode >= 0) {
                if (dummy != -95509134) {
                    throw new IllegalStateException();
                }
                if (keyCode < 112) {
                    return this.downFlags[keyCode];
                }
                if (dummy != -95509134) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ac(").append(')').toString());
        }
    }

    public boolean isKeyReleased(final int keyCode, final int dummy) {
        try {
            if (keyCode >= 0) {
                if (keyCode < 112) {
                    return this.releasedFlags[keyCode];
                }
                if (dummy <= -2035020707) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.al(").append(')').toString());
        }
    }

    /**
     * Same copy as copyKeyCodes.
     */
    public int[] copyKeyCodesChecked(final int dummy) {
        try {
            final int[] c = new int[this.keyCount * -625491541];
            for (int i = 0; i < -625491541 * this.keyCount; ++i) {
                if (dummy >= 1567772507) {
                    throw new IllegalStateException();
                }
                c[i] = this.keyCodes[i];
            }
            return c;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ay(").append(')').toString());
        }
    }

    /**
     * Same ring insert as queueKeyEvent: a key-only entry with character 0, dropped when the ring
     * is full.
     */
    void enqueueKey(final int keyCode) {
        final int next = this.writeIndex * -1980467025 + 1 & 0x7F;
        if (next != this.readIndex * -413767025) {
            this.keyBuffer[-1980467025 * this.writeIndex] = keyCode;
            this.charBuffer[this.writeIndex * -1980467025] = '\0';
            this.writeIndex = -313926065 * next;
        }
    }

    /**
     * Press handler. The code is queued before the flags change, and released is cleared so a key
     * pressed after its release no longer reports as released.
     */
    @Override
    public boolean testIntAlt(final int keyCode) {
        this.queueKeyEvent(keyCode, -1195175196);
        this.downFlags[keyCode] = true;
        this.heldFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        // Steps keyCount by its constant, then writes the code at the slot just before the new
        // scaled count. keyCodes has 128 slots and only resetKeyQueue zeroes the count.
        this.keyCodes[(this.keyCount -= 497733373) * -625491541 - 1] = keyCode;
        return true;
    }

    /**
     * Same range-checked read of heldFlags as isKeyHeld.
     */
    public boolean isKeyHeldChecked(final int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return this.heldFlags[keyCode];
        }
        return false;
    }

    public boolean isKeyDownChecked(final int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return this.downFlags[keyCode];
        }
        return false;
    }

    public boolean isKeyReleasedChecked(final int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return this.releasedFlags[keyCode];
        }
        return false;
    }

    /**
     * Returns a new array with the releaseCount codes logged since the last reset.
     */
    public int[] copyReleaseBufferLong() {
        final int[] c = new int[1718960357 * this.releaseCount];
        for (int i = 0; i < this.releaseCount * 1718960357; ++i) {
            c[i] = this.releaseBuffer[i];
        }
        return c;
    }

    public boolean isKeyHeldAlt(final int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return this.heldFlags[keyCode];
        }
        return false;
    }

    /**
     * Builds a stringIntMessage packet: a byte worth NumberUtil.stringLength(s) + 1, then the
     * string, then i as a byte. It is queued on client.packetWriter with that writer's isaac
     * cipher.
     */
    static final void sendKeyPacket(final String s, final int i, final byte dummy) {
        try {
            final OutgoingPacket packet = ChatState.newBuffer(PacketType.stringIntMessage, client.packetWriter.isaacCipher, (short) 22700);
            packet.buffer.writeByte(NumberUtil.stringLength(s, 472157815) + 1, -636526492);
            packet.buffer.writeStringValue(s, 1290692720);
            packet.buffer.writeByte(i, -1951880441);
            client.packetWriter.queueNode(packet, (byte) 93);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ao(").append(')').toString());
        }
    }

    /**
     * Release handler: clears down and held and sets releasedFlags, so releasedFlags marks keys
     * released since the last reset. It also appends the code to releaseBuffer.
     */
    @Override
    public boolean testInt(final int keyCode) {
        // keyCode must be 0 to 111, or the flag writes throw.
        this.downFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        this.releaseBuffer[(this.releaseCount += 1169456365) * 1718960357 - 1] = keyCode;
        return true;
    }

    /**
     * Same release handling as testInt, with runtime exceptions wrapped and tagged.
     */
    @Override
    public boolean testIntByte(final int keyCode, final byte dummy) {
        try {
            this.downFlags[keyCode] = false;
            this.heldFlags[keyCode] = false;
            this.releasedFlags[keyCode] = true;
            this.releaseBuffer[(this.releaseCount += 1169456365) * 1718960357 - 1] = keyCode;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ad(").append(')').toString());
        }
    }

    /**
     * Same press handling as testIntAlt; keyCode2 is never read.
     */
    @Override
    public boolean testIntPair(final int keyCode1, final int keyCode2) {
        try {
            queueKeyEvent(keyCode1, -1195175196);
            downFlags[keyCode1] = true;
            heldFlags[keyCode1] = true;
            releasedFlags[keyCode1] = false;
            keyCodes[(keyCount -= 497733373) * -625491541 - 1] = keyCode1;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.aq(").append(')').toString());
        }
    }

    @Override
    public boolean testBool(final boolean bl) {
        return false;
    }

    @Override
    public boolean testBoolShort(final boolean bl, final short s) {
        return false;
    }

    public int[] copyReleaseBufferAlt() {
        final int[] buf = new int[1718960357 * this.releaseCount];
        for (int i = 0; i < this.releaseCount * 1718960357; ++i) {
            buf[i] = this.releaseBuffer[i];
        }
        return buf;
    }

    public int[] copyReleaseBufferSized() {
        final int[] buf = new int[1718960357 * this.releaseCount];
        for (int i = 0; i < this.releaseCount * 1718960357; ++i) {
            buf[i] = this.releaseBuffer[i];
        }
        return buf;
    }

    /**
     * Queues a character-only entry with key code -1 and returns false. Unlike key events it
     * touches no flags or logs, and it is dropped when the ring is full.
     */
    @Override
    public boolean testChar(final char c) {
        final int next = 1 + this.writeIndex * -1980467025 & 0x7F;
        if (-413767025 * this.readIndex != next) {
            this.keyBuffer[-1980467025 * this.writeIndex] = -1;
            this.charBuffer[-1980467025 * this.writeIndex] = c;
            this.writeIndex = next * -313926065;
        }
        return false;
    }

    @Override
    public boolean testCharInt(final char c, final int secondaryKey) {
        try {
            final int next = 1 + this.writeIndex * -1980467025 & 0x7F;
            if (-413767025 * this.readIndex != next) {
                if (secondaryKey >= -327979220) {
                    throw new IllegalStateException();
                }
                this.keyBuffer[-1980467025 * this.writeIndex] = -1;
                this.charBuffer[-1980467025 * this.writeIndex] = c;
                this.writeIndex = next * -313926065;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ag(").append(')').toString());
        }
    }

    @Override
    public boolean testCharAlt(final char c) {
        final int next = 1 + this.writeIndex * -1980467025 & 0x7F;
        if (-413767025 * this.readIndex != next) {
            this.keyBuffer[-1980467025 * this.writeIndex] = -1;
            this.charBuffer[-1980467025 * this.writeIndex] = c;
            this.writeIndex = next * -313926065;
        }
        return false;
    }

    @Override
    public boolean testIntThird(final int keyCode) {
        this.downFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        this.releaseBuffer[(this.releaseCount += 1169456365) * 1718960357 - 1] = keyCode;
        return true;
    }

    @Override
    public boolean testIntFourth(final int keyCode) {
        this.downFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        this.releaseBuffer[(this.releaseCount += 1169456365) * 1718960357 - 1] = keyCode;
        return true;
    }

    public int[] copyReleaseBufferWide() {
        final int[] c = new int[1718960357 * this.releaseCount];
        for (int i = 0; i < this.releaseCount * 1718960357; ++i) {
            c[i] = this.releaseBuffer[i];
        }
        return c;
    }

    /**
     * Range-checked read of releasedFlags; false outside 0 to 111.
     */
    public boolean isKeyReleasedAlt(final int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return this.releasedFlags[keyCode];
        }
        return false;
    }

    /**
     * Same pop as advanceKeyQueue.
     */
    public final boolean advanceKeyQueueShort() {
        if (-413767025 * this.readIndex == this.markIndex * 1889891679) {
            return false;
        }
        this.currentKey = 1989611353 * this.keyBuffer[this.readIndex * -413767025];
        this.currentChar = this.charBuffer[this.readIndex * -413767025];
        this.readIndex = (-413767025 * this.readIndex + 1 & 0x7F) * 240219247;
        return true;
    }

    public final boolean advanceKeyQueueAlt() {
        if (-413767025 * this.readIndex == this.markIndex * 1889891679) {
            return false;
        }
        this.currentKey = 1989611353 * this.keyBuffer[this.readIndex * -413767025];
        this.currentChar = this.charBuffer[this.readIndex * -413767025];
        this.readIndex = (-413767025 * this.readIndex + 1 & 0x7F) * 240219247;
        return true;
    }

    public final boolean advanceKeyQueueLong() {
        if (-413767025 * this.readIndex == this.markIndex * 1889891679) {
            return false;
        }
        this.currentKey = 1989611353 * this.keyBuffer[this.readIndex * -413767025];
        this.currentChar = this.charBuffer[this.readIndex * -413767025];
        this.readIndex = (-413767025 * this.readIndex + 1 & 0x7F) * 240219247;
        return true;
    }

    // Scales the low 7 bits by scale/128, clamps them to 2..126 and keeps the upper bits.
    static final int clampScaledKey(final int key, final int scale, final int dummy) {
        // A key of -1 returns 12345678 unchanged by scaling. Example: key 0x1A50 with scale 64 has
        // low bits 80, and 80*64/128 = 40 added to 0x1A00 gives 0x1A28. The 0xFF80 mask drops bits
        // above 15.
        try {
            if (key == -1) {
                if (dummy == -56252532) {
                    throw new IllegalStateException();
                }
                return 12345678;
            }
            int scaled = (key & 0x7F) * scale / 128;
            if (scaled < 2) {
                if (dummy == -56252532) {
                    throw new IllegalStateException();
                }
                scaled = 2;
            } else if (scaled > 126) {
                if (dummy == -56252532) {
                    throw new IllegalStateException();
                }
                scaled = 126;
            }
            return scaled + (key & 0xFF80);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ay(").append(')').toString());
        }
    }

    /**
     * Returns a new array with the releaseCount codes logged since the last reset.
     */
    public int[] copyReleaseBuffer(final byte b) {
        try {
            final int[] c = new int[1718960357 * this.releaseCount];
            for (int i = 0; i < this.releaseCount * 1718960357; ++i) {
                c[i] = this.releaseBuffer[i];
            }
            return c;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ao(").append(')').toString());
        }
    }

    /**
     * Starts a new input window. The counts are zeroed and the held and released flags cleared,
     * but downFlags is kept, so keys still down stay down.
     */
    public void resetKeyQueue(final byte dummy) {
        try {
            // readIndex is set from the previous markIndex before markIndex is updated. Swapping
            // the two steps would let reading jump straight to writeIndex.
            this.readIndex = 637268017 * this.markIndex;
            this.markIndex = -1852772687 * this.writeIndex;
            this.keyCount = 0;
            this.releaseCount = 0;
            Arrays.fill(this.heldFlags, false);
            Arrays.fill(this.releasedFlags, false);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ij.ah(").append(')').toString());
        }
    }
}
