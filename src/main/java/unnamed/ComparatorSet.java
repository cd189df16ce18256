/*
 * A comparator for FriendBase records, plus two static client helpers. When both records have a
 * nonzero packedState product, the comparison methods order them by a difference of world
 * products, ascending or descending according to the flag. Otherwise they pass the pair on to
 * compareNext from ChainedComparator. Both Comparator entry points route through compareOrdered
 * with the depth value its guard checks accept. The static helpers write a settings cookie through
 * the page's JavaScript and replace client.loadingStep.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

import javascript.JSObject;

public class ComparatorSet
extends ChainedComparator
implements RSUserComparator7 {
    static final int CHANNEL_COUNT = 57;
    public static final int MAX_DEPTH = 23;
    /**
     * Fixed at construction; it picks which record's world product is the minuend, so the same
     * pair yields opposite signs for the two settings.
     */
    final boolean ascending;

    public ComparatorSet(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Orders two records by world only when both have a nonzero packedState product. If either is
     * zero, the pair goes to compareNext, so records lacking that state are ranked by the next
     * comparator in the chain.
     */
    int compareByDistance(FriendBase a, FriendBase b) {
        if (a.packedState * -608742771 != 0 && b.packedState * 1005129173 != 0) {
            if (this.ascending) {
                return a.world * 340640343 - 1400037674 * b.world;
            }
            return b.world * -1251436928 - 845830013 * a.world;
        }
        return this.compareNext(a, b, 209851529);
    }

    /**
     * The depth argument must be 396253425, but it is checked only after a's packedState product
     * is found nonzero, so a record with zero state never reaches the guards. Both compare and
     * compareUntyped pass exactly that value. When ascending, the result is a's world product
     * minus b's. Otherwise the order is reversed, so a negative result places a first.
     */
    int compareOrdered(FriendBase a, FriendBase b, int depth) {
        try {
            if (a.packedState * -608742771 != 0) {
                if (depth != 396253425) throw new IllegalStateException();
                if (b.packedState * -608742771 != 0) {
                    if (depth != 396253425) throw new IllegalStateException();
                    int n;
                    if (this.ascending) {
                        if (depth != 396253425) throw new IllegalStateException();
                        n = a.world * 1329967099 - 1329967099 * b.world;
                    } else {
                        n = b.world * 1329967099 - 1329967099 * a.world;
                    }
                    return n;
                }
            }
            return this.compareNext(a, b, 209851529);
        }
        catch (RuntimeException e) {
            // Any RuntimeException is rethrown as whatever ExceptionWrapper.wrap returns, labelled
            // with this method's tag string.
            throw ExceptionWrapper.wrap(e, "em.aq(" + ')');
        }
    }

    /**
     * Uses the same test and fallback as compareByPriority. Only the multiplier applied to a.world
     * in the ascending branch differs.
     */
    int compareByScore(FriendBase a, FriendBase b) {
        if (a.packedState * -608742771 != 0 && b.packedState * -608742771 != 0) {
            if (this.ascending) {
                return a.world * -420445133 - 1329967099 * b.world;
            }
            return b.world * 1329967099 - 1329967099 * a.world;
        }
        return this.compareNext(a, b, 209851529);
    }

    /**
     * Gives the same result as compare but without the wrapping catch, so a ClassCastException
     * from a non-FriendBase argument propagates unlabelled.
     */
    public int compareUntyped(Object a, Object b) {
        return this.compareOrdered((FriendBase)a, (FriendBase)b, 396253425);
    }

    /**
     * Comparator entry point. Both arguments must be FriendBase, otherwise the cast fails inside
     * the try and is rethrown wrapped.
     */
    @Override
    public int compare(Object a, Object b) {
        try {
            return this.compareOrdered((FriendBase)a, (FriendBase)b, 396253425);
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "em.compare(" + ')');
        }
    }

    /**
     * Stores the value in CookieHolder.settingsCookie first, so the in-memory copy is updated even
     * if writing the browser cookie fails afterwards. The cookie name is prefixed with the applet
     * parameter named "18", and its domain comes from parameter "13".
     */
    static void setSettingsCookie(String settings, int unused) {
        try {
            CookieHolder.settingsCookie = settings;
            try {
                String prefix = ClientHolder.instance.getParameter(Integer.toString(18));
                String domain = ClientHolder.instance.getParameter(Integer.toString(13));
                String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
                // An empty value produces an expiry at the epoch and Max-Age=0, which tells the
                // browser to delete the cookie instead of storing an empty one.
                if (settings.length() == 0) {
                    cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                } else {
                    // keep the cookie for three years
                    cookie = cookie + "; Expires=" + TimeSync.formatHttpDate(WorldMapRegion2.currentTimeAdjusted(-1119672011) + 94608000000L) + "; Max-Age=" + 94608000L;
                }
                // The JavaScript write needs the running client applet, because JSObject.getWindow
                // resolves the page window from it.
                client applet = ClientHolder.instance;
                // escape the value so it stays inside the script's string literal
                String script = "document.cookie=\"" + cookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                JSObject.getWindow(applet).eval(script);
            }
            catch (Throwable throwable) {
            }
            // Failures in the browser step, such as no enclosing page or no JavaScript bridge, are
            // swallowed by the empty catch, so the method returns normally with only the stored
            // field updated.
            return;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "em.oe(" + ')');
        }
    }

    static void setCurrentScreen(StateKind screen, byte unused) {
        try {
            // Reference comparison: setting the same screen again leaves client.loadingStep
            // untouched.
            if (screen == client.loadingStep) {
                return;
            }
            client.loadingStep = screen;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "em.hi(" + ')');
        }
    }

    /**
     * Uses the same constant on both sides of each subtraction, so for equal world values the
     * result is 0 and the pair counts as tied rather than moving on to compareNext.
     */
    int compareByPriority(FriendBase a, FriendBase b) {
        if (a.packedState * -608742771 != 0 && b.packedState * -608742771 != 0) {
            if (this.ascending) {
                return a.world * 1329967099 - 1329967099 * b.world;
            }
            return b.world * 1329967099 - 1329967099 * a.world;
        }
        return this.compareNext(a, b, 209851529);
    }
}
