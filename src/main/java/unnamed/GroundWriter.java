/*
 * Serializes a long version plus a string label through PacketWriter2 and reads them back from a
 * PacketBuffer, where one leading marker byte decides whether the long is present. It also holds
 * two static rendering routines. sampleHeight bilinearly interpolates terrain height inside a
 * tile. renderFrame uses it to draw one frame of the scene. Each frame it re-adds players,
 * sub-worlds and graphics objects to the scenes, picks how many planes to draw, applies camera
 * shake only for the duration of the draw, and afterwards clears the entities and restores the
 * camera.
 */
package unnamed;

public class GroundWriter extends ModelBase {

    static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";
    static final int MAX_PLANE = 3;
    static int staticCounter;
    long version = 6404672781951635127L;
    String label;
    /**
     * Set once by the constructor and never read by the code shown here.
     */
    final ActionSet outer;

    /**
     * label starts as null, so a write made before any read passes a null label to writeEntry.
     */
    GroundWriter(ActionSet outer) {
        super();
        this.outer = outer;
        this.label = null;
    }

    @Override
    void writeHeader(PacketWriter2 writer) {
        // writeHeader, writeValue and writeBody all make the same writeEntry call with the scaled
        // version and the label; only the trailing int argument differs.
        writer.writeEntry(this.version * -7094035019809500935L, this.label, 1758341492);
    }

    @Override
    void writeValue(PacketWriter2 writer) {
        writer.writeEntry(this.version * -7094035019809500935L, this.label, 879257112);
    }

    @Override
    void writeBody(PacketWriter2 writer, byte guard) {
        try {
            writer.writeEntry(this.version * -7094035019809500935L, this.label, -775605005);
        } catch (RuntimeException exception) {
            // Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag
            // string, so callers see one wrapped exception type.
            throw ExceptionWrapper.wrap(exception, "gm.ad(" + ')');
        }
    }

    @Override
    void readValue(PacketBuffer buffer) {
        // A marker byte of 255 means no version follows and only the label is read. Any other byte
        // is not consumed: the offset is moved back by a fixed amount and then the long is read.
        if (255 != buffer.readUnsignedByte(-440888330)) {
            buffer.offset -= 1422529733;
            this.version = buffer.readLong(1414693742) * -6404672781951635127L;
        }

        // The label is read in both branches, so the string always comes after the optional long.
        this.label = buffer.readString(2053261317);
    }

    @Override
    void readBody(PacketBuffer buffer) {
        // The same layout as readValue, an optional long followed by the label, but the marker
        // byte is compared against a different constant.
        if (299329606 == buffer.readUnsignedByte(-2009632062)) {
            this.label = buffer.readString(2053261317);
        } else {
            buffer.offset -= 1422529733;
            this.version = buffer.readLong(1882051558) * -6404672781951635127L;
            this.label = buffer.readString(2053261317);
        }
    }

    @Override
    void readHeader(PacketBuffer buffer) {
        // Like readBody, but the offset is moved back by a different amount in the long branch.
        if (-1063051972 == buffer.readUnsignedByte(1241464136)) {
            this.label = buffer.readString(2053261317);
        } else {
            buffer.offset -= -210336914;
            this.version = buffer.readLong(-486453081) * -6404672781951635127L;
            this.label = buffer.readString(2053261317);
        }
    }

    @Override
    void readFlags(PacketBuffer buffer, byte guard) {
        try {
            // The same layout as readValue. A non-255 marker with guard at or below 14 throws
            // instead of reading the long.
            if (255 != buffer.readUnsignedByte(-775887632)) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }

                buffer.offset -= 1422529733;
                this.version = buffer.readLong(-237764442) * -6404672781951635127L;
            }

            this.label = buffer.readString(2053261317);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gm.aq(" + ')');
        }
    }

    /**
     * Input coordinates are in 1/128-tile units: x >> 7 gives the tile index and x & 0x7f the
     * position within the tile. A point outside the tileSettings bounds returns height 0 rather
     * than failing.
     */
    static final int sampleHeight(Actor world, int x, int y, int plane, byte guard) {
        try {
            int tileX = x >> 7;
            int tileY = y >> 7;
            if (tileX < 0) {
                return 0;
            }

            if (guard >= 4) {
                throw new IllegalStateException();
            }

            // The corner reads below use tileX+1 and tileY+1, so tileHeights must reach one index
            // past the last tile this check admits.
            if (tileY < 0 || tileX >= world.tileSettings[0].length || tileY >= world.tileSettings[0][0].length) {
                return 0;
            }

            int level = plane;
            // When the tile has bit 2 set in tileSettings[1] and the plane is below 3, the heights
            // come from the plane above. For example, plane 0 with the bit set samples
            // tileHeights[1].
            if (plane < 3 && 2 == (world.tileSettings[1][tileX][tileY] & 2)) {
                level = plane + 1;
            }

            // Worked example: x=200 and y=100 give tileX=1, fracX=72, tileY=0 and fracY=100. With
            // corner heights 0 on the west edge and 128 on the east edge, both edge values are 72,
            // and (72*28 + 72*100) >> 7 also yields 72.
            int fracX = x & 0x7f;
            int fracY = y & 0x7f;
            // bilinear interpolation between the four corner heights of the tile
            int southHeight = (128 - fracX) * world.tileHeights[level][tileX][tileY] + world.tileHeights[level][tileX + 1][tileY] * fracX >> 7;
            int northHeight = fracX * world.tileHeights[level][tileX + 1][tileY + 1] + world.tileHeights[level][tileX][tileY + 1] * (128 - fracX) >> 7;
            return southHeight * (128 - fracY) + northHeight * fracY >> 7;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gm.ke(" + ')');
        }
    }

    static final void renderFrame(int x, int y, int width, int height, int guard) {
        try {
            // Advances the render counter and copies the current client cycle into the main scene
            // before anything is added to it.
            client.renderCycle += 292193893;
            SceneHolder.scene.scene.cycle = 271071563 * client.cycle;
            // When the position held in SoundCache.sharedBuffer, in tile units, equals the
            // destination tile on both axes, destinationX is reset to 0.
            if (SoundCache.sharedBuffer.x * 1263197461 >> 7 == 2100059549 * client.destinationX) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                if (-1883460543 * SoundCache.sharedBuffer.y >> 7 == -1879112413 * client.destinationY) {
                    client.destinationX = 0;
                }
            }

            Actor world = SceneHolder.scene;
            // The local player is moved first and the followed entity second, both with flag
            // false. The loop below skips both indices, so neither is moved twice per frame.
            if (client.renderSelf) {
                if (guard == 1212027780) {
                    return;
                }

                NodeComparator.moveEntity(world, client.localPlayerIndex * 1043322835, false, 528326967);
            }

            world = SceneHolder.scene;
            if (client.followedEntityIndex * 1913368221 >= 0) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                if (world.players[1913368221 * client.followedEntityIndex] != null) {
                    NodeComparator.moveEntity(world, 1913368221 * client.followedEntityIndex, false, 528326967);
                }
            }

            // addActorsToScene brackets the general player pass: it is called with true before the
            // other players are moved and with false after.
            MoveSpeed.addActorsToScene(SceneHolder.scene, true, 2064026790);
            world = SceneHolder.scene;
            // Only the first activeCount entries of activeIndices are read, so any stale slots
            // past that count are ignored.
            int entityCount = 1390831493 * world.playerIndexList.activeCount;
            int[] entityIndices = world.playerIndexList.activeIndices;

            int index;
            for (index = 0; index < entityCount; ++index) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                if (entityIndices[index] != 1913368221 * client.followedEntityIndex && entityIndices[index] != 1043322835 * client.localPlayerIndex) {
                    NodeComparator.moveEntity(world, entityIndices[index], true, 528326967);
                }
            }

            MoveSpeed.addActorsToScene(SceneHolder.scene, false, 1859214723);
            world = SceneHolder.scene;

            // Each sub-world is handled like the main scene. It is first placed into the main
            // scene at its own position and rotation, with its height sampled from the main
            // terrain. Then its own players, animated objects and graphics objects are placed into
            // its own scene.
            for (index = 0; index < 1124408595 * world.subWorldCount; ++index) {
                if (guard == 1212027780) {
                    return;
                }

                ArchiveProvider subWorld = world.subWorlds[world.subWorldIndices[index]];
                if (subWorld != null) {
                    // The sampled ground height is stored into speedFactor, and the addEntity call
                    // below reads that field back as the height.
                    subWorld.speedFactor = sampleHeight(world, subWorld.x * -323233339, 1530400209 * subWorld.y, -1735177445 * world.plane, (byte) -34) * -1881686269;
                    subWorld.worldView.scene.cycle = client.cycle * 271071563;
                    subWorld.applyTick(-286093061);
                    world.scene.addEntity(world.plane * -1735177445, -323233339 * subWorld.x, subWorld.y * 1530400209, subWorld.speedFactor * 255992747, 60, subWorld.worldView.scene, -293479555 * subWorld.rotation, 0L, false);
                    FileStore.updateScene(subWorld.worldView, 938117130);
                    Actor subView = subWorld.worldView;
                    // The followed entity is moved here only if it exists in this sub-world's
                    // player table. The local player is not moved first inside sub-worlds.
                    if (1913368221 * client.followedEntityIndex >= 0 && null != subView.players[1913368221 * client.followedEntityIndex]) {
                        NodeComparator.moveEntity(subView, 1913368221 * client.followedEntityIndex, false, 528326967);
                    }

                    MoveSpeed.addActorsToScene(subWorld.worldView, true, 1859599811);
                    subView = subWorld.worldView;
                    int subEntityCount = 1390831493 * subView.playerIndexList.activeCount;
                    int[] subEntityIndices = subView.playerIndexList.activeIndices;

                    for (int subIndex = 0; subIndex < subEntityCount; ++subIndex) {
                        if (subEntityIndices[subIndex] != 1913368221 * client.followedEntityIndex && 1043322835 * client.localPlayerIndex != subEntityIndices[subIndex]) {
                            NodeComparator.moveEntity(subView, subEntityIndices[subIndex], true, 528326967);
                        }
                    }

                    MoveSpeed.addActorsToScene(subWorld.worldView, false, 1875394788);
                    WorldMapRegion3.processAnimatedObjects(subWorld.worldView, (byte) -92);
                    Actor objectView = subWorld.worldView;

                    // Graphics objects on another plane, or already finished, are dropped from the
                    // list. Those whose startCycle has not been reached stay in the list and are
                    // skipped. The rest advance by the elapsed cycles and are either dropped, if
                    // that made them finish, or added to the scene.
                    for (ScheduledTask task = (ScheduledTask) objectView.graphicsObjects.firstNode(); null != task; task = (ScheduledTask) objectView.graphicsObjects.pollNext()) {
                        if (objectView.plane * -1735177445 == 2101976971 * task.plane && !task.finished) {
                            if (271071563 * client.cycle < 2114524059 * task.startCycle) {
                                continue;
                            }

                            task.advance(805610763 * client.elapsedCycles, 652800497);
                            if (task.finished) {
                                task.removeFromList();
                                continue;
                            }

                            objectView.scene.addEntity(2101976971 * task.plane, -1785821565 * task.x, -2075507115 * task.y, task.height * -1174215027, 60, task, 0, -1L, false);
                            continue;
                        }

                        task.removeFromList();
                    }
                }
            }

            WorldMapRegion3.processAnimatedObjects(SceneHolder.scene, (byte) -9);
            world = SceneHolder.scene;

            // The same graphics-object pass as for sub-worlds, run on the main scene after its
            // animated objects.
            for (ScheduledTask task = (ScheduledTask) world.graphicsObjects.firstNode(); null != task; task = (ScheduledTask) world.graphicsObjects.pollNext()) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                if (world.plane * -1735177445 == 2101976971 * task.plane && !task.finished) {
                    if (271071563 * client.cycle < 2114524059 * task.startCycle) {
                        continue;
                    }

                    task.advance(805610763 * client.elapsedCycles, 1368110058);
                    if (task.finished) {
                        task.removeFromList();
                        continue;
                    }

                    world.scene.addEntity(2101976971 * task.plane, -1785821565 * task.x, -2075507115 * task.y, task.height * -1174215027, 60, task, 0, -1L, false);
                    continue;
                }

                task.removeFromList();
            }

            // The viewport is set from the arguments and then read back from client fields. The
            // clip rectangle takes exclusive right and bottom edges, x+width and y+height.
            PacketWriter.setViewportBounds(x, y, width, height, true, -1529308622);
            int viewportX = client.viewportOffsetX * -1428310161;
            int viewportY = 1351329335 * client.viewportOffsetY;
            int viewportWidth = -769669001 * client.viewportWidth;
            int viewportHeight = 1941814151 * client.viewportHeight;
            Rasterizer2.setClip(viewportX, viewportY, viewportWidth + viewportX, viewportHeight + viewportY);
            CameraMath2.resetRasterClipping();
            Rasterizer2.flush();

            // The target pitch is raised to at least minimumPitch/256. For example, a minimum of
            // 51200 gives 200, so a target of 150 becomes 200.
            int pitch = client.cameraPitchTarget * 575410377;
            if (-676006897 * client.minimumPitch / 256 > pitch) {
                pitch = -676006897 * client.minimumPitch / 256;
            }

            // While pitch shake is active, the pitch is raised to at least 128 plus the shake
            // amplitude.
            if (client.shaking[4] && 128 + client.shakeAmplitude[4] > pitch) {
                if (guard == 1212027780) {
                    return;
                }

                pitch = 128 + client.shakeAmplitude[4];
            }

            // Yaw is kept within 0..2047 by masking with 0x7ff.
            int yaw = -781326059 * client.cameraYawTarget & 0x7ff;
            // The camera distance grows with pitch as 600 + 3*pitch, so a pitch of 200 gives 1200.
            AccessChecks.positionCamera(ScriptCommands.commandCounter * -45085545, 48501363 * ScriptValueEncoder.focusHeight, 1010826727 * OutgoingPacket.spareCount, pitch, yaw, 600 + pitch * 3, viewportHeight, 1210346411);
            int renderPlane;
            if (!client.freeCamera) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                // renderPlane is the top plane passed to draw. Using the current plane limits
                // drawing, while 3 draws every plane. When the option tested by isOn is on, only
                // the current plane is used.
                if (Bounds.volumeControl.isOn((short) 5108)) {
                    renderPlane = SceneHolder.scene.plane * -1735177445;
                } else {
                    renderPlane = 3;
                    int playerTileX = SoundCache.sharedBuffer.getX(-1094315846) >> 7;
                    int playerTileY = SoundCache.sharedBuffer.getY(-1095001584) >> 7;
                    planeCheck: {
                        // The line-of-sight test runs only while the camera pitch is below 310; at
                        // higher pitches only the player tile check below applies.
                        if (-1010949943 * CameraPitch.pitch < 310) {
                            int targetTileX;
                            int targetTileY;
                            // With focus mode 1 the target is the camera focus point. Otherwise it
                            // is the tile taken from SoundCache.sharedBuffer.
                            if (1 == -1880847825 * client.cameraFocusMode) {
                                targetTileX = ScriptCommands.commandCounter * -45085545 >> 7;
                                targetTileY = OutgoingPacket.spareCount * 1010826727 >> 7;
                            } else {
                                targetTileX = playerTileX;
                                targetTileY = playerTileY;
                            }

                            int cameraTileX = -1951368845 * CameraXState.cameraX >> 7;
                            int cameraTileY = 1983512085 * BitReader.sharedCounter >> 7;
                            // The grid is 104 by 104 tiles. If the camera or target tile lies
                            // outside it, the current plane is chosen and the whole check,
                            // including the player tile test, is skipped.
                            if (!(cameraTileX >= 0 && cameraTileX < 104 && cameraTileY >= 0 && cameraTileY < 104 && targetTileX >= 0 && targetTileX < 104 && targetTileY >= 0 && targetTileY < 104)) {
                                renderPlane = -1735177445 * SceneHolder.scene.plane;
                                break planeCheck;
                            }

                            // A tile with bit 4 set on the current plane, whether under the camera
                            // or anywhere along the line, forces the current plane. This test
                            // covers the camera tile itself.
                            if (0 != (SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][cameraTileX][cameraTileY] & 4)) {
                                renderPlane = -1735177445 * SceneHolder.scene.plane;
                            }

                            int deltaX;
                            if (targetTileX > cameraTileX) {
                                deltaX = targetTileX - cameraTileX;
                            } else {
                                deltaX = cameraTileX - targetTileX;
                            }

                            int deltaY;
                            if (targetTileY > cameraTileY) {
                                deltaY = targetTileY - cameraTileY;
                            } else {
                                deltaY = cameraTileY - targetTileY;
                            }

                            // walk the tile line from the camera to its target, looking for tiles flagged 4
                            int step;
                            int accumulator;
                            // The walk is a fixed-point line step: step is the minor/major delta
                            // in 16.16 units, and the accumulator starts at one half so minor-axis
                            // moves are rounded. From camera (10,10) to target (14,12), step is
                            // 32768 and the tiles checked are (11,10), (11,11), (12,11), (13,11),
                            // (13,12) and (14,12). With both deltas zero no walk happens.
                            if (deltaX > deltaY) {
                                step = 65536 * deltaY / deltaX;
                                accumulator = 32768;

                                while (targetTileX != cameraTileX) {
                                    if (cameraTileX < targetTileX) {
                                        ++cameraTileX;
                                    } else if (cameraTileX > targetTileX) {
                                        --cameraTileX;
                                    }

                                    if ((SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][cameraTileX][cameraTileY] & 4) != 0) {
                                        renderPlane = -1735177445 * SceneHolder.scene.plane;
                                    }

                                    accumulator += step;
                                    if (accumulator >= 65536) {
                                        accumulator -= 65536;
                                        if (cameraTileY < targetTileY) {
                                            ++cameraTileY;
                                        } else if (cameraTileY > targetTileY) {
                                            --cameraTileY;
                                        }

                                        if ((SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][cameraTileX][cameraTileY] & 4) != 0) {
                                            renderPlane = -1735177445 * SceneHolder.scene.plane;
                                        }
                                    }
                                }
                            } else if (deltaY > 0) {
                                // When deltaY is at least deltaX the walk runs along Y. With equal
                                // deltas the step is 65536, so both axes move on every step.
                                step = deltaX * 65536 / deltaY;
                                accumulator = 32768;

                                while (targetTileY != cameraTileY) {
                                    if (cameraTileY < targetTileY) {
                                        ++cameraTileY;
                                    } else if (cameraTileY > targetTileY) {
                                        --cameraTileY;
                                    }

                                    if ((SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][cameraTileX][cameraTileY] & 4) != 0) {
                                        renderPlane = -1735177445 * SceneHolder.scene.plane;
                                    }

                                    accumulator += step;
                                    if (accumulator >= 65536) {
                                        accumulator -= 65536;
                                        if (cameraTileX < targetTileX) {
                                            ++cameraTileX;
                                        } else if (cameraTileX > targetTileX) {
                                            --cameraTileX;
                                        }

                                        if ((SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][cameraTileX][cameraTileY] & 4) != 0) {
                                            renderPlane = -1735177445 * SceneHolder.scene.plane;
                                        }
                                    }
                                }
                            }
                        }

                        // The player's own tile forces the current plane if it has bit 4 set or
                        // lies outside the 104 by 104 grid.
                        if (playerTileX >= 0 && 104 > playerTileX && playerTileY >= 0 && 104 > playerTileY) {
                            if ((SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][playerTileX][playerTileY] & 4) != 0) {
                                renderPlane = SceneHolder.scene.plane * -1735177445;
                            }
                        } else {
                            renderPlane = SceneHolder.scene.plane * -1735177445;
                        }
                    }
                }
            } else if (Bounds.volumeControl.isOn((short) 7915)) {
                renderPlane = SceneHolder.scene.plane * -1735177445;
            } else {
                // With a free camera, the current plane is drawn only if the camera is less than
                // 800 units above the sampled ground and its tile has bit 4 set. Otherwise all
                // planes are drawn.
                int heightAboveGround = sampleHeight(SceneHolder.scene, -1951368845 * CameraXState.cameraX, BitReader.sharedCounter * 1983512085, -1735177445 * SceneHolder.scene.plane, (byte) -27) - 1411387951 * CameraYState.cameraY;
                if (heightAboveGround < 800 && 0 != (SceneHolder.scene.tileSettings[-1735177445 * SceneHolder.scene.plane][-1951368845 * CameraXState.cameraX >> 7][BitReader.sharedCounter * 1983512085 >> 7] & 4)) {
                    if (guard == 1212027780) {
                        throw new IllegalStateException();
                    }

                    renderPlane = SceneHolder.scene.plane * -1735177445;
                } else {
                    renderPlane = 3;
                }
            }

            // The camera position, pitch and yaw are saved here, because the shake offsets added
            // below must be removed once the frame is drawn.
            int savedCameraX = CameraXState.cameraX * -1951368845;
            int savedCameraY = 1411387951 * CameraYState.cameraY;
            int savedCameraZ = BitReader.sharedCounter * 1983512085;
            int savedPitch = CameraPitch.pitch * -1010949943;
            int savedYaw = QueueDrainer.counter * 1819061313;

            int offset;
            for (int axis = 0; axis < 5; ++axis) {
                if (guard == 1212027780) {
                    throw new IllegalStateException();
                }

                if (client.shaking[axis]) {
                    // Each offset is a random jitter plus a sine wave, truncated to int. For
                    // example, jitter 2, amplitude 10, shakeCycle 50 and speed 2 give sin(1.0)*10
                    // ≈ 8.41 plus a value in [-2, 3), so the offset falls between 6 and 11.
                    offset = (int) (Math.random() * (double) (2 * client.shakeJitter[axis] + 1) - (double) client.shakeJitter[axis] + Math.sin((double) client.shakeCycle[axis] / 100.0 * (double) client.shakeSpeed[axis]) * (double) client.shakeAmplitude[axis]);
                    // Axes 0 to 2 shift the three camera coordinates, axis 3 shifts yaw and wraps
                    // it with 0x7ff, and axis 4 shifts pitch.
                    if (0 == axis) {
                        CameraXState.cameraX += -1532144709 * offset;
                    }

                    if (axis == 1) {
                        CameraYState.cameraY += offset * 443315407;
                    }

                    if (axis == 2) {
                        BitReader.sharedCounter += offset * -2115575491;
                    }

                    if (axis == 3) {
                        QueueDrainer.counter = (offset + QueueDrainer.counter * 1819061313 & 0x7ff) * 305488833;
                    }

                    if (4 == axis) {
                        // Every change to pitch is followed by onCameraPitchChanged. Pitch below
                        // 128 or above 383 is replaced by a fixed stored value.
                        CameraPitch.pitch += 164100473 * offset;
                        client.onCameraPitchChanged(-1);
                        if (-1010949943 * CameraPitch.pitch < 128) {
                            CameraPitch.pitch = -469975936;
                            client.onCameraPitchChanged(-1);
                        }

                        if (CameraPitch.pitch * -1010949943 > 383) {
                            CameraPitch.pitch = -1574028281;
                            client.onCameraPitchChanged(-1);
                        }
                    }
                }
            }

            int mouseX = MouseState.mouseX * 480166059;
            int mouseY = -167698723 * MouseState.mouseY;
            // While a mouse button is held, the last press position is used instead of the current
            // pointer position.
            if (0 != 265354951 * MouseState.lastButton) {
                mouseX = MouseState.lastPressedX * -1073372179;
                mouseY = -1849530853 * MouseState.lastPressedY;
            }

            // A pointer inside the viewport arms SceneClipper with its viewport-relative position
            // and resets its frame count and projection flag for this draw. Otherwise
            // resetTradeState is called.
            if (mouseX >= viewportX && mouseX < viewportX + viewportWidth && mouseY >= viewportY && mouseY < viewportHeight + viewportY) {
                int offsetX = mouseX - viewportX;
                int offsetY = mouseY - viewportY;
                SceneClipper.originX = offsetX * -284504833;
                SceneClipper.originY = offsetY * 1140340425;
                SceneClipper.clipEnabled = true;
                SceneClipper.frameCount = 0;
                SceneClipper.projectionReady = false;
            } else {
                PlayerStateUtil.resetTradeState((byte) 45);
            }

            ArchiveLoader.resetProgress(931377083);
            client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);
            ArchiveLoader.resetProgress(862814864);
            // The value returned by scale() is saved and put back into the zoom after the draw.
            // High quality is enabled only for the main scene draw.
            int savedDrawDistance = CameraMath2.scale();
            CameraMath2.setHighQuality(ClientHolder.instance.highQuality);
            CameraMath2.state.zoom = -736483307 * client.viewportZoom;
            SceneHolder.scene.scene.draw(-1951368845 * CameraXState.cameraX, CameraYState.cameraY * 1411387951, BitReader.sharedCounter * 1983512085, -1010949943 * CameraPitch.pitch, 1819061313 * QueueDrainer.counter, renderPlane);
            CameraMath2.setHighQuality(false);
            if (client.overlayEnabled) {
                Rasterizer2.drawOverlay();
            }

            CameraMath2.state.zoom = savedDrawDistance;
            ArchiveLoader.resetProgress(496321006);
            // Entities are added to the scenes again on every frame, so the main scene and each
            // sub-world scene are emptied once drawing is done.
            SceneHolder.scene.scene.clearEntities();

            ArchiveProvider subWorld;
            for (index = 0; index < SceneHolder.scene.subWorldCount * 1124408595; ++index) {
                subWorld = SceneHolder.scene.subWorlds[SceneHolder.scene.subWorldIndices[index]];
                if (null != subWorld) {
                    subWorld.worldView.scene.clearEntities();
                }
            }

            // Entity names are drawn after the scenes, for the main scene first and then for each
            // sub-world view.
            NameHolder.drawEntityNames(SceneHolder.scene, viewportX, viewportY, viewportWidth, viewportHeight, -383980827);

            for (index = 0; index < SceneHolder.scene.subWorldCount * 1124408595; ++index) {
                subWorld = SceneHolder.scene.subWorlds[SceneHolder.scene.subWorldIndices[index]];
                if (subWorld != null) {
                    NameHolder.drawEntityNames(subWorld.worldView, viewportX, viewportY, viewportWidth, viewportHeight, -1292588655);
                }
            }

            world = SceneHolder.scene;
            if (1949011067 * client.targetType == 2) {
                // The hint arrow is converted from tile coordinates to scene units relative to the
                // region base: (tile - base) << 7, plus an offset. For example, tile 3205 with
                // base 3200 and offset 64 gives 704.
                int arrowX = -1228994625 * client.hintArrowOffsetX + (-1793171387 * client.hintArrowX - 998139683 * world.baseX << 7);
                int arrowY = (client.hintArrowY * 1114391019 - -1484949025 * world.baseY << 7) + client.hintArrowOffsetY * -1120647239;
                PolynomialSolver.projectToScreen(world, arrowX, arrowY, arrowX, arrowY, 857147930 * client.hintArrowHeight, -1866067100);
                // The icon is drawn only when projection set textDrawX above -1. The condition
                // cycle % 20 < 10 makes it show for 10 of every 20 cycles.
                if (-1922466759 * client.textDrawX > -1 && 271071563 * client.cycle % 20 < 10) {
                    QueueDrainer.keyTable[0].drawAt(viewportX + -1922466759 * client.textDrawX - 12, viewportY + -2146996983 * client.textDrawY - 28);
                }
            }

            CameraMath2.textureLoader.update(805610763 * client.elapsedCycles, -1591756578);
            RegionUtil.updateInstanceFlag(x, y, width, height, 696205402);
            // The saved camera values are written back through the same multipliers the shake step
            // used, which removes this frame's shake; onCameraPitchChanged is called again after
            // pitch is restored.
            CameraXState.cameraX = -1532144709 * savedCameraX;
            CameraYState.cameraY = savedCameraY * 443315407;
            BitReader.sharedCounter = savedCameraZ * -2115575491;
            CameraPitch.pitch = savedPitch * 164100473;
            client.onCameraPitchChanged(-1);
            QueueDrainer.counter = savedYaw * 305488833;
            // The loading message flag is cleared once renderBuffer reports no pending entries.
            // While it is still set, the viewport is blanked and the message box is drawn over the
            // scene.
            if (client.showLoadingMessage) {
                if (BufferSize.renderBuffer.countPending(true, false, (byte) 43) == 0) {
                    client.showLoadingMessage = false;
                }

                if (client.showLoadingMessage) {
                    client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);
                    VorbisFloor1.drawMessageBox(Strings.loadingMessage, false, (byte) 70);
                }
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "gm.jo(" + ')');
        }
    }
}
