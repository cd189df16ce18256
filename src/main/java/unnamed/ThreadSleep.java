/*
 * Holds static helpers that pause the current thread, plus a per-call update of the client's
 * queued sound effects. The three sleep methods share one body: nothing for zero or negative
 * times, two sleeps of millis - 1 and 1 when millis is a multiple of 10, otherwise one sleep, with
 * any InterruptedException caught and ignored. updateSoundEffects walks the client's parallel
 * sound-effect arrays, ages each delay, loads and plays entries that come due, removes stale ones
 * and then handles a pending music refresh. The constructor throws, so the class is only used
 * through its static members.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ThreadSleep
    {

    static int sleepCounter;
    static final int SLEEP_GRANULARITY = 3;

    /**
     * E.g. 20 sleeps 19 then 1, while 25 sleeps 25 at once. An interrupt ends the current sleep
     * early and is swallowed; sleep clears the interrupted status when it throws, so the caller
     * cannot see it afterwards, and the second sleep still runs.
     */
    public static final void sleepAligned(long millis)
        {
        if (millis <= 0L)
            {
            return;
            }
        if (millis % 10L == 0L)
            {
            millis -= 1L;
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            try
                {
                Thread.sleep(1L);
                }
            catch (InterruptedException ex)
                {
                }
            }
        else
            {
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            }
        }

    /**
     * Throws on any construction attempt.
     */
    ThreadSleep() throws Throwable
        {
        throw new Error();
        }

    /**
     * Same body and results as sleepAligned.
     */
    public static final void sleepTenths(long millis)
        {
        if (millis <= 0L)
            {
            return;
            }
        if (millis % 10L == 0L)
            {
            millis -= 1L;
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            try
                {
                Thread.sleep(1L);
                }
            catch (InterruptedException ex)
                {
                }
            }
        else
            {
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            }
        }

    /**
     * Same body and results as sleepAligned.
     */
    public static final void sleepMillis(long millis)
        {
        if (millis <= 0L)
            {
            return;
            }
        if (millis % 10L == 0L)
            {
            millis -= 1L;
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            try
                {
                Thread.sleep(1L);
                }
            catch (InterruptedException ex)
                {
                }
            }
        else
            {
            try
                {
                Thread.sleep(millis);
                }
            catch (InterruptedException ex)
                {
                }
            }
        }

    /**
     * Each call lowers every delay by one. An entry waits while its delay is 0 or more and is
     * handled once it goes negative, after which it is set to -100, so the next call takes it
     * below -10 and removes it. Ids, effects, loops, delays, locations and ranges are shifted
     * together so one index names one effect in every array.
     */
    static final void updateSoundEffects(byte state)
        {
        try
            {
            for (int slot = 0; slot < client.soundEffectCount * 395295339; ++slot)
                {
                if (state >= 47)
                    {
                    throw new IllegalStateException();
                    }
                --client.soundEffectDelays[slot];
                if (client.soundEffectDelays[slot] < -10)
                    {
                    if (state >= 47)
                        {
                        throw new IllegalStateException();
                        }
                    // Drop the expired entry and shift the remaining ones down
                    client.soundEffectCount -= 601891395;
                    client.queuedSoundEffectCountChanged(-1);
                    for (int shift = slot; shift < 395295339 * client.soundEffectCount; ++shift)
                        {
                        if (state >= 47)
                            {
                            throw new IllegalStateException();
                            }
                        client.soundEffectIds[shift] = client.soundEffectIds[1 + shift];
                        client.soundEffects[shift] = client.soundEffects[1 + shift];
                        client.soundEffectLoops[shift] = client.soundEffectLoops[1 + shift];
                        client.soundEffectDelays[shift] = client.soundEffectDelays[1 + shift];
                        client.soundEffectLocations[shift] = client.soundEffectLocations[1 + shift];
                        client.soundEffectRanges[shift] = client.soundEffectRanges[shift + 1];
                        }
                    // Revisits the same index, which now holds the following entry.
                    --slot;
                    continue;
                    }
                SoundEffect effect = client.soundEffects[slot];
                if (null == effect)
                    {
                    SoundEffect none = (SoundEffect) null;
                    // While the effect cannot be loaded the entry is skipped and retried on the
                    // next call, its delay still dropping by one each time. On the first
                    // successful load the effect's own delay is added.
                    effect = SoundEffect.load(Matrix4.helper, client.soundEffectIds[slot], 0);
                    if (effect == null)
                        {
                        continue;
                        }
                    if (state >= 47)
                        {
                        throw new IllegalStateException();
                        }
                    client.soundEffectDelays[slot] += effect.getDelay();
                    client.soundEffects[slot] = effect;
                    }
                if (client.soundEffectDelays[slot] >= 0)
                    {
                    continue;
                    }
                if (state >= 47)
                    {
                    return;
                    }
                int vol;
                if (client.soundEffectLocations[slot] != 0)
                    {
                    // Fade the volume with the distance from the sound's location
                    int maxDist = (client.soundEffectLocations[slot] & 0xff) * 128;
                    // Distance is |dx| + |dy| between the coordinates from bits 16-23 and 8-15,
                    // converted by LocalCoords.tileCenterWithSeed, and SoundCache.sharedBuffer's
                    // position, less 128 and floored at 0; the low byte times 128 is the cutoff.
                    int yDist = Math.max(Math.abs(LocalCoords.tileCenterWithSeed(client.soundEffectLocations[slot] >> 16 & 0xff, -440187537) - 1263197461 * SoundCache.sharedBuffer.x) + Math.abs(LocalCoords.tileCenterWithSeed(client.soundEffectLocations[slot] >> 8 & 0xff, -440187537) - SoundCache.sharedBuffer.y * -1883460543) - 128, 0);
                    // E.g. a low byte of 10 and range bits of 5 give a cutoff of 1280 and full
                    // volume up to 512; a distance of 896 then gives (1280 - 896) / (1280 - 512) =
                    // 0.5 of the level.
                    int fullVolDist = Math.max(128 * ((client.soundEffectRanges[slot] & 0x1f) - 1), 0);
                    // Beyond the cutoff the entry is marked -100 without playing and is removed
                    // next call; a low byte of 0 always lands here.
                    if (yDist >= maxDist)
                        {
                        if (state >= 47)
                            {
                            return;
                            }
                        client.soundEffectDelays[slot] = -100;
                        continue;
                        }
                    float distanceVolume;
                    if (fullVolDist < maxDist)
                        {
                        if (state >= 47)
                            {
                            throw new IllegalStateException();
                            }
                        distanceVolume = Math.min(Math.max((float) (maxDist - yDist) / (maxDist - fullVolDist), 0.0f), 1.0f);
                        }
                    else
                        {
                        // No fade band when the full-volume distance reaches the cutoff.
                        distanceVolume = 1.0f;
                        }
                    vol = (int) (distanceVolume * Bounds.volumeControl.getLevel(-764746946));
                    }
                else
                    {
                    vol = Bounds.volumeControl.getVolume(1379856607);
                    }
                if (vol > 0)
                    {
                    // The stream gets the stored loop value minus one and is handed to
                    // MoveSpeed.typeCache for mixing.
                    StreamFactory stream = StreamFactory.create(effect.decode().syncState(ShadeCache.spriteSheet), 100, vol);
                    stream.setLoopCount(client.soundEffectLoops[slot] - 1);
                    MoveSpeed.typeCache.addStream(stream);
                    }
                // Set whether or not it played, so a due effect is attempted once and dropped on
                // the next call.
                client.soundEffectDelays[slot] = -100;
                }
            if (client.pendingMusicRefresh)
                {
                if (state >= 47)
                    {
                    throw new IllegalStateException();
                    }
                // The flag is cleared only on this path. While a song is pending or playing, the flag
                // stays set and is checked again on the next call.
                if (!SelectionManager.hasPendingOrActive())
                    {
                    if (state >= 47)
                        {
                        throw new IllegalStateException();
                        }
                    if (Bounds.volumeControl.getSetting((short) -21820) != 0)
                        {
                        if (state >= 47)
                            {
                            throw new IllegalStateException();
                            }
                        if (SceneUtil.hasPending(-2028841376))
                            {
                            if (state >= 47)
                                {
                                throw new IllegalStateException();
                                }
                            // Each selected component is reset, pointed at this archive with the
                            // current level and opacity 0, and all of them are passed together to
                            // refreshEntries with the stored selection count, position and mode.
                            CacheArchive archive = MusicArchives.musicTracks;
                            int level = Bounds.volumeControl.getSetting((short) 28178);
                            if (!SelectionManager.selected.isEmpty())
                                {
                                ArrayList list = new ArrayList();
                                for (Iterator iterator = SelectionManager.selected.iterator(); iterator.hasNext();)
                                    {
                                    if (state >= 47)
                                        {
                                        throw new IllegalStateException();
                                        }
                                    ComponentData component = (ComponentData) iterator.next();
                                    component.locked = false;
                                    component.hidden = false;
                                    component.clickable = false;
                                    component.visible = false;
                                    component.archive = archive;
                                    component.flags = 1223569875 * level;
                                    component.opacity = 0.0f;
                                    list.add(component);
                                    }
                                SelectionManager.refreshEntries(list, 554380341 * SelectionManager.selectedCount, SelectionManager.pendingX * 664447525, 1265911605 * SelectionManager.pendingY, SelectionManager.modeValue * -950072303, false);
                                }
                            }
                        }
                    // Cleared even when the setting is 0 or SceneUtil.hasPending is false, so in
                    // those cases the refresh is dropped, not retried.
                    client.pendingMusicRefresh = false;
                    }
                }
            }
        catch (RuntimeException ex)
            {
            throw ExceptionWrapper.wrap(ex, "mx.ik(" + ')');
            }
        }
    }
