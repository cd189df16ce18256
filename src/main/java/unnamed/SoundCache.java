/*
 * Caches sounds read from two archives in one hash table, keyed by a long packed from a group id
 * and a file id. Clips in sourceArchive are loaded with SoundEffect.load and decoded to RawSound.
 * Entries in indexArchive are loaded as VorbisSetup and wrapped in LockedReference. Their keys
 * have bit 32 flipped, so they never match a decoded clip with the same ids. Each index lookup
 * first picks the pair: (0, index) when the archive has one group, (index, 0) when that group has
 * one file, and otherwise it throws. Static helpers also queue sound effects into the client's
 * parallel arrays and clear a matching ambient-sound entry.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

/**
 * Each instance owns its own cache table, so two SoundCache objects built over the same archives
 * decode and store separately.
 */
public class SoundCache implements RSSoundCache {
    /**
     * Holds LockedReference nodes of both kinds: decoded RawSound under plain keys and VorbisSetup
     * under keys with bit 32 flipped.
     */
    NodeHashTable2 cache;
    /**
     * Read by SoundEffect.load; its group and file counts decide how an index maps to a (group,
     * file) pair.
     */
    Archive sourceArchive;
    public static final int ZERO = 0;
    static final int CACHE_22 = 22;
    static int[] tempIds;
    /**
     * Read by VorbisSetup.load; its own group and file counts drive the same index mapping for the
     * LockedReference lookups.
     */
    Archive indexArchive;
    public static final int CACHE_56 = 56;
    static BufferUtils sharedBuffer;

    /**
     * Passes a null counter, so no decode budget applies; any RuntimeException is rethrown through
     * ExceptionWrapper.wrap with a method tag.
     */
    public RawSound getSoundByIndex(int index, byte unused) {
        try {
            return getSoundInternal(index, null, -37192180);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ap(" + ')');
        }
    }

    /**
     * A cache hit returns before the budget is checked, so a stored sound is still returned after
     * the budget runs out. Any call made with guard equal to 1 throws IllegalStateException
     * instead of returning.
     */
    RawSound loadSound(int groupId, int fileId, int[] counter, byte guard) {
        try {
            long key = this.computeKey(groupId, fileId, false, (byte) -30);
            LockedReference ref = (LockedReference) this.cache.findNode(key);
            if (null != ref) {
                if (guard == 1) throw new IllegalStateException();
                return ref.getValueChecked((byte) 0);
            }
            if (null != counter) {
                if (guard == 1) throw new IllegalStateException();
                if (counter[0] <= 0) {
                    if (guard == 1) throw new IllegalStateException();
                    // With a budget of zero or less nothing is decoded and null comes back, so the
                    // caller can try again once the budget is refilled.
                    return null;
                }
            }
            SoundEffect decoder = SoundEffect.load(this.sourceArchive, groupId, fileId);
            if (null == decoder) {
                if (guard == 1) throw new IllegalStateException();
                // A load that fails is not cached, so every later call for the same ids tries the
                // archive again.
                return null;
            }
            RawSound out = decoder.decode();
            // The clip is stored before the budget is charged, so it is kept even when its length
            // drives the counter below zero.
            this.cache.putNode(new LockedReference(out), key);
            if (counter != null) {
                // The budget is charged by sample count and can go negative. For example, 100
                // minus 300 samples leaves -200, and every uncached load after that returns null.
                counter[0] -= out.samples.length;
            }
            return out;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.aq(" + ')');
        }
    }

    /**
     * Looks up a VorbisSetup under the key with bit 32 flipped. When the setup is missing, slot
     * must exceed 2117471042, or IllegalStateException is thrown.
     */
    LockedReference loadCachedSound(int dataFileId, int index, int slot) {
        try {
            long key = this.computeKey(dataFileId, index, true, (byte) -12);
            LockedReference ref = (LockedReference) this.cache.findNode(key);
            if (ref != null) {
                return ref;
            }
            VorbisSetup setup = VorbisSetup.load(this.indexArchive, dataFileId, index);
            if (setup == null) {
                if (slot <= 2117471042) throw new IllegalStateException();
                // An empty reference is returned and not stored, so a setup that is missing now is
                // looked up again on the next call.
                return new LockedReference();
            }
            LockedReference result = new LockedReference(setup);
            this.cache.putNode(result, key);
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ad(" + ')');
        }
    }

    public RawSound getSoundDefault(int index) {
        return getSoundInternal(index, null, 60245822);
    }

    /**
     * Any call whose guard is 68 throws when the archive has one group. If neither pair rule
     * matches, the RuntimeException reaches the caller wrapped.
     */
    public LockedReference getSoundCached(int index, byte guard) {
        try {
            if (this.indexArchive.getGroupCount(930527656) == 1) {
                if (guard == 68) throw new IllegalStateException();
                return this.loadCachedSound(0, index, 2138675976);
            }
            if (this.indexArchive.getFileCount(index, 1968351085) == 1) {
                return this.loadCachedSound(index, 0, 2135851752);
            }
            throw new RuntimeException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ak(" + ')');
        }
    }

    /**
     * Same cache, budget and storage rules as loadSound, but without guard checks and without
     * exception wrapping.
     */
    RawSound loadSoundNoCheck(int dataFileId, int index, int[] counter) {
        long key = this.computeKey(dataFileId, index, false, (byte) -57);
        LockedReference ref = (LockedReference) this.cache.findNode(key);
        if (null != ref) {
            return ref.getValueChecked((byte) 0);
        }
        if (null != counter && counter[0] <= 0) {
            return null;
        }
        SoundEffect decoder = SoundEffect.load(this.sourceArchive, dataFileId, index);
        if (null == decoder) {
            return null;
        }
        RawSound out = decoder.decode();
        this.cache.putNode(new LockedReference(out), key);
        if (counter != null) {
            counter[0] -= out.samples.length;
        }
        return out;
    }

    // Packs group and file ids into a cache key; the alternate flag sets bit 32.
    long computeKey(int groupId, int fileId, boolean alternate, byte guard) {
        try {
            // In Java, & binds tighter than ^, and ^ binds tighter than |. For groupId 1 and
            // fileId 5: (16 & 65535 | 0) is 16, 5 ^ 16 is 21, and 21 | 65536 gives 65557.
            long key = fileId ^ (groupId << 4 & 65535 | groupId >> 12) | groupId << 16;
            if (alternate) {
                // The alternate form throws when guard is 1 or more; the callers shown pass
                // negative values.
                if (guard >= 1) throw new IllegalStateException();
                // Flipping bit 32 turns 65557 into 4295032853, which keeps VorbisSetup entries
                // apart from decoded clips with the same ids.
                return 4294967296L ^ key;
            }
            return key;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.an(" + ')');
        }
    }

    /**
     * raw becomes sourceArchive for decoded clips and index becomes indexArchive for VorbisSetup.
     * Only the second table built is kept as the cache.
     */
    public SoundCache(Archive raw, Archive index) {
        new NodeHashTable2(256);
        this.cache = new NodeHashTable2(256);
        this.sourceArchive = raw;
        this.indexArchive = index;
    }

    /**
     * Behaves like loadCachedSound but has no slot check, so a missing setup always yields a fresh
     * empty reference.
     */
    LockedReference loadCachedSoundDirect(int groupId, int fileId) {
        long key = this.computeKey(groupId, fileId, true, (byte) -105);
        LockedReference ref = (LockedReference) this.cache.findNode(key);
        if (ref != null) {
            return ref;
        }
        VorbisSetup setup = VorbisSetup.load(this.indexArchive, groupId, fileId);
        if (setup == null) {
            return new LockedReference();
        }
        LockedReference result = new LockedReference(setup);
        this.cache.putNode(result, key);
        return result;
    }

    /**
     * Uses the same pair selection as getSoundInternal but passes the caller's budget through to
     * loadSound.
     */
    RawSound loadSoundSmall(int groupId, int[] counter) {
        if (this.sourceArchive.getGroupCount(-856204159) == 1) {
            return this.loadSound(0, groupId, counter, (byte) 11);
        }
        if (this.sourceArchive.getFileCount(groupId, -65696787) == 1) {
            return this.loadSound(groupId, 0, counter, (byte) 18);
        }
        throw new RuntimeException();
    }

    RawSound loadSoundLarge(int groupId, int[] counter) {
        if (this.sourceArchive.getGroupCount(154897841) == 1) {
            return this.loadSound(0, groupId, counter, (byte) 53);
        }
        if (this.sourceArchive.getFileCount(groupId, 712882575) == 1) {
            return this.loadSound(groupId, 0, counter, (byte) -43);
        }
        throw new RuntimeException();
    }

    /**
     * Picks the pair from indexArchive's counts rather than sourceArchive's, then uses
     * loadCachedSound with slot values above its limit.
     */
    public LockedReference getCachedSound(int index) {
        if (this.indexArchive.getGroupCount(256397897) == 1) {
            return this.loadCachedSound(0, index, 2147089485);
        }
        if (this.indexArchive.getFileCount(index, 509543213) == 1) {
            return this.loadCachedSound(index, 0, 2128261800);
        }
        throw new RuntimeException();
    }

    /**
     * Returns the Category whose value matches, or Category.NONE if none does; in that case guard
     * must exceed 1670505909.
     */
    static Category getDefaultStyle(int value, int guard) {
        try {
            Category result = (Category) ShapeType.findByValue(FloorUnderlay.buildTypeArray(-2120703025), value, -1709596336);
            if (null == result) {
                if (guard <= 1670505909) throw new IllegalStateException();
                result = Category.NONE;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ak(" + ')');
        }
    }

    /**
     * For example, if sourceArchive has a single group, index 7 loads (0, 7). Otherwise, if group
     * 7 holds exactly one file, it loads (7, 0).
     */
    RawSound getSoundInternal(int index, int[] counter, int unused) {
        try {
            if (this.sourceArchive.getGroupCount(591968880) == 1) {
                return this.loadSound(0, index, counter, (byte) -116);
            }
            if (this.sourceArchive.getFileCount(index, 701803563) == 1) {
                return this.loadSound(index, 0, counter, (byte) -56);
            }
            throw new RuntimeException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ag(" + ')');
        }
    }

    public RawSound getSoundLazy(int index) {
        return getSoundInternal(index, null, 1070414470);
    }

    long computeKeyWide(int groupId, int fileId, boolean alternate) {
        // Packs the ids like computeKey but masks the shifted group with a different constant, so
        // it matches computeKey only where the masked bits agree.
        long key = fileId ^ (groupId << 4 & 0x42dcd1ba | groupId >> 12) | groupId << 16;
        if (alternate) {
            return 4294967296L ^ key;
        }
        return key;
    }

    long computeKeyShort(int groupId, int fileId, boolean alternate) {
        // Gives the same result as computeKey, without the guard check or exception wrapping.
        long key = fileId ^ (groupId << 4 & 65535 | groupId >> 12) | groupId << 16;
        if (alternate) {
            return 4294967296L ^ key;
        }
        return key;
    }

    public RawSound getSoundFast(int index) {
        return getSoundInternal(index, null, 375430963);
    }

    static void queueSoundEffect(int id, int loops, int delay, int guard) {
        try {
            // Nothing is queued when the volume level is 0 or the loop count is 0.
            if (Bounds.volumeControl.getLevel(1897316945) == 0) return;
            if (0 == loops) return;
            // Any guard at or below -1511322150 returns without queuing.
            if (guard <= -1511322150) return;
            // The queue holds at most 50 effects; once it is full, new effects are dropped without
            // notice.
            if ((395295339 * client.soundEffectCount) < 50) {
                if (guard <= -1511322150) throw new IllegalStateException();
                // The same slot index is written across all six parallel arrays: location, range
                // and the decoded sound start cleared, and only id, delay and loops come from the
                // caller.
                client.soundEffectIds[395295339 * client.soundEffectCount] = id;
                client.soundEffectLocations[395295339 * client.soundEffectCount] = 0;
                client.soundEffectDelays[client.soundEffectCount * 395295339] = delay;
                client.soundEffects[client.soundEffectCount * 395295339] = null;
                client.soundEffectRanges[client.soundEffectCount * 395295339] = 0;
                client.soundEffectLoops[client.soundEffectCount * 395295339] = loops;
                client.soundEffectCount += 601891395;
                // The count is bumped before the listener is told, so the listener sees the new
                // entry.
                client.queuedSoundEffectCountChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.ih(" + ')');
        }
    }

    /**
     * Removes at most one queued ambient-sound entry, the first whose level, bounds and sound
     * values all match this loc at this tile. An inactive or null loc, or any guard of zero or
     * more, returns at once.
     */
    static void removeLinkedEffects(int id, int tileX, int tileY, LocDefinition obj, int orientation, byte guard) {
        try {
            if (null == obj || !obj.isActive(-1297559085)) {
                return;
            }
            if (guard >= 0) return;
            int width = obj.sizeX * 1939931417;
            int height = obj.sizeY * -1608175373;
            // Orientations 1 and 3 swap the footprint's width and height.
            if (1 == orientation || orientation == 3) {
                width = obj.sizeY * -1608175373;
                height = obj.sizeX * 1939931417;
            }
            // Bounds use 128 units per tile. For tileX 10 and width 2, x is 1280 and centerX, the
            // far edge, is 2 × 128 + 1280 = 1536.
            int centerX = 128 * (tileX + width);
            int centerY = (tileY + height) * 128;
            int x = tileX * 128;
            int y = tileY * 128;
            int mask3 = 328856131 * obj.ambientSoundId;
            int mask2 = 761604736 * obj.soundDistance;
            // The fade value is scaled, reduced by 128 and floored at 0 before it is compared.
            int mask1 = Math.max(obj.soundFade * 1408552576 - 128, 0);
            if (null != obj.transforms) {
                // A transformed definition replaces only the sound values; the footprint stays
                // that of the base loc.
                LocDefinition def = obj.getDefinition(1866628811);
                if (null != def) {
                    if (guard >= 0) return;
                    mask3 = 328856131 * def.ambientSoundId;
                    mask2 = def.soundDistance * 761604736;
                    mask1 = Math.max(1408552576 * def.soundFade - 128, 0);
                }
            }
            for (CacheTableQ q = (CacheTableQ) CacheTableQ.instances.first(); q != null; q = (CacheTableQ) CacheTableQ.instances.next()) {
                if (guard >= 0) throw new IllegalStateException();
                if (id == 1547628377 * q.level) {
                    if (guard >= 0) throw new IllegalStateException();
                    if (x == 1753203631 * q.minX) {
                        if (guard >= 0) throw new IllegalStateException();
                        if ((y == -1882644855 * q.minY)) {
                            if (guard >= 0) throw new IllegalStateException();
                            if ((centerX == 1813911287 * q.maxX)) {
                                if (guard >= 0) throw new IllegalStateException();
                                if ((centerY == 749652693 * q.maxY)) {
                                    if (guard >= 0) throw new IllegalStateException();
                                    if ((591656919 * q.spriteId == mask3)) {
                                        if (guard >= 0) return;
                                        if ((mask2 == 835963461 * q.range)) {
                                            if (guard >= 0) throw new IllegalStateException();
                                            if ((q.fullRange * -1143258933 == mask1)) {
                                                if (guard >= 0)
                                                    return;
                                                if (q.sprite != null) {
                                                    if (guard >= 0) throw new IllegalStateException();
                                                    // Each sprite is released to MoveSpeed.typeCache and
                                                    // then nulled before the entry is cleared.
                                                    MoveSpeed.typeCache.release(q.sprite);
                                                    q.sprite = null;
                                                }
                                                if (q.sprite2 != null) {
                                                    if (guard >= 0) throw new IllegalStateException();
                                                    MoveSpeed.typeCache.release(q.sprite2);
                                                    q.sprite2 = null;
                                                }
                                                q.clear();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.an(" + ')');
        }
    }

    /**
     * Runs applyModelPlacement once for each non-null player slot named in the actor's active
     * index list. When any index is active, guard must equal 1218672038 or the call throws.
     */
    static final void playLocSounds(Actor actor, int guard) {
        try {
            int fc = actor.playerIndexList.activeCount * 1390831493;
            int[] rawIndices = actor.playerIndexList.activeIndices;
            for (int i = 0; i < fc; ++i) {
                if (guard != 1218672038) throw new IllegalStateException();
                BufferUtils frame = actor.players[rawIndices[i]];
                if (frame != null) {
                    if (guard != 1218672038) throw new IllegalStateException();
                    OfferNameComparator.applyModelPlacement(actor, frame, 1, (byte) -36);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bh.iz(" + ')');
        }
    }

    long computeKeyAlt(int groupId, int fileId, boolean alternate) {
        // Another variant of the key packing with its own mask on the shifted group bits; bit 32
        // is flipped the same way.
        long key = fileId ^ (groupId << 4 & -769072471 | groupId >> 12) | groupId << 16;
        if (alternate) {
            return 4294967296L ^ key;
        }
        return key;
    }
}
