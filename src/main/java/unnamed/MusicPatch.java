/*
 * Decodes a patch that gives each of 128 entries a packed sample id, pitch, volume, pan, effect
 * value and shared MusicPatchNode, and later resolves those ids into sample references. load reads
 * an archive group and hands its bytes to the constructor. The constructor fills the per-entry
 * arrays from run-length tables, delta-coded values and optional volume and pan curves. The
 * loadSamples methods turn stored ids into LockedReference entries and zero each id once it
 * resolves, so they can be called again until they report ready. clearSampleIds and resetSampleIds
 * null the id table that the load methods index, so they belong after loading is done.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends DoublyLinkedNode implements RSMusicPatch
    {

    /**
     * Per-entry node. Every entry in one instrument run gets the same MusicPatchNode object, so
     * changing a node changes every entry mapped to it; entries with a sample id of 0 stay null.
     */
    MusicPatchNode[] instruments;
    /**
     * Per-entry pan, first set as (byte + 16) << 2 from the second value block, e.g. a stored 0
     * gives 64, then shifted by the pan curve when one is present.
     */
    byte[] pans;
    /**
     * Filled by the load methods with each entry's resolved reference; an entry stays null until
     * its sample resolves.
     */
    LockedReference[] samples;
    /**
     * Per-entry pitch, assembled by three constructor passes.
     */
    short[] pitches;
    /**
     * Per-entry volume, read once per pitch run and then scaled by the volume curve when one is
     * present.
     */
    byte[] volumes;
    int loopCount;
    /**
     * Per-entry effect value from the first value block, as the stored byte minus one masked to
     * 0..255, e.g. 0 becomes 255 and 1 becomes 0.
     */
    byte[] effects;
    static final int MAX_CHANNELS = 8;
    /**
     * Collects each reference a load method resolves, adding one each time the id changes during a
     * scan.
     */
    ArrayList loadedSamples = new ArrayList(8);
    /**
     * Packed sample id per entry, where 0 means no sample or already resolved; the load methods
     * zero an entry once its reference is stored in samples.
     */
    int[] sampleIds;
    static final int PATCH_VERSION = 36;

    /**
     * The load methods index this table, so call this only after they have reported ready.
     */
    void clearSampleIds()
        {
        this.sampleIds = null;
        }

    /**
     * Scans only the entries set in available, taking each run of set bits from nextSetBit to
     * nextClearBit. Entries sharing an id in a row share one lookup. A lookup that comes back
     * cleared makes the result false and leaves those ids in place, so a later call retries only
     * them. Any RuntimeException is rethrown through ExceptionWrapper.wrap with this method's tag.
     */
    boolean loadSamples(SoundCache db, BitSet available, int state)
        {
        try
            {
            boolean ready = true;
            // Zero ids are skipped before this is compared, so the first nonzero id always
            // triggers a lookup.
            int lastId = 0;
            // Never read as is: the first nonzero id always differs from lastId, so a lookup
            // replaces this first.
            LockedReference current = new LockedReference();
            int slotEnd;
            for (int slot = available.nextSetBit(0); slot != -1; slot = available.nextSetBit(slotEnd))
                {
                if (state <= -406537007)
                    {
                    throw new IllegalStateException();
                    }
                slotEnd = available.nextClearBit(slot);
                for (int checkIndex = slot; checkIndex < slotEnd; checkIndex++)
                    {
                    if (state <= -406537007)
                        {
                        throw new IllegalStateException();
                        }
                    if (available.get(checkIndex))
                        {
                        if (state <= -406537007)
                            {
                            throw new IllegalStateException();
                            }
                        int sampleId = this.sampleIds[checkIndex];
                        if (0 != sampleId)
                            {
                            if (state <= -406537007)
                                {
                                throw new IllegalStateException();
                                }
                            if (sampleId != lastId)
                                {
                                lastId = sampleId;
                                // After removing the plus-one, bit 0 selects a raw sample or a
                                // sample reference, and the index is id >> 2. For example, a
                                // stored 6 becomes 5: bit 0 is set, so getSoundCached(1) is
                                // called.
                                --sampleId;
                                if (0 == (sampleId & 0x1))
                                    {
                                    if (state <= -406537007)
                                        {
                                        throw new IllegalStateException();
                                        }
                                    current = new LockedReference(db.getSoundByIndex(sampleId >> 2, (byte) 1));
                                    }
                                else
                                    {
                                    current = db.getSoundCached(sampleId >> 2, (byte) 17);
                                    }
                                // A cleared reference means the sample is not available yet; the
                                // call reports not ready and the entry keeps its id for a later
                                // call.
                                if (current.isClearedChecked((byte) 1))
                                    {
                                    if (state <= -406537007)
                                        {
                                        throw new IllegalStateException();
                                        }
                                    ready = false;
                                    }
                                else
                                    {
                                    this.loadedSamples.add(this.loadedSamples.size(), current);
                                    }
                                }
                            // Checked for every entry, not only on a new id, so entries repeating
                            // a resolved id also get the shared reference and are zeroed, while
                            // entries repeating a cleared one are left for retry.
                            if (!current.isClearedChecked((byte) 1))
                                {
                                if (state <= -406537007)
                                    {
                                    throw new IllegalStateException();
                                    }
                                this.samples[checkIndex] = current;
                                this.sampleIds[checkIndex] = 0;
                                }
                            }
                        }
                    }
                }
            return ready;
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mv.ad(" + ')');
            }
        }

    /**
     * Same effect as clearSampleIds; state is not read.
     */
    void resetSampleIds(int state)
        {
        try
            {
            this.sampleIds = null;
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mv.ag(" + ')');
            }
        }

    /**
     * Returns null when the archive yields no bytes for the group; otherwise the whole patch is
     * decoded at once.
     */
    static MusicPatch load(Archive archive, int groupId)
        {
        byte[] data = archive.readGroup(groupId, (byte) 93);
        if (data == null)
            {
            return null;
            }
        return new MusicPatch(data);
        }

    /**
     * The stream is consumed strictly in order: run-length tables with their value blocks,
     * instrument mapping and node sizes, pitch and id data, curve points, then per-node fields.
     * Each step expects its bytes at a fixed place, so moving or skipping any loop misreads
     * everything after it.
     */
    MusicPatch(byte[] data)
        {
        this.samples = new LockedReference[128];
        this.pitches = new short[128];
        this.volumes = new byte[128];
        this.pans = new byte[128];
        this.instruments = new MusicPatchNode[128];
        this.effects = new byte[128];
        this.sampleIds = new int[128];
        PacketBuffer buf = new PacketBuffer(data);
        // Each run-length table is zero-terminated; its length is found before it is read
        int spanCount = 0;
        while (buf.data[spanCount + buf.offset * -57914867] != 0)
            {
            ++spanCount;
            }
        byte[] volumeDelta = new byte[spanCount];
        for (int i = 0; i < spanCount; ++i)
            {
            volumeDelta[i] = buf.readByte(-2135616805);
            }
        buf.offset += 1422529733;
        // One more value than there are runs: the extra one covers the entries left after the
        // table runs out.
        ++spanCount;
        // The effect values sit here and are read later straight from buf.data through volumePos,
        // so the read position jumps over the block, spanCount times the step the previous
        // adjustment took.
        int volumePos = -57914867 * buf.offset;
        buf.offset += spanCount * 1422529733;
        spanCount = 0;
        while (buf.data[-57914867 * buf.offset + spanCount] != 0)
            {
            ++spanCount;
            }
        byte[] panDelta = new byte[spanCount];
        for (int i = 0; i < spanCount; ++i)
            {
            panDelta[i] = buf.readByte(-2131559852);
            }
        buf.offset += 1422529733;
        ++spanCount;
        // Same layout for the pan values, read later through panPos.
        int panPos = buf.offset * -57914867;
        buf.offset += 1422529733 * spanCount;
        spanCount = 0;
        while (0 != buf.data[-57914867 * buf.offset + spanCount])
            {
            ++spanCount;
            }
        byte[] instRunLengths = new byte[spanCount];
        for (int i = 0; i < spanCount; ++i)
            {
            instRunLengths[i] = buf.readByte(-2147251841);
            }
        buf.offset += 1422529733;
        ++spanCount;
        // One instrument index per run plus one for the entries after the last run.
        byte[] instMapping = new byte[spanCount];
        int resolvedInstCount;
        int instCount;
        // With runs present, index 0 maps to node 0 and index 1 to node 1. Each later smart is 0
        // for a new node or names an earlier one, and values up to lastMap are lowered by one, so
        // the current node is never named. E.g. with lastMap 2 and three nodes, a 0 makes node 3,
        // a 1 gives node 0 and a 2 gives node 1.
        if (spanCount > 1)
            {
            instMapping[1] = 1;
            int lastMap = 1;
            resolvedInstCount = 2;
            for (int i = 2; i < spanCount; ++i)
                {
                int val = buf.readSmart(611613371);
                if (val == 0)
                    {
                    lastMap = resolvedInstCount++;
                    }
                else
                    {
                    if (val <= lastMap)
                        {
                        --val;
                        }
                    lastMap = val;
                    }
                instMapping[i] = (byte) lastMap;
                }
            instCount = resolvedInstCount;
            }
        else
            {
            // No runs: spanCount is 1 here, so a single node serves every used entry.
            resolvedInstCount = spanCount;
            instCount = resolvedInstCount;
            }
        MusicPatchNode[] resolvedInstruments = new MusicPatchNode[resolvedInstCount];
        for (int i = 0; i < resolvedInstruments.length; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i] = new MusicPatchNode();
            int bufferLen = buf.readSmart(1265199216);
            if (bufferLen > 0)
                {
                // Byte pairs: odd indexes hold values and even indexes hold rising positions, both
                // filled later in the stream.
                node.buffer = new byte[2 * bufferLen];
                }
            int dataLen = buf.readSmart(-1880503578);
            if (dataLen > 0)
                {
                // A data curve of n points takes 2n + 2 bytes, with its first pair preset to
                // position 0 and value 64, and its last pair's value left at 0 because the value
                // loop stops before it.
                node.data = new byte[dataLen * 2 + 2];
                node.data[1] = 64;
                }
            }
        // Point counts for the optional volume and pan curves; a count of 0 leaves the curve null
        // and every later step for it is skipped.
        int volume1Len = buf.readSmart(-1504578042);
        byte[] volume1Data = volume1Len > 0 ? new byte[2 * volume1Len] : null;
        int panCurveLen = buf.readSmart(274936831);
        byte[] panCurve = panCurveLen > 0 ? new byte[panCurveLen * 2] : null;
        spanCount = 0;
        while (0 != buf.data[spanCount + -57914867 * buf.offset])
            {
            ++spanCount;
            }
        byte[] pitchRunLengths = new byte[spanCount];
        for (int i = 0; i < spanCount; ++i)
            {
            pitchRunLengths[i] = buf.readByte(-2131613221);
            }
        buf.offset += 1422529733;
        ++spanCount;
        int val = 0;
        // Pitch is the running sum of 128 smart deltas, and a second running sum shifted left by 8
        // is added on top.
        for (int i = 0; i < 128; ++i)
            {
            val += buf.readSmart(-1263765111);
            this.pitches[i] = (short) val;
            }
        val = 0;
        for (int i = 0; i < 128; ++i)
            {
            val += buf.readSmart(1006049233);
            this.pitches[i] += val << 8;
            }
        int runRemaining = 0;
        int runIdx = 0;
        val = 0;
        // Reads one unsigned byte per pitch run and gives it to each entry in the run as its
        // packed id. When the table runs out, runRemaining becomes -1 and keeps falling without
        // reaching 0, so the last value covers the rest. E.g. runs 10 and 20 give entries 0-9,
        // 10-29 and 30-127 three values.
        for (int i = 0; i < 128; ++i)
            {
            if (runRemaining == 0)
                {
                if (runIdx < pitchRunLengths.length)
                    {
                    runRemaining = pitchRunLengths[runIdx++];
                    }
                else
                    {
                    runRemaining = -1;
                    }
                val = buf.readUnsignedByte((byte) -14);
                }
            // (val - 1) & 2 shifted left by 14 adds 32768 when set, which toggles the short's sign
            // bit; e.g. val 3 gives 2 << 14.
            this.pitches[i] += (val - 1 & 0x2) << 14;
            this.sampleIds[i] = val;
            --runRemaining;
            }
        runRemaining = 0;
        runIdx = 0;
        val = 0;
        // Only entries with a nonzero id advance these runs, so run lengths count used entries
        // alone, and unused entries keep effect 0.
        for (int i = 0; i < 128; ++i)
            {
            if (0 != this.sampleIds[i])
                {
                if (runRemaining == 0)
                    {
                    if (runIdx < volumeDelta.length)
                        {
                        runRemaining = volumeDelta[runIdx++];
                        }
                    else
                        {
                        runRemaining = -1;
                        }
                    val = 0xff & buf.data[volumePos++] - 1;
                    }
                this.effects[i] = (byte) val;
                --runRemaining;
                }
            }
        runRemaining = 0;
        runIdx = 0;
        val = 0;
        // Same skip rule as the effects; unused entries keep pan 0.
        for (int i = 0; i < 128; ++i)
            {
            if (0 != this.sampleIds[i])
                {
                if (0 == runRemaining)
                    {
                    if (runIdx < panDelta.length)
                        {
                        runRemaining = panDelta[runIdx++];
                        }
                    else
                        {
                        runRemaining = -1;
                        }
                    val = buf.data[panPos++] + 16 << 2;
                    }
                this.pans[i] = (byte) val;
                --runRemaining;
                }
            }
        runRemaining = 0;
        runIdx = 0;
        MusicPatchNode currentNode = null;
        // The node is picked before runIdx advances, so once the runs are used up, instMapping's
        // extra last entry supplies the node for the remaining entries.
        for (int i = 0; i < 128; ++i)
            {
            if (0 != this.sampleIds[i])
                {
                if (0 == runRemaining)
                    {
                    currentNode = resolvedInstruments[instMapping[runIdx]];
                    if (runIdx < instRunLengths.length)
                        {
                        runRemaining = instRunLengths[runIdx++];
                        }
                    else
                        {
                        runRemaining = -1;
                        }
                    }
                this.instruments[i] = currentNode;
                --runRemaining;
                }
            }
        runRemaining = 0;
        runIdx = 0;
        val = 0;
        // Volumes follow the pitch runs over all entries, but a new value, one more than the smart
        // read, is taken only when a run starts on an entry with a positive id; otherwise the
        // previous value carries on.
        for (int i = 0; i < 128; ++i)
            {
            if (runRemaining == 0)
                {
                if (runIdx < pitchRunLengths.length)
                    {
                    runRemaining = pitchRunLengths[runIdx++];
                    }
                else
                    {
                    runRemaining = -1;
                    }
                if (this.sampleIds[i] > 0)
                    {
                    val = buf.readSmart(1002364583) + 1;
                    }
                }
            this.volumes[i] = (byte) val;
            --runRemaining;
            }
        this.loopCount = (buf.readSmart(-700583277) + 1) * -1880467139;
        // All odd value bytes come first, nodes before the volume and pan curves, then all even
        // positions, so these loops must keep this order to match the stream.
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (node.buffer != null)
                {
                for (int j = 1; j < node.buffer.length; j += 2)
                    {
                    node.buffer[j] = buf.readByte(-2135240860);
                    }
                }
            if (node.data != null)
                {
                for (int j = 3; j < node.data.length - 2; j += 2)
                    {
                    node.data[j] = buf.readByte(-2137339459);
                    }
                }
            }
        if (null != volume1Data)
            {
            for (int i = 1; i < volume1Data.length; i += 2)
                {
                volume1Data[i] = buf.readByte(-2142915495);
                }
            }
        if (null != panCurve)
            {
            for (int i = 1; i < panCurve.length; i += 2)
                {
                panCurve[i] = buf.readByte(-2146643519);
                }
            }
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (node.data != null)
                {
                val = 0;
                // Positions rise by at least one per point, each being the previous plus 1 plus a
                // smart, while index 0 stays 0.
                for (int j = 2; j < node.data.length; j += 2)
                    {
                    val += 1 + buf.readSmart(513037160);
                    node.data[j] = (byte) val;
                    }
                }
            }
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (null != node.buffer)
                {
                val = 0;
                for (int j = 2; j < node.buffer.length; j += 2)
                    {
                    val += 1 + buf.readSmart(45084928);
                    node.buffer[j] = (byte) val;
                    }
                }
            }
        if (volume1Data != null)
            {
            // Unlike the node curves, the first position is read as is rather than stepped from 0.
            val = buf.readSmart(876377275);
            volume1Data[0] = (byte) val;
            for (int i = 2; i < volume1Data.length; i += 2)
                {
                val += 1 + buf.readSmart(-1840523422);
                volume1Data[i] = (byte) val;
                }
            // Scale the volumes by the piecewise-linear curve
            byte volume1Start = volume1Data[0];
            byte volume1Delta = volume1Data[1];
            // (32 + v * f) >> 6 scales by f / 64 with rounding, e.g. v 100 and f 32 give (32 +
            // 3200) >> 6 = 50.
            for (int i = 0; i < volume1Start; ++i)
                {
                this.volumes[i] = (byte) (32 + this.volumes[i] * volume1Delta >> 6);
                }
            for (int i = 2; i < volume1Data.length; i += 2)
                {
                byte nextStart = volume1Data[i];
                byte nextDelta = volume1Data[i + 1];
                // pos starts at span * startFactor + span / 2 and gains the factor difference per
                // entry, ending at span * nextFactor + span / 2; e.g. factors 32 to 64 over
                // entries 10 to 20 start at 325, step by 32 and end at 645.
                int pos = (nextStart - volume1Start) / 2 + (nextStart - volume1Start) * volume1Delta;
                for (int j = volume1Start; j < nextStart; ++j)
                    {
                    int interpolated = Util.interpolate(pos, nextStart - volume1Start, -1190585246);
                    this.volumes[j] = (byte) (32 + this.volumes[j] * interpolated >> 6);
                    pos += nextDelta - volume1Delta;
                    }
                volume1Start = nextStart;
                volume1Delta = nextDelta;
                }
            // Entries from the last point upward take its factor unchanged.
            for (int i = volume1Start; i < 128; ++i)
                {
                this.volumes[i] = (byte) (32 + volume1Delta * this.volumes[i] >> 6);
                }
            Object released = null;
            }
        if (panCurve != null)
            {
            val = buf.readSmart(-1941523444);
            panCurve[0] = (byte) val;
            for (int i = 2; i < panCurve.length; i += 2)
                {
                val = 1 + val + buf.readSmart(1110133159);
                panCurve[i] = (byte) val;
                }
            // Offset the pans by the piecewise-linear curve, clamped to 0..128
            byte panStart = panCurve[0];
            // Pan factors are doubled and added rather than multiplied; e.g. a factor of -10 moves
            // a pan of 64 to 44.
            int panStep = panCurve[1] << 1;
            for (int i = 0; i < panStart; ++i)
                {
                // Pans are read unsigned through & 0xff before the offset is added.
                int panVal = (this.pans[i] & 0xff) + panStep;
                if (panVal < 0)
                    {
                    panVal = 0;
                    }
                if (panVal > 128)
                    {
                    panVal = 128;
                    }
                this.pans[i] = (byte) panVal;
                }
            for (int i = 2; i < panCurve.length; i += 2)
                {
                byte nextPanStart = panCurve[i];
                int nextPanDelta = panCurve[1 + i] << 1;
                // Same interpolation as the volume curve, using the doubled factors.
                int pos = (nextPanStart - panStart) * panStep + (nextPanStart - panStart) / 2;
                for (int j = panStart; j < nextPanStart; ++j)
                    {
                    int interpolated = Util.interpolate(pos, nextPanStart - panStart, -1190585246);
                    int panVal = (this.pans[j] & 0xff) + interpolated;
                    if (panVal < 0)
                        {
                        panVal = 0;
                        }
                    if (panVal > 128)
                        {
                        panVal = 128;
                        }
                    this.pans[j] = (byte) panVal;
                    pos += nextPanDelta - panStep;
                    }
                panStart = nextPanStart;
                panStep = nextPanDelta;
                }
            for (int i = panStart; i < 128; ++i)
                {
                int panVal = (this.pans[i] & 0xff) + panStep;
                if (panVal < 0)
                    {
                    panVal = 0;
                    }
                if (panVal > 128)
                    {
                    panVal = 128;
                    }
                this.pans[i] = (byte) panVal;
                }
            Object released = null;
            }
        for (int i = 0; i < instCount; ++i)
            {
            // Every node reads this value; the later fields are read only when earlier ones pass
            // their test: delay with a buffer, length with a data curve, pitch when this value's
            // test holds, tickCount when loopCount's holds and position when tickCount's holds.
            // Changing a condition or the loop order misaligns the rest of the stream.
            resolvedInstruments[i].volume = buf.readSmart(711230923) * -1265320095;
            }
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (null != node.buffer)
                {
                node.delay = buf.readSmart(-1126595477) * -360674573;
                }
            if (null != node.data)
                {
                node.length = buf.readSmart(-1674188538) * -1417130243;
                }
            if (node.volume * 566895777 > 0)
                {
                node.pitch = buf.readSmart(511874827) * 1883134151;
                }
            }
        for (int i = 0; i < instCount; ++i)
            {
            resolvedInstruments[i].loopCount = buf.readSmart(250402800) * -1331983309;
            }
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (-601731333 * node.loopCount > 0)
                {
                node.tickCount = buf.readSmart(-1386074440) * -1497639721;
                }
            }
        for (int i = 0; i < instCount; ++i)
            {
            MusicPatchNode node = resolvedInstruments[i];
            if (node.tickCount * -1492885785 > 0)
                {
                node.position = buf.readSmart(-1364381321) * 1170321815;
                }
            }
        }

    /**
     * Same scan and rules as loadSamples, without the state check or exception wrapping. It
     * differs only in the byte passed to getSoundCached.
     */
    boolean loadSamplesFast(SoundCache db, BitSet available)
        {
        boolean ready = true;
        int lastId = 0;
        LockedReference current = new LockedReference();
        int slotEnd;
        for (int slot = available.nextSetBit(0); slot != -1; slot = available.nextSetBit(slotEnd))
            {
            slotEnd = available.nextClearBit(slot);
            for (int checkIndex = slot; checkIndex < slotEnd; checkIndex++)
                {
                if (available.get(checkIndex))
                    {
                    int sampleId = this.sampleIds[checkIndex];
                    if (0 != sampleId)
                        {
                        if (sampleId != lastId)
                            {
                            lastId = sampleId;
                            --sampleId;
                            if (0 == (sampleId & 0x1))
                                {
                                current = new LockedReference(db.getSoundByIndex(sampleId >> 2, (byte) 1));
                                }
                            else
                                {
                                current = db.getSoundCached(sampleId >> 2, (byte) 84);
                                }
                            if (current.isClearedChecked((byte) 1))
                                {
                                ready = false;
                                }
                            else
                                {
                                this.loadedSamples.add(this.loadedSamples.size(), current);
                                }
                            }
                        if (!current.isClearedChecked((byte) 1))
                            {
                            this.samples[checkIndex] = current;
                            this.sampleIds[checkIndex] = 0;
                            }
                        }
                    }
                }
            }
        return ready;
        }

    /**
     * Same as loadSamplesFast, apart from the byte passed to getSoundCached.
     */
    boolean loadSamplesRaw(SoundCache db, BitSet available)
        {
        boolean ready = true;
        int lastId = 0;
        LockedReference current = new LockedReference();
        int slotEnd;
        for (int slot = available.nextSetBit(0); slot != -1; slot = available.nextSetBit(slotEnd))
            {
            slotEnd = available.nextClearBit(slot);
            for (int checkIndex = slot; checkIndex < slotEnd; checkIndex++)
                {
                if (available.get(checkIndex))
                    {
                    int sampleId = this.sampleIds[checkIndex];
                    if (0 != sampleId)
                        {
                        if (sampleId != lastId)
                            {
                            lastId = sampleId;
                            --sampleId;
                            if (0 == (sampleId & 0x1))
                                {
                                current = new LockedReference(db.getSoundByIndex(sampleId >> 2, (byte) 1));
                                }
                            else
                                {
                                current = db.getSoundCached(sampleId >> 2, (byte) 10);
                                }
                            if (current.isClearedChecked((byte) 1))
                                {
                                ready = false;
                                }
                            else
                                {
                                this.loadedSamples.add(this.loadedSamples.size(), current);
                                }
                            }
                        if (!current.isClearedChecked((byte) 1))
                            {
                            this.samples[checkIndex] = current;
                            this.sampleIds[checkIndex] = 0;
                            }
                        }
                    }
                }
            }
        return ready;
        }
    }
