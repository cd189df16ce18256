package unnamed;

public class ScriptOpcodeSet implements Sampler {

   public static final ScriptOpcodeSet MODE_ZERO = new ScriptOpcodeSet(0);
   public static final ScriptOpcodeSet MODE_ONE = new ScriptOpcodeSet(1);
   public static final ScriptOpcodeSet MODE_TWO = new ScriptOpcodeSet(2);
   public static final ScriptOpcodeSet MODE_THREE = new ScriptOpcodeSet(3);
   public final int groupId;
   static final int FLAG_ONE = 1;


   ScriptOpcodeSet(int groupId) {
      this.groupId = 409302045 * groupId;
   }

   @Override
   public int size() {
      return this.groupId * 2138893877;
   }

   public static char decodeWindows1252(byte raw, byte mode) {
      try {
         int code = raw & 255;
         if(0 == code) {
            if(mode != 1) {
               throw new IllegalStateException();
            } else {
               throw new IllegalArgumentException("" + Integer.toString(code, 16));
            }
         } else {
            if(code >= 128) {
               if(mode != 1) {
                  throw new IllegalStateException();
               }

               if(code < 160) {
                  if(mode != 1) {
                     throw new IllegalStateException();
                  }

                  char handled = Windows1252Codec.extraCharTable[code - 128];
                  if('\u0000' == handled) {
                     handled = 63;
                  }

                  code = handled;
               }
            }

            return (char)code;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ox.ap(").append(')').toString());
      }
   }

   public static void waitForSignal(byte waitToken) {
      try {
         synchronized(ArchiveDiskActionHandler.lock) {
            if(968623873 * ArchiveDiskActionHandler.idleCycles != 0) {
               ArchiveDiskActionHandler.idleCycles = -1217070847;
               ArchiveDiskActionHandler.idle = true;

               try {
                  ArchiveDiskActionHandler.lock.wait();
               } catch (InterruptedException e) {
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ox.ak(").append(')').toString());
      }
   }

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeOpcode(int opcode, ScriptArgs scriptArgs, boolean method, int cmdId) {
      try {
         String text;
         int index;
         if(opcode == 3600) {
            if(cmdId != 2123126465) {
               throw new IllegalStateException();
            }

            int count;
            if(CurveTrack.profile.mode * -1850775767 == 0) {
               if(cmdId != 2123126465) {
                  throw new IllegalStateException();
               }

               count = -2;
            } else if(1 == CurveTrack.profile.mode * -1850775767) {
               count = -1;
            } else {
               count = CurveTrack.profile.friends.countNodes((short)15398);
            }

            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = count;
            return 1;
         } else {
            FriendEntry friend;
            if(3601 == opcode) {
               if(cmdId != 2123126465) {
                  throw new IllegalStateException();
               }

               int entryIndex = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               if(CurveTrack.profile.isReady(-1624105511)) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(entryIndex >= 0) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(entryIndex < CurveTrack.profile.friends.countNodes((short)5335)) {
                        friend = (FriendEntry)CurveTrack.profile.friends.getNodeAt(entryIndex, -539140935);
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = friend.getNameString(694892981);
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = friend.getPrevNameString(-137668868);
                        return 1;
                     }
                  }
               }

               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
               return 1;
            } else if(3602 == opcode) {
               index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               if(CurveTrack.profile.isReady(-1624105511) && index >= 0) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(index < CurveTrack.profile.friends.countNodes((short) -10851)) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ((FriendBase)CurveTrack.profile.friends.getNodeAt(index, -1326117864)).packedState * -608742771;
                     return 1;
                  }
               }

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               return 1;
            } else {
               if(opcode == 3603) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(CurveTrack.profile.isReady(-1624105511)) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index >= 0) {
                        if(cmdId != 2123126465) {
                           throw new IllegalStateException();
                        }

                        if(index < CurveTrack.profile.friends.countNodes((short) -3320)) {
                           if(cmdId != 2123126465) {
                              throw new IllegalStateException();
                           }

                           ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ((FriendBase)CurveTrack.profile.friends.getNodeAt(index, -896428035)).rank * -430063719;
                           return 1;
                        }
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }

               if(3604 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  KeyQueue.sendKeyPacket(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], (byte)30);
                  return 1;
               }

               if(opcode == 3605) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  CurveTrack.profile.setName(text, (byte) -68);
                  return 1;
               }

               if(3606 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  CurveTrack.profile.setNote(text, (byte) 9);
                  return 1;
               }

               if(opcode == 3607) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  CurveTrack.profile.setLabel(text, 317572337);
                  return 1;
               }

               if(opcode == 3608) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  CurveTrack.profile.showName(text, true, (byte)47);
                  return 1;
               }

               CacheEntry2 nameKey;
               if(opcode == 3609) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = OfferNameComparator.unescapeTags(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], -1361976443);
                  nameKey = new CacheEntry2(text, ClientHolder.instance.loginType);
                  boolean found = CurveTrack.profile.hasEntry(nameKey, false, 1902606376);
                  if(found) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (found?1:0);
                  return 1;
               }

               if(opcode == 3611) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = Decimator.decimatorState.label;
                  } else {
                     ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  }

                  return 1;
               }

               if(opcode == 3612) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Decimator.decimatorState.countNodes((short) -17496);
                  } else {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  }

                  return 1;
               }

               CacheEntry2 name;
               if(opcode == 3613) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index < Decimator.decimatorState.countNodes((short) 24706)) {
                        name = Decimator.decimatorState.getNodeAt(index, -991239720).getNameObject(-867367932);
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = name.getDisplayName(-10789215);
                        return 1;
                     }
                  }

                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  return 1;
               }

               if(opcode == 3614) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index < Decimator.decimatorState.countNodes((short) -14736)) {
                        ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ((FriendBase)Decimator.decimatorState.getNodeAt(index, -1343537345)).getStateIndexed(-1236419695);
                        return 1;
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }

               Object entry;
               if(3615 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(null != Decimator.decimatorState && index < Decimator.decimatorState.countNodes((short) 15108)) {
                     entry = Decimator.decimatorState.getNodeAt(index, -1513454104);
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ((FriendBase)entry).rank * -430063719;
                  } else {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  }

                  return 1;
               }

               if(opcode == 3616) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = null != Decimator.decimatorState?(int)Decimator.decimatorState.length:0;
                  return 1;
               }

               if(opcode == 3617) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  ProtocolUtil.sendChatPacket(text, (byte) 32);
                  return 1;
               }

               if(opcode == 3618) {
                  int value;
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     value = -2048302067 * Decimator.decimatorState.index;
                  } else {
                     value = 0;
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = value;
                  return 1;
               }

               if(3619 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  StartSongTask.sendCommand(text, 579002211);
                  return 1;
               }

               if(opcode == 3620) {
                  ProtocolUtil.sendHeartbeat(-2136125959);
                  return 1;
               }

               if(3621 == opcode) {
                  if(!CurveTrack.profile.isReady(-1624105511)) {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
                  } else {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = CurveTrack.profile.ignores.countNodes((short) 288);
                  }

                  return 1;
               }

               if(opcode == 3622) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(CurveTrack.profile.isReady(-1624105511)) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index >= 0 && index < CurveTrack.profile.ignores.countNodes((short) 15306)) {
                        SortableName ignored = (SortableName)CurveTrack.profile.ignores.getNodeAt(index, -1924254885);
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = ignored.getNameString(-736017866);
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = ignored.getPrevNameString(-2071166742);
                        return 1;
                     }
                  }

                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  return 1;
               }

               if(3623 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  text = OfferNameComparator.unescapeTags(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], -1361976443);
                  nameKey = new CacheEntry2(text, ClientHolder.instance.loginType);
                  boolean allowed = CurveTrack.profile.isIgnored(nameKey, 485877969);
                  if(allowed) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (allowed?1:0);
                  return 1;
               }

               if(opcode == 3624) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index < Decimator.decimatorState.countNodes((short) -2514) && Decimator.decimatorState.getNodeAt(index, -1479644595).getNameObject(-867367932).equals(SoundCache.sharedBuffer.username)) {
                        ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1;
                        return 1;
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }

               if(3625 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(Decimator.decimatorState.text != null) {
                        ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = Decimator.decimatorState.text;
                        return 1;
                     }
                  }

                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  return 1;
               }

               if(3626 == opcode) {
                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     if(index < Decimator.decimatorState.countNodes((short) 16421)) {
                        if(cmdId != 2123126465) {
                           throw new IllegalStateException();
                        }

                        if(((FriendsChatMember)Decimator.decimatorState.getNodeAt(index, -1892223736)).isOnline((byte)1)) {
                           if(cmdId != 2123126465) {
                              throw new IllegalStateException();
                           }

                           ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1;
                           return 1;
                        }
                     }
                  }

                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }

               if(opcode == 3627) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  if(Decimator.decimatorState == null || index >= Decimator.decimatorState.countNodes((short) -6028)) {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                     return 1;
                  }

                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(((FriendsChatMember)Decimator.decimatorState.getNodeAt(index, -1014176781)).isClanActive((short) -2320)) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1;
                  } else {
                     ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  }

                  return 1;
               }

               if(3628 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  CurveTrack.profile.friends.clearComparator(-408274121);
                  return 1;
               }

               if(opcode == 3629) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean reverse = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  CurveTrack.profile.friends.setComparatorChecked(new SortOrderComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3630) {
                  boolean reverse = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  CurveTrack.profile.friends.setComparatorChecked(new SortComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3631) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new WorldComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3632) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new IndexComparator(reverse), (byte)3);
                  return 1;
               }

               if(3633 == opcode) {
                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new UserComparator(reverse), (byte)3);
                  return 1;
               }

               if(3634 == opcode) {
                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new UserComparator2(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3635) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new ComparatorSet(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3636) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean reverse = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  CurveTrack.profile.friends.setComparatorChecked(new PriorityComparator(reverse), (byte)3);
                  return 1;
               }

               if(3637 == opcode) {
                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new ReverseAwareComparator(reverse), (byte)3);
                  return 1;
               }

               if(3638 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.friends.setComparatorChecked(new CountComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3639) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  CurveTrack.profile.friends.sortNodesWithFlag((byte) -4);
                  return 1;
               }

               if(3640 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  CurveTrack.profile.ignores.clearComparator(-408274121);
                  return 1;
               }

               if(3641 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.ignores.setComparatorChecked(new SortOrderComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3642) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  CurveTrack.profile.ignores.setComparatorChecked(new SortComparator(reverse), (byte)3);
                  return 1;
               }

               if(opcode == 3643) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  CurveTrack.profile.ignores.sortNodesWithFlag((byte)16);
                  return 1;
               }

               if(opcode == 3644) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.clearComparator(-408274121);
                  }

                  return 1;
               }

               if(opcode == 3645) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean reverse = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new SortOrderComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(3646 == opcode) {
                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new SortComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3647) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new WorldComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3648) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new IndexComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3649) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new UserComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3650) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new UserComparator2(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3651) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new ComparatorSet(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3652) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(Decimator.decimatorState != null) {
                     Decimator.decimatorState.setComparatorChecked(new PriorityComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(3653 == opcode) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(null != Decimator.decimatorState) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.setComparatorChecked(new ReverseAwareComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3654) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(null != Decimator.decimatorState) {
                     Decimator.decimatorState.setComparatorChecked(new CountComparator(reverse), (byte)3);
                  }

                  return 1;
               }

               if(opcode == 3655) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  if(Decimator.decimatorState != null) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     Decimator.decimatorState.sortNodesWithFlag((byte)26);
                  }

                  return 1;
               }

               if(opcode == 3656) {
                  if(cmdId != 2123126465) {
                     throw new IllegalStateException();
                  }

                  boolean reverse = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  CurveTrack.profile.friends.setComparatorChecked(new ScoreComparator(reverse), (byte)3);
                  return 1;
               }

               if(3657 == opcode) {
                  boolean flag;
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(cmdId != 2123126465) {
                        throw new IllegalStateException();
                     }

                     flag = true;
                  } else {
                     flag = false;
                  }

                  boolean reverse = flag;
                  if(null != Decimator.decimatorState) {
                     Decimator.decimatorState.setComparatorChecked(new ScoreComparator(reverse), (byte)3);
                  }

                  return 1;
               } else {
                  return 2;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ox.bm(").append(')').toString());
      }
   }

   @Override
   public int sample(int max) {
      try {
         return this.groupId * 2138893877;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ox.aq(").append(')').toString());
      }
   }

}
