/*
 * Static helpers that update client state: one applies a new index to a widget's appearance slot
 * table, one switches the display between fixed and resizable layouts, one writes a bit field into
 * the shared varp array, and one Huffman-encodes a string into a packet buffer. The static methods
 * share no state with one another, and each rethrows any RuntimeException wrapped with a tag
 * naming the method. Instances hold a four-element coords array, a label, a size and flags, along
 * with the enclosing OverlayMessage.
 */
package unnamed;

public class ConfigEntry {
   public float[] coords;
   static final int MODE_TWO = 2;
   public String label;
   public int width;
   static final int MODE_ZERO = 0;
   public int height;
   public int flags;
   final OverlayMessage outer;

   /**
    * Slots are rewritten only when newIndex differs from the stored index. If newIndex equals
    * targetIndex, listed slots holding 1 to 511 go back to their defaults. Otherwise, those among
    * the first seven listed slots are reassigned through MapRegionUtil.assignSlot. Every path then
    * reaches cache.commit.
    */
   public static void applyVarbitChanges(Widget2 widget, int targetIndex, int newIndex, byte check) {
      try {
         CacheTableX cache = widget.appearance;
         // This compares against the old index, so it has to run before the store on the next line
         // overwrites that index.
         boolean changed = newIndex != cache.currentIndex * -1570243249;
         cache.currentIndex = 1073281455 * newIndex;
         if (changed) {
            // After the store the table holds newIndex, so this test compares newIndex with
            // targetIndex.
            if (targetIndex == -1570243249 * cache.currentIndex) {
               for (int i = 0; i < CacheTableX.slotIndices.length; ++i) {
                  int slot = CacheTableX.slotIndices[i];
                  if (cache.slotValues[slot] > 0) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     // Values of 512 and above are left untouched, so only values from 1 to 511
                     // are reset to their defaults.
                     if (cache.slotValues[slot] < 512) {
                        cache.slotValues[slot] = cache.defaultValues[slot];
                     }
                  }
               }
            } else {
               boolean mismatch = false;
               if (cache.slotValues[0] >= 512) {
                  if (cache.slotValues[0] >= 512) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     // A slot 0 value of 512 or more names a definition offset by 512; for
                     // example, 600 loads definition 88.
                     GameState definition = SceneLayer.loadDefinition(cache.slotValues[0] - 512, 371239413);
                     // Mismatch becomes true only when neither hidden slot of the definition
                     // equals the TYPE_11 value; if either one matches, the TYPE_11 slot keeps its
                     // value.
                     if (definition.hiddenSlot * 1058476449 != ShapeType.TYPE_11.value * -1289947479) {
                        if (check == 1) {
                           return;
                        }

                        if (ShapeType.TYPE_11.value * -1289947479 != -1426058655 * definition.otherHiddenSlot) {
                           if (check == 1) {
                              return;
                           }

                           mismatch = true;
                        }
                     }
                  }

                  if (!mismatch) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }
                  } else {
                     cache.slotValues[-1289947479 * ShapeType.TYPE_11.value] = 1;
                  }
               } else {
                  // When slot 0 holds no definition reference, the TYPE_11 slot is set to 1
                  // unconditionally.
                  cache.slotValues[-1289947479 * ShapeType.TYPE_11.value] = 1;
               }

               // Only the first seven entries of slotIndices are visited here, so slotIndices must
               // have at least seven entries.
               for (int i = 0; i < 7; ++i) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  int slot = CacheTableX.slotIndices[i];
                  if (cache.slotValues[slot] > 0) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     if (cache.slotValues[slot] < 512) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        MapRegionUtil.assignSlot(newIndex, cache.slotValues, i, 1967563830);
                     }
                  }
               }
            }
         }

         // The commit runs whether or not any slot changed.
         cache.commit(-1767101331);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.bc(" + ')');
      }
   }

   /**
    * Clears lastFrameTime and sets client.resizable to true for mode 2 and above, or to false
    * otherwise, calling resizeChanged in both cases. It then picks a 765 by 503 viewport when
    * getSlotCount returns 1, and 7680 by 2160 otherwise.
    */
   static void updateDisplayMode(int mode, int check) {
      try {
         client.lastFrameTime = 0L;
         if (mode >= 2) {
            if (check == 1837408976) {
               return;
            }

            client.resizable = true;
            client.resizeChanged(-1);
         } else {
            client.resizable = false;
            client.resizeChanged(-1);
         }

         if (OfferOwnWorldComparator.getSlotCount((byte) 1) == 1) {
            if (check == 1837408976) {
               throw new IllegalStateException();
            }

            ClientHolder.instance.setViewport(765, 503, 202277740);
         } else {
            ClientHolder.instance.setViewport(7680, 2160, -1468073251);
         }

         // World info is only sent once gameState has reached 25.
         if (client.gameState * 383910097 >= 25) {
            WavThreadFactory.sendWorldInfo(-223269989);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.ji(" + ')');
      }
   }

   /**
    * Looks up the varbit's varp index and its bit range from shift to endBit, then writes value
    * into only those bits of VarpBits.varpValues.
    */
   public static void setVarbitValue(int varbitId, int value, int check) {
      try {
         VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, 586081401);
         int varpIndex = -403599393 * definition.index;
         int lowBit = definition.shift * -957731269;
         int highBit = -989672663 * definition.endBit;
         // The mask is chosen by the width of the range, so a varbit spanning bits 4 to 7 uses
         // bitMasks[3].
         int mask = VarpBits.bitMasks[highBit - lowBit];
         // A negative value, or one wider than the mask, is stored as 0 rather than being
         // truncated to fit.
         if (value >= 0) {
            if (check >= -1838935501) {
               throw new IllegalStateException();
            }

            if (value > mask) {
               if (check >= -1838935501) {
                  throw new IllegalStateException();
               }

               value = 0;
            }
         } else {
            value = 0;
         }

         // Shifting the mask into place lets the next line clear only the field's bits and keep
         // every bit outside the range.
         mask <<= lowBit;
         VarpBits.varpValues[varpIndex] = VarpBits.varpValues[varpIndex] & ~mask | value << lowBit & mask;
         // Passes the varp index, not the varbit id, so the change is reported against the whole
         // varp.
         client.settingsChanged(varpIndex);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.ad(" + ')');
      }
   }

   /**
    * Coords starts as four floats, and flags starts at 0.
    */
   ConfigEntry(OverlayMessage outer) {
      this.outer = outer;
      this.coords = new float[4];
      this.width = 559887969;
      this.height = 1279823965;
      this.flags = 0;
   }

   /**
    * The encoded length is written as a smart, then the encoded bytes are Huffman-encoded straight into
    * buffer.data at pos, and pos advances. The return value counts the bytes written, length
    * included.
    */
   public static int writeString(PacketBuffer buffer, String text, int unused) {
      try {
         // The start offset is taken before the length prefix is written, so the returned count
         // includes the prefix.
         int start = buffer.offset * -57914867;
         byte[] bytes = CurveExtrapolator.encodeString(text, -680016432);
         // The encoded length goes first, as a smart, which is what the string readers expect.
         buffer.writeLength(bytes.length, -1394133610);
         // The encoder writes directly into buffer.data at the current offset, and the offset then
         // advances by the number of bytes it reports.
         buffer.offset += BufferStrings.huffman.encodeWithCheck(bytes, 0, bytes.length, buffer.data, buffer.offset * -57914867, 1220192808) * 1422529733;
         int written = buffer.offset * -57914867 - start;
         return written;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.aq(" + ')');
      }
   }

   /**
    * Returns SceneClipper.originY; the byte argument is not read.
    */
   static final int getBufferSize(byte unused) {
      try {
         return SceneClipper.originY * 1893450617;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.ab(" + ')');
      }
   }
}
