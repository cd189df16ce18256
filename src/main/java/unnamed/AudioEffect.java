/*
 * Defines the abstract base for named audio effects and a static routine that drives positional
 * ambient sounds. Instances keep an owner and a name; most getters return that name, or null or -1
 * as defaults, and the four abstract getters are left to subclasses. updateEffects walks the
 * shared CacheTableQ.instances list once per call and measures how far the listener point lies
 * outside each effect's box. It then starts, re-levels or releases that effect's looping stream
 * and its randomly timed one-shot stream, keeping both in the effect's sprite and sprite2 fields
 * between calls.
 */
package unnamed;

public abstract class AudioEffect {

    public static final int LEVEL_LIMIT = 21;
    public static final int FLAG_BUFFERED = 16384;
    final OverlayMessage overlayMessage;
    String name;
    static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;

    public String getName() {
        return name;
    }

    /**
     * targetId is matched against each effect's level, x and y give the listener point, and
     * elapsed is subtracted from each effect's countdown timer; any guard of 12 or more ends the
     * call, by exception or return.
     */
    static void updateEffects(int targetId, int x, int y, int elapsed, byte guard) {
        try {
            for (CacheTableQ effect = (CacheTableQ)CacheTableQ.instances.first(); null != effect; effect = (CacheTableQ)CacheTableQ.instances.next()) {
                if (guard >= 12) {
                    throw new IllegalStateException();
                }
                // An effect with no looping sound id (-1) and no random id list is skipped, so it
                // never reaches the release step below.
                if (-1 == effect.spriteId * 591656919) {
                    if (guard >= 12) {
                        throw new IllegalStateException();
                    }
                    if (null == effect.randomSpriteIds) {
                        if (guard >= 12) return;
                        continue;
                    }
                }

                // The distance is the sum of the gaps on each axis outside the box, and it is 0
                // inside the box; for a box x 100..200, y 50..80 and point (250, 40), it is 50 +
                // 10 = 60.
                int distance = 0;
                if (x > effect.maxX * 1813911287) {
                    if (guard >= 12) {
                        throw new IllegalStateException();
                    }
                    distance += x - effect.maxX * 1813911287;
                } else if (1753203631 * effect.minX > x) {
                    if (guard >= 12) {
                        throw new IllegalStateException();
                    }
                    distance += 1753203631 * effect.minX - x;
                }

                if (749652693 * effect.maxY < y) {
                    if (guard >= 12) {
                        throw new IllegalStateException();
                    }
                    distance += y - effect.maxY * 749652693;
                } else if (-1882644855 * effect.minY > y) {
                    if (guard >= 12) {
                        throw new IllegalStateException();
                    }
                    distance += effect.minY * -1882644855 - y;
                }

                // The first 64 units of distance are ignored, so 60 becomes 0 and 100 becomes 36.
                int clamped = Math.max(distance - 64, 0);
                // The effect is heard only within its range and when the global level is nonzero;
                // otherwise control falls to the release code at the end of the loop body.
                if (clamped < effect.range * 835963461 && 0 != Bounds.volumeControl.getLevel(-1684541044)) {
                    if (targetId == effect.level * 1547628377) {
                        float ratio;
                        // When fullRange is below range, the volume fades linearly between them;
                        // otherwise it stays at full volume.
                        if (effect.fullRange * -1143258933 < effect.range * 835963461) {
                            if (guard >= 12) {
                                throw new IllegalStateException();
                            }
                            // For example, range 1000, fullRange 200 and clamped 600 give
                            // (1000-600)/(1000-200) = 0.5, and the result is clamped to 0..1.
                            ratio = Math.min(Math.max((float)(effect.range * 835963461 - clamped) / (float)(effect.range * 835963461 - effect.fullRange * -1143258933), 0.0F), 1.0F);
                        } else {
                            ratio = 1.0F;
                        }

                        // With ratio 0.5 and a global level of 80, the volume is 40.
                        int volume = (int)(ratio * (float)Bounds.volumeControl.getLevel(-1960987770));
                        // The looping stream is created once, on the first audible update, and
                        // later updates only change its volume; if loading fails it is tried again
                        // next call.
                        if (null == effect.sprite) {
                            if (guard >= 12) return;
                            if (591656919 * effect.spriteId >= 0) {
                                if (guard >= 12) return;
                                SoundEffect sound = SoundEffect.load(Matrix4.helper, effect.spriteId * 591656919, 0);
                                if (null != sound) {
                                    if (guard >= 12) {
                                        throw new IllegalStateException();
                                    }
                                    StreamFactory stream = StreamFactory.create(sound.decode().syncState(ShadeCache.spriteSheet), 100, volume);
                                    // The looping stream gets loop count -1, while the random
                                    // one-shot below gets 0.
                                    stream.setLoopCount(-1);
                                    MoveSpeed.typeCache.addStream(stream);
                                    effect.sprite = stream;
                                }
                            }
                        } else {
                            effect.sprite.setVolume(volume);
                        }

                        if (null == effect.sprite2) {
                            if (guard >= 12) {
                                throw new IllegalStateException();
                            }
                            if (null != effect.randomSpriteIds) {
                                if (guard >= 12) {
                                    throw new IllegalStateException();
                                }
                                // The timer counts down by elapsed, and when it reaches zero or
                                // below, one random sound from the list is started.
                                if (0 >= (effect.timer -= elapsed * 1965600197) * -839235315) {
                                    if (guard >= 12) {
                                        throw new IllegalStateException();
                                    }
                                    // Math.random is below 1, so the index stays in 0..length-1.
                                    int index = (int)(Math.random() * (double)effect.randomSpriteIds.length);
                                    SoundEffect randomSound = SoundEffect.load(Matrix4.helper, effect.randomSpriteIds[index], 0);
                                    if (null != randomSound) {
                                        if (guard >= 12) {
                                            throw new IllegalStateException();
                                        }
                                        StreamFactory randomStream = StreamFactory.create(randomSound.decode().syncState(ShadeCache.spriteSheet), 100, volume);
                                        randomStream.setLoopCount(0);
                                        MoveSpeed.typeCache.addStream(randomStream);
                                        effect.sprite2 = randomStream;
                                        // pick the next delay between minDelay and maxDelay
                                        effect.timer = 1965600197 * (-502571839 * effect.minDelay + (int)(Math.random() * (double)(-139704035 * effect.maxDelay - -502571839 * effect.minDelay)));
                                    }
                                }
                            }
                            // Continuing here skips the release code, so an audible effect keeps
                            // its streams.
                            continue;
                        }

                        // Once the one-shot has stopped playing, sprite2 is cleared so the timer
                        // can schedule the next random sound.
                        effect.sprite2.setVolume(volume);
                        if (!effect.sprite2.isPlaying()) {
                            effect.sprite2 = null;
                        }
                        continue;
                    }

                    // A level mismatch falls through to release, even when the effect is in range.
                    if (guard >= 12) return;
                }

                // Both streams are handed back to the mixer and nulled, so they are rebuilt from
                // scratch if the effect becomes audible again.
                if (null != effect.sprite) {
                    if (guard >= 12) return;
                    MoveSpeed.typeCache.release(effect.sprite);
                    effect.sprite = null;
                }

                if (null != effect.sprite2) {
                    MoveSpeed.typeCache.release(effect.sprite2);
                    effect.sprite2 = null;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the loop is rethrown wrapped with a fixed tag string.
            throw ExceptionWrapper.wrap(e, "im.ap(" + ')');
        }
    }

    /**
     * Gets the label text.
     * @return the label text.
     */
    public String getLabel(int unused) {//unused param
        // Returns the same name as getName, getTitle and getAlias; the parameter is ignored.
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "im.au(" + ')');
        }
    }

    public String getDescription(byte unused) {//unused param
        try {
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "im.ab(" + ')');
        }
    }

    /**
     * Gets the priority
     * @return the priority.
     */
    public int getPriority(int unused) {//unused param
        try {
            return -1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "im.ad(" + ')');
        }
    }

    /**
     * Subclasses supply the volume, range, duration and track id.
     */
    public abstract int getVolume(byte guard);

    public abstract int getRange();

    abstract public int getDuration();

    /**
     * The base class reports no distance limits, using -1 for both.
     */
    public int getMinDistance() {
        return -1;
    }

    public int getMaxDistance() {
        return -1;
    }

    /**
     * The owner is fixed at construction, while name is a plain field that code in the same
     * package can change.
     */
    AudioEffect(OverlayMessage owner, String name) {
        this.overlayMessage = owner;
        this.name = name;
    }

    public String getTag() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getDisplayName() {
        return this.name;
    }

    public abstract int getTrackId();

    public String getTitle() {
        return this.name;
    }

    public String getAlias() {
        return this.name;
    }

    public int getChannel() {
        return -1;
    }

}
