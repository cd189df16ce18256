/*
 * Holds one clan-member update read from a packet buffer and writes it onto the matching
 * ClanMember in a FileStore. It also carries three static helpers: one clears a shared lock, one
 * reads scene-update packets from the client's packet buffer and sends them to tile, ground-item,
 * sound, graphic, projectile and object handlers chosen by a DateFieldType, and one processes
 * queued chat messages and resets decimator state. The instance methods come in two groups. The
 * three read methods fill index, flags, value and text from the buffer in the same field order.
 * The three write methods copy those fields onto a member, so a read must come first or the
 * initial field values are applied.
 */
package unnamed;

import java.util.Iterator;

/**
 * Instance state is filled only by the read overrides and used only by the write overrides. Each
 * of the three write methods does the same member update.
 */
public class VarUpdateEntry extends PacketHandler {
   static final int typeCode = 87;
   byte flags;
   /**
    * Kept scaled: every assignment multiplies the read int by -1779912581, and every lookup
    * multiplies by -298078541 before indexing store.clanMembers. Code that sets this field
    * directly must use the same scaling.
    */
   int index = 1779912581;
   final SceneLayer sceneLayer;
   String text;
   int value;
   public static final int typeFlag = 7;
   static final int defaultValue = 0;
   static int[] tempIntArray;

   /**
    * Clears MouseState.lock to null while holding the monitor of the old lock object. The key
    * argument is never read. The null check comes first because synchronizing on a null reference
    * throws NullPointerException.
    */
   public static void resetCache(int key) {
      try {
         if(MouseState.lock != null) {
            synchronized(MouseState.lock) {
               MouseState.lock = null;
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ExceptionWrapper with a tag naming this method,
         // so callers see the wrapped form rather than the raw exception.
         throw ExceptionWrapper.wrap(e, "fy.ag(" + ')');
      }
   }

   @Override
   void decodeFrom(PacketBuffer buffer, int key) {
      try {
         // Field order is fixed: int index, byte flags, int value, a skipped long, then the
         // string. Reordering these reads would shift every later field and misread the packet.
         this.index = buffer.readInt(-1782090686) * -1779912581;
         this.flags = buffer.readByte(-2136621879);
         this.value = buffer.readInt(-1130171346) * 2097587049;
         // The long is read and discarded; it must still be consumed so the string read starts at
         // the correct buffer position.
         buffer.readLong(821103694);
         this.text = buffer.readString(215058869);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.aq(" + ')');
      }
   }

   @Override
   void encodeTo(FileStore store, int key) {
      try {
         // Looks up the member by the unscaled index; the cast assumes the slot holds a
         // ClanMember. Failures are wrapped below, whereas the two uncaught write variants let
         // them propagate raw.
         ClanMember member = (ClanMember)store.clanMembers.get(this.index * -298078541);
         // Overwrites rank, world and name; no field is merged with the member's previous values.
         member.rsRank = this.flags;
         member.world = -267322833 * this.value;
         // The name is replaced with a new CacheEntry2, not updated in place.
         member.username = new CacheEntry2(this.text);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.ad(" + ')');
      }
   }

   @Override
   void readState(PacketBuffer buffer) {
      // Same read sequence as decodeFrom but without the exception wrapper, so buffer errors reach
      // the caller unchanged.
      this.index = buffer.readInt(-691623513) * -1779912581;
      this.flags = buffer.readByte(-2129460291);
      this.value = buffer.readInt(-587882999) * 2097587049;
      buffer.readLong(-460272123);
      this.text = buffer.readString(-1158970075);
   }

   @Override
   void readHeader(PacketBuffer buffer) {
      // Identical to readState; both must stay in step with decodeFrom if the field layout
      // changes.
      this.index = buffer.readInt(-570567719) * -1779912581;
      this.flags = buffer.readByte(-2142732065);
      this.value = buffer.readInt(-1355304520) * 2097587049;
      buffer.readLong(-1104082816);
      this.text = buffer.readString(-668562580);
   }

   @Override
   void writeToAlt(FileStore store) {
      // Same member update as encodeTo, but exceptions are not wrapped.
      ClanMember member = (ClanMember)store.clanMembers.get(this.index * -298078541);
      member.rsRank = this.flags;
      member.world = this.value * -267322833;
      member.username = new CacheEntry2(this.text);
   }

   @Override
   void writeTo(FileStore store) {
      // Same as writeToAlt; a change to how members are updated has to be made in all three write
      // methods.
      ClanMember member = (ClanMember)store.clanMembers.get(this.index * -298078541);
      member.rsRank = this.flags;
      member.world = -267322833 * this.value;
      member.username = new CacheEntry2(this.text);
   }

   /**
    * Reads one scene update from client.packetWriter.packetBuffer, with its layout chosen by type.
    * Each branch reads its fields in a fixed order, checks that the tile lies inside the scene,
    * picks the plane, and calls one handler. A key of 255 or more makes a branch throw
    * IllegalStateException or return early, so callers must pass a smaller key. An update whose
    * tile is out of bounds is still read from the buffer and then dropped.
    */
   static final void dispatchInputAction(DateFieldType type, short key) {
      try {
         ByteBuffer2 buffer = client.packetWriter.packetBuffer;
         if(DateFieldType.MONTH == type) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            int loops = buffer.readUnsignedByte(-920833638);
            // Only the low five bits are kept, so the radius lies in 0..31.
            int radius = buffer.readUnsignedByteAdd(1104099325) & 31;
            int delay = buffer.readUnsignedByteAdd(537392241);
            int packedOffset = buffer.readUnsignedByte(-930064980);
            // packedOffset carries a local tile offset: bits 4-6 give x and bits 0-2 give y, each
            // 0..7, added to the map base. Example: 53 (0x35) gives x offset 3 and y offset 5;
            // bits 3 and 7 are ignored.
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = MapBaseX.baseY * -982531667 + (packedOffset & 7);
            int volume = buffer.readUnsignedByte(-285782488);
            int soundId = buffer.readIntLE(-1755569994);
            if(x >= 0) {
               if(key >= 255) {
                  return;
               }
               if(y >= 0) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(x < SceneHolder.scene.sizeX * 1019381583) {
                     if(key >= 255) {
                        return;
                     }
                     if(y < 1628317125 * SceneHolder.scene.sizeY) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        // The local player's first path step must be within radius+1 tiles of the
                        // source on both axes. Example: x=40 and radius=4 give range 5, so
                        // pathX[0] in 35..45 passes.
                        int range = 1 + radius;
                        if(SoundCache.sharedBuffer.pathX[0] >= x - range) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           if(SoundCache.sharedBuffer.pathX[0] <= range + x) {
                              if(key >= 255) {
                                 return;
                              }
                              if(SoundCache.sharedBuffer.pathY[0] >= y - range && SoundCache.sharedBuffer.pathY[0] <= range + y) {
                                 if(key >= 255) {
                                    return;
                                 }
                                 // With the volume level at 0, or with loops at 0 below, the sound
                                 // is read but not queued.
                                 if(Bounds.volumeControl.getLevel(-476760236) != 0) {
                                    if(key >= 255) {
                                       throw new IllegalStateException();
                                    }
                                    if(loops > 0) {
                                       if(key >= 255) {
                                          throw new IllegalStateException();
                                       }
                                       // The queue holds at most 50 entries; further sounds are
                                       // silently dropped until the count falls.
                                       if(client.soundEffectCount * 395295339 < 50) {
                                          client.soundEffectIds[client.soundEffectCount * 395295339] = soundId;
                                          client.soundEffects[395295339 * client.soundEffectCount] = null;
                                          // Packs the position as x<<16 plus y<<8 plus radius.
                                          // Example: x=40, y=12, radius=4 gives 2621440+3072+4 =
                                          // 2624516.
                                          client.soundEffectLocations[client.soundEffectCount * 395295339] = (y << 8) + (x << 16) + radius;
                                          client.soundEffectLoops[395295339 * client.soundEffectCount] = loops;
                                          client.soundEffectDelays[395295339 * client.soundEffectCount] = delay;
                                          client.soundEffectRanges[395295339 * client.soundEffectCount] = volume;
                                          client.soundEffectCount += 601891395;
                                          client.queuedSoundEffectCountChanged(-1);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            return;
         }

         if(DateFieldType.SHORT == type) {
            // Ground-item count change. The item lookup uses the scene's own plane, while the
            // tile-object call below uses the override plane when one is set.
            int count = buffer.readUnsignedShort(-1119852294);
            int packedOffset = buffer.readUnsignedShort(-1893644800);
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = MapBaseX.baseY * -982531667 + (packedOffset & 7);
            int itemId = buffer.readUnsignedShortAdd(-1358915491);
            int plane = SceneHolder.scene.plane * -1735177445;
            if(x >= 0) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               if(y >= 0 && x < SceneHolder.scene.sizeX * 1019381583) {
                  if(key >= 255) {
                     return;
                  }
                  if(y < 1628317125 * SceneHolder.scene.sizeY) {
                     if(key >= 255) {
                        throw new IllegalStateException();
                     }
                     NodeDeque items = SceneHolder.scene.groundItems[plane][x][y];
                     if(items != null) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        for(ObjectStack stack = (ObjectStack)items.firstNode(); null != stack; stack = (ObjectStack)items.pollNext()) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           // Compares only the low 15 bits of the item id, so 0x8005 matches a
                           // stack with id 5. The loop stops at the first match, leaving later
                           // stacks with the same id unchanged.
                           if((itemId & 32767) == -2050678185 * stack.id) {
                              stack.setCount(count, 1837399962);
                              break;
                           }
                        }
                     }

                     if(x >= 0) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        if(y >= 0 && x < SceneHolder.scene.sizeX * 1019381583) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           if(y < 1628317125 * SceneHolder.scene.sizeY) {
                              // Runs after the stack update whether or not a stack matched, and
                              // repeats the bounds check already passed above.
                              LoginClickHandler.applyToTileObjects(2061659125 * client.overridePlane == -1?-1735177445 * SceneHolder.scene.plane:client.overridePlane * 2061659125, x, y, itemId, count, (byte)1);
                           }
                        }
                     }

                     return;
                  }
               }
            }
         }

         if(type == DateFieldType.DAY) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            int packedOffset = buffer.readUnsignedByteAdd(-46903324);
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + MapBaseX.baseY * -982531667;
            int shapeData = buffer.readUnsignedShort(837872594);
            // shapeData packs the shape above the two low rotation bits. Example: 43 gives shape
            // 10 and rotation 3. The shape then indexes client.shapeLayers, so a shape past that
            // array throws, and the wrapper below rethrows it.
            int shape = shapeData >> 2;
            int rotation = shapeData & 3;
            int layer = client.shapeLayers[shape];
            if(x >= 0) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               if(y >= 0) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(x < SceneHolder.scene.sizeX * 1019381583 && y < SceneHolder.scene.sizeY * 1628317125) {
                     if(key >= 255) {
                        return;
                     }
                     int plane;
                     // An overridePlane of -1 means no override, so the scene's current plane is
                     // used; the same choice recurs in every later branch.
                     if(2061659125 * client.overridePlane == -1) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        plane = -1735177445 * SceneHolder.scene.plane;
                     } else {
                        plane = 2061659125 * client.overridePlane;
                     }
                     // Passes -1 in the object-id slot with mask 31, unlike the START branch,
                     // which passes the object id and mask it read.
                     TileLoader.applyTile(SceneHolder.scene, plane, x, y, layer, -1, shape, rotation, 31, 0, -1, -739570824);
                  }
               }
            }

            return;
         }

         if(DateFieldType.FULL == type) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            // Spot graphic: the height is sampled at the tile's fine coordinates and lowered by
            // heightOffset. It is queued with the read delay and the current client cycle.
            int packedOffset = buffer.readUnsignedByte(-1493775965);
            int x = 1778310617 * MapBaseX.baseX + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + MapBaseX.baseY * -982531667;
            int heightOffset = buffer.readUnsignedShort(-1960792815);
            int delay = buffer.readIntMiddle(2089764357);
            int graphicId = buffer.readIntLE(-1853985577);
            if(x >= 0) {
               if(key >= 255) {
                  return;
               }
               if(y >= 0 && x < SceneHolder.scene.sizeX * 1019381583) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(y < 1628317125 * SceneHolder.scene.sizeY) {
                     int fineX = LocalCoords.tileCenterWithSeed(x, -440187537);
                     int fineY = LocalCoords.tileCenterWithSeed(y, -440187537);
                     int plane = -1 == client.overridePlane * 2061659125?-1735177445 * SceneHolder.scene.plane:client.overridePlane * 2061659125;
                     ScheduledTask task = new ScheduledTask(graphicId, plane, fineX, fineY, GroundWriter.sampleHeight(SceneHolder.scene, fineX, fineY, plane, (byte)-103) - heightOffset, delay, 271071563 * client.cycle);
                     // Added to the scene's graphicsObjects list; nothing here checks for a
                     // duplicate graphic on the same tile.
                     SceneHolder.scene.graphicsObjects.add(task);
                  }
               }
            }

            return;
         }

         if(DateFieldType.LONG == type) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            // Reads flags, object id, a three-byte amount and the tile offset, in that order, and
            // passes them all to ObjectStack.applyUpdate for the resolved plane.
            int flagsValue = buffer.readIntMixed(-1599688104);
            int objectId = buffer.readUnsignedShortAdd(-1348304625);
            int amount = buffer.readMedium(-1869355269);
            int packedOffset = buffer.readUnsignedShort(-1989920018);
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + MapBaseX.baseY * -982531667;
            if(x >= 0) {
               if(key >= 255) {
                  return;
               }
               if(y >= 0) {
                  if(key >= 255) {
                     return;
                  }
                  if(x < SceneHolder.scene.sizeX * 1019381583) {
                     if(key >= 255) {
                        throw new IllegalStateException();
                     }
                     if(y < SceneHolder.scene.sizeY * 1628317125) {
                        int plane;
                        if(-1 == 2061659125 * client.overridePlane) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           plane = -1735177445 * SceneHolder.scene.plane;
                        } else {
                           plane = client.overridePlane * 2061659125;
                        }
                        ObjectStack.applyUpdate(plane, x, y, objectId, amount, flagsValue, 249019892);
                     }
                  }
               }
            }

            return;
         }

         if(DateFieldType.EXTENDED == type) {
            if(key >= 255) {
               return;
            }
            // Projectile-style update. The target tile is the source tile plus signed byte deltas
            // (-128..127). The source tile, the target tile and the graphic id must all pass their
            // checks before anything is queued.
            byte deltaX = buffer.readByte(-2146452835);
            int endCycle = buffer.readIntLE(-1700895805);
            byte deltaY = buffer.readByteAdd(769603281);
            int targetIndex = buffer.readShort(736783092);
            int slope = buffer.readUnsignedByteAdd(-1168340127);
            int packedOffset = buffer.readUnsignedByteAdd(449276725);
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = -982531667 * MapBaseX.baseY + (packedOffset & 7);
            // Heights arrive in units of four: a start byte of 10 becomes 40. The end height below
            // is scaled the same way.
            int startHeight = buffer.readUnsignedByteAdd(-267946201) * 4;
            int graphicId = buffer.readUnsignedShortLE((byte)0);
            int startCycle = buffer.readIntMiddle(2069333548);
            int sourceIndex = buffer.readUnsignedShortAdd(-488771118);
            int endHeight = buffer.readUnsignedShort(648138110) * 4;
            int arc = buffer.readUnsignedByteSub((byte)3);
            int targetX = deltaX + x;
            int targetY = deltaY + y;
            if(x >= 0) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               if(y >= 0) {
                  if(key >= 255) {
                     return;
                  }
                  if(x < SceneHolder.scene.sizeX * 1019381583) {
                     if(key >= 255) {
                        throw new IllegalStateException();
                     }
                     if(y < SceneHolder.scene.sizeY * 1628317125) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        if(targetX >= 0 && targetY >= 0 && targetX < SceneHolder.scene.sizeX * 1019381583) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           // A graphic id of 65535 is treated as absent and skips the queue even
                           // when both tiles are valid.
                           if(targetY < SceneHolder.scene.sizeY * 1628317125 && graphicId != 65535) {
                              if(key >= 255) {
                                 throw new IllegalStateException();
                              }
                              int plane;
                              if(client.overridePlane * 2061659125 == -1) {
                                 if(key >= 255) {
                                    return;
                                 }
                                 plane = -1735177445 * SceneHolder.scene.plane;
                              } else {
                                 plane = client.overridePlane * 2061659125;
                              }
                              CompressionUtil.addLocation(plane, x, y, targetX, targetY, targetIndex, graphicId, startHeight, endHeight, startCycle, endCycle, slope, sourceIndex, arc, -1758350391);
                           }
                        }
                     }
                  }
               }
            }

            return;
         }

         if(DateFieldType.START == type) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            // Reads shape and rotation, a mask and an object id, then applies them to the tile
            // through TileLoader.applyTile.
            int shapeData = buffer.readUnsignedShort(-641711790);
            int shape = shapeData >> 2;
            int rotation = shapeData & 3;
            int layer = client.shapeLayers[shape];
            int mask = buffer.readUnsignedByteAdd(1594165099);
            int packedOffset = buffer.readUnsignedByteAdd(494377490);
            int x = MapBaseX.baseX * 1778310617 + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + MapBaseX.baseY * -982531667;
            int objectId = buffer.readIntMiddle(1005007589);
            if(x >= 0) {
               if(key >= 255) {
                  return;
               }
               if(y >= 0) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(x < SceneHolder.scene.sizeX * 1019381583) {
                     if(key >= 255) {
                        throw new IllegalStateException();
                     }
                     if(y < SceneHolder.scene.sizeY * 1628317125) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        int plane;
                        if(-1 == 2061659125 * client.overridePlane) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           plane = -1735177445 * SceneHolder.scene.plane;
                        } else {
                           plane = client.overridePlane * 2061659125;
                        }
                        TileLoader.applyTile(SceneHolder.scene, plane, x, y, layer, objectId, shape, rotation, mask, 0, -1, 1953600701);
                     }
                  }
               }
            }

            return;
         }

         if(type == DateFieldType.ALTERNATE) {
            // Bounds here are the fixed 104x104 area rather than the scene's sizeX and sizeY, and
            // the override plane still takes priority over the current plane.
            int packedOffset = buffer.readUnsignedShort(-1746854622);
            int x = 1778310617 * MapBaseX.baseX + (packedOffset >> 4 & 7);
            int y = MapBaseX.baseY * -982531667 + (packedOffset & 7);
            int amount = buffer.readUnsignedByteNeg((byte)24);
            int objectId = buffer.readUnsignedShortLE((byte)0);
            int currentPlane = -1735177445 * SceneHolder.scene.plane;
            if(0 <= x) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               if(x < 104) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(0 <= y) {
                     if(key >= 255) {
                        return;
                     }
                     if(y < 104) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        int plane;
                        if(2061659125 * client.overridePlane == -1) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           plane = currentPlane;
                        } else {
                           plane = 2061659125 * client.overridePlane;
                        }
                        ElementList.removeLocEntry(plane, x, y, objectId, amount, (byte)69);
                     }
                  }
               }
            }

            return;
         }

         if(type == DateFieldType.WIDE) {
            int startCycle = buffer.readUnsignedShortAdd(-728293000);
            // The four signed bytes are passed through as minX, minY, maxX and maxY alongside the
            // cycles and object shape. Unlike the other branches, no tile bounds check is made
            // here.
            byte maxX = buffer.readByteNegated((byte)-76);
            int endCycle = buffer.readUnsignedShortAdd(-1423094414);
            byte minX = buffer.readByteAdd(769603281);
            byte maxY = buffer.readByteSubtract((byte)9);
            byte minY = buffer.readByteAdd(769603281);
            int packedOffset = buffer.readUnsignedByteAdd(299119291);
            int x = (packedOffset >> 4 & 7) + MapBaseX.baseX * 1778310617;
            int y = MapBaseX.baseY * -982531667 + (packedOffset & 7);
            int shapeData = buffer.readUnsignedByteAdd(825122518);
            int shape = shapeData >> 2;
            int rotation = shapeData & 3;
            int layer = client.shapeLayers[shape];
            int objectId = buffer.readUnsignedShortLE((byte)0);
            int playerIndex = buffer.readIntMiddle(1878330394);
            BufferUtils player;
            // An index equal to the local player's selects SoundCache.sharedBuffer; any other index is
            // looked up in the scene's player array. A null entry queues nothing.
            if(client.localPlayerIndex * 1043322835 == playerIndex) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               player = SoundCache.sharedBuffer;
            } else {
               // A playerIndex outside the players array throws, and the wrapper below rethrows
               // it.
               player = SceneHolder.scene.players[playerIndex];
            }

            if(player != null) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               int plane;
               if(-1 == 2061659125 * client.overridePlane) {
                  if(key >= 255) {
                     return;
                  }
                  plane = -1735177445 * SceneHolder.scene.plane;
               } else {
                  plane = 2061659125 * client.overridePlane;
               }
               // This branch does not return afterwards; control falls to the later type checks,
               // none of which match WIDE.
               EventQueue.queueEvent(plane, x, y, shape, rotation, layer, startCycle, objectId, endCycle, minX, minY, maxX, maxY, player, -1758462952);
            }
         }

         if(type == DateFieldType.PARTIAL) {
            if(key >= 255) {
               throw new IllegalStateException();
            }
            int shapeData = buffer.readUnsignedShort(1405836830);
            int shape = shapeData >> 2;
            int rotation = shapeData & 3;
            int layer = client.shapeLayers[shape];
            // Tag update for an object already on the tile. Bounds stop at 103, one tile short of
            // the ALTERNATE branch's 104.
            int packedOffset = buffer.readUnsignedShort(-1453147948);
            int x = (packedOffset >> 4 & 7) + 1778310617 * MapBaseX.baseX;
            int y = (packedOffset & 7) + -982531667 * MapBaseX.baseY;
            int newTag = buffer.readIntLE(-2026675991);
            if(0 <= x) {
               if(key >= 255) {
                  return;
               }
               if(x < 103 && 0 <= y) {
                  if(key >= 255) {
                     throw new IllegalStateException();
                  }
                  if(y < 103) {
                     int plane = client.overridePlane * 2061659125 == -1?SceneHolder.scene.plane * -1735177445:2061659125 * client.overridePlane;
                     PendingSpawnState node = NodeFinder.findNode(SceneHolder.scene, plane, x, y, layer, (byte)-15);
                     if(node != null) {
                        if(key >= 255) {
                           throw new IllegalStateException();
                        }
                        // If the found node's definition is animated, only the node's tag is
                        // changed and the overlay path is skipped entirely.
                        if(LocDefinitionLoader.load(2086259071 * node.spawnRotation2, 2018725903).isAnimated) {
                           if(key >= 255) {
                              throw new IllegalStateException();
                           }
                           node.tag = newTag * 8431551;
                           return;
                        }
                     }

                     // When applyTileOverlay returns true the update is treated as handled and the
                     // node is left untouched.
                     if(TileType.applyTileOverlay(plane, x, y, shape, rotation, layer, newTag, (byte)0)) {
                        return;
                     }

                     if(null != node) {
                        if(key >= 255) {
                           return;
                        }
                        // Fallback: a non-animated node that the overlay did not handle still
                        // receives the new tag, stored through the same multiplier as above.
                        node.tag = 8431551 * newTag;
                     }
                  }
               }
            }

            return;
         }

         if(DateFieldType.YEAR == type) {
            int sequenceId = buffer.readIntLE(-1877348998);
            boolean enabled;
            // Only the value 1 enables; any other byte value yields false.
            if(buffer.readUnsignedByteAdd(1020634070) == 1) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               enabled = true;
            } else {
               enabled = false;
            }

            int startCycle = buffer.readIntMiddle(1091794848);
            int stepX = buffer.readUnsignedByte(-1063010083);
            int stepY = buffer.readUnsignedByte(-1775475350);
            int objectId = buffer.readUnsignedShortAdd(-1685403058);
            int endCycle = buffer.readIntMixed(-1599688104);
            int packedOffset = buffer.readUnsignedByteAdd(1509823339);
            int x = (packedOffset >> 4 & 7) + 1778310617 * MapBaseX.baseX;
            int y = MapBaseX.baseY * -982531667 + (packedOffset & 7);
            if(x >= 0 && y >= 0 && x < SceneHolder.scene.sizeX * 1019381583) {
               if(key >= 255) {
                  throw new IllegalStateException();
               }
               if(y < 1628317125 * SceneHolder.scene.sizeY) {
                  if(key >= 255) {
                     return;
                  }
                  int plane;
                  if(-1 == client.overridePlane * 2061659125) {
                     if(key >= 255) {
                        throw new IllegalStateException();
                     }
                     plane = SceneHolder.scene.plane * -1735177445;
                  } else {
                     plane = client.overridePlane * 2061659125;
                  }

                  // The whole read set is passed on, with stepX and stepY placed in separate
                  // argument slots around objectId and sequenceId.
                  PcmPlayer.queueLocation(plane, x, y, startCycle, endCycle, stepX, objectId, sequenceId, stepY, enabled, 1398931861);
               }
            }

            return;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.kk(" + ')');
      }
   }

   /**
    * Calls process on every message in ProtocolUtil.messages in iteration order, then resets
    * Decimator.decimatorState if one exists. A key of 663953355 or more returns before any message
    * is processed when the collection is non-empty.
    */
   static final void notifyListeners(int key) {
      try {
         Iterator iterator = ProtocolUtil.messages.iterator();

         while(iterator.hasNext()) {
            if(key >= 663953355) {
               return;
            }

            ((ChatMessage)iterator.next()).process((byte)72);
         }

         // The reset runs after all messages are processed and is skipped when no decimator state
         // is present.
         if(Decimator.decimatorState != null) {
            if(key >= 663953355) {
               throw new IllegalStateException();
            }

            Decimator.decimatorState.reset((byte)114);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.oy(" + ')');
      }
   }

   /**
    * Stores the scene layer; none of the fields read from a packet are filled here, so a read
    * method must run before any write method.
    */
   VarUpdateEntry(SceneLayer sceneLayer) {
      super();
      this.sceneLayer = sceneLayer;
   }
}
