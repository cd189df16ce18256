/*
 * Creates unstarted threads that all share one fixed name and carries unrelated static helpers:
 * queuing a packet with a slot count and two client values, clearing pending friend logins, and
 * testing characters. newThread, createWavThread and startWavThread each return a new Thread
 * around the given job without starting it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory
    {

    static int threadCounter;
    static final int PRIORITY = 7;
    public static Archive archive;
    final RequestEntry owner;
    public static int activeCount;

    /**
     * Sends nothing when there is no packet writer or it has no cipher; otherwise writes one short
     * and two ints into a worldInfo packet and queues it on the writer.
     */
    static void sendWorldInfo(int state)
        {
        try
            {
            if (null != client.packetWriter)
                {
                if (state >= 1187126900)
                    {
                    throw new IllegalStateException();
                    }
                if (null != client.packetWriter.isaacCipher)
                    {
                    OutgoingPacket packet = ChatState.newBuffer(PacketType.worldInfo, client.packetWriter.isaacCipher, (short) 25118);
                    packet.buffer.writeShort(OfferOwnWorldComparator.getSlotCount((byte) 1), 996172830);
                    packet.buffer.writeInt(1184752429 * CachePaths.screenWidth, -368931216);
                    packet.buffer.writeInt(QueryCallable.instanceCount * -836714351, -2099454826);
                    client.packetWriter.queueNode(packet, (byte) 36);
                    return;
                    }
                if (state >= 1187126900)
                    {
                    throw new IllegalStateException();
                    }
                }
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mw.jn(" + ')');
            }
        }

    /**
     * Forgets the friend login and logout notices still waiting to be shown, as the session they
     * belong to ends.
     */
    static void reset(int guard)
        {
        CurveTrack.profile.friends.pendingLogins.clear();
        }

    @Override
    public Thread newThread(Runnable job)
        {
        try
            {
            // Runtime failures here are rethrown through ExceptionWrapper.wrap, which the other
            // two creators skip.
            return new Thread(job, "OSRS WAV Load");
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mw.newThread(" + ')');
            }
        }

    public Thread createWavThread(Runnable job)
        {
        return new Thread(job, "OSRS WAV Load");
        }

    WavThreadFactory(RequestEntry owner)
        {
        this.owner = owner;
        }

    /**
     * True only for A-Z and a-z; e.g. '_' passes the first lower bound but fails <= 'Z' and is
     * below 'a', so it returns false.
     */
    public static boolean isAsciiLetter(char c, int state)
        {
        try
            {
            if (c >= 'A')
                {
                if (state >= 1674517985)
                    {
                    throw new IllegalStateException();
                    }
                if (c <= 'Z')
                    {
                    return true;
                    }
                if (state >= 1674517985)
                    {
                    throw new IllegalStateException();
                    }
                }
            if (c >= 'a')
                {
                if (state >= 1674517985)
                    {
                    throw new IllegalStateException();
                    }
                if (c <= 'z')
                    {
                    if (state >= 1674517985)
                        {
                        throw new IllegalStateException();
                        }
                    return true;
                    }
                }
            return false;
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mw.av(" + ')');
            }
        }

    /**
     * Returns the thread unstarted; the caller still has to call start.
     */
    public Thread startWavThread(Runnable job)
        {
        return new Thread(job, "OSRS WAV Load");
        }

    /** A letter from A to Z in either case, or a digit. */
    public static boolean isAlphanumeric(char c, int state)
        {
        return isAsciiLetter(c, 0) || WorldMapId.isDigit(c, 1065298007);
        }
    }
