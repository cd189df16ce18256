/*
 * Moves a world entity along a queue of tile waypoints. It turns its rotation, on a 2048-unit
 * circle, toward a target, and steps its fine position, 128 units per tile, toward the oldest
 * queued waypoint. The queue methods either insert a tile at index 0 or, when the new tile or the
 * current anchor tile is out of bounds, reset the path by placing the entity directly on the new
 * tile. Each call to stepTowardWaypoint or stepMovement advances one tick. A waypoint is popped
 * once its tile centre is reached. The static buildRequest builds an outgoing chat packet.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.rs.api.RSWorldEntity;

public class ArchiveProvider implements IntSource, RSWorldEntity {


    /**
     * Units of rotation turned per step. It also sets the window in which rotation snaps straight
     * to targetRotation.
     */
    public int moveSpeed;
    public int targetRotation;
    /**
     * Parallel to waypointX and waypointFlags. Index 0 is the newest tile and index
     * waypointCount-1 the oldest, which is the current target. Index 0 keeps the resting tile
     * after waypointCount falls to 0.
     */
    public int[] waypointY;
    int plane = 0;
    public int x;
    /**
     * While positive, it adds 1 to each turn step. It is decremented on every turning tick with no
     * lower bound.
     */
    public int moveTicks;
    public int y;
    /**
     * Masked back into 0..2047 after each turning step.
     */
    public int rotation;
    public Actor worldView;
    /**
     * Number of live waypoints, held between 0 and 9 by insertWaypoint.
     */
    int waypointCount;
    /** The ground height it stands at; read as speedFactor * 255992747, -1 until set. */
    public int speedFactor;
    public int[] waypointX;
    static final int WAYPOINT_LIMIT = 11;
    static CacheArchive cacheGroup;

    @Override
    public int readShort() {
        return this.x * -323233339;
    }

    /**
     * Copies the world view's plane into its scene's activePlane. commitTick and commitTickAlt do
     * the same without the exception wrapping.
     */
    public void applyTick(int guard) {
        try {
            worldView.scene.activePlane = -1735177445 * worldView.plane;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.ah(" + ')');
        }
    }

    @Override
    public int readBitsCount(int guard) {
        try {
            return this.x * -323233339;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.aq(" + ')');
        }
    }

    @Override
    public int skipBytes(int guard) {
        try {
            return this.y * 1530400209;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.ad(" + ')');
        }
    }

    @Override
    public int readBytes(int guard) {
        try {
            return -718963057 * this.plane;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.ag(" + ')');
        }
    }

    /**
     * Speed for each waypoint, read from the target slot to size the snap distance and the
     * per-tick step.
     */
    MoveSpeed[] waypointFlags;

    // Turns toward the target rotation and moves toward the oldest queued waypoint.
    public final void stepTowardWaypoint(short guard) {
        try {
            // The turn needed, taken modulo 2048. For example, target 100 from rotation 2040 gives
            // (100-2040)&2047 = 108.
            int delta = 1090116467 * this.targetRotation - -293479555 * this.rotation & 2047;
            if (0 != delta) {
                // Callers must pass a guard above 1612. Otherwise this and later branches throw or
                // return before any state changes.
                if (guard <= 1612) {
                    throw new IllegalStateException();
                }

                int direction = -1;
                int unit = 1;
                int sign;
                // A delta over 1024 means the short way round is negative, so the entity turns
                // clockwise instead of going the long way.
                if (delta > 1024) {
                    if (guard <= 1612) {
                        throw new IllegalStateException();
                    }

                    sign = -1;
                } else {
                    sign = 1;
                }

                direction = sign;
                int previous = this.rotation;
                int turnStep;
                if (953925525 * this.moveTicks > 0) {
                    if (guard <= 1612) {
                        return;
                    }

                    turnStep = 1 + this.moveSpeed * 663953355;
                } else {
                    turnStep = this.moveSpeed * 663953355;
                }

                this.rotation = previous + direction * turnStep * 770291157;
                this.moveTicks -= 1602065341;
                // The rotation snaps to the target when the remaining gap is smaller than one step
                // either way round, so it never oscillates past it.
                if (delta >= 663953355 * this.moveSpeed) {
                    if (guard <= 1612) {
                        throw new IllegalStateException();
                    }

                    if (delta > 2048 - this.moveSpeed * 663953355) {
                        if (guard <= 1612) {
                            throw new IllegalStateException();
                        }

                        this.rotation = this.targetRotation * -1430854225;
                    }
                } else {
                    this.rotation = this.targetRotation * -1430854225;
                }

                // Wraps the rotation back onto the circle. With moveSpeed 32, 2040 + 32 = 2072
                // becomes 24. The next calls give 56, then 88, and then the gap of 12 is below 32,
                // so the rotation snaps to 100.
                this.rotation = (-293479555 * this.rotation & 2047) * 770291157;
            }

            // With no waypoints left, the entity is re-placed on the resting tile kept in index 0.
            if (0 == this.waypointCount * 579113171) {
                if (guard <= 1612) {
                    throw new IllegalStateException();
                }

                this.resetPath(this.waypointX[0], this.waypointY[0], 1231397915);
                return;
            }

            int currentX = -323233339 * this.x;
            int currentY = 1530400209 * this.y;
            int size = 1;
            // Centre of the target tile, since size is 1. Tile 10 gives 10*128 + 64 = 1344.
            int targetX = this.waypointX[this.waypointCount * 579113171 - 1] * 128 + size * 128 / 2;
            int targetY = this.waypointY[this.waypointCount * 579113171 - 1] * 128 + size * 128 / 2;
            MoveSpeed speed = this.waypointFlags[this.waypointCount * 579113171 - 1];
            // If the target is farther than this on either axis, the code below teleports instead
            // of walking. A speedFactor of 1.0 gives 128, one tile.
            int snapDistance = (int) (Math.ceil(speed.speedFactor) * 128.0D);
            if (targetX - currentX <= snapDistance) {
                if (guard <= 1612) {
                    return;
                }

                if (targetX - currentX >= -snapDistance && targetY - currentY <= snapDistance) {
                    if (guard <= 1612) {
                        return;
                    }

                    if (targetY - currentY >= -snapDistance) {
                        // A longer backlog moves faster: step multiplier 4 normally, 6 above 2
                        // queued waypoints, 8 above 3. With speedFactor 1.0 and one waypoint, x
                        // goes from 1300 to 1304 toward 1344.
                        int multiplier = 4;
                        if (this.waypointCount * 579113171 > 2) {
                            multiplier = 6;
                        }

                        if (this.waypointCount * 579113171 > 3) {
                            if (guard <= 1612) {
                                throw new IllegalStateException();
                            }

                            multiplier = 8;
                        }

                        int step = (int) (speed.speedFactor * (double) multiplier);
                        move: {
                            if (targetX == currentX) {
                                if (guard <= 1612) {
                                    throw new IllegalStateException();
                                }

                                if (targetY == currentY) {
                                    break move;
                                }

                                if (guard <= 1612) {
                                    return;
                                }
                            }

                            if (currentX < targetX) {
                                if (guard <= 1612) {
                                    throw new IllegalStateException();
                                }

                                // Clamped to the target so a large step cannot overshoot.
                                // Direction was chosen from the position before the move.
                                this.x += step * -1670759155;
                                if (this.x * -323233339 > targetX) {
                                    if (guard <= 1612) {
                                        return;
                                    }

                                    this.x = -1670759155 * targetX;
                                }
                            } else if (currentX > targetX) {
                                if (guard <= 1612) {
                                    throw new IllegalStateException();
                                }

                                this.x -= -1670759155 * step;
                                if (-323233339 * this.x < targetX) {
                                    if (guard <= 1612) {
                                        return;
                                    }

                                    this.x = targetX * -1670759155;
                                }
                            }

                            if (currentY < targetY) {
                                if (guard <= 1612) {
                                    return;
                                }

                                this.y += step * -1991283919;
                                if (1530400209 * this.y > targetY) {
                                    if (guard <= 1612) {
                                        return;
                                    }

                                    this.y = targetY * -1991283919;
                                }
                            } else if (currentY > targetY) {
                                this.y -= step * -1991283919;
                                if (1530400209 * this.y < targetY) {
                                    if (guard <= 1612) {
                                        throw new IllegalStateException();
                                    }

                                    this.y = -1991283919 * targetY;
                                }
                            }
                        }

                        // The target is popped only when both axes match exactly. A tile reached
                        // on one axis keeps stepping on the other.
                        if (targetX == -323233339 * this.x) {
                            if (guard <= 1612) {
                                throw new IllegalStateException();
                            }

                            if (targetY == this.y * 1530400209) {
                                if (guard <= 1612) {
                                    throw new IllegalStateException();
                                }

                                this.waypointCount -= 749881179;
                            }
                        }

                        return;
                    }

                    if (guard <= 1612) {
                        throw new IllegalStateException();
                    }
                }
            }

            // Teleport case: the entity is placed on the target centre and the waypoint is popped
            // in one tick.
            this.x = -1670759155 * targetX;
            this.y = -1991283919 * targetY;
            this.waypointCount -= 749881179;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.al(" + ')');
        }
    }

    /**
     * The arrays hold 10 entries while the count is capped at 9. The spare slot absorbs the entry
     * shifted out when the queue is full.
     */
    public ArchiveProvider(int id, int width, int height, int level) {
        this.targetRotation = 0;
        this.moveSpeed = 506534854;
        this.moveTicks = 0;
        this.x = 1670759155;
        this.speedFactor = 1881686269;
        this.y = 1991283919;
        this.rotation = 0;
        this.waypointCount = 0;
        this.waypointX = new int[10];
        this.waypointY = new int[10];
        this.waypointFlags = new MoveSpeed[10];
        this.worldView = new Actor(id, width, height, level);
    }

    /**
     * Shifts every live entry up by one and puts the new tile at index 0, the newest end. With 9
     * queued, the count stays 9, so the oldest entry moves to index 9, outside the live range, and
     * is dropped. Callers must pass a guard above 45610451 when fewer than 9 are queued, or it
     * throws.
     */
    final void insertWaypoint(int tileX, int tileY, MoveSpeed speed, int guard) {
        try {
            if (579113171 * this.waypointCount < 9) {
                if (guard <= 45610451) {
                    throw new IllegalStateException();
                }

                this.waypointCount += 749881179;
            }

            for (int i = this.waypointCount * 579113171; i > 0; --i) {
                this.waypointX[i] = this.waypointX[i - 1];
                this.waypointY[i] = this.waypointY[i - 1];
                this.waypointFlags[i] = this.waypointFlags[i - 1];
            }

            this.waypointX[0] = tileX;
            this.waypointY[0] = tileY;
            this.waypointFlags[0] = speed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.ac(" + ')');
        }
    }

    // Strips the leading style and effect prefixes from the text and writes their codes before it.
    public static OutgoingPacket buildRequest(int type, String text, ReferenceTable table, int extra, short guard) {
        try {
            // The packet is built with the packet writer's ISAAC cipher.
            OutgoingPacket packet = ChatState.newBuffer(PacketType.chatMessage, client.packetWriter.isaacCipher, (short)10970);
            // Placeholder for the payload length, filled in by writeLengthByte at the end. start
            // is taken after it, so the length excludes this byte.
            packet.buffer.writeByte(0, -1988062911);
            int start = -57914867 * packet.buffer.offset;
            packet.buffer.writeByte(type, 1247921429);
            // Prefixes are matched case-insensitively on lower, but the cut is made on text, so
            // the message keeps its own case. Only the first matching style prefix is removed.
            String lower = text.toLowerCase();
            byte style = 0;
            byte[] pattern = null;
            if (lower.startsWith(Strings.colorPrefix0)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 0;
                text = text.substring(Strings.colorPrefix0.length());
            } else if (lower.startsWith(Strings.colorPrefix1)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 1;
                text = text.substring(Strings.colorPrefix1.length());
            } else if (lower.startsWith(Strings.colorPrefix2)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 2;
                text = text.substring(Strings.colorPrefix2.length());
            } else if (lower.startsWith(Strings.colorPrefix3)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 3;
                text = text.substring(Strings.colorPrefix3.length());
            } else if (lower.startsWith(Strings.colorPrefix4)) {
                style = 4;
                text = text.substring(Strings.colorPrefix4.length());
            } else if (lower.startsWith(Strings.colorPrefix5)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 5;
                text = text.substring(Strings.colorPrefix5.length());
            } else if (lower.startsWith(Strings.colorPrefix6)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 6;
                text = text.substring(Strings.colorPrefix6.length());
            } else if (lower.startsWith(Strings.colorPrefix7)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 7;
                text = text.substring(Strings.colorPrefix7.length());
            } else if (lower.startsWith(Strings.colorPrefix8)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 8;
                text = text.substring(Strings.colorPrefix8.length());
            } else if (lower.startsWith(Strings.colorPrefix9)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 9;
                text = text.substring(Strings.colorPrefix9.length());
            } else if (lower.startsWith(Strings.colorPrefix10)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 10;
                text = text.substring(Strings.colorPrefix10.length());
            } else if (lower.startsWith(Strings.colorPrefix11)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 11;
                text = text.substring(Strings.colorPrefix11.length());
            } else if (lower.startsWith(Strings.colorPrefix12)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                style = 12;
                text = text.substring(Strings.colorPrefix12.length());
            } else if (lower.startsWith(Strings.patternPrefix)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                // Reads up to 8 digits or letters, terminated by ':', into pattern values.
                byte digitBase = 48;
                byte letterBase = 87;
                // Each character after the prefix becomes one value: digits give 0..9 and letters
                // a..z give 10..35.
                int prefixLength = Strings.patternPrefix.length();
                int count = 0;
                pattern = new byte[8];

                while(true) {
                    // The text ended before a ':', so no pattern is used. style stays 0 and text
                    // is left uncut.
                    if (count + prefixLength >= lower.length()) {
                        pattern = null;
                        break;
                    }

                    char ch = lower.charAt(count + prefixLength);
                    // A ':' ends the list. A ':' right after the prefix gives an empty list, which
                    // is treated as no pattern.
                    if (ch == ':') {
                        if (guard >= 16405) {
                            throw new IllegalStateException();
                        }

                        if (count == 0) {
                            if (guard >= 16405) {
                                throw new IllegalStateException();
                            }

                            pattern = null;
                        } else {
                            byte[] trimmed = new byte[count];
                            System.arraycopy(pattern, 0, trimmed, 0, count);
                            pattern = trimmed;
                        }
                        break;
                    }

                    // A ninth character before the ':' exceeds the 8-entry limit and rejects the
                    // whole pattern.
                    if (pattern.length == count) {
                        if (guard >= 16405) {
                            throw new IllegalStateException();
                        }

                        pattern = null;
                        break;
                    }

                    if (ch >= '0' && ch <= '9') {
                        if (guard >= 16405) {
                            throw new IllegalStateException();
                        }

                        ch = (char)(ch - digitBase);
                    } else {
                        // Any character other than a digit or a lowercase letter rejects the
                        // pattern.
                        if (ch < 'a' || ch > 'z') {
                            pattern = null;
                            break;
                        }

                        ch = (char)(ch - letterBase);
                    }

                    pattern[count++] = (byte)ch;
                }

                if (null != pattern) {
                    if (guard >= 16405) {
                        throw new IllegalStateException();
                    }

                    // A pattern of n values gives style 12 + n, for 13..20. For example, "5a:"
                    // gives values {5, 10} and style 14.
                    style = 12;
                    style = (byte)(style + pattern.length);
                    // Removes the prefix, the n pattern characters and the ':'.
                    text = text.substring(Strings.patternPrefix.length() + pattern.length + 1);
                }
            }

            // The effect prefix is looked for only after the style prefix has been removed, so a
            // style must come first.
            lower = text.toLowerCase();
            byte effect = 0;
            if (lower.startsWith(Strings.effectPrefix1)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                effect = 1;
                text = text.substring(Strings.effectPrefix1.length());
            } else if (lower.startsWith(Strings.effectPrefix2)) {
                effect = 2;
                text = text.substring(Strings.effectPrefix2.length());
            } else if (lower.startsWith(Strings.effectPrefix3)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                effect = 3;
                text = text.substring(Strings.effectPrefix3.length());
            } else if (lower.startsWith(Strings.effectPrefix4)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                effect = 4;
                text = text.substring(Strings.effectPrefix4.length());
            } else if (lower.startsWith(Strings.effectPrefix5)) {
                effect = 5;
                text = text.substring(Strings.effectPrefix5.length());
            }

            // Layout after the type byte: style, effect, any pattern bytes, the text, and then
            // extra for the EXTENDED chat type only.
            packet.buffer.writeByte(style, -1404463770);
            packet.buffer.writeByte(effect, 2048874128);
            if (pattern != null) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                for (int i = 0; i < pattern.length; ++i) {
                    if (guard >= 16405) {
                        throw new IllegalStateException();
                    }

                    packet.buffer.writeByte(pattern[i], 1030219569);
                }
            }

            ConfigEntry.writeString(packet.buffer, text, 696085709);
            if (type == PublicChatType.EXTENDED.getId(1995813365)) {
                if (guard >= 16405) {
                    throw new IllegalStateException();
                }

                packet.buffer.writeByte(extra, 1053986524);
            }

            // Writes the number of bytes written since start into the placeholder.
            packet.buffer.writeLengthByte(-57914867 * packet.buffer.offset - start, (byte) -36);
            return packet;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.aq(" + ')');
        }
    }

    /**
     * The same pattern applies to each queue method: insert only if the new tile passes this
     * method's bounds and the anchor at index 0 lies within 0..103. Otherwise the queue is cleared
     * and the entity is placed on the new tile.
     */
    public final void queueWaypoint(int tileX, int tileY, MoveSpeed speed) {
        if (tileX >= 0 && tileX < 1326297593 && (tileY >= 0 && tileY < -1026851051)) {
            if (this.waypointX[0] >= 0 && this.waypointX[0] < 104 && this.waypointY[0] >= 0 && this.waypointY[0] < 104) {
                this.insertWaypoint(tileX, tileY, speed, 1591285760);
            } else {
                this.resetPath(tileX, tileY, 1231397915);
            }
        } else {
            this.resetPath(tileX, tileY, 1231397915);
        }

    }

    @Override
    public int readByte() {
        return this.x * -323233339;
    }

    @Override
    public int readLong() {
        return this.x * -323233339;
    }

    /**
     * Empties the queue and places x and y on the given tile, writing them in their stored form.
     * The tile stays in index 0 as the anchor for later inserts and idle ticks.
     */
    public void resetPath(int tileX, int tileY, int guard) {
        try {
            this.waypointCount = 0;
            this.waypointX[0] = tileX;
            this.waypointY[0] = tileY;
            this.x = 445596480 * 1 + this.waypointX[0] * 891192960;
            this.y = 1406848064 * 1 + this.waypointY[0] * -1481271168;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.ax(" + ')');
        }
    }

    @Override
    public int readFloat() {
        return this.y * 1530400209;
    }

    @Override
    public int readBoolean() {
        return this.y * 1530400209;
    }

    @Override
    public int readVarInt() {
        return -718963057 * this.plane;
    }

    @Override
    public int readVarLong() {
        return -718963057 * this.plane;
    }

    /**
     * Inserts only for tiles inside 0..103 on both axes with an in-range anchor. For in-range
     * tiles, callers must pass a guard above 2129004064, or it throws or returns without changing
     * anything.
     */
    public final void queueWaypointBounded(int tileX, int tileY, MoveSpeed speed, int guard) {
        try {
            if (tileX >= 0) {
                if (guard <= 2129004064) {
                    throw new IllegalStateException();
                }

                if (tileX < 104) {
                    if (guard <= 2129004064) {
                        return;
                    }

                    if (tileY >= 0) {
                        if (guard <= 2129004064) {
                            return;
                        }

                        if (tileY < 104) {
                            if (this.waypointX[0] >= 0) {
                                if (guard <= 2129004064) {
                                    return;
                                }

                                if (this.waypointX[0] < 104 && this.waypointY[0] >= 0) {
                                    if (guard <= 2129004064) {
                                        return;
                                    }

                                    if (this.waypointY[0] < 104) {
                                        this.insertWaypoint(tileX, tileY, speed, 1637705653);
                                        return;
                                    }

                                    if (guard <= 2129004064) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }

                            this.resetPath(tileX, tileY, 1231397915);
                            return;
                        }

                        if (guard <= 2129004064) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }

            this.resetPath(tileX, tileY, 1231397915);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "so.az(" + ')');
        }
    }

    public void commitTick() {
        worldView.scene.activePlane = -1735177445 * worldView.plane;
    }

    /**
     * Does the same as resetPath, without the exception wrapping. setPathStartAlt and
     * setPathStartRaw are identical to it.
     */
    public void setPathStart(int tileX, int tileY) {
        this.waypointCount = 0;
        this.waypointX[0] = tileX;
        this.waypointY[0] = tileY;
        this.x = 445596480 * 1 + this.waypointX[0] * 891192960;
        this.y = 1406848064 * 1 + this.waypointY[0] * -1481271168;
    }

    public final void queueWaypointWide(int tileX, int tileY, MoveSpeed speed) {
        if (tileX >= 0 && tileX < 1914290283 && (tileY >= 0 && tileY < -313501854)) {
            if (this.waypointX[0] >= 0 && this.waypointX[0] < 104 && this.waypointY[0] >= 0 && this.waypointY[0] < -348336456) {
                this.insertWaypoint(tileX, tileY, speed, 2105389424);
            } else {
                this.resetPath(tileX, tileY, 1231397915);
            }
        } else {
            this.resetPath(tileX, tileY, 1231397915);
        }

    }

    public final void queueWaypointChecked(int tileX, int tileY, MoveSpeed speed) {
        if (tileX >= 0 && tileX < 1545271233 && tileY >= 0 && tileY < 104) {
            if (this.waypointX[0] >= 0 && this.waypointX[0] < 104 && this.waypointY[0] >= 0 && this.waypointY[0] < 104) {
                this.insertWaypoint(tileX, tileY, speed, 1910196600);
            } else {
                this.resetPath(tileX, tileY, 1231397915);
            }
        } else {
            this.resetPath(tileX, tileY, 1231397915);
        }

    }

    @Override
    public int readChar() {
        return -718963057 * this.plane;
    }

    /**
     * The plainest bounds check: both the new tile and the anchor must lie in 0..103 for the tile
     * to be queued.
     */
    public final void queueWaypointStrict(int tileX, int tileY, MoveSpeed speed) {
        if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
            if (this.waypointX[0] >= 0 && this.waypointX[0] < 104 && this.waypointY[0] >= 0 && this.waypointY[0] < 104) {
                this.insertWaypoint(tileX, tileY, speed, 1494952239);
            } else {
                this.resetPath(tileX, tileY, 1231397915);
            }
        } else {
            this.resetPath(tileX, tileY, 1231397915);
        }

    }

    public void setPathStartAlt(int tileX, int tileY) {
        this.waypointCount = 0;
        this.waypointX[0] = tileX;
        this.waypointY[0] = tileY;
        this.x = 445596480 * 1 + this.waypointX[0] * 891192960;
        this.y = 1406848064 * 1 + this.waypointY[0] * -1481271168;
    }

    public void commitTickAlt() {
        worldView.scene.activePlane = -1735177445 * worldView.plane;
    }

    public void setPathStartRaw(int tileX, int tileY) {
        this.waypointCount = 0;
        this.waypointX[0] = tileX;
        this.waypointY[0] = tileY;
        this.x = 445596480 * 1 + this.waypointX[0] * 891192960;
        this.y = 1406848064 * 1 + this.waypointY[0] * -1481271168;
    }

    /**
     * Same shift and drop-oldest behaviour as insertWaypoint, without the guard check.
     */
    final void prependWaypoint(int tileX, int tileY, MoveSpeed speed) {
        if (579113171 * this.waypointCount < 9) {
            this.waypointCount += 749881179;
        }

        for (int i = this.waypointCount * 579113171; i > 0; --i) {
            this.waypointX[i] = this.waypointX[i - 1];
            this.waypointY[i] = this.waypointY[i - 1];
            this.waypointFlags[i] = this.waypointFlags[i - 1];
        }

        this.waypointX[0] = tileX;
        this.waypointY[0] = tileY;
        this.waypointFlags[0] = speed;
    }

    /**
     * One movement tick with the same turning, snap, teleport and pop rules as stepTowardWaypoint,
     * but with no guard, so it never throws or returns early.
     */
    public final void stepMovement() {
        int delta = 1090116467 * this.targetRotation - -293479555 * this.rotation & 2047;
        if (0 != delta) {
            int direction = -1;
            int unit = 1;
            int sign;
            if (delta > 1024) {
                sign = -1;
            } else {
                sign = 1;
            }

            direction = sign;
            int previous = this.rotation;
            int turnStep;
            if (953925525 * this.moveTicks > 0) {
                turnStep = 1 + this.moveSpeed * 663953355;
            } else {
                turnStep = this.moveSpeed * 663953355;
            }

            this.rotation = previous + direction * turnStep * 770291157;
            this.moveTicks -= 1602065341;
            if (delta < 663953355 * this.moveSpeed || delta > 2048 - this.moveSpeed * 663953355) {
                this.rotation = this.targetRotation * -1430854225;
            }

            this.rotation = (-293479555 * this.rotation & 2047) * 770291157;
        }

        if (0 == this.waypointCount * 579113171) {
            this.resetPath(this.waypointX[0], this.waypointY[0], 1231397915);
        } else {
            int currentX = -323233339 * this.x;
            int currentY = 1530400209 * this.y;
            int size = 1;
            int targetX = this.waypointX[this.waypointCount * 579113171 - 1] * 128 + size * 128 / 2;
            int targetY = this.waypointY[this.waypointCount * 579113171 - 1] * 128 + size * 128 / 2;
            MoveSpeed speed = this.waypointFlags[this.waypointCount * 579113171 - 1];
            int snapDistance = (int) (Math.ceil(speed.speedFactor) * 128.0D);
            // All four bounds must hold. A target beyond snapDistance on either axis falls to the
            // teleport branch below.
            if (targetX - currentX <= snapDistance && targetX - currentX >= -snapDistance && targetY - currentY <= snapDistance && targetY - currentY >= -snapDistance) {
                int multiplier = 4;
                if (this.waypointCount * 579113171 > 2) {
                    multiplier = 6;
                }

                if (this.waypointCount * 579113171 > 3) {
                    multiplier = 8;
                }

                int step = (int) (speed.speedFactor * (double) multiplier);
                // Skips stepping when already on the centre, so a waypoint equal to the current
                // position is popped in the same tick.
                if (targetX != currentX || targetY != currentY) {
                    if (currentX < targetX) {
                        this.x += step * -1670759155;
                        if (this.x * -323233339 > targetX) {
                            this.x = -1670759155 * targetX;
                        }
                    } else if (currentX > targetX) {
                        this.x -= -1670759155 * step;
                        if (-323233339 * this.x < targetX) {
                            this.x = targetX * -1670759155;
                        }
                    }

                    if (currentY < targetY) {
                        this.y += step * -1991283919;
                        if (1530400209 * this.y > targetY) {
                            this.y = targetY * -1991283919;
                        }
                    } else if (currentY > targetY) {
                        this.y -= step * -1991283919;
                        if (1530400209 * this.y < targetY) {
                            this.y = -1991283919 * targetY;
                        }
                    }
                }

                if (targetX == -323233339 * this.x && targetY == this.y * 1530400209) {
                    this.waypointCount -= 749881179;
                }

            } else {
                this.x = -1670759155 * targetX;
                this.y = -1991283919 * targetY;
                this.waypointCount -= 749881179;
            }
        }
    }

    @Override
    public int readDouble() {
        return this.y * 1530400209;
    }

    /**
     * Returns the Actor built in the constructor, as the WorldView interface type.
     */
    @Override
    public WorldView getWorldView() {
        return this.worldView;
    }
}
