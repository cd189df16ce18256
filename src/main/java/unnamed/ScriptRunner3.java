/*
 * Handles 23 script opcodes between 3903 and 3926, plus 3939, against the int and string stacks in
 * ExecutionStack. Each branch pops its arguments, reads client.offers or the entry list held by
 * CameraMath.cameraState, and pushes a result. Int-stack depth lives in CurvePoint.instanceCount
 * and string-stack depth in QueueDrainer.sequence, both stored scaled, so every push and pop
 * repeats the same multiply. The sort opcodes reorder the entry list in place, so indices used by
 * the read opcodes refer to different entries after a sort. In most branches, a scriptId other
 * than 2064970127 throws IllegalStateException, which the catch wraps.
 */
package unnamed;

public class ScriptRunner3 extends DualLinkedNode {
   static IndexedCache runtimeState;
   static String currentName;

   // Pseudo-random value in the range 0..255 derived from the two coordinates
   static final int hash(int x, int y, int scriptId) {
      try {
         // Mixes the coordinates in three steps. The xor-shift spreads low bits upward, and the
         // cubic polynomial scrambles them, with int overflow wrapping silently. Because & binds
         // more loosely than +, the whole sum is masked to 31 bits before the shift by 19, so no
         // sign bit is shifted in. Worked example: hash(0, 0) has seed 0 and mixed 0, so the
         // result is (1376312589 & 2147483647) >> 19 = 2625, and 2625 & 255 = 65. scriptId is not
         // read.
         int seed = x + 57 * y;
         int mixed = seed << 13 ^ seed;
         return (1376312589 + (mixed * mixed * 15731 + 789221) * mixed & 2147483647) >> 19 & 255;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gv.al(" + ')');
      }
   }

   static final int SCRIPT_CONSTANT = 44;
   public static EvictingNodeCache cache = new EvictingNodeCache(64);

   // Handles the grand exchange script opcodes; returns 1 when the opcode was handled, 2 otherwise
   static int executeOpcode(int opcode, ScriptArgs args, boolean bl, int scriptId) {
      try {
         int minutes;
         // Opcodes 3903 to 3908 share one shape. Each pops an offer index, reads one value from
         // client.offers[index], and pushes it into the slot just vacated, so net int-stack depth
         // is unchanged. An index outside client.offers throws ArrayIndexOutOfBoundsException,
         // which the catch wraps.
         if (opcode == 3903) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               // Subtracting the step and multiplying gives the index of the new top, so this
               // reads the argument and pops it.
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               // Adding the step back and subtracting one addresses that same slot, so the result
               // overwrites the popped argument.
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.offers[index].getPriceAt(-1843111462);
               return 1;
            }
         }

         if (3904 == opcode) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1879979743 * client.offers[index].itemId;
               return 1;
            }
         }

         if (opcode == 3905) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.offers[index].unitPrice * -74676455;
               return 1;
            }
         }

         if (opcode == 3906) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.offers[index].totalQuantity * 1840881785;
               return 1;
            }
         }

         if (opcode == 3907) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1937218483 * client.offers[index].currentQuantity;
               return 1;
            }
         }

         if (opcode == 3908) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -406242341 * client.offers[index].currentPrice;
               return 1;
            }
         }

         // Opcodes 3910 to 3913 pop an offer index and push 1 when getState returns 0, 2, 5 or 1
         // respectively, otherwise 0.
         if (3910 == opcode) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               int offerState = client.offers[index].getState((byte) 88);
               // The counter is restored before the comparison, so the 0 or 1 lands in the slot
               // the index came from.
               int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
               int result;
               if (0 == offerState) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  result = 1;
               } else {
                  result = 0;
               }
               ExecutionStack.intStack[slot] = result;
               return 1;
            }
         }

         if (opcode == 3911) {
            // 3911 checks scriptId only on the path where the state equals 2. Any other state
            // pushes 0 whatever scriptId is.
            int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            int offerState = client.offers[index].getState((byte) 35);
            int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
            int result;
            if (offerState == 2) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = 0;
            }
            ExecutionStack.intStack[slot] = result;
            return 1;
         } else if (opcode == 3912) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               int offerState = client.offers[index].getState((byte) 49);
               int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
               int result;
               if (5 == offerState) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  result = 1;
               } else {
                  result = 0;
               }
               ExecutionStack.intStack[slot] = result;
               return 1;
            }
         } else if (opcode == 3913) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               int offerState = client.offers[index].getState((byte) 61);
               int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
               int result;
               if (1 == offerState) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  result = 1;
               } else {
                  result = 0;
               }
               ExecutionStack.intStack[slot] = result;
               return 1;
            }
         } else if (3914 == opcode) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               boolean reverse;
               // Sort opcodes 3914, 3915, 3917 and 3918 each pop one int, treat exactly 1 as
               // reverse and any other value as forward, and sort the entry list in place with a
               // comparator from SortableEntryList. The flag is popped even when cameraState is
               // null, so the stack stays consistent and nothing is pushed.
               if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  reverse = true;
               } else {
                  reverse = false;
               }
               if (null != CameraMath.cameraState) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }

                  CameraMath.cameraState.sortEntriesChecked(SortableEntryList.levelComparator, reverse, 2054074819);
               }

               return 1;
            }
         } else if (3915 == opcode) {
            if (scriptId != 2064970127) {
               throw new IllegalStateException();
            } else {
               boolean reverse;
               if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  reverse = true;
               } else {
                  reverse = false;
               }
               if (CameraMath.cameraState != null) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }

                  CameraMath.cameraState.sortEntriesChecked(SortableEntryList.priceComparator, reverse, 1300085413);
               }

               return 1;
            }
         } else {
            boolean reverse;
            if (opcode == 3916) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               }

               // The step here is twice the single-pop step (2 * 603613831 = 1207227662), so two
               // ints are popped at once. The lower one is the sort direction and the one above
               // it, read at +1, sets reverseComparator.ownWorldFirst.
               reverse = 1 == ExecutionStack.intStack[(CurvePoint.instanceCount -= 1207227662) * -408274121];
               boolean reversed;
               if (1 == ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount]) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  reversed = true;
               } else {
                  reversed = false;
               }
               // With no list, both values are still popped and the shared comparator's flag is
               // left unchanged.
               if (null != CameraMath.cameraState) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }

                  // The comparator is shared on client, so its ownWorldFirst flag must be set
                  // before sorting and stays set for later users.
                  client.reverseComparator.ownWorldFirst = reversed;
                  CameraMath.cameraState.sortEntriesChecked(client.reverseComparator, reverse, 1849995901);
               }

               return 1;
            } else if (opcode == 3917) {
               // 3917 pops its flag before any scriptId test. With a wrong scriptId the flag is
               // consumed, and the exception is raised only if the flag is 1 or the list exists.
               if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }
                  reverse = true;
               } else {
                  reverse = false;
               }
               if (CameraMath.cameraState != null) {
                  if (scriptId != 2064970127) {
                     throw new IllegalStateException();
                  }

                  CameraMath.cameraState.sortEntriesChecked(SortableEntryList.defaultComparator, reverse, 1256377520);
               }

               return 1;
            } else if (3918 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if (scriptId != 2064970127) {
                        throw new IllegalStateException();
                     }
                     reverse = true;
                  } else {
                     reverse = false;
                  }
                  if (CameraMath.cameraState != null) {
                     if (scriptId != 2064970127) {
                        throw new IllegalStateException();
                     }

                     CameraMath.cameraState.sortEntriesChecked(SortableEntryList.idComparator, reverse, 1695915725);
                  }

                  return 1;
               }
            } else if (3919 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  // 3919 pops nothing and pushes the entry count, or 0 when there is no list, so
                  // the int stack grows by one.
                  int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int size;
                  if (null == CameraMath.cameraState) {
                     if (scriptId != 2064970127) {
                        throw new IllegalStateException();
                     }
                     size = 0;
                  } else {
                     size = CameraMath.cameraState.entries.size();
                  }
                  ExecutionStack.intStack[slot] = size;
                  return 1;
               }
            } else if (opcode == 3920) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 3920 to 3926 pop an entry index and call
                  // CameraMath.cameraState.entries.get(index). This needs cameraState to be set
                  // and the index to be within the list, since List.get throws for an out-of-range
                  // index and the catch wraps that.
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1025438511 * record.quantity;
                  return 1;
               }
            } else if (3921 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  // The results of 3921 and 3922 go to the string stack. The int-stack counter
                  // drops by one for the popped index, while the string-stack counter rises by one
                  // for the pushed text.
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] =
                     record.getLabel(2084855301);
                  return 1;
               }
            } else if (opcode == 3922) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] =
                     record.getDescription(-2028013046);
                  return 1;
               }
            } else if (3923 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  // Elapsed time in milliseconds is the adjusted clock minus
                  // BufferedSocketStream.lastUsedTime and minus the record's timestamp, each taken
                  // through its own long multiplier.
                  long timeElapsed =
                     WorldMapRegion2.currentTimeAdjusted(-1119672011) - 5766865719620340809L * BufferedSocketStream.lastUsedTime - record.timestamp * 1501500222647193011L;
                  // Splits the elapsed milliseconds into hours, minutes and seconds, removing each
                  // larger unit before computing the next.
                  int hours = (int) (timeElapsed / 3600000L);
                  minutes = (int) ((timeElapsed - hours * 3600000) / 60000L);
                  int seconds = (int) ((timeElapsed - hours * 3600000 - minutes * 60000) / 1000L);
                  // Minutes and seconds are written as two digits using /10 and %10, while hours
                  // are left unpadded. For example, 3725000 ms gives hours 1, minutes 2 and
                  // seconds 5, producing 1:02:05.
                  String formatted =
                     hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] =
                     formatted;
                  return 1;
               }
            } else if (3924 == opcode) {
               // 3924 reads the total quantity of the offer attached to the entry and performs no
               // scriptId test.
               int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               GrandExchangeEventRecord record = (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1840881785 * record.offer.totalQuantity;
               return 1;
            } else if (3925 == opcode) {
               // 3925 and 3926 follow the same path as 3924 but read unitPrice and itemId, and
               // they test scriptId first.
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] =
                     record.offer.unitPrice * -74676455;
                  return 1;
               }
            } else if (3926 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  GrandExchangeEventRecord record =
                     (GrandExchangeEventRecord) CameraMath.cameraState.entries.get(index);
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] =
                     -1879979743 * record.offer.itemId;
                  return 1;
               }
            } else if (3939 == opcode) {
               if (scriptId != 2064970127) {
                  throw new IllegalStateException();
               } else {
                  // 3939 uses the popped value as an id for SceneLayer.loadDefinition and pushes 1
                  // when that definition's tradable flag is set, otherwise 0.
                  int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  int slot = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int result;
                  if (SceneLayer.loadDefinition(index, 371239413).tradable) {
                     if (scriptId != 2064970127) {
                        throw new IllegalStateException();
                     }
                     result = 1;
                  } else {
                     result = 0;
                  }
                  ExecutionStack.intStack[slot] = result;
                  return 1;
               }
            } else {
               // Any other opcode leaves both stacks untouched.
               return 2;
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException from a branch, including the IllegalStateException checks and
         // indexing failures, is rethrown wrapped with this method's tag.
         throw ExceptionWrapper.wrap(e, "gv.ba(" + ')');
      }
   }

   /**
    * Construction always throws, so the class is used only through its static members.
    */
   ScriptRunner3() throws Throwable {
      throw new Error();
   }
}
