/*
 * Implements the clan channel member interface over three fields: world, username and a raw rank
 * byte. It also holds three static helpers that share no state with those fields. The first copies
 * pending mouse input into the current mouse fields under one lock. The second refreshes every
 * CacheTableQ instance. The third, updateGameState, runs the side effects of moving the client to
 * a new game state, then stores that state and calls gameStateChanged. Each helper rethrows any
 * RuntimeException through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUsername;

public class ClanMember implements RSClanChannelMember {
    public int world;
    /**
     * getName and compareTo both read the name through this field, so a member whose username is
     * null throws NullPointerException there.
     */
    public CacheEntry2 username;
    /**
     * Raw rank value. getRank turns it into a ClanRank through the client's getClanRankFromRs.
     */
    public byte rsRank;
    public static final int RANK_VERSION = 2;
    static final int MAX_NAME_LENGTH = 128;
    static final int ENTRY_SIZE = 2;

    ClanMember() {
    }

    @Override
    public String getName() {
        return this.getUsername().getName();
    }

    public RSUsername getUsername() {
        return this.username;
    }

    public ClanRank getRank() {
        // Casts ClientHolder.instance to RSClient, so this needs that holder to be set to a client
        // object first.
        return ((RSClient) ClientHolder.instance).getClanRankFromRs(this.getRSRank());
    }

    public int getWorld() {
        // world is kept in scaled form and multiplied back on every read, so any code that writes
        // it must store it in that same form.
        return world * -1991639177;
    }

    public String getPrevName() {
        // Always null: a member keeps no previous name.
        return null;
    }

    public byte getRSRank() {
        return this.rsRank;
    }

    @Override
    public int compareTo(Nameable other) {
        // Ordering uses String.compareTo on the two names, so it is case-sensitive and throws when
        // either name is null.
        return this.getName().compareTo(other.getName());
    }

    // Copies the pending mouse values into the current snapshot.
    public static void resetSettings(byte marker) {
        try {
            // Holding MouseState.lock stops these copies from interleaving with any other code
            // that synchronizes on the same lock.
            synchronized (MouseState.lock) {
                MouseState.mouseX = -388063077 * MouseState.pendingX;
                MouseState.mouseY = 512004849 * MouseState.pendingY;
                MouseState.mouseButton = MouseState.pendingButton * 1633423567;
                MouseState.mouseMillis = MouseState.pendingTime * -8089950441944569499L;
                MouseState.lastButton = MouseState.pendingClickButton * -467686573;
                MouseState.lastPressedX = MouseState.pendingClickX * 1702377905;
                MouseState.lastPressedY = MouseState.pendingClickY * 1287766157;
                MouseState.currentClickTime = MouseState.pendingClickTime * -1779704358137099617L;
                // Clearing the pending click after the copy reports each press once: the next call
                // without a new press copies 0 into lastButton.
                MouseState.pendingClickButton = 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fa.ak(").append(')').toString());
        }
    }

    static void refreshAll(byte marker) {
        try {
            CacheTableQ node;
            for (node = (CacheTableQ) CacheTableQ.instances.first(); node != null; node = (CacheTableQ) CacheTableQ.instances.next()) {
                // Callers must pass a negative marker, or the first node throws
                // IllegalStateException; an empty list returns without checking it.
                if (marker >= 0) {
                    throw new IllegalStateException();
                }

                node.refresh(1986239642);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fa.jr(").append(')').toString());
        }
    }

    static void updateGameState(int state, byte marker) {
        try {
            // Asking for the state the client is already in does nothing. In this method a marker
            // of 26 or less makes every guarded branch throw or return early, so callers must pass
            // a larger marker to get any effect.
            if (state == client.gameState * 383910097) {
                if (marker <= 26) {
                    throw new IllegalStateException();
                }
                return;
            }
            // Side effects of leaving the old state come first: leaving 30 resets the profile, and
            // leaving 0 runs the startup hook.
            if (383910097 * client.gameState == 30) {
                CurveTrack.profile.reset(-1172353176);
            }
            if (0 == client.gameState * 383910097) {
                if (marker <= 26) {
                    throw new IllegalStateException();
                }
                ClientHolder.instance.onStartup(-2062404968);
            }
            // Only targets 20, 40, 45 and 50 reach the block that runs the empty script, zeroes
            // the login timer and retries, and records the target in loginState. Every other
            // target breaks out here.
            loginSetup: {
                if (state != 20) {
                    if (marker <= 26) {
                        throw new IllegalStateException();
                    }
                    if (40 != state) {
                        if (marker <= 26) {
                            throw new IllegalStateException();
                        }
                        if (45 != state) {
                            if (marker <= 26) {
                                return;
                            }
                            if (50 != state) {
                                break loginSetup;
                            }
                            if (marker <= 26) {
                                return;
                            }
                        }
                    }
                }
                ScriptRunner2.execute(ScriptRunner2.EMPTY, -1918882562);
                client.loginTimer = 0;
                client.loginRetries = 0;
                client.loginState.set(state, -2134692845);
                // For 40, 45 and 50, but not 20, the client mode is also set to false.
                if (20 != state) {
                    if (marker <= 26) {
                        throw new IllegalStateException();
                    }
                    ConfigLoader.setClientMode(false, (short) 13670);
                }
            }
            // For every target except 20 and 40, the shared buffer is closed and set to null. The
            // null check means a later transition finds nothing to close and skips this step.
            if (20 != state) {
                if (marker <= 26) {
                    return;
                }
                if (40 != state) {
                    if (marker <= 26) {
                        throw new IllegalStateException();
                    }
                    if (ActorUpdater.sharedBuffer != null) {
                        if (marker <= 26) {
                            return;
                        }
                        ActorUpdater.sharedBuffer.closeStream((short) 2930);
                        ActorUpdater.sharedBuffer = null;
                    }
                }
            }
            // Leaving state 25 zeroes the loading counters before the new state is set.
            if (25 == 383910097 * client.gameState) {
                if (marker <= 26) {
                    throw new IllegalStateException();
                }
                client.loadingStage = 0;
                client.loadingCount = 0;
                client.loadingMarker = 1214918143;
                client.loadingTicks = 0;
                client.loadingPlane = -397769815;
            }
            // Targets 5 and 10 share the title load at the end. 20, 11 and 50 each load a title
            // screen in a fixed mode, and any other target falls through to the title-asset
            // release below.
            if (state != 5) {
                if (marker <= 26) {
                    throw new IllegalStateException();
                }
                if (10 != state) {
                    if (20 == state) {
                        if (marker <= 26) {
                            return;
                        }
                        int titleMode;
                        // Example: going from 11 to 20 loads mode 4, while going to 20 from any
                        // other state loads mode 0.
                        if (383910097 * client.gameState == 11) {
                            if (marker <= 26) {
                                return;
                            }
                            titleMode = 4;
                        } else {
                            titleMode = 0;
                        }
                        int mode = titleMode;
                        LoginFireAnimation.loadTitleScreen(WorldMapRegion3.worldMapCache, AsyncLoader.archive, false, mode, -1406813877);
                        // The state is written before gameStateChanged is called, so the listener
                        // sees the new value.
                        client.gameState = 882268209 * state;
                        client.gameStateChanged(-1);
                        return;
                    }
                    if (state == 11) {
                        if (marker <= 26) {
                            throw new IllegalStateException();
                        }
                        LoginFireAnimation.loadTitleScreen(WorldMapRegion3.worldMapCache, AsyncLoader.archive, false, 4, 798398158);
                        client.gameState = 882268209 * state;
                        client.gameStateChanged(-1);
                        return;
                    }
                    if (state == 50) {
                        if (marker <= 26) {
                            throw new IllegalStateException();
                        }
                        // State 50 sets the text lines first and then loads title mode 7.
                        VerticalAlignment.setFontNames("", "Updating date of birth...", "", -1172025786);
                        LoginFireAnimation.loadTitleScreen(WorldMapRegion3.worldMapCache, AsyncLoader.archive, false, 7, -157514642);
                        client.gameState = 882268209 * state;
                        client.gameStateChanged(-1);
                        return;
                    }
                    // For a target other than 0, a loaded title screen has its sprites and caches
                    // set to null and its listener disposed. Song queues are then reset with (0,
                    // 100), the raster is re-enabled and titleLoaded is cleared, so the release
                    // runs only once. Target 0 keeps them.
                    if (0 != state) {
                        if (marker <= 26) {
                            throw new IllegalStateException();
                        }
                        if (!ClientSettings.titleLoaded) {
                            if (marker <= 26) {
                                return;
                            }
                        } else {
                            TitleAssets.logo = null;
                            TitleAssets.logo = null;
                            ScriptOpHandler.tupleTypes = null;
                            ClientSettings.titleBackground = null;
                            client.setLeftTitleSprite(-1);
                            CurveExtrapolator.rightTitleSprite = null;
                            client.setRightTitleSprite(-1);
                            EventHandler.logoSprite = null;
                            TaggedObject.cache = null;
                            CurveLoadTask.cachedInfo = null;
                            ClientSettings.titleOptions = null;
                            Constants3.sectionTypes = null;
                            Bounds.itemSprites = null;
                            RsaUtils.entryCache = null;
                            StarSprites.stars = null;
                            ProtocolUtil.pendingSettings = null;
                            Priority.listener.dispose(-1515385056);
                            Priority2.resetQueues(0, 100, 479463461);
                            CameraMath2.raster().setEnabled(true, (byte) 95);
                            ClientSettings.titleLoaded = false;
                        }
                    }
                    client.gameState = 882268209 * state;
                    client.gameStateChanged(-1);
                    return;
                }
                if (marker <= 26) {
                    return;
                }
            }
            int meetsLevel;
            // For 5 or 10: if the volume control's version is at least client.termsVersion (read
            // through its factor), mode 0 is used, otherwise 12. Example: version 3 with terms 3
            // gives mode 0, and version 2 with terms 3 gives 12.
            if (Bounds.volumeControl.getVersion(-2067078598) >= client.termsVersion * 1602400867) {
                if (marker <= 26) {
                    throw new IllegalStateException();
                }
                meetsLevel = 1;
            } else {
                meetsLevel = 0;
            }
            int flag = meetsLevel;
            int mode = flag != 0 ? 0 : 12;
            // Only this path passes true as the third argument to loadTitleScreen.
            LoginFireAnimation.loadTitleScreen(WorldMapRegion3.worldMapCache, AsyncLoader.archive, true, mode, 1328682198);
            client.gameState = 882268209 * state;
            client.gameStateChanged(-1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fa.hm(").append(')').toString());
        }
    }
}
