/*
 * Loads floor overlay definitions by id and turns their colours into hue, saturation and
 * lightness. getOverlay checks the shared 64-entry cache first. On a miss it reads entry id from
 * group 4 of the static archive and runs the opcode loop over those bytes. It then calls
 * finishDecode and stores the result under id. Every opcode path funnels into decodeOpcode, and
 * every colour path into setFromRgb. Both of those write the shared hue, saturation and lightness
 * fields, so the order in which colours are converted decides what those fields hold afterwards.
 */
package unnamed;

import java.util.List;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

/**
 * One decoded overlay entry; being a DualLinkedNode lets it be stored in and looked up from the
 * static cache.
 */
public class FloorOverlayDefinition extends DualLinkedNode implements RSFloorOverlayDefinition {

    /**
     * Set only by opcode 2, from one unsigned byte; getTexture reads it back through its own
     * multiplier.
     */
    public int texture;
    /**
     * Like blendHue and blendSaturation, this keeps its Java default of 0 unless a secondary
     * colour was decoded, because only that branch of finishDecode assigns the blend fields.
     */
    public int blendLightness;
    /**
     * Written by opcode 1 and converted last in finishDecode, so its HSL values are the ones left
     * in hue, saturation and lightness.
     */
    public int primaryRgb = 0;
    public int saturation;
    public int hue;
    /**
     * Shared by getOverlay and getOverlayUncached, keyed by overlay id, and created with a
     * capacity argument of 64.
     */
    public static EvictingNodeCache cache = new EvictingNodeCache(64);
    public int secondaryRgb;
    public int lightness;
    /**
     * Starts true in the constructor and can only be switched off, by opcode 5, which carries no
     * payload.
     */
    public boolean occlude;
    public int blendHue;
    public int blendSaturation;
    /**
     * Source of encoded definitions; it must be assigned before any cache miss, since both lookup
     * methods call getFile on it without a null check.
     */
    public static Archive archive;
    static List entries;
    public static final String DATE_NOT_VALID_MESSAGE = "Date not valid.";

    /**
     * Switches on the same four opcode values that decodeOpcode handles, but without its guard
     * checks or exception wrapping.
     */
    void readFlag(final PacketBuffer buffer, final int opcode, final int id) {
        if (1 == opcode) {
            this.primaryRgb = -1883918175 * buffer.readMedium(-1773525196);
        }
        else if (opcode == 2) {
            this.texture = -630394065 * buffer.readUnsignedByte(-1497536999);
        }
        else if (opcode == 5) {
            this.occlude = false;
        }
        else if (7 == opcode) {
            this.secondaryRgb = 366919367 * buffer.readMedium(-1773525196);
        }
    }

    /**
     * Converts the decoded colours into HSL and must run after the opcode loop, since it reads
     * primaryRgb and secondaryRgb as the opcodes left them.
     */
    void finishDecode(final int guard) {
        try {
            // secondaryRgb is compared with -1 after being passed through its multiplier, so the
            // blend branch runs only when opcode 7 changed the constructor's starting value.
            if (-1 != 398762743 * this.secondaryRgb) {
                if (guard != 2009375911) {
                    throw new IllegalStateException();
                }
                // The secondary colour is converted first because setFromRgb overwrites hue,
                // saturation and lightness; copying them into the blend fields before the primary
                // conversion is what keeps the two sets apart.
                this.setFromRgb(398762743 * this.secondaryRgb, 2059953925);
                this.blendHue = 47236091 * this.hue;
                this.blendSaturation = -646245105 * this.saturation;
                this.blendLightness = -259086733 * this.lightness;
            }
            // Runs on every call, so hue, saturation and lightness always end up describing the
            // primary colour, 0 (black) when opcode 1 was absent.
            this.setFromRgb(2130195297 * this.primaryRgb, -201312179);
        }
        catch (RuntimeException runtimeException) {
            // Any RuntimeException is rethrown as whatever ExceptionWrapper.wrap returns, tagged
            // with a short method label.
            throw ExceptionWrapper.wrap(runtimeException, "ie.ad(" + ')');
        }
    }

    /**
     * Reads opcodes one unsigned byte at a time and hands each to decodeOpcode until it meets the
     * 0 terminator.
     */
    void decodeOpcodes(final PacketBuffer buffer, final int id, final int guard) {
        try {
            while (true) {
                final int opcode = buffer.readUnsignedByte(667080397);
                // Opcode 0 ends the definition; both branches of the guard test return, so the
                // guard value does not change the outcome.
                if (0 == opcode) {
                    if (guard >= -1711012471) {
                        return;
                    }
                    return;
                }
                else {
                    // Opcodes other than 1, 2, 5 and 7 read no payload in decodeOpcode, so the
                    // next byte is taken as the following opcode.
                    this.decodeOpcode(buffer, opcode, id, 2006578058);
                }
            }
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "ie.ag(" + ')');
        }
    }

    // Releases static references held by other classes.
    static void clearCaches(final int guard) {
        // Each assignment drops one static field elsewhere to null, so code reading those fields
        // later sees null until something assigns them again.
        try {
            ArrayTable.titleSpriteTable = null;
            CachePaths.footerSprites = null;
	        Transform.vertexBuffers = null;
            LoginClickHandler.entries = null;
            EventHandler.pendingSet = null;
            QueueDrainer.keyTable = null;
            SceneryBuilder.sceneryCache = null;
            PlayerSyncReader.cachedSprites = null;
            MarkerSprites.icons = null;
            UrlRequest.slots = null;
            PathFinder.sharedBuffers = null;
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "ie.hw(" + ')');
        }
    }

    public static int lookupColour(final int index, final int guard) {
        try {
            // Masking with 0x3FFF wraps any int, negative ones included, into 0..16383; for
            // example 16385 reads entry 1 and -1 reads entry 16383.
            return Trig.SIN_TABLE[index & 0x3FFF];
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "ie.ad(" + ')');
        }
    }

    /**
     * Returns the cached instance when present, otherwise decodes, finishes and caches a new one,
     * so repeated calls for the same id share one object while it stays cached.
     */
    public static FloorOverlayDefinition getOverlay(final int id) {
        FloorOverlayDefinition floorOverlayDefinition;
        if ((floorOverlayDefinition = (FloorOverlayDefinition) FloorOverlayDefinition.cache.lookupNode(id)) != null) {
            return floorOverlayDefinition;
        }
        // A null result is allowed; the definition then keeps its constructor defaults and still
        // goes through finishDecode.
        final byte[] data = FloorOverlayDefinition.archive.getFile(4, id, 88732388);
        final FloorOverlayDefinition floorOverlayDefinition2 = new FloorOverlayDefinition();
        if (null != data) {
            floorOverlayDefinition2.decodeOpcodes(new PacketBuffer(data), id, -1982601380);
        }
        // 2009375911 is the guard value that finishDecode's check accepts without throwing.
        floorOverlayDefinition2.finishDecode(2009375911);
        // Storing after finishDecode means a cached definition always already has its HSL fields
        // filled in.
        FloorOverlayDefinition.cache.storeNode(floorOverlayDefinition2, id);
        return floorOverlayDefinition2;
    }

    /**
     * Takes the same cache lookup, archive read, decode, finish and cache store path as
     * getOverlay.
     */
    public static FloorOverlayDefinition getOverlayUncached(final int id) {
        FloorOverlayDefinition floorOverlayDefinition;
        if ((floorOverlayDefinition = (FloorOverlayDefinition) FloorOverlayDefinition.cache.lookupNode(id)) != null) {
            return floorOverlayDefinition;
        }
        final byte[] data = FloorOverlayDefinition.archive.getFile(4, id, -1372216545);
        final FloorOverlayDefinition floorOverlayDefinition2 = new FloorOverlayDefinition();
        if (null != data) {
            floorOverlayDefinition2.decodeOpcodes(new PacketBuffer(data), id, -1724531004);
        }
        floorOverlayDefinition2.finishDecode(2009375911);
        FloorOverlayDefinition.cache.storeNode(floorOverlayDefinition2, id);
        return floorOverlayDefinition2;
    }

    /**
     * Does the same secondary-then-primary conversion as finishDecode, without the guard argument
     * or exception wrapping.
     */
    void finishColours() {
        if (-1 != 398762743 * this.secondaryRgb) {
            this.setFromRgb(398762743 * this.secondaryRgb, -197888604);
            this.blendHue = 47236091 * this.hue;
            this.blendSaturation = -646245105 * this.saturation;
            this.blendLightness = -259086733 * this.lightness;
        }
        this.setFromRgb(2130195297 * this.primaryRgb, -965720696);
    }

    /**
     * Gives texture, occlude and secondaryRgb their starting values; primaryRgb starts at 0 from
     * its field initialiser.
     */
    FloorOverlayDefinition() {
        this.texture = 630394065;
        this.occlude = true;
        this.secondaryRgb = -366919367;
    }

    /**
     * The same terminator-driven loop as decodeOpcodes, without exception wrapping; it stops at
     * the first 0 opcode.
     */
    void decodeAll(final PacketBuffer buffer, final int id) {
        while (true) {
            final int opcode = buffer.readUnsignedByte(2137949499);
            if (0 == opcode) {
                break;
            }
            this.decodeOpcode(buffer, opcode, id, 1526700956);
        }
    }

    /**
     * Applies one opcode's effect; the guard tests are on 1, 2 and 5 only, and opcode 7 is handled
     * without one.
     */
    void decodeOpcode(final PacketBuffer buffer, final int opcode, final int id, final int guard) {
        try {
            if (1 == opcode) {
                if (guard <= -2053989643) {
                    throw new IllegalStateException();
                }
                // Opcode 1 takes its colour from readMedium; finishDecode later splits the value
                // into 8-bit red, green and blue fields.
                this.primaryRgb = -1883918175 * buffer.readMedium(-1773525196);
            }
            else if (opcode == 2) {
                if (guard <= -2053989643) {
                    throw new IllegalStateException();
                }
                // Opcode 2 reads a single unsigned byte, so the decoded texture value lies in
                // 0..255 before it is scaled for storage.
                this.texture = -630394065 * buffer.readUnsignedByte(1280067317);
            }
            else if (opcode == 5) {
                if (guard <= -2053989643) {
                    throw new IllegalStateException();
                }
                this.occlude = false;
            }
            else if (7 == opcode) {
                // Opcode 7 gives a secondary colour, which is what lets finishDecode fill the
                // blend fields.
                this.secondaryRgb = 366919367 * buffer.readMedium(-1773525196);
            }
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "ie.ak(" + ')');
        }
    }

    /**
     * Switches on the same opcodes 1, 2, 5 and 7 as decodeOpcode.
     */
    void readFlagVariant(final PacketBuffer buffer, final int opcode, final int id) {
        if (1 == opcode) {
            this.primaryRgb = -1883918175 * buffer.readMedium(-1773525196);
        }
        else if (opcode == 2) {
            this.texture = 2134797833 * buffer.readUnsignedByte(614750327);
        }
        else if (opcode == 5) {
            this.occlude = false;
        }
        else if (7 == opcode) {
            this.secondaryRgb = 258316180 * buffer.readMedium(-1773525196);
        }
    }

    // Converts a packed RGB colour into hue, saturation and lightness.
    void setFromRgb(final int rgb, final int guard) {
        try {
            // Each 8-bit channel is divided by 256, so channels lie in 0..255/256 and never reach
            // 1.0.
            final double red = (rgb >> 16 & 0xFF) / 256.0;
            final double green = (rgb >> 8 & 0xFF) / 256.0;
            final double blue = (rgb & 0xFF) / 256.0;
            double min = red;
            if (green < min) {
                min = green;
            }
            if (blue < min) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                min = blue;
            }
            double max = red;
            if (green > max) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                max = green;
            }
            if (blue > max) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                max = blue;
            }
            double h = 0.0;
            double s = 0.0;
            // Lightness is the midpoint of the smallest and largest channel; for pure grey such as
            // 0x808080 min equals max, so h and s stay 0 and l is 0.5.
            final double l = (min + max) / 2.0;
            if (min != max) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                // The two saturation formulas split at l = 0.5; both are defined here, because min
                // != max keeps max + min above 0 and 2 - max - min above 0.
                if (l < 0.5) {
                    if (guard == 574291475) {
                        return;
                    }
                    s = (max - min) / (max + min);
                }
                if (l >= 0.5) {
                    if (guard == 574291475) {
                        throw new IllegalStateException();
                    }
                    s = (max - min) / (2.0 - max - min);
                }
                // Ties go to red first, then green; for red-max colours h is (green - blue)/(max -
                // min), which is negative when blue exceeds green.
                if (red == max) {
                    if (guard == 574291475) {
                        return;
                    }
                    h = (green - blue) / (max - min);
                }
                else if (max == green) {
                    if (guard == 574291475) {
                        throw new IllegalStateException();
                    }
                    h = (blue - red) / (max - min) + 2.0;
                }
                else if (blue == max) {
                    if (guard == 574291475) {
                        return;
                    }
                    h = 4.0 + (red - green) / (max - min);
                }
            }
            // h is in sixths of a turn, so h/6*256 maps it onto a 0..256 scale, and a negative h
            // gives a negative hue after truncation toward zero.
            this.hue = -124269735 * (int)(256.0 * (h / 6.0));
            this.saturation = -521214127 * (int)(256.0 * s);
            this.lightness = 104717923 * (int)(l * 256.0);
            // For pure red 0xFF0000, s is 1.0 and (int)(256*s) is 256, one above the 0..255 range
            // these checks test, so the over-range branch runs.
            if (940491185 * this.saturation < 0) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                this.saturation = 0;
            }
            else if (940491185 * this.saturation > 255) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                this.saturation = 234383791;
            }
            if (992973643 * this.lightness < 0) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                this.lightness = 0;
            }
            else if (992973643 * this.lightness > 255) {
                if (guard == 574291475) {
                    throw new IllegalStateException();
                }
                this.lightness = 933266589;
            }
        }
        catch (RuntimeException runtimeException) {
            throw ExceptionWrapper.wrap(runtimeException, "ie.ap(" + ')');
        }
    }

    /**
     * Handles opcodes 1, 2, 5 and 7 with the same multipliers decodeOpcode uses, without guards or
     * exception wrapping.
     */
    void readFlagVariant2(final PacketBuffer buffer, final int opcode, final int id) {
        if (1 == opcode) {
            this.primaryRgb = -1883918175 * buffer.readMedium(-1773525196);
        }
        else if (opcode == 2) {
            this.texture = -630394065 * buffer.readUnsignedByte(-657139512);
        }
        else if (opcode == 5) {
            this.occlude = false;
        }
        else if (7 == opcode) {
            this.secondaryRgb = 366919367 * buffer.readMedium(-1773525196);
        }
    }

    /**
     * The same read-until-zero opcode loop as decodeAll, with a different guard passed to
     * decodeOpcode.
     */
    void decodeLoopAlt(final PacketBuffer buffer, final int id) {
        while (true) {
            final int opcode = buffer.readUnsignedByte(-3173268);
            if (0 == opcode) {
                break;
            }
            this.decodeOpcode(buffer, opcode, id, 717460069);
        }
    }

    void setFromRgbLenient(final int rgb) {
        final double red = (rgb >> 16 & 0xFF) / 256.0;
        final double green = (rgb >> 8 & 0x760E891E) / 256.0;
        final double blue = (rgb & 0xFF) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        final double l = (min + max) / 2.0;
        if (min != max) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            }
            else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            }
            else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        this.hue = -124269735 * (int)(256.0 * (h / 6.0));
        this.saturation = -521214127 * (int)(256.0 * s);
        this.lightness = 2052152656 * (int)(l * 256.0);
        if (940491185 * this.saturation < 0) {
            this.saturation = 0;
        }
        else if (940491185 * this.saturation > 1680935030) {
            this.saturation = 234383791;
        }
        if (992973643 * this.lightness < 0) {
            this.lightness = 0;
        }
        else if (-776715801 * this.lightness > -1699006523) {
            this.lightness = 933266589;
        }
    }

    /**
     * Performs the RGB-to-HSL conversion of setFromRgb without guard checks or exception wrapping.
     */
    void setFromRgbPlain(final int rgb) {
        final double red = (rgb >> 16 & 0xFF) / 256.0;
        final double green = (rgb >> 8 & 0xFF) / 256.0;
        final double blue = (rgb & 0xFF) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        final double l = (min + max) / 2.0;
        // When min equals max the colour is grey, and hue and saturation stay 0; this also avoids
        // dividing by max - min = 0 below.
        if (min != max) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            }
            else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            }
            else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        this.hue = -124269735 * (int)(256.0 * (h / 6.0));
        this.saturation = -521214127 * (int)(256.0 * s);
        this.lightness = 104717923 * (int)(l * 256.0);
        if (940491185 * this.saturation < 0) {
            this.saturation = 0;
        }
        else if (940491185 * this.saturation > 255) {
            this.saturation = 234383791;
        }
        if (992973643 * this.lightness < 0) {
            this.lightness = 0;
        }
        else if (992973643 * this.lightness > 255) {
            this.lightness = 933266589;
        }
    }

    /**
     * Repeats finishColours with different guard arguments; the secondary colour is still
     * converted before the primary one.
     */
    void finishColoursAlt() {
        if (-1 != 398762743 * this.secondaryRgb) {
            this.setFromRgb(398762743 * this.secondaryRgb, 1080358492);
            this.blendHue = 47236091 * this.hue;
            this.blendSaturation = -646245105 * this.saturation;
            this.blendLightness = -259086733 * this.lightness;
        }
        this.setFromRgb(2130195297 * this.primaryRgb, 755984836);
    }

    void setFromRgbMasked(final int rgb) {
        final double red = (rgb >> 16 & 0xFF) / 256.0;
        final double green = (rgb >> 8 & 0x7F9ADD7E) / 256.0;
        final double blue = (rgb & 0xCDD29552) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        final double l = (min + max) / 2.0;
        if (min != max) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            }
            else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            }
            else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        this.hue = -124269735 * (int)(256.0 * (h / 6.0));
        this.saturation = -1998158469 * (int)(256.0 * s);
        this.lightness = 104717923 * (int)(l * 256.0);
        if (940491185 * this.saturation < 0) {
            this.saturation = 0;
        }
        else if (-1132580304 * this.saturation > -1562869642) {
            this.saturation = 234383791;
        }
        if (-647333805 * this.lightness < 0) {
            this.lightness = 0;
        }
        else if (992973643 * this.lightness > 255) {
            this.lightness = 933266589;
        }
    }

	/**
	 * Reads primaryRgb back through the same multiplier that finishDecode applies before
	 * converting it.
	 */
	@Override
	public int getPrimaryRgb() {
		return primaryRgb * 2130195297;
	}

	/**
	 * Returns texture passed through its read multiplier; the constructor's value is returned in
	 * the same way when opcode 2 never appeared.
	 */
	@Override
	public int getTexture() {
		return texture * -1868876849;
	}

	/**
	 * Interface entry point for finishing a decode; it passes the guard value finishDecode
	 * accepts.
	 */
	@Override
	public void postDecode() {
		finishDecode(2009375911);
	}
	/**
	 * Casts the incoming buffer to PacketBuffer, so any other RSBuffer implementation makes this
	 * throw ClassCastException before decoding starts.
	 */
	@Override
	public void decode(RSBuffer buffer, int arg1) {
		decodeOpcodes((PacketBuffer) buffer, arg1, -2060202740);
	}
}
