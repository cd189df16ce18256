/*
 * converts a packed music file into a standard MIDI byte stream kept in data, and records in
 * noteNodes which notes each program sounds. The constructor reads the track count and timing
 * division from the last three bytes. A first pass over the status bytes and controller numbers
 * counts each event kind, which fixes both the output size and where each value stream starts in
 * the source. A second pass walks the same status bytes again, takes deltas, keys, velocities and
 * controller values from their streams in order, and writes MIDI events. loadTrack and
 * loadTrackAlt fetch the bytes from an archive and hand them to the constructor
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;

public class MusicTrack extends DoublyLinkedNode implements RSMusicTrack {
    /**
     * returns null when the archive has no bytes for the group and file; otherwise the whole track
     * is decoded at once in the constructor
     */
    public static MusicTrack loadTrack(Archive archive, int groupId, int fileId) {
        byte[] bytes = archive.getFile(groupId, fileId, 974917198);
        if (bytes == null) {
            return null;
        } else {
            PacketBuffer buffer = new PacketBuffer(bytes);
            return new MusicTrack(buffer);
        }
    }

    /**
     * maps a program key (bank base plus program number) to a node whose flags mark each note key
     * played with nonzero velocity under that program
     */
    NodeHashTable2 noteNodes = new NodeHashTable2(16);
    /**
     * the finished MIDI file, sized from the counts gathered in the first pass
     */
    byte[] data;

    MusicTrack(PacketBuffer source) {
        // the last three bytes are a trailer: one byte of track count, then a two-byte division
        // that is copied unchanged into the header
        source.offset = (source.data.length - 3) * 1422529733;
        int trackCount = source.readUnsignedByte(-1925578112);
        int division = source.readUnsignedShort(-587928293);
        // 14 bytes of MIDI header plus 10 per track, which is an 8-byte chunk header and the two
        // bytes after the end-of-track meta marker. For example, 2 tracks start the count at 34
        int length = 14 + trackCount * 10;
        // the status bytes begin at offset zero
        source.offset = 0;
        int tempoCount = 0;
        int controlChangeCount = 0;
        int noteOnCount = 0;
        int noteOffCount = 0;
        int pitchWheelCount = 0;
        int channelPressureCount = 0;
        int keyPressureCount = 0;
        int programChangeCount = 0;
        int track = 0;

        // first pass over the status bytes counts the events of each kind
        while (track < trackCount) {
            int lastType = -1;

            while (true) {
                int status = source.readUnsignedByte(-1470649391);
                // a status byte is only counted, and later written, when it differs from the
                // previous low nibble, as in MIDI running status. Any status with high bits set
                // always differs, since lastType is below 16
                if (status != lastType) {
                    ++length;
                }

                // the low nibble is the event kind and the high bits carry a channel change
                lastType = status & 15;
                // 7 ends the current track. 23 is a tempo event and is tested on the whole byte,
                // because its low nibble is also 7
                if (status == 7) {
                    ++track;
                    break;
                }

                if (status == 23) {
                    ++tempoCount;
                } else if (lastType == 0) {
                    ++noteOnCount;
                } else if (lastType == 1) {
                    ++noteOffCount;
                } else if (lastType == 2) {
                    ++controlChangeCount;
                } else if (lastType == 3) {
                    ++pitchWheelCount;
                } else if (lastType == 4) {
                    ++channelPressureCount;
                } else if (lastType == 5) {
                    ++keyPressureCount;
                } else {
                    // any other kind above 6 makes the data invalid
                    if (lastType != 6) {
                        throw new RuntimeException();
                    }

                    ++programChangeCount;
                }
            }
        }

        // a tempo meta event takes five bytes after its marker, two-data-byte messages take two,
        // and channel pressure and program change take one each
        int estimatedLength = length + 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controlChangeCount + pitchWheelCount + keyPressureCount) + (channelPressureCount + programChangeCount);
        int deltaOffset = source.offset * -57914867;
        // every event, including one end marker per track, is preceded by a delta time
        int eventCount = trackCount + tempoCount + controlChangeCount + noteOnCount + noteOffCount + pitchWheelCount + channelPressureCount + keyPressureCount + programChangeCount;

        for (int i = 0; i < eventCount; ++i) {
            source.readVarInt((byte) 8);
        }

        // adds the deltas at the byte count they used in the source
        int totalLength = estimatedLength + (source.offset * -57914867 - deltaOffset);
        int controllerOffset = source.offset * -57914867;
        int modWheelCount = 0;
        int modWheelLsbCount = 0;
        int volumeCount = 0;
        int volumeLsbCount = 0;
        int panCount = 0;
        int panLsbCount = 0;
        int nrpnLsbCount = 0;
        int nrpnMsbCount = 0;
        int rpnLsbCount = 0;
        int rpnMsbCount = 0;
        int switchCount = 0;
        int otherControllerCount = 0;
        int controller = 0;

        for (int i = 0; i < controlChangeCount; ++i) {
            // controller numbers are delta coded modulo 128 as (previous + byte) & 127, so 7
            // followed by a byte of 3 gives 10, and 7 followed by 125 gives 4
            controller = controller + source.readUnsignedByte(-1626804122) & 127;
            if (controller != 0 && controller != 32) {
                if (controller == 1) {
                    ++modWheelCount;
                } else if (controller == 33) {
                    ++modWheelLsbCount;
                } else if (controller == 7) {
                    ++volumeCount;
                } else if (controller == 39) {
                    ++volumeLsbCount;
                } else if (controller == 10) {
                    ++panCount;
                } else if (controller == 42) {
                    ++panLsbCount;
                } else if (controller == 99) {
                    ++nrpnLsbCount;
                } else if (controller == 98) {
                    ++nrpnMsbCount;
                } else if (controller == 101) {
                    ++rpnLsbCount;
                } else if (controller == 100) {
                    ++rpnMsbCount;
                } else if (controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
                    ++otherControllerCount;
                } else {
                    ++switchCount;
                }
            } else {
                // bank select values share the program change stream
                ++programChangeCount;
            }
        }

        // the value streams follow the controller numbers in this fixed order. Each start offset
        // is found by advancing past the previous stream's count, and the second pass reads every
        // stream from these starts
        int statusOffset = 0;
        int switchOffset = source.offset * -57914867;
        source.offset += switchCount * 1422529733;
        int keyPressureOffset = source.offset * -57914867;
        source.offset += keyPressureCount * 1422529733;
        int channelPressureOffset = source.offset * -57914867;
        source.offset += channelPressureCount * 1422529733;
        int pitchWheelMsbOffset = source.offset * -57914867;
        source.offset += pitchWheelCount * 1422529733;
        int modWheelOffset = source.offset * -57914867;
        source.offset += modWheelCount * 1422529733;
        int volumeOffset = source.offset * -57914867;
        source.offset += volumeCount * 1422529733;
        int panOffset = source.offset * -57914867;
        source.offset += panCount * 1422529733;
        int keyOffset = source.offset * -57914867;
        // note on, note off and key pressure all take their keys from one shared stream
        source.offset += (noteOnCount + noteOffCount + keyPressureCount) * 1422529733;
        int noteOnVelocityOffset = source.offset * -57914867;
        source.offset += noteOnCount * 1422529733;
        int otherControllerOffset = source.offset * -57914867;
        source.offset += otherControllerCount * 1422529733;
        int noteOffVelocityOffset = source.offset * -57914867;
        source.offset += noteOffCount * 1422529733;
        int modWheelLsbOffset = source.offset * -57914867;
        source.offset += modWheelLsbCount * 1422529733;
        int volumeLsbOffset = source.offset * -57914867;
        source.offset += volumeLsbCount * 1422529733;
        int panLsbOffset = source.offset * -57914867;
        source.offset += panLsbCount * 1422529733;
        int programChangeOffset = source.offset * -57914867;
        source.offset += programChangeCount * 1422529733;
        int pitchWheelLsbOffset = source.offset * -57914867;
        source.offset += pitchWheelCount * 1422529733;
        int nrpnLsbOffset = source.offset * -57914867;
        source.offset += nrpnLsbCount * 1422529733;
        int nrpnMsbOffset = source.offset * -57914867;
        source.offset += nrpnMsbCount * 1422529733;
        int rpnLsbOffset = source.offset * -57914867;
        source.offset += rpnLsbCount * 1422529733;
        int rpnMsbOffset = source.offset * -57914867;
        source.offset += rpnMsbCount * 1422529733;
        int tempoOffset = source.offset * -57914867;
        source.offset += tempoCount * -27378097;
        this.data = new byte[totalLength];
        PacketBuffer target = new PacketBuffer(this.data);
        // MIDI header chunk
        target.writeInt(1297377380, 59704112);
        target.writeInt(6, 1208651291);
        // format 1 for several tracks and format 0 for a single one; the 6 before it is the header
        // body length
        target.writeShort(trackCount > 1 ? 1 : 0, -68898828);
        target.writeShort(trackCount, 109581803);
        target.writeShort(division, -991535944);
        // deltas are read in sequence through source.offset, while every other stream is indexed
        // directly by its own offset variable
        source.offset = deltaOffset * 1422529733;
        int channel = 0;
        int key = 0;
        int noteOnVelocity = 0;
        int noteOffVelocity = 0;
        int pitchWheel = 0;
        int channelPressure = 0;
        int keyPressure = 0;
        // keys, velocities, pitch, pressure and controller values are running sums of deltas and
        // are not reset between tracks or channels
        int[] controllerValues = new int[128];
        int controllerNumber = 0;
        int[] bankBases = new int[16];
        int[] programs = new int[16];
        // channel index 9, the General MIDI percussion channel, starts at bank base and program
        // 128, so its keys in noteNodes stay apart from programs 0 to 127 of bank zero
        programs[9] = bankBases[9] = 128;
        int trackIndex = 0;

        while (trackIndex < trackCount) {
            // track chunk, its length is written once the track ends
            target.writeInt(1297379947, 435074090);
            // skips the four-byte length slot; trackStart marks where the counted track data
            // begins
            target.offset += 1395151636;
            int trackStart = target.offset * -57914867;
            // time is the absolute tick within the current track and restarts at zero for each
            // track
            int time = 0;
            int lastType = -1;

            while (true) {
                int delta = source.readVarInt((byte) 45);
                target.writeVarInt(delta, -584464556);
                time += delta;
                // statusOffset rereads from offset zero the same status bytes that the first pass
                // counted
                int status = source.data[statusOffset++] & 255;
                boolean statusChanged = status != lastType;
                lastType = status & 15;
                if (status == 7) {
                    if (statusChanged) {
                        // 255 starts a meta event, and 47 with length 0 marks end of track
                        target.writeByte(255, -1844129859);
                    }

                    target.writeByte(47, 480068493);
                    target.writeByte(0, -1787105582);
                    // the chunk length counts from just after the length slot to the end of the
                    // end-of-track event
                    target.writeLengthInt(target.offset * -57914867 - trackStart, (byte) 94);
                    ++trackIndex;
                    break;
                }

                if (status == 23) {
                    if (statusChanged) {
                        target.writeByte(255, -77179507);
                    }

                    // 81 with length 3 is the set-tempo meta event, and its three bytes come from
                    // the tempo stream in order
                    target.writeByte(81, 266424766);
                    target.writeByte(3, -1583086583);
                    target.writeByte(source.data[tempoOffset++], -1524496123);
                    target.writeByte(source.data[tempoOffset++], -718127671);
                    target.writeByte(source.data[tempoOffset++], 217837405);
                } else {
                    // the high bits of the status are XORed into the current channel, so status 16
                    // (kind 0, high bits 1) turns channel 0 into 1 and channel 1 back into 0
                    channel ^= status >> 4;
                    if (lastType == 0) {
                        if (statusChanged) {
                            // 144 plus the channel is a MIDI note on
                            target.writeByte(144 + channel, -1156986447);
                        }

                        // key is a running value, so at 60 a stored -2 gives 58. Only the low
                        // seven bits are written
                        key += source.data[keyOffset++];
                        noteOnVelocity += source.data[noteOnVelocityOffset++];
                        int noteKey = key & 127;
                        int velocity = noteOnVelocity & 127;
                        target.writeByte(noteKey, -1076659270);
                        target.writeByte(velocity, 1082855247);
                        // a zero velocity acts as a note off in MIDI, so only sounding notes are
                        // recorded
                        if (velocity > 0) {
                            int programKey = programs[channel];
                            CachedArchiveLoader notes = (CachedArchiveLoader) this.noteNodes.findNode(programKey);
                            if (notes == null) {
                                // the first sounding note of a program creates its node with the
                                // current tick
                                notes = new CachedArchiveLoader(time);
                                this.noteNodes.putNode(notes, programKey);
                            }

                            notes.loadedFlags.set(noteKey);
                        }
                    } else if (lastType == 1) {
                        if (statusChanged) {
                            // 128 plus the channel is a MIDI note off
                            target.writeByte(128 + channel, -2009815961);
                        }

                        key += source.data[keyOffset++];
                        noteOffVelocity += source.data[noteOffVelocityOffset++];
                        target.writeByte(key & 127, 1117968486);
                        target.writeByte(noteOffVelocity & 127, -696917240);
                    } else if (lastType == 2) {
                        if (statusChanged) {
                            // 176 plus the channel is a MIDI control change
                            target.writeByte(176 + channel, -3171449);
                        }

                        controllerNumber = controllerNumber + source.data[controllerOffset++] & 127;
                        target.writeByte(controllerNumber, -271750729);
                        byte change;
                        // bank select values for controllers 0 and 32 are read from the program
                        // change stream
                        if (controllerNumber != 0 && controllerNumber != 32) {
                            if (controllerNumber == 1) {
                                change = source.data[modWheelOffset++];
                            } else if (controllerNumber == 33) {
                                change = source.data[modWheelLsbOffset++];
                            } else if (controllerNumber == 7) {
                                change = source.data[volumeOffset++];
                            } else if (controllerNumber == 39) {
                                change = source.data[volumeLsbOffset++];
                            } else if (controllerNumber == 10) {
                                change = source.data[panOffset++];
                            } else if (controllerNumber == 42) {
                                change = source.data[panLsbOffset++];
                            } else if (controllerNumber == 99) {
                                change = source.data[nrpnLsbOffset++];
                            } else if (controllerNumber == 98) {
                                change = source.data[nrpnMsbOffset++];
                            } else if (controllerNumber == 101) {
                                change = source.data[rpnLsbOffset++];
                            } else if (controllerNumber == 100) {
                                change = source.data[rpnMsbOffset++];
                            } else if (controllerNumber != 64 && controllerNumber != 65 && controllerNumber != 120 && controllerNumber != 121 && controllerNumber != 123) {
                                change = source.data[otherControllerOffset++];
                            } else {
                                change = source.data[switchOffset++];
                            }
                        } else {
                            change = source.data[programChangeOffset++];
                        }

                        // controller values add up per controller number across all channels and
                        // are cut to seven bits on output
                        int value = change + controllerValues[controllerNumber];
                        controllerValues[controllerNumber] = value;
                        int controllerValue = value & 127;
                        target.writeByte(controllerValue, 1642520472);
                        if (controllerNumber == 0) {
                            // bank MSB goes into bits 14 to 20. The mask clears 127 << 14 before
                            // the new value is added, so a value of 1 gives a base of 16384
                            bankBases[channel] = (bankBases[channel] & -2080769) + (controllerValue << 14);
                        }

                        if (controllerNumber == 32) {
                            // bank LSB goes into bits 7 to 13 after clearing 127 << 7
                            bankBases[channel] = (bankBases[channel] & -16257) + (controllerValue << 7);
                        }
                    } else if (lastType == 3) {
                        if (statusChanged) {
                            // 224 plus the channel is pitch wheel. The 14-bit value is a running
                            // sum of the LSB plus the MSB shifted by 7, and it is written low
                            // seven bits first
                            target.writeByte(224 + channel, 2083166480);
                        }

                        pitchWheel = pitchWheel + source.data[pitchWheelLsbOffset++] + (source.data[pitchWheelMsbOffset++] << 7);
                        target.writeByte(pitchWheel & 127, 820201579);
                        target.writeByte(pitchWheel >> 7 & 127, 1597425468);
                    } else if (lastType == 4) {
                        if (statusChanged) {
                            // 208 plus the channel is channel pressure, with one data byte
                            target.writeByte(208 + channel, 33348681);
                        }

                        channelPressure += source.data[channelPressureOffset++];
                        target.writeByte(channelPressure & 127, 302082057);
                    } else if (lastType == 5) {
                        if (statusChanged) {
                            // 160 plus the channel is polyphonic key pressure, which uses the
                            // shared key stream
                            target.writeByte(160 + channel, -19524989);
                        }

                        key += source.data[keyOffset++];
                        keyPressure += source.data[keyPressureOffset++];
                        target.writeByte(key & 127, -854809102);
                        target.writeByte(keyPressure & 127, 1218525958);
                    } else {
                        if (lastType != 6) {
                            throw new RuntimeException();
                        }

                        if (statusChanged) {
                            // 192 plus the channel is program change
                            target.writeByte(192 + channel, -1095730121);
                        }

                        // the program number is stored as is, not as a delta
                        byte program = source.data[programChangeOffset++];
                        // the program key joins bank base and program, so bank MSB 1 with program
                        // 5 files its notes under 16389
                        programs[channel] = bankBases[channel] + program;
                        target.writeByte(program, 734711527);
                    }
                }
            }
        }
    }

    /**
     * works the same as loadTrack and differs only in the extra argument passed to getFile
     */
    public static MusicTrack loadTrackAlt(Archive archive, int groupId, int fileId) {
        byte[] bytes = archive.getFile(groupId, fileId, 3591524);
        if (bytes == null) {
            return null;
        } else {
            PacketBuffer buffer = new PacketBuffer(bytes);
            return new MusicTrack(buffer);
        }
    }
}
